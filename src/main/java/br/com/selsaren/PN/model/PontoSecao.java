/*
 * Pairs a codipoma with a codiseof. The no-arg constructor leaves both null for the setters, while
 * the two-argument one fills them at once.
 */
package br.com.selsaren.PN.model;

public class PontoSecao {
    String codipoma;
    String codiseof;

    public PontoSecao(){}

    public PontoSecao(String pCodipoma, String pCodiseof){
        this.codipoma = pCodipoma;
        this.codiseof = pCodiseof;
    }

    public String getCodipoma() {
        return codipoma;
    }

    public void setCodipoma(String codipoma) {
        this.codipoma = codipoma;
    }

    public String getCodiseof() {
        return codiseof;
    }

    public void setCodiseof(String pCodiSeof) {
        this.codiseof = pCodiSeof;
    }
}
