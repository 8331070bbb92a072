package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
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
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.gui.menus.MenuMecanico;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.consulta.FiltroConsulta;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.gui.menus.MenuPrincipal;
import br.com.selsaren.online.Transmissao;
import br.com.selsaren.util.DataHora;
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
			if (texto.equals(((MenuPrincipal.ItemMenu) adapter.getItem(i)).getDescricao())) {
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

	/** Encerrar no mesmo minuto da abertura e recusado: o apontamento documento passa a ter comecado 2 min antes. */
	protected void comecadoHaDoisMinutos(String documento) {
		DataHora inicio = DataHora.subtraiMinutoInDataHora(DataHora.getDataAtual(), DataHora.getHoraAtual(false), 2);
		banco().execSQL("UPDATE ITEMMECANICO SET DATAINICIAL = ?, HORAINICIAL = ? WHERE DOCUMENTO = ?", new Object[]{inicio.data, inicio.hora, documento});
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
		ActivityController<? extends Activity> ficha = abrirFicha(menu, R.string.BAIXA_PREVENTIVA);
		preencher(ficha, 2500, 1, 2501, 1, 2502, 101, 2503, 1, 2504, 1, 2505, 10);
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

	/**
	 * Menu Consulta > botao da consulta > filtro (pesquisar): confere o numero de registros da lista
	 * e abre os itens do primeiro; devolve o texto do dialogo dos itens.
	 */
	protected String itensDaConsultaLocal(ActivityController<? extends Activity> menu, int idBotao, int registros) {
		tocarMenu(menu.get(), R.string.G_CON001);
		ShadowDialog.getLatestDialog().findViewById(idBotao).performClick();
		ActivityController<? extends Activity> filtro = proxima(menu.get());
		assertTrue(filtro.get() instanceof FiltroConsulta);
		clicar(filtro.get(), R.id.fw_consulta_filtro_pesquisar);
		ActivityController<? extends Activity> lista = proxima(filtro.get());
		assertTrue(lista.get() instanceof ListaConsulta);
		ListView linhas = lista.get().findViewById(R.id.fw_consulta_lista_registros);
		assertEquals(registros, linhas.getAdapter().getCount());
		View primeira = linhas.getAdapter().getView(0, null, linhas);
		linhas.performItemClick(primeira, 0, 0);
		esperar(lista.get());
		escolherNoMenuDeContexto(lista.get(), texto(R.string.CONSULTA_MENU_ITENS));
		return textos(primeira) + "\n" + textoDialogo();
	}

	/** Toca a opcao do menu de contexto aberto (o dialogo com a lista de opcoes). */
	protected void escolherNoMenuDeContexto(Activity tela, String opcao) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("sem menu de contexto", d);
		ListView opcoes = procura(d.getWindow().getDecorView(), ListView.class);
		assertNotNull("dialogo sem opcoes: " + textos(d.getWindow().getDecorView()), opcoes);
		for (int i = 0; i < opcoes.getAdapter().getCount(); i++) {
			View v = opcoes.getAdapter().getView(i, null, opcoes);
			if (textos(v).trim().equals(opcao)) {
				opcoes.performItemClick(v, i, opcoes.getAdapter().getItemId(i));
				esperar(tela);
				return;
			}
		}
		throw new AssertionError("menu sem " + opcao + ": " + textos(d.getWindow().getDecorView()));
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
		tocarItemMenu(menu, menu.getString(idTexto));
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
		gravarTurnoDoDia(abrirFichaMecanico(menu, R.id.menu_mecanico_item_abre_turno));
	}

	/** Na ficha 122 aberta, o mecanico 5 (senha 123) abre o turno 3; a ficha e gravada e validada no servidor (3002). */
	protected void gravarTurnoDoDia(ActivityController<? extends Activity> ficha) {
		assertTrue(ficha.get() instanceof TelaCadastro);
		preencherTurno(ficha, "5", "123");
		gravarFicha(ficha.get());
		aguardarValidacao(ficha.get());
		assertTrue("turno nao gravado: " + textoDialogo(), ficha.get().isFinishing());
	}

	/** Na ficha 122 informa o mecanico e a senha dados e o turno 3, e confirma a abertura. */
	protected void preencherTurno(ActivityController<? extends Activity> ficha, String mecanico, String senha) {
		preencherCampo(ficha, 7300, mecanico);
		preencherCampo(ficha, 7301, senha);
		preencherCampo(ficha, 7302, 3);
		esperarDialogo(ficha.get().getString(R.string.ALERTA_ABRE_TURNO));
		responderDialogo("Sim");
	}

	/**
	 * Menu Mecanico → abrir servico: o mecanico 5 na OS 5001 (equipamento 101, servico 1), gravado
	 * e enviado. @return o DOCUMENTO do apontamento aberto
	 */
	protected String abrirServicoNaOS5001(ActivityController<? extends Activity> menu) {
		ActivityController<? extends Activity> ficha = abrirFichaMecanico(menu, R.id.menu_mecanico_item_abre_servico);
		preencherCampo(ficha, 7400, 5);
		preencherCampo(ficha, 7401, 1);
		preencherCampo(ficha, 7402, 1);
		preencherCampo(ficha, 7403, 101);
		preencherCampo(ficha, 7405, 5001);
		preencherCampo(ficha, 7404, 1);
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		gravarFicha(ficha.get());
		aguardarValidacao(ficha.get());
		enviar(ficha);
		String documento = consulta("SELECT DOCUMENTO FROM ITEMMECANICO WHERE NUMEMECA = ? AND NUMEOS = ? AND HORAFINAL IS NULL", "5", "5001");
		assertNotNull("servico nao aberto", documento);
		return documento;
	}

	/** Menu principal → menu Mecanico → opcao idOpcao → a tela aberta. */
	protected ActivityController<? extends Activity> abrirOpcaoMecanico(ActivityController<? extends Activity> menu, int idOpcao) {
		tocarMenu(menu.get(), R.string.MENU_MECANICO);
		ActivityController<? extends Activity> menuMecanico = proxima(menu.get());
		assertTrue(menuMecanico.get() instanceof MenuMecanico);
		clicar(menuMecanico.get(), idOpcao);
		return proxima(menuMecanico.get());
	}

	/** Menu principal → menu Mecanico → opcao idOpcao → a ficha aberta. */
	protected ActivityController<? extends Activity> abrirFichaMecanico(ActivityController<? extends Activity> menu, int idOpcao) {
		ActivityController<? extends Activity> ficha = abrirOpcaoMecanico(menu, idOpcao);
		assertTrue(ficha.get() instanceof TelaCadastro);
		return ficha;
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

	/** Conclui o envio que a ficha abriu depois de gravar; devolve as mensagens da tela de envio. */
	protected String enviar(ActivityController<? extends Activity> ficha) {
		ActivityController<? extends Activity> envio = proxima(ficha.get());
		assertTrue(envio.get() instanceof Transmissao);
		String mensagens = concluirOnline(envio.get());
		devolver(ficha, envio.get(), envio.getIntent());
		return mensagens;
	}

	/** Do menu principal abre a ficha da entrada do menu com o texto idTexto. */
	protected ActivityController<? extends Activity> abrirFicha(ActivityController<? extends Activity> menu, int idTexto) {
		tocarMenu(menu.get(), idTexto);
		ActivityController<? extends Activity> ficha = proxima(menu.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		return ficha;
	}

	/** Preenche os campos dados em pares (id do campo, valor); nenhum pode ficar com recusa aberta. */
	protected void preencher(ActivityController<? extends Activity> ficha, Object... campoValor) {
		for (int i = 0; i < campoValor.length; i += 2) {
			preencherCampo(ficha, (Integer) campoValor[i], campoValor[i + 1]);
			assertEquals("campo " + campoValor[i] + ": dialogo", "", textoDialogo());
		}
	}

	/** O registro recebido pelo servidor com o tipo de ficha dado, ou null. */
	protected JsonObject recebidoDoTipo(int tipo) {
		for (JsonObject r : servidor.getRegistrosRecebidos())
			if (r.get("tipoFicha").getAsInt() == tipo) return r;
		return null;
	}

	/** As colunas da primeira linha da consulta (nome=valor), para as mensagens de falha. */
	protected String linha(String sql) {
		try (Cursor c = banco().rawQuery(sql, null)) {
			StringBuilder sb = new StringBuilder();
			if (c.moveToFirst())
				for (int i = 0; i < c.getColumnCount(); i++) sb.append(c.getColumnName(i)).append('=').append(c.getString(i)).append(' ');
			return sb.toString();
		}
	}

	/** A primeira linha da lista (RecyclerView) da tela, ja medida. */
	protected View primeiraLinha(Activity tela, int idLista) {
		RecyclerView rv = tela.findViewById(idLista);
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1080, 1920);
		RecyclerView.ViewHolder linha = rv.findViewHolderForAdapterPosition(0);
		assertNotNull("lista vazia", linha);
		return linha.itemView;
	}

	/** Escolhe a opcao de texto dado no dialogo de opcoes (androidx) aberto pela tela. */
	protected void escolherOpcao(Activity tela, int idTexto) {
		ListView lv = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		String texto = tela.getString(idTexto);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (String.valueOf(lv.getAdapter().getItem(i)).equals(texto)) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				esperar(tela);
				return;
			}
		}
		throw new AssertionError("sem a opcao " + texto);
	}

	/** Toca o botao de opcoes da primeira linha de ListaOS e escolhe a opcao de texto dado. */
	protected void opcaoDaLinha(Activity listaOS, int idTexto) {
		primeiraLinha(listaOS, R.id.pn_lista_os_rv).findViewById(R.id.lista_os_opcao).performClick();
		esperar(listaOS);
		escolherOpcao(listaOS, idTexto);
	}
}
