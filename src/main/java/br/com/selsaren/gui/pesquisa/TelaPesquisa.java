package br.com.selsaren.gui.pesquisa;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.selsaren.PN.R;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lista de pesquisa de codigos aberta por {@link GerenciaPesquisa}. O usuario escolhe a forma
 * (codigo, descricao, todos...), digita o texto e toca no registro: o codigo (chave "CODIGO" da
 * linha) volta no extra "RETORNO" com RESULT_OK. Voltar devolve RESULT_CANCELED.
 * <p>
 * Tabela.pesquisa(forma, tipoPesquisa, ordenacao, parametros): forma = posicao escolhida;
 * tipoPesquisa (0 = comeca com, outro = contem) e ordenacao (0 = codigo) vem da personalizacao
 * (TIPO_PESQUISA / TIPO_ORDENACAO); o texto digitado vai como CAMPO junto com os filtros do campo.
 */
public class TelaPesquisa extends AppCompatActivity {

	public static final String EXTRA_TITULO = "TITULO";

	/**
	 * Forma "todos": lista sem filtro de texto.
	 */
	private static final int FORMA_TODOS = 2;

	private Tabela tabela;
	private Field field;
	private ParametrosPesquisa filtros;
	private PersonalizacaoTelaCampos personalizacao;

	private Spinner spForma;
	private EditText etTexto;
	private TextView tvVazio;
	private final List<HashMap<String, String>> resultado = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fw_pesquisa);

		tabela = GerenciaPesquisa.tabelaPesquisa;
		field = GerenciaPesquisa.fieldPesquisa;
		filtros = GerenciaPesquisa.parametrosPesquisa;
		personalizacao = GerenciaPesquisa.personalizacaoPesquisa;
		if (tabela == null || field == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		String titulo = getIntent().getStringExtra(EXTRA_TITULO);
		setTitle(getString(R.string.FW_PESQUISAR) + (titulo == null || titulo.isEmpty() ? "" : ": " + titulo));

		int idArray = personalizacao != null ? personalizacao.getIDArrayFormaPesquisaCustom(field) : 0;
		String[] formas = getResources().getStringArray(idArray > 0 ? idArray : R.array.fw_pesquisa_formas);
		spForma = findViewById(R.id.fw_pesquisa_forma);
		spForma.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, formas));
		spForma.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				pesquisar();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		etTexto = findViewById(R.id.fw_pesquisa_texto);
		etTexto.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				pesquisar();
			}
		});

		tvVazio = findViewById(R.id.fw_pesquisa_vazio);
		ListView lista = findViewById(R.id.fw_pesquisa_lista);
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
		lista.setAdapter(adapter);
		lista.setOnItemClickListener((parent, view, position, id) -> retorna(position));

		findViewById(R.id.fw_pesquisa_bt_cancelar).setOnClickListener(v -> {
			setResult(RESULT_CANCELED);
			finish();
		});

		pesquisar();
	}

	/**
	 * Refaz a lista com a forma e o texto atuais.
	 */
	private void pesquisar() {
		int forma = Math.max(spForma.getSelectedItemPosition(), 0);
		String texto = etTexto.getText().toString().trim();

		resultado.clear();
		adapter.clear();
		tvVazio.setText("");

		// sem texto so a forma "todos" lista (as demais filtram pelo texto)
		if (!texto.isEmpty() || forma == FORMA_TODOS) {
			ParametrosPesquisa parametros = copiaFiltros();
			if (forma != FORMA_TODOS) parametros.addParametro(R.integer.CAMPO, texto);
			try {
				int tipoPesquisa = personalizacao != null ? personalizacao.getExibicaoPadraoPesquisa() : 0;
				int ordenacao = personalizacao != null ? personalizacao.getOrdenacaoPadraoPesquisa() : 0;
				List<HashMap<String, String>> lista = tabela.pesquisa(forma, tipoPesquisa, ordenacao, parametros);
				if (lista != null) resultado.addAll(lista);
			} catch (Exception e) {
				tvVazio.setText(e.getMessage());
			}
		}

		for (HashMap<String, String> linha : resultado)
			adapter.add(textoLinha(linha));
		adapter.notifyDataSetChanged();

		tvVazio.setVisibility(resultado.isEmpty() ? View.VISIBLE : View.GONE);
		if (resultado.isEmpty() && tvVazio.getText().length() == 0)
			tvVazio.setText(R.string.FW_PESQUISA_SEM_REGISTROS);
	}

	/**
	 * Os filtros do campo sao copiados para nao acumular o CAMPO de pesquisas anteriores.
	 */
	private ParametrosPesquisa copiaFiltros() {
		ParametrosPesquisa copia = new ParametrosPesquisa();
		if (filtros != null && filtros.get() != null) {
			for (Object chave : filtros.get().keySet()) {
				if (chave instanceof Integer && (Integer) chave != R.integer.CAMPO) {
					Object valor = filtros.get().get(chave);
					copia.addParametro((Integer) chave, valor == null ? null : valor.toString());
				}
			}
		}
		return copia;
	}

	private static String textoLinha(HashMap<String, String> linha) {
		String codigo = linha.get("CODIGO");
		String descricao = linha.get("DESCRICAO");
		if (descricao == null) descricao = linha.get("DESCRICAO_SPANNABLE");
		if (codigo == null) return descricao == null ? "" : descricao;
		return descricao == null ? codigo : codigo + " - " + descricao;
	}

	private void retorna(int posicao) {
		if (posicao < 0 || posicao >= resultado.size()) return;
		String codigo = resultado.get(posicao).get("CODIGO");
		setResult(RESULT_OK, new Intent().putExtra(GerenciaPesquisa.EXTRA_RETORNO, codigo));
		finish();
	}
}
