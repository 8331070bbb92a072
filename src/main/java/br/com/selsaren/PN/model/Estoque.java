/*
 * Mutable holder of three string fields that start as empty strings. The getters return "" rather
 * than null until a setter stores another value, null included.
 */
package br.com.selsaren.PN.model;

public class Estoque {
	private String codi = "";
	private String div3 = "";
	private String desc = "";

	public String getCodi() {
		return codi;
	}
	public void setCodi(String codi) {
		this.codi = codi;
	}
	public String getDiv3() {
		return div3;
	}
	public void setDiv3(String div3) {
		this.div3 = div3;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

}
