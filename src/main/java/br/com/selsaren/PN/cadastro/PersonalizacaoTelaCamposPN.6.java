package br.com.selsaren.PN.cadastro;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.model.PneuDispAvaliacao;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.online.Transmissao;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class PersonalizacaoTelaCamposPN implements PersonalizacaoTelaCampos {

    /**
     * Shared between screens and read by customizacaoFieldsFichaEliminacaoLote. That method does
     * not clear it.
     */
    public static List<PneuDispAvaliacao> eliminaLotePneus;//avaliações de pneus usadas na eliminação em lote

    /**
     * Envia registros de acordo com o parâmetro TRANSMITIR_DADOS
     * Se parâmetro = true e houver conexão, abre a tela de transmissão; sem conexão, exibe aviso
     * Se parâmetro = false, exibe mensagem de que os dados foram gravados
     * @param activity é a activity que está chamando o método
     */
    public void envioDados(final Activity activity) {
        String titulo = "";
        String msg ="";
        boolean exibeDialogo = true;

        if (ParametrosPN.getInstance().getBooleanConfig("TRANSMITIR_DADOS")) {
            if (br.com.selsaren.util.Global.isOnline(activity)) {
                Intent intent = new Intent(activity, Transmissao.class);
                // The dialog is skipped when the transmission screen opens, so this activity is
                // neither finished nor cancelled here.
                exibeDialogo = false;
                intent.putExtra("CONFIGURACAO_ONLINE", getConfiguraOnline());
                activity.startActivityForResult(intent, 4);
            } else {
                titulo = activity.getString(R.string.TRANSMISSAO_TITLE_ENVIO);
                msg = activity.getString(R.string.TRANSMISSAO_MSG_SEM_SINAL);

            }
        } else {
            titulo = activity.getString(R.string.G_INFO);
            msg = activity.getString(R.string.G_INFO_GRAVACAO);
        }

        if (exibeDialogo) {
            new DialogAlerta(activity, titulo, msg, new DialogAlerta.AoFecharDialogAlerta() {
                @Override
                public void alertaFechado(View view) {
                    // Once the alert closes, a registration screen either finishes or goes through
                    // its cancel handling. Any other activity just finishes.
                    if (activity instanceof BaseTelaCadastro) {
                        if (fecharTelaCadastroAposEnvioDados((BaseTelaCadastro) activity))
                            activity.finish();
                        else
                            ((TelaCadastro) activity).tratamentoBtCancelar();
                    } else
                        activity.finish();
                }
            });
        }

    }

    //indica se a ficha possui o campo 2211
    private static boolean fichaRomaneioComSulco = false;

    /**
     * desabilita medicoes de sulco
     * @param baseTelaCadastro
     */
    private void desabilitaPneuSulco(BaseTelaCadastro baseTelaCadastro) {
        ArrayList<Field> listaFieldsAlterados = new ArrayList<Field>();
        ArrayList<Field> listaFields = baseTelaCadastro.getFieldsFicha().getFieldsTela(100);
        for (Field fields : listaFields) {

            // campos 1606 e 1806, e 2208 quando a ficha possui o campo 2211
            if (fields.getIdObjeto() == 1606 ||
                    fields.getIdObjeto() == 1806 ||
                    (fields.getIdObjeto() == 2208 && fichaRomaneioComSulco)){
                fields.setTipoDado(131072);
            }
            // Every field is added, changed or not, because the whole list is written back to the
            // ficha.
            listaFieldsAlterados.add(fields);
        }
        baseTelaCadastro.getFieldsFicha().atualizaFieldsFicha(listaFieldsAlterados);
    }

    /**
     * Shared between screens. It is consumed and set back to null by customizacaoFieldsfichaAux.
     */
    public static FieldsFicha fieldsFichaAuxiliar;// fields gravados a serem copiados para a ficha atual

    /*************************************************************************************************
     *                                CUSTOMIZAÇÃO FIELDS FICHA
     ************************************************************************************************/

    @Override
    public void customizacaoFieldsFicha(BaseTelaCadastro baseTelaCadastro) {

        if (baseTelaCadastro.getIDFicha() == 93)
            customizacaoFieldsFichaEliminacaoLote(baseTelaCadastro);
        else if (baseTelaCadastro.getIDFicha() == 23 || baseTelaCadastro.getIDFicha() == 25||
                baseTelaCadastro.getIDFicha() == 27 || baseTelaCadastro.getIDFicha() == 96||baseTelaCadastro.getIDFicha()==29)
            customizacaoFieldsfichaAux(baseTelaCadastro);
        else if(baseTelaCadastro.getIDFicha()==95){
            for(View v: baseTelaCadastro.getObjetosTela()){
                if(v instanceof CustomRGTrocaHubodometro){
                    ((CustomRGTrocaHubodometro) v).configuraFieldMedicaoTroca(baseTelaCadastro, false);
                }
            }
        }
        else if (baseTelaCadastro.getIDFicha() == 116)
            customizacaoFieldsFichaLastro(baseTelaCadastro);

    }


    private static int fichaLastro;

    private void customizacaoFieldsFichaLastro(BaseTelaCadastro baseTelaCadastro) {
        TelaCadastro telaCadastro = (TelaCadastro)baseTelaCadastro;
        // Any nonzero fichaLastro enables auxiliary buttons 0 and 1.
        telaCadastro.habilitaBotaoAuxiliar(0, fichaLastro!=0);
        telaCadastro.habilitaBotaoAuxiliar(1, fichaLastro!=0);
        // Only fichaLastro equal to 1 turns off search and consistency on field 7033.
        baseTelaCadastro.fieldsFicha.getField(7033).setPesquisa(fichaLastro!=1);
        baseTelaCadastro.fieldsFicha.getField(7033).setConsiste(fichaLastro!=1);
    }

    private void customizacaoFieldsfichaAux(BaseTelaCadastro baseTelaCadastro){

        // Nothing is copied unless another screen has stored fields here.
        if(fieldsFichaAuxiliar == null)
            return;
        FieldsFicha fieldsFicha  = baseTelaCadastro.getFieldsFicha();
        List<Field> listaField = new ArrayList<Field>();

        //aba principal (1)
        List<Field> fields1 = fieldsFichaAuxiliar.getFieldsTela(1);
        for(Field field1: fields1){
            // Only non-empty values from the main tab are applied, so blank saved values do not
            // overwrite the current ones.
            if(!TextUtils.isEmpty(field1.getValorCampo()))
                listaField.add(field1);
        }

        //itens
        ArrayList<Hashtable<String, String>> arrayList = fieldsFichaAuxiliar.getArrayListItem(100);
        for(int i=0;i<arrayList.size();i++){
            // Saved items are appended to whatever items the current ficha already holds.
            fieldsFicha.addItem(100, arrayList.get(i));
        }

        fieldsFicha.atualizaFieldsFicha(listaField);
        baseTelaCadastro.atualizarFieldsTela();
        // Cleared after use, so the saved fields are copied into only one ficha.
        fieldsFichaAuxiliar=null;

    }

    private void customizacaoFieldsFichaEliminacaoLote(BaseTelaCadastro baseTelaCadastro) {

        if (eliminaLotePneus == null || eliminaLotePneus.isEmpty())
            return;
        FieldsFicha fieldsFicha = baseTelaCadastro.getFieldsFicha();
        ArrayList<Hashtable<String, String>> arrayList = fieldsFicha.getArrayListItem(100);
        // Items are filled in only when list 100 exists and is still empty, so returning to the
        // screen does not add the tyres a second time. A null list leaves the ficha untouched.
        if (arrayList != null && arrayList.isEmpty()) {
            //pneus marcados para eliminação
            for (PneuDispAvaliacao pneu : eliminaLotePneus) {
                // Only evaluations marked for elimination become items.
                if (pneu.isEliminacao()) {
                    Hashtable<String, String> listaItem = new Hashtable<String, String>();

                    //preenche o item com os dados da avaliação do pneu
                    if (fieldsFicha.localizaFieldTela(100, 5206)) {
                        listaItem.put(String.valueOf(5206), String.valueOf(pneu.getNumepneu()));
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5207)) {
                        listaItem.put(String.valueOf(5207), String.valueOf(pneu.getAceitacao()));
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5209)) {
                        listaItem.put(String.valueOf(5209), String.valueOf(pneu.getCodimoel()));
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5210)) {
                        listaItem.put(String.valueOf(5210), String.valueOf(pneu.getCodiagen()));
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5208)) {
                        listaItem.put(String.valueOf(5208), pneu.getSulco1());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5214)) {
                        listaItem.put(String.valueOf(5214), pneu.getSulco2());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5215)) {
                        listaItem.put(String.valueOf(5215), pneu.getSulco3());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5216)) {
                        listaItem.put(String.valueOf(5216), pneu.getSulco4());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5217)) {
                        listaItem.put(String.valueOf(5217), pneu.getSulco5());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5218)) {
                        listaItem.put(String.valueOf(5218),pneu.getSulco6());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5211)) {
                        listaItem.put(String.valueOf(5211), pneu.getRessarcida());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5212)) {
                        listaItem.put(String.valueOf(5212), pneu.getValor());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5213)) {
                        listaItem.put(String.valueOf(5213), "");
                    }
                    //adiciona fotos
                    listaItem.put(String.valueOf(5255), new Gson().toJson(pneu.getFotos()));

                    fieldsFicha.addItem(100, listaItem);
                }

            }


        }
    }

    private void alteraConfiguracaoFieldsFichaRodizio(BaseTelaCadastro baseTelaCadastro) {

        //adiciona campo posição destino
        String posicao = baseTelaCadastro.getString(R.string.PN_POSICAO);
        Field fPosicaoDestino = new Field(30, 1909, 1, 2, 3, 0, 0, 0, 1, 1, 100, posicao, "");
        // The destination position field is placed first on item list 100.
        baseTelaCadastro.getFieldsFicha().adicionaFieldInicioTela(100, fPosicaoDestino);

    }

    /**
     *
     * @param tela tela (aba ou lista de itens) a ser configurada
     * @param fieldsFichaNova ficha que recebe os fields utilizados
     * @param fieldsFichaOrigem ficha que contem os fields originais
     * @param listaIdFieldsUtilizados vai conter todos os ids dos fields utilizado pela ficha principal
     * @param hashFieldsPadrao vai conter os valores padrões a ser adicionados em cada novo field
     */
    private void configuraTelaRetornoReforma(int tela, FieldsFicha fieldsFichaNova, FieldsFicha fieldsFichaOrigem, List<Integer> listaIdFieldsUtilizados,HashMap<Integer,String> hashFieldsPadrao) {

        //primeiro remove o field do campo da ficha nova
        List<Field> fields = fieldsFichaOrigem.getFieldsTela(tela);
        List<Integer> listaIdFields= new ArrayList<Integer>();
        for(Field f: fields){
            listaIdFields.add(f.getIdObjeto());
        }
        // All of the origin's ids for this tab are removed first, then only the used ones are
        // re-added from the origin. Fields not in listaIdFieldsUtilizados disappear, and the used
        // ones take the origin's definition.
        fieldsFichaNova.removeFieldsTela(listaIdFields);
        //depois adiciona os fields utilizados da ficha original
        for(Field field : fields){
            if(listaIdFieldsUtilizados.contains(field.getIdObjeto())){
                // The default is written into the origin's field object before it is added, so the
                // new ficha receives the field already holding the default value.
                if(hashFieldsPadrao != null && hashFieldsPadrao.containsKey(field.getIdObjeto()))
                    field.setValorCampo(hashFieldsPadrao.get(field.getIdObjeto()));
                fieldsFichaNova.adicionaFieldTela(tela, field);
            }
        }
    }

    private void alteraConfiguracaoFieldsFichaRetornoReforma(BaseTelaCadastro baseTelaCadastro) {
        List<Integer> listaIdFieldsUtilizados= new ArrayList<Integer>();
        //principal
        List<Integer> lisSituacao = new ArrayList<Integer>();
        lisSituacao.add(2103);
        String situacao = baseTelaCadastro.getFieldsFicha().recuperaValorFields(lisSituacao)[0];
        //a situação define o conjunto de campos utilizados
        if (!situacao.isEmpty() && situacao.equals("1")  ) {
            listaIdFieldsUtilizados.add(2104);
            listaIdFieldsUtilizados.add(2105);
            listaIdFieldsUtilizados.add(2106);
        }else {
            listaIdFieldsUtilizados.add(2107);
            listaIdFieldsUtilizados.add(2108);
            listaIdFieldsUtilizados.add(2109);
            listaIdFieldsUtilizados.add(2110);
            listaIdFieldsUtilizados.add(2111);

            listaIdFieldsUtilizados.add(2117);
            listaIdFieldsUtilizados.add(2118);
            listaIdFieldsUtilizados.add(2119);
            listaIdFieldsUtilizados.add(2120);
            listaIdFieldsUtilizados.add(2121);
            listaIdFieldsUtilizados.add(2122);

            listaIdFieldsUtilizados.add(2114);
            listaIdFieldsUtilizados.add(2115);
            listaIdFieldsUtilizados.add(2116);
        }


        listaIdFieldsUtilizados.add(2112);
        listaIdFieldsUtilizados.add(2113);


        //valor padrão do campo 2112 conforme o parâmetro de estado do retorno de reforma
        HashMap<Integer, String> hashFieldsPadrao = null;
        try{
            String estado_retorno_reforma = ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_ESTADO_RET_REFORMA);
            // A null or non-numeric parameter throws here, and the empty catch leaves
            // hashFieldsPadrao null. Values of zero or less also leave it null, so no default is
            // applied in those cases.
            if(Integer.parseInt(estado_retorno_reforma)>0){
                hashFieldsPadrao = new HashMap<Integer, String>();
                hashFieldsPadrao.put(2112,ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_ESTADO_RET_REFORMA));
            }

        }catch (Exception e){}

        int[] idFichas={32, 35, 33, 34, 36};

        // This temporary ficha, built from fichas 32, 35, 33, 34 and 36, supplies the field
        // definitions copied onto the current ficha.
        FieldsFicha fieldsFichaTmp = new FieldsFicha(baseTelaCadastro,getDBSqlDDL(),idFichas);

        configuraTelaRetornoReforma(2,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,hashFieldsPadrao);
        configuraTelaRetornoReforma(3,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,hashFieldsPadrao);
        configuraTelaRetornoReforma(4,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,hashFieldsPadrao);
        configuraTelaRetornoReforma(5,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,hashFieldsPadrao);

        // Item lists 100, 200 and 300 get null defaults, so the 2112 default is applied only on
        // tabs 2 to 5.
        configuraTelaRetornoReforma(100,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,null);
        configuraTelaRetornoReforma(200,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,null);
        configuraTelaRetornoReforma(300,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,null);

    }

    @Override
    public void alteraConfiguracaoFieldsFicha(BaseTelaCadastro baseTelaCadastro) {
        if (baseTelaCadastro.getIDFicha() == 23||
                 baseTelaCadastro.getIDFicha() == 27) {
            desabilitaPneuSulco(baseTelaCadastro);
        } else if (baseTelaCadastro.getIDFicha() == 37) {
            // The flag is static and set only for ficha 37. Fichas 23 and 27 use whatever value it
            // last held.
            fichaRomaneioComSulco = (baseTelaCadastro.getFieldsFicha().getField(2211))!=null;
            desabilitaPneuSulco(baseTelaCadastro);
        } else if (baseTelaCadastro.getIDFicha() == 29) {
            alteraConfiguracaoFieldsFichaRodizio(baseTelaCadastro);
        } else if(baseTelaCadastro.getIDFicha() == 32){
            alteraConfiguracaoFieldsFichaRetornoReforma(baseTelaCadastro);
        } else if(baseTelaCadastro.getIDFicha() == 116){
            // For every tab and item list, fields are disabled before the lastro fields are
            // hidden.
            disableFieldsFicha(baseTelaCadastro,1);
            disableFieldsFicha(baseTelaCadastro,2);
            disableFieldsFicha(baseTelaCadastro,3);
            disableFieldsFicha(baseTelaCadastro,4);
            disableFieldsFicha(baseTelaCadastro,5);
            ocultaFieldsLastro(baseTelaCadastro,1);
            ocultaFieldsLastro(baseTelaCadastro,2);
            ocultaFieldsLastro(baseTelaCadastro,3);
            ocultaFieldsLastro(baseTelaCadastro,4);
            ocultaFieldsLastro(baseTelaCadastro,5);
            disableFieldsFicha(baseTelaCadastro,100);
            disableFieldsFicha(baseTelaCadastro,200);
            disableFieldsFicha(baseTelaCadastro,300);
            ocultaFieldsLastro(baseTelaCadastro,100);
            ocultaFieldsLastro(baseTelaCadastro,200);
            ocultaFieldsLastro(baseTelaCadastro,300);
        } else if(baseTelaCadastro.getIDFicha() == 120){
            alteraConfiguracaoFieldsFichaAberturaOS(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha() == 127){
            alteraConfiguracaoFieldsFichaRequisicao(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha() == 123||
                baseTelaCadastro.getIDFicha() == 124||
                baseTelaCadastro.getIDFicha() == 125||
                baseTelaCadastro.getIDFicha() == 126){

            // Fichas 123 and 125 run their own step first. All four fichas then get the mechanic
            // configuration.
            if(baseTelaCadastro.getIDFicha() == 123)
                alteraConfiguracaoFieldsFichaAberturaServico(baseTelaCadastro);
            else if(baseTelaCadastro.getIDFicha() == 125)
                acertaOrdemApontamentoComposicao(baseTelaCadastro, 1,
                        7603, 7604,
                        7602);
            alteraConfiguracaoFieldsFichaApontamentoMecanico(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha() == 121){
            disableFieldsFicha(baseTelaCadastro,1);
            disableFieldsFicha(baseTelaCadastro,2);
            disableFieldsFicha(baseTelaCadastro,3);
            disableFieldsFicha(baseTelaCadastro,4);
            disableFieldsFicha(baseTelaCadastro,5);
            disableFieldsFicha(baseTelaCadastro,100);
            disableFieldsFicha(baseTelaCadastro,200);
            disableFieldsFicha(baseTelaCadastro,300);
        }
        else if(baseTelaCadastro.getIDFicha()==122) {

            // Ficha 122 is changed only when the parameter allowing the logged-in user to be
            // entered is set.
            if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_LIBERA_INFORME_USER_LOGADO))
                alteraConfiguracaoFieldsFichaAberturaTurno(baseTelaCadastro);

        }


    }

    @Override
    public void alteraConfiguracaoFieldsFichaItem(BaseTelaCadastro baseTelaCadastro) {
        int idFicha = baseTelaCadastro.getIDFicha();

        // altera o tipo de dado dos campos 5109 e 5113 da ficha de itens
        if (idFicha == 91) {

            ArrayList<Field> listaFieldsAlterado = new ArrayList<Field>();
            ArrayList<Field> fields = baseTelaCadastro.getFieldsFicha().getFieldsTela(100);

            // The auxiliary field is only a probe for contains and indexOf, so the match depends
            // on Field equality.
            Field field = Field.criaFieldAuxiliar(5109, "");
            if(fields.contains(field)){
                field = fields.get(fields.indexOf(field));
                if(field != null){
                    field.setTipoDado(0);
                    listaFieldsAlterado.add(field);
                }
            }

            field = Field.criaFieldAuxiliar(5113, "");
            field = fields.get(fields.indexOf(field));
            field.setTipoDado(0);
            listaFieldsAlterado.add(field);
            baseTelaCadastro.getFieldsFicha().atualizaFieldsFicha(listaFieldsAlterado);

         }

    }


    @Override
    public void acaoAposGravarItem(BaseTelaCadastro baseTelaCadastro) {
        //ficha de rodízio
        if(baseTelaCadastro.getIDFicha() == 29){
            ArrayList<Hashtable<String,String>> listaNova = new ArrayList<Hashtable<String, String>>();
            ArrayList<Hashtable<String, String>> listaItens = baseTelaCadastro.getFieldsFicha().getArrayListItem(100);

            //ordena os itens de acordo com a ordem das posições definidas na configuração de layout
            for(String posicao: TabPneuConfiguracao.listaPosicaoDescricao.keySet()){
                for(Hashtable<String,String> tabela: listaItens){
                    // Positions are compared ignoring case.
                    if(posicao.equalsIgnoreCase(tabela.get(String.valueOf(1909)))) {
                        listaNova.add(tabela);
                        break;
                    }
                }
            }
            baseTelaCadastro.getFieldsFicha().setArrayListItem(100,listaNova);

        }
    }

    private void acaoAntesGravarRegistroRodizio(BaseTelaCadastro baseTelaCadastro) {
        ArrayList<Hashtable<String, String>> listaItens = baseTelaCadastro.fieldsFicha.getArrayListItem(100);
        ArrayList<Hashtable<String, String>> listaNova = new ArrayList<Hashtable<String, String>>();
        // An item is kept only when both origin (1905) and destination (1906) are filled and some
        // item's origin equals that destination. All other items are dropped from the saved list.
        // For example, item A has 1905="X" and 1906="Y", and item B has 1905="Y" and 1909="3"; A
        // is then saved with 1910="3".
        for (Hashtable<String, String> tabela : listaItens) {
            String origem = tabela.get(String.valueOf(1905));
            String destino = tabela.get(String.valueOf(1906));
            if (origem != null && !origem.isEmpty() && destino != null && !destino.isEmpty()) {
                //localiza o item de destino e grava sua posição (1909) no campo 1910
                for (Hashtable<String, String> tabelaDestino : listaItens) {
                    if (destino.equalsIgnoreCase(tabelaDestino.get(String.valueOf(1905)))) {
                        String posicaoDestino = tabelaDestino.get(String.valueOf(1909));
                        tabela.put(String.valueOf(1910), posicaoDestino);
                        listaNova.add(tabela);
                        break;
                    }
                }
            }
        }
        baseTelaCadastro.fieldsFicha.setArrayListItem(100, listaNova);
    }

    private void acaoAntesGravarRegistroRetornoReforma(BaseTelaCadastro baseTelaCadastro) {
        List<Integer> lisSituacao = new ArrayList<Integer>();
        lisSituacao.add(2103);
        String situacao = baseTelaCadastro.fieldsFicha.recuperaValorFields(lisSituacao)[0];
        //situação = 1: grava um único item com os campos 2114, 2115 e 2116 zerados
        if (!situacao.isEmpty() && situacao.equals("1")) {
            ArrayList<Hashtable<String, String>> listaItens = new ArrayList<Hashtable<String, String>>();
            Hashtable<String, String> item = new Hashtable<String, String>();
            item.put(String.valueOf(2114), "0");
            item.put(String.valueOf(2115), "0");
            item.put(String.valueOf(2116), "0");
            listaItens.add(item);
            baseTelaCadastro.fieldsFicha.setArrayListItem(100, listaItens);
        }
    }

    @Override
    public boolean acaoAntesGravarItem(BaseTelaCadastro baseTelaCadastro, int requestCode) {

        // Only ficha 130 has an item check. Every other ficha allows the item to be saved.
        if(baseTelaCadastro.getIDFicha()== 130)
            return acaoAntesGravarRegistroPreLDItem(baseTelaCadastro, requestCode);

        return true;
    }
    @Override
    public boolean acaoAntesGravarRegistro(BaseTelaCadastro baseTelaCadastro) {


        if (baseTelaCadastro.getIDFicha() == 29) {
            acaoAntesGravarRegistroRodizio(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha() == 32){
            acaoAntesGravarRegistroRetornoReforma(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha() == 120) {
            return acaoAntesGravarRegistroAberturaOS(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha()==122) {
            return acaoAntesGravarRegistroTurno(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha()== 123||
                baseTelaCadastro.getIDFicha()== 125){
            return acaoAntesGravarRegistroServico(baseTelaCadastro);
        }

        // Fichas without a specific rule always allow the save.
        return true;
    }


    private boolean acaoAntesGravarRegistroServico(BaseTelaCadastro baseTelaCadastro) {

        if(baseTelaCadastro.getIDFicha()==125
                ||baseTelaCadastro.getIDFicha()==123){

            // A failure to sync the OS item blocks the save and shows a message.
            try {
                sincronizaItemOS(baseTelaCadastro);
            }catch (Exception e){
                DialogConsistencia dialog = new DialogConsistencia(DialogConsistencia.TIPO_OK,
                        baseTelaCadastro.getString(R.string.CONSISTE_SINCRONISMO_ITEM_OS));
                dialog.exibeDialog(baseTelaCadastro, null);
                return false;
            }
        }

        //não permite gravar quando a OS está encerrada
        if (baseTelaCadastro.getIDFicha() == 123) {
            String[] os = baseTelaCadastro.fieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(new Integer[]{7405}));
            DBOS dbos = new DBOS();
            if (dbos.getDadosOS(os[0]).getDataFina() != null) {
                DialogConsistencia dialog = new DialogConsistencia(DialogConsistencia.TIPO_OK,
                        baseTelaCadastro.getString(R.string.CONSISTE_OS_ENCERRADA));
                dialog.exibeDialog(baseTelaCadastro, null);
                return false;
            }
        }

        return true;
    }







}
