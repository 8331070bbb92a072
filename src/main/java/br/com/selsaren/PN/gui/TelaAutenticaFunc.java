/*
 * Collects an employee code and a point code in a dialog-style screen, checks both, and opens the
 * tyre list chosen by the list-type extra. onCreate reads that extra and sets the toolbar, then
 * configTela builds the two input rows from the field metadata of screen 96, or from defaults when
 * it is missing. The OK button runs consistencia, which checks the employee, then the point, then
 * the sector pairing of the two. Any exception is shown in a dialog. On success, executaFicha
 * starts the list with CODIFUNC and CODIPOMA, and this screen then closes.
 */
package br.com.selsaren.PN.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.Global;

/**
 * Autentica Funcionario.
 */
public class TelaAutenticaFunc extends BaseActivity {
	
	/**
	 * Int extra key; the value 12 selects the evaluation list and 11 selects the elimination list.
	 */
	public static final String EXTRA_TIPO_LISTA = "TIPO_LISTA";
	
	// Codigo funcionario
	private long codifunc = 0;
	// Codigo ponto
	private int codipoma = 0;
	// Editando funcionario
	private EditText etFunc = null;
	// Editando ponto
	private EditText etPoma = null;
	// tipo de lista para abrir a lista desejada, Eliminação ou Avaliação
	private int tipoLista;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Touching outside does not close the dialog, so only OK, Cancel or Back can end it.
		setFinishOnTouchOutside(false);
		// Define Layout
		setContentView(R.layout.tela_pneu_disp_avaliacao);
		
		try {
			// If the extra is absent, tipoLista stays 0, so the toolbar gets the elimination title
			// and executaFicha starts no screen.
			tipoLista = getIntent().getExtras().getInt(EXTRA_TIPO_LISTA);
		}catch (ClassCastException e) {
			Global.exibeMensagemErro(TelaAutenticaFunc.this, getString(R.string.G_A000), getString(R.string.G_E004) + ", " + getString(R.string.G_E023), 3000L);
		}
		
