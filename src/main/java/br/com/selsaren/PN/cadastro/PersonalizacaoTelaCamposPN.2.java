package br.com.selsaren.PN.cadastro;

import android.text.TextUtils;
import android.util.Log;

import br.com.selsaren.PN.model.DadosInformeMecanico;
import br.com.selsaren.PN.model.DadosRequisicao;
import br.com.selsaren.PN.online.DocRomaneioEnvio;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabPontoManut;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.util.DataHora;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Fills form field defaults by object identifier. The values come from stored settings, the logged
 * user and point, and the static context fields below.
 */
public class PersonalizacaoTelaCamposPN implements PersonalizacaoTelaCampos {
    /**
     * These static fields are shared by every instance. A value stays in effect for every later
     * call until it is reassigned.
     */
    public static DadosInformeMecanico dadosInformeMecanico;
    private static DadosRequisicao dadosRequisicao;
    public static DocRomaneioEnvio docRomaneioEnvio;
    public static String eliminaLoteFunc;
    public static String eliminaLotePoma;
    public static String encerraApontamentoNumemeca;
    public static String encerraServicoCodiagca;
    public static String encerraServicoCodimofa;
    public static String encerraServicoCompCodiloca;
    public static String encerraServicoCompCodiserv;
    public static String encerraServicoCompCodisist;

