/*
 * Stores mechanic work shifts in the TURNO_MECANICO table and exposes them to the generic
 * consultation screens through the DBConsulta hooks. A new row is built from a shift code and a
 * mechanic code. configuraTurno then copies that shift's start, end, advance and delay date-hours
 * from TabTurno. Later calls keyed by SEQUENCIAL (nextSeqItemMec, reiniciaSeqItem,
 * atualizaDataHoraServico) update the per-shift item counter and the service time. Open-shift
 * lookups check whether the current device time lies between the advance and delay date-hours,
 * rearranging the stored dd/MM/yyyy text in SQL so SQLite's STRFTIME can read it. Deleting a
 * shift, from the consultation menu or the open-shift screen, is allowed only when it has no
 * appointments, and old-record cleanup skips shifts that still have unsent mechanic items.
 */
package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.gui.ListaMecanicoTurnoAberto;
import br.com.selsaren.PN.gui.TelaImportaTurno;
import br.com.selsaren.PN.model.DadosTurno;
import br.com.selsaren.PN.model.InfoTurnoMecanico;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabTurno;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.consulta.DadosAssinaturaConsulta;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.gui.consulta.DadosFotoConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Global;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Shift table accessor: inherits generic CRUD, the filter buffers and parceling from DBTab, and
 * fills in the DBConsulta hooks for list, detail, filter and context-menu behaviour. Several hooks
 * return fixed null, 0, -1 or false values.
 */
public class DBTurno extends DBTab implements DBConsulta {

    /**
     * Table name; consisteTurnoAberto also writes this name as a literal in its FROM text, so
     * renaming the table means changing both places.
     */
    public static final String DB_TURNO  = "TURNO_MECANICO";

    /**
     * Autoincrement primary key; every single-shift lookup, update and delete in this class
     * matches on it, passed around as the "seqTurno" string.
     */
    public static final String FLD_SEQUENCIAL   = "SEQUENCIAL";
    public static final String FLD_CODITURN     = "CODITURN";
    public static final String FLD_CODIMECA     = "CODIMECA";
    /**
     * Date columns hold dd/MM/yyyy text and hour columns five-character hour text, the layout
     * dateTimeFormat slices with SUBSTR; storing dates in another form would break the open-window
     * queries.
     */
    public static final String FLD_DATAINICIO   = "DATAINI";
    public static final String FLD_HORAINICIO   = "HORAINI";
    public static final String FLD_DATAFIM      = "DATAFIM";
    public static final String FLD_HORAFIM      = "HORAFIM";
    /**
     * Advance date-hour: start of the open window in every open-shift query and the lower bound
     * used by consisteTurnoAberto.
     */
    public static final String FLD_DATAADIANTA  = "DATAADT";
    public static final String FLD_HORAADIANTA  = "HORAADT";
    /**
     * Delay date-hour: end of the open window; the SQL queries include it (BETWEEN), while
     * consisteTurnoAberto treats it as exclusive.
     */
    public static final String FLD_DATAATRASA   = "DATAATR";
    public static final String FLD_HORAATRASA   = "HORAATR";
    /**
     * Service date-hour: initialised to the shift start in configuraTurno and later overwritten by
     * atualizaDataHoraServico.
     */
    public static final String FLD_DATASERVICO  = "DATASERV";
    public static final String FLD_HORASERVICO  = "HORASERV";
    /**
     * Per-shift item counter, seeded with 0 for new rows and advanced by nextSeqItemMec.
     */
    public static final String FLD_SEQITEMMEC   = "SEQITEMMEC";

    /**
     * Return codes of consisteTurnoAberto; NAO_ENCONTRADO covers both a mechanic with no shift row
     * and a moment at or after the delay limit.
     */
    public static final int PERIODO_NAO_ENCONTRADO  = 0;
    public static final int PERIODO_NORMAL          = 1;
    public static final int PERIODO_ADIANTAMENTO    = 2;
    public static final int PERIODO_ATRASO          = 3;
    public static final int PERIODO_INVALIDO        = 4;

    /**
     * All columns in table order; the constructors that take no column array hand this list to
     * DBTab.
     */
    public static final String[] COLUNAS = {FLD_SEQUENCIAL, FLD_CODITURN, FLD_CODIMECA, FLD_DATAINICIO, FLD_HORAINICIO, FLD_DATAFIM,
    		FLD_HORAFIM, FLD_DATAADIANTA, FLD_HORAADIANTA, FLD_DATAATRASA, FLD_HORAATRASA, FLD_DATASERVICO, FLD_HORASERVICO, FLD_SEQITEMMEC};

    /**
     * SQLite DDL; SQLite accepts the VARCHAR2 and INTEGER(5) type names through type affinity and
     * does not enforce their lengths.
     */
    public static final String SCRIPT_DB_TURNO =
            "CREATE TABLE IF NOT EXISTS " + DB_TURNO + " ( "
            	+ FLD_SEQUENCIAL  + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FLD_CODITURN    + " INTEGER(5),  "
                + FLD_CODIMECA    + " VARCHAR2(10),"
                + FLD_DATAINICIO  + " VARCHAR2(10),"
                + FLD_HORAINICIO  + " VARCHAR2(5), "
                + FLD_DATAFIM     + " VARCHAR2(10),"
                + FLD_HORAFIM     + " VARCHAR2(5), "
                + FLD_DATAADIANTA + " VARCHAR2(10),"
                + FLD_HORAADIANTA + " VARCHAR2(5), "
                + FLD_DATAATRASA  + " VARCHAR2(10),"
                + FLD_HORAATRASA  + " VARCHAR2(5), "
                + FLD_DATASERVICO + " VARCHAR2(10),"
                + FLD_HORASERVICO + " VARCHAR2(5), "
                + FLD_SEQITEMMEC  + " INTEGER);";

    /**
     * Created lazily in customizaDadosConsulta and then reused, so formatting many rows does not
     * build a new lookup table per value.
     */
    private TabTurno       tabTurn;
    private TabMecanico    tabMeca;

