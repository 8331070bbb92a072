package br.com.selsaren.table;

import br.com.selsaren.database.DBSqlDDL;

/**
 * Consulta online em niveis: linhas do nivel 1 (chaves KEY0 .. KEY1).
 */
public class TabConsultaNivel1 extends TabConsultaNivel {

	public static final String SCRIPT_CONSULTA_NIVEL_1 = script(1);
	public static final String SCRIPT_CONSULTA_NIVEL_1_INDEX = scriptIndex(1);

	public TabConsultaNivel1(DBSqlDDL dbSqlDDL) {
		super(dbSqlDDL, 1);
	}
}
