/*
 * Lists motivo types for the tire form. The list depends on the value of the motivo spinner found
 * at field 8003 on screen 100: the garantia array when that value is G, and the ressolar array
 * otherwise. getValor returns the selected position as text, except under CONSERTAR, where it
 * returns an empty string.
 */
package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import br.com.selsaren.PN.R;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

import java.util.ArrayList;

public class CustomSpinnerTipoMotivo extends CustomSpinner {

    public static final String RESSOLAR = "R";
    public static final String CONSERTAR = "C";
    public static final String GARANTIA = "G";
    private BaseTelaCadastro baseTelaCadastro;
    /**
     * Keeps RESSOLAR when no field 8003 exists, so the ressolar list is used by default.
     */
    private String valorMotivo = RESSOLAR;


    public CustomSpinnerTipoMotivo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinnerTipoMotivo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSpinnerTipoMotivo(BaseTelaCadastro baseTelaCadastro) {
        super(baseTelaCadastro);
    }

    @Override
    public void configuroesAdicionais(final BaseTelaCadastro baseTelaCadastro) {

        this.baseTelaCadastro = baseTelaCadastro;

        ArrayAdapter adapter = new ArrayAdapter<String>(baseTelaCadastro,
                R.layout.spinner_item, baseTelaCadastro.getResources().getStringArray(R.array.tipo_motivo_ressolar));

        ArrayList<Field> fields = baseTelaCadastro.getFieldsFicha().getFieldsTela(100);

        for (Field field : fields) {
            //8003: campo do motivo
            if (field.getIdObjeto() == 8003) {
                int index = fields.indexOf(field);
                // The motivo spinner is found at the same index in getObjetosTela as field 8003
                // holds in the screen-100 list.
                valorMotivo  = ((CustomSpinnerMotivo) baseTelaCadastro.getObjetosTela().get(index)).getValor();
            }
        }

        if (valorMotivo.equals(GARANTIA)) {
            adapter = new ArrayAdapter<String>(baseTelaCadastro,
                    R.layout.spinner_item, baseTelaCadastro.getResources().getStringArray(R.array.tipo_motivo_garantia));
        }



        setAdapter(adapter);

        setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                // The label is taken from whichever array matches valorMotivo, the same array the
                // adapter was built from.
                if(valorMotivo.equals(GARANTIA)){
                    tvDescricao.setText(String.format(" %s", baseTelaCadastro.getResources().getStringArray(R.array.tipo_motivo_garantia)[pos]));
                }else{
                    tvDescricao.setText(String.format(" %s", baseTelaCadastro.getResources().getStringArray(R.array.tipo_motivo_ressolar)[pos]));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public String getValor() {
        if(valorMotivo.equals(CONSERTAR)){
            return "";
        }
        // Under ressolar or garantia, position 2 returns "2", and no selection returns "-1".
        return String.valueOf(getSelectedItemPosition());
    }
}
