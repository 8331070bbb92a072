package br.com.selsaren.cadastro;

import android.location.Location;
import android.os.Parcelable;

/**
 * Gravação de uma ficha: grava o cabeçalho e os itens de FieldsFicha numa única transação.
 * A classe é indicada pelo nome em ConfiguracaoTelaCadastro.getClassNameForGravacao(idTela) e
 * instanciada pela TelaCadastro pelo construtor (Context).
 */
public interface Gravacao extends Parcelable {

	/**
	 * Grava os dados da ficha (cabeçalho e itens) com a localização do aparelho (pode ser null).
	 * Uma falha lança Exception com a mensagem a exibir ao usuário.
	 */
	void gravarDados(FieldsFicha fields, Location loc) throws Exception;

	/**
	 * Identificador do último registro de cabeçalho gravado (-1 quando nada foi gravado).
	 */
	long getLastIDRecordInserted();
}
