/*
 * Maps the local SQLite table of work orders (ORDEMSERVICO): it builds rows from the entry form or
 * from a DadosOS object, closes orders, queues them for transmission, prunes old rows, and answers
 * the consultation, detail, GPS map and lookup screens. Open orders, closed orders and pre-orders
 * share the one table. They are told apart by the PREOS flag and by whether the exit date and hour
 * are null. The static tipoOS field picks which of these the listing, title, transmission and
 * lookup methods work on. It is shared by every instance, so it must be set before those calls.
 * Methods that read a cursor themselves close it in a finally block.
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
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.model.DadosOSEncerramento;
import br.com.selsaren.PN.model.DadosServicoOS;
import br.com.selsaren.PN.model.FiltroImportaOS;
import br.com.selsaren.PN.model.InformacoesOS;
import br.com.selsaren.PN.model.ItemMaterial;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabAgenteCausador;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabJustificativa;
import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabLocalTrabalho;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabMotivoEntrada;
import br.com.selsaren.PN.table.TabMotivoFalha;
import br.com.selsaren.PN.table.TabMotorista;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabPrioridade;
import br.com.selsaren.PN.table.TabRecepcionista;
import br.com.selsaren.PN.table.TabSecaoTrabalho;
import br.com.selsaren.PN.table.TabServico;
import br.com.selsaren.PN.table.TabSistema;
import br.com.selsaren.PN.table.TabSolicitante;
import br.com.selsaren.PN.table.TabTerceiro;
import br.com.selsaren.PN.table.TabUsuario;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsulta;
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
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.TabConfigCampo;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Decimal;
import br.com.selsaren.util.Global;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Extends DBTab, which supplies the query helpers (consultar, atualizar, excluir, sql), the shared
 * where-building fields and the GPS and transmission-status columns. Implements DBConsulta so the
 * generic consultation screens can list, sort, detail and map work orders without knowing the
 * table layout.
 */
public class DBOS extends DBTab implements DBConsulta {

    /**
     * createFromParcel rebuilds the table object from the parcel through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public DBOS createFromParcel(Parcel source) {
            return new DBOS(source);
        }

        @Override
        public DBOS[] newArray(int size) {
            return new DBOS[size];
        }
    };
    /**
     * Table name used by the DDL, the ALTER scripts and every query that names the table
     * explicitly, including the join with the equipment table.
     */
    public static final String DB_OS = "ORDEMSERVICO";
    /**
     * Column name constants. FLD_ENCERRA_OS_CODIMOTO maps to the column ENCERRA_OS_NUMEMOTO, so
     * always go through the constant rather than retyping the column name.
     */
    public static final String FLD_NUMERO = "NUMEOS";
    public static final String FLD_COLETOR = "COLETOR";
    public static final String FLD_CODIESPE = "CODIESPE";
    public static final String FLD_CODIEMPR = "CODIEMPR";
    public static final String FLD_NUMEEQUI = "NUMEEQUI";
    public static final String FLD_CODIPOMA = "CODIPOMA";
    public static final String FLD_DATAENTRADA = "DATAENTR";
    public static final String FLD_HORAENTRADA = "HORAENTR";
    public static final String FLD_DATAINICIO = "DATAINIC";
    public static final String FLD_HORAINICIO = "HORAINIC";
    public static final String FLD_DATAPREVISAO = "DATAPREV";
    public static final String FLD_HORAPREVISAO = "HORAPREV";
    public static final String FLD_DATASAIDA = "DATASAIDA";
    public static final String FLD_HORASAIDA = "HORASAIDA";
    public static final String FLD_CODIMOEN = "CODIMOEN";
    public static final String FLD_CODIAGENTE = "CODIAGENTE";
    public static final String FLD_CODISEOF = "CODISEOF";
    public static final String FLD_CODIMOPR = "CODIMOPR";
    public static final String FLD_CODILOTR = "CODILOTR";
    public static final String FLD_MEDICAO = "MEDICAO";
    public static final String FLD_CODISOLI = "CODISOLI";
    public static final String FLD_CODIJUS = "CODIJUS";
    public static final String FLD_CODIPRIOR = "CODIPRIOR";
    public static final String FLD_PROGNOSTICO = "PROGNOSTICO";
    public static final String FLD_OBS = "OBS";
    public static final String FLD_CODIUSU = "CODIUSU";
    public static final String FLD_PREOS = "PREOS";
    public static final String FLD_AGENDAMENTO = "AGENDAMENTO";
    public static final String FLD_ORIGEM = "ORIGEM";
    public static final String FLD_TIPO_MANUT = "TIPO_MANUT";
    public static final String FLD_CODITERC = "CODITERC";
    public static final String FLD_NUMEMECA = "NUMEMECA";
    public static final String FLD_CODIRECP = "CODIRECP";
    public static final String FLD_ENCERRA_OS_NUMEMECA = "ENCERRA_OS_NUMEMECA";
    public static final String FLD_ENCERRA_OS_CODIMOTO = "ENCERRA_OS_NUMEMOTO";
    public static final String FLD_FOTO_1 = "FOTO_1";
    public static final String FLD_FOTO_2 = "FOTO_2";
    public static final String FLD_FOTO_3 = "FOTO_3";
    public static final String FLD_FOTO_4 = "FOTO_4";
    public static final String FLD_ORIGEM_ENCERRA_OS = "ORIGEM_ENCERRA_OS";
    public static final String FLD_ID_SOLICITACAO_CEP = "ID_SOLICITACAO_CEP";

    /**
     * Dates and hours are stored as text, and an order counts as closed only when both DATASAIDA
     * and HORASAIDA are non-null, which every open/closed filter in this class checks. CREATE
     * TABLE IF NOT EXISTS does nothing on an existing table, so columns added to this script also
     * need an ALTER script below to reach databases created earlier.
     */
    public static final String SCRIPT_DB_OS = "CREATE TABLE IF NOT EXISTS " + DB_OS + " ("
            + " NUMEOS INTEGER(10), "
            + " COLETOR INTEGER(5), "
            + "  CODIESPE INTEGER(1), "
            + "  CODIEMPR INTEGER(5), "
            + "  NUMEEQUI VARCHAR2(10),"
            + " CODIPOMA INTEGER(5), "
            + "  DATAENTR VARCHAR2(10),"
            + " HORAENTR VARCHAR2(10),"
            + " DATASAIDA VARCHAR2(10),"
            + " HORASAIDA VARCHAR2(10),"
            + " DATAPREV VARCHAR2(10),"
            + " HORAPREV VARCHAR2(10),"
            + " DATAINIC VARCHAR2(10),"
            + " HORAINIC VARCHAR2(10),"
            + " CODIMOEN INTEGER(5), "
            + "  CODIAGENTE INTEGER(5), "
            + "  CODISEOF INTEGER(5), "
            + "  CODIMOPR INTEGER(5), "
            + "  MEDICAO VARCHAR(16),"
            + " CODILOTR INTEGER(6), "
            + "  CODISOLI INTEGER(10),"
            + " CODIJUS INTEGER(5), "
            + "  CODIPRIOR INTEGER(5), "
            + "  CODIUSU INTEGER(10),"
            + " PROGNOSTICO VARCHAR(200),"
            + " PREOS INTEGER(1), "
            + "  AGENDAMENTO INTEGER(1), "
            + "  ORIGEM INTEGER(1), "
            + "  TIPO_MANUT INTEGER(1), "
            + "  CODITERC VARCHAR(10), "
            + " OBS VARCHAR(300),"
            + " NUMEMECA VARCHAR2(10),"
            + " ENCERRA_OS_NUMEMECA VARCHAR2(10),"
            + " ENCERRA_OS_NUMEMOTO VARCHAR2(10),"
            + " CODIRECP VARCHAR2(10),"
            + " FOTO_1 VARCHAR2(50),"
            + " FOTO_2 VARCHAR2(50),"
            + " FOTO_3 VARCHAR2(50),"
            + " FOTO_4 VARCHAR2(50),"
            + " ORIGEM_ENCERRA_OS INTEGER(1), "
            + " ID_SOLICITACAO_CEP INTEGER(9), "
            + DEFINICAO_COLUNAS_GPS + ", "
            + DEFINICAO_COLUNAS_ENVIO
            + "); ";

    /**
     * Each ALTER script adds one column that older installs lack. SQLite rejects ADD for a column
     * that already exists, so each script must run only against tables that do not have that
     * column yet.
     */
    public static String SCRIPT_DB_OS_ADD_COLUMN_FLD_NUMEMECA = "ALTER TABLE " + DB_OS
            + " ADD " + FLD_NUMEMECA + " VARCHAR(10)";
    public static String SCRIPT_DB_OS_ADD_COLUMN_FLD_CODIRECP = "ALTER TABLE " + DB_OS
            + " ADD " + FLD_CODIRECP + " VARCHAR(10)";
    public static String SCRIPT_DB_OS_ADD_COLUMN_FLD_ENCERRA_OS_NUMEMECA = "ALTER TABLE " + DB_OS
            + " ADD " + FLD_ENCERRA_OS_NUMEMECA + " VARCHAR(10)";
    public static String SCRIPT_DB_OS_ADD_COLUMN_FLD_ENCERRA_OS_NUMEMOTO = "ALTER TABLE " + DB_OS
            + " ADD " + FLD_ENCERRA_OS_CODIMOTO + " VARCHAR(10)";
    public static String SCRIPT_DB_OS_ADD_COLUMN_FLD_ORIGEM_ENCERRA_OS = "ALTER TABLE " + DB_OS
                    + " ADD " + FLD_ORIGEM_ENCERRA_OS + " INTEGER(1)";
    public static String SCRIPT_DB_OS_ADD_COLUMN_FLD_ID_SOLICITACAO_CEP = "ALTER TABLE " + DB_OS
                    + " ADD " + FLD_ID_SOLICITACAO_CEP + " INTEGER(9)";

    /**
     * Values of the ORIGEM column. The transmission filters only pick rows with
     * C_ORIGEM_OS_DIGITADA. Imported rows are shown with an extra note in the consultation list,
     * and they are deleted by excluirOSImportadas and validaEncerramentoOS when no work was
     * recorded against them.
     */
    public static final byte C_ORIGEM_OS_DIGITADA = 0;
    public static final byte C_ORIGEM_OS_IMPORTADA = 1;

    /**
     * Values written to ORIGEM_ENCERRA_OS by the private encerraOS, one per public entry point,
     * and sent in transmission mode 0.
     */
    public static final byte C_ORIGEM_ENCERRA_OS_FROM_APP = 0;
    public static final byte C_ORIGEM_ENCERRA_OS_FROM_SISMA_OS_FINALIZADA = 1;
    public static final byte C_ORIGEM_ENCERRA_OS_FROM_SISMA_OS_COM_MUDANÇA_INFO = 2;

    /**
     * Values of TIPO_MANUT, rendered as text by the CASE in getConsulta, where any other value
     * shows '-'. C_TIPO_MANUT_TODAS is never stored. Passing it to
     * getCursorListaOSForEncerramentoOrConversao drops the maintenance-type condition.
     */
    public static final byte C_TIPO_MANUT_CORRETIVA = 0;
    public static final byte C_TIPO_MANUT_PREVENTIVA = 1;
    public static final byte C_TIPO_MANUT_CHECKLIST = 2;
    public static final byte C_TIPO_MANUT_TODAS = 100;

    /**
     * Created on first use in customizaDadosConsulta and then reused for every later item row on
     * this instance.
     */
    private TabMotivoFalha tabMofa;

    /**
     * Values for tipoOS and results of recuperaEstadoOS. TODAS and NORMAL share the value 0, so
     * any test against NORMAL also matches TODAS. getContentValues(form) stores PREOS "0" only
     * when tipoOS is 0, and "1" for every other value.
     */
    public static final byte TODAS = 0;
    public static final byte NORMAL = 0;
    public static final byte ABERTA = 1;
    public static final byte ENCERRADA = 2;
    public static final byte PREOS = 3;
    public static final byte PREOS_AGENDAMENTO = 4;

    /**
     * Returned by recuperaEstadoOS when the order number and the equipment do not belong together.
     * ERRO_NA_FROTA means the number exists under another equipment. ERRO_NA_OS means the number
     * does not exist but the equipment has an open order.
     */
    public static final byte FROTA_X_OS_ERRO_NA_FROTA = 5;
    public static final byte FROTA_X_OS_ERRO_NA_OS = 6;

    /**
     * Tipo de OS tratada (OS, OS encerrada ou PreOS), pois compartilham a
     * mesma tabela no SQLITE.
     */
    private static byte tipoOS;
    /**
     * Lookup tables that turn item codes into descriptions in customizaDadosConsulta. Each is
     * created on first use and kept for the life of this DBOS.
     */
    private TabSistema tabSist;
    private TabServico tabServ;
    private TabLocal tabLoca;
    private TabAgenteCausador tabAgca;

    /**
     * Default column list handed to DBTab. It covers every column of SCRIPT_DB_OS plus the
     * inherited GPS and transmission-status columns, so cursors from consultar carry all of them.
     */
    public static final String[] COLUNAS = { FLD_NUMERO,
            FLD_COLETOR, FLD_CODIESPE,
            FLD_CODIEMPR, FLD_NUMEEQUI,
            FLD_CODIPOMA, FLD_DATAENTRADA,
            FLD_HORAENTRADA, FLD_DATASAIDA,
            FLD_HORASAIDA, FLD_DATAPREVISAO,
            FLD_HORAPREVISAO, FLD_DATAINICIO,
            FLD_HORAINICIO, FLD_CODIMOEN,
            FLD_CODIAGENTE, FLD_CODISEOF,
            FLD_CODIMOPR, FLD_MEDICAO,
            FLD_CODILOTR, FLD_CODISOLI,
            FLD_CODIJUS, FLD_CODIPRIOR,
            FLD_CODIUSU, FLD_PROGNOSTICO,
            FLD_PREOS, FLD_AGENDAMENTO,
            FLD_ORIGEM, FLD_TIPO_MANUT,
            FLD_CODITERC, FLD_OBS,
            FLD_NUMEMECA, FLD_ENCERRA_OS_NUMEMECA,
            FLD_ENCERRA_OS_CODIMOTO,
            FLD_CODIRECP,
            FLD_FOTO_1, FLD_FOTO_2, FLD_FOTO_3, FLD_FOTO_4,
            FLD_ORIGEM_ENCERRA_OS,
            FLD_ID_SOLICITACAO_CEP,
            FLD_GPS_DATA, FLD_GPS_HORA,
            FLD_GPS_PRECISAO, FLD_GPS_PROVEDOR,
            FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE,
            FLD_ENVIO, FLD_VALIDA};

