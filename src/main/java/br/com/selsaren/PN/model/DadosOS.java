/*
 * Holds one work order with its header fields and its list of items, builds such orders from an
 * imported JSON payload, and carries them between Android components as a Parcelable.
 * getListDadosOS is the public entry point: it returns an empty list for absent or '#'-prefixed
 * text and otherwise calls parserJSON. parserJSON reads each order object, keeps only one of the
 * two contractor codes, normalises and checks the opening, forecast and service date-times, and
 * passes the values to geraDadosOSImportada, which fills the remaining defaults; item objects are
 * then attached through addItemOS. writeToParcel and readFromParcel must keep the same field
 * order, because a Parcel is read back by position. The display helpers pass the four equipment
 * keys (codiEspe, codiEmpr, codiTerc, numeEqui) to TabEquipamentoOM lookups.
 */
package br.com.selsaren.PN.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.util.DataHora;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mutable work-order record whose scalar fields are Strings or ints. Values arrive through the
 * full constructor, the setters, the import factory or a Parcel. Each construction path creates
 * the item list, so addItemOS can be called on any instance right away.
 */
public class DadosOS implements Parcelable {

    /**
     * Items of this order, kept in the order they were added; getListaDadosItemOS hands out this
     * same list, so changes a caller makes to it change the order itself.
     */
    private List<DadosItemOS> listaItensOS;

    /**
     * Dates and times are kept as plain strings. On import they are normalised and checked with
     * DataHora, and geraDadosOSImportada leaves dataFina, horaFina and codiJust null.
     */
    private String numeOS, // numero da OS.
            codiEspe, // codigo da especie proprio.
            codiEmpr, // codigo da empreiteira proprio.
            codiTerc, // codigo da empreiteira de terceiros.
            numeEqui, // numero do equipamento se proprio.
            dataInic, // data de inicio.
            horaInic, // hora de inicio.
            dataFina, // data fim.
            horaFina, // hora fim.
            dataPrev, // data prevista.
            horaPrev, // hora prevista.
            dataServ, // data do servico.
            horaServ, // hora do servico.
            codiPoma, // codigo problema.
            codiSeof, // codigo servico problema.
            codiMoen, // codigo da mao de obra necessarioa execucao da OS.
            codiAgen, // codigo do agente causador da OS.
            codiSoli, // codigo do solicitante da OS.
            codiLotr, // codigo do local de trabalho.
            codiJust, // codigo da justificativa.
            codiPrio, // codigo da prioridade.
            codiMopr, // motivo da prioridade.
            codiUsua, // matricula do usuario.
            numeMeca, // numero da mecanico .
            infoMedi, // hodometro/horimetro/Km encerramento servico
            infoProg,
            infoObs,
            infoPreOS,// "1" quando a OS e uma pre OS
            infoPreOSAgenda,
            encerraOSNumemeca,// numero do mecanico padrao para encerrar a OS

            encerraOSCodimoto,// codigo do motivo padrao para encerrar a OS

    codiRecp;// codigo da recepcao do encerramento

    /**
     * Numeric flags: the empty constructor leaves all four at 0, while an imported order gets
     * envio, valida and origem set to 1 and tipoManut set to 0.
     */
    private int envio,
            valida,
            origem,
            tipoManut;

    /**
     * Free text that is null for imported orders and is still carried through the Parcel round
     * trip.
     */
    private String tag;

    public String getNumeOS() {
        return numeOS;
    }

    public void setNumeOS(String numeOS) {
        this.numeOS = numeOS;
    }

