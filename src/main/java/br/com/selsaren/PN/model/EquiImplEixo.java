/*
 * Mutable holder of five string fields with an empty constructor, so each field stays null until
 * its setter runs. It does no checking or conversion of the values it stores.
 */
package br.com.selsaren.PN.model;

public class EquiImplEixo {

	private String codiditi2; // Div2 da implemento
	private String numeimpl; // numero do implemento
	private String eixo; // Eixo do implemento
	private String codiutil;
	private String codimedi;

	/**
	 * Accessor names differ from the fields behind them: this pair reads and writes codiutil, the
	 * Codidiv2 pair uses codiditi2, and the Numeequi pair uses numeimpl.
	 */
	public String getCoditilo() {
		return codiutil;
	}

	public void setCoditilo(String coditilo) {
		this.codiutil = coditilo;
	}

	public String getCodidiv2() {
		return codiditi2;
	}

	public void setCodidiv2(String codidiv2) {
		this.codiditi2 = codidiv2;
	}

	public String getNumeequi() {
		return numeimpl;
	}

	public void setNumeequi(String numeequi) {
		this.numeimpl = numeequi;
	}

	public String getEixo() {
		return eixo;
	}

	public void setEixo(String eixo) {
		this.eixo = eixo;
	}

	public String getCodimedi() {
		return codimedi;
	}

	public void setCodimedi(String codimedi) {
		this.codimedi = codimedi;
	}

	public EquiImplEixo() {

	}


}
