/*
 * Keeps the local table that links user codes to sector codes. atualizaTabela replaces all rows
 * from a sync JSON list. consistencia checks that a given user and sector pair exists and throws a
 * message naming the sector when it does not. consistenciaSetorPonto runs the same check but swaps
 * any failure message for a different one, and the description and search overrides return null
 * without querying.
 */
package br.com.selsaren.PN.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.UsuarioSetor;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabUsuarioSetor extends Tabela {

    //
    // constantes dos nome dos campos das tabelas e views
    //
    static String FLD_CODIUSUA              = "CODIUSUA";
    static String FLD_CODISETO              = "CODISETO";

    //
    // constantes dos commandos sql table/view
    //
    static String TBL_USUARIO_SETOR = "USUARIO_SETOR";

    public static String SCRIPT_USUARIO_SETOR =

            "CREATE TABLE IF NOT EXISTS " + TBL_USUARIO_SETOR + "( "  +
                    FLD_CODIUSUA           + " INTEGER(10), " +
                    FLD_CODISETO           + " VARCHAR2(5)" +
                    ");";

    /**
     * Composite index on both columns, matching the two-column equality filter in consistencia.
     */
    public static String SCRIPT_USUARIO_SETOR_INDEX =

            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_USUARIO_SETOR + " ON " + TBL_USUARIO_SETOR + " (" +
                    FLD_CODIUSUA + " ASC, " +
                    FLD_CODISETO + " ASC) "  ;

    public TabUsuarioSetor() {
        super(new DBSqlDDL_PN(), TBL_USUARIO_SETOR, new String[]{FLD_CODIUSUA, FLD_CODISETO});
    }

    /**
     * Same replace flow as the user table: delete everything, then insert each non-null parsed
     * element in one transaction. An empty, null or '#'-prefixed payload leaves the table empty,
     * and any failure is rethrown with G_E027, skipping the commit.
     */
    @Override
    public void atualizaTabela(Context context, String objetos) throws Exception {

        Gson gson;

        List<UsuarioSetor> lista;

        ContentValues values;

        UsuarioSetor usuarioSetor;

        try {

            conexao.startTransaction();

            // apaga todo conteudo da tabela
            sql.delete(TabUsuarioSetor.TBL_USUARIO_SETOR, null, null);

            // verifica se o processo de sincronizar tem conteudo como objeto
            if ((objetos != null) && (!objetos.isEmpty()) && (objetos.charAt(0) != '#')) {

                gson = new GsonBuilder().setPrettyPrinting().create();

                // obtem os dados no formato original UsuarioSetor
                lista = gson.fromJson(objetos, new TypeToken<ArrayList<UsuarioSetor>>(){}.getType());

                // verifica se obteve algum registro
                if ((lista != null) && (!lista.isEmpty())) {

                    for(Object object : lista) {

                        usuarioSetor = (UsuarioSetor) object;

                        // Null array elements are skipped; values go in the constructor's column
                        // order, user code then sector code.
                        if (usuarioSetor != null) {

                            // popula os objetos
                            values = getContent(new String[]{usuarioSetor.getCodiusua(), usuarioSetor.getCodiseto()});

                            // grava no banco de dados
                            if (sql.insert(tabela, values) == -1)
                                throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
                        }
                    }

                } // fecha if ((lista != null) && (!lista.isEmpty())) {
            }

            conexao.commitTransaction();

        } catch (Exception e) {
            throw new Exception(context.getString(R.string.G_E027) + "( " + TabUsuarioSetor.TBL_USUARIO_SETOR + " )" +
                    (( e.getMessage() != null) ? " - " + e.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context context, String[] valores) throws Exception {

        if (valores == null)
            throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));

        Cursor cursor = null;

        try {

            // A null projection selects all columns; only the row count is used.
            cursor = sql.query(TabUsuarioSetor.TBL_USUARIO_SETOR, null,
                    FLD_CODIUSUA + " = ? AND " + FLD_CODISETO + " = ?",
                    valores, null, null, null);

            if (cursor.getCount() <= 0) {

                String mensagem = context.getString(R.string.CONSISTE_USUARIO_SETOR);

                mensagem = mensagem.replace("@SETOR", valores[1]);

                throw new Exception(mensagem);
            }

        } finally {

            // fecha o cursor
            if ((cursor != null) && (!cursor.isClosed()))
                cursor.close();
        }

        return true;

    }

    /**
     * Returns null without any lookup.
     */
    @Override
    public String getDescricao(ParametrosPesquisa parametrospesquisa) {
        return null;
    }

    /**
     * Returns null without querying; no search listing is provided for this table.
     */
    @Override
    public List<HashMap<String, String>> pesquisa(int i, int i1, int i2, ParametrosPesquisa parametrospesquisa) {
        return null;
    }

    public boolean consistenciaSetorPonto(Context context, String[] valores) throws Exception{
        try{
            return consistencia(context, valores);
        }
        catch (Exception ex){
            throw new Exception(context.getString(R.string.CONSISTE_USUARIO_SETOR_PONTO).replace("@SETOR", valores[1]));
        }
    }
}
