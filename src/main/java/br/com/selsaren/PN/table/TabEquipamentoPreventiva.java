/*
 * Keeps a local copy of the EQUIPAMENTO_PREVENTIVA table, which holds four code columns and no
 * description. atualizaTabela replaces the whole table in one transaction from a JSON array of
 * EquipamentoPrev. consistencia reports whether a given four-value key exists. The connection and
 * statement helpers (conexao, sql, getContent) come from Tabela. The constructor's column list
 * sets the order each insert array follows, and pesquisa and getDescricao return null.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.EquipamentoPrev;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Equipamento Preventiva
 */
public class TabEquipamentoPreventiva extends Tabela {

    private static String TBL_EQUIPAMENTO_PREVENTIVA = "EQUIPAMENTO_PREVENTIVA";
    private static String FLD_CODIESPE = "CODIESPE";
    private static String FLD_CODIEMPR = "CODIEMPR";
    private static String FLD_CODITIMA = "CODITIMA";
    private static String FLD_NUMEEQUI = "NUMEEQUI";

    public static String SCRIPT_EQUIPAMENTO_PREVENTIVA =
            "CREATE TABLE IF NOT EXISTS " + TBL_EQUIPAMENTO_PREVENTIVA + "( " +
                    FLD_CODIESPE  + " INTEGER(5), "  +
                    FLD_CODITIMA  + " INTEGER(5), "  +
                    FLD_CODIEMPR  + " INTEGER(5), "  +
                    FLD_NUMEEQUI  + " VARCHAR2(10) "  +
            " ); ";

    /**
     * The index columns follow the same order as the where clause built in consistencia, so the
     * full-key lookup lines up with it.
     */
    public static String SCRIPT_EQUIPAMENTO_PREVENTIVA_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_EQUIPAMENTO_PREVENTIVA + " ON " + TBL_EQUIPAMENTO_PREVENTIVA + " (" +
                    FLD_CODIESPE + " ASC, " +
                    FLD_CODIEMPR + " ASC, " +
                    FLD_NUMEEQUI + " ASC, " +
                    FLD_CODITIMA + " ASC) ";

    //Construtor da classe de acesso à tabela
    public TabEquipamentoPreventiva(){

        // The column order here (CODIESPE, CODITIMA, CODIEMPR, NUMEEQUI) is the order each insert
        // array in atualizaTabela is written in.
        super(new DBSqlDDL_PN(), TBL_EQUIPAMENTO_PREVENTIVA,
             new String[]{
                      FLD_CODIESPE
                    , FLD_CODITIMA
                    , FLD_CODIEMPR
                    , FLD_NUMEEQUI});
    }

    @Override
    public void atualizaTabela(Context context, String bufferJson) throws Exception {

        try {

            conexao.startTransaction();
            // Every existing row is deleted before the buffer is checked, so a null, empty or
            // '#'-led buffer commits this delete and leaves the table empty.
            sql.delete(TBL_EQUIPAMENTO_PREVENTIVA, null, null);

            if ((bufferJson == null) || bufferJson.isEmpty() || (bufferJson.charAt(0) == '#')) {
                conexao.commitTransaction();
                return;
            }

            //Construção
            GsonBuilder builder = new GsonBuilder ();
            builder.setPrettyPrinting ();

            Gson gson = builder.create ();
            Type collectionType = new TypeToken<ArrayList<EquipamentoPrev>>() {}.getType();

            //Preenche
            List<EquipamentoPrev> objeto = gson.fromJson (bufferJson, collectionType);

            //Itera inserindo na tabela
            if (objeto != null && !objeto.isEmpty()) {

                for (EquipamentoPrev parm : objeto) {
                    //Insere
                    if (parm != null) {

                        // Values are listed in the constructor's column order: getCoditilo for
                        // CODIESPE, getCoditima for CODITIMA, getCodidiv2 for CODIEMPR and
                        // getNumeequi for NUMEEQUI.
                        String[] content = new String[]{
                              parm.getCoditilo()
                            , parm.getCoditima()
                            , parm.getCodidiv2()
                            , parm.getNumeequi()
                        };

                        long result = sql.insert(TBL_EQUIPAMENTO_PREVENTIVA, getContent(content));

                        // A -1 result throws before commitTransaction is reached, so no commit is
                        // made for this call and the catch rewraps the message.
                        if (result == -1)
                            throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_EQUIPAMENTO_PREVENTIVA + "]");
                    }
                }
            }

            conexao.commitTransaction();

        }
        catch (Exception e) {
            // Adds the table name to any failure: an inner message "x" gives the G_E027 text + "(
            // EQUIPAMENTO_PREVENTIVA ) - x", and a null message appends "Desconhecido" right after
            // the ")".
            throw new Exception(context.getString(R.string.G_E027) + "( " +
                                TBL_EQUIPAMENTO_PREVENTIVA + " )" +
                                ((e.getMessage() != null) ? " - " + e.getMessage() : "Desconhecido"));
        }
        finally {
            // Runs on every exit, including the early return and the rethrow, so each
            // startTransaction is paired with an end.
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context context, String[] dados) throws Exception {

        if (dados == null)
            throw new Exception(context.getString(R.string.G_E004) + ", " +
                                context.getString(R.string.G_C016));

        Cursor cursor = null;
        boolean result = true;

        try {

            // dados must be ordered CODIESPE, CODIEMPR, NUMEEQUI, CODITIMA, which differs from the
            // insert column order, and must supply one value per placeholder.
            String where = FLD_CODIESPE + " = ? AND " +
                           FLD_CODIEMPR + " = ? AND " +
                           FLD_NUMEEQUI + " = ? AND " +
                           FLD_CODITIMA + " = ? ";

            String[] content =  dados;

            cursor = sql.query(TBL_EQUIPAMENTO_PREVENTIVA, null, where, content, null, null, null);
            // True when at least one row matches; a missing key yields false rather than an
            // exception.
            result = (cursor.getCount() > 0);

        }
        finally {

            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return result;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int referencia, int ordenacao, ParametrosPesquisa parametros) {
        return null;
    }

    @Override
    public String getDescricao(ParametrosPesquisa parm) {
        return null;
    }
}
