package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.model.TabelaCodigoDescricao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tabela de Motivos de Eliminação.
 */
public class TabMotivoElimina extends Tabela {

    private static String TBL_MOTIVO_ELIMINA = "MOTIVO_ELIMINA";

    /**
     * Lista de Campos
     */
    private static String FLD_CODIGO    = "CODIMOEL";
    private static String FLD_DESCRICAO = "DESCRICAO";

    /**
     * Lista de Scripts
     */
    public static String SCRIPT_MOTIVO_ELIMINA =
            "CREATE TABLE IF NOT EXISTS " + TBL_MOTIVO_ELIMINA +
                    " ( " + FLD_CODIGO + " INTEGER(5),  " +
                    FLD_DESCRICAO + " VARCHAR2(40) ); ";


    public static String SCRIPT_MOTIVO_ELIMINA_INDEX =
            "CREATE INDEX IF NOT EXISTS IDX_" + TBL_MOTIVO_ELIMINA +
                    " ON " + TBL_MOTIVO_ELIMINA +
                    " (" + FLD_CODIGO + " ASC)";

    public TabMotivoElimina() {
        // The order of this column array is the order in which atualizaTabela fills each row's
        // values.
        super(new DBSqlDDL_PN(), TBL_MOTIVO_ELIMINA, new String[]{FLD_CODIGO, FLD_DESCRICAO});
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
            // The delete and all inserts share one transaction. An exception before the commit
            // ends it without one.
            conexao.startTransaction();

            // Remove os registros existentes
            sql.delete(TBL_MOTIVO_ELIMINA, null, null);

            // Conteúdo iniciado por '#' não é processado
            if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
                List<TabelaCodigoDescricao> objs = new GsonBuilder().setPrettyPrinting().create()
                                                                    .fromJson(json,
                                                                              new TypeToken<ArrayList<TabelaCodigoDescricao>>() {
                                                                              }.getType()
                                                                    );

                if (objs != null && !objs.isEmpty()) {
                    // Grava os dados recebidos
                    for (TabelaCodigoDescricao m : objs) {
                        // Null entries in the JSON array are skipped rather than inserted.
                        if (m != null) {
                            String[] dado;

                            // Index 0 is the code and index 1 the description, matching the
                            // constructor's column order.
                            dado    = new String[2];
                            dado[0] = m.getCodigo();
                            dado[1] = m.getDescricao();

                            // A failed insert aborts the whole update before the commit.
                            if (sql.insert(TBL_MOTIVO_ELIMINA, getContent(dado)) == -1) {
                                throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_MOTIVO_ELIMINA + "]");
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
            // Any failure, including the insert error above, is rethrown carrying only its message
            // and the table name.
            throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_MOTIVO_ELIMINA + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
        } finally {
            conexao.endTransaction();
        }
    }

    /**
     * Efetua a consistência dos dados
     *
     * @param values Dados a serem consistidos
     * @return <code>true</code> Caso seja uma informação válida ou <code>false</code> caso seja inválida
     * @throws Exception Erros de consistencia
     */
    @Override
    public boolean consistencia(Context c, String[] values) throws Exception {
        // Validation is by CODIMOEL alone; the base class runs the query.
        return super.consistencia(c, new String[]{FLD_CODIGO}, values, R.string.PN_MOTIVO_ELIMINA);
    }

    /**
     * Pesquisa os dados na tabela MotivoElimina confome restrições de <b>restricoes</b>
     *
     * @param tipoLista     Tipo de lista
     * @param tipoPesquisa  Tipo de pesquisa
     * @param tipoOrdenacao A ordenação
     * @param restricoes    Restrições
     * @return Uma lista com os dados encontrados
     */
    @Override
    public List<HashMap<String, String>> pesquisa(int tipoLista, int tipoPesquisa, int tipoOrdenacao, ParametrosPesquisa restricoes) throws Exception {
        // Searches use this table's code and description columns.
        return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipoLista, tipoPesquisa, tipoOrdenacao, restricoes);
    }

    /**
     * Pega a Descrição correspondente a um dado Código na Tabela MotivoElimina
     *
     * @param codigo O código da MotivoElimina a ser procurada
     * @return A Descrição da MotivoElimina encontrada
     */
    public String getDescricao(String codigo) {
        return super.getDescricao(TBL_MOTIVO_ELIMINA, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
    }

    @Override
    public String getDescricao(ParametrosPesquisa restricoes) {
        String codigo;
        String descricao;

        // CAMPO holds the code. When it is absent, the result is "" without a query.
        codigo = restricoes.getInfo(R.integer.CAMPO);

        if (codigo != null) {
            descricao = getDescricao(codigo);
        } else {
            descricao = "";
        }

        return (descricao);
    }
}
