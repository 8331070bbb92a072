package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

/**
 * Tabela de Motivos de Falha.
 */
public class TabMotivoFalha extends Tabela {

    private static String TBL_MOTIVO_FALHA = "MOTIVO_FALHA";

    /** Lista de Campos */
    private static String FLD_CODIGO = "CODIMOFA";
    private static String FLD_DESCRICAO = "DESCRICAO";

    /** Lista de Scripts */
    public static String SCRIPT_MOTIVO_FALHA =
            "CREATE TABLE IF NOT EXISTS " + TBL_MOTIVO_FALHA +
                    " ( " + FLD_CODIGO + " INTEGER(5), " +
                    FLD_DESCRICAO + " VARCHAR2(40));";

    public static String SCRIPT_MOTIVO_FALHA_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_MOTIVO_FALHA +
                    " ON " + TBL_MOTIVO_FALHA + " ( " + FLD_CODIGO + " ASC) ";


    public TabMotivoFalha() {
        // The base class receives the code and description columns in this order. The shared JSON
        // update below relies on it.
        super(new DBSqlDDL_PN(), TBL_MOTIVO_FALHA, new String[] {FLD_CODIGO, FLD_DESCRICAO});
    }

    /**
     * Deserializa e atualiza a tabela {@link #tabela} com o JSON de entrada.
     *
     * @param json Pacote de atualização através de JSON
     */
    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        // Parsing, replacing the rows and the transaction are all done by the base class for code
        // and description tables.
        super.atualizaTabelaCodigoDescricaoJson(context, json);
    }

    /**
     * Efetua a consistência dos dados
     *
     * @param values Dados a serem consistidos
     * @return <code>true</code> Caso seja uma informação válida ou <code>false</code> caso seja inválida
     * @throws Exception Erros de consistencia
     */
    @Override
    public boolean consistencia(Context c, String[] values) throws Exception {
        // Validation is by CODIMOFA alone; the base class runs the query.
        return super.consistencia(c, new String[]{FLD_CODIGO}, values, R.string.PN_MOTIVO_FALHA);
    }

    /**
     * Pesquisa os dados na tabela MotivoFalha confome restrições de <b>restricoes</b>
     *
     * @param tipoLista     Tipo de lista
     * @param tipoPesquisa  Tipo de pesquisa
     * @param tipoOrdenacao A ordenação
     * @param restricoes    Restrições
     * @return Uma lista com os dados encontrados
     */
    @Override
    public List<HashMap<String, String>> pesquisa(int tipoLista, int tipoPesquisa, int tipoOrdenacao, ParametrosPesquisa restricoes) throws Exception {
        // Searches use this table's code and description columns.
        return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipoLista, tipoPesquisa, tipoOrdenacao, restricoes);
    }

    /**
     * Pega a Descrição correspondente a um dado Código na Tabela MotivoFalha
     *
     * @param codigo O código da MotivoFalha a ser procurada
     * @return A Descrição da MotivoFalha encontrada
     */
    public String getDescricao(String codigo) {
        return super.getDescricao(TBL_MOTIVO_FALHA, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa restricoes) {
        String codigo;
        String descricao;

        // CAMPO holds the code. When it is absent, the result is "" without a query.
        codigo = restricoes.getInfo(R.integer.CAMPO);

        if (codigo != null) {
            descricao = getDescricao(codigo);
        } else {
            descricao = "";
        }

        return (descricao);
    }
}
