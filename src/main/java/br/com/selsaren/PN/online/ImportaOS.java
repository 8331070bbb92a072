/*
 * Validates OS import filters, sends them to a web service, checks the returned DadosOS list and
 * then either saves it or opens a list screen with it. The two filter overloads of
 * iniciarImportacao build their string parameters through a validation step that can throw or
 * raise a confirmable alert. The list overload instead serializes each filter to JSON with Gson.
 * All three overloads hand the parameters to consomeWS, whose callback parses the response and
 * routes it by telaOrigem. tipoOS 1 selects the OS title, validations and saving, and any other
 * value selects the PREOS title and validaListaPreOS. isConsultaOnline is read when the callback
 * runs, so a value set by the list overload also affects later requests from the same instance.
 */
package br.com.selsaren.PN.online;

import android.content.Context;
import android.content.Intent;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.GravacaoAberturaOS;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.gui.ListaConsultaOsOnline;
import br.com.selsaren.PN.gui.ListaFiltroImportaOS;
import br.com.selsaren.PN.gui.ListaImportaOS;
import br.com.selsaren.PN.gui.TelaFiltroImportaOS;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.model.FiltroImportaOS;
import br.com.selsaren.PN.model.FiltroSimplesImportaOS;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabOS;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabTerceiro;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.WebService;
import br.com.selsaren.util.Global;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ImportaOS {

    /**
     * Used to read every message string, to build all dialogs and to start and finish activities;
     * tratamentoFinalTelaImportacao casts it to one of the two filter activities.
     */
    private final Context ctx;
    /**
     * Chosen once in the constructor from tipoOS and used as the title of every DialogAlerta built
     * with msgTitle.
     */
    private final String msgTitle;
    private final int tipoOS;

    /**
     * Carries the result of a filter validation: possuiAlerta and msgAlerta hold a warning the
     * user may override, and parametrosImportacao is the positional list later sent to the web
     * service.
     */
    private class ConsistenciaImportacao {
        private boolean possuiAlerta;
        private String msgAlerta;
        private ArrayList<String> parametrosImportacao;
    }

    /**
     * Compared with C_TELA_ORIGEM_ABRE_SERVICO to pick the stricter abre-servico rules in
     * validation and the save-directly path after the response.
     */
    private final int telaOrigem;

    public static int C_TELA_ORIGEM_ABRE_SERVICO;

    public static int C_TIPO_ORIGEM_IMPORTACAO_OS = 1;

    /**
     * Only the list overload of iniciarImportacao assigns it; the callback reads it to pick the
     * synchronisation id, the parsing mode and which list activity to open.
     */
    boolean isConsultaOnline;

    public ImportaOS(Context oCtx, int pTipoOS, int pTelaOrigem) {
        ctx = oCtx;
        tipoOS = pTipoOS;
        telaOrigem = pTelaOrigem;
        // With pTipoOS 1 the title is IMPORTA_OS_TITLE; any other value, such as 2, gets
        // IMPORTA_PREOS_TITLE.
        msgTitle = oCtx.getString(pTipoOS == 1 ? R.string.IMPORTA_OS_TITLE : R.string.IMPORTA_PREOS_TITLE);
    }

    public void iniciarImportacao(FiltroImportaOS pFiltro){
        ConsistenciaImportacao consistenciaImportacao;
        try {
            // A thrown Exception carries a ready-made user message, which is appended to
            // IMPORTA_OS_VALIDA below, and the request is not sent.
            consistenciaImportacao = validaFiltroImportacao(pFiltro);

        } catch (Exception ex) {
            String sMsg = ctx.getString(R.string.IMPORTA_OS_VALIDA);
            sMsg += ex.getMessage();
            new DialogAlerta(ctx, msgTitle, sMsg, true);
            return;
        }
        if(consistenciaImportacao.possuiAlerta){
            String sMsg = ctx.getString(R.string.G_A000) + "\n\n" +
                    consistenciaImportacao.msgAlerta + "\n\n" +
                    ctx.getString(R.string.DESEJA_PROSSEGUIR);
            // An alert does not block the import: the web service is called only from the confirm
            // action of this dialog, with the parameters already built.
            new DialogAlerta(ctx, msgTitle, sMsg, v -> consomeWS(consistenciaImportacao.parametrosImportacao), null);
        } else {
            consomeWS(consistenciaImportacao.parametrosImportacao);
        }
    }

    public void iniciarImportacao(FiltroSimplesImportaOS pFiltro){
        ConsistenciaImportacao consistenciaImportacao;
        try {
            // Same flow as the full-filter overload, but the parameter list holds only the OS
            // number.
            consistenciaImportacao = validaFiltroSimplesImportacao(pFiltro);

        } catch (Exception ex) {
            String sMsg = ctx.getString(R.string.IMPORTA_OS_VALIDA);
            sMsg += ex.getMessage();
            new DialogAlerta(ctx, msgTitle, sMsg, true);
            return;
        }
        if(consistenciaImportacao.possuiAlerta){
            String sMsg = ctx.getString(R.string.G_A000) + "\n\n" +
                    consistenciaImportacao.msgAlerta + "\n\n" +
                    ctx.getString(R.string.DESEJA_PROSSEGUIR);
            new DialogAlerta(ctx, msgTitle, sMsg, v -> consomeWS(consistenciaImportacao.parametrosImportacao), null);
        } else {
            consomeWS(consistenciaImportacao.parametrosImportacao);
        }
    }

    /**
     * Skips validation entirely; each filter becomes one JSON string in the order of listFiltros,
     * and an empty list still triggers a request with no parameters.
     */
    public void iniciarImportacao(ArrayList<FiltroImportaOS> listFiltros, boolean pIsConsultaOnline) {
        isConsultaOnline = pIsConsultaOnline;
        ArrayList<String> listParam = new ArrayList<>();
        for (FiltroImportaOS filtroImportaOS: listFiltros) {
            Gson gson = new Gson();
            String sJson;
            sJson = gson.toJson(filtroImportaOS);
            listParam.add(sJson);
        }
        consomeWS(listParam);
    }

    private void consomeWS(ArrayList<String> listParam) {
        // The callback is built before the connectivity check so that the offline branch can reuse
        // its showMessageOffLine message.
        WebService.CallBackWebService webservice = getCallBackWS(ctx, tipoOS, telaOrigem, listParam);
        if (Global.isOnline(ctx)) {
            new WebService.ExecutaMetodoWS(2, webservice, null).execute();
        } else {
            webservice.showMessageOffLine();
        }
    }

    private WebService.CallBackWebService getCallBackWS(final Context ctx, final int tipoOS, final int telaOrigem, final ArrayList<String> parans) {
        // One ConfiguracaoOnlinePN serves all three getSinc methods of this callback, which derive
        // service, method and payload from the same id.
        final ConfiguracaoOnline configuracaoOnline = new ConfiguracaoOnlinePN();
        return new WebService.CallBackWebService() {
            @Override
            public Context getContext() {
                return ctx;
            }

            @Override
            public void showMessageOffLine() {
                Global.exibeMensagemErro(ctx, ctx.getString(R.string.G_ONLINE), ctx.getString(R.string.PROCESSO_ONLINE_SEM_SINAL), 5000);
            }

            @Override
            public DialogWait onPreExecute(int method) {
                DialogWait dialog;
                // The wait dialog is handed back to WebService, which manages it while the request
                // runs.
                dialog = new DialogWait(ctx, R.string.CONSULTA_ONLINE, R.string.CONSULTA_ONLINE_CARREGANDO);
                return dialog;
            }

            @Override
            public void onPostExecuteError(int method, String erro) {
                new DialogAlerta(getContext(), msgTitle, erro, true).show();
            }

            @Override
            public void onPostExecuteSuccess(int method, String sDados) {

                ArrayList<DadosOS> listDadosOS;
                try {
                    // getListDadosOS parses the raw response; a parse failure shows
                    // IMPORTA_OS_ERRO_RECUPERAR_INFO plus the exception text and skips all further
                    // handling.
                    listDadosOS = (ArrayList<DadosOS>) new DadosOS().getListDadosOS(ctx, sDados, isConsultaOnline);

                } catch (Exception ex) {
                    new DialogAlerta(ctx, msgTitle, ctx.getString(R.string.IMPORTA_OS_ERRO_RECUPERAR_INFO) + "\n" + ex.getMessage(), true);
                    return;
                }
                tratamentoFinal(listDadosOS);
            }

            @Override
            public byte getSincServico() {
                // The id depends on tipoOS and the current isConsultaOnline, so the same instance
                // may call a different service after the list overload changes the flag.
                return configuracaoOnline.getServicoSincronismo(br.com.selsaren.PN.Global.getVersaoIDSincronismoForImportacaoConsultaOS(tipoOS, isConsultaOnline));
            }

            @Override
            public Vector<?> getSincInformacao() {
                // The id is passed as text together with parans, which are either the positional
                // filter values or the JSON strings from the list overload.
                return configuracaoOnline.configuraSincronismo(String.valueOf(br.com.selsaren.PN.Global.getVersaoIDSincronismoForImportacaoConsultaOS(tipoOS, isConsultaOnline)), parans);
            }

            @Override
            public String getSincMetodo() {
                return configuracaoOnline.getMetodoSincronismo(br.com.selsaren.PN.Global.getVersaoIDSincronismoForImportacaoConsultaOS(tipoOS, isConsultaOnline));
            }

            private void tratamentoFinal(ArrayList<DadosOS> listDadosOS) {
                // telaOrigem was fixed in the constructor, so one instance always uses the same
                // final handling.
                if (telaOrigem == C_TELA_ORIGEM_ABRE_SERVICO) {
                    tratamentoFinalTelaAbreServico(listDadosOS);
                } else {
                    tratamentoFinalTelaImportacao(listDadosOS);
                }
            }

            /*
                requisito1: valida OS preenchida e não aberta, nem cadastrada anteriormente
                requisito2: valida equipamento
                requisito3: grava OS
             */

            private void tratamentoFinalTelaAbreServico(ArrayList<DadosOS> listDadosOS) {

                // Exactly one returned OS is accepted here: none gives IMPORTA_OS_ERRO_SEM_OS and
                // two or more give IMPORTA_OS_ERRO_OS_ABERTA.
                String sMsg = null;

                if (listDadosOS == null || listDadosOS.size() == 0) {
                    sMsg = ctx.getString(R.string.IMPORTA_OS_ERRO_SEM_OS);
                } else if (listDadosOS.size() > 1) {
                    sMsg = ctx.getString(R.string.IMPORTA_OS_ERRO_OS_ABERTA);
                }

                if (sMsg != null) {
                    new DialogAlerta(ctx, msgTitle, sMsg, true);
                    return;
                }

                // No wait dialog is passed, so validation only returns the alert; the first
                // failing entry stops the import before anything is written.
                DialogAlerta oAlerta = validaListaImportada(listDadosOS, null);
                if (oAlerta != null){
                    oAlerta.show();
                    return;
                }

                try {
                    // Writing happens only after validation passed; any failure while saving is
                    // shown after IMPORTA_OS_ERRO_GRAVACAO and suppresses the success message.
                    gravaListaOSImportada(listDadosOS);
                } catch (Exception ex) {
                    new DialogAlerta(ctx, msgTitle, ctx.getString(R.string.IMPORTA_OS_ERRO_GRAVACAO) + ex.getMessage(), true);
                    return;
                }

                new DialogAlerta(ctx, msgTitle, ctx.getString(R.string.IMPORTA_OS_SUCESSO),true);
            }

            private void tratamentoFinalTelaImportacao(ArrayList<DadosOS> listDadosOS) {

                String sMsg = null;

                // Unlike the abre-servico path, any non-empty list is accepted here and validation
                // is left to the list screen that receives it.
                if (listDadosOS == null || listDadosOS.size() == 0) {
                    sMsg = ctx.getString(R.string.IMPORTA_OS_ERRO_SEM_OS);
                }

                if (sMsg != null) {
                    new DialogAlerta(ctx, msgTitle, sMsg, true);
                    return;
                }

                Intent intent;
                if (isConsultaOnline) {
                    intent = new Intent(ctx, ListaConsultaOsOnline.class);
                } else {
                    intent = new Intent(ctx, ListaImportaOS.class);
                }
                intent.putExtra("TIPO_OS", tipoOS);
                // The list travels as a parcelable extra, so DadosOS must implement Parcelable;
                // the receiving activity reads it under LISTA_DADOS_OS together with TIPO_OS.
                intent.putParcelableArrayListExtra("LISTA_DADOS_OS", listDadosOS);
                ctx.startActivity(intent);

                // The filter screen is closed after the new activity starts; a context other than
                // ListaFiltroImportaOS or TelaFiltroImportaOS fails the cast and throws
                // ClassCastException.
                if(ctx instanceof ListaFiltroImportaOS){
                    ((ListaFiltroImportaOS) ctx).finish();
                } else {
                    ((TelaFiltroImportaOS) ctx).finish();
                }
            }
        };
    }

    /**
     * Runs the same validation as iniciarImportacao without calling the service and returns a
     * DialogConsistencia for the caller: TIPO_OK for a blocking error, TIPO_YESNO for a warning,
     * or null when the filter passes cleanly.
     */
    public DialogConsistencia consistirFiltroImportacao(FiltroImportaOS pFiltro) {

        ConsistenciaImportacao consistenciaImportacao;

        try {
            consistenciaImportacao = validaFiltroImportacao(pFiltro);

        } catch (Exception ex) {
            String sMsg = ctx.getString(R.string.IMPORTA_OS_VALIDA);
            sMsg += ex.getMessage();
            return new DialogConsistencia(DialogConsistencia.TIPO_OK, sMsg);
        }

        if(consistenciaImportacao.possuiAlerta){
            String sMsg = consistenciaImportacao.msgAlerta + "\n\n" +
                    ctx.getString(R.string.DESEJA_PROSSEGUIR);
            return new DialogConsistencia(DialogConsistencia.TIPO_YESNO, sMsg);
        }

        return null;
    }

    /**
     * Checks the filter against local tables and returns six positional parameters: especie,
     * empresa, terceiro, numeequi, OS number and codipoma, with null for any unused slot. Blocking
     * problems are thrown as Exception with a user message; an open OS on the equipment only sets
     * an alert.
     */
    private ConsistenciaImportacao validaFiltroImportacao(FiltroImportaOS pFiltro) throws Exception {

        ConsistenciaImportacao consistenciaImportacao;
        DBOS oDBOS;
        ArrayList<String> parametrosImportacao;
        TabEquipamentoOM.Equipamento oTabEquipamento;
        boolean bAppLocadora;

        String sCodiPoma;
        String sCodiEspe;
        String sCodiEmpr;
        String sCodiTerc;
        String sNumeEqui;
        String sNumeOS;

        consistenciaImportacao = new ConsistenciaImportacao();
        consistenciaImportacao.possuiAlerta = false;
        consistenciaImportacao.msgAlerta = null;

        sCodiPoma = pFiltro.getCodipoma();
        sCodiEspe = pFiltro.getCodiespe();
        sCodiEmpr = pFiltro.getCodiempr();
        sCodiTerc = pFiltro.getCoditerc();
        sNumeEqui = pFiltro.getNumeequi();
        sNumeOS = pFiltro.getNumeOS();

        // The abre-servico screen needs an equipment or an OS number; other screens also accept a
        // codipoma alone.
        if (telaOrigem == C_TELA_ORIGEM_ABRE_SERVICO) {
            if ((sNumeEqui == null || sNumeEqui.trim().length() == 0) && (sNumeOS == null || sNumeOS.trim().length() == 0)) {
                throw new Exception(ctx.getString(R.string.IMPORTA_OS_VALIDA_EQUI_OS));
            }
        } else {
            if ((sCodiPoma == null || sCodiPoma.trim().length() == 0) && (sNumeEqui == null || sNumeEqui.trim().length() == 0) && (sNumeOS == null || sNumeOS.trim().length() == 0)) {
                throw new Exception(ctx.getString(R.string.IMPORTA_OS_ERRO_VALIDA_POMA_EQUI_OS));
            }
        }

        oDBOS = new DBOS();
        parametrosImportacao = new ArrayList<>();

        // The list is always sized six before any set call, so set can fill slots in any order and
        // the web service always receives the same positions.
        parametrosImportacao.add(0, null);
        parametrosImportacao.add(1, null);
        parametrosImportacao.add(2, null);
        parametrosImportacao.add(3, null);
        parametrosImportacao.add(4, null);
        parametrosImportacao.add(5, null);
        if ((sCodiPoma != null && sCodiPoma.trim().length() > 0)) {
            // consistencia presumably throws when the code is unknown, which aborts validation
            // before the slot is filled.
            new TabPonto().consistencia(ctx, new String[]{sCodiPoma});
            parametrosImportacao.set(5, sCodiPoma);
        }

        // Equipment validation runs if any equipment field is filled; for example, only a terceiro
        // code still forces the especie, empresa and equipment lookups below.
        if ((sCodiEspe != null && sCodiEspe.trim().length() > 0) ||
                (sCodiEmpr != null && sCodiEmpr.trim().length() > 0) ||
                (sCodiTerc != null && sCodiTerc.trim().length() > 0) ||
                (sNumeEqui != null && sNumeEqui.trim().length() > 0)) {
            // A null especie skips the check, but a blank one such as "  " is refused; the empresa
            // and terceiro checks below follow the same null-versus-blank rule.
            if (sCodiEspe != null) {
                if (sCodiEspe.trim().length() == 0) {
                    throw new Exception(ctx.getString(R.string.IMPORTA_OS_VALIDA_ESPE));
                }
                new TabEspecie().consistencia(ctx, new String[]{sCodiEspe});
            }
            // Whether the equipment belongs to a third-party fleet decides which owner is checked:
            // the terceiro when this flag is true, the empresa otherwise.
            bAppLocadora = ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) && br.com.selsaren.PN.Global.isFrotaTerceiro(sCodiEspe);

            if (bAppLocadora) {
                if (sCodiTerc != null) {
                    if (sCodiTerc.trim().length() == 0) {
                        throw new Exception(ctx.getString(R.string.IMPORTA_OS_VALIDA_TERC));
                    }
                    new TabTerceiro().consistencia(ctx, new String[]{sCodiTerc});
                }
            } else {
                if (sCodiEmpr != null) {
                    if (sCodiEmpr.trim().length() == 0) {
                        throw new Exception(ctx.getString(R.string.IMPORTA_OS_VALIDA_EMPR));
                    }
                    new TabEmpresa().consistencia(ctx, new String[]{sCodiEmpr});
                }
            }

            // All four fields are passed even though only one of empresa or terceiro was checked
            // above; a null result means no matching equipment.
            oTabEquipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(sCodiEspe, sCodiEmpr, sCodiTerc, sNumeEqui);
            if (oTabEquipamento == null) {
                // Builds the label from the filled parts only: especie "10", empresa "5" and
                // equipment "123" produce "10-5-123", and only equipment "123" produces "123".
                StringBuilder oStringBuilder = new StringBuilder();
                if (sCodiEspe != null && sCodiEspe.trim().length() > 0) {
                    oStringBuilder.append(sCodiEspe);
                    oStringBuilder.append("-");
                }
                if (bAppLocadora) {
                    if (sCodiTerc != null && sCodiTerc.trim().length() > 0) {
                        oStringBuilder.append(sCodiTerc);
                        oStringBuilder.append("-");
                    }
                } else {
                    if (sCodiEmpr != null && sCodiEmpr.trim().length() > 0) {
                        oStringBuilder.append(sCodiEmpr);
                        oStringBuilder.append("-");
                    }
                }
                if (sNumeEqui != null && sNumeEqui.trim().length() > 0) {
                    oStringBuilder.append(sNumeEqui);
                }
                String sMsgErro = ctx.getString(R.string.IMPORTA_OS_VALIDA_EQUI);
                sMsgErro = sMsgErro.replace("@NUMEEQUI@", oStringBuilder.toString());
                throw new Exception(sMsgErro);
            }

            // Only for tipoOS 1 and when several OS per equipment are not allowed; an open OS here
            // becomes a warning the user can confirm, not an error.
            if (tipoOS == 1 && !br.com.selsaren.PN.Global.permiteMultiplaOS()) {
                String sMsgAviso;
                sMsgAviso = validaOSAbertaFrota(oDBOS, null, oTabEquipamento);
                if (sMsgAviso != null){
                    consistenciaImportacao.possuiAlerta = true;
                    consistenciaImportacao.msgAlerta = sMsgAviso;
                }
            }

            // The slots take the values from the loaded equipment record, not the raw filter text.
            parametrosImportacao.set(0, oTabEquipamento.especie);
            parametrosImportacao.set(1, oTabEquipamento.empresa);
            parametrosImportacao.set(2, oTabEquipamento.terceiro);
            parametrosImportacao.set(3, oTabEquipamento.numeequi);
        }
        if (sNumeOS != null && sNumeOS.trim().length() > 0) {
            // The range and duplicate check applies only to tipoOS 1; for other types the OS
            // number is passed on without local checks.
            if (tipoOS == 1) {
                String sMsgErro;
                sMsgErro = validaFaixaOS(oDBOS, null, sNumeOS);
                if (sMsgErro != null) {
                    throw new Exception(sMsgErro);
                }
            }
            parametrosImportacao.set(4, sNumeOS);
        }

        consistenciaImportacao.parametrosImportacao = parametrosImportacao;
        return consistenciaImportacao;
    }

    /**
     * Validates a filter that carries only an OS number and returns a one-slot parameter list; a
     * missing number throws with a message that depends on telaOrigem.
     */
    private ConsistenciaImportacao validaFiltroSimplesImportacao(FiltroSimplesImportaOS pFiltro) throws Exception {

        ConsistenciaImportacao consistenciaImportacao;
        DBOS oDBOS;
        ArrayList<String> parametrosImportacao;
        String sNumeOS;

        consistenciaImportacao = new ConsistenciaImportacao();
        consistenciaImportacao.possuiAlerta = false;
        consistenciaImportacao.msgAlerta = null;

        sNumeOS = pFiltro.getNumeOS();

        if (telaOrigem == C_TELA_ORIGEM_ABRE_SERVICO) {
            if (sNumeOS == null || sNumeOS.trim().length() == 0) {
                throw new Exception(ctx.getString(R.string.IMPORTA_OS_VALIDA_OS));
            }
        } else {
            if (sNumeOS == null || sNumeOS.trim().length() == 0) {
                throw new Exception(ctx.getString(R.string.IMPORTA_OS_ERRO_VALIDA_POMA_EQUI_OS));
            }
        }

        oDBOS = new DBOS();
        parametrosImportacao = new ArrayList<>();

        parametrosImportacao.add(0, null);
        // Already guaranteed non-blank by the checks above, so slot 0 always ends up holding the
        // OS number.
        if (sNumeOS != null && sNumeOS.trim().length() > 0) {
            if (tipoOS == 1) {
                String sMsgErro;
                sMsgErro = validaFaixaOS(oDBOS, null, sNumeOS);
                if (sMsgErro != null) {
                    throw new Exception(sMsgErro);
                }
            }
            parametrosImportacao.set(0, sNumeOS);
        }

        consistenciaImportacao.parametrosImportacao = parametrosImportacao;
        return consistenciaImportacao;
    }

    /**
     * Looks for an OS already open for the equipment, in DBOS or in TabOS, and returns the
     * IMPORTA_OS_VALIDA_EQUI_X_OS message or null. Callers pass exactly one source; if both were
     * given, the TabOS result would replace the DBOS one.
     */
    private String validaOSAbertaFrota(DBOS pDBOS, TabOS pTabOS, TabEquipamentoOM.Equipamento pTabEquipamentoOM) {

        String sMsgErro;
        String[] sNumeOS;
        boolean bAppLocadora;

        bAppLocadora = ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) && br.com.selsaren.PN.Global.isFrotaTerceiro(pTabEquipamentoOM.especie);
        sMsgErro = null;

        if (pDBOS != null) {
            sNumeOS = pDBOS.getOS(pTabEquipamentoOM.especie, pTabEquipamentoOM.empresa, pTabEquipamentoOM.terceiro, pTabEquipamentoOM.numeequi, (byte) 0);
            sMsgErro = getMsgErroFrotaOSAberta(bAppLocadora, pTabEquipamentoOM, sNumeOS);
        }
        if (pTabOS != null) {
            sNumeOS = pTabOS.getOS(pTabEquipamentoOM.especie, pTabEquipamentoOM.empresa, pTabEquipamentoOM.terceiro, pTabEquipamentoOM.numeequi, (byte) 0);
            sMsgErro = getMsgErroFrotaOSAberta(bAppLocadora, pTabEquipamentoOM, sNumeOS);
        }
        return sMsgErro;
    }

    /**
     * Returns a message only when at least one OS number was found, naming the equipment as
     * especie-terceiro-numeequi for a third-party fleet or especie-empresa-numeequi otherwise, for
     * example "10-5-123".
     */
    private String getMsgErroFrotaOSAberta(boolean pAppLocadora, TabEquipamentoOM.Equipamento pTabEquipamentoOM, String[] sNumeOS) {

        String sMsgErro = null;
        String sNumeEqui;

        if (sNumeOS != null && sNumeOS.length > 0) {
            if (pAppLocadora) {
                sNumeEqui = pTabEquipamentoOM.especie + "-" + pTabEquipamentoOM.terceiro + "-" + pTabEquipamentoOM.numeequi;
            } else {
                sNumeEqui = pTabEquipamentoOM.especie + "-" + pTabEquipamentoOM.empresa + "-" + pTabEquipamentoOM.numeequi;
            }
            sMsgErro = ctx.getString(R.string.IMPORTA_OS_VALIDA_EQUI_X_OS);
            sMsgErro = sMsgErro.replace("@NUMEEQUI@", sNumeEqui);
        }

        return sMsgErro;
    }

    /**
     * Refuses an OS number inside the configured range, or one already in the given store,
     * returning the first matching message or null. When isAbreOS is false nothing is checked and
     * null is returned.
     */
    private String validaFaixaOS(DBOS pDBOS, TabOS pTabOS, String sNumeOS) {

        DBConfiguracao oDBConfiguracao;
        String sMsgErro;

        oDBConfiguracao = new DBConfiguracao(DBConnection.getInstance(new DBSqlDDL_PN()));
        sMsgErro = null;
        if (oDBConfiguracao.isAbreOS()) {
            // Both range ends are inclusive, so with a range of 1000 to 1999 the numbers 1000 and
            // 1999 are both refused. Long.parseLong throws for an OS number that is not a plain
            // long, and Integer.parseInt for range ends that are not plain ints. Callers of
            // validaFiltroImportacao turn that into a validation message.
            if (Long.parseLong(sNumeOS) >= Integer.parseInt(oDBConfiguracao.getInicioFaixaOS()) && Long.parseLong(sNumeOS) <= Integer.parseInt(oDBConfiguracao.getFimFaixaOS())) {
                sMsgErro = ctx.getString(R.string.IMPORTA_OS_VALIDA_OS_FAIXA);
                sMsgErro = sMsgErro.replace("@FAIXA@", oDBConfiguracao.getInicioFaixaOS() + " - " + oDBConfiguracao.getFimFaixaOS());
            } else if (pDBOS != null && pDBOS.localizaOS(sNumeOS)) {
                sMsgErro = ctx.getString(R.string.IMPORTA_OS_VALIDA_OS_CADASTRADA);
            } else if (pTabOS != null && pTabOS.localizaOS(sNumeOS)) {
                sMsgErro = ctx.getString(R.string.IMPORTA_OS_VALIDA_OS_CADASTRADA);
            }
        }
        return sMsgErro;
    }

    /**
     * Returns null when every entry passes, or a DialogAlerta for the first failing entry, which
     * the caller must show; dlg, if given, is dismissed before returning an alert.
     */
    public DialogAlerta validaListaImportada(final List<DadosOS> listDadosOS, final DialogWait dlg){
        if (tipoOS == 1) {
            return validaListaOS(listDadosOS, dlg);
        } else {
            return validaListaPreOS(listDadosOS, dlg);
        }
    }

    private DialogAlerta validaListaOS(final List<DadosOS> listDadosOS, final DialogWait dlg) {
        ArrayList<String> listNumeOS;
        ArrayList<String> listFrota;
        TabOS oTabOS;
        ArrayList<Long> listAllOS;
        DBItemMecanico oDBItemMecanico;
        String sNumeOS;

        // In this mode, TabOS entries with no open service are deleted before validation, so they
        // no longer count as existing OS in the TabOS checks of validaInformacoesOS; the deletion
        // stays even if an entry fails later.
        if (ParametrosPN.getInstance().isOSImportadaForConsulta()) {
            oTabOS = new TabOS();
            oDBItemMecanico = new DBItemMecanico();
            listAllOS = oTabOS.getListaOS();
            if (listAllOS != null && !listAllOS.isEmpty()) {
                for (Long lNumeOS : listAllOS) {
                    sNumeOS = String.valueOf(lNumeOS);
                    if (!oDBItemMecanico.possuiServicoAbertoNaOS(sNumeOS)) {
                        oTabOS.delete(lNumeOS);
                    }
                }
            }

        }

        // These lists track what earlier entries of the same batch already used, so duplicates are
        // caught within the batch as well as against stored data.
        listNumeOS = new ArrayList<>();
        listFrota = new ArrayList<>();
        for (DadosOS dadoOS : listDadosOS) {
            String sMsg;
            String sMsgTitle;
            sMsgTitle = ctx.getString(R.string.IMPORTA_OS_TRAVA);
            sMsg = validaInformacoes(dadoOS);
            if (sMsg == null && listNumeOS.contains(dadoOS.getNumeOS())) {
                sMsg = ctx.getString(R.string.IMPORTA_OS_ERRO_OS_DUPLICADA);
            }
            // Example: entries 100 on frota F1 and 101 on frota F1 pass one by one, but the second
            // is refused here when multiple OS are not allowed. Two entries with null frota also
            // count as duplicates.
            if (!br.com.selsaren.PN.Global.permiteMultiplaOS() && sMsg == null && listFrota.contains(dadoOS.getFrota())) {
                sMsg = ctx.getString(R.string.IMPORTA_OS_ERRO_FROTA_DUPLICADA);
                sMsg = sMsg.replace("@FROTA@", dadoOS.getFrota());
            }
            if (sMsg != null) {
                if (dlg != null) {
                    dlg.dismiss();
                }
                // IMPORTA_OS_TRAVA is a template: @NUM_OS@ takes the failing OS number and @INFO@
                // the specific reason.
                String errorMessage = sMsgTitle.replace("@NUM_OS@", dadoOS.getNumeOS()).replace("@INFO@", sMsg);
                return new DialogAlerta(ctx, ctx.getString(R.string.G_A000), errorMessage, true);
            }
            listNumeOS.add(dadoOS.getNumeOS());
            listFrota.add(dadoOS.getFrota());
        }
        return null;
    }

    /**
     * Same loop as validaListaOS without the TabOS purge and without the duplicate frota rule.
     */
    private DialogAlerta validaListaPreOS(final List<DadosOS> listDadosOS, final DialogWait dlg) {
        ArrayList<String> listNumeOS = new ArrayList<>();
        for (DadosOS dadoOS : listDadosOS) {
            String sMsg;
            String sMsgTitle;
            sMsgTitle = ctx.getString(R.string.IMPORTA_OS_TRAVA);
            sMsg = validaInformacoes(dadoOS);
            if (sMsg == null && listNumeOS.contains(dadoOS.getNumeOS())) {
                sMsg = ctx.getString(R.string.IMPORTA_OS_ERRO_OS_DUPLICADA);
            }
            if (sMsg != null) {
                if (dlg != null) {
                    dlg.dismiss();
                }
                String errorMessage = sMsgTitle.replace("@NUM_OS@", dadoOS.getNumeOS()).replace("@INFO@", sMsg);
                return new DialogAlerta(ctx, ctx.getString(R.string.G_A000), errorMessage, true);
            }
            listNumeOS.add(dadoOS.getNumeOS());
        }
        return null;
    }

    /**
     * Shared per-entry check for both types: the OS number must be present and parse as a long, so
     * "00123" passes and "12A" fails, and the equipment must exist locally before the
     * type-specific checks run.
     */
    private String validaInformacoes(final DadosOS dadosOS) {

        TabEquipamentoOM.Equipamento oTabEquipamento;
        String sMsg;
        String sCodiEsp;
        String sCodiEmp;
        String sCodiTer;
        String sNumeEqu;

        if (dadosOS.getNumeOS() == null || dadosOS.getNumeOS().trim().length() == 0) {
            return ctx.getString(R.string.IMPORTA_OS_ERRO_OS_INDISPONIVEL);

        } else {
            try {
                Long.valueOf(dadosOS.getNumeOS());
            } catch (Exception ex) {
                return ctx.getString(R.string.IMPORTA_OS_ERRO_OS_INVALIDA);
            }
        }

        oTabEquipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(dadosOS.getCodiEspe(), dadosOS.getCodiEmpr(), dadosOS.getCodiTerc(), dadosOS.getNumeEqui());

        if (oTabEquipamento == null) {
            // Missing parts of the key print as "*": especie "10", equipment "55" and no empresa
            // or terceiro give "10-*-*-55".
            sCodiEsp = dadosOS.getCodiEspe() != null ? dadosOS.getCodiEspe() : "*";
            sCodiEmp = dadosOS.getCodiEmpr() != null ? dadosOS.getCodiEmpr() : "*";
            sCodiTer = dadosOS.getCodiTerc() != null ? dadosOS.getCodiTerc() : "*";
            sNumeEqu = dadosOS.getNumeEqui() != null ? dadosOS.getNumeEqui() : "*";

            sMsg = ctx.getString(R.string.IMPORTA_OS_ERRO_EQUI);
            String replace = sCodiEsp + "-" + sCodiEmp + "-" + sCodiTer + "-" + sNumeEqu;
            sMsg = sMsg.replace("@NUMEEQUI@", replace);
            return sMsg;
        }

        if (tipoOS == 1) {
            sMsg = validaInformacoesOS(dadosOS, oTabEquipamento);
        } else {
            sMsg = validaInformacoesPreOS(dadosOS);
        }
        return sMsg;
    }

    /**
     * Refuses an entry whose number already exists, first in DBOS and then in TabOS when imported
     * OS are kept for consultation; both messages name the type with PN_OS.
     */
    private String validaInformacoesPreOS(final DadosOS dadosOS) {
        if (new DBOS().getDadosOS(dadosOS.getNumeOS()) != null) {
            return ctx.getString(R.string.IMPORTA_PREOS_ERRO_CADASTRADA).replace("@NUMEOS@", dadosOS.getNumeOS()).replace("@TIPOOS@", ctx.getString(R.string.PN_OS));
        }

        if (ParametrosPN.getInstance().isOSImportadaForConsulta()) {
            if (new TabOS().localizaOS(dadosOS.getNumeOS())) {
                return ctx.getString(R.string.IMPORTA_PREOS_ERRO_CADASTRADA).replace("@TIPOOS@", ctx.getString(R.string.PN_OS)).replace("@NUMEOS@", dadosOS.getNumeOS());
            }
        }
        return null;
    }

    /**
     * Checks run in a fixed order and the first failure wins: already in DBOS, open OS on the same
     * equipment, range or duplicate through validaFaixaOS, then start date and start hour. In
     * consultation mode the existence, open-equipment and range checks are then repeated against
     * TabOS.
     */
    private String validaInformacoesOS(final DadosOS dadosOS, TabEquipamentoOM.Equipamento oTabEquipamento) {
        String sNumeOS;
        sNumeOS = dadosOS.getNumeOS();
        if (new DBOS().localizaOS(sNumeOS)) {
            return ctx.getString(R.string.IMPORTA_OS_ERRO_OS_CADASTRADA).replace("@NUMEOS@", sNumeOS);
        }

        String sMsg;
        DBOS oDBOS;
        oDBOS = new DBOS();
        if (!br.com.selsaren.PN.Global.permiteMultiplaOS()) {
            sMsg = validaOSAbertaFrota(oDBOS, null, oTabEquipamento);
            if (sMsg != null) {
                return sMsg;
            }
        }

        // validaFaixaOS also looks the number up in DBOS, but the explicit localizaOS call above
        // already returns earlier for that case.
        sMsg = validaFaixaOS(oDBOS, null, sNumeOS);

        if (sMsg != null) {
            return sMsg;
        }

        if (dadosOS.getDataInic() == null || dadosOS.getDataInic().trim().length() == 0) {
            return ctx.getString(R.string.IMPORTA_OS_ERRO_OS_DATA_ABRE).replace("@NUMEOS@", sNumeOS);

        } else if (dadosOS.getHoraInic() == null || dadosOS.getHoraInic().trim().length() == 0) {
            return ctx.getString(R.string.IMPORTA_OS_ERRO_OS_HORA_ABRE).replace("@NUMEOS@", sNumeOS);
        }

        // The TabOS checks run only when multiple OS are not allowed; with multiple OS allowed, an
        // OS already in TabOS is not refused here.
        if (ParametrosPN.getInstance().isOSImportadaForConsulta()) {
            if (!br.com.selsaren.PN.Global.permiteMultiplaOS()) {

                TabOS oTabOS;
                oTabOS = new TabOS();
                sNumeOS = dadosOS.getNumeOS();
                if (oTabOS.localizaOS(sNumeOS)) {
                    return ctx.getString(R.string.IMPORTA_OS_ERRO_OS_CADASTRADA).replace("@NUMEOS@", sNumeOS);
                }

                sMsg = validaOSAbertaFrota(null, oTabOS, oTabEquipamento);
                if (sMsg != null) {
                    return sMsg;
                }

                return validaFaixaOS(null, oTabOS, sNumeOS);
            }
        }

        return null;
    }

    /**
     * Only tipoOS 1 writes anything; other types return without saving. Failures from either
     * writer propagate to the caller, which reports them.
     */
    public void gravaListaOSImportada(final List<DadosOS> listDadosOS) throws Exception {
        if (tipoOS == 1) {
            // The same flag that enables the TabOS checks and purge during validation decides that
            // the list goes to TabOS instead of the regular opening through GravacaoAberturaOS.
            if (ParametrosPN.getInstance().isOSImportadaForConsulta()) {
                TabOS oTabOS;
                oTabOS = new TabOS();
                oTabOS.importarOS(ctx, listDadosOS);
            } else {
                GravacaoAberturaOS gravacaoAberturaOS = new GravacaoAberturaOS(ctx);
                gravacaoAberturaOS.importarOS(listDadosOS, null);
            }
        }
    }
}
