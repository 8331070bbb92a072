package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import br.com.selsaren.PN.gui.ListaItensOSConsulta;
import br.com.selsaren.PN.gui.TelaRequisicaoForCatalogo;
import br.com.selsaren.PN.util.IntegracaoCatalogo;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.model.MaterialIntegracaoCEP;
import br.com.selsaren.model.OSIntegracaoCEP;

/**
 * J34: o botao do catalogo num item da OS (com a integracao habilitada pelo servidor) envia a OS e
 * seus itens ao app externo de catalogo (CEP), que o teste faz de conta que esta instalado; a
 * solicitacao devolvida pelo catalogo fica na OS e o material indicado, no item.
 */
public class CatalogoTest extends MenuTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void itemDaOSVaiAoCatalogo() throws Exception {
		ActivityController<? extends Activity> itens = opcaoDaOS(false, R.string.LISTAR_ITENS);
		assertTrue(itens.get() instanceof ListaItensOSConsulta);

		primeiraLinha(itens.get(), R.id.lista_itens_os_consulta_rv_lista).findViewById(R.id.lista_item_os_consulta_item_bt_catalogo).performClick();
		Intent catalogo = pedidoAoCatalogo(itens.get());
		OSIntegracaoCEP os = catalogo.getParcelableExtra(IntegracaoCatalogo.EXTRA_INTEGRACAO_CEP);
		assertEquals("5001", os.getNumeOS());
		assertEquals("1", os.getItemOS());
		assertEquals(1, os.getListaItemOSIntegracaoCEP().size());
		assertEquals("1", os.getListaItemOSIntegracaoCEP().get(0).getCodiSist());

