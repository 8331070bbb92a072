/*
 * Mutable holder of three string fields initialised to "", so an unset field reads as an empty
 * string. The setters accept any value, null included, without checks.
 */
package br.com.selsaren.PN.model;

public class EstoqueMaterial {

	private String esto = "";
	private String mate = "";
	private String div3 = "";

	public String getEsto() {
		return esto;
	}
	public void setEsto(String esto) {
		this.esto = esto;
	}
	public String getMate() {
		return mate;
	}
	public void setMate(String mate) {
		this.mate = mate;
	}
	public String getDiv3() {
		return div3;
	}
	public void setDiv3(String div3) {
		this.div3 = div3;
	}

}
