/*
 * Stores and queries the links between CODICLME, system and local codes in the COMPOSICAO table.
 * atualizaTabela replaces the whole table from a JSON array inside one transaction. consistencia
 * checks that a given triple exists, while pesquisa and getDescricao list or describe the systems
 * or locals linked to a CODICLME code. Every check and search asks TabComposicao2 first and reads
 * this table only when that returns false or null. The tipoPesquisa field, set through
 * setTipoPesquisa, and the FLD_ORDEM_COMPOSICAO parameter together pick which join query runs.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Composicao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on conexao, sql, tabela, getContent and configuraLista inherited from Tabela for
 * transactions, SQL calls and turning cursors into lists.
 */
public class TabComposicao extends Tabela {

	// CONSTANTES
	public static final int C_FILTRO_SISTEMA = 0;
	public static final int C_FILTRO_LOCAL = 1;
	
	/**
	 * The system column's SQL name is the string held in FLD_CODISIST, and that string is what
	 * every query and script uses.
	 */
	private static String TBL_COMPOSICAO = "COMPOSICAO";
	private static String FLD_CODICLME = "CODICLME";
	private static String FLD_CODISIST = "CODISIT";
	private static String FLD_CODILOCAL = "CODILOCAL";
	
	/**
	 * The table has no key or unique constraint, so nothing blocks duplicate triples;
	 * atualizaTabela clears all rows before each load.
	 */
	public static String SCRIPT_COMPOSICAO = "CREATE TABLE IF NOT EXISTS " + TBL_COMPOSICAO + " ( " + FLD_CODICLME + " INTEGER(5), " + FLD_CODISIST +  " INTEGER(5), " + FLD_CODILOCAL + " INTEGER(5));";
	/**
	 * This index leads with CODICLME and then the system for lookups by class and system, and the
	 * second index swaps the last two columns for lookups by class and local.
	 */
	public static String SCRIPT_COMPOSICAO_INDEX_SIST_LOCA = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_COMPOSICAO + "_SIST_LOCA  ON " + 
		TBL_COMPOSICAO + " ("+ FLD_CODICLME + " ASC, " + FLD_CODISIST + " ASC, " + FLD_CODILOCAL + " ASC) ";
	public static String SCRIPT_COMPOSICAO_INDEX_LOCA_SIST = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_COMPOSICAO + "_LOCA_SIST  ON " + 
		TBL_COMPOSICAO + " ("+ FLD_CODICLME + " ASC, " + FLD_CODILOCAL + " ASC, " + FLD_CODISIST + " ASC) ";
	
	// VARIAVEIS GLOBAIS
	private int tipoPesquisa = C_FILTRO_SISTEMA;
	
	/**
	 * atualizaTabela builds each row's values in this same column order: CLME, system, local.
	 */
	public TabComposicao() {
		super(new DBSqlDDL_PN(), TBL_COMPOSICAO, new String[] {FLD_CODICLME, FLD_CODISIST, FLD_CODILOCAL });
	}
	
	//=======================================================================
	// METODO.....: atualizaTabela(Context, String)
	//
	// DESCRICAO..: atualiza a tabela
	//=======================================================================
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		// Deletes every row and reloads from json in one transaction. The commit is reached only
		// after every insert succeeds, and the finally block ends the transaction on every path. A
		// null or empty json, or one whose first character has code 35, commits the emptied table
		// and returns. Any failure, including one thrown inside the try, is rethrown with the
		// G_E027 text and the table name in front.
		String m = "";
		try {
			// inicia transacao
			conexao.startTransaction();

			// executa atualizacao nas tabelas
			sql.delete(tabela, null,null);

			// se nao ha dados para atualizar
			if (json == null || json.isEmpty() || json.charAt(0) == 35){
				// commit
				conexao.commitTransaction();
				// Returning here still runs the finally block, so endTransaction follows the
				// commit.
				return;
			}

			// recupera gson builder
			Gson gsonOcorrencia = new GsonBuilder().setPrettyPrinting().create();

			// Gson reads a JSON array of Composicao objects, and a literal JSON null gives a null
			// list, which the next check turns into an empty commit. Malformed JSON throws and is
			// wrapped by the catch; pretty printing plays no part in parsing.
			List<Composicao> lista =  gsonOcorrencia.fromJson(json, new TypeToken<ArrayList<Composicao>>(){}.getType());

			if (lista != null) {

				for (Composicao element : lista) {
					// garante elemento da lista
					if (element != null) {

						// recebe valores do elemento
						String[] valores = new String[] {
							element.getClme(),
							element.getSist(),
							element.getLoca(),
						};

						// Each non-null element adds one row, for example clme "3", sist "12",
						// loca "7" becomes the row (3, 12, 7); null entries in the array are
						// skipped.
						long linhas = sql.insert(tabela, getContent(valores));

						// An insert result of -1 counts as failure and aborts the load before the
						// commit.
						if (linhas == -1) {
							// This G_E015 message is caught just below and wrapped again, so the
							// caller sees both texts.
							m = context.getString(R.string.G_E015) + " [" + tabela + "]";
							throw new Exception(m);
						}
					}
				}
			}

			// commit
			conexao.commitTransaction();
		} catch (Exception e) {
			// mensagem de erro generico ou o da excessao
			m = context.getString(R.string.G_E027) + "( " + tabela + " )" + (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido");
			// For example: the G_E027 text, then "( COMPOSICAO )", then " - " and the inner
			// message. With no inner message, "Desconhecido" is appended directly, without the
			// dash.
			throw new Exception(m);

		} finally {
			// finaliza transacao
			conexao.endTransaction();
		}
	}
	
