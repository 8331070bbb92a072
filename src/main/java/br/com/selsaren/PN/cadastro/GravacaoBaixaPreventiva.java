/*
 * Saves one preventive write-off record built from a form. DBBaixaPreventiva builds the column
 * values and inserts them, the new row id goes into numeDocu for getLastIDRecordInserted, and the
 * last-recording time is updated afterwards. No explicit transaction is opened, so the single
 * insert is the whole write.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBBaixaPreventiva;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;

/**
 * Dados específicos de um registro de baixa preventiva.
 * 
 * @see DBBaixaPreventiva
 */
public class GravacaoBaixaPreventiva implements Gravacao {
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public GravacaoBaixaPreventiva createFromParcel(Parcel in) {
			return new GravacaoBaixaPreventiva(in);
		}

		@Override
		public GravacaoBaixaPreventiva[] newArray(int size) {
			return new GravacaoBaixaPreventiva[size];
		}
    };
    
    private Context ctx;
	
	/**
	 * Stays -1 until an insert succeeds.
	 */
	private long numeDocu = -1L;// ID do último registro gravado

	public GravacaoBaixaPreventiva(Context ctx) {
		super();
		
		this.ctx = ctx;
	}

    private GravacaoBaixaPreventiva(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
    
	@Override
	public void gravarDados(FieldsFicha fichaCabecalho, Location localExecucao) throws Exception {
		
		DBBaixaPreventiva dbBaixaPreventiva = new DBBaixaPreventiva();
		
		// Gravar a baixa preventiva
		ContentValues values = dbBaixaPreventiva.getContentValues(ctx, fichaCabecalho, localExecucao);	
		// The assignment inside the test keeps the new id, or -1 on failure, in numeDocu.
		if ((numeDocu = dbBaixaPreventiva.inserir(values)) == -1) {
			throw new Exception(ctx.getString(R.string.G_E017));
		}
		
		// Atualiza data-hora da última Gravacao
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
		// Reached only when the insert succeeded, because a failure throws first.
		dbConfiguracao.atualizarDataHoraGravacao(ctx);
	}
	
	@Override
	public long getLastIDRecordInserted() {
		return numeDocu;
	}
}
