/*
 * Records a tyre evaluation header and its items in one transaction, in one of two modes,
 * C_ALTERACAO or C_ELIMINACAO. Both entry points pass into the private gravarDados, which either
 * reuses the document number in PersonalizacaoTelaCamposPN.eliminaDocAvaliacao or inserts a new
 * header. It then lets gravarItem insert only the tyres flagged for the chosen mode and remove
 * each saved tyre from TabPneuAvaliacao. The FieldsFicha override of gravarDados has an empty
 * body.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBAvaliacao;
import br.com.selsaren.PN.database.DBAvaliacaoItem;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.PneuDispAvaliacao;
import br.com.selsaren.PN.table.TabPneuAvaliacao;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;

import java.util.Hashtable;
import java.util.List;

/**
 * Dados específicos de um registro de avaliação de pneus.
 * 
 * @see DBAvaliacao
 */
public class GravacaoAvaliacao implements Gravacao {
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public GravacaoAvaliacao createFromParcel(Parcel in) {
            return new GravacaoAvaliacao(in);
        }

        @Override
        public GravacaoAvaliacao[] newArray(int size) {
            return new GravacaoAvaliacao[size];
        }
    };
    
    private Context ctx;
	
	/**
	 * Set by each private gravarDados run and returned by getLastIDRecordInserted.
	 */
	private long numeDocu = -1L;// ID do último registro gravado
	
	/**
	 * Mode codes that gravarItem compares against; each mode selects tyres by a different flag on
	 * PneuDispAvaliacao.
	 */
	private int C_ALTERACAO = 0;
	private int C_ELIMINACAO = 1;

	public GravacaoAvaliacao(Context ctx) {
		super();
		
		this.ctx = ctx;
	}

    private GravacaoAvaliacao(Parcel in) {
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
	}

	public long gravarDadosAlteracaoEstado(Hashtable<String, String> cabecFixo, 
			List<PneuDispAvaliacao> pneuDispAvaliacaoLista, Location localExecucao) throws Exception {
		return gravarDados(C_ALTERACAO, cabecFixo, pneuDispAvaliacaoLista, localExecucao);
	}
	
	long gravarDadosEliminacao(Hashtable<String, String> cabecFixo, 
			List<PneuDispAvaliacao> pneuDispAvaliacaoLista, Location localExecucao) throws Exception {
		// This local shadows the field, but the private gravarDados has already assigned the field
		// as well.
		long numeDocu = gravarDados(C_ELIMINACAO, cabecFixo, pneuDispAvaliacaoLista, localExecucao);
		
		// Limpa os campos fixos após a gravação da Eliminação
		PersonalizacaoTelaCamposPN.setCamposEliminacao(
				-1L, null, null, null);		
		
		return numeDocu;
	}	
	
	private long gravarDados(int tipoGravacao, Hashtable<String, String> cabecFixo, 
			List<PneuDispAvaliacao> pneuDispAvaliacaoLista, Location localExecucao) throws Exception {
		
		DBConnection dbConn = DBConnection.getInstance(new DBSqlDDL_PN());
		DBAvaliacao dbAvaliacao = new DBAvaliacao(dbConn);
		DBAvaliacaoItem dbAvaliacaoItem = new DBAvaliacaoItem(dbConn);
		
		try {
			// …Abrir uma transaction…
			dbConn.startTransaction();

			// Gravar o cabecalho da avaliação
			ContentValues values = dbAvaliacao.getContentValues(cabecFixo, localExecucao);	
			// With a positive eliminaDocAvaliacao, for example 57, no header is inserted: the
			// items are attached to document 57, and the values built above go unused.
			if ( PersonalizacaoTelaCamposPN.eliminaDocAvaliacao > 0 ){
				numeDocu = PersonalizacaoTelaCamposPN.eliminaDocAvaliacao;
			}else {
				numeDocu = dbAvaliacao.inserir(values); 
			}
			// The -1 check matters only on the insert branch, because a reused document number
			// here is always positive.
			if (numeDocu == -1) {
				throw new Exception(ctx.getString(R.string.G_E017) + " [" 
						+ ctx.getString(R.string.G_FICHA_CABECALHO) + "]");
			}

		
			// Gravar os registros de Item da avaliação
			if( !gravarItem(tipoGravacao, numeDocu, dbAvaliacaoItem, pneuDispAvaliacaoLista) ) {
				throw new Exception(ctx.getString(R.string.G_E017) + " [1º " + ctx.getString(R.string.G_FICHA_ITEM) + "]");
			}

			// Committed only when the header and every selected item were written.
			dbConn.commitTransaction();

		} finally {
			dbConn.endTransaction();
		}
			
		// Atualiza data-hora da última Gravacao
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
		// Updated only after the transaction ends without an exception.
		dbConfiguracao.atualizarDataHoraGravacao(ctx);
			
		return numeDocu;
	}
	
	@Override
	public long getLastIDRecordInserted() {
		return numeDocu;
	}

	
	private boolean  gravarItem(int tipoGravacao, long numeDocu, DBAvaliacaoItem dbAvaliacaoItem, 
			List<PneuDispAvaliacao> pneuDispAvaliacaoLista)  {
		
		// A null or empty list returns true, so a header with no items is committed.
		if( pneuDispAvaliacaoLista != null && pneuDispAvaliacaoLista.size() > 0){ 
			TabPneuAvaliacao tabPneuAvaliacao = new TabPneuAvaliacao();
			for( PneuDispAvaliacao pneuDispAvaliacao : pneuDispAvaliacaoLista ){
				ContentValues values = null;
				// A tyre is written only when its flag matches the mode; for example, in
				// C_ALTERACAO mode a tyre with only isEliminacao set is skipped.
				if( tipoGravacao == C_ALTERACAO && pneuDispAvaliacao.isAlteracao()) {
					values = dbAvaliacaoItem.getContentValues(numeDocu, pneuDispAvaliacao);
				}else if( tipoGravacao == C_ELIMINACAO && pneuDispAvaliacao.isEliminacao()) {
					values = dbAvaliacaoItem.getContentValues(numeDocu, pneuDispAvaliacao);
				}

				if( values != null ){
					if(dbAvaliacaoItem.inserir(values) == -1) {
						// Stops at the first failed insert; tyres saved before it have already
						// been removed from TabPneuAvaliacao.
						return false;
					}else{
						// Remove da tabela tabpneuavaliacao o pneu que acabou de ser gravado na avaliacao que foi inserida.
						// Somente os pneus que foram gravados efetivamente são excluídos
						tabPneuAvaliacao.excluirPneu( String.valueOf( pneuDispAvaliacao.getNumepneu() ) );
					}
				}
			}
		}
		
		return true;
	}
}
