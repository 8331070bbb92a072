/*
 * Plain holder for three code strings, coditilo, coditima and codimode. It has no constructor of
 * its own, so each field stays null until its setter runs.
 */
package br.com.selsaren.PN.model;

public class ModeloPreventiva {

    private String coditilo;
    private String coditima;
    private String codimode;


    public String getCoditilo() {
        return coditilo;
    }

    public void setCoditilo(String coditilo) {
        this.coditilo = coditilo;
    }

    public String getCoditima() {
        return coditima;
    }

    public void setCoditima(String coditima) {
        this.coditima = coditima;
    }

    public String getCodimode() {
        return codimode;
    }

    public void setCodimode(String codimode) {
        this.codimode = codimode;
    }
}//fim da classe
