/*
 * Describes the work-front table as a code and description pair with its creation and index
 * scripts, and delegates loading, validation, search and description lookup to generic helpers
 * inherited from Tabela. The name fields are private, so other classes use the public scripts and
 * these methods rather than the raw names.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabFrente extends Tabela
{
    private static String TBL_FRENTE      = "FRENTE";

    private static String FLD_CODIGO      = "CODIFREN";
    private static String FLD_DESCRICAO   = "DESCRICAO";

    public static String SCRIPT_FRENTE    = "CREATE TABLE IF NOT EXISTS "+ TBL_FRENTE
                                          + " ( "+ FLD_CODIGO +" INTEGER(5), "
                                          + FLD_DESCRICAO +" VARCHAR2(40));";

    public static String SCRIPT_FRENTE_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"
                                             + TBL_FRENTE
                                             +" ON "+ TBL_FRENTE
                                             + " ("+ FLD_CODIGO +" ASC)";

    public TabFrente()
    {
        super(new DBSqlDDL_PN(), TBL_FRENTE, new String[]{FLD_CODIGO, FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context act, String json) throws Exception {
        // Loading goes through the shared code-and-description helper, which receives this table's
        // name alongside the raw JSON.
        super.atualizaTabelaCodigoDescricao(act, TBL_FRENTE, json);
    }

    @Override
    public boolean consistencia(Context act, String[] Valores) throws Exception {
        // Existence is checked on the code column only, and PN_FRENTE is passed as the resource
        // naming this entity for that check.
        return super.consistencia(act, new String[]{ FLD_CODIGO}, Valores, R.string.PN_FRENTE);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int limite, int offset, int ordem, ParametrosPesquisa pesquisa) throws Exception {
        return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, limite, offset, ordem, pesquisa);
    }

    public String getDescricao(String codigo)
    {
        return super.getDescricao(TBL_FRENTE,
                                  new String[] { FLD_CODIGO },
                                  FLD_DESCRICAO,
                                  new String[] { codigo });
    }

    @Override
    public String getDescricao(ParametrosPesquisa pesquisa) {
        String retorno = "";
        // A missing CAMPO entry leaves the empty default, so no lookup runs with a null code.
        String codigo = pesquisa.getInfo(R.integer.CAMPO);
        if(codigo != null) {
            retorno = getDescricao(codigo);
        }

        return retorno;
    }
}
