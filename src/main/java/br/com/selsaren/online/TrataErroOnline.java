package br.com.selsaren.online;

import android.content.Context;

import br.com.selsaren.PN.R;

/**
 * Interpreta a resposta do servidor. Uma resposta que comeca com '#' e uma mensagem do servidor:
 * "#ERRO: texto" e uma recusa (erro), qualquer outro "#texto" e um aviso (por exemplo, sem dados)
 * que cada chamador trata. Uma resposta nula indica que o servidor nao respondeu.
 */
public class TrataErroOnline
{
  public static final int ERRO_SEM_RESPOSTA = 0;
  public static final int ERRO_SERVIDOR = 1;

  public static final String PREFIXO_MENSAGEM = "#";
  public static final String PREFIXO_ERRO = "#ERRO";

  private int codigoErro = -1;
  private String mensagemServidor = "";

  /**
   * @return -1 quando a resposta nao indica erro; senao ERRO_SEM_RESPOSTA ou ERRO_SERVIDOR
   */
  public int tratamentoDeErro(String resposta)
  {
    codigoErro = -1;
    mensagemServidor = "";
    if(resposta == null)
    {
      codigoErro = ERRO_SEM_RESPOSTA;
    }// if
    else if(resposta.startsWith(PREFIXO_ERRO))
    {
      codigoErro = ERRO_SERVIDOR;
      mensagemServidor = getMensagemServidor(resposta.substring(PREFIXO_ERRO.length()));
    }// else if
    return(codigoErro);
  }// tratamentoDeErro

  // Descricao do ultimo erro encontrado por tratamentoDeErro
  public String getDescricaoErro(Context contexto)
  {
    String descricao = "";
    switch(codigoErro)
    {
      case ERRO_SEM_RESPOSTA:
        descricao = contexto.getString(R.string.fw_online_erro_sem_resposta);
      break;

      case ERRO_SERVIDOR:
        descricao = contexto.getString(R.string.fw_online_erro_servidor) + " " + mensagemServidor;
      break;
    }// switch
    return(descricao);
  }// getDescricaoErro

  public static boolean isMensagemServidor(String resposta)
  {
    return((resposta != null) && resposta.startsWith(PREFIXO_MENSAGEM));
  }// isMensagemServidor

  // Texto da mensagem sem o '#' e sem separadores iniciais
  public static String getMensagemServidor(String resposta)
  {
    String texto = resposta.startsWith(PREFIXO_MENSAGEM) ? resposta.substring(1) : resposta;
    return(texto.replaceFirst("^[\\s:]+", "").trim());
  }// getMensagemServidor
}// TrataErroOnline