	//=======================================================================
	// METODO.....: consistencia(Context, String[])
	//
	// DESCRICAO..: efetua consistencia nos campos
	//=======================================================================
	@Override
	public boolean consistencia(Context context, String[] campos) throws Exception {
		// Returns true when TabComposicao2 accepts the fields or this table holds a row matching
		// all three codes; otherwise it throws, so this method itself never returns false. campos
		// is read in the order CLME, system, local, and null campos throws the G_E004 message.
		String m = "";
		
		if (campos == null) {
			m = context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016);
			throw new Exception(m);
		}

		// recupera tabela de composicao por secao
		TabComposicao2 composicao2 = new TabComposicao2();

		// se  valido na composicao por agrupamento
		if (composicao2.consistencia(context, campos) == true) {
			// retorna
			return true;
		}
		
		// recupera campos
		String codiClme = campos[0];
		String codiSist = campos[1];
		String codiLoca = campos[2];

		// Declared outside the try so the finally block can close it even when the missing-row
		// exception is thrown.
		Cursor cursor = null;
		
		try {
			// cria cursor para tabela de vinculo
			cursor = sql.query(TBL_COMPOSICAO, null, FLD_CODICLME + " = ? AND " + FLD_CODISIST + " = ? AND " + FLD_CODILOCAL + " = ?",
				new String[] { codiClme , codiSist , codiLoca }, null, null, null);
			
			// se a composicao nao existe
			if (!cursor.moveToFirst()) {
				// prepara mensagem
				m = context.getString(R.string.PN_COMPOSICAO) + " [" + codiClme + " | " + codiSist + " | " + codiLoca + "] " + context.getString(R.string.G_C019);
				// The message shows the three codes, for example "[3 | 12 | 7]", between the
				// PN_COMPOSICAO and G_C019 texts.
				throw new Exception(m);
			}
        } finally {
			// se o cursor esta aberto
			if (cursor != null && !cursor.isClosed()) {
				// fecha
				cursor.close();
			}
		}
		
