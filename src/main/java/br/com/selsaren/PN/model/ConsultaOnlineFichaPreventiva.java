/*
 * Holds one flat record of String fields: the same header set as ConsultaOnlineFichaMedicao plus
 * coditima and desctima, with no item list. Getters and setters read and overwrite each field
 * without parsing or validation. Nothing is assigned at construction, so an unset field reads as
 * null. getObjetoExemplo builds two sample records from fixed text and returns them in a new list.
 */
package br.com.selsaren.PN.model;

import java.util.ArrayList;

public class ConsultaOnlineFichaPreventiva {
    private String codiespe;
    private String codiempr;
    private String numeequi;

    private String codimode;
    private String descmode;

    private String codiclme;
    private String descclme;

    private String codiclop;
    private String descclop;

    private String codiseto;
    private String descseto;

    private String numedocu;
    private String datahora;

    private String codipoma;
    private String descpoma;

    /**
     * coditima and desctima are the only fields not shared with ConsultaOnlineFichaMedicao's
     * header, and toString does not print them.
     */
    private String coditima;
    private String desctima;


    public String getCodiespe() {
        return codiespe;
    }

    public void setCodiespe(String codiespe) {
        this.codiespe = codiespe;
    }

    public String getCodiempr() {
        return codiempr;
    }

    public void setCodiempr(String codiempr) {
        this.codiempr = codiempr;
    }

    public String getNumeequi() {
        return numeequi;
    }

    public void setNumeequi(String numeequi) {
        this.numeequi = numeequi;
    }

    public String getCodimode() {
        return codimode;
    }

    public void setCodimode(String codimode) {
        this.codimode = codimode;
    }

    public String getDescmode() {
        return descmode;
    }

    public void setDescmode(String descmode) {
        this.descmode = descmode;
    }

    public String getCodiclme() {
        return codiclme;
    }

    public void setCodiclme(String codiclme) {
        this.codiclme = codiclme;
    }

    public String getDescclme() {
        return descclme;
    }

    public void setDescclme(String descclme) {
        this.descclme = descclme;
    }

    public String getCodiclop() {
        return codiclop;
    }

    public void setCodiclop(String codiclop) {
        this.codiclop = codiclop;
    }

    public String getDescclop() {
        return descclop;
    }

    public void setDescclop(String descclop) {
        this.descclop = descclop;
    }

    public String getCodiseto() {
        return codiseto;
    }

    public void setCodiseto(String codiseto) {
        this.codiseto = codiseto;
    }

    public String getDescseto() {
        return descseto;
    }

    public void setDescseto(String descseto) {
        this.descseto = descseto;
    }

    public String getNumedocu() {
        return numedocu;
    }

    public void setNumedocu(String numedocu) {
        this.numedocu = numedocu;
    }

    public String getDatahora() {
        return datahora;
    }

    public void setDatahora(String datahora) {
        this.datahora = datahora;
    }

    public String getCodipoma() {
        return codipoma;
    }

    public void setCodipoma(String codipoma) {
        this.codipoma = codipoma;
    }

    public String getDescpoma() {
        return descpoma;
    }

    public void setDescpoma(String descpoma) {
        this.descpoma = descpoma;
    }

    public String getCoditima() {
        return coditima;
    }

    public void setCoditima(String coditima) {
        this.coditima = coditima;
    }

    public String getDesctima() {
        return desctima;
    }

    public void setDesctima(String desctima) {
        this.desctima = desctima;
    }

    @Override
    public String toString() {
        // Only codiespe, codiempr and numeequi appear, joined by hyphens; for the second sample
        // record that gives 2_espe-2_empr-2_equi, so records that differ only in other fields
        // print the same.
        return "ConsultaOnlineFichaMedicao [espe-empr-equi=" + codiespe + "-" + codiempr + "-" + numeequi + "]";
    }


    /**
     * Instance method that ignores this object's fields and creates new records on each call. Both
     * samples set all seventeen fields, each value prefixed by the record number, for example
     * 1_coditima in the first record and 2_coditima in the second.
     */
    public ArrayList<ConsultaOnlineFichaPreventiva> getObjetoExemplo() {
        // OBJETO EXEMPLO - FICHA PREVENTIVA 1
        ConsultaOnlineFichaPreventiva fichaPreventiva = new ConsultaOnlineFichaPreventiva();
        fichaPreventiva.setCodiespe("1_espe");
        fichaPreventiva.setCodiempr("1_empr");
        fichaPreventiva.setNumeequi("1_equi");
        fichaPreventiva.setCodimode("1_codimode");
        fichaPreventiva.setDescmode("1_descmode");
        fichaPreventiva.setCodiclme("1_codiclme");
        fichaPreventiva.setDescclme("1_descclme");
        fichaPreventiva.setCodiclop("1_codiclop");
        fichaPreventiva.setDescclop("1_descclop");
        fichaPreventiva.setCodiseto("1_codiseto");
        fichaPreventiva.setDescseto("1_descseto");
        fichaPreventiva.setNumedocu("1_numedocu");
        fichaPreventiva.setDatahora("1_datahora");
        fichaPreventiva.setCodipoma("1_codipoma");
        fichaPreventiva.setDescpoma("1_descpoma");
        fichaPreventiva.setCoditima("1_coditima");
        fichaPreventiva.setDesctima("1_desctima");



        // OBJETO EXEMPLO - FICHA PREVENTIVA 2
        ConsultaOnlineFichaPreventiva fichaPreventiva2 = new ConsultaOnlineFichaPreventiva();
        fichaPreventiva2.setCodiespe("2_espe");
        fichaPreventiva2.setCodiempr("2_empr");
        fichaPreventiva2.setNumeequi("2_equi");
        fichaPreventiva2.setCodimode("2_codimode");
        fichaPreventiva2.setDescmode("2_descmode");
        fichaPreventiva2.setCodiclme("2_codiclme");
        fichaPreventiva2.setDescclme("2_descclme");
        fichaPreventiva2.setCodiclop("2_codiclop");
        fichaPreventiva2.setDescclop("2_descclop");
        fichaPreventiva2.setCodiseto("2_codiseto");
        fichaPreventiva2.setDescseto("2_descseto");
        fichaPreventiva2.setNumedocu("2_numedocu");
        fichaPreventiva2.setDatahora("2_datahora");
        fichaPreventiva2.setCodipoma("2_codipoma");
        fichaPreventiva2.setDescpoma("2_descpoma");
        fichaPreventiva2.setCoditima("2_coditima");
        fichaPreventiva2.setDesctima("2_desctima");

        // Returned order is fichaPreventiva then fichaPreventiva2, so index 0 holds the 1_ values
        // and index 1 the 2_ values.
        ArrayList<ConsultaOnlineFichaPreventiva> listaFichaMedicao = new ArrayList<>();
        listaFichaMedicao.add(fichaPreventiva);
        listaFichaMedicao.add(fichaPreventiva2);


        return listaFichaMedicao;
    }
}
