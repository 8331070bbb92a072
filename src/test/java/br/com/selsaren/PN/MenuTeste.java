package br.com.selsaren.PN;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.menus.MenuPrincipal;

/**
 * Passos comuns dos testes que partem do menu principal: tocar uma opcao da grade pelo texto, um
 * atalho pelo id, escolher um item de uma lista de dialogo e ler o banco.
 */
public abstract class MenuTeste extends AppTeste {

	/** Toca a opcao da grade do menu principal cujo texto e o dado. */
	protected void tocarItemMenu(Activity menu, String texto) {
		GridView grade = menu.findViewById(R.id.gv);
		ListAdapter adapter = grade.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (texto.equalsIgnoreCase(((MenuPrincipal.ItemMenu) adapter.getItem(i)).getDescricao())) {
				grade.performItemClick(adapter.getView(i, null, grade), i, adapter.getItemId(i));
				esperar(menu);
				return;
			}
		}
		throw new AssertionError("menu sem a opcao " + texto);
	}

	/** Toca um atalho (botao) do menu principal pelo id. */
	protected void tocarAtalho(Activity menu, int id) {
		clicar(menu, id);
	}

	/** Escolhe, no ultimo dialogo de lista aberto, o item cujo texto e o dado. */
	protected void escolherItem(String texto) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue("sem dialogo de lista", d instanceof AlertDialog && d.isShowing());
		ListAdapter itens = ((AlertDialog) d).getListView().getAdapter();
		for (int i = 0; i < itens.getCount(); i++) {
			if (texto.equalsIgnoreCase(String.valueOf(itens.getItem(i)))) {
				shadowOf((AlertDialog) d).clickOnItem(i);
				esperar(() -> true);
				return;
			}
		}
		throw new AssertionError("dialogo sem o item " + texto + ": " + textoDialogo());
	}

	protected String texto(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	protected int contar(String tabela, String where, String... args) {
		try (Cursor c = banco().rawQuery("SELECT COUNT(*) FROM " + tabela + (where == null ? "" : " WHERE " + where), args)) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	protected SQLiteDatabase banco() {
		return DBConnection.getInstance(new DBSqlDDL_PN()).getDataBaseDefault();
	}

	/** Uma baixa preventiva gravada e ainda nao enviada (ENVIO 0), como a ficha 38 a deixa. */
	protected long gravarBaixaPreventivaPendente() {
		ContentValues v = new ContentValues();
		v.put("COLETOR", 1001);
		v.put("DATA_I", "01/02/2025");
		v.put("HORA_I", "08:00:00");
		v.put("DATA_F", "01/02/2025");
		v.put("HORA_F", "08:05:00");
		v.put("CODIUSUA", 1);
		v.put("CODIESPE", 1);
		v.put("CODIEMPR", 1);
		v.put("NUMEEQUI", "101");
		v.put("CODIPOMA", 1);
		v.put("CODITIPR", 1);
		v.put("CODIFUNC", 10);
		return banco().insertOrThrow("BAIXA_PREVENTIVA", null, v);
	}
}
