/*
 * Sends one tyre to the retreader through the romaneio form, from the main menu to transmission.
 * The test fills the header, then adds one item whose tyre number can only be entered through the
 * button beside the blocked field. It saves, lets transmission finish and checks the ROMANEIO and
 * ROMANEIO_ITEM rows. It then checks that the server received the document under code 7.
 */
package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.online.Transmissao;

/**
 * J13: romaneio de pneus para o reformador (ficha 37, itens 88), do menu principal ao envio.
 */
public class RomaneioTest extends MenuTeste {

	@Test
	public void romaneioGravaCabecalhoEItemEEnvia() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		tocarMenu(menu.get(), R.string.ROMANEIO);
		ActivityController<? extends Activity> ficha = proxima(menu.get());
		assertTrue(ficha.get() instanceof TelaCadastro);

		preencherCampo(ficha, 2200, 10);
		preencherCampo(ficha, 2201, 1);
		preencherCampo(ficha, 2202, 1);
		preencherCampo(ficha, 2203, 1);
		preencherCampo(ficha, 2204, 1);
		preencherCampo(ficha, 2205, 1);
		abrirItens(ficha.get());
		novoItem(ficha.get());
		// Field 2208 cannot be typed into, so the tyre number goes through its dialog.
		informarPneu(ficha.get(), 2208, "10040");
		preencherCampo(ficha, 2211, "4.0");
		preencherCampo(ficha, 2212, "4.0");
		preencherCampo(ficha, 2213, "4.0");
		preencherCampo(ficha, 2217, 1);
		// A dialog still open means one of the item values was refused, and its text is shown.
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		gravarItem(ficha.get());
		voltarParaListaItens(ficha.get());
		assertEquals(1, quantidadeItens(ficha.get()));
		gravarFicha(ficha.get());

		ActivityController<? extends Activity> envio = proxima(ficha.get());
		// Saving the form moves on to the transmission screen, where concluirOnline finishes the
		// send.
		assertTrue(envio.get() instanceof Transmissao);
		String mensagens = concluirOnline(envio.get());
		assertEquals(linha("SELECT * FROM ROMANEIO"), 1, contar("ROMANEIO",
				"CODIFUNC = 10 AND CODIPOMA = 1 AND CODIREFO = 1 AND CODIDESE = 1 AND CODIBORR = 1 AND CODIGARA = 1"));
		String documento = consulta("SELECT DOCUMENTO FROM ROMANEIO");
		assertEquals(linha("SELECT * FROM ROMANEIO_ITEM"), 1, contar("ROMANEIO_ITEM",
				"DOCUMENTO = ? AND NUMEPNEU = 10040 AND SULCO1 = 4.0 AND CODIREP1 = 1 AND ENVIO = 1", documento));
		assertNotNull("romaneio nao enviado: " + mensagens, recebido(7, documento));
	}

	/** O pneu do item vem do botao ao lado do campo (bloqueado): dialogo com o numero, OK. */
	private void informarPneu(Activity tela, int idCampo, String pneu) {
		// The field's editor and its button share one parent row, and the button is taken as the
		// row's last child.
		ViewGroup linha = (ViewGroup) editorDoCampo(tela, idCampo).getParent();
		View botao = linha.getChildAt(linha.getChildCount() - 1);
		assertTrue("campo " + idCampo + " sem botao", botao instanceof Button);
		botao.performClick();
		esperar(tela);
		Dialog d = ShadowDialog.getLatestDialog();
		// The number box is found by searching the dialog's whole view tree for an EditText.
		EditText numero = procura(d.getWindow().getDecorView(), EditText.class);
		assertNotNull("dialogo sem o numero do pneu", numero);
		numero.setText(pneu);
		responderDialogo(tela.getString(R.string.G_BTN_OK));
		esperar(tela);
		// Confirms the dialog's value landed in the blocked field and that no error dialog
		// followed.
		assertEquals(pneu, valorDoCampo(tela, idCampo));
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
	}
}
