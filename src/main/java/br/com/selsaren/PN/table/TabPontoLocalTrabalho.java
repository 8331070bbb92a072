package br.com.selsaren.PN.table;

import br.com.selsaren.PN.R;
import br.com.selsaren.table.Tabela;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Work places allowed per maintenance point (no sync code in this build).
 * Pairs of point (CODIPOMA) and CODILOTR codes; searches join them with TabLocalTrabalho to return each code with its
 * description. Without a point the search falls back to the whole TabLocalTrabalho table.
 */
public class TabPontoLocalTrabalho extends TabPontoRelacao<TabPontoLocalTrabalho.PontoLocalTrabalho> {

	public static String TBL_PONTO_LOCAL_TRABALHO = "PONTO_LOCAL_TRABALHO";

	public static String FLD_CODILOTR = "CODILOTR";

	public static String SCRIPT_PONTO_LOCAL_TRABALHO = scriptTabela(TBL_PONTO_LOCAL_TRABALHO, FLD_CODILOTR);

	public static String SCRIPT_PONTO_LOCAL_TRABALHO_INDEX = scriptIndice(TBL_PONTO_LOCAL_TRABALHO, FLD_CODILOTR);

	/** JSON row: {"codipoma":..,"codilotr":..} */
	public static class PontoLocalTrabalho {
		private String codipoma;
		private String codilotr;
		public String getCodipoma() { return codipoma; }
		public String getCodilotr() { return codilotr; }
	}

	public TabPontoLocalTrabalho() {
		super(TBL_PONTO_LOCAL_TRABALHO, FLD_CODILOTR, R.string.PN_LOCAL_TRABALHO, TabLocalTrabalho.TBL_LOCAL_TRABALHO, TabLocalTrabalho.FLD_CODIGO, TabLocalTrabalho.FLD_DESCRICAO);
	}

	@Override
	protected Tabela novaTabelaBase() {
		return new TabLocalTrabalho();
	}

	@Override
	protected Type getTipoLista() {
		return new TypeToken<ArrayList<PontoLocalTrabalho>>() {}.getType();
	}

	@Override
	protected String[] getPar(PontoLocalTrabalho item) {
		return new String[]{item.getCodipoma(), item.getCodilotr()};
	}
}
