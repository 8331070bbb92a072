/*
 * Defines the SQLite table CALIBRAGEM_MEDICAO_ITEM and its DBTab subclass. Rows carry the same
 * position, tyre and pressure fields as CALIBRAGEM_ITEM, plus six SULCO readings, four photo
 * columns and a UTILIZOU_MEDIDOR flag. getContentValues builds an insert row from a Hashtable of
 * numbered form fields. The flag arrives under the special key "0", which is read and removed
 * before the remaining codes are mapped. recuperaRegistroTransmissao turns a Cursor row into a
 * Vector for transmission, and the inherited DBTab helpers do all lookups by DOCUMENTO.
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

public class DBCalibragemMedicaoItem extends DBTab
 {
    
    public static final String DB_CALIBRAGEM_MEDICAO_ITEM = "CALIBRAGEM_MEDICAO_ITEM";
    
    public static final String FLD_ID = "ID";
    public static final String FLD_DOCUMENTO = "DOCUMENTO";
    public static final String FLD_CODIPOSI = "CODIPOSI";
    public static final String FLD_NUMEPNEU = "NUMEPNEU";
    public static final String FLD_CODIAVA1 = "CODIAVA1";
    public static final String FLD_CODIAVA2 = "CODIAVA2";
    public static final String FLD_SULCO1 = "SULCO1";
    public static final String FLD_SULCO2 = "SULCO2";
    public static final String FLD_SULCO3 = "SULCO3";
    public static final String FLD_SULCO4 = "SULCO4";
    public static final String FLD_SULCO5 = "SULCO5";
    public static final String FLD_SULCO6 = "SULCO6";
    public static final String FLD_PRES_ENCONTRA = "PRES_ENCRONTRA";
    public static final String FLD_PRES_COLOCA = "PRES_COLOCA";
    public static final String FLD_FOTO_1 = "FOTO_1";
    public static final String FLD_FOTO_2 = "FOTO_2";
    public static final String FLD_FOTO_3 = "FOTO_3";
    public static final String FLD_FOTO_4 = "FOTO_4";
    public static final String FLD_UTILIZOU_MEDIDOR = "UTILIZOU_MEDIDOR";
    
    /**
     * Unlike CALIBRAGEM_ITEM, this list includes the photo columns and UTILIZOU_MEDIDOR, so DBTab
     * is given every column the table defines.
     */
    public static final String[] COLUNAS = { FLD_ID, FLD_DOCUMENTO, FLD_CODIPOSI,
	    FLD_NUMEPNEU, FLD_CODIAVA1, FLD_CODIAVA2, FLD_SULCO1, FLD_SULCO2,
	    FLD_SULCO3, FLD_SULCO4, FLD_SULCO5, FLD_SULCO6,
	    FLD_PRES_ENCONTRA, FLD_PRES_COLOCA, FLD_FOTO_1, FLD_FOTO_2,
	    FLD_FOTO_3, FLD_FOTO_4, FLD_UTILIZOU_MEDIDOR,
	    FLD_ENVIO, FLD_VALIDA };
    
    /**
     * The SULCO columns are VARCHAR2(5), so SQLite stores them with TEXT affinity and keeps values
     * such as "7.5" as text. INTEGER(1) gets INTEGER affinity. None of the sizes are enforced.
     */
    public static final String SCRIPT_DB_CALIBRAGEM_MEDICAO_ITEM = "CREATE TABLE IF NOT EXISTS "
        + DB_CALIBRAGEM_MEDICAO_ITEM
        + " ( "
        + FLD_ID
        + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + FLD_DOCUMENTO
        + " INTEGER, "
        + "      "
        + FLD_CODIPOSI
        + " INTEGER(5),    "
        + FLD_NUMEPNEU
        + " INTEGER(10),   "
        + FLD_CODIAVA1
        + " INTEGER(5),    "
        + FLD_CODIAVA2
        + " INTEGER(5),    "
        + FLD_SULCO1
        + " VARCHAR2(5),   "
        + FLD_SULCO2
        + " VARCHAR2(5),   "
        + FLD_SULCO3
        + " VARCHAR2(5),   "
        + FLD_SULCO4
        + " VARCHAR2(5),   "
        + FLD_SULCO5
        + " VARCHAR2(5),   "
        + FLD_SULCO6
        + " VARCHAR2(5),   "
        + FLD_PRES_ENCONTRA
        + " INTEGER(3),    "
        + FLD_PRES_COLOCA
        + " INTEGER(3),    "
        + FLD_FOTO_1
        + " VARCHAR2(50),  "
        + FLD_FOTO_2
        + " VARCHAR2(50),  "
        + FLD_FOTO_3
        + " VARCHAR2(50),  "
        + FLD_FOTO_4
        + " VARCHAR2(50),  "
        + FLD_UTILIZOU_MEDIDOR
        + " INTEGER(1), "
        + DBTab.DEFINICAO_COLUNAS_ENVIO + " ); ";
    
    /**
     * Hashtable key under which the caller passes the UTILIZOU_MEDIDOR value. It is not one of the
     * 1805 to 1816 field codes.
     */
    public static final String UTILIZOU_MEDIDOR_FICHA = "0";
    
    /**
     * Each script adds one photo column to an existing table. SQLite rejects ADD for a column
     * already present, so run each one only where that column is missing.
     */
    public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_1 = "ALTER TABLE "+DB_CALIBRAGEM_MEDICAO_ITEM+" ADD "+FLD_FOTO_1+" VARCHAR2(50)";
    public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_2 = "ALTER TABLE "+DB_CALIBRAGEM_MEDICAO_ITEM+" ADD "+FLD_FOTO_2+" VARCHAR2(50)";
    public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_3 = "ALTER TABLE "+DB_CALIBRAGEM_MEDICAO_ITEM+" ADD "+FLD_FOTO_3+" VARCHAR2(50)";
    public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_4 = "ALTER TABLE "+DB_CALIBRAGEM_MEDICAO_ITEM+" ADD "+FLD_FOTO_4+" VARCHAR2(50)";
    
    /**
     * Adds the UTILIZOU_MEDIDOR column. The same one-time rule applies as for the photo scripts.
     */
    public static final String SCRIPT_DB_CALIBRAGEM_MEDICAO_ITEM_ADD_COLUMN_FLD_UTILIZOU_MEDIDOR = "ALTER TABLE "+DB_CALIBRAGEM_MEDICAO_ITEM+" ADD "+FLD_UTILIZOU_MEDIDOR+" INTEGER(1)";
    
    /**
     * Rebuilds instances from a Parcel through the private Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
	
	public DBCalibragemMedicaoItem createFromParcel(Parcel parcel) {
	    return new DBCalibragemMedicaoItem(parcel);
	}
	
	public DBCalibragemMedicaoItem[] newArray(int size) {
	    return new DBCalibragemMedicaoItem[size];
	}
	
    };
    
    protected DBCalibragemMedicaoItem(DBConnection dbconnection, String tabela, String[] colunas) {
	super(dbconnection, tabela, colunas);
    }
    
    public DBCalibragemMedicaoItem(DBConnection dbconnection, String[] colunas) {
	this(dbconnection, DB_CALIBRAGEM_MEDICAO_ITEM, colunas);
    }
    
    public DBCalibragemMedicaoItem(DBConnection dbconnection) {
	this(dbconnection, COLUNAS);
    }
    
    /**
     * Gets its connection from DBConnection.getInstance with a DBSqlDDL_PN and uses the default
     * table name and COLUMNS.
     */
    public DBCalibragemMedicaoItem() {
	this(DBConnection.getInstance(new DBSqlDDL_PN()));
    }
    
    private DBCalibragemMedicaoItem(Parcel in) {
	super(in);
    }
    
    /**
     * Sets DOCUMENTO to the master key, ENVIO and VALIDA to 0, and UTILIZOU_MEDIDOR from key "0",
     * then maps the numbered codes. For example, {"0"="1", "1805"="3", "1809"="7.5"} yields
     * UTILIZOU_MEDIDOR=1, CODIPOSI=3 and SULCO1=7.5.
     */
    public ContentValues getContentValues(long keyValueMaster ,Hashtable<String, String> campos) {
	ContentValues cv = new ContentValues();
	Enumeration<String> keys;
	String key;
	String value;
	
	cv.put(FLD_DOCUMENTO, keyValueMaster);
	cv.put(FLD_ENVIO, 0);
	cv.put(FLD_VALIDA, 0);
	// If key "0" is absent, Hashtable.get returns null and the column is stored as null.
	cv.put(FLD_UTILIZOU_MEDIDOR, campos.get(UTILIZOU_MEDIDOR_FICHA));
	
	// This removes the entry from the caller's Hashtable, so the caller's map no longer holds key
	// "0" after this call. Without the removal, "0" would reach the loop, parse to 0 and match no
	// case.
	campos.remove(UTILIZOU_MEDIDOR_FICHA);
	
	keys = campos.keys();
	while (keys.hasMoreElements()) {
	    key = keys.nextElement();
	    value = campos.get(key);
	    // A non-numeric key makes parseInt throw NumberFormatException. Numeric codes outside 1805
	    // to 1816 fall through the switch unused.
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
     * Returns null; rows for this table are built only from the Hashtable overload.
     */
    public ContentValues getContentValues(Context context, FieldsFicha ff,
	    Location l) {
	return null;
    }
    
    // Maps the form field code to its column
    private void configuraValorAtributo(ContentValues cv, int id, String value) {
	// The codes run consecutively from 1805 to 1816. Adding a column here also needs its entry in
	// COLUMNS, the CREATE script and the full branch of recuperaRegistroTransmissao.
	switch (id) {
	case 1805:
	    configureContentValue(cv, FLD_CODIPOSI, value);
	    break;
	case 1806:
	    configureContentValue(cv, FLD_NUMEPNEU, value);
	    break;
	case 1807:
	    configureContentValue(cv, FLD_CODIAVA1, value);
	    break;
	case 1808:
	    configureContentValue(cv, FLD_CODIAVA2, value);
	    break;
	case 1809:
	    configureContentValue(cv, FLD_SULCO1, value);
	    break;
	case 1810:
	    configureContentValue(cv, FLD_SULCO2, value);
	    break;
	case 1811:
	    configureContentValue(cv, FLD_SULCO3, value);
	    break;
	case 1812:
	    configureContentValue(cv, FLD_SULCO4, value);
	    break;
	case 1813:
	    configureContentValue(cv, FLD_SULCO5, value);
	    break;
	case 1814:
	    configureContentValue(cv, FLD_SULCO6, value);
	    break;
	case 1815:
	    configureContentValue(cv, FLD_PRES_ENCONTRA, value);
	    break;
	case 1816:
	    configureContentValue(cv, FLD_PRES_COLOCA, value);
	    break;
	}
    }
    
    /**
     * Does nothing, so old rows of this table are never removed by this call.
     */
    public void eliminarRegistrosAntigos(int tipoRegistroParaExclusao)
	    throws Exception {
    }
    
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoLog) {
	return null;
    }
    
    /**
     * Returns null, so this table supplies no validation field sequence.
     */
    public int[] recuperaSequenciaCamposValidacao() {
	return null;
    }
    
    // 4: deletion, 1 or 2: ID/position/tyre only, 0: full record
    public RegistroTransmissao recuperaRegistroTransmissao(int tipoRegistroEstrutura, Cursor c) {
	// Any structure type other than 0, 1, 2 or 4 yields an empty vector.
	Vector<Object> v = new Vector<Object>();  
	if(tipoRegistroEstrutura == 4){
	    // getColumnIndexOrThrow throws IllegalArgumentException if the Cursor lacks the column, so
	    // the query must select every column read below.
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_ID)));
	}
	else if(tipoRegistroEstrutura == 1 ||tipoRegistroEstrutura == 2) {
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_ID)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIPOSI)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_NUMEPNEU)));
	    // The photo data appended by TelaFotoUtil follows NUMEPNEU in this shorter form as well.
	    TelaFotoUtil.recuperaEstruturaFichaTransmissaoFoto(v, new ConfiguracaoOnlinePN(), c);
	}
	else if(tipoRegistroEstrutura == 0){
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_ID)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIPOSI)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_NUMEPNEU)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIAVA1)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIAVA2)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_SULCO1)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_SULCO2)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_SULCO3)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_SULCO4)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_SULCO5)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_SULCO6)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_PRES_ENCONTRA)));
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_PRES_COLOCA)));
	    // The photo data is appended before UTILIZOU_MEDIDOR, so the flag is always the last
	    // element and the receiver must read it after the photo data.
	    TelaFotoUtil.recuperaEstruturaFichaTransmissaoFoto(v, new ConfiguracaoOnlinePN(), c);
	    v.addElement(c.getString(c.getColumnIndexOrThrow(FLD_UTILIZOU_MEDIDOR)));
	}
        // The first two constructor arguments are null; only the value vector is filled here.
        return new RegistroTransmissao(null, null, v);  
    }
    
    public ArrayList<Vector<?>> recuperaItemTransmissao(String idFligado,
	    int tipoRegistroEstrutura) {
	// Items are selected by DOCUMENTO, the master key written by getContentValues.
	return getItemTransmissao(FLD_DOCUMENTO, idFligado,
		tipoRegistroEstrutura);
    }
    
    public ArrayList<String> recuperaDocumentoEnvio(int tipoRegistroEstrutura) {
	return getDocumentoEnvio(tipoRegistroEstrutura, FLD_DOCUMENTO);
    }
    
    public int getQtdItemTransmissao(String idFicha) {
	// Counts the rows whose DOCUMENTO equals idFicha, with the value bound as a query argument.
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