    /**
     * Construtor. Construtor para DBTurno
     */
    private DBTurno(DBConnection conn, String tb, String[] cols) {
        super(conn, tb, cols);
    }

    /**
     * Construtor. Construtor para DBTurno
     */
    private DBTurno(String[] cols) {
        this(DBConnection.getInstance(new DBSqlDDL_PN()), DB_TURNO, cols);
    }

    /**
     * Construtor. Construtor para DBTurno
     */
    public DBTurno(DBConnection conn, String[] cols) {
        this(conn, DB_TURNO, cols);
    }

    /**
     * Construtor. Construtor para DBTurno
     */
    public DBTurno(DBConnection conn) {
        this(conn, COLUNAS);
    }

    /**
     * Construtor. Construtor para DBTurno
     */
    public DBTurno() {
        this(COLUNAS);
    }

    /**
     * Only the shift and mechanic codes are read from the map; every other column is derived by
     * the private builder. A missing mechanic key leaves a null that makes Integer.valueOf throw.
     */
    public ContentValues getContentValues(HashMap<String, String> dados) {
        String[] registro = new String[2];

        registro[0] = dados.get(FLD_CODITURN);
        registro[1] = dados.get(FLD_CODIMECA);

        return getContentValues(registro);
    }

    /**
     * Recupera o conteúdo do objeto
     *
     * @param dados    Conteúdo do turno
     */
    public ContentValues getContentValues(TelaImportaTurno.InformacaoImportacaoTurno dados) {
        // Same two values taken from an import record, with getNumemeca supplying the mechanic
        // code.
        String[] registro = new String[2];

        registro[0] = dados.getCoditurn();
        registro[1] = dados.getNumemeca();

        return getContentValues(registro);
    }

    /**
     * Recupera o conteúdo do objeto
     *
     * @param context   Contexto
     * @param campos    Campos temporários da ficha
     * @param local     Localização deste objeto
     */
    @Override
    public ContentValues getContentValues(Context context, FieldsFicha campos, Location local) {
        String[] registro;

        // The order of the field ids matters: the private builder reads index 0 as the shift code
        // and index 1 as the mechanic code.
        registro = campos.recuperaValorFields(Global.configuraArrayList(new Integer[] {7302, 7300}));          //coditurn, codimeca

        return getContentValues(registro);
    }

    /**
     * Recupera o conteúdo do objeto
     *
     * @param registro  Conteúdo das informacoes
     */
    private ContentValues getContentValues(String[] registro){
        // Builds a complete new row from registro[0] (shift code) and registro[1] (mechanic code);
        // the shift's date-hours are filled from its definition.
        ContentValues cv = new ContentValues();
        
        // A freshly created ContentValues holds no entries, so the item counter of each new row
        // starts at "0" and the first nextSeqItemMec call yields "1".
        if(cv.get(FLD_SEQITEMMEC) == null)
            configureContentValue(cv, FLD_SEQITEMMEC, "0");

        configureContentValue(cv, FLD_CODITURN, registro[0]);
        // Parsing and reprinting drops leading zeros, e.g. "000123" is stored as "123";
        // non-numeric or null input throws NumberFormatException.
        configureContentValue(cv, FLD_CODIMECA, String.valueOf(Integer.valueOf(registro[1])));            //retirar 0

        // Adds the eight date and hour columns from the shift definition looked up by the same
        // shift code.
        configuraTurno(cv, registro[0]);

        return cv;
    }

    /**
     * Configura dados da hora e data do turno
     *
     * @param cv              Content values a ser configurado
     * @param codigoTurno     Codigo do turno
     */
    private void configuraTurno(ContentValues cv, String codigoTurno) {
        DadosTurno dados;

        // The definition's values are copied into the row as text, so the stored window stays as
        // it was when the row was built.
        dados = new TabTurno().recuperaInfoTurno(codigoTurno);

        configureContentValue(cv, FLD_DATAINICIO,   dados.getDataInicial());
        configureContentValue(cv, FLD_HORAINICIO,   dados.getHoraInicial());        //hora inicial do turno

        configureContentValue(cv, FLD_DATAFIM,      dados.getDataFinal());
        configureContentValue(cv, FLD_HORAFIM,      dados.getHoraFinal());          //hora final do turno

        configureContentValue(cv, FLD_DATAADIANTA,  dados.getDataAdianta());
        configureContentValue(cv, FLD_HORAADIANTA,  dados.getHoraAdianta());        //hora em que o adiantamento é considerado

        configureContentValue(cv, FLD_DATAATRASA,   dados.getDataAtrasa());
        configureContentValue(cv, FLD_HORAATRASA,   dados.getHoraAtrasa());         //hora em que é o atraso é considerado

        // The service date-hour starts equal to the shift start.
        configureContentValue(cv, FLD_DATASERVICO,  dados.getDataInicial());
        configureContentValue(cv, FLD_HORASERVICO,  dados.getHoraInicial());        //datahora da execução do serviço
    }
    
    @Override
    public void limparDataBase(Context context) throws Exception {
        super.limparDB(context, true);
    }

    @Override
    public String getLegenda(Context context) {
        // No legend for this consultation.
        return null;
    }

    @Override
    public int getMenuConsulta() {
        return R.menu.menu_consulta_turno;
    }

    @Override
    public String getTituloConsulta(Context context) {
        return context.getString(R.string.ENVIO_ITEM_MECANICO);
    }

    @Override
    public DadosConsulta getCamposExibicao(Context context) {
        // Pairs of a visible label and a column name, in display order; the numbered QUEBRA_LINHA
        // entries carry an empty column.
        DadosConsulta d = new DadosConsulta();

        d.put(context.getString(R.string.PN_MECANICO),      FLD_CODIMECA);
        d.put("QUEBRA_LINHA_1", "");
        d.put(context.getString(R.string.PN_DATA),          FLD_DATAINICIO);
        d.put("QUEBRA_LINHA_2", "");
        d.put(context.getString(R.string.PN_TURNO),         FLD_CODITURN);

        return d;
    }

