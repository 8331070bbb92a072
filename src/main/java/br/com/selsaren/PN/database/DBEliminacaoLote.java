/*
 * Stores and serves batch elimination headers in the ELIMINACAO_LOTE table, whose item rows live
 * in ELIMINACAO_LOTE_ITEM, building on DBTab's generic table access. A capture screen calls
 * novaFicha to stamp the start time, then getContentValues turns the filled-in screen fields and a
 * GPS fix into a header row, keeping the last saved start in static fields shared by all
 * instances. The query methods feed generic listing, detail, item, photo and map screens with
 * column layouts and with rows whose codes are joined to lookup-table descriptions.
 * recuperaEstruturaFichaTransmissao walks every header, asks the item table for the document
 * numbers to send for a send type, and packs one value vector per item.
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
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.TabAgente;
import br.com.selsaren.PN.table.TabComprador;
import br.com.selsaren.PN.table.TabEliminador;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabGarantia;
import br.com.selsaren.PN.table.TabMotivoElimina;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabResponsavel;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsultaComItens;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.camera.TelaFotoUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Besides table access it implements the consultation interface, and many of those overrides
 * return null, zero or false where this table offers no such feature.
 */
public class DBEliminacaoLote extends DBTab implements DBConsultaComItens {

    // <editor-fold defaultstate="collapsed" desc="/* Constantes */">
    public static final String DB_ELIMINACAO_LOTE = "ELIMINACAO_LOTE";

    /**
     * Primary key; with SQLite AUTOINCREMENT a number is not handed out again after its row is
     * deleted, and the same column name links each item row in ELIMINACAO_LOTE_ITEM to its header.
     */
    public static final String FLD_DOCUMENTO = "DOCUMENTO";

    public static final String FLD_COLETOR = "COLETOR";

    /**
     * Start date and time, held as text; DATAI is the age column for eliminarRegistrosAntigos and
     * the date the map filter uses, while the listing in getConsulta filters on DATAF instead.
     */
    public static final String FLD_DATAI = "DATAI";
    public static final String FLD_HORAI = "HORAI";
    /**
     * End date and time; getContentValues copies the start into them when its comparison of now
     * against the start returns 2.
     */
    public static final String FLD_DATAF = "DATAF";
    public static final String FLD_HORAF = "HORAF";

    /**
     * CODIUSUA comes from the logged-in user and CODITILO is fixed at 3 on save; the six codes
     * from CODIFUNC on are filled from screen fields 5200 to 5205 through configuraValorAtributo.
     */
    public static final String FLD_CODIUSUA = "CODIUSUA";
    public static final String FLD_CODITILO = "CODITILO";
    public static final String FLD_CODIFUNC = "CODIFUNC";
    public static final String FLD_CODIPOMA = "CODIPOMA";
    public static final String FLD_CODIRESP = "CODIRESP";
    public static final String FLD_CODIELIM = "CODIELIM";
    public static final String FLD_CODICOMP = "CODICOMP";
    public static final String FLD_CODIGARA = "CODIGARA";

    /**
     * Default column set used by the one-argument constructor; it ends with the GPS columns
     * inherited from DBTab, which the table script adds through DEFINICAO_COLUNAS_GPS.
     */
    public static final String[] COLUNAS = {
            FLD_DOCUMENTO, FLD_COLETOR, FLD_DATAI, FLD_HORAI, FLD_DATAF, FLD_HORAF, FLD_CODIUSUA, FLD_CODITILO, FLD_CODIFUNC, FLD_CODIPOMA,
            FLD_CODIRESP, FLD_CODIELIM, FLD_CODICOMP, FLD_CODIGARA,
            FLD_GPS_DATA, FLD_GPS_HORA, FLD_GPS_PRECISAO, FLD_GPS_PROVEDOR, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};

    /**
     * SQLite accepts declared types such as VARCHAR2(10) and INTEGER(5) but only derives column
     * affinity from them, so the sizes are not enforced; dates and times are stored as text.
     */
    public static final String SCRIPT_DB_ELIMINACAO_LOTE =
            "CREATE TABLE IF NOT EXISTS " + DB_ELIMINACAO_LOTE + " ( " +
                    FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    FLD_COLETOR + " INTEGER(5),   " +

                    FLD_DATAI + " VARCHAR2(10), " +
                    FLD_HORAI + " VARCHAR2(10), " +
                    FLD_DATAF + " VARCHAR2(10), " +
                    FLD_HORAF + " VARCHAR2(10), " +

