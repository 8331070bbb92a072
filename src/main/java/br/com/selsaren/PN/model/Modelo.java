/*
 * Holds one tyre-model record as plain text fields with a public getter and setter for each, plus
 * a no-argument constructor. Nothing is parsed or checked, so calibrmin and calibrmax are not
 * compared and s1 to s6 are not known to be numeric; a caller that needs numbers must convert the
 * strings itself and handle null or malformed values.
 */
package br.com.selsaren.PN.model;

/**
 * JSON row of the tyre models (TabPneuModelo, sync code 40): pressure range, design, size, maker, the six reference tread depths s1..s6 and description.
 * Field names are the JSON keys; every value is kept as text.
 */
public class Modelo {

	private String codimopn;
	private String calibrmin;
	private String calibrmax;
	private String codidese;
	private String codimedi;
	private String codifabr;
	private String s1;
	private String s2;
	private String s3;
	private String s4;
	private String s5;
	private String s6;
	private String descricao;

	public Modelo() {
	}

	public String getCodimopn() {
		return codimopn;
	}

	public void setCodimopn(String codimopn) {
		this.codimopn = codimopn;
	}

	public String getCalibrmin() {
		return calibrmin;
	}

	public void setCalibrmin(String calibrmin) {
		this.calibrmin = calibrmin;
	}

	public String getCalibrmax() {
		return calibrmax;
	}

	public void setCalibrmax(String calibrmax) {
		this.calibrmax = calibrmax;
	}

	public String getCodidese() {
		return codidese;
	}

	public void setCodidese(String codidese) {
		this.codidese = codidese;
	}

	public String getCodimedi() {
		return codimedi;
	}

	public void setCodimedi(String codimedi) {
		this.codimedi = codimedi;
	}

	public String getCodifabr() {
		return codifabr;
	}

	public void setCodifabr(String codifabr) {
		this.codifabr = codifabr;
	}

	public String getS1() {
		return s1;
	}

	public void setS1(String s1) {
		this.s1 = s1;
	}

	public String getS2() {
		return s2;
	}

	public void setS2(String s2) {
		this.s2 = s2;
	}

	public String getS3() {
		return s3;
	}

	public void setS3(String s3) {
		this.s3 = s3;
	}

	public String getS4() {
		return s4;
	}

	public void setS4(String s4) {
		this.s4 = s4;
	}

	public String getS5() {
		return s5;
	}

	public void setS5(String s5) {
		this.s5 = s5;
	}

	public String getS6() {
		return s6;
	}

	public void setS6(String s6) {
		this.s6 = s6;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
