/*
 * Lets the user pick a mechanic, fetches that mechanic's shift for today from the web service and
 * stores it. importar validates the code and connectivity, and ConsultaTurno then calls the
 * service off the UI thread and parses the reply. tratarRetorno asks before replacing an open
 * shift, and gravar hands an InformacaoImportacaoTurno to GravacaoTurno along with the last gps
 * location, when gps exists. The play service connected in onCreate is started and stopped with
 * the activity.
 */
package br.com.selsaren.PN.gui;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.GravacaoTurno;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.model.ImportaTurno;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.TrataErroOnline;
import br.com.selsaren.online.WebService;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.util.DataHora;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Importa o turno do mecanico do web service (sincronismo 3001, parametros [mecanico, data]): a
 * resposta e uma lista JSON de ImportaTurno; o primeiro registro vira o turno (e, sem informe
 * online, o apontamento em andamento) por GravacaoTurno.importarTurno. Se o mecanico ja tem turno
 * aberto, pergunta se o substitui.
 */
public class TelaImportaTurno extends BaseActivity {

    /**
     * Mechanic code field built by configuraLinha in onCreate and read by importar.
     */
    private EditText etCodiMeca;

    /**
     * Dados de um turno importado, como GravacaoTurno, GravacaoMecanico e DBTurno os leem.
     * O apontamento importado e servico quando traz OS; senao, parada com o motivo codimopa.
     */
    public static class InformacaoImportacaoTurno {
        private final String numemeca;
        private final String coditurn;
        private final String datainic, horainic, datafina, horafina;
        private final String numeOS, itemOS, codiserv, codilocal, codisist, codiespe, numeequi, codiempr;
        private final String codimopa;
        /**
         * True when the user confirmed replacing an open shift; exposed through isExcluirTurno.
         */
        private final boolean excluirTurno;

        public InformacaoImportacaoTurno(String numemeca, ImportaTurno turno, boolean excluirTurno) {
            this.numemeca = numemeca;
            this.coditurn = turno.getCoditurno();
            this.datainic = turno.getDataInic();
            this.horainic = turno.getHoraInic();
            // O apontamento importado termina agora quando e encerrado na importacao.
            this.datafina = DataHora.getDataAtual();
            this.horafina = DataHora.getHoraAtual(false);
            // Only the order number and item go through vazioParaNull, so a blank or "0" order
            // makes isServico false; the other codes are kept as received.
            this.numeOS = vazioParaNull(turno.getNumeos());
            this.itemOS = vazioParaNull(turno.getItemos());
            this.codiserv = turno.getCodiserv();
            this.codilocal = turno.getCodilocal();
            this.codisist = turno.getCodisist();
            this.codiespe = turno.getCodiespe();
            this.numeequi = turno.getNumeequi();
            // The company is not in the reply: it is read from the equipment loaded by species and
            // number, and stays null when numeequi is null or no equipment comes back.
            TabEquipamentoOM.Equipamento equip = numeequi == null ? null
                    : TabEquipamentoOM.Equipamento.carregaEquipamento(codiespe, null, null, numeequi);
            this.codiempr = equip == null ? null : equip.empresa;
            this.codimopa = turno.getCodimopr();
            this.excluirTurno = excluirTurno;
        }

        private static String vazioParaNull(String valor) {
            // Trims, and maps null, blank and "0" to null: " 0 " gives null, " 12 " gives "12".
            return valor == null || valor.trim().isEmpty() || valor.trim().equals("0") ? null : valor.trim();
        }

        public String getNumemeca() { return numemeca; }
        public String getCoditurn() { return coditurn; }
        public boolean isExcluirTurno() { return excluirTurno; }
        public boolean isServico() { return numeOS != null; }
        public String getNumeOS() { return numeOS; }
        public String getItemOS() { return itemOS; }
        public String getCodiserv() { return codiserv; }
        public String getCodilocal() { return codilocal; }
        public String getCodisist() { return codisist; }
        public String getCodiespe() { return codiespe; }
        public String getNumeequi() { return numeequi; }
        public String getCodiempr() { return codiempr; }
        public String getCodimopa() { return codimopa; }
        public String getDatainic() { return datainic; }
        public String getHorainic() { return horainic; }
        public String getDatafina() { return datafina; }
        public String getHorafina() { return horafina; }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.pn_tela_importa_turno);
        setToolBarInActivityAsDialog(R.id.toolbar, R.string.TELAS_IMPORTAR_TURNO, -1);
        conectarPlayService(ParametrosPN.getInstance(), null, null);

