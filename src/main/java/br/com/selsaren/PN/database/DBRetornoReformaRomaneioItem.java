/*
 * Turns a form's numbered attributes into rows of the RETORNO_REFORMA_ROMANEIO_ITEM table and
 * reads them back as maps for sending. getContentValues copies each attribute id onto its column
 * through configuraValorAtributo. Then configuraValorAtributoEspecial derives the two repair slots
 * from REPAROS, clears VALIDA_RECUSA when REJEITA is "0", and fills DOC_ENVIO from the static
 * PersonalizacaoTelaCamposPN.docRomaneioEnvio, which must already be set when saving for that
 * column to be filled. recuperaItens runs the reverse path, rebuilding one map per stored row
 * keyed by the same ids plus extra ids for ID, DOC_ENVIO and the repair slots.
 */
package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.model.DadosReparo;
import br.com.selsaren.PN.online.DocRomaneioEnvio;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.EstruturaFichaTransmissao;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class DBRetornoReformaRomaneioItem extends DBTab {

	public static final String DB_RETORNO_REFORMA_ROMANEIO_ITEM = "RETORNO_REFORMA_ROMANEIO_ITEM";
	public static final String FLD_ID = "ID";
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_NUMEPNEU = "NUMEPNEU";
	public static final String FLD_CODIDESE = "CODIDESE";
	public static final String FLD_CODIBORR = "CODIBORR";
	public static final String FLD_REJEITA = "REJEITA";
	public static final String FLD_VALIDA_RECUSA = "VALIDA_RECUSA";
	public static final String FLD_CODIMORE = "CODIMORE";
	public static final String FLD_CODIESTA = "CODIESTA";
	public static final String FLD_OBS = "OBS";
	public static final String FLD_VALOR = "VALOR";
	public static final String FLD_DOC_ENVIO = "DOC_ENVIO";
	public static final String FLD_REPAROS = "REPAROS";
	public static final String FLD_CODIREP1 = "CODIREP1";
	public static final String FLD_QTD1 = "QTD1";
	public static final String FLD_VL_UNI1 = "VL_UNI1";
	public static final String FLD_VL_TOT1 = "VL_TOT1";
	public static final String FLD_CODIREP2 = "CODIREP2";
	public static final String FLD_QTD2 = "QTD2";
	public static final String FLD_VL_UNI2 = "VL_UNI2";
	public static final String FLD_VL_TOT2 = "VL_TOT2";
	public static final String FLD_SULCO1 = "SULCO1";
	public static final String FLD_SULCO2 = "SULCO2";
	public static final String FLD_SULCO3 = "SULCO3";
	public static final String FLD_SULCO4 = "SULCO4";
	public static final String FLD_SULCO5 = "SULCO5";
	public static final String FLD_SULCO6 = "SULCO6";

	/**
	 * Column list used by the connection-only constructor; FLD_ENVIO and FLD_VALIDA are inherited
	 * from DBTab and created by the script through DEFINICAO_COLUNAS_ENVIO.
	 */
	public static final String COLUNAS[] = { FLD_ID, FLD_DOCUMENTO, FLD_NUMEPNEU, FLD_DOC_ENVIO, FLD_CODIDESE,
	        FLD_CODIBORR, FLD_REJEITA, FLD_VALIDA_RECUSA, FLD_CODIMORE, FLD_OBS, FLD_CODIESTA, FLD_VALOR, FLD_REPAROS,
	        FLD_CODIREP1, FLD_QTD1, FLD_VL_UNI1, FLD_VL_TOT1, FLD_CODIREP2, FLD_QTD2, FLD_VL_UNI2, FLD_VL_TOT2,
	        FLD_SULCO1, FLD_SULCO2, FLD_SULCO3, FLD_SULCO4, FLD_SULCO5, FLD_SULCO6, FLD_ENVIO, FLD_VALIDA };

	/**
	 * SQLite accepts sizes such as INTEGER(5) or VARCHAR2(200) but does not enforce them, so
	 * longer values are stored as given; VALOR, the unit and total values and the SULCO columns
	 * are declared as text.
	 */
	public static final String SCRIPT_DB_RETORNO_REFORMA_ROMANEIO_ITEM = "CREATE TABLE IF NOT EXISTS " + DB_RETORNO_REFORMA_ROMANEIO_ITEM + " ( "
	        + "" + FLD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + FLD_DOCUMENTO + " INTEGER, "
	        + "     " + FLD_NUMEPNEU + " INTEGER(10),  " + FLD_DOC_ENVIO + " INTEGER, " + "     " + FLD_CODIDESE + " INTEGER(5),   "
	        + FLD_CODIBORR + " INTEGER(5),   " + FLD_REJEITA + " INTEGER(1),   " + FLD_VALIDA_RECUSA + " INTEGER(1),   " + FLD_CODIMORE + " INTEGER(5),   "
	        + FLD_OBS + " VARCHAR2(200)," + FLD_CODIESTA + " INTEGER(5),   " + FLD_VALOR + " VARCHAR2(10), " + FLD_REPAROS + " VARCHAR2(300)," + FLD_CODIREP1
	        + " INTEGER(5),   " + FLD_QTD1 + " INTEGER(5),   " + FLD_VL_UNI1 + " VARCHAR2(10), " + FLD_VL_TOT1 + " VARCHAR2(10), " + FLD_CODIREP2
	        + " INTEGER(5),   " + FLD_QTD2 + " INTEGER(5),   " + FLD_VL_UNI2 + " VARCHAR2(10), " + FLD_VL_TOT2 + " VARCHAR2(10), " + FLD_SULCO1
	        + " VARCHAR2(5),  " + FLD_SULCO2 + " VARCHAR2(5),  " + FLD_SULCO3 + " VARCHAR2(5),  " + FLD_SULCO4 + " VARCHAR2(5),  " + FLD_SULCO5
	        + " VARCHAR2(5),  " + FLD_SULCO6 + " VARCHAR2(5),  " + DEFINICAO_COLUNAS_ENVIO + " ); ";

	protected DBRetornoReformaRomaneioItem(DBConnection connection, String name, String columns[]) {
		super(connection, name, columns);
	}

	public DBRetornoReformaRomaneioItem(DBConnection DBNetTrek, String columns[]) {
		this(DBNetTrek, DB_RETORNO_REFORMA_ROMANEIO_ITEM, columns);
	}

	public DBRetornoReformaRomaneioItem(DBConnection connection) {
		this(connection, COLUNAS);
	}

	/**
	 * Default path: the shared connection from DBConnection.getInstance with DBSqlDDL_PN, then
	 * COLUNAS, then the fixed table name, through the constructors above.
	 */
	public DBRetornoReformaRomaneioItem() {
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
	}

	@Override
	public ContentValues getContentValues(long documento, Hashtable<String, String> atributos) {
		ContentValues values = new ContentValues();

		// Every row built here starts with ENVIO and VALIDA at 0, the columns recuperaItens later
		// filters on.
		values.put(FLD_DOCUMENTO, documento);
		values.put(FLD_ENVIO, 0);
		values.put(FLD_VALIDA, 0);

		for (Enumeration<String> e = atributos.keys(); e.hasMoreElements();) {
			String key = e.nextElement();
			String atributo = atributos.get(key);

			// Keys must be decimal attribute ids; a non-numeric key makes Integer.parseInt throw
			// NumberFormatException and no values are returned.
			int iKey = Integer.parseInt(key);
			configuraValorAtributo(values, iKey, atributo);
		}

		// PEGAR CONTEM VALORES ESPECIAIS E QUE REFERENCIAM OUTRAS CAIXAS
		configuraValorAtributoEspecial(values);

		return values;
	}

	/**
	 * Ids without a case are dropped silently, so a new form field needs a case here and, to be
	 * sent back, an entry in recuperaItens. Example: key "5105" with value "123" puts 123 under
	 * NUMEPNEU.
	 */
	private void configuraValorAtributo(ContentValues values, int id, String valorAtributo) {
		switch (id) {
		case 5105:
			configureContentValue(values, FLD_NUMEPNEU, valorAtributo);
			break;
		// Any incoming value is ignored because configuraValorAtributoEspecial sets DOC_ENVIO
		// itself; recuperaItens returns DOC_ENVIO under this same id.
		case 5150:
			// recuperado via numepneu ;
			break;
		case 5110:
			configureContentValue(values, FLD_CODIDESE, valorAtributo);
			break;
		case 5111:
			configureContentValue(values, FLD_CODIBORR, valorAtributo);
			break;
		case 5106:
			configureContentValue(values, FLD_REJEITA, valorAtributo);
			break;
		case 5108:
			configureContentValue(values, FLD_CODIMORE, valorAtributo);
			break;
		case 5109:
			configureContentValue(values, FLD_OBS, valorAtributo);
			break;
		case 5120:
			configureContentValue(values, FLD_CODIESTA, valorAtributo);
			break;
		case 5112:
			configureContentValue(values, FLD_VALOR, valorAtributo);
			break;
		case 5113:
			configureContentValue(values, FLD_REPAROS, valorAtributo);
			break;
		case 5114:
			configureContentValue(values, FLD_SULCO1, valorAtributo);
			break;
		case 5115:
			configureContentValue(values, FLD_SULCO2, valorAtributo);
			break;
		case 5116:
			configureContentValue(values, FLD_SULCO3, valorAtributo);
			break;
		case 5117:
			configureContentValue(values, FLD_SULCO4, valorAtributo);
			break;
		case 5118:
			configureContentValue(values, FLD_SULCO5, valorAtributo);
			break;
		case 5119:
			configureContentValue(values, FLD_SULCO6, valorAtributo);
			break;
		case 5107:
			configureContentValue(values, FLD_VALIDA_RECUSA, valorAtributo);
			break;
		}
	}

	/**
	 * Must run after every plain attribute is copied, since it reads REPAROS, REJEITA and NUMEPNEU
	 * back out of values.
	 */
	private void configuraValorAtributoEspecial(ContentValues values) {
		String reparos = values.getAsString(FLD_REPAROS);

		if (reparos != null && reparos.trim().length() > 0) {

			// Slot 1 is written only when the result is non-null with codirepa above 0; otherwise
			// CODIREP1, QTD1, VL_UNI1 and VL_TOT1 stay absent from values. Each number goes in
			// through String.valueOf.
			DadosReparo dadosReparo = new DadosReparo().getDadosReparo(1, false, reparos);
			if (dadosReparo != null && dadosReparo.getCodirepa() > 0) {
				configureContentValue(values, FLD_CODIREP1, String.valueOf(dadosReparo.getCodirepa()));
				configureContentValue(values, FLD_QTD1, String.valueOf(dadosReparo.getQtd()));
				configureContentValue(values, FLD_VL_UNI1, String.valueOf(dadosReparo.getVlUnit()));
				configureContentValue(values, FLD_VL_TOT1, String.valueOf(dadosReparo.getVlTotal()));
			}

			// Slot 2 is parsed from the same REPAROS text with index 2, using a fresh DadosReparo,
			// and is skipped under the same rule.
			dadosReparo = new DadosReparo().getDadosReparo(2, false, reparos);
			if (dadosReparo != null && dadosReparo.getCodirepa() > 0) {
				configureContentValue(values, FLD_CODIREP2, String.valueOf(dadosReparo.getCodirepa()));
				configureContentValue(values, FLD_QTD2, String.valueOf(dadosReparo.getQtd()));
				configureContentValue(values, FLD_VL_UNI2, String.valueOf(dadosReparo.getVlUnit()));
				configureContentValue(values, FLD_VL_TOT2, String.valueOf(dadosReparo.getVlTotal()));
			}
		}

		// Caso nao tenha sido selecionado RECUSA , nao gravar
		String rejeita = values.getAsString(FLD_REJEITA);
		// Compared case-insensitively with the text "0"; any other REJEITA value keeps
		// VALIDA_RECUSA as received.
		if (rejeita.equalsIgnoreCase("0")) {
			// Replacing the key with an explicit null makes the column be written as NULL instead
			// of being left out of the write.
			values.remove(FLD_VALIDA_RECUSA);
			values.putNull(FLD_VALIDA_RECUSA);
		}

		// DOC_ENVIO vem do pneu do romaneio com o mesmo numero
		DocRomaneioEnvio docRomaneioEnvio = PersonalizacaoTelaCamposPN.docRomaneioEnvio;
		// With no romaneio or no Pneu entries, DOC_ENVIO stays unset.
		if (docRomaneioEnvio != null && docRomaneioEnvio.getPneus() != null && docRomaneioEnvio.getPneus().size() > 0) {
			String numepnew = values.getAsString(FLD_NUMEPNEU);
			for (DocRomaneioEnvio.Pneu pneu : docRomaneioEnvio.getPneus()) {
				// NUMEPNEU is compared as text with each Pneu number, skipping null entries and
				// numbers of 0 or less; when several match, the last one's docenvio wins. Example:
				// NUMEPNEU "123" matches a Pneu with numepneu 123 and copies its docenvio.
				if (pneu != null && pneu.getNumepneu() > 0 && String.valueOf(pneu.getNumepneu()).equalsIgnoreCase(numepnew)) {
					configureContentValue(values, FLD_DOC_ENVIO, String.valueOf(pneu.getDocenvio()));
				}

			}
		}

	}// fimconfiguraValorAtributoEspecial()

	// PREPARAR ENVIO
	ArrayList<HashMap<String, String>> recuperaItens(int tipoTransmissao, String documento) {
		// Holds one map per matching row; stays empty when nothing matches.
		ArrayList<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();
		Cursor cursor = null;
		String status = getStatusTransmissao(tipoTransmissao);

		// RECUPERA TODOS OS ITENS ASSOCIADOS A UM DETERMINDADO DOCUMENTO

		if (tipoTransmissao == 0 || tipoTransmissao == 1 || tipoTransmissao == 4) {
			// Types 0, 1 and 4 take every row of the document whose ENVIO equals the status from
			// getStatusTransmissao; type 2 also requires VALIDA = 0.
			cursor = consultar(FLD_ENVIO + " = ? AND " + FLD_DOCUMENTO + " = ? ", new String[] { String.valueOf(status),
			        documento });

		} else if (tipoTransmissao == 2) {

			// CONSULTAR TODOS OS ITENS VALIDOS
			cursor = consultar(FLD_ENVIO + " = ? AND " + FLD_VALIDA + " = ? AND " + FLD_DOCUMENTO + " = ? ", new String[] {
			        String.valueOf(status), String.valueOf(0), documento });
		}

		// Reached for any type other than 0, 1, 2 and 4, giving an empty list.
		if (cursor == null)
			return records;

		try {
			// moveToFirst returns false on an empty result, so no map is added.
			if (cursor.moveToFirst()) {
				do {

					HashMap<String, String> bindRecord = new HashMap<String, String>();

					// Each column goes back under the id it was read from in
					// configuraValorAtributo; columns not set from a form get their own ids: 5151
					// for ID, 5150 for DOC_ENVIO, 5152 to 5155 for repair slot 1 and 5156 to 5159
					// for slot 2. REPAROS itself is not returned. getString yields null for NULL
					// columns, so a cleared VALIDA_RECUSA comes back as null.
					bindRecord.put(String.valueOf(5151), cursor.getString(cursor.getColumnIndex(FLD_ID)));
					bindRecord.put(String.valueOf(5105), cursor.getString(cursor.getColumnIndex(FLD_NUMEPNEU)));
					bindRecord.put(String.valueOf(5150), cursor.getString(cursor.getColumnIndex(FLD_DOC_ENVIO)));
					bindRecord.put(String.valueOf(5106), cursor.getString(cursor.getColumnIndex(FLD_REJEITA)));
					bindRecord.put(String.valueOf(5107), cursor.getString(cursor.getColumnIndex(FLD_VALIDA_RECUSA)));
					bindRecord.put(String.valueOf(5108), cursor.getString(cursor.getColumnIndex(FLD_CODIMORE)));
					bindRecord.put(String.valueOf(5109), cursor.getString(cursor.getColumnIndex(FLD_OBS)));
					bindRecord.put(String.valueOf(5110), cursor.getString(cursor.getColumnIndex(FLD_CODIDESE)));
					bindRecord.put(String.valueOf(5111), cursor.getString(cursor.getColumnIndex(FLD_CODIBORR)));
					bindRecord.put(String.valueOf(5120), cursor.getString(cursor.getColumnIndex(FLD_CODIESTA)));
					bindRecord.put(String.valueOf(5112), cursor.getString(cursor.getColumnIndex(FLD_VALOR)));

					bindRecord.put(String.valueOf(5152), cursor.getString(cursor.getColumnIndex(FLD_CODIREP1)));
					bindRecord.put(String.valueOf(5153), cursor.getString(cursor.getColumnIndex(FLD_QTD1)));
					bindRecord.put(String.valueOf(5154), cursor.getString(cursor.getColumnIndex(FLD_VL_UNI1)));
					bindRecord.put(String.valueOf(5155), cursor.getString(cursor.getColumnIndex(FLD_VL_TOT1)));

					bindRecord.put(String.valueOf(5156), cursor.getString(cursor.getColumnIndex(FLD_CODIREP2)));
					bindRecord.put(String.valueOf(5157), cursor.getString(cursor.getColumnIndex(FLD_QTD2)));
					bindRecord.put(String.valueOf(5158), cursor.getString(cursor.getColumnIndex(FLD_VL_UNI2)));
					bindRecord.put(String.valueOf(5159), cursor.getString(cursor.getColumnIndex(FLD_VL_TOT2)));

					bindRecord.put(String.valueOf(5114), cursor.getString(cursor.getColumnIndex(FLD_SULCO1)));
					bindRecord.put(String.valueOf(5115), cursor.getString(cursor.getColumnIndex(FLD_SULCO2)));
					bindRecord.put(String.valueOf(5116), cursor.getString(cursor.getColumnIndex(FLD_SULCO3)));
					bindRecord.put(String.valueOf(5117), cursor.getString(cursor.getColumnIndex(FLD_SULCO4)));
					bindRecord.put(String.valueOf(5118), cursor.getString(cursor.getColumnIndex(FLD_SULCO5)));
					bindRecord.put(String.valueOf(5119), cursor.getString(cursor.getColumnIndex(FLD_SULCO6)));

					records.add(bindRecord);

				} while (cursor.moveToNext());
			}
		} finally {
			// Closed in finally so the cursor is released even when reading a column throws.
			cursor.close();
		}
		return records;
	}// fimrecuperaitens()

	@Override
	public ContentValues getContentValues(Context c, FieldsFicha ficha, Location location) {
		// Returns null, as do the next three overrides; this table has no ficha-based path.
		return null;
	}

	@Override
	public DBTab.RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
		return null;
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
	public ArrayList<String> recuperaDocumentoEnvio(int tipoTransmissao) {
		// DBTab finds the documents to send through the DOCUMENTO column.
		return getDocumentoEnvio(tipoTransmissao, FLD_DOCUMENTO);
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
	private DBRetornoReformaRomaneioItem(Parcel in) {
		super(in);
	}// fimconstrutor

	@SuppressWarnings("rawtypes")
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public DBRetornoReformaRomaneioItem createFromParcel(Parcel in) {
			return new DBRetornoReformaRomaneioItem(in);
		}

		@Override
		public DBRetornoReformaRomaneioItem[] newArray(int size) {
			return new DBRetornoReformaRomaneioItem[size];
		}
	};// fimCriadorCREATOR
}
