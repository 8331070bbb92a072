package br.com.selsaren.table;

import br.com.selsaren.database.DBSqlDDL;

/**
 * Consulta online em niveis: linhas do nivel 2 (chaves KEY0 .. KEY2).
 */
public class TabConsultaNivel2 extends TabConsultaNivel {

	public static final String SCRIPT_CONSULTA_NIVEL_2 = script(2);
	public static final String SCRIPT_CONSULTA_NIVEL_2_INDEX = scriptIndex(2);

	public TabConsultaNivel2(DBSqlDDL dbSqlDDL) {
		super(dbSqlDDL, 2);
	}
}
