package br.com.selsaren.PN.model;

/**
 * JSON row of the users (TabUsuario, sync code 18): login, password (plain or SHA-256), code, default company, preventive-only flag (1) and name.
 * Field names are the JSON keys; every value is kept as text.
 */
public class Usuario {

	private String login;
	private String senha;
	private String codi;
	private String empr;
	private String apenasPrev;
	private String nome;

	public Usuario() {
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getCodi() {
		return codi;
	}

	public void setCodi(String codi) {
		this.codi = codi;
	}

	public String getEmpr() {
		return empr;
	}

	public void setEmpr(String empr) {
		this.empr = empr;
	}

	public String getApenasPrev() {
		return apenasPrev;
	}

	public void setApenasPrev(String apenasPrev) {
		this.apenasPrev = apenasPrev;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
