/*
 * Carries the parameters of a catalogue-based stock requisition as plain strings, so that it can
 * pass between Android components as a Parcelable. Unlike DadosRequisicao, it keeps only the four
 * equipment key codes and rebuilds the Equipamento on request. The mechanic, origin and branch can
 * still be changed after construction. writeToParcel and readFromParcel move the ten strings in
 * one fixed order.
 */
package br.com.selsaren.PN.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.table.TabEquipamentoOM;

public class DadosRequisicaoForCatalogo implements Parcelable {
    private String tipoMovimento, numeMeca, numeOS, itemOS, origem, filial;
    private String codiEspe, codiEmpr, codiTerc, numeEqui;

    public DadosRequisicaoForCatalogo(String tipoMovimento, String numeMeca, String numeOS, String itemOS, String origem, String filial,
                                      String codiEspe, String codiEmpr, String codiTerc, String numeEqui) {
        this.tipoMovimento = tipoMovimento;
        this.numeMeca = numeMeca;
        this.numeOS = numeOS;
        this.itemOS = itemOS;
        this.origem = origem;
        this.filial = filial;
        this.codiEspe = codiEspe;
        this.codiEmpr = codiEmpr;
        this.codiTerc = codiTerc;
        this.numeEqui = numeEqui;
    }

    /**
     * Calls carregaEquipamento on every invocation, so each call loads the equipment again from
     * the four stored codes rather than caching it.
     */
    public TabEquipamentoOM.Equipamento getEquipamento() {
        return TabEquipamentoOM.Equipamento.carregaEquipamento(this.codiEspe, this.codiEmpr, this.codiTerc, this.numeEqui);
    }

    public String getTipoMovimento() {
        return this.tipoMovimento;
    }

    public String getNumeMeca() {
        return this.numeMeca;
    }

    public String getNumeOS() {
        return this.numeOS;
    }

    public String getItemOS() {
        return this.itemOS;
    }

    public String getOrigem() {
        return this.origem;
    }

    public String getFilial() {
        return this.filial;
    }

    /**
     * Only the mechanic, origin and branch have setters. The movement, OS and equipment codes stay
     * as constructed.
     */
    public void setNumeMeca(String numeMeca) {
        this.numeMeca = numeMeca;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public void setFilial(String filial) {
        this.filial = filial;
    }

    /**
     * Uses the raw Creator type. Its methods still return this class, which is what Android calls
     * to unparcel instances and arrays.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public DadosRequisicaoForCatalogo createFromParcel(Parcel source) {
            return new DadosRequisicaoForCatalogo(source);
        }

        @Override
        public DadosRequisicaoForCatalogo[] newArray(int size) {
            return new DadosRequisicaoForCatalogo[size];
        }
    };

    /**
     * Private, so unparcelling through CREATOR is the only way to reach this constructor.
     */
    private DadosRequisicaoForCatalogo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset fields survive the round trip. The ten strings
        // must keep exactly this order in readFromParcel.
        dest.writeString(this.tipoMovimento);
        dest.writeString(this.numeMeca);
        dest.writeString(this.numeOS);
        dest.writeString(this.itemOS);
        dest.writeString(this.origem);
        dest.writeString(this.filial);
        dest.writeString(this.codiEspe);
        dest.writeString(this.codiEmpr);
        dest.writeString(this.codiTerc);
        dest.writeString(this.numeEqui);
    }

    private void readFromParcel(Parcel in) {
        this.tipoMovimento = in.readString();
        this.numeMeca = in.readString();
        this.numeOS = in.readString();
        this.itemOS = in.readString();
        this.origem = in.readString();
        this.filial = in.readString();
        this.codiEspe = in.readString();
        this.codiEmpr = in.readString();
        this.codiTerc = in.readString();
        this.numeEqui = in.readString();
    }
}
