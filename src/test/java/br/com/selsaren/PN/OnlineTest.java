package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import br.com.selsaren.online.Sincronismo;
import br.com.selsaren.online.Transmissao;

/**
 * J41, J42: sincronismo parcial pelo atalho online do menu principal; sem conexao (sem rede ou com o
 * servidor fora do ar) o envio avisa que esta offline e a ficha continua pendente.
 */
public class OnlineTest extends MenuTeste {

	@Test
	public void sincronismoDeEquipamentosPeloAtalhoRefazATabela() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		banco().delete("EQUIPAMENTO", null, null);
		int usuarios = contar("USUARIO", null);

		tocarAtalho(menu.get(), R.id.item_atalho_online);
		escolherItem(texto(R.string.sync_equipamento));
		ActivityController<? extends Activity> sincronismo = proxima(menu.get());
		assertTrue(sincronismo.get() instanceof Sincronismo);
		String mensagens = concluirOnline(sincronismo.get());
		devolver(menu, sincronismo.get(), sincronismo.getIntent());

		assertEquals(mensagens, Activity.RESULT_OK, shadowOf(sincronismo.get()).getResultCode());
		assertEquals(1, contar("EQUIPAMENTO", "NUMEEQUI = ?", "101"));
		assertEquals(2, contar("EQUIPAMENTO", null));
		assertEquals(usuarios, contar("USUARIO", null));
	}

	@Test
	public void semConexaoNadaEEnviado() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		gravarBaixaPreventivaPendente(menu);

		// aparelho sem rede: o atalho avisa e nao abre o envio
		definirConexao(false);
		tocarAtalho(menu.get(), R.id.item_atalho_online);
		assertTrue(textoDialogo(), textoDialogo().contains(texto(R.string.FW_MENU_SEM_CONEXAO)));
		assertNull(shadowOf(menu.get()).peekNextStartedActivity());
		responderDialogo("OK");

		// rede ligada, servidor fora do ar: a tela de envio diz que esta offline
		definirConexao(true);
		servidor.parar();
		tocarAtalho(menu.get(), R.id.item_atalho_online);
		escolherItem(texto(R.string.FW_MENU_ENVIAR_FICHAS));
		ActivityController<? extends Activity> envio = proxima(menu.get());
		assertTrue(envio.get() instanceof Transmissao);
		String mensagens = concluirOnline(envio.get());
		assertTrue(mensagens, mensagens.contains(texto(R.string.fw_online_sem_conexao)));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(envio.get()).getResultCode());

		assertEquals(1, contar("BAIXA_PREVENTIVA", "ENVIO = 0"));
		assertTrue(servidor.getRegistrosRecebidos().isEmpty());
	}

	/** Girar a tela durante o envio nao recria a tela nem comeca outro envio: a mesma tela conclui com OK. */
	@Test
	public void girarATelaDuranteOEnvioNaoRecomecaOEnvio() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		gravarBaixaPreventivaPendente(menu);
		tocarAtalho(menu.get(), R.id.item_atalho_online);
		escolherItem(texto(R.string.FW_MENU_ENVIAR_FICHAS));
		ActivityController<? extends Activity> envio = proxima(menu.get());
		Activity tela = envio.get();
		Configuration girada = new Configuration(tela.getResources().getConfiguration());
		girada.orientation = Configuration.ORIENTATION_LANDSCAPE;
		envio.configurationChange(girada);
		assertSame(tela, envio.get());

		String mensagens = concluirOnline(envio.get());
		assertEquals(mensagens, Activity.RESULT_OK, shadowOf(envio.get()).getResultCode());
		assertEquals(0, contar("BAIXA_PREVENTIVA", "ENVIO = 0"));
	}
}
