/*
 * Lists the mechanics that currently have an open turno and rebuilds the list on each onResume,
 * with each row at the same index as its entry in listaMecanicos. Tapping a row opens a menu that
 * depends on the mechanic's state. The menu offers to close an open service or stop, or to open
 * either one, and always offers to delete the turno. The chosen entry is mapped through the
 * parallel acoes list to an AcaoMenuMecanico call or to DBTurno. The buttons open a turno and,
 * when the configuration allows, start turno import.
 */
package br.com.selsaren.PN.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.menus.AcaoMenuMecanico;
import br.com.selsaren.PN.model.InfoTurnoMecanico;
import br.com.selsaren.PN.model.MecanicoTurnoApontamento;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.util.EdgeToEdgeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Nova tela do mecanico (FLD_UTILIZA_NOVA_TELA_MECANICO): mecanicos com turno aberto agora, com
 * o servico ou parada em andamento. Tocar um mecanico oferece as fichas 123 a 126 dele
 * (AcaoMenuMecanico) e a exclusao do turno sem apontamentos; os botoes abrem turno (122) e
 * importam turno (TelaImportaTurno, com FLD_EXIBE_BT_IMP_TURNO).
 */
public class ListaMecanicoTurnoAberto extends BaseActivity {

    /**
     * Filled in the same loop as the adapter rows, so a row position is a valid index here.
     */
    private final List<MecanicoTurnoApontamento> listaMecanicos = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.pn_lista_mecanico_turno_aberto);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));
        setActionBar(getString(R.string.MENU_MECANICO), getString(R.string.PN_TURNO));

        listView = findViewById(R.id.pn_lista_mecanico_turno_aberto_lv);
        listView.setOnItemClickListener((parent, view, position, id) -> exibirOpcoes(listaMecanicos.get(position)));
        findViewById(R.id.pn_lista_mecanico_turno_aberto_bt_abre_turno).setOnClickListener(v -> new AcaoMenuMecanico(this).abreTurno(this));
        View btImpTurno = findViewById(R.id.pn_lista_mecanico_turno_aberto_bt_imp_turno);
        // Only visibility depends on the configuration; the click listener is set either way.
        btImpTurno.setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_EXIBE_BT_IMP_TURNO) ? View.VISIBLE : View.GONE);
        btImpTurno.setOnClickListener(v -> startActivity(new Intent(this, TelaImportaTurno.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume brings in the changes made on the action screens.
        atualizaLista();
    }

    /**
     * Rele os turnos abertos; DBTurno tambem chama depois de excluir um turno.
     */
    public void atualizaLista() {
        // Cleared first so that a reload does not duplicate mechanics.
        listaMecanicos.clear();
        ArrayList<String> linhas = new ArrayList<>();
        for (InfoTurnoMecanico info : new DBTurno().getListaMecanicosComTurnoAberto()) {
            // Shift times and open service or stop state come from MecanicoTurnoApontamento, built
            // from the mechanic's code.
            MecanicoTurnoApontamento mec = new MecanicoTurnoApontamento(info.getCodiMeca());
            listaMecanicos.add(mec);
            StringBuilder linha = new StringBuilder()
                    .append(info.getCodiMeca()).append(" - ").append(info.getDescMeca() == null ? "" : info.getDescMeca())
                    .append("\n").append(getString(R.string.PN_TURNO)).append(": ").append(info.getCodiTurn())
                    .append("  ").append(mec.getDataHoraInicialTurno()).append(" / ").append(mec.getDataHoraFinalTurno());
            // An open service takes precedence over an open stop, so at most one extra line is
            // added.
            if (mec.isServicoAberto())
                linha.append("\n").append(getString(R.string.TELAS_SERVICO_ABERTO).replace("@INFO@", mec.getItemNumOS() + "  " + mec.getDataHoraInicialApontamento()));
            else if (mec.isMParadaAberto())
                linha.append("\n").append(getString(R.string.TELAS_PARADA_ABERTA).replace("@INFO@", mec.getMotivoParadaDesc() + "  " + mec.getDataHoraInicialApontamento()));
            linhas.add(linha.toString());
        }
        // A new adapter is set on each reload instead of updating the old one.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, linhas));
        listView.setVisibility(linhas.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(android.R.id.empty).setVisibility(linhas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void exibirOpcoes(final MecanicoTurnoApontamento mec) {
        final List<String> itens = new ArrayList<>();
        final List<Integer> acoes = new ArrayList<>();
        // The menu offers one close action if a service or a stop is open. Otherwise it offers
        // both open actions.
        if (mec.isServicoAberto()) {
            itens.add(getString(R.string.PN_ENCERRAR_SERVICO));
            acoes.add(AcaoMenuMecanico.ID_ENCERRA_SERVICO);
        } else if (mec.isMParadaAberto()) {
            itens.add(getString(R.string.TELAS_ENCERRAR_PARADA));
            acoes.add(AcaoMenuMecanico.ID_ENCERRA_PARADA);
        } else {
            itens.add(getString(R.string.TELAS_ABRIR_SERVICO));
            acoes.add(AcaoMenuMecanico.ID_ABRE_SERVICO);
            itens.add(getString(R.string.TELAS_ABRIR_PARADA));
            acoes.add(AcaoMenuMecanico.ID_ABRE_PARADA);
        }
        itens.add(getString(R.string.TELAS_EXCLUIR_TURNO));
        // The delete entry carries 0, and the switch sends any value other than the four action
        // IDs to its default branch, which deletes the turno.
        acoes.add(0);

        final String numemeca = mec.getCodiMeca();
        new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setTitle(numemeca + " - " + mec.getNomeMeca())
                .setItems(itens.toArray(new String[0]), (dialog, which) -> {
                    dialog.dismiss();
                    AcaoMenuMecanico acao = new AcaoMenuMecanico(this);
                    // which indexes both itens and acoes, which are filled in parallel.
                    switch (acoes.get(which)) {
                        case AcaoMenuMecanico.ID_ABRE_SERVICO:
                            acao.abreServicoMecanico(this, numemeca);
                            break;
                        case AcaoMenuMecanico.ID_ABRE_PARADA:
                            acao.abreParadaMecanico(this, numemeca);
                            break;
                        case AcaoMenuMecanico.ID_ENCERRA_SERVICO:
                            acao.encerraServicoMecanico(this, numemeca);
                            break;
                        case AcaoMenuMecanico.ID_ENCERRA_PARADA:
                            acao.encerraParadaMecanico(this, numemeca);
                            break;
                        default:
                            // Deletes by the turno's sequential number and passes this screen.
                            new DBTurno().listaMecanicoExcluirTurnoSemApontamento(this, mec.getDadosTurno().getSequencial());
                    }
                })
                .show();
    }
}
