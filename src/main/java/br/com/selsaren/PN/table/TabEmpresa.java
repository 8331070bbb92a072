/*
 * Keeps the EMPRESA code-and-description table. It is refreshed from a JSON array by deleting all
 * rows and inserting each parsed item inside one transaction. Its search builds its own query
 * instead of the shared one, and can join the user table so that a logged-in user sees only the
 * company tied to them. That restriction is off by default and must be turned on with
 * setFiltraEmpresaLogin before pesquisa runs.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.SismaPN;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.model.TabelaCodigoDescricao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabEmpresa extends Tabela{

	private static String TBL_EMPRESA								= "EMPRESA";
	private static String FLD_CODIGO								= "CODIEMPR";
	private static String FLD_DESCRICAO								= "DESCRICAO";
	
	public static String SCRIPT_EMPRESA									= "CREATE TABLE IF NOT EXISTS "+TBL_EMPRESA+" ( "+
			FLD_CODIGO+" INTEGER(5),  "+
			FLD_DESCRICAO+" VARCHAR2(40) ); ";

	public static String SCRIPT_EMPRESA_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_EMPRESA+" ON "+TBL_EMPRESA+" ("+FLD_CODIGO+" ASC) " ;
	
	/**
	 * Stays off unless setFiltraEmpresaLogin enables it. Only pesquisa reads it.
	 */
	private boolean filtraEmpresaLogin = false;
	
	public TabEmpresa()
	{
		super( new DBSqlDDL_PN(),TBL_EMPRESA, new String[]{FLD_CODIGO, FLD_DESCRICAO} );
	}
	
	@Override
	public void atualizaTabela(Context contexto, String contentJSON) throws Exception
	{
		try
		{
			conexao.startTransaction();
			
			sql.delete(TBL_EMPRESA, null, null);
			
			// Null, empty or '#'-prefixed content commits with the table left empty, since the
			// delete has already run.
			if (contentJSON != null && !contentJSON.isEmpty() && contentJSON.charAt(0) != '#')
			{
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				List<TabelaCodigoDescricao> tabela = gson.fromJson(contentJSON, new TypeToken<ArrayList<TabelaCodigoDescricao>>(){}.getType());
				
				if(tabela!=null && !tabela.isEmpty())
				{
					for (TabelaCodigoDescricao tabelaItem : tabela)
					{
						if (tabelaItem != null)
						{
							String[]colunas = new String[]{tabelaItem.getCodigo(), tabelaItem.getDescricao()};
							if (sql.insert(TBL_EMPRESA, getContent(colunas)) == -1)
								throw new Exception(contexto.getString(R.string.G_E015) + " [" + TBL_EMPRESA + "]");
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
			// Any failure is rewrapped with G_E027 and the table name. The endTransaction call in
			// finally runs on both the success and failure paths.
			throw new Exception(contexto.getString(R.string.G_E027)+"( "+TBL_EMPRESA+" )"+(e.getMessage()!=null?" - "+e.getMessage():"Desconhecido"));
		}
		finally
		{
			conexao.endTransaction();
		}
	}
	@Override
	public boolean consistencia(Context contexto, String[] dados) throws Exception
	{
		return super.consistencia(contexto, new String[]{FLD_CODIGO}, dados, R.string.PN_EMPRESA);
	}
	
	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int tipoPesquisa, int ordem, ParametrosPesquisa parametros) throws Exception
	{
		String[] campos = new String[] {"E."+FLD_CODIGO,"E."+FLD_DESCRICAO};
		// An ordem of 0 sorts by code; any other value sorts by description.
		String orderBy = ordem == 0 ? "E."+FLD_CODIGO : "E."+FLD_DESCRICAO; 
		
		StringBuilder from_tabels = new StringBuilder();
		from_tabels.append(tabela);
		from_tabels.append(" E "); 
		
		StringBuilder col_select = new StringBuilder();
		col_select.append("E.");
		col_select.append(FLD_CODIGO);
		// Base condition that excludes null codes and lets every later clause begin with AND.
		col_select.append(" IS NOT NULL");
		
		// Valores dos parâmetros "?" na ordem em que aparecem na cláusula
		List<String> argumentos = new ArrayList<String>();
		
		// The restriction applies only when all of these hold: it is enabled here, it is enabled
		// in configuration, the logged-in user code is non-blank, and that code differs from
		// LOGIN_SELSAREN_USER_CODI (case-insensitive). Otherwise every company is listed.
		if(filtraEmpresaLogin && ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FILTRAR_SETOR_EMPRESA) && Login.LOGIN_USUARIO_CODI!=null && Login.LOGIN_USUARIO_CODI.trim().length()>0 && !Login.LOGIN_USUARIO_CODI.equalsIgnoreCase(SismaPN.contexto.getString(R.string.LOGIN_SELSAREN_USER_CODI)))
		{
			// Joins the user table, matching on company code and on the logged-in user's code.
			// That user code is bound as the first ? argument.
			from_tabels.append(", ");
			from_tabels.append(TabUsuario.TBL_USUARIO);
			from_tabels.append(" U ");
			
			col_select.append(" AND U.");
			col_select.append(TabUsuario.FLD_CODIEMPR);
			col_select.append(" = E.");
			col_select.append(FLD_CODIGO);
			col_select.append(" AND U.");
			col_select.append(TabUsuario.FLD_CODIGO);
			col_select.append(" = ?");
			argumentos.add(Login.LOGIN_USUARIO_CODI);
			
		}
		
		String where 		= null;
		String[] whereArgs 	= null;
		
		// A tipo of 2 or -1 lists without a text filter. A tipo of 0 filters by code, and any
		// other value filters by description.
		if(tipo==2 || tipo==-1)
		{
			where 		= col_select.toString();
		}
		else
		{
			col_select.append(" AND ");
			
			col_select.append(tipo == 0 ? "E."+FLD_CODIGO : "E."+FLD_DESCRICAO);
			col_select.append(" LIKE ? ");
			
			where 		= col_select.toString();

			// A tipoPesquisa of 0 matches a prefix; other values match a substring. For a CAMPO
			// value of 12, tipoPesquisa 0 gives '12%' and tipoPesquisa 1 gives '%12%'.
			String valor = tipoPesquisa==0?(String)parametros.get().get(R.integer.CAMPO)+"%":"%"+(String)parametros.get().get(R.integer.CAMPO)+"%";
			argumentos.add(valor);
		}
		
		// whereArgs stays null when no ? was added, which happens with no user filter and a tipo
		// of 2 or -1. Otherwise the argument order matches the placeholder order, with the user
		// code first.
		if(!argumentos.isEmpty())
			whereArgs = argumentos.toArray(new String[0]);
		
		String tabelas = from_tabels.toString();
		
		// No grouping or having is used. The cursor goes to configuraLista, which builds the
		// returned list.
		Cursor cursor = sql.query(tabelas, campos, where, whereArgs, null, null, orderBy);
		return configuraLista(cursor);
	}
	public String getDescricao(String codigo)
	{
		return super.getDescricao(TBL_EMPRESA, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
	}	
	/** Método para pegar a descrição utilizando dados de parâmetros*/
	@Override
	public String getDescricao(ParametrosPesquisa parametros)
	{
		// A null CAMPO entry returns an empty string without querying.
		String codigo = parametros.getInfo(R.integer.CAMPO);
		if(codigo!=null)
			return getDescricao(codigo);
		return "";
	}
	
	public void setFiltraEmpresaLogin(boolean filtraEmpresaLogin)
	{
		this.filtraEmpresaLogin = filtraEmpresaLogin;
	}
}
