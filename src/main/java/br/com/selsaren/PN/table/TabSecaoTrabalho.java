/*
 * Maps the SECAO_TRABALHO table of code/description pairs onto the shared Tabela operations. The
 * static scripts create the table and a non-unique index on the code column. Reloading,
 * validation, search and description lookup each hand these column names to a superclass helper,
 * so the table's behaviour lives there.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabSecaoTrabalho extends Tabela {

    static String TBL_SECAO_TRABALHO = "SECAO_TRABALHO";
    static String FLD_CODIGO = "CODISEOF";
    static String FLD_DESCRICAO = "DESCRICAO";
	/**
	 * IF NOT EXISTS in both scripts means running them again leaves an existing table and index as
	 * they are.
	 */
	public static String SCRIPT_SECAO_TRABALHO			= "CREATE TABLE IF NOT EXISTS "+TBL_SECAO_TRABALHO+" ( "+
																		        FLD_CODIGO+" INTEGER(5), "+
																		        FLD_DESCRICAO+" VARCHAR2(40)"+
																		        ");";
	public static String SCRIPT_SECAO_TRABALHO_INDEX	= "CREATE INDEX IF NOT EXISTS IDX_"+TBL_SECAO_TRABALHO+" ON "+TBL_SECAO_TRABALHO+" ( "+FLD_CODIGO+" ASC) ";


	
	public TabSecaoTrabalho(){
		// Code first, description second; the superclass receives the columns in this order.
		super(new DBSqlDDL_PN() , TBL_SECAO_TRABALHO, new String[]{FLD_CODIGO, FLD_DESCRICAO} );
	}

	
	@Override
	public void atualizaTabela(Context context, String conteudo) throws Exception {
        // The superclass JSON helper for code/description tables does the whole reload.
        super.atualizaTabelaCodigoDescricaoJson(context, conteudo);
	}

	@Override
	public boolean consistencia(Context context, String[] colunas) throws Exception {
		// The code column is the only key passed to the superclass check, with this table's label
		// resource.
		return super.consistencia(context, new String[]{FLD_CODIGO}, colunas,R.string.PN_SECAO_TRABALHO);
	}

	@Override
	public List<HashMap<String,String>> pesquisa(int codigo_nome, int ordenacao, int limit_item, ParametrosPesquisa param) throws Exception {
		return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, codigo_nome, ordenacao, limit_item, param);
	}



    @Override
    public String getDescricao(ParametrosPesquisa param) {
        // A missing CAMPO entry returns an empty string without a query.
        String codigo = param.getInfo(R.integer.CAMPO);
        if (codigo!=null)
            return getDescricao(codigo);
		return "";
    }

    public String getDescricao(String codigo)
	{
        return super.getDescricao(TBL_SECAO_TRABALHO, new String[]{FLD_CODIGO},FLD_DESCRICAO, new String[]{codigo});
	}


}
