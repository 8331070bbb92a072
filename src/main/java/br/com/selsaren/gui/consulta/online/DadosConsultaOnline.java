package br.com.selsaren.gui.consulta.online;

/**
 * Dados de uma consulta online que o modulo guarda ao converter a resposta: a informacao de
 * processamento que ConsultaOnline repassa a ListaConsultaOnlineNivel (INFO_PROCESSAMENTO).
 */
public class DadosConsultaOnline {

	private final int idConsulta;
	private String infoProcessamento = "";

	public DadosConsultaOnline(int idConsulta) {
		this.idConsulta = idConsulta;
	}

	public int getIdConsulta() {
		return idConsulta;
	}

	public String getInfoProcessamento() {
		return infoProcessamento;
	}

	public void setInfoProcessamento(String infoProcessamento) {
		this.infoProcessamento = infoProcessamento == null ? "" : infoProcessamento;
	}
}
