/*
 * Keeps the COMPOSICAO2 table, which maps a grouping of mechanical class, operational class and
 * model to its allowed system and location pairs, and answers lookups against it. atualizaTabela
 * empties the table and refills it from a JSON list inside one transaction. consistencia checks
 * one full five-value combination. pesquisaSistema and pesquisaLocal share pesquisaVinculo: it
 * first uses possuiAgrupamento to check that the grouping has any row, then joins with the system
 * or location table. pesquisa answers with the system list.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Composicao2;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mechanical composition by grouping: (mechanical class, operational class, model) -> (system,
 * location) (sync code 138). TabComposicao asks this table first; a grouping without rows here
 * makes pesquisaSistema/pesquisaLocal answer null and consistencia false, so TabComposicao falls
 * back to its own triples.
 */
public class TabComposicao2 extends Tabela {

	public static String TBL_COMPOSICAO2	= "COMPOSICAO2";
	public static String FLD_CODICLME		= "CODICLME";
	public static String FLD_CODICLOP		= "CODICLOP";
	public static String FLD_IDMODE			= "IDMODE";
	public static String FLD_CODISIST		= "CODISIST";
	public static String FLD_CODILOCAL		= "CODILOCAL";

	public static String SCRIPT_COMPOSICAO2 = "CREATE TABLE IF NOT EXISTS " + TBL_COMPOSICAO2 + " ( " +
			FLD_CODICLME + " INTEGER(5), " +
			FLD_CODICLOP + " INTEGER(5), " +
			FLD_IDMODE + " INTEGER(5), " +
			FLD_CODISIST + " INTEGER(5), " +
			FLD_CODILOCAL + " INTEGER(6));";

	/**
	 * Both indexes lead with the three grouping columns, so equality lookups on a grouping can use
	 * either one; they differ only in whether system or location comes fourth.
	 */
	public static String SCRIPT_COMPOSICAO2_INDEX_SIST_LOCA = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_COMPOSICAO2 + "_SIST_LOCA ON " + TBL_COMPOSICAO2 +
			" (" + FLD_CODICLME + " ASC, " + FLD_CODICLOP + " ASC, " + FLD_IDMODE + " ASC, " + FLD_CODISIST + " ASC, " + FLD_CODILOCAL + " ASC) ";

	public static String SCRIPT_COMPOSICAO2_INDEX_LOCA_SIST = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_COMPOSICAO2 + "_LOCA_SIST ON " + TBL_COMPOSICAO2 +
			" (" + FLD_CODICLME + " ASC, " + FLD_CODICLOP + " ASC, " + FLD_IDMODE + " ASC, " + FLD_CODILOCAL + " ASC, " + FLD_CODISIST + " ASC) ";

	public TabComposicao2() {
		// The column order here matches the order of the values that atualizaTabela builds for
		// each row: clme, clop, idmod, sist, loca.
		super(new DBSqlDDL_PN(), TBL_COMPOSICAO2, new String[]{FLD_CODICLME, FLD_CODICLOP, FLD_IDMODE, FLD_CODISIST, FLD_CODILOCAL});
	}

