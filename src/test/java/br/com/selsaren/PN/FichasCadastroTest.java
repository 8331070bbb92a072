package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;


import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.selsaren.PN.gui.menus.MenuLastro;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.menus.MenuPrincipal;
import br.com.selsaren.util.DataHora;

/**
 * J17-J22: as fichas de cabecalho simples (baixa preventiva, hubodometro, cadastro de pneu
 * unitario e em lote, lastro, pre-LD), do menu principal ao envio: cada uma e preenchida pelos
 * campos da tela, gravada no SQLite e recebida pelo stand-in com o seu codigo de ficha.
 */
public class FichasCadastroTest extends MenuTeste {

	/** J17: baixa preventiva do equipamento 101 (tipo 1), codigo 8. */
	@Test
	public void baixaPreventivaGravaEEnvia() {
		ActivityController<? extends Activity> ficha = abrirFicha(entrarNoMenu("ADMIN", "1234"), R.string.BAIXA_PREVENTIVA);
		preencher(ficha, 2500, 1, 2501, 1, 2502, 101, 2503, 1, 2504, 1, 2505, 10);
		String mensagens = gravarEEnviar(ficha);

		assertEquals(1, contar("BAIXA_PREVENTIVA", "NUMEEQUI = '101' AND CODITIPR = 1 AND CODIPOMA = 1 AND CODIFUNC = 10 AND ENVIO = 1"));
		assertEnviada(8, mensagens);
	}

	/** J17: o usuario so de preventiva (PREV) ve no menu apenas a baixa preventiva (e a consulta). */
	@Test
	public void usuarioSoDePreventivaVeApenasABaixaPreventiva() {
		ActivityController<? extends Activity> menu = entrarNoMenu("PREV", "1111");
		assertEquals(Arrays.asList(texto(R.string.BAIXA_PREVENTIVA), texto(R.string.G_CON001)), itensDoMenu(menu.get()));
	}

	/** J18: leitura do hubodometro do implemento 501 com troca (nova medicao), codigo 13. */
	@Test
	public void leituraTrocaHubodometroGravaEEnvia() {
		ActivityController<? extends Activity> ficha = abrirFicha(entrarNoMenu("ADMIN", "1234"), R.string.LEITURA_TROCA_HUBODOMETRO);
		preencher(ficha, 5300, 10, 5301, 1, 5302, 1, 5303, 501, 5304, 1000, 5305, 1, 5306, 10);
		String mensagens = gravarEEnviar(ficha);

		assertEquals(1, contar("LEITURA_TROCA_HUBODOMETRO", "MEDICAO_ATUAL = 1000 AND TROCA_HUBODOMETRO = 1 AND MEDICAO_NOVA = 10 AND ENVIO = 1"));
		assertEnviada(13, mensagens);
	}

	/** J19: cadastro do pneu novo 10050 no estoque (tipo local 3), codigo 15. */
	@Test
	public void cadastroDePneuGravaEEnvia() {
		ActivityController<? extends Activity> ficha = abrirFicha(entrarNoMenu("ADMIN", "1234"), R.string.PNEU);
		preencher(ficha, 6600, 10, 6601, 1, 6602, 1, 6603, 3, 6605, 1, 6606, 1, 6607, 1, 6608, 1, 6609, DataHora.getDataAtual());
		incluirItem(ficha, 6612, 10050, 6616, 1);
		String mensagens = gravarEEnviar(ficha);

		assertEquals(1, contar("PNEU", "MODELO = 1 AND CODITILO = 3 AND CODIFUNC = 10"));
		assertEquals(1, contar("PNEU_ITEM", "NUMEPNEU = '10050' AND ENVIO = 1"));
		assertEnviada(15, mensagens);
	}

