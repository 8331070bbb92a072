/*
 * Collects up to two reparo codes for numePneu, each with a quantity and unit value, and returns
 * them to the calling activity as DadosReparo extras. Each code field shows a looked-up
 * description and has a search button whose pick comes back through onActivityResult. Each
 * quantity and unit value pair keeps a computed total up to date. OK runs consistencia, then
 * configuraInformacaoReparo, then asks via reparoMudaVidaPneu whether to set carregarSulco before
 * fecharTela. Cancel, back and the home arrow close through fecharTela with RESULT_CANCELED
 * instead.
 */
package br.com.selsaren.PN.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConsistenciaFaixaValor;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.model.DadosReparo;
import br.com.selsaren.PN.table.TabReparo;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.pesquisa.GerenciaPesquisa;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.EdgeToEdgeUtil;
import br.com.selsaren.util.Global;

import java.text.DecimalFormat;

/**
 * Dialog-style activity whose result intent carries the same extra keys it reads, plus
 * EXTRA_CARREGA_SULCO, which only the result carries.
 */
public class TelaRetornoReformaReparos extends AppCompatActivity {

	public static final String EXTRA_PNEU = "PNEU";
	public static final String EXTRA_REPARO1 = "REPARO_1";
	public static final String EXTRA_REPARO2 = "REPARO_2";
	public static final String EXTRA_CARREGA_SULCO = "CARREGA_SULCO";
	/**
	 * Optional input that defaults to true; when false the quantity and value rows are hidden and
	 * returned reparos carry zeros.
	 */
	public static final String	EXTRA_UTILIZA_QTD	= "UTILIZA_QTD";

	private String numePneu;
	private DadosReparo reparo1;
	private DadosReparo reparo2;
	/**
	 * Never read from the intent, so it stays false unless the alert's Sim button sets it.
	 */
	private boolean carregarSulco;
	private boolean	utilizarQtd;

	/**
	 * Filled by consistencia from the code fields and read afterwards by configuraInformacaoReparo
	 * and the reparoMudaVidaPneu check; -1 means an empty field.
	 */
	private int codirepa1;
	private int codirepa2;

	/**
	 * Remembers which code field's search button was pressed last, so onActivityResult knows where
	 * to write the returned code.
	 */
	private EditText etRetornoPesquisa = null;
	private EditText etReparo1 = null;
	private EditText etReparo2 = null;
	/**
	 * Set before each validation step, so the field where an exception arose gets focus in
	 * exibeErro.
	 */
	private EditText etFocus = null;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps an outside touch from finishing the activity without going through fecharTela, so
		// a result is always set.
		this.setFinishOnTouchOutside(false);
		setContentView(R.layout.tela_retorno_reforma_reparos);
		EdgeToEdgeUtil.applyEdgeToEdge(
			findViewById(R.id.root_container),
			findViewById(R.id.content_container));

