package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;

import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.online.Transmissao;

/**
 * J10: eliminacao de um pneu (ficha 31), do menu principal ao envio; a aceitacao (2010) e a caixa
 * de CustomRGAceitaEliminacao, marcada ao abrir.
 */
public class EliminacaoTest extends MenuTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void eliminacaoGravaEEnvia() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		tocarMenu(menu.get(), R.string.ELIMINACAO);
		ActivityController<? extends Activity> ficha = proxima(menu.get());
		assertTrue(ficha.get() instanceof TelaCadastro);

		preencherCampo(ficha, 2000, 10);
		preencherCampo(ficha, 2001, 1);
		preencherCampo(ficha, 2002, 10038);
		preencherCampo(ficha, 2003, 1);
		preencherCampo(ficha, 2005, 1);
		preencherCampo(ficha, 2006, 1);
		preencherCampo(ficha, 2007, 1);
		preencherCampo(ficha, 2008, 1);
		preencherCampo(ficha, 2009, "3.0");
		CheckBox aceita = editorDoCampo(ficha.get(), 2010).findViewById(R.id.cb_aceita_eliminacao);
		// a ficha abre com a eliminacao aceita; o usuario desmarca a caixa
		assertTrue(aceita.isChecked());
		aceita.performClick();
		preencherCampo(ficha, 2011, 1);
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		gravarFicha(ficha.get());

		ActivityController<? extends Activity> envio = proxima(ficha.get());
		assertTrue(envio.get() instanceof Transmissao);
		String mensagens = concluirOnline(envio.get());
		assertEquals(linha("SELECT * FROM ELIMINACAO"), 1, contar("ELIMINACAO", "NUMEPNEU = 10038 AND CODIFUNC = 10 AND CODIPOMA = 1 AND CODIRESP = 1 AND CODIMOEL = 1"
				+ " AND CODIAGEN = 1 AND CODIELIM = 1 AND CODIGARA = 1 AND CODICOMP = 1 AND ACEITACAO = 0 AND SULCO = 3.0 AND ENVIO = 1"));
		String documento = consulta("SELECT DOCUMENTO FROM ELIMINACAO");
		assertNotNull("eliminacao nao enviada: " + mensagens, recebido(5, documento));
	}

	/**
	 * Sem estados validos para a eliminacao (ficha_elimi_codiesta_valido 0) o pneu disponivel e
	 * aceito em qualquer estado, mesmo com os estados do pre-LD (filtro_pneu_ativo_preld) preenchidos.
	 */
	@Test
	public void semEstadosDeEliminacaoPneuDisponivelEAceitoComEstadosDoPreLD() throws Exception {
		servidorComConfiguracao(pasta.getRoot(), "filtro_pneu_ativo_preld", "4", "ficha_elimi_codiesta_valido", "0");
		ActivityController<? extends Activity> ficha = abrirFicha(entrarNoMenu("ADMIN", "1234"), R.string.ELIMINACAO);
		preencher(ficha, 2000, 10, 2001, 1, 2002, 10038);
		assertEquals("10038", valorDoCampo(ficha.get(), 2002));
	}
}
