/*
 * Stores one boolean toggle in private shared preferences: setSwitchDetalhes writes it with apply
 * and getSwitchInspec reads it, returning true when it was never set.
 */
package br.com.selsaren.PN.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PNPreferences
{
    /**
     * The setter and the getter share one key, OM_SWITCH_DETALHES.
     */
    private String C_PREFERENCE_ID = "SMI_PREFERENCE_CONFIG";
    private final SharedPreferences mPreferences;

    /*Propriedades*/
    private String OM_SWITCH_DETALHES = "SWITCH_INSPEC";

    public PNPreferences(Context context)
    {
        mPreferences = context.getSharedPreferences(C_PREFERENCE_ID, Context.MODE_PRIVATE);
    }

    public void setSwitchDetalhes(boolean Ativo) {
        mPreferences.edit().putBoolean(OM_SWITCH_DETALHES, Ativo).apply();
    }

    public boolean getSwitchInspec() {
        return mPreferences.getBoolean(OM_SWITCH_DETALHES, true);
    }
}