    /**
     * All constructors end here, fixing the table to DB_OS.
     */
    private DBOS(DBConnection connection, String _tabela, String[] _colunas) {
        super(connection, _tabela, _colunas);
    }

    /**
     * Used by the no-argument and byte constructors. It obtains the connection from
     * DBConnection.getInstance with the PN schema definition instead of taking one from the
     * caller.
     */
    private DBOS(String[] _colunas) {
        this(DBConnection.getInstance(new DBSqlDDL_PN()), DB_OS, _colunas);
    }

    public DBOS(DBConnection connection, String[] _colunas) {
        this(connection, DB_OS, _colunas);
    }

    public DBOS(DBConnection connection) {
        this(connection, COLUNAS);
    }

    public DBOS() {
        this(COLUNAS);
    }

    /**
     * Sets the static tipoOS as a side effect, so creating one DBOS changes the mode seen by every
     * other DBOS already in use.
     */
    public DBOS(byte tipoOS) {
        this(COLUNAS);
        DBOS.tipoOS = tipoOS;
    }

    public static byte getTipoOS() {
        return tipoOS;
    }

    /**
     * Writes the same static field as the byte constructor. Listing, title, transmission and
     * lookup methods read it on every call, so set it before calling them.
     */
    public static void setTipoOS(byte tipoOS) {
        DBOS.tipoOS = tipoOS;
    }

    /**
     * Builds the row for a new order typed on the form. Fixed values come first: this device's
     * collector number, current date and hour as service start, the logged-in user, PREOS from
     * tipoOS, ENVIO and VALIDA at 0 so the row is pending transmission, typed origin and
     * corrective maintenance. The form values then fill the rest, with defaults for the dates and
     * text fields that were left blank.
     */
    @Override
    public ContentValues getContentValues(Context context,
                                          FieldsFicha camposFicha, Location localGPS) {
        TabEquipamentoOM.Equipamento dadosEquipamento;
        Integer statusInicial;
        String data = DataHora.getDataAtual();
        String hora = DataHora.getHoraAtual(false);
        byte origemManutencao = 0;
        byte tipoManutencao = 0;
        statusInicial = 0;

        DBConfiguracao dbConfiguracao = new DBConfiguracao(
                new DBSqlDDL_PN());
        ContentValues cv = new ContentValues();
        cv.put(FLD_COLETOR, dbConfiguracao.getNumeroColetor());
        cv.put(FLD_DATAINICIO, data);
        cv.put(FLD_HORAINICIO, hora);
        cv.put(FLD_CODIUSU, Login.LOGIN_USUARIO_CODI);
        cv.put(FLD_PREOS, tipoOS == NORMAL ? "0" : "1");
        cv.put(FLD_ENVIO, statusInicial);
        cv.put(FLD_VALIDA, statusInicial);
        cv.put(FLD_ORIGEM, origemManutencao);
        cv.put(FLD_TIPO_MANUT, tipoManutencao);

        // identificadores dos campos da ficha, na ordem em que os valores são lidos abaixo
        Integer[] idsCampos = {7216, 7200, 7201, 7202, 7203, 7205, 7208, 7209, 7206, 7210,
                7211, 7212, 7213, 7204, 7207, 7214, 7217, 7215, 7218, 7220};

        // valores holds one value per id, in the order of idsCampos, so every valores[n] below is
        // a position in that array (0 to 19), not a field id. Reordering or inserting ids shifts
        // every index read below.
        String[] valores = camposFicha.recuperaValorFields(Global
                .configuraArrayList(idsCampos));

        String especie = valores[2];
        String empresa = valores[3];
        String terceiro = valores[18];
        String numeroEquipamento = valores[4];

        // Species, company, third party and equipment number are normalized by carregaEquipamento,
        // and its fields, not the raw form values, are stored in the four equipment columns.
        dadosEquipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(especie,
                empresa, terceiro, numeroEquipamento);

        String numeroOS = valores[0];

        String agendamento = valores[17];

        // An empty or missing scheduling value becomes "0". eliminarRegistrosAntigos treats any
        // non-"0" value as a scheduled order and ages it by its entry date instead of its exit
        // date.
        if (agendamento == null || agendamento.isEmpty()) {
            agendamento = "0";
        }

        String dataEntrada = valores[9];

        // Only null falls back to the current date. An empty string from the form is kept as it
        // is.
        if (dataEntrada == null) {
            dataEntrada = data;
        }

        String horaEntrada = valores[10];

        if (horaEntrada == null) {
            horaEntrada = hora;
        }

        String dataPrevisao = valores[11];

        if (dataPrevisao == null) {
            dataPrevisao = dataEntrada; // A data prevista e a hora prevista
            // serão iguais a data e hora de
            // entrada da OS quando não
            // estiverem definidas
        }

        // Example: a form with no entry or forecast values gets the current date and hour for
        // entry, and the forecast then copies that same date and hour.
        String horaPrevisao = valores[12];

        if (horaPrevisao == null) {
            horaPrevisao = horaEntrada;
        }

        // A missing prognosis is stored as an empty string.
        String prognostico = valores[15];

        if (prognostico == null) {
            prognostico = "";
        }

        this.configureContentValue(cv, FLD_NUMERO, numeroOS);
        this.configureContentValue(cv, FLD_CODISOLI, valores[1]);
        this.configureContentValue(cv, FLD_CODIESPE, dadosEquipamento.especie);

        this.configureContentValue(cv, FLD_CODIEMPR, dadosEquipamento.empresa);
        this.configureContentValue(cv, FLD_CODITERC,
                dadosEquipamento.terceiro);
        this.configureContentValue(cv, FLD_NUMEEQUI, dadosEquipamento.numeequi);
        this.configureContentValue(cv, FLD_CODIPOMA, valores[5]);
        this.configureContentValue(cv, FLD_CODIMOEN, valores[6]);
        this.configureContentValue(cv, FLD_CODIAGENTE, valores[7]);
        this.configureContentValue(cv, FLD_CODISEOF, valores[8]);

        this.configureContentValue(cv, FLD_DATAENTRADA, dataEntrada);
        this.configureContentValue(cv, FLD_HORAENTRADA, horaEntrada);
        this.configureContentValue(cv, FLD_DATAPREVISAO, dataPrevisao);
        this.configureContentValue(cv, FLD_HORAPREVISAO, horaPrevisao);
        this.configureContentValue(cv, FLD_MEDICAO, valores[13]);
        this.configureContentValue(cv, FLD_CODILOTR, valores[14]);
        this.configureContentValue(cv, FLD_PROGNOSTICO, prognostico);
        this.configureContentValue(cv, FLD_CODIPRIOR, valores[16]);
        this.configureContentValue(cv, FLD_AGENDAMENTO, agendamento);
        this.configureContentValue(cv, FLD_NUMEMECA, valores[19]);
        // Orders typed on the form always store receptionist "0". getDetalhes hides a receptionist
        // whose value is "0".
        this.configureContentValue(cv, FLD_CODIRECP, "0");
        // A photo slot is stored only when the photo object, its name and its file all exist, and
        // only the name goes into the column. Otherwise the column is set to SQL NULL. The same
        // test is repeated for slots 1 to 4.
        if (camposFicha.getFoto(1) == null || camposFicha.getFoto(1).getNome() == null || camposFicha.getFoto(1).getFile() == null) {
            cv.putNull(FLD_FOTO_1);
        }
        else {
            this.configureContentValue(cv, FLD_FOTO_1, camposFicha.getFoto(1).getNome());
        }
        if (camposFicha.getFoto(2) == null || camposFicha.getFoto(2).getNome() == null || camposFicha.getFoto(2).getFile() == null) {
            cv.putNull(FLD_FOTO_2);
        }
        else {
            this.configureContentValue(cv, FLD_FOTO_2, camposFicha.getFoto(2).getNome());
        }
        if (camposFicha.getFoto(3) == null || camposFicha.getFoto(3).getNome() == null || camposFicha.getFoto(3).getFile() == null) {
            cv.putNull(FLD_FOTO_3);
        }
        else {
            this.configureContentValue(cv, FLD_FOTO_3, camposFicha.getFoto(3).getNome());
        }
        if (camposFicha.getFoto(4) == null || camposFicha.getFoto(4).getNome() == null || camposFicha.getFoto(4).getFile() == null) {
            cv.putNull(FLD_FOTO_4);
        }
        else {
            this.configureContentValue(cv, FLD_FOTO_4, camposFicha.getFoto(4).getNome());
        }
        // GPS columns are filled from localGPS last, after all form fields.
        this.configureGPSContentValue(cv, localGPS);
        return cv;
    }

    /**
     * Builds a full row from a DadosOS, used when the order comes as an object rather than from
     * the form. Unlike the form path, exit dates, transmission status, origin and maintenance type
     * are copied from the object. Photos are always NULL.
     */
    public ContentValues getContentValues(DadosOS dadosOS, Location localGPS) {
        ContentValues cv = new ContentValues();

        String dataPrevisao;
        String horaPrevisao;
        String dataInicio;
        String horaInicio;
        String preOS;
        String agendamento;
        String prognostico;

            //configura os dados de equipamento no formato (especie/empresa - terceiro/numeequi)
            TabEquipamentoOM.Equipamento dadosEquipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(dadosOS.getCodiEspe(), dadosOS.getCodiEmpr(), dadosOS.getCodiTerc(), dadosOS.getNumeEqui());

            dataPrevisao = dadosOS.getDataPrev();

            if (dataPrevisao == null) {
                dataPrevisao = dadosOS.getDataInic(); // A data prevista e a
                // hora prevista serão iguais a data e hora de entrada da OS
                // quando não estiverem definidas
            }

            // Like the date above, the forecast hour falls back to the entry hour when it is null.
            horaPrevisao = dadosOS.getHoraPrev();

            if (horaPrevisao == null) {
                horaPrevisao = dadosOS.getHoraInic();
            }

            // The DATAINIC column receives the service date and hour (getDataServ, getHoraServ),
            // but only when the order has an entry date or hour. Example: getDataInic null gives
            // DATAINIC null even when getDataServ has a value.
            dataInicio = null;
            if (dadosOS.getDataInic() != null) {
                dataInicio = dadosOS.getDataServ();
            }

            horaInicio = null;
            if (dadosOS.getHoraInic() != null) {
                horaInicio = dadosOS.getHoraServ();
            }

            // Empty or null pre-order and scheduling flags both default to "0", so the row counts
            // as a normal, unscheduled order.
            preOS = dadosOS.getInfoPreOS();
            if (preOS == null || preOS.isEmpty()) {
                preOS = "0";
            }

            agendamento = dadosOS.getInfoPreOSAgenda();
            if (agendamento == null || agendamento.isEmpty()) {
                agendamento = "0";
            }

            prognostico = dadosOS.getInfoProg();
            if (prognostico == null) {
                prognostico = "";
            }

            this.configureContentValue(cv, FLD_NUMERO, dadosOS.getNumeOS());
            DBConfiguracao dbConfiguracao = new DBConfiguracao(
                    new DBSqlDDL_PN());
            // The collector stored is always this device's number from the local configuration,
            // not one carried by dadosOS.
            cv.put(FLD_COLETOR, dbConfiguracao.getNumeroColetor());
            this.configureContentValue(cv, FLD_CODIESPE, dadosEquipamento.especie);
            this.configureContentValue(cv, FLD_CODIEMPR, dadosEquipamento.empresa);
            this.configureContentValue(cv, FLD_CODITERC, dadosEquipamento.terceiro);
            this.configureContentValue(cv, FLD_NUMEEQUI, dadosEquipamento.numeequi);

            this.configureContentValue(cv, FLD_CODIPOMA, dadosOS.getCodiPoma());

            this.configureContentValue(cv, FLD_DATAENTRADA, dadosOS.getDataInic());
            this.configureContentValue(cv, FLD_HORAENTRADA, dadosOS.getHoraInic());
            this.configureContentValue(cv, FLD_DATASAIDA, dadosOS.getDataFina());
            this.configureContentValue(cv, FLD_HORASAIDA, dadosOS.getHoraFina());
            this.configureContentValue(cv, FLD_DATAPREVISAO, dataPrevisao);
            this.configureContentValue(cv, FLD_HORAPREVISAO, horaPrevisao);
            this.configureContentValue(cv, FLD_DATAINICIO, dataInicio);
            this.configureContentValue(cv, FLD_HORAINICIO, horaInicio);
            this.configureContentValue(cv, FLD_CODIMOEN, dadosOS.getCodiMoen());
            this.configureContentValue(cv, FLD_CODIAGENTE, dadosOS.getCodiAgen());
            this.configureContentValue(cv, FLD_CODISEOF, dadosOS.getCodiSeof());
            this.configureContentValue(cv, FLD_CODIMOPR, dadosOS.getCodiMopr());
            this.configureContentValue(cv, FLD_MEDICAO, dadosOS.getInfoMedi());
            this.configureContentValue(cv, FLD_CODILOTR, dadosOS.getCodiLotr());
            this.configureContentValue(cv, FLD_CODISOLI, dadosOS.getCodiSoli());
            this.configureContentValue(cv, FLD_CODIPRIOR, dadosOS.getCodiPrio());
            this.configureContentValue(cv, FLD_CODIJUS, dadosOS.getCodiJust());
            this.configureContentValue(cv, FLD_ENCERRA_OS_CODIMOTO, dadosOS.getEncerraOSCodimoto());
            this.configureContentValue(cv, FLD_ENCERRA_OS_NUMEMECA, dadosOS.getEncerraOSNumemeca());

            // The user column always gets the logged-in user, not a value from dadosOS.
            cv.put(FLD_CODIUSU, Login.LOGIN_USUARIO_CODI);
            this.configureContentValue(cv, FLD_NUMEMECA, dadosOS.getNumeMeca());
            this.configureContentValue(cv, FLD_CODIRECP, dadosOS.getCodiRecp());
            this.configureContentValue(cv, FLD_PROGNOSTICO, prognostico);
            this.configureContentValue(cv, FLD_PREOS, preOS);
            this.configureContentValue(cv, FLD_AGENDAMENTO, agendamento);
            // Status, validation, origin and maintenance type are copied as text, so an imported
            // order keeps the transmission status and origin it arrived with.
            this.configureContentValue(cv, FLD_ENVIO, String.valueOf(dadosOS.getEnvio()));
            this.configureContentValue(cv, FLD_VALIDA, String.valueOf(dadosOS.getValida()));
            this.configureContentValue(cv, FLD_ORIGEM, String.valueOf(dadosOS.getOrigem()));
            this.configureContentValue(cv, FLD_TIPO_MANUT, String.valueOf(dadosOS.getTipoManutencao()));

        cv.putNull(FLD_FOTO_1);
        cv.putNull(FLD_FOTO_2);
        cv.putNull(FLD_FOTO_3);
        cv.putNull(FLD_FOTO_4);
        this.configureGPSContentValue(cv, localGPS);
        return cv;
    }

