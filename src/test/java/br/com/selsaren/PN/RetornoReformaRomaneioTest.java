package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import br.com.selsaren.PN.gui.ListaImportaDocRomaneioEnvio;
import br.com.selsaren.PN.gui.TelaImportaDocRomaneioEnvio;
import br.com.selsaren.gui.cadastro.TelaCadastro;

/**
 * J16: o documento de envio do reformador (900) e importado pelo menu; os pneus dele ficam
 * disponiveis para a ficha 91/92, que se abre em seguida, e preenchida, gravada e enviada (codigo 10).
 */
public class RetornoReformaRomaneioTest extends MenuTeste {

	@Test
	public void importaDocumentoGravaEEnviaAFicha() {
		// pneus da reforma que nao estao no cadastro de pneus ativos: alerta (sulco inicial desconhecido)
		ActivityController<? extends Activity> lista = importarDocumento("900");
		ListView pneus = lista.get().findViewById(R.id.lista_importa_doc_romaneio_envio_list);
		assertEquals(2, pneus.getAdapter().getCount());
		String pneu2 = textos(pneus.getAdapter().getView(1, null, pneus));
		assertTrue(pneu2, pneu2.contains("20002") && pneu2.contains("15,0"));
		clicar(lista.get(), R.id.lista_importa_doc_romaneio_envio_bt_gravar);
		responderDialogo("Sim");

		ActivityController<? extends Activity> ficha = proxima(lista.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		// os pneus do documento (tipo 1) e os da reforma (tipo 0, sincronismo 53)
		assertEquals("2", consulta("SELECT COUNT(*) FROM PNEU_RETORNO_REFORMA WHERE TIPO = 1 AND NUMEPNEU IN (20001, 20002)"));
		assertEquals("3", consulta("SELECT COUNT(*) FROM PNEU_RETORNO_REFORMA WHERE TIPO = 0"));

		// a ficha 91/92: cabecalho e o pneu 20001 do documento
		preencherCampo(ficha, 5100, 10);
		preencherCampo(ficha, 5101, 1);
		preencherCampo(ficha, 5102, 123);
		preencherCampo(ficha, 5103, 1);
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		abrirItens(ficha.get());
		novoItem(ficha.get());
		preencherCampo(ficha, 5105, 20001);
		// desenho, borracha, estado e reparo vem do documento
		assertEquals("1", valorDoCampo(ficha.get(), 5110));
		preencherCampo(ficha, 5114, "16.0");
		preencherCampo(ficha, 5115, "16.0");
		preencherCampo(ficha, 5116, "16.0");
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		gravarItem(ficha.get());
		voltarParaListaItens(ficha.get());
		assertEquals(1, quantidadeItens(ficha.get()));
		gravarFicha(ficha.get());

		String mensagens = concluirOnline(proxima(ficha.get()).get());
		assertEquals(1, contar("RETORNO_REFORMA_ROMANEIO", "CODIFUNC = 10 AND CODIPOMA = 1 AND NOTA = '123' AND CODIREFO = 1"));
		String documento = consulta("SELECT DOCUMENTO FROM RETORNO_REFORMA_ROMANEIO");
		assertEquals(1, contar("RETORNO_REFORMA_ROMANEIO_ITEM", "DOCUMENTO = ? AND NUMEPNEU = 20001 AND CODIDESE = 1 AND CODIREP1 = 1"
				+ " AND CAST(SULCO1 AS REAL) = 16", documento));
		assertNotNull("ficha nao enviada: " + mensagens, recebido(10, documento));
	}

	/**
	 * Reparo que muda a vida do pneu (4, recapagem): os sulcos do pneu 10001 passam a ser os do
	 * modelo (16 mm); o 10008, de um modelo fora do cadastro, fica em alerta sem os sulcos.
	 */
	@Test
	public void reparoQueMudaAVidaMostraOsSulcosDoModelo() {
		ActivityController<? extends Activity> lista = importarDocumento("901");
		ListView pneus = lista.get().findViewById(R.id.lista_importa_doc_romaneio_envio_list);
		String pneu = textos(pneus.getAdapter().getView(0, null, pneus));
		assertTrue(pneu, pneu.contains("10001") && pneu.contains("16,0") && !pneu.contains("12,0"));
		String semModelo = textos(pneus.getAdapter().getView(1, null, pneus));
		assertTrue(semModelo, semModelo.contains("10008") && semModelo.contains("Não é possivel determinar prof. de sulco inicial"));
	}

	/** Do menu importa o documento de envio; com pneus em alerta, abre a lista deles. */
	private ActivityController<? extends Activity> importarDocumento(String documento) {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		tocarMenu(menu.get(), R.string.RETORNO_REFORMA_ROMANEIO);
		ActivityController<? extends Activity> importa = proxima(menu.get());
		assertTrue(importa.get() instanceof TelaImportaDocRomaneioEnvio);

		digitarCampo(importa.get(), R.id.tela_importa_turno_row_doc, documento);
		clicar(importa.get(), R.id.tela_importa_turno_ok);
		responderDialogo("Sim");
		esperarDialogo(importa.get().getString(R.string.ALERTA_DOC_ROMANEIO_ENVIO_COM_PROBLEMA));
		responderDialogo("OK");

		ActivityController<? extends Activity> lista = proxima(importa.get());
		assertTrue(lista.get() instanceof ListaImportaDocRomaneioEnvio);
		return lista;
	}
}
