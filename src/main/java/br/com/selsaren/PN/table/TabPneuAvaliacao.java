/*
 * Keeps a local SQLite table of tire rows, each holding CODIESTA, NUMEPNEU, PN_TESTE, CODISETO and
 * DATA_MOVIMENTO. atualizaTabela replaces the whole table from a JSON list inside a transaction.
 * The consistency checks and validaPneusEstado throw a localized exception when no matching row
 * exists. getCursorPesquisa builds the shared search query that both pesquisa overloads and
 * getDescricao rely on. The field tipoConsistencia decides which check consistencia runs, so
 * setTipoConsistencia must be called before consistencia whenever the estado-based check is
 * wanted.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Pneu;
import br.com.selsaren.PN.model.PneuAvaliacao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Table helper on top of Tabela; it uses the inherited conexao for transactions and sql for
 * queries, inserts and deletes.
 */
public class TabPneuAvaliacao extends Tabela {

    /**
     * Column names, used both in the DDL script below and in every query built by this class.
     */
    public static String FLD_CODIESTA = "CODIESTA";
    public static String FLD_NUMEPNEU = "NUMEPNEU";
    public static String FLD_PN_TESTE = "PN_TESTE";
    public static String FLD_CODISETO = "CODISETO";
    public static String FLD_DATA_MOVIMENTO = "DATA_MOVIMENTO";

    public static String TBL_PNEU_AVALIACAO = "PNEU_AVALIACAO";

    /** def@script*****************************************************************************************************/
    public static  String SCRIPT_PNEU_AVALIACAO = "CREATE TABLE IF NOT EXISTS "+TBL_PNEU_AVALIACAO
                                                    +"( "+FLD_CODIESTA+" INTEGER(5),  "                                /*@0*/
                                                    +FLD_NUMEPNEU+" INTEGER(10), "                                     /*@1*/
                                                    +FLD_PN_TESTE+" INTEGER(1),  "                                     /*@2*/
                                                    +FLD_CODISETO+" VARCHAR2(5), "                                     /*@3*/
                                                    +FLD_DATA_MOVIMENTO+" VARCHAR(20) ); ";                            /*@4*/

    /**
     * The composite index covers the CODIESTA plus NUMEPNEU equality pair used by
     * consistenciaPneuEstado and by the estado branch of getCursorPesquisa.
     */
    public static  String SCRIPT_PNEU_AVALIACAO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_PNEU_AVALIACAO
                                                        +" ON "+TBL_PNEU_AVALIACAO
                                                        +" ("+FLD_CODIESTA+" ASC, "
                                                        +FLD_NUMEPNEU+" ASC) ";

    /**
     * defaults
     */
    public final static String PESQ_PN_CODI = "0";
    /**
     * Together with PESQ_PN_CODI, these are the map keys filled by pesquisa(ParametrosPesquisa);
     * each key's digit equals the index of the cursor column it is read from.
     */
    public final static String PESQ_PN_DESC = "1";
    public final static String PESQ_PN_TEST = "2";
    public final static String PESQ_PN_SETO = "3";
    public final static String PESQ_PN_DATA = "4";
    /**
     * consistencia runs consistenciaPneu only for TIPO_CONSISTENCIA_PNEU; any other value, not
     * just TIPO_CONSISTENCIA_PNEU_ESTADO, runs consistenciaPneuEstado.
     */
    public final static int TIPO_CONSISTENCIA_PNEU = 0;
    public final static int TIPO_CONSISTENCIA_PNEU_ESTADO = 1;
    /**
     * Tipo de proceso de consistência
     */
    private int tipoConsistencia = TIPO_CONSISTENCIA_PNEU;

    /**
     * The column array passed to Tabela is in the same order as the values handed to getContent in
     * atualizaTabela, so the two lists must be reordered together.
     */
    public TabPneuAvaliacao() {
        super(new DBSqlDDL_PN(), TBL_PNEU_AVALIACAO, new String[]{
             FLD_CODIESTA
            ,FLD_NUMEPNEU
            ,FLD_PN_TESTE
            ,FLD_CODISETO
            ,FLD_DATA_MOVIMENTO
        });
    }

