package br.com.selsaren.cadastro;

import android.app.AlertDialog;
import android.view.View;

import br.com.selsaren.PN.R;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

/**
 * Menu de um item da lista de itens (tocado no adapter da lista): alterar ou excluir o item.
 */
public class ListaItemAdapterUtil {

	private final BaseTelaCadastro tela;

	public ListaItemAdapterUtil(BaseTelaCadastro tela) {
		this.tela = tela;
	}

	/**
	 * Exibe as opções do item da posição: alterar abre o item na tela de item, excluir pede
	 * confirmação e o retira da lista.
	 */
	public void showDialogMenu(View view, final int position) {
		new AlertDialog.Builder(tela)
				.setTitle(R.string.fw_cad_item)
				.setItems(new CharSequence[]{tela.getString(R.string.fw_cad_alterar_item), tela.getString(R.string.fw_cad_excluir_item)},
						(dialog, which) -> {
							if (which == 0)
								tela.alterarItem(position);
							else
								tela.confirmarExclusaoItem(position);
						})
				.show();
	}
}
