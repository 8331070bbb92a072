package br.com.selsaren.PN.cadastro;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.TelaConsultaPosicaoPneu;
import br.com.selsaren.PN.gui.TelaRetornoReformaReparos;
import br.com.selsaren.PN.gui.menus.AcaoMenuMecanico;
import br.com.selsaren.PN.gui.menus.MenuPrincipalPN;
import br.com.selsaren.PN.model.DadosInformeMecanico;
import br.com.selsaren.PN.model.DadosReparo;
import br.com.selsaren.PN.model.Pneu;
import br.com.selsaren.PN.model.PneuModelo;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabDesenho;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEstado;
import br.com.selsaren.PN.table.TabMedida;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuEquipamento;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.PN.table.TabPneuRetornoReforma;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.scanner.barcode.ActBarcodeCapture;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Per-application screen customizations. Each rule is keyed by the numeric ID of the form
 * (getIDFicha) or of the field (getIdObjeto), so renumbering a field or form on the screen
 * definitions silently disables its rule here.
 */
public class PersonalizacaoTelaCamposPN implements PersonalizacaoTelaCampos {

    /**
     * Gates the special button on field 2208. While this is false, that field shows no button.
     */
    private static boolean fichaRomaneioComSulco = false;

    /**
     * Shared static state read when the parent record is built. status is written as "1" or "0",
     * and pneuRetirado as its decimal text.
     */
    public static class FichaManutencaoAutomatica {
        public static boolean status = false;
        public static long pneuRetirado = 0;
    }

    /**
     * Asks whether to open a service only when the setting is on and a valid shift exists. In
     * every other case the data is sent directly.
     */
    private void alertaTelaOS_AbreServico(final BaseTelaCadastro telaCadastro) {
        if(!ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_MSG_ABRE_SERVICO)){
            envioDados(telaCadastro);
            return;
        }

        boolean existeTurnoAtivo = false;
        // A failure while checking the shift is treated as having no active shift.
        try{
            existeTurnoAtivo = new DBTurno().possuiTurnoValido(telaCadastro);
        } catch (Exception ignored) {
        }

        if(!existeTurnoAtivo){
            envioDados(telaCadastro);
            return;
        }

        DialogConsistencia dc = new DialogConsistencia(DialogConsistencia.TIPO_YESNO
                , telaCadastro.getString(R.string.ALERTA_ABRE_SERVICO)
                , new View.OnClickListener[] {
                v -> {
                    // The order of these field IDs sets dados[0] to dados[5], which must line up
                    // with the DadosInformeMecanico constructor arguments.
                    String[] dados = telaCadastro.getFieldsFicha().recuperaValorFields(
                            br.com.selsaren.util.Global.configuraArrayList(
                                    new Integer[]{
                                            7220,
                                            7201,
                                            7202,
                                            7218,
                                            7203,
                                            7216,
                                    }));

                    final DadosInformeMecanico dados_informe = new DadosInformeMecanico(dados[0], dados[1], dados[2],
                            dados[3], dados[4], dados[5], null);
                    // The form is finished first, and the service is then opened from the main
                    // menu context rather than from the closing activity.
                    telaCadastro.finish();

                    new AcaoMenuMecanico(MenuPrincipalPN.contexto,
                            dados_informe,
                            Boolean.valueOf(true), false).abreServico();

                }
                , v -> envioDados(telaCadastro)});

