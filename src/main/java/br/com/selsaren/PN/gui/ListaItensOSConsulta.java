/*
 * Shows the items of one work order in a list, either loaded from the local database or passed in
 * as JSON for an online query. onCreate validates the intent extras and sets up the screen, and
 * each onResume rebuilds the adapter through atualizarLista. The inner adapter and view holder use
 * the activity's fields and resources to draw each item: a status colour, code-and-description
 * lines from the lookup tables, and catalog and material buttons. Two static fields outlive the
 * instance: one keeps the scroll position across pause and resume, the other makes the list jump
 * to its end after a new item is added.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.ItemMaterial;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabAgenteCausador;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.util.IntegracaoCatalogo;
import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabMotivoFalha;
import br.com.selsaren.PN.table.TabSecaoTrabalho;
import br.com.selsaren.PN.table.TabServico;
import br.com.selsaren.PN.table.TabSistema;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.util.EdgeToEdgeUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ListaItensOSConsulta extends AppCompatActivity {
    /**
     * Intent extra keys read in validacaoInicial; EXTRA_LISTA_ITENS carries a JSON array of
     * DadosItemOS used as the list when no database load replaces it.
     */
    public static final String EXTRA_FROTA = "NUMERO_FROTA";
    public static final String EXTRA_OS = "NUMERO_OS";
    public static final String EXTRA_TIPO_OS = "TIPO_OS";
    public static final String EXTRA_OS_IMPORTADA = "OS_IMPORTADA";
    public static final String EXTRA_LISTA_ITENS = "LISTA_ITENS";
    public static final String EXTRA_CONSULTA_ONLINE = "CONSULTA_ONLINE";
    /**
     * Set by abreTelaItemOS before opening the item screen and cleared by the next atualizarLista,
     * so only the first refresh after adding an item scrolls to the end. Being static, it is
     * shared by every instance of this screen.
     */
    public static boolean moveToLastItem = false;
    /**
     * Static so it survives the activity instance: written in onPause and read back in
     * atualizarLista unless a scroll to the last item takes precedence.
     */
    private static Parcelable listState;
    /**
     * Offline this is replaced by a database load on every refresh; online it keeps the list
     * decoded from the intent.
     */
    private ArrayList<DadosItemOS> listaDadosItemOS = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private int tipoOS;
    private String numeEqui;
    private String numeOS;
    private boolean isOSImportada;
    private boolean isConsultaOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.lista_itens_os_consulta);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));

        // On failed validation the dialog finishes the activity; recyclerView stays null, which
        // makes onResume skip atualizarLista.
        if (!validacaoInicial()) {
            return;
        }

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(R.string.G_ITENS);
            bar.setSubtitle(R.string.ACTION_BAR_LISTA_ITENS_OS);
        }

        recyclerView = findViewById(R.id.lista_itens_os_consulta_rv_lista);
        configuraTela();
        // A fresh creation discards a position saved by an earlier instance; onCreate runs before
        // onResume, so the reset happens before any restore.
        listState = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list after returning from the item or material
        // screens.
        if (recyclerView != null)
            atualizarLista();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager's saved state holds the scroll position that atualizarLista restores on the
        // next resume.
        if (linearLayoutManager != null)
            listState = linearLayoutManager.onSaveInstanceState();
    }

    private void configuraTela() {
        ((TextView) findViewById(R.id.lista_itens_os_consulta_tv_os)).setText(numeOS);
        ((TextView) findViewById(R.id.lista_itens_os_consulta_tv_frota)).setText(numeEqui);

        // Adding items is offered only for work-order type 1 outside online queries; the type
        // defaults to 1 when the extra is missing.
        findViewById(R.id.lista_itens_os_consulta_bt_inserir_item).setVisibility(tipoOS == 1 && !isConsultaOnline ? View.VISIBLE : View.GONE);
        findViewById(R.id.lista_itens_os_consulta_bt_inserir_item).setOnClickListener(onClickAdicionarItemOS);

        linearLayoutManager = new LinearLayoutManager(this); // Vertical List View
        recyclerView.setLayoutManager(linearLayoutManager);

        // Declares that content changes do not alter the RecyclerView's own size, letting it skip
        // some layout passes.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Builds a new adapter on each call instead of notifying the old one, then restores scroll
     * state and switches between list and empty-info views.
     */
    private void atualizarLista() {
        RecyclerView.Adapter adapter;

        try {
            if (!isConsultaOnline) {
                // Offline the items come from the database for numeOS; for an imported work order
                // the loaded list is then passed to concatenaItensOSImportada with the same work
                // order.
                listaDadosItemOS = new DBItemOS().getListDadosItemOS(this, numeOS, null);
                if (isOSImportada)
                    new DBItemOS().concatenaItensOSImportada(this, listaDadosItemOS, numeOS, null);
            }

            adapter = new ListaItensOSAdapter(this, listaDadosItemOS);
            recyclerView.setAdapter(adapter);
            // The flag is cleared before checking the size, so an empty list still consumes it.
            // With 5 items the list scrolls to position 4; otherwise any saved position is
            // restored.
            if (moveToLastItem) {
                moveToLastItem = false;
                if (!listaDadosItemOS.isEmpty()) {
                    recyclerView.scrollToPosition(listaDadosItemOS.size() - 1);
                }
            } else if (listState != null) {
                linearLayoutManager.onRestoreInstanceState(listState);
            }
        } catch (Exception ex) {
            new DialogAlerta(this, getString(R.string.G_E000), ex.getMessage(), true);
        }

        // A null or empty list hides the RecyclerView and shows the info text instead; the two
        // views are always set opposite to each other.
        recyclerView.setVisibility(listaDadosItemOS != null && !listaDadosItemOS.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.lista_itens_os_consulta_tv_info).setVisibility(listaDadosItemOS != null && !listaDadosItemOS.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void abreTelaItemOS() {
        // The flag is set before starting the item screen so the refresh on return scrolls to the
        // new last item.
        moveToLastItem = true;
        startActivity(new Intent(this, TelaItemOS.class).putExtra("NUMEOS", numeOS));
    }

    public String getNumeOS() {
        return numeOS;
    }

    /**
     * Non-static inner class, so it reads isConsultaOnline and calls the activity's getString,
     * getResources and startActivityForResult directly.
     */
    class ViewHolderDadosItensOS extends RecyclerView.ViewHolder {
        private final Activity act;
        private final TextView tvItem;
        private final TextView tvIndicador;
        private final TextView tvSeof;
        private final TextView tvTifa;
        private final TextView tvAgca;
        private final TextView lbComp1;
        private final TextView tvComp1;
        private final TextView lbComp2;
        private final TextView tvComp2;
        private final TextView lbComp3;
        private final TextView tvComp3;
        private final TextView tvStatusServSimplesReal;
        /**
         * Label texts resolved once per holder and reused for every item it binds.
         */
        private final String infoDescSist;
        private final String infoDescLoca;
        private final String infoDescServ;
        /**
         * Lookup tables created per holder; they turn the item's codes into the descriptions shown
         * next to them.
         */
        private final TabSecaoTrabalho tabSeof;
        private final TabMotivoFalha tabTifa;
        private final TabAgenteCausador tabAgca;
        private final TabSistema tabSist;
        private final TabLocal tabLoca;
        private final TabServico tabServ;
        private final RelativeLayout rlStatus;
        private final TableRow rowIdent;
        private final ImageView btCatalogo;
        private final ImageView btMaterial;
        private final LinearLayout llMaterial;

        private ViewHolderDadosItensOS(Activity act, View view) {
            super(view);
            this.act = act;
            this.tvItem = view.findViewById(R.id.lista_item_os_consulta_item_tv_item);
            this.tvIndicador = view.findViewById(R.id.lista_item_os_consulta_item_tv_ident);
            this.tvSeof = view.findViewById(R.id.lista_item_os_consulta_item_tv_seof);
            this.tvTifa = view.findViewById(R.id.lista_item_os_consulta_item_tv_tifa);
            this.tvAgca = view.findViewById(R.id.lista_item_os_consulta_item_tv_agca);
            this.lbComp1 = view.findViewById(R.id.lista_item_os_consulta_item_lb_comp1);
            this.tvComp1 = view.findViewById(R.id.lista_item_os_consulta_item_tv_comp1);
            this.lbComp2 = view.findViewById(R.id.lista_item_os_consulta_item_lb_comp2);
            this.tvComp2 = view.findViewById(R.id.lista_item_os_consulta_item_tv_comp2);
            this.lbComp3 = view.findViewById(R.id.lista_item_os_consulta_item_lb_comp3);
            this.tvComp3 = view.findViewById(R.id.lista_item_os_consulta_item_tv_comp3);
            this.tvStatusServSimplesReal = view.findViewById(R.id.lista_item_os_consulta_item_tv_status);
            this.infoDescSist = getString(R.string.PN_SISTEMA_);
            this.infoDescLoca = getString(R.string.PN_LOCAL_);
            this.infoDescServ = getString(R.string.PN_SERVICO_);
            this.tabSeof = new TabSecaoTrabalho();
            this.tabTifa = new TabMotivoFalha();
            this.tabAgca = new TabAgenteCausador();
            this.tabSist = new TabSistema();
            this.tabLoca = new TabLocal();
            this.tabServ = new TabServico();
            this.rlStatus = view.findViewById(R.id.lista_item_os_consulta_item_rl_status);
            this.btCatalogo = view.findViewById(R.id.lista_item_os_consulta_item_bt_catalogo);
            this.btMaterial = view.findViewById(R.id.lista_item_os_consulta_item_bt_material);
            this.llMaterial = view.findViewById(R.id.lista_item_os_consulta_item_ll_material);
            this.rowIdent = view.findViewById(R.id.lista_item_os_consulta_item_row_status);
        }

        private void onBind(final DadosItemOS dadosItemOS) {
            configuraInforme(dadosItemOS);
        }

        private void configuraInforme(DadosItemOS dadosItemOS) {
            // Catalog button visibility follows the integration setting; the material area needs
            // its setting and an offline query.
            btCatalogo.setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_INTEGRACAO_CATALOGO) ? View.VISIBLE : View.GONE);
            llMaterial.setVisibility(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_SOLICITA_MATERIAL_OS) && !isConsultaOnline ? View.VISIBLE : View.GONE);

            // In online mode the status row and material area are hidden whatever the
            // configuration says.
            if (isConsultaOnline) {
                rlStatus.setVisibility(View.GONE);
                llMaterial.setVisibility(View.GONE);
            }
            tvItem.setText(dadosItemOS.getItem());

            // The brown default only matters in the online branch, where an unknown indicator
            // leaves it unchanged.
            int corBg = R.drawable.shape_status_brown;
            // Offline colour choice compares strings: "1" green, "2" red, "3" yellow, "0" blue,
            // "4" grey; anything else, such as "01" or " 1", gets brown.
            if (dadosItemOS.getIndicadorRealizado().equals(String.valueOf(1))) {
                tvItem.setBackgroundResource(R.drawable.shape_status_green);
            } else if (dadosItemOS.getIndicadorRealizado().equals(String.valueOf(2))) {
                tvItem.setBackgroundResource(R.drawable.shape_status_red);
            } else if (dadosItemOS.getIndicadorRealizado().equals(String.valueOf(3))) {
                tvItem.setBackgroundResource(R.drawable.shape_status_yellow);
            } else if (dadosItemOS.getIndicadorRealizado().equals(String.valueOf(0))) {
                tvItem.setBackgroundResource(R.drawable.shape_status_blue);
            } else if (dadosItemOS.getIndicadorRealizado().equals(String.valueOf(4))) {
                tvItem.setBackgroundResource(R.drawable.shape_status_grey);
            } else {
                tvItem.setBackgroundResource(R.drawable.shape_status_brown);
            }

            // Online the indicator is parsed as a number, so "01" becomes 1 and turns green, while
            // a non-numeric value makes parseInt throw NumberFormatException. The chosen colour
            // overrides the one set above.
            if (isConsultaOnline) {
                String valueStatus = "";
                rowIdent.setVisibility(View.VISIBLE);
                switch (Integer.parseInt(dadosItemOS.getIndicadorRealizado())) {
                    case 1:
                        valueStatus = getString(R.string.PN_ITEM_REALIZADO);
                        corBg = R.drawable.shape_status_green;
                        break;
                    case 2:
                        valueStatus = getString(R.string.PN_ITEM_NAO_REALIADO);
                        corBg = R.drawable.shape_status_red;
                        break;
                    case 3:
                        valueStatus = getString(R.string.PN_ITEM_REAL_PARCI);
                        corBg = R.drawable.shape_status_yellow;
                        break;
                    case 0:
                        valueStatus = getString(R.string.PN_ITEM_NAO_INFORMADO);
                        corBg = R.drawable.shape_status_blue;
                        break;
                    case 4:
                        valueStatus = getString(R.string.PN_ITEM_AVAL_DESNE);
                        corBg = R.drawable.shape_status_grey;
                        break;
                    default:
                        // Unknown codes get the not-identified text and keep the brown background.
                        valueStatus = getString(R.string.PN_ITEM_NAO_IDENTIFICADO);
                        break;
                }
                tvIndicador.setText(valueStatus);
                tvItem.setBackgroundResource(corBg);
            }
            // Only indicator "1" counts as done; every other value, including partial "3" and
            // not-needed "4", shows the pending text in red.
            tvStatusServSimplesReal.setText(dadosItemOS.getIndicadorRealizado().equals(String.valueOf(1)) ? act.getString(R.string.PN_REALIZADO) : act.getString(R.string.PN_PENDENTE));
            tvStatusServSimplesReal.setTextColor(dadosItemOS.getIndicadorRealizado().equals(String.valueOf(1)) ? getResources().getColor(R.color.verde) : getResources().getColor(R.color.vermelho_1));

            // Shown as "code - description", for example a section code 10 becomes "10 - "
            // followed by the table's description.
            String seof = String.format("%s - %s", dadosItemOS.getSecao(), tabSeof.getDescricao(dadosItemOS.getSecao()));
            tvSeof.setText(seof);

            // Blank or null failure reason and causing agent show "-" instead of a code and
            // description.
            if (dadosItemOS.getMotivoFalha() != null && !dadosItemOS.getMotivoFalha().trim().isEmpty()) {
                String tifa = String.format("%s - %s", dadosItemOS.getMotivoFalha(), tabTifa.getDescricao(dadosItemOS.getMotivoFalha()));
                tvTifa.setText(tifa);
            } else {
                tvTifa.setText("-");
            }
            if (dadosItemOS.getAgCausador() != null && !dadosItemOS.getAgCausador().trim().isEmpty()) {
                String agca = String.format("%s - %s", dadosItemOS.getAgCausador(), tabAgca.getDescricao(dadosItemOS.getAgCausador()));
                tvAgca.setText(agca);
            } else {
                tvAgca.setText("-");
            }

            // These three are formatted without a blank check; String.format renders a null code
            // as "null".
            String sist = String.format("%s - %s", dadosItemOS.getSistema(), tabSist.getDescricao(dadosItemOS.getSistema()));
            String loca = String.format("%s - %s", dadosItemOS.getLocal(), tabLoca.getDescricao(dadosItemOS.getLocal()));
            String serv = String.format("%s - %s", dadosItemOS.getServico(), tabServ.getDescricao(dadosItemOS.getServico()));

            // The generic slots are filled in a fixed order: first service, then location, then
            // system.
            lbComp1.setText(infoDescServ);
            lbComp2.setText(infoDescLoca);
            lbComp3.setText(infoDescSist);

            tvComp1.setText(serv);
            tvComp2.setText(loca);
            tvComp3.setText(sist);

            // Both icons are tinted yellow when the item's materials JSON holds at least one
            // entry, white otherwise.
            boolean materialCadastrado = possuiMaterialCadastrado(dadosItemOS);
            btCatalogo.setColorFilter(materialCadastrado ? getResources().getColor(R.color.amarelo_1) : getResources().getColor(R.color.branco));
            btMaterial.setColorFilter(materialCadastrado ? getResources().getColor(R.color.amarelo_1) : getResources().getColor(R.color.branco));

            // The catalog screen receives the work order, item, system and location, plus the
            // equipment loaded from species, company, third party and equipment codes.
            btCatalogo.setOnClickListener(v -> new IntegracaoCatalogo(act).abrirTelaIntegracaoCatalogo(dadosItemOS.getOs(), dadosItemOS.getItem(), dadosItemOS.getSistema(), dadosItemOS.getLocal(),
                    TabEquipamentoOM.Equipamento.carregaEquipamento(dadosItemOS.getEspecie(), dadosItemOS.getEmpresa(), dadosItemOS.getTerceiro(), dadosItemOS.getEquipamento())));
            btMaterial.setOnClickListener(v -> exibirTelaMaterial(dadosItemOS));

        }

        /**
         * Parses the JSON on every bind; Gson returns null for a null string, and "[]" yields an
         * empty list, so both count as no material. Pretty printing only affects serialization,
         * not this parse.
         */
        private boolean possuiMaterialCadastrado(DadosItemOS dadosItemOS) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            Type typeMaterial = new TypeToken<ArrayList<ItemMaterial>>() {
            }.getType();
            List<ItemMaterial> listaItemMaterial = gson.fromJson(dadosItemOS.getMateriaisJson(), typeMaterial);
            return listaItemMaterial != null && !listaItemMaterial.isEmpty();

        }

        private void exibirTelaMaterial(DadosItemOS dadosItemOS) {
            // Opens the material request list with the bound item under ITEM_APONTADO and the
            // sheet type 19 under TELA_TIPO_FICHA.
            Intent intent = new Intent(act, ListaSolicitacaoMateriais.class);
            intent.putExtra("TELA_TIPO_FICHA", 19);
            intent.putExtra("ITEM_APONTADO", dadosItemOS);
            // Started from the outer activity so that the result reaches its onActivityResult.
            ListaItensOSConsulta.this.startActivityForResult(intent, ListaItensOSAdapter.REQUEST_CODE_MATERIAL);
        }
    }

    /**
     * Holds the list reference it is given, not a copy; a new adapter is built on each refresh.
     */
    public class ListaItensOSAdapter extends RecyclerView.Adapter<ViewHolderDadosItensOS> {
        /**
         * Request code used when opening the material screen; onActivityResult passes on only the
         * catalog request code.
         */
        public static final int REQUEST_CODE_MATERIAL = 2;
        private final Activity act;
        private final ArrayList<DadosItemOS> listaDadosItemOS;

        ListaItensOSAdapter(Activity act,
                            ArrayList<DadosItemOS> listaDadosItemOS) {
            this.act = act;
            this.listaDadosItemOS = listaDadosItemOS;
        }

        @NonNull
        @Override
        public ViewHolderDadosItensOS onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches item views
            // itself.
            View view = LayoutInflater.from(act).inflate(R.layout.lista_item_os_consulta_item, parent, false);
            return new ViewHolderDadosItensOS(act, view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderDadosItensOS holder, int position) {
            holder.onBind(listaDadosItemOS.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list is shown as empty instead of failing.
            return listaDadosItemOS == null ? 0 : listaDadosItemOS.size();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean validacaoInicial() {
        // Missing intent, missing extras or an empty extras bundle are all treated as errors
        // before any value is read.
        boolean hasErro = getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().isEmpty();

        if (!hasErro) {
            // Type defaults to 1 and both flags to false when their extras are absent.
            tipoOS = getIntent().getExtras().getInt(EXTRA_TIPO_OS, 1);
            isOSImportada = getIntent().getBooleanExtra(EXTRA_OS_IMPORTADA, false);
            numeEqui = getIntent().getExtras().getString(EXTRA_FROTA);
            numeOS = getIntent().getExtras().getString(EXTRA_OS);
            isConsultaOnline = getIntent().getBooleanExtra(EXTRA_CONSULTA_ONLINE, false);
            String itens = getIntent().getExtras().getString(EXTRA_LISTA_ITENS);
            if (itens != null) {
                // The passed list replaces the field only when the extra exists; offline,
                // atualizarLista overwrites it with the database load anyway.
                listaDadosItemOS = new GsonBuilder().setPrettyPrinting().create().fromJson(itens,
                        new TypeToken<ArrayList<DadosItemOS>>() {
                        }.getType());
            }

            // Online queries need neither fleet nor work-order number; offline both must be
            // non-blank, so a number of "  " fails.
            hasErro = !isConsultaOnline && (numeEqui == null || numeEqui.trim().isEmpty() || numeOS == null || numeOS.trim().isEmpty());
        }

        if (hasErro) {
            // The alert's button callback finishes the activity, leaving the user no way to
            // continue with bad parameters.
            new DialogAlerta(this,
                    getString(R.string.G_E000),
                    getString(R.string.G_ERRO_RECUPERAR_DADOS) + getString(R.string.G_ERRO_PARAMETROS),
                    v -> getActivity().finish());
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the catalog (CEP) answer goes to the integration, as the request code asks
        if (requestCode == IntegracaoCatalogo.ID_RESULT_ACTIVITY_TELA_INTEGRA_CEP)
            new IntegracaoCatalogo(this).onActivityResultIntegraCatalogo(resultCode, data);
    }

    /**
     * The consistency check signals a problem by throwing IOException; that shows a warning and
     * stops, otherwise the new-item screen opens.
     */
    private final View.OnClickListener onClickAdicionarItemOS = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                new ConsistenciaPN(getActivity()).consistirTipoManutencaoOS(null, numeOS);
            } catch (IOException erro) {
                new DialogAlerta(getActivity(), getString(R.string.G_A000), erro.getMessage(), true);
                return;
            }
            abreTelaItemOS();
        }
    };

    /**
     * Lets anonymous listeners and lambdas reach the activity, since inside them this refers to
     * the listener.
     */
    private Activity getActivity() {
        return this;
    }
}
