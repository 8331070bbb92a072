/*
 * Keeps the local DIAGNOSTICO table of code and description pairs. atualizaTabela clears it and
 * inserts the elements of a JSON array inside one transaction. consistencia, pesquisa and both
 * getDescricao overloads pass the CODIAGEN and DESCRICAO columns to Tabela helpers. The
 * constructor column list and the insert values share the order code, then description.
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

public class TabDiagnostico extends Tabela {
    private static String TBL_DIAGNOSTICO = "DIAGNOSTICO";
    private static String FLD_CODIGO    = "CODIAGEN";
    private static String FLD_DESCRICAO = "DESCRICAO";

    /**
     * CODIAGEN is a five digit integer and DESCRICAO a 40 character text; IF NOT EXISTS lets the
     * script run again without error.
     */
    public static String SCRIPT_DIAGNOSTICO = "CREATE TABLE IF NOT EXISTS " + TBL_DIAGNOSTICO +
            " ( " +
            FLD_CODIGO         + " INTEGER(5),  " +
            FLD_DESCRICAO      + " VARCHAR2(40) " +
            "); ";

    /**
     * Ascending index on CODIAGEN, the column getDescricao filters on and consistencia passes as
     * key.
     */
    public static String SCRIPT_DIAGNOSTICO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_DIAGNOSTICO +
            " ON " + TBL_DIAGNOSTICO +
            " (" +
            FLD_CODIGO + " ASC" +
            ")";
    //*************************************************************************************************************
    public TabDiagnostico() {
        // Same order as the campos array built in atualizaTabela: getCodigo, then getDescricao.
        super(new DBSqlDDL_PN(), TBL_DIAGNOSTICO
                , new String[]{FLD_CODIGO, FLD_DESCRICAO}
        );
    }
    //*************************************************************************************************************
    @Override
    public void atualizaTabela(Context context,
                               String  response)
            throws Exception {
        try {
            // The delete and all inserts share this transaction; endTransaction in finally runs on
            // success and failure, and a failure skips commitTransaction.
            conexao.startTransaction();

            // All rows go first, so a null, empty or '#'-leading response leaves DIAGNOSTICO
            // empty.
            sql.delete(TBL_DIAGNOSTICO, null, null);

            if (response != null &&
                    !response.isEmpty() &&
                    (response.charAt(0) != '#')) {
                Gson  gson = new GsonBuilder().setPrettyPrinting().create();
                // The TypeToken keeps the generic element type for Gson; pretty printing only
                // affects output.
                List<TabelaCodigoDescricao> list = gson.fromJson(response, new TypeToken<ArrayList<TabelaCodigoDescricao>>(){}.getType());
                // A null or empty list inserts nothing, and null elements are skipped.
                if (list != null && !list.isEmpty()) {
                    for (TabelaCodigoDescricao next : list) {
                        if (next != null) {
                            String[] campos = new String[] {
                                    next.getCodigo(), next.getDescricao()
                            };
                            // A return of -1 from insert becomes a G_E015 error naming the table,
                            // which the catch below wraps.
                            if (sql.insert(TBL_DIAGNOSTICO, getContent(campos)) == -1)
                                throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_DIAGNOSTICO + "]");
                        }
                    }
                }
            }

            conexao.commitTransaction();
        } catch (Exception e) {
            // Any failure becomes a new exception with the G_E027 text and table name plus " - "
            // and the original message, or "Desconhecido" when that message is null; only the
            // message text is kept.
            throw new Exception (
                    context.getString(R.string.G_E027) + "( " + TBL_DIAGNOSTICO + " )"
                    + (((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"))
            );
        } finally {
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(
            Context  context, String[] campos)
            throws Exception {

        // Only CODIAGEN is passed as key, with the PN_DIAGNOSTICO string resource.
        return  super.consistencia(
                context, new String[]{ FLD_CODIGO }, campos, R.string.PN_DIAGNOSTICO);
    }
    //*************************************************************************************************************
    @Override
    public List<HashMap<String, String>> pesquisa(int     tipoTela, int codigoTela, int campo, ParametrosPesquisa filtro)
            throws Exception {
        return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipoTela, codigoTela, campo, filtro);
    }
    //******************************************************************************************************
    public String getDescricao(String codigo) {
        // Looks up DESCRICAO in DIAGNOSTICO for the row whose CODIAGEN equals codigo.
        return super.getDescricao(TBL_DIAGNOSTICO,
                new String[]{FLD_CODIGO},  FLD_DESCRICAO,
                new String[]{codigo}
        );
    }
    //******************************************************************************************************
    @Override
    public String   getDescricao(ParametrosPesquisa filtro) {
        // Reads the code from the CAMPO entry of the filter; when it is null an empty string comes
        // back and no lookup runs.
        String value = filtro.getInfo(R.integer.CAMPO);
        if (value != null) return getDescricao(value);
        else
            return "";
    }
    //******************************************************************************************************
}
