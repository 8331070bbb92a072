/*
 * Covers two tyre-return-from-retread forms, each opened from the main menu, filled, saved and
 * transmitted: a single tyre (20001) with one repair, and a lot with tyre 20002. The
 * preencherRetorno and abrirItemDoLote helpers fill shared form state, so each test can finish the
 * form differently. The test then checks the stored rows and the server receipt code. Two rule
 * tests reuse the same filling. One cancels a repair search and expects the repairs screen to stay
 * open. The other answers "Não" to the cost mismatch question and expects nothing to be stored.
 */
package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import br.com.selsaren.online.Transmissao;

/**
 * J14: retorno de reforma de um pneu (ficha 32, reparos 35), do menu principal ao envio.
 */
public class RetornoReformaTest extends MenuTeste {

	@Test
	public void retornoGravaPneuEReparoEEnvia() {
		ActivityController<? extends Activity> ficha = abrirFicha(R.string.RETORNO_REFORMA);
		// The real cost of 10.00 equals the single repair value, so saving raises no confirmation
		// question and goes straight to transmission.
		preencherRetorno(ficha, "10.00");
		gravarFicha(ficha.get());

		ActivityController<? extends Activity> envio = proxima(ficha.get());
		assertTrue(envio.get() instanceof Transmissao);
		String mensagens = concluirOnline(envio.get());
		// Passing the full row dump as the message shows what was actually stored when the count
		// is not 1.
		assertEquals(linha("SELECT * FROM RETORNO_REFORMA"), 1, contar("RETORNO_REFORMA",
				"NUMEPNEU = 20001 AND CODIFUNC = 10 AND CODIPOMA = 1 AND CODIREFO = 1 AND CODIDESE = 1 AND CODIBORR = 1 AND CODIESTA = 2"));
		String documento = consulta("SELECT DOCUMENTO FROM RETORNO_REFORMA");
		assertEquals(linha("SELECT * FROM RETORNO_REFORMA_ITEM"), 1, contar("RETORNO_REFORMA_ITEM",
				"DOCUMENTO = ? AND CODIREPA = 1 AND QTD = 1 AND CAST(VALOR AS REAL) = 10 AND ENVIO = 1", documento));
		// Code 6 is the receipt for the single return and is keyed by the saved document.
		assertNotNull("retorno nao enviado: " + mensagens, recebido(6, documento));
	}

	/** J15: retorno de reforma em lote (ficha 89, pneus 90). */
	@Test
	public void retornoEmLoteGravaEEnvia() {
		ActivityController<? extends Activity> ficha = abrirItemDoLote();
		preencherCampo(ficha, 5010, "15.0");
		preencherCampo(ficha, 5011, "15.0");
		preencherCampo(ficha, 5012, "15.0");
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		gravarItem(ficha.get());
		voltarParaListaItens(ficha.get());
		assertEquals(1, quantidadeItens(ficha.get()));
		gravarFicha(ficha.get());

		ActivityController<? extends Activity> envio = proxima(ficha.get());
		String mensagens = concluirOnline(envio.get());
		assertEquals(linha("SELECT * FROM RETORNO_REFORMA_LOTE"), 1, contar("RETORNO_REFORMA_LOTE",
				"CODIFUNC = 10 AND CODIPOMA = 1 AND CODIREFO = 1 AND CODIBORR = 1 AND CODIESTA = 2"));
		String documento = consulta("SELECT DOCUMENTO FROM RETORNO_REFORMA_LOTE");
		assertEquals(linha("SELECT * FROM RETORNO_REFORMA_LOTE_ITEM"), 1, contar("RETORNO_REFORMA_LOTE_ITEM",
				"DOCUMENTO = ? AND NUMEPNEU = 20002 AND CODIDESE = 1 AND CAST(SULCO1 AS REAL) = 15", documento));
		// The lot goes under receipt code 9, unlike the single return's code 6.
		assertNotNull("retorno em lote nao enviado: " + mensagens, recebido(9, documento));
	}

