/*
 * Represents one position's entry in a batch maintenance form, a mutable record filled through
 * setters and read back later. Identity rests on posicao alone: equals and hashCode compare only
 * that field, so collections treat two entries for the same position as one, whatever their tires,
 * repairs or photos. The constructor starts every text field as an empty string, tipoManutencao at
 * 0, edicao as false and fotos as an empty list. registrosFicha stays null until setRegistrosFicha
 * is called.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.gui.camera.Foto;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class FichaManutencaoLote {
    private String posicao;
    private String pneuRet;
    private String pneuCol;
    private String agente;
    private String reparo1;
    private String reparo2;
    private String reparo3;
    private String reparo4;
    private String reparo5;
    private String avali1;
    private String avali2;
    private String estado;
    private boolean edicao;
    private int tipoManutencao;
    /**
     * Not initialised by the constructor, so getRegistrosFicha returns null until a table has been
     * set. The table passed in is stored by reference, not copied.
     */
    private Hashtable<String, String> registrosFicha;
    private ArrayList<Foto> fotos;

    public FichaManutencaoLote(String posicao) {
        this.fotos = new ArrayList<>();
        this.posicao = posicao;
        this.pneuRet = "";
        this.pneuCol = "";
        this.agente = "";
        this.reparo1 = "";
        this.reparo2 = "";
        this.reparo3 = "";
        this.reparo4 = "";
        this.reparo5 = "";
        this.avali1 = "";
        this.avali2 = "";
        this.estado = "";
        this.tipoManutencao = 0;
    }

    public String getPosicao() {
        return posicao;
    }

    public void setPosicao(String posicao) {
        this.posicao = posicao;
    }

    public String getPneuRet() {
        return pneuRet;
    }

    public void setPneuRet(String pneuRet) {
        this.pneuRet = pneuRet;
    }

    public String getPneuCol() {
        return pneuCol;
    }

    public void setPneuCol(String pneuCol) {
        this.pneuCol = pneuCol;
    }

    public String getAgente() {
        return agente;
    }

    public void setAgente(String agente) {
        this.agente = agente;
    }

    public String getReparo1() {
        return reparo1;
    }

    public void setReparo1(String reparo1) {
        this.reparo1 = reparo1;
    }

    public String getReparo2() {
        return reparo2;
    }

    public void setReparo2(String reparo2) {
        this.reparo2 = reparo2;
    }

    public String getReparo3() {
        return reparo3;
    }

    public void setReparo3(String reparo3) {
        this.reparo3 = reparo3;
    }

    public String getReparo4() {
        return reparo4;
    }

    public void setReparo4(String reparo4) {
        this.reparo4 = reparo4;
    }

    public String getReparo5() {
        return reparo5;
    }

    public void setReparo5(String reparo5) {
        this.reparo5 = reparo5;
    }

    public String getAvali1() {
        return avali1;
    }

    public void setAvali1(String avali1) {
        this.avali1 = avali1;
    }

    public String getAvali2() {
        return avali2;
    }

    public void setAvali2(String avali2) {
        this.avali2 = avali2;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setIsEdicao(boolean edicao) {
        this.edicao = edicao;
    }

    public boolean isEdicao() {
        return edicao;
    }

    public int getTipoManutencao() {
        return tipoManutencao;
    }

    public void setTipoManutencao(int tipoManutencao) {
        this.tipoManutencao = tipoManutencao;
    }

    public Hashtable<String, String> getRegistrosFicha() {
        return registrosFicha;
    }

    public ArrayList<Foto> getFotos() { return fotos; }

    /**
     * The raw cast requires an ArrayList or a subclass of it; any other List type throws
     * ClassCastException here. The caller's list object itself is kept, so later addFoto calls
     * modify that same list.
     */
    public void setFotos(List<Foto> list) { this.fotos = (ArrayList) list; }

    public void addFoto(Foto foto) { this.fotos.add(foto); }

    public void setRegistrosFicha(Hashtable<String, String> registrosFicha) {
        this.registrosFicha = registrosFicha;
    }

    /**
     * Only posicao decides equality. For example, two entries both for position "A" with different
     * pneuRet values are equal, so List.contains or remove on one finds the other.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        FichaManutencaoLote that = (FichaManutencaoLote) o;

        return that.getPosicao().equals(this.posicao);
    }

    /**
     * Matches equals by hashing posicao only, with 0 for a null position, so entries behave
     * consistently in hash-based sets and maps keyed by position.
     */
    @Override
    public int hashCode() {
        return posicao != null ? posicao.hashCode() : 0;
    }
}
