package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Codes allowed per maintenance point: pairs of point (CODIPOMA) and the code of a base table (the column named by
 * the subclass). Searches join the pairs with the base table to return each code with its description; without a
 * point the search falls back to the whole base table.
 *
 * @param <T> the JSON row of the sync
 */
public abstract class TabPontoRelacao<T> extends Tabela {

	public static String FLD_CODIPOMA = "CODIPOMA";

	/** Code column of this table. */
	private final String campo;
	/** Label of the base table in the refusal message. */
	private final int idRotulo;
	private final String tabelaBase;
	private final String codigoBase;
	private final String descricaoBase;

	protected TabPontoRelacao(String tabela, String campo, int idRotulo, String tabelaBase, String codigoBase, String descricaoBase) {
		super(new DBSqlDDL_PN(), tabela, new String[]{FLD_CODIPOMA, campo});
		this.campo = campo;
		this.idRotulo = idRotulo;
		this.tabelaBase = tabelaBase;
		this.codigoBase = codigoBase;
		this.descricaoBase = descricaoBase;
	}

	/** CREATE TABLE of a point-pair table. */
	protected static String scriptTabela(String tabela, String campo) {
		return "CREATE TABLE IF NOT EXISTS " + tabela + " ( " +
				FLD_CODIPOMA + " INTEGER(5), " +
				campo + " INTEGER(5));";
	}

	/** CREATE INDEX of a point-pair table. */
	protected static String scriptIndice(String tabela, String campo) {
		return "CREATE INDEX IF NOT EXISTS IDX_" + tabela +
				" ON " + tabela + " ( " + FLD_CODIPOMA + " ASC, " + campo + " ASC) ";
	}

	/** A new instance of the base table (fallback search and descriptions). */
	protected abstract Tabela novaTabelaBase();

	/** Gson type of the JSON list (ArrayList of T). */
	protected abstract Type getTipoLista();

	/** Point and code of one JSON row. */
	protected abstract String[] getPar(T item);

	/**
	 * Deletes every row and inserts the JSON list in one transaction; null entries are skipped and
	 * a payload that is null, empty or starts with '#' leaves the table empty.
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		try {
			conexao.startTransaction();
			sql.delete(tabela, null, null);

			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				List<T> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, getTipoLista());

				if (lista != null) {
					for (T item : lista) {
						if (item != null) {
							if (sql.insert(tabela, getContent(getPar(item))) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
						}
					}
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			throw new Exception(context.getString(R.string.G_E027) + "( " + tabela + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}

	/**
	 * values[0] is the point and values[1] the code. Returns true or throws when the pair is
	 * not registered.
	 */
	@Override
	public boolean consistencia(Context c, String[] values) throws Exception {
		if (values == null || values.length < 2)
			throw new Exception(c.getString(R.string.G_E004) + ", " + c.getString(R.string.G_C016));

		Cursor cursor = null;
		try {
			cursor = sql.query(tabela, null, FLD_CODIPOMA + " = ? AND " + campo + " = ?",
					new String[]{values[0], values[1]}, null, null, null);
			if (!cursor.moveToFirst())
				throw new Exception(c.getString(R.string.PN_PONTO) + " / " + c.getString(idRotulo) + " [" + values[0] + " | " + values[1] + "] " + c.getString(R.string.G_C019));
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return true;
	}

	/**
	 * PONTO restricts the list to the codes linked to that point; CAMPO matches the code exactly
	 * (tipo 2 / -1) or by LIKE on code (tipo 0) or description (other), prefix (operador 0) or
	 * anywhere.
	 */
	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) throws Exception {
		String ponto = (parametros == null) ? null : parametros.getInfo(R.integer.PONTO);
		if (ponto == null || ponto.trim().isEmpty())
			return novaTabelaBase().pesquisa(tipo, operador, ordenacao, parametros);

		String tabelas = tabela + " P, " + tabelaBase + " B";
		String[] colunas = {"B." + codigoBase, "B." + descricaoBase};

		List<String> valores = new ArrayList<>();
		StringBuilder where = new StringBuilder();
		where.append(" P.").append(campo).append(" = B.").append(codigoBase);
		where.append(" AND P.").append(FLD_CODIPOMA).append(" = ? ");
		valores.add(ponto);

		filtraCampo(where, valores, parametros.getInfo(R.integer.CAMPO), "B." + codigoBase, "B." + descricaoBase, tipo, operador);

		String order = (ordenacao == 0) ? "B." + codigoBase : "B." + descricaoBase;

		return configuraLista(sql.query(true, tabelas, colunas, where.toString(), valores.toArray(new String[0]), null, null, order));
	}

	/** Description of the code in CAMPO, read from the base table. */
	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String valorCampo = parametros.getInfo(R.integer.CAMPO);
		if (valorCampo == null || valorCampo.isEmpty())
			return "";
		return novaTabelaBase().getDescricao(tabelaBase, new String[]{codigoBase}, descricaoBase, new String[]{valorCampo});
	}
}
