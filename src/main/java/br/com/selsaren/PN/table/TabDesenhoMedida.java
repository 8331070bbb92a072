/*
 * Keeps DESENHO_MEDIDA, one row per CODIDESE and CODIMEDI pair with six integer SULCO columns.
 * atualizaTabela replaces all rows from a JSON array of DesenhoMedida inside one transaction.
 * getDesenhoMedida reads back a single pair and turns the stored integers into tenths.
 * consistencia, pesquisa and getDescricao return fixed values, and the table and column names are
 * public constants.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.DesenhoMedida;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabDesenhoMedida extends Tabela {
    public static String TBL_DESENHO_MEDIDA = "DESENHO_MEDIDA";
    public static String FLD_CODIDESE       = "CODIDESE";
    public static String FLD_CODIMEDI       = "CODIMEDI";
    public static String FLD_SULCO1         = "SULCO1";
    public static String FLD_SULCO2         = "SULCO2";
    public static String FLD_SULCO3         = "SULCO3";
    public static String FLD_SULCO4         = "SULCO4";
    public static String FLD_SULCO5         = "SULCO5";
    public static String FLD_SULCO6         = "SULCO6";

    /**
     * The six SULCO values are stored as integers; getDesenhoMedida divides them by 10 when
     * reading, so they hold tenths.
     */
    public static String SCRIPT_DESENHO_MEDIDA = "CREATE TABLE IF NOT EXISTS " + TBL_DESENHO_MEDIDA +
            " ( " +
            FLD_CODIDESE             + " INTEGER(5), " +
            FLD_CODIMEDI             + " INTEGER(5), " +
            FLD_SULCO1               + " INTEGER(5), " +
            FLD_SULCO2               + " INTEGER(5), " +
            FLD_SULCO3               + " INTEGER(5), " +
            FLD_SULCO4               + " INTEGER(5), " +
            FLD_SULCO5               + " INTEGER(5), " +
            FLD_SULCO6               + " INTEGER(5)  " +
            ") ";

    /**
     * Composite index on CODIDESE then CODIMEDI, the two columns getDesenhoMedida filters on.
     */
    public static String SCRIPT_DESENHO_MEDIDA_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_DESENHO_MEDIDA +
            " ON " + TBL_DESENHO_MEDIDA +
            " (" +
            FLD_CODIDESE + " ASC, " +
            FLD_CODIMEDI + " ASC " +
            ")";
    //*************************************************************************************************************
    public TabDesenhoMedida() {
        // Column order matches the campos array in atualizaTabela: the two codes, then SULCO1 to
        // SULCO6.
        super(new DBSqlDDL_PN(), TBL_DESENHO_MEDIDA
                , new String[]{FLD_CODIDESE, FLD_CODIMEDI
                , FLD_SULCO1, FLD_SULCO2, FLD_SULCO3, FLD_SULCO4, FLD_SULCO5, FLD_SULCO6}
        );
    }
    //*************************************************************************************************************
    @Override
    public void atualizaTabela(Context context,
                               String  response)
            throws Exception {

        try {
            // The delete and every insert run in this transaction; endTransaction in finally runs
            // whether or not commitTransaction was reached.
            conexao.startTransaction();

            // All rows are deleted first, so a null, empty or '#'-leading response leaves the
            // table empty.
            sql.delete(TBL_DESENHO_MEDIDA, null, null);

            if (response != null &&
                    !response.isEmpty() &&
                    (response.charAt(0) != '#')) {
                Gson  gson = new GsonBuilder().setPrettyPrinting().create();
                // The TypeToken keeps the generic list type for Gson; pretty printing has no
                // effect on parsing.
                List<DesenhoMedida> list = gson.fromJson(response, new TypeToken<ArrayList<DesenhoMedida>>(){}.getType());
                // A null or empty result inserts nothing, and null elements are skipped.
                if (list != null && !list.isEmpty()) {
                    for (DesenhoMedida next : list) {
                        if (next != null) {
                            // getS1 to getS6 fill SULCO1 to SULCO6 in order; these values are
                            // written as given, with no division by 10.
                            String[] campos = new String[] {
                                    next.getDese(), next.getMedi(),
                                    next.getS1(), next.getS2(), next.getS3(), next.getS4(), next.getS5(), next.getS6()
                            };
                            // A return of -1 from insert becomes a G_E015 error naming the table,
                            // which the catch below wraps again.
                            if (sql.insert(TBL_DESENHO_MEDIDA, getContent(campos)) == -1)
                                throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_DESENHO_MEDIDA + "]");
                        }
                    }
                }
            }
            conexao.commitTransaction();
        } catch (Exception e) {
            // Any failure becomes a new exception with the G_E027 text, the table name and " - "
            // plus the original message, or "Desconhecido" when the message is null; the original
            // exception is not kept as cause.
            throw new Exception (
                    context.getString(R.string.G_E027) + "( " + TBL_DESENHO_MEDIDA + " )"
                            + (((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"))
            );
        } finally {
            conexao.endTransaction();
        }
    }
    //*************************************************************************************************************
    @Override
    public boolean consistencia(Context  context, String[] campos) throws IOException, Exception {
        // Returns false without checking campos; pesquisa and getDescricao below return null.
        return false;
    }
    //*************************************************************************************************************
    @Override
    public List<HashMap<String, String>> pesquisa(int tipoTela, int codigoTela, int campo, ParametrosPesquisa filtro)
            throws Exception {
        return null;
    }
    //*************************************************************************************************************
    @Override
    public String   getDescricao(ParametrosPesquisa filtro) {
        return null;
    }
    //*************************************************************************************************************
    public DesenhoMedida   getDesenhoMedida(String codigoDescricao, String codigoMedida) {
        Cursor cursor = null;
        try {
            // The first argument is matched against CODIDESE and the second against CODIMEDI, both
            // bound as query arguments.
            cursor = sql.query(TBL_DESENHO_MEDIDA, null
                    , FLD_CODIDESE + " = ? AND " + FLD_CODIMEDI + " = ? "
                    , new String[]{codigoDescricao, codigoMedida},
                    null, null, null);
            // A null cursor and a query with no matching row both return null.
            if (cursor == null)
                return null;
            if (! cursor.moveToFirst())
                return null;
            else {
                // Each SULCO value is read as an int and widened to double before the division, so
                // the fraction is kept: a stored 85 becomes 8.5 rather than 8.
                double s1 = (double) cursor.getInt(cursor.getColumnIndexOrThrow(FLD_SULCO1));
                double s2 = (double) cursor.getInt(cursor.getColumnIndexOrThrow(FLD_SULCO2));
                double s3 = (double) cursor.getInt(cursor.getColumnIndexOrThrow(FLD_SULCO3));
                double s4 = (double) cursor.getInt(cursor.getColumnIndexOrThrow(FLD_SULCO4));
                double s5 = (double) cursor.getInt(cursor.getColumnIndexOrThrow(FLD_SULCO5));
                double s6 = (double) cursor.getInt(cursor.getColumnIndexOrThrow(FLD_SULCO6));

                // The two codes are read back as strings; if the pair appears more than once, only
                // the first row is used.
                DesenhoMedida desenhoMedida = new DesenhoMedida(
                                 cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIDESE))
                               , cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMEDI))
                               , s1/10, s2/10, s3/10, s4/10, s5/10, s6/10
                );

                return desenhoMedida;
            }
        } finally {
            // The cursor is closed on every path, including the null return for no row.
            if (cursor != null && (! cursor.isClosed()))
                cursor.close();
        }
    }
    //*************************************************************************************************************
}
