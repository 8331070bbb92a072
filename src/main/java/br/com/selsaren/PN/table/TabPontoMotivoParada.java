package br.com.selsaren.PN.table;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.PontoMParada;
import br.com.selsaren.table.Tabela;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Stop reasons allowed per maintenance point (sync code 106).
 * Pairs of point (CODIPOMA) and CODIMOPA codes; searches join them with TabMotivoParada to return each code with its
 * description. Without a point the search falls back to the whole TabMotivoParada table.
 */
public class TabPontoMotivoParada extends TabPontoRelacao<PontoMParada> {

	public static String TBL_PONTO_MOTIVO_PARADA = "PONTO_MOTIVO_PARADA";

	public static String FLD_CODIMOPA = "CODIMOPA";

	public static String SCRIPT_PONTO_MOTIVO_PARADA = scriptTabela(TBL_PONTO_MOTIVO_PARADA, FLD_CODIMOPA);

	public static String SCRIPT_PONTO_MOTIVO_PARADA_INDEX = scriptIndice(TBL_PONTO_MOTIVO_PARADA, FLD_CODIMOPA);

	public TabPontoMotivoParada() {
		super(TBL_PONTO_MOTIVO_PARADA, FLD_CODIMOPA, R.string.PN_MOTIVO_PARADA, TabMotivoParada.TBL_MOTIVO_PARADA, TabMotivoParada.FLD_CODIGO, TabMotivoParada.FLD_DESCRICAO);
	}

	@Override
	protected Tabela novaTabelaBase() {
		return new TabMotivoParada();
	}

	@Override
	protected Type getTipoLista() {
		return new TypeToken<ArrayList<PontoMParada>>() {}.getType();
	}

	@Override
	protected String[] getPar(PontoMParada item) {
		return new String[]{item.getPoma(), item.getMopa()};
	}
}
