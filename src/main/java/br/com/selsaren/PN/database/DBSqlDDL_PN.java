/*
 * Sets up the schema helper for the SISMA_PN database at version 55, choosing the default or the
 * crypto DDL helper by DBConnection.isDatabaseTypeDefault().
 */
package br.com.selsaren.PN.database;

import br.com.selsaren.PN.SismaPN;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDDL;

public class DBSqlDDL_PN extends DBSqlDDL {

    public static int getVersaoAtual() {
        return 55;
    }

    public DBSqlDDL_PN() {
        super(SismaPN.contexto, "SISMA_PN", getVersaoAtual());
        if(DBConnection.isDatabaseTypeDefault()) {
            setDBSqlDDLDefault(new DBSqlDDL_PN_Default());
        } else {
            setDBSqlDDLCrypto(new DBSqlDDL_PN_Crypto());
        }
    }
}
