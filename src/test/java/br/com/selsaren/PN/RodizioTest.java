package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import br.com.selsaren.PN.componente.ChassiView;
import br.com.selsaren.PN.gui.TelaItemRodizio;
import br.com.selsaren.gui.cadastro.TelaCadastro;

/**
 * J9 Rodizio (ficha 29/30): os pneus das posicoes 1 e 2 trocam de lugar, pelo
 * formulario e pela tela visual (UTILIZAR_TELA_RODIZIO_VISUAL: origem tocada no primeiro desenho
 * do chassi, destino no segundo); RODIZIO/RODIZIO_ITEM gravados e enviados (codigo 4).
 */
public class RodizioTest extends ChassiTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void rodizioVisualGravaEEnvia() throws Exception {
		servidorComConfiguracao(pasta.getRoot(), "utilizar_tela_rodizio_visual", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> itens = autenticarEquipamento(menu, texto(R.string.RODIZIO), TelaItemRodizio.class);

		// os pontos das posicoes 1 e 2 no desenho; depois o pneu da 1 vai para a 2 e o da 2 para a 1
		ChassiView origem = itens.get().findViewById(R.id.tela_item_rodizio_pneu_chassi);
		ChassiView destino = itens.get().findViewById(R.id.tela_item_rodizio_pneu_chassi_2);
		int[] posicao2 = tocarPosicao(itens.get(), origem, 2);
		int[] posicao1 = tocarPosicao(itens.get(), origem, 1);
		moverPneu(itens.get(), origem, posicao1, destino, posicao2);
		moverPneu(itens.get(), origem, posicao2, destino, posicao1);

		clicar(itens.get(), R.id.tela_item_rodizio_bt_ok);
		ActivityController<? extends Activity> ficha = proxima(itens.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		preencherCampo(ficha, 1900, 10);
		preencherCampo(ficha, 1901, 1);
		gravarEConferir(ficha);
	}

	@Test
	public void rodizioGravaEEnvia() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		tocarItemMenu(menu.get(), texto(R.string.RODIZIO));
		ActivityController<? extends Activity> ficha = proxima(menu.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		preencherCampo(ficha, 1900, 10);
		preencherCampo(ficha, 1901, 1);
		preencherCampo(ficha, 1902, 1);
		preencherCampo(ficha, 1903, 1);
		preencherCampo(ficha, 1904, 101);
		abrirItens(ficha.get());
		// a ficha ja traz um item por posicao, com o pneu montado; os pneus das posicoes 1 e 2 trocam de lugar
		trocarPneu(ficha, 0, "1", "10001", "10002");
		trocarPneu(ficha, 1, "2", "10002", "10001");
		gravarEConferir(ficha);
	}

	/** Toca a origem no primeiro chassi e o destino no segundo e confirma o item do dialogo. */
	private void moverPneu(Activity tela, ChassiView origem, int[] pontoOrigem, ChassiView destino, int[] pontoDestino) {
		tocar(tela, origem, pontoOrigem[0], pontoOrigem[1]);
		tocar(tela, destino, pontoDestino[0], pontoDestino[1]);
		Dialog item = ShadowDialog.getLatestDialog();
		assertTrue("sem o dialogo do item: " + textoDialogo(), item.isShowing());
		item.findViewById(R.id.menu_item_rodizio_ok).performClick();
		esperar(tela);
		responderDialogo(texto(R.string.FW_SIM));
		assertTrue("item recusado: " + textoDialogo(), !item.isShowing());
	}

	/**
	 * Altera o item da posicao (indice na lista): entra o pneu colocado (a posicao de onde ele vem
	 * a ficha acha ao gravar).
	 */
	private void trocarPneu(ActivityController<? extends Activity> ficha, int indice, String posicao, String retirado, String colocado) {
		alterarItem(ficha.get(), indice);
		assertEquals(posicao, valorDoCampo(ficha.get(), 1909));
		assertEquals(retirado, valorDoCampo(ficha.get(), 1905));
		preencherCampo(ficha, 1906, colocado);
		gravarItem(ficha.get());
		voltarParaListaItens(ficha.get());
		assertEquals("item: " + textoDialogo(), "", textoDialogo());
	}

	/** Grava a ficha e confere os itens (10001 da posicao 1 para a 2, 10002 da 2 para a 1) e o envio. */
	private void gravarEConferir(ActivityController<? extends Activity> ficha) {
		gravarFicha(ficha.get());
		assertEquals("gravacao: " + textoDialogo(), 1, contar("RODIZIO", "NUMEEQUI = ?", "101"));
		assertEquals(1, contar("RODIZIO_ITEM", "NUMEPNEURET = ? AND CODIPOSIRET = ? AND CODIPOSICOL = ? AND NUMEPNEUCOL = ?",
				"10002", "2", "1", "10001"));
		assertEquals(1, contar("RODIZIO_ITEM", "NUMEPNEURET = ? AND CODIPOSIRET = ? AND CODIPOSICOL = ? AND NUMEPNEUCOL = ?",
				"10001", "1", "2", "10002"));
		assertEquals(2, contar("RODIZIO_ITEM", null));
		String mensagens = concluirOnline(proxima(ficha.get()).get());
		assertNotNull(mensagens, recebido(4, consulta("SELECT DOCUMENTO FROM RODIZIO")));
	}
}
