package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.SearchView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import br.com.selsaren.PN.gui.ListaPneuDispAvaliacao;
import br.com.selsaren.gui.cadastro.TelaCadastro;

/**
 * J12: avaliacao dos pneus disponiveis (estado 10), do menu principal ate o envio.
 */
public class AvaliacaoTest extends ListaPneuTeste {

	@Test
	public void alteracaoDeEstadoGravaAvaliacaoTiraOPneuDaListaEEnvia() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> lista = gravarAlteracaoDeEstado(menu);

		assertEquals(1, contar("AVALIACAO", null));
		assertEquals(1, contar("AVALIACAO_ITEM", "NUMEPNEU = ? AND CODIESTA_OLD = 10 AND CODIESTA_NEW = 2", "10036"));
		assertEquals(0, contar("PNEU_AVALIACAO", "NUMEPNEU = ?", "10036"));
		assertEquals(1, contar("PNEU_AVALIACAO", "NUMEPNEU = ?", "10037"));

		ActivityController<? extends Activity> envio = proxima(lista.get());
		String mensagens = concluirOnline(envio.get());
		boolean enviada = false;
		for (JsonObject r : servidor.getRegistrosRecebidos())
			enviada |= r.get("tipoFicha").getAsInt() == 12;
		assertTrue("avaliacao nao enviada: " + mensagens + servidor.getRegistrosRecebidos(), enviada);
	}

	/**
	 * Eliminacao: Gravar abre a ficha 93/94 (J11) com o pneu; gravada, o pneu sai da avaliacao.
	 * Vai junto uma alteracao de estado: so com eliminacoes nao ha documento de avaliacao (-1) e
	 * GravacaoEliminacaoLote nao grava AVALIACAO_ITEM.
	 */
	@Test
	public void eliminacaoAbreFichaDeEliminacaoEmLoteEGrava() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> lista = autenticar(menu, texto(R.string.AVALIACAO), ListaPneuDispAvaliacao.class);

		ActivityController<? extends Activity> info = informar(lista, "10037", R.string.PN_ALTERACAO_ESTADO);
		digitarLinha(info.get(), R.id.tela_info_eliminacao_row_esta, "2");
		clicar(info.get(), R.id.tela_info_eliminacao_bt_ok);
		devolver(lista, info.get(), info.getIntent());
		// o pneu 10036: eliminacao -> motivo 1, agente 1, sulco 3.0
		info = informar(lista, "10036", R.string.PN_ESTADO_ELIMINACAO);
		informarEliminacao(lista, info);

		clicar(lista.get(), R.id.lista_pneu_disp_avaliacao_bt_gravar);
		responderDialogo(texto(R.string.FW_SIM));
		ActivityController<? extends Activity> ficha = proxima(lista.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		preencherCampo(ficha, 5202, 1);
		preencherCampo(ficha, 5203, 1);
		gravarFicha(ficha.get());

		assertEquals(1, contar("ELIMINACAO_LOTE", null));
		assertEquals(1, contar("ELIMINACAO_LOTE_ITEM", "NUMEPNEU = ?", "10036"));
		assertEquals(1, contar("AVALIACAO", null));
		assertEquals(1, contar("AVALIACAO_ITEM", "NUMEPNEU = ?", "10036"));
		assertEquals(0, contar("PNEU_AVALIACAO", "NUMEPNEU = ?", "10036"));
	}

	/** Consulta > Avaliacao > filtro > itens do registro: os itens aparecem no grupo Itens da avaliacao, com o pneu. */
	@Test
	public void consultaMostraOsItensDaAvaliacaoGravada() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		gravarAlteracaoDeEstado(menu);

		String itens = itensDaConsultaLocal(menu, R.id.dialog_consulta_avaliacao, 1);
		assertTrue(itens, itens.contains(texto(R.string.AVALIACAO_ITEM)) && itens.contains("10036"));
	}

	/** Sem pneus disponiveis a lista fica vazia (sem adapter); buscar um pneu nao derruba a tela. */
	@Test
	public void buscaNaListaVaziaNaoDerrubaATela() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		banco().delete("PNEU_AVALIACAO", null, null);
		ActivityController<? extends Activity> lista = autenticar(menu, texto(R.string.AVALIACAO), ListaPneuDispAvaliacao.class);
		assertEquals(View.VISIBLE, lista.get().findViewById(android.R.id.empty).getVisibility());

		SearchView busca = lista.get().findViewById(R.id.lista_pneu_disp_avaliacao_sv_busca);
		busca.setQuery("10036", true);
		esperar(lista.get());
		assertFalse(lista.get().isFinishing());
	}

	/** Na lista da avaliacao, o pneu 10036 passa ao estado 2 e a avaliacao e gravada; devolve a lista. */
	private ActivityController<? extends Activity> gravarAlteracaoDeEstado(ActivityController<? extends Activity> menu) {
		ActivityController<? extends Activity> lista = autenticar(menu, texto(R.string.AVALIACAO), ListaPneuDispAvaliacao.class);

		// o pneu 10036: opcoes -> alteracao de estado -> estado 2
		ActivityController<? extends Activity> info = informar(lista, "10036", R.string.PN_ALTERACAO_ESTADO);
		digitarLinha(info.get(), R.id.tela_info_eliminacao_row_esta, "2");
		clicar(info.get(), R.id.tela_info_eliminacao_bt_ok);
		assertTrue("info nao fechou: " + textoDialogo(), info.get().isFinishing());
		devolver(lista, info.get(), info.getIntent());

		clicar(lista.get(), R.id.lista_pneu_disp_avaliacao_bt_gravar);
		responderDialogo(texto(R.string.FW_SIM));
		return lista;
	}

	private ActivityController<? extends Activity> informar(ActivityController<? extends Activity> lista, String pneu, int opcao) {
		tocarOpcaoPneu(lista.get(), pneu);
		escolherItemLista(texto(opcao));
		return proxima(lista.get());
	}
}
