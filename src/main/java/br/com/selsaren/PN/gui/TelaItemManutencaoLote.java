/*
 * Records tyre maintenance in batch for every tyre position of one vehicle, then passes the
 * collected rows on to the generic registration screen. validacaoInicial reads the screen ids, the
 * equipment and the shared FieldsFicha from the intent, and configTela builds one
 * FichaManutencaoLote per position and binds them to a RecyclerView and to the chassis drawing.
 * Touching a position calls abrirMenuItens: an already recorded position gets an options list
 * (alter, delete, photos), and a new one gets the popup menuFicha with a radio group for the
 * maintenance kind. carregaValoresDefault fills the popup rows, and tratamentoBtGravar copies them
 * into the item and into FieldsFicha under key 100. itemPosAtual is the state all these steps
 * share, so every popup, delete or photo action must follow a position selection that sets it.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.componente.ChassiView;
import br.com.selsaren.PN.componente.ChassiViewActions;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.gui.adapter.ChassiManuLoteAdapter;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.model.FichaManutencaoLote;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.GravacaoFoto;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.model.BaseFieldsAux;
import br.com.selsaren.model.FieldAux;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.util.EdgeToEdgeUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Screen state is listaItens, holding one entry per position in the order the equipment returns
 * them, plus itemPosAtual, the entry being edited; personalizacao, consistencia, idTela,
 * fieldsFicha, fieldsTela and etFields are inherited and set or used here.
 */
public class TelaItemManutencaoLote extends BaseFieldsAux {

    /**
     * Maintenance kinds stored in field 5407 and in FichaManutencaoLote; carregaValoresDefault
     * uses them to decide which popup rows are shown, and NAO_IDENTIFICADO hides all of them.
     */
    public static final int NAO_IDENTIFICADO = 0;
    public static final int RETIRAR_COLOCAR = 1;
    public static final int RETIRAR = 2;
    public static final int COLOCAR = 3;

    /**
     * Created with the activity, but its views are bound only when configTela calls init, so
     * nothing may use its members before that.
     */
    public ViewHolderManutencaoLote vh = new ViewHolderManutencaoLote();
    private Equipamento equip;
    private ArrayList<FichaManutencaoLote> listaItens;
    private ChassiManuLoteAdapter adapter;
    private FichaManutencaoLote itemPosAtual;
    /**
     * Popup holding the field rows, built in initViews as non-cancelable, so it closes only
     * through the OK save path or the Cancel button.
     */
    private AlertDialog menuFicha;

