/*
 * Drives a material requisition through the UI under Robolectric, from the menu to transmission.
 * The test logs in, opens the day's turno, imports OS 5001 and picks it from the requisition list.
 * It then fills the header and one item and saves. It checks the local database: the header row
 * for the OS and the item with quantity 2, sent with a date and hour. It also checks the stock
 * balance and that the server received the item under code 22.
 */
package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import br.com.selsaren.PN.gui.ListaOSRequisicao;
import br.com.selsaren.gui.cadastro.TelaCadastro;

/**
 * J33: requisicao de material (fichas 127/128) pelo menu Material, para a OS 5001 aberta no
 * aparelho: cabecalho e item gravados, saldo do estoque baixado e item enviado (22).
 */
public class RequisicaoTest extends MenuTeste {

	@Test
	public void requisitaMaterialParaAOS() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		abrirTurnoDoDia(menu);
		importarOSDoServidor(menu, "5001");

		tocarMenu(menu.get(), R.string.MENU_REQ_MATERIAL);
		ActivityController<? extends Activity> lista = proxima(menu.get());
		assertTrue(lista.get() instanceof ListaOSRequisicao);
		RecyclerView os = lista.get().findViewById(R.id.lista_os_req_recyclerview);
		// A RecyclerView creates no child views until it is measured and laid out, so without
		// these calls getChildAt(0) below returns null.
		os.measure(0, 0);
		os.layout(0, 0, 1000, 2000);
		assertEquals(1, os.getAdapter().getItemCount());
		os.getChildAt(0).findViewById(R.id.lista_os_req_opcao).performClick();
		ActivityController<? extends Activity> ficha = proxima(lista.get());
		assertTrue(ficha.get() instanceof TelaCadastro);

		// The OS chosen in the list arrives already filled in field 7906.
		assertEquals("5001", valorDoCampo(ficha.get(), 7906));
		preencherCampo(ficha, 7900, 5);
		preencherCampo(ficha, 7901, "R");
		preencherCampo(ficha, 7902, 1);
		preencherCampo(ficha, 7907, 1);
		// A dialog still open here means a header value was refused, and the message shows its
		// text.
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		abrirItens(ficha.get());
		novoItem(ficha.get());
		preencherCampo(ficha, 7910, 1);
		preencherCampo(ficha, 7911, 2);
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		gravarItem(ficha.get());
		voltarParaListaItens(ficha.get());
		assertEquals(1, quantidadeItens(ficha.get()));
		gravarFicha(ficha.get());

		String mensagens = enviar(ficha);

		String documento = consulta("SELECT DOCUMENTO FROM REQUISICAO WHERE NUMEOS = ? AND ITEMOS = ? AND CODIMECA = ? AND ORIGEM = ?", "5001", "1", "5", "1");
		assertNotNull("requisicao nao gravada", documento);
		// Filtering on non-null DATA_ENVIO and HORA_ENVIO makes an item that was saved but never
		// sent fail here, with the transmission messages attached.
		String sequencial = consulta("SELECT SEQUENCIAL FROM ITEMREQUISICAO WHERE DOCUMENTO = ? AND CODIMATE = ? AND QTD = 2 AND DATA_ENVIO IS NOT NULL AND HORA_ENVIO IS NOT NULL", documento, "1");
		assertNotNull("item nao gravado ou nao enviado: " + mensagens, sequencial);
		// The requested quantity of 2 shows up as a device balance of -2 for material 1 in
		// warehouse 1.
		assertEquals("-2", consulta("SELECT SALDO_CELULAR FROM ESTOQUE_MATERIAL_SALDO WHERE CODIALMOX = ? AND CODIMATE = ?", "1", "1"));
		assertNotNull("item nao recebido: " + mensagens, recebido(22, sequencial));
	}
}
