/*
 * Describes the TIPOLOCAL table of location-type codes and descriptions for the shared Tabela base
 * class. The table and column names are public here, so other classes can read them. Static
 * scripts create the table, with a code declared INTEGER(4), and an index on that code. Reload,
 * validation, lookup and search all go through superclass helpers.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabTipoLocal  extends Tabela {

    /**
     * These names are public and static but not final, so any class that can see them can reassign
     * them.
     */
    public static String TBL_TIPO_LOCAL     = "TIPOLOCAL";
    public static String FLD_CODIGO = "CODITILO";
    public static String FLD_DESCRICAO   = "DESCRICAO";

    /**
     * IF NOT EXISTS lets the script run repeatedly without failing.
     */
    public static String SCRIPT_TIPO_LOCAL = "CREATE TABLE IF NOT EXISTS "+TBL_TIPO_LOCAL+" ( "+
                                                    FLD_CODIGO+" INTEGER(4),  "+
                                                    FLD_DESCRICAO+" VARCHAR2(40) ); ";

    /**
     * A non-unique index, so repeated CODITILO values are stored as separate rows.
     */
    public static String SCRIPT_TIPO_LOCAL_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+TBL_TIPO_LOCAL+" ON "+TBL_TIPO_LOCAL+" ("+FLD_CODIGO +" ASC) ";



    public TabTipoLocal(){
        super( new DBSqlDDL_PN(), TBL_TIPO_LOCAL, new String[]{FLD_CODIGO, FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context context, String conteudo) throws Exception{
        // The superclass JSON helper for code/description tables performs the reload.
        super.atualizaTabelaCodigoDescricaoJson(context, conteudo);
    }

    @Override
    public boolean consistencia(Context context, String[] valor) throws Exception {
        // Validation keys on CODITILO alone and uses the PN_TIPO_LOCAL label resource.
        return super.consistencia(context, new String[]{FLD_CODIGO}, valor, R.string.PN_TIPO_LOCAL);
    }

    public String getDescricao(String codigo)
    {
        return super.getDescricao(TBL_TIPO_LOCAL, new String[]{FLD_CODIGO},FLD_DESCRICAO, new String[]{codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa param) {
        // Returns an empty string when the parameters hold no CAMPO entry.
        String codigo =param.getInfo(R.integer.CAMPO);
        if (codigo!=null)
            return getDescricao(codigo);
        return "";
    }

    @Override
    public List<HashMap<String,String>> pesquisa(int codigo_nome, int ordenacao, int limit_item, ParametrosPesquisa param) throws Exception {
        // Calls the superclass search with CODITILO and DESCRICAO, passing the mode, ordering,
        // limit and parameters through unchanged.
        return super.pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, codigo_nome, ordenacao, limit_item, param);
    }

}
