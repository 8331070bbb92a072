package br.com.selsaren.PN;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import br.com.selsaren.PN.gui.TelaAutenticaFunc;

/**
 * Passos comuns das telas de lista de pneus (avaliacao, eliminacao em lote) e dos filtros montados
 * com linhas de campo (configuraLinha).
 */
public abstract class ListaPneuTeste extends MenuTeste {

	/** Do menu (opcao dada) pela TelaAutenticaFunc (funcionario 10, ponto 1) ate a lista de pneus. */
	protected ActivityController<? extends Activity> autenticar(ActivityController<? extends Activity> menu, String opcao, Class<?> lista) {
		tocarItemMenu(menu.get(), opcao);
		ActivityController<? extends Activity> autentica = proxima(menu.get());
		assertTrue(autentica.get() instanceof TelaAutenticaFunc);
		digitarLinha(autentica.get(), R.id.tela_pneu_disp_avaliacao_row_func, "10");
		digitarLinha(autentica.get(), R.id.tela_pneu_disp_avaliacao_row_poma, "1");
		clicar(autentica.get(), R.id.tela_pneu_disp_avaliacao_ok);
		assertTrue("autenticacao recusada: " + textoDialogo(), autentica.get().isFinishing());
		ActivityController<? extends Activity> tela = proxima(autentica.get());
		assertTrue(tela.get().getClass().getName(), lista.isInstance(tela.get()));
		return tela;
	}

	/** Na tela de informacao do pneu: eliminacao por motivo 1, agente 1, sulco 3.0; confirmada, volta a lista. */
	protected void informarEliminacao(ActivityController<? extends Activity> lista, ActivityController<? extends Activity> info) {
		digitarLinha(info.get(), R.id.tela_info_eliminacao_row_moel, "1");
		digitarLinha(info.get(), R.id.tela_info_eliminacao_row_agen, "1");
		digitarLinha(info.get(), R.id.tela_info_eliminacao_field_sulco_1, "3.0");
		clicar(info.get(), R.id.tela_info_eliminacao_bt_ok);
		assertTrue("info nao fechou: " + textoDialogo(), info.get().isFinishing());
		devolver(lista, info.get(), info.getIntent());
	}

	/** Digita no campo (EditText) de uma linha montada por configuraLinha. */
	protected void digitarLinha(Activity tela, int idLinha, String valor) {
		EditText campo = editText(tela.findViewById(idLinha));
		assertTrue("linha sem campo", campo != null);
		campo.requestFocus();
		campo.setText(valor);
	}

	private static EditText editText(View v) {
		if (v instanceof EditText) return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = editText(((ViewGroup) v).getChildAt(i));
				if (e != null) return e;
			}
		return null;
	}

	/** Escolhe um item do ultimo dialogo de lista (androidx). */
	protected void escolherItemLista(String texto) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue("sem dialogo de lista", d instanceof androidx.appcompat.app.AlertDialog && d.isShowing());
		ListView lv = ((androidx.appcompat.app.AlertDialog) d).getListView();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (texto.equalsIgnoreCase(String.valueOf(lv.getAdapter().getItem(i)))) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, lv.getAdapter().getItemId(i));
				esperar(() -> true);
				return;
			}
		throw new AssertionError("dialogo sem o item " + texto);
	}

	/** Toca o icone de opcoes da linha do pneu dado na lista de pneus disponiveis. */
	protected void tocarOpcaoPneu(Activity lista, String pneu) {
		RecyclerView rv = lista.findViewById(R.id.pneu_disp_recyclerView);
		rv.measure(0, 0);
		rv.layout(0, 0, 1000, 4000);
		for (int i = 0; i < rv.getChildCount(); i++) {
			View linha = rv.getChildAt(i);
			if (pneu.equals(((TextView) linha.findViewById(R.id.lista_pneu_disp_avaliacao_item_tv_pneu)).getText().toString())) {
				linha.findViewById(R.id.lista_pneu_disp_avaliacao_item_iv_opcao).performClick();
				esperar(lista);
				return;
			}
		}
		throw new AssertionError("lista sem o pneu " + pneu + ": " + textos(rv));
	}
}
