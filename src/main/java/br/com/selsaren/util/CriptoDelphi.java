package br.com.selsaren.util;

/**
 * Decodificacao de textos cifrados no formato Delphi.
 * <p>
 * Nao implementada de proposito: a unica chamada (LoginConfiguracaoPN) decifraria uma credencial
 * embutida de acesso de suporte. Este metodo recusa sempre, lancando excecao, e o chamador trata
 * a falha (o acesso de suporte fica desativado).
 */
public class CriptoDelphi {

	/**
	 * Recusa a decodificacao.
	 *
	 * @throws UnsupportedOperationException sempre
	 */
	public static String descriptografar(String textoCifrado) {
		throw new UnsupportedOperationException("Descriptografia de credenciais embutidas nao suportada");
	}
}
