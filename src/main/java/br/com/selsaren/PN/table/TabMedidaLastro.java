/*
 * Stores rows keyed by CODIMOPN and CODIMEDI, each with a percentage and a weight. atualizaTabela
 * replaces all rows from a JSON array inside one transaction. consistencia, getDescricao and
 * getPeso each look up one row by the CODIMOPN/CODIMEDI/PERCENTUAL triple. pesquisa lists
 * percentage and weight pairs for the model and measure taken from ParametrosPesquisa. Every
 * lookup closes its cursor in finally.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.MedidaLastro;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabMedidaLastro extends Tabela
{
  // TABELA
  public static String TBL_MEDIDA_LASTRO = "MEDIDA_LASTRO";

  // CAMPOS
  public static String FLD_CODIMOPN = "CODIMOPN";
  public static String FLD_CODIMEDI = "CODIMEDI";
  public static String FLD_PERCENTUAL = "PERCENTUAL";
  public static String FLD_PESO = "PESO";

  // SCRIPT
  public static String SCRIPT_MEDIDA_LASTRO =
      "CREATE TABLE IF NOT EXISTS " + TBL_MEDIDA_LASTRO + " ( " + FLD_CODIMOPN + " INTEGER(5), "
          + FLD_CODIMEDI + " INTEGER(5), " + FLD_PERCENTUAL + " INTEGER(5), " + FLD_PESO
          + " INTEGER(9)); ";

  // INDEX
  public static String MEDIDA_LASTRO_INDEX = "IDX_" + TBL_MEDIDA_LASTRO;
  /**
   * A composite index on CODIMOPN then CODIMEDI, the pair that the filtered lookups in this class
   * start from.
   */
  public static String SCRIPT_MEDIDA_LASTRO_INDEX =
      "CREATE INDEX IF NOT EXISTS " + MEDIDA_LASTRO_INDEX + " ON " + TBL_MEDIDA_LASTRO + " ("
          + FLD_CODIMOPN + ", " + FLD_CODIMEDI + " ASC) ";

  private int codimedi = 0;

  public TabMedidaLastro()
  {
    // The column order matches the value order built in atualizaTabela, so the two must change
    // together.
    super(new DBSqlDDL_PN(), TBL_MEDIDA_LASTRO, new String[] { FLD_CODIMOPN, FLD_CODIMEDI,
        FLD_PERCENTUAL, FLD_PESO });
  }

  public void setCodiMedi(int codimedi)
  {
    this.codimedi = codimedi;
  } 

  @Override
  public void atualizaTabela(Context context, String d) throws Exception
  {
    try
    {
      // The delete and the inserts run in one transaction that endTransaction always closes in
      // finally.
      conexao.startTransaction();

    	/* Apagando informacoes da tabela */
      sql.delete(TBL_MEDIDA_LASTRO, null, null); 

      // Null data, empty data, or '#'-prefixed data commits the delete alone, which leaves the
      // table empty.
      if ((d == null) || (d.isEmpty()) || d.charAt(0) == '#')
      {
        conexao.commitTransaction();
        return;
      }

      // Carregando o JSON para o Java
      Gson gson = new GsonBuilder().setPrettyPrinting().create();
      Type tipoColecao = new TypeToken<ArrayList<MedidaLastro>>()
      {
      }.getType();

      // Malformed JSON throws inside the try and is wrapped by the catch below.
      List<MedidaLastro> lastros = gson.fromJson(d, tipoColecao);
      if ((lastros != null) && (!lastros.isEmpty()))
        for (MedidaLastro lastro : lastros)
        {
          if (lastro == null)
            continue;

          // Each getter value becomes text in column order. For example, codimopn 3, codimedi 12,
          // percentual 80 and peso 1500 insert "3", "12", "80" and "1500".
          String[] campos = new String[] { String.valueOf(lastro.getCodimopn()),
              String.valueOf(lastro.getCodimedi()), String.valueOf(lastro.getPercentual()),
              String.valueOf(lastro.getPeso()) };

          // Criando os registros
          if (sql.insert(TBL_MEDIDA_LASTRO, getContent(campos)) == -1)
            throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_MEDIDA_LASTRO + "]");
        }

      conexao.commitTransaction();
    }
    catch (Exception e)
    {
      // Insert errors (G_E015) and parse errors are both rethrown with the G_E027 prefix and the
      // table name.
      throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_MEDIDA_LASTRO + " )"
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
    // valores must hold at least three entries: CODIMOPN, CODIMEDI and the percentage, in that
    // order. A null array throws the G_E004/G_C016 message.
    if (valores == null)
      throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));

    String codimopn = valores[0];
    String codimedi = valores[1];
    String percentual = valores[2];

    // Fazendo a consulta no banco
    Cursor c = null;

    try
    {
      // Query
      c = sql.query(TBL_MEDIDA_LASTRO, new String[] { FLD_PERCENTUAL, FLD_PESO },
          FLD_CODIMOPN + " = ? AND " + FLD_CODIMEDI + " = ? AND " + FLD_PERCENTUAL + " = ? ",
          new String[] { codimopn, codimedi, percentual }, null, null, null);

      // A missing row throws an error naming the measure and the percentage, such as "[12 | 80]".
      // Otherwise the method returns true.
      if (!c.moveToFirst())
        throw new Exception(context.getString(R.string.PN_MEDIDA_LASTRO) + " [" + codimedi + " | "
            + percentual + "] " + context.getString(R.string.G_C019));
    }
    finally
    {
      if (c != null && !c.isClosed())
        c.close();
    }

    return true;
  }

  public String getDescricao(String codimopn, String codimedi)
  {
    return super.getDescricao(TBL_MEDIDA_LASTRO, new String[] { FLD_CODIMOPN, FLD_CODIMEDI },
        FLD_PERCENTUAL, new String[] { codimopn, codimedi });
  }

  @Override
  public String getDescricao(ParametrosPesquisa parametros)
  {
    // Returns "" rather than throwing when the table name or the parameters are missing, when no
    // row matches, or when the query fails.
    if ((tabela == null) || (parametros == null))
      return "";

    final String codimopn = parametros.getInfo(R.integer.MODELO_PNEU),
        codimedi = parametros.getInfo(R.integer.MEDICAO), percentual = parametros.getInfo(R.integer.CAMPO);

    Cursor c = null;
    try
    {
      // Fazendo a consulta no banco
      c = sql.query(TBL_MEDIDA_LASTRO, new String[] { FLD_PERCENTUAL, FLD_PESO },
          FLD_CODIMOPN + " = ? AND " + FLD_CODIMEDI + " = ? AND " + FLD_PERCENTUAL + " = ? ",
          new String[] { codimopn, codimedi, percentual }, null, null, null);

      if (c.getCount() == 0)
        return "";

      c.moveToFirst();

      // Example: PERCENTUAL 80 and PESO 1500 produce "Perc.80% || Peso Liq: 1500".
      return "Perc."
          + c.getString(c.getColumnIndexOrThrow(FLD_PERCENTUAL))
          + "% || Peso Liq: "
          + c.getString(c.getColumnIndexOrThrow(FLD_PESO));
    }
    catch (Exception e)
    {
      return "";
    }
    finally
    {
      if (c != null && !c.isClosed())
        c.close();
    }
  }

  // Pesquisando o peso da Medida de Lastro
  public double getPeso(Context context, String[] valores) throws Exception
  {
    // valores go straight in as the selection arguments, so they must be model, measure and
    // percentage in that order. A missing row gives 0 instead of an error.
    if (valores == null)
      throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));

    // Fazendo a consulta no banco
    Cursor c = null;
    try
    {
      // Query
      c = sql.query(TBL_MEDIDA_LASTRO, null, FLD_CODIMOPN + " = ? AND " + FLD_CODIMEDI
          + " = ? AND " + FLD_PERCENTUAL + " = ?", valores, null, null, null);

      return (c.moveToFirst() ? c.getDouble(c.getColumnIndexOrThrow(FLD_PESO)) : 0);
    }
    finally
    {
      if (c != null && !c.isClosed())
        c.close();
    }
  }

  @Override
  public List<HashMap<String, String>> pesquisa(int por, int tipo, int ordem,
      ParametrosPesquisa parametros) throws Exception
  {
    // Model and measure must both be present, or the method returns null. The por, tipo and ordem
    // arguments are not used, and results are always ordered by percentage.
    if ((parametros == null) || !(parametros.get().containsKey(R.integer.MEDICAO))
        || !(parametros.get().containsKey(R.integer.MODELO_PNEU)))
      return null;

    String query = TBL_MEDIDA_LASTRO + " ML ";
    String[] colunas = new String[] { "ML." + FLD_PERCENTUAL, "ML." + FLD_PESO };

    String selection = "ML." + FLD_CODIMOPN + " = ? AND " + "ML." + FLD_CODIMEDI + " = ? ";
    String[] selectionArgs = null;
    // With CAMPO set, the percentage must match exactly, and a third argument is added in line
    // with the third placeholder.
    if (parametros.get().containsKey(R.integer.CAMPO))
    {
      selection += "AND ML." + FLD_PERCENTUAL + " = ? ";
      selectionArgs = new String[] { parametros.get().get(R.integer.MODELO_PNEU),
          parametros.get().get(R.integer.MEDICAO), parametros.get().get(R.integer.CAMPO) };
    }
    else
      selectionArgs = new String[] { parametros.get().get(R.integer.MODELO_PNEU),
          parametros.get().get(R.integer.MEDICAO) };

    String orderby = "ML." + FLD_PERCENTUAL;

    List<HashMap<String, String>> itens =
        configuraLista(sql.query(true, query, colunas, selection, selectionArgs, null,
            null, orderby));

    // When the filtered query finds nothing, it is rerun with no filter at all. That lists the
    // percentage and weight of every row, whatever the model or measure.
    if (itens.isEmpty())
    {
      selection = null;
      selectionArgs = null;

      itens =
          configuraLista(sql.query(true, query, colunas, selection, selectionArgs, null,
              null, orderby));
    }

    return itens;
  }
}