        Field campoMecanico = Field.criaFieldAuxiliar(7000000, true, true, true, getString(R.string.PN_MECANICO));
        campoMecanico.setTipoDado(2);
        etCodiMeca = configuraLinha(campoMecanico, (TableRow) findViewById(R.id.pn_tela_importa_turno_row_mecanico),
                Global.getTabelaPesquisa(campoMecanico.getIdObjeto()), new PersonalizacaoTelaCamposPN());
        // With login enabled, the field starts with the logged-in user's code.
        if (ParametrosPN.getInstance().getBooleanConfig("HABILITA_LOGIN")) {
            etCodiMeca.setText(Login.LOGIN_USUARIO_CODI);
        }
        findViewById(R.id.pn_tela_importa_turno_bt_cancelar).setOnClickListener(v -> finish());
        findViewById(R.id.pn_tela_importa_turno_bt_ok).setOnClickListener(v -> importar());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started and stopped in step with the activity's visibility; both calls skip a null
        // playService.
        if (playService != null) playService.start();
    }

    @Override
    protected void onStop() {
        // Stopped before super.onStop, the reverse of the order in onStart.
        if (playService != null) playService.stop();
        super.onStop();
    }

    @Override
    public ParametrosPesquisa getParametrosDescricaoLinha(Field campo) {
        ParametrosPesquisa parametros = new ParametrosPesquisa();
        // The description lookup for the mechanic row receives only the typed value, keyed by
        // R.integer.CAMPO.
        parametros.addParametro(R.integer.CAMPO, campo.getValorCampo());
        return parametros;
    }

    @Override
    public ParametrosPesquisa getParametrosPesquisaLinha(Field campo) throws Exception {
        return null;
    }

    private void importar() {
        String numemeca = etCodiMeca.getText().toString().trim();
        try {
            // Checks run in order: empty code, unknown mechanic, then no network. Each shows its
            // own message and stops before the web call.
            if (numemeca.isEmpty())
                throw new Exception(getString(R.string.PN_MECANICO) + " " + getString(R.string.G_C017));
            new TabMecanico().consistencia(this, new String[]{numemeca});
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_A000), e.getMessage(), true);
            return;
        }
        // Fully qualified because this Global is the shared utility class, not the imported
        // br.com.selsaren.PN.Global.
        if (!br.com.selsaren.util.Global.isOnline(this)) {
            br.com.selsaren.util.Global.exibeMensagemErro(this, getString(R.string.G_ONLINE), getString(R.string.PROCESSO_ONLINE_SEM_SINAL), 5000);
            return;
        }
        // A new task is created per tap, as an AsyncTask instance can be executed only once.
        new ConsultaTurno(numemeca).execute();
    }

    /**
     * Depois da resposta: com turno aberto pergunta se substitui; entao grava.
     */
    private void tratarRetorno(final String numemeca, ImportaTurno turno) {
        boolean possuiTurnoAberto;
        try {
            long agora = DataHora.dataHoraToSegundos(DataHora.getDataAtual(), DataHora.getHoraAtual(false));
            // Any result other than PERIODO_NAO_ENCONTRADO for the current moment, in seconds,
            // counts as an open shift.
            possuiTurnoAberto = new DBTurno().consisteTurnoAberto(this, numemeca, agora) != DBTurno.PERIODO_NAO_ENCONTRADO;
        } catch (Exception e) {
            // A failed check counts as no open shift, so the import goes ahead without asking and
            // with excluirTurno false.
            possuiTurnoAberto = false;
        }
        if (possuiTurnoAberto) {
            // Confirming builds the record with excluirTurno true; the second listener is null, so
            // declining saves nothing.
            new DialogAlerta(this, getString(R.string.TELAS_IMPORTAR_TURNO), getString(R.string.TELAS_IMPORTA_TURNO_SUBSTITUIR),
                    v -> gravar(new InformacaoImportacaoTurno(numemeca, turno, true), turno), null);
        } else {
            gravar(new InformacaoImportacaoTurno(numemeca, turno, false), turno);
        }
    }

    private void gravar(InformacaoImportacaoTurno info, ImportaTurno turno) {
        // Location is optional and is null when gps is null.
        Location local = gps != null ? gps.getLastLocation() : null;
        // Apontamento ja concluido no servidor (ficha sem pendencia): encerra agora e abre a parada
        // padrao da frota (FLD_MPARADA) a partir do fim.
        boolean abreMotivoParada = !"1".equals(turno.getFicha_pendente());
        long codiMopr;
        try {
            // FLD_MPARADA is parsed as a whole number after trimming, so " 12 " gives 12; a
            // missing or non-numeric value falls to 0 through the catch.
            codiMopr = Long.parseLong(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_MPARADA).trim());
        } catch (Exception e) {
            codiMopr = 0;
        }
        try {
            new GravacaoTurno(this).importarTurno(info, codiMopr, abreMotivoParada, local);
        } catch (Exception e) {
            // On failure the exception text is appended to the import error message, and the
            // screen stays open for another try.
            new DialogAlerta(this, getString(R.string.G_E000), getString(R.string.TELAS_IMPORTA_TURNO_ERRO) + e.getMessage(), true);
            return;
        }
        // RESULT_OK is set and the screen closed only after the user dismisses the success alert.
        new DialogAlerta(this, getString(R.string.TELAS_IMPORTAR_TURNO), getString(R.string.TELAS_IMPORTA_TURNO_SUCESSO), v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * Chamada ao web service fora da thread da tela; o resultado volta para tratarRetorno.
     */
    private class ConsultaTurno extends AsyncTask<Void, Void, String> {
        private final String numemeca;
        /**
         * Created in onPreExecute and dismissed first thing in onPostExecute, both on the UI
         * thread.
         */
        private DialogWait processando;
        /**
         * Filled in doInBackground when the call fails or the service reports an error, and in
         * onPostExecute when parsing fails; AsyncTask makes the background write visible to
         * onPostExecute.
         */
        private String erro;

        private ConsultaTurno(String numemeca) {
            this.numemeca = numemeca;
        }

        @Override
        protected void onPreExecute() {
            processando = new DialogWait(TelaImportaTurno.this, R.string.SINCRONISMO_DADOS, R.string.G_INFO_PROCESSANDO);
            processando.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            ConfiguracaoOnline configOnline = new ConfiguracaoOnlinePN();
            // Order matters: mechanic code first, then the current date as DataHora formats it.
            ArrayList<String> argumentos = new ArrayList<>();
            argumentos.add(numemeca);
            argumentos.add(DataHora.getDataAtual());
            Vector<?> propriedades = configOnline.configuraSincronismo(String.valueOf(Global.IMPORTA_TURNO_SISMA), argumentos);
            try {
                String retorno = new WebService(TelaImportaTurno.this).sincronismo(
                        configOnline.getServicoSincronismo(Global.IMPORTA_TURNO_SISMA), propriedades,
                        configOnline.getMetodoSincronismo(Global.IMPORTA_TURNO_SISMA));
                TrataErroOnline trataErro = new TrataErroOnline();
                // tratamentoDeErro returns -1 when the reply carries no error; any other value
                // turns the reply into the error text and drops the data.
                if (trataErro.tratamentoDeErro(retorno) != -1) {
                    erro = trataErro.getDescricaoErro(TelaImportaTurno.this);
                    return null;
                }
                return retorno;
            } catch (Exception e) {
                // Exceptions from the call become a prefixed message instead of ending the task.
                erro = getString(R.string.IMPORTA_TURNO_ERRO_WS) + " " + e.getMessage();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String retorno) {
            processando.dismiss();
            // An error from the background step is shown and processing stops here, before any
            // parsing.
            if (erro != null) {
                new DialogAlerta(TelaImportaTurno.this, getString(R.string.TELAS_IMPORTAR_TURNO), erro, true);
                return;
            }
            List<ImportaTurno> lista = null;
            // Resposta "#..." = mensagem do servidor, sem dados.
            if (retorno != null && !retorno.trim().startsWith("#")) {
                try {
                    lista = new Gson().fromJson(retorno, new TypeToken<ArrayList<ImportaTurno>>() { }.getType());
                } catch (Exception e) {
                    erro = e.getMessage();
                }
            }
            // Only the first element is used, and it must carry a shift code. An empty array, a
            // failed parse or a missing code all end in the same alert, with the parse error on
            // its own line when there is one.
            if (lista == null || lista.isEmpty() || lista.get(0).getCoditurno() == null) {
                new DialogAlerta(TelaImportaTurno.this, getString(R.string.TELAS_IMPORTAR_TURNO),
                        getString(R.string.TELAS_IMPORTA_TURNO_SEM_DADOS) + (erro == null ? "" : "\n" + erro), true);
                return;
            }
            tratarRetorno(numemeca, lista.get(0));
        }
    }
}
