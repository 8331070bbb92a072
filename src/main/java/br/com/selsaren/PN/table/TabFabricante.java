/*
 * Describes the manufacturer table as a code and description pair, supplies its creation and index
 * scripts, and routes loading, validation, search and description lookup to the shared
 * code-and-description helpers of Tabela. The DDL strings are built once from the static name
 * fields when the class initializes. They and the constructor's column list must therefore stay in
 * step with those names.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabFabricante extends Tabela
{
    public static String TBL_FABRICANTE   = "FABRICANTE";

    public static String FLD_CODIGO       = "CODIFABR";
    public static String FLD_DESCRICAO    = "DESCRICAO";

    public static String SCRIPT_FABRICANTE = "CREATE TABLE IF NOT EXISTS "+ TBL_FABRICANTE + " (    "
                                           + FLD_CODIGO      +" INTEGER(5), "
                                           + FLD_DESCRICAO   +" VARCHAR2(40))";

    public static String	SCRIPT_FABRICANTE_INDEX
                                    = "CREATE INDEX IF NOT EXISTS IDX_"+ TBL_FABRICANTE
                                    + " ON "+ TBL_FABRICANTE
                                    + " ("+ FLD_CODIGO +" ASC)";

    public TabFabricante()
    {
        super(new DBSqlDDL_PN(), TBL_FABRICANTE, new String[]{ FLD_CODIGO, FLD_DESCRICAO });
    }

    @Override
    public void atualizaTabela(Context act, String json)  throws Exception {
        super.atualizaTabelaCodigoDescricaoJson(act, json);
    }

    @Override
    public boolean consistencia(Context act, String[] Valores) throws Exception {
        // Only the code column is checked, so Valores is expected to hold just the manufacturer
        // code. R.string.PN_FABRICANTE is passed as the resource naming this entity.
        return super.consistencia(act, new String[]{ FLD_CODIGO }, Valores, R.string.PN_FABRICANTE);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int limite, int offset, int ordem, ParametrosPesquisa pesquisa) throws Exception {
        return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, limite, offset, ordem, pesquisa);
    }

    public String getDescricao(String codigo)
    {
        String ret = super.getDescricao(TBL_FABRICANTE,
                new String[]{FLD_CODIGO},
                FLD_DESCRICAO,
                new String[]{codigo});
        return ret;
    }

    @Override
    public String getDescricao(ParametrosPesquisa pesquisa) {
        // Starts empty, so a search without a CAMPO entry yields an empty description rather than
        // a lookup with a null code.
        String retorno = "";
        String codigo = pesquisa.getInfo(R.integer.CAMPO);
        if(codigo != null) {
            retorno = getDescricao(codigo);
        }

        return retorno;
    }
}
