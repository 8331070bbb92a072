/*
 * Holds the values recorded for one posicao: pneu, two avaliacao fields, six sulco fields, presEnc
 * and presCol, the utilizouMedidor count, two fichaAutomatica flags, an edicao flag, photos and a
 * registrosFicha table. Identity rests on posicao alone, so collections treat two instances for
 * the same posicao as one entry. The photo list is handed to and taken from callers by reference,
 * never copied, so outside changes show up here.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.gui.camera.Foto;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class FichaCalibragemMedicao {

    /**
     * Starts as an empty list so addFoto works before any setFotos call.
     */
    private ArrayList<Foto> fotos = new ArrayList<Foto>();

    private String posicao;
    private String pneu;
    private String avaliacao1;
    private String avaliacao2;
    private String sulco1;
    private String sulco2;
    private String sulco3;
    private String sulco4;
    private String sulco5;
    private String sulco6;
    private String presEnc;
    private String presCol;
    private int utilizouMedidor;
    private String fichaAutomaticaStatus;
    private String fichaAutomaticaPneuRetirado;
    private boolean edicao;
    /**
     * Not set by the constructor, so getRegistrosFicha returns null until setRegistrosFicha runs.
     */
    private Hashtable<String, String> registrosFicha;

    public FichaCalibragemMedicao(String posicao) {
        // Every String field starts as "" and both fichaAutomatica flags as "0". utilizouMedidor
        // starts at 0, edicao keeps its default false, and registrosFicha stays null.
        this.posicao = posicao;
        this.pneu = "";
        this.avaliacao1 = "";
        this.avaliacao2 = "";
        this.sulco1 = "";
        this.sulco2 = "";
        this.sulco3 = "";
        this.sulco4 = "";
        this.sulco5 = "";
        this.sulco6 = "";
        this.presEnc = "";
        this.presCol = "";
        this.utilizouMedidor = 0;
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
        // The setter names use avali1 and avali2 while the getters say avaliacao1 and avaliacao2;
        // both pairs touch the same two fields.
        this.avaliacao1 = avali1;
    }

    public String getAvaliacao2() {
        return avaliacao2;
    }

    public void setAvali2( String avali2 ) {
        this.avaliacao2 = avali2;
    }

    public String getSulco1() {
        return sulco1;
    }

    public void setSulco1( String sulco1 ) {
        this.sulco1 = sulco1;
    }

    public String getSulco2() {
        return sulco2;
    }

    public void setSulco2( String sulco2 ) {
        this.sulco2 = sulco2;
    }

    public String getSulco3() {
        return sulco3;
    }

    public void setSulco3( String sulco3 ) {
        this.sulco3 = sulco3;
    }

    public String getSulco4() {
        return sulco4;
    }

    public void setSulco4( String sulco4 ) {
        this.sulco4 = sulco4;
    }

    public String getSulco5() {
        return sulco5;
    }

    public void setSulco5(String sulco5) {
        this.sulco5 = sulco5;
    }

    public String getSulco6() {
        return sulco6;
    }

    public void setSulco6(String sulco6) {
        this.sulco6 = sulco6;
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

    public int getUtilizouMedidor() {
        return utilizouMedidor;
    }

    public void setUtilizouMedidor(int utilizouMedidor) {
        this.utilizouMedidor = utilizouMedidor;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only posicao. A null posicao on this instance throws NullPointerException here.
        // hashCode is derived from posicao as well.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FichaCalibragemMedicao that = (FichaCalibragemMedicao) o;

        // pneu, readings and photos play no part in the comparison, so a HashSet keeps one ficha
        // per posicao and List.indexOf finds the first ficha with that posicao. The getClass check
        // means an instance of a subclass never equals one of this class.
        return posicao.equals(that.posicao);

    }

    @Override
    public int hashCode() {
        // A null posicao hashes to 0 instead of throwing.
        return posicao != null ? posicao.hashCode() : 0;
    }


    public Hashtable<String, String> getRegistrosFicha() {
        return registrosFicha;
    }

    public void setRegistrosFicha(Hashtable<String, String> registrosFicha) {
        this.registrosFicha = registrosFicha;
    }

    public ArrayList<Foto> getFotos() {
        // Returns the internal list itself, so changes the caller makes to it change this ficha.
        return fotos;
    }

    public void setFotos(List<Foto> fotos) {
        // Stores the given list without copying. A list that is not an ArrayList makes the cast
        // throw ClassCastException, and a null list makes later addFoto calls throw
        // NullPointerException.
        this.fotos = (ArrayList<Foto>) fotos;
    }

    public void addFoto ( Foto foto ) {
        this.fotos.add(foto);
    }
}
