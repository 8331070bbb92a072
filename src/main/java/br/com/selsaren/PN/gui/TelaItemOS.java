/*
 * Activity shown as a dialog that records one item of a service order: work section, system,
 * local, service, failure type and causing agent. validacaoInicial loads the order named in the
 * intent extras and its equipment, and fills dadosOS and codiClme; every later method reads these,
 * so the form is built only after validation succeeds. configuraFields builds the field rows and
 * arranges system, local and service in the order set by the composition parameter. The search and
 * description hooks give lookup screens filters that depend on values already typed. On save,
 * consistencia checks the fields in a fixed order, a DadosItemOS is built and handed to
 * GravacaoAberturaOS, and the screen closes only after the item is recorded.
 */
package br.com.selsaren.PN.gui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.GravacaoAberturaOS;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabAgenteCausador;
import br.com.selsaren.PN.table.TabComposicao;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabFalhaAgente;
import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabMotivoFalha;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPontoSecao;
import br.com.selsaren.PN.table.TabSecaoTrabalho;
import br.com.selsaren.PN.table.TabServico;
import br.com.selsaren.PN.table.TabSistema;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/*
 * Classe de lancamento de item da ordem de servico
 */


public class TelaItemOS extends BaseActivity {

    /**
     * Intent extra keys. NUMEOS is required; NUMEMECA is used only when NUMEOS matches no stored
     * order.
     */
    public static final String EXTRA_NUMEOS = "NUMEOS";
    public static final String EXTRA_NUMEMECA = "NUMEMECA";

    /**
     * Input fields stay null when configuraLinha returns no editor. Each tag holds a Boolean that
     * consistenciaCodigo reads as the required flag.
     */
    private EditText etCodiSeof=null;
    private EditText etCodiSist=null;
    private EditText etCodiLoca=null;
    private EditText etCodiServ=null;
    private EditText etCodiTifa=null;
    private EditText etCodiAgca=null;

    /**
     * Order data is either loaded from the database or built from the mechanic's last service in
     * validacaoInicial; it is used for filters, validation and the saved item.
     */
    private DadosOS dadosOS;
    /**
     * Mechanical class of the order's equipment, or "-1" when it has none; it is the class filter
     * in configuraInfoSistema and the first value in the composition check.
     */
    private String codiClme;

    /**
     * Kept so the whole section row can be disabled once configuration ends, when the section
     * parameter is positive.
     */
    private TableRow trRowSecao=null;

    /**
     * Metodo de inicializacao da tela
     */
    @Override
    protected void  onCreate(Bundle savedInstanceState)
    {
        // The window feature is requested before setContentView, since Android refuses feature
        // requests once content is set.
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the dialog does not dismiss it, so an item is left only through save,
        // cancel or back.
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.tela_item_os);


        // The view IDs, resources and listeners used below belong to the tela_item_os layout.
        setToolBarInActivityAsDialog(R.id.toolbar, R.string.PN_ITEM_OS, -1);

        //Inicializa tela
        if(!validacaoInicial())
            return;

        // Reached only when validation succeeded. On failure an alert is already showing, and its
        // button finishes the activity.
        configuraFields();


        ((View)findViewById(R.id.tela_item_os_gravar)).setOnClickListener(acaoGravar);

