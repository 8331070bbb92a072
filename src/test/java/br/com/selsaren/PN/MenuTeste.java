package br.com.selsaren.PN;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.menus.MenuPrincipal;
import br.com.selsaren.online.Transmissao;
import stubs.ServidorPN;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import static org.junit.Assert.assertNotNull;
import android.widget.EditText;
import com.google.gson.JsonObject;

/**
 * Passos comuns dos testes que partem do menu principal: tocar uma opcao da grade pelo texto, um
 * atalho pelo id, escolher um item de uma lista de dialogo e ler o banco.
 */
public abstract class MenuTeste extends AppTeste {

	/** Toca a opcao da grade do menu principal cujo texto e o dado. */
	protected void tocarItemMenu(Activity menu, String texto) {
		GridView grade = menu.findViewById(R.id.gv);
		ListAdapter adapter = grade.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (texto.equalsIgnoreCase(((MenuPrincipal.ItemMenu) adapter.getItem(i)).getDescricao())) {
				grade.performItemClick(adapter.getView(i, null, grade), i, adapter.getItemId(i));
				esperar(menu);
				return;
			}
		}
		throw new AssertionError("menu sem a opcao " + texto);
	}

	/** Toca um atalho (botao) do menu principal pelo id. */
	protected void tocarAtalho(Activity menu, int id) {
		clicar(menu, id);
	}

	/** Escolhe, no ultimo dialogo de lista aberto, o item cujo texto e o dado. */
	protected void escolherItem(String texto) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue("sem dialogo de lista", d instanceof AlertDialog && d.isShowing());
		ListAdapter itens = ((AlertDialog) d).getListView().getAdapter();
		for (int i = 0; i < itens.getCount(); i++) {
			if (texto.equalsIgnoreCase(String.valueOf(itens.getItem(i)))) {
				shadowOf((AlertDialog) d).clickOnItem(i);
				esperar(() -> true);
				return;
			}
		}
		throw new AssertionError("dialogo sem o item " + texto + ": " + textoDialogo());
	}

	protected String texto(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	protected int contar(String tabela, String where, String... args) {
		try (Cursor c = banco().rawQuery("SELECT COUNT(*) FROM " + tabela + (where == null ? "" : " WHERE " + where), args)) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	protected SQLiteDatabase banco() {
		return DBConnection.getInstance(new DBSqlDDL_PN()).getDataBaseDefault();
	}

	/**
	 * Grava pelo menu uma baixa preventiva (equipamento 101) no ponto -23.550520/-46.633308 com o
	 * aparelho sem rede: a ficha fica pendente de envio (ENVIO 0). A rede volta ao fim.
	 */
	protected void gravarBaixaPreventivaPendente(ActivityController<? extends Activity> menu) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location ponto = new Location(LocationManager.GPS_PROVIDER);
		ponto.setLatitude(-23.550520);
		ponto.setLongitude(-46.633308);
		ponto.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, ponto);
		definirConexao(false);
		tocarMenu(menu.get(), R.string.BAIXA_PREVENTIVA);
		ActivityController<? extends Activity> ficha = proxima(menu.get());
		int[] campoValor = {2500, 1, 2501, 1, 2502, 101, 2503, 1, 2504, 1, 2505, 10};
		for (int i = 0; i < campoValor.length; i += 2)
			preencherCampo(ficha, campoValor[i], campoValor[i + 1]);
		gravarFicha(ficha.get());
		esperar(ficha.get());
		assertTrue(textoDialogo(), textoDialogo().contains(texto(R.string.TRANSMISSAO_MSG_SEM_SINAL)));
		responderDialogo("OK");
		definirConexao(true);
	}

	/** Toca o botao da tela cujo texto e o dado. */
	protected void clicarTexto(Activity tela, String texto) {
		View b = botao(tela.getWindow().getDecorView(), texto);
		assertTrue("sem o botao " + texto, b != null);
		b.performClick();
		esperar(tela);
	}

	private static View botao(View v, String texto) {
		if (v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(texto)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View b = botao(((ViewGroup) v).getChildAt(i), texto);
				if (b != null) return b;
			}
		return null;
	}

	/**
	 * Troca o stand-in por outro com uma copia dos dados em que a configuracao (codigo 17) traz os
	 * valores dados (pares chave, valor); chamar antes de entrarNoMenu.
	 */
	protected void servidorComConfiguracao(File pasta, String... chaveValor) throws Exception {
		File dados = new File("stubs/data");
		try (Stream<Path> arquivos = Files.walk(dados.toPath())) {
			for (Path origem : (Iterable<Path>) arquivos::iterator) {
				Path destino = pasta.toPath().resolve(dados.toPath().relativize(origem).toString());
				if (Files.isDirectory(origem)) Files.createDirectories(destino);
				else Files.copy(origem, destino);
			}
		}
		Path config = pasta.toPath().resolve("sinc/17.json");
		JsonArray linhas = JsonParser.parseString(new String(Files.readAllBytes(config), StandardCharsets.UTF_8)).getAsJsonArray();
		for (int i = 0; i < chaveValor.length; i += 2)
			linhas.get(0).getAsJsonObject().addProperty(chaveValor[i], chaveValor[i + 1]);
		Files.write(config, linhas.toString().getBytes(StandardCharsets.UTF_8));
		servidor.parar();
		servidor = ServidorPN.iniciar(0, pasta, "pnws");
	}


	/** Digita no primeiro campo de texto de uma linha da tela. */
	protected void digitarCampo(Activity tela, int idLinha, String valor) {
		EditText campo = primeiro(tela.findViewById(idLinha), EditText.class);
		assertNotNull("linha sem campo " + idLinha, campo);
		campo.requestFocus();
		campo.setText(valor);
	}

	private static <T extends View> T primeiro(View v, Class<T> tipo) {
		if (tipo.isInstance(v)) return tipo.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = primeiro(((ViewGroup) v).getChildAt(i), tipo);
				if (t != null) return t;
			}
		return null;
	}

	/** O registro recebido pelo servidor com o codigo de ficha e a chave dados, ou null. */
	protected JsonObject recebido(int codigo, String chave) {
		for (JsonObject r : servidor.getRegistrosRecebidos())
			if (r.get("tipoFicha").getAsString().equals(String.valueOf(codigo)) && r.get("chave").getAsString().equals(chave)) return r;
		return null;
	}

	/** Toca o item da grade do menu principal cujo texto e o dado. */
	protected void tocarMenu(Activity menu, int idTexto) {
		GridView grade = menu.findViewById(R.id.gv);
		String texto = menu.getString(idTexto);
		for (int i = 0; i < grade.getAdapter().getCount(); i++) {
			MenuPrincipal.ItemMenu item = (MenuPrincipal.ItemMenu) grade.getAdapter().getItem(i);
			if (item.getDescricao().equals(texto)) {
				grade.performItemClick(grade.getAdapter().getView(i, null, grade), i, item.getId());
				esperar(menu);
				return;
			}
		}
		throw new AssertionError("menu sem o item " + texto);
	}

	/** Espera um dialogo com o texto dado (ate 20 s); se nao vem, falha mostrando o dialogo aberto. */
	protected void esperarDialogo(String texto) {
		try {
			esperar(() -> textoDialogo().contains(texto));
		} catch (AssertionError e) {
			throw new AssertionError("esperado \"" + texto + "\"; dialogo: " + textoDialogo());
		}
	}

	/** Espera (ate 20 s) a tela origem abrir outra, como depois de uma consulta ao servidor. */
	protected void esperarTela(Activity origem) {
		try {
			esperar(() -> shadowOf(origem).peekNextStartedActivity() != null);
		} catch (AssertionError e) {
			throw new AssertionError(origem.getClass().getSimpleName() + " nao abriu outra tela; dialogo: " + textoDialogo());
		}
	}

	/** Primeira coluna da primeira linha da consulta, ou null sem linhas. */
	protected String consulta(String sql, String... args) {
		try (Cursor c = DBConnection.getInstance(new DBSqlDDL_PN()).getDataBaseDefault().rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	/** Menu Mecanico → abrir turno: o mecanico 5 (senha 123) abre o turno 3, que cobre o dia inteiro. */
	protected void abrirTurnoDoDia(ActivityController<? extends Activity> menu) {
		tocarMenu(menu.get(), R.string.MENU_MECANICO);
		ActivityController<? extends Activity> menuMecanico = proxima(menu.get());
		clicar(menuMecanico.get(), R.id.menu_mecanico_item_abre_turno);
		ActivityController<? extends Activity> ficha = proxima(menuMecanico.get());
		preencherCampo(ficha, 7300, 5);
		preencherCampo(ficha, 7301, 123);
		preencherCampo(ficha, 7302, 3);
		esperarDialogo(ficha.get().getString(R.string.ALERTA_ABRE_TURNO));
		responderDialogo("Sim");
		gravarFicha(ficha.get());
		aguardarValidacao(ficha.get());
		assertTrue("turno nao gravado: " + textoDialogo(), ficha.get().isFinishing());
	}

	/** Menu OS → importar → filtro pelo numero → gravar a OS devolvida pelo servidor. */
	protected void importarOSDoServidor(ActivityController<? extends Activity> menu, String numero) {
		tocarMenu(menu.get(), R.string.MENU_OS);
		ActivityController<? extends Activity> menuOS = proxima(menu.get());
		clicar(menuOS.get(), R.id.menu_os_bt_importa_os);
		ActivityController<? extends Activity> filtro = proxima(menuOS.get());
		digitar(filtro.get(), R.id.pn_filtro_importa_os_et_os, numero);
		clicar(filtro.get(), R.id.pn_filtro_importa_os_bt_importar);
		esperarTela(filtro.get());
		ActivityController<? extends Activity> lista = proxima(filtro.get());
		clicar(lista.get(), R.id.pn_lista_importa_os_bt_gravar);
		responderDialogo("OK");
	}

	/** Espera o fim da consulta ao servidor que a ficha abriu (o dialogo de espera fecha). */
	protected void aguardarValidacao(Activity ficha) {
		String aguarde = ficha.getString(R.string.G_INFO_PROCESSANDO);
		esperar(() -> !textoDialogo().contains(aguarde));
	}

	/** Conclui o envio que a ficha abriu depois de gravar. */
	protected void enviar(ActivityController<? extends Activity> ficha) {
		ActivityController<? extends Activity> envio = proxima(ficha.get());
		assertTrue(envio.get() instanceof Transmissao);
		concluirOnline(envio.get());
		devolver(ficha, envio.get(), envio.getIntent());
	}
}
