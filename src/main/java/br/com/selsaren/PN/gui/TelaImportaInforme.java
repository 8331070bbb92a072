/*
 * Asks for a mechanic code, checks it, then downloads that mechanic's work entries from a web
 * service and rewrites the local mechanic item records. The OK listener calls consistencia(): if
 * transmission fichas are pending, it offers the Transmissao screen; if the mechanic has no open
 * shift, it shows an alert; otherwise importar() starts the sincronizarInformeMecanico task. The
 * task calls service 3003 off the UI thread. Back on the UI thread it stores the response,
 * validates each imported entry, runs atualizaDBItemMecanico and finishes with RESULT_OK. numemeca
 * and locationGPS are set on the UI thread before the task is built, and the task copies them in
 * its constructor.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.GravacaoMecanico;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosTurno;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.model.ItemApontamentoMecanico;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabItemMecanico;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.FichaTransmissao;
import br.com.selsaren.online.Transmissao;
import br.com.selsaren.online.TrataErroOnline;
import br.com.selsaren.online.WebService;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.util.DataHora;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public class TelaImportaInforme extends BaseActivity {

    /**
     * Result codes of consistencia(). FALSE means no open shift, OK means the import may run, and
     * ENVIA_DADOS means pending fichas must be transmitted first.
     */
    final private int C_CONSISTE_FALSE = 0;
    final private int C_CONSISTE_OK = 1;
    final private int C_CONSISTE_ENVIA_DADOS = 2;

    /**
     * Captured in importar() just before the sync task is created. The task copies it, and
     * atualizaDBItemMecanico passes it to every GravacaoMecanico write. It stays null when gps is
     * null.
     */
    private Location locationGPS;
    final private ViewHolder vh = new ViewHolder();

    /**
     * The listeners and the context adapter are built here so the final fields exist before
     * onCreate attaches them to the buttons.
     */
    public TelaImportaInforme() {
        this.acaoOk = view -> {
            try {
                // consistencia() throws on an empty code, on a failed TabMecanico check, or when
                // Long.parseLong rejects the text. The catch below then sets RESULT_CANCELED,
                // shows the message and keeps the screen open.
                int configuracao = consistencia();
                // Pending transmissions win over the shift check, because consistencia() returns
                // ENVIA_DADOS before it validates the shift.
                if (configuracao == C_CONSISTE_ENVIA_DADOS) {
                    enviaDados();
                } else if (configuracao == C_CONSISTE_FALSE) {
                    new DialogAlerta(this, "Erro", "Borracheiro nÃ£o possui turno aberto", true);
                    return;
                } else if (configuracao == C_CONSISTE_OK) {
                    this.importar();
                    return;
                }
            } catch (Exception e) {
                setResult(RESULT_CANCELED, new Intent());
                exibeErro(this.vh.etCodiMeca, e.getMessage());
            }
        };

        this.acaoCancelar = view -> fecharTela();

        // Gives the background task the activity, the mechanic number and the GPS location.
        // getNumeMeca boxes the current long value when the task reads it.
        this.telaImportaInformeContext = new TelaImportaInformeContext() {
            @Override
            public Context getContext() {
                return TelaImportaInforme.this;
            }

            @Override
            public Long getNumeMeca() {
                return numemeca;
            }

            @Override
            public Location getLocationGPS() {
                return locationGPS;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.tela_importa_informe);
        // playService may remain null, which is why onStart and onStop test it before use.
        conectarPlayService(ParametrosPN.getInstance(), null, null);

        this.vh.init(this);
        this.vh.btOK.setOnClickListener(this.acaoOk);
        this.vh.btCancelar.setOnClickListener(this.acaoCancelar);

        // With login enabled, ViewHolder.init has already filled the code from Login, so OK is
        // fired at once. The view argument is null, which the lambda never reads.
        if (ParametrosPN.getInstance().getBooleanConfig("HABILITA_LOGIN")) {
            this.acaoOk.onClick(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // start and stop are paired with the activity's visible lifetime.
        if (playService != null) {
            playService.start();
        }
    }

    @Override
    protected void onStop() {
        if (playService != null) {
            playService.stop();
        }
        super.onStop();
    }


    @Override
    public ParametrosPesquisa getParametrosDescricaoLinha(Field campo) {
        ParametrosPesquisa parametros = null;
        try {
            parametros = getParametrosPesquisaLinha(campo);
        } catch (Exception e) {
            return null;
        }

        if (parametros == null || parametros.size() == 0) {
            parametros = new ParametrosPesquisa();
        }
        parametros.addParametro(R.integer.CAMPO, campo.getValorCampo());
        return parametros;
    }

    private final View.OnClickListener acaoOk;
    private View.OnClickListener acaoCancelar;

    private final TelaImportaInformeContext telaImportaInformeContext;

    private long numemeca;

    private interface TelaImportaInformeContext {
        Context getContext();

        Long getNumeMeca();

        Location getLocationGPS();
    }

    private long getNumemeca() {
        return (this.numemeca);
    }

    /**
     * Shows a single-button consistency dialog, then returns focus to the given field so the user
     * can correct it.
     */
    private void exibeErro(EditText campo, String msgErro) {
        DialogConsistencia dialog = new DialogConsistencia(DialogConsistencia.TIPO_OK, msgErro);
        dialog.exibeDialog(this, null);
        campo.requestFocus();
    }

    /**
     * An empty field throws a message made of the mechanic label plus a second resource string.
     * Otherwise the code goes through TabMecanico.consistencia and is parsed as a long, so
     * non-numeric text ends in NumberFormatException.
     */
    private long consisteMecanico() throws Exception {
        long numeroMeca;
        TabMecanico mecanico;

        if (this.vh.etCodiMeca.getText().length() == 0) {
            throw new Exception(getResources().getString(R.string.PN_MECANICO) + " " + getResources().getString(R.string.G_C017));
        }

        mecanico = new TabMecanico();
        mecanico.consistencia(this, new String[]{this.vh.etCodiMeca.getText().toString()});
        numeroMeca = Long.parseLong(this.vh.etCodiMeca.getText().toString());
        return numeroMeca;
    }

    /**
     * Converts the current date and time to seconds and asks DBTurno whether the mechanic has a
     * shift open at that moment. The result passes through unchanged, and the caller reads 0 as no
     * open shift.
     */
    private int validaMecanicoTurno(long mecanico, DadosUltimoServico ultimoServico) throws Exception {

        int retorno = -1;
        DBTurno turno = new DBTurno();

        long segundos = DataHora.dataHoraToSegundos(DataHora.getDataAtual(), DataHora.getHoraAtual(false));
        retorno = turno.consisteTurnoAberto(this, String.valueOf(mecanico), segundos);

        return retorno;
    }

    /**
     * Sets numemeca as a side effect, and importar()'s task later reads it. The mechanic is
     * validated first, so an invalid code stops everything before the pending-ficha and shift
     * checks.
     */
    private int consistencia() throws Exception {

        numemeca = consisteMecanico();
        DadosUltimoServico ultimoServico = new DBItemMecanico().recuperaUltimoServico(String.valueOf(this.numemeca));
        ArrayList<FichaTransmissao> fichasPendentes = new ConfiguracaoOnlinePN().configuraPendenciaEnvio(this);

        if (fichasPendentes != null && fichasPendentes.size() > 0) {
            return C_CONSISTE_ENVIA_DADOS;
        }
        if (validaMecanicoTurno(numemeca, ultimoServico) == 0) {
            return C_CONSISTE_FALSE;
        }
        return C_CONSISTE_OK;
    }

    /**
     * The alert's button opens Transmissao with type 0, a new online configuration and a null
     * device. This screen stays open underneath.
     */
    private void enviaDados() {
        new DialogAlerta(this, getString(R.string.G_A000),
                getString(R.string.TRANSMISSAO_MSG_COM_FICHA_PENDENTE_ENVIO_AUTOMATICO),
                view -> startActivity(
                        new Intent(getContext(), Transmissao.class)
                                .putExtra("TIPO_TRANSMISSAO", 0)
                                .putExtra("CONFIGURACAO_ONLINE", new ConfiguracaoOnlinePN())
                                .putExtra("DEVICE", (Parcelable) null)));
    }

    /**
     * The location must be read before the task is constructed, because the constructor copies
     * both numemeca and locationGPS.
     */
    private void importar() {
        locationGPS = null;
        if (gps != null) {
            locationGPS = gps.getLastLocation();
        }
        new sincronizarInformeMecanico(this.telaImportaInformeContext).execute();
    }

    /**
     * Reads the import entries TabItemMecanico now holds for the mechanic. onPostExecute validates
     * them after the response is stored.
     */
    private static List<InformacaoImportacaoInforme> getListInformacaoImportacaoInforme(Context contextTela, long mecanico) {
        return new TabItemMecanico().getListaInforme(mecanico);
    }

    /**
     * Reads the entries that atualizaDBItemMecanico turns into local records.
     */
    private static List<ItemApontamentoMecanico> getListTabItemMecanico(long mecanico) {
        return new TabItemMecanico().getListaTabItemMecanico(mecanico);
    }


    /**
     * Only the web service call runs in the background. Storing, validation, the database rewrite
     * and finishing run in onPostExecute on the UI thread. Failures travel as a string that starts
     * with ERRO_WS.
     */
    private class sincronizarInformeMecanico extends AsyncTask<String, String, String> {
        private DialogWait processando;
        private ConfiguracaoOnline configOnline;
        private WebService webService;
        private TrataErroOnline tratamentoDeErro;
        private TelaImportaInformeContext telaImportaInformeContext;
        private long numemeca;
        private Location locationGPS;
        /**
         * The error prefix is resolved once in the constructor, on the UI thread.
         */
        private String ERRO_WS;

        private sincronizarInformeMecanico(TelaImportaInformeContext telaImportaInformeContext) {
            this.telaImportaInformeContext = telaImportaInformeContext;
            this.numemeca = telaImportaInformeContext.getNumeMeca();
            this.locationGPS = telaImportaInformeContext.getLocationGPS();
            this.ERRO_WS = telaImportaInformeContext.getContext().getString(R.string.SINCRONISMO_INFORME_ERRO_WS);
        }

        /**
         * Hands the raw response, the mechanic number and the GPS position to
         * TabItemMecanico.atualizaTabela. A false result is reported as the no-data message.
         */
        private boolean readInformacaoInforme(String retornoServico) throws Exception {
            Context contextTela = telaImportaInformeContext.getContext();
            return new TabItemMecanico().atualizaTabela(contextTela, retornoServico, numemeca, locationGPS);
        }

        @Override
        protected void onPreExecute() {
            Context contextTela = telaImportaInformeContext.getContext();
            this.configOnline = new ConfiguracaoOnlinePN();
            this.webService = new WebService(contextTela);
            this.tratamentoDeErro = new TrataErroOnline();
            processando = new DialogWait(contextTela,
                    R.string.SINCRONISMO_DADOS,
                    R.string.G_INFO_PROCESSANDO);
            processando.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String retornoServico;
            Context contextTela = telaImportaInformeContext.getContext();

            // Service 3003 takes two arguments, in order: the mechanic number and the start date
            // of the mechanic's last shift.
            DadosTurno dadosTurno = new DBTurno().carregaUltimoTurnoDoMecanico(String.valueOf(numemeca));
            ArrayList<String> argumentos = new ArrayList<>();
            argumentos.add(String.valueOf(numemeca));
            argumentos.add(dadosTurno.getDataInicial());
            Vector propriedadesSevico = configOnline.configuraSincronismo(String.valueOf(3003), argumentos);

            try {
                retornoServico = webService.sincronismo(configOnline.getServicoSincronismo(3003),
                        propriedadesSevico,
                        configOnline.getMetodoSincronismo(3003));
            } catch (Exception e) {
                // Exceptions from the call become a message that starts with ERRO_WS, so
                // onPostExecute shows it instead of parsing it.
                return ERRO_WS + e.getMessage();
            }
            // A result of -1 means no error was recognised in the response. Any other value is
            // turned into a prefixed error description.
            if (tratamentoDeErro.tratamentoDeErro(retornoServico) != -1) {
                return (ERRO_WS + tratamentoDeErro.getDescricaoErro(contextTela));
            }
            return retornoServico;
        }

        @Override
        protected void onPostExecute(String retornoServico) {
            Context contextTela = telaImportaInformeContext.getContext();
            String TITULO_MENSSAGEM = contextTela.getString(R.string.SINCRONISMO_INFORME);
            // The wait dialog is dismissed before any branch, so it closes on both error and
            // success.
            processando.dismiss();
            // Any string containing ERRO_WS is treated as a failure from doInBackground. It is
            // shown and the screen stays open, with no result set.
            if (retornoServico != null && retornoServico.contains(ERRO_WS)) {
                new DialogAlerta(contextTela, TITULO_MENSSAGEM, retornoServico, true);
                return;
            }
            boolean retorno;
            try {
                // The steps run in order: store, validate, rewrite. Each failure shows an alert
                // and returns, so later steps never run on bad data.
                retorno = readInformacaoInforme(retornoServico);
            } catch (Exception e) {
                new DialogAlerta(contextTela, TITULO_MENSSAGEM,
                        contextTela.getString(R.string.SINCRONISMO_INFORME_ERRO_RECUPERAR_INFO) + "\n" + e.getMessage(),
                        true);
                return;
            }
            List<InformacaoImportacaoInforme> listaInfo = TelaImportaInforme.getListInformacaoImportacaoInforme(contextTela, numemeca);
            String retornoValidacoes = "";
            if (!retorno) {
                retornoValidacoes = contextTela.getString(R.string.SINCRONISMO_INFORME_ERRO_SEM_DADOS);
            } else {
                try {
                    // keeps the first validation message that is not empty
                    boolean sucesso = true;
                    // For entries returning "", "x" and "y", retornoValidacoes ends as "x".
                    // validacoes is not called again after the first non-empty message.
                    for (InformacaoImportacaoInforme infoMagemInfor : listaInfo) {
                        if (sucesso) {
                            retornoValidacoes = infoMagemInfor.validacoes(contextTela);
                            if (!retornoValidacoes.isEmpty()) {
                                sucesso = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    new DialogAlerta(contextTela, TITULO_MENSSAGEM, contextTela.getString(R.string.SINCRONISMO_INFORME_FALHA) + "\n" + e.getMessage(), true);
                    return;
                }
                // Only a real validation message gets the failure heading prepended. An empty
                // result stays empty and lets the rewrite proceed.
                if (!retornoValidacoes.isEmpty()) {
                    retornoValidacoes = contextTela.getString(R.string.SINCRONISMO_INFORME_FALHA) + "\n" + retornoValidacoes;
                }
            }


            if (!retornoValidacoes.isEmpty()) {
                new DialogAlerta(contextTela, TITULO_MENSSAGEM, retornoValidacoes, true);
                return;
            }

            try {
                // atualizaDBItemMecanico wraps failures in RuntimeException, so the message shown
                // here is the wrapped exception's toString.
                atualizaDBItemMecanico(numemeca);
            } catch (Exception e) {
                new DialogAlerta(contextTela, TITULO_MENSSAGEM, contextTela.getString(R.string.SINCRONISMO_INFORME_ERRO_GRAVACAO) + e.getMessage(), true);
                return;
            }

            Intent intentRetorno = new Intent();
            // The cast holds because the adapter's context is this activity. Success is the only
            // path that sets RESULT_OK and finishes.
            TelaImportaInforme activityTela = (TelaImportaInforme) contextTela;
            activityTela.setResult(RESULT_OK, intentRetorno);
            activityTela.finish();
        }
    }

    /**
     * Builds every record map before touching the table. An exception from criarHashMapRegistro,
     * such as a missing OS, therefore aborts before anything is deleted. After that it deletes the
     * old rows, restarts the shift item sequence and writes each map.
     */
    private void atualizaDBItemMecanico(long mecanico) {

        DadosTurno turno = new DBTurno().carregaUltimoTurnoDoMecanico(String.valueOf(mecanico));

        List<ItemApontamentoMecanico> listaProximoApontamento = getListTabItemMecanico(mecanico);
        List<HashMap<String, String>> listaParseString = new ArrayList<>();
        DBConnection connection = DBConnection.getInstance(new DBSqlDDL_PN());
        DBItemMecanico tabelaItemMecanico = new DBItemMecanico(connection);

        try {
            for (ItemApontamentoMecanico itemApontamento : listaProximoApontamento) {
                String codiModelo = "";
                String codiClasMeca = "";
                TabEquipamentoOM.Equipamento clasMcanicaEquipamento;
                // Model and mechanical class are looked up only when the equipment number is
                // non-empty. Otherwise both stay as empty strings.
                if (itemApontamento.getNumeEqui() != null && !itemApontamento.getNumeEqui().isEmpty()) {
                    clasMcanicaEquipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(itemApontamento.getCodiEspe(), itemApontamento.getCodiEmpr(), itemApontamento.getCodiTerc(), itemApontamento.getNumeEqui());
                    if (clasMcanicaEquipamento != null) {
                        codiModelo = clasMcanicaEquipamento.modelo;
                        codiClasMeca = clasMcanicaEquipamento.classeMecanica;
                    }
                }
                listaParseString.add(this.criarHashMapRegistro(itemApontamento, turno, String.valueOf(mecanico), codiModelo, codiClasMeca));
            }

            // With an empty list nothing is deleted and the sequence is not restarted. The write
            // loop below then writes nothing.
            if (!listaProximoApontamento.isEmpty()) {

                // Deletes the mechanic's records dated today by the device clock and those on every
                // start date present in the maps.
                String where = "NUMEMECA = ? AND DATAINICIAL = ? ";
                // The set removes duplicate dates. If today is T and the maps hold D, D and null,
                // exactly two deletes run: T and D.
                HashSet<String> datasApagar = new HashSet<>();
                datasApagar.add(DataHora.getDataAtual());
                for (HashMap<String, String> registro : listaParseString) {
                    if (registro.get("DATAINICIAL") != null) {
                        datasApagar.add(registro.get("DATAINICIAL"));
                    }
                }
                for (String dataApagar : datasApagar) {
                    String[] whereargs = new String[]{String.valueOf(mecanico), dataApagar};
                    tabelaItemMecanico.apagaDados(where, whereargs, true);
                }

                // The last shift's item sequence is restarted after the deletes and before the new
                // rows are written.
                new DBTurno().reiniciaSeqItem(turno.getSequencial());
            }
            for (HashMap<String, String> registro : listaParseString) {
                // Each record sets DBItemMecanico's static ficha and date/time fields right before
                // its own write, replacing the previous record's values.
                DBItemMecanico.novaFicha("3");
                setDBItemMecanicoData(registro);
                new GravacaoMecanico(this).gravarDados(registro, locationGPS);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The start date and time are always copied. The end stays null when HORAFINAL is null or
     * "23:59". An end of 17:30 is copied, while 23:59 leaves both end fields null.
     */
    private void setDBItemMecanicoData(HashMap<String, String> registro) {
        String dataIni = registro.get("DATAINICIAL");
        String horaIni = registro.get("HORAINICIAL");
        String dataFin = registro.get("DATAFINAL");
        String horaFin = registro.get("HORAFINAL");

        DBItemMecanico.dataInicial = dataIni;
        DBItemMecanico.horaInicial = horaIni;
        DBItemMecanico.dataFinal = null;
        DBItemMecanico.horaFinal = null;

        if (horaFin != null && !horaFin.equals("23:59")) {
            DBItemMecanico.dataFinal = dataFin;
            DBItemMecanico.horaFinal = horaFin;
        }
    }

    /**
     * IDEST is "0" when the entry has no end, when its end equals the shift's end (the end is then
     * cleared), or when the end hour is "23:59"; otherwise it is "1". With a shift ending at
     * 18:00, an entry ending at 18:00 gives 0 and loses its end, while one ending at 16:00 gives
     * 1.
     */
    private HashMap<String, String> criarHashMapRegistro(ItemApontamentoMecanico apontamento,
                                                         DadosTurno turno, String numeMeca,
                                                         String codiModelo, String codiClasMeca) throws Exception {
        HashMap<String, String> map = new HashMap<>();

        map.put("DOCUMENTO_SISMA", apontamento.getNumeDocu());
        map.put("NUMEMECA", String.valueOf(numeMeca));
        // The collector number is read from the configuration database for each record.
        map.put("NUMECOLETOR", new DBConfiguracao(new DBSqlDDL_PN()).getNumeroColetor());
        map.put("DATATURNO", turno.getDataInicial());
        map.put("CODITURNO", turno.getCodigoTurno());
        map.put("SEQTURNO", turno.getSequencial());
        map.put("ITEMEC", apontamento.getItemec());
        map.put("CODISIST", apontamento.getCodiSist());
        map.put("CODILOCAL", apontamento.getCodiLoca());
        map.put("CODISERV", apontamento.getCodiServ());
        map.put("CODIESPE", apontamento.getCodiEspe());
        map.put("CODIEMPR", apontamento.getCodiEmpr());
        map.put("CODITERC", apontamento.getCodiTerc());
        map.put("NUMEEQUI", apontamento.getNumeEqui());
        map.put("CODIMODE", codiModelo);
        map.put("CODICLME", codiClasMeca);

        map.put("CODISEOF", apontamento.getCodiSeof());

        if (apontamento.getDataFinal() == null && apontamento.getHoraFinal() == null) {
            map.put("IDEST", "0");
        } else {
            // comparaDataHora returning 0 is taken to mean the entry ends exactly when the shift
            // does.
            if (DataHora.comparaDataHora(apontamento.getDataFinal(),
                    apontamento.getHoraFinal(),
                    turno.getDataFinal(),
                    turno.getHoraFinal()) == 0) {
                map.put("IDEST", "0");

                // Clearing the fields on the entry object makes the DATAFINAL block below store
                // null for it.
                apontamento.setDataFinal(null);
                apontamento.setHoraFinal(null);
            } else {
                if (apontamento.getHoraFinal().equals("23:59")) {
                    map.put("IDEST", "0");
                } else {
                    map.put("IDEST", "1");
                }
            }
        }


        map.put("DATAINICIAL", apontamento.getDataInicial());
        map.put("HORAINICIAL", apontamento.getHoraInicial());

        // An end of "23:59" is stored like a missing end, leaving the entry open.
        if (apontamento.getDataFinal() == null) {
            map.put("DATAFINAL", null);
            map.put("HORAFINAL", null);
        } else {
            if (!apontamento.getHoraFinal().isEmpty() && apontamento.getHoraFinal().equals("23:59")) {
                map.put("DATAFINAL", null);
                map.put("HORAFINAL", null);
            } else {
                map.put("DATAFINAL", apontamento.getDataFinal());
                map.put("HORAFINAL", apontamento.getHoraFinal());
            }
        }

        // OS number "0" means the entry has no OS, and NUMEOS and ITEMOS are stored as null. Any
        // other OS must exist locally, or the thrown message, with @NUMEOS@ replaced, aborts the
        // whole import.
        if (!apontamento.getNumeOS().equals("0")) {

            String codiSist = apontamento.getCodiSist();
            String codiLoca = apontamento.getCodiLoca();
            String codiServ = apontamento.getCodiServ();

            if (new DBOS().getDadosOS(apontamento.getNumeOS()) == null) {
                throw new Exception(getString(R.string.ERRO_OS_NAO_ENCONTRADA_SINC_BANCADA)
                        .replace("@NUMEOS@", apontamento.getNumeOS()));
            }

            // The OS item is looked up by system, location and service. When it is found, its OS
            // and item replace those sent by the service.
            DadosItemOS dadosItemOS = new DBItemOS().getDadosItemOS(getContext(), apontamento.getNumeOS(),
                    codiSist, codiLoca, codiServ);
            if (dadosItemOS != null) {
                map.put("NUMEOS", dadosItemOS.getOs());
                map.put("ITEMOS", dadosItemOS.getItem());
            } else {
                map.put("NUMEOS", apontamento.getNumeOS());
                map.put("ITEMOS", apontamento.getItemOS());
            }
        } else {
            map.put("NUMEOS", null);
            map.put("ITEMOS", null);
        }
        map.put("CODIMOPR", apontamento.getCodiMopa());
        // Every rewritten record gets status and send flag "1".
        map.put("STATUS", String.valueOf(1));
        map.put(DBItemMecanico.FLD_ENVIO, String.valueOf(1));

        if (apontamento.getDataFinal() == null) {
            map.put("DATAFINAL", null);
            map.put("HORAFINAL", null);
        }
        return (map);
    }

    @Override
    public void onBackPressed() {
        fecharTela();
    }

    private void fecharTela() {
        finish();
    }

    @Override
    public ParametrosPesquisa getParametrosPesquisaLinha(Field campo) throws Exception {
        return null;
    }

    /**
     * Holds the mechanic code field and both buttons. init must run after setContentView, because
     * it looks views up in the loaded layout.
     */
    private class ViewHolder {
        private EditText etCodiMeca;
        private Button btOK;
        private Button btCancelar;

        private void init(Activity act) {
            PersonalizacaoTelaCamposPN personalizacaoTelaCamposPN = new PersonalizacaoTelaCamposPN();

            // The mechanic code is an auxiliary Field, placed in its table row by configuraLinha
            // along with the search table Global gives for that field's id.
            Field campoMecanico = Field.criaFieldAuxiliar(7000000, true, true, true, getString(R.string.PN_MECANICO));
            campoMecanico.setTipoDado(2);

            this.etCodiMeca = configuraLinha(campoMecanico, (TableRow) findViewById(R.id.tela_importa_informe_row_mecanico),
                    Global.getTabelaPesquisa(campoMecanico.getIdObjeto()), personalizacaoTelaCamposPN);
            // With login enabled, the field is pre-filled with the logged-in user's code, which
            // onCreate then submits automatically.
            if (ParametrosPN.getInstance().getBooleanConfig("HABILITA_LOGIN")) {
                this.etCodiMeca.setText(Login.LOGIN_USUARIO_CODI);
            }

            this.btOK = (Button) act.findViewById(R.id.tela_importa_informe_bt_ok);
            this.btCancelar = (Button) act.findViewById(R.id.tela_importa_informe_bt_cancelar);
        }
    }
}
