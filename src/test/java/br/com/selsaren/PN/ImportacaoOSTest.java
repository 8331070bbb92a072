package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;


import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

import stubs.ServidorPN;

import br.com.selsaren.PN.gui.ListaImportaOS;
import br.com.selsaren.PN.gui.ListaItensOSConsulta;
import br.com.selsaren.PN.gui.ListaOSImportadaConsulta;
import br.com.selsaren.PN.gui.ListaOS;
import br.com.selsaren.PN.gui.TelaItemOS;
import br.com.selsaren.PN.gui.TelaFiltroImportaOS;
import br.com.selsaren.PN.gui.menus.MenuOS;

/**
 * J24-J26: OS do servidor importadas pelo menu OS, encerradas localmente, ou guardadas so para
 * consulta.
 */
public class ImportacaoOSTest extends MenuTeste {

	@Rule
	public TemporaryFolder pastaDados = new TemporaryFolder();

	/** J24: menu OS, importar, filtro pela OS 5001, lista das OS do servidor, gravar. */
	@Test
	public void importaOSDoServidor() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		importarOS(menu, "5001");

		assertEquals("1", consulta("SELECT COUNT(*) FROM ORDEMSERVICO WHERE NUMEOS = ?", "5001"));
		assertEquals("101", consulta("SELECT NUMEEQUI FROM ORDEMSERVICO WHERE NUMEOS = ?", "5001"));
		assertEquals("1", consulta("SELECT COUNT(*) FROM ITEMORDEMSERVICO WHERE NUMEOS = ?", "5001"));
	}

	/**
	 * J24 com o servidor devolvendo a OS do equipamento 101 com numero alem do int (9000000001): a
	 * faixa de OS do aparelho (abreos) e conferida sem erro e a OS e importada.
	 */
	@Test
	public void importaOSComNumeroAlemDoInt() throws Exception {
		File dados = pastaDados.newFolder("dados");
		copiar(new File("stubs/data"), dados);
		alterarJson(new File(dados, "os.json"), j -> j.getAsJsonArray().get(0).getAsJsonObject().addProperty("numeOS", "9000000001"));
		servidor.parar();
		servidor = ServidorPN.iniciar(0, dados, "pnws");

		ActivityController<? extends Activity> menuOS = abrirMenuOS(entrarNoMenu("ADMIN", "1234"));
		clicar(menuOS.get(), R.id.menu_os_bt_importa_os);
		ActivityController<? extends Activity> filtro = proxima(menuOS.get());
		digitar(filtro.get(), R.id.pn_filtro_importa_os_et_especie, "1");
		digitar(filtro.get(), R.id.pn_filtro_importa_os_et_empresa, "1");
		digitar(filtro.get(), R.id.pn_filtro_importa_os_et_equipamento, "101");
		gravarOSDoFiltro(filtro);

		assertEquals("1", consulta("SELECT COUNT(*) FROM ORDEMSERVICO WHERE NUMEOS = ?", "9000000001"));
	}

	/**
	 * J25: a OS importada ganha um item digitado (sem apontamento uma OS importada seria excluida, nao
	 * encerrada) e e encerrada pela opcao da linha em ListaOS; o encerramento vai ao servidor (19).
	 */
	@Test
	public void encerraOSImportada() {
		ActivityController<? extends Activity> listaOS = listaComAOSImportada();
		opcaoDaLinha(listaOS.get(), R.string.LISTAR_ITENS);
		ActivityController<? extends Activity> itens = proxima(listaOS.get());
		clicar(itens.get(), R.id.lista_itens_os_consulta_bt_inserir_item);
		ActivityController<? extends Activity> item = proxima(itens.get());
		assertTrue(item.get() instanceof TelaItemOS);
		digitarCampo(item.get(), R.id.tela_item_os_row_seof, "1");
		digitarCampo(item.get(), R.id.tela_item_os_row_comp1, "2");
		digitarCampo(item.get(), R.id.tela_item_os_row_comp2, "2");
		digitarCampo(item.get(), R.id.tela_item_os_row_comp3, "2");
		clicar(item.get(), R.id.tela_item_os_gravar);
		assertTrue("item nao gravado: " + textoDialogo(), item.get().isFinishing());
		assertEquals("2", consulta("SELECT COUNT(*) FROM ITEMORDEMSERVICO WHERE NUMEOS = ?", "5001"));
		itens.get().finish();
		listaOS.pause().resume();

		opcaoDaLinha(listaOS.get(), R.string.PN_ENCERRAR_OS);
		responderDialogo("Sim");
		ActivityController<? extends Activity> info = proxima(listaOS.get());
		clicar(info.get(), R.id.informacoes_os_bt_gravar);
		devolver(listaOS, info.get(), info.getIntent());

		assertNotNull(consulta("SELECT DATASAIDA FROM ORDEMSERVICO WHERE NUMEOS = ?", "5001"));
		ActivityController<? extends Activity> envio = proxima(listaOS.get());
		String mensagens = concluirOnline(envio.get());
		devolver(listaOS, envio.get(), envio.getIntent());
		assertNotNull("encerramento nao enviado: " + mensagens, recebido(19, "5001"));
	}

	/** J25: a OS importada e enviada, sem apontamento nem requisicao, sai do aparelho pela opcao "Excluir OS do aplicativo". */
	@Test
	public void excluiOSImportadaDoAparelho() {
		ActivityController<? extends Activity> listaOS = listaComAOSImportada();
		opcaoDaLinha(listaOS.get(), R.string.INFO_EXCLUIR_OS_APP);
		assertTrue("sem confirmacao: " + textoDialogo(), textoDialogo().contains("5001"));
		responderDialogo("Sim");
		assertEquals("0", consulta("SELECT COUNT(*) FROM ORDEMSERVICO WHERE NUMEOS = ?", "5001"));
		assertEquals("0", consulta("SELECT COUNT(*) FROM ITEMORDEMSERVICO WHERE NUMEOS = ?", "5001"));
	}

	/**
	 * J26: com o servidor configurando as OS importadas como so consulta (e o aparelho sem abertura
	 * de OS), o menu OS leva a lista dessas OS; a OS importada fica em TAB_OS, nao em ORDEMSERVICO.
	 */
	@Test
	public void osImportadaSoParaConsulta() throws Exception {
		File dados = pastaDados.newFolder("dados");
		copiar(new File("stubs/data"), dados);
		alterarJson(new File(dados, "sinc/17.json"), j -> j.getAsJsonArray().get(0).getAsJsonObject().addProperty("finalidade_os_importada", "1"));
		alterarJson(new File(dados, "servidor.json"), j -> j.getAsJsonObject().getAsJsonObject("aparelho").addProperty("abreos", "0"));
		servidor.parar();
		servidor = ServidorPN.iniciar(0, dados, "pnws");

		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> menuOS = abrirMenuOS(menu);
		assertFalse(menuOS.get().findViewById(R.id.menu_os_bt_encerra_os).isShown());
		clicar(menuOS.get(), R.id.menu_os_bt_importa_os);
		ActivityController<? extends Activity> consulta = proxima(menuOS.get());
		assertTrue(consulta.get() instanceof ListaOSImportadaConsulta);
		clicar(consulta.get(), R.id.pn_lista_os_importada_consulta_bt_importar);
		importarPeloFiltro(proxima(consulta.get()), "5001");
		consulta.pause().resume();

		assertEquals("5001", consulta("SELECT NUMEOS FROM TAB_OS"));
		assertEquals("1", consulta("SELECT COUNT(*) FROM TAB_ITEM_OS WHERE NUMEOS = ?", "5001"));
		assertEquals("0", consulta("SELECT COUNT(*) FROM ORDEMSERVICO"));
		ListView lista = consulta.get().findViewById(R.id.pn_lista_os_importada_consulta_lv);
		assertEquals(1, lista.getAdapter().getCount());
		lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
		ActivityController<? extends Activity> itens = proxima(consulta.get());
		assertTrue(itens.get() instanceof ListaItensOSConsulta);
		assertFalse("itens da OS nao exibidos", itens.get().findViewById(R.id.lista_itens_os_consulta_tv_info).isShown());
	}

	/** Do inicio importa a OS 5001 e abre a lista das OS abertas (menu OS → encerrar OS). */
	private ActivityController<? extends Activity> listaComAOSImportada() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		importarOS(menu, "5001");
		ActivityController<? extends Activity> menuOS = abrirMenuOS(menu);
		clicar(menuOS.get(), R.id.menu_os_bt_encerra_os);
		ActivityController<? extends Activity> listaOS = proxima(menuOS.get());
		assertTrue(listaOS.get() instanceof ListaOS);
		return listaOS;
	}

	/** Menu OS → importar → filtro (OS) → lista das OS devolvidas → gravar, confirmado o aviso. */
	private void importarOS(ActivityController<? extends Activity> menu, String numeOS) {
		ActivityController<? extends Activity> menuOS = abrirMenuOS(menu);
		clicar(menuOS.get(), R.id.menu_os_bt_importa_os);
		importarPeloFiltro(proxima(menuOS.get()), numeOS);
	}

	/** Filtro (OS) → lista das OS devolvidas pelo servidor → gravar. */
	private void importarPeloFiltro(ActivityController<? extends Activity> filtro, String numeOS) {
		assertTrue(filtro.get() instanceof TelaFiltroImportaOS);
		digitar(filtro.get(), R.id.pn_filtro_importa_os_et_os, numeOS);
		gravarOSDoFiltro(filtro);
	}

	/** Filtro ja preenchido → lista das OS devolvidas pelo servidor → gravar, confirmado o aviso de sucesso. */
	private void gravarOSDoFiltro(ActivityController<? extends Activity> filtro) {
		clicar(filtro.get(), R.id.pn_filtro_importa_os_bt_importar);
		esperarTela(filtro.get());
		ActivityController<? extends Activity> lista = proxima(filtro.get());
		assertTrue(lista.get() instanceof ListaImportaOS);
		clicar(lista.get(), R.id.pn_lista_importa_os_bt_gravar);
		assertTrue(textoDialogo(), textoDialogo().contains(lista.get().getString(R.string.IMPORTA_OS_SUCESSO)));
		responderDialogo("OK");
	}

	private static void copiar(File de, File para) throws IOException {
		for (File f : de.listFiles()) {
			File destino = new File(para, f.getName());
			if (f.isDirectory()) {
				destino.mkdirs();
				copiar(f, destino);
			} else {
				Files.copy(f.toPath(), destino.toPath());
			}
		}
	}

	private static void alterarJson(File arquivo, Consumer<JsonElement> alteracao) throws IOException {
		JsonElement json = JsonParser.parseString(new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8));
		alteracao.accept(json);
		Files.write(arquivo.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private ActivityController<? extends Activity> abrirMenuOS(ActivityController<? extends Activity> menu) {
		tocarMenu(menu.get(), R.string.MENU_OS);
		ActivityController<? extends Activity> menuOS = proxima(menu.get());
		assertTrue(menuOS.get() instanceof MenuOS);
		return menuOS;
	}

}
