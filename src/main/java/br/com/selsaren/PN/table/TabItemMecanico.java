/*
 * Keeps the INFORME_BANCADA table of a mechanic's imported bench reports and reads it back.
 * atualizaTabela decodes a JSON array of ImportaItemecan and, inside one transaction on the
 * inherited conexao, deletes the mechanic's rows through limpaDadosMecanico and inserts one row
 * per report. Each row comes from getContent, which adds the collector number, the mechanic's last
 * turn, and OS, OS item, equipment and GPS data. The getContent code depends on the positions in
 * COLUNAS_INSERT and in the valores array. The two getLista methods read back the mechanic's rows
 * whose turn date is today, ordered by ITEMEC.
 */
package br.com.selsaren.PN.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.InformacaoImportacaoInforme;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.model.DadosTurno;
import br.com.selsaren.PN.model.ImportaItemecan;
import br.com.selsaren.PN.model.ItemApontamentoMecanico;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Classe para acessar a tabela INFORME_BANCADA
 */

public class TabItemMecanico extends Tabela {

    public static final String MPARADA = "0";
    public static final String SERVICO = "1";
    /**
     * ABERTA is the ESTADO value that getContent writes on every imported row.
     */
    public static final String ABERTA = "0";
    public static final String ENCERRADA = "1";

    /**
     * These column-name constants feed the CREATE script, the column arrays and every query below,
     * so renaming one changes the schema and all the SQL together.
     */
    public static String TBL_INFORME_BANCADA = "INFORME_BANCADA";

    public static String FLD_ID = "ID";
    public static String FLD_DOCUMENTO = "DOCUMENTO";
    public static String FLD_COLETOR = "NUMECOLETOR";
    public static String FLD_OCORRENCIA = "OCORRENCIA";
    public static String FLD_DATASERVICO = "DATASERVICO";
    public static String FLD_HORASERVICO = "HORASERVICO";
    public static String FLD_DATATURNO = "DATATURNO";
    public static String FLD_SEQTURNO = "SEQTURNO";
    public static String FLD_ITEMEC = "ITEMEC";
    public static String FLD_DATAINICIAL = "DATAINICIAL";
    public static String FLD_HORAINICIAL = "HORAINICIAL";
    public static String FLD_DATAFINAL = "DATAFINAL";
    public static String FLD_HORAFINAL = "HORAFINAL";
    public static String FLD_ESTADO = "IDEST";
    public static String FLD_NUMEMECA = "NUMEMECA";
    public static String FLD_CODITURNO = "CODITURNO";
    public static String FLD_CODISIST = "CODISIST";
    public static String FLD_CODILOCAL = "CODILOCAL";
    public static String FLD_CODISERV = "CODISERV";
    public static String FLD_CODISEOF = "CODISEOF";
    public static String FLD_CODIMOPR = "CODIMOPR";
    public static String FLD_CODIESPE = "CODIESPE";
    public static String FLD_CODIEMPR = "CODIEMPR";
    public static String FLD_CODICLME = "CODICLME";
    public static String FLD_NUMEEQUI = "NUMEEQUI";
    public static String FLD_NUMEOS = "NUMEOS";
    public static String FLD_ITEMOS = "ITEMOS";
    public static String FLD_CODISEOF_MEC = "CODISEOF_MEC";
    public static String FLD_CODITERC = "CODITERC";
    public static String FLD_OBS = "OBS";
    public static String FLD_CODIMODE = "CODIMODE";

    /**
     * The column list handed to the superclass. It follows the DDL order and leaves out ID, which
     * SQLite fills through AUTOINCREMENT.
     */
    public static final String COLUNAS[] = new String[]{
            FLD_DOCUMENTO,
            FLD_COLETOR,
            FLD_DATATURNO,
            FLD_NUMEMECA,
            FLD_CODITURNO,
            FLD_SEQTURNO,
            FLD_ITEMEC,
            FLD_CODISIST,
            FLD_CODILOCAL,
            FLD_CODISERV,
            FLD_OCORRENCIA,
            FLD_CODIESPE,
            FLD_CODIEMPR,
            FLD_NUMEEQUI,
            FLD_CODIMODE,
            FLD_CODICLME,
            FLD_CODISEOF,
            FLD_ESTADO,
            FLD_DATAINICIAL,
            FLD_HORAINICIAL,
            FLD_DATAFINAL,
            FLD_HORAFINAL,
            FLD_DATASERVICO,
            FLD_HORASERVICO,
            FLD_NUMEOS,
            FLD_ITEMOS,
            FLD_CODIMOPR,
            FLD_CODISEOF_MEC,
            FLD_CODITERC,
            FLD_OBS,
            //campos GPS
            DBTab.FLD_GPS_DATA,
            DBTab.FLD_GPS_HORA,
            DBTab.FLD_GPS_PRECISAO,
            DBTab.FLD_GPS_PROVEDOR,
            DBTab.FLD_GPS_LATITUDE,
            DBTab.FLD_GPS_LONGITUDE,
            DBTab.FLD_ENVIO,
            DBTab.FLD_VALIDA};

