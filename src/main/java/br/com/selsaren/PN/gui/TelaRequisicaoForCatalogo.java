/*
 * Android screen, styled as a dialog, that collects a mechanic, an origin and a branch before
 * opening the catalog integration. onCreate reads the request object from the Intent and loads
 * screen 127's fields through FieldsFicha. Rows for fields 7900, 7902 and 7909 are built when the
 * field exists and hidden when it does not. The OK button writes the spinner value into
 * fieldsFicha, validates with consistencia(), copies the values into the request object and calls
 * IntegracaoCatalogo. The result for request code 50000 is handed back to IntegracaoCatalogo, and
 * then the screen closes.
 */
package br.com.selsaren.PN.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.cadastro.CustomSpinnerMecanico;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.model.DadosRequisicaoForCatalogo;
import br.com.selsaren.PN.util.IntegracaoCatalogo;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;

public class TelaRequisicaoForCatalogo extends BaseActivity {

	/**
	 * The caller must put a DadosRequisicaoForCatalogo parcelable under this key, because onCreate
	 * reads it without a fallback.
	 */
	public static final String EXTRA_DADOS_REQUISICAO = "DADOS_REQUISICAO";
	
	// Dados da requisição das informações enviados pela tela anterior
	private DadosRequisicaoForCatalogo dadosRequisicaoForCatalogo;

	// Variaveis para gerenciar o cadastro de ficha
	private int[]				idTela				= null;
	private Consistencia		consistencia		= null;
	private PersonalizacaoTelaCampos personalizacao = null;
	/**
	 * getField returns null for fields the screen does not have, and that null decides which rows
	 * are shown and which views below stay null.
	 */
	private FieldsFicha			fieldsFicha			= null;
	
	// Variaveis para gerencia da interface
	private TableRow trRowMecanico = null;
	private TableRow trRowOrigem = null;
	private TableRow trRowFilial = null;
	private EditText    etOrigem = null;
	private EditText    etFilial = null;
	/**
	 * These stay null when their field is absent, so the OK handler null-checks each one before
	 * reading it.
	 */
	private CustomSpinner spMecanico 	= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A single screen id; FieldsFicha loads the fields for this screen.
		idTela = new int[]{127}; 

		// Instancia dos manipuladores dos objetos
		consistencia = new ConsistenciaPN(this);
		personalizacao = new PersonalizacaoTelaCamposPN();
		// Built after personalizacao because it needs that object's DDL.
		fieldsFicha = new FieldsFicha(this, personalizacao.getDBSqlDDL(), idTela);

		// Janela como um Dialog
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the dialog-like window open when the user touches outside it, so the screen can
		// only close through OK, cancel or back.
		setFinishOnTouchOutside(false);

		// Carrega o layout
		setContentView(R.layout.tela_requisicao_for_catalogo);

		// Obtém dados recebidos na Intent
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		dadosRequisicaoForCatalogo = b.getParcelable(EXTRA_DADOS_REQUISICAO);
		
		// Mecanico
		trRowMecanico = (TableRow) findViewById(R.id.tela_requisicao_for_catalogo_row_mecanico);
		Field fieldMecanico = this.fieldsFicha.getField(7900);
		if(fieldMecanico != null) {
			configuraLinhaSpinnerMecanico(fieldMecanico, trRowMecanico);
		}
		trRowMecanico.setVisibility(fieldMecanico != null ? View.VISIBLE: View.GONE);
		
		// Origem
		trRowOrigem = (TableRow) findViewById(R.id.tela_requisicao_for_catalogo_row_origem);
		Field fieldOrigem = this.fieldsFicha.getField(7902);
		if(fieldOrigem != null) {
			// Looks up the search table by the field's object id. configuraLinha returns the
			// EditText that acaoOk reads later.
			Tabela tabela = Global.getTabelaPesquisa(fieldOrigem.getIdObjeto());
			etOrigem = configuraLinha(fieldOrigem, trRowOrigem, tabela, personalizacao);
		}
		trRowOrigem.setVisibility(fieldOrigem != null ? View.VISIBLE: View.GONE);
		
		// Filiais
		trRowFilial = (TableRow) findViewById(R.id.tela_requisicao_for_catalogo_row_filial);
		Field fieldFilial = this.fieldsFicha.getField(7909);
		if(fieldFilial != null) {
			Tabela tabela = Global.getTabelaPesquisa(fieldFilial.getIdObjeto());
			etFilial = configuraLinha(fieldFilial, trRowFilial, tabela, personalizacao);
		}
		trRowFilial.setVisibility(fieldFilial != null ? View.VISIBLE: View.GONE);