	/** J15: na tela de reparos do item do lote (campo 5009), a pesquisa do reparo cancelada deixa a tela aberta. */
	@Test
	public void pesquisaDeReparoCanceladaMantemATelaDeReparos() {
		ActivityController<? extends Activity> ficha = abrirItemDoLote();
		editorDoCampo(ficha.get(), 5009).performClick();
		ActivityController<? extends Activity> reparos = proxima(ficha.get());
		reparos.get().findViewById(R.id.tela_retorno_reforma_reparos_row_reparo1).findViewById(R.id.cadastro_bt_pesq).performClick();
		// The intent is read with peek, so it is still there for proxima below and can be given
		// back to devolver as the request the search answers.
		Intent aberta = shadowOf(reparos.get()).peekNextStartedActivity();
		ActivityController<? extends Activity> pesquisa = proxima(reparos.get());
		clicar(pesquisa.get(), R.id.fw_pesquisa_bt_cancelar);
		// Hands the cancelled search result back to the repairs screen, which must not close
		// because of it.
		devolver(reparos, pesquisa.get(), aberta);
		assertFalse(reparos.get().isFinishing());
	}

	/** J14, regra: o custo real diferente da soma dos reparos pede confirmacao; com Nao nada e gravado. */
	@Test
	public void custoRealDiferenteDosReparosNaoConfirmadoNaoGrava() {
		ActivityController<? extends Activity> ficha = abrirFicha(R.string.RETORNO_REFORMA);
		// A real cost of 15.00 against the 10.00 repair makes saving ask for confirmation, and the
		// question shows both values.
		preencherRetorno(ficha, "15.00");
		gravarFicha(ficha.get());
		String pergunta = textoDialogo();
		assertTrue(pergunta, pergunta.contains("15.00") && pergunta.contains("10.00"));
		responderDialogo("Não");
		// A null filter counts every row, so 0 proves the "Não" answer stored nothing.
		assertEquals(0, contar("RETORNO_REFORMA", null));
		assertFalse(ficha.get().isFinishing());
	}

	/** Pneu 20001 de volta da reforma (reformador, desenho e borracha 1, estado 2), custo real dado e um reparo de 10,00. */
	private void preencherRetorno(ActivityController<? extends Activity> ficha, String custoReal) {
		preencherCampo(ficha, 2100, 10);
		preencherCampo(ficha, 2101, 1);
		preencherCampo(ficha, 2102, 20001);
		preencherCampo(ficha, 2107, 1);
		preencherCampo(ficha, 2108, 1);
		// o pneu da reforma nao esta entre os pneus ativos: o desenho dele e desconhecido
		esperarDialogo("(1)");
		// Answering "Sim" accepts the unknown design and lets the filling go on.
		responderDialogo("Sim");
		preencherCampo(ficha, 2109, 1);
		preencherCampo(ficha, 2110, custoReal);
		preencherCampo(ficha, 2111, 1);
		preencherCampo(ficha, 2112, 2);
		preencherCampo(ficha, 2117, "16.0");
		preencherCampo(ficha, 2118, "16.0");
		preencherCampo(ficha, 2119, "16.0");
		// Every header value must be accepted before the item list opens, otherwise the item steps
		// run under a dialog.
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		abrirItens(ficha.get());
		novoItem(ficha.get());
		preencherCampo(ficha, 2114, 1);
		preencherCampo(ficha, 2115, 1);
		preencherCampo(ficha, 2116, "10.00");
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		gravarItem(ficha.get());
		voltarParaListaItens(ficha.get());
		// Leaves the form on its item list with one repair; the caller decides what happens on
		// save.
		assertEquals(1, quantidadeItens(ficha.get()));
	}

	/** Ficha do lote (reformador, borracha 1, estado 2) com um item novo: pneu 20002, desenho 1. */
	private ActivityController<? extends Activity> abrirItemDoLote() {
		ActivityController<? extends Activity> ficha = abrirFicha(R.string.RETORNO_REFORMA_LOTE);
		preencherCampo(ficha, 5000, 10);
		preencherCampo(ficha, 5001, 1);
		preencherCampo(ficha, 5002, 1);
		preencherCampo(ficha, 5005, 1);
		preencherCampo(ficha, 5006, 2);
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		abrirItens(ficha.get());
		novoItem(ficha.get());
		preencherCampo(ficha, 5007, 20002);
		preencherCampo(ficha, 5008, 1);
		// The item is left open and unsaved so each caller can go on from this point.
		return ficha;
	}

	private ActivityController<? extends Activity> abrirFicha(int idTexto) {
		return abrirFicha(entrarNoMenu("ADMIN", "1234"), idTexto);
	}
}
