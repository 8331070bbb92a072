/*
 * Exposes a reject checkbox as a "1"/"0" value and reacts to its changes differently by form.
 * configuroesAdicionais stores the screen, works out the form number from the first field of
 * screen 1 and attaches the listener; that call must come first, because the listener and all
 * helpers read baseTelaCadastro and cbRejeita. On form 6 a change asks the TelaCadastro to refresh
 * its fields and buttons. On form 10 a change runs carregaValoresDefault, which rewrites data
 * types and values of screen 100 fields, pushes them into the form, updates their EditTexts and
 * recomputes row visibility.
 */
package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import br.com.selsaren.PN.R;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomRGRejeita extends CustomRadioGroup {
	private BaseTelaCadastro baseTelaCadastro;
	private int idFicha;
	private CheckBox cbRejeita;
	
	public CustomRGRejeita(Context context) {
		super(context);
	}

	public CustomRGRejeita(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	public void configuroesAdicionais(BaseTelaCadastro contexto) {
		baseTelaCadastro = contexto;
		
		//Identifica a ficha pelo primeiro campo da tela
		Field field = getBaseTelaCadastro().getFieldsFicha().getFieldsTela(1).get(0);
		// Object ids from 2100 up to 2199 select form 6; anything else, including 2200 or 2099,
		// selects form 10.
		if(field.getIdObjeto() >= 2100 && field.getIdObjeto() < 2200)
			idFicha = 6;
		else
			idFicha = 10;
		
		cbRejeita = (CheckBox) findViewById(R.id.cb_rejeita);
		// The listener is attached before the initial setChecked(false), so that call fires it
		// only if the box was checked beforehand.
		cbRejeita.setOnCheckedChangeListener(acaoCheck);
		cbRejeita.setChecked(false);
	}
	
	private BaseTelaCadastro getBaseTelaCadastro() {
		return baseTelaCadastro;
	}

	private int getIDFicha() {
		return idFicha;
	}

	/**
	 * Form 6 casts the stored screen to TelaCadastro, so on that form the screen must be one; any
	 * form number other than 6 or 10 makes a change do nothing.
	 */
	private CompoundButton.OnCheckedChangeListener acaoCheck = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(getIDFicha() == 6){
				((TelaCadastro) getBaseTelaCadastro()).atualizaFieldsFicha();
				((TelaCadastro) getBaseTelaCadastro()).ocultaBotoesAuxiliares();
				((TelaCadastro) getBaseTelaCadastro()).configuraBotao();
			}else if(getIDFicha() == 10)
				carregaValoresDefault(isChecked);
			
		}
	};


	@Override
	public String getValor() {
		if(cbRejeita.isChecked())
			return "1";
		else
			return "0";
	}

	@Override
	public void setValor(int idx) {
		if(idx == 1){
			cbRejeita.setChecked(true);
		}else{
			cbRejeita.setChecked(false);
		}
	}
	
	/**
	 * Works only while the inherited getExecutaEventoChange flag is true. Each screen 100 field
	 * except 5105, 5106 and 5120 gets a data type chosen from the checkbox state, then a value,
	 * and is collected for the form update and the view update.
	 */
	public void carregaValoresDefault(boolean marcado){
		if(!getExecutaEventoChange())
			return;
		
		ArrayList<Field> list = new ArrayList<Field>();
		ArrayList<Field> fields = getBaseTelaCadastro().getFieldsFicha().getFieldsTela(100);
		List<Integer> lstIdsFieldsAtualizados = new ArrayList<Integer>();
		List<String> lstValoresFieldsAtualizados = new ArrayList<String>();
		
		for(Field f : fields){
			// These three are skipped entirely: their type and value stay as they are and they are
			// not sent to the form or view updates.
			if(f.getIdObjeto() == 5105 || f.getIdObjeto() == 5106 || f.getIdObjeto() == 5120){
				//Esses tem um tratamento diferencial
				continue;
			}
			
			switch (f.getIdObjeto()) {
			case 5107:
                // 5107 to 5109 take type 145000 when the box is unchecked, while 5110 to 5113 take
                // it when checked; for example, checking the box gives 5107 type 2 and 5112 type
                // 145000.
                f.setTipoDado(!marcado ? 145000 : 2);
				break;
			case 5108:
                f.setTipoDado(!marcado ? 145000 : 2);
				break;
			case 5109:
                f.setTipoDado(!marcado ? 145000 : 0);
				break;
			case 5110:
                f.setTipoDado(marcado ? 145000 : 2);
				break;
			case 5111:
                f.setTipoDado(marcado ? 145000 : 2);
				break;
			case 5112:
                f.setTipoDado(marcado ? 145000 : 5); 
				break;
			case 5113:
                f.setTipoDado(marcado ? 145000 : 0);
				break;
			case 5114:
			case 5115:
			case 5116:
			case 5117:
			case 5118:
			case 5119:
				// Unchecked, 5114 to 5119 keep type 5 only if they already hold non-blank text, so
				// an empty field and a value of "  " both end with type 145000.
				if(marcado) 
					f.setTipoDado(145000);
				else{
					if(f.getValorCampo() != null && f.getValorCampo().trim().length() > 0){
						f.setTipoDado(5);
					}else
                        f.setTipoDado(145000);
				}
				break;
			}
			
			// Type 145000 always clears the value; other types are cleared too when getProcesso()
			// is 0, and otherwise keep their text. Ids outside the switch also pass through this
			// step with their type unchanged.
			if(f.getTipoDado() == 145000)
				f.setValorCampo("");
			else if(getBaseTelaCadastro().getProcesso() == 0){
				f.setValorCampo("");
			}
				
			lstIdsFieldsAtualizados.add(f.getIdObjeto());
			lstValoresFieldsAtualizados.add(f.getValorCampo());
			list.add(f);
		}

		// The whole list goes to the form before the views are touched, and row visibility is
		// recomputed last so it sees the new types.
		getBaseTelaCadastro().getFieldsFicha().atualizaFieldsFicha(list);

		//Realiza a atualização das Views relacionadas aos campos que receberam valores default
		if(lstIdsFieldsAtualizados.size() > 0)
			atualizaValorFieldView(getBaseTelaCadastro(), 100, lstIdsFieldsAtualizados, lstValoresFieldsAtualizados);

		getBaseTelaCadastro().setVisibilidadeLinhasTabela();
	}
	
	/**
	 * Pairs ids with values by position and returns without change if the lists differ in length.
	 * Values are first written into the form through a map, then each field is located among
	 * screen idHeader objects and, when its view is an EditText, shown with the same text.
	 */
	private void atualizaValorFieldView(BaseTelaCadastro ctx, int idHeader, List<Integer> lstIDs, List<String> lstValores){

		if(lstIDs == null || lstIDs.size() != lstValores.size())
			return;

		HashMap<Integer, String> mapFieldValor = new HashMap<Integer, String>();
		int indField;

		for(int i = 0; i < lstIDs.size(); i++){
			// A repeated id keeps the value of its last occurrence in the map, though every
			// occurrence is still written to its view below.
			mapFieldValor.put(lstIDs.get(i), lstValores.get(i));
		}

		//Atualiza o Field com o valor selecionado
		ctx.getFieldsFicha().atualizaValorFields(mapFieldValor);

		//Procura na lista de field da tela, o field pelo código do header e atualiza a view
		for(int i = 0; i < lstIDs.size(); i++){
			indField = ctx.getFieldsFicha().localizaIndexFieldTela(idHeader, lstIDs.get(i));

			//Verifica se o objeto da tela é um EditText e popula com o valor do objeto
			if(ctx.getObjetosTela().get(indField) instanceof EditText)
				((EditText) ctx.getObjetosTela().get(indField)).setText(lstValores.get(i));
		}
	}
	

}
