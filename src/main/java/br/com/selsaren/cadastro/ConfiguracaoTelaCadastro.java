package br.com.selsaren.cadastro;

import android.os.Parcelable;

/**
 * Diz à TelaCadastro quais classes gravam e consistem cada tela (passada na Intent, extra
 * "configuracao").
 */
public interface ConfiguracaoTelaCadastro extends Parcelable {

	/**
	 * Nome completo da classe Gravacao da tela idTela ("" quando a tela não grava).
	 */
	String getClassNameForGravacao(int idTela) throws Exception;

	/**
	 * Nome completo da classe Consistencia da tela idTela.
	 */
	String getClassNameForConsistencia(int idTela) throws Exception;
}
