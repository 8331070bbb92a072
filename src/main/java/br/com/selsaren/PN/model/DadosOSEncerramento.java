/*
 * Holds the data shown and used when a work order (OS) is closed: its number, start date and time,
 * species, company, third-party and equipment codes, origin, prognosis, service date and time, and
 * the allocated mechanics. Every field is set once by the public constructor, and no setters
 * exist. The description getters query TabEspecie, TabEmpresa, TabTerceiro or TabEquipamentoOM on
 * every call. getLabelEmprTerc, getEmprTercDesc and getFrota choose between the third-party code
 * and the company code with the same test: the FLD_APONTA_FROTA_TERCEIRO config flag combined with
 * Global.isFrotaTerceiro on the species code.
 */
package br.com.selsaren.PN.model;

import android.content.Context;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabTerceiro;
import br.com.selsaren.gui.camera.Foto;

import java.util.ArrayList;
import java.util.HashMap;

public class DadosOSEncerramento {
    private String numeOS, codiEspe, codiEmpr, codiTerc, numeEqui, origem, prognostico, dataInic, horaInic, DataHoraInic, dataServ, horaServ;
    private HashMap<String, String> mecanicosAlocados;
    private ArrayList<Foto> fotos = null;

    /**
     * The public constructor chains here through this(), so every instance starts with an empty
     * photo list.
     */
    private DadosOSEncerramento() {
        fotos = new ArrayList<Foto>();
    }

    public DadosOSEncerramento(String numeOS, String dataInic, String horaInic, String especie, String empresa, String terceiro,
                               String equipamento, String origem, String prognostico, String dataServ, String horaServ,
                               HashMap<String, String> mecanicosAlocados) {
        this();
        this.numeOS = numeOS;
        this.dataInic = dataInic;
        this.horaInic = horaInic;
        this.codiEspe = especie;
        this.codiEmpr = empresa;
        this.codiTerc = terceiro;
        this.numeEqui = equipamento;
        this.origem = origem;
        this.prognostico = prognostico;
        this.dataServ = dataServ;
        this.horaServ = horaServ;
        // Built once from the start date and hour, joined by " - ". For example, date "D" and hour
        // "H" give "D - H".
        this.DataHoraInic = dataInic + " - " + horaInic;
        this.mecanicosAlocados = mecanicosAlocados;
    }

    public String getNumeOS() {
        return numeOS;
    }

    public String getDataHoraInic() {
        return DataHoraInic;
    }

    /**
     * Looks the description up in TabEspecie on each call, so repeated calls repeat the query.
     */
    public String getEspeDesc() {
        TabEspecie tabEspecie = new TabEspecie();
        String descEspe = tabEspecie.getDescricao(this.codiEspe);
        return descEspe;
    }

    /**
     * Uses the same condition as getEmprTercDesc and getFrota. If that condition changes here,
     * change it in all three so the label matches the description and the fleet key.
     */
    public String getLabelEmprTerc(Context context) {
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) && Global.isFrotaTerceiro(this.codiEspe)) {
            return context.getString(R.string.PN_TERCEIRO_AUX);
        } else {
            return context.getString(R.string.PN_EMPRESA_AUX);
        }
    }

    public String getEmprTercDesc() {
        String emprTercDesc = "";
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) && Global.isFrotaTerceiro(this.codiEspe)) {
            TabTerceiro tabTerceiro = new TabTerceiro();
            emprTercDesc = tabTerceiro.getDescricao(this.codiTerc);
        } else {
            TabEmpresa tabEmpresa = new TabEmpresa();
            emprTercDesc = tabEmpresa.getDescricao(this.codiEmpr);
        }
        return emprTercDesc;
    }

    public String getCodiEspe() {
        return this.codiEspe;
    }

    public String getCodiEmpr() {
        return this.codiEmpr;
    }

    public String getCodiTerc() {
        return this.codiTerc;
    }

    public String getNumeEqui() {
        return this.numeEqui;
    }

    /**
     * Integer.parseInt throws NumberFormatException when origem is null, blank or not numeric.
     * isOSImportada checks for null and blank first instead.
     */
    public int getOrigem() {
        return Integer.parseInt(this.origem);
    }

    /**
     * Joins species, owner and equipment with "-". For example, species "3", third party "7" and
     * equipment "120" give "3-7-120" when the third-party branch applies. Otherwise the company
     * code takes the middle slot.
     */
    public String getFrota() {
        String frota = "";
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) && Global.isFrotaTerceiro(this.codiEspe)) {
            frota = this.codiEspe + "-" + this.codiTerc + "-" + this.numeEqui;
        } else {
            frota = this.codiEspe + "-" + this.codiEmpr + "-" + this.numeEqui;
        }
        return frota;
    }

    public String getModelo() {
        // Passes both the company and third-party codes whatever the flag says, so
        // TabEquipamentoOM decides which one applies.
        return new TabEquipamentoOM().getDescricaoModelo(this.codiEspe, this.codiEmpr, this.codiTerc, this.numeEqui);
    }

    public boolean isOSImportada() {
        // origem "1" marks an imported OS
        if (this.origem != null && this.origem.trim().length() > 0 && this.origem.equalsIgnoreCase(String.valueOf(1))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false both for a null map and for an empty one. Call this before getMecanicos, which
     * does not check for null.
     */
    public boolean isMecanicoAlocado() {
        if (this.mecanicosAlocados != null && this.mecanicosAlocados.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds one "key - value" line per allocated mechanic, separated by "\n". For example,
     * entries 12→A and 15→B give "12 - A\n15 - B". The line order follows HashMap iteration, not
     * insertion, and a null map throws NullPointerException.
     */
    public String getMecanicos() {
        String mecanicos = "";
        int count = 0;
        for (String key : this.mecanicosAlocados.keySet()) {
            if (count > 0) {
                mecanicos += "\n";
            }
            mecanicos += key + " - " + this.mecanicosAlocados.get(key);
            count++;
        }
        return mecanicos;
    }

    /**
     * Returns the stored map itself, so changes a caller makes to it show up in isMecanicoAlocado
     * and getMecanicos.
     */
    public HashMap<String, String> getMecanicosAlocados() {
        return mecanicosAlocados;
    }

    public String getDataInic() {
        return dataInic;
    }

    public String getHoraInic() {
        return horaInic;
    }

    public String getPrognostico() {
        return prognostico;
    }

    public String getDataServ() {
        return dataServ;
    }

    public String getHoraServ() {
        return horaServ;
    }
}