    /**
     * Recebe definições
     * @param tipoConsistencia
     */
    public void setTipoConsistencia(int tipoConsistencia) {
        this.tipoConsistencia = tipoConsistencia;
    }

    /**
     * <sumary>
     *  Atualiza tabela: inicializa lista; instancia objeto 'Gson', define objeto, popula e insere lista de objetos
     * </summary>
     * @return <type>void </type> <description>− nada. </description>
     */
    @Override
    public void atualizaTabela(android.content.Context c, String listObjects) throws Exception{
        // The delete and all the inserts happen between startTransaction and commitTransaction, so
        // the commit is reached only after every insert has succeeded; endTransaction in finally
        // runs on both the success and the failure path.
        try {
            conexao.startTransaction();
            // A null where clause deletes every row, so the previous contents are always dropped,
            // even when the new list turns out to be empty.
            sql.delete(TBL_PNEU_AVALIACAO,null,null);
            // Null input, empty input, or input whose first character is '#' inserts nothing, but
            // the delete above is still committed, which leaves the table empty.
            if (listObjects != null && !listObjects.isEmpty() && listObjects.charAt(0)!='#'){
                List<PneuAvaliacao> listObj;
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                // The anonymous TypeToken subclass captures ArrayList<PneuAvaliacao> as the
                // generic type, so Gson builds PneuAvaliacao elements rather than maps; pretty
                // printing only affects output and has no effect on parsing.
                Type listType = new TypeToken<ArrayList<PneuAvaliacao>>(){}.getType();
                listObj = gson.fromJson(listObjects, listType);
                if (listObj != null && !listObj.isEmpty()) {
                    for (PneuAvaliacao obj : listObj) {
                        // Null entries in the JSON array, such as a literal null element, are
                        // skipped rather than inserted.
                        if (obj != null){
                            // Values are positional: getCodiest goes to CODIESTA, getNumepneu to
                            // NUMEPNEU, getEmteste to PN_TESTE, getCodidiv3 to CODISETO and
                            // getData to DATA_MOVIMENTO. An insert that returns -1 aborts the
                            // whole load.
                            if (sql.insert(TBL_PNEU_AVALIACAO
                                    , getContent(new String[]{
                                            obj.getCodiest(),
                                            obj.getNumepneu(),
                                            obj.getEmteste(),
                                            obj.getCodidiv3(),
                                            obj.getData()}
                                    )) == -1) {
                                throw new Exception(c.getString(R.string.G_E015) + " [" + TBL_PNEU_AVALIACAO + "]");
                            }
                        }
                    }
                }
            }
            conexao.commitTransaction();
        } catch (Exception e) {
            // Every failure, including the insert error thrown above, is rethrown with the G_E027
            // text and the table name, and the original message is appended when it has one.
            throw new Exception(c.getString(R.string.G_E027) + "( " + TBL_PNEU_AVALIACAO + " )" + (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    /**
     * A null array is rejected. For TIPO_CONSISTENCIA_PNEU, element 0 is the tire number; for the
     * other type, element 0 is the CODIESTA value and element 1 is the tire number.
     */
    @Override
    public boolean consistencia(Context contexto, String[] consistencia) throws Exception {
        if (consistencia == null) throw new Exception(contexto.getString(R.string.G_E004) + ", " + contexto.getString(R.string.G_C016));
        // consiste conforme dependencia
        switch (tipoConsistencia) {
            case TIPO_CONSISTENCIA_PNEU:
                return consistenciaPneu(contexto, consistencia[0]);
            default:
                return consistenciaPneuEstado(contexto, consistencia[0], consistencia[1]);
        }
    }

    /**
     * Consiste por número de pneu
     * @param contexto
     * @param pneu
     * @return
     * @throws Exception
     */
    private boolean consistenciaPneu(Context contexto, String pneu) throws Exception {
        if (pneu == null) {
            throw new Exception(contexto.getString(R.string.G_E004) + ", " + contexto.getString(R.string.G_C016));
        }
        Cursor cursor   = null;
        String clausule = "";
        String[] param  = null;
        // When the eliminacao setting is non-empty, the tire must also have a CODIESTA in that
        // comma-separated list. For example, the setting "2, 5" gives the clause "NUMEPNEU = ? AND
        // CODIESTA IN ( ?, ? )" with the params [pneu, "2", "5"].
        if (!ParametrosPN.getInstance().getEstadoPneuElimi().isEmpty()) {
            String[] estado = ParametrosPN.getInstance().getEstadoPneuElimi().split(",");
            clausule = FLD_NUMEPNEU + " = ?  AND ";
            // The array has one more slot than the list because slot 0 holds the tire number,
            // which binds to the first placeholder.
            param = new String[estado.length+1];
            param[0] = pneu;
            clausule += FLD_CODIESTA + " IN ( ";
            for (int k = 0; k < estado.length; k++) {
                clausule += "?";
                if (k < estado.length - 1) {
                    clausule += ", ";
                }
            }
            clausule += " ) ";
            for (int k = 0; k < estado.length; k++) {
                // Trimming strips the spaces around each comma-separated code. An empty setting
                // does not reach this branch.
                param[k+1] =  estado[k].trim();
            }
        } else {
            // With no setting, the tire number alone is enough for the row to count.
            clausule = FLD_NUMEPNEU + " = ? ";
            param = new String[]{pneu};
        }
        try {
            cursor = sql.query(TBL_PNEU_AVALIACAO, null, clausule, param, null, null, null);
            // Zero matching rows raises CONSISTE_PNEU_ELIMINACAO; the method therefore either
            // returns true or throws, and never returns false.
            if (cursor.getCount() <= 0)  {
                throw new Exception(contexto.getString(R.string.CONSISTE_PNEU_ELIMINACAO));
            }
        } finally {
            // The cursor is closed in finally, so it is released both when the check passes and
            // when it throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * Both CODIESTA and NUMEPNEU must match one row; when none does, the CONSISTE_PNEU_ROMANEIO
     * message is thrown.
     */
    private boolean consistenciaPneuEstado(Context contexto, String estado, String numPneu) throws Exception {
        if (numPneu == null) {
            throw new Exception(contexto.getString(R.string.G_E004) + ", " + contexto.getString(R.string.G_C016));
        }
        Cursor cursor = null;
        try {
            cursor = sql.query(TBL_PNEU_AVALIACAO, null, FLD_CODIESTA+" = ? AND "+FLD_NUMEPNEU + " = ? ", new String[]{estado, numPneu}, null, null, null);
            if (cursor.getCount() <= 0)  {
                throw new Exception(contexto.getString(R.string.CONSISTE_PNEU_ROMANEIO));
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * Monta e executa a consulta de pesquisa conforme os parâmetros informados
     * @param campos colunas retornadas
     * @param parametros filtros da pesquisa
     * @return cursor ordenado por número de pneu
     */
    private Cursor getCursorPesquisa (String[] campos, ParametrosPesquisa parametros) {
        // Builds the search query on PNEU_AVALIACAO (aliased P), optionally joined with
        // TabFuncionarioSetor (aliased F). The caller owns the returned cursor and must close it.
        String aliasP = "P.";
        String aliasF = "F.";
        String ORDER = aliasP+FLD_NUMEPNEU;
        // filtro funcionário
        StringBuilder tabelas  = new StringBuilder();
        // filtro demais
        StringBuilder clausule = new StringBuilder();
        // parâmetros
        String[] param = null;

        // The clause starts with "P.NUMEPNEU IS NOT NULL" so that every later filter can simply
        // begin with " AND ".
        tabelas.append(TBL_PNEU_AVALIACAO+" P ");
        clausule.append(" "+aliasP+FLD_NUMEPNEU+" IS NOT NULL ");

        /*
         * Funcionário
         */
        if (parametros.get().containsKey(R.integer.FUNCIONARIO)) {
            String codiFunc = parametros.get().get(R.integer.FUNCIONARIO);
            // Only a non-blank, non-negative employee code adds the setor join; the code is
            // concatenated into the clause rather than bound, and a non-numeric value makes
            // Integer.valueOf throw NumberFormatException out of this method.
            if (codiFunc != null && codiFunc.trim().length() > 0 && Integer.valueOf(codiFunc) >= 0) {
                // setor
                tabelas.append(", "+TabFuncionarioSetor.TBL_FUNCIONARIO_SETOR+" F ");
                // funcionário
                clausule.append(" AND "+aliasF+TabFuncionarioSetor.FLD_CODISETO+" = "+aliasP+FLD_CODISETO
                        +" AND "+aliasF+TabFuncionarioSetor.FLD_CODIFUNC+" = "+codiFunc);
            }
        }
        /*
         * Se é parametrizado pesquisa por número de pneu, se é por estado e número valido
         */
        if (parametros.get().containsKey(R.integer.CAMPO)) {
            // Under CAMPO, which holds the tire number, three cases apply: a non-empty ESTADO
            // matches the exact CODIESTA and tire pair, ELIMINACAO_ESTADO_VALIDO restricts to the
            // configured CODIESTA list, and otherwise only the tire number is used.
            String estado = parametros.get().get(R.integer.ESTADO);
            if (estado != null && estado.length() > 0) {
                clausule.append(" AND "+FLD_CODIESTA+" = ? AND "+FLD_NUMEPNEU+" = ? ");
                param = new String[]{
                        parametros.get().get(R.integer.ESTADO)
                        , parametros.get().get(R.integer.CAMPO)
                };
            } else if (parametros.get().containsKey(R.integer.ELIMINACAO_ESTADO_VALIDO)) {
                String[] estadoPneuElimi = ParametrosPN.getInstance().getEstadoPneuElimi().split(",");
                // clausule is never empty at this point because of the IS NOT NULL seed, so " AND
                // " is always added.
                if (clausule.length() > 0) {
                    clausule.append(" AND ");
                }
                clausule.append(FLD_NUMEPNEU + " = ? ");
                // Slot 0 binds the tire number and slots 1 onward bind the trimmed list entries,
                // following the placeholder order in the clause.
                param = new String[estadoPneuElimi.length + 1];
                param[0] = parametros.get().get(R.integer.CAMPO);
                clausule.append(" AND " + FLD_CODIESTA + " IN ( ");
                for (int k = 0; k < estadoPneuElimi.length; k++) {
                    clausule.append("?");
                    if (k < estadoPneuElimi.length - 1) {
                        clausule.append(", ");
                    }
                }
                clausule.append(" ) ");
                for (int k = 0; k < estadoPneuElimi.length; k++) {
                    param[k + 1] = estadoPneuElimi[k].trim();
                }
            } else {
                // The tire number is the only bound value in this case, so any CODIESTA matches.
                clausule.append(" AND " + FLD_NUMEPNEU + " = ? ");
                param = new String[]{parametros.get().get(R.integer.CAMPO)};
            }
        } else if (parametros.get().containsKey(R.integer.ELIMINACAO_ESTADO_VALIDO)) {
            // Without a tire number, all rows whose CODIESTA is in the configured list are
            // returned. For example, the setting "2,5" becomes "IN ( ?,? )" with the params ["2",
            // "5"].
            String[] estadoPneuElimi = ParametrosPN.getInstance().getEstadoPneuElimi().split(",");
            clausule.append(" AND "+FLD_CODIESTA + " IN ( ");
            for (int k=0; k < estadoPneuElimi.length; k++) {
                clausule.append("?");
                if (k < estadoPneuElimi.length - 1) {
                    clausule.append(",");
                }
            }
            clausule.append(" ) ");
            param = new String[estadoPneuElimi.length];
            for (int k=0; k < estadoPneuElimi.length; k++) {
                param[k] = estadoPneuElimi[k].trim();
            }
        } else if (parametros.get().containsKey(R.integer.ROMANEIO_SEM_ESTADO_INFORMADO)) {
            // The three fixed CODIESTA values are bound as parameters and excluded from the
            // result.
            clausule.append(" AND "+FLD_CODIESTA+" NOT IN (?,?,?) ");
            param = new String[]{
                    "1",
                    "7",
                    "8"
            };
        } else {
            // The fallback filters on ESTADO alone, taken straight from the parameters.
            clausule.append(" AND " + FLD_CODIESTA + " = ? ");
            param = new String[]{parametros.get().get(R.integer.ESTADO)};
        }
        // Passing "TABLE P , TABLE F" as the table argument makes an implicit join, and the
        // funcionario clause above links the two tables; rows are ordered by P.NUMEPNEU.
        return sql.query(tabelas.toString(),campos ,clausule.toString(),param, null, null, ORDER);
    }

    /**
     * <sumary>
     *  Pesquisa por atributos: retorna a lista configurada a partir do cursor de pesquisa
     * </sumary>
     * @return <type>List<HashMap<String, String>> </type> <description>− valores attrs. </description>
     */
    @Override
    public List<HashMap<String, String>> pesquisa(int limiteInicial, int limiteFinal, int tipoPesquisa, ParametrosPesquisa argumentos) {
        // The limits and tipoPesquisa are not used. Only NUMEPNEU and a DESCRICAO label are
        // selected, so a tire 123 yields "Pn.: 123", and the cursor is handed to configuraLista.
        if (argumentos == null) return null;
        return configuraLista(getCursorPesquisa(new String[]{
                "P." + TabPneuAvaliacao.FLD_NUMEPNEU,
                "'Pn.: ' || P." + TabPneuAvaliacao.FLD_NUMEPNEU + " AS DESCRICAO"
        }, argumentos));

    }

    /**
     * <sumary>
     * Pesquisa por atributos: executa a consulta e monta, para cada registro, um map com as colunas
     * indexadas pelas chaves PESQ_PN_*. Se o cursor for nulo retorna lista vazia; erro na leitura retorna nulo.
     * </sumary>
     * @return <type>List<HashMap<String, String>> </type> <description>− valores-chave selecionados. </description>
     */
    public List<HashMap<String, String>> pesquisa(ParametrosPesquisa argumentos) {
        // The column order here must match the indices read in the loop below, because values are
        // fetched by position and not by name.
        String[] campos = {
                "P." + TabPneuAvaliacao.FLD_NUMEPNEU,                                    // @0 - PESQ_PN_CODI
                "'Pn.: ' || P." + TabPneuAvaliacao.FLD_NUMEPNEU + " AS DESCRICAO",       // @1 - PESQ_PN_DESC
                "P." + TabPneuAvaliacao.FLD_PN_TESTE,                                    // @2 - PESQ_PN_TEST
                "P." + TabPneuAvaliacao.FLD_CODISETO,                                    // @3 - PESQ_PN_SETO
                "P." + TabPneuAvaliacao.FLD_DATA_MOVIMENTO                               // @4 - PESQ_PN_DATA
        };
        List<HashMap<String, String>> list = new ArrayList<>();
        Cursor cursor = null;
        // getCursorPesquisa is called outside the try, so an exception while building the query
        // propagates instead of producing the null result.
        cursor = getCursorPesquisa(campos, argumentos);
        try {
            // A null cursor returns an empty list.
            if (cursor == null) return list;
            if (cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<>();
                    map.put(PESQ_PN_CODI, cursor.getString(0));
                    map.put(PESQ_PN_DESC, cursor.getString(1));
                    map.put(PESQ_PN_TEST, cursor.getString(2));
                    map.put(PESQ_PN_SETO, cursor.getString(3));
                    map.put(PESQ_PN_DATA, cursor.getString(4));
                    list.add(map);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any error while reading rows discards the partial results and returns null.
            list = null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * excluir pneu
     * @param numClaus
     */
    public void excluirPneu(String numClaus) {
        // Deletes every row with that tire number, whatever its CODIESTA.
        sql.delete(TBL_PNEU_AVALIACAO, FLD_NUMEPNEU + " = ?", new String[]{numClaus});
    }

    /**
     * Valida pneus por estado (deve existir pelo menos 1 registro)
     * @param contexto
     * @param escd
     * @throws Exception
     */
    public void validaPneusEstado(Context contexto, String escd) throws Exception {
        // Requires at least one row with the given CODIESTA value.
        if (escd == null) throw new Exception(contexto.getString(R.string.G_E004) + ", " + contexto.getString(R.string.G_C016));
        Cursor cursor = null;
        try {
            cursor = sql.query(TBL_PNEU_AVALIACAO, null, FLD_CODIESTA+" = ? ", new String[]{escd}, null, null, null);
            if (cursor.getCount()  <= 0 ) {
                String msg = contexto.getString(R.string.CONSISTE_PNEU_X_ESTADO);
                // The "@ESTADO" placeholder in the message text is replaced with the code that was
                // checked.
                msg = msg.replace("@ESTADO", escd);
                throw new Exception(msg);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * <sumary>
     * Obtem descrição: instancia objeto "retorno"; define "lista" e executa "pesquisa"; se "lista" não for vazia
     * e tamanho não 0, retorna chave "DESCRICAO"
     * </sumary>
     * @return <type>String </type> <description>− "retorno". </description>
     */
    @Override
    public String getDescricao(ParametrosPesquisa parametrosPesquisa) {
        // Returns an empty string when the search yields null or no rows; otherwise it returns the
        // "DESCRICAO" entry of the first map, which comes from the row with the lowest NUMEPNEU in
        // sort order.
        String retorno = "";
        List<HashMap<String, String>> lista = pesquisa(-1, -1, 0, parametrosPesquisa);
        if (lista != null && lista.size() != 0) {
            retorno = lista.get(0).get("DESCRICAO");
        }
        return retorno;
    }

    /**
     * Obtém setor
     * @param numPneu
     * @return
     */
    public String getSetor(String numPneu) {
        // Returns "0" for a null tire number or when no row exists; with several rows it takes
        // CODISETO from whichever row the unordered query returns first.
        if (numPneu == null) return "0";
        Cursor cursor = null;
        try {
            cursor = getCursorByPneu(numPneu);
            if (cursor == null || !cursor.moveToFirst()) {
                return "0";
            }
            // getColumnIndexOrThrow finds CODISETO because getCursorByPneu selects every column
            // with a null projection.
            return cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISETO));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Obtém objeto
     * @param numPneu
     * @return
     */
    public Pneu getPneu(String numPneu) {
        // A blank or null tire number returns null without running a query.
        if (numPneu == null || numPneu.trim().length() == 0) return null;
        Cursor cursor = null;
        try {
            cursor = getCursorByPneu(numPneu);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            Pneu pneu = new Pneu();
            // codiespe is always set to the fixed value 3, whatever the row holds; only NUMEPNEU
            // and CODIESTA come from the first matching row.
            pneu.setCodiespe(String.valueOf(3));
            pneu.setNumepneu(cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEPNEU)));
            pneu.setCodiesta(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIESTA)));
            return pneu;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Consulta os registros do número de pneu informado
     * @param numPneu
     * @return
     */
    private Cursor getCursorByPneu(String numPneu) {
        // Queries the inherited tabela with a null projection, so all columns are returned,
        // filtered by an exact NUMEPNEU match.
        return sql.query(tabela, null, TabPneuAvaliacao.FLD_NUMEPNEU+"=?", new String[]{numPneu}, null, null, null);
    }

}