        dc.exibeDialog(telaCadastro);
    }

    /**
     * Writes the tire number into the form's tire field. The field is enabled only long enough to
     * receive focus and text, then locked again so it can't be typed into directly. Only forms 23,
     * 27 and 37 map to a field; any other form leaves the index at -1.
     */
    private void setNumeroPneu(final BaseTelaCadastro telaCadastro, String numeroPneu){
        int index = -1;

        if(telaCadastro.getIDFicha() == 23)
            index = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 1606);
        else if(telaCadastro.getIDFicha() == 27)
            index = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 1806);
        else if(telaCadastro.getIDFicha() == 37)
            index = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 2208);

        ((View) telaCadastro.getObjetosTela().get(index)).setEnabled(true);
        ((View) telaCadastro.getObjetosTela().get(index)).setFocusable(true);
        ((View) telaCadastro.getObjetosTela().get(index)).setFocusableInTouchMode(true);
        ((View) telaCadastro.getObjetosTela().get(index)).requestFocus();
        ((EditText) telaCadastro.getObjetosTela().get(index)).setText(numeroPneu);
        ((View) telaCadastro.getObjetosTela().get(index)).setEnabled(false);
        ((View) telaCadastro.getObjetosTela().get(index)).setFocusable(false);
        ((View) telaCadastro.getObjetosTela().get(index)).setFocusableInTouchMode(false);
    }

    /**
     * Returns how many complementary description views the field needs. It is 1 for the
     * TabPneuEquipamento and TabEquipamento lookups, 3 for the tire model field 6705, and 0
     * otherwise.
     */
    @Override
    public int fieldPossuiDescricaoComplementar(Field campo) {
        int descComplementar = 0;

        if(campo.getIdObjeto() == 1507 || campo.getIdObjeto() == 5409
            ||campo.getIdObjeto() == 1606
                || campo.getIdObjeto() == 1706
                || campo.getIdObjeto() == 1806
                    || campo.getIdObjeto() == 1905 ){
            descComplementar = 1;
        }else if(campo.getIdObjeto() == 5404
                || campo.getIdObjeto() == 1604
                        || campo.getIdObjeto() == 1704
                            || campo.getIdObjeto() == 1804
                ||campo.getIdObjeto() == 1904 ){
            descComplementar = 1;
        } else if(campo.getIdObjeto() == 6705 ) {
            descComplementar = 3;
        }

        return descComplementar;
    }

    /**
     * The ID groups here must match fieldPossuiDescricaoComplementar, because that count decides
     * how many textDescComp views exist. The cast of tabelaReferencia assumes the lookup table
     * that belongs to each group. Null entries are shown as empty text, and every text gets a
     * leading space.
     */
    @Override
    public void setDescricaoCustomizada(Field campo, Tabela tabelaReferencia, TextView textDesc
            , TextView[] textDescComp, ParametrosPesquisa parametrosPesquisa) {

        String[] descArray = null;

        if(campo.getIdObjeto() == 1507 || campo.getIdObjeto() == 5409
            ||campo.getIdObjeto() == 1606
                || campo.getIdObjeto() == 1706
                    || campo.getIdObjeto() == 1806
                        || campo.getIdObjeto() == 1905 ){
            descArray = ((TabPneuEquipamento) tabelaReferencia).getDescricaoCustomizada(parametrosPesquisa);
            if(descArray != null){
                if (textDescComp != null && textDescComp.length > 0) {
                    textDescComp[0].setText(String.format(" %s", (descArray[0] == null) ? "" : descArray[0]));
                    textDesc.setText(String.format(" %s", (descArray[1] == null) ? "" : descArray[1]));
                }  else {
                    textDesc.setText(String.format(" %s", (descArray[0] == null) ? "" : descArray[0]));
                }
            }
        }else if(campo.getIdObjeto() == 5404
                || campo.getIdObjeto() == 1604
		|| campo.getIdObjeto() == 1704
			|| campo.getIdObjeto() == 1804
                        || campo.getIdObjeto() == 1904 ){
            // With no complementary views, this group writes nothing and the main description
            // keeps its previous text.
            descArray = ((TabEquipamento) tabelaReferencia).getDescricaoCustomizada(parametrosPesquisa);
            if(descArray != null){
                if (textDescComp != null && textDescComp.length > 0) {
                    textDescComp[0].setText(String.format(" %s", (descArray[0] == null) ? "" : descArray[0]));
                    textDesc.setText(String.format(" %s", (descArray[1] == null) ? "" : descArray[1]));
                }
            }
        } else if(campo.getIdObjeto() == 6705 ) {
            // With complementary views present, descArray must hold at least four entries: [0] to
            // [2] fill the three complements and [3] goes to the main description.
            descArray = ((TabPneuModelo) tabelaReferencia).getDescricaoCustomizada(parametrosPesquisa);
            if(descArray != null) {
                if(textDescComp != null && textDescComp.length > 0) {
                    textDescComp[0].setText(String.format(" %s", descArray[0] == null ? "" : descArray[0]));
                    textDescComp[1].setText(String.format(" %s", descArray[1] == null ? "" : descArray[1]));
                    textDescComp[2].setText(String.format(" %s", descArray[2] == null ? "" : descArray[2]));
                    textDesc.setText(String.format(" %s", descArray[3] == null ? "" : descArray[3]));
                } else {
                    textDesc.setText(String.format(" %s", descArray[0] == null ? "" : descArray[0]));
                }
            }
        }
    }

    /**
     * The scan fields show a button only when the QR code setting is on. The tire fields always
     * show one, and 2208 only with fichaRomaneioComSulco.
     */
    @Override
    public boolean fieldPossuiBotaoEspecial(Field campo) {
        if (campo.getIdObjeto() == 1504
                || campo.getIdObjeto() == 5404
                || campo.getIdObjeto() == 1604
		|| campo.getIdObjeto() == 1704
			|| campo.getIdObjeto() == 1804
				|| campo.getIdObjeto() == 1904
                    || campo.getIdObjeto() == 2502
                        || campo.getIdObjeto() == 2000102
                            || campo.getIdObjeto() == 2000202 ) {

            return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_QRCODE_EQUI);

        } else if(campo.getIdObjeto() == 1606
                || campo.getIdObjeto() == 1806
                    || campo.getIdObjeto() == 1706
                        || campo.getIdObjeto() == 5410
                            || campo.getIdObjeto() == 1508
                                || campo.getIdObjeto() == 1906
                                    || (campo.getIdObjeto() == 2208
                                        && fichaRomaneioComSulco)) {
            return true;
        }

        return false;
    }

    @Override
    public void eventoBotaoEspecial(Activity activity, View v, Field campo) {

        if(campo.getIdObjeto() == 1606 || campo.getIdObjeto() == 1806
                || campo.getIdObjeto() == 2208 || campo.getIdObjeto() == 5206) {

            eventoBotaoEspecialConfiguracaoSulco((BaseTelaCadastro)activity, campo);

        }
        else if(campo.getIdObjeto() == 5408) {

            eventoBotaoEspecialManutencaoLote((BaseTelaCadastro) activity, campo);

        } else if(campo.getIdObjeto() == 1504
                || campo.getIdObjeto() == 5404
                    || campo.getIdObjeto() == 1604
                        || campo.getIdObjeto() == 1704
                            || campo.getIdObjeto() == 1804
                                || campo.getIdObjeto() == 1904
                                    || campo.getIdObjeto() == 2502
                                        || campo.getIdObjeto() == 2000102
                                            || campo.getIdObjeto() == 2000202 ) {
            // The field travels as the "FIELD" extra, and request code 3000 identifies this
            // capture when the result returns to the activity.
            Intent intentCapturar = new Intent(activity, ActBarcodeCapture.class);
            intentCapturar.putExtra("FIELD", campo);
            activity.startActivityForResult(intentCapturar, 3000);
            return;
        } else if(campo.getIdObjeto() == 5410
                    || campo.getIdObjeto() == 1508
                        || campo.getIdObjeto() == 1906 ) {
            dialogExibirInfoPneu(activity, campo);
            return;
        }
    }

    /**
     * The field value is looked up as a tire number. If either the tire or its model can't be
     * found, an alert is shown instead of the dialog.
     */
    private void dialogExibirInfoPneu(Activity activity, Field campo) {
        View v = View.inflate(activity, R.layout.dialog_informacoes_pneu, null);

        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog)
                .setCancelable(true)
                .setView(v)
                .create();

        Pneu pneu = new TabPneuAtivo().getPneu(campo.getValorCampo());
        if(pneu == null) {
            new DialogAlerta(activity, activity.getString(R.string.ALERTA_DIALOG)
                    , "Falha ao recuperar o Pneu informado.", null);
            return;
        }

        PneuModelo pneuModelo = pneu.getPneuModelo();
        if(pneuModelo == null) {
            new DialogAlerta(activity, activity.getString(R.string.ALERTA_DIALOG)
                    , "Falha ao recuperar o Pneu informado.", null);
            return;
        }

        String cabecalho = activity.getString(R.string.PN_INFORMACOES_PNEU);
        // The resource text carries the placeholder @PN@, which is replaced by the tire number.
        cabecalho = cabecalho.replace("@PN@", pneu.getNumepneu());

        String descModelo = pneuModelo.getCodiMopn();

        // The code and " - " are always concatenated, so this string is never empty and the " - "
        // placeholder below never applies to design, size or state.
        String descDesenho = pneu.getCodidese() + " - "
                + new TabDesenho().getDescricao(pneu.getCodidese());

        String descMedida = pneuModelo.getCodiMedi() + " - "
                + new TabMedida().getDescricao(pneuModelo.getCodiMedi());

        String descEstado = pneu.getCodiesta() + " - "
                + new TabEstado().getDescricao(pneu.getCodiesta());

        String descDot = pneu.getPnDot();
        String descSerie = pneu.getPnSerie();

        ((TextView)v.findViewById(R.id.info_tv_cabecalho)).setText(cabecalho);
        ((TextView)v.findViewById(R.id.info_et_modelo)).setText(TextUtils.isEmpty(descModelo) ? " - " : descModelo);
        ((TextView)v.findViewById(R.id.info_et_desenho)).setText(TextUtils.isEmpty(descDesenho) ? " - " : descDesenho);
        ((TextView)v.findViewById(R.id.info_et_medida)).setText(TextUtils.isEmpty(descMedida) ? " - " : descMedida);
        ((TextView)v.findViewById(R.id.info_et_estado)).setText(TextUtils.isEmpty(descEstado) ? " - " : descEstado);
        ((TextView)v.findViewById(R.id.info_et_dot)).setText(TextUtils.isEmpty(descDot) ? " - " : descDot);
        ((TextView)v.findViewById(R.id.info_et_serie)).setText(TextUtils.isEmpty(descSerie) ? " - " : descSerie);

        v.findViewById(R.id.info_btn_ok).setOnClickListener(vWidget -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Asks for the tire number, prefilled with the field's current value and limited to digits. OK
     * writes it into the field and reconfigures tread depth; Cancel leaves the field unchanged.
     */
    private void eventoBotaoEspecialConfiguracaoSulco(final BaseTelaCadastro telaCadastro, Field campo) {
        List<Integer> camposRecuperar = new ArrayList<>();
        camposRecuperar.add(campo.getIdObjeto());

        String[] valorCP = telaCadastro.getFieldsFicha().recuperaValorFields(camposRecuperar);
        final EditText edtCodiPneus = new EditText(telaCadastro);
        edtCodiPneus.setText(valorCP[0]);
        edtCodiPneus.setInputType(InputType.TYPE_CLASS_NUMBER);

        AlertDialog.Builder alertCodiPneu = new AlertDialog.Builder(telaCadastro, R.style.AppTheme_AlertDialog);
        alertCodiPneu.setTitle(telaCadastro.getString(R.string.PN_PNEU));
        alertCodiPneu.setMessage(telaCadastro.getString(R.string.ALERTA_INFORMA_PNEU));
        alertCodiPneu.setView(edtCodiPneus);

        alertCodiPneu.setPositiveButton(telaCadastro.getString(R.string.G_BTN_OK), (alerta, botao) -> {
            final String numeroPneu = edtCodiPneus.getText().toString();
            setNumeroPneu(telaCadastro, numeroPneu);
            configuraSulcoPneu(telaCadastro, edtCodiPneus.getText().toString());
        });
        alertCodiPneu.setNegativeButton(telaCadastro.getString(R.string.G_BTN_CANCELAR), null);
        alertCodiPneu.show();
    }

    public void eventoBotaoEspecialManutencaoLote(final BaseTelaCadastro telaCadastro, Field campo) {

        Intent it = new Intent(telaCadastro, TelaConsultaPosicaoPneu.class);
        it.putExtra("CODICONF", TabEquipamento.CODICONF);
        it.putExtra("FIELD_POSICAO", campo);
        telaCadastro.startActivityForResult(it, 2000);

    }

    /**
     * Each form maps to its own field: 23 to 1606, 27 to 1806, 93 to 5206, and 37 to 2208. A
     * negative index means the field isn't on the current screen, and nothing is done.
     */
    @Override
    public void configurarValorObjetosTelaItem(BaseTelaCadastro telaCadastro) {
        if (telaCadastro.getIDFicha() == 23 || telaCadastro.getIDFicha() == 27 || telaCadastro.getIDFicha() == 37 ||
                telaCadastro.getIDFicha() == 93) {
            int indexCodiPneus = -1;

            if (telaCadastro.getIDFicha() == 23) {
                indexCodiPneus = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 1606);
            } else if ((telaCadastro.getIDFicha() == 27)) {
                indexCodiPneus = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 1806);
            } else if(telaCadastro.getIDFicha() == 93){
                indexCodiPneus = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 5206);
            }else {
                indexCodiPneus = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 2208);
            }

            if (indexCodiPneus >= 0) {
                configuraSulcoPneu(telaCadastro, ((EditText) telaCadastro.getObjetosTela().get(indexCodiPneus)).getText().toString());
            }
        }else if(telaCadastro.getIDFicha() == 89){
            int indexCodiPneus = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 5008);

            if (indexCodiPneus >= 0) {
                configuraSulcoDesenho(telaCadastro,
                                      5008,
                                      ((EditText) telaCadastro.getObjetosTela().get(indexCodiPneus)).getText().toString());
            }

        } else if(telaCadastro.getIDFicha() == 91) {
            final int indexRejeitaVU = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 5106);
            if(indexRejeitaVU >= 0) {
                final CustomRGRejeita rgRejeita = (CustomRGRejeita) telaCadastro.getObjetosTela().get(indexRejeitaVU);
                // The stored value counts as true only when it equals "1", ignoring case. Empty or
                // any other value loads the false defaults.
                rgRejeita.carregaValoresDefault(rgRejeita.getValor().equalsIgnoreCase("1"));
            }
        }
    }

    /**
     * Modifies and returns registro_pai, which must not be null for forms 23, 25, 27 and 93. For
     * 23, 25 and 27 both automatic-maintenance keys are always written, as "0" when the setting is
     * off.
     */
    @Override
    public Hashtable<String, String> acaoAposConfigurarRegistroItem(BaseTelaCadastro telaCadastro
            , Hashtable<String, String> registro_origem, Hashtable<String, String> registro_pai) {
        if(telaCadastro.getIDFicha() == 23 || telaCadastro.getIDFicha() == 25 || telaCadastro.getIDFicha() == 27){
                if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CRIA_FICHA_MANUT_AUTOMATICA)){
                    registro_pai.put("FICHA_MANUT_AUTOMATICA_STATUS", FichaManutencaoAutomatica.status ? "1" : "0");
                    registro_pai.put("FICHA_MANUT_AUTOMATICA_NUMEPNEURET", String.valueOf(FichaManutencaoAutomatica.pneuRetirado));
                } else {
                    registro_pai.put("FICHA_MANUT_AUTOMATICA_STATUS", "0");
                    registro_pai.put("FICHA_MANUT_AUTOMATICA_NUMEPNEURET", "0");
                }
        } else if(telaCadastro.getIDFicha() == 93) {
            // Hashtable holds no null values, so once containsKey succeeds the copied value is
            // never null and put cannot fail on it.
            if(registro_origem != null && registro_origem.containsKey(String.valueOf(5255)))
                registro_pai.put(String.valueOf(5255),
                        registro_origem.get(String.valueOf(5255)));
        }

        return registro_pai;
    }

    /**
     * Photos are allowed only on form 120, and only when attaching photos is enabled.
     */
    @Override
    public boolean utilizaCamera(BaseTelaCadastro telaCadastro) {
        return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_ANEXAR_FOTOS)
                && telaCadastro.getIDFicha() == 120;
    }

    @Override
    public String getFieldDescricaoAuxiliar(BaseTelaCadastro telaCadastro, Field campo, String valor) {
        return "";
    }

    @Override
    public Parametros getParametros() {
        return ParametrosPN.getInstance();
    }

    /**
     * Only fields 5009 (approved) and 5113 (rejected) are changed. Tapping them opens the repair
     * screen. 5009 reads tire 5007 and design 5008 with validation type 0. 5113 reads tire 5105
     * and design 5110 with type 1.
     */
    @Override
    public EditText tratamentoEspecialFieldEditText(BaseTelaCadastro telaCadastro, EditText editText, Field campo) {
        if(campo.getIdObjeto() == 5009 || campo.getIdObjeto() == 5113 ) {
            editText.setLines(6);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isCampoAprovado = campo.getIdObjeto() == 5009;
                    int idcPneu = (campo.getIdObjeto() == 5009 ? 5007 : 5105);
                    int idcDese = (campo.getIdObjeto() == 5009 ? 5008 : 5110);
                    // 0 valida aprovados, 1 valida rejeitados
                    int tipoValidacao = (campo.getIdObjeto() == 5009 ? 0 : 1);

                    // Both the tire field and the design field must be on the current screen,
                    // because their indexes are used without a range check.
                    int indexPneu = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), idcPneu);
                    int indexDese = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), idcDese);

                    String codigoPneu = ((EditText)telaCadastro.getObjetosTela().get(indexPneu)).getText().toString();
                    String codigoDese = ((EditText)telaCadastro.getObjetosTela().get(indexDese)).getText().toString();

                    // Checks run in order: blank tire, then the TabPneuRetornoReforma consistency
                    // check, then blank design. The first failure shows an alert and stops.
                    // Whitespace-only input counts as blank.
                    if(codigoPneu.trim().length() == 0) {
                        new DialogAlerta(
                                telaCadastro,
                                telaCadastro.getString(R.string.G_A000),
                                telaCadastro.getString(R.string.ALERTA_PNEU_INVALIDO) + "\n" +
                                        telaCadastro.getString(R.string.ALERTA_INFORMA_PNEU),
                                true
                        );
                        return;
                    }

                    try {
                        TabPneuRetornoReforma tabela = new TabPneuRetornoReforma(tipoValidacao);
                        // The consistency check reports rejection by throwing, and the exception
                        // message is shown to the user as is.
                        tabela.consistencia(telaCadastro, new String[] { codigoPneu });
                    } catch (Exception exception) {
                        new DialogAlerta(
                                telaCadastro,
                                telaCadastro.getString(R.string.G_A000),
                                exception.getMessage(),
                                true
                        );
                        return;
                    }

                    if(codigoDese.trim().length() == 0) {
                        new DialogAlerta(
                                telaCadastro,
                                telaCadastro.getString(R.string.G_A000),
                                telaCadastro.getString(R.string.ALERTA_DESENHO_INVALIDO),
                                true
                        );
                        return;
                    }

                    DadosReparo dadoReparo = new DadosReparo();

                    Intent it = new Intent(telaCadastro, TelaRetornoReformaReparos.class);
                    it.putExtra("PNEU", codigoPneu);
                    // Both repair slots are built from the current text of the tapped field.
                    // UTILIZA_QTD is true only for the approved field 5009.
                    it.putExtra("REPARO_1", dadoReparo.getDadosReparo(
                            1, isCampoAprovado, ((EditText) view).getText().toString()));
                    it.putExtra("REPARO_2", dadoReparo.getDadosReparo(
                            2, isCampoAprovado, ((EditText) view).getText().toString()));
                    it.putExtra("UTILIZA_QTD", isCampoAprovado);
                    // Request code 2000 is also used by eventoBotaoEspecialManutencaoLote, so both
                    // results return under the same code.
                    telaCadastro.startActivityForResult(it, 2000);
                }
            });
        }

        return editText;
    }
}
