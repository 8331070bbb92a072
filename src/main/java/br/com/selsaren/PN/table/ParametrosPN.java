/*
 * Holds one shared settings object for this module that reads typed configuration and parameter
 * values through methods inherited from Parametros. It is built eagerly as a singleton. Its
 * constructor fills the inherited context, connection and SQL helper before any getter runs.
 * Getters either return the stored value directly or fall back when a read fails. The state-code
 * getters also reshape the stored list, replacing ';' with ',' and turning "0" into an empty
 * string.
 */
package br.com.selsaren.PN.table;

import br.com.selsaren.PN.SismaPN;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDML;
import br.com.selsaren.table.Parametros;

import java.io.IOException;

public class ParametrosPN extends Parametros {

    /**
     * Created when the class loads, so the constructor captures whatever SismaPN.contexto holds at
     * that moment.
     */
    private static ParametrosPN instance = new ParametrosPN();

    /**
     * Option codes 0 to 3; none of them is read inside this class.
     */
    public static int C_APONTAMENTO_MECANICO_SECAO_SEM_FACILITADOR = 0;
    public static int C_APONTAMENTO_MECANICO_SECAO_FROM_MECANICO = 1;
    public static int C_APONTAMENTO_MECANICO_SECAO_FROM_OS = 2;
    public static int C_APONTAMENTO_MECANICO_SECAO_FROM_VALOR_DEFAULT_ITEM_OS = 3;

    private ParametrosPN() {
        contexto = SismaPN.contexto;
        // The connection must be set before the next line, because the DML helper is built around
        // it.
        conexao = DBConnection.getInstance(new DBSqlDDL_PN());
        sql = new DBSqlDML(conexao);
    }

    public static ParametrosPN getInstance() {
        return instance;
    }

    public boolean isInformeOnline() {
        return getBooleanConfig(TabConfiguracao.FLD_INFORME_ONLINE);
    }

    public int getOrdemComposicao() {
        return getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO);
    }

    public boolean bloqueiaLancamentoSemEstepe() {
        return getBooleanConfig(TabConfiguracao.FLD_BLOQ_LANCAMENTO_SEM_ESTEPE);
    }

    /**
     * If the read fails, "0" is returned instead of raising an error.
     */
    public String getSecaoItemOS() {
        try {
            return getConfig(TabConfiguracao.FLD_SECAO_ITEM_OS);
        } catch (IOException e) {
            return "0";
        }
    }

    public String getEstadoPneuPreLD() {
        try {
            // For example, a stored "1;3;7" becomes "1,3,7", and a stored "0" yields "". A read
            // failure is rethrown unchecked.
            String state = getConfig(TabConfiguracao.FLD_ESTADO_PNEU_PRELD).replace(";", ",");
            return !state.equals("0") ? state : "";
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public String getEstadoPneuElimi() {
        try {
            String state = getConfig(TabConfiguracao.FLD_FICHA_ELIMI_CODIESTA_VALIDO).replace(";", ",");
            return !state.equals("0") ? state : "";
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public String getEstadoPneuManut() {
        try {
            String state = getConfig(TabConfiguracao.FLD_ESTADO_PNEU_MANUTENCAO).replace(";", ",");
            return !state.equals("0") ? state : "";
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Verifica se a ficha de Manutenção de pneus é liberada para o CODIESTA [Estados / Situações Pneus] (codigo) enviado
     *
     * @param codigo string do código de estado / situação de pneu (ESAP) para realizar a consistência
     * @return verdadeiro se é a ficha pode ser liberada
     */
    public boolean isFichaManutCodiEstaValido(String codigo) {
        try {
            String retorno = getConfig(TabConfiguracao.FLD_FICHA_MANUT_CODIESTA_VALIDO);
            // A blank or "0" setting means no restriction, so any code passes.
            if (retorno == null || retorno.trim().isEmpty() || retorno.trim().equalsIgnoreCase("0"))
                return true; // se retorno nulo, vázio ou "0" retorna pode ser liberado

            String[] vetorRetorno = retorno.split(";");

            // For example, a setting of ";;" splits into zero entries and is treated as
            // unrestricted.
            if (vetorRetorno.length == 0) return true; // se não possue registros retorna liberado

            for (String vet : vetorRetorno) {
                // Each entry is trimmed and compared ignoring case. For example, with "2; 5", the
                // code "5" passes and "7" falls through to false. The code argument itself is not
                // trimmed.
                if (vet.trim().equalsIgnoreCase(codigo)) return true;
            }

            return false;

        } catch (IOException e) {
            return false;
        }
    }

    public boolean isOSImportadaForConsulta() {
        // Builds a fresh DBConfiguracao on each call. When OS opening is enabled, the result is
        // false whatever the imported-OS setting says.
        DBConfiguracao config = new DBConfiguracao(DBConnection.getInstance(new DBSqlDDL_PN()));
        if (config.isAbreOS()) return false;

        return (getIntegerConfig(TabConfiguracao.FLD_FINALIDADE_OS_IMPORTADA) == TabConfiguracao.C_OS_IMP_LIKE_OS_CONSULTA);
    }

    public boolean getUtilizaLogoutInatividade() {
        // Only a stored 1 enables it; any other value disables it.
        return getIntegerConfig("UTILIZA_LOGOUT_INATIVIDADE") == 1;
    }

    public int getTempoInatividade() {
        return getIntegerConfig("PAD_TEMPO_LOGOUT_INATIVIDADE");
    }

    public boolean isUtilizaControleEstoque() {
        // Always returns false.
        return false;
    }
}