    /**
     * Returns true when the OS form configuration contains at least one of the two forecast
     * fields. The query counts matching TabConfigCampo rows, and a count of "0" means neither
     * field is configured. Any failure, including a query error, is replaced by an Exception
     * carrying the localized ERRO_VERIFICAR_PREVISAO text.
     */
    private boolean informaPrevisao(Context ctx) throws Exception {
        String where;
        String[] whereArgs;
        String[] colunas = {"COUNT(*)"};
        Boolean informa_previsao = false;
        String formato = "%s = ? AND %s IN (?, ?)";

        Cursor cursor = null;

        try {
            where = String.format(formato, TabConfigCampo.FLD_IDTELA, TabConfigCampo.FLD_IDOBJETO);

            // tela da ficha de OS e campos de data e hora de previsão
            whereArgs = new String[]{String.valueOf(120),
                                     String.valueOf(7212),
                                     String.valueOf(7213)};

            cursor = sql.query(TabConfigCampo.TBL_CONFIGCAMPO, colunas, where, whereArgs, null, null, null);

            if (cursor != null && cursor.moveToFirst()){
                // COUNT(*) always returns one row. Its value is read as text and compared with
                // "0".
                informa_previsao = cursor.getString(0).equals("0") ? false : true;
            }
        } catch ( Exception e) {
            throw new Exception(ctx.getString(R.string.ERRO_VERIFICAR_PREVISAO));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return informa_previsao;
    }

    /**
     * Closing started from the app. The TIPO_DATA_HORA_ENCERRA_OS setting decides the exit time: 1
     * stamps the current date and hour, and any other value takes the date and hour typed in
     * infoOS.
     */
    public void encerraOS(Context context, InformacoesOS infoOS ) throws Exception{
        ParametrosPN parametros = ParametrosPN.getInstance();
        boolean informaDataHoraAtual = parametros.getIntegerConfig(TabConfiguracao.FLD_TIPO_DATA_HORA_ENCERRA_OS) == 1;
        encerraOS(context, infoOS, informaDataHoraAtual, C_ORIGEM_ENCERRA_OS_FROM_APP);
    }

    /**
     * Both synchronization entry points always use the date and hour given in infoOS and differ
     * only in the origin code they record.
     */
    public void encerraOSFromSincronismoSISMA_OSFinalizada(Context context, InformacoesOS infoOS ) throws Exception{
        encerraOS(context, infoOS, false, C_ORIGEM_ENCERRA_OS_FROM_SISMA_OS_FINALIZADA);
    }

    public void encerraOSFromSincronismoSISMA_OSComMudancaInformacao(Context context, InformacoesOS infoOS ) throws Exception{
        encerraOS(context, infoOS, false, C_ORIGEM_ENCERRA_OS_FROM_SISMA_OS_COM_MUDANÇA_INFO);
    }

    /**
     * Closes a non-pre-order by number. It first checks that the row exists, then writes the exit
     * and service times, stop reason, justification, closing mechanic, driver and notes in one
     * update. ENVIO and VALIDA are reset to 0 and ORIGEM is set to typed, so the order matches the
     * transmission filters, which only pick typed rows, and is sent again. Errors that carry a
     * message are rethrown as they are. A message-less error becomes the generic
     * ERRO_ENCERRAMENTO_OS.
     */
    private void encerraOS(Context context, InformacoesOS infoOS, boolean informaDataHoraAtual, int origem) throws Exception {
        String [] args = {infoOS.getNumeroOS(), "0"};
        Cursor cursor = null;
        try {

            // The lookup only proves the order exists with PREOS 0. The update below uses the same
            // condition and arguments.
            cursor = consultar(FLD_NUMERO + " = ? AND " + FLD_PREOS + " = ?", args);
            if (cursor == null || !cursor.moveToFirst()) {
                throw new Exception(context.getString(R.string.ERRO_ENCERRAMENTO_OS_BUSCA));
            }
            ContentValues contentValues = new ContentValues();
            // marca a OS para ser transmitida novamente
            contentValues.put(DBTab.FLD_ENVIO, 0);
            contentValues.put(DBTab.FLD_VALIDA, 0);
            if (informaDataHoraAtual) {
                this.configureContentValue(contentValues, FLD_DATASAIDA, DataHora.getDataAtual());
                this.configureContentValue(contentValues, FLD_HORASAIDA, DataHora.getHoraAtual(false));
            } else {
                this.configureContentValue(contentValues, FLD_DATASAIDA, infoOS.getDataEncerraOS());
                this.configureContentValue(contentValues, FLD_HORASAIDA, infoOS.getHoraEncerraOS());
            }
            // Service date and hour are written to the DATAINIC and HORAINIC columns.
            this.configureContentValue(contentValues, FLD_DATAINICIO, infoOS.getDataServico());
            this.configureContentValue(contentValues, FLD_HORAINICIO, infoOS.getHoraServico());
            // When the form has no forecast fields, the forecast is overwritten with the closing
            // date and hour from infoOS. This holds even when the exit time was stamped with the
            // current time above, in which case the two can differ.
            if (!informaPrevisao(context)) {
                this.configureContentValue(contentValues, FLD_DATAPREVISAO, infoOS.getDataEncerraOS());
                this.configureContentValue(contentValues, FLD_HORAPREVISAO, infoOS.getHoraEncerraOS());
            }
            this.configureContentValue(contentValues, FLD_CODIMOPR, infoOS.getCodiMopa());
            this.configureContentValue(contentValues, FLD_CODIJUS, infoOS.getCodiJust());
            this.configureContentValue(contentValues, FLD_ENCERRA_OS_NUMEMECA, infoOS.getCodiMeca());
            this.configureContentValue(contentValues, FLD_ENCERRA_OS_CODIMOTO, infoOS.getCodiMoto());
            this.configureContentValue(contentValues, FLD_OBS, infoOS.getObs());
            this.configureContentValue(contentValues, FLD_ORIGEM, String.valueOf(C_ORIGEM_OS_DIGITADA));
            this.configureContentValue(contentValues, FLD_ORIGEM_ENCERRA_OS, String.valueOf(origem));

            atualizar(contentValues, FLD_NUMERO + " = ? AND " + FLD_PREOS + " = ?", args);

        } catch (Exception e) {
            if (e.getMessage() != null) {
                throw e;
            } else {
                throw new Exception(context.getString(R.string.ERRO_ENCERRAMENTO_OS));
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Stores a new origin and resets ENVIO and VALIDA to 0 so the order is queued for transmission
     * again. It matches every row with that number, whatever its PREOS flag.
     */
    public void atualizaOrigem(String numeroOS, String origem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DBTab.FLD_ENVIO, 0);
        contentValues.put(DBTab.FLD_VALIDA, 0);
        contentValues.put(FLD_ORIGEM, origem);
        atualizar(contentValues, FLD_NUMERO + " = ?", new String[]{numeroOS});
    }

    /**
     * Collects the orders to transmit for a mode. Modes 0, 1 and 4 filter by ENVIO, and mode 2
     * also requires VALIDA 0. Every mode keeps only typed orders whose PREOS matches tipoOS and
     * whose exit is set (tipoOS ENCERRADA) or null (any other tipoOS). Example: ENCERRADA with
     * mode 2 gives "ENVIO = ? AND VALIDA = ? AND DATASAIDA IS NOT NULL AND HORASAIDA IS NOT NULL
     * AND PREOS = ? AND ORIGEM = ?" with envio, "0", "0", "0". When no row matches, the result is
     * null.
     */
    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int modo) {
        String selectionArgs[] = null;
        Vector<Object> campos;
        EstruturaFichaTransmissao estruturaFichaTransmissao = null;
        Cursor cursor;
        StringBuilder filtro = new StringBuilder();

        // getStatusTransmissao is inherited and turns the mode into the ENVIO value to match.
        String envio = getStatusTransmissao(modo);
        String preOS = tipoOS == PREOS ? "1" : "0";
        switch (modo) {
            case 0:
            case 1:
            case 4:
                filtro.append(FLD_ENVIO).append(" = ? AND ");
                filtro.append(FLD_DATASAIDA).append(" IS ").append(tipoOS == ENCERRADA ? " NOT " : "").append("NULL AND ");
                filtro.append(FLD_HORASAIDA).append(" IS ").append(tipoOS == ENCERRADA ? " NOT " : "").append("NULL AND ");
                filtro.append(FLD_PREOS).append(" = ? AND ");
                filtro.append(FLD_ORIGEM).append(" = ? ");
                selectionArgs = new String[] {envio, preOS, String.valueOf(C_ORIGEM_OS_DIGITADA)};
                break;
            case 2:
                filtro.append(FLD_ENVIO).append(" = ? AND ");
                filtro.append(FLD_VALIDA).append(" = ? AND ");
                filtro.append(FLD_DATASAIDA).append(" IS ").append(tipoOS == ENCERRADA ? " NOT " : "").append("NULL AND ");
                filtro.append(FLD_HORASAIDA).append(" IS ").append(tipoOS == ENCERRADA ? " NOT " : "").append("NULL AND ");
                filtro.append(FLD_PREOS).append(" = ? AND ");
                filtro.append(FLD_ORIGEM).append(" = ? ");
                selectionArgs = new String[] {envio, String.valueOf(0), preOS, String.valueOf(C_ORIGEM_OS_DIGITADA)};
                break;
        }

        // Any mode other than 0, 1, 2 or 4 leaves selectionArgs null and returns null without
        // querying.
        if (selectionArgs == null) {
            return null;
        }

        cursor = consultar(filtro.toString(), selectionArgs);

        try {
            if (cursor.moveToFirst()) {
                estruturaFichaTransmissao = new EstruturaFichaTransmissao();
                // The configuration is opened once per call and read for every row, for the
                // collector number and IMEI.
                DBConfiguracao confParam = new DBConfiguracao(
                        new DBSqlDDL_PN());
                do {
                    String numeroOS = cursor
                            .getString(cursor.getColumnIndexOrThrow(FLD_NUMERO));
                    campos = new Vector<Object>();
                    // cabeçalho do registro
                    campos.addElement(1);
                    // Every record starts with the same six values: two fixed numbers, 19 for
                    // closed orders or 18 otherwise, this device's collector, the IMEI and the app
                    // version. The 19/18 value is also the record key passed to addRegistro.
                    campos.addElement(5);
                    campos.addElement(tipoOS == ENCERRADA ? 19 : 18);
                    campos.addElement(Integer.valueOf(confParam.getNumeroColetor()));
                    campos.addElement(confParam.getIMEI());
                    campos.addElement(Versao.getVersao());
                    // Mode 4 sends only the header and the collector stored on the row.
                    if (modo == 4) {
                        campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR))));
                    } else {
                        switch (modo) {
                            // Mode 0 sends the full order. The order of addElement calls is the
                            // field order on the wire, so inserting or moving one shifts every
                            // field after it.
                            case 0:
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR))));
                                campos.addElement(numeroOS);
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIESPE))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIEMPR))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODITERC))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEEQUI))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIPOMA))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAENTRADA))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAENTRADA))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMOEN))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIAGENTE))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISEOF))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAINICIO))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAINICIO))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMOPR))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATASAIDA))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORASAIDA))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAPREVISAO))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAPREVISAO))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_PROGNOSTICO))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_MEDICAO))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODILOTR))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISOLI))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_PREOS))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_AGENDAMENTO))));
                                // The mechanic falls back to the user who typed the order when
                                // NUMEMECA is null, blank or "0". Example: NUMEMECA "0" with
                                // CODIUSU "15" sends "15".
                                String campoNUMEMECA = cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEMECA));
                                if (campoNUMEMECA == null || campoNUMEMECA.trim().isEmpty() || campoNUMEMECA.equalsIgnoreCase("0")) {
                                    campoNUMEMECA = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIUSU));
                                }
                                campos.addElement(configuraString(campoNUMEMECA));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIJUS))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIPRIOR))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_ORIGEM_ENCERRA_OS))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_OBS))));
                                // Photo fields are appended by TelaFotoUtil from the same cursor
                                // row, between the notes and the second version value.
                                TelaFotoUtil.recuperaEstruturaFichaTransmissaoFoto(
                                        campos,
                                        new ConfiguracaoOnlinePN(),
                                        cursor);
                                campos.addElement(Versao.getVersao());
                                // GPS fields are sent in the order date, hour, latitude,
                                // longitude, provider, precision, which is not the order of
                                // COLUNAS.
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_DATA))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_HORA))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_LATITUDE))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_LONGITUDE))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_PROVEDOR))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_PRECISAO))));
                                break;
                            case 1:
                            // Modes 1 and 2 send a short record: collector, number, equipment keys
                            // and entry time, plus exit time only for closed orders, and then the
                            // version.
                            case 2:
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR))));
                                campos.addElement(numeroOS);
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIESPE))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIEMPR))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODITERC))));
                                campos.addElement(configuraString(cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEEQUI))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAENTRADA))));
                                campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAENTRADA))));
                                if (tipoOS == ENCERRADA) {
                                    campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATASAIDA))));
                                    campos.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORASAIDA))));
                                }
                                campos.addElement(Versao.getVersao());
                                break;
                        }
                    }
                    // Each record is keyed by the same 19/18 code and the order number.
                    estruturaFichaTransmissao.addRegistro(String.valueOf(tipoOS == ENCERRADA ? 19 : 18), numeroOS, campos);

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return estruturaFichaTransmissao;
    }

    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        // Positions checked by the inherited validation. Position 9 and anything after 11 are left
        // out.
        int[] campos = {0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11};
        return campos;

    }

    /**
     * Deletes transmitted orders (ENVIO 1) that are closed or scheduled once they are older than
     * dias. Scheduled orders age from their entry date, and all others from their exit date.
     * Example: with dias = 30, a difference of 31 from today deletes the row and 30 keeps it.
     */
    @Override
    public void eliminarRegistrosAntigos(int dias) throws Exception {
        Cursor cursorOS = null;
        String data;
        String where;
        String[] whereValues;
        try {
            where = FLD_ENVIO + " = ? AND ((" + FLD_DATASAIDA + " IS NOT NULL AND " + FLD_HORASAIDA + " IS NOT NULL)" + " OR "
                    + FLD_AGENDAMENTO + " = ?)";
            whereValues = new String[]{String.valueOf(1), "1"};

            cursorOS = consultar(where, whereValues); // cursor com as os
            // transmitidas
            if (cursorOS.moveToFirst()) {
                StringBuilder ids = new StringBuilder();
                String hoje = DataHora.getDataAtual();
                do {
                    String agendamento = cursorOS.getString(cursorOS.getColumnIndexOrThrow(FLD_AGENDAMENTO));
                    // A scheduling value of null or "0" means not scheduled, the same rule used
                    // when the value is stored.
                    if (agendamento != null && !agendamento.equals("0")) {
                        data = cursorOS.getString(cursorOS
                                .getColumnIndexOrThrow(FLD_DATAENTRADA));
                    } else {
                        data = cursorOS.getString(cursorOS
                                .getColumnIndexOrThrow(FLD_DATASAIDA));
                    }

                    if (DataHora.diferencaEntreDatas(hoje, data) > dias) {
                        ids.append(cursorOS.getString(cursorOS
                                .getColumnIndexOrThrow(FLD_NUMERO)));
                        ids.append(",");
                    }

                } while (cursorOS.moveToNext());

                // Numbers are joined with commas, and the trailing comma is removed before
                // building the IN list. Example: 10 and 12 give "NUMEOS IN (10,12)". Nothing is
                // deleted when no row is old enough.
                if (ids.length() > 0) {
                    ids.deleteCharAt(ids.length() - 1);

                    where = "NUMEOS IN (" + ids + ")";
                    apagaDados(where, null, true);
                }
            }
        } finally {
            if (cursorOS != null && !cursorOS.isClosed()) {
                cursorOS.close();
            }
        }
    }

    @Override
    public void limparDataBase(Context context) throws Exception {
        // Delegates to the inherited limparDB with true.
        super.limparDB(context, true);
    }

    @Override
    public String getTituloConsulta(Context context) {
        // A title exists only for closed, pre-order and open modes. NORMAL/TODAS gives an empty
        // string.
        switch (tipoOS) {
            case DBOS.ENCERRADA:
                return context.getString(R.string.MENU_CONSULTA_OS_ENCERRADA);
            case DBOS.PREOS:
                return context.getString(R.string.MENU_CONSULTA_PREOS);
            case DBOS.ABERTA:
                return context.getString(R.string.MENU_CONSULTA_OS_ABERTA);
            default:
                break;

        }
        return "";
    }

    @Override
    public int getMenuConsulta() {

        // Open and closed listings get the menu with the photo item. Pre-orders and any other mode
        // get the plain menu.
        switch (tipoOS) {
            case DBOS.ENCERRADA:
            case DBOS.ABERTA:
                return R.menu.menu_consulta_itens_foto;
            default:
                return R.menu.menu_consulta_itens;
        }
    }

    @Override
    public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dados) {
        ConfiguracaoOnlinePN config = new ConfiguracaoOnlinePN();
        // The order number must parse as an int, or Integer.parseInt throws. 18 is the same value
        // this class sends as the record code for non-closed orders.
        return new DadosFotoConsulta(18, Integer.parseInt(getDocumento(dados)), "O.S.: "
                + getDocumento(dados), config);
    }

    @Override
    public DadosConsulta getCamposExibicao(Context context) {

        // Maps each label to the column or alias whose value is shown. "Frota" shows the
        // PN_EQUIPAMENTO alias and "Entrada" the PN_DTHR_ENTRADA alias, both built in getConsulta,
        // so labels and aliases must stay in step. Each QUEBRA_LINHA key has its own suffix and an
        // empty value.
        DadosConsulta mapa = new DadosConsulta();
        mapa.put(context.getString(R.string.PN_OS), FLD_NUMERO);
        mapa.put("QUEBRA_LINHA_1", "");
        mapa.put(context.getString(R.string.PN_FROTA),
                context.getString(R.string.PN_EQUIPAMENTO));
        mapa.put("QUEBRA_LINHA_2", "");
        mapa.put(context.getString(R.string.PN_ENTRADA),
                context.getString(R.string.PN_DTHR_ENTRADA));
        // The exit line is listed only for closed orders, the only mode whose rows have an exit
        // date.
        if (tipoOS == ENCERRADA) {
            mapa.put("QUEBRA_LINHA_3", "");
            mapa.put(context.getString(R.string.PN_SAIDA),
                    context.getString(R.string.PN_DTHR_ENCERRAMENTO));
        }
        mapa.put("QUEBRA_LINHA_5", "");
        mapa.put(context.getString(R.string.PN_TIPO), FLD_TIPO_MANUT);

        // The notes line is tied to ORIGEM through a condition on C_ORIGEM_OS_IMPORTADA that
        // carries the IMPORTA_OS_INFO text.
        DadosConsulta.Condicao condicao = mapa.new Condicao(0, 0, String.valueOf(C_ORIGEM_OS_IMPORTADA),
                context.getString(R.string.IMPORTA_OS_INFO), null);

        mapa.put("QUEBRA_LINHA_6", "");
        mapa.putWithCondition(context.getString(R.string.PN_OBS), FLD_ORIGEM, condicao);

        return mapa;
    }

    @Override
    public DadosConsulta getCamposOrdenacao(Context context) {

        // Each entry gives an ORDER BY expression. The order number sorts descending, and the
        // other columns ascending.
        DadosConsulta campos = new DadosConsulta();

        campos.put(context.getString(R.string.PN_OS), FLD_NUMERO + " DESC");

        campos.put(context.getString(R.string.PN_EQUIPAMENTO), FLD_NUMEEQUI);

        campos.put(context.getString(R.string.PN_DATA_ENTRADA),
                FLD_DATAENTRADA);

        campos.put(context.getString(R.string.PN_HORA_ENTRADA),
                FLD_HORAENTRADA);

        campos.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);

        campos.put(context.getString(R.string.PN_MOTIVO_ENTRADA),
                FLD_CODIMOEN);

        return campos;
    }

    @Override
    public String getLegenda(Context context) {
        // No legend and no extra filters. getConsulta skips both filter clauses because
        // getFieldNameFiltro1 and getFieldNameFiltro2 return null.
        return null;
    }

    @Override
    public String getTitleFiltro1(Context context) {

        return null;
    }

    @Override
    public String getTitleFiltro2(Context context) {

        return null;
    }

    @Override
    public String getDocumento(DadosConsulta dados) {
        // The order number identifies the record for photos and for the detail screen.
        return dados.getDado(FLD_NUMERO);
    }

    /**
     * Builds the detail lines for one order. Code fields are shown as "code - description" from
     * their lookup tables, and optional fields are left out when their value is empty. Mechanic
     * and receptionist are also left out when they hold "0", the value the form path stores for no
     * receptionist.
     */
    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhes(Context context,
                                                       DadosConsulta dados) {

        ArrayList<DadosDetalheConsulta> listaDetalhes = new ArrayList<DadosDetalheConsulta>();


        listaDetalhes.add(DadosDetalheConsulta.add(
                context.getString(R.string.PN_OS),
                dados.getDado(FLD_NUMERO)));

        // Entry date and hour are always shown, joined with " - ".
        String dataEntrada = dados.getDado(FLD_DATAENTRADA) + " - "
                + dados.getDado(FLD_HORAENTRADA);
        listaDetalhes.add(DadosDetalheConsulta.add(
                context.getString(R.string.PN_DTHR_ENTRADA) + ":",
                dataEntrada));

        if (!dados.getDado(FLD_DATAPREVISAO).isEmpty()) {
            String previsao = dados.getDado(FLD_DATAPREVISAO) + " - "
                    + dados.getDado(FLD_HORAPREVISAO);
            listaDetalhes.add(DadosDetalheConsulta
                    .add(context.getString(R.string.PN_DTHR_PREVISAO)
                            + ":", previsao));
        }

        if (!dados.getDado(FLD_DATASAIDA).isEmpty()) {
            String dataSaida = dados.getDado(FLD_DATASAIDA) + " - "
                    + dados.getDado(FLD_HORASAIDA);
            listaDetalhes.add(DadosDetalheConsulta.add(
                    context.getString(R.string.PN_DTHR_SAIDA) + ":",
                    dataSaida));
        }

        if (!dados.getDado(FLD_DATAINICIO).isEmpty()) {
            listaDetalhes.add(DadosDetalheConsulta.add(
                    context.getString(R.string.PN_DTHR_SERVICO) + ":",
                    dados.getDado(FLD_DATAINICIO) + " - "
                            + dados.getDado(FLD_HORAINICIO)));
        }
        if (!dados.getDado(FLD_CODIUSU).isEmpty()) {
            listaDetalhes.add(DadosDetalheConsulta.add(
                    context.getString(R.string.PN_USUARIO) + ":",
                    dados.getDado(FLD_CODIUSU)
                            + " - "
                            + new TabUsuario()
                            .getDescricao(dados
                                    .getDado(FLD_CODIUSU))));
        }

        if (!dados.getDado(FLD_NUMEMECA).isEmpty() && !dados.getDado(FLD_NUMEMECA).equals("0")) {
            listaDetalhes.add(DadosDetalheConsulta.add(
                    context.getString(R.string.PN_MECANICO) + ":",
                    dados.getDado(FLD_NUMEMECA)
                            + " - "
                            + new TabMecanico()
                            .getDescricao(dados
                                    .getDado(FLD_NUMEMECA))));
        }

        if (!dados.getDado(FLD_CODIRECP).isEmpty() && !dados.getDado(FLD_CODIRECP).equals("0")) {
            listaDetalhes.add(DadosDetalheConsulta.add(
                    context.getString(R.string.PN_RECEPCIONISTA) + ":",
                    dados.getDado(FLD_CODIRECP)
                            + " - "
                            + new TabRecepcionista()
                            .getDescricao(dados
                                    .getDado(FLD_CODIRECP))));
        }

        if (!dados.getDado(FLD_CODIPRIOR).isEmpty()) {
            listaDetalhes.add(DadosDetalheConsulta
                    .add(context.getString(R.string.PN_PRIORIDADE)
                                    + ":", dados.getDado(FLD_CODIPRIOR)
                                    + " - "
                                    + new TabPrioridade()
                                    .getDescricao(dados
                                            .getDado(FLD_CODIPRIOR))));
        }

        if (!dados.getDado(FLD_CODISOLI).isEmpty()) {
            listaDetalhes.add(DadosDetalheConsulta
                    .add(context.getString(R.string.PN_SOLICITANTE)
                                    + ":", dados.getDado(FLD_CODISOLI)
                                    + " - "
                                    + new TabSolicitante()
                                    .getDescricao(dados
                                            .getDado(FLD_CODISOLI))));
        }


        // Species is always shown. The next line is the third party when the species is a
        // third-party fleet, and the company otherwise.
        listaDetalhes.add(DadosDetalheConsulta.add(
                context.getString(R.string.PN_ESPECIE) + ":",
                dados.getDado(FLD_CODIESPE) + " - "
                        + new TabEspecie().getDescricao(dados
                        .getDado(FLD_CODIESPE))));
            if (br.com.selsaren.PN.Global.isFrotaTerceiro(dados.getDado(FLD_CODIESPE))){
                listaDetalhes.add(DadosDetalheConsulta.add(
                        context.getString(R.string.PN_TERCEIRO) + ":",
                        dados.getDado(FLD_CODITERC) + " - "
                                + new TabTerceiro().getDescricao(dados
                                .getDado(FLD_CODITERC))));

            } else {
                listaDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EMPRESA)
                                            + ":", dados
                                                            .getDado(FLD_CODIEMPR)
                                                        + " - "
                                                        + new TabEmpresa()
                                                        .getDescricao(dados
                                                                .getDado(FLD_CODIEMPR))));
        }

        // The equipment description needs all four keys: species, company, third party and number.
        listaDetalhes.add(DadosDetalheConsulta.add(
                context.getString(R.string.PN_EQUIPAMENTO) + ":",
                dados.getDado(FLD_NUMEEQUI)
                        + " - "
                        + new TabEquipamentoOM().getDescricao(dados
                        .getDado(FLD_CODIESPE), dados
                        .getDado(FLD_CODIEMPR), dados
                        .getDado(FLD_CODITERC), dados
                        .getDado(FLD_NUMEEQUI))));

        // Measurement is shown with one decimal place through Decimal.formatDouble.
        if (!dados.getDado(FLD_MEDICAO).isEmpty()) {
            listaDetalhes.add(DadosDetalheConsulta.add(
                    context.getString(R.string.PN_MEDICAO) + ":",
                    Decimal.formatDouble(dados.getDado(FLD_MEDICAO), 1)));
        }

        listaDetalhes.add(DadosDetalheConsulta.add(
                context.getString(R.string.PN_PONTO) + ":",
                dados.getDado(FLD_CODIPOMA)
                        + " - "
                        + new TabPonto().getDescricao(dados
                        .getDado(FLD_CODIPOMA))));
        listaDetalhes.add(DadosDetalheConsulta
                .add(context.getString(R.string.PN_SECAO_TRABALHO)
                                + ":", dados.getDado(FLD_CODISEOF)
                                + " - "
                                + new TabSecaoTrabalho()
                                .getDescricao(dados
                                        .getDado(FLD_CODISEOF))));

        // Work location is read through the alias built in getConsulta, whose name is the
        // localized PN_LOCAL_TRABALHO text, not through CODILOTR. Both places must use the same
        // string resource.
        if (!dados.getDado(context.getString(R.string.PN_LOCAL_TRABALHO)).isEmpty()) {
            listaDetalhes.add(DadosDetalheConsulta.add(
                    context.getString(R.string.PN_LOCAL_TRABALHO) + ":",
                    dados.getDado(context.getString(R.string.PN_LOCAL_TRABALHO))
                            + " - "
                            + new TabLocalTrabalho()
                            .getDescricao(dados
                                    .getDado(context.getString(R.string.PN_LOCAL_TRABALHO)))));
        }

        listaDetalhes.add(DadosDetalheConsulta
                .add(context.getString(R.string.PN_MOTIVO_ENTRADA)
                                + ":", dados.getDado(FLD_CODIMOEN)
                                + " - "
                                + new TabMotivoEntrada()
                                .getDescricao(dados
                                        .getDado(FLD_CODIMOEN))));
        listaDetalhes.add(DadosDetalheConsulta
                .add(context.getString(R.string.PN_AGENTE_CAUSADOR)
                                + ":", dados.getDado(FLD_CODIAGENTE)
                                + " - "
                                + new TabAgenteCausador()
                                .getDescricao(dados
                                        .getDado(FLD_CODIAGENTE))));


        // Closing mechanic and driver come from the columns written by encerraOS. The closing
        // mechanic reuses the PN_MECANICO label.
        if (!dados.getDado(FLD_ENCERRA_OS_NUMEMECA).isEmpty()) {
            listaDetalhes.add(DadosDetalheConsulta.add(
                    context.getString(R.string.PN_MECANICO) + ":",
                    dados.getDado(FLD_ENCERRA_OS_NUMEMECA) + " - "
                            + new TabMecanico().getDescricao(dados
                            .getDado(FLD_ENCERRA_OS_NUMEMECA))));
        }

        if (!dados.getDado(FLD_ENCERRA_OS_CODIMOTO).isEmpty()) {
            listaDetalhes.add(DadosDetalheConsulta.add(
                    context.getString(R.string.PN_MOTORISTA) + ":",
                    dados.getDado(FLD_ENCERRA_OS_CODIMOTO)
                            + " - "
                            + new TabMotorista()
                            .getDescricao(dados
                                    .getDado(FLD_ENCERRA_OS_CODIMOTO))));
        }

        if (!dados.getDado(FLD_CODIJUS).isEmpty()) {
            listaDetalhes.add(DadosDetalheConsulta
                    .add(context.getString(R.string.PN_JUSTIFICATIVA)
                                    + ":", dados.getDado(FLD_CODIJUS)
                                    + " - "
                                    + new TabJustificativa()
                                    .getDescricao(dados
                                            .getDado(FLD_CODIJUS))));
        }

        if (!dados.getDado(FLD_PROGNOSTICO).isEmpty()) {
            listaDetalhes.add(DadosDetalheConsulta.add(
                    context.getString(R.string.PN_PROGNOSTICO) + ":",
                    dados.getDado(FLD_PROGNOSTICO)));
        }
        if (!dados.getDado(FLD_OBS).isEmpty()) {
            listaDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_OBS)
                                    + ":", dados.getDado(FLD_OBS)));
        }
        // ENVIO 1 shows "yes" and any other number "no". A non-numeric value makes
        // Integer.parseInt throw.
        if (dados.getDado(FLD_ENVIO) != null){
            String statusTransmissao = (Integer.parseInt(dados.getDado(FLD_ENVIO)) == 1 ? context.getString(R.string.G_BTN_SIM) : context.getString(R.string.G_BTN_NAO));
            listaDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_ENVIADO) + ": ", dados.getDado(FLD_ENVIO) + " - " + statusTransmissao));
        }
        return listaDetalhes;
    }

    @Override
    public ArrayList<DadosConsulta> getConsulta(Context context,
                                                FiltrosSelecionados filtros) throws Exception {
        // Unpacks the selected filters into the overload below.
        return getConsulta(context, filtros.tipoData,
                filtros.dataInicial, filtros.dataFinal,
                filtros.situacao, filtros.ordenacao,
                filtros.filtro1, filtros.filtro2);
    }

    /**
     * Lists orders for the current tipoOS. PREOS must match, and the exit must be set for closed
     * orders or null for all others. The date filter applies to the exit date for closed orders,
     * the entry date for open orders, and the service start for pre-orders and NORMAL. Example:
     * ABERTA starts with "PREOS = ? AND DATASAIDA IS NULL AND HORASAIDA IS NULL AND " and the
     * argument "0".
     */
    @Override
    public ArrayList<DadosConsulta> getConsulta(Context context,
                                                String tipoData, String dataInicial, String dataFinal,
                                                String status, String ordenacao, String filtro1,
                                                String filtro2) throws Exception {

        ArrayList<DadosConsulta> lista = null;


        // "*" returns the raw columns, and the extra expressions add display values under
        // localized aliases. The TIPO_MANUT CASE reuses the name TIPO_MANUT, so the label mapped
        // to FLD_TIPO_MANUT shows text. The equipment alias uses the company when CODIEMPR is not
        // null and the third party otherwise.
        String[] colunas = {
                "*",
                FLD_CODILOTR + " AS \"" + context.getString(R.string.PN_LOCAL_TRABALHO) + "\"",
                FLD_DATAENTRADA + " || ' - ' || " + FLD_HORAENTRADA + " AS \""
                        + context.getString(R.string.PN_DTHR_ENTRADA) + "\"",
                FLD_DATASAIDA + " || ' - ' || " + FLD_HORASAIDA + " AS \""
                        + context.getString(R.string.PN_DTHR_ENCERRAMENTO) + "\"",
                " CASE WHEN " + FLD_AGENDAMENTO + " = 0 "
                        + "  THEN '" + context.getString(R.string.G_BTN_NAO) + "'"
                        + "  ELSE '" + context.getString(R.string.G_BTN_SIM) + "'"
                        + " END AS \"" + context.getString(R.string.PN_AGENDAMENTO_OS) + "\"",

                " CASE " + DBOS.FLD_TIPO_MANUT
                        + " WHEN " + DBOS.C_TIPO_MANUT_CORRETIVA + " THEN '" + context.getString(R.string.PN_TIPO_MANUT_CORRETIVA) + "'"
                        + "    WHEN " + DBOS.C_TIPO_MANUT_PREVENTIVA + " THEN '" + context.getString(R.string.PN_TIPO_MANUT_PREVENTIVA) + "'"
                        + "    WHEN " + DBOS.C_TIPO_MANUT_CHECKLIST + " THEN '" + context.getString(R.string.PN_TIPO_MANUT_CHECKLIST) + "'"
                        + "    ELSE '-' END AS \"" + DBOS.FLD_TIPO_MANUT + "\"",

                " CASE WHEN CODIEMPR IS NOT NULL " + "   THEN CODIESPE || ' - ' || CODIEMPR || ' - ' || NUMEEQUI " + "   ELSE CODIESPE || ' - ' || CODITERC || ' - ' || NUMEEQUI END AS \""
                        + context.getString(R.string.PN_EQUIPAMENTO) + "\"" };

        // whereFilter and whereValues are inherited fields, rebuilt from scratch on every call.
        whereFilter = new StringBuffer();
        whereValues = new ArrayList<String>();

        whereFilter.append(FLD_PREOS).append(" = ? ");
        whereValues.add(tipoOS == PREOS ? "1" : "0");

        if (tipoOS == ENCERRADA) {
            whereFilter.append(" AND ").append(FLD_DATASAIDA)
                    .append(" IS NOT NULL").append(" AND ")
                    .append(FLD_HORASAIDA).append(" IS NOT NULL");
        } else {
            whereFilter.append(" AND ").append(FLD_DATASAIDA)
                    .append(" IS NULL").append(" AND ")
                    .append(FLD_HORASAIDA).append(" IS NULL");
        }

        // The trailing AND is left open for the date condition configured next.
        whereFilter.append(" AND ");
        if (tipoOS == ENCERRADA) {
            configuraFiltroData(context, FLD_DATASAIDA, tipoData,
                    dataInicial, dataFinal);
        } else if (tipoOS == ABERTA) {
            configuraFiltroData(context, FLD_DATAENTRADA, tipoData,
                    dataInicial, dataFinal);
        } else {
            configuraFiltroData(context, FLD_DATAINICIO, tipoData,
                    dataInicial, dataFinal);
        }

        // Because of the short-circuit, filtro1 and filtro2 are never dereferenced while the
        // filter names are null.
        if (getFieldNameFiltro1() != null && !filtro1.isEmpty()) {
            whereFilter.append(" AND ").append(getFieldNameFiltro1())
                    .append(" = ? ");
            whereValues.add(filtro1);
        }

        if ((getFieldNameFiltro2() != null) && !filtro2.isEmpty()) {
            whereFilter.append(" AND ").append(getFieldNameFiltro2())
                    .append(" = ? ");
            whereValues.add(filtro2);
        }

        configuraFiltroStatusEnvio(context, FLD_ENVIO, status);

        // The arguments are copied only after every filter step has run.
        String[] arg = new String[whereValues.size()];
        for (int i = 0; i < whereValues.size(); i++) {
            arg[i] = whereValues.get(i);
        }

        // tabela is the inherited table name, DB_OS for every constructor here.
        lista = configuraDadosConsulta(context, colunas, tabela,
                whereFilter.toString(), arg, ordenacao);

        return lista;
    }

    @Override
    public int getFieldIDFiltro1() {

        // No extra filters: both ids are -1, names and descriptions are null, and consisteFiltro1
        // and consisteFiltro2 accept any input.
        return -1;
    }

    @Override
    public int getFieldIDFiltro2() {

        return -1;
    }

    @Override
    public String getFieldNameFiltro1() {
        return null;
    }

    @Override
    public String getFieldNameFiltro2() {
        return null;
    }

    @Override
    public String getDescricaoFiltro1(String filtro) {
        return null;
    }

    @Override
    public String getDescricaoFiltro2(String filtro) {
        return null;
    }

    @Override
    public void consisteFiltro1(Context context, String filtro)
            throws Exception {
    }

    @Override
    public void consisteFiltro2(Context context, String filtro)
            throws Exception {
    }

    @Override
    public int getLayoutCabecalho() {
        // 0 means no custom header layout.
        return 0;
    }

    @Override
    public boolean onContextMenuItemSelected(ListaConsulta activity,
                                             int menuItemId) {
        // No context menu actions are handled.
        return false;
    }

    @Override
    public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
        // Item columns for an order. The ORDEM_COMPOSICAO parameter decides whether system or
        // service comes first, with location always in the middle. The materials line appears only
        // when SOLICITA_MATERIAL_OS is enabled. The keys match the ones customizaDadosConsulta
        // rewrites and the map key used by getConsultaItens.
        DadosConsulta campos = new DadosConsulta();
        if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO)
                == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV) {
            campos.put(context.getString(R.string.PN_SISTEMA), "CODISIST");
            campos.put("QUEBRA_LINHA_1", "");
            campos.put(context.getString(R.string.PN_LOCAL), "CODILOTR");
            campos.put("QUEBRA_LINHA_2", "");
            campos.put(context.getString(R.string.PN_SERVICO), "CODISERV");
        } else {
            campos.put(context.getString(R.string.PN_SERVICO), "CODISERV");
            campos.put("QUEBRA_LINHA_1", "");
            campos.put(context.getString(R.string.PN_LOCAL), "CODILOTR");
            campos.put("QUEBRA_LINHA_2", "");
            campos.put(context.getString(R.string.PN_SISTEMA), "CODISIST");
        }
        campos.put("QUEBRA_LINHA_3", "");
        campos.put(context.getString(R.string.PN_A_CAUSADOR), "CODIAGCA");
        campos.put("QUEBRA_LINHA_4", "");
        campos.put(context.getString(R.string.PN_M_FALHA), "CODIMOFA");
        campos.put("QUEBRA_LINHA_5", "");
        campos.put(context.getString(R.string.PN_REALIZADO), "INDICADOR");
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_SOLICITA_MATERIAL_OS)) {
            campos.put("QUEBRA_LINHA_6", "");
            campos.put(context.getString(R.string.PN_SOLICITACAO), "MATERIAIS");
        }
        campos.put("QUEBRA_LINHA_7", "");
        campos.put(context.getString(R.string.PN_ENVIADO), DBItemOS.FLD_ENVIO);

        HashMap<String, DadosConsulta> mapa = new HashMap<String, DadosConsulta>();
        mapa.put(context.getString(R.string.ENVIO_ITEM_OS), campos);
        return mapa;
    }

    /**
     * Any failure of the item query is passed on to the caller. Items are ordered
     * by ITEM.
     */
    @Override
    public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(
            Context context, String numeroOS, String msgErro)
            throws Exception {

        HashMap<String, ArrayList<DadosConsulta>> consulta = new HashMap<String, ArrayList<DadosConsulta>>();

        // INDICADOR and the item ENVIO are turned into yes/no text while keeping their own names
        // as aliases, so the display keys still match.
        String[] campos = { "CODISIST", "CODILOTR",
                "CODISERV", "CODIAGCA",
                "CODIMOFA",
                "MATERIAIS",
                "CASE WHEN INDICADOR = 1"
                        + "   THEN '"
                        + context.getString(R.string.G_BTN_SIM) + "'"
                        + "   ELSE '"
                        + context.getString(R.string.G_BTN_NAO) + "'"
                        + "END AS \"INDICADOR\"",
                " CASE WHEN " + DBItemRequisicao.FLD_ENVIO
                        + " = 1 "
                        + "   THEN '"
                        + context.getString(R.string.G_BTN_SIM)
                        + "'  "
                        + "   ELSE '"
                        + context.getString(R.string.G_BTN_NAO)
                        + "'   "
                        + "END AS \""
                        + DBItemRequisicao.FLD_ENVIO + "\"" };

        String[] valoresWhere = new String[1];
        valoresWhere[0] = numeroOS;

        ArrayList<DadosConsulta> lista = null;
        try {
            // Items are read from ITEMORDEMSERVICO by NUMEOS.
            lista = configuraDadosConsulta(context, campos,
                    "ITEMORDEMSERVICO", FLD_NUMERO + " = ?",
                    valoresWhere, "ITEM");
        } catch (Exception e) {
            throw e;
        }

        consulta.put(context.getString(R.string.ENVIO_ITEM_OS), lista);

        return consulta;
    }

    /**
     * Returns one map per open, unscheduled order of the given maintenance type, column name to
     * value, with null values stored as "". Returns null when the query fails, finds no rows or
     * throws while reading.
     */
    public List<HashMap<String, String>> recuperaOS(int tipo) {

        Cursor cursorOS = null;
        HashMap<String, String> mapa = null;
        List<HashMap<String, String>> listaOS = new ArrayList<HashMap<String, String>>();

        try {
            cursorOS = getCursorListaOSForEncerramentoOrConversao(tipo);

            if (cursorOS != null && cursorOS.moveToFirst()) {
                for (;;) {
                    mapa = new HashMap<String, String>();

                    // A NullPointerException or ClassCastException on one column stores "" for
                    // that column instead of dropping the row.
                    for (int i = 0; i < cursorOS.getColumnCount(); i++) {
                        try {
                            String col = (cursorOS.getString(i) != null) ? cursorOS.getString(i) : "";
                            mapa.put(cursorOS.getColumnName(i), col);
                        } catch (NullPointerException e) {
                            mapa.put(cursorOS.getColumnName(i), "");
                        } catch (ClassCastException cce) {
                            mapa.put(cursorOS.getColumnName(i), "");
                        }

                    }

                    listaOS.add(mapa);

                    if (!cursorOS.moveToNext()) {
                        break;
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursorOS != null && !cursorOS.isClosed()) {
                cursorOS.close();
            }
        }
        return listaOS;
    }

    /**
     * Open, unscheduled corrective orders as DadosOSEncerramento. A new cursor starts before the
     * first row, so the moveToNext loop visits every row. Returns null when the query or a read
     * fails, and an empty list when nothing matches.
     */
    public ArrayList<DadosOSEncerramento> getListaOSForConversao(){
        Cursor cursorOS = null;
        ArrayList<DadosOSEncerramento> lista = new ArrayList<DadosOSEncerramento>();

        try {
            cursorOS = getCursorListaOSForEncerramentoOrConversao(C_TIPO_MANUT_CORRETIVA);
            if (cursorOS != null) {
                while (cursorOS.moveToNext()) {
                    DadosOSEncerramento os = new DadosOSEncerramento(cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_NUMERO)),
                                                                    cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_DATAENTRADA)),
                                                                    cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_HORAENTRADA)),
                                                                    cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_CODIESPE)),
                                                                    cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_CODIEMPR)),
                                                                    cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_CODITERC)),
                                                                    cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_NUMEEQUI)),
                                                                    cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_ORIGEM)),
                                                                    cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_PROGNOSTICO)),
                                                                    cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_DATAINICIO)),
                                                                    cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_HORAINICIO)),
                                                                    null);
                    lista.add(os);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursorOS != null && !cursorOS.isClosed()) {
                cursorOS.close();
            }
        }
        return lista;
    }

    /**
     * Comma-separated numbers of the open corrective orders. Example: orders 10 and 12 give
     * "10,12". Returns "" when there are none and null on any failure.
     */
    public String getOSforSincronismoEncerramento() {
        Cursor cursorOS = null;
        String value;
        StringBuilder listaValue = new StringBuilder();
        try {
            cursorOS = getCursorListaOSForEncerramentoOrConversao(C_TIPO_MANUT_CORRETIVA);
            if (cursorOS != null) {
                while (cursorOS.moveToNext()) {
                    value = cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_NUMERO));
                    listaValue.append(value).append(",");
                }
            }

            if (listaValue.length() > 0) {
                listaValue.deleteCharAt(listaValue.length() - 1);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursorOS != null && !cursorOS.isClosed()) {
                cursorOS.close();
            }
        }
        return listaValue.toString();
    }

    /**
     * One FiltroImportaOS per open corrective order, carrying only the order number. Failures are
     * swallowed, so the list may be partial or empty.
     */
    public ArrayList<FiltroImportaOS> getListFiltroImportaOSforSincronismoUpdateItensOS(){
        Cursor cursorOS = null;
        ArrayList<FiltroImportaOS> listaFiltro = new ArrayList<FiltroImportaOS>();
        try {
            cursorOS = getCursorListaOSForEncerramentoOrConversao(C_TIPO_MANUT_CORRETIVA);
            if (cursorOS != null) {
                while (cursorOS.moveToNext()) {
                    FiltroImportaOS filtroImportaOS = new FiltroImportaOS(null,
                                                                        cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_NUMERO)),
                                                                        null, null, null, null);
                    listaFiltro.add(filtroImportaOS);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursorOS != null && !cursorOS.isClosed()) {
                cursorOS.close();
            }
        }
        return listaFiltro;
    }

    /**
     * CEP request ids of every open, unscheduled order of any maintenance type. Rows whose id is
     * null are skipped, and failures are swallowed.
     */
    public List<String> getListaIDSolicitacaoForOSAberta() {
        Cursor cursorOS = null;
        List<String> value = new ArrayList<String>();

        try {
            cursorOS = getCursorListaOSForEncerramentoOrConversao(C_TIPO_MANUT_TODAS);
            if (cursorOS != null) {
                while (cursorOS.moveToNext()) {
                    if (cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_ID_SOLICITACAO_CEP)) != null) {
                        value.add(cursorOS.getString(cursorOS.getColumnIndexOrThrow(DBOS.FLD_ID_SOLICITACAO_CEP)));
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursorOS != null && !cursorOS.isClosed()) {
                cursorOS.close();
            }
        }

        return value;
    }

    /**
     * Shared query for the lists above. It selects orders with PREOS per tipoOS, AGENDAMENTO 0 and
     * no exit, adding TIPO_MANUT only for the three stored types. Example: tipo 1 with tipoOS
     * ABERTA binds "0", "0", "1". Rows are sorted by number. A failure returns null, and the
     * caller owns and closes the cursor.
     */
    private Cursor getCursorListaOSForEncerramentoOrConversao(int tipo) {
        Cursor cursorOS;
        String colunas[] = { FLD_NUMERO, FLD_DATAENTRADA, FLD_HORAENTRADA,
                FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_PROGNOSTICO, DBOS.FLD_ORIGEM,
                DBOS.FLD_DATAINICIO, DBOS.FLD_HORAINICIO,
                DBOS.FLD_CODITERC, DBOS.FLD_ID_SOLICITACAO_CEP};

        String where;
        String valor;
        String valoresWhere[];

        try {
            if (tipo == DBOS.C_TIPO_MANUT_CORRETIVA ||
                    tipo == DBOS.C_TIPO_MANUT_PREVENTIVA ||
                    tipo == DBOS.C_TIPO_MANUT_CHECKLIST) {
                valor = tipoOS == DBOS.PREOS ? "1" : "0";
                where = DBOS.FLD_PREOS + " = ? AND "
                        + DBOS.FLD_AGENDAMENTO
                        + " = ? AND " + DBOS.FLD_DATASAIDA
                        + " IS NULL AND " + DBOS.FLD_HORASAIDA
                        + " IS NULL AND " + DBOS.FLD_TIPO_MANUT + " = ? ";
                valoresWhere = new String[]{valor, "0", String.valueOf(tipo)};
            } else {
                valor = tipoOS == DBOS.PREOS ? "1" : "0";
                where = DBOS.FLD_PREOS + " = ? AND "
                        + DBOS.FLD_AGENDAMENTO
                        + " = ? AND " + DBOS.FLD_DATASAIDA
                        + " IS NULL AND " + DBOS.FLD_HORASAIDA
                        + " IS NULL";
                valoresWhere = new String[]{valor, "0"};
            }

            cursorOS = sql.query(DBOS.DB_OS,
                    colunas,
                    where,
                    valoresWhere, null, null, DBOS.FLD_NUMERO);
        } catch (Exception e) {
            return null;
        }
        return cursorOS;
    }



    public Tabela getTabela() {

        // Lookup over open orders of one equipment. Paging and ordering arguments are ignored,
        // consistencia always rejects, and atualizaTabela does nothing.
        return new Tabela() {

            @Override
            public List<HashMap<String, String>> pesquisa(int inicio, int quantidade, int ordenacao, ParametrosPesquisa parametros) {
                return configuraLista(DBOS.this.getCursorPesquisa(parametros));
            }


            @Override
            public boolean consistencia(Context contexto, String[] valor) throws IOException, Exception {
                return false;
            }

            @Override
            public void atualizaTabela(Context contexto, String json) throws Exception {
            }

            @Override
            public String getDescricao(ParametrosPesquisa parametros) {

                // Both the equipment and the field value must be present. Otherwise the
                // description is empty without querying.
                String idFrota = parametros.getInfo(R.integer.EQUIPAMENTO);
                String idCampo = parametros.getInfo(R.integer.CAMPO);

                if (idFrota == null || idFrota.isEmpty()) {
                    return "";
                } else if (idCampo == null || idCampo.isEmpty()) {
                    return "";
                }
                List<HashMap<String, String>> dados = pesquisa(-1, -1, 0, parametros);

                if (dados == null || dados.isEmpty()) {
                    return "";
                }
                // Uses the CODIGO entry of the first row produced by configuraLista.
                return "O.S.: " + dados.get(0).get("CODIGO");
            }


        };


    }

    /**
     * Returns an open cursor over the open orders of one equipment, and the caller must close it.
     * A TIPO_PESQUISA of "0", also used when the setting cannot be read, selects the number with a
     * blank description. Any other value selects the number twice. Returns null when
     * carregaEquipamento yields nothing.
     */
    public Cursor getCursorPesquisa(ParametrosPesquisa parametros) {

        String cursorType = "0";
        try {
            cursorType = ParametrosPN.getInstance().getConfig("TIPO_PESQUISA");
        } catch (IOException e) {

        }
        String selection;
        String selectionArgs[];
        String[] consultaColunas = null;
        List<String> filtros = new ArrayList<String>();

        String especie = (String) parametros.get().get(R.integer.ESPECIE);
        String empresa = (String) parametros.get().get(R.integer.EMPRESA);
        String terceiro = (String) parametros.get().get(R.integer.TERCEIRO);
        String numeroEquipamento = (String) parametros.get().get(R.integer.EQUIPAMENTO);
        String tipoOs = (String)parametros.get().get(R.integer.TIPO_OS);

        TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(especie, empresa, terceiro, numeroEquipamento);
        if (equipamento == null) {
            return null;
        }

        String idFrota = null;
        String campoFrota = null;

        // Third-party fleets are matched on CODITERC only when APONTA_FROTA_TERCEIRO is on.
        // Otherwise the company column is used.
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)
                && br.com.selsaren.PN.Global.isFrotaTerceiro(equipamento.especie)) {
            idFrota = equipamento.terceiro;
            campoFrota = FLD_CODITERC;
        } else {
            idFrota = equipamento.empresa;
            campoFrota = FLD_CODIEMPR;
        }

        if (cursorType.equals("0")) {
            consultaColunas = new String[]{FLD_NUMERO, " \" \" AS DESCRICAO "};
        } else {
            consultaColunas = new String[]{FLD_NUMERO, FLD_NUMERO};

        }

        StringBuilder sqlWhere = new StringBuilder();
        sqlWhere.append(FLD_CODIESPE).append(" = ?").append(" AND ").append(campoFrota).append(" = ?")
                .append(" AND ").append(FLD_NUMEEQUI).append(" = ?")
                .append(" AND ").append(FLD_AGENDAMENTO).append(" = ?")
                .append(" AND ").append(FLD_PREOS).append(" = ?")
                .append(" AND ").append(FLD_DATASAIDA).append(" IS NULL")
                .append(" AND ").append(FLD_HORASAIDA).append(" IS NULL");

        filtros.add(equipamento.especie);
        filtros.add(idFrota);
        filtros.add(equipamento.numeequi);

        // tipoOs is a byte given as text and sets the scheduling and pre-order arguments. Example:
        // "4" gives "1","1", "3" gives "0","1", and "0" or null gives "0","0". A non-numeric value
        // makes Byte.parseByte throw.
        if (tipoOs != null){
            filtros.add(Byte.parseByte(tipoOs) == PREOS_AGENDAMENTO ? "1" : "0");
            filtros.add(Byte.parseByte(tipoOs) != NORMAL ? "1" : "0");
        }else {
            filtros.add("0");
            filtros.add("0");
        }

        // When a field value is given, the search narrows to that exact order number.
        if (parametros.get().containsKey(R.integer.CAMPO)) {
            sqlWhere.append(" AND ").append(DBOS.DB_OS).append(".").append(FLD_NUMERO).append(" = ? ");
            filtros.add((String) parametros.get().get(R.integer.CAMPO));
        }

        selection = sqlWhere.toString();
        selectionArgs = filtros.toArray(new String[filtros.size()]);

        return sql.query(DBOS.DB_OS,
                consultaColunas,
                selection,
                selectionArgs, null, null, FLD_NUMERO);
    }

    public Tabela getTabelaEquipamento() {

        // Lookup over equipment that has open non-pre orders. Rows and descriptions come from
        // TabEquipamentoOM.
        return new Tabela() {

            @Override
            public List<HashMap<String, String>> pesquisa(int inicio, int quantidade, int ordenacao, ParametrosPesquisa parametros) {

                TabEquipamentoOM tabela = new TabEquipamentoOM();
                return tabela.configuraLista(DBOS.this.getCursorPesquisaEquipamento(parametros));


            }


            @Override
            public boolean consistencia(Context contexto, String[] valor) throws IOException, Exception {
                return false;
            }

            @Override
            public void atualizaTabela(Context contexto, String json) throws Exception {
            }

            @Override
            public String getDescricao(ParametrosPesquisa parametros) {

                return new TabEquipamentoOM().getDescricao(parametros);

            }


        };


    }

    /**
     * Joins ORDEMSERVICO with the equipment table through the comma in FROM and the key equalities
     * in WHERE. Only open orders with PREOS 0 count. "DISTINCT " before the first column makes the
     * whole SELECT distinct, so an equipment with several open orders appears once. Species, fleet
     * and equipment number narrow the result only when given.
     */
    private Cursor getCursorPesquisaEquipamento(ParametrosPesquisa parametros) {
        int tipoOrdenacao = ParametrosPN.getInstance().getIntegerConfig("TIPO_ORDENACAO");
        String selection;
        String[] selectionArgs;

        String tabelasJoin = null;
        String[] consultaColunas = null;
        String ordem = null;
        List<String> filtros = new ArrayList<String>();

        String espe = parametros != null ? (String) parametros.get().get(R.integer.ESPECIE) : null;
        String empr = parametros != null ? (String) parametros.get().get(R.integer.EMPRESA) : null;
        String terc = parametros != null ? (String) parametros.get().get(R.integer.TERCEIRO) : null;

        String idFrota = null;

        String field_especie = TabEquipamentoOM.TBL_EQUIPAMENTO_OM + "." + TabEquipamentoOM.FLD_CODIESPE;
        String field_numero = TabEquipamentoOM.TBL_EQUIPAMENTO_OM + "." + TabEquipamentoOM.FLD_NUMEEQUI;
        String field_descricao = TabEquipamentoOM.TBL_EQUIPAMENTO_OM + "." + TabEquipamentoOM.FLD_DESCRICAO;
        String field_placa = TabEquipamentoOM.TBL_EQUIPAMENTO_OM + "." + TabEquipamentoOM.FLD_PLACA;

        String campoEmpresa = null;
        String campoFrotaNaTelaPesquisaEApontamento = null;
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)
                && br.com.selsaren.PN.Global.isFrotaTerceiro(espe)) {
            campoFrotaNaTelaPesquisaEApontamento = TabEquipamentoOM.TBL_EQUIPAMENTO_OM + "." + TabEquipamentoOM.FLD_CODITERC;
            campoEmpresa = FLD_CODITERC;
            idFrota = terc;
        } else {
            campoFrotaNaTelaPesquisaEApontamento = TabEquipamentoOM.TBL_EQUIPAMENTO_OM + "." + TabEquipamentoOM.FLD_CODIEMPR;
            campoEmpresa = FLD_CODIEMPR;
            idFrota = empr;
        }

        consultaColunas = new String[]{"DISTINCT " + field_numero, field_descricao, field_especie, field_placa};
        tabelasJoin = DBOS.DB_OS + ", " + TabEquipamentoOM.TBL_EQUIPAMENTO_OM;

        StringBuilder sqlWhere = new StringBuilder();
        sqlWhere.append(field_especie).append(" = ").append(DBOS.DB_OS).append(".").append(FLD_CODIESPE)
                .append(" AND ").append(campoFrotaNaTelaPesquisaEApontamento).append(" = ").append(DBOS.DB_OS).append(".").append(campoEmpresa)
                .append(" AND ").append(field_numero).append(" = ").append(DBOS.DB_OS).append(".").append(FLD_NUMEEQUI)
                .append(" AND ").append(DBOS.DB_OS).append(".").append(FLD_DATASAIDA).append(" IS NULL")
                .append(" AND ").append(DBOS.DB_OS).append(".").append(FLD_HORASAIDA).append(" IS NULL")
                .append(" AND ").append(DBOS.DB_OS).append(".").append(FLD_PREOS).append(" = 0 "); // Não considerar a PréOS na consulta

        // TIPO_ORDENACAO 0 sorts by equipment number, and any other value by description.
        ordem = tipoOrdenacao == 0 ? field_numero : field_descricao;

        if (espe != null) {
            sqlWhere.append(" AND ").append(DBOS.DB_OS).append(".").append(FLD_CODIESPE).append(" = ? ");
            filtros.add(espe);
        }
        if (idFrota != null) {
            sqlWhere.append(" AND ").append(DBOS.DB_OS).append(".").append(campoEmpresa).append(" = ? ");
            filtros.add(idFrota);
        }
        if (parametros != null && parametros.get().containsKey(R.integer.CAMPO)) {
            sqlWhere.append(" AND ").append(DBOS.DB_OS).append(".").append(FLD_NUMEEQUI).append(" = ? ");
            filtros.add((String) parametros.get().get(R.integer.CAMPO));
        }

        selection = sqlWhere.toString();
        selectionArgs = filtros.toArray(new String[filtros.size()]);

        return sql.query(tabelasJoin,
                consultaColunas,
                selection,
                selectionArgs, null, null, ordem);
    }

    /**
     * Counts open orders with PREOS 0, scheduled ones included. Returns -1 when the query throws
     * and 0 when no row comes back.
     */
    public int qtdOSAberta() {

        Cursor c = null;
        String where;

        try {
            where = FLD_DATASAIDA + " IS NULL AND " + FLD_HORASAIDA + " IS NULL AND " + FLD_PREOS + " = 0 ";
            c = consultar(DB_OS, new String[]{"COUNT(*)"}, where, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                return c.getInt(0);
            }
        } catch (Exception e) {
            return -1;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return 0;
    }

    /**
     * Numbers of open orders with PREOS 0. The array is sized from the cursor count. Returns null
     * when there are none, and query errors propagate.
     */
    public String[] getListOSAberta() {
        Cursor c = null;
        String where;
        int i = 0;
        String[] os = null;

        try {
            where = FLD_DATASAIDA + " IS NULL AND " + FLD_HORASAIDA + " IS NULL AND " + FLD_PREOS + " = 0 ";
            c = consultar(DB_OS, new String[]{FLD_NUMERO}, where, null, null, null, null);
            if (c != null && c.moveToFirst()) {

                os = new String[c.getCount()];
                do {
                    os[i++] = c.getString(c
                            .getColumnIndexOrThrow(FLD_NUMERO));
                } while (c.moveToNext());

                return os;

            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return null;
    }

    // Retorna um campo do banco dependendo do numero da OS
    private String getInfoFromOS(String coluna, String numeroOS) {
        // Reads one column from the first row with this number, whatever its PREOS flag. Returns
        // null when no row matches or the value is SQL NULL. getColumnIndexOrThrow throws when the
        // column is not among those consultar returns.
        Cursor c = null;
        String result = null;

        try {
            c = consultar(FLD_NUMERO + " = ?", new String[]{numeroOS});
            if (c != null && c.moveToFirst()) {
                result = c.getString(c.getColumnIndexOrThrow(coluna));
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return result;
    }

    public boolean isOSTransmitida(String numeroOS) {
        // Transmitted means ENVIO holds "1".
        String result = getInfoFromOS(FLD_ENVIO, numeroOS);
        return result != null && result.equalsIgnoreCase(String.valueOf(1));
    }

    public int getTipoManutencaoOS(String numeroOS) {
        String result = getInfoFromOS(FLD_TIPO_MANUT, numeroOS);
        // -1 when the order is missing or its type is NULL.
        return result == null ? -1 : Integer.parseInt(result);
    }

    public boolean isOSImportada(String numeroOS) {
        String result = getInfoFromOS(FLD_ORIGEM, numeroOS);
        return result != null && result.equalsIgnoreCase(String.valueOf(C_ORIGEM_OS_IMPORTADA));
    }

    public boolean localizaOS(String numeroOS) {
        // Reads the number column itself, so a non-null result means the order exists.
        String result = getInfoFromOS(FLD_NUMERO, numeroOS);
        return result != null;
    }

    /**
     * Loads the first row with this number into a DadosOS, or returns null when none exists.
     * Arguments are positional, so their order must match the DadosOS constructor. ENVIO, VALIDA,
     * ORIGEM and TIPO_MANUT are read as ints.
     */
    public DadosOS getDadosOS(String numeroOS){
        DadosOS dadosOS = null;
        Cursor c = null;

        try {
            c = consultar(FLD_NUMERO + " = ?", new String[]{numeroOS});
            if (c != null && c.moveToFirst()) {
                dadosOS = new DadosOS(c.getString(c.getColumnIndexOrThrow(FLD_NUMERO)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODIESPE)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODIEMPR)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODITERC)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_NUMEEQUI)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_DATAENTRADA)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_HORAENTRADA)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_DATASAIDA)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_HORASAIDA)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_DATAPREVISAO)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_HORAPREVISAO)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_DATAINICIO)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_HORAINICIO)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODIPOMA)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODISEOF)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODIMOEN)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODIAGENTE)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODISOLI)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODILOTR)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODIJUS)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODIPRIOR)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODIMOPR)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODIUSU)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_NUMEMECA)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_MEDICAO)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_PROGNOSTICO)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_OBS)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_PREOS)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_AGENDAMENTO)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_ENCERRA_OS_NUMEMECA)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_ENCERRA_OS_CODIMOTO)),
                                      c.getString(c.getColumnIndexOrThrow(FLD_CODIRECP)),
                                      null,
                                      c.getInt(c.getColumnIndexOrThrow(FLD_ENVIO)),
                                      c.getInt(c.getColumnIndexOrThrow(FLD_VALIDA)),
                                      c.getInt(c.getColumnIndexOrThrow(FLD_ORIGEM)),
                                      c.getInt(c.getColumnIndexOrThrow(FLD_TIPO_MANUT)));
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return dadosOS;
    }

    public String recuperaAgenteCausadorOS(String numeroOS) {
        return getInfoFromOS(FLD_CODIAGENTE, numeroOS);
    }

    public String recuperaPontoManutencaoOS(String numeroOS) {
        return getInfoFromOS(FLD_CODIPOMA, numeroOS);
    }

    public int getIDSolicitacaoIntegracaoCEP(String numeroOS){
        String result = getInfoFromOS(DBOS.FLD_ID_SOLICITACAO_CEP, numeroOS);
        // -1 when the order is missing or has no id. A non-numeric stored value makes
        // Integer.parseInt throw.
        return result == null ? -1 : Integer.parseInt(result);
    }

    /**
     * Returns the number of rows updated. Unlike atualizaOrigem, it leaves ENVIO and VALIDA
     * untouched.
     */
    public int updateIDSolicitacaoIntegracaoCEP(String numeroOS, String idSolicitacao){
        ContentValues contentValues = new ContentValues();
        contentValues.put(FLD_ID_SOLICITACAO_CEP, idSolicitacao);
        return atualizar(contentValues, FLD_NUMERO + " = ?", new String[]{numeroOS});
    }

    public String recuperaSecaoOS(String numeroOS) {
        return getInfoFromOS(FLD_CODISEOF, numeroOS);
    }

    /**
     * Numbers of the open orders of one equipment, or null when there are none. For third-party
     * fleets, under APONTA_FROTA_TERCEIRO, the third party replaces the company in both column and
     * value. PREOS_AGENDAMENTO and PREOS both look for pre-orders. Scheduling is not filtered.
     */
    public String[] getOS(String espe, String empr, String terc, String nroEquipamento, byte tp) {
        String[] listOS = null;
        Cursor c = null;
        String col = FLD_CODIEMPR;
        String where;

        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)
                && br.com.selsaren.PN.Global.isFrotaTerceiro(espe)) {
            col = FLD_CODITERC;
            empr = terc;
        }

        try {
            int i = 0;

            where = FLD_CODIESPE + " = ? AND " + col + " = ? AND " + FLD_NUMEEQUI + " = ? AND "
                    + FLD_DATASAIDA + " IS NULL AND " + FLD_HORASAIDA + " IS NULL AND " + FLD_PREOS + " = ?";
            c = consultar(where, new String[]{espe, empr, nroEquipamento,
                    tp == PREOS || tp == PREOS_AGENDAMENTO ? "1" : "0"});

            if (c != null && c.moveToFirst()) {
                listOS = new String[c.getCount()];
                do {
                    listOS[i++] = c.getString(c
                            .getColumnIndexOrThrow(FLD_NUMERO));
                } while (c.moveToNext());

            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return listOS;
    }

    public boolean localizaOS(String espe, String empr, String terc, String nroEquipamento, byte tp) {
        String[] listOS = getOS(espe, empr, terc, nroEquipamento, tp);
        return (listOS != null);
    }

    /**
     * Classifies an order number against an equipment. A row matching both gives ABERTA (no exit,
     * PREOS 0), ENCERRADA (both exit fields set, PREOS 0) or PREOS (PREOS 1), and NORMAL for
     * anything else, such as only one exit field set. With no match, a number that exists
     * elsewhere gives FROTA_X_OS_ERRO_NA_FROTA, an equipment with another open order gives
     * FROTA_X_OS_ERRO_NA_OS, and otherwise NORMAL.
     */
    public int recuperaEstadoOS(String numeroOS, String espe, String empr, String terc, String nroEquipamento) {
        Cursor c = null;
        String where;
        String col = FLD_CODIEMPR;

        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)
                && br.com.selsaren.PN.Global.isFrotaTerceiro(espe)) {
            col = FLD_CODITERC;
            empr = terc;
        }

        try {

            where = FLD_NUMERO + " = ? AND " + FLD_CODIESPE
                    + " = ? AND " + col + " = ? AND " + FLD_NUMEEQUI
                    + " = ? ";
            c = consultar(where, new String[]{numeroOS, espe, empr, nroEquipamento});

            if (c != null && c.moveToFirst()) {
                if (c.getString(c.getColumnIndexOrThrow(FLD_DATASAIDA)) == null
                        && c.getString(c
                        .getColumnIndexOrThrow(FLD_HORASAIDA)) == null
                        && c.getString(c.getColumnIndexOrThrow(FLD_PREOS))
                        .equals("0")) {
                    return ABERTA;
                } else if (c.getString(c.getColumnIndexOrThrow(FLD_DATASAIDA)) != null
                        && c.getString(c
                        .getColumnIndexOrThrow(FLD_HORASAIDA)) != null
                        && c.getString(c.getColumnIndexOrThrow(FLD_PREOS))
                        .equals("0")) {
                    return ENCERRADA;
                } else if (c.getString(c.getColumnIndexOrThrow(FLD_PREOS))
                        .equals("1")) {
                    return PREOS;
                } else {
                    return NORMAL;
                }

            } else {
                // Each cursor is closed before c is reassigned, since the finally block only sees
                // the last one.
                if (c != null && !c.isClosed()) {
                    c.close();
                }
                c = consultar(FLD_NUMERO + " = ? ",
                        new String[]{numeroOS});
                if (c != null && c.moveToFirst()) {
                    return FROTA_X_OS_ERRO_NA_FROTA;
                } else {
                    if (c != null && !c.isClosed()) {
                        c.close();
                    }
                    c = consultar(FLD_CODIESPE
                                    + " = ? AND " + col + " = ? AND " + FLD_NUMEEQUI
                                    + " = ? AND " + FLD_DATASAIDA + " IS NULL AND " + FLD_HORASAIDA + " IS NULL AND " + FLD_PREOS
                                    + " = 0",
                            new String[]{espe, empr, nroEquipamento});

                    if (c != null) {

                        if (c.moveToFirst()) {
                            return FROTA_X_OS_ERRO_NA_OS;
                        }
                    }
                    return NORMAL;

                }
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    @Override
    public ArrayList<DadosConsulta> getConsultaBT(Context contexto, ArrayList<String[]> listDados) throws Exception {
        ArrayList<DadosConsulta> listaDados = new ArrayList<DadosConsulta>();
        DadosConsulta dadosConsulta;

        for (String[] dados : listDados) {
            dadosConsulta = new DadosConsulta();

            if (getTipoOS() == DBOS.PREOS && Integer.parseInt(dados[28]) == 0) {
                continue;
            } else if (getTipoOS() != DBOS.PREOS && Integer.parseInt(dados[28]) != 0) {
                continue;
            }

            dadosConsulta.put(DBOS.FLD_COLETOR, dados[6]);
            dadosConsulta.put(DBOS.FLD_NUMERO, dados[7]);
            dadosConsulta.put(DBOS.FLD_CODIESPE, dados[8]);
            dadosConsulta.put(DBOS.FLD_CODIEMPR, dados[9]);
            dadosConsulta.put(DBOS.FLD_NUMEEQUI, dados[10]);
            dadosConsulta.put(DBOS.FLD_CODIPOMA, dados[11]);
            dadosConsulta.put(DBOS.FLD_DATAENTRADA, dados[12]);
            dadosConsulta.put(DBOS.FLD_HORAENTRADA, dados[13]);
            dadosConsulta.put(DBOS.FLD_CODIMOEN, dados[14]);
            dadosConsulta.put(DBOS.FLD_CODIAGENTE, dados[15]);
            dadosConsulta.put(DBOS.FLD_CODISEOF, dados[16]);
            dadosConsulta.put(DBOS.FLD_DATAINICIO, dados[17]);
            dadosConsulta.put(DBOS.FLD_HORAINICIO, dados[18]);
            dadosConsulta.put(DBOS.FLD_CODIMOPR, dados[19]);
            dadosConsulta.put(DBOS.FLD_DATASAIDA, dados[20]);
            dadosConsulta.put(DBOS.FLD_HORASAIDA, dados[21]);
            dadosConsulta.put(DBOS.FLD_DATAPREVISAO, dados[22]);
            dadosConsulta.put(DBOS.FLD_HORAPREVISAO, dados[23]);
            dadosConsulta.put(DBOS.FLD_PROGNOSTICO, dados[24]);
            dadosConsulta.put(DBOS.FLD_MEDICAO, dados[25]);
            dadosConsulta.put(DBOS.FLD_CODILOTR, dados[26]);
            dadosConsulta.put(DBOS.FLD_CODISOLI, dados[27]);
            dadosConsulta.put(DBOS.FLD_PREOS, dados[28]);
            dadosConsulta.put(DBOS.FLD_AGENDAMENTO, dados[29]);
            dadosConsulta.put(DBOS.FLD_CODIUSU, dados[30]);
            dadosConsulta.put(DBOS.FLD_CODIJUS, dados[31]);
            dadosConsulta.put(DBOS.FLD_CODIPRIOR, dados[32]);

            listaDados.add(dadosConsulta);
        }
        return listaDados;
    }

    /**
     * Deletes imported orders that have no mechanic time entries and no typed items, and returns
     * how many it removed. An exception from excluirOS stops the loop, and orders removed before
     * it stay removed.
     */
    public int excluirOSImportadas(Context context) throws Exception {
        Cursor c = null;
        String numeroOS;
        String where;
        int qtdOS = 0;

        try {
            where = DBOS.FLD_ORIGEM + " = ? ";
            c = consultar(where, new String[]{String.valueOf(C_ORIGEM_OS_IMPORTADA)});

            if (c != null) {
                while (c.moveToNext()) {

                    numeroOS = c.getString(c.getColumnIndexOrThrow(DBOS.FLD_NUMERO));

                    if (!new DBItemMecanico().possuiApontamentoMecanicoOS(numeroOS)
                            && !new DBItemOS().possuiItensDigitados(numeroOS)) {
                        excluirOS(context, numeroOS);
                        qtdOS++;
                    }

                }
            }
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return qtdOS;
    }

    /**
     * Deletes the order rows, then its items. It throws a localized message with the counts when
     * no order row was deleted or fewer items were deleted than counted. Example: 3 items with 2
     * deleted reports "2 / 3". The order rows are already gone when the exception is thrown.
     */
    public void excluirOS(Context context, String numeroOS) throws Exception {
        int qtdOS = excluir(DBOS.FLD_NUMERO + " = ?", new String[]{numeroOS});

        int qtdTotalItens = new DBItemOS().getQtdReg(DBOS.FLD_NUMERO + " = ?", new String[]{numeroOS});
        int qtdItens = 0;

        if (qtdTotalItens > 0) {
            qtdItens = new DBItemOS().excluir(DBOS.FLD_NUMERO + " = ?", new String[]{numeroOS});
        }

        if (qtdOS == 0 || (qtdTotalItens > 0 && qtdTotalItens != qtdItens)) {
            String msg = context.getString(R.string.ERRO_EXCLUSAO_OS)
                    .replace("@NUMEOS@", numeroOS)
                    .replace("@QTD_OS@", String.valueOf(qtdOS))
                    .replace("@QTD_IT@", String.valueOf(qtdItens) + " / " + qtdTotalItens);
            throw new Exception(msg);
        }
    }

    /**
     * Checks an order before closing and builds the InformacoesOS for the closing screen. An entry
     * date and hour later than now is rejected. An imported order with no mechanic entries and no
     * typed items is deleted, and an InformacoesOS tagged -1 is returned instead.
     */
    public InformacoesOS validaEncerramentoOS(Context context, DadosOS dadosOS) throws Exception {
        boolean exigeJustificativa = false;
        boolean exigeRegistroMecanico = false;
        boolean exigeRegistroMotivoParada = false;
        boolean exigeRegistroMotorista = false;

        DataHora dataHoraOS = DataHora.getDataHora(dadosOS.getDataInic(), dadosOS.getHoraInic());
        DataHora dataHoraAtual = DataHora.getDataHoraAtual();

        if (DataHora.dataHoraMaior(dataHoraOS, dataHoraAtual)) {
            String msg = context.getString(R.string.ERRO_DATAHORA_ENCERRA_OS)
                    .replace("@DATAHORAOS@", dataHoraOS.data + " " + dataHoraOS.hora)
                    .replace("@DATAHORAATUAL@", dataHoraAtual.data + " " + dataHoraAtual.hora);
            throw new Exception(msg);
        }

        DadosServicoOS dadosServicoOS = new DBItemMecanico().consisteServicoOS(context, dadosOS);
        // This flag also counts typed items, but the requirement branch below looks only at
        // mechanic entries. Example: an imported order with typed items but no mechanic entries is
        // kept and then asked for a justification.
        boolean isOSPossuiApontamentoMecanico = dadosServicoOS.isOSPossuiApontamentoMecanico() || new DBItemOS().possuiItensDigitados(dadosOS.getNumeOS());
        if (dadosOS.getOrigem() == C_ORIGEM_OS_IMPORTADA && !isOSPossuiApontamentoMecanico) {
            excluirOS(context, dadosOS.getNumeOS());
            InformacoesOS informacoesOS = new InformacoesOS();
            informacoesOS.setTag(-1);

            return informacoesOS;
        }

        // tela da ficha de OS e campo de data de encerramento
        boolean solicitaDataHoraSaida = (new TabConfigCampo(new DBSqlDDL_PN()).localizaCampo(String.valueOf(120), String.valueOf(7219)));

        // With mechanic entries, the stop reason, mechanic and driver may be required by the
        // service data and parameters, and no justification is asked. Without them, only the
        // justification may be required.
        if (dadosServicoOS.isOSPossuiApontamentoMecanico()) {
            exigeJustificativa = false;
            exigeRegistroMotivoParada = dadosServicoOS.informaMotivoParada();
            exigeRegistroMecanico = ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_INFORMA_MECA_ENCERRA_OS);
            exigeRegistroMotorista = ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_INFORMA_MOTO_ENCERRA_OS);

        } else {
            exigeJustificativa = dadosServicoOS.informaJustificativa();
            exigeRegistroMotivoParada = false;
            exigeRegistroMecanico = false;
            exigeRegistroMotorista = false;
        }

        boolean isCorrigeApontamentoOS = false;

        // Carries the order number, the requirement flags and the entry, service and exit times to
        // the closing screen. The remaining values are passed empty or false.
        InformacoesOS infoActivity = new InformacoesOS(dadosOS.getNumeOS(), exigeJustificativa, exigeRegistroMotivoParada,
                                                        exigeRegistroMecanico, exigeRegistroMotorista, solicitaDataHoraSaida, isCorrigeApontamentoOS,
                                                        false, dadosOS.getDataInic(), dadosOS.getHoraInic(), dadosServicoOS.getDataServico(),
                                                        dadosServicoOS.getHoraServico(), dadosServicoOS.getDataSaida(), dadosServicoOS.getHoraSaida(),
                                                        null, null, null, null, null, null, null, null, false);
        return infoActivity;
    }

    @Override
    public DadosConsulta getCamposExibicaoBT(Context context) {
        // The received-data screens reuse the normal display fields and details.
        return getCamposExibicao(context);
    }

    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context contexto, DadosConsulta dadosConsulta) {

        return getDetalhes(contexto, dadosConsulta);
    }

    @Override
    public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacao) throws Exception {

        String[] colunas = {DBOS.FLD_NUMERO, DBOS.FLD_DATAENTRADA, DBOS.FLD_HORAENTRADA,
                "CASE WHEN " + DBOS.FLD_DATASAIDA + " IS NULL "
                        + " THEN ' - ' "
                        + "ELSE " + DBOS.FLD_DATASAIDA + " || ' ' || " + DBOS.FLD_HORASAIDA + " END AS \"" + DBOS.FLD_DATASAIDA + "\"",
                DBOS.FLD_CODIESPE, DBOS.FLD_CODIEMPR, DBOS.FLD_NUMEEQUI, DBOS.FLD_GPS_LATITUDE, DBOS.FLD_GPS_LONGITUDE};

        String[] rotulos = {context.getString(R.string.INFO_NUMERO_OS),
                context.getString(R.string.PN_DATA_INICIAL),
                context.getString(R.string.PN_DATA_FINAL),
                context.getString(R.string.PN_FROTA), null};

        StringBuilder where = new StringBuilder();
        List<String> listaFiltros = new ArrayList<String>();
        String[] filtros = null;

        String tabela = DBOS.DB_OS;
        String idMarker = DBOS.FLD_NUMERO;

        configuraFiltroData(context, where, listaFiltros, DBOS.FLD_DATAENTRADA, personalizacao.getSelectedFiltroData(),
                personalizacao.getSelectedDataInic(), personalizacao.getSelectedDataFina());

        filtros = new String[listaFiltros.size()];
        listaFiltros.toArray(filtros);
        String[] camposData = {DBOS.FLD_DATAENTRADA, DBOS.FLD_HORAENTRADA};
        String[] camposSaida = {DBOS.FLD_DATASAIDA};
        String[] camposEquipamento = {DBOS.FLD_CODIESPE, DBOS.FLD_CODIEMPR, DBOS.FLD_NUMEEQUI};


        return configuraFichasGPS(context.getString(R.string.MENU_OS), colunas, tabela, where.toString(),
                filtros, idMarker, rotulos, DBOS.FLD_NUMERO, camposData, camposSaida, camposEquipamento, FichaGPS.C_MARKER_ORANGE);
    }

    @Override
    public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context,
                                                              DadosConsulta dados) {
        // No signature, printing or custom item view for orders.
        return null;
    }

    @Override
    public Impressao getImpressao(DadosConsulta dados) {
        return null;
    }

    @Override
    public View getViewItemPersonalizada(Context context, DadosConsulta dados) {
        return null;
    }

    @Override
    public boolean customizaDadosConsulta(Context context, DadosConsulta dados, String fieldName, String fieldValue) {
        if(!fieldName.equalsIgnoreCase("CODISIST") &&
                !fieldName.equalsIgnoreCase("CODISERV") &&
                !fieldName.equalsIgnoreCase("CODILOTR") &&
                !fieldName.equalsIgnoreCase("CODIAGCA") &&
                !fieldName.equalsIgnoreCase("CODIMOFA") &&
				!fieldName.equalsIgnoreCase("MATERIAIS")){
                return false;
        }

        String value = "";
        if( fieldValue != null && (!fieldValue.trim().isEmpty())){
            if(fieldName.equalsIgnoreCase("CODISIST")){
                if (tabSist == null) {
                    tabSist = new TabSistema();
                }
                value = fieldValue + " - " + tabSist.getDescricao(fieldValue);
            } else if(fieldName.equalsIgnoreCase("CODISERV")){
                if (tabServ == null) {
                    tabServ = new TabServico();
                }
                value = fieldValue + " - " + tabServ.getDescricao(fieldValue);
            }else if(fieldName.equalsIgnoreCase("CODILOTR")){
                if (tabLoca == null) {
                    tabLoca = new TabLocal();
                }
                value = fieldValue + " - " + tabLoca.getDescricao(fieldValue);
            }
            else if(fieldName.equalsIgnoreCase("CODIAGCA")){
                if (tabAgca == null) {
                    tabAgca = new TabAgenteCausador();
                }
                value = fieldValue + " - " + tabAgca.getDescricao(fieldValue);
            } else if(fieldName.equalsIgnoreCase("MATERIAIS")) {
                value = getInformacaoMaterial(fieldValue);
            } else {
                if (tabMofa == null) {
                    tabMofa = new TabMotivoFalha();
                }
                value = fieldValue + " - " + tabMofa.getDescricao(fieldValue);
            }
        }

        dados.put(fieldName, value);
        return true;
    }

    /**
     * Parses the JSON array into ItemMaterial with Gson, which throws on malformed text, and
     * groups items as code with part number, code only and part number only. Items whose code and
     * part number are both "0" are dropped. Each group gets its header once, and groups are
     * separated by a blank line. Example: items (A1, P9, 2) and (B2, 0, 1) give the first header,
     * "A1 | P9 | Qtd: 2", a blank line, the code header and "B2 | Qtd: 1".
     */
    private String getInformacaoMaterial(String value) {
        ArrayList<ItemMaterial>  lMat = new GsonBuilder().setPrettyPrinting().create()
                                                               .fromJson(value, new TypeToken<ArrayList<ItemMaterial>>(){}.getType());
        if (lMat != null && !lMat.isEmpty()){
            StringBuilder sb = new StringBuilder();
            StringBuilder sbDescr = new StringBuilder();
            StringBuilder sbPartNumber = new StringBuilder();
            for (int i=0; i< lMat.size(); i++){
                ItemMaterial material = lMat.get(i);
                if (!material.getCod().equals("0") && !material.getPtn().equals("0")){
                    if (sb.toString().isEmpty()){
                       sb.append("-- Material ERP | PartNumber | Qtd. --");
                    }
                    sb.append("\n").append(String.format("%s | %s | Qtd: %s", material.getCod(), material.getPtn(), material.getQtd()));
                } else if (!material.getCod().equals("0")){
                    if (sbDescr.toString().isEmpty()){
                        sbDescr.append("-- Material ERP | Qtd. --");
                    }
                    sbDescr.append("\n").append(String.format("%s | Qtd: %s", material.getCod(), material.getQtd()));
                } else if (!material.getPtn().equals("0")){
                    if (sbPartNumber.toString().isEmpty()){
                        sbPartNumber.append("-- PartNumber | Qtd. --");
                    }
                    sbPartNumber.append("\n").append(String.format("%s | Qtd: %s", material.getPtn(), material.getQtd()));
                }

            }

            // A blank line follows the first group only when another group has content. The same
            // applies between the second and third groups.
            if (!sb.toString().isEmpty() && (!sbDescr.toString().isEmpty() || !sbPartNumber.toString().isEmpty()))
            sb.append("\n\n");

            if (!sbDescr.toString().isEmpty() && !sbPartNumber.toString().isEmpty())
                sbDescr.append("\n\n");

            sb.append(sbDescr.toString()).append(sbPartNumber);
            return sb.toString();
        }
        return "";
    }

    @Override
    public int getVersaoConsulta() {
        // Declares version 3 of the consultation interface.
        return 3;
    }

    @Override
    public ContentValues getContentValues(long id, Hashtable<String, String> dados) {
        // Neither the id-based row builder nor per-record transmission is used for orders.
        return null;
    }

    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
        return null;
    }

    /**
     * Used by CREATOR to rebuild the table object from a Parcel through DBTab.
     */
    private DBOS(Parcel in) {
        super(in);
    }
}
