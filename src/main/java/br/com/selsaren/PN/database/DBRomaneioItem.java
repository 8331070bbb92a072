/*
 * Stores rows of the ROMANEIO_ITEM table, with the table name, column list and connection passed
 * to the DBTab base through the constructor chain. getContentValues turns a map of numeric
 * attribute codes into column values under one document number. inserir writes that row and then
 * passes the last tire number seen to TabPneuAvaliacao.excluirPneu. The field pneuEliminado
 * carries that number from getContentValues to inserir, so the two calls must run in that order on
 * the same instance. The transmission methods read rows back by the DOCUMENTO column.
 */
package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.table.TabPneuAvaliacao;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.EstruturaFichaTransmissao;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DBRomaneioItem extends DBTab {

    public static final String DB_ROMANEIO_ITEM = "ROMANEIO_ITEM";

    public static final String FLD_ID = "ID";
    public static final String FLD_DOCUMENTO     = "DOCUMENTO";
    public static final String FLD_NUMEPNEU = "NUMEPNEU";
    public static final String FLD_CODIAVA1 = "CODIAVA1";
    public static final String FLD_CODIAVA2 = "CODIAVA2";
    public static final String FLD_SULCO1 = "SULCO1";
    public static final String FLD_SULCO2  = "SULCO2";
    public static final String FLD_SULCO3  = "SULCO3";
    public static final String FLD_SULCO4  = "SULCO4";
    public static final String FLD_SULCO5  = "SULCO5";
    public static final String FLD_SULCO6  = "SULCO6";
    public static final String FLD_CODIREP1 = "CODIREP1";
    public static final String FLD_CODIREP2 = "CODIREP2";


    /**
     * This order is the column list handed to DBTab. FLD_ENVIO and FLD_VALIDA come from DBTab and
     * close the list, giving 15 names.
     */
    public static final String[] COLUNAS = new String[]{
            FLD_ID,
            FLD_DOCUMENTO ,
            FLD_NUMEPNEU,
            FLD_CODIAVA1,
            FLD_CODIAVA2,
            FLD_SULCO1,
            FLD_SULCO2,
            FLD_SULCO3,
            FLD_SULCO4,
            FLD_SULCO5,
            FLD_SULCO6,
            FLD_CODIREP1,
            FLD_CODIREP2,
            FLD_ENVIO,
            FLD_VALIDA
    };

    /**
     * IF NOT EXISTS lets the script run again on an existing database without error. SQLite does
     * not enforce the lengths in parentheses, and the VARCHAR2 columns get text affinity, so the
     * SULCO values are kept as text. DEFINICAO_COLUNAS_ENVIO appends the column definitions
     * supplied by DBTab.
     */
    public static final String SCRIPT_DB_ROMANEIO_ITEM = "CREATE TABLE IF NOT EXISTS " + DB_ROMANEIO_ITEM + " ( " +
            FLD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            FLD_DOCUMENTO + " INTEGER,     " +
            FLD_NUMEPNEU + " INTEGER(10), " +
            FLD_CODIAVA1 + " INTEGER(5),  " +
            FLD_CODIAVA2 + " INTEGER(5),  " +
            FLD_SULCO1 + " VARCHAR2(5), " +
            FLD_SULCO2 + " VARCHAR2(5), " +
            FLD_SULCO3 + " VARCHAR2(5), " +
            FLD_SULCO4 + " VARCHAR2(5), " +
            FLD_SULCO5 + " VARCHAR2(5), " +
            FLD_SULCO6 + " VARCHAR2(5), " +
            FLD_CODIREP1 + " INTEGER(5),  " +
            FLD_CODIREP2 + " INTEGER(5),  " +
            DEFINICAO_COLUNAS_ENVIO + " ); " ;

    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        return null;
    }

    @Override
    public void eliminarRegistrosAntigos(int qtdFichasArmazenar) throws Exception {

    }

    @Override
    public void limparDataBase(Context context) throws Exception {
        super.limparDB(context,false);
    }

    protected DBRomaneioItem(DBConnection dbConnection, String nomeTabela, String[] colunas) {
        super(dbConnection, nomeTabela, colunas);
    }

    public DBRomaneioItem(DBConnection dbConnection, String[] colunas) {
        this(dbConnection, DB_ROMANEIO_ITEM, colunas);
    }

    public DBRomaneioItem(DBConnection dbConnection) {
        this(dbConnection, COLUNAS);
    }

    /**
     * The connection comes from DBConnection.getInstance with a new DBSqlDDL_PN, then the chain
     * adds COLUNAS and the ROMANEIO_ITEM table name.
     */
    public DBRomaneioItem() {
        this(DBConnection.getInstance(new DBSqlDDL_PN()));
    }

    /**
     * Only CREATOR calls this. pneuEliminado is not read from the parcel, so a rebuilt instance
     * starts with "0".
     */
    private DBRomaneioItem(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<DBRomaneioItem>() {
        public DBRomaneioItem createFromParcel(Parcel in) {
            return new DBRomaneioItem(in);
        }

        public DBRomaneioItem[] newArray(int tamanho) {
            return new DBRomaneioItem[tamanho];
        }
    };

    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
        Vector<String> valoresRegistro;
        String valorAtributo;
        valoresRegistro = new Vector<String>();


        // Each column is looked up by name, so the cursor must have been queried with every column
        // read below.
        valorAtributo = cursor.getString(cursor.getColumnIndex(FLD_ID));
        valoresRegistro.addElement(valorAtributo);
        valorAtributo = cursor.getString(cursor.getColumnIndex(FLD_NUMEPNEU));
        valoresRegistro.addElement(valorAtributo);
        valorAtributo = cursor.getString(cursor.getColumnIndex(FLD_CODIAVA1));
        valoresRegistro.addElement(valorAtributo);
        valorAtributo = cursor.getString(cursor.getColumnIndex(FLD_CODIAVA2));
        valoresRegistro.addElement(valorAtributo);
        valorAtributo = cursor.getString(cursor.getColumnIndex(FLD_SULCO1));
        valoresRegistro.addElement(valorAtributo);
        valorAtributo = cursor.getString(cursor.getColumnIndex(FLD_SULCO2));
        valoresRegistro.addElement(valorAtributo);
        valorAtributo = cursor.getString(cursor.getColumnIndex(FLD_SULCO3));
        valoresRegistro.addElement(valorAtributo);
        valorAtributo = cursor.getString(cursor.getColumnIndex(FLD_SULCO4));
        valoresRegistro.addElement(valorAtributo);
        valorAtributo = cursor.getString(cursor.getColumnIndex(FLD_SULCO5));
        valoresRegistro.addElement(valorAtributo);
        valorAtributo = cursor.getString(cursor.getColumnIndex(FLD_SULCO6));
        valoresRegistro.addElement(valorAtributo);
        valorAtributo = cursor.getString(cursor.getColumnIndex(FLD_CODIREP1));
        valoresRegistro.addElement(valorAtributo);
        valorAtributo = cursor.getString(cursor.getColumnIndex(FLD_CODIREP2));
        valoresRegistro.addElement(valorAtributo);

        return new RegistroTransmissao(null, null, valoresRegistro);
    }

    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Context contexto, FieldsFicha campos, Location localFicha) {
        return null;
    }

    /**
     * Holds the tire number from the latest code 2208 handled by configuraValorAtributo, for
     * inserir to pass on. It starts at "0" and keeps its value across calls, so a map without code
     * 2208 leaves the previous number in place.
     */
    private String pneuEliminado = "0";

    @Override
    public ContentValues getContentValues(long numeroSequencial, Hashtable<String, String> p_campos) {

        ContentValues retorno;
        Enumeration<String> codigoAtributos;
        String codigo;
        String valor;

        retorno = new ContentValues();

        retorno.put(FLD_DOCUMENTO, numeroSequencial);

        retorno.put(FLD_ENVIO, 0);
        retorno.put(FLD_VALIDA, 0);
        codigoAtributos = p_campos.keys();

        while (codigoAtributos.hasMoreElements()) {
            codigo = codigoAtributos.nextElement();
            valor = p_campos.get(codigo);
            // Keys must parse as integers, or Integer.parseInt throws NumberFormatException and
            // nothing is returned. Hashtable keys come in no set order, which does no harm because
            // each code writes its own column.
            configuraValorAtributo(retorno, Integer.parseInt(codigo),
                    valor);
        }

        configuraValorAtributoEspecial(retorno);

        return retorno;
    }

    private void configuraValorAtributo(ContentValues registro,
                                        int codigoAtributo, String valor) {

        // Codes 2208 to 2218 map one to one onto the eleven item columns. Any other code matches
        // no case and is ignored.
        switch (codigoAtributo) {
            case 2208:
                configureContentValue(registro, FLD_NUMEPNEU, valor);
                pneuEliminado = valor;
                break;
            case 2209:
                configureContentValue(registro, FLD_CODIAVA1, valor);
                break;
            case 2210:
                configureContentValue(registro, FLD_CODIAVA2, valor);
                break;
            case 2211:
                configureContentValue(registro, FLD_SULCO1, valor);
                break;
            case 2212:
                configureContentValue(registro, FLD_SULCO2, valor);
                break;
            case 2213:
                configureContentValue(registro, FLD_SULCO3, valor);
                break;
            case 2214:
                configureContentValue(registro, FLD_SULCO4, valor);
                break;
            case 2215:
                configureContentValue(registro, FLD_SULCO5, valor);
                break;
            case 2216:
                configureContentValue(registro, FLD_SULCO6, valor);
                break;
            case 2217:
                configureContentValue(registro, FLD_CODIREP1, valor);
                break;
            case 2218:
                configureContentValue(registro, FLD_CODIREP2, valor);
                break;
        }

    }

    private void configuraValorAtributoEspecial(ContentValues registro) {
    }

    @Override
    public ArrayList<Vector<?>> recuperaItemTransmissao(String documento, int tipo) {
        return getItemTransmissao(FLD_DOCUMENTO, documento, tipo);
    }

    @Override
    public ArrayList<String> recuperaDocumentoEnvio(int tipo) {
        return getDocumentoEnvio(tipo, FLD_DOCUMENTO);
    }

    @Override
    public int getQtdItemTransmissao(String documento) {
        // Counts rows whose DOCUMENTO equals the given value, passed as a bound argument rather
        // than spliced into the SQL.
        return getQtdReg(FLD_DOCUMENTO + " = ? ", new String[]{documento});
    }

    @Override
    public ArrayList<String> recuperaDocumentoExclusaoDBFilho() {
        return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
    }

    @Override
    public long inserir(ContentValues values) {
        long retorno = super.inserir(values);
        TabPneuAvaliacao pneuHistorico = new TabPneuAvaliacao();
        pneuHistorico.excluirPneu(pneuEliminado);
        return retorno;
    }
}
