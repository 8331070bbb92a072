/*
 * Sends an OS and its items to an external catalog app and writes the materials it returns back
 * onto the OS items. abrirTelaIntegracaoCatalogo builds an OSIntegracaoCEP parcel and starts the
 * catalog for a result. The host activity passes that result to onActivityResultIntegraCatalogo,
 * which calls processaIntegracaoItemOS. That method creates the items numbered at or below
 * VALOR_INICIAL_ITEM_OS, reloads the items and merges the materials into each item's JSON, then
 * writes either requisitions or item materials. The helpers report failure through the shared
 * integracaoFalhou flag, which is checked before the solicitation ID is stored on the OS.
 */
package br.com.selsaren.PN.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.GravacaoAberturaOS;
import br.com.selsaren.PN.cadastro.GravacaoRequisicao;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.model.ItemMaterial;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabClasseMecanica;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.model.ItemOSIntegracaoCEP;
import br.com.selsaren.model.MaterialIntegracaoCEP;
import br.com.selsaren.model.OSIntegracaoCEP;
import br.com.selsaren.util.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Objects;

/**
 * Holds the Activity used to launch the catalog, resolve strings and show dialogs.
 */
public class IntegracaoCatalogo
{
    /**
     * Request code given to startActivityForResult; the host activity routes results with this
     * code to onActivityResultIntegraCatalogo.
     */
    public static final int ID_RESULT_ACTIVITY_TELA_INTEGRA_CEP = 50000;

    /**
     * Extra key used both to send the OSIntegracaoCEP parcel and to read it back from the result
     * intent.
     */
    public static final String EXTRA_INTEGRACAO_CEP  = "INTEGRACAO_CEP";

    private final Activity act;

    /**
     * Set by the processing helpers when a step fails. It is reset at the start of
     * processaIntegracaoItemOS and checked afterwards, so the solicitation ID is not stored after
     * a failed step.
     */
    private boolean integracaoFalhou;

    public IntegracaoCatalogo(Activity act){
        this.act = act;
    }

    /**
     * Shortcut with origin "S" and integration origin "1", which leads to the materials update
     * path on return, with no mechanic, movement code or source stock.
     */
    public void abrirTelaIntegracaoCatalogo(String numeOS, String itemOS, String sistema, String local,TabEquipamentoOM.Equipamento equi)
    {
        abrirTelaIntegracaoCatalogo(numeOS, itemOS, sistema, local, equi, "S",String.valueOf(1),null,null,null);
    }

    /**
     * Checks run in order: catalog installed, equipment present, then at least one stored item.
     * Each failed check shows its own alert and nothing is launched.
     */
    public void abrirTelaIntegracaoCatalogo(String numeOS, String itemOS, String sistema, String local,TabEquipamentoOM.Equipamento equi,String origem,String origemIntegracao,String numeMeca,String codiMoviCEP,String estoqueOrigem)
    {
        PackageManager packageManager = act.getPackageManager();

        // Null when the catalog package is not installed. This intent only serves as that check;
        // the launch uses the action intent below.
        Intent intentApp = packageManager.getLaunchIntentForPackage("br.com.selsaren.CEP");

        if(intentApp == null){
            exibeAlertaErro(R.string.ERRO_APP_CATALOGO_NAO_INSTALADO);
            return;
        }
        if(equi == null)
        {
            exibeAlertaErro(R.string.ERRO_APP_CATALOGO_FROTA);
            return;
        }

        String userID = String.valueOf(ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_CATALOGO_USER_ID));
        // Placeholder sent as the mechanical class description when the equipment has none.
        String descMeca = "-";

        if(equi.classeMecanica != null)
            descMeca = new TabClasseMecanica().getDescricao(equi.classeMecanica);

        // Solicitation ID already stored for this OS, sent so the catalog receives it with the
        // request.
        int idSolicitacao = new DBOS().getIDSolicitacaoIntegracaoCEP(numeOS);
        // The version "1" given here is copied into every item built below through getVersao.
        OSIntegracaoCEP oSIntegracaoCEP = new OSIntegracaoCEP(userID,String.valueOf(idSolicitacao), "1", numeOS, itemOS, sistema
                , local, equi.especie, equi.numeequi, equi.idMode, equi.modelo, equi.descricao, equi.classeMecanica
                , descMeca, equi.idClop,origem,origemIntegracao,numeMeca,codiMoviCEP,estoqueOrigem,"","","","","","",0,0,0,equi.empresa,equi.terceiro,0);

