package br.com.selsaren.PN.model;

/**
 * JSON row of the last tread depths of a tyre (TabPneuSulco, sync codes 44-46): six measures and the initial depth.
 * Field names are the JSON keys; every value is kept as text.
 */
public class PneuSulco {

	private String numepneu;
	private String med1;
	private String med2;
	private String med3;
	private String med4;
	private String med5;
	private String med6;
	private String sulcoIni;

	public PneuSulco() {
	}

	public String getNumepneu() {
		return numepneu;
	}

	public void setNumepneu(String numepneu) {
		this.numepneu = numepneu;
	}

	public String getMed1() {
		return med1;
	}

	public void setMed1(String med1) {
		this.med1 = med1;
	}

	public String getMed2() {
		return med2;
	}

	public void setMed2(String med2) {
		this.med2 = med2;
	}

	public String getMed3() {
		return med3;
	}

	public void setMed3(String med3) {
		this.med3 = med3;
	}

	public String getMed4() {
		return med4;
	}

	public void setMed4(String med4) {
		this.med4 = med4;
	}

	public String getMed5() {
		return med5;
	}

	public void setMed5(String med5) {
		this.med5 = med5;
	}

	public String getMed6() {
		return med6;
	}

	public void setMed6(String med6) {
		this.med6 = med6;
	}

	public String getSulcoIni() {
		return sulcoIni;
	}

	public void setSulcoIni(String sulcoIni) {
		this.sulcoIni = sulcoIni;
	}
}
