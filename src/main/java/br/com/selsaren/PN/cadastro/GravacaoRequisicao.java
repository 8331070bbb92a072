/*
 * Saves requisitions: each form becomes a header row and item rows, and every stored item is
 * followed by an update of its material's stock balance. gravarDados handles one form and
 * gravarRequisicaoForCatalogo a list of forms, each inside one transaction on the shared
 * connection. Both keep the header's content values and id in fields, and gravarItemRequisicao
 * then walks ListaItens, storing each item's values and id in fields as well.
 * getDadosMovimentoEstoque builds the stock movement from those fields, so the header must be
 * inserted before its items and each movement built right after its item's insert.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBItemRequisicao;
import br.com.selsaren.PN.database.DBRequisicao;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosMovimentoEstoque;
import br.com.selsaren.PN.table.TabEstoqueMaterialSaldo;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;

import java.util.ArrayList;
import java.util.Hashtable;

public class GravacaoRequisicao implements Gravacao {

    private Context	ctx;
    /**
     * Ids of the latest inserted header and item, -1 until then; both are copied into each stock
     * movement.
     */
    private long 	numeReq 			= -1;
    private long 	itemReq 			= -1;
    /**
     * Items of the form currently being saved; set before gravarItemRequisicao, which reads this
     * field instead of taking the list as a parameter.
     */
    private ArrayList<Hashtable<String, String>> ListaItens = null;
    /**
     * Values of the latest header and item inserts, kept so getDadosMovimentoEstoque can copy
     * fields such as DATA, NUMEOS and CODIMATE from them.
     */
    private ContentValues contentReq	= null;
    private ContentValues contentReqItem= null;

    /**
     * Leaves ctx null, while the save paths call ctx.getString and pass ctx on, so they need the
     * Context constructor.
     */
    public GravacaoRequisicao(){

    }

    public GravacaoRequisicao(Context initCtx){
        this.ctx = initCtx;
    }

    @Override
    public void gravarDados(FieldsFicha ficha, Location posicaoGps) throws Exception {

        DBSqlDDL_PN tabelas = new DBSqlDDL_PN();
        DBConnection dbConnection = DBConnection.getInstance(tabelas);
        DBRequisicao dbRequisicao= new DBRequisicao(dbConnection);
        DBItemRequisicao dbItemRequisicao = new DBItemRequisicao(dbConnection);

        try{
            dbConnection.startTransaction();
            this.contentReq = dbRequisicao.getContentValues(this.ctx, ficha, posicaoGps);
            // numeReq is set before the items are written, because each item and each stock
            // movement reads it.
            this.numeReq = dbRequisicao.inserir(this.contentReq);
            if (this.numeReq != -1) {

                this.ListaItens = ficha.getArrayListItem(100);
                try {
                    // An item failure comes back as an exception whose message is appended to the
                    // G_E017 text, and rethrowing it skips the commit.
                    gravarItemRequisicao(ctx, dbItemRequisicao);
                }catch (Exception e){
                    throw new Exception(this.ctx.getString(R.string.G_E017) + e.getMessage());
                }

                dbConnection.commitTransaction();
            }else {
                throw new Exception(this.ctx.getString(R.string.G_E017) + " [" + this.ctx.getString(R.string.G_FICHA_CABECALHO) + "]");
            }

        }finally {
            // Closes the transaction whether or not commitTransaction ran.
            dbConnection.endTransaction();
        }

        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
        dbConfiguracao.atualizarDataHoraGravacao(this.ctx);
    }

    @Override
    public long getLastIDRecordInserted() {
        return this.numeReq;
    }

    /**
     * Inserts each item under numeReq and, after each successful insert, updates the material's
     * stock balance; the first failed insert throws, so later items and their balance updates are
     * not processed. An empty list does nothing.
     */
    private void gravarItemRequisicao(Context ctx, DBItemRequisicao dbItemRequisicao) throws Exception {
        if(this.ListaItens.size() > 0){

            for(int i=0;i<this.ListaItens.size();i++){
                //Gera dados do item da requisição
                this.contentReqItem = dbItemRequisicao.getContentValues(this.numeReq, this.ListaItens.get(i));
                //Armazena item da requisição
                this.itemReq = dbItemRequisicao.inserir(this.contentReqItem);

                if(this.itemReq == -1){
                    throw new Exception (" [" + ctx.getString(R.string.G_FICHA_ITEM) +" - ITEMREQUISICAO] ");
                }
                else{
                    // Atualiza saldo de estoque do material
                    TabEstoqueMaterialSaldo myTabEstoqueMaterialSaldo = new TabEstoqueMaterialSaldo();
                    // getDadosMovimentoEstoque reads contentReqItem and itemReq, so it must run
                    // here, after this item's insert and before the next item overwrites them.
                    myTabEstoqueMaterialSaldo.atualizaSaldoCelular(ctx, getDadosMovimentoEstoque(ctx));

                }
            }
        }

    }

    /**
     * Saves every form in the list within one transaction: a header or item failure in any form
     * throws before commitTransaction, so the commit is not reached for any of them. An empty list
     * commits with nothing inserted and still updates the save time.
     */
    public void gravarRequisicaoForCatalogo(ArrayList<FieldsFicha> ficha, Location posicaoGps) throws Exception {
        DBSqlDDL_PN tabelas = new DBSqlDDL_PN();
        DBConnection dbConnection = DBConnection.getInstance(tabelas);
        DBRequisicao dbRequisicao= new DBRequisicao(dbConnection);
        DBItemRequisicao dbItemRequisicao = new DBItemRequisicao(dbConnection);

        try{
            dbConnection.startTransaction();
            for (FieldsFicha item:ficha) {
                this.contentReq = dbRequisicao.getContentValues(this.ctx, item, posicaoGps);
                // Each form overwrites contentReq and numeReq, so after the loop
                // getLastIDRecordInserted returns only the last header's id.
                this.numeReq = dbRequisicao.inserir(this.contentReq);
                if (this.numeReq != -1) {
                    this.ListaItens = item.getArrayListItem(100);
                    try {
                        gravarItemRequisicao(ctx, dbItemRequisicao);
                    } catch (Exception e) {
                        throw new Exception(this.ctx.getString(R.string.G_E017) + e.getMessage());
                    }
                } else {
                    throw new Exception(this.ctx.getString(R.string.G_E017) + " [" + this.ctx.getString(R.string.G_FICHA_CABECALHO) + "]");
                }
            }
            dbConnection.commitTransaction();
        }finally {
            dbConnection.endTransaction();
        }

        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
        dbConfiguracao.atualizarDataHoraGravacao(this.ctx);
    }

    /**
     * Builds the stock movement from the latest header and item values. Service, local and system
     * come from the work-order item looked up by NUMEOS and ITEMOS, and stay "-1" when that lookup
     * returns null or throws.
     */
    private DadosMovimentoEstoque getDadosMovimentoEstoque(Context ctx){
        DadosMovimentoEstoque result = new DadosMovimentoEstoque();
        String numeOs = this.contentReq.getAsString("NUMEOS");
        String itemOs = this.contentReq.getAsString("ITEMOS");
        String codiServ = "-1";
        String codiLora = "-1";
        String codiSist = "-1";

        try{
            DadosItemOS dadosItemOS = new DBItemOS().getDadosItemOS(ctx, numeOs, itemOs);
            if(!(dadosItemOS == null)){
                codiSist = dadosItemOS.getSistema();
                codiLora = dadosItemOS.getLocal();
                codiServ = dadosItemOS.getServico();
            }

        }catch (Exception e){
            // Mantém os valores padrão "-1"
        }

        result.setNumeReq(String.valueOf(this.numeReq));
        result.setItemReq(String.valueOf(this.itemReq));
        result.setData(this.contentReq.getAsString("DATA"));
        result.setHora(this.contentReq.getAsString("HORA"));
        result.setCodiMeca(this.contentReq.getAsString("CODIMECA"));
        result.setNumeOS(numeOs);
        result.setItemOS(itemOs);
        result.setCodiEspe(this.contentReq.getAsString("CODIESPE"));
        result.setCodiEmpr(this.contentReq.getAsString("CODIEMPR"));
        result.setCodiTerc(this.contentReq.getAsString("CODITERC"));
        result.setNumeEqui(this.contentReq.getAsString("NUMEEQUI"));
        result.setTipoMovimento(this.contentReq.getAsString("TIPO"));
        result.setEstoqueOrigem(this.contentReq.getAsString("ORIGEM"));
        result.setCodiSist(codiSist);
        result.setCodiLotr(codiLora);
        result.setCodiServ(codiServ);
        result.setCodiMate(this.contentReqItem.getAsString("CODIMATE"));
        // ContentValues.getAsDouble returns null when QTD is missing or cannot be converted.
        result.setQtd(this.contentReqItem.getAsDouble("QTD"));

        return result;
    }

    //region ::	Parcelable

    private GravacaoRequisicao(Parcel in) {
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
     * The parcel carries no fields, so an instance rebuilt here has no Context and ids of -1.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public GravacaoRequisicao createFromParcel(Parcel in) {
            return new GravacaoRequisicao(in);
        }

        public GravacaoRequisicao[] newArray(int size) {
            return new GravacaoRequisicao[size];
        }

    };
    //endregion
}
