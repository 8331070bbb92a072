package br.com.selsaren.PN.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.model.BaseFieldsAux;
import br.com.selsaren.model.FieldAux;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;

/**
 * Autentica Equipamento.
 * 
 * Classe que cria a tela para realizar uma autenticação por Equipamento com
 *         consistências.
 * 
 */
public class TelaAutenticaEquip extends BaseFieldsAux {
	/**
	 * Each stays null when the ficha has no field for its code; abrirFicha then passes null for
	 * that value.
	 */
	FieldAux fieldEspe, fieldEmpr, fieldEqui;

	/**
	 * Filled from EXTRA_TELA; only element 0 picks the field codes, the title and the next screen,
	 * but the whole array is passed on.
	 */
	protected int idTela[] = null;

	private ViewHolder vh = new ViewHolder();

	public class ViewHolder {

		// Opções de campos para tipo Cadastro
		private int idFieldEspe = 0, idFieldEmpr = 0, idFieldEqui = 0;

		/**
		 * Verifica os campos para preencher.
		 */
		private void init() {
			((Button) findViewById(R.id.tela_config_calibragem_medicao_ok)).setOnClickListener(onClickOk);
			((Button) findViewById(R.id.tela_config_calibragem_medicao_cancelar)).setOnClickListener(onClickCancelar);
			// Configura tipoEspe
			TableRow rowEspe = (TableRow) findViewById(R.id.tela_config_calibragem_medicao_espe);
			TableRow rowEmpr = (TableRow) findViewById(R.id.tela_config_calibragem_medicao_empr);
			TableRow rowEqui = (TableRow) findViewById(R.id.tela_config_calibragem_medicao_equi);

			fieldsTela = new ArrayList<Field>();
			etFields = new ArrayList<EditText>();

			// Obtem a tela a ser customizada
			int id_tela = idTela[0];
			// Each screen id maps to its own three field codes. An id not listed leaves all three
			// codes at 0.
			switch (id_tela) {
				case 23:
					idFieldEspe = 1602;
					idFieldEmpr = 1603;
					idFieldEqui = 1604;
					break;
				case 25:
					idFieldEspe = 1702;
					idFieldEmpr = 1703;
					idFieldEqui = 1704;
					break;
				case 27:
					idFieldEspe = 1802;
					idFieldEmpr = 1803;
					idFieldEqui = 1804;
					break;
				case 29:
					idFieldEspe = 1902;
					idFieldEmpr = 1903;
					idFieldEqui = 1904;
					break;
				case 96:
					idFieldEspe = 5402;
					idFieldEmpr = 5403;
					idFieldEqui = 5404;
					break;
			}

			// The fields must be assigned before OK is pressed, since abrirFicha reads them.
			fieldEspe = configField(idFieldEspe, rowEspe);
			fieldEmpr = configField(idFieldEmpr, rowEmpr);
			fieldEqui = configField(idFieldEqui, rowEqui);
		}

		/**
		 * Returns null and hides the row when the ficha lacks the code, so callers must check for
		 * null.
		 */
		private FieldAux configField(int CodigoCampo, TableRow rowCampo) {
			FieldAux fieldAux = null;
			Field fieldFicha = fieldsFicha.getField(CodigoCampo);
			if (fieldFicha == null) {
				rowCampo.setVisibility(View.GONE);
			} else {
				fieldAux = criarFieldAux(fieldFicha, rowCampo);
			}
			return fieldAux;
		}

		/**
		 * Configura a linha de um campo auxiliar criado a partir do campo da
		 * ficha e adiciona o editor resultante em etFields.
		 * 
		 * @param personalizacaoTela
		 * @param fichaTela
		 * @param idCampo
		 * @param idTabela
		 * @param idNome
		 * @param table_row
		 */
		private EditText configField(PersonalizacaoTelaCamposPN personalizacaoTela, FieldsFicha fichaTela, int idCampo, int idTabela, int idNome, TableRow table_row) {

			// Obtém o campo correspondente
			Field fieldOld = null;
			// A code of zero or less skips the lookup, leaving field null; configuraLinha is still
			// called with it.
			if (idCampo > 0) {
				fieldOld = fieldsFicha.getField(idCampo);
			}
			// Cria novo campo, dependendo do campo recuperado
			Tabela tabela = null;
			Field field = null;
			if (fieldOld != null) {
				field = Field.criaFieldAuxiliar(idTabela, fieldOld.getPesquisa(), fieldOld.getPesquisaTelaFiltro(), fieldOld.getPesquisaOpcaoTodos(), getString(idNome), fieldOld.getTipoDado(), fieldOld.getTamanho());
				tabela = Global.getTabelaPesquisa(field.getIdObjeto());
			}
			// Configura linha
			if (field != null) {
				// Mandatory and consistency checks are forced on whatever the original ficha field
				// says.
				field.setObriga(true);
				field.setConsiste(true);

				// Verifica se o campo possui botao especial
				table_row = possuiBotaoEspecial(field, table_row);

				// Adiciona os metadados
				fieldsTela.add(field);
			}
			// Only non-null editors go into etFields, so etFields can be shorter than the number
			// of rows.
			EditText editText = configuraLinha(field, table_row, tabela, personalizacaoTela);
			if (editText != null) {
				etFields.add(editText);
			}
			return editText;
		}
	}

