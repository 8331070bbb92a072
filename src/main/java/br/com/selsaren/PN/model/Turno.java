/*
 * Holds coditurno, horaini, horafim and descricao strings, which the no-arg constructor leaves
 * null. The accessor names differ from the fields: getCoditurn and setCoditurn use coditurno, the
 * Hrinicial pair uses horaini, and the Hrfinal pair uses horafim.
 */
package br.com.selsaren.PN.model;

public class Turno {
    String coditurno;
    String horaini;
    String horafim;
    String descricao;

    public Turno(){}

    public Turno(String coditurno, String horaini, String horafim, String descricao){
        this.coditurno = coditurno;
        this.horaini = horaini;
        this.horafim = horafim;
        this.descricao = descricao;
    }

    public String getCoditurn() {
        return this.coditurno;
    }

    public void setCoditurn(String coditurno) {
        this.coditurno = coditurno;
    }

    public String getHrinicial() {
        return this.horaini;
    }

    public void setHrinicial(String horaini) {
        this.horaini = horaini;
    }

    public String getHrfinal() {
        return this.horafim;
    }

    public void setHrfinal(String horafim) {
        this.horafim = horafim;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
