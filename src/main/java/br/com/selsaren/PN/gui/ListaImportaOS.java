/*
 * Shows the OS passed in the intent as a multiple-choice list with every row checked, then saves
 * the rows the user keeps checked. onCreate checks the extras and builds one text line per
 * DadosOS, in list order. gravar maps the checked positions back to listaDadosOS by that same
 * index, validates the selection with ImportaOS and only then writes it, reporting a validation
 * alert, a write error or success.
 */
package br.com.selsaren.PN.gui;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.online.ImportaOS;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.util.EdgeToEdgeUtil;

import java.util.ArrayList;

/**
 * OS devolvidas pelo web service (ImportaOS, extras TIPO_OS e LISTA_DADOS_OS): o usuario marca as
 * que quer e elas sao validadas (ImportaOS.validaListaImportada) e gravadas
 * (ImportaOS.gravaListaOSImportada). Todas comecam marcadas.
 */
public class ListaImportaOS extends BaseActivity {

    public static final String EXTRA_TIPO_OS = "TIPO_OS";
    public static final String EXTRA_LISTA_DADOS_OS = "LISTA_DADOS_OS";

    /**
     * Origem para ImportaOS diferente de C_TELA_ORIGEM_ABRE_SERVICO (0).
     */
    private static final int C_TELA_ORIGEM_IMPORTACAO = 1;

    private int tipoOS;
    private ArrayList<DadosOS> listaDadosOS;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.pn_lista_importa_os);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));

        // Missing extras show an error alert that closes the screen. The return leaves the list
        // unset, so nothing else on the screen is used.
        if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().isEmpty()) {
            new DialogAlerta(this, getString(R.string.G_E000), getString(R.string.G_ERRO_PARAMETROS), v -> finish());
            return;
        }
        // A missing type defaults to 1. Type 1 uses the OS title, and any other value uses the
        // pre-OS title.
        tipoOS = getIntent().getIntExtra(EXTRA_TIPO_OS, 1);
        listaDadosOS = getIntent().getParcelableArrayListExtra(EXTRA_LISTA_DADOS_OS);
        // A missing list is treated as empty, which shows the empty view.
        if (listaDadosOS == null) listaDadosOS = new ArrayList<>();
        setActionBar(getString(tipoOS == 1 ? R.string.IMPORTA_OS_TITLE : R.string.IMPORTA_PREOS_TITLE), getString(R.string.TELAS_SELECIONE_OS));

        ArrayList<String> linhas = new ArrayList<>();
        for (DadosOS os : listaDadosOS) {
            // Each line shows the OS, its fleet, the start date and time and the model, then the
            // item count in place of @QTD@. Null dates, times and models appear as blanks.
            linhas.add(String.format("%s %s - %s: %s\n%s %s  %s\n%s",
                    getString(R.string.PN_OS_AUX), os.getNumeOS(),
                    getString(R.string.PN_FROTA), os.getFrota(),
                    os.getDataInic() == null ? "" : os.getDataInic(), os.getHoraInic() == null ? "" : os.getHoraInic(),
                    os.getCodiDescModelo() == null ? "" : os.getCodiDescModelo(),
                    getString(R.string.TELAS_QTD_ITENS).replace("@QTD@", String.valueOf(os.getQtdItensOS()))));
        }
        listView = findViewById(R.id.pn_lista_importa_os_lv);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, linhas));
        for (int i = 0; i < linhas.size(); i++) listView.setItemChecked(i, true);
        // Exactly one of the list and the empty view is visible.
        listView.setVisibility(linhas.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(android.R.id.empty).setVisibility(linhas.isEmpty() ? View.VISIBLE : View.GONE);

        findViewById(R.id.pn_lista_importa_os_bt_cancelar).setOnClickListener(v -> finish());
        findViewById(R.id.pn_lista_importa_os_bt_gravar).setOnClickListener(v -> gravar());
    }

    private void gravar() {
        ArrayList<DadosOS> selecionadas = new ArrayList<>();
        // Checked positions index listaDadosOS directly because the lines were built in the same
        // order. If getCheckedItemPositions returns null, nothing is selected.
        SparseBooleanArray marcadas = listView.getCheckedItemPositions();
        for (int i = 0; i < listaDadosOS.size(); i++) {
            if (marcadas != null && marcadas.get(i)) selecionadas.add(listaDadosOS.get(i));
        }
        if (selecionadas.isEmpty()) {
            new DialogAlerta(this, getString(R.string.G_A000), getString(R.string.TELAS_SELECIONE_OS), true);
            return;
        }

        String titulo = getString(tipoOS == 1 ? R.string.IMPORTA_OS_TITLE : R.string.IMPORTA_PREOS_TITLE);
        ImportaOS importaOS = new ImportaOS(this, tipoOS, C_TELA_ORIGEM_IMPORTACAO);
        // O alerta de validacao ja vem pronto (nao exibido) para o primeiro item recusado.
        DialogAlerta alerta = importaOS.validaListaImportada(selecionadas, null);
        if (alerta != null) {
            alerta.show();
            return;
        }
        try {
            // A write error adds the exception message to the error text and keeps the screen open
            // so the user can retry.
            importaOS.gravaListaOSImportada(selecionadas);
        } catch (Exception e) {
            new DialogAlerta(this, titulo, getString(R.string.IMPORTA_OS_ERRO_GRAVACAO) + e.getMessage(), true);
            return;
        }
        // The screen closes only after the success alert is dismissed.
        new DialogAlerta(this, titulo, getString(R.string.IMPORTA_OS_SUCESSO), v -> finish());
    }
}
