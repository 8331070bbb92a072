/*
 * Holds a lastro model's code, description and numeequi, and routes every getter and setter
 * through one index switch. The constants C_CODILASTRO, C_DESCRICAO and C_NUMEEQUI pick the field.
 * They are marked transient, so serializers that honor that modifier leave them out.
 */
package br.com.selsaren.PN.model;

public class ModeloLastro {

    private final transient int C_CODILASTRO = 1;
    private final transient int C_DESCRICAO = 2;
    private final transient int C_NUMEEQUI = 3;
    private String codiLastro;
    private String descricao;
    private String numeEqui;


    public ModeloLastro()
    {
        this.codiLastro = "";
        this.descricao = "";
        this.numeEqui = "";

    }

    /**
     * Sets "" first, then calls the setters; a null argument is still stored as null, because
     * setValueField copies the value as given.
     */
    public ModeloLastro(String codiLastro, String descricao, String numeequi)
    {
        this.codiLastro = "";
        this.descricao = "";
        this.numeEqui = "";

        setCodiLastro(codiLastro);
        setDescricao(descricao);
        setNumeequi(numeequi);
    }

    /**
     * An index other than 1, 2 or 3 returns "" instead of throwing.
     */
    private String getValueField(int iField) {
        switch (iField)
        {
            case C_CODILASTRO: return codiLastro;
            case C_DESCRICAO: return descricao;
            case C_NUMEEQUI: return numeEqui;
            default:
                return "";
        }
    }

    /**
     * An unknown index matches no case and changes nothing.
     */
    private void setValueField(int iField, String value){
        switch (iField)
        {
            case C_CODILASTRO: this.codiLastro = value;
                break;
            case C_DESCRICAO: this.descricao = value;
                break;
            case C_NUMEEQUI: this.numeEqui = value;
                break;
        }
    }

    public String getCodiLastro() { return getValueField(C_CODILASTRO);}

    public void setCodiLastro(String codiLastro) {
        setValueField(C_CODILASTRO, codiLastro);
    }

    public String getDescricao() {
        return getValueField(C_DESCRICAO);
    }

    public void setDescricao(String descricao) {
        setValueField(C_DESCRICAO, descricao);
    }

    public String getNumeequi() {
        return getValueField(C_NUMEEQUI);
    }

    public void setNumeequi(String numeequi) {
        setValueField(C_NUMEEQUI, numeequi);
    }

}//fim da classe
