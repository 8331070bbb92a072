package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.pesquisa.GerenciaPesquisa;
import br.com.selsaren.util.EdgeToEdgeUtil;
import br.com.selsaren.util.Global;

/**
 * Valida Login Pneu Novo (PN)
 *
 */
public class ValidaMecanico extends Activity {

    /**
     * Chave do mecânico devolvido no resultado da activity
     */
    public static final String EXTRA_MECANICO = "mecanico";

    private EditText etRetornoPesquisa, etMecanico, etSenha;

    /**
     * Método utilizado para iniciar variaveis locais e configurar a tela
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        // Window features must be requested before setContentView, or the platform throws when the
        // feature is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove Titulo
        // Touching outside the window does not close it, so the screen is left only through the
        // update or cancel buttons, and each of them sets a result.
        setFinishOnTouchOutside(false);

        // Defina o layout
        setContentView(R.layout.atualiza_saldo_estoque);
        // This runs after setContentView because both container views must already exist.
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));

        findViewById(R.id.atualiza_saldo_estoque_bt_mecanico).setOnClickListener(listenerPesquisar);
        findViewById(R.id.atualiza_saldo_estoque_bt_atualizar).setOnClickListener(listenerAtualizar);
        findViewById(R.id.atualiza_saldo_estoque_bt_cancelar).setOnClickListener(listenerCancelar);

        etMecanico = (EditText) findViewById(R.id.atualiza_saldo_estoque_ed_mecanico);
        etSenha = (EditText) findViewById(R.id.atualiza_saldo_estoque_ed_senha);
    }

    /**
     * Recebe o retorno da pesquisa e preenche o campo que a solicitou
     *
     * @param requestCode Código da ACTIVITY
     * @param resultCode  Resultado da Seleção de dados
     * @param data        Dados informados na seleção
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String resultado = null;
        // Only results for request code 800 are handled. Results for any other code are ignored.
        if (requestCode == 800) {
            if (resultCode == RESULT_OK) {
                if ((data != null) && (!data.getExtras().isEmpty())) {
                    // The chosen value arrives in the "RETORNO" extra and is written into
                    // whichever field started the search.
                    resultado = (String) data.getExtras().get("RETORNO");
                    if (resultado == null) {
                        Global.exibeMensagemToast(this, this.getResources().getString(R.string.LOGIN_ERROR_RETORNO));
                    } else {
                        etRetornoPesquisa.setText(resultado);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel, "RETORNO" may carry a message instead of a value. It is shown only
                // when present.
                if (data != null && data.getExtras() != null) {
                    resultado = (String) data.getExtras().get("RETORNO");
                }
                if (resultado != null) {
                    Global.exibeMensagemToast(this, resultado);
                }
            } else {
                Global.exibeMensagemToast(this, this.getResources().getString(R.string.LOGIN_ERROR_RECUPERAR_INFO));
            }
        }
    }

    /**
     * Cria uma pesquisar referente ao item solicitado
     */
    View.OnClickListener listenerPesquisar = v -> {
        Field campo;

        campo = null;
        // Only the mechanic button sets a field. etRetornoPesquisa records which EditText receives
        // the value in onActivityResult.
        if (v == findViewById(R.id.atualiza_saldo_estoque_bt_mecanico)) {
            campo = Field.criaFieldAuxiliar(2500000, true, true, true, getString(R.string.PN_MECANICO));
            etRetornoPesquisa = etMecanico;
        }

        etRetornoPesquisa.requestFocus();
        new GerenciaPesquisa(ValidaMecanico.this, campo, null, new PersonalizacaoTelaCamposPN());
    };

    /**
     * Fecha a activity e retorna para a tela anterior sem enviar dados
     */
    View.OnClickListener listenerCancelar = v -> {
        setResult(Activity.RESULT_CANCELED);
        finish();
    };

    /**
     * Valida os dados digitados e seleciados de acordo com que foi configurado na tabela
     * Fecha a tela enviando o objeto mecânico para ser atualizado na tela que iniciou a activity
     */
    View.OnClickListener listenerAtualizar = v -> {
        try {
            // Any exception from the checks is shown in an OK dialog and the screen stays open
            // with no result set.
            consisteDados();
        } catch (Exception e) {
            new DialogConsistencia(DialogConsistencia.TIPO_OK, e.getMessage()).exibeDialog(ValidaMecanico.this);
            return;
        }

        Intent it = new Intent();
        // The mechanic text is returned to the caller under EXTRA_MECANICO.
        it.putExtra(EXTRA_MECANICO, etMecanico.getText().toString());
        setResult(RESULT_OK, it);
        finish();
    };

    /**
     * Valida os dados digitados e selecionados na tabela
     *
     */
    private void consisteDados() throws Exception {
        // The order matters. The mechanic must be filled in and pass the TabMecanico check before
        // the password is looked at. The password check runs only with a non-empty password.
        if (etMecanico.getText().length() == 0) {
            throw new Exception(getString(R.string.PN_MECANICO) + " " + getString(R.string.LOGIN_CONSISTE_OBRIGA));
        }
        new TabMecanico().consistencia(this, new String[]{etMecanico.getText().toString()});
        if (etSenha.getText().length() == 0) {
            throw new Exception(getString(R.string.PN_SENHA) + " " + getString(R.string.LOGIN_CONSISTE_OBRIGA));
        } else {
            new TabMecanico().consisteSenha(this, etMecanico.getText().toString(), etSenha.getText().toString());
        }
    }
}
