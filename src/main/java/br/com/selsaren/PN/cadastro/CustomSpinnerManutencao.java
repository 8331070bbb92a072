/*
 * Fills a spinner from the tipo_pn_manutencao string array and treats the selected position as one
 * of the four constant codes. Each new selection, or a value given through setValor, runs
 * carregaValoresDefault, which sets the data type of screen 100 fields 5408 to 5419 from that
 * code, fills default values (some read from ParametrosPN), pushes the fields into the form,
 * writes the EditTexts without firing the screen text watcher, and recomputes row visibility.
 * configuroesAdicionais must run first, because it sets contexto and opcoes for all the rest.
 */
package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomSpinnerManutencao extends CustomSpinner {
	public static final int NAO_IDENTIFICADO = 0;
    public static final int RETIRAR_COLOCAR = 1;
    public static final int RETIRAR = 2;
    public static final int COLOCAR = 3;

	private BaseTelaCadastro contexto;
	/**
	 * Last code handled by carregaValoresDefault; the listener compares against it so that
	 * reselecting the same position does not reload defaults.
	 */
	private int idxOpcao;
	private String[] opcoes;
	
	public CustomSpinnerManutencao(BaseTelaCadastro context) {
        super(context);
    }

    public CustomSpinnerManutencao(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	public CustomSpinnerManutencao(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

	@Override
	public void configuroesAdicionais(final BaseTelaCadastro contexto) {
		this.contexto = contexto;
		opcoes = contexto.getResources().getStringArray(R.array.tipo_pn_manutencao);
		
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(contexto, R.layout.spinner_item, opcoes);
		
		setAdapter(spinnerArrayAdapter);
		setOnItemSelectedListener(listener);
	}
	
	private final AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The description is blanked on every selection and filled again only for a code above
			// 0 inside carregaValoresDefault.
			tvDescricao.setText(" ");
			
			// Because idxOpcao starts at 0, a first selection of position 0 does not load
			// defaults.
			if(position > -1 && position != idxOpcao){
				idxOpcao = position;
				carregaValoresDefault(idxOpcao);
			}
			
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	
	/**
	 * Each true flag hides one field by giving it type 145000. NAO_IDENTIFICADO sets all twelve,
	 * RETIRAR only fornecimento, COLOCAR nine of them, and RETIRAR_COLOCAR none; for example
	 * COLOCAR leaves 5408, 5410 and 5419 with type 2 and gives the other nine 145000.
	 */
	public void carregaValoresDefault(int idx){
		if(idx > 0)
			tvDescricao.setText(String.format(" %s", opcoes[idx]));
		
		ArrayList<Field> list = new ArrayList<Field>();
		ArrayList<Field> fields = contexto.getFieldsFicha().getFieldsTela(100);
		List<Integer> lstIdsFieldsAtualizados = new ArrayList<Integer>();
		List<String> lstValoresFieldsAtualizados = new ArrayList<String>();
		String valorDefault;
		//Cada indicador marcado deixa o respectivo campo invisível
		boolean introspeccao = false;
		boolean aplicacao = false;
		boolean fornecimento = false;
		boolean tecnologiaEquip = false;
		boolean comunicacao = false;
		boolean sensores = false;
		boolean medicao = false;
		boolean medicaoIdentificacao = false;
		boolean registros = false;
		boolean equipamento = false;
		boolean indicadoresAtuacao = false;
		boolean pontaResponsabilidade = false;
		
		if(idx == NAO_IDENTIFICADO){
			introspeccao = true;
			aplicacao = true;
			fornecimento = true;
			tecnologiaEquip = true;
			comunicacao = true;
			sensores = true;
			medicao = true;
			medicaoIdentificacao = true;
			registros = true;
			equipamento = true;
			indicadoresAtuacao = true;
			pontaResponsabilidade = true;
		}else if(idx == RETIRAR){
			fornecimento = true;
		}else if(idx == COLOCAR){
			aplicacao = true;
			tecnologiaEquip = true;
			comunicacao = true;
			sensores = true;
			medicao = true;
			medicaoIdentificacao = true;
			registros = true;
			equipamento = true;
			indicadoresAtuacao = true;
		}
		

		for(Field f : fields){
			// Field 5407 keeps its type and value and is left out of the form and view updates.
			if(f.getIdObjeto() == 5407){
				//Esse tem um tratamento diferencial
				continue;
			}
			
			switch (f.getIdObjeto()) {
			case 5408:
                f.setTipoDado(introspeccao ? 145000 : 2);
				break;
			case 5409:
                f.setTipoDado(aplicacao ? 145000 : 2);
				break;
			case 5410:
                f.setTipoDado(fornecimento ? 145000 : 2);
				break;
			case 5411:
                f.setTipoDado(tecnologiaEquip ? 145000 : 2);
				break;
			case 5412:
                f.setTipoDado(comunicacao ? 145000 : 2);
				break;
			case 5413:
                f.setTipoDado(sensores ? 145000 : 2);
				break;
			case 5414:
                f.setTipoDado(medicao ? 145000 : 2);
				break;
			case 5415:
                f.setTipoDado(medicaoIdentificacao ? 145000 : 2);
				break;
			case 5416:
                f.setTipoDado(registros ? 145000 : 2);
				break;
			case 5417:
                f.setTipoDado(equipamento ? 145000 : 2);
				break;
			case 5418:
                f.setTipoDado(indicadoresAtuacao ? 145000 : 2);
				break;
			case 5419:
                f.setTipoDado(pontaResponsabilidade ? 145000 : 2);
				break;
			}
			
			// Hidden fields get "0", not an empty string. Visible fields get defaults only when
			// getProcesso() is 0: 5419 takes the configured default for codes 1 and 2, "1" for
			// COLOCAR and "" otherwise; 5411 and 5417 take their configured defaults; any other
			// field gets "". Ids outside 5408 to 5419 keep their type but go through the same
			// steps.
			if(f.getTipoDado() == 145000)
				f.setValorCampo("0");
			else if(contexto.getProcesso() == 0){
				if(f.getIdObjeto() == 5419){
					if(idx == RETIRAR_COLOCAR || idx == RETIRAR)
						valorDefault = getInformacaoDefault(TabConfiguracao.FLD_FICHA_MANUT_CODIESTA_DEFAULT);
					else if(idx == COLOCAR)
						valorDefault = "1";
					else
						valorDefault = "";

					f.setValorCampo(valorDefault);
				}else if(f.getIdObjeto() == 5411){
					f.setValorCampo(getInformacaoDefault(TabConfiguracao.FLD_FICHA_MANUT_CODIAGEN_DEFAULT));
				}else if(f.getIdObjeto() == 5417){
					f.setValorCampo(getInformacaoDefault(TabConfiguracao.FLD_FICHA_MANUT_CODIAVAL_DEFAULT));
				}else
					f.setValorCampo("");
			}
				
			lstIdsFieldsAtualizados.add(f.getIdObjeto());
			lstValoresFieldsAtualizados.add(f.getValorCampo());
			list.add(f);
		}

		contexto.getFieldsFicha().atualizaFieldsFicha(list);

		//Realiza a atualização das Views relacionadas aos campos que receberam valores default
		if(lstIdsFieldsAtualizados.size() > 0)
			atualizaValorFieldView(contexto, 100, lstIdsFieldsAtualizados, lstValoresFieldsAtualizados);

		contexto.setVisibilidadeLinhasTabela();
	}
	
	/**
	 * A read that throws IOException leaves "0"; a null result or "0" in any letter case then
	 * becomes "", so an unset parameter always yields an empty default.
	 */
	private String getInformacaoDefault(String id){
		String valor = "0";
		try {
			valor = ParametrosPN.getInstance().getConfig(id);
		} catch (IOException e) { }
		
		if(valor == null || valor.equalsIgnoreCase("0"))
			valor = "";
		
		return valor;
	}
	
	/**
	 * Works like the reject checkbox helper, except that for fields flagged by
	 * utilizaTextChangedListener the shared textWatcherListener is removed around setText and
	 * added back, so loading defaults does not trigger the screen text handling.
	 */
	private void atualizaValorFieldView(BaseTelaCadastro ctx, int idHeader, List<Integer> lstIDs, List<String> lstValores){

		if(lstIDs == null || lstIDs.size() != lstValores.size())
			return;

		HashMap<Integer, String> mapFieldValor = new HashMap<Integer, String>();
		int indField;

		for(int i = 0; i < lstIDs.size(); i++){
			mapFieldValor.put(lstIDs.get(i), lstValores.get(i));
		}

		//Atualiza o Field com o valor selecionado
		ctx.getFieldsFicha().atualizaValorFields(mapFieldValor);

		//Procura na lista de field da tela, o field pelo código do header e atualiza a view
		for(int i = 0; i < lstIDs.size(); i++){
			indField = ctx.getFieldsFicha().localizaIndexFieldTela(idHeader, lstIDs.get(i));

			//Verifica se o objeto da tela é um EditText e popula com o valor do objeto
			if(ctx.getObjetosTela().get(indField) instanceof EditText){
				Field field = ctx.getFieldsFicha().getField(lstIDs.get(i));
				if(ctx.getPersonalizacaoTelaCampos().utilizaTextChangedListener(field)){
					((EditText) ctx.getObjetosTela().get(indField)).removeTextChangedListener(ctx.textWatcherListener);
					((EditText) ctx.getObjetosTela().get(indField)).setText(lstValores.get(i));
					((EditText) ctx.getObjetosTela().get(indField)).addTextChangedListener(ctx.textWatcherListener);
				}else
					((EditText) ctx.getObjetosTela().get(indField)).setText(lstValores.get(i));
			}
		}
	}
	
	@Override
	public void setSelection(String codigo){
		setSelection(recuperaIndex(codigo), false);
	}
	
	/**
	 * Looks up the option by its displayed text, not by code; null, empty or unmatched text gives
	 * position 0.
	 */
	private int recuperaIndex(String codigo){
		if(codigo == null || codigo.length() <= 0)
			return 0;
		
		for(int i = 0; i < opcoes.length; i++){
			if(opcoes[i].equals(codigo)){
				return i;
			}
		}
		
		// Retorna o item default
		return 0;
	}
	
	/**
	 * Text that is not an integer gives code 0. idxOpcao is updated before the selection, so the
	 * listener sees an unchanged position and does not run carregaValoresDefault a second time;
	 * for example, setValor("3") loads the COLOCAR defaults once and then selects position 3.
	 */
	@Override
	public void setValor(String valor){
		idxOpcao = 0;
		
		try{
			idxOpcao = Integer.parseInt(valor);
		}catch(Exception erro){
			idxOpcao = 0;
		}
		carregaValoresDefault(idxOpcao);
		this.setSelection(idxOpcao, false);
	}
	
	/**
	 * Returns the position as text, such as "2", which is the form setValor parses back.
	 */
	@Override
	public String getValor(){
		return String.valueOf(getSelectedItemPosition());
	}
}
