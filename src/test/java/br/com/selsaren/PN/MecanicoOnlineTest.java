package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import br.com.selsaren.PN.gui.TelaImportaTurno;
import br.com.selsaren.PN.gui.menus.MenuMecanico;

/**
 * J31-J32: o turno e os informes do mecanico trazidos do servidor pelo menu do mecanico.
 */
public class MecanicoOnlineTest extends MenuTeste {

	/** J31: menu Mecanico, importar turno do mecanico 5 (3001): o turno fica gravado no aparelho. */
	@Test
	public void importaTurnoDoMecanico() {
		ActivityController<? extends Activity> menuMecanico = abrirMenuMecanico(entrarNoMenu("ADMIN", "1234"));
		clicar(menuMecanico.get(), R.id.menu_mecanico_item_imp_turno);
		ActivityController<? extends Activity> importa = proxima(menuMecanico.get());
		assertTrue(importa.get() instanceof TelaImportaTurno);

		digitarCampo(importa.get(), R.id.pn_tela_importa_turno_row_mecanico, "5");
		clicar(importa.get(), R.id.pn_tela_importa_turno_bt_ok);
		String sucesso = importa.get().getString(R.string.TELAS_IMPORTA_TURNO_SUCESSO);
		esperarDialogo(sucesso);
		responderDialogo("OK");
		assertTrue(importa.get().isFinishing());

		assertEquals("1", consulta("SELECT CODITURN FROM TURNO_MECANICO WHERE CODIMECA = ?", "5"));
		// sem informe online o servico em andamento (OS 5001) vira o apontamento do mecanico
		assertEquals("5001", consulta("SELECT NUMEOS FROM ITEMMECANICO WHERE NUMEMECA = ?", "5"));
	}

	private ActivityController<? extends Activity> abrirMenuMecanico(ActivityController<? extends Activity> menu) {
		tocarMenu(menu.get(), R.string.MENU_MECANICO);
		ActivityController<? extends Activity> menuMecanico = proxima(menu.get());
		assertTrue(menuMecanico.get() instanceof MenuMecanico);
		return menuMecanico;
	}
}
