/*
 * Builds a screen in code where the user picks a bonded Bluetooth device or types a name and
 * address. The choice is stored in the private preferences file, which the static getters read
 * from any Context. onCreate fills the fields from the stored values. A list tap copies a device
 * into the fields, Salvar validates and writes them, and Remover clears them. Each change
 * refreshes the "current gauge" line.
 */
package br.com.selsaren.bluetooth.translogik;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Set;

import br.com.selsaren.PN.R;
import br.com.selsaren.util.ToastUtil;

/**
 * Escolha do medidor de sulco Bluetooth (Translogik) usado nas medicoes: lista os aparelhos pareados
 * e grava nome e endereco escolhidos (preferencias "medidor_sulco"); a leitura usa
 * getEnderecoMedidor.
 * STAND-IN: o medidor Bluetooth nao existe aqui e o adaptador Bluetooth pode faltar (ou nao ter
 * permissao); nesse caso a lista fica vazia e o endereco do medidor eh informado a mao.
 */
public class ConfigurarMedidorSulco extends AppCompatActivity {

	/**
	 * The file name and keys are shared by the instance methods and the static getters; renaming
	 * any of them makes previously saved values unreadable.
	 */
	private static final String PREFERENCIAS = "medidor_sulco";
	private static final String PREF_NOME = "nome";
	private static final String PREF_ENDERECO = "endereco";

	private EditText edNome;
	private EditText edEndereco;
	private TextView tvAtual;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.MEDIDOR_TITULO);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(24, 24, 24, 24);

		tvAtual = new TextView(this);
		layout.addView(tvAtual);
		TextView tvInstrucao = new TextView(this);
		tvInstrucao.setText(R.string.MEDIDOR_INSTRUCAO);
		layout.addView(tvInstrucao);

		// descricoes is built in the same order as pareados, so a list position indexes straight
		// into pareados.
		final ArrayList<String[]> pareados = listaPareados();
		ArrayList<String> descricoes = new ArrayList<String>();
		for (String[] aparelho : pareados)
			descricoes.add(aparelho[0] + "\n" + aparelho[1]);
		ListView lvPareados = new ListView(this);
		lvPareados.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, descricoes));
		// The listener uses edNome and edEndereco, which are assigned further down; it only runs
		// on a click after onCreate has finished, so both exist by then.
		lvPareados.setOnItemClickListener((parent, view, position, id) -> {
			edNome.setText(pareados.get(position)[0]);
			edEndereco.setText(pareados.get(position)[1]);
		});
		layout.addView(lvPareados, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		edNome = new EditText(this);
		edNome.setHint(R.string.MEDIDOR_NOME);
		layout.addView(edNome);
		edEndereco = new EditText(this);
		edEndereco.setHint(R.string.MEDIDOR_ENDERECO);
		layout.addView(edEndereco);

		Button btSalvar = new Button(this);
		btSalvar.setText(R.string.MEDIDOR_SALVAR);
		// The field text is read when the button is clicked, not when the listener is created.
		btSalvar.setOnClickListener(v -> salvar(edNome.getText().toString(), edEndereco.getText().toString()));
		layout.addView(btSalvar);
		Button btRemover = new Button(this);
		btRemover.setText(R.string.MEDIDOR_REMOVER);
		btRemover.setOnClickListener(v -> remover());
		layout.addView(btRemover);
		setContentView(layout);

		// With nothing saved both getters return "", so the fields start empty.
		edNome.setText(getNomeMedidor(this));
		edEndereco.setText(getEnderecoMedidor(this));
		atualizaMedidorAtual();
	}

	/**
	 * Aparelhos pareados {nome, endereco}; vazio sem adaptador ou sem permissao
	 */
	private ArrayList<String[]> listaPareados() {
		ArrayList<String[]> lista = new ArrayList<String[]>();
		try {
			// getDefaultAdapter returns null on devices without Bluetooth, leaving the list empty.
			BluetoothAdapter adaptador = BluetoothAdapter.getDefaultAdapter();
			if (adaptador == null)
				return lista;
			// Without Bluetooth permission this call can throw SecurityException, which is caught
			// below so the list stays empty.
			Set<BluetoothDevice> aparelhos = adaptador.getBondedDevices();
			if (aparelhos != null) {
				for (BluetoothDevice aparelho : aparelhos)
					lista.add(new String[]{aparelho.getName() == null ? "" : aparelho.getName(), aparelho.getAddress()});
			}
		} catch (SecurityException e) {
			// Sem permissao de Bluetooth: o endereco eh informado a mao
		}
		return lista;
	}

	/**
	 * Grava o medidor escolhido
	 */
	void salvar(String nome, String endereco) {
		// checkBluetoothAddress accepts only uppercase "XX:XX:XX:XX:XX:XX", so " 00:11:22:aa:bb:cc
		// " passes only after trim and uppercase; a null or empty address fails and nothing is
		// saved.
		String end = endereco == null ? "" : endereco.trim().toUpperCase();
		if (!BluetoothAdapter.checkBluetoothAddress(end)) {
			ToastUtil.showInfo(this, getString(R.string.MEDIDOR_ENDERECO_INVALIDO));
			return;
		}
		// apply writes to disk in the background but updates the in-memory preferences at once, so
		// atualizaMedidorAtual below already sees the new values.
		getSharedPreferences(PREFERENCIAS, MODE_PRIVATE).edit()
				.putString(PREF_NOME, nome == null ? "" : nome.trim())
				.putString(PREF_ENDERECO, end)
				.apply();
		ToastUtil.showInfo(this, getString(R.string.MEDIDOR_SALVO));
		atualizaMedidorAtual();
	}

	void remover() {
		// clear removes both keys, so both getters go back to returning "".
		getSharedPreferences(PREFERENCIAS, MODE_PRIVATE).edit().clear().apply();
		edNome.setText("");
		edEndereco.setText("");
		atualizaMedidorAtual();
	}

	private void atualizaMedidorAtual() {
		String endereco = getEnderecoMedidor(this);
		// An empty address means no gauge, whatever name is stored; otherwise MEDIDOR_ATUAL gets
		// "name (address)".
		tvAtual.setText(endereco.isEmpty() ? getString(R.string.MEDIDOR_NENHUM)
				: getString(R.string.MEDIDOR_ATUAL, getNomeMedidor(this) + " (" + endereco + ")"));
	}

	/**
	 * Endereco Bluetooth do medidor configurado, ou vazio
	 */
	public static String getEnderecoMedidor(Context ctx) {
		// Returns "" when nothing has been saved; salvar never stores null.
		return preferencias(ctx).getString(PREF_ENDERECO, "");
	}

	/**
	 * Nome do medidor configurado, ou vazio
	 */
	public static String getNomeMedidor(Context ctx) {
		return preferencias(ctx).getString(PREF_NOME, "");
	}

	/**
	 * Every read and write uses the same file in MODE_PRIVATE, so only this app sees the values.
	 */
	private static SharedPreferences preferencias(Context ctx) {
		return ctx.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
	}
}