    /**
     * getContent addresses these entries only by index, so inserting or reordering entries shifts
     * every index used there. The trailing numbers are 1-based, so index equals number minus one:
     * COLUNAS_INSERT[23] is entry 24, ESTADO. The GPS, ENVIO and VALIDA entries take indexes 28 to
     * 35. OCORRENCIA and CODISEOF_MEC are not in this array, so getContent never sets them.
     */
    public static final String COLUNAS_INSERT[] = new String[]{
            FLD_COLETOR,    //1
            FLD_DOCUMENTO,  //2
            FLD_ITEMEC,     //3
            FLD_DATAINICIAL,//4
            FLD_HORAINICIAL,//5
            FLD_DATAFINAL,  //6
            FLD_HORAFINAL,  //7
            FLD_CODISEOF,   //8
            FLD_NUMEOS,     //9
            FLD_ITEMOS,     //10
            FLD_CODIMOPR,   //11
            FLD_CODITURNO,  //12
            FLD_NUMEMECA,   //13
            FLD_DATATURNO,  //14
            FLD_SEQTURNO,   //15
            FLD_CODIESPE,   //16
            FLD_CODIEMPR,   //17
            FLD_NUMEEQUI,   //18
            FLD_CODISIST,   //19
            FLD_CODILOCAL,  //20
            FLD_CODISERV,   //21
            FLD_CODIMODE,   //22
            FLD_CODICLME,   //23
            FLD_ESTADO,     //24
            FLD_CODITERC,   //25
            FLD_DATASERVICO,//26
            FLD_HORASERVICO,//27
            FLD_OBS,        //28
            //campos GPS
            DBTab.FLD_GPS_DATA,
            DBTab.FLD_GPS_HORA,
            DBTab.FLD_GPS_PRECISAO,
            DBTab.FLD_GPS_PROVEDOR,
            DBTab.FLD_GPS_LATITUDE,
            DBTab.FLD_GPS_LONGITUDE,
            DBTab.FLD_ENVIO,
            DBTab.FLD_VALIDA
    };

    /**
     * IF NOT EXISTS lets the script run again without error. SQLite accepts sized types such as
     * INTEGER(9) and VARCHAR2(10) through type affinity: names with INT get integer affinity, and
     * names with CHAR get text affinity. The GPS and send/validation column definitions are
     * appended from DBTab.
     */
    public static final String SCRIPT_INFORME_BANCADA =
            "CREATE TABLE IF NOT EXISTS " + TBL_INFORME_BANCADA + " ( " +
                    FLD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    FLD_DOCUMENTO + " INTEGER(9),   " +
                    FLD_COLETOR + " INTEGER(5),   " +
                    FLD_DATATURNO + " VARCHAR2(10), " +
                    FLD_NUMEMECA + " INTEGER(10),  " +
                    FLD_CODITURNO + " INTEGER(5),   " +
                    FLD_SEQTURNO + " INTEGER(5),   " +
                    FLD_ITEMEC + " INTEGER(5),   " +
                    FLD_CODISIST + " INTEGER(5),   " +
                    FLD_CODILOCAL + " INTEGER(5),   " +
                    FLD_CODISERV + " INTEGER(5),   " +
                    FLD_OCORRENCIA + " INTEGER(5),   " +
                    FLD_CODIESPE + " INTEGER(5),   " +
                    FLD_CODIEMPR + " INTEGER(5),   " +
                    FLD_NUMEEQUI + " VARCHAR2(10), " +
                    FLD_CODIMODE + " INTEGER(5),   " +
                    FLD_CODICLME + " INTEGER(5),   " +
                    FLD_CODISEOF + " INTEGER(5),   " +
                    FLD_ESTADO + " INTEGER(5),   " +
                    FLD_DATAINICIAL + " VARCHAR2(10), " +
                    FLD_HORAINICIAL + " VARCHAR2(10), " +
                    FLD_DATAFINAL + " VARCHAR2(10), " +
                    FLD_HORAFINAL + " VARCHAR2(10), " +
                    FLD_DATASERVICO + " VARCHAR2(10), " +
                    FLD_HORASERVICO + " VARCHAR2(10), " +
                    FLD_NUMEOS + " INTEGER(10),  " +
                    FLD_ITEMOS + " INTEGER(5),   " +
                    FLD_CODIMOPR + " INTEGER(5),   " +
                    FLD_CODISEOF_MEC + " INTEGER(5),   " +
                    FLD_CODITERC + " VARCHAR2(10), " +
                    FLD_OBS + " VARCHAR2(300)," +
                    DBTab.DEFINICAO_COLUNAS_GPS + ", " +
                    DBTab.DEFINICAO_COLUNAS_ENVIO +
                    " ); ";

