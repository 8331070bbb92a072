package br.com.selsaren.table;

import br.com.selsaren.database.DBSqlDDL;

/**
 * Consulta online em niveis: linhas do nivel 5 (chaves KEY0 .. KEY5).
 */
public class TabConsultaNivel5 extends TabConsultaNivel {

	public static final String SCRIPT_CONSULTA_NIVEL_5 = script(5);
	public static final String SCRIPT_CONSULTA_NIVEL_5_INDEX = scriptIndex(5);

	public TabConsultaNivel5(DBSqlDDL dbSqlDDL) {
		super(dbSqlDDL, 5);
	}
}
