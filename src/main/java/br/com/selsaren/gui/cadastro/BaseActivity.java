package br.com.selsaren.gui.cadastro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.selsaren.PN.R;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.pesquisa.GerenciaPesquisa;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.Global;

/**
 * Base das telas (listas, menus auxiliares e formularios simples) que nao usam o motor de
 * cadastro. Oferece a barra de titulo, linhas de campo com pesquisa e descricao (configuraLinha) e
 * a localizacao do aparelho (conectarPlayService: campos playService / gps).
 */
public class BaseActivity extends AppCompatActivity {

	/**
	 * Codigo de retorno da tela de pesquisa aberta por {@link GerenciaPesquisa}.
	 */
	public static final int ID_RESULT_PESQUISA = GerenciaPesquisa.ID_RESULT_PESQUISA;

	/**
	 * Servico de localizacao (iniciado em onResume e parado em onPause pelas telas) e a mesma
	 * instancia vista como fonte da ultima posicao. Ficam null quando a configuracao
	 * CONECTAR_PLAYSERVICE_GPS nao pede localizacao.
	 */
	protected LocalizacaoGPS playService;
	protected LocalizacaoGPS gps;

	/**
	 * Campo que recebe o codigo escolhido na tela de pesquisa.
	 */
	private EditText campoPesquisa;

	public Context getContext() {
		return this;
	}

	public Activity getActivity() {
		return this;
	}

	/**
	 * Usa a toolbar do layout como barra da tela, com titulo, subtitulo (-1 = sem) e seta de voltar.
	 */
	public void setToolBarInActivityAsDialog(int idToolbar, int idTitulo, int idSubtitulo) {
		String titulo = idTitulo > 0 ? getString(idTitulo) : null;
		String subtitulo = idSubtitulo > 0 ? getString(idSubtitulo) : null;
		configuraToolbar(this, idToolbar, titulo, subtitulo);
	}

	/**
	 * Liga a Toolbar idToolbar como ActionBar da activity (se o tema ja fornece uma barra, apenas
	 * preenche a Toolbar) e define titulo e subtitulo.
	 */
	public static void configuraToolbar(AppCompatActivity activity, int idToolbar, String titulo, String subtitulo) {
		View view = idToolbar > 0 ? activity.findViewById(idToolbar) : null;
		if (view instanceof Toolbar) {
			Toolbar toolbar = (Toolbar) view;
			try {
				activity.setSupportActionBar(toolbar);
			} catch (IllegalStateException e) {
				// o tema ja fornece uma action bar: a toolbar fica apenas como cabecalho
			}
			toolbar.setTitle(titulo);
			toolbar.setSubtitle(subtitulo);
		}
		ActionBar barra = activity.getSupportActionBar();
		if (barra != null) {
			barra.setTitle(titulo);
			barra.setSubtitle(subtitulo);
			barra.setDisplayHomeAsUpEnabled(true);
		}
	}

	public void setActionBar(int idTitulo, int idSubtitulo) {
		setActionBar(idTitulo > 0 ? getString(idTitulo) : null, idSubtitulo > 0 ? getString(idSubtitulo) : null);
	}

	public void setActionBar(String titulo, String subtitulo) {
		ActionBar barra = getSupportActionBar();
		if (barra != null) {
			barra.setTitle(titulo);
			barra.setSubtitle(subtitulo);
			barra.setDisplayHomeAsUpEnabled(true);
		} else {
			setTitle(titulo);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			getOnBackPressedDispatcher().onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void exibeMensagemErro(Context contexto, String titulo, String mensagem, int tempo) {
		Global.exibeMensagemErro(contexto, titulo, mensagem, tempo);
	}

	public void exibeMensagemToast(Context contexto, String mensagem) {
		Global.exibeMensagemToast(contexto, mensagem);
	}

	/**
	 * Monta na linha da tabela o campo: titulo, caixa de texto (com o valor atual do field), botao
	 * de pesquisa (quando o field pesquisa e ha tabela) e a descricao do codigo digitado, lida da
	 * tabela a cada alteracao. Cada alteracao tambem grava o texto no field e chama
	 * afterTextChangedCustom.
	 *
	 * @return a caixa de texto do campo, ou null sem field ou linha
	 */
	public EditText configuraLinha(final Field field, TableRow row, final Tabela tabela, final PersonalizacaoTelaCampos personalizacao) {
		if (field == null || row == null) return null;

		row.removeAllViews();
		row.setVisibility(View.VISIBLE);

		LinearLayout coluna = new LinearLayout(this);
		coluna.setOrientation(LinearLayout.VERTICAL);

		TextView tvTitulo = new TextView(this);
		tvTitulo.setText(field.getTitulo());
		coluna.addView(tvTitulo);

		LinearLayout linha = new LinearLayout(this);
		linha.setOrientation(LinearLayout.HORIZONTAL);

		final EditText editText = new EditText(this);
		editText.setId(View.generateViewId());
		editText.setSingleLine(true);
		if (field.getTamanho() > 0)
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.getTamanho())});
		if (field.getValorCampo() != null)
			editText.setText(field.getValorCampo());
		linha.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		if (field.getPesquisa() && (tabela != null || personalizacao != null)) {
			ImageButton btPesquisa = new ImageButton(this);
			btPesquisa.setImageResource(android.R.drawable.ic_menu_search);
			btPesquisa.setContentDescription(getString(R.string.FW_PESQUISAR));
			btPesquisa.setOnClickListener(v -> abrePesquisa(editText, field, tabela, personalizacao));
			linha.addView(btPesquisa);
		}
		coluna.addView(linha);

