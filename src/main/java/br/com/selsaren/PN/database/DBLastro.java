/*
 * Stores, lists and transmits LASTRO records in a local database table whose items live in the
 * LASTRO_ITEM child table, handled through DBLastroItem and linked by DOCUMENTO. novaFicha starts
 * a record by fixing its entry type, date and time in static fields. getContentValues then reads
 * those fields, adds the values of five field screens and the GPS location, and remembers the
 * saved date and time for the next record. recuperaRegistroTransmissao turns a stored row into a
 * positional vector of record type 17. The consultation methods build filtered queries, labels and
 * detail lines for list screens, including rows received as string arrays.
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
import br.com.selsaren.PN.table.TabDiagnostico;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabPosicao;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsultaComItens;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Serves both as the table definition for LASTRO and as the data source of its consultation
 * screens; as a Parcelable it can be passed between components through the CREATOR at the end.
 */
public class DBLastro extends DBTab implements DBConsultaComItens {

    // mestre
	public static final String DB_LASTRO = "LASTRO";
    /**
     * Each name is used three ways: as a table column in the CREATE script, as a ContentValues key
     * when saving, and as a cursor column when transmitting, so all three uses must keep agreeing.
     */
    public static final String FLD_LASTRO = "CODILASTRO";
    public static final String FLD_ID = "ID";
    public static final String FLD_DOCUMENTO = "DOCUMENTO";
    public static final String FLD_TIPO = "TIPO";
    public static final String FLD_CODIDIV2 = "CODIDIV2";
    public static final String FLD_OPERACAO = "CODIOPER";
    public static final String FLD_TOPOGRAFIA = "TOPOGRAFIA";
    public static final String FLD_DATA = "DATA";
    public static final String FLD_HORA  = "HORA";
    public static final String FLD_CODIFUNC = "CODIFUNC";
    public static final String FLD_CODIUSUA = "CODIUSUA";
    public static final String FLD_CODIPOMA = "CODIPOMA";
    public static final String FLD_CODIESPE = "CODIESPE";
    public static final String FLD_CODIEMPR = "CODIEMPR";
    public static final String FLD_NUMEEQUI = "NUMEEQUI";

    /**
     * Measurement columns are declared as INTEGER in the script, but their values arrive as
     * whatever getValorCampo returns and are read back with getString for transmission.
     */
    public static final String FLD_PESO_ACOPLAMENTO = "PESO_ACOPLAMENTO";
    public static final String FLD_QTD_METAL_FRONTAL = "QTDE_METAL_FRONTAL";
    public static final String FLD_NRO_VOLTAS_TRASEIRA = "NRO_VOLTAS_TRASEIRA";
    public static final String FLD_QTD_GARRA_DIANT = "QTD_GARRA_DIANT";
    public static final String FLD_NRO_VOLTAS_DIANT_ST = "NRO_VOLTAS_DIANT_ST";
    public static final String FLD_GARRA_FIM_DIANT_ST = "GARRA_FIM_DIANT_ST";
    public static final String FLD_NRO_VOLTAS_DIANT_CT = "NRO_VOLTAS_DIANT_CT";
    public static final String FLD_GARRA_FIM_DIANT_CT = "GARRA_FIM_DIANT_CT";
    public static final String FLD_INDICE_AVANCO = "INDICE_AVANCO";
    public static final String FLD_DISTANCIA_SEM_OPERACAO = "DISTANCIA_SEM_OPERACAO";
    public static final String FLD_DISTANCIA_COM_OPERACAO = "DISTANCIA_COM_OPERACAO";
    public static final String FLD_INDICE_PATINAGEM = "INDICE_PATINAGEM";
    public static final String FLD_BITOLA_EIXO_DIANT = "BITOLA_EIXO_DIANT";
    public static final String FLD_BITOLA_EIXO_TRASE = "BITOLA_EIXO_TRASE";
    public static final String FLD_OBSERVACAO = "OBSERVACAO";

    /**
     * Default column list passed to DBTab by the two shorter constructors; it ends with the six
     * GPS columns declared in DBTab.
     */
    public static final String[] COLUNAS = {FLD_ID, FLD_CODIDIV2, FLD_DOCUMENTO, FLD_TIPO,
            FLD_LASTRO, FLD_OPERACAO, FLD_TOPOGRAFIA, FLD_DATA, FLD_HORA,
            FLD_CODIFUNC, FLD_CODIUSUA, FLD_CODIPOMA, FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_PESO_ACOPLAMENTO,FLD_QTD_METAL_FRONTAL, FLD_NRO_VOLTAS_TRASEIRA,
            FLD_QTD_GARRA_DIANT ,FLD_NRO_VOLTAS_DIANT_ST, FLD_GARRA_FIM_DIANT_ST,
            FLD_NRO_VOLTAS_DIANT_CT, FLD_GARRA_FIM_DIANT_CT, FLD_INDICE_AVANCO,
            FLD_DISTANCIA_SEM_OPERACAO, FLD_DISTANCIA_COM_OPERACAO, FLD_INDICE_PATINAGEM,
            FLD_BITOLA_EIXO_DIANT, FLD_BITOLA_EIXO_TRASE,
            FLD_OBSERVACAO, DBTab.FLD_GPS_DATA,DBTab.FLD_GPS_HORA,
            DBTab.FLD_GPS_PRECISAO, DBTab.FLD_GPS_PROVEDOR, DBTab.FLD_GPS_LATITUDE,
            DBTab.FLD_GPS_LONGITUDE
    };

