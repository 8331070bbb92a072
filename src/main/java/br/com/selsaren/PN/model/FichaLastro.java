/*
 * Holds the values recorded for one posicao: pneu, two avaliacao fields, presEnc and presCol, two
 * fichaAutomatica flags, an edicao flag, photos and a registrosFicha table. Equality and hashing
 * use posicao alone. The photo list is passed to and from callers by reference, without copying.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.gui.camera.Foto;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class FichaLastro {

    /**
     * Starts as an empty list so addFoto works before any setFotos call.
     */
    private ArrayList<Foto> fotos = new ArrayList<Foto>();

    private String posicao;
    private String pneu;
    private String avaliacao1;
    private String avaliacao2;
    private String presEnc;
    private String presCol;
    private String fichaAutomaticaStatus;
    private String fichaAutomaticaPneuRetirado;
    private boolean edicao;
    private Hashtable<String, String> registrosFicha;

    public FichaLastro(String posicao) {
        // Text fields start as "" and both fichaAutomatica flags as "0". edicao defaults to false,
        // and registrosFicha stays null until set.
        this.posicao = posicao;
        this.pneu = "";
        this.avaliacao1 = "";
        this.avaliacao2 = "";
        this.presEnc = "";
        this.presCol = "";
        this.fichaAutomaticaStatus = "0";
        this.fichaAutomaticaPneuRetirado = "0";
    }

    public String getPosicao() {
        return posicao;
    }

    public void setPosicao( String posicao ) {
        this.posicao = posicao;
    }

    public String getPneu() {
        return pneu;
    }

    public void setPneu( String pneu ) {
        this.pneu = pneu;
    }

    public String getAvaliacao1() {
        return avaliacao1;
    }

    public void setAvali1( String avali1 ) {
        // The setter is named avali1 while the getter says avaliacao1; both reach the same field,
        // and likewise for avali2.
        this.avaliacao1 = avali1;
    }

    public String getAvaliacao2() {
        return avaliacao2;
    }

    public void setAvali2( String avali2 ) {
        this.avaliacao2 = avali2;
    }

    public String getPresEnc() {
        return presEnc;
    }

    public void setPresEnc( String presEnc ) {
        this.presEnc = presEnc;
    }

    public String getPresCol() {
        return presCol;
    }

    public void setPresCol( String presCol ) {
        this.presCol = presCol;
    }

    public void setIsEdicao(boolean isEdicao) {
        this.edicao = isEdicao;
    }

    public boolean isEdicao() {
        return edicao;
    }

    public String getFichaAutomaticaStatus() {
        return fichaAutomaticaStatus;
    }

    public void setFichaAutomaticaStatus(String fichaAutomaticaStatus) {
        this.fichaAutomaticaStatus = fichaAutomaticaStatus;
    }

    public String getFichaAutomaticaPneuRetirado() {
        return fichaAutomaticaPneuRetirado;
    }

    public void setFichaAutomaticaPneuRetirado(String fichaAutomaticaPneuRetirado) {
        this.fichaAutomaticaPneuRetirado = fichaAutomaticaPneuRetirado;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means an instance of a subclass never equals one of this class.
        if (o == null || getClass() != o.getClass()) return false;

        FichaLastro that = (FichaLastro) o;

        // Only posicao is compared, so a HashSet keeps one ficha per posicao. A null posicao on
        // this object throws NullPointerException here.
        return posicao.equals(that.posicao);

    }

    @Override
    public int hashCode() {
        // Derived from posicao like equals, so equal objects share a hash; a null posicao gives 0.
        return posicao != null ? posicao.hashCode() : 0;
    }


    public Hashtable<String, String> getRegistrosFicha() {
        return registrosFicha;
    }

    public void setRegistrosFicha(Hashtable<String, String> registrosFicha) {
        this.registrosFicha = registrosFicha;
    }

    public ArrayList<Foto> getFotos() {
        // Returns the internal list, not a copy.
        return fotos;
    }

    public void setFotos(List<Foto> fotos) {
        // Keeps the caller's list itself. A list that is not an ArrayList throws
        // ClassCastException on the cast, and a null list makes later addFoto calls throw
        // NullPointerException.
        this.fotos = (ArrayList<Foto>) fotos;
    }

    public void addFoto ( Foto foto ) {
        this.fotos.add(foto);
    }

}
