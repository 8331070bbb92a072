package br.com.selsaren.gui.mapa;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import br.com.selsaren.PN.R;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.ToastUtil;

/**
 * Mapa dos apontamentos (extra PERSONALIZACAO_MAPA = PersonalizacaoMapa): escolhe o tipo de ficha,
 * o periodo e o filtro 1 do modulo, e exibe os pontos GPS (FichaGPS) que cada
 * DBConsulta.getConsultaGPS devolve.
 * STAND-IN: o renderizador de mapas (servico externo) nao existe aqui; no lugar do mapa, uma lista
 * simples mostra cada ponto (tipo, documento, data/hora, latitude/longitude, cor do marcador e
 * informacoes).
 */
public class TelaMapa extends AppCompatActivity {

	public static final String EXTRA_PERSONALIZACAO_MAPA = "PERSONALIZACAO_MAPA";

	private PersonalizacaoMapa personalizacao;
	private Spinner spTipoFicha;
	private Spinner spTipoData;
	private EditText edDataInicial;
	private EditText edDataFinal;
	private TableRow trFiltro1;
	private TextView tvQtd;
	private final ArrayList<FichaGPS> pontos = new ArrayList<FichaGPS>();
	private ArrayAdapter<FichaGPS> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent().setExtrasClassLoader(getClassLoader());
		personalizacao = getIntent().getParcelableExtra(EXTRA_PERSONALIZACAO_MAPA);
		if (personalizacao == null) {
			finish();
			return;
		}
		setTitle(R.string.MAPA_TITULO);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(16, 16, 16, 16);

		spTipoFicha = new Spinner(this);
		spTipoFicha.setAdapter(criaAdapter(personalizacao.getTipoFichasDesc(this)));
		spTipoFicha.setSelection(personalizacao.getSelectedIndiceTipoFicha());
		final AdapterView.OnItemSelectedListener listenerModulo = personalizacao.getOnItemSelectedListenerTipoFicha();
		spTipoFicha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				personalizacao.setSelectedIndiceTipoFicha(position);
				if (listenerModulo != null)
					listenerModulo.onItemSelected(parent, view, position, id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (listenerModulo != null)
					listenerModulo.onNothingSelected(parent);
			}
		});
		layout.addView(spTipoFicha);

		spTipoData = new Spinner(this);
		spTipoData.setAdapter(criaAdapter(getResources().getStringArray(R.array.consulta_tipo_data)));
		spTipoData.setSelection(Integer.parseInt(FiltrosSelecionados.TIPO_DATA_PERIODO));
		layout.addView(spTipoData);
		LinearLayout llDatas = new LinearLayout(this);
		edDataInicial = new EditText(this);
		edDataInicial.setHint(R.string.PN_DATA_INICIAL);
		edDataInicial.setText(DataHora.getDataAtual());
		edDataFinal = new EditText(this);
		edDataFinal.setHint(R.string.PN_DATA_FINAL);
		edDataFinal.setText(DataHora.getDataAtual());
		llDatas.addView(edDataInicial, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		llDatas.addView(edDataFinal, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(llDatas);

		// Filtro 1 do modulo (ex.: mecanico), exibido conforme o tipo de ficha escolhido
		trFiltro1 = new TableRow(this);
		if (personalizacao.possuiFiltro1()) {
			TextView tvFiltro1 = new TextView(this);
			tvFiltro1.setText(personalizacao.getFieldFiltro1(this).getTitulo());
			EditText edFiltro1 = new EditText(this);
			trFiltro1.addView(tvFiltro1);
			trFiltro1.addView(edFiltro1);
			personalizacao.setEditTextFiltro1(edFiltro1);
			personalizacao.setTableRowFiltro1(trFiltro1);
			layout.addView(trFiltro1);
		}
		trFiltro1.setVisibility(View.GONE);

		Button btExibir = new Button(this);
		btExibir.setText(R.string.MAPA_PESQUISAR);
		btExibir.setOnClickListener(v -> exibirPontos());
		layout.addView(btExibir);
		tvQtd = new TextView(this);
		layout.addView(tvQtd);

		adapter = new ArrayAdapter<FichaGPS>(this, android.R.layout.simple_list_item_1, pontos) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setText(descricaoPonto(getItem(position)));
				return tv;
			}
		};
		ListView lvPontos = new ListView(this);
		lvPontos.setAdapter(adapter);
		layout.addView(lvPontos, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
	}

	private ArrayAdapter<String> criaAdapter(String[] itens) {
		ArrayAdapter<String> a = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, itens);
		a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return a;
	}

	/**
	 * Texto do ponto na lista que faz as vezes do mapa
	 */
	static String descricaoPonto(FichaGPS ponto) {
		return String.format(Locale.US, "%s %s - %s %s\n(%.6f, %.6f) marcador %.0f\n%s",
				ponto.getTipoFicha(), ponto.getId(), ponto.getData(), ponto.getHora(),
				ponto.getLatitude(), ponto.getLongitude(), ponto.getMarker(),
				ponto.getInformacao() == null ? "" : ponto.getInformacao());
	}

	/**
	 * Aplica os filtros na personalizacao e busca os pontos de cada consulta escolhida
	 */
	void exibirPontos() {
		String tipoData = String.valueOf(spTipoData.getSelectedItemPosition());
		String dataInicial = "";
		String dataFinal = "";
		if (FiltrosSelecionados.TIPO_DATA_PERIODO.equals(tipoData)) {
			dataInicial = edDataInicial.getText().toString().trim();
			dataFinal = edDataFinal.getText().toString().trim();
			if (!DataHora.isValidDate(dataInicial) || !DataHora.isValidDate(dataFinal)) {
				ToastUtil.showInfo(this, getString(R.string.CONSULTA_DATA_INVALIDA));
				return;
			}
		} else if (FiltrosSelecionados.TIPO_DATA_HOJE.equals(tipoData)) {
			dataInicial = DataHora.getDataAtual();
			dataFinal = dataInicial;
		}
		personalizacao.setSelectedIndiceTipoFicha(spTipoFicha.getSelectedItemPosition());
		personalizacao.setSelectedFiltroData(tipoData);
		personalizacao.setSelectedDataInic(dataInicial);
		personalizacao.setSelectedDataFina(dataFinal);

		pontos.clear();
		try {
			if (personalizacao.possuiFiltro1() && trFiltro1.getVisibility() == View.VISIBLE)
				personalizacao.consistenciaFiltro1(this);
			DBConsulta[] consultas = personalizacao.getSelectedDBConsulta();
			if (consultas != null) {
				for (DBConsulta consulta : consultas) {
					if (consulta == null)
						continue;
					List<FichaGPS> lista = consulta.getConsultaGPS(this, personalizacao);
					if (lista != null)
						pontos.addAll(lista);
				}
			}
		} catch (Exception e) {
			ToastUtil.showInfo(this, e.getMessage());
		}
		adapter.notifyDataSetChanged();
		tvQtd.setText(pontos.isEmpty() ? getString(R.string.MAPA_NENHUM_PONTO) : getString(R.string.MAPA_QTD_PONTOS, pontos.size()));
	}

	/**
	 * Pontos exibidos
	 */
	public List<FichaGPS> getPontos() {
		return pontos;
	}
}
