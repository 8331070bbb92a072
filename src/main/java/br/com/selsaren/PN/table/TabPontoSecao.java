package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.PontoSecao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Work sections allowed per maintenance point (sync code 107).
 * Pairs of point (CODIPOMA) and CODISEOF codes; searches join them with TabSecaoTrabalho to return each code with its
 * description. Without a point the search falls back to the whole TabSecaoTrabalho table.
 */
public class TabPontoSecao extends Tabela {

	public static String TBL_PONTO_SECAO = "PONTO_SECAO";

	public static String FLD_CODIPOMA = "CODIPOMA";
	public static String FLD_CODISEOF = "CODISEOF";

	public static String SCRIPT_PONTO_SECAO = "CREATE TABLE IF NOT EXISTS " + TBL_PONTO_SECAO + " ( " +
			FLD_CODIPOMA + " INTEGER(5), " +
			FLD_CODISEOF + " INTEGER(5));";

	public static String SCRIPT_PONTO_SECAO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_PONTO_SECAO +
			" ON " + TBL_PONTO_SECAO + " ( " + FLD_CODIPOMA + " ASC, " + FLD_CODISEOF + " ASC) ";

	public TabPontoSecao() {
		super(new DBSqlDDL_PN(), TBL_PONTO_SECAO, new String[]{FLD_CODIPOMA, FLD_CODISEOF});
	}

	/**
	 * Deletes every row and inserts the JSON list in one transaction; null entries are skipped and
	 * a payload that is null, empty or starts with '#' leaves the table empty.
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		try {
			conexao.startTransaction();
			sql.delete(TBL_PONTO_SECAO, null, null);

			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				List<PontoSecao> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<PontoSecao>>() {}.getType());

				if (lista != null) {
					for (PontoSecao item : lista) {
						if (item != null) {
							String[] dado = new String[]{item.getCodipoma(), item.getCodiseof()};
							if (sql.insert(tabela, getContent(dado)) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
						}
					}
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_PONTO_SECAO + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}

	/**
	 * values[0] is the point and values[1] the CODISEOF code. Returns true or throws when the pair is
	 * not registered.
	 */
	@Override
	public boolean consistencia(Context c, String[] values) throws Exception {
		if (values == null || values.length < 2)
			throw new Exception(c.getString(R.string.G_E004) + ", " + c.getString(R.string.G_C016));

		Cursor cursor = null;
		try {
			cursor = sql.query(TBL_PONTO_SECAO, null, FLD_CODIPOMA + " = ? AND " + FLD_CODISEOF + " = ?",
					new String[]{values[0], values[1]}, null, null, null);
			if (!cursor.moveToFirst())
				throw new Exception(c.getString(R.string.PN_PONTO) + " / " + c.getString(R.string.PN_SECAO_TRABALHO) + " [" + values[0] + " | " + values[1] + "] " + c.getString(R.string.G_C019));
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
			return new TabSecaoTrabalho().pesquisa(tipo, operador, ordenacao, parametros);

		String tabelas = TBL_PONTO_SECAO + " P, " + TabSecaoTrabalho.TBL_SECAO_TRABALHO + " B";
		String[] colunas = {"B." + TabSecaoTrabalho.FLD_CODIGO, "B." + TabSecaoTrabalho.FLD_DESCRICAO};

		List<String> valores = new ArrayList<>();
		StringBuilder where = new StringBuilder();
		where.append(" P.").append(FLD_CODISEOF).append(" = B.").append(TabSecaoTrabalho.FLD_CODIGO);
		where.append(" AND P.").append(FLD_CODIPOMA).append(" = ? ");
		valores.add(ponto);

		String campo = parametros.getInfo(R.integer.CAMPO);
		if (campo != null) {
			if (tipo == 2 || tipo == -1) {
				where.append(" AND B.").append(TabSecaoTrabalho.FLD_CODIGO).append(" = ? ");
				valores.add(campo);
			} else {
				where.append(" AND B.").append((tipo == 0) ? TabSecaoTrabalho.FLD_CODIGO : TabSecaoTrabalho.FLD_DESCRICAO).append(" LIKE ? ");
				valores.add((operador == 0) ? campo + "%" : "%" + campo + "%");
			}
		}

		String order = (ordenacao == 0) ? "B." + TabSecaoTrabalho.FLD_CODIGO : "B." + TabSecaoTrabalho.FLD_DESCRICAO;

		return configuraLista(sql.query(true, tabelas, colunas, where.toString(), valores.toArray(new String[0]), null, null, order));
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String campo = parametros.getInfo(R.integer.CAMPO);
		if (campo == null || campo.isEmpty())
			return "";
		return new TabSecaoTrabalho().getDescricao(campo);
	}
}
