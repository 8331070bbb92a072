/*
 * Defines a SQLite table of item rows per parent document, each with a type code, several integer
 * code columns and four photo columns. getContentValues turns captured form data keyed by numeric
 * field ids into a row. It then sets the photo columns to null and blanks the columns that the
 * row's type does not use. recuperaItens reads the rows for one document and transmission status
 * back into maps keyed by the same field ids. The write mapping in configuraValorAtributo and the
 * read mapping in recuperaItens must therefore be changed together. Layout comes from the CREATE
 * script plus four ALTER scripts for the photo columns.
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

public class DBManutencaoLoteItem extends DBTab {
	
	public static final String DB_MANUTENCAO_LOTE_ITEM       =   "MANUTENCAO_LOTE_ITEM";
	
	public static final String FLD_ID                       =   "ID";
	public static final String FLD_DOCUMENTO                =   "DOCUMENTO";
	public static final String FLD_TIPO                     = "TIPO"; 
	public static final String FLD_CODIPOSI                  = "CODIPOSI";
	public static final String FLD_NUMEPNEURET                = "NUMEPNEURET";
	public static final String FLD_NUMEPNEUCOL                  = "NUMEPNEUCOL";
	public static final String FLD_CODIAGEN                  =   "CODIAGEN";
	
	public static final String FLD_CODIREP1                  =   "CODIREP1";
	public static final String FLD_CODIREP2                  =   "CODIREP2";
	public static final String FLD_CODIREP3                  =   "CODIREP3";
	public static final String FLD_CODIREP4                  =   "CODIREP4";
	public static final String FLD_CODIREP5                  =   "CODIREP5";
	
	public static final String FLD_CODIAVA1                  =   "CODIAVA1";
	public static final String FLD_CODIAVA2                  =   "CODIAVA2";
	
	public static final String FLD_CODIESTA                  =   "CODIESTA";
	
	public static final String FLD_FOTO_1                    =   "FOTO_1";
	public static final String FLD_FOTO_2                    =   "FOTO_2";
	public static final String FLD_FOTO_3                    =   "FOTO_3";
	public static final String FLD_FOTO_4                    =   "FOTO_4";
		
	/**
	 * Column list handed to DBTab; the inherited FLD_ENVIO and FLD_VALIDA close it, and each name
	 * here is also created by SCRIPT_DB_MANUTENCAO_LOTE_ITEM.
	 */
	public static final String[] COLUNAS = new String[] { FLD_ID, FLD_DOCUMENTO, FLD_TIPO, FLD_CODIPOSI, FLD_NUMEPNEURET, FLD_NUMEPNEUCOL, FLD_CODIAGEN, 
														   FLD_CODIREP1, FLD_CODIREP2, FLD_CODIREP3, FLD_CODIREP4, FLD_CODIREP5, 
														   FLD_CODIAVA1, FLD_CODIAVA2,FLD_CODIESTA,
														   FLD_FOTO_1, FLD_FOTO_2, FLD_FOTO_3, FLD_FOTO_4,
														   FLD_ENVIO, FLD_VALIDA };
	
	protected DBManutencaoLoteItem(DBConnection db, String nome, String[] colunas) {
		super(db, nome, colunas);
	}
	
	public DBManutencaoLoteItem(DBConnection db, String[] colunas) {
		this(db, DB_MANUTENCAO_LOTE_ITEM, colunas);
	}
	
	public DBManutencaoLoteItem(DBConnection db) {
		this(db, COLUNAS);
	}
	
	/**
	 * Takes its connection from DBConnection.getInstance given a new DBSqlDDL_PN, then uses the
	 * default table name and COLUNAS.
	 */
	public DBManutencaoLoteItem() {
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
	}
	
	/**
	 * Applies only when the table does not exist yet; the trailing columns come from the inherited
	 * DEFINICAO_COLUNAS_ENVIO.
	 */
	public static final String SCRIPT_DB_MANUTENCAO_LOTE_ITEM = 
			"CREATE TABLE IF NOT EXISTS " + 
					 DB_MANUTENCAO_LOTE_ITEM + " ( " + FLD_ID            + " INTEGER PRIMARY KEY AUTOINCREMENT, "
													+ FLD_DOCUMENTO        + " INTEGER, " 
													+ FLD_TIPO             + " INTEGER(1), "
													+ FLD_CODIPOSI         + " INTEGER(5), "
													+ FLD_NUMEPNEURET      + " INTEGER(10), "
													+ FLD_NUMEPNEUCOL      + " INTEGER(10), "
													+ FLD_CODIAGEN         + " INTEGER(5), "	
													
													+ FLD_CODIREP1         + " INTEGER(5), "
													+ FLD_CODIREP2         + " INTEGER(5), "
													+ FLD_CODIREP3         + " INTEGER(5), "
													+ FLD_CODIREP4         + " INTEGER(5), "
													+ FLD_CODIREP5         + " INTEGER(5), "
													
													+ FLD_CODIAVA1         + " INTEGER(5), "
													+ FLD_CODIAVA2         + " INTEGER(5), "
													+ FLD_CODIESTA         + " INTEGER(5), "
													+ FLD_FOTO_1           + " VARCHAR2(50), "
													+ FLD_FOTO_2           + " VARCHAR2(50), "
													+ FLD_FOTO_3           + " VARCHAR2(50), "
													+ FLD_FOTO_4           + " VARCHAR2(50), "			
																			 + DEFINICAO_COLUNAS_ENVIO + " ); ";
	
	/**
	 * CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so each of these statements
	 * is the way to add one photo column to a table created without it; running one on a table
	 * that already has the column makes SQLite reject it as a duplicate.
	 */
	public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_1 = "ALTER TABLE " + DB_MANUTENCAO_LOTE_ITEM + " ADD " + FLD_FOTO_1 + " VARCHAR2(50)";
	public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_2 = "ALTER TABLE " + DB_MANUTENCAO_LOTE_ITEM + " ADD " + FLD_FOTO_2 + " VARCHAR2(50)";
	public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_3 = "ALTER TABLE " + DB_MANUTENCAO_LOTE_ITEM + " ADD " + FLD_FOTO_3 + " VARCHAR2(50)";
	public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_4 = "ALTER TABLE " + DB_MANUTENCAO_LOTE_ITEM + " ADD " + FLD_FOTO_4 + " VARCHAR2(50)";

	
		
	@Override
	public ContentValues getContentValues(long idDocumento, Hashtable<String, String> dadosCapturados) {
		
		ContentValues values = new ContentValues();
		
		// Every new row starts linked to idDocumento with both flag columns at 0, before captured
		// values are applied.
		values.put(FLD_DOCUMENTO, idDocumento);
		values.put(FLD_ENVIO    , 0);
		values.put(FLD_VALIDA   , 0);
		
		
		// Keys must parse as decimal integers or Integer.parseInt throws NumberFormatException.
		// Ids without a case in configuraValorAtributo are ignored, since its switch has no
		// default branch.
		Enumeration<String> enu = dadosCapturados.keys();
		while(enu.hasMoreElements()){
			String chave = enu.nextElement();			
			String valor = dadosCapturados.get(chave);	
			
			configuraValorAtributo(values, Integer.parseInt(chave), valor);
		}
		
		// No field id maps to a photo column, so a row built here always carries four explicit
		// null photo columns.
		values.putNull(FLD_FOTO_1);
		values.putNull(FLD_FOTO_2);
		values.putNull(FLD_FOTO_3);
		values.putNull(FLD_FOTO_4);
		
		// Must run last: it reads the FLD_TIPO value set by the loop and overrides captured values
		// in the columns that type does not use.
		configuraValorAtributoEspecial(values);
		
		return values;
		
	}
	
	// Maps the form field id to its column
	private void configuraValorAtributo(ContentValues values, int fieldID, String value) {
		
		switch (fieldID){ 
		case 5407                 : configureContentValue(values, FLD_TIPO            , value); break;
		case 5408             : configureContentValue(values, FLD_CODIPOSI        , value); break;
		case 5409          : configureContentValue(values, FLD_NUMEPNEURET     , value); break;
		case 5410          : configureContentValue(values, FLD_NUMEPNEUCOL     , value); break;
		
		case 5411 			 : configureContentValue(values, FLD_CODIAGEN          , value); break;
		case 5412 :  			 configureContentValue(values, FLD_CODIREP1          , value); break;
		case 5413 : 			 configureContentValue(values, FLD_CODIREP2          , value); break;
		case 5414 :				 configureContentValue(values, FLD_CODIREP3          , value); break;
		case 5415 : 			 configureContentValue(values, FLD_CODIREP4          , value); break;
		case 5416 :  			 configureContentValue(values, FLD_CODIREP5          , value); break;
		
		case 5417 : 			 configureContentValue(values, FLD_CODIAVA1          , value); break;
		case 5418 : 			 configureContentValue(values, FLD_CODIAVA2          , value); break;
		case 5419 :				 configureContentValue(values, FLD_CODIESTA          , value); break;
				
	}
		
}
	
	// Type 2 keeps no collected tyre; type 3 keeps only position and collected tyre
	private void configuraValorAtributoEspecial(ContentValues values) {
		
		// getAsInteger converts the stored string, so a captured "2" compares equal to 2. Example:
		// for TIPO "2", a captured NUMEPNEUCOL is replaced by null. A type other than 2 or 3
		// leaves every value as captured.
		if(values.getAsInteger(FLD_TIPO) == 2){
			
			values.remove(FLD_NUMEPNEUCOL);
			values.putNull(FLD_NUMEPNEUCOL);
		}else if(values.getAsInteger(FLD_TIPO) == 3){
					
			// Type 3 clears nine columns and keeps TIPO, CODIPOSI, NUMEPNEUCOL, CODIESTA and the
			// photo and flag columns as already set.
			values.remove(FLD_NUMEPNEURET);
			values.remove(FLD_CODIAGEN);
			values.remove(FLD_CODIREP1);
			values.remove(FLD_CODIREP2);
			values.remove(FLD_CODIREP3);
			values.remove(FLD_CODIREP4);
			values.remove(FLD_CODIREP5);
			values.remove(FLD_CODIAVA1);
			values.remove(FLD_CODIAVA2);
			
			// Explicit nulls, unlike absent keys, make an insert or update write NULL into these
			// columns rather than leave them out.
			values.putNull(FLD_NUMEPNEURET);
			values.putNull(FLD_CODIAGEN);
			values.putNull(FLD_CODIREP1);
			values.putNull(FLD_CODIREP2);
			values.putNull(FLD_CODIREP3);
			values.putNull(FLD_CODIREP4);
			values.putNull(FLD_CODIREP5);	
			values.putNull(FLD_CODIAVA1);
			values.putNull(FLD_CODIAVA2);
			
		}
		
	}
	
	/**
	 * Package-private reader returning one map per matching row, in cursor order; the status value
	 * compared with FLD_ENVIO comes from getStatusTransmissao(tipo).
	 */
	ArrayList<HashMap<String, String>> recuperaItens(int tipo, String idDocumento) {
		
		ArrayList<HashMap<String, String>> retorno = new ArrayList<HashMap<String,String>>();
		String tipoTransmissao = getStatusTransmissao(tipo);
		Cursor itens = null;
		
		// Status 2 also filters by the validation flag
		switch (tipo) {
			case 0: 
			case 1:
			case 4: itens = consultar(FLD_ENVIO + " = ? AND " + FLD_DOCUMENTO + " = ? ", new String[]{ String.valueOf(tipoTransmissao), idDocumento }); break;
			// The extra condition is VALIDA = 0, so rows of status 2 whose VALIDA holds any other
			// value are skipped.
			case 2: itens = consultar(FLD_ENVIO + " = ? AND " + FLD_VALIDA + " = ? AND " + FLD_DOCUMENTO + " = ? ", new String[]{String.valueOf(tipoTransmissao), String.valueOf(0), idDocumento}); break;
			
		}
		
		// Reached with null for any tipo other than 0, 1, 2 or 4, or when consultar returns null;
		// the caller then gets an empty list.
		if (itens == null)
			return retorno;
		
		// The finally block closes the cursor even when a column read throws; it is reached only
		// after itens is known to be non-null.
		try {
			if (itens.moveToFirst()) {
				do {
					HashMap<String, String> registro = new HashMap<String, String>();
					
						// Keys 5408 to 5419 mirror the ids configuraValorAtributo reads; ID is
						// returned under 5430 and the photos under 5420 to 5423. TIPO and
						// DOCUMENTO are not returned. NULL columns, such as those blanked for type
						// 3, come back as null values.
						registro.put(String.valueOf(5430)      , itens.getString(itens.getColumnIndex(FLD_ID)));

						registro.put(String.valueOf(5408)      , itens.getString(itens.getColumnIndex(FLD_CODIPOSI)));
						registro.put(String.valueOf(5409)   , itens.getString(itens.getColumnIndex(FLD_NUMEPNEURET)));
						registro.put(String.valueOf(5410)   , itens.getString(itens.getColumnIndex(FLD_NUMEPNEUCOL)));
								
						registro.put(String.valueOf(5411)    , itens.getString(itens.getColumnIndex(FLD_CODIAGEN)));						
						registro.put(String.valueOf(5412)    , itens.getString(itens.getColumnIndex(FLD_CODIREP1)));
						registro.put(String.valueOf(5413)    , itens.getString(itens.getColumnIndex(FLD_CODIREP2)));						
						registro.put(String.valueOf(5414)    , itens.getString(itens.getColumnIndex(FLD_CODIREP3)));						
						registro.put(String.valueOf(5415)    , itens.getString(itens.getColumnIndex(FLD_CODIREP4)));
						registro.put(String.valueOf(5416)    , itens.getString(itens.getColumnIndex(FLD_CODIREP5)));
						
						registro.put(String.valueOf(5417)    , itens.getString(itens.getColumnIndex(FLD_CODIAVA1)));
						registro.put(String.valueOf(5418)    , itens.getString(itens.getColumnIndex(FLD_CODIAVA2)));
						
						registro.put(String.valueOf(5419)    , itens.getString(itens.getColumnIndex(FLD_CODIESTA)));
						
						registro.put(String.valueOf(5420)  , itens.getString(itens.getColumnIndex(FLD_FOTO_1)));
						registro.put(String.valueOf(5421)  , itens.getString(itens.getColumnIndex(FLD_FOTO_2)));
						registro.put(String.valueOf(5422)  , itens.getString(itens.getColumnIndex(FLD_FOTO_3)));
						registro.put(String.valueOf(5423)  , itens.getString(itens.getColumnIndex(FLD_FOTO_4)));
						
						
					retorno.add(registro);
				} while (itens.moveToNext());
			}
		}
		finally {
			itens.close();
		}
		
		return retorno;
		
	}
	
	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
		return null;
		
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
        public DBManutencaoLoteItem createFromParcel(Parcel in) {
            return new DBManutencaoLoteItem(in);
        }

        public DBManutencaoLoteItem[] newArray(int size) {
            return new DBManutencaoLoteItem[size];
        }
    };
    
    private DBManutencaoLoteItem(Parcel in) {
    	super(in);
    }
}
