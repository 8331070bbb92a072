package br.com.selsaren.PN.cadastro;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcel;
import android.view.View;
import android.widget.Toast;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.PneuDispAvaliacao;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastroFragmentLista;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.TrataErroOnline;
import br.com.selsaren.online.WebService;
import br.com.selsaren.table.Tabela;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PersonalizacaoTelaCamposPN implements PersonalizacaoTelaCampos{

    public static long eliminaDocAvaliacao;
    public static String eliminaLoteFunc,eliminaLotePoma;
	public static List<PneuDispAvaliacao> eliminaLotePneus;
    public static FieldsFicha fieldsFichaAuxiliar = null;
	
	/**
	 * Stored in static fields shared across the process until the next call; docAvaliacao must not
	 * be null, since it is unboxed into a long.
	 */
	public static void setCamposEliminacao(Long docAvaliacao, String loteFunc,
			String lotePoma, List<PneuDispAvaliacao> lotePneus){
		eliminaDocAvaliacao = docAvaliacao;
		eliminaLoteFunc = loteFunc;
		eliminaLotePoma = lotePoma;
		eliminaLotePneus = lotePneus;
	}

    private FieldsFicha getFieldsFichaAuxiliar() {
        return fieldsFichaAuxiliar;
    }

    public static void setFieldsFichaAuxiliar(FieldsFicha fieldsFicha) {
        fieldsFichaAuxiliar = fieldsFicha;
    }

    @Override
    public boolean onActivityResultForNFCCustomizado(Activity context, Field field, String result) {
        return false;
    }

    @Override
    public void acaoAntesExecutarConsistencia(BaseTelaCadastro baseTelaCadastro) {

    }

    @Override
    public void atualizaValorField(BaseTelaCadastro baseTelaCadastro, int tipoChamada) {

    }

    @Override
    public Tabela getTabelaProviderPesquisa(Context context, int idField) {

        return null;
    }

    @Override
    public boolean acaoAoSairDaFicha(final BaseTelaCadastro baseTelaCadastro) {
        return false;
    }

    @Override
    public boolean permiteGravarFichaSemItem(BaseTelaCadastro baseTelaCadastro){
        return false;
    }

    @Override
    public int getIdImageForBotaoEspecial(Field field) {
        return -1000;
    }

    @Override
    public boolean isSetOnTouchListenerForDateTime(){
        return true;
    }

    @Override
    public boolean habilitarTelaCadastroListaItem(BaseTelaCadastro baseTelaCadastro,
                                                  TelaCadastroFragmentLista telaCadastroFragmentLista) {

        return true;
    }

    private class ValidarTurnoMecanicoOnLine extends AsyncTask<String, String, String> {
        private String ERRO_WS;
        private BaseTelaCadastro baseTelaCadastro;
        private long numemeca;
        private DialogWait processando;
        private WebService webService;
        private TrataErroOnline tratamentoDeErro;
        private ConfiguracaoOnline configOnline;

        ValidarTurnoMecanicoOnLine(BaseTelaCadastro baseTelaCadastro, long numemeca) {
            this.baseTelaCadastro = baseTelaCadastro;
            this.numemeca = numemeca;
            // The prefix is read once here so the background and UI steps compare against the same
            // text.
            ERRO_WS = baseTelaCadastro.getString(R.string.IMPORTA_TURNO_ERRO_WS);
        }

        @Override
        protected void onPreExecute() {
            // These run on the UI thread before doInBackground, which needs them already built.
            configOnline = new ConfiguracaoOnlinePN();
            webService = new WebService(getBaseTelaCadastro());
            tratamentoDeErro = new TrataErroOnline();
            processando = new DialogWait(baseTelaCadastro, R.string.G_INFO_VALIDACAO, R.string.G_INFO_PROCESSANDO);
            processando.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> listParam = new ArrayList<String>();

            listParam.add(String.valueOf(numemeca));

            // One method code picks the parameters, the service and the web method, so the three
            // lookups stay matched.
            String codigoMetodo = String.valueOf(3002);
            Vector<String> parametros = configOnline.configuraSincronismo(codigoMetodo, listParam);
            String result;
            try {
            	byte codigoWS = configOnline.getServicoSincronismo(Integer.parseInt(codigoMetodo));
                String webMetodo = configOnline.getMetodoSincronismo(Integer.parseInt(codigoMetodo));
				result = webService.sincronismo(codigoWS, parametros, webMetodo);
			} catch (Exception e) {
				return ERRO_WS + e.getMessage();
			}

            // Any value other than -1 counts as a service error and is turned into a message with
            // the ERRO_WS prefix.
            int i = tratamentoDeErro.tratamentoDeErro(result);
            if (i != -1) return ERRO_WS + tratamentoDeErro.getDescricaoErro(baseTelaCadastro);
            return result;
		}

        @Override
        protected void onPostExecute(final String result) {
            View.OnClickListener listenerYes = new View.OnClickListener() {
                public void onClick(View v) {
                    ((TelaCadastro) getBaseTelaCadastro()).processoGravacaoDados();
                }
            };

            View.OnClickListener listenerNo = new View.OnClickListener() {
                public void onClick(View v) {
                    Toast.makeText(getBaseTelaCadastro(), "Vai cancelar", Toast.LENGTH_LONG).show();
                }
            };

            String titulo = baseTelaCadastro.getString(R.string.VALIDA_TURNO);
            // The wait dialog is closed before any alert or save, on every path.
            processando.dismiss();
            String descricao;
            // Failures from doInBackground always start with ERRO_WS, so a result without that
            // prefix (or null) is treated as server data to parse.
            if (result == null || !result.contains(ERRO_WS)) {
                String logUsuaResultado;
                try {
                    logUsuaResultado = readInformacao(baseTelaCadastro, result);
                } catch (Exception e) {
                    descricao = baseTelaCadastro.getString(R.string.ALERTA_VALIDACAO_ONLINE_TURNO);
                    descricao = descricao.replace("@ERRO@", e.getMessage());
                    // Even when the reply cannot be parsed, choosing yes still saves the record.
                    DialogAlerta dialogAlerta = new DialogAlerta(baseTelaCadastro, titulo, descricao, listenerYes, null);
                    return;
                }
                // A null reading means nothing blocks the shift, so saving goes ahead; any text
                // shows the lock alert and nothing is saved.
                if (logUsuaResultado == null) {
                    ((TelaCadastro) getBaseTelaCadastro()).processoGravacaoDados();
                } else {
                    descricao = baseTelaCadastro.getString(R.string.ALERTA_TRAVA_ABRE_TURNO);
                    DialogAlerta trava = new DialogAlerta(baseTelaCadastro, titulo, descricao, true);
                }
            } else {
                descricao = baseTelaCadastro.getString(R.string.ALERTA_VALIDACAO_ONLINE_TURNO);
                descricao = descricao.replace("@ERRO@", result);
                // On a service error the user can still confirm and save.
                DialogAlerta dialogAlerta = new DialogAlerta(baseTelaCadastro, titulo, descricao, listenerYes, null);
            }
        }

        // Retorna o trecho antes de '@'; nulo quando vazio ou iniciado por '#'
        private String readInformacao(Context context, String result) throws Exception {
            try {
                if (result == null || (result.length() == 0) || (result.charAt(0) == '#')) {
                    return null;
                }

                // Without an '@', indexOf gives -1 and substring throws; the catch rethrows it
                // with the G_ERRO_VALIDACAO prefix.
                return result.substring(0, result.indexOf('@'));
            } catch (Exception ex) {
                throw new Exception(
                        context.getString(
                                R.string.G_ERRO_VALIDACAO) + ex.getMessage());
            }
        }

        private BaseTelaCadastro getBaseTelaCadastro() {
            return baseTelaCadastro;
        }
    }
    
    /**
     * Static state shared by every screen in the process; status starts false.
     */
    public static class FichaManutencaoAutomatica{ 
		public static boolean status = false;
		public static long pneuRetirado;
    } 
	
	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    private void readFromParcel(Parcel in) {
    }

}
