package br.com.selsaren.model;

/**
 * Configuracao de cadastro do aparelho lida do QR code de cadastro (JSON
 * {@code {"guid":"..","idCliente":"..","host":"..","porta":"..","servico":".."}}) e enviada ao
 * servidor no registro do aparelho (sincronismo 1000).
 */
public class GUIDConfig {

	private String guid;
	private String idCliente;
	private String host;
	private String porta;
	private String servico;

	public GUIDConfig() {
	}

	public GUIDConfig(String guid, String idCliente, String host, String porta, String servico) {
		this.guid = guid;
		this.idCliente = idCliente;
		this.host = host;
		this.porta = porta;
		this.servico = servico;
	}

	public String getGuid() {
		return guid;
	}

	public String getIdCliente() {
		return idCliente;
	}

	public String getHost() {
		return host;
	}

	public String getPorta() {
		return porta;
	}

	public String getServico() {
		return servico;
	}
}
