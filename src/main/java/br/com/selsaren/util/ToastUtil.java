package br.com.selsaren.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Mensagens rapidas (Toast).
 */
public class ToastUtil {

	/**
	 * Exibe a mensagem por tempo longo.
	 */
	public static void showInfo(Context context, String mensagem) {
		showInfo(context, mensagem, Toast.LENGTH_LONG);
	}

	/**
	 * @param duracao Toast.LENGTH_SHORT ou Toast.LENGTH_LONG
	 */
	public static void showInfo(Context context, String mensagem, int duracao) {
		if (context == null || mensagem == null) {
			return;
		}
		Toast.makeText(context, mensagem, duracao).show();
	}

	/**
	 * Exibe a mensagem por tempo curto.
	 */
	public static void showShortInfo(Context context, String mensagem) {
		showInfo(context, mensagem, Toast.LENGTH_SHORT);
	}

	/**
	 * Exibe uma mensagem de erro por tempo longo.
	 */
	public static void showErro(Context context, String mensagem) {
		showInfo(context, mensagem, Toast.LENGTH_LONG);
	}
}
