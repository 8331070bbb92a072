package br.com.selsaren.gui.consulta;

import java.io.File;

/**
 * Assinatura gravada com um registro consultado: a imagem (arquivo) e o nome de quem assinou.
 * ListaConsulta a exibe junto aos detalhes quando o DBConsulta a fornece.
 */
public class DadosAssinaturaConsulta {

	private final String assinante;
	private final File arquivo;

	public DadosAssinaturaConsulta(String assinante, File arquivo) {
		this.assinante = assinante;
		this.arquivo = arquivo;
	}

	public String getAssinante() {
		return assinante;
	}

	public File getArquivo() {
		return arquivo;
	}
}
