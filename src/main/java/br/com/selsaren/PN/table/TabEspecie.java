/*
 * Keeps the ESPECIE code/description table. atualizaTabela rebuilds it in one transaction from a
 * JSON array of TabelaCodigoDescricao. The checks, searches and description lookups delegate to
 * Tabela helpers, with CODIESPE as the key and DESCRICAO as the text. C_EQUI_TERCEIRO and
 * C_IMPL_TERCEIRO expose two fixed code values for callers.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.model.TabelaCodigoDescricao;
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
 *  Definição de espécie
 */
public class TabEspecie extends Tabela {

    private static String TBL_ESPECIE = "ESPECIE";

    private static String FLD_CODIGO  = "CODIESPE";
    private static String FLD_DESCRICAO  = "DESCRICAO";

    public static String SCRIPT_ESPECIE =
            "CREATE TABLE IF NOT EXISTS " + TBL_ESPECIE + " ( " +
                    FLD_CODIGO      + " INTEGER(5),  "  +
                    FLD_DESCRICAO  + " VARCHAR2(40) " +
            "); ";

    public static String SCRIPT_ESPECIE_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_ESPECIE + " ON " + TBL_ESPECIE + " (" +
                    FLD_CODIGO + " ASC)";

    /* IDENTIFICA OS PROCESSOS COM CONTROLE DE ESPECIE OU PROCESSO COM CONTROLE DE EQUIPAMENTO TERCEIRO */
    public static final int C_EQUI_TERCEIRO = 5;
    public static final int C_IMPL_TERCEIRO = 6;

    //Construtor da classe de acesso à tabela
    public TabEspecie(){

        // The column order here is the order of the code/description pair in each insert array
        // below.
        super(new DBSqlDDL_PN(), TBL_ESPECIE, new String[]{FLD_CODIGO, FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context context, String bufferJson) throws Exception {

        try {

            conexao.startTransaction();
            // The table is cleared before parsing, so a null, empty or '#'-led buffer commits an
            // empty table.
            sql.delete(TBL_ESPECIE,null, null);

            if ((bufferJson == null) || bufferJson.isEmpty() || (bufferJson.charAt(0) == '#')) {
                conexao.commitTransaction();
                return;
            }

            //Construção
            GsonBuilder builder = new GsonBuilder ();
            builder.setPrettyPrinting ();

            Gson gson = builder.create ();
            Type collectionType = new TypeToken<ArrayList<TabelaCodigoDescricao>>() {}.getType();

            //Preenche
            List<TabelaCodigoDescricao> objeto =  gson.fromJson (bufferJson, collectionType);

            //Itera inserindo na tabela
            if (objeto != null && !objeto.isEmpty()) {

                // Null entries in the array, as in [null, {...}], are skipped rather than
                // inserted.
                for (TabelaCodigoDescricao parm : objeto) {
                    //Insere
                    if (parm != null) {

                        String[] content = new String[]
                        {
                            parm.getCodigo()
                           ,parm.getDescricao()
                        };

                        long result = sql.insert(TBL_ESPECIE, getContent(content));
                        // A -1 insert throws before commitTransaction, and the catch then rewraps
                        // it with G_E027 and the table name.
                        if (result == -1)
                            throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_ESPECIE + "]");
                    }
                }
            }

            conexao.commitTransaction();

        }
        catch (Exception e) {
            throw new Exception (context.getString(R.string.G_E027) + "( " +
                                 TBL_ESPECIE + " )" +
                                 ((e.getMessage() != null) ? " - " + e.getMessage() : "Desconhecido"));
        }
        finally {
            // Always ends the transaction, whether the method committed, returned early or threw.
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context context, String[] dados) throws Exception {

        // Checks existence through the base helper using CODIESPE alone, passing
        // R.string.PN_ESPECIE as the label; dados supplies the code value.
        return super.consistencia(context, new String[]{FLD_CODIGO}, dados, R.string.PN_ESPECIE);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int campo, int referencia, int ordenacao, ParametrosPesquisa parametros) throws Exception {

        // Filtering, matching and ordering are left to the shared code/description search, keyed
        // on CODIESPE and DESCRICAO.
        return super.pesquisaCodigoDescricao( FLD_CODIGO, FLD_DESCRICAO, campo, referencia, ordenacao, parametros);
    }

    public String getDescricao (String codigo) {

        return super.getDescricao (TBL_ESPECIE, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parm) {

        // The code to describe travels in the R.integer.CAMPO entry; when that entry is absent the
        // method returns an empty string instead of querying.
        String campo = parm.getInfo(R.integer.CAMPO);

        if (campo != null)
            return getDescricao (campo);

        return "";
    }
}