		// Only 12 gets the evaluation title; every other value, including 11, gets the elimination
		// title.
		if(tipoLista == 12)
			setToolBarInActivityAsDialog(R.id.toolbar, R.string.AVALIACAO, R.string.ACTION_BAR_AVALIACAO_DADOS_INICIAIS);
		else
			setToolBarInActivityAsDialog(R.id.toolbar, R.string.ELIMINACAO_LOTE, R.string.ACTION_BAR_AVALIACAO_DADOS_INICIAIS);
		configTela();
	}
	
	/**
	 * Configura tela.
	 */
	private void configTela() {
		PersonalizacaoTelaCamposPN personalizacao = new PersonalizacaoTelaCamposPN();
		// Metadata for screen 96 shapes both rows; getField returns null for an absent field, and
		// the configField methods then use defaults.
		FieldsFicha fichaTela = new FieldsFicha(this, new DBSqlDDL_PN(), new int[] {96});
		
		// Configura fields
		Field fieldFunc = fichaTela.getField(5400);
		Field fieldPoma = fichaTela.getField(5401);
		configFieldFunc(personalizacao, fieldFunc);
		configFieldPoma(personalizacao, fieldPoma);

		// Configura botoes
		findViewById(R.id.tela_pneu_disp_avaliacao_ok).setOnClickListener(acaoOk);
		findViewById(R.id.tela_pneu_disp_avaliacao_cancelar).setOnClickListener(acaoCancelar);
	}

	
	/**
	 * Configura fields pontos
	 * @param personalizacaoTela
	 * @param fieldFicha
	 */
	private void configFieldPoma(PersonalizacaoTelaCamposPN personalizacaoTela, Field fieldFicha) {
		// Configura ponto
		Field field = null;
		if(fieldFicha != null) {
			// The id 2000001 both builds the auxiliary field and picks its search table, and
			// getParametrosPesquisaLinha matches on this same id.
			field = Field.criaFieldAuxiliar(2000001, fieldFicha.getPesquisa(), fieldFicha.getPesquisaTelaFiltro(), fieldFicha.getPesquisaOpcaoTodos(), getString(R.string.PN_PONTO));
			field.setTamanho(fieldFicha.getTamanho());
			field.setTipoDado(fieldFicha.getTipoDado());
		} else {
			// Without metadata, the flags passed where the fetched getPesquisa,
			// getPesquisaTelaFiltro and getPesquisaOpcaoTodos values normally go are true, false
			// and false.
			field = Field.criaFieldAuxiliar(2000001, true, false, false, getString(R.string.PN_PONTO));
		}
		Tabela tabela = br.com.selsaren.PN.Global.getTabelaPesquisa(2000001);
		etPoma = (EditText) configuraLinha(field, (TableRow) findViewById(R.id.tela_pneu_disp_avaliacao_row_poma), tabela, personalizacaoTela);
		
		// When point use is enabled, the field is prefilled with the point stored at login.
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_PONTO)) {
			etPoma.setText(Login.LOGIN_PONTO);
		}
	}

	/**
	 * Configura fields funcionários
	 * @param personalizacaoTela
	 * @param fieldFicha
	 */
	private void configFieldFunc(PersonalizacaoTelaCamposPN personalizacaoTela, Field fieldFicha) {
		// Configura funcionario
		Field field = null;
		if(fieldFicha != null) {
			field = Field.criaFieldAuxiliar(2000000, fieldFicha.getPesquisa(), fieldFicha.getPesquisaTelaFiltro(), fieldFicha.getPesquisaOpcaoTodos(), getString(R.string.PN_FUNCIONARIO));
			field.setTamanho(fieldFicha.getTamanho());
			field.setTipoDado(fieldFicha.getTipoDado());
		} else {
			// This default differs from the point default only in its second flag, which is true
			// here.
			field = Field.criaFieldAuxiliar(2000000, true, true, false, getString(R.string.PN_FUNCIONARIO));
		}
		Tabela tabela = br.com.selsaren.PN.Global.getTabelaPesquisa(2000000);
		etFunc = (EditText) configuraLinha(field, (TableRow) findViewById(R.id.tela_pneu_disp_avaliacao_row_func), tabela, personalizacaoTela);
		
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_USUA_FUNC)) {
			// When the employee is tied to the user, the field is prefilled with the logged-in
			// user code.
			etFunc.setText(Login.LOGIN_USUARIO_CODI);
		}
	}

	/**
	 * Obtem parâmetros da pesquisa linha para alguns fields específicos
	 */
	@Override
	public ParametrosPesquisa getParametrosPesquisaLinha(Field field) {
		int idTabelaAux = field.getIdObjeto();
		ParametrosPesquisa parametros = null;
		// Only the point search gets a parameter: the current employee text, so point lookups are
		// narrowed by the employee typed. Every other field gets null.
		if (idTabelaAux == 2000001) {
			parametros = new ParametrosPesquisa();
			parametros.addParametro(R.integer.FUNCIONARIO, (etFunc != null) ? etFunc.getText().toString() : null);
		}
		return parametros;
	}

	/**
	 * Exibe o alerts de erro
	 * @param campo
	 * @param message
	 */
	private void exibeErro(EditText campo, String message) {
		new DialogConsistencia(DialogConsistencia.TIPO_OK, message).exibeDialog(TelaAutenticaFunc.this, null);
		// Focus goes to the field passed in, and acaoOk always passes etFunc, even for point
		// errors.
		campo.requestFocus();
	}

	/**
	 * Realiza consistencias do funcionario
	 * @return
	 * @throws Exception
	 */
	public long consisteFunc() throws Exception{
		// Verifica se o campo funcionario foi preenchido
		if(etFunc.getText().length() == 0){
			// This message becomes the dialog text in acaoOk.
			throw new Exception(
			getResources().getString(R.string.PN_FUNCIONARIO) + " " +
			getResources().getString(R.string.G_C017));
		}
		TabFuncionario tabFuncionario = new TabFuncionario();
		// A failed lookup throws before parsing. Parsing keeps only the number, so "0123" gives
		// 123. Non-numeric text throws a NumberFormatException, which acaoOk also catches.
		tabFuncionario.consistencia(this, new String[] { etFunc.getText().toString() });
		
		return Long.parseLong(etFunc.getText().toString());
	}

	/**
	 * Realiza consistencias do ponto
	 * @return
	 * @throws Exception
	 */
	public int consistePoma() throws Exception{
		if(etPoma.getText().length() == 0){
			throw new Exception(
			getResources().getString(R.string.PN_PONTO)+" " +
			getResources().getString(R.string.G_C017));
		}
		TabPonto tabPonto = new TabPonto();
		tabPonto.consistencia(this, new String[] { etPoma.getText().toString() });
		
		// Values above 2147483647 overflow int and make parseInt throw.
		return Integer.parseInt(etPoma.getText().toString());
	}
	
	/**
	 * Faz consistencia Funcionario e Ponto
	 * @throws Exception
	 */
	private boolean consistencia() throws Exception {
		// The employee is checked first, so a point error only appears once the employee passes.
		// Both codes are kept in fields for executaFicha.
		codifunc = consisteFunc();
		codipoma = consistePoma();
		ConsistenciaPN consistenciaPN = new ConsistenciaPN(this);
		// The employee code comes first in the array, then the point code.
		consistenciaPN.validarSetorFuncionarioXPonto(new String[] {String.valueOf(codifunc), String.valueOf(codipoma)});
		
		// This always returns true when it returns at all; every failure arrives as an exception.
		return true;
	}
	
	/**
	 * Chama tela de lista de pneu.
	 * @throws Exception 
	 */
	private void executaFicha() throws Exception {
		Intent telaLista;
		
		// The codes travel under the same extra keys to either list.
		if(tipoLista == 12) { 
			telaLista = new Intent(TelaAutenticaFunc.this, ListaPneuDispAvaliacao.class);
			telaLista.putExtra("CODIFUNC", codifunc);
			telaLista.putExtra("CODIPOMA", codipoma);
			startActivity(telaLista);
		} else if(tipoLista == 11) {
			telaLista = new Intent(TelaAutenticaFunc.this, ListaPneuEliminacao.class);
			telaLista.putExtra("CODIFUNC", codifunc);
			telaLista.putExtra("CODIPOMA", codipoma);
			startActivity(telaLista);
		}
	}
	
	/*-------------------------------------------------*\
	 *                                                 *
	 *     MANIPULADAO DE EVENTOS DE TECLAS HARDWARE   *
	 *                                                 *
	\*-------------------------------------------------*/
	@Override
	public void onBackPressed() {
		// Back closes the screen without any check.
		fecharTela();
	}
	
	/**
	 * Fecha a tela, chamando seu encerramento
	 */
	private void fecharTela() {
		finish();
	}
	
	/*-------------------------------------------------*\
	 *                                                 *
	 *         TRATAMENTOS DE BOTOES DA TELA           *
	 *                                                 *
	\*-------------------------------------------------*/
	private View.OnClickListener acaoOk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Realiza consistencia default
			boolean b = false;
			try {
				// Faz consistência Funcionario e Ponto
				b = consistencia();
			} catch (Exception e) {
				exibeErro(etFunc, e.getMessage());
				return;
			}
			if (!b)
				return;

			// Chama proxima tela
			try {
				executaFicha();
				
			} catch (Exception e) {
				exibeErro(etFunc, e.getMessage());
				return;
			}
			// This screen closes after the next one starts, even when tipoLista selected no list,
			// so returning from the list skips this screen.
			finish();
		}
	};
	private View.OnClickListener acaoCancelar = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			fecharTela();
		}
	};
}