        ((View)findViewById(R.id.tela_item_os_cancelar)).setOnClickListener(acaoCancelar);


    }


    /**
     * Valida informações recebidas
     * @return true se os dados da OS e do equipamento foram carregados
     */
    private boolean validacaoInicial() {

        // Set on any missing input; it also skips the database lookups that depend on that input.
        boolean erroInicializacao = false;
        TabEquipamentoOM.Equipamento equipamento = null;

        // No extras at all, or an empty bundle, counts as an error.
        if(getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().size() == 0)
            erroInicializacao = true;


        //Carrega Dados da OS atual
        if( !erroInicializacao){

            // Both values are read as strings; NUMEMECA may be absent.
            String numeOS   = getIntent().getExtras().getString(TelaItemOS.EXTRA_NUMEOS);
            String numeMeca = getIntent().getExtras().getString(TelaItemOS.EXTRA_NUMEMECA);

            //Valida OS informada
            if( numeOS == null || numeOS.trim().length() ==0 )
                erroInicializacao =  true;

            //Carrega os dados da OS
            if( !erroInicializacao){
                // Returns null when the order number is not found, which triggers the fallback
                // below.
                dadosOS = new DBOS().getDadosOS(numeOS);

                // Fallback: when the order is unknown and a mechanic number is given, order data
                // is built from that mechanic's last recorded service.
                if(dadosOS == null && numeMeca != null && numeMeca.trim().length() > 0) {
                    //Assumir ultima OS
                    DadosUltimoServico dadosUltimoServico = new DBItemMecanico().recuperaUltimoServico(numeMeca);
                    dadosOS = new DadosOS();
                    dadosOS.setNumeOS(dadosUltimoServico.getNumeroOS());
                    // The four equipment keys (species, company, third party, number) are copied
                    // so the equipment can be loaded below.
                    dadosOS.setCodiEspe(dadosUltimoServico.getEquipamento().especie );
                    dadosOS.setCodiEmpr(dadosUltimoServico.getEquipamento().empresa);
                    dadosOS.setCodiTerc(dadosUltimoServico.getEquipamento().terceiro);
                    dadosOS.setNumeEqui(dadosUltimoServico.getEquipamento().numeequi);
                    dadosOS.setCodiSeof(dadosUltimoServico.getSecao());
                    // Start date and time are set to now, because the order was not found and has
                    // no stored start.
                    dadosOS.setDataInic(DataHora.getDataAtual());
                    dadosOS.setHoraInic(DataHora.getHoraAtual(false));

                }


                // Equipment is loaded only when some order data exists. A null equipment makes the
                // whole initialisation fail.
                if( dadosOS != null )
                    equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(dadosOS.getCodiEspe(), dadosOS.getCodiEmpr(), dadosOS.getCodiTerc(), dadosOS.getNumeEqui());

            }

        }


        //Valida se configuração do Objeto existe para a forma de apontamento
        if( !erroInicializacao && dadosOS != null && equipamento != null){

            // The screen needs form configuration 121, one of the two configurations that
            // configuraFields loads. Without it the screen shows an error and closes.
            if (! new TabConfigTela(new DBSqlDDL_PN()).validaConfiguracaoFicha(121)){
                exibeAlertaErro(getString(R.string.ERRO_CONFIGURACAO_FICHA));
                return false;
            }

            //Armazena os campos de agrupamento do equipamento
            this.codiClme = equipamento.classeMecanica == null ? "-1" : equipamento.classeMecanica;

            return true;
        }

        // The general recovery error plus the parameter error covers missing extras, an unknown
        // order, and missing equipment.
        exibeAlertaErro( getString(R.string.G_ERRO_RECUPERAR_DADOS) + getString(R.string.G_ERRO_PARAMETROS) );

        return false;
    }

    /**
     * Exibe Alerta de Erro na tela
     * @param msgError: Mensagem de erro
     */
    private void exibeAlertaErro(String msgError){
        // The dialog's button finishes the activity, so every error reported here ends the screen.
        new DialogAlerta(this, getString(R.string.G_E000), msgError, v -> getActivity().finish());
    }


    /**
     * Configura Campos da Ficha
     */

    private void configuraFields() {
        // One personalisation instance is shared by every configuraLinha call.
        PersonalizacaoTelaCamposPN personalizacao = new PersonalizacaoTelaCamposPN();

        //Inicializa ficha
        FieldsFicha fieldsFicha = new FieldsFicha(this, new DBSqlDDL_PN(), new int[]{120, 121});

        //Linha de Secao
        trRowSecao = (TableRow) findViewById(R.id.tela_item_os_row_seof);
        // A positive section parameter locks the section row at the end of this method.
        int codiSeofOS = Integer.parseInt(ParametrosPN.getInstance().getSecaoItemOS().trim());

        // The section row uses the field definition and lookup table registered for the section
        // object.
        etCodiSeof = configuraLinha(fieldsFicha.getField(Global.OSI_SECAO), trRowSecao, Global.getTabelaPesquisa(Global.OSI_SECAO), personalizacao);

        if( etCodiSeof != null){
            // Section is always required.
            etCodiSeof.setTag(true);
            // The initial section comes from the order's section, passed through the
            // personalisation rule for item sections.
            String codiSeof = new PersonalizacaoTelaCamposPN().getSecaoForItemOS(dadosOS.getCodiSeof());
            etCodiSeof.setText( codiSeof );
        }

        //Conjunto Sistema Local Servico
        Field sistemaField = fieldsFicha.getField(Global.OSI_SISTEMA);
        Field localField = fieldsFicha.getField(Global.OSI_LOCAL);
        Field servicoField  = fieldsFicha.getField(Global.OSI_SERVICO);


        // With the system-local-service parameter, rows comp1..comp3 show system, local, service.
        // Otherwise the same rows show service, local, system, so the screen order is reversed.
        if( ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV){
            etCodiSist = configuraLinha(sistemaField,(TableRow) findViewById(R.id.tela_item_os_row_comp1), Global.getTabelaPesquisa(Global.OSI_SISTEMA), personalizacao);
            etCodiLoca  = configuraLinha(localField,(TableRow) findViewById(R.id.tela_item_os_row_comp2),   Global.getTabelaPesquisa(Global.OSI_LOCAL), personalizacao);
            etCodiServ  = configuraLinha(servicoField,(TableRow) findViewById(R.id.tela_item_os_row_comp3), Global.getTabelaPesquisa(Global.OSI_SERVICO), personalizacao);
        }
        else{
            etCodiServ  = configuraLinha(servicoField,(TableRow) findViewById(R.id.tela_item_os_row_comp1), Global.getTabelaPesquisa(Global.OSI_SERVICO), personalizacao);
            etCodiLoca  = configuraLinha(localField,(TableRow) findViewById(R.id.tela_item_os_row_comp2),   Global.getTabelaPesquisa(Global.OSI_LOCAL), personalizacao);
            etCodiSist  = configuraLinha(sistemaField,(TableRow) findViewById(R.id.tela_item_os_row_comp3), Global.getTabelaPesquisa(Global.OSI_SISTEMA), personalizacao);
        }


        // System, local and service are always required, whatever their field definitions say.
        etCodiServ.setTag(true);
        etCodiLoca.setTag(true);
        etCodiSist.setTag(true);

        // Failure type and causing agent take their required flag from the field definition's
        // obriga value.
        Field field = fieldsFicha.getField(Global.OSI_TIPO_FALHA);
        etCodiTifa  = configuraLinha(field, (TableRow) findViewById(R.id.tela_item_os_row_tifa),  Global.getTabelaPesquisa(Global.OSI_TIPO_FALHA), personalizacao);
        if( etCodiTifa != null )
            etCodiTifa.setTag(field.getObriga());

        field = fieldsFicha.getField(Global.OSI_AGENTE_CAUSADOR);
        etCodiAgca  = configuraLinha(field, (TableRow) findViewById(R.id.tela_item_os_row_agca),  Global.getTabelaPesquisa(Global.OSI_AGENTE_CAUSADOR), personalizacao);
        if( etCodiAgca != null ) {
            etCodiAgca.setTag(field.getObriga());

            //Agente causador já entra preenchido quando informado na OS
            if( dadosOS.getCodiAgen() != null)
                etCodiAgca.setText( dadosOS.getCodiAgen());
        }

        //Posiciona campo de foco na tela
        if( etCodiSeof != null && etCodiSeof.getText() != null && etCodiSeof.getText().toString().isEmpty() )
            etCodiSeof.requestFocus();
        else if(ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV)
            etCodiSist.requestFocus();
        else
            etCodiServ.requestFocus();

        // Disabling happens after the section text is set, so the locked row still shows its
        // value.
        if( codiSeofOS > 0 )
            desabilitarView(trRowSecao);
    }


    //Desabilita recursivamente os filhos do grupo
    private void desabilitarView(ViewGroup viewGroup) {
        // Walks the tree depth first and disables only leaf views; the ViewGroups themselves are
        // left enabled.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                desabilitarView((ViewGroup)child);
            } else {
                child.setEnabled(false);
                child.setClickable(false);
                child.setFocusable(false);
            }
        }
    }


    /**
     * Retorna os paramentros de pesquisa encaminhados para a tela de pesquisa
     * @param field: Campo
     * @return ParametrosPesquisa
     */
    @Override
    public ParametrosPesquisa getParametrosPesquisaLinha(Field field) {

        // The section lookup is filtered by the order's point when it has one. Otherwise null is
        // returned and no extra filter is sent.
        if( field.getIdObjeto() == Global.OSI_SECAO ){
            if(dadosOS.getCodiPoma() != null && !dadosOS.getCodiPoma().trim().isEmpty() ){
                ParametrosPesquisa parametrosPesquisa = new ParametrosPesquisa();
                parametrosPesquisa.addParametro(R.integer.PONTO, dadosOS.getCodiPoma());
                return parametrosPesquisa;
            }
            return null;
        }

        else
        if( field.getIdObjeto() == Global.OSI_SISTEMA ){
            // Equipment is reloaded on each call, so the filter reflects the stored equipment, not
            // a cached copy.
            String codiEspe = dadosOS.getCodiEspe();
            String codigoEmpresa = dadosOS.getCodiEmpr();
            String codigoTerceiro = dadosOS.getCodiTerc();
            String numeroEquipamento = dadosOS.getNumeEqui();
            String codiLoca = etCodiLoca == null ? null : etCodiLoca.getText().toString();

            TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(codiEspe, codigoEmpresa, codigoTerceiro, numeroEquipamento);

            // Without equipment there is no filter, and null is returned.
            if( equipamento == null )
                return null;

            Integer[] fields;
            String[] values;
            // In system-first order the local has not been typed yet, so only class, model and
            // operational class filter systems. In service-first order the local sits above the
            // system and is added, e.g. local "12" limits systems to those composed with local 12.
            if( ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV ){
                fields = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
                values = new String[]{equipamento.classeMecanica, equipamento.idMode, equipamento.idClop};
            }
            else {
                fields = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.LOCAL, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
                values = new String[]   {equipamento.classeMecanica, codiLoca      ,equipamento.idMode, equipamento.idClop};
            }

            return new ParametrosPesquisa(fields, values);
        }

        else
        if( field.getIdObjeto() == Global.OSI_LOCAL ){

            // Mirror of the system case: local lookups use the current system text only when the
            // system row comes first.
            String codiEspe = dadosOS.getCodiEspe();
            String codigoEmpresa = dadosOS.getCodiEmpr();
            String codigoTerceiro = dadosOS.getCodiTerc();
            String numeroEquipamento = dadosOS.getNumeEqui();
            String codiSist = etCodiSist==null ? null : etCodiSist.getText().toString();

            TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(codiEspe, codigoEmpresa, codigoTerceiro, numeroEquipamento);

            if( equipamento == null )
                return null;

            Integer[] fields;
            String[] values;

            if( ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV ){
                fields = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.SISTEMA, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
                values = new String[]{equipamento.classeMecanica, codiSist, equipamento.idMode, equipamento.idClop};
            }
            else {
                fields = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
                values = new String[]   {equipamento.classeMecanica, equipamento.idMode, equipamento.idClop};
            }

            return new ParametrosPesquisa(fields, values);
        }

        else
        if( field.getIdObjeto() == Global.OSI_AGENTE_CAUSADOR ){
            // Agents are filtered by the failure type typed so far, or null when that field is
            // absent.
            ParametrosPesquisa parametrosPesquisa = new ParametrosPesquisa();
            parametrosPesquisa.addParametro(R.integer.TIPO_FALHA, etCodiTifa != null ? etCodiTifa.getText().toString() : null);

            return parametrosPesquisa;
        }

        // Other fields get no extra search parameters.
        return null;
    }

    /**
     * Retorna os paramentros de pesquisa encaminhados para a tela de descrição
     * @param field: Campo
     * @return ParametrosPesquisa
     */
    @Override
    public ParametrosPesquisa getParametrosDescricaoLinha(Field field) {
        // Description parameters are the search parameters for the same field plus CAMPO, the code
        // whose description is wanted.
        int ordemComposicao = ParametrosPN.getInstance().getOrdemComposicao();

        // Only system and local have custom description filters.
        if( field.getIdObjeto() != Global.OSI_SISTEMA && field.getIdObjeto() != Global.OSI_LOCAL)
            return null;

        ParametrosPesquisa parametrosPesquisa = getParametrosPesquisaLinha(field);

        if( field.getIdObjeto() == Global.OSI_SISTEMA){
            if( ordemComposicao == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV )
                parametrosPesquisa.addParametro(R.integer.CAMPO, etCodiSist != null ? etCodiSist.getText().toString() : null);
            else{
                // In service-first order a system description is also tied to the current local,
                // then to the system code itself.
                parametrosPesquisa.addParametro(R.integer.LOCAL, etCodiLoca == null ? null : etCodiLoca.getText().toString());
                parametrosPesquisa.addParametro(R.integer.CAMPO, etCodiSist != null ? etCodiSist.getText().toString() : null);
            }
            return parametrosPesquisa;
        }

        // A local's description in system-first order carries the current system, e.g. SISTEMA=3
        // and CAMPO=12.
        if( ordemComposicao == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV){
            parametrosPesquisa.addParametro(R.integer.SISTEMA, etCodiSist==null ? null : etCodiSist.getText().toString());
            parametrosPesquisa.addParametro(R.integer.CAMPO, etCodiLoca != null ? etCodiLoca.getText().toString() : null);
        }
        else
            parametrosPesquisa.addParametro(R.integer.CAMPO, etCodiLoca != null ? etCodiLoca.getText().toString() : null);

        return parametrosPesquisa;
    }

    /**
     * Atualiza campos dependentes ao alterar
     * Regra sobrescrita apenas afim de pegar o sistema automaticamente
     * @param field
     */
    @Override
    protected void afterTextChangedCustom(Field field){

        //Preenche o Sistema a partir do Local
        if( field.getIdObjeto() == Global.OSI_LOCAL && ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SERV_LOCA_SIST )
            configuraInfoSistema();
    }

    private void configuraInfoSistema() {
        // Empty default: when no single composition is found, the system field ends up cleared.
        ParametrosPesquisa parametrosPesquisa = new ParametrosPesquisa();
        String codiSist="";
        try {
            parametrosPesquisa.addParametro(R.integer.CLASSE_MECANICA   , codiClme);
            parametrosPesquisa.addParametro(R.integer.LOCAL             , etCodiLoca==null ? null : etCodiLoca.getText().toString());
        }
        catch(Exception e){
            // A failure while building the filter shows a toast and leaves the system field
            // untouched.
            ToastUtil.showInfo(this, getString(R.string.G_E000) + " " + e.getMessage(), R.drawable.ic_selsaren);
            return;
        }


        TabComposicao tabComposicao = new TabComposicao();
        tabComposicao.setTipoPesquisa(0);

        // Compositions are searched by mechanical class and the current local.
        List<HashMap<String, String>> resultado = tabComposicao.pesquisa(2
                                                                                , -1
                                                                                , 0
                                                                                , parametrosPesquisa);


        // Only an exact single match fills the system. With zero or several matches (e.g. local 12
        // composed with systems 3 and 5), codiSist stays empty and the field is cleared so the
        // user must choose.
        if(resultado != null && resultado.size() ==1){
            // A "0" result, like a null or blank code, is treated as no match and clears the
            // field.
            codiSist = "0";
            try{
                codiSist = resultado.get(0).get("CODIGO");
            }
            catch(Exception e){}
        }

        //Se for informado mais que 1 sistema desconsidera
        if( codiSist != null && codiSist.trim().length() > 0 && !codiSist.equalsIgnoreCase("0") )
            etCodiSist.setText(codiSist);
        else
            etCodiSist.setText("");
    }


    /**
     * Valida campos obrigatórios
     * @return true se todos os campos estão válidos
     */
    private boolean consistencia(){

        // Checks run top to bottom and stop at the first failure, whose dialog then focuses the
        // offending field.
        if( !consistenciaCodigo(etCodiSeof, getString(R.string.PN_SECAO_TRABALHO), new TabSecaoTrabalho()) )
            return false;

        //Validar Ponto X Seção
        if( dadosOS.getCodiPoma() != null && !dadosOS.getCodiPoma().trim().isEmpty() ){
            try{
                // When the order has a point, the typed section must be valid for that point. The
                // table reports a mismatch by throwing, and its message is shown.
                new TabPontoSecao().consistencia(this, new String[]{dadosOS.getCodiPoma()
                                                                   ,etCodiSeof.getText().toString() });
            }
            catch(Exception e){
                exibeErro(etCodiSeof, e.getMessage());
                return false;
            }
        }


        // Composition fields are checked in the same order they appear on screen, so the first
        // invalid row is the one reported.
        if(  ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV ){
            if( !consistenciaCodigo(etCodiSist, getString(R.string.PN_SISTEMA), new TabSistema())
               || !consistenciaCodigo(etCodiLoca, getString(R.string.PN_LOCAL)   , new TabLocal())
               || !consistenciaCodigo(etCodiServ,getString(R.string.PN_SERVICO) , new TabServico()))
                return false;
        }
        else if( !consistenciaCodigo(etCodiServ,getString(R.string.PN_SERVICO) , new TabServico())
               || !consistenciaCodigo(etCodiLoca, getString(R.string.PN_LOCAL)   , new TabLocal())
                || !consistenciaCodigo(etCodiSist, getString(R.string.PN_SISTEMA), new TabSistema()))
            return false;


        TabEquipamentoOM.Equipamento equipamento = null;
        if(dadosOS != null )
            equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(dadosOS.getCodiEspe(), dadosOS.getCodiEmpr(), dadosOS.getCodiTerc(), dadosOS.getNumeEqui());

        // "-1" stands in for model and operational class when the equipment cannot be loaded,
        // keeping the array below full.
        String codiMode = "-1";
        String codiClop = "-1";
        String codiClme = this.codiClme;

        if( equipamento != null ){
            codiMode = equipamento.idMode;
            codiClop = equipamento.idClop;
        }

        //Validar Sistema, Local e Equipamento
        String[] fields = {
                codiClme,
                etCodiSist.getText().toString(),
                etCodiLoca.getText().toString(),
                codiMode,
                codiClop
            };
        try{
            // The system/local pair must be a valid composition for this equipment's class, model
            // and operational class.
            new TabComposicao().consistencia(this, fields);
        }
        catch(Exception e){
            exibeErro(etCodiSist, e.getMessage());
            return false;
        }


        //Validar Sistema, Local, Serviço
        try{
            String[] res;

            // The first element "-1" means this order has no item with the same system, local and
            // service. Any other value is reported as a duplicate.
            res = new DBItemOS().consisteComposicao(this, dadosOS.getNumeOS(), etCodiSist.getText().toString(), etCodiLoca.getText().toString(), etCodiServ.getText().toString());
            if( !res[0].equals("-1")){
                exibeErro(etCodiSist, getString(R.string.CONSISTE_COMPOSICAO_DUPLICADA));
                return false;
            }
        }
        catch (Exception e){
            exibeErro(etCodiSist,e.getMessage());
            return false;
        }

        // Null fields pass consistenciaCodigo, so hidden failure type or agent rows are skipped.
        if( !consistenciaCodigo(etCodiTifa, getString(R.string.PN_MOTIVO_FALHA), new TabMotivoFalha()) )
            return false;

        if( !consistenciaCodigo(etCodiAgca, getString(R.string.PN_AGENTE_CAUSADOR), new TabAgenteCausador()) )
            return false;

        //SE TIPO DE FALHA X AGENTE CAUSADOR POR CONFIGURAÇÃO, ENTÃO CONSISTE TAMBÉM
        if(ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_MOFA_AGCA)) {
            try {
                if( etCodiTifa != null && etCodiAgca != null)
                    new TabFalhaAgente().consistencia(this, new String[]{etCodiTifa.getText().toString(), etCodiAgca.getText().toString()});
            }catch (Exception e){
                exibeErro(etCodiAgca, e.getMessage());
                return false;
            }
        }

        return true;
    }


    /**
     * Consiste valores do campos do tipo EditText
     *
     * @param v: Campo de texto à ser validado
     * @param labelCampo: Label do campo
     * @param tabela: Tabela de consistência
     * @return boolean: Retorna true para campos sem erro ou false, caso algum campo esteja em desacordo
     */

    private boolean consistenciaCodigo(EditText v, String labelCampo, Tabela tabela) {

        // A null field passes, because it was never placed on screen.
        if( v != null  ){
            //Validando: Campo obrigatório, porém está sem informação
            if( (Boolean) v.getTag() && v.getText().length() == 0 ){
                exibeErro(v, labelCampo + " " + getString(R.string.G_C017));
                return false;
            }

            //Validando: Dados informados existem na base
            try {
                // Only non-empty values are checked against the table. An empty optional field
                // passes, and a lookup failure shows the table's message.
                if( v.getText().length() > 0 )
                    tabela.consistencia(this, new String[] { v.getText().toString() });
            }
            catch (Exception e) {
                exibeErro(v, e.getMessage());
                return false;
            }
        }

        //Consistência OK
        return true;
    }

    /**
     * Exibe erro de validação
     * @param v: Campo que recebe o foco
     * @param mensagem
     */
    private void exibeErro( final EditText v, String mensagem) {
        // The field is focused after the user dismisses the alert, not while it is shown.
        new DialogAlerta(this, getString(R.string.G_A000), mensagem, view -> {
            if( v != null )
                v.requestFocus();
        });
    }

    /**
     * Determina o que deve ocorrer ao clicar no botão
     */
    private View.OnClickListener acaoGravar = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            //Consiste campos obrigatórios
            if(!consistencia())
                return;

            // The item start date is the order's start date. Equipment keys and order number come
            // from dadosOS, and the codes from the fields. Optional failure type and agent become
            // null when absent.
            DadosItemOS dadosItemOS = new DadosItemOS(dadosOS.getDataInic()
                , null
                , null
                , null
                , dadosOS.getCodiEspe()
                , dadosOS.getCodiEmpr()
                , dadosOS.getCodiTerc()
                , dadosOS.getNumeEqui()
                , dadosOS.getNumeOS()
                , etCodiSist.getText().toString()
                , etCodiLoca.getText().toString()
                , etCodiServ.getText().toString()
                , etCodiTifa == null ? null : etCodiTifa.getText().toString()
                , etCodiAgca == null ? null : etCodiAgca.getText().toString()
                , etCodiSeof.getText().toString()
                , DBItemOS.C_OS_EXISTE_CELULAR
                , DBItemOS.C_ORIGEM_DIGITADO
                , String.valueOf(2)
                , ""
            );

            try {
                GravacaoAberturaOS gravacaoAberturaOS = new GravacaoAberturaOS(getContext());
                // A null second argument is passed with the item.
                gravacaoAberturaOS.gravarItemOS(dadosItemOS, null);

                ToastUtil.showInfo(getContext(), getString(R.string.G_INFO_GRAVACAO_OK));

            } catch (Exception e) {
                // Falls back to the exception's toString when its message is null or empty, so the
                // dialog never shows an empty reason.
                String mensagem = getString(R.string.G_E108) +": "+ (e.getMessage() != null && e.getMessage().length()>0 ? e.getMessage() : e.toString());
                new DialogAlerta(getContext(), getString(R.string.G_E000), mensagem, true);
                // After a save failure the screen stays open with its values so the user can
                // retry.
                return;
            }

            // Reached only after a successful save.
            fecharTela();
        }
    };

    /**
     * Cancel, like back, closes without validating or saving.
     */
    private View.OnClickListener acaoCancelar = view -> fecharTela();


    /**
     * Fecha a tela ao pressionar Voltar
     */
    @Override
    public void onBackPressed(){
        // Back goes through the same close path as cancel and save.
        fecharTela();
    }

    private void fecharTela(){
        finish();
    }

}
