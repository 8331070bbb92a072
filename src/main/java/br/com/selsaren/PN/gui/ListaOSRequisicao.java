/*
 * Lists the service orders stored on the device in a RecyclerView, each with the mechanics who
 * still have an open service on it, and opens the material requisition form either blank or tied
 * to a chosen order. onCreate inflates the layout and wires the ViewHolder's views and its
 * open-requisition button. carregaListView then builds the rows through
 * getListaDadosOSEncerramento and hands them to ListaItemOSReqAdapter. Each row's option icon
 * calls exibirTelaReqMaterial with that row's order.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.gui.menus.AcaoMenuRequisicao;
import br.com.selsaren.PN.model.DadosOSEncerramento;
import br.com.selsaren.PN.model.DadosRequisicao;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.model.BaseFieldsAux;
import br.com.selsaren.util.EdgeToEdgeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity para exibir a lista de OS a partir das quais podem ser abertas requisições de material.
 */
public class ListaOSRequisicao extends BaseFieldsAux {

    /**
     * Created with the activity, but its view fields stay null until init runs in onCreate.
     */
    ListaOSRequisicao.ViewHolder vh = new ListaOSRequisicao.ViewHolder();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.lista_os_requisicao);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container),findViewById(R.id.content_container));
        // Must follow setContentView, since findViewById only finds views of the inflated layout;
        // any failure is passed to erroFecharActivity with the exception message.
        try {
            vh.init(this);
        } catch (Exception e) {
            erroFecharActivity(e.getMessage());
        }
        // Runs after init because it reads vh.recyclerView and vh.listaVazia.
        carregaListView();
        setActionBar(getString(R.string.PN_REQUISICAO_MATERIAL), getString(R.string.INFO_ENCERRA_HINT));
    }

    /**
     * Returns null rather than an empty list when recuperaOS gives null or no rows; otherwise one
     * DadosOSEncerramento per row, in the order returned. Each field is read by its column key,
     * and HashMap.get gives null for a missing key, so an absent column becomes a null field.
     */
    public ArrayList<DadosOSEncerramento> getListaDadosOSEncerramento() {
        DBOS dbos = new DBOS((byte) 1);
        List<HashMap<String,String>> lstMapOS = dbos.recuperaOS(0);
        ArrayList<DadosOSEncerramento> listaDadosOSEncerramento = null;
        if (lstMapOS != null && lstMapOS.size() != 0) {
            listaDadosOSEncerramento = new ArrayList<>();

            // One DBItemMecanico serves every row of the loop.
            DBItemMecanico dbItemMecanico = new DBItemMecanico();
            for(HashMap<String, String> mapOS : lstMapOS) {
                String os = mapOS.get("NUMEOS");
                // One lookup per order, keyed by that row's NUMEOS, so ten orders mean ten
                // mechanic queries.
                HashMap<String,String> mecanicos = dbItemMecanico.recuperaMecanicosComServicoAbertoNaOS(os);
                listaDadosOSEncerramento.add(
                    new DadosOSEncerramento(
                            os,
                            mapOS.get("DATAENTR"),
                            mapOS.get("HORAENTR"),
                            mapOS.get("CODIESPE"),
                            mapOS.get("CODIEMPR"),
                            mapOS.get("CODITERC"),
                            mapOS.get("NUMEEQUI"),
                            mapOS.get("ORIGEM"),
                            mapOS.get("PROGNOSTICO"),
                            mapOS.get("DATAINIC"),
                            mapOS.get("HORAINIC"),
                            mecanicos
                    )
                );
            }
        }
        return listaDadosOSEncerramento;
    }

    private void carregaListView() {
        ArrayList<DadosOSEncerramento> arrayList = getListaDadosOSEncerramento();
        // Null and empty are handled alike, and either shows the empty label in place of the list.
        boolean isEmpty = (arrayList == null || arrayList.size() == 0);
        vh.recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        vh.listaVazia.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        // The adapter is attached only when there are rows; on an empty result the RecyclerView
        // stays hidden and has no adapter.
        if (!isEmpty) {
            ListaItemOSReqAdapter listaItemOSReqAdapter = new ListaItemOSReqAdapter(this, arrayList);
            vh.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            vh.recyclerView.setHasFixedSize(true);
            vh.recyclerView.setAdapter(listaItemOSReqAdapter);
        }
    }

    /**
     * Opens TelaCadastro with the screen ids, configuration and a personalisation whose
     * requisition data is null, so the form starts without an order. finish then closes this list,
     * so leaving the form does not return here.
     */
    public void startActivityTelaReqMaterial() {
        //Cria um objeto PersonalizacaoTelaCamposPN sem dados de requisição.
        PersonalizacaoTelaCamposPN personalizacao = new PersonalizacaoTelaCamposPN();
        personalizacao.setDadosRequisicao(null);
        final Intent intent = new Intent(getContext(), TelaCadastro.class);
        intent.putExtra("id_tela", new int[]{127, 128});
        intent.putExtra("configuracao", new ConfiguracaoTelaCadastroPN());
        intent.putExtra("personalizacao", personalizacao);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the superclass handler.
        finish();
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Adds nothing beyond the superclass behaviour.
        super.onActivityResult(reqCode, resultCode, data);
    }

    /**
     * Loads the equipment from the order's species, company, third-party and equipment codes. It
     * then builds a requisition with only the order number and that equipment set. Unlike
     * startActivityTelaReqMaterial, it leaves this list open.
     */
    private void exibirTelaReqMaterial(DadosOSEncerramento dadosOSEncerramento) {
        TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(dadosOSEncerramento.getCodiEspe(), dadosOSEncerramento.getCodiEmpr(), dadosOSEncerramento.getCodiTerc(), dadosOSEncerramento.getNumeEqui());
        DadosRequisicao dadosRequisicao = new DadosRequisicao(null, null, null, null, dadosOSEncerramento.getNumeOS(), null, equipamento);
        new AcaoMenuRequisicao().startActivityTelaReqMaterial(getContext(), dadosRequisicao, true);
    }

    /**
     * Empty, as this list has nothing to save.
     */
    @Override
    protected void tratamentoBtGravar() { }

    @Override
    protected void tratamentoBtGravarFicha() { }

    /**
     * An inner, non-static class, so the button listener can call the activity's
     * startActivityTelaReqMaterial.
     */
    private class ViewHolder {

        RecyclerView recyclerView;
        TextView listaVazia;
        private void init(Activity activity) throws Exception {
            initViews(activity);
            initListeners(activity);
        }

        private void initViews(Activity activity) {
            recyclerView = activity.findViewById(R.id.lista_os_req_recyclerview);
            // Uses the platform id android.R.id.empty, so the layout must give the empty label
            // that id.
            listaVazia = activity.findViewById(android.R.id.empty);

        }
        private void initListeners(Activity activity) {

            activity.findViewById(R.id.lista_os_req_abrir_requisicao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityTelaReqMaterial();
                }
            });
        }
    }

    /**
     * Finds a row's views once in the constructor; RecyclerView then reuses the holder for many
     * items.
     */
    private class ListaOSReqViewHolder extends RecyclerView.ViewHolder {

        TextView frota;
        TextView numOS;
        TextView dataHoraInicio;
        TextView especie;
        TextView lbEmprTerc;
        TextView emprTerc;
        TextView dscModelo;
        TextView infoMecanico;
        TextView mecanico;
        Context ctx;
        private final ImageView opcaoMecanico;
        ViewGroup listaOsLineObs;

        private ListaOSReqViewHolder(View itemView, Context context) {
            super(itemView);

            ctx = context;

            frota = itemView.findViewById(R.id.lista_os_req_frota);
            numOS = itemView.findViewById(R.id.lista_os_req_os);
            dataHoraInicio = itemView.findViewById(R.id.lista_os_req_datahora);
            especie = itemView.findViewById(R.id.lista_os_req_especie);

            lbEmprTerc = itemView.findViewById(R.id.lista_os_req_lb_empr_terc);
            emprTerc = itemView.findViewById(R.id.lista_os_req_empr_terc);

            dscModelo = itemView.findViewById(R.id.lista_os_req_modelo);

            infoMecanico = itemView.findViewById(R.id.lista_os_req_info_mecanico);
            mecanico = itemView.findViewById(R.id.lista_os_req_mecanico);

            opcaoMecanico = itemView.findViewById(R.id.lista_os_req_opcao);
            listaOsLineObs = itemView.findViewById(R.id.lista_os_req_line_obs);
        }

        /**
         * Rows are recycled, so every text, the click listener and the observation line's
         * visibility are set on each call. Without this, a row could keep the values or listener
         * of the item it showed before. Visibility is set in both branches for the same reason.
         */
        private void bind(final DadosOSEncerramento dadosOSEncerramento) {

            // Joins the label string and the fleet value with a colon, so a label "Frota" and
            // fleet 123 give "Frota: 123".
            frota.setText(String.format("%s: %s", ctx.getString(R.string.PN_FROTA), dadosOSEncerramento.getFrota()));
            numOS.setText(dadosOSEncerramento.getNumeOS());
            dataHoraInicio.setText(dadosOSEncerramento.getDataHoraInic());
            especie.setText(dadosOSEncerramento.getEspeDesc());

            lbEmprTerc.setText(dadosOSEncerramento.getLabelEmprTerc(ctx));
            emprTerc.setText(dadosOSEncerramento.getEmprTercDesc());

            dscModelo.setText(dadosOSEncerramento.getModelo());

            // A new listener each bind captures the current item, so the icon opens the
            // requisition for the order now shown.
            opcaoMecanico.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exibirTelaReqMaterial(dadosOSEncerramento);
                }
            });

            if(dadosOSEncerramento.isOSImportada()){
                listaOsLineObs.setVisibility(View.VISIBLE);
            } else {
                listaOsLineObs.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holds the list given by carregaListView without copying it, so position indexes that list
     * directly.
     */
    public class ListaItemOSReqAdapter extends RecyclerView.Adapter<ListaOSReqViewHolder> {
        private final Context ctx;
        private final ArrayList<DadosOSEncerramento> listaDadosOSEncerramento;

        private ListaItemOSReqAdapter(final Context context, final ArrayList<DadosOSEncerramento> arrayList) {
            ctx = context;
            listaDadosOSEncerramento = arrayList;
        }

        @Override
        public ListaOSReqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to its parent itself.
            View view = LayoutInflater.from(ctx).inflate(R.layout.lista_os_requisicao_item, parent, false);
            return new ListaOSReqViewHolder(view,ctx);
        }

        @Override
        public void onBindViewHolder(ListaOSReqViewHolder holder, int position) {
            final DadosOSEncerramento dadosOSEncerramento = listaDadosOSEncerramento.get(position);
            // An error while binding is shown in an alert dialog instead of ending the app. Fields
            // set before the failure stay on the row.
            try {
                holder.bind(dadosOSEncerramento);
            } catch (Exception exception) {
                new DialogAlerta(ctx, "Erro", exception.getMessage(), null);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return (listaDadosOSEncerramento == null ? 0 : listaDadosOSEncerramento.size());
        }
    }
}
