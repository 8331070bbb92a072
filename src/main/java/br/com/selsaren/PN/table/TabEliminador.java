/*
 * Holds the ELIMINADOR code-and-description table and refreshes it from a JSON array. Inside one
 * transaction it deletes every row, inserts each non-null parsed item as code and description, and
 * then commits. The commit is reached only when every insert has succeeded. Validation, search and
 * description lookup go to the shared Tabela routines with this table's columns.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.model.TabelaCodigoDescricao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabEliminador extends Tabela{

	private static String TBL_ELIMINADOR					= "ELIMINADOR";
	private static String FLD_CODIGO						= "CODIELIM";
	private static String FLD_DESCRICAO						= "DESCRICAO";
	
	public static String SCRIPT_ELIMINADOR							= "CREATE TABLE IF NOT EXISTS "+TBL_ELIMINADOR+" ( "+
			FLD_CODIGO+" INTEGER(5),  "+
			FLD_DESCRICAO+" VARCHAR2(40) ); ";

	public static String SCRIPT_ELIMINADOR_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_ELIMINADOR+" ON "+TBL_ELIMINADOR+" ("+FLD_CODIGO+" ASC)" ;

	
	public TabEliminador()
	{
		super( new DBSqlDDL_PN(),TBL_ELIMINADOR, new String[]{FLD_CODIGO, FLD_DESCRICAO} );
	}
	
	@Override
	public void atualizaTabela(Context contexto, String contentJSON) throws Exception
	{
		try
		{
			conexao.startTransaction();
			
			// Rows are cleared before any parsing, so null content, an empty string or text
			// starting with '#' still commits an empty table.
			sql.delete(TBL_ELIMINADOR, null, null);
			
			if (contentJSON != null && !contentJSON.isEmpty() && contentJSON.charAt(0) != '#')
			{
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				// Gson maps each array element to a TabelaCodigoDescricao. Pretty printing only
				// affects output and plays no part in parsing.
				List<TabelaCodigoDescricao> tabela = gson.fromJson(contentJSON, new TypeToken<ArrayList<TabelaCodigoDescricao>>(){}.getType());
				
				if(tabela!=null && !tabela.isEmpty())
				{
					for (TabelaCodigoDescricao tabelaItem : tabela)
					{
						if (tabelaItem != null)
						{
							String[]colunas = new String[]{tabelaItem.getCodigo(), tabelaItem.getDescricao()};
							// An insert result of -1 marks failure. The exception thrown here is
							// caught below and rewrapped with the table name.
							if (sql.insert(TBL_ELIMINADOR, getContent(colunas)) == -1)
								throw new Exception(contexto.getString(R.string.G_E015) + " [" + TBL_ELIMINADOR + "]");
						}
					}	
				}
								
				conexao.commitTransaction();
			}
			else
				conexao.commitTransaction();
			
		}
		catch( Exception e )
		{
			// Every failure, parsing included, is rethrown as one exception carrying the G_E027
			// text, the table name and the cause's message. The finally block still runs
			// endTransaction.
			throw new Exception(contexto.getString(R.string.G_E027)+"( "+TBL_ELIMINADOR+" )"+(e.getMessage()!=null?" - "+e.getMessage():"Desconhecido"));
		}
		finally
		{
			conexao.endTransaction();
		}
	}
	
	@Override
	public boolean consistencia(Context contexto, String[] dados) throws Exception
	{
		return super.consistencia(contexto, new String[]{FLD_CODIGO}, dados, R.string.PN_ELIMINADOR);
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int tipoPesquisa, int ordem, ParametrosPesquisa parametros) throws Exception
	{
		return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipo, tipoPesquisa, ordem, parametros);
	}
	
	public String getDescricao(String codigo)
	{
		return super.getDescricao(TBL_ELIMINADOR, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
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
