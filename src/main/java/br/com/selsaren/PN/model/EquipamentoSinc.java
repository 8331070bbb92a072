/*
 * Mutable holder of eleven string fields with only getters, setters and the implicit no-argument
 * constructor, so every field is null until set. Values are stored exactly as given, with no
 * trimming, parsing or checks.
 */
package br.com.selsaren.PN.model;

public class EquipamentoSinc {


	private String ordena;
	private String idequi;
	private String descricao;
    private String codidiv2;
    private String numeequi;
    private String codimode;
    private String descmode;
    private String codiconf;
	private String codidiv3;
	private String placa;
	private String estepe;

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

	public String getCodimode() {
		return codimode;
	}

	public void setCodimode(String codimode) {
		this.codimode = codimode;
	}

	public String getCodiconf() {
		return codiconf;
	}

	public void setCodiconf ( String codiclme ) {
		// The parameter is named codiclme, but the value goes into codiconf, which getCodiconf
		// returns.
		this.codiconf = codiclme;
	}

	public String getCodidiv3() {
		return codidiv3;
	}

	public void setCodidiv3(String codidiv3) {
		this.codidiv3 = codidiv3;
	}

	public String getEstepe() {
		return estepe;
	}

	public void setEstepe(String estepe) {
		this.estepe = estepe;
	}

	public String getIdequi() {
		return idequi;
	}

	public void setIdequi(String idequi) {
		this.idequi = idequi;
	}


	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescmode() {
		return descmode;
	}

	public void setDescmode(String descmode) {
		this.descmode = descmode;
	}

	public String getOrdena(){
		return ordena;
	}

	public void setOrdena( String ordena ) {
		this.ordena = ordena;
	}


}
