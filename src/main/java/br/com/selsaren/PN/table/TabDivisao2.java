/*
 * Keeps the local DIVISAO2 table of code and description pairs, with the code stored as
 * VARCHAR2(5) instead of an integer. Loading goes through the base
 * atualizaTabelaCodigoDescricaoJson. consistencia, pesquisa and both getDescricao overloads pass
 * the CODIDIV2 and DESCRICAO columns to Tabela helpers. The table and column names are public
 * constants, unlike in the sibling tables COMPRADOR and DESENHO.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabDivisao2 extends Tabela {
    public static String TBL_DIVISAO2 = "DIVISAO2";
    public static String FLD_CODIGO    = "CODIDIV2";
    public static String FLD_DESCRICAO = "DESCRICAO";

    /**
     * CODIDIV2 is declared as a five character text column, not INTEGER(5) as in the other code
     * tables here.
     */
    public static String SCRIPT_DIVISAO2 = "CREATE TABLE IF NOT EXISTS " + TBL_DIVISAO2 +
            " ( " +
            FLD_CODIGO         + " VARCHAR2(5), "  +
            FLD_DESCRICAO      + " VARCHAR2(40) " +
            "); ";

    /**
     * Ascending index on CODIDIV2, the column getDescricao filters on and consistencia passes as
     * key.
     */
    public static String SCRIPT_DIVISAO2_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_DIVISAO2 +
            " ON " + TBL_DIVISAO2 +
            " (" +
            FLD_CODIGO + " ASC" +
            ") ";
    //*************************************************************************************************************
    public TabDivisao2() {
        // Two columns, code then description, are handed to the base class, which atualizaTabela
        // relies on since it parses nothing itself.
        super(new DBSqlDDL_PN(), TBL_DIVISAO2
                , new String[]{ FLD_CODIGO
                , FLD_DESCRICAO
        }
        );
    }
    //*************************************************************************************************************
    @Override
    public void atualizaTabela(Context context,
                               String  response)
            throws Exception    {
        // Unlike the sibling tables, there is no delete, transaction or Gson parse here; the whole
        // load is left to the base class method.
        super.atualizaTabelaCodigoDescricaoJson(context,
                response);
    }

    @Override
    public boolean consistencia(
            Context  context, String[] campos)
            throws Exception {

        // Only CODIDIV2 is passed as key, with the PN_DIVISAO_2 string resource.
        return  super.consistencia(
                    context, new String[]{ FLD_CODIGO }, campos, R.string.PN_DIVISAO_2);
    }
    //******************************************************************************************************
    public String getDescricao(String codigo) {
        // Looks up DESCRICAO in DIVISAO2 for the row whose CODIDIV2 equals codigo.
        return super.getDescricao(TBL_DIVISAO2,
                new String[]{ FLD_CODIGO },  FLD_DESCRICAO,
                new String[]{ codigo }
        );
    }
    //******************************************************************************************************
    @Override
    public String   getDescricao(ParametrosPesquisa filtro) {
        // Reads the code from the CAMPO entry of the filter; a null there gives an empty string
        // without a lookup.
        String value = filtro.getInfo(R.integer.CAMPO);
        if (value != null) return getDescricao(value);
        else
            return "";
    }
    //******************************************************************************************************
    @Override
    public List<HashMap<String, String>> pesquisa(int     tipoTela, int codigoTela, int campo, ParametrosPesquisa filtro)
            throws Exception {
        // Search runs on CODIDIV2 and DESCRICAO through the shared base helper.
        return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipoTela, codigoTela, campo, filtro);
    }
    //******************************************************************************************************
}
