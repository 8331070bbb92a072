/*
 * Main menu activity for the PN module. onCreate assigns the inherited setup fields (system and
 * module numbers, DDL, parameters and the PN personalization and configuration objects) before
 * calling the base onCreate. It then builds one click listener per menu entry and registers each
 * listener on both the grid items and the fixed layout shortcuts. carregaListaItemMenu picks the
 * enabled entries from configuration and the logged-in user, and configuraListaMenu shows only
 * those shortcuts. Most entries check for an active session and then call novaFicha, which
 * validates the request and may detour through the informe import screen, re-entering through
 * onActivityResult. It then opens a new record in the matching DB class and starts the
 * registration or authentication screen.
 */
package br.com.selsaren.PN.gui.menus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.SismaPN;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.configuracao.ConfPersonalizadaPN;
import br.com.selsaren.PN.database.DBAvaliacao;
import br.com.selsaren.PN.database.DBBaixaPreventiva;
import br.com.selsaren.PN.database.DBCalibragem;
import br.com.selsaren.PN.database.DBCalibragemMedicao;
import br.com.selsaren.PN.database.DBEliminacao;
import br.com.selsaren.PN.database.DBEliminacaoLote;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBItemRequisicao;
import br.com.selsaren.PN.database.DBLastro;
import br.com.selsaren.PN.database.DBLeituraTrocaHubodometro;
import br.com.selsaren.PN.database.DBManutencao;
import br.com.selsaren.PN.database.DBManutencaoLote;
import br.com.selsaren.PN.database.DBMedicao;
import br.com.selsaren.PN.database.DBMovimentoEstoque;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBPneu;
import br.com.selsaren.PN.database.DBPneuLote;
import br.com.selsaren.PN.database.DBPreLD;
import br.com.selsaren.PN.database.DBRequisicao;
import br.com.selsaren.PN.database.DBRetornoReforma;
import br.com.selsaren.PN.database.DBRetornoReformaLote;
import br.com.selsaren.PN.database.DBRetornoReformaRomaneio;
import br.com.selsaren.PN.database.DBRodizio;
import br.com.selsaren.PN.database.DBRomaneio;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.ListaMecanicoTurnoAberto;
import br.com.selsaren.PN.gui.ListaOSRequisicao;
import br.com.selsaren.PN.gui.TelaAutenticaEquip;
import br.com.selsaren.PN.gui.TelaAutenticaFunc;
import br.com.selsaren.PN.gui.TelaImportaDocRomaneioEnvio;
import br.com.selsaren.PN.gui.TelaImportaInforme;
import br.com.selsaren.PN.login.LoginConfiguracaoPN;
import br.com.selsaren.PN.mapa.PersonalizacaoMapaPN;
import br.com.selsaren.PN.online.ConfiguracaoMenuSincronismoPN;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPontoMotivoParada;
import br.com.selsaren.PN.table.TabUsuario;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogReset;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.gui.mapa.TelaMapa;
import br.com.selsaren.gui.menus.MenuPrincipal;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.util.Global;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Classe MenuPrincipal do App Pneu
 */
public class MenuPrincipalPN extends MenuPrincipal {
    //constantes
    public static final String EXTRA_CONFIGURA_DADOS = "CONFIGURA DADOS";
    /**
     * Request code for the TelaImportaInforme launch in novaFicha. onActivityResult matches on it
     * to resume the interrupted record; every other request code is passed to the base class.
     */
    public static final int ID_RESULT_SINCRONIZA_INFORME = 1;

    /**
     * Screen id from the most recent novaFicha call. It is the only state carried across the
     * informe import round trip, so onActivityResult can replay the same request once the import
     * screen returns.
     */
    private int idTela;

    /**
     * Static, so it always holds the most recently constructed or created instance. Listeners,
     * novaFicha and validarPontoMotivoParada use it as the Context for intents, toasts and
     * dialogs.
     */
    public static Context contexto;
    /**
     * Menu entry ids, used by setItensMenu, getItemMenu, addItemMenuLista and
     * containsItemMenuLista. Each must stay unique and refer to the same entry in all four places,
     * or a shortcut gets the wrong listener or visibility.
     */
    private final int C_MENU_OS = 0;
    private final int C_MENU_MECANICO = 1;
    private final int C_MENU_MATERIAL = 2;
    private final int C_MENU_MANUTENCAO = 3;
    private final int C_MENU_MANUTENCAO_LOTE = 4;
    private final int C_MENU_CALIBRAGEM = 5;
    private final int C_MENU_MEDICAO = 6;
    private final int C_MENU_CALIBRAGEM_MEDICAO = 7;
    private final int C_MENU_RODIZIO = 8;
    private final int C_MENU_ELIMINACAO = 9;
    private final int C_MENU_ELIMINACAO_LOTE = 10;
    private final int C_MENU_ROMANEIO = 11;
    private final int C_MENU_RETORNO_REFORMA = 12;
    private final int C_MENU_RETORNO_REFORMA_LOTE = 13;
    private final int C_MENU_RETORNO_REFORMA_ROMANEIO = 14;
    private final int C_MENU_BAIXA_PREVENTIVA = 15;
    private final int C_MENU_AVALIACAO = 16;
    private final int C_MENU_LEITURA_TROCA_HUBODOMETRO = 17;
    private final int C_MENU_PNEU = 18;
    private final int C_MENU_PNEU_LOTE = 19;
    private final int C_MENU_LASTRO = 20;
    private final int C_MENU_PRE_LD = 21;
    private final int C_MENU_CONSULTA = 22;
    private final int C_MENU_CONSULTA_ONLINE = 23;
    private final int C_MENU_MAPA = 24;

