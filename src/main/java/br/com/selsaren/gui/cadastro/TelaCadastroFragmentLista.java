package br.com.selsaren.gui.cadastro;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import br.com.selsaren.cadastro.ListaItemAdapterUtil;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Lista dos itens da ficha na TelaCadastro. Cada linha é montada pelo adapter do módulo
 * (PersonalizacaoTelaCampos.getListaItemAdapter); o menu da linha (ListaItemAdapterUtil) e o
 * toque na linha levam à alteração ou exclusão do item.
 */
public class TelaCadastroFragmentLista {

	private final BaseTelaCadastro tela;
	private final ListView listView;
	private final ListaItemAdapterUtil listaItemAdapterUtil;

	public TelaCadastroFragmentLista(BaseTelaCadastro tela) {
		this.tela = tela;
		this.listView = new ListView(tela);
		this.listaItemAdapterUtil = new ListaItemAdapterUtil(tela);
		listView.setOnItemClickListener((parent, view, position, id) -> tela.alterarItem(position));
		listView.setVisibility(View.GONE);
	}

	public View getView() {
		return listView;
	}

	/** Recria o adapter com os itens (tela de item idTelaItem, ex.: 22). */
	public void atualizaLista(PersonalizacaoTelaCampos personalizacao, int idTelaItem, ArrayList<Hashtable<String, String>> itens) {
		BaseAdapter adapter = personalizacao.getListaItemAdapter(tela, listaItemAdapterUtil, idTelaItem, itens);
		listView.setAdapter(adapter);
	}
}
