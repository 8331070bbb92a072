package br.com.selsaren.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.gui.consulta.DadosAssinaturaConsulta;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.gui.consulta.DadosFotoConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;

/**
 * Base das tabelas de fichas capturadas no aparelho (cabecalhos e itens).
 * <p>
 * Colunas padrao: ENVIO/VALIDA (situacao de transmissao e de validacao: 0 = pendente, 1 =
 * enviada/validada) e as de GPS. Datas sao guardadas como texto dd/MM/yyyy e horas como HH:mm.
 * <p>
 * Transmissao: o modo (tipo de envio) 0 = envio normal e 4 = pendencias leem as linhas com
 * ENVIO = 0; os modos 1 e 2 (validacao) leem as ja enviadas (ENVIO = 1), e o modo 2 exige ainda
 * VALIDA = 0. Cada linha vira um registro por {@link #recuperaRegistroTransmissao(int, Cursor)}.
 * <p>
 * Os ganchos de consulta (DBConsulta) tem aqui um comportamento padrao (sem dados), de modo que
 * cada ficha sobrescreve so o que usa.
 */
public abstract class DBTab implements Parcelable {

	public static final String FLD_ENVIO = "ENVIO";
	public static final String FLD_VALIDA = "VALIDA";

	public static final String FLD_GPS_DATA = "GPS_DATA";
	public static final String FLD_GPS_HORA = "GPS_HORA";
	public static final String FLD_GPS_LATITUDE = "GPS_LATITUDE";
	public static final String FLD_GPS_LONGITUDE = "GPS_LONGITUDE";
	public static final String FLD_GPS_PROVEDOR = "GPS_PROVEDOR";
	public static final String FLD_GPS_PRECISAO = "GPS_PRECISAO";

	/** Definicao (DDL) das colunas de situacao; deve ser a ultima do script ou seguida de virgula. */
	public static final String DEFINICAO_COLUNAS_ENVIO = FLD_ENVIO + " INTEGER(1) DEFAULT 0, " + FLD_VALIDA + " INTEGER(1) DEFAULT 0";

	/** Definicao (DDL) das colunas de GPS; deve ser a ultima do script ou seguida de virgula. */
	public static final String DEFINICAO_COLUNAS_GPS = FLD_GPS_DATA + " VARCHAR2(10), " + FLD_GPS_HORA + " VARCHAR2(8), "
			+ FLD_GPS_LATITUDE + " VARCHAR2(20), " + FLD_GPS_LONGITUDE + " VARCHAR2(20), "
			+ FLD_GPS_PROVEDOR + " VARCHAR2(20), " + FLD_GPS_PRECISAO + " VARCHAR2(10)";

	/** Situacao de transmissao: pendente. */
	public static final String STATUS_PENDENTE = "0";
	/** Situacao de transmissao: enviada (ou validada). */
	public static final String STATUS_ENVIADO = "1";

	protected DBConnection conexao;
	protected DBSqlDML sql;
	protected String tabela;
	protected String[] colunas;

	/** Clausula where montada pelas consultas (configuraFiltroData, configuraFiltroStatusEnvio). */
	protected StringBuffer whereFilter = new StringBuffer();
	/** Valores dos "?" de whereFilter, na mesma ordem. */
	protected ArrayList<String> whereValues = new ArrayList<String>();

	/**
	 * @param conexao conexao do modulo
	 * @param tabela nome da tabela
	 * @param colunas colunas lidas nas consultas (nulo = todas)
	 */
	public DBTab(DBConnection conexao, String tabela, String[] colunas) {
		this.conexao = conexao;
		this.sql = new DBSqlDML(conexao);
		this.tabela = tabela;
		this.colunas = colunas;
	}

	/**
	 * Recria a tabela a partir de um Parcel (nome e colunas); a conexao e a do banco em uso.
	 */
	protected DBTab(Parcel in) {
		this.tabela = in.readString();
		this.colunas = in.createStringArray();
		this.conexao = DBConnection.getInstanceAtual();
		this.sql = conexao != null ? new DBSqlDML(conexao) : null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tabela);
		dest.writeStringArray(colunas);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// =====================================================================================
	// Ganchos de gravacao e transmissao (sobrescritos pelas fichas)
	// =====================================================================================

