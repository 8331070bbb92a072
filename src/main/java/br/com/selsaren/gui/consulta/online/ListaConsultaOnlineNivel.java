/*
 * Shows one level of an online drill-down query as a list screen. onCreate reads the
 * configuration, query id, level bounds, processing info and each level's chosen filter key and
 * description from intent extras. It then builds a header, loads the current level's rows from
 * TabConsultaNivel restricted to the parent keys, and lets the configuration build every row view.
 * Back on any level above 0 goes to the configuration, and the public getters expose this state to
 * it.
 */
package br.com.selsaren.gui.consulta.online;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import br.com.selsaren.PN.R;
import br.com.selsaren.model.ConsultaNivel;
import br.com.selsaren.table.TabConsultaNivel;

/**
 * Exibe um nivel da consulta online: as linhas de TabConsultaNivel(nivel atual) filtradas pelas
 * chaves escolhidas nos niveis anteriores (FILTRO_Nx_KEY). Cada nivel eh uma tela; a linha eh
 * montada pelo modulo (getViewConsultaOnlineNivel), que tambem abre o nivel seguinte/anterior.
 */
public class ListaConsultaOnlineNivel extends AppCompatActivity {

	public static final String EXTRA_INFO_PROCESSAMENTO = "INFO_PROCESSAMENTO";
	public static final String EXTRA_ID_CONSULTA = "ID_CONSULTA";
	public static final String EXTRA_NIVEL_MAX = "NIVEL_MAX";
	public static final String EXTRA_NIVEL_ATUAL = "NIVEL_ATUAL";
	public static final String EXTRA_CONFIG_CONSULTA_ONLINE = "CONFIG_CONSULTA_ONLINE";

	private ConfiguracaoConsultaOnline configuracao;
	private int idConsulta;
	private int nivelMax;
	private int nivelAtual;
	private String infoProcessamento;
	/** Chaves e descricoes escolhidas nos niveis 0..4 */
	private final String[] filtros = new String[ConsultaNivel.NIVEL_MAXIMO];
	private final String[] filtrosDesc = new String[ConsultaNivel.NIVEL_MAXIMO];
	private final List<ConsultaNivel> linhas = new ArrayList<ConsultaNivel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the intent unparcel ConfiguracaoConsultaOnline with the app's class loader; the
		// default loader may fail to find the class.
		getIntent().setExtrasClassLoader(getClassLoader());
		configuracao = getIntent().getParcelableExtra(EXTRA_CONFIG_CONSULTA_ONLINE);
		idConsulta = getIntent().getIntExtra(EXTRA_ID_CONSULTA, 0);
		nivelMax = getIntent().getIntExtra(EXTRA_NIVEL_MAX, 0);
		nivelAtual = getIntent().getIntExtra(EXTRA_NIVEL_ATUAL, 0);
		infoProcessamento = getIntent().getStringExtra(EXTRA_INFO_PROCESSAMENTO);
		// Extras that were not sent come back as null, so levels not chosen yet stay null in both
		// arrays.
		for (int i = 0; i < filtros.length; i++) {
			filtros[i] = getIntent().getStringExtra("FILTRO_N" + i + "_KEY");
			filtrosDesc[i] = getIntent().getStringExtra("FILTRO_N" + i + "_DESC");
		}
		// Every later step dereferences configuracao, so without it the screen closes before any
		// layout is set.
		if (configuracao == null) {
			finish();
			return;
		}
		setContentView(R.layout.fw_consulta_lista);
		setTitle(configuracao.getTituloConsulta(this, idConsulta));

		StringBuilder cabecalho = new StringBuilder(configuracao.getDescNivel(this, idConsulta, nivelAtual));
		// Bounded by the array length too, so a nivelAtual above NIVEL_MAXIMO cannot index past
		// it. With nivelAtual 2, the header is the level 2 description, then one line per level 0
		// and 1 with a non-null description, in the form "level description: chosen value".
		for (int i = 0; i < nivelAtual && i < filtros.length; i++) {
			if (filtrosDesc[i] != null)
				cabecalho.append("\n").append(configuracao.getDescNivel(this, idConsulta, i)).append(": ").append(filtrosDesc[i]);
		}
		if (infoProcessamento != null && !infoProcessamento.isEmpty())
			cabecalho.append("\n").append(infoProcessamento);
		TextView tvCabecalho = findViewById(R.id.fw_consulta_lista_legenda);
		tvCabecalho.setText(cabecalho);
		tvCabecalho.setVisibility(View.VISIBLE);

		// The array is sized to nivelAtual: level 0 passes an empty array, and slots beyond
		// NIVEL_MAXIMO stay null.
		String[] keysPai = new String[nivelAtual];
		System.arraycopy(filtros, 0, keysPai, 0, Math.min(nivelAtual, filtros.length));
		// Rows are loaded once here; the adapter below reads this same list, so its count and
		// items always match what was loaded.
		linhas.addAll(TabConsultaNivel.getInstance(configuracao.getConfigurcaoOnline().getDBSqlDDL(), nivelAtual).getLista(keysPai));
		((TextView) findViewById(R.id.fw_consulta_lista_qtd)).setText(linhas.isEmpty()
				? getString(R.string.CONSULTA_NENHUM_REGISTRO) : getString(R.string.CONSULTA_QTD_REGISTROS, linhas.size()));

		ListView lista = findViewById(R.id.fw_consulta_lista_registros);
		lista.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return linhas.size();
			}

			@Override
			public Object getItem(int position) {
				return linhas.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The row id is just its position; the list has no stable ids.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Passes this activity so the configuration can read its getters, for example to
				// open the next level.
				return configuracao.getViewConsultaOnlineNivel(ListaConsultaOnlineNivel.this, convertView, linhas, position);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// No nivel 0 a tela fecha; nos demais o modulo volta ao nivel anterior
		if (nivelAtual > 0 && configuracao != null)
			configuracao.onBackPressedConsultaOnlineNivel(this);
		else
			super.onBackPressed();
	}

	public ConfiguracaoConsultaOnline getConfigConsultaOnline() {
		return configuracao;
	}

	public int getIdConsulta() {
		return idConsulta;
	}

	public int getNivelMax() {
		return nivelMax;
	}

	public int getNivelAtual() {
		return nivelAtual;
	}

	public String getInfoProcessamento() {
		return infoProcessamento;
	}

	/**
	 * Each getter returns the key or description chosen at that fixed level, or null if none was
	 * passed.
	 */
	public String getFiltroN0() { return filtros[0]; }
	public String getFiltroN0Desc() { return filtrosDesc[0]; }
	public String getFiltroN1() { return filtros[1]; }
	public String getFiltroN1Desc() { return filtrosDesc[1]; }
	public String getFiltroN2() { return filtros[2]; }
	public String getFiltroN2Desc() { return filtrosDesc[2]; }
	public String getFiltroN3() { return filtros[3]; }
	public String getFiltroN3Desc() { return filtrosDesc[3]; }
	public String getFiltroN4() { return filtros[4]; }
	public String getFiltroN4Desc() { return filtrosDesc[4]; }
}
