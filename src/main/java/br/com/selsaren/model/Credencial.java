package br.com.selsaren.model;

/**
 * Credencial de acesso de suporte (JSON {@code {"assUser":".."}}), lida do texto cifrado do
 * modulo.
 */
public class Credencial {

	private String assUser;

	public String getAssUser() {
		return assUser;
	}
}
