/*
 * Keeps the local DESENHO table of CODIDESE, QTD_SULCO and DESCRICAO. atualizaTabela clears and
 * refills it from a JSON array of Desenho objects in one transaction. consistencia, pesquisa and
 * the getDescricao overloads pass the code and description columns to Tabela helpers, and
 * recuperaQtdSulco reads QTD_SULCO for a single code. The constructor column list, the creation
 * script and the insert values all use the order code, QTD_SULCO, description.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Desenho;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabDesenho extends Tabela {
    private static String TBL_DESENHO = "DESENHO";
    private static String FLD_CODIGO    = "CODIDESE";
    private static String FLD_QTD_SULCO = "QTD_SULCO";
    private static String FLD_DESCRICAO = "DESCRICAO";

    /**
     * QTD_SULCO is declared as a one digit integer beside the five digit code and the 40 character
     * description.
     */
    public static String SCRIPT_DESENHO = "CREATE TABLE IF NOT EXISTS " + TBL_DESENHO +
            " ( " +
            FLD_CODIGO         + " INTEGER(5),  " +
            FLD_QTD_SULCO      + " INTEGER(1),  " +
            FLD_DESCRICAO      + " VARCHAR2(40) " +
            "); ";

    /**
     * Ascending index on CODIDESE, the column recuperaQtdSulco and getDescricao filter on.
     */
    public static String SCRIPT_DESENHO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_DESENHO +
            " ON " + TBL_DESENHO +
            " (" +
            FLD_CODIGO + " ASC" +
            ")";
    //*************************************************************************************************************
    public TabDesenho() {
        // Same order as the campos array in atualizaTabela: getCodigo, getQtdsulco, getDescricao.
        super(new DBSqlDDL_PN(), TBL_DESENHO
                , new String[]{FLD_CODIGO, FLD_QTD_SULCO, FLD_DESCRICAO}
        );
    }
    //*************************************************************************************************************
    @Override
    public void atualizaTabela(Context context,
                               String  response)
            throws Exception {
        try {
            // The delete and all inserts share this transaction; endTransaction in finally runs on
            // success and failure alike, and on failure commitTransaction is never reached.
            conexao.startTransaction();

            // Every row is removed first, so a null, empty or '#'-leading response leaves DESENHO
            // empty.
            sql.delete(TBL_DESENHO, null, null);

            if (response != null &&
                    !response.isEmpty() &&
                    (response.charAt(0) != '#')) {
                Gson  gson = new GsonBuilder().setPrettyPrinting().create();
                // The TypeToken keeps the generic element type for Gson; pretty printing only
                // affects output, not this parse.
                List<Desenho> list = gson.fromJson(response, new TypeToken<ArrayList<Desenho>>(){}.getType());
                // A null or empty list inserts nothing, and null elements are skipped.
                if (list != null && !list.isEmpty()) {
                    for (Desenho next : list) {
                        if (next != null) {
                            String[] campos = new String[] {
                                    next.getCodigo(), next.getQtdsulco(), next.getDescricao()
                            };
                            // A return of -1 from insert becomes a G_E015 error naming the table,
                            // then is wrapped again by the catch below.
                            if (sql.insert(TBL_DESENHO, getContent(campos)) == -1)
                                throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_DESENHO + "]");
                        }
                    }
                }
            }

            conexao.commitTransaction();
        } catch (Exception e) {
            // Wraps any failure in a new exception with the G_E027 text and table name plus " - "
            // and the original message, or "Desconhecido" when the message is null; only the
            // message text is kept.
            throw new Exception (
                    context.getString(R.string.G_E027) + "( " + TBL_DESENHO + " )"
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

        // Only CODIDESE is passed as key, with the PN_DESENHO string resource.
        return  super.consistencia(
                context, new String[]{FLD_CODIGO}, campos, R.string.PN_DESENHO);
    }
    //*************************************************************************************************************
    @Override
    public List<HashMap<String, String>> pesquisa(int     tipoTela, int codigoTela, int campo, ParametrosPesquisa filtro)
            throws Exception {
        return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipoTela, codigoTela, campo, filtro);
    }
    //******************************************************************************************************
    public String getDescricao(String codigo) {
        // Looks up DESCRICAO in DESENHO for the row whose CODIDESE equals codigo.
        return super.getDescricao(TBL_DESENHO,
                new String[]{FLD_CODIGO},  FLD_DESCRICAO,
                new String[]{codigo}
        );
    }
    //******************************************************************************************************
    @Override
    public String   getDescricao(ParametrosPesquisa filtro) {
        // Reads the code from the CAMPO entry of the filter; a null there gives an empty string
        // without a lookup.
        String value = filtro.getInfo(R.integer.CAMPO);
        if (value != null) return getDescricao(value);
        else
            return "";
    }
    //******************************************************************************************************
    public int recuperaQtdSulco(String codigo) {
        Cursor    cursor = null;
        try {
            // Selects all columns of the rows whose CODIDESE equals codigo, bound as a query
            // argument.
            cursor = sql.query(TBL_DESENHO
                    , null
                    , FLD_CODIGO + " = ? "
                    , new String[]{codigo}
                    , null, null, null
            );

            // An unknown code returns 0, the same value as a row whose QTD_SULCO is 0.
            if (cursor.getCount() <= 0) {
                return 0;
            } else {
                // If the code appears more than once, only the first row returned is read.
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndexOrThrow(FLD_QTD_SULCO));
            }
        } finally {
            // The cursor is closed on every path, including the early return of 0.
            if (cursor != null && (! cursor.isClosed()))
                cursor.close();
        }
    }
    //******************************************************************************************************
}
