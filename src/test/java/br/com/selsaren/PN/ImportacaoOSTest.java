package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.gui.ListaImportaOS;
import br.com.selsaren.PN.gui.TelaFiltroImportaOS;
import br.com.selsaren.PN.gui.menus.MenuOS;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.menus.MenuPrincipal;

/**
 * J24-J26: OS do servidor importadas pelo menu OS, encerradas localmente, ou guardadas so para
 * consulta.
 */
public class ImportacaoOSTest extends AppTeste {

	/** J24: menu OS, importar, filtro pela OS 5001, lista das OS do servidor, gravar. */
	@Test
	public void importaOSDoServidor() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		importarOS(menu, "5001");

		assertEquals("1", consulta("SELECT COUNT(*) FROM ORDEMSERVICO WHERE NUMEOS = ?", "5001"));
		assertEquals("101", consulta("SELECT NUMEEQUI FROM ORDEMSERVICO WHERE NUMEOS = ?", "5001"));
		assertEquals("1", consulta("SELECT COUNT(*) FROM ITEMORDEMSERVICO WHERE NUMEOS = ?", "5001"));
	}

	/** Menu OS → importar → filtro (OS) → lista das OS devolvidas → gravar, confirmado o aviso. */
	private void importarOS(ActivityController<? extends Activity> menu, String numeOS) {
		ActivityController<? extends Activity> menuOS = abrirMenuOS(menu);
		clicar(menuOS.get(), R.id.menu_os_bt_importa_os);
		ActivityController<? extends Activity> filtro = proxima(menuOS.get());
		assertTrue(filtro.get() instanceof TelaFiltroImportaOS);
		digitar(filtro.get(), R.id.pn_filtro_importa_os_et_os, numeOS);
		clicar(filtro.get(), R.id.pn_filtro_importa_os_bt_importar);
		esperar(() -> shadowOf(filtro.get()).peekNextStartedActivity() != null || !textoDialogo().isEmpty());
		ActivityController<? extends Activity> lista = proxima(filtro.get());
		assertTrue(lista.get() instanceof ListaImportaOS);
		clicar(lista.get(), R.id.pn_lista_importa_os_bt_gravar);
		assertTrue(textoDialogo(), textoDialogo().contains(lista.get().getString(R.string.IMPORTA_OS_SUCESSO)));
		responderDialogo("OK");
	}

	private ActivityController<? extends Activity> abrirMenuOS(ActivityController<? extends Activity> menu) {
		tocarMenu(menu.get(), R.string.MENU_OS);
		ActivityController<? extends Activity> menuOS = proxima(menu.get());
		assertTrue(menuOS.get() instanceof MenuOS);
		return menuOS;
	}

	/** Toca o item da grade do menu principal cujo texto e o dado. */
	protected void tocarMenu(Activity menu, int idTexto) {
		GridView grade = menu.findViewById(R.id.gv);
		String texto = menu.getString(idTexto);
		for (int i = 0; i < grade.getAdapter().getCount(); i++) {
			MenuPrincipal.ItemMenu item = (MenuPrincipal.ItemMenu) grade.getAdapter().getItem(i);
			if (item.getDescricao().equals(texto)) {
				grade.performItemClick(grade.getAdapter().getView(i, null, grade), i, item.getId());
				esperar(menu);
				return;
			}
		}
		throw new AssertionError("menu sem o item " + texto);
	}

	/** Primeira coluna da primeira linha da consulta, ou null sem linhas. */
	protected String consulta(String sql, String... args) {
		try (Cursor c = DBConnection.getInstance(new DBSqlDDL_PN()).getDataBaseDefault().rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}
}
