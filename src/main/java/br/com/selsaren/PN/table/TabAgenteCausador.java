/*
 * Manages the AGENTE_CAUSADOR table, with code and description columns plus an index on the code.
 * Search behaviour depends on a per-instance mode set through setTipoPesquisa before pesquisa is
 * called. In OS mode, with both consistency parameters on, results are limited to agents linked to
 * both the chosen point and the chosen entry motive. This is done by joining the point-agent and
 * motive-agent tables. In every other case, it falls back to the plain code/description search.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabAgenteCausador extends Tabela {

    static String TBL_AGENTE_CAUSADOR = "AGENTE_CAUSADOR";

    static String FLD_CODIGO = "CODIAGENTE";
    static String FLD_DESCRICAO = "DESCRICAO";

    public static String SCRIPT_AGENTE_CAUSADOR = "CREATE TABLE IF NOT EXISTS " + TBL_AGENTE_CAUSADOR +
            " ( "
            + FLD_CODIGO + " INTEGER(5), "
            + FLD_DESCRICAO + " VARCHAR2(40)"
            + ");";

    public static String SCRIPT_AGENTE_CAUSADOR_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_AGENTE_CAUSADOR +
            " ON " + TBL_AGENTE_CAUSADOR + " (" + FLD_CODIGO + " ASC)";

    public static int C_PESQ_FOR_OS = 0;
    public static int C_PESQ_FOR_ITEM_OS = 1;

    /**
     * Defaults to OS mode and keeps the last value set for all later searches on this instance.
     */
    private int tipoPesquisa = C_PESQ_FOR_OS;

    public TabAgenteCausador() {
        super(new DBSqlDDL_PN(), TBL_AGENTE_CAUSADOR, new String[]{FLD_CODIGO, FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context context, String json) throws Exception {
        // Loading is fully delegated to the shared code/description JSON loader.
        super.atualizaTabelaCodigoDescricaoJson(context, json);
    }

    @Override
    public boolean consistencia(Context contexto, String[] conteudo)
            throws Exception {

        return super.consistencia(contexto, new String[]{FLD_CODIGO}, conteudo, R.string.PN_AGENTE_CAUSADOR);
    }

    public void setTipoPesquisa(int tipo) {
        this.tipoPesquisa = tipo;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int tipo,
                                                  int operador,
                                                  int ordenacao,
                                                  ParametrosPesquisa parametro) throws Exception {
        if (tipoPesquisa == C_PESQ_FOR_OS) {

            // Both the motive and the point consistency flags must be on; if either is off, the
            // plain search is used.
            if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_MOEN_AGCA)
                    && ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_AGCA))
                return pesquisaPonto_E_Motivo(tipo, operador, ordenacao, parametro);
            else
                return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipo, operador, ordenacao, parametro);
        } else
            return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipo, operador, ordenacao, parametro);
    }

    /**
     * Retorna os agentes causadores vinculados aos códigos de ponto e de motivo de entrada informados
     */
    private List<HashMap<String, String>> pesquisaPonto_E_Motivo(int tipo, int operador, int ordenacao, ParametrosPesquisa parametro) {

        // Returns null, not an empty list, when the parameters are null or when the point or
        // motive is missing or blank.
        if (parametro == null || !parametro.get().containsKey(R.integer.PONTO) || !parametro.get().containsKey(R.integer.MOTIVO_ENTRADA) || ((String) parametro.get().get(R.integer.PONTO)).length() == 0 || ((String) parametro.get().get(R.integer.MOTIVO_ENTRADA)).length() == 0)
            return null;

        // Joins the three tables under the aliases A, P and M. Rows are linked in the WHERE clause
        // below.
        String tabela = TBL_AGENTE_CAUSADOR + " A, " +
                TabPontoAgenteCausador.TBL_PONTO_AGENTE_CAUSADOR + " P, " +
                TabMotivoAgente.TBL_MOTIVO_AGENTE + " M ";

        String[] colunas = {"A." + FLD_CODIGO, "A." + FLD_DESCRICAO};

        // One slot is reserved for each '?' placeholder. Point and motive always fill slots 0 and
        // 1, and a search value, if present, fills slot 2.
        String[] camposWhere = new String[parametro.get().containsKey(R.integer.CAMPO) ? 3 : 2];

        StringBuilder where = new StringBuilder();

        where.append(" A." + FLD_CODIGO + " = P." + TabPontoAgenteCausador.FLD_CODIAGCA + " AND " +
                " A." + FLD_CODIGO + " = M." + TabMotivoAgente.FLD_CODIAGCA + " AND ");

        where.append(" P." + TabPontoAgenteCausador.FLD_CODIPOMA + " = ? AND ");
        camposWhere[0] = (String) parametro.get().get(R.integer.PONTO);

        where.append(" M." + TabMotivoAgente.FLD_CODIMOEN + " = ? ");
        camposWhere[1] = (String) parametro.get().get(R.integer.MOTIVO_ENTRADA);

        if (parametro.get().containsKey(R.integer.CAMPO)) {
            //inclui a cláusula ao where de acordo com o parâmetro e operador
            if (tipo == 2 || tipo == -1) {//equal
                where.append(" AND A." + FLD_CODIGO + " = ? ");
                camposWhere[2] = (String) parametro.get().get(R.integer.CAMPO);
            } else {//like (inicio ou qualquer posição)
                where.append(" AND A." + ((tipo == 0) ? FLD_CODIGO : FLD_DESCRICAO) + " LIKE ? ");
                camposWhere[2] = (operador == 0) ? (String) parametro.get().get(R.integer.CAMPO) + "%" : "%" + (String) parametro.get().get(R.integer.CAMPO) + "%";
            }
        }
        // An ordenacao of 0 sorts by code; any other value sorts by description.
        String order = ((ordenacao == 0) ? "A." + FLD_CODIGO : "A." + FLD_DESCRICAO);

        // Raw query rows are turned into the list-of-maps form by the inherited configuraLista.
        return super.configuraLista(sql.query(true, tabela, colunas, where.toString(), camposWhere, null, null, order));
    }

    public String getDescricao(String codigo) {

        String[] keys = {FLD_CODIGO};
        String retorno = super.getDescricao(TBL_AGENTE_CAUSADOR,
                keys, FLD_DESCRICAO,
                new String[]{codigo});

        return retorno;
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametro) {

        // Without a CAMPO entry, the method returns "" and no database lookup happens.
        String codigo = parametro.getInfo(R.integer.CAMPO);

        if (codigo != null)
            return getDescricao(codigo);

        return "";
    }
}
