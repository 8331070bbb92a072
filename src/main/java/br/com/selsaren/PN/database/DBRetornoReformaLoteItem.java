/*
 * Keeps one row per tyre of a batch document in RETORNO_REFORMA_LOTE_ITEM. Each row holds the tyre
 * number, CODIDESE, a REPAROS text, six SULCO readings and two repair slots split out of REPAROS.
 * getContentValues maps field codes 5007 to 5015 onto columns, then configuraValorAtributoEspecial
 * parses REPAROS with DadosReparo and fills the slot 1 and slot 2 columns. That step must follow
 * the mapping loop because it reads the REPAROS value the loop wrote. recuperaItens selects a
 * document's rows by send status and returns them keyed by codes, using 5050 to 5058 for the ID
 * and the derived repair columns.
 */
package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.model.DadosReparo;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.EstruturaFichaTransmissao;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class DBRetornoReformaLoteItem extends DBTab {

    public static final String DB_RETORNO_REFORMA_LOTE_ITEM	    = "RETORNO_REFORMA_LOTE_ITEM";

    public static final String FLD_ID               = "ID";
    public static final String FLD_DOCUMENTO        = "DOCUMENTO";
    public static final String FLD_NUMEPNEU = "NUMEPNEU";
    public final static String FLD_CODIDESE 		= "CODIDESE";
    /**
     * Raw repair text for the tyre, up to 300 characters. The CODIREP, QTD, VL_UNI and VL_TOT
     * columns of both slots are derived from it on insert rather than taken from form fields.
     */
    public final static String FLD_REPAROS 		    = "REPAROS";
    public final static String FLD_CODIREP1 		= "CODIREP1";
    public final static String FLD_QTD1      		= "QTD1";
    public final static String FLD_VL_UNI1 		    = "VL_UNI1";
    public final static String FLD_VL_TOT1 		    = "VL_TOT1";
    public final static String FLD_CODIREP2 		= "CODIREP2";
    public final static String FLD_QTD2       		= "QTD2";
    public final static String FLD_VL_UNI2 		    = "VL_UNI2";
    public final static String FLD_VL_TOT2 		    = "VL_TOT2";
    public final static String FLD_SULCO1	        = "SULCO1";
    public final static String FLD_SULCO2	        = "SULCO2";
    public final static String FLD_SULCO3	        = "SULCO3";
    public final static String FLD_SULCO4	        = "SULCO4";
    public final static String FLD_SULCO5	        = "SULCO5";
    public final static String FLD_SULCO6	        = "SULCO6";

    /**
     * Column list handed to DBTab: the identifiers and data columns first, the two repair slots
     * next, and ENVIO and VALIDA last.
     */
    public static final String[] COLUNAS =
            {
                    FLD_ID, FLD_DOCUMENTO,
                    FLD_NUMEPNEU,
                    FLD_CODIDESE, FLD_REPAROS,
                    FLD_SULCO1, FLD_SULCO2, FLD_SULCO3, FLD_SULCO4, FLD_SULCO5, FLD_SULCO6,
                    FLD_CODIREP1, FLD_QTD1, FLD_VL_UNI1, FLD_VL_TOT1,
                    FLD_CODIREP2, FLD_QTD2, FLD_VL_UNI2, FLD_VL_TOT2,
                    DBTab.FLD_ENVIO, DBTab.FLD_VALIDA
            };


    /**
     * The send-flag columns come from DBTab.DEFINICAO_COLUNAS_ENVIO instead of being written out.
     * VL_UNI and VL_TOT are VARCHAR2, so the money values are stored as the strings that
     * String.valueOf builds.
     */
    public final static String SCRIPT_DB_RETORNO_REFORMA_LOTE_ITEM =
            "CREATE TABLE IF NOT EXISTS " + DB_RETORNO_REFORMA_LOTE_ITEM 		    +
                    " ( ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "DOCUMENTO INTEGER, " +
                    "     NUMEPNEU INTEGER(10), " +
                    " CODIDESE INTEGER(5), " +
                    "  REPAROS VARCHAR2(300)," +
                    "CODIREP1 INTEGER(5), " +
                    "  QTD1 INTEGER(5), " +
                    "  VL_UNI1 VARCHAR2(10), " +
                    "VL_TOT1 VARCHAR2(10), " +
                    "CODIREP2 INTEGER(5), " +
                    "  QTD2 INTEGER(5), " +
                    "  VL_UNI2 VARCHAR2(10), " +
                    "VL_TOT2 VARCHAR2(10), " +
                    "SULCO1 VARCHAR2(5), " +
                    " SULCO2 VARCHAR2(5), " +
                    " SULCO3 VARCHAR2(5), " +
                    " SULCO4 VARCHAR2(5), " +
                    " SULCO5 VARCHAR2(5), " +
                    " SULCO6 VARCHAR2(5), " +
                    " " + DBTab.DEFINICAO_COLUNAS_ENVIO +
                    " ); ";

    /**
     * Construtor basico
     */
    protected DBRetornoReformaLoteItem(DBConnection dbConnection, String strNomeTabelaPar, String[] astrColunasPar) {
        super(dbConnection, strNomeTabelaPar, astrColunasPar);
    }

    public DBRetornoReformaLoteItem(DBConnection dbConnection, String[] astrColunasPar) {
        this(dbConnection, DB_RETORNO_REFORMA_LOTE_ITEM, astrColunasPar);
    }

    public DBRetornoReformaLoteItem(DBConnection dbConnection){
        this(dbConnection, COLUNAS);
    }

    public DBRetornoReformaLoteItem(){
        this(DBConnection.getInstance(new DBSqlDDL_PN()));
    }

    @Override
    public ContentValues getContentValues(long lDocumento, Hashtable<String, String> hntCampoValor) {
        ContentValues contentValues = new ContentValues();
        // DOCUMENTO, ENVIO = 0 and VALIDA = 0 are set before the form fields, so every new row
        // starts unsent and unvalidated.
        contentValues.put(FLD_DOCUMENTO, lDocumento);

        contentValues.put(FLD_ENVIO, 0);
        contentValues.put(FLD_VALIDA, 0);

        String strCampo = null;
        String strValor = null;
        for ( Enumeration e = hntCampoValor.keys(); e.hasMoreElements(); )
        {
            strCampo = (String)e.nextElement();
            strValor = (String) hntCampoValor.get(strCampo);

            // Keys must be numeric codes, since Integer.parseInt throws NumberFormatException on
            // any other key and no values are returned.
            configuraValorAtributo(contentValues, Integer.parseInt(strCampo), strValor);
        }
        // Has to run after the loop: REPAROS is read from contentValues, so calling it earlier
        // would find no value and skip both slots.
        configuraValorAtributoEspecial(contentValues);

        return contentValues;
    }

    /**
     *
     * Método utilizado para guardar atributos especiais geralmente verificações após a varredura dos campos
     *
     * @param contentValues
     */

    private void configuraValorAtributoEspecial(ContentValues contentValues){
        //Separa os dados dos reparos 1 e 2 informados no campo REPAROS
        String strReparos = contentValues.getAsString(FLD_REPAROS);
        // Pneu sem reparos (REPAROS vazio grava NULL): nenhuma coluna de reparo.
        if (strReparos == null)
            return;

        // Slot 1 is parsed with the arguments 1 and true. A null result, or a CODIREPA of 0 or
        // less, leaves all four slot-1 columns out of the insert.
        DadosReparo dadosReparo1 = new DadosReparo().getDadosReparo(1, true, strReparos);
        if ( dadosReparo1 != null && dadosReparo1.getCodirepa() > 0 )
        {
            // Each getter result goes through String.valueOf, so it reaches configureContentValue
            // in its Java string form.
            configureContentValue(contentValues, FLD_CODIREP1, String.valueOf(dadosReparo1.getCodirepa()));
            configureContentValue(contentValues, FLD_QTD1, String.valueOf(dadosReparo1.getQtd()));
            configureContentValue(contentValues, FLD_VL_UNI1, String.valueOf(dadosReparo1.getVlUnit()));
            configureContentValue(contentValues, FLD_VL_TOT1, String.valueOf(dadosReparo1.getVlTotal()));
        }

        // Slot 2 is parsed from the same text on its own, so it can be filled when slot 1 is empty
        // and the other way round.
        DadosReparo dadosReparo2 = new DadosReparo().getDadosReparo(2, true, strReparos);
        if ( dadosReparo2 != null && dadosReparo2.getCodirepa() > 0 )
        {
            configureContentValue(contentValues, FLD_CODIREP2, String.valueOf(dadosReparo2.getCodirepa()));
            configureContentValue(contentValues, FLD_QTD2, String.valueOf(dadosReparo2.getQtd()));
            configureContentValue(contentValues, FLD_VL_UNI2, String.valueOf(dadosReparo2.getVlUnit()));
            configureContentValue(contentValues, FLD_VL_TOT2, String.valueOf(dadosReparo2.getVlTotal()));
        }
    }

    /**
     * Configura o valor em um atributo da tabela.
     * @param contentValues - ContentValues do registro
     * @param iCampo - Código do campo
     * @param strValor - Valor do campo
     */

    private void configuraValorAtributo(ContentValues contentValues, int iCampo, String strValor)
    {
        // Only codes 5007 to 5015 match, and there is no default. A map from recuperaItens carries
        // 5050 to 5058, which are ignored here, and it has no 5009 entry, so passing it back
        // leaves REPAROS and both slots unset.
        switch ( iCampo )
        {
            case 5007:
                configureContentValue(contentValues, FLD_NUMEPNEU, strValor);
                break;
            case 5008:
                configureContentValue(contentValues, FLD_CODIDESE, strValor);
                break;
            case 5009:
                configureContentValue(contentValues, FLD_REPAROS, strValor);
                break;
            case 5010:
                configureContentValue(contentValues, FLD_SULCO1, strValor);
                break;
            case 5011:
                configureContentValue(contentValues, FLD_SULCO2, strValor);
                break;
            case 5012:
                configureContentValue(contentValues, FLD_SULCO3, strValor);
                break;
            case 5013:
                configureContentValue(contentValues, FLD_SULCO4, strValor);
                break;
            case 5014:
                configureContentValue(contentValues, FLD_SULCO5, strValor);
                break;
            case 5015:
                configureContentValue(contentValues, FLD_SULCO6, strValor);
                break;
        }
    }


    /**
     * Package-private, so only classes in the same package can call it.
     */
    ArrayList<HashMap<String, String>> recuperaItens(int statusEnvio, String strDocumento)
    {
        ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
        Cursor cur = null;
        // The ENVIO filter value comes from DBTab.getStatusTransmissao, and it is fetched even
        // when statusEnvio selects no query.
        String statusTransmissao = getStatusTransmissao(statusEnvio);
        // Status 0, 1 and 4 filter on ENVIO and DOCUMENTO. Status 2 also requires VALIDA = 0. Any
        // other status runs no query.
        if (statusEnvio == 0 ||
                statusEnvio == 1 ||
                statusEnvio == 4 )
        {
            cur = consultar(
                    FLD_ENVIO + " = ? AND " +
                            FLD_DOCUMENTO + " = ? ",
                    new String[]{
                            String.valueOf(statusTransmissao),
                            strDocumento
                    });
        }
        else if (statusEnvio == 2)
        {
            cur = consultar(
                    FLD_ENVIO + " = ? AND " + FLD_VALIDA + " = ? AND " +
                            FLD_DOCUMENTO + " = ? ",
                    new String[]{
                            String.valueOf(statusTransmissao),
                            String.valueOf(0),
                            strDocumento
                    });
        }

        // A status with no query returns the same empty list as a query with no rows, and there is
        // then no cursor to close.
        if( cur == null ){
            return arr;
        }
        try
        {
            if ( cur.moveToFirst() )
            {
                do
                {
                    HashMap<String, String> hmpItens = new HashMap<String, String>();
                    // The row ID is exposed under code 5050, which configuraValorAtributo does not
                    // handle.
                    hmpItens.put(String.valueOf(5050), cur.getString(cur.getColumnIndex(FLD_ID)));
                    hmpItens.put(String.valueOf(5007), cur.getString(cur.getColumnIndex(FLD_NUMEPNEU)));
                    hmpItens.put(String.valueOf(5008), cur.getString(cur.getColumnIndex(FLD_CODIDESE)));
                    // Codes 5051 to 5058 report the derived slot columns: code, quantity, unit
                    // value and total for slot 1, then the same four for slot 2.
                    hmpItens.put(String.valueOf(5051), cur.getString(cur.getColumnIndex(FLD_CODIREP1)));
                    hmpItens.put(String.valueOf(5052), cur.getString(cur.getColumnIndex(FLD_QTD1)));
                    hmpItens.put(String.valueOf(5053), cur.getString(cur.getColumnIndex(FLD_VL_UNI1)));
                    hmpItens.put(String.valueOf(5054), cur.getString(cur.getColumnIndex(FLD_VL_TOT1)));
                    hmpItens.put(String.valueOf(5055), cur.getString(cur.getColumnIndex(FLD_CODIREP2)));
                    hmpItens.put(String.valueOf(5056), cur.getString(cur.getColumnIndex(FLD_QTD2)));
                    hmpItens.put(String.valueOf(5057), cur.getString(cur.getColumnIndex(FLD_VL_UNI2)));
                    hmpItens.put(String.valueOf(5058), cur.getString(cur.getColumnIndex(FLD_VL_TOT2)));
                    // The SULCO readings reuse the input codes 5010 to 5015, so these six values
                    // map back to the same columns.
                    hmpItens.put(String.valueOf(5010), cur.getString(cur.getColumnIndex(FLD_SULCO1)));
                    hmpItens.put(String.valueOf(5011), cur.getString(cur.getColumnIndex(FLD_SULCO2)));
                    hmpItens.put(String.valueOf(5012), cur.getString(cur.getColumnIndex(FLD_SULCO3)));
                    hmpItens.put(String.valueOf(5013), cur.getString(cur.getColumnIndex(FLD_SULCO4)));
                    hmpItens.put(String.valueOf(5014), cur.getString(cur.getColumnIndex(FLD_SULCO5)));
                    hmpItens.put(String.valueOf(5015), cur.getString(cur.getColumnIndex(FLD_SULCO6)));
                    arr.add(hmpItens);
                } while(cur.moveToNext());
            }
        } finally
        {
            cur.close();
        }

        return arr;
    }


    @Override
    public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location) {
        return null;
    }

    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int iTipoDocumento)
    {
        return null;
    }

    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int iTipoDocumento, Cursor cursor) {
        // Returns null for every document type, so no transmission record is built from this
        // table.
        return null;
    }

    public int[] recuperaSequenciaCamposValidacao()
    {
        return null;
    }

    @Override

    public ArrayList<String> recuperaDocumentoExclusaoDBFilho()
    {
        // Delegates to the DBTab overload with DOCUMENTO as the link to the parent document.
        return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
    }


    @Override
    public void eliminarRegistrosAntigos(int iNumeroDeDias) throws Exception {

    }

    @Override
    public ArrayList<String> recuperaDocumentoEnvio(int iTipoDocumento) {
        // Delegates to DBTab.getDocumentoEnvio using DOCUMENTO.
        return getDocumentoEnvio(iTipoDocumento, FLD_DOCUMENTO);
    }

    /**
     * (non-Javadoc)
     * @see br.com.selsaren.database.DBTab#limparDataBase(android.content.Context)
     */
    public void limparDataBase(Context context) throws Exception
    {
        // Delegates to DBTab.limparDB with false as its second argument.
        super.limparDB(context, false);
    }

    private DBRetornoReformaLoteItem(Parcel in) {
        super(in);
    }

    /**
     * Parcelable creator that rebuilds the table object through the private Parcel constructor,
     * which defers to DBTab.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public DBRetornoReformaLoteItem createFromParcel(Parcel in) {
            return new DBRetornoReformaLoteItem(in);
        }

        public DBRetornoReformaLoteItem[] newArray(int size) {
            return new DBRetornoReformaLoteItem[size];
        }
    };
}
