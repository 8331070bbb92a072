/*
 * Holds three String values (codiconf, codiposi and estepe), each null until set, with plain
 * accessors and no validation.
 */
package br.com.selsaren.PN.model;

public class PneuConfiguracao {
	private String codiconf = null;
	private String codiposi = null;
	/**
	 * estepe is text, so callers interpret its content themselves.
	 */
	private String estepe = null;

	public String getCodiconf() {
		return codiconf;
	}

	public void setCodiconf(String codiconf) {
		this.codiconf = codiconf;
	}

	public String getCodiposi() {
		return codiposi;
	}

	public void setCodiposi(String codiposi) {
		this.codiposi = codiposi;
	}

	public String getEstepe() {
		return estepe;
	}

	public void setEstepe(String estepe) {
		this.estepe = estepe;
	}
	
}
