/*
 * Keeps the PONTO table, which holds codes (CODIPOMA) with a description and a sector (CODISETO),
 * and atualizaTabela replaces it wholesale from JSON. pesquisa builds the selection list. When the
 * FILTRAR_SETOR_PONTO configuration flag is on and an employee code is known, the list is limited
 * to points whose sector is linked to that employee in the TabFuncionarioSetor table. getSetor and
 * getPoma translate between a code and its sector, and the getDescricao overloads return a code's
 * description.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.SismaPN;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Ponto;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabPonto extends Tabela {

    public static String TBL_PONTO = "PONTO";

    public static String FLD_CODIGO         = "CODIPOMA";
    public static String FLD_DESCRICAO      = "DESCRICAO";
    public static String FLD_CODISETO       = "CODISETO";

    public static String SCRIPT_PONTO = "CREATE TABLE IF NOT EXISTS " + TBL_PONTO + " (  "
                                + FLD_CODIGO          + " INTEGER(5),  "
                                + FLD_CODISETO        + " VARCHAR2(5), "
                                + FLD_DESCRICAO       + " VARCHAR2(40) ); ";

    public static String SCRIPT_PONTO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_PONTO + " ON " + TBL_PONTO + " (" + FLD_CODIGO + " ASC) ";


    public TabPonto() {
        super(new DBSqlDDL_PN(), TBL_PONTO, new String[] {FLD_CODIGO, FLD_CODISETO, FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(final Context contexto, final String json) throws Exception {
        try {
            conexao.startTransaction();
            // Every row is deleted first, so the JSON list is a full replacement. Empty, null or
            // '#'-prefixed input leaves the table empty.
            sql.delete(TBL_PONTO, null, null);
            if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                List<Ponto> pontos = gson.fromJson(json, new TypeToken<ArrayList<Ponto>>() {}.getType());
                if (pontos != null && !pontos.isEmpty()) {
                    for (Ponto ponto : pontos) {
                        if (ponto != null) {
                            // The JSON item's codidiv3 value is what goes into the CODISETO
                            // column.
                            String[] valores = {ponto.getCodigo(), ponto.getCodidiv3(), ponto.getDescricao()};
                            if (sql.insert(TBL_PONTO, getContent(valores)) == -1) throw new Exception(contexto.getString(R.string.G_E015) + " [" + TBL_PONTO + "]");
                        }
                    }
                }
                conexao.commitTransaction();
            } else {
                conexao.commitTransaction();
            }
        } catch (Exception excep) {
            throw new Exception(contexto.getString(R.string.G_E027) + "( " + TBL_PONTO + " )" + ((excep.getMessage() != null) ? " - " + excep.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(final Context contexto, final String[] valores) throws Exception {
        // Delegates to Tabela's check keyed on CODIPOMA, with PN_PONTO as the label resource.
        return super.consistencia(contexto, new String[] {FLD_CODIGO}, valores, R.string.PN_PONTO);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int operador, int escolha, int ordem, final ParametrosPesquisa parametro) throws Exception {
        String condicao = "";
        String[] campos = {"P." + FLD_CODIGO, "P." + FLD_DESCRICAO};
        String[] argumentos = null;
        // ordem 0 sorts by code; any other value sorts by description.
        String ordenacao = (ordem == 0) ? "P." + FLD_CODIGO : "P." + FLD_DESCRICAO;
        StringBuilder tabelas = new StringBuilder();
        tabelas.append(TBL_PONTO).append(" P ");
        String func = null;

        StringBuilder filtroCondicao = new StringBuilder();
        // This always-true base condition keeps filtroCondicao non-empty, so every later clause
        // can start with AND.
        filtroCondicao.append(" P.").append(FLD_CODIGO).append(" IS NOT NULL ");
        // When the sector filter is on, the employee comes from parametro's FUNCIONARIO. Without
        // parametro it comes from the logged-in user, unless that user is the
        // LOGIN_SELSAREN_USER_CODI code.
        boolean pontoComFiltro = ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FILTRAR_SETOR_PONTO);
        if (pontoComFiltro) {
            if (parametro != null) {
                func = (String) parametro.get().get(R.integer.FUNCIONARIO);
            } else {
                if (Login.LOGIN_USUARIO_CODI != null && Login.LOGIN_USUARIO_CODI.trim().length() > 0 && !Login.LOGIN_USUARIO_CODI.equalsIgnoreCase(SismaPN.contexto.getString(R.string.LOGIN_SELSAREN_USER_CODI))) func = Login.LOGIN_USUARIO_CODI;
            }
            // func must be numeric, since Integer.valueOf throws on other text. Only a value of
            // zero or more adds the join; otherwise every point is listed without the sector
            // filter.
            if (func != null && func.trim().length() > 0 && Integer.valueOf(func) >= 0) {
                // Implicit join: a point is kept only when the employee has a row for that point's
                // sector.
                tabelas.append(", ").append(TabFuncionarioSetor.TBL_FUNCIONARIO_SETOR).append(" F ");
                filtroCondicao.append(" AND F.").append(TabFuncionarioSetor.FLD_CODISETO).append(" = P.").append(FLD_CODISETO)
                        .append(" AND F.").append(TabFuncionarioSetor.FLD_CODIFUNC).append(" = ").append(func);
            }
        }


        if (filtroCondicao.length() > 0)  condicao += filtroCondicao.toString();
        // operador 2 and -1 mean no text filter. 0 searches the code and any other value searches
        // the description, and parametro must then be non-null because CAMPO is read from it.
        if (operador != 2 && operador != -1) {
            if (filtroCondicao.length() > 0) condicao += " AND ";
            condicao += (operador == 0) ? "P." + FLD_CODIGO : "P." + FLD_DESCRICAO;
            condicao += " LIKE ? ";
            // escolha 0 is a prefix match; any other value is a substring match. For example,
            // operador 0, escolha 0 and CAMPO "12" give "P.CODIPOMA IS NOT NULL AND P.CODIPOMA
            // LIKE ?" with the argument "12%".
            argumentos = new String[] {(escolha == 0) ? (String) parametro.get().get(R.integer.CAMPO) + "%" : "%" + (String) parametro.get().get(R.integer.CAMPO) + "%"};
        }
        return configuraLista(sql.query(tabelas.toString(), campos, condicao, argumentos, null, null, ordenacao));
    }

    public String getDescricao(String codigo) {
        return super.getDescricao(TBL_PONTO, new String[] {FLD_CODIGO}, FLD_DESCRICAO, new String[] {codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametro) {
        String pomaCODI = parametro.getInfo(R.integer.CAMPO);
        // A missing CAMPO returns "" without querying.
        return (pomaCODI == null) ? "" : getDescricao(pomaCODI);
    }

    /**
     * Returns the sector of the first row with this code, or "0" for a null code or when no row
     * matches.
     */
    public String getSetor(final String poma) {
        if (poma == null) return "0";
        String retorno = "0";
        Cursor cursor = null;
        try {
            cursor = sql.query(TBL_PONTO, null, FLD_CODIGO + " = ?", new String[] {poma}, null, null, null);
            if (cursor.moveToFirst()) retorno = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISETO));
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        return retorno;
    }

    /**
     * Reverse lookup. Several points can share a sector, so the first row returned wins; returns
     * "0" when codiseto is null or nothing matches.
     */
    public String getPoma(String codiseto) {
        if (codiseto == null) return "0";
        String retorno = "0";
        Cursor cursor = null;
        try {
            cursor = sql.query(TBL_PONTO, null, FLD_CODISETO + " = ?", new String[] {codiseto}, null, null, null);
            if (cursor.moveToFirst()) retorno = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIGO));
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        return retorno;
    }
}