    /**
     * IF NOT EXISTS makes the script harmless to run again, but it also means an existing table
     * keeps its old columns when new ones are added here. ID is generated by the database on
     * insert; getContentValues puts no ID of its own.
     */
    public static final String SCRIPT_DB_LASTRO = "CREATE TABLE IF NOT EXISTS " + DB_LASTRO + " ( " +
            FLD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            FLD_CODIDIV2 + " VARCHAR2(5), " +
            FLD_DOCUMENTO + " INTEGER, " +
            FLD_TIPO + " VARCHAR2(1), " + // 'M' = manual e 'I' = importada
            FLD_LASTRO + " INTEGER(6), " +
            FLD_OPERACAO + " INTEGER(4), " + // codigo da operacao
            FLD_TOPOGRAFIA + " INTEGER(4), " +
            FLD_DATA + " VARCHAR2(10), " +
            FLD_HORA + " VARCHAR2(10), " +
            FLD_CODIUSUA + " INTEGER(10), " +
            FLD_CODIFUNC + " INTEGER(10), " +
            FLD_CODIPOMA + " INTEGER(4), " +
            FLD_CODIESPE + " INTEGER(5), " +
            FLD_CODIEMPR + " INTEGER(5), " +
            FLD_NUMEEQUI + " VARCHAR2(10), " +
            FLD_PESO_ACOPLAMENTO + " INTEGER(9),"+
            FLD_QTD_METAL_FRONTAL + " INTEGER(9)," +
            FLD_NRO_VOLTAS_TRASEIRA + " INTEGER(5)," +
            FLD_QTD_GARRA_DIANT + " INTEGER(5)," +
            FLD_NRO_VOLTAS_DIANT_ST + " INTEGER(5)," +
            FLD_GARRA_FIM_DIANT_ST + " INTEGER(5)," +
            FLD_NRO_VOLTAS_DIANT_CT + " INTEGER(5)," +
	        FLD_GARRA_FIM_DIANT_CT + " INTEGER(5)," +
	        FLD_INDICE_AVANCO + " INTEGER(5)," +
	        FLD_DISTANCIA_SEM_OPERACAO + " INTEGER(5)," +
	        FLD_DISTANCIA_COM_OPERACAO + " INTEGER(5)," +
	        FLD_INDICE_PATINAGEM + " INTEGER(5)," +
	        FLD_BITOLA_EIXO_DIANT + " INTEGER(9)," +
	        FLD_BITOLA_EIXO_TRASE + " INTEGER(9)," +
            FLD_OBSERVACAO + " VARCHAR(300), " +
            DEFINICAO_COLUNAS_GPS + ");";

    /**
     * These are static, so the record in progress is shared by every instance. novaFicha writes
     * these three and getContentValues reads them; if getContentValues runs before any novaFicha
     * call, fldTipo is stored as null.
     */
    public static String fldTipo;
    public static String dataFicha;
    public static String horaFicha;
    /**
     * Date and time of the last saved record. They are seeded with the current moment when the
     * class is loaded and overwritten at the end of each getContentValues call, and they are the
     * reference for checking the next record's date and time.
     */
    private static String data_gravacao = DataHora.getDataAtual();
    private static String hora_gravacao = DataHora.getHoraAtual(false);

    /**
     * Description lookups created on first use by customizaDadosConsulta and kept for the later
     * rows handled by the same instance.
     */
    private TabPonto tabPoma;
    private TabPosicao tabPosi;

    /**
     * Every public constructor ends in the protected one with the LASTRO table name; this one lets
     * a caller restrict the column list.
     */
    public DBLastro(DBConnection conexao, String[] listaCampos) {
        this(conexao, DB_LASTRO, listaCampos);
    }

    public DBLastro(DBConnection conexao) {
        this(conexao, COLUNAS);
    }

    /**
     * Uses the shared connection from DBConnection.getInstance with the PN schema definition,
     * together with the full COLUNAS list.
     */
    public DBLastro() {
        this(DBConnection.getInstance(new DBSqlDDL_PN()));
    }

    /**
     * Any tipoDigitacao other than 0 marks the record as imported: 0 gives 'M', while 1, 2 or -1
     * all give 'I'. Date and time are taken once here, so a record keeps the moment it was started
     * rather than the moment it is saved, unless getContentValues has to replace them.
     */
    public static void novaFicha(int tipoDigitacao) {
        fldTipo = tipoDigitacao == 0 ? "M" : "I";
        dataFicha = DataHora.getDataAtual();
        horaFicha = DataHora.getHoraAtual(false);
    }


    /**
     * Protected so that a subclass can reuse this column mapping with another table name.
     */
    protected DBLastro(DBConnection conexao, String nomeTabela, String[] listaCampos) {
        super(conexao, nomeTabela, listaCampos);
    }

    /**
     * Must follow novaFicha. The header values go in first, then every field of screens 1 to 5 in
     * that order, then the company fallback, and finally the GPS location.
     */
    @Override
    public ContentValues getContentValues(Context contexto, FieldsFicha fieldsFicha,
                                          Location location) {

        // When the check of this record's date and time against the last saved ones fails, both
        // are replaced by the result of adicionaMinutoInDataHora applied to the last saved values
        // with 1. The static fields themselves are overwritten, so the replacement also holds for
        // any later save of the same record.
        if(!Global.consisteDataHoraGravacaoFicha(dataFicha, horaFicha, data_gravacao, hora_gravacao)) {
            DataHora dataHora = DataHora.adicionaMinutoInDataHora(data_gravacao, hora_gravacao, 1);
            dataFicha = dataHora.data;
            horaFicha = dataHora.hora;
        }

        ContentValues contentValues = new ContentValues();

        contentValues.put(FLD_DATA, dataFicha);
        contentValues.put(FLD_HORA, horaFicha);
        contentValues.put(FLD_TIPO, fldTipo);
        // The user code comes from the static login state and not from the screens, so it reflects
        // whoever is logged in at the moment of saving.
        contentValues.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);

