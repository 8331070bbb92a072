/*
 * Keeps the MOTIVO_AGENTE table, which pairs entry-reason codes (CODIMOEN) with agent codes
 * (CODIAGCA), using the conexao and sql objects inherited from Tabela. atualizaTabela clears the
 * table and reloads it from a JSON array inside one transaction. consistencia checks that a given
 * pair exists. pesquisa joins with TabAgenteCausador's table to list the agents of one entry
 * reason, and getDescricao calls pesquisa in exact-code mode and reads the first row.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.MotivoAgente;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabMotivoAgente extends Tabela {

  public static String TBL_MOTIVO_AGENTE = "MOTIVO_AGENTE";

  /** Lista de Campos */
  public static String FLD_CODIMOEN = "CODIMOEN";
  public static String FLD_CODIAGCA = "CODIAGCA";

  /** Lista de Scripts */
  public static String SCRIPT_MOTIVO_AGENTE =
      "CREATE TABLE IF NOT EXISTS " + TBL_MOTIVO_AGENTE +
          " ( " + FLD_CODIAGCA + " INTEGER(5), " +
          FLD_CODIMOEN + " INTEGER(5));";

  public static String SCRIPT_MOTIVO_AGENTE_INDEX =
      "CREATE INDEX IF NOT EXISTS IDX_" + TBL_MOTIVO_AGENTE +
          " ON " + TBL_MOTIVO_AGENTE + " ( " + FLD_CODIMOEN + " ASC, " + FLD_CODIAGCA + " ASC) ";

  public TabMotivoAgente() {
    // The column order, CODIMOEN then CODIAGCA, is the same order in which atualizaTabela fills
    // dado before passing it to getContent.
    super(new DBSqlDDL_PN(), TBL_MOTIVO_AGENTE, new String[]{FLD_CODIMOEN, FLD_CODIAGCA});
  }

  /**
   * Deserializa e atualiza a tabela {@link #tabela} com o JSON de entrada.
   * Caso ocorra algum erro, deverá efetuar o rollback.
   * Para correto funcionamento, a tabela deverá ser limpa
   *
   * @param json Pacote de atualização através de JSON
   */
  @Override
  public void atualizaTabela(Context context, String json) throws Exception {
    try {
      // The delete and every insert share this transaction. Commit is reached only after all rows
      // are written, so a parse error or failed insert skips it.
      conexao.startTransaction();

      // Remove os registros existentes
      sql.delete(TBL_MOTIVO_AGENTE, null, null);

      // Conteúdo iniciado por '#' não é processado
      if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
        List<MotivoAgente> objs = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<MotivoAgente>>() {
        }.getType());

        // A JSON array that parses to null or to no elements leaves the table empty after the
        // delete above.
        if (objs != null && !objs.isEmpty()) {
          // Grava os dados recebidos
          for (MotivoAgente t : objs) {
            if (t != null) {
              String[] dado;

              dado = new String[2];
              dado[0] = t.getCodimoen();
              dado[1] = t.getCodiagca();

              // A -1 return from insert is treated as a failed row and aborts the whole reload.
              if (sql.insert(tabela, getContent(dado)) == -1) {
                throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
              }
            }
          }
        }
        // Commit dos dados
        conexao.commitTransaction();
      } else {
        // Input that is null, empty or starts with '#' still commits, so the table ends up
        // cleared.
        conexao.commitTransaction();
      }
    } catch (Exception e) {
      // When the caught exception has no message, "Desconhecido" is appended without a separator.
      throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_MOTIVO_AGENTE + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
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
    Cursor cursor = null;
    String wClause;

    if (values == null)
      throw new Exception(c.getString(R.string.G_E004) + ", " + c.getString(R.string.G_C016));

    try {
      // values must hold exactly two entries, in the order of the placeholders: the entry-reason
      // code, then the agent code.
      wClause = FLD_CODIMOEN + " = ? AND " + FLD_CODIAGCA + " = ?";

      // Pesquisa no banco de dados
      cursor = sql.query(TBL_MOTIVO_AGENTE, null, wClause, values, null, null, null);

      // moveToFirst returns false only when no row matched, which is reported with both codes.
      if (!cursor.moveToFirst())
        throw new Exception(c.getString(R.string.PN_MOTIVO_AGENTE) + " [" + values[0] + " | " + values[1] + "] " + c.getString(R.string.G_C019));

    } finally {
      if (cursor != null && !cursor.isClosed())
        cursor.close();
    }

    return true;
  }

  @Override
  public List<HashMap<String, String>> pesquisa(int tipoLista, int tipoPesquisa, int tipoOrdenacao, ParametrosPesquisa restricoes) {
    List<HashMap<String, String>> dados;

    // Without an entry reason there is nothing to filter by, so null is returned rather than an
    // empty list.
    if (restricoes == null || !restricoes.get().containsKey(R.integer.MOTIVO_ENTRADA)) {
      return null;
    }

    String table = TBL_MOTIVO_AGENTE + " M" + ", " + TabAgenteCausador.TBL_AGENTE_CAUSADOR + " A";
    String[] cols = {
        "M." + FLD_CODIAGCA,
        "A." + TabAgenteCausador.FLD_DESCRICAO};

    // The array has room for a second argument only when CAMPO is present, keeping it equal to the
    // number of placeholders.
    String[] wValues = new String[restricoes.get().containsKey(R.integer.CAMPO) ? 2 : 1];
    StringBuilder wClause = new StringBuilder();
    wClause.append(" M.").append(FLD_CODIAGCA).append(" = A.").append(TabAgenteCausador.FLD_CODIGO);
    wClause.append(" AND ");
    wClause.append(" M.").append(FLD_CODIMOEN).append(" = ? ");
    wValues[0] = (String) restricoes.get().get(R.integer.MOTIVO_ENTRADA);

    if (restricoes.get().containsKey(R.integer.CAMPO)) {
      // Tipos 2 e -1 pesquisam pelo código exato; os demais usam LIKE
      if (tipoLista != 2 && tipoLista != -1) {
        // tipoLista 0 filters on the agent code and any other value filters on the description.
        // tipoPesquisa 0 gives a prefix match and anything else a contains match. For example,
        // CAMPO "12" with tipoLista 0 and tipoPesquisa 0 gives M.CODIAGCA LIKE '12%'.
        wClause.append(" AND ").append((tipoLista == 0) ? ("M." + FLD_CODIAGCA) : ("A." + TabAgenteCausador.FLD_DESCRICAO)).append(" LIKE ? ");
        wValues[1] = (tipoPesquisa == 0) ? ((String) restricoes.get().get(R.integer.CAMPO) + "%") : "%"
            + (String) restricoes.get().get(R.integer.CAMPO)
            + "%";
      } else {
        wClause.append(" AND M.").append(FLD_CODIAGCA).append(" = ? ");
        wValues[1] = (String) restricoes.get().get(R.integer.CAMPO);
      }
    }

    // tipoOrdenacao 0 sorts by agent code; any other value sorts by description.
    String orderBy = (tipoOrdenacao == 0) ? (("M." + FLD_CODIAGCA)) : ("A." + TabAgenteCausador.FLD_DESCRICAO);

    // The first argument, true, requests DISTINCT rows, so repeated pairs in the table yield one
    // row each.
    Cursor cursor = sql.query(true, table, cols, wClause.toString(), wValues, null, null, orderBy);

    dados = configuraLista(cursor);

    return dados;
  }

  @Override
  public String getDescricao(ParametrosPesquisa restricoes) {
    String entrada;
    String campo;

    // Monta os dados de pesquisa
    entrada = restricoes.getInfo(R.integer.MOTIVO_ENTRADA);
    campo = restricoes.getInfo(R.integer.CAMPO);

    // Faz a pesquisa
    if (entrada == null || entrada.length() == 0 || campo == null || campo.length() == 0) {
      return "";
    }

    // tipoLista -1 takes the exact-code branch of pesquisa, so at most the rows for that one agent
    // code come back.
    List<HashMap<String, String>> it = this.pesquisa(-1, -1, 0, restricoes);

    if (it == null || it.size() == 0) {
      return "";
    }

    // Only the first row is used. The result is null if that row has no DESCRICAO key.
    return it.get(0).get("DESCRICAO");
  }
}
