package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.EstoqueMaterial;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Materials kept in each stock (almoxarifado) of a branch. The requisition searches its materials
 * here, joined with TabMaterial for the description (no sync code in this build).
 */
public class TabEstoqueMaterial extends Tabela {

	public static String TBL_ESTOQUE_MATERIAL	= "ESTOQUE_MATERIAL";
	public static String FLD_CODIDIV3			= "CODIDIV3";
	public static String FLD_CODIALMOX			= "CODIALMOX";
	public static String FLD_CODIMATE			= "CODIMATE";

	public static String SCRIPT_ESTOQUE_MATERIAL = "CREATE TABLE IF NOT EXISTS " + TBL_ESTOQUE_MATERIAL + " ( " +
			FLD_CODIDIV3 + " VARCHAR2(5), " +
			FLD_CODIALMOX + " VARCHAR2(10), " +
			FLD_CODIMATE + " VARCHAR2(10));";

	public static String SCRIPT_ESTOQUE_MATERIAL_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_ESTOQUE_MATERIAL +
			" ON " + TBL_ESTOQUE_MATERIAL + " ( " + FLD_CODIALMOX + " ASC, " + FLD_CODIMATE + " ASC) ";

	public TabEstoqueMaterial() {
		super(new DBSqlDDL_PN(), TBL_ESTOQUE_MATERIAL, new String[]{FLD_CODIDIV3, FLD_CODIALMOX, FLD_CODIMATE});
	}

	/**
	 * Reloads the table from a JSON list of EstoqueMaterial ({div3, esto, mate}).
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		try {
			conexao.startTransaction();
			sql.delete(TBL_ESTOQUE_MATERIAL, null, null);

			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				List<EstoqueMaterial> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<EstoqueMaterial>>() {}.getType());
				if (lista != null) {
					for (EstoqueMaterial item : lista) {
						if (item != null) {
							String[] dado = new String[]{item.getDiv3(), item.getEsto(), item.getMate()};
							if (sql.insert(tabela, getContent(dado)) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
						}
					}
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_ESTOQUE_MATERIAL + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}

	/**
	 * dados = {filial, estoque, material}. A blank filial is not filtered. Returns true or throws
	 * when the material is not kept in that stock. The link is enforced only when the table holds
	 * links: an empty table (never downloaded, no sync code in this build) refuses nothing.
	 */
	@Override
	public boolean consistencia(Context context, String[] dados) throws Exception {
		if (dados == null || dados.length < 3)
			throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));

		String where = FLD_CODIALMOX + " = ? AND " + FLD_CODIMATE + " = ?";
		String[] valores = new String[]{dados[1], dados[2]};
		if (dados[0] != null && !dados[0].trim().isEmpty()) {
			where += " AND " + FLD_CODIDIV3 + " = ?";
			valores = new String[]{dados[1], dados[2], dados[0]};
		}

		Cursor cursor = null;
		try {
			cursor = sql.query(TBL_ESTOQUE_MATERIAL, null, where, valores, null, null, null);
			if (cursor == null || !cursor.moveToFirst()) {
				if (cursor != null)
					cursor.close();
				cursor = sql.query(TBL_ESTOQUE_MATERIAL, null, null, null, null, null, null, "1");
				if (cursor != null && cursor.moveToFirst())
					throw new Exception(context.getString(R.string.PN_MATERIAL) + " [ " + dados[2] + " ] / " + context.getString(R.string.PN_ESTOQUE) + " [ " + dados[1] + " ] " + context.getString(R.string.G_C019));
			}
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return true;
	}

	/**
	 * Lists the materials of one stock: the stock comes in ESTOQUE or, from the requisition form,
	 * in PONTO (origin field); FILIAL narrows the branch. Without a stock every material is listed.
	 */
	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) throws Exception {
		String estoque = null;
		String filial = null;
		if (parametros != null) {
			estoque = parametros.getInfo(R.integer.ESTOQUE);
			if (estoque == null || estoque.isEmpty())
				estoque = parametros.getInfo(R.integer.PONTO);
			filial = parametros.getInfo(R.integer.FILIAL);
		}
		if (estoque == null || estoque.trim().isEmpty())
			return new TabMaterial().pesquisa(tipo, operador, ordenacao, parametros);

		String tabelas = TBL_ESTOQUE_MATERIAL + " E, " + TabMaterial.TBL_MATERIAL + " M";
		String[] colunas = {"M." + TabMaterial.FLD_CODIGO, "M." + TabMaterial.FLD_DESCRICAO};

		List<String> valores = new ArrayList<>();
		StringBuilder where = new StringBuilder(" E.").append(FLD_CODIMATE).append(" = M.").append(TabMaterial.FLD_CODIGO);
		where.append(" AND E.").append(FLD_CODIALMOX).append(" = ? ");
		valores.add(estoque);
		if (filial != null && !filial.trim().isEmpty()) {
			where.append(" AND E.").append(FLD_CODIDIV3).append(" = ? ");
			valores.add(filial);
		}

		filtraCampo(where, valores, parametros.getInfo(R.integer.CAMPO), "M." + TabMaterial.FLD_CODIGO, "M." + TabMaterial.FLD_DESCRICAO, tipo, operador);
		String order = (ordenacao == 0) ? "M." + TabMaterial.FLD_CODIGO : "M." + TabMaterial.FLD_DESCRICAO;

		return configuraLista(sql.query(true, tabelas, colunas, where.toString(), valores.toArray(new String[0]), null, null, order));
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String codigo = parametros.getInfo(R.integer.CAMPO);
		if (codigo == null || codigo.isEmpty())
			return "";
		return new TabMaterial().getDescricao(codigo);
	}
}
