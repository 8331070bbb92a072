/*
 * Keeps the link table between failure types and causing agents, that is, which agent codes are
 * valid for a given failure type. atualizaTabela replaces every row from a JSON array inside one
 * transaction, and consistencia confirms that a specific pair exists. pesquisa joins the link rows
 * with the agent table to list codes with their descriptions. getDescricao resolves a single agent
 * description, going through pesquisa when a failure type is known and straight to
 * TabAgenteCausador when it is not.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.FalhaAgente;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabFalhaAgente extends Tabela
{
    private static String TBL_FALHA_AGENTE = "FALHA_AGENTE";

    private static String FLD_CODIAGCA     = "CODIAGCA";
    private static String FLD_CODITIFA     = "CODITIFA";

    public static String SCRIPT_FALHA_AGENTE = "CREATE TABLE IF NOT EXISTS "+ TBL_FALHA_AGENTE
                                             + " ( "+ FLD_CODIAGCA +" INTEGER(5), "
                                             + FLD_CODITIFA +" INTEGER(5));";

    /**
     * Index columns follow the order of the WHERE clauses used in consistencia and pesquisa:
     * failure type first, then agent.
     */
    public static String SCRIPT_FALHA_AGENTE_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_FALHA_AGENTE
                                                   + " ON "+TBL_FALHA_AGENTE
                                                   + " ( "+FLD_CODITIFA+" ASC, " + FLD_CODIAGCA
                                                   + " ASC)";

    public TabFalhaAgente() {
        super(new DBSqlDDL_PN(), TBL_FALHA_AGENTE, new String[]{FLD_CODITIFA, FLD_CODIAGCA});
    }

    @Override
    public void atualizaTabela(Context act, String json) throws Exception {

        String linha[];

        try
        {
            conexao.startTransaction();
            // Rows are cleared before the input is inspected, so a null, empty or '#'-prefixed
            // payload leaves the table empty after commit.
            sql.delete(TBL_FALHA_AGENTE, null, null);

            if (json == null || json.length() == 0 || json.charAt(0) == '#') {
                conexao.commitTransaction();
                return;
            }

            List<FalhaAgente> falhaAgentes = new GsonBuilder().setPrettyPrinting().create()
                    .fromJson(json, new TypeToken<ArrayList<FalhaAgente>>() {
                    }.getType());

            if (falhaAgentes != null && falhaAgentes.size() > 0) {
                for (FalhaAgente fa : falhaAgentes) {
                    if (fa != null) {
                        // Values follow the column order given to the constructor, CODITIFA then
                        // CODIAGCA, so the getCodimofa value comes first.
                        linha = new String[]{
                                fa.getCodimofa(),
                                fa.getCodiagente()
                        };
                        // A failed insert throws inside the try, which skips commitTransaction;
                        // endTransaction still runs in the finally block.
                        if (sql.insert(TBL_FALHA_AGENTE, getContent(linha)) == -1) {
                            throw new Exception(act.getString(R.string.G_E015) + " [" + TBL_FALHA_AGENTE + "]");
                        }
                    }
                }
            }

            conexao.commitTransaction();
        }
        catch (Exception e)
        {
            // Every failure, including the insert error above, is rewrapped with the table name.
            // When the cause has no message, 'Desconhecido' is appended directly, without the ' -
            // ' separator.
            throw new Exception(act.getString(R.string.G_E027) + "( " + TBL_FALHA_AGENTE + " )" + ((e.getMessage() != null) ? " - " + e.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context act, String[] Valores) throws Exception {

        if(Valores == null) {
            throw new Exception(act.getString(R.string.G_E004)+ ", "+ act.getString(R.string.G_C016));
        }

        if(Valores[0] == null) {
            throw new Exception(act.getString(R.string.PESQ_ERRO_TP_FALHA_CONFIG));
        }

        Cursor rs = null;
        try
        {
            // Valores is bound by position: Valores[0] is the failure type and Valores[1] the
            // agent. For example, {"3", "12"} checks CODITIFA = 3 and CODIAGCA = 12.
            rs = sql.query(
                    TBL_FALHA_AGENTE,
                    null,
                    FLD_CODITIFA + " = ? AND " + FLD_CODIAGCA + " = ?",
                    Valores,
                    null,
                    null,
                    null
            );

            if ( !rs.moveToFirst() )
                throw new Exception(act.getString(R.string.PN_FALHA_AGENTE) +
                        " [" + Valores[0] + " | " + Valores[1] + "] " + act.getString(R.string.G_C019));
        }
        finally
        {
            if ( rs != null && !rs.isClosed() )
                rs.close();
        }

        return true;
    }

    @Override
    public String getDescricao(ParametrosPesquisa pesquisa) {
        String tpfalha = pesquisa.getInfo(R.integer.TIPO_FALHA);
        String codigo = pesquisa.getInfo(R.integer.CAMPO);
        List<HashMap<String, String>> valores = null;
        String retorno = "";

        // There are three outcomes. No agent code gives an empty string, and a code without a
        // failure type is looked up in the agent table alone. Otherwise the joined search,
        // restricted to that pair, supplies the first row's DESCRICAO; a search error is only
        // printed and yields an empty string.
        if (codigo == null || codigo.length() == 0) {
            retorno = "";
        } else if (tpfalha == null || tpfalha.length() == 0) {
            retorno = new TabAgenteCausador().getDescricao(codigo);
        } else {
            try {
                valores = pesquisa(-1, -1, 0, pesquisa);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (valores == null || valores.size() == 0)
                retorno = "";
            else
                retorno = valores.get(0).get("DESCRICAO");
        }

        return retorno;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int limite, int offset, int ordem, ParametrosPesquisa pesquisa) throws Exception {

        // The failure type is mandatory because it fills the first placeholder of the WHERE clause
        // built below.
        if (pesquisa == null || !pesquisa.get().containsKey(R.integer.TIPO_FALHA)) {
            throw new Exception("Erro ao carregar a lista!\n\n(Tp. de Falha não encontrado)");
        }

        Cursor rs;
        List<HashMap<String, String>> retorno;

        String tabelas = TBL_FALHA_AGENTE + " M, " + TabAgenteCausador.TBL_AGENTE_CAUSADOR + " A";
        String[] colunas = new String[]{"M." + FLD_CODIAGCA, "A." + TabAgenteCausador.FLD_DESCRICAO};
        StringBuilder where = new StringBuilder(" M.");
        where.append(FLD_CODIAGCA);
        where.append(" = A.");
        where.append(TabAgenteCausador.FLD_CODIGO);
        where.append(" AND M.");
        where.append(FLD_CODITIFA);
        where.append(" = ? ");
        String[] param = null;

        // With a CAMPO entry the filter narrows to a single agent, and the parameters hold two
        // values in placeholder order. For example, TIPO_FALHA 3 and CAMPO 12 give M.CODITIFA = 3
        // AND M.CODIAGCA = 12.
        if (pesquisa.get().containsKey(R.integer.CAMPO)) {
            where.append(" AND M.");
            where.append(FLD_CODIAGCA);
            where.append(" = ? ");
            param = new String[]{
                    pesquisa.get().get(R.integer.TIPO_FALHA),
                    pesquisa.get().get(R.integer.CAMPO)
            };
        } else {
            param = new String[]{
                    pesquisa.get().get(R.integer.TIPO_FALHA),
            };
        }

        // An ordem of 0 sorts by agent code; any other value sorts by agent description.
        String orderBy = ((ordem == 0) ? "M." + FLD_CODIAGCA :
                "A." + TabAgenteCausador.FLD_DESCRICAO);

        rs = sql.query( true, tabelas, colunas, where.toString(),
                param, null, null, orderBy );

        retorno = configuraLista(rs);

        return retorno;
    }
}
