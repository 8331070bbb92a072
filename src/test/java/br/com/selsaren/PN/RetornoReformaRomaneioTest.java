package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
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
 * disponiveis para a ficha 91/92, que se abre em seguida.
 */
public class RetornoReformaRomaneioTest extends MenuTeste {

	@Test
	public void importaDocumentoEAbreAFicha() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		tocarMenu(menu.get(), R.string.RETORNO_REFORMA_ROMANEIO);
		ActivityController<? extends Activity> importa = proxima(menu.get());
		assertTrue(importa.get() instanceof TelaImportaDocRomaneioEnvio);

		digitarCampo(importa.get(), R.id.tela_importa_turno_row_doc, "900");
		clicar(importa.get(), R.id.tela_importa_turno_ok);
		responderDialogo("Sim");
		String comProblema = importa.get().getString(R.string.ALERTA_DOC_ROMANEIO_ENVIO_COM_PROBLEMA);
		esperarDialogo(comProblema);
		responderDialogo("OK");

		// pneus da reforma que nao estao no cadastro de pneus ativos: alerta (sulco inicial desconhecido)
		ActivityController<? extends Activity> lista = proxima(importa.get());
		assertTrue(lista.get() instanceof ListaImportaDocRomaneioEnvio);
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
	}
}
