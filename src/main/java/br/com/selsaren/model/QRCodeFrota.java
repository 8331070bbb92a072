package br.com.selsaren.model;

/**
 * Conteudo do QR code da frota (JSON {@code {"espe":"1","empr":"1","terc":"0","equi":"123"}}):
 * especie, empresa, terceiro e numero do equipamento.
 */
public class QRCodeFrota {

	private String espe;
	private String empr;
	private String terc;
	private String equi;

	public String getEspe() {
		return espe;
	}

	public void setEspe(String espe) {
		this.espe = espe;
	}

	public String getEmpr() {
		return empr;
	}

	public void setEmpr(String empr) {
		this.empr = empr;
	}

	public String getTerc() {
		return terc;
	}

	public void setTerc(String terc) {
		this.terc = terc;
	}

	public String getEqui() {
		return equi;
	}
}
