package br.com.selsaren.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Preferencias gerais do aplicativo (SharedPreferences "SELSAREN_APP_PREFERENCES"):
 * sincronismo forcado apos atualizacao do banco, tipo de banco (SQLite comum ou SQLCipher) e a
 * chave do banco criptografado, gerada por aparelho na primeira utilizacao.
 */
public class AppPreferences {

	private static final String NOME_PREFERENCIAS = "SELSAREN_APP_PREFERENCES";

	private static final String KEY_FORCAR_EXECUCAO_SINCRONISMO = "FORCAR_EXECUCAO_SINCRONISMO";
	private static final String KEY_TIPO_BANCO_DADOS_DEFAULT = "TIPO_BANCO_DADOS_DEFAULT";
	private static final String KEY_CHAVE_BANCO_DADOS = "CHAVE_BANCO_DADOS";

	private final SharedPreferences preferencias;

	public AppPreferences(Context context) {
		preferencias = context.getSharedPreferences(NOME_PREFERENCIAS, Context.MODE_PRIVATE);
	}

	/**
	 * Marca (ou desmarca) que o sincronismo completo deve ser executado na proxima oportunidade,
	 * por exemplo apos uma atualizacao do esquema do banco.
	 */
	public void setForcarExecucaoSincronismo(boolean forcar) {
		preferencias.edit().putBoolean(KEY_FORCAR_EXECUCAO_SINCRONISMO, forcar).commit();
	}

	public boolean isForcarExecucaoSincronismo() {
		return preferencias.getBoolean(KEY_FORCAR_EXECUCAO_SINCRONISMO, false);
	}

	/**
	 * @return true para SQLite comum (padrao), false para SQLCipher
	 */
	public boolean isDatabaseTypeDefault() {
		return preferencias.getBoolean(KEY_TIPO_BANCO_DADOS_DEFAULT, true);
	}

	public void setDatabaseTypeDefault(boolean tipoDefault) {
		preferencias.edit().putBoolean(KEY_TIPO_BANCO_DADOS_DEFAULT, tipoDefault).commit();
	}

	/**
	 * Chave do banco SQLCipher deste aparelho. E gerada aleatoriamente na primeira chamada e
	 * guardada nas preferencias privadas do aplicativo.
	 */
	public synchronized String getChaveBancoDados() {
		String chave = preferencias.getString(KEY_CHAVE_BANCO_DADOS, null);
		if (chave == null) {
			byte[] bytes = new byte[32];
			new SecureRandom().nextBytes(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b));
			}
			chave = sb.toString();
			preferencias.edit().putString(KEY_CHAVE_BANCO_DADOS, chave).commit();
		}
		return chave;
	}
}
