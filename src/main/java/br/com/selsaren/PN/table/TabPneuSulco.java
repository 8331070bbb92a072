/*
 * Stores groove measurements per tire. For each CODIESPE and NUMEPNEU it holds six depth values
 * and a SULCO_INI value, all kept as integers in tenths. atualizaTabela replaces the rows of one
 * CODIESPE, chosen beforehand with setTipoLocal, from a JSON list. The String constructor loads
 * one tire's row into instance fields, and the getters return those values divided by ten.
 * consistencia always passes, and getDescricao and pesquisa return null.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.PneuSulco;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabPneuSulco extends Tabela {

    public static String TBL_PNEU_SULCO = "PNEU_SULCO";

    public static String FLD_CODIESPE = "CODIESPE";
    public static String FLD_NUMEPNEU = "NUMEPNEU";
    public static String FLD_SULCO1   = "SULCO1";
    public static String FLD_SULCO2   = "SULCO2";
    public static String FLD_SULCO3   = "SULCO3";
    public static String FLD_SULCO4   = "SULCO4";
    public static String FLD_SULCO5   = "SULCO5";
    public static String FLD_SULCO6   = "SULCO6";
    public static String FLD_SULCOINI = "SULCO_INI";


    public static String SCRIPT_PNEU_SULCO =  "CREATE TABLE IF NOT EXISTS " + TBL_PNEU_SULCO + "( "
                                              + FLD_CODIESPE + " INTEGER(5),  "
                                              + FLD_NUMEPNEU + " INTEGER(10), "
                                              + FLD_SULCO1 + " INTEGER(5),  "
                                              + FLD_SULCO2 + " INTEGER(5),  "
                                              + FLD_SULCO3 + " INTEGER(5),  "
                                              + FLD_SULCO4 + " INTEGER(5),  "
                                              + FLD_SULCO5 + " INTEGER(5),  "
                                              + FLD_SULCO6 + " INTEGER(5),  "
            + FLD_SULCOINI + " INTEGER(5)   ); ";


    public static String SCRIPT_PNEU_SULCO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_PNEU_SULCO + " ON " + TBL_PNEU_SULCO + " ("
                                                    + FLD_CODIESPE + " ASC, "
                                                    + FLD_NUMEPNEU + " ASC) ";
    /**
     * Adds SULCO_INI to a table that lacks it. Tables created from SCRIPT_PNEU_SULCO already have
     * the column, and SQLite rejects adding a column that already exists.
     */
    public static String SCRIPT_TAB_PNEU_SULCO_ADD_COLUMN_SULCOINI = "ALTER TABLE " + TBL_PNEU_SULCO + " ADD " + FLD_SULCOINI + " INTEGER(5)";

    /**
     * CODIESPE value that atualizaTabela uses both in its delete filter and in the rows it
     * inserts. It stays 0 until setTipoLocal is called.
     */
    private int tipoLocal = 0;
    /**
     * Raw depths in tenths, filled only by the String constructor; they stay 0 when no row
     * matches.
     */
    private int profSulco1 = 0;
    private int profSulco2 = 0;
    private int profSulco3 = 0;
    private int profSulco4 = 0;
    private int profSulco5 = 0;
    private int profSulco6 = 0;
    private int sulcoini = 0;

    /* construtores */
    public TabPneuSulco() {
        super(new DBSqlDDL_PN(), TBL_PNEU_SULCO, new String[]{FLD_CODIESPE, FLD_NUMEPNEU, FLD_SULCO1, FLD_SULCO2, FLD_SULCO3, FLD_SULCO4, FLD_SULCO5, FLD_SULCO6, FLD_SULCOINI});
    }

    /**
     * Loads the measurements for numero right away, so the getters return that tire's values as
     * soon as the object is built.
     */
    public TabPneuSulco(String numero) {
        this();
        atualizarInformacaoPneu(numero);
    }

    private void atualizarInformacaoPneu(String numero) {
        // utilizado para atualizar a variavel
        Cursor cursor = null;
        try {
            String[] parametro = new String[] {numero};
            // Filters by NUMEPNEU only. When the same tire has rows under several CODIESPE values,
            // the first row the query returns is used.
            cursor = sql.query(TBL_PNEU_SULCO, null, FLD_NUMEPNEU + " = ? ", parametro, null, null, null);
            // With no match, the fields keep their zeros and every getter returns 0.0.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                profSulco1 = cursor.getInt(cursor.getColumnIndexOrThrow(FLD_SULCO1));
                profSulco2 = cursor.getInt(cursor.getColumnIndexOrThrow(FLD_SULCO2));
                profSulco3 = cursor.getInt(cursor.getColumnIndexOrThrow(FLD_SULCO3));
                profSulco4 = cursor.getInt(cursor.getColumnIndexOrThrow(FLD_SULCO4));
                profSulco5 = cursor.getInt(cursor.getColumnIndexOrThrow(FLD_SULCO5));
                profSulco6 = cursor.getInt(cursor.getColumnIndexOrThrow(FLD_SULCO6));
                sulcoini = cursor.getInt(cursor.getColumnIndexOrThrow(FLD_SULCOINI));
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
    }

    public double getProfSulco1() {
        // Converts tenths to units, e.g. a stored 75 returns 7.5.
        return (profSulco1 / 10d);
    }
    public double getProfSulco2() {
        return (profSulco2 / 10d);
    }
    public double getProfSulco3() {
        return (profSulco3 / 10d);
    }
    public double getProfSulco4() {
        return (profSulco4 / 10d);
    }
    public double getProfSulco5() {
        return (profSulco5 / 10d);
    }
    public double getProfSulco6() {
        return (profSulco6 / 10d);
    }
    /**
     * Stored in tenths like the six depths, e.g. 160 becomes 16.0.
     */
    public double getSulcoIni()  {
        return (sulcoini / 10d);
    }

    /**
     * Call before atualizaTabela, because this value decides which CODIESPE rows are replaced and
     * which CODIESPE the new rows get.
     */
    public void setTipoLocal(int localSulco) {
        tipoLocal = localSulco;
    }

    @Override
    public void atualizaTabela(final Context contexto, final String json) throws Exception {
        try {
            conexao.startTransaction();
            // Only rows for the current tipoLocal are deleted, e.g. with tipoLocal 2, rows under
            // CODIESPE 1 survive the refresh.
            sql.delete(TBL_PNEU_SULCO, FLD_CODIESPE + " = " + tipoLocal, null);
            // Empty, null or '#'-prefixed input leaves this CODIESPE with no rows, and that
            // deletion is still committed.
            if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                List<PneuSulco> pneus = gson.fromJson(json, new TypeToken<ArrayList<PneuSulco>>() {}.getType());
                if (pneus != null && !pneus.isEmpty()) {
                    for (PneuSulco pneu : pneus) {
                        if (pneu != null) {
                            // Values follow the constructor's column order: med1 to med6 go to
                            // SULCO1 to SULCO6, and the tire's initial value goes to SULCO_INI.
                            String[] valores = {String.valueOf(tipoLocal), pneu.getNumepneu(), pneu.getMed1(), pneu.getMed2(), pneu.getMed3(), pneu.getMed4(), pneu.getMed5(), pneu.getMed6(), pneu.getSulcoIni()};
                            // An insert returning -1 throws, which skips the commit; the catch
                            // then rewraps the message with the table name.
                            if (sql.insert(TBL_PNEU_SULCO, getContent(valores)) == -1) throw new Exception(contexto.getString(R.string.G_E015) + " [" + TBL_PNEU_SULCO + "]");
                        }
                    }
                }
                conexao.commitTransaction();
            } else {
                conexao.commitTransaction();
            }
        } catch (Exception excep) {
            throw new Exception(contexto.getString(R.string.G_E027) + "( " + TBL_PNEU_SULCO + " )" + ((excep.getMessage() != null) ? " - " + excep.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(final Context contexto, final String[] valores) throws Exception {
        return true;
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametro) {
        return null;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int operador, int escolha, int ordem, final ParametrosPesquisa parametro) {
        return null;
    }
}