    /**
     * CONSTRUTOR COMPLETO.
     */
    public DadosOS(String numeOS, String codiEspe,
                   String codiEmpr, String codiTerc,
                   String numeEqui, String dataInic,
                   String horaInic, String dataFina,
                   String horaFina, String dataPrev,
                   String horaPrev, String dataServ,
                   String horaServ, String codiPoma,
                   String codiSeof, String codiMoen,
                   String codiAgen, String codiSoli,
                   String codiLotr, String codiJust,
                   String codiPrio, String codiMopr,
                   String codiUsua, String numeMeca,
                   String infoMedi, String infoProg,
                   String infoObs,
                   String infoPreOS, String infoPreOSAgenda,
                   String encerraOSNumemeca, String encerraOSCodimoto, String codiRecp, String tag,
                   int envio, int valida, int origem,
                   int tipoManut) {

        // Copies every argument into its field as given, with no formatting or validation; only
        // the import path checks dates.
        this.numeOS = numeOS;
        this.codiEspe = codiEspe;
        this.codiEmpr = codiEmpr;
        this.codiTerc = codiTerc;
        this.numeEqui = numeEqui;
        this.dataInic = dataInic;
        this.horaInic = horaInic;
        this.dataFina = dataFina;
        this.horaFina = horaFina;
        this.dataPrev = dataPrev;
        this.horaPrev = horaPrev;
        this.dataServ = dataServ;
        this.horaServ = horaServ;
        this.codiPoma = codiPoma;
        this.codiSeof = codiSeof;
        this.codiMoen = codiMoen;
        this.codiAgen = codiAgen;
        this.codiSoli = codiSoli;
        this.codiLotr = codiLotr;
        this.codiJust = codiJust;
        this.codiPrio = codiPrio;
        this.codiMopr = codiMopr;
        this.codiUsua = codiUsua;
        this.numeMeca = numeMeca;
        this.infoMedi = infoMedi;
        this.infoProg = infoProg;
        this.infoObs = infoObs;
        this.infoPreOS = infoPreOS;
        this.infoPreOSAgenda = infoPreOSAgenda;
        this.encerraOSNumemeca = encerraOSNumemeca;
        this.encerraOSCodimoto = encerraOSCodimoto;
        this.codiRecp = codiRecp;

        this.tag = tag;
        this.envio = envio;
        this.valida = valida;
        this.origem = origem;
        this.tipoManut = tipoManut;

        // Always starts an empty item list, so a new instance never holds items from another
        // order; the Parcel constructor builds its own list in readFromParcel.
        listaItensOS = new ArrayList<>();
    }

    /**
     * CONSTRUTOR VAZIO
     */
    public DadosOS() {
        // Delegates with 33 nulls for the String parameters and four zeros for the ints, matching
        // the full signature position by position; geraDadosOSImportada starts from this blank
        // instance.
        this(null, null, null, null, null, null, null, null, null,
             null, null, null, null, null, null, null, null,
             null, null, null, null, null, null, null, null,
             null, null, null, null, null, null, null, null,
             0, 0, 0, 0);
    }


    /**
     * Turns the JSON array text into orders in array order. A missing key, a non-array text or a
     * date check failure throws at once, so callers get either the full list or an exception and
     * never a partial list.
     */
    private List<DadosOS> parserJSON(Context context, String strJSON, boolean categoria)
            throws Exception {
        // Message template reused for each of the three date-time groups; it is reloaded and
        // refilled before each group so the error names the group that failed.
        String conteudoErro = "";

        List<DadosOS> listaOSImportada = new ArrayList<>();

        DadosOS dadosOSImportada = null;

        JSONArray arrayOSImportada = null;

        JSONObject objOSImportada = null;
        JSONArray arrayItensOSImportada = null;
        JSONObject objItensOSImportada = null;

        // Throws if the text is not a JSON array; for example, a single top-level object is
        // rejected here.
        arrayOSImportada = new JSONArray(strJSON);

        for (int iCon = 0; iCon < arrayOSImportada.length(); iCon++) {
            objOSImportada = arrayOSImportada.getJSONObject(iCon);

            // getString throws when the key is absent, so every order object must carry each field
            // read below.
            String numeOS = objOSImportada.getString("numeOS");
            String codiEspe = objOSImportada.getString("codiEspe");
            String codiEmpr = objOSImportada.getString("codiEmpr");
            String codiTerc = objOSImportada.getString("codiTerc");

            // frota de terceiro usa codiTerc; frota propria usa codiEmpr
            if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)
                && Global.isFrotaTerceiro(codiEspe)) {
                // Third-party order: only when the configuration flag is on and
                // Global.isFrotaTerceiro accepts the species is the own-contractor code dropped
                // and codiTerc kept.
                codiEmpr = null;
            } else {
                // Every other case, including a third-party species with the flag off, keeps
                // codiEmpr and clears codiTerc. As a result getFrota, the equipment lookups and
                // the items built below see at most one contractor code.
                codiTerc = null;
            }

