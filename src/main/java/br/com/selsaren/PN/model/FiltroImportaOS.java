/*
 * Describes the filter used when importing OS records. The constructor stores six criteria and
 * immediately derives tipoFiltro from which of them is filled. That type then drives equals, which
 * compares only the fields relevant to the filter kind, and it is written to and read from a
 * Parcel along with the six strings. Setters change fields but do not call definirTipoFiltro
 * again, so tipoFiltro keeps the value set at construction or restored from a Parcel.
 */
package br.com.selsaren.PN.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FiltroImportaOS implements Parcelable {
    private String codipoma;
    private String numeOS;
    private String codiespe;
    private String codiempr;
    private String coditerc;
    private String numeequi;
    private int tipoFiltro;

    /**
     * Filter kinds assigned by definirTipoFiltro. The value 0, the int default, means no criterion
     * was filled, and equals then matches any filter.
     */
    public final static int TIPO_PONTO = 1;
    public final static int TIPO_OS = 2;
    public final static int TIPO_EQUIP_EMPR = 3;
    public final static int TIPO_EQUIP_TERC = 4;
    public final static int TIPO_EQUIP = 5;

    public FiltroImportaOS(String codipoma,
                           String numeOS,
                           String codiespe,
                           String codiempr,
                           String coditerc,
                           String numeequi) {
        this.codipoma = codipoma;
        this.numeOS = numeOS;
        this.codiespe = codiespe;
        this.codiempr = codiempr;
        this.coditerc = coditerc;
        this.numeequi = numeequi;

        definirTipoFiltro();
    }

    public String getCodipoma() {
        return codipoma;
    }

    public void setCodipoma(String codipoma) {
        this.codipoma = codipoma;
    }

    public String getNumeOS() {
        return numeOS;
    }

    public void setNumeOS(String numeOS) {
        this.numeOS = numeOS;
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

    public String getCoditerc() {
        return coditerc;
    }

    public void setCoditerc(String coditerc) {
        this.coditerc = coditerc;
    }

    public String getNumeequi() {
        return numeequi;
    }

    public void setNumeequi(String numeequi) {
        this.numeequi = numeequi;
    }

    public int getTipoFiltro() {
        return tipoFiltro;
    }

    public static final Parcelable.Creator<FiltroImportaOS> CREATOR =
        new Parcelable.Creator<FiltroImportaOS>() {
            public FiltroImportaOS createFromParcel(Parcel parcel) {
                return new FiltroImportaOS(parcel);
            }

            public FiltroImportaOS[] newArray(int size) {
                return new FiltroImportaOS[size];
            }
        };

    /**
     * Picks the first non-blank criterion in the order codipoma, numeOS, codiempr, coditerc,
     * numeequi; codiespe is never used to choose. Whitespace-only values count as empty after
     * trim, so codipoma " " with numeOS "123" and codiempr "5" gives TIPO_OS. If all are blank,
     * tipoFiltro is left unchanged, which is 0 for a new instance.
     */
    private void definirTipoFiltro() {
        if (this.codipoma != null && this.codipoma.trim().length() > 0)
            tipoFiltro = TIPO_PONTO;
        else if (this.numeOS != null && this.numeOS.trim().length() > 0)
            tipoFiltro = TIPO_OS;
        else if (this.codiempr != null && this.codiempr.trim().length() > 0)
            tipoFiltro = TIPO_EQUIP_EMPR;
        else if (this.coditerc != null && this.coditerc.trim().length() > 0)
            tipoFiltro = TIPO_EQUIP_TERC;
        else if (this.numeequi != null && this.numeequi.trim().length() > 0)
            tipoFiltro = TIPO_EQUIP;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        FiltroImportaOS that = (FiltroImportaOS) o;

        // Only this instance's type is consulted. Under TIPO_OS, two filters with numeOS "123" are
        // equal even if their codipoma or codiempr differ. The two equipment-with-owner kinds also
        // require codiespe and numeequi to match.
        if (this.tipoFiltro == TIPO_PONTO)
            return this.codipoma.equals(that.codipoma);
        else if (this.tipoFiltro == TIPO_OS)
            return this.numeOS.equals(that.numeOS);
        else if (this.tipoFiltro == TIPO_EQUIP_EMPR)
            return this.codiespe.equals(that.codiespe) && this.codiempr.equals(that.codiempr) &&
                this.numeequi.equals(that.numeequi);
        else if (this.tipoFiltro == TIPO_EQUIP_TERC)
            return this.codiespe.equals(that.codiespe) && this.coditerc.equals(that.coditerc) &&
                this.numeequi.equals(that.numeequi);
        else if (this.tipoFiltro == TIPO_EQUIP)
            return this.numeequi.equals(that.numeequi);
        else //todas
            return true;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Write order is codipoma, codiespe, codiempr, coditerc, numeequi, numeOS, then tipoFiltro,
     * which differs from the constructor's parameter order; readFromParcel mirrors it.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(codipoma);
        out.writeString(codiespe);
        out.writeString(codiempr);
        out.writeString(coditerc);
        out.writeString(numeequi);
        out.writeString(numeOS);
        out.writeInt(tipoFiltro);
    }

    /**
     * Restores tipoFiltro from the Parcel instead of calling definirTipoFiltro, so the type is
     * carried over exactly as written.
     */
    private FiltroImportaOS(Parcel in){
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        codipoma = in.readString();
        codiespe = in.readString();
        codiempr = in.readString();
        coditerc = in.readString();
        numeequi = in.readString();
        numeOS = in.readString();
        tipoFiltro = in.readInt();
    }
}
