package br.com.selsaren.table;

import br.com.selsaren.database.DBSqlDDL;

/**
 * Consulta online em niveis: linhas do nivel 4 (chaves KEY0 .. KEY4).
 */
public class TabConsultaNivel4 extends TabConsultaNivel {

	public static final String SCRIPT_CONSULTA_NIVEL_4 = script(4);
	public static final String SCRIPT_CONSULTA_NIVEL_4_INDEX = scriptIndex(4);

	public TabConsultaNivel4(DBSqlDDL dbSqlDDL) {
		super(dbSqlDDL, 4);
	}
}
