package br.com.selsaren.PN.table;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.PontoMotivoEntrada;
import br.com.selsaren.table.Tabela;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Entry reasons allowed per maintenance point (sync code 137).
 * Pairs of point (CODIPOMA) and CODIMOEN codes; searches join them with TabMotivoEntrada to return each code with its
 * description. Without a point the search falls back to the whole TabMotivoEntrada table.
 */
public class TabPontoMotivoEntrada extends TabPontoRelacao<PontoMotivoEntrada> {

	public static String TBL_PONTO_MOTIVO_ENTRADA = "PONTO_MOTIVO_ENTRADA";

	public static String FLD_CODIMOEN = "CODIMOEN";

	public static String SCRIPT_PONTO_MOTIVO_ENTRADA = scriptTabela(TBL_PONTO_MOTIVO_ENTRADA, FLD_CODIMOEN);

	public static String SCRIPT_PONTO_MOTIVO_ENTRADA_INDEX = scriptIndice(TBL_PONTO_MOTIVO_ENTRADA, FLD_CODIMOEN);

	public TabPontoMotivoEntrada() {
		super(TBL_PONTO_MOTIVO_ENTRADA, FLD_CODIMOEN, R.string.PN_MOTIVO_ENTRADA, TabMotivoEntrada.TBL_MOTIVO_ENTRADA, TabMotivoEntrada.FLD_CODIGO, TabMotivoEntrada.FLD_DESCRICAO);
	}

	@Override
	protected Tabela novaTabelaBase() {
		return new TabMotivoEntrada();
	}

	@Override
	protected Type getTipoLista() {
		return new TypeToken<ArrayList<PontoMotivoEntrada>>() {}.getType();
	}

	@Override
	protected String[] getPar(PontoMotivoEntrada item) {
		return new String[]{item.getCodipoma(), item.getCodimoen()};
	}
}
