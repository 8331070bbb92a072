/*
 * Keeps the item rows of a document in RETORNO_REFORMA_ITEM, where each row holds a CODIREPA code,
 * a quantity and a value. getContentValues turns a map of field codes 2114 to 2116 into a row for
 * the given document with ENVIO and VALIDA set to 0. recuperaItens reads the unsent rows of a
 * document back into maps under the same codes, so a map read there goes back through
 * getContentValues to the same columns. Listing documents to send or delete and clearing the table
 * are delegated to DBTab on DOCUMENTO, while the transmission-record and ficha hooks here return
 * null.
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

public class DBRetornoReformaItem extends DBTab {
    
    public static final String DB_RETORNO_REFORMA_ITEM	    = "RETORNO_REFORMA_ITEM";

    public final static String FLD_ID               = "ID";
    public final static String FLD_DOCUMENTO        = "DOCUMENTO";
    public final static String FLD_CODIREPA 		= "CODIREPA";
    public final static String FLD_QTD		        = "QTD";
    public final static String FLD_VALOR            = "VALOR";

    public static final String[] COLUNAS =
            {
                    FLD_ID, FLD_DOCUMENTO,
                    FLD_CODIREPA, FLD_QTD,
                    FLD_VALOR,
                    DBTab.FLD_ENVIO, DBTab.FLD_VALIDA
            };


    /**
     * VALOR is declared VARCHAR2, which gives it text affinity in SQLite, so amounts are stored as
     * the strings supplied. ENVIO and VALIDA are spelled out here as INTEGER(1).
     */
    public final static String SCRIPT_DB_RETORNO_REFORMA_ITEM =
            "CREATE TABLE IF NOT EXISTS " + DB_RETORNO_REFORMA_ITEM 		    +
                    " ( ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " DOCUMENTO INTEGER, " +
                    "     CODIREPA INTEGER(5), " +
                    "  QTD INTEGER(2),  " +
                    " VALOR VARCHAR2(10), " +
                    DBTab.FLD_ENVIO + " INTEGER(1),   " +
                    DBTab.FLD_VALIDA + " INTEGER(1)     " +
                    "); ";


    /**
     * Construtor basico
     */
    protected DBRetornoReformaItem(DBConnection dbConnection, String strNomeTabelaPar, String[] astrColunasPar) {
        super(dbConnection, strNomeTabelaPar, astrColunasPar);
    }

    public DBRetornoReformaItem(DBConnection dbConnection, String[] astrColunasPar) {
        this(dbConnection, DB_RETORNO_REFORMA_ITEM, astrColunasPar);
    }

    public DBRetornoReformaItem(DBConnection dbConnection){
        this(dbConnection, COLUNAS);
    }

    public DBRetornoReformaItem(){
        // Binds the table to the connection that DBConnection.getInstance returns for a new
        // DBSqlDDL_PN, using all seven columns of COLUNAS.
        this(DBConnection.getInstance(new DBSqlDDL_PN()));
    }

    @Override
    public ContentValues getContentValues(long lDocumento, Hashtable<String, String> hntCampoValor) {
        ContentValues contentValues = new ContentValues();
        // DOCUMENTO and both flags are set before any form field, so every new row starts unsent
        // and unvalidated.
        contentValues.put(FLD_DOCUMENTO, lDocumento);

        contentValues.put(FLD_ENVIO, 0);
        contentValues.put(FLD_VALIDA, 0);

        String strCampo = null;
        String strValor = null;
        for ( Enumeration e = hntCampoValor.keys(); e.hasMoreElements(); )
        {
            strCampo = (String)e.nextElement();
            strValor = (String) hntCampoValor.get(strCampo);

            // Each key must parse as an int, and a non-numeric key throws NumberFormatException
            // before anything is returned.
            configuraValorAtributo(contentValues, Integer.parseInt(strCampo), strValor);
        }
        // Runs after the loop so it could see every mapped column. It adds nothing at present.
        configuraValorAtributoEspecial(contentValues);

        return contentValues;
    }

    /**
     * Método utilizado para guardar atributos especiais geralmente verificações após a varredura dos campos
     *
     * @param contentValues
     */

    private void configuraValorAtributoEspecial(ContentValues contentValues){

    }

    /**
     * Configura o valor em um atributo da tabela.
     * @param contentValues - ContentValues do registro
     * @param iCampo - Código do campo
     * @param strValor - Valor do campo
     */

    private void configuraValorAtributo(ContentValues contentValues, int iCampo, String strValor)
    {
        // Codes other than 2114 to 2116 are ignored. For example, {"2114":"15","2115":"2"} yields
        // CODIREPA and QTD entries, and VALOR is left out of the ContentValues altogether.
        switch ( iCampo )
        {
            case 2114: //CODIREPA
                configureContentValue(contentValues, FLD_CODIREPA, strValor);
                break;
            case 2115: //QTD
                configureContentValue(contentValues, FLD_QTD, strValor);
                break;
            case 2116: //VALOR
                configureContentValue(contentValues, FLD_VALOR, strValor);
                break;
        }
    }

    /**
     *
     * Método que retorna um ArrayList com os itens ainda não enviados do documento
     * ArrayList<HashMap<Código do campo,Valor>>
     * @param strDocumento - Documento
     * @return - Itens
     */
    public ArrayList<HashMap<String, String>> recuperaItens(String strDocumento)
    {
        ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
        // Only rows of this document with ENVIO equal to 0 are read, so rows already sent are
        // skipped.
        Cursor cur = consultar(
                FLD_ENVIO + " = ? AND " +
                        FLD_DOCUMENTO + " = ? ",
                new String[]{
                        String.valueOf(0),
                        strDocumento
                });
        try
        {
            // An empty result gives an empty list, and the finally block closes the cursor on
            // every path.
            if ( cur.moveToFirst() )
            {
                do
                {
                    HashMap<String, String> hmpItens = new HashMap<String, String>();
                    // No ID is put in the map, so rows with equal values cannot be told apart.
                    // Every key is numeric, so the map can go back through getContentValues, where
                    // each code returns to the same column.
                    hmpItens.put(String.valueOf(2114), cur.getString(cur.getColumnIndex(FLD_CODIREPA)));
                    hmpItens.put(String.valueOf(2115), cur.getString(cur.getColumnIndex(FLD_QTD)));
                    hmpItens.put(String.valueOf(2116), cur.getString(cur.getColumnIndex(FLD_VALOR)));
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
    public RegistroTransmissao recuperaRegistroTransmissao(int i, Cursor cursor) {
        // Returns null for every document type and cursor, so this table supplies no transmission
        // record.
        return null;
    }

    @Override
    public void eliminarRegistrosAntigos(int iNumeroDeDias) throws Exception {

    }

    @Override
    public ArrayList<String> recuperaDocumentoEnvio(int iTipoDocumento) {
        // Delegates to DBTab.getDocumentoEnvio with DOCUMENTO as the linking column.
        return getDocumentoEnvio(iTipoDocumento, FLD_DOCUMENTO);
    }

    @Override
    public ArrayList<String> recuperaDocumentoExclusaoDBFilho()
    {
        return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
    }

    @Override
    public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location){
        return null;
    }


    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int iTipoDocumento)
    {
        return null;
    }

    public int[] recuperaSequenciaCamposValidacao()
    {
        return null;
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

    private DBRetornoReformaItem(Parcel in) {
        super(in);
    }

    /**
     * Parcelable creator that rebuilds the object through the private Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public DBRetornoReformaItem createFromParcel(Parcel in) {
            return new DBRetornoReformaItem(in);
        }

        public DBRetornoReformaItem[] newArray(int size) {
            return new DBRetornoReformaItem[size];
        }
    };
}
