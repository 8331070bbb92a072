/*
 * Keeps CODILASTRO codes with their descriptions, each tied to a NUMEEQUI value. atualizaTabela
 * wipes and reloads the table from a JSON array in one transaction, writing through the inherited
 * tabela field. consistencia confirms that a NUMEEQUI/CODILASTRO pair exists. pesquisa lists the
 * codes for the equipment in ParametrosPesquisa, optionally narrowed by the typed CAMPO value.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.ModeloLastro;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabModeloLastro extends Tabela
{
  // TABELA
  public static String TBL_MODELO_LASTRO = "MODELO_LASTRO";

  // CAMPOS
  public static String FLD_CODILASTRO = "CODILASTRO";
  public static String FLD_DESCRICAO = "DESCRICAO";
  public static String FLD_NUMEEQUI = "NUMEEQUI";

  // SCRIPT
  public static String SCRIPT_MODELO_LASTRO =
      "CREATE TABLE IF NOT EXISTS " + TBL_MODELO_LASTRO + " ( " 
  		+ FLD_CODILASTRO + " VARCHAR2(5), "
      + FLD_DESCRICAO + " VARCHAR2(40), "
      + FLD_NUMEEQUI + " VARCHAR2(10)); ";

  // INDEX
  public static String SCRIPT_MODELO_LASTRO_INDEX =
      "CREATE INDEX IF NOT EXISTS IDX_" + TBL_MODELO_LASTRO
      + " ON " + TBL_MODELO_LASTRO
      + " (" + FLD_CODILASTRO + " ASC) ";

  private int codilastro = 0;

  public TabModeloLastro()
  {
    // The column order matches the value order built in atualizaTabela.
    super(new DBSqlDDL_PN(), TBL_MODELO_LASTRO, new String[] { 
    		FLD_CODILASTRO, FLD_DESCRICAO, FLD_NUMEEQUI });
  }

  public void setCodiLastro(int codilastro)
  {
    this.codilastro = codilastro;
  } 

  @Override
  public void atualizaTabela(Context context, String d) throws Exception
  {
    try
    {
      // The delete and the inserts share one transaction, which is closed in finally on both the
      // success and the failure path.
      conexao.startTransaction();

    	/* Apagando informacoes da tabela */
      sql.delete(tabela, null, null); 

      // Null data, empty data, or '#'-prefixed data commits only the delete, so the table ends up
      // empty.
      if ((d == null) || (d.isEmpty()) || (d.charAt(0) == '#'))
      {
        conexao.commitTransaction();
        return;
      }

      // Carregando o JSON para o Java
      Gson gson = new GsonBuilder().setPrettyPrinting().create();
      Type tipoColecao = new TypeToken<ArrayList<ModeloLastro>>()
      {
      }.getType();

      List<ModeloLastro> lastros = gson.fromJson(d, tipoColecao);
      if ((lastros != null) && (!lastros.isEmpty()))
        for (ModeloLastro lastro : lastros)
        {
          if (lastro == null)
            continue;

          // Values are taken in column order. The code and NUMEEQUI stay text, matching their
          // VARCHAR2 columns.
          String[] campos = new String[] { lastro.getCodiLastro(),
              lastro.getDescricao(),
              lastro.getNumeequi() };

          // Criando os registros
          if (sql.insert(tabela, getContent(campos)) == -1)
            throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
        }

      conexao.commitTransaction();
    }
    catch (Exception e)
    {
      // Every failure is rethrown with the G_E027 prefix and the table name, and the original
      // message is appended when one exists.
      throw new Exception(context.getString(R.string.G_E027) + "( " + tabela + " )"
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
    if (valores == null)
      throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));

    // Expects NUMEEQUI at index 0 and CODILASTRO at index 1. A shorter array throws an index
    // exception.
    String numeequi = valores[0];
    String codilastro = valores[1];

    // Fazendo a consulta no banco
    Cursor c = null;

    try
    {
      // Query
      c = sql.query(TBL_MODELO_LASTRO, null,
      		FLD_NUMEEQUI + " = ? AND " + FLD_CODILASTRO + " = ? ",
          new String[] { numeequi, codilastro }, null, null, null);

      // The method never returns false: a missing pair throws the CONSISTE_MODELO_LASTRO message
      // instead.
      if (c.getCount() > 0)
      	return true;
      
      throw new Exception(context.getString(R.string.CONSISTE_MODELO_LASTRO) 
      		+ ", " + context.getString(R.string.G_C016));       
     }
    finally
    {
      if (c != null && !c.isClosed())
        c.close();
    }
  }

  public String getDescricao(String codilastro)
  {
    return super.getDescricao(TBL_MODELO_LASTRO, new String[] { FLD_CODILASTRO },
        FLD_DESCRICAO, new String[] { codilastro });
  }

  @Override
  public String getDescricao(ParametrosPesquisa parametros)
  {
    String info = parametros.getInfo(R.integer.CAMPO);
    return (info != null ? getDescricao(info) : "");
  }
  
  @Override
  public List<HashMap<String, String>> pesquisa(int por, int tipo, int ordem,
      ParametrosPesquisa parametros) throws Exception
  {
  	// Without an EQUIPAMENTO value there is nothing to filter on, so the method returns null.
  	if ((parametros == null) 
  			|| (!parametros.get().containsKey(R.integer.EQUIPAMENTO)))
  		return null;
  	
  	String query = TBL_MODELO_LASTRO + " ML ";
  	String[] colunas = new String[] { "ML." + FLD_CODILASTRO, "ML." + FLD_DESCRICAO };
  	
  	StringBuilder select = new StringBuilder();
  	select.append("ML.").append(FLD_NUMEEQUI).append(" = ? ");
  	
  	// The array gets a second slot only when CAMPO is present, matching the one extra placeholder
  	// added below.
  	String[] selectionArgs = new String[parametros.get().containsKey(R.integer.CAMPO) ? 2 : 1];
  	selectionArgs[0] = parametros.get().get(R.integer.EQUIPAMENTO);
  	
  	if (parametros.get().containsKey(R.integer.CAMPO))
    {
      // por 2 or -1 means an exact code match. por 0 searches codes with LIKE, and any other value
      // searches descriptions.
      if ((por == 2) || (por == -1))
      {
        select.append(" AND ML.").append(FLD_CODILASTRO).append(" = ? ");
        selectionArgs[1] = parametros.get().get(R.integer.CAMPO);
      }
      else
      {
        select.append((por == 0) ? (" AND ML." + FLD_CODILASTRO) : (" AND ML." + FLD_DESCRICAO));
        select.append(" LIKE ? ");

        // tipo 0 builds a prefix pattern and any other value a contains pattern. For example,
        // CAMPO "10" gives "10%" or "%10%".
        selectionArgs[1] = ((tipo == 0 ? (parametros.get().get(R.integer.CAMPO) + "%")
            : ("%" + parametros.get().get(R.integer.CAMPO) + "%")));
      }
    }
  	
    // ordem 0 sorts by code, and any other value sorts by description.
    String orderby = (ordem == 0 ? ("ML." + FLD_CODILASTRO) : ("ML." + FLD_DESCRICAO));
    
    List<HashMap<String, String>> itens =
        configuraLista(sql.query(true, query, colunas, select.toString(),
        		selectionArgs, null, null, orderby));

    // If nothing matches, the query is rerun with no WHERE clause, so every row in the table is
    // listed, not only those of the equipment.
    if (itens.isEmpty())
    {
      selectionArgs = null;

      itens =
          configuraLista(sql.query(true, query, colunas, null,
          		selectionArgs, null, null, orderby));
    }

    return itens;
  }
  
}
