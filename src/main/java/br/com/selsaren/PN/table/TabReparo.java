/*
 * Keeps a local REPARO table of repair codes, each with a description and a MUDA_VIDA flag, on top
 * of the shared Tabela base class. The static scripts create the table and an index on the code
 * column. atualizaTabela replaces the whole content from a JSON array inside one transaction.
 * reparoMudaVidaPneu, getDescricao, pesquisa and consistencia then read back what was stored.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Reparo;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabReparo extends Tabela {

	private static String TBL_REPARO 			= "REPARO";
	private static String FLD_CODIGO 			= "CODIREPA";
	private static String FLD_DESCRICAO   		= "DESCRICAO";
	private static String FLD_MUDA_VIDA			= "MUDA_VIDA";

	/**
	 * IF NOT EXISTS lets this script run again without failing once the table is there.
	 */
	public static String SCRIPT_REPARO 			= "CREATE TABLE IF NOT EXISTS "+TBL_REPARO+"( "+
											      FLD_CODIGO+" INTEGER(5),  "+
											      FLD_MUDA_VIDA+" INTEGER(1),  "+
											      FLD_DESCRICAO+" VARCHAR2(40) ); ";

	/**
	 * The index is not unique, so two rows with the same code are both stored, and a lookup by
	 * code reads whichever comes first.
	 */
	public static String SCRIPT_REPARO_INDEX 	= "CREATE INDEX IF NOT EXISTS IDX_"+TBL_REPARO+" ON "+TBL_REPARO+" ("+FLD_CODIGO +" ASC) ";



	public TabReparo(){
		// The column names are in the same order as the values built for each insert in
		// atualizaTabela: code, flag, description.
		super( new DBSqlDDL_PN() , TBL_REPARO, new String[]{FLD_CODIGO, FLD_MUDA_VIDA, FLD_DESCRICAO});
	}

	
	@Override
	public void atualizaTabela(Context context, String conteudo) throws Exception{
		try {
			conexao.startTransaction();
			// The delete runs inside the transaction and before the content check. Null, empty or
			// '#'-prefixed content therefore leaves the table empty once committed.
			sql.delete(TBL_REPARO, null, null);

			if ( (conteudo == null) || conteudo.isEmpty() || conteudo.charAt(0) == '#')
				conexao.commitTransaction();
			else
			{

				// Pretty printing only shapes Gson output and does not change how the array is
				// parsed. A JSON null gives a null list, which the next check handles.
				List<Reparo> reparos = new GsonBuilder().setPrettyPrinting().create().fromJson(conteudo, new TypeToken<ArrayList<Reparo>>() {} .getType() );
				if (reparos != null && !reparos.isEmpty())
				{
					for(Reparo reparo : reparos)
					{
						// Null array entries, as in [null, {...}], are skipped rather than
						// inserted.
						if (reparo != null)
						{									
							String[] campos = { reparo.getCodigo(), reparo.getMudavida(), reparo.getDescricao() };
							// An insert returning -1 throws before commitTransaction is reached.
							if (sql.insert(TBL_REPARO , getContent(campos) ) == -1L)
								throw new Exception(context.getString(R.string.G_E015)+" ["+TBL_REPARO+"]");
						}
					}
				}
				conexao.commitTransaction();

			}
		}
		catch(Exception e){
			// Every failure is rewrapped, including the insert error above. A failed insert gives
			// the G_E027 text, then "( REPARO ) - ", then the G_E015 text followed by " [REPARO]".
			// A null message appends "Desconhecido" with no separator.
			throw new Exception(context.getString(R.string.G_E027) +"( "+TBL_REPARO+" )"+(e.getMessage()!=null?" - "+e.getMessage():"Desconhecido"));
		}
		finally{
			// Runs after a commit and also after any exception.
			conexao.endTransaction();
		}
	}


	/**
	 * Returns true only when a row with this code exists and the first match has MUDA_VIDA equal
	 * to 1. A flag of 1 gives true; 0 or 2 gives false, and so does a code with no row.
	 */
	public boolean reparoMudaVidaPneu(String codireparo)
	{
		Cursor c = null;
		try
		{
			// A null column list selects every column. The code is bound through the placeholder,
			// not concatenated into the SQL.
			c = sql.query(TBL_REPARO, null, FLD_CODIGO + " = ?", new String[]{codireparo}, null, null, null);
			if (c.getCount() > 0)
			{
				c.moveToFirst();
				return (c.getInt(c.getColumnIndexOrThrow(FLD_MUDA_VIDA)) == 1);			
			}
			return false;
		}
		finally{
			// The cursor is closed on every exit: both returns and any thrown exception.
			if (c != null && !c.isClosed())
				c.close();
		}
	}


	@Override
	public boolean consistencia(Context context, String[] valor) throws Exception {
		return super.consistencia(context, new String[]{FLD_CODIGO}, valor, R.string.PN_REPARO);
	}

	@Override
	public List<HashMap<String,String>> pesquisa(int codigo_nome, int ordenacao, int limit_item, ParametrosPesquisa param) throws Exception {
		return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, codigo_nome, ordenacao, limit_item, param);
	}


	public String getDescricao(String codigo)
	{
		return super.getDescricao(TBL_REPARO, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
	}


	@Override
	public String getDescricao(ParametrosPesquisa param) {
		// A missing CAMPO entry returns an empty string without querying.
		String codigo =param.getInfo(R.integer.CAMPO);
		if (codigo!=null)
			return getDescricao(codigo);
		return "";
	}	

}
