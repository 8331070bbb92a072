/*
 * Builds one entry per tyre position of the equipment, shows the entries on a chassis drawing and
 * a list, and turns what the user types in a per-position field menu into rows of the sheet's item
 * table before passing the sheet to TelaCadastro. onCreate validates the extras, configTela fills
 * listaItens, and ViewHolderCaliMedi.init builds the one menu dialog that every position reuses. A
 * touch leads to abrirMenuItens, which sets itemPosAtual; saving, deleting and photos then act on
 * that item. The menu can only be shown after init has run, because init creates menuFicha and
 * camposMenu.
 */
package br.com.selsaren.PN.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.componente.ChassiView;
import br.com.selsaren.PN.componente.ChassiViewActions;
import br.com.selsaren.PN.database.DBManutencao;
import br.com.selsaren.PN.database.DBMedicaoItem;
import br.com.selsaren.PN.gui.adapter.ChassiCaliMediAdapter;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.model.FichaCalibragemMedicao;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.cadastro.Field;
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

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Tela visual das fichas de medicao (23/24), calibragem (25/26) e calibragem + medicao (27/28),
 * aberta por TelaAutenticaEquip (extras EXTRA_TELA, EXTRA_EQUIP, EXTRA_FIELD). Cada posicao do
 * chassi recebe, num menu, os campos configurados da tela de itens (sulcos, pressoes,
 * avaliacoes); as linhas vao para a tabela 100 da ficha e TelaCadastro grava a ficha pela
 * Gravacao dela, como em TelaItemManutencaoLote.
 */
public class TelaItemCalibragemMedicao extends BaseFieldsAux {

    /**
     * Its view references are null until init runs at the end of configTela.
     */
    public ViewHolderCaliMedi vh = new ViewHolderCaliMedi();
    private Equipamento equip;
    /**
     * One entry per tyre position, in the order returned by getListaPosicoesPneus; lookups build a
     * fresh object from the position and use indexOf, so they depend on FichaCalibragemMedicao
     * equality matching on position.
     */
    private final ArrayList<FichaCalibragemMedicao> listaItens = new ArrayList<>();
    /**
     * Item whose options, menu or photo screen is open; set by abrirMenuItens and read by the
     * save, delete and photo callbacks.
     */
    private FichaCalibragemMedicao itemPosAtual;
    private ChassiCaliMediAdapter adapter;
    /**
     * One non-cancelable dialog built in init and reused for every position, so only its OK and
     * Cancel buttons close it.
     */
    private AlertDialog menuFicha;
    /**
     * Helpers for the menu rows in configuration order; carregaValores refills all of them each
     * time the menu opens.
     */
    private final List<FieldAux> camposMenu = new ArrayList<>();

