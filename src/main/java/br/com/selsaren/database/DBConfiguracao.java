package br.com.selsaren.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.util.DataHora;

/**
 * Configuracao do aparelho e do servidor: linha unica da tabela CONFIGURACAO_SERVIDOR (criada
 * pela DDL do modulo). Guarda IMEI e numero do coletor (enviados no cabecalho de cada registro),
 * servidor principal e auxiliar, faixa e proxima OS, e os controles de data/hora da ultima
 * gravacao (protecao contra relogio atrasado) e do ultimo sincronismo.
 * <p>
 * Cada leitura consulta o banco, portanto reflete o ultimo sincronismo.
 */
public class DBConfiguracao {

	public static final String TBL_CONFIGURACAO_SERVIDOR = "CONFIGURACAO_SERVIDOR";

	public static final String FLD_TIPO = "TIPO";
	public static final String FLD_IMEI = "IMEI";
	public static final String FLD_COLETOR = "COLETOR";
	public static final String FLD_UTILIZA_CERTIFICADO = "UTILIZA_CERTIFICADO";
	public static final String FLD_HOST = "HOST";
	public static final String FLD_PORTA = "PORTA";
	public static final String FLD_SERVICO = "SERVICO";
	public static final String FLD_ABREOS = "ABREOS";
	public static final String FLD_OSINICIAL = "OSINICIAL";
	public static final String FLD_OSFINAL = "OSFINAL";
	public static final String FLD_CODIMOPR = "CODIMOPR";
	public static final String FLD_PROXIMAOS = "PROXIMAOS";
	public static final String FLD_FILIAL = "FILIAL";
	public static final String FLD_ESTOQUE = "ESTOQUE";
	public static final String FLD_DATA_CONTROLE_GRAVA = "DATA_CONTROLE_GRAVA";
	public static final String FLD_HORA_CONTROLE_GRAVA = "HORA_CONTROLE_GRAVA";
	public static final String FLD_DATA_CONTROLE_SINCRONISMO = "DATA_CONTROLE_SINCRONISMO";
	public static final String FLD_UTILIZA_CERTIFICADO_AUX = "UTILIZA_CERTIFICADO_AUX";
	public static final String FLD_UTILIZA_SERVICO_AUX = "UTILIZA_SERVICO_AUX";
	public static final String FLD_HOST_AUX = "HOST_AUX";
	public static final String FLD_PORTA_AUX = "PORTA_AUX";
	public static final String FLD_SERVICO_AUX = "SERVICO_AUX";
	public static final String FLD_UTILIZA_FICHA_APROVACAO_MN = "UTILIZA_FICHA_APROVACAO_MN";
	public static final String FLD_HASH_ID = "HASH_ID";
	public static final String FLD_DATA_LIMITE_UTILIZACAO = "DATA_LIMITE_UTILIZACAO";
	public static final String FLD_VERSAO_LIMITE_ACESSO_ATUAL = "VERSAO_LIMITE_ACESSO_ATUAL";
	public static final String FLD_VERSAO_LIMITE_ACESSO_TOTAL = "VERSAO_LIMITE_ACESSO_TOTAL";
	public static final String FLD_VERSAO_APP_WS = "VERSAO_APP_WS";

	private final DBConnection conexao;
	private final DBSqlDML sql;

	public DBConfiguracao(DBSqlDDL dbSqlDDL) {
		this(DBConnection.getInstance(dbSqlDDL));
	}

	public DBConfiguracao(DBConnection conexao) {
		this.conexao = conexao;
		this.sql = new DBSqlDML(conexao);
	}

	// ------------------------------------------------------------------ leitura

	/**
	 * @return dados da configuracao (vazios quando a tabela ainda nao tem linha)
	 */
	public DadosConfiguracao getConfiguracao() {
		Cursor c = sql.query(TBL_CONFIGURACAO_SERVIDOR, null, null, null, null, null, "ROWID", "1");
		try {
			return c.moveToFirst() ? new DadosConfiguracao(c) : new DadosConfiguracao();
		} finally {
			c.close();
		}
	}

	/**
	 * @return numero do coletor; "0" quando nao configurado
	 */
	public String getNumeroColetor() {
		String coletor = getConfiguracao().getColetor();
		return coletor.trim().isEmpty() ? "0" : coletor.trim();
	}

	public String getIMEI() {
		return getConfiguracao().getIMEI();
	}

	public String getFilial() {
		return getConfiguracao().getFilial();
	}

	public String getEstoque() {
		return getConfiguracao().getEstoque();
	}

	public String getInicioFaixaOS() {
		return getConfiguracao().getOsInic();
	}

	public String getFimFaixaOS() {
		return getConfiguracao().getOsFina();
	}

	public String getProximaOS() {
		return getConfiguracao().getProximaOS();
	}

	/**
	 * @return codigo do motivo de parada padrao (CODIMOPR)
	 */
	public String getMotivoParada() {
		return getConfiguracao().getCodiMopr();
	}

