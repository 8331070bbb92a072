/*
 * Stores, lists and sends fuel-station calibration/measurement records: one parent row per record
 * in CALIBRAGEM_MEDICAO, with child rows in CALIBRAGEM_MEDICAO_ITEM linked by DOCUMENTO.
 * getContentValues builds a parent row from the form fields of screens 1 to 5, plus the start and
 * end stamps, collector, user and GPS. It relies on static start and last-save timestamps shared
 * by every instance, so novaFicha should run when a record begins and getContentValues when it is
 * saved. recuperaRegistroTransmissao turns a stored row into a positional header vector for
 * sending. The query methods build filtered lists, detail lines, item lists, BT variants and map
 * markers from the same columns.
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
import br.com.selsaren.PN.table.TabPneuAtivo;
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
import br.com.selsaren.util.Decimal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Inherits storage, filtering, transmission and GPS helpers from DBTab and implements the
 * DBConsultaComItens contract for parent-with-items listings; many contract methods here return
 * null, 0 or false.
 */
public class DBCalibragemMedicao extends DBTab implements DBConsultaComItens {
  /**
   * Parent table name; the child table name CALIBRAGEM_MEDICAO_ITEM is written as a literal in the
   * query methods below.
   */
  public static final String DB_CALIBRAGEM_MEDICAO       = "CALIBRAGEM_MEDICAO";
  // DDL - LOCAL
  public static final String FLD_NUMEEQUI = "NUMEEQUI";
  public static final String FLD_CODIFUNC = "CODIFUNC";
  public static final String FLD_CODIESPE = "CODIESPE";
  public static final String FLD_CODIEMPR = "CODIEMPR";
  public static final String FLD_HUBODOMETRO = "HUBODOMETRO";
  public static final String FLD_CODIPOMA = "CODIPOMA";

  // DDL - COMUM
  public static final String FLD_COLETOR = "COLETOR";
  /**
   * Declared INTEGER PRIMARY KEY AUTOINCREMENT in the script, so SQLite assigns it; it is the link
   * to the item rows and the record key passed to RegistroTransmissao.
   */
  public static final String FLD_DOCUMENTO = "DOCUMENTO";
  /**
   * Dates and times are stored as VARCHAR2(10) text; DATAI drives old-record deletion and the map
   * filter, while DATAF drives the list date filter.
   */
  public static final String FLD_DATAI = "DATAI";
  public static final String FLD_HORAI = "HORAI";
  public static final String FLD_DATAF = "DATAF";
  public static final String FLD_HORAF = "HORAF";
  public static final String FLD_CODIUSUA = "CODIUSUA";

  // SEQUENCIA DOS CAMPOS - GLOBAL
  public static final String[] COLUNAS = {
      FLD_DOCUMENTO,                      //  0 - (ID)
      FLD_COLETOR,                        //  1 - (ID)

      FLD_DATAI,                          //  2
      FLD_HORAI,                          //  3
      FLD_DATAF,                          //  4
      FLD_HORAF,                          //  5
      FLD_CODIUSUA,                       //  6

      FLD_CODIPOMA,                       //  7
      FLD_CODIFUNC,                       //  8
      FLD_CODIESPE,                       //  9
      FLD_CODIEMPR,                       // 10
      FLD_NUMEEQUI,                       // 11
      FLD_HUBODOMETRO,                    // 12

      FLD_GPS_DATA,                       // 13
      FLD_GPS_HORA,                       // 14
      FLD_GPS_PRECISAO,                   // 15
      FLD_GPS_PROVEDOR,                   // 16
      FLD_GPS_LATITUDE,                   // 17
      FLD_GPS_LONGITUDE };                // 18

  // CREATE TABLE - LOCAL
  public static final String SCRIPT_DB_CALIBRAGEM_MEDICAO =
    "CREATE TABLE IF NOT EXISTS "         + DB_CALIBRAGEM_MEDICAO           + " ( " +
    FLD_DOCUMENTO   + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
    FLD_COLETOR     + " INTEGER(5),   "   +

    FLD_DATAI       + " VARCHAR2(10), "   +
    FLD_HORAI       + " VARCHAR2(10), "   +
    FLD_DATAF       + " VARCHAR2(10), "   +
    FLD_HORAF       + " VARCHAR2(10), "   +
    FLD_CODIUSUA    + " INTEGER(10),  "   +

    FLD_CODIPOMA    + " INTEGER(5),   "   +
    FLD_CODIFUNC    + " INTEGER(10),  "   +
    FLD_CODIESPE    + " INTEGER(5),   "   +
    FLD_CODIEMPR    + " INTEGER(5),   "   +
    FLD_NUMEEQUI    + " VARCHAR2(10), "   +
    FLD_HUBODOMETRO + " VARCHAR2(10), "   +

    DBTab.DEFINICAO_COLUNAS_GPS                   +
    " ); ";

