/*
 * Keeps the list of maintenance points in a local table and answers lookups on it. atualizaTabela
 * replaces every row from the sync JSON inside one transaction. consistencia, pesquisa and the
 * getDescricao overloads pass the code and description columns to Tabela helpers, and getEstoque
 * reads the CODIESTO stored for one point.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.PontoManut;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maintenance points of the OM module with their branch (CODIDIV3) and stock (CODIESTO)
 * (sync code 117).
 */
public class TabPontoManut extends Tabela {

	public static String TBL_PONTO_MANUT	= "PONTO_MANUT";
	public static String FLD_CODIGO			= "CODIPOMA";
	public static String FLD_CODIDIV3		= "CODIDIV3";
	public static String FLD_CODIESTO		= "CODIESTO";
	public static String FLD_DESCRICAO		= "DESCRICAO";

	public static String SCRIPT_PONTO_MANUT = "CREATE TABLE IF NOT EXISTS " + TBL_PONTO_MANUT + " ( " +
			FLD_CODIGO + " INTEGER(5), " +
			FLD_CODIDIV3 + " VARCHAR2(5), " +
			FLD_CODIESTO + " VARCHAR2(10), " +
			FLD_DESCRICAO + " VARCHAR2(40));";

	/**
	 * Indexes CODIPOMA, the column that getEstoque and getDescricao filter on.
	 */
	public static String SCRIPT_PONTO_MANUT_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_PONTO_MANUT +
			" ON " + TBL_PONTO_MANUT + " ( " + FLD_CODIGO + " ASC) ";

	public TabPontoManut() {
		super(new DBSqlDDL_PN(), TBL_PONTO_MANUT, new String[]{FLD_CODIGO, FLD_CODIDIV3, FLD_CODIESTO, FLD_DESCRICAO});
	}

	/**
	 * Reloads the table from a JSON list of PontoManut ({codipoma, codidiv3, codiesto, descricao}).
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		try {
			conexao.startTransaction();
			sql.delete(TBL_PONTO_MANUT, null, null);

			// Same rule as the parameter table: a null, empty or '#'-prefixed payload leaves the
			// table empty after the committed delete.
			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				List<PontoManut> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<PontoManut>>() {}.getType());
				if (lista != null) {
					for (PontoManut item : lista) {
						if (item != null) {
							// Values follow the constructor's column order: code, CODIDIV3,
							// CODIESTO, description; the CODIDIV3 slot is filled from getCodiSeto.
							String[] dado = new String[]{item.getCodiPoma(), item.getCodiSeto(), item.getCodiEsto(), item.getDescricao()};
							if (sql.insert(tabela, getContent(dado)) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
						}
					}
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			// Any failure, including an insert that returns -1, skips the commit and is rethrown
			// with the G_E027 text and the table name.
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_PONTO_MANUT + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}

	@Override
	public boolean consistencia(Context context, String[] colunas) throws Exception {
		return super.consistencia(context, new String[]{FLD_CODIGO}, colunas, R.string.PN_PONTO);
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) throws Exception {
		return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipo, operador, ordenacao, parametros);
	}

	public String getDescricao(String codigo) {
		return super.getDescricao(TBL_PONTO_MANUT, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		// CAMPO holds the point code; with no code the description is empty.
		String codigo = parametros.getInfo(R.integer.CAMPO);
		if (codigo != null)
			return getDescricao(codigo);
		return "";
	}

	/**
	 * @return the stock (almoxarifado) of the point, or "" when the point is unknown
	 */
	public String getEstoque(String ponto) {
		Cursor cursor = null;
		try {
			// Filters on the point code only; when several rows share a code, the first row the
			// cursor returns is used.
			cursor = sql.query(TBL_PONTO_MANUT, new String[]{FLD_CODIESTO}, FLD_CODIGO + " = ?", new String[]{ponto}, null, null, null);
			// A point that is missing and a point whose CODIESTO is null both give "", so callers
			// cannot tell the two apart.
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null)
				return cursor.getString(0);
			return "";
		} finally {
			// Closes the cursor on both the return path and the exception path.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}
}
