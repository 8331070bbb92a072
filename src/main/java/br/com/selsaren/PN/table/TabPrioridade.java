/*
 * Keeps the PRIORIDADE table of code and description pairs. Every method hands the table and
 * column constants to shared helpers of Tabela: the JSON reload, the code check, the
 * code/description search and the description lookup, so this class only fixes which table and
 * columns they use.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

/**
 * OS priorities (sync code 108).
 * Code/description table reloaded in full by the sync (shared JSON loader of Tabela).
 */
public class TabPrioridade extends Tabela {

	public static String TBL_PRIORIDADE		= "PRIORIDADE";
	public static String FLD_CODIGO		= "CODIPRIO";
	public static String FLD_DESCRICAO	= "DESCRICAO";

	/**
	 * The code is numeric, up to five digits; the description holds up to 40 characters.
	 */
	public static String SCRIPT_PRIORIDADE			= "CREATE TABLE IF NOT EXISTS "+TBL_PRIORIDADE+" ( "+
													FLD_CODIGO+" INTEGER(5), "+
													FLD_DESCRICAO+" VARCHAR2(40)"+
													");";

	public static String SCRIPT_PRIORIDADE_INDEX	= "CREATE INDEX IF NOT EXISTS IDX_"+TBL_PRIORIDADE+" ON "+TBL_PRIORIDADE+" ( "+FLD_CODIGO+" ASC) ";

	public TabPrioridade(){
		// Column order is code, then description.
		super(new DBSqlDDL_PN(), TBL_PRIORIDADE, new String[]{FLD_CODIGO, FLD_DESCRICAO});
	}

	@Override
	public void atualizaTabela(Context context, String conteudo) throws Exception{
		super.atualizaTabelaCodigoDescricaoJson(context, conteudo);
	}

	@Override
	public boolean consistencia(Context context, String[] colunas) throws Exception {
		// colunas[0] holds the code; a missing code throws.
		return super.consistencia(context, new String[]{FLD_CODIGO}, colunas, R.string.PN_PRIORIDADE);
	}

	@Override
	public List<HashMap<String,String>> pesquisa(int codigo_nome, int ordenacao, int limit_item, ParametrosPesquisa param) throws Exception{
		// The three ints and the parameters are passed through unchanged and in the same order.
		return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, codigo_nome, ordenacao, limit_item, param);
	}

	public String getDescricao(String codigo) {
		// The code is the only key column matched.
		return super.getDescricao(TBL_PRIORIDADE, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
	}

	@Override
	public String getDescricao(ParametrosPesquisa param) {
		// A null code returns "" without querying the table.
		String codigo = param.getInfo(R.integer.CAMPO);
		if (codigo != null)
			return getDescricao(codigo);
		return "";
	}
}
