package br.com.selsaren.PN.table;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.PontoSecao;
import br.com.selsaren.table.Tabela;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Work sections allowed per maintenance point (sync code 107).
 * Pairs of point (CODIPOMA) and CODISEOF codes; searches join them with TabSecaoTrabalho to return each code with its
 * description. Without a point the search falls back to the whole TabSecaoTrabalho table.
 */
public class TabPontoSecao extends TabPontoRelacao<PontoSecao> {

	public static String TBL_PONTO_SECAO = "PONTO_SECAO";

	public static String FLD_CODISEOF = "CODISEOF";

	public static String SCRIPT_PONTO_SECAO = scriptTabela(TBL_PONTO_SECAO, FLD_CODISEOF);

	public static String SCRIPT_PONTO_SECAO_INDEX = scriptIndice(TBL_PONTO_SECAO, FLD_CODISEOF);

	public TabPontoSecao() {
		super(TBL_PONTO_SECAO, FLD_CODISEOF, R.string.PN_SECAO_TRABALHO, TabSecaoTrabalho.TBL_SECAO_TRABALHO, TabSecaoTrabalho.FLD_CODIGO, TabSecaoTrabalho.FLD_DESCRICAO);
	}

	@Override
	protected Tabela novaTabelaBase() {
		return new TabSecaoTrabalho();
	}

	@Override
	protected Type getTipoLista() {
		return new TypeToken<ArrayList<PontoSecao>>() {}.getType();
	}

	@Override
	protected String[] getPar(PontoSecao item) {
		return new String[]{item.getCodipoma(), item.getCodiseof()};
	}
}
