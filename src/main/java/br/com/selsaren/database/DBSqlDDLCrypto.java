package br.com.selsaren.database;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper do banco criptografado (SQLCipher, net.sqlcipher.database). O modulo estende
 * esta classe e preenche onCreate/onUpgrade. A senha de abertura e gerada por aparelho e guardada
 * nas preferencias (ver {@link DBConnection}).
 */
public abstract class DBSqlDDLCrypto extends SQLiteOpenHelper {

	/**
	 * @param context contexto da aplicacao (carrega as bibliotecas nativas do SQLCipher)
	 * @param nome nome do banco
	 * @param versao versao do esquema
	 */
	public DBSqlDDLCrypto(Context context, String nome, int versao) {
		super(context, nome, null, versao);
		SQLiteDatabase.loadLibs(context);
	}
}
