/*
 * Plain holder for a lastro measurement row: codimopn, codimedi, percentual and peso, all kept as
 * strings, so no number parsing or checking happens here.
 */
package br.com.selsaren.PN.model;

public class MedidaLastro {

    private String codimopn;
    private String codimedi;
    private String percentual;
    private String peso;

    /**
     * Leaves all four fields null.
     */
    public MedidaLastro()
    {

    }

    public MedidaLastro(String codimopn, String codimedi, String percentual, String peso)
    {
        this.codimopn = codimopn;
        this.codimedi = codimedi;
        this.percentual = percentual;
        this.peso = peso;
    }

    public String getCodimopn() {
        return codimopn;
    }

    public void setCodimopn(String codimopn) {
        this.codimopn = codimopn;
    }

    public String getCodimedi() {
        return codimedi;
    }

    public void setCodimedi(String codimedi) {
        this.codimedi = codimedi;
    }

    public String getPercentual() {
        return percentual;
    }

    public void setPercentual(String percentual) {
        this.percentual = percentual;
    }

    public String getPeso() {
        return peso;
    }

    public void setPeso(String peso) {
        this.peso = peso;
    }


    /**
     * Lists all four fields in quotes for logging and debugging; a null field prints as null.
     */
    @Override
    public String toString() {
        return "MedidaLastro{" +
                "codimopn='" + codimopn + '\'' +
                ", codimedi='" + codimedi + '\'' +
                ", percentual='" + percentual + '\'' +
                ", peso='" + peso + '\'' +
                '}';
    }
}//fim da classe