    /**
     * Fills default values into the form fields, based on the field identifier and the stored settings.
     */
    private void configuraValorPadrao(ArrayList<Field> fields) {
        // A null or empty list is left as is. For each field, the first branch of the chain that
        // matches its identifier decides its value.
        if (fields!= null && ! fields.isEmpty()) {
            for (int x = 0; x < fields.size(); x++) {

                // This check is separate from the else-if chain below, so a field set here can be
                // set again by that chain. Identifiers 5201 and 2503 both reach a later branch,
                // and the later value wins.
                if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_PONTO)) {
                    if (
                            (fields.get(x).getIdObjeto() == 1501) ||
                                    (fields.get(x).getIdObjeto() == 5401) ||
                                    (fields.get(x).getIdObjeto() == 1601) ||
                                    (fields.get(x).getIdObjeto() == 1701) ||
                                    (fields.get(x).getIdObjeto() == 1801) ||
                                    (fields.get(x).getIdObjeto() == 1901) ||
                                    (fields.get(x).getIdObjeto() == 2001) ||
                                    (fields.get(x).getIdObjeto() == 5201) ||
                                    (fields.get(x).getIdObjeto() == 2101) ||
                                    (fields.get(x).getIdObjeto() == 5001) ||
                                    (fields.get(x).getIdObjeto() == 5101) ||
                                    (fields.get(x).getIdObjeto() == 2201) ||
                                    (fields.get(x).getIdObjeto() == 5301) ||
                                    (fields.get(x).getIdObjeto() == 2503)
                    ) {
                        fields.get(x).setValorCampo(Login.LOGIN_PONTO);
                    }
                }

                // The flag is part of the condition. With FLD_UTILIZA_USUA_FUNC off, these
                // identifiers fall through to the later branches: 5200, for example, then takes
                // eliminaLoteFunc instead of the logged user code. With the flag on, 5200 never
                // reaches that branch.
                if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_USUA_FUNC) && (
                            (fields.get(x).getIdObjeto() == 1500) ||
                                    (fields.get(x).getIdObjeto() == 5400) ||
                                    (fields.get(x).getIdObjeto() == 1600) ||
                                    (fields.get(x).getIdObjeto() == 1700) ||
                                    (fields.get(x).getIdObjeto() == 1800) ||
                                    (fields.get(x).getIdObjeto() == 1900) ||
                                    (fields.get(x).getIdObjeto() == 2000) ||
                                    (fields.get(x).getIdObjeto() == 5200) ||
                                    (fields.get(x).getIdObjeto() == 2100) ||
                                    (fields.get(x).getIdObjeto() == 5000) ||
                                    (fields.get(x).getIdObjeto() == 5100) ||
                                    (fields.get(x).getIdObjeto() == 2200) ||
                                    (fields.get(x).getIdObjeto() == 5300) ||
                                    (fields.get(x).getIdObjeto() == 2505) ||
                                    (fields.get(x).getIdObjeto() == 7009) ||
                                    (fields.get(x).getIdObjeto() == 8001)
                    )) {
                        fields.get(x).setValorCampo(Login.LOGIN_USUARIO_CODI);
                    } else if (
                            (fields.get(x).getIdObjeto() == 1503) ||
                                    (fields.get(x).getIdObjeto() == 5403) ||
                                    (fields.get(x).getIdObjeto() == 1603) ||
                                    (fields.get(x).getIdObjeto() == 1703) ||
                                    (fields.get(x).getIdObjeto() == 1803) ||
                                    (fields.get(x).getIdObjeto() == 1903) ||
                                    (fields.get(x).getIdObjeto() == 5302) ||
                                    (fields.get(x).getIdObjeto() == 2501)
                    ) {
                        // The logged company wins when FLD_INFORMA_EMPRESA is on. Otherwise the
                        // configured default company is used, but only when it is above 0. With
                        // neither, the field keeps its value.
                        String strEmpresaPadrao = null;
                        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_INFORMA_EMPRESA)) {
                            strEmpresaPadrao = Login.LOGIN_EMPRESA;
                        } else if (ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_EMPRESA_PADRAO) > 0) {
                            // The integer setting is turned into text because field values are
                            // strings. For example, a default company of 5 becomes "5".
                            strEmpresaPadrao = String.valueOf(ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_EMPRESA_PADRAO));
                        }
                        if (strEmpresaPadrao != null) {
                            fields.get(x).setValorCampo(strEmpresaPadrao);
                        }
                    } else if (
                            (fields.get(x).getIdObjeto() == 1502) ||
                                    (fields.get(x).getIdObjeto() == 5402) ||
                                    (fields.get(x).getIdObjeto() == 1602) ||
                                    (fields.get(x).getIdObjeto() == 1702) ||
                                    (fields.get(x).getIdObjeto() == 1802) ||
                                    (fields.get(x).getIdObjeto() == 1902) ||
                                    (fields.get(x).getIdObjeto() == 2500)
                    ) {
                        // A default species of 0 or below means none is configured, and the field
                        // is left unchanged.
                        int especiePadrao = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_ESPECIE_PADRAO);
                        if (especiePadrao> 0) {
                            fields.get(x).setValorCampo(String.valueOf(especiePadrao));
                        }
                    } else if (fields.get(x).getIdObjeto() == 5201) {
                        // Point and lot are both optional here. If neither applies, the field
                        // keeps its value.
                        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_PONTO)) {
                            fields.get(x).setValorCampo(Login.LOGIN_PONTO);
                        }
                        // This runs after the point value above, so a non-blank eliminaLotePoma
                        // replaces it.
                        if (eliminaLotePoma != null && ! eliminaLotePoma.trim().isEmpty()) {
                            fields.get(x).setValorCampo(eliminaLotePoma);
                        }
                    } else if (fields.get(x).getIdObjeto() == 5200) {
                        // Reached only when FLD_UTILIZA_USUA_FUNC is off, since the first branch
                        // otherwise claims 5200. A blank or null lot leaves the field unchanged.
                        if (eliminaLoteFunc != null && ! eliminaLoteFunc.trim().isEmpty()) {
                            fields.get(x).setValorCampo(eliminaLoteFunc);
                        }
                    } else if (fields.get(x).getIdObjeto() == 5305) {
                        fields.get(x).setValorCampo("0");
                    } else if (
                            (fields.get(x).getIdObjeto() == 2010) ||
                                    (fields.get(x).getIdObjeto() == 5207)
                    ) {
                        fields.get(x).setValorCampo("1");
                    } else if (fields.get(x).getIdObjeto() == 2103) {
                        fields.get(x).setValorCampo("0");
                    } else if (fields.get(x).getIdObjeto() == 2104) {
                        fields.get(x).setValorCampo("0");
                    } else if (
                            (fields.get(x).getIdObjeto() == 2112) ||
                                    (fields.get(x).getIdObjeto() ==  5006)
                            ) {
                        try {
                            // Parsing only checks that the setting is a positive number. The field
                            // receives the setting text as read, not the parsed int. An
                            // IOException while reading leaves the field unchanged.
                            int iEstadoRetReforma = Integer.parseInt(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_ESTADO_RET_REFORMA));
                            if (iEstadoRetReforma > 0) {
                                fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_ESTADO_RET_REFORMA));
                            }
                        } catch (IOException ex) {
                        }
                    } else if (fields.get(x).getIdObjeto() ==  5103) {
                        // Only a positive code is copied. A missing document or a code of 0 leaves
                        // the field unchanged.
                        if (docRomaneioEnvio!= null && docRomaneioEnvio.getCodirefo()> 0) {
                            fields.get(x).setValorCampo(String.valueOf(docRomaneioEnvio.getCodirefo()));
                        }
                    } else if (fields.get(x).getIdObjeto() ==  5104) {
                        // As with the code above, only a positive value from a present document is
                        // copied.
                        if (docRomaneioEnvio!= null && docRomaneioEnvio.getCodigara()> 0) {
                            fields.get(x).setValorCampo(String.valueOf(docRomaneioEnvio.getCodigara()));
                        }
                    } else if (fields.get(x).getIdObjeto() == 6609) {
                        fields.get(x).setValorCampo(DataHora.getDataAtual());
                    } else if (fields.get(x).getIdObjeto() == 6709) {
                        fields.get(x).setValorCampo(DataHora.getDataAtual());
                    } else if (
                            (fields.get(x).getIdObjeto() == 6603) ||
                                    (fields.get(x).getIdObjeto() == 6703)
                    ) {
                        // Any exception while reading the setting is ignored, and the field keeps
                        // its previous value.
                        try {
                            fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODITILO_DEFAULT));
                        } catch (Exception ex) {
                        }
                    } else if (
                            (fields.get(x).getIdObjeto() == 6607) ||
                                    (fields.get(x).getIdObjeto() == 6707)
                    ) {
                        // Failures are ignored here too, leaving the field as it was.
                        try {
                            fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODIGARA_DEFAULT));
                        } catch (Exception ex) {
                        }
                    } else if (
                            (fields.get(x).getIdObjeto() == 6608) ||
                                    (fields.get(x).getIdObjeto() == 6708)
                    ) {
                        // Failures are ignored here too, leaving the field as it was.
                        try {
                            fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODIEST_DEFAULT));
                        } catch (Exception ex) {
                        }
                    } else if ((fields.get(x).getIdObjeto() == 7216)) {
                        // A new DBConfiguracao is built for each matching field, and the field
                        // takes the next OS number it returns.
                        DBConfiguracao dbConfiguracao = new DBConfiguracao(getDBSqlDDL());
                        fields.get(x).setValorCampo(dbConfiguracao.getProximaOS());
                    } else if ((fields.get(x).getIdObjeto() == 7205) || (fields.get(x).getIdObjeto() == 2503)) {
                        try {
                            // A logged-in point takes priority. The stored point setting is only a
                            // fallback when LOGIN_PONTO is null or blank.
                            if (
                                    (Login.LOGIN_PONTO == null) ||
                                            (Login.LOGIN_PONTO.trim().isEmpty())
                            ) {
                                // The stored point is written only when it parses to more than 0,
                                // and it is written as the original text. An IOException is logged
                                // and the field keeps its value.
                                int iPonto = Integer.parseInt(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_PONTO));
                                if (iPonto > 0) {
                                    fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_PONTO));
                                }
                            } else {
                                fields.get(x).setValorCampo(Login.LOGIN_PONTO);
                            }
                        } catch (IOException ex) {
                            Log.i("SELSAREN", "Erro ao localizar TabConfiguracao.FLD_PONTO");
                        }
                    } else if ((fields.get(x).getIdObjeto() == 7206)) {
                        try {
                            // The section setting is written only when it parses to more than 0,
                            // again as the original text. An IOException is logged and the field
                            // kept.
                            int iSecao = Integer.parseInt(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_SECAO));
                            if (iSecao > 0) {
                                fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_SECAO));
                            }
                        } catch (IOException ex) {
                            Log.i("SELSAREN", "Erro ao localizar TabConfiguracao.FLD_SECAO");
                        }
                    } else if ((fields.get(x).getIdObjeto() == 7404) || (fields.get(x).getIdObjeto() == 7501)) {
                        // The field is filled only when the section source setting equals
                        // C_APONTAMENTO_MECANICO_SECAO_FROM_VALOR_DEFAULT_ITEM_OS. With any other
                        // setting it is left unchanged.
                        if (ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_SECAO_ITEM_OS_SERVICO) ==
                                ParametrosPN.C_APONTAMENTO_MECANICO_SECAO_FROM_VALOR_DEFAULT_ITEM_OS) {
                            // Obtem a seção configurado no parâmetro específico
                            String valorDefaultSecao = ParametrosPN.getInstance().getSecaoItemOS().trim();
                            if (
                                    valorDefaultSecao.isEmpty() ||
                                            valorDefaultSecao.equalsIgnoreCase("-1") ||
                                            valorDefaultSecao.equalsIgnoreCase("0")
                            ) {
                                // This return leaves the whole method, not just this field. When
                                // the section is blank, "-1" or "0", every field after this one in
                                // the list keeps its value and gets no default.
                                return;
                            }
                            fields.get(x).setValorCampo(valorDefaultSecao);
                        }
                    } else if ((fields.get(x).getIdObjeto() == 7212) ||
                            (fields.get(x).getIdObjeto() == 7210)) {
                        // Date fields take today's date from DataHora at the moment the defaults
                        // are filled.
                        fields.get(x).setValorCampo(DataHora.getDataAtual());
                    } else if ((fields.get(x).getIdObjeto() == 7213) || (fields.get(x).getIdObjeto() == 7211)) {
                        fields.get(x).setValorCampo(DataHora.getHoraAtual(false));
                    } else if (
                            (fields.get(x).getIdObjeto() == 7601)
                    ) {
                        try {
                            // The stop setting is written as read, without the positive check used
                            // for point and section. An IOException is logged and the field kept.
                            fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_MPARADA_ENCERRAMENTO));
                        } catch (IOException ex) {
                            Log.i("SELSAREN", "Erro ao localizar TabConfiguracao.FLD_MPARADA_ENCERRAMENTO");
                        }
                    } else if (
                            (fields.get(x).getIdObjeto() == 7603)
                    ) {
                        if (encerraServicoCompCodisist != null && ! encerraServicoCompCodisist.trim().isEmpty()) {
                            fields.get(x).setValorCampo(encerraServicoCompCodisist);
                        }
                    } else if (
                            fields.get(x).getIdObjeto() == 7604
                    ) {
                        if (encerraServicoCompCodiloca != null && ! encerraServicoCompCodiloca.trim().isEmpty()) {
                            fields.get(x).setValorCampo(encerraServicoCompCodiloca);
                        }
                    } else if (
                            fields.get(x).getIdObjeto() == 7602
                    ) {
                        if (encerraServicoCompCodiserv != null && ! encerraServicoCompCodiserv.trim().isEmpty()) {
                            fields.get(x).setValorCampo(encerraServicoCompCodiserv);
                        }
                    } else if (
                            fields.get(x).getIdObjeto() == 7606
                    ) {
                        if (encerraServicoCodimofa != null && ! encerraServicoCodimofa.trim().isEmpty()) {
                            fields.get(x).setValorCampo(encerraServicoCodimofa);
                        }
                    } else if (
                            fields.get(x).getIdObjeto() == 7605
                    ) {
                        if (encerraServicoCodiagca != null && ! encerraServicoCodiagca.trim().isEmpty()) {
                            fields.get(x).setValorCampo(encerraServicoCodiagca);
                        }
                    } else if (
                            (encerraApontamentoNumemeca != null && ! encerraApontamentoNumemeca.trim().isEmpty()) && (fields.get(x).getIdObjeto() == 7600 || fields.get(x).getIdObjeto() == 7700)
                    ) {
                        fields.get(x).setValorCampo(encerraApontamentoNumemeca);
                    } else if (
                            (fields.get(x).getIdObjeto() == 7600)
                    ) {
                        fields.get(x).setValorCampo("");
                    } else if (
                            (fields.get(x).getIdObjeto() == 7902)
                    ) {
                        DBConfiguracao dbConfiguracao = new DBConfiguracao(getDBSqlDDL());
                        String idEstoque = dbConfiguracao.getEstoque();
                        // A stock of "0" from the configuration means none is set. Only then is
                        // the stock of the logged point used, and only when a point is logged in
                        // and FLD_REQ_LOAD_INFO_FROM_POMA is on. Otherwise the field is unchanged.
                        if (!idEstoque.equalsIgnoreCase("0")) {
                            fields.get((x)).setValorCampo(idEstoque);
                        } else if (
                                (!TextUtils.isEmpty(Login.LOGIN_PONTO)) &&
                                ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_REQ_LOAD_INFO_FROM_POMA)
                        ) {
                            fields.get((x)).setValorCampo(new TabPontoManut().getEstoque(Login.LOGIN_PONTO));
                        }
                    } else if (
                            (fields.get(x).getIdObjeto() == 7909)
                    ) {
                        DBConfiguracao dbConfiguracao = new DBConfiguracao(getDBSqlDDL());
                        String codigoSetor = dbConfiguracao.getFilial();
                        // This is the same fallback as the stock field, with a null filial treated
                        // like "0".
                        if (codigoSetor != null && !codigoSetor.equalsIgnoreCase("0")) {
                            fields.get((x)).setValorCampo(codigoSetor);
                        } else if (
                                (!TextUtils.isEmpty(Login.LOGIN_PONTO)) &&
                                ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_REQ_LOAD_INFO_FROM_POMA)
                        ) {
                            fields.get((x)).setValorCampo(new TabPonto().getSetor(Login.LOGIN_PONTO));
                        }
                    } else if (
                            (dadosRequisicao != null) &&
                            (
                                (fields.get(x).getIdObjeto() == 7901) ||
                                (fields.get(x).getIdObjeto() == 7900) ||
                                (fields.get(x).getIdObjeto() == 7903) ||
                                (fields.get(x).getIdObjeto() == 7904) ||
                                (fields.get(x).getIdObjeto() == 7908) ||
                                (fields.get(x).getIdObjeto() == 7905) ||
                                (fields.get(x).getIdObjeto() == 7906) ||
                                (fields.get(x).getIdObjeto() == 7907)
                            )
                    ) {
                        // The enclosing condition guarantees dadosRequisicao is not null here.
                        // Each identifier takes a different part of the requisition or its
                        // equipment.
                        switch (fields.get(x).getIdObjeto()) {
                            case 7900: {
                                fields.get((x)).setValorCampo(dadosRequisicao.getNumemeca());
                                break;
                            }
                            case 7903: {
                                fields.get((x)).setValorCampo(dadosRequisicao.getEquipamento().especie);
                                break;
                            }
                            case 7904: {
                                fields.get((x)).setValorCampo(dadosRequisicao.getEquipamento().empresa);
                                break;
                            }
                            case 7905: {
                                fields.get((x)).setValorCampo(dadosRequisicao.getEquipamento().numeequi);
                                break;
                            }
                            case 7906:  {
                                fields.get((x)).setValorCampo(dadosRequisicao.getNumeos());
                                break;
                            }
                            case 7907:  {
                                fields.get((x)).setValorCampo(dadosRequisicao.getItemos());
                                break;
                            }
                            case 7908:  {
                                fields.get((x)).setValorCampo(dadosRequisicao.getEquipamento().terceiro);
                                break;
                            }
                        }
                    } else if (
                        (fields.get(x).getIdObjeto() != 7400) &&
                        (fields.get(x).getIdObjeto() != 7500) &&
                        (fields.get(x).getIdObjeto() != 7300)
                    ) {
                        // 7404 is handled earlier by the section branch, so it does not reach this
                        // switch.
                        if (
                                (dadosInformeMecanico != null) &&
                                        (
                                            (fields.get(x).getIdObjeto() == 7405) ||
                                            (fields.get(x).getIdObjeto() == 7401) ||
                                            (fields.get(x).getIdObjeto() == 7402) ||
                                            (fields.get(x).getIdObjeto() == 7406) ||
                                            (fields.get(x).getIdObjeto() == 7403)
                                        )
                        ) {
                            switch(fields.get(x).getIdObjeto()) {
                                case 7401: {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getCodiespe());
                                    break;
                                }
                                case 7402: {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getCodiempr());
                                    break;
                                }
                                case 7403: {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getNumeequi());
                                    break;
                                }
                                case 7405: {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getNumeos());
                                    break;
                                }
                                case 7406: {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getCoditerc());
                                    break;
                                }
                            }
                        } else if (
                                fields.get(x).getIdObjeto() == 7008
                        ) {
                            fields.get((x)).setValorCampo(DataHora.getDataAtual());
                        } else {
                            if (
                                (dadosInformeMecanico != null) &&
                                (
                                    (fields.get(x).getIdObjeto() == 7000) ||
                                    (fields.get(x).getIdObjeto() == 7025) ||
                                    (fields.get(x).getIdObjeto() == 7003) ||
                                    (fields.get(x).getIdObjeto() == 7002) ||
                                    (fields.get(x).getIdObjeto() == 7004)
                                )
                            ) {
                                // 7000, 7025 and 7003 all take the company code from the mechanic
                                // data.
                                if (
                                        (fields.get(x).getIdObjeto() == 7000) ||
                                        (fields.get(x).getIdObjeto() == 7025) ||
                                        (fields.get(x).getIdObjeto() == 7003)
                                ) {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getCodiempr());
                                } else {
                                    if (fields.get(x).getIdObjeto() == 7002) {
                                        fields.get((x)).setValorCampo(dadosInformeMecanico.getCodiespe());
                                    } else if (fields.get(x).getIdObjeto() == 7004) {
                                        fields.get((x)).setValorCampo(dadosInformeMecanico.getNumeequi());
                                    } else if (fields.get(x).getIdObjeto() == 7009) {
                                        String codigoFuncionario = null;
                                        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_LIBERA_INFORME_USER_LOGADO)) {
                                            codigoFuncionario = Login.LOGIN_USUARIO_CODI;
                                        }
                                        if (codigoFuncionario == null) {
                                            fields.get((x)).setValorCampo("");
                                            if (dadosInformeMecanico != null) {
                                                // A null mechanic number leaves the field as the
                                                // empty string set just above.
                                                if (dadosInformeMecanico.getNumemeca() != null) {
                                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getNumemeca());
                                                }
                                            }
                                        } else {
                                            fields.get((x)).setValorCampo(codigoFuncionario);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Only 7400, 7500 and 7300 arrive here. The logged user code is used when
                        // FLD_LIBERA_INFORME_USER_LOGADO is on and that code is not null.
                        // Otherwise the field is cleared, then filled from the mechanic data if it
                        // carries a number.
                        String codigoFuncionario = null;
                        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_LIBERA_INFORME_USER_LOGADO)) {
                            codigoFuncionario = Login.LOGIN_USUARIO_CODI;
                        }
                        // A null LOGIN_USUARIO_CODI also takes this path, even when the flag is
                        // on.
                        if (codigoFuncionario == null) {
                            fields.get((x)).setValorCampo("");
                            if (dadosInformeMecanico != null) {
                                if (dadosInformeMecanico.getNumemeca() != null) {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getNumemeca());
                                }
                            }
                        } else {
                            fields.get((x)).setValorCampo(codigoFuncionario);
                        }
                    }
            }
        }
    }
}
