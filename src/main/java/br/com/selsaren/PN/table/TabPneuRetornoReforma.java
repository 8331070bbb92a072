/*
 * Keeps a local table of tire numbers, each with a CODIDESE value, split into two lists by the
 * TIPO column (constants 0 and 1). Each instance is bound to one tipo at construction, and
 * consistencia, pesquisa and getDescricao only see rows of that tipo. There are two writers.
 * atualizaTabela tags the rows it loads from JSON with the instance's tipo, and
 * importPneusFichaRomaneioEnvio always writes tipo 1 rows taken from a DocRomaneioEnvio.
 * consistencia checks that a tire number exists, pesquisa builds a lookup list, and getPneu turns
 * a tipo 0 row into a Pneu model.
 */
package br.com.selsaren.PN.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Pneu;
import br.com.selsaren.PN.model.PneuRetornoReforma;
import br.com.selsaren.PN.online.DocRomaneioEnvio;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabPneuRetornoReforma extends Tabela {

    public static String TBL_PNEU_RETORNO_REFORMA = "PNEU_RETORNO_REFORMA";

    public static String FLD_TIPO = "TIPO";
    public static String FLD_NUMEPNEU = "NUMEPNEU";
    public static String FLD_CODIDESE = "CODIDESE";

    public static String SCRIPT_RETORNO_REFORMA = "CREATE TABLE IF NOT EXISTS " + TBL_PNEU_RETORNO_REFORMA + " ( "
                                              + FLD_TIPO     + " INTEGER(1), "
                                              + FLD_NUMEPNEU + " INTEGER(10), "
                                              + FLD_CODIDESE + " INTEGER(5) ); ";

    /**
     * The index on (TIPO, NUMEPNEU) matches the filters used by consistencia, pesquisa and
     * getPneu.
     */
    public static String SCRIPT_RETORNO_REFORMA_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_PNEU_RETORNO_REFORMA + " ON " + TBL_PNEU_RETORNO_REFORMA + " ("
                                                       + FLD_TIPO + " ASC, "
                                                       + FLD_NUMEPNEU + " ASC) ";

    /**
     * Row discriminator for this instance. atualizaTabela writes it into every row it inserts, and
     * consistencia and pesquisa add it to every filter. pesquisa only treats 0 specially; any
     * other value takes the marked-list path.
     */
    private int tipo;

    public static final int C_PNEU_SINCRONISMO_TRADICIONAL      = 0;
    public static final int C_PNEU_SINCRONISMO_FICHA_ROMANEIO_ENVIO = 1;


    public TabPneuRetornoReforma(final int tipo) {
        super(new DBSqlDDL_PN(), TBL_PNEU_RETORNO_REFORMA, new String[] {FLD_TIPO, FLD_NUMEPNEU, FLD_CODIDESE});
        this.tipo = tipo;
    }

    @Override
    public void atualizaTabela(final Context contexto, final String json) throws Exception {
        try {
            conexao.startTransaction();
            // The delete has no TIPO filter. A refresh therefore clears rows of both tipos,
            // including those written by importPneusFichaRomaneioEnvio, before inserting rows
            // tagged with this instance's tipo.
            sql.delete(TBL_PNEU_RETORNO_REFORMA, null, null);
            // Null, empty or '#'-prefixed input inserts nothing, so the table is left empty and
            // that deletion is still committed.
            if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                List<PneuRetornoReforma> pneus = gson.fromJson(json, new TypeToken<ArrayList<PneuRetornoReforma>>() {}.getType());
                if (pneus != null && !pneus.isEmpty()) {
                    for (PneuRetornoReforma pneu : pneus) {
                        if (pneu != null) {
                            // Values are in the same order as the column list given to the
                            // constructor: TIPO, NUMEPNEU, CODIDESE.
                            String[] valores = {String.valueOf(tipo), pneu.getNumepneu(), pneu.getCodidese()};
                            // An insert returning -1 throws, so the commit below is never reached
                            // and endTransaction runs without it.
                            if (sql.insert(TBL_PNEU_RETORNO_REFORMA, getContent(valores)) == -1) throw new Exception(contexto.getString(R.string.G_E015) + " [" + TBL_PNEU_RETORNO_REFORMA + "]");
                        }
                    }
                }
                conexao.commitTransaction();
            } else {
                conexao.commitTransaction();
            }
        } catch (Exception excep) {
            // The table name goes in parentheses, followed by " - " and the cause message. When
            // the cause has no message, "Desconhecido" is appended with no separator.
            throw new Exception(contexto.getString(R.string.G_E027) + "( " + TBL_PNEU_RETORNO_REFORMA + " )" + ((excep.getMessage() != null) ? " - " + excep.getMessage() : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(final Context contexto, final String[] valores) throws Exception {
        // valores must be non-null and hold the tire number at index 0; only that element is read.
        if (valores == null) throw new Exception(contexto.getString(R.string.G_E004) + ", " + contexto.getString(R.string.G_C016));
        String[] parametros = {String.valueOf(tipo), valores[0]};
        Cursor cursor = null;
        try {
            cursor = sql.query(TBL_PNEU_RETORNO_REFORMA, null, FLD_TIPO + " = ? AND " + FLD_NUMEPNEU + " = ? ", parametros, null, null, null);
            // Passes only when a row for this tipo and number exists. The method therefore either
            // returns true or throws, never false.
            if (cursor.getCount() <= 0) throw new Exception(contexto.getString(R.string.CONSISTE_PNEU_RETORNO_REFORMA));
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        return true;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int operador, int escolha, int ordem, final ParametrosPesquisa parametro) {
        // Column 0 is the raw number, returned as CODIGO, and column 1 is the label, e.g. 1234
        // gives "Pn.: 1234".
        String[] campos = {FLD_NUMEPNEU, "'Pn.: ' || " + FLD_NUMEPNEU + " AS DESCRICAO"};
        String condicao;
        String[] parametros;
        String ordenacao = FLD_NUMEPNEU;
        // With CAMPO set, the list narrows to that one number; without it, every row of this tipo
        // is listed, ordered by NUMEPNEU.
        if (parametro != null && parametro.get().containsKey(R.integer.CAMPO)) {
            condicao = FLD_TIPO + " = ? AND " + FLD_NUMEPNEU + " = ? ";
            String campo = (String) parametro.get().get(R.integer.CAMPO);
            parametros = new String[] {String.valueOf(tipo), campo};
        } else {
            condicao = FLD_TIPO + " = ?";
            parametros = new String[] {String.valueOf(tipo)};
        }

        // Tipo 0 always gets the plain list. Other tipos get "[ OK ]" marks only when
        // ITENS_CADASTRADOS holds a non-blank string.
        if (tipo == C_PNEU_SINCRONISMO_TRADICIONAL) return configuraLista(sql.query(TBL_PNEU_RETORNO_REFORMA, campos, condicao, parametros, null, null, ordenacao));
        if (parametro != null && parametro.get().containsKey(R.integer.ITENS_CADASTRADOS) && parametro.get().get(R.integer.ITENS_CADASTRADOS) != null && !((String) parametro.get().get(R.integer.ITENS_CADASTRADOS)).trim().isEmpty()) {
            return configuraLista(sql.query(TBL_PNEU_RETORNO_REFORMA, campos, condicao, parametros, null, null, ordenacao), (String) parametro.get().get(R.integer.ITENS_CADASTRADOS));
        }
        return configuraLista(sql.query(TBL_PNEU_RETORNO_REFORMA, campos, condicao, parametros, null, null, ordenacao));
    }

    private List<HashMap<String, String>> configuraLista(Cursor cursor, String itensCadastrados) {
        List<HashMap<String, String>> retorno = new ArrayList<>();
        // A null cursor returns null rather than an empty list, and any exception while reading
        // rows also yields null.
        if (cursor == null) return null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<>();
                    String marca = atualizaDescricaoPesquisa(cursor.getString(0), itensCadastrados);
                    map.put("CODIGO", cursor.getString(0));
                    map.put("DESCRICAO", cursor.getString(1) + marca);

                    retorno.add(map);
                } while (cursor.moveToNext());
            }
        } catch (Exception excep) {
            retorno = null;
        } finally {
            if (!cursor.isClosed()) cursor.close();
        }
        return retorno;
    }

    private String atualizaDescricaoPesquisa(String codigo, String itensCadastrados) {
        // Codes are matched wrapped in parentheses. For itensCadastrados "(123)(456)", code 123
        // gets "  [ OK ]" while 12 does not, since "(12)" is not a substring.
        if (itensCadastrados.contains("(" + codigo + ")")) {
            return "  [ OK ]";
        } else {
            return "";
        }
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametro) {
        String numepneu = parametro.getInfo(R.integer.CAMPO);
        if (numepneu != null && !numepneu.isEmpty()) {
            // Reuses pesquisa with the same parametro, so the CAMPO filter narrows the result to
            // one number. Returns "" when the number is blank or not found.
            List<HashMap<String, String>> retorno = pesquisa(-1, -1, 0, parametro);
            if (retorno != null && !retorno.isEmpty()) return retorno.get(0).get("DESCRICAO");
        }
        return "";
    }

    public void importPneusFichaRomaneioEnvio(DocRomaneioEnvio documento) {
        // Only tipo 1 rows are cleared. This runs before the null check, so a null or empty
        // document still empties that list.
        sql.delete(TBL_PNEU_RETORNO_REFORMA, FLD_TIPO + " = ?", new String[]{String.valueOf(C_PNEU_SINCRONISMO_FICHA_ROMANEIO_ENVIO)});
        if (documento == null || documento.getPneus() == null || documento.getPneus().isEmpty()) return;
        for (DocRomaneioEnvio.Pneu wPneu : documento.getPneus()) {
            // Entries whose number is zero or below are skipped. CODIDESE is not set for rows
            // inserted here.
            if (wPneu == null || wPneu.getNumepneu() <= 0) continue;
            ContentValues conteudo = new ContentValues();
            conteudo.put(TabPneuRetornoReforma.FLD_TIPO,     String.valueOf(C_PNEU_SINCRONISMO_FICHA_ROMANEIO_ENVIO));
            conteudo.put(TabPneuRetornoReforma.FLD_NUMEPNEU, wPneu.getNumepneu());
            sql.insert(TabPneuRetornoReforma.TBL_PNEU_RETORNO_REFORMA, conteudo);
        }
    }

    public Pneu getPneu(String numepneu) {
        if (numepneu == null || numepneu.trim().isEmpty()) return null;
        Pneu wPneu = null;
        Cursor cursor = null;
        try {
            // Looks up tipo 0 rows regardless of this instance's tipo. Returns null for a blank
            // number or when no row matches.
            cursor = sql.query(this.tabela, null, FLD_TIPO + " = ? AND " + FLD_NUMEPNEU + " = ?", new String[] {String.valueOf(C_PNEU_SINCRONISMO_TRADICIONAL), numepneu}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                wPneu = new Pneu();
                // Fixed values; only NUMEPNEU and CODIDESE come from the row.
                wPneu.setCodiespe(String.valueOf(3));
                wPneu.setNumepneu(cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEPNEU)));
                wPneu.setCodiesta("8");
                wPneu.setCodidese(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIDESE)));
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        return wPneu;
    }

}
