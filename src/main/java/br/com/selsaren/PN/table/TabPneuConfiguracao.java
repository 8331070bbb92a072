/*
 * Stores which tire positions make up each vehicle configuration, replaces the table's rows from a
 * JSON list, and checks a set of recorded positions against one configuration. The constructor
 * that takes a configuration code reads that configuration's rows into a spare list (ESTEPE = 1)
 * and a normal list, then fills the shared static description map from both lists. To validate,
 * callers first call atualizarPosicoesGravadas to build a "(code)" filter string and then
 * validarPosicaoNormal or validarPosicaoEstepe, which throw on the first configured position
 * missing from that string. pesquisa joins with the position table and appends to each description
 * the tire recorded for that position.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.ConfiguracaoPosicao;
import br.com.selsaren.PN.model.PneuConfiguracao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

public class TabPneuConfiguracao extends Tabela {

    private static String TBL_PNEU_CONFIGURACAO = "PNEU_CONFIGURACAO";
    private static String FLD_CODICONF = "CODICONF";
    private static String FLD_CODIPOSI = "CODIPOSI";
    private static String FLD_ESTEPE = "ESTEPE";


    /**
     * The columns have no key or uniqueness constraint, so the same configuration and position
     * pair can be stored more than once.
     */
    public static String SCRIPT_PNEU_CONFIGURACAO = "CREATE TABLE IF NOT EXISTS " + TBL_PNEU_CONFIGURACAO + "( " +
            FLD_CODICONF + " INTEGER(5),  " +
            FLD_CODIPOSI + " INTEGER(5),  " +
            FLD_ESTEPE + " INTEGER(1)" +
            "); ";

    /**
     * The composite index matches the lookups by configuration alone and by configuration plus
     * position that consistencia and atualizaPosicoesConfiguracao run.
     */
    public static String SCRIPT_PNEU_CONFIGURACAO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+ TBL_PNEU_CONFIGURACAO + " ON " +
            TBL_PNEU_CONFIGURACAO + " (" +
            FLD_CODICONF + " ASC, " +
            FLD_CODIPOSI + " ASC) ";

    
    /**
     * This map is static, so it is shared by every instance, and it is cleared each time a
     * configuration's descriptions are loaded. Putting a code again replaces its description but keeps the
     * code's first place in the order.
     */
    public static LinkedHashMap<String, String> listaPosicaoDescricao = new LinkedHashMap<>();

    /**
     * Both lists are filled only by the constructor that takes a configuration code; any ESTEPE
     * value other than 1 lands in the normal list.
     */
    private final ArrayList<String> listaPosicaoNormal = new ArrayList<>();
    private final ArrayList<String> listaPosicaoEstepe = new ArrayList<>();

    /**
     * Stays null until atualizarPosicoesGravadas runs, and both validators call indexOf on it.
     */
    private StringBuffer posicoesGravadas;

    public TabPneuConfiguracao() {
        super(new DBSqlDDL_PN(), 
        		TBL_PNEU_CONFIGURACAO, 
        		new String[]{FLD_CODICONF, FLD_CODIPOSI, FLD_ESTEPE});
    }

    /**
     * Positions must be read before descriptions, because carregaListaPosicaoDescricao only walks
     * the two lists that atualizaPosicoesConfiguracao fills.
     */
    public TabPneuConfiguracao(Context context, String codiconf) throws Exception {
        this();

        atualizaPosicoesConfiguracao(context, codiconf);
        carregaListaPosicaoDescricao();
    }

    /**
     * Normal positions are put first and spares after, so the shared map iterates in that order;
     * it holds only the configuration loaded most recently by any instance.
     */
    private void carregaListaPosicaoDescricao() {
        TabPosicao tabPosicao = new TabPosicao();
        String descricao;
        String codigo;

        listaPosicaoDescricao.clear();

        for (int i = 0; i < listaPosicaoNormal.size(); i++) {
            codigo = listaPosicaoNormal.get(i);
            descricao = tabPosicao.getDescricaoPosicao(codigo);
            listaPosicaoDescricao.put(codigo, descricao);
        }

        for (int i = 0; i < listaPosicaoEstepe.size(); i++) {
            codigo = listaPosicaoEstepe.get(i);
            descricao = tabPosicao.getDescricaoPosicao(codigo);
            listaPosicaoDescricao.put(codigo, descricao);
        }
    }

    @Override
    public void atualizaTabela(Context context, String dados) throws Exception {
        List<PneuConfiguracao> lista;

        try {
            conexao.startTransaction();
            sql.delete(TBL_PNEU_CONFIGURACAO, null, null);

            // A leading '#' marks input that carries no rows, so only the deletion happens.
            if (dados != null && !dados.isEmpty() && dados.charAt(0) != '#') {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                lista = gson.fromJson(dados, new TypeToken<ArrayList<PneuConfiguracao>>() {
                }.getType());

                if (lista != null && !lista.isEmpty()) {
                    for (PneuConfiguracao pneuConfiguracao : lista) {
                        // Null entries in the JSON array are skipped instead of being inserted.
                        if (pneuConfiguracao != null) {
                            String[] values = {pneuConfiguracao.getCodiconf(),
                                    pneuConfiguracao.getCodiposi(),
                                    pneuConfiguracao.getEstepe()};

                            long erro = sql.insert(TBL_PNEU_CONFIGURACAO, getContent(values));

                            // A return of -1 marks a failed insert; throwing here leaves the loop
                            // before commitTransaction is reached.
                            if (erro == -1)
                                throw new Exception(context.getString(R.string.G_E015)
                                        + " [" + TBL_PNEU_CONFIGURACAO + "]");
                        }
                    }
                }
            }
            conexao.commitTransaction();
        } catch (Exception e) {
            throw new Exception(context.getString(R.string.G_E027)
                    + "( " + TBL_PNEU_CONFIGURACAO + " )"
                    + (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context context, String[] keys_fields) throws Exception {
        if (keys_fields == null) {
            throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
        }

        Cursor cursor = null;
        try {
            cursor = sql.query(TBL_PNEU_CONFIGURACAO,
                    null,
                    FLD_CODICONF + " = ? AND " + FLD_CODIPOSI + " = ?",
                    keys_fields,
                    null,
                    null,
                    null);

            // A missing pair throws with a message rather than returning false.
            if (!(cursor.getCount() > 0))
                throw new Exception(context.getString(R.string.CONSISTE_CONFIGURACAO_PNEU));
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return true;
    }

    /**
     * The lists are appended to, not cleared, so a second call on the same instance would add the
     * positions again.
     */
    private void atualizaPosicoesConfiguracao(Context context, String codiconf) throws Exception {
        if (codiconf == null)
            throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));

        Cursor cursor = null;
        try {
            cursor = sql.query(TBL_PNEU_CONFIGURACAO,
                    null,
                    FLD_CODICONF + " = ? ",
                    new String[]{codiconf},
                    null, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Only an ESTEPE value of exactly 1 marks a spare; 0, null (read as 0) and any
                    // other value count as a normal position.
                    if (cursor.getInt(cursor.getColumnIndexOrThrow(FLD_ESTEPE)) == 1)
                        listaPosicaoEstepe.add(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIPOSI)));
                    else
                        listaPosicaoNormal.add(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIPOSI)));
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Inclui o codigo da posicao entre parenteses para fazer um filtro.
     * Ex.: (1)(2)(3)
     *
     * @param fieldPos -> chave do campo da posicao em cada item
     * @param posicoesGravadas -> lista de posições gravadas
     */
    public void atualizarPosicoesGravadas(int fieldPos, ArrayList<Hashtable<String, String>> posicoesGravadas) {
        // Example: items whose key "3" holds "1", "2" and "10", passed with fieldPos 3, give
        // "(1)(2)(10)". The parentheses stop "1" from matching inside "10" in the validators, and
        // an item without the key adds "(null)".
        this.posicoesGravadas = new StringBuffer();

        if (!posicoesGravadas.isEmpty()) {
            for (int i = 0; i < posicoesGravadas.size(); i++) {
                this.posicoesGravadas.append("(").append(posicoesGravadas.get(i).get(String.valueOf(fieldPos))).append(")");
            }
        }
    }

    /**
     * Metodo valida apenas as posicoes normais
     */
    public void validarPosicaoNormal(Context context) throws Exception {
        // Every normal position of the configuration must appear in the recorded string, and an
        // empty normal list always passes.
        for (int i = 0; i < listaPosicaoNormal.size(); i++) {
            if (posicoesGravadas.indexOf("(" + listaPosicaoNormal.get(i) + ")") == -1)
                throw new Exception(context.getString(R.string.CONSISTE_POSICOES_INFORMADAS));
        }
    }

    /**
     * Metodo valida apenas posicao do estepe
     */
    public void validarPosicaoEstepe(Context context) throws Exception {
        for (int i = 0; i < listaPosicaoEstepe.size(); i++) {
            if (posicoesGravadas.indexOf("(" + listaPosicaoEstepe.get(i) + ")") == -1) {
                // Both branches throw, and the parameter only chooses the message, so a caller can
                // tell a blocked entry from one that needs confirmation by the message alone.
                if (ParametrosPN.getInstance().bloqueiaLancamentoSemEstepe())
                    throw new Exception(context.getString(R.string.ALERTA_INFORMA_FALTA_ESTEPE));
                else
                    throw new Exception(context.getString(R.string.ALERTA_CONFIRMA_FALTA_ESTEPE));
            }
        }
    }

    public ArrayList<String> getListaPosicaoNormal() {
        return listaPosicaoNormal;
    }

    public ArrayList<String> getListaPosicaoEstepe() {
        return listaPosicaoEstepe;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int iniItem, int fimItem, int order, ParametrosPesquisa param) {
        if (param == null ||
                !param.get().containsKey(R.integer.PNEU_CONFIGURACAO) ||
                !param.get().containsKey(R.integer.ITENS_CADASTRADOS))
            return null;

        String tfld_configuracao = TBL_PNEU_CONFIGURACAO + "." + FLD_CODICONF;
        String tfld_codigo = TBL_PNEU_CONFIGURACAO + "." + FLD_CODIPOSI;
        String str_from;
        String str_where;
        String str_order;
        String[] str_args;
        String[] columns = {
                TabPosicao.TBL_POSICAO + "." + TabPosicao.FLD_CODIGO,
                TabPosicao.TBL_POSICAO + "." + TabPosicao.FLD_DESCRICAO + " AS DESCRICAO"
        };

        str_from = TBL_PNEU_CONFIGURACAO + ", " + TabPosicao.TBL_POSICAO;

        StringBuilder stringBuilder = new StringBuilder();
        // The WHERE clause joins the two tables on the position code and binds the configuration
        // code as the first argument, so str_args must list the arguments in the same order as the
        // placeholders.
        stringBuilder.append(tfld_codigo).append(" = ").append(TabPosicao.TBL_POSICAO + "." + TabPosicao.FLD_CODIGO).append(" AND " + tfld_configuracao + " = ? ");

        if (param.get().containsKey(R.integer.CAMPO)) {
            stringBuilder.append(" AND ").append(tfld_codigo).append(" = ? ");
            str_args = new String[]{(String) param.get().get(R.integer.PNEU_CONFIGURACAO), (String) param.get().get(R.integer.CAMPO)};
        } else
            str_args = new String[]{(String) param.get().get(R.integer.PNEU_CONFIGURACAO)};

        str_where = stringBuilder.toString();
        // An order of 0 sorts by position code; any other value sorts by description.
        str_order = (order == 0) ? TabPosicao.TBL_POSICAO + "." + TabPosicao.FLD_CODIGO : TabPosicao.TBL_POSICAO + "." + TabPosicao.FLD_DESCRICAO;

        // The leading true asks for distinct rows, so positions stored more than once in this
        // table are listed only once.
        return configuraListaPneuConfiguracao(sql.query(true, str_from, columns, str_where, str_args, null, null, str_order), (String) param.get().get(R.integer.ITENS_CADASTRADOS));
    }

    /**
     * descricao holds groups shaped like "(code-desc)". Example: codigo "2" and "(1-ABC)(2-XYZ)":
     * the first group's code "1" does not match, so everything up to its ")" is deleted, then "2"
     * matches and the method returns "  [ Pn.: XYZ ]". Codes are compared ignoring case and split
     * at the first "-", so the description may itself contain "-". If no group matches, the method
     * returns an empty string.
     */
    private String atualizaDescricaoPesquisa(String codigo, String descricao) {
        StringBuilder builder = new StringBuilder(descricao);

        int abreColchete, fechaColchete;
        String conteudo;

        while (builder.indexOf("(") > -1) {
            abreColchete = builder.indexOf("(");
            fechaColchete = builder.indexOf(")");

            conteudo = builder.substring(abreColchete + 1, fechaColchete);

            String cod = conteudo.substring(0, conteudo.indexOf("-"));
            String desc = conteudo.substring(conteudo.indexOf("-") + 1);

            if (codigo.equalsIgnoreCase(cod)) {
                return "  [ Pn.: " + desc + " ]";
            } else {
                builder.delete(0, fechaColchete + 1);
            }
        }
        return "";
    }

    /**
     * Column 0 is the position code and column 1 its description. The method returns null on a
     * null cursor or on any exception, and an empty list when there are no rows.
     */
    private List<HashMap<String, String>> configuraListaPneuConfiguracao(Cursor cursor, String itens_cadastrados) {

        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hashMap;

        String aux = "";

        if (cursor == null) return null;

        try {
            if (cursor.moveToFirst()) {
                do {
                    hashMap = new HashMap<String, String>();

                    aux = atualizaDescricaoPesquisa(cursor.getString(0), itens_cadastrados);

                    hashMap.put("CODIGO", cursor.getString(0));
                    hashMap.put("DESCRICAO", cursor.getString(1) + aux);
                    list.add(hashMap);
                } while (cursor.moveToNext());
            }
            return list;
        } catch (Exception e) {
            return null;
        } finally {
            // Closing is checked only for isClosed, because a null cursor has already returned
            // before the try.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public String getDescricao(ParametrosPesquisa param) {
        String codigo = param.getInfo(R.integer.PNEU_CONFIGURACAO);
        String campo = param.getInfo(R.integer.CAMPO);

        if (codigo == null || codigo.isEmpty() ||
                campo == null || campo.isEmpty())
            return "";

        List<HashMap<String,String>> list = pesquisa(-1, -1, 0, param);

        if(list == null || list.isEmpty())
            return "";

        return list.get(0).get("DESCRICAO");
    }

    /**
     * Loads every position of the configuration ordered by CODIPOSI, spares included, and returns
     * null rather than an empty object when the configuration has no rows.
     */
    public ConfiguracaoPosicao getConfiguracaoPosicao(Integer codiconf) {
        if (codiconf == null) return null;

        Cursor cursor = null;
        ConfiguracaoPosicao con = null;

        try {
            cursor = sql.query(TBL_PNEU_CONFIGURACAO, null, FLD_CODICONF+" = ?",
                    new String[]{String.valueOf(codiconf)}, null, null, FLD_CODIPOSI);

            if (cursor.getCount() > 0) {
                con = new ConfiguracaoPosicao(codiconf);
                while (cursor.moveToNext()) {
                    con.addPosicao(cursor.getInt(cursor.getColumnIndexOrThrow(FLD_CODIPOSI)));
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return con;
    }

    /**
     * Returns the same positions as getConfiguracaoPosicaoSemEstepe: only rows with ESTEPE = 0, so
     * rows with any other value are left out even though atualizaPosicoesConfiguracao counts them
     * as normal.
     */
    public ConfiguracaoPosicao getConfiguracaoPosicaoSemEspete(Integer codiconf) {
        if (codiconf == null) return null;

        Cursor cursor = null;
        ConfiguracaoPosicao con = null;

        try {
            cursor = sql.query(TBL_PNEU_CONFIGURACAO, null, FLD_CODICONF + " = ? AND " + FLD_ESTEPE + " = 0",
                    new String[]{String.valueOf(codiconf)}, null, null, FLD_CODIPOSI);

            if (cursor.getCount() > 0) {
                con = new ConfiguracaoPosicao(codiconf);
                while (cursor.moveToNext()) {
                    con.addPosicao(cursor.getInt(cursor.getColumnIndexOrThrow(FLD_CODIPOSI)));
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return con;
    }


    /**
     * Keeps only rows whose ESTEPE is exactly 0 and returns null when none match, so a
     * configuration made only of spares yields null here.
     */
    public ConfiguracaoPosicao getConfiguracaoPosicaoSemEstepe(Integer codiconf) {
        if (codiconf == null) return null;

        Cursor cursor = null;
        ConfiguracaoPosicao con = null;

        try {
            cursor = sql.query(TBL_PNEU_CONFIGURACAO, null, FLD_CODICONF + " = ? AND " + FLD_ESTEPE + " = 0 ",
                    new String[]{String.valueOf(codiconf)}, null, null, FLD_CODIPOSI);

            if (cursor.getCount() > 0) {
                con = new ConfiguracaoPosicao(codiconf);
                while (cursor.moveToNext()) {
                    con.addPosicao(cursor.getInt(cursor.getColumnIndexOrThrow(FLD_CODIPOSI)));
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return con;
    }

}
