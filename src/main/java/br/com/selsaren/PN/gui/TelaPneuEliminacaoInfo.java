/*
 * Activity shown as a dialog that collects elimination data for a single tire and returns it to
 * its caller. validaConfiguracaoBasica reads the employee code, the list of tires already added
 * and a tire number from the intent; if the number matches a list entry, that entry is edited in
 * place. configuraTela builds the form fields through ViewHolder, and mostraDados fills them; the
 * groove inputs are enabled according to the tire's groove count, which is recomputed each time
 * the tire number text changes. OK runs consistePneu and then the base-class save path, whose
 * tratamentoBtGravar override copies the form into the tire and returns it with RESULT_OK.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.PneuDispAvaliacao;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuAvaliacao;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.model.BaseFieldsAux;
import br.com.selsaren.model.FieldAux;
import br.com.selsaren.table.ParametrosPesquisa;

import java.util.List;

public class TelaPneuEliminacaoInfo extends BaseFieldsAux {

	/**
	 * Holds the screen's views and the FieldAux wrappers built from them; init must run after
	 * fieldsFicha is assigned, because configField reads it.
	 */
	private class ViewHolder {
		private EditText etPneu;
		private LinearLayout bdEliminacao;
		private LinearLayout bdAlteracao;
		private TextView tvPneu;
		private CheckBox cbAceitacao;
		private FieldAux fieldMoel;
		private FieldAux fieldAgen;
		private FieldAux fieldSulco1;
		private FieldAux fieldSulco2;
		private FieldAux fieldSulco3;
		private FieldAux fieldSulco4;
		private FieldAux fieldSulco5;
		private FieldAux fieldSulco6;
		private FieldAux fieldRessarcida;
		private FieldAux fieldValor;

		private Button btOK;
		private Button btCancel;

		private void init(final Activity activity) {

			etPneu = (EditText) activity.findViewById(R.id.tela_info_eliminacao_et_pneu_elimina);
			bdEliminacao = (LinearLayout) activity.findViewById(R.id.tela_info_eliminacao_body_eliminacao);
			bdAlteracao = (LinearLayout) activity.findViewById(R.id.tela_info_eliminacao_body_alteracao);

			tvPneu = (TextView) activity.findViewById(R.id.tela_info_eliminacao_tv_pneu_elimina);
			cbAceitacao = (CheckBox) activity.findViewById(R.id.tela_info_eliminacao_cb_aceitacao);

			TableRow rowMoel = (TableRow) activity.findViewById(R.id.tela_info_eliminacao_row_moel);
			TableRow rowAgen = (TableRow) activity.findViewById(R.id.tela_info_eliminacao_row_agen);
			TableRow rowSulco1 = (TableRow) activity.findViewById(R.id.tela_info_eliminacao_field_sulco_1);
			TableRow rowSulco2 = (TableRow) activity.findViewById(R.id.tela_info_eliminacao_field_sulco_2);
			TableRow rowSulco3 = (TableRow) activity.findViewById(R.id.tela_info_eliminacao_field_sulco_3);
			TableRow rowSulco4 = (TableRow) activity.findViewById(R.id.tela_info_eliminacao_field_sulco_4);
			TableRow rowSulco5 = (TableRow) activity.findViewById(R.id.tela_info_eliminacao_field_sulco_5);
			TableRow rowSulco6 = (TableRow) activity.findViewById(R.id.tela_info_eliminacao_field_sulco_6);
			TableRow rowRessarcida = (TableRow) activity.findViewById(R.id.tela_info_eliminacao_field_ressarcida);
			TableRow rowValor = (TableRow) activity.findViewById(R.id.tela_info_eliminacao_field_valor);

			fieldMoel = configField(5209, rowMoel);
			fieldAgen = configField(5210, rowAgen);
			fieldSulco1 = configField(5208, rowSulco1);
			fieldSulco2 = configField(5214, rowSulco2);
			fieldSulco3 = configField(5215, rowSulco3);
			fieldSulco4 = configField(5216, rowSulco4);
			fieldSulco5 = configField(5217, rowSulco5);
			fieldSulco6 = configField(5218, rowSulco6);
			fieldRessarcida = configField(5211, rowRessarcida);
			fieldValor = configField(5212, rowValor);

			btOK = (Button) activity.findViewById(R.id.tela_info_eliminacao_bt_ok);
			btCancel = (Button) activity.findViewById(R.id.tela_info_eliminacao_bt_cancelar);

		}

		/**
		 * Builds the FieldAux for one field code on the given row; a code the ficha does not
		 * define hides the row and yields null instead of a field.
		 */
		private FieldAux configField(int codigoNomeCampo, TableRow row) {
			Field field = fieldsFicha.getField(codigoNomeCampo);
			if (field == null) {
				row.setVisibility(View.GONE);
				return null;
			}
			FieldAux fieldAux = criarFieldAux(field, row);
			if (fieldAux != null) {
				// Campos de sulco, ressarcida e valor aparecem sem rotulo.
				if ((codigoNomeCampo == 5208) || (codigoNomeCampo == 5214)
						|| (codigoNomeCampo == 5215) || (codigoNomeCampo == 5216)
						|| (codigoNomeCampo == 5217) || (codigoNomeCampo == 5218)
						|| (codigoNomeCampo == 5211) || (codigoNomeCampo == 5212)) {
					fieldAux.getRow().findViewById(R.id.cadastro_label).setVisibility(View.GONE);
				}
			}

			return fieldAux;
		}

	}

	/**
	 * Intent extra key for the employee code, which is later used as a search filter in
	 * consistePneu.
	 */
	public static final String EXTRA_CODIFUNC = "CODIFUNC";

	private ViewHolder vh = new ViewHolder();

	/**
	 * Tire number read from the intent; it is 0 when the extra is absent, which mostraDados treats
	 * as a new tire whose number must be typed.
	 */
	int numeroPneu;

	private PneuDispAvaliacao pneuDispAvaliacao;

	private long codifunc;

	/**
	 * Field that exibeErro returns focus to after a message; consistePneu sets it to the tire
	 * number input.
	 */
	private EditText etFoco = null;

	/**
	 * Tires the caller already holds; it is used both to find the tire being edited and to reject
	 * duplicates.
	 */
	private List<PneuDispAvaliacao> listaPneuDisp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setFinishOnTouchOutside(false); // Comportamento de Caixa de Dialogo
		setContentView(R.layout.tela_pneu_disp_avaliacao_info);
		setToolBarInActivityAsDialog(R.id.toolbar, R.string.ELIMINACAO, R.string.ACTION_BAR_AVALIACAO_DADOS_ELIMINACAO);
		// On failure, an alert dialog closes the activity, so the form is never configured or
		// filled.
		if (!validaConfiguracaoBasica()) {
			return;
		}
		configuraTela();
		mostraDados();
	}

	private boolean validaConfiguracaoBasica() {
		// getLong returns 0 when the key is missing, so the -1 check below only fails when the
		// extras themselves are missing or empty, or when the caller passed -1 explicitly.
		boolean parametrosInvalidos = getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().size() == 0;
		codifunc = -1;
		if (!parametrosInvalidos) {
			codifunc = getIntent().getExtras().getLong(EXTRA_CODIFUNC);
			this.listaPneuDisp = getIntent().getExtras().getParcelableArrayList("PNEU_LISTA_ELIMINACAO");
			this.numeroPneu = getIntent().getExtras().getInt("PNEU_DISP_ELIMINACAO");
			// The probe carries only the number; contains/indexOf rely on PneuDispAvaliacao
			// equality to find the stored entry, whose data then replaces the probe.
			this.pneuDispAvaliacao = new PneuDispAvaliacao(this.numeroPneu); // Instancia um elemento de pesquisa na lista.

			if (this.listaPneuDisp.contains(pneuDispAvaliacao)) { // Se encontra a instancia na lista, a usa como base para
																															// consistir.
				pneuDispAvaliacao = this.listaPneuDisp.get(this.listaPneuDisp.indexOf(pneuDispAvaliacao));
			}
		}

		if (parametrosInvalidos || codifunc == -1) {
			apresentaInfoErro(getString(R.string.G_ERRO_PARAMETROS));
			return false;
		}
		return true;
	}

	private void apresentaInfoErro(String detalhamento) {
		new DialogAlerta(TelaPneuEliminacaoInfo.this, getString(R.string.G_E000), getString(R.string.G_ERRO_RECUPERAR_DADOS) + detalhamento, new OnClickListener() {
			@Override
			public void onClick(View view) {
				TelaPneuEliminacaoInfo.this.getActivity().finish();
			}
		});
	}

	/**
	 * Enables groove inputs 1..n for n grooves, hides the whole groove block when n is 0, and
	 * shows the 4-6 block only when n > 3. Example: n = 4 enables grooves 1-4, shows both blocks,
	 * clears grooves 5 and 6 and makes their rows INVISIBLE, so they keep their space.
	 */
	private void configurarSulcoPneu(String numepneu) {
		int qtdSulcoPneu = 0;

		// Any lookup failure leaves the count at 0, so every groove input is disabled and the
		// groove block is hidden.
		try {
			qtdSulcoPneu = new TabPneuAtivo().recuperaQtdSulcoPneu(numepneu);
		} catch (Exception e) {
		}

		this.vh.fieldSulco1.getEtCampo().setEnabled(qtdSulcoPneu >= 1);
		this.vh.fieldSulco2.getEtCampo().setEnabled(qtdSulcoPneu >= 2);
		this.vh.fieldSulco3.getEtCampo().setEnabled(qtdSulcoPneu >= 3);
		this.vh.fieldSulco4.getEtCampo().setEnabled(qtdSulcoPneu >= 4);
		this.vh.fieldSulco5.getEtCampo().setEnabled(qtdSulcoPneu >= 5);
		this.vh.fieldSulco6.getEtCampo().setEnabled(qtdSulcoPneu >= 6);

		findViewById(R.id.tela_info_eliminacao_layout_sulco).setVisibility(qtdSulcoPneu > 0 ? View.VISIBLE : View.GONE);

		// Disabled grooves are set to "", so tratamentoBtGravar saves empty text for them.
		this.vh.fieldSulco1.setValorCampo(this.vh.fieldSulco1.getEtCampo().isEnabled() ? pneuDispAvaliacao.getSulco1() : "");
		findViewById(R.id.tela_info_eliminacao_row_sulco_1).setVisibility(this.vh.fieldSulco1.getEtCampo().isEnabled() ? View.VISIBLE : View.INVISIBLE);

		this.vh.fieldSulco2.setValorCampo(this.vh.fieldSulco2.getEtCampo().isEnabled() ? pneuDispAvaliacao.getSulco2() : "");
		findViewById(R.id.tela_info_eliminacao_row_sulco_2).setVisibility(this.vh.fieldSulco2.getEtCampo().isEnabled() ? View.VISIBLE : View.INVISIBLE);

		this.vh.fieldSulco3.setValorCampo(this.vh.fieldSulco3.getEtCampo().isEnabled() ? pneuDispAvaliacao.getSulco3() : "");
		findViewById(R.id.tela_info_eliminacao_row_sulco_3).setVisibility(this.vh.fieldSulco3.getEtCampo().isEnabled() ? View.VISIBLE : View.INVISIBLE);

		findViewById(R.id.tela_info_eliminacao_layout_sulco456).setVisibility(qtdSulcoPneu > 3 ? View.VISIBLE : View.GONE);

		this.vh.fieldSulco4.setValorCampo(this.vh.fieldSulco4.getEtCampo().isEnabled() ? pneuDispAvaliacao.getSulco4() : "");
		findViewById(R.id.tela_info_eliminacao_row_sulco_4).setVisibility(this.vh.fieldSulco4.getEtCampo().isEnabled() ? View.VISIBLE : View.INVISIBLE);

		this.vh.fieldSulco5.setValorCampo(this.vh.fieldSulco5.getEtCampo().isEnabled() ? pneuDispAvaliacao.getSulco5() : "");
		findViewById(R.id.tela_info_eliminacao_row_sulco_5).setVisibility(this.vh.fieldSulco5.getEtCampo().isEnabled() ? View.VISIBLE : View.INVISIBLE);

		this.vh.fieldSulco6.setValorCampo(this.vh.fieldSulco6.getEtCampo().isEnabled() ? pneuDispAvaliacao.getSulco6() : "");
		findViewById(R.id.tela_info_eliminacao_row_sulco_6).setVisibility(this.vh.fieldSulco6.getEtCampo().isEnabled() ? View.VISIBLE : View.INVISIBLE);

	}

	@Override
	public void onBackPressed() {
		fecharTela(Activity.RESULT_CANCELED);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The search key is routed to the activity's search request instead of the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return onSearchRequested();
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Only RESULT_OK returns the tire, under the same extra key that carried the tire number as
	 * input.
	 */
	private void fecharTela(int resultCode) {
		if (resultCode == Activity.RESULT_OK) {
			setResult(resultCode, new Intent().putExtra("PNEU_DISP_ELIMINACAO", this.pneuDispAvaliacao));
		} else {
			setResult(resultCode);
		}
		finish();
	};

	private void configuraTela() {

		// Ficha types whose field definitions FieldsFicha loads; configField resolves every field
		// code against them.
		int tipoFicha[] = { 93, 94 };

		fieldsFicha = new FieldsFicha(TelaPneuEliminacaoInfo.this, new DBSqlDDL_PN(), tipoFicha);
		consistencia = new ConsistenciaPN(this);
		personalizacao = new PersonalizacaoTelaCamposPN();
		// A failure while binding views is handed to erroFecharActivity with the exception
		// message.
		try {
			vh.init(getActivity());
		} catch (Exception e) {
			erroFecharActivity(e.getMessage());
		}

		vh.etPneu.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

		// The acceptance checkbox stays hidden, so the value it saves is the one mostraDados
		// loaded from the tire.
		vh.cbAceitacao.setVisibility(View.GONE);
		vh.bdEliminacao.setVisibility(View.VISIBLE);
		vh.bdAlteracao.setVisibility(View.GONE);

		// Each edit of the tire number reruns the groove setup for the typed number, so the
		// enabled grooves follow the tire being keyed in.
		vh.etPneu.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				configurarSulcoPneu(arg0.toString());
			}
		});

		vh.btOK.setOnClickListener(acaoOk);
		vh.btCancel.setOnClickListener(acaoCancelar);
	}

	private OnClickListener acaoOk = new OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// Validation and save errors both arrive as exceptions, and exibeErro shows their
				// message.
				if (!consistencia()) {
					return;
				}
				consistenciaGravacaoFieldsAux(pneuDispAvaliacao.isAlteracao());
			} catch (Exception e) {
				exibeErro(e.getMessage());
			}
		}
	};

	private OnClickListener acaoCancelar = new OnClickListener() {

		@Override
		public void onClick(View v) {
			fecharTela(RESULT_CANCELED);
		}
	};

	private void mostraDados() {

		// Number 0 means no tire was chosen, so the label is hidden and an empty input is shown;
		// clearing the text also fires the watcher, which resets the grooves for "".
		if (pneuDispAvaliacao.getNumepneu() == 0) {
			vh.tvPneu.setVisibility(View.GONE);
			vh.etPneu.setVisibility(View.VISIBLE);
			vh.etPneu.setText("");
		} else {
			vh.tvPneu.setText(String.valueOf(pneuDispAvaliacao.getNumepneu()));
		}
		// Model and agent codes are filled only when positive, otherwise their inputs keep their
		// initial text.
		if (pneuDispAvaliacao.getCodimoel() > 0) {
			vh.fieldMoel.getEtCampo().setText(String.valueOf(pneuDispAvaliacao.getCodimoel()));
		}
		if (pneuDispAvaliacao.getCodiagen() > 0) {
			vh.fieldAgen.getEtCampo().setText(String.valueOf(pneuDispAvaliacao.getCodiagen()));
		}
		vh.cbAceitacao.setChecked(pneuDispAvaliacao.getAceitacao() == 1);

		// The grooves are configured for the stored tire number so that its saved groove values
		// are loaded.
		configurarSulcoPneu(String.valueOf(pneuDispAvaliacao.getNumepneu()));

		vh.fieldRessarcida.getEtCampo().setText((String.valueOf(pneuDispAvaliacao.getRessarcida())));
		vh.fieldValor.getEtCampo().setText((String.valueOf(pneuDispAvaliacao.getValor())));
	}

	private void exibeErro(String mensagemErro) {
		new DialogConsistencia(DialogConsistencia.TIPO_OK, mensagemErro).exibeDialog(TelaPneuEliminacaoInfo.this, null);
		if (etFoco != null) {
			etFoco.requestFocus();
		}
	}

	/**
	 * Skips the lookup when the tire is already in the caller's list, which is the case when an
	 * entry is being edited. Otherwise it requires a typed number and searches with the employee
	 * (when the setor config flag is on), the number and the allowed elimination state (when one
	 * is configured). The first match replaces pneuDispAvaliacao.
	 */
	public void consistePneu() throws Exception {
		if (listaPneuDisp.contains(pneuDispAvaliacao)) {
			return;
		}

		etFoco = vh.etPneu;
		if (etFoco.getText().toString().isEmpty()) {
			throw new Exception(getResources().getString(R.string.PN_PNEU) + " " + getResources().getString(R.string.G_C017));
		}

		TabPneuAvaliacao tab = new TabPneuAvaliacao();
		ParametrosPesquisa param = new ParametrosPesquisa();
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTIR_SETOR_PNEU)) {
			param.addParametro(R.integer.FUNCIONARIO, String.valueOf(codifunc));
		}

		param.addParametro(R.integer.CAMPO, etFoco.getText().toString());

		String estadoPneu = ParametrosPN.getInstance().getEstadoPneuElimi();

		if (!estadoPneu.isEmpty()) {
			param.addParametro(R.integer.ELIMINACAO_ESTADO_VALIDO, estadoPneu);
		}

		List<PneuDispAvaliacao> lista = PneuDispAvaliacao.getList(tab.pesquisa(param));

		// An empty search result means the tire is unavailable for elimination under these
		// filters.
		if (lista.size() == 0) {
			throw new Exception(getResources().getString(R.string.ALERTA_PNEU_INDISPONIVEL));
		}

		// A match that the caller already holds is rejected, so a tire cannot be added twice.
		if (listaPneuDisp.contains(lista.get(0))) {
			throw new Exception(getResources().getString(R.string.ALERTA_PNEU_JA_CASTRADO));
		}

		pneuDispAvaliacao = lista.get(0);
	}

	private boolean consistencia() throws Exception {
		consistePneu();
		return true;
	}

	@Override
	protected void tratamentoBtGravar() {
		// Values are parsed with Integer.valueOf, so the model and agent inputs must contain
		// integer text when saving.
		pneuDispAvaliacao.setStatusEliminacao();
		pneuDispAvaliacao.setCodimoel(Integer.valueOf(vh.fieldMoel.getEtCampo().getText().toString()));
		pneuDispAvaliacao.setCodiagen(Integer.valueOf(vh.fieldAgen.getEtCampo().getText().toString()));
		pneuDispAvaliacao.setAceitacao(vh.cbAceitacao.isChecked() ? 1 : 0);

		pneuDispAvaliacao.setSulco1(vh.fieldSulco1.getEtCampo().getText().toString());
		pneuDispAvaliacao.setSulco2(vh.fieldSulco2.getEtCampo().getText().toString());
		pneuDispAvaliacao.setSulco3(vh.fieldSulco3.getEtCampo().getText().toString());
		pneuDispAvaliacao.setSulco4(vh.fieldSulco4.getEtCampo().getText().toString());
		pneuDispAvaliacao.setSulco5(vh.fieldSulco5.getEtCampo().getText().toString());
		pneuDispAvaliacao.setSulco6(vh.fieldSulco6.getEtCampo().getText().toString());

		pneuDispAvaliacao.setRessarcida(vh.fieldRessarcida.getEtCampo().getText().toString());

		pneuDispAvaliacao.setValor(vh.fieldValor.getEtCampo().getText().toString());

		// The updated tire is returned to the caller, and the activity finishes.
		fecharTela(Activity.RESULT_OK);

	}

	@Override
	protected void tratamentoBtGravarFicha() {
	}

}
