/*
 * Holds the materials expected for each composition (species, model, system, location, service) in
 * COMPOSICAO_MATERIAL. atualizaTabela flattens the nested JSON into one row per material inside a
 * single transaction. consistencia throws unless the exact six-value combination exists. pesquisa
 * joins with the material table to list materials with their descriptions, narrowed by whichever
 * composition keys are given.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.ComposicaoMaterial;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Materials expected for a composition (species, model, system, location, service) (sync code 90).
 */
public class TabComposicaoMaterial extends Tabela {

	public static String TBL_COMPOSICAO_MATERIAL	= "COMPOSICAO_MATERIAL";
	public static String FLD_CODIESPE				= "CODIESPE";
	public static String FLD_CODIMODE				= "CODIMODE";
	public static String FLD_CODISIST				= "CODISIST";
	public static String FLD_CODILOCA				= "CODILOCA";
	public static String FLD_CODISERV				= "CODISERV";
	public static String FLD_CODIMATE				= "CODIMATE";

	public static String SCRIPT_COMPOSICAO_MATERIAL = "CREATE TABLE IF NOT EXISTS " + TBL_COMPOSICAO_MATERIAL + " ( " +
			FLD_CODIESPE + " INTEGER(5), " +
			FLD_CODIMODE + " INTEGER(5), " +
			FLD_CODISIST + " INTEGER(5), " +
			FLD_CODILOCA + " INTEGER(6), " +
			FLD_CODISERV + " INTEGER(5), " +
			FLD_CODIMATE + " VARCHAR2(10));";

	/**
	 * The index covers the five composition columns but not the material, so a lookup finds the
	 * composition rows by index and then compares the material.
	 */
	public static String SCRIPT_COMPOSICAO_MATERIAL_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_COMPOSICAO_MATERIAL + " ON " + TBL_COMPOSICAO_MATERIAL +
			" (" + FLD_CODIESPE + " ASC, " + FLD_CODIMODE + " ASC, " + FLD_CODISIST + " ASC, " + FLD_CODILOCA + " ASC, " + FLD_CODISERV + " ASC) ";

	public TabComposicaoMaterial() {
		// The column order must match the order of dado in atualizaTabela, with the material last.
		super(new DBSqlDDL_PN(), TBL_COMPOSICAO_MATERIAL, new String[]{FLD_CODIESPE, FLD_CODIMODE, FLD_CODISIST, FLD_CODILOCA, FLD_CODISERV, FLD_CODIMATE});
	}

	/**
	 * Reloads the table from a JSON list of ComposicaoMaterial ({espe, mode, listComp:[{sist, loca,
	 * serv, mate}]}); one row per listComp entry.
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		try {
			conexao.startTransaction();
			sql.delete(TBL_COMPOSICAO_MATERIAL, null, null);

			// A null, empty or '#'-prefixed payload leaves the table empty, and that empty state
			// is committed.
			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				List<ComposicaoMaterial> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<ComposicaoMaterial>>() {}.getType());
				if (lista != null) {
					for (ComposicaoMaterial item : lista) {
						// Null items and items without listComp add no rows and do not abort the
						// load.
						if (item == null || item.getListComp() == null)
							continue;
						for (ComposicaoMaterial.ListComp comp : item.getListComp()) {
							if (comp == null)
								continue;
							// Species and model come from the outer item and are repeated on each
							// row; an item with two listComp entries gives two rows that share
							// espe and mode.
							String[] dado = new String[]{item.getEspe(), item.getMode(), comp.getSist(), comp.getLoca(), comp.getServ(), comp.getMate()};
							// A failed insert throws, so the commit is skipped for the whole load.
							if (sql.insert(tabela, getContent(dado)) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
						}
					}
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_COMPOSICAO_MATERIAL + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}

	/**
	 * valores = {espécie, modelo, sistema, local, serviço, material}; true or throws when the
	 * material is not part of the composition.
	 */
	@Override
	public boolean consistencia(Context context, String[] valores) throws Exception {
		// Unlike TabComposicao2, a short array here is an error, not a false answer.
		if (valores == null || valores.length < 6)
			throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
		Cursor cursor = null;
		try {
			cursor = sql.query(TBL_COMPOSICAO_MATERIAL, null,
					FLD_CODIESPE + " = ? AND " + FLD_CODIMODE + " = ? AND " + FLD_CODISIST + " = ? AND " + FLD_CODILOCA + " = ? AND " + FLD_CODISERV + " = ? AND " + FLD_CODIMATE + " = ?",
					new String[]{valores[0], valores[1], valores[2], valores[3], valores[4], valores[5]}, null, null, null);
			// The error names only the material in valores[5], not the rest of the composition.
			if (cursor == null || !cursor.moveToFirst())
				throw new Exception(context.getString(R.string.PN_COMPOSICAO_MATERIAL) + " [" + valores[5] + "] " + context.getString(R.string.G_C019));
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return true;
	}

	/**
	 * Materials of the composition given by ESPECIE, MODELO, SISTEMA and LOCAL (each
	 * optional), with the material description.
	 */
	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) throws Exception {
		String tabelas = TBL_COMPOSICAO_MATERIAL + " C, " + TabMaterial.TBL_MATERIAL + " M";
		String[] colunas = {"M." + TabMaterial.FLD_CODIGO, "M." + TabMaterial.FLD_DESCRICAO};
		List<String> valores = new ArrayList<>();
		StringBuilder where = new StringBuilder(" C.").append(FLD_CODIMATE).append(" = M.").append(TabMaterial.FLD_CODIGO);
		if (parametros != null) {
			// chaves and campos are parallel arrays: index i pairs a parameter key with its
			// column. Null or empty values add no condition, so with no keys the query lists every
			// material found in any composition.
			int[] chaves = {R.integer.ESPECIE, R.integer.MODELO, R.integer.SISTEMA, R.integer.LOCAL};
			String[] campos = {FLD_CODIESPE, FLD_CODIMODE, FLD_CODISIST, FLD_CODILOCA};
			for (int i = 0; i < chaves.length; i++) {
				String valor = parametros.getInfo(chaves[i]);
				if (valor != null && !valor.isEmpty()) {
					where.append(" AND C.").append(campos[i]).append(" = ? ");
					valores.add(valor);
				}
			}
			// tipo and operador are passed straight through as filtraCampo's mode arguments,
			// together with the material's code and description columns.
			filtraCampo(where, valores, parametros.getInfo(R.integer.CAMPO), "M." + TabMaterial.FLD_CODIGO, "M." + TabMaterial.FLD_DESCRICAO, tipo, operador);
		}
		// An ordenacao of 0 sorts by material code; any other value sorts by description.
		String order = (ordenacao == 0) ? "M." + TabMaterial.FLD_CODIGO : "M." + TabMaterial.FLD_DESCRICAO;
		// The distinct query lists a material once, even when several matching compositions expect
		// it.
		return configuraLista(sql.query(true, tabelas, colunas, where.toString(), valores.toArray(new String[0]), null, null, order));
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String codigo = parametros.getInfo(R.integer.CAMPO);
		if (codigo == null || codigo.isEmpty())
			return "";
		// The description always comes from TabMaterial, so a code is resolved even if no
		// composition uses it.
		return new TabMaterial().getDescricao(codigo);
	}
}
