package br.com.selsaren.table;

import br.com.selsaren.database.DBSqlDDL;

/**
 * Consulta online em niveis: linhas do nivel 0 (chaves KEY0 .. KEY0).
 */
public class TabConsultaNivel0 extends TabConsultaNivel {

	public static final String SCRIPT_CONSULTA_NIVEL_0 = script(0);
	public static final String SCRIPT_CONSULTA_NIVEL_0_INDEX = scriptIndex(0);

	public TabConsultaNivel0(DBSqlDDL dbSqlDDL) {
		super(dbSqlDDL, 0);
	}
}
