package br.com.selsaren.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utilitarios de data e hora no formato usado pelas fichas e pelas tabelas do banco:
 * data "dd/MM/yyyy" e hora "HH:mm" (24 horas), sempre como texto.
 * <p>
 * Convencoes:
 * <ul>
 * <li>comparaDataHora / comparaHora devolvem 1 quando o primeiro valor e maior, 2 quando e
 * menor e 0 quando sao iguais;</li>
 * <li>dataHoraToSegundos devolve o instante em milissegundos (apesar do nome), que pode ser
 * somado a minutos * 60000 ou passado a {@code new Date(long)} e a getDataHora(long);</li>
 * <li>diferencaEntreDatas(a, b) e a quantidade de dias de b ate a (positiva quando a e
 * posterior).</li>
 * </ul>
 * Uma instancia guarda um par data/hora nos campos publicos {@link #data} e {@link #hora}.
 */
public class DataHora {

	public static final String FORMATO_DATA = "dd/MM/yyyy";
	public static final String FORMATO_HORA = "HH:mm";
	public static final String FORMATO_HORA_SEGUNDOS = "HH:mm:ss";

	private static final long MILISSEGUNDOS_DIA = 24L * 60L * 60L * 1000L;

	/** Data no formato dd/MM/yyyy. */
	public String data;
	/** Hora no formato HH:mm. */
	public String hora;

	public DataHora(String data, String hora) {
		this.data = data;
		this.hora = hora;
	}

	@Override
	public String toString() {
		return data + " " + hora;
	}

	// ------------------------------------------------------------------ formatadores

	private static SimpleDateFormat formato(String padrao) {
		SimpleDateFormat sdf = new SimpleDateFormat(padrao, Locale.US);
		sdf.setLenient(false);
		return sdf;
	}

	/**
	 * Converte "dd/MM/yyyy" + "HH:mm" em Date. Lanca IllegalArgumentException se invalidos.
	 */
	private static Date toDate(String data, String hora) {
		String d = formataData(data);
		String h = formataHora(hora);
		if (h == null || h.isEmpty()) {
			h = "00:00";
		}
		try {
			return formato(FORMATO_DATA + " " + FORMATO_HORA).parse(d + " " + h);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Data/hora invalida: " + data + " " + hora);
		}
	}

	private static Date toDate(String data) {
		return toDate(data, "00:00");
	}

	private static Calendar calendario(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}

	// ------------------------------------------------------------------ data/hora atual

	/**
	 * @return data atual no formato dd/MM/yyyy
	 */
	public static String getDataAtual() {
		return formato(FORMATO_DATA).format(new Date());
	}

	/**
	 * @param comSegundos true para "HH:mm:ss", false para "HH:mm"
	 * @return hora atual
	 */
	public static String getHoraAtual(boolean comSegundos) {
		return formataHora(new Date(), comSegundos);
	}

	/**
	 * @return data e hora atuais (hora sem segundos)
	 */
	public static DataHora getDataHoraAtual() {
		return getDataHora(System.currentTimeMillis());
	}

	/**
	 * @param milissegundos instante (ver dataHoraToSegundos)
	 */
	public static DataHora getDataHora(long milissegundos) {
		Date d = new Date(milissegundos);
		return new DataHora(formato(FORMATO_DATA).format(d), formato(FORMATO_HORA).format(d));
	}

	/**
	 * Monta o par data/hora normalizado (data dd/MM/yyyy, hora HH:mm).
	 */
	public static DataHora getDataHora(String data, String hora) {
		return new DataHora(formataData(data), formataHora(hora));
	}

	// ------------------------------------------------------------------ formatacao

	/**
	 * @return data no formato dd/MM/yyyy
	 */
	public static String formataData(Date data) {
		return formato(FORMATO_DATA).format(data);
	}

	/**
	 * Normaliza uma data para dd/MM/yyyy. Aceita dd/MM/yyyy, d/M/yyyy, dd/MM/yy, ddMMyyyy,
	 * yyyy-MM-dd e yyyy-MM-dd HH:mm[:ss]. Nulo ou vazio e devolvido como veio.
	 *
	 * @throws IllegalArgumentException se o texto nao for uma data valida
	 */
	public static String formataData(String data) {
		if (data == null || data.trim().isEmpty()) {
			return data;
		}
		String d = data.trim();
		if (d.length() > 10 && d.indexOf(' ') > 0) {
			d = d.substring(0, d.indexOf(' '));
		}
		String[] padroes;
		if (d.indexOf('-') > 0) {
			padroes = new String[] { "yyyy-MM-dd" };
		} else if (d.indexOf('/') > 0) {
			String[] partes = d.split("/");
			padroes = (partes.length == 3 && partes[2].length() == 2) ? new String[] { "dd/MM/yy" }
					: new String[] { "dd/MM/yyyy" };
		} else if (d.length() == 8) {
			padroes = new String[] { "ddMMyyyy" };
		} else if (d.length() == 6) {
			padroes = new String[] { "ddMMyy" };
		} else {
			throw new IllegalArgumentException("Data invalida: " + data);
		}
		for (String padrao : padroes) {
			try {
				Date dt = formato(padrao).parse(d);
				return formato(FORMATO_DATA).format(dt);
			} catch (ParseException e) {
				// tenta o proximo
			}
		}
		throw new IllegalArgumentException("Data invalida: " + data);
	}

	/**
	 * Formata uma data dd/MM/yyyy (ou outro formato aceito por formataData(String)) no padrao
	 * informado, por exemplo "dd/MM/yy". Nulo ou vazio e devolvido como veio.
	 */
	public static String formataData(String data, String padrao) {
		if (data == null || data.trim().isEmpty()) {
			return data;
		}
		return formato(padrao).format(toDate(data));
	}

	/**
	 * @param dia dia do mes
	 * @param mes mes iniciando em 0 (como em DatePicker/Calendar)
	 * @param ano ano com 4 digitos
	 * @return data no formato dd/MM/yyyy
	 */
	public static String formataData(int dia, int mes, int ano) {
		return String.format(Locale.US, "%02d/%02d/%04d", dia, mes + 1, ano);
	}

	/**
	 * Normaliza uma hora para HH:mm. Aceita "HH:mm", "H:mm", "HH:mm:ss", "HHmm", "Hmm", "HH" e
	 * "H". Nulo ou vazio e devolvido como veio.
	 *
	 * @throws IllegalArgumentException se o texto nao for uma hora valida
	 */
	public static String formataHora(String hora) {
		if (hora == null || hora.trim().isEmpty()) {
			return hora;
		}
		String h = hora.trim();
		int horas;
		int minutos;
		try {
			if (h.indexOf(':') >= 0) {
				String[] partes = h.split(":");
				horas = Integer.parseInt(partes[0]);
				minutos = partes.length > 1 ? Integer.parseInt(partes[1]) : 0;
			} else if (h.length() <= 2) {
				horas = Integer.parseInt(h);
				minutos = 0;
			} else if (h.length() <= 4) {
				horas = Integer.parseInt(h.substring(0, h.length() - 2));
				minutos = Integer.parseInt(h.substring(h.length() - 2));
			} else {
				throw new IllegalArgumentException("Hora invalida: " + hora);
			}
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Hora invalida: " + hora);
		}
		if (horas < 0 || horas > 23 || minutos < 0 || minutos > 59) {
			throw new IllegalArgumentException("Hora invalida: " + hora);
		}
		return formataHora(horas, minutos);
	}

	/**
	 * @return hora no formato HH:mm
	 */
	public static String formataHora(int horas, int minutos) {
		return String.format(Locale.US, "%02d:%02d", horas, minutos);
	}

	/**
	 * @param comSegundos true para "HH:mm:ss", false para "HH:mm"
	 */
	public static String formataHora(Date data, boolean comSegundos) {
		return formato(comSegundos ? FORMATO_HORA_SEGUNDOS : FORMATO_HORA).format(data);
	}

	// ------------------------------------------------------------------ validacao

	/**
	 * @return true se a data esta no formato dd/MM/yyyy e existe no calendario
	 */
	public static boolean isValidDate(String data) {
		if (data == null) {
			return false;
		}
		String d = data.trim();
		if (!d.matches("\\d{2}/\\d{2}/\\d{4}")) {
			return false;
		}
		try {
			formato(FORMATO_DATA).parse(d);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * @return true se a hora e valida (HH:mm ou HHmm, 00:00 a 23:59)
	 */
	public static boolean isValidTime(String hora) {
		if (hora == null) {
			return false;
		}
		String h = hora.trim();
		if (!h.matches("\\d{1,2}:\\d{2}") && !h.matches("\\d{3,4}")) {
			return false;
		}
		try {
			formataHora(h);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	// ------------------------------------------------------------------ comparacao

	private static int compara(long a, long b) {
		if (a > b) {
			return 1;
		}
		if (a < b) {
			return 2;
		}
		return 0;
	}

	/**
	 * @return 1 se data1/hora1 e posterior a data2/hora2, 2 se anterior, 0 se igual
	 */
	public static int comparaDataHora(String data1, String hora1, String data2, String hora2) {
		return compara(dataHoraToSegundos(data1, hora1), dataHoraToSegundos(data2, hora2));
	}

	/**
	 * @return 1 se dh1 e posterior a dh2, 2 se anterior, 0 se igual
	 */
	public static int comparaDataHora(DataHora dh1, DataHora dh2) {
		return comparaDataHora(dh1.data, dh1.hora, dh2.data, dh2.hora);
	}

	/**
	 * Compara apenas horas (HH:mm).
	 *
	 * @return 1 se hora1 e maior, 2 se menor, 0 se igual
	 */
	public static int comparaHora(String hora1, String hora2) {
		return compara(minutosDoDia(hora1), minutosDoDia(hora2));
	}

	/**
	 * @return true se hora1 >= hora2
	 */
	public static boolean horaMaiorIgual(String hora1, String hora2) {
		return comparaHora(hora1, hora2) != 2;
	}

	/**
	 * @return true se dh1 e posterior a dh2
	 */
	public static boolean dataHoraMaior(DataHora dh1, DataHora dh2) {
		return comparaDataHora(dh1, dh2) == 1;
	}

	/**
	 * @return true se dh1 e posterior ou igual a dh2
	 */
	public static boolean dataHoraMaiorIgual(DataHora dh1, DataHora dh2) {
		return comparaDataHora(dh1, dh2) != 2;
	}

	/**
	 * Compara a data/hora informada com a data/hora atual do aparelho (em minutos).
	 *
	 * @return 1 se a informada e posterior a atual, 2 se anterior, 0 se igual
	 */
	public static int consisteDataHoraInfo_DataHoraAtual(String data, String hora) {
		DataHora atual = getDataHoraAtual();
		return comparaDataHora(data, hora, atual.data, atual.hora);
	}

	// ------------------------------------------------------------------ calculos

	/**
	 * Instante de data (dd/MM/yyyy) e hora (HH:mm) em milissegundos desde 1970.
	 */
	public static long dataHoraToSegundos(String data, String hora) {
		return toDate(data, hora).getTime();
	}

	private static int minutosDoDia(String hora) {
		String h = formataHora(hora);
		if (h == null || h.isEmpty()) {
			throw new IllegalArgumentException("Hora invalida: " + hora);
		}
		return Integer.parseInt(h.substring(0, 2)) * 60 + Integer.parseInt(h.substring(3, 5));
	}

	/**
	 * @return quantidade de dias de data2 ate data1 (data1 - data2)
	 */
	public static int diferencaEntreDatas(String data1, String data2) {
		Calendar c1 = calendario(toDate(data1));
		Calendar c2 = calendario(toDate(data2));
		// Meio-dia em UTC evita erro de arredondamento em mudancas de horario de verao.
		long d1 = Date.UTC(c1.get(Calendar.YEAR) - 1900, c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
		long d2 = Date.UTC(c2.get(Calendar.YEAR) - 1900, c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
		return (int) ((d1 - d2) / MILISSEGUNDOS_DIA);
	}

	/**
	 * @return minutos de dh2 ate dh1 (dh1 - dh2)
	 */
	public static int diferencaMinutosEntreDatas(DataHora dh1, DataHora dh2) {
		return (int) ((dataHoraToSegundos(dh1.data, dh1.hora) - dataHoraToSegundos(dh2.data, dh2.hora)) / 60000L);
	}

	private static String somaDias(String data, int dias) {
		Calendar c = calendario(toDate(data));
		c.add(Calendar.DAY_OF_MONTH, dias);
		return formato(FORMATO_DATA).format(c.getTime());
	}

	/**
	 * @return data (dd/MM/yyyy) acrescida de dias
	 */
	public static String adicionaDiaInData(String data, int dias) {
		return somaDias(data, dias);
	}

	/**
	 * @return data (dd/MM/yyyy) diminuida de dias
	 */
	public static String subtraiDiaInData(String data, int dias) {
		return somaDias(data, -dias);
	}

	private static DataHora somaMinutos(String data, String hora, int minutos) {
		Calendar c = calendario(toDate(data, hora));
		c.add(Calendar.MINUTE, minutos);
		Date d = c.getTime();
		return new DataHora(formato(FORMATO_DATA).format(d), formato(FORMATO_HORA).format(d));
	}

	/**
	 * @return data/hora acrescida de minutos (pode passar para o dia seguinte)
	 */
	public static DataHora adicionaMinutoInDataHora(String data, String hora, int minutos) {
		return somaMinutos(data, hora, minutos);
	}

	/**
	 * @return data/hora diminuida de minutos (pode voltar para o dia anterior)
	 */
	public static DataHora subtraiMinutoInDataHora(String data, String hora, int minutos) {
		return somaMinutos(data, hora, -minutos);
	}

	/**
	 * Soma minutos a uma hora, dando a volta na meia-noite (ex.: 23:50 + 20 = 00:10).
	 */
	public static String adicionaMinutoInHora(String hora, int minutos) {
		int total = ((minutosDoDia(hora) + minutos) % 1440 + 1440) % 1440;
		return formataHora(total / 60, total % 60);
	}

	/**
	 * Subtrai minutos de uma hora, dando a volta na meia-noite (ex.: 00:10 - 20 = 23:50).
	 */
	public static String subtraiMinutoInHora(String hora, int minutos) {
		return adicionaMinutoInHora(hora, -minutos);
	}
}