	/**
	 * Monta a linha do cabecalho a partir dos campos da ficha.
	 */
	public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location) throws Exception {
		return null;
	}

	/**
	 * Monta a linha de um item (chave = id do campo, valor = texto capturado) do documento.
	 */
	public ContentValues getContentValues(long documento, Hashtable<String, String> dados) {
		return null;
	}

	/**
	 * Registro de transmissao da linha corrente do cursor, conforme o modo de envio.
	 */
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
		return null;
	}

	/**
	 * Estrutura com todos os registros desta tabela a transmitir no modo informado (null quando
	 * nao ha nenhum). Padrao: {@link #getEstruturaFichaTransmissao(int)}.
	 */
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {
		return getEstruturaFichaTransmissao(tipoTransmissao);
	}

	/**
	 * Posicoes (em COLUNAS) dos campos que identificam a ficha na validacao; null = nenhum.
	 */
	public int[] recuperaSequenciaCamposValidacao() {
		return null;
	}

	/**
	 * Documentos (chave do cabecalho) que tem itens a transmitir no modo informado.
	 */
	protected ArrayList<String> recuperaDocumentoEnvio(int tipoTransmissao) {
		return null;
	}

	/**
	 * Documentos (chave do cabecalho) cujos itens ja foram todos enviados.
	 */
	protected ArrayList<String> recuperaDocumentoExclusaoDBFilho() {
		return null;
	}

	/**
	 * Registros (vetores) dos itens do documento no modo informado.
	 */
	protected ArrayList<Vector<?>> recuperaItemTransmissao(String documento, int tipoTransmissao) {
		return null;
	}

	/**
	 * Quantidade de itens do documento.
	 */
	protected int getQtdItemTransmissao(String documento) {
		return 0;
	}

	/**
	 * Elimina os registros transmitidos mais antigos que a quantidade de dias informada.
	 */
	public void eliminarRegistrosAntigos(int qtdDias) throws Exception {
	}

	/**
	 * Apaga todos os registros da tabela (e dos itens, quando houver).
	 */
	public void limparDataBase(Context context) throws Exception {
		limparDB(context, true);
	}

	// =====================================================================================
	// Operacoes sobre a tabela
	// =====================================================================================

	/**
	 * Insere a linha na tabela.
	 *
	 * @return id (rowid) da linha inserida ou -1 em caso de erro
	 */
	public long inserir(ContentValues valores) {
		return sql.insert(tabela, null, valores);
	}

	/**
	 * @return quantidade de linhas alteradas
	 */
	public int atualizar(ContentValues valores, String where, String[] whereArgs) {
		return sql.update(tabela, valores, where, whereArgs);
	}

	/**
	 * Altera as linhas e lanca excecao quando nenhuma linha foi alterada.
	 */
	public void atualizar(Context context, ContentValues valores, String where, String[] whereArgs) throws Exception {
		if (sql.update(tabela, valores, where, whereArgs) <= 0) {
			throw new Exception("Nenhum registro alterado em " + tabela);
		}
	}

	/**
	 * @return quantidade de linhas excluidas
	 */
	public int excluir(String where, String[] whereArgs) {
		return sql.delete(tabela, where, whereArgs);
	}

	/**
	 * Exclui as linhas da clausula.
	 *
	 * @param transacao true para excluir dentro de uma transacao propria
	 */
	public void apagaDados(String where, String[] whereArgs, boolean transacao) {
		if (transacao) {
			conexao.startTransaction();
		}
		try {
			sql.delete(tabela, where, whereArgs);
			if (transacao) {
				conexao.commitTransaction();
			}
		} finally {
			if (transacao) {
				conexao.endTransaction();
			}
		}
	}

	public Cursor consultar(String where, String[] whereArgs) {
		return consultar(where, whereArgs, null);
	}

	public Cursor consultar(String where, String[] whereArgs, String orderBy) {
		return sql.query(tabela, colunas, where, whereArgs, null, null, orderBy);
	}

	public Cursor consultar(boolean distinct, String[] colunasConsulta, String where, String[] whereArgs, String orderBy) {
		return sql.query(distinct, tabela, colunasConsulta, where, whereArgs, null, null, orderBy);
	}

	/**
	 * Consulta livre (a tabela pode ser uma juncao, ex.: "A a, B b").
	 */
	public Cursor consultar(String tabelas, String[] colunasConsulta, String where, String[] whereArgs, String groupBy, String having, String orderBy) {
		return sql.query(tabelas, colunasConsulta, where, whereArgs, groupBy, having, orderBy);
	}

	/**
	 * @return quantidade de linhas que atendem a clausula
	 */
	public int getQtdReg(String where, String[] whereArgs) {
		Cursor c = sql.query(tabela, new String[] { "COUNT(*)" }, where, whereArgs, null, null, null);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/**
	 * Inclui o valor na linha; texto nulo ou vazio grava NULL.
	 */
	public void configureContentValue(ContentValues valores, String campo, String valor) {
		if (valor == null || valor.trim().isEmpty()) {
			valores.putNull(campo);
		} else {
			valores.put(campo, valor.trim());
		}
	}

	/**
	 * Inclui as colunas de GPS da localizacao (data dd/MM/yyyy, hora HH:mm:ss da leitura); sem
	 * localizacao as colunas ficam NULL.
	 */
	public void configureGPSContentValue(ContentValues valores, Location location) {
		if (location == null) {
			valores.putNull(FLD_GPS_DATA);
			valores.putNull(FLD_GPS_HORA);
			valores.putNull(FLD_GPS_LATITUDE);
			valores.putNull(FLD_GPS_LONGITUDE);
			valores.putNull(FLD_GPS_PROVEDOR);
			valores.putNull(FLD_GPS_PRECISAO);
			return;
		}
		java.util.Date momento = new java.util.Date(location.getTime() > 0 ? location.getTime() : System.currentTimeMillis());
		valores.put(FLD_GPS_DATA, DataHora.formataData(momento));
		valores.put(FLD_GPS_HORA, DataHora.formataHora(momento, true));
		valores.put(FLD_GPS_LATITUDE, String.valueOf(location.getLatitude()));
		valores.put(FLD_GPS_LONGITUDE, String.valueOf(location.getLongitude()));
		valores.put(FLD_GPS_PROVEDOR, location.getProvider());
		valores.put(FLD_GPS_PRECISAO, location.hasAccuracy() ? String.valueOf(Math.round(location.getAccuracy())) : null);
	}

	/**
	 * @return o texto, ou "0" quando nulo ou vazio (campos numericos da transmissao)
	 */
	public String configuraString(String valor) {
		return (valor == null || valor.trim().isEmpty()) ? "0" : valor;
	}

	/**
	 * @return o texto, ou "" quando nulo (campos de texto/data da transmissao)
	 */
	public String configuraStringVazia(String valor) {
		return valor == null ? "" : valor;
	}

	// =====================================================================================
	// Transmissao
	// =====================================================================================

	/**
	 * Valor de ENVIO lido em cada modo de transmissao: modos 0 (envio) e 4 (pendencias) leem as
	 * pendentes ("0"); modos 1 e 2 (validacao) leem as ja enviadas ("1").
	 */
	public String getStatusTransmissao(int tipoTransmissao) {
		return (tipoTransmissao == 1 || tipoTransmissao == 2) ? STATUS_ENVIADO : STATUS_PENDENTE;
	}

	/**
	 * Clausula de situacao do modo (ENVIO = ? e, no modo 2, VALIDA = 0).
	 */
	private String whereStatus(int tipoTransmissao) {
		String where = FLD_ENVIO + " = ?";
		if (tipoTransmissao == 2) {
			where += " AND " + FLD_VALIDA + " = 0";
		}
		return where;
	}

	/**
	 * Estrutura de transmissao de uma tabela com ENVIO propria: um registro por linha na
	 * situacao do modo, montado por recuperaRegistroTransmissao.
	 *
	 * @return estrutura, ou null quando nao ha registros
	 */
	public EstruturaFichaTransmissao getEstruturaFichaTransmissao(int tipoTransmissao) {
		EstruturaFichaTransmissao estrutura = null;
		Cursor cursor = sql.query(tabela, null, whereStatus(tipoTransmissao),
				new String[] { getStatusTransmissao(tipoTransmissao) }, null, null, "ROWID");
		try {
			while (cursor.moveToNext()) {
				RegistroTransmissao registro = recuperaRegistroTransmissao(tipoTransmissao, cursor);
				if (registro == null || registro.getRegistro() == null) {
					continue;
				}
				if (estrutura == null) {
					estrutura = new EstruturaFichaTransmissao();
				}
				estrutura.addRegistro(registro.getTipoFicha(), registro.getDoc(), semNulos(registro.getRegistro()));
			}
		} finally {
			cursor.close();
		}
		return estrutura;
	}

	/**
	 * Estrutura de transmissao de cabecalho com itens: para cada cabecalho cujo documento tem
	 * itens na situacao do modo, um registro por item, com os campos do cabecalho
	 * (recuperaRegistroTransmissao deste) seguidos dos do item (recuperaItemTransmissao do
	 * filho, sem o primeiro elemento, que e a chave do item). O tipo de ficha e o do cabecalho.
	 *
	 * @param filho tabela de itens
	 * @param campoChave coluna do documento nos itens: o id da linha do cabecalho (o que inserir
	 *        devolveu a gravacao); no cabecalho e a chave primaria, salvo no lastro (ID)
	 * @return estrutura, ou null quando nao ha registros
	 */
	public EstruturaFichaTransmissao getEstruturaFichaTransmissaoPaiFilho(int tipoTransmissao, DBTab filho, String campoChave) {
		ArrayList<String> documentos = filho.recuperaDocumentoEnvio(tipoTransmissao);
		if (documentos == null || documentos.isEmpty()) {
			return null;
		}
		HashSet<String> pendentes = new HashSet<String>(documentos);
		EstruturaFichaTransmissao estrutura = null;
		Cursor cursor = sql.query(tabela, new String[] { "*", "rowid AS ROWID_PAI" }, null, null, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				String documento = cursor.getString(cursor.getColumnIndexOrThrow("ROWID_PAI"));
				if (documento == null || !pendentes.contains(documento)) {
					continue;
				}
				RegistroTransmissao cabecalho = recuperaRegistroTransmissao(tipoTransmissao, cursor);
				if (cabecalho == null || cabecalho.getRegistro() == null) {
					continue;
				}
				ArrayList<Vector<?>> itens = filho.recuperaItemTransmissao(documento, tipoTransmissao);
				if (itens == null) {
					continue;
				}
				for (Vector<?> item : itens) {
					if (item == null || item.isEmpty()) {
						continue;
					}
					Vector<Object> registro = new Vector<Object>(cabecalho.getRegistro());
					for (int i = 1; i < item.size(); i++) {
						registro.addElement(item.get(i));
					}
					if (estrutura == null) {
						estrutura = new EstruturaFichaTransmissao();
					}
					estrutura.addRegistro(cabecalho.getTipoFicha(), String.valueOf(item.get(0)), semNulos(registro));
				}
			}
		} finally {
			cursor.close();
		}
		return estrutura;
	}

	/**
	 * Documentos distintos (coluna campoChave) com linhas na situacao do modo.
	 */
	public ArrayList<String> getDocumentoEnvio(int tipoTransmissao, String campoChave) {
		ArrayList<String> lista = new ArrayList<String>();
		Cursor cursor = sql.query(true, tabela, new String[] { campoChave }, whereStatus(tipoTransmissao),
				new String[] { getStatusTransmissao(tipoTransmissao) }, null, null, campoChave, null);
		try {
			while (cursor.moveToNext()) {
				lista.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return lista;
	}

	/**
	 * Registros (vetores de recuperaRegistroTransmissao) das linhas do documento na situacao do
	 * modo; o primeiro elemento de cada vetor e a chave da linha.
	 */
	public ArrayList<Vector<?>> getItemTransmissao(String campoChave, String documento, int tipoTransmissao) {
		ArrayList<Vector<?>> lista = new ArrayList<Vector<?>>();
		Cursor cursor = sql.query(tabela, null, campoChave + " = ? AND " + whereStatus(tipoTransmissao),
				new String[] { documento, getStatusTransmissao(tipoTransmissao) }, null, null, "ROWID");
		try {
			while (cursor.moveToNext()) {
				RegistroTransmissao registro = recuperaRegistroTransmissao(tipoTransmissao, cursor);
				if (registro != null && registro.getRegistro() != null) {
					lista.add(registro.getRegistro());
				}
			}
		} finally {
			cursor.close();
		}
		return lista;
	}

	/**
	 * Documentos (coluna campoChave) cujos itens estao todos enviados (nenhum com ENVIO pendente).
	 */
	public ArrayList<String> recuperaDocumentoExclusaoDBFilho(String campoChave) {
		ArrayList<String> lista = new ArrayList<String>();
		Cursor cursor = sql.query(true, tabela, new String[] { campoChave },
				campoChave + " NOT IN (SELECT " + campoChave + " FROM " + tabela + " WHERE " + FLD_ENVIO
						+ " IS NULL OR " + FLD_ENVIO + " <> ?)",
				new String[] { STATUS_ENVIADO }, null, null, campoChave, null);
		try {
			while (cursor.moveToNext()) {
				lista.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return lista;
	}

	private static Vector<Object> semNulos(Vector<?> origem) {
		Vector<Object> v = new Vector<Object>(origem);
		for (int i = 0; i < v.size(); i++) {
			if (v.get(i) == null) {
				v.set(i, "0");
			}
		}
		return v;
	}

	// =====================================================================================
	// Limpeza e eliminacao de registros antigos
	// =====================================================================================

	/**
	 * Apaga todas as linhas desta tabela.
	 *
	 * @param transacao true para apagar em uma transacao propria (tabelas avulsas); false quando
	 *            a limpeza faz parte de outra (itens apagados junto com o cabecalho)
	 */
	public void limparDB(Context context, boolean transacao) throws Exception {
		apagaDados(null, null, transacao);
	}

	/**
	 * Apaga, em uma unica transacao, os itens (limparDataBase de cada filho) e o cabecalho.
	 */
	public void limparDataBase(Context context, DBConnection conexaoTransacao, DBTab pai, DBTab[] filhos) throws Exception {
		conexaoTransacao.startTransaction();
		try {
			if (filhos != null) {
				for (DBTab filho : filhos) {
					filho.limparDB(context, false);
				}
			}
			pai.limparDB(context, false);
			conexaoTransacao.commitTransaction();
		} finally {
			conexaoTransacao.endTransaction();
		}
	}

	/**
	 * Elimina as linhas desta tabela (com ENVIO propria) ja enviadas cuja data tem mais de qtdDias
	 * dias (diferenca estritamente maior).
	 *
	 * @param campoChave coluna chave da linha
	 * @param campoData coluna da data (dd/MM/yyyy)
	 */
	public void eliminarRegistrosAntigos(int qtdDias, String campoChave, String campoData) throws Exception {
		ArrayList<String> chaves = new ArrayList<String>();
		String hoje = DataHora.getDataAtual();
		Cursor cursor = sql.query(tabela, new String[] { campoChave, campoData }, FLD_ENVIO + " = ?",
				new String[] { STATUS_ENVIADO }, null, null, null);
		try {
			while (cursor.moveToNext()) {
				if (isAntigo(hoje, cursor.getString(1), qtdDias)) {
					chaves.add(cursor.getString(0));
				}
			}
		} finally {
			cursor.close();
		}
		conexao.startTransaction();
		try {
			for (String chave : chaves) {
				sql.delete(tabela, campoChave + " = ?", new String[] { chave });
			}
			conexao.commitTransaction();
		} finally {
			conexao.endTransaction();
		}
	}

	/**
	 * Elimina os cabecalhos cuja data tem mais de qtdDias dias e cujos itens ja foram todos
	 * enviados, junto com esses itens, em uma transacao.
	 *
	 * @param campoChave coluna do documento (cabecalho e itens)
	 * @param campoData coluna da data do cabecalho (dd/MM/yyyy)
	 */
	public void eliminarRegistrosAntigosPaiFilho(int qtdDias, DBConnection conexaoTransacao, DBTab pai, DBTab filho,
			String campoChave, String campoData) throws Exception {
		ArrayList<String> enviados = filho.recuperaDocumentoExclusaoDBFilho();
		if (enviados == null) {
			enviados = filho.recuperaDocumentoExclusaoDBFilho(campoChave);
		}
		HashSet<String> podeExcluir = new HashSet<String>(enviados);
		ArrayList<String> documentos = new ArrayList<String>();
		String hoje = DataHora.getDataAtual();
		Cursor cursor = pai.sql.query(pai.tabela, new String[] { campoChave, campoData }, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				String documento = cursor.getString(0);
				if (documento != null && podeExcluir.contains(documento) && isAntigo(hoje, cursor.getString(1), qtdDias)) {
					documentos.add(documento);
				}
			}
		} finally {
			cursor.close();
		}
		conexaoTransacao.startTransaction();
		try {
			for (String documento : documentos) {
				filho.sql.delete(filho.tabela, campoChave + " = ?", new String[] { documento });
				pai.sql.delete(pai.tabela, campoChave + " = ?", new String[] { documento });
			}
			conexaoTransacao.commitTransaction();
		} finally {
			conexaoTransacao.endTransaction();
		}
	}

	private static boolean isAntigo(String hoje, String data, int qtdDias) {
		if (data == null || data.trim().isEmpty()) {
			return false;
		}
		try {
			return DataHora.diferencaEntreDatas(hoje, data) > qtdDias;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	// =====================================================================================
	// Consulta local (filtros e montagem dos dados)
	// =====================================================================================

	/**
	 * Expressao SQL que converte a coluna dd/MM/yyyy em yyyyMMdd (comparavel como texto).
	 */
	private static String dataComparavel(String campo) {
		return "(SUBSTR(" + campo + ",7,4) || SUBSTR(" + campo + ",4,2) || SUBSTR(" + campo + ",1,2))";
	}

	private static String dataParametro(String data) {
		String d = DataHora.formataData(data);
		return d.substring(6, 10) + d.substring(3, 5) + d.substring(0, 2);
	}

	/**
	 * Acrescenta o filtro de data a clausula (sempre com uma condicao, "1 = 1" sem filtro de
	 * data, para que os filtros seguintes comecem com " AND ").
	 *
	 * @param tipoData FiltrosSelecionados.TIPO_DATA_* ("0" todas, "1" periodo, "2" hoje)
	 */
	public void configuraFiltroData(Context context, StringBuilder where, List<String> valores, String campo,
			String tipoData, String dataInicial, String dataFinal) {
		if (FiltrosSelecionados.TIPO_DATA_PERIODO.equals(tipoData)) {
			boolean temInicial = dataInicial != null && !dataInicial.trim().isEmpty();
			boolean temFinal = dataFinal != null && !dataFinal.trim().isEmpty();
			if (temInicial || temFinal) {
				StringBuilder condicao = new StringBuilder();
				if (temInicial) {
					condicao.append(dataComparavel(campo)).append(" >= ?");
					valores.add(dataParametro(dataInicial));
				}
				if (temFinal) {
					if (condicao.length() > 0) {
						condicao.append(" AND ");
					}
					condicao.append(dataComparavel(campo)).append(" <= ?");
					valores.add(dataParametro(dataFinal));
				}
				where.append(" ").append(condicao).append(" ");
				return;
			}
		} else if (FiltrosSelecionados.TIPO_DATA_HOJE.equals(tipoData)) {
			where.append(" ").append(campo).append(" = ? ");
			valores.add(DataHora.getDataAtual());
			return;
		}
		where.append(" 1 = 1 ");
	}

	/**
	 * Acrescenta o filtro de data a whereFilter/whereValues.
	 */
	public void configuraFiltroData(Context context, String campo, String tipoData, String dataInicial, String dataFinal) {
		StringBuilder where = new StringBuilder();
		configuraFiltroData(context, where, whereValues, campo, tipoData, dataInicial, dataFinal);
		whereFilter.append(where);
	}

	/**
	 * Acrescenta a whereFilter o filtro de situacao de envio.
	 *
	 * @param situacao FiltrosSelecionados.SITUACAO_* ("0" todas, "1" enviadas, "2" nao enviadas)
	 */
	public void configuraFiltroStatusEnvio(Context context, String campoEnvio, String situacao) {
		if (FiltrosSelecionados.SITUACAO_ENVIADAS.equals(situacao)) {
			whereFilter.append(" AND ").append(campoEnvio).append(" = ? ");
			whereValues.add(STATUS_ENVIADO);
		} else if (FiltrosSelecionados.SITUACAO_NAO_ENVIADAS.equals(situacao)) {
			whereFilter.append(" AND (").append(campoEnvio).append(" IS NULL OR ").append(campoEnvio).append(" <> ?) ");
			whereValues.add(STATUS_ENVIADO);
		}
	}

	/**
	 * Executa a consulta e monta um DadosConsulta por linha; cada coluna passa antes por
	 * customizaDadosConsulta (que pode grava-la de outra forma) e, se nao tratada, vai como esta.
	 *
	 * @param colunasConsulta colunas (ex.: "TABELA.*")
	 * @param tabelas tabela ou juncao
	 * @param ordenacao coluna de ordenacao (vazia = sem ordem)
	 */
	public ArrayList<DadosConsulta> configuraDadosConsulta(Context context, String[] colunasConsulta, String tabelas,
			String where, String[] whereArgs, String ordenacao) {
		ArrayList<DadosConsulta> lista = new ArrayList<DadosConsulta>();
		String ordem = (ordenacao == null || ordenacao.trim().isEmpty()) ? null : ordenacao;
		Cursor cursor = sql.query(tabelas, colunasConsulta, where, whereArgs, null, null, ordem);
		try {
			String[] nomes = cursor.getColumnNames();
			while (cursor.moveToNext()) {
				DadosConsulta dados = new DadosConsulta();
				for (int i = 0; i < nomes.length; i++) {
					String valor = cursor.isNull(i) ? "" : cursor.getString(i);
					if (!customizaDadosConsulta(context, dados, nomes[i], valor)) {
						dados.put(nomes[i], valor);
					}
				}
				lista.add(dados);
			}
		} finally {
			cursor.close();
		}
		return lista;
	}

	/**
	 * Monta as fichas do mapa: uma por linha com latitude/longitude validas.
	 *
	 * @param tituloFicha tipo da ficha (titulo do marcador)
	 * @param colunasConsulta colunas lidas (devem incluir as usadas abaixo e as de GPS)
	 * @param tabelas tabela ou juncao
	 * @param campoId coluna que identifica o marcador (tambem a ordenacao)
	 * @param rotulos rotulos das linhas de informacao (chave, grupo1, grupo2, grupo3); nulo = sem linha
	 * @param campoChave coluna exibida na primeira linha
	 * @param camposDataHora grupo1: data e hora da ficha (unidos por " ")
	 * @param campos2 grupo2 (unidos por "-"), pode ser nulo
	 * @param campos3 grupo3 (unidos por "-"), pode ser nulo
	 * @param marcador cor do marcador (FichaGPS.C_MARKER_*)
	 */
	public List<FichaGPS> configuraFichasGPS(String tituloFicha, String[] colunasConsulta, String tabelas, String where,
			String[] whereArgs, String campoId, String[] rotulos, String campoChave, String[] camposDataHora,
			String[] campos2, String[] campos3, float marcador) {
		List<FichaGPS> fichas = new ArrayList<FichaGPS>();
		Cursor cursor = sql.query(tabelas, colunasConsulta, where, whereArgs, null, null, campoId);
		try {
			while (cursor.moveToNext()) {
				double latitude;
				double longitude;
				try {
					latitude = Double.parseDouble(valor(cursor, FLD_GPS_LATITUDE));
					longitude = Double.parseDouble(valor(cursor, FLD_GPS_LONGITUDE));
				} catch (Exception e) {
					continue;
				}
				if (latitude == 0 && longitude == 0) {
					continue;
				}
				String data = camposDataHora != null && camposDataHora.length > 0 ? valor(cursor, camposDataHora[0]) : "";
				String hora = camposDataHora != null && camposDataHora.length > 1 ? valor(cursor, camposDataHora[1]) : "";

				String[][] grupos = { { campoChave }, camposDataHora, campos2, campos3 };
				String[] separadores = { "", " ", "-", "-" };
				StringBuilder informacao = new StringBuilder();
				for (int g = 0; g < grupos.length; g++) {
					if (rotulos == null || g >= rotulos.length || rotulos[g] == null || grupos[g] == null) {
						continue;
					}
					StringBuilder linha = new StringBuilder();
					for (String campo : grupos[g]) {
						if (linha.length() > 0) {
							linha.append(separadores[g]);
						}
						linha.append(valor(cursor, campo));
					}
					if (informacao.length() > 0) {
						informacao.append('\n');
					}
					informacao.append(rotulos[g]).append(": ").append(linha);
				}
				fichas.add(new FichaGPS(tituloFicha, valor(cursor, campoId), latitude, longitude, data, hora,
						informacao.toString(), marcador));
			}
		} finally {
			cursor.close();
		}
		return fichas;
	}

	private static String valor(Cursor cursor, String coluna) {
		int i = cursor.getColumnIndex(coluna);
		if (i < 0 || cursor.isNull(i)) {
			return "";
		}
		return cursor.getString(i);
	}

	// =====================================================================================
	// Ganchos de consulta (DBConsulta / DBConsultaComItens): padrao sem dados
	// =====================================================================================

	public String getTituloConsulta(Context context) {
		return null;
	}

	public String getLegenda(Context context) {
		return null;
	}

	public int getLayoutCabecalho() {
		return 0;
	}

	public int getVersaoConsulta() {
		return 0;
	}

	public int getMenuConsulta() {
		return 0;
	}

	public int getMenuConsultaItem() {
		return 0;
	}

	public DadosConsulta getCamposExibicao(Context context) {
		return null;
	}

	public DadosConsulta getCamposExibicaoBT(Context context) {
		return getCamposExibicao(context);
	}

	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
		return null;
	}

	public DadosConsulta getCamposOrdenacao(Context context) {
		return null;
	}

	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros) throws Exception {
		return getConsulta(context, filtros.tipoData, filtros.dataInicial, filtros.dataFinal, filtros.situacao,
				filtros.ordenacao, filtros.filtro1, filtros.filtro2);
	}

	public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal,
			String situacao, String ordenacao, String filtro1, String filtro2) throws Exception {
		return new ArrayList<DadosConsulta>();
	}

	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> registros) throws Exception {
		return null;
	}

	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String documento, String envio) throws Exception {
		return null;
	}

	public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacao) throws Exception {
		return new ArrayList<FichaGPS>();
	}

	public boolean customizaDadosConsulta(Context context, DadosConsulta dadosConsulta, String chave, String valor) {
		return false;
	}

	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dadosConsulta) {
		return null;
	}

	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dadosConsulta) {
		return getDetalhes(context, dadosConsulta);
	}

	public String getDocumento(DadosConsulta dadosConsulta) {
		return null;
	}

	public Impressao getImpressao(DadosConsulta dadosConsulta) {
		return null;
	}

	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dadosConsulta) {
		return null;
	}

	public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dadosConsulta) {
		return null;
	}

	public DadosFotoConsulta getDadosFotoConsultaItem(Context context, DadosConsulta dadosConsulta) {
		return null;
	}

	public View getViewItemPersonalizada(Context context, DadosConsulta dadosConsulta) {
		return null;
	}

	public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int itemId) {
		return false;
	}

	public int getFieldIDFiltro1() {
		return 0;
	}

	public int getFieldIDFiltro2() {
		return 0;
	}

	public String getFieldNameFiltro1() {
		return null;
	}

	public String getFieldNameFiltro2() {
		return null;
	}

	public String getTitleFiltro1(Context context) {
		return null;
	}

	public String getTitleFiltro2(Context context) {
		return null;
	}

	public String getDescricaoFiltro1(String filtro) {
		return null;
	}

	public String getDescricaoFiltro2(String filtro) {
		return null;
	}

	public void consisteFiltro1(Context context, String filtro) throws Exception {
	}

	public void consisteFiltro2(Context context, String filtro) throws Exception {
	}

	// =====================================================================================

	/**
	 * Registro de transmissao: tipo da ficha, chave (documento ou id) e os campos na ordem do
	 * envio.
	 */
	public static class RegistroTransmissao {

		private final String tipoFicha;
		private final String doc;
		private final Vector<Object> registro;

		@SuppressWarnings("unchecked")
		public RegistroTransmissao(String tipoFicha, String doc, Vector<?> registro) {
			this.tipoFicha = tipoFicha;
			this.doc = doc;
			this.registro = (Vector<Object>) registro;
		}

		public String getTipoFicha() {
			return tipoFicha;
		}

		public String getDoc() {
			return doc;
		}

		public Vector<Object> getRegistro() {
			return registro;
		}
	}
}
