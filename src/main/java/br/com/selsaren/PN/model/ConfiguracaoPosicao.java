/*
 * Holds a configuration code and the position codes added to it, resolving each code through
 * TabPosicao to count or filter positions by eixo; equality and hashing use the configuration code
 * only.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.PN.table.TabPosicao;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoPosicao {
	
	private int codiconf;
	private List<Integer> posicoes;
	
	public ConfiguracaoPosicao(int codiconf) {
		this.codiconf = codiconf;
		this.posicoes = new ArrayList<>();
	}
	
	public void addPosicao(Integer codiposi) {
		posicoes.add(codiposi);
	}
	
	public List<Integer> getPosicoes(){
		return posicoes;
	}
	
	/**
	 * Counts distinct eixo values above zero among the resolved positions, skipping codes that
	 * resolve to null; eixo values 1, 1, 2 and 0 give 2.
	 */
	public int getQtdEixo() {
		TabPosicao dao = new TabPosicao();
		List<Integer> eixos = new ArrayList<>();
		for (Integer posicao : posicoes) {
			Posicao p = dao.getPosicao(posicao);
			if (p != null) {
				if (p.getEixo() > 0 && !eixos.contains(p.getEixo()))
					eixos.add(p.getEixo());
			}
		}
		return eixos.size();
	}
	
	/**
	 * Duplicate position codes yield duplicate entries here, unlike the distinct count above.
	 */
	public List<Posicao> getPosicoesEixo(int eixo) {
		List<Posicao> lista = new ArrayList<>();
		TabPosicao dao = new TabPosicao();
		for (Integer posicao : posicoes) {
			Posicao p = dao.getPosicao(posicao);
			if (p != null && p.getEixo() == eixo)
				lista.add(p);
		}
		return lista;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		ConfiguracaoPosicao configuracaoPosicao = (ConfiguracaoPosicao) obj;
		return codiconf == configuracaoPosicao.codiconf;
	}

	@Override
	public int hashCode() {
		return codiconf;
	}

}
