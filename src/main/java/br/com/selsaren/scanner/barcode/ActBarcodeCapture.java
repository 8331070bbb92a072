package br.com.selsaren.scanner.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.selsaren.PN.R;
import br.com.selsaren.util.ToastUtil;

/**
 * Leitor de QR code / codigo de barras, aberto para resultado (requestCode 3000) com o extra FIELD
 * (campo que pediu a leitura). Devolve o FIELD recebido e o texto lido no extra RETORNO; o modulo
 * le esse texto (ex.: JSON QRCodeFrota).
 * STAND-IN: a camera do aparelho nao existe aqui; no lugar da leitura pela camera, a tela oferece
 * um campo para digitar ou colar o conteudo do codigo. Nenhuma imagem eh decodificada.
 */
public class ActBarcodeCapture extends AppCompatActivity {

	public static final String EXTRA_FIELD = "FIELD";
	public static final String EXTRA_RETORNO = "RETORNO";

	private EditText edCodigo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.BARCODE_TITULO);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);
		TextView tv = new TextView(this);
		tv.setText(R.string.BARCODE_INSTRUCAO);
		layout.addView(tv);
		edCodigo = new EditText(this);
		edCodigo.setMinLines(3);
		layout.addView(edCodigo);
		Button btConfirmar = new Button(this);
		btConfirmar.setText(R.string.BARCODE_CONFIRMAR);
		btConfirmar.setOnClickListener(v -> confirmar(edCodigo.getText().toString()));
		layout.addView(btConfirmar);
		setContentView(layout);
	}

	/**
	 * Devolve o codigo lido a quem abriu a tela
	 */
	void confirmar(String codigo) {
		if (codigo == null || codigo.trim().isEmpty()) {
			ToastUtil.showInfo(this, getString(R.string.BARCODE_VAZIO));
			return;
		}
		// Os extras recebidos (FIELD) voltam junto com o codigo
		Intent resultado = new Intent().putExtras(getIntent()).putExtra(EXTRA_RETORNO, codigo.trim());
		setResult(RESULT_OK, resultado);
		finish();
	}
}
