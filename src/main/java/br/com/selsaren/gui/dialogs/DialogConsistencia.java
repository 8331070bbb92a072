package br.com.selsaren.gui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import br.com.selsaren.PN.R;

/**
 * Resultado de uma consistencia a apresentar ao usuario. Conforme o tipo:
 * <ul>
 * <li>TIPO_OK: mensagem com o botao OK (listeners[0], opcional, apos fechar);</li>
 * <li>TIPO_YESNO: pergunta com Sim (listeners[0]) e Nao (listeners[1]);</li>
 * <li>TIPO_OK_GO: aviso cujo OK segue adiante (listeners[0]);</li>
 * <li>TIPO_INTENT: em vez de mensagem, abre a tela do intent (startActivityForResult com o
 * requestCode quando o contexto e uma Activity).</li>
 * </ul>
 * Os listeners podem vir no construtor ou em exibeDialog (estes prevalecem quando nao nulos).
 */
public class DialogConsistencia {

	public static final int TIPO_OK = 0;
	public static final int TIPO_YESNO = 1;
	public static final int TIPO_OK_GO = 2;
	public static final int TIPO_INTENT = 3;

	private final int tipo;
	private final String mensagem;
	private final Intent intent;
	private final int requestCode;
	private View.OnClickListener[] listeners;

	public DialogConsistencia(int tipo, String mensagem) {
		this(tipo, mensagem, (View.OnClickListener[]) null);
	}

	public DialogConsistencia(int tipo, String mensagem, View.OnClickListener[] listeners) {
		this.tipo = tipo;
		this.mensagem = mensagem;
		this.listeners = listeners;
		this.intent = null;
		this.requestCode = -1;
	}

	public DialogConsistencia(int tipo, Intent intent, int requestCode) {
		this.tipo = tipo;
		this.mensagem = null;
		this.intent = intent;
		this.requestCode = requestCode;
	}

	public void exibeDialog(Context contexto) {
		exibeDialog(contexto, true, listeners);
	}

	public void exibeDialog(Context contexto, boolean cancelavel) {
		exibeDialog(contexto, cancelavel, listeners);
	}

	public void exibeDialog(Context contexto, View.OnClickListener[] listeners) {
		exibeDialog(contexto, true, listeners != null ? listeners : this.listeners);
	}

	private void exibeDialog(Context contexto, boolean cancelavel, View.OnClickListener[] lst) {
		if (tipo == TIPO_INTENT) {
			if (intent == null) return;
			if (contexto instanceof Activity)
				((Activity) contexto).startActivityForResult(intent, requestCode);
			else
				contexto.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return;
		}

		String titulo = contexto.getString(R.string.FW_TITULO_CONSISTENCIA);
		String texto = mensagem == null ? "" : mensagem;

		if (tipo == TIPO_YESNO) {
			new DialogAlerta(contexto, titulo, texto, listener(lst, 0), listener(lst, 1));
		} else if (tipo == TIPO_OK_GO || listener(lst, 0) != null) {
			new DialogAlerta(contexto, titulo, texto, listener(lst, 0));
		} else {
			new DialogAlerta(contexto, titulo, texto, cancelavel);
		}
	}

	private static View.OnClickListener listener(View.OnClickListener[] lst, int i) {
		return (lst != null && lst.length > i) ? lst[i] : null;
	}

	public int getTipo() {
		return tipo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public Intent getIntent() {
		return intent;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public View.OnClickListener[] getListeners() {
		return listeners;
	}

	public void setListeners(View.OnClickListener[] listeners) {
		this.listeners = listeners;
	}
}
