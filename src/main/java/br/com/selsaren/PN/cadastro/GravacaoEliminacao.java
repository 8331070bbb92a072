/*
 * Saves a form as a single header row, with no items and no explicit transaction, then updates the
 * configuration's last-save time. gravarDados builds column values from the form and location,
 * inserts them and keeps the new id for getLastIDRecordInserted. A -1 id is thrown as an Exception
 * before the timestamp is updated.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBEliminacao;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;

public class GravacaoEliminacao implements Gravacao
{
	/**
	 * There is no initializer, so getLastIDRecordInserted returns 0 until gravarDados runs.
	 */
	private long  numeDocu;
	private Context ctx = null;
	
	public GravacaoEliminacao(Context ctx)
	{
		this.ctx = ctx;
	}
	
	public void gravarDados(FieldsFicha fieldsFicha, Location local) throws Exception
	{
		DBEliminacao tabCabec = new DBEliminacao();
		
		ContentValues dados = tabCabec.getContentValues(ctx, fieldsFicha, local);
		numeDocu = tabCabec.inserir(dados);
		
		// A -1 id means the insert failed; throwing here skips the timestamp update below.
		if(numeDocu == -1)
		{
			throw new Exception(ctx.getString(R.string.G_E017));
		}
		
		DBConfiguracao sqlConfig = new DBConfiguracao(new DBSqlDDL_PN());
		sqlConfig.atualizarDataHoraGravacao(ctx);
		
	}
	
	public long getLastIDRecordInserted()
	{
		return numeDocu;
	}

	private GravacaoEliminacao(Parcel source)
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

	public static final Parcelable.Creator<GravacaoEliminacao> CREATOR = new Parcelable.Creator<GravacaoEliminacao>()
	{
		public GravacaoEliminacao createFromParcel(Parcel source)
		{
			return new GravacaoEliminacao(source);
		}

		public GravacaoEliminacao[] newArray(int size)
		{
			return new GravacaoEliminacao[size];
		}
	};
	
}
