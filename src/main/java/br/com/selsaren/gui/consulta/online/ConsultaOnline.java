/*
 * Runs one online query. onCreate takes the query id and a ConfiguracaoConsultaOnline from the
 * intent, rejects ids the configuration does not offer, and lets the configuration add its input
 * fields. consultar either reuses a response already saved in the consulta_online folder or sends
 * the configuration's parameters to the web service asynchronously. Both paths end in
 * processaResposta, which has the configuration convert the text into level tables and opens
 * ListaConsultaOnlineNivel at level 0. Values picked on a search screen come back through
 * onActivityResult and are handed to the same configuration object, which every step shares.
 */
package br.com.selsaren.gui.consulta.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Vector;

import br.com.selsaren.PN.R;
import br.com.selsaren.arquivo.Arquivo;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.gui.pesquisa.GerenciaPesquisa;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.TrataErroOnline;
import br.com.selsaren.online.WebService;
import br.com.selsaren.util.ToastUtil;

/**
 * Consulta online (extras id_consulta e configuracao = ConfiguracaoConsultaOnline): o modulo monta
 * os campos, a tela consulta o web service (codigo getIDSincronismoConsultaOnline, ex.: 5000/5001/
 * 5002), o modulo converte a resposta para as tabelas de nivel e a ListaConsultaOnlineNivel
 * exibe o nivel 0.
 */
public class ConsultaOnline extends AppCompatActivity {

	public static final String EXTRA_ID_CONSULTA = "id_consulta";
	public static final String EXTRA_CONFIGURACAO = "configuracao";
	/**
	 * Folder in which the saved response file named by getNomeArquivo is looked up.
	 */
	private static final String PASTA_ARQUIVO = "consulta_online";

