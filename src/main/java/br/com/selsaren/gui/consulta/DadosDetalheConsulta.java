package br.com.selsaren.gui.consulta;

/**
 * Uma linha "rotulo: valor" dos detalhes de um registro consultado.
 */
public class DadosDetalheConsulta {

	private final String label;
	private final String valor;

	private DadosDetalheConsulta(String label, String valor) {
		this.label = label;
		this.valor = valor;
	}

	/**
	 * Cria a linha de detalhe
	 *
	 * @param label rotulo (ja com ": " quando desejado)
	 * @param valor valor exibido; null vira vazio
	 */
	public static DadosDetalheConsulta add(String label, String valor) {
		return new DadosDetalheConsulta(label == null ? "" : label, valor == null ? "" : valor);
	}

	public String getLabel() {
		return label;
	}

	public String getValor() {
		return valor;
	}
}
