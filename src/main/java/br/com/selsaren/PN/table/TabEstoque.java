/*
 * Keeps the ESTOQUE table, where each CODIALMOX code belongs to a CODIDIV3 filial. atualizaTabela
 * replaces all rows in one transaction from a JSON array of Estoque. consistencia and pesquisa
 * narrow by filial when one is given, and otherwise use code-only matching or the base-class
 * search. getDescricao(ParametrosPesquisa) reuses pesquisa for an exact code match.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Estoque;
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
 *  Definição de estoque, associado à filiais
 */
public class TabEstoque extends Tabela {

    public static String TBL_ESTOQUE = "ESTOQUE";

    public static String FLD_CODIDIV3 = "CODIDIV3";
    public static String FLD_CODIGO  = "CODIALMOX";
    public static String FLD_DESCRICAO  = "DESCRICAO";

    public static String SCRIPT_ESTOQUE =
            "CREATE TABLE IF NOT EXISTS " + TBL_ESTOQUE + " ( " +
                    FLD_CODIDIV3    + " VARCHAR2(5),  "  +
                    FLD_CODIGO      + " VARCHAR2(10), "  +
                    FLD_DESCRICAO   + " VARCHAR2(40)" +
            ");";

    /**
     * The index leads with CODIDIV3 and then the code, matching the filial filter that pesquisa
     * and the two-key checks apply.
     */
    public static String SCRIPT_ESTOQUE_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_ESTOQUE + " ON " + TBL_ESTOQUE + " ( " +
                    FLD_CODIDIV3 + " ASC," +
                    FLD_CODIGO  + " ASC)";

