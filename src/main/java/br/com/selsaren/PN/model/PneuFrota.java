/*
 * Stores seven string fields, each starting as an empty string rather than null. Every getter and
 * setter goes through getValueField or setValueField, which pick the field by one of the C_*
 * codes. Adding a field therefore means a new constant, a case in both switches and a
 * getter/setter pair. The full constructor fills all seven through those same setters.
 */
package br.com.selsaren.PN.model;

public class PneuFrota {
    private String coditilo = "";
    private String codidiv2 = "";
    private String numeequi = "";
    private String codiposi = "";
    private String numepneu = "";
    private String pnDot = "";
    private String pnSerie = "";

    /**
     * Final fields with constant initialisers are constant variables, which is what lets them
     * serve as case labels in the switches below. transient keeps them out of any serialization
     * that honours that modifier.
     */
    private final transient int C_CODITILO = 1;
    private final transient int C_CODIDIV2 = 2;
    private final transient int C_NUMEEQUI = 3;
    private final transient int C_CODIPOSI = 4;
    private final transient int C_NUMEPNEU = 5;
    private final transient int C_PN_DOT = 6;
    private final transient int C_PN_SERIE = 7;

    public PneuFrota() {
    }

    /**
     * Arguments pass straight through, so a null argument replaces the empty-string default with
     * null.
     */
    public PneuFrota(String coditilo, String codidiv2, String numeequi, String codiposi, String numepneu, String pn_dot, String pn_serie) {
        this.setCoditilo(coditilo);
        this.setCodidiv2(codidiv2);
        this.setNumeequi(numeequi);
        this.setCodiposi(codiposi);
        this.setNumepneu(numepneu);
        this.setPnDot(pn_dot);
        this.setPnSerie(pn_serie);
    }

    /**
     * A code that matches no case returns an empty string rather than null.
     */
    private String getValueField(int campo) {
        String valor = "";
        switch (campo) {
            case C_CODITILO:
                valor = this.coditilo;
                break;
            case C_CODIDIV2:
                valor = this.codidiv2;
                break;
            case C_NUMEEQUI:
                valor = this.numeequi;
                break;
            case C_CODIPOSI:
                valor = this.codiposi;
                break;
            case C_NUMEPNEU:
                valor = this.numepneu;
                break;
            case C_PN_DOT:
                valor = this.pnDot;
                break;
            case C_PN_SERIE:
                valor = this.pnSerie;
                break;
        }
        return valor;
    }

    /**
     * A code that matches no case is ignored and no field changes.
     */
    private void setValueField(int campo, String valor) {
        switch (campo) {
            case C_CODITILO:
                this.coditilo = valor;
                break;
            case C_CODIDIV2:
                this.codidiv2 = valor;
                break;
            case C_NUMEEQUI:
                this.numeequi = valor;
                break;
            case C_CODIPOSI:
                this.codiposi = valor;
                break;
            case C_NUMEPNEU:
                this.numepneu = valor;
                break;
            case C_PN_DOT:
                this.pnDot = valor;
                break;
            case C_PN_SERIE:
                this.pnSerie = valor;
                break;
        }
    }

    public String getCoditilo() {
        return getValueField(this.C_CODITILO);
    }

    public void setCoditilo(String pCoditilo) {
        setValueField(this.C_CODITILO, pCoditilo);
    }

    public String getCodidiv2() {
        return getValueField(this.C_CODIDIV2);
    }

    public void setCodidiv2(String pCodidiv2) {
        setValueField(this.C_CODIDIV2, pCodidiv2);
    }

    public String getNumeequi() {
        return getValueField(this.C_NUMEEQUI);
    }

    public void setNumeequi(String pNumeequi) {
        setValueField(this.C_NUMEEQUI, pNumeequi);
    }

    public String getCodiposi() {
        return getValueField(this.C_CODIPOSI);
    }

    public void setCodiposi(String pCodiposi) {
        setValueField(this.C_CODIPOSI, pCodiposi);
    }

    public String getNumepneu() {
        return getValueField(this.C_NUMEPNEU);
    }

    public void setNumepneu(String pNumepneu) {
        setValueField(this.C_NUMEPNEU, pNumepneu);
    }

    public String getPnDot() {
        return getValueField(this.C_PN_DOT);
    }

    public void setPnDot(String pPnDot) {
        setValueField(this.C_PN_DOT, pPnDot);
    }

    public String getPnSerie() {
        return getValueField(this.C_PN_SERIE);
    }

    public void setPnSerie(String pPnSerie) {
        setValueField(this.C_PN_SERIE, pPnSerie);
    }
}
