/*
 * Maps the AVALIACAO header table: it builds the column values for a new header, turns stored
 * headers and their AVALIACAO_ITEM rows into transmission records, and feeds the consultation
 * list, detail, item and map screens. The start timestamp and the last-save timestamp are static,
 * so all instances share them: novaFicha sets the start, and getContentValues adjusts that start
 * against the last save and then records it as the new last save. Both transmission and the list
 * query rely on DBAvaliacaoItem, which decides which documents are pending and holds the envio
 * status. Queries run through DBTab helpers, and the list query builds its where clause in the
 * inherited whereFilter and whereValues fields.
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
import br.com.selsaren.PN.table.TabEstado;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabPonto;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

public class DBAvaliacao extends DBTab implements DBConsulta {

    public static final String DB_AVALIACAO = "AVALIACAO";
    public static final String FLD_DOCUMENTO = "DOCUMENTO";
    public static final String FLD_COLETOR = "COLETOR";
    public static final String FLD_DATAI = "DATAI";
    public static final String FLD_HORAI = "HORAI";
    public static final String FLD_DATAF = "DATAF";
    public static final String FLD_HORAF = "HORAF";
    public static final String FLD_CODIUSUA = "CODIUSUA";
    public static final String FLD_CODIPOMA = "CODIPOMA";
    public static final String FLD_CODIFUNC = "CODIFUNC";

    /**
     * Static, so every instance shares the start date and time. getContentValues reads them as
     * novaFicha left them and may move them forward before they are stored in DATAI and HORAI.
     */
    public static String dataInicial;
    public static String horaInicial;

    //inicia a data e hora da nova ficha
    public static void novaFicha() {
        dataInicial = DataHora.getDataAtual();
        horaInicial = DataHora.getHoraAtual(false);
    }

    /**
     * The nine header fields come first, followed by the six inherited GPS fields in this order.
     * It is the default column set passed to DBTab by the single-argument constructor.
     */
    public static final String[] COLUNAS = {
            FLD_DOCUMENTO,
            FLD_COLETOR,
            FLD_DATAI,
            FLD_HORAI,
            FLD_DATAF,
            FLD_HORAF,
            FLD_CODIUSUA,
            FLD_CODIPOMA,
            FLD_CODIFUNC,
            DBTab.FLD_GPS_DATA,
            DBTab.FLD_GPS_HORA,
            DBTab.FLD_GPS_PRECISAO,
            DBTab.FLD_GPS_PROVEDOR,
            DBTab.FLD_GPS_LATITUDE,
            DBTab.FLD_GPS_LONGITUDE};

    /**
     * DOCUMENTO is an AUTOINCREMENT primary key, so SQLite numbers each header itself. That number
     * is also the link to AVALIACAO_ITEM in queries, purging and transmission. The GPS columns are
     * appended through the inherited DEFINICAO_COLUNAS_GPS.
     */
    public static final String SCRIPT_DB_AVALIACAO =
            "CREATE TABLE IF NOT EXISTS " + DB_AVALIACAO + " ( " +
                    FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    FLD_COLETOR + " INTEGER(5),   " +
                    FLD_DATAI + " VARCHAR2(10), " +
                    FLD_HORAI + " VARCHAR2(10), " +
                    FLD_DATAF + " VARCHAR2(10), " +
                    FLD_HORAF + " VARCHAR2(10), " +
                    FLD_CODIUSUA + " INTEGER(10),  " +
                    FLD_CODIPOMA + " INTEGER(5),   " +
                    FLD_CODIFUNC + " INTEGER(10),  " +
                    DEFINICAO_COLUNAS_GPS + " ); ";

    /**
     * These are set once, to the current date and time, when the class loads. After that, each
     * getContentValues call replaces them with the start it just stored, so they always hold the
     * start of the most recently built header rather than its end.
     */
    private static String data_ultima_gravacao = DataHora.getDataAtual();
    private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);

    /**
     * createFromParcel rebuilds the table object from the parcel through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public DBAvaliacao createFromParcel(Parcel in) {
            return new DBAvaliacao(in);
        }

        public DBAvaliacao[] newArray(int size) {
            return new DBAvaliacao[size];
        }
    };

    /**
     * Zero unless the int constructor sets it. It only matters when it is passed to
     * DBAvaliacaoItem while the transmission structure is being built.
     */
    private int tipoAvaliacao = 0;
    /**
     * The three lookup tables are created lazily by customizaDadosConsulta and then kept for the
     * life of this instance, so repeated rows reuse one lookup object per kind.
     */
    private TabFuncionario tabFunc = null;
    private TabPonto tabPoma = null;
    private TabEstado tabEsta = null;

    /**
     * Protected so that a subclass can point the same logic at another table name or column set.
     * The public constructors all end here with DB_AVALIACAO.
     */
    protected DBAvaliacao(DBConnection bdConnection, String tabela, String[] colunas) {
        super(bdConnection, tabela, colunas);
    }

    public DBAvaliacao(DBConnection bdConnection, String[] colunas) {
        this(bdConnection, DB_AVALIACAO, colunas);
    }

    public DBAvaliacao(DBConnection bdConnection) {
        this(bdConnection, COLUNAS);
    }

    /**
     * Gets its connection from DBConnection.getInstance using the PN DDL, the same call the purge
     * and clear methods make.
     */
    public DBAvaliacao() {
        this(DBConnection.getInstance(new DBSqlDDL_PN()));
    }

    public DBAvaliacao(int tipoAvaliacao) {
        this(DBConnection.getInstance(new DBSqlDDL_PN()));
        this.tipoAvaliacao = tipoAvaliacao;
    }

    /**
     * Builds the values for a new header row without writing anything. The start is checked
     * against the last save, the end is taken from the clock, the collector number comes from
     * configuration, and the user code comes from Login. The employee and point codes are read
     * from the form hashtable under the keys "2000000" and "2000001". A null or empty hashtable
     * simply leaves those two columns out.
     */
    public ContentValues getContentValues(Hashtable<String, String> hashtable, Location location) {
        DataHora dataHoraFinal;

        // When the check on the start against the last save fails, the start is replaced by the
        // last save plus one minute. For example, a last save at 10:15 gives a new start at 10:16.
        if(!Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao)) {
            //data e hora gravação da ficha um minuto após a ultima gravação
            dataHoraFinal = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
            dataInicial = dataHoraFinal.data;
            horaInicial = dataHoraFinal.hora;
        }

        String dataFinal = DataHora.getDataAtual();
        String horaFinal = DataHora.getHoraAtual(false);

        // When comparaDataHora returns 2 for the clock time against the start, the end is set
        // equal to the start. This keeps DATAF/HORAF consistent with the possibly shifted
        // DATAI/HORAI.
        if (DataHora.comparaDataHora(dataFinal, horaFinal, dataInicial, horaInicial) == 2) {
            dataFinal = dataInicial;
            horaFinal = horaInicial;
        }

        ContentValues contentValues = new ContentValues();
        // A new DBConfiguracao is created on every call, so each row gets the collector number
        // that is configured at that moment.
        DBConfiguracao configuracao = new DBConfiguracao(new DBSqlDDL_PN());
        contentValues.put(FLD_COLETOR, configuracao.getNumeroColetor());

        contentValues.put(FLD_DATAI, dataInicial);
        contentValues.put(FLD_HORAI, horaInicial);

        contentValues.put(FLD_DATAF, dataFinal);
        contentValues.put(FLD_HORAF, horaFinal);

        contentValues.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);

        if (hashtable != null && !hashtable.isEmpty()) {
            if (hashtable.containsKey(String.valueOf(2000000))) {
                contentValues.put(FLD_CODIFUNC, hashtable.get(String.valueOf(2000000)));
            }
            if (hashtable.containsKey(String.valueOf(2000001))) {
                contentValues.put(FLD_CODIPOMA, hashtable.get(String.valueOf(2000001)));
            }
        }

        // Adds the GPS columns from the location. This happens after the form fields so the
        // inherited helper fills in the GPS part last.
        configureGPSContentValue(contentValues, location);

        // The start, not the end, becomes the reference for the next call. The next header is
        // therefore compared against this header's DATAI/HORAI.
        data_ultima_gravacao = dataInicial;
        hora_ultima_gravacao = horaInicial;

        return contentValues;
    }

    @Override
    public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {
        EstruturaFichaTransmissao estruturaFichaTransmissao = null;
        DBConfiguracao configuracao;
        DBAvaliacaoItem dbAvaliacaoItem;
        ArrayList<HashMap<String, String>> arrayLista;

        String documento;

        Vector<Object> registro;
        // The cursor covers every header with no filter. It is closed in the finally block even
        // when building a record throws.
        Cursor cursor = consultar(null, null, FLD_DOCUMENTO);

        try {
            if (cursor.moveToFirst()) {
                // One item table object serves the whole loop. It both lists the pending documents
                // and returns the items of each document.
                dbAvaliacaoItem = new DBAvaliacaoItem(tipoAvaliacao);

                ArrayList<String> arrayDocumentos = dbAvaliacaoItem.recuperaDocumentoEnvio(tipoTransmissao);

                if (arrayDocumentos != null && !arrayDocumentos.isEmpty()) {
                    configuracao = new DBConfiguracao(new DBSqlDDL_PN());
                    estruturaFichaTransmissao = new EstruturaFichaTransmissao();

                    String idItem;
                    String operador;
                    String data;
                    String hora;

                    do {
                        documento = cursor.getString(cursor.getColumnIndex(DBAvaliacao.FLD_DOCUMENTO));

                        // Headers that are not in the pending list are skipped. Their items are
                        // never read, so a document only produces records when DBAvaliacaoItem
                        // lists it for this transmission type.
                        if (!arrayDocumentos.isEmpty() && arrayDocumentos.contains(documento)) {

                            arrayLista = dbAvaliacaoItem.recuperaItens(tipoTransmissao, documento);

                            for (HashMap<String, String> hashMap : arrayLista) {

                                registro = new Vector<>();

                                idItem = hashMap.get(String.valueOf(2000008));
                                operador = hashMap.get(String.valueOf(2000004));

                                // Only type 0 reads the item date and time under "2000005" and
                                // "2000006". For every other type they stay null and are not put
                                // into the record.
                                if (tipoTransmissao == 0) {
                                    data = hashMap.get(String.valueOf(2000005));
                                    hora = hashMap.get(String.valueOf(2000006));
                                } else {
                                    data = null;
                                    hora = null;
                                }

                                // The first six elements are the same for every type: three fixed
                                // integers, then the collector number, the IMEI and the app
                                // version from the device configuration.
                                registro.addElement(1);
                                registro.addElement(5);
                                registro.addElement(12);
                                registro.addElement(Integer.valueOf(configuracao.getNumeroColetor()));           //Coletor
                                registro.addElement(configuracao.getIMEI());                                       //IMEI
                                registro.addElement(Versao.getVersao());                                           //Versao do Aplicativo
                                // Type 4 adds only the collector stored on the header row. That
                                // can differ from the device collector added just above.
                                if (tipoTransmissao == 4) {
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBAvaliacao.FLD_COLETOR)));
                                } else if ( (tipoTransmissao == 1) ||
                                            (tipoTransmissao == 2)) {
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBAvaliacao.FLD_COLETOR)));
                                    registro.addElement(documento);
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBAvaliacao.FLD_DATAI)));
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBAvaliacao.FLD_HORAI)));
                                    registro.addElement(operador);
                                    registro.addElement(String.valueOf(Versao.getVersao()));
                                } else if (tipoTransmissao == 0) {
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBAvaliacao.FLD_COLETOR)));
                                    registro.addElement(documento);
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBAvaliacao.FLD_CODIUSUA)));
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBAvaliacao.FLD_DATAI)));
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBAvaliacao.FLD_HORAI)));
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBAvaliacao.FLD_CODIPOMA)));
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBAvaliacao.FLD_CODIFUNC)));
                                    registro.addElement(operador);
                                    registro.addElement(data);
                                    registro.addElement(hora);

                                    registro.addElement(String.valueOf(Versao.getVersao()));

                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBTab.FLD_GPS_DATA)));
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBTab.FLD_GPS_HORA)));
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBTab.FLD_GPS_LATITUDE)));
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBTab.FLD_GPS_LONGITUDE)));
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBTab.FLD_GPS_PROVEDOR)));
                                    registro.addElement(cursor.getString(cursor.getColumnIndex(DBTab.FLD_GPS_PRECISAO)));
                                }

                                registro.addElement("1");

                                //campos nulos sao enviados como "0"
                                while (true) {
                                    // indexOf(null) is rescanned after each replacement, so every
                                    // null is replaced. A record with three null GPS fields takes
                                    // three passes plus one final scan that returns -1.
                                    int indiceNulo = registro.indexOf(null);
                                    if (indiceNulo <= -1) {
                                        break;
                                    }
                                    registro.setElementAt("0", indiceNulo);
                                }

                                // Every record is added under the string "12", which matches the
                                // third fixed element put at the start of the record.
                                estruturaFichaTransmissao.addRegistro(String.valueOf(12), idItem, registro);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            cursor.close();
        }

        return estruturaFichaTransmissao;
    }

    @Override
    public int[] recuperaSequenciaCamposValidacao() {
        // Returns a fixed set of ten positions, 0 through 8 and then 29. Whoever consumes it
        // receives exactly these indices, whatever the transmission type.
        return new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 29};
    }

    @Override
    public void eliminarRegistrosAntigos(int tempoRetencaoDias) throws Exception {
        // Purges as parent and child: AVALIACAO is the parent and DBAvaliacaoItem the child,
        // linked by DOCUMENTO and aged by DATAI, with the retention period given in days.
        super.eliminarRegistrosAntigosPaiFilho(tempoRetencaoDias, DBConnection.getInstance(new DBSqlDDL_PN()), this, new DBAvaliacaoItem(), FLD_DOCUMENTO, FLD_DATAI);
    }

    @Override
    public void limparDataBase(Context context) throws Exception {
        // The item table is built on the same connection instance and passed as a dependent table,
        // so clearing the header also clears AVALIACAO_ITEM.
        DBConnection bdConnection = DBConnection.getInstance(new DBSqlDDL_PN());
        DBAvaliacaoItem dbAvaliacaoItem = new DBAvaliacaoItem(bdConnection);
        super.limparDataBase(context, bdConnection, this, new DBTab[]{dbAvaliacaoItem});
    }

    @Override
    public String getTituloConsulta(Context context) {
        return context.getString(R.string.AVALIACAO);
    }

    @Override
    public DadosConsulta getCamposExibicao(Context context) {
        // The two line-break entries use different keys, QUEBRA_LINHA_1 and QUEBRA_LINHA_2, with
        // empty values. This splits document and date, point, and employee across three display
        // lines.
        DadosConsulta camposExibicao = new DadosConsulta();
        camposExibicao.put(context.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
        camposExibicao.put(context.getString(R.string.PN_DATA), FLD_DATAI);
        camposExibicao.put("QUEBRA_LINHA_1", "");
        camposExibicao.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
        camposExibicao.put("QUEBRA_LINHA_2", "");
        camposExibicao.put(context.getString(R.string.PN_FUNCIONARIO), FLD_CODIFUNC);

        return camposExibicao;
    }

    @Override
    public DadosConsulta getCamposOrdenacao(Context context) {
        DadosConsulta camposOrdenacao = new DadosConsulta();
        camposOrdenacao.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
        camposOrdenacao.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
        camposOrdenacao.put(context.getString(R.string.PN_FUNCIONARIO), FLD_CODIFUNC);

        return camposOrdenacao;
    }

    @Override
    public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados selecionados) throws Exception {
        return getConsulta(context, selecionados.tipoData, selecionados.dataInicial, selecionados.dataFinal, selecionados.situacao, selecionados.ordenacao, selecionados.filtro1, selecionados.filtro2);
    }

    @Override
    public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal, String informacaoEnvio, String ordenacao, String filtro1, String filtro2) throws Exception {
        String tableName = DB_AVALIACAO;
        String[] camposConsulta = {tableName + ".*"};

        // whereFilter and whereValues are inherited instance fields. They are reset here so that a
        // previous query on the same object does not leak conditions or arguments into this one.
        whereFilter = new StringBuffer();
        whereValues = new ArrayList<>();

        configuraFiltroData(context, FLD_DATAF, tipoData, dataInicial, dataFinal);

        // Here both field names are null, so the filters are skipped and filtro1/filtro2 are never
        // read. If a field name is ever returned, the matching filtro must be non-null, or isEmpty
        // throws.
        if (getFieldNameFiltro1() != null && !filtro1.isEmpty()) {
            whereFilter.append(" AND " + getFieldNameFiltro1() + " = ? ");
            whereValues.add(filtro1);
        }

        if (getFieldNameFiltro2() != null && !filtro2.isEmpty()) {
            whereFilter.append(" AND " + getFieldNameFiltro2() + " = ? ");
            whereValues.add(filtro2);
        }

        whereFilter.append(" AND " + tableName + "." + FLD_DOCUMENTO + " IN (");
        whereFilter.append("SELECT " + "AVALIACAO_ITEM" + "." + FLD_DOCUMENTO +
                "  FROM " + "AVALIACAO_ITEM" + " WHERE " + "AVALIACAO_ITEM" + "." + FLD_DOCUMENTO + " > 0 ");
        // This must run after the subquery is opened and before it is closed with ")". Otherwise
        // the status condition would fall outside the IN clause or leave the parentheses
        // unbalanced.
        configuraFiltroStatusEnvio(context, DBAvaliacaoItem.FLD_ENVIO, informacaoEnvio);
        whereFilter.append(")");

        String[] whereArgs = new String[whereValues.size()];
        for (int i = 0; i < whereValues.size(); i++) {
            whereArgs[i] = whereValues.get(i);
        }

        return configuraDadosConsulta(context, camposConsulta, tableName, whereFilter.toString(), whereArgs, ordenacao);
    }

    @Override
    public boolean customizaDadosConsulta(Context context, DadosConsulta dadosConsulta, String chaveExibicao, String chaveCustomizada) {
        // Handles only the point, employee and the two state keys, and returns false for every
        // other key so the caller keeps its own value. A blank or null code stores an empty
        // string. A code such as "7" for CODIPOMA stores "7 - " followed by the TabPonto
        // description.
        String descricao = "";
        if (chaveExibicao.equalsIgnoreCase(FLD_CODIPOMA) ||
                chaveExibicao.equalsIgnoreCase(FLD_CODIFUNC) ||
                chaveExibicao.equalsIgnoreCase("CODIESTA_OLD") ||
                chaveExibicao.equalsIgnoreCase("CODIESTA_NEW")) {
            if (chaveCustomizada != null && !chaveCustomizada.trim().isEmpty()) {
                if (chaveExibicao.equalsIgnoreCase(FLD_CODIPOMA)) {
                    if (tabPoma == null) {
                        tabPoma = new TabPonto();
                    }
                    descricao = chaveCustomizada + " - " + tabPoma.getDescricao(chaveCustomizada);
                } else if (chaveExibicao.equalsIgnoreCase(FLD_CODIFUNC)) {
                    if (tabFunc == null) {
                        tabFunc = new TabFuncionario();
                    }
                    descricao = chaveCustomizada + " - " + tabFunc.getDescricao(chaveCustomizada);
                } else {
                    if(tabEsta == null){
                        tabEsta = new TabEstado();
                    }

                    String strDescricao = tabEsta.getDescricao(chaveCustomizada);

                    // Only state lookups substitute the fixed text "Desc. não Localizada" for an
                    // empty description. Point and employee lookups append whatever getDescricao
                    // returns.
                    descricao = chaveCustomizada + " - " + (Objects.equals(strDescricao, "") ? "Desc. não Localizada" : strDescricao);
                }
            }
            dadosConsulta.put(chaveExibicao, descricao);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View getViewItemPersonalizada(Context context, DadosConsulta dadosConsulta) {
        return null;
    }

    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dadosConsulta) {
        ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<>();
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO) + ": ", dadosConsulta.getDado(FLD_DOCUMENTO)));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_I) + ": ", dadosConsulta.getDado(FLD_DATAI) + " - " + dadosConsulta.getDado(FLD_HORAI)));
        // The end date/time line is added only when both DATAF and HORAF are present and not
        // blank. The start line is always added, even if its values are missing.
        if (dadosConsulta.getDado(FLD_DATAF) != null && !dadosConsulta.getDado(FLD_DATAF).trim().isEmpty() &&
                dadosConsulta.getDado(FLD_HORAF) != null && !dadosConsulta.getDado(FLD_HORAF).trim().isEmpty()) {
            detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_F) + ": ", dadosConsulta.getDado(FLD_DATAF) + " - " + dadosConsulta.getDado(FLD_HORAF)));
        }
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PONTO) + ": ", dadosConsulta.getDado(FLD_CODIPOMA)));
        detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_FUNCIONARIO) + ": ", dadosConsulta.getDado(FLD_CODIFUNC)));

        return detalhes;
    }

    @Override
    public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dadosConsulta) {
        return null;
    }

    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dadosConsulta) {
        return null;
    }

    @Override
    public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dadosConsulta) {
        return null;
    }

    @Override
    public String getDocumento(DadosConsulta dadosConsulta) {
        return dadosConsulta.getDado(FLD_DOCUMENTO);
    }

    @Override
    public int getVersaoConsulta() {
        return 3;
    }

    @Override
    public void consisteFiltro1(Context context, String filtro1) throws Exception {
        //nao implementado
    }

    @Override
    public void consisteFiltro2(Context context, String filtro2) throws Exception {
        //nao implementado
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
    public String getFieldNameFiltro1() {
        return null;
    }

    @Override
    public String getFieldNameFiltro2() {
        return null;
    }

    @Override
    public int getFieldIDFiltro1() {
        return 0;
    }

    @Override
    public int getFieldIDFiltro2() {
        return 0;
    }

    @Override
    public String getDescricaoFiltro1(String filtro1) {
        return null;
    }

    @Override
    public String getDescricaoFiltro2(String filtro2) {
        return null;
    }

    @Override
    public int getMenuConsulta() {
        return R.menu.menu_consulta_itens;
    }

    @Override
    public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int selectedPosition) {
        return false;
    }

    @Override
    public String getLegenda(Context context) {
        return null;
    }

    @Override
    public int getLayoutCabecalho() {
        return 0;
    }

    @Override
    public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
        DadosConsulta camposExibicaoItens = new DadosConsulta();

        camposExibicaoItens.put(context.getString(R.string.PN_PNEU), "NUMEPNEU");
        camposExibicaoItens.put("QUEBRA_LINHA_1", "");
        camposExibicaoItens.put(context.getString(R.string.PN_ESTADO_ATUAL), "CODIESTA_OLD");
        camposExibicaoItens.put("QUEBRA_LINHA_2", "");
        camposExibicaoItens.put(context.getString(R.string.PN_ESTADO_NOVO), "CODIESTA_NEW");

        HashMap<String, DadosConsulta> camposExibicao = new HashMap<>();
        camposExibicao.put(context.getString(R.string.AVALIACAO_ITEM), camposExibicaoItens);

        return camposExibicao;
    }

    @Override
    public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String codigoDocumento, String codigoInformacaoEnvioNaoSelecionada) throws Exception {
        HashMap<String, ArrayList<DadosConsulta>> consultaMultiplosItens = new HashMap<>();

        String[] colunasConsulta = {"NUMEPNEU",
                "CODIESTA_OLD",
                "CODIESTA_NEW"};

        String[] filtrosConsultar = {codigoDocumento,
                codigoInformacaoEnvioNaoSelecionada};
        // The placeholder order follows filtrosConsultar: the document first, then the excluded
        // envio code.
        String whereClause = FLD_DOCUMENTO + " = ? AND " + DBAvaliacaoItem.FLD_ENVIO + " <> ?";

        ArrayList<DadosConsulta> itens = null;
        // Any query error is passed on to the caller.
        try {
            itens = configuraDadosConsulta(context, colunasConsulta, "AVALIACAO_ITEM", whereClause, filtrosConsultar, "ID");
        } catch (Exception e) {
            throw e;
        }

        consultaMultiplosItens.put(context.getString(R.string.AVALIACAO_ITEM), itens);

        return consultaMultiplosItens;
    }

    @Override
    public DBTab.RegistroTransmissao recuperaRegistroTransmissao(int tipoProcesso, Cursor cursor) {
        return null;
    }

    @Override
    public DadosConsulta getCamposExibicaoBT(Context context) {
        return getCamposExibicao(context);
    }

    @Override
    public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> camposFiletContentValue) throws Exception {
        return null;
    }

    @Override
    public ContentValues getContentValues(long idEdicao, Hashtable<String, String> hashtable) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location) {
        return null;
    }

    @Override
    public Impressao getImpressao(DadosConsulta dadosConsultaPromo) {
        return null;
    }

    @Override
    public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacaoMapa) throws Exception {
        String[] camposConsultaGPS = {FLD_DOCUMENTO, FLD_DATAI, FLD_HORAI, DBTab.FLD_GPS_LATITUDE, DBTab.FLD_GPS_LONGITUDE};
        // Only the first two selected columns get labels, the document and the date. The two
        // remaining entries are null, and the array has four slots for five query columns.
        String[] camposExibicao = {context.getString(R.string.PN_DOC_ABREVIADO), context.getString(R.string.PN_DATA), null, null};

        StringBuilder whereString = new StringBuilder();
        List<String> arrayFiltros = new ArrayList<>();

        configuraFiltroData(context, whereString, arrayFiltros, FLD_DATAI, personalizacaoMapa.getSelectedFiltroData(), personalizacaoMapa.getSelectedDataInic(), personalizacaoMapa.getSelectedDataFina());

        String[] filtros = new String[arrayFiltros.size()];
        arrayFiltros.toArray(filtros);

        String[] camposOrdenacao = {FLD_DATAI, FLD_HORAI};

        return configuraFichasGPS(context.getString(R.string.AVALIACAO), camposConsultaGPS, DB_AVALIACAO, whereString.toString(), filtros, FLD_DOCUMENTO, camposExibicao, FLD_DOCUMENTO, camposOrdenacao, null, null, FichaGPS.C_MARKER_VIELET);
    }

    /**
     * Used only by CREATOR; the parent DBTab restores its state from the parcel. tipoAvaliacao and
     * the cached lookup tables are not read here, so they keep their field defaults.
     */
    private DBAvaliacao(Parcel in) {
        super(in);
    }
}
