/*
 * Holds a stop reason's code, its codistat value and its description, all as strings.
 */
package br.com.selsaren.PN.model;

public class MotivoParada {
    String codigo;
    String codistat;
    String descricao;

    public MotivoParada()
    {
    }

    public MotivoParada(String codigo, String codistat, String descricao)
    {
        this.codigo = codigo;
        this.codistat = codistat;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * The getter and setter named Encerraservico read and write the codistat field; no other field
     * holds that value.
     */
    public String getEncerraservico() {
        return codistat;
    }

    public void setEncerraservico(String codistat) {
        this.codistat = codistat;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

}//fim da classe
