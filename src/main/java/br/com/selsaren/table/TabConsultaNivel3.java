package br.com.selsaren.table;

import br.com.selsaren.database.DBSqlDDL;

/**
 * Consulta online em niveis: linhas do nivel 3 (chaves KEY0 .. KEY3).
 */
public class TabConsultaNivel3 extends TabConsultaNivel {

	public static final String SCRIPT_CONSULTA_NIVEL_3 = script(3);
	public static final String SCRIPT_CONSULTA_NIVEL_3_INDEX = scriptIndex(3);

	public TabConsultaNivel3(DBSqlDDL dbSqlDDL) {
		super(dbSqlDDL, 3);
	}
}
