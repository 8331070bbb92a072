/*
 * Mutable bean for a drawing with code, description and qtdsulco, all kept as strings set through
 * setters and unset (null) until then.
 */
package br.com.selsaren.PN.model;

public class Desenho {
    private String codigo;
    private String descricao;
    private String qtdsulco;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getQtdsulco() {
        return qtdsulco;
    }

    public void setQtdsulco(String qtdsulco) {
        this.qtdsulco = qtdsulco;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
