package br.com.selsaren.database;

import android.content.Context;

import java.util.HashMap;

import br.com.selsaren.util.AppPreferences;

/**
 * Conexao unica (por nome de banco) com o banco de dados do modulo.
 * <p>
 * O tipo de banco vem da preferencia {@link AppPreferences#isDatabaseTypeDefault()}: SQLite comum
 * (padrao) ou SQLCipher. A DDL ({@link DBSqlDDL}) traz o helper correspondente, que cria ou
 * atualiza as tabelas na primeira abertura.
 * <p>
 * Transacoes: {@code startTransaction(); try { ...; commitTransaction(); } finally { endTransaction(); }}.
 * commitTransaction apenas marca a transacao como bem sucedida (pode ser chamado mais de uma vez);
 * endTransaction efetiva ou desfaz. Transacoes podem ser aninhadas: so a mais externa grava.
 */
public class DBConnection {

	private static final HashMap<String, DBConnection> instancias = new HashMap<String, DBConnection>();

	private final DBSqlDDL dbSqlDDL;
	private final boolean tipoDefault;

	private android.database.sqlite.SQLiteDatabase dataBaseDefault;
	private net.sqlcipher.database.SQLiteDatabase dataBaseCrypto;

	/**
	 * Quantidade de transacoes abertas (aninhadas) nesta conexao.
	 */
	private int nivelTransacao = 0;

	private DBConnection(DBSqlDDL dbSqlDDL) {
		this.dbSqlDDL = dbSqlDDL;
		this.tipoDefault = isDatabaseTypeDefault();
		abrir();
	}

	/**
	 * Recupera a conexao do banco descrito pela DDL, abrindo-a na primeira chamada.
	 *
	 * @param dbSqlDDL DDL do modulo (nome, versao e helper)
	 * @return conexao compartilhada
	 */
	public static synchronized DBConnection getInstance(DBSqlDDL dbSqlDDL) {
		String nome = DBSqlDDL.getDataBaseName();
		DBConnection conexao = instancias.get(nome);
		if (conexao == null || !conexao.isAberta()) {
			conexao = new DBConnection(dbSqlDDL);
			instancias.put(nome, conexao);
		}
		return conexao;
	}

	/**
	 * Conexao do banco corrente, aberta com a ultima DDL criada (usada quando o chamador nao tem a
	 * DDL, ex.: tabela recriada de um Parcel).
	 *
	 * @throws IllegalStateException se nenhuma DDL foi criada ainda
	 */
	static synchronized DBConnection getInstanceAtual() {
		DBConnection conexao = instancias.get(DBSqlDDL.getDataBaseName());
		if (conexao != null && conexao.isAberta()) {
			return conexao;
		}
		DBSqlDDL ddl = DBSqlDDL.getInstanciaAtual();
		if (ddl == null) {
			throw new IllegalStateException("Banco de dados nao configurado");
		}
		return getInstance(ddl);
	}

	/**
	 * Indica se o banco usado e o SQLite comum (true, padrao) ou o SQLCipher (false). Le a
	 * preferencia do aparelho; sem contexto disponivel, usa o padrao.
	 */
	public static boolean isDatabaseTypeDefault() {
		Context contexto = DBSqlDDL.getContexto();
		if (contexto == null) {
			return true;
		}
		return new AppPreferences(contexto).isDatabaseTypeDefault();
	}

	/**
	 * Fecha todas as conexoes abertas (usado ao trocar o tipo de banco ou ao apagar o banco).
	 */
	public static synchronized void fecharConexoes() {
		for (DBConnection conexao : instancias.values()) {
			conexao.fechar();
		}
		instancias.clear();
	}

	private void abrir() {
		if (tipoDefault) {
			DBSqlDDLDefault helper = dbSqlDDL.getDBSqlDDLDefault();
			if (helper == null) {
				throw new IllegalStateException("DBSqlDDLDefault nao configurado para " + DBSqlDDL.getDataBaseName());
			}
			dataBaseDefault = helper.getWritableDatabase();
		} else {
			DBSqlDDLCrypto helper = dbSqlDDL.getDBSqlDDLCrypto();
			if (helper == null) {
				throw new IllegalStateException("DBSqlDDLCrypto nao configurado para " + DBSqlDDL.getDataBaseName());
			}
			dataBaseCrypto = helper.getWritableDatabase(new AppPreferences(DBSqlDDL.getContexto()).getChaveBancoDados());
		}
	}

	private void fechar() {
		if (dataBaseDefault != null && dataBaseDefault.isOpen()) {
			dataBaseDefault.close();
		}
		if (dataBaseCrypto != null && dataBaseCrypto.isOpen()) {
			dataBaseCrypto.close();
		}
	}

	boolean isAberta() {
		if (tipoDefault) {
			return dataBaseDefault != null && dataBaseDefault.isOpen();
		}
		return dataBaseCrypto != null && dataBaseCrypto.isOpen();
	}

	/**
	 * Inicia uma transacao (exclusiva).
	 */
	public synchronized void startTransaction() {
		if (!isAberta()) {
			getInstanceAtual().startTransaction();
			return;
		}
		if (tipoDefault) {
			dataBaseDefault.beginTransaction();
		} else {
			dataBaseCrypto.beginTransaction();
		}
		nivelTransacao++;
	}

	/**
	 * Marca a transacao corrente como bem sucedida; a gravacao ocorre em endTransaction.
	 */
	public synchronized void commitTransaction() {
		if (!isAberta()) {
			getInstanceAtual().commitTransaction();
			return;
		}
		if (nivelTransacao <= 0) {
			return;
		}
		try {
			if (tipoDefault) {
				dataBaseDefault.setTransactionSuccessful();
			} else {
				dataBaseCrypto.setTransactionSuccessful();
			}
		} catch (IllegalStateException e) {
			// Ja marcada como bem sucedida (commit repetido no mesmo nivel): nada a fazer.
		}
	}

	/**
	 * Encerra a transacao corrente: grava se commitTransaction foi chamado, senao desfaz.
	 */
	public synchronized void endTransaction() {
		if (!isAberta()) {
			getInstanceAtual().endTransaction();
			return;
		}
		if (nivelTransacao <= 0) {
			return;
		}
		if (tipoDefault) {
			dataBaseDefault.endTransaction();
		} else {
			dataBaseCrypto.endTransaction();
		}
		nivelTransacao--;
	}

	public boolean isTipoDefault() {
		return tipoDefault;
	}

	/**
	 * Banco desta conexao ou, se ela foi fechada (fecharConexoes), o da conexao aberta do banco
	 * corrente: quem guardou a conexao continua funcionando.
	 */
	public android.database.sqlite.SQLiteDatabase getDataBaseDefault() {
		return isAberta() ? dataBaseDefault : getInstanceAtual().dataBaseDefault;
	}

	public net.sqlcipher.database.SQLiteDatabase getDataBaseCrypto() {
		return isAberta() ? dataBaseCrypto : getInstanceAtual().dataBaseCrypto;
	}

	public DBSqlDDL getDBSqlDDL() {
		return dbSqlDDL;
	}

	public Context getContexto() {
		return DBSqlDDL.getContexto();
	}
}