        ArrayList<DadosItemOS> listaDadosItemOS = null;

        // An exception here is swallowed and treated like an empty result, so both cases end in
        // the missing-items alert.
        try
        {
            DBItemOS dbItemOS = new DBItemOS();
            listaDadosItemOS = dbItemOS.getListDadosItemOS(act, numeOS,itemOS);
        }
        catch (Exception e) { }

        if(listaDadosItemOS == null || listaDadosItemOS.size() <= 0){

            exibeAlertaErro(R.string.ERRO_APP_CATALOGO_ITENS_OS);
            return;
        }

        ArrayList<ItemOSIntegracaoCEP > listaItemOSIntegracaoCEP = new ArrayList<>();

        // Each stored item becomes one catalog item carrying its system, location and service,
        // their descriptions, its section, failure reason and causing agent.
        for(DadosItemOS dadosItemOS : listaDadosItemOS){

            ItemOSIntegracaoCEP itemOSIntegracaoCEP = new ItemOSIntegracaoCEP(oSIntegracaoCEP.getVersao(),false,dadosItemOS.getItem(),dadosItemOS.getSistema(),dadosItemOS.getSistemaDesc()
                    ,dadosItemOS.getLocal(),dadosItemOS.getLocalDesc(),dadosItemOS.getServico(),dadosItemOS.getServicoDesc(),dadosItemOS.getSecao()
                    ,dadosItemOS.getMotivoFalha(),dadosItemOS.getAgCausador());

            listaItemOSIntegracaoCEP.add(itemOSIntegracaoCEP);
        }

        oSIntegracaoCEP.setListaItemOSIntegracaoCEP(listaItemOSIntegracaoCEP);

        DBOS dbos = new DBOS((byte) 0);
        // Also sends the solicitation IDs of OSs still open, read through a DBOS built with the
        // byte constructor.
        oSIntegracaoCEP.setListaIDSolicitacaoForOSAberta(dbos.getListaIDSolicitacaoForOSAberta());

