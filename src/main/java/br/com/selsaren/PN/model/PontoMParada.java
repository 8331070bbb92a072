/*
 * Mutable pair of poma and mopa strings; both start as empty strings rather than null.
 */
package br.com.selsaren.PN.model;

public class PontoMParada {

    private String poma = "";
    private String mopa = "";

    public PontoMParada() {
    }

    public String getPoma() {
        return poma;
    }

    public void setPoma(String pPoma) {
        poma = pPoma;
    }

    public String getMopa() {
        return mopa;
    }

    public void setMopa(String pMopa) {
        mopa = pMopa;
    }
}
