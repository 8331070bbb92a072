/*
 * Stores the module's parameter settings in one local table and keeps the in-memory copy in step
 * with it. atualizaTabela is the write path. Inside a transaction it clears the table, parses the
 * sync JSON with Gson into Parametro objects and inserts each one as a row whose values follow the
 * COLUNAS order. It then commits and asks ParametrosPN to reload its configuration. The FLD_
 * names, COLUNAS and SCRIPT_PARAMETRO must name the same columns, because the script builds the
 * schema that the other two write into. consistencia accepts any values and pesquisa returns null.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Parametro;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parameters of the OM module (sync code 54): a single row whose columns are read by
 * ParametrosPN.getParam / getIntegerParam / getBooleanParam (1 = on).
 */
public class TabParametro extends Tabela {

	/**
	 * Reuses the name defined in Parametros, so both classes refer to the same table.
	 */
	public static String TBL_PARAMETRO = Parametros.TBL_PARAMETRO;

	/** FLD_ORDEM_COMPOSICAO values: order of the composition fields of an OS item. */
	public static final int C_COMPOSICAO_SIST_LOCA_SERV = 1;
	public static final int C_COMPOSICAO_SERV_LOCA_SIST = 2;

	/** FLD_TIPO_AGENTE / FLD_TIPO_FALHA values. */
	public static final int OPCIONAL = 0;
	public static final int OBRIGATORIO = 1;
	public static final int ASSUME_OS = 2;

	public static String FLD_EMPRESA					= "EMPRESA";
	public static String FLD_SECAO						= "SECAO";
	public static String FLD_BOX						= "BOX";
	public static String FLD_MOTIVO_PARADA				= "MOTIVO_PARADA";
	public static String FLD_ESPECIE					= "ESPECIE";
	/** minutes a shift may start early / end late */
	public static String FLD_HORA_ADIANTA				= "HORA_ADIANTA";
	public static String FLD_HORA_ATRASA				= "HORA_ATRASA";
	public static String FLD_CRIPTOGRAFIA				= "CRIPTOGRAFIA";
	public static String FLD_LOCAL_TRAB					= "LOCAL_TRAB";
	public static String FLD_MULTIPLA_OS				= "MULTIPLA_OS";
	public static String FLD_INFORMA_AGENTE				= "INFORMA_AGENTE";
	public static String FLD_INFORMA_FALHA				= "INFORMA_FALHA";
	public static String FLD_TIPO_AGENTE				= "TIPO_AGENTE";
	public static String FLD_TIPO_FALHA					= "TIPO_FALHA";
	public static String FLD_INFORMA_MEDICAO			= "INFORMA_MEDICAO";
	public static String FLD_INFORMA_SOLICITANTE		= "INFORMA_SOLICITANTE";
	/** checks entry reason x causing agent */
	public static String FLD_CONSISTE_MOEN_AGCA			= "CONSISTE_MOEN_AGCA";
	/** checks failure reason x causing agent */
	public static String FLD_CONSISTE_MOFA_AGCA			= "CONSISTE_MOFA_AGCA";
	public static String FLD_INFORMA_PRIORIDADE			= "INFORMA_PRIORIDADE";
	/** checks maintenance point x entry reason / causing agent / shift / work place / stop reason */
	public static String FLD_CONSISTE_POMA_MOEN			= "CONSISTE_POMA_MOEN";
	public static String FLD_CONSISTE_POMA_AGCA			= "CONSISTE_POMA_AGCA";
	public static String FLD_CONSISTE_POMA_TURN			= "CONSISTE_POMA_TURN";
	public static String FLD_ORDEM_COMPOSICAO			= "ORDEM_COMPOSICAO";
	public static String FLD_DESC_DIVISAO2				= "DESC_DIVISAO2";
	public static String FLD_CONSISTE_POMA_LOTR			= "CONSISTE_POMA_LOTR";
	public static String FLD_INFORMA_MOTO_ENCERRA_OS	= "INFORMA_MOTO_ENCERRA_OS";
	public static String FLD_INFORMA_MECA_ENCERRA_OS	= "INFORMA_MECA_ENCERRA_OS";
	public static String FLD_CONSISTE_POMA_MOPA			= "CONSISTE_POMA_MOPA";

	/**
	 * Column order used for every insert. The dado array in atualizaTabela lists its values in
	 * exactly this order, so a new column must be added here, in SCRIPT_PARAMETRO and in dado at
	 * the same position.
	 */
	private static final String[] COLUNAS = {
		FLD_EMPRESA, FLD_SECAO, FLD_BOX, FLD_MOTIVO_PARADA, FLD_ESPECIE, FLD_HORA_ADIANTA, FLD_HORA_ATRASA,
		FLD_CRIPTOGRAFIA, FLD_LOCAL_TRAB, FLD_MULTIPLA_OS, FLD_INFORMA_AGENTE, FLD_INFORMA_FALHA, FLD_TIPO_AGENTE,
		FLD_TIPO_FALHA, FLD_INFORMA_MEDICAO, FLD_INFORMA_SOLICITANTE, FLD_CONSISTE_MOEN_AGCA, FLD_CONSISTE_MOFA_AGCA,
		FLD_INFORMA_PRIORIDADE, FLD_CONSISTE_POMA_MOEN, FLD_CONSISTE_POMA_AGCA, FLD_CONSISTE_POMA_TURN,
		FLD_ORDEM_COMPOSICAO, FLD_DESC_DIVISAO2, FLD_CONSISTE_POMA_LOTR, FLD_INFORMA_MOTO_ENCERRA_OS,
		FLD_INFORMA_MECA_ENCERRA_OS, FLD_CONSISTE_POMA_MOPA };

