package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;

import br.com.selsaren.PN.gui.menus.MenuOS;
import br.com.selsaren.gui.cadastro.TelaCadastro;

/**
 * J23: abertura de OS pelo menu OS (ficha 120, com o item 121 quando o servidor configura o
 * apontamento de itens), gravada com o numero seguinte da faixa do aparelho e enviada (18).
 */
public class AberturaOSTest extends MenuTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void abreOSComItemEONumeroDaFaixa() throws Exception {
		servidorComConfiguracao(pasta.newFolder("dados"), "aponta_item_os", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> ficha = abrirFichaOS(menu, "10010001");
		assertEquals("10010001", valorDoCampo(ficha.get(), 7216));
		preencherCampo(ficha, 7200, 1);
		preencherCampo(ficha, 7203, 101);
		preencherCampo(ficha, 7205, 1);
		preencherCampo(ficha, 7206, 1);
		preencherCampo(ficha, 7208, 1);
		preencherCampo(ficha, 7209, 1);
		preencherCampo(ficha, 7217, 1);
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		abrirItens(ficha.get());
		novoItem(ficha.get());
		// com a ordem de composicao padrao o item mostra servico, local e sistema
		preencherCampo(ficha, 7221, 1);
		preencherCampo(ficha, 7224, 1);
		preencherCampo(ficha, 7223, 1);
		preencherCampo(ficha, 7222, 1);
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		gravarItem(ficha.get());
		voltarParaListaItens(ficha.get());
		assertEquals(1, quantidadeItens(ficha.get()));
		gravarFicha(ficha.get());

		String mensagens = enviar(ficha);
		assertTrue("a OS enviada continua aberta", ficha.get().isFinishing());

		assertEquals("101", consulta("SELECT NUMEEQUI FROM ORDEMSERVICO WHERE NUMEOS = ? AND ENVIO = 1", "10010001"));
		assertEquals("1", consulta("SELECT CODISIST FROM ITEMORDEMSERVICO WHERE NUMEOS = ? AND ENVIO = 1", "10010001"));
		assertNotNull("OS nao enviada: " + mensagens, recebido(18, "10010001"));
		// o menu OS passa a oferecer o numero seguinte da faixa
		abrirFichaOS(menu, "10010002");
	}

	/** Menu OS (que mostra a proxima OS da faixa) → abrir OS → a ficha 120. */
	private ActivityController<? extends Activity> abrirFichaOS(ActivityController<? extends Activity> menu, String proximaOS) {
		tocarMenu(menu.get(), R.string.MENU_OS);
		ActivityController<? extends Activity> menuOS = proxima(menu.get());
		assertTrue(menuOS.get() instanceof MenuOS);
		String info = ((TextView) menuOS.get().findViewById(R.id.menu_os_info2)).getText().toString();
		assertEquals(menuOS.get().getString(R.string.PN_OS_ATUAL).replace("@OS_ATUA@", proximaOS), info);
		clicar(menuOS.get(), R.id.menu_os_bt_abre_os);
		ActivityController<? extends Activity> ficha = proxima(menuOS.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		return ficha;
	}
}
