/*
 * Shows the requisition movement types from the tipo_movimento_req array and displays the chosen
 * label on selection. getValor turns position 0 into R (REQUISICAO) and every later position into
 * D (DEVOLUCAO).
 */
package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import br.com.selsaren.PN.R;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

public class CustomSpinnerTipoMovimento extends CustomSpinner {

    public CustomSpinnerTipoMovimento(BaseTelaCadastro context) {
        super(context);

    }

    public CustomSpinnerTipoMovimento(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomSpinnerTipoMovimento(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void configuroesAdicionais(final BaseTelaCadastro contexto) {

        setAdapter(new ArrayAdapter<String>(contexto, R.layout.spinner_item,
                contexto.getResources().getStringArray(R.array.tipo_movimento_req)));
        setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                // Labels are read from the same array the adapter uses, so pos is always in range.
                tvDescricao.setText(String.format(" %s", contexto.getResources().getStringArray(R.array.tipo_movimento_req)[pos]));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public String getValor() {

        String iForma = "";
        // A negative position means nothing is selected, and the method returns an empty string.
        if (this.getSelectedItemPosition() < 0) {
            iForma = "";
        } else if (this.getSelectedItemPosition() == 0) {
            iForma = REQUISICAO;
        } else {
            iForma = DEVOLUCAO;
        }

        return iForma;
    }

    public static final String REQUISICAO = "R";
    public static final String DEVOLUCAO = "D";

}
