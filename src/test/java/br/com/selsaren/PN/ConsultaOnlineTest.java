/*
 * Robolectric tests of the online query from the main menu, where the server's reply either opens
 * the query levels or shows a toast. consultarPneusDoEquipamento logs in and opens the
 * equipment/tires query. It fills species 1, company 1 and the given equipment, then waits until
 * an activity has been started or a toast has appeared. When the reply has data, level 0 lists the
 * equipment and its arrow opens level 1 with the tires. Equipment with no data on the server
 * leaves only the server's notice as a toast.
 */
package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.selsaren.gui.consulta.online.ConsultaOnline;
import br.com.selsaren.gui.consulta.online.ListaConsultaOnlineNivel;

/**
 * J39: consulta online do menu principal; a resposta do servidor vira os niveis da consulta.
 */
public class ConsultaOnlineTest extends MenuTeste {

	@Test
	public void consultaEquipamentoPneusMostraOsPneusDoEquipamento() {
		ActivityController<? extends Activity> consulta = consultarPneusDoEquipamento("101");
		// No toast means the server answered with data rather than a notice.
		assertNull(ShadowToast.getTextOfLatestToast());

		// nivel 0: o equipamento; a seta abre o nivel 1 com os pneus dele
		ActivityController<? extends Activity> nivel0 = proxima(consulta.get());
		ListView equipamentos = nivel0.get().findViewById(R.id.fw_consulta_lista_registros);
		assertEquals(1, equipamentos.getAdapter().getCount());
		// A null convertView makes the adapter build a fresh row view that can be read and clicked
		// without layout.
		View linha = equipamentos.getAdapter().getView(0, null, equipamentos);
		assertTrue(textos(linha), textos(linha).contains("101"));
		linha.findViewById(R.id.consulta_online_nivel_equi_pneu_iv_next).performClick();

		ActivityController<? extends Activity> nivel1 = proxima(nivel0.get());
		// The level index proves the arrow opened the next level, not another level-0 screen.
		assertEquals(1, ((ListaConsultaOnlineNivel) nivel1.get()).getNivelAtual());
		ListView pneus = nivel1.get().findViewById(R.id.fw_consulta_lista_registros);
		// Seven tires, one per position of the equipment's configuration, matching the local
		// query.
		assertEquals(7, pneus.getAdapter().getCount());
		assertTrue(textos(pneus.getAdapter().getView(0, null, pneus)).contains("10001"));
	}

	/** Equipamento do aparelho sem dados no servidor: o aviso do servidor e exibido, sem erro de Java. */
	@Test
	public void equipamentoSemDadosNoServidorMostraOAvisoDoServidor() {
		ActivityController<? extends Activity> consulta = consultarPneusDoEquipamento("102");
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Sem dados do codigo 5000"));
		// peekNextStartedActivity does not consume the intent; null here means no level screen was
		// opened for the empty reply.
		assertNull(shadowOf(consulta.get()).peekNextStartedActivity());
	}

	/** Menu Consulta online > equipamento/pneus: consulta o equipamento dado (especie 1, empresa 1) e espera a resposta. */
	private ActivityController<? extends Activity> consultarPneusDoEquipamento(String equipamento) {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		tocarItemMenu(menu.get(), texto(R.string.G_CON002));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_consulta_online_equi_pneu).performClick();
		ActivityController<? extends Activity> consulta = proxima(menu.get());
		assertTrue(consulta.get() instanceof ConsultaOnline);

		preencherLinha(consulta.get(), R.id.consulta_online_row_1, "1");
		preencherLinha(consulta.get(), R.id.consulta_online_row_2, "1");
		preencherLinha(consulta.get(), R.id.consulta_online_row_3, equipamento);
		// Clears earlier toasts so the wait below and the callers' assertions see only the toast
		// from this query.
		ShadowToast.reset();
		clicar(consulta.get(), R.id.fw_consulta_online_consultar);
		// Either outcome ends the wait: a started activity for data, a toast for a notice or
		// error.
		esperar(() -> shadowOf(consulta.get()).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
		return consulta;
	}

	private void preencherLinha(Activity tela, int idLinha, String valor) {
		// Each row is a container; the editable field is looked up inside the given row.
		EditText campo = tela.findViewById(idLinha).findViewById(R.id.consulta_online_row_lvb_field);
		// Gives the field focus before typing, as a user tapping it would.
		campo.requestFocus();
		campo.setText(valor);
	}
}
