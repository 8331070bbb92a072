/*
 * Defines the SQLite table CALIBRAGEM_ITEM and the DBTab subclass that reads and writes it. Each
 * row is tied to a master record through DOCUMENTO. getContentValues turns a Hashtable of numbered
 * form fields into ContentValues for an insert, with the four photo columns left null.
 * recuperaRegistroTransmissao reads one Cursor row back into a Vector whose contents depend on the
 * requested structure type. The query, count and cleanup methods all delegate to inherited DBTab
 * helpers, filtering on DOCUMENTO.
 */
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

public class DBCalibragemItem extends DBTab
 {
    
    public static final String DB_CALIBRAGEM_ITEM = "CALIBRAGEM_ITEM";
    
    public static final String FLD_ID = "ID";
    public static final String FLD_DOCUMENTO = "DOCUMENTO";
    public static final String FLD_CODIPOSI = "CODIPOSI";
    public static final String FLD_NUMEPNEU = "NUMEPNEU";
    public static final String FLD_CODIAVA1 = "CODIAVA1";
    public static final String FLD_CODIAVA2 = "CODIAVA2";
    public static final String FLD_PRES_ENCONTRA = "PRES_ENCRONTRA";
    public static final String FLD_PRES_COLOCA = "PRES_COLOCA";
    public static final String FLD_FOTO_1 = "FOTO_1";
    public static final String FLD_FOTO_2 = "FOTO_2";
    public static final String FLD_FOTO_3 = "FOTO_3";
    public static final String FLD_FOTO_4 = "FOTO_4";
    /**
     * Column set handed to DBTab by the one-argument constructor; FLD_ENVIO and FLD_VALIDA are
     * inherited from DBTab.
     */
    public static final String[] COLUNAS = { FLD_ID, FLD_DOCUMENTO, FLD_CODIPOSI,
	    FLD_NUMEPNEU, FLD_CODIAVA1, FLD_CODIAVA2, FLD_PRES_ENCONTRA,
	    FLD_PRES_COLOCA, FLD_ENVIO, FLD_VALIDA };
    
    /**
     * IF NOT EXISTS makes the script safe to run on every start. SQLite does not enforce sizes
     * such as INTEGER(5) or VARCHAR2(50); they only give INTEGER and TEXT affinity.
     * DBTab.DEFINICAO_COLUNAS_ENVIO follows the trailing ", " of the FOTO_4 definition.
     */
    public static final String SCRIPT_DB_CALIBRAGEM_ITEM = "CREATE TABLE IF NOT EXISTS "
	    + DB_CALIBRAGEM_ITEM
	    + " ( "
	    + FLD_ID
	    + " INTEGER PRIMARY KEY AUTOINCREMENT, "
	    + FLD_DOCUMENTO
	    + " INTEGER, "
	    + "    "
	    + FLD_CODIPOSI
	    + " INTEGER(5),  "
	    + FLD_NUMEPNEU
	    + " INTEGER(10), "
	    + FLD_CODIAVA1
	    + " INTEGER(5),  "
	    + FLD_CODIAVA2
	    + " INTEGER(5),  "
	    + FLD_PRES_ENCONTRA
	    + " INTEGER(3),  "
	    + FLD_PRES_COLOCA
	    + " INTEGER(3),  "
	    + FLD_FOTO_1
	    + " VARCHAR2(50), "
	    + FLD_FOTO_2
	    + " VARCHAR2(50), "
	    + FLD_FOTO_3
	    + " VARCHAR2(50), "
	    + FLD_FOTO_4
	    + " VARCHAR2(50), "
	    + DBTab.DEFINICAO_COLUNAS_ENVIO + ");";
    
    /**
     * Each script adds one photo column to an existing table. SQLite rejects ADD for a column that
     * is already present, so each one may only run where the column is missing.
     */
    public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_1 = "ALTER TABLE "+DB_CALIBRAGEM_ITEM+" ADD "+FLD_FOTO_1+" VARCHAR2(50)";
    public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_2 = "ALTER TABLE "+DB_CALIBRAGEM_ITEM+" ADD "+FLD_FOTO_2+" VARCHAR2(50)";
    public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_3 = "ALTER TABLE "+DB_CALIBRAGEM_ITEM+" ADD "+FLD_FOTO_3+" VARCHAR2(50)";
    public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_4 = "ALTER TABLE "+DB_CALIBRAGEM_ITEM+" ADD "+FLD_FOTO_4+" VARCHAR2(50)";
    
    /**
     * Rebuilds instances from a Parcel through the private Parcel constructor, which leaves the
     * restore to DBTab.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	
	public DBCalibragemItem createFromParcel(Parcel parcel) {
	    return new DBCalibragemItem(parcel);
	}
	
	public DBCalibragemItem[] newArray(int size) {
	    return new DBCalibragemItem[size];
	}
	
    };
    
    protected DBCalibragemItem(DBConnection dbconnection, String tabela,
	    String[] colunas) {
	super(dbconnection, tabela, colunas);
    }
    
    public DBCalibragemItem(DBConnection dbconnection, String[] colunas) {
	this(dbconnection, DB_CALIBRAGEM_ITEM, colunas);
    }
    
    public DBCalibragemItem(DBConnection dbconnection) {
	this(dbconnection, COLUNAS);
    }
    
    /**
     * Gets its connection from DBConnection.getInstance with a DBSqlDDL_PN and uses the default
     * table name and COLUMNS.
     */
    public DBCalibragemItem() {
	this(DBConnection.getInstance(new DBSqlDDL_PN()));
    }
    
    private DBCalibragemItem(Parcel in) {
	super(in);
    }
    
    /**
     * Returns null, so this table supplies no validation field sequence.
     */
    public int[] recuperaSequenciaCamposValidacao() {
	return null;
    }
    
    /**
     * Fills DOCUMENTO with the master key and sets ENVIO and VALIDA to 0, then maps each numeric
     * field code to its column. For example, {"1706"="123456", "1709"="32"} sets NUMEPNEU to
     * 123456 and PRES_ENCONTRA to 32, while a code such as "1999" is ignored.
     */
    public ContentValues getContentValues(long keyValueMaster,
	    Hashtable<String, String> campos) {
	ContentValues cv = new ContentValues();
	Enumeration<String> keys;
	String key;
	String value;
	
	cv.put(FLD_DOCUMENTO, keyValueMaster);
	cv.put(FLD_ENVIO, 0);
	cv.put(FLD_VALIDA, 0);
	keys = campos.keys();
	// Hashtable enumeration order is unspecified, but every code maps to its own column, so order
	// does not change the result.
	while (keys.hasMoreElements()) {
	    key = keys.nextElement();
	    value = campos.get(key);
	    // A key that is not a decimal integer makes parseInt throw NumberFormatException, which
	    // aborts the whole build.
	    configuraValorAtributo(cv, Integer.parseInt(key), value);
	}
	
	// Photo columns always start as null on a new row.
	cv.putNull(FLD_FOTO_1);
	cv.putNull(FLD_FOTO_2);
	cv.putNull(FLD_FOTO_3);
	cv.putNull(FLD_FOTO_4);
	
	configuraValorAtributoEspecial(cv);
	
	return cv;
    }
    
    private void configuraValorAtributoEspecial(ContentValues cv) {
	
    }
    
    /**
     * Returns null; values for this table come only from the Hashtable overload.
     */
    public ContentValues getContentValues(Context context, FieldsFicha ff,
	    Location l) {
	return null;
    }
    
    // Maps the form field code to its column
    private void configuraValorAtributo(ContentValues cv, int id, String value) {
	switch (id) {
	case 1705:
	    configureContentValue(cv, FLD_CODIPOSI, value);
	    break;
	case 1706:
	    configureContentValue(cv, FLD_NUMEPNEU, value);
	    break;
	case 1707:
	    configureContentValue(cv, FLD_CODIAVA1, value);
	    break;
	case 1708:
	    configureContentValue(cv, FLD_CODIAVA2, value);
	    break;
	case 1709:
	    configureContentValue(cv, FLD_PRES_ENCONTRA, value);
	    break;
	case 1710:
	    configureContentValue(cv, FLD_PRES_COLOCA, value);
	    break;
	}
    }
    
    public void eliminarRegistrosAntigos(int tipoRegistroParaExclusao)
	    throws Exception {
    }
    
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoLog) {
	return null;
    }
    
    // 4: deletion, 1 or 2: ID/position/tyre only, 0: full record
    public RegistroTransmissao recuperaRegistroTransmissao(int tipoRegistroEstrutura, Cursor c) {
	// Any structure type other than 0, 1, 2 or 4 yields an empty vector.
	Vector<Object> v = new Vector<Object>();
	if (tipoRegistroEstrutura == 4) {
	    v.addElement(c.getString(c.getColumnIndex(FLD_ID)));
	    
	} else if (tipoRegistroEstrutura == 1 || tipoRegistroEstrutura == 2) {
	    v.addElement(c.getString(c.getColumnIndex(FLD_ID)));
	    v.addElement(c.getString(c.getColumnIndex(FLD_CODIPOSI)));
	    v.addElement(c.getString(c.getColumnIndex(FLD_NUMEPNEU)));
	    // TelaFotoUtil appends the photo data after NUMEPNEU, so the receiver sees ID, CODIPOSI,
	    // NUMEPNEU and then the photo data.
	    TelaFotoUtil.recuperaEstruturaFichaTransmissaoFoto(v, new ConfiguracaoOnlinePN(), c);
	} else if (tipoRegistroEstrutura == 0) {
	    v.addElement(c.getString(c.getColumnIndex(FLD_ID)));
	    v.addElement(c.getString(c.getColumnIndex(FLD_CODIPOSI)));
	    v.addElement(c.getString(c.getColumnIndex(FLD_NUMEPNEU)));
	    v.addElement(c.getString(c.getColumnIndex(FLD_CODIAVA1)));
	    v.addElement(c.getString(c.getColumnIndex(FLD_CODIAVA2)));
	    v.addElement(c.getString(c.getColumnIndex(FLD_PRES_ENCONTRA)));
	    v.addElement(c.getString(c.getColumnIndex(FLD_PRES_COLOCA)));
	    TelaFotoUtil.recuperaEstruturaFichaTransmissaoFoto(v, new ConfiguracaoOnlinePN(), c);
	}
	return new RegistroTransmissao(null, null, v);
    }
    
    public ArrayList<Vector<?>> recuperaItemTransmissao(String idFligado,
	    int tipoRegistroEstrutura) {
	// Items are selected by their DOCUMENTO, the master key written by getContentValues.
	return getItemTransmissao(FLD_DOCUMENTO, idFligado,
		tipoRegistroEstrutura);
    }
    
    public ArrayList<String> recuperaDocumentoEnvio(int tipoRegistroEstrutura) {
	return getDocumentoEnvio(tipoRegistroEstrutura, FLD_DOCUMENTO);
    }
    
    public int getQtdItemTransmissao(String idFicha) {
	// Counts the rows whose DOCUMENTO equals idFicha, with the value bound as a query argument
	// rather than concatenated into the SQL.
	return getQtdReg(FLD_DOCUMENTO + " = ? ", new String[] { idFicha });
    }
    
    public ArrayList<String> recuperaDocumentoExclusaoDBFilho() {
	return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
    }
    
    public void limparDataBase(Context context) throws Exception {
        
        boolean excluirLogTrabalhoEffort = false;
        
        // false is passed as the excluirLogTrabalhoEffort flag of limparDB.
        super.limparDB(context, excluirLogTrabalhoEffort);
        
    }
    
 }
