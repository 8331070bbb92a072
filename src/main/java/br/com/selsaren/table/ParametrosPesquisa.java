package br.com.selsaren.table;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Parametros (restricoes) de uma pesquisa ou descricao de tabela.
 * <p>
 * Cada valor fica guardado sob a chave de um id R.integer (R.integer.CAMPO para o valor digitado
 * no proprio campo, R.integer.EMPRESA, R.integer.ESPECIE ... para os campos relacionados).
 * Um valor nulo nao e guardado: a chave fica ausente e getInfo devolve null.
 */
public class ParametrosPesquisa implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Hashtable<Integer, String> parametros = new Hashtable<Integer, String>();

	public ParametrosPesquisa() {
	}

	/**
	 * @param chaves ids R.integer dos parametros
	 * @param valores valores na mesma ordem das chaves (nulos sao ignorados)
	 */
	public ParametrosPesquisa(Integer[] chaves, String[] valores) {
		if (chaves == null || valores == null) {
			return;
		}
		for (int i = 0; i < chaves.length && i < valores.length; i++) {
			if (chaves[i] != null) {
				addParametro(chaves[i], valores[i]);
			}
		}
	}

	/**
	 * Inclui (ou substitui) o parametro. Valor nulo remove o parametro.
	 */
	public void addParametro(int chave, String valor) {
		if (valor == null) {
			parametros.remove(chave);
		} else {
			parametros.put(chave, valor);
		}
	}

	/**
	 * @return os parametros, por id R.integer
	 */
	public Hashtable<Integer, String> get() {
		return parametros;
	}

	/**
	 * @return o valor do parametro como texto, ou null quando nao informado
	 */
	public String getInfo(int chave) {
		String valor = parametros.get(chave);
		return valor;
	}

	public int size() {
		return parametros.size();
	}
}
