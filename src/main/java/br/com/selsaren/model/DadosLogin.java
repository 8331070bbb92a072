package br.com.selsaren.model;

/**
 * Dados informados na tela de login (usuario, codigo/senha e, conforme a configuracao, empresa,
 * ponto, turno e area de atuacao).
 */
public class DadosLogin {

	private String usuario;
	private String codigo;
	private String empresa;
	private String ponto;
	private String turno;
	private String areaAtuacao;

	public DadosLogin() {
	}

	public DadosLogin(String usuario, String codigo, String empresa, String ponto, String turno, String areaAtuacao) {
		this.usuario = usuario;
		this.codigo = codigo;
		this.empresa = empresa;
		this.ponto = ponto;
		this.turno = turno;
		this.areaAtuacao = areaAtuacao;
	}

	public String getUsuario() {
		return usuario;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getEmpresa() {
		return empresa;
	}

	public String getPonto() {
		return ponto;
	}

	public String getTurno() {
		return turno;
	}

	public String getAreaAtuacao() {
		return areaAtuacao;
	}
}
