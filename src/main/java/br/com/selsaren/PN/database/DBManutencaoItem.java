/*
 * Defines a SQLite table of item rows, each tied to a parent document by DOCUMENTO, and converts
 * captured form data into its columns. getContentValues parses each captured key as a numeric
 * field id and routes it through configuraValorAtributo to a column. It then gives the state
 * column a default. Stored rows are read back per document through the inherited DBTab helpers.
 * recuperaRegistroTransmissao turns one cursor row into an ordered string vector. COLUNAS and
 * SCRIPT_DB_MANUTENCAO_ITEM name the same columns, and cursor reads look columns up by those
 * names, so the two must stay in step.
 */
package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.EstruturaFichaTransmissao;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DBManutencaoItem extends DBTab {
	
	public static final String DB_MANUTENCAO_ITEM           =   "MANUTENCAO_ITEM";
	
	public static final String FLD_ID                       =   "ID";
	public static final String FLD_DOCUMENTO                =   "DOCUMENTO";
	public static final String FLD_CODIAGEN                  =   "CODIAGEN";
	
	public static final String FLD_CODIREP1                  =   "CODIREP1";
	public static final String FLD_CODIREP2                  =   "CODIREP2";
	public static final String FLD_CODIREP3                  =   "CODIREP3";
	public static final String FLD_CODIREP4                  =   "CODIREP4";
	public static final String FLD_CODIREP5                  =   "CODIREP5";
	
	public static final String FLD_CODIAVA1                  =   "CODIAVA1";
	public static final String FLD_CODIAVA2                  =   "CODIAVA2";
	
	public static final String FLD_CODIESTA                  =   "CODIESTA";
		
	/**
	 * Column list handed to DBTab; FLD_ENVIO and FLD_VALIDA are inherited names, and every name
	 * here must also be created by SCRIPT_DB_MANUTENCAO_ITEM.
	 */
	public static final String[] COLUNAS = new String[] { FLD_ID, FLD_DOCUMENTO, FLD_CODIAGEN, 
														   FLD_CODIREP1, FLD_CODIREP2, FLD_CODIREP3, FLD_CODIREP4, FLD_CODIREP5, 
														   FLD_CODIAVA1, FLD_CODIAVA2,
														   FLD_CODIESTA,
														   FLD_ENVIO, FLD_VALIDA };
	
	protected DBManutencaoItem(DBConnection db, String nome, String[] colunas) {
		super(db, nome, colunas);
	}
	
	public DBManutencaoItem(DBConnection db, String[] colunas) {
		this(db, DB_MANUTENCAO_ITEM, colunas);
	}
	
	public DBManutencaoItem(DBConnection db) {
		this(db, COLUNAS);
	}
	
	/**
	 * Takes its connection from DBConnection.getInstance given a new DBSqlDDL_PN, then falls
	 * through to the default table name and COLUNAS.
	 */
	public DBManutencaoItem() {
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
	}
	
	/**
	 * Creates the table only when it is absent; the trailing columns come from the inherited
	 * DEFINICAO_COLUNAS_ENVIO, so a change there changes this table too.
	 */
	public static final String SCRIPT_DB_MANUTENCAO_ITEM = 
			"CREATE TABLE IF NOT EXISTS " + 
					 DB_MANUTENCAO_ITEM + " ( " + 	FLD_ID               + " INTEGER PRIMARY KEY AUTOINCREMENT, "
													+ FLD_DOCUMENTO        + " INTEGER, " 
													+ FLD_CODIAGEN         + " INTEGER(5), "
													+ FLD_CODIREP1         + " INTEGER(5), "
													+ FLD_CODIREP2         + " INTEGER(5), "
													+ FLD_CODIREP3         + " INTEGER(5), "
													+ FLD_CODIREP4         + " INTEGER(5), "
													+ FLD_CODIREP5         + " INTEGER(5), "
													+ FLD_CODIAVA1         + " INTEGER(5), "
													+ FLD_CODIAVA2         + " INTEGER(5), "
													+ FLD_CODIESTA         + " INTEGER(5), "
																			+ DEFINICAO_COLUNAS_ENVIO + " ); ";
		
	@Override
	public ContentValues getContentValues(long idDocumento, Hashtable<String, String> dadosCapturados) {
		
		ContentValues values = new ContentValues();
		
		// Every new row starts linked to idDocumento with both flag columns at 0, before any
		// captured value is applied.
		values.put(FLD_DOCUMENTO, idDocumento);
		values.put(FLD_ENVIO    , 0);
		values.put(FLD_VALIDA   , 0);
		
		
		// Each key must be a decimal field id, because Integer.parseInt throws
		// NumberFormatException otherwise. Ids with no case in the switch are dropped, since it
		// has no default branch. Example: {"1511" -> "4"} hands "4" to configureContentValue for
		// CODIREP2.
		Enumeration<String> enu = dadosCapturados.keys();
		while(enu.hasMoreElements()){
			String chave = enu.nextElement();			
			String valor = dadosCapturados.get(chave);	
			
			configuraValorAtributo(values, Integer.parseInt(chave), valor);
		}
		
		// Runs after the loop so the default only fills a state code that the captured data left
		// unset.
		configuraValorAtributoEspecial(values);
		
		return values;
		
	}
	
	// Maps the form field id to its column
	private void configuraValorAtributo(ContentValues values, int fieldID, String value) {
		
		switch (fieldID){
		case 1509 : 			 configureContentValue(values, FLD_CODIAGEN          , value); break;
		case 1510 :  			 configureContentValue(values, FLD_CODIREP1          , value); break;
		case 1511 : 			 configureContentValue(values, FLD_CODIREP2          , value); break;
		case 1512 :				 configureContentValue(values, FLD_CODIREP3          , value); break;
		case 1513 : 			 configureContentValue(values, FLD_CODIREP4          , value); break;
		case 1514 :  			 configureContentValue(values, FLD_CODIREP5          , value); break;
		case 1515 : 			 configureContentValue(values, FLD_CODIAVA1          , value); break;
		case 1516 : 			 configureContentValue(values, FLD_CODIAVA2          , value); break;
		case 1517 :				 configureContentValue(values, FLD_CODIESTA          , value); break;	
	}
		
}
	
private void configuraValorAtributoEspecial(ContentValues values) {
	
	// Example: when nothing captured under 1517 was stored, CODIESTA is configured from "1"; a
	// stored state is kept.
	if(!values.containsKey(FLD_CODIESTA)){
		configureContentValue(values, FLD_CODIESTA, "1");
	}
}	

	public ArrayList<Vector<?>> recuperaFichaEnvio(String idDocumento) {
		// Shortcut for recuperaFichaTransmissao with transmission 0; both select by the
		// FLD_DOCUMENTO column through the inherited getItemTransmissao.
		return recuperaFichaTransmissao(idDocumento, 0);
	}

	public ArrayList<Vector<?>> recuperaFichaTransmissao(String idDocumento, int transmissao) {
		return getItemTransmissao(FLD_DOCUMENTO, idDocumento, transmissao);
	}
	
	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
		
		// Ten strings are added in a fixed order: ID, CODIAGEN, CODIREP1 to CODIREP5, CODIAVA1,
		// CODIAVA2, CODIESTA. DOCUMENTO and the flag columns are left out. Only position tells the
		// values apart, so reordering these lines changes what each slot holds.
		Vector<String> campos = new Vector<String>();
		
		campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
		
		campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIAGEN)));
		
		campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIREP1)));
		campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIREP2)));
		campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIREP3)));
		campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIREP4)));
		campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIREP5)));
				
		campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIAVA1)));
		campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIAVA2)));
	
		campos.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIESTA)));
				
		// Only the vector is supplied; the first two constructor arguments are null.
		return new RegistroTransmissao(null, null, campos);		
		
	}

	@Override
	public void eliminarRegistrosAntigos(int numeroDiasAntigos) throws Exception {
	}
			
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int transmissao) {
		return null;
	}
	
	@Override
	public ArrayList<String> recuperaDocumentoExclusaoDBFilho() {
		// FLD_DOCUMENTO is the column that links these rows to their parent document in the
		// generic DBTab helper.
		return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
	}
	
	@Override
	public ArrayList<String> recuperaDocumentoEnvio(int qtdRecuperar) {
		return getDocumentoEnvio(qtdRecuperar, FLD_DOCUMENTO);
	}
	

	@Override
	public ContentValues getContentValues(Context contexto, FieldsFicha ficha,Location localizacao) {
		return null;
	}

	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		return null;
	}

	@Override
	public void limparDataBase(Context context) throws Exception {
		super.limparDB(context, false);
	}
	
	/**
	 * Rebuilds an instance from a Parcel through the private constructor, which leaves all
	 * restoring to DBTab.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public DBManutencaoItem createFromParcel(Parcel in) {
            return new DBManutencaoItem(in);
        }

        public DBManutencaoItem[] newArray(int size) {
            return new DBManutencaoItem[size];
        }
    };
    
    private DBManutencaoItem(Parcel in) {
    	super(in);
    }
}
