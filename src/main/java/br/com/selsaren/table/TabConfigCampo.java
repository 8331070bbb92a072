package br.com.selsaren.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.database.DBSqlDDL;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Configuracao dos campos de cada tela, recebida do servidor no sincronismo (codigos 9-16,
 * 60 ... 135). O motor de formularios monta as telas a partir destas linhas.
 * <p>
 * Tabela CONFIGCAMPO, uma linha por campo de tela (inteiros 1/0 = sim/nao):
 * <ul>
 * <li>IDTELA: id da tela (ver {@link TabConfigTela});</li>
 * <li>IDOBJETO: id do campo (ex.: 1504 equipamento da ficha de manutencao);</li>
 * <li>ORDEM: posicao do campo na tela (crescente);</li>
 * <li>TITULO: rotulo exibido;</li>
 * <li>TIPODADO: tipo de dado/entrada do campo (Field.TIPO_*): 0 texto, 1 texto (alternativo),
 * 2 numero inteiro, 3 data, 4 hora, 5 numero decimal, 6 lista (spinner), 7 opcoes (radio),
 * 131072 somente leitura, 145000 oculto;</li>
 * <li>TAMANHO: quantidade maxima de caracteres;</li>
 * <li>OBRIGA: preenchimento obrigatorio;</li>
 * <li>CONSISTE: o valor e consistido (tabela de cadastro / regra da ficha);</li>
 * <li>PESQUISA: o campo possui botao de pesquisa na tabela de cadastro;</li>
 * <li>PESQUISA_TELA_FILTRO: a pesquisa abre primeiro a tela de filtro;</li>
 * <li>PESQUISA_OPCAO_TODOS: a pesquisa oferece a opcao "todos";</li>
 * <li>VISIVEL: o campo e exibido (0 = so guarda valor);</li>
 * <li>VALOR_PADRAO: valor inicial do campo (pode ser vazio).</li>
 * </ul>
 * JSON do sincronismo (chaves = colunas, sem diferenciar maiusculas):
 * {@code [{"idtela":21,"idobjeto":1504,"ordem":4,"titulo":"Equipamento","tipodado":2,
 * "tamanho":10,"obriga":1,"consiste":1,"pesquisa":1,"pesquisa_tela_filtro":0,
 * "pesquisa_opcao_todos":0,"visivel":1,"valor_padrao":""}, ...]}.
 * Os campos das telas presentes no JSON sao substituidos; as demais telas ficam como estao.
 */
public class TabConfigCampo extends Tabela {

	public static final String TBL_CONFIGCAMPO = "CONFIGCAMPO";

	public static final String FLD_IDTELA = "IDTELA";
	public static final String FLD_IDOBJETO = "IDOBJETO";
	public static final String FLD_ORDEM = "ORDEM";
	public static final String FLD_TITULO = "TITULO";
	public static final String FLD_TIPODADO = "TIPODADO";
	public static final String FLD_TAMANHO = "TAMANHO";
	public static final String FLD_OBRIGA = "OBRIGA";
	public static final String FLD_CONSISTE = "CONSISTE";
	public static final String FLD_PESQUISA = "PESQUISA";
	public static final String FLD_PESQUISA_TELA_FILTRO = "PESQUISA_TELA_FILTRO";
	public static final String FLD_PESQUISA_OPCAO_TODOS = "PESQUISA_OPCAO_TODOS";
	public static final String FLD_VISIVEL = "VISIVEL";
	public static final String FLD_VALOR_PADRAO = "VALOR_PADRAO";

	public static final String SCRIPT_CONFIGCAMPO = "CREATE TABLE IF NOT EXISTS " + TBL_CONFIGCAMPO + " ( "
			+ FLD_IDTELA + " INTEGER(6), "
			+ FLD_IDOBJETO + " INTEGER(9), "
			+ FLD_ORDEM + " INTEGER(4), "
			+ FLD_TITULO + " VARCHAR2(60), "
			+ FLD_TIPODADO + " INTEGER(9), "
			+ FLD_TAMANHO + " INTEGER(4), "
			+ FLD_OBRIGA + " INTEGER(1), "
			+ FLD_CONSISTE + " INTEGER(1), "
			+ FLD_PESQUISA + " INTEGER(1), "
			+ FLD_PESQUISA_TELA_FILTRO + " INTEGER(1), "
			+ FLD_PESQUISA_OPCAO_TODOS + " INTEGER(1), "
			+ FLD_VISIVEL + " INTEGER(1), "
			+ FLD_VALOR_PADRAO + " VARCHAR2(100) );";

