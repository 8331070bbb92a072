package br.com.selsaren.PN.gui.menus;

import android.content.Context;
import android.content.Intent;

import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBLastro;
import br.com.selsaren.gui.cadastro.TelaCadastro;

/**
 * Classe com a logica de abertura da cadastro de aferição de lastro
 *
 */
public class AcaoMenuLastro {

    /**
     * Inicializa cadastro de aferição de lastro
     *
     * @param ctx        classe de contexto
     * @param idCadastro id da ficha de cadastro de aferição de lastro
     */
    public void abreLastro(Context ctx, int idCadastro) {
        carregaFicha(ctx, idCadastro);
    }


    /**
     * Cria uma nova instancia da tela de cadastro de lastro
     *
     * @param ctx        classe de contexto
     * @param idCadastro identificacao da ficha
     */
    private void carregaFicha(Context ctx, int idCadastro) {

        // novo registro
        DBLastro.novaFicha(idCadastro);

        // Both screen ids go in a single id_tela array, unlike the one-element arrays used by the
        // other menus; the record is created before the intent is built.
        Intent i = new Intent(ctx, TelaCadastro.class)
                .putExtra("id_tela", new int[]{116, 117})
                .putExtra("configuracao", new ConfiguracaoTelaCadastroPN())
                .putExtra("personalizacao", new PersonalizacaoTelaCamposPN(idCadastro));

        ctx.startActivity(i);
    }

}
