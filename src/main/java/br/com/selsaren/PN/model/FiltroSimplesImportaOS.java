/*
 * A single-criterion form of the OS import filter. The constructor stores numeOS and sets
 * tipoFiltro to TIPO_OS only if it is non-blank after trim; otherwise tipoFiltro stays 0. equals
 * compares numeOS only under TIPO_OS and otherwise treats any two instances as equal. The Parcel
 * form writes numeOS then tipoFiltro and reads them back in that order.
 */
package br.com.selsaren.PN.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FiltroSimplesImportaOS implements Parcelable {
    private String numeOS;
    private int tipoFiltro;

    public final static int TIPO_OS = 1;

    public FiltroSimplesImportaOS(String numeOS) {
        this.numeOS = numeOS;

        definirTipoFiltro();
    }

    public String getNumeOS() {
        return numeOS;
    }

    /**
     * Does not recompute tipoFiltro, so setting a number on a filter built with a blank one leaves
     * it matching everything in equals.
     */
    public void setNumeOS(String numeOS) {
        this.numeOS = numeOS;
    }

    public int getTipoFiltro() {
        return tipoFiltro;
    }

    public static final Parcelable.Creator<FiltroSimplesImportaOS> CREATOR =
        new Parcelable.Creator<FiltroSimplesImportaOS>() {
            public FiltroSimplesImportaOS createFromParcel(Parcel parcel) {
                return new FiltroSimplesImportaOS(parcel);
            }

            public FiltroSimplesImportaOS[] newArray(int size) {
                return new FiltroSimplesImportaOS[size];
            }
        };

    private void definirTipoFiltro() {
        if (this.numeOS != null && this.numeOS.trim().length() > 0)
            tipoFiltro = TIPO_OS;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        FiltroSimplesImportaOS that = (FiltroSimplesImportaOS) o;

        if (this.tipoFiltro == TIPO_OS)
            return this.numeOS.equals(that.numeOS);
        else //todas
            return true;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(numeOS);
        out.writeInt(tipoFiltro);
    }

    /**
     * Takes tipoFiltro from the Parcel rather than deriving it again.
     */
    private FiltroSimplesImportaOS(Parcel in){
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        numeOS = in.readString();
        tipoFiltro = in.readInt();
    }
}
