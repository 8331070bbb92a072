/*
 * Holds one automatic maintenance form entry as a read-only value. The constructor stores fifteen
 * caller-supplied strings unchanged, then fills four more fields (codiTraj, codiAgen, codiRepa and
 * codiEsta) from ParametrosPN.getInstance().getConfig, using keys from TabConfiguracao. Each of
 * those four reads is attempted on its own, so an IOException on one sets only that field to "0"
 * and the others still load. The class exposes only getters, so every value is fixed once the
 * constructor returns, and a caller cannot override the four configured codes per instance.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;

import java.io.IOException;

public class FichaManutencaoAutomatica {
    private String coletor;
    private String dataInic;
    private String horaInic;
    private String dataFina;
    private String horaFina;
    private String codiUsua;
    private String codiPoma;
    private String codiFunc;
    private String codiEspe;
    private String codiEmpr;
    private String numeEqui;
    private String codiPosi;
    private String numePneuCol;
    private String numePneuRet;
    private String codiAval;
    /**
     * These four fields are not constructor parameters; their values come only from configuration
     * at construction time. Two instances built at different moments can therefore carry different
     * codes if the configuration changed in between.
     */
    private String codiTraj;
    private String codiAgen;
    private String codiRepa;
    private String codiEsta;

    public FichaManutencaoAutomatica(String coletor, String dataInic, String horaInic,
                                     String dataFina, String horaFina, String codiUsua,
                                     String codiPoma, String codiFunc, String codiEspe,
                                     String codiEmpr, String numeEqui, String codiPosi,
                                     String numePneuCol, String numePneuRet, String codiAval) {
        this.coletor = coletor;
        this.dataInic = dataInic;
        this.horaInic = horaInic;
        this.dataFina = dataFina;
        this.horaFina = horaFina;
        this.codiUsua = codiUsua;
        this.codiPoma = codiPoma;
        this.codiFunc = codiFunc;
        this.codiEspe = codiEspe;
        this.codiEmpr = codiEmpr;
        this.numeEqui = numeEqui;
        this.codiPosi = codiPosi;
        this.numePneuCol = numePneuCol;
        this.numePneuRet = numePneuRet;
        this.codiAval = codiAval;

        // Separate try blocks keep the reads independent. With a single block, one failed lookup
        // would skip the later assignments and leave those fields null instead of "0".
        try {
            this.codiTraj =
                ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_MANUT_AUTOMATICA_TRAJ);
        } catch (IOException e) {
            // Fallback when the configuration cannot be read; the getter then returns the text "0"
            // rather than null.
            this.codiTraj = "0";
        }
        try {
            this.codiAgen =
                ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_MANUT_AUTOMATICA_AGEN);
        } catch (IOException e) {
            this.codiAgen = "0";
        }
        try {
            this.codiRepa =
                ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_MANUT_AUTOMATICA_REPA);
        } catch (IOException e) {
            this.codiRepa = "0";
        }
        try {
            this.codiEsta =
                ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_MANUT_AUTOMATICA_ESTA);
        } catch (IOException e) {
            this.codiEsta = "0";
        }
    }

    public String getColetor() {
        return coletor;
    }

    public String getDataInic() {
        return dataInic;
    }

    public String getHoraInic() {
        return horaInic;
    }

    public String getDataFina() {
        return dataFina;
    }

    public String getHoraFina() {
        return horaFina;
    }

    public String getCodiUsua() {
        return codiUsua;
    }

    public String getCodiPoma() {
        return codiPoma;
    }

    public String getCodiFunc() {
        return codiFunc;
    }

    public String getCodiEspe() {
        return codiEspe;
    }

    public String getCodiEmpr() {
        return codiEmpr;
    }

    public String getNumeEqui() {
        return numeEqui;
    }

    public String getCodiTraj() {
        return codiTraj;
    }

    public String getCodiPosi() {
        return codiPosi;
    }

    public String getNumePneuCol() {
        return numePneuCol;
    }

    public String getNumePneuRet() {
        return numePneuRet;
    }

    public String getCodiAgen() {
        return codiAgen;
    }

    public String getCodiRepa() {
        return codiRepa;
    }

    public String getCodiAval() {
        return codiAval;
    }

    public String getCodiEsta() {
        return codiEsta;
    }
}
