package br.com.selsaren.gui.consulta;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import br.com.selsaren.PN.R;
import br.com.selsaren.util.ToastUtil;

/**
 * Lista dos registros de outro coletor, consultados por Bluetooth (extras CONSULTA = ConsultaBT e
 * ID_CONSULTA). STAND-IN: o coletor par (host Bluetooth) nao existe aqui. Onde ele responderia
 * (enviando os registros, que ficam gravados no arquivo BT da consulta), a tela le diretamente os
 * registros ja presentes nesse arquivo por ConsultaBT.getListaItens; nenhuma conexao Bluetooth eh
 * aberta. O restante (lista, detalhes) eh a tela completa.
 */
public class ListaConsultaBT extends AppCompatActivity {

	public static final String EXTRA_CONSULTA = "CONSULTA";
	public static final String EXTRA_ID_CONSULTA = "ID_CONSULTA";

	private ConsultaBT consulta;
	private int idConsulta;
	private final ArrayList<DadosConsulta> registros = new ArrayList<DadosConsulta>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent().setExtrasClassLoader(getClassLoader());
		consulta = getIntent().getParcelableExtra(EXTRA_CONSULTA);
		idConsulta = getIntent().getIntExtra(EXTRA_ID_CONSULTA, -1);
		if (consulta == null) {
			ToastUtil.showInfo(this, getString(R.string.CONSULTA_SEM_CONSULTA));
			finish();
			return;
		}
		setContentView(R.layout.fw_consulta_lista);
		setTitle(consulta.getTituloConsulta(this, idConsulta));
		final DadosConsulta campos = consulta.getCamposExibicao(this, idConsulta);

		TextView tvQtd = findViewById(R.id.fw_consulta_lista_qtd);
		tvQtd.setText(R.string.CONSULTA_BT_AGUARDANDO);
		try {
			// Ponto em que o coletor par responderia: os registros vem do arquivo BT local
			ArrayList<DadosConsulta> recebidos = consulta.getListaItens(this, idConsulta);
			if (recebidos != null)
				registros.addAll(recebidos);
		} catch (Exception e) {
			ToastUtil.showInfo(this, e.getMessage());
		}
		tvQtd.setText(registros.isEmpty() ? getString(R.string.CONSULTA_NENHUM_REGISTRO)
				: getString(R.string.CONSULTA_QTD_REGISTROS, registros.size()));

		ListView lista = findViewById(R.id.fw_consulta_lista_registros);
		lista.setAdapter(new ArrayAdapter<DadosConsulta>(this, android.R.layout.simple_list_item_1, registros) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setText(campos == null ? "" : campos.formataRegistro(getItem(position)));
				return tv;
			}
		});
		lista.setOnItemClickListener((parent, view, position, id) -> apresentaDetalhes(registros.get(position)));
	}

	/**
	 * Exibe os detalhes do registro
	 */
	void apresentaDetalhes(DadosConsulta dados) {
		LinearLayout conteudo = new LinearLayout(this);
		conteudo.setOrientation(LinearLayout.VERTICAL);
		conteudo.setPadding(24, 16, 24, 16);
		ArrayList<DadosDetalheConsulta> detalhes = consulta.getDetalhes(this, idConsulta, dados);
		if (detalhes != null) {
			for (DadosDetalheConsulta detalhe : detalhes) {
				TextView tv = new TextView(this);
				tv.setText(detalhe.getLabel() + detalhe.getValor());
				conteudo.addView(tv);
			}
		}
		ScrollView sv = new ScrollView(this);
		sv.addView(conteudo);
		new AlertDialog.Builder(this).setTitle(R.string.CONSULTA_MENU_DETALHES).setView(sv)
				.setPositiveButton(R.string.CONSULTA_FECHAR, null).show();
	}
}
