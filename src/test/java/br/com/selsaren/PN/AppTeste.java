package br.com.selsaren.PN;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.function.BooleanSupplier;

import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.online.TelaOnline;
import stubs.ServidorPN;

/**
 * Base dos testes: o app roda sob Robolectric, a partir da entrada MAIN/LAUNCHER do manifest, contra
 * o stand-in do web service (stubs/ServidorPN) numa porta livre desta maquina. As telas sao
 * encadeadas como o Android faz: cada Intent iniciada abre a proxima tela, e o resultado de uma tela
 * volta a quem a abriu.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTeste {

	protected ServidorPN servidor;

	@Before
	public void iniciarServidor() throws Exception {
		servidor = ServidorPN.iniciar(0, new File("stubs/data"), "pnws");
		definirConexao(true);
		// o identificador do aparelho, que o Android da a cada aparelho
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
	}

	/** Liga ou desliga a rede do aparelho (a rede ativa passa a ter ou nao acesso a internet). */
	protected void definirConexao(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkCapabilities capacidades = ShadowNetworkCapabilities.newInstance();
		if (online) shadowOf(capacidades).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capacidades);
	}

	@After
	public void pararServidor() {
		if (servidor != null) servidor.parar();
		DBConnection.fecharConexoes();
		Login.limparSessao();
	}

	/**
	 * Do inicio ao menu principal, como um usuario num aparelho novo: o app abre a configuracao,
	 * grava o servidor (o stand-in nesta maquina) e registra o aparelho; depois sincroniza tudo,
	 * pede o login e abre o menu principal.
	 */
	protected ActivityController<? extends Activity> entrarNoMenu(String usuario, String codigo) {
		ActivityController<? extends Activity> principal = iniciarApp();
		configurarAparelho(proxima(principal.get()));
		principal.pause().resume();

		ActivityController<? extends Activity> sincronismo = proxima(principal.get());
		String mensagens = concluirOnline(sincronismo.get());
		devolver(principal, sincronismo.get(), sincronismo.getIntent());
		assertTrue("sincronismo nao concluido: " + mensagens, shadowOf(sincronismo.get()).getResultCode() == Activity.RESULT_OK);

		ActivityController<? extends Activity> login = proxima(principal.get());
		digitar(login.get(), R.id.fw_login_usuario, usuario);
		digitar(login.get(), R.id.fw_login_senha, codigo);
		clicar(login.get(), R.id.fw_login_bt_entrar);
		assertTrue("login recusado: " + textoDialogo(), login.get().isFinishing());
		devolver(principal, login.get(), login.getIntent());
		return proxima(principal.get());
	}

	/** Tela de configuracao: servidor = o stand-in; gravar registra o aparelho. */
	protected void configurarAparelho(ActivityController<? extends Activity> configuracao) {
		digitar(configuracao.get(), R.id.fw_config_host, "localhost");
		digitar(configuracao.get(), R.id.fw_config_porta, servidor.getPorta());
		digitar(configuracao.get(), R.id.fw_config_servico, "pnws");
		clicar(configuracao.get(), R.id.fw_config_bt_gravar);
		ActivityController<? extends Activity> registro = proxima(configuracao.get());
		String mensagens = concluirOnline(registro.get());
		devolver(configuracao, registro.get(), registro.getIntent());
		assertTrue("registro do aparelho falhou: " + mensagens, configuracao.get().isFinishing());
	}

	/** Abre o app como o launcher: a Intent MAIN/LAUNCHER do pacote. */
	protected ActivityController<? extends Activity> iniciarApp() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertNotNull("sem entrada MAIN/LAUNCHER", intent);
		return abrir(intent);
	}

	@SuppressWarnings("unchecked")
	protected ActivityController<? extends Activity> abrir(Intent intent) {
		try {
			Class<? extends Activity> classe = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(classe, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A proxima tela que a tela origem iniciou, ja aberta. */
	protected ActivityController<? extends Activity> proxima(Activity origem) {
		esperar(origem);
		Intent intent = shadowOf(origem).peekNextStartedActivity();
		assertNotNull(origem.getClass().getSimpleName() + " nao abriu outra tela; dialogo: " + textoDialogo(), intent);
		shadowOf(origem).getNextStartedActivity();
		return abrir(intent);
	}

	/** Devolve o resultado da tela destino (ja encerrada) para a tela origem que a abriu. */
	protected void devolver(ActivityController<? extends Activity> origem, Activity destino, Intent aberta) {
		ShadowActivity sd = shadowOf(destino);
		shadowOf(origem.get()).receiveResult(aberta, sd.getResultCode(), sd.getResultIntent());
		origem.pause().resume();
		esperar(origem.get());
	}

	/** Executa o que esta na fila da tela principal ate a condicao valer (no maximo 20 s). */
	protected void esperar(BooleanSupplier condicao) {
		long limite = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicao.getAsBoolean()) return;
			assertTrue("tempo esgotado", System.currentTimeMillis() < limite);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected void esperar(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Aguarda o fim do sincronismo/envio de uma TelaOnline e a fecha. */
	protected String concluirOnline(Activity tela) {
		TelaOnline online = (TelaOnline) tela;
		esperar(() -> !online.isEmExecucao());
		String mensagens = online.getMensagens();
		online.findViewById(R.id.fw_online_bt_fechar).performClick();
		esperar(tela);
		return mensagens;
	}

	protected void digitar(Activity tela, int id, Object valor) {
		EditText campo = tela.findViewById(id);
		campo.requestFocus();
		campo.setText(String.valueOf(valor));
	}

	protected void clicar(Activity tela, int id) {
		View v = tela.findViewById(id);
		assertNotNull("sem o botao " + id, v);
		v.performClick();
		esperar(tela);
	}

	/** Texto da ultima caixa de dialogo aberta (titulo e mensagem), ou "" sem dialogo. */
	protected String textoDialogo() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) return "";
		String texto = textos(d.getWindow().getDecorView());
		if (d instanceof android.app.AlertDialog) texto += shadowOf((android.app.AlertDialog) d).getMessage();
		return texto;
	}

	/** Toca o botao do ultimo dialogo cujo texto e o dado. */
	protected void responderDialogo(String botao) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("sem dialogo", d);
		Button b = procuraBotao(d.getWindow().getDecorView(), botao);
		assertNotNull("sem o botao " + botao + " em: " + textos(d.getWindow().getDecorView()), b);
		b.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Button procuraBotao(View v, String texto) {
		if (v instanceof Button && v.isShown() && ((Button) v).getText().toString().equalsIgnoreCase(texto)) return (Button) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = procuraBotao(((ViewGroup) v).getChildAt(i), texto);
				if (b != null) return b;
			}
		}
		return null;
	}

	/** Os textos visiveis de uma arvore de views, um por linha. */
	protected static String textos(View v) {
		StringBuilder sb = new StringBuilder();
		juntaTextos(v, sb);
		return sb.toString();
	}

	private static void juntaTextos(View v, StringBuilder sb) {
		if (v.getVisibility() == View.GONE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) juntaTextos(((ViewGroup) v).getChildAt(i), sb);
	}
}
