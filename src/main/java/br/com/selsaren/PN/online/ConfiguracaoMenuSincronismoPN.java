/*
 * Provides the sync menu settings for this module: Bluetooth is reported as unused, each call to
 * getConfiguracaoOnLine returns a new ConfiguracaoOnlinePN, and the settings action opens the
 * Configuracao activity. The object holds no state, so its Parcelable support writes nothing and
 * rebuilds a plain instance.
 */
package br.com.selsaren.PN.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.configuracao.ConfPersonalizadaPN;
import br.com.selsaren.gui.configuracao.Configuracao;
import br.com.selsaren.online.ConfiguracaoMenuSincronismo;
import br.com.selsaren.online.ConfiguracaoOnline;

public class ConfiguracaoMenuSincronismoPN implements ConfiguracaoMenuSincronismo {

    @Override
    public boolean utilizaBlueTooth() {
        return false;
    }

    @Override
    public ConfiguracaoOnline getConfiguracaoOnLine() {
        return new ConfiguracaoOnlinePN();
    }

    @Override
    public void exibeDialogConfiguracao(final Activity activity) {
        // Each call builds new ConfPersonalizadaPN and PersonalizacaoTelaCamposPN objects and
        // passes them as extras under the keys "configuracao" and "personalizacao", so the started
        // screen always receives fresh objects.
        Intent intent = new Intent(activity, Configuracao.class)
                .putExtra("configuracao",
                        new ConfPersonalizadaPN())
                .putExtra("personalizacao",
                        new PersonalizacaoTelaCamposPN());
        activity.startActivity(intent);
    }

	public int describeContents() {
	       return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		//Nothing to write
	}

	/**
	 * createFromParcel goes through the private constructor, whose read step consumes nothing,
	 * matching writeToParcel writing nothing; if a field is ever added, both sides must read and
	 * write it in the same order.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
		public ConfiguracaoMenuSincronismoPN createFromParcel(Parcel in) {
			return new ConfiguracaoMenuSincronismoPN(in);
        }

		@Override
		public ConfiguracaoMenuSincronismoPN[] newArray(int size) {
			return new ConfiguracaoMenuSincronismoPN[size];
		}
    };

	public ConfiguracaoMenuSincronismoPN() {}
	
	private ConfiguracaoMenuSincronismoPN(Parcel parcel) {
		readFromParcel(parcel);
	}
	
	private void readFromParcel(Parcel parcel) {
		//Nothing from parcel
	}

}
