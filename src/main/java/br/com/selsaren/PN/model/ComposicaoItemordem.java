/*
 * Mutable record of five string codes, codidiv2, numeos, codisist, codilocal and codiserv, that
 * can be built all at once or filled field by field.
 */
package br.com.selsaren.PN.model;

public class ComposicaoItemordem {

	private String codidiv2;
	private String numeos;
	private String codisist;
	private String codilocal;
	private String codiserv;
	
	
	/**
	 * Argument order matches field order, and since every argument is a String, a swapped pair
	 * compiles and lands in the wrong field.
	 */
	public ComposicaoItemordem(String codidiv2, String numeos, String codisist,
			String codilocal, String codiserv) {
		this.codidiv2 = codidiv2;
		this.numeos = numeos;
		this.codisist = codisist;
		this.codilocal = codilocal;
		this.codiserv = codiserv;
	}
	
	/**
	 * Leaves every field null until its setter is called, so readers must expect null values.
	 */
	public ComposicaoItemordem(){
		
	}


	public String getCodidiv2() {
		return codidiv2;
	}


	public void setCodidiv2(String codidiv2) {
		this.codidiv2 = codidiv2;
	}


	public String getNumeos() {
		return numeos;
	}


	public void setNumeos(String numeos) {
		this.numeos = numeos;
	}


	public String getCodisist() {
		return codisist;
	}


	public void setCodisist(String codisist) {
		this.codisist = codisist;
	}


	public String getCodilocal() {
		return codilocal;
	}


	public void setCodilocal(String codilocal) {
		this.codilocal = codilocal;
	}


	public String getCodiserv() {
		return codiserv;
	}


	public void setCodiserv(String codiserv) {
		this.codiserv = codiserv;
	}



	

	
	
	
	
}
