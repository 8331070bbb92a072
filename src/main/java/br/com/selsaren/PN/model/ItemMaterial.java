/*
 * Describes one material line made of cod, ptn, dsc and qtd, with an origem (C_ORIGEM_DIGITADO or
 * C_ORIGEM_INTEGRACAO_CEP) and a mov (C_MOVIMENTO_SOLICITACAO or C_MOVIMENTO_REQUISICAO). The
 * five-argument constructor sets mov to C_MOVIMENTO_SOLICITACAO and leaves inf, req, est and div3
 * null. equals lets a "0" cod or ptn on this item match, and hashCode returns a constant so that
 * it agrees with equals.
 */
package br.com.selsaren.PN.model;

public class ItemMaterial {

    private int origem;

    /**
     * qtd is kept as text; this class never parses it.
     */
    private String cod, ptn, dsc, qtd;

    private String mov;
    private String inf;
    private String req;
    private String est;
    private String div3;

    public static final String C_MOVIMENTO_SOLICITACAO = "S";
    public static final String C_MOVIMENTO_REQUISICAO = "R";

    public static final int C_ORIGEM_DIGITADO = 0;
    public static final int C_ORIGEM_INTEGRACAO_CEP = 1;

    public ItemMaterial(int origem, String cod, String ptn, String dsc, String qtd, String mov, String inf, String req, String est, String div3){
        this.origem = origem;
        this.cod = cod;
        this.ptn = ptn;
        this.dsc = dsc;
        this.qtd = qtd;
        this.mov = mov;
        this.inf = inf;
        this.req = req;
        this.est = est;
        this.div3 = div3;
    }

    public ItemMaterial(int origem, String cod, String ptn, String dsc, String qtd){
        this(origem, cod, ptn, dsc, qtd, C_MOVIMENTO_SOLICITACAO, null, null, null, null);
    }

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }


    public String getPtn() {
        return ptn;
    }

    public void setPtn(String ptn) {
        this.ptn = ptn;
    }

    public String getDsc() {
        return dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public String getQtd() {
        return qtd;
    }

    public void setQtd(String qtd) {
        this.qtd = qtd;
    }

    public int getOrigem(){
        return  this.origem;
    }

    public String getMov(){
        return this.mov;
    }

    public void setMov(String mov) {
        this.mov = mov;
    }

    public String getInf(){
        return this.inf;
    }

    public String getReq(){
        return this.req;
    }

    public String getEst(){
        return this.est;
    }

    public String getDiv3(){
        return this.div3;
    }

    @Override
    public int hashCode() {
        // Items that equals() matches may differ in cod or in ptn, so no field can be hashed.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ItemMaterial item = (ItemMaterial) obj;
        // && binds before ||, so the result is true when the cods are equal and this ptn is "0",
        // or when the ptns are equal and this cod is "0". For example, this item (cod "12", ptn
        // "0") equals another with cod "12" and ptn "A9". Only this item's cod and ptn are tested
        // against "0".
        return cod.equals(item.cod) && ptn.equals("0") || ptn.equals(item.ptn) && cod.equals("0") ;
    }

}
