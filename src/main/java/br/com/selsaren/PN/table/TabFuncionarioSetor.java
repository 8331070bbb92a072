/*
 * Records which sector each employee belongs to and checks employee-sector pairs. atualizaTabela
 * rebuilds the table from a JSON array in one transaction, and consistencia requires the exact
 * pair to exist. Three wrappers reuse that check but replace its message with text from their own
 * string resource. getSetor reads an employee's sector, while the generic search and description
 * methods return null.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.FuncionarioSetor;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabFuncionarioSetor extends Tabela
{
    /**
     * These fields are package-private rather than private, so other classes in this package can
     * reference the table and column names.
     */
    static String TBL_FUNCIONARIO_SETOR     = "FUNCIONARIO_SETOR";

    static String FLD_CODIFUNC              = "CODIFUNC";
    static String FLD_CODISETO              = "CODISETO";

    public static String SCRIPT_FUNCIONARIO_SETOR = "CREATE TABLE IF NOT EXISTS "+ TBL_FUNCIONARIO_SETOR
                                                  + "( "+ FLD_CODIFUNC +" INTEGER(10), "+ FLD_CODISETO +" VARCHAR2(5));";

    public static String SCRIPT_FUNCIONARIO_SETOR_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+ TBL_FUNCIONARIO_SETOR
                                                        + " ON "+ TBL_FUNCIONARIO_SETOR
                                                        + " (" + FLD_CODIFUNC +" ASC, "
                                                        + FLD_CODISETO +" ASC) ";

    public TabFuncionarioSetor() {
        super(new DBSqlDDL_PN(), TBL_FUNCIONARIO_SETOR, new String[]{FLD_CODIFUNC, FLD_CODISETO});
    }

    public void atualizaTabela(Context act, String json) throws Exception
    {

        try
        {
            conexao.startTransaction();
            // The table is cleared before the payload check, so a null, empty or '#'-prefixed
            // payload commits an empty table.
            sql.delete(TBL_FUNCIONARIO_SETOR, null, null);

            if (json == null || json.isEmpty() || json.charAt(0) == '#') {
                conexao.commitTransaction();
                return;
            }

            String[] linha;
            List<FuncionarioSetor> listf = new GsonBuilder()
                    .setPrettyPrinting()
                    .create()
                    .fromJson(json, new TypeToken<ArrayList<FuncionarioSetor>>() {
                    }.getType());

            if (listf != null && !listf.isEmpty()) {
                for (FuncionarioSetor f : listf) {
                    if (f != null) {
                        // The getCodidiv3 value fills the CODISETO column, matching the
                        // constructor's column order of employee then sector.
                        linha = new String[]{
                                f.getCodifunc(),
                                f.getCodidiv3()
                        };
                        if (sql.insert(TBL_FUNCIONARIO_SETOR, getContent(linha)) == -1) {
                            throw new Exception(act.getString(R.string.G_E015) + " [" + TBL_FUNCIONARIO_SETOR + "]");
                        }
                    }
                }
            }

            conexao.commitTransaction();
        }
        catch (Exception e)
        {
            // Every failure, including a rejected insert, surfaces as one exception naming this
            // table. commitTransaction is skipped, and endTransaction runs in finally.
            throw new Exception(act.getString(R.string.G_E027) + "( " + TBL_FUNCIONARIO_SETOR + " )" + ((e.getMessage() != null) ? " - " + e.getMessage() : "Desconhecido"));
        }
        finally
        {
            conexao.endTransaction();
        }
    }

    public boolean consistencia(Context act, String[] Valores) throws Exception
    {
        if (Valores == null)
            throw new Exception(act.getString(R.string.G_E004) + ", " + act.getString(R.string.G_C016));

        Cursor rs = null;

        try
        {
            // Valores[0] binds to CODIFUNC and Valores[1] to CODISETO. For {"105", "A1"}, a row
            // must exist with both values.
            rs = sql.query(
                    TBL_FUNCIONARIO_SETOR,
                    null,
                    FLD_CODIFUNC + " = ? AND " + FLD_CODISETO + " = ?",
                    Valores,
                    null,
                    null,
                    null
            );
            if (rs.getCount() <= 0)
            {
                // The @SETOR placeholder in the resource text is replaced by the sector that
                // failed, Valores[1].
                String msg = act.getString(R.string.CONSISTE_FUNCIONARIO_SETOR).replace("@SETOR", Valores[1]);

                throw new Exception(msg);
            }
        }
        finally
        {
            if (rs != null && !rs.isClosed())
                rs.close();
        }

        return true;
    }

    public boolean consistenciaSetorEquipamento(Context act, String[] Valores) throws Exception
    {
        try
        {
            // Any exception from consistencia, including the null-Valores message, is discarded
            // and replaced by this wrapper's own text, with @SETOR filled from Valores[1].
            return consistencia(act, Valores);
        }
        catch (Exception e) {
            throw new Exception(act.getString(R.string.CONSISTE_FUNCIONARIO_SETOR_FROTA).replace("@SETOR", Valores[1]));
        }
    }

    public boolean consistenciaSetorPonto(Context act, String[] Valores) throws Exception
    {
        try
        {
            return consistencia(act, Valores);
        }
        catch (Exception e) {
            throw new Exception(act.getString(R.string.CONSISTE_FUNCIONARIO_SETOR_PONTO).replace("@SETOR", Valores[1]));
        }
    }

    public boolean consistenciaSetorPneu(Context act, String[] Valores) throws Exception {

        try {
            return consistencia(act, Valores);
        } catch (Exception e) {
            throw new Exception(act.getString(R.string.CONSISTE_FUNCIONARIO_SETOR_PNEU).replace("@SETOR", Valores[1]));
        }
    }

    public String getSetor(String codifunc)
    {
        // "0" is the result both for a null codifunc and when no row matches.
        String retorno = "0";
        Cursor rs      = null;

        if(codifunc == null)
            return retorno;

        try
        {
            rs = sql.query(
                    TBL_FUNCIONARIO_SETOR,
                    null,
                    FLD_CODIFUNC + " = ?",
                    new String[]{codifunc},
                    null,
                    null,
                    null
            );

            // If an employee has several rows, only the first row the cursor returns is used,
            // since no ORDER BY is given.
            if(rs.moveToFirst())
                retorno = rs.getString(rs.getColumnIndexOrThrow(FLD_CODISETO));
        }
        finally
        {
            if (rs != null && !rs.isClosed())
                rs.close();
        }

        return retorno;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int limite, int offset, int ordem, ParametrosPesquisa pesquisa) {
        // Returns null rather than a list, so this table offers no generic search.
        return null;
    }

    @Override
    public String getDescricao(ParametrosPesquisa pesquisa) {
        return null;
    }
}
