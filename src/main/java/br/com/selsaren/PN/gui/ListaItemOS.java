/*
 * Android screen that lists the items of one service order for one mechanic and lets the mechanic
 * close the service. There are two closing modes: a simple one that opens a registration screen,
 * and a composite one that records one informe per selected item. Intent extras give the mechanic,
 * fleet, order and optional item. onCreate validates them and builds the views, and each onResume
 * reloads the items from DBItemOS into a new adapter. Selected informes live in a LongSparseArray
 * keyed by item number. In online informe mode the requested item is opened automatically once,
 * with abriuTelaInforme as the guard.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.cadastro.GravacaoMecanicoEncerramentoRateio;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.gui.adapter.ListaItemOSAdapter;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.model.ItemOSInforme;
import br.com.selsaren.PN.online.SincronizaItemOS;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabMotivoParada;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.EdgeToEdgeUtil;

import java.io.IOException;
import java.util.ArrayList;

public class ListaItemOS extends AppCompatActivity {

    public static final String EXTRA_MECANICO = "MECANICO";
    public static final String EXTRA_FROTA = "NUMERO_FROTA";
    public static final String EXTRA_OS = "NUMERO_OS";
    public static final String EXTRA_ITEM_OS = "ITEM_OS";
    public static final String EXTRA_VALIDAR_TURNO = "VALIDAR_TURNO";
    /**
     * Request code for TelaItemOSInforme; onActivityResult sends results carrying it to
     * activityResultForTelaInforme.
     */
    public static final int ID_RESULT_ACTIVITY_TELA_INFORME = 1;
    /**
     * Static, so it outlives this instance. onPause and atualizarLista overwrite it, and onCreate
     * clears it. setaItemOSAutomatico requires it to be non-null, so nothing opens automatically
     * until atualizarLista has stored a state.
     */
    private static Parcelable listState;
    /**
     * Set by abreTelaItemOS and consumed once by atualizarLista, which resets it to false and
     * scrolls to the last row instead of restoring the saved position.
     */
    public static boolean moveToLastItem = false;
    private String numeMeca;
    private String descMeca;
    private String numeEqui;
    private String numeOS;
    private String itemOS;
    /**
     * Read from ParametrosPN in validacaoInicial. It enables the item fallback, the automatic
     * informe and the sync step of the composite closing.
     */
    private boolean isInformeOnline = false;
    private RecyclerView rvLista;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<DadosItemOS> listaDadosItemOS = null;
    /**
     * Taken from EXTRA_VALIDAR_TURNO and defaults to true when the extra is absent;
     * abreTelaEncerramento checks the open shift only when it is set.
     */
    private boolean validaTurnoAberto;
    /**
     * Informes chosen for the composite closing, keyed by the item number that atualizaItem
     * parses. Its size is the item count compared against elapsed minutes in
     * consisteEncerramentoServicoComposto.
     */
    private LongSparseArray<ItemOSInforme> sparseArrayItemOSInforme;
    /**
     * Set to true when setaItemOSAutomatico finds the requested item. It stops the later auto-open
     * attempts from onPause, onPostResume and atualizarLista, and nothing in this class sets it
     * back to false.
     */
    private boolean abriuTelaInforme = false;
    private Button btEncerraServSimples;
    private Button btEncerraServComposto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.lista_item_os);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));

        // On failure, validacaoInicial has already shown a dialog that finishes the activity.
        // Returning here leaves linearLayoutManager null, which atualizarLista and onPause check
        // before touching the list.
        if (!validacaoInicial()) return;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.ACTION_BAR_ENCERRAR_SERVICO);
            actionBar.setSubtitle(R.string.ACTION_BAR_LISTA_ITENS_OS);
        }

        // Created only after validation passes, which is why getItemOSInforme guards against null.
        sparseArrayItemOSInforme = new LongSparseArray<>();

        configuraTela();
        // Clears a scroll position that a previous instance may have left in the static field, so
        // it is not restored into this order's list.
        listState = null;
    }

    @Override
    protected void onPause() {
        // Captures the scroll position before leaving so the next atualizarLista can restore it.
        if (linearLayoutManager != null) {
            listState = linearLayoutManager.onSaveInstanceState();
        }

        // Another chance to open the requested item automatically, skipped once it has been
        // opened.
        if (!abriuTelaInforme) {
            setaItemOSAutomatico();
        }

        super.onPause();
    }

    private void configuraTela() {
        ((TextView) findViewById(R.id.lista_item_os_tv_mecanico)).setText(String.format("%s - %s", numeMeca, descMeca));
        ((TextView) findViewById(R.id.lista_item_os_tv_os)).setText(numeOS);
        ((TextView) findViewById(R.id.lista_item_os_tv_frota)).setText(numeEqui);
        btEncerraServSimples = findViewById(R.id.lista_item_os_bt_finalizar_serv_simples);
        btEncerraServComposto = findViewById(R.id.lista_item_os_bt_finalizar_serv_composto);
        Button btAdicionarItemOS = findViewById(R.id.lista_item_os_bt_inserir_item);

        btEncerraServSimples.setOnClickListener(onClickFinalizarServicoSimples);
        btEncerraServComposto.setOnClickListener(onClickFinalizarServicoComposto);
        btAdicionarItemOS.setOnClickListener(onClickAdicionarItemOS);

        // The closing type selects the buttons. Simple shows only the simple button, composite
        // shows the composite button plus the item info panel, and any other value hides both.
        int tipoEncerramento = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_TIPO_ENCERRA_SERVICO);
        btEncerraServSimples.setVisibility(tipoEncerramento == TabConfiguracao.C_TIPO_ENCERRA_SERVICO_SIMPLES ? View.VISIBLE : View.GONE);
        btEncerraServComposto.setVisibility(tipoEncerramento == TabConfiguracao.C_TIPO_ENCERRA_SERVICO_COMPOSTO ? View.VISIBLE : View.GONE);
        findViewById(R.id.lista_item_os_ll_info_item).setVisibility(tipoEncerramento == TabConfiguracao.C_TIPO_ENCERRA_SERVICO_COMPOSTO ? View.VISIBLE : View.GONE);

        CheckBox cbMarcarTodosItens = findViewById(R.id.lista_item_os_cb_marcar_itens);
        // The mark-all checkbox appears only in composite mode with FLD_TIPO_ENCERRA_SERV_COMPOSTO
        // equal to 1. The same setting at 0 makes setaItemOSAutomatico open the informe screen
        // instead of generating a default informe.
        boolean indMultiplosApontamentos = tipoEncerramento == TabConfiguracao.C_TIPO_ENCERRA_SERVICO_COMPOSTO
                && ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_TIPO_ENCERRA_SERV_COMPOSTO) == 1;
        cbMarcarTodosItens.setVisibility(indMultiplosApontamentos ? View.VISIBLE : View.GONE);

        // Applies the checkbox state to every loaded item through the adapter, and does nothing
        // while the adapter or list is missing.
        cbMarcarTodosItens.setOnClickListener(view -> {
            if (rvLista.getAdapter() != null && listaDadosItemOS != null) {
                for (DadosItemOS itemOS : listaDadosItemOS) {
                    ((ListaItemOSAdapter) rvLista.getAdapter()).setApontar(((CheckBox) view).isChecked(), itemOS);
                }
            }
        });

        // Kept as a field because its saved state is captured and restored around each adapter
        // replacement.
        linearLayoutManager = new LinearLayoutManager(this);
        rvLista = findViewById(R.id.lista_item_os_rv_lista);
        rvLista.setLayoutManager(linearLayoutManager);
    }

    /**
     * Builds the list recorded by the composite closing. Entries come in ascending key order,
     * meaning ascending item number. Each informe gets its item data reloaded from the database
     * and stamped with this mechanic and with its status as the realized indicator. Any exception
     * while loading or filling that data drops the entry silently, so the result can be shorter
     * than the sparse array.
     */
    private ArrayList<ItemOSInforme> getListaItemOSInformeFromSparseArrayItemOSInforme() {
        DBItemOS dbItemOS = new DBItemOS();
        ArrayList<ItemOSInforme> listaItemOSInforme = new ArrayList<>();
        for (int index = 0; index < sparseArrayItemOSInforme.size(); index++) {
            ItemOSInforme itemOSInforme = sparseArrayItemOSInforme.valueAt(index);
            if (itemOSInforme != null) {
                DadosItemOS dados = null;
                try {
                    dados = dbItemOS.getDadosItemOS(getActivity(), itemOSInforme.getNumeOS(), itemOSInforme.getItem());
                    dados.setMecanico(numeMeca);
                    dados.setIndicadorRealizado(String.valueOf(itemOSInforme.getStatus()));
                    itemOSInforme.setDadosItemOS(dados);
                } catch (Exception ignored) {
                    dados = null;
                }

                if (dados != null) {
                    listaItemOSInforme.add(itemOSInforme);
                }
            }
        }

        return listaItemOSInforme;
    }

    public String getNumeMeca() {
        return numeMeca;
    }

    public String getNumeOS() {
        return numeOS;
    }

    /**
     * Opens TelaItemOS to add a new item to this order.
     */
    private final View.OnClickListener onClickAdicionarItemOS = v -> abreTelaItemOS();

    private final View.OnClickListener onClickFinalizarServicoSimples = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Simple closing passes only the mechanic, so every composition field reaching the
            // closing screen is null.
            abreTelaEncerramento(numeMeca, null, null, null, null, null);
        }
    };

    private final View.OnClickListener onClickFinalizarServicoComposto = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stops on any failed check; consisteEncerramentoServicoComposto has already shown the
            // reason.
            if (!consisteEncerramentoServicoComposto()) {
                return;
            }

            ArrayList<ItemOSInforme> listaItemOSInforme = getListaItemOSInformeFromSparseArrayItemOSInforme();

            try {
                // The logged mechanic is the only mechanic recorded, and every selected informe is
                // saved under that mechanic.
                ArrayList<String> numeroMecanicos = new ArrayList<>();
                numeroMecanicos.add(numeMeca);
                new GravacaoMecanicoEncerramentoRateio(getActivity())
                        .gravarDados(numeroMecanicos, listaItemOSInforme, null);
            } catch (Exception e) {
                // A recording failure shows the exception message and skips the post-save action.
                new DialogAlerta(getActivity(), getString(R.string.G_A000), e.getMessage(), true);
                return;
            }

            new PersonalizacaoTelaCamposPN().acaoAposGravarRegistroEncerramentoServico(getActivity());
        }
    };

    /**
     * Checks run in order, and the first failure shows a dialog and returns false. The order is:
     * the mechanic is the logged user, at least one item is selected, the last service passes the
     * informe check, the item count fits the elapsed minutes, and, online only, the sync starts.
     * Every message except the logged-user one is prefixed with ALERTA_ENCERRA_SERV_COMPOSTO.
     */
    private boolean consisteEncerramentoServicoComposto() {
        ConsistenciaPN consistenciaPN = new ConsistenciaPN(this);

        if (!validaApontamentoMecanicoLogado(consistenciaPN, numeMeca)) {
            return false;
        }

        String msgTolerancia = getString(R.string.ALERTA_ENCERRA_SERV_COMPOSTO);

        if (sparseArrayItemOSInforme.isEmpty()) {
            String msgSelecione = getString(R.string.ALERTA_SELECIONE_ITEM);
            new DialogAlerta(getActivity(), getString(R.string.G_A000), msgTolerancia + msgSelecione, true);
            return false;
        }

        DadosUltimoServico ultimoServico;
        try {
            ultimoServico = consistenciaPN.consistirEncerramentoInformeMecanico(numeMeca, Integer.parseInt("1"));
        } catch (Exception e) {
            new DialogAlerta(getActivity(), getString(R.string.G_A000), msgTolerancia + e.getMessage(), true);
            return false;
        }

        DataHora dhServicoIniciado = DataHora.getDataHora(ultimoServico.getDataInicial(), ultimoServico.getHoraInicial());
        int difMin = DataHora.diferencaMinutosEntreDatas(DataHora.getDataHoraAtual(), dhServicoIniciado);
        // Each selected item needs at least one minute since the service started. For example, a
        // service started 10 minutes ago with 12 items gives 12 > 10, and the message is built
        // with @DIF_MINU@=10 and @QTD_ITEM@=12.
        if (sparseArrayItemOSInforme.size() > difMin) {
            String msg = getString(R.string.ERRO_ENCERRA_SERV_COMPOSTO_PERIODO_ITEM)
                    .replace("@DIF_MINU@", String.valueOf(difMin))
                    .replace("@QTD_ITEM@", String.valueOf(sparseArrayItemOSInforme.size()));
            new DialogAlerta(getActivity(), getString(R.string.G_A000), msgTolerancia + msg, true);
            return false;
        }

        if (isInformeOnline) {
            // In online mode the result is whatever sincronizaItemOS returns, so a sync that
            // cannot be set up blocks the closing.
            return sincronizaItemOS(this, ultimoServico);
        }
        return true;
    }

    /**
     * Uses the order and item of the mechanic's last service, not this screen's numeOS. It loads
     * the company from the order and the system, local and service from the item. If any load
     * fails it shows a consistency dialog and returns false. Otherwise it returns true as soon as
     * iniciarSincronismo returns.
     */
    private boolean sincronizaItemOS(Context context, DadosUltimoServico ultimoServico) {
        String numeMecanico = numeMeca;
        String numeroOS = ultimoServico.getNumeroOS();
        String item = ultimoServico.getItemOS();

        String codiEmpr;
        String sistema;
        String local;
        String servico;

        try {
            DadosOS dadosOS = new DBOS().getDadosOS(numeroOS);
            DadosItemOS dadosItemOS = new DBItemOS().getDadosItemOS(context, numeroOS, item);
            sistema = dadosItemOS.getSistema();
            local = dadosItemOS.getLocal();
            servico = dadosItemOS.getServico();

            codiEmpr = dadosOS.getCodiEmpr();
        } catch (Exception e) {
            new DialogConsistencia(DialogConsistencia.TIPO_OK, context.getString(R.string.CONSISTE_SINCRONISMO_ITEM_OS))
                    .exibeDialog(context, null);
            return false;
        }

        new SincronizaItemOS(context, numeMecanico, codiEmpr, numeroOS, item, sistema, local, servico).iniciarSincronismo();
        return true;
    }

    /**
     * Reads the extras into fields. Mechanic, fleet and order must be non-blank, while the item is
     * optional. In online mode a missing item falls back to the item of the mechanic's last
     * service, and it stays null when there is none. On failure it shows a dialog whose button
     * finishes the activity.
     */
    private boolean validacaoInicial() {
        isInformeOnline = ParametrosPN.getInstance().isInformeOnline();

        boolean naoRecuperouDados =
                   getIntent() == null
                || getIntent().getExtras() == null
                || getIntent().getExtras().isEmpty();

        if (!naoRecuperouDados) {
            numeMeca = getIntent().getExtras().getString(EXTRA_MECANICO);
            numeEqui = getIntent().getExtras().getString(EXTRA_FROTA);
            numeOS = getIntent().getExtras().getString(EXTRA_OS);
            itemOS = getIntent().getExtras().getString(EXTRA_ITEM_OS);

            if (isInformeOnline && itemOS == null) {
                DBItemMecanico dbItemMecanico = new DBItemMecanico();
                DadosUltimoServico dadosUltimoServico = dbItemMecanico.recuperaUltimoServico(numeMeca);

                if (dadosUltimoServico != null) {
                    itemOS = dadosUltimoServico.getItemOS();
                }
            }

            // Read even when the item fallback is not used; it only matters later when the simple
            // closing runs.
            validaTurnoAberto = getIntent().getBooleanExtra(EXTRA_VALIDAR_TURNO, true);

            naoRecuperouDados = numeMeca == null || numeMeca.trim().isEmpty()
                    || numeEqui == null || numeEqui.trim().isEmpty()
                    || numeOS == null || numeOS.trim().isEmpty();
        }

        if (naoRecuperouDados) {
            new DialogAlerta(this, getString(R.string.G_E000),
                    getString(R.string.G_ERRO_RECUPERAR_DADOS) + getString(R.string.G_ERRO_PARAMETROS), v -> getActivity().finish());
            return false;
        }

        String desc = new TabMecanico().getDescricao(numeMeca);
        // A missing or blank description is shown as " - ".
        descMeca = desc != null && !desc.trim().isEmpty() ? desc : " - ";
        return true;
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the foreground, so items added in TelaItemOS appear without
        // manual refresh.
        atualizarLista();
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        // Another auto-open attempt after resume, skipped once the item has been opened.
        if (!abriuTelaInforme) {
            setaItemOSAutomatico();
        }
        super.onPostResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void atualizarLista() {
        // Screen was not set up because the initial validation failed
        if (linearLayoutManager == null) {
            return;
        }

        // Saves the position of the current list first, because replacing the adapter below resets
        // the scroll.
        listState = linearLayoutManager.onSaveInstanceState();

        listaDadosItemOS = null;
        try {
            DBItemOS dbItemOS = new DBItemOS();
            listaDadosItemOS = dbItemOS.getListDadosItemOS(this,numeOS, null);

            // When configured, items of the imported order are appended to the same list before
            // the adapter is built.
            if (ParametrosPN.getInstance().isOSImportadaForConsulta()) {
                dbItemOS.concatenaItensOSImportada(this, listaDadosItemOS, numeOS, null);
            }

            // A fresh adapter is built on each reload, and it receives this activity.
            ListaItemOSAdapter listaItemOSAdapter = new ListaItemOSAdapter(this);
            rvLista.setAdapter(listaItemOSAdapter);

            // Jumping to the last row takes precedence over restoring the saved position; an empty
            // list leaves the scroll untouched.
            if (moveToLastItem) {
                moveToLastItem = false;

                if (!listaDadosItemOS.isEmpty()){
                    rvLista.scrollToPosition(listaDadosItemOS.size() - 1);
                }

            } else if (listState != null) {
                linearLayoutManager.onRestoreInstanceState(listState);
            }

        } catch (Exception e) {
            // On failure the list may be null or only partly filled; the empty-list notice below
            // covers the null case.
            new DialogAlerta(this,getString(R.string.G_E000), e.getMessage(), true);
        }

        // The notice shows when the list is null or empty.
        findViewById(R.id.lista_item_os_tv_info).setVisibility(
                listaDadosItemOS == null || listaDadosItemOS.isEmpty() ? View.VISIBLE : View.GONE);

        if (!abriuTelaInforme) {
            setaItemOSAutomatico();
        }
    }

    /**
     * Runs only in online mode, with a requested item, a saved list state, an adapter and a loaded
     * list. It first stores an informe for the item with status 1 and the configured stop motive,
     * or "0" when reading the setting throws. The finally block then opens the informe screen or
     * generates a default informe for every row whose item text matches, even if building the
     * informe failed.
     */
    private void setaItemOSAutomatico() {
        if (listState != null && isInformeOnline && itemOS != null && !itemOS.isEmpty()
                && rvLista != null && rvLista.getAdapter() != null && listaDadosItemOS != null) {

            // A setting of 0 means the user fills the informe on TelaItemOSInforme; any other
            // value makes the informe be generated with defaults.
            boolean exibeTelaInforme = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_TIPO_ENCERRA_SERV_COMPOSTO) == 0;

            String codiMopa = "0";
            try {
                codiMopa = ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_MPARADA_ENCERRAMENTO);
            } catch (IOException ignored) {
            }

            ItemOSInforme itemOSInforme = null;
            try {
                itemOSInforme = new ItemOSInforme(numeOS, itemOS, codiMopa, "", 1);
                atualizaItem(itemOSInforme);
            } finally {
                for (DadosItemOS dadosItemOS : listaDadosItemOS) {
                    if (dadosItemOS.getItem().equals(itemOS)) {
                        abriuTelaInforme = true;
                        if (exibeTelaInforme) {
                            abreTelaItemOSInforme(dadosItemOS, itemOSInforme);
                        } else {
                            geraInformePadrao(itemOSInforme, dadosItemOS);
                        }
                    }
                }
            }
        }
    }

    /**
     * Derives a default informe for a row. With no configured stop motive, the code is "0" and the
     * status is 2. With a motive, the status is 1 when TabMotivoParada says that motive closes the
     * service and 3 when not. If that lookup throws, the status stays 2. The result is then stored
     * through atualizaItem.
     */
    public void geraInformePadrao(ItemOSInforme itemOSInforme, DadosItemOS dadosItemOS) {
        String codiMopa = null;
        try {
            codiMopa = ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_MPARADA_ENCERRAMENTO);
        } catch (IOException ignored) {
        }

        int status = 2;
        if (codiMopa == null) {
            codiMopa = "0";
        } else {
            try {
                boolean encerrarServico = new TabMotivoParada().encerraServico(codiMopa);
                status = encerrarServico ? 1 : 3;
            } catch (Exception ignored) {}
        }

        if (itemOSInforme == null) {
            //usa os dados do adapter do item para criar o informe
            itemOSInforme = new ItemOSInforme(dadosItemOS.getOs(), dadosItemOS.getItem(), codiMopa, "", status);
        } else {
            //Reutiliza os dados do item informe selecionado
            itemOSInforme.setCodiMopa(codiMopa);
            // Overwrites the status and motive that setaItemOSAutomatico stored earlier with the
            // derived values.
            itemOSInforme.setStatus(status);
            itemOSInforme.setObs("");
        }

        atualizaItem(itemOSInforme);
    }

    /**
     * Returns null when the array was never created or no informe is stored under that key.
     */
    public ItemOSInforme getItemOSInforme(int index) {
        if (sparseArrayItemOSInforme == null) {
            return null;
        }
        return sparseArrayItemOSInforme.get(index);
    }

    /**
     * A null informe is ignored; otherwise it replaces any informe already held under the same
     * key.
     */
    public void updateItemOSInforme(int index, ItemOSInforme itemOSInforme) {
        if (itemOSInforme == null) {
            return;
        }

        sparseArrayItemOSInforme.delete(index);
        sparseArrayItemOSInforme.put(index, itemOSInforme);
    }

    /**
     * Removing a key that is not present does nothing.
     */
    public void deleteItemOSInforme(int index) {
        sparseArrayItemOSInforme.delete(index);
    }

    public ArrayList<DadosItemOS> getListaDadosItemOS() {
        return listaDadosItemOS;
    }

    private void abreTelaItemOS() {
        // Makes the next atualizarLista, which runs when this screen resumes, scroll to the newly
        // added last row.
        moveToLastItem = true;
        Intent it = new Intent(this, TelaItemOS.class)
                .putExtra("NUMEOS", numeOS)
                .putExtra("NUMEMECA", numeMeca);
        startActivity(it);
    }

    /**
     * Shows the exception message from validarInformeMecanicoUsuarioLogado and returns false when
     * the check throws.
     */
    private boolean validaApontamentoMecanicoLogado(ConsistenciaPN consistenciaPN, String numeroMecanico) {
        try {
            consistenciaPN.validarInformeMecanicoUsuarioLogado(numeroMecanico);
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_C000), e.getMessage(), true);
            return false;
        }

        return true;
    }

    private void abreTelaEncerramento(String encerraApontamentoNumemeca, String encerraServicoCompCodisist,
                                      String encerraServicoCompCodiloca, String encerraServicoCompCodiserv,
                                      String encerraServicoCodimofa, String encerraServicoCodiagca) {

        ConsistenciaPN consistenciaPN = new ConsistenciaPN(this);
        if (!validaApontamentoMecanicoLogado(consistenciaPN, encerraApontamentoNumemeca)) {
            return;
        }

        try {
            if (validaTurnoAberto) {
                consistenciaPN.consisteTurnoAberto(numeMeca);
            }
            consistenciaPN.consisteEncerramentoServico(numeMeca, Integer.parseInt("1"));

        } catch (Exception e) {
            String msg = getString(R.string.ERRO_CONSISTE_ENCERRA_SERV) + " " + e.getMessage();
            msg = msg.replace("@NUMEMECA@", numeMeca);
            new DialogAlerta(this, getString(R.string.PN_ENCERRAMENTO_SERVICO), msg, true);
            return;
        }

        DBItemMecanico.novaFicha("1");

        PersonalizacaoTelaCamposPN personalizacao = new PersonalizacaoTelaCamposPN();
        // These values travel in static fields of PersonalizacaoTelaCamposPN rather than in the
        // intent, so each call overwrites what the previous call left there.
        PersonalizacaoTelaCamposPN.encerraApontamentoNumemeca = encerraApontamentoNumemeca;
        PersonalizacaoTelaCamposPN.encerraServicoCompCodisist = encerraServicoCompCodisist;
        PersonalizacaoTelaCamposPN.encerraServicoCompCodiloca = encerraServicoCompCodiloca;
        PersonalizacaoTelaCamposPN.encerraServicoCompCodiserv = encerraServicoCompCodiserv;
        PersonalizacaoTelaCamposPN.encerraServicoCodimofa = encerraServicoCodimofa;
        PersonalizacaoTelaCamposPN.encerraServicoCodiagca = encerraServicoCodiagca;

        Intent intent = new Intent(this, TelaCadastro.class)
                .putExtra("id_tela", new int[]{125})
                .putExtra("configuracao", new ConfiguracaoTelaCadastroPN())
                .putExtra("personalizacao", personalizacao);

        startActivity(intent);
        // This list is finished once the registration screen is started.
        finish();
    }

    public void abreTelaItemOSInforme(DadosItemOS dadosItemOS, ItemOSInforme itemOSInforme) {
        Intent it = new Intent(this, TelaItemOSInforme.class)
                .putExtra("NUMEOS", dadosItemOS.getOs())
                .putExtra("ITEMOS", dadosItemOS.getItem())
                .putExtra("ITEM_OS_INFORME", itemOSInforme);
        // Started for a result so the returned informe comes back through onActivityResult.
        startActivityForResult(it, ID_RESULT_ACTIVITY_TELA_INFORME);
    }

    /**
     * Asks for confirmation before closing a single item. The composition is listed as system,
     * local, service when FLD_ORDEM_COMPOSICAO equals C_COMPOSICAO_SIST_LOCA_SERV, and in the
     * reverse order otherwise. Confirming passes the item's composition, failure motive and
     * causing agent to abreTelaEncerramento.
     */
    public void executaEncerramentoServico(DadosItemOS item) {
        String title = getString(R.string.PN_ENCERRAMENTO_SERVICO);
        String strCompos = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV ?
                getString(R.string.PN_SISTEMA) + ": " + item.getSistemaDesc() + "\n" + getString(R.string.PN_LOCAL) + ": " + item.getLocalDesc()  + "\n" + getString(R.string.PN_SERVICO) + ": " + item.getServicoDesc() :
                getString(R.string.PN_SERVICO) + ": " + item.getServicoDesc() + "\n" + getString(R.string.PN_LOCAL) + ": " + item.getLocalDesc()  + "\n" + getString(R.string.PN_SISTEMA) + ": " + item.getSistemaDesc();
        strCompos = getString(R.string.PN_MECANICO) + ": " + numeMeca +"\n" + descMeca + "\n\n" + getString(R.string.PN_DESEJA_ENCERRAR_SERV)+"\n\n"+getString(R.string.PN_COMPOSICAO) + "\n"+ strCompos;

        View.OnClickListener positiveButton = v -> abreTelaEncerramento(numeMeca, item.getSistema(), item.getLocal(), item.getServico(), item.getMotivoFalha(), item.getAgCausador());
        new DialogAlerta(this, title, strCompos, positiveButton, null);
    }

    @Override
    protected void onActivityResult(int rc, int rs, Intent it) {
        if (rc == ID_RESULT_ACTIVITY_TELA_INFORME) {
            // Cancelling the informe screen also leaves this list.
            if (rs == RESULT_CANCELED){
                onBackPressed();

            }else {
                activityResultForTelaInforme(rs, it);
            }

        } else if (rc == 4) {
            // Request code 4 closes this screen as well.
            finish();

        }else super.onActivityResult(rc, rs, it);
    }

    private void activityResultForTelaInforme(int rs, Intent it) {
        // Only an OK result with non-empty extras is used; anything else leaves the stored
        // informes unchanged.
        if (it == null || it.getExtras() == null || it.getExtras().isEmpty() || rs != RESULT_OK) {
            return;
        }

        ItemOSInforme itemOSInforme = (ItemOSInforme) it.getExtras().get("ITEM_OS_INFORME");
        atualizaItem(itemOSInforme);

        // In online mode the returned informe triggers the composite closing at once by clicking
        // the button, which runs its full validation.
        if (isInformeOnline && !itemOS.isEmpty()) {
            btEncerraServComposto.callOnClick();
        }
    }

    /**
     * The key is the item text parsed as an integer, so "003" is stored under 3. Items that parse
     * to the same number share one entry. A non-numeric item parses to -1 and is not stored, and
     * neither is a negative one.
     */
    public void atualizaItem(ItemOSInforme itemOSInforme) {
        if (itemOSInforme == null) return;

        int iItem = -1;
        try {
            iItem = Integer.parseInt(itemOSInforme.getItem());
        } catch (Exception ignored) {
        }

        if (iItem >= 0) {
            updateItemOSInforme(iItem, itemOSInforme);
        }
    }

    /**
     * Gives the anonymous listener classes a reference to the activity, where this would mean the
     * listener itself.
     */
    private Activity getActivity() {
        return this;
    }
}
