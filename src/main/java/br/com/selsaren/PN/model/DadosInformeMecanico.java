/*
 * Android Parcelable holding seven String keys plus an equipment object resolved from them. The
 * String constructors store the keys and call carregaEquipamento to look the equipment up, while
 * the constructor taking an Equipamento copies the keys out of it instead. Parcelling carries only
 * the seven strings, in an order that writeToParcel and readFromParcel must share, and the
 * equipment is not rebuilt on the receiving side.
 */
package br.com.selsaren.PN.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamentoOM;

public class DadosInformeMecanico implements Parcelable {

    private TabEquipamentoOM.Equipamento equipamento;

    private String numemeca, codiespe, codiempr, coditerc, numeequi, numeos, codiseof;

    public DadosInformeMecanico(String numemeca) {
        // The other six keys become empty strings, which are not null, so carregaEquipamento
        // passes its null checks and still runs the lookup with those empty keys.
        this(numemeca, "", "", "", "", "", "");
    }

    public DadosInformeMecanico(String numemeca, String codiespe, String codiempr, String coditerc, String numeequi, String numeos, String codiseof) {
        this.numemeca = numemeca;
        this.codiespe = codiespe;
        this.codiempr = codiempr;
        this.coditerc = coditerc;
        this.numeequi = numeequi;
        this.numeos = numeos;
        this.codiseof = codiseof;
        carregaEquipamento();
    }

    /**
     * Skips carregaEquipamento and dereferences equipamento at once, so a null argument throws
     * NullPointerException; its especie, empresa and terceiro fields become codiespe, codiempr and
     * coditerc.
     */
    public DadosInformeMecanico(String numemeca, TabEquipamentoOM.Equipamento equipamento, String numeos, String codiseof) {
        this.numemeca = numemeca;
        this.equipamento = equipamento;
        this.numeos = numeos;
        this.codiseof = codiseof;

        this.codiespe = equipamento.especie;
        this.codiempr = equipamento.empresa;
        this.coditerc = equipamento.terceiro;

        this.numeequi = equipamento.numeequi;
    }

    /**
     * The lookup at the end runs only when the key fields it needs are non-null, otherwise equipamento
     * is null, and that is what getEquipamento returns. It reads ParametrosPN.getInstance(), so that must be usable when the
     * constructor runs.
     */
    private void carregaEquipamento() {
        if (codiespe == null || numeequi == null) {
            equipamento = null;
            return;
        }

        // APONTAMENTO PARA FROTA TERCEIRA?
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) && Global.isFrotaTerceiro(codiespe)) {
            if (coditerc == null) {
                equipamento = null;
                return;
            }
        } else {
            if (codiempr == null) {
                equipamento = null;
                return;
            }
        }

        equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(codiespe, codiempr, coditerc, numeequi);
    }

    public TabEquipamentoOM.Equipamento getEquipamento() {
        return equipamento;
    }

    public String getNumemeca() {
        return numemeca;
    }

    public String getCodiespe() {
        return codiespe;
    }

    public String getCodiempr() {
        return codiempr;
    }

    public String getCoditerc() {
        return coditerc;
    }

    public String getNumeequi() {
        return numeequi;
    }

    public String getNumeos() {
        return numeos;
    }

    public String getCodiseof() {
        return codiseof;
    }

    public void setNumemeca(String numemeca) {
        this.numemeca = numemeca;
    }

    @Override
    public String toString() {
        return "DadosInformeMecanico [" +
                "numemeca='" + numemeca + '\'' +
                "codiespe='" + codiespe + '\'' +
                "codiempr='" + codiempr + '\'' +
                "coditerc='" + coditerc + '\'' +
                "numeequi='" + numeequi + '\'' +
                "numeos='" + numeos + '\'' +
                "codiseof='" + codiseof + '\'' +
                "equipamento=" + equipamento + " ]";
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the seven strings in this exact order; equipamento is not written, so it does not
        // survive parcelling.
        dest.writeString(numemeca);
        dest.writeString(codiespe);
        dest.writeString(codiempr);
        dest.writeString(coditerc);
        dest.writeString(numeequi);
        dest.writeString(numeos);
        dest.writeString(codiseof);
    }

    /**
     * Called through CREATOR; unlike the String constructors it never calls carregaEquipamento, so
     * getEquipamento returns null on an instance rebuilt from a Parcel.
     */
    public DadosInformeMecanico(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // Reads must follow writeToParcel's order exactly; since every value is a String, swapping
        // two lines would silently move values between fields with no error.
        numemeca = in.readString();
        codiespe = in.readString();
        codiempr = in.readString();
        coditerc = in.readString();
        numeequi = in.readString();
        numeos = in.readString();
        codiseof = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild instances; newArray returns an
     * array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<DadosInformeMecanico> CREATOR
            = new Parcelable.Creator<DadosInformeMecanico>() {
        public DadosInformeMecanico createFromParcel(Parcel in) {
            return new DadosInformeMecanico(in);
        }

        public DadosInformeMecanico[] newArray(int size) {
            return new DadosInformeMecanico[size];
        }
    };

}
