/*
 * Holds eleven string fields describing a piece of equipment, most of them settable, and passes
 * them between Android components as a Parcelable. Like Equipamento, it builds a hyphenated
 * getFrota code and queries tyre tables through new table objects on each call. Here, though, the
 * middle code part is codidiv2 and the configuration number comes from codiclme. The constructor's
 * parameter order, the field order and the parcel order all differ, so each needs care when fields
 * are added or moved.
 */
package br.com.selsaren.PN.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.PN.table.TabPneuEquipamento;

import java.util.List;

public class EquipamentoOM implements Parcelable {

    private String codiclme;
    private String codidiv2;
    private String codiespe;
    private String codidiv3;
    private String coditerc;
    private String descricao;
    private String numeequi;
    private String placa;
    private String idequi;
    private String idmode;
    private String idclop;

    /**
     * Starts every field as "" rather than null, so getFrota and toString show no "null" text.
     * getListaPosicoesPneus still fails on such an object, because "" is not a number.
     */
    public EquipamentoOM(){
        this.codiclme = "";
        this.codidiv2 = "";
        this.codiespe = "";
        this.codidiv3 = "";
        this.coditerc = "";
        this.descricao = "";
        this.numeequi = "";
        this.placa = "";
        this.idequi = "";
        this.idmode = "";
        this.idclop = "";
    }

    /**
     * Parameters arrive as idequi, codiespe, codidiv2, coditerc, numeequi, codiclme, placa,
     * codidiv3, descricao, idmode, idclop, which is not the field order. A call that swaps two
     * adjacent strings still compiles, since every parameter is a String.
     */
    public EquipamentoOM(String idequi, String codiespe, String codidiv2, String coditerc, String numeequi, String codiclme,
                       String placa, String codidiv3, String descricao, String idmode, String idclop) {
        this.codiclme = codiclme;
        this.codidiv2 = codidiv2;
        this.codiespe = codiespe;
        this.codidiv3 = codidiv3;
        this.coditerc = coditerc;
        this.descricao = descricao;
        this.numeequi = numeequi;
        this.placa = placa;
        this.idequi = idequi;
        this.idmode = idmode;
        this.idclop = idclop;

    }

    public String getCodiespe() {
        return codiespe;
    }

    public String getCodidiv2() {
        return codidiv2;
    }


    public String getNumeequi() {
        return numeequi;
    }

    public String getCoditerc() {
        return coditerc;
    }

    public void setCoditerc(String coditerc) {
        this.coditerc = coditerc;
    }

    public void setCodiespe(String codiespe) {
        this.codiespe = codiespe;
    }

    public void setCodidiv2(String codidiv2) {
        this.codidiv2 = codidiv2;
    }

    public void setNumeequi(String numeequi) {
        this.numeequi = numeequi;
    }

    public void setCodiclme(String codiclme) {
        this.codiclme = codiclme;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getCodidiv3() {
        return codidiv3;
    }

    public void setCodidiv3(String codidiv3) {
        this.codidiv3 = codidiv3;
    }

    public String getIdequi() {
        return idequi;
    }

    public void setIdequi(String idequi) {
        this.idequi = idequi;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getFrota() {
        // Same hyphen pattern as Equipamento, with codidiv2 as the middle part. An object from the
        // empty constructor gives "-" + "-" + "-" + "-" + "" = "----".
        return (this.codiespe != null && this.codiespe.trim().length() != 0 ? this.codiespe : "-") + "-" + (this.codidiv2 != null && this.codidiv2.trim().length() != 0 ? this.codidiv2 : "-") + "-" + this.numeequi;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public String getCodiclme() {
        return codiclme;
    }

    public String getIdMode() {
        return idmode;
    }

    public String getIdClop() {
        return idclop;
    }

    public String getPneuEquipamentoPosicao(String posicao) {
        // The key is codiespe, codidiv2, numeequi and the position. A null result is returned as
        // "".
        String p = new TabPneuEquipamento().getPneuEquipamentoPosicao(codiespe, codidiv2, numeequi, posicao);
        return p == null ? "" : p;
    }

    public List<Integer> getListaPosicoesPneus() {
        ConfiguracaoPosicao config;
        // Unlike Equipamento there is no estepe choice. codiclme is parsed as the configuration
        // number, and Integer.valueOf throws NumberFormatException when it is empty, null or not
        // numeric.
        config = new TabPneuConfiguracao().getConfiguracaoPosicao(Integer.valueOf(this.codiclme));
        return config.getPosicoes();
    }

    @Override
    public String toString() {
        return "Equipamento{" +
                "codiespe='" + codiespe + " - " +
                "codidiv2='" + codidiv2 + " - " +
                "numeequi='" + numeequi + " - " +
                "codiclme='" + codiclme + " - " +
                "placa='" + placa + " - " +
                "codidiv3='" + codidiv3 + " - " +
                "idequi='" + idequi + " - " +
                "descricao='" + descricao + " - " +
                "idmode='" + idmode + " - " +
                "idclop='" + idclop + "}";
    }

    public static final Creator<EquipamentoOM> CREATOR = new Creator<EquipamentoOM>() {
        public EquipamentoOM createFromParcel(Parcel in) {
            return new EquipamentoOM(in);
        }

        public EquipamentoOM[] newArray(int size) {
            return new EquipamentoOM[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eleven fields starting with codiclme, an order unlike the constructor's.
        // readFromParcel mirrors it field by field, so the two must change together.
        dest.writeString(this.codiclme);
        dest.writeString(this.codidiv2);
        dest.writeString(this.codiespe);
        dest.writeString(this.codidiv3);
        dest.writeString(this.coditerc);
        dest.writeString(this.descricao);
        dest.writeString(this.numeequi);
        dest.writeString(this.placa);
        dest.writeString(this.idequi);
        dest.writeString(this.idmode);
        dest.writeString(this.idclop);
    }

    private EquipamentoOM(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel reply) {
        this.codiclme = reply.readString();
        this.codidiv2 = reply.readString();
        this.codiespe = reply.readString();
        this.codidiv3 = reply.readString();
        this.coditerc = reply.readString();
        this.descricao = reply.readString();
        this.numeequi = reply.readString();
        this.placa = reply.readString();
        this.idequi = reply.readString();
        this.idmode = reply.readString();
        this.idclop = reply.readString();
    }

}