            String numeEqui = objOSImportada.getString("numeEqui");
            String codiPoma = objOSImportada.getString("codiPoma");
            String codiSeof = objOSImportada.getString("codiSeof");
            String codiMoen = objOSImportada.getString("codiMoen");
            String codiAgen = objOSImportada.getString("codiAgen");
            String codiSoli = objOSImportada.getString("codiSoli");
            String codiLotr = objOSImportada.getString("codiLotr");
            String codiPrio = objOSImportada.getString("codiPrio");
            String codiMopr = objOSImportada.getString("codiMopr");
            String codiUsua = objOSImportada.getString("codiUsua");
            String infoMedi = objOSImportada.getString("infoMedi");
            String infoProg = objOSImportada.getString("infoProg");
            String dataInic = objOSImportada.getString("dataInic");
            String horaInic = objOSImportada.getString("horaInic");
            String dataPrev = objOSImportada.getString("dataPrev");
            String horaPrev = objOSImportada.getString("horaPrev");
            String dataServ = objOSImportada.getString("dataServ");
            String horaServ = objOSImportada.getString("horaServ");

            // The template has the placeholders @TIPO@, @NUMEOS@ and @DATAHORA@, which are filled
            // in below for the group being checked.
            conteudoErro = context.getString(R.string.IMPORTA_OS_VALIDA_DATA_HORA);
            try {

                // The opening time is normalised before both the check and the message, so the
                // error shows the formatted value; if formataHora itself throws, the catch below
                // still turns it into an import error.
                horaInic = DataHora.formataHora(horaInic);

                conteudoErro = conteudoErro.replace("@TIPO@", context.getString(R.string.IMPORTA_OS_TIPO_ABRE))
                                           .replace("@NUMEOS@", numeOS)
                                           .replace("@DATAHORA@", dataInic + " " + horaInic);

                // The opening date is mandatory: null, blank or "0" rejects the whole import. The
                // forecast and service dates are optional and are cleared instead.
                if (dataInic == null || dataInic.trim().isEmpty() ||
                    dataInic.equalsIgnoreCase("0")) {
                    throw new Exception(conteudoErro);

                } else if (!DataHora.isValidDate(dataInic)) {
                    throw new Exception(conteudoErro);

                }

                if (horaInic == null || horaInic.trim().isEmpty()) {
                    throw new Exception(conteudoErro);

                } else if (!DataHora.isValidTime(horaInic)) {
                    throw new Exception(conteudoErro);
                }

            } catch (Exception ex) {
                // Any failure in the block, from the checks or from formataHora, is rethrown as
                // the current template text, a newline and the inner exception's message.
                throw new Exception(conteudoErro + "\n" + ex.getMessage());
            }

            // This call sits outside any try, so an exception from formataHora here goes straight
            // up to getListDadosOS, which adds the generic import-error prefix.
            horaPrev = DataHora.formataHora(horaPrev);

            conteudoErro = context.getString(R.string.IMPORTA_OS_VALIDA_DATA_HORA);
            conteudoErro = conteudoErro.replace("@TIPO@", context.getString(R.string.IMPORTA_OS_TIPO_PREV))
                                       .replace("@NUMEOS@", numeOS)
                                       .replace("@DATAHORA@", dataPrev + " " + horaPrev);

            try {
                // A missing forecast date clears both date and time together. geraDadosOSImportada
                // needs both null before it applies its fallback; for example, dataPrev "0" ends
                // up as the opening date and time.
                if (dataPrev == null || dataPrev.trim().isEmpty() ||
                    dataPrev.equalsIgnoreCase("0")) {
                    dataPrev = null;
                    horaPrev = null;
                } else if (!DataHora.isValidDate(dataPrev) || !DataHora.isValidTime(horaPrev)) {
                    throw new Exception(conteudoErro);
                }

            } catch (Exception ex) {
                // Unlike the opening block, this rethrow keeps only the filled template and drops
                // the inner message.
                throw new Exception(conteudoErro);
            }

            // The service date-time follows the same pattern as the forecast; when it is absent,
            // geraDadosOSImportada substitutes the device's current date and time.
            horaServ = DataHora.formataHora(horaServ);

            conteudoErro = context.getString(R.string.IMPORTA_OS_VALIDA_DATA_HORA);
            conteudoErro = conteudoErro.replace("@TIPO@", context.getString(R.string.IMPORTA_OS_TIPO_SERV))
                                       .replace("@NUMEOS@", numeOS)
                                       .replace("@DATAHORA@", dataServ + " " + horaServ);

            try {
                if (dataServ == null || dataServ.trim().isEmpty() ||
                    dataServ.equalsIgnoreCase("0")) {
                    dataServ = null;
                    horaServ = null;
                } else if (!DataHora.isValidDate(dataServ) || !DataHora.isValidTime(horaServ)) {
                    throw new Exception(conteudoErro);
                }

            } catch (Exception ex) {
                throw new Exception(conteudoErro);
            }

