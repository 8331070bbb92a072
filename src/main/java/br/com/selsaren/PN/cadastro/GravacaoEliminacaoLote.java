/*
 * Saves a batch form as a header row and its item rows in one transaction, and within that same
 * transaction may also record an evaluation through GravacaoAvaliacao. gravarDados inserts the
 * header. gravarItem then inserts each item, stores its photos and calls
 * TabPneuAvaliacao.excluirPneu with the item's NUMEPNEU. IntegracaoFichaAvaliacao checks the
 * static settings in PersonalizacaoTelaCamposPN to decide whether to run. The same item maps pass
 * through both steps, and any exception skips the commit and the timestamp update.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBEliminacaoLote;
import br.com.selsaren.PN.database.DBEliminacaoLoteItem;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.PneuDispAvaliacao;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.TabPneuAvaliacao;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.gui.camera.TelaFotoUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GravacaoEliminacaoLote implements Gravacao
{
	/**
	 * Header id of the last save; stays -1 until a header insert succeeds.
	 */
	private long  numeDocu = -1;
	private Context ctx = null;
	
	public GravacaoEliminacaoLote(Context ctx)
	{
		this.ctx = ctx;
	}
	
	public void gravarDados(FieldsFicha fieldsFicha, Location local) throws Exception
	{
		DBConnection conn = DBConnection.getInstance(new DBSqlDDL_PN());
		DBEliminacaoLote tabCabec = new DBEliminacaoLote(conn);
		DBEliminacaoLoteItem tabItem = new DBEliminacaoLoteItem(conn);
		// Created once and shared by every item's photo save, all on the same connection.
		DBFoto tabFoto = new DBFoto(conn, new ConfiguracaoOnlinePN()); 
		
		try
		{
			conn.startTransaction();
			ContentValues dados = tabCabec.getContentValues(ctx, fieldsFicha, local);
			
			numeDocu = tabCabec.inserir(dados);
			
			if(numeDocu == -1)
			{
				throw new Exception(ctx.getString(R.string.G_E017) + " [" + ctx.getString(R.string.G_FICHA_CABECALHO) + "]");
			}
	
			ArrayList<Hashtable<String,String>> arrItem = fieldsFicha.getArrayListItem(100);			
			
			try
			{
				// Failures from gravarItem are rethrown as plain Exceptions that carry only the
				// original message.
				gravarItem(numeDocu, tabItem, tabFoto, arrItem);
			}
			catch(Exception e)
			{
				throw new Exception(e.getMessage());
			}
			
			// Runs after all items and before the commit, so a failed evaluation save also keeps
			// the batch from being committed.
			IntegracaoFichaAvaliacao(local, dados, arrItem);
			
			conn.commitTransaction();
		}
		finally
		{
			// Closes the transaction on every path, including when an exception was thrown.
			conn.endTransaction();
		}
		
		// Reached only after a successful commit.
		DBConfiguracao sqlConfig = new DBConfiguracao(new DBSqlDDL_PN());
		sqlConfig.atualizarDataHoraGravacao(ctx);
		

	}
	
	public long getLastIDRecordInserted()
	{
		return numeDocu;
	}
	
	/**
	 * Proceeds only when eliminaDocAvaliacao is above -1 and eliminaLotePneus is a non-empty list.
	 * For example, 0 with one entry proceeds, while -1 returns at once.
	 */
	private void IntegracaoFichaAvaliacao(Location local, ContentValues dados, ArrayList<Hashtable<String, String>> arrItem) throws Exception
	{
		final long NUME_DOCU_NAO_POSSUI = -1;
		
		if(PersonalizacaoTelaCamposPN.eliminaDocAvaliacao <= NUME_DOCU_NAO_POSSUI || PersonalizacaoTelaCamposPN.eliminaLotePneus == null)
		{
			return;
		}
		
		if(PersonalizacaoTelaCamposPN.eliminaLotePneus.size() <= 0)
		{
			return;
		}
		
		Hashtable<String, String> hashCabec = new Hashtable<String, String>();
		// chaves de funcionario e posto de manutencao no cabecalho da avaliacao
		hashCabec.put(String.valueOf(2000000), dados.getAsString("CODIFUNC"));
		hashCabec.put(String.valueOf(2000001), dados.getAsString("CODIPOMA"));

		// arrItem holds the same maps gravarItem modified, so the photo key is already removed
		// from each of them.
		List<PneuDispAvaliacao> listPneu = PneuDispAvaliacao.getListEliminacao(arrItem);
		
		GravacaoAvaliacao gravaAvaliacao = new GravacaoAvaliacao(ctx);
		gravaAvaliacao.gravarDadosEliminacao(hashCabec, listPneu, local);
		
	}

	private void gravarItem(long idCabec, DBTab tabItem, DBFoto tabFoto, ArrayList<Hashtable<String,String>> arrItem) throws Exception
	{
		DBConfiguracao config = new DBConfiguracao(new DBSqlDDL_PN());
		// Integer.valueOf throws NumberFormatException if the stored collector number is not
		// numeric.
		int coleId = Integer.valueOf(config.getNumeroColetor());
		
		if( arrItem.size() > 0)
		{
			for(int i = 0; i < arrItem.size(); i++)
			{
				Hashtable<String, String> hashItem = arrItem.get(i);					
				
				Type tipoListaFoto = null;
				// chave do campo de fotos do item
				String identificaCampoFoto = String.valueOf(5255);
				List<Foto> listFoto = null;
				String jsonFoto = null;
				if( hashItem.containsKey(identificaCampoFoto) )
				{
					tipoListaFoto = new TypeToken<ArrayList<Foto>>(){}.getType();
					jsonFoto = hashItem.get(identificaCampoFoto);
					listFoto = (List<Foto>)new Gson().fromJson(jsonFoto, tipoListaFoto);
					// The JSON is removed so the item insert receives only column fields; it is
					// put back only if saving the photos fails.
					hashItem.remove(identificaCampoFoto);
				}				
				

				ContentValues conteudoItem = tabItem.getContentValues(idCabec, hashItem);
				long numeItem = tabItem.inserir(conteudoItem);	
				// -1 means the item insert failed, which aborts the loop and, through gravarDados,
				// the whole transaction.
				if(numeItem == -1)
				{
					throw new Exception(ctx.getString(R.string.G_FICHA_ITEM));
				}
					
				if(listFoto != null && listFoto.size() > 0)
				{
					try
					{
						String nomeTabCabecFoto = "DOCUMENTO";
						String nomeColunaIdFoto =  "ID";
						int idTipoCadastro = 11;						
						// Photos are saved under both the header id and the new item id numeItem.
						TelaFotoUtil.gravarFotos(ctx, coleId, tabItem, tabFoto, idTipoCadastro, idCabec, numeItem, nomeTabCabecFoto, nomeColunaIdFoto, listFoto);
					}
					catch(Exception e)
					{
						hashItem.put(identificaCampoFoto, jsonFoto);
						throw new Exception(e.getMessage());
					}
				}								
				
				// NUMEPNEU is read from the inserted column values. excluirPneu runs only after
				// the item and its photos are saved, so an earlier failure in this iteration
				// leaves it undone for that item.
				String numePneu = conteudoItem.getAsString("NUMEPNEU");
				TabPneuAvaliacao tabPneuAvaliacao = new TabPneuAvaliacao();
				tabPneuAvaliacao.excluirPneu(numePneu);			
			}	
		}
	}	
	
	private GravacaoEliminacaoLote(Parcel source)
	{
		readFromParcel(source);
	}
	
	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{

	}
	
	private void readFromParcel(Parcel source)
	{
	
	}	

	public static final Parcelable.Creator<GravacaoEliminacaoLote> CREATOR = new Parcelable.Creator<GravacaoEliminacaoLote>()
	{
		public GravacaoEliminacaoLote createFromParcel(Parcel source)
		{
			// Rebuilds an instance through the private Parcel constructor.
			return new GravacaoEliminacaoLote(source);
		}

		public GravacaoEliminacaoLote[] newArray(int size)
		{
			return new GravacaoEliminacaoLote[size];
		}
	};
	
}
