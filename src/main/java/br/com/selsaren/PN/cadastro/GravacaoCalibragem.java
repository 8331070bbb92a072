/*
 * Saves a calibration header and its items in one transaction on the shared DBConnection.
 * gravarDados inserts the header, keeps its id in numeDocu and passes it with the header values to
 * gravarItem. For each item row, gravarItem generates the automatic maintenance form through
 * GravacaoManutencao, strips the entries that are not table columns, unpacks the JSON photo list,
 * inserts the item and then stores its photos against both the header id and the item id. Every
 * failure throws, so the commit is reached only when all items and photos were written, and the
 * last-recording time is updated after the transaction.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBCalibragem;
import br.com.selsaren.PN.database.DBCalibragemItem;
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

/**
 * Dados específicos de um registro de calibragem.
 * 
 * @see DBCalibragem
 */
public class GravacaoCalibragem implements Gravacao {
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public GravacaoCalibragem createFromParcel(Parcel in) {
            return new GravacaoCalibragem(in);
        }

        @Override
        public GravacaoCalibragem[] newArray(int size) {
            return new GravacaoCalibragem[size];
        }
    };
    
    private Context ctx;
	
	private long numeDocu = -1L;// ID do último registro gravado

	public GravacaoCalibragem(Context ctx) {
		super();
		
		this.ctx = ctx;
	}

    private GravacaoCalibragem(Parcel in) {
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
		
		DBConnection dbConn = DBConnection.getInstance(new DBSqlDDL_PN());
		
		DBCalibragem dbCalibragem = new DBCalibragem(dbConn);
		DBCalibragemItem dbCalibragemItem = new DBCalibragemItem(dbConn);
		
		try {
			// …Abrir uma transaction…
			dbConn.startTransaction();

			// Gravar o cabecalho da calibragem
			ContentValues values = dbCalibragem.getContentValues(ctx, fichaCabecalho, localExecucao);	
			// The header id becomes the foreign key for every item and photo written below.
			if ((numeDocu = dbCalibragem.inserir(values)) == -1) {
				throw new Exception(ctx.getString(R.string.G_E017) + " [" + ctx.getString(R.string.G_FICHA_CABECALHO) + "]");
			}
		
			// Gravar os registros de Item da calibragem
			ArrayList<Hashtable<String, String>> hashs = fichaCabecalho.getArrayListItem(100);
			if( !gravarItem(dbConn, numeDocu, values, dbCalibragemItem, hashs, localExecucao) ) {
				throw new Exception(ctx.getString(R.string.G_E017) + " [1º " + ctx.getString(R.string.G_FICHA_ITEM) + "]");
			}

			dbConn.commitTransaction();
		} finally {
			dbConn.endTransaction();
		}
			
		// Atualiza data-hora da última Gravacao
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
		dbConfiguracao.atualizarDataHoraGravacao(ctx);
	}

	@Override
	public long getLastIDRecordInserted() {
		return numeDocu;
	}

	
	private boolean  gravarItem(DBConnection dbConn, long FK_DOCUMENTO, ContentValues valuesPai, DBTab dbCabec, 
			ArrayList<Hashtable<String, String>> hashs, Location localExecucao) throws Exception {
		
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
		// parseInt throws if the collector number is not numeric; the exception ends the
		// transaction without a commit.
		int codiColetor = Integer.parseInt( dbConfiguracao.getNumeroColetor() );
		DBFoto dbFoto = new DBFoto(dbConn, new ConfiguracaoOnlinePN());
		
		if( hashs.size() > 0) {
			
			for(int j = 0; j < hashs.size(); j++) {
				Hashtable<String, String> aHashtable = hashs.get(j);
				
				// Gravar a FichaAutomatica da ficha de Calibragem
				GravacaoManutencao gravacao = new GravacaoManutencao(ctx);
				// Runs on the shared connection, before the item insert, while the hashtable still
				// holds both FICHA_MANUT_AUTOMATICA_* entries and the photo key.
				gravacao.gerarFichaAutomatica(dbConn, 2, valuesPai, aHashtable, localExecucao);
			
				// Remover os hash que não correspondem a um campo do BD
				aHashtable.remove( "FICHA_MANUT_AUTOMATICA_STATUS" );
				aHashtable.remove( "FICHA_MANUT_AUTOMATICA_NUMEPNEURET" );
	
				// Retirando a chave das fotos para poder inserir o registro no BD
				List<Foto> fotos = null;
				String fotosJSON = null;
				// The photo list travels inside the item hashtable as a Gson JSON string under key
				// 17100 and is removed so that only column values reach getContentValues.
				String id = String.valueOf( 17100 );
				if( aHashtable.containsKey( id )){
					Type fotoType = new TypeToken<ArrayList<Foto>>(){}.getType();
				
					fotosJSON = aHashtable.get( id );
					fotos = new Gson().fromJson(fotosJSON, fotoType);
					aHashtable.remove( id );
				}
				
				//..Gravar a ficha-item no banco de dados...
				long ID = dbCabec.inserir(dbCabec.getContentValues(FK_DOCUMENTO, aHashtable));
				if( ID == -1 ){
					throw new Exception(ctx.getString(R.string.G_FICHA_ITEM));
				}else if( fotos != null && fotos.size() > 0 ) {

					try {
						// Photos are linked through the "DOCUMENTO" column to the header id and
						// through the "ID" column to the new item id.
						TelaFotoUtil.gravarFotos( ctx, codiColetor, 
								dbCabec, dbFoto,
								2,
								FK_DOCUMENTO,
								ID,
								"DOCUMENTO",
								"ID",
								fotos);
						
					}catch(Exception e ){
						// Restoring the JSON leaves the caller's hashtable with its photo entry
						// after a photo failure; only the message of the original exception is
						// kept.
						aHashtable.put(id, fotosJSON); // Volta o campo fotos na hashtable
						throw new Exception( e.getMessage() );
					}
				}
			}
		}
		
		// Always true when reached, because every failure throws instead.
		return true;
	}
}