	/**
	 * Every column is an INTEGER except DESC_DIVISAO2; the INTEGER(1) ones hold flags and small
	 * codes such as the ORDEM_COMPOSICAO and TIPO_ values above. IF NOT EXISTS lets the script run
	 * again without failing on an existing table.
	 */
	public static String SCRIPT_PARAMETRO = "CREATE TABLE IF NOT EXISTS " + TBL_PARAMETRO + " ( " +
			FLD_EMPRESA + " INTEGER(5), " +
			FLD_SECAO + " INTEGER(5), " +
			FLD_BOX + " INTEGER(5), " +
			FLD_MOTIVO_PARADA + " INTEGER(5), " +
			FLD_ESPECIE + " INTEGER(5), " +
			FLD_HORA_ADIANTA + " INTEGER(5), " +
			FLD_HORA_ATRASA + " INTEGER(5), " +
			FLD_CRIPTOGRAFIA + " INTEGER(1), " +
			FLD_LOCAL_TRAB + " INTEGER(1), " +
			FLD_MULTIPLA_OS + " INTEGER(1), " +
			FLD_INFORMA_AGENTE + " INTEGER(1), " +
			FLD_INFORMA_FALHA + " INTEGER(1), " +
			FLD_TIPO_AGENTE + " INTEGER(1), " +
			FLD_TIPO_FALHA + " INTEGER(1), " +
			FLD_INFORMA_MEDICAO + " INTEGER(1), " +
			FLD_INFORMA_SOLICITANTE + " INTEGER(1), " +
			FLD_CONSISTE_MOEN_AGCA + " INTEGER(1), " +
			FLD_CONSISTE_MOFA_AGCA + " INTEGER(1), " +
			FLD_INFORMA_PRIORIDADE + " INTEGER(1), " +
			FLD_CONSISTE_POMA_MOEN + " INTEGER(1), " +
			FLD_CONSISTE_POMA_AGCA + " INTEGER(1), " +
			FLD_CONSISTE_POMA_TURN + " INTEGER(1), " +
			FLD_ORDEM_COMPOSICAO + " INTEGER(1), " +
			FLD_DESC_DIVISAO2 + " VARCHAR2(40), " +
			FLD_CONSISTE_POMA_LOTR + " INTEGER(1), " +
			FLD_INFORMA_MOTO_ENCERRA_OS + " INTEGER(1), " +
			FLD_INFORMA_MECA_ENCERRA_OS + " INTEGER(1), " +
			FLD_CONSISTE_POMA_MOPA + " INTEGER(1));";

	public TabParametro() {
		// Hands the table name and COLUNAS to Tabela, the class that provides the conexao and sql
		// fields used below.
		super(new DBSqlDDL_PN(), TBL_PARAMETRO, COLUNAS);
	}

	/**
	 * Replaces the parameter row with the JSON list of Parametro (normally one element; the first
	 * row is the one read). The cached parameters are reloaded afterwards.
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		try {
			conexao.startTransaction();
			// Deletes before parsing, so a payload with no rows still leaves the table empty; the
			// delete belongs to the same transaction as the inserts.
			sql.delete(TBL_PARAMETRO, null, null);

			// A null, empty or '#'-prefixed payload skips parsing; for example "#" still commits
			// the delete and ends with no parameter row.
			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				// Gson returns null for the literal JSON null, hence the check below; malformed
				// JSON throws and lands in the catch.
				List<Parametro> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<Parametro>>() {}.getType());
				if (lista != null) {
					for (Parametro p : lista) {
						// Null array entries, as in [null], are skipped instead of being inserted
						// as a blank row.
						if (p != null) {
							String[] dado = new String[]{
								p.getEmpresa(), p.getSecao(), p.getBox(), p.getMotivo_parada(), p.getEspecie(),
								p.getHora_adianta(), p.getHora_atrasa(), p.getCriptografia(), p.getLocal_trab(),
								p.getMultipla_os(), p.getInforma_agentec(), p.getInforma_falha(), p.getTipo_agentec(),
								p.getTipo_falha(), p.getInforma_medicao(), p.getInforma_solicitante(),
								p.getCosiste_mopa_agca(), p.getCosiste_mofa_agca(), p.getInforma_prioridade(),
								p.getCosiste_poma_moen(), p.getCosiste_poma_agca(), p.getCosiste_poma_turn(),
								p.getOrdem_composicao(), p.getDesc_divisao2(), p.getCosiste_poma_lotr(),
								p.getInforma_moto_encerra_os(), p.getInforma_meca_encerra_os(), p.getCosiste_poma_mopa()
							};
							// An insert result of -1 counts as failure; the exception reaches the
							// catch, so the commit is skipped and the reload is abandoned.
							if (sql.insert(tabela, getContent(dado)) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
						}
					}
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			// Rewraps any failure with the G_E027 text and the table name, then appends " - " and
			// the cause's message, or the text Desconhecido when the cause has none.
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_PARAMETRO + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
		} finally {
			// Runs on every path, both after a commit and after an exception.
			conexao.endTransaction();
		}
		// Runs only when no exception was thrown, so the cached parameters are reloaded from the
		// committed row and never after a failed update.
		ParametrosPN.getInstance().atualizaConfig();
	}

	/** The parameter row has no code to check. */
	@Override
	public boolean consistencia(Context context, String[] valores) throws Exception {
		return true;
	}

	/** The parameter row is not searched. */
	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) throws Exception {
		// Callers get null here, not an empty list.
		return null;
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		return "";
	}
}
