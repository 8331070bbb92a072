/*
 * Checks screens that only appear when a server configuration flag is on. Each test first calls
 * servidorComConfiguracao with a fresh folder and one flag set to "1", and only then logs in, so
 * the flag is in place for the menus. The flags lead to a filter list for OS import, a list of
 * mechanics with an open turno, an item list when closing a service, and a materials list for an
 * OS item. Each test walks the screens with proxima and finishes by querying the local database
 * for the rows the flow should leave.
 */
package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;

import br.com.selsaren.PN.gui.ListaFiltroImportaOS;
import br.com.selsaren.PN.gui.ListaImportaOS;
import br.com.selsaren.PN.gui.ListaItemOS;
import br.com.selsaren.PN.gui.ListaItensOSConsulta;
import br.com.selsaren.PN.gui.ListaMecanicoTurnoAberto;
import br.com.selsaren.PN.gui.ListaSolicitacaoMateriais;
import br.com.selsaren.PN.gui.TelaMecanico;
import br.com.selsaren.gui.cadastro.TelaCadastro;

/**
 * Telas de OS e do mecanico que cada configuracao do servidor liga: filtro em lista da importacao
 * (3011), lista dos mecanicos com turno aberto, itens da OS no encerramento do servico e materiais
 * solicitados para um item da OS.
 */
public class TelasOSMecanicoTest extends MenuTeste {

