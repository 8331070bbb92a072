/*
 * Shows a list of service orders received through the launching Intent, one card per order, with
 * coded fields resolved through lookup tables and a details section that can be expanded. onCreate
 * checks the extras (TIPO_OS and the parcelable LISTA_DADOS_OS). Then configTela sets the action
 * bar and finds the views. atualizaLista then chooses between the list and the empty-state text
 * and attaches the adapter. ExemploAdapter creates a ViewHolderExemplo per row and hands each
 * DadosOS to its onBind, which fills the texts, collapses the details and wires the tap that opens
 * ListaItensOSConsulta with the order's items serialized to JSON.
 */
package br.com.selsaren.PN.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabAgenteCausador;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabLocalTrabalho;
import br.com.selsaren.PN.table.TabMotivoEntrada;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabSecaoTrabalho;
import br.com.selsaren.PN.table.TabSolicitante;
import br.com.selsaren.PN.table.TabTerceiro;
import br.com.selsaren.model.BaseFieldsAux;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.EdgeToEdgeUtil;
import br.com.selsaren.util.ToastUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ListaConsultaOsOnline extends BaseFieldsAux {

    /**
     * Order type read from the "TIPO_OS" extra, or -1 when that extra is absent; only the value 1
     * gets a subtitle in configTela.
     */
    private int tipoOS;
    /**
     * Starts as an empty list, but validacaoInicial replaces it with the Intent's parcelable list,
     * which is null when that extra is missing; atualizaLista and getItemCount both treat null as
     * empty.
     */
    private ArrayList<DadosOS> listaDadosOS = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView listaVazia;
    /**
     * Created on the first atualizaLista call and only notified on later calls; it holds the same
     * list reference as listaDadosOS, so changes to that list appear after notifyDataSetChanged.
     */
    private ExemploAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.consulta_os_online_lista);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));

        // When the extras are missing, validacaoInicial has already reported the error, so
        // configTela is skipped and no views are looked up.
        if (!validacaoInicial()) {
            return;
        }

        configTela();
    }

    /**
     * Fails when there is no Intent, no extras bundle or an empty bundle, and in that case neither
     * field is read. A bundle holding any extra passes, even without TIPO_OS or LISTA_DADOS_OS;
     * then tipoOS becomes -1 and listaDadosOS null.
     */
    private boolean validacaoInicial() {

        boolean erro = false;

        if (getIntent() == null
                || getIntent().getExtras() == null
                || getIntent().getExtras().size() == 0) {
            erro = true;
        }

        if (!erro) {

            tipoOS = getIntent().getIntExtra("TIPO_OS", -1);
            listaDadosOS = getIntent().getParcelableArrayListExtra("LISTA_DADOS_OS");

        }

        if (erro) {
            erro(getString(R.string.G_ERRO_PARAMETROS));
        }

        return !erro;

    }

    private void configTela() {

        // Only order type 1 gets the service-order subtitle; any other value, including the -1
        // default, leaves the subtitle empty.
        String titulo = tipoOS == 1 ? getString(R.string.PN_ORDEM_DE_SERVICO) : "";
        setActionBar(getString(R.string.CONSULTA_ONLINE), titulo);

        try {
            recyclerView = (RecyclerView) findViewById(R.id.consulta_os_online_lista_recyclerview);
            listaVazia = (TextView) findViewById(android.R.id.empty);
        } catch (Exception e) {
            erroFecharActivity(e.getMessage());
        }

        // Must run after both views are found, because it sets the visibility of each of them.
        atualizaLista();

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The save hooks required by BaseFieldsAux have empty bodies here, since this screen only
     * displays data.
     */
    @Override
    protected void tratamentoBtGravarFicha() {}

    @Override
    protected void tratamentoBtGravar() {}

    /**
     * Shows the RecyclerView or the empty-state text, never both: with 3 orders the list is
     * visible and the text gone, and with a null or zero-size list it is the reverse.
     */
    private void atualizaLista() {

        boolean vazia = listaDadosOS == null
                || listaDadosOS.size() == 0;
        recyclerView.setVisibility(vazia ? View.GONE : View.VISIBLE);
        listaVazia.setVisibility(vazia ? View.VISIBLE : View.GONE);

        if (adapter == null) {
            adapter = new ExemploAdapter(this, listaDadosOS);
            // setHasFixedSize tells RecyclerView that adapter changes don't alter its own size, so
            // it need not re-measure itself on each update.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Binds the DadosOS list to rows: one consulta_os_online_item is inflated per holder, and all
     * field filling is delegated to ViewHolderExemplo.onBind.
     */
    private static class ExemploAdapter extends RecyclerView.Adapter<ViewHolderExemplo> {

        ArrayList<DadosOS> listaDadosOS;
        Context ctx;

        private ExemploAdapter(Context ctx, ArrayList<DadosOS> listaDadosOS) {
            this.ctx = ctx;
            this.listaDadosOS = listaDadosOS;
        }

        @Override
        public ViewHolderExemplo onCreateViewHolder(ViewGroup viewGroup, int i) {

            // attachToRoot is false so RecyclerView attaches the row itself, while the parent
            // still supplies the layout params.
            View v = LayoutInflater.from(ctx)
                    .inflate(R.layout.consulta_os_online_item, viewGroup, false);

            return new ViewHolderExemplo(ctx, v);
        }

        @Override
        public void onBindViewHolder(ViewHolderExemplo viewHolderExemplo, int i) {
            DadosOS dadosOS = listaDadosOS.get(i);
            viewHolderExemplo.onBind(dadosOS);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, matching the empty-state check in atualizaLista.
            return listaDadosOS == null
                    ? 0
                    : listaDadosOS.size();
        }

    }

    /**
     * Keeps references to one row's views plus its own lookup-table objects, which setInformacao
     * uses to turn codes into "code - description" text.
     */
    private static class ViewHolderExemplo extends RecyclerView.ViewHolder {

        Context ctx;
        TextView numOS;
        TextView frota;
        TextView especie;
        TextView emprTerc;
        TextView lbEmprTerc;
        TextView dscModelo;
        TextView qtdItens;
        LinearLayout exibirItem;
        TextView dataHoraInicio;
        TextView ponto;
        TextView secao;
        TextView dtPrev;
        TextView motivo;
        TextView agente;
        TextView local;
        TextView soli;
        TextView prog;
        View separador;

        CheckBox cbDetalhes;

        /**
         * Each holder creates its own table objects once and reuses them for every later rebind of
         * that holder.
         */
        TabEspecie tabEspe = new TabEspecie();
        TabEmpresa tabEmpr = new TabEmpresa();
        TabTerceiro tabTerc = new TabTerceiro();
        TabPonto tabPoma = new TabPonto();
        TabSecaoTrabalho tabSeof = new TabSecaoTrabalho();
        TabMotivoEntrada tabMoen = new TabMotivoEntrada();
        TabAgenteCausador tabAgca = new TabAgenteCausador();
        TabLocalTrabalho tabLoca = new TabLocalTrabalho();
        TabSolicitante tabSoli = new TabSolicitante();

        private ViewHolderExemplo(Context ctx, View v) {
            super(v);
            this.ctx = ctx;
            this.numOS = v.findViewById(R.id.consulta_os_online_item_os);
            this.frota = v.findViewById(R.id.consulta_os_online_item_frota);
            this.especie = v.findViewById(R.id.consulta_os_online_item_especie);
            this.lbEmprTerc = v.findViewById(R.id.consulta_os_online_item_lb_empr_terc);
            this.emprTerc = v.findViewById(R.id.consulta_os_online_item_empr_terc);
            this.dscModelo = v.findViewById(R.id.consulta_os_online_item_modelo);
            this.qtdItens = v.findViewById(R.id.consulta_os_online_item_qtd_itens);
            this.exibirItem = v.findViewById(R.id.consulta_os_online_item_opcao);
            this.dataHoraInicio = v.findViewById(R.id.consulta_os_online_item_datahora);
            this.ponto = v.findViewById(R.id.consulta_os_online_item_ponto);
            this.secao = v.findViewById(R.id.consulta_os_online_item_secao);
            this.dtPrev = v.findViewById(R.id.consulta_os_online_item_dtprev);
            this.motivo = v.findViewById(R.id.consulta_os_online_item_motivo);
            this.agente = v.findViewById(R.id.consulta_os_online_item_agente);
            this.local = v.findViewById(R.id.consulta_os_online_item_local);
            this.soli = v.findViewById(R.id.consulta_os_online_item_soli);
            this.prog = v.findViewById(R.id.consulta_os_online_item_prog);
            this.separador = v.findViewById(R.id.consulta_os_online_item_separador);
            this.cbDetalhes = v.findViewById(R.id.consulta_os_online_item_detalhes);
        }

        private void onBind(DadosOS dadosOS) {

            frota.setText(dadosOS.getFrota());
            numOS.setText(String.format("%s %s", ctx.getString(R.string.PN_OS_AUX), dadosOS.getNumeOS()));
            dataHoraInicio.setText(String.format("%s %s", dadosOS.getDataInic(), dadosOS.getHoraInic()));
            setInformacao(especie, dadosOS.getCodiEspe(), tabEspe);
            // When the third-party-fleet setting is on and Global.isFrotaTerceiro accepts the
            // species code, the row shows the third-party label and code; otherwise it shows the
            // company label and code.
            if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)
                    && Global.isFrotaTerceiro(dadosOS.getCodiEspe())) {
                lbEmprTerc.setText(ctx.getString(R.string.PN_TERCEIRO_AUX));
                setInformacao(emprTerc, dadosOS.getCodiTerc(), tabTerc);
            } else {
                lbEmprTerc.setText(ctx.getString(R.string.PN_EMPRESA_AUX));
                setInformacao(emprTerc, dadosOS.getCodiEmpr(), tabEmpr);
            }

            setInformacao(ponto, dadosOS.getCodiPoma(), tabPoma);
            dscModelo.setText(dadosOS.getCodiDescModelo());
            qtdItens.setText(dadosOS.getQtdItensOS());
            setInformacao(secao, dadosOS.getCodiSeof(), tabSeof);
            setInformacao(motivo, dadosOS.getCodiMoen(), tabMoen);
            setInformacao(agente, dadosOS.getCodiAgen(), tabAgca);
            setInformacao(local, dadosOS.getCodiLotr(), tabLoca);
            setInformacao(soli, dadosOS.getCodiSoli(), tabSoli);

            // Date and hour are joined with a space; for example two empty strings give " ", which
            // trims to length 0, so "-" is shown.
            String dataPrevista = String.format("%s %s", dadosOS.getDataPrev(), dadosOS.getHoraPrev());
            dtPrev.setText(dataPrevista.trim().length() == 0 ? "-" : dataPrevista);

            prog.setText(dadosOS.getInfoProg() == null
                    || dadosOS.getInfoProg().trim().length() == 0
                            ? "-"
                            : dadosOS.getInfoProg());

            // The old listener is removed first so that resetting the checkbox on a recycled
            // holder does not trigger it; every bind starts with the details collapsed.
            cbDetalhes.setOnCheckedChangeListener(null);
            cbDetalhes.setChecked(false);
            exibirDetalhes(false);

            // Attached only after the reset, so just user toggles change the details visibility.
            cbDetalhes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    exibirDetalhes(isChecked);
                }
            });

            // The listener captures this bind's dadosOS and is replaced on every rebind, so a tap
            // always opens the order currently shown in the row.
            exibirItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exibirTelaItens(dadosOS);
                }
            });

        }

        /**
         * Writes "-" for a null or blank code. Otherwise it searches the given table with the code
         * under R.integer.CAMPO and writes "code - description"; for example, code "12" becomes
         * "12 - " followed by whatever getDescricao returns.
         */
        private void setInformacao(TextView campo, String codigo, Tabela tabela) {
            if (codigo == null
                    || codigo.trim().length() == 0) {
                campo.setText("-");
                return;
            }
            ParametrosPesquisa parametrosPesquisa = new ParametrosPesquisa();
            parametrosPesquisa.addParametro(R.integer.CAMPO, codigo);
            campo.setText(String.format("%s - %s", codigo, tabela.getDescricao(parametrosPesquisa)));
        }

        /**
         * An order whose item list is null or empty only gets an info toast. Otherwise the items
         * are serialized with Gson and sent as LISTA_ITENS, together with the order and fleet
         * numbers and CONSULTA_ONLINE set to true.
         */
        private void exibirTelaItens(DadosOS dadosOS) {

            List<DadosItemOS> listaDadosItemOS = dadosOS.getListaDadosItemOS();
            if (listaDadosItemOS == null
                    || listaDadosItemOS.size() == 0) {
                ToastUtil.showInfo(ctx, ctx.getString(R.string.OS_NAO_POSSUI_ITENS));
                return;
            }

            String listaItensJson = (new Gson()).toJson(listaDadosItemOS);

            Intent it;

            it = new Intent(ctx, ListaItensOSConsulta.class);
            it.putExtra("NUMERO_OS", dadosOS.getNumeOS());
            it.putExtra("NUMERO_FROTA", dadosOS.getFrota());
            it.putExtra("CONSULTA_ONLINE", true);
            it.putExtra("LISTA_ITENS", listaItensJson);
            ctx.startActivity(it);

        }

        /**
         * Hides or shows the parent container of each detail field rather than the text alone, and
         * the separator along with them.
         */
        private void exibirDetalhes(boolean exibir) {

            ((View) ponto.getParent()).setVisibility(exibir ? View.VISIBLE : View.GONE);
            ((View) secao.getParent()).setVisibility(exibir ? View.VISIBLE : View.GONE);
            ((View) dtPrev.getParent()).setVisibility(exibir ? View.VISIBLE : View.GONE);
            ((View) motivo.getParent()).setVisibility(exibir ? View.VISIBLE : View.GONE);
            ((View) agente.getParent()).setVisibility(exibir ? View.VISIBLE : View.GONE);
            ((View) local.getParent()).setVisibility(exibir ? View.VISIBLE : View.GONE);
            ((View) soli.getParent()).setVisibility(exibir ? View.VISIBLE : View.GONE);
            ((View) prog.getParent()).setVisibility(exibir ? View.VISIBLE : View.GONE);

            separador.setVisibility(exibir ? View.VISIBLE : View.GONE);

        }

    }

}
