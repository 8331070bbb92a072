/*
 * Stores the rows of the RODIZIO_ITEM table, each holding a NUMEPNEURET and CODIPOSIRET pair, a
 * NUMEPNEUCOL and CODIPOSICOL pair and two CODIAVA codes under one DOCUMENTO. getContentValues
 * copies form attribute ids 1905 to 1910 onto those columns, with ENVIO and VALIDA starting at 0.
 * For sending, DBTab helpers query by DOCUMENTO, and recuperaRegistroTransmissao turns a cursor
 * row into a positional vector whose length depends on the transmission type.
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

public class DBRodizioItem extends DBTab {

	public static final String DB_RODIZIO_ITEM = "RODIZIO_ITEM";
	public static final String FLD_ID = "ID";
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_NUMEPNEURET = "NUMEPNEURET";
	public static final String FLD_CODIPOSIRET = "CODIPOSIRET";
	public static final String FLD_CODIPOSICOL = "CODIPOSICOL";
	public static final String FLD_NUMEPNEUCOL = "NUMEPNEUCOL";
	public static final String FLD_CODIAVA1 = "CODIAVA1";
	public static final String FLD_CODIAVA2 = "CODIAVA2";

	/**
	 * FLD_ENVIO and FLD_VALIDA are inherited from DBTab and created by the script through
	 * DEFINICAO_COLUNAS_ENVIO.
	 */
	public static final String COLUNAS[] = { FLD_ID, FLD_DOCUMENTO, FLD_CODIPOSIRET, FLD_CODIPOSICOL, FLD_NUMEPNEURET,
	        FLD_NUMEPNEUCOL,  FLD_CODIAVA1, FLD_CODIAVA2, FLD_ENVIO,
	        FLD_VALIDA };

	public static final String SCRIPT_DB_RODIZIO_ITEM = "CREATE TABLE IF NOT EXISTS " + DB_RODIZIO_ITEM + " ( " + ""
	        + FLD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + FLD_DOCUMENTO + " INTEGER, " + "    " + FLD_CODIPOSIRET
	        + " INTEGER(5),  " + FLD_CODIPOSICOL + " INTEGER(5),  " + FLD_NUMEPNEURET + " INTEGER(10), "
	        + FLD_NUMEPNEUCOL + " INTEGER(10), "+ FLD_CODIAVA1 + " INTEGER(5),  "
	        + FLD_CODIAVA2 + " INTEGER(5),  " + DEFINICAO_COLUNAS_ENVIO + " ); ";

	protected DBRodizioItem(DBConnection connection, String name, String columns[]) {
		super(connection, name, columns);
	}

	public DBRodizioItem(DBConnection DBNetTrek, String columns[]) {
		this(DBNetTrek, DB_RODIZIO_ITEM, columns);
	}

	public DBRodizioItem(DBConnection connection) {
		this(connection, COLUNAS);
	}

	public DBRodizioItem() {
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
	}

	@Override
	public ContentValues getContentValues(long documento, Hashtable<String, String> atributos) {
		ContentValues values = new ContentValues();

		// Each new row starts with ENVIO and VALIDA at 0.
		values.put(FLD_DOCUMENTO, documento);
		values.put(FLD_ENVIO, 0);
		values.put(FLD_VALIDA, 0);

		for (Enumeration<String> e = atributos.keys(); e.hasMoreElements();) {
			String key = e.nextElement();
			String atributo = atributos.get(key);

			// A non-numeric key makes Integer.parseInt throw NumberFormatException and no values
			// are returned.
			int iKey = Integer.parseInt(key);
			configuraValorAtributo(values, iKey, atributo);
		}

		// PEGAR CONTEM VALORES ESPECIAIS E QUE REFERENCIAM OUTRAS CAIXAS
		configuraValorAtributoEspecial(values);

		return values;
	}

	/**
	 * Ids outside 1905 to 1910 are dropped. Example: {"1905": "123", "1909": "4"} puts 123 in
	 * NUMEPNEURET and 4 in CODIPOSIRET.
	 */
	private void configuraValorAtributo(ContentValues values, int id, String valorAtributo) {
		switch (id) {
		case 1909:
			configureContentValue(values, FLD_CODIPOSIRET, valorAtributo);
			break;
		case 1910:
			configureContentValue(values, FLD_CODIPOSICOL, valorAtributo);
			break;
		case 1905:
			configureContentValue(values, FLD_NUMEPNEURET, valorAtributo);
			break;
		case 1906:
			configureContentValue(values, FLD_NUMEPNEUCOL, valorAtributo);
			break;
		case 1907:
			configureContentValue(values, FLD_CODIAVA1, valorAtributo);
			break;
		case 1908:
			configureContentValue(values, FLD_CODIAVA2, valorAtributo);
			break;
		}
	}

	private void configuraValorAtributoEspecial(ContentValues values) {

	}// fimconfiguraValorAtributoEspecial()

	@Override
	public DBTab.RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {

		// Values carry no column names, so their order alone tells them apart; reordering the
		// addElement calls changes what each position holds.
		Vector<Object> tableItem = new Vector<Object>();

		// Type 4 yields only ID; types 1 and 2 yield ID and CODIPOSIRET; type 0 yields all seven
		// columns; any other type yields an empty vector.
		if (tipoTransmissao == 4) {

			tableItem.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));

		} else if (tipoTransmissao == 1 || tipoTransmissao == 2) {

			tableItem.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
			tableItem.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIPOSIRET)));

		} else if (tipoTransmissao == 0) {

			tableItem.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));

			tableItem.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIPOSIRET)));
			tableItem.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIPOSICOL)));
			tableItem.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEPNEURET)));
			tableItem.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEPNEUCOL)));
			tableItem.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIAVA1)));
			tableItem.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIAVA2)));
		}
		// Only the item vector is filled; both other arguments are null.
		return new DBTab.RegistroTransmissao(null, null, tableItem);
	}

	@Override
	public ArrayList<Vector<?>> recuperaItemTransmissao(String documento, int tipoTransmissao) {
		return getItemTransmissao(FLD_DOCUMENTO, documento, tipoTransmissao);
	}

	@Override
	public ArrayList<String> recuperaDocumentoEnvio(int tipoTransmissao) {
		return getDocumentoEnvio(tipoTransmissao, FLD_DOCUMENTO);
	}

	@Override
	public int getQtdItemTransmissao(String documento) {
		// Counts every row of the document, whatever its ENVIO or VALIDA values.
		return getQtdReg(FLD_DOCUMENTO + " = ? ", new String[] { documento });
	}

	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		return null;
	}

	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {
		return null;
	}

	@Override
	public ArrayList<String> recuperaDocumentoExclusaoDBFilho() {
		return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
	}

	@Override
	public void eliminarRegistrosAntigos(int numeroDias) throws Exception {
	}

	@Override
	public void limparDataBase(Context context) throws Exception {
		super.limparDB(context, false);
	}// fimlimparDataBase()

	/**
	 * Used only by CREATOR; DBTab's Parcel constructor restores the state.
	 */
	private DBRodizioItem(Parcel in) {
		super(in);
	}// fimconstrutor

	@SuppressWarnings("rawtypes")
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public DBRodizioItem createFromParcel(Parcel in) {
			return new DBRodizioItem(in);
		}

		@Override
		public DBRodizioItem[] newArray(int size) {
			return new DBRodizioItem[size];
		}
	};// fimCriadorCREATOR

	@Override
	public ContentValues getContentValues(Context c, FieldsFicha ficha, Location location) {
		// Returns null; this table has no ficha-based path.
		return null;
	}
}
