package br.com.selsaren.gui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import br.com.selsaren.PN.R;

/**
 * Caixa de alerta simples (titulo + mensagem). E exibida ja no construtor.
 * <ul>
 * <li>(contexto, titulo, mensagem, cancelavel): apenas o botao OK; cancelavel diz se o toque fora ou
 * o botao voltar tambem fecham o alerta.</li>
 * <li>(contexto, titulo, mensagem, aoConfirmar): botao OK que, depois de fechar o alerta, chama o
 * listener (pode ser um {@link AoFecharDialogAlerta}; null apenas fecha).</li>
 * <li>(contexto, titulo, mensagem, sim, nao): confirmacao com os botoes Sim e Nao; cada listener
 * (ou null, que apenas fecha) e chamado depois de fechar o alerta.</li>
 * </ul>
 */
public class DialogAlerta {

	/**
	 * Aviso de que o alerta foi fechado pelo botao OK.
	 */
	public interface AoFecharDialogAlerta extends View.OnClickListener {

		void alertaFechado(View view);

		@Override
		default void onClick(View view) {
			alertaFechado(view);
		}
	}

	private final Context contexto;
	private final AlertDialog dialog;
	private View.OnClickListener listenerPositivo;
	private View.OnClickListener listenerNegativo;

	public DialogAlerta(Context contexto, String titulo, String mensagem, boolean cancelavel) {
		this.contexto = contexto;
		dialog = criaBuilder(contexto, titulo, mensagem)
				.setCancelable(cancelavel)
				.setPositiveButton(R.string.FW_OK, null)
				.create();
		dialog.setCanceledOnTouchOutside(cancelavel);
		show();
	}

	public DialogAlerta(Context contexto, String titulo, String mensagem, View.OnClickListener aoConfirmar) {
		this.contexto = contexto;
		this.listenerPositivo = aoConfirmar;
		dialog = criaBuilder(contexto, titulo, mensagem)
				.setCancelable(false)
				.setPositiveButton(R.string.FW_OK, null)
				.create();
		show();
	}

	public DialogAlerta(Context contexto, String titulo, String mensagem, View.OnClickListener sim, View.OnClickListener nao) {
		this.contexto = contexto;
		this.listenerPositivo = sim;
		this.listenerNegativo = nao;
		dialog = criaBuilder(contexto, titulo, mensagem)
				.setCancelable(false)
				.setPositiveButton(R.string.FW_SIM, null)
				.setNegativeButton(R.string.FW_NAO, null)
				.create();
		show();
	}

	private static AlertDialog.Builder criaBuilder(Context contexto, String titulo, String mensagem) {
		return new AlertDialog.Builder(contexto)
				.setTitle(titulo)
				.setMessage(mensagem);
	}

	/**
	 * Exibe o alerta (sem efeito se ja estiver visivel ou se a tela ja foi encerrada). Cada botao
	 * fecha o alerta e so entao repassa o clique (com a view do botao) ao seu listener.
	 */
	public void show() {
		if (dialog.isShowing()) return;
		if (contexto instanceof Activity && ((Activity) contexto).isFinishing()) return;
		dialog.show();
		configuraBotao(dialog.getButton(DialogInterface.BUTTON_POSITIVE), listenerPositivo);
		configuraBotao(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), listenerNegativo);
	}

	private void configuraBotao(Button botao, final View.OnClickListener listener) {
		if (botao == null) return;
		botao.setOnClickListener(v -> {
			dialog.dismiss();
			if (listener != null) listener.onClick(v);
		});
	}

	public void dismiss() {
		if (dialog.isShowing()) dialog.dismiss();
	}

	public AlertDialog getDialog() {
		return dialog;
	}
}
