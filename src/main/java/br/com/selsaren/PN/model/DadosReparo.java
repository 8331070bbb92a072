/*
 * Holds one repair line (repair code, quantity, unit value and total value). It turns the line
 * into display text with getInfoReparo and parses that same text back with getDadosReparo. The two
 * text layouts, with or without the "[ qtd * unit = total ]" consumption block, must stay
 * identical on both sides, or parsing breaks. Parcelable lets the line travel inside Android
 * Intents and Bundles; only the four numbers are written, and the formatter is rebuilt by its
 * field initializer.
 */
package br.com.selsaren.PN.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.table.TabReparo;

import java.text.DecimalFormat;

public class DadosReparo implements Parcelable {
    private int codirepa, qtd;
    private double vlUnit, vlTotal;
    /**
     * Formats with two decimals. The display code swaps ',' for '.' because locales with a decimal
     * comma would print "8,80", which the parser's Double.parseDouble rejects.
     */
    private DecimalFormat decFormat = new DecimalFormat("#0.00");

    public DadosReparo() {
    }

    public DadosReparo(int codirepa, int qtd, double vlUnit, double vlTotal) {
        this.codirepa = codirepa;
        this.qtd = qtd;
        this.vlUnit = vlUnit;
        this.vlTotal = vlTotal;
    }

    public DadosReparo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Parses the entry labelled idxReparo out of the text. The offset 11 is the length of "1º
     * Reparo: " and "2º Reparo: ", so it only works for one-digit indexes, and getDadosReparo
     * allows only 1 and 2.
     */
    private DadosReparo recuperaReparo(int idxReparo, boolean utilizaConsumoReparo, String reparos) {
        String dados;
        if (utilizaConsumoReparo) {
            //1º Reparo: 35620 - \nINSPE. GERAL MÁQUINA\n[ 10 * 0.88 = 8.80 ]
            int posicao = reparos.indexOf(String.valueOf(idxReparo) + "º Reparo: ");
            // Searches for the closing " ]" starting at this entry's own label, so that when both
            // repairs are present the second entry's bracket is not used for the first.
            dados = reparos.substring(posicao + 11, reparos.indexOf(" ]", posicao) + 2);
            //35620 - \nINSPE. GERAL MÁQUINA\n[ 10 * 0.88 = 8.80 ]
            String codi = dados.substring(0, dados.indexOf(" - "));
            String qtd = dados.substring(dados.indexOf("[ ") + 2, dados.indexOf(" * "));
            String vlUnit = dados.substring(dados.indexOf(" * ") + 3, dados.indexOf(" = "));
            String vlTotal = dados.substring(dados.indexOf(" = ") + 3, dados.indexOf(" ]"));

            return new DadosReparo(Integer.parseInt(codi), Integer.parseInt(qtd), Double.parseDouble(vlUnit), Double.parseDouble(vlTotal));
        } else {
            //1º Reparo: 35620 - \nINSPE. GERAL MÁQUINA
            int posicao = reparos.indexOf(String.valueOf(idxReparo) + "º Reparo: ");
            // Without consumption, the code runs from after the label to the first " - ". Quantity
            // and both values are set to 0.
            dados = reparos.substring(posicao + 11, reparos.indexOf(" - ", posicao));
            return new DadosReparo(Integer.parseInt(dados), 0, 0, 0);
        }
    }

    /**
     * Does not read this object's fields; it always returns a new instance or null. It returns
     * null for any index other than 1 or 2, and when the text lacks that index's label.
     */
    public DadosReparo getDadosReparo(int idxReparo, boolean utilizaConsumoReparo, String reparos) {
        if (idxReparo == 1) {
            if (reparos.contains("1º Reparo: ")) {
                return recuperaReparo(idxReparo, utilizaConsumoReparo, reparos);
            }
        } else if (idxReparo == 2) {
            if (reparos.contains("2º Reparo: ")) {
                return recuperaReparo(idxReparo, utilizaConsumoReparo, reparos);
            }
        }
        return null;
    }

    public int getCodirepa() {
        return this.codirepa;
    }

    public int getQtd() {
        return this.qtd;
    }

    public void setQtd(int qtd) {
        this.qtd = qtd;
    }

    public double getVlUnit() {
        return this.vlUnit;
    }

    public double getVlTotal() {
        return this.vlTotal;
    }

    /**
     * Fetches the repair description from TabReparo and cuts it to at most 20 characters. It then
     * builds the text that recuperaReparo parses, so any change to the spacing or symbols here
     * must be mirrored there.
     */
    public String getInfoReparo(int idxReparo, boolean utilizaConsumoReparo) {
        String reparo = "";
        TabReparo tabReparo = new TabReparo();
        reparo = tabReparo.getDescricao(String.valueOf(this.codirepa));
        if (reparo.length() > 20) {
            reparo = reparo.substring(0, 20);
        }
        if (utilizaConsumoReparo) {
            reparo = idxReparo + "º Reparo: " + this.codirepa + " - \n" + reparo + "\n" +
                    "[ " + this.qtd + " * " + decFormat.format(this.vlUnit).replace(',', '.') + " = " + decFormat.format(this.vlTotal).replace(',', '.') + " ]";
        } else {
            reparo = idxReparo + "º Reparo: " + this.codirepa + " - \n" + reparo;
        }
        return reparo;
    }

    /**
     * Must read in the same order, and with the same types, as writeToParcel writes: int, int,
     * double, double.
     */
    private void readFromParcel(Parcel in) {
        this.codirepa = in.readInt();
        this.qtd = in.readInt();
        this.vlUnit = in.readDouble();
        this.vlTotal = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.codirepa);
        dest.writeInt(this.qtd);
        dest.writeDouble(this.vlUnit);
        dest.writeDouble(this.vlTotal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel, using the Parcel
     * constructor above.
     */
    public static final Parcelable.Creator<DadosReparo> CREATOR = new Parcelable.Creator<DadosReparo>() {
        public DadosReparo createFromParcel(Parcel in) {
            return new DadosReparo(in);
        }

        public DadosReparo[] newArray(int size) {
            return new DadosReparo[size];
        }
    };
}
