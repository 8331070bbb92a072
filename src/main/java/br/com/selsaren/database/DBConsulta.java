/*
 * Declares the query hooks that a record table exposes to the local list, detail, map and
 * Bluetooth screens. DBTab carries a method with the same signature for each hook, mostly
 * returning null, 0, false or an empty list, with a few delegating to a sibling hook. A table
 * class therefore overrides only what its screen uses.
 */
package br.com.selsaren.database;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.gui.consulta.DadosAssinaturaConsulta;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.gui.consulta.DadosFotoConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;

/**
 * Consulta das fichas capturadas no aparelho (lista local, detalhes, mapa e consulta por
 * Bluetooth). Implementada pelas tabelas de fichas (DBTab), que herdam de DBTab um comportamento
 * padrao para o que nao sobrescrevem.
 */
public interface DBConsulta {

	String getTituloConsulta(Context context);

	String getLegenda(Context context);

	int getLayoutCabecalho();

	int getVersaoConsulta();

	int getMenuConsulta();

	DadosConsulta getCamposExibicao(Context context);

	/**
	 * DBTab's version returns getCamposExibicao, so the Bluetooth list shows the local columns
	 * unless a table overrides this.
	 */
	DadosConsulta getCamposExibicaoBT(Context context);

	HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context);

	DadosConsulta getCamposOrdenacao(Context context);

	/**
	 * DBTab's version unpacks tipoData, dates, situacao, ordenacao and both filters into the
	 * eight-argument overload below, so overriding only that overload serves both calls.
	 */
	ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros) throws Exception;

	/**
	 * DBTab returns an empty list here, not null.
	 */
	ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal,
			String situacao, String ordenacao, String filtro1, String filtro2) throws Exception;

	ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> registros) throws Exception;

	HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String documento, String envio) throws Exception;

	List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacao) throws Exception;

	/**
	 * Return true when the column was already stored in dadosConsulta in another form;
	 * DBTab.configuraDadosConsulta puts the raw value under the column name only when this returns
	 * false.
	 */
	boolean customizaDadosConsulta(Context context, DadosConsulta dadosConsulta, String chave, String valor);

	ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dadosConsulta);

	/**
	 * DBTab falls back to getDetalhes.
	 */
	ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dadosConsulta);

	String getDocumento(DadosConsulta dadosConsulta);

	Impressao getImpressao(DadosConsulta dadosConsulta);

	DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dadosConsulta);

	DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dadosConsulta);

	View getViewItemPersonalizada(Context context, DadosConsulta dadosConsulta);

	boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int itemId);

	int getFieldIDFiltro1();

	int getFieldIDFiltro2();

	String getFieldNameFiltro1();

	String getFieldNameFiltro2();

	String getTitleFiltro1(Context context);

	String getTitleFiltro2(Context context);

	String getDescricaoFiltro1(String filtro);

	String getDescricaoFiltro2(String filtro);

	/**
	 * DBTab's version does nothing, so every filter value passes unless a table overrides it to
	 * throw.
	 */
	void consisteFiltro1(Context context, String filtro) throws Exception;

	void consisteFiltro2(Context context, String filtro) throws Exception;
}
