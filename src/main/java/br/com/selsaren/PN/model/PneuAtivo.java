/*
 * Holds eight String values for one PneuAtivo. Every public getter and setter goes through a pair
 * of private switch methods that map an int index to a field. The index constants run from 1 to 8,
 * and each is used once in both switches. Values start as empty strings, so an instance built with
 * the no-arg constructor returns "" from every getter until it is filled.
 */
package br.com.selsaren.PN.model;

public class PneuAtivo {
    /**
     * These final fields have constant initializers, which makes them compile-time constants
     * usable as case labels. transient keeps them out of any serializer that honours that
     * modifier. A new field needs a new unique number here plus a case in both getValueField and
     * setValueField.
     */
    private final transient int C_NUMEPNEU = 1;
    private final transient int C_CODIMOPN = 2;
    private final transient int C_QTD_SULCO = 3;
    private final transient int C_CODIDESE = 4;
    private final transient int C_CODIESTA = 5;
    private final transient int C_PN_DOT = 6;
    private final transient int C_PN_SERIE = 7;
    private final transient int C_DESCRICAO = 8;

    /**
     * Starting at "" rather than null means callers reading an untouched field get an empty
     * string.
     */
    private String numepneuValue = "";
    private String codimopnValue = "";
    private String qtdSulcoValue = "";
    private String codideseValue = "";
    private String codiestaValue = "";
    private String pnDotValue = "";
    private String pnSerieValue = "";
    private String descricaoValue = "";

    /**
     * Leaves all eight values at "".
     */
    public PneuAtivo() {

    }

    /**
     * Each argument is routed through its setter and so lands via the same switch as later
     * updates. All eight parameters are Strings, so passing them in the wrong order compiles fine
     * and silently stores values in the wrong fields.
     */
    public PneuAtivo(String numepneu, String codimopn, String qtdSulco, String codidese, String codiesta, String pnDot,
            String pnSerie, String descricao) {
        this.setNumepneu(numepneu);
        this.setCodimopn(codimopn);
        this.setQtdSulco(qtdSulco);
        this.setCodidese(codidese);
        this.setCodiesta(codiesta);
        this.setPnDot(pnDot);
        this.setPnSerie(pnSerie);
        this.setDescricao(descricao);
    }

    /**
     * Any index outside 1 to 8, for example 0 or 9, falls to the default branch and reads as "".
     */
    private String getValueField(int i) {
        switch (i) {
            case C_NUMEPNEU:
                return numepneuValue;
            case C_CODIMOPN:
                return codimopnValue;
            case C_QTD_SULCO:
                return qtdSulcoValue;
            case C_CODIDESE:
                return codideseValue;
            case C_CODIESTA:
                return codiestaValue;
            case C_PN_DOT:
                return pnDotValue;
            case C_PN_SERIE:
                return pnSerieValue;
            case C_DESCRICAO:
                return descricaoValue;
            default:
                return "";
        }
    }

    /**
     * An index outside 1 to 8 matches no case and nothing is stored. A null value is stored as
     * given, so a getter can then return null despite the "" starting value.
     */
    private void setValueField(int i, String value) {
        switch (i) {
            case C_NUMEPNEU:
                this.numepneuValue = value;
                break;
            case C_CODIMOPN:
                this.codimopnValue = value;
                break;
            case C_QTD_SULCO:
                this.qtdSulcoValue = value;
                break;
            case C_CODIDESE:
                this.codideseValue = value;
                break;
            case C_CODIESTA:
                this.codiestaValue = value;
                break;
            case C_PN_DOT:
                this.pnDotValue = value;
                break;
            case C_PN_SERIE:
                this.pnSerieValue = value;
                break;
            case C_DESCRICAO:
                this.descricaoValue = value;
                break;
        }
    }

    public String getNumepneu() {
        return getValueField(C_NUMEPNEU);
    }

    public void setNumepneu(String numepneu) {
        setValueField(C_NUMEPNEU, numepneu);
    }

    public String getCodimopn() {
        return getValueField(C_CODIMOPN);
    }

    public void setCodimopn(String codimopn) {
        setValueField(C_CODIMOPN, codimopn);
    }

    /**
     * qtdSulco is kept as text here, whereas Pneu holds it as an int. Code copying between the two
     * must parse or format the value.
     */
    public String getQtdSulco() {
        return getValueField(C_QTD_SULCO);
    }

    public void setQtdSulco(String qt) {
        setValueField(C_QTD_SULCO, qt);
    }

    public String getCodidese() {
        return getValueField(C_CODIDESE);
    }

    public void setCodidese(String codidese) {
        setValueField(C_CODIDESE, codidese);
    }

    public String getCodiesta() {
        return getValueField(C_CODIESTA);
    }

    public void setCodiesta(String codiesta) {
        setValueField(C_CODIESTA, codiesta);
    }

    public String getPnDot() {
        return getValueField(C_PN_DOT);
    }

    public void setPnDot(String pndot) {
        setValueField(C_PN_DOT, pndot);
    }

    public String getPnSerie() {
        return getValueField(C_PN_SERIE);
    }

    public void setPnSerie(String pnserie) {
        setValueField(C_PN_SERIE, pnserie);
    }

    public String getDescricao() {
        return getValueField(C_DESCRICAO);
    }

    public void setDescricao(String descricao) {
        setValueField(C_DESCRICAO, descricao);
    }
}
