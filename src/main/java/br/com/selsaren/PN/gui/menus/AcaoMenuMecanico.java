/*
 * Starts mechanic work entries: the shift record, opening and closing of service or stoppage
 * records. Public entry points either call carregaFicha with a screen id directly, or, when online
 * informe mode is on and no sync has run, first launch TelaImportaInforme for result and store the
 * pending action in ID_ACAO; the caller must later invoke acaoPosSincronismoInforme to finish that
 * action. carregaFicha checks date/time and, except for screen 122, an open shift, then prepares a
 * new DBItemMecanico record and sets static fields on PersonalizacaoTelaCamposPN before launching
 * TelaCadastro. Closing screens 125 and 126 branch to dedicated routines that start their own
 * activities.
 */
package br.com.selsaren.PN.gui.menus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.ListaItemOS;
import br.com.selsaren.PN.gui.TelaImportaInforme;
import br.com.selsaren.PN.gui.TelaMecanico;
import br.com.selsaren.PN.model.DadosInformeMecanico;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.util.Global;

/**
 * Classe com a logica de abertura da tela de inscrever e encerrar mecanico
 *
 */

public class AcaoMenuMecanico {
    /**
     * Request code used when starting the informe import screen for result.
     */
    public static final int ID_RESULT_SINCRONIZA_INFORME = 1;
    /**
     * Action codes stored in ID_ACAO before a sync so acaoPosSincronismoInforme knows which flow
     * to resume; they are a separate set of values from the request code above and must stay
     * distinct from each other, since they are the switch cases.
     */
    public static final int ID_ABRE_SERVICO = 1;
    public static final int ID_ABRE_PARADA = 2;
    public static final int ID_ENCERRA_SERVICO = 3;
    public static final int ID_ENCERRA_PARADA = 4;
    /**
     * Set only by the four-argument constructor and false otherwise, so instances built by the
     * other constructors never route the post-sync opening flows to TelaMecanico.
     */
    boolean cobrarInformeMParada;
    /**
     * Informe data handed to the opening flows; null unless supplied by the four-argument
     * constructor.
     */
    DadosInformeMecanico dadosInformeMecanico;
    /**
     * Context used by the parameterless action methods such as abreServico; it is null with the
     * default constructor, so those methods need one of the other constructors.
     */
    Context ctx;
    /**
     * Se a sincronizacao com a central online de informes foi realizada. Inicialmente
     * setado para false.
     */
    boolean sincronizado = false;
    /**
     * Se a sincronizacao com a central online de informes esta ativa.
     */
    boolean informeOnline;
    /**
     * Minutos cobrados individualmente por funcionarios.
     **/
    int minutoCobraMotParada;
    /**
     * Pending action recorded by sincronizaInforme; the initial 0 matches no case, so calling
     * acaoPosSincronismoInforme before any sync does nothing.
     */
    int ID_ACAO = 0;