		return true;
	}

	/**
	 * Call before pesquisa or getDescricao to switch them from system results, the default, to
	 * local results.
	 */
	public void setTipoPesquisa(int tipoPesquisa) {
		this.tipoPesquisa = tipoPesquisa;
	}

	/**
	 * Forwards unchanged, so it returns exactly what pesquisaLocalSistema returns.
	 */
	private List<HashMap<String, String>> pesquisaSistema(int filtro, int tipo, int ordem, ParametrosPesquisa parametros) {
		return pesquisaLocalSistema(filtro, tipo, ordem, parametros);
	}

	/**
	 * Lists the distinct system codes and descriptions linked to the CLME code in parametros by
	 * joining COMPOSICAO with the system table. A non-null result from
	 * TabComposicao2.pesquisaSistema is returned instead, and this table is then not read. An
	 * optional LOCAL restricts the list to one local, and an optional CAMPO filters by code or
	 * description.
	 */
	private List<HashMap<String, String>> pesquisaLocalSistema(int filtro, int tipo, int ordem, ParametrosPesquisa parametros) {
		// recupera tabela de composicao por secao
		TabComposicao2 composicao2 = new TabComposicao2();

		// executou pesquisa na composicao por agrupamento
		List<HashMap<String, String>> composicao = composicao2.pesquisaSistema(filtro, tipo, ordem, parametros);

		// se encontrou
		if (composicao != null) {
			// retorna
			return composicao;
		}

		// recupera classe mecanica
		String codiClme = (String) parametros.get().get(R.integer.CLASSE_MECANICA);

		// recupera local
		String codiLoca = null;
		// LOCAL is optional; without it, systems from every local of the class are listed.
		if (parametros.get().containsKey(R.integer.LOCAL)) {
			codiLoca = (String) parametros.get().get(R.integer.LOCAL);
		}

		String tabela = TBL_COMPOSICAO + " C, " + TabSistema.TBL_SISTEMA + " S";
		String[] colunas = {"C." + FLD_CODISIST, "S." + TabSistema.FLD_DESCRICAO};

		// monta where agrupando
		StringBuilder where = new StringBuilder(" C.").append(FLD_CODISIST);
		where.append(" = S.").append(TabSistema.FLD_CODIGO);

		// inicia argumentos
		String[] argumentos = null;
		// Sizes the bind array: one slot for CLME, one more if LOCAL is present and one more if
		// CAMPO is present. For example, class, local and campo give three slots, filled in that
		// order.
		int qdeArgumentos = 1;
		if (parametros.get().containsKey(R.integer.LOCAL)) {
			qdeArgumentos = 2;
		}

		// se o campo
		if (parametros.get().containsKey(R.integer.CAMPO)) {
			qdeArgumentos = qdeArgumentos + 1;
		}

		// instancia vetor de argumentos
		argumentos = new String[qdeArgumentos];
		// Next free slot in argumentos; each appended "?" advances it so placeholders and values
		// stay aligned.
		int argumento = 0;

		// adiciona classe mecanica
        where.append(" AND C.").append(FLD_CODICLME).append(" = ? ");
        argumentos[argumento] = codiClme;

		// incrementa argumento
        argumento = argumento + 1;

		// se  para filtrar pelo local
		if (codiLoca != null) {

			// adiciona condicao
            where.append(" AND C.").append(FLD_CODILOCAL).append(" = ? ");
            argumentos[argumento] = codiLoca;

			// incrementa argumento
            argumento = argumento + 1;
		}

		// se  para filtrar pelo campo
		if (parametros.get().containsKey(R.integer.CAMPO)) {

			// trata filtro de campo por codigo
			if (filtro == 2 || filtro == -1) {
				// adiciona condicao
				where.append(" AND C.").append(FLD_CODISIST).append(" = ? ");
				// Exact match, taken when filtro is 2 or -1; getDescricao passes -1 to fetch one
				// system by its code.
				argumentos[argumento] = (String) parametros.get().get(R.integer.CAMPO);
			} else {
				// adiciona condicao
				if (filtro == 0) {
					where.append(" AND C.").append(FLD_CODISIST).append(" LIKE ? ");
				} else {
					where.append(" AND S.").append(TabSistema.FLD_DESCRICAO).append(" LIKE ? ");
				}

				// Reached for any other filtro, where filtro 0 applies LIKE to the code and any
				// other value applies it to the description. tipo 0 builds a prefix pattern, so
				// CAMPO "12" becomes "12%", and any other tipo builds "%12%".
				if (tipo == 0) {
					argumentos[argumento] = (String) parametros.get().get(R.integer.CAMPO) + "%";
				} else {
					argumentos[argumento] = "%" + (String) parametros.get().get(R.integer.CAMPO) + "%";
				}
			}
		}

		// inicia o campo para ordenacao
		String orderBy = "C." + FLD_CODISIST;

		// ordena por descricao
		if (ordem != 0) {
			// ordem 0 keeps code order; getDescricao passes C_FILTRO_SISTEMA, which is 0, so its
			// lookups sort by code.
			orderBy = "S." + TabSistema.FLD_DESCRICAO;
		}

		// executa pesquisa
		Cursor cursor = sql.query(true, tabela, colunas, where.toString(), argumentos, null, null, orderBy);

		// realiza a pesquisa e retorna resultados
		return configuraLista(cursor);
	}

	/**
	 * Same steps as pesquisaLocalSistema with the roles swapped: lists the distinct local codes
	 * and descriptions for the CLME code by joining the local table. An optional SISTEMA narrows
	 * the list, and CAMPO follows the same filtro, tipo and ordem rules. A non-null result from
	 * TabComposicao2.pesquisaLocal is returned as is.
	 */
	private List<HashMap<String, String>> pesquisaSistemaLocal(int filtro, int tipo, int ordem, ParametrosPesquisa parametros) {
		// recupera tabela de composicao por secao
		TabComposicao2 composicao2 = new TabComposicao2();

		// executou pesquisa na composicao por agrupamento
		List<HashMap<String, String>> composicao = composicao2.pesquisaLocal(filtro, tipo, ordem, parametros);

		// se encontrou
		if (composicao != null) {
			// retorna
			return composicao;
		}

		// recupera classe mecanica
		String codiClme = (String) parametros.get().get(R.integer.CLASSE_MECANICA);

		// recupera sistema
		String codiSist = null;
		if (parametros.get().containsKey(R.integer.SISTEMA)) {
			codiSist = (String) parametros.get().get(R.integer.SISTEMA);
		}

		String tabela = TBL_COMPOSICAO + " C, " + TabLocal.TBL_LOCAL + " L";
		String[] colunas = {"C." + FLD_CODILOCAL, "L." + TabLocal.FLD_DESCRICAO};

		// monta where agrupando
		StringBuilder where = new StringBuilder(" C.").append(FLD_CODILOCAL);
		where.append(" = L.").append(TabLocal.FLD_CODIGO);

		// inicia argumentos
		String[] argumentos = null;
		// Same slot count as the system query: CLME, then SISTEMA if present, then CAMPO if
		// present.
		int qdeArgumentos = 1;
		if (parametros.get().containsKey(R.integer.SISTEMA)) {
			qdeArgumentos = 2;
		}

		// se o campo
		if (parametros.get().containsKey(R.integer.CAMPO)) {
			qdeArgumentos = qdeArgumentos + 1;
		}

		// instancia vetor de argumentos
		argumentos = new String[qdeArgumentos];
		int argumento = 0;

		// adiciona classe mecanica
        where.append(" AND C.").append(FLD_CODICLME).append(" = ? ");
        argumentos[argumento] = codiClme;

		// incrementa argumento
        argumento = argumento + 1;

		// se  para filtrar pelo sistema
		if (codiSist != null) {

			// adiciona condicao
            where.append(" AND C.").append(FLD_CODISIST).append(" = ? ");
            argumentos[argumento] = codiSist;

			// incrementa argumento
            argumento = argumento + 1;
		}

		// se  para filtrar pelo campo
		if (parametros.get().containsKey(R.integer.CAMPO)) {

			// trata filtro de campo por codigo
			if (filtro == 2 || filtro == -1) {
				// adiciona condicao
				where.append(" AND C.").append(FLD_CODILOCAL).append(" = ? ");
				// Exact match on the local code, used by getDescricao through filtro -1.
				argumentos[argumento] = (String) parametros.get().get(R.integer.CAMPO);
			} else {
				// adiciona condicao
				if (filtro == 0) {
					where.append(" AND C.").append(FLD_CODILOCAL).append(" LIKE ? ");
				} else {
					where.append(" AND L.").append(TabLocal.FLD_DESCRICAO).append(" LIKE ? ");
				}

				if (tipo == 0) {
					argumentos[argumento] = (String) parametros.get().get(R.integer.CAMPO) + "%";
				} else {
					argumentos[argumento] = "%" + (String) parametros.get().get(R.integer.CAMPO) + "%";
				}
			}
		}

		// inicia o campo para ordenacao
		String orderBy = "C." + FLD_CODILOCAL;

		// ordena por descricao
		if (ordem != 0) {
			orderBy = "L." + TabLocal.FLD_DESCRICAO;
		}

		// executa pesquisa
		Cursor cursor = sql.query(true, tabela, colunas, where.toString(), argumentos, null, null, orderBy);

		// realiza a pesquisa e retorna resultados
		return configuraLista(cursor);
	}

    /**
     * Forwards unchanged to pesquisaSistemaLocal.
     */
    private List<HashMap<String, String>> pesquisaLocal(int filtro, int tipo, int ordem, ParametrosPesquisa parametros) {
		return pesquisaSistemaLocal(filtro, tipo, ordem, parametros);
    }

	//=======================================================================
	// METODO.....: pesquisa(int, int, int, ParametrosPesquisa)
	//
	// DESCRICAO..: efetua pesquisa de dados nas tabelas auxiliares
	//=======================================================================
	@Override
	public List<HashMap<String, String>> pesquisa(int filtro, int tipo, int ordem, ParametrosPesquisa parametros) {
		// se  para pesquisar pelo sistema
		if (tipoPesquisa == C_FILTRO_SISTEMA) {
			// The ordering parameter is read on each call. In system mode both branches end in
			// pesquisaLocalSistema, since pesquisaSistema forwards to it.
			int clme = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO);
			if (clme == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV) {
				return pesquisaSistema(filtro, tipo, ordem, parametros);
			} else {
				return pesquisaLocalSistema(filtro, tipo, ordem, parametros);
			}
		} else {
			// In local mode both branches end in pesquisaSistemaLocal, since pesquisaLocal
			// forwards to it.
			int clme = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO);
			if (clme == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV) {
				return pesquisaSistemaLocal(filtro, tipo, ordem, parametros);
			} else {
				return pesquisaLocal(filtro, tipo, ordem, parametros);
			}
		}
	}

	/**
	 * Returns the description of the one system or local whose code is in CAMPO, or "" when a
	 * required code is null or empty or no row matches. In system mode CLME and CAMPO are
	 * required, plus LOCAL when the ordering setting is not C_COMPOSICAO_SIST_LOCA_SERV. In local
	 * mode CLME and CAMPO are required, plus SISTEMA when it is. The lookup runs the exact-code
	 * query sorted by code and reads "DESCRICAO" from the first row.
	 */
	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		List<HashMap<String, String>> lista = null;

		if (tipoPesquisa == C_FILTRO_SISTEMA) {
			int clme = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO);
			if (clme == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV) {
				String codiClme = parametros.getInfo(R.integer.CLASSE_MECANICA);
				String codiSist = parametros.getInfo(R.integer.CAMPO);

				if (codiClme == null || codiClme.isEmpty()) {
					return "";
				}
				if (codiSist == null || codiSist.isEmpty()) {
					return "";
				}

				// filtro -1 forces the exact C.CODISIT = ? match on CAMPO, so tipo is not used.
				lista = pesquisaSistema(-1, -1, C_FILTRO_SISTEMA, parametros);

			} else {
				String codiClme = parametros.getInfo(R.integer.CLASSE_MECANICA);
				String codiLoca = parametros.getInfo(R.integer.LOCAL);
				String codiSist = parametros.getInfo(R.integer.CAMPO);

				if (codiClme == null || codiClme.isEmpty()) {
					return "";
				}
				if (codiLoca == null || codiLoca.isEmpty()) {
					return "";
				}
				if (codiSist == null || codiSist.isEmpty()) {
					return "";
				}

				lista = pesquisaLocalSistema(-1, -1, C_FILTRO_SISTEMA, parametros);
			}
		} else {
			int clme = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO);
			if (clme == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV) {
				String codiClme = parametros.getInfo(R.integer.CLASSE_MECANICA);
				String codiSist = parametros.getInfo(R.integer.SISTEMA);
				String codiLoca = parametros.getInfo(R.integer.CAMPO);

				if (codiClme == null || codiClme.isEmpty()) {
					return "";
				}
				if (codiLoca == null || codiLoca.isEmpty()) {
					return "";
				}
				if (codiSist == null || codiSist.isEmpty()) {
					return "";
				}

				// Here the SISTEMA code narrows the join, and CAMPO holds the local code to match
				// exactly.
				lista = pesquisaSistemaLocal(-1, -1, 0, parametros);
			} else {
				String codiClme = parametros.getInfo(R.integer.CLASSE_MECANICA);
				String codiLoca = parametros.getInfo(R.integer.CAMPO);

				if (codiClme == null || codiClme.isEmpty()) {
					return "";
				}

				if (codiLoca == null || codiLoca.isEmpty()) {
					return "";
				}

				lista = pesquisaLocal(-1, -1, 0, parametros);
			}
		}

		// An empty list means no linked row matched, for example a local that is not linked to the
		// class.
		if (lista == null || lista.size() == 0) {
			return "";
		}

		// retorna descricao do primeiro registro localizado
		String descricao = lista.get(0).get("DESCRICAO");

		return descricao;
	}
}