            // The validated and possibly nulled values go through the shared factory so that
            // imported orders all get the same defaults and flags.
            dadosOSImportada = geraDadosOSImportada(numeOS,
                                                    codiEspe,
                                                    codiEmpr,
                                                    codiTerc,
                                                    numeEqui,
                                                    codiPoma,
                                                    codiSeof,
                                                    codiMoen,
                                                    codiAgen,
                                                    codiSoli,
                                                    codiLotr,
                                                    codiPrio,
                                                    codiMopr,
                                                    codiUsua,
                                                    infoMedi,
                                                    infoProg,
                                                    dataInic,
                                                    horaInic,
                                                    dataPrev,
                                                    horaPrev,
                                                    dataServ,
                                                    horaServ);

            // The "itens" array is optional; without it the order is added with an empty item
            // list.
            if (objOSImportada.has("itens")) {

                arrayItensOSImportada = objOSImportada.getJSONArray("itens");

                for (int iCon1 = 0; iCon1 < arrayItensOSImportada.length(); iCon1++) {
                    objItensOSImportada = arrayItensOSImportada.getJSONObject(iCon1);

                    // Each item gets the order's opening date and the contractor codes already
                    // reduced above, with numeEqui and numeOS re-read from the order object. Items
                    // are marked as existing on the device and as imported. A missing item key
                    // throws and aborts the whole import.
                    dadosOSImportada.addItemOS(new DadosItemOS().getDadosItemOSImportada(dataInic,
                                                                                         objItensOSImportada.getString("numeItem"),
                                                                                         null,
                                                                                         null,
                                                                                         codiEspe,
                                                                                         codiEmpr,
                                                                                         codiTerc,
                                                                                         objOSImportada.getString("numeEqui"),
                                                                                         objOSImportada.getString("numeOS"),
                                                                                         objItensOSImportada.getString("codiSist"),
                                                                                         objItensOSImportada.getString("codiLoca"),
                                                                                         objItensOSImportada.getString("codiServ"),
                                                                                         objItensOSImportada.getString("codiMofa"),
                                                                                         objItensOSImportada.getString("codiAgca"),
                                                                                         objItensOSImportada.getString("codiSeto"),
                                                                                         DBItemOS.C_OS_EXISTE_CELULAR,
                                                                                         DBItemOS.C_ORIGEM_IMPORTADO,
                                                                                         objItensOSImportada.getString("codiInre"),""));
                }
            }

