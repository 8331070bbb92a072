package br.com.selsaren.PN.model;

/**
 * JSON row of the points (TabPonto, sync code 24): code, sector (divisao 3) and description.
 * Field names are the JSON keys; every value is kept as text.
 */
public class Ponto {

	private String codigo;
	private String codidiv3;
	private String descricao;

	public Ponto() {
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodidiv3() {
		return codidiv3;
	}

	public void setCodidiv3(String codidiv3) {
		this.codidiv3 = codidiv3;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
