package br.com.selsaren.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Utilitarios de texto para exibicao.
 */
public class StringUtil {

	/**
	 * Pinta com a cor informada cada ocorrencia dos rotulos (filtros) dentro da linha; o restante
	 * do texto fica com a cor padrao.
	 *
	 * @param linha texto da linha
	 * @param filtros rotulos a destacar (nulos ou vazios sao ignorados)
	 * @param cor cor (ARGB) dos rotulos
	 * @return texto com as cores aplicadas
	 */
	public static CharSequence setCorString(String linha, String[] filtros, int cor) {
		if (linha == null) {
			return "";
		}
		SpannableString texto = new SpannableString(linha);
		if (filtros == null) {
			return texto;
		}
		for (String filtro : filtros) {
			if (filtro == null || filtro.isEmpty()) {
				continue;
			}
			int inicio = linha.indexOf(filtro);
			while (inicio >= 0) {
				texto.setSpan(new ForegroundColorSpan(cor), inicio, inicio + filtro.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				inicio = linha.indexOf(filtro, inicio + filtro.length());
			}
		}
		return texto;
	}
}
