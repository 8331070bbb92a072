/*
 * Maps per-item rows, each tied to a parent document number, between numeric form field codes and
 * SQLite columns. Schema strings give the full create statement, plus single-column ALTER scripts
 * for tables created before the SULCO2 to SULCO6 and FOTO columns existed. Writing goes through
 * getContentValues. It stamps the document and zeroed send and validation flags, then routes each
 * field key through configuraValorAtributo. Reading goes through recuperaItens, which selects rows
 * by send status and document and turns each row back into a map keyed by the same codes.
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
import java.util.HashMap;
import java.util.Hashtable;

public class DBEliminacaoLoteItem extends DBTab {
	
	public static final String DB_ELIMINACAO_LOTE_ITEM = "ELIMINACAO_LOTE_ITEM";
	
	public static final String FLD_ID = "ID";
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_NUMEPNEU = "NUMEPNEU";
	public static final String FLD_CODIMOEL = "CODIMOEL";	
	public static final String FLD_CODIAGEN = "CODIAGEN";
	public static final String FLD_ACEITACAO = "ACEITACAO";
	public static final String FLD_SULCO = "SULCO";
	public static final String FLD_VALOR = "VALOR";
	public static final String FLD_RESSARCIDA = "RESSARCIDA";
	public static final String FLD_OBS = "OBS";
	public static final String FLD_SULCO2 = "SULCO2";
	public static final String FLD_SULCO3 = "SULCO3";
	public static final String FLD_SULCO4 = "SULCO4";
	public static final String FLD_SULCO5 = "SULCO5";
	public static final String FLD_SULCO6 = "SULCO6";
	public static final String FLD_FOTO_1 = "FOTO_1";
	public static final String FLD_FOTO_2 = "FOTO_2";
	public static final String FLD_FOTO_3 = "FOTO_3";
	public static final String FLD_FOTO_4 = "FOTO_4";
	
	
	
	/**
	 * Column list handed to DBTab by the chained constructors; it ends with the inherited send and
	 * validation columns, which the create script supplies through DEFINICAO_COLUNAS_ENVIO.
	 */
	public final static String[] COLUNAS =  {
		FLD_ID, FLD_DOCUMENTO, 
		FLD_NUMEPNEU, 
		FLD_CODIMOEL, FLD_CODIAGEN, FLD_ACEITACAO, 
		FLD_SULCO, FLD_VALOR, FLD_RESSARCIDA, FLD_OBS
		, FLD_SULCO2, FLD_SULCO3, FLD_SULCO4,FLD_SULCO5,FLD_SULCO6
		, FLD_FOTO_1, FLD_FOTO_2, FLD_FOTO_3, FLD_FOTO_4
		, FLD_ENVIO, FLD_VALIDA};
	
	
	/**
	 * Each ALTER script adds one column to an existing table; SQLite rejects adding a column that
	 * already exists, so each must run at most once per database.
	 */
	public static final String SCRIPT_DB_ADD_COLUMN_FLD_SULCO_2 = 
		"ALTER TABLE "+DB_ELIMINACAO_LOTE_ITEM+" ADD "+FLD_SULCO2+" VARCHAR2(50)";
	
	public static final String SCRIPT_DB_ADD_COLUMN_FLD_SULCO_3 = 
		"ALTER TABLE "+DB_ELIMINACAO_LOTE_ITEM+" ADD "+FLD_SULCO3+" VARCHAR2(50)";
	
	public static final String SCRIPT_DB_ADD_COLUMN_FLD_SULCO_4 = 
		"ALTER TABLE "+DB_ELIMINACAO_LOTE_ITEM+" ADD "+FLD_SULCO4+" VARCHAR2(50)";
	
	public static final String SCRIPT_DB_ADD_COLUMN_FLD_SULCO_5 = 
		"ALTER TABLE "+DB_ELIMINACAO_LOTE_ITEM+" ADD "+FLD_SULCO5+" VARCHAR2(50)";
	
	public static final String SCRIPT_DB_ADD_COLUMN_FLD_SULCO_6 = 
		"ALTER TABLE "+DB_ELIMINACAO_LOTE_ITEM+" ADD "+FLD_SULCO6+" VARCHAR2(50)";
	
	
	/**
	 * Photo columns get their own ALTER scripts, so tables predating the sulco columns and tables
	 * predating the photo columns can be upgraded separately.
	 */
	public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_1 = 
		"ALTER TABLE "+DB_ELIMINACAO_LOTE_ITEM+" ADD "+FLD_FOTO_1+" VARCHAR2(50)";
	public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_2 = 
		"ALTER TABLE "+DB_ELIMINACAO_LOTE_ITEM+" ADD "+FLD_FOTO_2+" VARCHAR2(50)";
	public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_3 = 
		"ALTER TABLE "+DB_ELIMINACAO_LOTE_ITEM+" ADD "+FLD_FOTO_3+" VARCHAR2(50)";
	public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_4 = 
		"ALTER TABLE "+DB_ELIMINACAO_LOTE_ITEM+" ADD "+FLD_FOTO_4+" VARCHAR2(50)";
	
	
	/**
	 * Schema for a fresh table; the comma after FOTO_4 is followed by DEFINICAO_COLUNAS_ENVIO from
	 * DBTab, so that constant has to start with a column definition.
	 */
	public static final String SCRIPT_DB_ELIMINACAO_LOTE_ITEM =  
		"CREATE TABLE IF NOT EXISTS "+DB_ELIMINACAO_LOTE_ITEM+" ( "+
		FLD_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
		FLD_DOCUMENTO+" INTEGER,      "+
		FLD_NUMEPNEU + " INTEGER(10),  "+
		
		FLD_CODIMOEL+" INTEGER(5),   "+
		FLD_CODIAGEN+" INTEGER(5),   "+
		FLD_ACEITACAO+" INTEGER(1),   "+
		FLD_SULCO+" VARCHAR2(5),  "+
		FLD_VALOR+" VARCHAR2(10), "+
		FLD_RESSARCIDA+" VARCHAR2(5),  "+
		FLD_OBS+" VARCHAR2(200),"+
		FLD_SULCO2 + " VARCHAR2(5),  "+
		FLD_SULCO3 + " VARCHAR2(5),  "+
		FLD_SULCO4 + " VARCHAR2(5),  "+
		FLD_SULCO5 + " VARCHAR2(5),  "+
		FLD_SULCO6 + " VARCHAR2(5),  "+
		FLD_FOTO_1 + " VARCHAR2(50), "+
		FLD_FOTO_2 + " VARCHAR2(50), "+
		FLD_FOTO_3 + " VARCHAR2(50), "+
		FLD_FOTO_4 + " VARCHAR2(50), "+
		
		DEFINICAO_COLUNAS_ENVIO+" ); "; 

	protected DBEliminacaoLoteItem(DBConnection db, String tabela, String[] colunas) {
		super(db, tabela, colunas);
	}
	
	public DBEliminacaoLoteItem(DBConnection db, String[] colunas){
		this(db, DB_ELIMINACAO_LOTE_ITEM, colunas);
	}
	
	public DBEliminacaoLoteItem(DBConnection db){
		this(db, COLUNAS);		
	}
	
	/**
	 * Gets the connection from DBConnection.getInstance with this module's DDL class, then chains
	 * to the table name and COLUNAS.
	 */
	public DBEliminacaoLoteItem(){
		this(DBConnection.getInstance(new DBSqlDDL_PN()));		
	}
		
	/**
	 * This overload builds nothing and returns null; rows for this table are built by the
	 * Hashtable overload below.
	 */
	@Override
	public ContentValues getContentValues(Context context,
			FieldsFicha fieldsFicha, Location location) {
		return null;
	}

	/**
	 * Builds one insert row: document, ENVIO and VALIDA are set first, then each field is routed
	 * by its numeric key. A key that does not parse as an integer makes Integer.parseInt throw
	 * NumberFormatException, and a key with no case is ignored. The four photo columns are then
	 * put as explicit nulls. Example: {"5206"->"123", "5208"->"7"} sets NUMEPNEU and SULCO and
	 * leaves FOTO_1 to FOTO_4 null.
	 */
	@Override
	public ContentValues getContentValues(long documento, Hashtable<String, String> fields){
		ContentValues values = new ContentValues();		
		
		values.put(FLD_DOCUMENTO, documento);
		values.put(FLD_ENVIO, 0);
		values.put(FLD_VALIDA, 0);
		
		for(Enumeration<String> e = fields.keys(); e.hasMoreElements();){
			String key = e.nextElement();
			String value = fields.get(key);
			
			configuraValorAtributo(values, Integer.parseInt(key), value);
		}
		
		//Foto
		values.putNull(FLD_FOTO_1);
		values.putNull(FLD_FOTO_2);
		values.putNull(FLD_FOTO_3);
		values.putNull(FLD_FOTO_4);
		
		// Runs after the field loop so it could read or override the routed values; its body is
		// empty, so at present it changes nothing.
		configuraValorAtributoEspecial(values);
		
		
		return values;
	}
	
	
	/**
	 * Translates one field code into its column; recuperaItens writes the same codes back, so
	 * changing a case here means changing the matching read line too. How null or empty values are
	 * stored is left to the inherited configureContentValue.
	 */
	private void configuraValorAtributo(ContentValues values, int id, String value){
		
		//id = codigo do campo da ficha
		switch(id){			
			case 5206:
				configureContentValue(values, FLD_NUMEPNEU, value);
				break;
			case 5207:
				configureContentValue(values, FLD_ACEITACAO, value);
				break;
				
			case 5208:
				configureContentValue(values, FLD_SULCO, value);
				break;
			case 5209:
				configureContentValue(values, FLD_CODIMOEL, value);
				break;
				
			case 5210:
				configureContentValue(values, FLD_CODIAGEN, value);
				break;
				
				
			case 5211:
				configureContentValue(values, FLD_RESSARCIDA, value);
				break;	
		
			case 5212:
				configureContentValue(values, FLD_VALOR, value);
				break;
				
			case 5213:
				configureContentValue(values, FLD_OBS, value);
				break;
				
			case 5214:
				configureContentValue(values, FLD_SULCO2, value);
				break;
			case 5215:
				configureContentValue(values, FLD_SULCO3, value);
				break;
			case 5216:
				configureContentValue(values, FLD_SULCO4, value);
				break;
			case 5217:
				configureContentValue(values, FLD_SULCO5, value);
				break;
			case 5218:
				configureContentValue(values, FLD_SULCO6, value);
				break;
				
		}
	}
	
	private void configuraValorAtributoEspecial(ContentValues values){
		
	}
	
	
	@Override
	public void eliminarRegistrosAntigos(int tipo) throws Exception {
	}

	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipo,
			Cursor cursor) {
		return null;
	}

	/**
	 * Loads one document's items for a transmission type. Types 0, 1 and 4 filter by send status
	 * and document, and type 2 additionally requires VALIDA = 0. Any other type leaves the cursor
	 * null, so an empty list is returned.
	 */
	ArrayList<HashMap<String,String>> recuperaItens(int tipo, String documento){
		ArrayList<HashMap<String,String>> list = new ArrayList<HashMap<String,String>>();
		Cursor cursor = null;
		// The status value bound to ENVIO comes from the inherited mapping of tipo, not from tipo
		// itself.
		String tpEnvio = getStatusTransmissao(tipo);		
		
		if(tipo == 0 || tipo == 1 || tipo == 4){			
			cursor = consultar(
					FLD_ENVIO+" = ? AND "+FLD_DOCUMENTO+" = ? ",
					new String[]{String.valueOf(tpEnvio), documento});
			
		} else if(tipo == 2){		
			cursor = consultar(
					FLD_ENVIO+" = ? AND "+FLD_VALIDA+" = ? AND "+FLD_DOCUMENTO+" = ? ",
					new String[]{String.valueOf(tpEnvio), String.valueOf(0), documento});			
			
		}
		
		// Reached for any tipo other than 0, 1, 2 or 4.
		if(cursor==null){
			return list;
		}
		
		try{
			// moveToFirst is false on an empty result, so the loop body runs only when a row
			// exists; the finally closes the cursor even if a column lookup throws.
			if( cursor.moveToFirst() ){ 				
				do {
					HashMap<String, String> item = new HashMap<String, String>();
					
					
					// Keys reuse the write-side field codes. Code 5250 carries the row ID and 5251
					// to 5254 the photo columns, and these have no case in configuraValorAtributo.
					item.put(String.valueOf(5250), 
							cursor.getString(cursor.getColumnIndex(FLD_ID)));
					
					item.put(String.valueOf(5206), 
							cursor.getString(cursor.getColumnIndex(FLD_NUMEPNEU)));
					
					item.put(String.valueOf(5209), cursor.getString(cursor.getColumnIndex(FLD_CODIMOEL)));
					item.put(String.valueOf(5210), cursor.getString(cursor.getColumnIndex(FLD_CODIAGEN)));
					item.put(String.valueOf(5211), cursor.getString(cursor.getColumnIndex(FLD_RESSARCIDA)));
					item.put(String.valueOf(5212), cursor.getString(cursor.getColumnIndex(FLD_VALOR)));
					item.put(String.valueOf(5207), cursor.getString(cursor.getColumnIndex(FLD_ACEITACAO)));
					item.put(String.valueOf(5208), cursor.getString(cursor.getColumnIndex(FLD_SULCO)));
					item.put(String.valueOf(5213), cursor.getString(cursor.getColumnIndex(FLD_OBS)));
					item.put(String.valueOf(5214), cursor.getString(cursor.getColumnIndex(FLD_SULCO2)));
					item.put(String.valueOf(5215), cursor.getString(cursor.getColumnIndex(FLD_SULCO3)));
					item.put(String.valueOf(5216), cursor.getString(cursor.getColumnIndex(FLD_SULCO4)));
					item.put(String.valueOf(5217), cursor.getString(cursor.getColumnIndex(FLD_SULCO5)));
					item.put(String.valueOf(5218), cursor.getString(cursor.getColumnIndex(FLD_SULCO6)));
					
					item.put(String.valueOf(5251), cursor.getString(cursor.getColumnIndex(FLD_FOTO_1)));
					item.put(String.valueOf(5252), cursor.getString(cursor.getColumnIndex(FLD_FOTO_2)));
					item.put(String.valueOf(5253), cursor.getString(cursor.getColumnIndex(FLD_FOTO_3)));
					item.put(String.valueOf(5254), cursor.getString(cursor.getColumnIndex(FLD_FOTO_4)));
					
					
					
					list.add(item);
					
				}while(cursor.moveToNext());	
			}	
		} finally {
			cursor.close();
		}	
		
		return list;
	}	
	
    @SuppressWarnings("unchecked")
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipo) {
		return null;
	}

    @Override
    public ArrayList<String> recuperaDocumentoExclusaoDBFilho() {
    	// Supplies this table's document column, so the inherited logic knows which column links
    	// items to their parent.
    	return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
    }    
	
	
	public ArrayList<String> recuperaDocumentoEnvio(int tipo) {	
		return getDocumentoEnvio(tipo, FLD_DOCUMENTO);
	    	
	}
	
	
	@Override
	public void limparDataBase(Context context) throws Exception{
		// Passes false as limparDB's flag, whereas DBItemRequisicao passes true; what the flag
		// controls is decided in DBTab.
		super.limparDB(context, false);
	}
	
	
	
	private DBEliminacaoLoteItem(Parcel in) {
		super(in);
	}
	
	/**
	 * Parcelable factory that rebuilds instances through the private Parcel constructor, whose
	 * state restoration is handled by DBTab.
	 */
	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public DBEliminacaoLoteItem createFromParcel(Parcel in) {
			return new DBEliminacaoLoteItem(in);
		}

		public DBEliminacaoLoteItem[] newArray(int size) {
			return new DBEliminacaoLoteItem[size];
		}
	};

	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		return null;
	}

}
