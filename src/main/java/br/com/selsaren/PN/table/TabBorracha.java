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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Code/description lookup table BORRACHA, fully replaced on each update from a JSON list of
 * TabelaCodigoDescricao.
 */
public class TabBorracha extends Tabela{

    private static  String TBL_BORRACHA = "BORRACHA";
	private static  String FLD_CODIGO    = "CODIBORR";
    private static  String FLD_DESCRICAO = "DESCRICAO";
	
	public static String SCRIPT_BORRACHA =
			"CREATE TABLE IF NOT EXISTS " + TBL_BORRACHA + " ( "
					+ FLD_CODIGO + " INTEGER(5),  "
					+ FLD_DESCRICAO + " VARCHAR2(40) "
					+ "); ";
	public static String SCRIPT_BORRACHA_INDEX =
			"CREATE INDEX IF NOT EXISTS IDX_" + TBL_BORRACHA + " ON " + TBL_BORRACHA + " (" + FLD_CODIGO + " ASC)";

	public TabBorracha() {
		super(new DBSqlDDL_PN(), TBL_BORRACHA, new String[] { FLD_CODIGO, FLD_DESCRICAO });
	}

	/** Método para atualizar a tabela com o JSON informado, substituindo todo o conteúdo anterior.
	 * Valores vazios ou iniciados por '#' apenas limpam a tabela. Caso não seja possível atualizar a tabela,
	 * será disparada uma exceção para que o problema seja tratado.
	 * @param ctx Contexto da aplicação
	 * @param vlCodigoDescricaoJson Valor em formato JSON, contendo as informações a serem gravadas em tabela.
	 * @throws Exception Disparada em caso de problemas com os dados informados.
	 */
	@Override
	public void atualizaTabela(Context ctx, String vlCodigoDescricaoJson) throws Exception {
		try {
			// The delete and all inserts share one transaction. Any exception skips
			// commitTransaction, so a partial load is never committed.
			conexao.startTransaction();
			sql.delete(TBL_BORRACHA, null, null);

			if (vlCodigoDescricaoJson != null && !vlCodigoDescricaoJson.isEmpty() && vlCodigoDescricaoJson.charAt(0) != '#') {
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				Type collectionType = new TypeToken<ArrayList<TabelaCodigoDescricao>>() {}.getType();
				List<TabelaCodigoDescricao> list = gson.fromJson(vlCodigoDescricaoJson, collectionType);
				if (list != null && !list.isEmpty()) {
					for (TabelaCodigoDescricao item : list) {
						if (item != null) {
							String[] vs = {item.getCodigo(), item.getDescricao()};
							// A single failed insert aborts the whole update, and the table name
							// is added to the message.
							if (sql.insert(TBL_BORRACHA, getContent(vs)) == -1) {
								throw new Exception(ctx.getString(R.string.G_E015) + " [" + TBL_BORRACHA + "]");
							}
						}
					}
				}
				conexao.commitTransaction();
			}else {
				// This branch also commits, so the table stays cleared when the value is empty or
				// starts with '#'.
				conexao.commitTransaction();
			}
		} catch (Exception e) {
			// When the cause has no message, "Desconhecido" is appended directly after the table
			// name with no separator.
			throw new Exception(ctx.getString(R.string.G_E027)
					+"( "+TBL_BORRACHA+" )"
					+(e.getMessage() != null? " - "+e.getMessage() : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}
	
	@Override
	public boolean consistencia(Context ctx,String[] valoresParaConculta) throws Exception{
		return super.consistencia(ctx,new String[]{FLD_CODIGO},valoresParaConculta,R.string.PN_BORRACHA);
	}
	
	
	@Override
	public List<HashMap<String, String>> pesquisa(int nField,
			int nElement, 
			int orderBy, 
			ParametrosPesquisa ps) throws Exception {
		return pesquisaCodigoDescricao(FLD_CODIGO,FLD_DESCRICAO, nField, nElement,  orderBy,  ps);
	}
	
	
	public String getDescricao(String codigo){
		return super.getDescricao(TBL_BORRACHA,new String[]{FLD_CODIGO},FLD_DESCRICAO,new String[]{codigo});
	}
	
	@Override
	public String getDescricao(ParametrosPesquisa ps){
		// The code comes from the CAMPO entry. The method returns "" rather than null when that
		// entry is absent.
		String codigo = ps.getInfo(R.integer.CAMPO);
		if(codigo != null){
			return getDescricao(codigo);
		}
		return "";
	}
}
