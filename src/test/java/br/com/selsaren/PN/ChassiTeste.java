package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import br.com.selsaren.PN.componente.ChassiView;
import br.com.selsaren.PN.gui.TelaAutenticaEquip;

/**
 * Passos das telas visuais (desenho do chassi, ChassiView): tocar uma posicao do desenho, digitar
 * nos dialogos dos itens e fazer o papel da camera.
 */
public abstract class ChassiTeste extends ListaPneuTeste {

	private static final int LARGURA = 400, ALTURA = 600;

	/**
	 * Do menu (opcao dada) pela TelaAutenticaEquip (especie dada, empresa 1, equipamento dado) ate a
	 * tela visual dos itens.
	 */
	protected ActivityController<? extends Activity> autenticarEquipamento(ActivityController<? extends Activity> menu, String opcao, Class<?> telaItens, String especie, String equipamento) {
		tocarItemMenu(menu.get(), opcao);
		ActivityController<? extends Activity> autentica = proxima(menu.get());
		assertTrue(autentica.get() instanceof TelaAutenticaEquip);
		digitarLinha(autentica.get(), R.id.tela_config_calibragem_medicao_espe, especie);
		digitarLinha(autentica.get(), R.id.tela_config_calibragem_medicao_empr, "1");
		digitarLinha(autentica.get(), R.id.tela_config_calibragem_medicao_equi, equipamento);
		clicar(autentica.get(), R.id.tela_config_calibragem_medicao_ok);
		assertTrue("autenticacao recusada: " + textoDialogo(), autentica.get().isFinishing());
		ActivityController<? extends Activity> itens = proxima(autentica.get());
		assertTrue(itens.get().getClass().getName(), telaItens.isInstance(itens.get()));
		return itens;
	}

	/**
	 * Toca a posicao do desenho do chassi: o chassi e desenhado (como a tela o mostraria) e tocado
	 * ponto a ponto ate a posicao selecionada ser a dada (so onde tocar outra posicao antes nao
	 * abre nada, como o primeiro pneu do desenho ou o chassi de origem do rodizio).
	 * @return o ponto tocado {x, y}
	 */
	protected int[] tocarPosicao(Activity tela, ChassiView chassi, int posicao) {
		desenhar(chassi);
		for (int y = 0; y < ALTURA; y += 8)
			for (int x = 0; x < LARGURA; x += 8) {
				tocar(tela, chassi, x, y);
				if (chassi.getSelectedPosicao() != null && chassi.getSelectedPosicao().getCodiposi() == posicao)
					return new int[] {x, y};
			}
		throw new AssertionError("posicao " + posicao + " fora do desenho");
	}

	/** Desenha o chassi no tamanho dos testes e toca o ponto dado (pressiona e solta). */
	protected void tocar(Activity tela, ChassiView chassi, int x, int y) {
		desenhar(chassi);
		toque(chassi, MotionEvent.ACTION_DOWN, x, y);
		toque(chassi, MotionEvent.ACTION_UP, x, y);
		esperar(tela);
	}

	private static void desenhar(ChassiView chassi) {
		chassi.measure(View.MeasureSpec.makeMeasureSpec(LARGURA, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(ALTURA, View.MeasureSpec.EXACTLY));
		chassi.layout(0, 0, LARGURA, ALTURA);
		chassi.draw(new Canvas(Bitmap.createBitmap(LARGURA, ALTURA, Bitmap.Config.ARGB_8888)));
	}

	private static void toque(View v, int acao, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, acao, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Digita no campo da linha idLinha de um dialogo (as linhas levam o EditText cadastro_field). */
	protected static void digitarNoDialogo(Dialog dialogo, int idLinha, String valor) {
		EditText campo = dialogo.findViewById(idLinha).findViewById(R.id.cadastro_field);
		campo.requestFocus();
		campo.setText(valor);
	}

	/** Faz o papel do aplicativo de camera: grava um JPEG no arquivo do EXTRA_OUTPUT e devolve RESULT_OK. */
	protected void fotografar(Activity tela) throws Exception {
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