    /**
     * Sets the static contexto at construction, so it points at this instance even before onCreate
     * runs.
     */
    public MenuPrincipalPN(){
        super();

        contexto = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before the base onCreate, so anything reached during the base setup through
        // SismaPN sees this activity.
        SismaPN.contexto = this;
        // System and module numbers handed to the base class through its inherited fields.
        sistema = 1;
        modulo = 5;
        dbSqlDDL = new DBSqlDDL_PN();

        // All PN-specific collaborators are assigned before super.onCreate. Any use of them during
        // the base setup therefore sees these implementations rather than unset fields.
        parametros = ParametrosPN.getInstance();
        configuraOnline = new ConfiguracaoOnlinePN();
        personalizacaoTelaCampos = new PersonalizacaoTelaCamposPN();
        personalizacaoMapa = new PersonalizacaoMapaPN();
        configPersonalizada = new ConfPersonalizadaPN();
        loginConfiguracao = new LoginConfiguracaoPN();

        // The layout is set only after the base setup, and every findViewById below depends on it
        // being set first.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu_principal);

        // Gives the base class the grid and scroll views, then wires the toolbar title to the
        // drawer and navigation view.
        setGridAndScroll(R.id.gv,R.id.scroll);
        setToolBar(R.id.menu_principal_toolbar, R.string.app_titulo, R.id.drawer_layout, R.id.nav_view);

        verificaAtualizacao();

        contexto = this;

        // Every listener begins with verificarSessaoAtiva and returns early when it fails, so
        // nothing opens without an active session.
        View.OnClickListener acaoBtnOS = v -> {
            if (!verificarSessaoAtiva()) return;

            startActivity(new Intent(getContext(), MenuOS.class));
        };

        // Besides the session, the mechanic entry requires validarPontoMotivoParada to pass. A
        // configuration flag then chooses between the newer open-shift list screen and
        // MenuMecanico.
        View.OnClickListener acaoBtnMecanico = v -> {
            if (!verificarSessaoAtiva()) return;
            if (!validarPontoMotivoParada(contexto)) return;

            if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_NOVA_TELA_MECANICO))
                startActivity(new Intent(getContext(), ListaMecanicoTurnoAberto.class));
            else
                startActivity(new Intent(getContext(), MenuMecanico.class));
        };

        // With stock control enabled, MenuMaterial opens directly. Otherwise validacaoBasica(true)
        // must confirm the date/time and an open shift before the requisition list opens.
        View.OnClickListener acaoBtnMaterial = v -> {

            if (!verificarSessaoAtiva()) return;

            if (ParametrosPN.getInstance().isUtilizaControleEstoque())
                startActivity(new Intent(getContext(), MenuMaterial.class));
            else
                if (validacaoBasica(true))
                    startActivity(new Intent(getContext(), ListaOSRequisicao.class));
        };

        // The record-type entries all call novaFicha with their screen id and importaInforme
        // false, so the informe import detour in novaFicha can still happen on the first pass.
        View.OnClickListener acaoBtnManutencao = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(21,false);
        };

        View.OnClickListener acaoBtnManutencaoLote = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(96, false);
        };

        View.OnClickListener acaoBtnCalibragem = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(25,false);
        };

        View.OnClickListener acaoBtnMedicao = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(23,false);
        };

        View.OnClickListener acaoBtnCalibragemMedicao = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(27,false);
        };

        View.OnClickListener acaoBtnRodizio = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(29,false);
        };

        View.OnClickListener acaoBtnEliminacao = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(31,false);
        };

        View.OnClickListener acaoBtnEliminacaoLote = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(93,false);
        };

        View.OnClickListener acaoBtnRomaneio = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(37,false);
        };

        View.OnClickListener acaoBtnRetornoReforma = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(32,false);
        };

        View.OnClickListener acaoBtnRetornoReformaLote = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(89,false);
        };

        View.OnClickListener acaoBtnRetornoReformaRomaneio = v -> {
            if (!verificarSessaoAtiva()) return;
            // Id 91 is special-cased in novaFicha: it opens TelaImportaDocRomaneioEnvio and no DB
            // record is started here.
            novaFicha(91,false);
        };

        View.OnClickListener acaoBtnBaixaPreventiva = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(38,false);
        };

        View.OnClickListener acaoBtnAvaliacao = v -> {
            if (!verificarSessaoAtiva()) return;
            // Id 1000 has no registration screen of its own. novaFicha validates the configuration
            // of screen 93 for it and routes it to employee authentication.
            novaFicha(1000,false);
        };

        View.OnClickListener acaoBtnLeituraTrocaHubodometro = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(95,false);
        };

        View.OnClickListener acaoBtnPneu = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(108,false);
        };

        View.OnClickListener acaoBtnPneuLote =  v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(110,false);
        };

        View.OnClickListener acaoBtnLastro =  v -> {
            if (!verificarSessaoAtiva()) return;
            // Id 116 does not start a record here; novaFicha sends it to MenuLastro.
            novaFicha(116,false);
        };

        View.OnClickListener acaoBtnPreLD = v -> {
            if (!verificarSessaoAtiva()) return;
            novaFicha(130,false);
        };

        // In totem mode for calibration, a local query runs directly with mode 2. Otherwise the
        // query menu is built on this activity. A fresh ConfPersonalizadaPN is created for the
        // check instead of reusing the field.
        View.OnClickListener acaoBtnConsulta = v -> {
            if (!verificarSessaoAtiva()) return;
            ConfPersonalizadaPN configPersonalizada = new ConfPersonalizadaPN();
            if (configPersonalizada.isAppAsTotemForCalibragem(MenuPrincipalPN.this)){
                MenuConsulta.runConsultaLocal(getActivity(), 2);
            } else {
                new MenuConsulta(MenuPrincipalPN.this);
            }
        };

        // Opens the online query only when Global.isOnline reports a connection. Otherwise an
        // error message is shown and nothing opens.
        View.OnClickListener acaoBtnConsultaOnline = v -> {
            if (!verificarSessaoAtiva()) return;
            if (Global.isOnline(contexto))
                new MenuConsultaOnline(MenuPrincipalPN.this);
            else
                Global.exibeMensagemErro(contexto, contexto.getString(R.string.G_ONLINE), contexto.getString(R.string.G_ONLINE_SEM_SINAL), 5000L);
        };

        // Passes the map personalization as an Intent extra, so PersonalizacaoMapaPN must be
        // Serializable or Parcelable for putExtra to accept it.
        View.OnClickListener acaoBtnMapa = v -> {
            if (!verificarSessaoAtiva()) return;
            Intent telaMapa = new Intent(this, TelaMapa.class);
            telaMapa.putExtra("PERSONALIZACAO_MAPA", personalizacaoMapa);
            startActivity(telaMapa);
        };

        // Each ItemMenu ties an id to a label, icon, grid cell layout and listener. The three
        // query and map entries use their own icons and blue layouts, while all others share the
        // record shortcut look.
        setItensMenu(new ItemMenu[] {
                new ItemMenu(C_MENU_OS,getString(R.string.MENU_OS), R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnOS),
                new ItemMenu(C_MENU_MECANICO,getString(R.string.MENU_MECANICO),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnMecanico),
                new ItemMenu(C_MENU_MATERIAL,getString(R.string.MENU_REQ_MATERIAL),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnMaterial),
                new ItemMenu(C_MENU_MANUTENCAO,getString(R.string.MANUTENCAO),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnManutencao),
                new ItemMenu(C_MENU_MANUTENCAO_LOTE,getString(R.string.MANUTENCAO_LOTE),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnManutencaoLote),
                new ItemMenu(C_MENU_CALIBRAGEM,getString(R.string.CALIBRAGEM),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnCalibragem),
                new ItemMenu(C_MENU_MEDICAO,getString(R.string.MEDICAO),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnMedicao),
                new ItemMenu(C_MENU_CALIBRAGEM_MEDICAO,getString(R.string.CALIBRAGEM_MEDICAO),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnCalibragemMedicao),
                new ItemMenu(C_MENU_RODIZIO,getString(R.string.RODIZIO),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnRodizio),
                new ItemMenu(C_MENU_ELIMINACAO,getString(R.string.ELIMINACAO),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnEliminacao),
                new ItemMenu(C_MENU_ELIMINACAO_LOTE,getString(R.string.ELIMINACAO_LOTE),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnEliminacaoLote),
                new ItemMenu(C_MENU_ROMANEIO,getString(R.string.ROMANEIO),R.drawable.atalho_ficha, R.layout.adpter_gridview,acaoBtnRomaneio),
                new ItemMenu(C_MENU_RETORNO_REFORMA,getString(R.string.RETORNO_REFORMA),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnRetornoReforma),
                new ItemMenu(C_MENU_RETORNO_REFORMA_LOTE,getString(R.string.RETORNO_REFORMA_LOTE),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnRetornoReformaLote),
                new ItemMenu(C_MENU_RETORNO_REFORMA_ROMANEIO,getString(R.string.RETORNO_REFORMA_ROMANEIO),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnRetornoReformaRomaneio),
                new ItemMenu(C_MENU_BAIXA_PREVENTIVA,getString(R.string.BAIXA_PREVENTIVA),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnBaixaPreventiva),
                new ItemMenu(C_MENU_AVALIACAO,getString(R.string.AVALIACAO),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnAvaliacao),
                new ItemMenu(C_MENU_LEITURA_TROCA_HUBODOMETRO,getString(R.string.LEITURA_TROCA_HUBODOMETRO),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnLeituraTrocaHubodometro),
                new ItemMenu(C_MENU_PNEU,getString(R.string.PNEU),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnPneu),
                new ItemMenu(C_MENU_PNEU_LOTE,getString(R.string.PNEU_LOTE),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnPneuLote),
                new ItemMenu(C_MENU_LASTRO,getString(R.string.LASTRO),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnLastro),
                new ItemMenu(C_MENU_PRE_LD,getString(R.string.PRE_LD),R.drawable.atalho_ficha, R.layout.adpter_gridview, acaoBtnPreLD),
                new ItemMenu(C_MENU_CONSULTA,getString(R.string.G_CON001),R.drawable.atalho_consulta, R.layout.adpter_gridview_light_blue,acaoBtnConsulta),
                new ItemMenu(C_MENU_CONSULTA_ONLINE,getString(R.string.G_CON002),R.drawable.atalho_consulta_online, R.layout.adpter_gridview_medium_blue, acaoBtnConsultaOnline),
                new ItemMenu(C_MENU_MAPA,getString(R.string.G_GPS_APONTAMENTOS),R.drawable.atalho_mapa, R.layout.adpter_gridview_dark_blue, acaoBtnMapa)
        });

        configuraInfoModulo();

        // The Bluetooth shortcut is visible only when the sync menu configuration uses Bluetooth.
        // The four shortcut listeners assigned here are inherited fields.
        ConfiguracaoMenuSincronismoPN mnuSincro = new ConfiguracaoMenuSincronismoPN();
        findViewById(R.id.item_atalho_bluetooth).setVisibility(mnuSincro.utilizaBlueTooth() ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_atalho_bluetooth).setOnClickListener(acaoBtnBlueTooth);
        findViewById(R.id.item_atalho_online).setOnClickListener(acaoBtnOnLine);
        findViewById(R.id.item_atalho_configuracao).setOnClickListener(acaoBtnConfiguracao);
        findViewById(R.id.item_atalho_exclusao).setOnClickListener(acaoBtnExclusao);

        // The layout shortcuts reuse the listeners registered in setItensMenu, looked up by id, so
        // both entry paths apply identical checks. This block must run after setItensMenu.
        findViewById(R.id.item_os).setOnClickListener(getItemMenu(C_MENU_OS).getOnClickListener());
        findViewById(R.id.item_mecanico).setOnClickListener(getItemMenu(C_MENU_MECANICO).getOnClickListener());
        findViewById(R.id.item_material).setOnClickListener(getItemMenu(C_MENU_MATERIAL).getOnClickListener());
        findViewById(R.id.item_manutencao).setOnClickListener(getItemMenu(C_MENU_MANUTENCAO).getOnClickListener());
        findViewById(R.id.item_manutencao_lote).setOnClickListener(getItemMenu(C_MENU_MANUTENCAO_LOTE).getOnClickListener());
        findViewById(R.id.item_medicao).setOnClickListener(getItemMenu(C_MENU_MEDICAO).getOnClickListener());
        findViewById(R.id.item_calibragem).setOnClickListener(getItemMenu(C_MENU_CALIBRAGEM).getOnClickListener());
        findViewById(R.id.item_calibragem_medicao).setOnClickListener(getItemMenu(C_MENU_CALIBRAGEM_MEDICAO).getOnClickListener());
        findViewById(R.id.item_rodizio).setOnClickListener(getItemMenu(C_MENU_RODIZIO).getOnClickListener());
        findViewById(R.id.item_eliminacao).setOnClickListener(getItemMenu(C_MENU_ELIMINACAO).getOnClickListener());
        findViewById(R.id.item_eliminacao_lote).setOnClickListener(getItemMenu(C_MENU_ELIMINACAO_LOTE).getOnClickListener());
        findViewById(R.id.item_romaneio).setOnClickListener(getItemMenu(C_MENU_ROMANEIO).getOnClickListener());
        findViewById(R.id.item_retorno_reforma).setOnClickListener(getItemMenu(C_MENU_RETORNO_REFORMA).getOnClickListener());
        findViewById(R.id.item_retorno_reforma_lote).setOnClickListener(getItemMenu(C_MENU_RETORNO_REFORMA_LOTE).getOnClickListener());
        findViewById(R.id.item_retorno_reforma_romaneio).setOnClickListener(getItemMenu(C_MENU_RETORNO_REFORMA_ROMANEIO).getOnClickListener());
        findViewById(R.id.item_baixa_preventiva).setOnClickListener(getItemMenu(C_MENU_BAIXA_PREVENTIVA).getOnClickListener());
        findViewById(R.id.item_avaliacao).setOnClickListener(getItemMenu(C_MENU_AVALIACAO).getOnClickListener());
        findViewById(R.id.item_leitura_troca_hubodometro).setOnClickListener(getItemMenu(C_MENU_LEITURA_TROCA_HUBODOMETRO).getOnClickListener());
        findViewById(R.id.item_pneu).setOnClickListener(getItemMenu(C_MENU_PNEU).getOnClickListener());
        findViewById(R.id.item_pneu_lote).setOnClickListener(getItemMenu(C_MENU_PNEU_LOTE).getOnClickListener());
        findViewById(R.id.item_lastro).setOnClickListener(getItemMenu(C_MENU_LASTRO).getOnClickListener());
        findViewById(R.id.item_pre_ld).setOnClickListener(getItemMenu(C_MENU_PRE_LD).getOnClickListener());
        findViewById(R.id.item_consulta).setOnClickListener(getItemMenu(C_MENU_CONSULTA).getOnClickListener());
        findViewById(R.id.item_consulta_online).setOnClickListener(getItemMenu(C_MENU_CONSULTA_ONLINE).getOnClickListener());
        findViewById(R.id.item_mapa).setOnClickListener(getItemMenu(C_MENU_MAPA).getOnClickListener());

    }

    @Override
    protected void onResume() {
        // Points SismaPN.contexto back at this activity each time it returns to the foreground,
        // before the base resume logic runs.
        SismaPN.contexto = this;
        super.onResume();
    }

    @Override
    protected void acaoExclucao() {
        ArrayList<DBTab> listaDB = new ArrayList<>();

        listaDB.add(new DBManutencao());
        listaDB.add(new DBManutencaoLote());
        listaDB.add(new DBMedicao());
        listaDB.add(new DBCalibragem());
        listaDB.add(new DBCalibragemMedicao());
        listaDB.add(new DBRodizio());
        listaDB.add(new DBEliminacao());
        listaDB.add(new DBEliminacaoLote());
        listaDB.add(new DBRomaneio());
        listaDB.add(new DBRetornoReforma());
        listaDB.add(new DBRetornoReformaLote());
        listaDB.add(new DBRetornoReformaRomaneio());
        listaDB.add(new DBBaixaPreventiva());
        listaDB.add(new DBAvaliacao());
        listaDB.add(new DBLeituraTrocaHubodometro());
        listaDB.add(new DBLastro());
        listaDB.add(new DBPreLD());
        listaDB.add(new DBPneu());
        listaDB.add(new DBPneuLote());
        listaDB.add(new DBOS());
        listaDB.add(new DBTurno());
        listaDB.add(new DBItemMecanico());
        listaDB.add(new DBItemOS());
        listaDB.add(new DBRequisicao());
        listaDB.add(new DBItemRequisicao());
        listaDB.add(new DBMovimentoEstoque());

        // The photo table is built with the online configuration, unlike the other tables, which
        // take no arguments.
        listaDB.add(new DBFoto(configuraOnline));

        new DialogReset(this, listaDB, null, new String[]{"bt"});
    }

    /**
     * Returns true when idTela appears as an exact token in the comma-separated
     * FLD_FICHAS_SERVICO_ABERTO setting. For example, "21,25,93" with 25 gives true. Tokens are
     * not trimmed, so "21, 25" with 25 gives false, because the token is " 25". Any exception
     * while reading or splitting, such as a null value, yields true, so the open-service rules
     * then apply to every id.
     */
    public boolean fichasServicoAberto(int idTela){
        try {
            String fichasServicoAberto = ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHAS_SERVICO_ABERTO);

            String[] fichas = fichasServicoAberto.split(",");

            return Arrays.asList(fichas).contains(String.valueOf(idTela));
        } catch (Exception e){
            return true;
        }
    }

    /**
     * Central dispatcher for starting a record: it validates the screen configuration, the
     * date/time control and, when enabled, the open-service and informe rules, then routes idTela
     * to its screen. The importaInforme flag is true only on the replay from onActivityResult.
     */
    private void novaFicha(int idTela, boolean importaInforme) {
        // Stored first, so the value is already in place if the informe detour below returns
        // control through onActivityResult.
        this.idTela = idTela;

        // a avaliação (1000) valida a configuração da ficha 93
        boolean configuracaoOK = idTela != 1000 ? new TabConfigTela(dbSqlDDL).validaConfiguracaoFicha(idTela) : new TabConfigTela(dbSqlDDL).validaConfiguracaoFicha(93);
        // An invalid configuration shows a toast and stops before any DB record is started.
        if (!configuracaoOK) {
            Global.exibeMensagemToast(this, getString(R.string.FICHA_INVALIDA));
            return;
        }

        // The inherited date/time recording check must pass; when it fails, it alone decides what
        // the user sees.
        if (!validarControleDataHoraGravacao()) return;

        // The open-service rules apply only when FLD_UTILIZA_FICHAS_OM is on and idTela is listed
        // by fichasServicoAberto. Both must hold, or the whole block is skipped.
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_FICHAS_OM) && fichasServicoAberto(idTela)) {
            // ConsistenciaPN must confirm an open service; otherwise a toast is shown and no
            // record starts.
            if (!ConsistenciaPN.consisteFichaPNSemServicoAberto(contexto)) {
                Global.exibeMensagemToast(this, getString(R.string.CONSISTE_SERVICO_NAO_ENCONTRADO));
                return;
            }

            // On the first pass with informe online, the import screen is launched for a result
            // and this call ends. The replay passes importaInforme true, so it runs every check
            // again but skips this launch, which keeps the detour from looping.
            if (ParametrosPN.getInstance().isInformeOnline() && !importaInforme) {
                Intent telaInformeOnline = new Intent(contexto, TelaImportaInforme.class);
                startActivityForResult(telaInformeOnline, ID_RESULT_SINCRONIZA_INFORME);
                return;
            }
        }

        // Special cases are tested in order before the generic switch. Ids 93, 23, 25, 27, 96 and
        // 29 reach the switch only when their visual or photo flag is off.
        if (idTela == 91){
            Intent tela = new Intent(this, TelaImportaDocRomaneioEnvio.class);

            startActivity(tela);
        } else if (idTela == 1000){
            // The record is started in DBAvaliacao before the authentication screen opens, with
            // list type 12.
            DBAvaliacao.novaFicha();

            Intent tela = new Intent(this, TelaAutenticaFunc.class).putExtra("TIPO_LISTA", 12);

            startActivity(tela);
        }else if (idTela == 93 && ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_ELIMINACAO_LOTE_COM_FOTO)){
            DBEliminacaoLote.novaFicha();
            Intent tela = new Intent(this, TelaAutenticaFunc.class).putExtra("TIPO_LISTA", 11);
            startActivity(tela);
        } else if (idTela == 23 && ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZAR_TELA_CALI_MEDI_VISUAL)){
            DBMedicao.novaFicha();

            Intent tela = new Intent(this, TelaAutenticaEquip.class).putExtra("EXTRA_TELA", new int[]{23,24});
            startActivity(tela);
        } else if (idTela == 25 && ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZAR_TELA_CALI_MEDI_VISUAL)){
            DBCalibragem.novaFicha();

            Intent tela = new Intent(this, TelaAutenticaEquip.class).putExtra("EXTRA_TELA", new int[]{25,26});
            startActivity(tela);
        } else if (idTela == 27 && ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZAR_TELA_CALI_MEDI_VISUAL)){
            DBCalibragemMedicao.novaFicha();

            Intent tela = new Intent(this, TelaAutenticaEquip.class).putExtra("EXTRA_TELA", new int[]{27,28});
            startActivity(tela);
        } else if (idTela == 96 &&  ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZAR_TELA_MANU_LOTE_VISUAL)){
            DBManutencaoLote.novaFicha();

            Intent tela = new Intent(this, TelaAutenticaEquip.class).putExtra("EXTRA_TELA", new int[]{96,97});
            startActivity(tela);
        } else if (idTela == 29 &&  ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZAR_TELA_RODIZIO_VISUAL)){
            DBRodizio.novaFicha();

            Intent tela = new Intent(this, TelaAutenticaEquip.class).putExtra("EXTRA_TELA", new int[]{29,30});
            startActivity(tela);
        } else if (idTela == 116) {
            startActivity(new Intent(contexto, MenuLastro.class));
        } else {
            // idsTela lists the screens handed to TelaCadastro. In every case its first entry is
            // idTela itself, followed by that record's companion screens. Each case also starts
            // the matching record in its DB class before the screen opens.
            int[] idsTela = null;
            switch (idTela) {
                case 21: {
                    idsTela = new int[]{21, 22};

                    DBManutencao.novaFicha();
                    break;
                }
                case 96: {
                    idsTela = new int[]{96, 97};

                    DBManutencaoLote.novaFicha();
                    break;
                }
                case 23: {
                    idsTela = new int[]{23, 24};

                    DBMedicao.novaFicha();
                    break;
                }
                case 25: {
                    idsTela = new int[]{25, 26};

                    DBCalibragem.novaFicha();
                    break;
                }
                case 27: {
                    idsTela = new int[]{27, 28};

                    DBCalibragemMedicao.novaFicha();
                    break;
                }
                case 29: {
                    idsTela = new int[]{29, 30};

                    DBRodizio.novaFicha();
                    break;
                }
                case 31: {
                    idsTela = new int[]{31};

                    DBEliminacao.novaFicha();
                    break;
                }
                case 93: {
                    // Clears the eliminação field personalization, using -1L and nulls, before the
                    // new batch record, so values from an earlier record do not carry over.
                    PersonalizacaoTelaCamposPN.setCamposEliminacao(-1L, null, null, null);
                    idsTela = new int[]{93, 94};

                    DBEliminacaoLote.novaFicha();
                    break;
                }
                case 37: {
                    idsTela = new int[]{37, 88};

                    DBRomaneio.novaFicha();
                    break;
                }
                case 32: {
                    // Five screens are passed in this exact order, which is not ascending;
                    // TelaCadastro receives them as listed.
                    idsTela = new int[]{32, 35, 33, 34, 36};

                    DBRetornoReforma.novaFicha();
                    break;
                }
                case 89: {
                    idsTela = new int[]{89, 90};

                    DBRetornoReformaLote.novaFicha();
                    break;
                }
                case 38: {
                    idsTela = new int[]{38};

                    DBBaixaPreventiva.novaFicha();
                    break;
                }
                case 95: {
                    idsTela = new int[]{95};

                    DBLeituraTrocaHubodometro.novaFicha();
                    break;
                }
                case 130: {
                    idsTela = new int[]{130, 131};

                    DBPreLD.novaFicha();
                    break;
                }
                case 108: {
                    idsTela = new int[]{108, 109};

                    DBPneu.novaFicha();
                    break;
                }
                case 110: {
                    idsTela = new int[]{110, 111};

                    DBPneuLote.novaFicha();
                    break;
                }
            }
            // TelaCadastro receives the screen ids, a new ConfiguracaoTelaCadastroPN for each
            // record, and the shared field personalization built in onCreate.
            Intent telaCadastro = new Intent(this, TelaCadastro.class)
                    .putExtra("id_tela", idsTela)
                    .putExtra("configuracao", new ConfiguracaoTelaCadastroPN())
                    .putExtra("personalizacao", personalizacaoTelaCampos);

            startActivity(telaCadastro);
        }
    }	//novaFicha

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the informe import replays novaFicha with the stored idTela. Any
        // other result ends the request silently.
        if (requestCode == ID_RESULT_SINCRONIZA_INFORME){
            if (resultCode == Activity.RESULT_OK)
                novaFicha(idTela, true);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when DBTurno reports a valid shift for this activity. A missing shift
     * shows a toast and returns false, and any exception shows its message as a toast and also
     * returns false.
     */
    private boolean verificaMecanicoTurnoAberto(){
        boolean utilizaTurno;

        try {
            DBTurno tab = new DBTurno();
            utilizaTurno = tab.possuiTurnoValido(MenuPrincipalPN.this);

            if (!utilizaTurno) {
                Global.exibeMensagemToast(this, MenuPrincipalPN.this.getString(R.string.CONSISTE_TURNO_LOCALIZA));
                return false;
            }
        }	//try
        catch (Exception ex) {
            Global.exibeMensagemToast(this, ex.getMessage());
            return false;
        }	//catch

        return true;
    }	//verificaMecanicoTurnoAberto

    private boolean validacaoBasica(boolean verificarTurnoAberto){
        // Written fully qualified because the imported Global is br.com.selsaren.util.Global, not
        // the PN one.
        if (!br.com.selsaren.PN.Global.validaDataHora(getContext())) return false;
        // The shift check runs only when asked for and only after the date/time check passed. The
        // material entry is the only caller, and it passes true.
        if (verificarTurnoAberto)
            return verificaMecanicoTurnoAberto();
        else
            return true;
    }

    /**
     * When the FLD_CONSISTE_POMA_MOPA parameter is off, it returns true with no checks. When it is
     * on, it requires a non-empty Login.LOGIN_PONTO and then validates two (ponto, motivo) pairs
     * in sequence. Each failure shows an alert and returns false.
     */
    private boolean validarPontoMotivoParada(Context context){
        if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_MOPA)) {

            String ponto = Login.LOGIN_PONTO;
            if (ponto == null || ponto.isEmpty()){
                new DialogAlerta(context, MenuPrincipalPN.this.getString(R.string.G_A000), MenuPrincipalPN.this.getString(R.string.ERRO_POMA_NAO_INFORMADO), true);
                return false;
            }

            try {
                DBConfiguracao config = new DBConfiguracao(new DBSqlDDL_PN());

                // First pair: the stop motive stored in DBConfiguracao. The return value of
                // consistencia is not read, so a pair is rejected only when consistencia throws,
                // and the alert then appends the exception message.
                String mparada = config.getMotivoParada();

                String[] chave = new String[]{ponto, mparada};
                TabPontoMotivoParada tab = new TabPontoMotivoParada();
                tab.consistencia(MenuPrincipalPN.this, chave);
            } catch (Exception ex) {
                new DialogAlerta(getContext(), MenuPrincipalPN.this.getString(R.string.G_A000), MenuPrincipalPN.this.getString(R.string.PN_PARADA_ENTRE_SERV) + "\n\n" + ex.getMessage(), true);
                return false;
            }

            try {
                // Second pair: the closing stop motive from FLD_MPARADA_ENCERRAMENTO. It runs only
                // if the first pair passed, and its failure shows a different alert text.
                String mparada = ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_MPARADA_ENCERRAMENTO);

                String[] chave = new String[]{ponto, mparada};
                TabPontoMotivoParada tab = new TabPontoMotivoParada();
                tab.consistencia(MenuPrincipalPN.this, chave);
            } catch (Exception ex) {
                new DialogAlerta(getContext(), MenuPrincipalPN.this.getString(R.string.G_A000), MenuPrincipalPN.this.getString(R.string.PN_PARADA_ENCERRAMENTO) + "\n\n" + ex.getMessage(), true);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void carregaListaItemMenu() {
        boolean isAppAsTotemForCalibragem = new ConfPersonalizadaPN().isAppAsTotemForCalibragem(this);
        if (isAppAsTotemForCalibragem){
            addItemMenuLista(C_MENU_CALIBRAGEM);
            addItemMenuLista(C_MENU_CONSULTA);
        } else {
            if (new TabUsuario().getUtilizaSomentePrev(Login.LOGIN_USUARIO_CODI)) {
                addItemMenuLista(C_MENU_BAIXA_PREVENTIVA);
            } else {
                ParametrosPN parametros = ParametrosPN.getInstance();
                // OS, mecânico and material need FLD_UTILIZA_FICHAS_OM on as well as their own
                // flag. For example, FICHAS_OM off with HABILITA_REQUISICAO on still leaves
                // material out.
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_UTILIZA_FICHAS_OM)) {
                    if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_ABERT_ENCERR_OS)) {
                        addItemMenuLista(C_MENU_OS);
                    }
                    if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_ABERT_ENCERR_SERVICO)) {
                        addItemMenuLista(C_MENU_MECANICO);
                    }
                    if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_REQUISICAO)) {
                        addItemMenuLista(C_MENU_MATERIAL);
                    }
                }

                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_MANUTENCAO)) {
                    addItemMenuLista(C_MENU_MANUTENCAO);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_MANUTENCAO_LOTE)) {
                    addItemMenuLista(C_MENU_MANUTENCAO_LOTE);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_CALIBRAGEM)) {
                    addItemMenuLista(C_MENU_CALIBRAGEM);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_MEDICAO)) {
                    addItemMenuLista(C_MENU_MEDICAO);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_CALIBRAGEM_MEDICAO)) {
                    addItemMenuLista(C_MENU_CALIBRAGEM_MEDICAO);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_RODIZIO)) {
                    addItemMenuLista(C_MENU_RODIZIO);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_ELIMINACAO)) {
                    addItemMenuLista(C_MENU_ELIMINACAO);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_ELIMINACAO_LOTE)) {
                    addItemMenuLista(C_MENU_ELIMINACAO_LOTE);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_ROMANEIO)) {
                    addItemMenuLista(C_MENU_ROMANEIO);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA)) {
                    addItemMenuLista(C_MENU_RETORNO_REFORMA);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA_LOTE)) {
                    addItemMenuLista(C_MENU_RETORNO_REFORMA_LOTE);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA_ROMANEIO)) {
                    addItemMenuLista(C_MENU_RETORNO_REFORMA_ROMANEIO);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_BAIXA_PREVENTIVA)) {
                    addItemMenuLista(C_MENU_BAIXA_PREVENTIVA);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_AVALIACAO)) {
                    addItemMenuLista(C_MENU_AVALIACAO);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_HUBODOMETRO)) {
                    addItemMenuLista(C_MENU_LEITURA_TROCA_HUBODOMETRO);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_CADASTRO_PNEU)) {
                    addItemMenuLista(C_MENU_PNEU);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_CADASTRO_PNEU_LOTE)) {
                    addItemMenuLista(C_MENU_PNEU_LOTE);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_LASTRO)) {
                    addItemMenuLista(C_MENU_LASTRO);
                }
                if (parametros.getBooleanConfig(TabConfiguracao.FLD_HABILITA_PRE_LD)) {
                    addItemMenuLista(C_MENU_PRE_LD);
                }
                // These two entries are looked up by literal key strings instead of
                // TabConfiguracao constants.
                if (parametros.getBooleanConfig("EXIBIR_BT_CONSULTA_ONLINE")) {
                    addItemMenuLista(C_MENU_CONSULTA_ONLINE);
                }
                if (parametros.getBooleanConfig("EXIBIR_BT_MAPA")) {
                    addItemMenuLista(C_MENU_MAPA);
                }
            }
            // Added last in the non-totem branch, so consulta is present whether or not the user
            // is restricted to preventive work.
            addItemMenuLista(C_MENU_CONSULTA);
        }
    }

    @Override
    protected void configuraListaMenu() {
        findViewById(R.id.item_os).setVisibility(containsItemMenuLista(C_MENU_OS) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_mecanico).setVisibility(containsItemMenuLista(C_MENU_MECANICO) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_material).setVisibility(containsItemMenuLista(C_MENU_MATERIAL) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_manutencao).setVisibility(containsItemMenuLista(C_MENU_MANUTENCAO) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_manutencao_lote).setVisibility(containsItemMenuLista(C_MENU_MANUTENCAO_LOTE) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_calibragem).setVisibility(containsItemMenuLista(C_MENU_CALIBRAGEM) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_medicao).setVisibility(containsItemMenuLista(C_MENU_MEDICAO) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_calibragem_medicao).setVisibility(containsItemMenuLista(C_MENU_CALIBRAGEM_MEDICAO) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_rodizio).setVisibility(containsItemMenuLista(C_MENU_RODIZIO) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_eliminacao).setVisibility(containsItemMenuLista(C_MENU_ELIMINACAO) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_eliminacao_lote).setVisibility(containsItemMenuLista(C_MENU_ELIMINACAO_LOTE) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_romaneio).setVisibility(containsItemMenuLista(C_MENU_ROMANEIO) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_retorno_reforma).setVisibility(containsItemMenuLista(C_MENU_RETORNO_REFORMA) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_retorno_reforma_lote).setVisibility(containsItemMenuLista(C_MENU_RETORNO_REFORMA_LOTE) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_retorno_reforma_romaneio).setVisibility(containsItemMenuLista(C_MENU_RETORNO_REFORMA_ROMANEIO) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_baixa_preventiva).setVisibility(containsItemMenuLista(C_MENU_BAIXA_PREVENTIVA) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_avaliacao).setVisibility(containsItemMenuLista(C_MENU_AVALIACAO) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_leitura_troca_hubodometro).setVisibility(containsItemMenuLista(C_MENU_LEITURA_TROCA_HUBODOMETRO) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_pneu).setVisibility(containsItemMenuLista(C_MENU_PNEU) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_pneu_lote).setVisibility(containsItemMenuLista(C_MENU_PNEU_LOTE) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_lastro).setVisibility(containsItemMenuLista(C_MENU_LASTRO) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_pre_ld).setVisibility(containsItemMenuLista(C_MENU_PRE_LD) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_consulta).setVisibility(containsItemMenuLista(C_MENU_CONSULTA) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_consulta_online).setVisibility(containsItemMenuLista(C_MENU_CONSULTA_ONLINE) ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_mapa).setVisibility(containsItemMenuLista(C_MENU_MAPA) ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs the base preparation first, then shows or hides one configuration action according
        // to the FLD_UTILIZA_MED_SULCO_BT setting. It returns true so the menu is displayed.
        super.onPrepareOptionsMenu(menu);

        menu.findItem(R.id.action_config_translogik).setVisible(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_MED_SULCO_BT));

        return true;
    }

    @Override
    protected boolean getUtilizaLogoutInatividade() {
        // The inactivity logout setting comes from the PN parameters, and the next method supplies
        // the timeout the same way.
        return ParametrosPN.getInstance().getUtilizaLogoutInatividade();
    }

    @Override
    protected int getTempoInatividade() {
        return ParametrosPN.getInstance().getTempoInatividade();
    }

    private Context getContext(){
        // Returns the activity itself as a Context for the listeners and validation methods.
        return this;
    }

    // fichas que não dependem de serviço aberto
    private boolean isFichaComServico(int idTela){
        // Returns true for any id except the twelve listed. For example, 21 gives true, while 130
        // and 1000 give false.
        return idTela != 1000 && idTela != 130 && idTela != 116 && idTela != 120 && idTela != 122 && idTela != 124
                && idTela != 121 && idTela != 123 && idTela != 125 && idTela != 126 && idTela != 127 && idTela != 128;
    }
}
