/*
 * Saves mechanic shifts (turnos). gravarDados inserts a single turno row from a form, with no
 * explicit transaction. importarTurno writes an imported turno inside a transaction while a wait
 * dialog is shown. It can first delete the mechanic's last turno and its item rows, then inserts
 * the new turno. When reporting is not online, it also imports the mechanic record through
 * GravacaoMecanico and stores the latest service in the static DBItemMecanico.ultimoServico, which
 * later steps read.
 */
package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.TelaImportaTurno;
import br.com.selsaren.PN.model.DadosTurno;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.dialogs.DialogWait;

public class GravacaoTurno implements Gravacao {

    private Context ctx = null;

    private GravacaoTurno(Parcel in) {
        readFromParcel(in);
    }

    public GravacaoTurno(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void gravarDados(FieldsFicha ficha, Location localizacao) throws Exception {
        DBTurno tabela = new DBTurno();
        // If inserir returns -1, the row was not created, and the exception prevents the timestamp
        // update below.
        long id_record_ficha = tabela.inserir(tabela.getContentValues(ctx, ficha, localizacao));
        if (id_record_ficha == -1) {
            throw new Exception(ctx.getString(R.string.G_E017));
        }
        new DBConfiguracao(new DBSqlDDL_PN()).atualizarDataHoraGravacao(ctx);
    }

    /**
     * Needs ctx to show DialogWait. The dialog is shown before the transaction starts and is
     * dismissed in finally, so it closes on both success and failure.
     */
    public void importarTurno(TelaImportaTurno.InformacaoImportacaoTurno infoImportacaoTurno, long codiUser, boolean abriuMotivoParada, Location localizacao) throws Exception {
        DBConnection con = DBConnection.getInstance(new DBSqlDDL_PN());
        DialogWait dialogWait = new DialogWait(ctx, R.string.G_INFO_GRAVANDO, R.string.G_INFO_PROCESSANDO);
        dialogWait.show();
        try {
            con.startTransaction();
            DBTurno tbTurno = new DBTurno(con);
            DBItemMecanico tbItemMecanico = new DBItemMecanico(con);


            // This lookup runs before the new turno is inserted, so the row it finds existed
            // before this call. The turno and its DBItemMecanico rows are deleted with the same
            // sequential number. That number is parsed with Long.parseLong, which throws
            // NumberFormatException on text that is not numeric.
            if (infoImportacaoTurno.isExcluirTurno()) {
                DadosTurno dadosTurno = tbTurno.carregaUltimoTurnoDoMecanico(infoImportacaoTurno.getNumemeca());
                tbTurno.excluir(Long.parseLong(dadosTurno.getSequencial()));
                tbItemMecanico.excluir(Long.parseLong(dadosTurno.getSequencial()));
            }

            long resultado = tbTurno.inserir(tbTurno.getContentValues(infoImportacaoTurno)); //grava o turno para o mecanico selecionado
            if (resultado != -1) {
                // In online mode, only the turno insert, plus any deletion, is written by this
                // method.
                if (!ParametrosPN.getInstance().isInformeOnline()) {
                    new GravacaoMecanico(ctx).importaRegistro(tbTurno, tbItemMecanico, codiUser, abriuMotivoParada, infoImportacaoTurno, localizacao);
                    // The value is stored in a static field because
                    // abreMotivoParadaImportacaoTurno receives it next, and other code sharing
                    // DBItemMecanico sees it as well.
                    DBItemMecanico.ultimoServico = tbItemMecanico.recuperaUltimoServico(infoImportacaoTurno.getNumemeca());
                    if (abriuMotivoParada) {
                        new GravacaoMecanico(ctx).abreMotivoParadaImportacaoTurno(tbTurno, tbItemMecanico, DBItemMecanico.ultimoServico, infoImportacaoTurno, codiUser, localizacao);
                    }

                    DBConfiguracao tbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
                    tbConfiguracao.atualizarDataHoraGravacao(ctx);
                }
            } else {
                // If the new turno was not inserted, the message suffix names the table, and the
                // commit below is skipped.
                throw new Exception(ctx.getString(R.string.G_E017) + " - TURNO_MECANICO");
            }
            con.commitTransaction();
        } finally {
            con.endTransaction();
            dialogWait.dismiss();
        }
    }

    @Override
    public long getLastIDRecordInserted() {
        // Always returns -1, because neither save path keeps an inserted id.
        return -1L;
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
        public GravacaoTurno createFromParcel(Parcel in) {
            return new GravacaoTurno(in);
        }

        public GravacaoTurno[] newArray(int size) {
            return new GravacaoTurno[size];
        }
    };
}