                    FLD_CODIUSUA + " INTEGER(10),  " +
                    FLD_CODITILO + " INTEGER(5),   " +
                    FLD_CODIFUNC + " INTEGER(10),  " +
                    FLD_CODIPOMA + " INTEGER(5),   " +
                    FLD_CODIRESP + " INTEGER(5),   " +
                    FLD_CODIELIM + " INTEGER(5),   " +
                    FLD_CODICOMP + " INTEGER(5),   " +
                    FLD_CODIGARA + " INTEGER(5),   " +
                    DEFINICAO_COLUNAS_GPS + " ); ";
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="/* Construtores */">
    protected DBEliminacaoLote(DBConnection dbConnection, String table, String[] columns) {
        // Every other constructor funnels here; table name and column list decide what the
        // inherited DBTab operations read and write.
        super(dbConnection, table, columns);
    }

    public DBEliminacaoLote(DBConnection dbConnection, String[] columns) {
        this(dbConnection, DB_ELIMINACAO_LOTE, columns);
    }

    public DBEliminacaoLote(DBConnection dbConnection) {
        this(dbConnection, COLUNAS);
    }

    /**
     * Uses the connection from DBConnection.getInstance with the DBSqlDDL_PN schema, the same call
     * made in eliminarRegistrosAntigos and limparDataBase.
     */
    public DBEliminacaoLote() {
        this(DBConnection.getInstance((new DBSqlDDL_PN())));
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="/* Eventos */">
    public @Override void eliminarRegistrosAntigos(int maxDias) throws Exception {
        // Removes headers older than maxDias together with their items: the parent-child helper
        // gets this table, a fresh item table, DOCUMENTO as the linking key and DATAI as the date
        // that measures age.
        DBConnection connection = DBConnection.getInstance((new DBSqlDDL_PN()));
        eliminarRegistrosAntigosPaiFilho(maxDias, connection, this, new DBEliminacaoLoteItem(), FLD_DOCUMENTO, FLD_DATAI);
    }

    public @Override void limparDataBase(Context context) throws Exception {
        // The item table is passed along so the helper handles it together with this header table.
        DBConnection connection = DBConnection.getInstance((new DBSqlDDL_PN()));
        DBTab dbTabItem[] = {new DBEliminacaoLoteItem(connection)};
        limparDataBase(context, connection, this, dbTabItem);
    }
    // </editor-fold>

    /******************************************/
    /***** Implementação DBConsultaComItens *****/
    /******************************************/
    // <editor-fold defaultstate="collapsed" desc="/* Implementação DBConsultaComItens */">
    private static String data_ultima_gravacao = DataHora.getDataAtual();
    private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);

    /**
     * Lookup tables for customizaDadosConsulta, created on first need and reused for later rows on
     * the same instance.
     */
    private TabFuncionario tabFunc;
    private TabPonto tabPoma;
    private TabAgente tabAgen;
    private TabMotivoElimina tabMoel;

    /**
     * This id-based variant yields null; rows for this table are built by the overload taking
     * Context, FieldsFicha and Location further down.
     */
    public @Override ContentValues getContentValues(long idDoc, Hashtable<String, String> camposAdicionais) {
        return null;
    }

    /**
     * Formats five columns itself, stores the value in valores and returns true; for any other
     * column it returns false and leaves valores untouched. Code columns become "code -
     * description", e.g. CODIPOMA "12" turns into "12 - " followed by TabPonto's description for
     * "12". ACEITACAO shows the localized No for "0" and Yes for anything else, so "1" and "2"
     * both read Yes.
     */
    public @Override boolean customizaDadosConsulta(Context context, DadosConsulta valores, String nomeCampo, String valorCampo) {
        if (nomeCampo.equalsIgnoreCase(FLD_CODIPOMA) || nomeCampo.equalsIgnoreCase(FLD_CODIFUNC) ||
                nomeCampo.equalsIgnoreCase("ACEITACAO") ||
                nomeCampo.equalsIgnoreCase("CODIMOEL") ||
                nomeCampo.equalsIgnoreCase("CODIAGEN")) {
            // Null or blank values are stored as an empty string with no lookup, so no table is
            // created for them.
            if ((valorCampo == null) || valorCampo.trim().isEmpty())
                valorCampo = "";
            else if (nomeCampo.equalsIgnoreCase(FLD_CODIPOMA)) {
                if (tabPoma == null)
                    tabPoma = new TabPonto();
                valorCampo += " - " + tabPoma.getDescricao(valorCampo);

            } else if (nomeCampo.equalsIgnoreCase(FLD_CODIFUNC)) {
                if (tabFunc == null)
                    tabFunc = new TabFuncionario();
                valorCampo += " - " + tabFunc.getDescricao(valorCampo);

            } else if (nomeCampo.equalsIgnoreCase("CODIMOEL")) {
                if (tabMoel == null)
                    tabMoel = new TabMotivoElimina();
                valorCampo += " - " + tabMoel.getDescricao(valorCampo);

            } else if (nomeCampo.equalsIgnoreCase("CODIAGEN")) {
                if (tabAgen == null)
                    tabAgen = new TabAgente();
                valorCampo += " - " + tabAgen.getDescricao(valorCampo);

            } else
                valorCampo = (valorCampo.equalsIgnoreCase("0")) ? context.getString(R.string.G_BTN_NAO) : context.getString(R.string.G_BTN_SIM);

            valores.put(nomeCampo, valorCampo);
            return true;
        }
        return false;
    }

