/*
 * Filter screen for the local lookup: onCreate reads a DBConsulta from the launching intent, fills
 * the date-type, send-status and ordering spinners, and shows the two optional text filters only
 * when the DBConsulta names a column for them. Pressing search runs montaFiltros, which reads the
 * widgets into a FiltrosSelecionados and validates dates and filter values; each failure arrives
 * as an exception whose message is shown in a toast. On success the incoming extras plus the
 * filters go to ListaConsulta, which reads the same DBConsulta extra through recuperaDBConsulta.
 * colunasOrdenacao is filled in the same order as the ordering spinner, so a spinner position maps
 * directly to a column name.
 */
package br.com.selsaren.gui.consulta;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import br.com.selsaren.PN.R;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.ToastUtil;

/**
 * Tela de filtro da consulta local das fichas gravadas. Recebe em CONSULTA_DB o DB* (DBConsulta) da
 * ficha e em PERSONALIZACAO a personalizacao do modulo; monta os FiltrosSelecionados (datas,
 * situacao do envio, ordenacao e os filtros 1/2 do DB*) e abre a ListaConsulta.
 */
public class FiltroConsulta extends AppCompatActivity {

	/**
	 * Read by this screen and by ListaConsulta through recuperaDBConsulta; pesquisar passes it on
	 * by copying every incoming extra.
	 */
	public static final String EXTRA_CONSULTA_DB = "CONSULTA_DB";
	public static final String EXTRA_PERSONALIZACAO = "PERSONALIZACAO";

	private DBConsulta dbConsulta;
	private Spinner spTipoData;
	private Spinner spSituacao;
	private Spinner spOrdenacao;
	private EditText edDataInicial;
	private EditText edDataFinal;
	private EditText edFiltro1;
	private EditText edFiltro2;
	/** Colunas de ordenacao, na ordem do spinner */
	private final ArrayList<String> colunasOrdenacao = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a DBConsulta nothing can be queried, so the screen cancels before inflating the
		// layout; the early return keeps the rest of onCreate from touching views that were never
		// found.
		dbConsulta = recuperaDBConsulta(getIntent(), this);
		if (dbConsulta == null) {
			ToastUtil.showInfo(this, getString(R.string.CONSULTA_SEM_CONSULTA));
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setContentView(R.layout.fw_consulta_filtro);
		setTitle(dbConsulta.getTituloConsulta(this));

		spTipoData = findViewById(R.id.fw_consulta_filtro_tipo_data);
		spSituacao = findViewById(R.id.fw_consulta_filtro_situacao);
		spOrdenacao = findViewById(R.id.fw_consulta_filtro_ordenacao);
		edDataInicial = findViewById(R.id.fw_consulta_filtro_data_inicial);
		edDataFinal = findViewById(R.id.fw_consulta_filtro_data_final);
		edFiltro1 = findViewById(R.id.fw_consulta_filtro_valor_1);
		edFiltro2 = findViewById(R.id.fw_consulta_filtro_valor_2);

		spTipoData.setAdapter(criaAdapter(getResources().getStringArray(R.array.consulta_tipo_data)));
		spSituacao.setAdapter(criaAdapter(getResources().getStringArray(R.array.consulta_situacao)));
		// O periodo inicia no dia atual, que eh o uso mais comum
		spTipoData.setSelection(Integer.parseInt(FiltrosSelecionados.TIPO_DATA_PERIODO));
		// tipoData is later stored as the spinner position turned into a string, so the entries of
		// consulta_tipo_data must sit at the positions of the TIPO_DATA constants for the
		// comparisons in montaFiltros to hold.
		edDataInicial.setText(DataHora.getDataAtual());
		edDataFinal.setText(DataHora.getDataAtual());
		spTipoData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position is compared as a string, e.g. position 1 gives "1", which equals
				// TIPO_DATA_PERIODO and shows the date fields; positions 0 and 2 hide them.
				findViewById(R.id.fw_consulta_filtro_periodo).setVisibility(
						String.valueOf(position).equals(FiltrosSelecionados.TIPO_DATA_PERIODO) ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Labels and columns are added in the same loop so spinner index i matches
		// colunasOrdenacao.get(i); when getCamposOrdenacao returns null the spinner stays empty
		// and the ordering ends up "".
		ArrayList<String> labelsOrdenacao = new ArrayList<String>();
		DadosConsulta ordenacao = dbConsulta.getCamposOrdenacao(this);
		if (ordenacao != null) {
			for (String label : ordenacao.getChaves()) {
				labelsOrdenacao.add(label);
				colunasOrdenacao.add(ordenacao.getDado(label));
			}
		}
		spOrdenacao.setAdapter(criaAdapter(labelsOrdenacao.toArray(new String[0])));

		// A filter whose column is null stays hidden, and montaFiltros then reads it as "" because
		// it checks visibility.
		configuraFiltro(dbConsulta.getFieldNameFiltro1(), dbConsulta.getTitleFiltro1(this), R.id.fw_consulta_filtro_titulo_1, edFiltro1);
		configuraFiltro(dbConsulta.getFieldNameFiltro2(), dbConsulta.getTitleFiltro2(this), R.id.fw_consulta_filtro_titulo_2, edFiltro2);

		findViewById(R.id.fw_consulta_filtro_pesquisar).setOnClickListener(v -> pesquisar());
	}

	/**
	 * Recupera o DBConsulta passado no extra CONSULTA_DB (Parcelable ou Serializable)
	 */
	static DBConsulta recuperaDBConsulta(Intent intent, AppCompatActivity act) {
		Bundle extras = intent.getExtras();
		// Null means "no query" to both callers, which then close their screen; the same happens
		// when the extra exists but is not a DBConsulta.
		if (extras == null)
			return null;
		// The bundle needs the application class loader to rebuild the module's own DBConsulta
		// class from the parcel.
		extras.setClassLoader(act.getClassLoader());
		Object consulta = extras.get(EXTRA_CONSULTA_DB);
		return consulta instanceof DBConsulta ? (DBConsulta) consulta : null;
	}

	private ArrayAdapter<String> criaAdapter(String[] itens) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, itens);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/**
	 * Exibe o filtro somente quando o DB* informa a coluna dele
	 */
	private void configuraFiltro(String coluna, String titulo, int idTitulo, EditText edFiltro) {
		TextView tvTitulo = findViewById(idTitulo);
		// Only a null column hides the filter; an empty column name still shows it.
		boolean possuiFiltro = coluna != null;
		tvTitulo.setVisibility(possuiFiltro ? View.VISIBLE : View.GONE);
		edFiltro.setVisibility(possuiFiltro ? View.VISIBLE : View.GONE);
		if (possuiFiltro)
			tvTitulo.setText(titulo);
	}

