/*
 * Describes a position by codiposi, with an optional eixo and description.
 */
package br.com.selsaren.PN.model;

public class Posicao {
    private int codiposi;
    private int eixo;
    private String descricao;

    /**
     * Leaves eixo at 0 and descricao null. Because equals compares codiposi only, this is enough
     * to serve as a search key for contains or indexOf.
     */
    public Posicao(int pCodiposi) {
        this.codiposi = pCodiposi;
    }

    public Posicao(int pCodiposi, int pEixo, String pDescricao) {
        this.codiposi = pCodiposi;
        this.eixo = pEixo;
        this.descricao = pDescricao;
    }

    public int getEixo() {
        return eixo;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public int getCodiposi() {
        return codiposi;
    }

    /**
     * Equality and hashCode both use codiposi alone, so they stay consistent for hash collections.
     */
    @Override
    public boolean equals(Object pObject) {
        if (this == pObject) return true;
        if (pObject == null || getClass() != pObject.getClass()) return false;

        Posicao objectObj = (Posicao) pObject;

        return this.codiposi == objectObj.codiposi;
    }

    @Override
    public int hashCode() {
        return this.codiposi;
    }
}
