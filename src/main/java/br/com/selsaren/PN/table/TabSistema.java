/*
 * Describes the SISTEMA table of system codes and descriptions for the shared Tabela base class.
 * The static scripts create the table and an index on CODISIS. Reload, validation, search and
 * lookup by code are delegated to superclass helpers with these column names.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabSistema extends Tabela {

    static String TBL_SISTEMA = "SISTEMA";
    static String FLD_CODIGO = "CODISIS";
    static String FLD_DESCRICAO = "DESCRICAO";
	/**
	 * Both scripts use IF NOT EXISTS, so repeating them on an existing database changes nothing.
	 */
	public static String SCRIPT_SISTEMA			= "CREATE TABLE IF NOT EXISTS "+TBL_SISTEMA+" ( "+
															        FLD_CODIGO+" INTEGER(5), "+
															        FLD_DESCRICAO+" VARCHAR2(40)"+
															        ");";
	/**
	 * Not unique: duplicate codes are stored side by side.
	 */
	public static String SCRIPT_SISTEMA_INDEX	= "CREATE INDEX IF NOT EXISTS IDX_"+TBL_SISTEMA+" ON "+TBL_SISTEMA+" ( "+FLD_CODIGO+" ASC) ";

	
	
	public TabSistema(){
		super(new DBSqlDDL_PN() , TBL_SISTEMA, new String[]{FLD_CODIGO, FLD_DESCRICAO}  );
	}


	@Override
	public void atualizaTabela(Context context, String conteudo)
			throws Exception {
        // The superclass JSON helper for code/description tables does the whole replacement.
        super.atualizaTabelaCodigoDescricaoJson(context, conteudo);
	}

	@Override
	public boolean consistencia(Context context,  String[] colunas)
			throws Exception {
		// CODISIS is the only key column passed along, with the PN_SISTEMA label.
		return super.consistencia(context, new String[]{FLD_CODIGO}, colunas , R.string.PN_SISTEMA);
	}

	@Override
	public List<HashMap<String,String>> pesquisa(int codigo_nome, int ordenacao, int limit_item, ParametrosPesquisa param) throws Exception {
		return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, codigo_nome, ordenacao, limit_item, param);
	}

	public String getDescricao(String codigo)
	{
        // Reads DESCRICAO for the row matching CODISIS.
        return super.getDescricao(TBL_SISTEMA, new String[]{FLD_CODIGO},FLD_DESCRICAO, new String[]{codigo});
	}

	@Override
	public String getDescricao(ParametrosPesquisa param) {
		// Returns null for every param and reads no CAMPO entry. The lookup by code is reached
		// only through getDescricao(String).
		return null;
	}
}