    /**
     * The table name and COLUNAS go to Tabela. conexao and sql, used by every method below, are
     * inherited from it.
     */
    public TabItemMecanico(){
        super( new DBSqlDDL_PN(), TBL_INFORME_BANCADA, COLUNAS);
    }

    /**
     * Returns true when the content was parsed as JSON, even if the list is empty. Returns false
     * when the content is null, empty or starts with '#'. In that case the delete has still run
     * and been committed, so the mechanic's old rows are gone. Any failure, including a bad row or
     * an OS that cannot be found, is rethrown with the G_E027 message, and commitTransaction is
     * not reached.
     */
    public boolean atualizaTabela(Context context, String jsonContent, long numeroMecanico, Location location) throws Exception{

        try{

            // The transaction opens before the delete, so the delete and all inserts are committed
            // together or not at all.
            conexao.startTransaction();

            //Limpa a tabela de informes do mecânico
            this.limpaDadosMecanico(context, numeroMecanico);

            // The checks are short-circuited, so charAt(0) only runs on a non-empty string. A
            // leading '#' counts as "no data", not as JSON.
            if ((jsonContent != null) && (!jsonContent.isEmpty()) && (jsonContent.charAt(0) != '#')) {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                // The TypeToken keeps the generic ArrayList<ImportaItemecan> type that erasure
                // would lose. Pretty printing only affects Gson output, not parsing. Malformed
                // JSON throws here and is rewrapped by the catch below.
                List<ImportaItemecan> listaInforme = gson.fromJson(jsonContent, new TypeToken<ArrayList<ImportaItemecan>>(){}.getType());

                if ((listaInforme!=null) && (!listaInforme.isEmpty())){

                    for (ImportaItemecan inf:listaInforme){

                        // A JSON null element in the array decodes to null and is skipped instead
                        // of inserted.
                        if (inf != null){
                            // getContent reads this array by fixed position. Index 9 is the OS
                            // number, index 10 the OS item, and 13 to 15 are sistema, local and
                            // serviço. Moving an entry here means changing the matching index
                            // there.
                            String[] valores = new String[16];
                            valores[0]=inf.getNumedocu();//DOCUMENTO
                            valores[1]=inf.getItemec(); //ITEMEC
                            valores[2]=inf.getDatainic(); //DATAINIC
                            valores[3]=inf.getHorainic();//HORAINIC
                            valores[4]=inf.getDatafim();//DATAFIM
                            valores[5]=inf.getHorafim();//HORAFIM
                            valores[6]=inf.getCodipoma();//CODIPOMA
                            valores[7]=inf.getCodisetr();//CODISETR
                            valores[8]=inf.getCodidiv2os();//CODIDIV2OS
                            valores[9]=inf.getNumeos();//NUMEOS
                            valores[10]=inf.getItemos();//ITEMOS
                            valores[11]=inf.getCodimopr();//CODIMOPR
                            valores[12]=inf.getCoditurno();//CODITURNO
                            valores[13]=inf.getCodisist();//CODISIST
                            valores[14]=inf.getCodilocal();//CODILOCAL
                            valores[15]=inf.getCodiserv();//CODISERV

                            // getContent wraps lookup failures in a RuntimeException. That is
                            // still an Exception, so the catch below handles it and the whole
                            // import stops.
                            ContentValues content = getContent(valores, numeroMecanico, context, location);
                            long id = sql.insert(TBL_INFORME_BANCADA, content);

                            // An id of -1 is treated as a failed insert. The thrown exception
                            // skips the commit, so one bad row aborts the entire batch.
                            if (id==-1){
                                throw new Exception(context.getString(R.string.G_E015) + " (" + TBL_INFORME_BANCADA + ")");
                            }
                        }
                    }
                }
                // The commit is reached only after every report has been inserted.
                conexao.commitTransaction();
                return true;
            } else{
                conexao.commitTransaction();
            }

        } catch(Exception e) {
            // The wrapped text is G_E027, the table name, then " - " and the cause's message, or
            // "Desconhecido" when the message is null. Messages thrown inside the try get this
            // prefix added on top of their own.
            throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_INFORME_BANCADA +" )\n" +
                    ( e.getMessage() != null ? (" - " + e.getMessage()): "Desconhecido"));
        } finally{
            // This runs on every path: after a commit, after the '#' or empty case, and after an
            // exception.
            conexao.endTransaction();
        }

