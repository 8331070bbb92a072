/*
 * Two tests drive batch tyre maintenance end to end through Robolectric activity controllers, both
 * logging in as ADMIN and building a retire-and-fit item for equipment 101. The visual test goes
 * through the chassis drawing, a per-position dialog and the camera. The plain test fills the
 * cadastro form by numeric field codes. Each saves the header form, checks MANUTENCAO_LOTE and
 * MANUTENCAO_LOTE_ITEM, then finishes the next screen with concluirOnline and checks what the
 * server received.
 */
package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import br.com.selsaren.PN.componente.ChassiView;
import br.com.selsaren.PN.gui.TelaItemManutencaoLote;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.camera.TelaFoto;

/**
 * J5 Manutencao em lote (ficha 96/97): no modo visual (UTILIZAR_TELA_MANU_LOTE_VISUAL) o equipamento
 * e autenticado, a posicao e tocada no desenho do chassi, o item e preenchido no dialogo da posicao,
 * a foto da posicao vem da camera e a ficha e gravada e enviada.
 */
public class ManutencaoLoteTest extends ChassiTeste {

	/**
	 * Each test gets a fresh root, deleted afterwards, so configuration written there by one test
	 * does not reach another.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void manutencaoLoteVisualComFotoGravaEEnvia() throws Exception {
		// Called before entrarNoMenu so the two flags, given as key/value pairs, are in place when
		// the app first talks to the server.
		servidorComConfiguracao(pasta.getRoot(), "utilizar_tela_manu_lote_visual", "1", "manu_lote_com_foto", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> itens = autenticarEquipamento(menu, texto(R.string.MANUTENCAO_LOTE), TelaItemManutencaoLote.class, "1", "101");

		// posicao 1: retirar e colocar (sai o 10001, que a tela ja traz; entra o 10032)
		ChassiView chassi = itens.get().findViewById(R.id.tela_item_manutencao_lote_pneu_chassi);
		// Touching position 1 opens its item dialog, which getLatestDialog then picks up.
		tocarPosicao(itens.get(), chassi, 1);
		Dialog item = ShadowDialog.getLatestDialog();
		item.findViewById(R.id.menu_item_manutencao_lote_checkbox_retirar_colocar).performClick();
		esperar(itens.get());
		digitarNoDialogo(item, R.id.menu_item_manutencao_lote_pneu_col, "10032");
		digitarNoDialogo(item, R.id.menu_item_manutencao_lote_agente, "1");
		item.findViewById(R.id.menu_item_manutencao_lote_ok).performClick();
		esperar(itens.get());
		// The dialog closing is the only sign the item was accepted; on refusal it stays open and
		// the message shows why.
		assertTrue("item recusado: " + textoDialogo(), !item.isShowing());

		// foto da posicao 1: opcoes da posicao gravada > Fotos > camera
		tocarPosicao(itens.get(), chassi, 1);
		escolherItemLista(texto(R.string.PN_FOTOS));
		// Choosing the photos option starts TelaFoto from the item screen.
		ActivityController<? extends Activity> fotos = proxima(itens.get());
		assertTrue(fotos.get() instanceof TelaFoto);
		clicarTexto(fotos.get(), texto(R.string.CAMERA_TIRAR_FOTO));
		fotografar(fotos.get());
		clicar(fotos.get(), R.id.fw_camera_fotos_confirmar);
		// Hands the photo result back to the item screen so the photo is tied to position 1.
		devolver(itens, fotos.get(), fotos.getIntent());

		clicar(itens.get(), R.id.tela_item_manutencao_lote_bt_ok);
		ActivityController<? extends Activity> ficha = proxima(itens.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		// Only fields 5400 and 5401 are filled here; the plain flow below also fills 5402 to 5404.
		preencherCampo(ficha, 5400, 10);
		preencherCampo(ficha, 5401, 1);
		gravarFicha(ficha.get());
		assertEquals("gravacao: " + textoDialogo(), 1, contar("MANUTENCAO_LOTE", "NUMEEQUI = ?", "101"));
		// Exactly one FOTO row is expected, and its NOME must equal FOTO_1 of the item row.
		try (Cursor c = banco().rawQuery("SELECT NOME FROM FOTO", null)) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(1, contar("MANUTENCAO_LOTE_ITEM", "CODIPOSI = ? AND NUMEPNEURET = ? AND NUMEPNEUCOL = ? AND FOTO_1 = ?",
					"1", "10001", "10032", c.getString(0)));
		}

		// enviada: a ficha (14) e a foto (500)
		String mensagens = concluirOnline(proxima(ficha.get()).get());
		// Builds text such as " 14 500" from each received record's tipoFicha, so both types can
		// be checked with contains.
		String tipos = "";
		for (com.google.gson.JsonObject r : servidor.getRegistrosRecebidos())
			tipos += " " + r.get("tipoFicha").getAsInt();
		assertTrue(mensagens + tipos, tipos.contains(" 14") && tipos.contains(" 500"));
	}

	@Test
	public void manutencaoLoteGravaEEnvia() {
		// Without the visual flag the menu option opens the cadastro form directly.
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		tocarItemMenu(menu.get(), texto(R.string.MANUTENCAO_LOTE));
		ActivityController<? extends Activity> ficha = proxima(menu.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		preencherCampo(ficha, 5400, 10);
		preencherCampo(ficha, 5401, 1);
		preencherCampo(ficha, 5402, 1);
		preencherCampo(ficha, 5403, 1);
		preencherCampo(ficha, 5404, 101);
		abrirItens(ficha.get());
		novoItem(ficha.get());
		// item: retirar e colocar na posicao 2 (sai o 10002, entra o 10032)
		preencherCampo(ficha, 5407, TelaItemManutencaoLote.RETIRAR_COLOCAR);
		preencherCampo(ficha, 5408, 2);
		preencherCampo(ficha, 5409, 10002);
		preencherCampo(ficha, 5410, 10032);
		preencherCampo(ficha, 5411, 1);
		gravarItem(ficha.get());
		voltarParaListaItens(ficha.get());
		// Confirms the item reached the list before the header is saved.
		assertEquals("item: " + textoDialogo(), 1, quantidadeItens(ficha.get()));
		gravarFicha(ficha.get());
		assertEquals(1, contar("MANUTENCAO_LOTE_ITEM", "CODIPOSI = ? AND NUMEPNEURET = ? AND NUMEPNEUCOL = ?", "2", "10002", "10032"));

		String mensagens = concluirOnline(proxima(ficha.get()).get());
		// The header's DOCUMENTO is the key used to find the type 14 record on the server.
		String chave = consulta("SELECT DOCUMENTO FROM MANUTENCAO_LOTE WHERE NUMEEQUI = ?", "101");
		assertNotNull(mensagens, recebido(14, chave));
	}
}
