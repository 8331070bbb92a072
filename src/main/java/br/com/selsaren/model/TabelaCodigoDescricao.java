package br.com.selsaren.model;

/**
 * Registro de tabela de codigo e descricao recebido no sincronismo:
 * {@code {"codigo":"1","descricao":"TEXTO"}}.
 */
public class TabelaCodigoDescricao {

	private String codigo;
	private String descricao;

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}
}