        // Only screens 1 to 5 are read; a field placed on any other screen number is not saved by
        // this method.
        ArrayList<Field> fields = fieldsFicha.getFieldsTela(1);
        for (int i = 0; i < fields.size(); i++) {
            configuraValorAtributo(contentValues, fields.get(i));
        }
        fields = fieldsFicha.getFieldsTela(2);
        for (int i = 0; i < fields.size(); i++) {
            configuraValorAtributo(contentValues, fields.get(i));
        }
        fields = fieldsFicha.getFieldsTela(3);
        for (int i = 0; i < fields.size(); i++) {
            configuraValorAtributo(contentValues, fields.get(i));
        }
        fields = fieldsFicha.getFieldsTela(4);
        for (int i = 0; i < fields.size(); i++) {
            configuraValorAtributo(contentValues, fields.get(i));
        }
        fields = fieldsFicha.getFieldsTela(5);
        for (int i = 0; i < fields.size(); i++) {
            configuraValorAtributo(contentValues, fields.get(i));
        }
        // Runs after all five screens so that the fallback applies only when no screen supplied
        // CODIEMPR.
        configuraValorAtributoEspecial(contentValues);

        configureGPSContentValue(contentValues, location);

        // Storing the values actually saved makes them the reference for the next record's check,
        // so each record is compared with the previous one rather than with the moment the class
        // was loaded.
        data_gravacao = dataFicha;
        hora_gravacao = horaFicha;

