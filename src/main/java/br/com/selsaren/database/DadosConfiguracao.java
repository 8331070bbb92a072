/*
 * Holds one row of server configuration as text, read from an Android Cursor. The package-private
 * cursor constructor fills every field through valor, which turns an absent or null column into an
 * empty string. The public no-argument constructor leaves every field at its empty default. Yes/no
 * columns are exposed as booleans through isVerdadeiro, and the rest as raw strings. There are no
 * setters, so the values are fixed once the object is built.
 */
package br.com.selsaren.database;

import android.database.Cursor;

/**
 * Copia da linha de CONFIGURACAO_SERVIDOR: identificacao do aparelho (IMEI, coletor), servidor
 * principal e auxiliar, faixa de OS e controles de data. Valores ausentes vem como "".
 */
public class DadosConfiguracao {

	/**
	 * Every field starts as "", so an object built with the no-argument constructor returns empty
	 * strings from its string getters and false from its boolean getters.
	 */
	private String tipo = "";
	private String imei = "";
	private String coletor = "";
	private String utilizaCertificado = "";
	private String host = "";
	private String porta = "";
	private String servico = "";
	private String abreOS = "";
	private String osInic = "";
	private String osFina = "";
	private String codiMopr = "";
	private String proximaOS = "";
	private String filial = "";
	private String estoque = "";
	private String dataControleGrava = "";
	private String horaControleGrava = "";
	private String dataControleSincronismo = "";
	private String utilizaCertificadoAux = "";
	private String utilizaServicoAux = "";
	private String hostAux = "";
	private String portaAux = "";
	private String servicoAux = "";
	private String utilizaFichaAprovacaoMN = "";
	private String hashId = "";
	private String dataLimiteUtilizacao = "";
	private String versaoLimiteAcessoAtual = "";
	private String versaoLimiteAcessoTotal = "";
	private String versaoAppWS = "";

	public DadosConfiguracao() {
	}

	/**
	 * Le a linha corrente do cursor (colunas de CONFIGURACAO_SERVIDOR).
	 */
	DadosConfiguracao(Cursor c) {
		// The cursor must already be on a row, because this constructor never moves it. Each
		// column is found by name, so the column order in the query does not matter. A column the
		// query leaves out simply keeps "".
		tipo = valor(c, DBConfiguracao.FLD_TIPO);
		imei = valor(c, DBConfiguracao.FLD_IMEI);
		coletor = valor(c, DBConfiguracao.FLD_COLETOR);
		utilizaCertificado = valor(c, DBConfiguracao.FLD_UTILIZA_CERTIFICADO);
		host = valor(c, DBConfiguracao.FLD_HOST);
		porta = valor(c, DBConfiguracao.FLD_PORTA);
		servico = valor(c, DBConfiguracao.FLD_SERVICO);
		abreOS = valor(c, DBConfiguracao.FLD_ABREOS);
		osInic = valor(c, DBConfiguracao.FLD_OSINICIAL);
		osFina = valor(c, DBConfiguracao.FLD_OSFINAL);
		codiMopr = valor(c, DBConfiguracao.FLD_CODIMOPR);
		proximaOS = valor(c, DBConfiguracao.FLD_PROXIMAOS);
		filial = valor(c, DBConfiguracao.FLD_FILIAL);
		estoque = valor(c, DBConfiguracao.FLD_ESTOQUE);
		dataControleGrava = valor(c, DBConfiguracao.FLD_DATA_CONTROLE_GRAVA);
		horaControleGrava = valor(c, DBConfiguracao.FLD_HORA_CONTROLE_GRAVA);
		dataControleSincronismo = valor(c, DBConfiguracao.FLD_DATA_CONTROLE_SINCRONISMO);
		utilizaCertificadoAux = valor(c, DBConfiguracao.FLD_UTILIZA_CERTIFICADO_AUX);
		utilizaServicoAux = valor(c, DBConfiguracao.FLD_UTILIZA_SERVICO_AUX);
		hostAux = valor(c, DBConfiguracao.FLD_HOST_AUX);
		portaAux = valor(c, DBConfiguracao.FLD_PORTA_AUX);
		servicoAux = valor(c, DBConfiguracao.FLD_SERVICO_AUX);
		utilizaFichaAprovacaoMN = valor(c, DBConfiguracao.FLD_UTILIZA_FICHA_APROVACAO_MN);
		hashId = valor(c, DBConfiguracao.FLD_HASH_ID);
		dataLimiteUtilizacao = valor(c, DBConfiguracao.FLD_DATA_LIMITE_UTILIZACAO);
		versaoLimiteAcessoAtual = valor(c, DBConfiguracao.FLD_VERSAO_LIMITE_ACESSO_ATUAL);
		versaoLimiteAcessoTotal = valor(c, DBConfiguracao.FLD_VERSAO_LIMITE_ACESSO_TOTAL);
		versaoAppWS = valor(c, DBConfiguracao.FLD_VERSAO_APP_WS);
	}

