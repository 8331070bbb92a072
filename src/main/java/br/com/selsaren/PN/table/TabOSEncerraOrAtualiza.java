/*
 * Applies a JSON sync payload to local OS records in one of two modes, chosen when the object is
 * built. In the finalize mode, Gson reads a list of orders. An order is closed locally when a
 * config flag allows it, none of its services is open, its stored copy matches on key fields, and
 * a finish time is present. In the update mode, org.json parses the payload by hand and validates
 * the dates; each matching order is then closed because codiPoma or codiSeof changed, or has its
 * items inserted or updated. Both modes do nothing for null, empty or '#'-prefixed payloads, and
 * the lookup, validation and search overrides return empty results.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.util.Log;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.model.InformacoesOS;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabOSEncerraOrAtualiza extends Tabela {

    /**
     * Set once in the constructor; atualizaTabela checks it only against C_PROCESSO_FINALIZA_OS,
     * so any other value, not just C_PROCESSO_ATUALIZA_ITEM_OS, runs the item update path.
     */
    private final int tipoProcesso;
    public final static int C_PROCESSO_FINALIZA_OS = 0;
    public final static int C_PROCESSO_ATUALIZA_ITEM_OS = 1;

    public TabOSEncerraOrAtualiza(int tipo) {
        tipoProcesso = tipo;
    }

    public static String TBL_OS_ENCERRADA = "OS_ENCERRADA";

    @Override
    public void atualizaTabela(Context context, String aJson) throws Exception {
        if (tipoProcesso == C_PROCESSO_FINALIZA_OS) {
            atualizaEncerramentoOS(context, aJson);
        } else {
            atualizaItensOS(context, aJson);
        }
    }

    /**
     * Does nothing unless FLD_SINCRONIZAR_OS_ENCERRADA is enabled. Each order is skipped if it
     * still has an open service, is missing locally, differs on key fields or has no horaFina. A
     * failed close is logged per order, so the loop moves on to the remaining orders. A malformed
     * payload makes Gson throw an unchecked exception out of this method.
     */
    private void atualizaEncerramentoOS(Context context, String aJson) {
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_SINCRONIZAR_OS_ENCERRADA)) {

            List<DadosOS> listaOSEncerrada = getListaDadosOSFromJSON(aJson);

            if (listaOSEncerrada != null && listaOSEncerrada.size() > 0) {
                DBOS db = new DBOS();
                DBItemMecanico dbiMecanico = new DBItemMecanico();
                for (DadosOS dadosOSSisma : listaOSEncerrada) {
                    // The open-service check runs before the local lookup, so an order with an
                    // open service is never read from the database here.
                    if (dbiMecanico.possuiServicoAbertoNaOS(dadosOSSisma.getNumeOS())) {
                        // Não será encerrado a OS caso um serviço da mesma esteja aberto
                        continue;
                    }

                    DadosOS dadosOSBanco = db.getDadosOS(dadosOSSisma.getNumeOS());

                    // Validar se no banco de dados temos a OS encerrada e se a mesma possui as mesmas informações vindas do SISMA. Caso possua então devemos realizar o encerramento da OS de forma local.
                    if (dadosOSBanco != null && validarIgualdadeInformacaoOS(dadosOSSisma, dadosOSBanco)) {
                        if (dadosOSSisma.getHoraFina() != null) {
                            // The finish time is normalized with DataHora.formataHora before it is
                            // copied into the InformacoesOS used for closing.
                            dadosOSSisma.setHoraFina(DataHora.formataHora(dadosOSSisma.getHoraFina()));
                            InformacoesOS infoOS = InformacoesOS.getFromDadosEncerramentoOS_SISMA(dadosOSSisma);
                            try {
                                db.encerraOSFromSincronismoSISMA_OSFinalizada(context, infoOS);
                            } catch (Exception e) {
                                Log.i("SELSAREN", "Erro ao encerrar a OS = " + dadosOSSisma.getNumeOS());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * numeOS, codiEspe and numeEqui are compared case-insensitively and are dereferenced on the
     * sync side, so they must be non-null there. A null codiEmpr or codiTerc on either side counts
     * as "0". For example, sync codiEmpr null against local "0" matches, while null against local
     * "12" does not.
     */
    private boolean validarIgualdadeInformacaoOS(DadosOS dadosOSSisma, DadosOS dadosOS) {
        String codiEmpr = (dadosOSSisma.getCodiEmpr() != null) ? dadosOSSisma.getCodiEmpr() : "0";
        String codiTerc = (dadosOSSisma.getCodiTerc() != null) ? dadosOSSisma.getCodiTerc() : "0";

        return dadosOSSisma.getNumeOS().equalsIgnoreCase(dadosOS.getNumeOS()) &&
               dadosOSSisma.getCodiEspe().equalsIgnoreCase(dadosOS.getCodiEspe()) &&
               codiEmpr.equalsIgnoreCase((dadosOS.getCodiEmpr() != null) ? dadosOS.getCodiEmpr() : "0") &&
               codiTerc.equalsIgnoreCase((dadosOS.getCodiTerc() != null) ? dadosOS.getCodiTerc() : "0") &&
               dadosOSSisma.getNumeEqui().equalsIgnoreCase(dadosOS.getNumeEqui());
    }

    /**
     * Returns null for null, empty or '#'-prefixed text, which callers treat as nothing to do. The
     * pretty-printing option only affects Gson output, not parsing.
     */
    private List<DadosOS> getListaDadosOSFromJSON(String aJson){
        if (aJson == null || aJson.length() == 0 || aJson.charAt(0) == '#') {
            // Se string vazia ou inicia com # representa a mensagem retornada pelo servidor.
            return null;
        }
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds DadosOS
        // objects instead of generic maps.
        Type listType = new TypeToken<ArrayList<DadosOS>>() {
        }.getType();
        return gson.fromJson(aJson, listType);
    }

    /**
     * The whole payload is parsed before any database work, so a JSONException or an invalid date
     * thrown by parseJSON aborts the sync with no order changed.
     */
    private void atualizaItensOS(Context context, String aJson) throws Exception {
        if (aJson != null && !aJson.isEmpty()) {
            if (aJson.charAt(0) == '#') {
                // Se string inicia com # representa a mensagem retornada pelo servidor.
                return;
            }

            List<DadosOS> listDadosOS = new ArrayList<>();
            ArrayList<DadosItemOS> lstDadosItem = new ArrayList<DadosItemOS>();

            // Both lists are filled here; lstDadosItem is a flat list of every item from every
            // order, and it is filtered by order number later.
            parseJSON(context, aJson, listDadosOS, lstDadosItem);

            if (!listDadosOS.isEmpty()) {
                DadosOS dadosBanco;
                DBOS dbOS = new DBOS();
                DBItemOS dbItemOS = new DBItemOS();
                DBItemMecanico dbItemMecanico = new DBItemMecanico();
                for (DadosOS dadosJson : listDadosOS) {
                    dadosBanco = dbOS.getDadosOS(dadosJson.getNumeOS());

                    if (dadosBanco != null && validarIgualdadeInformacaoOS(dadosJson, dadosBanco)) {
                        // Items are synchronized only when the info-change rule did not close the
                        // order, so a closed order never gets item changes.
                        if (!processaEncerramentoOS_MudancaInfoOS(context, dadosJson, dadosBanco, dbOS, dbItemMecanico)) {
                            processaAtualizacaoItensOS(context, dadosJson, dbItemOS, lstDadosItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * The local item list is only a presence check: if that query throws or returns null, no item
     * is touched. Items are matched by (os, sistema, local, servico). A missing item is inserted
     * and a different one is updated. A lookup failure is wrapped in a RuntimeException that
     * escapes atualizaTabela and stops the remaining orders.
     */
    private void processaAtualizacaoItensOS(Context context, DadosOS dadosJson, DBItemOS dbItemOS, List<DadosItemOS> lstDadosItem) {
        List<DadosItemOS> listDadosItemOSBanco = null;
        try {
            listDadosItemOSBanco = dbItemOS.getListDadosItemOS(context, dadosJson.getNumeOS(), null);
        } catch (Exception exception) {
            // Sem tratamento aqui
        }

        if (listDadosItemOSBanco != null) {
            for (DadosItemOS itemJson : lstDadosItem) {
                // The flat list holds items of all orders, so null entries and items of other
                // orders are skipped.
                if (itemJson == null || !dadosJson.getNumeOS().equals(itemJson.getOs())) {
                    continue;
                }
                DadosItemOS itemBanco;
                try {
                    itemBanco = new DBItemOS().getDadosItemOS(context,
                          itemJson.getOs(), itemJson.getSistema(),
                          itemJson.getLocal(),
                          itemJson.getServico());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                if (itemBanco == null) {
                    try {
                        // The imported numeItem is cleared before inserting, so the failure log
                        // below prints a null item number.
                        itemJson.setItem(null);
                        // insereItemOS returns a numeric string: a value of zero or less is logged
                        // as a failure, and a non-numeric result throws NumberFormatException,
                        // which the catch below logs.
                        if (Integer.parseInt(dbItemOS.insereItemOS(context, itemJson, null)) <= 0)
                            Log.i("SELSAREN",
                                  "Erro ao inserir Item de OS = " +
                                        "OS: " + itemJson.getOs() +
                                        " - It: " + itemJson.getItem() +
                                        " - St: " + itemJson.getSistema() +
                                        " - Lc: " + itemJson.getLocal() +
                                        " - Sv: " + itemJson.getServico());
                    } catch (Exception exception) {
                        Log.i("SELSAREN", "Erro ao inserir Item de OS. \n" + exception.getMessage());
                    }
                } else {
                    // Vamos apenas atualizar o item da OS caso o mesmo tenha sofrido alterações.
                    if (!itemBanco.equals(itemJson)) {
                        // Updates only when DadosItemOS.equals reports a difference, passing both
                        // the new and the stored item.
                        try {
                            dbItemOS.atualizaItemOS(context, itemJson, itemBanco);
                        } catch (Exception exception) {
                            Log.i("SELSAREN", "Erro ao atualizar Item de OS. \n" + exception.getMessage());
                        }
                    }
                }

            }
        }
    }


    /**
     * Encerra a OS caso as informações da mesma fora alteradas,
     * e não possua serviço aberto e a configuração esteja ativa
     *
     * @param dadosJson DadosOS de Json
     * @param dadosBanco DadosOS do banco
     * @param dbOS DBOS
     * @param dbItemMecanico DBItemMecanico
     * @return caso a OS fora encerrado ou não
     *
     */
    private boolean processaEncerramentoOS_MudancaInfoOS(Context context,
                                                         DadosOS dadosJson,
                                                         DadosOS dadosBanco,
                                                         DBOS dbOS,
                                                         DBItemMecanico dbItemMecanico) {
        // Stays false when the flag is off, a service is open, nothing changed, or closing throws;
        // the caller then goes on to the item update.
        boolean osEncerrada = false;

        boolean encerrarOSSeMudarInformacao = ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_ENCERRA_OS_COM_MUDANCA_INFO);
        // A change means codiPoma or codiSeof differs case-insensitively from the stored order;
        // all other fields were already required to match by validarIgualdadeInformacaoOS.
        if (encerrarOSSeMudarInformacao && !dbItemMecanico.possuiServicoAbertoNaOS(dadosJson.getNumeOS()) &&
            (!dadosJson.getCodiPoma().equalsIgnoreCase(dadosBanco.getCodiPoma()) || !dadosJson.getCodiSeof().equalsIgnoreCase(dadosBanco.getCodiSeof()))) {

            String dataFina = DataHora.getDataAtual();
            String horaFina = DataHora.getHoraAtual(false);

            // The incoming DadosOS is changed in place, getting the device's current date and time
            // as its finish.
            dadosJson.setDataFina(dataFina);
            dadosJson.setHoraFina(horaFina);

            // Fazer encerramento da OS.
            InformacoesOS infoOS = InformacoesOS.getFromDadosEncerramentoOS_SISMA(dadosJson);
            // The note is filled with old codiPoma, new codiPoma, old codiSeof and new codiSeof,
            // in that order.
            infoOS.setObs(context.getString(R.string.ENCERRA_OS_ALTERACAO_INFORMACAO,dadosBanco.getCodiPoma(),dadosJson.getCodiPoma(),dadosBanco.getCodiSeof(),dadosJson.getCodiSeof()));
            try {
                dbOS.encerraOSFromSincronismoSISMA_OSComMudancaInformacao(context, infoOS);
                osEncerrada = true;
            } catch (Exception e) {
                osEncerrada = false;
                Log.i("SELSAREN", "Erro ao encerrar a OS = " + dadosJson.getNumeOS());
            }
        }
        return osEncerrada;
    }

    /**
     * Each order is read field by field with getString, which throws JSONException when a key is
     * missing. Every item is added both to its order and to the flat lstDadosItem list. Each order
     * is appended to listDadosOS only after all its items are built.
     */
    private void parseJSON(Context context, String aJson,
                           List<DadosOS> listDadosOS,
                           List<DadosItemOS> lstDadosItem) throws Exception {
        JSONArray jsonArrayOS = new JSONArray(aJson);

        for (int i = 0; i < jsonArrayOS.length(); i++) {
            JSONObject jsonObjectOS = jsonArrayOS.getJSONObject(i);

            String aNumeOS = jsonObjectOS.getString("numeOS");
            String aCodiEspe = jsonObjectOS.getString("codiEspe");
            String aCodiEmpr = jsonObjectOS.getString("codiEmpr");
            String aCodiTerc = jsonObjectOS.getString("codiTerc");
            String aDataInic = jsonObjectOS.getString("dataInic");
            String aHoraInic = jsonObjectOS.getString("horaInic");
            String aDataPrev = jsonObjectOS.getString("dataPrev");
            String aHoraPrev = jsonObjectOS.getString("horaPrev");
            String aDataServ = jsonObjectOS.getString("dataServ");
            String aHoraServ = jsonObjectOS.getString("horaServ");

            // Trata celular de frota terceiro
            if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) &&
                Global.isFrotaTerceiro(aCodiEspe)) { //Especialidade é de frota-terceiro, aponta para empresa (terceiro)
                aCodiEmpr = null;
            } else {  //Aponta para a empresa
                aCodiTerc = null;
            }

            // The start date is mandatory: a null, blank or "0" date, or an invalid date or time,
            // throws. This stops parsing of the whole payload, with the @TIPO@, @NUMEOS@ and
            // @DATAHORA@ placeholders filled in.
            String msgErro = context.getString(R.string.IMPORTA_OS_VALIDA_DATA_HORA);
            String horaIni = null;
            try {
                horaIni = DataHora.formataHora(aHoraInic);
                msgErro = msgErro.replace("@TIPO@", context.getString(R.string.IMPORTA_OS_TIPO_ABRE))
                                .replace("@NUMEOS@", aNumeOS)
                                .replace("@DATAHORA@", aDataInic + " " + horaIni);
                if ((aDataInic != null) && (!aDataInic.trim().isEmpty()) && !aDataInic.equalsIgnoreCase("0")) {
                    if (DataHora.isValidDate(aDataInic) && horaIni != null && !horaIni.trim().isEmpty()
                            && DataHora.isValidTime(horaIni)) {

                    } else {
                        aDataInic = null;
                        horaIni = null;
                        throw new Exception(msgErro);
                    }
                } else {
                    aDataInic = null;
                    horaIni = null;
                    throw new Exception(msgErro);
                }
            } catch (Exception e) {
                throw new Exception(msgErro + "\n" + e.getMessage());
            }

            // The forecast date is optional: null, blank or "0" clears both date and time, but a
            // present and invalid value throws. formataHora runs outside the try, so its own
            // exceptions propagate without this message.
            String horaPrev = DataHora.formataHora(aHoraPrev);

            String msgErro2 = context.getString(R.string.IMPORTA_OS_VALIDA_DATA_HORA)
                    .replace("@TIPO@", context.getString(R.string.IMPORTA_OS_TIPO_PREV))
                    .replace("@NUMEOS@", aNumeOS)
                    .replace("@DATAHORA@", aDataPrev + " " + horaPrev);
            try {
                if ((aDataPrev != null) && (!aDataPrev.trim().isEmpty()) && !aDataPrev.equalsIgnoreCase("0")) {
                    if (DataHora.isValidDate(aDataPrev) && DataHora.isValidTime(horaPrev)) {

                    } else {
                        aDataPrev = null;
                        horaPrev = null;
                        throw new Exception(msgErro2);
                    }
                } else {
                    aDataPrev = null;
                    horaPrev = null;
                }
            } catch (Exception e) {
                throw new Exception(msgErro2);
            }

            // The service date follows the same rule as the forecast: it is optional, but it must
            // be valid when present.
            String horaServ = DataHora.formataHora(aHoraServ);
            String msgErro3 = context.getString(R.string.IMPORTA_OS_VALIDA_DATA_HORA)
                    .replace("@TIPO@", context.getString(R.string.IMPORTA_OS_TIPO_SERV))
                    .replace("@NUMEOS@", aNumeOS)
                    .replace("@DATAHORA@", aDataServ + " " + horaServ);
            try {
                if ((aDataServ != null) && (!aDataServ.trim().isEmpty()) && !aDataServ.equalsIgnoreCase("0")) {
                    if (DataHora.isValidDate(aDataServ) && DataHora.isValidTime(horaServ)) {

                    } else {
                        aDataServ = null;
                        horaServ = null;
                        throw new Exception(msgErro3);
                    }
                } else {
                    aDataServ = null;
                    horaServ = null;
                }
            } catch (Exception e) {
                throw new Exception(msgErro3);
            }

            DadosOS dadosOS = DadosOS.geraDadosOSImportada(aNumeOS,
                    aCodiEspe,
                    aCodiEmpr,
                    aCodiTerc,
                    jsonObjectOS.getString("numeEqui"),
                    jsonObjectOS.getString("codiPoma"),
                    jsonObjectOS.getString("codiSeof"),
                    jsonObjectOS.getString("codiMoen"),
                    jsonObjectOS.getString("codiAgen"),
                    jsonObjectOS.getString("codiSoli"),
                    jsonObjectOS.getString("codiLotr"),
                    jsonObjectOS.getString("codiPrio"),
                    jsonObjectOS.getString("codiMopr"),
                    jsonObjectOS.getString("codiUsua"),
                    jsonObjectOS.getString("infoMedi"),
                    jsonObjectOS.getString("infoProg"),
                    aDataInic,
                    horaIni,
                    aDataPrev,
                    horaPrev,
                    aDataServ,
                    horaServ);

            // The "itens" array is optional. Each item inherits the order's start date, specialty,
            // the kept company or third-party code, equipment and OS number, and is tagged
            // C_OS_EXISTE_CELULAR and C_ORIGEM_IMPORTADO.
            if (jsonObjectOS.has("itens")) {
                JSONArray jsonArrayItens = jsonObjectOS.getJSONArray("itens");
                for (int cont = 0; cont < jsonArrayItens.length(); cont++) {

                    JSONObject jsonObjectItem = jsonArrayItens.getJSONObject(cont);

                    DadosItemOS dadosItemOS = new DadosItemOS().getDadosItemOSImportada(
                            aDataInic,
                            jsonObjectItem.getString("numeItem"),
                            null,
                            null,
                            aCodiEspe,
                            aCodiEmpr,
                            aCodiTerc,
                            jsonObjectOS.getString("numeEqui"),
                            jsonObjectOS.getString("numeOS"),
                            jsonObjectItem.getString("codiSist"),
                            jsonObjectItem.getString("codiLoca"),
                            jsonObjectItem.getString("codiServ"),
                            jsonObjectItem.getString("codiMofa"),
                            jsonObjectItem.getString("codiAgca"),
                            jsonObjectItem.getString("codiSeto"),
                            DBItemOS.C_OS_EXISTE_CELULAR,
                            DBItemOS.C_ORIGEM_IMPORTADO,
                            jsonObjectItem.getString("codiInre"),
                            "");

                    dadosOS.addItemOS(dadosItemOS);
                    lstDadosItem.add(dadosItemOS);
                }
            }
            listDadosOS.add(dadosOS);
        }
    }

    /**
     * This table is only used for synchronizing, so the description, validation and search
     * overrides return "", false and null.
     */
    @Override
    public String getDescricao(ParametrosPesquisa parametrosPesquisa) {
        return "";
    }

    @Override
    public boolean consistencia(Context context, String[] aDescricao) throws Exception {
        return false;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int aOpcValidacao, int aPosIni, int aQtdLinhas, ParametrosPesquisa parametrosPesquisa) throws Exception {
        return null;
    }


}