        // Only the branch that commits without parsing reaches this return.
        return false;
    }

    /**
     * This override does nothing. Imports for this table go through the four-argument overload,
     * which also takes the mechanic number and location.
     */
    @Override
    public void atualizaTabela(Context context, String jsonContent) throws Exception {
    }

    /**
     * Always returns true, so no column consistency check is applied to this table.
     */
    @Override
    public boolean consistencia(Context context, String[] colunas) throws Exception{
        return true;
    }

    /**
     * Returns null, not an empty list, so a generic paged search on this table yields null.
     */
    @Override
    public List<HashMap<String, String>> pesquisa(int deslocamentoPagina, int quantidadeRegistrosPesquisa, int idMenu, ParametrosPesquisa pesquisa) throws Exception{
        return null;
    }

    /**
     * Returns null for every search parameter set.
     */
    @Override
    public String getDescricao(ParametrosPesquisa pesquisa){
        return null;
    }

    /**
     * Builds one insert row from the positional valores array. The OS, item and equipment columns
     * are filled from local lookups before the JSON values are used. The mechanic must have a last
     * turn: dadosTurno is dereferenced without a null check. An OS number that DBOS cannot find
     * ends in a RuntimeException, not in a partial row.
     */
    public ContentValues getContent(String[] valores, long numeroMecanico, Context context, Location location){
        ContentValues content = new ContentValues();

        DBTurno turno = new DBTurno();
        // The last turn supplies the end time compared below and the DATATURNO and SEQTURNO
        // values. The mechanic number is passed as a string.
        DadosTurno dadosTurno = turno.carregaUltimoTurnoDoMecanico(String.valueOf(numeroMecanico));

        //Obtem o coletor atual
        DBConfiguracao dbConfig = new DBConfiguracao(new DBSqlDDL_PN());
        // The collector number is read once per row, since getContent runs for each report.
        String numeroColetor = dbConfig.getNumeroColetor();

        content.put(COLUNAS_INSERT[0], numeroColetor);
        content.put(COLUNAS_INSERT[1], valores[0]);
        content.put(COLUNAS_INSERT[2], valores[1]);
        content.put(COLUNAS_INSERT[3], valores[2]);
        // The start hour goes through DataHora.formataHora, but the start date is stored as
        // received.
        content.put(COLUNAS_INSERT[4], DataHora.formataHora(valores[3]));

        //não insere a hora se for igual ao informe de fim de turno
        String horaFinal = DataHora.formataHora(valores[5]);
        // If the report's formatted end hour equals the last turn's end hour, DATAFINAL and
        // HORAFINAL are both stored as NULL, so the report is kept without an end.
        if (horaFinal.equals(dadosTurno.getHoraFinal())) {
            content.putNull(COLUNAS_INSERT[5]);
            content.putNull(COLUNAS_INSERT[6]);
        } else {
            content.put(COLUNAS_INSERT[5], valores[4]);
            content.put(COLUNAS_INSERT[6], horaFinal);
        }

        String numeroOS = valores[9];
        String itemOS = valores[10];

        String codiSistema = valores[13];
        String codiLocal = valores[14];
        String codiServico = valores[15];

        // CODISEOF takes valores[7], which atualizaTabela filled from the JSON CODISETR field.
        content.put(COLUNAS_INSERT[7], valores[7]); //CODISEOF
        content.put(COLUNAS_INSERT[10], valores[11]); //CODIMOPR
        content.put(COLUNAS_INSERT[11], valores[12]); //CODITURNO
        // The mechanic number is stored as a long, matching the INTEGER column.
        content.put(COLUNAS_INSERT[12], numeroMecanico); //NUMEMECA
        content.put(COLUNAS_INSERT[13], dadosTurno.getDataInicial()); //DATATURNO
        content.put(COLUNAS_INSERT[14], dadosTurno.getSequencial()); //SEQTURNO

        // There are three cases: a null OS number, the OS number "0", and a real OS. The first two
        // clear the same columns. Only the third looks anything up.
        if (numeroOS != null) {
            if (!numeroOS.equals(String.valueOf("0"))) {
                try {
                    //Carrega a OS
                    DBOS dbos = new DBOS();
                    // The OS header must exist locally. If it does not, the else branch below
                    // throws with the OS number in the message.
                    DadosOS dadosOS = dbos.getDadosOS(numeroOS);
                    if (dadosOS != null) {
                        // NUMEOS is written only here. When there is no OS, the key is never put,
                        // so the insert leaves the column NULL because the DDL has no default for
                        // it.
                        content.put(COLUNAS_INSERT[8], valores[9]); //NUMEOS

                        //Carrega o details da OS
                        DBItemOS dbItemOS = new DBItemOS();
                        // First attempt: find the OS item by the OS number and the item number
                        // from the JSON.
                        DadosItemOS dadosItemOS = dbItemOS.getDadosItemOS(context, numeroOS, itemOS);

                        // The equipment identity comes from the OS header (espécie, empresa,
                        // terceiro, equipment number), not from the JSON report.
                        TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(
                                dadosOS.getCodiEspe(), dadosOS.getCodiEmpr(), dadosOS.getCodiTerc(), dadosOS.getNumeEqui());

                        if (equipamento!=null){
                            content.put(COLUNAS_INSERT[15], equipamento.especie); //CODIESPE
                            content.put(COLUNAS_INSERT[16], equipamento.empresa); //CODIEMPR
                            content.put(COLUNAS_INSERT[24], equipamento.terceiro); //CODITERC
                            content.put(COLUNAS_INSERT[17], equipamento.numeequi); //NUMEEQUI
                            content.put(COLUNAS_INSERT[21], equipamento.modelo); //CODIMODE
                            content.put(COLUNAS_INSERT[22], equipamento.classeMecanica); //CODICLME
                        } else{
                            content.putNull(COLUNAS_INSERT[15]); //CODIESPE
                            content.putNull(COLUNAS_INSERT[16]); //CODIEMPR
                            content.putNull(COLUNAS_INSERT[24]); //CODITERC
                            content.putNull(COLUNAS_INSERT[17]); //NUMEEQUI
                            content.putNull(COLUNAS_INSERT[21]); //CODIMODE
                            content.putNull(COLUNAS_INSERT[22]); //CODICLME
                        }

                        // When the item is found, its number and its sistema, local and serviço
                        // replace the JSON values.
                        if (dadosItemOS != null) {
                            content.put(COLUNAS_INSERT[9], dadosItemOS.getItem()); //ITEMOS
                            content.put(COLUNAS_INSERT[18], dadosItemOS.getSistema()); //CODISIST
                            content.put(COLUNAS_INSERT[19], dadosItemOS.getLocal()); //CODILOCAL
                            content.put(COLUNAS_INSERT[20], dadosItemOS.getServico()); //CODISERV
                        } else {
                            //obtem o item apenas pela informação do sis/loc/serv
                            DBItemOS dbItem2 = new DBItemOS();
                            // Second attempt: match an item of the same OS by the JSON's sistema,
                            // local and serviço codes.
                            DadosItemOS dadosItem = dbItem2.getDadosItemOS(context, numeroOS, codiSistema, codiLocal, codiServico);
                            if (dadosItem != null) {
                                content.put(COLUNAS_INSERT[9], dadosItem.getItem()); //ITEMOS
                                content.put(COLUNAS_INSERT[18], dadosItem.getSistema()); //CODISIST
                                content.put(COLUNAS_INSERT[19], dadosItem.getLocal()); //CODILOCAL
                                content.put(COLUNAS_INSERT[20], dadosItem.getServico()); //CODISERV
                            } else {
                                // Last fallback: keep the JSON item number but store NULL for all
                                // three codes.
                                content.put(COLUNAS_INSERT[9], valores[10]); //ITEMOS
                                content.putNull(COLUNAS_INSERT[18]); //CODISIST
                                content.putNull(COLUNAS_INSERT[19]); //CODILOCAL
                                content.putNull(COLUNAS_INSERT[20]); //CODISERV
                            }
                        }
                    } else {
                        // The @NUMEOS@ placeholder in the message resource is replaced by the OS
                        // number that was looked up.
                        throw new Exception(context.getString(R.string.ERRO_OS_NAO_ENCONTRADA_SINC_BANCADA).replace("@NUMEOS@", numeroOS));
                    }
                } catch (Exception e) {
                    // Every exception in this block, including the not-found one above, leaves
                    // wrapped in a RuntimeException, so getContent declares no checked exceptions.
                    throw new RuntimeException(e);
                }
            } else {
                // The OS number is "0". putNull replaces the SEQTURNO value put earlier for the
                // same key. ESTADO is nulled here but overwritten with ABERTA further down.
                // CODITERC and CODICLME are not put in this branch, so they stay NULL.
                content.putNull(COLUNAS_INSERT[14]); //SEQTURNO
                content.putNull(COLUNAS_INSERT[15]); //CODIESPE
                content.putNull(COLUNAS_INSERT[23]); //ESTADO
                content.putNull(COLUNAS_INSERT[16]); //CODIEMPR
                content.putNull(COLUNAS_INSERT[17]); //NUMEEQUI
                content.putNull(COLUNAS_INSERT[18]); //CODISIST
                content.putNull(COLUNAS_INSERT[19]); //CODILOCAL
                content.putNull(COLUNAS_INSERT[20]); //CODISERV
                content.putNull(COLUNAS_INSERT[21]); //CODIMODE
            }
        } else {
            // Same clearing as the "0" branch, for a report with no OS number at all.
            content.putNull(COLUNAS_INSERT[14]); //SEQTURNO
            content.putNull(COLUNAS_INSERT[15]); //CODIESPE
            content.putNull(COLUNAS_INSERT[23]); //ESTADO
            content.putNull(COLUNAS_INSERT[16]); //CODIEMPR
            content.putNull(COLUNAS_INSERT[17]); //NUMEEQUI
            content.putNull(COLUNAS_INSERT[18]); //CODISIST
            content.putNull(COLUNAS_INSERT[19]); //CODILOCAL
            content.putNull(COLUNAS_INSERT[20]); //CODISERV
            content.putNull(COLUNAS_INSERT[21]); //CODIMODE
        }
        // This runs last for ESTADO, so every row is stored open ("0") whichever branch ran.
        content.put(COLUNAS_INSERT[23], ABERTA); //ESTADO - em aberto
        // DATASERVICO and HORASERVICO get an empty string, not NULL, while OBS below is NULL.
        content.put(COLUNAS_INSERT[25], "");//DATASERVICO
        content.put(COLUNAS_INSERT[26], "");//HORASERVICO
        content.putNull(COLUNAS_INSERT[27]);//OBS

        // Without a location the GPS columns are not put. ENVIO and VALIDA are still set.
        if (location!=null) {
            // Location.getTime() is the fix time in milliseconds since the epoch. The GPS hour is
            // stored with its colons removed.
            Date data = new Date(location.getTime());
            String dataHora = DataHora.formataData(data);
            String hora = DataHora.formataHora(data, false).replace(":", "");
            content.put(COLUNAS_INSERT[28], dataHora); //DATAGPS
            content.put(COLUNAS_INSERT[29], hora); //HORAGPS
            // The precision column is the constant "1", not the location's reported accuracy.
            content.put(COLUNAS_INSERT[30], "1"); //PRECISAO
            content.put(COLUNAS_INSERT[31], String.valueOf(location.getProvider())); //PROVEDOR
            content.put(COLUNAS_INSERT[32], String.valueOf(location.getLatitude())); //LATITUDE
            content.put(COLUNAS_INSERT[33], String.valueOf(location.getLongitude()));//LONGITUDE
        }

        // Every imported row is stored with ENVIO and VALIDA equal to 1.
        content.put(COLUNAS_INSERT[34], 1); //ENVIO
        content.put(COLUNAS_INSERT[35], 1); //VALIDA

        return content;
    }

    /**
     * Carrega a lista de informes da tabela INFORME_BANCADA com os informes importados
     */
    public List<InformacaoImportacaoInforme> getListaInforme(long numeroMecanico){
        // Returns the mechanic's rows whose DATATURNO equals today's date as formatted by
        // DataHora.formataData, ordered by ITEMEC. Rows stored with another turn date, for example
        // from a turn begun the previous day, are left out. Returns an empty list when nothing
        // matches and null when the query or reading fails.
        List<InformacaoImportacaoInforme> lista = null;

        // The read runs inside a transaction that is committed only after the loop finishes
        // without error.
        conexao.startTransaction();
        try {
            lista = new ArrayList<InformacaoImportacaoInforme>();

            Cursor cursor = null;
            try {
                cursor = sql.query(TBL_INFORME_BANCADA, new String[]{
                                FLD_DOCUMENTO,
                                FLD_ITEMEC,
                                FLD_DATAINICIAL,
                                FLD_HORAINICIAL,
                                FLD_DATAFINAL,
                                FLD_HORAFINAL,
                                FLD_NUMEMECA,
                                FLD_NUMEOS,
                                FLD_ITEMOS,
                                FLD_CODIMOPR},

                        FLD_NUMEMECA + " = ? AND " + FLD_DATATURNO + " = ?",
                        new String[]{String.valueOf(numeroMecanico), DataHora.formataData(DataHora.getDataAtual())}, null, null, FLD_ITEMEC);
                // A null cursor gives an empty list, not null.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        lista.add(new InformacaoImportacaoInforme(
                                cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO)),
                                cursor.getString(cursor.getColumnIndexOrThrow(FLD_ITEMEC)),
                                cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAINICIAL)),
                                cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAINICIAL)),
                                cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAFINAL)),
                                cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAFINAL)),
                                cursor.getLong(cursor.getColumnIndexOrThrow(FLD_NUMEMECA)),
                                cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEOS)),
                                cursor.getString(cursor.getColumnIndexOrThrow(FLD_ITEMOS)),
                                cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMOPR))));
                    }
                }
                conexao.commitTransaction();

            } catch (Exception e) {
                // Returning null here still runs both finally blocks, so the cursor is closed and
                // the transaction is ended.
                return null;
            }
            finally{
                // The isClosed check keeps the close from running twice on a cursor that is
                // already closed.
                if(cursor != null && !cursor.isClosed())
                    cursor.close();
            }
        } finally {
            conexao.endTransaction();
        }
        return lista;
    }

    /**
     * Carrega a lista de informes da tabela INFORME_BANCADA
     */
    public List<ItemApontamentoMecanico> getListaTabItemMecanico(long numeroMecanico){
        // Same filter and ordering as getListaInforme, but each row is mapped into an
        // ItemApontamentoMecanico after the optional codes are normalized. Returns null on any
        // failure and an empty list when no row matches.
        List<ItemApontamentoMecanico> listaItemApontamentoMecanico = null;

        conexao.startTransaction();
        try {
            listaItemApontamentoMecanico = new ArrayList<ItemApontamentoMecanico>();
            Cursor cursor = null;
            try {
                cursor = sql.query(TabItemMecanico.TBL_INFORME_BANCADA, new String[]{
                                FLD_DOCUMENTO,
                                FLD_ITEMEC,
                                FLD_CODIESPE,
                                FLD_CODIEMPR,
                                FLD_CODITERC,
                                FLD_NUMEEQUI,
                                FLD_NUMEOS,
                                FLD_ITEMOS,
                                FLD_CODISIST,
                                FLD_CODILOCAL,
                                FLD_CODISERV,
                                FLD_CODIMOPR,
                                FLD_ESTADO,
                                FLD_DATAINICIAL,
                                FLD_HORAINICIAL,
                                FLD_DATAFINAL,
                                FLD_HORAFINAL,
                                FLD_ITEMEC,
                                FLD_CODISEOF,
                        },

                        FLD_NUMEMECA + " = ? AND " + FLD_DATATURNO + " = ?",
                        new String[]{String.valueOf(numeroMecanico), DataHora.formataData(DataHora.getDataAtual())}, null, null, FLD_ITEMEC);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String NUMEOS = cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEOS));
                        String ITEMOS = cursor.getString(cursor.getColumnIndexOrThrow(FLD_ITEMOS));

                        // Replacing null with "0" lets the equality tests below run without a null
                        // check. Both a NULL column and a stored "0" end up as null.
                        if (NUMEOS == null) NUMEOS = String.valueOf("0");
                        if (ITEMOS == null) ITEMOS = String.valueOf("0");

                        String codiLocal = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODILOCAL));
                        String codiServico = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISERV));
                        String codiSistema = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISIST));
                        String CODIMOPR = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMOPR));
                        String DOCUMENTO = cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO));

                        String CODIESPE = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIESPE));
                        String CODIEMPR = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIEMPR));
                        String CODITERC = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODITERC));
                        String NUMEEQUI = cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEEQUI));

                        // The column is read again only when the value is real. For example, a
                        // NUMEOS of NULL or "0" gives null, while "1234" gives "1234".
                        String numeOS = NUMEOS.equals("0")?null:cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEOS));
                        String itemOS = ITEMOS.equals("0")?null:cursor.getString(cursor.getColumnIndexOrThrow(FLD_ITEMOS));
                        // Unlike the OS fields, missing sistema, local and serviço codes become an
                        // empty string, not null.
                        String codiSis = (codiSistema == null)?"":cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISIST));
                        String codiLoc = (codiLocal == null)?"":cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODILOCAL));
                        String codiServ = (codiServico == null)?"":cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISERV));
                        // "0".equals(...) also handles a null CODIMOPR. "0" becomes null, NULL
                        // stays null, and any other code is passed through.
                        String codiModOp = "0".equals(CODIMOPR)?null:cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMOPR));

                        // The state, dates, hours, ITEMEC and CODISEOF are passed through as
                        // stored, including NULL end times.
                        String estado = cursor.getString(cursor.getColumnIndexOrThrow(FLD_ESTADO));
                        String dataInicial = cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAINICIAL));
                        String horaInicial = cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAINICIAL));
                        String dataFinal = cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAFINAL));
                        String horaFinal = cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAFINAL));
                        String itemEc = cursor.getString(cursor.getColumnIndexOrThrow(FLD_ITEMEC));
                        String codiSeof = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISEOF));

                        // The last constructor argument is always null for rows read from this
                        // table.
                        ItemApontamentoMecanico itemApontamento =
                                new ItemApontamentoMecanico(

                                        DOCUMENTO,
                                        CODIESPE,
                                        CODIEMPR,
                                        CODITERC,
                                        NUMEEQUI,

                                        numeOS,
                                        itemOS,
                                        codiSis,
                                        codiLoc,
                                        codiServ,
                                        codiModOp,

                                        estado,
                                        dataInicial,
                                        horaInicial,
                                        dataFinal,
                                        horaFinal,
                                        itemEc,
                                        codiSeof,
                                        null);

                        listaItemApontamentoMecanico.add(itemApontamento);
                    }
                }
                conexao.commitTransaction();

            } catch (Exception e) {
                // The null return still closes the cursor and ends the transaction through the
                // finally blocks.
                return null;
            }
            finally{
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } finally {
            conexao.endTransaction();
        }


        // Reached only after a successful commit. An empty result is still an empty list.
        return listaItemApontamentoMecanico;
    }

    /**
     * Apaga todos os informes importados referentes a um mecânico
     */
    public void limpaDadosMecanico(Context context, long numeroMecanico) throws Exception {
        // The mechanic number is a long appended straight into the WHERE text with no selection
        // arguments. Every row of that mechanic is deleted, whatever its turn date.
        StringBuilder where = new StringBuilder().append(FLD_NUMEMECA).append(" = ").append(numeroMecanico);
        try{
            // Called from atualizaTabela, this delete runs inside that method's transaction. It is
            // committed only together with the inserts that follow it, or alone in the no-data
            // case.
            sql.delete(TBL_INFORME_BANCADA, where.toString(), null);
        } catch(Exception e){
            // A failed delete is rethrown with the G_E033 message, the table name and the cause's
            // message. atualizaTabela then wraps it again with G_E027.
            throw new Exception(context.getString(R.string.G_E033) + "( " + TBL_INFORME_BANCADA + " ) - " + e.getMessage());
        }
    }




}
