package br.com.selsaren.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

/**
 * Grupo de escolha de um campo da tela de cadastro (inflado de um layout cuja raiz e a subclasse).
 * Por padrao o valor e a posicao do RadioButton marcado ("-1" sem marcacao). Enquanto
 * getExecutaEventoChange() for false (ex.: a tela carregando valores gravados) as subclasses nao
 * executam os efeitos da mudanca.
 */
public class CustomRadioGroup extends RadioGroup {

	private boolean executaEventoChange = true;

	public CustomRadioGroup(Context context) {
		super(context);
	}

	public CustomRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Configuracoes feitas depois que o grupo foi colocado na tela.
	 */
	public void configuroesAdicionais(BaseTelaCadastro baseTelaCadastro) {
	}

	public String getValor() {
		int id = getCheckedRadioButtonId();
		if (id == View.NO_ID) return "-1";
		return String.valueOf(indexOfChild(findViewById(id)));
	}

	public void setValor(int indice) {
		if (indice < 0 || indice >= getChildCount()) {
			clearCheck();
			return;
		}
		View filho = getChildAt(indice);
		if (filho.getId() == View.NO_ID) filho.setId(View.generateViewId());
		check(filho.getId());
	}

	public boolean getExecutaEventoChange() {
		return executaEventoChange;
	}

	public void setExecutaEventoChange(boolean executaEventoChange) {
		this.executaEventoChange = executaEventoChange;
	}
}
