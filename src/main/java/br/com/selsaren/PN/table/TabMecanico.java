/*
 * Defines the mechanic table and the operations on it: a full reload from JSON, validation,
 * code/name search, and single-row lookups by mechanic number. atualizaTabela deletes every row
 * and inserts the parsed records inside one transaction on the inherited connection. The lookups
 * getSecao, getTurno, isFuncMecanico and consisteSenha each filter on NUMEEQUI's counterpart here,
 * FLD_NUMEMECA, through the inherited sql helper. Each lookup closes its cursor in a finally
 * block.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Mecanico;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabMecanico extends Tabela
{
  // TABELA
  public static String TBL_MECANICO = "MECANICO";

  // CAMPOS
  public static String FLD_NUMEMECA = "NUMEMECA";
  /**
   * Holds the column named CODIEMPR. atualizaTabela fills it from getCodiempr(), and getTurno
   * reads it back.
   */
  public static String FLD_CODITURNO = "CODIEMPR";
  public static String FLD_CODISEOF = "CODISEOF";
  public static String FLD_SENHA = "SENHA";
  public static String FLD_NOME = "NOME";

  // SCRIPT
  public static String SCRIPT_MECANICO =
      "CREATE TABLE IF NOT EXISTS " + TBL_MECANICO + " ( " + FLD_NUMEMECA + " INTEGER(10),  "
          + FLD_CODITURNO + " INTEGER(5),   " + FLD_CODISEOF + " INTEGER(5),   " + FLD_SENHA
          + " VARCHAR2(40), " + FLD_NOME + " VARCHAR2(40));";

  // INDEX
  public static String SCRIPT_MECANICO_INDEX =
      "CREATE INDEX IF NOT EXISTS IDX_" + TBL_MECANICO + " ON " + TBL_MECANICO + " ( " + FLD_NUMEMECA
          + " ASC)";

  /**
   * The column list order matches the order of the values that atualizaTabela builds for each
   * insert, so the two must change together.
   */
  public TabMecanico()
  {
    super(new DBSqlDDL_PN(), TBL_MECANICO, new String[] { FLD_NUMEMECA, FLD_CODITURNO, FLD_CODISEOF,
        FLD_SENHA, FLD_NOME });
  }

  @Override
  public void atualizaTabela(Context context, String d) throws Exception
  {
    try
    {
      // The delete and all inserts share one transaction. endTransaction in finally closes it
      // whether the commit was reached or an exception left the try block early.
      conexao.startTransaction();

    	/* Apagando informacoes da tabela */
      sql.delete(TBL_MECANICO, null, null); 

      // Null data, empty data, or data whose first character is '#' leaves the table empty: the
      // delete above is committed and nothing is inserted.
      if ((d == null) || (d.isEmpty()) || (d.charAt(0) == '#'))
      {
        conexao.commitTransaction();
        return;
      }

      // Carregando o JSON para o Java
      Gson gson = new GsonBuilder().setPrettyPrinting().create();
      Type tipoColecao = new TypeToken<ArrayList<Mecanico>>()
      {
      }.getType();

      // Malformed JSON makes Gson throw, and the catch below wraps that exception. A JSON null or
      // [] yields no rows.
      List<Mecanico> mecs = gson.fromJson(d, tipoColecao);
      if ((mecs != null) && (!mecs.isEmpty()))
        for (Mecanico mec : mecs)
        {
          // Null array elements, as in [null, {...}], are skipped rather than inserted.
          if (mec == null)
            continue;

          String[] campos = new String[] { mec.getNumemeca(), mec.getCodiempr(), mec.getCodiseof(),
              mec.getSenha(), mec.getNome() };

          // Criando os registros
          if (sql.insert(TBL_MECANICO, getContent(campos)) == -1)
            throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_MECANICO + "]");
        }

      conexao.commitTransaction();
    }
    catch (Exception e)
    {
      // Every failure, including the G_E015 insert error, is rethrown with G_E027 and the table
      // name in front. An exception without a message gets "Desconhecido" appended with no
      // separator.
      throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_MECANICO + " )"
          + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
    }
    finally
    {
      conexao.endTransaction();
    } 
  } 

  @Override
  public boolean consistencia(Context context, String[] valores) throws Exception
  {
    // Validation is keyed only on the mechanic number.
    return super.consistencia(context, new String[] { FLD_NUMEMECA }, valores,
        R.string.PN_MECANICO);
  }

  @Override
  public List<HashMap<String, String>> pesquisa(int por, int tipo, int ordem,
      ParametrosPesquisa parametros) throws Exception
  {
    return pesquisaCodigoDescricao(FLD_NUMEMECA, FLD_NOME, por, tipo, ordem, parametros);
  }

  /**
   * Returns the CODISEOF text of the first row matching the number, ordered by that number. It
   * returns "0" when the argument is null or no row matches.
   */
  public String getSecao(String mecanico)
  {
    if (mecanico == null)
      return "0";

    Cursor c = null;
    try
    {
      // Query
      c = sql.query(TBL_MECANICO, null, FLD_NUMEMECA + " = ?", new String[] { mecanico }, null,
          null, FLD_NUMEMECA);

      if (!c.moveToFirst())
        return "0";

      return c.getString(c.getColumnIndexOrThrow(FLD_CODISEOF));
    }
    finally
    {
      if (c != null && !c.isClosed())
        c.close();
    }
  }

  /**
   * Same lookup as getSecao, but it reads the FLD_CODITURNO column. It returns "0" on null or on
   * no match.
   */
  public String getTurno(String mecanico)
  {
    if (mecanico == null)
      return "0";

    Cursor c = null;
    try
    {
      // Query
      c = sql.query(TBL_MECANICO, null, FLD_NUMEMECA + " = ?", new String[] { mecanico }, null,
          null, FLD_NUMEMECA);

      if (!c.moveToFirst())
        return "0";

      return c.getString(c.getColumnIndexOrThrow(FLD_CODITURNO));
    }
    finally
    {
      if (c != null && !c.isClosed())
        c.close();
    }
  }

  /**
   * True when at least one row carries this number, and false for a null argument.
   */
  public boolean isFuncMecanico(String mecanico)
  {
    if (mecanico == null)
      return false;

    Cursor c = null;
    try
    {
      // Query
      c = sql.query(TBL_MECANICO, null, FLD_NUMEMECA + " = ?", new String[] { mecanico }, null,
          null, FLD_NUMEMECA);

      return c.moveToFirst();
    }
    finally
    {
      if (c != null && !c.isClosed())
        c.close();
    }
  }

  /**
   * Returns normally only when a row matches both the number and the password. Otherwise it throws
   * with the CONSISTE_SENHA text.
   */
  public void consisteSenha(Context context, String mecanico, String senha) throws Exception
  {
    Cursor c = null;
    try
    {
      // Query
      c = sql.query(TBL_MECANICO, null, FLD_NUMEMECA + " = ? AND " + FLD_SENHA + " = ?", new String[] { mecanico, senha }, null,
          null, null);

      if (!c.moveToFirst())
    	  throw new Exception(context.getString(R.string.CONSISTE_SENHA));
    }
    finally
    {
      if (c != null && !c.isClosed())
        c.close();
    }
  }

  public String getDescricao(String mecanico)
  {
    return super.getDescricao(TBL_MECANICO, new String[] { FLD_NUMEMECA }, FLD_NOME,
        new String[] { mecanico });
  }

  @Override
  public String getDescricao(ParametrosPesquisa parametros)
  {
    // The value under R.integer.CAMPO is treated as a mechanic number. With no value, the
    // description is an empty string.
    String info = parametros.getInfo(R.integer.CAMPO);

    return (info != null ? getDescricao(info) : "");
  }
}
