/*
 * Writes a packing-list return form as one DBRetornoReformaRomaneio header and its
 * DBRetornoReformaRomaneioItem rows within a single database transaction. gravarDados inserts the
 * header, saves the returned id in numeDocu, and gives it to gravarItem so each item references
 * the header. A -1 from either step throws an Exception with a localized G_E017 message, which
 * bypasses the commit. The transaction is ended in finally regardless.
 */
package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBRetornoReformaRomaneio;
import br.com.selsaren.PN.database.DBRetornoReformaRomaneioItem;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;

import java.util.ArrayList;
import java.util.Hashtable;

public class GravacaoRetornoReformaRomaneio implements Gravacao {

    private Context ctx = null;
    /**
     * Id of the inserted header, -1 until a header insert succeeds; exposed through
     * getLastIDRecordInserted.
     */
    private long numeDocu = -1L;

    private GravacaoRetornoReformaRomaneio(Parcel in) {
        readFromParcel(in);
    }

    public GravacaoRetornoReformaRomaneio(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void gravarDados(FieldsFicha ficha, Location localizacao) throws Exception {
        DBConnection con = DBConnection.getInstance(new DBSqlDDL_PN());
        DBTab tb1 = new DBRetornoReformaRomaneio(con);
        DBTab tb2 = new DBRetornoReformaRomaneioItem(con);
        long rece = -1;
        try {
            con.startTransaction();
            // inserir returns the new row id or -1; only a real id is kept in numeDocu.
            rece = tb1.inserir(tb1.getContentValues(ctx, ficha, localizacao));
            if (rece != -1) {
                numeDocu = rece; // obtem o ID do registro inserido
            } else { // houve erro na criacao do registro
                throw new Exception(ctx.getString(R.string.G_E017) + " [" + ctx.getString(R.string.G_FICHA_CABECALHO) + "]");
            }
            ArrayList<Hashtable<String, String>> arrayFicha2 = ficha.getArrayListItem(100);
            // The header id must already be set here, because every item row is built with it.
            if (!gravarItem(numeDocu, tb2, arrayFicha2)) {
                throw new Exception(ctx.getString(R.string.G_E017) + " [1º " + ctx.getString(R.string.G_FICHA_ITEM) + "]");
            }
            con.commitTransaction(); //Efetiva as inclusoes
        } finally {
            con.endTransaction();
        }
        // This update runs only after the transaction committed without an exception.
        new DBConfiguracao(new DBSqlDDL_PN()).atualizarDataHoraGravacao(ctx);
    }

    @Override
    public long getLastIDRecordInserted() {
        return numeDocu;
    }

    /**
     * Returns false at the first item whose insert gives -1, leaving later items unprocessed. For
     * instance, with four items and a failure on the third, the fourth is skipped. An empty list
     * returns true.
     */
    private boolean gravarItem(long numeDocu, DBTab tb, ArrayList<Hashtable<String, String>> arrayFicha2) {
        long rece = -1;
        boolean ok = true;
        // INCLUI OS ITENS NA TABELA DE ITEM
        if (arrayFicha2.size() > 0) {
            for (int i = 0; i < arrayFicha2.size(); i++) { // Le todos os itens
                rece = tb.inserir(tb.getContentValues(numeDocu, arrayFicha2.get(i)));
                if (rece == -1) {
                    ok = false;
                    break;
                }
            }
        }
        return ok;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
    }

    private void readFromParcel(Parcel in) {
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public GravacaoRetornoReformaRomaneio createFromParcel(Parcel in) {
            return new GravacaoRetornoReformaRomaneio(in);
        }

        public GravacaoRetornoReformaRomaneio[] newArray(int size) {
            return new GravacaoRetornoReformaRomaneio[size];
        }
    };
}
