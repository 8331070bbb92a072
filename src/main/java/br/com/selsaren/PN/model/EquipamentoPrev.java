/*
 * Mutable holder of four string fields with only getters, setters and an empty constructor, so
 * every field is null until set. Nothing here validates or combines the values.
 */
package br.com.selsaren.PN.model;

public class EquipamentoPrev {

	private String coditilo;
	private String coditima;
	private String codidiv2;
	private String numeequi;


	public String getCoditilo() {
		return coditilo;
	}

	public void setCoditilo(String coditilo) {
		this.coditilo = coditilo;
	}

	public String getCoditima() {
		return coditima;
	}

	public void setCoditima(String coditima) {
		this.coditima = coditima;
	}

	
	public String getCodidiv2() {
		return codidiv2;
	}


	public void setCodidiv2(String codidiv2) {
		this.codidiv2 = codidiv2;
	}


	public String getNumeequi() {
		return numeequi;
	}


	public void setNumeequi(String numeequi) {
		this.numeequi = numeequi;
	}


	public EquipamentoPrev() {
		
	}
	
	
}