		final TextView tvDescricao = new TextView(this);
		coluna.addView(tvDescricao);

		row.addView(coluna, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				field.setValorCampo(s.toString());
				atualizaDescricaoLinha(field, tabela, tvDescricao);
				afterTextChangedCustom(field);
			}
		});
		atualizaDescricaoLinha(field, tabela, tvDescricao);

		return editText;
	}

	/**
	 * Descricao do codigo do field: getDescricao da tabela com os parametros de
	 * getParametrosDescricaoLinha ou, sem eles, apenas o codigo digitado (CAMPO).
	 */
	private void atualizaDescricaoLinha(Field field, Tabela tabela, TextView tvDescricao) {
		String valor = field.getValorCampo();
		if (tabela == null || valor == null || valor.trim().isEmpty()) {
			tvDescricao.setText("");
			return;
		}
		try {
			ParametrosPesquisa parametros = getParametrosDescricaoLinha(field);
			if (parametros == null) {
				parametros = new ParametrosPesquisa();
				parametros.addParametro(R.integer.CAMPO, valor);
			}
			String descricao = tabela.getDescricao(parametros);
			tvDescricao.setText(descricao == null ? "" : descricao);
		} catch (Exception e) {
			tvDescricao.setText("");
		}
	}

	private void abrePesquisa(EditText editText, Field field, Tabela tabela, PersonalizacaoTelaCampos personalizacao) {
		ParametrosPesquisa parametros;
		try {
			parametros = getParametrosPesquisaLinha(field);
		} catch (Exception e) {
			exibeMensagemToast(this, e.getMessage());
			return;
		}
		campoPesquisa = editText;
		editText.requestFocus();
		new GerenciaPesquisa(this, field, parametros, personalizacao, tabela);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ID_RESULT_PESQUISA && resultCode == RESULT_OK && data != null && campoPesquisa != null) {
			String retorno = data.getStringExtra(GerenciaPesquisa.EXTRA_RETORNO);
			if (retorno != null) campoPesquisa.setText(retorno);
		}
	}

	/**
	 * Filtros da pesquisa do field (null = sem filtro).
	 */
	public ParametrosPesquisa getParametrosPesquisaLinha(Field field) throws Exception {
		return null;
	}

	/**
	 * Parametros da descricao do field (null = apenas o codigo digitado).
	 */
	public ParametrosPesquisa getParametrosDescricaoLinha(Field field) {
		return null;
	}

	/**
	 * Chamado apos cada alteracao do texto de um campo montado por configuraLinha.
	 */
	protected void afterTextChangedCustom(Field field) {
	}

	/**
	 * Prepara a localizacao do aparelho quando a configuracao CONECTAR_PLAYSERVICE_GPS esta ligada
	 * (sem parametros, sempre). As telas chamam playService.start() em onResume e stop() em onPause.
	 *
	 * @param parametros parametros do modulo (configuracao)
	 * @param intervaloMs intervalo minimo entre leituras (null = 10 s)
	 * @param distanciaMetros distancia minima entre leituras (null = 0)
	 */
	protected void conectarPlayService(Parametros parametros, Long intervaloMs, Float distanciaMetros) {
		if (parametros != null && !parametros.getBooleanConfig("CONECTAR_PLAYSERVICE_GPS")) {
			playService = null;
			gps = null;
			return;
		}
		LocalizacaoGPS localizacao = new LocalizacaoGPS(this,
				intervaloMs == null ? 10000L : intervaloMs,
				distanciaMetros == null ? 0f : distanciaMetros);
		playService = localizacao;
		gps = localizacao;
	}

	/**
	 * Localizacao do aparelho pelo android.location (provedores GPS e rede). Sem permissao ou sem
	 * provedor ativo, getLastLocation devolve null.
	 */
	public static class LocalizacaoGPS implements LocationListener {

		private final LocationManager locationManager;
		private final long intervaloMs;
		private final float distanciaMetros;
		private Location ultimaLocalizacao;
		private boolean ativo = false;

		public LocalizacaoGPS(Context contexto, long intervaloMs, float distanciaMetros) {
			this.locationManager = (LocationManager) contexto.getSystemService(Context.LOCATION_SERVICE);
			this.intervaloMs = intervaloMs;
			this.distanciaMetros = distanciaMetros;
		}

		public void start() {
			if (locationManager == null || ativo) return;
			for (String provedor : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
				try {
					if (locationManager.isProviderEnabled(provedor)) {
						locationManager.requestLocationUpdates(provedor, intervaloMs, distanciaMetros, this);
						ativo = true;
					}
				} catch (SecurityException | IllegalArgumentException e) {
					// sem permissao de localizacao ou provedor inexistente
				}
			}
		}

		public void stop() {
			if (locationManager == null) return;
			try {
				locationManager.removeUpdates(this);
			} catch (SecurityException e) {
				// sem permissao: nada registrado
			}
			ativo = false;
		}

		/**
		 * A leitura mais recente entre a ultima recebida e as ultimas conhecidas dos provedores.
		 */
		public Location getLastLocation() {
			Location melhor = ultimaLocalizacao;
			if (locationManager == null) return melhor;
			for (String provedor : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
				try {
					Location l = locationManager.getLastKnownLocation(provedor);
					if (l != null && (melhor == null || l.getTime() > melhor.getTime())) melhor = l;
				} catch (SecurityException | IllegalArgumentException e) {
					// sem permissao ou provedor inexistente
				}
			}
			return melhor;
		}

		@Override
		public void onLocationChanged(Location location) {
			ultimaLocalizacao = location;
		}
	}
}
