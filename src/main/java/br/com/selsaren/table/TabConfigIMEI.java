package br.com.selsaren.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBSqlDDL;

import java.util.HashMap;
import java.util.List;

/**
 * Configuracao do aparelho (coletor) cadastrada no servidor, recebida no sincronismo pelo
 * identificador (IMEI) do aparelho: codigo 1000 (registro do aparelho) e 1001 (inicio de todo
 * sincronismo, com {@link #setSincronismoForUpdateDBConfiguracao(boolean)} ligado).
 * <p>
 * Tabela CONFIGURACAO_IMEI (linha unica); colunas de mesmo nome que as da configuracao local
 * (CONFIGURACAO_SERVIDOR). JSON: {@code [{"imei":"..","coletor":1001,"filial":"1","estoque":"1",
 * "abreos":"1","osinicial":"10010001","osfinal":"10019999","proximaos":"10010001",...}]}.
 * <p>
 * Apos gravar, a identificacao do aparelho (IMEI e COLETOR) passa para a configuracao local;
 * com a atualizacao ligada, passam tambem os demais valores recebidos. A proxima OS local so
 * muda quando esta fora da faixa de OS recebida, para nao repetir numeros ja usados.
 */
public class TabConfigIMEI extends Tabela {

	public static final String TBL_CONFIGURACAO_IMEI = "CONFIGURACAO_IMEI";

	public static final String FLD_IMEI = "IMEI";
	public static final String FLD_COLETOR = "COLETOR";
	public static final String FLD_ABREOS = "ABREOS";
	public static final String FLD_OSINICIAL = "OSINICIAL";
	public static final String FLD_OSFINAL = "OSFINAL";
	public static final String FLD_PROXIMAOS = "PROXIMAOS";
	public static final String FLD_CODIMOPR = "CODIMOPR";
	public static final String FLD_FILIAL = "FILIAL";
	public static final String FLD_ESTOQUE = "ESTOQUE";
	public static final String FLD_UTILIZA_FICHA_APROVACAO_MN = "UTILIZA_FICHA_APROVACAO_MN";
	public static final String FLD_DATA_LIMITE_UTILIZACAO = "DATA_LIMITE_UTILIZACAO";
	public static final String FLD_VERSAO_LIMITE_ACESSO_ATUAL = "VERSAO_LIMITE_ACESSO_ATUAL";
	public static final String FLD_VERSAO_LIMITE_ACESSO_TOTAL = "VERSAO_LIMITE_ACESSO_TOTAL";
	public static final String FLD_VERSAO_APP_WS = "VERSAO_APP_WS";

	public static final String SCRIPT_CONFIGURACAO_IMEI = "CREATE TABLE IF NOT EXISTS " + TBL_CONFIGURACAO_IMEI + " ( "
			+ FLD_IMEI + " VARCHAR2(25), "
			+ FLD_COLETOR + " INTEGER(5), "
			+ FLD_ABREOS + " VARCHAR2(1), "
			+ FLD_OSINICIAL + " VARCHAR2(10), "
			+ FLD_OSFINAL + " VARCHAR2(10), "
			+ FLD_PROXIMAOS + " VARCHAR2(10), "
			+ FLD_CODIMOPR + " INTEGER(5), "
			+ FLD_ESTOQUE + " VARCHAR2(5), "
			+ FLD_UTILIZA_FICHA_APROVACAO_MN + " INTEGER(1), "
			+ FLD_DATA_LIMITE_UTILIZACAO + " VARCHAR2(10), "
			+ FLD_VERSAO_LIMITE_ACESSO_ATUAL + " INTEGER(3), "
			+ FLD_VERSAO_LIMITE_ACESSO_TOTAL + " INTEGER(3), "
			+ FLD_VERSAO_APP_WS + " VARCHAR2(20), "
			+ FLD_FILIAL + " VARCHAR2(5) );";

	/**
	 * Coluna FILIAL nas bases criadas antes dela.
	 */
	public static final String SCRIPT_TAB_CONFIGURACAO_IMEI_ADD_COLUMN_FILIAL =
			"ALTER TABLE " + TBL_CONFIGURACAO_IMEI + " ADD " + FLD_FILIAL + " VARCHAR2(5)";

	private static final String[] COLUNAS = {FLD_IMEI, FLD_COLETOR, FLD_ABREOS, FLD_OSINICIAL, FLD_OSFINAL,
			FLD_PROXIMAOS, FLD_CODIMOPR, FLD_ESTOQUE, FLD_UTILIZA_FICHA_APROVACAO_MN, FLD_DATA_LIMITE_UTILIZACAO,
			FLD_VERSAO_LIMITE_ACESSO_ATUAL, FLD_VERSAO_LIMITE_ACESSO_TOTAL, FLD_VERSAO_APP_WS, FLD_FILIAL};