        return contentValues;
    }

    /**
     * The field id is compared with the Global.LA_ constants. A switch needs them to be
     * compile-time constants, and two constants with the same value would fail to compile as
     * duplicate case labels.
     */
    private void configuraValorAtributo(ContentValues contentValues, Field field) {

    	int id = field.getIdObjeto();
    	switch (id) {
			// Each screen field is routed to its column by field id. Fields whose id is not listed
			// are ignored.
			case Global.LA_CODIDIV2:                   configureContentValue(contentValues, FLD_CODIDIV2, field.getValorCampo());                  break;
			case Global.LA_DOCUMENTO:                   configureContentValue(contentValues, FLD_DOCUMENTO, field.getValorCampo());                 break;
			case Global.LA_CODIESPE:                     configureContentValue(contentValues, FLD_CODIESPE, field.getValorCampo());                  break;
			case Global.LA_CODIEMPR:                     configureContentValue(contentValues, FLD_CODIEMPR, field.getValorCampo());                  break;
			case Global.LA_NUMEEQUI:                 configureContentValue(contentValues, FLD_NUMEEQUI, field.getValorCampo());                  break;
			case Global.LA_LASTRO:                      configureContentValue(contentValues, FLD_LASTRO, field.getValorCampo());                     break;

            case Global.LA_OPERACAO:                    configureContentValue(contentValues, FLD_OPERACAO, field.getValorCampo());                  break;
			case Global.LA_TOPOGRAFIA:                  configureContentValue(contentValues, FLD_TOPOGRAFIA, field.getValorCampo());                break;

            // This targets the same DATA column as the header value put in getContentValues;
            // because the screens are processed afterwards, this write comes later than the header
            // date.
            case Global.LA_DATA:                        configureContentValue(contentValues, FLD_DATA, field.getValorCampo());                      break;
			case Global.LA_CODIFUNC:                 configureContentValue(contentValues, FLD_CODIFUNC, field.getValorCampo());                  break;
			case Global.LA_CODIPOMA:                       configureContentValue(contentValues, FLD_CODIPOMA, field.getValorCampo());                  break;
			case Global.LA_PESO_ACOPLAMENTO:            configureContentValue(contentValues, FLD_PESO_ACOPLAMENTO, field.getValorCampo());          break;

            case Global.LA_QTD_METAL_FRONTAL:           configureContentValue(contentValues, FLD_QTD_METAL_FRONTAL, field.getValorCampo());         break;

			case Global.LA_NRO_VOLTAS_TRASEIRA:         configureContentValue(contentValues, FLD_NRO_VOLTAS_TRASEIRA, field.getValorCampo());       break;
            case Global.LA_QTD_GARRA_DIANT:             configureContentValue(contentValues, FLD_QTD_GARRA_DIANT, field.getValorCampo());           break;
            case Global.LA_NRO_VOLTAS_DIANT_ST:         configureContentValue(contentValues, FLD_NRO_VOLTAS_DIANT_ST, field.getValorCampo());       break;
			case Global.LA_GARRA_FIM_DIANT_ST:          configureContentValue(contentValues, FLD_GARRA_FIM_DIANT_ST, field.getValorCampo());        break;
            case Global.LA_NRO_VOLTAS_DIANT_CT:         configureContentValue(contentValues, FLD_NRO_VOLTAS_DIANT_CT, field.getValorCampo());       break;
             case Global.LA_GARRA_FIM_DIANT_CT:          configureContentValue(contentValues, FLD_GARRA_FIM_DIANT_CT, field.getValorCampo());        break;
            case Global.LA_INDICE_AVANCO:                 configureContentValue(contentValues, FLD_INDICE_AVANCO, field.getValorCampo());              break;
            case Global.LA_DISTANCIA_SEM_OPERACAO:                 configureContentValue(contentValues, FLD_DISTANCIA_SEM_OPERACAO, field.getValorCampo());              break;
             case Global.LA_DISTANCIA_COM_OPERACAO:          configureContentValue(contentValues, FLD_DISTANCIA_COM_OPERACAO, field.getValorCampo());              break;
            case Global.LA_INDICE_PATINAGEM:                 configureContentValue(contentValues, FLD_INDICE_PATINAGEM, field.getValorCampo());                  break;
            case Global.LA_BITOLA_EIXO_DIANT:                 configureContentValue(contentValues, FLD_BITOLA_EIXO_DIANT, field.getValorCampo());                  break;
             case Global.LA_BITOLA_EIXO_TRASE:          configureContentValue(contentValues, FLD_BITOLA_EIXO_TRASE, field.getValorCampo());                  break;
			case Global.LA_OBSERVACAO:                  configureContentValue(contentValues, FLD_OBSERVACAO, field.getValorCampo());                break;

            default:                                    break;
		}
    }

    /**
     * getAsString returns null when the key is absent or holds null, so a CODIEMPR left out by the
     * screens falls back to the static TabEquipamento.CODIEMPR value.
     */
    private void configuraValorAtributoEspecial(ContentValues contentValues) {
        if (contentValues.getAsString(FLD_CODIEMPR) == null) {
            configureContentValue(contentValues, FLD_CODIEMPR, TabEquipamento.CODIEMPR);
        }
    }

    /**
     * Describes a parent and child structure: LASTRO rows with their DBLastroItem rows, joined
     * through DOCUMENTO.
     */
    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoRegistrosTransferencia) {
        return getEstruturaFichaTransmissaoPaiFilho(tipoRegistrosTransferencia, new DBLastroItem(), FLD_DOCUMENTO);
    }

    /**
     * Builds one positional row of six header elements followed by a body chosen by
     * tipoRegistrosTransferencia. Type 4 adds one element (7 in all), types 1 and 2 add five (11),
     * and type 0 adds the full 36-element record (42). Any other value leaves only the header.
     * Every result is created with type 17 and the document as its key.
     */
    @Override
    public DBTab.RegistroTransmissao recuperaRegistroTransmissao(int tipoRegistrosTransferencia, Cursor cursor) {
        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
        String numeroColetor = new DBConfiguracao(new DBSqlDDL_PN()).getNumeroColetor();

        // These three are read for every type, although only types 0, 1 and 2 use them.
        // getColumnIndex returns -1 for a column absent from the cursor, which is not a valid
        // index for getString, so the cursor needs these columns even for type 4.
        String codigoDivisao = cursor.getString(cursor.getColumnIndex(FLD_CODIDIV2));
        String documento = cursor.getString(cursor.getColumnIndex(FLD_DOCUMENTO));
        String tipo = cursor.getString(cursor.getColumnIndex(FLD_TIPO));

        Vector<Object> linha = new Vector<>();
        //C0[0]-numero da ordem de estrutura do registro de transmissao
        linha.addElement(1);
        //C0[1]-Numero-da-versao-da-estrutura-do-C0
        linha.addElement(5);
        //C0[2]-tipo de registro de transferencia no coletor
        linha.addElement(17);
        //C0[3]-codigo do coletor
        linha.addElement(numeroColetor);
        //C0[4]-codigo IMEI do coletor
        linha.addElement(dbConfiguracao.getIMEI());
        //C0[5]-versao do coletor utilizado
        linha.addElement(Versao.getVersao());
        // Positions are fixed by the order of addElement, so inserting or moving one element
        // shifts every later index, including the indices named in the C0 and C1 comments.
        if (tipoRegistrosTransferencia == 4) {
            //C-L0[0]
            linha.addElement(numeroColetor);
        } else if (tipoRegistrosTransferencia == 1 ||
                tipoRegistrosTransferencia == 2) {
            //C-L0[0]
            linha.addElement(codigoDivisao);
            //C-L0[1]
            linha.addElement(documento);
            //C-L0[2]
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATA)));
            //C-L0[3]
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORA)));
            //C-L0[4]
            linha.addElement(Versao.getVersao());
        } else if (tipoRegistrosTransferencia == 0) {
            //C1[0]-codigo da divisao
            linha.addElement(codigoDivisao);
            //C1[1]-documento
            linha.addElement(documento);
            //C1[2]-tipo de digitacao - 'M'-digitado; 'I'-importado
            linha.addElement(tipo);
            //C1[3]-codigo-do-lastro
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_LASTRO)));
            //C1[4]-codigo-da-operação
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_OPERACAO)));
            //C1[5]-TOPOGRAFIA
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_TOPOGRAFIA)));
            //C1[6]-DATA
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATA)));
            //C1[7]-HORA
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORA)));
            //C1[8]-CODIFUNC
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIFUNC)));
            //C1[9]-codigo do usuario
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIUSUA)));
            //C1[10]-CODIPOMA
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIPOMA)));
            //C1[11]-CODIESPE
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIESPE)));
            //C1[12]-CODIEMPR
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR)));
            //C1[13]-NUMEEQUI
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEEQUI)));
            //C1[14]-Peso-acoplamento
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_PESO_ACOPLAMENTO)));
            //C1[15]-Qtde-metal-frontal
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_QTD_METAL_FRONTAL)));
            //C1[16]-Nro-voltas-traseira
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_NRO_VOLTAS_TRASEIRA)));
            //C1[17]-qtd_garra_diant
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_QTD_GARRA_DIANT)));
            //C1[18]-nro_voltas_diant_st
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_NRO_VOLTAS_DIANT_ST)));
            //C1[19]-garra_fim_diant_st
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_GARRA_FIM_DIANT_ST)));
            //C1[20]-nro_voltas_diant_ct
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_NRO_VOLTAS_DIANT_CT)));
            //C1[21]-Garra_fim_diant_ct
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_GARRA_FIM_DIANT_CT)));
            //C1[22]-indice_avanco
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_INDICE_AVANCO)));
            //C1[23]-distancia-sem-operacao
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_DISTANCIA_SEM_OPERACAO)));
            //C1[24]-distancia-com-operacao
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_DISTANCIA_COM_OPERACAO)));
            //C1[25]-indice-patinagem
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_INDICE_PATINAGEM)));
            //C1[26]-bitola-eixo-diant
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_BITOLA_EIXO_DIANT)));
            //C1[27]-bitola-eixo-trase
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_BITOLA_EIXO_TRASE)));
            //C1[28]-OBSERVACAO
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_OBSERVACAO)));

            //C1[29]-versao do coletor utilizado
            linha.addElement(Versao.getVersao());

            //C1[30]-gps_data
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_DATA)));
            //C1[31]-gps_hora
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_HORA)));
            //C1[32]-gps_latitude
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LATITUDE)));
            //C1[33]-gps_longitude
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LONGITUDE)));
            //C1[34]-gps_provedor
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PROVEDOR)));
            //C1[35]-gps_precisao
            linha.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PRECISAO)));
        }

        // The record type 17 is passed here as a string and also sits at header position 2 as an
        // Integer; both carry the same value.
        return new RegistroTransmissao(String.valueOf(17), documento, linha);
    }

    /**
     * Returns eleven positions in a new array on each call, so a caller may change the array
     * without affecting later calls.
     */
    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        return new int[] { 0, 1, 2, 3, 4, 5, 7, 8, 14, 15, 16};
    }

    @Override
    public void eliminarRegistrosAntigos(int diasAtras)
            throws Exception {
        // Passes this table and a new DBLastroItem as parent and child, linked by DOCUMENTO, with
        // "DATA" (the same text as FLD_DATA) as the date column compared against diasAtras.
        DBConnection dbconexao = DBConnection.getInstance(new DBSqlDDL_PN());

        eliminarRegistrosAntigosPaiFilho(diasAtras, dbconexao, this, new DBLastroItem(), FLD_DOCUMENTO, "DATA");
    }

    @Override
    public void limparDataBase(Context context) throws Exception {
        // The child DBLastroItem is built on the same connection instance that is passed to the
        // clearing helper.
        DBConnection dbconexao = DBConnection.getInstance(new DBSqlDDL_PN());

        limparDataBase(context, dbconexao, this, new DBTab[]{new DBLastroItem(dbconexao)});
    }

    @Override
    public String getTituloConsulta(Context context) {
        return context.getString(R.string.LASTRO);
    }

    @Override
    public int getVersaoConsulta() {
        return 3;
    }

    @Override
    public String getDocumento(DadosConsulta dadosConsulta) {
        return dadosConsulta.getDado(FLD_DOCUMENTO);
    }
    

    /**
     * This is the photo item menu. Photos for item rows come from getDadosFotoConsultaItem, while
     * getDadosFotoConsulta returns null for the master row.
     */
    @Override
    public int getMenuConsultaItem() {
    	return R.menu.menu_consulta_item_foto;
    }

    @Override
    public View getViewItemPersonalizada(Context context, DadosConsulta dadosConsulta) {
        return null;
    }

    @Override
    public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dadosConsulta) {
        return null;
    }

    /**
     * DOCUMENTO and ID are parsed with Integer.parseInt, which throws NumberFormatException on
     * null or non-numeric text, so the item row must carry both; getConsultaItens selects both
     * columns. The 17 is the same record type used for transmission.
     */
    @Override
    public DadosFotoConsulta getDadosFotoConsultaItem(Context context, DadosConsulta dadosConsulta) {
        return new DadosFotoConsulta(17, Integer.parseInt(dadosConsulta.getDado(FLD_DOCUMENTO)),
                Integer.parseInt(dadosConsulta.getDado(FLD_ID)), context.getString(R.string.LASTRO),
                new ConfiguracaoOnlinePN());
    }

    @Override
    public ContentValues getContentValues(long id, Hashtable<String, String> valores) {
        return null;
    }

    /**
     * Returns a one-entry map keyed by the localized LASTRO_ITEM string. Its items are those of
     * the given document whose ENVIO differs from situacaoEnvioOmitir, ordered by ID.
     */
    @Override
    public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String chavePrimaria,
                                                                      String situacaoEnvioOmitir) throws Exception {
        HashMap<String, ArrayList<DadosConsulta>> retorno = new HashMap<>();
        // LASTRO_ITEM column names are written here as literals, as they are in the display and BT
        // methods; DOCUMENTO and ID are included so the photo lookup can parse them.
        String[] colunas = {"CODIPOSI", "NUMEPNEU", "PRES_ENCRONTRA",
                "PRES_COLOCA", "CODIAVA1", "CODIAVA2",
                FLD_DOCUMENTO, FLD_ID};
        ArrayList<DadosConsulta> consultaItens = null;
        String where = FLD_DOCUMENTO + " = ? AND " + DBLastroItem.FLD_ENVIO + " <> ? ";
        String[] values = {chavePrimaria, situacaoEnvioOmitir};

        try {
            consultaItens = configuraDadosConsulta(context, colunas, "LASTRO_ITEM", where, values,
                    FLD_ID);
        } catch (Exception e) {
            throw e;
        	
        }
        // If the query throws, the exception is passed on to the caller and nothing is stored
        // under the item key.
        retorno.put(context.getString(R.string.LASTRO_ITEM), consultaItens);

        return retorno;
    }

    @Override
    public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtrosSelecionados)
            throws Exception {
        // Unpacks the filter object into the string overload, keeping the same argument order.
        return getConsulta(context, filtrosSelecionados.tipoData, filtrosSelecionados.dataInicial,
                filtrosSelecionados.dataFinal, filtrosSelecionados.situacao, filtrosSelecionados.ordenacao,
                filtrosSelecionados.filtro1, filtrosSelecionados.filtro2);
    }

    @Override
    public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial,
                                                String dataFinal, String situacao, String ordenacao, String filtro1,
                                                String filtro2) throws Exception {

        // The inherited whereFilter and whereValues are reset here because the filter helpers
        // append to them, so overlapping calls on one instance would mix their conditions.
        String[] colunas = {DB_LASTRO + ".*"};
        whereFilter = new StringBuffer();
        whereValues = new ArrayList<>();

        // The date conditions are appended first, so their placeholder values come before any
        // others in whereValues.
        configuraFiltroData(context, FLD_DATA, tipoData, dataInicial, dataFinal);

        String campoFiltro1 = getFieldNameFiltro1();
        // getFieldNameFiltro1 and getFieldNameFiltro2 return null here, so neither block runs. If
        // one ever returns a name, the matching filtro1 or filtro2 must be non-null, because
        // isEmpty is called on it.
        if (campoFiltro1 != null && !filtro1.isEmpty()) {
            whereFilter.append(" AND ").append(campoFiltro1).append(" = ? ");
            whereValues.add(filtro1);
        }

        String campoFiltro2 = getFieldNameFiltro2();
        if (campoFiltro2 != null && !filtro2.isEmpty()) {
            whereFilter.append(" AND ").append(campoFiltro2).append(" = ? ");
            whereValues.add(filtro2);
        }

        // somente fichas que possuem itens na situacao de envio filtrada
        whereFilter.append(" AND ").append(DB_LASTRO).append(".").append(FLD_DOCUMENTO).append(" IN (")
                .append("SELECT ").append("LASTRO_ITEM").append(".").append(FLD_DOCUMENTO)
                .append("  FROM ").append("LASTRO_ITEM")
                .append(" WHERE ").append("LASTRO_ITEM").append(".").append(FLD_DOCUMENTO)
                .append(" > 0 ");

        // The status condition is appended inside the open subquery, before its closing
        // parenthesis, so it filters item rows rather than master rows. A master is listed only if
        // it has at least one item with DOCUMENTO above 0 in the chosen status.
        configuraFiltroStatusEnvio(context, DBLastroItem.FLD_ENVIO, situacao);
        whereFilter.append(")");

        // Copies the values in the order their ? marks were appended, which is the order the
        // placeholders are bound. For example, if the date filter added two values and the status
        // filter one, they become args[0], args[1] and args[2].
        String[] args = new String[whereValues.size()];
        for (int i = 0; i < whereValues.size(); i++) {
            args[i] = whereValues.get(i);
        }
        return configuraDadosConsulta(context, colunas, DB_LASTRO, whereFilter.toString(), args, ordenacao);
    }

    @Override
    public DadosConsulta getCamposExibicao(Context context) {
        // The labels come from string resources and depend on the device language; the
        // QUEBRA_LINHA_ and FIELD_SEM_LABEL_ keys are numbered so that each is distinct.
        DadosConsulta linha = new DadosConsulta();

        linha.put(context.getString(R.string.PN_DIVISAO_2), FLD_CODIDIV2);
        linha.put(context.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
        linha.put(context.getString(R.string.PN_DATA), FLD_DATA);
        linha.put("QUEBRA_LINHA_1","");
        linha.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
        linha.put("QUEBRA_LINHA_2","");
        linha.put(context.getString(R.string.PN_FROTA), FLD_CODIESPE, "-");
        linha.put("FIELD_SEM_LABEL_1", FLD_CODIEMPR, "-");
        linha.put("FIELD_SEM_LABEL_2", FLD_NUMEEQUI, "-");

        return linha;
    }

    @Override
    public String getLegenda(Context context) {
        return null;
    }


    @Override
    public DadosConsulta getCamposOrdenacao(Context context) {
        // The ordering labels use the full document label, unlike the abbreviated one in the list
        // display, and add species and company, which the list shows without labels.
        DadosConsulta linha = new DadosConsulta();

        linha.put(context.getString(R.string.PN_DIVISAO_2), FLD_CODIDIV2);
        linha.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
        linha.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
        linha.put(context.getString(R.string.PN_ESPECIE), FLD_CODIESPE);
        linha.put(context.getString(R.string.PN_EMPRESA), FLD_CODIEMPR);
        linha.put(context.getString(R.string.PN_FROTA), FLD_NUMEEQUI);
        return linha;
    }

    @Override
    public void consisteFiltro1(Context context, String filtro1) throws Exception {

    }

    /**
     * Returning null disables the first filter: getConsulta adds no condition for filtro1, and the
     * related ID, description and title methods return 0 or null to match.
     */
    @Override
    public String getFieldNameFiltro1() {
        return null;
    }

    @Override
    public int getFieldIDFiltro1() {
        return 0;
    }

    @Override
    public String getDescricaoFiltro1(String codigoFiltro1) {
        return null;
    }

    @Override
    public String getTitleFiltro1(Context context) {
        return null;
    }

    @Override
    public void consisteFiltro2(Context context, String filtro2) throws Exception {

    }

    /**
     * Returning null disables the second filter in the same way, so filtro2 never reaches the
     * query.
     */
    @Override
    public String getFieldNameFiltro2() {
        return null;
    }

    @Override
    public int getFieldIDFiltro2() {
        return 0;
    }

    @Override
    public String getDescricaoFiltro2(String codigoFiltro2) {
        return null;
    }

    @Override
    public String getTitleFiltro2(Context context) {
        return null;
    }

    /**
     * Each descriptive line creates a new lookup object and appends ' - ' and the description to
     * the code; a CODIFUNC of 15, for example, shows as '15 - ' followed by that employee's
     * description. If getDado returns null, string concatenation prints 'null'.
     */
    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dadosConsulta) {
		
    		ArrayList<DadosDetalheConsulta> detalhes =  new ArrayList<>();
    	
    		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO) + ": ", 
        		dadosConsulta.getDado(FLD_DOCUMENTO)));
    	
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA) + ": ",  
        		dadosConsulta.getDado(FLD_DATA) + " - " + dadosConsulta.getDado(FLD_HORA)));
    	
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PONTO) + ": ", 
        		dadosConsulta.getDado(FLD_CODIPOMA)));
    	
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_FUNCIONARIO) + ": ",
        		dadosConsulta.getDado(FLD_CODIFUNC) + " - " + new TabFuncionario().getDescricao(dadosConsulta.getDado(FLD_CODIFUNC))));
    	
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_ESPECIE) + ": ",  
        		dadosConsulta.getDado(FLD_CODIESPE) + " - " + new TabEspecie().getDescricao(dadosConsulta.getDado(FLD_CODIESPE))));
    	
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EMPRESA) + ": ", 
        		dadosConsulta.getDado(FLD_CODIEMPR) + " - " + new TabEmpresa().getDescricao(dadosConsulta.getDado(FLD_CODIEMPR))));

        // The equipment description is looked up with species, company and number together, so all
        // three columns are passed.
        String equipamento = new TabEquipamento().getDescricao(dadosConsulta.getDado(FLD_CODIESPE),dadosConsulta.getDado(FLD_CODIEMPR),dadosConsulta.getDado(FLD_NUMEEQUI));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EQUIPAMENTO) + ": ", dadosConsulta.getDado(FLD_NUMEEQUI) + " - " + equipamento));
    	return detalhes;
    }

    @Override
    public Impressao getImpressao(DadosConsulta dadosConsulta) {
        return null;
    }

    @Override
    public int getMenuConsulta() {
        return R.menu.menu_consulta_itens;
    }

    @Override
    public boolean onContextMenuItemSelected(ListaConsulta consulta, int opcaoSelecionada) {
        return false;
    }

    @Override
    public int getLayoutCabecalho() {
        return 0;
    }

    /**
     * Claims four columns by returning true and returns false for any other column without
     * changing anything. A null or blank value becomes an empty string. Otherwise CODIPOMA and
     * CODIPOSI get ' - ' and their description appended, so '3' becomes '3 - ' plus the
     * description, while CODIAVA1 and CODIAVA2 are stored unchanged. campo must be non-null for
     * equalsIgnoreCase.
     */
    @Override
    public boolean customizaDadosConsulta(Context context, DadosConsulta dado, String campo, String valor) {
        if (campo.equalsIgnoreCase(FLD_CODIPOMA) || campo.equalsIgnoreCase("CODIPOSI")
                || campo.equalsIgnoreCase("CODIAVA1") || campo.equalsIgnoreCase("CODIAVA2")) {

            if (valor != null && !valor.trim().isEmpty()) {

                if (campo.equalsIgnoreCase(FLD_CODIPOMA)) {
                    // Lazy creation keeps one lookup per instance across all rows of a listing,
                    // instead of creating one per row.
                    if (tabPoma == null) {
                        tabPoma = new TabPonto();
                    }
                    valor += " - " + tabPoma.getDescricao(valor);
                } else if (campo.equalsIgnoreCase("CODIPOSI")) {
                    if (tabPosi == null) {
                        tabPosi = new TabPosicao();
                    }
                    valor += " - " + tabPosi.getDescricao(valor);
                }
            } else {
                valor = "";
            }
            dado.put(campo, valor);
            return true;
        }

        return false;
    }

    @Override
    public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dadosConsulta) {
        return null;
    }

    @Override
    public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
        // The item labels cover position, tyre, both pressures and the two evaluations, matching
        // the first six columns that getConsultaItens selects; the map key is the same localized
        // LASTRO_ITEM string used there.
        DadosConsulta linha = new DadosConsulta();

        linha.put(context.getString(R.string.PN_POSICAO), "CODIPOSI");
        linha.put(context.getString(R.string.PN_PNEU), "NUMEPNEU");
        linha.put("QUEBRA_LINHA_1","");
        linha.putLabelAux("LABEL_AUX_1", context.getString(R.string.PN_PRESSAO_));
        linha.put(context.getString(R.string.PN_INICIAL), "PRES_ENCRONTRA");
        linha.put(context.getString(R.string.PN_FINAL), "PRES_COLOCA");
        linha.put("QUEBRA_LINHA_2","");
        linha.put("1º " + context.getString(R.string.AVALIACAO), "CODIAVA1");
        linha.put("QUEBRA_LINHA_3","");
        linha.put("2º " + context.getString(R.string.AVALIACAO), "CODIAVA2");

        HashMap<String, DadosConsulta> camposItem = new HashMap<>();
        camposItem.put(context.getString(R.string.LASTRO_ITEM), linha);

        return camposItem;
    }

    @Override
    public ArrayList<DadosConsulta> getConsultaBT(Context contexto, ArrayList<String[]> dados)
            throws Exception {
        // Each incoming array is read by fixed position: indices 6 to 15 fill the master columns
        // and 17 to 22 the item columns, while 0 to 5 and 16 are skipped. An array shorter than 23
        // elements throws ArrayIndexOutOfBoundsException. The item columns do not follow the array
        // order; CODIAVA1 comes from index 19, while PRES_ENCRONTRA comes from 21.
        ArrayList<DadosConsulta> resultado = new ArrayList<>();
        DadosConsulta dadosConsulta;

        for (String[] linha : dados) {
            dadosConsulta = new DadosConsulta();

            dadosConsulta.put(FLD_CODIDIV2, linha[6]);
            dadosConsulta.put(FLD_DOCUMENTO, linha[7]);
            dadosConsulta.put(FLD_CODIUSUA, linha[8]);
            dadosConsulta.put(FLD_DATA, linha[9]);
            dadosConsulta.put(FLD_HORA, linha[10]);
            dadosConsulta.put(FLD_CODIPOMA, linha[11]);
            dadosConsulta.put(FLD_CODIFUNC, linha[12]);
            dadosConsulta.put(FLD_CODIESPE, linha[13]);
            dadosConsulta.put(FLD_CODIEMPR, linha[14]);
            dadosConsulta.put(FLD_NUMEEQUI, linha[15]);
            dadosConsulta.put("CODIPOSI", linha[17]);
            dadosConsulta.put("NUMEPNEU", linha[18]);
            dadosConsulta.put("CODIAVA1", linha[19]);
            dadosConsulta.put("CODIAVA2", linha[20]);
            dadosConsulta.put("PRES_ENCRONTRA", linha[21]);
            dadosConsulta.put("PRES_COLOCA", linha[22]);

            resultado.add(dadosConsulta);
        }
        return resultado;
    }

    @Override
    public DadosConsulta getCamposExibicaoBT(Context context) {
        // Starts from the master display and adds position and tyre, because each row built by
        // getConsultaBT carries one item's fields.
        DadosConsulta exibicao = getCamposExibicao(context);
        exibicao.put("QUEBRA_LINHA_2","");
        exibicao.put(context.getString(R.string.PN_POSICAO), "CODIPOSI");
        exibicao.put(context.getString(R.string.PN_PNEU), "NUMEPNEU");

        return exibicao;
    }

    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dados) {
        // Reuses the master detail lines and then appends the item lines; each diagnostic
        // description is looked up through a new TabDiagnostico for CODIAVA1 and CODIAVA2.
        ArrayList<DadosDetalheConsulta> result = getDetalhes(context, dados);
        result.add(DadosDetalheConsulta.add(context.getString(R.string.PN_POSICAO) + ": ",
                dados.getDado("CODIPOSI") + " - "
                        + new TabPosicao()
                        .getDescricao(dados.getDado("CODIPOSI"))));
        result.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PNEU) + ": ",
                dados.getDado("NUMEPNEU")));
        result.add(DadosDetalheConsulta.add(
                "1º " + context.getString(R.string.PN_DIAGNOSTICO) + ": ",
                dados.getDado("CODIAVA1")
                        + " - "
                        + new TabDiagnostico()
                        .getDescricao(dados
                                .getDado("CODIAVA1"))));
        result.add(DadosDetalheConsulta.add(
                "2º " + context.getString(R.string.PN_DIAGNOSTICO) + ": ",
                dados.getDado("CODIAVA2")
                        + " - "
                        + new TabDiagnostico()
                        .getDescricao(dados
                                .getDado("CODIAVA2"))));
        result.add(DadosDetalheConsulta.add(
                context.getString(R.string.PN_PRESSAO_ENCONTRA) + ": ",
                dados.getDado("PRES_ENCRONTRA")));
        result.add(DadosDetalheConsulta.add(
                context.getString(R.string.PN_PRESSAO_COLOCA) + ": ",
                dados.getDado("PRES_COLOCA")));

        return result;
    }

    @Override
    public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacao) throws Exception {

        // Records are shown with green markers, keyed by DOCUMENTO, and ordered by date and then
        // time. rotulos has four entries, the last of which is null.
        String[] colunasTabela = {FLD_CODIDIV2, FLD_DOCUMENTO, FLD_DATA, FLD_HORA, FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI,
                FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};

        String[] rotulos = {context.getString(R.string.PN_DOC_ABREVIADO), context.getString(R.string.PN_DATA),
                context.getString(R.string.PN_FROTA), null};

        StringBuilder where = new StringBuilder();

        List<String> valuesWhere = new ArrayList<>();
        // The date condition and its values are collected into the local builder and list passed
        // in, which then become the where text and arguments of the map query.
        configuraFiltroData(context, where, valuesWhere, FLD_DATA, personalizacao.getSelectedFiltroData(),
                personalizacao.getSelectedDataInic(), personalizacao.getSelectedDataFina());

        // toArray fills the pre-sized array in list order, which matches the order of the
        // placeholders.
        String[] argumentos = new String[valuesWhere.size()];
        valuesWhere.toArray(argumentos);

        String[] ordenacao = {FLD_DATA, FLD_HORA};

        String[] camposDetalhe = {FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI};

        return super.configuraFichasGPS(context.getString(R.string.LASTRO),
                colunasTabela,
                //INFORMACOES DA TABELA
                DBLastro.DB_LASTRO,
                where.toString(), argumentos,
                //OPTIONS
                FLD_DOCUMENTO, rotulos, FLD_DOCUMENTO,
                ordenacao, camposDetalhe,
                null, FichaGPS.C_MARKER_GREEN);

    }

    /**
     * Rebuilds an instance from a Parcel through DBTab; being private, it is reached only through
     * CREATOR.
     */
    private DBLastro(Parcel in) {
        super(in);
    }

    /**
     * A raw Parcelable.Creator; newArray returns an array of the requested size whose elements all
     * start as null, as Java does for any new object array.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DBLastro createFromParcel(Parcel in) {
            return new DBLastro(in);
        }

        @Override
        public DBLastro[] newArray(int size) {
            return new DBLastro[size];
        }
    };
}
