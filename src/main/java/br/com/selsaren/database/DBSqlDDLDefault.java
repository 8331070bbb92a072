package br.com.selsaren.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper do banco comum (android.database.sqlite). O modulo estende esta classe e
 * preenche onCreate/onUpgrade com os scripts das suas tabelas.
 */
public abstract class DBSqlDDLDefault extends SQLiteOpenHelper {

	/**
	 * @param context contexto da aplicacao
	 * @param nome nome do banco
	 * @param versao versao do esquema; maior que a gravada no banco leva a onUpgrade
	 */
	public DBSqlDDLDefault(Context context, String nome, int versao) {
		super(context, nome, null, versao);
	}
}
