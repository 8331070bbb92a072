/*
 * Declares the measure table, made of a code and a description, and hands import, validation,
 * search and description lookup to the generic code/description helpers of Tabela.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

public class TabMedida extends Tabela
{
  // TABELA
  public static String TBL_MEDIDA = "MEDIDA";

  // CAMPOS
  public static String FLD_CODIGO = "CODIMEDI";
  public static String FLD_DESCRICAO = "DESCRICAO";

  // SCRIPT
  public static String SCRIPT_MEDIDA = "CREATE TABLE IF NOT EXISTS " + TBL_MEDIDA + " (    "
      + FLD_CODIGO + " INTEGER(5), " + FLD_DESCRICAO + " VARCHAR2(40))";

  // INDEX
  public static String SCRIPT_MEDIDA_INDEX =
      "CREATE INDEX IF NOT EXISTS IDX_" + TBL_MEDIDA + " ON " + TBL_MEDIDA + " (" + FLD_CODIGO
          + " ASC)";

  public TabMedida()
  {
    super(new DBSqlDDL_PN(), TBL_MEDIDA, new String[] { FLD_CODIGO, FLD_DESCRICAO });
  }

  @Override
  public void atualizaTabela(Context context, String d) throws Exception
  {
    // The import goes through the parent's shared code/description JSON loader; no table-specific
    // parsing happens here.
    super.atualizaTabelaCodigoDescricaoJson(context, d);
  }

  @Override
  public boolean consistencia(Context context, String[] valores) throws Exception
  {
    // Validation checks only the code column and reports errors under the PN_MEDIDA label.
    return super.consistencia(context, new String[] { FLD_CODIGO }, valores, R.string.PN_MEDIDA);
  }

  @Override
  public List<HashMap<String, String>> pesquisa(int por, int tipo, int ordem,
      ParametrosPesquisa parametros) throws Exception
  {
    // Search is delegated with FLD_CODIGO as the key and FLD_DESCRICAO as the text.
    return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, por, tipo, ordem, parametros);
  }

  public String getDescricao(String medida)
  {
    return super.getDescricao(TBL_MEDIDA, new String[] { FLD_CODIGO }, FLD_DESCRICAO,
        new String[] { medida });
  }

  @Override
  public String getDescricao(ParametrosPesquisa parametros)
  {
    // A missing CAMPO value yields an empty string instead of a database lookup.
    String info = parametros.getInfo(R.integer.CAMPO);

    return (info != null ? getDescricao(info) : "");
  }
}
