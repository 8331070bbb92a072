/*
 * Plain mutable holder for sixteen string fields of an imported item record, with one getter and
 * setter per field and no other behaviour. Every field is null until set, and values are stored
 * and returned exactly as given, with no parsing, trimming or validation.
 */
package br.com.selsaren.PN.model;

public class ImportaItemecan {
    private String numedocu;
    private String itemec;
    private String codipoma;
    /**
     * Start and end are each split into a separate date string and time string. Nothing here
     * checks their format or that the end follows the start, so callers must keep the four values
     * consistent.
     */
    private String datainic;
    private String horainic;
    private String datafim;
    private String horafim;
    private String codisetr;
    /**
     * The same field names appear in ImportaTurno, but this class has no conversion or copying
     * between the two types.
     */
    private String codidiv2os;
    private String numeos;
    private String itemos;
    private String codimopr;
    private String coditurno;
    private String codisist;
    private String codilocal;
    private String codiserv;

    /**
     * Accessors follow a different order from the field declarations; each one still reads or
     * writes only the field of its own name.
     */
    public String getNumedocu() {
        return numedocu;
    }

    public void setNumedocu(String numedocu) {
        this.numedocu = numedocu;
    }

    public String getItemec() {
        return itemec;
    }

    public void setItemec(String itemec) {
        this.itemec = itemec;
    }

    public String getDatainic() {
        return datainic;
    }

    public void setDatainic(String datainic) {
        this.datainic = datainic;
    }

    public String getHorainic() {
        return horainic;
    }

    public void setHorainic(String horainic) {
        this.horainic = horainic;
    }

    public String getDatafim() {
        return datafim;
    }

    public void setDatafim(String datafim) {
        this.datafim = datafim;
    }

    public String getHorafim() {
        return horafim;
    }

    public void setHorafim(String horafim) {
        this.horafim = horafim;
    }

    public String getCodipoma() {
        return codipoma;
    }

    public void setCodipoma(String codipoma) {
        this.codipoma = codipoma;
    }

    public String getCodisetr() {
        return codisetr;
    }

    public void setCodisetr(String codisetr) {
        this.codisetr = codisetr;
    }

    public String getCodidiv2os() {
        return codidiv2os;
    }

    public void setCodidiv2os(String codidiv2os) {
        this.codidiv2os = codidiv2os;
    }

    public String getNumeos() {
        return numeos;
    }

    public void setNumeos(String numeos) {
        this.numeos = numeos;
    }

    public String getItemos() {
        return itemos;
    }

    public void setItemos(String itemos) {
        this.itemos = itemos;
    }

    public String getCodimopr() {
        return codimopr;
    }

    public void setCodimopr(String codimopr) {
        this.codimopr = codimopr;
    }

    public String getCoditurno() {
        return coditurno;
    }

    public void setCoditurno(String coditurno) {
        this.coditurno = coditurno;
    }

    public String getCodisist() {
        return codisist;
    }

    public void setCodisist(String codisist) {
        this.codisist = codisist;
    }

    public String getCodilocal() {
        return codilocal;
    }

    public void setCodilocal(String codilocal) {
        this.codilocal = codilocal;
    }

    public String getCodiserv() {
        return codiserv;
    }

    public void setCodiserv(String codiserv) {
        this.codiserv = codiserv;
    }
}
