/*
 * Maps the PNEU_LOTE header table, whose rows are parents of rows in PNEU_LOTE_ITEM linked through
 * DOCUMENTO. When a form is saved, getContentValues gathers the values of five screens of fields,
 * fills three columns from configuration defaults when the screens left them unset, and adds GPS
 * data. Class-wide static start, end and last-save times keep saved start times from falling
 * before the previous save. novaFicha must run when a form begins so that the start fields are
 * set. The class also packs rows into positional transmission records and feeds the query screens,
 * and it delegates cleanup to parent/child helpers in DBTab.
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
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabDivisao3;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.PN.table.TabReformador;
import br.com.selsaren.PN.table.TabTipoLocal;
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

public class DBPneuLote extends DBTab implements DBConsulta
{
    /**
     * Table name, used both in the creation script and in the query and cleanup paths.
     */
    public final static String DB_PNEU_LOTE = "PNEU_LOTE";

    public static final String FLD_DOCUMENTO = "DOCUMENTO";
    public static final String FLD_COLETOR = "COLETOR";
    public static final String FLD_DATAI = "DATAI";
    public static final String FLD_HORAI = "HORAI";
    public static final String FLD_DATAF = "DATAF";
    public static final String FLD_HORAF = "HORAF";
    public static final String FLD_CODIUSUA = "CODIUSUA";
    public static final String FLD_CODISETO = "CODISETO";
    public static final String FLD_CODIFUNC = "CODIFUNC";
    public static final String FLD_CODIEMPR = "CODIEMPR";
    public static final String FLD_NUMEEQUI = "NUMEEQUI";
    public static final String FLD_DATA_INICIAL = "DATA_INICIAL";
    public static final String FLD_MODELO = "MODELO";
    public static final String FLD_CODIFORN = "CODIFORN";
    public static final String FLD_CODIGARA = "CODIGARA";
    public static final String FLD_CODITILO = "CODITILO";
    public static final String FLD_NUMENOTA = "NUMENOTA";
    public static final String FLD_GASTO = "GASTO";
    public static final String FLD_CODIEST = "CODIEST";

    // Variaveis para monitoramento das datas de inicio da ficha,
    //  para ser usada na gravacao das colunas data e hora inicial
    public static String dataInicial;
    /**
     * Both start fields are static, so every instance shares them; getContentValues may move them
     * forward before it writes them.
     */
    public static String horaInicial;

    /**
     * Start date and time of the most recent save, held across all forms. It starts at class-load
     * time and is replaced by the start of each form saved through getContentValues.
     */
    private static String data_ultima_gravacao = DataHora.getDataAtual();
    private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);

    /**
     * Must run before getContentValues for each new form; otherwise the start fields still hold
     * the previous form's (possibly adjusted) start.
     */
    public static void novaFicha()
    {
        dataInicial = DataHora.getDataAtual();
        horaInicial = DataHora.getHoraAtual(false);
    }

    /**
     * Only this constructor takes the table name; the public chain always passes DB_PNEU_LOTE.
     */
    private DBPneuLote(DBConnection dbEmpregado, String database, String[] columns)
    {
        super(dbEmpregado, database, columns);
    }

    public DBPneuLote(DBConnection dbEmpregado, String[] columns)
    {
        this(dbEmpregado,DB_PNEU_LOTE, columns);
    }

    /**
     * Uses the full column list COLUNAS; pass a narrower array to the two-argument constructor to
     * read fewer columns.
     */
    public DBPneuLote(DBConnection dbEmpregado)
    {
        this(dbEmpregado, COLUNAS);
    }

    /**
     * Opens the shared connection through the same DBSqlDDL_PN schema helper that the other
     * methods here also create on demand.
     */
    public DBPneuLote()
    {
        this(DBConnection.getInstance(new DBSqlDDL_PN()));
    }

    /**
     * Builds one header row: start/end times, collector number, user code, the values of the five
     * field screens, configuration defaults and GPS data. DOCUMENTO is never put, because the
     * table declares it INTEGER PRIMARY KEY AUTOINCREMENT and SQLite assigns it on insert.
     */
    @Override
    public ContentValues getContentValues(Context context, FieldsFicha fields, Location localizacaoAtual) throws Exception
    {
        // Caso a ficha esteja sendo gravada antes do horario previsto, entao, vamos gravar com o proximo horario disponivel
        if (!Global.consisteDataHoraGravacaoFicha(dataInicial,horaInicial,data_ultima_gravacao,hora_ultima_gravacao))
        {
            // Pega o proximo minuto disponivel para gravar a ficha (para nao gravar fora da sequencia)
            DataHora dto = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao,hora_ultima_gravacao,1);
            // Example: the last save started at 10:15 and the check fails for this form's start of
            // 10:12, so the start becomes 10:16, one minute past the last save.
            dataInicial = dto.data;
            horaInicial = dto.hora;
        }
        // The end time is taken now, after any start adjustment, so it can be compared with the
        // adjusted start below.
        String dataFinal = DataHora.getDataAtual();
        String horaFinal = DataHora.getHoraAtual(false);

        // Caso o horario inicio esteja 'maior' que o horario final, o final fica sendo o inicio
        if (DataHora.comparaDataHora(dataFinal,horaFinal,dataInicial,horaInicial) == 2 ) { dataFinal = dataInicial; horaFinal = horaInicial; }

        // Order of the puts below matters only where a later call writes the same key; field
        // values from the screens and defaults are written after the time columns.
        ContentValues valores = new ContentValues();

        // A new DBConfiguracao is created on every save only to read the collector number.
        valores.put(DBPneuLote.FLD_COLETOR,new DBConfiguracao(new DBSqlDDL_PN()).getNumeroColetor());
        valores.put(DBPneuLote.FLD_DATAI, dataInicial);
        valores.put(DBPneuLote.FLD_HORAI, horaInicial);
        valores.put(DBPneuLote.FLD_DATAF, dataFinal);
        valores.put(DBPneuLote.FLD_HORAF, horaFinal);
        valores.put(DBPneuLote.FLD_CODIUSUA,Login.LOGIN_USUARIO_CODI);

        // Campos das telas 1 a 5
        ArrayList<Field> listaCampos = fields.getFieldsTela(1);
        // Screens 1 to 5 are walked in turn, and every field on them is offered to
        // configuraValorAtributo, which ignores ids it does not map.
        for (int i = 0; i < listaCampos.size(); i++)
        {
            configuraValorAtributo(valores,listaCampos.get(i));
        }
        listaCampos = fields.getFieldsTela(2);
        for (int i = 0; i < listaCampos.size(); i++)
        {
            configuraValorAtributo(valores,listaCampos.get(i));
        }
        listaCampos = fields.getFieldsTela(3);
        for (int i = 0; i < listaCampos.size(); i++)
        {
            configuraValorAtributo(valores,listaCampos.get(i));
        }
        listaCampos = fields.getFieldsTela(4);
        for (int i = 0; i < listaCampos.size(); i++)
        {
            configuraValorAtributo(valores,listaCampos.get(i));
        }
        listaCampos = fields.getFieldsTela(5);
        for (int i =0; i < listaCampos.size(); i++)
        {
            configuraValorAtributo(valores,listaCampos.get(i));
        }
        // configura valores que nao vieram preenchidos pelos fields
        configuraValorAtributoEspecial(valores);
        configureGPSContentValue(valores,localizacaoAtual);
        // Atualiza a data e hora da ultima gravacao
        data_ultima_gravacao = dataInicial;
        hora_ultima_gravacao = horaInicial;
        return valores;
    }

    /**
     * Maps field ids 6700 to 6711 to their header columns; any other id is dropped silently. To
     * save a new screen field, add its id here and its column to COLUNAS and the creation script.
     */
    private void configuraValorAtributo(ContentValues values, Field atributo)
    {
        switch (atributo.getIdObjeto())
        {
            // PN - Responsavel pela troca
            case 6700:
                configureContentValue(values,FLD_CODIFUNC,atributo.getValorCampo());
                break;
            // PN - Setor
            case 6701:
                configureContentValue(values,FLD_CODISETO,atributo.getValorCampo());
                break;
            // PN - Empresa
            case 6702:
                configureContentValue(values,FLD_CODIEMPR,atributo.getValorCampo());
                break;
            // PN - Tipo Local
            case 6703:
                configureContentValue(values,FLD_CODITILO,atributo.getValorCampo());
                break;
            // PN - Equipamento
            case 6704:
                configureContentValue(values,FLD_NUMEEQUI,atributo.getValorCampo());
                break;
            // PN - Modelo
            case 6705:
                configureContentValue(values,FLD_MODELO,atributo.getValorCampo());
                break;
            // PN - Reformador
            case 6706:
                configureContentValue(values,FLD_CODIFORN,atributo.getValorCampo());
                break;
            // PN - Garantia
            case 6707:
                configureContentValue(values,FLD_CODIGARA,atributo.getValorCampo());
                break;
            // PN - Estado
            case 6708:
                configureContentValue(values,FLD_CODIEST,atributo.getValorCampo());
                break;
            // PN - Data da Troca/Aplicacao
            case 6709:
                configureContentValue(values,FLD_DATA_INICIAL,atributo.getValorCampo());
                break;
            // PN - Numero Nota Fiscal
            case 6710:
                configureContentValue(values,FLD_NUMENOTA,atributo.getValorCampo());
                break;
            // PN - Gasto
            case 6711:
                configureContentValue(values,FLD_GASTO,atributo.getValorCampo());
                break;
        }
    }

    // Serve para inicializar valores de campos que nao existem em system
    //  Esses valores sao pegos da configuracao do coletor da tabela de configuracao
    private void configuraValorAtributoEspecial(ContentValues values)
    {
        // Each column is checked separately with getAsString, which returns null when the key is
        // absent; only those gaps are filled from ParametrosPN.
        try
        {
            // PN - Tipo Local
            if (values.getAsString(DBPneuLote.FLD_CODITILO) == null)
            {
                configureContentValue(values,
                        FLD_CODITILO,
                        ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODITILO_DEFAULT));
            }
            // PN - Garantia
            if (values.getAsString(DBPneuLote.FLD_CODIGARA) == null)
            {
                configureContentValue(values,
                        FLD_CODIGARA,
                        ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODIGARA_DEFAULT));
            }
            // PN - Estado
            if (values.getAsString(DBPneuLote.FLD_CODIEST) == null)
            {
                configureContentValue(values,
                        FLD_CODIEST,
                        ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODIEST_DEFAULT));
            }
        }
        catch (Exception e){}
    }

    //******************************************************
    // Estrutura de transmissao de Tabelas Pais e Filhos
    //******************************************************
    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoEnvio)
    {
        // Sends this table as parent and PNEU_LOTE_ITEM as child, with DOCUMENTO as the shared
        // key.
        return super.getEstruturaFichaTransmissaoPaiFilho(tipoEnvio,new DBPneuLoteItem(),FLD_DOCUMENTO);
    }
    //******************************************************
    @Override
    public RegistroTransmissao recuperaRegistroTransmissao(int tipoEnvio, Cursor cursor)
    {
        // Builds a positional Vector with no element names, so the order below is the record
        // layout. The first six elements are the same for every send type: the constants 1, 5 and
        // 16, the collector number, the IMEI and the app version.
        DBConfiguracao colConf = new DBConfiguracao(new DBSqlDDL_PN());
        // DOCUMENTO from the current cursor row also becomes the record key passed to
        // RegistroTransmissao.
        String key = cursor.getString(cursor.getColumnIndex(FLD_DOCUMENTO)) ;

        Vector arrayDados = new Vector<>();
        arrayDados.addElement(1);
        arrayDados.addElement(5);
        arrayDados.addElement(16);
        arrayDados.addElement(Integer.valueOf(colConf.getNumeroColetor()));
        arrayDados.addElement(colConf.getIMEI());
        arrayDados.addElement(Versao.getVersao());

        // Pega os campos a serem transmitidos
        if (tipoEnvio == 4)
        {
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
        }
        else if (tipoEnvio == 1 || tipoEnvio == 2)
        {
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
            arrayDados.addElement(key);
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATAI)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORAI)));
            arrayDados.addElement(String.valueOf(Versao.getVersao()));
        }
        else if(tipoEnvio == 0)
        {
            // The type 0 order differs from COLUNAS (GPS date and time first, then latitude,
            // longitude, provider, precision), so follow this sequence, not the column list, when
            // changing it.
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
            arrayDados.addElement(key);
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIUSUA)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATAI)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORAI)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIFUNC)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODISETO)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEEQUI)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATA_INICIAL)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_MODELO)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIFORN)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIGARA)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODITILO)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMENOTA)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_GASTO)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIEST)));
            arrayDados.addElement(String.valueOf(Versao.getVersao()));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_DATA)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_HORA)));
            // Valores de localizacao
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LATITUDE)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LONGITUDE)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PROVEDOR)));
            arrayDados.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PRECISAO)));
        }
        // The same 16 that was added as the third element is passed as the record's type string.
        RegistroTransmissao registro = new DBTab.RegistroTransmissao(String.valueOf(16),key,arrayDados);
        return registro;
    }

    //******************************************************
    //limparDataBase
    //******************************************************
    @Override
    public void limparDataBase(Context context) throws Exception
    {
        // Clears this table together with PNEU_LOTE_ITEM on the same connection, handing the item
        // table in as the only child.
        DBConnection dbEmpregado = DBConnection.getInstance(new DBSqlDDL_PN());
        super.limparDataBase(context,dbEmpregado,this,new DBTab[]{new DBPneuLoteItem(dbEmpregado)});
    }

    //******************************************************
    //eliminarRegistrosAntigos
    //******************************************************
    @Override
    public void eliminarRegistrosAntigos(int qtdeDiasAtras) throws Exception
    {
        // Old headers are selected by DATAI, the start date, and their items are matched through
        // DOCUMENTO.
        super.eliminarRegistrosAntigosPaiFilho(qtdeDiasAtras,DBConnection.getInstance(new DBSqlDDL_PN()),this,new DBPneuLoteItem(),FLD_DOCUMENTO,FLD_DATAI);
    }

    // DBConsulta INTERFACE
    @Override public int[] recuperaSequenciaCamposValidacao() { return new int[]{ }; }
    /**
     * Fixed version number of this query's layout.
     */
    @Override public int getVersaoConsulta()
    {
        return 3;
    }
    @Override
    public String getTituloConsulta(Context context)
    {
        return context.getString(R.string.PNEU_LOTE);
    }
    @Override
    public DadosConsulta getCamposExibicao(Context context)
    {
        // Labels come from string resources and map to column names. QUEBRA_LINHA_1 to 3 carry an
        // empty column and FIELD_SEM_LABEL_1 carries GASTO with no resource label; NUMENOTA is the
        // only entry given a third argument, "-".
        DadosConsulta camposExibicao = new DadosConsulta();
        camposExibicao.put(context.getString(R.string.PN_DOC_ABREVIADO),FLD_DOCUMENTO);
        camposExibicao.put(context.getString(R.string.PN_DATA),FLD_DATAI);
        camposExibicao.put("QUEBRA_LINHA_1","");
        camposExibicao.put(context.getString(R.string.PN_SETOR),FLD_CODISETO);
        camposExibicao.put(context.getString(R.string.PN_TIPO_LOCAL),FLD_CODITILO);
        camposExibicao.put("QUEBRA_LINHA_2","");
        camposExibicao.put(context.getString(R.string.PN_MODELO),FLD_MODELO);
        camposExibicao.put(context.getString(R.string.PN_REFORMADOR),FLD_CODIFORN);
        camposExibicao.put("QUEBRA_LINHA_3","");
        camposExibicao.put(context.getString(R.string.PN_NOTA_FISCAL),FLD_NUMENOTA,"-");
        camposExibicao.put("FIELD_SEM_LABEL_1",FLD_GASTO);
        return camposExibicao;
    }
    @Override
    public HashMap<String,DadosConsulta> getCamposExibicaoItem(Context context)
    {
        // Columns named here are item-table columns, fetched by getConsultaItens, not header
        // columns.
        DadosConsulta camposExibicao = new DadosConsulta();
        camposExibicao.put(context.getString(R.string.PN_PNEU),"NUMEPNEU");
        camposExibicao.put(context.getString(R.string.PN_SERIE),"SERIE");
        camposExibicao.put(context.getString(R.string.PN_DOT),"DOT");
        camposExibicao.put("QUEBRA_LINHA_1","");
        camposExibicao.put(context.getString(R.string.PN_AVALIACAO),"AVALIACAO");
        camposExibicao.put(context.getString(R.string.PN_VIDA),"VIDA");

        HashMap<String,DadosConsulta> mapaCamposExibicao = new HashMap<>();
        // Keyed by the same resource string that getConsultaItens uses for its map, so both maps
        // line up per child table.
        mapaCamposExibicao.put(context.getString(R.string.PNEU_LOTE_ITEM),camposExibicao);
        return mapaCamposExibicao;
    }
    @Override
    public DadosConsulta getCamposOrdenacao(Context context)
    {
        // Sorting is offered on document, setor and empresa only.
        DadosConsulta camposOrdenacao = new DadosConsulta();
        camposOrdenacao.put(context.getString(R.string.PN_DOCUMENTO),FLD_DOCUMENTO);
        camposOrdenacao.put(context.getString(R.string.PN_SETOR),FLD_CODISETO);
        camposOrdenacao.put(context.getString(R.string.PN_EMPRESA),FLD_CODIEMPR);
        return camposOrdenacao;
    }
    @Override public String getDocumento(DadosConsulta dd) { return dd.getDado(FLD_DOCUMENTO);}
    // Descricao dos filtros utilizados no list view //
    @Override public int    getFieldIDFiltro1() { return 0; }
    @Override public String getTitleFiltro1(Context context) {  return null; }
    @Override public String getFieldNameFiltro1() { return null; }
    @Override public String getDescricaoFiltro1(String code)
    {
        return null;
    }
    @Override public void   consisteFiltro1(Context context, String filtro) throws Exception { }
    //-------------------------------------------
    @Override public int    getFieldIDFiltro2() { return 0; }
    @Override public String getTitleFiltro2(Context context) {  return null; }
    @Override public String getFieldNameFiltro2() { return null; }
    @Override public String getDescricaoFiltro2(String code)
    {
        return null;
    }
    @Override public void   consisteFiltro2(Context context, String filtro) throws Exception { }
    //----------------------------------
    // FIM - Descricao do filtro
    //----------------------------------

    @Override public ArrayList<DadosConsulta> getConsulta(final Context context, FiltrosSelecionados filtroSelecionado) throws Exception
    {
        return getConsulta(context,
                filtroSelecionado.tipoData,
                filtroSelecionado.dataInicial,
                filtroSelecionado.dataFinal,
                filtroSelecionado.situacao,
                filtroSelecionado.ordenacao,
                filtroSelecionado.filtro1,
                filtroSelecionado.filtro2);
    }

    /**
     * Builds the list query in the inherited whereFilter and whereValues, which are reset here on
     * every call and so shared with the helper methods called below.
     */
    @Override public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal, String tipoSituacao,String ordenacao,
                                                          String valorFiltro1, String valorFiltro2) throws Exception
    {
        final String[] aColumns = {DB_PNEU_LOTE + ".* "};

        whereFilter = new StringBuffer();
        whereValues = new ArrayList<>(); // preenche uma lista e a converte para array no final do metodo

        // A dataFinal vai ser filtrada pela FLD_DATAF
        configuraFiltroData(context,FLD_DATAF,tipoData,dataInicial,dataFinal);

        // The null check on the field name comes first, so with the filter slots disabled the
        // possibly null filter values are never read.
        if ((getFieldNameFiltro1() != null) && (!valorFiltro1.isEmpty()))
        {
            whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
            whereValues.add(valorFiltro1);
        }
        if ((getFieldNameFiltro2() != null) && (!valorFiltro2.isEmpty()))
        {
            whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
            whereValues.add(valorFiltro2);
        }

        // Nao exibir ficha, se nao tiver nenhum item gravado
        whereFilter.append(" AND ")
                .append(DBPneuLote.DB_PNEU_LOTE).append(".").append(FLD_DOCUMENTO)
                .append(" IN (")
                .append("SELECT ")
                .append("PNEU_LOTE_ITEM").append(".")
                .append(FLD_DOCUMENTO)
                .append("  FROM ").append("PNEU_LOTE_ITEM")
                .append(" WHERE ")
                .append("PNEU_LOTE_ITEM").append(".").append(FLD_DOCUMENTO).append(" > 0 ");
        // Must stay between the subquery's opening text and the closing parenthesis appended next.
        configuraFiltroStatusEnvio(context,DBPneuLoteItem.FLD_ENVIO,tipoSituacao);
        whereFilter.append(")");

        // Passa os valores instanciados dinamicamente, para um array
        String[] valoresWhere = new String[whereValues.size()];
        // Copies the collected bind values into the array configuraDadosConsulta expects, in the
        // order their placeholders were appended.
        for (int i=0; i < whereValues.size(); i++)
        {
            valoresWhere[i] = whereValues.get(i);
        }

        return configuraDadosConsulta(context,
                aColumns,
                DB_PNEU_LOTE,
                whereFilter.toString(),
                valoresWhere,
                ordenacao);
    }
    @Override public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context,DadosConsulta dados) { return null;  }
    @Override public DadosFotoConsulta getDadosFotoConsulta(Context context,DadosConsulta dados) { return null;  }

    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dados)
    {
        // Each lookup table turns a stored code into its description for the detail lines.
        TabTipoLocal ccTipoLocal = new TabTipoLocal();
        TabEmpresa ccEmpresa = new TabEmpresa();
        TabDivisao3 ccSetor = new TabDivisao3();
        TabPneuModelo ccPneuModelo = new TabPneuModelo();
        TabReformador ccReformador = new TabReformador();
        TabFuncionario ccFuncionario = new TabFuncionario();

        ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<>();
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO) + ": ",dados.getDado(FLD_DOCUMENTO)));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_I) + ": ",dados.getDado(FLD_DATAI) + " - " + dados.getDado(FLD_HORAI)));
        // The end date/time line appears only when both DATAF and HORAF are non-null and
        // non-blank.
        if (dados.getDado(FLD_DATAF) != null && !dados.getDado(FLD_DATAF).trim().isEmpty() && dados.getDado(FLD_HORAF) != null && !dados.getDado(FLD_HORAF).trim().isEmpty())
        {
            detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_F) + ": ",dados.getDado(FLD_DATAF) + " - " + dados.getDado(FLD_HORAF)));
        }
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_SETOR) + ": ",dados.getDado(FLD_CODISETO) + " - " + ccSetor.getDescricao(dados.getDado(FLD_CODISETO))));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_FUNCIONARIO) + ": ",dados.getDado(FLD_CODIFUNC) + " - " + ccFuncionario.getDescricao(dados.getDado(FLD_CODIFUNC))));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EMPRESA) + ": ", dados.getDado(FLD_CODIEMPR) + " - " + ccEmpresa.getDescricao(dados.getDado(FLD_CODIEMPR))));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_TIPO_LOCAL) + ": ",dados.getDado(FLD_CODITILO) + " - " + ccTipoLocal.getDescricao(dados.getDado(FLD_CODITILO))));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_REFORMADOR) + ": ",dados.getDado(FLD_CODIFORN) + " - " + ccReformador.getDescricao(dados.getDado(FLD_CODIFORN))));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_MODELO) + ": ",dados.getDado(FLD_MODELO) + " - " + ccPneuModelo.getDescricao(dados.getDado(FLD_MODELO))));
        // Invoice number and spend lines appear only when non-empty; spend is shown with two
        // decimal places.
        if (!dados.getDado(FLD_NUMENOTA).isEmpty())  detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_NOTA_FISCAL) + ":",dados.getDado(FLD_NUMENOTA)));
        if (!dados.getDado(FLD_GASTO).isEmpty())  detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_GASTO) + ":", Decimal.formatDouble(dados.getDado(FLD_GASTO),2)));
        return detalhes;
    }

    @Override
    public HashMap <String,ArrayList<DadosConsulta>> getConsultaItens(Context context, String documentoPai, String tipoSituacao) throws Exception
    {
        HashMap<String,ArrayList<DadosConsulta>> itens = new HashMap<>();
        final String[] aColumns = {
                "NUMEPNEU",
                "DOT",
                "SERIE",
                "AVALIACAO",
                "DOCUMENTO",
                "ID"
        };
        // Selects the parent's items whose FLD_ENVIO differs from the given status, i.e.
        // tipoSituacao names the status to exclude.
        String whereItemFilter = FLD_DOCUMENTO + " = ? AND " + DBPneuLoteItem.FLD_ENVIO + " <> ? ";
        String[] whereItemValues = {documentoPai,tipoSituacao};

        ArrayList<DadosConsulta> dadosItem;
        try
        {
            // Items are returned ordered by ID, which follows their insertion order when IDs are
            // assigned increasingly.
            dadosItem = configuraDadosConsulta(context, aColumns, "PNEU_LOTE_ITEM", whereItemFilter, whereItemValues, "ID");
        }
        catch (Exception e)
        {
            throw e;
        }
        // Keyed by the same resource string as getCamposExibicaoItem, so the list and its display
        // fields can be matched.
        itens.put(context.getString(R.string.PNEU_LOTE_ITEM),dadosItem);
        return itens;
    }
    /**
     * Query menu handling is not customised here; the items menu resource is returned for the
     * screen.
     */
    @Override public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int menuID) {  return false; }
    @Override public int getMenuConsulta() { return R.menu.menu_consulta_itens; }

    // Consulta Item - Bluetooth
    @Override public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> filtros) throws Exception { return null; }
    @Override public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dados) { return null; }

    @Override public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacao) throws Exception { return null; }

    @Override public View getViewItemPersonalizada(Context context, DadosConsulta dadosConsulta) { return null; }
    @Override public Impressao getImpressao(DadosConsulta dadosConsulta) { return null; }
    // Legenda do list View
    @Override public int getLayoutCabecalho() { return 0; }
    @Override public String getLegenda(Context context) { return null; }

    /**
     * This map-based overload returns null; getContentValues with Context is the form-save path.
     */
    @Override
    public ContentValues getContentValues(long id, Hashtable<String,String> dados)
    {
        return null;
    }

    /**
     * Rebuilds an instance from a Parcel through DBTab's Parcel constructor, used by CREATOR.
     */
    private DBPneuLote(Parcel in) {
        super(in);
    }

    /**
     * Android's Parcelable mechanism uses this Creator to rebuild instances and arrays of this
     * class.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DBPneuLote createFromParcel(Parcel in) {
            return new DBPneuLote(in);
        }

        @Override
        public DBPneuLote[] newArray(int size) {
            return new DBPneuLote[size];
        }
    };

    /**
     * Default read columns, including the six GPS columns from DBTab; keep in line with the
     * creation script.
     */
    public static final String COLUNAS[] = {
            FLD_DOCUMENTO,
            FLD_COLETOR,
            FLD_DATAI,
            FLD_HORAI,
            FLD_DATAF,
            FLD_HORAF,
            FLD_CODIUSUA,
            FLD_CODISETO,
            FLD_CODIFUNC,
            FLD_CODIEMPR,
            FLD_NUMEEQUI,
            FLD_DATA_INICIAL,
            FLD_MODELO,
            FLD_CODIFORN,
            FLD_CODIGARA,
            FLD_CODITILO,
            FLD_NUMENOTA,
            FLD_GASTO,
            FLD_CODIEST,
            DBTab.FLD_GPS_DATA,
            DBTab.FLD_GPS_HORA,
            DBTab.FLD_GPS_PRECISAO,
            DBTab.FLD_GPS_PROVEDOR,
            DBTab.FLD_GPS_LATITUDE,
            DBTab.FLD_GPS_LONGITUDE

    };

    /**
     * SQLite treats VARCHAR2(n) as text and INTEGER(n) as integer affinity and does not enforce
     * the sizes. AUTOINCREMENT starts keys at 1, so every generated DOCUMENTO passes the
     * subquery's "> 0" test in getConsulta.
     */
    public static final String SCRIPT_DB_PNEU_LOTE = "CREATE TABLE IF NOT EXISTS " + DB_PNEU_LOTE
            + " ( "
            + FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + FLD_COLETOR + " INTEGER(5),   "
            + FLD_DATAI + " VARCHAR2(10), "
            + FLD_HORAI + " VARCHAR2(10), "
            + FLD_DATAF + " VARCHAR2(10), "
            + FLD_HORAF + " VARCHAR2(10), "
            + FLD_CODIUSUA + " INTEGER(10),  "
            + FLD_CODISETO + " VARCHAR2(5),   "
            + FLD_CODIFUNC + " INTEGER(10),  "
            + FLD_CODIEMPR + " INTEGER(5),   "
            + FLD_NUMEEQUI + " VARCHAR2(10), "
            + FLD_DATA_INICIAL + " VARCHAR2(10), "
            + FLD_MODELO + " INTEGER(4), "
            + FLD_CODIFORN + " INTEGER(9), "
            + FLD_CODIGARA + " INTEGER(4), "
            + FLD_CODITILO + " INTEGER(4), "
            + FLD_NUMENOTA + " VARCHAR2(12), "
            + FLD_GASTO  + " VARCHAR2(12), "
            + FLD_CODIEST + " INTEGER(4), "
            + DBTab.DEFINICAO_COLUNAS_GPS
            + ");";
}
