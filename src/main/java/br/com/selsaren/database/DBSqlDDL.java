package br.com.selsaren.database;

import android.content.Context;

/**
 * Descricao (DDL) do banco de dados do modulo: contexto, nome e versao do banco, e o
 * SQLiteOpenHelper que cria/atualiza as tabelas. O modulo instala apenas um dos dois helpers:
 * {@link DBSqlDDLDefault} (SQLite comum) ou {@link DBSqlDDLCrypto} (SQLCipher), conforme
 * {@link DBConnection#isDatabaseTypeDefault()}.
 * <p>
 * Nome, versao e contexto sao guardados tambem de forma estatica, pois os helpers do modulo os
 * leem (getDataBaseName) antes de existir qualquer conexao.
 */
public class DBSqlDDL {

	private static Context contexto;
	private static String dataBaseName;
	private static int dataBaseVersion;

	/** Ultima DDL criada (usada para abrir a conexao quando o chamador nao tem a DDL). */
	private static DBSqlDDL instanciaAtual;

	private DBSqlDDLDefault dbSqlDDLDefault;
	private DBSqlDDLCrypto dbSqlDDLCrypto;

	/**
	 * Construtor.
	 *
	 * @param context contexto da aplicacao
	 * @param nome nome do banco de dados (ex.: "SISMA_PN")
	 * @param versao versao atual do esquema
	 */
	public DBSqlDDL(Context context, String nome, int versao) {
		if (context != null) {
			Context app = context.getApplicationContext();
			contexto = app != null ? app : context;
		}
		dataBaseName = nome;
		dataBaseVersion = versao;
		instanciaAtual = this;
	}

	static DBSqlDDL getInstanciaAtual() {
		return instanciaAtual;
	}

	public static Context getContexto() {
		return contexto;
	}

	public static String getDataBaseName() {
		return dataBaseName;
	}

	public static int getDataBaseVersion() {
		return dataBaseVersion;
	}

	public void setDBSqlDDLDefault(DBSqlDDLDefault dbSqlDDLDefault) {
		this.dbSqlDDLDefault = dbSqlDDLDefault;
	}

	public void setDBSqlDDLCrypto(DBSqlDDLCrypto dbSqlDDLCrypto) {
		this.dbSqlDDLCrypto = dbSqlDDLCrypto;
	}

	public DBSqlDDLDefault getDBSqlDDLDefault() {
		return dbSqlDDLDefault;
	}

	public DBSqlDDLCrypto getDBSqlDDLCrypto() {
		return dbSqlDDLCrypto;
	}

	/**
	 * Nome do banco desta instancia (o mesmo guardado estaticamente).
	 */
	public String getNome() {
		return dataBaseName;
	}
}
