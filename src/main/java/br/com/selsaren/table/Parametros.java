package br.com.selsaren.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDML;

import java.io.IOException;
import java.util.HashMap;

/**
 * Parametros do aplicativo recebidos no sincronismo.
 * <p>
 * Configuracao: linha unica da tabela CONFIGURACAO (uma coluna por configuracao, gravada pela
 * tabela de configuracao do modulo). Parametros: linha unica da tabela PARAMETRO. Os valores
 * ficam em memoria; {@link #atualizaConfig()} os le novamente (chamado apos o sincronismo).
 * <p>
 * A subclasse do modulo informa {@link #contexto}, {@link #conexao} e {@link #sql}.
 */
public abstract class Parametros {

	public static final String TBL_CONFIGURACAO = "CONFIGURACAO";
	public static final String TBL_PARAMETRO = "PARAMETRO";

	/**
	 * Coluna da configuracao que escolhe o metodo do servidor usado no sincronismo das tabelas.
	 */
	public static final String FLD_TIPO_SINCRONISMO = "TIPO_SINCRONISMO";

	/**
	 * Metodo do servidor para TIPO_SINCRONISMO 0 (ou nao configurado): resposta em JSON simples.
	 */
	public static final String C_METODO_SINCRONISMO = "sincronismo_dados";

	/**
	 * Metodo do servidor para TIPO_SINCRONISMO 1: resposta compactada (GZIP em Base64).
	 */
	public static final String C_METODO_SINCRONISMO_COMPACTADO = "sincronismo_dados_zip";

	protected Context contexto;
	protected DBConnection conexao;
	protected DBSqlDML sql;

	private HashMap<String, String> configuracao;
	private HashMap<String, String> parametro;

	/**
	 * Le novamente a configuracao e os parametros do banco.
	 */
	public synchronized void atualizaConfig() {
		configuracao = null;
		parametro = null;
		try {
			configuracao = carregar(TBL_CONFIGURACAO);
			parametro = carregar(TBL_PARAMETRO);
		} catch (IOException e) {
			// A leitura e refeita no proximo acesso.
		}
	}

	/**
	 * @param campo coluna da tabela CONFIGURACAO
	 * @return o valor configurado ("" quando ainda nao configurado)
	 * @throws IOException quando a configuracao nao pode ser lida ou a coluna nao existe
	 */
	public String getConfig(String campo) throws IOException {
		HashMap<String, String> valores;
		synchronized (this) {
			if (configuracao == null) {
				configuracao = carregar(TBL_CONFIGURACAO);
			}
			valores = configuracao;
		}
		return getValor(valores, TBL_CONFIGURACAO, campo);
	}

	/**
	 * @return true quando a configuracao vale 1
	 */
	public boolean getBooleanConfig(String campo) {
		return getIntegerConfig(campo) == 1;
	}

	/**
	 * @return a configuracao como inteiro (0 quando nao configurada, invalida ou ilegivel)
	 */
	public int getIntegerConfig(String campo) {
		try {
			return toInt(getConfig(campo));
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * @param campo coluna da tabela PARAMETRO
	 * @return o valor do parametro ("" quando ainda nao recebido)
	 * @throws IOException quando os parametros nao podem ser lidos ou a coluna nao existe
	 */
	public String getParam(String campo) throws IOException {
		HashMap<String, String> valores;
		synchronized (this) {
			if (parametro == null) {
				parametro = carregar(TBL_PARAMETRO);
			}
			valores = parametro;
		}
		return getValor(valores, TBL_PARAMETRO, campo);
	}

	/**
	 * @return true quando o parametro vale 1
	 */
	public boolean getBooleanParam(String campo) {
		return getIntegerParam(campo) == 1;
	}

	/**
	 * @return o parametro como inteiro (0 quando nao recebido, invalido ou ilegivel)
	 */
	public int getIntegerParam(String campo) {
		try {
			return toInt(getParam(campo));
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * Metodo do servidor para o sincronismo das tabelas, conforme a configuracao
	 * TIPO_SINCRONISMO (1 = resposta compactada, outro = JSON simples).
	 */
	public String getMetodoSincronismo() {
		return getIntegerConfig(FLD_TIPO_SINCRONISMO) == 1 ? C_METODO_SINCRONISMO_COMPACTADO : C_METODO_SINCRONISMO;
	}

	/**
	 * Le a primeira linha da tabela: coluna (maiuscula) -> valor. Sem linha, as colunas ficam
	 * com valor nulo.
	 */
	private HashMap<String, String> carregar(String nomeTabela) throws IOException {
		HashMap<String, String> valores = new HashMap<String, String>();
		Cursor cursor = null;
		try {
			cursor = sql.query(nomeTabela, null, null, null, null, null, null, "1");
			boolean possuiLinha = cursor.moveToFirst();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				valores.put(cursor.getColumnName(i).toUpperCase(), possuiLinha && !cursor.isNull(i) ? cursor.getString(i) : null);
			}
		} catch (Exception e) {
			throw new IOException(nomeTabela + ": " + e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return valores;
	}

	private static String getValor(HashMap<String, String> valores, String nomeTabela, String campo) throws IOException {
		if (campo == null || !valores.containsKey(campo.toUpperCase())) {
			throw new IOException(nomeTabela + ": " + campo + " ?");
		}
		String valor = valores.get(campo.toUpperCase());
		return valor == null ? "" : valor;
	}

	private static int toInt(String valor) {
		try {
			return Integer.parseInt(valor.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
