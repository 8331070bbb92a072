package br.com.selsaren.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formatacao de valores decimais guardados com casas implicitas (ex.: sulco 125 = 12,5 mm com
 * uma casa; valor 1050 = 10,50 com duas casas), no padrao brasileiro (virgula decimal).
 */
public class Decimal {

	private static DecimalFormat formato(int casas) {
		StringBuilder padrao = new StringBuilder("0");
		if (casas > 0) {
			padrao.append('.');
			for (int i = 0; i < casas; i++) {
				padrao.append('0');
			}
		}
		return new DecimalFormat(padrao.toString(), new DecimalFormatSymbols(new Locale("pt", "BR")));
	}

	/**
	 * @param valor valor inteiro com casas implicitas
	 * @param casas quantidade de casas decimais implicitas (e exibidas)
	 * @return valor formatado, ex.: formatDouble(125, 1) = "12,5"
	 */
	public static String formatDouble(long valor, int casas) {
		return formato(casas).format(BigDecimal.valueOf(valor, Math.max(casas, 0)));
	}

	/**
	 * @param valor texto do valor: inteiro com casas implicitas ("125") ou ja com separador
	 *            decimal ("12.5" ou "12,5")
	 * @param casas quantidade de casas decimais
	 * @return valor formatado, ou "" quando o texto e nulo, vazio ou nao numerico
	 */
	public static String formatDouble(String valor, int casas) {
		if (valor == null || valor.trim().isEmpty()) {
			return "";
		}
		String v = valor.trim();
		try {
			if (v.indexOf(',') >= 0 || v.indexOf('.') >= 0) {
				return formato(casas).format(new BigDecimal(v.replace(',', '.')));
			}
			return formatDouble(Long.parseLong(v), casas);
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
