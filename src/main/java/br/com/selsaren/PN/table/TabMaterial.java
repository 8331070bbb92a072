/*
 * Keeps the list of requestable materials: a text code, a unit and a description. atualizaTabela
 * empties the table and refills it from a Gson-parsed JSON list inside one transaction, instead of
 * using the shared code/description loader, because of the extra unit column. Searches and
 * descriptions go through the usual code/description helpers. getUnidade reads the unit back for a
 * single code.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Material;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Materials (parts) that can be requested (sync code 97). Codes are text.
 */
public class TabMaterial extends Tabela {

	public static String TBL_MATERIAL	= "MATERIAL";
	public static String FLD_CODIGO		= "CODIMATE";
	public static String FLD_UNIDADE	= "UNIDADE";
	public static String FLD_DESCRICAO	= "DESCRICAO";

	/**
	 * The code is text (VARCHAR2), so a lookup compares strings; for example "0010" and "10" are
	 * different materials.
	 */
	public static String SCRIPT_MATERIAL = "CREATE TABLE IF NOT EXISTS " + TBL_MATERIAL + " ( " +
			FLD_CODIGO + " VARCHAR2(10), " +
			FLD_UNIDADE + " VARCHAR2(10), " +
			FLD_DESCRICAO + " VARCHAR2(60));";

	public static String SCRIPT_MATERIAL_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_MATERIAL +
			" ON " + TBL_MATERIAL + " ( " + FLD_CODIGO + " ASC) ";

	public TabMaterial() {
		// The three names follow the script's column order; each row array built in atualizaTabela
		// must use the same order.
		super(new DBSqlDDL_PN(), TBL_MATERIAL, new String[]{FLD_CODIGO, FLD_UNIDADE, FLD_DESCRICAO});
	}

	/**
	 * Reloads the table from a JSON list of Material ({codi, unid, desc}).
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		try {
			// The delete runs inside the transaction before parsing. A null, empty or '#'-prefixed
			// payload therefore commits an empty table.
			conexao.startTransaction();
			sql.delete(TBL_MATERIAL, null, null);

			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				// The payload must be a JSON array of Material objects. Malformed JSON throws, and
				// the catch below rethrows it with the table name.
				List<Material> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<Material>>() {}.getType());
				if (lista != null) {
					for (Material item : lista) {
						// Null entries in the array are skipped rather than failing the load.
						if (item != null) {
							String[] dado = new String[]{item.getCodi(), item.getUnid(), item.getDesc()};
							// A failed insert throws, so commitTransaction is reached only when
							// every row went in.
							if (sql.insert(tabela, getContent(dado)) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
						}
					}
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_MATERIAL + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
		} finally {
			// endTransaction runs on both the success and the failure path.
			conexao.endTransaction();
		}
	}

	@Override
	public boolean consistencia(Context context, String[] colunas) throws Exception {
		// Validation checks only the code column, and the message uses the material label.
		return super.consistencia(context, new String[]{FLD_CODIGO}, colunas, R.string.PN_MATERIAL);
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) throws Exception {
		return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipo, operador, ordenacao, parametros);
	}

	public String getDescricao(String codigo) {
		return super.getDescricao(TBL_MATERIAL, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String codigo = parametros.getInfo(R.integer.CAMPO);
		if (codigo != null)
			return getDescricao(codigo);
		return "";
	}

	/**
	 * @return the unit of the material, or null when the material is not registered
	 */
	public String getUnidade(String codigo) {
		// A null code returns null without running a query.
		if (codigo == null)
			return null;
		Cursor cursor = null;
		try {
			cursor = sql.query(TBL_MATERIAL, new String[]{FLD_UNIDADE}, FLD_CODIGO + " = ?", new String[]{codigo}, null, null, null);
			// When duplicate codes exist, the unit comes from the first row the query returns.
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(0);
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}
}
