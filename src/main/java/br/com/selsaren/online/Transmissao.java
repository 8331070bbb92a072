package br.com.selsaren.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import br.com.selsaren.PN.R;
import br.com.selsaren.util.Global;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Envio (upload) das fichas pendentes. Extras: "CONFIGURACAO_ONLINE" (ConfiguracaoOnline) e
 * "TIPO_TRANSMISSAO" (0 envio, 4 pendencias, 1/2 validacao; padrao 0). O extra "DEVICE" da
 * variante Bluetooth nao e usado.
 *
 * As fichas vem de ConfiguracaoOnline (fotos primeiro, depois as fichas na ordem do modulo). Cada
 * registro vai ao metodo WebService.METODO_ENVIO com [tipoFicha, chave, tipoTransmissao,
 * registro]; a resposta e o status a gravar (ENVIO, ou VALIDA na validacao). Uma resposta
 * "#texto" e uma recusa: o registro continua pendente e a mensagem e exibida.
 */
public class Transmissao extends TelaOnline
{
  public static final String EXTRA_CONFIGURACAO = "CONFIGURACAO_ONLINE";
  public static final String EXTRA_TIPO = "TIPO_TRANSMISSAO";

  private ConfiguracaoOnline configuracaoOnline;
  private int tipoTransmissao;

  /**
   * Com fichas pendentes, abre a tela de envio quando ha conexao. Devolve true quando ha fichas
   * pendentes e nao ha conexao (os dados do servidor ainda nao as contem).
   */
  public static boolean executarEnvioFichas(Activity activity, ConfiguracaoOnlineUtil configuracaoOnline)
  {
    ArrayList<FichaTransmissao> pendentes = configuracaoOnline.configuraPendenciaEnvio(activity);
    if((pendentes == null) || pendentes.isEmpty())
    {
      return(false);
    }// if
    if(!Global.isOnline(activity))
    {
      return(true);
    }// if
    activity.startActivity(new Intent(activity, Transmissao.class)
                           .putExtra(EXTRA_TIPO, 0)
                           .putExtra(EXTRA_CONFIGURACAO, configuracaoOnline));
    return(false);
  }// executarEnvioFichas

  @Override
  protected int getTitulo()
  {
    return(R.string.fw_online_titulo_transmissao);
  }// getTitulo

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setResult(RESULT_CANCELED);
    configuracaoOnline = getIntent().getParcelableExtra(EXTRA_CONFIGURACAO);
    tipoTransmissao = getIntent().getIntExtra(EXTRA_TIPO, 0);
    if(configuracaoOnline == null)
    {
      registrar(getString(R.string.fw_online_sem_configuracao));
      return;
    }// if
    iniciar();
  }// onCreate

  @Override
  protected void executar() throws Exception
  {
    ConfiguracaoOnline conf = configuracaoOnline;
    ArrayList<FichaTransmissao> fichas;
    switch(tipoTransmissao)
    {
      case 0:
        fichas = conf.configuraEnvio(this);
      break;

      case 4:
        fichas = conf.configuraPendenciaEnvio(this);
      break;

      default:
        fichas = conf.configuraValidacao(this, tipoTransmissao);
      break;
    }// switch
    if(fichas == null)
    {
      registrar(getString(R.string.fw_online_nada_enviar));
      definirResultado(RESULT_OK);
      return;
    }// if

    boolean validacao = (tipoTransmissao == 1) || (tipoTransmissao == 2);
    WebService webService = new WebService(this);
    TrataErroOnline trataErro = new TrataErroOnline();
    int enviados = 0;
    int recusados = 0;
    for(FichaTransmissao ficha : fichas)
    {
      EstruturaFichaTransmissao estrutura = ficha.getEstrutura();
      int quantidade = estrutura.getQuantidadeRegistros();
      for(int idx = 0; idx < quantidade; idx++)
      {
        exibirEtapa(getString(R.string.fw_online_enviando, ficha.getDescricao(), idx + 1, quantidade), idx, quantidade);
        String tipoFicha = estrutura.getListaIDTipoFicha().get(idx);
        String idFicha = estrutura.getListaIDFicha().get(idx);

        Vector<Object> requisicao = new Vector<Object>();
        requisicao.add(tipoFicha);
        requisicao.add(idFicha);
        requisicao.add(tipoTransmissao);
        requisicao.add(estrutura.getListaDados().get(idx));
        String resposta = webService.sincronismo(conf.getServicoSincronismo(Integer.parseInt(tipoFicha)),
                                                 requisicao, WebService.METODO_ENVIO);

        String recusa = null;
        if(trataErro.tratamentoDeErro(resposta) != -1)
        {
          recusa = trataErro.getDescricaoErro(this);
        }// if
        else if(TrataErroOnline.isMensagemServidor(resposta))
        {
          recusa = TrataErroOnline.getMensagemServidor(resposta);
        }// else if
        if(recusa != null)
        {
          recusados++;
          registrar(getString(R.string.fw_online_registro_recusado, ficha.getDescricao(), idFicha, recusa));
          continue;
        }// if

        int status = Integer.parseInt(resposta.trim());
        if(validacao)
        {
          conf.atualizaStatusValiacao(this, tipoFicha, idFicha, status);
        }// if
        else
        {
          conf.atualizaStatusEnvio(this, tipoFicha, idFicha, status);
        }// else
        enviados++;
      }// for
    }// for

    conf.acaoAposTransmissaoDados(tipoTransmissao);
    String resumo = (recusados == 0) ? getString(R.string.fw_online_envio_concluido, enviados)
                                     : getString(R.string.fw_online_envio_com_erros, enviados, recusados);
    exibirEtapa(resumo, 1, 1);
    registrar(resumo);
    if(recusados == 0)
    {
      definirResultado(RESULT_OK);
    }// if
  }// executar
}// Transmissao
