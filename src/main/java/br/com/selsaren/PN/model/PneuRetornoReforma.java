/*
 * Mutable pair of numepneu and codidese strings; both stay null until their setters run.
 */
package br.com.selsaren.PN.model;

public class PneuRetornoReforma {
    private String numepneu;
    private String codidese;

    public String getNumepneu() {
        return this.numepneu;
    }

    public void setNumepneu(String pNumepneu) {
        this.numepneu = pNumepneu;
    }

    public String getCodidese() {
        return this.codidese;
    }

    public void setCodidese(String pCodidese) {
        this.codidese = pCodidese;
    }
}