	/**
	 * Reloads the table from a JSON list of Composicao2 ({clme, clop, idmod, sist, loca}).
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		try {
			// The delete and every insert share this transaction; commitTransaction is reached
			// only after all inserts succeed, and any exception skips it while endTransaction in
			// finally still closes the transaction.
			conexao.startTransaction();
			sql.delete(TBL_COMPOSICAO2, null, null);

			// A null, empty or '#'-prefixed payload skips parsing, so the table stays empty after
			// the delete and that empty state is still committed.
			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				List<Composicao2> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<Composicao2>>() {}.getType());
				if (lista != null) {
					for (Composicao2 item : lista) {
						if (item != null) {
							String[] dado = new String[]{item.getClme(), item.getClop(), item.getIdmod(), item.getSist(), item.getLoca()};
							// An insert that returns -1 aborts the whole load; the catch below
							// wraps this message.
							if (sql.insert(tabela, getContent(dado)) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
						}
					}
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			// When the cause has no message, "Desconhecido" is appended directly after the table
			// name, with no separator.
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_COMPOSICAO2 + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}

	/**
	 * campos = {clme, sistema, local, modelo, classe operacional} (TabComposicao's layout). Returns
	 * true when the grouping holds this system/location, false otherwise (never throws for a
	 * missing row, so the caller can fall back).
	 */
	@Override
	public boolean consistencia(Context context, String[] campos) throws Exception {
		// A short or null array answers false instead of throwing, so TabComposicao can still try
		// its own triples.
		if (campos == null || campos.length < 5)
			return false;
		Cursor cursor = null;
		try {
			// The campos indexes follow TabComposicao's layout, not the column order: [0] clme,
			// [1] system, [2] location, [3] model, [4] operational class.
			cursor = sql.query(TBL_COMPOSICAO2, null,
					FLD_CODICLME + " = ? AND " + FLD_CODISIST + " = ? AND " + FLD_CODILOCAL + " = ? AND " + FLD_IDMODE + " = ? AND " + FLD_CODICLOP + " = ?",
					new String[]{campos[0], campos[1], campos[2], campos[3], campos[4]}, null, null, null);
			return cursor != null && cursor.moveToFirst();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) throws Exception {
		// The arguments shift names on the way: tipo becomes filtro, operador becomes tipo, and
		// ordenacao becomes ordem.
		return pesquisaSistema(tipo, operador, ordenacao, parametros);
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String codigo = parametros.getInfo(R.integer.CAMPO);
		if (codigo == null || codigo.isEmpty())
			return "";
		return new TabSistema().getDescricao(codigo);
	}

	/**
	 * Systems of the grouping (CLASSE_MECANICA, MODELO, CLASSE_OPERACIONAL), optionally of one
	 * LOCAL. Null when the grouping has no rows here.
	 */
	public List<HashMap<String, String>> pesquisaSistema(int filtro, int tipo, int ordem, ParametrosPesquisa parametros) {
		return pesquisaVinculo(filtro, tipo, ordem, parametros, true);
	}

	/**
	 * Locations of the grouping, optionally of one SISTEMA. Null when the grouping has no rows here.
	 */
	public List<HashMap<String, String>> pesquisaLocal(int filtro, int tipo, int ordem, ParametrosPesquisa parametros) {
		return pesquisaVinculo(filtro, tipo, ordem, parametros, false);
	}

	private List<HashMap<String, String>> pesquisaVinculo(int filtro, int tipo, int ordem, ParametrosPesquisa parametros, boolean sistema) {
		if (parametros == null)
			return null;
		String clme = parametros.getInfo(R.integer.CLASSE_MECANICA);
		String mode = parametros.getInfo(R.integer.MODELO);
		String clop = parametros.getInfo(R.integer.CLASSE_OPERACIONAL);
		// Null here means the grouping is incomplete or absent, and TabComposicao reads it that
		// way; a grouping that has rows gets the list from configuraLista, even when the extra
		// filters match nothing.
		if (clme == null || mode == null || clop == null || !possuiAgrupamento(clme, mode, clop))
			return null;

		// The flag picks the side of the join. For example, sistema=true joins C.CODISIST to the
		// system code and returns system descriptions.
		String tabelaBase = sistema ? TabSistema.TBL_SISTEMA : TabLocal.TBL_LOCAL;
		String codigoBase = sistema ? TabSistema.FLD_CODIGO : TabLocal.FLD_CODIGO;
		String descricaoBase = sistema ? TabSistema.FLD_DESCRICAO : TabLocal.FLD_DESCRICAO;
		String campoVinculo = sistema ? FLD_CODISIST : FLD_CODILOCAL;

		String tabelas = TBL_COMPOSICAO2 + " C, " + tabelaBase + " B";
		String[] colunas = {"C." + campoVinculo, "B." + descricaoBase};

		List<String> valores = new ArrayList<>();
		StringBuilder where = new StringBuilder(" C.").append(campoVinculo).append(" = B.").append(codigoBase);
		where.append(" AND C.").append(FLD_CODICLME).append(" = ? AND C.").append(FLD_IDMODE).append(" = ? AND C.").append(FLD_CODICLOP).append(" = ? ");
		valores.add(clme);
		valores.add(mode);
		valores.add(clop);

		// When listing systems, LOCAL narrows the list; when listing locations, SISTEMA does. Only
		// null skips this filter, so an empty string is bound as a value.
		String filtroOutro = parametros.getInfo(sistema ? R.integer.LOCAL : R.integer.SISTEMA);
		if (filtroOutro != null) {
			where.append(" AND C.").append(sistema ? FLD_CODILOCAL : FLD_CODISIST).append(" = ? ");
			valores.add(filtroOutro);
		}

		filtraCampo(where, valores, parametros.getInfo(R.integer.CAMPO), "C." + campoVinculo, "B." + descricaoBase, filtro, tipo);
		// Any non-zero ordem sorts by description; zero sorts by code.
		String orderBy = (ordem != 0) ? "B." + descricaoBase : "C." + campoVinculo;

		// The distinct query collapses repeated codes. A system linked to three locations of the
		// grouping appears once in the system list.
		return configuraLista(sql.query(true, tabelas, colunas, where.toString(), valores.toArray(new String[0]), null, null, orderBy));
	}

	private boolean possuiAgrupamento(String clme, String mode, String clop) {
		Cursor cursor = null;
		try {
			// Limit "1" is enough, because only the existence of a row is tested.
			cursor = sql.query(TBL_COMPOSICAO2, new String[]{FLD_CODICLME}, FLD_CODICLME + " = ? AND " + FLD_IDMODE + " = ? AND " + FLD_CODICLOP + " = ?",
					new String[]{clme, mode, clop}, null, null, null, "1");
			return cursor != null && cursor.moveToFirst();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}
}
