/*
 * Plain mutable holder pairing a numemeca code with a descricao text; both fields stay null until
 * set, and nothing is validated.
 */
package br.com.selsaren.PN.model;

public class Funcionario {
    private String numemeca;
    private String descricao;

    public String getNumemeca() {
        return numemeca;
    }

    public void setNumemeca(String numemeca) {
        this.numemeca = numemeca;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
