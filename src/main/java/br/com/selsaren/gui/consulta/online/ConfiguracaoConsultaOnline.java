package br.com.selsaren.gui.consulta.online;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import br.com.selsaren.model.ConsultaNivel;
import br.com.selsaren.online.ConfiguracaoOnline;

/**
 * Personalizacao das consultas online pelo modulo: campos da tela ConsultaOnline, parametros e
 * codigo do web service, conversao da resposta para as tabelas de nivel (TabConsultaNivel0..5) e
 * exibicao dos niveis em ListaConsultaOnlineNivel.
 */
public interface ConfiguracaoConsultaOnline extends Parcelable {

	/** @return true quando o modulo oferece a consulta */
	boolean consisteIdConsulta(int idConsulta);

	CharSequence getTituloConsulta(Context context, int idConsulta);

	/** Inclui no layout os campos de entrada da consulta */
	void configuraViewsConsulta(Context context, int idConsulta, LinearLayout layout);

	/**
	 * Consiste os campos informados
	 *
	 * @return true quando a resposta ja esta no arquivo local getNomeArquivo (nao consulta o servidor)
	 */
	boolean verificaConsulta(Context context, int idConsulta) throws Exception;

	/** Parametros enviados ao web service */
	ArrayList<String> getListParametrosConsulta(int idConsulta) throws Exception;

	/** Codigo do sincronismo da consulta (ex.: 5000) */
	int getIDSincronismoConsultaOnline(int idConsulta);

	/** Codigo do sincronismo da informacao de processamento dos niveis (0: nao ha) */
	int getIDSincronismoConsultaOnlineNivel(int idConsulta);

	boolean possuiInfoProcessamentoConsultaOnlineNivel(int idConsulta);

	/** Nome do arquivo local (pasta consulta_online) com a resposta, ou null */
	String getNomeArquivo(int idConsulta);

	ConfiguracaoOnline getConfigurcaoOnline();

	/** Converte a resposta do servidor e grava as tabelas de nivel */
	void converteInfoToConsultaNivel(Context context, int idConsulta, String info) throws Exception;

	DadosConsultaOnline getDadosConsulta(int idConsulta);

	/** Maior nivel (a partir de 0) */
	int getMaxNivel(Context context, int idConsulta);

	String getDescNivel(Context context, int idConsulta, int nivel);

	View getViewConsultaOnlineNivel(ListaConsultaOnlineNivel listaConsultaOnlineNivel, View convertView, List<ConsultaNivel> list, int position);

	void onBackPressedConsultaOnlineNivel(ListaConsultaOnlineNivel listaConsultaOnlineNivel);

	/** Valor escolhido na tela de pesquisa, para o campo que a abriu */
	void setRetornoPesquisa(String valor);
}
