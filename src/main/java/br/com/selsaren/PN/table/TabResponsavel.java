/*
 * Keeps a local RESPONSAVEL table of code/description pairs on top of the shared Tabela base
 * class. The static scripts create the table and its code index. atualizaTabela clears the table
 * and refills it from a JSON array inside one transaction. The search, validation and description
 * lookups read that content through superclass helpers using this table's column names.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.model.TabelaCodigoDescricao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabResponsavel extends Tabela {

	private static String TBL_RESPONSAVEL 		= "RESPONSAVEL";
	private static String FLD_CODIGO 			= "CODIRESP";
	private static String FLD_DESCRICAO   		= "DESCRICAO";
	/**
	 * IF NOT EXISTS lets the script run on every start without failing once the table exists.
	 */
	public static String SCRIPT_RESPONSAVEL 	= "CREATE TABLE IF NOT EXISTS "+TBL_RESPONSAVEL+" ( "+
																		        FLD_CODIGO+" INTEGER(5),  "+
																		        FLD_DESCRICAO+" VARCHAR2(40) ); ";

	/**
	 * A plain, non-unique index, so repeated codes in the feed become separate rows.
	 */
	public static String SCRIPT_RESPONSAVEL_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_RESPONSAVEL+" ON "+TBL_RESPONSAVEL+" (" + FLD_CODIGO +" ASC) ";


	
	public TabResponsavel(){
		// The column order, code then description, matches the campos array built for each insert.
		super(new DBSqlDDL_PN() , TBL_RESPONSAVEL, new String[]{FLD_CODIGO, FLD_DESCRICAO});
	}

	
	@Override
	public void atualizaTabela(Context context, String conteudo) throws Exception{
		try {
			conexao.startTransaction();
			// Clearing happens inside the transaction before the content is examined. Null, empty
			// or '#'-prefixed content commits an empty table.
			sql.delete(TBL_RESPONSAVEL, null, null);

			if ( (conteudo == null) || conteudo.isEmpty() || conteudo.charAt(0) == '#')
				conexao.commitTransaction();
			else
			{

				// Parses the array into TabelaCodigoDescricao objects. A JSON null yields a null
				// list, which the next check treats like an empty one.
				List<TabelaCodigoDescricao> tabelaCodigoDescricaos = new GsonBuilder().setPrettyPrinting().create().fromJson(conteudo, new TypeToken<ArrayList<TabelaCodigoDescricao>>() {} .getType() );
				if (tabelaCodigoDescricaos != null && !tabelaCodigoDescricaos.isEmpty())
				{
					for(TabelaCodigoDescricao tabelaCodigoDescricao : tabelaCodigoDescricaos)
					{
						// Null entries in the array are skipped.
						if (tabelaCodigoDescricao != null)
						{
							String[] campos = { tabelaCodigoDescricao.getCodigo(), tabelaCodigoDescricao.getDescricao() };
							// A -1 from insert throws, so commitTransaction on the success path is
							// never reached for this pass.
							if (sql.insert(TBL_RESPONSAVEL , getContent(campos) ) == -1L)
								throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_RESPONSAVEL + "]");
						}
					}
				}
				conexao.commitTransaction();

			}
		}
		catch(Exception e){
			// The table name is embedded twice for an insert failure, for example G_E027 text "(
			// RESPONSAVEL ) - " G_E015 text " [RESPONSAVEL]". When the message is null,
			// "Desconhecido" is appended directly.
			throw new Exception(context.getString(R.string.G_E027) +"( "+TBL_RESPONSAVEL+" )"+(e.getMessage()!=null?" - "+e.getMessage():"Desconhecido"));
		}
		finally{
			// Ends the transaction whether the body committed or threw.
			conexao.endTransaction();
		}

	}

	@Override
	public boolean consistencia(Context context, String[] valor) throws Exception {
		return super.consistencia(context, new String[]{FLD_CODIGO}, valor, R.string.PN_RESPONSAVEL);
	}

	@Override
	public List<HashMap<String,String>> pesquisa(int codigo_nome, int ordenacao, int limit_item, ParametrosPesquisa param) throws Exception {
		return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, codigo_nome, ordenacao, limit_item, param);
	}


	public String getDescricao(String codigo)
	{
		return super.getDescricao(TBL_RESPONSAVEL, new String[]{FLD_CODIGO},FLD_DESCRICAO, new String[]{codigo});
	}

	@Override
	public String getDescricao(ParametrosPesquisa param) {
		// Without a CAMPO entry the result is an empty string, not a database lookup.
		String codigo =param.getInfo(R.integer.CAMPO);
		if (codigo!=null)
			return getDescricao(codigo);
		return "";
	}
}
