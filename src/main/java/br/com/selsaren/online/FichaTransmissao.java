package br.com.selsaren.online;

/**
 * Uma ficha (tabela local) com registros pendentes de transmissao: a descricao exibida ao usuario
 * e os registros. Para as fichas gravadas em arquivo (variante Bluetooth) guarda tambem o nome do
 * arquivo de origem.
 */
public class FichaTransmissao
{
  private final String descricao;
  private final EstruturaFichaTransmissao estrutura;
  private final String arquivo;

  public FichaTransmissao(String descricao, EstruturaFichaTransmissao estrutura, String arquivo)
  {
    this.descricao = descricao;
    this.estrutura = estrutura;
    this.arquivo = arquivo;
  }// FichaTransmissao

  public String getDescricao()
  {
    return(descricao);
  }// getDescricao

  public EstruturaFichaTransmissao getEstrutura()
  {
    return(estrutura);
  }// getEstrutura

  // null para as fichas das tabelas do banco
  public String getArquivo()
  {
    return(arquivo);
  }// getArquivo

  public int getQuantidadeRegistros()
  {
    return(estrutura.getQuantidadeRegistros());
  }// getQuantidadeRegistros
}// FichaTransmissao
