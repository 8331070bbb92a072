/*
 * Keeps the local COMPRADOR table of code and description pairs. atualizaTabela replaces the whole
 * table from a JSON array inside one transaction. consistencia, pesquisa and both getDescricao
 * overloads pass this table's code and description columns to Tabela helpers. The constructor
 * gives the base class the same column names used in the creation script, in the order
 * atualizaTabela builds its values.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.model.TabelaCodigoDescricao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabComprador extends Tabela {
    private static String TBL_COMPRADOR = "COMPRADOR";
    private static String FLD_CODIGO    = "CODICOMP";
    private static String FLD_DESCRICAO = "DESCRICAO";

    /**
     * Creation script with CODICOMP as a five digit integer and a 40 character DESCRICAO; IF NOT
     * EXISTS lets it run again on a database that already has the table.
     */
    public static String SCRIPT_COMPRADOR = "CREATE TABLE IF NOT EXISTS " + TBL_COMPRADOR +
            " ( " +
            FLD_CODIGO         + " INTEGER(5),  " +
            FLD_DESCRICAO      + " VARCHAR2(40) " +
            "); ";

    /**
     * Ascending index on CODICOMP alone, the column getDescricao filters on and consistencia
     * passes as key.
     */
    public static String SCRIPT_COMPRADOR_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_COMPRADOR +
            " ON " + TBL_COMPRADOR +
            " (" +
            FLD_CODIGO + " ASC" +
            ")";
    //*************************************************************************************************************
    public TabComprador() {
        // This column order is the order of the campos array that atualizaTabela hands to
        // getContent: code first, then description.
        super(new DBSqlDDL_PN(), TBL_COMPRADOR
                , new String[]{FLD_CODIGO, FLD_DESCRICAO}
        );
    }
    //*************************************************************************************************************
    @Override
    public void atualizaTabela(Context context,
                               String  response)
            throws Exception {
        try {
            // The delete and every insert run inside this transaction; endTransaction in finally
            // runs whether or not commitTransaction was reached, so a failure partway leaves the
            // commit skipped.
            conexao.startTransaction();

            // All rows are removed before parsing, so each call fully replaces the table; a null,
            // empty or '#'-leading response leaves it empty.
            sql.delete(TBL_COMPRADOR, null, null);

            if (response != null &&
                    !response.isEmpty() &&
                    (response.charAt(0) != '#')) {
                Gson  gson = new GsonBuilder().setPrettyPrinting().create();
                // The TypeToken keeps the generic element type for Gson; pretty printing only
                // affects output and has no effect on this parse.
                List<TabelaCodigoDescricao> list = gson.fromJson(response, new TypeToken<ArrayList<TabelaCodigoDescricao>>(){}.getType());
                // A null or empty parse result inserts nothing, and null elements in the list are
                // skipped.
                if (list != null && !list.isEmpty()) {
                    for (TabelaCodigoDescricao next : list) {
                        if (next != null) {
                            String[] campos = new String[] {
                                    next.getCodigo(), next.getDescricao()
                            };
                            // A return of -1 from insert becomes a G_E015 error naming the table,
                            // which the catch below wraps again.
                            if (sql.insert(TBL_COMPRADOR, getContent(campos)) == -1)
                                throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_COMPRADOR + "]");
                        }
                    }
                }
            }

            conexao.commitTransaction();
        } catch (Exception e) {
            // Any exception, including the one above, becomes a new one with the G_E027 text and
            // table name plus " - " and the original message, or "Desconhecido" when it had none;
            // the original exception is not kept as cause.
            throw new Exception (
                    context.getString(R.string.G_E027) + "( " + TBL_COMPRADOR + " )"
                    + (((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"))
            );
        } finally {
            conexao.endTransaction();
        }
    }
    //*************************************************************************************************************
    @Override
    public boolean consistencia(
            Context  context, String[] campos)
            throws Exception {

        // Only CODICOMP is passed as key, together with the PN_COMPRADOR string resource.
        return  super.consistencia(
                context, new String[]{FLD_CODIGO}, campos, R.string.PN_COMPRADOR);
    }
    //*************************************************************************************************************
    @Override
    public List<HashMap<String, String>> pesquisa(int     tipoTela, int codigoTela, int campo, ParametrosPesquisa filtro)
            throws Exception {
        return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipoTela, codigoTela, campo, filtro);
    }
    //******************************************************************************************************
    public String getDescricao(String codigo) {
        // Looks up DESCRICAO in COMPRADOR for the row whose CODICOMP equals codigo.
        return super.getDescricao(TBL_COMPRADOR,
                new String[]{FLD_CODIGO},  FLD_DESCRICAO,
                new String[]{codigo}
        );
    }
    //******************************************************************************************************
    @Override
    public String   getDescricao(ParametrosPesquisa filtro) {
        // The code comes from the CAMPO entry of the filter; when that is null an empty string is
        // returned and no lookup runs.
        String value = filtro.getInfo(R.integer.CAMPO);
        if (value != null) return getDescricao(value);
        else
            return "";
    }
    //******************************************************************************************************
}