    //Construtor da classe de acesso à tabela
    public TabEstoque(){

        super(new DBSqlDDL_PN(), TBL_ESTOQUE, new String[]{FLD_CODIDIV3, FLD_CODIGO, FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context context, String bufferJson) throws Exception {

        try {

            conexao.startTransaction();
            // Clears all rows first, so a null, empty or '#'-led buffer commits an empty table.
            sql.delete(TBL_ESTOQUE,null, null);

            if ((bufferJson == null) || (bufferJson.length() == 0) || (bufferJson.charAt(0) == '#')) {
                conexao.commitTransaction();
                return;
            }

            //Construção
            GsonBuilder builder = new GsonBuilder ();
            builder.setPrettyPrinting ();

            Gson gson = builder.create ();
            Type collectionType = new TypeToken<ArrayList<Estoque>>() {}.getType();

            //Preenche
            List<Estoque> objeto =  gson.fromJson (bufferJson, collectionType);

            //Itera inserindo na tabela
            if (objeto != null && objeto.size() > 0) {

                for (Estoque parm : objeto) {
                    //Insere
                    if (parm != null) {

                        // The order follows the constructor columns: getDiv3 into CODIDIV3,
                        // getCodi into CODIALMOX and getDesc into DESCRICAO.
                        String[] content = new String[]
                        {
                            parm.getDiv3(),
                            parm.getCodi(),
                            parm.getDesc()
                        };

                        long result = sql.insert(TBL_ESTOQUE, getContent(content));
                        // A -1 throws before commitTransaction; the catch reports it with G_E027
                        // and the table name.
                        if (result == -1)
                            throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_ESTOQUE + "]");
                    }
                }
            }

            conexao.commitTransaction();

        }
        catch (Exception e) {
            throw new Exception (context.getString(R.string.G_E027) + "( " +
                                 TBL_ESTOQUE + " )" +
                                 ((e.getMessage() != null) ? " - " + e.getMessage() : "Desconhecido"));
        }
        finally {
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context context, String[] dados) throws Exception {

        if (dados == null)
            throw new Exception(context.getString(R.string.G_E004) + ", " +
                                context.getString(R.string.G_C016));

        // dados needs at least two entries, filial first and code second; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        String filial = dados[0];
        String codigo = dados[1];

        String where;
        String[] content;

        // A null or blank filial, such as "  ", matches the code in any filial; otherwise code and
        // filial must both match, with content in placeholder order, code before filial.
        if ((filial == null) || (filial.trim().length() == 0)) {

            where =  FLD_CODIGO  + " = ?";
            content =  new String[]{codigo};
        }
        else {

            where =  FLD_CODIGO  + " = ?" + " AND " +
                     FLD_CODIDIV3 + " = ?";

            content =  new String[]{codigo, filial};
        }


        Cursor cursor = null;

        try {

            cursor = sql.query(TBL_ESTOQUE, null, where, content, null, null, null);

            // No matching row throws with the PN_ESTOQUE label, the code and G_C019; a null cursor
            // skips this check.
            if (cursor != null && cursor.getCount() <= 0)
                throw new Exception(
                        context.getString(R.string.PN_ESTOQUE) + " [ " + dados[1] + " ] " +
                                context.getString(R.string.G_C019));
        }
        finally {

            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        // Reaching here means the lookup passed, so the method never returns false.
        return true;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int referencia, int ordenacao, ParametrosPesquisa parametros) throws Exception {

        // The filial path runs only when the parameters hold an R.integer.FILIAL entry; otherwise
        // the base search handles the request without a filial filter.
        if ((parametros != null) && parametros.get().containsKey(R.integer.FILIAL)){

            String[] columns = new String[]{ FLD_CODIGO , FLD_DESCRICAO};

            StringBuilder where = new StringBuilder();
            where.append(FLD_CODIDIV3); where.append(" = ?");

            String filial = parametros.get().get(R.integer.FILIAL);

            List<String> content = new ArrayList<>();
            content.add(filial);

            // Without a CAMPO entry only the filial filter applies, listing every code of that
            // filial.
            if (parametros.get().containsKey(R.integer.CAMPO)) {

                // 2 e -1 pesquisam o código exato; os demais usam LIKE
                if ((campo != 2) && (campo != -1)) {
                    where.append(" AND ");
                    where.append((campo == 0) ? FLD_CODIGO : FLD_DESCRICAO);
                    where.append(" LIKE ? ");
                    // campo 0 matches on the code and any other value on DESCRICAO. referencia 0
                    // gives a prefix match and anything else a contains match. For example, CAMPO
                    // "12" with campo 0 and referencia 0 yields "CODIDIV3 = ? AND CODIALMOX LIKE
                    // ?" with arguments [filial, "12%"].
                    content.add(((referencia == 0) ?
                            (parametros.get().get(R.integer.CAMPO) + "%") :
                            ("%" + parametros.get().get(R.integer.CAMPO) + "%")));
                }
                else{
                    where.append(" AND ");where.append(FLD_CODIGO); where.append(" = ? ");
                    // This is an exact match on the code, which getDescricao relies on by passing
                    // campo -1.
                    content.add(parametros.get().get(R.integer.CAMPO));
                }
            }

            // ordenacao 0 sorts by code, and any other value sorts by description.
            String order = (ordenacao == 0) ? FLD_CODIGO : FLD_DESCRICAO;

            return configuraLista (sql.query(true, TBL_ESTOQUE, columns, where.toString(), content.toArray(new String[]{}), null, null, order));
        }

        return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, campo, referencia, ordenacao, parametros);
    }

    public String getDescricao (String filial, String codigo) {

        return super.getDescricao (TBL_ESTOQUE,
                new String[]{FLD_CODIDIV3, FLD_CODIGO}, FLD_DESCRICAO,
                new String[]{filial, codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parm) {

        parm.getInfo(R.integer.FILIAL);
        // The description is looked up for the code in R.integer.CAMPO; a null or empty code
        // returns "" without a query.
        String codigo = parm.getInfo(R.integer.CAMPO);

        if ((codigo == null) || (codigo.length() == 0))
            return "";

        List<HashMap<String, String>> dados;

        try {
            // campo -1 asks for an exact code match ordered by code; when FILIAL is absent, the
            // base search receives the same arguments.
            dados = pesquisa(-1, -1, 0, parm);
        } catch (Exception e) {

            // Search failures are swallowed and reported as an empty description.
            return "";
        }

        if ((dados == null) || (dados.size() == 0))
            return "";

        // Only the first matching row's DESCRICAO entry is returned.
        return dados.get(0).get("DESCRICAO");
   }
}
