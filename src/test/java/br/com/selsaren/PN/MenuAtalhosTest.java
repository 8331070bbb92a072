/*
 * Robolectric tests that log in as ADMIN to the main menu and drive its shortcuts, grid entries
 * and options menu through the MenuTeste helpers, then check the database, files, opened screens
 * or session state. The deletion and map tests first record a pending preventive write-off at a
 * fixed GPS point, so there is a record to delete or plot. Tests that need server settings call
 * servidorComConfiguracao before entrarNoMenu, because login reads the configuration that the
 * restarted server sends.
 */
package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import br.com.selsaren.bluetooth.translogik.ConfigurarMedidorSulco;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.gui.mapa.TelaMapa;

/**
 * J45 exclusao, J40 mapa, J44 medidor de sulco e J3 sessao (logout por inatividade), a partir do
 * menu principal.
 */
public class MenuAtalhosTest extends MenuTeste {

	/**
	 * Gives each test an empty folder that receives its own copy of the server data and is removed
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void exclusaoApagaAsFichasEOsArquivosBluetooth() throws Exception {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		// J38: sem Bluetooth neste build, o atalho fica oculto
		assertEquals(View.GONE, menu.get().findViewById(R.id.item_atalho_bluetooth).getVisibility());
		gravarBaixaPreventivaPendente(menu);
		File bt = new File(menu.get().getFilesDir(), "bt");
		// mkdirs returns false when the folder already exists, so this also checks that the bt
		// folder starts out absent before the file is placed in it.
		assertTrue(bt.mkdirs() && new File(bt, "preventiva_bt.txt").createNewFile());

		tocarAtalho(menu.get(), R.id.item_atalho_exclusao);
		responderDialogo(texto(R.string.FW_SIM));

		assertEquals(0, contar("BAIXA_PREVENTIVA", null));
		assertEquals(0, bt.listFiles().length);
		// Equipment rows must remain, which shows that the deletion clears recorded records and
		// files, not the synchronized reference tables.
		assertTrue(contar("EQUIPAMENTO", null) > 0);
	}

	@Test
	public void mapaMostraOPontoDaFichaGravada() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		gravarBaixaPreventivaPendente(menu);

		tocarItemMenu(menu.get(), texto(R.string.G_GPS_APONTAMENTOS));
		ActivityController<? extends Activity> mapa = proxima(menu.get());
		assertTrue(mapa.get() instanceof TelaMapa);
		clicarTexto(mapa.get(), texto(R.string.MAPA_PESQUISAR));

		assertEquals(1, ((TelaMapa) mapa.get()).getPontos().size());
		String ponto = textos(mapa.get().getWindow().getDecorView());
		// The latitude -23.550520 set by gravarBaixaPreventivaPendente must appear with all six
		// decimals next to the record type name.
		assertTrue(ponto, ponto.contains(texto(R.string.BAIXA_PREVENTIVA)) && ponto.contains("-23.550520"));
	}

	@Test
	public void medidorDeSulcoEscolhidoFicaGravado() throws Exception {
		// Turns on the Bluetooth groove meter option; the menu reads it at login, so the item
		// below can be visible.
		servidorComConfiguracao(pasta.getRoot(), "utilizar_med_sulco_bluetooth", "1");
		BluetoothDevice medidor = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(medidor).setName("TLGK");
		// One bonded device leaves the configuration list with exactly one row, which the click at
		// position 0 below selects.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(medidor));
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");

		RoboMenu opcoes = new RoboMenu(menu.get());
		// RoboMenu is built by hand, so both callbacks run here in the same order the platform
		// uses; the prepare step decides whether the item is visible.
		menu.get().onCreateOptionsMenu(opcoes);
		menu.get().onPrepareOptionsMenu(opcoes);
		MenuItem item = opcoes.findItem(R.id.action_config_translogik);
		assertTrue(item.isVisible());
		menu.get().onOptionsItemSelected(item);

		ActivityController<? extends Activity> config = proxima(menu.get());
		assertTrue(config.get() instanceof ConfigurarMedidorSulco);
		ListView pareados = procura(config.get().getWindow().getDecorView(), ListView.class);
		pareados.performItemClick(null, 0, 0);
		clicarTexto(config.get(), texto(R.string.MEDIDOR_SALVAR));

		// The saved address and name must equal the bonded device's values, read back through the
		// screen's static getters.
		assertEquals("00:11:22:33:44:55", ConfigurarMedidorSulco.getEnderecoMedidor(config.get()));
		assertEquals("TLGK", ConfigurarMedidorSulco.getNomeMedidor(config.get()));
	}

	@Test
	public void inatividadeEncerraASessao() throws Exception {
		servidorComConfiguracao(pasta.getRoot(), "utiliza_logout_inatividade", "1", "pad_tempo_logout_inatividade", "5");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");

		// Idles the main looper six minutes, past the value 5 set for the inactivity limit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
		// Any grid tap after the idle time runs the session check, which ends the session and
		// opens the login screen with the expiry message.
		tocarItemMenu(menu.get(), texto(R.string.G_GPS_APONTAMENTOS));

		assertFalse(Login.isSessaoAtiva());
		Intent aberta = shadowOf(menu.get()).getNextStartedActivity();
		assertEquals(texto(R.string.FW_LOGIN_SESSAO_EXPIRADA), aberta.getStringExtra(Login.EXTRA_MENSAGEM));
	}

	/** J3: a Avaliacao tocada com a sessao expirada leva ao login, e nao a autenticacao do funcionario. */
	@Test
	public void avaliacaoComSessaoExpiradaPedeLogin() throws Exception {
		servidorComConfiguracao(pasta.getRoot(), "utiliza_logout_inatividade", "1", "pad_tempo_logout_inatividade", "5");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
		tocarItemMenu(menu.get(), texto(R.string.AVALIACAO));

		Intent aberta = shadowOf(menu.get()).getNextStartedActivity();
		// The opened component is included in the failure message, so a wrong target screen is
		// visible when the assertion fails.
		assertEquals("tela aberta: " + aberta.getComponent(), texto(R.string.FW_LOGIN_SESSAO_EXPIRADA), aberta.getStringExtra(Login.EXTRA_MENSAGEM));
		assertFalse(Login.isSessaoAtiva());
	}
}
