package br.com.selsaren.cadastro;

import android.content.Intent;
import android.os.Parcelable;

import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.table.ParametrosPesquisa;

import java.util.ArrayList;

/**
 * Consistência dos campos e da ficha. Os métodos que recusam um valor lançam Exception com a
 * mensagem; os que retornam ArrayList&lt;DialogConsistencia&gt; devolvem mensagens/perguntas a
 * exibir (null ou vazia: nada a exibir).
 */
public interface Consistencia extends Parcelable {

	/** Consiste o valor do campo ao sair dele (e na gravação); lança Exception se o recusa. */
	void consistirDados(FieldsFicha fichaCampos, ArrayList<Field> listaFields, Field fieldConsistir, boolean edicao) throws Exception;

	/** Consistências especiais do campo, com mensagens/perguntas para o usuário. */
	ArrayList<DialogConsistencia> consistirDadosEspecial(FieldsFicha fichaCampos, ArrayList<Field> listaFields, Field fieldConsistir);

	/** Consistência da ficha inteira antes da gravação. */
	ArrayList<DialogConsistencia> consistirFicha(int iFicha, FieldsFicha ficha) throws Exception;

	/** Consistência da ficha de itens recebida por Bluetooth. */
	ArrayList<DialogConsistencia> consistirFichaBTItem() throws Exception;

	/** O campo tem obrigatoriedade especial (consisteValorObrigaEspecial em vez do teste de vazio). */
	boolean consisteFieldObrigaEspecial(Field field);

	/** Consiste a obrigatoriedade especial do campo; lança Exception se não atendida. */
	void consisteValorObrigaEspecial(FieldsFicha gridFields, ArrayList<Field> fields, Field field) throws Exception;

	/** Valores da ficha usados na consistência do campo. */
	String[] recuperaParametro(FieldsFicha fichaStruct, ArrayList<Field> listaFields, Field campo);

	/** Parâmetros da pesquisa (e da descrição) do campo. */
	ParametrosPesquisa recuperaParametroPesquisa(FieldsFicha fichaCampos, ArrayList<Field> listaFields, Field fieldUtilizaMascara, boolean edicao) throws Exception;

	/** Resultado de uma tela aberta por uma consistência (DialogConsistencia.TIPO_INTENT). */
	void onActivityResultForConsistenciaCustomizada(int requestCode, int resultCode, Intent data);
}
