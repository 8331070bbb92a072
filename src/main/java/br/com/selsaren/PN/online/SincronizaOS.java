/*
 * Sends one service-order number to the web service under sync code 104 when the device is online,
 * and hands the reply to TabOSEncerraOrAtualiza(0).atualizaTabela. When offline, the offline
 * message is shown instead and no call is made. The callback returned by getCallBackWS supplies
 * the service, payload and method from one ConfiguracaoOnlinePN, all keyed by 104.
 */
package br.com.selsaren.PN.online;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.table.TabOSEncerraOrAtualiza;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.WebService;
import br.com.selsaren.util.Global;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Sincroniza a OS informada; o retorno do web service
 * é processado por TabOSEncerraOrAtualiza.
 * @see TabOSEncerraOrAtualiza
 */
public class SincronizaOS {

    private final Context ctx;
    private final String msgTitle;
    private final String numeos;


    public SincronizaOS( Context ctx,
                         String numeos) {

        this.ctx = ctx;
        this.numeos = numeos;
        // Resolved once here; it is the title of the alert shown when processing the reply fails.
        this.msgTitle = ctx.getString(R.string.PN_OS_ENCERRADA);

    }

    /**
     * The request carries a single parameter, the service-order number.
     */
    public void iniciarSincronismo() {
        ArrayList<String> params = new ArrayList<String>();
        params.add(this.numeos);
        consomeWS(params);
    }

    private void consomeWS(ArrayList<String> params) {
        WebService.CallBackWebService callBack = getCallBackWS(ctx, params);
        if (Global.isOnline(ctx))
            new WebService.ExecutaMetodoWS(2, callBack, null).execute();
        else
            callBack.showMessageOffLine();
    }

    private WebService.CallBackWebService getCallBackWS(final Context ctx,
                                                        final ArrayList<String> params) {
        // Shared by the three getters below so service, payload and method all come from code 104.
        final ConfiguracaoOnline conf = new ConfiguracaoOnlinePN();
        return new WebService.CallBackWebService() {

            @Override
            public byte getSincServico() {
                return conf.getServicoSincronismo(104);
            }

            @Override
            public Vector<?> getSincInformacao() {
                return conf.configuraSincronismo(String.valueOf(104), params);
            }

            @Override
            public String getSincMetodo() {
                return conf.getMetodoSincronismo(104);
            }

            @Override
            public DialogWait onPreExecute(int codi_sincronismo) {
                return null;
            }

            @Override
            public Context getContext() {
                return ctx;
            }

            // The raw reply goes straight to atualizaTabela without any check here; any exception
            // it raises is shown in an alert with its message under the common error text.
            @Override
            public void onPostExecuteSuccess(int codi_sincronismo, String json) {
                try {
                    new TabOSEncerraOrAtualiza(0).atualizaTabela( ctx, json );
                } catch (Exception e) {
                    new DialogAlerta(ctx, msgTitle,
                            ctx.getString(R.string.SINCRONISMO_INFORME_ERRO_RECUPERAR_INFO)+"\n"+e.getMessage(),
                            true);
                }

            }

            // An error reply from the service is dropped with no message, unlike a failure while
            // processing a successful reply.
            @Override
            public void onPostExecuteError(int codi_sincronismo, String message) {}

            @Override
            public void showMessageOffLine() {
                Global.exibeMensagemErro(ctx, ctx.getString(R.string.G_ONLINE),
                        ctx.getString(R.string.PROCESSO_ONLINE_SEM_SINAL), 5000L);
            }

        };
    }

}
