/*
 * Saves and reads rows of the local ITEMMECANICO table, where each row records the time one
 * NUMEMECA spent on an OS item or on a stop reason (CODIMOPR), with start and end date and hour,
 * equipment codes, GPS columns and send flags. Writing follows a fixed order: novaFicha or
 * novaFichaSemData first sets the static tipoFicha and the start/end stamps; then a
 * getContentValues overload turns screen fields or a keyed map into a positional array and then
 * into ContentValues; later, getContentValuesEncerramento builds the ENCERRADA values. Reads pick
 * the newest row by maximum DOCUMENTO, list a shift's rows for display, check for open work on an
 * OS before it is closed, and pack unsent rows into EstruturaFichaTransmissao records. The static
 * fields are shared by every instance, so all screens see the same tipoFicha and times.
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
import br.com.selsaren.PN.Versao;
import br.com.selsaren.PN.cadastro.GravacaoMecanico;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.model.DadosServicoOS;
import br.com.selsaren.PN.model.DadosTurno;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.model.ItemApontamentoMecanico;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabMotivoParada;
import br.com.selsaren.PN.table.TabSecaoTrabalho;
import br.com.selsaren.PN.table.TabServico;
import br.com.selsaren.PN.table.TabSistema;
import br.com.selsaren.PN.table.TabTerceiro;
import br.com.selsaren.PN.table.TabTurno;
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
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Table helper for ITEMMECANICO. Row access goes through the DBTab methods consultar, inserir,
 * atualizar, apagaDados and excluir. Implementing DBConsulta lets the same class feed the
 * consultation lists, the detail view, the GPS map and transmission. Many of the DBConsulta hooks
 * below just return null, 0 or false.
 */
public class DBItemMecanico extends DBTab implements DBConsulta {

    /**
     * Used by the DDL, the ALTER scripts and most queries. The MAX(DOCUMENTO) subqueries further
     * down spell ITEMMECANICO, DOCUMENTO, NUMEMECA and NUMEOS literally, so renaming a table or
     * column means editing those strings as well.
     */
    public static final String             DB_ITEM_MECANICO                       = "ITEMMECANICO";

    /**
     * createFromParcel rebuilds the table object from the parcel through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR                                = new Parcelable.Creator() {
                                                                                      @Override
                                                                                      public DBItemMecanico createFromParcel(Parcel in) {
                                                                                          return new DBItemMecanico(in);
                                                                                      }

                                                                                      @Override
                                                                                      public DBItemMecanico[] newArray(int size) {
                                                                                          return new DBItemMecanico[size];
                                                                                      }
                                                                                  };

    /**
     * Column names of ITEMMECANICO. DOCUMENTO is the INTEGER PRIMARY KEY AUTOINCREMENT of the
     * table. It is therefore the row key in deletes and transmission, and the ordering value for
     * "latest row" lookups.
     */
    public static final String             FLD_DOCUMENTO                          = "DOCUMENTO";
    public static final String             FLD_COLETOR                            = "NUMECOLETOR";
    public static final String             FLD_DATATURNO                          = "DATATURNO";
    public static final String             FLD_NUMEMECA                           = "NUMEMECA";
    public static final String             FLD_CODITURNO                          = "CODITURNO";
    public static final String             FLD_SEQTURNO                           = "SEQTURNO";
    public static final String             FLD_ITEMEC                             = "ITEMEC";
    public static final String             FLD_CODISIST                           = "CODISIST";
    public static final String             FLD_CODILOCAL                          = "CODILOCAL";
    public static final String             FLD_CODISERV                           = "CODISERV";
    public static final String             FLD_OCORRENCIA                         = "OCORRENCIA";
    public static final String             FLD_CODIESPE                           = "CODIESPE";
    public static final String             FLD_CODIEMPR                           = "CODIEMPR";
    public static final String             FLD_NUMEEQUI                           = "NUMEEQUI";
    public static final String             FLD_CODIMODE                           = "CODIMODE";
    public static final String             FLD_CODICLME                           = "CODICLME";
    public static final String             FLD_CODISEOF                           = "CODISEOF";
    public static final String             FLD_ESTADO                             = "IDEST";
    public static final String             FLD_DATAINICIAL                        = "DATAINICIAL";
    public static final String             FLD_HORAINICIAL                        = "HORAINICIAL";
    public static final String             FLD_DATAFINAL                          = "DATAFINAL";
    public static final String             FLD_HORAFINAL                          = "HORAFINAL";
    public static final String             FLD_DATASERVICO                        = "DATASERVICO";
    public static final String             FLD_HORASERVICO                        = "HORASERVICO";
    public static final String             FLD_NUMEOS                             = "NUMEOS";
    public static final String             FLD_ITEMOS                             = "ITEMOS";
    public static final String             FLD_CODIMOPR                           = "CODIMOPR";
    public static final String             FLD_CODISEOF_MEC                       = "CODISEOF_MEC";
    public static final String             FLD_CODITERC                           = "CODITERC";
    public static final String             FLD_OBS                                = "OBS";
    public static final String             FLD_STATUS                             = "STATUS";
    public static final String             FLD_DOCUMENTO_SISMA                    = "DOCUMENTO_SISMA";
    /**
     * MOTIVO_FALHA and AGENTE_CAUSADOR appear in neither COLUNAS nor the CREATE script. They are
     * only keys of the map passed to getContentValuesEncerramento, which copies them into the
     * instance fields motivoFalha and agenteCausador rather than into ContentValues.
     */
    public static final String             FLD_AUX_MOTIVO_FALHA                   = "MOTIVO_FALHA";
    public static final String             FLD_AUX_AGENTE_CAUSADOR                = "AGENTE_CAUSADOR";

    /**
     * Default column list for the constructors that take no explicit columns. It holds the table
     * columns plus the GPS, ENVIO and VALIDA columns inherited from DBTab, but it leaves out
     * DOCUMENTO_SISMA even though the CREATE script defines that column.
     */
    public static final String[]           COLUNAS                                = { FLD_DOCUMENTO, FLD_COLETOR, FLD_DATATURNO, FLD_NUMEMECA, FLD_CODITURNO, FLD_SEQTURNO, FLD_ITEMEC, FLD_CODISIST, FLD_CODILOCAL, FLD_CODISERV, FLD_OCORRENCIA, FLD_CODIESPE,
            FLD_CODIEMPR, FLD_NUMEEQUI, FLD_CODIMODE, FLD_CODICLME, FLD_CODISEOF, FLD_ESTADO, FLD_DATAINICIAL, FLD_HORAINICIAL, FLD_DATAFINAL, FLD_HORAFINAL, FLD_DATASERVICO, FLD_HORASERVICO, FLD_NUMEOS, FLD_ITEMOS, FLD_CODIMOPR,
            FLD_CODISEOF_MEC, FLD_CODITERC, FLD_OBS,                 FLD_STATUS,
            DBTab.FLD_GPS_DATA, DBTab.FLD_GPS_HORA, DBTab.FLD_GPS_PRECISAO, DBTab.FLD_GPS_PROVEDOR, DBTab.FLD_GPS_LATITUDE, DBTab.FLD_GPS_LONGITUDE, DBTab.FLD_ENVIO, DBTab.FLD_VALIDA };

    /**
     * Adds the STATUS and DOCUMENTO_SISMA columns to a table that already exists without them.
     * SQLite rejects ADD for a column that is already present, so these scripts may only run
     * against a table that lacks the column.
     */
    public static final String             SCRIPT_DB_ITEM_MECANICO_ADD_COLUMN_STATUS= "ALTER TABLE " + DB_ITEM_MECANICO + " ADD " + FLD_STATUS + " INTEGER(1)";
    public static final String             SCRIPT_DB_ITEM_MECANICO_ADD_COLUMN_DOCUMENTO_SISMA= "ALTER TABLE " + DB_ITEM_MECANICO + " ADD " + FLD_DOCUMENTO_SISMA + " INTEGER(9)";

    /**
     * Values of the static tipoFicha. SERVICO selects the OS-work field layout and MPARADA the
     * stop-reason layout, in every getContentValues and getContentValuesEncerramento overload.
     */
    public static final String             SERVICO                                = "1";
    public static final String             MPARADA                                = "0";

    /**
     * Values stored in the IDEST column. New rows get ABERTA from getContentValues(String[],
     * Location), and the closing values from getContentValuesEncerramento set ENCERRADA. Open-work
     * queries and consisteServicoOS test for ABERTA.
     */
    public static final String             ABERTA                                 = "0";
    public static final String             ENCERRADA                              = "1";

    /**
     * Two further tipoFicha values. SINCRONISMO has its own 27-slot layout in both
     * getContentValues overloads. IMPTURNO has its own branch only in the HashMap overload; the
     * String[] overload treats it in its final else branch.
     */
    public static final String             IMPTURNO                               = "2";

    public static final String             SINCRONISMO                            = "3";
    /**
     * Static state shared by all instances. novaFicha sets it, and the getContentValues overloads
     * read it to choose the layout and fill the start and end columns. tipoFicha must be non-null
     * before any getContentValues or getContentValuesEncerramento call, because those methods call
     * tipoFicha.equals.
     */
    public static String                   tipoFicha;
    public static String                   dataInicial;
    public static String                   horaInicial;
    public static String                   dataFinal;
    public static String                   horaFinal;
    /**
     * novaFicha and novaFichaSemData reset this field to null; this class does not read it
     * anywhere.
     */
    public static DadosUltimoServico       ultimoServico;

    /**
     * Lookup tables that customizaDadosConsulta creates on first use and then keeps for the life
     * of this instance, so that labelling many rows reuses one object per table.
     */
    private TabSistema tabSist;
    private TabLocal tabLoca;
    private TabServico tabServ;
    private TabMotivoParada tabMopa;

    /**
     * Filled only by the SERVICO branch of getContentValuesEncerramento, from slots 5 and 6. These
     * values are not put into the returned ContentValues, so a caller has to read them from this
     * instance after that call.
     */
    public String                    motivoFalha;
    public String                    agenteCausador;

