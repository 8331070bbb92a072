package br.com.selsaren.gui.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import br.com.selsaren.PN.R;
import br.com.selsaren.util.ToastUtil;

/**
 * Tela das fotos de um registro: uma linha por posicao (miniatura, tirar foto, excluir). A foto eh
 * tirada pelo aplicativo de camera do aparelho (MediaStore.ACTION_IMAGE_CAPTURE), que grava o
 * arquivo no Uri do FileProvider (authority = pacote + ".fileprovider", res/xml/fw_camera_paths.xml).
 * A camera eh um aplicativo externo: em teste (Robolectric) quem faz o papel dela grava a imagem no
 * EXTRA_OUTPUT e devolve RESULT_OK. Confirmar devolve a lista a quem abriu a tela.
 */
public class TelaFoto extends AppCompatActivity {

	/** requestCode da camera = base + posicao */
	private static final int REQUEST_CAMERA = 100;
	private static final String STATE_FOTOS = "fotos";
	private static final String STATE_ARQUIVO_PENDENTE = "arquivo_pendente";

	private ArrayList<Foto> fotos;
	/** Arquivo que a camera esta gravando */
	private String arquivoPendente;
	private LinearLayout lista;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fw_camera_fotos);
		setTitle(R.string.CAMERA_TITULO);
		if (savedInstanceState != null) {
			fotos = savedInstanceState.getParcelableArrayList(STATE_FOTOS);
			arquivoPendente = savedInstanceState.getString(STATE_ARQUIVO_PENDENTE);
		} else {
			fotos = getIntent().getParcelableArrayListExtra(TelaFotoUtil.EXTRA_FOTOS);
		}
		if (fotos == null)
			fotos = TelaFotoUtil.createListaFotos(this, null, null);
		lista = findViewById(R.id.fw_camera_fotos_lista);
		findViewById(R.id.fw_camera_fotos_confirmar).setOnClickListener(v -> confirmar());
		montaLista();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList(STATE_FOTOS, fotos);
		outState.putString(STATE_ARQUIVO_PENDENTE, arquivoPendente);
	}

	private void montaLista() {
		lista.removeAllViews();
		for (int i = 0; i < fotos.size(); i++) {
			final int posicao = i;
			Foto foto = fotos.get(i);
			LinearLayout linha = new LinearLayout(this);
			linha.setOrientation(LinearLayout.HORIZONTAL);
			linha.setPadding(0, 8, 0, 8);

			TextView tv = new TextView(this);
			tv.setText(getString(R.string.CAMERA_FOTO_N, i + 1));
			linha.addView(tv);

			ImageView iv = new ImageView(this);
			Bitmap miniatura = foto.possuiArquivo() ? carregaMiniatura(foto.getFile()) : null;
			if (miniatura != null)
				iv.setImageBitmap(miniatura);
			linha.addView(iv, new LinearLayout.LayoutParams(160, 120));

			Button btTirar = new Button(this);
			btTirar.setText(R.string.CAMERA_TIRAR_FOTO);
			btTirar.setOnClickListener(v -> tirarFoto(posicao));
			linha.addView(btTirar);

			if (foto.possuiArquivo()) {
				Button btExcluir = new Button(this);
				btExcluir.setText(R.string.CAMERA_EXCLUIR_FOTO);
				btExcluir.setOnClickListener(v -> excluirFoto(posicao));
				linha.addView(btExcluir);
			}
			lista.addView(linha);
		}
	}

	private static Bitmap carregaMiniatura(File arquivo) {
		BitmapFactory.Options opcoes = new BitmapFactory.Options();
		opcoes.inSampleSize = 8;
		return BitmapFactory.decodeFile(arquivo.getAbsolutePath(), opcoes);
	}

	/**
	 * Abre a camera para a posicao, com a saida num arquivo novo do diretorio de fotos
	 */
	void tirarFoto(int posicao) {
		File arquivo = TelaFotoUtil.getArquivoFoto(this, "F" + System.currentTimeMillis() + "_" + (posicao + 1) + ".jpg");
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", arquivo);
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, uri)
				.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		arquivoPendente = arquivo.getAbsolutePath();
		try {
			startActivityForResult(camera, REQUEST_CAMERA + posicao);
		} catch (ActivityNotFoundException e) {
			arquivoPendente = null;
			ToastUtil.showInfo(this, getString(R.string.CAMERA_INDISPONIVEL));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int posicao = requestCode - REQUEST_CAMERA;
		if (posicao < 0 || posicao >= fotos.size() || arquivoPendente == null)
			return;
		File arquivo = new File(arquivoPendente);
		arquivoPendente = null;
		if (resultCode != RESULT_OK || !arquivo.isFile() || arquivo.length() == 0) {
			arquivo.delete();
			return;
		}
		try {
			TelaFotoUtil.redimensionaFoto(arquivo,
					getIntent().getIntExtra(TelaFotoUtil.EXTRA_FATOR_ESCALA, 0),
					getIntent().getIntExtra(TelaFotoUtil.EXTRA_QUALIDADE, 100));
		} catch (Exception e) {
			arquivo.delete();
			ToastUtil.showInfo(this, getString(R.string.CAMERA_ERRO_FOTO, e.getMessage()));
			return;
		}
		Foto foto = fotos.get(posicao);
		foto.setFile(arquivo);
		fotos.set(posicao, foto);
		montaLista();
	}

	/**
	 * Esvazia a posicao; o arquivo que nenhuma ficha referencia eh apagado depois por
	 * TelaFotoUtil.excluirFileFotosSemLink
	 */
	void excluirFoto(int posicao) {
		fotos.set(posicao, new Foto());
		montaLista();
	}

	/**
	 * Devolve as fotos a quem abriu a tela
	 */
	void confirmar() {
		Intent resultado = new Intent()
				.putExtra(TelaFotoUtil.EXTRA_CODIGO_REGISTRO, getIntent().getLongExtra(TelaFotoUtil.EXTRA_CODIGO_REGISTRO, 0L))
				.putExtra(TelaFotoUtil.EXTRA_CODIGO_ITEM, getIntent().getLongExtra(TelaFotoUtil.EXTRA_CODIGO_ITEM, 0L))
				.putParcelableArrayListExtra(TelaFotoUtil.EXTRA_FOTOS, fotos);
		setResult(RESULT_OK, resultado);
		finish();
	}
}
