/*
 * Stores requisition line items, each a material and quantity under a parent document. The
 * document being edited is held in static state shared by all instances. novaFicha resets that
 * state and getContentValues sets the current document, after which localizaMaterialDocumento,
 * getListaItens, excluirItem and excluirTodosItens act on it. Transmission reads go through
 * recuperaRegistroTransmissao and the recuperaFicha wrappers, which differ only in the status
 * passed to getItemTransmissao. The List overload of eliminarRegistrosAntigos deletes the items of
 * documents that have no unsent rows.
 */
package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.table.TabMaterial;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class DBItemRequisicao extends DBTab {
	
	public static final String DB_REQUISICAO_ITEM = "ITEMREQUISICAO";
	
	public static final String FLD_SEQUENCIAL = "SEQUENCIAL";
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	
	public static final String FLD_DATA = "DATA";
	public static final String FLD_HORA = "HORA";
	
	public static final String FLD_CODIMATE = "CODIMATE";
	public static final String FLD_UNIDADE = "UNIDADE";
	public static final String FLD_QTD = "QTD";
	
	public static final String FLD_DATA_ENVIO = "DATA_ENVIO";
	public static final String FLD_HORA_ENVIO = "HORA_ENVIO";
	public static final String FLD_PARTNUMBER = "PARTNUMBER";
	public static final String FLD_DESCRICAO = "DESCRICAO";
	
	/**
	 * Static, so every instance reads the same current document; it is null after novaFicha until
	 * the next getContentValues.
	 */
	private static String numeroDocumento;
	/**
	 * Public and static; in this class it is only cleared by novaFicha.
	 */
	public static String origem;
	/**
	 * True from novaFicha until the first item row is built; while true, localizaMaterialDocumento
	 * skips the query because no document is known yet. It starts false when the class loads.
	 */
	private static boolean primeiraRequisicao;
	
	public final static String[] COLUNAS =  {
		FLD_SEQUENCIAL, FLD_DOCUMENTO, 
		FLD_DATA, FLD_HORA, FLD_CODIMATE, FLD_UNIDADE, FLD_QTD, 
		FLD_DATA_ENVIO, FLD_HORA_ENVIO, FLD_PARTNUMBER, FLD_DESCRICAO, 
		FLD_ENVIO, FLD_VALIDA };	
	
	public static final String SCRIPT_DB_REQUISICAO_ITEM =  
		"CREATE TABLE IF NOT EXISTS "+DB_REQUISICAO_ITEM+" ( "+
		FLD_SEQUENCIAL+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
		
		FLD_DOCUMENTO+" INTEGER,\t  "+
		FLD_DATA + " VARCHAR2(10), " +
		FLD_HORA +" VARCHAR2(10), " +
		FLD_CODIMATE+" VARCHAR2(10), " +
		FLD_UNIDADE+" VARCHAR2(10), " +
		FLD_QTD+" NUMERIC(14,4),"+ 
		FLD_DATA_ENVIO+" VARCHAR2(10), " +
		FLD_HORA_ENVIO +" VARCHAR2(10), " +
		FLD_PARTNUMBER +" VARCHAR2(30), " +
		FLD_DESCRICAO +" VARCHAR2(60), " +
		
		DEFINICAO_COLUNAS_ENVIO+"); "; 
	
	/**
	 * One-time upgrade statements for tables created before DATA_ENVIO and HORA_ENVIO existed;
	 * SQLite rejects either if the column is already present.
	 */
	public static String SCRIPT_ADD_COLUMN_FLD_DATA_ENVIO = 
		"ALTER TABLE "+DB_REQUISICAO_ITEM+" ADD "+FLD_DATA_ENVIO+" VARCHAR2(10)";
	
	public static String SCRIPT_ADD_COLUMN_FLD_HORA_ENVIO = 
		"ALTER TABLE "+DB_REQUISICAO_ITEM+" ADD "+FLD_HORA_ENVIO+" VARCHAR2(10)";
	
	

	/**
	 * Starts a new requisition, so duplicate checks return false until an item is built for a new
	 * document.
	 */
	public static void novaFicha() {
		numeroDocumento = null;
		origem = null;
		primeiraRequisicao = true;
	}
	
	private DBItemRequisicao(DBConnection db, String tabela, String[] colunas) {
		super(db, tabela, colunas);
	}
	
	private DBItemRequisicao(String[] colunas){
		this(DBConnection.getInstance(new DBSqlDDL_PN()), DB_REQUISICAO_ITEM, colunas);
	}
	
	public DBItemRequisicao(DBConnection connection, String[] colunas) {
		this(connection, DB_REQUISICAO_ITEM, colunas);
	}
	
	public DBItemRequisicao(DBConnection connection){
		this(connection, COLUNAS);		
	}
	
	public DBItemRequisicao(){
		this(COLUNAS);		
	}
	
	/**
	 * Reports whether the current document already has a row for this material code. Any exception
	 * yields false, and the finally closes the cursor on every path. Example: after an item with
	 * 7910 = "A1" is saved for document 42, "A1" returns true and "B2" false.
	 */
	public boolean localizaMaterialDocumento(String codimate){		
		if (primeiraRequisicao) {
			return false;
		}
		
		Cursor cursor = null;
		boolean result = false;
		try {		
			//documento
			cursor = this.consultar(FLD_DOCUMENTO+" = ? AND "+FLD_CODIMATE+" = ? ", 
					new String[]{numeroDocumento, codimate} );			
			if(cursor.moveToFirst()){
				result = true;
			}			
		} catch (Exception e) {
			result = false;
		} finally{
			if(cursor!=null && !cursor.isClosed()){
				cursor.close();
			}
		}
		
		return result;
	}
	
	@Override
	public ContentValues getContentValues(Context context,
			FieldsFicha fieldsFicha, Location location) {
		return null;
	}
	
	/**
	 * Builds one insert row and, as a side effect, makes documento the current document for the
	 * helpers below. Date and time are taken from DataHora when the row is built. Key 7910 sets
	 * both the material code and its unit, looked up through TabMaterial. Keys 7911, 9001 and 9002
	 * set quantity, part number and description, and other numeric keys are ignored.
	 */
	public ContentValues getContentValues(long documento, Hashtable<String, String> fields){
		ContentValues values = new ContentValues();		
		
		values.put(FLD_DOCUMENTO, Long.valueOf (documento));
		// Set before the field loop, so the document becomes current even if a later key fails
		// Integer.parseInt.
		numeroDocumento = String.valueOf(documento);
		primeiraRequisicao = false;
		
		//data e hora atuais
		values.put(FLD_DATA, DataHora.getDataAtual());
		values.put(FLD_HORA, DataHora.getHoraAtual(false));

		//flag envio e validacao
		values.put(FLD_ENVIO, 0);
		values.put(FLD_VALIDA, 0);
		
		for(Enumeration<String> e = fields.keys(); e.hasMoreElements();){
			String key = e.nextElement();			
			switch (Integer.parseInt(key)) {
			case 7910:				
				configureContentValue(values, FLD_CODIMATE, fields.get(key));
				
				configureContentValue(values, FLD_UNIDADE, new TabMaterial().getUnidade( fields.get(key) ));
				
				break;
			case 7911:				
				configureContentValue(values, FLD_QTD, fields.get(key));
				break;	
				
			case 9001:				
				configureContentValue(values, FLD_PARTNUMBER, fields.get(key));
				break;		
				
			case 9002:				
				configureContentValue(values, FLD_DESCRICAO, fields.get(key));
				break;
			}
		}
		
		return values;
	}
	
	/**
	 * Chooses the record's columns by type. Type 4 carries only the sequence, 1 and 2 add the
	 * material code, and 0 adds unit and quantity as well. Any other type gives an empty vector;
	 * the first two constructor arguments are always null.
	 */
	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipo, Cursor cursor) {
		Vector<String> camposFicha = new Vector<String>();
		
		if(tipo==4){
			camposFicha.addElement(cursor.getString(cursor.getColumnIndex(FLD_SEQUENCIAL)));
			
		} else if(tipo==1 || tipo==2){
			camposFicha.addElement(cursor.getString(cursor.getColumnIndex(FLD_SEQUENCIAL)));
			camposFicha.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIMATE)));
		
		} else if(tipo==0) {
			camposFicha.addElement(cursor.getString(cursor.getColumnIndex(FLD_SEQUENCIAL)));
			camposFicha.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIMATE)));
			camposFicha.addElement(cursor.getString(cursor.getColumnIndex(FLD_UNIDADE)));
			camposFicha.addElement(cursor.getString(cursor.getColumnIndex(FLD_QTD)));
		}	
		
		return new RegistroTransmissao(null, null, camposFicha);
	}	
	
	public ArrayList<Vector<?>> recuperaFichaEnvio(String documento) {
		return recuperaFichaTransmissao(documento, 0);
	}
	
	public ArrayList<Vector<?>> recuperaFichaPendenciaEnvio(String documento) {
		return recuperaFichaTransmissao(documento, 4);
	}
	
	/**
	 * statusValidacao goes straight through as the transmission status, so it shares a code space
	 * with the 0 and 4 used by the wrappers above.
	 */
	public ArrayList<Vector<?>> recuperaFichaValidacao(String documento, int statusValidacao) {
		return recuperaFichaTransmissao(documento, statusValidacao);
	}
	
	
	public ArrayList<Vector<?>> recuperaFichaTransmissao(String documento, int statusTransmissao){
		
		return getItemTransmissao(FLD_DOCUMENTO, documento, statusTransmissao);
	}
	
	public ArrayList<String> recuperaDocumentoEnvio(int tipo) {		
		return getDocumentoEnvio(tipo, FLD_DOCUMENTO);
	}	
	
	@Override
	public void limparDataBase(Context context) throws Exception {
		super.limparDB(context, true);
	}
	
	/**
	 * Deletes the items of the given documents that have no row with ENVIO = 0. The query finds
	 * documents that still have such rows and removes them from dados, so the caller's list is
	 * changed. The rest are deleted and returned comma-joined. Example: [10, 11] with an unsent
	 * row only in 11 deletes 10 and returns "10". Null input, or all documents pending, gives
	 * null.
	 */
	public String eliminarRegistrosAntigos(List<String> dados) throws Exception {
		
		if(dados==null){
			return null;
		}
		
		Cursor cursor = null;
		try {
			//um parametro por documento, mais o status de envio
			StringBuilder marcadores = new StringBuilder();
			// One placeholder per document plus a final slot for the ENVIO value; three documents
			// give "?,?,?" and four arguments.
			String[] paramentros = new String[dados.size() + 1];
			for (int i = 0; i < dados.size(); i++) {
				marcadores.append(i == 0 ? "?" : ",?");
				paramentros[i] = dados.get(i);
			}
			paramentros[dados.size()] = String.valueOf(0);
			String selection = FLD_DOCUMENTO+" IN ("+marcadores+") AND "+FLD_ENVIO+" = ? ";
			
			cursor = consultar(DB_REQUISICAO_ITEM, 
					new String[]{"DISTINCT "+FLD_DOCUMENTO},
					selection, paramentros, 
					null, null, FLD_DOCUMENTO);			
			
			if(cursor.moveToFirst()){								
				do{
					// List.remove(Object) drops the first equal string, so a document is only
					// excluded if it was given in the same text form the column returns.
					dados.remove(cursor.getString(0));
				}while(cursor.moveToNext());
			}			
			
		} finally{
			if(cursor!=null && !cursor.isClosed()){
				cursor.close();
			}
		}	
		
		if(!dados.isEmpty()){
			String strParamentros = converteDocList(dados);			
            if (strParamentros != null) {
                apagaDados( FLD_DOCUMENTO + " IN (" + strParamentros + ")", null, true);
            }   
            return strParamentros;
		}
		
		return null;		
	}	
	
	
	/**
	 * Joins with commas and no spaces, e.g. [10, 11] gives "10,11"; null or empty input gives
	 * null, which eliminarRegistrosAntigos checks before deleting.
	 */
	public String converteDocList(List<String> doc) {		
		if (doc != null && !doc.isEmpty()) {
			StringBuilder strParams = new StringBuilder();
			Iterator<String> iterator = doc.iterator();
			
			strParams.append(iterator.next());
			while (iterator.hasNext()) {
				strParams.append(',');
				strParams.append(iterator.next());
			}
			
			return strParams.toString();
		} else {
			return null;
		}		
	}
	
    /**
     * Lists the current document's items, ordered by material code, as maps from column name to
     * string. SQL NULL becomes an empty string. Returns null rather than an empty list when
     * nothing matches or any exception occurs, so callers must test for null.
     */
    public List<HashMap<String, String>> getListaItens() {
    	Cursor cursor = null;
    	List<HashMap<String, String>> listaItens = new ArrayList<HashMap<String,String>>();
    	
    	try {
			String string = DB_REQUISICAO_ITEM;
			String[] columns = new String[] {FLD_CODIMATE, FLD_UNIDADE, FLD_QTD, null};
			String selection = FLD_DOCUMENTO + " = ?";
			String[] selectionArgs = new String[] {numeroDocumento};
			String groupBy = null;
			String having = null;
			String orderBy = FLD_CODIMATE;
			
			cursor = sql.query(string, columns, selection, selectionArgs, groupBy, having, orderBy);
			
			if (cursor!=null && cursor.moveToFirst()) {
				do {
					HashMap<String, String> item = new HashMap<String, String>();
					
					// Walks every column the cursor reports, so the map keys follow the result's
					// column names rather than a fixed list.
					for (int i=0; i<cursor.getColumnCount(); i++) {
						try{
							item.put(
									cursor.getColumnName(i), 
									(cursor.getString(i)!=null ? cursor.getString(i) : "") 
							);
						} catch (NullPointerException e){
							item.put(cursor.getColumnName(i), "");
						} catch (ClassCastException e) {
							item.put(cursor.getColumnName(i), "");
						} 
					}
					
					listaItens.add(item);
				} while (cursor.moveToNext());
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor!=null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return listaItens;  	
	}
    
    /**
     * Deletes every row of the current document with this material code, so it only reaches the
     * document set by the latest getContentValues.
     */
    public void excluirItem(String codigoMaterial) {
    	String selection = FLD_DOCUMENTO + " = ? AND " + FLD_CODIMATE + " = ?";
		String[] selectionArgs = new String[] {numeroDocumento, codigoMaterial};
		this.excluir(selection, selectionArgs);
	}
    
    /**
     * Deletes the current document's items, then its header through DBRequisicao, then resets the
     * static state; the reset has to come last because both deletes bind numeroDocumento.
     */
    public void excluirTodosItens() {
    	String selection = FLD_DOCUMENTO + " = ?";
		String[] selectionArgs = new String[] {numeroDocumento};
		this.excluir(selection, selectionArgs);	
		
		DBRequisicao dbRequisicao = new DBRequisicao();
		dbRequisicao.excluiDocumento(numeroDocumento);
		
		//controle interno
		novaFicha();
	}    
	
	
	private DBItemRequisicao(Parcel in) {
		super(in);
	}
	
	/**
	 * Parcelable factory that rebuilds instances through the private Parcel constructor; the
	 * current-document fields are static, so they belong to the class and not to any parceled
	 * instance.
	 */
	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    	public DBItemRequisicao createFromParcel(Parcel in) {
    		return new DBItemRequisicao(in);
    	}

    	public DBItemRequisicao[] newArray(int size) {
    		return new DBItemRequisicao[size];
    	}
    };

    /**
     * Document cleanup for this table is done by the List overload above; this int-based override
     * does nothing.
     */
    @Override
	public void eliminarRegistrosAntigos(int tipo) throws Exception {
	}

	@Override
    public int[] recuperaSequenciaCamposValidacao() {
    	return null;
    }

	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipo) {
		return null;
	}	
}
