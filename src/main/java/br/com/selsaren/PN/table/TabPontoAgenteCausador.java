package br.com.selsaren.PN.table;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.PontoAgenteCausador;
import br.com.selsaren.table.Tabela;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Causing agents allowed per maintenance point (sync code 105).
 * Pairs of point (CODIPOMA) and CODIAGCA codes; searches join them with TabAgenteCausador to return each code with its
 * description. Without a point the search falls back to the whole TabAgenteCausador table.
 */
public class TabPontoAgenteCausador extends TabPontoRelacao<PontoAgenteCausador> {

	public static String TBL_PONTO_AGENTE_CAUSADOR = "PONTO_AGENTE_CAUSADOR";

	public static String FLD_CODIAGCA = "CODIAGCA";

	public static String SCRIPT_PONTO_AGENTE_CAUSADOR = scriptTabela(TBL_PONTO_AGENTE_CAUSADOR, FLD_CODIAGCA);

	public static String SCRIPT_PONTO_AGENTE_CAUSADOR_INDEX = scriptIndice(TBL_PONTO_AGENTE_CAUSADOR, FLD_CODIAGCA);

	public TabPontoAgenteCausador() {
		super(TBL_PONTO_AGENTE_CAUSADOR, FLD_CODIAGCA, R.string.PN_AGENTE_CAUSADOR, TabAgenteCausador.TBL_AGENTE_CAUSADOR, TabAgenteCausador.FLD_CODIGO, TabAgenteCausador.FLD_DESCRICAO);
	}

	@Override
	protected Tabela novaTabelaBase() {
		return new TabAgenteCausador();
	}

	@Override
	protected Type getTipoLista() {
		return new TypeToken<ArrayList<PontoAgenteCausador>>() {}.getType();
	}

	@Override
	protected String[] getPar(PontoAgenteCausador item) {
		return new String[]{item.getCodipoma(), item.getCodiagente()};
	}
}
