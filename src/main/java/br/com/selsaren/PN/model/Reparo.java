/*
 * Mutable holder of codigo, descricao and mudavida strings. All three stay null until set, since
 * no constructor or check fills them.
 */
package br.com.selsaren.PN.model;

public class Reparo {
    private String codigo;
    private String descricao;
    private String mudavida;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getMudavida() {
        return mudavida;
    }

    public void setMudavida(String mudavida) {
        this.mudavida = mudavida;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
