package br.com.selsaren.bluetooth.printerZJ5802;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import br.com.selsaren.PN.R;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.util.ToastUtil;

/**
 * Impressao de uma ficha gravada na impressora termica Bluetooth ZJ5802 (extra IMPRESSAO =
 * Impressao, requestCode 6). O modulo monta o texto em Impressao.imprimir chamando imprimirTexto /
 * imprimirLinha; a tela mostra o que foi impresso.
 * STAND-IN: a impressora Bluetooth nao existe aqui; no lugar do envio ao socket Bluetooth, os bytes
 * (ESC/POS: inicializacao + texto + avanco de papel) sao gravados em (files)/impressao/zj5802.prn.
 */
public class PrinterActivity extends AppCompatActivity {

	public static final String EXTRA_IMPRESSAO = "IMPRESSAO";
	/** ESC @ : inicializa a impressora */
	private static final byte[] ESC_INICIALIZA = {0x1B, 0x40};
	/** ESC d 3 : avanca 3 linhas */
	private static final byte[] ESC_AVANCA = {0x1B, 0x64, 0x03};

	private Impressao impressao;
	private final StringBuilder textoImpresso = new StringBuilder();
	private TextView tvTexto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.IMPRESSORA_TITULO);
		getIntent().setExtrasClassLoader(getClassLoader());
		impressao = getIntent().getParcelableExtra(EXTRA_IMPRESSAO);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);
		tvTexto = new TextView(this);
		tvTexto.setTypeface(android.graphics.Typeface.MONOSPACE);
		ScrollView sv = new ScrollView(this);
		sv.addView(tvTexto);
		layout.addView(sv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button btImprimir = new Button(this);
		btImprimir.setText(R.string.IMPRESSORA_IMPRIMIR);
		btImprimir.setOnClickListener(v -> imprimir());
		layout.addView(btImprimir);
		setContentView(layout);
		setResult(RESULT_CANCELED);
	}

	/**
	 * Pede ao modulo a impressao da ficha
	 */
	void imprimir() {
		if (impressao == null) {
			ToastUtil.showInfo(this, getString(R.string.IMPRESSORA_SEM_IMPRESSAO));
			return;
		}
		textoImpresso.setLength(0);
		impressao.imprimir(this);
		tvTexto.setText(textoImpresso);
		if (textoImpresso.length() > 0)
			setResult(RESULT_OK);
	}

	/**
	 * Envia uma linha de texto para a impressora
	 */
	public void imprimirLinha(String linha) throws Exception {
		imprimirTexto((linha == null ? "" : linha) + "\n");
	}

	/**
	 * Envia o texto para a impressora (stand-in: arquivo .prn)
	 */
	public void imprimirTexto(String texto) throws Exception {
		File dir = new File(getFilesDir(), "impressao");
		if (!dir.isDirectory())
			dir.mkdirs();
		File arquivo = new File(dir, "zj5802.prn");
		boolean novo = !arquivo.isFile() || textoImpresso.length() == 0;
		try (OutputStream out = new FileOutputStream(arquivo, !novo)) {
			if (novo)
				out.write(ESC_INICIALIZA);
			out.write(texto.getBytes(StandardCharsets.ISO_8859_1));
			if (texto.endsWith("\n\n"))
				out.write(ESC_AVANCA);
		}
		textoImpresso.append(texto);
		ToastUtil.showShortInfo(this, getString(R.string.IMPRESSORA_ENVIADO));
	}

	/**
	 * Texto enviado na ultima impressao
	 */
	public String getTextoImpresso() {
		return textoImpresso.toString();
	}
}