	private boolean sincronismoForUpdateDBConfiguracao = false;

	public TabConfigIMEI(DBSqlDDL dbSqlDDL) {
		super(dbSqlDDL, TBL_CONFIGURACAO_IMEI, COLUNAS);
	}

	/**
	 * @param atualiza true para copiar todos os valores recebidos para a configuracao local
	 */
	public void setSincronismoForUpdateDBConfiguracao(boolean atualiza) {
		this.sincronismoForUpdateDBConfiguracao = atualiza;
	}

	/**
	 * Grava a configuracao recebida e a passa para a configuracao local, numa transacao.
	 */
	@Override
	public void atualizaTabela(Context contexto, String json) throws Exception {
		try {
			conexao.startTransaction();
			if (possuiDados(json)) {
				sql.delete(tabela, null, null);
				inserirJson(contexto, json);
				atualizaDBConfiguracao(contexto);
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			throw erroAtualizacao(contexto, tabela, e);
		} finally {
			conexao.endTransaction();
		}
	}

	private void atualizaDBConfiguracao(Context contexto) throws Exception {
		HashMap<String, String> recebido = new HashMap<String, String>();
		Cursor cursor = null;
		try {
			cursor = sql.query(tabela, COLUNAS, null, null, null, null, null, "1");
			if (cursor == null || !cursor.moveToFirst()) {
				return;
			}
			for (int i = 0; i < COLUNAS.length; i++) {
				if (!cursor.isNull(i) && !cursor.getString(i).trim().isEmpty()) {
					recebido.put(COLUNAS[i], cursor.getString(i).trim());
				}
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		ContentValues cv = new ContentValues();
		DBConfiguracao dbConfiguracao = new DBConfiguracao(conexao);
		if (sincronismoForUpdateDBConfiguracao) {
			for (String coluna : recebido.keySet()) {
				if (!coluna.equals(FLD_PROXIMAOS)) {
					cv.put(coluna, recebido.get(coluna));
				}
			}
			String proximaOS = getProximaOS(dbConfiguracao.getProximaOS(), recebido);
			if (proximaOS != null) {
				cv.put(FLD_PROXIMAOS, proximaOS);
			}
		} else {
			if (recebido.containsKey(FLD_IMEI)) {
				cv.put(FLD_IMEI, recebido.get(FLD_IMEI));
			}
			if (recebido.containsKey(FLD_COLETOR)) {
				cv.put(FLD_COLETOR, recebido.get(FLD_COLETOR));
			}
		}
		if (cv.size() > 0) {
			dbConfiguracao.atualizar(contexto, cv, null, null);
		}
	}

	/**
	 * Proxima OS local: mantida quando esta dentro da faixa recebida (ou logo apos o fim: faixa
	 * esgotada); senao a proxima recebida ou o inicio da faixa.
	 *
	 * @return o novo valor, ou null para manter o atual
	 */
	private static String getProximaOS(String atual, HashMap<String, String> recebido) {
		Long inicio = toLong(recebido.get(FLD_OSINICIAL));
		Long fim = toLong(recebido.get(FLD_OSFINAL));
		Long proxima = toLong(atual);
		if (inicio == null || fim == null) {
			return null;
		}
		if (proxima != null && proxima >= inicio && proxima <= fim + 1) {
			return null;
		}
		Long proximaRecebida = toLong(recebido.get(FLD_PROXIMAOS));
		if (proximaRecebida != null && proximaRecebida >= inicio && proximaRecebida <= fim) {
			return recebido.get(FLD_PROXIMAOS);
		}
		return recebido.get(FLD_OSINICIAL);
	}

	private static Long toLong(String valor) {
		try {
			return valor == null ? null : Long.valueOf(valor.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * valores[0] = IMEI.
	 */
	@Override
	public boolean consistencia(Context contexto, String[] valores) throws Exception {
		return consistencia(contexto, new String[]{FLD_IMEI}, valores, R.string.G_C016);
	}

	/**
	 * Coletor do aparelho: R.integer.CAMPO = IMEI.
	 */
	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String imei = parametros.getInfo(R.integer.CAMPO);
		return imei == null ? "" : getDescricao(tabela, new String[]{FLD_IMEI}, FLD_COLETOR, new String[]{imei});
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) {
		return pesquisaCodigoDescricao(FLD_IMEI, FLD_COLETOR, tipo, operador, ordenacao, parametros);
	}
}
