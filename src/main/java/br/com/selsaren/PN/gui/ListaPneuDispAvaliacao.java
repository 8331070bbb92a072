/*
 * Lists the tires available for evaluation, lets the user mark each one as a state change, an
 * elimination or undefined, and saves the result. onCreate reads the employee and point codes from
 * the Intent and then loads the list, so the codes must be set before atualizarLista runs. The
 * activity and its adapter share one list: the options dialog and the info screen's result both
 * edit it in place, and the adapter redraws it. The Gravar button counts the marked items, asks
 * for confirmation, saves state changes through GravacaoAvaliacao and, when there are
 * eliminations, opens the elimination form.
 */
package br.com.selsaren.PN.gui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.GravacaoAvaliacao;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBEliminacaoLote;
import br.com.selsaren.PN.model.PneuDispAvaliacao;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabFuncionarioSetor;
import br.com.selsaren.PN.table.TabPneuAvaliacao;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.table.ParametrosPesquisa;

import java.util.Hashtable;
import java.util.List;

/**
 * Screen built on BaseActivity, from which it takes getContext, getActivity, setActionBar,
 * conectarPlayService and the playService and gps fields.
 */
public class ListaPneuDispAvaliacao extends BaseActivity {

    /**
     * Extra key for the PneuDispAvaliacao item sent to TelaPneuDispAvaliacaoInfo and read back in
     * onActivityResult.
     */
    public static final  String  EXTRA_PNEU_DISP_AVALIACAO        = "PNEU_DISP_AVALIACAO";
    /**
     * Extra key for the process type sent to the info screen; exibirOpcoes sets it to 1 or 2.
     */
    public static final  String  EXTRA_TIPO_PROCESSO              = "TIPO_PROCESSO";
    /**
     * Request code for the info screen; onActivityResult uses it to pick out the edited item.
     */
    public static final  int     ID_RESULT_ACTIVITY_INFO_ELIMINACAO = 1;
    /**
     * Extra keys this activity requires; validaConfiguracaoBasica reads both before anything else
     * is set up.
     */
    public static final  String  EXTRA_CODIFUNC                   = "CODIFUNC";
    public static final  String  EXTRA_CODIPOMA                   = "CODIPOMA";
    /**
     * Both codes start at -1 and are read from the extras; -1 marks a missing value.
     */
    private long codifunc;
    private int codipoma;
    private TextView listaVazia;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so changes made through either reference are seen
     * by both.
     */
    private List<PneuDispAvaliacao> listaPneusDisp;
    private ListaPneuDispAvaliacaoAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Both flags are set only by the Gravar handler and are read back inside its confirmation
     * callback.
     */
    private boolean possuiEliminacao;
    private boolean possuiAlteracao;

    @Override
    protected void onCreate(Bundle savedInstantState) {
        super.onCreate(savedInstantState);
        setContentView(R.layout.lista_pneu_disp_avaliacao);
        setActionBar(R.string.AVALIACAO,R.string.PN_DISPONIVEL_AVALIACAO);

        // On invalid parameters the error dialog finishes the activity, and the list, search and
        // buttons are never set up.
        if (!validaConfiguracaoBasica()) return;

        recyclerView = (RecyclerView) findViewById(R.id.pneu_disp_recyclerView);
        listaVazia   = (TextView) findViewById(android.R.id.empty);

        // Connects the location service before the list is loaded; onStart and onStop start and
        // stop playService when it is set, and saving reads the last location from gps when
        // present.
        conectarPlayService(ParametrosPN.getInstance(), null, null);

        // Must run after validaConfiguracaoBasica, because the query may filter by codifunc.
        atualizarLista();

        configSearchView();

        //eventos botoes da activity
        findViewById(R.id.lista_pneu_disp_avaliacao_bt_gravar).setOnClickListener(onClickGravar);
        findViewById(R.id.lista_pneu_disp_avaliacao_bt_cancelar).setOnClickListener(onClickCancelar);

    }

