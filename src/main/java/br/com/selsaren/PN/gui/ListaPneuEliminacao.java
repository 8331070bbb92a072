/*
 * Collects a batch of tires to be eliminated, shows them in a list, and hands the batch to a
 * registration form when the user saves. onCreate first validates the launching extras, restores
 * any saved batch and builds the list. Each tire is added or edited on a separate info screen,
 * whose result is merged into listaPneusDisp before atualizaLista refreshes the counter and
 * adapter. Photos are attached per tire through the photo screen and the GravacaoFoto callback,
 * and their files are deleted when a tire is removed or the batch is cancelled. Saving stores the
 * batch in PersonalizacaoTelaCamposPN and opens TelaCadastro.
 */
package br.com.selsaren.PN.gui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.PneuDispAvaliacao;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabFuncionarioSetor;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.GravacaoFoto;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.gui.dialogs.DialogAlerta;

import java.util.ArrayList;
import java.util.List;

public class ListaPneuEliminacao extends BaseActivity implements GravacaoFoto {
    //extra
    public static final String EXTRA_PNEU_LISTA_ELIMINACAO = "PNEU_LISTA_ELIMINACAO";
    /**
     * The same key carries the tire number (an int) out to the info screen and the edited
     * PneuDispAvaliacao back in its result.
     */
    public static final String EXTRA_PNEU_DISP_ELIMINACAO = "PNEU_DISP_ELIMINACAO";
    public static final String EXTRA_CODIFUNC = "CODIFUNC";
    public static final String EXTRA_CODIPOMA = "CODIPOMA";
    public static final int ID_RESULT_ACTIVITY_INFO_ELIMINACAO = 1;

    /**
     * The single batch list: the adapter holds this same reference, so changes made here show
     * after atualizaLista; it is also saved on rotation and sent to the info screen and the form.
     */
    private List<PneuDispAvaliacao> listaPneusDisp = new ArrayList<>();
    // recycler
    private RecyclerView recyclerView;
    /**
     * Stays null until the list first has a tire; atualizaLista creates it lazily.
     */
    private ListaPneuEliminacaoAdapter adapter;
    private TextView listaVazia;
    /**
     * Shows the current count against the configured batch limit.
     */
    private TextView numeroDePneus;

    private long codifunc; //codifunc do usuario logado
    private int codipoma; // codipoma associado ao codifunc

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before validation so the error dialog from validaConfiguracaoBasica
        // has a screen to sit on.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lista_pneu_disp_avaliacao);
        setActionBar(R.string.ELIMINACAO, R.string.ACTION_BAR_AVALIACAO_DADOS_ELIMINACAO);

        // validar configuração básica
        if (!validaConfiguracaoBasica()) return;

        recyclerView = findViewById(R.id.pneu_disp_recyclerView);
        listaVazia = (TextView) findViewById(android.R.id.empty);
        numeroDePneus = (TextView) findViewById(R.id.limite_pneus);

        //conectar google service
        conectarPlayService(ParametrosPN.getInstance(), null, null);

        // After a rotation the batch comes back from the bundle written in onSaveInstanceState, so
        // tires already collected are not lost.
        if (savedInstanceState != null) {
            ArrayList<PneuDispAvaliacao> salvos = savedInstanceState.getParcelableArrayList(EXTRA_PNEU_LISTA_ELIMINACAO);
            if (salvos != null) listaPneusDisp = salvos;
        }

        // Must run after the views are found and the saved list is restored, since it reads both.
        atualizaLista();

        //*** config searchView **//
        configSearchView();

