/*
 * Pairs two string codes that the only constructor requires at creation, since there is no
 * no-argument constructor. Either can later be replaced through its setter, and neither value is
 * checked.
 */
package br.com.selsaren.PN.model;

public class FalhaAgente {

	private String codimofa;
	private String codiagente;
	
	public FalhaAgente(String codimofa, String codiagente) {
		this.codimofa = codimofa;
		this.codiagente = codiagente;
	}

	public String getCodimofa() {
		return codimofa;
	}

	public void setCodimofa(String codimofa) {
		this.codimofa = codimofa;
	}

	public String getCodiagente() {
		return codiagente;
	}

	public void setCodiagente(String codiagente) {
		this.codiagente = codiagente;
	}
}
