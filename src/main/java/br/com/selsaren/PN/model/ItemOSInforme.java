/*
 * Carries one OS item (numeOS, item, codiMopa, obs and an int status) between Android components
 * as a Parcelable. writeToParcel and readFromParcel move these five fields in the same order, and
 * CREATOR rebuilds instances through the public Parcel constructor. dadosItemOS is attached
 * separately through setDadosItemOS and is not written to the parcel.
 */
package br.com.selsaren.PN.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemOSInforme implements Parcelable {
    private String numeOS;

    private String item;

    private String codiMopa;

    private String obs;

    private int status;

    /**
     * Not written to the parcel, so an instance from createFromParcel has dadosItemOS null until
     * setDadosItemOS is called.
     */
    private DadosItemOS dadosItemOS;

    public ItemOSInforme(String numeOS, String item, String codiMopa, String obs, int status) {
        this.numeOS = numeOS;
        this.item = item;
        this.codiMopa = codiMopa;
        this.obs = obs;
        this.status = status;
    }

    public String getNumeOS() {
        return numeOS;
    }

    public String getItem() {
        return item;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCodiMopa() {
        return codiMopa;
    }

    public void setCodiMopa(String codiMopa) {
        this.codiMopa = codiMopa;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public DadosItemOS getDadosItemOS() {
        return dadosItemOS;
    }

    public void setDadosItemOS(DadosItemOS dadosItemOS) {
        this.dadosItemOS = dadosItemOS;
    }

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.numeOS);
        parcel.writeString(this.item);
        parcel.writeString(this.codiMopa);
        parcel.writeString(this.obs);
        // status is written last as an int, after the four strings, and must be read last as well.
        parcel.writeInt(this.status);
    }

    public static final Parcelable.Creator<ItemOSInforme> CREATOR = new Parcelable.Creator<ItemOSInforme>() {
        @Override
        public ItemOSInforme createFromParcel(Parcel in) {
            return new ItemOSInforme(in);
        }

        @Override
        public ItemOSInforme[] newArray(int size) {
            return new ItemOSInforme[size];
        }
    };

    public ItemOSInforme(Parcel in){
        super();
        readFromParcel(in);
    }

    /**
     * Reads in writeToParcel's order: numeOS, item, codiMopa, obs, status. Changing one side alone
     * shifts every later field.
     */
    private void readFromParcel(Parcel in ) {
        this.numeOS = in.readString();
        this.item = in.readString();
        this.codiMopa = in.readString();
        this.obs = in.readString();
        this.status = in.readInt();
    }
    //endregion
}
