package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;

import java.util.List;


/**
 * J4 Manutencao de pneus (ficha 21/22), J42 envio e J36 consulta local: do menu principal a ficha e
 * preenchida campo a campo, gravada em MANUTENCAO/MANUTENCAO_ITEM, enviada ao stand-in do web
 * service e encontrada na consulta local.
 */
public class FichaManutencaoTest extends MenuTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void manutencaoGravaEEnviaAFicha() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> ficha = abrirFicha(menu, R.string.MANUTENCAO);
		String mensagens = gravarManutencao(ficha);

		try (Cursor c = consultar("SELECT DOCUMENTO, CODIFUNC, CODIPOMA, NUMEEQUI, CODIPOSI, NUMEPNEURET, NUMEPNEUCOL FROM MANUTENCAO")) {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals("10", c.getString(1));
			assertEquals("1", c.getString(2));
			assertEquals("101", c.getString(3));
			assertEquals("1", c.getString(4));
			assertEquals("10001", c.getString(5));
			assertEquals("10031", c.getString(6));
			try (Cursor i = consultar("SELECT CODIAGEN, ENVIO FROM MANUTENCAO_ITEM WHERE DOCUMENTO = ?", c.getString(0))) {
				assertEquals(1, i.getCount());
				i.moveToFirst();
				assertEquals("1", i.getString(0));
				assertEquals("envio: " + mensagens, 1, i.getInt(1));
			}
		}
		List<JsonObject> recebidos = servidor.getRegistrosRecebidos();
		assertEquals(1, recebidos.size());
		assertEquals(0, recebidos.get(0).get("tipoFicha").getAsInt());
		assertTrue(recebidos.get(0).get("registro").toString().contains("10031"));
	}

	@Test
	public void equipamentoDesconhecidoERecusadoENadaEGravado() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> ficha = abrirFicha(menu, R.string.MANUTENCAO);
		preencherCampo(ficha, 1500, 10);
		preencherCampo(ficha, 1501, 1);
		preencherCampo(ficha, 1504, 999);

		assertTrue("sem mensagem de recusa: " + textoDialogo(), textoDialogo().contains("999"));
		responderDialogo("OK");
		esperar(ficha.get());
		assertTrue("o foco saiu do campo recusado", editorDoCampo(ficha.get(), 1504).hasFocus());

		gravarFicha(ficha.get());
		assertFalse(textoDialogo().isEmpty());
		assertFalse(ficha.get().isFinishing());
		try (Cursor c = consultar("SELECT * FROM MANUTENCAO")) {
			assertEquals(0, c.getCount());
		}
	}

	/**
	 * Com o alerta do pneu colocado (FICHA_MANUT_VALIDA_PNEU_COL), o pneu 10011, montado no 102, e
	 * recusado no "Nao" da pergunta: o campo fica vazio, editavel e com o foco, e o pneu nao e gravado.
	 */
	@Test
	public void pneuColocadoRecusadoNaPerguntaNaoEGravado() throws Exception {
		servidorComConfiguracao(pasta.getRoot(), "ficha_manut_valida_pneu_col", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> ficha = abrirFicha(menu, R.string.MANUTENCAO);
		preencher(ficha, 1500, 10, 1501, 1, 1502, 1, 1503, 1, 1504, 101, 1505, 1, 1506, 4, 1507, 10004);
		preencherCampo(ficha, 1508, 10011);
		assertTrue("sem pergunta: " + textoDialogo(), textoDialogo().contains("102"));
		responderDialogo("Não");

		View campo = editorDoCampo(ficha.get(), 1508);
		assertEquals("", valorDoCampo(ficha.get(), 1508));
		assertTrue("campo recusado bloqueado ou sem foco", campo.isEnabled() && campo.hasFocus());
		gravarFicha(ficha.get());
		assertEquals(0, contar("MANUTENCAO", "NUMEPNEUCOL = ?", "10011"));
	}

	/** J36: a consulta local (menu Consulta > Manutencao > filtro do dia) lista a ficha gravada e seus itens. */
	@Test
	public void consultaLocalMostraAFichaGravada() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		gravarManutencao(abrirFicha(menu, R.string.MANUTENCAO));

		String itens = itensDaConsultaLocal(menu, R.id.dialog_consulta_manutencao, 1);
		assertTrue(itens, itens.contains("101") && itens.contains(texto(R.string.MANUTENCAO_ITEM)));
	}

	/**
	 * Preenche e grava a ficha aberta (equipamento 101, posicao 1: sai o pneu 10001, entra o 10031;
	 * agente e estado 1 no item) e conclui o envio que se segue a gravacao.
	 * @return as mensagens da tela de envio
	 */
	private String gravarManutencao(ActivityController<? extends Activity> ficha) {
		preencherCabecalho(ficha, "101", "1", "10001", "10031");
		abrirItens(ficha.get());
		// a Manutencao ja inclui o item; o agente e o estado sao informados nele
		assertEquals(1, quantidadeItens(ficha.get()));
		alterarItem(ficha.get(), 0);
		preencherCampo(ficha, 1509, 1);
		preencherCampo(ficha, 1517, 1);
		gravarItem(ficha.get());
		assertEquals(1, quantidadeItens(ficha.get()));
		gravarFicha(ficha.get());
		String mensagens = enviar(ficha);
		assertTrue("a ficha enviada continua aberta", ficha.get().isFinishing());
		return mensagens;
	}

	private void preencherCabecalho(ActivityController<? extends Activity> ficha, String equipamento, String posicao, String pneuRetirado, String pneuColocado) {
		preencherCampo(ficha, 1500, 10);
		preencherCampo(ficha, 1501, 1);
		preencherCampo(ficha, 1502, 1);
		preencherCampo(ficha, 1503, 1);
		pesquisar(ficha, 1504, equipamento);
		preencherCampo(ficha, 1505, 1);
		preencherCampo(ficha, 1506, posicao);
		preencherCampo(ficha, 1507, pneuRetirado);
		preencherCampo(ficha, 1508, pneuColocado);
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
		assertEquals("10001", valorDoCampo(ficha.get(), 1507));
	}

	private Cursor consultar(String sql, String... argumentos) {
		return banco().rawQuery(sql, argumentos);
	}
}
