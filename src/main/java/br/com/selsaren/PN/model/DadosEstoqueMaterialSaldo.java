/*
 * Carries one stock row as six Strings with plain getters and setters. No conversion or range
 * check happens here, so any numeric comparison of estoqueMax, estoqueMin, saldoSisma or
 * saldoColetor needs parsing by the caller.
 */
package br.com.selsaren.PN.model;

public class DadosEstoqueMaterialSaldo {
    /**
     * Package-private fields, so other classes in br.com.selsaren.PN.model can read and write them
     * directly, bypassing the setters.
     */
    String codiAlmox;
    String codiMate;
    String estoqueMax;
    String estoqueMin;
    String saldoSisma;
    String saldoColetor;

    /**
     * No constructor assigns these fields, so every getter returns null until its setter, or code
     * in the same package, writes the field.
     */
    public String getCodiAlmox() {
        return codiAlmox;
    }

    public void setCodiAlmox(String codiAlmox) {
        this.codiAlmox = codiAlmox;
    }

    public String getCodiMate() {
        return codiMate;
    }

    public void setCodiMate(String codiMate) {
        this.codiMate = codiMate;
    }

    public String getEstoqueMax() {
        return estoqueMax;
    }

    public void setEstoqueMax(String estoqueMax) {
        this.estoqueMax = estoqueMax;
    }

    public String getEstoqueMin() {
        return estoqueMin;
    }

    public void setEstoqueMin(String estoqueMin) {
        this.estoqueMin = estoqueMin;
    }

    public String getSaldoSisma() {
        return saldoSisma;
    }

    public void setSaldoSisma(String saldoSisma) {
        this.saldoSisma = saldoSisma;
    }

    public String getSaldoColetor() {
        return saldoColetor;
    }

    public void setSaldoColetor(String saldoColetor) {
        this.saldoColetor = saldoColetor;
    }
}
