/*
 * Builds the version text shown to the user from the code constant, the database schema version
 * and build resources.
 */
package br.com.selsaren.PN;

import android.content.Context;

import br.com.selsaren.PN.database.DBSqlDDL_PN;

public class Versao {

    private static final String VERSAO = "144";

    /**
     * Each replace swaps every literal occurrence of its placeholder in the G_VERSAO template; the
     * first placeholder is itself read from a string resource.
     */
    public static String getLabelVersao(Context context) {
        return context.getString(R.string.G_VERSAO)
                .replace(context.getString(R.string.G_VERSAO_INFO), getVersao())
                .replace("@DB@", String.valueOf(DBSqlDDL_PN.getDataBaseVersion()))
                .replace("@build@", BuildConfig.FLAVOR_SIGLA)
                .replace("@ID_CLIENTE@",
                        context.getString(R.string.FLAVOR_CONFIG_ID_CLIENTE_WS));
    }

    public static String getVersao(){
        // With VERSAO "144" this gives "ANDPN-125.144.2" or "ANDPN-125.144"; since the flag below
        // is fixed at false, the second is returned.
        if (isAppCompiladoFlavorForNovoCertificado()) return  "ANDPN-125." + VERSAO + ".2";
        return  "ANDPN-125." + VERSAO;
    }

    //Verifica qual o certificado foi utilizado para compilar a versao atual
    public static boolean isAppCompiladoFlavorForNovoCertificado(){
        boolean isFlavorNovoCertificado =  false;
        return isFlavorNovoCertificado;
    }

}
