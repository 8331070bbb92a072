/*
 * Saves a measurement form as one header row plus its item rows in one database transaction,
 * together with photos attached to items. gravarDados inserts the header, keeps its id in numeDocu
 * and passes it to gravarItem. For each item, gravarItem first calls
 * GravacaoManutencao.gerarFichaAutomatica, then takes the photo JSON out of the item, inserts the
 * item and writes the photos against the new header and item ids. commitTransaction is reached
 * only when every step succeeded, and the configuration's last-save time is updated only after a
 * save that threw nothing.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBMedicao;
import br.com.selsaren.PN.database.DBMedicaoItem;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.gui.camera.TelaFotoUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GravacaoMedicao implements Gravacao {

    private Context ctx;
    /**
     * Starts at -1, the value inserir returns on failure, so getLastIDRecordInserted reports -1
     * until a header is stored and also after a failed header insert.
     */
    private long    numeDocu = -1;

    public GravacaoMedicao(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void gravarDados(FieldsFicha ficha, Location posicaoGPS) throws Exception {

        DBSqlDDL_PN tabelas = new DBSqlDDL_PN();
        DBConnection dbConnection = DBConnection.getInstance(tabelas);
        DBMedicao dbMedicao = new DBMedicao(dbConnection);
        DBMedicaoItem dbMedicaoItem = new DBMedicaoItem(dbConnection);
        try {
            // The header, item, maintenance and photo writes all go through this connection while
            // the transaction is open.
            dbConnection.startTransaction();

            ContentValues values = dbMedicao.getContentValues(ctx, ficha, posicaoGPS);
            // inserir returns the new row id, or -1 when the row was not stored; the id is passed
            // into every item's content values.
            numeDocu = dbMedicao.inserir(values);
            if (numeDocu != -1) {

                //region :: Gravar MEDIÇÃO ITEM

                ArrayList<Hashtable<String, String>> lstItens = ficha.getArrayListItem(100);

                if (!gravarItem(dbConnection, numeDocu, values, dbMedicaoItem, lstItens, posicaoGPS)) {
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
            // Runs on success and on every exception; when an exception skipped commitTransaction,
            // the transaction ends without a commit.
            dbConnection.endTransaction();
        }

        // Reached only when no exception escaped the try block, so a failed save leaves the stored
        // save time unchanged.
        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
        dbConfiguracao.atualizarDataHoraGravacao(this.ctx);

    }

    @Override
    public long getLastIDRecordInserted() {
        return this.numeDocu;
    }

    /**
     * Inserts the items of header numeDocu one by one and throws on the first failure, so the
     * caller never reaches its commit; otherwise returns true, including for an empty list.
     */
    private boolean gravarItem(DBConnection dbConnection, long numeDocu, ContentValues cabecalho, DBTab dbTabItem
            , ArrayList<Hashtable<String, String>> lstItens, Location posicaoGPS)
            throws Exception{

        boolean result = true;
        long itemDocu = 0;
        Type tipoLista = null;
        String fotosOriginal = null;
        List<Foto> fotos = null;

        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
        // Parsed before any item is written, so a non-numeric collector number throws
        // NumberFormatException and aborts the whole save.
        int numeroColetor = Integer.valueOf(dbConfiguracao.getNumeroColetor());
        DBFoto dbFoto = new DBFoto(dbConnection, new ConfiguracaoOnlinePN());

        if (lstItens.size() > 0) {
            for (int i=0; i<lstItens.size(); i++) {

                Hashtable<String, String> itens = lstItens.get(i);

                GravacaoManutencao gravacaoManutencao = new GravacaoManutencao(this.ctx);
                int TIPO_MANUT = 1;
                // Runs for every item before its insert, receiving the open connection, the header
                // values and the item map.
                gravacaoManutencao.gerarFichaAutomatica(dbConnection, TIPO_MANUT, cabecalho, itens, posicaoGPS);

                // Reset for each item so photos parsed for an earlier item are not written again
                // for an item that has none.
                fotos        = null;
                fotosOriginal = null;
                // Removed from the item map itself, so these keys do not reach the item's content
                // values.
                itens.remove("FICHA_MANUT_AUTOMATICA_STATUS");
                itens.remove("FICHA_MANUT_AUTOMATICA_NUMEPNEURET");

                // Verificar Itens contem FOTOS
                if (itens.containsKey(String.valueOf(16140))) {
                    // The TypeToken keeps the ArrayList<Foto> element type that a plain class
                    // literal would lose when Gson deserializes the JSON array stored under key
                    // 16140.
                    tipoLista = new TypeToken<ArrayList<Foto>>(){}.getType();
                    fotosOriginal = itens.get(String.valueOf(16140));
                    fotos = new Gson().fromJson(fotosOriginal, tipoLista);
                    // Excluir Fotos do item antes da gravação do registro
                    itens.remove(String.valueOf(16140));
                }


                // :: Gravação Registro ITEM
                itemDocu = dbTabItem.inserir(dbTabItem.getContentValues(numeDocu, itens));
                if (itemDocu == -1) {
                    throw new Exception(this.ctx.getString(R.string.G_FICHA_ITEM));
                }
                // :: GRAVAR FOTOS
                else {
                    // :: FIELD FOTO.
                    if (fotos != null) {
                        // :: Existem fotos?
                        if (fotos.size() > 0) {
                            try {

                                // Each photo is written with the collector number, the header id
                                // and the item id just returned, which ties it to its item.
                                TelaFotoUtil.gravarFotos(this.ctx, numeroColetor, dbTabItem, dbFoto, 1, numeDocu, itemDocu, "DOCUMENTO", "ID", fotos);

                            }
                            catch (Exception e) {
                                // :: Voltar Fotos p/ ITENS e enviar msg erro.
                                itens.put(String.valueOf(16140), fotosOriginal);

                                // The JSON was put back first so the item map again holds its
                                // photos; only the cause's message is carried into the new
                                // exception.
                                throw new Exception(e.getMessage());
                            }
                        }
                    }
                }
            }
        }

        return result;
    }





    //region :: PARCELABLE


    private GravacaoMedicao(Parcel in) {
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
     * No state travels in the parcel, since writeToParcel and readFromParcel touch nothing; an
     * instance rebuilt here has no Context and numeDocu at -1.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public GravacaoMedicao createFromParcel(Parcel in) {
            return new GravacaoMedicao(in);
        }

        public GravacaoMedicao[] newArray(int size) {
            return new GravacaoMedicao[size];
        }

    };

    //endregion
}
