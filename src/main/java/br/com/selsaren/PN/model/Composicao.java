/*
 * Plain mutable holder for three string values, clme, loca and sist, each stored and returned
 * unchanged by its getter and setter.
 */
package br.com.selsaren.PN.model;

public class Composicao {

	private String clme;
	private String loca;
	private String sist;

	
	public String getClme() {
		return clme;
	}
	public void setClme(String clme) {
		this.clme = clme;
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