        //** config botões **//
        findViewById(R.id.lista_pneu_eliminacao_bt_adicionar).setOnClickListener(onClickAdicionar);
        // This layout is shared with other list screens, so the add button is made visible
        // explicitly here.
        findViewById(R.id.lista_pneu_eliminacao_bt_adicionar).setVisibility(View.VISIBLE);
        //cancelar
        findViewById(R.id.lista_pneu_disp_avaliacao_bt_cancelar).setOnClickListener(onClickCancelar);
        //gravar
        findViewById(R.id.lista_pneu_disp_avaliacao_bt_gravar).setOnClickListener(onClickGravar);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A copy is stored because putParcelableArrayList needs an ArrayList.
        outState.putParcelableArrayList(EXTRA_PNEU_LISTA_ELIMINACAO, new ArrayList<>(listaPneusDisp));
    }

    private final View.OnClickListener onClickAdicionar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Adding is allowed only below the configured limit: with a limit of 10, a batch of 9
            // opens the info screen and a batch of 10 shows the limit alert.
            if (listaPneusDisp.size() < ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_ELIMINACAO_LOTE_QTD_MAX_PNEU)) {
                //campo código vazio então novo cadastro
                abreTelaPneuEliminacaoInfo(0);
            } else {
                // The final true argument is passed to DialogAlerta as it stands, with no confirm
                // callback.
                new DialogAlerta(getContext(), getString(R.string.G_A000), getString(R.string.ALERTA_PNEU_LIMITE_MAXIMO), true);
            }
        } //onClickAdicionar
    };

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the cancel button, so collected tires and
        // their photos are not dropped silently.
        eventoCancelar();
    }

    private final View.OnClickListener onClickGravar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no tires, saving means discarding: the user confirms and the screen just closes
            // without opening the form.
            int total_pneus = listaPneusDisp.size();
            String msgAlerta;
            if (total_pneus == 0) {
                msgAlerta = getString(R.string.ALERTA_DESCARTA_ELIMINACAO);
                new DialogAlerta(getContext(), getString(R.string.G_A000), msgAlerta, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                msgAlerta = getString(R.string.ALERTA_RESUMO_ELIMINACAO);
                // For 4 tires, "@QTD_ELIM@" in the summary text becomes "4" and "@OBS@" is
                // replaced by the observation text.
                msgAlerta = msgAlerta.replace("@QTD_ELIM@", String.valueOf(total_pneus));
                msgAlerta = msgAlerta.replace("@OBS@", getString(R.string.ALERTA_AVALIACAO_OBS));
                //alerta
                new DialogAlerta(getContext(), getString(R.string.ALERTA_RESUMO), msgAlerta, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //goto tela dados gerais
                        abrirFichaEliminacao();
                    }
                }, null);
            }
        }//onClick
    };

    // cancelar edição da avaliação
    private final View.OnClickListener onClickCancelar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            eventoCancelar();
        }
    };

    /**
     * Shared by the cancel button and onBackPressed.
     */
    private void eventoCancelar() {
        // pode ter sido coletado algum pneu a ser finalizado
        if (listaPneusDisp != null && listaPneusDisp.size() > 0) {
            // Only a non-empty batch needs confirmation, because only then are there photo files
            // that limparFotos must delete before finishing.
            String msgAlerta = getString(R.string.ALERTA_CANCELAR_ELIMINACAO);
            new DialogAlerta(getContext(), getString(R.string.G_A000), msgAlerta, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //remover fotos se houver
                    limparFotos();
                    finish();
                }
            }, null);
        } else {
            finish();
        }
    }

    /**
     * Hands the batch to the generic registration screen and closes this one, so back from the
     * form does not return to the list.
     */
    private void abrirFichaEliminacao() {
        //guardar os dados da ficha para a tela de cadastro consultar
        PersonalizacaoTelaCamposPN.setCamposEliminacao(-1L /*código da avaliação*/, String.valueOf(codifunc), String.valueOf(codipoma), listaPneusDisp);
        //goto ficha
        startActivity(new Intent(getContext(), TelaCadastro.class)
                .putExtra("id_tela",
                        new int[]{93, 94})
                .putExtra("configuracao",
                        new ConfiguracaoTelaCadastroPN())
                .putExtra("personalizacao",
                        new PersonalizacaoTelaCamposPN()));
        // Photo files are kept here, unlike in eventoCancelar, because the batch goes on to the
        // form.
        finish();
    }

    /**
     * Called with 0 for a new tire and with the tire number when editing; the result returns
     * through onActivityResult under ID_RESULT_ACTIVITY_INFO_ELIMINACAO.
     */
    private void abreTelaPneuEliminacaoInfo(int numePneu) {
        Intent it = new Intent(getContext(), TelaPneuEliminacaoInfo.class);
        it.putExtra(EXTRA_CODIFUNC, codifunc);
        it.putExtra(EXTRA_PNEU_DISP_ELIMINACAO, numePneu);
        // The whole batch is sent so the info screen can check the tire against the tires already
        // listed; the cast holds because listaPneusDisp is always an ArrayList, either created
        // here or restored from the bundle.
        it.putParcelableArrayListExtra(EXTRA_PNEU_LISTA_ELIMINACAO, (ArrayList) listaPneusDisp);
        startActivityForResult(it, ID_RESULT_ACTIVITY_INFO_ELIMINACAO);
    }

    /**
     * Returns false and shows an error that finishes the screen when extras are missing or either
     * code reads as -1.
     */
    private boolean validaConfiguracaoBasica() {
        long travaExecucao;
        travaExecucao = 0;

        // Any absent or empty extras bundle sets the lock, so the codes are never read from it.
        if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().size() == 0)
            travaExecucao += 1;

        // Preset to -1 so that a locked run fails the check below.
        codifunc = -1;
        codipoma = -1;
        if (travaExecucao == 0) {
            //carregar
            codifunc = getIntent().getExtras().getLong(EXTRA_CODIFUNC);
            codipoma = getIntent().getExtras().getInt(EXTRA_CODIPOMA);
        }

        if (travaExecucao != 0 || codifunc == -1 || codipoma == -1) {
            // The parameter error text is appended to the generic data-recovery message by
            // apresentaInfoErro.
            apresentaInfoErro(getString(R.string.G_ERRO_PARAMETROS));
            return false;
        }
        return true;
    }

    private void apresentaInfoErro(String mensagemErro) {
        // Confirming the dialog finishes this activity and returns to the caller.
        new DialogAlerta(this, getString(R.string.G_E000), getString(R.string.G_ERRO_RECUPERAR_DADOS) + mensagemErro, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //return to activity caller
                getActivity().finish();
            }
        });
    }

    /**
     * Elimination has no search, so the shared layout's search view is hidden.
     */
    private void configSearchView() {
        //remover o componente não se usa na lista pneu disp eliminação
        findViewById(R.id.lista_pneu_disp_avaliacao_sv_busca).setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // playService is set up by conectarPlayService in onCreate; the null check covers a run
        // where onCreate returned early after failed validation.
        if (playService != null) playService.start();
    }

    @Override
    protected void onStop() {
        // Stopped before super.onStop, the mirror of onStart.
        if (playService != null) playService.stop();
        super.onStop();
    }

    /**
     * Holds the views of one list row; many of them belong to the shared evaluation layout and are
     * hidden in onBindViewHolder.
     */
    private class ListaPneuEliminacaoViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPneu;
        private TextView tvData;
        private TextView tvPnTeste;
        private TextView tvEstado;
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
        private ImageView ivOpcao;
        private TextView tvNumeroFoto;
        private TableRow trEstNovo;
        private TableLayout tlElimina;
        private TableRow trSulco1;
        private TableRow trSulco2;
        private TableRow trSulco3;
        private TableRow trSulco4;
        private TableRow trSulco5;
        private TableRow trSulco6;

        private ListaPneuEliminacaoViewHolder(final View view) {
            super(view);
            ivOpcao = (ImageView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_iv_opcao);
            tvPneu = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_pneu);
            tvData = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_data);
            tvPnTeste = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_teste);
            tvEstado = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_campo_tv_estado_atual);
            tvEstAtual = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_estado_atual);
            tvEstNovo = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_estado_novo);
            tvMoel = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_moel);
            tvAgen = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_agen);
            tvAceita = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_aceitacao);
            tvSulco1 = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_sulco1);
            tvSulco2 = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_sulco2);
            tvSulco3 = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_sulco3);
            tvSulco4 = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_sulco4);
            tvSulco5 = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_sulco5);
            tvSulco6 = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_sulco6);
            tvValor = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_valor);
            tvRessarcida = (TextView) view.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_ressarcida);
            //fotos
            tvNumeroFoto = view.findViewById(R.id.tv_numero_fotos);
            //layout estado novo e eliminação
            trEstNovo = view.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_estado_novo);
            tlElimina = view.findViewById(R.id.lista_pneu_disp_avaliacao_item_layout_eliminacao);

            trSulco1 = view.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_sulco1);
            trSulco2 = view.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_sulco2);
            trSulco3 = view.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_sulco3);
            trSulco4 = view.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_sulco4);
            trSulco5 = view.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_sulco5);
            trSulco6 = view.findViewById(R.id.lista_pneu_disp_avaliacao_item_row_sulco6);
        }
    }

    /**
     * Binds each PneuDispAvaliacao to a row and offers edit, remove and photo options through the
     * row's option icon.
     */
    public class ListaPneuEliminacaoAdapter extends RecyclerView.Adapter<ListaPneuEliminacaoViewHolder> {

        private Context ctx;
        private List<PneuDispAvaliacao> listaPneuDispAvaliacao;
        /**
         * Starts at -1, which means no row is highlighted.
         */
        private int selectedPosition = -1;

        private ListaPneuEliminacaoAdapter(Context ctx, List<PneuDispAvaliacao> listaPneuDispAvaliacao) {
            this.ctx = ctx;
            this.listaPneuDispAvaliacao = listaPneuDispAvaliacao;
        }

        @Override
        public ListaPneuEliminacaoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.lista_pneu_disp_avaliacao_item, parent, false);
            return new ListaPneuEliminacaoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ListaPneuEliminacaoViewHolder holder, int position) {
            // The listener set below captures this item, so a recycled row always acts on the tire
            // it currently shows.
            final PneuDispAvaliacao pneuDispAvaliacao = listaPneuDispAvaliacao.get(position);
            //clique na opção
            holder.ivOpcao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //validar o acesso ao pneu ao setor do usuário
                    if (!validaAcessoSetorPneu(pneuDispAvaliacao)) return;
                    //apresentar opções
                    exibirOpcoes(pneuDispAvaliacao);
                }
            });//holder
            //número do pneu
            holder.tvPneu.setText(String.valueOf(pneuDispAvaliacao.getNumepneu()));
            //destacar a posição selecionada
            if (selectedPosition > -1 && selectedPosition == position)
                holder.tvPneu.setTextColor(ctx.getResources().getColor(R.color.amarelo_1));
            else
                holder.tvPneu.setTextColor(ctx.getResources().getColor(R.color.branco));
            //data
            holder.tvData.setText(pneuDispAvaliacao.getDataMovimento());
            //pn em teste
            if (pneuDispAvaliacao.isPNEmTeste())
                holder.tvPnTeste.setVisibility(View.VISIBLE);
            else
                holder.tvPnTeste.setVisibility(View.GONE);
            //moel
            holder.tvMoel.setText(pneuDispAvaliacao.getMotivoWithDesc());
            //agen
            holder.tvAgen.setText(pneuDispAvaliacao.getAgenteWithDesc());
            //aceite
            holder.tvAceita.setText(pneuDispAvaliacao.getAceitacaoDesc(getContext()));
            // ocultar as linhas de sulco vazias
            holder.trSulco1.setVisibility(pneuDispAvaliacao.getSulco1().trim().length() > 0 ? View.VISIBLE : View.GONE);
            holder.trSulco2.setVisibility(pneuDispAvaliacao.getSulco2().trim().length() > 0 ? View.VISIBLE : View.GONE);
            holder.trSulco3.setVisibility(pneuDispAvaliacao.getSulco3().trim().length() > 0 ? View.VISIBLE : View.GONE);
            holder.trSulco4.setVisibility(pneuDispAvaliacao.getSulco4().trim().length() > 0 ? View.VISIBLE : View.GONE);
            holder.trSulco5.setVisibility(pneuDispAvaliacao.getSulco5().trim().length() > 0 ? View.VISIBLE : View.GONE);
            holder.trSulco6.setVisibility(pneuDispAvaliacao.getSulco6().trim().length() > 0 ? View.VISIBLE : View.GONE);
            holder.tvSulco1.setText(pneuDispAvaliacao.getSulco1());
            holder.tvSulco2.setText(pneuDispAvaliacao.getSulco2());
            holder.tvSulco3.setText(pneuDispAvaliacao.getSulco3());
            holder.tvSulco4.setText(pneuDispAvaliacao.getSulco4());
            holder.tvSulco5.setText(pneuDispAvaliacao.getSulco5());
            holder.tvSulco6.setText(pneuDispAvaliacao.getSulco6());
            // ressarcida e valor
            holder.tvRessarcida.setText(pneuDispAvaliacao.getRessarcida());
            holder.tvValor.setText(pneuDispAvaliacao.getValor());
            //demais campos são de uso na avaliação de pneu
            holder.ivOpcao.setImageResource(R.drawable.ic_eliminado);
            holder.tvEstado.setVisibility(View.GONE);
            holder.tvEstAtual.setVisibility(View.GONE);
            holder.tvEstNovo.setVisibility(View.GONE);
            holder.trEstNovo.setVisibility(View.GONE);
            holder.tlElimina.setVisibility(View.VISIBLE);
            //foto
            int total_fotos = 0;
            // Only photos that have a name and whose file still exists are counted: with 3 photos
            // where one file was deleted, the badge shows 2.
            for (Foto foto : pneuDispAvaliacao.getFotos()) {
                if (foto != null && foto.getNome() != null && foto.getFile() != null && foto.getFile().exists())
                    total_fotos += 1;
            }
            if (total_fotos == 0) {
                holder.tvNumeroFoto.setVisibility(View.GONE);
            } else {
                holder.tvNumeroFoto.setVisibility(View.VISIBLE);
                // "@fotos@" is replaced by the count, and the badge is hidden when the count is 0.
                holder.tvNumeroFoto.setText(getString(R.string.PN_NUMERO_FOTOS).replace("@fotos@", String.valueOf(total_fotos)));
            }
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            if (listaPneuDispAvaliacao == null)
                return 0;
            else
                return listaPneuDispAvaliacao.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private boolean validaAcessoSetorPneu(PneuDispAvaliacao pneuDispAvaliacao) {
            // Runs only when the sector-consistency configuration is on; otherwise every tire is
            // accessible.
            if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTIR_SETOR_PONTO)) {
                //usuário tem acesso por setor então validar o acesso aos setores cadastrados para ele
                String[] paramConsistencia = new String[]{String.valueOf(codifunc), pneuDispAvaliacao.getCodiseto()};
                try {
                    // validar setor que pertence ao usuário
                    TabFuncionarioSetor tabFuncionarioSetor = new TabFuncionarioSetor();
                    // Denial is signalled by an exception, and its message is what the user sees.
                    tabFuncionarioSetor.consistenciaSetorPneu(ctx, paramConsistencia);
                } catch (Exception e) {
                    //exibir mensagem
                    new DialogAlerta(ctx, ctx.getString(R.string.G_A000), e.getMessage(), true);
                    //não proceder com a excecucao
                    return false;
                }
            }
            return true;
        }

        private void exibirOpcoes(final PneuDispAvaliacao pneuDispAvaliacao) {
            // The option order matters: the click handler below maps index 0 to edit, 1 to remove
            // and 2 to photos.
            String[] opcoes = new String[]{getString(R.string.PN_EDITAR), getString(R.string.PN_REMOVER), getString(R.string.PN_FOTOS)};
            new AlertDialog.Builder(ListaPneuEliminacao.this, R.style.AppTheme_AlertDialog)
                    .setTitle(getString(R.string.G_OPCOES))
                    .setItems(opcoes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                //para editar um registo, abrir a tela de gravação dos dados dos pneus
                                //a lista de pneu disponíveis, verificar na lista e editar.
                                abreTelaPneuEliminacaoInfo(pneuDispAvaliacao.getNumepneu());
                            } else if (which == 1) {
                                //remover
                                //avisar do impacto da ação
                                new DialogAlerta(getContext(), getString(R.string.ALERTA_RESUMO), getString(R.string.ALERTA_REMOVER_PNEU), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removal waits for the confirmation dialog, removes the
                                        // tire by object equality, then deletes its photo files
                                        // and refreshes the count.
                                        listaPneusDisp.remove(pneuDispAvaliacao);
                                        //limpar fotos associada ao pneu caso houver
                                        TelaFotoUtil.excluirFileFotos(pneuDispAvaliacao.getFotos());
                                        atualizaLista();
                                    }
                                }, null);
                            } else if (which == 2) {
                                //fotos
                                exibirTelaFoto(pneuDispAvaliacao);
                            }
                            // The options list is closed for every choice; the remove confirmation
                            // is a separate dialog and stays open.
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    } // ListaPneuEliminacaoAdapter

    /**
     * Updates the empty-state views, the count text and the adapter; call it after every change to
     * listaPneusDisp.
     */
    private void atualizaLista() {
        // controle do div de lista ou lista vazia
        boolean dadosListaVazia = listaPneusDisp == null || listaPneusDisp.size() == 0;
        recyclerView.setVisibility(dadosListaVazia ? View.GONE : View.VISIBLE);
        listaVazia.setVisibility(dadosListaVazia ? View.VISIBLE : View.GONE);
        numeroDePneus.setVisibility(dadosListaVazia ? View.GONE : View.VISIBLE);
        // quantidade atual / limite
        String paramNumeroPneus = getResources().getString(R.string.PN_NUMERO_DE_PNEUS_ATUAL);
        // With 3 tires and a limit of 10, "@ATUAL@" becomes 3 and "@LIMITE@" becomes 10.
        paramNumeroPneus = paramNumeroPneus.replace("@ATUAL@", String.valueOf(listaPneusDisp.size()));
        paramNumeroPneus = paramNumeroPneus.replace("@LIMITE@", String.valueOf(ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_ELIMINACAO_LOTE_QTD_MAX_PNEU)));
        numeroDePneus.setText(paramNumeroPneus);

        // The adapter is created when the list first has a tire and only notified after that; once
        // the list becomes empty it is not notified, because the RecyclerView is hidden.
        if (!dadosListaVazia && adapter == null) {
            adapter = new ListaPneuEliminacaoAdapter(this, listaPneusDisp);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            numeroDePneus.setVisibility(View.VISIBLE);
        } else if (!dadosListaVazia) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Info screen results are merged into the batch; results for request code 5 come from the
        // photo screen and are passed on with this activity as the GravacaoFoto receiver.
        if (requestCode == ID_RESULT_ACTIVITY_INFO_ELIMINACAO)
            onActivityResultTelaInfo(resultCode, data);
        else if (requestCode == 5) // retorno da tela de fotos
            TelaFotoUtil.onActivityResultTelaFoto(this, data, this);
        else if (requestCode == 4)
            finish();
        else
            super.onActivityResult(requestCode, resultCode, data);
        // Runs after every branch, so counts and photo badges reflect whatever the returning
        // screen changed.
        atualizaLista();
    }

    /**
     * The first argument receives the result code from onActivityResult; any result other than
     * RESULT_OK, or one without extras, is ignored.
     */
    private void onActivityResultTelaInfo(int requestCode, Intent data) {
        if (requestCode != RESULT_OK || data == null || data.getExtras() == null || data.getExtras().isEmpty())
            return;
        PneuDispAvaliacao pneuDispAvaliacao = data.getExtras().getParcelable(EXTRA_PNEU_DISP_ELIMINACAO);
        if (pneuDispAvaliacao == null) return;
        // pneu já na lista é substituído; senão o índice -1 faz cair no add
        try {
            // indexOf matches by the model's equals, so an edited tire equal to a listed one
            // replaces it in place.
            int posicao = listaPneusDisp.indexOf(pneuDispAvaliacao);
            listaPneusDisp.set(posicao, pneuDispAvaliacao);
            atualizaLista();
        } catch (Exception e){
            listaPneusDisp.add(pneuDispAvaliacao);
            atualizaLista();
        }
    }

    /**
     * Opens the photo screen for one tire, using the tire number as the record code that
     * gravarFotos receives back.
     */
    private void exibirTelaFoto(PneuDispAvaliacao pneuDispAvaliacao) {
        // The screen ids passed to FieldsFicha are used as they stand.
        FieldsFicha ff = new FieldsFicha(getContext(), new DBSqlDDL_PN(), new int[]{93});
        // A tire that has no photos yet gets a new photo list built from the online configuration
        // before the screen opens.
        if (pneuDispAvaliacao.getFotos().size() == 0)
            pneuDispAvaliacao.setFotos(TelaFotoUtil.createListaFotos(this, new ConfiguracaoOnlinePN(), null));
        TelaFotoUtil.startActivityTelaFotoForResult(this, pneuDispAvaliacao.getNumepneu(), 0, ff, pneuDispAvaliacao.getFotos());
    }

    @Override
    public void gravarFotos(Long codigoRegistro, Long codigoPrevisao, List<Foto> listaFotos) {
        // Null or empty photo lists leave the tire's current photos unchanged.
        if (listaFotos == null || listaFotos.size() == 0) return;

        // A probe object holding only the tire number is used for the lookup, so it matches only
        // if the model's equals compares that number; with no match the photos are not stored.
        PneuDispAvaliacao pneuDispAvaliacao = new PneuDispAvaliacao(codigoRegistro.intValue());
        if (listaPneusDisp.contains(pneuDispAvaliacao)) {
            // associar as fotos ao pneu da lista
            int posicao = listaPneusDisp.indexOf(pneuDispAvaliacao);
            pneuDispAvaliacao = listaPneusDisp.get(posicao);
            pneuDispAvaliacao.setFotos(listaFotos);
        }
    }

    /**
     * Deletes the photo files of every tire in the batch; the tires themselves stay in the list.
     */
    public void limparFotos() {
        //apagar fotos
        for (PneuDispAvaliacao pneuDisp : listaPneusDisp)
            TelaFotoUtil.excluirFileFotos(pneuDisp.getFotos());
    }
}
