/*
 * Keeps the TRAJETO code/description table on the device, with a numeric code column sized
 * INTEGER(10), and exposes it through the Tabela base class. atualizaTabela clears the table and
 * reloads it from a JSON array of TabelaCodigoDescricao in one transaction. consistencia, pesquisa
 * and both getDescricao overloads delegate to superclass helpers, each using FLD_CODIGO as the
 * only key and FLD_DESCRICAO as the text column.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.model.TabelaCodigoDescricao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabTrajeto extends Tabela {

	/** TABELA: TRAJETO ============================================ */
	private static String TBL_TRAJETO = "TRAJETO";
	private static String FLD_CODIGO = "CODITRAJ";
	private static String FLD_DESCRICAO = "DESCRICAO";

	/**
	 * IF NOT EXISTS makes the script safe to rerun without touching stored rows.
	 */
	public static String SCRIPT_TRAJETO = //
	"CREATE TABLE IF NOT EXISTS " + TBL_TRAJETO + " ( " + //
			FLD_CODIGO + " INTEGER(10), " + //
			FLD_DESCRICAO + " VARCHAR2(40) ); ";
	
	/**
	 * Ascending index on the code column, the column every lookup and validation here filters on.
	 */
	public static String SCRIPT_TRAJETO_INDEX = //
	"CREATE INDEX IF NOT EXISTS IDX_" + TBL_TRAJETO + " ON " + TBL_TRAJETO + " (" + FLD_CODIGO + " ASC) ";
	
	public TabTrajeto() {
		super(new DBSqlDDL_PN(), TBL_TRAJETO, new String[] {
			FLD_CODIGO, 
			FLD_DESCRICAO
		});
	}

	@Override
	public void atualizaTabela(Context pContext, String pJsonTabela)
			throws Exception {
		// Clearing and reloading happen in one transaction; if anything throws, no commit call is
		// reached before endTransaction runs in finally.
		try {
			
			// INICIA A TRANSACAO
			conexao.startTransaction();
			
			// LIMPA A TABELA
			sql.delete(TBL_TRAJETO, null, null);
			
			// VERIFICA SE EXISTE DADOS A SEREM GRAVADOS
			if (pJsonTabela != null && !pJsonTabela.isEmpty() && pJsonTabela.charAt(0) != '#') {
				
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				// The anonymous TypeToken subclass preserves the generic list type for Gson.
				List<TabelaCodigoDescricao> lSegmento = gson.fromJson(pJsonTabela, new TypeToken<ArrayList<TabelaCodigoDescricao>>(){}.getType());
				
				if (lSegmento != null && !lSegmento.isEmpty()) {
					for (TabelaCodigoDescricao tipoOrdemPreventiva : lSegmento) {
						// Null array entries are skipped; each other entry becomes one row of code
						// then description.
						if (tipoOrdemPreventiva != null) {
							String[] lCampos = new String[]{
								tipoOrdemPreventiva.getCodigo(), 
								tipoOrdemPreventiva.getDescricao()
							};
							// A -1 return means the insert failed; the exception raised here is
							// rewrapped by the catch with the G_E027 text and table name.
							if (sql.insert(TBL_TRAJETO, getContent(lCampos)) == -1) {
								throw new Exception(pContext.getString(R.string.G_E015) + " [" + TBL_TRAJETO + "]");
							}
						}
					}
				}

				// COMMITA A TRANSACAO
				conexao.commitTransaction();
			}
			else {
				
				// The earlier delete still commits, so empty, null or '#'-prefixed input leaves
				// the table with no rows.
				conexao.commitTransaction();
			}
		}
		catch (Exception ex) {
			
			// Wraps every failure as a new Exception with only its text; when the message is null,
			// the fixed text is appended instead.
			throw new Exception(pContext.getString(R.string.G_E027) + "( " + TBL_TRAJETO + " )" + 
					(ex.getMessage() != null ? " - " + ex.getMessage() : "Desconhecido"));	
		}
		finally {
			
			// FINALIZA A TRANSACAO
			conexao.endTransaction();
		}	
	}

	@Override
	public boolean consistencia(Context pContext, String[] pLstCampos)
			throws Exception {
		
		// Only the code column is checked, with PN_TRAJETO passed to the superclass.
		return super.consistencia(pContext, new String[]{FLD_CODIGO}, pLstCampos, R.string.PN_TRAJETO);
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int ultimo, int quantidade,
			int primeiroRegistro, ParametrosPesquisa parametros)
			throws Exception {

		return pesquisaCodigoDescricao(FLD_CODIGO, FLD_DESCRICAO, ultimo, quantidade, primeiroRegistro, parametros);
	}
	
	/**
	 * <b>Titulo... : </b><i>getDescricao</i><br>
	 * <b>Descricao : </b>retorna a descricao do relacionamento<br> 
	 * @param pCodigo - corresponde ao codigo a ser montado a descricao
	 * @return String
	 */
	public String getDescricao(String pCodigo) {
		
		// The code is wrapped in one-element arrays because the superclass lookup takes a
		// multi-column key.
		return super.getDescricao(TBL_TRAJETO, new String[] {FLD_CODIGO}, FLD_DESCRICAO, new String[] {pCodigo});
	}

	/**
	 * <b>Titulo... : </b><i>getDescricao</i><br>
	 * <b>Descricao : </b>retorna a descricao do relacionamento<br> 
	 * @param pParam - Objeto com os dados necesario para se obter a descricao do registro
	 * @return String
	 */
	@Override
	public String getDescricao(ParametrosPesquisa pParam) {
		
		// Obtem o valor do campo informado
		String lCampo = pParam.getInfo(R.integer.CAMPO);
		// A null CAMPO value returns an empty string and skips the database lookup.
		if(lCampo != null){
			
			return getDescricao(lCampo);
		}
		return "";
	}
}
