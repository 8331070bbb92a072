/*
 * Keeps the local POSICAO table of tyre position code, axle and description, reloaded in full from
 * a JSON list and read by code. atualizaTabela deletes every row and inserts each parsed Posicao
 * inside one transaction. The lookups query by CODIPOSI and never throw for an unknown code: they
 * give "", the code itself, or a Posicao built from the code, so screens work before any load.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Posicao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tyre positions with their axle (EIXO) (sync code 28).
 */
public class TabPosicao extends Tabela {

	public static String TBL_POSICAO	= "POSICAO";
	public static String FLD_CODIGO		= "CODIPOSI";
	public static String FLD_EIXO		= "EIXO";
	public static String FLD_DESCRICAO	= "DESCRICAO";

	public static String SCRIPT_POSICAO = "CREATE TABLE IF NOT EXISTS " + TBL_POSICAO + " ( " +
			FLD_CODIGO + " INTEGER(5), " +
			FLD_EIXO + " INTEGER(3), " +
			FLD_DESCRICAO + " VARCHAR2(40));";

	/**
	 * The index is not unique, so duplicate codes can be stored; the cursor lookups below read
	 * only the first matching row.
	 */
	public static String SCRIPT_POSICAO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_POSICAO +
			" ON " + TBL_POSICAO + " ( " + FLD_CODIGO + " ASC) ";

	public TabPosicao() {
		// The values array built in atualizaTabela follows this same order: code, axle,
		// description.
		super(new DBSqlDDL_PN(), TBL_POSICAO, new String[]{FLD_CODIGO, FLD_EIXO, FLD_DESCRICAO});
	}

	/**
	 * Reloads the table from a JSON list of Posicao ({codiposi, eixo, descricao}).
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		try {
			// The delete and all inserts share one transaction: commitTransaction is reached only
			// after every insert succeeds, and endTransaction in finally runs on both paths.
			conexao.startTransaction();
			sql.delete(TBL_POSICAO, null, null);

			// Null, empty or '#'-prefixed content still commits the delete, so the table ends
			// empty.
			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				List<Posicao> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<Posicao>>() {}.getType());
				if (lista != null) {
					for (Posicao item : lista) {
						// Null entries in the parsed list are skipped rather than inserted.
						if (item != null) {
							String[] dado = new String[]{String.valueOf(item.getCodiposi()), String.valueOf(item.getEixo()), item.getDescricao()};
							// A -1 insert result stops the load; the catch below wraps this
							// message.
							if (sql.insert(tabela, getContent(dado)) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
						}
					}
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			// Every failure is rethrown with G_E027 and the table name; a null message appends
			// "Desconhecido" with no " - " separator.
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_POSICAO + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}

	@Override
	public boolean consistencia(Context context, String[] colunas) throws Exception {
		return super.consistencia(context, new String[]{FLD_CODIGO}, colunas, R.string.PN_POSICAO);
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) throws Exception {
		return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipo, operador, ordenacao, parametros);
	}

	public String getDescricao(String codigo) {
		return super.getDescricao(TBL_POSICAO, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String codigo = parametros.getInfo(R.integer.CAMPO);
		if (codigo != null)
			return getDescricao(codigo);
		return "";
	}

	/**
	 * Description used by the tyre configuration screens; the code itself when the position has
	 * no description.
	 */
	public String getDescricaoPosicao(String codigo) {
		String descricao = getDescricao(codigo);
		// A null or empty description falls back to the code, so position "12" without a
		// description shows as "12".
		return (descricao == null || descricao.isEmpty()) ? codigo : descricao;
	}

	/**
	 * @return the axle of the position, or "" when the position is unknown or has no axle
	 */
	public String getEixoPosicao(String codigo) {
		Cursor cursor = null;
		try {
			cursor = sql.query(TBL_POSICAO, new String[]{FLD_EIXO}, FLD_CODIGO + " = ?", new String[]{codigo}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String eixo = cursor.getString(0);
				// Null, blank or "0" axles count as none: " 0 " gives "", while " 3" gives "3".
				if (eixo != null && !eixo.trim().isEmpty() && !eixo.trim().equals("0"))
					return eixo.trim();
			}
			return "";
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	/**
	 * An unknown position gives axle 0 and its own code as description, so screens can still show
	 * it.
	 */
	public Posicao getPosicao(int codigo) {
		Cursor cursor = null;
		try {
			cursor = sql.query(TBL_POSICAO, new String[]{FLD_EIXO, FLD_DESCRICAO}, FLD_CODIGO + " = ?", new String[]{String.valueOf(codigo)}, null, null, null);
			// A null axle becomes 0; the description is passed as stored, possibly null.
			if (cursor != null && cursor.moveToFirst())
				return new Posicao(codigo, cursor.isNull(0) ? 0 : cursor.getInt(0), cursor.getString(1));
			// Unknown code 7 gives Posicao(7, 0, "7").
			return new Posicao(codigo, 0, String.valueOf(codigo));
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}
}
