package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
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
import android.widget.TableRow;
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

import br.com.selsaren.cadastro.Field;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.CustomSpinner;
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

	/**
	 * Instala os content providers do manifest, como o Android faz ao abrir o processo do app
	 * (o Robolectric nao o faz): o FileProvider das fotos passa a resolver os arquivos na pasta
	 * deste teste, e nao na do primeiro teste que tirou uma foto.
	 */
	@Before
	public void instalarProvedores() throws Exception {
		android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		String pacote = RuntimeEnvironment.getApplication().getPackageName();
		android.content.pm.ProviderInfo[] provedores = pm.getPackageInfo(pacote, android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA).providers;
		if (provedores != null)
			for (android.content.pm.ProviderInfo info : provedores)
				Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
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

	/* ===================== fichas (TelaCadastro) ===================== */

	/**
	 * Preenche o campo idCampo (id do TabConfigCampo, ex.: 1504) da secao exibida da ficha, como o
	 * usuario: num campo editavel o texto e digitado no EditText da linha (cada linha leva o seu
	 * Field como tag) e o foco passa ao proximo componente, o que dispara a consistencia do campo;
	 * num spinner ou grupo de opcoes, o valor e selecionado. Um campo que a ficha ja preencheu e
	 * bloqueou (ex.: a especie padrao, o pneu da posicao) so e conferido. Uma recusa fica no
	 * dialogo (textoDialogo()). Pela pesquisa do campo: pesquisar(ficha, idCampo, codigo).
	 * Uso: preencherCampo(ficha, 1504, 101);
	 */
	protected void preencherCampo(ActivityController<? extends Activity> ficha, int idCampo, Object valor) {
		Activity tela = ficha.get();
		View editor = editorDoCampo(tela, idCampo);
		String texto = String.valueOf(valor);
		if (editor instanceof CustomSpinner) {
			((CustomSpinner) editor).setValor(texto);
		} else if (editor instanceof CustomRadioGroup) {
			((CustomRadioGroup) editor).setValor(Integer.parseInt(texto));
		} else if (editor.isEnabled()) {
			EditText campo = (EditText) editor;
			campo.requestFocus();
			campo.setText(texto);
			sairDoCampo(campo);
		} else {
			assertEquals("campo " + idCampo + " bloqueado com outro valor", texto, valorDoCampo(tela, idCampo));
		}
		esperar(tela);
	}

	/**
	 * Escolhe o codigo na pesquisa do campo idCampo: toca o botao Pesquisar da linha, digita o
	 * codigo na TelaPesquisa, toca a linha desse codigo e devolve a escolha a ficha.
	 * Uso: pesquisar(ficha, 1506, "1");
	 */
	protected void pesquisar(ActivityController<? extends Activity> ficha, int idCampo, String codigo) {
		Button botao = botaoPesquisa(ficha.get(), idCampo);
		assertNotNull("campo " + idCampo + " sem pesquisa", botao);
		botao.performClick();
		ActivityController<? extends Activity> pesquisa = proxima(ficha.get());
		digitar(pesquisa.get(), R.id.fw_pesquisa_texto, codigo);
		esperar(pesquisa.get());
		android.widget.ListView lista = pesquisa.get().findViewById(R.id.fw_pesquisa_lista);
		StringBuilder linhas = new StringBuilder();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			String linha = String.valueOf(lista.getAdapter().getItem(i));
			linhas.append(linha).append('\n');
			if (linha.equals(codigo) || linha.startsWith(codigo + " - ")) {
				lista.performItemClick(lista.getAdapter().getView(i, null, lista), i, i);
				assertTrue(pesquisa.get().isFinishing());
				devolver(ficha, pesquisa.get(), pesquisa.getIntent());
				return;
			}
		}
		throw new AssertionError("pesquisa do campo " + idCampo + " sem o codigo " + codigo + ": " + linhas
				+ textos(pesquisa.get().getWindow().getDecorView()));
	}

	private Button botaoPesquisa(Activity tela, int idCampo) {
		TableRow linha = linhaDoCampo(tela.getWindow().getDecorView(), idCampo);
		return linha == null ? null : procuraBotao(linha, tela.getString(R.string.fw_cad_pesquisar));
	}

	/** Tira o foco do campo, levando-o ao proximo componente focavel (ou limpando-o). */
	protected void sairDoCampo(View campo) {
		View proximo = campo.focusSearch(View.FOCUS_DOWN);
		if (proximo != null && proximo != campo)
			proximo.requestFocus();
		else
			campo.clearFocus();
	}

	/** O componente de edicao (EditText, CustomSpinner ou CustomRadioGroup) do campo idCampo, na secao exibida. */
	protected View editorDoCampo(Activity tela, int idCampo) {
		TableRow linha = linhaDoCampo(tela.getWindow().getDecorView(), idCampo);
		assertNotNull("campo " + idCampo + " fora da tela; tela: " + textos(tela.getWindow().getDecorView()), linha);
		View editor = procuraEditor(linha);
		assertNotNull("campo " + idCampo + " sem componente de edicao", editor);
		return editor;
	}

	/** O valor atual do Field do campo idCampo (secao exibida). */
	protected String valorDoCampo(Activity tela, int idCampo) {
		return ((Field) linhaDoCampo(tela.getWindow().getDecorView(), idCampo).getTag()).getValorCampo();
	}

	/** A linha (visivel) do campo idCampo na arvore de views, ou null. */
	protected static TableRow linhaDoCampo(View v, int idCampo) {
		if (v instanceof TableRow && v.getTag() instanceof Field && ((Field) v.getTag()).getIdObjeto() == idCampo
				&& v.getVisibility() == View.VISIBLE)
			return (TableRow) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TableRow r = linhaDoCampo(((ViewGroup) v).getChildAt(i), idCampo);
				if (r != null) return r;
			}
		return null;
	}

	private static View procuraEditor(View v) {
		if (v instanceof EditText || v instanceof CustomSpinner || v instanceof CustomRadioGroup) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View e = procuraEditor(((ViewGroup) v).getChildAt(i));
				if (e != null) return e;
			}
		return null;
	}

	/**
	 * Toca o botao visivel da tela com o texto dado (os botoes da barra da TelaCadastro nao tem id).
	 * Uso: clicarBotao(ficha.get(), R.string.fw_cad_itens);
	 */
	protected void clicarBotao(Activity tela, int idTexto) {
		String texto = tela.getString(idTexto);
		Button b = procuraBotao(tela.getWindow().getDecorView(), texto);
		assertNotNull("sem o botao " + texto + " em: " + textos(tela.getWindow().getDecorView()), b);
		b.performClick();
		esperar(tela);
	}

	/**
	 * Da secao principal da ficha abre a lista de itens (botao Itens; o modulo pode ja incluir o
	 * primeiro item, como a Manutencao). Depois: novoItem ou alterarItem, preencherCampo nos
	 * campos do item e gravarItem.
	 * Uso: abrirItens(ficha.get()); novoItem(ficha.get()); preencherCampo(ficha, 1509, 1); gravarItem(ficha.get());
	 */
	protected void abrirItens(Activity tela) {
		clicarBotao(tela, R.string.fw_cad_itens);
	}

	/** Na lista de itens, abre um item novo (botao Novo item). */
	protected void novoItem(Activity tela) {
		clicarBotao(tela, R.string.fw_cad_novo_item);
	}

	/** Na lista de itens, toca o item da posicao (0 = primeiro) para altera-lo. */
	protected void alterarItem(Activity tela, int posicao) {
		android.widget.ListView lista = procura(tela.getWindow().getDecorView(), android.widget.ListView.class);
		assertNotNull("lista de itens nao exibida", lista);
		assertTrue("lista com " + lista.getAdapter().getCount() + " itens", posicao < lista.getAdapter().getCount());
		lista.performItemClick(lista.getAdapter().getView(posicao, null, lista), posicao, posicao);
		esperar(tela);
	}

	/** Os itens da lista de itens exibida. */
	protected int quantidadeItens(Activity tela) {
		android.widget.ListView lista = procura(tela.getWindow().getDecorView(), android.widget.ListView.class);
		return lista == null || lista.getAdapter() == null ? 0 : lista.getAdapter().getCount();
	}

	/** A primeira view visivel do tipo na arvore (null: nenhuma). */
	protected static <T extends View> T procura(View v, Class<T> tipo) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (tipo.isInstance(v)) return tipo.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T achado = procura(((ViewGroup) v).getChildAt(i), tipo);
				if (achado != null) return achado;
			}
		return null;
	}

	/**
	 * Grava o item exibido (botao Gravar item); depois a tela mostra a lista de itens ou outro
	 * item novo, conforme o modulo (voltar a lista: voltarParaListaItens).
	 */
	protected void gravarItem(Activity tela) {
		clicarBotao(tela, R.string.fw_cad_gravar_item);
	}

	/** Do item novo aberto apos gravar um item volta para a lista de itens (botao Cancelar do item). */
	protected void voltarParaListaItens(Activity tela) {
		if (procuraBotao(tela.getWindow().getDecorView(), tela.getString(R.string.fw_cad_gravar_item)) != null)
			clicarBotao(tela, R.string.fw_cad_cancelar);
	}

	/**
	 * Grava a ficha pelo botao Gravar (da secao principal ou da lista de itens). Perguntas e
	 * mensagens que a consistencia abrir ficam no dialogo (responderDialogo); com TRANSMITIR_DADOS
	 * e rede, a tela de envio e a proxima (proxima(tela)).
	 */
	protected void gravarFicha(Activity tela) {
		clicarBotao(tela, R.string.fw_cad_gravar);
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
