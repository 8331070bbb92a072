/*
 * Keeps a local SQLite table of users. atualizaTabela replaces the whole table with a JSON list
 * received during sync, and the other methods read it back. consistencia(login, senha) checks a
 * typed password against the stored one, both as typed and as an SHA-256 hash. On success it
 * stores the user's code and name in instance fields that getUsuarioCodigo and getUsuarioDescricao
 * return, so those getters only hold data after a successful check on the same instance.
 * Single-column lookups by code or login all go through getInformacaoUsuario, which builds its
 * WHERE clause from whichever keys are non-blank.
 */
package br.com.selsaren.PN.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Usuario;
import br.com.selsaren.login.SHA256;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabUsuario extends Tabela {

    /**
     * Both start empty and are set only when consistencia(Context, String, String) accepts a
     * password, taken from the CODIUSUA and DESCRICAO of the matched row.
     */
    private String usuaCodi = "";
    private String usuaDesc = "";

    //
    // constantes das cada nome do campo das tabelas e views
    //
    public static String FLD_LOGIN                = "LOGIN";
    public static String FLD_SENHA                = "SENHA";
    public static String FLD_CODIGO               = "CODIUSUA";
    public static String FLD_CODIEMPR             = "CODIEMPR";
    public static String FLD_UTILIZA_SOMENTE_PREV = "UTILIZA_SOMENTE_PREV";
    public static String FLD_DESCRICAO            = "DESCRICAO";

    //
    // constantes das tabelas e views
    //
    public static String TBL_USUARIO = "USUARIO";

    //
    // constantes dos commandos sql table/view
    //
    public static String SCRIPT_USUARIO =

            "CREATE TABLE IF NOT EXISTS " + TBL_USUARIO + " ( " +
                FLD_CODIGO                 + " INTEGER(10),  " +
                FLD_LOGIN                  + " INTEGER(10),  " +
                FLD_SENHA                  + " VARCHAR2(256), "+
                FLD_CODIEMPR               + " VARCHAR2(5),  " +
                FLD_UTILIZA_SOMENTE_PREV   + " INTEGER(1),   " +
                FLD_DESCRICAO              + " VARCHAR2(40)  " +
            "); " ;

    /**
     * Index on LOGIN, the column used as the key by consistencia and by the login-based lookups.
     */
    public static String SCRIPT_USUARIO_INDEX =

            "CREATE INDEX IF NOT EXISTS IDX_"  + TBL_USUARIO + " ON " +
            TBL_USUARIO   + " (" + FLD_LOGIN + " ASC) "                ;

    /**
     * The column names are listed in the same order as the values atualizaTabela passes to
     * getContent: login, password, code, company, previous-only flag, description.
     */
    public TabUsuario() {
        super(new DBSqlDDL_PN(), TBL_USUARIO,
                new String[]{FLD_LOGIN, FLD_SENHA, FLD_CODIGO, FLD_CODIEMPR, FLD_UTILIZA_SOMENTE_PREV, FLD_DESCRICAO});
    }

    /**
     * Replaces the table with the sync payload inside one transaction. The delete runs before the
     * payload is checked, so a null, empty or '#'-prefixed payload still commits with the table
     * left empty. Any failure, including an insert that returns -1, is rethrown with the G_E027
     * text and the table name, and commitTransaction is skipped. endTransaction always runs in
     * finally.
     */
    @Override
    public void atualizaTabela(Context context, String objetos) throws Exception {

        Gson gson;

        List<Usuario> lista;

        ContentValues values;

        Usuario usuario;

        try {

            conexao.startTransaction();

            // apaga todo conteudo da tabela
            sql.delete(TabUsuario.TBL_USUARIO, null, null);

            // verifica se o processo de sincronizar tem conteudo como objeto
            if ((objetos != null) && (!objetos.isEmpty()) && (objetos.charAt(0) != '#')) {

                gson = new GsonBuilder().setPrettyPrinting().create();

                // obtem os dados no formato original Usuario
                lista = gson.fromJson(objetos, new TypeToken<ArrayList<Usuario>>(){}.getType());

                // verifica se obteve algum registro
                if ((lista != null) && !lista.isEmpty()) {

                    for(Object object : lista) {

                        usuario = (Usuario) object;

                        // Null elements, such as a JSON null inside the array, are skipped rather
                        // than inserted.
                        if (usuario != null) {

                            // popula os objetos
                            values = getContent(new String[]{usuario.getLogin(), usuario.getSenha(),usuario.getCodi(), usuario.getEmpr(), usuario.getApenasPrev(), usuario.getNome()});

                            // grava no banco de dados
                            if (sql.insert(TabUsuario.TBL_USUARIO, values) == -1)
                                throw new Exception(context.getString(R.string.G_E015) + " [" + TabUsuario.TBL_USUARIO + "]");
                        }
                    }

                } // fecha if ((lista != null) && !lista.isEmpty()) {
            }

            conexao.commitTransaction();

        } catch (Exception e) {
            // When the caught exception has no message, "Desconhecido" is appended instead of " -
            // " plus the message.
            throw new Exception(context.getString(R.string.G_E027) + "( " + TabUsuario.TBL_USUARIO + " )" +
                    (( e.getMessage() != null) ? " - " + e.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    /**
     * Only rejects a null array; it does no lookup and otherwise returns true.
     */
    @Override
    public boolean consistencia(Context context, String[] valores) throws Exception {

        if (valores == null)
            throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));

        return true;
    }

    /**
     * Throws with a user-facing message for an empty login, an unknown login or a wrong password,
     * and returns true otherwise.
     */
    public boolean consistencia(Context context, String login, String senha) throws Exception {

        boolean senhadiferente;
        boolean senhadiferentecripto;

        if (login.length() == 0)
            throw new Exception(context.getString(R.string.PN_USUARIO) + " " + context.getString(R.string.G_C019));

        Cursor cursor = null;

        try {

            // obtem a senha gravada do usuario
            cursor = sql.query(TabUsuario.TBL_USUARIO,new String[]{TabUsuario.FLD_SENHA, TabUsuario.FLD_CODIGO, TabUsuario.FLD_DESCRICAO},TabUsuario.FLD_LOGIN + " = ?",
                    new String[]{login}, null, null, null);

            // No row for this login gives ERRO_USUARIO before any password comparison.
            if (cursor.getCount() == 0)
                throw new Exception(context.getString(R.string.ERRO_USUARIO));
            else {

                // If several rows share the login, only the first returned row is checked.
                cursor.moveToFirst();

                String senhadescri = cursor.getString(0);

                // senhadiferente is true when the stored value equals the typed password exactly,
                // as plain text.
                senhadiferente = senhadescri.equals(senha);

                senhadiferentecripto = false;

                // compara tambem com a senha informada criptografada
                if (!senhadiferente) {
                    // Only when the plain comparison fails, the typed password is hashed and
                    // compared to the stored value, ignoring letter case.
                    senhadiferentecripto = senhadescri.equalsIgnoreCase(SHA256.Encrypt(senha));
                }

                if (!senhadiferente && !senhadiferentecripto) {
                    throw new Exception(context.getString(R.string.CONSISTE_SENHA));
                } else {
                    // Columns are read by name; in this query's projection SENHA is index 0,
                    // CODIGO index 1 and DESCRICAO index 2.
                    usuaCodi = cursor.getString(cursor.getColumnIndex(TabUsuario.FLD_CODIGO));
                    usuaDesc = cursor.getString(cursor.getColumnIndex(TabUsuario.FLD_DESCRICAO));
                }
            }


        } finally {
            // fecha o cursor
            if ((cursor != null) && !cursor.isClosed())
                cursor.close();
        }

        return true;
    }

    public String getDescricao(String valor) {
        return super.getDescricao(TabUsuario.TBL_USUARIO, new String[]{FLD_CODIGO}, TabUsuario.FLD_DESCRICAO, new String[]{ valor });
    }

    private String getDescricaoLogin(String valor) {
        return super.getDescricao(TabUsuario.TBL_USUARIO, new String[]{FLD_LOGIN}, TabUsuario.FLD_DESCRICAO, new String[]{ valor });
    }

    /**
     * When the parameters carry a LOGIN key, the description is looked up by login; otherwise the
     * CAMPO value is treated as a user code. It returns "" when the chosen value is null.
     */
    @Override
    public String getDescricao(ParametrosPesquisa parametrospesquisa) {

        String id;

        String descricao = "";

        if (parametrospesquisa.get().containsKey(R.integer.LOGIN)) {
            id = parametrospesquisa.getInfo(R.integer.LOGIN);
            if(id!= null){
                descricao= getDescricaoLogin(id);
            }
        }
        else{
            id = parametrospesquisa.getInfo(R.integer.CAMPO);

            if(id!=null){
                descricao = getDescricao(id);
            }
        }

        return descricao;
    }

    /**
     * Search listing that uses LOGIN as the code column and DESCRICAO as the description column.
     */
    @Override
    public List<HashMap<String, String>> pesquisa(int indice, int tamanho_pagina, int i, ParametrosPesquisa parametrospesquisa) throws Exception {
        return pesquisaCodigoDescricao(TabUsuario.FLD_LOGIN, TabUsuario.FLD_DESCRICAO, indice, tamanho_pagina, i, parametrospesquisa);
    }

    public String getUsuarioCodigo() { return usuaCodi; }

    public String getUsuarioDescricao() { return usuaDesc; }

    public String getCodigoUsuario(String login) throws Exception { return getInformacaoUsuario(null, login, TabUsuario.FLD_CODIGO); }

    public String getEmpresaDefaultUsuario(String codigo) throws Exception { return getInformacaoUsuario(codigo, null, TabUsuario.FLD_CODIEMPR); }

    public String getEmpresaDefaultLogin(String login) throws Exception { return getInformacaoUsuario(null, login, TabUsuario.FLD_CODIEMPR); }

    /**
     * Only the stored value "1" gives true. A blank code or missing row makes getInformacaoUsuario
     * return null, and the resulting exception from equals is caught, so the result is false, as
     * it is for any query error.
     */
    public boolean getUtilizaSomentePrev(String codigo) {
        try {
            return getInformacaoUsuario(codigo, null, FLD_UTILIZA_SOMENTE_PREV).equals("1");
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Returns column info from the first row matching the non-blank keys, or null. For example,
     * codigo "12" and login "ana" produce "CODIUSUA IS NOT NULL  AND CODIUSUA = ?  AND LOGIN = ? "
     * with args {"12","ana"}.
     */
    private String getInformacaoUsuario(String codigo, String login, String info) throws Exception {

        Cursor cursor = null;

        String[] args;

        int i;

        int ni;

        if ((codigo == null) && (login == null))
            return null;

        // ni counts the non-blank keys so that args is sized to exactly the number of
        // placeholders.
        ni = 0;

        if ((codigo != null) && (codigo.trim().length() > 0))
            ni = 1;

        if ((login != null) && (login.trim().length() > 0))
            ni++;

        // Covers keys that are non-null but only whitespace, such as codigo " " with login null.
        if (ni == 0)
            return null;

        StringBuilder query = new StringBuilder();

        // The always-present IS NOT NULL condition lets each optional filter be appended with a
        // leading AND.
        query.append(TabUsuario.FLD_CODIGO + " IS NOT NULL ");

        args = new String[ni];

        i = 0;

        if ((codigo != null) && (codigo.trim().length() > 0)) {
            query.append(" AND ");
            query.append(TabUsuario.FLD_CODIGO + " = ? ");
            args[i] = codigo;
            i++;
        }

        if ((login != null) && (login.trim().length() > 0)) {
            query.append(" AND ");
            query.append(TabUsuario.FLD_LOGIN + " = ? ");
            args[i] = login;
            i++;
        }

        try {

            cursor = sql.query(TabUsuario.TBL_USUARIO,
                    new String[]{info},
                    query.toString(), args,
                    null, null, null);

            // No match gives null; with several matches only the first row's value is returned.
            if (cursor.getCount() == 0)
                return null;
            else {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndex(info));
            }

        } finally {
            // fecha o cursor
            if ((cursor!= null) && (!cursor.isClosed()))
                cursor.close();
        }
    }
}
