/*
 * Plain holder for a material's code, unit and description strings. Each starts as "", so the
 * getters return non-null text until a setter stores null.
 */
package br.com.selsaren.PN.model;

public class Material {

    private String codi;
    private String unid;
    private String desc;

    public Material(){
        codi = "";
        unid = "";
        desc = "";
    }

    public String getCodi() { return codi;  }

    public void setCodi(String codi) {
        this.codi = codi;
    }

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public String getDesc() { return desc; }

    public void setDesc(String desc) { this.desc = desc; }

}//fim da classe
