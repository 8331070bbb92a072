/*
 * Carries six strings (modelo, especie, sistema, local, servico and materiais) and can pass
 * between Android components as a Parcelable. writeToParcel writes them in one fixed order. The
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package br.com.selsaren.PN.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SugestaoMaterial implements Parcelable {
    String modelo;
    String especie;
    String sistema;
    String local;
    String servico;
    String materiais;

    public SugestaoMaterial(){}

    public SugestaoMaterial(String modelo, String especie, String sistema, String local, String servico, String materiais){
        this.modelo = modelo;
        this.especie = especie;
        this.sistema = sistema;
        this.local = local;
        this.servico = servico;
        this.materiais = materiais;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getEspecie() {
        return especie;
    }

    public void setEspecie(String pEspecie) {
        this.especie = pEspecie;
    }

    public String getSistema() {
        return sistema;
    }

    public void setSistema(String pSistema) {
        this.sistema = pSistema;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String pLocal) {
        this.local = pLocal;
    }

    public String getServico() {
        return servico;
    }

    public void setServico(String pServico) {
        this.servico = pServico;
    }

    public String getMateriais() {
        return materiais;
    }

    public void setMateriais(String pMateriais) {
        this.materiais = pMateriais;
    }


    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later value into the wrong field.
     */
    protected SugestaoMaterial(Parcel in) {
        this.modelo = in.readString();
        this.especie = in.readString();
        this.sistema = in.readString();
        this.local = in.readString();
        this.servico = in.readString();
        this.materiais = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null fields are fine here, because Parcel writes a null string and reads it back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.modelo);
        parcel.writeString(this.especie);
        parcel.writeString(this.sistema);
        parcel.writeString(this.local);
        parcel.writeString(this.servico);
        parcel.writeString(this.materiais);
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to make typed arrays.
     */
    public static final Parcelable.Creator<SugestaoMaterial> CREATOR = new Parcelable.Creator<SugestaoMaterial>() {
        @Override
        public SugestaoMaterial createFromParcel(Parcel in) {
            return new SugestaoMaterial(in);
        }

        @Override
        public SugestaoMaterial[] newArray(int size) {
            return new SugestaoMaterial[size];
        }
    };
}
