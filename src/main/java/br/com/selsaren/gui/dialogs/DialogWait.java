package br.com.selsaren.gui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Aviso de processamento em andamento (titulo, mensagem e indicador de progresso), sem botoes e
 * nao cancelavel. Criado oculto: show() exibe e dismiss() fecha.
 */
public class DialogWait {

	private final Context contexto;
	private final AlertDialog dialog;
	private final TextView tvMensagem;

	public DialogWait(Context contexto, int idTitulo, int idMensagem) {
		this(contexto, contexto.getString(idTitulo), contexto.getString(idMensagem));
	}

	public DialogWait(Context contexto, String titulo, String mensagem) {
		this.contexto = contexto;

		int margem = (int) (16 * contexto.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(contexto);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(margem, margem, margem, margem);

		ProgressBar progresso = new ProgressBar(contexto);
		progresso.setIndeterminate(true);
		layout.addView(progresso);

		tvMensagem = new TextView(contexto);
		tvMensagem.setText(mensagem);
		tvMensagem.setPadding(margem, 0, 0, 0);
		layout.addView(tvMensagem);

		dialog = new AlertDialog.Builder(contexto)
				.setTitle(titulo)
				.setView(layout)
				.setCancelable(false)
				.create();
	}

	public void show() {
		if (dialog.isShowing()) return;
		if (contexto instanceof Activity && ((Activity) contexto).isFinishing()) return;
		dialog.show();
	}

	/**
	 * Fecha o aviso; tolera a tela ja encerrada (chamado ao fim de tarefas em segundo plano).
	 */
	public void dismiss() {
		try {
			if (dialog.isShowing()) dialog.dismiss();
		} catch (IllegalArgumentException e) {
			// janela ja desanexada
		}
	}

	public void setMensagem(String mensagem) {
		tvMensagem.setText(mensagem);
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}
}
