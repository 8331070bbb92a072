/*
 * Holds one Pneu record: string codes, an int qtdSulco, pndot, pnserie, descricao and an optional
 * Integer tag. It also turns some codes into text by creating table objects on demand.
 * getDeseDesc, getEstaDesc and getPosiDesc each skip the lookup for a null or blank code and
 * return "-" instead, while getPneuModelo passes its code on unchecked. Equality and hashing rest
 * only on numepneu.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.PN.table.TabDesenho;
import br.com.selsaren.PN.table.TabEstado;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.PN.table.TabPosicao;

public class Pneu {
	private String numepneu = null;
	private String codiposi = null;
	private String codiespe = null;
	private String codimopn = null;
	private String codidese = null;
	private String codiesta = null;
	/**
	 * qtdSulco is a primitive int that starts at 0, so an unset count cannot be told apart from a
	 * real zero. tag is an Integer and stays null until set.
	 */
	private int qtdSulco = 0;
	private String pndot = null;
	private String pnserie = null; 
	private String descricao = null;
	private Integer tag = null;
	
	public String getNumepneu() {
		return numepneu;
	}

	public void setNumepneu(String numepneu) {
		this.numepneu = numepneu;
	}

	public String getCodiposi() {
		return codiposi;
	}

	public void setCodiposi(String codiposi) {
		this.codiposi = codiposi;
	}

	public String getCodiespe() {
		return codiespe;
	}

	public void setCodiespe(String codiespe) {
		this.codiespe = codiespe;
	}

	public String getCodimopn() {
		return codimopn;
	}

	public void setCodimopn(String codimopn) {
		this.codimopn = codimopn;
	}

	public String getCodidese() {
		return codidese;
	}

	public void setCodidese(String codidese) {
		this.codidese = codidese;
	}

	public String getCodiesta() {
		return codiesta;
	}

	public void setCodiesta(String codiesta) {
		this.codiesta = codiesta;
	}

	public int getQtdSulco() {
		return qtdSulco;
	}

	public void setQtdSulco(int qtdSulco) {
		this.qtdSulco = qtdSulco;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDeseDesc() {
		// A code of only spaces, such as "  ", trims to length 0 and yields "-" without any
		// lookup. Any other code builds a new TabDesenho on every call, so repeated calls repeat
		// the lookup.
		if( this.codidese != null && this.codidese.trim().length() != 0 )
			return new TabDesenho().getDescricao(this.codidese);
		else
			return "-";
	}

	public String getEstaDesc() {
		// This uses the same guard-then-lookup pattern as getDeseDesc, against TabEstado.
		if( this.codiesta != null && this.codiesta.trim().length() != 0 )
			return new TabEstado().getDescricao(this.codiesta);
		else
			return "-";
	}

	public String getPosiDesc() {
		if( this.codiposi != null && this.codiposi.trim().length() != 0 )
			return new TabPosicao().getDescricao(this.codiposi);
		else
			return "-";
	}

	public PneuModelo getPneuModelo() {
		// Unlike the description getters, codimopn is passed through even when null or blank, so
		// the result depends on how TabPneuModelo handles that input.
		return new TabPneuModelo().getPneuModelo(this.codimopn);
	}

	public Integer getTag() {
		return tag;
	}

	public void setTag(Integer tag) {
		this.tag = tag;
	}

	public String getPnDot() {
		return pndot;
	}

	public void setPnDot(String pndot) {
		this.pndot = pndot;
	}

	public String getPnSerie() {
		return pnserie;
	}

	public void setPnSerie(String pnserie) {
		this.pnserie = pnserie;
	}

	@Override
	public String toString() {
		// tag is not included in this text.
		return "Pneu{codiposi=" + codiposi + " - numepneu=" + numepneu + " - codiespe=" + codiespe + " - codimopn=" + codimopn + " - codidese=" + codidese + " - codiesta=" + codiesta + " - qtdSulco=" + qtdSulco + " - pndot=" + pndot + " - pnserie=" + pnserie + " - descricao=" + descricao+ "}";
	}
	
	/**
	 * Only numepneu is compared, so two records with the same numepneu but different position or
	 * state are equal. numepneu must be non-null on the receiving side because it is dereferenced.
	 */
	@Override
	public boolean equals(Object o) {
		// EÃÉ um e o mesmo objeto
		if (this == o)
			return true;
		// N√£o pode ser nulo e os objetos precisam ser da mesma classe
		if (o == null || getClass() != o.getClass())
			return false;
		// Converte o Object para o tipo que realmente é
		Pneu t = (Pneu) o;
		// Por fim, comparaÃÅo os campos da classe:
		return numepneu.equals(t.numepneu);
	}

	@Override
	public int hashCode() {
		// This hashes numepneu alone to match equals, so hash-based collections keep one entry per
		// numepneu. Like equals, it needs numepneu to be set first.
		return numepneu.hashCode();
	}
}
