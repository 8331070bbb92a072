/*
 * Holds codipoma, codidiv3, codiesto and a description as package-visible strings, filled either
 * by the four-argument constructor or by the setters.
 */
package br.com.selsaren.PN.model;

public class PontoManut {
    String codipoma;
    /**
     * Exposed as CodiSeto by its getter and setter, and filled from the constructor's pCodiseto
     * argument.
     */
    String codidiv3;
    String codiesto;
    String descricao;

    /**
     * Leaves all four fields null for the setters to fill.
     */
    public PontoManut(){}

    public PontoManut(String pCodipoma, String pCodiseto, String pCodiesto, String pDescricao){
        codipoma = pCodipoma;
        codidiv3 = pCodiseto;
        codiesto = pCodiesto;
        descricao = pDescricao;
    }

    public String getCodiPoma() {
        return codipoma;
    }

    public void setCodiPoma(String codipoma) {
        this.codipoma = codipoma;
    }

    public String getCodiSeto() {
        return codidiv3;
    }

    public void setCodiSeto(String pCodiSeto) {
        this.codidiv3 = pCodiSeto;
    }

    public String getCodiEsto() {
        return codiesto;
    }

    public void setCodiEsto(String pCodiEsto) {
        this.codiesto = pCodiEsto;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String pDescricao) {
        this.descricao = pDescricao;
    }
}
