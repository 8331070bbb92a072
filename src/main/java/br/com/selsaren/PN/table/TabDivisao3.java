/*
 * Describes the DIVISAO3 code-and-description table: its name, its columns, and its create and
 * index scripts. Loading, validation, search and description lookup are passed to the inherited
 * Tabela routines, using this table's column names. The parameter-based lookup reads the code from
 * the CAMPO entry and returns an empty string when that entry is missing.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabDivisao3 extends Tabela{

	public static String TBL_DIVISAO3						= "DIVISAO3";
	public static String FLD_CODIGO							= "CODIDIV3";
	public static String FLD_DESCRICAO						= "DESCRICAO";
	
	/**
	 * IF NOT EXISTS lets this script run on every start without failing once the table exists. The
	 * code column here is text, not integer.
	 */
	public static String SCRIPT_DIVISAO3							= "CREATE TABLE IF NOT EXISTS "+TBL_DIVISAO3+" ( "+
			FLD_CODIGO+" VARCHAR2(5),  "+
			FLD_DESCRICAO+" VARCHAR2(40) ); ";
	
	public static String SCRIPT_DIVISAO3_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_DIVISAO3+" ON "+TBL_DIVISAO3+" ("+FLD_CODIGO+" ASC) " ;
	
	public TabDivisao3()
	{
		super( new DBSqlDDL_PN(),TBL_DIVISAO3, new String[]{FLD_CODIGO, FLD_DESCRICAO} );
	}

	@Override
	public void atualizaTabela(Context contexto, String contentJSON) throws Exception
	{
		super.atualizaTabelaCodigoDescricaoJson(contexto,contentJSON);
	}
	@Override
	public boolean consistencia(Context contexto, String[] dados) throws Exception
	{
		// Only the code column is passed as the key, along with the division-3 label resource for
		// messages.
		return super.consistencia(contexto, new String[]{FLD_CODIGO}, dados, R.string.PN_DIVISAO_3);
	}
	
	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int tipoPesquisa, int ordem, ParametrosPesquisa parametros) throws Exception
	{
		return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipo, tipoPesquisa, ordem, parametros);
	}
	public String getDescricao(String codigo)
	{
		
		return super.getDescricao(TBL_DIVISAO3, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
	}	
	/** Método para pegar a descrição utilizando dados de parâmetros*/
	@Override
	public String getDescricao(ParametrosPesquisa parametros)
	{
		String codigo = parametros.getInfo(R.integer.CAMPO);
		if(codigo!=null)
			return getDescricao(codigo);
		return "";
	}	
}
