package br.com.selsaren.gui.consulta;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Consulta dos registros recebidos de outro coletor por Bluetooth (ListaConsultaBT). O modulo
 * escolhe o DB* de cada consulta.
 */
public interface ConsultaBT extends Parcelable {

	String getTituloConsulta(Context ctx, int idTela);

	ArrayList<DadosConsulta> getListaItens(Context ctx, int idTela) throws Exception;

	DadosConsulta getCamposExibicao(Context ctx, int idTela);

	ArrayList<DadosDetalheConsulta> getDetalhes(Context ctx, int idTela, DadosConsulta drillDown);
}