	/**
	 * getColumnIndex returns -1 for a name that is not in the result set. The isNull check stops a
	 * SQL NULL from coming back as null. For example, a query without the hash id column leaves
	 * hashId as "".
	 */
	private static String valor(Cursor c, String coluna) {
		int i = c.getColumnIndex(coluna);
		if (i < 0 || c.isNull(i)) {
			return "";
		}
		return c.getString(i);
	}

	/** "1", "S" ou "T" (sem diferenca de caixa) = verdadeiro. */
	static boolean isVerdadeiro(String valor) {
		// The value is trimmed before it is compared, so " s " counts as true. Null, "", "0", "N"
		// and "true" all count as false. For "true", the trimmed text matches neither "1" nor a
		// single "S" or "T".
		return valor != null && (valor.trim().equals("1") || valor.trim().equalsIgnoreCase("S") || valor.trim().equalsIgnoreCase("T"));
	}

	public String getTipo() { return tipo; }
	public String getIMEI() { return imei; }
	public String getColetor() { return coletor; }
	/**
	 * Boolean getters parse the stored text on every call, and the raw flag text has no getter of
	 * its own.
	 */
	public boolean isUtilizaCertificado() { return isVerdadeiro(utilizaCertificado); }
	public String getHost() { return host; }
	public String getPorta() { return porta; }
	public String getServico() { return servico; }
	public boolean isAbreOS() { return isVerdadeiro(abreOS); }
	/**
	 * The service-order range and the next service order come back as stored text with no numeric
	 * check. Callers must convert them and handle an empty value themselves.
	 */
	public String getOsInic() { return osInic; }
	public String getOsFina() { return osFina; }
	public String getCodiMopr() { return codiMopr; }
	public String getProximaOS() { return proximaOS; }
	public String getFilial() { return filial; }
	public String getEstoque() { return estoque; }
	/**
	 * Control dates and times are returned without parsing, in whatever format the table stores
	 * them.
	 */
	public String getDataControleGrava() { return dataControleGrava; }
	public String getHoraControleGrava() { return horaControleGrava; }
	public String getDataControleSincronismo() { return dataControleSincronismo; }
	public boolean isUtilizaCertificadoAux() { return isVerdadeiro(utilizaCertificadoAux); }
	public boolean isUtilizaServicoAux() { return isVerdadeiro(utilizaServicoAux); }
	public String getHostAux() { return hostAux; }
	public String getPortaAux() { return portaAux; }
	public String getServicoAux() { return servicoAux; }
	public boolean isUtilizaFichaAprovacaoMN() { return isVerdadeiro(utilizaFichaAprovacaoMN); }
	/**
	 * The hash id, usage limit date and version limits are passed through unchanged. An empty
	 * string means the column was absent or null.
	 */
	public String getHashId() { return hashId; }
	public String getDataLimiteUtilizacao() { return dataLimiteUtilizacao; }
	public String getVersaoLimiteAcessoAtual() { return versaoLimiteAcessoAtual; }
	public String getVersaoLimiteAcessoTotal() { return versaoLimiteAcessoTotal; }
	public String getVersaoAppWS() { return versaoAppWS; }
}
