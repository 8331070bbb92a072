/*
 * Asks the web service, under sync code 3004, for the composition of one service-order item and
 * brings the local data in line with it. The constructor stores the keys, iniciarSincronismo sends
 * five of them, and consomeWS runs the call only when the device is online, otherwise showing the
 * offline message. On success, each returned composition that differs from the one built from the
 * stored keys rewrites the local mechanic record and then the item record; failures end in an
 * alert dialog.
 */
package br.com.selsaren.PN.online;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.model.ComposicaoItemordem;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.WebService;
import br.com.selsaren.util.Global;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SincronizaItemOS {

    private final Context ctx;
    private final String msgTitle;
    private final String numemeca;
    private final String codidiv2;
    private final String numeos;
    private final String itemos;
    private final String codisist;
    private final String codiloca;
    private final String codiserv;

    public SincronizaItemOS( Context ctx,
                             String numemeca,
                             String codidiv2,
                             String numeos,
                             String itemos,
                             String codisist,
                             String codiloca,
                             String codiserv) {

        this.ctx = ctx;
        this.numemeca = numemeca;
        this.codidiv2 = codidiv2;
        this.numeos = numeos;
        this.itemos = itemos;
        this.codisist = codisist;
        this.codiloca = codiloca;
        this.codiserv = codiserv;

        // Resolved once here and used as the title of every error dialog from the callback.
        this.msgTitle = ctx.getString(R.string.PN_ITEM_OS);

    }

    /**
     * Sends codidiv2, numeos, codisist, codiloca and codiserv in this order; numemeca and itemos
     * are not part of the request.
     */
    public void iniciarSincronismo() {
        ArrayList<String> params = new ArrayList<String>();
        params.add(this.codidiv2);
        params.add(this.numeos);
        params.add(this.codisist);
        params.add(this.codiloca);
        params.add(this.codiserv);
        consomeWS(params);
    }

    private void consomeWS(ArrayList<String> params) {
        WebService.CallBackWebService callBack = getCallBackWS(ctx, params);
        // When offline, the callback's offline message is shown directly and no web call is made.
        if (Global.isOnline(ctx))
            new WebService.ExecutaMetodoWS(2, callBack, null).execute();
        else
            callBack.showMessageOffLine();
    }

    private WebService.CallBackWebService getCallBackWS(final Context ctx,
                                                        final ArrayList<String> params) {
        // One configuration object serves all three getters below, each keyed by sync code 3004,
        // so service, payload and method stay consistent.
        final ConfiguracaoOnline conf = new ConfiguracaoOnlinePN();
        return new WebService.CallBackWebService() {

            @Override
            public byte getSincServico() {
                return conf.getServicoSincronismo(3004);
            }

            @Override
            public Vector<?> getSincInformacao() {
                return conf.configuraSincronismo(String.valueOf(3004), params);
            }

            @Override
            public String getSincMetodo() {
                return conf.getMetodoSincronismo(3004);
            }

            // No DialogWait is supplied for this call.
            @Override
            public DialogWait onPreExecute(int codi_sincronismo) {
                return null;
            }

            @Override
            public Context getContext() {
                return ctx;
            }

            @Override
            public void onPostExecuteSuccess(int codi_sincronismo, String result) {
                try {
                    List<ComposicaoItemordem> lisComposicao = getListaItemordemFromJSON( result );
                    // A null list, from an empty reply or one starting with '#', means nothing is
                    // changed locally.
                    if( lisComposicao != null ) {
                        ComposicaoItemordem itemOriginal = new ComposicaoItemordem(codidiv2,numeos,codisist,codiloca,codiserv);
                        for( ComposicaoItemordem itemDevolvido : lisComposicao ) {
                            // Entries equal to the composition built from the stored keys are
                            // skipped, so only a changed composition triggers updates.
                            if( itemDevolvido.equals(itemOriginal) ) continue;

                            // The mechanic record is updated before the item record, and both use
                            // the stored original keys as the source, so each further returned
                            // entry starts again from those keys.
                            trocaComposicaoItemecan(itemDevolvido);
                            trocaComposicaoItemordem(itemDevolvido);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from either update ends the loop and shows its
                    // message under the common error text; updates already made stay in place.
                    new DialogAlerta(ctx, msgTitle,
                            ctx.getString(R.string.SINCRONISMO_INFORME_ERRO_RECUPERAR_INFO)+": \n"+e.getMessage(),
                            true);
                }

            }

            @Override
            public void onPostExecuteError(int codi_sincronismo, String message) {
                new DialogAlerta(ctx, msgTitle,
                        ctx.getString(R.string.SINCRONISMO_INFORME_ERRO_RECUPERAR_INFO)+"\n"+message,
                        true);
            }

            @Override
            public void showMessageOffLine() {
                Global.exibeMensagemErro(ctx, ctx.getString(R.string.G_ONLINE),
                        ctx.getString(R.string.PROCESSO_ONLINE_SEM_SINAL), 5000L);
            }

            private List<ComposicaoItemordem> getListaItemordemFromJSON(String json) {
                // A reply starting with '#' is not parsed; otherwise Gson reads it as a JSON array
                // of ComposicaoItemordem. Pretty printing affects only Gson output, so it has no
                // effect on this parse.
                if( json != null && !json.isEmpty() && json.charAt(0)!='#') {
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    TypeToken<ArrayList<ComposicaoItemordem>> typeToken =
                            new TypeToken<ArrayList<ComposicaoItemordem>>() {} ;
                    return gson.fromJson(json,typeToken.getType()) ;
                }
                return null;
            }
        };
    }

    /**
     * Passes the original numeos, codisist, codiloca and codiserv together with the returned
     * codisist, codilocal and codiserv; codidiv2 is not passed.
     */
    private void trocaComposicaoItemecan(ComposicaoItemordem itemDevolvido) throws Exception {
        DBItemMecanico dbItemMecanico = new DBItemMecanico();
        dbItemMecanico.atualizaComposicaoItemMecanico( ctx,
                numeos, codisist, codiloca, codiserv,
                itemDevolvido.getCodisist(), itemDevolvido.getCodilocal(), itemDevolvido.getCodiserv());
    }


    private void trocaComposicaoItemordem(ComposicaoItemordem itemDevolvido) throws Exception {
        DBItemOS dbItemOS = new DBItemOS();
        DBItemOS dbItemOSTemp = new DBItemOS();
        // The current item data are read by the original keys before the update is called with the
        // returned values.
        DadosItemOS composicaoAtual = dbItemOSTemp.getDadosItemOS(ctx, numeos, codisist, codiloca, codiserv);
        dbItemOS.atualizaComposicaoItemOS( ctx,
                composicaoAtual,
                itemDevolvido.getCodisist(), itemDevolvido.getCodilocal(), itemDevolvido.getCodiserv());
    }
}
