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
 * Classe que representa o banco de dados referente ao  {@link DBMedicaoItem#SCRIPT_DB_MEDICAO_ITEM} .
 */
public class DBMedicaoItem extends DBTab  {

    /**
     * Nome da Tabela do Banco de dados
     */
    public static final String DB_MEDICAO_ITEM = "MEDICAO_ITEM";

    /**
     * Campo referente a chave primaria do banco de dados
     */
    public static final String FLD_ID = "ID";

    /**
     * Campo referente a chave estrangeira DOCUMENTO(Medicao)
     */
    public static final String FLD_DOCUMENTO = "DOCUMENTO";

    /**
     * Campo referente a posição do pneu
     */
    public static final String FLD_CODIPOSI = "CODIPOSI";

    /**
     * Campo referente ao numero do pneu
     */
    public static final String FLD_NUMEPNEU = "NUMEPNEU";

    /**
     * Campo referente ao primeiro código de avaliação
     */
    public static final String FLD_CODIAVA1 = "CODIAVA1";

    /**
     * Campo referente ao segundo código de avaliação
     */
    public static final String FLD_CODIAVA2 = "CODIAVA2";

    /**
     * Campo referente ao sulco do pneu
     */
    public static final String FLD_SULCO1 = "SULCO1";

    /**
     * Campo referente ao sulco do pneu
     */
    public static final String FLD_SULCO2 = "SULCO2";

    /**
     * Campo referente ao sulco do pneu
     */
    public static final String FLD_SULCO3 = "SULCO3";

    /**
     * Campo referente ao sulco do pneu
     */
    public static final String FLD_SULCO4 = "SULCO4";

    /**
     * Campo referente ao sulco do pneu
     */
    public static final String FLD_SULCO5 = "SULCO5";

    /**
     * Campo referente ao sulco do pneu
     */
    public static final String FLD_SULCO6 = "SULCO6";

    /**
     * Campo indicando se o usuario usou o medidor
     */
    public static final String FLD_UTILIZOU_MEDIDOR = "UTILIZOU_MEDIDOR";

    /**
     * Campo foto do banco de dados.<br/>
     * <b>Trata do nome da Foto associada ao item do pneu correspondente à medição.</b><br/>
     */
    public static final String FLD_FOTO_1 = "FOTO_1";

    /**
     * Campo foto do banco de dados.<br/>
     * <b>Trata do nome da Foto associada ao item do pneu correspondente à medição.</b><br/>
     */
    public static final String FLD_FOTO_2 = "FOTO_2";

    /**
     * Campo foto do banco de dados.<br/>
     * <b>Trata do nome da Foto associada ao item do pneu correspondente à medição.</b><br/>
     */
    public static final String FLD_FOTO_3 = "FOTO_3";

    /**
     * Campo foto do banco de dados.<br/>
     * <b>Trata do nome da Foto associada ao item do pneu correspondente à medição.</b><br/>
     */
    public static final String FLD_FOTO_4 = "FOTO_4";

    /**
     * Script que adiciona a coluna FOTO_1 à tabela.
     */
    public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_1 = "ALTER TABLE " + DB_MEDICAO_ITEM + " ADD " + FLD_FOTO_1 + " VARCHAR2(50)";

    /**
     * Script que adiciona a coluna FOTO_2 à tabela.
     */
    public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_2 = "ALTER TABLE " + DB_MEDICAO_ITEM + " ADD " + FLD_FOTO_2 + " VARCHAR2(50)";

    /**
     * Script que adiciona a coluna FOTO_3 à tabela.
     */
    public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_3 = "ALTER TABLE " + DB_MEDICAO_ITEM + " ADD " + FLD_FOTO_3 + " VARCHAR2(50)";

    /**
     * Script que adiciona a coluna FOTO_4 à tabela.
     */
    public static final String SCRIPT_DB_FOTO_ADD_COLUMN_FLD_FOTO_4 = "ALTER TABLE " + DB_MEDICAO_ITEM + " ADD " + FLD_FOTO_4 + " VARCHAR2(50)";

    /**
     * Script que adiciona a coluna UTILIZOU_MEDIDOR à tabela.
     */
    public static final String SCRIPT_DB_MEDICAO_ITEM_ADD_COLUMN_FLD_UTILIZOU_MEDIDOR = "ALTER TABLE " + DB_MEDICAO_ITEM + " ADD " + FLD_UTILIZOU_MEDIDOR + " INTEGER(1)";

    /**
     * Chave da ficha que traz o valor de utilizou medidor
     */
    public static final String UTILIZOU_MEDIDOR_FICHA = "0";

    /**
     * Script de criação do banco de dados (SQL).
     */
    public static final String SCRIPT_DB_MEDICAO_ITEM =
            "CREATE TABLE IF NOT EXISTS " + DB_MEDICAO_ITEM + " ( " +
                    FLD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    FLD_DOCUMENTO + " INTEGER,     " +
                    FLD_CODIPOSI + " INTEGER(5),  " +
                    FLD_NUMEPNEU + " INTEGER(10), " +
                    FLD_CODIAVA1 + " INTEGER(5),  " +
                    FLD_CODIAVA2 + " INTEGER(5),  " +
                    FLD_SULCO1 + " VARCHAR2(5), " +
                    FLD_SULCO2 + " VARCHAR2(5), " +
                    FLD_SULCO3 + " VARCHAR2(5), " +
                    FLD_SULCO4 + " VARCHAR2(5), " +
                    FLD_SULCO5 + " VARCHAR2(5), " +
                    FLD_SULCO6 + " VARCHAR2(5), " +
                    FLD_FOTO_1 + " VARCHAR2(50), " +
                    FLD_FOTO_2 + " VARCHAR2(50), " +
                    FLD_FOTO_3 + " VARCHAR2(50), " +
                    FLD_FOTO_4 + " VARCHAR2(50), " +
                    FLD_UTILIZOU_MEDIDOR + " INTEGER(1), " +
                    DEFINICAO_COLUNAS_ENVIO + " ); ";

    /**
     * Coluna da tabela em formato de matriz
     */
    public static final String[] COLUNAS = {FLD_ID,
            FLD_DOCUMENTO,
            FLD_CODIPOSI,
            FLD_NUMEPNEU,
            FLD_CODIAVA1,
            FLD_CODIAVA2,
            FLD_SULCO1,
            FLD_SULCO2,
            FLD_SULCO3,
            FLD_SULCO4,
            FLD_SULCO5,
            FLD_SULCO6,
            FLD_FOTO_1,
            FLD_FOTO_2,
            FLD_FOTO_3,
            FLD_FOTO_4,
            FLD_UTILIZOU_MEDIDOR,
            FLD_ENVIO,
            FLD_VALIDA
    };

    /**
     * Only CREATOR calls this constructor; reading the Parcel is left entirely to DBTab.
     */
    private DBMedicaoItem(Parcel in) {
        super(in);
    }

    /**
     * Android requires a public static CREATOR field on every Parcelable; without it, unparcelling
     * this class fails at runtime.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DBMedicaoItem createFromParcel(Parcel in) {
            return new DBMedicaoItem(in);
        }

        @Override
        public DBMedicaoItem[] newArray(int size) {
            return new DBMedicaoItem[size];
        }
    };

    /**
     * Every public constructor ends here with DB_MEDICAO_ITEM. The protected form lets a subclass
     * apply the same mapping to another table name.
     */
    protected DBMedicaoItem(DBConnection dbConnection, String dbTabela, String[] colunas) {
        super(dbConnection, dbTabela, colunas);
    }

    /**
     * The table name is fixed; only the column list can vary.
     */
    public DBMedicaoItem(DBConnection dbConnection, String[] colunas) {
        this(dbConnection, DB_MEDICAO_ITEM, colunas);
    }

    public DBMedicaoItem(DBConnection dbConnection) {
        this(dbConnection, COLUNAS);
    }

    /**
     * Takes its connection from DBConnection.getInstance with the DBSqlDDL_PN schema definition.
     */
    public DBMedicaoItem() {
        this(DBConnection.getInstance(new DBSqlDDL_PN()));
    }

    /**
     * Builds a new row for the given document. Every row starts with ENVIO and VALIDA at 0 and
     * with no photo names. The keys of camposFicha must be decimal strings, because a non-numeric
     * key makes Integer.parseInt throw NumberFormatException and nothing is returned. Numeric keys
     * with no mapped column are dropped.
     */
    @Override
    public ContentValues getContentValues(long documento, Hashtable<String, String> camposFicha) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(FLD_DOCUMENTO, documento);
        contentValues.put(FLD_ENVIO, 0);
        contentValues.put(FLD_VALIDA, 0);
        // Key "0" holds the meter flag, and the column is put as null when that key is absent. The
        // entry is then removed from the caller's Hashtable, so a second call with the same table
        // no longer sees the flag.
        contentValues.put(FLD_UTILIZOU_MEDIDOR, camposFicha.get(UTILIZOU_MEDIDOR_FICHA));
        camposFicha.remove(UTILIZOU_MEDIDOR_FICHA);



        // Monta o conteudo do ContentValues de acordo com o Hashtable
        for (Enumeration<String> e = camposFicha.keys(); e.hasMoreElements(); ) {
            // Hashtable enumeration order is unspecified. Order does not matter here, because each
            // code writes a different column.
            String key = e.nextElement();
            String valor = camposFicha.get(key);

            configuraValorAtributo(contentValues, Integer.parseInt(key), valor);
        }

        // The photo columns are always reset to null after the loop, so form content can never set
        // them on a new row.
        contentValues.putNull(FLD_FOTO_1);
        contentValues.putNull(FLD_FOTO_2);
        contentValues.putNull(FLD_FOTO_3);
        contentValues.putNull(FLD_FOTO_4);
        // This hook is empty for this table, so the row is returned exactly as built above.
        configuraValorAtributoEspecial(contentValues);
        return contentValues;
    }

    /**
     * Maps form field codes to columns: 1605 is position, 1606 is tire number, 1607 and 1608 are
     * the two evaluation codes, and 1609 to 1614 are SULCO1 to SULCO6 in order. Any other code
     * matches no case and is ignored.
     */
    private void configuraValorAtributo(ContentValues contentValues, int key, String valor) {
        switch (key) {
            case 1605:
                configureContentValue(contentValues, FLD_CODIPOSI, valor);
                break;
            case 1606:
                configureContentValue(contentValues, FLD_NUMEPNEU, valor);
                break;

            case 1607:
                configureContentValue(contentValues, FLD_CODIAVA1, valor);
                break;
            case 1608:
                configureContentValue(contentValues, FLD_CODIAVA2, valor);
                break;

            case 1609:
                configureContentValue(contentValues, FLD_SULCO1, valor);
                break;

            case 1610:
                configureContentValue(contentValues, FLD_SULCO2, valor);
                break;

            case 1611:
                configureContentValue(contentValues, FLD_SULCO3, valor);
                break;

            case 1612:
                configureContentValue(contentValues, FLD_SULCO4, valor);
                break;

            case 1613:
                configureContentValue(contentValues, FLD_SULCO5, valor);
                break;

            case 1614:
                configureContentValue(contentValues, FLD_SULCO6, valor);
                break;
        }
    }

    private void configuraValorAtributoEspecial(ContentValues contentValues) {
    }

    /**
     * This table defines no transmission layout, so callers receive null for every tipo.
     */
    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipo) {
        return null;
    }

    /**
     * Returns null here, not an empty array as the tire item tables do.
     */
    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        return null;
    }

    /**
     * Builds the outgoing record for one cursor row. The order of the addElement calls fixes each
     * value's position in the record, so reordering them shifts every later value. t 4 sends only
     * the ID. t 1 or 2 sends ID, position, tire number and photo data. t 0 sends the full row. Any
     * other t yields an empty item. The cursor must hold every column read for the chosen t.
     */
    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int t, Cursor c) {
        Vector<Object> item = new Vector<Object>();

        if (t == 4) {
            item.addElement(c.getString(c.getColumnIndex(FLD_ID)));
        }
        else if (t == 1 || t == 2) {
            item.addElement(c.getString(c.getColumnIndex(FLD_ID)));
            item.addElement(c.getString(c.getColumnIndex(FLD_CODIPOSI)));
            item.addElement(c.getString(c.getColumnIndex(FLD_NUMEPNEU)));

            TelaFotoUtil.recuperaEstruturaFichaTransmissaoFoto(item, new ConfiguracaoOnlinePN(), c);
        }
        else if (t == 0) {

            // Recupera os campos de acordo com a equivalencia e a ordem definida
            item.addElement(c.getString(c.getColumnIndex(FLD_ID)));
            item.addElement(c.getString(c.getColumnIndex(FLD_CODIPOSI)));
            item.addElement(c.getString(c.getColumnIndex(FLD_NUMEPNEU)));
            item.addElement(c.getString(c.getColumnIndex(FLD_CODIAVA1)));
            item.addElement(c.getString(c.getColumnIndex(FLD_CODIAVA2)));
            item.addElement(c.getString(c.getColumnIndex(FLD_SULCO1)));
            item.addElement(c.getString(c.getColumnIndex(FLD_SULCO2)));
            item.addElement(c.getString(c.getColumnIndex(FLD_SULCO3)));
            item.addElement(c.getString(c.getColumnIndex(FLD_SULCO4)));
            item.addElement(c.getString(c.getColumnIndex(FLD_SULCO5)));
            item.addElement(c.getString(c.getColumnIndex(FLD_SULCO6)));
            // Photo entries sit between SULCO6 and UTILIZOU_MEDIDOR, so the meter flag's position
            // depends on how many elements TelaFotoUtil appends.
            TelaFotoUtil.recuperaEstruturaFichaTransmissaoFoto(item, new ConfiguracaoOnlinePN(), c);
            item.addElement(c.getString(c.getColumnIndex(FLD_UTILIZOU_MEDIDOR)));
        }

        return new RegistroTransmissao(null, null, item);
    }

    @Override
    public ArrayList<Vector<?>> recuperaItemTransmissao(String documento, int comando) {
        // Items are selected by the DOCUMENTO foreign key; comando is passed through unchanged.
        return getItemTransmissao(FLD_DOCUMENTO, documento, comando);
    }

    @Override
    public ArrayList<String> recuperaDocumentoEnvio(int limite) {
        // Document ids are read from the DOCUMENTO column; limite is passed straight to DBTab.
        return getDocumentoEnvio(limite, FLD_DOCUMENTO);
    }

    /**
     * Recupera a quantidade de registros de item de transmissão de acordo com os critérios passados por parâmetro.
     * @param documento Documento utilizado como base para a consulta.
     * @return Quantidade de registros referente ao documento.
     */
    @Override
    public int getQtdItemTransmissao(String documento) {
        // The document is bound as a query argument rather than concatenated into the SQL.
        return getQtdReg(FLD_DOCUMENTO + " = ? ", new String[]{documento});
    }

    @Override
    public ArrayList<String> recuperaDocumentoExclusaoDBFilho() {
        return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
    }

    /**
     * diasConsideradosAntigos is ignored, so rows of this table are never purged by age here.
     */
    @Override
    public void eliminarRegistrosAntigos(int diasConsideradosAntigos) throws Exception {
        // Método vazio.
    }

    @Override
    public void limparDataBase(Context context) throws Exception {
        super.limparDB(context, false);
    }

    /**
     * Returns null because rows for this table are built only by the Hashtable overload.
     */
    @Override
    public ContentValues getContentValues(Context context, FieldsFicha fieldFicha, Location locationAtual) {
        return null;
    }
}