    @Override
    public DadosConsulta getCamposOrdenacao(Context context) {
        // Sort choices: label shown to the user mapped to the column used for ordering.
        DadosConsulta d = new DadosConsulta();

        d.put(context.getString(R.string.PN_MECANICO),      FLD_CODIMECA);
        d.put(context.getString(R.string.PN_TURNO),         FLD_CODITURN);
        d.put(context.getString(R.string.PN_DATA),          FLD_DATAINICIO);

        return d;
    }

    @Override
    public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros) throws Exception {
        // Unpacks the filter object into the positional overload below.
        return getConsulta(context, filtros.tipoData, filtros.dataInicial, filtros.dataFinal,
                filtros.situacao, filtros.ordenacao, filtros.filtro1, filtros.filtro2);
    }

    @Override
    public ArrayList<DadosConsulta> getConsulta(Context context,
                                                String tipoData, String dtIni, String dtFinal, String situacao,
                                                String ordenacao, String filtro1, String filtro2) throws Exception {
        String[] colunas;

        // Every column is fetched so getDetalhes and getDocumento find SEQUENCIAL, all date-hour
        // pairs and the inherited FLD_ENVIO in each row.
        colunas = new String[] {"*"};

        // whereFilter and whereValues are inherited instance fields; they are replaced on every
        // call so conditions from an earlier query on the same object are not reused, and the date
        // and code filters are added after this reset.
        whereFilter = new StringBuffer();
        whereValues = new ArrayList<String>();

        // The date range is tested against the advance date column, not the start date shown in
        // the list.
        configuraFiltroData(context, FLD_DATAADIANTA, tipoData, dtIni, dtFinal);

        // Each condition adds a leading AND and one ? placeholder, and its value is appended to
        // whereValues in the same order so positions stay aligned; filtro1 must not be null.
        if(getFieldNameFiltro1() != null && !filtro1.isEmpty()) {
            whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
            whereValues.add(filtro1);
        }

        // getFieldNameFiltro2 returns null in this class, so this branch adds nothing unless a
        // subclass overrides it.
        if(getFieldNameFiltro2() != null && !filtro2.isEmpty()) {
            whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
            whereValues.add(filtro2);
        }

        // Copies the placeholder values, in ? order, into the array form the query helper takes.
        String[] valores = new String[whereValues.size()];

        for(int i = 0; i < whereValues.size(); i++)
            valores[i] = whereValues.get(i);

        return configuraDadosConsulta(context, colunas, DB_TURNO, whereFilter.toString(), valores, ordenacao);
    }

    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dados) {
        ArrayList<DadosDetalheConsulta> lista;

        lista = new ArrayList<DadosDetalheConsulta>();

        // Shown under the OS label, though the value is the shift's own SEQUENCIAL.
        lista.add(DadosDetalheConsulta.add(context.getString(R.string.PN_OS), dados.getDado(FLD_SEQUENCIAL)));
        lista.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DTHR_ADIANTA) + ":",
                dados.getDado(FLD_DATAADIANTA) + " - " + dados.getDado(FLD_HORAADIANTA)));
        lista.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DTHR_INICIO) + ":",
                dados.getDado(FLD_DATAINICIO) + " - " + dados.getDado(FLD_HORAINICIO)));
        lista.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DTHR_FINAL) + ":",
                dados.getDado(FLD_DATAFIM) + " - " + dados.getDado(FLD_HORAFIM)));
        lista.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DTHR_ATRASA) + ":",
                dados.getDado(FLD_DATAATRASA) + " - " + dados.getDado(FLD_HORAATRASA)));
        lista.add(DadosDetalheConsulta.add(context.getString(R.string.PN_MECANICO) + ":",
                dados.getDado(FLD_CODIMECA)));

        // FLD_ENVIO is inherited; the line appears only when the row has a value for it. 1 shows
        // as yes and any other integer as no, while non-numeric text throws NumberFormatException.
        if(dados.getDado(FLD_ENVIO) != null) {
            String status = Integer.parseInt(dados.getDado(FLD_ENVIO)) == 1 ? context.getString(R.string.G_BTN_SIM)
                    : context.getString(R.string.G_BTN_NAO);
            lista.add(DadosDetalheConsulta.add(context.getString(R.string.PN_ENVIADO) + ": ",
                    dados.getDado(FLD_ENVIO) + " - " + status));
        }

        return lista;
    }

    @Override
    public String getDocumento(DadosConsulta dados) {
        // The consultation identifies a shift by its SEQUENCIAL.
        return dados.getDado(FLD_SEQUENCIAL);
    }

    @Override
    public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
        DadosConsulta dc;
        HashMap<String, DadosConsulta> campos;

        // Layout of each mechanic item listed under a shift; unlike getCamposExibicao, values here
        // are label strings, and the entry and exit dates are formatted with putDate as dd/MM/yy.
        dc = new DadosConsulta();
        dc.putDate(context.getString(R.string.PN_DATA),
                context.getString(R.string.PN_DATA_ENTRADA),
                "dd/MM/yy", " ");
        dc.put("FIELD_SEM_LABEL_1", context.getString(R.string.PN_HORA_ENTRADA), "-");

        dc.putDate("FIELD_SEM_LABEL_2", context.getString(R.string.PN_DATA_SAIDA), "dd/MM/yy", " ");
        dc.put("FIELD_SEM_LABEL_3", context.getString(R.string.PN_HORA_SAIDA));

        dc.put("QUEBRA_LINHA_1", "");
        dc.put(context.getString(R.string.PN_FROTA),        context.getString(R.string.PN_EQUIPAMENTO));
        dc.put("QUEBRA_LINHA_2", "");
        dc.put(context.getString(R.string.PN_OS),           context.getString(R.string.PN_OS));
        dc.put(context.getString(R.string.PN_ITEM_OS),      context.getString(R.string.PN_ITEM_OS));
        dc.put("QUEBRA_LINHA_3", "");

        // The composition-order parameter chooses system-local-service or the reverse; the
        // numbered QUEBRA_LINHA keys keep the same positions in both branches.
        if(ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV) {
            dc.put(context.getString(R.string.PN_SISTEMA),     context.getString(R.string.PN_SISTEMA));
            dc.put("QUEBRA_LINHA_4", "");
            dc.put(context.getString(R.string.PN_LOCAL),      context.getString(R.string.PN_LOCAL));
            dc.put("QUEBRA_LINHA_5", "");
            dc.put(context.getString(R.string.PN_SERVICO),         context.getString(R.string.PN_SERVICO));
        }
        else {
            dc.put(context.getString(R.string.PN_SERVICO),         context.getString(R.string.PN_SERVICO));
            dc.put("QUEBRA_LINHA_4", "");
            dc.put(context.getString(R.string.PN_LOCAL),      context.getString(R.string.PN_LOCAL));
            dc.put("QUEBRA_LINHA_5", "");
            dc.put(context.getString(R.string.PN_SISTEMA),     context.getString(R.string.PN_SISTEMA));
        }
        dc.put("QUEBRA_LINHA_6", "");
        dc.put(context.getString(R.string.PN_PARADO),       context.getString(R.string.PN_MOTIVO_PARADA));
        dc.put("QUEBRA_LINHA_7", "");
        dc.put(context.getString(R.string.PN_OBS),          context.getString(R.string.PN_OBS));
        dc.put("QUEBRA_LINHA_8", "");
        dc.put(context.getString(R.string.ENVIO_SITUACAO),  context.getString(R.string.ENVIO_SITUACAO));

        // One group keyed by the same ENVIO_ITEM_MECANICO label that getConsultaItens uses, so the
        // item rows and this layout share a key.
        campos = new HashMap<String, DadosConsulta>();
        campos.put(context.getString(R.string.ENVIO_ITEM_MECANICO), dc);

        return campos;
    }

    @Override
    public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String codigo, String tipo) throws Exception {
        HashMap<String, ArrayList<DadosConsulta>> filhos;
        ArrayList<DadosConsulta> dados;

        // Items of the shift given by codigo; an empty or null result makes the method return null
        // rather than an empty map, so callers must treat null as no items.
        dados = new DBItemMecanico().recuperaDadosTurno(context, codigo);

        if(dados == null || dados.isEmpty())
            return null;

        filhos = new HashMap<String, ArrayList<DadosConsulta>>();
        filhos.put(context.getString(R.string.ENVIO_ITEM_MECANICO), dados);

        return filhos;
    }

    /**
     * Adds one to the stored item counter and returns the new value; e.g. with SEQITEMMEC at 4,
     * the row is updated to 5 and "5" is returned.
     */
    public String nextSeqItemMec(Context context, String seqTurno) throws Exception {
        return recuperaItem(context, seqTurno, 1);
    }

    /**
     * recuperar o item relacionado a este turno e atualizar para o próximo valor
     *
     * @param context       contexto
     * @param seqTurno      sequencial do turno
     * @param numero        numero sequencial dos itens de mecanico por turno
     */
    private String recuperaItem(Context context, String seqTurno, int numero) throws Exception {
        Cursor cursor;
        ContentValues cv;
        // Returned when no row has this SEQUENCIAL; in that case the update below matches no row.
        String num = "1";

        cursor = null;
        try {
            // The increment is computed by SQLite in the select list ("SEQITEMMEC + numero"), so
            // column 0 already holds the new value.
            cursor = consultar(DB_TURNO,
                    new String[] {DBTurno.FLD_SEQITEMMEC + " + " + numero},
                    DBTurno.FLD_SEQUENCIAL + " = ?",
                    new String[] {seqTurno},
                    null, null, null
            );

            if(cursor.moveToFirst()) {
                num = cursor.getString(0);
            }

            cv = new ContentValues();
            configureContentValue(cv, DBTurno.FLD_SEQITEMMEC, num);
            // Stores the incremented value back so the next call continues from it.
            atualizar(cv, DBTurno.FLD_SEQUENCIAL + " = ?",new String[] {seqTurno});
        }
        catch(Exception erro) {
            // Any failure is replaced by a generic localized message, without the original
            // exception.
            throw new Exception(context.getString(R.string.ERRO_RECUPERAR_INFO));
        }
        finally {
            // Runs on every path, including the rethrow above, so the cursor is always released.
            if(cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return num;
    }

    /**
     * Reinicia o sequencial do item do turno para 0
     *
     * @param seqTurno      sequencial do turno
     */
    public void reiniciaSeqItem(String seqTurno) {
        // After the reset, the next nextSeqItemMec call returns "1"; failures are ignored, so the
        // caller gets no signal if nothing changed.
        ContentValues cv;

        try {
            cv = new ContentValues();
            configureContentValue(cv, DBTurno.FLD_SEQITEMMEC, "0");

            atualizar(cv, DBTurno.FLD_SEQUENCIAL + " = ?", new String[] {seqTurno});
        }
        catch(Exception erro) { ; }
    }

    /**
     * atualiza somente a data-hora do turno
     *
     * @param seqTurno    sequencial do turno
     * @param data        data
     * @param hora        hora
     */
    public void atualizaDataHoraServico(String seqTurno, String data, String hora) {
        // Changes only the service date and hour of one shift; errors are ignored.
        ContentValues cv;

        try {
            cv = new ContentValues();

            configureContentValue(cv, FLD_DATASERVICO,  data);
            configureContentValue(cv, FLD_HORASERVICO,  hora);

            atualizar(cv, FLD_SEQUENCIAL + " = ?", new String[] {seqTurno});
        }
        catch(Exception erro) {
            ;
        }
    }
    
    /*
     * consistencia se já existe um turno aberto para o MecanicoTurno
     * */
    public int consisteTurnoAberto(Context context, String mecanico, long dtHr) throws Exception {
        // Classifies the moment dtHr for a mechanic against that mechanic's most recent shift row,
        // the one with the highest SEQUENCIAL.
        String sql;
        Cursor cursor = null;
        long inicio, fim, adianta, atrasa;

        // Derived table b holds MAX(SEQUENCIAL) for the mechanic, bound through the single ?, and
        // the join condition keeps only that row of a.
        sql = "TURNO_MECANICO a, " +
                "(SELECT  MAX(" + FLD_SEQUENCIAL + ") as " + FLD_SEQUENCIAL + " " +
                "  FROM " + DB_TURNO + " " +
                " WHERE " + FLD_CODIMECA + " = ? " +
                " GROUP BY " + FLD_CODIMECA + ") b";

        try {
            cursor = consultar(sql,
                    new String[] {"a.*"},
                    "a." + FLD_SEQUENCIAL + " = b." + FLD_SEQUENCIAL,
                    new String[] {mecanico},
                    null, null, null);

            // The four limits are converted with DataHora.dataHoraToSegundos, so dtHr must use the
            // same unit; without a row the method returns PERIODO_NAO_ENCONTRADO, and the finally
            // block still closes the cursor.
            if(cursor.moveToFirst()) {
                inicio      = DataHora.dataHoraToSegundos(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAINICIO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAINICIO)));
                fim         = DataHora.dataHoraToSegundos(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAFIM)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAFIM)));
                adianta     = DataHora.dataHoraToSegundos(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAADIANTA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAADIANTA)));
                atrasa      = DataHora.dataHoraToSegundos(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAATRASA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAATRASA)));
            }
            else
                return PERIODO_NAO_ENCONTRADO;
        }
        catch(Exception erro) {
            throw new Exception(context.getString(R.string.ERRO_RECUPERAR_INFO));
        }
        finally {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
        }

        // The checks run in this order over half-open ranges. With adianta 100, inicio 200, fim
        // 500 and atrasa 600: 50 gives INVALIDO, 150 ADIANTAMENTO, 200 and 499 NORMAL, 500 ATRASO,
        // and 600 or more NAO_ENCONTRADO.
        if (dtHr < adianta)
            return PERIODO_INVALIDO;

        if (dtHr >= inicio && dtHr < fim)
            return PERIODO_NORMAL;

        if(dtHr >= adianta && dtHr < inicio)
            return PERIODO_ADIANTAMENTO;

        if(dtHr >= fim && dtHr < atrasa)
            return PERIODO_ATRASO;

        return PERIODO_NAO_ENCONTRADO;
    }
    
    public Tabela getTabela() {
        Tabela t;
        
        // Search adapter listing the mechanics whose shift window includes the current time.
        t = new Tabela() {
            /**
             * Lista os mecânicos com turno aberto
             * 
             * @return <code>List&lt;HashMap&lt;String, String&gt;&gt;</code> com as chaves e valores
             *         da pesquisa realizada
             */
            @Override
            public List<HashMap<String, String>> pesquisa(int qtde, int inicio, int tipo, ParametrosPesquisa info) {
                // The paging, type and search arguments are ignored; the whole current result of
                // getCursorPesquisa is handed to configuraLista.
                return configuraLista(getCursorPesquisa());
            }

            @Override
            public boolean consistencia(Context context, String[] info) throws IOException, Exception {
                return false;
            }

            @Override
            public String getDescricao(ParametrosPesquisa info) {
                // The description comes from TabMecanico, using the value stored under
                // R.integer.CAMPO.
                return new TabMecanico().getDescricao(info.getInfo(R.integer.CAMPO));
            }

            @Override
            public void atualizaTabela(Context context, String complemento) throws Exception {
                ;
            }
        };
        
        return t;
    }
    
    /**
     * Maps mechanic code to name for every mechanic inside an open window now; a mechanic with
     * several matching rows appears once, because later puts overwrite earlier ones. Returns an
     * empty map when none match and null on any error.
     */
    public HashMap<String, String> getMecanicosComTurnoAberto() {
        HashMap<String, String> dados;
        Cursor cursor = null;

        dados = new HashMap<String, String>();

        try {
            cursor = getCursorPesquisa();

            if(cursor != null && cursor.moveToFirst()) {
                do {
                    dados.put(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMECA)),
                            cursor.getString(cursor.getColumnIndexOrThrow(TabMecanico.FLD_NOME)));
                } while(cursor.moveToNext());
            }
        }
        catch(Exception erro) {
            return null;
        }
        finally {
            if(cursor != null && !cursor.isClosed()) cursor.close();
        }

        return dados;
    }
    
    
    /**
     * Unlike the map version, this adds one entry per matching row, so a mechanic with two open
     * shifts is listed twice; exceptions are not caught and propagate after the cursor is closed.
     */
    public ArrayList<InfoTurnoMecanico> getListaMecanicosComTurnoAberto() {
    	ArrayList<InfoTurnoMecanico> dados = new ArrayList<InfoTurnoMecanico>();
    	Cursor c = null;
    	
    	try {
    		c = getCursorPesquisa();
    		
    		// The count check guards the do-while so an empty result yields an empty list.
    		if(c.getCount() > 0) {
	            c.moveToFirst();
	    		
	            do {
	            	dados.add(new InfoTurnoMecanico(c.getString(c.getColumnIndexOrThrow(FLD_CODITURN)),
	            			c.getString(c.getColumnIndexOrThrow(FLD_CODIMECA)),
	            			c.getString(c.getColumnIndexOrThrow(TabMecanico.FLD_NOME))));
	            }
	            while(c.moveToNext());
    		}
    	}
    	finally {
    		if(c != null)
    			c.close();
    	}
    	
    	return dados;
    }

    /**
     * Joins shift rows to mechanics where the current time falls within the advance-to-delay
     * window, ordered by mechanic code; the caller must close the cursor.
     */
    private Cursor getCursorPesquisa() {
        String tabelas, where;
        String[] valores;

        tabelas = DB_TURNO + " a, " + TabMecanico.TBL_MECANICO + " b";

        // Columns carry the a and b aliases. The WHERE below matches a.CODIMECA to b's NUMEMECA
        // and tests STRFTIME('%s', now) BETWEEN the advance and delay date-hours, including both
        // ends. STRFTIME yields NULL for text it cannot parse, and such a row does not match.
        String campos[] = {"a." + FLD_CODIMECA, "b." + TabMecanico.FLD_NOME, "a." + FLD_CODITURN};

        where = "a." + FLD_CODIMECA + " = " + "b." + TabMecanico.FLD_NUMEMECA
                + " AND STRFTIME('%s', ?)"
                + " BETWEEN STRFTIME('%s', " + dateTimeFormat(FLD_DATAADIANTA, FLD_HORAADIANTA) + ")"
                + " AND STRFTIME('%s', " + dateTimeFormat(FLD_DATAATRASA, FLD_HORAATRASA) + ")";

        // DataHora's current date is read as dd/MM/yyyy (year at 6-10, month at 3-5, day at 0-2)
        // and rebuilt as yyyy-MM-dd; the hour is then appended after a space, giving the text form
        // STRFTIME accepts.
        valores = new String[1];
        valores[0] = DataHora.getDataAtual();
        valores[0] = valores[0].substring(6, 10) + "-"
                + valores[0].substring(3, 5) + "-"
                + valores[0].substring(0, 2) + " ";
        valores[0] += DataHora.getHoraAtual(false);

        // Query through the inherited sql helper with one bound value and no grouping.
        return sql.query(tabelas, campos, where, valores, null, null, "a." + FLD_CODIMECA);
    }

    /**
     * Retorna os dados do último turno do mecânico
     *
     * @param mecanico  Código do mecânico
     * @return  <code>DadosTurno</code> contendo os dados do turno
     */
    public DadosTurno carregaUltimoTurnoDoMecanico(String mecanico) {
        // The scalar MAX subquery selects only the mechanic's newest shift; returns null when the
        // mechanic has no shift or on any error.
        Cursor cursor;
        DadosTurno obj;

        cursor = null;
        obj = null;

        try {
            cursor = consultar(FLD_SEQUENCIAL + " = (" +
                    "SELECT MAX(" + FLD_SEQUENCIAL + ") " +
                    "  FROM " + DB_TURNO + " " +
                    " WHERE " + FLD_CODIMECA + " = ? " +
                    " GROUP BY " + FLD_CODIMECA + ")",
                    new String[] {mecanico});

            if(cursor.moveToFirst()) {
                // DadosTurno takes thirteen values in table column order, with the mechanic code
                // left out.
                obj = new DadosTurno(cursor.getString(cursor.getColumnIndexOrThrow(FLD_SEQUENCIAL)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODITURN)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAINICIO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAINICIO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAFIM)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAFIM)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAADIANTA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAADIANTA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAATRASA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAATRASA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATASERVICO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORASERVICO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_SEQITEMMEC))
                );
            }
        }
        catch(Exception erro) { ; }
        finally {
            if(cursor != null && !cursor.isClosed()) cursor.close();
        }

        return obj;
    }

    /**
     * Recupera a função de formação do formato da data-hora
     *
     * @param dt    Campo da data;
     * @param hr    Campo da hora
     */
    private String dateTimeFormat(String dt, String hr) {
        // Returns an SQL expression, not a value. It reorders a dd/MM/yyyy column into yyyy-MM-dd
        // and appends the hour column after a space. SUBSTR is 1-based: positions 1 and 4 take
        // two-character day and month, and 7 takes the rest as the year. So dd/MM/yyyy with hour
        // HH:mm becomes yyyy-MM-dd HH:mm.
        String dia, mes, ano;

        dia = "SUBSTR(" + dt + ",1,2)";
        mes = "SUBSTR(" + dt + ",4,2)";
        ano = "SUBSTR(" + dt + ",7)";

        return ano + " || '-' || " + mes + " || '-' || " + dia + " || ' ' || " + hr;
    }

    /**
     * Indica se ha ao menos um mecanico com turno valido agora (ver recuperaMecanicoTurnoValidos).
     */
    public boolean possuiTurnoValido(Context context) {
        // True when the query found at least one mechanic, since the selection prompt is only
        // added next to two or more codes; the null returned on error counts as false.
        String[] mecanicos = recuperaMecanicoTurnoValidos(context);
        return mecanicos != null && mecanicos.length > 0;
    }

    /**
     * Recupera a lista de mecânicos com turnos válidos
     *
     * @param context   Contexto
     * @return  <code>String[]</code> contendo a lista de mecânicos
     */
    public String[] recuperaMecanicoTurnoValidos(Context context) {
        // Mechanic codes whose shift window includes the current time; DISTINCT lists each code
        // once.
        Cursor cursor;
        String sql, lista[];
        String[] valores;

        cursor = null;

        try {
            valores = new String[1];
            valores[0] = DataHora.getDataAtual();
            valores[0] = valores[0].substring(6, 10) + "-"
                         + valores[0].substring(3, 5) + "-"
                         + valores[0].substring(0, 2) + " ";
            valores[0] += DataHora.getHoraAtual(false);

            sql = "STRFTIME('%s', ?) "
                    + "BETWEEN STRFTIME('%s', " + dateTimeFormat(FLD_DATAADIANTA, FLD_HORAADIANTA) + ")"
                    + " AND STRFTIME('%s', " + dateTimeFormat(FLD_DATAATRASA, FLD_HORAATRASA) + ")";

            cursor = consultar(DB_TURNO, new String[]{"DISTINCT " + FLD_CODIMECA},
                    sql, valores, null, null, FLD_CODIMECA);

            // No match yields an empty array, distinct from the null returned on error.
            if(!cursor.moveToFirst()) {
                return new String[0];
            }

            int i = 0;

            // With more than one mechanic, index 0 holds the selection prompt and the codes
            // follow; e.g. three codes give an array of length 4, while one code gives a length-1
            // array without a prompt.
            if(cursor.getCount() > 1) {
                lista = new String[cursor.getCount()+1];
                lista[i++] = context.getString(R.string.PN_SELECAO_MECANICO);
            }
            else {
                lista =  new String[cursor.getCount()];
            }

            // i continues after the optional prompt slot, so the codes fill exactly the remaining
            // positions.
            do {
                lista[i++] = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMECA));
            } while(cursor.moveToNext());
        }
        catch(Exception e) {
            return null;
        }
        finally {
            if(cursor != null && !cursor.isClosed()) cursor.close();
        }

        return lista;
    }

    /**
     * Loads one shift by SEQUENCIAL; null when it does not exist or on any error.
     */
    public DadosTurno carregaTurno(String seqTurno) {
        Cursor cursor;
        DadosTurno obj;

        cursor = null;
        obj = null;

        try {
            cursor = consultar(FLD_SEQUENCIAL + " = ?", new String[] {seqTurno});

            if(cursor.moveToFirst()) {
                obj = new DadosTurno(cursor.getString(cursor.getColumnIndexOrThrow(FLD_SEQUENCIAL)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODITURN)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAINICIO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAINICIO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAFIM)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAFIM)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAADIANTA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAADIANTA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAATRASA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAATRASA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATASERVICO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORASERVICO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_SEQITEMMEC))
                );
            }
        }
        catch(Exception erro) { ; }
        finally {
            if(cursor != null && !cursor.isClosed()) cursor.close();
        }

        return obj;
    }

    @Override
    public void eliminarRegistrosAntigos(int dias) throws Exception {
        // Deletes shifts whose end date lies more than dias days from today, in two phases: first
        // find the shifts to keep, then scan the remaining rows and delete the expired ones.
        StringBuffer seqs, seqsItem;
        Cursor cursor = null;
        Cursor cursorItem = null;
        String dtAtual;

        // turnos com itens ainda não enviados não são apagados
        seqsItem = null;
        try {
            // Collects the shift numbers referenced by items whose FLD_ENVIO is 0; those shifts
            // are kept. If this query fails, the method returns without deleting anything.
            cursorItem = new DBItemMecanico().consultar(true, new String[] {"SEQTURNO"},
                    DBItemMecanico.FLD_ENVIO + " = ?", new String[] {String.valueOf(0)}, "SEQTURNO");

            if(cursorItem.moveToFirst()) {
                seqsItem = new StringBuffer();

                do {
                    seqsItem.append(cursorItem.getString(cursorItem.getColumnIndexOrThrow("SEQTURNO")))
                            .append(",");
                } while(cursorItem.moveToNext());

                // Drops the trailing comma, e.g. "7,9," becomes "7,9" for the NOT IN list.
                if(seqsItem.length() > 0)
                    seqsItem.deleteCharAt(seqsItem.length() - 1);
            }
        }
        catch(Exception erro) {
            return;
        }
        finally {
            if(cursorItem != null) cursorItem.close();
        }

        try {
            // With no unsent items, every shift row is examined.
            if(seqsItem != null && seqsItem.length() > 0)
                cursor = consultar(FLD_SEQUENCIAL + " NOT IN (" + seqsItem.toString() + ")", null);
            else
                cursor = consultar(null, null);

            if(cursor.moveToFirst()) {
                seqs = new StringBuffer();
                dtAtual = DataHora.getDataAtual();

                do {
                    // The comparison is strict; e.g. with dias 30, a difference of 31 marks the
                    // shift for deletion and 30 keeps it.
                    if(DataHora.diferencaEntreDatas(dtAtual,
                            cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAFIM))) > dias) {

                        seqs.append(cursor.getString(cursor.getColumnIndexOrThrow(FLD_SEQUENCIAL)))
                                .append(",");
                    }
                } while(cursor.moveToNext());

                // All expired shifts are removed in one delete whose IN list is built the same
                // way; exceptions in this phase propagate after the cursor is closed.
                if(seqs.length() > 0) {
                    seqs.deleteCharAt(seqs.length() - 1);
                    apagaDados(FLD_SEQUENCIAL + " IN (" + seqs.toString() + ")", null, true);
                }
            }
        }
        finally {
            if(cursor != null) cursor.close();
        }
    }

    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        // No validation field sequence for this table.
        return null;
    }

    @Override
    public String getTitleFiltro1(Context context) {
        // Filter 1 selects a mechanic and is applied to the CODIMECA column.
        return context.getString(R.string.PN_MECANICO);
    }

    @Override
    public String getFieldNameFiltro1() {
        return DBTurno.FLD_CODIMECA;
    }

    @Override
    public int getFieldIDFiltro1() {
        return 2500000;
    }

    @Override
    public void consisteFiltro1(Context context, String valor) throws Exception {
        // An empty value is accepted; any other value is checked by TabMecanico.consistencia,
        // which may throw.
        if(!valor.isEmpty())
            new TabMecanico().consistencia(context, new String[] {valor});
    }

    @Override
    public String getDescricaoFiltro1(String valor) {
        // An empty filter has no description.
        return !valor.isEmpty() ? new TabMecanico().getDescricao(valor) : null;
    }

    @Override
    public String getTitleFiltro2(Context context) {
        return null;
    }

    @Override
    public String getFieldNameFiltro2() {
        // Null name disables filter 2, so getConsulta never adds its condition.
        return null;
    }

    @Override
    public int getFieldIDFiltro2() {
        return -1;
    }

    @Override
    public boolean customizaDadosConsulta(Context context, DadosConsulta dados, String campo, String valor) {
        // Only the mechanic and shift code columns are customised; for any other column the method
        // returns false and leaves the value to the caller.
        if(campo.equalsIgnoreCase(DBTurno.FLD_CODIMECA) || campo.equalsIgnoreCase(DBTurno.FLD_CODITURN)) {
            // Null or blank values are stored as an empty string.
            if(valor != null && !valor.trim().isEmpty()) {
                if(campo.equalsIgnoreCase(DBTurno.FLD_CODITURN)) {
                    if(tabTurn == null) tabTurn = new TabTurno();
                    // ' ' + "-" + ' ' evaluates to " - " because char plus String concatenates;
                    // e.g. shift "2" with description "Manhã" becomes "2 - Manhã".
                    valor += ' ' + "-" + ' ' + tabTurn.getDescricao(valor);
                }
                else if(campo.equalsIgnoreCase(DBTurno.FLD_CODIMECA)) {
                    if(tabMeca == null) tabMeca = new TabMecanico();
                    valor += ' ' + "-" + ' ' + tabMeca.getDescricao(valor);
                }
            }
            else
                valor = "";
        }
        else
            return false;

        // Stores the formatted text under the same column key, replacing the raw code for display.
        dados.put(campo, valor);

        return true;
    }

    @Override
    public int getVersaoConsulta() {
        return 3;
    }

    @Override
    public void consisteFiltro2(Context context, String valor) throws Exception {
    }

    @Override
    public String getDescricaoFiltro2(String valor) {
        return null;
    }

    @Override
    public boolean onContextMenuItemSelected(ListaConsulta lista, int id) {
        switch(id) {
            case R.id.menu_consulta_turno_detalhes:
                lista.apresentaConsultaDetalhes();
                return true;

            case R.id.menu_consulta_turno_itens:
                lista.apresentaConsultaItens();
                return true;

            // Delete option of the consultation context menu.
            case R.id.menu_consulta_turno_excluir_mecanico:

                final DadosConsulta dados = lista.getDadosConsulta();
                final String idSeqTurno = dados.getDado(FLD_SEQUENCIAL);

                // Deletion is offered only when the selected shift has no appointments. The delete
                // runs inside the confirmation listener and is followed by a list refresh;
                // otherwise an information dialog says the shift cannot be removed.
                if (!carregaTurno( idSeqTurno ).possuiApontamentos()) {
                        new DialogAlerta(lista,
                                lista.getString( R.string.INFO_EXCLUIR ),
                                lista.getString( R.string.ALERTA_EXCLUIR ),
                                new android.view.View.OnClickListener() {
                                    public void onClick(android.view.View v) {
                                        DBTurno.this.excluir( FLD_SEQUENCIAL + " = ?",
                                                new String[]{idSeqTurno} );
                                        lista.atualizaLista();
                                    }
                                },
                                null
                        );
                } else {
                    new DialogAlerta(lista,
                            lista.getString( R.string.INFO_EXCLUIR ),
                            lista.getString( R.string.INFO_NAO_PODE_EXCLUIR_TURNO ),
                            true );
                }
                // Returns true in both cases, so the menu selection counts as handled whether or
                // not deletion was allowed.
                return true;

            default:
                return false;
        }
    }
    
    /**
     * Same rule as the context-menu delete: confirm and remove a shift without appointments, then
     * refresh the open-shift list, or show why it cannot be removed.
     */
    public void listaMecanicoExcluirTurnoSemApontamento(final ListaMecanicoTurnoAberto act,
                                                        final String seqTurno) {
        if(!carregaTurno(seqTurno).possuiApontamentos())
            new DialogAlerta(act, act.getString( R.string.INFO_EXCLUIR ),
                        act.getString( R.string.ALERTA_EXCLUIR ),
                        new android.view.View.OnClickListener() {
                            public void onClick(android.view.View v) {
                                DBTurno.this.excluir(FLD_SEQUENCIAL + " = ?", new String[]{seqTurno});
                                act.atualizaLista();
                            }
                        },
                        null);
        else
            new DialogAlerta(act, act.getString( R.string.INFO_EXCLUIR ),
                        act.getString( R.string.INFO_NAO_PODE_EXCLUIR_TURNO ),
                        true);
    }


    /**
     * Deletes by numeric SEQUENCIAL and returns whatever the inherited excluir reports.
     */
    public int excluir(long seq){
        return super.excluir(FLD_SEQUENCIAL + " = ?", new String[] {String.valueOf(seq)});
    }

    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
        return null;
    }

    @Override
    public ArrayList<DadosConsulta> getConsultaBT(Context context,
                                                  ArrayList<String[]> empresas)
        throws Exception {
        return null;
    }

    @Override
    public DadosConsulta getCamposExibicaoBT(Context context) {
        return null;
    }

    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dados) {
        return null;
    }

    @Override
    public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacao)
        throws Exception
    {
        return null;
    }

    @Override
    public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta ficha) {
        return null;
    }
    
    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int fichaNumero) {
    	return null;
    }

    @Override
    public View getViewItemPersonalizada(Context context, DadosConsulta dados) {
        return null;
    }

    @Override
    public ContentValues getContentValues(long tabela,
                                          Hashtable<String, String> dados
    ) {
        return null;
    }

    /**
     * Raw Parcelable.Creator that rebuilds a DBTurno through the private Parcel constructor, which
     * leaves restoring the state to DBTab.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DBTurno createFromParcel(Parcel p) {
            return new DBTurno(p);
        }

        @Override
        public DBTurno[] newArray(int size) {
            return new DBTurno[size];
        }
    };

    private DBTurno(Parcel p) {
        super(p);
    }

    @Override
    public Impressao getImpressao(DadosConsulta consulta) {
        return null;
    }

	@Override
	public int getLayoutCabecalho() {
		return 0;
	}

	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context context,
			DadosConsulta dconsulta) {
		return null;
	}
}
