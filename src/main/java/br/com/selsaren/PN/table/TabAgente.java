/*
 * Manages the AGENTE table, with one code column and one description column plus an index on the
 * code. atualizaTabela replaces the whole table from a JSON array inside a transaction. Lookups,
 * searches and validation delegate to Tabela helpers, using the code as the key.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabAgente extends Tabela {

	private static String TBL_AGENTE = "AGENTE";

	private static String FLD_CODIGO = "CODIAGEN";
	private static String FLD_DESCRICAO = "DESCRICAO";

	public static String SCRIPT_AGENTE = "CREATE TABLE IF NOT EXISTS "+TBL_AGENTE+
												" ( "+
												FLD_CODIGO+ 	 " INTEGER(5),  "+
												FLD_DESCRICAO+   " VARCHAR2(40) "+
											"); ";

	public static String SCRIPT_AGENTE_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_AGENTE+
										  " ON "+TBL_AGENTE+" ("+FLD_CODIGO+" ASC)";
	
	public TabAgente() {
		super(new DBSqlDDL_PN(),TBL_AGENTE,new String[]{FLD_CODIGO,FLD_DESCRICAO});
	}
	
	@Override
	public void atualizaTabela(Context contexto,String json) throws Exception {
		try{
			// Everything from the delete to the commit runs in one transaction, which the finally
			// block always ends.
			conexao.startTransaction();

			// All rows are removed first. Even null, empty or '#'-prefixed input therefore leaves
			// the table empty once committed.
			sql.delete(tabela,null,null);
			
			// Input starting with '#' is treated as carrying no data.
			if(json!=null && !json.isEmpty() && json.charAt(0) != '#'){
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				
				Type type = new TypeToken<ArrayList<TabelaCodigoDescricao>>() {}.getType();
				
				ArrayList<TabelaCodigoDescricao> lista = gson.fromJson(json, type);
				
				if(lista != null && !lista.isEmpty()){
					for (TabelaCodigoDescricao item : lista) {
						// Null array elements are skipped rather than failing the load.
						if(item != null){
							String conteudo [] = new String[]{
									item.getCodigo(),
									item.getDescricao()
							};

							// An insert result of -1 throws before the commit is reached, so the
							// catch block reports it.
							if(sql.insert(TBL_AGENTE,getContent(conteudo))==-1) throw new Exception(contexto.getString(R.string.G_E015)+" ["+TBL_AGENTE+"]");
						}
					}
				}

				conexao.commitTransaction();
			}
			else
				conexao.commitTransaction();
		}catch(Exception e){
			// The message becomes, for example, "<G_E027 text>( AGENTE ) - <cause>". When the
			// cause has no message, "Desconhecido" is appended with no separator.
			throw new Exception(contexto.getString(R.string.G_E027)+"( "+TBL_AGENTE+" )"+ ((e.getMessage()!=null)?" - "+e.getMessage() : "Desconhecido" ));
		}finally{
			conexao.endTransaction();
		}		
	}
	
	@Override
	public boolean consistencia(Context contexto, String[] conteudo)
			throws Exception {

		// Validation checks only the code field.
		return super.consistencia(contexto,new String[]{FLD_CODIGO}, conteudo,R.string.PN_AGENTE);
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int tipo,int operador,int ordenacao,ParametrosPesquisa parametro) throws Exception {

		return super.pesquisaCodigoDescricao(FLD_CODIGO,FLD_DESCRICAO,tipo, operador, ordenacao, parametro);
	}


	public String getDescricao(String codiAgen){

		String[] keys = {FLD_CODIGO};
		String retorno = getDescricao(TBL_AGENTE,keys,FLD_DESCRICAO,new String[]{codiAgen});

		return retorno;
		
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametro){

		// Without a CAMPO entry, the method returns "" and no database lookup happens.
		String codigo = parametro.getInfo(R.integer.CAMPO);

		if(codigo != null)
			return getDescricao(codigo);

		return "";
	}
}
