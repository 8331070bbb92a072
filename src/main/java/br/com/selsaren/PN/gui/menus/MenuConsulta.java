/*
 * Shows a modal menu of query types and opens the screen for the query the user picks. The
 * constructor builds the dialog, fills a source spinner only when Bluetooth is in use, wires the
 * buttons through configuraOpcoes and then shows itself, so creating an instance is enough to open
 * it. Each button passes a numeric id to consultaDB. consultaDB maps that id to a DBTab table and,
 * based on baseSelecionada, opens FiltroConsulta for local data (request 900) or ListaConsultaBT
 * for Bluetooth data (request 910). Flags read from ParametrosPN decide whether most buttons are
 * visible. The static runConsultaLocal opens the local filter screen directly, without the dialog.
 */
package br.com.selsaren.PN.gui.menus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBAvaliacao;
import br.com.selsaren.PN.database.DBBaixaPreventiva;
import br.com.selsaren.PN.database.DBCalibragem;
import br.com.selsaren.PN.database.DBCalibragemMedicao;
import br.com.selsaren.PN.database.DBEliminacao;
import br.com.selsaren.PN.database.DBEliminacaoLote;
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
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.TelaFiltroConsultaLocal;
import br.com.selsaren.PN.gui.consulta.ConsultaBluetooth;
import br.com.selsaren.PN.online.ConfiguracaoMenuSincronismoPN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabUsuario;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.consulta.FiltroConsulta;
import br.com.selsaren.gui.consulta.ListaConsultaBT;
import br.com.selsaren.gui.login.Login;

public class MenuConsulta extends Dialog {
    /**
     * Spinner id for the local database. baseSelecionada starts at 0, so the local route is used
     * whenever the spinner is hidden or its first item is chosen.
     */
    private static final int LOCAL = 0;

    /**
     * Source chosen in the spinner. consultaDB reads it on each click, so a change of selection
     * applies to the next button pressed.
     */
    private int baseSelecionada;
    /**
     * Host activity that starts the query screens, so their results (request code 900 or 910) come
     * back to it, not to this dialog.
     */
    private final Activity activity;

