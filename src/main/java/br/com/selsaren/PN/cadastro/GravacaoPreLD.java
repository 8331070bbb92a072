/*
 * Saves a form as one header row through DBPreLD and its item rows through DBPreLDItem inside a
 * single transaction. gravarDados inserts the header, keeps its id in numeDocu and hands the items
 * to gravarItem, which removes two keys from each item map before inserting it and throws on the
 * first failed insert. commitTransaction is reached only when the header and all items were stored
 * without an exception.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBPreLD;
import br.com.selsaren.PN.database.DBPreLDItem;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;

import java.util.ArrayList;
import java.util.Hashtable;

public class GravacaoPreLD implements Gravacao {

    private Context ctx;
    /**
     * -1 matches the failure value of inserir, so getLastIDRecordInserted reports -1 until a
     * header is stored.
     */
    private long    numeDocu = -1;

    public GravacaoPreLD(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void gravarDados(FieldsFicha ficha, Location posicaoGPS) throws Exception {

        DBSqlDDL_PN tabelas = new DBSqlDDL_PN();
        DBConnection dbConnection = DBConnection.getInstance(tabelas);
        DBPreLD dbPreLD = new DBPreLD(dbConnection);
        DBPreLDItem dbPreLDItem = new DBPreLDItem(dbConnection);

        try {
            dbConnection.startTransaction();

            ContentValues values = dbPreLD.getContentValues(ctx, ficha, posicaoGPS);
            numeDocu = dbPreLD.inserir(values);
            // -1 means the header was not stored, so the else branch throws before any item is
            // touched.
            if (numeDocu != -1) {

                //region :: Gravar ITENS

                ArrayList<Hashtable<String, String>> lstItens = ficha.getArrayListItem(100);

                // gravarItem either returns true or throws; an item failure arrives here as an
                // exception, which skips the commit below.
                if (!gravarItem(dbConnection, numeDocu, values, dbPreLDItem, lstItens, posicaoGPS)) {
                    throw new Exception(this.ctx.getString(R.string.G_E017) + " [" + "1º " +this.ctx.getString(R.string.G_FICHA_ITEM) + "]");
                }

                //endregion

                dbConnection.commitTransaction();
            }
            else {
                throw new Exception(this.ctx.getString(R.string.G_E017) + " [" + this.ctx.getString(R.string.G_FICHA_CABECALHO) + "]");
            }
        }
        finally {
            // Runs after the commit or after any exception from the header or item inserts.
            dbConnection.endTransaction();
        }

    }

    @Override
    public long getLastIDRecordInserted() {
        return this.numeDocu;
    }

    /**
     * Inserts each item of listaItens under header numeDocu; an empty list inserts nothing and
     * returns true.
     */
    private boolean gravarItem(DBConnection dbConnection, long numeDocu, ContentValues cabecalho, DBTab dbTabItem
            , ArrayList<Hashtable<String, String>> listaItens, Location posicaoGPS)
            throws Exception{

        boolean result = true;
        long itemDocu = 0;

        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
        // A collector number that is not an integer throws NumberFormatException here, which
        // aborts the save before any item is written.
        Integer.parseInt(dbConfiguracao.getNumeroColetor());

        if (listaItens.size() > 0) {
            for (int i=0; i<listaItens.size(); i++) {
                Hashtable<String, String> itens = listaItens.get(i);

                // Removed from the item map itself, so these keys never reach the item's content
                // values.
                itens.remove("FICHA_MANUT_AUTOMATICA_STATUS");
                itens.remove("FICHA_MANUT_AUTOMATICA_NUMEPNEURET");

                // :: Gravação Registro ITEM
                itemDocu = dbTabItem.inserir(dbTabItem.getContentValues(numeDocu, itens));
                // The first failed item throws, so later items are not tried and the caller never
                // commits.
                if (itemDocu == -1) {
                    throw new Exception(this.ctx.getString(R.string.G_FICHA_ITEM));
                }
            }
        }

        return result;
    }





    //region :: PARCELABLE

    private GravacaoPreLD(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private void readFromParcel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Nothing is written to or read from the parcel, so an instance built here has no Context and
     * numeDocu at -1.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public GravacaoPreLD createFromParcel(Parcel in) {
            return new GravacaoPreLD(in);
        }

        public GravacaoPreLD[] newArray(int size) {
            return new GravacaoPreLD[size];
        }

    };

    //endregion
}
