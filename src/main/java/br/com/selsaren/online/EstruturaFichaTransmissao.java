package br.com.selsaren.online;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Registros de uma ficha prontos para a transmissao: para cada registro o codigo do tipo de ficha
 * (o mesmo que ConfiguracaoOnlinePN.atualizaStatus recebe), a chave do registro na tabela local
 * (ID, DOCUMENTO, NUMEOS, SEQUENCIAL ou NOME) e o vetor de dados que vai ao servidor.
 * As tres listas andam juntas: o indice i de cada uma descreve o mesmo registro.
 */
@SuppressWarnings({"rawtypes"})
public class EstruturaFichaTransmissao
{
  private final ArrayList<String> listaIDTipoFicha = new ArrayList<String>();
  private final ArrayList<String> listaIDFicha = new ArrayList<String>();
  private final ArrayList<Vector> listaDados = new ArrayList<Vector>();

  public void addRegistro(String idTipoFicha, String idFicha, Vector<?> dados)
  {
    listaIDTipoFicha.add(idTipoFicha);
    listaIDFicha.add(idFicha);
    listaDados.add(dados);
  }// addRegistro

  public ArrayList<String> getListaIDTipoFicha()
  {
    return(listaIDTipoFicha);
  }// getListaIDTipoFicha

  public ArrayList<String> getListaIDFicha()
  {
    return(listaIDFicha);
  }// getListaIDFicha

  public ArrayList getListaDados()
  {
    return(listaDados);
  }// getListaDados

  public int getQuantidadeRegistros()
  {
    return(listaDados.size());
  }// getQuantidadeRegistros
}// EstruturaFichaTransmissao
