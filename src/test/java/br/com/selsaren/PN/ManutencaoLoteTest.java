package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import br.com.selsaren.PN.componente.ChassiView;
import br.com.selsaren.PN.gui.TelaAutenticaEquip;
import br.com.selsaren.PN.gui.TelaItemManutencaoLote;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.camera.TelaFoto;

/**
 * J5 Manutencao em lote (ficha 96/97): no modo visual (UTILIZAR_TELA_MANU_LOTE_VISUAL) o equipamento
 * e autenticado, a posicao e tocada no desenho do chassi, o item e preenchido no dialogo da posicao,
 * a foto da posicao vem da camera e a ficha e gravada e enviada.
 */
public class ManutencaoLoteTest extends ListaPneuTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void manutencaoLoteVisualComFotoGravaEEnvia() throws Exception {
		servidorComConfiguracao(pasta.getRoot(), "utilizar_tela_manu_lote_visual", "1", "manu_lote_com_foto", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		tocarItemMenu(menu.get(), texto(R.string.MANUTENCAO_LOTE));
		ActivityController<? extends Activity> autentica = proxima(menu.get());
		assertTrue(autentica.get() instanceof TelaAutenticaEquip);
		digitarLinha(autentica.get(), R.id.tela_config_calibragem_medicao_espe, "1");
		digitarLinha(autentica.get(), R.id.tela_config_calibragem_medicao_empr, "1");
		digitarLinha(autentica.get(), R.id.tela_config_calibragem_medicao_equi, "101");
		clicar(autentica.get(), R.id.tela_config_calibragem_medicao_ok);
		assertTrue("autenticacao recusada: " + textoDialogo(), autentica.get().isFinishing());
		ActivityController<? extends Activity> itens = proxima(autentica.get());
		assertTrue(itens.get() instanceof TelaItemManutencaoLote);

		// posicao 1: retirar e colocar (sai o 10001, que a tela ja traz; entra o 10032)
		ChassiView chassi = itens.get().findViewById(R.id.tela_item_manutencao_lote_pneu_chassi);
		tocarPosicao(itens.get(), chassi, 1);
		Dialog item = ShadowDialog.getLatestDialog();
		item.findViewById(R.id.menu_item_manutencao_lote_checkbox_retirar_colocar).performClick();
		esperar(itens.get());
		digitarNoDialogo(item, R.id.menu_item_manutencao_lote_pneu_col, "10032");
		digitarNoDialogo(item, R.id.menu_item_manutencao_lote_agente, "1");
		item.findViewById(R.id.menu_item_manutencao_lote_ok).performClick();
		esperar(itens.get());
		assertTrue("item recusado: " + textoDialogo(), !item.isShowing());

		// foto da posicao 1: opcoes da posicao gravada > Fotos > camera
		tocarPosicao(itens.get(), chassi, 1);
		escolherItemLista(texto(R.string.PN_FOTOS));
		ActivityController<? extends Activity> fotos = proxima(itens.get());
		assertTrue(fotos.get() instanceof TelaFoto);
		clicarTexto(fotos.get(), texto(R.string.CAMERA_TIRAR_FOTO));
		fotografar(fotos.get());
		clicar(fotos.get(), R.id.fw_camera_fotos_confirmar);
		devolver(itens, fotos.get(), fotos.getIntent());

		clicar(itens.get(), R.id.tela_item_manutencao_lote_bt_ok);
		ActivityController<? extends Activity> ficha = proxima(itens.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		preencherCampo(ficha, 5400, 10);
		preencherCampo(ficha, 5401, 1);
		gravarFicha(ficha.get());
		assertEquals("gravacao: " + textoDialogo(), 1, contar("MANUTENCAO_LOTE", "NUMEEQUI = ?", "101"));
		try (Cursor c = banco().rawQuery("SELECT NOME FROM FOTO", null)) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(1, contar("MANUTENCAO_LOTE_ITEM", "CODIPOSI = ? AND NUMEPNEURET = ? AND NUMEPNEUCOL = ? AND FOTO_1 = ?",
					"1", "10001", "10032", c.getString(0)));
		}

		// enviada: a ficha (14) e a foto (500)
		String mensagens = concluirOnline(proxima(ficha.get()).get());
		String tipos = "";
		for (com.google.gson.JsonObject r : servidor.getRegistrosRecebidos())
			tipos += " " + r.get("tipoFicha").getAsInt();
		assertTrue(mensagens + tipos, tipos.contains(" 14") && tipos.contains(" 500"));
	}

	@Test
	public void manutencaoLoteGravaEEnvia() {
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
		assertEquals("item: " + textoDialogo(), 1, quantidadeItens(ficha.get()));
		gravarFicha(ficha.get());
		assertEquals(1, contar("MANUTENCAO_LOTE_ITEM", "CODIPOSI = ? AND NUMEPNEURET = ? AND NUMEPNEUCOL = ?", "2", "10002", "10032"));

		String mensagens = concluirOnline(proxima(ficha.get()).get());
		String chave = consulta("SELECT DOCUMENTO FROM MANUTENCAO_LOTE WHERE NUMEEQUI = ?", "101");
		assertNotNull(mensagens, recebido(14, chave));
	}

	/**
	 * Toca a posicao do desenho do chassi: o chassi e desenhado (como a tela o mostraria) e tocado
	 * ponto a ponto ate a posicao tocada ser a dada; toques em outra posicao sao cancelados.
	 */
	private void tocarPosicao(Activity tela, ChassiView chassi, int posicao) {
		chassi.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		chassi.layout(0, 0, 400, 600);
		chassi.draw(new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)));
		for (int y = 0; y < 600; y += 8)
			for (int x = 0; x < 400; x += 8) {
				toque(chassi, MotionEvent.ACTION_DOWN, x, y);
				toque(chassi, MotionEvent.ACTION_UP, x, y);
				esperar(tela);
				if (chassi.getSelectedPosicao() == null) continue;
				if (chassi.getSelectedPosicao().getCodiposi() == posicao) return;
				throw new AssertionError("tocada a posicao " + chassi.getSelectedPosicao().getCodiposi());
			}
		throw new AssertionError("posicao " + posicao + " fora do desenho");
	}

	/** Digita no campo da linha idLinha de um dialogo (as linhas levam o EditText cadastro_field). */
	private static void digitarNoDialogo(Dialog dialogo, int idLinha, String valor) {
		android.widget.EditText campo = dialogo.findViewById(idLinha).findViewById(R.id.cadastro_field);
		campo.requestFocus();
		campo.setText(valor);
	}

	private static void toque(View v, int acao, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, acao, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Faz o papel do aplicativo de camera: grava um JPEG no arquivo do EXTRA_OUTPUT e devolve RESULT_OK. */
	private void fotografar(Activity tela) throws Exception {
		Intent camera = shadowOf(tela).getNextStartedActivity();
		assertNotNull("a camera nao foi aberta", camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri saida = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File arquivo = new File(new File(tela.getFilesDir(), "fotos"), saida.getLastPathSegment());
		try (OutputStream out = new FileOutputStream(arquivo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(tela).receiveResult(camera, Activity.RESULT_OK, null);
		esperar(tela);
	}
}