        // Launched by action name rather than by the package intent; the result returns under
        // ID_RESULT_ACTIVITY_TELA_INTEGRA_CEP.
        Intent intent = new Intent("br.com.selsaren.CEP.INTEGRACAO_OM");
        intent.putExtra(EXTRA_INTEGRACAO_CEP, oSIntegracaoCEP);
        act.startActivityForResult(intent,ID_RESULT_ACTIVITY_TELA_INTEGRA_CEP);
    }

    /**
     * Proceeds only when the first argument equals Activity.RESULT_OK and the result intent
     * carries the OSIntegracaoCEP extra.
     */
    public void onActivityResultIntegraCatalogo(int requestCode, Intent data)
    {
        if (requestCode == Activity.RESULT_OK)
        {
            if (data != null && data.getExtras().containsKey(EXTRA_INTEGRACAO_CEP))
            {
                OSIntegracaoCEP oSIntegracaoCEP = data.getExtras().getParcelable(EXTRA_INTEGRACAO_CEP);

                // A missing Div2OS or OS number shows the invalid-parameter alert. A solicitation
                // ID of -1 is skipped with no message, and Integer.parseInt throws on a
                // non-numeric ID.
                if (oSIntegracaoCEP != null && oSIntegracaoCEP.getDiv2OS() != null && oSIntegracaoCEP.getNumeOS() != null)
                {
                    if (Integer.parseInt(oSIntegracaoCEP.getIdSolicitacaoCEP()) != -1)
                    {
                        processaIntegracaoItemOS(oSIntegracaoCEP);

                        if (integracaoFalhou)
                            return;

                        DBOS dbOS = new DBOS();

                        // A negative return counts as failure. The ID is written only after the
                        // items were processed without setting integracaoFalhou.
                        if (dbOS.updateIDSolicitacaoIntegracaoCEP(oSIntegracaoCEP.getNumeOS(),oSIntegracaoCEP.getIdSolicitacaoCEP()) < 0)
                        {
                            exibeAlertaErro(R.string.ERRO_INTEGRA_CEP_ATUALIZACAO_OS);
                            return;
                        }

                        ToastUtil.showInfo(act,act.getString(R.string.INTEGRA_CEP_SUCESSO));

                    }
                } else
                {
                    exibeAlertaErro(R.string.ERRO_INTEGRA_CEP_PARAMETRO_INVALIDO);
                }
            }
        }
    }

    /**
     * Uses the ERP code when idMateERP is present and "0" otherwise. The description starts with
     * the PN_FABR_ text plus the catalog description and, with ERP, appends " | " plus the PN_ERP_
     * text and ERP description; for example, catalog "FILTER" with no ERP gives code "0" and the
     * PN_FABR_ text followed by "FILTER".
     */
    private ItemMaterial getItemMaterial(MaterialIntegracaoCEP materialIntegracaoCEP,String codiMovi)
    {
        String codigo;
        String descCompletaMaterial = act.getString(R.string.PN_FABR_) + materialIntegracaoCEP.getDescCat();

        if (materialIntegracaoCEP.getIdMateERP() != null)
        {
            //Entre duas possibilidades de códigos ERP ou PartNumberCat, a prioridade sera dada para o ERP se o mesmo estiver cadastrado
            codigo = materialIntegracaoCEP.getCodiMateERP();
            descCompletaMaterial += " | "+ act.getString(R.string.PN_ERP_) + materialIntegracaoCEP.getDescMateERP();
        }
        else {
            codigo = "0";       //se não tiver ERP informa 0
        }

        // The part number, quantity and manufacturer info are copied from the catalog material,
        // and the given movement code is stored on it.
        return new ItemMaterial(1,codigo
                ,materialIntegracaoCEP.getPartNumberCat()
                ,descCompletaMaterial
                ,materialIntegracaoCEP.getQtd()
                ,codiMovi,materialIntegracaoCEP.getInfoMatFabr(),null,null,null);
    }

    /**
     * Catalog items numbered at or below VALOR_INICIAL_ITEM_OS do not exist in the OS yet. They
     * are saved with OS header data and the default service, then their number and service in the
     * given list are replaced with those of the saved rows. The same list instance is returned,
     * changed in place.
     */
    private ArrayList<ItemOSIntegracaoCEP> processaNovoItemOS(OSIntegracaoCEP oSIntegracaoCEP,ArrayList<ItemOSIntegracaoCEP> listaItemOSIntegracaoCEP)
    {
        ArrayList<ItemOSIntegracaoCEP> listaNovoItemOS = new ArrayList<>();

        for (ItemOSIntegracaoCEP itemOSIntegracaoCEP : listaItemOSIntegracaoCEP){

            if(Integer.parseInt(itemOSIntegracaoCEP.getNumeItem()) <= ItemOSIntegracaoCEP.VALOR_INICIAL_ITEM_OS.intValue()){
                listaNovoItemOS.add(itemOSIntegracaoCEP);
            }
        }

        if(listaNovoItemOS.size() > 0)
        {
            DBOS dbos = new DBOS();

            // Default service from configuration. It becomes the service of every created item and
            // part of the lookup key below.
            Integer servicoPadrao = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_CATALOGO_ITEM_OS_SERV_DEFAULT);

            DadosOS dataOS = dbos.getDadosOS(oSIntegracaoCEP.getNumeOS());

            ArrayList<DadosItemOS> listaDadosItemOS = new ArrayList<>();

            for(ItemOSIntegracaoCEP itemOSIntegracaoCEP : listaNovoItemOS){

                // Each new item copies the start date, species, company, third party, equipment,
                // OS number and getCodiSeof from the header, takes system and location from the
                // catalog item, and is marked with C_OS_EXISTE_CELULAR and C_ORIGEM_DIGITADO.
                listaDadosItemOS.add(new DadosItemOS(dataOS.getDataInic()
                        ,null, null, null, dataOS.getCodiEspe(), dataOS.getCodiEmpr(), dataOS.getCodiTerc()
                        , dataOS.getNumeEqui(), dataOS.getNumeOS(), itemOSIntegracaoCEP.getCodiSist(), itemOSIntegracaoCEP.getCodiLoca()
                        , String.valueOf(servicoPadrao), null, null, dataOS.getCodiSeof(), DBItemOS.C_OS_EXISTE_CELULAR, DBItemOS.C_ORIGEM_DIGITADO
                        , "2", null));
            }

            try
            {
                GravacaoAberturaOS gravacao = new GravacaoAberturaOS(act);

                // The saved rows are returned, and the assigned item numbers are read back from
                // them.
                ArrayList<DadosItemOS> listaDadosSalvos = gravacao.gravarItemOSForCatalogo(listaDadosItemOS,null);

                // Walks by index so the entries of the caller's list are updated in place.
                for(int i=0;i<= listaItemOSIntegracaoCEP.size()-1;i++){

                    ItemOSIntegracaoCEP itemOSIntegracaoCEP = listaItemOSIntegracaoCEP.get(i);

                    if(Integer.parseInt(itemOSIntegracaoCEP.getNumeItem()) <= ItemOSIntegracaoCEP.VALOR_INICIAL_ITEM_OS.intValue())
                    {
                        DadosItemOS dadosItemOSAux = new DadosItemOS();
                        dadosItemOSAux.setOs(oSIntegracaoCEP.getNumeOS());
                        dadosItemOSAux.setSistema(itemOSIntegracaoCEP.getCodiSist());
                        dadosItemOSAux.setLocal(itemOSIntegracaoCEP.getCodiLoca());
                        // The default service is set so the key matches how the rows were saved
                        // above.
                        dadosItemOSAux.setServico(String.valueOf(servicoPadrao));

                        // The saved item is found on a key of OS, system, location and
                        // default service. Two new items with the same system and location both
                        // resolve to the first match.
                        DadosItemOS dadosItemOS = listaDadosSalvos.get(indiceItemOS(listaDadosSalvos, dadosItemOSAux));

                        if(dadosItemOS != null)
                        {
                            listaItemOSIntegracaoCEP.get(i).setNumeItem(dadosItemOS.getItem());
                            listaItemOSIntegracaoCEP.get(i).setCodiServ(dadosItemOS.getServico());
                        }

                    }
                }
            }catch (Exception e)
            {
                // An exception only shows this alert; integracaoFalhou is left unchanged and the
                // list is returned with the new items still carrying their provisional numbers.
                exibeAlertaErro(R.string.ERRO_INTEGRA_CEP_ITEM_OS_NOVO);
            }
        }

        return listaItemOSIntegracaoCEP;
    }

    /**
     * Builds one form per stored item: header fields come from the integration and the item, and
     * one row is added for each material decoded from the item's JSON. All forms are saved in one
     * call, and an exception sets integracaoFalhou.
     */
    private void processaRequisicao(OSIntegracaoCEP oSIntegracaoCEP, ArrayList<DadosItemOS> listaDadosOSDB)
    {
        ArrayList<FieldsFicha> listFieldsFicha = new ArrayList<>();

        for(DadosItemOS dadosItemOS : listaDadosOSDB){

            // A new form per item keeps the material rows of different items apart.
            FieldsFicha fieldsFicha = new FieldsFicha(act, new PersonalizacaoTelaCamposPN().getDBSqlDDL(),new int[]{127,128});

            HashMap<Integer, String> hashMapDados = new HashMap<>();

            // The numeric keys are field identifiers of the form; the values come from the
            // returned integration or the current item.
            hashMapDados.put(7900, oSIntegracaoCEP.getNumeMeca());
            hashMapDados.put(7901, oSIntegracaoCEP.getCodiMoviCEP());
            hashMapDados.put(7906, dadosItemOS.getOs());
            hashMapDados.put(7907, dadosItemOS.getItem());
            hashMapDados.put(7904, dadosItemOS.getEmpresa());
            hashMapDados.put(7903, dadosItemOS.getEspecie());
            hashMapDados.put(7905, dadosItemOS.getEquipamento());
            hashMapDados.put(7908, dadosItemOS.getTerceiro());
            hashMapDados.put(7902, oSIntegracaoCEP.getEstoqueOrigem());
            hashMapDados.put(7909, oSIntegracaoCEP.getEstoqueFilial());

            fieldsFicha.atualizaValorFields(hashMapDados);

            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            Type collectionType = new TypeToken<ArrayList<ItemMaterial>>(){}.getType();

            // Gson returns null for null or empty JSON. It is replaced by an empty list, so the
            // item still gets a form with no material rows.
            ArrayList<ItemMaterial> listaItemMaterialToRequisicao = gson.fromJson(dadosItemOS.getMateriaisJson(), collectionType);

            if (listaItemMaterialToRequisicao == null)
                listaItemMaterialToRequisicao = new ArrayList<>();

            for(ItemMaterial itemMaterial : listaItemMaterialToRequisicao)
            {
                String codigo = itemMaterial.getCod();
                String quantidade = itemMaterial.getQtd();
                String partNumber = itemMaterial.getPtn();
                String informacaoComplementar = itemMaterial.getInf();

                Hashtable<String, String> hashtable = new Hashtable<>();

                hashtable.put(String.valueOf(7910), codigo);
                hashtable.put(String.valueOf(7911), quantidade);
                hashtable.put(String.valueOf(9001), partNumber);
                hashtable.put(String.valueOf(9002), informacaoComplementar);

                // Row values are keyed by the field identifiers written as strings.
                fieldsFicha.addItem(100, hashtable);
            }

            listFieldsFicha.add(fieldsFicha);
        }

        try
        {
            GravacaoRequisicao gravacao = new GravacaoRequisicao();
            gravacao.gravarRequisicaoForCatalogo(listFieldsFicha,null);

        }catch (Exception e)
        {
            integracaoFalhou = true;
            exibeAlertaErro(R.string.ERRO_INTEGRA_CEP_REQUISICAO_OS);
        }
    }

    /**
     * Writes the merged materials JSON of every stored item in one call. A failure sets
     * integracaoFalhou, so the caller stops before storing the solicitation ID.
     */
    private void processaSolicitacao(ArrayList<DadosItemOS> listaDadosOSDB)
    {
        // Atualiza os materiais dos itens da OS
        try
        {
            GravacaoAberturaOS gravacao = new GravacaoAberturaOS(act);
            gravacao.atualizarMateriaisItemOSForCatalogo(listaDadosOSDB);

        }catch (Exception e)
        {
            integracaoFalhou = true;
            exibeAlertaErro(R.string.ERRO_INTEGRA_CEP_ATUALIZACAO_OS);
        }
    }

    /**
     * Order matters: new items are created before the reload, so the reloaded list includes them
     * with their assigned numbers and the lookup by system, location and service can find them.
     */
    private void processaIntegracaoItemOS(OSIntegracaoCEP oSIntegracaoCEP)
    {
        DBItemOS dbItemOS;

        integracaoFalhou = false;

        final ArrayList<ItemOSIntegracaoCEP> listaItemOSIntegracaoCEP = oSIntegracaoCEP.getListaItemOSIntegracaoCEP();
        ArrayList<DadosItemOS> listaDadosOSDB;

        if (listaItemOSIntegracaoCEP == null || listaItemOSIntegracaoCEP.size() <= 0)
        {
            integracaoFalhou = true;
            exibeAlertaErro(R.string.ERRO_INTEGRA_CEP_ITENS_CAT_NAO_LOCALIZADOS);
            return;
        }else{

            //verificar se tem novo item de OS para criar o item de OS
            ArrayList<ItemOSIntegracaoCEP> listaNovoItemOS = new ArrayList<>();

            // New items are collected before processaNovoItemOS renumbers them, since afterwards
            // they no longer pass the threshold test. The collected count decides the closing
            // notice.
            for (ItemOSIntegracaoCEP itemOSIntegracaoCEP : listaItemOSIntegracaoCEP){

                if(Integer.parseInt(itemOSIntegracaoCEP.getNumeItem()) <= ItemOSIntegracaoCEP.VALOR_INICIAL_ITEM_OS.intValue() ){
                    listaNovoItemOS.add(itemOSIntegracaoCEP);
                }
            }

            ArrayList<ItemOSIntegracaoCEP> listaItemOSIntegracaoCEPCompleto = processaNovoItemOS(oSIntegracaoCEP,listaItemOSIntegracaoCEP);

            listaDadosOSDB = null;

            try
            {
                dbItemOS = new DBItemOS();
                // Reloads the items after creation. A swallowed exception leaves the list null and
                // ends in the not-found alert.
                listaDadosOSDB = dbItemOS.getListDadosItemOS(act, oSIntegracaoCEP.getNumeOS(),oSIntegracaoCEP.getItemOS());
            }
            catch (Exception e){}

            if (listaDadosOSDB == null || listaDadosOSDB.size() <= 0)
            {
                integracaoFalhou = true;
                exibeAlertaErro(R.string.ERRO_INTEGRA_CEP_ITENS_OS_NAO_LOCALIZADOS);
                return;
            }

            String materiaisJson;
            Gson gson;

            for (ItemOSIntegracaoCEP itemOSIntegracaoCEP : listaItemOSIntegracaoCEPCompleto)
            {
                DadosItemOS dadosItemOSAux = new DadosItemOS();
                dadosItemOSAux.setOs(oSIntegracaoCEP.getNumeOS());
                dadosItemOSAux.setSistema(itemOSIntegracaoCEP.getCodiSist());
                dadosItemOSAux.setLocal(itemOSIntegracaoCEP.getCodiLoca());
                dadosItemOSAux.setServico(itemOSIntegracaoCEP.getCodiServ());

                // The service in the key is the one returned by the catalog, or the default
                // service for items created above.
                int idx = indiceItemOS(listaDadosOSDB, dadosItemOSAux);
                DadosItemOS dadosItemOS = idx >= 0 ? listaDadosOSDB.get(idx) : null;

                if (dadosItemOS == null)
                {
                    // The placeholders take the OS number and "system - location - service"; for
                    // example, system 10, location 20 and service 5 give "10 - 20 - 5" for @COMP@.
                    // The first item not found stops the whole run.
                    final String msgErro = act.getString(R.string.ERRO_INTEGRA_CEP_ITEM_OS_NAO_LOCALIADO).replace("@NUMEOS@",oSIntegracaoCEP.getNumeOS())
                            .replace("@COMP@",itemOSIntegracaoCEP.getCodiSist() + " - "+itemOSIntegracaoCEP.getCodiLoca()+" - "+itemOSIntegracaoCEP.getCodiServ());
                    integracaoFalhou = true;
                    exibeAlertaErro(msgErro);
                    return;
                }else {

                    ArrayList<MaterialIntegracaoCEP> listaMaterialIntegracaoCEP = itemOSIntegracaoCEP.getListaMaterialIntegracaoCEP();

                    ArrayList<ItemMaterial> listaItemMaterialCEP = new ArrayList<>();

                    // With integration origin 1 or absent, the returned materials are appended to
                    // those already stored; with any other origin they replace them. For example,
                    // 2 stored and 3 returned give 5 with origin 1 but 3 with origin 2.
                    if (oSIntegracaoCEP.getOrigemIntegracao() == null || Integer.parseInt(oSIntegracaoCEP.getOrigemIntegracao()) == 1)
                        listaItemMaterialCEP = dadosItemOS.getListItemMaterialFromJson();

                    if (listaMaterialIntegracaoCEP != null && listaMaterialIntegracaoCEP.size() > 0)
                    {
                        for(MaterialIntegracaoCEP materialIntegracaoCEP : listaMaterialIntegracaoCEP){

                            listaItemMaterialCEP.add(getItemMaterial(materialIntegracaoCEP,oSIntegracaoCEP.getCodiMoviCEP()));
                        }
                    }

                    gson = new Gson();
                    materiaisJson = gson.toJson(listaItemMaterialCEP);
                    dadosItemOS.setMateriaisJson(materiaisJson);

                    // dadosItemOS is the element at idx, so this writes the same object again.
                    listaDadosOSDB.get(idx).setMateriaisJson(materiaisJson);
                }
            }

            // Origin 2 writes requisitions; any other or absent origin updates the item materials.
            if(oSIntegracaoCEP.getOrigemIntegracao() != null && Integer.parseInt(oSIntegracaoCEP.getOrigemIntegracao()) == 2)
                processaRequisicao(oSIntegracaoCEP, listaDadosOSDB);
            else
                processaSolicitacao(listaDadosOSDB);

            // The notice about new items is shown whenever new items were received, even if a
            // helper set integracaoFalhou.
            if(listaNovoItemOS.size() > 0)
                new DialogAlerta(act, act.getString(R.string.G_A000), act.getString(R.string.AVISO_INTEGRA_CEP_NOVO_ITEM_OS), true);

        }

    }

    /**
     * Position of the item with the OS, system, location and service of chave, or -1.
     * DadosItemOS.equals compares the whole item, so indexOf cannot find it by this key.
     */
    private static int indiceItemOS(ArrayList<DadosItemOS> lista, DadosItemOS chave)
    {
        for (int i = 0; i < lista.size(); i++) {
            DadosItemOS item = lista.get(i);
            // Objects.equals lets null fields match, so a key with a null service matches items
            // whose service is null.
            if (Objects.equals(item.getOs(), chave.getOs()) && Objects.equals(item.getSistema(), chave.getSistema())
                    && Objects.equals(item.getLocal(), chave.getLocal()) && Objects.equals(item.getServico(), chave.getServico()))
                return i;
        }
        return -1;
    }

    /**
     * Both overloads show an alert dialog with the G_E000 title; this one resolves the message
     * from a string resource.
     */
    private void exibeAlertaErro(int msgErro){
        new DialogAlerta(act, act.getString(R.string.G_E000), act.getString(msgErro), true);
    }

    private void exibeAlertaErro(String msgErro){
        new DialogAlerta(act, act.getString(R.string.G_E000), msgErro, true);
    }
}
