/*
 * Mutable pair linking a codipoma to a codimoen; both strings stay null until set.
 */
package br.com.selsaren.PN.model;

public class PontoMotivoEntrada {
    private String codipoma;
    private String codimoen;

    public String getCodipoma() {
        return codipoma;
    }

    public void setCodipoma(String codipoma) {
        this.codipoma = codipoma;
    }

    public String getCodimoen() {
        return codimoen;
    }

    public void setCodimoen(String codimoen) {
        this.codimoen = codimoen;
    }
}
