/*
 * Robolectric test of the local query screens reached from the Consulta menu item: it logs in,
 * picks the equipment or tire query in the dialog, fills the filter and confirms. abrirFiltro and
 * consultar pass each next screen along with proxima, from menu to filter to result list.
 * consultar turns the whole result list into one '|'-joined string, so tests count rows by
 * splitting it and look for tire numbers with contains.
 */
package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import br.com.selsaren.PN.gui.ListaConsultaLocal;
import br.com.selsaren.PN.gui.TelaFiltroConsultaLocal;

/**
 * J37: consulta local equipamento -> pneus e pneu -> localizacao, pelo menu Consulta.
 */
public class ConsultaLocalTest extends ListaPneuTeste {

	@Test
	public void equipamentoMostraSeusPneusEPneuMostraOEquipamento() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");

		// equipamento 101 (especie 1, empresa 1): uma linha por posicao da configuracao 1 (1-6 e estepe)
		ActivityController<? extends Activity> filtro = abrirFiltro(menu, R.id.dialog_consulta_equi_penu);
		// Species, company and equipment rows identify the equipment; 1, 1 and 101 later show up
		// as "1-1-101" in the tire query.
		digitarLinha(filtro.get(), R.id.tela_filtro_consulta_local_row_espe, "1");
		digitarLinha(filtro.get(), R.id.tela_filtro_consulta_local_row_empr, "1");
		digitarLinha(filtro.get(), R.id.tela_filtro_consulta_local_row_equi, "101");
		String linhas = consultar(filtro);
		// Seven rows means positions 1 to 6 plus the spare. An empty list would still split into
		// one element, so this count also rules that out.
		assertEquals(linhas, 7, linhas.split("\\|").length);
		assertTrue(linhas, linhas.contains("1 - ") && linhas.contains("10001") && linhas.contains("10006") && linhas.contains("10007"));

		// pneu 10001: esta no equipamento 101
		filtro = abrirFiltro(menu, R.id.dialog_consulta_pneu);
		digitarLinha(filtro.get(), R.id.tela_filtro_consulta_local_row_pneu, "10001");
		linhas = consultar(filtro);
		assertEquals(linhas, 1, linhas.split("\\|").length);
		// The equipment label followed by species-company-equipment shows where the tire sits. The
		// spaces around 10001 rely on consultar replacing newlines with spaces.
		assertTrue(linhas, linhas.startsWith(texto(R.string.PN_EQUIPAMENTO) + " 1-1-101 ") && linhas.contains(" 10001 "));
	}

	private ActivityController<? extends Activity> abrirFiltro(ActivityController<? extends Activity> menu, int botao) {
		tocarItemMenu(menu.get(), texto(R.string.G_CON001));
		ShadowDialog.getLatestDialog().findViewById(botao).performClick();
		ActivityController<? extends Activity> filtro = proxima(menu.get());
		assertTrue(filtro.get() instanceof TelaFiltroConsultaLocal);
		return filtro;
	}

	/** OK no filtro; devolve os textos das linhas da lista de resultado, separadas por '|'. */
	private String consultar(ActivityController<? extends Activity> filtro) {
		clicar(filtro.get(), R.id.tela_filtro_consulta_local_bt_ok);
		// A filter that rejects its input stays open, so isFinishing being false means the filter
		// refused it; the dialog text is added to the failure message.
		assertTrue("filtro recusado: " + textoDialogo(), filtro.get().isFinishing());
		ActivityController<? extends Activity> lista = proxima(filtro.get());
		assertTrue(lista.get() instanceof ListaConsultaLocal);
		RecyclerView rv = lista.get().findViewById(R.id.lista_consulta_local_rv_lista);
		// Waits for the adapter because getAdapter() would be null until the list is filled.
		esperar(() -> rv.getAdapter() != null);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
			// Holders are created and bound directly for each position rather than read from
			// laid-out children, so rows that would not fit on screen are read too.
			RecyclerView.ViewHolder vh = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
			rv.getAdapter().bindViewHolder(vh, i);
			sb.append(i > 0 ? "|" : "").append(textos(vh.itemView).replace('\n', ' '));
		}
		return sb.toString();
	}
}
