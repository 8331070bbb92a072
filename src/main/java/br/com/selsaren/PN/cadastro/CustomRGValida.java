/*
 * Exposes one checkbox as a text flag: getValor gives "1" when checked and "0" otherwise, and
 * setValor checks it only for index 1, unchecking it for any other index.
 */
package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import br.com.selsaren.PN.R;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

public class CustomRGValida extends CustomRadioGroup {
	private CheckBox cbValida;
	
	public CustomRGValida(Context context) {
		super(context);
	}

	public CustomRGValida(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	public void configuroesAdicionais(BaseTelaCadastro contexto) {
		// The checkbox is looked up only here, so this must run before getValor or setValor.
		cbValida = (CheckBox) findViewById(R.id.cb_valida);
		
		cbValida.setChecked(false);
	}

	@Override
	public String getValor() {
		if(cbValida.isChecked())
			return "1";
		else
			return "0";
	}

	@Override
	public void setValor(int idx) {
		if(idx == 1){
			cbValida.setChecked(true);
		}else{
			cbValida.setChecked(false);
		}
	}

}
