/*
 * Looks up tires in local tables and shows them as cards in a list: either every position of one
 * piece of equipment or a single tire chosen by number. The screen reads a parcelable filter from
 * the intent extras, and if it is missing it shows an error dialog whose listener closes the
 * screen. Otherwise onCreate starts TaskConsulta, which shows a wait dialog and runs the anonymous
 * Consulta's recuperaDados on a background thread to fill the shared fields equipamento and
 * listaPneus. Back on the main thread it dismisses the dialog and calls atualizarLista, which
 * builds a ListaAdapter over those fields.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.ConfiguracaoPosicao;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.model.FiltroConsultaLocal;
import br.com.selsaren.PN.model.Pneu;
import br.com.selsaren.PN.model.PneuModelo;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuAvaliacao;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.PN.table.TabPneuEquipamento;
import br.com.selsaren.PN.table.TabPneuRetornoReforma;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.util.EdgeToEdgeUtil;

import java.util.ArrayList;
import java.util.List;

public class ListaConsultaLocal extends AppCompatActivity {

    /**
     * Key under which the caller puts the FiltroConsultaLocal parcelable; validacaoInicial reads
     * it back.
     */
    public static final String EXTRA_FILTRO_CONSULTA_LOCAL = "FILTRO_CONSULTA_LOCAL";

    /**
     * Set by validacaoInicial before the task starts. A getTipoConsulta value of 0 selects the
     * equipment query and any other value selects the single tire query; onBind reads it again to
     * choose which rows to show.
     */
    private FiltroConsultaLocal filtroConsultaLocal;

    /**
     * Both fields are written on the background thread by recuperaDados and read on the main
     * thread by atualizarLista once onPostExecute runs.
     */
    private Equipamento equipamento = null;
    private List<Pneu> listaPneus = null;

    /**
     * Anonymous inner class, so it can reach the activity's fields and findViewById.
     */
    private Consulta consulta = new Consulta() {
        @Override
        public Context getContext() {
            return getCTX();
        }

        @Override
        public void recuperaDados() {
            if (filtroConsultaLocal.getTipoConsulta() == 0) {
                recuperaDadosEquiPneu();
            }
            else {
                recuperaDadosPneu();
            }
        }

        // Builds one Pneu per position of the equipment's configuration, in configuration order.
        // For example, with positions [1, 2, 3] and tires mounted at "1" and "3", the list holds
        // the tire at 1, an empty Pneu with codiposi "2", then the tire at 3. If the equipment or
        // its codiconf is not found, the list stays empty and the info text is shown.
        private void recuperaDadosEquiPneu() {

            // The list is replaced on every run, so repeated queries do not add up.
            listaPneus = new ArrayList<>();

            equipamento = new TabEquipamento().getEquipamento(filtroConsultaLocal.getCodiespe(), filtroConsultaLocal.getCodiempr(), filtroConsultaLocal.getNumeequi());

            // codiconf is stored as text; it is trimmed and passed to Integer.valueOf, which
            // throws NumberFormatException on non-numeric text.
            if (equipamento != null && equipamento.getCodiconf() != null && equipamento.getCodiconf().trim().length() > 0) {
                ConfiguracaoPosicao configuracaoPosicao = new TabPneuConfiguracao().getConfiguracaoPosicao(Integer.valueOf(equipamento.getCodiconf().trim()));
                if (configuracaoPosicao != null && configuracaoPosicao.getPosicoes() != null) {

                    // Fetched once, before the loop, and then scanned again for each position.
                    List<Pneu> listaPneusEquipamento = new TabPneuEquipamento().getListaPneusEquipamento(equipamento.getCodiespe(), equipamento.getCodiempr(), equipamento.getNumeequi());
                    TabPneuAtivo tabPneuAtivo = new TabPneuAtivo();

                    for (Integer posicao : configuracaoPosicao.getPosicoes()) {

                        Pneu pneu_aux = null;

                        // Procura o pneu montado na posicao e, se existir, usa os dados do pneu ativo
                        if (listaPneusEquipamento != null && listaPneusEquipamento.size() != 0) {
                            for (Pneu pneu : listaPneusEquipamento) {
                                // Positions are matched as text against the decimal form of the
                                // position number; the break keeps only the first matching tire.
                                if (pneu != null && pneu.getCodiposi().trim().length() > 0 && pneu.getCodiposi().equalsIgnoreCase(String.valueOf(posicao))) {
                                    // The active-tire record is preferred when it exists; it is
                                    // given the position explicitly, otherwise the mounted record
                                    // is used as it is.
                                    pneu_aux = tabPneuAtivo.getPneu(pneu.getNumepneu());
                                    if (pneu_aux != null) {
                                        pneu_aux.setCodiposi(String.valueOf(posicao));
                                    }
                                    else {
                                        pneu_aux = pneu;
                                    }
                                    break;
                                }
                            }

                            if (pneu_aux != null) {
                                listaPneus.add(pneu_aux);
                            }
                            else {
                                // Placeholder for an empty position, carrying only codiposi, so
                                // its card shows the position and "-" in the other fields.
                                pneu_aux = new Pneu();
                                pneu_aux.setCodiposi(String.valueOf(posicao));
                                listaPneus.add(pneu_aux);
                            }
                        }
                        else {
                            pneu_aux = new Pneu();
                            pneu_aux.setCodiposi(String.valueOf(posicao));
                            listaPneus.add(pneu_aux);
                        }
                    }
                }
            }

        }

        // Looks the tire up first in the active tires, then in TabPneuAvaliacao, then in
        // TabPneuRetornoReforma, and stops at the first hit. It looks up equipment only for an
        // active tire whose codiespe is "1" or "2", the two codes onBind labels as equipment and
        // implement.
        private void recuperaDadosPneu() {

            listaPneus = new ArrayList<>();
            // Cleared so that equipment from an earlier query cannot appear next to this tire.
            equipamento = null;

            Pneu pneu = new TabPneuAtivo().getPneu(filtroConsultaLocal.getNumepneu());
            // An active record without a non-blank number counts as not found, and the other
            // tables are tried.
            if (pneu != null && pneu.getNumepneu() != null && pneu.getNumepneu().trim().length() > 0) {
                if (pneu.getCodiespe() != null && (pneu.getCodiespe().equalsIgnoreCase(String.valueOf(1)) || pneu.getCodiespe().equalsIgnoreCase(String.valueOf(2)))) {
                    equipamento = new TabPneuEquipamento().getEquipamentoByPneu(pneu);
                }
            }
            else {

                pneu = new TabPneuAvaliacao().getPneu(filtroConsultaLocal.getNumepneu());
                if (pneu == null) {
                    pneu = new TabPneuRetornoReforma(0).getPneu(filtroConsultaLocal.getNumepneu());
                }
            }

            // In this mode the list holds at most one element.
            if (pneu != null) {
                listaPneus.add(pneu);
            }
        }

        @Override
        public void atualizarLista() {

            // Runs on the main thread, called from onPostExecute after recuperaDados has finished.
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lista_consulta_local_rv_lista);
            recyclerView.setLayoutManager(new LinearLayoutManager(getCTX()));

            // The info text is visible exactly when there is nothing to list.
            findViewById(R.id.lista_consulta_local_tv_info).setVisibility(listaPneus == null || listaPneus.size() == 0 ? View.VISIBLE : View.GONE);

            if (listaPneus != null && listaPneus.size() > 0) {
                // Tag 1 marks the first card, and onBind uses it to decide whether that card shows
                // the equipment rows.
                listaPneus.get(0).setTag(1); // Marca o primeiro item da lista
            }

            // A new adapter is built on each refresh from the current field values.
            recyclerView.setAdapter(new ListaAdapter(getCTX(), equipamento, listaPneus));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.lista_consulta_local);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));

        // On failure the error dialog is already showing, so the action bar setup and the query
        // are skipped.
        if (!validacaoInicial()) {
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setSubtitle(R.string.G_CON001);
            // The second call replaces the first, so the subtitle shown depends on the query type.
            actionBar.setSubtitle(filtroConsultaLocal.getTipoConsulta() == 0 ? getString(R.string.CONSULTA_LOCAL_EQUI_PNEU) : getString(R.string.CONSULTA_LOCAL_PNEU));
        }

        Button btVoltar = (Button) findViewById(R.id.lista_consulta_local_bt_voltar);
        btVoltar.setOnClickListener(view -> finalizarTela());

        // Atualiza a lista
        TaskConsulta taskConsulta = new TaskConsulta(consulta);
        // An AsyncTask instance can be executed only once, so each query needs a new TaskConsulta.
        taskConsulta.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Trata o botao de voltar (HOME)
        if (id == android.R.id.home) {
            // The up arrow in the action bar behaves like the back button.
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Used by the Voltar button and by the error dialog's listener.
     */
    private void finalizarTela() {
        getActivity().finish();
    }

    /**
     * Returns false when the intent has no extras, the extras are empty, or the key gives no
     * parcelable. In that case the error dialog has already been shown when it returns.
     */
    private boolean validacaoInicial() {

        boolean erro = false;

        if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().size() == 0) {
            erro = true;
        }

        if (!erro) {
            filtroConsultaLocal = getIntent().getExtras().getParcelable(EXTRA_FILTRO_CONSULTA_LOCAL);
        }

        if (erro || filtroConsultaLocal == null) {
            apresentaInfoErro(getString(R.string.G_ERRO_PARAMETROS));
            return false;
        }

        return true;
    }

    private void apresentaInfoErro(String detalhesErro) {
        // The message is the generic retrieval error text followed by the given detail, and the
        // listener passed in finishes the screen.
        new DialogAlerta(
                ListaConsultaLocal.this,
                getString(R.string.G_E000),
                getString(R.string.G_ERRO_RECUPERAR_DADOS) + detalhesErro,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalizarTela();
                    }
                }
        );
    }

    private Activity getActivity() {
        return this;
    }

    private Context getCTX() {
        return this;
    }

    /**
     * Splits the query into a background step (recuperaDados) and main-thread steps (getContext
     * for the dialog, atualizarLista for the views).
     */
    private interface Consulta {
        Context getContext();
        void recuperaDados();
        void atualizarLista();
    }

    /**
     * A static nested class holds no implicit reference to the activity; it reaches the activity
     * only through the Consulta it is given.
     */
    private static class TaskConsulta extends AsyncTask<String, String, String> {

        private Consulta consulta;
        private DialogWait dialogWait;

        TaskConsulta(Consulta _consulta) {
            consulta = _consulta;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created and shown on the main thread before doInBackground starts.
            dialogWait = new DialogWait(consulta.getContext(), "Teste", "Carregando dados...");
            dialogWait.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the main thread, so recuperaDados must not touch views.
            consulta.recuperaDados();

            // The result is unused; all data goes through the activity's fields.
            return null;
        }

        @Override
        protected void onPostExecute(String dados) {
            // The wait dialog is closed before the list is rebuilt.
            dialogWait.dismiss();
            consulta.atualizarLista();
        }

    }

    /**
     * Binds every Pneu in the list together with the same equipamento, which is null in tire mode
     * unless the tire is mounted.
     */
    private class ListaAdapter extends RecyclerView.Adapter<ViewHolderPneu> {

        private Context ctx;
        private Equipamento equipamento;
        private List<Pneu> lista;
        private LayoutInflater inflater;

        private ListaAdapter(Context _ctx, Equipamento _equipamento, List<Pneu> _lista) {
            ctx = _ctx;
            equipamento = _equipamento;
            lista = _lista;
            inflater = LayoutInflater.from(_ctx);
        }

        @NonNull
        @Override
        public ViewHolderPneu onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.lista_consulta_local_item, parent, false);
            return new ViewHolderPneu(ctx, view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderPneu viewHolderPneu, int position) {
            viewHolderPneu.onBind(equipamento, lista.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return lista == null ? 0 : lista.size();
        }

    }

    private class ViewHolderPneu extends RecyclerView.ViewHolder {

        private TableRow rowLoca, rowEqui, rowDesc, rowPosi;
        private TextView tvLoca, tvEqui, tvDesc, tvPosi, tvPneu, tvMode, tvFabr, tvMedi, tvDese, tvEsta, tvQtd;

        private Context ctx;

        private ViewHolderPneu(Context _ctx, View view) {
            super(view);

            ctx = _ctx;

            rowLoca = (TableRow) view.findViewById(R.id.lista_consulta_local_item_row_loca);
            rowEqui = (TableRow) view.findViewById(R.id.lista_consulta_local_item_row_equi);
            rowDesc = (TableRow) view.findViewById(R.id.lista_consulta_local_item_row_equi_desc);
            rowPosi = (TableRow) view.findViewById(R.id.lista_consulta_local_item_row_posi);

            tvLoca = (TextView) view.findViewById(R.id.lista_consulta_local_item_tv_loca);
            tvEqui = (TextView) view.findViewById(R.id.lista_consulta_local_item_tv_equi);
            tvDesc = (TextView) view.findViewById(R.id.lista_consulta_local_item_tv_equi_desc);
            tvPosi = (TextView) view.findViewById(R.id.lista_consulta_local_item_tv_posi);
            tvPneu = (TextView) view.findViewById(R.id.lista_consulta_local_item_tv_pneu);
            tvMode = (TextView) view.findViewById(R.id.lista_consulta_local_item_tv_mode);
            tvFabr = (TextView) view.findViewById(R.id.lista_consulta_local_item_tv_fabr);
            tvMedi = (TextView) view.findViewById(R.id.lista_consulta_local_item_tv_medi);
            tvDese = (TextView) view.findViewById(R.id.lista_consulta_local_item_tv_dese);
            tvEsta = (TextView) view.findViewById(R.id.lista_consulta_local_item_tv_esta);
            tvQtd = (TextView) view.findViewById(R.id.lista_consulta_local_item_tv_qtd);

        }

        /**
         * In query type 0, the location, equipment and description rows show only on the first
         * card and only when equipment was found, while the position row always shows. In the
         * other mode, the location row shows unless there is no equipment and the card is not
         * tagged; the equipment, description and position rows need both equipment and the tag.
         * For example, a single tire with codiespe "3" has no equipment, so only the location row
         * is visible.
         */
        private void onBind(Equipamento equipamento, Pneu pneu) {

            boolean visibilidadeCampos;

            // Valida se deve exibir equipamento e pneu
            if (filtroConsultaLocal.getTipoConsulta() == 0) {
                visibilidadeCampos = equipamento != null && pneu.getTag() != null && pneu.getTag() == 1;
                rowLoca.setVisibility(visibilidadeCampos ? View.VISIBLE : View.GONE);
                rowEqui.setVisibility(visibilidadeCampos ? View.VISIBLE : View.GONE);
                rowDesc.setVisibility(visibilidadeCampos ? View.VISIBLE : View.GONE);
                rowPosi.setVisibility(View.VISIBLE);
            }
            else {
                visibilidadeCampos = !(equipamento == null && (pneu.getTag() == null || pneu.getTag() != 1));
                rowLoca.setVisibility(visibilidadeCampos ? View.VISIBLE : View.GONE);
                visibilidadeCampos = equipamento != null && pneu.getTag() != null && pneu.getTag() == 1;
                rowEqui.setVisibility(visibilidadeCampos ? View.VISIBLE : View.GONE);
                rowDesc.setVisibility(visibilidadeCampos ? View.VISIBLE : View.GONE);
                rowPosi.setVisibility(visibilidadeCampos ? View.VISIBLE : View.GONE);
            }

            // codiespe "1", "2" and "3" map to the PN_EQUIPAMENTO, PN_IMPLEMENTO and
            // PN_BORRACHARIA labels; blank or any other value shows "-".
            if (pneu.getCodiespe() == null || pneu.getCodiespe().trim().length() == 0) {
                tvLoca.setText("-");
            }
            else if (pneu.getCodiespe().equalsIgnoreCase(String.valueOf(1))) {
                tvLoca.setText(ctx.getString(R.string.PN_EQUIPAMENTO));
            }
            else if (pneu.getCodiespe().equalsIgnoreCase(String.valueOf(2))) {
                tvLoca.setText(ctx.getString(R.string.PN_IMPLEMENTO));
            }
            else if (pneu.getCodiespe().equalsIgnoreCase(String.valueOf(3))) {
                tvLoca.setText(ctx.getString(R.string.PN_BORRACHARIA));
            }
            else {
                tvLoca.setText("-");
            }

            // With no equipment these texts are left as they are; the visibility rules above hide
            // their rows in that case.
            if (equipamento != null) {
                tvEqui.setText(equipamento.getFrota());
                tvDesc.setText(equipamento.getDesc());
            }

            // Placeholder positions also reach this line, and they have only codiposi set.
            tvPosi.setText(String.format("%s - %s", pneu.getCodiposi(), pneu.getPosiDesc()));
            tvPneu.setText(pneu.getNumepneu() == null || pneu.getNumepneu().trim().length() == 0 ? "-" : pneu.getNumepneu());

            // The model is fetched only when codimopn is non-blank. A null model shows "-" in the
            // model, maker and size fields.
            PneuModelo pneuModelo = pneu.getCodimopn() == null || pneu.getCodimopn().trim().length() <= 0 ? null : pneu.getPneuModelo();
            if (pneuModelo == null) {
                tvMode.setText("-");
                tvFabr.setText("-");
                tvMedi.setText("-");
            }
            else {
                tvMode.setText(String.format("%s - %s", pneuModelo.getCodiMopn(), pneuModelo.getModeDesc()));
                tvFabr.setText(String.format("%s - %s", pneuModelo.getCodiFabr(), pneuModelo.getFabrDesc()));
                tvMedi.setText(String.format("%s - %s", pneuModelo.getCodiMedi(), pneuModelo.getMediDesc()));
            }

            // The code and description pair is shown only when the code is non-blank; the same
            // rule is applied to codiesta below.
            if (pneu.getCodidese() == null || pneu.getCodidese().trim().length() == 0) {
                tvDese.setText("-");
            }
            else {
                tvDese.setText(String.format("%s - %s", pneu.getCodidese(), pneu.getDeseDesc()));
            }

            if (pneu.getCodiesta() == null || pneu.getCodiesta().trim().length() == 0) {
                tvEsta.setText("-");
            }
            else {
                tvEsta.setText(String.format("%s - %s", pneu.getCodiesta(), pneu.getEstaDesc()));
            }

            // The groove count is shown as a number, with no "-" fallback.
            tvQtd.setText(String.valueOf(pneu.getQtdSulco()));
        }

    }

}
