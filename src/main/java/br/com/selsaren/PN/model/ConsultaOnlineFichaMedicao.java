/*
 * Holds one record of String header fields plus an ordered list of ItemFicha rows, each row
 * carrying codiposi, descposi, numepneu, codidiag, descdiag and six sulcoN/profN pairs. No value
 * is parsed or validated, and setters simply overwrite. The list is created empty in the
 * constructor, grows only through addItem and is handed out directly by getItens. getObjetoExemplo
 * assembles three such records from fixed sample text and returns them in a new list.
 */
package br.com.selsaren.PN.model;

import java.util.ArrayList;

public class ConsultaOnlineFichaMedicao {
    /**
     * codiespe, codiempr and numeequi are the three header fields toString prints, joined by
     * hyphens, as in 1_espe-1_empr-1_equi for the first sample record.
     */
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

    /**
     * numedocu and datahora are plain Strings with no enforced format, so whatever text a caller
     * stores is returned unchanged.
     */
    private String numedocu;
    private String datahora;

    private String codipoma;
    private String descpoma;

    /**
     * Assigned in the only constructor, so it is never null for an instance built here; it keeps
     * rows in insertion order and, as an ArrayList, accepts duplicates and null entries.
     */
    private ArrayList<ItemFicha> itens;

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

    /**
     * Creating the empty list here means a record that never gets an addItem call still has a
     * usable list of size 0 rather than null.
     */
    public ConsultaOnlineFichaMedicao() {
        this.itens = new ArrayList<>();
    }

    /**
     * Appends at the end without checks: adding the same ItemFicha twice lists it twice, and a
     * null argument is stored as a null entry that toString later prints as null.
     */
    public void addItem(ItemFicha item) {
        itens.add(item);
    }

    /**
     * Returns the live list, not a copy, so a caller that adds, removes or reorders through it
     * changes this record directly, exactly as addItem does.
     */
    public ArrayList<ItemFicha> getItens() {
        return itens;
    }

    @Override
    public String toString() {
        // The list part comes from ArrayList.toString, which calls ItemFicha.toString for each
        // row; a record with three items shows three Posicao [...] entries, and an empty one shows
        // listaItens=[].
        return "ConsultaOnlineFichaMedicao [espe-empr-equi=" + codiespe + "-" + codiempr + "-" + numeequi + ", listaItens=" + itens + "]";
    }

    /**
     * Non-static inner class: every ItemFicha holds a reference to an enclosing
     * ConsultaOnlineFichaMedicao, so code outside this class must create it as outer.new
     * ItemFicha(). That enclosing instance need not be the record the item is later added to.
     */
    public class ItemFicha {
        private String codiposi;
        private String descposi;
        private String numepneu;
        private String codidiag;
        private String descdiag;

        /**
         * Six sulco/prof pairs numbered 1 to 6, each with its own getter and setter; there is no
         * indexed access, so code handling all six has to name each pair.
         */
        private String sulco1;
        private String prof1;

        private String sulco2;
        private String prof2;

        private String sulco3;
        private String prof3;

        private String sulco4;
        private String prof4;

        private String sulco5;
        private String prof5;

        private String sulco6;
        private String prof6;

        public String getCodiposi() {
            return codiposi;
        }

        public void setCodiposi(String codiposi) {
            this.codiposi = codiposi;
        }

        public String getDescposi() {
            return descposi;
        }

        public void setDescposi(String descposi) {
            this.descposi = descposi;
        }

        public String getNumepneu() {
            return numepneu;
        }

        public void setNumepneu(String numepneu) {
            this.numepneu = numepneu;
        }

        public String getCodidiag() {
            return codidiag;
        }

        public void setCodidiag(String codidiag) {
            this.codidiag = codidiag;
        }

        public String getDescdiag() {
            return descdiag;
        }

        public void setDescdiag(String descdiag) {
            this.descdiag = descdiag;
        }

        public String getSulco1() {
            return sulco1;
        }

        public void setSulco1(String sulco1) {
            this.sulco1 = sulco1;
        }

        public String getProf1() {
            return prof1;
        }

        public void setProf1(String prof1) {
            this.prof1 = prof1;
        }

        public String getSulco2() {
            return sulco2;
        }

        public void setSulco2(String sulco2) {
            this.sulco2 = sulco2;
        }

        public String getProf2() {
            return prof2;
        }

        public void setProf2(String prof2) {
            this.prof2 = prof2;
        }

        public String getSulco3() {
            return sulco3;
        }

        public void setSulco3(String sulco3) {
            this.sulco3 = sulco3;
        }

        public String getProf3() {
            return prof3;
        }

        public void setProf3(String prof3) {
            this.prof3 = prof3;
        }

        public String getSulco4() {
            return sulco4;
        }

        public void setSulco4(String sulco4) {
            this.sulco4 = sulco4;
        }

        public String getProf4() {
            return prof4;
        }

        public void setProf4(String prof4) {
            this.prof4 = prof4;
        }

