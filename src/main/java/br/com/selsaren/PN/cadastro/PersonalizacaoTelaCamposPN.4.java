package br.com.selsaren.PN.cadastro;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.gui.ListaItemOS;
import br.com.selsaren.PN.gui.menus.AcaoMenuMecanico;
import br.com.selsaren.PN.gui.menus.MenuPrincipalPN;
import br.com.selsaren.PN.model.DadosInformeMecanico;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.online.SincronizaOS;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabComposicao;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabOS;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.PN.table.TabPneuEquipamento;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.util.ToastUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Screen-specific field rules: each handler reacts to a field change and rewrites other fields of
 * the current screen, both in the FieldsFicha model and in its EditText.
 */
public class PersonalizacaoTelaCamposPN implements PersonalizacaoTelaCampos {

    /**
     * Dispatches on the changed field id. Every branch returns, except the 7403/7905 block and the
     * 7223/7604 block when the composition order does not match; neither later test matches those
     * ids, so they also end with no further effect.
     */
    @Override
    public void atualizaValorFields(BaseTelaCadastro contexto, int IDField, String NewValor){
        // Each tire field has a paired destination: 1506→1507, 1605→1606, 1705→1706, 1805→1806,
        // 1909→1905, 5408→5409, 7027→7028. Nothing is filled unless tire loading is enabled.
        if (IDField == 1506 || IDField == 5408 || IDField == 1605 || IDField == 1705 || IDField == 1805 || IDField == 1909 || IDField == 7027) {
            if (!ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CARREGA_PNEU)){
                return;
            }
            String valor_pneu = "";
            // campo que recebe o valor do pneu alocado no equipamento
            int newIdView = -1;
            if (IDField == 1506) { newIdView = 1507;
            } else if (IDField == 1605) { newIdView = 1606;
            } else if (IDField == 1705) { newIdView = 1706;
            } else if (IDField == 1805) { newIdView = 1806;
            } else if (IDField == 1909) { newIdView = 1905;
            } else if (IDField == 5408) { newIdView = 5409;
            } else if (IDField == 7027) { newIdView = 7028; }
            // A value with no allocated tire leaves valor_pneu empty, so the destination field is
            // cleared rather than keeping an old tire.
            if (TabPneuEquipamento.pneusAlocadosNoEquipamento.containsKey(NewValor)) {
                valor_pneu = TabPneuEquipamento.pneusAlocadosNoEquipamento.get(NewValor);
            }
            ArrayList<Integer> ids = new ArrayList<Integer>();
            ids.add(newIdView);
            ArrayList<String> valores = new ArrayList<String>();
            valores.add(valor_pneu);
            this.atualizaValorFieldView(contexto, contexto.getIDTelaAtual(), ids, valores);

            // Only these two ids recompute the groove from the tire just looked up. The others
            // rely on the destination's own change, if any, to do it.
            if ((IDField == 1605) || (IDField == 1805)) {
                configuraSulcoPneu(contexto, valor_pneu);
            }
            return;
        }
        if (IDField == 1606 || IDField == 1806 || IDField == 2208 || IDField == 5206) {
            configuraSulcoPneu(contexto, NewValor);
            return;
        }
        // A new value in 7028 invalidates whatever 7033 held, so it is blanked.
        if (IDField == 7028) {
            ArrayList<Integer> idsField = new ArrayList<Integer>();
            idsField.add(7033);
            ArrayList<String> valuesField = new ArrayList<String>();
            valuesField.add("");
            this.atualizaValorFieldView(contexto, contexto.getIDTelaAtual(), idsField, valuesField);
            return;
        }
        // The repairs field is cleared before the groove/design setup, so the setup never sees
        // repairs from the previous value.
        if (IDField == 5008 || IDField == 5110) {
            limpaFieldReparos(contexto, IDField);
            configuraSulcoDesenho(contexto, IDField, NewValor);
            return;
        }
        if (IDField == 5105) {
            configuraInformacaoDocRomaneioEnvio(contexto, NewValor);
            return;
        }
        if (IDField == 7201 || IDField == 7401 || IDField == 7903) {
            if (!ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)){
                return;
            }
            configuraVisibilidadeField(contexto,
                    contexto.getObjetosTela(), contexto.getFieldsFicha(), contexto.getIDTelaAtual(),
                    IDField, NewValor);
            return;
        }
        // คำนวณ Índice de Avanço
        if(IDField == 7013 || IDField == 7014 || IDField == 7015 || IDField == 7016 || IDField == 7017 || IDField == 7018){
            calculaIndiceAvanco(contexto);
            return;
        }
        // calcula Índice de Patinagem
        if (IDField == 7020 || IDField == 7021) {
            calculaIndicePatinagem(contexto);
            return;
        }
        // configuraPesoLiquido throws a checked exception; it is rethrown unchecked because this
        // override cannot declare it.
        if(IDField == 7033){
            try {
                this.configuraPesoLiquido(contexto);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return;
        }
        if(IDField == 7004){
            String tipo = contexto.fieldsFicha.getField(7002).getValorCampo();
            String especie = contexto.fieldsFicha.getField(7003).getValorCampo();
            String frota = contexto.fieldsFicha.getField(IDField).getValorCampo();
            TabEquipamento tabEquipamento = new TabEquipamento();
            Equipamento equipamento = tabEquipamento.getEquipamento(tipo,especie, frota);
            // An unknown equipment is ignored. Otherwise the tire configuration is built for the
            // equipment's configuration code.
            if(equipamento != null){
                try {
                    new TabPneuConfiguracao(contexto, equipamento.getCodiconf());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return;
        }
        if (IDField == 7223 || IDField == 7604) {
            if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SERV_LOCA_SIST) {
                configuraInfoSistema(contexto, IDField);
                return;
            }
        }
        if(IDField == 7300){
            configuraTurnoMecanico(contexto, NewValor);
            return;
        }
        if (IDField == 7403 || IDField == 7905) {
            // The order 7401, 7402, 7406, 7403 (or 7903, 7904, 7908, 7905) must match the four
            // arguments of carregaEquipamento, because values are read by position.
            String valoresFields[] = contexto.getFieldsFicha().recuperaValorFields(
                    br.com.selsaren.util.Global.configuraArrayList(
                            IDField == 7403 ? new Integer[] { 7401, 7402, 7406, 7403 } :
                                    new Integer[] { 7903, 7904, 7908, 7905 }));

            int fieldIdDestino = IDField == 7403 ? 7405 : 7906;
            String numeos = "";
            Cursor cursorServ = null;
            TabEquipamentoOM.Equipamento equipamentoOM = TabEquipamentoOM.Equipamento.carregaEquipamento(
                    valoresFields[0], valoresFields[1], valoresFields[2], valoresFields[3]);
            // With no equipment found, the OS destination field (7405 or 7906) is cleared.
            if (equipamentoOM == null) {
                this.atualizaValorFieldView(contexto.getObjetosTela(), contexto.getFieldsFicha(), contexto.getIDTelaAtual(),
                        fieldIdDestino, "");
                return;
            }
            ParametrosPesquisa parametros = new ParametrosPesquisa();
            parametros.addParametro(R.integer.ESPECIE, equipamentoOM.especie);
            parametros.addParametro(R.integer.EMPRESA, equipamentoOM.empresa);
            parametros.addParametro(R.integer.TERCEIRO, equipamentoOM.terceiro);
            parametros.addParametro(R.integer.EQUIPAMENTO, equipamentoOM.numeequi);
            parametros.addParametro(R.integer.TIPO_OS, String.valueOf(0));
            try {
                if (IDField == 7403 && ParametrosPN.getInstance().isOSImportadaForConsulta()) {
                    TabOS tabOS = new TabOS();
                    cursorServ = tabOS.getCursorPesquisaOS(parametros);
                } else {
                    DBOS dbOS = new DBOS();
                    cursorServ = dbOS.getCursorPesquisa(parametros);
                }
                // An OS number is taken only when the search returns exactly one row. With zero or
                // several rows, numeos stays empty and the destination is cleared.
                if (cursorServ != null && cursorServ.moveToFirst() && cursorServ.getCount() == 1) {
                    try {
                        // The TIPO_PESQUISA setting chooses the column: "0" reads column 0; any
                        // other value reads column 1.
                        int idx = ParametrosPN.getInstance().getConfig("TIPO_PESQUISA").equals("0") ? 0 : 1;
                        numeos = cursorServ.getString(idx);
                    }
                    catch (Exception ein) {}
                }
                this.atualizaValorFieldView(contexto.getObjetosTela(), contexto.getFieldsFicha(), contexto.getIDTelaAtual(),
                        fieldIdDestino, numeos);


                // The section is copied from the OS only on the 7403 screen with that
                // configuration. A null section leaves 7404 as it was.
                if (IDField == 7403 &&
                        ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_SECAO_ITEM_OS_SERVICO) == ParametrosPN.C_APONTAMENTO_MECANICO_SECAO_FROM_OS) {
                    DBOS dbos = new DBOS();
                    String secao = dbos.recuperaSecaoOS(numeos);
                    if (secao != null) {
                        this.atualizaValorFieldView(contexto.getObjetosTela(), contexto.getFieldsFicha(), contexto.getIDTelaAtual(),
                                7404, secao);
                    }
                }

            } catch (Exception e) {
                // não consegue atribuir o valor do equipamento do OM
                return;
            } finally {
                // Runs on every path, including the return in the catch, so the cursor is always
                // released.
                if (cursorServ != null && !cursorServ.isClosed()) {
                    cursorServ.close();
                }
            }
        }
        if (IDField == 7405) {
            // Only in online mode; synchronizes the OS just written into 7405.
            if (ParametrosPN.getInstance().isInformeOnline()) {
                String valuesFields[] = contexto.getFieldsFicha().recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(
                        new Integer[] { 7405 }));
                SincronizaOS sincronizaOS = new SincronizaOS(this.getConfiguraOnline().getContexto(), valuesFields[0]);
                sincronizaOS.iniciarSincronismo();
            }

            return;
        }
    }
    // preenche o código do sistema quando a pesquisa de composição retorna um único registro
    private void configuraInfoSistema(BaseTelaCadastro contexto, int idcampo) {
        String codiigs = null;
        ParametrosPesquisa parametrosPesquisa;
        try {
            ConsistenciaPN consistenciaPN = new ConsistenciaPN(contexto);
            parametrosPesquisa = idcampo == 7223 ?
                    consistenciaPN.recuperaParametroPesquisaSistemaItemOS(idcampo, contexto.getFieldsFicha()) :
                    consistenciaPN.recuperaParametroPesquisaSistemaEncerraServico(contexto.getFieldsFicha());
        } catch (Exception e) {
            // If the search parameters cannot be built, the user is told and the system field is
            // left untouched.
            ToastUtil.showInfo(contexto, contexto.getString(R.string.G_E000) + " " + e.getMessage(), R.drawable.ic_selsaren);
            return;
        }
        TabComposicao tabComposicao = new TabComposicao();
        tabComposicao.setTipoPesquisa(0);
        List<HashMap<String, String>> composicoes = tabComposicao.pesquisa(2, -1, 0, parametrosPesquisa);
        if (composicoes != null && composicoes.size() == 1) {
            try {
                codiigs = composicoes.get(0).get("CODIGO");
            }
            catch (Exception ein) { codiigs = "0";}
        }
        Field codigoSistemaField;
        if (idcampo == 7223) {
            codigoSistemaField = contexto.getFieldsFicha().getField(7222);
        }
        else {
            codigoSistemaField = contexto.getFieldsFicha().getField(7603);
        }
        ArrayList<Field> fields = new ArrayList<Field>();
        List<Integer> idsField = new ArrayList<Integer>();
        List<String> valuesField = new ArrayList<String>();
        if (codiigs != null && !codiigs.trim().isEmpty() && !codiigs.equalsIgnoreCase("0")) {
            codigoSistemaField.setValorCampo(codiigs);
        }
        else {
            codigoSistemaField.setValorCampo("");
        }
        idsField.add(codigoSistemaField.getIdObjeto());
        valuesField.add(codigoSistemaField.getValorCampo());
        fields.add(codigoSistemaField);
        contexto.getFieldsFicha().atualizaFieldsFicha(fields);
        if (!idsField.isEmpty()) {
            // Screen 100 belongs to the item-of-OS case (7223); every other caller refreshes
            // screen 1.
            this.atualizaValorFieldView(contexto, (idcampo == 7223 ? 100 : 1), idsField, valuesField);
        }
    }
    /**
     * Advance index = (kmh2 − kmh1) / kmh1 × 100, with kmh = km + partial / h1. Example: h1=2,
     * km1=10, partial1=4, km2=12, partial2=6 gives kmh1=12, kmh2=15 and an index of 25.0. Field
     * 7013 triggers the recalculation but is not read.
     */
    private void calculaIndiceAvanco(BaseTelaCadastro contexto) {
        String value = "";
        double h1 = 0.0, km1 = 0.0, km1Parcial = 0.0, km2 = 0.0, km2Parcial = 0.0;
        double kmh1 = 0.0, kmh2 = 0.0, indice = 0.0;
        if (!contexto.fieldsFicha.getField(7014).getValorCampo().isEmpty()) {
            // Integer.parseInt throws NumberFormatException on decimal or non-numeric text.
            h1 = Integer.parseInt(contexto.fieldsFicha.getField(7014).getValorCampo());
        }
        if (!contexto.fieldsFicha.getField(7015).getValorCampo().isEmpty()) {
            km1 = Integer.parseInt(contexto.fieldsFicha.getField(7015).getValorCampo());
        }
        if (!contexto.fieldsFicha.getField(7016).getValorCampo().isEmpty()) {
            km1Parcial = Integer.parseInt(contexto.fieldsFicha.getField(7016).getValorCampo());
        }
        if (!contexto.fieldsFicha.getField(7017).getValorCampo().isEmpty()) {
            km2 = Integer.parseInt(contexto.fieldsFicha.getField(7017).getValorCampo());
        }
        if (!contexto.fieldsFicha.getField(7018).getValorCampo().isEmpty()) {
            km2Parcial = Integer.parseInt(contexto.fieldsFicha.getField(7018).getValorCampo());
        }
        // With h1 zero, kmh1 stays 0 and the index falls to 0.0.
        if (h1 > 0) {
            kmh1 = km1 + km1Parcial / h1;
            kmh2 = km2 + km2Parcial / h1;
        }
        if (kmh1 > 0) {
            indice = ((kmh2 - kmh1) / kmh1);
            indice *= 100.0;
        }
        else {
            indice = 0.0;
        }
        final int fieldId = contexto.getFieldsFicha().getField(7019).getIdObjeto();
        value = String.valueOf(indice);
        this.atualizaValorFieldView(contexto.getObjetosTela(), contexto.getFieldsFicha(), contexto.getIDTelaAtual(),
                fieldId, value);
        contexto.setVisibilidadeLinhasTabela();
    }
    /**
     * Slip index = (kmini − kmfin) / kmini × 100. Example: 50 and 45 give 10.0. A kmfin above
     * kmini gives a negative index; a kmini of 0 or less gives 0.0.
     */
    private void calculaIndicePatinagem(BaseTelaCadastro contexto) {
        String value = "";
        double kmini = 0.0, kmfin = 0.0, indice = 0.0;
        if (!contexto.fieldsFicha.getField(7020).getValorCampo().isEmpty()) {
            kmini = Double.parseDouble(contexto.fieldsFicha.getField(7020).getValorCampo());
        }
        if (!contexto.fieldsFicha.getField(7021).getValorCampo().isEmpty()) {
            kmfin = Double.parseDouble(contexto.fieldsFicha.getField(7021).getValorCampo());
        }
        if (kmini > 0) {
            indice = (kmini - kmfin) / kmini;
            indice *= 100.0;
        }
        else {
            indice = 0.0;
        }
        final int fieldId = contexto.getFieldsFicha().getField(7022).getIdObjeto();
        value = String.valueOf(indice);
        this.atualizaValorFieldView(contexto.getObjetosTela(), contexto.getFieldsFicha(), contexto.getIDTelaAtual(),
                fieldId, value);
        contexto.setVisibilidadeLinhasTabela();
    }
    // exibe ou oculta os campos de frota própria / frota de terceiro conforme o valor informado
    private void configuraVisibilidadeField(BaseTelaCadastro contexto, ArrayList<View> objetosTela, FieldsFicha fieldsFicha,
            int idTela, int idField, String valor) {
        // index follows the position in getFieldsTela, so objetosTela must be in the same order as
        // the screen's fields.
        Iterator<Field> iterator = fieldsFicha.getFieldsTela(idTela).iterator();
        int index = -1;
        while (iterator.hasNext()) {
            index++;
            Field field = iterator.next();
            // Each trigger owns two fields: 7202/7402/7904 for an own fleet and 7218/7406/7908 for
            // a third-party fleet. They show opposite visibility for the same value.
            if (idField == 7201 && field.getIdObjeto() == 7202 || idField == 7201 && field.getIdObjeto() == 7218
                    || idField == 7401 && field.getIdObjeto() == 7402 || idField == 7401 && field.getIdObjeto() == 7406
                    || idField == 7903 && field.getIdObjeto() == 7904 || idField == 7903 && field.getIdObjeto() == 7908) {
                // A null value changes nothing. Otherwise both fields are cleared before one is
                // shown, so an entry never survives a switch of fleet type.
                if (valor != null) {
                    boolean visivel;
                    if (field.getIdObjeto() == 7202 || field.getIdObjeto() == 7402 || field.getIdObjeto() == 7904) {
                        visivel = !Global.isFrotaTerceiro(valor);
                    } else if (field.getIdObjeto() == 7218 || field.getIdObjeto() == 7406 || field.getIdObjeto() == 7908) {
                        visivel = Global.isFrotaTerceiro(valor);
                    } else {
                        visivel = false;
                    }
                    field.setValorCampo("");
                    ((EditText) objetosTela.get(index)).setText("");
                    objetosTela.get(index).setVisibility(View.VISIBLE);
                    if (visivel) {
                        getTableRow(objetosTela.get(index)).setVisibility(View.VISIBLE);
                        // Validation rules of the shown field are reloaded from its screen
                        // definition (120, 123 or 127). Without one, it becomes type 0, validated
                        // and required.
                        FieldsFicha fichaTela = idField == 7201 ? new FieldsFicha(contexto, getDBSqlDDL(), new int[] { 120 })
                                : idField == 7401 ? new FieldsFicha(contexto, getDBSqlDDL(), new int[] { 123 })
                                : new FieldsFicha(contexto, getDBSqlDDL(), new int[] { 127 });
                        Field fieldOriginal;
                        if (field.getIdObjeto() != 7202 && field.getIdObjeto() != 7218 && field.getIdObjeto() != 7402
                                && field.getIdObjeto() != 7406 && field.getIdObjeto() != 7904
                                && field.getIdObjeto() != 7908) {
                            fieldOriginal = null;
                        } else {
                            fieldOriginal = fichaTela.getField(field.getIdObjeto());
                        }
                        if (fieldOriginal != null) {
                            field.setTipoDado(fieldOriginal.getTipoDado());
                            field.setConsiste(fieldOriginal.getConsiste());
                            field.setObriga(fieldOriginal.getObriga());
                            continue;
                        }
                        field.setTipoDado(0);
                        field.setConsiste(true);
                        field.setObriga(true);
                        continue;
                    }
                    getTableRow(objetosTela.get(index)).setVisibility(View.GONE);
                    // The hidden field gets type 145000 and is neither validated nor required, so
                    // it cannot block saving.
                    field.setTipoDado(145000);
                    field.setConsiste(false);
                    field.setObriga(false);
                }
                continue;
            }
            // Reached only when called with 8003: the value "C" hides 8004 and nulls its value.
            if (idField == 8003 && field.getIdObjeto() == 8004
                    && contexto.getFieldsFicha().getField(idField).getValorCampo().equals("C")) {
                getTableRow(objetosTela.get(index)).setVisibility(View.GONE);
                field.setValorCampo(null);
                field.setTipoDado(145000);
            }
        }
    }
    // sobe na hierarquia de views até encontrar a linha da tabela que contém a view
    private TableRow getTableRow(View view) {
        ViewParent parent;
        for (parent = view.getParent(); !(parent instanceof TableRow); parent = parent.getParent()) {}
        return (TableRow) parent;
    }
    private void alertaTelaEncerraServico_AbreNovoServico(Activity activity, DadosInformeMecanico mecanico) {
        // Fills the @FROTA@ and @OS@ placeholders. "Yes" closes this activity and opens a new
        // service; "no" goes on to close the OS.
        String mensagem = activity.getString(R.string.ALERTA_DESEJA_ABRIR_NOVO_SERVICO)
                .replace("@FROTA@", mecanico.getEquipamento().frota).replace("@OS@", mecanico.getNumeos());
        new DialogConsistencia(DialogConsistencia.TIPO_YESNO, mensagem, new View.OnClickListener[] { view -> {
            activity.finish();
            new AcaoMenuMecanico(MenuPrincipalPN.contexto, mecanico, Boolean.valueOf(false), false).abreServico();
        }, view -> handleTelaEncerraServico_EncerraOS(activity) }).exibeDialog(activity);
    }
    private void alertaTelaEncerraServico_EncerraOS(Activity activity) {
        // The OS number comes from the list screen when it is the caller, otherwise from the last
        // recorded service.
        String numeos = activity instanceof ListaItemOS ? ((ListaItemOS) activity).getNumeOS()
                : DBItemMecanico.ultimoServico.getNumeroOS();
        // Data is sent only once the OS is no longer found locally.
        if (!new DBOS().localizaOS(numeos)) {
            envioDados(activity);
        }
    }
    private void limpaFieldReparos(BaseTelaCadastro contexto, int IDField) {
        // 5008 clears 5009; 5110 clears 5113.
        int fieldId = IDField == 5008 ? 5009 : 5113;
        ArrayList<Integer> idsField = new ArrayList<Integer>();
        idsField.add(fieldId);
        ArrayList<String> valuesField = new ArrayList<String>();
        valuesField.add("");
        this.atualizaValorFieldView(contexto, contexto.getIDTelaAtual(), idsField, valuesField);
    }
    /**
     * Updates only the first field with fieldId. A view that is not an EditText gets the model
     * value only.
     */
    private void atualizaValorFieldView(ArrayList<View> objetosTela, FieldsFicha fieldsFicha, int idTela, int fieldId,
            String value) {
        Iterator<Field> iterator = fieldsFicha.getFieldsTela(idTela).iterator();
        int index = -1;
        while (iterator.hasNext()) {
            index++;
            Field field = iterator.next();
            if (field.getIdObjeto() != fieldId) {
                continue;
            }
            field.setValorCampo(value);
            if (objetosTela.get(index) instanceof EditText) {
                ((EditText) objetosTela.get(index)).setText(value);
            }
            break;
        }
    }
    private void atualizaValorFieldView(BaseTelaCadastro contexto, int idTela, List<Integer> idsField,
            List<String> valuesField) {
        // The two lists are paired by position; unequal sizes update nothing. With duplicate ids,
        // the model keeps the last value, but each view gets its own.
        if (idsField != null && idsField.size() == valuesField.size()) {
            HashMap<Integer, String> valores = new HashMap<Integer, String>();
            for (int i = 0; i < idsField.size(); i++) {
                valores.put(idsField.get(i), valuesField.get(i));
            }
            // The model is updated before the views, so any listener fired by setText already
            // reads the new values.
            contexto.getFieldsFicha().atualizaValorFields(valores);
            for (int i = 0; i < idsField.size(); i++) {
                int index = contexto.getFieldsFicha().localizaIndexFieldTela(idTela, idsField.get(i).intValue());
                if (contexto.getObjetosTela().get(index) instanceof EditText) {
                    Field field = Field.criaFieldAuxiliar(idsField.get(i).intValue(), "");
                    EditText editText = (EditText) contexto.getObjetosTela().get(index);
                    // evita disparar o listener ao alterar o texto por código
                    if (utilizaTextChangedListener(field)) {
                        editText.removeTextChangedListener(contexto.textWatcherListener);
                        editText.setText(valuesField.get(i));
                        editText.addTextChangedListener(contexto.textWatcherListener);
                    } else {
                        editText.setText(valuesField.get(i));
                    }
                }
            }
        }
    }

}
