/*
 * Lists the open imported service orders and sends taps and the import button on to other screens.
 * Every onResume rebuilds two parallel lists: the DadosOSEncerramento objects in listaOS and their
 * display strings. Because of that, a tapped row position indexes listaOS directly. The import
 * button picks its filter screen from the configured synchronism version, and a tapped row opens
 * that order's items marked as imported.
 */
package br.com.selsaren.PN.gui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.model.DadosOSEncerramento;
import br.com.selsaren.PN.table.TabOS;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.util.EdgeToEdgeUtil;

import java.util.ArrayList;

/**
 * OS importadas somente para consulta (FLD_FINALIDADE_OS_IMPORTADA = consulta), gravadas em
 * TAB_OS. Tocar uma OS abre seus itens (ListaItensOSConsulta, onde se incluem itens e se pedem
 * materiais); o botao importar abre o filtro da importacao, conforme a versao do sincronismo.
 */
public class ListaOSImportadaConsulta extends BaseActivity {

    /**
     * Kept in step with the adapter's strings: element i here is the row at position i in the
     * ListView.
     */
    private final ArrayList<DadosOSEncerramento> listaOS = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.pn_lista_os_importada_consulta);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));
        setActionBar(getString(R.string.IMPORTA_OS_TITLE), getString(R.string.PN_ORDEM_DE_SERVICO));

        listView = findViewById(R.id.pn_lista_os_importada_consulta_lv);
        // Relies on listaOS and the adapter rows being filled in the same loop; changing one
        // without the other sends a tap to the wrong order.
        listView.setOnItemClickListener((parent, view, position, id) -> exibirItens(listaOS.get(position)));
        findViewById(R.id.pn_lista_os_importada_consulta_bt_importar).setOnClickListener(v -> {
            // Only IMPORTA_OS_SISMA_JSON_V2 opens ListaFiltroImportaOS in import mode; any other
            // returned version falls back to TelaFiltroImportaOS.
            if (Global.getVersaoIDSincronismoForImportacaoOS(1) == Global.IMPORTA_OS_SISMA_JSON_V2)
                startActivity(new Intent(this, ListaFiltroImportaOS.class).putExtra(ListaFiltroImportaOS.EXTRA_TIPO_LISTA, ListaFiltroImportaOS.C_TIPO_LISTA_IMPORTACAO));
            else
                startActivity(new Intent(this, TelaFiltroImportaOS.class));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        atualizaLista();
    }

    /**
     * OS de TAB_OS ainda abertas (sem data final), em ordem de numero.
     */
    private void atualizaLista() {
        // Cleared before the query so a refresh from onResume never stacks copies of orders shown
        // earlier.
        listaOS.clear();
        ArrayList<String> linhas = new ArrayList<>();
        // The cursor is read by index below, so the position of each name here fixes which
        // constructor argument it feeds; reorder both together.
        String[] colunas = {TabOS.FLD_NUMEOS, TabOS.FLD_DATAINIC, TabOS.FLD_HORAINIC, TabOS.FLD_CODIESPE,
                TabOS.FLD_CODIEMPR, TabOS.FLD_CODITERC, TabOS.FLD_NUMEEQUI, TabOS.FLD_PROGNOSTICO,
                TabOS.FLD_DATASERV, TabOS.FLD_HORASERV};
        Cursor c = null;
        try {
            c = new DBOS().consultar(TabOS.TBL_TAB_OS, colunas, TabOS.FLD_DATAFINA + " IS NULL", null, null, null, TabOS.FLD_NUMEOS);
            while (c != null && c.moveToNext()) {
                // The origin argument is always the imported-order constant as text, and no
                // mechanics list is passed.
                DadosOSEncerramento os = new DadosOSEncerramento(c.getString(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4), c.getString(5), c.getString(6),
                        String.valueOf(DBOS.C_ORIGEM_OS_IMPORTADA), c.getString(7), c.getString(8), c.getString(9), null);
                listaOS.add(os);
                // Builds a three-line row: for order 123 with fleet 45 the first line holds the
                // order label, 123, the fleet label and 45, then the start date and time, then the
                // species description or an empty line when it is null.
                linhas.add(String.format("%s %s - %s: %s\n%s\n%s",
                        getString(R.string.PN_OS_AUX), os.getNumeOS(), getString(R.string.PN_FROTA), os.getFrota(),
                        os.getDataHoraInic(), os.getEspeDesc() == null ? "" : os.getEspeDesc()));
            }
        } finally {
            // Closes the cursor in finally so it is released even when the query or a read throws.
            if (c != null && !c.isClosed()) c.close();
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, linhas));
        listView.setVisibility(linhas.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(android.R.id.empty).setVisibility(linhas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void exibirItens(DadosOSEncerramento os) {
        startActivity(new Intent(this, ListaItensOSConsulta.class)
                .putExtra(ListaItensOSConsulta.EXTRA_TIPO_OS, 1)
                .putExtra(ListaItensOSConsulta.EXTRA_OS_IMPORTADA, true)
                .putExtra(ListaItensOSConsulta.EXTRA_OS, os.getNumeOS())
                .putExtra(ListaItensOSConsulta.EXTRA_FROTA, os.getFrota()));
    }
}