	/** J20: cadastro em lote dos pneus 10051 e 10052, codigo 16. */
	@Test
	public void cadastroDePneuEmLoteGravaEEnvia() {
		ActivityController<? extends Activity> ficha = abrirFicha(entrarNoMenu("ADMIN", "1234"), R.string.PNEU_LOTE);
		preencher(ficha, 6700, 10, 6701, 1, 6702, 1, 6703, 3, 6705, 1, 6706, 1, 6707, 1, 6708, 1, 6709, DataHora.getDataAtual());
		incluirItem(ficha, 6712, 10051);
		incluirItem(ficha, 6712, 10052);
		String mensagens = gravarEEnviar(ficha);

		assertEquals(1, contar("PNEU_LOTE", "MODELO = 1 AND CODIFUNC = 10"));
		assertEquals(2, contar("PNEU_LOTE_ITEM", "NUMEPNEU IN ('10051', '10052') AND ENVIO = 1"));
		assertEnviada(16, mensagens);
	}

	/** J21: lastro, pelo menu Lastro > Montagem: equipamento 101 com os pneus das 7 posicoes, codigo 17. */
	@Test
	public void lastroMontagemGravaEEnvia() {
		ActivityController<? extends Activity> ficha = abrirLastro(R.id.menu_lastro_montagem);

		// na montagem a operacao e a topografia ficam ocultas; a data e a do dia
		preencher(ficha, 7002, 1, 7003, 1, 7004, 101, 7005, 1, 7009, 10, 7010, 1);
		// todas as posicoes do equipamento (1-6, estepe 90) sao informadas; o % de liquido (75)
		// e consistido pela medida de lastro do modelo do pneu
		incluirPosicoesLastro(ficha);
		String mensagens = gravarEEnviar(ficha);

		assertEquals(1, contar("LASTRO", "NUMEEQUI = '101' AND CODIFUNC = 10 AND CODIPOMA = 1 AND CODILASTRO = 1"));
		assertEquals(7, contar("LASTRO_ITEM", "PERC_LIQUIDO = 75 AND ENVIO = 1 AND DOCUMENTO = (SELECT ID FROM LASTRO)"));
		assertEnviada(17, mensagens);
	}

	/** J21 inspecao (op 1): o lastro e oculto e operacao/topografia sao informadas; codigo 17. */
	@Test
	public void lastroInspecaoGravaEEnvia() {
		ActivityController<? extends Activity> ficha = abrirLastro(R.id.menu_lastro_inspecao);
		preencher(ficha, 7002, 1, 7003, 1, 7004, 101, 7006, 1, 7007, 1, 7009, 10, 7010, 1);
		incluirPosicoesLastro(ficha); // todas as posicoes sao exigidas tambem na inspecao
		String mensagens = gravarEEnviar(ficha);

		assertEquals(1, contar("LASTRO", "NUMEEQUI = '101' AND CODIFUNC = 10 AND CODIPOMA = 1"));
		assertEquals(7, contar("LASTRO_ITEM", "ENVIO = 1 AND DOCUMENTO = (SELECT ID FROM LASTRO)"));
		assertEnviada(17, mensagens);
	}

	/** J21: no item do lastro, um pneu que nao esta na posicao informada do equipamento (10002 na posicao 1) e avisado. */
	@Test
	public void lastroAvisaPneuForaDaPosicao() {
		ActivityController<? extends Activity> ficha = abrirLastro(R.id.menu_lastro_montagem);
		preencher(ficha, 7002, 1, 7003, 1, 7004, 101, 7005, 1, 7009, 10, 7010, 1);
		abrirItens(ficha.get());
		novoItem(ficha.get());
		preencherCampo(ficha, 7027, 1);
		preencherCampo(ficha, 7028, 10002);
		String aviso = texto(R.string.CONSISTE_POSICAO_PNEU) + " " + texto(R.string.ALERTA_CONFIRMA_PNEU);
		assertTrue("pneu fora da posicao sem aviso: " + textoDialogo(), textoDialogo().contains(aviso));
	}

	private void incluirPosicoesLastro(ActivityController<? extends Activity> ficha) {
		int[] posicoes = {1, 2, 3, 4, 5, 6, 90};
		for (int i = 0; i < posicoes.length; i++)
			incluirItem(ficha, 7027, posicoes[i], 7028, 10001 + i, 7029, 100, 7030, 110, 7033, 75);
	}

