/*
 * Android screen for planning tire rotations on one piece of equipment. Two ChassiView drawings of
 * the same equipment are used together: the first picks the origin position and the second picks
 * the destination. Setup reads the screen ids, the equipment and a field sheet from the intent. It
 * then builds one ItemRodizio per tire position in listaItens and adds each item's record as a row
 * of fieldsFicha. Touching an origin and then a destination opens a dialog prefilled from both
 * items, and tratamentoBtGravar writes the link into the destination item, the fieldsFicha row and
 * both chassis marks. Touching a position that is already linked offers to undo the link through
 * excluirItem.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.componente.ChassiView;
import br.com.selsaren.PN.componente.ChassiViewActions;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.gui.adapter.ChassiRodizioAdapter;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.model.ItemRodizio;
import br.com.selsaren.PN.model.Posicao;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabPosicao;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.model.BaseFieldsAux;
import br.com.selsaren.model.FieldAux;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.util.EdgeToEdgeUtil;

import java.util.Hashtable;
import java.util.List;

public class TelaItemRodizio extends BaseFieldsAux {

    /**
     * Created on the first atualizaLista call; later calls only notify it of changes.
     */
    private ChassiRodizioAdapter adapter;

    /**
     * One item per tire position, keyed by the position code. The same instance is given to the
     * adapter, so edits here appear after atualizaLista. An item whose posiOrigem is empty has no
     * rotation linked to it.
     */
    private LongSparseArray<ItemRodizio> listaItens = new LongSparseArray<>();
    private Equipamento equip;
    /**
     * Built in initViews and shown by abrirMenuItens. It is closed by the cancel button or at the
     * end of tratamentoBtGravar.
     */
    private AlertDialog menuFicha;

    /**
     * Its view and field references stay null until vh.init runs inside configTela.
     */
    public ViewHolderRodizio vh = new ViewHolderRodizio();

    /**
     * Asks for confirmation before placing the tire. Only the positive answer runs the base class
     * consistency step.
     */
    private View.OnClickListener onClickGravarItem = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Alerta do processo de colocar o pneu em uma posição
            String msg = getString(R.string.RODIZIO_ALERTA_COLOCAR_POSI).replace("@PNEUCOL@", vh.fieldPneuCol.getValorCampo());
            TabPosicao tabPos = new TabPosicao();
            // fieldPosi holds the destination code written by abrirMenuItens. The field is
            // disabled in initViews, so the user cannot type a non-numeric value here.
            Posicao pos = tabPos.getPosicao(Integer.parseInt(vh.fieldPosi.getValorCampo()));

            msg = msg.replace("@POS@", pos.getDescricao());

            new DialogAlerta(getActivity(), getString(R.string.G_A000), msg, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    consistenciaGravacaoFieldsAux(true);
                }
            }, null);
        }
    };

    /**
     * Clearing both selections makes the next touch start over with a new origin. atualizaLista
     * then hides the destination hint.
     */
    private View.OnClickListener onClickCancelarItem = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            vh.chassi.setSelectedPosicao(null);
            vh.chassi2.setSelectedPosicao(null);
            menuFicha.dismiss();
            atualizaLista();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.tela_item_rodizio);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));

        // When validation fails, the error dialog is the only thing set up, and no views or
        // listeners are configured.
        if(!validacaoInicial())
            return;

        configTela();

        // The hint view is assigned inside vh.init, so a null here means configTela stopped before
        // it was looked up.
        if (vh.tvSelectDestino == null)
            return;

        atualizaLista();
    }

    /**
     * Needs non-empty extras that carry both EXTRA_TELA and EXTRA_EQUIP. A missing bundle and a
     * missing value both lead to the same parameter error dialog.
     */
    protected boolean validacaoInicial(){
        boolean erro = false;

        if(getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().isEmpty())
            erro = true;

        if(!erro){
            idTela = getIntent().getExtras().getIntArray("EXTRA_TELA");
            equip = getIntent().getExtras().getParcelable("EXTRA_EQUIP");
            fieldsFicha = getIntent().getExtras().getParcelable("EXTRA_FIELD");
        }

        if(erro || idTela == null || equip == null){
            exibeMsg(getString(R.string.G_E000), getString(R.string.G_ERRO_PARAMETROS));
            return false;
        }

        return true;
    }

    protected void exibeMsg(String titulo, String msg) {
        new DialogAlerta(getActivity(), titulo, msg, null);
    }

    private void configTela() {
        TabConfigTela configTela = new TabConfigTela(new DBSqlDDL_PN());
        // Only the first screen id is used for the title. The whole array is passed on to
        // TelaCadastro later.
        String tit = configTela.getTitulo(idTela[0]);

        setActionBar(tit, getString(R.string.FROTA_) + equip.getFrota() + " (" + equip.getDesc() + ")");

        consistencia = new ConsistenciaPN(this);

        personalizacao = new PersonalizacaoTelaCamposPN();

        // vh.init fills listaItens and fieldsFicha from equip, so it must run after
        // validacaoInicial has set both of them.
        try {
            vh.init(getActivity());
        } catch (Exception e) {
            erroFecharActivity(e.getMessage());
            return;
        }

        // Both chassis get the same equipment, so the origin and destination drawings show the
        // same positions.
        vh.chassi.setPneuConfiguracao(equip);
        vh.chassi2.setPneuConfiguracao(equip);
    }

    /**
     * The RecyclerView is wired up once; later calls only refresh it. Every call hides the
     * destination hint, because a refresh ends the current pick.
     */
    private void atualizaLista() {
        if (adapter == null) {
            adapter = new ChassiRodizioAdapter(this, listaItens);
            RecyclerView rv = (RecyclerView)findViewById(R.id.tela_item_rodizio_rv);
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setHasFixedSize(true);
            rv.setAdapter(adapter);

        }else
            adapter.notifyDataSetChanged();

        // Oculta o texto de seleção do destino.
        vh.tvSelectDestino.setVisibility(View.INVISIBLE);
    }

    /**
     * When a destination is given, looks for an item at that position that already has an origin.
     * Otherwise it looks for items whose origin is the touched position. Example: if item 5 holds
     * posiOrigem "2", touching origin 2 or destination 5 finds it. Each match opens its own
     * confirmation dialog.
     */
    public void validarItem(Posicao posOrigem, Posicao posFinal){
        // Destino já ocupado por um rodízio: confirma a exclusão do registro.
        if(posFinal != null){
            for(int i = 0; i < listaItens.size(); i++) {
                // Positions are compared as strings, so the int code is converted with
                // String.valueOf before the check.
                if (listaItens.valueAt(i).getPosicao().equals(String.valueOf(posFinal.getCodiposi()))
                        && !listaItens.valueAt(i).getPosiOrigem().trim().equals("")) {

                    dialogConfirmaExclusao(listaItens.valueAt(i));
                }
            }

        // Origem já usada em um rodízio: confirma a exclusão do registro.
        }else if(posOrigem != null){
            for(int i = 0; i < listaItens.size(); i++) {
                if (listaItens.valueAt(i).getPosiOrigem().equals(String.valueOf(posOrigem.getCodiposi()))) {

                    dialogConfirmaExclusao(listaItens.valueAt(i));
                }
            }
        }
    }

    /**
     * Both keys are the codiposi values of the current selections, and both are looked up in
     * listaItens. The pneu fields are prefilled only when the FLD_CARREGA_PNEU setting is on. The
     * evaluation fields come from the destination item.
     */
    public void abrirMenuItens(int keyOrigem, int keyDestino) throws Exception {
        ItemRodizio origem = listaItens.get(keyOrigem);
        ItemRodizio destino = listaItens.get(keyDestino);

        // This value is parsed again by onClickGravarItem to describe the position.
        vh.fieldPosi.setValorCampo(destino.getPosicao());
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CARREGA_PNEU)) {
            vh.fieldPneuRet.setValorCampo(destino.getPneu());
            vh.fieldPneuCol.setValorCampo(origem.getPneu());
        }
        vh.fieldAvali1.setValorCampo(destino.getAvali1());
        if (vh.fieldAvali2 != null)
            vh.fieldAvali2.setValorCampo(destino.getAvali2());

        // The @ORIGEM@ and @DESTINO@ markers are replaced with the codes of the two items.
        // Example: origin code A and destination code B give a header that reads from A to B.
        String cab = getString(R.string.RODIZIO_DE_PARA);
        cab = cab.replace("@ORIGEM@", origem.getCodPosicao());
        cab = cab.replace("@DESTINO@", destino.getCodPosicao());
        vh.cabMenu.setText(cab);

        menuFicha.show();
    }

    /**
     * Both chassis selections are cleared right away, not when the user answers. Either way, a new
     * origin must be picked afterwards.
     */
    public void dialogConfirmaExclusao(final ItemRodizio itemRodizio){
        vh.tvSelectDestino.setVisibility(View.INVISIBLE);
        String msg = getString(R.string.RODIZIO_EXCLUIR_REGISTRO);
        msg = msg.replace("@POS1@", itemRodizio.getCodPosOrigem());
        msg = msg.replace("@POS2@", itemRodizio.getCodPosicao());

        new DialogAlerta(
                getActivity(),
                getString(R.string.G_A000),
                msg,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        excluirItem(itemRodizio);
                    }
                },
                null);

        vh.chassi.setSelectedPosicao(null);
        vh.chassi2.setSelectedPosicao(null);
    }

    /**
     * The old record is read before the setters run, so atualizaItem receives the row both as it
     * was and as it becomes.
     */
    private void excluirItem(ItemRodizio item){
        Hashtable<String, String> regAntigo = item.getRegistrosFieldsFicha();

        // The origin mark is removed from the first chassis and the destination mark from the
        // second. This mirrors what tratamentoBtGravar sets.
        vh.chassi.removePosicaoGravadaRodizio(item.getPosiOrigem());
        vh.chassi2.removePosicaoGravadaRodizio(item.getPosicao());

        // Only the link and the placement data are cleared. The pneu value stays on the item.
        item.setPosiOrigem("");
        item.setPneuColocado("");
        item.setAvali1("");
        item.setAvali2("");

        fieldsFicha.atualizaItem(100, regAntigo, item.getRegistrosFieldsFicha());
        // The item is stored again under the key parsed from its position, the same key used when
        // the list was built.
        listaItens.remove(Long.parseLong(item.getPosicao()));
        listaItens.put(Long.parseLong(item.getPosicao()), item);

        vh.chassi.setSelectedPosicao(null);
        vh.chassi2.setSelectedPosicao(null);

        atualizaLista();
    }


    /**
     * Requires a selection on both chassis, as when the menu was opened by abrirMenuItens.
     * Example: origin 2 to destination 5 gives item 5 posiOrigem "2" plus the dialog values.
     * Position 2 is then marked on the first chassis and position 5 on the second.
     */
    @Override
    protected void tratamentoBtGravar() {

        ItemRodizio iRodOrigem = listaItens.get(vh.chassi.getSelectedPosicao().getCodiposi());
        ItemRodizio iRodDestino = listaItens.get(vh.chassi2.getSelectedPosicao().getCodiposi());

        // Taken before the setters below change the item, for the same reason as in excluirItem.
        Hashtable<String, String> regAntigo = iRodDestino.getRegistrosFieldsFicha();

        iRodDestino.setPosiOrigem(iRodOrigem.getPosicao());
        iRodDestino.setPneu(vh.fieldPneuRet.getValorCampo());
        iRodDestino.setPneuColocado(vh.fieldPneuCol.getValorCampo());
        iRodDestino.setAvali1(vh.fieldAvali1.getValorCampo());
        if (vh.fieldAvali2 != null)
            iRodDestino.setAvali2(vh.fieldAvali2.getValorCampo());

        fieldsFicha.atualizaItem(100, regAntigo, iRodDestino.getRegistrosFieldsFicha());
        listaItens.remove(Long.parseLong(iRodDestino.getPosicao()));
        listaItens.put(Long.parseLong(iRodDestino.getPosicao()), iRodDestino);

        // Selections are cleared before the positions are marked as recorded. This leaves both
        // drawings ready for the next pair.
        vh.chassi.setSelectedPosicao(null);
        vh.chassi2.setSelectedPosicao(null);
        vh.chassi.setPosicoesGravadasRodizio(iRodOrigem.getPosicao());
        vh.chassi2.setPosicoesGravadasRodizio(iRodDestino.getPosicao());

        atualizaLista();

        // Dismissed last, after the list has been refreshed behind the dialog.
        menuFicha.dismiss();
    }

    @Override
    protected void tratamentoBtGravarFicha() {
        // The field sheet reaches TelaCadastro through this class-level setter, not through the
        // intent extras, so it must be set before startActivity.
        PersonalizacaoTelaCamposPN.setFieldsFichaAuxiliar(fieldsFicha);

        startActivity(
                new Intent(getContext(), TelaCadastro.class).
                        putExtra("id_tela", idTela).
                        putExtra("configuracao", new ConfiguracaoTelaCadastroPN()).
                        putExtra("personalizacao", new PersonalizacaoTelaCamposPN()));

        // finish removes this screen, so returning from TelaCadastro does not come back here.
        finish();
    }

    // -----------------------------------------------------------------------------------
    // ----------------------------------------------------------------------- ViewHolder
    // -----------------------------------------------------------------------------------
    public class ViewHolderRodizio {
        /**
         * chassi selects the origin position and chassi2 the destination.
         */
        public ChassiView chassi;
        public ChassiView chassi2;
        /**
         * Holds up to three layout options. Their tags and labels are set by configLayout.
         */
        private RadioGroup rgLayout;
        private RadioButton rbLayoutOp1;
        private RadioButton rbLayoutOp2;
        private RadioButton rbLayoutOp3;
        /**
         * Shown once an origin is touched. It is hidden again by atualizaLista and
         * dialogConfirmaExclusao.
         */
        private TextView tvSelectDestino;

        private TextView cabMenu;
        /**
         * These fields live inside the menu dialog. Each one is null when fieldsFicha has no field
         * for its id.
         */
        private FieldAux fieldPosi;
        private FieldAux fieldPneuRet;
        private FieldAux fieldPneuCol;
        private FieldAux fieldAvali1;
        private FieldAux fieldAvali2;
        View menu;

        /**
         * The position field must be added to fieldsFicha before initViews, because
         * configField(1909) looks it up by that id.
         */
        private void init(Activity a) throws Exception {

            String labelPosicao = a.getString(R.string.PN_POSICAO);
            Field campoPosi = new Field(30,1909, 1, 2, 3, 0,0,0,1,1,100, labelPosicao, "");
            fieldsFicha.adicionaFieldInicioTela(100, campoPosi);


            // Inclui os pneus do equipamento na lista
            boolean isEstepe = equip.getEstepe().equals("1");
            // The spare flag is true only when getEstepe() equals "1".
            List<Integer> listaPosi = equip.getListaPosicoesPneus(isEstepe);
            for(int i = 0; i < listaPosi.size(); i++) {
                // Each item starts with the tire that the equipment reports for its position. Its
                // record then becomes a fieldsFicha row, which atualizaItem later replaces.
                ItemRodizio item = new ItemRodizio(listaPosi.get(i).toString());
                item.setPneu(equip.getPneuEquipamentoPosicao(item.getPosicao()));

                listaItens.put(listaPosi.get(i), item);

                fieldsFicha.addItem(100, item.getRegistrosFieldsFicha());

            }

            // Views come before listeners, since the listeners use the views found here.
            initViews(a);
            initListeners(a);
        }

        private void initViews(Activity a) throws Exception {
            menu = View.inflate(a, R.layout.menu_item_rodizio, null);

            // Because the dialog cannot be cancelled, only its own OK and cancel buttons close it.
            menuFicha = new AlertDialog
                    .Builder(TelaItemRodizio.this)
                    .setCancelable(false)
                    .setView(menu)
                    .create();

            tvSelectDestino = a.findViewById(R.id.tela_item_rodizio_pneu_tv_select_destino);
            chassi = a.findViewById(R.id.tela_item_rodizio_pneu_chassi);
            chassi2 = a.findViewById(R.id.tela_item_rodizio_pneu_chassi_2);
            rgLayout = a.findViewById(R.id.tela_item_rodizio_rg_layout);
            rbLayoutOp1 = a.findViewById(R.id.tela_item_rodizio_rb_layout_op1);
            rbLayoutOp2 = a.findViewById(R.id.tela_item_rodizio_rb_layout_op2);
            rbLayoutOp3 = a.findViewById(R.id.tela_item_rodizio_rb_layout_op3);

            cabMenu = menu.findViewById(R.id.menu_item_rodizio_checkbox_cab);
            TableRow cpPosi = menu.findViewById(R.id.menu_item_rodizio_pneu_pos);
            TableRow cpRet = menu.findViewById(R.id.menu_item_rodizio_pneu_ret);
            TableRow cpCol = menu.findViewById(R.id.menu_item_rodizio_pneu_col);
            TableRow cpAvali1 = menu.findViewById(R.id.menu_item_rodizio_avali1);
            TableRow cpAvali2 = menu.findViewById(R.id.menu_item_rodizio_avali2);

            fieldPosi = configField(1909, cpPosi);
            // Disabled so the position code, which onClickGravarItem parses as an integer, cannot
            // be edited.
            fieldPosi.getEtCampo().setEnabled(false);
            fieldPneuRet = configField(1905, cpRet);
            fieldPneuCol = configField(1906, cpCol);
            fieldAvali1 = configField(1907, cpAvali1);
            fieldAvali2 = configField(1908, cpAvali2);

        }

        /**
         * When the field is missing, its row is hidden and null is returned, which is why callers
         * check fieldAvali2 before using it.
         */
        private FieldAux configField(int idcampo, TableRow tableRow) throws Exception {
            Field field = fieldsFicha.getField(idcampo);

            if (field == null) {
                tableRow.setVisibility(View.GONE);
                return null;
            } else {
                return criarFieldAux(field, tableRow);
            }
        }

        private void initListeners(Activity a) {

            // The screen's OK runs the base class consistency step for the whole sheet, and cancel
            // runs the base cancel event.
            a.findViewById(R.id.tela_item_rodizio_bt_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    consistenciaGravacaoFicha();
                }
            });

            a.findViewById(R.id.tela_item_rodizio_bt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    eventoCancelar();
                }
            });

            menu.findViewById(R.id.menu_item_rodizio_ok).setOnClickListener(onClickGravarItem);
            menu.findViewById(R.id.menu_item_rodizio_cancelar).setOnClickListener(onClickCancelarItem);

            rgLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Options left unused by configLayout carry tag 0. That skips the update, so
                    // both chassis always get the same layout.
                    int tag = 0;

                    if(checkedId == R.id.tela_item_rodizio_rb_layout_op1){
                        tag = (int) rbLayoutOp1.getTag();
                    }else if(checkedId == R.id.tela_item_rodizio_rb_layout_op2){
                        tag = (int) rbLayoutOp2.getTag();
                    }else if(checkedId == R.id.tela_item_rodizio_rb_layout_op3){
                        tag = (int) rbLayoutOp3.getTag();
                    }

                    if(tag > 0) {
                        chassi.setSelectedLayout(tag);
                        chassi2.setSelectedLayout(tag);
                    }
                }
            });

            // Touching the first chassis shows the destination hint and checks whether the origin
            // is already in use.
            chassi.setChassiViewActions(new ChassiViewActions() {
                @Override
                public void executeTouchEventPosition() {
                    tvSelectDestino.setVisibility(View.VISIBLE);
                    validarItem(chassi.getSelectedPosicao(), null);
                }

                @Override
                public void configLayout(int[] tags, String[] names) {
                    // With no tags or no names, the whole radio group is hidden. Otherwise an
                    // option is shown only when both arrays reach it. Example: 2 tags and 3 names
                    // show options 1 and 2, and option 3 is hidden with tag 0.
                    if(tags == null || tags.length == 0 || names == null || names.length == 0){
                        rgLayout.setVisibility(View.GONE);
                        return;
                    }

                    rbLayoutOp1.setVisibility(View.VISIBLE);
                    rbLayoutOp2.setVisibility(tags.length >= 2 && names.length >= 2 ? View.VISIBLE : View.GONE);
                    rbLayoutOp3.setVisibility(tags.length >= 3 && names.length >= 3 ? View.VISIBLE : View.GONE);

                    rbLayoutOp1.setText(names[0]);
                    rbLayoutOp2.setText(tags.length >= 2 && names.length >= 2 ? names[1] : "" );
                    rbLayoutOp3.setText(tags.length >= 3 && names.length >= 3 ? names[2] : "" );

                    rbLayoutOp1.setTag(tags[0]);
                    rbLayoutOp2.setTag(tags.length >= 2 && names.length >= 2 ? tags[1] : 0 );
                    rbLayoutOp3.setTag(tags.length >= 3 && names.length >= 3 ? tags[2] : 0);

                    // When this changes the checked option, the group listener applies tags[0] to
                    // both chassis.
                    rgLayout.check(R.id.tela_item_rodizio_rb_layout_op1);
                }
            });

            chassi2.setChassiViewActions(new ChassiViewActions() {
                @Override
                public void executeTouchEventPosition() {
                    // A destination is accepted only after an origin. Without one, the destination
                    // touch is undone.
                    if(chassi.getSelectedPosicao() != null) {
                        validarItem(chassi.getSelectedPosicao(), chassi2.getSelectedPosicao());

                        // Exceptions thrown while filling the menu are shown in a dialog instead
                        // of ending the screen.
                        try {
                            if (chassi2.getSelectedPosicao() != null)
                                abrirMenuItens(chassi.getSelectedPosicao().getCodiposi(), chassi2.getSelectedPosicao().getCodiposi());

                        } catch (Exception e) {
                            exibeMsg(e.toString(), e.getMessage());
                        }

                    }else
                        chassi2.setSelectedPosicao(null); // limpa a seleção do destino
                }

                @Override
                public void configLayout(int[] tags, String[] names) {
                    if(tags == null || tags.length == 0 || names == null || names.length == 0){
                        rgLayout.setVisibility(View.GONE);
                        return;
                    }

                    rbLayoutOp1.setVisibility(View.VISIBLE);
                    rbLayoutOp2.setVisibility(tags.length >= 2 && names.length >= 2 ? View.VISIBLE : View.GONE);
                    rbLayoutOp3.setVisibility(tags.length >= 3 && names.length >= 3 ? View.VISIBLE : View.GONE);

                    rbLayoutOp1.setText(names[0]);
                    rbLayoutOp2.setText(tags.length >= 2 && names.length >= 2 ? names[1] : "" );
                    rbLayoutOp3.setText(tags.length >= 3 && names.length >= 3 ? names[2] : "" );

                    rbLayoutOp1.setTag(tags[0]);
                    rbLayoutOp2.setTag(tags.length >= 2 && names.length >= 2 ? tags[1] : 0 );
                    rbLayoutOp3.setTag(tags.length >= 3 && names.length >= 3 ? tags[2] : 0);

                    rgLayout.check(R.id.tela_item_rodizio_rb_layout_op1);
                }
            });
        }
    }
}