    // Lista para orquestrar o Tab Order manualmente
    private final List<View> tabOrderFields = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.tela_item_manutencao_lote);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));
        // validacaoInicial has already shown the error; returning here skips configTela, which
        // would dereference the missing equipment.
        if (!validacaoInicial()) {
            return;
        }
        configTela();
    }

    private void configTela() {
        personalizacao = new PersonalizacaoTelaCamposPN();
        consistencia = new ConsistenciaPN(this);

        // Rebuilt on every configTela call, so recorded items are not carried over from a previous
        // list.
        listaItens = new ArrayList<>();

        TabConfigTela configTela = new TabConfigTela(personalizacao.getDBSqlDDL());

        setActionBar(configTela.getTitulo(idTela[0]),
                getString(R.string.FROTA_) + equip.getFrota() + " (" + equip.getDesc() + ")");

        vh.init(getActivity());

        try {
            // The spare tyre position is included only when getEstepe is exactly "1"; position
            // codes are kept as the strings of the integers returned, e.g. 11 becomes "11".
            boolean possuiEstepe = equip.getEstepe().equals("1");
            List<Integer> posicoes = equip.getListaPosicoesPneus(possuiEstepe);
            for (int i = 0; i < posicoes.size(); i++)
                listaItens.add(new FichaManutencaoLote(posicoes.get(i).toString()));
        } catch (Exception ex) {
            // A failure partway through keeps the positions already added, shows the message and
            // still binds the chassis and list below.
            erro(ex.getMessage());
        }
        vh.chassi.setPneuConfiguracao(equip);
        atualizaLista();
    }

    /**
     * Fails when the intent or its extras are absent or empty, or when the screen ids or the
     * equipment are missing; fieldsFicha is read but not checked.
     */
    protected boolean validacaoInicial() {
        boolean erro = true;
        if (getIntent() != null && getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            erro = false;
        }

        if (!erro) {
            idTela = getIntent().getExtras().getIntArray("EXTRA_TELA");
            equip = getIntent().getExtras().getParcelable("EXTRA_EQUIP");
            fieldsFicha = getIntent().getExtras().getParcelable("EXTRA_FIELD");
        }
        if (erro || idTela == null || equip == null) {
            erro(getString(R.string.G_ERRO_PARAMETROS));
            return false;
        } else {
            return true;
        }
    }

    private void atualizaLista() {
        // The adapter is created once and keeps a reference to listaItens, so later calls only
        // notify it, and listaItens must be changed in place rather than replaced.
        if (adapter == null) {
            adapter = new ChassiManuLoteAdapter(this, listaItens);
            RecyclerView listagem = findViewById(R.id.tela_item_manutencao_lote_rv);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            listagem.setLayoutManager(layoutManager);
            listagem.setHasFixedSize(true);
            listagem.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void abrirMenuItens(String posicao) {
        // Looks the entry up by a new FichaManutencaoLote with the same position, so posicao must
        // be one of the codes built in configTela.
        itemPosAtual = listaItens.get(listaItens.indexOf(new FichaManutencaoLote(posicao)));
        // Clearing the check leaves no kind preselected; a click on a radio button then drives
        // carregaValoresDefault with that kind.
        vh.rgTipoManu.clearCheck();
        if (itemPosAtual.isEdicao()) {
            exibirOpcoes(posicao);
        } else {
            vh.bodyFields.setVisibility(View.GONE);
            vh.rgTipoManu.setVisibility(View.VISIBLE);
            // With NAO_IDENTIFICADO every data row is hidden, so only the kind radio group is
            // usable until a kind is picked.
            carregaValoresDefault(NAO_IDENTIFICADO);
            menuFicha.show();
        }
    }

    /**
     * Shows or hides each popup row for the kind, loads the current item's values into the fields
     * and their EditTexts, and for a new item fills configured defaults.
     */
    public void carregaValoresDefault(int tipoManutencao) {
        vh.bodyFields.setVisibility(View.VISIBLE);
        boolean exibirPosicao = true;
        boolean exibirPneuRet = true;
        boolean exibirPneuCol = true;
        boolean exibirAgente = true;
        boolean exibirReparo1 = true;
        boolean exibirReparo2 = true;
        boolean exibirReparo3 = true;
        boolean exibirReparo4 = true;
        boolean exibirReparo5 = true;
        boolean exibirAvali1 = true;
        boolean exibirAvali2 = true;
        boolean exibirEstado = true;

        // Example: COLOCAR keeps position, tyre put on and state visible and hides the removed
        // tyre, agent, the five repairs and both evaluations; RETIRAR hides only the tyre put on.
        switch (tipoManutencao) {
            case NAO_IDENTIFICADO:
                exibirPosicao = false;
                exibirPneuRet = false;
                exibirPneuCol = false;
                exibirAgente = false;
                exibirReparo1 = false;
                exibirReparo2 = false;
                exibirReparo3 = false;
                exibirReparo4 = false;
                exibirReparo5 = false;
                exibirAvali1 = false;
                exibirAvali2 = false;
                exibirEstado = false;
                break;
            case RETIRAR_COLOCAR:
                break;
            case RETIRAR:
                exibirPneuCol = false;
                break;
            case COLOCAR:
                exibirPneuRet = false;
                exibirAgente = false;
                exibirReparo1 = false;
                exibirReparo2 = false;
                exibirReparo3 = false;
                exibirReparo4 = false;
                exibirReparo5 = false;
                exibirAvali1 = false;
                exibirAvali2 = false;
                break;
            default:
                break;
        }

        // While editing, the radio group is hidden so the stored kind cannot be changed.
        if (itemPosAtual.isEdicao()) {
            vh.rgTipoManu.setVisibility(View.GONE);
        }

        // Relies on etFields lining up with fieldsTela index by index, since the same index reads
        // one and writes the other.
        int indiceCampo = 0;
        for (; indiceCampo < fieldsTela.size(); indiceCampo++) {
            Field field = fieldsTela.get(indiceCampo);
            // Field 5407 keeps the stored kind when editing and takes the argument otherwise;
            // continue skips the visibility and default steps below.
            if (field.getIdObjeto() == 5407) {
                if (itemPosAtual.isEdicao()) {
                    field.setValorCampo(String.valueOf(itemPosAtual.getTipoManutencao()));
                } else {
                    field.setValorCampo(String.valueOf(tipoManutencao));
                }
                etFields.get(indiceCampo).setText(field.getValorCampo());
                continue;
            }

            // Each case shows or hides its row, sets tipoDado to 2 when shown or 145000 when
            // hidden, and loads the item's stored value.
            switch (field.getIdObjeto()) {
                case 5408:
                    vh.fieldPosicao.getRow().setVisibility(exibirPosicao ? View.VISIBLE : View.GONE);
                    field.setTipoDado(exibirPosicao ? 2 : 145000);
                    field.setValorCampo(itemPosAtual.getPosicao());
                    break;
                case 5409:
                    vh.fieldPneuRet.getRow().setVisibility(exibirPneuRet ? View.VISIBLE : View.GONE);
                    field.setTipoDado(exibirPneuRet ? 2 : 145000);
                    field.setValorCampo(itemPosAtual.getPneuRet());
                    break;
                case 5410:
                    vh.fieldPneuCol.getRow().setVisibility(exibirPneuCol ? View.VISIBLE : View.GONE);
                    field.setTipoDado(exibirPneuCol ? 2 : 145000);
                    field.setValorCampo(itemPosAtual.getPneuCol());
                    break;
                case 5411:
                    vh.fieldAgente.getRow().setVisibility(exibirAgente ? View.VISIBLE : View.GONE);
                    field.setTipoDado(exibirAgente ? 2 : 145000);
                    field.setValorCampo(itemPosAtual.getAgente());
                    break;
                case 5412:
                    vh.fieldReparo1.getRow().setVisibility(exibirReparo1 ? View.VISIBLE : View.GONE);
                    field.setTipoDado(exibirReparo1 ? 2 : 145000);
                    field.setValorCampo(itemPosAtual.getReparo1());
                    break;
                case 5413:
                    vh.fieldReparo2.getRow().setVisibility(exibirReparo2 ? View.VISIBLE : View.GONE);
                    field.setTipoDado(exibirReparo2 ? 2 : 145000);
                    field.setValorCampo(itemPosAtual.getReparo2());
                    break;
                case 5414:
                    vh.fieldReparo3.getRow().setVisibility(exibirReparo3 ? View.VISIBLE : View.GONE);
                    field.setTipoDado(exibirReparo3 ? 2 : 145000);
                    field.setValorCampo(itemPosAtual.getReparo3());
                    break;
                case 5415:
                    vh.fieldReparo4.getRow().setVisibility(exibirReparo4 ? View.VISIBLE : View.GONE);
                    field.setTipoDado(exibirReparo4 ? 2 : 145000);
                    field.setValorCampo(itemPosAtual.getReparo4());
                    break;
                case 5416:
                    vh.fieldReparo5.getRow().setVisibility(exibirReparo5 ? View.VISIBLE : View.GONE);
                    field.setTipoDado(exibirReparo5 ? 2 : 145000);
                    field.setValorCampo(itemPosAtual.getReparo5());
                    break;
                case 5417:
                    vh.fieldAvali1.getRow().setVisibility(exibirAvali1 ? View.VISIBLE : View.GONE);
                    field.setTipoDado(exibirAvali1 ? 2 : 145000);
                    field.setValorCampo(itemPosAtual.getAvali1());
                    break;
                case 5418:
                    vh.fieldAvali2.getRow().setVisibility(exibirAvali2 ? View.VISIBLE : View.GONE);
                    field.setTipoDado(exibirAvali2 ? 2 : 145000);
                    field.setValorCampo(itemPosAtual.getAvali2());
                    break;
                case 5419:
                    vh.fieldEstado.getRow().setVisibility(exibirEstado ? View.VISIBLE : View.GONE);
                    field.setTipoDado(exibirEstado ? 2 : 145000);
                    field.setValorCampo(itemPosAtual.getEstado());
                    break;
                default:
                    break;
            }

            // Field 5409 on a new item always takes this branch, even when hidden, so it keeps the
            // item's value instead of being set to "0". When FLD_CARREGA_PNEU is on and the stored
            // tyre is blank, the tyre the equipment has at that position is preloaded.
            if (field.getIdObjeto() == 5409 && !itemPosAtual.isEdicao()) {
                boolean cargaPneu = ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CARREGA_PNEU);
                if (cargaPneu && itemPosAtual.getPneuRet().trim().length() == 0) {
                    field.setValorCampo(equip.getPneuEquipamentoPosicao(itemPosAtual.getPosicao()));
                }
            } else if (field.getTipoDado() == 145000) {
                field.setValorCampo("0");
            } else if (itemPosAtual.isEdicao() == false) {
                if (field.getIdObjeto() == 5419) {
                    String estado = "";
                    if (tipoManutencao == COLOCAR) {
                        estado = "1";
                    } else {
                        estado = getInformacaoDefault(TabConfiguracao.FLD_FICHA_MANUT_CODIESTA_DEFAULT);
                    }
                    field.setValorCampo(estado);
                } else if (field.getIdObjeto() == 5411) {
                    field.setValorCampo(getInformacaoDefault(TabConfiguracao.FLD_FICHA_MANUT_CODIAGEN_DEFAULT));
                } else if (field.getIdObjeto() == 5417) {
                    field.setValorCampo(getInformacaoDefault(TabConfiguracao.FLD_FICHA_MANUT_CODIAVAL_DEFAULT));
                }
            }

            etFields.get(indiceCampo).setText(field.getValorCampo());
        }

    }

    /**
     * Any config value of null or "0" becomes an empty string, and an IOException leaves "0",
     * which also ends as empty; e.g. a stored "3" returns "3" and a stored "0" returns "".
     */
    private String getInformacaoDefault(String codigo) {
        String valor = "0";
        try {
            valor = ParametrosPN.getInstance().getConfig(codigo);
        } catch (IOException ignored) {
        }
        return valor == null || valor.equalsIgnoreCase("0") ? "" : valor;
    }

    /**
     * The chosen option is matched by its text against the same string resources, so the list
     * order does not matter; the photos option appears only when FLD_MANU_LOTE_COM_FOTO is on.
     */
    private void exibirOpcoes(final String codPos) {
        final ArrayList<String> opcaoMenu = new ArrayList<>();
        // POSIÇÂO SELECIONADA
        opcaoMenu.add(getString(R.string.PN_ALTERAR_ITEM));
        opcaoMenu.add(getString(R.string.PN_EXCLUIR_ITEM));

        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_MANU_LOTE_COM_FOTO)) {
            opcaoMenu.add(getString(R.string.PN_FOTOS));
        }

        AlertDialog.Builder alertBldEncerrar = new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setIcon(R.drawable.bt_informacao)
                .setCancelable(true)
                .setTitle(getString(R.string.G_OPCOES))
                .setItems(opcaoMenu.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        final String selected = opcaoMenu.get(item);
                        if (selected.equals(getString(R.string.PN_ALTERAR_ITEM))) {
                            // Reloads the popup with the stored kind; since the item is being
                            // edited, the kind radio group is hidden.
                            carregaValoresDefault(itemPosAtual.getTipoManutencao());
                            menuFicha.show();
                        } else if (selected.equals(getString(R.string.PN_EXCLUIR_ITEM))) {
                            // Deletion runs only after confirmation; declining just clears the
                            // chassis selection.
                            DialogAlerta dialogAlerta = new DialogAlerta(getContext(),
                                    getString(R.string.G_A000), getString(R.string.G_A006),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            excluirRegistro(codPos);
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            vh.chassi.setSelectedPosicao(null);
                                            atualizaLista();
                                        }
                                    });
                        } else if(selected.equals(getString(R.string.PN_FOTOS))) {
                            exibirTelaFoto();
                        }
                    }
                });
        alertBldEncerrar.create();
        // Dismissing the options list without a choice clears the chassis selection and refreshes
        // the list.
        alertBldEncerrar.setOnCancelListener(dialog -> {
            vh.chassi.setSelectedPosicao(null);
            atualizaLista();
        });

        alertBldEncerrar.show();
    }

    /**
     * Removes the item's row from FieldsFicha and its mark on the chassis, deletes its photo
     * files, then replaces the list entry with a fresh one for the same position so the recorded
     * data is dropped.
     */
    private void excluirRegistro(final String codPos) {
        fieldsFicha.removeItem(100, itemPosAtual.getRegistrosFicha());
        vh.chassi.removePosicaoGravadaCaliMed(itemPosAtual.getPosicao());
        vh.chassi.setSelectedPosicao(null);

        TelaFotoUtil.excluirFileFotos(itemPosAtual.getFotos());

        int index = listaItens.indexOf(new FichaManutencaoLote(codPos));
        listaItens.set(index, new FichaManutencaoLote(codPos));
        atualizaLista();
        vh.chassi.setSelectedPosicao(null);
    }

    @Override
    public void tratamentoBtGravar() {
        Hashtable<String, String> itensGrid = new Hashtable<>();
        // Builds the row keyed by the field id as text; fields with an empty value are skipped and
        // never put into the row.
        for (Field field : fieldsTela) {
            String chave = String.valueOf(field.getIdObjeto());
            String valor = field.getValorCampo();
            if (valor.equals("")) {
                continue;
            }

            switch (field.getIdObjeto()) {
                case 5407:
                    // Field 5407 holds one of the kind constants written by carregaValoresDefault,
                    // e.g. "3" for COLOCAR.
                    itemPosAtual.setTipoManutencao(Integer.parseInt(field.getValorCampo()));
                    break;
                case 5408:
                    itemPosAtual.setPosicao(valor);
                    break;
                case 5409:
                    itemPosAtual.setPneuRet(valor);
                    break;
                case 5410:
                    itemPosAtual.setPneuCol(valor);
                    break;
                case 5411:
                    itemPosAtual.setAgente(valor);
                    break;
                case 5412:
                    itemPosAtual.setReparo1(valor);
                    break;
                case 5413:
                    itemPosAtual.setReparo2(valor);
                    break;
                case 5414:
                    itemPosAtual.setReparo3(valor);
                    break;
                case 5415:
                    itemPosAtual.setReparo4(valor);
                    break;
                case 5416:
                    itemPosAtual.setReparo5(valor);
                    break;
                case 5417:
                    itemPosAtual.setAvali1(valor);
                    break;
                case 5418:
                    itemPosAtual.setAvali2(valor);
                    break;
                case 5419:
                    itemPosAtual.setEstado(valor);
                    break;
                case 54240:
                    // Field 54240 is saved as the item's photo list serialized to JSON instead of
                    // its text value.
                    valor = new Gson().toJson(itemPosAtual.getFotos());
                    break;
            }

            itensGrid.put(chave, valor);
        }

        // An edited item replaces its previous row in FieldsFicha. A new item adds a row, is
        // marked as being edited, and gets its position marked on the chassis.
        if (itemPosAtual.isEdicao()) {
            Hashtable<String, String> itensAnterior = itemPosAtual.getRegistrosFicha();
            fieldsFicha.atualizaItem(100, itensAnterior, itensGrid);
            itemPosAtual.setRegistrosFicha(itensGrid);
        } else {
            // Put after the loop, so on a new row this empty value replaces anything the loop
            // stored for 54240.
            itensGrid.put(String.valueOf(54240), "");
            fieldsFicha.addItem(100, itensGrid); // ATUALIZA FIELDS FICHA
            itemPosAtual.setRegistrosFicha(itensGrid);
            itemPosAtual.setIsEdicao(true);
            vh.chassi.setPosicoesGravadasManuCaliMed(itemPosAtual.getPosicao());
        }

        // The entry is the same object found in abrirMenuItens, so this keeps its list index and
        // refreshes it for the adapter.
        int index = listaItens.indexOf(itemPosAtual);
        listaItens.set(index, itemPosAtual);
        vh.chassi.setSelectedPosicao(null);

        menuFicha.dismiss();

        atualizaLista();
    }

    @Override
    public void tratamentoBtGravarFicha() {
        // FieldsFicha is handed over through a static setter rather than the intent; this screen
        // then finishes, so returning does not reopen it.
        PersonalizacaoTelaCamposPN.setFieldsFichaAuxiliar(fieldsFicha);
        Intent intent = new Intent(getContext(), TelaCadastro.class)
                .putExtra("id_tela", idTela)
                .putExtra("configuracao", new ConfiguracaoTelaCadastroPN())
                .putExtra("personalizacao", new PersonalizacaoTelaCamposPN());
        startActivity(intent);
        finish();
    }

    private void exibirTelaFoto() {
        // A field set loaded for screen id 93 is passed to the photo screen.
        FieldsFicha fields = new FieldsFicha(getContext(), new DBSqlDDL_PN(), new int[]{93});

        // The photo list is created only once per item; later openings reuse and extend it.
        if (itemPosAtual.getFotos().isEmpty()) {
            itemPosAtual.setFotos(TelaFotoUtil.createListaFotos(this, new ConfiguracaoOnlinePN(), null));
        }
        // The position code is parsed as a Long, which holds because configTela builds codes from
        // integers.
        TelaFotoUtil.startActivityTelaFotoForResult(this, Long.valueOf(itemPosAtual.getPosicao()), 0L, fields,
                itemPosAtual.getFotos());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 is routed to TelaFotoUtil together with gravacaoFoto; in every case the
        // chassis selection is cleared and the list refreshed.
        if (requestCode == 5) {
            TelaFotoUtil.onActivityResultTelaFoto(this, data, gravacaoFoto);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        vh.chassi.setSelectedPosicao(null);
        atualizaLista();
    }

    /**
     * Called back with the photos taken. A null or empty list changes nothing; otherwise the list
     * is stored on the item and key 54240 of its row is rewritten as the JSON of the list.
     */
    GravacaoFoto gravacaoFoto = new GravacaoFoto() {
        @Override
        public void gravarFotos(Long idFicha, Long idPosicao, List<Foto> listaFotos) throws Exception {
            if (listaFotos != null && listaFotos.size() != 0) {
                itemPosAtual.setFotos(listaFotos);
                Hashtable<String, String> itensGrid = itemPosAtual.getRegistrosFicha();
                itensGrid.put(String.valueOf(54240), new Gson().toJson(itemPosAtual.getFotos()));
                fieldsFicha.atualizaItem(100, itemPosAtual.getRegistrosFicha(), itensGrid);
                itemPosAtual.setRegistrosFicha(itensGrid);
            }
        }
    };

    /**
     * Holds the popup and screen views, plus one FieldAux per popup field; a FieldAux is null when
     * FieldsFicha has no field with that id.
     */
    public class ViewHolderManutencaoLote {

        public ChassiView chassi;

        private Button btnItemOk;
        private Button btnItemCancelar;
        private RadioGroup rgLayout;
        private RadioButton rbLayoutOp1;
        private RadioButton rbLayoutOp2;
        private RadioButton rbLayoutOp3;

        FieldAux fieldTipo;
        FieldAux fieldPosicao;
        FieldAux fieldPneuRet;
        FieldAux fieldPneuCol;
        FieldAux fieldAgente;
        FieldAux fieldReparo1;
        FieldAux fieldReparo2;
        FieldAux fieldReparo3;
        FieldAux fieldReparo4;
        FieldAux fieldReparo5;
        FieldAux fieldAvali1;
        FieldAux fieldAvali2;
        FieldAux fieldEstado;

        int idFieldTipo;
        int idFieldPosicao;
        int idFieldPneuRet;
        int idFieldPneuCol;
        int idFieldAgente;
        int idFieldReparo1;
        int idFieldReparo2;
        int idFieldReparo3;
        int idFieldReparo4;
        int idFieldReparo5;
        int idFieldAvali1;
        int idFieldAvali2;
        int idFieldEstado;

        private RadioButton radioRetirar;
        private RadioButton radioColocar;
        private RadioButton radioRetirarColocar;
        private RadioGroup rgTipoManu;
        private LinearLayout bodyFields;

        View menu;

        /**
         * Views must be bound before listeners, since every listener is attached to a view found
         * in initViews.
         */
        private void init(Activity activity) {
            initViews(activity);
            initListeners(activity);
        }

        private void initViews(Activity activity) {
            // The popup layout is inflated without a parent and lives only inside menuFicha.
            menu = View.inflate(activity, R.layout.menu_item_manutencao_lote, null);
            menuFicha = new AlertDialog.Builder(activity).setCancelable(false).setView(menu).create();

            chassi = activity.findViewById(R.id.tela_item_manutencao_lote_pneu_chassi);

            rgLayout = activity.findViewById(R.id.tela_item_manutencao_lote_rg_layout);
            rbLayoutOp1 = activity.findViewById(R.id.tela_item_manutencao_lote_rb_layout_op1);
            rbLayoutOp2 = activity.findViewById(R.id.tela_item_manutencao_lote_rb_layout_op2);
            rbLayoutOp3 = activity.findViewById(R.id.tela_item_manutencao_lote_rb_layout_op3);

            btnItemOk = menu.findViewById(R.id.menu_item_manutencao_lote_ok);
            btnItemCancelar = menu.findViewById(R.id.menu_item_manutencao_lote_cancelar);
            bodyFields = menu.findViewById(R.id.menu_item_manutencao_lote_body);

            TableRow rowTipo = menu.findViewById(R.id.menu_item_manutencao_lote_tipo);
            TableRow rowPosicao = menu.findViewById(R.id.menu_item_manutencao_lote_posicao);
            TableRow rowRet = menu.findViewById(R.id.menu_item_manutencao_lote_pneu_ret);
            TableRow rowCol = menu.findViewById(R.id.menu_item_manutencao_lote_pneu_col);
            TableRow rowAgente = menu.findViewById(R.id.menu_item_manutencao_lote_agente);
            TableRow rowReparo1 = menu.findViewById(R.id.menu_item_manutencao_lote_reparo_1);
            TableRow rowReparo2 = menu.findViewById(R.id.menu_item_manutencao_lote_reparo_2);
            TableRow rowReparo3 = menu.findViewById(R.id.menu_item_manutencao_lote_reparo_3);
            TableRow rowReparo4 = menu.findViewById(R.id.menu_item_manutencao_lote_reparo_4);
            TableRow rowReparo5 = menu.findViewById(R.id.menu_item_manutencao_lote_reparo_5);
            TableRow rowAvali1 = menu.findViewById(R.id.menu_item_manutencao_lote_avaliacao_1);
            TableRow rowAvali2 = menu.findViewById(R.id.menu_item_manutencao_lote_avaliacao_2);
            TableRow rowEstado = menu.findViewById(R.id.menu_item_manutencao_lote_estado);

            rgTipoManu = menu.findViewById(R.id.menu_item_manutencao_lote_rg_tipo_manu);
            radioColocar = menu.findViewById(R.id.menu_item_manutencao_lote_checkbox_colocar);
            radioRetirar = menu.findViewById(R.id.menu_item_manutencao_lote_checkbox_retirar);
            radioRetirarColocar = menu.findViewById(R.id.menu_item_manutencao_lote_checkbox_retirar_colocar);


            // These ids are the same values carregaValoresDefault and tratamentoBtGravar switch
            // on.
            idFieldTipo = 5407;
            idFieldPosicao = 5408;
            idFieldPneuRet = 5409;
            idFieldPneuCol = 5410;
            idFieldAgente = 5411;
            idFieldReparo1 = 5412;
            idFieldReparo2 = 5413;
            idFieldReparo3 = 5414;
            idFieldReparo4 = 5415;
            idFieldReparo5 = 5416;
            idFieldAvali1 = 5417;
            idFieldAvali2 = 5418;
            idFieldEstado = 5419;

            // The call order sets the tab order: each visible field is appended here in sequence,
            // and btnItemOk is added last.
            fieldTipo = configField(idFieldTipo, rowTipo);
            fieldPosicao = configField(idFieldPosicao, rowPosicao);
            fieldPneuRet = configField(idFieldPneuRet, rowRet);
            fieldPneuCol = configField(idFieldPneuCol, rowCol);
            fieldAgente = configField(idFieldAgente, rowAgente);
            fieldReparo1 = configField(idFieldReparo1, rowReparo1);
            fieldReparo2 = configField(idFieldReparo2, rowReparo2);
            fieldReparo3 = configField(idFieldReparo3, rowReparo3);
            fieldReparo4 = configField(idFieldReparo4, rowReparo4);
            fieldReparo5 = configField(idFieldReparo5, rowReparo5);
            fieldAvali1 = configField(idFieldAvali1, rowAvali1);
            fieldAvali2 = configField(idFieldAvali2, rowAvali2);
            fieldEstado = configField(idFieldEstado, rowEstado);

            // Hides only the description label of the tyre-put-on row; the row itself stays.
            if (fieldPneuCol != null)
                fieldPneuCol.getRow().findViewById(R.id.cadastro_linha_descricao).setVisibility(View.GONE);
            
            // ponto final no fluxo de tabs do pop-up
            tabOrderFields.add(btnItemOk);
            
            setupGenericFocusNavigation(tabOrderFields);
        }

        /**
         * Configura a navegação vertical (TAB) para uma lista de views dinâmica,
         * manipulando o IME Action Listener de cada EditText.
         */
        private void setupGenericFocusNavigation(List<View> views) {
            // Each EditText but the last in the list gets an action that moves focus to the next
            // view; views that are not EditText only act as focus targets.
            for (int i = 0; i < views.size(); i++) {
                final View currentView = views.get(i);
                if (i < views.size() - 1) {
                    final View nextView = views.get(i + 1);
                    
                    if (currentView instanceof EditText) {
                        EditText et = (EditText) currentView;
                        // Define que a ação para a tecla 'ENTER' é sempre 'ACTION_NEXT' (Tab)
                        et.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        
                        // Intercepta o clique na tecla para aplicar o foco no próximo alvo
                        et.setOnEditorActionListener((v, actionId, event) -> {
                            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                // Returning true consumes the action, so the system's own focus
                                // search does not move focus a second time. When the next view
                                // cannot take focus, the system's search moves on instead.
                                return nextView.requestFocus();
                            }
                            return false;
                        });
                    }
                } else {
                    // É o último elemento da navegação (btnItemOk)
                    if (currentView instanceof EditText) {
                        EditText lastEt = (EditText) currentView;
                        lastEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        lastEt.setOnEditorActionListener((v, actionId, event) -> {
                            btnItemOk.requestFocus();
                            return false;
                        });
                    }
                }
            }
        }

        /**
         * When FieldsFicha lacks the field, its row is hidden and null is returned. Position is
         * forced to type 131072 without search, and the tyre-put-on field loses its search.
         */
        private FieldAux configField(int keyField, TableRow row) {
            Field field = fieldsFicha.getField(keyField);
            if (field == null) {
                row.setVisibility(View.GONE);
                return null;
            }
            if (keyField == idFieldPosicao) {
                field.setTipoDado(131072);
                field.setPesquisa(false);
            }
            if (keyField == idFieldPneuCol) {
                field.setPesquisa(false);
            }

            FieldAux aux = criarFieldAux(field, row);
            if (aux != null) {
                // The kind row is always hidden, so its value is set only by code; visibility is
                // read after this, so the kind never joins the tab order.
                if (keyField == idFieldTipo)
                    aux.getRow().setVisibility(View.GONE);
                
                // apenas campos visíveis entram na ordem de tabulação
                if (aux.getRow().getVisibility() == View.VISIBLE) {
                    tabOrderFields.add(aux.getEtCampo());
                }
            }
            return aux;
        }

        private void initListeners(final Activity activity) {
            // Passes whether the item is being edited to the inherited consistency check that
            // leads to the save.
            btnItemOk.setOnClickListener(v -> consistenciaGravacaoFieldsAux(itemPosAtual.isEdicao()));
            // Cancel closes the popup without saving anything and clears the chassis selection.
            btnItemCancelar.setOnClickListener(v -> {
                vh.chassi.setSelectedPosicao(null);
                menuFicha.dismiss();
                atualizaLista();
            });

            activity.findViewById(R.id.tela_item_manutencao_lote_bt_ok)
                    .setOnClickListener(v -> consistenciaGravacaoFicha());

            activity.findViewById(R.id.tela_item_manutencao_lote_bt_cancel)
                    .setOnClickListener(v -> eventoCancelar());

            // Each layout button carries its layout id as a tag set in configLayout; a tag of 0
            // marks an unused option and is ignored.
            rgLayout.setOnCheckedChangeListener((group, checkedId) -> {
                int layoutId = 0;
                if (checkedId == R.id.tela_item_manutencao_lote_rb_layout_op1)
                    layoutId = (Integer) rbLayoutOp1.getTag();
                else if (checkedId == R.id.tela_item_manutencao_lote_rb_layout_op2)
                    layoutId = (Integer) rbLayoutOp2.getTag();
                else if (checkedId == R.id.tela_item_manutencao_lote_rb_layout_op3)
                    layoutId = (Integer) rbLayoutOp3.getTag();
                if (layoutId > 0)
                    chassi.setSelectedLayout(layoutId);
            });

            // Each kind button reloads the popup rows for that kind and keeps the popup shown.
            radioRetirar.setOnClickListener(v -> {
                carregaValoresDefault(RETIRAR);
                menuFicha.show();
            });

            radioColocar.setOnClickListener(v -> {
                carregaValoresDefault(COLOCAR);
                menuFicha.show();
            });

            radioRetirarColocar.setOnClickListener(v -> {
                carregaValoresDefault(RETIRAR_COLOCAR);
                menuFicha.show();
            });

            chassi.setChassiViewActions(new ChassiViewActions() {
                @Override
                public void executeTouchEventPosition() {
                    // A touch opens the menu only when the chassis has a selected position, using
                    // its code as the list key.
                    if (vh.chassi.getSelectedPosicao() != null) {
                        abrirMenuItens(String.valueOf(vh.chassi.getSelectedPosicao().getCodiposi()));
                    }
                }

                @Override
                public void configLayout(int[] layouts, String[] descricao) {
                    // Option n is shown only when both arrays hold at least n entries; e.g. three
                    // layouts with two descriptions show two options and give the third the tag 0.
                    if (layouts == null || layouts.length == 0 || descricao == null || descricao.length == 0) {
                        vh.rgLayout.setVisibility(View.GONE);
                    } else {
                        vh.rbLayoutOp1.setVisibility(View.VISIBLE);
                        vh.rbLayoutOp2.setVisibility(layouts.length >= 2 && descricao.length >= 2 ? View.VISIBLE : View.GONE);
                        vh.rbLayoutOp3.setVisibility(layouts.length >= 3 && descricao.length >= 3 ? View.VISIBLE : View.GONE);
                        vh.rbLayoutOp1.setText(descricao[0]);
                        vh.rbLayoutOp2.setText(layouts.length >= 2 && descricao.length >= 2 ? descricao[1] : "");
                        vh.rbLayoutOp3.setText(layouts.length >= 3 && descricao.length >= 3 ? descricao[2] : "");
                        vh.rbLayoutOp1.setTag(layouts[0]);
                        vh.rbLayoutOp2.setTag(layouts.length >= 2 && descricao.length >= 2 ? layouts[1] : 0);
                        vh.rbLayoutOp3.setTag(layouts.length >= 3 && descricao.length >= 3 ? layouts[2] : 0);
                        // Checking the first option fires the listener above, which applies the
                        // first layout when its id is above 0.
                        vh.rgLayout.check(R.id.tela_item_manutencao_lote_rb_layout_op1);
                    }
                }
            });

        }
    }

}
