/*
 * Android activity, shown as a dialog, that edits one PneuDispAvaliacao received in the launching
 * intent and hands it back to the caller. TIPO_PROCESSO 2 means a state change (alteração) and 1
 * means an elimination, and each mode builds and validates only its own rows. onCreate checks the
 * extras and picks the mode, configuraTela builds that mode's rows, and mostraDados fills them
 * from the model. On OK, consistencia throws at the first failed check, having first stored in
 * etFoco or tvFoco the view to focus. gravaDados then writes the fields into the model, and
 * fecharTela returns it with RESULT_OK. The EditText fields of the other mode stay null, so the
 * methods that read them branch on isAlteracao first.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.model.PneuDispAvaliacao;
import br.com.selsaren.PN.table.TabAgente;
import br.com.selsaren.PN.table.TabEstado;
import br.com.selsaren.PN.table.TabMotivoElimina;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuAvaliacao;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;
import java.util.Collections;

public class TelaPneuDispAvaliacaoInfo extends BaseActivity {

    /**
     * Model read from the "PNEU_DISP_AVALIACAO" extra. gravaDados changes it in place, and
     * fecharTela sends it back under the same key on OK.
     */
    private PneuDispAvaliacao pneuDispAvaliacao;
    /**
     * Used only in elimination mode and left null in alteração mode.
     */
    private EditText etSulco1, etSulco2, etSulco3, etSulco4, etSulco5, etSulco6, etRessarcida, etValor;
    /**
     * True when TIPO_PROCESSO is 2. It decides which rows are built, filled, validated and saved.
     */
    private boolean isAlteracao;

    /**
     * Only the label of the current mode is assigned; the other one stays null.
     */
    private TextView tvPneuElimina = null, tvPneuAltera = null;
    /**
     * etFoco holds the field the running check was validating, so exibeErro can focus the field
     * that failed. etEsta, or etMoel and etAgen, are the lookup-backed code fields.
     */
    private EditText etMoel = null, etAgen = null, etEsta = null, etFoco = null;
    /**
     * Set by consistePneuAltera or consistePneuElimina. Both run first in consistencia, so
     * exibeErro's fallback to tvFoco always has a target.
     */
    private TextView tvFoco = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tela_pneu_disp_avaliacao_info);

        setFinishOnTouchOutside(false);

        pneuDispAvaliacao = (PneuDispAvaliacao) getIntent().getExtras().get("PNEU_DISP_AVALIACAO");

        final int tipoOrigem = getIntent().getExtras().getInt("TIPO_PROCESSO", 0);

        // A missing TIPO_PROCESSO defaults to 0 and is rejected here, like any value other than 1
        // or 2, or a missing model. The return keeps configuraTela and mostraDados from running on
        // an activity that is already closing.
        if ((tipoOrigem != 2 && tipoOrigem != 1) || (pneuDispAvaliacao == null)) {
            finish();
            return;
        }

        isAlteracao = (tipoOrigem == 2);

        // The title is shared, and the subtitle names the mode.
        setToolBarInActivityAsDialog(R.id.toolbar, R.string.AVALIACAO, isAlteracao ?
                        R.string.ACTION_BAR_AVALIACAO_DADOS_ALTERACAO :
                        R.string.ACTION_BAR_AVALIACAO_DADOS_ELIMINACAO
                );

        // This order is required: mostraDados writes into views that configuraTela assigns.
        configuraTela();
        mostraDados();
    }

    /**
     * Builds only the current mode's rows and keeps each returned EditText. The OK and Cancel
     * buttons are wired in both modes.
     */
    private void configuraTela() {
    	PersonalizacaoTelaCamposPN personalizacaoTelaCamposPN = new PersonalizacaoTelaCamposPN();
    	
        // One body is shown and the other hidden, so only the rows configured below appear.
        findViewById(R.id.tela_info_eliminacao_body_alteracao).setVisibility(isAlteracao ? View.VISIBLE : View.GONE);
        findViewById(R.id.tela_info_eliminacao_body_eliminacao).setVisibility(!isAlteracao ? View.VISIBLE : View.GONE);

        if (isAlteracao) {
            tvPneuAltera = (TextView) findViewById(R.id.tela_info_eliminacao_tv_pneu_altera);

            // The field's getIdObjeto() selects the lookup table from Global.getTabelaPesquisa,
            // and configuraLinha receives it together with the row.
            final Field fEsta = Field.criaFieldAuxiliar(2000009, true, false, false, getString(R.string.PN_ESTADO));
            final Tabela tabEsta = Global.getTabelaPesquisa(fEsta.getIdObjeto());
            
            etEsta = configuraLinha(fEsta, (TableRow) findViewById(R.id.tela_info_eliminacao_row_esta), tabEsta, personalizacaoTelaCamposPN);
        } else {
            tvPneuElimina = (TextView) findViewById(R.id.tela_info_eliminacao_tv_pneu_elimina);

            final Field fMoel = Field.criaFieldAuxiliar(2000002, true, false, false, getString(R.string.PN_MOTIVO_ELIMINA));
            final Tabela tabMoel = Global.getTabelaPesquisa(fMoel.getIdObjeto());
            etMoel = configuraLinha(fMoel, (TableRow) findViewById(R.id.tela_info_eliminacao_row_moel), tabMoel, personalizacaoTelaCamposPN);

            final Field fAgen = Field.criaFieldAuxiliar(2000003, true, false, false, getString(R.string.PN_AGENTE));
            final Tabela tabAgen = Global.getTabelaPesquisa(fAgen.getIdObjeto());
            etAgen = configuraLinha(fAgen, (TableRow) findViewById(R.id.tela_info_eliminacao_row_agen), tabAgen, personalizacaoTelaCamposPN);

            // The groove, ressarcida and valor rows are configured with a null table, so no lookup
            // table is attached to them.
            final Field fSulco1 = Field.criaFieldAuxiliar(2000010, "");
            etSulco1 = configuraLinha(fSulco1, (TableRow) findViewById(R.id.tela_info_eliminacao_field_sulco_1), null, personalizacaoTelaCamposPN);

            final Field fSulco2 = Field.criaFieldAuxiliar(2000011, "");
            etSulco2 = configuraLinha(fSulco2, (TableRow) findViewById(R.id.tela_info_eliminacao_field_sulco_2), null, personalizacaoTelaCamposPN);

            final Field fSulco3 = Field.criaFieldAuxiliar(2000012, "");
            etSulco3 = configuraLinha(fSulco3, (TableRow) findViewById(R.id.tela_info_eliminacao_field_sulco_3), null, personalizacaoTelaCamposPN);

            final Field fSulco4 = Field.criaFieldAuxiliar(2000013, "");
            etSulco4 = configuraLinha(fSulco4, (TableRow) findViewById(R.id.tela_info_eliminacao_field_sulco_4), null, personalizacaoTelaCamposPN);

            final Field fSulco5 = Field.criaFieldAuxiliar(2000014, "");
            etSulco5 = configuraLinha(fSulco5, (TableRow) findViewById(R.id.tela_info_eliminacao_field_sulco_5), null, personalizacaoTelaCamposPN);

            final Field fSulco6 = Field.criaFieldAuxiliar(2000015, "");
            etSulco6 = configuraLinha(fSulco6, (TableRow) findViewById(R.id.tela_info_eliminacao_field_sulco_6), null, personalizacaoTelaCamposPN);

            final Field fRessarcida = Field.criaFieldAuxiliar(2000016, "");
            etRessarcida = configuraLinha(fRessarcida, (TableRow) findViewById(R.id.tela_info_eliminacao_field_ressarcida), null, personalizacaoTelaCamposPN);
            
            final Field fValor = Field.criaFieldAuxiliar(2000017, "");
            etValor = configuraLinha(fValor, (TableRow) findViewById(R.id.tela_info_eliminacao_field_valor), null, personalizacaoTelaCamposPN);
            
            // These fields accept digits, a sign and a decimal point through
            // DigitsKeyListener(true, true). The override makes the reported input type the plain
            // number class.
            etSulco1.setKeyListener(new CustomDigitsKeyListener(true, true));
            etSulco2.setKeyListener(new CustomDigitsKeyListener(true, true));
            etSulco3.setKeyListener(new CustomDigitsKeyListener(true, true));
            etSulco4.setKeyListener(new CustomDigitsKeyListener(true, true));
            etSulco5.setKeyListener(new CustomDigitsKeyListener(true, true));
            etSulco6.setKeyListener(new CustomDigitsKeyListener(true, true));
            etRessarcida.setKeyListener(new CustomDigitsKeyListener(true, true));
            etValor.setKeyListener(new CustomDigitsKeyListener(true, true));
        }

        findViewById(R.id.tela_info_eliminacao_bt_ok).setOnClickListener(acaoOk);
        findViewById(R.id.tela_info_eliminacao_bt_cancelar).setOnClickListener(acaoCancelar);
    }

    /**
     * Enables and fills as many groove fields as TabPneuAtivo reports for this tyre, and treats a
     * failed query as 0. For example, with 4 grooves fields 1–4 get the model's values, fields 5–6
     * are disabled, emptied and INVISIBLE (they keep their space), and both groove layouts are
     * shown. With 0, the whole groove layout is GONE and all six are emptied. The emptying matters
     * because consistencia and gravaDados still handle all six fields.
     */
    private void configurarSulcoPneu(final String numePneu) {
        int qtdSulco;

        try {
            final TabPneuAtivo tPneu = new TabPneuAtivo();
            qtdSulco = tPneu.recuperaQtdSulcoPneu(numePneu);
        } catch (final Exception x) {
            qtdSulco = 0;
        }

        etSulco1.setEnabled(qtdSulco >= 1);
        etSulco2.setEnabled(qtdSulco >= 2);
        etSulco3.setEnabled(qtdSulco >= 3);
        etSulco4.setEnabled(qtdSulco >= 4);
        etSulco5.setEnabled(qtdSulco >= 5);
        etSulco6.setEnabled(qtdSulco >= 6);

        // The whole groove block disappears only when the tyre has no grooves.
        findViewById(R.id.tela_info_eliminacao_layout_sulco).setVisibility(qtdSulco > 0 ? View.VISIBLE : View.GONE);

        // Only enabled fields take their text from the model; disabled ones are forced to "".
        etSulco1.setText(etSulco1.isEnabled() ? pneuDispAvaliacao.getSulco1() : "");
        findViewById(R.id.tela_info_eliminacao_row_sulco_1).setVisibility(etSulco1.isEnabled() ? View.VISIBLE : View.INVISIBLE);

        etSulco2.setText(etSulco2.isEnabled() ? pneuDispAvaliacao.getSulco2() : "");
        findViewById(R.id.tela_info_eliminacao_row_sulco_2).setVisibility(etSulco2.isEnabled() ? View.VISIBLE : View.INVISIBLE);

        etSulco3.setText(etSulco3.isEnabled() ? pneuDispAvaliacao.getSulco3() : "");
        findViewById(R.id.tela_info_eliminacao_row_sulco_3).setVisibility(etSulco3.isEnabled() ? View.VISIBLE : View.INVISIBLE);

        // The second group, grooves 4–6, is shown only when there are more than three.
        findViewById(R.id.tela_info_eliminacao_layout_sulco456).setVisibility(qtdSulco > 3 ? View.VISIBLE : View.GONE);

        etSulco4.setText(etSulco4.isEnabled() ? pneuDispAvaliacao.getSulco4() : "");
        findViewById(R.id.tela_info_eliminacao_row_sulco_4).setVisibility(etSulco4.isEnabled() ? View.VISIBLE : View.INVISIBLE);

        etSulco5.setText(etSulco5.isEnabled() ? pneuDispAvaliacao.getSulco5() : "");
        findViewById(R.id.tela_info_eliminacao_row_sulco_5).setVisibility(etSulco5.isEnabled() ? View.VISIBLE : View.INVISIBLE);

        etSulco6.setText(etSulco6.isEnabled() ? pneuDispAvaliacao.getSulco6() : "");
        findViewById(R.id.tela_info_eliminacao_row_sulco_6).setVisibility(etSulco6.isEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Copies the model into the mode's fields. A code of 0 or less counts as unset and leaves its
     * field empty, so the required-field check will flag it on OK.
     */
    private void mostraDados() {
        if (isAlteracao) {
            tvPneuAltera.setText(String.valueOf(pneuDispAvaliacao.getNumepneu()));

            if (pneuDispAvaliacao.getCodiestaNew() > 0) {
                etEsta.setText(String.valueOf(pneuDispAvaliacao.getCodiestaNew()));
            }
        } else {
            tvPneuElimina.setText(String.valueOf(pneuDispAvaliacao.getNumepneu()));

            if (pneuDispAvaliacao.getCodimoel() > 0) {
                etMoel.setText(String.valueOf(pneuDispAvaliacao.getCodimoel()));
            }

            if (pneuDispAvaliacao.getCodiagen() > 0) {
                etAgen.setText(String.valueOf(pneuDispAvaliacao.getCodiagen()));
            }

            ((CheckBox) findViewById(R.id.tela_info_eliminacao_cb_aceitacao)).setChecked(pneuDispAvaliacao.getAceitacao() == 1);

            // The tyre number is passed as text to look up its groove count.
            configurarSulcoPneu(String.valueOf(pneuDispAvaliacao.getNumepneu()));

            // Ressarcida and valor are copied as stored, with no enabling rule.
            etRessarcida.setText(pneuDispAvaliacao.getRessarcida());
            etValor.setText(pneuDispAvaliacao.getValor());
        }
    }

    /**
     * Expects tvFoco to be set already, because it focuses that label with no null check.
     */
    private void exibeErroPneu(String erro) {
        new DialogConsistencia(DialogConsistencia.TIPO_OK, erro).exibeDialog(this, null);
        tvFoco.requestFocus();
    }
    
    /**
     * Focuses whichever field the last consiste method assigned to etFoco, or the tyre label
     * when none was assigned yet.
     */
    private void exibeErro(String erro) {
        new DialogConsistencia(DialogConsistencia.TIPO_OK, erro).exibeDialog(this, null);
        if (etFoco != null) {
            etFoco.requestFocus();
        } else {
            tvFoco.requestFocus();
        }
    }

    /**
     * Sets etFoco before checking, so any failure focuses the motive field. An empty field throws
     * the field label plus G_C017. Otherwise TabMotivoElimina.consistencia checks the code, and
     * the parsed code is returned.
     */
    public int consisteMoel() throws Exception {
        etFoco = etMoel;

        if (etMoel.getText().length() == 0) {
            throw new Exception(getResources().getString(R.string.PN_MOTIVO_ELIMINA) + " " + getResources().getString(R.string.G_C017));
        } else {
            final TabMotivoElimina tMoel = new TabMotivoElimina();
            tMoel.consistencia(TelaPneuDispAvaliacaoInfo.this, new String[]{etMoel.getText().toString()});
        }

        return Integer.parseInt(etMoel.getText().toString());
    }

    /**
     * Follows the same pattern as consisteMoel for the agent field, without returning the code.
     */
    public void consisteAgen() throws Exception {
        etFoco = etAgen;

        if (etAgen.getText().length() == 0) {
            throw new Exception(getResources().getString(R.string.PN_AGENTE) + " " + getResources().getString(R.string.G_C017));
        } else {
            final TabAgente tAgen = new TabAgente();
            tAgen.consistencia(TelaPneuDispAvaliacaoInfo.this, new String[]{etAgen.getText().toString()});
        }
    }

    /**
     * After TabEstado accepts the code, codes 7 and 10 (est_sucesso and est_apreendido) are still
     * refused with CONSISTE_ALTERACAO_ESTADO. For example, entering 10 passes the table check and
     * then throws.
     */
    public void consisteEsta() throws Exception {
        etFoco = etEsta;

        if (etEsta.getText().length() == 0) {
            throw new Exception(getResources().getString(R.string.PN_ESTADO) + " " + getResources().getString(R.string.G_C017));
        } else {
            final TabEstado tEsta = new TabEstado();
            tEsta.consistencia(TelaPneuDispAvaliacaoInfo.this, new String[]{etEsta.getText().toString()});

            int cod_est = Integer.parseInt(etEsta.getText().toString());
            int est_sucesso = Integer.parseInt("7");
            int est_apreendido = Integer.parseInt("10");

            if ((cod_est) == (est_sucesso) || (cod_est) == (est_apreendido)) {
                throw new Exception(getString(R.string.CONSISTE_ALTERACAO_ESTADO));
            }
        }
    }

    /**
     * Points tvFoco at the alteração label so a tyre error focuses it.
     */
    public void consistePneuAltera() throws Exception {
        tvFoco = tvPneuAltera;
        consistePneu(tvPneuAltera.getText().toString());
    }

    /**
     * Same as consistePneuAltera, using the elimination label.
     */
    public void consistePneuElimina() throws Exception {
        tvFoco = tvPneuElimina;
        consistePneu(tvPneuElimina.getText().toString());
    }

    /**
     * An empty tyre number throws at once. Otherwise TabPneuAvaliacao validates it, with
     * consistency type 0 set before the call.
     */
    private void consistePneu(final String numePneu) throws Exception {
        if (numePneu.isEmpty()) {
            throw new Exception(getResources().getString(R.string.PN_PNEU) + " " + getResources().getString(R.string.G_C017));
        } else {
            final TabPneuAvaliacao tPneu = new TabPneuAvaliacao();
            tPneu.setTipoConsistencia(0);
            tPneu.consistencia(TelaPneuDispAvaliacaoInfo.this, new String[]{numePneu});
        }
    }

    public void consisteConversao(final String campo, final EditText editText) throws Exception {
        try {
            String buff = editText.getText().toString().trim();

            if (buff.length() > 0) {
                Double.parseDouble(buff);
            }
        } catch (Exception x) {
            final String erro = getString(R.string.ERRO_CONVERSAO).replace("@CAMPO", campo);
            throw new Exception(erro);
        }
    }

    /**
     * result is never changed, so this method only returns true. Failures come back solely as
     * exceptions, which acaoOk catches. Checks run in order and stop at the first throw.
     */
    private boolean consistencia() throws Exception {
        boolean result = true;

        if (isAlteracao) {
            consistePneuAltera();
            consisteEsta();
        } else {
            consistePneuElimina();
            consisteMoel();
            consisteAgen();

            ConsistenciaPN consistenciaPN = new ConsistenciaPN(this.getContext());

            ArrayList<EditText> sulcos = new ArrayList<>();
            // All six fields are checked, including those that configurarSulcoPneu disabled and
            // emptied.
            Collections.addAll(sulcos, etSulco1, etSulco2, etSulco3, etSulco4, etSulco5, etSulco6);

            for (final EditText sulco : sulcos) {
                // Set before each check so the error dialog focuses the groove that failed.
                etFoco = sulco;

                consisteConversao(getString(R.string.PN_SULCO), etFoco);
                consistenciaPN.validarMedicaoSulco(etFoco.getText().toString(), null);
            }
            
            // Ressarcida and valor each get the numeric-format check, then their ConsistenciaPN
            // rule, with etFoco pointing at them.
            etFoco = etRessarcida;
            consisteConversao(getString(R.string.PN_RESSARCIDA), etFoco);
            consistenciaPN.validarPorcentagemRessarcida(new String[]{etFoco.getText().toString()});

            etFoco = etValor;
            consisteConversao(getString(R.string.PN_VALOR), etFoco);
            consistenciaPN.validarValorApontado(new String[]{etFoco.getText().toString()});
        }

        return result;
    }

    /**
     * Integer.valueOf on the code fields depends on consistencia having rejected empty codes
     * first.
     */
    private void gravaDados() throws Exception {
        if (isAlteracao) {
            // Besides setting the new state, the alteração path blanks every elimination field
            // below, so the model never keeps elimination data after a state change.
            pneuDispAvaliacao.setStatusAlteracao(Integer.valueOf(etEsta.getText().toString()));
            
            // Apaga os dados de eliminacao.
            pneuDispAvaliacao.setCodimoel(0);
            pneuDispAvaliacao.setCodiagen(0);
            pneuDispAvaliacao.setAceitacao(0);
            pneuDispAvaliacao.setSulco1("");
            pneuDispAvaliacao.setSulco2("");
            pneuDispAvaliacao.setSulco3("");
            pneuDispAvaliacao.setSulco4("");
            pneuDispAvaliacao.setSulco5("");
            pneuDispAvaliacao.setSulco6("");
            pneuDispAvaliacao.setRessarcida("");
            pneuDispAvaliacao.setValor("");
        } else {
            // Stores the elimination status, then copies every elimination field as typed.
            pneuDispAvaliacao.setStatusEliminacao();
            pneuDispAvaliacao.setCodimoel(Integer.valueOf(etMoel.getText().toString()));
            pneuDispAvaliacao.setCodiagen(Integer.valueOf(etAgen.getText().toString()));
            // The checkbox is stored as 1 or 0, which matches mostraDados treating only 1 as
            // checked.
            pneuDispAvaliacao.setAceitacao(((CheckBox) findViewById(R.id.tela_info_eliminacao_cb_aceitacao)).isChecked() ? 1 : 0);
            pneuDispAvaliacao.setSulco1(etSulco1.getText().toString());
            pneuDispAvaliacao.setSulco2(etSulco2.getText().toString());
            pneuDispAvaliacao.setSulco3(etSulco3.getText().toString());
            pneuDispAvaliacao.setSulco4(etSulco4.getText().toString());
            pneuDispAvaliacao.setSulco5(etSulco5.getText().toString());
            pneuDispAvaliacao.setSulco6(etSulco6.getText().toString());
            pneuDispAvaliacao.setRessarcida(etRessarcida.getText().toString());
            pneuDispAvaliacao.setValor(etValor.getText().toString());
        }
    }

    /**
     * The order is validate, then save, then close. An exception from either stage shows
     * exibeErro's dialog and returns, so the screen stays open with the typed values.
     */
    private final View.OnClickListener acaoOk = view -> {
        try {
            if (!consistencia()) {
                return;
            }
        } catch (final Exception x) {
            exibeErro(x.getMessage());
            return;
        }

        try {
            gravaDados();
        } catch (final Exception x) {
            exibeErro(x.getMessage());
            return;
        }

        fecharTela(Activity.RESULT_OK);
    };

    /**
     * Closes without saving; the model is not attached to the result.
     */
    private final View.OnClickListener acaoCancelar = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            fecharTela(Activity.RESULT_CANCELED);
        }
    };

    /**
     * Back behaves like Cancel and returns RESULT_CANCELED with no data.
     */
    @Override
    public void onBackPressed() {
        fecharTela(Activity.RESULT_CANCELED);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware search key starts the activity's search request; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return onSearchRequested();
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Only RESULT_OK attaches the edited model, under the same extra key that onCreate reads. Any
     * other code is returned alone.
     */
    private void fecharTela(final int RESULT_CODE) {
        if (RESULT_CODE == Activity.RESULT_OK) {
            this.setResult(RESULT_CODE, new Intent().putExtra("PNEU_DISP_AVALIACAO", pneuDispAvaliacao));
        } else {
            this.setResult(RESULT_CODE);
        }

        finish();
    }

    /**
     * Keeps DigitsKeyListener's character filter but reports the plain number input type, without
     * the signed or decimal flags.
     */
    private class CustomDigitsKeyListener extends DigitsKeyListener {
        private CustomDigitsKeyListener() {
            super(false, false);
        }

        private CustomDigitsKeyListener(boolean sign, boolean decimal) {
            super(sign, decimal);
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER;
        }
    }

}