        public String getSulco5() {
            return sulco5;
        }

        public void setSulco5(String sulco5) {
            this.sulco5 = sulco5;
        }

        public String getProf5() {
            return prof5;
        }

        public void setProf5(String prof5) {
            this.prof5 = prof5;
        }

        public String getSulco6() {
            return sulco6;
        }

        public void setSulco6(String sulco6) {
            this.sulco6 = sulco6;
        }

        public String getProf6() {
            return prof6;
        }

        public void setProf6(String prof6) {
            this.prof6 = prof6;
        }

        @Override
        public String toString() {
            // Only codiposi is printed, so two rows with the same codiposi but different sulco or
            // prof values look identical in this output.
            return "Posicao [codiposi=" + codiposi + "]";
        }

    }


    /**
     * Instance method that ignores this record's own fields and builds new objects on every call.
     * The returned list holds three records in fixed order: index 0 with three items, index 1 with
     * none and index 2 with one. Each value follows the pattern record number, then item number,
     * then field; for example 1_2_3S is record 1, item 2, passed to setSulco3, and 1_2_3P is the
     * matching setProf3 value.
     */
    public ArrayList<ConsultaOnlineFichaMedicao> getObjetoExemplo() {
        // OBJETO EXEMPLO - FICHA DE MEDIÇÃO COM 3 ITENS DE POSIÇÃO
        ConsultaOnlineFichaMedicao fichaMedicao = new ConsultaOnlineFichaMedicao();
        fichaMedicao.setCodiespe("1_espe");
        fichaMedicao.setCodiempr("1_empr");
        fichaMedicao.setNumeequi("1_equi");
        fichaMedicao.setCodimode("1_codimode");
        fichaMedicao.setDescmode("1_descmode");
        fichaMedicao.setCodiclme("1_codiclme");
        fichaMedicao.setDescclme("1_descclme");
        fichaMedicao.setCodiclop("1_codiclop");
        fichaMedicao.setDescclop("1_descclop");
        fichaMedicao.setCodiseto("1_codiseto");
        fichaMedicao.setDescseto("1_descseto");
        fichaMedicao.setNumedocu("1_numedocu");
        fichaMedicao.setDatahora("1_datahora");
        fichaMedicao.setCodipoma("1_codipoma");
        fichaMedicao.setDescpoma("1_descpoma");

        // new ItemFicha() inside this method binds to the implicit this, the instance
        // getObjetoExemplo was called on, not to fichaMedicao.
        ItemFicha item_1_ele1 = new ItemFicha();
        item_1_ele1.setCodiposi("1_1_codiposi");
        item_1_ele1.setDescposi("1_1_descposi");

        item_1_ele1.setNumepneu("1_1_numepneu");
        item_1_ele1.setCodidiag("1_1_codidiag");
        item_1_ele1.setDescdiag("1_1_descdiag");
        item_1_ele1.setSulco1("1_1_1S");
        item_1_ele1.setProf1("1_1_1P");
        item_1_ele1.setSulco2("1_1_2S");
        item_1_ele1.setProf2("1_1_2P");
        item_1_ele1.setSulco3("1_1_3S");
        item_1_ele1.setProf3("1_1_3P");
        item_1_ele1.setSulco4("1_1_4S");
        item_1_ele1.setProf4("1_1_4P");
        item_1_ele1.setSulco5("1_1_5S");
        item_1_ele1.setProf5("1_1_5P");
        item_1_ele1.setSulco6("1_1_6S");
        item_1_ele1.setProf6("1_1_6P");

        ItemFicha item_1_ele2 = new ItemFicha();
        item_1_ele2.setCodiposi("1_2_codiposi");
        item_1_ele2.setDescposi("1_2_descposi");

        item_1_ele2.setNumepneu("1_2_numepneu");
        item_1_ele2.setCodidiag("1_2_codidiag");
        item_1_ele2.setDescdiag("1_2_descdiag");
        item_1_ele2.setSulco1("1_2_1S");
        item_1_ele2.setProf1("1_2_1P");
        item_1_ele2.setSulco2("1_2_2S");
        item_1_ele2.setProf2("1_2_2P");
        item_1_ele2.setSulco3("1_2_3S");
        item_1_ele2.setProf3("1_2_3P");
        item_1_ele2.setSulco4("1_2_4S");
        item_1_ele2.setProf4("1_2_4P");
        item_1_ele2.setSulco5("1_2_5S");
        item_1_ele2.setProf5("1_2_5P");
        item_1_ele2.setSulco6("1_2_6S");
        item_1_ele2.setProf6("1_2_6P");

        ItemFicha item_1_ele3 = new ItemFicha();
        item_1_ele3.setCodiposi("1_3_codiposi");
        item_1_ele3.setDescposi("1_3_descposi");

        item_1_ele3.setNumepneu("1_3_numepneu");
        item_1_ele3.setCodidiag("1_3_codidiag");
        item_1_ele3.setDescdiag("1_3_descdiag");
        item_1_ele3.setSulco1("1_3_1S");
        item_1_ele3.setProf1("1_3_1P");
        item_1_ele3.setSulco2("1_3_2S");
        item_1_ele3.setProf2("1_3_2P");
        item_1_ele3.setSulco3("1_3_3S");
        item_1_ele3.setProf3("1_3_3P");
        item_1_ele3.setSulco4("1_3_4S");
        item_1_ele3.setProf4("1_3_4P");
        item_1_ele3.setSulco5("1_3_5S");
        item_1_ele3.setProf5("1_3_5P");
        item_1_ele3.setSulco6("1_3_6S");
        item_1_ele3.setProf6("1_3_6P");

        // OBJETO EXEMPLO - FICHA DE MEDICAO COM 0 ITENS DE POSICAO
        ConsultaOnlineFichaMedicao fichaMedicao2 = new ConsultaOnlineFichaMedicao();
        // No addItem call is ever made on fichaMedicao2, so getItens on it returns the empty list
        // from the constructor, not null.
        fichaMedicao2.setCodiespe("2_espe");
        fichaMedicao2.setCodiempr("2_empr");
        fichaMedicao2.setNumeequi("2_equi");
        fichaMedicao2.setCodimode("2_codimode");
        fichaMedicao2.setDescmode("2_descmode");
        fichaMedicao2.setCodiclme("2_codiclme");
        fichaMedicao2.setDescclme("2_descclme");
        fichaMedicao2.setCodiclop("2_codiclop");
        fichaMedicao2.setDescclop("2_descclop");
        fichaMedicao2.setCodiseto("2_codiseto");
        fichaMedicao2.setDescseto("2_descseto");
        fichaMedicao2.setNumedocu("2_numedocu");
        fichaMedicao2.setDatahora("2_datahora");
        fichaMedicao2.setCodipoma("2_codipoma");
        fichaMedicao2.setDescpoma("2_descpoma");

        // OBJETO EXEMPLO - FICHA DE MEDICAO COM 1 ITEM DE POSICAO
        ConsultaOnlineFichaMedicao fichaMedicao3 = new ConsultaOnlineFichaMedicao();
        fichaMedicao3.setCodiespe("3_espe");
        fichaMedicao3.setCodiempr("3_empr");
        fichaMedicao3.setNumeequi("3_equi");
        fichaMedicao3.setCodimode("3_codimode");
        fichaMedicao3.setDescmode("3_descmode");
        fichaMedicao3.setCodiclme("3_codiclme");
        fichaMedicao3.setDescclme("3_descclme");
        fichaMedicao3.setCodiclop("3_codiclop");
        fichaMedicao3.setDescclop("3_descclop");
        fichaMedicao3.setCodiseto("3_codiseto");
        fichaMedicao3.setDescseto("3_descseto");
        fichaMedicao3.setNumedocu("3_numedocu");
        fichaMedicao3.setDatahora("3_datahora");
        fichaMedicao3.setCodipoma("3_codipoma");
        fichaMedicao3.setDescpoma("3_descpoma");

        ItemFicha item_3_ele1 = new ItemFicha();
        item_3_ele1.setCodiposi("3_1_codiposi");
        item_3_ele1.setDescposi("3_1_descposi");

        item_3_ele1.setNumepneu("3_1_numepneu");
        item_3_ele1.setCodidiag("3_1_codidiag");
        item_3_ele1.setDescdiag("3_1_descdiag");
        item_3_ele1.setSulco1("3_1_1S");
        item_3_ele1.setProf1("3_1_1P");
        item_3_ele1.setSulco2("3_1_2S");
        item_3_ele1.setProf2("3_1_2P");
        item_3_ele1.setSulco3("3_1_3S");
        item_3_ele1.setProf3("3_1_3P");
        item_3_ele1.setSulco4("3_1_4S");
        item_3_ele1.setProf4("3_1_4P");
        item_3_ele1.setSulco5("3_1_5S");
        item_3_ele1.setProf5("3_1_5P");
        item_3_ele1.setSulco6("3_1_6S");
        item_3_ele1.setProf6("3_1_6P");

        // Items are attached only after every object is built; the order of these calls is the
        // order getItens returns, so item_1_ele1 sits at index 0.
        fichaMedicao.addItem(item_1_ele1);
        fichaMedicao.addItem(item_1_ele2);
        fichaMedicao.addItem(item_1_ele3);

        fichaMedicao3.addItem(item_3_ele1);

        // The order of these adds is the order callers see, so the number prefix in each record's
        // values equals its index plus one.
        ArrayList<ConsultaOnlineFichaMedicao> listaFichaMedicao = new ArrayList<>();
        listaFichaMedicao.add(fichaMedicao);
        listaFichaMedicao.add(fichaMedicao2);
        listaFichaMedicao.add(fichaMedicao3);

        return listaFichaMedicao;
    }

}
