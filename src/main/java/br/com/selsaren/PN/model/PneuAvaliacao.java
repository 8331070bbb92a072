/*
 * Holds five String values for one PneuAvaliacao, each null until set and stored by its setter
 * without checks or conversion.
 */
package br.com.selsaren.PN.model;

public class PneuAvaliacao {
	private String codiest = null;
	private String numepneu = null;
	private String emteste = null;
	private String codidiv3 = null;
	/**
	 * data is a plain String, so any format it must follow is enforced by whoever fills it, not
	 * here.
	 */
	private String data = null;
	
	public String getCodiest() {
		return codiest;
	}

	public void setCodiest(String codiest) {
		this.codiest = codiest;
	}

	public String getNumepneu() {
		return numepneu;
	}

	public void setNumepneu(String numepneu) {
		this.numepneu = numepneu;
	}

	public String getEmteste() {
		return emteste;
	}

	public void setEmteste(String emteste) {
		this.emteste = emteste;
	}

	public String getCodidiv3() {
		return codidiv3;
	}

	public void setCodidiv3(String codidiv3) {
		this.codidiv3 = codidiv3;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