    /**
     * CREATE script. SQLite ignores the declared lengths and maps VARCHAR2 to TEXT affinity, so
     * dates and hours are stored as text in whatever format DataHora produces. The GPS and send
     * columns are added through the DBTab definition strings.
     */
    public static final String             SCRIPT_DB_ITEM_MECANICO                = "CREATE TABLE IF NOT EXISTS " + DB_ITEM_MECANICO + " ( " + FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, " + FLD_COLETOR + " INTEGER(5),   " + FLD_DATATURNO + " VARCHAR2(10), "
            + FLD_NUMEMECA + " INTEGER(10),  " + FLD_CODITURNO + " INTEGER(5),   " + FLD_SEQTURNO + " INTEGER(5),   " + FLD_ITEMEC + " INTEGER(5),   " + FLD_CODISIST + " INTEGER(5),   " + FLD_CODILOCAL + " INTEGER(5),   " + FLD_CODISERV + " INTEGER(5),   " + FLD_OCORRENCIA + " INTEGER(5),   " + FLD_CODIESPE + " INTEGER(5),   "
            + FLD_CODIEMPR + " INTEGER(5),   " + FLD_NUMEEQUI + " VARCHAR2(10), " + FLD_CODIMODE + " INTEGER(5),   " + FLD_CODICLME + " INTEGER(5),   " + FLD_CODISEOF + " INTEGER(5),   " + FLD_ESTADO + " INTEGER(5),   " + FLD_DATAINICIAL + " VARCHAR2(10), " + FLD_HORAINICIAL + " VARCHAR2(10), " + FLD_DATAFINAL
            + " VARCHAR2(10), " + FLD_HORAFINAL + " VARCHAR2(10), " + FLD_DATASERVICO + " VARCHAR2(10), " + FLD_HORASERVICO + " VARCHAR2(10), " + FLD_NUMEOS + " INTEGER(10),  " + FLD_ITEMOS + " INTEGER(5),   " + FLD_CODIMOPR + " INTEGER(5),   " + FLD_CODISEOF_MEC + " INTEGER(5),   " + FLD_CODITERC
            + " VARCHAR2(10), " + FLD_OBS + " VARCHAR2(300)," +                 FLD_DOCUMENTO_SISMA + " INTEGER(9),\t  " +                 FLD_STATUS + " INTEGER(1),   " + DEFINICAO_COLUNAS_GPS + ", " + DEFINICAO_COLUNAS_ENVIO + " ); ";

    /**
     * Starts a new entry. For example, a call at 08:15 on the current day stores that date and
     * hour as the start, clears the end so the row is later inserted as still open, and drops any
     * remembered last service.
     */
    public static void novaFicha(String tipoFicha) {
        DBItemMecanico.tipoFicha = tipoFicha;
        dataInicial = DataHora.getDataAtual();
        horaInicial = DataHora.getHoraAtual(false);
        dataFinal = null;
        horaFinal = null;
        ultimoServico = null;
    }

    /**
     * Changes only the layout type and the remembered service. Any dataInicial, horaInicial,
     * dataFinal and horaFinal left by an earlier novaFicha, or set directly by a caller, are still
     * written by the next getContentValues.
     */
    public static void novaFichaSemData(String tipoFicha) {
        DBItemMecanico.tipoFicha = tipoFicha;
        ultimoServico = null;
    }

    /**
     * Every public constructor ends up here. The table name is always ITEMMECANICO, and only the
     * connection and the column list vary.
     */
    private DBItemMecanico(DBConnection dbConnection, String table, String[] campos) {
        super(dbConnection, table, campos);
    }

    /**
     * Gets the connection from DBConnection.getInstance with the DBSqlDDL_PN definitions, the same
     * definitions passed to each DBConfiguracao created in this class.
     */
    public DBItemMecanico(String[] campos) {
        this(DBConnection.getInstance(new DBSqlDDL_PN()), DB_ITEM_MECANICO, campos);
    }

    public DBItemMecanico(DBConnection dbConnection, String[] campos) {
        this(dbConnection, DB_ITEM_MECANICO, campos);
    }

    public DBItemMecanico(DBConnection dbConnection) {
        this(dbConnection, COLUNAS);
    }

    public DBItemMecanico() {
        this(COLUNAS);
    }

    /**
     * Builds an update set by copying each named key of the map straight into the matching column.
     * A key missing from the map yields a null value, which an update writes as NULL. COLETOR
     * always comes from the configuration, DOCUMENTO is copied like any other field, VALIDA and
     * STATUS are not touched, and GPS columns are filled from location.
     */
    public ContentValues getContentValuesUpdate(HashMap<String, String> fields, Location location) {

        ContentValues cv = new ContentValues();

        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());

        cv.put(FLD_COLETOR, dbConfiguracao.getNumeroColetor());

        cv.put(FLD_NUMEMECA, fields.get(FLD_NUMEMECA));

        cv.put(FLD_DOCUMENTO, fields.get(FLD_DOCUMENTO));
        cv.put(FLD_DOCUMENTO_SISMA, fields.get(FLD_DOCUMENTO_SISMA));

        cv.put(FLD_NUMEOS, fields.get(FLD_NUMEOS));
        cv.put(FLD_ITEMOS, fields.get(FLD_ITEMOS));
        cv.put(FLD_CODISIST, fields.get(FLD_CODISIST));
        cv.put(FLD_CODILOCAL, fields.get(FLD_CODILOCAL));
        cv.put(FLD_CODISERV, fields.get(FLD_CODISERV));
        cv.put(FLD_CODIMOPR, fields.get(FLD_CODIMOPR));

        cv.put(FLD_ESTADO, fields.get(FLD_ESTADO));

        cv.put(FLD_DATAINICIAL, fields.get(FLD_DATAINICIAL));
        cv.put(FLD_HORAINICIAL, fields.get(FLD_HORAINICIAL));

        cv.put(FLD_DATAFINAL, fields.get(FLD_DATAFINAL));
        cv.put(FLD_HORAFINAL, fields.get(FLD_HORAFINAL));
        cv.put(FLD_ITEMEC, fields.get(FLD_ITEMEC));
        cv.put(FLD_CODISEOF, fields.get(FLD_CODISEOF));
        cv.put(FLD_CODIESPE, fields.get(FLD_CODIESPE));
        cv.put(FLD_CODIEMPR, fields.get(FLD_CODIEMPR));
        cv.put(FLD_CODITERC, fields.get(FLD_CODITERC));
        cv.put(FLD_NUMEEQUI, fields.get(FLD_NUMEEQUI));

        cv.put(FLD_ENVIO, fields.get(FLD_ENVIO));

        configureGPSContentValue(cv, location);