		this.numePneu = this.getIntent().getExtras().getString(EXTRA_PNEU);
		this.reparo1 = this.getIntent().getExtras().getParcelable(EXTRA_REPARO1);
		this.reparo2 = this.getIntent().getExtras().getParcelable(EXTRA_REPARO2);
		// A missing flag is treated as true, which keeps the quantity rows visible.
		this.utilizarQtd = this.getIntent().getExtras().getBoolean(EXTRA_UTILIZA_QTD, true);
		// Kept non-null because it is substituted into the subtitle with String.replace, which
		// throws on a null replacement.
		if (this.numePneu == null) this.numePneu = "";

		ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(getString(R.string.RETORNO_REFORMA_LOTE));
			actionBar.setSubtitle(getString(R.string.PN_REPAROS_PNEU).replace("@PNEU@", this.numePneu));
		}

		// REPARO 1
		this.etReparo1 = this.configuraLinha(5051, (TableRow) this.findViewById(R.id.tela_retorno_reforma_reparos_row_reparo1));

		// REPARO 2
		this.etReparo2 = this.configuraLinha(5055, (TableRow) this.findViewById(R.id.tela_retorno_reforma_reparos_row_reparo2));

		// QTD 1 E VALOR UNITARIO 1
		((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_qtd_1)).addTextChangedListener(new TextWatcherFieldValorTotal(R.id.tela_retorno_reforma_reparos_qtd_1));
		((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_unit_1)).addTextChangedListener(new TextWatcherFieldValorTotal(R.id.tela_retorno_reforma_reparos_vl_unit_1));

		// QTD 2 E VALOR UNITARIO 2
		((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_qtd_2)).addTextChangedListener(new TextWatcherFieldValorTotal(R.id.tela_retorno_reforma_reparos_qtd_2));
		((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_unit_2)).addTextChangedListener(new TextWatcherFieldValorTotal(R.id.tela_retorno_reforma_reparos_vl_unit_2));

		// Runs after all watchers are attached, so setting the incoming codes and values also
		// fills the descriptions and recomputes both totals.
		this.exibeInformacaoReparo();

		this.findViewById(R.id.tela_retorno_reforma_reparos_ok).setOnClickListener(this.acaoOk);
		this.findViewById(R.id.tela_retorno_reforma_reparos_cancelar).setOnClickListener(this.acaoCancelar);

		this.etReparo1.requestFocus();
	}


	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The home arrow behaves like the back button and closes with RESULT_CANCELED.
			this.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Copies the incoming reparos into the fields; a null reparo leaves its row empty.
	 */
	private void exibeInformacaoReparo() {
		if (this.reparo1 != null){
			this.etReparo1.setText(String.valueOf(this.reparo1.getCodirepa()));
			((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_qtd_1)).setText(String.valueOf(this.reparo1.getQtd()));
			((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_unit_1)).setText(String.valueOf(this.reparo1.getVlUnit()));
		}
		if(this.reparo2 != null) {
			this.etReparo2.setText(String.valueOf(this.reparo2.getCodirepa()));
			((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_qtd_2)).setText(String.valueOf(this.reparo2.getQtd()));
			((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_unit_2)).setText(String.valueOf(this.reparo2.getVlUnit()));
		}
		// retorno quantidade
		this.findViewById(R.id.tela_retorno_reforma_reparos_row_reparo1_label).setVisibility(this.utilizarQtd ? View.VISIBLE : View.GONE);
		// The quantity row and its label are hidden together whenever quantities are not used.
		this.findViewById(R.id.tela_retorno_reforma_reparos_row_reparo1_qtd).setVisibility(this.utilizarQtd ? View.VISIBLE : View.GONE);
		this.findViewById(R.id.tela_retorno_reforma_reparos_row_reparo2_label).setVisibility(this.utilizarQtd ? View.VISIBLE : View.GONE);
		this.findViewById(R.id.tela_retorno_reforma_reparos_row_reparo2_qtd).setVisibility(this.utilizarQtd ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sets up one code row and returns its EditText. An id of 5051 gets the "1º " prefix and any
	 * other id gets "2º ". The id is also passed to the auxiliary Field, whose getIdObjeto later
	 * selects the lookup table in TextWatcherFieldDescricao.
	 */
	private EditText configuraLinha(int id, TableRow row) {
		String descricao = (id == 5051 ? "1º " : "2º ") + this.getString(R.string.PN_REPARO);

		// grid pesquisa
		final Field field = Field.criaFieldAuxiliar(id, true, false, false, descricao);

		TextView label = row.findViewById(R.id.cadastro_label);
		label.setVisibility(View.VISIBLE);
		label.setText(descricao);

		// field
		final EditText ed = row.findViewById(R.id.cadastro_field);
		ed.setVisibility(View.VISIBLE);
		// Every text change, typed or returned from a search, refreshes the description label
		// beside the field.
		ed.addTextChangedListener(new TextWatcherFieldDescricao(field, row.findViewById(R.id.cadastro_label_desc)));

		// descricao
		row.findViewById(R.id.cadastro_linha_descricao).setVisibility(View.VISIBLE);

		// linha separadora
		row.findViewById(R.id.cadastro_linha_separador).setVisibility(View.VISIBLE);

		// action
		row.findViewById(R.id.cadastro_bt_pesq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Must be stored before the search opens, since the result only reaches
				// onActivityResult and has no other link back to this row.
				TelaRetornoReformaReparos.this.etRetornoPesquisa = ed;
				TelaRetornoReformaReparos.this.etRetornoPesquisa.requestFocus();
				new GerenciaPesquisa(TelaRetornoReformaReparos.this.getContext(), field, null, new PersonalizacaoTelaCamposPN());
			}
		});

		return ed;
	}

	/**
	 * Rebuilds reparo1 and reparo2 from the screen after consistencia passes. A code of zero or
	 * below (-1 for an empty field) leaves that reparo null. The total is read from the TextView
	 * the watcher fills with a '.' decimal separator, so Double.valueOf can parse it.
	 */
	private void configuraInformacaoReparo() {
		this.reparo1 = null;
		this.reparo2 = null;

		if (this.codirepa1 > 0) {
			String qtd = ((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_qtd_1)).getText().toString();
			String vlUnit = ((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_unit_1)).getText().toString();
			String vlTotal = ((TextView) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_total_1)).getText().toString();
			if (this.utilizarQtd) {
				// Example: codirepa1 12, quantity "2", unit "15.5" and total "31.00" give
				// DadosReparo(12, 2, 15.5, 31.0).
				this.reparo1 = new DadosReparo(this.codirepa1, Integer.valueOf(qtd), Double.valueOf(vlUnit), Double.valueOf(vlTotal));
			} else {
				// Without quantities only the code matters; the value fields are ignored and zeros
				// are sent.
				this.reparo1 = new DadosReparo(this.codirepa1, 0, 0D, 0D);
			}
		}
		if (this.codirepa2 > 0) {
			String qtd = ((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_qtd_2)).getText().toString();
			String vlUnit = ((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_unit_2)).getText().toString();
			String vlTotal = ((TextView) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_total_2)).getText().toString();
			if (this.utilizarQtd) {
				this.reparo2 = new DadosReparo(this.codirepa2, Integer.valueOf(qtd), Double.valueOf(vlUnit), Double.valueOf(vlTotal));
			} else {
				this.reparo2 = new DadosReparo(this.codirepa2, 0, 0D, 0D);
			}
		}
	}

	/**
	 * O botao voltar do celular fecha a tela como cancelada
	 */
	@Override
	public void onBackPressed () {
		this.fecharTela(RESULT_CANCELED);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			return this.onSearchRequested();
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Used for both OK and cancel. On cancel the reparos are whatever was received, or what an
	 * earlier OK had built, and null reparos are still put as extras.
	 */
	private void fecharTela(int result) {
		Intent it = new Intent();
		it.putExtra(EXTRA_PNEU, this.numePneu);
		it.putExtra(EXTRA_REPARO1, this.reparo1);
		it.putExtra(EXTRA_REPARO2, this.reparo2);
		it.putExtra(EXTRA_CARREGA_SULCO, this.carregarSulco);
		setResult(result, it);
		this.finish();
	}

	// consiste o codigo do reparo e retorna -1 se o reparo nao estiver preenchido
	private int consisteReparo(int reparo) throws Exception {
		// Any number other than 1 selects the second field.
		EditText etReparo = (reparo == 1 ? this.etReparo1 : this.etReparo2);

		// Reparo 1 is required: a blank or whitespace-only value throws with a message that names
		// the reparo.
		if (reparo == 1 && etReparo.getText().toString().trim().length() == 0) {
			throw new Exception(reparo + "º " + this.getResources().getString(R.string.PN_REPARO) + " " + this.getResources().getString(R.string.G_C017));
		}

		// An empty optional reparo 2 returns -1, which consistencia treats as no second reparo.
		if (etReparo.getText().length() == 0) {
			return -1;
		}
		// consiste o codigo do reparo
		new TabReparo().consistencia(this, new String[] {etReparo.getText().toString()});

		// Reached only after TabReparo.consistencia has accepted the typed code.
		return Integer.parseInt(etReparo.getText().toString());
	}

	private void consisteQtd(int reparo) throws Exception {
		EditText etQtd;
		if (reparo == 1) {
			etQtd = ((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_qtd_1));
		} else {
			etQtd = ((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_qtd_2));
		}
		// Focus goes to this quantity field if the range check throws.
		this.etFocus = etQtd;
		try {
			// The quantity must lie in the range 1 to 100 as checked by ConsistenciaFaixaValor.
			new ConsistenciaFaixaValor(this.getContext(), etQtd.getText().toString(), 1D, 0, 100D, 2, R.string.CONSISTE_QTD_MENOR, R.string.CONSISTE_QTD_MAIOR).validar();
		} catch (Exception ex) {
			// Prefixes the range message with the reparo number and field name, e.g. "2º" plus the
			// reparo and quantity labels, then the original message on a new line.
			throw new Exception(reparo + "º " + this.getString(R.string.PN_REPARO) + " - " + this.getString(R.string.PN_QTD) + "\n" + ex.getMessage());
		}
	}

	/**
	 * Checks either the unit value (unitario true) or the computed total (false) of reparo 1 or 2
	 * against 0 to 999999.99.
	 */
	private void consisteValor(boolean unitario, int reparo) throws Exception {
		String vlUnit = "";
		String nomecampo = "";
		if (unitario) {
			vlUnit = (reparo == 1 ? ((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_unit_1)).getText().toString() : ((EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_unit_2)).getText().toString());
			nomecampo = this.getString(R.string.PN_VALOR_UNIT);
		} else {
			vlUnit = (reparo == 1 ? ((TextView) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_total_1)).getText().toString() : ((TextView) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_total_2)).getText().toString());
			nomecampo = this.getString(R.string.PN_VALOR_TOTAL);
		}
		// Focus always goes to the unit value field, even for a total error, because the total is
		// a TextView the user cannot edit directly.
		this.etFocus = reparo == 1 ? (EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_unit_1) : (EditText) this.findViewById(R.id.tela_retorno_reforma_reparos_vl_unit_2);
		try {
			new ConsistenciaFaixaValor(this.getContext(), vlUnit, 0.00D, 0, 999999.99D, 2, R.string.CONSISTE_VALOR_MENOR, R.string.CONSISTE_VALOR_MAIOR).validar();
		} catch (Exception ex) {
			throw new Exception(reparo + "º " + this.getString(R.string.PN_REPARO) + " - " + nomecampo + "\n" + ex.getMessage());
		}
	}

	/**
	 * Validates in screen order, so the first failing field's message is shown and it gets focus.
	 * Either it throws or it returns true; a false return never happens.
	 */
	private boolean consistencia() throws Exception {
		boolean podeSair = false;
		this.etFocus = this.etReparo1;
		this.codirepa1 = this.consisteReparo(1);
		if (this.codirepa1 < 0) {
			// The message matches the one consisteReparo(1) throws for an empty first reparo.
			throw new Exception("1º " + this.getResources().getString(R.string.PN_REPARO) + " " + this.getResources().getString(R.string.G_C017));
		} else {
			if (this.utilizarQtd) {
				this.consisteQtd(1);
				this.consisteValor(true, 1);
				this.consisteValor(false, 1);
			}
		}
		this.etFocus = this.etReparo2;
		this.codirepa2 = this.consisteReparo(2);
		if (this.codirepa2 > 0) {
			// The same code in both rows is rejected before the second row's values are checked.
			if (this.codirepa1 == codirepa2) {
				this.etFocus = this.etReparo2;
				throw new Exception(this.getResources().getString(R.string.CONSISTE_REPARO_REPETIDO));
			} else {
				if (this.utilizarQtd) {
					this.consisteQtd(2);
					this.consisteValor(true, 2);
					this.consisteValor(false, 2);
				}
			}
		}
		podeSair = true;
		return podeSair;
	}

	/**
	 * The dialog is shown first, then focus moves to the field that failed.
	 */
	private void exibeErro(EditText et, String erro) {
		DialogConsistencia dialog = new DialogConsistencia(DialogConsistencia.TIPO_OK, erro);
		dialog.exibeDialog(this, null);
		et.requestFocus();
	}

	private View.OnClickListener acaoOk = new View.OnClickListener() {
		public void onClick(View v) {
			// inicialmente faz a consistencia
			boolean consis = true;
			try {
				// consistencia also stores codirepa1 and codirepa2, which
				// configuraInformacaoReparo and the checks below rely on.
				consis = TelaRetornoReformaReparos.this.consistencia();
			} catch (Exception e) {
				// Covers an exception thrown before any focus field was chosen, so exibeErro still
				// has a field to focus.
				if (TelaRetornoReformaReparos.this.etFocus == null) {
					// define o foco para um campo
					TelaRetornoReformaReparos.this.etFocus = TelaRetornoReformaReparos.this.etReparo1;
				}
				TelaRetornoReformaReparos.this.exibeErro(TelaRetornoReformaReparos.this.etFocus, e.getMessage());
				return;
			}
			if (consis) {
				// configura a informacao sobre os reparos retornados
				TelaRetornoReformaReparos.this.configuraInformacaoReparo();

				// caso algum dos reparos muda a vida do pneu, exibe uma mensagem para o usuario
				// nao carregar dados de entrada do pneu
				boolean alertaPneuReformado = false;
				String codiRepaMudaVida = "";
				try {
					TabReparo tabReparo = new TabReparo();
					// Reparo 1 is checked first; reparo 2 is only looked up when reparo 1 does not
					// trigger the alert, and only if it was filled in.
					alertaPneuReformado = tabReparo.reparoMudaVidaPneu(String.valueOf(TelaRetornoReformaReparos.this.codirepa1));
					if (alertaPneuReformado) {
						codiRepaMudaVida = String.valueOf(TelaRetornoReformaReparos.this.codirepa1);
					} else {
						if (TelaRetornoReformaReparos.this.codirepa2 > 0) {
							tabReparo = new TabReparo();
							alertaPneuReformado = tabReparo.reparoMudaVidaPneu(String.valueOf(TelaRetornoReformaReparos.this.codirepa2));
							codiRepaMudaVida = String.valueOf(TelaRetornoReformaReparos.this.codirepa2);
						}
					}
				} catch (Exception e) {
					// A lookup failure is treated as no alert, so the screen closes normally
					// without setting carregarSulco.
					alertaPneuReformado = false;
				}
				// Both alert buttons close with RESULT_OK; they differ only in carregarSulco.
				if (alertaPneuReformado) {
					// acao do botao sim do alerta
					View.OnClickListener onSim = new View.OnClickListener() {
						public void onClick(View v) {
							// carrega as informacoes do ultimo sulco so se o cliente selecionar que sim
							TelaRetornoReformaReparos.this.carregarSulco = true;
							TelaRetornoReformaReparos.this.fecharTela(RESULT_OK);
						}
					};
					// acao do botao nao do alerta
					View.OnClickListener onNao = new View.OnClickListener() {
						public void onClick(View v) {
							// carrega as informacoes do ultimo sulco so se o cliente selecionar que sim
                            TelaRetornoReformaReparos.this.carregarSulco = false;
                            TelaRetornoReformaReparos.this.fecharTela(RESULT_OK);
						}
					};
					//exibe uma mensagem de confirmacao para o usuario avisando que o pneu sera reformado
					String repadesc = new TabReparo().getDescricao(codiRepaMudaVida);
					// Fills the @REPACODI@ and @REPADESC@ placeholders with the code that
					// triggered the alert and its description.
					String msg = TelaRetornoReformaReparos.this.getString(R.string.ALERTA_PNEU_REFORMADO).replace("@REPACODI@", codiRepaMudaVida).replace("@REPADESC@", repadesc);
					new DialogAlerta(TelaRetornoReformaReparos.this.getContext(), TelaRetornoReformaReparos.this.getString(R.string.G_A000), msg, onSim, onNao);
				} else {
					// nao carrega informacoes sobre o ultimo sulco
					TelaRetornoReformaReparos.this.carregarSulco = false;
					TelaRetornoReformaReparos.this.fecharTela(RESULT_OK);
				}
			}
		}
  };

  /**
   * Cancel returns the reparos as they stand, without validating or reading the fields.
   */
  private View.OnClickListener acaoCancelar = new View.OnClickListener() {
	  public void onClick(View v) {
		  TelaRetornoReformaReparos.this.fecharTela(RESULT_CANCELED);
	  }
  };

	/**
	 * Listener para preencher automaticamente a descricao do campo, que fica ao lado da caixa de edicao
	 */
	private class TextWatcherFieldDescricao implements TextWatcher {
		/**
		 * Auxiliary Field for this row; its value is kept in step with the text so the search
		 * started from this row sees it.
		 */
		private Field field;
		private TextView tvDesc = null;
		private ParametrosPesquisa parametrosPesquisa = null;
		private Tabela tab = null;

		TextWatcherFieldDescricao(Field f, TextView et) {
			super();
			this.field = f;
			this.tvDesc = et;
		}

		@Override
		public void afterTextChanged(Editable s) {
			this.field.setValorCampo(s.toString());
			// The lookup table is chosen again on every change from the Field's id object.
			this.tab = br.com.selsaren.PN.Global.getTabelaPesquisa(this.field.getIdObjeto());
			// An empty field clears the description instead of running a lookup.
			if (s.toString().length() == 0) {
				this.tvDesc.setText("");
			} else {
				this.parametrosPesquisa = new ParametrosPesquisa();
				this.parametrosPesquisa.addParametro(R.integer.CAMPO, s.toString());
				// The description gets a leading space so it does not touch the label text.
				this.tvDesc.setText(String.format(" %s", this.tab.getDescricao(this.parametrosPesquisa)));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
	}

	// Calcula o valor total do reparo
	private class TextWatcherFieldValorTotal implements TextWatcher {
		/**
		 * The other field of the same pair: the unit value when this watcher sits on a quantity,
		 * and the quantity when it sits on a unit value.
		 */
		private EditText etAux;
		private TextView etValorTotal;
		private DecimalFormat decFormat = new DecimalFormat("#0.00");

		/**
		 * Chooses the total and partner field from the edited field's id. The ids for quantity 1
		 * and unit value 1 map to row 1, and any other id maps to row 2.
		 */
		TextWatcherFieldValorTotal(long id) {
			super();
			if (id == R.id.tela_retorno_reforma_reparos_qtd_1 || id == R.id.tela_retorno_reforma_reparos_vl_unit_1) {
				this.etValorTotal = (TextView) TelaRetornoReformaReparos.this.findViewById(R.id.tela_retorno_reforma_reparos_vl_total_1);
				if (id == R.id.tela_retorno_reforma_reparos_qtd_1) {
					this.etAux = (EditText) TelaRetornoReformaReparos.this.findViewById(R.id.tela_retorno_reforma_reparos_vl_unit_1);
				} else {
					this.etAux = (EditText) TelaRetornoReformaReparos.this.findViewById(R.id.tela_retorno_reforma_reparos_qtd_1);
				}
			} else {
				this.etValorTotal = (TextView) TelaRetornoReformaReparos.this.findViewById(R.id.tela_retorno_reforma_reparos_vl_total_2);
				if (id == R.id.tela_retorno_reforma_reparos_qtd_2) {
					this.etAux = (EditText) TelaRetornoReformaReparos.this.findViewById(R.id.tela_retorno_reforma_reparos_vl_unit_2);
				} else {
					this.etAux = (EditText) TelaRetornoReformaReparos.this.findViewById(R.id.tela_retorno_reforma_reparos_qtd_2);
				}
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Multiplies this field by its partner. Example: quantity "3" and unit value "12.5"
			// give 37.5, shown as "37.50".
			String str = this.etAux.getText().toString();
			double valor = 0;
			try {
				valor = Double.parseDouble(str) * Double.parseDouble(s.toString());
			} catch (Exception e) {}
			// DecimalFormat follows the device locale, which may use a comma; it is replaced so
			// the total always uses '.' and can be parsed in configuraInformacaoReparo.
			this.etValorTotal.setText(this.decFormat.format(valor).replace(',', '.'));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

	}

	// Recupera o retorno da pesquisa e exibe na tela - neste caso, recupera o codigo do RETORNO de uma pesquisa
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 800 is handled; any other result just goes to the superclass.
		if (requestCode == 800)
		{
			if (resultCode == RESULT_OK)
			{
				// An OK result with no extras is ignored and leaves the field as it was.
				if (data == null || data.getExtras().isEmpty()) return;
				String retorno = (String) data.getExtras().get("RETORNO");
				// The returned code goes into the row whose search button was pressed last; this
				// fires its description watcher.
				if (retorno == null) Global.exibeMensagemToast(this, getResources().getString(R.string.LOGIN_ERROR_RETORNO));
				else this.etRetornoPesquisa.setText(retorno);
			}
			else if (resultCode == RESULT_CANCELED)
			{
				String retorno = (data == null || data.getExtras() == null) ? null : (String) data.getExtras().get("RETORNO");
				// A cancelled search shows the message it returned, if there is one.
				if (retorno != null) Global.exibeMensagemToast(this, retorno);
			}
			else
			{
				// Any result code other than OK or cancelled shows an error toast.
				Global.exibeMensagemToast(this, getResources().getString(R.string.LOGIN_ERROR_RECUPERAR_INFO));
			}
		}
	}

	/**
	 * Lets the anonymous listeners and inner watchers get the activity as a Context without
	 * writing the outer class name.
	 */
	private Context getContext() {
		return this;
	}
}