	/**
	 * @return true se o aparelho abre OS com numeracao propria (faixa OSINICIAL..OSFINAL)
	 */
	public boolean isAbreOS() {
		return getConfiguracao().isAbreOS();
	}

	public String getHost() {
		return getConfiguracao().getHost();
	}

	public String getPorta() {
		return getConfiguracao().getPorta();
	}

	public String getServico() {
		return getConfiguracao().getServico();
	}

	public boolean isUtilizaCertificado() {
		return getConfiguracao().isUtilizaCertificado();
	}

	public boolean isUtilizaServicoAux() {
		return getConfiguracao().isUtilizaServicoAux();
	}

	public String getHostAux() {
		return getConfiguracao().getHostAux();
	}

	public String getPortaAux() {
		return getConfiguracao().getPortaAux();
	}

	public String getServicoAux() {
		return getConfiguracao().getServicoAux();
	}

	public boolean isUtilizaCertificadoAux() {
		return getConfiguracao().isUtilizaCertificadoAux();
	}

	// ------------------------------------------------------------------ gravacao

	/**
	 * Altera a linha de configuracao (ou a cria, se ainda nao existe).
	 *
	 * @param context contexto (nao usado na gravacao)
	 * @param valores colunas a gravar
	 * @param where clausula (nula = a linha unica)
	 * @param whereArgs valores da clausula
	 */
	public void atualizar(Context context, ContentValues valores, String where, String[] whereArgs) {
		if (possuiRegistro()) {
			sql.update(TBL_CONFIGURACAO_SERVIDOR, valores, where, whereArgs);
		} else {
			ContentValues novo = new ContentValues(valores);
			if (!novo.containsKey(FLD_TIPO)) {
				novo.put(FLD_TIPO, 0);
			}
			sql.insert(TBL_CONFIGURACAO_SERVIDOR, null, novo);
		}
	}

	private boolean possuiRegistro() {
		Cursor c = sql.query(TBL_CONFIGURACAO_SERVIDOR, new String[] { "COUNT(*)" }, null, null, null, null, null);
		try {
			return c.moveToFirst() && c.getInt(0) > 0;
		} finally {
			c.close();
		}
	}

	/**
	 * Passa a proxima OS para o numero seguinte (mesma quantidade de digitos). Deve rodar na
	 * transacao que grava a OS aberta com o numero atual.
	 *
	 * @throws IllegalStateException se a proxima OS nao esta configurada ou ultrapassou a faixa
	 */
	public void atualizaProximaOS() {
		DadosConfiguracao dados = getConfiguracao();
		String atual = dados.getProximaOS().trim();
		if (atual.isEmpty()) {
			throw new IllegalStateException("Proxima OS nao configurada");
		}
		long proxima = Long.parseLong(atual) + 1;
		String fim = dados.getOsFina().trim();
		if (!fim.isEmpty() && proxima > Long.parseLong(fim) + 1) {
			throw new IllegalStateException("Faixa de OS esgotada (" + dados.getOsInic() + " - " + fim + ")");
		}
		String texto = String.valueOf(proxima);
		while (texto.length() < atual.length()) {
			texto = "0" + texto;
		}
		ContentValues valores = new ContentValues();
		valores.put(FLD_PROXIMAOS, texto);
		sql.update(TBL_CONFIGURACAO_SERVIDOR, valores, null, null);
	}

	/**
	 * Grava a data/hora atual como a da ultima gravacao de ficha.
	 */
	public void atualizarDataHoraGravacao(Context context) {
		ContentValues valores = new ContentValues();
		valores.put(FLD_DATA_CONTROLE_GRAVA, DataHora.getDataAtual());
		valores.put(FLD_HORA_CONTROLE_GRAVA, DataHora.getHoraAtual(false));
		atualizar(context, valores, null, null);
	}

	/**
	 * Grava a data atual como a do ultimo sincronismo completo.
	 */
	public void atualizarDataSincronismo(Context context) {
		ContentValues valores = new ContentValues();
		valores.put(FLD_DATA_CONTROLE_SINCRONISMO, DataHora.getDataAtual());
		atualizar(context, valores, null, null);
	}

	/**
	 * Verifica o relogio do aparelho: a data/hora atual nao pode ser anterior a da ultima
	 * gravacao de ficha.
	 *
	 * @return false quando o relogio esta antes da ultima gravacao; true sem gravacao registrada
	 */
	public boolean validarDataHoraGravacao() {
		DadosConfiguracao dados = getConfiguracao();
		String data = dados.getDataControleGrava();
		String hora = dados.getHoraControleGrava();
		if (data.trim().isEmpty() || hora.trim().isEmpty()) {
			return true;
		}
		DataHora atual = DataHora.getDataHoraAtual();
		return DataHora.comparaDataHora(atual.data, atual.hora, data, hora) != 2;
	}
}
