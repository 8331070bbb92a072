package br.com.selsaren.gui.consulta;

import java.io.Serializable;

/**
 * Filtros escolhidos na tela FiltroConsulta e repassados ao DBConsulta.getConsulta. Os valores de
 * tipoData e situacao sao as constantes abaixo; ordenacao eh o nome da coluna (valor de
 * getCamposOrdenacao) ou vazio.
 */
public class FiltrosSelecionados implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Sem filtro de data */
	public static final String TIPO_DATA_TODAS = "0";
	/** Data entre dataInicial e dataFinal (dd/MM/yyyy), inclusive */
	public static final String TIPO_DATA_PERIODO = "1";
	/** Data igual a data atual */
	public static final String TIPO_DATA_HOJE = "2";

	/** Todas as fichas */
	public static final String SITUACAO_TODAS = "0";
	/** Somente fichas enviadas (ENVIO = '1') */
	public static final String SITUACAO_ENVIADAS = "1";
	/** Somente fichas nao enviadas */
	public static final String SITUACAO_NAO_ENVIADAS = "2";

	public String tipoData = TIPO_DATA_TODAS;
	public String dataInicial = "";
	public String dataFinal = "";
	public String situacao = SITUACAO_TODAS;
	public String ordenacao = "";
	public String filtro1 = "";
	public String filtro2 = "";

	/**
	 * Valor do parametro "envio" de getConsultaItens: os itens cujo ENVIO eh diferente deste valor sao
	 * listados, portanto a situacao escolhida define o valor excluido.
	 */
	public String getEnvioExcluidoItens() {
		if (SITUACAO_ENVIADAS.equals(situacao))
			return "0";
		if (SITUACAO_NAO_ENVIADAS.equals(situacao))
			return "1";
		return "-1";
	}
}
