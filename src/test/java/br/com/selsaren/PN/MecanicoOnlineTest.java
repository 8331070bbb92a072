package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;

import br.com.selsaren.PN.gui.TelaImportaInforme;
import br.com.selsaren.PN.gui.TelaImportaTurno;
import br.com.selsaren.PN.gui.menus.MenuMecanico;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.util.DataHora;

/**
 * J31-J32: o turno e os informes do mecanico trazidos do servidor pelo menu do mecanico.
 */
public class MecanicoOnlineTest extends MenuTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/** J31: menu Mecanico, importar turno do mecanico 5 (3001): o turno fica gravado no aparelho. */
	@Test
	public void importaTurnoDoMecanico() {
		ActivityController<? extends Activity> menuMecanico = abrirMenuMecanico(entrarNoMenu("ADMIN", "1234"));
		clicar(menuMecanico.get(), R.id.menu_mecanico_item_imp_turno);
		ActivityController<? extends Activity> importa = proxima(menuMecanico.get());
		assertTrue(importa.get() instanceof TelaImportaTurno);

		digitarCampo(importa.get(), R.id.pn_tela_importa_turno_row_mecanico, "5");
		clicar(importa.get(), R.id.pn_tela_importa_turno_bt_ok);
		String sucesso = importa.get().getString(R.string.TELAS_IMPORTA_TURNO_SUCESSO);
		esperarDialogo(sucesso);
		responderDialogo("OK");
		assertTrue(importa.get().isFinishing());

		assertEquals("1", consulta("SELECT CODITURN FROM TURNO_MECANICO WHERE CODIMECA = ?", "5"));
		// sem informe online o servico em andamento (OS 5001) vira o apontamento do mecanico
		assertEquals("5001", consulta("SELECT NUMEOS FROM ITEMMECANICO WHERE NUMEMECA = ?", "5"));
	}

	/**
	 * J32: com o informe online, abrir parada ou servico no menu Mecanico traz antes do servidor
	 * (3003) os informes do mecanico logado (o usuario MARCOS e o mecanico 5): INFORME_BANCADA recebe
	 * o informe do dia e os apontamentos do dia do mecanico sao substituidos pelos do informe.
	 */
	@Test
	public void informeOnlineSubstituiOsApontamentosDoDia() throws Exception {
		servidorComConfiguracao(pasta.newFolder("dados"), "informe_online", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("MARCOS", "5555");
		abrirTurnoDoDia(menu);
		importarOSDoServidor(menu, "5001");

		// parada aberta depois do primeiro informe e enviada: o servidor nao a informa
		ActivityController<? extends Activity> ficha = abrirComInforme(menu, R.id.menu_mecanico_item_abre_mparada);
		preencherCampo(ficha, 7500, 5);
		preencherCampo(ficha, 7502, 2);
		preencherCampo(ficha, 7501, 1);
		gravarFicha(ficha.get());
		ActivityController<? extends Activity> envio = proxima(ficha.get());
		String mensagens = concluirOnline(envio.get());
		devolver(ficha, envio.get(), envio.getIntent());
		String parada = consulta("SELECT DOCUMENTO FROM ITEMMECANICO WHERE NUMEMECA = ? AND CODIMOPR = ? AND ENVIO = 1", "5", "2");
		assertNotNull("parada nao gravada/enviada: " + mensagens, parada);

		abrirComInforme(menu, R.id.menu_mecanico_item_abre_servico);
		String hoje = DataHora.getDataAtual();
		assertEquals("5001", consulta("SELECT NUMEOS FROM INFORME_BANCADA WHERE NUMEMECA = ? AND DOCUMENTO = ? AND DATAINICIAL = ?", "5", "7001", hoje));
		assertEquals(0, contar("ITEMMECANICO", "DOCUMENTO = ?", parada));
		assertEquals(1, contar("ITEMMECANICO", "NUMEMECA = ? AND DOCUMENTO_SISMA = ? AND NUMEOS = ? AND DATAINICIAL = ? AND HORAINICIAL = ? AND STATUS = 1 AND ENVIO = 1",
				"5", "7001", "5001", hoje, "08:00"));
	}

	/** Menu Mecanico → opcao: o informe online (TelaImportaInforme) conclui e abre a ficha da opcao. */
	private ActivityController<? extends Activity> abrirComInforme(ActivityController<? extends Activity> menu, int idOpcao) {
		ActivityController<? extends Activity> menuMecanico = abrirMenuMecanico(menu);
		clicar(menuMecanico.get(), idOpcao);
		ActivityController<? extends Activity> informe = proxima(menuMecanico.get());
		assertTrue(informe.get() instanceof TelaImportaInforme);
		esperar(() -> informe.get().isFinishing() || textoDialogo().contains(informe.get().getString(R.string.SINCRONISMO_INFORME)));
		assertTrue("informe nao importado: " + textoDialogo(), informe.get().isFinishing());
		devolver(menuMecanico, informe.get(), informe.getIntent());
		ActivityController<? extends Activity> ficha = proxima(menuMecanico.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		return ficha;
	}

	private ActivityController<? extends Activity> abrirMenuMecanico(ActivityController<? extends Activity> menu) {
		tocarMenu(menu.get(), R.string.MENU_MECANICO);
		ActivityController<? extends Activity> menuMecanico = proxima(menu.get());
		assertTrue(menuMecanico.get() instanceof MenuMecanico);
		return menuMecanico;
	}
}