    /**
     * Every constructor reads the stoppage-charging minutes and the online informe flag from
     * ParametrosPN once, so configuration changes made later are not seen by an existing instance.
     */
    public AcaoMenuMecanico() {
        minutoCobraMotParada = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_MINUTO_COBRA_MPARADA);
        informeOnline = ParametrosPN.getInstance().isInformeOnline();
    }

    public AcaoMenuMecanico(Context ctx) {
        this.ctx = ctx;
        minutoCobraMotParada = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_MINUTO_COBRA_MPARADA);
        informeOnline = ParametrosPN.getInstance().isInformeOnline();
    }

    /**
     * The Boolean argument is unboxed when assigned to the primitive field, so passing null throws
     * NullPointerException.
     */
    public AcaoMenuMecanico(Context ctx, DadosInformeMecanico dadosInformeMecanico, Boolean cobrarInformeMParada, boolean sincronizado) {
        this.ctx = ctx;
        this.sincronizado = sincronizado;
        this.cobrarInformeMParada = cobrarInformeMParada;
        this.dadosInformeMecanico = dadosInformeMecanico;
        minutoCobraMotParada = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_MINUTO_COBRA_MPARADA);
        informeOnline = ParametrosPN.getInstance().isInformeOnline();
    }

    /**
     * Returns true only when DBTurno reports a valid shift; otherwise it shows a toast with either
     * the shift message or the exception message and returns false, letting callers simply abort.
     */
    private boolean verificaMecanicoTurnoAberto(Context ctx) {

        boolean mecanicoDefinido = false;
        try {
            DBTurno dbTurno = new DBTurno();
            if (!dbTurno.possuiTurnoValido(ctx)) {
                Global.exibeMensagemToast(ctx, ctx.getString(R.string.CONSISTE_TURNO_LOCALIZA));
            } else {
                mecanicoDefinido = true;
            }

        } catch (Exception e) {
            Global.exibeMensagemToast(ctx, e.getMessage());
        }
        return mecanicoDefinido;
    }

    /**
     * Abre a tela de cadastro do apontamento do turno
     *
     * @param ctx contexto da aplicacao
     */
    public void abreTurno(Context ctx) {
        // carregaFicha skips the open-shift check for screen 122 and launches TelaCadastro without
        // preparing a mechanic record.
        carregaFicha(ctx, 122, false, null, null, null, true);
    }

    /**
     * Abre a tela de cadastro do apontamento de servico mecanico
     *
     */
    public void abreServicoMecanico(Context ctx, String numemeca) {

        ParametrosPN param = ParametrosPN.getInstance();
        int idTela = 123;
        DadosInformeMecanico dadosInformeMecanico = new DadosInformeMecanico(numemeca);

        // Any positive configured minute count sends the user to TelaMecanico, while zero or a
        // negative value uses the generic form; unlike abreServicoPosSincronismoInforme, this path
        // does not consult cobrarInformeMParada.
        boolean cobrarMinutoParada = param.getIntegerConfig(TabConfiguracao.FLD_MINUTO_COBRA_MPARADA) > 0;

        if (cobrarMinutoParada) {
            abreTelaMecanico(ctx, idTela, dadosInformeMecanico);
        } else {
            // Passing true as the last argument makes carregaFicha run the open-shift check before
            // anything is prepared.
            carregaFicha(ctx, idTela, false, numemeca, null, dadosInformeMecanico, true);
        }
    }

    /**
     * Abre a tela de cadastro do apontamento de parada mecanica
     *
     */
    public void abreParadaMecanico(Context ctx, String numemeca) {

        ParametrosPN param = ParametrosPN.getInstance();
        int idTela = 124;
        DadosInformeMecanico dadosInformeMecanico = new DadosInformeMecanico(numemeca);

        // Same routing rule as abreServicoMecanico, but for screen 124, which TelaMecanico
        // receives as type 4.
        boolean cobrarMinutoParada = param.getIntegerConfig(TabConfiguracao.FLD_MINUTO_COBRA_MPARADA) > 0;

        if (cobrarMinutoParada) {
            abreTelaMecanico(ctx, idTela, dadosInformeMecanico);
        } else {
            carregaFicha(ctx, idTela, false, numemeca, null, dadosInformeMecanico, true);
        }
    }

    /**
     * Abre a tela de cadastro de encerramento do apontamento de servico mecanico
     *
     * @param ctx contexto da aplicacao
     */
    public void encerraServicoMecanico(Context ctx, String numemeca) {
        // mecanicoTurnoAnterior is true here, so the closing routine treats numemeca as the
        // mechanic whose earlier entry is being closed.
        carregaFicha(ctx, 125, true, numemeca, null, new DadosInformeMecanico(numemeca), true);
    }


    /**
     * Abre a tela de cadastro de encerramento do apontamento de parada mecanica
     *
     * @param ctx contexto da aplicacao
     */
    public void encerraParadaMecanico(Context ctx, String numemeca) {
        carregaFicha(ctx, 126, true, numemeca, null, new DadosInformeMecanico(numemeca), true);
    }

    /**
     * With online mode on and no sync yet, only the sync is started and the opening happens once
     * the caller invokes acaoPosSincronismoInforme; with online mode off or already synced it
     * opens at once.
     */
    public void abreServico() {
        if (informeOnline) {
            if (!sincronizado) {
                sincronizaInforme(ctx, ID_ABRE_SERVICO);
            } else {
                abreServicoPosSincronismoInforme(ctx);
            }
        } else {
            abreServicoPosSincronismoInforme(ctx);
        }
    }

    private void abreServicoPosSincronismoInforme(Context ctx) {
        // Both conditions are required: for example, a true flag with 0 configured minutes still
        // opens the generic form on screen 123.
        boolean cobrarMinutoParada = cobrarInformeMParada && (minutoCobraMotParada > 0);

        int idTela = 123;
        if (cobrarMinutoParada) {
            abreTelaMecanico(ctx, idTela, dadosInformeMecanico);
        } else {
            carregaFicha(ctx, idTela, false, null, null, dadosInformeMecanico, true);
        }
    }

    public void abreParada() {
        if (informeOnline) {
            if (!sincronizado) {
                sincronizaInforme(ctx, ID_ABRE_PARADA);
            } else {
                abreParadaPosSincronismoInforme(ctx);
            }
        } else {
            abreParadaPosSincronismoInforme(ctx);
        }
    }

    private void abreParadaPosSincronismoInforme(Context ctx) {
        boolean cobrarMinutoParada = cobrarInformeMParada && (minutoCobraMotParada > 0);

        int idTela = 124;
        if (cobrarMinutoParada) {
            abreTelaMecanico(ctx, idTela, dadosInformeMecanico);
        } else {
            carregaFicha(ctx, idTela, false, null, null, dadosInformeMecanico, true);
        }
    }

    /**
     * Maps screen 123 to type 0 and 124 to type 4; any other id sends -1, and DOC_CHECK_PREV is
     * always 0L from this method.
     */
    private void abreTelaMecanico(Context ctx, int idTela, DadosInformeMecanico dadosInformeMecanico) {

        int idTipoTela = -1;
        if (idTela == 123) {
            idTipoTela = 0;
        } else if (idTela == 124) {
            idTipoTela = 4;
        }

        Intent i = new Intent(ctx, TelaMecanico.class);
        i.putExtra("TIPO_TELA", idTipoTela);
        i.putExtra("DOC_CHECK_PREV", 0L);
        i.putExtra("DADOS_INFORME_MECANICO", dadosInformeMecanico);
        ctx.startActivity(i);
    }


    void encerraServico() {
        if (informeOnline) {
            if (!sincronizado) {
                sincronizaInforme(ctx, ID_ENCERRA_SERVICO);
            } else {
                encerraServicoPosSincronismoInforme(ctx);
            }
        } else {
            encerraServicoPosSincronismoInforme(ctx);
        }
    }

    /**
     * Passes no mechanic and mecanicoTurnoAnterior false, so processoEncerramentoServico takes its
     * branches for a closing that is not from a previous shift.
     */
    private void encerraServicoPosSincronismoInforme(Context ctx) {
        carregaFicha(ctx, 125, false, null, null, null, true);
    }

    public void encerraParada() {
        if (informeOnline) {
            if (!sincronizado) {
                sincronizaInforme(ctx, ID_ENCERRA_PARADA);
            } else {
                encerraParadaPosSincronismoInforme(ctx);
            }
        } else {
            encerraParadaPosSincronismoInforme(ctx);
        }
    }

    private void encerraParadaPosSincronismoInforme(Context ctx) {
        carregaFicha(ctx, 126, false, null, null, null, true);
    }

    /**
     * Closes an entry for the given mechanic from a previous shift; the caller decides through
     * verificarMecanicoLogado whether the open-shift check runs, and ids outside 122 to 126 launch
     * nothing.
     */
    public void encerraApontamentoMecanicoTurnoAnterior(Context ctx, int idTela, String numemeca, boolean verificarMecanicoLogado) {
        carregaFicha(ctx, idTela, true, numemeca, null, null, verificarMecanicoLogado);
    }


    /**
     * Cria uma nova instancia da tela de cadastro de apontamento e carrega com os dados default da aplicacao
     *
     * @param ctx        classe de contexto
     * @param idTela     identificacao da tela
     * @param mecanicoTurnoAnterior se  o encerramento do apontamento deve-se informar o mecanico, ou usar o ultimo anterior, quando acaba o dia
     * @param numemeca   identificacao do mecanico
     */
    @SuppressWarnings("RedundantIfStatement")
    private void carregaFicha(Context ctx, int idTela, boolean mecanicoTurnoAnterior, String numemeca, DadosOS dadosOS, DadosInformeMecanico dadosInformeMecanico, boolean verificouTurnoAberto) {

        // Returns without launching anything when the date/time check fails.
        if (!br.com.selsaren.PN.Global.validaDataHora(ctx)) {
            return;
        }

        // Screen 122 never needs an open shift; every other screen is checked only when
        // verificouTurnoAberto is true.
        if (idTela != 122)
            if (verificouTurnoAberto && !verificaMecanicoTurnoAberto(ctx))
                return;


        switch (idTela) {
            case 122:
                break;
            case 123: {
                // Static field, so the informe data is shared across PersonalizacaoTelaCamposPN
                // instances and is overwritten on each opening of screen 123 or 124.
                PersonalizacaoTelaCamposPN.dadosInformeMecanico = dadosInformeMecanico;
                // Service flows start the record with "1" and stoppage flows with "0", matching
                // the closing routines below.
                DBItemMecanico.novaFicha("1");
                break;
            }
            case 124: {
                PersonalizacaoTelaCamposPN.dadosInformeMecanico = dadosInformeMecanico;
                DBItemMecanico.novaFicha("0");
                break;
            }
            // Closing screens return after their own routine, which starts its own activity, so
            // the shared TelaCadastro launch below is skipped.
            case 125:
                processoEncerramentoServico(ctx, idTela, mecanicoTurnoAnterior, numemeca, verificouTurnoAberto);
                return;
            case 126:
                processoEncerramentoParada(ctx, idTela, mecanicoTurnoAnterior, numemeca);
                return;
            // Unknown screen ids launch nothing.
            default:
                return;
        }

        Intent i = new Intent(ctx, TelaCadastro.class)
                .putExtra("id_tela", new int[]{idTela})
                .putExtra("configuracao", new ConfiguracaoTelaCadastroPN())
                .putExtra("personalizacao", new PersonalizacaoTelaCamposPN());

        ctx.startActivity(i);
    }

    /**
     * With FLD_APONTA_ITEM_OS on, a previous-shift closing jumps to ListaItemOS for that
     * mechanic's last service and any other closing opens TelaMecanico as type 3; with it off, the
     * generic closing form opens on a fresh service record.
     */
    private void processoEncerramentoServico(Context ctx, int idTela, boolean mecanicoTurnoAnterior, String numemeca, boolean validarTurno) {
        // se nao usa lista de servico, segue o padrao
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_ITEM_OS)) {
            // vai para a lista de servicos em andamento
            // se for mecanico do turno anterior, entao ja vai direto para o
            // encerramento de servico
            if (mecanicoTurnoAnterior) {
                DBItemMecanico dbItemMecanico = new DBItemMecanico();
                // Requires a non-null result whose equipment is also non-null, since the following
                // getters are called without checks.
                DadosUltimoServico servico = dbItemMecanico.recuperaUltimoServico(numemeca);
                TabEquipamentoOM.Equipamento dadosFullOM = servico.getEquipamento();

                Intent i = new Intent(ctx, ListaItemOS.class);
                i.putExtra("MECANICO", numemeca);
                i.putExtra("NUMERO_OS", servico.getNumeroOS());
                i.putExtra("ITEM_OS", servico.getItemOS());
                i.putExtra("NUMERO_FROTA", dadosFullOM.frota);
                i.putExtra("VALIDAR_TURNO", validarTurno);

                ctx.startActivity(i);
            } else {
                ctx.startActivity(new Intent(ctx, TelaMecanico.class).putExtra("TIPO_TELA", 3));
            }
        } else {
            PersonalizacaoTelaCamposPN personalizacao = new PersonalizacaoTelaCamposPN();

            if (mecanicoTurnoAnterior) {
                // The static field is assigned only for previous-shift closings; otherwise it
                // keeps whatever value it already had.
                PersonalizacaoTelaCamposPN.encerraApontamentoNumemeca = numemeca;
            }

            DBItemMecanico.novaFicha("1");
            Intent i = new Intent(ctx, TelaCadastro.class)
                    .putExtra("id_tela", new int[]{idTela})
                    .putExtra("configuracao", new ConfiguracaoTelaCadastroPN())
                    .putExtra("personalizacao", personalizacao);

            ctx.startActivity(i);
        }
    }


    /**
     * Mirrors the non-item branch of processoEncerramentoServico on a stoppage record; stoppages
     * have no item-list path.
     */
    private void processoEncerramentoParada(Context ctx, int idTela, boolean mecanicoTurnoAnterior, String numemeca) {
        PersonalizacaoTelaCamposPN personalizacao = new PersonalizacaoTelaCamposPN();

        if (mecanicoTurnoAnterior) {
            PersonalizacaoTelaCamposPN.encerraApontamentoNumemeca = numemeca;
        }

        DBItemMecanico.novaFicha("0");
        Intent i = new Intent(ctx, TelaCadastro.class)
                .putExtra("id_tela", new int[]{idTela})
                .putExtra("configuracao", new ConfiguracaoTelaCadastroPN())
                .putExtra("personalizacao", personalizacao);

        ctx.startActivity(i);
    }

    /**
     * Sincroniza informes com a central. Usado tanto para abertura de servico e parada quanto para o encerramento.
     * em cada caso eh realizado o comando apropriado
     *
     * @param ctx      classe de contexto da aplicacao
     * @param idResult id do resultado para identificar a acao apos a sincronizacao
     */
    private void sincronizaInforme(Context ctx, int idResult) {
       // Must be stored before launching because the result arrives later and
       // acaoPosSincronismoInforme reads it to resume; ctx must be an Activity or the cast below
       // throws ClassCastException.
       ID_ACAO = idResult;
        Intent i = new Intent(ctx, TelaImportaInforme.class);
        ((Activity) ctx).startActivityForResult(i, ID_RESULT_SINCRONIZA_INFORME);
    }

    /**
     * Resumes the action recorded before the sync. The sincronizado field is not updated here, so
     * calling a public action again on this instance starts another sync.
     */
    protected void acaoPosSincronismoInforme() {

        switch (ID_ACAO) {
            case ID_ABRE_SERVICO:
                abreServicoPosSincronismoInforme(ctx);
                break;
            case ID_ABRE_PARADA:
                abreParadaPosSincronismoInforme(ctx);
                break;
            case ID_ENCERRA_SERVICO:
                encerraServicoPosSincronismoInforme(ctx);
                break;
            case ID_ENCERRA_PARADA:
                encerraParadaPosSincronismoInforme(ctx);
                break;
        }
    }


}
