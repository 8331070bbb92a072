package br.com.selsaren.gui.consulta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Decimal;

/**
 * Conjunto ordenado de pares chave/valor com dois usos:
 * <ul>
 * <li>registro consultado: chave = coluna, valor = dado (put(campo, valor), getDado(campo));</li>
 * <li>modelo de exibicao (getCamposExibicao...): chave = rotulo, valor = coluna a exibir. Chaves
 * especiais: QUEBRA_LINHA_n (nova linha), FIELD_SEM_LABEL_n (valor sem rotulo), LABEL_AUX_n
 * (putLabelAux: somente o texto). Os put com separador, casas decimais, data ou condicao ajustam
 * como o valor eh mostrado.</li>
 * </ul>
 */
public class DadosConsulta {

	private static final String QUEBRA_LINHA = "QUEBRA_LINHA";
	private static final String FIELD_SEM_LABEL = "FIELD_SEM_LABEL";

	/** Entrada do mapa: o valor e a forma de exibicao */
	private static class Entrada {
		String valor;
		/** Texto que liga o valor ao campo seguinte na mesma linha (null: campo independente) */
		String separador;
		/** Casas decimais (-1: sem formatacao) */
		int casasDecimais = -1;
		/** Formato da data (null: sem formatacao) */
		String formatoData;
		Condicao condicao;
		boolean labelAux;
	}

	private final LinkedHashMap<String, Entrada> dados = new LinkedHashMap<String, Entrada>();

	/**
	 * Condicao de exibicao de um campo: compara o dado do registro com valorComparacao e exibe
	 * textoVerdadeiro ou textoFalso (null: nada) no lugar do dado.
	 */
	public class Condicao {
		/** Comparacao igual */
		public static final int IGUAL = 0;
		/** Comparacao diferente */
		public static final int DIFERENTE = 1;
		/** Exibe o texto configurado */
		public static final int EXIBE_TEXTO = 0;
		/** Exibe o proprio dado */
		public static final int EXIBE_DADO = 1;

		private final int comparacao;
		private final int acao;
		private final String valorComparacao;
		private final String textoVerdadeiro;
		private final String textoFalso;

		public Condicao(int comparacao, int acao, String valorComparacao, String textoVerdadeiro, String textoFalso) {
			this.comparacao = comparacao;
			this.acao = acao;
			this.valorComparacao = valorComparacao;
			this.textoVerdadeiro = textoVerdadeiro;
			this.textoFalso = textoFalso;
		}

		/**
		 * Texto exibido para o dado do registro, ou null quando nada deve ser exibido
		 */
		String aplica(String dado) {
			boolean igual = valorComparacao == null ? dado == null : valorComparacao.equals(dado);
			boolean atende = comparacao == DIFERENTE ? !igual : igual;
			if (!atende)
				return textoFalso;
			return acao == EXIBE_DADO ? dado : textoVerdadeiro;
		}
	}

	private Entrada entrada(String chave) {
		Entrada e = dados.get(chave);
		if (e == null) {
			e = new Entrada();
			dados.put(chave, e);
		}
		return e;
	}

	/**
	 * Inclui (ou substitui) o valor da chave; null vira vazio
	 */
	public void put(String chave, String valor) {
		entrada(chave).valor = valor == null ? "" : valor;
	}

	/**
	 * Inclui o campo ligado ao seguinte pelo separador (ex.: especie-empresa-equipamento)
	 */
	public void put(String chave, String valor, String separador) {
		put(chave, valor);
		entrada(chave).separador = separador;
	}

	/**
	 * Inclui o campo numerico exibido com as casas decimais informadas
	 */
	public void put(String chave, String valor, int casasDecimais) {
		put(chave, valor);
		entrada(chave).casasDecimais = casasDecimais;
	}

	/**
	 * Inclui o campo de data (gravada dd/MM/yyyy) exibido no formato informado e ligado ao seguinte
	 * pelo separador
	 */
	public void putDate(String chave, String valor, String formato, String separador) {
		put(chave, valor, separador);
		entrada(chave).formatoData = formato;
	}

	/**
	 * Inclui um texto auxiliar (sem dado) na exibicao
	 */
	public void putLabelAux(String chave, String texto) {
		put(chave, texto);
		entrada(chave).labelAux = true;
	}

	/**
	 * Inclui o campo exibido conforme a condicao
	 */
	public void putWithCondition(String chave, String valor, Condicao condicao) {
		put(chave, valor);
		entrada(chave).condicao = condicao;
	}

	/**
	 * Recupera o valor da chave
	 *
	 * @return valor ou null quando a chave nao existe
	 */
	public String getDado(String chave) {
		Entrada e = dados.get(chave);
		return e == null ? null : e.valor;
	}

	public boolean containsKey(String chave) {
		return dados.containsKey(chave);
	}

	/**
	 * Chaves na ordem de inclusao
	 */
	public ArrayList<String> getChaves() {
		return new ArrayList<String>(dados.keySet());
	}

	/**
	 * Monta o texto de um registro usando este objeto como modelo de exibicao
	 *
	 * @param registro dados do registro
	 * @return texto com uma linha por QUEBRA_LINHA
	 */
	public String formataRegistro(DadosConsulta registro) {
		StringBuilder texto = new StringBuilder();
		boolean inicioLinha = true;
		boolean ligado = false;
		for (Map.Entry<String, Entrada> item : dados.entrySet()) {
			String chave = item.getKey();
			Entrada e = item.getValue();
			if (chave.startsWith(QUEBRA_LINHA)) {
				texto.append('\n');
				inicioLinha = true;
				ligado = false;
				continue;
			}
			String valor;
			if (e.labelAux) {
				valor = e.valor;
			} else {
				valor = registro.getDado(e.valor);
				if (e.condicao != null)
					valor = e.condicao.aplica(valor);
				if (valor == null)
					continue;
				valor = formataValor(e, valor);
			}
			if (!inicioLinha && !ligado)
				texto.append("  ");
			if (!ligado && !e.labelAux && !chave.startsWith(FIELD_SEM_LABEL))
				texto.append(chave).append(": ");
			texto.append(valor);
			if (e.separador != null) {
				texto.append(e.separador);
				ligado = true;
			} else {
				ligado = false;
			}
			inicioLinha = false;
		}
		return texto.toString().trim();
	}

	private static String formataValor(Entrada e, String valor) {
		if (valor.isEmpty())
			return valor;
		if (e.casasDecimais >= 0) {
			try {
				return Decimal.formatDouble(valor, e.casasDecimais);
			} catch (Exception ex) {
				return valor;
			}
		}
		if (e.formatoData != null && DataHora.isValidDate(valor)) {
			try {
				SimpleDateFormat entrada = new SimpleDateFormat(DataHora.FORMATO_DATA, Locale.getDefault());
				return new SimpleDateFormat(e.formatoData, Locale.getDefault()).format(entrada.parse(valor));
			} catch (Exception ex) {
				return valor;
			}
		}
		return valor;
	}
}
