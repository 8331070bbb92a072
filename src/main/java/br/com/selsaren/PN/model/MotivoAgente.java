/*
 * Pairs two code strings, codimoen and codiagca. The fields are package-private, and the
 * no-argument constructor leaves both null.
 */
package br.com.selsaren.PN.model;

public class MotivoAgente {


    String codimoen;

    String codiagca;

    public MotivoAgente()
    {
    }

    public MotivoAgente(String codimoen, String codiagca)
    {
        this.codimoen = codimoen;
        this.codiagca = codiagca;
    }


    public String getCodimoen() {
        return codimoen;
    }

    public void setCodimoen(String codimoen) {
        this.codimoen = codimoen;
    }

    public String getCodiagca() {
        return codiagca;
    }

    public void setCodiagca(String codiagca) {
        this.codiagca = codiagca;
    }



}//fim da classe
