/*
 * Maps the ROMANEIO table of an Android SQLite database and handles its records from form entry
 * through transmission to on-screen queries. getContentValues builds a record from the start time
 * captured by novaFicha, the current time, the fields of five form screens and a GPS fix. The
 * start time and last-save time it uses are static, so every instance shares them. novaFicha must
 * therefore run before getContentValues; otherwise the previous record's start (null on first use)
 * is reused. recuperaRegistroTransmissao turns a cursor row into an ordered value list whose
 * length depends on the transmission type, and getConsultaBT reads lists in that same order back.
 * The query methods build the listing, the details, the per-document rows from ROMANEIO_ITEM and
 * the map markers, and customizaDadosConsulta turns stored codes into "code - description" text.
 */
package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.Versao;
import br.com.selsaren.PN.table.TabBorracha;
import br.com.selsaren.PN.table.TabDesenho;
import br.com.selsaren.PN.table.TabDiagnostico;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabGarantia;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabReformador;
import br.com.selsaren.PN.table.TabReparo;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.consulta.DadosAssinaturaConsulta;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.gui.consulta.DadosFotoConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Decimal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class DBRomaneio extends DBTab implements DBConsulta {
    /**
     * These strings serve as SQL identifiers in the create script, as ContentValues keys, as
     * cursor column lookups and as DadosConsulta keys, so changing one of them changes all four
     * uses at once.
     */
    public static final String DB_ROMANEIO = "ROMANEIO";
    public static final String FLD_DOCUMENTO = "DOCUMENTO";
    public static final String FLD_COLETOR = "COLETOR";
    public static final String FLD_DATAI = "DATAI";
    public static final String FLD_HORAI = "HORAI";
    public static final String FLD_DATAF = "DATAF";
    public static final String FLD_HORAF = "HORAF";
    public static final String FLD_CODIUSUA = "CODIUSUA";
    public static final String FLD_CODIPOMA = "CODIPOMA";
    public static final String FLD_CODIFUNC = "CODIFUNC";
    public static final String FLD_CODIREFO = "CODIREFO";
    public static final String FLD_CODIDESE = "CODIDESE";
    public static final String FLD_CODIBORR = "CODIBORR";
    public static final String FLD_CODIGARA = "CODIGARA";
    public static final String FLD_VALOR = "VALOR";

    /**
     * Start date and time of the record being filled in. They are static, so every instance and
     * every form see the same pair; novaFicha sets them and getContentValues may move them forward
     * before saving.
     */
    public static String dataInicial;
    public static String horaInicial;
    /**
     * Date and time of the last saved record, first taken when the class loads and then replaced
     * by each record's start time in getContentValues. The next record's start is checked against
     * this pair.
     */
    private static String data_ultima_gravacao = DataHora.getDataAtual();
    private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);

    /**
     * Column list handed to DBTab: the fourteen table columns followed by the six GPS columns from
     * DBTab, twenty names in all.
     */
    public static final String[] COLUNAS =
            {
                    FLD_DOCUMENTO ,
                    FLD_COLETOR ,
                    FLD_DATAI ,
                    FLD_HORAI ,
                    FLD_DATAF ,
                    FLD_HORAF ,
                    FLD_CODIUSUA ,
                    FLD_CODIPOMA ,
                    FLD_CODIFUNC ,
                    FLD_CODIREFO ,
                    FLD_CODIDESE ,
                    FLD_CODIBORR ,
                    FLD_CODIGARA ,
                    FLD_VALOR ,
                    FLD_GPS_DATA ,
                    FLD_GPS_HORA ,
                    FLD_GPS_PRECISAO ,
                    FLD_GPS_PROVEDOR ,
                    FLD_GPS_LATITUDE ,
                    FLD_GPS_LONGITUDE ,
            };

    /**
     * DOCUMENTO is an AUTOINCREMENT key, and getContentValues puts no DOCUMENTO itself, so SQLite
     * assigns the next number on insert. SQLite does not enforce the declared lengths: INTEGER(5)
     * and VARCHAR2(10) only give integer and text affinity, so dates, times and VALOR are stored
     * as text.
     */
    public static final String SCRIPT_DB_ROMANEIO =
            "CREATE TABLE IF NOT EXISTS " + DB_ROMANEIO + " ( "
                    + FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + FLD_COLETOR + " INTEGER(5),   "
                    + FLD_DATAI + " VARCHAR2(10), "
                    + FLD_HORAI + " VARCHAR2(10), "
                    + FLD_DATAF + " VARCHAR2(10), "
                    + FLD_HORAF + " VARCHAR2(10), "
                    + FLD_CODIUSUA + " INTEGER(10),  "
                    + FLD_CODIPOMA + " INTEGER(5),   "
                    + FLD_CODIFUNC + " INTEGER(10),  "
                    + FLD_CODIREFO + " INTEGER(5),   "
                    + FLD_CODIDESE + " INTEGER(5),   "
                    + FLD_CODIBORR + " INTEGER(5),   "
                    + FLD_CODIGARA + " INTEGER(5),   "
                    + FLD_VALOR + " VARCHAR2(10), "
                    + DBTab.DEFINICAO_COLUNAS_GPS
                    + " ); ";

    /**
     * createFromParcel rebuilds the table object from the parcel through the private Parcel
     * constructor.
     */
    public final static Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public DBRomaneio createFromParcel(Parcel parcel) {
            return new DBRomaneio(parcel);
        }

        // Sized array required by the Parcelable contract; its slots start as null.
        public DBRomaneio[] newArray(int size) {
            return new DBRomaneio[size];
        }
    };

    /**
     * Code-to-description lookups used by customizaDadosConsulta; each is created the first time
     * it is needed and then kept for later calls on this instance.
     */
    private TabPonto tabPoma;
    private TabFuncionario tabFunc;
    private TabDiagnostico tabDiag;
    private TabReparo tabRepa;

    /**
     * Uses the connection that DBConnection.getInstance returns for the DBSqlDDL_PN schema, the
     * same call that eliminarRegistrosAntigos and limparDataBase make.
     */
    public DBRomaneio() {
        super(DBConnection.getInstance(new DBSqlDDL_PN()), DB_ROMANEIO, COLUNAS);
    }

    public DBRomaneio(DBConnection dbConnection) {
        this(dbConnection, COLUNAS);
    }

    /**
     * Lets the caller pass its own column list in place of COLUNAS for the same table.
     */
    public DBRomaneio(DBConnection dbConnection, String[] colunas) {
        super(dbConnection, DB_ROMANEIO, colunas);
    }

    /**
     * Lets a subclass reuse all of this behaviour under another table name.
     */
    protected DBRomaneio(DBConnection dbConnection, String nomeTabela, String[] colunas) {
        super(dbConnection, nomeTabela, colunas);
    }

    private DBRomaneio(Parcel in) {
        super(in);
    }

    /**
     * Captures the current date and time as the record's start; call it when a new form opens and
     * before getContentValues.
     */
    public static void novaFicha() {
        DBRomaneio.dataInicial = DataHora.getDataAtual();
        DBRomaneio.horaInicial = DataHora.getHoraAtual(false);
    }

    /**
     * Start rule: if the start fails the check against the last save, it becomes the last save
     * plus one minute, so a last save at 10:00 gives a start of 10:01 and saved starts keep
     * rising. End rule: the end is the current time, unless the comparison below returns 2, in
     * which case the end is set equal to the start.
     */
    public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location) {
        //Consiste se a data/hora de gravação é maior que a última data/hora de gravação
        if (!Global.consisteDataHoraGravacaoFicha(DBRomaneio.dataInicial, DBRomaneio.horaInicial, data_ultima_gravacao, hora_ultima_gravacao))
        {
            //Acrescentar um minuto na data/hora inicial da ficha
            DataHora dataHora = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
            DBRomaneio.dataInicial = dataHora.data;
            DBRomaneio.horaInicial = dataHora.hora;
        }
        //Consiste se a data/hora de gravação é menor que a data/hora inicial
        String dataFinal = DataHora.getDataAtual();
        String horaFinal = DataHora.getHoraAtual(false);
        // The end pair is compared with the start pair. Only a result of 2 replaces the end; any
        // other result keeps the current time as the end.
        int comparaDataHora = DataHora.comparaDataHora(dataFinal, horaFinal, DBRomaneio.dataInicial, DBRomaneio.horaInicial);
        if (comparaDataHora == 2)
        {
            dataFinal = DBRomaneio.dataInicial;
            horaFinal = DBRomaneio.horaInicial;
        }

        ContentValues cv = new ContentValues();
        // The collector number is read from configuration on every call, not cached.
        cv.put(DBRomaneio.FLD_COLETOR, new DBConfiguracao(new DBSqlDDL_PN()).getNumeroColetor());
        cv.put(DBRomaneio.FLD_DATAI, DBRomaneio.dataInicial);
        cv.put(DBRomaneio.FLD_HORAI, DBRomaneio.horaInicial);
        cv.put(DBRomaneio.FLD_DATAF, dataFinal);
        cv.put(DBRomaneio.FLD_HORAF, horaFinal);
        // The user code comes from the static login state at the moment of saving.
        cv.put(DBRomaneio.FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);
        ArrayList<Field> camposTela;
        // Screens 1 to 5 are walked in order and each field is mapped by configuraValorAtributo.
        // If two fields map to the same column, ContentValues.put keeps the later value, so the
        // later screen wins.
        camposTela = fieldsFicha.getFieldsTela(1);
        for (int i = 0; i < camposTela.size(); i++)
            configuraValorAtributo(cv, camposTela.get(i));
        camposTela = fieldsFicha.getFieldsTela(2);
        for (int i = 0; i < camposTela.size(); i++)
            configuraValorAtributo(cv, camposTela.get(i));
        camposTela = fieldsFicha.getFieldsTela(3);
        for (int i = 0; i < camposTela.size(); i++)
            configuraValorAtributo(cv, camposTela.get(i));
        camposTela = fieldsFicha.getFieldsTela(4);
        for (int i = 0; i < camposTela.size(); i++)
            configuraValorAtributo(cv, camposTela.get(i));
        camposTela = fieldsFicha.getFieldsTela(5);
        for (int i = 0; i < camposTela.size(); i++)
            configuraValorAtributo(cv, camposTela.get(i));

        //DADOS DO GPS
        configureGPSContentValue(cv, location);

        // The last-save pair is set to the start, not the end, so the next record's start is
        // compared with this record's start.
        DBRomaneio.data_ultima_gravacao = DBRomaneio.dataInicial;
        DBRomaneio.hora_ultima_gravacao = DBRomaneio.horaInicial;
        return cv;
    }

    /**
     * Picks the target column from the field's object id; ids not listed in the switch leave
     * contentVal unchanged.
     */
    private void configuraValorAtributo(ContentValues contentVal, Field field) {
        switch (field.getIdObjeto()) {
            case Global.RM_FUNCIONARIO:
                configureContentValue(contentVal, DBRomaneio.FLD_CODIFUNC, field.getValorCampo());
                return;
            case Global.RM_PONTO:
                configureContentValue(contentVal, DBRomaneio.FLD_CODIPOMA, field.getValorCampo());
                return;
            case Global.RM_REFORMADOR:
                configureContentValue(contentVal, DBRomaneio.FLD_CODIREFO, field.getValorCampo());
                return;
            case Global.RM_DESENHO:
                configureContentValue(contentVal, DBRomaneio.FLD_CODIDESE, field.getValorCampo());
                return;
            case Global.RM_BORRACHA:
                configureContentValue(contentVal, DBRomaneio.FLD_CODIBORR, field.getValorCampo());
                return;
            case Global.RM_GARANTIA:
                configureContentValue(contentVal, DBRomaneio.FLD_CODIGARA, field.getValorCampo());
                return;
            case Global.RM_VALOR:
                configureContentValue(contentVal, DBRomaneio.FLD_VALOR, field.getValorCampo());
                return;
        }
    }

    /**
     * Sends each ROMANEIO record as a parent with its ROMANEIO_ITEM rows as children, joined on
     * DOCUMENTO.
     */
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {
        return super.getEstruturaFichaTransmissaoPaiFilho(tipoTransmissao, new DBRomaneioItem(), "DOCUMENTO");
    }

    /**
     * Every record starts with six fixed entries: 1, 5, 7, the collector number, the IMEI and the
     * app version. What follows depends on tipoTransmissao: 4 adds only the stored collector, 1 and 2
     * add a short header, and 0 adds the full row. Any other value sends only the six entries.
     */
    public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor)
    {
        // A new configuration object is made for each record, so the collector number and IMEI are
        // read again every time.
        DBConfiguracao dbConfig = new DBConfiguracao(new DBSqlDDL_PN());

        // The document number goes both into the list and into the RegistroTransmissao as its key.
        String numeroDocumento = cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_DOCUMENTO));

        Vector vec = new Vector();
        vec.addElement(Integer.valueOf(1)); //Versao
        vec.addElement(Integer.valueOf(5)); //Ficha
        vec.addElement(Integer.valueOf(7)); //Serie
        vec.addElement(Integer.valueOf(dbConfig.getNumeroColetor())); //Numero do coletor
        vec.addElement(dbConfig.getIMEI()); //IMEI do coletor
        vec.addElement(Versao.getVersao());

        // Entry counts per type: type 4 gives 7 entries, types 1 and 2 give 11, and type 0 gives
        // 25 (6 fixed, 13 row values, 6 GPS). Type 0 sends no DATAF or HORAF, and its GPS values
        // go out as date, time, latitude, longitude, provider, precision, which differs from the
        // order in COLUNAS; only the position in the list carries meaning.
        if (tipoTransmissao == 4)
        {
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_COLETOR))); //Numero do coletor
        }
        else if (tipoTransmissao == 1 ||
                tipoTransmissao == 2)
        {
            //Cabeçalho IOS entrada/liberação
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_COLETOR)));
            vec.addElement(numeroDocumento);
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_DATAI)));
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_HORAI)));
            vec.addElement(String.valueOf(Versao.getVersao()));
        }
        else if (tipoTransmissao == 0)
        {
            //COLETOR
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_COLETOR)));
            //DOCUMENTO
            vec.addElement(numeroDocumento);
            //CODIUSUA
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_CODIUSUA)));
            //DATAI
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_DATAI)));
            //HORAI
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_HORAI)));
            //CODIPOMA
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_CODIPOMA)));
            //CODIFUNC
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_CODIFUNC)));
            //CODIREFO
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_CODIREFO)));
            //CODIDESE
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_CODIDESE)));

            //CODIBORR
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_CODIBORR)));
            //CODIGARA
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_CODIGARA)));
            //VALOR
            vec.addElement(cursor.getString(cursor.getColumnIndex(DBRomaneio.FLD_VALOR)));
            //VERSAO
            vec.addElement(String.valueOf(Versao.getVersao()));
            //DADOS DO GPS
            vec.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_DATA)));
            vec.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_HORA)));
            vec.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LATITUDE)));
            vec.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LONGITUDE)));
            vec.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PROVEDOR)));
            vec.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PRECISAO)));
        }
        // The record type "7" matches the series value placed third in the list.
        return new RegistroTransmissao(String.valueOf(7), numeroDocumento, vec);
    }

    /**
     * Ten fixed indexes that skip 6 and 9 to 15; the array is rebuilt on each call and does not
     * depend on instance state.
     */
    public int[] recuperaSequenciaCamposValidacao()
    {
        return (new int[] {0, 1, 2, 3, 4, 5, 7, 8, 16, 17});
    }

    /**
     * Deletes records older than totalDays, judged by DATAI, together with their ROMANEIO_ITEM
     * rows linked through DOCUMENTO.
     */
    public void eliminarRegistrosAntigos(int totalDias) throws Exception
    {
        eliminarRegistrosAntigosPaiFilho(totalDias, DBConnection.getInstance(new DBSqlDDL_PN()), this, new DBRomaneioItem(), FLD_DOCUMENTO, FLD_DATAI);
    }

    /**
     * Clears this table and ROMANEIO_ITEM through the same connection instance.
     */
    public void limparDataBase(Context context) throws Exception
    {
        DBConnection dbConnection = DBConnection.getInstance(new DBSqlDDL_PN());
        limparDataBase(context, dbConnection, this,
                new DBTab[] {new DBRomaneioItem(dbConnection)});
    }

    /**************************************************************/
    //MÉTODOS INTERFACE DBCONSULTA
    /**************************************************************/

    public String getTituloConsulta(Context context) {
        return context.getString(R.string.ROMANEIO);
    }

    @Override
    public int getVersaoConsulta() {
        // Fixed query layout version, 3.
        return 3;
    }

    @Override
    public String getLegenda(Context context) {
        // No legend is shown for this listing.
        return null;
    }

    /**
     * Label-to-column pairs for each listing row; the QUEBRA_LINHA entries carry an empty column
     * name, and each one needs a distinct key.
     */
    public DadosConsulta getCamposExibicao(Context context) {
        DadosConsulta dados = new DadosConsulta();
        dados.put(context.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
        dados.put(context.getString(R.string.PN_DATA), FLD_DATAI);
        dados.put("QUEBRA_LINHA_1", "");
        dados.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
        dados.put("QUEBRA_LINHA_2", "");
        dados.put(context.getString(R.string.PN_FUNCIONARIO), FLD_CODIFUNC);
        return dados;
    }

    public DadosConsulta getCamposOrdenacao(Context context) {
        DadosConsulta dados = new DadosConsulta();
        dados.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
        dados.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
        dados.put(context.getString(R.string.PN_FUNCIONARIO), FLD_CODIFUNC);
        return dados;
    }

    /**
     * Ids of 0 and null names and titles mean this listing has no extra filters, so the filtro1
     * and filtro2 clauses in getConsulta never run and those strings are never read.
     */
    @Override
    public int getFieldIDFiltro1() {
        return 0;
    }

    @Override
    public int getFieldIDFiltro2() {
        return 0;
    }

    public String getFieldNameFiltro1() {
        return null;
    }

    public String getFieldNameFiltro2() {
        return null;
    }

    public String getTitleFiltro1(Context context) {
        return null;
    }

    public String getTitleFiltro2(Context context) {
        return null;
    }

    @Override
    public ArrayList<DadosConsulta> getConsulta(Context context,
                                                FiltrosSelecionados filtrosSelecionados) throws Exception
    {
        // Unpacks the selected filters into the full overload.
        return getConsulta(context, filtrosSelecionados.tipoData, filtrosSelecionados.dataInicial,
                filtrosSelecionados.dataFinal, filtrosSelecionados.situacao, filtrosSelecionados.ordenacao,
                filtrosSelecionados.filtro1, filtrosSelecionados.filtro2);
    }

    /**
     * Builds the WHERE text and its arguments: a date range on DATAF, the optional extra filters,
     * and then a subquery that keeps only documents having ROMANEIO_ITEM rows with DOCUMENTO above
     * 0. The send-status condition from configuraFiltroStatusEnvio is appended before the closing
     * parenthesis, so it tests item rows, not the header.
     */
    @Override
    public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial,
                                                String dataFinal, String situacao, String ordenacao,
                                                String filtro1, String filtro2) throws Exception
    {
        String[] colunas = {"ROMANEIO.*"};
        // whereFilter and whereValues are inherited fields; they are reset on every call so that
        // no condition from an earlier query carries over.
        whereFilter = new StringBuffer();
        whereValues = new ArrayList<String>();
        //DATA
        configuraFiltroData(context, FLD_DATAF, tipoData,
                dataInicial, dataFinal);
        //FILTRO 1
        if (getFieldNameFiltro1() != null && !filtro1.isEmpty())
        {
            whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
            whereValues.add(filtro1);
        }
        //FILTRO 2
        if (getFieldNameFiltro2() != null && !filtro2.isEmpty())
        {
            whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
            whereValues.add(filtro2);
        }
        //ITENS DO ROMANEIO
        whereFilter.append(" AND ").append(DBRomaneio.DB_ROMANEIO).append(".").append(DBRomaneio.FLD_DOCUMENTO);
        // The resulting text is " AND ROMANEIO.DOCUMENTO IN (SELECT ROMANEIO_ITEM.DOCUMENTO FROM
        // ROMANEIO_ITEM WHERE ROMANEIO_ITEM.DOCUMENTO > 0 ...)", with the status condition in
        // place of the dots.
        whereFilter.append(" IN (");
        whereFilter.append("SELECT ").append("ROMANEIO_ITEM").append(".").append("DOCUMENTO");
        whereFilter.append("  FROM ").append("ROMANEIO_ITEM");
        whereFilter.append(" WHERE ").append("ROMANEIO_ITEM").append(".").append("DOCUMENTO");
        whereFilter.append(" > 0 ");
        //ENVIO
        configuraFiltroStatusEnvio(context, DBRomaneioItem.FLD_ENVIO, situacao);
        whereFilter.append(")");

        // Arguments are copied in the order they were added, which must match the order of the ?
        // marks in whereFilter.
        String[] whereArgs = new String[whereValues.size()];
        for (int i = 0; i < whereValues.size(); i++)
            whereArgs[i] = whereValues.get(i);
        // The sort text is passed on unchanged as the ORDER BY value.
        String w_orderby = ordenacao;
        return configuraDadosConsulta(context, colunas, DB_ROMANEIO, whereFilter.toString(),
                whereArgs, w_orderby);

    }

    /**
     * The end date line is added only when both DATAF and HORAF are non-blank. The REFO, DESE,
     * BORR and GARA codes each get a description from a table object created anew on every call.
     */
    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhes(Context context,
                                                       DadosConsulta dadosConsulta) {
        ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<DadosDetalheConsulta>();
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO) + ": ",dadosConsulta.getDado(FLD_DOCUMENTO)));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_I) + ": ", dadosConsulta.getDado(FLD_DATAI) + " - " + dadosConsulta.getDado(FLD_HORAI)));
        if (dadosConsulta.getDado(FLD_DATAF) != null && !dadosConsulta.getDado(FLD_DATAF).trim().isEmpty() && dadosConsulta.getDado(FLD_HORAF) != null && !dadosConsulta.getDado(FLD_HORAF).trim().isEmpty())
            detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_F) + ": ", dadosConsulta.getDado(FLD_DATAF) + " - " + dadosConsulta.getDado(FLD_HORAF)));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PONTO) + ": ",dadosConsulta.getDado(FLD_CODIPOMA)));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_FUNCIONARIO) + ": ",dadosConsulta.getDado(FLD_CODIFUNC)));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_REFORMADOR) + ": ", dadosConsulta.getDado(FLD_CODIREFO)+ " - " + new TabReformador().getDescricao(dadosConsulta.getDado(FLD_CODIREFO))));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DESENHO) + ": ", dadosConsulta.getDado(FLD_CODIDESE)+ " - " + new TabDesenho().getDescricao(dadosConsulta.getDado(FLD_CODIDESE))));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_BORRACHA) + ": ", dadosConsulta.getDado(FLD_CODIBORR)+ " - " + new TabBorracha().getDescricao(dadosConsulta.getDado(FLD_CODIBORR))));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_GARANTIA) + ": ", dadosConsulta.getDado(FLD_CODIGARA)+ " - " + new TabGarantia().getDescricao(dadosConsulta.getDado(FLD_CODIGARA))));
        // The VALOR text is formatted with two decimals.
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_VALOR) + ": ", Decimal.formatDouble(dadosConsulta.getDado(FLD_VALOR), 2)));
        return detalhes;
    }

    @Override
    public String getDocumento(DadosConsulta dadosConsulta) {
        return dadosConsulta.getDado(FLD_DOCUMENTO);
    }

    public String getDescricaoFiltro1(String filtro1) {
        return null;
    }

    public String getDescricaoFiltro2(String filtro2) {
        return null;
    }

    @Override
    public int getMenuConsulta() {
        return R.menu.menu_consulta_itens;
    }

    @Override
    public int getLayoutCabecalho() {
        return 0;
    }

    @Override
    public View getViewItemPersonalizada(Context context,
                                         DadosConsulta dadosConsulta) {
        return null;
    }

    /**
     * Returns true when it has stored the value in dadosConsulta itself and false otherwise. Code
     * keys become "code - description", or "" when blank. Groove keys are stored only up to the
     * tire's groove count. Every other key returns false without storing anything.
     */
    @Override
    public boolean customizaDadosConsulta(Context context,
                                          DadosConsulta dadosConsulta, String key, String value)
    {
        if (key.equalsIgnoreCase("CODIPOMA") ||
                key.equalsIgnoreCase("CODIFUNC") ||
                key.equalsIgnoreCase("CODIREP1") ||
                key.equalsIgnoreCase("CODIREP2") ||
                key.equalsIgnoreCase("CODIAVA1") ||
                key.equalsIgnoreCase("CODIAVA2"))
        {
            // A null or blank code is stored as an empty string, with no lookup.
            if (value == null || value.trim().isEmpty())
                value = "";
            else
            {
                if (key.equalsIgnoreCase("CODIPOMA"))
                {
                    if (tabPoma == null) tabPoma = new TabPonto();
                    value = value + " - " + tabPoma.getDescricao(value);
                }
                else if (key.equalsIgnoreCase("CODIFUNC"))
                {
                    if (tabFunc == null) tabFunc = new TabFuncionario();
                    value = value + " - " + tabFunc.getDescricao(value);
                }
                else if (key.equalsIgnoreCase("CODIAVA1") ||
                        key.equalsIgnoreCase("CODIAVA2"))
                {
                    if (tabDiag == null) tabDiag = new TabDiagnostico();
                    value = value + " - " + tabDiag.getDescricao(value);
                }
                else
                {
                    // CODIREP1 and CODIREP2 are the only keys that reach this branch.
                    if (tabRepa == null) tabRepa = new TabReparo();
                    value = value + " - " + tabRepa.getDescricao(value);
                }
            }
            dadosConsulta.put(key, value);
            return true;
        }
        else if (key.equalsIgnoreCase("SULCO1") ||
                key.equalsIgnoreCase("SULCO2") ||
                key.equalsIgnoreCase("SULCO3") ||
                key.equalsIgnoreCase("SULCO4") ||
                key.equalsIgnoreCase("SULCO5") ||
                key.equalsIgnoreCase("SULCO6"))
        {
            try
            {
                // NUMEPNEU is read from dadosConsulta, so it only has a value if it was stored
                // before this key; getConsultaItens lists it first among the item columns.
                String numero = dadosConsulta.getDado("NUMEPNEU");
                TabPneuAtivo tabPneuAtivo = new TabPneuAtivo();
                // For a tire with 3 grooves, SULCO1 to SULCO3 are stored and SULCO4 to SULCO6 are
                // not, yet the method still returns true. A count of 0 or less, or any exception
                // from the lookup, returns false.
                int qtdSulcos = tabPneuAtivo.recuperaQtdSulcoPneu(numero);
                if (qtdSulcos > 0)
                {
                    if (key.equalsIgnoreCase("SULCO1"))
                    {
                        dadosConsulta.put(key, value);
                    }
                    else if (key.equalsIgnoreCase("SULCO2"))
                    {
                        if (qtdSulcos > 1) dadosConsulta.put(key, value);
                    }
                    else if (key.equalsIgnoreCase("SULCO3"))
                    {
                        if (qtdSulcos > 2) dadosConsulta.put(key, value);
                    }
                    else if (key.equalsIgnoreCase("SULCO4"))
                    {
                        if (qtdSulcos > 3) dadosConsulta.put(key, value);
                    }
                    else if (key.equalsIgnoreCase("SULCO5"))
                    {
                        if (qtdSulcos > 4) dadosConsulta.put(key, value);
                    }
                    else if (key.equalsIgnoreCase("SULCO6"))
                    {
                        if (qtdSulcos > 5) dadosConsulta.put(key, value);
                    }
                }
                else
                    return false;
            }
            catch (Exception e)
            {
                return false;
            }
            return true;
        }
        else
            return false;
    }

    @Override
    public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int idMenuItem)
    {
        // No context menu action is handled here.
        return false;
    }

    @Override
    public ContentValues getContentValues(long id,
                                          Hashtable<String, String> colunas) {
        return null;
    }

    @Override
    public Impressao getImpressao(DadosConsulta dadosConsultaItem) {
        // No print layout is provided for this listing.
        return null;
    }

    /**************************************************************/
    //MÉTODOS INTERFACE DBCONSULTAITEM
    /**************************************************************/

    @Override
    public HashMap<String, DadosConsulta> getCamposExibicaoItem(
            Context context)
    {
        // Item layout: NUMEPNEU, then CODIAVA1 and CODIAVA2, then SULCO1 to SULCO6 in two rows of
        // three each led by an aux label, then CODIREP1 and CODIREP2.
        DadosConsulta dadosItem = new DadosConsulta();
        dadosItem.put(context.getString(R.string.PN_PNEU), "NUMEPNEU");
        dadosItem.put("QUEBRA_LINHA_1", "");
        dadosItem.put("1º " + context.getString(R.string.AVALIACAO), "CODIAVA1");
        dadosItem.put("QUEBRA_LINHA_2", "");
        dadosItem.put("2º " + context.getString(R.string.AVALIACAO), "CODIAVA2");
        dadosItem.put("QUEBRA_LINHA_3", "");
        dadosItem.putLabelAux("LABEL_AUX_1", context.getString(R.string.PN_SULCOS_));
        dadosItem.put("1º", "SULCO1");
        dadosItem.put("2º", "SULCO2");
        dadosItem.put("3º", "SULCO3");
        dadosItem.put("QUEBRA_LINHA_4", "");
        dadosItem.putLabelAux("LABEL_AUX_2", " ");
        dadosItem.put("4º", "SULCO4");
        dadosItem.put("5º", "SULCO5");
        dadosItem.put("6º", "SULCO6");
        dadosItem.put("QUEBRA_LINHA_5", "");
        dadosItem.put("1º " + context.getString(R.string.PN_REPARO), "CODIREP1");
        dadosItem.put("QUEBRA_LINHA_6", "");
        dadosItem.put("2º " + context.getString(R.string.PN_REPARO), "CODIREP2");

        HashMap<String, DadosConsulta> camposExibicaoItem = new HashMap<String, DadosConsulta>(1);
        // A single group keyed by the RODIZIO_ITEM string; getConsultaItens stores its rows under
        // the same key so the two can be matched.
        camposExibicaoItem.put(context.getString(R.string.RODIZIO_ITEM), dadosItem);
        return camposExibicaoItem;
    }

    @Override
    public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String filtro, String envio) throws Exception {
        HashMap<String, ArrayList<DadosConsulta>> consultaItens = new HashMap<String, ArrayList<DadosConsulta>>(1);
        // The same eleven item columns that getCamposExibicaoItem shows, with NUMEPNEU first.
        String colunas[] = {"NUMEPNEU",
                "CODIAVA1",
                "CODIAVA2",
                "SULCO1",
                "SULCO2",
                "SULCO3",
                "SULCO4",
                "SULCO5",
                "SULCO6",
                "CODIREP1",
                "CODIREP2"};

        // Items of one document whose ENVIO differs from the given value, in ID order. If the
        // query throws, the error is passed on to the caller.
        String w_where = FLD_DOCUMENTO + " = ? AND " + DBRomaneioItem.FLD_ENVIO + " <> ?";
        // filtro is the document number, and rows whose ENVIO equals envio are left out.
        String[] w_whereArgs = {filtro, envio};
        ArrayList<DadosConsulta> aconsultaItens = null;
        try {
            aconsultaItens = configuraDadosConsulta(context, colunas, "ROMANEIO_ITEM", w_where, w_whereArgs, "ID");
        } catch (Exception e) {
            throw e;
        }
        consultaItens.put(context.getString(R.string.RODIZIO_ITEM), aconsultaItens);
        return consultaItens;
    }

    /**
     * No validation: both checks accept any input and never throw.
     */
    @Override
    public void consisteFiltro1(Context context, String filtro1)
            throws Exception
    {}

    @Override
    public void consisteFiltro2(Context context, String filtro2)
            throws Exception
    {}
    
    /**************************************************************/
    //MÉTODOS INTERFACE DBCONSULTABT
    /**************************************************************/

    @Override
    public ArrayList<DadosConsulta> getConsultaBT(Context context,
                                                  ArrayList<String[]> arayValores) throws Exception
    {
        // Positions 6 to 17 of each array follow the order of the type 0 record from
        // recuperaRegistroTransmissao, up to VALOR. Position 18 is skipped, and positions 19 to 29
        // hold the item fields. An array with fewer than 30 entries throws
        // ArrayIndexOutOfBoundsException, and entries 0 to 5 are ignored.
        ArrayList<DadosConsulta> visualizarBT = new ArrayList<DadosConsulta>();
        DadosConsulta dadosConsulta;
        int i;
        for (String[] val : arayValores)
        {
            // Starting at 6 skips the six fixed entries that every record begins with.
            i = 6;
            dadosConsulta = new DadosConsulta();
            //COLETOR
            dadosConsulta.put(FLD_COLETOR, val[i++]);
            //DOCUMENTO
            dadosConsulta.put(FLD_DOCUMENTO, val[i++]);
            //CODIUSUA
            dadosConsulta.put(FLD_CODIUSUA, val[i++]);
            //DATAI
            dadosConsulta.put(FLD_DATAI, val[i++]);
            //HORAI
            dadosConsulta.put(FLD_HORAI, val[i++]);
            //CODIPOMA
            dadosConsulta.put(FLD_CODIPOMA, val[i++]);
            //CODIFUNC
            dadosConsulta.put(FLD_CODIFUNC, val[i++]);
            //CODIREFO
            dadosConsulta.put(FLD_CODIREFO, val[i++]);
            //CODIDESE
            dadosConsulta.put(FLD_CODIDESE, val[i++]);
            //CODIBORR
            dadosConsulta.put(FLD_CODIBORR, val[i++]);
            //CODIGARA
            dadosConsulta.put(FLD_CODIGARA, val[i++]);
            //VALOR
            dadosConsulta.put(FLD_VALOR, val[i++]);
            //ITEM
            i++;
            //NUMEPNEU
            dadosConsulta.put("NUMEPNEU", val[i++]);
            //CODIAVA1
            dadosConsulta.put("CODIAVA1", val[i++]);
            //CODIAVA2
            dadosConsulta.put("CODIAVA2", val[i++]);
            //SULCO1
            dadosConsulta.put("SULCO1", val[i++]);
            //SULCO2
            dadosConsulta.put("SULCO2", val[i++]);
            //SULCO3
            dadosConsulta.put("SULCO3", val[i++]);
            //SULCO4
            dadosConsulta.put("SULCO4", val[i++]);
            //SULCO5
            dadosConsulta.put("SULCO5", val[i++]);
            //SULCO6
            dadosConsulta.put("SULCO6", val[i++]);
            //CODIREP1
            dadosConsulta.put("CODIREP1", val[i++]);
            //CODIREP2
            dadosConsulta.put("CODIREP2", val[i++]);
            // One DadosConsulta per array, with the header fields repeated in each.
            visualizarBT.add(dadosConsulta);
        }
        return visualizarBT;
    }

    @Override
    public DadosConsulta getCamposExibicaoBT(Context context)
    {
        // getCamposExibicao builds a new DadosConsulta on each call, so adding NUMEPNEU here
        // leaves the plain listing unchanged.
        DadosConsulta camposExibicao = getCamposExibicao(context);
        camposExibicao.put(context.getString(R.string.PN_PNEU), "NUMEPNEU");
        return camposExibicao;
    }

    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context,
                                                         DadosConsulta dadosConsulta)
    {
        // The same details as the listing, with the tire number added last.
        ArrayList<DadosDetalheConsulta> detalhes = getDetalhes(context, dadosConsulta);
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PNEU) + ": ",dadosConsulta.getDado("NUMEPNEU")));
        return detalhes;
    }

    @Override
    public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context,
                                                              DadosConsulta dadosConsulta)
    {return null;}

    @Override
    public DadosFotoConsulta getDadosFotoConsulta(Context context,
                                                  DadosConsulta dadosConsulta)
    {return null;}
    
    /**************************************************************/
    //MÉTODOS INTERFACE DBCONSULTAGPS
    /**************************************************************/

    @Override
    public List<FichaGPS> getConsultaGPS(Context context,
                                         PersonalizacaoMapa personalizacaoMapa) throws Exception
    {
        // The map filters on DATAI, while the listing filters on DATAF. It uses a local builder
        // and list rather than the inherited whereFilter and whereValues, so it leaves them
        // untouched.
        String[] colunasItem =
                {FLD_DOCUMENTO,
                        FLD_DATAI,
                        FLD_HORAI,
                        FLD_GPS_LATITUDE,
                        FLD_GPS_LONGITUDE};
        String[] labels =
                {context.getString(R.string.PN_DOC_ABREVIADO),
                        context.getString(R.string.PN_DATA),
                        null,
                        null};
        StringBuilder w_where = new StringBuilder();
        List<String> w_whereValues = new ArrayList<String>();
        //DATA
        configuraFiltroData(context, w_where, w_whereValues, FLD_DATAI, personalizacaoMapa.getSelectedFiltroData(),
                personalizacaoMapa.getSelectedDataInic(), personalizacaoMapa.getSelectedDataFina());
        // toArray fills whereArgs in insertion order, matching the ? marks that
        // configuraFiltroData added.
        String[] whereArgs = new String[w_whereValues.size()];
        w_whereValues.toArray(whereArgs);
        String[] colunaCronologica = {FLD_DATAI, FLD_HORAI};
        // Markers are ordered chronologically by DATAI and then HORAI, titled with the ROMANEIO
        // string and drawn with C_MARKER_ROSE.
        return configuraFichasGPS(context.getString(R.string.ROMANEIO), colunasItem, DB_ROMANEIO,
                w_where.toString(), whereArgs, FLD_DOCUMENTO, labels, FLD_DOCUMENTO, colunaCronologica, null, null, FichaGPS.C_MARKER_ROSE);
    }

}
