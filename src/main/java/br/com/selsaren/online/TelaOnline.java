package br.com.selsaren.online;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.selsaren.PN.R;

/**
 * Tela comum do sincronismo e do envio: titulo, etapa atual, barra de progresso, registro das
 * mensagens e os botoes Iniciar e Fechar. O processo (executar) roda numa thread de fundo; as
 * mensagens voltam para a tela pelo Looper principal.
 */
public abstract class TelaOnline extends Activity
{
  private final Handler handler = new Handler(Looper.getMainLooper());

  private TextView tvEtapa;
  private TextView tvLog;
  private ProgressBar pbProgresso;
  private Button btIniciar;

  private volatile boolean emExecucao;

  // Processo executado fora da thread da tela
  protected abstract void executar() throws Exception;

  protected abstract int getTitulo();

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fw_online);
    setTitle(getTitulo());
    ((TextView) findViewById(R.id.fw_online_titulo)).setText(getTitulo());
    tvEtapa = findViewById(R.id.fw_online_etapa);
    tvLog = findViewById(R.id.fw_online_log);
    pbProgresso = findViewById(R.id.fw_online_progresso);
    btIniciar = findViewById(R.id.fw_online_bt_iniciar);
    btIniciar.setOnClickListener(v -> iniciar());
    findViewById(R.id.fw_online_bt_fechar).setOnClickListener(v -> {
      if(!emExecucao)
      {
        finish();
      }// if
    });
  }// onCreate

  public boolean isEmExecucao()
  {
    return(emExecucao);
  }// isEmExecucao

  // Texto registrado ate agora (mensagens e avisos)
  public String getMensagens()
  {
    return(tvLog.getText().toString());
  }// getMensagens

  protected void iniciar()
  {
    if(emExecucao)
    {
      return;
    }// if
    emExecucao = true;
    btIniciar.setVisibility(View.GONE);
    tvLog.setText("");
    WebService.ExecutaMetodoWS.getExecutorPadrao().execute(() -> {
      try
      {
        executar();
      }// try
      catch(WebService.ServidorIndisponivelException exc)
      {
        registrar(getString(R.string.fw_online_sem_conexao));
      }// catch
      catch(Exception exc)
      {
        registrar(exc.getMessage() == null ? exc.toString() : exc.getMessage());
      }// catch
      finally
      {
        handler.post(() -> emExecucao = false);
      }// finally
    });
  }// iniciar

  // Deixa o botao Iniciar visivel para um inicio manual
  protected void aguardarInicio()
  {
    btIniciar.setVisibility(View.VISIBLE);
    tvEtapa.setText(R.string.fw_online_aguardando);
  }// aguardarInicio

  protected void exibirEtapa(final String etapa, final int atual, final int total)
  {
    handler.post(() -> {
      tvEtapa.setText(etapa);
      pbProgresso.setMax(total);
      pbProgresso.setProgress(atual);
    });
  }// exibirEtapa

  // Acrescenta uma linha ao registro de mensagens
  protected void registrar(final String mensagem)
  {
    handler.post(() -> {
      if(tvLog.length() > 0)
      {
        tvLog.append("\n");
      }// if
      tvLog.append(mensagem);
    });
  }// registrar

  protected void definirResultado(final int resultado)
  {
    handler.post(() -> setResult(resultado));
  }// definirResultado
}// TelaOnline
