/*
 * Saves a form as one header row plus its item rows inside a single transaction, then updates the
 * configuration's last-save time. gravarDados inserts the header and passes its id and column
 * values to gravarItem. For each item, gravarItem first calls
 * GravacaoManutencao.gerarFichaAutomatica, then removes helper and photo keys from the map,
 * inserts the item and saves its photos. The header id stays in numeDocu for
 * getLastIDRecordInserted. Any exception skips both the commit and the timestamp update.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBLastro;
import br.com.selsaren.PN.database.DBLastroItem;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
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

public class GravacaoLastro implements Gravacao
{
	/**
	 * Holds -1 until gravarDados inserts a header, or after a failed header insert.
	 */
	private long  numeDocu = -1;
	private Context ctx = null;
	
	public GravacaoLastro(Context ctx)
	{
		this.ctx = ctx;
	}
	
	public void gravarDados(FieldsFicha fieldsFicha, Location local) throws Exception
	{
		// Header, item and photo writes all use this connection, so they share the transaction
		// started below.
		DBConnection conn = DBConnection.getInstance(new DBSqlDDL_PN());

		DBLastro tabCabec = new DBLastro(conn);
		DBLastroItem tabItem = new DBLastroItem(conn);

		try
		{
			conn.startTransaction();
			
			ContentValues dados = tabCabec.getContentValues(ctx, fieldsFicha, local);
			
			numeDocu = tabCabec.inserir(dados);
			
			// -1 from inserir means the header was not stored, so no item is attempted.
			if(numeDocu == -1)
			{
				throw new Exception(ctx.getString(R.string.G_E017) + " [" + ctx.getString(R.string.G_FICHA_CABECALHO) + "]");
			}
	
			ArrayList<Hashtable<String,String>> arrItem = fieldsFicha.getArrayListItem(100);
			
			// gravarItem signals errors by throwing; with an empty item list it returns true and
			// only the header is committed.
			if( !gravarItem(conn, numeDocu, dados, tabItem, arrItem, local) )
			{
				throw new Exception(ctx.getString(R.string.G_E017) + " [1º " + ctx.getString(R.string.G_FICHA_ITEM) + "]");
			}
			
			
			// Skipped by any exception thrown above.
			conn.commitTransaction();
			
		}
		finally
		{
			// Closes the transaction on both success and failure before any exception propagates.
			conn.endTransaction();
		}
		
		// Runs only after a successful commit.
		DBConfiguracao sqlConfig = new DBConfiguracao(new DBSqlDDL_PN());
		sqlConfig.atualizarDataHoraGravacao(ctx);
		

	}
	
	public long getLastIDRecordInserted()
	{
		return numeDocu;
	}
	
	/**
	 * Processes items in list order under idCabec; a failure on one item stops the loop with the
	 * earlier items already written inside the open transaction.
	 */
	private boolean gravarItem(DBConnection conn, long idCabec, ContentValues dadosCabec, DBTab tabItem, ArrayList<Hashtable<String,String>> arrItem, Location local) throws Exception
	{
		DBConfiguracao config = new DBConfiguracao(new DBSqlDDL_PN());

		// Integer.parseInt throws NumberFormatException if the collector number is not numeric.
		int coleId = Integer.parseInt(config.getNumeroColetor());
		
		DBFoto tabFoto = new DBFoto(conn, new ConfiguracaoOnlinePN());
		
		if( arrItem.size() > 0)
		{
			for(int i = 0; i < arrItem.size(); i++)
			{
				Hashtable<String, String> hashItem = arrItem.get(i);
				
				GravacaoManutencao gravaManut = new GravacaoManutencao(ctx);
				gravaManut.gerarFichaAutomatica(conn, 17, dadosCabec, hashItem, local);

				// Removed so these keys are not turned into item columns by getContentValues.
				hashItem.remove("FICHA_MANUT_AUTOMATICA_STATUS");
				hashItem.remove("FICHA_MANUT_AUTOMATICA_NUMEPNEURET");

				Type tipoListaFoto = null;
				// chave do campo de fotos do item
				String identificaCampoFoto = String.valueOf(17100);
				List<Foto> listFoto = null;
				String jsonFoto = null;
				if( hashItem.containsKey(identificaCampoFoto) )
				{
					// Gson needs the TypeToken's generic type to produce a list of Foto objects.
					tipoListaFoto = new TypeToken<ArrayList<Foto>>(){}.getType();
					jsonFoto = hashItem.get(identificaCampoFoto);
					listFoto = (List<Foto>)new Gson().fromJson(jsonFoto, tipoListaFoto);
					// The photo JSON is kept in jsonFoto so it can be restored if saving the
					// photos fails.
					hashItem.remove(identificaCampoFoto);
				}
				
				ContentValues conteudoItem = tabItem.getContentValues(idCabec, hashItem);
				long numeItem = tabItem.inserir(conteudoItem);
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
						// Photos are linked to the header id and to the newly inserted item id
						// numeItem.
						TelaFotoUtil.gravarFotos(ctx, coleId, tabItem, tabFoto, 17, idCabec, numeItem, nomeTabCabecFoto, nomeColunaIdFoto, listFoto);
					}
					catch(Exception e)
					{
						// Restores the photo field in the item map before the error is passed up.
						hashItem.put(identificaCampoFoto, jsonFoto);
						throw new Exception(e.getMessage());
					}
						
				}
			}
		}
		return true;
	}

	private GravacaoLastro(Parcel source)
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

	/**
	 * Android uses this to recreate instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<GravacaoLastro> CREATOR = new Parcelable.Creator<GravacaoLastro>()
	{
		public GravacaoLastro createFromParcel(Parcel source)
		{
			return new GravacaoLastro(source);
		}

		public GravacaoLastro[] newArray(int size)
		{
			return new GravacaoLastro[size];
		}
	};
	
}
