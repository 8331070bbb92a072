package br.com.selsaren.PN.table;

import br.com.selsaren.PN.R;
import br.com.selsaren.table.Tabela;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Shifts allowed per maintenance point (no sync code in this build).
 * Pairs of point (CODIPOMA) and CODITURN codes; searches join them with TabTurno to return each code with its
 * description. Without a point the search falls back to the whole TabTurno table.
 */
public class TabPontoTurno extends TabPontoRelacao<TabPontoTurno.PontoTurno> {

	public static String TBL_PONTO_TURNO = "PONTO_TURNO";

	public static String FLD_CODITURN = "CODITURN";

	public static String SCRIPT_PONTO_TURNO = scriptTabela(TBL_PONTO_TURNO, FLD_CODITURN);

	public static String SCRIPT_PONTO_TURNO_INDEX = scriptIndice(TBL_PONTO_TURNO, FLD_CODITURN);

	/** JSON row: {"codipoma":..,"coditurn":..} */
	public static class PontoTurno {
		private String codipoma;
		private String coditurn;
		public String getCodipoma() { return codipoma; }
		public String getCoditurn() { return coditurn; }
	}

	public TabPontoTurno() {
		super(TBL_PONTO_TURNO, FLD_CODITURN, R.string.PN_TURNO, TabTurno.TBL_TURNO, TabTurno.FLD_CODITURN, TabTurno.FLD_DESCRICAO);
	}

	@Override
	protected Tabela novaTabelaBase() {
		return new TabTurno();
	}

	@Override
	protected Type getTipoLista() {
		return new TypeToken<ArrayList<PontoTurno>>() {}.getType();
	}

	@Override
	protected String[] getPar(PontoTurno item) {
		return new String[]{item.getCodipoma(), item.getCoditurn()};
	}
}
