package br.com.selsaren.model;

import java.util.List;

/**
 * Linha de uma consulta online em niveis (nivel 0 = lista principal, nivel 1 = itens de uma
 * linha do nivel 0, ... ate o nivel 5).
 * <p>
 * Cada nivel tem uma chave (partes unidas por {@link #SEPARADOR_KEY}); a linha de nivel n guarda
 * as chaves dos niveis 0..n, de modo que os filhos de uma linha sao os do nivel seguinte com as
 * mesmas chaves anteriores. info[0] e o titulo da linha; os demais valores sao exibidos pela
 * tela da consulta.
 */
public class ConsultaNivel {

	public static final int NIVEL_MAXIMO = 5;
	public static final String SEPARADOR_KEY = ";";

	private int nivel;
	private final String[] keys = new String[NIVEL_MAXIMO + 1];
	private String[] info = new String[0];

	public int getNivel() {
		return nivel;
	}

	public void setNivel(int nivel) {
		this.nivel = nivel;
	}

	/**
	 * @return chave do nivel informado (null quando nao configurada)
	 */
	public String getKey(int nivel) {
		return keys[nivel];
	}

	public void setKey(int nivel, String key) {
		keys[nivel] = key;
	}

	public String[] getInfo() {
		return info;
	}

	public void setInfo(String[] info) {
		this.info = info == null ? new String[0] : info;
	}

	/**
	 * Linha de nivel 0.
	 */
	public void configuraNivel0(List<String> key0, List info) {
		keys[0] = montaKey(key0);
		configuraInfo(info);
	}

	/**
	 * Linha de nivel 1 da linha de nivel 0 com a chave key0.
	 */
	public void configuraNivel1(List<String> key0, List<String> key1, List info) {
		keys[0] = montaKey(key0);
		keys[1] = montaKey(key1);
		configuraInfo(info);
	}

	private void configuraInfo(List info) {
		this.info = new String[info == null ? 0 : info.size()];
		for (int i = 0; i < this.info.length; i++) {
			Object valor = info.get(i);
			this.info[i] = valor == null ? null : String.valueOf(valor);
		}
	}

	/**
	 * Une as partes da chave com {@link #SEPARADOR_KEY}.
	 */
	public static String montaKey(List<String> partes) {
		StringBuilder key = new StringBuilder();
		for (int i = 0; partes != null && i < partes.size(); i++) {
			if (i > 0) {
				key.append(SEPARADOR_KEY);
			}
			key.append(partes.get(i) == null ? "" : partes.get(i));
		}
		return key.toString();
	}
}
