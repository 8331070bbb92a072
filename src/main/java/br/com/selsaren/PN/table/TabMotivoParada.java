/*
 * Holds the reasons a mechanic stops a service, each flagged by whether it finishes the service.
 * atualizaTabela clears the table and refills it from a JSON list inside one transaction. The
 * code/description helpers serve searches and labels. encerraServico reads the flag for a single
 * code, and that answer decides whether the OS item counts as done.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.MotivoParada;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mechanic stop reasons (sync code 102). ENCERRA_SERVICO = 1 marks a reason that, informed when a
 * service is closed, finishes the OS item (realizado); other values leave it partly done.
 */
public class TabMotivoParada extends Tabela {

	public static String TBL_MOTIVO_PARADA		= "MOTIVO_PARADA";
	public static String FLD_CODIGO				= "CODIMOPA";
	/**
	 * The flag column holds one digit. Only the text value "1" counts as closing in
	 * encerraServico.
	 */
	public static String FLD_ENCERRA_SERVICO	= "ENCERRA_SERVICO";
	public static String FLD_DESCRICAO			= "DESCRICAO";

	/**
	 * Three columns, in the same order as the array given to the superclass and the row arrays
	 * built during the load.
	 */
	public static String SCRIPT_MOTIVO_PARADA = "CREATE TABLE IF NOT EXISTS " + TBL_MOTIVO_PARADA + " ( " +
			FLD_CODIGO + " INTEGER(5), " +
			FLD_ENCERRA_SERVICO + " INTEGER(1), " +
			FLD_DESCRICAO + " VARCHAR2(40));";

	/**
	 * This index backs both the description lookup and encerraServico, which each filter on
	 * CODIMOPA.
	 */
	public static String SCRIPT_MOTIVO_PARADA_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_MOTIVO_PARADA +
			" ON " + TBL_MOTIVO_PARADA + " ( " + FLD_CODIGO + " ASC) ";

	public TabMotivoParada() {
		super(new DBSqlDDL_PN(), TBL_MOTIVO_PARADA, new String[]{FLD_CODIGO, FLD_ENCERRA_SERVICO, FLD_DESCRICAO});
	}

	/**
	 * Reloads the table from a JSON list of MotivoParada ({codigo, codistat, descricao}).
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		try {
			conexao.startTransaction();
			// The delete comes first inside the transaction, so a null, empty or '#'-prefixed
			// payload leaves the table empty once committed.
			sql.delete(TBL_MOTIVO_PARADA, null, null);

			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				// Gson maps each array element to a MotivoParada. Invalid JSON throws and is
				// rewrapped by the catch.
				List<MotivoParada> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<MotivoParada>>() {}.getType());
				if (lista != null) {
					for (MotivoParada item : lista) {
						// Null elements are skipped.
						if (item != null) {
							// The array order is code, flag, description, matching the registered
							// columns.
							String[] dado = new String[]{item.getCodigo(), item.getEncerraservico(), item.getDescricao()};
							// Any insert returning -1 aborts the load before commitTransaction.
							if (sql.insert(tabela, getContent(dado)) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
						}
					}
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			// The rethrown message carries the G_E027 text, the table name and the cause's message
			// when it has one.
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_MOTIVO_PARADA + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
		} finally {
			// The transaction is ended in the finally block whether the commit happened or not.
			conexao.endTransaction();
		}
	}

	@Override
	public boolean consistencia(Context context, String[] colunas) throws Exception {
		// The check covers only the code column and reports errors with the stop-reason label.
		return super.consistencia(context, new String[]{FLD_CODIGO}, colunas, R.string.PN_MOTIVO_PARADA);
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) throws Exception {
		// Searches and sorts on the code and description columns only; the flag column is not part
		// of the results.
		return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, tipo, operador, ordenacao, parametros);
	}

	public String getDescricao(String codigo) {
		return super.getDescricao(TBL_MOTIVO_PARADA, new String[]{FLD_CODIGO}, FLD_DESCRICAO, new String[]{codigo});
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String codigo = parametros.getInfo(R.integer.CAMPO);
		if (codigo != null)
			return getDescricao(codigo);
		return "";
	}

	/**
	 * @return true when the stop reason closes the service (ENCERRA_SERVICO = 1)
	 * @throws Exception when the reason is not registered
	 */
	public boolean encerraServico(String codigo) throws Exception {
		Cursor cursor = null;
		try {
			// Queries only the flag column of the rows whose code matches.
			cursor = sql.query(TBL_MOTIVO_PARADA, new String[]{FLD_ENCERRA_SERVICO}, FLD_CODIGO + " = ?", new String[]{codigo}, null, null, null);
			// An unregistered code is an error rather than false; the message carries the code in
			// brackets.
			if (cursor == null || !cursor.moveToFirst())
				throw new Exception("[" + codigo + "]");
			// Compares as a string: 1 gives true, while 0, 2 or a null flag give false.
			return "1".equals(cursor.getString(0));
		} finally {
			// The cursor is closed on every path, including the exception thrown above.
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}
}
