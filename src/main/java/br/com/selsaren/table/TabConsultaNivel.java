/*
 * Stores one level of a level-split online query in its own table and reads it back. Each subclass
 * fixes the level, and getInstance maps 0 to 5 to the matching one. atualizaTabela replaces the
 * table's rows from a ConsultaNivel list, storing each level's key in its KEY column and the info
 * serialized with Gson. getLista filters by the parent levels' keys and rebuilds the objects in
 * key order. Both rely on the column layout from script: KEY0 to KEYnivel, then INFO.
 */
package br.com.selsaren.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.database.DBSqlDML;
import br.com.selsaren.model.ConsultaNivel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Base das tabelas de trabalho da consulta online em niveis (CONSULTA_NIVEL_0 .. 5): guardam a
 * resposta da consulta ja separada por nivel, para a tela navegar entre os niveis.
 * <p>
 * Colunas: KEY0 .. KEYn (chaves dos niveis 0 ate o nivel da tabela) e INFO (valores exibidos,
 * lista JSON de texto).
 */
public abstract class TabConsultaNivel {

	public static final String FLD_INFO = "INFO";

	protected DBConnection conexao;
	protected DBSqlDML sql;
	protected final String tabela;
	protected final int nivel;

	/**
	 * Every instance shares the connection that DBConnection.getInstance returns for the given DDL
	 * helper.
	 */
	protected TabConsultaNivel(DBSqlDDL dbSqlDDL, int nivel) {
		this.conexao = DBConnection.getInstance(dbSqlDDL);
		this.sql = new DBSqlDML(conexao);
		this.nivel = nivel;
		this.tabela = getNomeTabela(nivel);
	}

	public static String getNomeTabela(int nivel) {
		return "CONSULTA_NIVEL_" + nivel;
	}

	public static String getFldKey(int nivel) {
		return "KEY" + nivel;
	}

	/**
	 * For level 2 this builds "CREATE TABLE IF NOT EXISTS CONSULTA_NIVEL_2 ( KEY0 VARCHAR2(100),
	 * KEY1 VARCHAR2(100), KEY2 VARCHAR2(100), INFO TEXT );".
	 */
	protected static String script(int nivel) {
		StringBuilder script = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getNomeTabela(nivel) + " ( ");
		for (int i = 0; i <= nivel; i++) {
			script.append(getFldKey(i)).append(" VARCHAR2(100), ");
		}
		return script.append(FLD_INFO).append(" TEXT );").toString();
	}

	/**
	 * The index covers every key column in the same order that getLista sorts by.
	 */
	protected static String scriptIndex(int nivel) {
		StringBuilder script = new StringBuilder("CREATE INDEX IF NOT EXISTS IDX_" + getNomeTabela(nivel)
				+ " ON " + getNomeTabela(nivel) + " (");
		for (int i = 0; i <= nivel; i++) {
			script.append(i > 0 ? ", " : " ").append(getFldKey(i)).append(" ASC");
		}
		return script.append(" )").toString();
	}

	/**
	 * Substitui o conteudo da tabela pelas linhas informadas, numa transacao.
	 */
	public void atualizaTabela(Context contexto, List<ConsultaNivel> lista) throws Exception {
		Gson gson = new Gson();
		try {
			conexao.startTransaction();
			// All rows are cleared first, so the table only ever holds the latest response; the
			// clear and the inserts run in one transaction.
			sql.delete(tabela, null, null);
			for (ConsultaNivel consulta : lista) {
				// Null entries in the list are skipped rather than stored as empty rows.
				if (consulta == null) {
					continue;
				}
				ContentValues cv = new ContentValues();
				for (int i = 0; i <= nivel; i++) {
					cv.put(getFldKey(i), consulta.getKey(i));
				}
				cv.put(FLD_INFO, gson.toJson(consulta.getInfo()));
				// An insert result of -1 aborts the whole load with the G_E015 message and the
				// table name.
				if (sql.insert(tabela, cv) == -1) {
					throw new Exception(contexto.getString(R.string.G_E015) + " [" + tabela + "]");
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			throw Tabela.erroAtualizacao(contexto, tabela, e);
		} finally {
			conexao.endTransaction();
		}
	}

	/**
	 * Linhas deste nivel, na ordem das chaves.
	 *
	 * @param keysPai chaves dos niveis anteriores (0 .. nivel-1) que filtram as linhas; null ou
	 * menos chaves filtram so pelos niveis informados
	 */
	public List<ConsultaNivel> getLista(String[] keysPai) {
		List<ConsultaNivel> lista = new ArrayList<ConsultaNivel>();
		StringBuilder where = new StringBuilder();
		List<String> argumentos = new ArrayList<String>();
		// Only parent levels below this table's level can filter, and null keys are skipped. For
		// example, at level 2, keysPai {"A", null, "X"} gives "KEY0 = ?" with argument "A".
		for (int i = 0; keysPai != null && i < keysPai.length && i < nivel; i++) {
			if (keysPai[i] == null) {
				continue;
			}
			where.append(where.length() > 0 ? " AND " : "").append(getFldKey(i)).append(" = ?");
			argumentos.add(keysPai[i]);
		}
		StringBuilder ordem = new StringBuilder();
		// Keys fill indexes 0 to nivel and INFO sits at nivel+1, matching the cursor indexes read
		// below.
		String[] colunas = new String[nivel + 2];
		for (int i = 0; i <= nivel; i++) {
			colunas[i] = getFldKey(i);
			ordem.append(i > 0 ? ", " : "").append(getFldKey(i));
		}
		colunas[nivel + 1] = FLD_INFO;

		Gson gson = new Gson();
		Cursor cursor = null;
		try {
			cursor = sql.query(tabela, colunas, where.length() > 0 ? where.toString() : null,
					argumentos.isEmpty() ? null : argumentos.toArray(new String[argumentos.size()]),
					null, null, ordem.toString());
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ConsultaNivel consulta = new ConsultaNivel();
					consulta.setNivel(nivel);
					for (int i = 0; i <= nivel; i++) {
						consulta.setKey(i, cursor.getString(i));
					}
					// INFO is read back as a String array, the reverse of the Gson serialization
					// in atualizaTabela.
					consulta.setInfo(gson.fromJson(cursor.getString(nivel + 1), String[].class));
					lista.add(consulta);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return lista;
	}

	/**
	 * Tabela do nivel informado (0 a 5).
	 */
	public static TabConsultaNivel getInstance(DBSqlDDL dbSqlDDL, int nivel) {
		switch (nivel) {
			case 0: return new TabConsultaNivel0(dbSqlDDL);
			case 1: return new TabConsultaNivel1(dbSqlDDL);
			case 2: return new TabConsultaNivel2(dbSqlDDL);
			case 3: return new TabConsultaNivel3(dbSqlDDL);
			case 4: return new TabConsultaNivel4(dbSqlDDL);
			case 5: return new TabConsultaNivel5(dbSqlDDL);
			// Only levels 0 to 5 have tables; any other level is rejected.
			default: throw new IllegalArgumentException("nivel " + nivel);
		}
	}
}
