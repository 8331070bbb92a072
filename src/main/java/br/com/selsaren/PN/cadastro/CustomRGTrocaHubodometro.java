/*
 * Exposes a checkbox as a "1"/"0" value and, on every change of its state, switches field 5306 of
 * the current screen between data type 5 when checked and 145000 when unchecked, then recomputes
 * row visibility.
 */
package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import br.com.selsaren.PN.R;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

import java.util.ArrayList;

public class CustomRGTrocaHubodometro extends CustomRadioGroup {
	private CheckBox cbTrocou;

	public CustomRGTrocaHubodometro(Context context) {
		super(context);
	}
	
	public CustomRGTrocaHubodometro(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	public void configuroesAdicionais(final BaseTelaCadastro contexto) {
		cbTrocou = (CheckBox) findViewById(R.id.cb_trocou);
		
		// The listener captures the screen passed here, so later changes always act on that
		// screen; it is attached before the initial unchecking, so the reset fires it only if the
		// box was checked.
		cbTrocou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				configuraFieldMedicaoTroca(contexto, isChecked);
			}
		});
		
		cbTrocou.setChecked(false);
	}

	@Override
	public String getValor() {
		if(cbTrocou.isChecked())
			return "1";
		else
			return "0";
	}

	@Override
	public void setValor(int idx) {
		if(idx == 1){
			cbTrocou.setChecked(true);
		}else{
			cbTrocou.setChecked(false);
		}
	}
	
	/**
	 * Scans only the fields of the screen returned by getIDTelaAtual(); if 5306 is not there,
	 * nothing changes and visibility is not recomputed.
	 */
	public void configuraFieldMedicaoTroca(BaseTelaCadastro contexto, boolean isChecked){

		ArrayList<Field> list = contexto.getFieldsFicha().getFieldsTela(contexto.getIDTelaAtual());

		for(Field field : list){
			if(field.getIdObjeto() == 5306){
                field.setTipoDado(isChecked ? 5 : 145000);
				contexto.setVisibilidadeLinhasTabela();
			}
		}
	}

}
