/*
 * Immutable holder of model codes (codiMopn, codiDese, codiMedi, codiFabr), min and max calibra
 * values, six sulco values and a description. The sulco values arrive as doubles and are kept as
 * strings. The *Desc methods turn codes into display text through TabDesenho, TabFabricante or
 * TabMedida, building a new table object on each call. They fall back to "-" when the needed code
 * is null or blank.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.PN.table.TabDesenho;
import br.com.selsaren.PN.table.TabFabricante;
import br.com.selsaren.PN.table.TabMedida;

public class PneuModelo {
    private String codiMopn;
    private String codiDese;
    private String codiMedi;
    private String codiFabr;
    private int calibraMin;
    private int calibraMax;
    private String sulco1;
    private String sulco2;
    private String sulco3;
    private String sulco4;
    private String sulco5;
    private String sulco6;
    private String descricao;

    public PneuModelo(String pCodiMopn, String pCodiDese, String pCodiMedi, String pCodiFabr, int pCalibraMin, int pCalibraMax,
                      double pSulco1, double pSulco2, double pSulco3, double pSulco4, double pSulco5, double pSulco6,
                      String pDescricao) {
        this.codiMopn = pCodiMopn;
        this.codiDese = pCodiDese;
        this.codiMedi = pCodiMedi;
        this.codiFabr = pCodiFabr;
        this.calibraMin = pCalibraMin;
        this.calibraMax = pCalibraMax;
        // String.valueOf on a double always keeps a decimal part; for example, 12 becomes "12.0".
        // Callers that compare the text see that form.
        this.sulco1 = String.valueOf(pSulco1);
        this.sulco2 = String.valueOf(pSulco2);
        this.sulco3 = String.valueOf(pSulco3);
        this.sulco4 = String.valueOf(pSulco4);
        this.sulco5 = String.valueOf(pSulco5);
        this.sulco6 = String.valueOf(pSulco6);
        this.descricao = pDescricao;
    }

    public String getCodiMopn() {
        return this.codiMopn;
    }

    public String getCodiDese() {
        return this.codiDese;
    }

    public String getCodiMedi() {
        return this.codiMedi;
    }

    public String getCodiFabr() {
        return this.codiFabr;
    }

    /**
     * Both codiMopn and codiDese must be non-null and not blank; a set codiMopn with a blank
     * codiDese still returns "-". The table lookup itself uses only codiDese.
     */
    public String getModeDesc() {
        if (this.codiMopn != null && this.codiMopn.trim().length() != 0) {
            if (this.codiDese != null && this.codiDese.trim().length() != 0) {
                TabDesenho tabDesenho = new TabDesenho();
                return tabDesenho.getDescricao(this.codiDese);
            }
        }

        return "-";
    }

    /**
     * A null or whitespace-only codiFabr gives "-"; otherwise the table text is returned
     * unchanged.
     */
    public String getFabrDesc() {
        if (this.codiFabr != null && this.codiFabr.trim().length() != 0) {
            TabFabricante tabFabricante = new TabFabricante();
            return tabFabricante.getDescricao(this.codiFabr);
        }

        return "-";
    }

    public String getMediDesc() {
        if (this.codiMedi != null && this.codiMedi.trim().length() != 0) {
            TabMedida tabMedida = new TabMedida();
            return tabMedida.getDescricao(this.codiMedi);
        }

        return "-";
    }

    public int getCalibraMin() {
        return this.calibraMin;
    }

    public int getCalibraMax() {
        return this.calibraMax;
    }

    public String getSulco1() {
        return this.sulco1;
    }

    public String getSulco2() {
        return this.sulco2;
    }

    public String getSulco3() {
        return this.sulco3;
    }

    public String getSulco4() {
        return this.sulco4;
    }

    public String getSulco5() {
        return this.sulco5;
    }

    public String getSulco6() {
        return this.sulco6;
    }

    public String getDescricao() {
        return this.descricao;
    }
}
