package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.ModeloPreventiva;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds combinations of CODIESPE, CODITIMA and CODIMODE codes. Each update replaces the table's
 * whole content from a JSON list, and the search and description methods are not supported.
 */
public class TabModeloPreventiva extends Tabela {

  private static String TBL_MODELO_PREVENTIVA = "MODELO_PREVENTIVA";

  /** Lista de Campos */
  private static String FLD_CODIMODE = "CODIMODE";
  private static String FLD_CODIESPE = "CODIESPE";
  private static String FLD_CODITIMA = "CODITIMA";

  /** Lista de Scripts */
  public static String SCRIPT_MODELO_PREVENTIVA =
      "CREATE TABLE IF NOT EXISTS " + TBL_MODELO_PREVENTIVA + "( " +
          FLD_CODIESPE + " INTEGER(5), " +
          FLD_CODITIMA + " INTEGER(5), " +
          FLD_CODIMODE + " INTEGER(5)  ); ";

  public static String SCRIPT_MODELO_PREVENTIVA_INDEX =
      "CREATE INDEX IF NOT EXISTS IDX_" + TBL_MODELO_PREVENTIVA + " ON " + TBL_MODELO_PREVENTIVA + " (" + FLD_CODIESPE + " ASC, " +
          FLD_CODIESPE + " ASC, " + FLD_CODIESPE + " ASC) ";

  public TabModeloPreventiva() {
    // The order of this column array is the order in which atualizaTabela fills each row's values.
    super(new DBSqlDDL_PN(), TBL_MODELO_PREVENTIVA, new String[]{FLD_CODIESPE, FLD_CODITIMA, FLD_CODIMODE});
  }

  /**
   * Deserializa e atualiza a tabela {@link #tabela} com o JSON de entrada. Caso ocorra algum erro, deverá efetuar o rollback. Para
   * correto funcionamento, a tabela deverá ser limpa
   *
   * @param json Pacote de atualização através de JSON
   */
  @Override
  public void atualizaTabela(Context context, String json) throws Exception {
    try {
      // The delete and all inserts share one transaction. If an exception escapes before the
      // commit, the transaction is ended without one.
      conexao.startTransaction();

      // Remove os registros existentes
      sql.delete(TBL_MODELO_PREVENTIVA, null, null);

      // Conteúdo iniciado por '#' não é processado
      if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
        List<ModeloPreventiva> objs = new GsonBuilder().setPrettyPrinting().create()
            .fromJson(json, new TypeToken<ArrayList<ModeloPreventiva>>() {
            }.getType());

        if (objs != null && !objs.isEmpty()) {
          // Grava os dados recebidos
          for (ModeloPreventiva m : objs) {
            // Null entries in the JSON array are skipped rather than inserted.
            if (m != null) {
              String[] dado;

              // Indices follow the constructor's column order: CODIESPE, CODITIMA, CODIMODE.
              dado = new String[3];
              dado[0] = m.getCoditilo();
              dado[1] = m.getCoditima();
              dado[2] = m.getCodimode();

              // A failed insert aborts the whole update before the commit.
              if (sql.insert(TBL_MODELO_PREVENTIVA, getContent(dado)) == -1) {
                throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_MODELO_PREVENTIVA + "]");
              }
            }
          }
        }

        // Commit dos dados
        conexao.commitTransaction();
      } else {
        conexao.commitTransaction();
      }
    } catch (Exception e) {
      // Any failure, including the insert error above, is rethrown carrying only its message and
      // the table name.
      throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_MODELO_PREVENTIVA + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
    } finally {
      conexao.endTransaction();
    }
  }

  /**
   * Efetua a consistência dos dados
   *
   * @param values Dados a serem consistidos
   * @return <code>true</code> caso seja uma informação válida
   * @throws Exception Erros de consistencia
   */
  @Override
  public boolean consistencia(Context c, String[] values) throws Exception {
    // Returns true or throws; it never returns false. The values must be in the order CODIESPE,
    // CODIMODE, CODITIMA, which differs from the column order used when writing.
    Cursor cursor = null;
    String where;

    if (values == null) {
      throw new Exception(c.getString(R.string.G_E004) + ", " + c.getString(R.string.G_C016));
    }

    try {
      where = FLD_CODIESPE + " = ? AND " + FLD_CODIMODE + " = ? AND " + FLD_CODITIMA + " = ? ";

      // Pesquisa no banco de dados
      cursor = sql.query(TBL_MODELO_PREVENTIVA, null, where, values, null, null, null);

      if (cursor.getCount() <= 0) {
        throw new Exception(c.getString(R.string.CONSISTE_EQUIPAMENTO_PREVENTIVA));
      }
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }

    return true;
  }

  @Override
  public String getDescricao(ParametrosPesquisa restricoes) {
    // Always null; this table offers no description lookup.
    return null;
  }

  @Override
  public List<HashMap<String, String>> pesquisa(int tipoLista, int operacao, int ordenacao, ParametrosPesquisa restricoes) {
    return null;
  }
}