	private ConfiguracaoConsultaOnline configuracao;
	private int idConsulta;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The configuration is a module-defined Parcelable, so the intent needs the application
		// class loader to rebuild it.
		getIntent().setExtrasClassLoader(getClassLoader());
		// A missing id becomes 0, and consisteIdConsulta then decides whether 0 is accepted.
		idConsulta = getIntent().getIntExtra(EXTRA_ID_CONSULTA, 0);
		configuracao = getIntent().getParcelableExtra(EXTRA_CONFIGURACAO);
		if (configuracao == null || !configuracao.consisteIdConsulta(idConsulta)) {
			ToastUtil.showInfo(this, getString(R.string.CONSULTA_ONLINE_SEM_CONSULTA));
			finish();
			return;
		}
		setContentView(R.layout.fw_consulta_online);
		setTitle(configuracao.getTituloConsulta(this, idConsulta));
		LinearLayout campos = findViewById(R.id.fw_consulta_online_campos);
		configuracao.configuraViewsConsulta(this, idConsulta, campos);
		findViewById(R.id.fw_consulta_online_consultar).setOnClickListener(v -> consultar());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful search result carrying data is forwarded; cancelled searches leave the
		// fields unchanged.
		if (requestCode == GerenciaPesquisa.ID_RESULT_PESQUISA && resultCode == RESULT_OK && data != null)
			configuracao.setRetornoPesquisa(data.getStringExtra(GerenciaPesquisa.EXTRA_RETORNO));
	}

	/**
	 * Consiste os campos; com a resposta ja no arquivo local usa-a, senao consulta o servidor
	 */
	void consultar() {
		final ArrayList<String> parametros;
		try {
			// verificaConsulta both validates the fields, throwing the message to show, and
			// returns true when the answer is already stored locally.
			if (configuracao.verificaConsulta(this, idConsulta)) {
				String nome = configuracao.getNomeArquivo(idConsulta);
				// The stored file is read whole as UTF-8 on the calling thread; read or conversion
				// errors fall into the same catch and become a toast.
				processaResposta(new String(java.nio.file.Files.readAllBytes(
						Arquivo.getArquivo(this, PASTA_ARQUIVO, nome).toPath()), java.nio.charset.StandardCharsets.UTF_8));
				return;
			}
			// Parameters are needed only on the server path, which is why they are fetched after
			// the local check.
			parametros = configuracao.getListParametrosConsulta(idConsulta);
		} catch (Exception e) {
			ToastUtil.showInfo(this, e.getMessage());
			return;
		}
		final ConfiguracaoOnline configOnline = configuracao.getConfigurcaoOnline();
		final int codigo = configuracao.getIDSincronismoConsultaOnline(idConsulta);
		// The request data is built once here and the callback returns this same vector to the web
		// service call.
		final Vector<?> informacao = configOnline.configuraSincronismo(String.valueOf(codigo), parametros);
		new WebService.ExecutaMetodoWS(codigo, new WebService.CallBackWebService() {
			@Override
			public byte getSincServico() {
				return configOnline.getServicoSincronismo(codigo);
			}

			@Override
			public Vector<?> getSincInformacao() {
				return informacao;
			}

			@Override
			public String getSincMetodo() {
				return configOnline.getMetodoSincronismo(codigo);
			}

			@Override
			public Context getContext() {
				return ConsultaOnline.this;
			}

			@Override
			public DialogWait onPreExecute(int cod) {
				return new DialogWait(ConsultaOnline.this, getString(R.string.CONSULTA_ONLINE),
						getString(R.string.CONSULTA_ONLINE_CARREGANDO));
			}

			@Override
			public void onPostExecuteSuccess(int cod, String resposta) {
				TrataErroOnline trataErro = new TrataErroOnline();
				// -1 means no known error code was found; any other result is reported as an error
				// with its description.
				if (trataErro.tratamentoDeErro(resposta) != -1) {
					onPostExecuteError(cod, trataErro.getDescricaoErro(ConsultaOnline.this));
					return;
				}
				// outro "#texto" e um aviso do servidor (ex.: sem dados): exibe o texto
				if (TrataErroOnline.isMensagemServidor(resposta)) {
					ToastUtil.showInfo(ConsultaOnline.this, TrataErroOnline.getMensagemServidor(resposta));
					return;
				}
				try {
					// Conversion failures are shown through the same error message as server
					// errors.
					processaResposta(resposta);
				} catch (Exception e) {
					onPostExecuteError(cod, e.getMessage());
				}
			}

			@Override
			public void onPostExecuteError(int cod, String mensagem) {
				// The server or conversion message is inserted into the CONSULTA_ONLINE_ERRO text.
				ToastUtil.showInfo(ConsultaOnline.this, getString(R.string.CONSULTA_ONLINE_ERRO, mensagem));
			}

			@Override
			public void showMessageOffLine() {
				ToastUtil.showInfo(ConsultaOnline.this, getString(R.string.G_ONLINE_SEM_SINAL));
			}
		}, null).execute();
	}

	/**
	 * Converte a resposta para as tabelas de nivel e abre o nivel 0
	 */
	void processaResposta(String resposta) throws Exception {
		// Conversion runs first; if it throws, no level screen opens and the caller shows the
		// message.
		configuracao.converteInfoToConsultaNivel(this, idConsulta, resposta);
		DadosConsultaOnline dados = configuracao.getDadosConsulta(idConsulta);
		// The level screen always starts at level 0 and gets an empty processing text when the
		// configuration returns no data.
		startActivity(new Intent(this, ListaConsultaOnlineNivel.class)
				.putExtra(ListaConsultaOnlineNivel.EXTRA_INFO_PROCESSAMENTO, dados == null ? "" : dados.getInfoProcessamento())
				.putExtra(ListaConsultaOnlineNivel.EXTRA_ID_CONSULTA, idConsulta)
				.putExtra(ListaConsultaOnlineNivel.EXTRA_NIVEL_MAX, configuracao.getMaxNivel(this, idConsulta))
				.putExtra(ListaConsultaOnlineNivel.EXTRA_NIVEL_ATUAL, 0)
				.putExtra(ListaConsultaOnlineNivel.EXTRA_CONFIG_CONSULTA_ONLINE, configuracao));
	}
}
