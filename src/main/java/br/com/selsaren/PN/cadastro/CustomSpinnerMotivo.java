/*
 * Offers the fixed motivo string array and maps positions 0, 1 and 2 to the codes R, C and G. Each
 * selection shows the chosen label and then reconfigures the field with id 8004 on screen 100.
 * That step changes the field's data type and rebuilds its CustomSpinnerTipoMotivo, which reads
 * this spinner's value back to choose its own list.
 */
package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import br.com.selsaren.PN.R;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomSpinnerMotivo extends CustomSpinner {

    private BaseTelaCadastro baseTelaCadastro;

    public CustomSpinnerMotivo(BaseTelaCadastro context) {
        super(context);
    }

    public CustomSpinnerMotivo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinnerMotivo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void configuroesAdicionais(final BaseTelaCadastro baseTelaCadastro) {

        this.baseTelaCadastro = baseTelaCadastro;
        // The same resource array drives both the adapter and the label, so a position always
        // indexes a valid label.
        setAdapter(new ArrayAdapter<String>(baseTelaCadastro, R.layout.spinner_item, 
				baseTelaCadastro.getResources().getStringArray(R.array.motivo)));

		setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
				tvDescricao.setText(String.format(" %s", baseTelaCadastro.getResources().getStringArray(R.array.motivo)[pos]));
                // By the time onItemSelected runs, the new position is already selected, so the
                // rebuilt type spinner reads the updated motivo through getValor.
                ocultaTipoMotivo(pos);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

    @Override
    public String getValor() {

        // Any position other than 0 to 2, including no selection (-1), yields null.
        switch (getSelectedItemPosition()) {
            case 0:
                return RESSOLAR;
            case 1:
                return CONSERTAR;
            case 2:
                return GARANTIA;
            default:
                return null;
        }

    }

    /**
     * Position 1 (CONSERTAR) gives the 8004 field data type 145000, and every other position gives
     * 2. The changed fields are then saved to the form and row visibility is recalculated.
     */
    public void ocultaTipoMotivo(int motivo){

        ArrayList<Field> fieldsAlterados = new ArrayList<>();
        ArrayList<Field> fields = baseTelaCadastro.getFieldsFicha().getFieldsTela(100);

        for (Field field : fields) {
            //8004: campo do tipo do motivo
            if (field.getIdObjeto() == 8004) {
                switch (motivo){
                    case 1:
                        field.setTipoDado(145000);
                        break;
                    default:
                        field.setTipoDado(2);
                }
                fieldsAlterados.add(field);
                // The field's index in the screen-100 list is used as the position of its view in
                // getObjetosTela, and that view is cast to CustomSpinnerTipoMotivo.
                int index = fields.indexOf(field);
                CustomSpinnerTipoMotivo customSpinnerTipoMotivo = ((CustomSpinnerTipoMotivo) baseTelaCadastro.getObjetosTela().get(index));
                customSpinnerTipoMotivo.configuroesAdicionais(baseTelaCadastro);

            }
        }

        baseTelaCadastro.getFieldsFicha().atualizaFieldsFicha(fieldsAlterados);
        baseTelaCadastro.setVisibilidadeLinhasTabela();
    }

    /**
     * Pairs ids with values by position and does nothing when the two lists differ in size. It
     * updates the Field values first and then any EditText views found on the given screen.
     */
    private void atualizaValorFieldView(final BaseTelaCadastro baseTelaCadastro, final int tipoTabela, List<Integer> idsObjetos, List<String> valorAtribuidoField){

        if(idsObjetos == null || idsObjetos.size() != valorAtribuidoField.size()){
            return;
        }

        HashMap<Integer, String> values = new HashMap<>();
        int j;
        for(j = 0; j < idsObjetos.size(); j++){
            values.put(idsObjetos.get(j), valorAtribuidoField.get(j));
        }

        baseTelaCadastro.getFieldsFicha().atualizaValorFields(values);

        for(j = 0; j < idsObjetos.size(); j++){
            int indexView = baseTelaCadastro.getFieldsFicha().localizaIndexFieldTela(tipoTabela, idsObjetos.get(j));
            if(baseTelaCadastro.getObjetosTela().get(indexView) instanceof EditText){
                Field field = baseTelaCadastro.getFieldsFicha().getField(idsObjetos.get(j));
                // For fields that use the shared text watcher, the watcher is detached while the
                // text is set and attached again afterwards, so the programmatic value does not
                // trigger it.
                if(baseTelaCadastro.getPersonalizacaoTelaCampos().utilizaTextChangedListener(field)){
                    ((EditText) baseTelaCadastro.getObjetosTela().get(indexView)).removeTextChangedListener(
                            baseTelaCadastro.textWatcherListener);
                    ((EditText) baseTelaCadastro.getObjetosTela().get(indexView)).setText(valorAtribuidoField.get(j));
                    ((EditText) baseTelaCadastro.getObjetosTela().get(indexView)).addTextChangedListener(
                            baseTelaCadastro.textWatcherListener);
                }else{
                    ((EditText) baseTelaCadastro.getObjetosTela().get(indexView)).setText(valorAtribuidoField.get(j));
                }
            }
        }

    }


    public static final String RESSOLAR = "R";
	public static final String CONSERTAR = "C";
	public static final String GARANTIA = "G";
	
}
