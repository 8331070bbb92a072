package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.EstruturaFichaTransmissao;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  Classe DBPneuLoteItem que gerencia a tabela de itens de pneu em lote
 */
public class DBPneuLoteItem  extends DBTab{

    /**
     * Nome da Tabela do Banco de dados
     */
    public static final String DB_PNEU_LOTE_ITEM = "PNEU_LOTE_ITEM";

    /**
     * Campo referente a chave primaria do banco de dados
     */
    public static final String FLD_ID = "ID";

    /**
     * Campo referente a chave estrangeira DOCUMENTO
     */
    public static final String FLD_DOCUMENTO = "DOCUMENTO";

    /**
     * Campo referente ao numero do pneu
     */
    public static final String FLD_NUMEPNEU = "NUMEPNEU";

    /**
     * Campo referente ao numero de serie do pneu
     */
    public static final String FLD_SERIE = "SERIE";

    /**
     * Campo referente ao DOT do pneu
     */
    public static final String FLD_DOT = "DOT";

    /**
     * Campo que representa o codigo de diagnostico do pneu
     */
    public static final String FLD_AVALIACAO = "AVALIACAO";

    /**
     * Campo referente a vida do pneu
     */
    public static final String FLD_VIDA= "VIDA";

    /**
     * Script de criação do banco de dados (SQL).
     */
    public static final String SCRIPT_DB_PNEU_LOTE_ITEM =
            "CREATE TABLE IF NOT EXISTS " + DB_PNEU_LOTE_ITEM + " ( " +
                    FLD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    FLD_DOCUMENTO + " INTEGER,     " +
                    FLD_NUMEPNEU + " INTEGER(10), " +
                    FLD_SERIE + " VARCHAR2(20),  " +
                    FLD_DOT + " VARCHAR2(20),  " +
                    FLD_AVALIACAO + " INTEGER(4),  " +
                    FLD_VIDA + " INTEGER(3),  " +
                    DEFINICAO_COLUNAS_ENVIO + ");";

    /**
     * Coluna da tabela em formato de matriz
     */
    public static final String[] COLUNAS = {FLD_ID,
            FLD_DOCUMENTO,
            FLD_NUMEPNEU,
            FLD_SERIE,
            FLD_DOT,
            FLD_AVALIACAO,
            FLD_VIDA,
            FLD_ENVIO,
            FLD_VALIDA
    };

    /**
     * Only CREATOR calls this constructor; reading the Parcel is left entirely to DBTab.
     */
    private DBPneuLoteItem(Parcel in) {
        super(in);
    }

    /**
     * Android requires a public static CREATOR field on every Parcelable; without it, unparcelling
     * this class fails at runtime.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DBPneuLoteItem createFromParcel(Parcel in) {
            return new DBPneuLoteItem(in);
        }

        @Override
        public DBPneuLoteItem[] newArray(int size) {
            return new DBPneuLoteItem[size];
        }
    };

    /**
     * Every public constructor ends here with DB_PNEU_LOTE_ITEM. The protected form lets a
     * subclass reuse the mapping for another table.
     */
    protected DBPneuLoteItem(DBConnection dbConnection, String dbPneudiagEstrutura, String[] colunas) {
        super(dbConnection, dbPneudiagEstrutura, colunas);
    }

    public DBPneuLoteItem(DBConnection dbConnection, String[] colunas) {
        this(dbConnection, DB_PNEU_LOTE_ITEM, colunas);
    }

    public DBPneuLoteItem(DBConnection dbConnection) {
        this(dbConnection, COLUNAS);
    }

    /**
     * Takes its connection from DBConnection.getInstance with the DBSqlDDL_PN schema definition.
     */
    public DBPneuLoteItem() {
        this(DBConnection.getInstance(new DBSqlDDL_PN()));
    }

    /**
     * Recupera o conteudo do registro a ser inserido no banco de dados.
     *
     * @param documento ID referente ao Documento atual salvo no banco de dados.
     * @param camposFicha Campos encontrados na ficha de coleta de dados e seus respectivos valores.
     * @return Conteudo do registro a ser inserido no banco de dados.
     */
    @Override
    public ContentValues getContentValues(long documento, Hashtable<String, String> camposFicha) {

        // ENVIO and VALIDA start at 0, and camposFicha is only read.
        ContentValues contentValues = new ContentValues();
        // Configura campos padrão
        contentValues.put(FLD_DOCUMENTO, documento);
        contentValues.put(FLD_ENVIO, 0);
        contentValues.put(FLD_VALIDA, 0);

        // Monta o conteudo do ContentValues de acordo com o Hashtable
        for (Enumeration<String> e = camposFicha.keys(); e.hasMoreElements(); ) {
            String key = e.nextElement();
            String valor = camposFicha.get(key);

            // A non-numeric key throws NumberFormatException and aborts the whole row. Form values
            // come first, and the defaults then fill only columns still null.
            configuraValorAtributo(contentValues, Integer.parseInt(key), valor);
        }
        //configura um valor default
        configuraValorAtributoEspecial(contentValues);
        return contentValues;
    }

