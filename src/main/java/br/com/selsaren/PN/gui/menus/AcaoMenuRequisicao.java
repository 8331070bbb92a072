/*
 * Opens the material requisition form in TelaCadastro on screens 127 and 128, carrying the given
 * requisition data in the personalization object, only after validacaoBasica passes.
 */
package br.com.selsaren.PN.gui.menus;

import android.content.Context;
import android.content.Intent;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.model.DadosRequisicao;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.util.Global;

/**
 * Classe com a logica de abertura da tela de lancar requisicao
 *
 */

public class AcaoMenuRequisicao {

    /**
     * Abre a tela de cadastro de requisicao de material
     *
     * @param ctx contexto da aplicacao
     */
    public void startActivityTelaReqMaterial(Context ctx, DadosRequisicao dadosRequisicao, boolean validarTurno) {
        // On failure the reason has already been shown by validacaoBasica, so this just returns.
        if(!validacaoBasica(ctx, validarTurno)) return;

        PersonalizacaoTelaCamposPN personalizacao = new PersonalizacaoTelaCamposPN();
        personalizacao.setDadosRequisicao(dadosRequisicao);

        Intent i = new Intent(ctx, TelaCadastro.class)
                .putExtra("id_tela", new int[]{127, 128})
                .putExtra("configuracao", new ConfiguracaoTelaCadastroPN())
                .putExtra("personalizacao", personalizacao);
        ctx.startActivity(i);
    }

    /**
     * Checks in order the screen 127 configuration, the date/time and, when validarTurno is true,
     * an open shift; the first failure returns false, and errors from the shift lookup are shown
     * by message and also count as failure.
     */
    private boolean validacaoBasica(Context ctx, boolean validarTurno){

        if (!new TabConfigTela(new DBSqlDDL_PN()).validaConfiguracaoFicha(127)) {
            Global.exibeMensagemToast(ctx, ctx.getString(R.string.ERRO_CONFIGURACAO_FICHA));
            return false;
        }

        if (!br.com.selsaren.PN.Global.validaDataHora(ctx))
            return false;

        if (validarTurno) {
            try {
                DBTurno dbTurno = new DBTurno();
                if (!dbTurno.possuiTurnoValido(ctx)) {
                    Global.exibeMensagemToast(ctx, ctx.getString(R.string.CONSISTE_TURNO_LOCALIZA));
                    return false;
                }

            } catch (Exception e) {
                Global.exibeMensagemToast(ctx, e.getMessage());
                return false;
            }
        }
        return true;
    }


}