		Button btn = (Button) findViewById(R.id.tela_requisicao_for_catalogo_ok);
		// Both buttons exist in the layout whether or not any row is visible.
		btn.setOnClickListener(acaoOk);
		View view = findViewById(R.id.tela_requisicao_for_catalogo_cancelar);
		view.setOnClickListener(acaoCancelar);
	}

	private void configuraLinhaSpinnerMecanico(Field field, TableRow tr) {
		TextView txt = (TextView) tr.findViewById(R.id.cadastro_label);
		// A title such as "Mecanico" is shown as " Mecanico: ".
		txt.setText(String.format(" %s: ", field.getTitulo()));

		LinearLayout l = (LinearLayout) tr.findViewById(R.id.cadastro_group);

		tr.findViewById(R.id.cadastro_linha_descricao).setVisibility(View.VISIBLE);
		tr.findViewById(R.id.cadastro_linha_separador).setVisibility(View.VISIBLE);

		TextView labelDesc = (TextView) tr.findViewById(R.id.cadastro_label_desc);

		spMecanico = new CustomSpinnerMecanico(this);
		spMecanico.setTextViewDescricao(labelDesc);
		spMecanico.configuroesAdicionais(null);
		spMecanico.setPrompt(getContext().getString(R.string.PN_SELECAO_MECANICO));
		spMecanico.setBackgroundResource(R.drawable.selector_spinner);
		// Preselects the spinner with the value already stored in the field.
		spMecanico.setSelection(field.getValorCampo());

		// inclusao da spinner na tela
		l.setVisibility(View.VISIBLE);
		// The spinner is created in code, so it only exists after it is added to the row's group
		// layout.
		l.addView(spMecanico);
	}
	
	@Override
	protected void onStart() {
		// onStart and onStop only delegate to the base activity.
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen the same way cancel does.
		fecharTela();
	}

	private OnClickListener acaoOk = new OnClickListener() {
		public void onClick(View v) {
			// Atualiza o objetos field do objeto fieldsFicha com os dados da tela
			HashMap<Integer, String> value = new HashMap<Integer, String>();
			if(spMecanico != null) {
				value.put(7900, spMecanico.getValor());
			}

			fieldsFicha.atualizaValorFields(value);

			// If validation fails, an error dialog has already been shown and nothing is copied or
			// opened, so the screen stays open for correction.
			if(consistencia()) {
				if(spMecanico != null) {
					dadosRequisicaoForCatalogo.setNumeMeca(spMecanico.getValor());
				}
				if(etOrigem != null) {
					dadosRequisicaoForCatalogo.setOrigem(etOrigem.getText().toString());
				}
				if(etFilial != null) {
					dadosRequisicaoForCatalogo.setFilial(etFilial.getText().toString());
				}
				
				// Abre a tela do catalogo
				executaIntegracao();
			}
		}
	};

	private OnClickListener acaoCancelar = new OnClickListener() {
		public void onClick(View view) {
			fecharTela();
		}
	};

	/**
	 * Faz consistencia de dados informados na tela
	 */
	private boolean consistencia() {
		// The fields are checked in the order mechanic, origin, branch, and checking stops at the
		// first failure. For example, if origin is empty, the mechanic check passes, origin fails
		// with its title plus the G_C017 text, false is returned, and the branch is never checked.
		// Missing fields and fields of data type 145000 are skipped.
		try {
			Field field = fieldsFicha.getField(7900);
			if(field != null &&
				field.getTipoDado() != 145000) {
				if(field.getValorCampo() == null || field.getValorCampo().length() == 0) {
					throw new Exception(field.getTitulo()+" "+getString(R.string.G_C017));
				}

				// Runs after the empty check, using the fields of screen section 1 as context for
				// the rule check.
				consistencia.consistirDados(fieldsFicha, fieldsFicha.getFieldsTela(1), field, false);
			}
		} catch(Exception e) {
			// The Spinner overload of exibeErro is chosen here; the origin and branch failures use
			// the EditText overload.
			exibeErro(spMecanico, e.getMessage());
			return false;
		}
		
		try {
			Field field = fieldsFicha.getField(7902);
			if(field != null &&
				field.getTipoDado() != 145000) {
				if(field.getValorCampo() == null || field.getValorCampo().length() == 0) {
					throw new Exception(field.getTitulo()+" "+getString(R.string.G_C017));
				}

				consistencia.consistirDados(fieldsFicha, fieldsFicha.getFieldsTela(1), field, false);
			}
		} catch(Exception e) {
			exibeErro(etOrigem, e.getMessage());
			return false;
		}
		
		try {
			Field field = fieldsFicha.getField(7909);
			if(field != null &&
				field.getTipoDado() != 145000) {
				if(field.getValorCampo() == null || field.getValorCampo().length() == 0) {
					throw new Exception(field.getTitulo()+" "+getString(R.string.G_C017));
				}

				consistencia.consistirDados(fieldsFicha, fieldsFicha.getFieldsTela(1), field, false);
			}
		} catch(Exception e) {
			exibeErro(etFilial, e.getMessage());
			return false;
		}

		return true;
	}

	private void executaIntegracao() {
		IntegracaoCatalogo integracao = new IntegracaoCatalogo(this);
		// Besides the request data, this passes the fixed values "R" and "2" and nulls in the
		// third and fourth positions.
		integracao.abrirTelaIntegracaoCatalogo(dadosRequisicaoForCatalogo.getNumeOS(), dadosRequisicaoForCatalogo.getItemOS(), null, null, dadosRequisicaoForCatalogo.getEquipamento(), "R", String.valueOf(2), dadosRequisicaoForCatalogo.getNumeMeca(), dadosRequisicaoForCatalogo.getOrigem(), dadosRequisicaoForCatalogo.getFilial());
	}

	private void exibeErro(EditText editText, String mensagem) {
		DialogConsistencia d = new DialogConsistencia(DialogConsistencia.TIPO_OK, mensagem);
		d.exibeDialog(this, null);

		// Focus moves to the failing view so the user lands on the field to fix.
		editText.requestFocus();
	}
	
	private void exibeErro(Spinner spinner, String mensagem) {
		DialogConsistencia d = new DialogConsistencia(DialogConsistencia.TIPO_OK, mensagem);
		d.exibeDialog(this, null);

		spinner.requestFocus();
	}

	private void fecharTela() {
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		// This code is the one IntegracaoCatalogo's result is routed through; after handling it,
		// this screen closes, returning to the caller.
		case 50000:
			IntegracaoCatalogo integracaoCatalogo = new IntegracaoCatalogo(this);
			integracaoCatalogo.onActivityResultIntegraCatalogo(resultCode, data);

			fecharTela();
			break;
		default:
			// Any other request code is left to the base activity.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
