/*
 * Lets the user collect several OS import filters before sending them all at once. onStart sets up
 * the filter list and the add button only once, guarded by the adapter. adicionarFiltro reads the
 * current filter from the parent screen's fields, rejects an empty or repeated filter, and runs
 * ImportaOS validation. incluirFiltro adds the filter to listaFiltros and to the adapter in step
 * and clears the inputs. importar passes the whole list to ImportaOS, either as an import or as an
 * online query depending on the TIPO_LISTA extra.
 */
package br.com.selsaren.PN.gui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.FiltroImportaOS;
import br.com.selsaren.PN.online.ImportaOS;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;

import java.util.ArrayList;

/**
 * Filtro da importacao de OS em lista (sincronismo 3011, FLD_SINC_IMP_OS_VERSAO 1): cada filtro
 * (OS, ponto ou equipamento) e validado por ImportaOS.consistirFiltroImportacao e incluido na
 * lista; todos vao juntos ao web service, como JSON de FiltroImportaOS.
 * TIPO_LISTA 1 importa as OS (ListaImportaOS); 2 e a consulta online (ListaConsultaOsOnline).
 */
public class ListaFiltroImportaOS extends TelaFiltroImportaOS {

    /**
     * When the extra is missing, the screen behaves as an import.
     */
    public static final String EXTRA_TIPO_LISTA = "TIPO_LISTA";
    public static final int C_TIPO_LISTA_IMPORTACAO = 1;
    public static final int C_TIPO_LISTA_CONSULTA_ONLINE = 2;

    /**
     * Holds the filters at the same positions as the adapter rows, because a tapped row is removed
     * from both by position.
     */
    private final ArrayList<FiltroImportaOS> listaFiltros = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutTela() {
        return R.layout.pn_lista_filtro_importa_os;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns. Skipping setup once the adapter exists
        // keeps the filters already added.
        if (adapter != null) return;
        boolean consultaOnline = getIntent() != null && getIntent().getIntExtra(EXTRA_TIPO_LISTA, C_TIPO_LISTA_IMPORTACAO) == C_TIPO_LISTA_CONSULTA_ONLINE;
        if (consultaOnline) setActionBar(getString(R.string.CONSULTA_ONLINE), getString(R.string.PN_OS));

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView lv = findViewById(R.id.pn_filtro_importa_os_lv_filtros);
        lv.setVisibility(View.VISIBLE);
        lv.setAdapter(adapter);
        // Tocar um filtro oferece retira-lo da lista.
        lv.setOnItemClickListener((parent, view, position, id) ->
                new DialogAlerta(this, getString(R.string.G_A000), getString(R.string.TELAS_EXCLUIR_FILTRO), v -> {
                    // Removes the filter and its row by the same position, which keeps the two
                    // lists aligned.
                    listaFiltros.remove(position);
                    adapter.remove(adapter.getItem(position));
                }, null));

        View btAdicionar = findViewById(R.id.pn_filtro_importa_os_bt_adicionar);
        btAdicionar.setVisibility(View.VISIBLE);
        btAdicionar.setOnClickListener(v -> adicionarFiltro());
    }

    private void adicionarFiltro() {
        final FiltroImportaOS filtro = getFiltro();
        // A filter type of 0 gets the empty-filter message and is not added.
        if (filtro.getTipoFiltro() == 0) {
            new DialogAlerta(this, getString(R.string.G_A000), getString(R.string.TELAS_FILTRO_VAZIO), true);
            return;
        }
        // Repeats are detected through FiltroImportaOS.equals.
        if (listaFiltros.contains(filtro)) {
            new DialogAlerta(this, getString(R.string.G_A000), getString(R.string.TELAS_FILTRO_REPETIDO), true);
            return;
        }
        // A null result means the filter passed validation. A yes/no result adds the filter only
        // on confirmation. Any other result is only shown, and the filter is not added.
        DialogConsistencia consistencia = new ImportaOS(this, tipoOS, C_TELA_ORIGEM_IMPORTACAO).consistirFiltroImportacao(filtro);
        if (consistencia == null) {
            incluirFiltro(filtro);
        } else if (consistencia.getTipo() == DialogConsistencia.TIPO_YESNO) {
            // Alerta (ex.: frota com OS aberta): inclui so com a confirmacao.
            consistencia.exibeDialog(this, new View.OnClickListener[]{v -> incluirFiltro(filtro), null});
        } else {
            consistencia.exibeDialog(this);
        }
    }

    private void incluirFiltro(FiltroImportaOS filtro) {
        listaFiltros.add(filtro);
        adapter.add(getDescricao(filtro));
        // Clears the parent's input fields so the next filter starts empty.
        etOS.setText("");
        etPonto.setText("");
        etEspecie.setText("");
        etEmpresa.setText("");
        etTerceiro.setText("");
        etEquipamento.setText("");
    }

    private String getDescricao(FiltroImportaOS f) {
        switch (f.getTipoFiltro()) {
            case FiltroImportaOS.TIPO_PONTO:
                return getString(R.string.PN_PONTO) + ": " + f.getCodipoma();
            case FiltroImportaOS.TIPO_OS:
                return getString(R.string.PN_OS) + ": " + f.getNumeOS();
            default:
                // A missing species is shown as "*", and company takes precedence over terceiro,
                // which shows "*" when both are null. For example, species null, company null,
                // terceiro "T1" and number "100" give "*-T1-100".
                return getString(R.string.PN_EQUIPAMENTO) + ": "
                        + (f.getCodiespe() == null ? "*" : f.getCodiespe()) + "-"
                        + (f.getCodiempr() != null ? f.getCodiempr() : (f.getCoditerc() == null ? "*" : f.getCoditerc())) + "-"
                        + f.getNumeequi();
        }
    }

    @Override
    protected void importar() {
        // Filtro digitado e ainda nao adicionado entra tambem.
        if (getFiltro().getTipoFiltro() != 0 && !listaFiltros.contains(getFiltro())) {
            adicionarFiltro();
            return;
        }
        if (listaFiltros.isEmpty()) {
            new DialogAlerta(this, getString(R.string.G_A000), getString(R.string.TELAS_FILTRO_VAZIO), true);
            return;
        }
        boolean consultaOnline = getIntent() != null && getIntent().getIntExtra(EXTRA_TIPO_LISTA, C_TIPO_LISTA_IMPORTACAO) == C_TIPO_LISTA_CONSULTA_ONLINE;
        // The same extra check as in onStart chooses between import and online query.
        new ImportaOS(this, tipoOS, C_TELA_ORIGEM_IMPORTACAO).iniciarImportacao(listaFiltros, consultaOnline);
    }
}
