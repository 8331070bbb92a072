package br.com.selsaren.online;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.gui.dialogs.DialogWait;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Cliente do web service da empresa (servidor gravado em CONFIGURACAO_SERVIDOR).
 *
 * Protocolo: HTTP POST em http(s)://HOST:PORTA/SERVICO/metodo com o corpo JSON
 * {"servico": n, "parametros": [...]} (UTF-8). A resposta e o texto do corpo (HTTP 200).
 * O byte servico escolhe o servidor: 0 o principal, 1 o auxiliar (colunas *_AUX) quando
 * UTILIZA_SERVICO_AUX esta ligado. Sem conexao com o servidor e lancada ServidorIndisponivelException.
 */
public class WebService
{
  // Metodo do envio de fichas (Transmissao)
  public static final String METODO_ENVIO = "envio_dados";

  private static final int TEMPO_CONEXAO = 10000;
  private static final int TEMPO_LEITURA = 120000;

  private final Context contexto;

  public WebService(Context contexto)
  {
    this.contexto = contexto;
  }// WebService

  /** O servidor nao pode ser alcancado (fora do ar, endereco errado ou sem rede). */
  public static class ServidorIndisponivelException extends IOException
  {
    public ServidorIndisponivelException(String mensagem, Throwable causa)
    {
      super(mensagem, causa);
    }// ServidorIndisponivelException
  }// ServidorIndisponivelException

  // Endereco do metodo no servidor escolhido por servico
  public String getEndereco(byte servico, String metodo)
  {
    DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
    boolean auxiliar = (servico == 1) && dbConfiguracao.isUtilizaServicoAux();
    String host = auxiliar ? dbConfiguracao.getHostAux() : dbConfiguracao.getHost();
    String porta = auxiliar ? dbConfiguracao.getPortaAux() : dbConfiguracao.getPorta();
    String servicoWS = auxiliar ? dbConfiguracao.getServicoAux() : dbConfiguracao.getServico();
    boolean https = auxiliar ? dbConfiguracao.isUtilizaCertificadoAux() : dbConfiguracao.isUtilizaCertificado();

    StringBuilder endereco = new StringBuilder(https ? "https://" : "http://");
    endereco.append(host == null ? "" : host.trim());
    if((porta != null) && (porta.trim().length() > 0) && !porta.trim().equals("0"))
    {
      endereco.append(':').append(porta.trim());
    }// if
    if((servicoWS != null) && (servicoWS.trim().length() > 0))
    {
      endereco.append('/').append(servicoWS.trim().replaceAll("^/+|/+$", ""));
    }// if
    endereco.append('/').append(metodo);
    return(endereco.toString());
  }// getEndereco

  /**
   * Executa o metodo no servidor e devolve o texto da resposta. Chamar fora da thread da tela.
   */
  public String sincronismo(byte servico, Vector<?> parametros, String metodo) throws Exception
  {
    JsonObject corpo = new JsonObject();
    corpo.addProperty("servico", servico);
    corpo.add("parametros", new Gson().toJsonTree(parametros == null ? new Vector<Object>() : parametros));
    byte[] dados = corpo.toString().getBytes(StandardCharsets.UTF_8);

    String endereco = getEndereco(servico, metodo);
    HttpURLConnection conexao;
    try
    {
      conexao = (HttpURLConnection) new URL(endereco).openConnection();
      conexao.setConnectTimeout(TEMPO_CONEXAO);
      conexao.setReadTimeout(TEMPO_LEITURA);
      conexao.setRequestMethod("POST");
      conexao.setDoOutput(true);
      conexao.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
      conexao.setFixedLengthStreamingMode(dados.length);
      conexao.connect();
    }// try
    catch(IOException exc)
    {
      throw new ServidorIndisponivelException(endereco + ": " + exc.getMessage(), exc);
    }// catch

    try
    {
      try(OutputStream saida = conexao.getOutputStream())
      {
        saida.write(dados);
      }// try
      int status = conexao.getResponseCode();
      if(status != HttpURLConnection.HTTP_OK)
      {
        throw new Exception("HTTP " + status + ": " + ler(conexao.getErrorStream()));
      }// if
      return(ler(conexao.getInputStream()));
    }// try
    finally
    {
      conexao.disconnect();
    }// finally
  }// sincronismo

