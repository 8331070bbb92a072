/*
 * Saves a batch form as one header row through DBPneuLote and its item rows through DBPneuLoteItem
 * within a single transaction. gravarDados inserts the header, keeps its id in numeDocu and hands
 * the items to gravarItem, which inserts them under that id and reports whether every insert
 * worked. Any failure throws before commitTransaction, and the configuration's last-save time is
 * updated only when the save completes.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBPneuLote;
import br.com.selsaren.PN.database.DBPneuLoteItem;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;

import java.util.ArrayList;
import java.util.Hashtable;

public class GravacaoPneuLote implements Gravacao {

    private Context ctx;
    /**
     * Left at 0 until gravarDados runs; holds -1 after a failed header insert, which is what
     * getLastIDRecordInserted then returns.
     */
    private long numeDocu;

    public GravacaoPneuLote(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void gravarDados(FieldsFicha ficha, Location posicaoGPS) throws Exception {

        DBSqlDDL_PN tabelas = new DBSqlDDL_PN();
        DBConnection dbConnection = DBConnection.getInstance(tabelas);
        DBPneuLote dbPneuLote = new DBPneuLote(dbConnection);
        DBPneuLoteItem dbPneuLoteItem = new DBPneuLoteItem(dbConnection);
        try {
            // Header and items are inserted through the same connection inside this transaction.
            dbConnection.startTransaction();

            ContentValues values = dbPneuLote.getContentValues(ctx, ficha, posicaoGPS);
            numeDocu = dbPneuLote.inserir(values);
            if (numeDocu != -1) {

                // Inserir Registro ITENS
                ArrayList<Hashtable<String, String>> listaItens = ficha.getArrayListItem(100);
                // A false result throws, so commitTransaction is skipped for the header and for
                // any items inserted before the failure.
                if (!gravarItem(numeDocu, dbPneuLoteItem, listaItens)) {
                    throw new Exception(this.ctx.getString(R.string.G_E017) + " [" + "1º " +this.ctx.getString(R.string.G_FICHA_ITEM) + "]");
                }

                dbConnection.commitTransaction();
            }
            else {
                throw new Exception(this.ctx.getString(R.string.G_E017) + " [" + this.ctx.getString(R.string.G_FICHA_CABECALHO) + "]");
            }
        }
        finally {
            // Closes the transaction both after a commit and after an exception.
            dbConnection.endTransaction();
        }

        // Only reached when the save threw nothing.
        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
        dbConfiguracao.atualizarDataHoraGravacao(this.ctx);

    }

    @Override
    public long getLastIDRecordInserted() {
        return this.numeDocu;
    }

    /**
     * Stops at the first item whose insert returns -1 and returns false; with zero items it
     * returns true. With items A, B and C where B fails, only A is inserted and C is never
     * attempted.
     */
    private boolean gravarItem(long numeDocu, DBTab dbTabItem, ArrayList<Hashtable<String, String>> lstItens)  {

        boolean result = true;
        long idInserido = 0;

        if (lstItens.size() > 0) {
            for (int i=0; i<lstItens.size(); i++) {
                ContentValues values = dbTabItem.getContentValues(numeDocu, lstItens.get(i));
                idInserido = dbTabItem.inserir(values);
                if (idInserido == -1) {
                    result = false;
                    break;
                }
            }
        }

        return result;

    }


    //region :: PARCELABLE


    private GravacaoPneuLote(Parcel in) {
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
     * writeToParcel and readFromParcel carry nothing, so a recreated instance has no Context and
     * numeDocu 0.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public GravacaoPneuLote createFromParcel(Parcel in) {
            return new GravacaoPneuLote(in);
        }

        public GravacaoPneuLote[] newArray(int size) {
            return new GravacaoPneuLote[size];
        }

    };

    //endregion

}
