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
 * J9 Rodizio (ficha 29/30): os pneus de duas posicoes trocam de lugar, pelo formulario (101,
 * posicoes 1 e 2) e pela tela visual (UTILIZAR_TELA_RODIZIO_VISUAL, implemento 501, posicoes 11 e 12:
 * origem tocada no primeiro desenho do chassi, destino no segundo); RODIZIO/RODIZIO_ITEM gravados e
 * enviados (codigo 4).
 */
public class RodizioTest extends ChassiTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void rodizioVisualGravaEEnvia() throws Exception {
		servidorComConfiguracao(pasta.getRoot(), "utilizar_tela_rodizio_visual", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		// o implemento 501 e da especie 2 (a padrao da ficha e 1): a ficha fica com a especie escolhida
		ActivityController<? extends Activity> itens = autenticarEquipamento(menu, texto(R.string.RODIZIO), TelaItemRodizio.class, "2", "501");

		// os pontos das posicoes 11 e 12 no desenho; depois o pneu da 11 vai para a 12 e o da 12 para a 11
		ChassiView origem = itens.get().findViewById(R.id.tela_item_rodizio_pneu_chassi);
		ChassiView destino = itens.get().findViewById(R.id.tela_item_rodizio_pneu_chassi_2);
		int[] posicao12 = tocarPosicao(itens.get(), origem, 12);
		int[] posicao11 = tocarPosicao(itens.get(), origem, 11);
		moverPneu(itens.get(), origem, posicao11, destino, posicao12);
		moverPneu(itens.get(), origem, posicao12, destino, posicao11);

		clicar(itens.get(), R.id.tela_item_rodizio_bt_ok);
		ActivityController<? extends Activity> ficha = proxima(itens.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		preencherCampo(ficha, 1900, 10);
		preencherCampo(ficha, 1901, 1);
		gravarEConferir(ficha, "2", "501", "11", "10021", "12", "10022");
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
		gravarEConferir(ficha, "1", "101", "1", "10001", "2", "10002");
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

	/** Grava a ficha e confere os itens (pneuA da posicaoA para a posicaoB, pneuB da posicaoB para a posicaoA) e o envio. */
	private void gravarEConferir(ActivityController<? extends Activity> ficha, String especie, String equipamento,
			String posicaoA, String pneuA, String posicaoB, String pneuB) {
		gravarFicha(ficha.get());
		assertEquals("gravacao: " + textoDialogo(), 1, contar("RODIZIO", "CODIESPE = ? AND NUMEEQUI = ?", especie, equipamento));
		assertEquals(1, contar("RODIZIO_ITEM", "NUMEPNEURET = ? AND CODIPOSIRET = ? AND CODIPOSICOL = ? AND NUMEPNEUCOL = ?",
				pneuB, posicaoB, posicaoA, pneuA));
		assertEquals(1, contar("RODIZIO_ITEM", "NUMEPNEURET = ? AND CODIPOSIRET = ? AND CODIPOSICOL = ? AND NUMEPNEUCOL = ?",
				pneuA, posicaoA, posicaoB, pneuB));
		assertEquals(2, contar("RODIZIO_ITEM", null));
		String mensagens = concluirOnline(proxima(ficha.get()).get());
		assertNotNull(mensagens, recebido(4, consulta("SELECT DOCUMENTO FROM RODIZIO")));
	}
}
