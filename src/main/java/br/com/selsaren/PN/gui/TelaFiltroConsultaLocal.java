/*
 * Android activity shown as a dialog that collects filter values for a local lookup and then opens
 * ListaConsultaLocal with them. The int extra EXTRA_TIPO_CONSULTA must be 0 or 1, and
 * validacaoInicial checks it before configuraTela runs. Mode 0 shows the espe, empr and equi rows,
 * and mode 1 shows only the pneu row. The ViewHolder builds the editors through configuraLinha
 * from a FieldsFicha and prefills the empr editor. On OK, the consiste methods check each visible
 * row and set editFocus to the field being checked. If the checks pass, listaDados packs every
 * editor's text into a FiltroConsultaLocal, starts the list screen and finishes this one.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.FiltroConsultaLocal;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

public class TelaFiltroConsultaLocal extends BaseActivity {

    // Parâmetros esperados
    public static final String EXTRA_TIPO_CONSULTA = "TIPO_CONSULTA";

    /**
     * Holds 0 or 1 once validacaoInicial succeeds, and it decides both row visibility and which
     * checks consistencia runs.
     */
    private int tipoConsulta;
    /**
     * Set to the first visible editor at startup, then to each field as its check begins, so a
     * thrown error refocuses the field that failed.
     */
    private EditText editFocus;
    /**
     * Created with the activity, but its controls stay null until configuraTela calls init.
     */
    private ViewHolder vh = new ViewHolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.tela_filtro_consulta_local);
        // With bad parameters the toolbar and click listeners are never set up, and the alert's
        // button closes the activity.
        if (!validacaoInicial()) {
            return;
        }
        setToolBarInActivityAsDialog(R.id.toolbar, R.string.G_CON001, (tipoConsulta == 0 ? R.string.CONSULTA_LOCAL_EQUI_PNEU : R.string.CONSULTA_LOCAL_PNEU));
        configuraTela();
    }

    private boolean validacaoInicial() {
        // A missing intent, missing extras or an empty bundle all count as a parameter error.
        boolean erro = (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().size() == 0);
        if (!erro) {
            // A bundle without the key yields -1, which the range check below rejects.
            tipoConsulta = getIntent().getExtras().getInt(EXTRA_TIPO_CONSULTA, -1);
        }
        // 0 = consulta por equipamento/pneu, 1 = consulta por pneu
        erro = (erro || !(tipoConsulta == 0 || tipoConsulta == 1));
        if (erro) {
            apresentaInfoErro(getString(R.string.G_ERRO_PARAMETROS));
        }
        return !erro;
    }

    private void apresentaInfoErro(String msg) {
        // The detail text is appended after the fixed error prefix, and clicking the button
        // finishes the activity.
        new DialogAlerta(this, getString(R.string.G_E000), getString(R.string.G_ERRO_RECUPERAR_DADOS) + msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void configuraTela() {
        PersonalizacaoTelaCamposPN pCampos = new PersonalizacaoTelaCamposPN();
        FieldsFicha fichaInterna = new FieldsFicha(this, new DBSqlDDL_PN(), new int[]{96, 97});
        // Must run before the visibility calls below, because init is what looks up the rows.
        vh.init(this, pCampos, fichaInterna);
        boolean exibeEspeEmprEqui = (tipoConsulta == 0);
        boolean exibePneu = (tipoConsulta == 1);

        vh.rowEspe.setVisibility(exibeEspeEmprEqui ? View.VISIBLE : View.GONE);
        // The empr row is also hidden when no editor was built for it, for example when the ficha
        // has no field 5403.
        vh.rowEmpr.setVisibility((exibeEspeEmprEqui && vh.etEmpr != null) ? View.VISIBLE : View.GONE);
        vh.rowEqui.setVisibility(exibeEspeEmprEqui ? View.VISIBLE : View.GONE);
        vh.rowPneu.setVisibility(exibePneu ? View.VISIBLE : View.GONE);

        // Setando os valores nos campos
        setValue(vh.etEspe);
        setValue(vh.etEmpr);
        setValue(vh.etEqui);
        setValue(vh.etPneu);

        // Foco
        editFocus = null;
        if (vh.rowEspe.getVisibility() == View.VISIBLE) {
            editFocus = vh.etEspe;
        }
        if (editFocus == null && vh.rowEmpr.getVisibility() == View.VISIBLE) {
            editFocus = vh.etEmpr;
        }
        if (editFocus == null && vh.rowEqui.getVisibility() == View.VISIBLE) {
            editFocus = vh.etEqui;
        }
        if (editFocus == null && vh.rowPneu.getVisibility() == View.VISIBLE) {
            editFocus = vh.etPneu;
        }
        // In mode 0 the first visible row is espe, and in mode 1 it is pneu.
        editFocus.requestFocus();

        // Clicks
        vh.btOK.setOnClickListener(acaoOk);
        vh.btCancel.setOnClickListener(acaoCancel);
    }

    private void setValue(EditText et) {
        if (et == null) {
            return;
        }
        // The tag is the object id that configField stored, so this test picks out the editor
        // created with 2000201.
        if (et.getTag() == null || ((int) et.getTag()) != 2000201) {
            et.setText("");
            return;
        }
        String valor = null;
        // The login value takes priority. Otherwise a positive default config is used, so a
        // default of 7 gives the text "7". If neither applies, the text is left as it is.
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_INFORMA_EMPRESA)) {
            valor = Login.LOGIN_EMPRESA;
        } else if (ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_EMPRESA_PADRAO) > 0) {
            valor = String.valueOf(ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_EMPRESA_PADRAO));
        }
        if (valor != null) {
            et.setText(valor);
        }
    }

    /**
     * Supplies lookup parameters only for the field with object id 2000202, taking the current
     * espe and empr text. An absent editor contributes a null value, and any other field gets
     * null.
     */
    @Override
    public ParametrosPesquisa getParametrosPesquisaLinha(Field field) {
        int idObjeto = field.getIdObjeto();
        if (idObjeto == 2000202) {
            ParametrosPesquisa parametrosPesquisa = new ParametrosPesquisa();
            parametrosPesquisa.addParametro(R.integer.ESPECIE, (vh.etEspe == null ? null : vh.etEspe.getText().toString()));
            parametrosPesquisa.addParametro(R.integer.EMPRESA, (vh.etEmpr == null ? null : vh.etEmpr.getText().toString()));
            return parametrosPesquisa;
        }
        return null;
    }

    @Override
    public ParametrosPesquisa getParametrosDescricaoLinha(Field field) {
        int idObjeto = field.getIdObjeto();
        if (idObjeto == 2000202) {
            // Reuses the lookup parameters and adds the current equi text under CAMPO.
            ParametrosPesquisa parametrosPesquisa = getParametrosPesquisaLinha(field);
            parametrosPesquisa.addParametro(R.integer.CAMPO, (vh.etEqui == null ? null : vh.etEqui.getText().toString()));
            return parametrosPesquisa;
        }
        return null;
    }

    private View.OnClickListener acaoOk = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean validou;
            try {
                // consistencia either returns true or throws, so the message of any thrown
                // exception, including those from the table checks, reaches exibeErro.
                validou = consistencia();
            } catch (Exception e) {
                exibeErro(editFocus, e.getMessage());
                return;
            }
            if (!validou) {
                return;
            }
            listaDados();
        }
    };

    private View.OnClickListener acaoCancel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fecharTela();
        }
    };

    //---------------------------------------------------------------------------------
    // Validação
    //---------------------------------------------------------------------------------

    private boolean consistencia() throws Exception {
        // Checks run in row order and stop at the first exception. In mode 0, empr is checked only
        // when its editor exists.
        if (tipoConsulta == 0) {
            consisteEspe();
            if (vh.etEmpr != null) {
                consisteEmpr();
            }
            consisteEqui();
        } else {
            consistePneu();
        }
        return true;
    }

    public void consisteEspe() throws Exception {
        // A hidden row is skipped, so its empty text never raises an error.
        if (vh.rowEspe.getVisibility() != View.VISIBLE) {
            return;
        }
        editFocus = vh.etEspe;
        if (vh.etEspe.getText().length() == 0) {
            // The message is the field caption followed by the G_C017 text.
            throw new Exception(getResources().getString(R.string.PN_ESPECIE) + " " + getResources().getString(R.string.G_C017));
        }
        TabEspecie tabela = new TabEspecie();
        tabela.consistencia(this, new String[]{vh.etEspe.getText().toString()});
    }

    public void consisteEmpr() throws Exception {
        if (vh.rowEmpr.getVisibility() != View.VISIBLE) {
            return;
        }
        editFocus = vh.etEmpr;
        if (vh.etEmpr.getText().length() == 0) {
            throw new Exception(getResources().getString(R.string.PN_EMPRESA) + " " + getResources().getString(R.string.G_C017));
        }
        TabEmpresa tabela = new TabEmpresa();
        tabela.consistencia(this, new String[]{vh.etEmpr.getText().toString()});
    }

    public void consisteEqui() throws Exception {
        if (vh.rowEqui.getVisibility() != View.VISIBLE) {
            return;
        }
        editFocus = vh.etEqui;
        if (vh.etEqui.getText().length() == 0) {
            throw new Exception(getResources().getString(R.string.PN_EQUIPAMENTO) + " " + getResources().getString(R.string.G_C017));
        }
        TabEquipamento tabela = new TabEquipamento();
        // Hidden rows pass null in their slot. With the empr row hidden, the array is {espe text,
        // null, equi text}.
        tabela.consistencia(this, new String[]{
                vh.rowEspe.getVisibility() == View.VISIBLE ? vh.etEspe.getText().toString() : null,
                vh.rowEmpr.getVisibility() == View.VISIBLE ? vh.etEmpr.getText().toString() : null,
                vh.rowEqui.getVisibility() == View.VISIBLE ? vh.etEqui.getText().toString() : null});
    }

    public void consistePneu() throws Exception {
        if (vh.rowPneu.getVisibility() != View.VISIBLE) {
            return;
        }
        editFocus = vh.etPneu;
        if (vh.etPneu.getText().length() == 0) {
            throw new Exception(getResources().getString(R.string.PN_PNEU) + " " + getResources().getString(R.string.G_C017));
        }
        try {
            // Parsed only to validate, and the result is discarded. Text such as "12a", or a
            // number outside int range, fails and produces ERRO_CONVERSAO with @CAMPO replaced by
            // the pneu caption.
            Integer.valueOf((vh.etPneu.getText().toString()));
        } catch (Exception e) {
            String caption = getResources().getString(R.string.PN_PNEU);
            String msg = getResources().getString(R.string.ERRO_CONVERSAO).replace("@CAMPO", caption);
            throw new Exception(msg);
        }
    }

    private void exibeErro(EditText etLimpar, String msg) {
        // Shows a single-button consistency dialog and then moves focus to the given field.
        new DialogConsistencia(DialogConsistencia.TIPO_OK, msg).exibeDialog(this, null);
        etLimpar.requestFocus();
    }

    private void listaDados() {
        FiltroConsultaLocal filtro = new FiltroConsultaLocal();
        filtro.setTipoConsulta(tipoConsulta);
        // Every editor's text is copied whatever the row visibility, so hidden rows carry their
        // cleared text, or the prefilled empr value. A missing editor gives null.
        filtro.setCodiespe(vh.etEspe == null ? null : vh.etEspe.getText().toString());
        filtro.setCodiempr(vh.etEmpr == null ? null : vh.etEmpr.getText().toString());
        filtro.setNumeequi(vh.etEqui == null ? null : vh.etEqui.getText().toString());
        filtro.setNumepneu(vh.etPneu == null ? null : vh.etPneu.getText().toString());

        Intent intent = new Intent(this, ListaConsultaLocal.class);
        intent.putExtra("FILTRO_CONSULTA_LOCAL", filtro);
        startActivity(intent);
        // Finishing after the start means that returning from the list does not come back to this
        // filter.
        finish();
    }

    //---------------------------------------------------------------------------------
    // Ações
    //---------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Back follows the same path as the cancel button.
        fecharTela();
    }

    private void fecharTela() {
        finish();
    }

    //---------------------------------------------------------------------------------
    // Controles
    //---------------------------------------------------------------------------------

    private class ViewHolder {

        /**
         * Any editor stays null when its field is absent from the ficha or configuraLinha returns
         * none, so callers test for null.
         */
        EditText etEspe = null;
        EditText etEmpr = null;
        EditText etEqui = null;
        EditText etPneu = null;

        TableRow rowEspe = null;
        TableRow rowEmpr = null;
        TableRow rowEqui = null;
        TableRow rowPneu = null;

        Button btOK = null;
        Button btCancel = null;

        /**
         * The rows are looked up first because configField hands each row to configuraLinha.
         */
        private void init(Activity activity, PersonalizacaoTelaCamposPN pCampos, FieldsFicha fichaInterna) {

            // Efetuando o mapeamento de acordo com os campos pré definidos;
            rowEspe = (TableRow) activity.findViewById(R.id.tela_filtro_consulta_local_row_espe);
            rowEmpr = (TableRow) activity.findViewById(R.id.tela_filtro_consulta_local_row_empr);
            rowEqui = (TableRow) activity.findViewById(R.id.tela_filtro_consulta_local_row_equi);
            rowPneu = (TableRow) activity.findViewById(R.id.tela_filtro_consulta_local_row_pneu);

            // Each call pairs a ficha field id with an object id, which becomes the tag and the id
            // seen by the lookup callbacks, and with a caption.
            etEspe = configField(pCampos, fichaInterna, 5402, 2000200, R.string.PN_ESPECIE, rowEspe);
            etEmpr = configField(pCampos, fichaInterna, 5403, 2000201, R.string.PN_EMPRESA, rowEmpr);
            etEqui = configField(pCampos, fichaInterna, 5404, 2000202, R.string.PN_EQUIPAMENTO, rowEqui);
            etPneu = configField(pCampos, fichaInterna, 5410, 2000203, R.string.PN_PNEU, rowPneu);

            btOK = (Button) activity.findViewById(R.id.tela_filtro_consulta_local_bt_ok);
            btCancel = (Button) activity.findViewById(R.id.tela_filtro_consulta_local_bt_cancel);
        }

        /**
         * Configura o controle EditText da linha a partir do campo da ficha
         * e guarda o id do objeto na tag do controle.
         */
        private EditText configField(PersonalizacaoTelaCamposPN pCampos, FieldsFicha fichaInterna, int idCampo, int idObj, int idCaption, TableRow row) {
            // When the ficha has no such field, configuraLinha receives a null field and a null
            // table.
            final Field field = fichaInterna.getField(idCampo);
            final Field fieldAux;
            final Tabela tabela;
            if (field != null) {
                // The auxiliary field copies the search settings, data type and size of the ficha
                // field, but uses idObj and the given caption. The lookup table is then chosen by
                // that idObj.
                fieldAux = Field.criaFieldAuxiliar(idObj, field.getPesquisa(), field.getPesquisaTelaFiltro(), field.getPesquisaOpcaoTodos(), getString(idCaption), field.getTipoDado(), field.getTamanho());
                tabela = Global.getTabelaPesquisa(fieldAux.getIdObjeto());
            } else {
                fieldAux = null;
                tabela = null;
            }
            EditText editText = configuraLinha(fieldAux, row, tabela, pCampos);
            if (editText != null) {
                // The stored tag lets setValue recognize the empr editor later.
                editText.setTag(idObj);
            }
            return editText;
        }
    }
}
