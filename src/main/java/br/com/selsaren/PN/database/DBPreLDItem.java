/*
 * Stores the item rows of a document in the PRE_LD_ITEM table and hands them back for editing and
 * transmission. Form values arrive keyed by the numeric field codes 8002 to 8005. getContentValues
 * tags them with the document id, clears the ENVIO and VALIDA flags and maps each code to its
 * column. recuperaItens reads the unsent rows of one document back into maps keyed by the same
 * codes, and recuperaRegistroTransmissao picks which columns of a cursor row to send according to
 * the document type. Document lists, counting and clearing are delegated to DBTab helpers, with
 * DOCUMENTO as the link to the parent document.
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
import java.util.Vector;

public class DBPreLDItem extends DBTab {

    public static final String DB_PRE_LD_ITEM	    = "PRE_LD_ITEM";

    public final static String FLD_ID               = "ID";
    public final static String FLD_DOCUMENTO        = "DOCUMENTO";
    public final static String FLD_NUMEPNEU         = "NUMEPNEU";
    public final static String FLD_MOTIVO 		    = "MOTIVO";
    public final static String FLD_TIPOMOTIVO		= "TIPOMOTIVO";
    public static final String FLD_OBSERVACAO       = "OBSERVACAO";

    /**
     * Adds OBSERVACAO to an existing PRE_LD_ITEM table that does not have it, while
     * SCRIPT_DB_PRE_LD_ITEM already declares the column for new tables.
     */
    public static String SCRIPT_ADD_COLUMN_FLD_OBSERVACAO = "ALTER TABLE "+DB_PRE_LD_ITEM+" ADD "+FLD_OBSERVACAO+" VARCHAR2(250)";
    /**
     * Column list handed to DBTab. It names the same eight columns as the CREATE script, but puts
     * OBSERVACAO before ENVIO and VALIDA rather than last.
     */
    public static final String[] COLUNAS =
            {
                    FLD_ID, FLD_DOCUMENTO,
                    FLD_NUMEPNEU,
                    FLD_MOTIVO,FLD_TIPOMOTIVO,FLD_OBSERVACAO,
                    DBTab.FLD_ENVIO, DBTab.FLD_VALIDA
            };


    /**
     * IF NOT EXISTS lets the script run again on an existing table without error. ID comes from
     * AUTOINCREMENT, and getContentValues never puts it.
     */
    public final static String SCRIPT_DB_PRE_LD_ITEM =
            "CREATE TABLE IF NOT EXISTS " + DB_PRE_LD_ITEM 		    +
                    " ( ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " DOCUMENTO INTEGER, " +
                    "    NUMEPNEU INTEGER(10)," +
                    " MOTIVO INTEGER(1), " +
                    " TIPOMOTIVO INTEGER(1), " +
                    " " + DBTab.FLD_ENVIO + " INTEGER(1), " +
                    " " + DBTab.FLD_VALIDA + " INTEGER(1), " +
                    " OBSERVACAO VARCHAR(250) " +
                    " ); ";



    /**
     * Construtor basico
     */
    protected DBPreLDItem(DBConnection dbConnection, String strNomeTabelaPar, String[] astrColunasPar)
    {
        super(dbConnection, strNomeTabelaPar, astrColunasPar);
    }

    public DBPreLDItem(DBConnection dbConnection, String[] astrColunasPar)
    {
        this(dbConnection, DB_PRE_LD_ITEM, astrColunasPar);
    }

    public DBPreLDItem(DBConnection dbConnection)
    {
        this(dbConnection, COLUNAS);
    }

    public DBPreLDItem()
    {
        // Binds the table to the connection that DBConnection.getInstance returns for a new
        // DBSqlDDL_PN, using the full COLUNAS list.
        this(DBConnection.getInstance(new DBSqlDDL_PN()));
    }

    @Override
    public ContentValues getContentValues(long lDocumento, Hashtable<String, String> hntCampoValor) {
        ContentValues contentValues = new ContentValues();
        // The document id and both flags are written before the loop, so every new row starts with
        // ENVIO and VALIDA at 0 whatever fields the form carries.
        contentValues.put(FLD_DOCUMENTO, lDocumento);

        contentValues.put(FLD_ENVIO, 0);
        contentValues.put(FLD_VALIDA, 0);

        String strCampo = null;
        String strValor = null;
        for ( Enumeration e = hntCampoValor.keys(); e.hasMoreElements(); )
        {
            // Keys must be decimal field codes, because a non-numeric key makes Integer.parseInt
            // throw NumberFormatException and nothing is returned. A Hashtable never holds null
            // values, so strValor is never null here.
            strCampo = (String)e.nextElement();
            strValor = (String) hntCampoValor.get(strCampo);

            configuraValorAtributo(contentValues, Integer.parseInt(strCampo), strValor);
        }

        // Runs after the loop so that it would see every mapped column. It adds nothing at
        // present.
        configuraValorAtributoEspecial(contentValues);

        return contentValues;
    }


    /**
     * Configura o valor em um atributo da tabela.
     * @param contentValues - ContentValues do registro
     * @param iCampo - Código do campo
     * @param strValor - Valor do campo
     */
    private void configuraValorAtributo(ContentValues contentValues, int iCampo, String strValor)
    {
        // Codes other than 8002 to 8005 match no case, and with no default they are dropped
        // without notice. For example, {"8002":"1234","9999":"x"} adds only a NUMEPNEU entry
        // besides DOCUMENTO, ENVIO and VALIDA.
        switch ( iCampo )
        {
            case 8002: //NUMEPNEU
                configureContentValue(contentValues, FLD_NUMEPNEU, strValor);
                break;
            case 8003: //MOTIVO
                configureContentValue(contentValues, FLD_MOTIVO, strValor);
                break;
            case 8004: //TIPOMOTIVO
                configureContentValue(contentValues, FLD_TIPOMOTIVO, strValor);
                break;
            case 8005: //OBSERVACAO
                configureContentValue(contentValues, FLD_OBSERVACAO, strValor);
                break;
        }
    }

    /**
     *
     * Método utilizado para guardar atributos especiais geralmente verificações após a varredura dos campos
     *
     * @param contentValues
     */

    private void configuraValorAtributoEspecial(ContentValues contentValues){

    }

    @Override
    public ArrayList<String> recuperaDocumentoEnvio(int iTipoDocumento) {
        return getDocumentoEnvio(iTipoDocumento, FLD_DOCUMENTO);
    }

    @Override
    public ArrayList<Vector<?>> recuperaItemTransmissao(String strDocumento, int tipoDocumento) {
        return getItemTransmissao(FLD_DOCUMENTO, strDocumento, tipoDocumento);
    }

    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int iTipoDocumento, Cursor cursor) {

        Vector vecValor = new Vector();
        // The document type decides how many columns go into the vector. Type 4 sends ID only,
        // types 1 and 2 send ID and NUMEPNEU, type 0 sends ID plus the four data columns, and any
        // other type yields an empty vector.
        if (iTipoDocumento == 4)
        {
            vecValor.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
        }
        else if (iTipoDocumento == 1 || iTipoDocumento == 2)
        {
            vecValor.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
            vecValor.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEPNEU)));
        }
        else if (iTipoDocumento == 0)
        {
            vecValor.addElement(cursor.getString(cursor.getColumnIndex(FLD_ID)));
            vecValor.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEPNEU)));
            vecValor.addElement(cursor.getString(cursor.getColumnIndex(FLD_MOTIVO)));
            vecValor.addElement(cursor.getString(cursor.getColumnIndex(FLD_TIPOMOTIVO)));
            vecValor.addElement(cursor.getString(cursor.getColumnIndex(FLD_OBSERVACAO)));
        }

        // Only the value vector is filled, and the other two constructor arguments are null.
        return new RegistroTransmissao(null, null, vecValor);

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
        // Rows with ENVIO other than 0 are excluded, so items already sent never appear. Both
        // filter values are bound as strings.
        Cursor cur = consultar(
                FLD_ENVIO + " = ? AND " +
                        FLD_DOCUMENTO + " = ? ",
                new String[]{
                        String.valueOf(0),
                        strDocumento
                });
        try
        {
            // moveToFirst is false on an empty result, which gives an empty list. The finally
            // block closes the cursor even when a column read throws.
            if ( cur.moveToFirst() )
            {
                do
                {
                    HashMap<String, String> hmpItens = new HashMap<String, String>();
                    // ID is stored under its column name, while the other values use the field
                    // codes of configuraValorAtributo. Because "ID" is not numeric, a map read
                    // here cannot be passed unchanged to getContentValues.
                    hmpItens.put(FLD_ID, cur.getString(cur.getColumnIndex(FLD_ID)));
                    hmpItens.put(String.valueOf(8002), cur.getString(cur.getColumnIndex(FLD_NUMEPNEU)));
                    hmpItens.put(String.valueOf(8003), cur.getString(cur.getColumnIndex(FLD_MOTIVO)));
                    hmpItens.put(String.valueOf(8004), cur.getString(cur.getColumnIndex(FLD_TIPOMOTIVO)));
                    hmpItens.put(String.valueOf(8005), cur.getString(cur.getColumnIndex(FLD_OBSERVACAO)));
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
    public void eliminarRegistrosAntigos(int iNumeroDeDias) throws Exception {

    }

    @Override
    public ArrayList<String> recuperaDocumentoExclusaoDBFilho()
    {
        return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
    }

    @Override
    public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location) {
        return null;
    }

    @Override
    public int getQtdItemTransmissao(String strDocumento)
    {
        // Counts every row of the document whether sent or not, unlike recuperaItens, which keeps
        // only ENVIO = 0.
        return getQtdReg(FLD_DOCUMENTO + " = ? ", new String[] { strDocumento });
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

    private DBPreLDItem(Parcel in) {
        super(in);
    }

    /**
     * Creator that Parcelable requires. It rebuilds the table object through the private Parcel
     * constructor, which defers to DBTab.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public DBPreLDItem createFromParcel(Parcel in) {
            return new DBPreLDItem(in);
        }

        public DBPreLDItem[] newArray(int size) {
            return new DBPreLDItem[size];
        }
    };
}
