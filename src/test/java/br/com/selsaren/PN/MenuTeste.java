package br.com.selsaren.PN;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;

import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.menus.MenuPrincipal;

/**
 * Passos comuns dos testes que partem do menu principal: tocar um item da grade, digitar num campo
 * de uma linha, ler o banco e o que o servidor recebeu.
 */
public abstract class MenuTeste extends AppTeste {

	/** Digita no primeiro campo de texto de uma linha da tela. */
	protected void digitarCampo(Activity tela, int idLinha, String valor) {
		EditText campo = primeiro(tela.findViewById(idLinha), EditText.class);
		assertNotNull("linha sem campo " + idLinha, campo);
		campo.requestFocus();
		campo.setText(valor);
	}

	private static <T extends View> T primeiro(View v, Class<T> tipo) {
		if (tipo.isInstance(v)) return tipo.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = primeiro(((ViewGroup) v).getChildAt(i), tipo);
				if (t != null) return t;
			}
		return null;
	}

	/** O registro recebido pelo servidor com o codigo de ficha e a chave dados, ou null. */
	protected JsonObject recebido(int codigo, String chave) {
		for (JsonObject r : servidor.getRegistrosRecebidos())
			if (r.get("tipoFicha").getAsString().equals(String.valueOf(codigo)) && r.get("chave").getAsString().equals(chave)) return r;
		return null;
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

	/** Espera um dialogo com o texto dado (ate 20 s); se nao vem, falha mostrando o dialogo aberto. */
	protected void esperarDialogo(String texto) {
		try {
			esperar(() -> textoDialogo().contains(texto));
		} catch (AssertionError e) {
			throw new AssertionError("esperado \"" + texto + "\"; dialogo: " + textoDialogo());
		}
	}

	/** Espera (ate 20 s) a tela origem abrir outra, como depois de uma consulta ao servidor. */
	protected void esperarTela(Activity origem) {
		try {
			esperar(() -> shadowOf(origem).peekNextStartedActivity() != null);
		} catch (AssertionError e) {
			throw new AssertionError(origem.getClass().getSimpleName() + " nao abriu outra tela; dialogo: " + textoDialogo());
		}
	}

	/** Primeira coluna da primeira linha da consulta, ou null sem linhas. */
	protected String consulta(String sql, String... args) {
		try (Cursor c = DBConnection.getInstance(new DBSqlDDL_PN()).getDataBaseDefault().rawQuery(sql, args)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}
}