		// o catalogo devolve a solicitacao 77 para os mesmos itens
		responderCatalogo(itens.get(), catalogo, new OSIntegracaoCEP("0", "77", "1", "5001", "1", "1", "1", "1", "101", "1", "1", "TRUCK", "1", "-", "1",
				"S", "1", null, null, null, "", "1", "", "", "", "", 0, 0, 0, "1", null, 0), new MaterialIntegracaoCEP(null, null, null, "PN-7", "CORREIA", "", "2"));
		assertEquals("dialogo: " + textoDialogo(), "77", consulta("SELECT ID_SOLICITACAO_CEP FROM ORDEMSERVICO WHERE NUMEOS = ?", "5001"));
		String materiais = consulta("SELECT MATERIAIS FROM ITEMORDEMSERVICO WHERE NUMEOS = ? AND ITEM = ?", "5001", "1");
		assertTrue("materiais: " + materiais + "; dialogo: " + textoDialogo(), materiais != null && materiais.contains("PN-7"));
	}

	/**
	 * O catalogo devolve o item com outro servico (99), que nao e item da OS: so o alerta do item
	 * nao localizado; a solicitacao 77 nao fica na OS.
	 */
	@Test
	public void itemDoCatalogoForaDaOSNaoGuardaASolicitacao() throws Exception {
		ActivityController<? extends Activity> itens = opcaoDaOS(false, R.string.LISTAR_ITENS);
		primeiraLinha(itens.get(), R.id.lista_itens_os_consulta_rv_lista).findViewById(R.id.lista_item_os_consulta_item_bt_catalogo).performClick();
		Intent catalogo = pedidoAoCatalogo(itens.get());
		OSIntegracaoCEP os = catalogo.getParcelableExtra(IntegracaoCatalogo.EXTRA_INTEGRACAO_CEP);
		os.getListaItemOSIntegracaoCEP().get(0).setCodiServ("99");

		responderCatalogo(itens.get(), catalogo, new OSIntegracaoCEP("0", "77", "1", "5001", "1", "1", "1", "1", "101", "1", "1", "TRUCK", "1", "-", "1",
				"S", "1", null, null, null, "", "1", "", "", "", "", 0, 0, 0, "1", null, 0), new MaterialIntegracaoCEP(null, null, null, "PN-7", "CORREIA", "", "2"));
		assertTrue(textoDialogo(), textoDialogo().contains("5001") && textoDialogo().contains("1 - 1 - 99"));
		assertNotEquals("77", consulta("SELECT ID_SOLICITACAO_CEP FROM ORDEMSERVICO WHERE NUMEOS = ?", "5001"));
	}

	/**
	 * Requisicao pelo catalogo: a opcao da OS abre TelaRequisicaoForCatalogo (mecanico do turno,
	 * estoque de origem e filial), que chama o catalogo com origem de integracao 2; o material
	 * devolvido vira a requisicao da OS, com o saldo do estoque baixado.
	 */
	@Test
	public void requisicaoPeloCatalogo() throws Exception {
		ActivityController<? extends Activity> tela = opcaoDaOS(true, R.string.MENU_REQ_CATALOGO);
		assertTrue(tela.get() instanceof TelaRequisicaoForCatalogo);
		procura(tela.get().findViewById(R.id.tela_requisicao_for_catalogo_row_mecanico), CustomSpinner.class).setSelection("5");
		procura(tela.get().findViewById(R.id.tela_requisicao_for_catalogo_row_origem), EditText.class).setText("1");
		procura(tela.get().findViewById(R.id.tela_requisicao_for_catalogo_row_filial), EditText.class).setText("1");
		clicar(tela.get(), R.id.tela_requisicao_for_catalogo_ok);
		Intent catalogo = pedidoAoCatalogo(tela.get());
		OSIntegracaoCEP os = catalogo.getParcelableExtra(IntegracaoCatalogo.EXTRA_INTEGRACAO_CEP);
		assertEquals("2", os.getOrigemIntegracao());
		assertEquals("5", os.getNumeMeca());

		// o catalogo devolve um filtro (material 1 do ERP) para o item 1 da OS
		responderCatalogo(tela.get(), catalogo, new OSIntegracaoCEP("0", "78", "1", "5001", null, null, null, "1", "101", "1", "1", "TRUCK", "1", "-", "1",
				"R", "2", "5", "R", "1", "1", "1", "", "", "", "", 0, 0, 0, "1", null, 0), new MaterialIntegracaoCEP("1", "1", "FILTRO", "PN-1", "FILTRO DE OLEO", "", "3"));
		String documento = consulta("SELECT DOCUMENTO FROM REQUISICAO WHERE NUMEOS = ? AND ITEMOS = ? AND CODIMECA = ? AND ORIGEM = ?", "5001", "1", "5", "1");
		assertNotNull("requisicao nao gravada; dialogo: " + textoDialogo(), documento);
		assertNotNull(consulta("SELECT SEQUENCIAL FROM ITEMREQUISICAO WHERE DOCUMENTO = ? AND CODIMATE = ? AND QTD = 3", documento, "1"));
		assertEquals("-3", consulta("SELECT SALDO_CELULAR FROM ESTOQUE_MATERIAL_SALDO WHERE CODIALMOX = ? AND CODIMATE = ?", "1", "1"));
		assertTrue(tela.get().isFinishing());
	}

	/**
	 * Com o catalogo habilitado e instalado e a OS 5001 importada, abre a lista de OS pelo menu e
	 * escolhe a opcao dada da OS; devolve a tela que ela abre.
	 */
	private ActivityController<? extends Activity> opcaoDaOS(boolean turno, int idOpcao) throws Exception {
		servidorComConfiguracao(pasta.newFolder("dados"), "habilita_integracao_catalogo", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		instalarCatalogo();
		if (turno) abrirTurnoDoDia(menu);
		importarOSDoServidor(menu, "5001");
		tocarMenu(menu.get(), R.string.MENU_OS);
		ActivityController<? extends Activity> menuOS = proxima(menu.get());
		clicar(menuOS.get(), R.id.menu_os_bt_encerra_os);
		ActivityController<? extends Activity> listaOS = proxima(menuOS.get());
		opcaoDaLinha(listaOS.get(), idOpcao);
		return proxima(listaOS.get());
	}

	/** O pedido que a tela mandou ao catalogo (acao do app CEP). */
	private Intent pedidoAoCatalogo(Activity tela) {
		esperar(tela);
		Intent catalogo = shadowOf(tela).getNextStartedActivityForResult().intent;
		assertNotNull("catalogo nao chamado; dialogo: " + textoDialogo(), catalogo);
		assertEquals("br.com.selsaren.CEP.INTEGRACAO_OM", catalogo.getAction());
		return catalogo;
	}

	/** O catalogo devolve a resposta com os itens do pedido, o primeiro com o material dado. */
	private void responderCatalogo(Activity tela, Intent pedido, OSIntegracaoCEP resposta, MaterialIntegracaoCEP material) {
		OSIntegracaoCEP os = pedido.getParcelableExtra(IntegracaoCatalogo.EXTRA_INTEGRACAO_CEP);
		resposta.setListaItemOSIntegracaoCEP(os.getListaItemOSIntegracaoCEP());
		resposta.getListaItemOSIntegracaoCEP().get(0).getListaMaterialIntegracaoCEP().add(material);
		shadowOf(tela).receiveResult(pedido, Activity.RESULT_OK, new Intent().putExtra(IntegracaoCatalogo.EXTRA_INTEGRACAO_CEP, resposta));
		esperar(tela);
	}

	/** O app de catalogo (pacote br.com.selsaren.CEP) passa a constar como instalado. */
	private void instalarCatalogo() {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName cep = new ComponentName("br.com.selsaren.CEP", "br.com.selsaren.CEP.Principal");
		pm.addActivityIfNotPresent(cep);
		IntentFilter lancador = new IntentFilter(Intent.ACTION_MAIN);
		lancador.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(cep, lancador);
	}
}