    /**
     * Codes 6712 to 6716 map to NUMEPNEU, SERIE, DOT, AVALIACAO and VIDA in that order. Any other
     * code is ignored.
     */
    private void configuraValorAtributo(ContentValues contentValues, int key, String valor) {
        switch (key) {
            case 6712:
                configureContentValue(contentValues, FLD_NUMEPNEU, valor);
                break;

            case 6713:
                configureContentValue(contentValues, FLD_SERIE, valor);
                break;

            case 6714:
                configureContentValue(contentValues, FLD_DOT, valor);
                break;

            case 6715:
                configureContentValue(contentValues, FLD_AVALIACAO, valor);
                break;

            case 6716:
                configureContentValue(contentValues, FLD_VIDA, valor);
                break;
        }
    }

    /**
     * Recupera a quantidade de registros de item de transmissão de acordo com os critérios passados por parâmetro.
     *
     * @param documento Documento utilizado como base para a consulta.
     * @return Quantidade de registros referente ao documento.
     */
    @Override
    protected int getQtdItemTransmissao(String documento) {
        //count(*)
        return getQtdReg(FLD_DOCUMENTO + " = ? ", new String[]{documento});
    }

    /**
     * Declared protected here, unlike in DBPneuItem, so only the package and subclasses can call
     * it.
     */
    @Override
    protected ArrayList<String> recuperaDocumentoExclusaoDBFilho() {
        return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
    }

    @Override
    public void limparDataBase(Context context) throws Exception {
        super.limparDB(context, false);
    }

    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int modoDeEnvio) {
        return null;
    }

    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        // Returns an empty array rather than null, so callers can loop over it without a null
        // check.
        return new int[0];
    }

    /**
     * Recupera o objeto da classe RegistroTransmissao referente ao item indicado e o seu tipo de transmissão.
     *
     * @param tipo Tipo de transmissão que deverá ser indicada por meio das constantes.
     * @param c   Registro referente no Cursor a ser transmitido.
     * @return Objeto da classe RegistroTransmissao para ser utilizado na transmissão.
     */
    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int tipo, Cursor c) {


        // tipo 4 sends only the ID. tipo 1 or 2 sends ID and tire number. tipo 0 sends ID, number,
        // serial, DOT, evaluation and life, in this fixed order; reordering shifts every later
        // value. Any other tipo yields an empty item.
        Vector<Object> item = new Vector<Object>();


        if (tipo == 4) {
            item.addElement(c.getString(c.getColumnIndex(FLD_ID)));
        }
        else if (tipo == 1 || tipo == 2) {
            item.addElement(c.getString(c.getColumnIndex(FLD_ID)));
            item.addElement(c.getString(c.getColumnIndex(FLD_NUMEPNEU)));
        }
        else if (tipo == 0) {
            // Recupera os campos de acordo com a equivalencia e a ordem definida
            item.addElement(c.getString(c.getColumnIndex(FLD_ID)));
            item.addElement(c.getString(c.getColumnIndex(FLD_NUMEPNEU)));
            item.addElement(c.getString(c.getColumnIndex(FLD_SERIE)));
            item.addElement(c.getString(c.getColumnIndex(FLD_DOT)));
            item.addElement(c.getString(c.getColumnIndex(FLD_AVALIACAO)));
            item.addElement(c.getString(c.getColumnIndex(FLD_VIDA)));
        }

        return new RegistroTransmissao(null, null, item);
    }

    /**
     * Protected as well, and items are selected by the DOCUMENTO foreign key.
     */
    @Override
    protected ArrayList<Vector<?>> recuperaItemTransmissao(String documento, int comando) {
        return getItemTransmissao(FLD_DOCUMENTO, documento, comando);
    }

    /**
     * Protected; document ids are read from the DOCUMENTO column.
     */
    @Override
    protected ArrayList<String> recuperaDocumentoEnvio(int limite) {
        return getDocumentoEnvio(limite, FLD_DOCUMENTO);
    }

    /**
     * dias is ignored, so rows are never purged by age here.
     */
    @Override
    public void eliminarRegistrosAntigos(int dias) throws Exception {
    }

    @Override
    public ContentValues getContentValues(Context context, FieldsFicha fieldFicha, Location locationAtual) throws Exception {
        // Returns null because rows are built only by the Hashtable overload.
        return null;
    }

    /**
     * Fills a missing AVALIACAO from the configuration entry FLD_FICHA_PNEU_CODIDIAG_DEFAULT and a
     * missing VIDA with "1". An explicit null counts as missing. If the configuration lookup
     * throws, AVALIACAO stays unset, the error is logged, the VIDA default still applies, and the
     * row is returned.
     */
    private void configuraValorAtributoEspecial(ContentValues contentValues) {
        try {
            if (contentValues.getAsString(FLD_AVALIACAO) == null) {
                configureContentValue(contentValues, FLD_AVALIACAO, ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODIDIAG_DEFAULT));
            }
        } catch (Exception e) {
            Log.e(DB_PNEU_LOTE_ITEM, "Falha ao obter o codigo de diagnostico padrao", e);
        }
        if (contentValues.getAsString(FLD_VIDA) == null) {
            configureContentValue(contentValues, FLD_VIDA, "1");
        }
    }

}
