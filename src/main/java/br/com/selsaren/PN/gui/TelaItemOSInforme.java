/*
 * Android screen where the user records a stop reason and an observation for one service order
 * item, and returns the result to the caller as an ItemOSInforme. onCreate sets up the layout and
 * views, then validacaoInicial reads the order number, item and any earlier informe from the
 * intent extras and loads the item's data; only if that succeeds do configFields, configValues and
 * setListeners run, in that order. The OK button runs consistencia and then gravacao, which fills
 * the informe and closes with RESULT_OK. Cancel, the toolbar home button and Back all close with
 * RESULT_CANCELED, and every close puts the current informe in the result intent.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.ItemOSInforme;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabMotivoParada;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabServico;
import br.com.selsaren.PN.table.TabSistema;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.TabConfigTela;

import java.io.IOException;

public class TelaItemOSInforme extends BaseActivity {
    public static final String EXTRA_NUMEOS = "NUMEOS";
    public static final String EXTRA_ITEMOS = "ITEMOS";
    public static final String EXTRA_ITEM_OS_INFORME = "ITEM_OS_INFORME";

    private ViewHolder vh = new ViewHolder();
    private DadosItemOS dadosItemOS;
    private ItemOSInforme itemOSInforme;
    /**
     * OK only writes when consistencia passes; any failure shows its own dialog and keeps the
     * screen open.
     */
    private View.OnClickListener btOkOnClickListener = view -> {
        if ( !consistencia() )
            return;
        gravacao();
    };
    private final View.OnClickListener btCancelOnClickListener = view -> fecharTela( RESULT_CANCELED );
    /**
     * Used as the confirm action of the status alert in gravacao, so the screen closes with
     * RESULT_OK only after the user acknowledges it.
     */
    private final View.OnClickListener btGravarOnClickListener = view -> fecharTela( RESULT_OK );


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tela_item_os_informe);

        setToolBarInActivityAsDialog(R.id.toolbar, R.string.ACTION_BAR_ITEM_OS_INFORME, -1);
        vh.init(this);

        // On failure the error dialog is already shown and will finish the activity, so fields,
        // values and listeners are never set up, and vh.etCodiMopa stays null.
        if ( !validacaoInicial() )
            return;

        // configFields must run before configValues, because it is what assigns vh.etCodiMopa,
        // which configValues writes to.
        configFields();
        configValues();
        setListeners();
    }

    private void configFields() {
        PersonalizacaoTelaCamposPN personalizacao = new PersonalizacaoTelaCamposPN();
        Field fld;

        // Tipo Servico/Motivo Parada.
        fld = new FieldsFicha(TelaItemOSInforme.this, new DBSqlDDL_PN(), new int[]{125}).getField( 7601 );
        // configuraLinha builds the row and returns its EditText, which is why ViewHolder.init
        // does not look this view up.
        vh.etCodiMopa = configuraLinha(fld, (TableRow) findViewById(R.id.tela_item_os_informe_row_mopa),
                Global.getTabelaPesquisa(7601), personalizacao);

        // Observacao.
        fld = Field.criaFieldAuxiliar(7607, false, false, false, null);
        // The auxiliary observation field gets size 200 before configuraEditText_String applies
        // its settings to etObs.
        fld.setTipoDado(0);
        fld.setTamanho(200);
        BaseTelaCadastro.configuraEditText_String(this, fld, vh.etObs);

        vh.etObs.setLines(5);
    }

    private boolean validacaoInicial() {
        // Inicializa as propriedades da classe.
        itemOSInforme = null;

        // Um dos parametros não foram fornecidos: Abortar a tela.
        boolean erroParametros = (getIntent() == null) ||
                (getIntent().getExtras() == null) ||
                (getIntent().getExtras().size() == 0);
        // Extras exist, but a missing NUMEOS or ITEMOS still counts as a parameter error.
        if (!erroParametros) {
            // Recupertar o item OS.
            String numeOS = getIntent().getExtras().getString(EXTRA_NUMEOS, null);
            String itemOS = getIntent().getExtras().getString(EXTRA_ITEMOS, null);
            if ((numeOS == null) || (itemOS == null))
                erroParametros = true;
            else {
                // Obter dados da O.S./Serviço
                try {
                    // Any exception from the lookup leaves dadosItemOS null, which the check below
                    // treats the same as bad parameters.
                    dadosItemOS = new DBItemOS().getDadosItemOS(TelaItemOSInforme.this, numeOS, itemOS);
                } catch (Exception e) {
                    dadosItemOS = null;
                }
            }

            // Informe previamente preenchido, se houver.
            itemOSInforme = getIntent().getExtras().getParcelable(EXTRA_ITEM_OS_INFORME);
        }

        // Both failure causes show the same message: the data-retrieval error text followed by the
        // parameter error text.
        if (erroParametros || (dadosItemOS == null)) {
            String msgTab = getString(R.string.G_ERRO_PARAMETROS);
            String msg = getString(R.string.G_ERRO_RECUPERAR_DADOS) + msgTab;
            exibeAlertaErro(msg);
            return false;
        }

        TabConfigTela tabConfigTela = new TabConfigTela( new DBSqlDDL_PN() );
        // If screen configuration 125 is invalid, the screen aborts before any field is built from
        // it.
        if (!tabConfigTela.validaConfiguracaoFicha( 125 )) {
            exibeAlertaErro(getString(R.string.ERRO_CONFIGURACAO_FICHA));
            return false;
        }

        return true;
    }

    private void exibeAlertaErro(String msg) {
        // Dismissing the alert finishes the activity without calling setResult, so the caller
        // receives RESULT_CANCELED with no data.
        new DialogAlerta(this, getString(R.string.G_E000), msg, view -> getActivity().finish() );
    }

    private void configValues() {
        // OS / Item
        vh.tvOSItem.setText(String.format("%s - %s", dadosItemOS.getOs(), dadosItemOS.getItem()));

        // Nomenclaturas.
        String lblSist = getString(R.string.PN_SISTEMA_);
        String lblLoca = getString(R.string.PN_LOCAL_);
        String lblServ = getString(R.string.PN_SERVICO_);

        // Composicao do equipamento.
        String comp1 = String.format("%s - %s", dadosItemOS.getSistema(), new TabSistema().getDescricao(dadosItemOS.getSistema()));
        // Each composition line is "code - description", for example "12 - description of local
        // 12".
        String comp2 = String.format("%s - %s", dadosItemOS.getLocal(), new TabLocal().getDescricao(dadosItemOS.getLocal()));
        String comp3 = String.format("%s - %s", dadosItemOS.getServico(), new TabServico().getDescricao(dadosItemOS.getServico()));

        // With the system-local-service order, the rows show system, local, service; otherwise
        // they show service, local, system. Local always stays in the middle row, and each label
        // moves with its value.
        if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV) {
            vh.lbComp1.setText(lblSist);
            vh.lbComp2.setText(lblLoca);
            vh.lbComp3.setText(lblServ);
            vh.tvComp1.setText(comp1);
            vh.tvComp2.setText(comp2);
            vh.tvComp3.setText(comp3);
        } else {
            vh.lbComp1.setText(lblServ);
            vh.lbComp2.setText(lblLoca);
            vh.lbComp3.setText(lblSist);
            vh.tvComp1.setText(comp3);
            vh.tvComp2.setText(comp2);
            vh.tvComp3.setText(comp1);
        }

        // With no informe passed in, a new one is built from the item's OS and item number, the
        // configured closing stop reason, an empty observation and status 2. If reading the
        // configuration throws IOException, the stop reason stays "0".
        if (itemOSInforme == null) {
            String motivoParada = "0";
            try {
                motivoParada = ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_MPARADA_ENCERRAMENTO);
            } catch (IOException e) {
            }
            itemOSInforme = new ItemOSInforme(dadosItemOS.getOs(), dadosItemOS.getItem(), motivoParada, "", 2);
        }

        // Motivo de parada.
        vh.etCodiMopa.setText(itemOSInforme.getCodiMopa());

        // Observacao.
        vh.etObs.setText(itemOSInforme.getObs());
    }

    private void setListeners() {
        vh.btOk.setOnClickListener(btOkOnClickListener);
        vh.btCancel.setOnClickListener(btCancelOnClickListener);
    }

    private void gravacao() {
        // The code is read again here, after consistencia has accepted it.
        String codiMopa = vh.etCodiMopa.getText().toString();
        boolean servicoEncerrado = false;
        try {
            // Any exception leaves servicoEncerrado false, so the item is then written with status
            // 3.
            servicoEncerrado = new TabMotivoParada().encerraServico(codiMopa);
        } catch (Exception e) {
        }

        itemOSInforme.setCodiMopa(codiMopa);
        // Status 1 when the stop reason closes the service, 3 when it leaves it open; this
        // replaces whatever status the informe had.
        itemOSInforme.setStatus(servicoEncerrado ? 1 : 3);
        itemOSInforme.setObs( vh.etObs.getText().toString() );

        // Executa o retorno.
        boolean exibeMsgStatusItemOS = ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_EXIBE_MSG_STATUS_ITEM_OS);
        // When the configuration flag is on, the result is only returned after the alert.
        // @MPARADA@ in the message is replaced by the stop reason's description, and the text
        // differs for finished and open services.
        if (exibeMsgStatusItemOS) {
            String msgAlerta = servicoEncerrado ?
                    getString(R.string.ALERTA_ENCERRA_SERVICO_FINALIZADO).replace("@MPARADA@", new TabMotivoParada().getDescricao(codiMopa)) :
                    getString(R.string.ALERTA_ENCERRA_SERVICO_ABERTO).replace("@MPARADA@", new TabMotivoParada().getDescricao(codiMopa));
            new DialogAlerta(this, getString(R.string.G_A000), msgAlerta,
                    btGravarOnClickListener, null);
        } else {
            fecharTela( RESULT_OK );
        }
    }

    /**
     * After the user dismisses the alert, focus returns to the given field; a null field simply
     * skips the focus.
     */
    private void exibeErro(final EditText et, final String txtMensagem) {
        new DialogAlerta(TelaItemOSInforme.this, getString(R.string.G_A000), txtMensagem, view -> {
            if (et != null)
                et.requestFocus();
        });
    }

    private boolean consistencia() {
        // The empty check comes first so the user gets a "required" message rather than a lookup
        // error for a blank code.
        if ( vh.etCodiMopa.getText().length() == 0 ) {
            exibeErro(vh.etCodiMopa, getString(R.string.PN_MOTIVO_PARADA) + " " + getString(R.string.G_C017));
            return false;
        }

        try {
            // An invalid code is reported by an exception, and its message is shown as-is on the
            // stop reason field.
            new TabMotivoParada().consistencia(this,
                    new String[]{vh.etCodiMopa.getText().toString()});
        } catch (Exception e) {
            exibeErro(vh.etCodiMopa, e.getMessage());
            return false;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ( item.getItemId() == android.R.id.home ) {
            // The toolbar home button goes through the cancel button so it closes the same way
            // Cancel does.
            vh.btCancel.performClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void fecharTela(int intResultCode) {
        Intent intentResult = new Intent();
        // The informe is attached even on cancel, so the caller must check the result code before
        // trusting it.
        intentResult.putExtra(EXTRA_ITEM_OS_INFORME, itemOSInforme);
        setResult(intResultCode, intentResult);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is overridden so it sets a result and returns the informe instead of only
        // finishing.
        fecharTela( RESULT_CANCELED );
    }

    @Override
    public ParametrosPesquisa getParametrosPesquisaLinha(Field field) {
        return null;
    }

    @Override
    public ParametrosPesquisa getParametrosDescricaoLinha(Field field) {
        return null;
    }

    /**
     * Holds the views the screen reads and writes; etCodiMopa is filled in by configFields, not by
     * init.
     */
    private class ViewHolder {
        private TextView tvOSItem;
        private TextView lbComp1, lbComp2, lbComp3;
        private TextView tvComp1, tvComp2, tvComp3;
        private EditText etCodiMopa;
        private EditText etObs;
        private Button btOk, btCancel;

        private void init(Activity activity) {
            tvOSItem = activity.findViewById(R.id.tela_item_os_informe_tv_os_item );
            lbComp1 = activity.findViewById(R.id.tela_item_os_informe_lb_comp1 );
            lbComp2 = activity.findViewById(R.id.tela_item_os_informe_lb_comp2 );
            lbComp3 = activity.findViewById(R.id.tela_item_os_informe_lb_comp3 );
            tvComp1 = activity.findViewById(R.id.tela_item_os_informe_tv_comp1 );
            tvComp2 = activity.findViewById(R.id.tela_item_os_informe_tv_comp2 );
            tvComp3 = activity.findViewById(R.id.tela_item_os_informe_tv_comp3 );
            etObs = activity.findViewById(R.id.tela_item_os_informe_et_obs );
            btOk = activity.findViewById(R.id.tela_item_os_informe_bt_ok );
            btCancel = activity.findViewById(R.id.tela_item_os_informe_bt_cancel );
        }
    }
}
