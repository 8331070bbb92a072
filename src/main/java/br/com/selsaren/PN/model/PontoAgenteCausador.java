/*
 * Mutable pair linking a codipoma to a codiagente; both strings stay null until set.
 */
package br.com.selsaren.PN.model;

public class PontoAgenteCausador {
    private String codipoma;
    private String codiagente;

    public String getCodipoma() {
        return codipoma;
    }

    public void setCodipoma(String codipoma) {
        this.codipoma = codipoma;
    }

    public String getCodiagente() {
        return codiagente;
    }

    public void setCodiagente(String codiagente) {
        this.codiagente = codiagente;
    }
}
