/*
 * Keeps the employee table as code and description pairs, filled from a JSON array and queried
 * through the shared helpers of Tabela. atualizaTabela empties the table and inserts every parsed
 * employee within one transaction. Validation, search and description lookup all key on the
 * CODIFUNC column.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Funcionario;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabFuncionario extends Tabela
{
    private static String TBL_FUNCIONARIO       = "FUNCIONARIO";

    private static String FLD_CODIGO            = "CODIFUNC";
    private static String FLD_DESCRICAO         = "DESCRICAO";

    public static String SCRIPT_FUNCIONARIO     = "CREATE TABLE IF NOT EXISTS "+ TBL_FUNCIONARIO
                                                + " ( "+ FLD_CODIGO +" INTEGER(10), "
                                                + FLD_DESCRICAO+ " VARCHAR2(40) ); ";

    public static String SCRIPT_FUNCIONARIO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+ TBL_FUNCIONARIO
                                                  + " ON "+ TBL_FUNCIONARIO
                                                  + " ("+ FLD_CODIGO +" ASC)";

    public TabFuncionario() {
        super(new DBSqlDDL_PN(), TBL_FUNCIONARIO, new String[]{FLD_CODIGO, FLD_DESCRICAO});
    }

    @Override
    public void atualizaTabela(Context act, String json) throws Exception
    {
        try
        {
            conexao.startTransaction();
            // The delete happens first, so a null, empty or '#'-prefixed payload commits an empty
            // table rather than keeping the old rows.
            sql.delete(TBL_FUNCIONARIO, null, null);

            if (json == null || json.isEmpty() || json.charAt(0) == '#') {
                conexao.commitTransaction();
                return;
            }

            String[] linha;
            // Gson parses a JSON array into Funcionario objects; null array elements are skipped
            // in the loop below.
            List<Funcionario> listf = new GsonBuilder()
                    .setPrettyPrinting()
                    .create()
                    .fromJson(json, new TypeToken<ArrayList<Funcionario>>() {
                    }.getType());

            if (listf != null && !listf.isEmpty()) {
                for (Funcionario f : listf) {
                    if (f != null) {
                        // Values follow the constructor's column order, so the getNumemeca value
                        // is stored as CODIFUNC and the description as DESCRICAO.
                        linha = new String[]{
                                f.getNumemeca(),
                                f.getDescricao()
                        };
                        // On a failed insert the exception jumps past commitTransaction to the
                        // catch block. endTransaction in finally runs on every path, including the
                        // early return above.
                        if (sql.insert(TBL_FUNCIONARIO, getContent(linha)) == -1) {
                            throw new Exception(act.getString(R.string.G_E015) + " [" + TBL_FUNCIONARIO + "]");
                        }
                    }
                }
            }

            conexao.commitTransaction();
        }
        catch (Exception e)
        {
            // The original message is kept after ' - '; a cause with no message gets
            // 'Desconhecido' appended with no separator.
            throw new Exception(act.getString(R.string.G_E027) + "( " + TBL_FUNCIONARIO + " )" + ((e.getMessage() != null) ? " - " + e.getMessage() : "Desconhecido"));
        }
        finally
        {
            conexao.endTransaction();
        }
    }

    @Override
    public boolean consistencia(Context act, String[] Valores) throws Exception {
        // Valores is expected to carry only the employee code, matched against CODIFUNC.
        return super.consistencia(act, new String[]{ FLD_CODIGO}, Valores, R.string.PN_FUNCIONARIO);
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int limite, int offset, int ordem, ParametrosPesquisa pesquisa) throws Exception {
        return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, limite, offset, ordem, pesquisa);
    }

    public String getDescricao(String codigo)
    {
        String ret= super.getDescricao(TBL_FUNCIONARIO,
                                       new String[]{FLD_CODIGO},
                                        FLD_DESCRICAO,
                                       new String[]{codigo});
        return ret;
    }

    @Override
    public String getDescricao(ParametrosPesquisa pesquisa) {
        String retorno = "";
        // Without a CAMPO entry the method returns the empty string instead of querying with a
        // null code.
        String codigo = pesquisa.getInfo(R.integer.CAMPO);
        if(codigo != null) {
            retorno = getDescricao(codigo);
        }

        return retorno;
    }
}
