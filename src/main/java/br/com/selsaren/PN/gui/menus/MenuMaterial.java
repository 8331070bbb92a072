/*
 * Material menu activity with three entries: a material requisition form, a collector stock search
 * and a warehouse stock search. The two stock entries open the same PesquisaEstoque screen with
 * search type 0 or 1. The warehouse entry can first offer a stock sync. The realizarSincronismo
 * flag makes that offer appear only on the first warehouse tap after onCreate. Whether the user
 * accepts (sync activity returns through onActivityResult) or declines, the flow ends by opening
 * the type 1 search.
 */
package br.com.selsaren.PN.gui.menus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.PesquisaEstoque;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.online.Sincronismo;
import br.com.selsaren.online.Transmissao;
import br.com.selsaren.table.TabConfigTela;

import static br.com.selsaren.util.Global.exibeMensagemErro;
import static br.com.selsaren.util.Global.exibeMensagemToast;

public class MenuMaterial extends BaseActivity {
	/**
	 * Request code for the sync activity; onActivityResult matches on it to resume the warehouse
	 * stock search.
	 */
	private final int ID_RESULT_ACTIVITY_TELA_SINCRONISMO = 1;
	/**
	 * True until the sync prompt has been shown once in this activity instance; onCreate resets
	 * it.
	 */
	private boolean realizarSincronismo = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);

		setContentView(R.layout.menu_material);
		setToolBarInActivityAsDialog(R.id.toolbar, R.string.MENU_MATERIAL, -1);

		findViewById(R.id.item_requisicao).setOnClickListener(listenerRequisicao);
		findViewById(R.id.item_estoque_coletor).setOnClickListener(listenerEstoqueColetor);
		findViewById(R.id.item_estoque_coletor_almoxarifado).setOnClickListener(listenerEstoqueColetorAlmoxarifado);
		realizarSincronismo = true;
	}

	/**
	 * Type 0 is used for the collector stock entry, type 1 for the warehouse entry and both sync
	 * outcomes.
	 */
	private void abrirTelaPesquisaEstoque(byte tipoPesquisa) {
		startActivity(new Intent(this, PesquisaEstoque.class).putExtra(PesquisaEstoque.EXTRA_TIPO_PESQUISA, tipoPesquisa));
	}

	// Listener ACTION
	private View.OnClickListener listenerVoltar = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener listenerRequisicao = new View.OnClickListener() {
		public void onClick(View v) {
			// Both checks show their own message; the form opens only when date/time and the
			// open-shift check pass.
			if (!Global.validaDataHora(MenuMaterial.this) || !verificaMecanicoTurnoAberto())
				return;

			TabConfigTela tabConfigTela = new TabConfigTela(new DBSqlDDL_PN());
			// Form 127 must be configured before the two-screen form {127, 128} is launched.
			if (!tabConfigTela.validaConfiguracaoFicha(127)) {
				exibeMensagemToast(MenuMaterial.this, "Opção inválida! Ficha não configurada!");
				return;
			}
			PersonalizacaoTelaCamposPN personalizacao = new PersonalizacaoTelaCamposPN();
			personalizacao.setDadosRequisicao(null);
			startActivity(new Intent(MenuMaterial.this, TelaCadastro.class)
					.putExtra("id_tela", new int[]{127, 128})
					.putExtra("configuracao", new ConfiguracaoTelaCadastroPN())
					.putExtra("personalizacao", personalizacao));
		}
	};

	private View.OnClickListener listenerEstoqueColetor = new View.OnClickListener() {
		public void onClick(View v) {
			abrirTelaPesquisaEstoque((byte) 0);
		}
	};

	private View.OnClickListener listenerEstoqueColetorAlmoxarifado = new View.OnClickListener() {
		public void onClick(View v) {
			// When the pending-forms send returns true, the search is blocked with an error dialog
			// and no sync prompt is consumed.
			if (Transmissao.executarEnvioFichas(MenuMaterial.this, new ConfiguracaoOnlinePN())) {
				exibeMensagemErro(MenuMaterial.this, getString(R.string.TRANSMISSAO_TITLE_ENVIO), getString(R.string.MSG_TRAVA_CONSULTA_ESTOQUE) + getString(R.string.TRANSMISSAO_MSG_SEM_SINAL), 0);
				return;
			}
			// The flag is cleared before the dialog is shown, so any later tap skips straight to
			// the type 1 search.
			if (realizarSincronismo) {
				realizarSincronismo = false;

				int tipoDialogo = DialogConsistencia.TIPO_YESNO;
				String mensagem = getString(R.string.ALERTA_SINCRONISMO_ATUALIZA_ESTOQUE);
				OnClickListener[] listeners = {listenerSincYes, listenerSincNo};
				DialogConsistencia alerta = new DialogConsistencia(tipoDialogo, mensagem, listeners);
				alerta.exibeDialog(MenuMaterial.this, false);
				return;
			}

			abrirTelaPesquisaEstoque((byte) 1);
		}
	};

	private OnClickListener listenerSincYes = v -> {
		ConfiguracaoOnlinePN cfg = new ConfiguracaoOnlinePN();
		cfg.setSincronismo(getContext(), getString(R.string.sync_estoque));
		// The result comes back in onActivityResult under ID_RESULT_ACTIVITY_TELA_SINCRONISMO.
		startActivityForResult(new Intent(MenuMaterial.this, Sincronismo.class).putExtra("CONFIGURA DADOS", cfg).putExtra("SINCRONISMO_AUTOMATICO", true), ID_RESULT_ACTIVITY_TELA_SINCRONISMO);
	};

	private OnClickListener listenerSincNo = v -> abrirTelaPesquisaEstoque((byte) 1);

	/**
	 * Returns false after showing a toast when no valid shift is found or the lookup throws; the
	 * exception message is the toast text.
	 */
	private boolean verificaMecanicoTurnoAberto() {
		try {
			if (!new DBTurno().possuiTurnoValido(MenuMaterial.this)) {
				exibeMensagemToast(MenuMaterial.this, getString(R.string.CONSISTE_TURNO_LOCALIZA));
				return false;
			}
		} catch (Exception e) {
			exibeMensagemToast(MenuMaterial.this, e.getMessage());
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case ID_RESULT_ACTIVITY_TELA_SINCRONISMO:
				// Opens the search whatever resultCode the sync screen returned, so a cancelled
				// sync still reaches the stock search.
				abrirTelaPesquisaEstoque((byte) 1);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}
}
