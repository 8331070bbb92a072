/*
 * Holds one position entry of a rotation record as strings and turns it into a keyed field map for
 * a form. Every field starts as an empty string, and most getters turn a null back into "", so
 * getRegistrosFieldsFicha never hands a null to the Hashtable, which rejects null values. The two
 * getCod* methods look the position description up in TabPosicao and need their field to hold
 * integer text.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.PN.table.TabPosicao;

import java.util.Hashtable;

public class ItemRodizio{
    private String posicao;
    private String posiOrigem;
    private String pneuColocado;
    private String pneu;
    private String avali1; //recebe  a avaliaçao 1

    private String avali2; //recebe  a avaliaçao 2

    public ItemRodizio(String posicao) {
        this.posicao=posicao;
        this.posiOrigem= "";
        this.pneuColocado= "";
        this.pneu= "";
        this.avali1= "";
        this.avali2= "";

    }


    public String getPneu() {return pneu==null?"":pneu;   }

    public void setPneu(String pneu) {
        this.pneu = pneu;
    }

    public String getPneuColocado() {return pneuColocado==null?"":pneuColocado;   }

    public void setPneuColocado(String pneuColocado) {
        this.pneuColocado = pneuColocado;
    }

    public String getAvali1() {return avali1==null?"":avali1;   }

    public void setAvali1(String avali1) {
        this.avali1 = avali1;
    }

    public String getAvali2() {return avali2==null?"":avali2;   }

    public void setAvali2(String avali2) {
        this.avali2 = avali2;
    }

    public String getPosicao() {return posicao==null?"":posicao;   }

    /**
     * Parses posicao as a decimal integer, so "3" looks up position 3; blank or non-numeric text
     * makes Integer.parseInt throw NumberFormatException. A new TabPosicao is built on each call.
     */
    public String getCodPosicao() {

        TabPosicao tabPosicao = new TabPosicao();
        return tabPosicao.getPosicao(Integer.parseInt(this.posicao)).getDescricao();
    }
    /**
     * Same lookup for posiOrigem, which the constructor leaves as "", so setPosiOrigem must give
     * it integer text before this is called.
     */
    public String getCodPosOrigem() {

        TabPosicao tabPosicao = new TabPosicao();
        return tabPosicao.getPosicao(Integer.parseInt(posiOrigem)).getDescricao();
    }

    public void setPosicao(String posicao) {
        this.posicao = posicao;
    }

    /**
     * Unlike the other getters, this returns the field as stored, null included.
     */
    public String getPosiOrigem() {
        return posiOrigem;
    }

    public void setPosiOrigem(String posiOrigem) {
        this.posiOrigem = posiOrigem;
    }

    /**
     * Keys are the numbers turned into text, e.g. "1909" maps to getPosicao(). The null-guarded
     * getters keep every value non-null.
     */
    public Hashtable<String, String> getRegistrosFieldsFicha() {

        Hashtable<String,String> regFields = new Hashtable<String, String>();

        regFields.put(String.valueOf(1909), getPosicao());
        regFields.put(String.valueOf(1905), getPneu());
        regFields.put(String.valueOf(1906), getPneuColocado());
        regFields.put(String.valueOf(1907), getAvali1());
        regFields.put(String.valueOf(1908), getAvali2());

        return regFields;
    }
}
