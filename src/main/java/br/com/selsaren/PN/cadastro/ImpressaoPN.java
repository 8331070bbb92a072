/*
 * Printing handler that declines to print: both capability checks return false, and imprimir only
 * shows a short toast with the FICHA_INVALIDA message. idFicha and idRecord go through a Parcel in
 * a fixed order, int first and then long.
 */
package br.com.selsaren.PN.cadastro;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.bluetooth.printerZJ5802.PrinterActivity;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.util.ToastUtil;

public class ImpressaoPN implements Impressao {

    private int idFicha;
    private long idRecord;

    public static final Parcelable.Creator<ImpressaoPN> CREATOR = new Parcelable.Creator<ImpressaoPN>() {
        public ImpressaoPN createFromParcel(Parcel in) {
            return new ImpressaoPN(in);
        }

        public ImpressaoPN[] newArray(int size) {
            return new ImpressaoPN[size];
        }
    };

    /**
     * Sets both ids to -1 when no form or record is given.
     */
    public ImpressaoPN() {
        this(-1, -1L);
    }

    public ImpressaoPN(int idFicha, long idRecord) {
        this.idFicha = idFicha;
        this.idRecord = idRecord;
    }

    @Override
    public boolean fichaPossuiImpressao() {
        return false;
    }

    @Override
    public boolean moduloUtilizaImpressora() {
        return false;
    }

    @Override
    public void imprimir(PrinterActivity printerActivity) {
        ToastUtil.showShortInfo(printerActivity, printerActivity.getString(R.string.FICHA_INVALIDA));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The order must match readFromParcel. If either side swapped the int and the long, both
        // fields would be read back wrong.
        dest.writeInt(idFicha);
        dest.writeLong(idRecord);
    }

    private void readFromParcel(Parcel in) {
        idFicha = in.readInt();
        idRecord = in.readLong();
    }

    public ImpressaoPN(Parcel in) {
        readFromParcel(in);
    }
}