  /**
   * Static, so shared by every instance for the life of the process; initialised to the class-load
   * moment and replaced after each getContentValues with that record's start.
   */
  private static String data_ultima_gravacao = DataHora.getDataAtual();
  private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);
  /**
   * Lookup tables created lazily by customizaDadosConsulta and then reused for later fields on the
   * same instance.
   */
  private TabDiagnostico tabDiag;
  private TabPonto tabPoma;
  private TabPosicao tabPosi;
  /**
   * Public static start stamp of the record in progress; novaFicha must set it before
   * getContentValues, otherwise null values reach the date check.
   */
  public static String dataInicial;
  public static String horaInicial;

  /**
   * Stamps the current date and time as the start of a new record; getContentValues may later push
   * it forward to keep starts in order.
   */
  public static void novaFicha() {
    dataInicial = DataHora.getDataAtual();
    horaInicial = DataHora.getHoraAtual(false);
  }

  /**
   * The constructors chain down to this one: the no-arg form gets the connection from
   * DBConnection.getInstance, the next one adds COLUNAS, the next the table name.
   */
  protected DBCalibragemMedicao(DBConnection db, String tabela, String[] colunas) {
    super(db, tabela, colunas);
  }

  public DBCalibragemMedicao(DBConnection db, String[] colunas) {
    this(db, DB_CALIBRAGEM_MEDICAO, colunas);
  }

  public DBCalibragemMedicao(DBConnection db) {
    this(db, COLUNAS);
  }

  public DBCalibragemMedicao() {
    this(DBConnection.getInstance(new DBSqlDDL_PN()));
  }

  /**
   * Order matters: adjust the start, derive the end, clamp the end, copy form fields, apply the
   * company fallback, add GPS, then record this start as the last save for the next call.
   */
  @Override
  public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location) {
    // Garante que a data/hora inicial seja posterior à da última gravação
    if (!Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao)) {
      // When the check fails the start becomes the last save plus one minute, e.g. a last save at
      // 08:30 yields a start of 08:31 whatever novaFicha recorded.
      DataHora dataHora = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
      dataInicial = dataHora.data;
      horaInicial = dataHora.hora;
    }

    // The end stamp is the moment of saving, taken after any start adjustment.
    String dataFinal = DataHora.getDataAtual();
    String horaFinal = DataHora.getHoraAtual(false);

    // -------------------------------------------------------------------------------------------------
    // Consiste se a data/hora final vai ficar menor que a data/hora inicial
    // -------------------------------------------------------------------------------------------------
    if (DataHora.comparaDataHora(dataFinal, horaFinal, dataInicial, horaInicial) == 2) {
      // A result of 2 is the case the comment above describes; the end is copied from the start,
      // e.g. start pushed to 08:31 while the clock reads 08:30 gives an end of 08:31, so the end
      // is never before the start.
      dataFinal = dataInicial;
      horaFinal = horaInicial;
    }

    ContentValues dados = new ContentValues();

    // --------------------------------------------------------------------------------------------
    // FIELDS COMUNS
    // --------------------------------------------------------------------------------------------
    dados.put(FLD_COLETOR,    new DBConfiguracao(new DBSqlDDL_PN()).getNumeroColetor());

    // Informações da captura do registro
    dados.put(FLD_DATAI,      dataInicial);
    dados.put(FLD_HORAI,      horaInicial);
    dados.put(FLD_DATAF,      dataFinal);
    dados.put(FLD_HORAF,      horaFinal);
    // User code is read from the static login state at save time, not when the record began.
    dados.put(FLD_CODIUSUA,   Login.LOGIN_USUARIO_CODI);

    // Campos informados nas telas 1 a 5
    ArrayList<Field> listaCabecalho = fieldsFicha.getFieldsTela(1);

    // The five screens are processed in order 1 to 5; each field goes through
    // configuraValorAtributo, which drops any field whose id it does not map.
    for (int i=0; i < listaCabecalho.size(); i++)
      configuraValorAtributo(dados, listaCabecalho.get(i));

    ArrayList<Field> listaMovimentacao = fieldsFicha.getFieldsTela(2);

    for (int i=0; i < listaMovimentacao.size(); i++)
      configuraValorAtributo(dados, listaMovimentacao.get(i));

    ArrayList<Field> listaRodape = fieldsFicha.getFieldsTela(3);

    for (int i=0; i < listaRodape.size(); i++)
      configuraValorAtributo(dados, listaRodape.get(i));

    ArrayList<Field> listaOpera = fieldsFicha.getFieldsTela(4);

    for (int i=0; i < listaOpera.size(); i++)
      configuraValorAtributo(dados, listaOpera.get(i));

    ArrayList<Field> listaTela5 = fieldsFicha.getFieldsTela(5);

    for (int i=0; i < listaTela5.size(); i++)
      configuraValorAtributo(dados, listaTela5.get(i));

    // Configura Valores
    configuraValorAtributoEspecial(dados);

    // GPS columns are filled by the inherited helper from the given location, after all form
    // values.
    configureGPSContentValue(dados, location);

    // --------------------------------------------------------------------------------------------
    // UTILIZA A DATA/HORA DE INICIO PARA CONSISTIR O PROXIMO REGISTRO
    // --------------------------------------------------------------------------------------------
    data_ultima_gravacao = dataInicial;
    hora_ultima_gravacao = horaInicial;

    return dados;
  }

  /**
   * Routes a form field to its column by object id; only the six listed ids are stored, and a
   * value reaching a column twice goes through configureContentValue again.
   */
  private void configuraValorAtributo(ContentValues dados, Field field) {
    switch (field.getIdObjeto()) {
      case 1800   :
        configureContentValue(dados, FLD_CODIFUNC,    field.getValorCampo());
        break;
      case 1801   :
        configureContentValue(dados, FLD_CODIPOMA,    field.getValorCampo());
        break;
      case 1802   :
        configureContentValue(dados, FLD_CODIESPE,    field.getValorCampo());
        break;
      case 1803   :
        configureContentValue(dados, FLD_CODIEMPR,    field.getValorCampo());
        break;
      case 1804   :
        configureContentValue(dados, FLD_NUMEEQUI,    field.getValorCampo());
        break;
      case 1817   :
        configureContentValue(dados, FLD_HUBODOMETRO, field.getValorCampo());
        break;
    }
  }

  /**
   * Fills CODIEMPR from the static TabEquipamento.CODIEMPR only when the form left it unset, i.e.
   * getAsString returned null.
   */
  private void configuraValorAtributoEspecial(ContentValues dados) {
    // Empresa do Equipamento lido
    if (dados.getAsString(FLD_CODIEMPR) == null)
      configureContentValue(dados, FLD_CODIEMPR, TabEquipamento.CODIEMPR);
  }

  @Override
  public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {
    // Sending uses the inherited parent/child layout, with DBCalibragemMedicaoItem as the child
    // and DOCUMENTO as the join column.
    return super.getEstruturaFichaTransmissaoPaiFilho(tipoTransmissao, new DBCalibragemMedicaoItem(), FLD_DOCUMENTO);
  }

  /**
   * Builds the header vector from one cursor row: six common elements, then a type-specific tail.
   * Type 4 adds only the collector, types 1 and 2 add a short key, type 0 adds the full row, and
   * any other type sends just the common part.
   */
  @Override
  public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cReg) {
    // A new configuration object per call supplies the collector number and IMEI.
    DBConfiguracao configuracao = new DBConfiguracao(new DBSqlDDL_PN());

    // The cursor must contain DOCUMENTO; getColumnIndex returns -1 for a missing column and
    // getString then fails.
    String documento = cReg.getString(cReg.getColumnIndex(FLD_DOCUMENTO));

    // -----------------------------------------------------------------------------
    // Códigos de Serviços do Cabeçalho
    // -----------------------------------------------------------------------------
    Vector<Object> cabecalho = new Vector<Object>();

    // Three fixed integer codes always open the vector ahead of the collector/IMEI key.
    cabecalho.addElement(1);
    cabecalho.addElement(5);
    cabecalho.addElement(3);

    // ---------------------------------------------------------------------------
    // Chave da Transmissão - Coletor + IMEI
    // ---------------------------------------------------------------------------
    cabecalho.addElement(Integer.valueOf(configuracao.getNumeroColetor()));
    // Collector number and IMEI follow, collector as an Integer, IMEI as returned.
    cabecalho.addElement(configuracao.getIMEI());

    // Versão em que está sendo executada a Transmissão
    cabecalho.addElement(Versao.getVersao());

    // -----------------------------------------------------------------------------
    // TIPO = FICHA PAI
    // -----------------------------------------------------------------------------
    if (tipoTransmissao == 4)
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_COLETOR)));         //  1 - COLETOR
    else
    if (tipoTransmissao == 1 || tipoTransmissao == 2) {
      // The position of each addElement call is its position in the sent vector, so reordering
      // these changes what each slot means.
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_COLETOR)));         //  1 - COLETOR
      cabecalho.addElement(documento                                        );        //  2 - DOCUMENTO
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_DATAI)));           //  3 - DATAI
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_HORAI)));           //  4 - HORAI
      // The version is sent as a String here but as the value returned by Versao.getVersao in the
      // common part and in type 0.
      cabecalho.addElement(String.valueOf(Versao.getVersao()));                       //  5 - VERSAO
    }
    else
    if (tipoTransmissao == 0) {
      // Full row for type 0; DATAF, HORAF and the trailing columns of COLUNAS are not sent, only
      // start stamps.
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_COLETOR)));         //  1 - COLETOR
      cabecalho.addElement(documento                                        );        //  2 - DOCUMENTO

      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_CODIUSUA)));        //  3 - CODIUSUA

      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_DATAI)));           //  4 - DATAI
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_HORAI)));           //  5 - HORAI

      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_CODIPOMA)));        //  6 - CODIPOMA

      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_CODIFUNC)));        //  7 - CODIFUNC

      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_CODIESPE)));        //  8 - CODIESPE
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_CODIEMPR)));        //  9 - CODIEMPR
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_NUMEEQUI)));        // 10 - NUMEEQUI

      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(FLD_HUBODOMETRO)));     // 11 - HUBODOMETRO

      cabecalho.addElement(Versao.getVersao());                                                       // 12 - VERSAO
      // GPS order here is date, time, latitude, longitude, provider, precision, which differs from
      // the COLUNAS order of precision, provider, latitude, longitude.
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(DBTab.FLD_GPS_DATA     )));             // 13 - GPS_DATA
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(DBTab.FLD_GPS_HORA     )));             // 14 - GPS_HORA
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(DBTab.FLD_GPS_LATITUDE )));             // 15 - GPS_LATITUDE
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(DBTab.FLD_GPS_LONGITUDE)));             // 16 - GPS_LONGITUDE
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(DBTab.FLD_GPS_PROVEDOR )));             // 17 - GPS_PROVEDOR
      cabecalho.addElement(cReg.getString(cReg.getColumnIndex(DBTab.FLD_GPS_PRECISAO )));             // 18 - GPS_PRECISAO
    }

    // Chave de Identificação do REGISTRO (Texto)
    return new RegistroTransmissao(String.valueOf(3), documento, cabecalho);
  }

  // -------------------------------------------------------------
  // INFORMA SE O CAMPO DEVE SE VALIDADO PELO SERVIDOR
  // -------------------------------------------------------------
  @Override
  public int[] recuperaSequenciaCamposValidacao() {
    // A new array on every call; positions 6 and 9 through 13 are absent from the list.
    int[] exportar = { 0,1,2,3,4,5,7,8,14,15,16 };

    return exportar;
  }

  @Override
  public void eliminarRegistrosAntigos(int qtdDiasUteis) throws Exception {
    // Deletes aged parent and item rows together, measuring age on DATAI and linking items through
    // DOCUMENTO.
    eliminarRegistrosAntigosPaiFilho(qtdDiasUteis, DBConnection.getInstance(new DBSqlDDL_PN()), this, new DBCalibragemMedicaoItem(), FLD_DOCUMENTO, FLD_DATAI);
  }

  @Override
  public void limparDataBase(Context context) throws Exception {
    DBConnection db = DBConnection.getInstance(new DBSqlDDL_PN());

    // The only child table cleared with the parent is the item table, using the same connection.
    DBTab[] dbFilhos = new DBTab[1];
    dbFilhos[0] = new DBCalibragemMedicaoItem(db);

    limparDataBase(context, db, this, dbFilhos);
  }

  @Override
  public String getTituloConsulta(Context context) {
    return context.getString(R.string.CALIBRAGEM_MEDICAO);
  }

  /**
   * Returns true when it has written the display value itself, false when the field is left
   * untouched. Position, point and evaluation codes become "code - description", e.g. "12" becomes
   * "12 - " plus the lookup's text; CODIAVA1 and CODIAVA2 both fall to the diagnosis lookup in the
   * final else.
   */
  @Override
  public boolean customizaDadosConsulta(Context context, DadosConsulta dadosConsulta, String campo, String valor) {
    if (campo.equalsIgnoreCase(FLD_CODIPOMA) || campo.equalsIgnoreCase("CODIPOSI") || campo.equalsIgnoreCase("CODIAVA1") || campo.equalsIgnoreCase("CODIAVA2")) {
      // A null or blank code is stored as an empty string and still returns true, so no lookup
      // runs for it.
      if (valor == null || valor.trim().isEmpty())
        valor = "";
      else
      if (campo.equalsIgnoreCase(FLD_CODIPOMA)) {
        if (tabPoma == null)
          tabPoma = new TabPonto();

        valor = valor + " - " + tabPoma.getDescricao(valor);
      }
      else
      if (campo.equalsIgnoreCase("CODIPOSI")) {
        if (tabPosi == null)
          tabPosi = new TabPosicao();

        valor = valor + " - " + tabPosi.getDescricao(valor);
      }
      else {
        if (tabDiag == null)
          tabDiag = new TabDiagnostico();

        valor = valor + " - " + tabDiag.getDescricao(valor);
      }

      dadosConsulta.put(campo, valor);

      return true;
    }
    else
    if (campo.equalsIgnoreCase("SULCO1") || campo.equalsIgnoreCase("SULCO2") ||
        campo.equalsIgnoreCase("SULCO3") || campo.equalsIgnoreCase("SULCO4") ||
        campo.equalsIgnoreCase("SULCO5") || campo.equalsIgnoreCase("SULCO6")   ) {
      // Exibir apenas o nr de sulcos recuperado
      try {
        // Needs NUMEPNEU to be present in dadosConsulta already; the tyre's groove count decides
        // which SULCOn values are shown.
        String nr_pneu = dadosConsulta.getDado("NUMEPNEU");
        TabPneuAtivo tabPneuAtivo = new TabPneuAtivo();
        int qtdSulco = tabPneuAtivo.recuperaQtdSulcoPneu(nr_pneu);
        // SULCOn is stored only when n is at most qtdSulco, e.g. qtdSulco 3 stores SULCO1 to
        // SULCO3 and skips SULCO4 to SULCO6.
        if (qtdSulco > 0) {
          if (campo.equalsIgnoreCase("SULCO1"))
            dadosConsulta.put(campo, valor);
          else
          if (campo.equalsIgnoreCase("SULCO2") && qtdSulco > 1)
            dadosConsulta.put(campo, valor);
          else
          if (campo.equalsIgnoreCase("SULCO3") && qtdSulco > 2)
            dadosConsulta.put(campo, valor);
          else
          if (campo.equalsIgnoreCase("SULCO4") && qtdSulco > 3)
            dadosConsulta.put(campo, valor);
          else
          if (campo.equalsIgnoreCase("SULCO5") && qtdSulco > 4)
            dadosConsulta.put(campo, valor);
          else
          if (campo.equalsIgnoreCase("SULCO6") && qtdSulco > 5)
            dadosConsulta.put(campo, valor);

          // True is returned even for skipped grooves, so those fields end up absent rather than
          // shown raw.
          return true;
        }
      } catch (Exception ex) { }
    }

    // Reached for other fields, for a groove count of 0 or less, and when the lookup throws.
    return false;
  }

  @Override
  public DadosConsulta getCamposExibicao(Context context) {
    // Maps display labels to column names for the list row; the QUEBRA_LINHA_n and
    // FIELD_SEM_LABEL_n keys are layout entries, not resource labels.
    DadosConsulta dados = new DadosConsulta();

    dados.put(context.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
    dados.put(context.getString(R.string.PN_DATA         ), FLD_DATAI    );

    dados.put("QUEBRA_LINHA_1", "");
    dados.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);

    dados.put("QUEBRA_LINHA_2", "");
    dados.put(context.getString(R.string.PN_FROTA),
              FLD_CODIESPE, "-");

    dados.put("FIELD_SEM_LABEL_1",
              FLD_CODIEMPR, "-");

    dados.put("FIELD_SEM_LABEL_2",
              FLD_NUMEEQUI, "-");

    return dados;
  }

  @Override
  public DadosConsulta getCamposOrdenacao(Context context) {
    // Each entry pairs a resource label with the column it sorts by.
    DadosConsulta dados = new DadosConsulta();

    dados.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
    dados.put(context.getString(R.string.PN_PONTO    ), FLD_CODIPOMA);
    dados.put(context.getString(R.string.PN_ESPECIE  ), FLD_CODIESPE);
    dados.put(context.getString(R.string.PN_EMPRESA  ), FLD_CODIEMPR);
    dados.put(context.getString(R.string.PN_FROTA    ), FLD_NUMEEQUI);

    return dados;
  }

  @Override
  public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtrosSelecionados) throws Exception {
    // Unpacks the filter object positionally: dataInicial and dataFinal become filtro1 and
    // filtro2, situacao becomes filtro3, and filtro1 and filtro2 become filtro0 and filtro4.
    return getConsulta(context,
                       filtrosSelecionados.tipoData,
                       filtrosSelecionados.dataInicial,
                       filtrosSelecionados.dataFinal,
                       filtrosSelecionados.situacao,
                       filtrosSelecionados.ordenacao,
                       filtrosSelecionados.filtro1,
                       filtrosSelecionados.filtro2);
  }

  @Override
  public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String filtro1, String filtro2, String filtro3, String ordenarPor, String filtro0, String filtro4) throws Exception {
    // Builds the WHERE clause in the inherited whereFilter/whereValues fields, then runs the query
    // over all parent columns.
    String   tabela     = DB_CALIBRAGEM_MEDICAO;
    String[] campos     = { DB_CALIBRAGEM_MEDICAO + ".*" };

    // Both buffers are reset on every call because the inherited filter helpers append to these
    // instance fields.
    whereFilter = new StringBuffer();
    whereValues = new ArrayList<>();

    // The list filters on the end date DATAF, unlike the map query, which filters on DATAI.
    configuraFiltroData(context, FLD_DATAF, tipoData, filtro1, filtro2);

    if (getFieldNameFiltro1() != null && !filtro0.isEmpty()) {
      whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
      whereValues.add(filtro0);
    }

    if (getFieldNameFiltro2() != null && !filtro4.isEmpty()) {
      whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
      whereValues.add(filtro4);
    }

    // Somente fichas que possuem itens, filtrando pela situação de envio dos itens
    whereFilter.append(" AND ").append(tabela).append(".").append(FLD_DOCUMENTO).append(" IN (").
               append("SELECT ").append("CALIBRAGEM_MEDICAO_ITEM").append(".").append(FLD_DOCUMENTO).
               append("  FROM ").append("CALIBRAGEM_MEDICAO_ITEM").append(" WHERE ").append("CALIBRAGEM_MEDICAO_ITEM").append(".").append(FLD_DOCUMENTO).append(" > 0 ");

    // Appended while the IN subquery is still open, so the send status restricts item rows; a
    // parent is listed when at least one of its items matches.
    configuraFiltroStatusEnvio(context, DBCalibragemMedicaoItem.FLD_ENVIO, filtro3 );

    // FECHA PARENTESE DO IN
    whereFilter.append(")");

    // Values are copied in insertion order, which must match the order of the ? markers in
    // whereFilter.
    String[] valores = new String[whereValues.size()];

    for (int i=0; i < whereValues.size(); i++)
      valores[i] = whereValues.get(i);

    return configuraDadosConsulta(context, campos, tabela, whereFilter.toString(), valores, ordenarPor);
  }

  @Override
  public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dados) {
    // Codes are shown with descriptions from lookup tables created on every call; the end stamp
    // line is added only when both DATAF and HORAF are non-blank.
    ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<>();

    detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO )+ ": " , dados.getDado(FLD_DOCUMENTO)));
    detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_I) + ": ", dados.getDado(FLD_DATAI) + " - " + dados.getDado(FLD_HORAI)));

    if (dados.getDado(FLD_DATAF) != null && !dados.getDado(FLD_DATAF).trim().isEmpty() &&
        dados.getDado(FLD_HORAF) != null && !dados.getDado(FLD_HORAF).trim().isEmpty()   )
      detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_F) + ": ", dados.getDado(FLD_DATAF) + " - " + dados.getDado(FLD_HORAF)));

    detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PONTO        )       + ": ", dados.getDado(FLD_CODIPOMA)));

    detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_FUNCIONARIO  )       + ": ", dados.getDado(FLD_CODIFUNC) + " - " + new TabFuncionario().getDescricao(dados.getDado(FLD_CODIFUNC))));
    detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_ESPECIE      )       + ": ", dados.getDado(FLD_CODIESPE) + " - " + new TabEspecie   ().getDescricao(dados.getDado(FLD_CODIESPE))));
    detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EMPRESA      )       + ": ", dados.getDado(FLD_CODIEMPR) + " - " + new TabEmpresa   ().getDescricao(dados.getDado(FLD_CODIEMPR))));
    // The equipment description needs species, company and number together, not just NUMEEQUI.
    detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EQUIPAMENTO  )       + ": ", dados.getDado(FLD_NUMEEQUI) + " - " + new TabEquipamento().getDescricao(dados.getDado(FLD_CODIESPE), dados.getDado(FLD_CODIEMPR), dados.getDado(FLD_NUMEEQUI))));

    // HUBODOMETRO is added only when present and non-empty, formatted by Decimal.formatDouble with
    // 1 as its second argument.
    if (dados.getDado(FLD_HUBODOMETRO) != null && !dados.getDado(FLD_HUBODOMETRO).isEmpty())
      detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_HUBODOMETRO )      + ":", Decimal.formatDouble(dados.getDado(FLD_HUBODOMETRO), 1)));

    return detalhes;
  }

  @Override
  public String getDocumento(DadosConsulta dados) {
    // The document number is returned as the text held in the row.
    return dados.getDado(FLD_DOCUMENTO);
  }

  @Override
  public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dados) {
    // Não tem foto na FICHA PAI
    return null;
  }

  /**
   * With id 0 and a null field name for both extra filters, getConsulta appends no extra filter
   * clauses.
   */
  @Override
  public int getFieldIDFiltro1() {
    return 0;
  }

  @Override
  public String getFieldNameFiltro1() {
    return null;
  }

  @Override
  public String getDescricaoFiltro1(String valor) {
    return null;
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
  public String getDescricaoFiltro2(String valor) {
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
  public int getVersaoConsulta() {
    return 3;
  }

  @Override
  public int getMenuConsulta() {
    // Two menu resources: one for the parent list, one for an item.
    return R.menu.menu_consulta_itens;
  }

  @Override
  public int getLayoutCabecalho() {
    return 0;
  }

  @Override
  public View getViewItemPersonalizada(Context context, DadosConsulta dados) {
    return null;
  }

  @Override
  public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dados) {
    return null;
  }

  @Override
  public int getMenuConsultaItem() {
    return R.menu.menu_consulta_item_foto;
  }

  @Override
  public String getLegenda(Context context) {
    return null;
  }

  @Override
  public DadosConsulta getCamposExibicaoBT(Context context) {
    // Reuses the parent layout and adds the first item's position and tyre number, keys that
    // getConsultaBT fills.
    DadosConsulta dados = getCamposExibicao         (context);

    dados.put("QUEBRA_LINHA_2", "");

    dados.put(context.getString(R.string.PN_POSICAO  ), "CODIPOSI");
    dados.put(context.getString(R.string.PN_PNEU     ), "NUMEPNEU");

    return dados;
  }

  @Override
  public Impressao getImpressao(DadosConsulta dados) {
    return null;
  }

  @Override
  public void consisteFiltro1(Context context, String filtro1) throws Exception {
  }

  @Override
  public void consisteFiltro2(Context context, String filtro2) throws Exception {
  }

  @Override
  public ContentValues getContentValues(long id, Hashtable<String, String> dados) {
    return null;
  }

  @Override
  public DadosFotoConsulta getDadosFotoConsultaItem(Context context, DadosConsulta dados) {
    // Integer.parseInt throws NumberFormatException if DOCUMENTO or ID is missing or not numeric
    // in the row.
    return new DadosFotoConsulta( 3,                                                // Chave do Servidor
                                  Integer.parseInt(dados.getDado(FLD_DOCUMENTO)),   // Chave da Ficha (Pai)
                                  Integer.parseInt(dados.getDado("ID"         )),   // Chave do Item
                                  context.getString(R.string.CALIBRAGEM_MEDICAO),
                                  new ConfiguracaoOnlinePN());
  }

  @Override
  public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> registros) throws Exception {
    // Each record is a positional array needing at least 29 elements; indexes 0 to 5 and 16 are
    // not read.
    ArrayList<DadosConsulta> itens = new ArrayList<>();

    for (String []reg : registros) {
      DadosConsulta dados = new DadosConsulta();

      dados.put(FLD_COLETOR      , reg[ 6]);
      dados.put(FLD_DOCUMENTO    , reg[ 7]);

      dados.put(FLD_CODIUSUA     , reg[ 8]);
      dados.put(FLD_DATAI        , reg[ 9]);
      dados.put(FLD_HORAI        , reg[10]);

      dados.put(FLD_CODIPOMA     , reg[11]);
      dados.put(FLD_CODIFUNC     , reg[12]);
      dados.put(FLD_CODIESPE     , reg[13]);
      dados.put(FLD_CODIEMPR     , reg[14]);
      dados.put(FLD_NUMEEQUI     , reg[15]);

      dados.put("CODIPOSI"       , reg[17]);         // Primeiro Item, reg[16] não é utilizado
      dados.put("NUMEPNEU"       , reg[18]);

      dados.put("CODIAVA1"       , reg[19]);
      dados.put("CODIAVA2"       , reg[20]);
      dados.put("SULCO1"         , reg[21]);
      dados.put("SULCO2"         , reg[22]);
      dados.put("SULCO3"         , reg[23]);
      dados.put("SULCO4"         , reg[24]);
      dados.put("SULCO5"         , reg[25]);
      dados.put("SULCO6"         , reg[26]);

      // The PRES_ENCRONTRA key is spelled the same way in the item columns and the display maps,
      // so all of them must change together.
      dados.put("PRES_ENCRONTRA" , reg[27]);
      dados.put("PRES_COLOCA"    , reg[28]);

      itens.add(dados);
    }

    return itens;
  }

  @Override
  public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dados) {
    // Starts from the parent detail lines and appends the item's position, tyre, two diagnoses,
    // six grooves and both pressures; every groove line is added, unlike customizaDadosConsulta.
    ArrayList<DadosDetalheConsulta> detalhes = getDetalhes(context, dados);

    detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_POSICAO)           + ": ", dados.getDado("CODIPOSI") + " - " + new TabPosicao   ().getDescricao(dados.getDado("CODIPOSI"))));
    detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PNEU)              + ": ", dados.getDado("NUMEPNEU") ));
    detalhes.add(DadosDetalheConsulta.add("1\u00ba "+ context.getString(R.string.PN_DIAGNOSTICO)   + ": ", dados.getDado("CODIAVA1") + " - " + new TabDiagnostico().getDescricao(dados.getDado("CODIAVA1"))));
    detalhes.add(DadosDetalheConsulta.add("2\u00ba "+ context.getString(R.string.PN_DIAGNOSTICO)   + ": ", dados.getDado("CODIAVA2") + " - " + new TabDiagnostico().getDescricao(dados.getDado("CODIAVA2"))));
    detalhes.add(DadosDetalheConsulta.add("1\u00ba "+ context.getString(R.string.PN_SULCO)         + ": ", dados.getDado("SULCO1")));
    detalhes.add(DadosDetalheConsulta.add("2\u00ba "+ context.getString(R.string.PN_SULCO)         + ": ", dados.getDado("SULCO2")));
    detalhes.add(DadosDetalheConsulta.add("3\u00ba "+ context.getString(R.string.PN_SULCO)         + ": ", dados.getDado("SULCO3")));
    detalhes.add(DadosDetalheConsulta.add("4\u00ba "+ context.getString(R.string.PN_SULCO)         + ": ", dados.getDado("SULCO4")));
    detalhes.add(DadosDetalheConsulta.add("5\u00ba "+ context.getString(R.string.PN_SULCO)         + ": ", dados.getDado("SULCO5")));
    detalhes.add(DadosDetalheConsulta.add("6\u00ba "+ context.getString(R.string.PN_SULCO)         + ": ", dados.getDado("SULCO6")));
    detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PRESSAO_ENCONTRA)  + ": ", dados.getDado("PRES_ENCRONTRA")));
    detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PRESSAO_COLOCA)    + ": ", dados.getDado("PRES_COLOCA"   )));

    return detalhes;
  }

  @Override
  public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
    // Item layout: position and tyre, grooves 1 to 3 and 4 to 6 on separate rows, initial and
    // final pressure, then the two evaluations; putLabelAux entries carry row captions.
    DadosConsulta dados = new DadosConsulta();

    dados.put(context.getString(R.string.PN_POSICAO        ), "CODIPOSI");
    dados.put(context.getString(R.string.PN_PNEU           ), "NUMEPNEU");
    dados.put("QUEBRA_LINHA_1", "");
    dados.putLabelAux("LABEL_AUX_1", context.getString(R.string.PN_SULCOS_));
    dados.put("1\u00ba" , "SULCO1");
    dados.put("2\u00ba" , "SULCO2");
    dados.put("3\u00ba" , "SULCO3");
    dados.put("QUEBRA_LINHA_2", "");
    dados.putLabelAux("LABEL_AUX_2", " ");
    dados.put("4\u00ba" , "SULCO4");
    dados.put("5\u00ba" , "SULCO5");
    dados.put("6\u00ba" , "SULCO6");
    dados.put("QUEBRA_LINHA_3", "");
    dados.putLabelAux("LABEL_AUX_3", context.getString(R.string.PN_PRESSAO_));
    dados.put(context.getString(R.string.PN_INICIAL ), "PRES_ENCRONTRA");
    dados.put(context.getString(R.string.PN_FINAL   ), "PRES_COLOCA");
    dados.put("QUEBRA_LINHA_5", "");
    dados.put(    "1\u00ba " + context.getString(R.string.AVALIACAO), "CODIAVA1");
    dados.put("QUEBRA_LINHA_6", "");
    dados.put(    "2\u00ba " + context.getString(R.string.AVALIACAO), "CODIAVA2");

    HashMap<String, DadosConsulta> dadosExib = new HashMap<>();

    // Keyed by the same item title string that getConsultaItens uses for its result.
    dadosExib.put(context.getString(R.string.CALIBRAGEM_MEDICAO_ITEM), dados);

    return dadosExib;
  }

  @Override
  public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String pk, String envio) throws Exception {
    // Returns the items of one parent whose send status differs from envio, under the item title
    // key.
    HashMap<String, ArrayList<DadosConsulta>> dadosItens = new HashMap<>();

    String[] colunas    = { "CODIPOSI",  //  0
                            "NUMEPNEU",  //  1
                            "SULCO1"  ,
                            "SULCO2"  ,
                            "SULCO3"  ,
                            "SULCO4"  ,
                            "SULCO5"  ,
                            "SULCO6"  ,
                            "PRES_ENCRONTRA",
                            "PRES_COLOCA",
                            "CODIAVA1"         ,
                            "CODIAVA2"         ,
                            FLD_DOCUMENTO      ,
                            "ID"               };

    String   tabela     = "CALIBRAGEM_MEDICAO_ITEM";
    // Both the parent key and the excluded status are bound parameters, matched in order by
    // values.
    String   filter     = FLD_DOCUMENTO + " = ? AND " + DBCalibragemMedicaoItem.FLD_ENVIO + " <> ?";
    String[] values     = new String[] { pk, envio };
    String   groupBy    = "ID";
    ArrayList<DadosConsulta> itens = null;

    try {
      itens = configuraDadosConsulta(context, colunas, tabela, filter, values, groupBy);
    } catch (Exception e) {
        throw e;
    }

    dadosItens.put(context.getString(R.string.CALIBRAGEM_MEDICAO_ITEM), itens);

    return dadosItens;
  }

  // ---------------------------------------------------------------------------------------
  // MAPA
  // ---------------------------------------------------------------------------------------
  @Override
  public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacao) throws Exception {
    // Only the listed columns are read; the date filter is applied to DATAI.
    String[] colunas       = new String[] { FLD_DOCUMENTO, FLD_DATAI, FLD_HORAI, FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE };
    String[] descricoes    = new String[] { context.getString( R.string.PN_DOC_ABREVIADO),
                                            context.getString( R.string.PN_DATA         ),
                                            context.getString( R.string.PN_FROTA        ),
                                            null
    };

    StringBuilder             where   = new StringBuilder();
    List<String>              values  = new ArrayList<>();

    // This overload takes its own builder and list, so it leaves the inherited whereFilter and
    // whereValues alone.
    configuraFiltroData(context, where, values, FLD_DATAI, personalizacao.getSelectedFiltroData(), personalizacao.getSelectedDataInic(), personalizacao.getSelectedDataFina());

    String[]                  wValues = new String[values.size()];
               // toArray fills wValues, which has exactly the list's size.
               values.toArray(wValues);

    String[] colunasData           = new String[] { FLD_DATAI    , FLD_HORAI     };
    String[] colunasIdentificacao  = new String[] { FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI };

    // Markers use FichaGPS.C_MARKER_RED, with start date/time and species/company/equipment as
    // identification.
    return configuraFichasGPS(context.getString(R.string.CALIBRAGEM_MEDICAO),
                              colunas,
                              DBCalibragemMedicao.DB_CALIBRAGEM_MEDICAO,
                              where.toString(),
                              wValues,
                              FLD_DOCUMENTO,             // Coluna que informa a Ficha
                              descricoes,
                              FLD_DOCUMENTO,
                              colunasData,
                              colunasIdentificacao,
                              null,
                              FichaGPS.C_MARKER_RED);
  }

  /**
   * Used only by CREATOR; the state restore is done by DBTab's Parcel constructor.
   */
  private DBCalibragemMedicao(Parcel in) {
    super(in);
  }

  /**
   * Parcelable factory declared with the raw Creator type.
   */
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    @Override public DBCalibragemMedicao   createFromParcel(Parcel in)          {return new DBCalibragemMedicao(in);}
    @Override public DBCalibragemMedicao[] newArray        (int size)           {return new DBCalibragemMedicao[size];    }};

  @Override
  public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int menuItemId) {
    return false;
  }
}
