package br.com.selsaren.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.database.DBSqlDDL;

import java.util.HashMap;
import java.util.List;

/**
 * Configuracao das telas (fichas) recebida do servidor no sincronismo (codigos 1-8, 59 ... 134).
 * <p>
 * Tabela CONFIGTELA, uma linha por tela:
 * <ul>
 * <li>IDTELA: id da tela (ex.: 21 cabecalho e 22 itens da ficha de manutencao);</li>
 * <li>IDTELA_PAI: tela da qual esta e a lista de itens (0 = tela principal da ficha);</li>
 * <li>TITULO: titulo exibido na barra da tela;</li>
 * <li>TIPO: 0 = formulario (cabecalho), 1 = lista de itens;</li>
 * <li>HABILITADA: 1 = tela liberada para uso, 0 = bloqueada.</li>
 * </ul>
 * JSON do sincronismo (chaves = colunas, sem diferenciar maiusculas):
 * {@code [{"idtela":21,"idtela_pai":0,"titulo":"Manutencao","tipo":0,"habilitada":1}, ...]}.
 * As telas presentes no JSON sao substituidas; as demais ficam como estao.
 */
public class TabConfigTela extends Tabela {

	public static final String TBL_CONFIGTELA = "CONFIGTELA";

	public static final String FLD_IDTELA = "IDTELA";
	public static final String FLD_IDTELA_PAI = "IDTELA_PAI";
	public static final String FLD_TITULO = "TITULO";
	public static final String FLD_TIPO = "TIPO";
	public static final String FLD_HABILITADA = "HABILITADA";

	public static final int C_TIPO_FORMULARIO = 0;
	public static final int C_TIPO_LISTA_ITENS = 1;

	public static final String SCRIPT_CONFIGTELA = "CREATE TABLE IF NOT EXISTS " + TBL_CONFIGTELA + " ( "
			+ FLD_IDTELA + " INTEGER(6), "
			+ FLD_IDTELA_PAI + " INTEGER(6), "
			+ FLD_TITULO + " VARCHAR2(60), "
			+ FLD_TIPO + " INTEGER(1), "
			+ FLD_HABILITADA + " INTEGER(1) );";

	public TabConfigTela(DBSqlDDL dbSqlDDL) {
		super(dbSqlDDL, TBL_CONFIGTELA, new String[]{FLD_IDTELA, FLD_IDTELA_PAI, FLD_TITULO, FLD_TIPO, FLD_HABILITADA});
	}

	/**
	 * Substitui as telas recebidas (exclui as de mesmo IDTELA e insere), numa transacao.
	 */
	@Override
	public void atualizaTabela(Context contexto, String json) throws Exception {
		try {
			conexao.startTransaction();
			for (String idTela : TabConfigCampo.getIdsTela(json)) {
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
	 * A ficha pode ser usada quando sua tela esta configurada, habilitada e possui campos.
	 *
	 * @param idTela id da tela principal da ficha
	 */
	public boolean validaConfiguracaoFicha(int idTela) {
		Cursor cursor = null;
		try {
			cursor = sql.query(tabela, new String[]{FLD_HABILITADA}, FLD_IDTELA + " = ?",
					new String[]{String.valueOf(idTela)}, null, null, null, "1");
			if (cursor == null || !cursor.moveToFirst() || (!cursor.isNull(0) && cursor.getInt(0) == 0)) {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return new TabConfigCampo(conexao.getDBSqlDDL()).possuiCampos(idTela);
	}

	/**
	 * @return titulo da tela, ou "" quando nao configurada
	 */
	public String getTitulo(int idTela) {
		return getDescricao(tabela, new String[]{FLD_IDTELA}, FLD_TITULO, new String[]{String.valueOf(idTela)});
	}

	/**
	 * valores[0] = IDTELA.
	 */
	@Override
	public boolean consistencia(Context contexto, String[] valores) throws Exception {
		return consistencia(contexto, new String[]{FLD_IDTELA}, valores, R.string.ERRO_CONFIGURACAO_FICHA);
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String idTela = parametros.getInfo(R.integer.CAMPO);
		return idTela == null ? "" : getDescricao(tabela, new String[]{FLD_IDTELA}, FLD_TITULO, new String[]{idTela});
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) {
		return pesquisaCodigoDescricao(FLD_IDTELA, FLD_TITULO, tipo, operador, ordenacao, parametros);
	}
}
