package br.com.selsaren.model;

import android.view.View;
import android.widget.EditText;

import br.com.selsaren.cadastro.Field;

/**
 * Campo auxiliar de uma tela do módulo (BaseFieldsAux.criarFieldAux): o Field, sua linha e seu
 * editor. O valor é o texto do editor.
 */
public class FieldAux {

	private final Field field;
	private final View row;
	private final EditText etCampo;

	public FieldAux(Field field, View row, EditText etCampo) {
		this.field = field;
		this.row = row;
		this.etCampo = etCampo;
	}

	public Field getField() {
		return field;
	}

	/** Linha (TableRow) do campo. */
	public View getRow() {
		return row;
	}

	/** Editor do campo (EditText). */
	public EditText getEtCampo() {
		return etCampo;
	}

	public String getValorCampo() {
		field.setValorCampo(etCampo.getText().toString());
		return field.getValorCampo();
	}

	public void setValorCampo(String valor) {
		field.setValorCampo(valor);
		etCampo.setText(field.getValorCampo());
	}
}
