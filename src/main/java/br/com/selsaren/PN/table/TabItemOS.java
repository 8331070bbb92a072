package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.table.ParametrosPesquisa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Items of the OS imported only for consultation (TabOS). Same layout as TabBaseItemOS, in its own
 * table TAB_ITEM_OS; written by TabOS.importarOS, never by the sync.
 */
public class TabItemOS extends TabBaseItemOS {

	public static final String TBL_TAB_ITEM_OS = "TAB_ITEM_OS";

	public static final String SCRIPT_TAB_ITEM_OS = SCRIPT_TAB_BASE_ITEM_OS.replace(TBL_BASE_ITEM_OS, TBL_TAB_ITEM_OS);

	public static final String SCRIPT_TAB_ITEM_OS_INDEX = SCRIPT_TAB_BASE_ITEM_OS_INDEX
			.replace(TBL_BASE_ITEM_OS_IDX, "IDX_" + TBL_TAB_ITEM_OS)
			.replace(TBL_BASE_ITEM_OS, TBL_TAB_ITEM_OS);

	public TabItemOS() {
		super(TBL_TAB_ITEM_OS);
	}

	/** Inserts one imported item; -1 on failure. */
	long inserir(Context ctx, DadosItemOS itemOS) {
		return insert(ctx, itemOS);
	}

	/** Removes every item of the OS. */
	void excluirItens(Long os) {
		deleteOS(os);
	}

	/**
	 * Items of the OS in OS (CAMPO = item narrows to one), as CODIGO = item and DESCRICAO = its
	 * system / location / service.
	 */
	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) throws Exception {
		List<HashMap<String, String>> lista = new ArrayList<>();
		if (parametros == null)
			return lista;
		String os = parametros.getInfo(R.integer.OS);
		if (os == null || os.trim().isEmpty())
			return lista;

		ArrayList<DadosItemOS> itens = getListDadosItemOS(null, os, parametros.getInfo(R.integer.CAMPO));
		TabSistema tabSistema = new TabSistema();
		TabLocal tabLocal = new TabLocal();
		TabServico tabServico = new TabServico();
		for (DadosItemOS item : itens) {
			HashMap<String, String> linha = new HashMap<>();
			linha.put(CHAVE_CODIGO, item.getItem());
			String indicador = item.getIndicadorRealizado();
			linha.put(CHAVE_DESCRICAO,
					"Sis.: " + item.getSistema() + " - " + (item.getSistema() == null ? "-" : tabSistema.getDescricao(item.getSistema()))
					+ "\nLoc.: " + item.getLocal() + " - " + (item.getLocal() == null ? "-" : tabLocal.getDescricao(item.getLocal()))
					+ "\nSer.: " + item.getServico() + " - " + (item.getServico() == null ? "-" : tabServico.getDescricao(item.getServico()))
					+ "\nInd.: " + ((indicador == null || indicador.trim().isEmpty()) ? String.valueOf(DBItemOS.C_ITEM_NAO_INFORMADO) : indicador));
			lista.add(linha);
		}
		return lista;
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String os = parametros.getInfo(R.integer.OS);
		String item = parametros.getInfo(R.integer.CAMPO);
		if (os == null || os.isEmpty() || item == null || item.isEmpty())
			return "";
		try {
			List<HashMap<String, String>> lista = pesquisa(-1, -1, 0, parametros);
			if (lista != null && !lista.isEmpty())
				return lista.get(0).get(CHAVE_DESCRICAO);
		} catch (Exception e) {
			// sem descricao
		}
		return "";
	}
}
