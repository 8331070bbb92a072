/*
 * Five-string value holder filled once through its constructor, then read or replaced field by
 * field through getters and setters that do no checking.
 */
package br.com.selsaren.PN.model;

public class Composicao2 {

	String clme;
	String clop;
	String idmod;
	String sist;
	String loca;
	
	/**
	 * All parameters are Strings assigned in order, so passing two of them swapped still compiles
	 * and stores each in the wrong field.
	 */
	public Composicao2(String clme, String clop, String idmod, String sist,
			String loca) {
		this.clme = clme;
		this.clop = clop;
		this.idmod = idmod;
		this.sist = sist;
		this.loca = loca;	
	}
	
	public String getClme() {
		return clme;
	}



	public void setClme(String clme) {
		this.clme = clme;
	}



	public String getClop() {
		return clop;
	}



	public void setClop(String clop) {
		this.clop = clop;
	}



	public String getIdmod() {
		return idmod;
	}



	public void setIdmod(String idmod) {
		this.idmod = idmod;
	}



	public String getSist() {
		return sist;
	}



	public void setSist(String sist) {
		this.sist = sist;
	}



	public String getLoca() {
		return loca;
	}



	public void setLoca(String loca) {
		this.loca = loca;
	}



	
	
}
