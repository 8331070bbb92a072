package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.HashMap;
import java.util.List;

/**
 * Topography code/description table. Unlike the other tables here, its code column is VARCHAR2.
 */
public class TabTopografia extends Tabela {
	
	/** TABELA: TOPOGRAFIA ============================================*/
	public static String TBL_TOPOGRAFIA = "TOPOGRAFIA";
	public static String FLD_CODITOPO = "CODITOPO";
	public static String FLD_DESCRICAO = "DESCRICAO";
	
	public static String SCRIPT_TOPOGRAFIA = //
	"CREATE TABLE IF NOT EXISTS " + TBL_TOPOGRAFIA + " ( " + //
			FLD_CODITOPO + " VARCHAR2(5),  " + //
			FLD_DESCRICAO + " VARCHAR2(40) ); ";
	
	public static String SCRIPT_TOPOGRAFIA_INDEX = //
	"CREATE INDEX IF NOT EXISTS IDX_" + TBL_TOPOGRAFIA + " ON " + TBL_TOPOGRAFIA + " (" + FLD_CODITOPO + " ASC) ";
	

	public TabTopografia() {
		super(new DBSqlDDL_PN(), TBL_TOPOGRAFIA, new String [] {
				FLD_CODITOPO, 
				FLD_DESCRICAO});
	}

	@Override
	public void atualizaTabela(Context pContext, String pJsonTabela) throws Exception {
		// Uses the base-class JSON loader for code/description lists, so the clear-and-reload
		// rules live there.
		super.atualizaTabelaCodigoDescricaoJson(pContext, pJsonTabela);
	}

	@Override
	public boolean consistencia(Context pContext, String[] pLstCampos)
			throws Exception {
		
		// Duplicates are checked on CODITOPO only.
		return super.consistencia(pContext, new String[]{FLD_CODITOPO}, pLstCampos, R.string.PN_TOPOGRAFIA);
	}
	
	/**
	 * <b>Titulo... : </b><i>getDescricao</i><br>
	 * <b>Descricao : </b>retorna a descricao do relacionamento<br> 
	 * @param pCodigo - corresponde ao codigo a ser montado a descricao
	 * @return String
	 */
	public String getDescricao(String pCodigo) {
		
		return super.getDescricao(TBL_TOPOGRAFIA, new String[] {FLD_CODITOPO}, FLD_DESCRICAO, new String[] {pCodigo});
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
		// A missing field gives an empty description and no query is made.
		if( lCampo != null ){
			
			return getDescricao(lCampo);
		}
		return "";
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int ultimo, int quantidade,int primeiroRegistro, ParametrosPesquisa parametros) throws Exception {

		return pesquisaCodigoDescricao(FLD_CODITOPO, FLD_DESCRICAO, ultimo, quantidade, primeiroRegistro, parametros);
	}
}
