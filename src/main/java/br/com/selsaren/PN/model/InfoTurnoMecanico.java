/*
 * Groups codiTurn, codiMeca and descMeca, set together by the constructor and exposed only through
 * getters.
 */
package br.com.selsaren.PN.model;

public class InfoTurnoMecanico {
    /**
     * Fields have package access, so classes in this package can reassign them even though there
     * are no setters.
     */
    String codiTurn;
    String codiMeca;
    String descMeca;

    public InfoTurnoMecanico(String codiTurn, String codiMeca, String descMeca) {
        this.codiTurn = codiTurn;
        this.codiMeca = codiMeca;
        this.descMeca = descMeca;
    }

    public String getCodiTurn() {
        return codiTurn;
    }

    public String getCodiMeca() {
        return codiMeca;
    }

    public String getDescMeca() {
        return descMeca;
    }
}