	/**
	 * Consiste os filtros e monta o FiltrosSelecionados
	 *
	 * @return filtros escolhidos
	 * @throws Exception mensagem da consistencia que falhou
	 */
	FiltrosSelecionados montaFiltros() throws Exception {
		FiltrosSelecionados filtros = new FiltrosSelecionados();
		// The selected position becomes the code, e.g. position 2 gives "2", which is
		// TIPO_DATA_HOJE.
		filtros.tipoData = String.valueOf(spTipoData.getSelectedItemPosition());
		filtros.situacao = String.valueOf(spSituacao.getSelectedItemPosition());
		int posOrdenacao = spOrdenacao.getSelectedItemPosition();
		// Position -1 (nothing selected or empty spinner) or any index outside the column list
		// yields "" instead of throwing.
		filtros.ordenacao = posOrdenacao >= 0 && posOrdenacao < colunasOrdenacao.size() ? colunasOrdenacao.get(posOrdenacao) : "";

		if (FiltrosSelecionados.TIPO_DATA_PERIODO.equals(filtros.tipoData)) {
			filtros.dataInicial = edDataInicial.getText().toString().trim();
			filtros.dataFinal = edDataFinal.getText().toString().trim();
			// Both dates must be valid before they are compared, so diferencaEntreDatas never sees
			// a malformed date.
			if (!DataHora.isValidDate(filtros.dataInicial) || !DataHora.isValidDate(filtros.dataFinal))
				throw new Exception(getString(R.string.CONSULTA_DATA_INVALIDA));
			// A negative difference between final and initial date is rejected with the "final
			// date smaller" message.
			if (DataHora.diferencaEntreDatas(filtros.dataFinal, filtros.dataInicial) < 0)
				throw new Exception(getString(R.string.CONSULTA_DATA_FINAL_MENOR));
		} else if (FiltrosSelecionados.TIPO_DATA_HOJE.equals(filtros.tipoData)) {
			// For "today" both dates are fixed at search time; for TIPO_DATA_TODAS they keep their
			// default "".
			filtros.dataInicial = DataHora.getDataAtual();
			filtros.dataFinal = filtros.dataInicial;
		}

		// Hidden filters are read as empty so leftover text cannot reach the query.
		filtros.filtro1 = edFiltro1.getVisibility() == View.VISIBLE ? edFiltro1.getText().toString().trim() : "";
		filtros.filtro2 = edFiltro2.getVisibility() == View.VISIBLE ? edFiltro2.getText().toString().trim() : "";
		// Only non-empty values are checked; consisteFiltro1/2 report a bad value by throwing,
		// which montaFiltros passes on to pesquisar.
		if (!filtros.filtro1.isEmpty())
			dbConsulta.consisteFiltro1(this, filtros.filtro1);
		if (!filtros.filtro2.isEmpty())
			dbConsulta.consisteFiltro2(this, filtros.filtro2);
		return filtros;
	}

	private void pesquisar() {
		FiltrosSelecionados filtros;
		try {
			filtros = montaFiltros();
		} catch (Exception e) {
			ToastUtil.showInfo(this, e.getMessage());
			return;
		}
		Intent intent = new Intent(this, ListaConsulta.class);
		// Copies all incoming extras so ListaConsulta receives CONSULTA_DB and the other extras
		// unchanged.
		intent.putExtras(getIntent());
		intent.putExtra(ListaConsulta.EXTRA_FILTROS, filtros);
		startActivity(intent);
	}
}
