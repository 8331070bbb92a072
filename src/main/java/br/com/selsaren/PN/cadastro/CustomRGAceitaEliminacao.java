/*
 * Exposes one checkbox through the CustomRadioGroup value contract, so the registration screen
 * stores it as a text flag: getValor gives "1" when checked and "0" otherwise, and setValor checks
 * it only for index 1, unchecking it for any other index.
 */
package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import br.com.selsaren.PN.R;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

public class CustomRGAceitaEliminacao extends CustomRadioGroup {
	private CheckBox cbAceita;
	
	public CustomRGAceitaEliminacao(Context context) {
		super(context);
	}

	public CustomRGAceitaEliminacao(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	public void configuroesAdicionais(BaseTelaCadastro contexto) {
		// The checkbox is found only here, so configuroesAdicionais must run before getValor or
		// setValor; it also forces an unchecked start whatever the layout sets.
		cbAceita = (CheckBox) findViewById(R.id.cb_aceita_eliminacao);
		
		cbAceita.setChecked(false);
	}

	@Override
	public String getValor() {
		if(cbAceita.isChecked())
			return "1";
		else
			return "0";
	}

	@Override
	public void setValor(int idx) {
		if(idx == 1){
			cbAceita.setChecked(true);
		}else{
			cbAceita.setChecked(false);
		}
	}
}