	private static final String[] COLUNAS = {FLD_IDTELA, FLD_IDOBJETO, FLD_ORDEM, FLD_TITULO, FLD_TIPODADO,
			FLD_TAMANHO, FLD_OBRIGA, FLD_CONSISTE, FLD_PESQUISA, FLD_PESQUISA_TELA_FILTRO,
			FLD_PESQUISA_OPCAO_TODOS, FLD_VISIVEL, FLD_VALOR_PADRAO};

	public TabConfigCampo(DBSqlDDL dbSqlDDL) {
		super(dbSqlDDL, TBL_CONFIGCAMPO, COLUNAS);
	}

	/**
	 * Substitui os campos das telas recebidas (exclui os de mesmo IDTELA e insere), numa
	 * transacao.
	 */
	@Override
	public void atualizaTabela(Context contexto, String json) throws Exception {
		try {
			conexao.startTransaction();
			for (String idTela : getIdsTela(json)) {
				sql.delete(tabela, FLD_IDTELA + " = ?", new String[]{idTela});
			}
			inserirJson(contexto, json);
			conexao.commitTransaction();
		} catch (Exception e) {
			throw erroAtualizacao(contexto, tabela, e);
		} finally {
			conexao.endTransaction();
		}
	}

	/**
	 * Ids de tela (coluna idtela) presentes na lista JSON de configuracao.
	 */
	static Set<String> getIdsTela(String json) throws Exception {
		Set<String> ids = new LinkedHashSet<String>();
		if (!possuiDados(json)) {
			return ids;
		}
		JSONArray lista = new JSONArray(json);
		for (int i = 0; i < lista.length(); i++) {
			JSONObject objeto = lista.optJSONObject(i);
			if (objeto == null) {
				continue;
			}
			Iterator<String> chaves = objeto.keys();
			while (chaves.hasNext()) {
				String chave = chaves.next();
				if (chave.equalsIgnoreCase(FLD_IDTELA) && !objeto.isNull(chave)) {
					ids.add(objeto.get(chave).toString());
				}
			}
		}
		return ids;
	}

	/**
	 * @return true quando o campo esta configurado na tela
	 */
	public boolean localizaCampo(String idTela, String idObjeto) {
		return contar(FLD_IDTELA + " = ? AND " + FLD_IDOBJETO + " = ?", new String[]{idTela, idObjeto}) > 0;
	}

	/**
	 * @return true quando a tela possui ao menos um campo configurado
	 */
	public boolean possuiCampos(int idTela) {
		return contar(FLD_IDTELA + " = ?", new String[]{String.valueOf(idTela)}) > 0;
	}

	/**
	 * Campos configurados da tela, na ORDEM. Cada item: coluna (FLD_*) -> valor (nulo = nao
	 * informado).
	 */
	public List<HashMap<String, String>> getCamposTela(int idTela) {
		List<HashMap<String, String>> campos = new ArrayList<HashMap<String, String>>();
		Cursor cursor = null;
		try {
			cursor = sql.query(tabela, COLUNAS, FLD_IDTELA + " = ?", new String[]{String.valueOf(idTela)},
					null, null, FLD_ORDEM + ", " + FLD_IDOBJETO);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					HashMap<String, String> campo = new HashMap<String, String>();
					for (int i = 0; i < COLUNAS.length; i++) {
						campo.put(COLUNAS[i], cursor.isNull(i) ? null : cursor.getString(i));
					}
					campos.add(campo);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return campos;
	}

	private int contar(String where, String[] argumentos) {
		Cursor cursor = null;
		try {
			cursor = sql.query(tabela, new String[]{"COUNT(*)"}, where, argumentos, null, null, null);
			return (cursor != null && cursor.moveToFirst()) ? cursor.getInt(0) : 0;
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * valores[0] = IDTELA, valores[1] = IDOBJETO.
	 */
	@Override
	public boolean consistencia(Context contexto, String[] valores) throws Exception {
		return consistencia(contexto, new String[]{FLD_IDTELA, FLD_IDOBJETO}, valores, R.string.ERRO_CONFIGURACAO_FICHA);
	}

	/**
	 * Titulo do campo: R.integer.CAMPO = IDOBJETO (na primeira tela em que aparece).
	 */
	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String idObjeto = parametros.getInfo(R.integer.CAMPO);
		return idObjeto == null ? "" : getDescricao(tabela, new String[]{FLD_IDOBJETO}, FLD_TITULO, new String[]{idObjeto});
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) {
		return pesquisaCodigoDescricao(FLD_IDOBJETO, FLD_TITULO, tipo, operador, ordenacao, parametros);
	}
}
