package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.online.EstruturaFichaTransmissao;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Define a estrutura da tabela onde a relacao do lastro é armazenada
 */
public class DBLastroItem extends DBTab{

	public static final String DB_LASTRO_ITEM = "LASTRO_ITEM";
	public static final String FLD_ID = "ID"; 
	public static final String FLD_CODIDIV2 = "CODIDIV2";
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_ITEM = "ITEM";
	public static final String FLD_CODIPOSI = "CODIPOSI";
	public static final String FLD_NUMEPNEU = "NUMEPNEU";
	/**
	 * The value must match the PRES_ENCRONTRA column in SCRIPT_DB_LASTRO_ITEM exactly. If only one
	 * of them is renamed, reads and writes of this field fail.
	 */
	public static final String FLD_PRES_ENCONTRA = "PRES_ENCRONTRA";
	public static final String FLD_PRES_COLOCA = "PRES_COLOCA";
	public static final String FLD_CODIAVA1 = "CODIAVA1";
	public static final String FLD_CODIAVA2 = "CODIAVA2";
	public static final String FLD_PERC_LIQUIDO = "PERC_LIQUIDO";
	public static final String FLD_PESO_LIQUIDO = "PESO_LIQUIDO";
	public static final String FLD_PESO_METALICO = "PESO_METALICO";
	
	/**
	 * FLD_ENVIO and FLD_VALIDA are not declared in this class. They correspond to the columns that
	 * DEFINICAO_COLUNAS_ENVIO appends to the script.
	 */
	public static final String[] COLUNAS = new String[] { FLD_ID, 
		FLD_CODIDIV2, 
		FLD_DOCUMENTO, 
		FLD_ITEM, 
		FLD_CODIPOSI, 
		FLD_NUMEPNEU, 
		FLD_PRES_ENCONTRA, 
		FLD_PRES_COLOCA, 
		FLD_CODIAVA1, 
		FLD_CODIAVA2,
		FLD_PERC_LIQUIDO,
		FLD_PESO_LIQUIDO,
		FLD_PESO_METALICO,
		FLD_ENVIO, 
		FLD_VALIDA};

	/**
	 * Because of IF NOT EXISTS, a column added here never reaches a table that already exists on
	 * the device. SQLite does not enforce the sizes in parentheses, so values longer than them are
	 * still stored.
	 */
	public static final String SCRIPT_DB_LASTRO_ITEM = 
		"CREATE TABLE IF NOT EXISTS LASTRO_ITEM ( " +
				"ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"CODIDIV2 VARCHAR2(5), " +
				"DOCUMENTO INTEGER,     " +
				"ITEM INTEGER,     " +
				"CODIPOSI INTEGER(5),  " +  
				"NUMEPNEU INTEGER(10), " +
				"PRES_ENCRONTRA INTEGER(3),  " +
				"PRES_COLOCA INTEGER(3),  " +
				"CODIAVA1 INTEGER(5),  " +
				"CODIAVA2 INTEGER(5),  " +
				"PERC_LIQUIDO INTEGER(3),  " +
				"PESO_LIQUIDO INTEGER(9),  " +
				"PESO_METALICO INTEGER(9),  " +
				DEFINICAO_COLUNAS_ENVIO + 
		");";

	/**
	 * @param dbtab Indica qual a tabela e quais campos queremos trabalhar
	 */
	protected DBLastroItem (DBConnection dbtab, String name, String[] colunas) {
		super(dbtab, name, colunas);
	}
	
	/**
	 * 
	 * @param dbtab Indica qual a tabela e quais campos queremos trabalhar
	 * @param colunas colunas a serem buscadas/trabalhadas na query
	 */
	public DBLastroItem (DBConnection dbtab, String[] colunas) {
		this(dbtab, DB_LASTRO_ITEM, colunas);		
	}
	
	
	/**
	 * Inicia a tabela informando as colunas padroes
	 * @param dbtab
	 */
	public DBLastroItem (DBConnection dbtab) {
		this(dbtab, COLUNAS);		
	}
	
	/**
	 * Inicia a tabela informando as colunas padroes
	 */
	public DBLastroItem () {
		this(DBConnection.getInstance(new DBSqlDDL_PN()));		
	}
	
	/**
	 * Monta o content do registro a partir dos campos do formulario
	 * @param docId documento ao qual o item pertence
	 * @param formData valores indexados pelo id do campo
	 */
	public ContentValues getContentValues(long docId, Hashtable<String, String> formData){
		ContentValues toReturn = new ContentValues();	
		
		// This is set before the form fields are read; a filled form entry with id 7026 replaces it.
		toReturn.put(FLD_DOCUMENTO, Long.valueOf(docId));
		
		// Every new record starts with both flags at 0. Queries that filter by indEnvio depend on
		// this starting value.
		toReturn.put(FLD_ENVIO, Integer.valueOf(0));
		toReturn.put(FLD_VALIDA, Integer.valueOf(0));

		Enumeration<String> keys = formData.keys();
		
	   	while (keys.hasMoreElements()) {
	       String key = keys.nextElement();
	       String value = formData.get(key);
	       // Every key must be a numeric field id, or parseInt throws NumberFormatException. Ids
	       // that the switch does not list are silently ignored.
	       configuraValorAtributo(toReturn, Integer.parseInt(key), value);
	   	}
	   	// This runs after the loop so that special values could override form values. This table
	   	// currently defines none.
	   	configuraValorAtributoEspecial(toReturn);
		return toReturn;
	}
	
