package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;

import br.com.selsaren.PN.gui.TelaMecanicoPendencia;


/**
 * J27-J30: turno, servico e parada do mecanico, abertos e encerrados pelo menu do mecanico.
 * O turno 3 do stand-in cobre o dia inteiro, para o turno valer a qualquer hora do teste.
 */
public class MecanicoTest extends MenuTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/** J27: menu Mecanico, abrir turno do mecanico 5 (senha 123), validado no servidor (3002). */
	@Test
	public void abreTurnoDoMecanico() {
		abrirTurnoDoDia(entrarNoMenu("ADMIN", "1234"));
		assertEquals("3", consulta("SELECT CODITURN FROM TURNO_MECANICO WHERE CODIMECA = ?", "5"));
	}

	/** J27: o servidor (3002) trava o mecanico 7, com turno aberto em outro coletor; nada e gravado. */
	@Test
	public void turnoAbertoEmOutroColetorERecusado() {
		ActivityController<? extends Activity> ficha = abrirFichaMecanico(entrarNoMenu("ADMIN", "1234"), R.id.menu_mecanico_item_abre_turno);
		preencherTurno(ficha, "7", "777");
		gravarFicha(ficha.get());
		aguardarValidacao(ficha.get());
		assertTrue(textoDialogo(), textoDialogo().contains(ficha.get().getString(R.string.ALERTA_TRAVA_ABRE_TURNO)));
		assertTrue(!ficha.get().isFinishing());
		assertEquals("0", consulta("SELECT COUNT(*) FROM TURNO_MECANICO"));
	}

	/** J27: a senha errada do mecanico 8 (senha 888) e recusada no campo e de novo ao gravar; nada e gravado. */
	@Test
	public void senhaErradaDoMecanicoERecusada() {
		ActivityController<? extends Activity> ficha = abrirFichaMecanico(entrarNoMenu("ADMIN", "1234"), R.id.menu_mecanico_item_abre_turno);
		preencherCampo(ficha, 7300, 8);
		preencherCampo(ficha, 7301, 999);
		String recusa = ficha.get().getString(R.string.CONSISTE_SENHA);
		assertTrue(textoDialogo(), textoDialogo().contains(recusa));
		responderDialogo("OK");
		gravarFicha(ficha.get());
		assertTrue(textoDialogo(), textoDialogo().contains(recusa));
		assertTrue(!ficha.get().isFinishing());
		assertEquals("0", consulta("SELECT COUNT(*) FROM TURNO_MECANICO"));
	}

	/**
	 * J28/J29: servico na OS 5001 (importada) aberto e depois encerrado (servico, local e sistema 1);
	 * so o apontamento encerrado vai ao servidor (21).
	 */
	@Test
	public void abreEEncerraServico() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		abrirTurnoDoDia(menu);
		importarOSDoServidor(menu, "5001");
		assertEquals("1", consulta("SELECT COUNT(*) FROM ORDEMSERVICO WHERE NUMEOS = ?", "5001"));

		String documento = abrirServicoNaOS5001(menu);
		assertNull(recebido(21, documento));
		enviar(gravarEncerramentoDoServico(menu, documento));

		assertEquals("1", consulta("SELECT CODISERV FROM ITEMMECANICO WHERE DOCUMENTO = ? AND HORAFINAL IS NOT NULL AND ENVIO = 1", documento));
		assertNotNull("encerramento nao enviado", recebido(21, documento));
	}

	/**
	 * J29 com o servidor pedindo a mensagem ao encerrar a OS (msg_encerra_os): encerrado o servico
	 * com a OS 5001 ainda aberta no aparelho, o aviso da OS aberta vem antes; o OK envia.
	 */
	@Test
	public void encerraServicoComOSAbertaAvisaEEnvia() throws Exception {
		servidorComConfiguracao(pasta.newFolder("dados"), "msg_encerra_os", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		abrirTurnoDoDia(menu);
		importarOSDoServidor(menu, "5001");
		String documento = abrirServicoNaOS5001(menu);
		ActivityController<? extends Activity> ficha = gravarEncerramentoDoServico(menu, documento);
		assertTrue("dialogo: " + textoDialogo(), textoDialogo().contains(texto(R.string.CONSISTE_OS_ABERTA) + ": 5001"));
		responderDialogo("OK");
		enviar(ficha);

		assertNotNull("encerramento nao enviado", recebido(21, documento));
	}

	/** J28: com uma parada aberta, abrir um servico leva a tela de pendencia, que nomeia a parada pendente. */
	@Test
	public void abrirServicoComParadaAbertaMostraParadaPendente() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		abrirTurnoDoDia(menu);
		importarOSDoServidor(menu, "5001");
		ActivityController<? extends Activity> ficha = abrirFichaMecanico(menu, R.id.menu_mecanico_item_abre_mparada);
		preencher(ficha, 7500, 5, 7502, 1, 7501, 1);
		gravarFicha(ficha.get());
		enviar(ficha);

		ficha = abrirFichaMecanico(menu, R.id.menu_mecanico_item_abre_servico);
		preencher(ficha, 7400, 5, 7401, 1, 7402, 1, 7403, 101, 7405, 5001, 7404, 1);
		gravarFicha(ficha.get());
		ActivityController<? extends Activity> pendencia = proxima(ficha.get());
		assertTrue(pendencia.get() instanceof TelaMecanicoPendencia);
		String info = ((TextView) pendencia.get().findViewById(R.id.tela_mecanico_pendencia_tv_info)).getText().toString();
		assertTrue(info, info.contains(texto(R.string.INFO_MECANICO_PENDENCIA_MPARARA) + " pendente"));
	}

	/** J28/J30: parada (motivo 1) aberta e depois encerrada; o apontamento encerrado vai ao servidor (21). */
	@Test
	public void abreEEncerraParada() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		abrirTurnoDoDia(menu);

		ActivityController<? extends Activity> ficha = abrirFichaMecanico(menu, R.id.menu_mecanico_item_abre_mparada);
		preencherCampo(ficha, 7500, 5);
		preencherCampo(ficha, 7502, 1);
		preencherCampo(ficha, 7501, 1);
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		gravarFicha(ficha.get());
		enviar(ficha);
		String documento = consulta("SELECT DOCUMENTO FROM ITEMMECANICO WHERE NUMEMECA = ? AND CODIMOPR = ? AND HORAFINAL IS NULL", "5", "1");
		assertNotNull("parada nao aberta", documento);
		assertNull(recebido(21, documento));
		comecadoHaDoisMinutos(documento);

		ficha = abrirFichaMecanico(menu, R.id.menu_mecanico_item_encerra_mparada);
		preencherCampo(ficha, 7700, 5);
		gravarFicha(ficha.get());
		enviar(ficha);

		assertEquals("1", consulta("SELECT COUNT(*) FROM ITEMMECANICO WHERE DOCUMENTO = ? AND HORAFINAL IS NOT NULL AND ENVIO = 1", documento));
		assertNotNull("encerramento nao enviado", recebido(21, documento));
	}

	/**
	 * Servico aberto ha dois minutos (documento) encerrado pela ficha do mecanico 5 (servico, local e
	 * sistema 1) e gravado; devolve a ficha.
	 */
	private ActivityController<? extends Activity> gravarEncerramentoDoServico(ActivityController<? extends Activity> menu, String documento) {
		comecadoHaDoisMinutos(documento);
		ActivityController<? extends Activity> ficha = abrirFichaMecanico(menu, R.id.menu_mecanico_item_encerra_servico);
		preencherCampo(ficha, 7600, 5);
		// com a ordem de composicao padrao a tela mostra servico, local e sistema
		preencherCampo(ficha, 7602, 1);
		preencherCampo(ficha, 7604, 1);
		preencherCampo(ficha, 7603, 1);
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		gravarFicha(ficha.get());
		aguardarValidacao(ficha.get());
		return ficha;
	}
}