	/**
	 * JUnit creates a new folder for each test and deletes it afterwards, so one test's server
	 * data does not reach another.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/** J24: com SINC_IMP_OS_VERSAO 1 (3011) o menu OS importa por uma lista de filtros. */
	@Test
	public void importaOSPelaListaDeFiltros() throws Exception {
		servidorComConfiguracao(pasta.newFolder("dados"), "sinc_imp_os_versao", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		tocarMenu(menu.get(), R.string.MENU_OS);
		ActivityController<? extends Activity> menuOS = proxima(menu.get());
		clicar(menuOS.get(), R.id.menu_os_bt_importa_os);
		ActivityController<? extends Activity> filtro = proxima(menuOS.get());
		assertTrue(filtro.get() instanceof ListaFiltroImportaOS);

		digitar(filtro.get(), R.id.pn_filtro_importa_os_et_os, "5001");
		clicar(filtro.get(), R.id.pn_filtro_importa_os_bt_adicionar);
		// The filter count must be 1 before importing, otherwise the import would run with no OS
		// to fetch.
		assertEquals("filtro nao incluido: " + textoDialogo(), 1, ((ListView) filtro.get().findViewById(R.id.pn_filtro_importa_os_lv_filtros)).getAdapter().getCount());
		clicar(filtro.get(), R.id.pn_filtro_importa_os_bt_importar);
		esperarTela(filtro.get());
		ActivityController<? extends Activity> lista = proxima(filtro.get());
		assertTrue(lista.get() instanceof ListaImportaOS);
		clicar(lista.get(), R.id.pn_lista_importa_os_bt_gravar);
		// Success is judged by the dialog text containing the success string, not by the dialog
		// merely appearing.
		assertTrue(textoDialogo(), textoDialogo().contains(lista.get().getString(R.string.IMPORTA_OS_SUCESSO)));
		responderDialogo("OK");

		// OS 5001 is expected on equipment 101 with exactly one item, which is what later tests
		// rely on when they pick the first item row.
		assertEquals("101", consulta("SELECT NUMEEQUI FROM ORDEMSERVICO WHERE NUMEOS = ?", "5001"));
		assertEquals("1", consulta("SELECT COUNT(*) FROM ITEMORDEMSERVICO WHERE NUMEOS = ?", "5001"));
	}

	/**
	 * J27/J28: com a nova tela do mecanico o menu Mecanico lista os turnos abertos; o turno aberto
	 * por ela aparece e tocar o mecanico abre a parada dele (124).
	 */
	@Test
	public void listaDeTurnosAbertosAbreParada() throws Exception {
		servidorComConfiguracao(pasta.newFolder("dados"), "tipo_menu_mecanico", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		tocarMenu(menu.get(), R.string.MENU_MECANICO);
		ActivityController<? extends Activity> lista = proxima(menu.get());
		assertTrue(lista.get() instanceof ListaMecanicoTurnoAberto);

		clicar(lista.get(), R.id.pn_lista_mecanico_turno_aberto_bt_abre_turno);
		ActivityController<? extends Activity> turno = proxima(lista.get());
		gravarTurnoDoDia(turno);
		// Cycles the list through pause and resume so that a reload on resume can show the turno
		// just saved; the count check below depends on it.
		lista.pause().resume();
		ListView lv = lista.get().findViewById(R.id.pn_lista_mecanico_turno_aberto_lv);
		assertEquals(1, lv.getAdapter().getCount());
		// The entry starts with mechanic 5, the same mechanic whose open stop is queried at the
		// end.
		assertTrue(String.valueOf(lv.getAdapter().getItem(0)).startsWith("5 - "));

		// The ListView is never laid out, so the row view is built from the adapter and handed to
		// performItemClick.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		esperar(lista.get());
		escolherOpcao(lista.get(), R.string.TELAS_ABRIR_PARADA);
		ActivityController<? extends Activity> ficha = proxima(lista.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		preencherCampo(ficha, 7502, 1);
		preencherCampo(ficha, 7501, 1);
		gravarFicha(ficha.get());
		enviar(ficha);
		assertEquals("1", consulta("SELECT CODIMOPR FROM ITEMMECANICO WHERE NUMEMECA = ? AND HORAFINAL IS NULL", "5"));
	}

	/**
	 * J29: com APONTA_ITEM_OS o encerramento do servico passa pela lista de itens da OS; tocar o
	 * item encerra o servico com a composicao dele (125).
	 */
	@Test
	public void encerraServicoPeloItemDaOS() throws Exception {
		servidorComConfiguracao(pasta.newFolder("dados"), "aponta_item_os", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		abrirTurnoDoDia(menu);
		importarOSDoServidor(menu, "5001");
		// The service opened here is still open, which is what the encerramento flow below has to
		// close.
		String documento = abrirServicoNaOS5001(menu);
		comecadoHaDoisMinutos(documento);

		ActivityController<? extends Activity> tela = abrirOpcaoMecanico(menu, R.id.menu_mecanico_item_encerra_servico);
		assertTrue(tela.get() instanceof TelaMecanico);
		digitarCampo(tela.get(), R.id.tela_mecanico_row_mecanico, "5");
		clicar(tela.get(), R.id.tela_mecanico_ok);
		ActivityController<? extends Activity> itens = proxima(tela.get());
		// The message carries any dialog text, because a dialog instead of the item list means the
		// flag path was not taken.
		assertTrue("dialogo: " + textoDialogo(), itens.get() instanceof ListaItemOS);
		primeiraLinha(itens.get(), R.id.lista_item_os_rv_lista).findViewById(R.id.pn_lista_item_os_adapter_layout).performClick();
		esperar(itens.get());
		responderDialogo("Sim");
		ActivityController<? extends Activity> ficha = proxima(itens.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		gravarFicha(ficha.get());
		// Saving is validated before sending, so the send waits until validation ends.
		aguardarValidacao(ficha.get());
		enviar(ficha);

		assertEquals("1", consulta("SELECT CODISERV FROM ITEMMECANICO WHERE DOCUMENTO = ? AND HORAFINAL IS NOT NULL", documento));
		// No row for mechanic 5 may keep HORAFINAL null, so the service opened earlier must be the
		// one that was closed.
		assertNull(consulta("SELECT DOCUMENTO FROM ITEMMECANICO WHERE NUMEMECA = ? AND HORAFINAL IS NULL", "5"));
	}

	/** J25: com LIBERA_SOLICITACAO_MATERIAL_OS o item da OS recebe os materiais solicitados. */
	@Test
	public void solicitaMaterialParaItemDaOS() throws Exception {
		servidorComConfiguracao(pasta.newFolder("dados"), "libera_solicitacao_material_os", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		importarOSDoServidor(menu, "5001");
		tocarMenu(menu.get(), R.string.MENU_OS);
		ActivityController<? extends Activity> menuOS = proxima(menu.get());
		clicar(menuOS.get(), R.id.menu_os_bt_encerra_os);
		ActivityController<? extends Activity> listaOS = proxima(menuOS.get());
		opcaoDaLinha(listaOS.get(), R.string.LISTAR_ITENS);
		ActivityController<? extends Activity> itens = proxima(listaOS.get());
		assertTrue(itens.get() instanceof ListaItensOSConsulta);

		primeiraLinha(itens.get(), R.id.lista_itens_os_consulta_rv_lista).findViewById(R.id.lista_item_os_consulta_item_bt_material).performClick();
		esperar(itens.get());
		ActivityController<? extends Activity> materiais = proxima(itens.get());
		assertTrue(materiais.get() instanceof ListaSolicitacaoMateriais);
		digitar(materiais.get(), R.id.pn_lista_solicitacao_materiais_et_material, "1");
		digitar(materiais.get(), R.id.pn_lista_solicitacao_materiais_et_qtd, "2");
		clicar(materiais.get(), R.id.pn_lista_solicitacao_materiais_bt_adicionar);
		clicar(materiais.get(), R.id.pn_lista_solicitacao_materiais_bt_gravar);
		// Recording the materials must close the screen, and if a dialog stops it the message
		// shows why.
		assertTrue("dialogo: " + textoDialogo(), materiais.get().isFinishing());
		// Passes the finished screen's intent back to the item list as its result.
		devolver(itens, materiais.get(), materiais.getIntent());

		String json = consulta("SELECT MATERIAIS FROM ITEMORDEMSERVICO WHERE NUMEOS = ? AND ITEM = ?", "5001", "1");
		// Materials are stored as JSON text on the OS item, with code and quantity kept as strings
		// ("1" and "2").
		assertTrue(json, json != null && json.contains("\"cod\":\"1\"") && json.contains("\"qtd\":\"2\""));
	}
}