    /**
     * Primeiro campo do item (posicao) de cada ficha; o pneu e o seguinte.
     */
    private int idFieldPosicao;
    /**
     * Campo de fotos do item de cada ficha (JSON da lista de fotos), que Gravacao separa.
     */
    private int idFieldFoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.pn_tela_item_calibragem_medicao);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));
        // configTela reads equip and idTela, so it must not run when validation has already closed
        // the screen.
        if (!validacaoInicial()) return;
        configTela();
    }

    protected boolean validacaoInicial() {
        // Extras are read only when present and non-empty; otherwise the fields stay null and the
        // check below fails.
        if (getIntent() != null && getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            idTela = getIntent().getExtras().getIntArray("EXTRA_TELA");
            equip = getIntent().getExtras().getParcelable("EXTRA_EQUIP");
            fieldsFicha = getIntent().getExtras().getParcelable("EXTRA_FIELD");
        }
        // Only idTela[0] is used here, but the whole array is forwarded to TelaCadastro.
        if (idTela == null || idTela.length < 2 || equip == null || fieldsFicha == null) {
            erroFecharActivity(getString(R.string.G_ERRO_PARAMETROS));
            return false;
        }
        // Screens 23 and 25 have their own field ids, and any other first id, such as 27, takes
        // the default; for screen 23 the tyre field is therefore 1605 + 1 = 1606.
        switch (idTela[0]) {
            case 23: idFieldPosicao = 1605; idFieldFoto = 16140; break;
            case 25: idFieldPosicao = 1705; idFieldFoto = 17100; break;
            default: idFieldPosicao = 1805; idFieldFoto = 18160; break;
        }
        return true;
    }

    private void configTela() {
        personalizacao = new PersonalizacaoTelaCamposPN();
        consistencia = new ConsistenciaPN(this);
        // TabConfigTela is built from the DDL of the personalizacao created just above, so that
        // assignment must come first.
        setActionBar(new TabConfigTela(personalizacao.getDBSqlDDL()).getTitulo(idTela[0]),
                getString(R.string.FROTA_) + equip.getFrota() + " (" + equip.getDesc() + ")");

        try {
            // The flag passed is whether the equipment's estepe value is exactly "1".
            List<Integer> posicoes = equip.getListaPosicoesPneus("1".equals(equip.getEstepe()));
            for (Integer posicao : posicoes) {
                FichaCalibragemMedicao item = new FichaCalibragemMedicao(posicao.toString());
                String pneu = equip.getPneuEquipamentoPosicao(item.getPosicao());
                // A position with no tyre stores "" rather than null.
                item.setPneu(pneu == null ? "" : pneu);
                listaItens.add(item);
            }
        } catch (Exception ex) {
            // The error is shown but the screen still opens, with only the positions added before
            // the failure.
            erro(ex.getMessage());
        }
        // init reads fieldsFicha and needs the layout in place; the chassis is configured before
        // the adapter is bound.
        vh.init();
        vh.chassi.setPneuConfiguracao(equip);
        atualizaLista();
    }

    private void atualizaLista() {
        // The adapter is created on the first call and shares listaItens, so later changes,
        // including replacements made with set, appear after notifyDataSetChanged.
        if (adapter == null) {
            adapter = new ChassiCaliMediAdapter(this, listaItens);
            RecyclerView rv = findViewById(R.id.pn_tela_item_calibragem_medicao_rv);
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posicao tocada (chassi ou lista): item novo abre o menu de campos; item ja informado
     * oferece alterar, excluir e fotos.
     */
    public void abrirMenuItens(String posicao) {
        int index = listaItens.indexOf(new FichaCalibragemMedicao(posicao));
        // A position with no entry only clears the chassis selection.
        if (index < 0) {
            vh.chassi.setSelectedPosicao(null);
            return;
        }
        itemPosAtual = listaItens.get(index);
        // isEdicao becomes true once the item has been saved for the first time.
        if (itemPosAtual.isEdicao()) {
            exibirOpcoes();
        } else {
            carregaValores();
            menuFicha.show();
        }
    }

    private void exibirOpcoes() {
        final ArrayList<String> opcoes = new ArrayList<>();
        opcoes.add(getString(R.string.PN_ALTERAR_ITEM));
        opcoes.add(getString(R.string.PN_EXCLUIR_ITEM));
        // Fotos is the third option only when the sheet has the photo field, which is why every
        // index other than 0 and 1 opens the photo screen.
        if (fieldsFicha.getField(idFieldFoto) != null) opcoes.add(getString(R.string.PN_FOTOS));

        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setTitle(getString(R.string.G_OPCOES))
                .setItems(opcoes.toArray(new String[0]), (d, which) -> {
                    d.dismiss();
                    if (which == 0) {
                        carregaValores();
                        menuFicha.show();
                    } else if (which == 1) {
                        // Confirming deletes the item; declining only clears the selection.
                        new DialogAlerta(this, getString(R.string.G_A000), getString(R.string.G_A006),
                                v -> excluirItem(), v -> limpaSelecao());
                    } else {
                        exibirTelaFoto();
                    }
                })
                .create();
        // Only back or an outside tap triggers this, because picking an option dismisses the
        // dialog, so each branch handles the selection itself.
        dialog.setOnCancelListener(d -> limpaSelecao());
        dialog.show();
    }

    private void limpaSelecao() {
        vh.chassi.setSelectedPosicao(null);
        atualizaLista();
    }

    /**
     * Valores do menu: os ja gravados do item, ou posicao e pneu (com FLD_CARREGA_PNEU) num item
     * novo.
     */
    private void carregaValores() {
        Hashtable<String, String> registro = itemPosAtual.getRegistrosFicha();
        boolean carregaPneu = ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CARREGA_PNEU);
        for (FieldAux campo : camposMenu) {
            int id = campo.getField().getIdObjeto();
            String valor = "";
            // Values are chosen in order: the saved value, then the position, then the tyre when
            // FLD_CARREGA_PNEU is on, then blank. For a new item at position 3 on screen 23, field
            // 1605 gets "3", 1606 gets the tyre or "", and the other fields get "".
            if (itemPosAtual.isEdicao() && registro != null && registro.get(String.valueOf(id)) != null)
                valor = registro.get(String.valueOf(id));
            else if (id == idFieldPosicao)
                valor = itemPosAtual.getPosicao();
            else if (id == idFieldPosicao + 1 && carregaPneu)
                valor = itemPosAtual.getPneu();
            // Every field is assigned, even with blank, so values from the previously opened
            // position do not carry over into the shared menu.
            campo.setValorCampo(valor);
        }
        vh.cabMenu.setText(String.format("%s: %s", getString(R.string.PN_POSICAO), itemPosAtual.getPosicao()));
    }

    /**
     * OK do menu (depois das consistencias dos campos): monta a linha do item na tabela 100.
     */
    @Override
    protected void tratamentoBtGravar() {
        // Keys are field ids as text; null values become "" because Hashtable rejects null values.
        Hashtable<String, String> linha = new Hashtable<>();
        for (Field field : fieldsTela) {
            String valor = field.getValorCampo();
            linha.put(String.valueOf(field.getIdObjeto()), valor == null ? "" : valor);
        }
        // Position and photo JSON are written after the loop, so they override any menu value; the
        // photo field has no menu row.
        linha.put(String.valueOf(idFieldPosicao), itemPosAtual.getPosicao());
        linha.put(String.valueOf(idFieldFoto), new Gson().toJson(itemPosAtual.getFotos()));
        // Sem medidor Bluetooth nesta tela: leitura digitada.
        if (idTela[0] != 25) linha.put(DBMedicaoItem.UTILIZOU_MEDIDOR_FICHA, "0");
        // The automatic-maintenance columns always get fixed values from this screen.
        linha.put(DBManutencao.FICHA_MANUT_AUTOMATICA_STATUS, "0");
        linha.put(DBManutencao.FICHA_MANUT_AUTOMATICA_NUMEPNEURET, "");

        // A tyre typed in the menu replaces the item's tyre; an empty value keeps the previous
        // one.
        String pneu = linha.get(String.valueOf(idFieldPosicao + 1));
        if (pneu != null && !pneu.isEmpty()) itemPosAtual.setPneu(pneu);

        if (itemPosAtual.isEdicao()) {
            // The old row is located through the registros saved on the item at the last save.
            fieldsFicha.atualizaItem(100, itemPosAtual.getRegistrosFicha(), linha);
        } else {
            fieldsFicha.addItem(100, linha);
            itemPosAtual.setIsEdicao(true);
            // Marks the position on the chassis as saved.
            vh.chassi.setPosicoesGravadasManuCaliMed(itemPosAtual.getPosicao());
        }
        // Later edits, deletes and photo updates find the table row through this stored row.
        itemPosAtual.setRegistrosFicha(linha);
        menuFicha.dismiss();
        limpaSelecao();
    }

    private void excluirItem() {
        // Removes the row, unmarks the chassis, deletes the photo files, then replaces the entry
        // with a fresh one that keeps the position and tyre, so the position behaves as new again.
        fieldsFicha.removeItem(100, itemPosAtual.getRegistrosFicha());
        vh.chassi.removePosicaoGravadaCaliMed(itemPosAtual.getPosicao());
        TelaFotoUtil.excluirFileFotos(itemPosAtual.getFotos());
        FichaCalibragemMedicao novo = new FichaCalibragemMedicao(itemPosAtual.getPosicao());
        novo.setPneu(itemPosAtual.getPneu());
        listaItens.set(listaItens.indexOf(itemPosAtual), novo);
        limpaSelecao();
    }

    @Override
    protected void tratamentoBtGravarFicha() {
        // The sheet is handed over through a static setter before TelaCadastro starts, and finish
        // removes this screen from the back stack.
        PersonalizacaoTelaCamposPN.setFieldsFichaAuxiliar(fieldsFicha);
        startActivity(new Intent(getContext(), TelaCadastro.class)
                .putExtra("id_tela", idTela)
                .putExtra("configuracao", new ConfiguracaoTelaCadastroPN())
                .putExtra("personalizacao", new PersonalizacaoTelaCamposPN()));
        finish();
    }

    private void exibirTelaFoto() {
        // A photo list is created only on the first visit, so earlier photos stay in the list
        // passed to the photo screen.
        if (itemPosAtual.getFotos().isEmpty())
            itemPosAtual.setFotos(TelaFotoUtil.createListaFotos(this, new ConfiguracaoOnlinePN(), null));
        // Positions come from Integer.toString, so parseLong receives digits; the position is
        // passed as the id, with 0 as the sheet id.
        TelaFotoUtil.startActivityTelaFotoForResult(this, Long.parseLong(itemPosAtual.getPosicao()), 0L, fieldsFicha, itemPosAtual.getFotos());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo result is saved through gravacaoFoto, and then the selection is cleared; any
        // other request goes to the superclass.
        if (requestCode == TelaFotoUtil.REQUEST_TELA_FOTO) {
            TelaFotoUtil.onActivityResultTelaFoto(this, data, gravacaoFoto);
            limpaSelecao();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private final GravacaoFoto gravacaoFoto = new GravacaoFoto() {
        @Override
        public void gravarFotos(Long idFicha, Long idPosicao, List<Foto> listaFotos) throws Exception {
            // An empty result, or no current item, leaves the saved row unchanged.
            if (listaFotos == null || listaFotos.isEmpty() || itemPosAtual == null) return;
            itemPosAtual.setFotos(new ArrayList<>(listaFotos));
            Hashtable<String, String> anterior = itemPosAtual.getRegistrosFicha();
            // The new row is a copy of the saved row with only the photo JSON changed; the table
            // row is replaced by matching the previous one.
            Hashtable<String, String> linha = new Hashtable<>(anterior);
            linha.put(String.valueOf(idFieldFoto), new Gson().toJson(itemPosAtual.getFotos()));
            fieldsFicha.atualizaItem(100, anterior, linha);
            itemPosAtual.setRegistrosFicha(linha);
        }
    };

    public class ViewHolderCaliMedi {
        public ChassiView chassi;
        private TextView cabMenu;

        private void init() {
            chassi = findViewById(R.id.pn_tela_item_calibragem_medicao_chassi);
            // Inflated without a parent because it becomes the view of menuFicha.
            View menu = View.inflate(TelaItemCalibragemMedicao.this, R.layout.pn_tela_item_calibragem_medicao_menu, null);
            cabMenu = menu.findViewById(R.id.pn_tela_item_calibragem_medicao_menu_cab);
            TableLayout body = menu.findViewById(R.id.pn_tela_item_calibragem_medicao_menu_body);

            // Uma linha por campo configurado da tela de itens; o campo de fotos vira a opcao Fotos.
            ArrayList<Field> campos = fieldsFicha.getFieldsTela(Field.TELA_ITEM);
            if (campos != null) {
                for (Field field : campos) {
                    // The photo field gets no row; it is reached through the Fotos option instead.
                    if (field.getIdObjeto() == idFieldFoto) continue;
                    if (field.getIdObjeto() == idFieldPosicao) {
                        // The position field's data type and search flag are changed before
                        // criarFieldAux builds its row.
                        field.setTipoDado(131072);
                        field.setPesquisa(false);
                    }
                    TableRow row = new TableRow(TelaItemCalibragemMedicao.this);
                    // The row stays in the table even when criarFieldAux returns null, but it then
                    // gets no entry in camposMenu.
                    body.addView(row);
                    FieldAux aux = criarFieldAux(field, row);
                    if (aux != null) camposMenu.add(aux);
                }
            }
            menuFicha = new AlertDialog.Builder(TelaItemCalibragemMedicao.this).setCancelable(false).setView(menu).create();

            // OK passes whether the item is being edited to the consistency check, which precedes
            // tratamentoBtGravar.
            menu.findViewById(R.id.pn_tela_item_calibragem_medicao_menu_ok).setOnClickListener(v -> consistenciaGravacaoFieldsAux(itemPosAtual.isEdicao()));
            menu.findViewById(R.id.pn_tela_item_calibragem_medicao_menu_cancelar).setOnClickListener(v -> {
                menuFicha.dismiss();
                limpaSelecao();
            });
            findViewById(R.id.pn_tela_item_calibragem_medicao_bt_ok).setOnClickListener(v -> consistenciaGravacaoFicha());
            findViewById(R.id.pn_tela_item_calibragem_medicao_bt_cancel).setOnClickListener(v -> eventoCancelar());

            chassi.setChassiViewActions(new ChassiViewActions() {
                @Override
                public void executeTouchEventPosition() {
                    // A touch opens the menu only when a position is selected; codiposi is turned
                    // into text to match the positions stored in listaItens.
                    if (chassi.getSelectedPosicao() != null)
                        abrirMenuItens(String.valueOf(chassi.getSelectedPosicao().getCodiposi()));
                }

                @Override
                public void configLayout(int[] tags, String[] names) {
                    // Sem escolha de layout nesta tela: usa o primeiro oferecido.
                    if (tags != null && tags.length > 0) chassi.setSelectedLayout(tags[0]);
                }
            });
        }
    }
}
