package br.com.selsaren.PN.cadastro;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.gui.ListaItemOS;
import br.com.selsaren.PN.gui.menus.AcaoMenuMecanico;
import br.com.selsaren.PN.gui.menus.MenuPrincipalPN;
import br.com.selsaren.PN.model.DadosInformeMecanico;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.ListaItemAdapterUtil;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.table.Tabela;
import java.util.ArrayList;
import java.util.Hashtable;

public class PersonalizacaoTelaCamposPN implements PersonalizacaoTelaCampos {

    /**
     * Rebuilt only when the list for master table 131 is loaded; shared by every instance.
     */
    public static String[] listaPneusPreLD;

    /**
     * Set elsewhere, cleared once a save is handled by handleEncerraServicoFromEncerramentoOS.
     */
    public static boolean isEncerraServicoAtravesTelaEncerraOS = false;


    /**
     * Presets default values on item fields by object id. The first matching branch wins for the
     * listed ids; 7221 and 7225 are checked separately. Config values that fail to load leave the
     * field as it was.
     */
    private void configuraValorPadraoItem(BaseTelaCadastro telaCadastro, ArrayList<Field> lFields) {
        ParametrosPN prmPN = ParametrosPN.getInstance();

        if ((lFields != null) && (!lFields.isEmpty())) {
            for (int i = 0; i < lFields.size(); i++) {
                if (lFields.get(i).getIdObjeto() == 5106) {
                    lFields.get(i).setValorCampo("0");
                } else if (lFields.get(i).getIdObjeto() == 5107) {
                    lFields.get(i).setValorCampo("0");
                }
				
                else if (lFields.get(i).getIdObjeto() == 5120) {
                    try {
                        // The parse only checks that the configured value is numeric and positive.
                        // The field then gets the raw config string: "3" sets "3". "0", "-2" or
                        // non-numeric text leave the field unchanged.
                        int iCodigoActive = Integer.parseInt(prmPN.getConfig(TabConfiguracao.FLD_ESTADO_RET_REFORMA));
                        if (iCodigoActive > 0) {
                            lFields.get(i).setValorCampo(prmPN.getConfig(TabConfiguracao.FLD_ESTADO_RET_REFORMA));
                        }
                    } catch (Exception ex) {
                        //nao executa nada
                    }
                }

				
                else if ((lFields.get(i).getIdObjeto() == 6615)
                        || (lFields.get(i).getIdObjeto() == 6715)
                        || (lFields.get(i).getIdObjeto() == 7031)
                ) {
                    try {
                        lFields.get(i).setValorCampo(prmPN.getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODIDIAG_DEFAULT));
                    } catch (Exception ex) {
                        //nao executa nada
                    }
                } else if ((lFields.get(i).getIdObjeto() == 1607)
                        || (lFields.get(i).getIdObjeto() == 1707)
                        || (lFields.get(i).getIdObjeto() == 1807)) {
                    try {
                        lFields.get(i).setValorCampo(prmPN.getConfig(TabConfiguracao.FLD_FICHA_CALIMEDI_AVAL_DEFAULT));
                    } catch (Exception ex) {
                        //nao executa nada
                    }
                } else if ((lFields.get(i).getIdObjeto() == 6616)
                        || (lFields.get(i).getIdObjeto() == 6716)
                ) {
                    lFields.get(i).setValorCampo("1");
                }

                //Seção padrão ao lançar item de uma OS
                if (lFields.get(i).getIdObjeto() == 7221) {
                    // The OS number comes from field 7206 of the parent form.
                    String numOS = telaCadastro.getFieldsFicha().getField(7206).getValorCampo();
                    String secaoDefault = getSecaoForItemOS(numOS);
                    lFields.get(i).setValorCampo(secaoDefault);
                }

                //equipamento padrão ao lançar item de uma OS
                if (lFields.get(i).getIdObjeto() == 7225) {
                    // The equipment default is copied only when the agent type is ASSUME_OS and
                    // field 7209 exists in the form.
                    if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_TIPO_AGENTE) == TabParametro.ASSUME_OS) {
                        Field equipCorretiva = telaCadastro.getFieldsFicha().getField(7209);
                        if (equipCorretiva != null) {
                            lFields.get(i).setValorCampo(equipCorretiva.getValorCampo());
                        }
                    }
                }
            }
        }
    }

    public String getSecaoForItemOS(String numeOS) {
        try {
            ParametrosPN prmPN = ParametrosPN.getInstance();
            String secaoDefault = prmPN.getSecaoItemOS().trim();
            // The value is trimmed first, so " 0 " counts as "0" and gives an empty section. "-1"
            // means use the OS number itself as the section. Any other value is used as is.
            if ((secaoDefault.isEmpty()) || (secaoDefault.equalsIgnoreCase("0"))) {
                return "";
            } else if (secaoDefault.equalsIgnoreCase("-1")) {
                return numeOS;
            } else {
                return secaoDefault;
            }
        } catch (Exception ex) {
            Log.i("SELSAREN", "Erro ao localizar TabConfiguracao.FLD_SECAO_ITEM_OS");
            return "";
        }
    }
    @Override
    public ConfiguracaoOnline getConfiguraOnline() {
        // A new configuration object is created on each call.
        ConfiguracaoOnline cfgOnline = new ConfiguracaoOnlinePN();

        return cfgOnline;
    }

    @Override
    public Tabela getTabelaPesquisa(int tipoPQ) {
        return Global.getTabelaPesquisa(tipoPQ);
    }

    @Override
    public int getIDArrayFormaPesquisaCustom(Field objField) {
        // 0 means the field has no custom search-form array.
        int result = 0;

        if ((objField.getIdObjeto() == 2502)
                || (objField.getIdObjeto() == 1704)
                || (objField.getIdObjeto() == 1804)
                || (objField.getIdObjeto() == 1504)
                || (objField.getIdObjeto() == 5404)
                || (objField.getIdObjeto() == 1604)
                || (objField.getIdObjeto() == 1904)) {
            result = R.array.id_pesq_forma_custom_equi;
        }

        return result;
    }

    @Override
    public int getOrdenacaoPadraoPesquisa() {

        int result = 0;
        try {
            ParametrosPN prmPN = ParametrosPN.getInstance();
            // A missing or non-numeric setting falls back to order 0.
            result = Integer.parseInt(prmPN.getConfig("TIPO_ORDENACAO"));
        } catch (Exception ex) {
            result = 0;
        }

        return result;
    }

    @Override
    public int getExibicaoPadraoPesquisa() {
        int result = 0;
        try {
            ParametrosPN prmPN = ParametrosPN.getInstance();
            // A missing or non-numeric setting falls back to display 0.
            result = Integer.parseInt(prmPN.getConfig("TIPO_PESQUISA"));
        } catch (Exception ex) {
            result = 0;
        }

        return result;
    }

    @Override
    public boolean isEditavel(Field obj) {
        int idObjeto = obj.getIdObjeto();

        // The listed ids are read-only; every other field is editable.
        return !((idObjeto == 1503) || (idObjeto == 1502) || (idObjeto == 1504) || (idObjeto == 1506) ||
                (idObjeto == 1507) || (idObjeto == 1508) || (idObjeto == 5403) || (idObjeto == 5402) ||
                (idObjeto == 5404) || (idObjeto == 5407) || (idObjeto == 5408) || (idObjeto == 5409) ||
                (idObjeto == 5410) || (idObjeto == 1603) || (idObjeto == 1602) || (idObjeto == 1604) ||
                (idObjeto == 1605) || (idObjeto == 1606) || (idObjeto == 1703) || (idObjeto == 1702) ||
                (idObjeto == 1704) || (idObjeto == 1705) || (idObjeto == 1706) || (idObjeto == 1803) ||
                (idObjeto == 1802) || (idObjeto == 1804) || (idObjeto == 1805) || (idObjeto == 1806) ||
                (idObjeto == 1903) || (idObjeto == 1902) || (idObjeto == 1904) || (idObjeto == 1909) ||
                (idObjeto == 2207) || (idObjeto == 2208) || (idObjeto == 2102) || (idObjeto == 2103) ||
                (idObjeto == 2114) || (idObjeto == 5007) || (idObjeto == 5105) || (idObjeto == 5106) ||
                (idObjeto == 5206) || (idObjeto == 7201) || (idObjeto == 7202) || (idObjeto == 7218) ||
                (idObjeto == 7203) || (idObjeto == 7205) || (idObjeto == 7222) || (idObjeto == 7223) ||
                (idObjeto == 7224) || (idObjeto == 7903) || (idObjeto == 7904) || (idObjeto == 7908) ||
                (idObjeto == 7905) || (idObjeto == 7906) || (idObjeto == 7907) || (idObjeto == 7909) ||
                (idObjeto == 7902) || (idObjeto == 7901) || (idObjeto == 7900) || (idObjeto == 7910) ||
                (idObjeto == 7000) || (idObjeto == 7019) || (idObjeto == 7022) || (idObjeto == 7025) ||
                (idObjeto == 7027) || (idObjeto == 7028) || (idObjeto == 7033));
    }

    @Override
    public boolean isFocusable(BaseTelaCadastro tela, Field obj) {
        // Fields 5009 and 5113 never take focus; all others do.
        if ((obj.getIdObjeto() == 5009) ||
                (obj.getIdObjeto() == 5113)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public CustomRadioGroup getChoiceGroup(BaseTelaCadastro objCadastro, int op_gia_type) {

        CustomRadioGroup fcr = null;
        LayoutInflater inflater = (LayoutInflater)
                objCadastro.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Without an inflater service no choice group can be built.
        if (inflater == null) {
            return null;
        }

        if ((op_gia_type == 2010) ||
                (op_gia_type == 5207)) {
            // The cast requires each layout's root view to be that class, or inflation throws
            // ClassCastException.
            fcr = (CustomRGAceitaEliminacao) inflater.inflate
                    (R.layout.radiogroup_eliminacao, null);

        } else if ((op_gia_type == 2104)
                || (op_gia_type == 5107)) {
            fcr = (CustomRGValida) inflater.inflate
                    (R.layout.radiogroup_valida, null);

        } else if ((op_gia_type == 2103)
                || (op_gia_type == 5106)) {
            fcr = (CustomRGRejeita) inflater.inflate
                    (R.layout.radiogroup_rejeita, null);

        } else if (op_gia_type == 5305) {
            fcr = (CustomRGTrocaHubodometro) inflater.inflate
                    (R.layout.radiogroup_troca_hubodometro, null);
        }

        // Types not listed above leave fcr null. The caller then gets null and no extra
        // configuration runs.
        if (fcr != null) {
            fcr.configuroesAdicionais(objCadastro);
        }

        return fcr;
    }

    @Override
    public Class<?> getClassMenuPrincipal() {
        return MenuPrincipalPN.class;
    }

    @Override
    public DBSqlDDL getDBSqlDDL() {
        return new DBSqlDDL_PN();
    }

    @Override
    public BaseAdapter getListaItemAdapter(Context ctx,
                                           ListaItemAdapterUtil lstItemUtil,
                                           int tabelaMestre,
                                           ArrayList<Hashtable<String, String>> data) {
        // Only master table 131 rebuilds the static pre-LD tire list. For every other table the
        // list keeps its last contents.
        if (tabelaMestre == 131) {
            atualizaListaItensPreLD(data);
        }

        return new ListaItemAdapter(ctx, lstItemUtil, tabelaMestre, data);
    }

    private void atualizaListaItensPreLD(ArrayList<Hashtable<String, String>> data) {
        // The static list is cleared and rebuilt from scratch on every call. A null here is the
        // empty state before any item is added.
        listaPneusPreLD = null;
        for (Hashtable<String, String> htItem : data) {
            String idEquipLado = htItem.get(String.valueOf(8002));

            adicionaPneuListaPreLD(idEquipLado);
        }
    }

    private void acaoAposGravarRegistroAberturaTurno(BaseTelaCadastro baseTela) {
        String numeMeca = null;

        // Only the first value of field 7300 is taken as the mechanic number.
        String[] numeMecaArray = baseTela.fieldsFicha.recuperaValorFields
                (br.com.selsaren.util.Global.configuraArrayList(Integer.valueOf(7300)));
        if ((numeMecaArray != null) && (numeMecaArray.length > 0)) {
            numeMeca = numeMecaArray[0];
        }

        DadosUltimoServico duServico = null;
        if (numeMeca != null) {
            duServico = new DBItemMecanico().recuperaUltimoServico(numeMeca);
        }

        // A last service with no end date is still open, so the user is asked to close it.
        // Otherwise, or when there is no mechanic or no prior service, the screen just closes.
        if ((duServico!=null)&&(duServico.getDataFinal() == null)) {
            alertaEncerraServicoAnterior(baseTela, numeMeca, duServico.getNumeroOS());
        } else {
            baseTela.finish();
        }
    }

    private void alertaEncerraServicoAnterior(BaseTelaCadastro baseTela, String numeMeca, String numeOS) {
        final BaseTelaCadastro baseTelaFinal = baseTela;
        final String numeMecaFinal =numeMeca;
        final String numeOSFinal =numeOS;

        int mensagem;
        // A non-empty OS number means an open service; otherwise the open record is a stop reason.
        // This choice picks both the message and the code passed on confirmation: 125 or 126.
        if((numeOS!=null)&&(!numeOS.isEmpty()))  {
            mensagem= R.string.ALERTA_SERVICO_ANTERIOR;
        }else {
            mensagem= R.string.ALERTA_MOTIVO_PARADA_ANTERIOR;
        }

        DialogConsistencia dialogConsistencia = new DialogConsistencia(DialogConsistencia.TIPO_YESNO,
                baseTela.getString(mensagem).replace("@", numeMeca),
                new View.OnClickListener[]{
                        //Botão SIM
                        view -> {
                            // Both buttons close this screen; "yes" also starts closing the
                            // previous-shift record.
                            baseTelaFinal.finish();
                            if((numeOSFinal!=null)&&(!numeOSFinal.isEmpty())){
                                new AcaoMenuMecanico().encerraApontamentoMecanicoTurnoAnterior(baseTelaFinal, 125, numeMecaFinal,true);
                            }else{
                                new AcaoMenuMecanico().encerraApontamentoMecanicoTurnoAnterior(baseTelaFinal, 126, numeMecaFinal,true);
                            }

                        },
                        //botao NÃO
                        view -> baseTelaFinal.finish()
                });
        dialogConsistencia.exibeDialog(baseTela);
    }

    public void acaoAbrirEncerramentoServico(Activity activity, String numeMeca) {
        AcaoMenuMecanico acaoEncerraServico = new AcaoMenuMecanico();
        acaoEncerraServico.encerraServicoMecanico(activity, numeMeca);
    }

    public void acaoAposGravarRegistroEncerramentoServico(Activity activity) {
        handleTelaEncerraServico(activity);
    }

    private void infoNumeroOSAbertas(BaseTelaCadastro baseTela) {
        ParametrosPN parametros = ParametrosPN.getInstance();
        boolean dadoAlertaOsAberta = parametros.getBooleanConfig(TabConfiguracao.FLD_ALERTA_OS_ABERTA);
        // With the alert off the user goes straight on. With it on, the count dialog appears only
        // for more than one open OS, e.g. the text followed by " 3]".
        if (!dadoAlertaOsAberta) {
            alertaTelaOS_AbreServico(baseTela);
        } else {

            int qtdeOSDisponivel = new DBOS().qtdOSAberta();
            if (qtdeOSDisponivel > 1) {

                DialogConsistencia dialogConsistencia = new DialogConsistencia(DialogConsistencia.TIPO_OK_GO,
                        baseTela.getString(R.string.ALERTA_OS_ABERTA) +" "+qtdeOSDisponivel+"]",
                        new View.OnClickListener[]{
                                //Botão OK
                                view -> alertaTelaOS_AbreServico(baseTela)
                        });
                dialogConsistencia.exibeDialog(baseTela);

            } else {
                alertaTelaOS_AbreServico(baseTela);
            }

        }

    }

    private void handleTelaEncerraServico(Activity activity) {
        // Closing a service from the OS closing screen takes precedence. When it handles the save,
        // neither the new-service prompt nor the OS-closing path runs.
        if (!handleEncerraServicoFromEncerramentoOS(activity)) {
            ParametrosPN parametros = ParametrosPN.getInstance();
            boolean dadoAlertaOsAberta = parametros.getBooleanConfig(TabConfiguracao.FLD_EXIBE_MSG_NOVO_SERVICO);
            if (dadoAlertaOsAberta) {
                handleTelaEncerraServico_AbreNovoServico(activity);
            } else {
                handleTelaEncerraServico_EncerraOS(activity);
            }
        }
    }

    private void handleTelaEncerraServico_EncerraOS(Activity activity) {
        ParametrosPN parametros = ParametrosPN.getInstance();
        boolean dadoMsgEncerraOS = parametros.getBooleanConfig(TabConfiguracao.FLD_MSG_ENCERRA_OS);
        // Data is sent here only when the close-OS message setting is off.
        if (!dadoMsgEncerraOS) {
            envioDados(activity);
        }
    }

    private void handleTelaEncerraServico_AbreNovoServico(Activity activity) {

        String numEquipMec = null;

        // The caller must be a ListaItemOS or a BaseTelaCadastro; any other Activity fails the
        // cast.
        if (activity instanceof ListaItemOS) {
            numEquipMec = ((ListaItemOS) activity).getNumeMeca();
        } else {
            BaseTelaCadastro baseTela = (BaseTelaCadastro) activity;

            final String[] campoNumEquipMec = baseTela.getFieldsFicha().
                    recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(new Integer[]{Integer.valueOf(7600)}));

            // Only the first value of field 7600 is used as the mechanic number.
            numEquipMec = campoNumEquipMec[0];
        }

        DBItemMecanico dbItemMeca = new DBItemMecanico();

        DadosUltimoServico duServico = dbItemMeca.recuperaUltimoServico(numEquipMec);
        DadosInformeMecanico dimecanico = new DadosInformeMecanico(numEquipMec,
                duServico.getEquipamento(), duServico.getNumeroOS(), duServico.getSecao());

        alertaTelaEncerraServico_AbreNovoServico(activity, dimecanico);
    }

    private boolean handleEncerraServicoFromEncerramentoOS(Activity activity) {
        // One-shot flag, set elsewhere: it is cleared before the dialog is built, so only the
        // first save after it is set takes this path. Every later save goes through the normal
        // flow.
        if (PersonalizacaoTelaCamposPN.isEncerraServicoAtravesTelaEncerraOS) {
            PersonalizacaoTelaCamposPN.isEncerraServicoAtravesTelaEncerraOS = false;

            String titulo = activity.getString(R.string.G_INFO);
            String mensagem = activity.getString(R.string.G_INFO_GRAVACAO);

            class ListaItem implements View.OnClickListener {

                private Activity itemActivity;

                public ListaItem(Activity activity) {
                    this.itemActivity = activity;
                }

                @Override
                public void onClick(View view) {
                    itemActivity.finish();
                }
            }
            // Confirming the info dialog closes the activity.
            new DialogAlerta(activity, titulo, mensagem, new ListaItem(activity));

            return true;
        }
        return false;
    }


}
