/*
 * Plain holder for two String values, codiusua and codiseto, set through the two-argument
 * constructor or the setters; the no-argument constructor leaves both null.
 */
package br.com.selsaren.PN.model;

public class UsuarioSetor {
    String codiusua;
    String codiseto;

    public UsuarioSetor() {}

    public UsuarioSetor(String codiusua,String codiseto) {
        this.codiusua = codiusua;
        this.codiseto = codiseto;
    }

    public String getCodiseto() {
        return codiseto;
    }

    public void setCodiseto(String codiseto) {
        this.codiseto = codiseto;
    }

    public String getCodiusua() {
        return codiusua;
    }

    public void setCodiusua(String codiusua) {
        this.codiusua = codiusua;
    }


}
