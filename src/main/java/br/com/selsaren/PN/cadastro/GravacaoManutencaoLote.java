/*
 * Saves a batch maintenance record: one header from the form's FieldsFicha, then each item row
 * linked to it, plus any photos attached to an item. gravarDados runs the whole save in one
 * transaction and records the last-write time only after it commits. A failing header, item or
 * photo write raises an exception, which stops the loop and skips the commit.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBManutencaoLote;
import br.com.selsaren.PN.database.DBManutencaoLoteItem;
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

public class GravacaoManutencaoLote implements Gravacao {

	/**
	 * Id of the last header inserted. It is -1 before any save and after a failed header insert.
	 */
	private long numeDocu = -1;
	private Context ctx;

	public GravacaoManutencaoLote(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Metodo para gravar os dados da manutencao (cabecalho e item) 
	 * @param fields
	 * @param loc
	 * @throws Exception
	 */
	@Override
	public void gravarDados(FieldsFicha fields, Location loc) throws Exception {
		DBConnection conn = DBConnection.getInstance(new DBSqlDDL_PN());
		DBManutencaoLote dbManutencao = new DBManutencaoLote(conn);
		DBManutencaoLoteItem dbManutencaoItem = new DBManutencaoLoteItem(conn);
		DBFoto dbFoto = new DBFoto(conn, new ConfiguracaoOnlinePN());
		
		try {
			conn.startTransaction();
		
			regraNegocio(dbManutencao, dbManutencaoItem, dbFoto, fields, loc);
			
			conn.commitTransaction();
		} finally {
			conn.endTransaction();
		}
		
		new DBConfiguracao(new DBSqlDDL_PN()).atualizarDataHoraGravacao(this.ctx);
	}

	@Override
	public long getLastIDRecordInserted() {
		return this.numeDocu;
	}
	
	private void regraNegocio(DBManutencaoLote dbManutencao, DBManutencaoLoteItem dbManutencaoItem, DBFoto dbFoto, FieldsFicha fields, Location loc) throws Exception {
		// 1. inserir cabecalho
		ContentValues cabecalho = null;
		ArrayList<Hashtable<String, String>> arrayListItem = null;
		cabecalho = dbManutencao.getContentValues(this.ctx, fields, loc);
		
		// The header is inserted before the item list is read from fields. A -1 id stops here with
		// no items written.
		this.numeDocu = dbManutencao.inserir(cabecalho);
		if (this.numeDocu == -1L) {
			throw new Exception(this.ctx.getString(R.string.G_E017) + " [" + this.ctx.getString(R.string.G_FICHA_CABECALHO) + "]");
		}
		arrayListItem = fields.getArrayListItem(100);
		
		// 2. inserir item
		try
		{
			// Any failure from gravarItem is rethrown as a plain Exception that carries only the
			// original message.
			gravarItem(this.numeDocu, dbManutencaoItem, arrayListItem, dbFoto);
		}
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * Gravar os registros na tabela de item correspondente
	 * @param idDocumento
	 * @param dbTab
	 * @param arrayListItem
	 * @param dbFoto 
	 * @throws Exception 
	 */
	private void gravarItem(long idDocumento, DBTab dbTab, ArrayList<Hashtable<String, String>> arrayListItem, DBFoto dbFoto) throws Exception {
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
		// Integer.valueOf throws NumberFormatException if the stored collector number is not
		// numeric, and this happens before any item is written.
		int numeColetor = Integer.valueOf(dbConfiguracao.getNumeroColetor());
		
		if (arrayListItem.size() > 0) {
			for (int i = 0; i < arrayListItem.size(); i++) {
				Hashtable<String, String> item = arrayListItem.get(i);

				List<Foto> arrayListFoto = null;
				String fotosJson = null;
				// Photos travel inside the item as a JSON list of Foto under this key. The key is
				// removed so the JSON is not passed into the item row, and it is put back if
				// saving the photos fails.
				if (item.containsKey(String.valueOf(54240))) {
					Type listFotos = new TypeToken<ArrayList<Foto>>(){}.getType();
					fotosJson = item.get(String.valueOf(54240));
					arrayListFoto = new Gson().fromJson(fotosJson, listFotos);
					
					item.remove(String.valueOf(54240));
				}
				
				// Photos need the new item id, so they are written only after the item row is
				// inserted.
				long idItem = dbTab.inserir(dbTab.getContentValues(idDocumento, item));
				if (idItem == -1L) {
					throw new Exception(this.ctx.getString(R.string.G_FICHA_ITEM));
				} else {
					if (arrayListFoto != null && arrayListFoto.size() > 0) {						
						try
						{
							// Photos are linked to both the header id and the item id.
							TelaFotoUtil.gravarFotos(this.ctx, numeColetor, dbTab, dbFoto, 14, idDocumento, idItem, "DOCUMENTO", "ID", arrayListFoto);
						}
						catch(Exception e) {
							// Restores the JSON into the same item map before rethrowing, so the
							// map again holds its photos as it did before this call.
							item.put(String.valueOf(54240), fotosJson);
							throw new Exception(e.getMessage());
						}
					}					
				}
			}
		}
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public GravacaoManutencaoLote createFromParcel(Parcel in) {
			return new GravacaoManutencaoLote(in);
		}

		@Override
		public GravacaoManutencaoLote[] newArray(int size) {
			return new GravacaoManutencaoLote[size];
		}
	};
	
	private GravacaoManutencaoLote(Parcel in) {
		// O parcel deve ser lido em ordem ("FIFO")
		readFromParcel(in);
	}
	
	private void readFromParcel(Parcel in) {
		
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
	
}