	private ActivityController<? extends Activity> abrirLastro(int idBotao) {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		tocarMenu(menu.get(), R.string.LASTRO);
		ActivityController<? extends Activity> menuLastro = proxima(menu.get());
		assertTrue(menuLastro.get() instanceof MenuLastro);
		clicar(menuLastro.get(), idBotao);
		ActivityController<? extends Activity> ficha = proxima(menuLastro.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		return ficha;
	}

	/** J22: pre-LD do pneu 10001 (ressolar, a quente), codigo 23; o mesmo pneu duas vezes e recusado. */
	@Test
	public void preLDGravaEEnviaERecusaPneuRepetido() {
		ActivityController<? extends Activity> ficha = abrirFicha(entrarNoMenu("ADMIN", "1234"), R.string.PRE_LD);
		preencher(ficha, 8001, 10);
		incluirItem(ficha, 8002, 10001, 8003, texto(R.string.PN_MOTIVO_RESSOLAR), 8004, texto(R.string.PN_TIPOMOTIVO_AQUENTE));
		incluirItem(ficha, 8002, 10001, 8003, texto(R.string.PN_MOTIVO_RESSOLAR), 8004, texto(R.string.PN_TIPOMOTIVO_AQUENTE));
		String recusa = texto(R.string.ALERTA_PNEU_PRELD).replace("@NUMEPNEU@", "10001");
		assertTrue("pneu repetido aceito: " + textoDialogo(), textoDialogo().contains(recusa));
		responderDialogo("OK");
		voltarParaListaItens(ficha.get());
		assertEquals(1, quantidadeItens(ficha.get()));
		String mensagens = gravarEEnviar(ficha);

		assertEquals(1, contar("PRE_LD_ITEM", "NUMEPNEU = '10001' AND MOTIVO = 'R' AND TIPOMOTIVO = '0' AND ENVIO = 1"));
		assertEnviada(23, mensagens);
	}

	/* ------------------------------------------------------------------------------------------ */

	/**
	 * Inclui um item com os campos dados e o grava: no item novo ja exibido (apos gravar outro) ou
	 * pelo botao Novo item da lista de itens (aberta antes, se preciso).
	 */
	private void incluirItem(ActivityController<? extends Activity> ficha, Object... campoValor) {
		if (!botaoVisivel(ficha.get(), R.string.fw_cad_gravar_item)) {
			if (!botaoVisivel(ficha.get(), R.string.fw_cad_novo_item)) abrirItens(ficha.get());
			novoItem(ficha.get());
		}
		for (int i = 0; i < campoValor.length; i += 2) preencherCampo(ficha, (Integer) campoValor[i], campoValor[i + 1]);
		gravarItem(ficha.get());
	}

	private boolean botaoVisivel(Activity tela, int idTexto) {
		return textos(tela.getWindow().getDecorView()).contains(tela.getString(idTexto));
	}

	/** Grava a ficha (da lista de itens, se num item novo), conclui o envio que se segue e devolve as mensagens da tela de envio. */
	private String gravarEEnviar(ActivityController<? extends Activity> ficha) {
		voltarParaListaItens(ficha.get());
		gravarFicha(ficha.get());
		String mensagens = enviar(ficha);
		assertTrue("a ficha enviada continua aberta", ficha.get().isFinishing());
		return mensagens;
	}

	private void assertEnviada(int codigo, String mensagens) {
		if (recebidoDoTipo(codigo) != null) return;
		throw new AssertionError("ficha " + codigo + " nao recebida: " + mensagens + servidor.getRegistrosRecebidos());
	}

	private static List<String> itensDoMenu(Activity menu) {
		GridView grade = menu.findViewById(R.id.gv);
		List<String> itens = new ArrayList<>();
		for (int i = 0; i < grade.getAdapter().getCount(); i++)
			itens.add(((MenuPrincipal.ItemMenu) grade.getAdapter().getItem(i)).getDescricao());
		return itens;
	}
}