    /**
     * No legend is provided for this listing.
     */
    public @Override String getLegenda(Context context) {
        return null;
    }

    /**
     * List card layout: each resource label maps to the column that fills it. The entries keyed
     * QUEBRA_LINHA_1 and QUEBRA_LINHA_2 carry no column and sit between the document and start
     * date pair, CODIPOMA and CODIFUNC.
     */
    public @Override DadosConsulta getCamposExibicao(Context context) {
        DadosConsulta cols = new DadosConsulta();

        cols.put(context.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
        cols.put(context.getString(R.string.PN_DATA), FLD_DATAI);
        cols.put("QUEBRA_LINHA_1", "");
        cols.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
        cols.put("QUEBRA_LINHA_2", "");
        cols.put(context.getString(R.string.PN_FUNCIONARIO), FLD_CODIFUNC);

        return cols;
    }

    /**
     * Sort choices offered: document number, point code and employee code.
     */
    public @Override DadosConsulta getCamposOrdenacao(Context context) {
        DadosConsulta cols = new DadosConsulta();

        cols.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
        cols.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
        cols.put(context.getString(R.string.PN_FUNCIONARIO), FLD_CODIFUNC);

        return cols;
    }

    /**
     * Unpacks the selected filters and delegates to the full overload below.
     */
    public @Override ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados fsAux) throws Exception {
        return getConsulta(context, fsAux.tipoData, fsAux.dataInicial, fsAux.dataFinal, fsAux.situacao, fsAux.ordenacao,
                fsAux.filtro1, fsAux.filtro2);
    }