    /**
     * Builds the dialog and shows it at once. Touching outside does not close it, so it ends
     * through a button's dismiss or through the back key.
     */
    MenuConsulta(Activity activity) {
        super(activity, R.style.AppTheme_Dialog);
        setContentView(R.layout.dialog_menu_consulta);
        setCanceledOnTouchOutside(false);
        this.activity = activity;

        // Stays null when Bluetooth is not used. The spinner is then hidden and has no items, so
        // no selection event fires and baseSelecionada keeps LOCAL.
        ArrayAdapter<String> listaAdapter = null;
        Spinner spConsultaSelecao = findViewById(R.id.dialog_consulta_selecao);
        if (new ConfiguracaoMenuSincronismoPN().utilizaBlueTooth()) {
            // Items come from the id_base_consulta array, and the position of the picked item
            // becomes baseSelecionada. The first entry must therefore stand for the local source,
            // to match LOCAL.
            listaAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item, activity.getResources().getStringArray(R.array.id_base_consulta));
        } else {
            spConsultaSelecao.setVisibility(View.GONE);
        }
        spConsultaSelecao.setAdapter(listaAdapter);
        spConsultaSelecao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // ArrayAdapter returns the position as the item id. Choosing the first entry gives
                // 0 (LOCAL); the second gives 1, which sends queries over Bluetooth.
                baseSelecionada = (int) id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Buttons are configured before show(), so the dialog first appears with its final set of
        // visible options.
        configuraOpcoes();
        show();
    }

    /**
     * Wires each query button to its numeric id and shows or hides it from configuration flags.
     * The two top buttons are wired for every user. The user's getUtilizaSomentePrev setting then
     * picks one of two branches: one that handles only the preventive write-off button, and one
     * that handles all the others. Buttons the chosen branch does not touch keep the layout's
     * default visibility and get no click listener.
     */
    private void configuraOpcoes() {
        // Read once here and reused for the requisição and stock-movement buttons below.
        boolean habilitaRequisicao = ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_REQUISICAO);
        // These two go through consulta with TIPO_CONSULTA 0 or 1. They ignore baseSelecionada, so
        // they always open the local filter screen.
        findViewById(R.id.dialog_consulta_equi_penu).setOnClickListener(view -> consulta(0));
        findViewById(R.id.dialog_consulta_pneu).setOnClickListener(view -> consulta(1));

        findViewById(R.id.dialog_consulta_equi_penu).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_EXIBIR_CONSULTA_EQP_PNEU) ? View.VISIBLE : View.GONE);

        // Users limited to preventive work get only the preventive write-off query (id 8), besides
        // the two top buttons.
        if (new TabUsuario().getUtilizaSomentePrev(Login.LOGIN_USUARIO_CODI)) {

            findViewById(R.id.dialog_consulta_baixa_preventiva).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_BAIXA_PREVENTIVA) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_baixa_preventiva).setOnClickListener(view -> consultaDB(8));

        } else {

            // Each pair below follows the same pattern. A flag from ParametrosPN sets VISIBLE or
            // GONE, and the click passes a fixed id to consultaDB, which must match a case there.
            findViewById(R.id.dialog_consulta_manutencao).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_MANUTENCAO) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_manutencao).setOnClickListener(view -> consultaDB(0));

            findViewById(R.id.dialog_consulta_manutencao_lote).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_MANUTENCAO_LOTE) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_manutencao_lote).setOnClickListener(view -> consultaDB(14));

            findViewById(R.id.dialog_consulta_medicao).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_MEDICAO) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_medicao).setOnClickListener(view -> consultaDB(1));

            findViewById(R.id.dialog_consulta_calibragem).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_CALIBRAGEM) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_calibragem).setOnClickListener(view -> consultaDB(2));

            findViewById(R.id.dialog_consulta_calibragem_medicao).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_CALIBRAGEM_MEDICAO) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_calibragem_medicao).setOnClickListener(view -> consultaDB(3));

            findViewById(R.id.dialog_consulta_rodizio).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RODIZIO) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_rodizio).setOnClickListener(view -> consultaDB(4));

            findViewById(R.id.dialog_consulta_eliminacao).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ELIMINACAO) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_eliminacao).setOnClickListener(view -> consultaDB(5));

            findViewById(R.id.dialog_consulta_eliminacao_lote).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ELIMINACAO_LOTE) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_eliminacao_lote).setOnClickListener(view -> consultaDB(11));

            findViewById(R.id.dialog_consulta_romaneio).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ROMANEIO) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_romaneio).setOnClickListener(view -> consultaDB(7));

            findViewById(R.id.dialog_consulta_retorno_reforma).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_retorno_reforma).setOnClickListener(view -> consultaDB(6));

            findViewById(R.id.dialog_consulta_retorno_reforma_lote).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA_LOTE) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_retorno_reforma_lote).setOnClickListener(view -> consultaDB(9));

            findViewById(R.id.dialog_consulta_retorno_reforma_romaneio).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA_ROMANEIO) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_retorno_reforma_romaneio).setOnClickListener(view -> consultaDB(10));

            findViewById(R.id.dialog_consulta_baixa_preventiva).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_BAIXA_PREVENTIVA) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_baixa_preventiva).setOnClickListener(view -> consultaDB(8));

            findViewById(R.id.dialog_consulta_avaliacao).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_AVALIACAO) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_avaliacao).setOnClickListener(view -> consultaDB(12));

            findViewById(R.id.dialog_consulta_leitura_troca_hubodometro).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_HUBODOMETRO) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_leitura_troca_hubodometro).setOnClickListener(view -> consultaDB(13));

            findViewById(R.id.dialog_consulta_cadastro_pneu).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_CADASTRO_PNEU) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_cadastro_pneu).setOnClickListener(view -> consultaDB(15));

            findViewById(R.id.dialog_consulta_cadastro_pneu_lote).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_CADASTRO_PNEU_LOTE) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_cadastro_pneu_lote).setOnClickListener(view -> consultaDB(16));

            findViewById(R.id.dialog_consulta_lastro).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_LASTRO) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_lastro).setOnClickListener(view -> consultaDB(17));

            // A view keeps only the last visibility set on it. For requisição and stock movement,
            // the state shown is therefore the one applied further down from
            // FLD_HABILITA_REQUISICAO, after this and the stock-control check.
            findViewById(R.id.dialog_consulta_requisicao).setVisibility(habilitaRequisicao ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_movimento_estoque).setVisibility(habilitaRequisicao ? View.VISIBLE : View.GONE);

            if (ParametrosPN.getInstance().isUtilizaControleEstoque()) {
                findViewById(R.id.dialog_consulta_movimento_estoque).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.dialog_consulta_movimento_estoque).setVisibility(View.GONE);
            }

            // The open work-order button gets a listener but no visibility rule, so the layout
            // decides whether it shows. Ids 18 and 19 both create the same DBOS table, so in local
            // mode the only difference is the static setTipoOS value (1 or 2) set just before
            // consultaDB.
            findViewById(R.id.dialog_consulta_os_aberta).setOnClickListener(view -> {
                DBOS.setTipoOS((byte) 1);
                consultaDB(18);
            });

            findViewById(R.id.dialog_consulta_os_encerrada).setOnClickListener(view -> {
                DBOS.setTipoOS((byte) 2);
                consultaDB(19);
            });

            // Id 20 has no table in consultaDB. In local mode consultaDB returns without opening
            // anything, so this button only has an effect over Bluetooth.
            findViewById(R.id.dialog_consulta_item_os).setOnClickListener(view -> consultaDB(20));

            findViewById(R.id.dialog_consulta_mecanico).setOnClickListener(view -> consultaDB(21));

            findViewById(R.id.dialog_consulta_requisicao).setOnClickListener(view -> consultaDB(22));

            // 10000 lies outside the 0–23 sequence. consultaDB maps it to DBMovimentoEstoque, and
            // over Bluetooth it is passed unchanged to ConsultaBluetooth.
            findViewById(R.id.dialog_consulta_movimento_estoque).setOnClickListener(view -> consultaDB(10000));

            findViewById(R.id.dialog_consulta_os_encerrada).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ABERT_ENCERR_OS) ? View.VISIBLE : View.GONE);
            // A second setOnClickListener replaces the earlier one, so clicks run this lambda,
            // which does the same as the first.
            findViewById(R.id.dialog_consulta_os_encerrada).setOnClickListener(view -> {
                DBOS.setTipoOS((byte) 2);
                consultaDB(19);
            });

            findViewById(R.id.dialog_consulta_item_os).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ABERT_ENCERR_OS) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_item_os).setOnClickListener(view -> consultaDB(20));

            findViewById(R.id.dialog_consulta_mecanico).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ABERT_ENCERR_SERVICO) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_mecanico).setOnClickListener(view -> consultaDB(21));

            findViewById(R.id.dialog_consulta_requisicao).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_REQUISICAO) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_requisicao).setOnClickListener(view -> consultaDB(22));

            findViewById(R.id.dialog_consulta_movimento_estoque).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_REQUISICAO) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_movimento_estoque).setOnClickListener(view -> consultaDB(10000));

            // Pre-LD uses id 23, the last case added to consultaDB.
            findViewById(R.id.dialog_consulta_preld).setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_PRE_LD) ? View.VISIBLE : View.GONE);
            findViewById(R.id.dialog_consulta_preld).setOnClickListener(view -> consultaDB(23));
        }
    }

    /**
     * Opens the local filter screen with TIPO_CONSULTA as an int extra (0 or 1, set by the two top
     * buttons), then closes the menu. It uses startActivity, so no result comes back to the host.
     */
    private void consulta(int tipoConsulta) {
        Intent intent = new Intent(activity, TelaFiltroConsultaLocal.class);
        intent.putExtra("TIPO_CONSULTA", tipoConsulta);
        activity.startActivity(intent);
        dismiss();
    }

    /**
     * Maps a button id to the table object for a local query, then routes the request by
     * baseSelecionada. Ids with no case (20 and any unknown value) leave TabDB null. In local
     * mode, id 20 returns before dismiss, so the dialog stays open; any other id opens
     * FiltroConsulta with the table and a new PersonalizacaoTelaCamposPN. In Bluetooth mode TabDB
     * is not used, and ListaConsultaBT gets the raw id both inside ConsultaBluetooth and as
     * ID_CONSULTA. Example: with baseSelecionada 1 and id 19, ConsultaBluetooth(19) is sent with
     * request code 910.
     */
    private void consultaDB(int idConsultaDB) {
        DBTab TabDB = null;
        switch (idConsultaDB) {
            case 0:
                TabDB = new DBManutencao();
                break;
            case 1:
                TabDB = new DBMedicao();
                break;
            case 2:
                TabDB = new DBCalibragem();
                break;
            case 3:
                TabDB = new DBCalibragemMedicao();
                break;
            case 4:
                TabDB = new DBRodizio();
                break;
            case 5:
                TabDB = new DBEliminacao();
                break;
            case 6:
                TabDB = new DBRetornoReforma();
                break;
            case 7:
                TabDB = new DBRomaneio();
                break;
            case 8:
                TabDB = new DBBaixaPreventiva();
                break;
            case 9:
                TabDB = new DBRetornoReformaLote();
                break;
            case 10:
                TabDB = new DBRetornoReformaRomaneio();
                break;
            case 11:
                TabDB = new DBEliminacaoLote();
                break;
            case 12:
                TabDB = new DBAvaliacao();
                break;
            case 13:
                TabDB = new DBLeituraTrocaHubodometro();
                break;
            case 14:
                TabDB = new DBManutencaoLote();
                break;
            case 15:
                TabDB = new DBPneu();
                break;
            case 16:
                TabDB = new DBPneuLote();
                break;
            case 17:
                TabDB = new DBLastro();
                break;
            // 18 and 19 share one table; the OS buttons show how the two differ.
            case 18:
            case 19:
                TabDB = new DBOS();
                break;
            case 21:
                TabDB = new DBTurno();
                break;
            case 22:
                TabDB = new DBRequisicao();
                break;
            case 10000:
                TabDB = new DBMovimentoEstoque();
                break;
            case 23:
                TabDB = new DBPreLD();
                break;
        }

        if (baseSelecionada == LOCAL) {
            if (idConsultaDB == 20) {
                return;
            }
            // The result comes back to the host activity's onActivityResult with request code 900.
            activity.startActivityForResult(
                    new Intent(getContext(), FiltroConsulta.class)
                            .putExtra("CONSULTA_DB", TabDB)
                            .putExtra("PERSONALIZACAO", new PersonalizacaoTelaCamposPN()),

                    900);
        } else {
            // Request code 910 lets the host tell Bluetooth results apart from local ones.
            activity.startActivityForResult(
                    new Intent(getContext(), ListaConsultaBT.class)
                            .putExtra("CONSULTA", new ConsultaBluetooth(idConsultaDB))
                            .putExtra("ID_CONSULTA", idConsultaDB),
                    910);
        }
        // Reached on every path except local id 20, so the menu closes once a query screen has
        // been started.
        dismiss();
    }

    /**
     * Opens the local filter screen without showing the menu. Only id 2 yields a table
     * (DBCalibragem); any other id sends a null CONSULTA_DB extra. It uses request code 900, the
     * same as the local route of consultaDB, so the host cannot tell the two apart by request
     * code.
     */
    public static void runConsultaLocal(Activity activity, int idConsulta) {
        DBCalibragem dbCalibragem = null;
        switch (idConsulta) {
            case 2:
                dbCalibragem = new DBCalibragem();
                break;
        }
        activity.startActivityForResult(
                new Intent(activity, FiltroConsulta.class)
                        .putExtra("CONSULTA_DB", dbCalibragem)
                        .putExtra("PERSONALIZACAO", new PersonalizacaoTelaCamposPN()),
                900);
    }
}
