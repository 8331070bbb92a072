/*
 * Edits a long text in a dialog built entirely in code, with a multi-line field that can be capped
 * at tamanhoMaximo characters. OK writes the edited text into destino, if there is one, and
 * closes. Cancel closes without touching destino. atualizaObs sets the text being edited, both
 * from the constructor and again when the dialog is reused.
 */
package br.com.selsaren.gui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.selsaren.PN.R;

/**
 * Edicao de um texto longo (observacao, prognostico) num dialogo: caixa de varias linhas limitada
 * a tamanhoMaximo caracteres. OK copia o texto para o campo de destino; Cancelar descarta.
 */
public class DialogObs extends Dialog {

	private final EditText etObs;

	public DialogObs(Context contexto, String titulo, String texto, final EditText destino, int tamanhoMaximo) {
		super(contexto);
		setTitle(titulo);

		// Converts 12 dp to pixels, so a display density of 2.0 gives 24 px of padding.
		int margem = (int) (12 * contexto.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(contexto);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(margem, margem, margem, margem);

		etObs = new EditText(contexto);
		etObs.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		etObs.setMinLines(4);
		etObs.setGravity(Gravity.TOP | Gravity.START);
		// A zero or negative maximum leaves the field with no length limit.
		if (tamanhoMaximo > 0)
			etObs.setFilters(new InputFilter[]{new InputFilter.LengthFilter(tamanhoMaximo)});
		layout.addView(etObs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout botoes = new LinearLayout(contexto);
		botoes.setOrientation(LinearLayout.HORIZONTAL);
		botoes.setGravity(Gravity.END);

		Button btCancelar = new Button(contexto);
		btCancelar.setText(R.string.FW_CANCELAR);
		btCancelar.setOnClickListener(v -> dismiss());
		botoes.addView(btCancelar);

		Button btOk = new Button(contexto);
		btOk.setText(R.string.FW_OK);
		btOk.setOnClickListener(v -> {
			// The destination is written only here, so cancelling or dismissing the dialog keeps
			// its previous value.
			if (destino != null) destino.setText(etObs.getText().toString());
			dismiss();
		});
		botoes.addView(btOk);

		layout.addView(botoes);
		setContentView(layout);

		atualizaObs(texto);
	}

	/**
	 * Recoloca o texto em edicao (o dialogo e reaproveitado entre aberturas).
	 */
	public void atualizaObs(String texto) {
		etObs.setText(texto == null ? "" : texto);
		// Puts the cursor at the end of the text, so typing continues after it.
		etObs.setSelection(etObs.getText().length());
	}
}
