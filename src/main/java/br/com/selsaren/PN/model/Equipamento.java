/*
 * Describes one piece of equipment as ten strings fixed by the public constructor, with only placa
 * and estepe settable afterwards, and lets it cross Android component boundaries as a Parcelable.
 * It also builds the getFrota code from three of its fields and queries tyre tables on demand.
 * Each query creates a new TabPneuEquipamento, TabPneuAtivo or TabPneuConfiguracao, so nothing is
 * cached on the object. Writing to and reading from a Parcel share one field order that both
 * methods must keep.
 */
package br.com.selsaren.PN.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.PN.table.TabPneuEquipamento;

import java.util.List;

public class Equipamento implements Parcelable {

    private String codiespe;
    private String codiempr;
    private String numeequi;
    private String codimode;
    private String codiconf;
    private String placa;
    private String codiseto;
    private String desc;
    private String idequi;
    private String estepe;

    public Equipamento(String idequi, String codiespe, String codiempr, String numeequi, String codimode,
                       String codiconf, String placa, String codiseto, String desc, String estepe) {
        this.idequi = idequi;
        this.codiespe = codiespe;
        this.codiempr = codiempr;
        this.numeequi = numeequi;
        this.codimode = codimode;
        this.codiconf = codiconf;
        this.placa = placa;
        this.codiseto = codiseto;
        this.desc = desc;
        this.estepe = estepe;
    }

    public String getCodiespe() {
        return codiespe;
    }

    public String getCodiempr() {
        return codiempr;
    }

    public String getNumeequi() {
        return numeequi;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    /**
     * Joins codiespe, codiempr and numeequi with hyphens, replacing a null or blank first or
     * second part with "-". For example, codiespe "A", codiempr "  " and numeequi "12" give "A" +
     * "-" + "-" + "-" + "12" = "A---12". numeequi is not checked, so a null one appears as "null".
     */
    public String getFrota() {
        return (this.codiespe != null && this.codiespe.trim().length() != 0 ? this.codiespe : "-") + "-" + (this.codiempr != null && this.codiempr.trim().length() != 0 ? this.codiempr : "-") + "-" + this.numeequi;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getCodiconf() {
        return codiconf;
    }

    /**
     * retorna a qtde de sulcos cadastrados de um pneu
     *
     * @param codiPneu
     * @return
     * @throws Exception
     */
    public int getQtdsulco(String codiPneu) throws Exception {
        // Uses no field of this object: the count depends only on codiPneu, and any exception from
        // the table lookup reaches the caller.
        TabPneuAtivo tabPneuAtivo = new TabPneuAtivo();
        return tabPneuAtivo.recuperaQtdSulcoPneu(codiPneu);
    }

    public String getPneuEquipamentoPosicao(String posicao) {
        // The lookup key is codiespe, codiempr and numeequi plus the given position. A null result
        // becomes "", so callers test for an empty string rather than null.
        String p = new TabPneuEquipamento().getPneuEquipamentoPosicao(codiespe, codiempr, numeequi, posicao);
        return p == null ? "" : p;
    }

    public List<Integer> getListaPosicoesPneus(boolean comEstepe) {
        ConfiguracaoPosicao config;
        // In both branches codiconf must hold a decimal integer: Integer.valueOf throws
        // NumberFormatException when it is null, blank or not numeric.
        if(comEstepe) {
            config  = new TabPneuConfiguracao().getConfiguracaoPosicao(Integer.valueOf(this.codiconf));
        } else {
            config  = new TabPneuConfiguracao().getConfiguracaoPosicaoSemEstepe(Integer.valueOf(this.codiconf));
        }
        return config.getPosicoes();
    }

    public String getEstepe() {
        return estepe;
    }

    public void setEstepe(String estepe) {
        this.estepe = estepe;
    }

    @Override
    public String toString() {
        return "Equipamento{" +
                "codiespe='" + codiespe + " - " +
                "codiempr='" + codiempr + " - " +
                "numeequi='" + numeequi + " - " +
                "codimode='" + codimode + " - " +
                "codiconf='" + codiconf + " - " +
                "placa='" + placa + " - " +
                "codiseto='" + codiseto + " - " +
                "idequi='" + idequi + " - " +
                "estepe='" + estepe + " - " +
                "desc='" + desc + "}";
    }

    /**
     * Rebuilds instances through the private Parcel constructor, which fills every field from the
     * parcel.
     */
    public static final Creator<Equipamento> CREATOR = new Creator<Equipamento>() {
        public Equipamento createFromParcel(Parcel in) {
            return new Equipamento(in);
        }

        public Equipamento[] newArray(int size) {
            return new Equipamento[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ten fields in constructor order, idequi first. readFromParcel must read them
        // in exactly this order, or each value lands in the wrong field.
        dest.writeString(this.idequi);
        dest.writeString(this.codiespe);
        dest.writeString(this.codiempr);
        dest.writeString(this.numeequi);
        dest.writeString(this.codimode);
        dest.writeString(this.codiconf);
        dest.writeString(this.placa);
        dest.writeString(this.codiseto);
        dest.writeString(this.desc);
        dest.writeString(this.estepe);
    }

    private Equipamento(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel reply) {
        // Adding a field means adding it at the same position here and in writeToParcel.
        this.idequi = reply.readString();
        this.codiespe = reply.readString();
        this.codiempr = reply.readString();
        this.numeequi = reply.readString();
        this.codimode = reply.readString();
        this.codiconf = reply.readString();
        this.placa = reply.readString();
        this.codiseto = reply.readString();
        this.desc = reply.readString();
        this.estepe = reply.readString();
    }

}
