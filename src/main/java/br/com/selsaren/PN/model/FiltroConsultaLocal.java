/*
 * Carries the criteria of a local query (a tipoConsulta number and four code strings) and can be
 * passed between Android components as a Parcelable. writeToParcel writes the int first, then
 * codiespe, codiempr, numeequi and numepneu. readFromParcel reads them back in that same order,
 * and CREATOR rebuilds instances through the Parcel constructor.
 */
package br.com.selsaren.PN.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FiltroConsultaLocal implements Parcelable {
    private int tipoConsulta;
    private String codiespe;
    private String codiempr;
    private String numeequi;
    private String numepneu;

    /**
     * Leaves tipoConsulta at 0 and every string null until the setters are called.
     */
    public FiltroConsultaLocal() {
    }

    public int getTipoConsulta() {
        return tipoConsulta;
    }

    public void setTipoConsulta(int tipoConsulta) {
        this.tipoConsulta = tipoConsulta;
    }

    public String getCodiespe() {
        return codiespe;
    }

    public void setCodiespe(String codiespe) {
        this.codiespe = codiespe;
    }

    public String getCodiempr() {
        return codiempr;
    }

    public void setCodiempr(String codiempr) {
        this.codiempr = codiempr;
    }

    public String getNumeequi() {
        return numeequi;
    }

    public void setNumeequi(String numeequi) {
        this.numeequi = numeequi;
    }

    public String getNumepneu() {
        return numepneu;
    }

    public void setNumepneu(String numepneu) {
        this.numepneu = numepneu;
    }

    /**
     * Android uses this to recreate filters from a Parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Parcelable.Creator<FiltroConsultaLocal> CREATOR =
        new Parcelable.Creator<FiltroConsultaLocal>() {
            public FiltroConsultaLocal createFromParcel(Parcel parcel) {
                return new FiltroConsultaLocal(parcel);
            }

            public FiltroConsultaLocal[] newArray(int size) {
                return new FiltroConsultaLocal[size];
            }
        };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(tipoConsulta);
        out.writeString(codiespe);
        out.writeString(codiempr);
        out.writeString(numeequi);
        out.writeString(numepneu);
    }

    public FiltroConsultaLocal(Parcel in){
        readFromParcel(in);
    }

    /**
     * Reads must follow the write order exactly. Swapping two reads would put one code into
     * another field without any error, since all four are strings.
     */
    private void readFromParcel(Parcel in) {
        tipoConsulta = in.readInt();
        codiespe = in.readString();
        codiempr = in.readString();
        numeequi = in.readString();
        numepneu = in.readString();
    }
}
