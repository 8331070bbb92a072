/*
 * Lets the user type a document number, confirm it, and then fetches and checks that document from
 * the web service before moving on to another screen. The number entered is validated into the
 * numedocu field before the confirmation dialog appears, and importar reads that field only after
 * the user confirms. A background task calls service 53, stores its response through
 * TabPneuRetornoReforma, then calls service 4000 with the number. The resulting JSON is parsed
 * into DocRomaneioEnvio objects and checked against the local tables. The checked document is left
 * in the static PersonalizacaoTelaCamposPN.docRomaneioEnvio for whichever screen opens next.
 */
package br.com.selsaren.PN.gui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBRetornoReformaRomaneio;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.online.DocRomaneioEnvio;
import br.com.selsaren.PN.table.TabBorracha;
import br.com.selsaren.PN.table.TabDesenho;
import br.com.selsaren.PN.table.TabGarantia;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuRetornoReforma;
import br.com.selsaren.PN.table.TabReformador;
import br.com.selsaren.PN.table.TabReparo;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.TrataErroOnline;
import br.com.selsaren.online.WebService;
import br.com.selsaren.util.EdgeToEdgeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class TelaImportaDocRomaneioEnvio extends Activity {

    /**
     * Validated document number. It stays 0 until consistencia succeeds and is overwritten on each
     * OK press, so importar always sends the value checked just before the confirmation.
     */
    private long numedocu = 0;

    /**
     * The numeric field built by configuraLinha. consisteDocumento reads it, and exibeErro returns
     * focus to it after a failure.
     */
    private EditText etNumeDocu = null;

    /* #### BEGIN: ON_CREATE #### */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features such as FEATURE_NO_TITLE must be requested before setContentView, so the
        // window setup stays ahead of inflating the layout.
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());

        // Desabilita o título
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Não permite fechar ao clicar fora
        setFinishOnTouchOutside(false);

        // Instância o layout da atividade
        setContentView(R.layout.tela_importa_doc_romaneio_envio);

        // Suporte EdgeToEdge
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));

        // Configura as linhas
        etNumeDocu = configuraLinha(findViewById(R.id.tela_importa_turno_row_doc));

        // Configura os botões
        View btOk = findViewById(R.id.tela_importa_turno_ok);
        // OK only validates and asks for confirmation; the network work starts from the dialog's
        // yes action, not from this button.
        btOk.setOnClickListener(acaoOk);
        View btCancelar = findViewById(R.id.tela_importa_turno_cancelar);
        // Cancel and the back key share fecharTela, so neither one imports anything.
        btCancelar.setOnClickListener(acaoCancelar);
    }
    /* #### END: ON_CREATE #### */

    /* #### BEGIN: GETER(S) #### */
    /**
     * Retorna o documento
     *
     * @return - long
     */
    private long getNumeDocu() {
        // Used only to fill the confirmation text, after consistencia has stored the parsed
        // number.
        return this.numedocu;
    }
    /* #### END: GETER(S) #### */

    /* #### BEGIN: AÇÃO(ÕES) #### */
    private View.OnClickListener acaoOk = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // If validation throws, no dialog asking for confirmation is shown and the exception
            // message goes to exibeErro. That happens for an empty field, and also when the digits
            // exceed the long range and parseLong throws NumberFormatException.
            try {
                // Consistência
                consistencia();

                String mensagem = getContext().getString(R.string.ALERTA_IMPORTA_DOC_ROMANEIO);
                // Replaces the @NUMEDOCU@ placeholder in the resource text with the validated
                // number; with 1234 typed, the question shows 1234.
                mensagem = mensagem.replace("@NUMEDOCU@", String.valueOf(getNumeDocu()));

                // Pergunta se deseja confirma importação
                View.OnClickListener acaoOk = new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        importar();
                    }
                };

                // Only the yes action is supplied in the array; any other choice in the dialog
                // leaves the screen open without importing.
                DialogConsistencia c = new DialogConsistencia(DialogConsistencia.TIPO_YESNO, mensagem, new View.OnClickListener[]{acaoOk});
                c.exibeDialog(getContext());
            } catch (Exception e) {
                // etNumeDocu is passed so that focus returns to the field the user has to correct.
                exibeErro(etNumeDocu, e.getMessage());
            }
        }
    };

    private View.OnClickListener acaoCancelar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closes the screen without touching numedocu or starting any task.
            fecharTela();
        }
    };

    /**
     * The platform back handling is replaced entirely, so back behaves exactly like the Cancel
     * button.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        fecharTela();
    }
    /* #### END: AÇÃO(ÕES) #### */

    /* #### BEGIN: MÉTODO(S) #### */
    /**
     * Fecha essa tela
     */
    private void fecharTela() {
        this.finish();
    }

    /**
     * Configura uma linha da tela
     *
     * @param row
     * @return - EditText
     */
    private EditText configuraLinha(TableRow row) {
        // The label text is always the document caption, so this helper is specific to the single
        // row on this screen.
        CharSequence desc = getString(R.string.PN_DOCUMENTO);
        EditText edit;
        // Ajusta o label
        TextView label = (TextView) row.findViewById(R.id.cadastro_label);
        label.setVisibility(View.VISIBLE);
        label.setText(desc);
        // Ajusta o campo edit text
        edit = (EditText) row.findViewById(R.id.cadastro_field);
        edit.setVisibility(View.VISIBLE);
        // Limits the keyboard to digits, which keeps most input within what parseLong accepts.
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Esconde a linha descrição
        row.findViewById(R.id.cadastro_linha_descricao).setVisibility(View.GONE);
        // Mostra a linha separadora
        row.findViewById(R.id.cadastro_linha_separador).setVisibility(View.VISIBLE);
        // The returned field is kept in etNumeDocu for later reads and focus requests.
        return edit;
    }

    /**
     * Shows an OK-only dialog with msg and then moves focus to edit.
     */
    private void exibeErro(EditText edit, String msg) {
        DialogConsistencia d;
        d = new DialogConsistencia(DialogConsistencia.TIPO_OK, msg);
        d.exibeDialog(this, null);
        edit.requestFocus();
    }

    private long consisteDocumento() throws Exception {
        // An empty field throws with the document caption joined to the G_C017 text, and that
        // message is what the user sees.
        if (etNumeDocu.getText().length() == 0) {
            throw new Exception(getResources().getString(R.string.PN_DOCUMENTO) + " " + getResources().getString(R.string.G_C017));
        }
        // A value such as "0042" parses to 42; the number is not checked for being positive here.
        return Long.parseLong(etNumeDocu.getText().toString());
    }

    private void importar() {
        // Importação Online
        sincronizarDocRomaneioEnvio(this, this.numedocu);
    }

    /**
     * Stores the parsed number as a side effect, which is why it must run before the confirmation
     * message is built.
     */
    private void consistencia() throws Exception {
        // Consistência do documento
        numedocu = consisteDocumento();
    }

    /**
     * The anonymous AsyncTask keeps references to the activity through context and to the outer
     * class, and it uses the numedocu parameter rather than the field.
     */
    private void sincronizarDocRomaneioEnvio(Context context, long numedocu) {
        // Runs in three steps: onPreExecute on the UI thread, the two web service calls in
        // doInBackground, and parsing, validation and navigation back on the UI thread in
        // onPostExecute.
        new AsyncTask<String, String, String>() {

            /* #### BEGIN: ATRIBUTO(S) #### */
            private final String ERRO_WS = context.getString(R.string.IMPORTA_DOC_ERRO_WS);

            private ConfiguracaoOnline configOnline;
            private WebService webService;
            private TrataErroOnline tratamentoDeErro;
            private DialogWait processando;
            /* #### END: ATRIBUTO(S) #### */

            /* #### BEGIN: MÉTODO(S) #### */
            private List<DocRomaneioEnvio> readInformacao(String strBuffer) throws Exception {
                // Returns null when there is nothing to parse, and throws when parsing fails or
                // yields no documents, so a non-null result always holds at least one element.
                List<DocRomaneioEnvio> docs = null;

                try {
                    // A null or empty response, or one whose first character is '#', is treated as
                    // "no data" instead of being parsed.
                    if (strBuffer != null && strBuffer.length() != 0 && strBuffer.charAt(0) != '#') {
                        docs = parserJSON(strBuffer);
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    // JSON errors are rewrapped with the import-error text in front of the
                    // original message.
                    throw new Exception(context.getString(R.string.IMPORTA_DOC_ERRO_IMPORTACAO) + e.getMessage());
                }

                // Não tem informações para processar
                if (docs == null || docs.size() == 0)
                    throw new Exception(context.getString(R.string.IMPORTA_DOC_ERRO_IMPORTACAO));

                return docs;
            }

            // Each array element becomes one document and each element of its "pneus" array
            // becomes one tyre with its repair codes; missing "pneus" or "reparos" keys simply
            // leave those lists empty.
            private List<DocRomaneioEnvio> parserJSON(String response) throws Exception {
                List<DocRomaneioEnvio> docs = new ArrayList<DocRomaneioEnvio>();
                DocRomaneioEnvio.Pneu pneu;
                DocRomaneioEnvio doc;
                JSONArray jsonDocs = new JSONArray(response);
                JSONObject jsonDoc, jsonPneu, jsonReparo;
                JSONArray jsonPneus, jsonReparos;
                for (int i = 0; i < jsonDocs.length(); i++) {

                    jsonDoc = jsonDocs.getJSONObject(i);

                    // optLong yields 0 for a missing or non-numeric key, so absent codes reach
                    // validacoes as 0 and fail its "<= 0" checks.
                    doc = new DocRomaneioEnvio(numedocu, jsonDoc.optLong("codirefo"), jsonDoc.optLong("codigara"));

                    if (jsonDoc.has("pneus")) {

                        jsonPneus = jsonDoc.getJSONArray("pneus");

                        for (int j = 0; j < jsonPneus.length(); j++) {

                            jsonPneu = jsonPneus.getJSONObject(j);

                            // Pneu is an inner class, so it needs an enclosing instance; a fresh
                            // empty DocRomaneioEnvio is used for that, and the tyre is attached to
                            // doc only through addPneu. Each groove value is divided by 10 with
                            // integer division, so 87 becomes 8 and -5 becomes 0.
                            pneu = new DocRomaneioEnvio().new Pneu(jsonPneu.optLong("docenvio"), jsonPneu.optLong("numepneu"), jsonPneu.optLong("codidese"), jsonPneu.optLong("codiborr"), jsonPneu.optLong("sulco1") / 10, jsonPneu.optLong("sulco2") / 10, jsonPneu.optLong("sulco3") / 10, jsonPneu.optLong("sulco4") / 10, jsonPneu.optLong("sulco5") / 10, jsonPneu.optLong("sulco6") / 10);

                            if (jsonPneu.has("reparos")) {

                                jsonReparos = jsonPneu.getJSONArray("reparos");

                                for (int k = 0; k < jsonReparos.length(); k++) {

                                    jsonReparo = jsonReparos.getJSONObject(k);

                                    // Each repair object contributes only its codirepa, and that
                                    // value is 0 when the key is absent.
                                    pneu.addReparo(jsonReparo.optLong("codirepa"));

                                }

                            }

                            // The tyre is added after its repairs are collected, whether or not it
                            // had any.
                            doc.addPneu(pneu);

                        }

                    }

                    docs.add(doc);

                }
                return docs;
            }

            // Returns null when the document as a whole is acceptable, or else a message
            // describing why it is not. Problems found on individual tyres are recorded in their
            // status and messages rather than in the return value. The reformer and guarantee
            // lookups are not caught here, so their exceptions reach the caller.
            private String validacoes(List<DocRomaneioEnvio> docs) throws Exception {

                // More than one document in the response is rejected before any field is checked;
                // docs is known to be non-empty because readInformacao throws otherwise.
                if (docs.size() > 1)
                    return context.getString(R.string.IMPORTA_DOC_ERRO_INFO) + "\n" + context.getString(R.string.IMPORTA_DOC_ERRO_DADOS_DIVERGENTES);

                DocRomaneioEnvio docRomaneioEnvio = docs.get(0);

                if (docRomaneioEnvio.getCodirefo() <= 0)
                    return context.getString(R.string.IMPORTA_DOC_ERRO_INFO) + "\n" + context.getString(R.string.IMPORTA_DOC_ERRO_CODIREFO).replace("@CODIREFO@", String.valueOf(docRomaneioEnvio.getCodirefo()));
                // The reformer code must be positive before it is looked up; a failing lookup
                // throws and aborts the whole validation.
                new TabReformador().consistencia(context, new String[]{String.valueOf(docRomaneioEnvio.getCodirefo())});

                if (docRomaneioEnvio.getCodigara() <= 0)
                    return context.getString(R.string.IMPORTA_DOC_ERRO_INFO) + "\n" + context.getString(R.string.IMPORTA_DOC_ERRO_CODIGARA).replace("@CODIGARA@", String.valueOf(docRomaneioEnvio.getCodigara()));
                new TabGarantia().consistencia(context, new String[]{String.valueOf(docRomaneioEnvio.getCodigara())});

                TabDesenho tabDesenho = new TabDesenho();
                TabBorracha tabBorracha = new TabBorracha();
                TabReparo tabReparo = new TabReparo();
                TabPneuAtivo tabPneuAtivo = new TabPneuAtivo();
                // These helpers are created once and reused for every tyre in the loop below.
                TabPneuRetornoReforma tabPneuRetornoReforma = new TabPneuRetornoReforma(0);

                // Status do pneu: 1 = alerta, 2 = erro
                for (DocRomaneioEnvio.Pneu pneu : docRomaneioEnvio.getPneus()) {
                    // Consistências

                    if (pneu.getNumepneu() <= 0) {
                        // Status 2 is set without any guard, while every status 1 assignment first
                        // checks isStatusErro, so an error is never downgraded to an alert by a
                        // later check.
                        pneu.setStatus(2);
                        pneu.addMsgErro(context.getString(R.string.IMPORTA_DOC_ERRO_NUMEPNEU).replace("@NUMEPNEU@", String.valueOf(pneu.getNumepneu())));
                    } else {
                        try {
                            tabPneuAtivo.consistencia(context, new String[]{String.valueOf(pneu.getNumepneu())});
                        } catch (Exception e) {
                            // A tyre that fails the active-tyre lookup only gets an alert, with a
                            // note added about its unknown initial groove depth.
                            String erro = e.getMessage() + "\n" + "Obs: " + DocRomaneioEnvio.Pneu.MSG_SULCO_INICIAL_DESCONHECIDO;
                            if (!pneu.isStatusErro()) {
                                pneu.setStatus(1);
                            }
                            pneu.addMsgErro(erro);
                        }
                        try {
                            // A failure in the return-from-retread lookup is also only an alert,
                            // with the lookup's own message.
                            tabPneuRetornoReforma.consistencia(context, new String[]{String.valueOf(pneu.getNumepneu())});
                        } catch (Exception e) {
                            String erro = e.getMessage();
                            if (!pneu.isStatusErro()) {
                                pneu.setStatus(1);
                            }
                            pneu.addMsgErro(erro);
                        }
                    }

                    if (pneu.getCodidese() <= 0) {
                        pneu.setStatus(2);
                        pneu.addMsgErro(context.getString(R.string.IMPORTA_DOC_ERRO_CODIDESE).replace("@CODIDESE@", String.valueOf(pneu.getCodidese())));
                    } else {
                        try {
                            tabDesenho.consistencia(context, new String[]{String.valueOf(pneu.getCodidese())});
                        } catch (Exception e) {
                            // An unknown design code is a hard error, unlike the tyre lookups
                            // above.
                            pneu.setStatus(2);
                            pneu.addMsgErro(e.getMessage());
                        }
                    }

                    if (pneu.getCodiborr() <= 0) {
                        pneu.setStatus(2);
                        pneu.addMsgErro(context.getString(R.string.IMPORTA_DOC_ERRO_CODIBORR).replace("@CODIBORR@", String.valueOf(pneu.getCodiborr())));
                    } else {
                        try {
                            tabBorracha.consistencia(context, new String[]{String.valueOf(pneu.getCodiborr())});
                        } catch (Exception e) {
                            pneu.setStatus(2);
                            pneu.addMsgErro(e.getMessage());
                        }
                    }

                    long sulco;
                    // Maps index 0 to 5 onto sulco1 to sulco6; the default branch cannot be
                    // reached within this range.
                    for (int i = 0; i < 6; i++) {

                        switch (i) {
                            case 5:
                                sulco = pneu.getSulco6();
                                break;
                            case 4:
                                sulco = pneu.getSulco5();
                                break;
                            case 3:
                                sulco = pneu.getSulco4();
                                break;
                            case 2:
                                sulco = pneu.getSulco3();
                                break;
                            case 1:
                                sulco = pneu.getSulco2();
                                break;
                            case 0:
                                sulco = pneu.getSulco1();
                                break;
                            default:
                                sulco = 0;
                        }

                        if (sulco < 0) {
                            if (!pneu.isStatusErro())
                                pneu.setStatus(1);
                            // Only negative depths are flagged, and only as alerts; for i = 2 with
                            // a depth of -1 the placeholders become "3º" and "-1".
                            pneu.addMsgErro(context.getString(R.string.IMPORTA_DOC_ERRO_SULCO).replace("@NUMESULC@", String.valueOf(i + 1) + "º").replace("@PROFSULC@", String.valueOf(sulco)));
                        }
                    }

                    for (Long codirepa : pneu.getReparos()) {
                        // A repair code of 0 or less, or one that fails the lookup, marks the tyre
                        // as an error, and each bad code adds its own message.
                        if (codirepa <= 0) {
                            pneu.setStatus(2);
                            pneu.addMsgErro(context.getString(R.string.IMPORTA_DOC_ERRO_CODIREPA).replace("@CODIREPA@", String.valueOf(codirepa)));
                        } else {
                            try {
                                tabReparo.consistencia(context, new String[]{String.valueOf(codirepa)});
                            } catch (Exception e) {
                                pneu.setStatus(2);
                                pneu.addMsgErro(e.getMessage());
                            }
                        }
                    }

                }

                // null means the document passed; any tyre-level problems are read later through
                // the tyre status.
                return null;
            }
            /* #### END: MÉTODO(S) #### */

            @Override
            protected void onPreExecute() {

                // The helpers are created on the UI thread before the background work starts,
                // together with the wait dialog that onPostExecute dismisses.
                configOnline = new ConfiguracaoOnlinePN();

                webService = new WebService(context);

                tratamentoDeErro = new TrataErroOnline();

                processando = new DialogWait(context, R.string.IMPORTACAO_DADOS, R.string.G_INFO_PROCESSANDO);
                processando.show();

            }

            @Override
            protected String doInBackground(String... arg0) {
                int servico;
                String metodo;
                String response;

                // Rotina de Importação dos documentos
                servico = 53;
                // Service 53 is called with an empty parameter list and is not tied to the
                // document number.
                Vector parametros = this.configOnline.configuraSincronismo(String.valueOf(servico), new ArrayList<String>());

                try {

                    byte servicoSincronismo = this.configOnline.getServicoSincronismo(servico);
                    metodo = this.configOnline.getMetodoSincronismo(servico);

                    // Any exception from building or sending the request becomes an ERRO_WS
                    // string, and the document request is skipped.
                    response = this.webService.sincronismo(servicoSincronismo, parametros, metodo);

                } catch (Exception e) {

                    return this.ERRO_WS + e.getMessage();

                }

                // Tratamento de Retorno do Web Service (-1 indica resposta sem erro)
                if (tratamentoDeErro.tratamentoDeErro(response) != -1) {

                    // The error description comes from the same TrataErroOnline object that
                    // analysed the response.
                    String erro = tratamentoDeErro.getDescricaoErro(context);

                    return this.ERRO_WS + erro;

                }

                // Atualiza a tabela de retorno de reforma com a resposta
                try {

                    TabPneuRetornoReforma tab = new TabPneuRetornoReforma(0);
                    // The first response is written to the return-from-retread table before the
                    // document is requested, and a failure here also stops the task.
                    tab.atualizaTabela(context, response);

                } catch (Exception e) {
                    return this.ERRO_WS + e.getMessage();
                }

                // Rotina de Importações das fichas
                ArrayList<String> fichas = new ArrayList<String>();
                // The document number is the only parameter of the second call, service 4000.
                fichas.add(String.valueOf(numedocu));

                servico = 4000;
                Vector parametrosFichas = this.configOnline.configuraSincronismo(String.valueOf(servico), fichas);

                try {

                    byte servicoSincronismo = this.configOnline.getServicoSincronismo(servico);
                    metodo = this.configOnline.getMetodoSincronismo(servico);

                    response = this.webService.sincronismo(servicoSincronismo, parametrosFichas, metodo);

                } catch (Exception e) {

                    return this.ERRO_WS + e.getMessage();

                }

                // Tratamento de Retorno do Web Service (-1 indica resposta sem erro)
                if (tratamentoDeErro.tratamentoDeErro(response) != -1) {

                    String erro = tratamentoDeErro.getDescricaoErro(context);

                    return this.ERRO_WS + erro;

                }

                // Only the second response is passed on; it is the JSON that readInformacao
                // parses.
                return response;
            }

            @Override
            protected void onPostExecute(String response) {

                String titulo = context.getString(R.string.IMPORTA_ROMANEIO);

                // The wait dialog is closed first, so it never stays visible after any of the
                // early returns below.
                processando.dismiss();

                // Network and service failures are recognised by the ERRO_WS text alone and shown
                // as they are, without any parsing.
                if (response != null && response.contains(this.ERRO_WS)) {

                    new DialogAlerta(context, titulo, response, true);

                    return;

                }

                List<DocRomaneioEnvio> docs;

                try {
                    // Valida, processa e exibe as informações
                    docs = readInformacao(response);

                } catch (Exception e) {

                    new DialogAlerta(context, titulo, context.getString(R.string.IMPORTA_DOC_ERRO_RECUPERAR_INFO) + "\n" + e.getMessage(), true);

                    return;

                }

                // Cleared before validation so that a document from an earlier import is not left
                // behind when this one fails or has no data.
                PersonalizacaoTelaCamposPN.docRomaneioEnvio = null;

                // Se não tem informações
                if (docs == null) {
                    response = context.getString(R.string.IMPORTA_DOC_ERRO_SEM_DADOS);
                } else {
                    try {

                        response = validacoes(docs);
                        // Set whenever validacoes does not throw, even if it returned a message;
                        // in that case the method returns at the next check without using it.
                        PersonalizacaoTelaCamposPN.docRomaneioEnvio = docs.get(0);

                    } catch (Exception e) {

                        new DialogAlerta(context, titulo, context.getString(R.string.IMPORTA_DOC_FALHA) + "\n" + e.getMessage(), true);
                        return;

                    }

                    // Documento com informações inválidas
                    if (response != null) {
                        response = context.getString(R.string.IMPORTA_DOC_FALHA) + "\n" + response;
                    }
                }

                // Erro de importação e validação
                if (response != null) {
                    new DialogAlerta(context, titulo, response, true);
                    return;
                }

                // Testa se os Pneus tem problemas
                for (DocRomaneioEnvio.Pneu p : PersonalizacaoTelaCamposPN.docRomaneioEnvio.getPneus()) {

                    if (!p.isStatusOK()) {

                        new DialogAlerta(context, titulo, getString(R.string.ALERTA_DOC_ROMANEIO_ENVIO_COM_PROBLEMA), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                invocaListaImportaDocRomaneioEnvio();
                            }
                        });

                        return;

                    }
                }

                // Importação sem pneus com problemas
                new DialogAlerta(context, titulo, getString(R.string.ALERTA_DOC_ROMANEIO_ENVIO_SEM_PROBLEMA), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tyres are imported before the registration screen opens, and only in
                        // the case where every tyre passed.
                        importTabPneu();
                        invocaTelaCadastroRomaneioEnvio();
                    }
                });

            }

            /* #### BEGIN: MÉTODO(S) #### */
            private void importTabPneu(){

                // Works on the static document that onPostExecute stored, then calls novaFicha on
                // the database class.
                new TabPneuRetornoReforma(1).importPneusFichaRomaneioEnvio(PersonalizacaoTelaCamposPN.docRomaneioEnvio);

                DBRetornoReformaRomaneio.novaFicha();
            }

            private void invocaListaImportaDocRomaneioEnvio(){

                Intent it = new Intent(context, ListaImportaDocRomaneioEnvio.class);
                // The cast relies on context being this activity, as sincronizarDocRomaneioEnvio
                // is called with it; finishing removes this screen once the list has been opened.
                TelaImportaDocRomaneioEnvio.this.startActivity(it);
                ((TelaImportaDocRomaneioEnvio) context).finish();

            }

            private void invocaTelaCadastroRomaneioEnvio(){
                // Sent as the "id_tela" extra together with the screen configuration and
                // customisation objects that TelaCadastro receives.
                int[] recursos = {91, 92};

                startActivity(new Intent(context, TelaCadastro.class).putExtra("id_tela", recursos).putExtra("configuracao", new ConfiguracaoTelaCadastroPN()).putExtra("personalizacao", new PersonalizacaoTelaCamposPN()));

                ((TelaImportaDocRomaneioEnvio) context).finish();
            }
            /* #### END: MÉTODO(S) #### */
        }.execute();
    }

    /**
     * Inside the click listeners this refers to the listener, so this method supplies the activity
     * as the Context for strings and dialogs.
     */
    private Context getContext() {
        return this;
    }
    /* #### END: MÉTODO(S) #### */

}
