package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import br.com.selsaren.PN.gui.TelaAutenticaEquip;
import br.com.selsaren.PN.gui.TelaFichaManutencaoAutomatica;
import br.com.selsaren.PN.gui.TelaItemCalibragemMedicao;
import br.com.selsaren.gui.cadastro.TelaCadastro;

/**
 * J6 Medicao de sulco (23/24), J7 Calibragem (25/26, tela visual) e J8 Calibragem + medicao
 * (27/28): do menu principal ate o envio ao stand-in; e as faixas de sulco e pressao do item.
 */
public class CalibragemMedicaoTest extends MenuTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void medicaoGravaEEnviaAFicha() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> ficha = abrirFicha(menu, R.string.MEDICAO);
		preencherCabecalho(ficha, 1600, 102);
		abrirItens(ficha.get());
		// todas as posicoes normais do equipamento 102 (1-4: pneus 10011-10014) sao medidas
		for (int posicao = 1; posicao <= 4; posicao++) {
			abrirItemNovo(ficha.get());
			preencherCampo(ficha, 1605, posicao);
			preencherCampo(ficha, 1606, 10010 + posicao);
			preencherCampo(ficha, 1609, "11.5");
			preencherCampo(ficha, 1610, "11.0");
			preencherCampo(ficha, 1611, "10.5");
			assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
			gravarItem(ficha.get());
		}
		voltarParaListaItens(ficha.get());
		assertEquals(4, quantidadeItens(ficha.get()));
		String mensagens = gravarEEnviar(ficha);

		String documento = consulta("SELECT DOCUMENTO FROM MEDICAO WHERE CODIFUNC = 10 AND CODIPOMA = 1 AND NUMEEQUI = '102'");
		assertNotNull("medicao nao gravada", documento);
		assertEquals(4, contar("MEDICAO_ITEM", "DOCUMENTO = ?", documento));
		assertEquals(1, contar("MEDICAO_ITEM", "DOCUMENTO = ? AND CODIPOSI = 3 AND NUMEPNEU = 10013 AND SULCO1 = '11.5' AND SULCO3 = '10.5'", documento));
		assertEquals("envio: " + mensagens, 0, contar("MEDICAO_ITEM", "ENVIO <> 1"));
		assertNotNull("medicao nao recebida: " + servidor.getRegistrosRecebidos(), recebidoDoTipo(1));
	}

	@Test
	public void calibragemPelaTelaVisualGravaEEnviaAFicha() throws Exception {
		servidorComConfiguracao(pasta.getRoot(), "utilizar_tela_cali_medi_visual", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		tocarMenu(menu.get(), R.string.CALIBRAGEM);
		ActivityController<? extends Activity> autentica = proxima(menu.get());
		assertTrue(autentica.get() instanceof TelaAutenticaEquip);
		digitarCampo(autentica.get(), R.id.tela_config_calibragem_medicao_espe, "1");
		digitarCampo(autentica.get(), R.id.tela_config_calibragem_medicao_empr, "1");
		digitarCampo(autentica.get(), R.id.tela_config_calibragem_medicao_equi, "102");
		clicar(autentica.get(), R.id.tela_config_calibragem_medicao_ok);
		assertTrue("autenticacao recusada: " + textoDialogo(), autentica.get().isFinishing());
		ActivityController<? extends Activity> chassi = proxima(autentica.get());
		assertTrue(chassi.get() instanceof TelaItemCalibragemMedicao);

		// as posicoes normais do 102 (1-4), cada uma pelo menu de pressoes da posicao
		for (int i = 0; i < 4; i++) {
			tocarPosicao(chassi.get(), i);
			Dialog menuPosicao = ShadowDialog.getLatestDialog();
			digitarNoMenu(menuPosicao, "Pressão encontrada", "100");
			digitarNoMenu(menuPosicao, "Pressão colocada", "110");
			menuPosicao.findViewById(R.id.pn_tela_item_calibragem_medicao_menu_ok).performClick();
			esperar(chassi.get());
			assertTrue("menu da posicao nao fechou: " + textoDialogo(), !menuPosicao.isShowing());
		}
		clicar(chassi.get(), R.id.pn_tela_item_calibragem_medicao_bt_ok);
		esperarDialogo(texto(R.string.ALERTA_CONFIRMA_FALTA_ESTEPE));
		responderDialogo(texto(R.string.FW_SIM));
		ActivityController<? extends Activity> ficha = proxima(chassi.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		preencherCampo(ficha, 1700, 10);
		preencherCampo(ficha, 1701, 1);
		assertEquals("102", valorDoCampo(ficha.get(), 1704));
		String mensagens = gravarEEnviar(ficha);

		String documento = consulta("SELECT DOCUMENTO FROM CALIBRAGEM WHERE CODIFUNC = 10 AND NUMEEQUI = '102'");
		assertNotNull("calibragem nao gravada", documento);
		assertEquals(4, contar("CALIBRAGEM_ITEM", "DOCUMENTO = ? AND PRES_ENCRONTRA = 100 AND PRES_COLOCA = 110", documento));
		assertEquals(1, contar("CALIBRAGEM_ITEM", "DOCUMENTO = ? AND CODIPOSI = 2 AND NUMEPNEU = 10012", documento));
		assertEquals("envio: " + mensagens, 0, contar("CALIBRAGEM_ITEM", "ENVIO <> 1"));
		assertNotNull("calibragem nao recebida: " + servidor.getRegistrosRecebidos(), recebidoDoTipo(2));
	}

	/** J8: calibragem + medicao das quatro posicoes normais do 102 (pneus carregados da posicao). */
	@Test
	public void calibragemMedicaoGravaEEnviaAFicha() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> ficha = abrirFicha(menu, R.string.CALIBRAGEM_MEDICAO);
		preencherCabecalho(ficha, 1800, 102);
		abrirItens(ficha.get());
		for (int posicao = 1; posicao <= 4; posicao++) {
			abrirItemNovo(ficha.get());
			preencherCampo(ficha, 1805, posicao);
			preencherCampo(ficha, 1806, 10010 + posicao);
			for (int sulco = 1809; sulco <= 1811; sulco++) preencherCampo(ficha, sulco, "11.5");
			preencherCampo(ficha, 1815, 100);
			preencherCampo(ficha, 1816, 110);
			// o limite do modelo vem de TabPneuAtivo.CODIMOPN, so carregado quando um pneu e
			// consistido; com o pneu trazido da posicao, o primeiro item pergunta se continua
			if (!textoDialogo().isEmpty()) responderDialogo(texto(R.string.FW_SIM));
			assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
			gravarItem(ficha.get());
		}
		voltarParaListaItens(ficha.get());
		String mensagens = gravarEEnviar(ficha);

		String documento = consulta("SELECT DOCUMENTO FROM CALIBRAGEM_MEDICAO WHERE CODIFUNC = 10 AND NUMEEQUI = '102'");
		assertNotNull("calibragem + medicao nao gravada", documento);
		assertEquals(4, contar("CALIBRAGEM_MEDICAO_ITEM", "DOCUMENTO = ? AND SULCO1 = '11.5' AND PRES_ENCRONTRA = 100 AND PRES_COLOCA = 110", documento));
		assertEquals(1, contar("CALIBRAGEM_MEDICAO_ITEM", "DOCUMENTO = ? AND CODIPOSI = 4 AND NUMEPNEU = 10014", documento));
		assertEquals("envio: " + mensagens, 0, contar("CALIBRAGEM_MEDICAO_ITEM", "ENVIO <> 1"));
		assertNotNull("calibragem + medicao nao recebida: " + servidor.getRegistrosRecebidos(), recebidoDoTipo(3));
	}

	/** Regras do item: sulco e pressao fora da faixa sao recusados e o foco fica no campo. */
	@Test
	public void sulcoEPressaoForaDaFaixaSaoRecusados() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> ficha = abrirFicha(menu, R.string.CALIBRAGEM_MEDICAO);
		preencherCabecalho(ficha, 1800, 102);
		abrirItens(ficha.get());
		abrirItemNovo(ficha.get());
		preencherCampo(ficha, 1805, 1);
		preencherCampo(ficha, 1806, 10011);

		// acima do sulco inicial do pneu (16 mm): o aviso do sulco inicial, antes da ultima medicao (12 mm)
		preencherCampo(ficha, 1809, "17.0");
		assertTrue(textoDialogo(), textoDialogo().contains(texto(R.string.ALERTA_SULCO_MAIOR_INICIAL).replace("@NUM@", "1\u00ba")));
		responderDialogo("OK");
		preencherCampo(ficha, 1809, "1000");
		recusado(ficha, 1809, texto(R.string.CONSISTE_SULCO_MAIOR).replace("@SULCO", "[1\u00ba]"));
		preencherCampo(ficha, 1809, "11.5");
		preencherCampo(ficha, 1815, "1000");
		recusado(ficha, 1815, texto(R.string.PN_PRESSAO_ENCONTRA) + " -> " + texto(R.string.CONSISTE_PRESSAO_MAIOR));
		preencherCampo(ficha, 1815, 100);
		assertEquals("", textoDialogo());
	}

	/**
	 * Manutencao automatica: na medicao o pneu (1606) e somente leitura e e informado pelo botao
	 * especial da linha; o pneu de estoque 10031 na posicao 1 do 102 (que tem o 10011) faz a
	 * ficha automatica ser oferecida e, aceita, grava a MANUTENCAO junto da medicao.
	 */
	@Test
	public void pneuDiferenteNaPosicaoGeraManutencaoAutomatica() throws Exception {
		servidorComConfiguracao(pasta.getRoot(), "carrega_pneu", "0", "criar_ficha_manut_automatica", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> ficha = abrirFicha(menu, R.string.MEDICAO);
		preencherCabecalho(ficha, 1600, 102);
		abrirItens(ficha.get());
		for (int posicao = 1; posicao <= 4; posicao++) {
			abrirItemNovo(ficha.get());
			preencherCampo(ficha, 1605, posicao);
			informarPneu(ficha, 1606, posicao == 1 ? 10031 : 10010 + posicao);
			if (posicao == 1) {
				assertTrue("sem a confirmacao do pneu: " + textoDialogo(), textoDialogo().contains(texto(R.string.ALERTA_CONFIRMA_PNEU)));
				responderDialogo(texto(R.string.FW_SIM));
				ActivityController<? extends Activity> automatica = proxima(ficha.get());
				assertTrue(automatica.get() instanceof TelaFichaManutencaoAutomatica);
				automatica.get().findViewById(R.id.tela_ficha_manut_automatica_bt_sim).performClick();
				devolver(ficha, automatica.get(), automatica.getIntent());
			}
			for (int sulco = 1609; sulco <= 1611; sulco++) preencherCampo(ficha, sulco, "11.5");
			assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
			gravarItem(ficha.get());
		}
		voltarParaListaItens(ficha.get());
		gravarEEnviar(ficha);

		String documento = consulta("SELECT DOCUMENTO FROM MEDICAO WHERE CODIFUNC = 10 AND NUMEEQUI = '102'");
		assertNotNull("medicao nao gravada", documento);
		assertEquals(1, contar("MEDICAO_ITEM", "DOCUMENTO = ? AND CODIPOSI = 1 AND NUMEPNEU = 10031", documento));
		assertEquals("manutencao automatica nao gravada", 1, contar("MANUTENCAO", "NUMEEQUI = '102'"));
	}

	/** Informa o pneu pelo botao especial da linha (o campo e somente leitura): digita e confirma. */
	private void informarPneu(ActivityController<? extends Activity> ficha, int idCampo, int pneu) {
		ViewGroup linha = (ViewGroup) editorDoCampo(ficha.get(), idCampo).getParent();
		linha.getChildAt(linha.getChildCount() - 1).performClick();
		esperar(ficha.get());
		procura(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(String.valueOf(pneu));
		responderDialogo(texto(R.string.G_BTN_OK));
		esperar(ficha.get());
	}

	/* ===================== passos ===================== */

	/** A mensagem de recusa do campo e exibida; fechada, o foco volta ao campo. */
	private void recusado(ActivityController<? extends Activity> ficha, int idCampo, String mensagem) {
		assertTrue("sem a recusa \"" + mensagem + "\": " + textoDialogo(), textoDialogo().contains(mensagem));
		responderDialogo("OK");
		esperar(ficha.get());
		assertTrue("o foco saiu do campo recusado " + idCampo, editorDoCampo(ficha.get(), idCampo).hasFocus());
	}

	/** Toca a linha da posicao (indice na lista da tela visual), o que abre o menu da posicao. */
	private void tocarPosicao(Activity tela, int indice) {
		RecyclerView rv = tela.findViewById(R.id.pn_tela_item_calibragem_medicao_rv);
		rv.measure(0, 0);
		rv.layout(0, 0, 1000, 4000);
		rv.getChildAt(indice).findViewById(R.id.lista_tela_chassi_item_layout).performClick();
		esperar(tela);
	}

	/** Digita no campo do menu da posicao cujo rotulo comeca com o titulo. */
	private void digitarNoMenu(Dialog menu, String titulo, String valor) {
		for (TableRow linha : linhas(menu.getWindow().getDecorView(), new ArrayList<>())) {
			TextView rotulo = linha.findViewById(R.id.cadastro_label);
			if (rotulo != null && rotulo.getText().toString().startsWith(titulo)) {
				EditText campo = linha.findViewById(R.id.cadastro_field);
				campo.requestFocus();
				campo.setText(valor);
				return;
			}
		}
		throw new AssertionError("menu sem o campo " + titulo + ": " + textos(menu.getWindow().getDecorView()));
	}

	private static List<TableRow> linhas(View v, List<TableRow> achadas) {
		if (v instanceof TableRow) achadas.add((TableRow) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) linhas(((ViewGroup) v).getChildAt(i), achadas);
		return achadas;
	}

	/** Do menu principal abre a ficha (TelaCadastro) da opcao com o texto idTexto. */

	/** Cabecalho comum (campo base 1600/1700/1800): funcionario 10, ponto 1, especie 1, empresa 1 e o equipamento. */
	private void preencherCabecalho(ActivityController<? extends Activity> ficha, int base, int equipamento) {
		preencherCampo(ficha, base, 10);
		preencherCampo(ficha, base + 1, 1);
		preencherCampo(ficha, base + 2, 1);
		preencherCampo(ficha, base + 3, 1);
		preencherCampo(ficha, base + 4, equipamento);
		assertEquals("dialogo aberto: " + textoDialogo(), "", textoDialogo());
	}

	/** Na lista de itens abre um item novo (apos gravar um item a ficha pode ja ter aberto outro). */
	private void abrirItemNovo(Activity tela) {
		if (!textos(tela.getWindow().getDecorView()).contains(tela.getString(R.string.fw_cad_gravar_item))) novoItem(tela);
	}

	/** Grava a ficha e conclui o envio que se segue; devolve as mensagens do envio. */
	private String gravarEEnviar(ActivityController<? extends Activity> ficha) {
		gravarFicha(ficha.get());
		// sem o estepe a ficha so pede confirmacao
		esperarDialogo(texto(R.string.ALERTA_CONFIRMA_FALTA_ESTEPE));
		responderDialogo(texto(R.string.FW_SIM));
		return enviar(ficha);
	}
}