    /**
     * Configuracao de valores especiais no content; esta tabela nao possui nenhum.
     * @param contentValues
     */
    private void configuraValorAtributoEspecial(ContentValues contentValues) {
	}

	/**
	 * Configura o conteudo do atributo no content
	 */
	private void configuraValorAtributo(ContentValues toReturn, int id, String value) {
		// Each case copies one form field into its column. An id with no case here leaves the
		// record unchanged.
		switch (id) {
		case 7025:
			// Tipo divergencia
			configureContentValue(toReturn,FLD_CODIDIV2, value);
			break;
		case 7026:
			// Documento (o campo oculto vazio nao apaga o documento do cabecalho)
			if (value != null && !value.trim().isEmpty())
				configureContentValue(toReturn,FLD_DOCUMENTO, value);
			break;
		 case 7027:
			// CodPosicao
			configureContentValue(toReturn,FLD_CODIPOSI, value);
			break;
		 case 7028:
			// Num pneu
			configureContentValue(toReturn,FLD_NUMEPNEU, value);
			break;
		 case 7029:
			// Pressão encontrada
			configureContentValue(toReturn,FLD_PRES_ENCONTRA, value);
			break;
		 case 7030:
			// Pressão colocada
			configureContentValue(toReturn,FLD_PRES_COLOCA, value);
			break;
		 case 7031:
			// Code Avaria 1
			configureContentValue(toReturn,FLD_CODIAVA1, value);
			break;
		 case 7032:
			// Code Avaria 2
			configureContentValue(toReturn,FLD_CODIAVA2, value);
			break;
		 case 7033:
			// Percentual de Liquido
			configureContentValue(toReturn,FLD_PERC_LIQUIDO, value);
			break;
		 case 7034:
			// Peso Liquido
			configureContentValue(toReturn,FLD_PESO_LIQUIDO, value);
			break;
		 case 7035:
			// Peso Metalico
			configureContentValue(toReturn,FLD_PESO_METALICO, value);
			break;
		}
	}

	@Override
	public ContentValues getContentValues(Context context,
			FieldsFicha fieldsFicha, Location location) {
		return null;
	}
	
	/**
	 * Busca os campos da tabela montando o registro para transmissao
	 */
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor){
    	Vector<Object> data = new Vector<Object>();                   	               	

    	// The addElement order sets the positions in the transmitted record. Modes 1 and 2 send
    	// the same three fields plus photo data, and mode 0 also sends the damage codes and
    	// pressures. Mode 4 sends only the ID, and any other value sends an empty record.
    	if(tipoTransmissao == 1){
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIPOSI)));
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEPNEU)));

    		TelaFotoUtil.recuperaEstruturaFichaTransmissaoFoto(data, new ConfiguracaoOnlinePN(), cursor);

    	}else if(tipoTransmissao == 2){
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIPOSI)));
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEPNEU)));
    		TelaFotoUtil.recuperaEstruturaFichaTransmissaoFoto(data, new ConfiguracaoOnlinePN(), cursor);
    		
    	}else if(tipoTransmissao == 0){
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIPOSI)));
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEPNEU)));
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIAVA1)));
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIAVA2)));
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_PRES_ENCONTRA)));
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_PRES_COLOCA)));
    		TelaFotoUtil.recuperaEstruturaFichaTransmissaoFoto(data, new ConfiguracaoOnlinePN(), cursor);
    		        		
    	}else if(tipoTransmissao == 4){
    		data.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
    		
    	}
    	
    	return new RegistroTransmissao(null, null, data);
    }
	
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao){
		return null;
	}
	
	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		return null;
	}	
	
	
	/**
	 * Retorna a lista de itens do documento para transmissao
	 */
	public ArrayList<Vector<?>> recuperaItemTransmissao(String idDocumento, int indEnvio) {
		// The literal is the same column name as FLD_DOCUMENTO.
		return getItemTransmissao("DOCUMENTO", idDocumento, indEnvio);
	}

	/**
	 * Retorna uma arraylist com todos os registros pendentes de envio 
	 */
	public ArrayList<String> recuperaDocumentoEnvio(int indEnvio) {
		return getDocumentoEnvio(indEnvio, FLD_DOCUMENTO);
	}

	/**
	 * Retorna a quantidate de registros a ser transmitidos
	 */
	public int getQtdItemTransmissao(String docId) {
		// This counts every row of the document whatever its sending flag is, because it filters
		// only by DOCUMENTO.
		return getQtdReg(FLD_DOCUMENTO + " = ? ", new String[]{docId} );
	}
		
	
	/**
	 * Busca os registros pendentes de exclusao.
	 */
	public ArrayList<String> recuperaDocumentoExclusaoDBFilho() {
		return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
	}
	
	/**
	 * Cria instancias da tabela a partir de um Parcel
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		
		public DBLastroItem createFromParcel(Parcel source) {
			return new DBLastroItem(source);
		}
		
		public DBLastroItem[] newArray(int size) {
			return new DBLastroItem[size];
		}
	};
	
	/**
	 * Recria o objeto a partir de um Parcel
	 */
	private DBLastroItem(Parcel source){
		super(source);
	}

	@Override
	public void eliminarRegistrosAntigos(int numeroDias) throws Exception{
	}
	
	@Override
	public void limparDataBase(Context context) throws Exception{
		super.limparDB(context, false);
	}
}
