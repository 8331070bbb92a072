package br.com.selsaren.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

/**
 * Spinner de um campo da tela de cadastro. As subclasses carregam as opcoes em
 * configuroesAdicionais e traduzem a selecao em valor (getValor/setValor). tvDescricao e o texto
 * de descricao da linha do campo, que as subclasses atualizam conforme a selecao.
 */
public class CustomSpinner extends Spinner {

	protected TextView tvDescricao;

	private boolean rowDuasLinhas = false;

	public CustomSpinner(Context context) {
		super(context);
	}

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Configuracoes feitas depois que o spinner foi colocado na tela (opcoes, listeners).
	 */
	public void configuroesAdicionais(BaseTelaCadastro baseTelaCadastro) {
	}

	/**
	 * Valor do campo: por padrao o texto do item selecionado (null sem selecao).
	 */
	public String getValor() {
		Object item = getSelectedItem();
		if (item instanceof RowDuasLinhas) return ((RowDuasLinhas) item).getLinha1();
		return item == null ? null : item.toString();
	}

	/**
	 * Seleciona o item cujo texto (ou primeira linha) e igual ao valor, sem diferenciar maiusculas.
	 */
	public void setValor(String valor) {
		setSelection(valor);
	}

	public void setSelection(String valor) {
		if (valor == null || getAdapter() == null) return;
		for (int i = 0; i < getAdapter().getCount(); i++) {
			Object item = getAdapter().getItem(i);
			String texto = item instanceof RowDuasLinhas ? ((RowDuasLinhas) item).getLinha1() : String.valueOf(item);
			if (valor.equalsIgnoreCase(texto)) {
				setSelection(i, false);
				return;
			}
		}
	}

	public void setTextViewDescricao(TextView tvDescricao) {
		this.tvDescricao = tvDescricao;
	}

	public TextView getTextViewDescricao() {
		return tvDescricao;
	}

	/**
	 * Indica que os itens sao RowDuasLinhas (codigo + descricao).
	 */
	public void setRowDuasLinhas(boolean rowDuasLinhas) {
		this.rowDuasLinhas = rowDuasLinhas;
	}

	public boolean isRowDuasLinhas() {
		return rowDuasLinhas;
	}

	/**
	 * Item de duas linhas: linha1 e o codigo (valor), linha2 a descricao. toString (texto exibido
	 * pelo ArrayAdapter) junta as duas.
	 */
	public class RowDuasLinhas {

		private final String linha1;
		private final String linha2;

		public RowDuasLinhas(String linha1, String linha2) {
			this.linha1 = linha1;
			this.linha2 = linha2;
		}

		public String getLinha1() {
			return linha1;
		}

		public String getLinha2() {
			return linha2;
		}

		@Override
		public String toString() {
			if (linha2 == null || linha2.trim().isEmpty()) return linha1;
			return linha1 + " - " + linha2;
		}
	}
}
