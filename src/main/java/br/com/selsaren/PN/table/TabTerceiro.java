/*
 * Describes the TERCEIRO table of third-party codes and descriptions for the shared Tabela base
 * class. Unlike the other tables here, its code column CODITERC is declared VARCHAR2(10), not
 * INTEGER. Static scripts create the table and its index. Reload, validation, search and lookup by
 * code are delegated to superclass helpers with these column names.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabTerceiro extends Tabela {

	private static String TBL_TERCEIRO 			= "TERCEIRO";
	private static String FLD_CODITERC 			= "CODITERC";
	private static String FLD_DESCRICAO   		= "DESCRICAO";

	/**
	 * IF NOT EXISTS lets this run again without error once the table exists.
	 */
	public static String SCRIPT_TERCEIRO        = "CREATE TABLE IF NOT EXISTS "+TBL_TERCEIRO+"( "+
			                                      FLD_CODITERC+" VARCHAR2(10),   "+
			                                      FLD_DESCRICAO+" VARCHAR2(40)); ";

	/**
	 * The index is not unique, so several rows may share a CODITERC value.
	 */
	public static String SCRIPT_TERCEIRO_INDEX  = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_TERCEIRO+" ON "+TBL_TERCEIRO+" ( "+FLD_CODITERC+" ASC) ";

	
	public TabTerceiro(){
		super( new DBSqlDDL_PN(), TBL_TERCEIRO, new String[]{FLD_CODITERC, FLD_DESCRICAO});
	}

	
	@Override
	public void atualizaTabela(Context context, String conteudo) throws Exception{
        // The superclass JSON helper does the whole reload of code/description rows.
        super.atualizaTabelaCodigoDescricaoJson(context, conteudo);
	}

	@Override
	public boolean consistencia(Context context, String[] colunas) throws Exception {
		// CODITERC is the single key column for the check, with the PN_TERCEIRO label.
		return super.consistencia(context, new String[]{FLD_CODITERC}, colunas , R.string.PN_TERCEIRO);
	}

	@Override
	public List<HashMap<String,String>> pesquisa(int codigo_nome, int ordenacao, int limit_item, ParametrosPesquisa param) throws Exception {
		return pesquisaCodigoDescricao(FLD_CODITERC, FLD_DESCRICAO, codigo_nome, ordenacao, limit_item, param);
	}

	public String getDescricao(String codigo)
	{
        // Returns the DESCRICAO of the row whose CODITERC matches, through the superclass lookup.
        return super.getDescricao(TBL_TERCEIRO, new String[]{FLD_CODITERC},FLD_DESCRICAO, new String[]{codigo});
	}

    @Override
    public String getDescricao(ParametrosPesquisa param) {
        // A missing CAMPO entry yields an empty string without querying.
        String codigo =param.getInfo(R.integer.CAMPO);
        if (codigo!=null)
            return getDescricao(codigo);
        return "";
    }
}
