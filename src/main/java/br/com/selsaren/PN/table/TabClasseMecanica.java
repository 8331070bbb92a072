/*
 * Defines the CLASSE_MECANICA code/description table, with its CREATE script and an index on
 * CODICLME, and routes loading, validation, search and description lookup to the generic Tabela
 * helpers using this table's column names.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabClasseMecanica extends Tabela {

	public static String TBL_CLASSE_MECANICA = "CLASSE_MECANICA"; 
	public static String FLD_CODIGO    = "CODICLME";
	public static String FLD_DESCRICAO = "DESCRICAO";
	
	public static String SCRIPT_CLASSE_MECANICA =  
	    "CREATE TABLE IF NOT EXISTS "+TBL_CLASSE_MECANICA+" (    " 
                + FLD_CODIGO + " INTEGER(5), " 
                + FLD_DESCRICAO + " VARCHAR2(40)"
                +")";
    
	public static String SCRIPT_CLASSE_MECANICA_INDEX =  
	    "CREATE INDEX IF NOT EXISTS IDX_" +TBL_CLASSE_MECANICA+" ON " +TBL_CLASSE_MECANICA+" ("+FLD_CODIGO+" ASC)";
	
	public TabClasseMecanica() {
		super(new DBSqlDDL_PN(),TBL_CLASSE_MECANICA,new String[]{FLD_CODIGO,FLD_DESCRICAO});
	}

	/**
	 * Replaces the table content from the JSON through the shared Tabela loader rather than with
	 * transaction code of its own.
	 */
	@Override
	public void atualizaTabela(Context ctx, String vlCodigoDescricaoJson) throws Exception {
		super.atualizaTabelaCodigoDescricaoJson(ctx, vlCodigoDescricaoJson);
	}
	
	/**
	 * Only CODICLME is checked, using the class label resource.
	 */
	@Override
	public boolean consistencia(Context ctx, String[] valoresParaConculta) throws Exception {
		return super.consistencia(ctx,new String[]{FLD_CODIGO},valoresParaConculta,R.string.PN_CLASSE_MECANICA);
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int nField, 
												  int nElement,
												  int orderBy,  
												  ParametrosPesquisa ps)
			throws Exception {
		return pesquisaCodigoDescricao(FLD_CODIGO,FLD_DESCRICAO, nField, nElement,  orderBy,  ps);
	}
	
	public String getDescricao(String codigo){
		return super.getDescricao(TBL_CLASSE_MECANICA,new String[]{FLD_CODIGO},FLD_DESCRICAO,new String[]{codigo});
	}
	
	/**
	 * Returns an empty string when the search parameters carry no CAMPO value; otherwise the
	 * description is looked up by that code.
	 */
	@Override
	public String getDescricao(ParametrosPesquisa ps){
		String codigo = ps.getInfo(R.integer.CAMPO);
		if(codigo != null){
			return getDescricao(codigo);
		}
		return "";
	}
}