            // The order is added only after all its items, so a failing item leaves no half-built
            // order in the result.
            listaOSImportada.add(dadosOSImportada);
        }

        return listaOSImportada;
    }

    /**
     * Public import entry point. Null or empty text, or text whose first character is '#', is
     * treated as no orders rather than as an error. Any exception from parsing is rethrown with
     * the localised import-error text placed before the original message.
     */
    public List<DadosOS> getListDadosOS(Context context, String strJSON, boolean categoria)
            throws Exception {
        List<DadosOS> listaOSImportada = new ArrayList<>();

        try {

            if (strJSON == null || strJSON.isEmpty()) {
                return listaOSImportada;
            }

            // charAt(0) is safe here because empty text has already returned; leading whitespace
            // before '#' does not match and goes to the parser.
            if (strJSON.charAt(0) == '#') {
                return listaOSImportada;
            }

            return parserJSON(context, strJSON, categoria);

        } catch (Exception ex) {
            throw new Exception(context.getString(R.string.IMPORTA_OS_ERRO_IMPORTACAO) +
                                ex.getMessage());
        }
    }

    /**
     * Static factory used by the importer. It starts from the blank constructor, copies the given
     * values, applies the date fallbacks and sets fixed defaults. For example, null forecast and
     * service pairs with opening "2024-01-01 08:00" give a forecast of that same value and a
     * service date-time of now.
     */
    public static DadosOS geraDadosOSImportada(String numeOS,
                                               String codiEspe,
                                               String codiEmpr,
                                               String codiTerc,
                                               String numeEqui,
                                               String codiPoma,
                                               String codiSeof,
                                               String codiMoen,
                                               String codiAgen,
                                               String codiSoli,
                                               String codiLotr,
                                               String codiPrio,
                                               String codiMopr,
                                               String codiUsua,
                                               String infoMedi,
                                               String infoProg,
                                               String dataInic,
                                               String horaInic,
                                               String dataPrev,
                                               String horaPrev,
                                               String dataServ,
                                               String horaServ)
            throws Exception {
        DadosOS dadosOSImportada = new DadosOS();

        //######################################################################################
        // DADOS DA OS ATUAL.
        dadosOSImportada.numeOS = numeOS;
        dadosOSImportada.codiEspe = codiEspe;
        dadosOSImportada.codiEmpr = codiEmpr;
        dadosOSImportada.codiTerc = codiTerc;
        dadosOSImportada.numeEqui = numeEqui;
        dadosOSImportada.codiPoma = codiPoma;
        dadosOSImportada.codiSeof = codiSeof;
        dadosOSImportada.codiMoen = codiMoen;
        dadosOSImportada.codiAgen = codiAgen;
        dadosOSImportada.codiSoli = codiSoli;
        dadosOSImportada.codiLotr = codiLotr;
        dadosOSImportada.codiPrio = codiPrio;
        dadosOSImportada.codiMopr = codiMopr;
        dadosOSImportada.codiUsua = codiUsua;
        dadosOSImportada.numeMeca = codiUsua;// início, número do mecanico utilizamos o matricula do usuário.
        dadosOSImportada.infoMedi = infoMedi;
        dadosOSImportada.infoProg = infoProg;

        dadosOSImportada.dataInic = dataInic;
        dadosOSImportada.horaInic = horaInic;

        // The fallback applies only when both parts are null. parserJSON always clears them as a
        // pair, but a direct caller passing only one null keeps the partial pair as given.
        if (dataPrev == null && horaPrev == null) {
            dadosOSImportada.dataPrev = dataInic;
            dadosOSImportada.horaPrev = horaInic;
        }else {
            dadosOSImportada.dataPrev = dataPrev;
            dadosOSImportada.horaPrev = horaPrev;
        }
        if (dataServ == null && horaServ == null) {
            // Uses the device clock at import time, so two imports of the same payload can get
            // different service date-times.
            dadosOSImportada.dataServ = DataHora.getDataAtual();
            dadosOSImportada.horaServ = DataHora.getHoraAtual(false);
        }else {
            dadosOSImportada.dataServ = dataServ;
            dadosOSImportada.horaServ = horaServ;
        }
        // An imported order starts open, with no end date-time and no justification.
        dadosOSImportada.dataFina = null;
        dadosOSImportada.horaFina = null;

        dadosOSImportada.codiJust = null;
        // "0" here is the value for which isPreOS returns false, since that check looks only for
        // "1".
        dadosOSImportada.infoPreOS = "0";
        dadosOSImportada.infoPreOSAgenda = "0";
        dadosOSImportada.tag = null;
        // Fixed values for every imported order; they replace the zeros left by the blank
        // constructor.
        dadosOSImportada.envio = 1;
        dadosOSImportada.valida = 1;
        dadosOSImportada.origem = 1;
        dadosOSImportada.tipoManut = 0;

        return dadosOSImportada;
    }

    public String getCodiEspe() {
        return this.codiEspe;
    }

    public void setCodiEspe(String codiEspe) {
        this.codiEspe = codiEspe;
    }

    public String getCodiEmpr() {
        return this.codiEmpr;
    }

    public void setCodiEmpr(String codiEmpr) {
        this.codiEmpr = codiEmpr;
    }

    public void setCodiTerc(String codiTerc) {
        this.codiTerc = codiTerc;
    }

    /**
     * Recupera codigo da empreiteira de terceiros.
     */
    public String getCodiTerc() {
        return this.codiTerc;
    }

    public String getNumeEqui() {
        return this.numeEqui;
    }

    public void setNumeEqui(String numeEqui) {
        this.numeEqui = numeEqui;
    }

    public String getDataInic() {
        return dataInic;
    }

    public void setDataInic(String dataInic) {
        this.dataInic = dataInic;
    }

    public void setHoraInic(String horaInic) {
        this.horaInic = horaInic;
    }

    public String getHoraInic() {
        return this.horaInic;
    }

    public String getDataFina() {
        return dataFina;
    }

    public void setDataFina(String dataFina) {
        this.dataFina = dataFina;
    }

    public String getHoraFina() {
        return this.horaFina;
    }

    public String getDataPrev() {
        return dataPrev;
    }

    public String getDataServ() {
        return dataServ;
    }

    public void setDataServ(String dataServ) {
        this.dataServ = dataServ;
    }

    public String getHoraPrev() {
        return this.horaPrev;
    }

    public void setHoraServ(String horaServ) {
        this.horaServ = horaServ;
    }

    public String getHoraServ() {
        return this.horaServ;
    }

    public String getCodiPoma() {
        return this.codiPoma;
    }

    public void setCodiPoma(String codiPoma) {
        this.codiPoma = codiPoma;
    }

    public String getCodiSeof() {
        return this.codiSeof;
    }

    public void setCodiSeof(String codiSeof) {
        this.codiSeof = codiSeof;
    }

    public String getCodiMoen() {
        return this.codiMoen;
    }

    public void setCodiMoen(String codiMoen) {
        this.codiMoen = codiMoen;
    }

    public String getCodiAgen() {
        return this.codiAgen;
    }

    public void setCodiAgen(String codiAgen) {
        this.codiAgen = codiAgen;
    }

    public String getCodiSoli() {
        return this.codiSoli;
    }

    public String getCodiLotr() {
        return this.codiLotr;
    }

    public String getCodiJust() {
        return this.codiJust;
    }

    public String getCodiPrio() {
        return this.codiPrio;
    }

    public String getCodiMopr() {
        return this.codiMopr;
    }

    public String getInfoMedi() {
        return this.infoMedi;
    }

    public void setInfoMedi(String infoMedi) {
        this.infoMedi = infoMedi;
    }

    public String getInfoProg() {
        return this.infoProg;
    }

    public String getInfoPreOS() {
        return this.infoPreOS;
    }

    public void setInfoPreOS(String infoPreOS) {
        this.infoPreOS = infoPreOS;
    }

    public String getInfoPreOSAgenda() {
        return this.infoPreOSAgenda;
    }

    public void setInfoPreOSAgenda(String infoPreOSAgenda) {
        this.infoPreOSAgenda = infoPreOSAgenda;
    }

    public int getEnvio() {
        return envio;
    }

    public void setEnvio(int envio) {
        this.envio = envio;
    }

    public int getValida() {
        return valida;
    }

    public void setValida(int valida) {
        this.valida = valida;
    }

    public int getOrigem() {
        return origem;
    }

    public void setOrigem(int origem) {
        this.origem = origem;
    }

    public int getTipoManutencao() {
        return tipoManut;
    }

    public void setTipoManutencao(int tipoManut) {
        this.tipoManut = tipoManut;
    }

    public String getNumeMeca() {
        return this.numeMeca;
    }

    public void setNumeMeca(String numeMeca) {
        this.numeMeca = numeMeca;
    }

    /**
     * metodo utilizado para inserir os itens da OS.
     */
    public void addItemOS(DadosItemOS itemOS) {
        // Appends with no duplicate check; the same item added twice appears twice and counts
        // twice in getQtdItensOS.
        listaItensOS.add(itemOS);
    }

    /**
     * metodo utilizado para retornar a lista de itens da OS.
     */
    public List<DadosItemOS> getListaDadosItemOS() {
        // Returns the live list rather than a copy, so callers share it with this order and with
        // its Parcel output.
        return listaItensOS;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDataPrev(String dataPrev) {
        this.dataPrev = dataPrev;
    }

    public void setHoraPrev(String horaPrev) {
        this.horaPrev = horaPrev;
    }

    public String getEncerraOSNumemeca() {
        return encerraOSNumemeca;
    }
    public String getEncerraOSCodimoto() {
        return encerraOSCodimoto;
    }

    public void setHoraFina(String horaFina) {
        this.horaFina = horaFina;
    }

    public String getCodiRecp() {
        return codiRecp;
    }

    public void setCodiRecp(String codiRecp) {
        this.codiRecp = codiRecp;
    }

    /**
     * recupera uma identificacao da frota
     */
    public String getFrota() {
        // Joins the non-blank species, own-contractor and third-party codes, each followed by '-',
        // then appends numeEqui. For example, species "10", contractor "2", no third party and
        // equipment "345" give "10-2-345".
        String frota = "";

        if (this.codiEspe != null && !this.codiEspe.trim().isEmpty()) {
            frota += this.codiEspe + "-";
        }

        if (this.codiEmpr != null && !this.codiEmpr.trim().isEmpty()) {
            frota += this.codiEmpr + "-";
        }

        if (this.codiTerc != null && !this.codiTerc.trim().isEmpty()) {
            frota += this.codiTerc + "-";
        }

        return frota + this.numeEqui;
    }

    /**
     * Recupera descricao do equipamento default.
     */
    public String getDescFrotaDefault() {
        // The lookup uses all four equipment keys; a null or empty result becomes "-", so the
        // screens always get some text.
        String descricao = new TabEquipamentoOM().getDescricao(this.codiEspe,
                                                               this.codiEmpr,
                                                               this.codiTerc,
                                                               this.numeEqui);
        return TextUtils.isEmpty(descricao) ?
               "-" :
               descricao;
    }

    /**
     * Recupera descricao do equipamento modelo.
     */
    public String getDescFrotaModelo() {
        // Same four-key lookup for the model description, with "-" when nothing is found.
        String descricaoModelo = new TabEquipamentoOM().getDescricaoModelo(this.codiEspe,
                                                                           this.codiEmpr,
                                                                           this.codiTerc,
                                                                           this.numeEqui);
        return TextUtils.isEmpty(descricaoModelo) ?
               "-" :
               descricaoModelo;
    }

    /**
     * Retorna Codigo do Equipamento/Descricao.
     */
    public String getCodiDescModelo() {
        // carregaEquipamento returns null when no equipment matches the keys, and that case shows
        // "-".
        TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(
                this.codiEspe,
                this.codiEmpr,
                this.codiTerc,
                this.numeEqui
        );

        if (equipamento == null) {
            return "-";
        }

        // Formats as model, " - ", description; for example, model "M1" and description "Truck"
        // give "M1 - Truck".
        return String.format("%s - %s", equipamento.getModelo(), equipamento.getDescricao());


    }

    /**
     * Recupera a placa do equipamento.
     */
    public String getDescFrotaPlaca() {
        // Same four-key lookup for the plate, with "-" for a null or empty result.
        String descricaoPlaca = new TabEquipamentoOM().getDescricaoPlaca(this.codiEspe,
                                                                         this.codiEmpr,
                                                                         this.codiTerc,
                                                                         this.numeEqui);
        return TextUtils.isEmpty(descricaoPlaca) ?
               "-" :
               descricaoPlaca;
    }

    /**
     * recupera a quantidade de itens da ordem de servico.
     */
    public String getQtdItensOS() {
        // Returns the count as text for display; a null list gives "0".
        return String.valueOf(listaItensOS == null ? 0 : listaItensOS.size());
    }

    /**
     * Seta o codigo da prioridade.
     */
    public void setCodiPrio(String codiPrio) {
        this.codiPrio = codiPrio;
    }

    public void setInfoProg(String infoProg) {
        this.infoProg = infoProg;
    }



    public void setCodiLotr(String codiLotr) {
        this.codiLotr = codiLotr;
    }

    public void setCodiSoli(String codiSoli) {
        this.codiSoli = codiSoli;
    }

    /**
     * Multi-line dump with one header field per line, followed by each item's own toString between
     * "ITENS DA OS [" and "]".
     */
    @Override
    public String toString() {
        StringBuilder strListaItensOs = new StringBuilder();
        if(listaItensOS != null){
            strListaItensOs.append("ITENS DA OS [\n");
            for (DadosItemOS itemOS: listaItensOS){
                strListaItensOs.append(itemOS.toString()).append("\n");
            }
            strListaItensOs.append("]");
        }
        return "DadosOS {" +
               "\nnumeOS=" + numeOS +
               "\ncodiEspe=" + codiEspe +
               "\ncodiEmpr=" + codiEmpr +
               "\ncodiTerc=" + codiTerc +
               "\nnumeEqui=" + numeEqui +
               "\ndataInic=" + dataInic +
               "\nhoraInic=" + horaInic +
               "\ndataFina=" + dataFina +
               "\nhoraFina=" + horaFina +
               "\ndataPrev=" + dataPrev +
               "\nhoraPrev=" + horaPrev +
               "\ndataServ=" + dataServ +
               "\nhoraServ=" + horaServ +
               "\ncodiPoma=" + codiPoma +
               "\ncodiSeof=" + codiSeof +
               "\ncodiMoen=" + codiMoen +
               "\ncodiAgen=" + codiAgen +
               "\ncodiSoli=" + codiSoli +
               "\ncodiLotr=" + codiLotr +
               "\ncodiJust=" + codiJust +
               "\ncodiPrio=" + codiPrio +
               "\ncodiMopr=" + codiMopr +
               "\ncodiUsua=" + codiUsua +
               "\nnumeMeca=" + numeMeca +
               "\ninfoMedi=" + infoMedi +
               "\ninfoProg=" + infoProg +
               "\ninfoPreOS=" + infoPreOS +
               "\ninfoPreOSAgenda=" + infoPreOSAgenda +
               "\nenvio=" + envio +
               "\nvalida=" + valida +
               "\norigem=" + origem +
               "\ntipoManut=" + tipoManut +
               "\ntag=" + tag +"\n"+
               strListaItensOs;
    }

    /**
     * ########################################
     * PARCELABLE
     */
    public static final Parcelable.Creator<DadosOS> CREATOR = new Parcelable.Creator<DadosOS>() {
        // Rebuilds through the Parcel constructor, which reads the fields back in the order
        // writeToParcel wrote them.
        public DadosOS createFromParcel(Parcel in) {
            return new DadosOS(in);
        }

        public DadosOS[] newArray(int size) {
            return new DadosOS[size];
        }
    };

    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * The write order is 33 strings (tag comes before infoObs), then four ints, then the item
     * list, and readFromParcel reads in exactly this order. A new field must go into both methods
     * at the same position, or every later value is read into the wrong field.
     */
    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(this.numeOS);
        pc.writeString(this.codiEspe);
        pc.writeString(this.codiEmpr);
        pc.writeString(this.codiTerc);
        pc.writeString(this.numeEqui);
        pc.writeString(this.dataInic);
        pc.writeString(this.horaInic);
        pc.writeString(this.dataFina);
        pc.writeString(this.horaFina);
        pc.writeString(this.dataPrev);
        pc.writeString(this.horaPrev);
        pc.writeString(this.dataServ);
        pc.writeString(this.horaServ);
        pc.writeString(this.codiPoma);
        pc.writeString(this.codiSeof);
        pc.writeString(this.codiMoen);
        pc.writeString(this.codiAgen);
        pc.writeString(this.codiSoli);
        pc.writeString(this.codiLotr);
        pc.writeString(this.codiJust);
        pc.writeString(this.codiPrio);
        pc.writeString(this.codiMopr);
        pc.writeString(this.codiUsua);
        pc.writeString(this.numeMeca);
        pc.writeString(this.infoMedi);
        pc.writeString(this.infoProg);
        pc.writeString(this.infoPreOS);
        pc.writeString(this.infoPreOSAgenda);
        pc.writeString(this.tag);
        pc.writeString(this.infoObs);
        pc.writeString(this.encerraOSNumemeca);
        pc.writeString(this.encerraOSCodimoto);
        pc.writeString(this.codiRecp);

        pc.writeInt(this.envio);
        pc.writeInt(this.valida);
        pc.writeInt(this.origem);
        pc.writeInt(this.tipoManut);

        // writeList records each element together with its type, so every DadosItemOS must be a
        // type that Parcel.writeList accepts.
        pc.writeList(listaItensOS);
    }

    // construtor
    public DadosOS(Parcel parcel) {
        // Skips the full constructor; readFromParcel sets every field and creates the item list
        // itself.
        readFromParcel(parcel);
    }

    // conteudo retirado do parcel na mesma ordem que foi gravado
    private void readFromParcel(Parcel pc) {
        this.numeOS = pc.readString();
        this.codiEspe = pc.readString();
        this.codiEmpr = pc.readString();
        this.codiTerc = pc.readString();
        this.numeEqui = pc.readString();
        this.dataInic = pc.readString();
        this.horaInic = pc.readString();
        this.dataFina = pc.readString();
        this.horaFina = pc.readString();
        this.dataPrev = pc.readString();
        this.horaPrev = pc.readString();
        this.dataServ = pc.readString();
        this.horaServ = pc.readString();
        this.codiPoma = pc.readString();
        this.codiSeof = pc.readString();
        this.codiMoen = pc.readString();
        this.codiAgen = pc.readString();
        this.codiSoli = pc.readString();
        this.codiLotr = pc.readString();
        this.codiJust = pc.readString();
        this.codiPrio = pc.readString();
        this.codiMopr = pc.readString();
        this.codiUsua = pc.readString();
        this.numeMeca = pc.readString();
        this.infoMedi = pc.readString();
        this.infoProg = pc.readString();
        this.infoPreOS = pc.readString();
        this.infoPreOSAgenda = pc.readString();
        this.tag = pc.readString();
        this.infoObs = pc.readString();
        this.encerraOSNumemeca = pc.readString();
        this.encerraOSCodimoto = pc.readString();
        this.codiRecp = pc.readString();
        this.envio = pc.readInt();
        this.valida = pc.readInt();
        this.origem = pc.readInt();
        this.tipoManut = pc.readInt();
        listaItensOS = new ArrayList<>();
        // The list is created before reading, and this class's loader is passed so the Parcel can
        // instantiate the item objects.
        pc.readList(listaItensOS, getClass().getClassLoader());
    }

    public boolean isPreOS() {
        // True only when infoPreOS is "1"; null, "0" or any other value gives false.
        return infoPreOS != null && infoPreOS.equalsIgnoreCase("1");
    }
}