    /**
     * Builds the WHERE text in the inherited whereFilter and whereValues fields, reset on every
     * call so clauses from an earlier query do not carry over, then passes it with the bound
     * values and ordering to configuraDadosConsulta over all header columns.
     */
    public @Override ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial,
                                                          String dataFinal, String filtroSituacao, String ordenacao,
                                                          String valorFiltro1, String valorFiltro2) throws Exception {

        String[] colunas = {DB_ELIMINACAO_LOTE + ".*"};
        whereFilter = new StringBuffer();
        whereValues = new ArrayList<String>();

        // The chosen date range is applied to the end date DATAF.
        configuraFiltroData(context, FLD_DATAF, tipoData, dataInicial, dataFinal);
        // getFieldNameFiltro1 and getFieldNameFiltro2 return null in this class, so both tests
        // short-circuit and the filter values are never read, even when null.
        if ((getFieldNameFiltro1() != null) && !valorFiltro1.isEmpty()) {
            whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
            whereValues.add(valorFiltro1);
        }
        if ((getFieldNameFiltro2() != null) && !valorFiltro2.isEmpty()) {
            whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
            whereValues.add(valorFiltro2);
        }

        // Lists only headers that own at least one item row with DOCUMENTO > 0.
        // configuraFiltroStatusEnvio is called between the opening and the closing parenthesis, so
        // whatever it appends for the item ENVIO column falls inside the subquery and a header
        // shows when any of its items matches the chosen status.
        whereFilter.append(" AND ")
                .append(DB_ELIMINACAO_LOTE).append(".").append(FLD_DOCUMENTO).append(" IN (")
                .append("SELECT ").append("ELIMINACAO_LOTE_ITEM").append(".").append(FLD_DOCUMENTO)
                .append("  FROM ").append("ELIMINACAO_LOTE_ITEM")
                .append(" WHERE ").append("ELIMINACAO_LOTE_ITEM").append(".").append(FLD_DOCUMENTO).append(" > 0 ");
        configuraFiltroStatusEnvio(context, DBEliminacaoLoteItem.FLD_ENVIO, filtroSituacao);
        whereFilter.append(")");


        // Copies the bound values in insertion order, which has to match the order of the ?
        // placeholders in whereFilter.
        String[] valuesWhere = new String[whereValues.size()];
        for (int i = 0; i < whereValues.size(); i++) {
            valuesWhere[i] = (String) whereValues.get(i);
        }

        return configuraDadosConsulta(context, colunas, DB_ELIMINACAO_LOTE, whereFilter.toString(), valuesWhere, ordenacao);
    }

    public @Override
    ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta valores) {
        // Detail lines in display order. The end line appears only when both DATAF and HORAF are
        // non-blank, and the last four lines show "code - description" using a new lookup table on
        // each call.
        ArrayList<DadosDetalheConsulta> ret = new ArrayList<DadosDetalheConsulta>();

        ret.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO) + ": ", valores.getDado(FLD_DOCUMENTO)));
        ret.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_I) + ": ", valores.getDado(FLD_DATAI) + " - " + valores.getDado(FLD_HORAI)));
        if ((valores.getDado(FLD_DATAF) != null) && !valores.getDado(FLD_DATAF).trim().isEmpty()
                && (valores.getDado(FLD_HORAF) != null) && !valores.getDado(FLD_HORAF).trim().isEmpty())
            ret.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_F) + ": ", valores.getDado(FLD_DATAF) + " - " + valores.getDado(FLD_HORAF)));

        ret.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PONTO) + ": ", valores.getDado(FLD_CODIPOMA)));
        ret.add(DadosDetalheConsulta.add(context.getString(R.string.PN_FUNCIONARIO) + ": ", valores.getDado(FLD_CODIFUNC)));

        TabResponsavel tabResp = new TabResponsavel();
        ret.add(DadosDetalheConsulta.add(context.getString(R.string.PN_RESPONSAVEL) + ": ", valores.getDado(FLD_CODIRESP) + " - " + tabResp.getDescricao(valores.getDado(FLD_CODIRESP))));
        TabEliminador tabElim = new TabEliminador();
        ret.add(DadosDetalheConsulta.add(context.getString(R.string.PN_ELIMINADOR) + ": ", valores.getDado(FLD_CODIELIM) + " - " + tabElim.getDescricao(valores.getDado(FLD_CODIELIM))));
        TabComprador tabComp = new TabComprador();
        ret.add(DadosDetalheConsulta.add(context.getString(R.string.PN_COMPRADOR) + ": ", valores.getDado(FLD_CODICOMP) + " - " + tabComp.getDescricao(valores.getDado(FLD_CODICOMP))));
        TabGarantia tabGara = new TabGarantia();
        ret.add(DadosDetalheConsulta.add(context.getString(R.string.PN_GARANTIA) + ": ", valores.getDado(FLD_CODIGARA) + " - " + tabGara.getDescricao(valores.getDado(FLD_CODIGARA))));

        return ret;
    }

    // <editor-fold defaultstate="collapsed" desc="/* Recupera Documento, Ao Toque */">
    public @Override String getDocumento(DadosConsulta values) {
        return values.getDado(FLD_DOCUMENTO);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="/* Atributos Item (BEGIN) */">
    public @Override
    HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
        // Item card layout. The six SULCO columns come in two groups of three, each preceded by a
        // putLabelAux entry, the second with a single space as its text. The result holds one
        // entry under the ELIMINACAO_LOTE_ITEM string, the same key getConsultaItens uses, so
        // layout and rows pair up by that name.
        DadosConsulta cols = new DadosConsulta();

        cols.put(context.getString(R.string.PN_PNEU), "NUMEPNEU");
        cols.put(context.getString(R.string.PN_ACEITACAO), "ACEITACAO");
        cols.put("QUEBRA_LINHA_1", "");

        cols.putLabelAux("LABEL_AUX_1", context.getString(R.string.PN_SULCOS_));
        cols.put("1\u00ba", "SULCO", 2);
        cols.put("2\u00ba", "SULCO2", 2);
        cols.put("3\u00ba", "SULCO3", 2);
        cols.put("QUEBRA_LINHA_2", "");
        cols.putLabelAux("LABEL_AUX_2", " ");
        cols.put("4\u00ba", "SULCO4", 2);
        cols.put("5\u00ba", "SULCO5", 2);
        cols.put("6\u00ba", "SULCO6", 2);
        cols.put("QUEBRA_LINHA_3", "");

        cols.put(context.getString(R.string.PN_MOTIVO_ELIMINA), "CODIMOEL");
        cols.put("QUEBRA_LINHA_4", "");
        cols.put(context.getString(R.string.PN_AGENTE), "CODIAGEN");
        cols.put("QUEBRA_LINHA_5", "");

        cols.put(context.getString(R.string.PN_RESSARCIDA), "RESSARCIDA", 2);
        cols.put(context.getString(R.string.PN_VALOR), "VALOR", 2);
        cols.put("QUEBRA_LINHA_6", "");
        cols.put(context.getString(R.string.PN_OBS), "OBS");

        HashMap<String, DadosConsulta> ret = new HashMap<String, DadosConsulta>();
        ret.put(context.getString(R.string.ELIMINACAO_LOTE_ITEM), cols);
        return ret;
    }

    public @Override
    HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String documento, String statusNaoEditavel) throws Exception {
        // Reads the items of one header ordered by ID, leaving out those whose ENVIO equals
        // statusNaoEditavel; DOCUMENTO and ID are among the fetched columns, the two values
        // getDadosFotoConsultaItem parses.
        HashMap<String, ArrayList<DadosConsulta>> map = new HashMap<String, ArrayList<DadosConsulta>>();

        String[] colunas = {"NUMEPNEU", "CODIMOEL", "CODIAGEN",
                "SULCO", "SULCO2", "SULCO3",
                "SULCO4", "SULCO5", "SULCO6",
                "ACEITACAO", "RESSARCIDA", "VALOR",
                "OBS", "DOCUMENTO", "ID"};
        // Example: documento "12" and statusNaoEditavel "2" bind as DOCUMENTO = '12' and ENVIO <>
        // '2'.
        String where = "DOCUMENTO" + " = ? AND " + DBEliminacaoLoteItem.FLD_ENVIO + " <> ?";
        String[] whereValues = {documento, statusNaoEditavel};
        ArrayList<DadosConsulta> listaM = null;
        // Any query failure is passed on to the caller.
        try {
            listaM = configuraDadosConsulta(context, colunas, "ELIMINACAO_LOTE_ITEM", where, whereValues, "ID");
        } catch (Exception ex) {
            throw ex;
        }
        map.put(context.getString(R.string.ELIMINACAO_LOTE_ITEM), listaM);

        return map;
    }
    // </editor-fold>

    public @Override DadosConsulta getCamposExibicaoBT(Context context) {
        // The BT listing reuses the regular list columns.
        return getCamposExibicao(context);
    }

    /**
     * No BT rows are produced; this returns null, as does getDetalhesBT below.
     */
    public @Override ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> chavesOs) throws Exception {
        return null;
    }

    public @Override ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta valores) {
        return null;
    }


    // <editor-fold defaultstate="collapsed" desc="/* GPS, ao Toque (BEGIN) */">
    public @Override List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa pm) throws Exception {
        // Map markers: selects document, start date and time and the coordinates, limits DATAI to
        // the range picked in the map settings, and orders by start date then time; each row
        // becomes a blue-marker FichaGPS titled with the ELIMINACAO_LOTE string.
        String colunas[] = {
                FLD_DOCUMENTO,
                FLD_DATAI,
                FLD_HORAI,
                FLD_GPS_LATITUDE,
                FLD_GPS_LONGITUDE};

        String cols_tit[] = {
                context.getString(R.string.PN_DOC_ABREVIADO),
                context.getString(R.string.PN_DATA),
                null,
                null};

        StringBuilder where = new StringBuilder();
        List<String> whereValues = new ArrayList<String>();

        configuraFiltroData(context, where, whereValues, FLD_DATAI, pm.getSelectedFiltroData(), pm.getSelectedDataInic(), pm.getSelectedDataFina());

        // toArray fills the preallocated array in place because it has exactly the list's size.
        String argumentos[] = new String[whereValues.size()];
        whereValues.toArray(argumentos);

        String orderBy[] = {FLD_DATAI, FLD_HORAI};
        List<FichaGPS> lst = configuraFichasGPS(context.getString(R.string.ELIMINACAO_LOTE), colunas, DB_ELIMINACAO_LOTE, where.toString(),
                argumentos, FLD_DOCUMENTO, cols_tit, FLD_DOCUMENTO, orderBy, null, null, FichaGPS.C_MARKER_BLUE);

        return lst;
    }
    // </editor-fold>

    /************************************/
    /***** Implementação Transmissão *****/
    /***********************************/
    // <editor-fold defaultstate="collapsed" desc="/* Implementação Transmissão */">
    public @Override EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoEnvio) {
        // Returns null when the header table is empty or the item table reports no documents for
        // tipoEnvio; otherwise one vector per pending item under record type "11", keyed by the
        // item's 5250 value. Headers are walked in DOCUMENTO order and skipped unless their number
        // is in the pending list, compared as text, so "12" matches only an entry spelled exactly
        // "12". The finally block closes the cursor even when building a record throws.
        EstruturaFichaTransmissao ret = null;
        DBConfiguracao configuracao;
        Iterator<HashMap<String, String>> itens;

        Cursor cursor = consultar(null, null, FLD_DOCUMENTO);
        try {
            if (cursor.moveToFirst()) {
                DBEliminacaoLoteItem dbELItem = new DBEliminacaoLoteItem();
                ArrayList<String> documento = dbELItem.recuperaDocumentoEnvio(tipoEnvio);
                if ((documento != null) && !documento.isEmpty()) {
                    String numDoc;
                    ret = new EstruturaFichaTransmissao();

                    DBFoto dbFoto = new DBFoto(new ConfiguracaoOnlinePN());

                    do {
                        numDoc = cursor.getString(cursor.getColumnIndex(FLD_DOCUMENTO));
                        if (!documento.isEmpty() && documento.contains(numDoc)) {
                            ArrayList<HashMap<String, String>> listaElimItens = dbELItem.recuperaItens(tipoEnvio, numDoc);
                            // A fresh DBConfiguracao per matched header supplies the collector
                            // number and IMEI placed in each of its items' vectors.
                            configuracao = new DBConfiguracao(new DBSqlDDL_PN());
                            itens = listaElimItens.iterator();
                            HashMap<String, String> registro;
                            String seq;
                            Vector<Object> valores;
                            while (itens.hasNext()) {
                                registro = itens.next();
                                // Item maps are keyed by numeric ids written as text; 5250 gives
                                // the key passed to addRegistro and 5206 the item number that send
                                // types 0, 1 and 2 place in the vector.
                                seq = registro.get(String.valueOf(5250));
                                String numPnItem = registro.get(String.valueOf(5206));
                                String campo5207 = null, campo5208 = null, campo5209 = null, campo5210 = null, campo5211 = null,
                                        campo5212 = null, campo5213 = null, campo5214 = null, campo5215 = null, campo5216 = null,
                                        campo5217 = null, campo5218 = null;

                                String foto1Item = null, foto2Item = null, foto3Item = null, foto4Item = null;

                                // Item fields and photo keys are read only for send type 0, the
                                // only branch that places them in the vector; for other types they
                                // stay null.
                                if (tipoEnvio == 0) {
                                    campo5208 = registro.get(String.valueOf(5208));
                                    campo5214 = registro.get(String.valueOf(5214));
                                    campo5215 = registro.get(String.valueOf(5215));
                                    campo5216 = registro.get(String.valueOf(5216));
                                    campo5217 = registro.get(String.valueOf(5217));
                                    campo5218 = registro.get(String.valueOf(5218));
                                    campo5209 = registro.get(String.valueOf(5209));
                                    campo5210 = registro.get(String.valueOf(5210));
                                    campo5211 = registro.get(String.valueOf(5211));
                                    campo5207 = registro.get(String.valueOf(5207));
                                    campo5212 = registro.get(String.valueOf(5212));

                                    // 5213 becomes an empty string rather than null, so it
                                    // survives the null pass below as "" while the other absent
                                    // item fields turn into "0".
                                    campo5213 = (registro.get(String.valueOf(5213)) == null) ? "" :
                                            registro.get(String.valueOf(5213));

                                    foto1Item = registro.get(String.valueOf(5251));
                                    foto2Item = registro.get(String.valueOf(5252));
                                    foto3Item = registro.get(String.valueOf(5253));
                                    foto4Item = registro.get(String.valueOf(5254));
                                }

                                // Every vector opens with the same six values: 1, 5, 11, collector
                                // number, IMEI and app version. Type 4 then adds only the header's
                                // collector; types 1 and 2 add collector, document, start date and
                                // time, item number and the version again; type 0 adds the full
                                // header, item, photo and GPS set. Any other type adds nothing
                                // after the six before the trailing "1".
                                valores = new Vector<Object>();
                                valores.addElement(1);
                                valores.addElement(5);
                                valores.addElement(11);
                                valores.addElement(configuracao.getNumeroColetor());
                                valores.addElement(configuracao.getIMEI());
                                valores.addElement(Versao.getVersao());

                                if (tipoEnvio == 4) {
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
                                } else if ((tipoEnvio == 1) || (tipoEnvio == 2)) {
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
                                    valores.addElement(numDoc);
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATAI)));
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORAI)));
                                    valores.addElement(numPnItem);
                                    valores.addElement(Versao.getVersao());

                                } else if (tipoEnvio == 0) {
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
                                    valores.addElement(numDoc);
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIUSUA)));
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATAI)));
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORAI)));
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODITILO)));
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIPOMA)));
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIFUNC)));
                                    valores.addElement(numPnItem);
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIGARA)));
                                    valores.addElement(campo5211);
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIRESP)));
                                    valores.addElement(campo5209);
                                    valores.addElement(campo5210);
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIELIM)));
                                    valores.addElement(campo5208);
                                    valores.addElement(campo5207);
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODICOMP)));
                                    valores.addElement(campo5212);
                                    valores.addElement(campo5213);
                                    valores.addElement(campo5214);
                                    valores.addElement(campo5215);
                                    valores.addElement(campo5216);
                                    valores.addElement(campo5217);
                                    valores.addElement(campo5218);

                                    // Each of the four photo keys is handed to TelaFotoUtil
                                    // together with the vector, so the helper can append that
                                    // photo's data to it.
                                    TelaFotoUtil.recuperaRegistroFotoTransmissao(dbFoto, valores, foto1Item);
                                    TelaFotoUtil.recuperaRegistroFotoTransmissao(dbFoto, valores, foto2Item);
                                    TelaFotoUtil.recuperaRegistroFotoTransmissao(dbFoto, valores, foto3Item);
                                    TelaFotoUtil.recuperaRegistroFotoTransmissao(dbFoto, valores, foto4Item);

                                    valores.addElement(Versao.getVersao());
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_DATA)));
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_HORA)));
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LATITUDE)));
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LONGITUDE)));
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PROVEDOR)));
                                    valores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PRECISAO)));
                                }

                                // Ajusta os elementos que tiverem 'null' para o valor '0'
                                valores.addElement("1");
                                // Example: [1, 5, 11, "3", null, "v"] plus the trailing "1"
                                // becomes [1, 5, 11, "3", "0", "v", "1"]; indexOf finds the
                                // leftmost null and each pass replaces it, so the loop ends once
                                // none remain.
                                int posNulo;
                                while ((posNulo = valores.indexOf(null)) > -1) {
                                    valores.setElementAt("0", posNulo);
                                }

                                // The record type "11" is the same number getDadosFotoConsultaItem
                                // passes as its first argument.
                                ret.addRegistro(String.valueOf(11), seq, valores);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }

        } finally {
            cursor.close();
        }

        return ret;
    }

    public @Override
    RegistroTransmissao recuperaRegistroTransmissao(int tipoEnvio, Cursor cursor) {
        return null;
    }
    // </editor-fold>

    /****************************************/
    /***** Implementação DBConsultaFoto *****/
    /**************************************/
    // <editor-fold defaultstate="collapsed" desc="/* Implementação DBConsultaFoto */">
    public @Override
    DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta valores) {
        return null;
    }

    public @Override
    DadosFotoConsulta getDadosFotoConsultaItem(Context context, DadosConsulta valores) {
        // Builds the photo query for one item from the row's DOCUMENTO and ID with 11 and the
        // MEDICAO title; Integer.parseInt throws NumberFormatException if either value is null or
        // not numeric.
        return new DadosFotoConsulta(
                11,
                Integer.parseInt(valores.getDado(FLD_DOCUMENTO)),
                Integer.parseInt(valores.getDado("ID")),
                context.getString(R.string.MEDICAO),
                new ConfiguracaoOnlinePN());
    }


    public @Override
    String getTitleFiltro1(Context context) {
        return null;
    }

    /**
     * Consultation version reported to the generic screens.
     */
    public @Override int getVersaoConsulta() {
        return 3;
    }

    public @Override String getTitleFiltro2(Context context) {
        return null;
    }

    public @Override int getFieldIDFiltro1() {
        return 0;
    }

    public @Override int getFieldIDFiltro2() {
        return 0;
    }

    public @Override String getFieldNameFiltro1() {
        return null;
    }

    public @Override String getFieldNameFiltro2() {
        return null;
    }

    public @Override String getDescricaoFiltro1(String id) {
        return null;
    }

    public @Override String getDescricaoFiltro2(String id) {
        return null;
    }

    /**
     * Nothing to validate, since no filter is offered.
     */
    public @Override void consisteFiltro1(Context context, String value) throws Exception {
    }

    public @Override void consisteFiltro2(Context context, String value) throws Exception {
    }

    public @Override Impressao getImpressao(DadosConsulta valores) {
        return null;
    }

    public @Override int getLayoutCabecalho() {
        return 0;
    }

    public @Override int getMenuConsulta() {
        // Header list uses the menu for listings with items, while the item list uses the item
        // photo menu backed by getDadosFotoConsultaItem.
        return R.menu.menu_consulta_itens;
    }

    public @Override int getMenuConsultaItem() {
        return R.menu.menu_consulta_item_foto;
    }

    public @Override boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int itemId) {
        // Returns false, so the selected menu item is not handled here.
        return false;
    }

    public @Override View getViewItemPersonalizada(Context context, DadosConsulta valores) {
        return null;
    }
    // </editor-fold>

    /*************************************************/
    /***** Implementação DBConsultaAssinatura *****/
    /*******************************************/
    // <editor-fold defaultstate="collapsed" desc="/* Implementação DBConsultaAssinatura */">
    public @Override
    DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta valores) {
        // No signature support for this table.
        return null;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="/* Atributos configuráveis por Filtro/Ordenação (BEGIN) */">
    public static void novaFicha() {
        // Stamps the current date and time as the start of a new record; getContentValues reads
        // these static fields, which stay null until this runs once.
        DBEliminacaoLote.dataInicial = DataHora.getDataAtual();
        DBEliminacaoLote.horaInicial = DataHora.getHoraAtual(false);
    }

    public static String dataInicial;
    public static String horaInicial;

    /**
     * @see Global#consisteDataHoraGravacaoFicha(String, String, String, String)
     */
    public @Override ContentValues getContentValues(Context context, FieldsFicha fichaTela, Location gps) {
        // When Global.consisteDataHoraGravacaoFicha rejects the start against the last saved
        // start, the start becomes that saved moment plus one minute, e.g. a last save at 10:05
        // gives a start of 10:06 on the same date.
        if (!Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao)) {
            DataHora dh = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
            dataInicial = dh.data;
            horaInicial = dh.hora;
        }

        // The end is the current moment; when comparaDataHora returns 2 for now against the start,
        // the end takes the start's values, so DATAF and HORAF equal DATAI and HORAI.
        String dataFinal = DataHora.getDataAtual();
        String horaFinal = DataHora.getHoraAtual(false);
        if (DataHora.comparaDataHora(dataFinal, horaFinal, dataInicial, horaInicial) == 2) {
            dataFinal = dataInicial;
            horaFinal = horaInicial;
        }

        ContentValues content = new ContentValues();
        // Collector number from the configuration table, the same source transmission uses for the
        // collector in each vector.
        content.put(FLD_COLETOR, new DBConfiguracao(new DBSqlDDL_PN()).getNumeroColetor());

        content.put(DBEliminacaoLote.FLD_DATAI, dataInicial);
        content.put(DBEliminacaoLote.FLD_HORAI, horaInicial);
        content.put(DBEliminacaoLote.FLD_DATAF, dataFinal);
        content.put(DBEliminacaoLote.FLD_HORAF, horaFinal);

        content.put(DBEliminacaoLote.FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);
        content.put(DBEliminacaoLote.FLD_CODITILO, Integer.valueOf(3));

        // Reads fields from screens 1 through 5 in turn; configuraValorAtributo writes only ids
        // 5200 to 5205, so other fields on these screens add nothing to the header row.
        ArrayList<Field> campos = fichaTela.getFieldsTela(1);
        for (int i = 0; i < campos.size(); i++)
            configuraValorAtributo(content, campos.get(i));

        campos = fichaTela.getFieldsTela(2);
        for (int i = 0; i < campos.size(); i++)
            configuraValorAtributo(content, campos.get(i));

        campos = fichaTela.getFieldsTela(3);
        for (int i = 0; i < campos.size(); i++)
            configuraValorAtributo(content, campos.get(i));

        campos = fichaTela.getFieldsTela(4);
        for (int i = 0; i < campos.size(); i++)
            configuraValorAtributo(content, campos.get(i));

        campos = fichaTela.getFieldsTela(5);
        for (int i = 0; i < campos.size(); i++)
            configuraValorAtributo(content, campos.get(i));

        // Adds the GPS columns from the given fix through the inherited helper.
        configureGPSContentValue(content, gps);

        // Only the start is remembered, so the next build's start is checked against this one.
        DBEliminacaoLote.data_ultima_gravacao = dataInicial; // Data Final e Hora Final não influenciam a próxima gravação
        DBEliminacaoLote.hora_ultima_gravacao = horaInicial;
        return content;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="/* Atributos Campos Dinâmicos (BEGIN) */">
    private void configuraValorAtributo(ContentValues contentValues, Field campo) {
        // Maps screen object ids to header columns: 5200 CODIFUNC, 5201 CODIPOMA, 5202 CODIRESP,
        // 5203 CODIELIM, 5204 CODICOMP, 5205 CODIGARA; any other id matches no case and is
        // ignored.
        switch (campo.getIdObjeto()) {
            case 5200:
                configureContentValue(contentValues, FLD_CODIFUNC, campo.getValorCampo());
                break;
            case 5201:
                configureContentValue(contentValues, FLD_CODIPOMA, campo.getValorCampo());
                break;
            case 5202:
                configureContentValue(contentValues, FLD_CODIRESP, campo.getValorCampo());
                break;
            case 5203:
                configureContentValue(contentValues, FLD_CODIELIM, campo.getValorCampo());
                break;
            case 5204:
                configureContentValue(contentValues, FLD_CODICOMP, campo.getValorCampo());
                break;
            case 5205:
                configureContentValue(contentValues, FLD_CODIGARA, campo.getValorCampo());
                break;
        }
    }
    // </editor-fold>

    /*****************************/
    /***** Implementação CRUD ****/
    /***************************/
    // <editor-fold defaultstate="collapsed" desc="/* Implementação CRUD */">
    private DBEliminacaoLote(Parcel in) {
        // Restores state through DBTab's Parcel constructor; it is reached through CREATOR.
        super(in);
    }

    /**
     * createFromParcel rebuilds the table object from the parcel through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public DBEliminacaoLote createFromParcel(Parcel in) {
            return new DBEliminacaoLote(in);
        }

        // Allocates the typed array the Parcelable contract asks for, with empty slots.
        public DBEliminacaoLote[] newArray(int size) {
            return new DBEliminacaoLote[size];
        }
    };
    // </editor-fold>

}
