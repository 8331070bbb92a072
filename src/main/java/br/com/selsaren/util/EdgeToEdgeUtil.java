package br.com.selsaren.util;

import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Exibicao de ponta a ponta (Android 15+): o conteudo ocupa a tela inteira e as barras do
 * sistema viram espaco interno (padding) das views indicadas.
 */
public class EdgeToEdgeUtil {

	/**
	 * Desliga o ajuste automatico da janela as barras do sistema. Chamar antes de setContentView.
	 */
	public static void setDecorFitsSystemWindows(Window window) {
		if (window != null) {
			WindowCompat.setDecorFitsSystemWindows(window, false);
		}
	}

	/**
	 * Aplica as areas das barras do sistema como padding: a raiz recebe o topo (barra de status)
	 * e as laterais; o conteudo recebe a base (barra de navegacao e teclado).
	 *
	 * @param raiz view raiz da tela (pode ser nula)
	 * @param conteudo view do conteudo rolavel (pode ser nula)
	 */
	public static void applyEdgeToEdge(final View raiz, final View conteudo) {
		if (raiz == null) {
			return;
		}
		final int topo = raiz.getPaddingTop();
		final int esquerda = raiz.getPaddingLeft();
		final int direita = raiz.getPaddingRight();
		final int base = conteudo != null ? conteudo.getPaddingBottom() : raiz.getPaddingBottom();
		ViewCompat.setOnApplyWindowInsetsListener(raiz, (v, insets) -> {
			Insets barras = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
			if (conteudo != null && conteudo != raiz) {
				raiz.setPadding(esquerda + barras.left, topo + barras.top, direita + barras.right, raiz.getPaddingBottom());
				conteudo.setPadding(conteudo.getPaddingLeft(), conteudo.getPaddingTop(), conteudo.getPaddingRight(), base + barras.bottom);
			} else {
				raiz.setPadding(esquerda + barras.left, topo + barras.top, direita + barras.right, base + barras.bottom);
			}
			return insets;
		});
		ViewCompat.requestApplyInsets(raiz);
	}
}
