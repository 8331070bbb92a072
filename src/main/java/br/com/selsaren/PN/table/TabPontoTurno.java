package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shifts allowed per maintenance point (no sync code in this build).
 * Pairs of point (CODIPOMA) and CODITURN codes; searches join them with TabTurno to return each code with its
 * description. Without a point the search falls back to the whole TabTurno table.
 */
public class TabPontoTurno extends Tabela {

	public static String TBL_PONTO_TURNO = "PONTO_TURNO";

	public static String FLD_CODIPOMA = "CODIPOMA";
	public static String FLD_CODITURN = "CODITURN";

	public static String SCRIPT_PONTO_TURNO = "CREATE TABLE IF NOT EXISTS " + TBL_PONTO_TURNO + " ( " +
			FLD_CODIPOMA + " INTEGER(5), " +
			FLD_CODITURN + " INTEGER(5));";

	public static String SCRIPT_PONTO_TURNO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_PONTO_TURNO +
			" ON " + TBL_PONTO_TURNO + " ( " + FLD_CODIPOMA + " ASC, " + FLD_CODITURN + " ASC) ";

	/** JSON row: {"codipoma":..,"coditurn":..} */
	public static class PontoTurno {
		private String codipoma;
		private String coditurn;
		public String getCodipoma() { return codipoma; }
		public String getCoditurn() { return coditurn; }
	}

	public TabPontoTurno() {
		super(new DBSqlDDL_PN(), TBL_PONTO_TURNO, new String[]{FLD_CODIPOMA, FLD_CODITURN});
	}

	/**
	 * Deletes every row and inserts the JSON list in one transaction; null entries are skipped and
	 * a payload that is null, empty or starts with '#' leaves the table empty.
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		try {
			conexao.startTransaction();
			sql.delete(TBL_PONTO_TURNO, null, null);

			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				List<TabPontoTurno.PontoTurno> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<TabPontoTurno.PontoTurno>>() {}.getType());

				if (lista != null) {
					for (TabPontoTurno.PontoTurno item : lista) {
						if (item != null) {
							String[] dado = new String[]{item.getCodipoma(), item.getCoditurn()};
							if (sql.insert(tabela, getContent(dado)) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
						}
					}
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_PONTO_TURNO + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}

	/**
	 * values[0] is the point and values[1] the CODITURN code. Returns true or throws when the pair is
	 * not registered.
	 */
	@Override
	public boolean consistencia(Context c, String[] values) throws Exception {
		if (values == null || values.length < 2)
			throw new Exception(c.getString(R.string.G_E004) + ", " + c.getString(R.string.G_C016));

		Cursor cursor = null;
		try {
			cursor = sql.query(TBL_PONTO_TURNO, null, FLD_CODIPOMA + " = ? AND " + FLD_CODITURN + " = ?",
					new String[]{values[0], values[1]}, null, null, null);
			if (!cursor.moveToFirst())
				throw new Exception(c.getString(R.string.PN_PONTO) + " / " + c.getString(R.string.PN_TURNO) + " [" + values[0] + " | " + values[1] + "] " + c.getString(R.string.G_C019));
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
			return new TabTurno().pesquisa(tipo, operador, ordenacao, parametros);

		String tabelas = TBL_PONTO_TURNO + " P, " + TabTurno.TBL_TURNO + " B";
		String[] colunas = {"B." + TabTurno.FLD_CODITURN, "B." + TabTurno.FLD_DESCRICAO};

		List<String> valores = new ArrayList<>();
		StringBuilder where = new StringBuilder();
		where.append(" P.").append(FLD_CODITURN).append(" = B.").append(TabTurno.FLD_CODITURN);
		where.append(" AND P.").append(FLD_CODIPOMA).append(" = ? ");
		valores.add(ponto);

		String campo = parametros.getInfo(R.integer.CAMPO);
		if (campo != null) {
			if (tipo == 2 || tipo == -1) {
				where.append(" AND B.").append(TabTurno.FLD_CODITURN).append(" = ? ");
				valores.add(campo);
			} else {
				where.append(" AND B.").append((tipo == 0) ? TabTurno.FLD_CODITURN : TabTurno.FLD_DESCRICAO).append(" LIKE ? ");
				valores.add((operador == 0) ? campo + "%" : "%" + campo + "%");
			}
		}

		String order = (ordenacao == 0) ? "B." + TabTurno.FLD_CODITURN : "B." + TabTurno.FLD_DESCRICAO;

		return configuraLista(sql.query(true, tabelas, colunas, where.toString(), valores.toArray(new String[0]), null, null, order));
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String campo = parametros.getInfo(R.integer.CAMPO);
		if (campo == null || campo.isEmpty())
			return "";
		return new TabTurno().getDescricao(campo);
	}
}
