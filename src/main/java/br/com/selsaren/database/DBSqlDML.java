package br.com.selsaren.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Comandos DML (consulta, insercao, alteracao e exclusao) sobre a conexao do modulo, qualquer
 * que seja o tipo de banco (SQLite comum ou SQLCipher). Os valores vao sempre como parametros.
 */
public class DBSqlDML {

	private final DBConnection conexao;

	public DBSqlDML(DBConnection conexao) {
		this.conexao = conexao;
	}

	public DBConnection getConexao() {
		return conexao;
	}

	public Cursor query(String tabela, String[] colunas, String where, String[] whereArgs, String groupBy, String having, String orderBy) {
		return query(false, tabela, colunas, where, whereArgs, groupBy, having, orderBy, null);
	}

	public Cursor query(String tabela, String[] colunas, String where, String[] whereArgs, String groupBy, String having, String orderBy, String limit) {
		return query(false, tabela, colunas, where, whereArgs, groupBy, having, orderBy, limit);
	}

	public Cursor query(boolean distinct, String tabela, String[] colunas, String where, String[] whereArgs, String groupBy, String having, String orderBy) {
		return query(distinct, tabela, colunas, where, whereArgs, groupBy, having, orderBy, null);
	}

	public Cursor query(boolean distinct, String tabela, String[] colunas, String where, String[] whereArgs, String groupBy, String having, String orderBy, String limit) {
		if (getConexao().isTipoDefault()) {
			return getConexao().getDataBaseDefault().query(distinct, tabela, colunas, where, whereArgs, groupBy, having, orderBy, limit);
		}
		return getConexao().getDataBaseCrypto().query(distinct, tabela, colunas, where, whereArgs, groupBy, having, orderBy, limit);
	}

	public Cursor rawQuery(String sql, String[] args) {
		if (getConexao().isTipoDefault()) {
			return getConexao().getDataBaseDefault().rawQuery(sql, args);
		}
		return getConexao().getDataBaseCrypto().rawQuery(sql, args);
	}

	/**
	 * @return id da linha inserida ou -1 em caso de erro
	 */
	public long insert(String tabela, ContentValues valores) {
		return insert(tabela, null, valores);
	}

	/**
	 * @return id da linha inserida ou -1 em caso de erro
	 */
	public long insert(String tabela, String nullColumnHack, ContentValues valores) {
		if (getConexao().isTipoDefault()) {
			return getConexao().getDataBaseDefault().insert(tabela, nullColumnHack, valores);
		}
		return getConexao().getDataBaseCrypto().insert(tabela, nullColumnHack, valores);
	}

	/**
	 * Insere e lanca excecao em caso de erro (em vez de devolver -1).
	 */
	public long insertOrThrow(String tabela, String nullColumnHack, ContentValues valores) throws Exception {
		if (getConexao().isTipoDefault()) {
			return getConexao().getDataBaseDefault().insertOrThrow(tabela, nullColumnHack, valores);
		}
		return getConexao().getDataBaseCrypto().insertOrThrow(tabela, nullColumnHack, valores);
	}

	/**
	 * @return quantidade de linhas alteradas
	 */
	public int update(String tabela, ContentValues valores, String where, String[] whereArgs) {
		if (getConexao().isTipoDefault()) {
			return getConexao().getDataBaseDefault().update(tabela, valores, where, whereArgs);
		}
		return getConexao().getDataBaseCrypto().update(tabela, valores, where, whereArgs);
	}

	/**
	 * @return quantidade de linhas excluidas
	 */
	public int delete(String tabela, String where, String[] whereArgs) {
		if (getConexao().isTipoDefault()) {
			return getConexao().getDataBaseDefault().delete(tabela, where, whereArgs);
		}
		return getConexao().getDataBaseCrypto().delete(tabela, where, whereArgs);
	}

	public void execSQL(String sql, Object[] args) {
		if (getConexao().isTipoDefault()) {
			getConexao().getDataBaseDefault().execSQL(sql, args);
		} else {
			getConexao().getDataBaseCrypto().execSQL(sql, args);
		}
	}
}
