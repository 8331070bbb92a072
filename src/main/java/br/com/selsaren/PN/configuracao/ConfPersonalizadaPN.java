/*
 * Supplies the PN module's answers to the shared ConfigPersonalizada contract. Server endpoints
 * and feature flags are read from string resources, module identity values are constants or come
 * from Versao, and the download directory comes from ParametrosPN. The class is Parcelable but
 * holds no fields: writeToParcel writes nothing and the Parcel constructor reads nothing, so
 * CREATOR only produces a fresh instance.
 */
package br.com.selsaren.PN.configuracao;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MenuItem;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.Versao;
import br.com.selsaren.PN.cadastro.ImpressaoPN;
import br.com.selsaren.PN.online.ConfiguracaoMenuSincronismoPN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.bluetooth.translogik.ConfigurarMedidorSulco;
import br.com.selsaren.configuracao.ConfigPersonalizada;

import java.io.IOException;

public class ConfPersonalizadaPN implements ConfigPersonalizada {
    /**
     * Declared without a type argument, hence the rawtypes suppression; createFromParcel delegates
     * to the private Parcel constructor so unparcelling and writing stay symmetric.
     */
    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ConfPersonalizadaPN createFromParcel(Parcel in) {
            return new ConfPersonalizadaPN(in);
        }

        public ConfPersonalizadaPN[] newArray(int size) {
            return new ConfPersonalizadaPN[size];
        }
    };

    public ConfPersonalizadaPN() {
    }

    @Override
    public void consisteFaixaOS(Context context, String osVistoria, String lug, String osCalibragem, String msg) throws Exception {

    }

    @Override
    public void consisteMotivoParada(String motivoParada) throws Exception {

    }

    /**
     * Each server getter returns a string resource unchanged, so values are fixed by the resources
     * built into the app and cannot change at runtime.
     */
    @Override
    public String getServerConfigHost(Context context) {
        return context.getString(R.string.FLAVOR_CONFIG_SERVER_HOST);
    }

    @Override
    public String getServerConfigHostAux(Context context) {
        return context.getString(R.string.FLAVOR_CONFIG_SERVER_HOST_AUX);
    }

    @Override
    public String getServerConfigPortaAux(Context context) {
        return context.getString(R.string.FLAVOR_CONFIG_SERVER_PORTA_AUX);
    }


    @Override
    public String getServerConfigServicoAux(Context context) {
        return context.getString(R.string.FLAVOR_CONFIG_SERVER_SERVICO_AUX);
    }

    @Override
    public String getServerConfigUtilizaCertificadoAux(Context context) {
        return context.getString(R.string.FLAVOR_CONFIG_SERVER_UTILIZA_CERTIFICADO_AUX);
    }


    @Override
    public String getServerConfigPorta(Context context) {
        return context.getString(R.string.FLAVOR_CONFIG_SERVER_PORTA);
    }

    @Override
    public String getServerConfigServico(Context context) {
        return context.getString(R.string.FLAVOR_CONFIG_SERVER_SERVICO);
    }

    @Override
    public String getServerConfigUtilizaCertificado(Context context) {
        return context.getString(R.string.FLAVOR_CONFIG_SERVER_UTILIZA_CERTIFICADO);
    }

    @Override
    public int getIDImgModulo() {
        return R.drawable.modulo_icon;
    }

    @Override
    public String getDescModulo(Context context) {
        return context.getString(R.string.app_titulo);
    }

    @Override
    public int getModulo() {
        return 5;
    }

    @Override
    public String getNomeSistema() {
        return  "SISMA";
    }

    @Override
    public String getSiglaModulo() {
        return  "PN";
    }

    @Override
    public String getLabelVersaoModulo(Context context) {
        return  Versao.getLabelVersao(context);
    }

    @Override
    public String getVersaoModulo() {
        return  Versao.getVersao();
    }

    /**
     * Builds a new ConfiguracaoMenuSincronismoPN on every call and returns its answer; nothing is
     * cached.
     */
    @Override
    public boolean utilizaBlueTooth() {
        return new ConfiguracaoMenuSincronismoPN().utilizaBlueTooth();
    }

    @Override
    public boolean utilizaImpressora(){
        return new ImpressaoPN().moduloUtilizaImpressora();
    }

    @Override
    public Integer getIDMenuPrincipalCustom() {
        return R.menu.menu_ac_principal_custom;
    }

    /**
     * Only the item with id action_config_translogik is handled, by starting
     * ConfigurarMedidorSulco; any other item id is ignored.
     */
    @Override
    public void onOptionsItemSelectedCustom(Context ctx, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_config_translogik) {
           ctx.startActivity(new Intent(ctx, ConfigurarMedidorSulco.class));
        }
    }

    @Override
    public String getDirDownloadApp() {
        try {
            String dir = ParametrosPN.getInstance().getConfig("DIR_DOWNLOAD_APP_FROM_FILE_INI");
            // When this flavor check is true the parameter value gets a suffix, so a configured
            // "X" becomes "X_v2"; otherwise it is returned as read.
            if (Versao.isAppCompiladoFlavorForNovoCertificado()){
                dir = dir +"_v2";
            }
            return dir;
        } catch (IOException e) {
            return getNomeSistema();
        }
    }

    @Override
    public boolean isRequestBluetoothPermission(Context ctx) {
        // Case-insensitive match, so "true" or "TRUE" enables the request; any other text yields
        // false.
        return ctx.getString(R.string.FLAVOR_REQUEST_BLUETOOTH_PERMISSION).equalsIgnoreCase("TRUE");
    }

    @Override
    public boolean isConfigInicialQRCode(Context context) {
       // Unlike the boolean flags here, this one is on only when the resource text is "1".
       return context.getString(R.string.FLAVOR_CONFIG_QR_CODE).equalsIgnoreCase("1");
    }

    /**
     * Not part of the interface, so callers must hold the concrete ConfPersonalizadaPN type to
     * reach it.
     */
    public boolean isAppAsTotemForCalibragem(Context context) {
        return  context.getString(R.string.FLAVOR_IS_TOTEM_CALIBRAGEM).equalsIgnoreCase("TRUE");
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled form contains no special objects such as file descriptors.
        return 0;
    }

    /**
     * Any field added later must be read here in the same order writeToParcel writes it.
     */
    private ConfPersonalizadaPN(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


    }
}
