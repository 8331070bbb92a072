/*
 * Defines the OPERACAO code/description table, with its name, columns, and create and index DDL.
 * It hands sync, validation, description lookup and paged search to the generic Tabela helpers,
 * all keyed on CODIOPER.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabOperacao extends Tabela {

    public static String TBL_OPERACAO = "OPERACAO";
    public static String FLD_CODIGO = "CODIOPER";
    public static String FLD_DESCRICAO = "DESCRICAO";

    /**
     * IF NOT EXISTS lets the script run repeatedly; codes are up to 5 characters and descriptions
     * up to 40.
     */
    public static String SCRIPT_OPERACAO = "CREATE TABLE IF NOT EXISTS " + TBL_OPERACAO +
            " ( " +
            FLD_CODIGO + " VARCHAR2(5),  " +
            FLD_DESCRICAO + " VARCHAR2(40) " +
            "); ";

    /**
     * The index name is derived from the table name, giving IDX_OPERACAO, ascending on the code.
     */
    public static String SCRIPT_OPERACAO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TabOperacao.TBL_OPERACAO + " ON " +
            TabOperacao.TBL_OPERACAO + " (" + TabOperacao.FLD_CODIGO + " ASC) ";

    @SuppressWarnings("unchecked")
    public TabOperacao() {
        // The column order given to the base class is code first, then description.
        super(new DBSqlDDL_PN(), TabOperacao.TBL_OPERACAO, new String[]{
                TabOperacao.FLD_CODIGO,
                TabOperacao.FLD_DESCRICAO
        });
    }

    @Override
    public void atualizaTabela(Context context, String aJson) throws Exception {
        super.atualizaTabelaCodigoDescricaoJson(context, aJson);
    }

    @Override
    public boolean consistencia(Context context, String[] aDescricao) throws Exception {
        return super.consistencia (context,
                new String[]{TabOperacao.FLD_CODIGO},
                aDescricao,
                R.string.PN_OPERACAO);
    }

    public String getDescricao(String aCodigo) {
        return super.getDescricao(TabOperacao.TBL_OPERACAO,
                new String[]{TabOperacao.FLD_CODIGO},
                TabOperacao.FLD_DESCRICAO,
                new String[]{aCodigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametrosPesquisa) {
        // The code comes from the CAMPO entry of the search parameters; when it is absent the
        // result is "" rather than null.
        String lValor = parametrosPesquisa.getInfo(R.integer.CAMPO);
        if(lValor!=null)
            return getDescricao(lValor);
        return "";
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int action, int aPosIni, int aQtdLinhas, ParametrosPesquisa parametrosPesquisa) throws Exception {
        return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, action, aPosIni, aQtdLinhas, parametrosPesquisa);
    }


}