  private static String ler(InputStream entrada) throws IOException
  {
    if(entrada == null)
    {
      return("");
    }// if
    try(InputStream in = entrada)
    {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      byte[] bloco = new byte[8192];
      int lidos;
      while((lidos = in.read(bloco)) != -1)
      {
        buffer.write(bloco, 0, lidos);
      }// while
      return(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
    }// try
  }// ler

  /**
   * Quem chama ExecutaMetodoWS informa o metodo a executar e recebe o resultado na thread da tela.
   */
  public interface CallBackWebService
  {
    byte getSincServico();

    Vector<?> getSincInformacao();

    String getSincMetodo();

    Context getContext();

    // Antes da chamada; o dialogo devolvido (ou null) e exibido e fechado ao final
    DialogWait onPreExecute(int codigo);

    void onPostExecuteSuccess(int codigo, String resposta);

    void onPostExecuteError(int codigo, String mensagem);

    // O servidor nao pode ser alcancado
    void showMessageOffLine();
  }// CallBackWebService

  /**
   * Executa o metodo do callback fora da thread da tela e entrega o resultado na thread principal
   * (Looper principal). codigo volta nos metodos do callback. executor escolhe onde a chamada roda;
   * null usa uma thread de fundo propria.
   */
  public static class ExecutaMetodoWS
  {
    private static ExecutorService executorPadrao;

    private final int codigo;
    private final CallBackWebService callBack;
    private final Executor executor;

    public ExecutaMetodoWS(int codigo, CallBackWebService callBack, Executor executor)
    {
      this.codigo = codigo;
      this.callBack = callBack;
      this.executor = (executor == null) ? getExecutorPadrao() : executor;
    }// ExecutaMetodoWS

    // Threads de fundo como daemon, para nao prender o processo
    static synchronized ExecutorService getExecutorPadrao()
    {
      if(executorPadrao == null)
      {
        executorPadrao = Executors.newCachedThreadPool(tarefa -> {
          Thread thread = new Thread(tarefa, "WebService");
          thread.setDaemon(true);
          return(thread);
        });
      }// if
      return(executorPadrao);
    }// getExecutorPadrao

    public void execute()
    {
      final DialogWait dialogo = callBack.onPreExecute(codigo);
      if(dialogo != null)
      {
        dialogo.show();
      }// if
      final Handler handler = new Handler(Looper.getMainLooper());
      executor.execute(() -> {
        String resposta = null;
        Exception erro = null;
        try
        {
          resposta = new WebService(callBack.getContext()).sincronismo(callBack.getSincServico(),
                                                                      callBack.getSincInformacao(),
                                                                      callBack.getSincMetodo());
        }// try
        catch(Exception exc)
        {
          erro = exc;
        }// catch
        final String respostaFinal = resposta;
        final Exception erroFinal = erro;
        handler.post(() -> concluir(dialogo, respostaFinal, erroFinal));
      });
    }// execute

    private void concluir(DialogWait dialogo, String resposta, Exception erro)
    {
      if(dialogo != null)
      {
        dialogo.dismiss();
      }// if
      if(erro instanceof ServidorIndisponivelException)
      {
        callBack.showMessageOffLine();
        return;
      }// if
      if(erro != null)
      {
        callBack.onPostExecuteError(codigo, erro.getMessage());
        return;
      }// if
      TrataErroOnline trataErro = new TrataErroOnline();
      if(trataErro.tratamentoDeErro(resposta) != -1)
      {
        callBack.onPostExecuteError(codigo, trataErro.getDescricaoErro(callBack.getContext()));
      }// if
      else
      {
        callBack.onPostExecuteSuccess(codigo, resposta);
      }// else
    }// concluir
  }// ExecutaMetodoWS
}// WebService
