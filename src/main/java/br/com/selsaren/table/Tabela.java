package br.com.selsaren.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.database.DBSqlDML;
import br.com.selsaren.model.TabelaCodigoDescricao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Base das tabelas de cadastro (referencia) recebidas do servidor no sincronismo.
 * <p>
 * Cada tabela informa o nome e as colunas (na ordem em que os valores de {@link #getContent}
 * sao gravados). O sincronismo chama {@link #atualizaTabela(Context, String)} com o JSON
 * recebido; a tela de cadastro usa {@link #pesquisa}, {@link #getDescricao(ParametrosPesquisa)}
 * e {@link #consistencia(Context, String[])} nos campos ligados a tabela.
 * <p>
 * Conteudo de sincronismo iniciado por '#' e mensagem do servidor (sem dados).
 * <p>
 * Pesquisa (parametros de {@link #pesquisa} e {@link #pesquisaCodigoDescricao}):
 * <ul>
 * <li>tipo: 0 = codigo parecido (LIKE), 1 = descricao parecida (LIKE), 2 ou -1 = codigo exato;</li>
 * <li>operador: 0 = inicia com o valor, outro = contem o valor;</li>
 * <li>ordenacao: 0 = pelo codigo, outro = pela descricao.</li>
 * </ul>
 * O valor pesquisado e o parametro R.integer.CAMPO; sem ele, lista todos os registros.
 * Cada linha do resultado traz "CODIGO" (coluna 0) e "DESCRICAO" (coluna 1).
 */
public abstract class Tabela {

	public static final String CHAVE_CODIGO = "CODIGO";
	public static final String CHAVE_DESCRICAO = "DESCRICAO";

	public static final int C_PESQUISA_CODIGO = 0;
	public static final int C_PESQUISA_DESCRICAO = 1;
	public static final int C_PESQUISA_CODIGO_EXATO = 2;

	protected DBConnection conexao;
	protected DBSqlDML sql;
	protected String tabela;
	protected String[] colunas;

	/**
	 * Tabela sem banco proprio (adaptadores de pesquisa que so usam {@link #configuraLista}).
	 */
	public Tabela() {
	}

	/**
	 * @param dbSqlDDL DDL do banco do modulo
	 * @param tabela nome da tabela
	 * @param colunas colunas, na ordem dos valores de {@link #getContent}
	 */
	public Tabela(DBSqlDDL dbSqlDDL, String tabela, String[] colunas) {
		this.conexao = DBConnection.getInstance(dbSqlDDL);
		this.sql = new DBSqlDML(conexao);
		this.tabela = tabela;
		this.colunas = colunas;
	}

	/**
	 * Atualiza (recarrega) a tabela com o conteudo recebido no sincronismo.
	 * <p>
	 * Padrao: o JSON e uma lista de objetos cujas chaves sao os nomes das colunas (sem
	 * diferenciar maiusculas), por exemplo {@code [{"codigo":1,"descricao":"X"}]}. Os registros
	 * atuais sao excluidos e os recebidos inseridos, numa transacao.
	 */
	public void atualizaTabela(Context contexto, String json) throws Exception {
		try {
			conexao.startTransaction();
			sql.delete(tabela, null, null);
			inserirJson(contexto, json);
			conexao.commitTransaction();
		} catch (Exception e) {
			throw erroAtualizacao(contexto, tabela, e);
		} finally {
			conexao.endTransaction();
		}
	}

	/**
	 * Efetua a consistencia do valor informado (o registro deve existir).
	 *
	 * @return true quando o valor e valido
	 * @throws Exception com a mensagem do erro de consistencia
	 */
	public abstract boolean consistencia(Context contexto, String[] valores) throws Exception;

	/**
	 * @return descricao do registro indicado pelos parametros (R.integer.CAMPO = codigo)
	 */
	public abstract String getDescricao(ParametrosPesquisa parametros);

	/**
	 * Lista os registros para a tela de pesquisa.
	 *
	 * @param tipo 0 codigo, 1 descricao, 2/-1 codigo exato
	 * @param operador 0 inicia com, outro contem
	 * @param ordenacao 0 codigo, outro descricao
	 * @param parametros restricoes da pesquisa
	 */
	public abstract List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) throws Exception;

	/**
	 * Insere os objetos da lista JSON (chaves = colunas, sem diferenciar maiusculas), sem
	 * excluir nada nem abrir transacao. Conteudo nulo, vazio ou iniciado por '#' nao insere.
	 *
	 * @return quantidade de registros inseridos
	 */
	protected int inserirJson(Context contexto, String json) throws Exception {
		if (!possuiDados(json)) {
			return 0;
		}
		JSONArray lista = new JSONArray(json);
		int quantidade = 0;
		for (int i = 0; i < lista.length(); i++) {
			JSONObject objeto = lista.optJSONObject(i);
			if (objeto == null) {
				continue;
			}
			HashMap<String, String> valores = new HashMap<String, String>();
			Iterator<String> chaves = objeto.keys();
			while (chaves.hasNext()) {
				String chave = chaves.next();
				valores.put(chave.toUpperCase(), objeto.isNull(chave) ? null : objeto.get(chave).toString());
			}
			String[] conteudo = new String[colunas.length];
			for (int c = 0; c < colunas.length; c++) {
				conteudo[c] = valores.get(colunas[c].toUpperCase());
			}
			if (sql.insert(tabela, getContent(conteudo)) == -1) {
				throw new Exception(contexto.getString(R.string.G_E015) + " [" + tabela + "]");
			}
			quantidade++;
		}
		return quantidade;
	}

	/**
	 * @return true quando o conteudo do sincronismo traz dados (nao nulo, nao vazio e nao
	 * iniciado por '#')
	 */
	protected static boolean possuiDados(String json) {
		return json != null && !json.trim().isEmpty() && json.charAt(0) != '#';
	}

	/**
	 * Erro de atualizacao no padrao das tabelas: G_E027 ( tabela ) - mensagem.
	 */
	protected static Exception erroAtualizacao(Context contexto, String tabela, Exception e) {
		return new Exception(contexto.getString(R.string.G_E027) + "( " + tabela + " )"
				+ ((e.getMessage() != null) ? " - " + e.getMessage() : "Desconhecido"));
	}

	/**
	 * Recarrega a tabela (desta classe) de codigo e descricao com a lista JSON de
	 * {@link TabelaCodigoDescricao}.
	 */
	public void atualizaTabelaCodigoDescricaoJson(Context contexto, String json) throws Exception {
		atualizaTabelaCodigoDescricao(contexto, tabela, json);
	}

	/**
	 * Recarrega a tabela informada (colunas codigo e descricao, as duas primeiras desta tabela)
	 * com a lista JSON de {@link TabelaCodigoDescricao}: exclui tudo e insere, numa transacao.
	 */
	public void atualizaTabelaCodigoDescricao(Context contexto, String nomeTabela, String json) throws Exception {
		try {
			conexao.startTransaction();
			sql.delete(nomeTabela, null, null);
			if (possuiDados(json)) {
				ArrayList<TabelaCodigoDescricao> lista = new Gson().fromJson(json,
						new TypeToken<ArrayList<TabelaCodigoDescricao>>() {}.getType());
				if (lista != null) {
					for (TabelaCodigoDescricao item : lista) {
						if (item == null) {
							continue;
						}
						ContentValues cv = new ContentValues();
						configureContentValue(cv, colunas[0], item.getCodigo());
						configureContentValue(cv, colunas[1], item.getDescricao());
						if (sql.insert(nomeTabela, cv) == -1) {
							throw new Exception(contexto.getString(R.string.G_E015) + " [" + nomeTabela + "]");
						}
					}
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			throw erroAtualizacao(contexto, nomeTabela, e);
		} finally {
			conexao.endTransaction();
		}
	}

	/**
	 * Consistencia padrao: o registro com as chaves informadas deve existir.
	 *
	 * @param campos colunas chave
	 * @param valores valores das chaves (na ordem das colunas)
	 * @param idNomeTabela id R.string do nome da tabela, para a mensagem
	 * @return true quando existe
	 * @throws Exception quando os valores faltam ou o registro nao existe
	 */
	public boolean consistencia(Context contexto, String[] campos, String[] valores, int idNomeTabela) throws Exception {
		if (valores == null || valores.length < campos.length) {
			throw new Exception(contexto.getString(R.string.G_E004) + ", " + contexto.getString(R.string.G_C016));
		}
		String[] argumentos = new String[campos.length];
		for (int i = 0; i < campos.length; i++) {
			if (valores[i] == null || valores[i].trim().isEmpty()) {
				throw new Exception(contexto.getString(R.string.G_E004) + ", " + contexto.getString(R.string.G_C016));
			}
			argumentos[i] = valores[i].trim();
		}
		Cursor cursor = null;
		try {
			cursor = sql.query(tabela, new String[]{campos[0]}, clausulaChaves(campos), argumentos, null, null, null, "1");
			if (cursor == null || !cursor.moveToFirst()) {
				throw new Exception(contexto.getString(idNomeTabela) + " [" + juntar(argumentos) + "] " + contexto.getString(R.string.G_C019));
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return true;
	}

	/**
	 * Descricao do registro pelas chaves.
	 *
	 * @return a descricao, ou "" quando faltam valores ou o registro nao existe
	 */
	public String getDescricao(String nomeTabela, String[] chaves, String campoDescricao, String[] valores) {
		if (valores == null || valores.length < chaves.length) {
			return "";
		}
		for (int i = 0; i < chaves.length; i++) {
			if (valores[i] == null || valores[i].trim().isEmpty()) {
				return "";
			}
		}
		Cursor cursor = null;
		try {
			cursor = sql.query(nomeTabela, new String[]{campoDescricao}, clausulaChaves(chaves), trim(valores, chaves.length), null, null, null, "1");
			if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			return "";
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return "";
	}

	/**
	 * Pesquisa padrao das tabelas de codigo e descricao (ver parametros na classe).
	 */
	public List<HashMap<String, String>> pesquisaCodigoDescricao(String campoCodigo, String campoDescricao, int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) {
		String where = null;
		String[] argumentos = null;
		String valor = parametros == null ? null : parametros.getInfo(R.integer.CAMPO);

		if (valor != null && !valor.trim().isEmpty()) {
			valor = valor.trim();
			if (tipo == C_PESQUISA_CODIGO_EXATO || tipo == -1) {
				where = campoCodigo + " = ?";
				argumentos = new String[]{valor};
			} else {
				where = ((tipo == C_PESQUISA_CODIGO) ? campoCodigo : campoDescricao) + " LIKE ?";
				argumentos = new String[]{(operador == 0) ? valor + "%" : "%" + valor + "%"};
			}
		}
		String ordem = (ordenacao == 0) ? campoCodigo : campoDescricao;

		return configuraLista(sql.query(true, tabela, new String[]{campoCodigo, campoDescricao}, where, argumentos, null, null, ordem));
	}

	/**
	 * Acrescenta ao filtro de uma pesquisa em mais de uma tabela a condicao do valor pesquisado
	 * (sem ele, nada): codigo exato (tipo 2 ou -1) ou codigo/descricao LIKE, como em
	 * pesquisaCodigoDescricao, mas sem aparar o valor.
	 */
	protected static void filtraCampo(StringBuilder where, List<String> valores, String campo, String colunaCodigo, String colunaDescricao, int tipo, int operador) {
		if (campo == null)
			return;
		if (tipo == C_PESQUISA_CODIGO_EXATO || tipo == -1) {
			where.append(" AND ").append(colunaCodigo).append(" = ? ");
			valores.add(campo);
		} else {
			where.append(" AND ").append((tipo == C_PESQUISA_CODIGO) ? colunaCodigo : colunaDescricao).append(" LIKE ? ");
			valores.add((operador == 0) ? campo + "%" : "%" + campo + "%");
		}
	}

	/**
	 * Converte o cursor na lista da pesquisa: "CODIGO" = coluna 0, "DESCRICAO" = coluna 1 (se
	 * houver). Fecha o cursor.
	 *
	 * @return a lista, ou null quando o cursor e nulo ou ocorre erro na leitura
	 */
	public List<HashMap<String, String>> configuraLista(Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		List<HashMap<String, String>> lista = new ArrayList<HashMap<String, String>>();
		try {
			if (cursor.moveToFirst()) {
				do {
					HashMap<String, String> item = new HashMap<String, String>();
					item.put(CHAVE_CODIGO, cursor.getString(0));
					if (cursor.getColumnCount() > 1) {
						item.put(CHAVE_DESCRICAO, cursor.getString(1));
					}
					lista.add(item);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			lista = null;
		} finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return lista;
	}

	/**
	 * Valores na ordem das colunas da tabela.
	 */
	public ContentValues getContent(String[] valores) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < colunas.length && i < valores.length; i++) {
			configureContentValue(cv, colunas[i], valores[i]);
		}
		return cv;
	}

	public ContentValues getContent(ArrayList<String> valores) {
		return getContent(valores.toArray(new String[valores.size()]));
	}

	/**
	 * Inclui o valor da coluna; nulo ou em branco grava NULL.
	 */
	public void configureContentValue(ContentValues cv, String coluna, String valor) {
		if (valor == null || valor.trim().isEmpty()) {
			cv.putNull(coluna);
		} else {
			cv.put(coluna, valor);
		}
	}

	private static String clausulaChaves(String[] chaves) {
		StringBuilder where = new StringBuilder();
		for (int i = 0; i < chaves.length; i++) {
			if (i > 0) {
				where.append(" AND ");
			}
			where.append(chaves[i]).append(" = ?");
		}
		return where.toString();
	}

	private static String[] trim(String[] valores, int quantidade) {
		String[] retorno = new String[quantidade];
		for (int i = 0; i < quantidade; i++) {
			retorno[i] = valores[i].trim();
		}
		return retorno;
	}

	private static String juntar(String[] valores) {
		StringBuilder texto = new StringBuilder();
		for (int i = 0; i < valores.length; i++) {
			if (i > 0) {
				texto.append(" | ");
			}
			texto.append(valores[i]);
		}
		return texto.toString();
	}
}