    /**
     * Fails when there is no Intent, no extras or an empty extras bundle. Bundle.getLong and
     * getInt return 0 for an absent key, so a bundle carrying other extras passes, and only an
     * explicit -1 fails the second test.
     */
    private boolean validaConfiguracaoBasica(){
        boolean bPessoas = getIntent() == null
                || getIntent().getExtras() == null
                || getIntent().getExtras().size() == 0;

        codifunc = -1;
        codipoma = -1;
        if (!bPessoas)
        {
            codifunc = getIntent().getExtras().getLong(EXTRA_CODIFUNC);
            codipoma = getIntent().getExtras().getInt(EXTRA_CODIPOMA);
        }

        // Both codes must be present and different from -1 for the screen to go on.
        if (!bPessoas && codifunc != -1 && codipoma != -1)
            return true;

        apresentaInfoErro(getString(R.string.G_ERRO_PARAMETROS));
        return false;
    }

    /**
     * Shows the error with the message appended to the generic retrieval error; the dialog's click
     * finishes the activity.
     */
    private void apresentaInfoErro(String sMsg){

        new DialogAlerta(this
                ,getString(R.string.G_E000)
                ,getString(R.string.G_ERRO_RECUPERAR_DADOS)+sMsg
                ,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();//encerra a activity
            }
        });

    }

    /**
     * Filtering runs only when the query is submitted; typing does nothing. The adapter is null
     * when the list is empty, so a submit then has no effect.
     */
    private void configSearchView() {
        SearchView search = findViewById(R.id.lista_pneu_disp_avaliacao_sv_busca);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (adapter != null)
                    adapter.filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        //controla o service do GPS
        if (playService != null)
            playService.start();
    }

    @Override
    protected void onStop() {

        //para o servico de localizacao
        if (playService != null)
            playService.stop();

        super.onStop();
    }

    /**
     * Used by the Gravar callback to pass the current list, including edits from the info screen,
     * to GravacaoAvaliacao.
     */
    private List<PneuDispAvaliacao> getListaPneusDisp() {
        return listaPneusDisp;
    }

    /**
     * Abre a tela de cadastro da ficha de eliminacao.
     */
    private void abrirFichaEliminacao(long codigoGravacao) {

        //define os valores para utilizar nos campos fixos
        PersonalizacaoTelaCamposPN.setCamposEliminacao(codigoGravacao
                                                      ,String.valueOf(codifunc)
                                                      ,String.valueOf(codipoma)
                                                      ,listaPneusDisp
                                                      );
        //Inicia nova ficha
        DBEliminacaoLote.novaFicha();

        // Opens the generic registration screen with two screen ids and the PN configuration and
        // personalization objects. codigoGravacao is -1 when no state change was saved in the same
        // confirmation.
        startActivity(new Intent(getContext(), TelaCadastro.class)
                .putExtra("id_tela", new int[]{93
                                              ,94}
                )
                .putExtra("configuracao", new ConfiguracaoTelaCadastroPN())
                .putExtra("personalizacao", new PersonalizacaoTelaCamposPN())
        );

        // Closes this list so that leaving the elimination form does not return to it.
        finish();
    }

    private boolean possuiEliminacao() {
        return possuiEliminacao;
    }

    private boolean possuiAlteracao() {
        return possuiAlteracao;
    }

    /**
     * Counts the marked items, builds the summary text, and saves only after the user confirms.
     */
    private View.OnClickListener onClickGravar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int qtdAlteracao=0;
            int qtdEliminacao=0;

            if (listaPneusDisp != null && listaPneusDisp.size() > 0)
            {
                // isAlteracao is tested first, so an item that reports both counts only as a state
                // change. For example, three items (one change, one elimination, one undefined)
                // give qtdAlteracao 1 and qtdEliminacao 1.
                for (PneuDispAvaliacao d:listaPneusDisp)
                {
                    if (d.isAlteracao())
                        qtdAlteracao+=1;
                    else if (d.isEliminacao())
                        qtdEliminacao+=1;
                }
            }
            // Reset on each click, so flags from an earlier, dismissed confirmation do not carry
            // into this one.
            possuiEliminacao = false;
            possuiAlteracao = false;

            // With nothing marked, the dialog only offers to discard the evaluation and finish,
            // without saving.
            if (qtdAlteracao == 0 && qtdEliminacao == 0)
            {
                String sMsg = getString(R.string.ALERTA_DESCARTA_AVALIACAO);

                new DialogAlerta(getContext()
                        ,getString(R.string.G_A000)
                        ,sMsg
                        ,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //encerra activity
                        finish();
                    }
                });
                return;
            }
            String sMsg = getString(R.string.ALERTA_RESUMO_AVALIACAO);
            // Fills the summary placeholders; with 2 changes and 1 elimination, @QTD_ALTE@ becomes
            // "2" and @QTD_ELIM@ becomes "1".
            sMsg = sMsg.replace("@QTD_ALTE@",String.valueOf(qtdAlteracao))
                        .replace("@QTD_ELIM@",String.valueOf(qtdEliminacao));

            if (qtdAlteracao > 0)
                possuiAlteracao = true;

            // @OBS@ gets the elimination note only when there are eliminations; otherwise the
            // placeholder is removed.
            if (qtdEliminacao > 0) {
                possuiEliminacao = true;
                String sTxtEliminacao = getString(R.string.ALERTA_AVALIACAO_OBS);
                sMsg = sMsg.replace("@OBS@", sTxtEliminacao);
            }
            else
                sMsg = sMsg.replace("@OBS@", "");

            new DialogAlerta(getContext()
                    ,getString(R.string.G_A000)
                    ,sMsg
                    ,new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The fields sent for saving are keyed by numeric codes held as strings and
                    // carry the employee and point codes.
                    GravacaoAvaliacao g = new GravacaoAvaliacao(getContext());
                    Hashtable<String,String> hCamposGravacao = new Hashtable<>();
                    hCamposGravacao.put(String.valueOf(2000000)
                            ,String.valueOf(codifunc));
                    hCamposGravacao.put(String.valueOf(2000001)
                            ,String.valueOf(codipoma));

                    // Stays -1 when there are only eliminations, and that value is then passed to
                    // the elimination form.
                    long codigoAvaliacao =-1;
                    if (possuiAlteracao())
                    {
                        // The wait dialog covers the save, which runs on this thread inside the
                        // click callback.
                        final DialogWait d = new DialogWait(getContext()
                                , R.string.G_INFO_GRAVANDO
                                , R.string.G_INFO_PROCESSANDO);
                        d.show();
                        try {
                            //recupera localizacao atual
                            Location location = gps != null ? gps.getLastLocation() : null;
                            codigoAvaliacao = g.gravarDadosAlteracaoEstado(hCamposGravacao
                                    , getListaPneusDisp()
                                    , location);

                        } catch (Exception e) {
                            //fecha janela aguarde
                            d.dismiss();
                            // On failure the error is shown and the return skips both the data
                            // send and the elimination form.
                            new DialogAlerta(getContext()
                                    , getString(R.string.G_E000)
                                    , e.getMessage()
                                    , true);
                            return;
                        } finally {
                            d.dismiss();
                        }
                        //executa o envio de dados se nao tiver eliminacao
                        if (!possuiEliminacao)
                            new PersonalizacaoTelaCamposPN().envioDados(ListaPneuDispAvaliacao.this);
                    }

                    // Runs after any state-change save, so the elimination form receives the code
                    // that save returned, or -1.
                    if (possuiEliminacao())
                    {
                        abrirFichaEliminacao(codigoAvaliacao);
                    }
                }
            } //fim do dialog gravar
                    ,null
            ); //fim do dialog alerta
        }
    };

    private View.OnClickListener onClickCancelar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            eventoCancelar();
        }
    };

    /**
     * Asks for confirmation only when some item is no longer undefined; an empty list or
     * all-undefined items finish at once. The local flag shadows the field of the same name and
     * leaves the field untouched.
     */
    private void eventoCancelar() {
        boolean possuiAlteracao = false;
        String sMsg;

        //valida se existe alguma avaliacao para cancelar a operacao
        if (listaPneusDisp!=null && listaPneusDisp.size()>0) {

            for (PneuDispAvaliacao p : listaPneusDisp) {
                if (!p.isIndefinido()) {
                    possuiAlteracao = true;
                    break;
                }
            }
            if (possuiAlteracao) {
                sMsg = getString(R.string.ALERTA_CANCELAR_AVALIACAO);
                new DialogAlerta(getContext(),
                        getString(R.string.G_A000),
                        sMsg,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        },
                        null);
                return;
            }
        }
        finish();

    }

    //evento botao voltar
    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the Cancel button.
        eventoCancelar();
    }

    /**
     * Only delegates, so the list is not queried again on return; edits arrive through
     * onActivityResult instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Queries tires with state "10", adding the employee filter when the sector-check setting is
     * on. The result replaces listaPneusDisp.
     */
    private void atualizarLista() {
        TabPneuAvaliacao tab = new TabPneuAvaliacao();
        ParametrosPesquisa parametros = new ParametrosPesquisa();
        parametros.addParametro(R.integer.ESTADO,"10");

        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTIR_SETOR_PNEU))
            parametros.addParametro(R.integer.FUNCIONARIO,String.valueOf(codifunc));

        listaPneusDisp = PneuDispAvaliacao.getList(tab.pesquisa(parametros));
        boolean listaVazia = listaPneusDisp == null || listaPneusDisp.size() == 0;

        // Shows either the list or the empty-state text, never both.
        recyclerView.setVisibility(listaVazia ? View.GONE : View.VISIBLE);
        this.listaVazia.setVisibility(listaVazia ? View.VISIBLE : View.GONE);

        // On an empty result the adapter and layoutManager are not created, so search submits are
        // ignored.
        if (!listaVazia){
            adapter = new ListaPneuDispAvaliacaoAdapter(this, listaPneusDisp);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The info screen returns the edited item. indexOf finds its position through
        // PneuDispAvaliacao's equals, the item is replaced in place, and the whole list is
        // redrawn.
        if (requestCode == ID_RESULT_ACTIVITY_INFO_ELIMINACAO){
            if (resultCode == RESULT_OK && data != null){

                if (data.getExtras() != null && !data.getExtras().isEmpty())
                {
                    PneuDispAvaliacao p = (PneuDispAvaliacao) data.getExtras().get(EXTRA_PNEU_DISP_AVALIACAO);
                    if (p != null) {
                        int index = listaPneusDisp.indexOf(p);
                        listaPneusDisp.set(index, p);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }
        else if  (requestCode == 4)
            finish();
        else super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The process type chosen in the options dialog goes with the item, and the edited item comes
     * back under the same extra key.
     */
    private void abreTelaInformacaoAvaliacao(int tipoProcesso, PneuDispAvaliacao pneuDispAvaliacao)
    {
        Intent it = new Intent(getContext(), TelaPneuDispAvaliacaoInfo.class);
        it.putExtra(EXTRA_TIPO_PROCESSO, tipoProcesso);
        it.putExtra(EXTRA_PNEU_DISP_AVALIACAO, pneuDispAvaliacao);

        startActivityForResult(it, ID_RESULT_ACTIVITY_INFO_ELIMINACAO);
    }

    /**
     * Caches every view of one row so that binding does not search the layout again.
     */
    private class ListaPneuDispAvaliacaoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivOpcao;
        private TextView tvPneu;
        private TextView tvData;
        private TextView tvPnTeste;
        private TextView tvEstAtual;
        private TextView tvEstNovo;
        private TextView tvMoel;
        private TextView tvAgen;
        private TextView tvAceita;
        private TextView tvSulco1;
        private TextView tvSulco2;
        private TextView tvSulco3;
        private TextView tvSulco4;
        private TextView tvSulco5;
        private TextView tvSulco6;
        private TextView tvValor;
        private TextView tvRessarcida;
        private TableRow trEstNovo;
        private TableLayout tlElimina;
        private TableRow trSulco1;
        private TableRow trSulco2;
        private TableRow trSulco3;
        private TableRow trSulco4;
        private TableRow trSulco5;
        private TableRow trSulco6;

        private ListaPneuDispAvaliacaoViewHolder(View v) {
            super(v);
            ivOpcao = (ImageView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_iv_opcao);
            tvPneu = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_pneu);
            tvData = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_data);
            tvPnTeste =(TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_teste);
            tvEstAtual = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_estado_atual);
            tvEstNovo = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_estado_novo);
            tvMoel = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_moel);
            tvAgen = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_agen);
            tvAceita = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_aceitacao);
            tvSulco1 = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_sulco1);
            tvSulco2 = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_sulco2);
            tvSulco3 = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_sulco3);
            tvSulco4 = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_sulco4);
            tvSulco5 = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_sulco5);
            tvSulco6 = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_sulco6);
            tvValor = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_valor);
            tvRessarcida = (TextView) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_ressarcida);
            trEstNovo = (TableRow) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_estado_novo);
            tlElimina = (TableLayout) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_layout_eliminacao);
            trSulco1 = (TableRow) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_sulco1);
            trSulco2 = (TableRow) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_sulco2);
            trSulco3 = (TableRow) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_sulco3);
            trSulco4 = (TableRow) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_sulco4);
            trSulco5 = (TableRow) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_sulco5);
            trSulco6 = (TableRow) v.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_sulco6);
        } // fim do construtor

    } //fim do viewHolder

    /**
     * Adapter over the activity's list. selectedPosition holds the row highlighted by the last
     * successful search, and -1 means none.
     */
    public class ListaPneuDispAvaliacaoAdapter extends RecyclerView.Adapter<ListaPneuDispAvaliacaoViewHolder> {

        private Context ctx;
        private List<PneuDispAvaliacao> listaPneuDispAvaliacao;
        private int selectedPosition = -1;

        private ListaPneuDispAvaliacaoAdapter(Context context, List<PneuDispAvaliacao> lista) {
            ctx = context;
            listaPneuDispAvaliacao = lista;
        }

        @Override
        public ListaPneuDispAvaliacaoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, because RecyclerView adds the row view itself.
            View view = LayoutInflater.from(ctx).inflate(R.layout.lista_pneu_disp_avaliacao_item, parent, false);
            return new ListaPneuDispAvaliacaoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ListaPneuDispAvaliacaoViewHolder holder, final int position) {

            final PneuDispAvaliacao pneuDispAvaliacao = listaPneuDispAvaliacao.get(position);

            // The listener is set again on every bind, so it always refers to the item now shown
            // in the recycled row.
            holder.ivOpcao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Validar as permissoes caso tenha a configuracao do setor
                    if (!validaAcessoSetorPneu(pneuDispAvaliacao)) {
                        return;
                    }
                    exibirOpcoes(pneuDispAvaliacao);
                }
            });

            // The tire number is drawn in amarelo_1 only on the row at selectedPosition and in
            // branco on all others; the color is set on every bind because holders are reused.
            holder.tvPneu.setText(String.valueOf(pneuDispAvaliacao.getNumepneu()));

            //configura cor da fonte de acordo com a posicao dentro do recycler
            if (selectedPosition > -1 && selectedPosition == position)
                holder.tvPneu.setTextColor(ctx.getResources().getColor(R.color.amarelo_1));
            else
                holder.tvPneu.setTextColor(ctx.getResources().getColor(R.color.branco));

            holder.tvData.setText(pneuDispAvaliacao.getDataMovimento());
            holder.tvPnTeste.setVisibility(pneuDispAvaliacao.isPNEmTeste() ? View.VISIBLE : View.GONE);
            holder.tvEstAtual.setText(pneuDispAvaliacao.getCodiestaOldDesc(getContext()));
            holder.tvEstNovo.setText(pneuDispAvaliacao.getCodiestaNewDesc(getContext()));
            holder.tvMoel.setText(pneuDispAvaliacao.getMotivoWithDesc());
            holder.tvAgen.setText(pneuDispAvaliacao.getAgenteWithDesc());
            holder.tvAceita.setText(pneuDispAvaliacao.getAceitacaoDesc(getContext()));

            // A groove row is hidden when its text is blank after trim, so "  " gives length 0 and
            // GONE. The getters must not return null, since trim is called on them.
            holder.trSulco1.setVisibility(pneuDispAvaliacao.getSulco1().trim().length()>0?View.VISIBLE:View.GONE);
            holder.trSulco2.setVisibility(pneuDispAvaliacao.getSulco2().trim().length()>0?View.VISIBLE:View.GONE);
            holder.trSulco3.setVisibility(pneuDispAvaliacao.getSulco3().trim().length()>0?View.VISIBLE:View.GONE);
            holder.trSulco4.setVisibility(pneuDispAvaliacao.getSulco4().trim().length()>0?View.VISIBLE:View.GONE);
            holder.trSulco5.setVisibility(pneuDispAvaliacao.getSulco5().trim().length()>0?View.VISIBLE:View.GONE);
            holder.trSulco6.setVisibility(pneuDispAvaliacao.getSulco6().trim().length()>0?View.VISIBLE:View.GONE);

            holder.tvSulco1.setText(pneuDispAvaliacao.getSulco1());
            holder.tvSulco2.setText(pneuDispAvaliacao.getSulco2());
            holder.tvSulco3.setText(pneuDispAvaliacao.getSulco3());
            holder.tvSulco4.setText(pneuDispAvaliacao.getSulco4());
            holder.tvSulco5.setText(pneuDispAvaliacao.getSulco5());
            holder.tvSulco6.setText(pneuDispAvaliacao.getSulco6());

            holder.tvRessarcida.setText(pneuDispAvaliacao.getRessarcida());
            holder.tvValor.setText(pneuDispAvaliacao.getValor());

            // State change shows the new-state row; elimination shows it plus the elimination
            // table; undefined hides both. The test order matches the counting in Gravar.
            if (pneuDispAvaliacao.isAlteracao()) {
                holder.ivOpcao.setImageResource(R.drawable.ic_altera_estado);
                holder.trEstNovo.setVisibility(View.VISIBLE);
                holder.tlElimina.setVisibility(View.GONE);
            } else if (pneuDispAvaliacao.isEliminacao()) {
                holder.ivOpcao.setImageResource(R.drawable.ic_eliminado);
                holder.trEstNovo.setVisibility(View.VISIBLE);
                holder.tlElimina.setVisibility(View.VISIBLE);
            } else {
                holder.ivOpcao.setImageResource(R.drawable.ic_interrogacao);
                holder.trEstNovo.setVisibility(View.GONE);
                holder.tlElimina.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero items.
            return listaPneuDispAvaliacao == null ? 0 : listaPneuDispAvaliacao.size();
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; stable ids are not turned on in the code shown.
            return position;
        }

        /**
         * Checks the flag FLD_CONSISTIR_SETOR_PONTO, not the FLD_CONSISTIR_SETOR_PNEU flag used by
         * atualizarLista. consistenciaSetorPneu refuses by throwing, so its message is shown and
         * false returned; with the flag off, access is always granted.
         */
        private boolean validaAcessoSetorPneu(PneuDispAvaliacao p){

            if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTIR_SETOR_PONTO))
            {
                // Parameters are the employee code as text and the tire's sector code, in that
                // order.
                final String []sParms= {String.valueOf(codifunc),p.getCodiseto()};
                try {
                    new TabFuncionarioSetor().consistenciaSetorPneu(ctx,sParms);
                    return true;
                } catch (Exception e) {
                    new DialogAlerta(ctx
                            ,ctx.getString(R.string.G_A000)
                            ,e.getMessage()
                            ,true);
                }
                return false;
            }
            return true;
        }

        private void exibirOpcoes(final PneuDispAvaliacao pneuDispAvaliacao) {

            // The order of these entries fixes the positions handled below: 0 is state change, 1
            // is elimination, 2 is undefined.
            final String []items = { getString(R.string.PN_ALTERACAO_ESTADO)
                                    ,getString(R.string.PN_ESTADO_ELIMINACAO)
                                    ,getString(R.string.PN_INDEFINIDO)};

            AlertDialog.Builder builder = new AlertDialog.Builder(ListaPneuDispAvaliacao.this,R.style.AppTheme_AlertDialog);
            builder.setTitle(getString(R.string.G_OPCOES)).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int position) {
                    switch (position)
                    {
                        case 0:
                        case 1:
                            // eliminacao -> 1, alteracao de estado -> 2
                            int tipoProcesso = position != 0 ? 1 : 2;
                            abreTelaInformacaoAvaliacao(tipoProcesso, pneuDispAvaliacao);
                            break;

                        case 2:
                            // Returns the item to undefined and clears the values the info screen
                            // filled in. This changes only the in-memory list until Gravar saves
                            // it.
                            pneuDispAvaliacao.setStatusIndefinido();
                            pneuDispAvaliacao.setCodimoel(0);
                            pneuDispAvaliacao.setCodiagen(0);
                            pneuDispAvaliacao.setAceitacao(0);
                            pneuDispAvaliacao.setSulco1("");
                            pneuDispAvaliacao.setSulco2("");
                            pneuDispAvaliacao.setSulco3("");
                            pneuDispAvaliacao.setSulco4("");
                            pneuDispAvaliacao.setSulco5("");
                            pneuDispAvaliacao.setSulco6("");
                            pneuDispAvaliacao.setRessarcida("");
                            pneuDispAvaliacao.setValor("");

                            adapter.notifyDataSetChanged();
                            break;
                    }
                    dialogInterface.dismiss();
                }
            }).show();
        }

        private void filter(String filtro){

            if (filtro == null || filtro.trim().length() <= 0)
                return;

            try {
                Integer.valueOf(filtro);
            }
            catch (Exception e){
                msgInfoFilter(ctx.getString(R.string.ALERTA_PNEU_ERRO).replace("@PNEU@", filtro));
                return;
            }

            int numeroPneu = Integer.valueOf(filtro);
            // Builds a probe item from the number; indexOf then depends on PneuDispAvaliacao's
            // equals matching it to a list item.
            PneuDispAvaliacao p = new PneuDispAvaliacao(numeroPneu);

            int iPosicao = listaPneuDispAvaliacao.indexOf(p);

            // When found, for example at index 5, selectedPosition becomes 5, the list is redrawn
            // to highlight it, and the row is scrolled to the top with offset 0.
            if (iPosicao >= 0)
            {
                selectedPosition = iPosicao;
                adapter.notifyDataSetChanged();
                layoutManager.scrollToPositionWithOffset(iPosicao,0);
            }
            else
                msgInfoFilter(ctx.getString(R.string.ALERTA_PNEU_NAO_LOCALIZADO).replace("@PNEU@", filtro));
        }

        /**
         * Shows the message, clears the highlight and scrolls back to the first row.
         */
        private void msgInfoFilter(String sMsg){
            Toast.makeText(ctx, sMsg, Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
            selectedPosition = -1;
            layoutManager.scrollToPositionWithOffset(0,0);
        }
    } //fim do adpter
}
