/*
 * Lets the user pick a tyre position on a chassis drawing and hands it back to the caller inside
 * the Field parcelable it received. onCreate checks the intent extras first, and only when they
 * are valid does configuraTela bind the views, register the chassis callbacks and preselect the
 * position already stored in the field. The chassis view reports touches and its available layouts
 * through chassiViewActions. Those callbacks update the label, write the chosen position code into
 * fieldPosicao and fill up to three layout radio buttons. Both buttons end the screen through
 * finalizaTela, which returns fieldPosicao with either result code.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.componente.ChassiView;
import br.com.selsaren.PN.componente.ChassiViewActions;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.model.Posicao;
import br.com.selsaren.PN.table.TabPosicao;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.util.EdgeToEdgeUtil;

public class TelaConsultaPosicaoPneu extends AppCompatActivity {

    public static final String EXTRA_FIELD_POSICAO = "FIELD_POSICAO";
    public static final String EXTRA_CODICONF = "CODICONF";

    /**
     * Created with the activity, but its views stay null until init runs in configuraTela, and
     * updatePosicao and the chassis callbacks rely on them.
     */
    private ViewHolder vh = new ViewHolder();
    private Equipamento equip;
    private Field fieldPosicao;
    private int codiConf;
    /**
     * Position code parsed from the incoming field value; 0 means no position was stored.
     */
    private int codiPosi;

    private View.OnClickListener btOK = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            finalizaTela(RESULT_OK);
        }
    };

    private View.OnClickListener btCancel = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            finalizaTela(RESULT_CANCELED);
        }
    };

    private ChassiViewActions chassiViewActions = new ChassiViewActions() {
        @Override
        public void executeTouchEventPosition() {
            // A selected position's description is shown and its code is written back into the
            // field as text. If the touch leaves nothing selected, the label shows "-" but the
            // field keeps its previous value.
            if(vh.chassi.getSelectedPosicao() != null) {
                updatePosicao(vh.chassi.getSelectedPosicao().getDescricao());
                fieldPosicao.setValorCampo(String.valueOf(vh.chassi.getSelectedPosicao().getCodiposi()));;
            } else{
                updatePosicao("-");
            }


        }

        @Override
        public void configLayout(int[] configID, String[] desc) {
            // With no layouts to offer, the whole layout group is hidden.
            if(configID == null || configID.length == 0 || desc == null || desc.length == 0){
                vh.rgLayout.setVisibility(View.GONE);
                return;
            }


            // An option is shown only when both arrays have an entry at its index, so the shorter
            // array wins: three IDs and two descriptions show two buttons. Entries past the third
            // are ignored.
            vh.rbLayoutOp1.setVisibility((configID.length >= 1 && desc.length >= 1 ? View.VISIBLE : View.GONE));
            vh.rbLayoutOp2.setVisibility((configID.length >= 2 && desc.length >= 2 ? View.VISIBLE : View.GONE));
            vh.rbLayoutOp3.setVisibility((configID.length >= 3 && desc.length >= 3 ? View.VISIBLE : View.GONE));

            vh.rbLayoutOp1.setText((configID.length >= 1 && desc.length >= 1 ? desc[0] : ""));
            vh.rbLayoutOp2.setText((configID.length >= 2 && desc.length >= 2 ? desc[1] : ""));
            vh.rbLayoutOp3.setText((configID.length >= 3 && desc.length >= 3 ? desc[2] : ""));

            // The tag carries the layout ID for the checked-change listener. Hidden options get 0,
            // which that listener ignores.
            vh.rbLayoutOp1.setTag(configID.length >= 1 && desc.length >= 1 ? configID[0] : 0);
            vh.rbLayoutOp2.setTag(configID.length >= 2 && desc.length >= 2 ? configID[1] : 0);
            vh.rbLayoutOp3.setTag(configID.length >= 3 && desc.length >= 3 ? configID[2] : 0);

            // When this changes the checked option, the group's listener passes the first option's
            // layout ID to the chassis.
            vh.rgLayout.check(R.id.tela_consulta_posicao_pneu_rb_layout_op1);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.tela_consulta_posicao_pneu);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container),
                findViewById(R.id.content_container));

        // On invalid extras an alert is shown and the views are never configured. The alert's
        // button closes the screen with RESULT_CANCELED.
        if (!validacaoInicial()) {
            return;
        }

        configuraTela();
    }

    private void configuraTela() {
        vh.init(this);

        vh.btOk.setOnClickListener(btOK);
        vh.btCancel.setOnClickListener(btCancel);

        // This listener is registered before the chassis receives its callbacks and configuration,
        // so a later check made from configLayout reaches the chassis.
        vh.rgLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // A layout is applied only when its ID is positive. An unknown button ID or a tag
                // of 0 leaves the current layout unchanged.
                int layoutID = 0;
                if(i == R.id.tela_consulta_posicao_pneu_rb_layout_op1) {
                    layoutID = (int) vh.rbLayoutOp1.getTag();
                } else if(i == R.id.tela_consulta_posicao_pneu_rb_layout_op2) {
                    layoutID = (int) vh.rbLayoutOp2.getTag();
                } else if(i == R.id.tela_consulta_posicao_pneu_rb_layout_op3) {
                    layoutID = (int) vh.rbLayoutOp3.getTag();
                }

                if(layoutID > 0){
                    vh.chassi.setSelectedLayout(layoutID);
                }

            }
        });

        vh.chassi = findViewById(R.id.tela_consulta_posicao_pneu_chassi);
        vh.chassi.setChassiViewActions(chassiViewActions);
        vh.chassi.setPneuConfiguracao(equip);

        // A stored code is looked up in TabPosicao, then highlighted on the chassis and shown in
        // the label. A code of 0 is shown as "-".
        if(codiPosi == 0) {
            updatePosicao("-");
        } else {
            Posicao posicao = (new TabPosicao()).getPosicao(codiPosi);
            vh.chassi.setSelectedPosicao(posicao);
            updatePosicao(posicao.getDescricao());
        }
    }

    /**
     * Fails when the extras are missing or empty, when CODICONF is not an integer or is 0 (it
     * defaults to "0" when absent), when the field parcelable is missing, or when its value is not
     * numeric. A blank field value is accepted as position 0, so CODICONF "12" with value "" gives
     * codiConf 12 and codiPosi 0.
     */
    private boolean validacaoInicial() {
        boolean erro = false;
        if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().size() == 0) {
            erro = true;
        }

        if (!erro) {
            try {
                codiConf = Integer.valueOf(getIntent().getExtras().getString(EXTRA_CODICONF, "0"));
            } catch (Exception e) {
                erro = true;
            }

            if (!erro) {
                fieldPosicao = (Field) getIntent().getExtras().getParcelable(EXTRA_FIELD_POSICAO);
                // Read under the literal key "EXTRA_EQUIP" rather than a constant, and not checked
                // for null in this method.
                equip = (Equipamento) getIntent().getExtras().getParcelable("EXTRA_EQUIP");

                erro = fieldPosicao == null;

                if (!erro) {
                    try {
                        String valor = fieldPosicao.getValorCampo();
                        if(valor != null && valor.trim().length() > 0) {
                            codiPosi = Integer.valueOf(valor);
                        } else {
                            codiPosi = 0;
                        }
                    } catch (Exception e) {
                        erro = true;
                    }
                }

            }
        }

        if (erro || codiConf == 0) {
            new DialogAlerta(this, getString(R.string.G_E000), getString(R.string.G_ERRO_RECUPERAR_DADOS) + getString(R.string.G_ERRO_PARAMETROS), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalizaTela(RESULT_CANCELED);
                }
            });
            return false;
        }

        return true;
    }


    /**
     * Caches the screen's views and the label prefix, so lookups happen once per configuraTela.
     */
    private class ViewHolder {

        private String lbPosicao;

        private TextView tvPosicao;

        private Button btOk;
        private Button btCancel;

        private RadioGroup rgLayout;
        private RadioButton rbLayoutOp1;
        private RadioButton rbLayoutOp2;
        private RadioButton rbLayoutOp3;

        private ChassiView chassi;

        private void init(Activity a) {
            chassi = a.findViewById(R.id.tela_consulta_posicao_pneu_chassi);

            tvPosicao = a.findViewById(R.id.tela_consulta_posicao_pneu_tv_posi);

            btOk = a.findViewById(R.id.tela_consulta_posicao_pneu_bt_ok);
            btCancel = a.findViewById(R.id.tela_consulta_posicao_pneu_bt_cancel);

            rgLayout = a.findViewById(R.id.tela_consulta_posicao_pneu_rg_layout);

            rbLayoutOp1 = a.findViewById(R.id.tela_consulta_posicao_pneu_rb_layout_op1);
            rbLayoutOp2 = a.findViewById(R.id.tela_consulta_posicao_pneu_rb_layout_op2);
            rbLayoutOp3 = a.findViewById(R.id.tela_consulta_posicao_pneu_rb_layout_op3);

            lbPosicao = a.getString(R.string.PN_POSICAO_);
        }

    }

    private void updatePosicao(String posicao) {
        // The label is the prefix, a space, then the description, for example the prefix followed
        // by "-" when nothing is selected.
        vh.tvPosicao.setText(String.format("%s %s", vh.lbPosicao, posicao));
    }

    /**
     * The field travels back with both result codes, so a RESULT_CANCELED caller still gets it,
     * possibly holding a position touched before cancelling.
     */
    private void finalizaTela(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FIELD_POSICAO, fieldPosicao);
        setResult(resultCode, intent);

        finish();
    }
}