	/**
	 * Keys shared with the screens started from abrirFicha and with the caller that sets
	 * EXTRA_TELA.
	 */
	public static final String EXTRA_TELA = "EXTRA_TELA";
	public static final String EXTRA_EQUIP = "EXTRA_EQUIP";
	public static final String EXTRA_FIELD = "EXTRA_FIELD";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Não permite fechar a tela antes da consistencia
		setFinishOnTouchOutside(false);

		// Define Layout
		setContentView(R.layout.tela_config_calibragem_medicao);

		// Se a configuração de entrada não for válida, nem continua com a
		// criação da tela
		if (!validaConfiguracaoBasica())
			return;

		// Instancia objetos de configuração
		fieldsFicha = new FieldsFicha(this, new DBSqlDDL_PN(), idTela);
		// fieldsFicha must exist before configTela, because vh.init looks up fields in it.
		consistencia = new ConsistenciaPN(this);
		personalizacao = new PersonalizacaoTelaCamposPN();

		// Config
		configTela();
	}

	/**
	 * Valida a entrada
	 * 
	 * @return
	 */
	private boolean validaConfiguracaoBasica() {
		// A missing intent, missing extras or an empty bundle all count as invalid.
		boolean invalida = (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().size() == 0);

		if (!invalida) {
			// Bundle.getIntArray returns null when the key is absent or holds another type, which
			// the next check catches.
			idTela = getIntent().getExtras().getIntArray(EXTRA_TELA);
		}

		// Encerra a tela se não encontra os dados de configuração
		if (invalida || idTela == null) {
			erro(getString(R.string.G_ERRO_PARAMETROS));
			return false;
		}

		return true;
	}

	/**
	 * Configura tela.
	 */
	private void configTela() {
		// The title comes from the first screen id.
		setToolBarInActivityAsDialog(R.id.toolbar, new PersonalizacaoTelaCamposPN().getTituloActionBar(idTela[0]), getString(R.string.G_INFO_DIGITACAO));
		vh.init();
	}

	/**
	 * Abrir ficha
	 */
	private void abrirFicha() {
		String espe = (fieldEspe == null) ? null : fieldEspe.getValorCampo();
		String empr = (fieldEmpr == null) ? null : fieldEmpr.getValorCampo();
		String equi = (fieldEqui == null) ? null : fieldEqui.getValorCampo();

		Equipamento equip = new TabEquipamento().getEquipamento(espe, empr, equi);

		//atualizar fieldTela para FieldsFicha, para enviar para fluxo de rotação
		fieldsFicha.atualizaFieldsFicha(fieldsTela);

		Intent intent = null;

		// Ids 23, 25 and 27 share the calibration screen. Any other unlisted id returns here
		// without navigating or closing.
		switch (idTela[0]) {
			case 96:
				intent = new Intent(this, TelaItemManutencaoLote.class);
				break;
			case 23:
			case 25:
			case 27:
				intent = new Intent(this, TelaItemCalibragemMedicao.class);
				break;
			case 29:
				intent = new Intent(this, TelaItemRodizio.class);
				break;
			default:
				return;
		}

		int id_tela = idTela[0];
		// Every id that reaches this point is listed, so the axle check always runs before
		// navigation.
		switch (id_tela) {
			case 23:
			case 25:
			case 27:
			case 29:
			case 96: {
				if (!validarNumeroEixos(equip))
					return;
			}
		}

		intent.putExtra(EXTRA_TELA, idTela);
		intent.putExtra(EXTRA_EQUIP, equip);
		intent.putExtra(EXTRA_FIELD, fieldsFicha);

		startActivity(intent);
		// This screen is closed after the start so going back skips it.
		finish();
	}

	/**
	 * Criterio de consistencia para a tela. O número de eixos não pode exceder
	 * 5.
	 * 
	 * @param equip
	 * @return
	 */
	private boolean validarNumeroEixos(Equipamento equip) {
		// More than five axles blocks the flow: a configuration with 6 fails, one with 5 passes.
		if (new TabPneuConfiguracao().getConfiguracaoPosicao(Integer.valueOf(equip.getCodiconf())).getQtdEixo() > 5) {

			// The current ficha is stored statically before the registration screen can be opened
			// from the dialog.
			PersonalizacaoTelaCamposPN.setFieldsFichaAuxiliar(fieldsFicha);

			// Exibe alerta
			new DialogAlerta(getContext(), getString(R.string.G_A000), getString(R.string.ERRO_EIXO_ACIMA_5), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cadastro equipamentos
					startActivity(new Intent(getContext(), TelaCadastro.class).putExtra("id_tela", idTela).putExtra("configuracao", new ConfiguracaoTelaCadastroPN()).putExtra("personalizacao", new PersonalizacaoTelaCamposPN()));

					// Sai desta tela
					getActivity().finish();
				}
			});
			// Returns at once; the dialog's button later opens the registration screen and closes
			// this one.
			return false;
		} else {
			return true;
		}
	}


	/*-------------------------------------------------*\
	 *                                                 *
	 *         TRATAMENTOS DE BOTOES DA TELA           *
	 *                                                 *
	\*-------------------------------------------------*/
	private View.OnClickListener onClickCancelar = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener onClickOk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// OK goes through the inherited field consistency rather than calling abrirFicha
			// directly.
			consistenciaGravacaoFieldsAux(false);
		}
	};

	@Override
	protected void tratamentoBtGravar() {
		abrirFicha();
	}

	/**
	 * Left empty; this screen only acts through tratamentoBtGravar.
	 */
	@Override
	protected void tratamentoBtGravarFicha() {}

}