        return cv;
    }

    /**
     * Converts a keyed map into the positional array that getContentValues(String[], Location)
     * expects for the current tipoFicha, then delegates to it. The array length is the map size,
     * so the map needs at least as many entries as the highest slot the branch fills; for example,
     * SERVICO in online mode fills slot 7 and therefore needs eight entries.
     */
    public ContentValues getContentValues(HashMap<String, String> fields, Location location) {
        String[] valores = new String[fields.size()];

        if (tipoFicha.equals(SERVICO)) {
            valores[0] = fields.get(FLD_NUMEMECA);
            valores[1] = fields.get(FLD_CODIESPE);
            valores[2] = fields.get(FLD_CODIEMPR);
            valores[3] = fields.get(FLD_CODITERC);
            valores[4] = fields.get(FLD_NUMEEQUI);
            valores[5] = fields.get(FLD_NUMEOS);
            valores[6] = fields.get(FLD_CODISEOF);

            // Online mode carries ITEMOS in slot 7. The String[] overload uses that slot to look
            // up system, local and service for the OS item.
            if ( ParametrosPN.getInstance().isInformeOnline()){
                valores[7] = fields.get(FLD_ITEMOS);
            }

        } else if (tipoFicha.equals(IMPTURNO)) {
            // The String[] overload has no IMPTURNO branch and handles it in its final else. That
            // branch reads slots 0 to 10 and slot 15 only, so the dates set here in slots 11 to 14
            // are not used; the row takes its start and end from the static fields instead.
            valores[0] = fields.get(FLD_NUMEMECA);
            valores[1] = fields.get(FLD_CODIMOPR);
            valores[2] = fields.get(FLD_CODISEOF);
            valores[3] = fields.get(FLD_NUMEOS);
            valores[4] = fields.get(FLD_ITEMOS);
            valores[5] = fields.get(FLD_CODISERV);
            valores[6] = fields.get(FLD_CODILOCAL);
            valores[7] = fields.get(FLD_CODISIST);
            valores[8] = fields.get(FLD_CODIESPE);
            valores[9] = fields.get(FLD_NUMEEQUI);
            valores[10] = fields.get(FLD_CODIEMPR);
            valores[11] = fields.get(FLD_DATAINICIAL);
            valores[12] = fields.get(FLD_HORAINICIAL);
            valores[13] = fields.get(FLD_DATAFINAL);
            valores[14] = fields.get(FLD_HORAFINAL);
            valores[15] = fields.get(FLD_ENVIO);
        } else if (tipoFicha.equals(SINCRONISMO)) {
            // Slot order must match the SINCRONISMO branch of getContentValues(String[],
            // Location), slot for slot from DOCUMENTO_SISMA at 0 to ENVIO at 26, so the map needs
            // at least 27 entries.
            valores[0] = fields.get(FLD_DOCUMENTO_SISMA);
            valores[1] = fields.get(FLD_NUMEMECA);
            valores[2] = fields.get(FLD_COLETOR);
            valores[3] = fields.get(FLD_DATATURNO);
            valores[4] = fields.get(FLD_CODITURNO);
            valores[5] = fields.get(FLD_SEQTURNO);

            valores[6] = fields.get(FLD_ITEMEC);
            valores[7] = fields.get(FLD_CODISIST);
            valores[8] = fields.get(FLD_CODILOCAL);
            valores[9] = fields.get(FLD_CODISERV);
            valores[10] = fields.get(FLD_CODIESPE);
            valores[11] = fields.get(FLD_CODIEMPR);
            valores[12] = fields.get(FLD_CODITERC);
            valores[13] = fields.get(FLD_NUMEEQUI);
            valores[14] = fields.get(FLD_CODIMODE);
            valores[15] = fields.get(FLD_CODICLME);
            valores[16] = fields.get(FLD_CODISEOF);
            valores[17] = fields.get(FLD_ESTADO);
            valores[18] = fields.get(FLD_DATAINICIAL);
            valores[19] = fields.get(FLD_HORAINICIAL);
            valores[20] = fields.get(FLD_DATAFINAL);
            valores[21] = fields.get(FLD_HORAFINAL);
            valores[22] = fields.get(FLD_NUMEOS);
            valores[23] = fields.get(FLD_ITEMOS);
            valores[24] = fields.get(FLD_CODIMOPR);

            valores[25] = fields.get(FLD_STATUS);
            valores[26] = fields.get(FLD_ENVIO);
        } else {
            // Stop-reason layout, also used for MPARADA: NUMEMECA, CODIMOPR and CODISEOF in slots
            // 0 to 2.
            valores[0] = fields.get(FLD_NUMEMECA);
            valores[1] = fields.get(FLD_CODIMOPR);
            valores[2] = fields.get(FLD_CODISEOF);
        }

        return getContentValues(valores, location);

    }

    /**
     * Reads the values of the screen fields with the listed ids. The order of the ids fixes which
     * slot each value lands in, so the list must follow the slot order of
     * getContentValues(String[], Location). For SERVICO, the fourth id (7406) fills slot 3,
     * CODITERC, and the fifth (7403) fills slot 4, NUMEEQUI.
     */
    @Override
    public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location) {

        String[] mapaCampos = null;

        if (tipoFicha.equals(SERVICO)) {

            if ( ParametrosPN.getInstance().isInformeOnline()){
                // Online mode requests one field id more, which getContentValues(String[], Location)
                // then reads from slot 7.
                mapaCampos = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] { 7400, 7401, 7402, 7406, 7403, 7405, 7404, 7407 }));

            } else {
                mapaCampos = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] { 7400, 7401, 7402, 7406, 7403, 7405, 7404 }));
            }

        } else {
            // Three ids for the stop layout, in slot order: NUMEMECA, CODIMOPR, CODISEOF.
            mapaCampos = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] { 7500, 7502, 7501 }));
        }

        return getContentValues(mapaCampos, location);

    }

    /**
     * Builds the insert values. Every row starts with COLETOR from the configuration, ENVIO 0,
     * VALIDA 0, IDEST ABERTA and the static start and end stamps. The branch for tipoFicha then
     * copies the positional fields through configureContentValue, and GPS is added last.
     */
    public ContentValues getContentValues(String[] fields, Location location) {

        ContentValues cv = new ContentValues();

        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());

        cv.put(FLD_COLETOR, dbConfiguracao.getNumeroColetor());

        cv.put(FLD_ENVIO, 0);
        cv.put(FLD_VALIDA, 0);
        cv.put(FLD_ESTADO, ABERTA);
        cv.put(FLD_DATAINICIAL, dataInicial);
        cv.put(FLD_HORAINICIAL, horaInicial);
        cv.put(FLD_DATAFINAL, dataFinal);
        cv.put(FLD_HORAFINAL, horaFinal);

        if (tipoFicha.equals(SERVICO)) {

            configureContentValue(cv, FLD_NUMEMECA, fields[0]);
            configureContentValue(cv, FLD_CODIESPE, fields[1]);
            configureContentValue(cv, FLD_CODIEMPR, fields[2]);
            configureContentValue(cv, FLD_CODITERC, fields[3]);
            configureContentValue(cv, FLD_NUMEEQUI, fields[4]);
            configureContentValue(cv, FLD_NUMEOS, fields[5]);
            configureContentValue(cv, FLD_CODISEOF, fields[6]);

            // In online mode the OS item's system, local and service are fetched from DBItemOS. If
            // numeroOs 500 with itemOs 2 is not found there, all three columns are written as "0".
            if (ParametrosPN.getInstance().isInformeOnline()) {
                String numeroOs = fields[5];
                String itemOs = fields[7];
                String sistema = "0";
                String local = "0";
                String servico = "0";

                DadosItemOS dadosItem = new DBItemOS().getDadosItemOS(numeroOs, itemOs);

                if (dadosItem != null) {
                    sistema = dadosItem.getSistema();
                    local = dadosItem.getLocal();
                    servico = dadosItem.getServico();
                }

                configureContentValue(cv, FLD_ITEMOS, fields[7]);
                configureContentValue(cv, FLD_CODISIST, sistema);
                configureContentValue(cv, FLD_CODILOCAL, local);
                configureContentValue(cv, FLD_CODISERV, servico);

            }

            // Runs after NUMEEQUI and the owner codes are in cv, because it reads them back from
            // cv to load the equipment.
            configuraValorAtributoEspecialServico(cv);

        } else if (tipoFicha.equals(MPARADA)) {

            configureContentValue(cv, FLD_NUMEMECA, fields[0]);
            configureContentValue(cv, FLD_CODIMOPR, fields[1]);
            configureContentValue(cv, FLD_CODISEOF, fields[2]);

        } else if (tipoFicha.equals(SINCRONISMO)) {

            // Synced rows keep their source values. Slots 2, 17 to 21 and 26 overwrite the
            // COLETOR, IDEST, start/end and ENVIO defaults set above, because a later put on the
            // same key replaces the earlier value.
            configureContentValue(cv, FLD_DOCUMENTO_SISMA, fields[0]);

            configureContentValue(cv, FLD_NUMEMECA, fields[1]);
            configureContentValue(cv, FLD_COLETOR, fields[2]);

            configureContentValue(cv, FLD_DATATURNO, fields[3]);
            configureContentValue(cv, FLD_CODITURNO, fields[4]);
            configureContentValue(cv, FLD_SEQTURNO, fields[5]);
            configureContentValue(cv, FLD_ITEMEC, fields[6]);
            configureContentValue(cv, FLD_CODISIST, fields[7]);
            configureContentValue(cv, FLD_CODILOCAL, fields[8]);
            configureContentValue(cv, FLD_CODISERV, fields[9]);
            configureContentValue(cv, FLD_CODIESPE, fields[10]);
            configureContentValue(cv, FLD_CODIEMPR, fields[11]);
            configureContentValue(cv, FLD_CODITERC, fields[12]);
            configureContentValue(cv, FLD_NUMEEQUI, fields[13]);
            configureContentValue(cv, FLD_CODIMODE, fields[14]);
            configureContentValue(cv, FLD_CODICLME, fields[15]);
            configureContentValue(cv, FLD_CODISEOF, fields[16]);
            configureContentValue(cv, FLD_ESTADO, fields[17]);
            configureContentValue(cv, FLD_DATAINICIAL, fields[18]);
            configureContentValue(cv, FLD_HORAINICIAL, fields[19]);
            configureContentValue(cv, FLD_DATAFINAL, fields[20]);
            configureContentValue(cv, FLD_HORAFINAL, fields[21]);
            configureContentValue(cv, FLD_NUMEOS, fields[22]);
            configureContentValue(cv, FLD_ITEMOS, fields[23]);
            configureContentValue(cv, FLD_CODIMOPR, fields[24]);

            configureContentValue(cv, FLD_STATUS, fields[25]);
            configureContentValue(cv, FLD_ENVIO, fields[26]);

        } else {
            configureContentValue(cv, FLD_NUMEMECA, fields[0]);
            configureContentValue(cv, FLD_CODIMOPR, fields[1]);
            configureContentValue(cv, FLD_CODISEOF, fields[2]);

            configureContentValue(cv, FLD_NUMEOS, fields[3]);
            configureContentValue(cv, FLD_ITEMOS, fields[4]);
            configureContentValue(cv, FLD_CODISERV, fields[5]);
            configureContentValue(cv, FLD_CODILOCAL, fields[6]);
            configureContentValue(cv, FLD_CODISIST, fields[7]);
            configureContentValue(cv, FLD_CODIESPE, fields[8]);
            configureContentValue(cv, FLD_NUMEEQUI, fields[9]);
            configureContentValue(cv, FLD_CODIEMPR, fields[10]);

            // Slots 11 to 14 are skipped here. The row's start and end come from the static fields
            // put at the top of the method.
            configureContentValue(cv, FLD_ENVIO, fields[15]);
        }

        configureGPSContentValue(cv, location);

        return cv;
    }

    /**
     * Loads the equipment from species, company, third party and number, then writes back the
     * equipment's own species, company and third party, plus its mechanical class into CODICLME.
     * The stored owner codes therefore follow the equipment record rather than what the screen
     * sent. getAsString yields null for an absent NUMEEQUI.
     */
    private void configuraValorAtributoEspecialServico(ContentValues cv) {
        String especie = cv.containsKey(FLD_CODIESPE)? cv.getAsString(FLD_CODIESPE) : null;
        String empresa = cv.containsKey(FLD_CODIEMPR)? cv.getAsString(FLD_CODIEMPR) : null;
        String terceiro = cv.containsKey(FLD_CODITERC)? cv.getAsString(FLD_CODITERC) : null;
        String numeroEquipamento = cv.getAsString(FLD_NUMEEQUI);

        TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(especie, empresa, terceiro, numeroEquipamento);

        configureContentValue(cv, FLD_CODIESPE, equipamento.especie);
        configureContentValue(cv, FLD_CODIEMPR, equipamento.empresa);
        configureContentValue(cv, FLD_CODITERC, equipamento.terceiro);
        configureContentValue(cv, FLD_CODICLME, equipamento.classeMecanica);
    }

    /**
     * Chooses the rows to send by tipoEnvio. For 0, 1 or 4, rows match ENVIO with the status and
     * must have an end date and hour; in online mode, 0 and 4 drop the end condition, so open rows
     * go too. For 2, rows match ENVIO with the status and VALIDA 0 and must have an end date and
     * hour. Any other value runs no query and returns null.
     */
    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoEnvio) {
        Cursor c = null;

        String statusControleValidacaoEnvio = getStatusTransmissao(tipoEnvio);

        String clausulaWhere = FLD_ENVIO + " = ? AND " + FLD_VALIDA + " = ? AND DATAFINAL IS NOT NULL AND HORAFINAL IS NOT NULL ";
        String[] whereArgs = new String [] { statusControleValidacaoEnvio, String.valueOf(0) };
        if (tipoEnvio == 0 || tipoEnvio == 1 || tipoEnvio == 4) {
            clausulaWhere = FLD_ENVIO + " = ? AND DATAFINAL IS NOT NULL AND HORAFINAL IS NOT NULL ";

            if ((tipoEnvio == 0 || tipoEnvio == 4) && ParametrosPN.getInstance().isInformeOnline()) {
                clausulaWhere = FLD_ENVIO + " = ? ";
            }

            whereArgs = new String[] { statusControleValidacaoEnvio };

            c = consultar(clausulaWhere, whereArgs);
        } else if (tipoEnvio == 2) {
            c = consultar(clausulaWhere, whereArgs);
        }

        if (c == null) {
            return null;
        }

        try {
            EstruturaFichaTransmissao estrutura = null;

            // When the query returns no rows, estrutura stays null and null is returned.
            if (c.moveToFirst()) {
                estrutura = new EstruturaFichaTransmissao();

                // Every record is filed under this same key, "21", and the same number is also
                // added as the third header element of each record.
                String formattedDate = String.valueOf(21);

                DBConfiguracao configuracao = new DBConfiguracao(new DBSqlDDL_PN());

                // Each record begins with six header elements: three constants, the collector
                // number from the configuration, the IMEI and the app version. The payload that
                // follows depends on tipoEnvio.
                do {
                    Vector registro = new Vector<>();

                    String chave = c.getString(c.getColumnIndexOrThrow(FLD_DOCUMENTO));

                    registro.addElement(1);
                    registro.addElement(5);
                    registro.addElement(21);

                    // Dados de Identificação
                    registro.addElement(Integer.valueOf(configuracao.getNumeroColetor()));
                    registro.addElement(configuracao.getIMEI());
                    registro.addElement(Versao.getVersao());

                    // tipoEnvio 4 sends only COLETOR. Types 1 and 2 send COLETOR, NUMEMECA, start
                    // date and hour, and end hour. Type 0 sends the full row, from COLETOR at
                    // index 6 through the GPS fields.
                    if (tipoEnvio == 4) {

                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_COLETOR)));

                    } else if (tipoEnvio == 1 || tipoEnvio == 2) {

                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_COLETOR)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_NUMEMECA)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_DATAINICIAL)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_HORAINICIAL)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_HORAFINAL)));

                    } else if (tipoEnvio == 0) {

                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_COLETOR)));
                        registro.addElement(chave);

                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_ITEMEC)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_DATAINICIAL)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_HORAINICIAL)));


                        String horaFimItem = c.getString(c.getColumnIndexOrThrow(FLD_HORAFINAL));

                        // In online mode an open row has no HORAFINAL. Its end hour is then taken
                        // from DBTurno's last shift for that NUMEMECA, so the server receives a
                        // closing hour.
                        if (ParametrosPN.getInstance().isInformeOnline() && c.getString(c.getColumnIndexOrThrow(FLD_HORAFINAL)) == null) {
                            int numeroMecanico = c.getInt(c.getColumnIndexOrThrow(FLD_NUMEMECA));
                            DadosTurno dadosTurno = new DBTurno().carregaUltimoTurnoDoMecanico(String.valueOf(numeroMecanico));
                            horaFimItem = dadosTurno.getHoraFinal();
                        }

                        registro.addElement(horaFimItem);
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_DATASERVICO)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_HORASERVICO)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_NUMEOS)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_ITEMOS)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_NUMEMECA)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIMOPR)));

                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIESPE)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODIEMPR)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_NUMEEQUI)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODISEOF)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODITURNO)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODISIST)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODILOCAL)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODISERV)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_CODITERC)));
                        registro.addElement(c.getString(c.getColumnIndexOrThrow(FLD_OBS)));

                        registro.addElement(Versao.getVersao());

                        registro.addElement(configuraStringVazia(c.getString(c.getColumnIndexOrThrow(FLD_GPS_DATA))));
                        registro.addElement(configuraStringVazia(c.getString(c.getColumnIndexOrThrow(FLD_GPS_HORA))));
                        registro.addElement(configuraStringVazia(c.getString(c.getColumnIndexOrThrow(FLD_GPS_LATITUDE))));
                        registro.addElement(configuraStringVazia(c.getString(c.getColumnIndexOrThrow(FLD_GPS_LONGITUDE))));
                        registro.addElement(configuraStringVazia(c.getString(c.getColumnIndexOrThrow(FLD_GPS_PROVEDOR))));
                        registro.addElement(configuraStringVazia(c.getString(c.getColumnIndexOrThrow(FLD_GPS_PRECISAO))));
                    }

                    // Replaces every null element with "0" until none are left. For example, a
                    // stop row with null NUMEOS and ITEMOS is sent with "0" in both places, which
                    // getDetalhesBT relies on when it tests NUMEOS against 0.
                    int indx = registro.indexOf(null);

                    while (indx > -1) {
                        registro.setElementAt("0", indx);

                        indx = registro.indexOf(null);
                    }

                    // Records are keyed by DOCUMENTO, the table's primary key, so each row appears
                    // once.
                    estrutura.addRegistro(formattedDate, chave, registro);

                } while (c.moveToNext());

            }
            return estrutura;

        } finally {
            // Closes the cursor even when reading a column throws, for example when
            // getColumnIndexOrThrow meets a column missing from the projection.
            c.close();
        }

    }

    /**
     * Fixed list of indexes returned through DBConsulta; nothing else in this class reads it.
     */
    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        return new int[] { 0, 1, 2, 3, 4, 14, 7, 8, 9 };
    }

    /**
     * Deletes only rows already sent (ENVIO 1) whose DATATURNO is more than qtdeDias days before
     * today. With qtdeDias 7, a row 8 days old is removed and a row exactly 7 days old is kept.
     * Matching DOCUMENTO keys are joined as "12,15,18" and removed in a single IN delete once the
     * trailing comma is dropped.
     */
    @Override
    public void eliminarRegistrosAntigos(int qtdeDias) throws Exception {

        Cursor c = null;

        try {
            String whereClause = FLD_ENVIO + " = ?";
            String[] whereArgs = new String[] { String.valueOf(1) };
            c = consultar(whereClause, whereArgs);

            if (c.moveToFirst()) {

                StringBuffer documentosImpressao = new StringBuffer();

                String dataAtual = DataHora.getDataAtual();

                do {
                    int difAtu = DataHora.diferencaEntreDatas(dataAtual, c.getString(c.getColumnIndexOrThrow(FLD_DATATURNO)));

                    if ((difAtu) > qtdeDias) {
                        String chave = c.getString(c.getColumnIndexOrThrow(FLD_DOCUMENTO));
                        documentosImpressao.append(chave).append(",");
                    }
                } while (c.moveToNext());

                if (documentosImpressao.length() > 0) {
                    documentosImpressao.deleteCharAt(documentosImpressao.length() - 1);
                    apagaDados(FLD_DOCUMENTO + " IN (" + documentosImpressao + ")", null, true);
                }
            }

        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    /**
     * True when any row names this OS, whether the row is open or closed, sent or unsent.
     */
    public boolean possuiApontamentoMecanicoOS(String numeroOS) {

        Cursor c = null;

        try {

            String where = FLD_NUMEOS + " = ?";
            String[] whereArgs = new String[] { numeroOS };
            c = consultar(where, whereArgs);

            if (c != null && c.moveToNext()) {
                return true;
            }

            return false;

        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Joins ITEMMECANICO with the mechanic table to list, by NUMEMECA and name, those who still
     * have a row on this OS with neither end date nor end hour. Because the map is keyed by
     * NUMEMECA, several open rows of the same person give one entry, and the ORDER BY is not kept
     * in the HashMap.
     */
    public HashMap<String, String> recuperaMecanicosComServicoAbertoNaOS(String numeroOS){

        HashMap<String, String> mecanicosAlocados = new HashMap<String, String>();

        Cursor c = null;

        try {
            c = consultar(DBItemMecanico.DB_ITEM_MECANICO + " I, " + TabMecanico.TBL_MECANICO + " M ",
                    new String[]{"I." + FLD_NUMEMECA, "M." + TabMecanico.FLD_NOME}, "I." + FLD_NUMEMECA + " = M." + TabMecanico.FLD_NUMEMECA +
                            " AND I." + FLD_DATAFINAL + " IS NULL AND I." + FLD_HORAFINAL + " IS NULL AND I."+ FLD_NUMEOS + " = ?",
                    new String[]{numeroOS}, null, null,  "I." + FLD_NUMEMECA);

            while (c.moveToNext()) {
                mecanicosAlocados.put(c.getString(c.getColumnIndexOrThrow(FLD_NUMEMECA)), c.getString(c.getColumnIndexOrThrow(TabMecanico.FLD_NOME)));
            }



        }
        finally{
            if (c != null) {
                c.close();
            }
        }
        return mecanicosAlocados;
    }

    /**
     * True when at least one NUMEMECA still has an open row on the OS.
     */
    public boolean possuiServicoAbertoNaOS(String numeroOS) {
        HashMap<String, String> mecAlocados = recuperaMecanicosComServicoAbertoNaOS(numeroOS);

        return (mecAlocados != null && mecAlocados.size() > 0);

    }

    @Override
    public void limparDataBase(Context act) throws Exception {
        super.limparDB(act, true);
    }

    /**
     * Recupera o &uacute;ltimo apontamento feito para o mec&acirc;nico
     *
     * @param numMeca
     *            N&uacute;mero do mec&acirc;nico
     * @param sequencia
     *            Sequ&ecirc;ncia do turno associado ao mec&acirc;nico
     * @return {@link ItemApontamentoMecanico} do &uacute;ltimo status do
     *         mec&acirc;nico ou null
     */
    public ItemApontamentoMecanico recuperaItemUltimoApontamento(String numMeca, String sequencia) {
        if (numMeca == null || numMeca.isEmpty()) {
            return null;
        }

        if (sequencia == null || sequencia.isEmpty()) {
            return null;
        }

        Cursor cursor = null;

        try {

            // Finds the newest row of the NUMEMECA, then accepts it only if it belongs to the
            // given shift sequence. If the newest row lies in another shift, no row matches and
            // null is returned; an older row of this shift is not used.
            String where = FLD_DOCUMENTO + " = " + "(SELECT MAX(DOCUMENTO) " + "  FROM ITEMMECANICO WHERE NUMEMECA = ? ) " + "   AND " + FLD_SEQTURNO + " = ?";
            String[] whereArgs = new String[] { numMeca, sequencia };

            cursor = consultar(DB_ITEM_MECANICO, null, where, whereArgs, null, null, null);

            if (cursor.moveToFirst()) {

                String codMotivo = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMOPR));

                String itemOS = "";
                String sistema = "";
                String local = "";
                String servico = "";
                String numeroOS = "";

                // For an OS row, item, system, local and service are filled only once the row has
                // a DATAFINAL, and an open OS row leaves them as "". A row without an OS keeps
                // numeroOS as "".
                if (cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEOS)) != null) {
                    numeroOS = cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEOS));
                    if (cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAFINAL)) != null) {
                        itemOS = cursor.getString(cursor.getColumnIndexOrThrow(FLD_ITEMOS));
                        sistema = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISIST));
                        local = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODILOCAL));
                        servico = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISERV));
                    }
                } else {

                    codMotivo = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMOPR));

                }

                ItemApontamentoMecanico item = new ItemApontamentoMecanico(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIESPE)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIEMPR)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODITERC)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEEQUI)), numeroOS, itemOS, sistema, local, servico, codMotivo,
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_ESTADO)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAINICIAL)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAINICIAL)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAFINAL)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAFINAL)));

                return item;
            }

        } catch (Exception e) {
            return null;

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Recupera os dados do &uacute;ltimo servi&ccedil;o de determinada OS aberta
     */
    public DadosUltimoServico recuperaUltimoServicoOSAberta() {

        // Works across every open OS from DBOS; with none, it returns null without querying.
        String[] listNumeroOSAberta = new DBOS().getListOSAberta();

        StringBuilder numerosOSAberta = new StringBuilder();

        if (listNumeroOSAberta == null|| listNumeroOSAberta.length == 0){
            return null;
        }

        for (String os : listNumeroOSAberta) {
            numerosOSAberta.append(os).append(",");
        }

        // The OS numbers are joined into the SQL text itself, for example "101,102", so each must
        // be numeric text for the IN list to parse.
        numerosOSAberta.deleteCharAt(numerosOSAberta.length() - 1);

        Cursor cursor = null;

        try{
            // Picks the newest row on any open OS that is still open, meaning IDEST is ABERTA
            // ("0") or NULL and neither end column is set. Closed rows on those OS are ignored
            // even when they are newer.
            String where = FLD_DOCUMENTO + " = " + "(SELECT MAX(DOCUMENTO) " + "  FROM ITEMMECANICO WHERE NUMEOS IN (" + numerosOSAberta + ")" +
                    "   AND (" + FLD_ESTADO + " = " + ABERTA + " OR " + FLD_ESTADO + " IS NULL )" + "   AND " + FLD_DATAFINAL + " IS NULL " + "   AND " + FLD_HORAFINAL + " IS NULL)";
            cursor = consultar(DB_ITEM_MECANICO,  null, where, null, null, null, null);

            if (cursor.moveToFirst()){
                return new DadosUltimoServico(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAINICIAL)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAINICIAL)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAFINAL)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAFINAL)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIESPE)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIEMPR)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODITERC)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEEQUI)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_SEQTURNO)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEOS)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_ESTADO)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMOPR)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_ITEMOS)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISEOF)));
            }
        }
        catch (Exception e) {
            return null;
        }
        finally{
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Recupera os dados do &uacute;ltimo servi&ccedil;o de determinado mec&acirc;nico
     */
    public DadosUltimoServico recuperaUltimoServico(String numMeca){

        // The newest row of this NUMEMECA by DOCUMENTO, open or closed and from any shift. An
        // empty or null number, no row, or any exception gives null.
        if (numMeca == null || numMeca.isEmpty()){
            return null;
        }

        Cursor cursor = null;

        try{
            String where = FLD_DOCUMENTO + " = " + "(SELECT MAX(DOCUMENTO) " + "  FROM ITEMMECANICO WHERE NUMEMECA = ? ) ";

            cursor = consultar(DB_ITEM_MECANICO,  null, where, new String [] {numMeca}, null, null, null);

            if (cursor.moveToFirst()){
                return new DadosUltimoServico(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAINICIAL)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAINICIAL)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAFINAL)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAFINAL)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIESPE)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIEMPR)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODITERC)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEEQUI)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_SEQTURNO)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEOS)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_ESTADO)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMOPR)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FLD_ITEMOS)), cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISEOF)));
            }
        }
        catch (Exception e) {
            return null;
        }
        finally{
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Lists the rows of one shift sequence in DOCUMENTO order, each as a display map keyed by
     * localized labels. With no rows, or on any exception, it returns null rather than an empty
     * list.
     */
    ArrayList<DadosConsulta> recuperaDadosTurno(Context act, String codigoTurno) {
        ArrayList<DadosConsulta> turnos = new ArrayList<DadosConsulta>();
        DadosConsulta dado = null;

        Cursor c = null;
        try {
            c = consultar(DB_ITEM_MECANICO, null, FLD_SEQTURNO + " = ?", new String[] { codigoTurno }, null, null, FLD_DOCUMENTO);

            if (c.moveToFirst()) {
                do {
                    dado = new DadosConsulta();

                    dado.put(act.getString(R.string.PN_DATA_ENTRADA), c.getString(c.getColumnIndexOrThrow(FLD_DATAINICIAL)));
                    dado.put(act.getString(R.string.PN_HORA_ENTRADA), c.getString(c.getColumnIndexOrThrow(FLD_HORAINICIAL)));
                    dado.put(act.getString(R.string.PN_DATA_SAIDA), c.getString(c.getColumnIndexOrThrow(FLD_DATAFINAL)));
                    dado.put(act.getString(R.string.PN_HORA_SAIDA), c.getString(c.getColumnIndexOrThrow(FLD_HORAFINAL)));

                    // Rows with an OS show equipment and OS details and an empty stop reason. Rows
                    // without an OS show empty OS fields and the stop reason with its description.
                    if (c.getString(c.getColumnIndexOrThrow(FLD_NUMEOS)) != null) {

                        // ESPEC-EMPR-NROEQUI
                        if (c.getString(c.getColumnIndexOrThrow(FLD_CODIEMPR)) != null) {
                            // The equipment label joins species, company and number, for example
                            // "10-3-455". When CODIEMPR is null the third party is used in the
                            // middle instead.
                            dado.put(act.getString(R.string.PN_EQUIPAMENTO),
                                    c.getString(c.getColumnIndexOrThrow(FLD_CODIESPE)) + "-" + c.getString(c.getColumnIndexOrThrow(FLD_CODIEMPR)) + "-" + c.getString(c.getColumnIndexOrThrow(FLD_NUMEEQUI)));
                        } else {
                            // ESPEC-PROPRIETARIO-NROEQUI
                            dado.put(act.getString(R.string.PN_EQUIPAMENTO),
                                    c.getString(c.getColumnIndexOrThrow(FLD_CODIESPE)) + "-" + c.getString(c.getColumnIndexOrThrow(FLD_CODITERC)) + "-" + c.getString(c.getColumnIndexOrThrow(FLD_NUMEEQUI)));
                        }

                        dado.put(act.getString(R.string.PN_OS), c.getString(c.getColumnIndexOrThrow(FLD_NUMEOS)));

                        // Online mode shows ITEMOS on every OS row. Offline mode shows it only
                        // once the row has a DATAFINAL, and shows "" while the row is open.
                        if (ParametrosPN.getInstance().isInformeOnline()) {
                            dado.put(act.getString(R.string.PN_ITEM_OS), c.getString(c.getColumnIndexOrThrow(FLD_ITEMOS)));
                        }

                        if (c.getString(c.getColumnIndexOrThrow(FLD_DATAFINAL)) != null) {

                            if (!ParametrosPN.getInstance().isInformeOnline()) {
                                dado.put(act.getString(R.string.PN_ITEM_OS), c.getString(c.getColumnIndexOrThrow(FLD_ITEMOS)));
                            }

                            dado.put(act.getString(R.string.PN_SISTEMA), customizaDadosConsulta(act, FLD_CODISIST, c.getString(c.getColumnIndexOrThrow(FLD_CODISIST))));
                            dado.put(act.getString(R.string.PN_LOCAL), customizaDadosConsulta(act, FLD_CODILOCAL, c.getString(c.getColumnIndexOrThrow(FLD_CODILOCAL))));
                            dado.put(act.getString(R.string.PN_SERVICO), customizaDadosConsulta(act, FLD_CODISERV, c.getString(c.getColumnIndexOrThrow(FLD_CODISERV))));
                        } else {

                            if (!ParametrosPN.getInstance().isInformeOnline()) {
                                dado.put(act.getString(R.string.PN_ITEM_OS), "");
                            }

                            dado.put(act.getString(R.string.PN_SISTEMA), "");
                            dado.put(act.getString(R.string.PN_LOCAL), "");
                            dado.put(act.getString(R.string.PN_SERVICO), "");
                        }

                        dado.put(act.getString(R.string.PN_MOTIVO_PARADA), "");

                    } else {
                        dado.put(act.getString(R.string.PN_OS), "");
                        dado.put(act.getString(R.string.PN_ITEM_OS), "");
                        dado.put(act.getString(R.string.PN_SISTEMA), "");
                        dado.put(act.getString(R.string.PN_LOCAL), "");
                        dado.put(act.getString(R.string.PN_SERVICO), "");
                        dado.put(act.getString(R.string.PN_MOTIVO_PARADA), customizaDadosConsulta(act, FLD_CODIMOPR, c.getString(c.getColumnIndexOrThrow(FLD_CODIMOPR))));
                    }

                    dado.put(act.getString(R.string.PN_OBS), c.getString(c.getColumnIndexOrThrow(FLD_OBS)));
                    // ENVIO "1" shows as sent and any other value as not sent. A null ENVIO makes
                    // equals throw, and the catch then returns null for the whole list.
                    dado.put(act.getString(R.string.ENVIO_SITUACAO), c.getString(c.getColumnIndexOrThrow(FLD_ENVIO)).equals("1") ? act.getString(R.string.ENVIO_SITUACAO_ENVIADO) : act.getString(R.string.ENVIO_SITUACAO_N_ENVIADO));

                    turnos.add(dado);
                } while (c.moveToNext());
            } else {
                turnos = null;
            }

        } catch (Exception e) {
            turnos = null;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return turnos;
    }

    /**
     * For CODILOCAL, CODISIST, CODISERV and CODIMOPR, turns a code into "code - description", for
     * example "12 - " followed by the description the matching table holds for 12. A null or blank
     * code becomes "". Any other field name returns the code unchanged, null included.
     */
    public String customizaDadosConsulta(Context act, String campo, String codigo) {

        String dado = codigo;

        if (campo.equalsIgnoreCase(FLD_CODILOCAL) || campo.equalsIgnoreCase(FLD_CODISIST) || campo.equalsIgnoreCase(FLD_CODISERV) || campo.equalsIgnoreCase(FLD_CODIMOPR)) {

            if (codigo == null || codigo.trim().isEmpty()) {
                dado = "";
            } else {
                if(campo.equalsIgnoreCase(FLD_CODIMOPR)) {
                    if(tabMopa == null){
                        tabMopa = new TabMotivoParada();
                    }

                    dado = codigo + " - " + tabMopa.getDescricao(codigo);

                } else if (campo.equalsIgnoreCase(FLD_CODILOCAL)){
                    if(tabLoca == null){
                        tabLoca = new TabLocal();
                    }

                    dado = codigo + " - " + tabLoca.getDescricao(codigo);

                } else if (campo.equalsIgnoreCase(FLD_CODISERV)){
                    if(tabServ == null){
                        tabServ = new TabServico();
                    }

                    dado = codigo + " - " + tabServ.getDescricao(codigo);

                } else if (campo.equalsIgnoreCase(FLD_CODISIST)){
                    if(tabSist == null){
                        tabSist = new TabSistema();
                    }

                    dado = codigo + " - " + tabSist.getDescricao(codigo);
                }
            }
        }

        return dado;

    }

    /**
     * This writes an already closed stop row (ENCERRADA) with the stop reason from the
     * configuration. It throws when the next item number cannot be read or the insert returns -1.
     */
    public void gravaMotivoParadaEntreServico(Context activity, String codigoMecanico, String dataInicial, String horaInicial, DadosTurno dadosTurno, Location location) throws Exception {
        ContentValues cv = new ContentValues();

        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());

        cv.put(FLD_COLETOR, dbConfiguracao.getNumeroColetor());

        cv.put(FLD_ENVIO, 0);
        cv.put(FLD_VALIDA, 0);
        cv.put(FLD_ESTADO, ENCERRADA);

        // The item number is the next one DBTurno gives for this shift sequence. If that call
        // throws, nothing is inserted.
        cv.put(FLD_ITEMEC, new DBTurno().nextSeqItemMec(activity, dadosTurno.getSequencial()));

        cv.put(FLD_CODITURNO, dadosTurno.getCodigoTurno());

        cv.put(FLD_SEQTURNO, dadosTurno.getSequencial());
        cv.put(FLD_DATATURNO, dadosTurno.getDataInicial());
        cv.put(FLD_CODIMOPR, dbConfiguracao.getMotivoParada());

        cv.put(FLD_NUMEMECA, codigoMecanico);

        // CODISEOF_MEC holds the mechanic's own section from TabMecanico, while CODISEOF holds the
        // default section GravacaoMecanico picks for entries.
        cv.put(FLD_CODISEOF_MEC, new TabMecanico().getSecao(codigoMecanico));
        cv.put(FLD_CODISEOF, GravacaoMecanico.getSecaoDefaultForApontamento(codigoMecanico));

        // The parameters dataInicial and horaInicial hide the static fields, so the stop runs from
        // the caller's time to DBItemMecanico.dataInicial and horaInicial. These should be the
        // start of the new entry, which means novaFicha has to run before this method.
        cv.put(FLD_DATAINICIAL, dataInicial);
        cv.put(FLD_HORAINICIAL, horaInicial);
        cv.put(FLD_DATAFINAL, DBItemMecanico.dataInicial);
        cv.put(FLD_HORAFINAL, DBItemMecanico.horaInicial);
        cv.put(FLD_DATASERVICO, dadosTurno.getDataServico());
        cv.put(FLD_HORASERVICO, dadosTurno.getHoraServico());

        configureGPSContentValue(cv, location);

        if (inserir(cv) == -1) {
            throw new Exception(activity.getString(R.string.ERRO_GRAVACAO_MP_ES));
        }

    }

    /**
     * Builds the positional closing array. For SERVICO the array is three longer than the map, so
     * that slots 5 to 7 fit even when the optional failure, agent and OBS keys are absent; absent
     * keys become "". The map still needs at least five entries for slot 7 to exist. Other types
     * use slot 0 only, so the map must not be empty.
     */
    public ContentValues getContentValuesEncerramento(HashMap<String, String> fields) throws Exception {

        String[] fieldsArray;

        if(tipoFicha.equals(SERVICO)){
            fieldsArray = new String [fields.size() + 3];

            fieldsArray[0] = fields.get(FLD_NUMEMECA);
            fieldsArray[1] = fields.get(FLD_CODISERV);
            fieldsArray[2] = fields.get(FLD_CODISIST);
            fieldsArray[3] = fields.get(FLD_CODILOCAL);
            fieldsArray[4] = fields.get(FLD_CODIMOPR);

            fieldsArray[5] = fields.containsKey(FLD_AUX_MOTIVO_FALHA)? fields.get(FLD_AUX_MOTIVO_FALHA) : "";
            fieldsArray[6] = fields.containsKey(FLD_AUX_AGENTE_CAUSADOR)? fields.get(FLD_AUX_AGENTE_CAUSADOR) : "";
            fieldsArray[7] = fields.containsKey(FLD_OBS)? fields.get(FLD_OBS) : "";
        }else {
            fieldsArray = new String [fields.size()];
            fieldsArray[0] = fields.get(FLD_NUMEMECA);
        }

        return getContentValuesEncerramento(fieldsArray);
    }

    /**
     * The order of the field ids fixes the slots of the closing array. For SERVICO, the fifth id
     * (7601) fills slot 4, CODIMOPR, and the last three fill failure, agent and OBS.
     */
    public ContentValues getContentValuesEncerramento(FieldsFicha fieldsFicha) throws Exception {

        String[] mapaCampos = null;

        if (tipoFicha.equals(SERVICO)){
            mapaCampos = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] { 7600, 7602, 7603, 7604, 7601, 7606, 7605, 7607 }));
        } else{
            mapaCampos = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] { 7700 }));
        }

        return getContentValuesEncerramento(mapaCampos);
    }

    /**
     * Marks the row ENCERRADA with ENVIO and VALIDA reset to 0, so a closed row is sent again. It
     * puts no end date or hour and no GPS values.
     */
    private ContentValues getContentValuesEncerramento(String[] fieldsArray) throws Exception {

        ContentValues cv = new ContentValues();

        cv.put(FLD_ENVIO, 0);
        cv.put(FLD_VALIDA, 0);
        cv.put(FLD_ESTADO, ENCERRADA);

        if(tipoFicha.equals(SERVICO)){

            configureContentValue(cv, FLD_NUMEMECA, fieldsArray[0]);
            configureContentValue(cv, FLD_CODISERV, fieldsArray[1]);
            configureContentValue(cv, FLD_CODISIST, fieldsArray[2]);
            configureContentValue(cv, FLD_CODILOCAL, fieldsArray[3]);
            configureContentValue(cv, FLD_CODIMOPR, fieldsArray[4]);

            motivoFalha = fieldsArray[5];
            agenteCausador = fieldsArray[6];

            configureContentValue(cv, FLD_OBS, fieldsArray[7]);


        } else {

            configureContentValue(cv, FLD_NUMEMECA, fieldsArray[0]);

        }


        return cv;
    }

    /**
     * Unpacks DadosOS and passes its origin as text, so the check below compares it with "1".
     */
    public DadosServicoOS consisteServicoOS(Context activity, DadosOS dadosServicoOS) throws Exception{

        return consisteServicoOS(activity, dadosServicoOS.getNumeOS(), String.valueOf( dadosServicoOS.getOrigem()),
                dadosServicoOS.getDataInic(), dadosServicoOS.getHoraInic(), dadosServicoOS.getDataServ(), dadosServicoOS.getHoraServ());
    }

    /**
     * Checks the existing rows of an OS before its service is closed. With no rows, it records
     * whether a justification is required, sets the exit from the service's own date and hour and
     * the service start from dataI/horaI, and marks the OS as having no entries. With rows, it
     * feeds every row's start and end into dados and throws if any row is still ABERTA.
     */
    private DadosServicoOS consisteServicoOS(Context activity, String numeroOS, String origem, String dataI, String horaI, String dataS, String horaS) throws Exception {

        Cursor c = null;

        DadosServicoOS dados = new DadosServicoOS();

        try {

            String where = FLD_NUMEOS + " = ?";
            String[] whereArgs = new String[] { numeroOS };
            c = consultar(where, whereArgs);

            if (!c.moveToFirst()) {

                dados.informaJustificativa(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_INFORMA_JUSTIFICATIVA));

                // atualiza Data, Hora a saida do Servico
                dados.atualizaDataHoraSaida(dados.getDataServico(), dados.getHoraServico());

                // Atualizando Data Hora do Servico
                dados.atualizaDataHoraServico(dataI, horaI);

                //Indica que a os não possui apontamento
                dados.setOSPossuiApontamentoMecanico(false);

                return dados;
            } else {

                // Origin "1" with a non-blank dataS and horaS first sets the service date and hour
                // from them. The row loop below still passes every row's start to
                // atualizaDataHoraServico.
                if (origem.equalsIgnoreCase(String.valueOf(1))) {
                    // atualizando data e hora de início de serviço com a do apontamento
                    if (dataS != null && !dataS.trim().isEmpty() && horaS != null && !horaS.trim().isEmpty()) {
                        dados.atualizaDataHoraServico(dataS, horaS);
                    }
                }

                //Indica que a os possui apontamento
                dados.setOSPossuiApontamentoMecanico(true);

                String mecAlocados = "";

                do {

                    // caso o estado seja igual Aberta
                    if (c.getString(c.getColumnIndexOrThrow(FLD_ESTADO)).equals(ABERTA)) {
                        // não pode encerrar o serviço da OS
                        mecAlocados += c.getString(c.getColumnIndexOrThrow(FLD_NUMEMECA)) + ", ";
                    }

                    // Atualizando Data Hora do Servico
                    dados.atualizaDataHoraServico(c.getString(c.getColumnIndexOrThrow(FLD_DATAINICIAL)), c.getString(c.getColumnIndexOrThrow(FLD_HORAINICIAL)));

                    // atualizando data e hora de último apontamento
                    if (c.getString(c.getColumnIndexOrThrow(FLD_DATAFINAL)) != null) {
                        dados.atualizaDataHoraSaida(c.getString(c.getColumnIndexOrThrow(FLD_DATAFINAL)), c.getString(c.getColumnIndexOrThrow(FLD_HORAFINAL)));
                    }

                } while (c.moveToNext());

                // caso possua algum mecanico alocado gera exessao
                if (mecAlocados.length() > 0) {
                    // Drops the trailing ", " and lists the open mechanics in the message. For
                    // example, "12, 15, " becomes "12, 15".
                    mecAlocados = mecAlocados.substring(0, mecAlocados.length() - 2);
                    mecAlocados = mecAlocados.trim();
                    throw new Exception(activity.getString(R.string.LISTA_OS_MECANICO_ALOCADO) + " " + mecAlocados);
                } else {
                    // informa motivos de parada, se houver
                    dados.informaMotivoParada(dataI, horaI);
                }
            }
        } finally {
            if (c != null && !c.isClosed()){
                c.close();
            }
        }
        return dados;
    }

    /**
     * On rows of the OS that are still unsent (ENVIO 0) and carry the first system/local/service
     * triple, replaces that triple with the second one. Sent rows keep their values.
     */
    public void atualizaComposicaoItemMecanico(Context activity, String numeroOS, String sisGrlTra, String locGrlTra, String serGrlTra, String sisInsTra, String locInsTra, String serInsTra) throws Exception {

        ContentValues valuesItemMecanico = new ContentValues();

        valuesItemMecanico.put(FLD_CODISIST, sisInsTra);
        valuesItemMecanico.put(FLD_CODILOCAL, locInsTra);
        valuesItemMecanico.put(FLD_CODISERV, serInsTra);

        super.atualizar(activity, valuesItemMecanico, FLD_NUMEOS + " = ? AND " + FLD_CODISIST + " = ? AND " + FLD_CODILOCAL + " = ? AND " + FLD_CODISERV + " = ? AND " + FLD_ENVIO + " = ? ", new String[] { numeroOS, sisGrlTra, locGrlTra,
                serGrlTra, String.valueOf(0) });
    }

    @Override
    public String getTituloConsulta(Context activity) {
        return activity.getString(R.string.MENU_CONSULTA_FICHA_MECANICO);
    }

    /**
     * Returns null, as getDocumento does below, so this table supplies no print layout and no
     * document text to the consultation screens.
     */
    @Override
    public Impressao getImpressao(DadosConsulta dadosConsulta) {
        return null;
    }

    @Override
    public String getDocumento(DadosConsulta dadosConsulta) {
        return null;
    }

    @Override
    public int getMenuConsulta() {
        return 0;
    }

    @Override
    public ContentValues getContentValues(long idRegistroPai, Hashtable<String, String> dados) {
        return null;
    }

    @Override
    public void consisteFiltro1(Context act, String filtro1) throws Exception {

    }

    @Override
    public DadosConsulta getCamposExibicao(Context act) {
        return null;
    }

    /**
     * Maps display labels to column names in display order. The QUEBRA_LINHA and FIELD_SEM_LABEL
     * entries use numbered keys so that each marker stays distinct from the others.
     */
    @Override
    public DadosConsulta getCamposExibicaoBT(Context act) {

        DadosConsulta dadosConsulta = new DadosConsulta();
        dadosConsulta.put(act.getString(R.string.PN_MECANICO), FLD_NUMEMECA);
        dadosConsulta.put(act.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);

        dadosConsulta.put("QUEBRA_LINHA_1", "");

        dadosConsulta.put(act.getString(R.string.PN_DATA), FLD_DATAINICIAL, "-");
        dadosConsulta.put("FIELD_SEM_LABEL_1", FLD_HORAINICIAL);

        dadosConsulta.put("QUEBRA_LINHA_2", "");

        dadosConsulta.put(act.getString(R.string.PN_MOTIVO_PARADA), FLD_CODIMOPR);

        dadosConsulta.put("QUEBRA_LINHA_3", "");

        dadosConsulta.put(act.getString(R.string.PN_SERVICO), FLD_CODISERV);
        dadosConsulta.put(act.getString(R.string.PN_SISTEMA), FLD_CODISIST);
        dadosConsulta.put(act.getString(R.string.PN_LOCAL), FLD_CODILOCAL);

        return dadosConsulta;
    }

    @Override
    public DBTab.RegistroTransmissao recuperaRegistroTransmissao(int tipoFicha, Cursor c) {
        return null;
    }

    @Override
    public int getFieldIDFiltro1() {
        return 0;
    }

    @Override
    public String getFieldNameFiltro1() {
        return null;
    }

    @Override
    public void consisteFiltro2(Context act, String filtro2) throws Exception {

    }

    @Override
    public int getFieldIDFiltro2() {
        return 0;
    }

    @Override
    public String getFieldNameFiltro2() {
        return null;
    }

    @Override
    public String getTitleFiltro1(Context act) {
        return null;
    }

    @Override
    public String getTitleFiltro2(Context act) {
        return null;
    }

    @Override
    public String getDescricaoFiltro1(String codigo) {
        return null;
    }

    @Override
    public String getDescricaoFiltro2(String codigo) {
        return null;
    }

    @Override
    public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context act) {
        return null;
    }

    @Override
    public DadosConsulta getCamposOrdenacao(Context act) {
        return null;
    }

    @Override
    public ArrayList<DadosConsulta> getConsulta(Context act,
                                                String campoOrdenacao, String campoOriginal, String valorFiltro1, String valorFiltro2, String dataInicial, String dataFinal, String filtroTipoData) throws Exception {
        return null;
    }

    /**
     * Each record is read by position. Indexes 6 to 25 line up with the tipoEnvio 0 layout built
     * by recuperaEstruturaFichaTransmissao: six header slots, then COLETOR at 6 through CODISERV
     * at 25. CODITERC, OBS, version and GPS at 26 and above are not read, and neither are
     * DATAFINAL and ENVIO, so changing either layout means changing both.
     */
    @Override
    public ArrayList<DadosConsulta> getConsultaBT(Context act, ArrayList<String[]> consulta) throws Exception {

        ArrayList<DadosConsulta> consultas = new ArrayList<DadosConsulta>();

        DadosConsulta dadosConsulta;
        String[] registro;
        for (int i = 0, tot = consulta.size(); i < tot; i++) {

            dadosConsulta = new DadosConsulta();

            registro = consulta.get(i);

            dadosConsulta.put(FLD_COLETOR, registro[6]);
            dadosConsulta.put(FLD_DOCUMENTO, registro[7]);
            dadosConsulta.put(FLD_ITEMEC, registro[8]);

            dadosConsulta.put(FLD_DATAINICIAL, registro[9]);
            dadosConsulta.put(FLD_HORAINICIAL, registro[10]);

            dadosConsulta.put(FLD_HORAFINAL, registro[11]);

            dadosConsulta.put(FLD_DATASERVICO, registro[12]);
            dadosConsulta.put(FLD_HORASERVICO, registro[13]);

            dadosConsulta.put(FLD_NUMEOS, registro[14]);
            dadosConsulta.put(FLD_ITEMOS, registro[15]);
            dadosConsulta.put(FLD_NUMEMECA, registro[16]);
            dadosConsulta.put(FLD_CODIMOPR, registro[17]);

            dadosConsulta.put(FLD_CODIESPE, registro[18]);
            dadosConsulta.put(FLD_CODIEMPR, registro[19]);
            dadosConsulta.put(FLD_NUMEEQUI, registro[20]);
            dadosConsulta.put(FLD_CODISEOF, registro[21]);
            dadosConsulta.put(FLD_CODITURNO, registro[22]);

            dadosConsulta.put(FLD_CODISIST, registro[23]);
            dadosConsulta.put(FLD_CODILOCAL, registro[24]);
            dadosConsulta.put(FLD_CODISERV, registro[25]);

            consultas.add(dadosConsulta);
        }


        return consultas;
    }

    // Carrega os Detalhes do apontamento do mecanico
    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context activity, DadosConsulta item) {

        ArrayList<DadosDetalheConsulta> dados = new ArrayList<DadosDetalheConsulta>();

        // Documento
        dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_DOCUMENTO) + ":", item.getDado(FLD_DOCUMENTO)));

        // Item
        dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_ITEM) + ":", item.getDado(FLD_ITEMEC)));

        // DataHora Incio
        dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_DTHR_INICIO) + ":", item.getDado(FLD_DATAINICIAL) + " - " +
                item.getDado(FLD_HORAINICIAL)));

        // DATAFINAL is not part of the record, so the end date is derived from the start date.
        // When comparaHora returns 1 for the start and end hours, one day is added; otherwise the
        // start date is shown.
        if (!item.getDado(FLD_HORAFINAL).isEmpty()) {
            String dataFinal = DataHora.comparaHora(item.getDado(FLD_HORAINICIAL), item.getDado(FLD_HORAFINAL)) == 1 ? DataHora.adicionaDiaInData(item.getDado(FLD_DATAINICIAL), 1)
                    : item.getDado(FLD_DATAINICIAL);

            // DataHora Final
            dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_DTHR_FINAL) + ":", dataFinal + " - " + item.getDado(FLD_HORAFINAL)));
        }

        // DataHora Servico
        if (!item.getDado(FLD_DATASERVICO).isEmpty())
            dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_DTHR_SERVICO) + ":", item.getDado(FLD_DATASERVICO) + " - " +
                    item.getDado(FLD_HORASERVICO)));

        // Mecanico
        dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_MECANICO) + ":", item.getDado(FLD_NUMEMECA) + " - " + new TabMecanico().getDescricao(item.getDado(FLD_NUMEMECA))));

        // Secao
        dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_SECAO_TRABALHO) + ":", item.getDado(FLD_CODISEOF) + " - " + new TabSecaoTrabalho().getDescricao(item.getDado(FLD_CODISEOF))));

        // Turno
        dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_TURNO) + ":", item.getDado(FLD_CODITURNO) + " - " + new TabTurno().getDescricao(item.getDado(FLD_CODITURNO))));

        // NUMEOS "0" marks a stop row, and the null-to-"0" replacement in transmission produces
        // exactly that value. Equipment and OS details are shown only for other values.
        // Integer.parseInt throws on empty or non-numeric text.
        if (Integer.parseInt(item.getDado(FLD_NUMEOS)) != 0) {
            // OS
            dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_OS) + ":", item.getDado(FLD_NUMEOS)));
            // Item da OS
            dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_ITEM_OS) + ":", item.getDado(FLD_ITEMOS)));
            // Especie
            String codigoEspecie = item.getDado(FLD_CODIESPE);

            dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_ESPECIE) + ":", codigoEspecie + " - " + new TabEspecie().getDescricao(item.getDado(FLD_CODIESPE))));

            // For species of a third-party fleet, when the configuration enables it, the owner
            // shown is CODITERC with its description; otherwise it is the company.
            if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) && br.com.selsaren.PN.Global.isFrotaTerceiro(codigoEspecie))
            {

                // Terceiro
                dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_TERCEIRO) + ":", item.getDado(FLD_CODITERC) + " - " + new TabTerceiro().getDescricao(item.getDado(FLD_CODITERC))));

            }
            else
            {
                //Empresa
                dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_EMPRESA) + ":", item.getDado(FLD_CODIEMPR) + " - " + new TabEmpresa().getDescricao(item.getDado(FLD_CODIEMPR))));
            }
            // Equipamento
            dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_EQUIPAMENTO) + ":", item.getDado(FLD_NUMEEQUI) + " - " + new TabEquipamentoOM().getDescricao(item.getDado(FLD_CODIESPE),
                    item.getDado(FLD_CODIEMPR), item.getDado(FLD_CODITERC), item.getDado(FLD_NUMEEQUI))));

            // Servico
            dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_SERVICO) + ":", item.getDado(FLD_CODISERV) + " - " + new TabServico().getDescricao(item.getDado(FLD_CODISERV))));
            // Sistema
            dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_SISTEMA) + ":", item.getDado(FLD_CODISIST) + " - " + new TabSistema().getDescricao(item.getDado(FLD_CODISIST))));
            // Local
            dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_LOCAL) + ":", item.getDado(FLD_CODILOCAL) + " - " + new TabLocal().getDescricao(item.getDado(FLD_CODILOCAL))));

        }

        // MotivoParada
        dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_MOTIVO_PARADA) + ":", item.getDado(FLD_CODIMOPR) + " - " + new TabMotivoParada().getDescricao(item.getDado(FLD_CODIMOPR))));

        // se enviado
        if (item.getDado(FLD_ENVIO) != null) {

            // ENVIO 1 shows as yes and any other number as no. Integer.parseInt throws on
            // non-numeric text.
            String situacao = Integer.parseInt(item.getDado(FLD_ENVIO)) == 1 ? activity.getString(R.string.G_BTN_SIM) : activity.getString(R.string.G_BTN_NAO);

            dados.add(DadosDetalheConsulta.add(activity.getString(R.string.PN_ENVIADO) + ": ", item.getDado(FLD_ENVIO) + " - " + situacao));
        }

        return dados;
    }

    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhes(Context activity, DadosConsulta item) {
        return null;
    }

    @Override
    public int getLayoutCabecalho() {
        return 0;
    }

    @Override
    public View getViewItemPersonalizada(Context context, DadosConsulta item) {
        return null;
    }

    @Override
    public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context contexto, DadosConsulta dadosConsulta) {
        return null;
    }

    @Override
    public DadosFotoConsulta getDadosFotoConsulta(Context contexto, DadosConsulta dadosConsulta) {
        return null;
    }

    @Override
    public int getVersaoConsulta() {
        return 0;
    }

    @Override
    public boolean onContextMenuItemSelected(ListaConsulta consulta, int itemMenuID) {
        return false;
    }

    @Override
    public String getLegenda(Context activity) {
        return null;
    }

    @Override
    public ArrayList<DadosConsulta> getConsulta(Context act, FiltrosSelecionados filtros) throws Exception {
        return null;
    }

    @Override
    public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context act, String itemPai, String numeroPai) throws Exception {
        return null;
    }

    @Override
    public List<FichaGPS> getConsultaGPS(Context act, PersonalizacaoMapa personalizacaoMapa) throws Exception {

        // SQL expressions for the map markers. SEQTURNO and ITEMEC are joined under the SEQTURNO
        // alias, for example "42 - 3". DATAFINAL shows " - " for an open row, or the end date and
        // hour. IFNULL turns a missing NUMEOS or CODIMOPR into 0.
        String[] campos = { FLD_SEQTURNO + " || ' - ' || " + FLD_ITEMEC + " AS \"" + FLD_SEQTURNO + "\"", FLD_DATAINICIAL, FLD_HORAINICIAL,
                "CASE WHEN " + FLD_DATAFINAL + " IS NULL " + " THEN ' - ' ELSE " + FLD_DATAFINAL + " || ' ' || " + FLD_HORAFINAL + " END AS \"" + FLD_DATAFINAL + "\"",
                "IFNULL(" + FLD_NUMEOS + ", 0) AS \"" + FLD_NUMEOS + "\"", "IFNULL(" + FLD_CODIMOPR + ", 0) AS \"" + FLD_CODIMOPR + "\"", FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE };

        String[] labels = { act.getString(R.string.PN_DOC_ABREVIADO), act.getString(R.string.PN_DATA_INICIAL), act.getString(R.string.PN_DATA_FINAL), act.getString(R.string.PN_OS_MP), null };

        /**
         * Montando condicoes e valores de pesquisa
         */
        final StringBuilder condicoesPesquisa = new StringBuilder();
        // Placeholders in condicoesPesquisa and values in this list are appended in the same
        // order, first by configuraFiltroData and then by the NUMEMECA filter, and they must stay
        // in step.
        final List<String> valoresPesquisa = new ArrayList<String>();
        // filtro por data
        configuraFiltroData(act, condicoesPesquisa, valoresPesquisa, FLD_DATAINICIAL, personalizacaoMapa.getSelectedFiltroData(), personalizacaoMapa.getSelectedDataInic(),
                personalizacaoMapa.getSelectedDataFina());
        // filtro por mecanico
        if (personalizacaoMapa.getInfoFiltro1() != null && !personalizacaoMapa.getInfoFiltro1().isEmpty()) {
            condicoesPesquisa.append(" AND " + FLD_NUMEMECA + " = ?");
            valoresPesquisa.add(personalizacaoMapa.getInfoFiltro1());
        }

        /**
         * Montando os valores de condicoes de pesquisa e campos relacionados
         */
        String[] valoresPesquisaArray = new String[valoresPesquisa.size()];
        valoresPesquisa.toArray(valoresPesquisaArray);

        String[] chavesLabelData = { FLD_DATAINICIAL, FLD_HORAINICIAL };
        String[] chavesLabelDataFinal = { FLD_DATAFINAL };

        String[] chavesLabelFixo = { FLD_NUMEOS, FLD_CODIMOPR };

        return configuraFichasGPS(act.getString(R.string.MENU_MECANICO), campos, DB_ITEM_MECANICO, condicoesPesquisa.toString(), valoresPesquisaArray, FLD_SEQTURNO, labels, FLD_SEQTURNO, chavesLabelData,
                chavesLabelDataFinal, chavesLabelFixo, FichaGPS.C_MARKER_RED);
    }

    /**
     * Deletes by SEQTURNO, not by DOCUMENTO. excluir(42) removes every row of shift sequence 42.
     */
    public int excluir(long id) {

        StringBuilder clausulaWhere = new StringBuilder();
        clausulaWhere.append(FLD_SEQTURNO);
        clausulaWhere.append(" = ?");

        String[] whereArgs = new String[] { String.valueOf(id) };

        return excluir(clausulaWhere.toString(), whereArgs);
    }

    /**
     * Used only by CREATOR to rebuild the object from a parcel.
     */
    private DBItemMecanico(Parcel parcel) {
        super(parcel);
    }

    /**
     * Returns the rows whose NUMEMECA equals seqTurnoMec and whose DATATURNO equals data. A zero
     * number, no rows or any exception gives null.
     */
    public List<ItemApontamentoMecanico> recuperaItensApontamento(long seqTurnoMec, String data) {
        if (seqTurnoMec == 0) {
            return null;
        }

        String clausulaWhere = FLD_NUMEMECA + " = ?  AND " + FLD_DATATURNO + " = ? ";

        String[] whereArgs = new String[] { String.valueOf(seqTurnoMec), data };

        String[] colunas = { FLD_DOCUMENTO, // 0
                FLD_ITEMEC, // 1
                FLD_CODIESPE, // 2
                FLD_CODIEMPR, // 3
                FLD_CODITERC, // 4
                FLD_NUMEEQUI, // 5
                FLD_NUMEOS, // 6
                FLD_ITEMOS, // 7
                FLD_CODISIST, // 8
                FLD_CODILOCAL, // 9
                FLD_CODISERV, // 10
                FLD_CODIMOPR, // 11
                FLD_ESTADO, // 12
                FLD_DATAINICIAL, // 13
                FLD_HORAINICIAL, // 14
                FLD_DATAFINAL, // 15
                FLD_HORAFINAL, // 16
                FLD_ITEMEC, // 17
                FLD_CODISEOF // 18
        };

        Cursor cursor = null;
        try {
            List<ItemApontamentoMecanico> lista = new ArrayList<ItemApontamentoMecanico>();

            cursor = consultar(DB_ITEM_MECANICO, colunas, clausulaWhere, whereArgs, null, null, null);

            if (cursor.moveToFirst()) {
                do {

                    // Columns are read by index, so the order of the colunas array above is part
                    // of the contract. Index 1 is skipped, ITEMEC is passed from index 17, and the
                    // last constructor argument is null.
                    ItemApontamentoMecanico item = new ItemApontamentoMecanico(cursor.getString(0), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                            cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14),
                            cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18), null);

                    lista.add(item);

                } while (cursor.moveToNext());

            } else {
                return null;
            }

            return lista;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

}
