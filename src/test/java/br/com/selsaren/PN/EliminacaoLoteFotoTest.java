package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import br.com.selsaren.PN.gui.ListaPneuEliminacao;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.camera.TelaFoto;

/**
 * J11: eliminacao em lote com fotos (ELIMINACAO_LOTE_COM_FOTO ligado): lista de pneus, foto do
 * pneu pela camera e a ficha 93/94.
 */
public class EliminacaoLoteFotoTest extends ListaPneuTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void pneuComFotoVaiParaAFichaDeEliminacaoEmLote() throws Exception {
		servidorComConfiguracao(pasta.getRoot(), "eliminacao_lote_com_foto", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> lista = autenticar(menu, texto(R.string.ELIMINACAO_LOTE), ListaPneuEliminacao.class);
		adicionarPneu10039(lista);

		// fotos do pneu: a camera grava a imagem no EXTRA_OUTPUT
		tocarOpcaoPneu(lista.get(), "10039");
		escolherItemLista(texto(R.string.PN_FOTOS));
		ActivityController<? extends Activity> fotos = proxima(lista.get());
		assertTrue(fotos.get() instanceof TelaFoto);
		clicarTexto(fotos.get(), texto(R.string.CAMERA_TIRAR_FOTO));
		fotografar(fotos.get());
		clicar(fotos.get(), R.id.fw_camera_fotos_confirmar);
		devolver(lista, fotos.get(), fotos.getIntent());
		assertTrue(textos(lista.get().getWindow().getDecorView()), textos(lista.get().getWindow().getDecorView()).contains(texto(R.string.PN_NUMERO_FOTOS).replace("@fotos@", "1")));

		clicar(lista.get(), R.id.lista_pneu_disp_avaliacao_bt_gravar);
		responderDialogo(texto(R.string.FW_SIM));
		ActivityController<? extends Activity> ficha = proxima(lista.get());
		assertTrue(ficha.get() instanceof TelaCadastro);

		// ficha 93: funcionario e ponto vem da lista; o pneu ja e o item (94)
		preencherCampo(ficha, 5202, 1);
		preencherCampo(ficha, 5203, 1);
		gravarFicha(ficha.get());
		assertEquals(1, contar("ELIMINACAO_LOTE", null));
		try (Cursor c = banco().rawQuery("SELECT NOME FROM FOTO", null)) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(1, contar("ELIMINACAO_LOTE_ITEM", "NUMEPNEU = ? AND FOTO_1 = ?", "10039", c.getString(0)));
			assertTrue(new File(new File(ficha.get().getFilesDir(), "fotos"), c.getString(0)).isFile());
		}

		// enviada: a ficha (11) e a foto (500)
		ActivityController<? extends Activity> envio = proxima(ficha.get());
		String mensagens = concluirOnline(envio.get());
		String tipos = "";
		for (JsonObject r : servidor.getRegistrosRecebidos())
			tipos += " " + r.get("tipoFicha").getAsInt();
		assertTrue(mensagens + tipos, tipos.contains(" 11") && tipos.contains(" 500"));
	}

	/** A tela recriada (ex.: o aparelho girado) continua com o pneu ja coletado. */
	@Test
	public void pneuColetadoContinuaNaListaAoRecriarATela() throws Exception {
		servidorComConfiguracao(pasta.getRoot(), "eliminacao_lote_com_foto", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> lista = autenticar(menu, texto(R.string.ELIMINACAO_LOTE), ListaPneuEliminacao.class);
		adicionarPneu10039(lista);

		lista.recreate();
		esperar(lista.get());
		// a linha do pneu continua na lista (sem ela tocarOpcaoPneu falha: "lista sem o pneu")
		tocarOpcaoPneu(lista.get(), "10039");
	}

	/** Adiciona a lista o pneu 10039 (estado 3): motivo 1, agente 1, sulco 3.0. */
	private void adicionarPneu10039(ActivityController<? extends Activity> lista) {
		clicar(lista.get(), R.id.lista_pneu_eliminacao_bt_adicionar);
		ActivityController<? extends Activity> info = proxima(lista.get());
		digitar(info.get(), R.id.tela_info_eliminacao_et_pneu_elimina, "10039");
		informarEliminacao(lista, info);
	}

	/** Faz o papel do aplicativo de camera: grava um JPEG no arquivo do EXTRA_OUTPUT e devolve RESULT_OK. */
	private void fotografar(Activity tela) throws Exception {
		Intent camera = shadowOf(tela).getNextStartedActivity();
		assertNotNull("a camera nao foi aberta", camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri saida = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap imagem = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// o arquivo por tras do Uri do FileProvider (<files-path name="fotos" path="fotos/"/>)
		assertEquals(tela.getPackageName() + ".fileprovider", saida.getAuthority());
		assertEquals("fotos", saida.getPathSegments().get(0));
		File arquivo = new File(new File(tela.getFilesDir(), "fotos"), saida.getLastPathSegment());
		try (OutputStream out = new FileOutputStream(arquivo)) {
			imagem.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(tela).receiveResult(camera, Activity.RESULT_OK, null);
		esperar(tela);
	}
}
