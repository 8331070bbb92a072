package br.com.selsaren.online;

import android.os.Bundle;

import br.com.selsaren.PN.R;
import br.com.selsaren.table.Tabela;

import java.util.Vector;

/**
 * Sincronismo (download) dos dados do modulo. Extras: "CONFIGURA DADOS" (ConfiguracaoOnline com
 * a lista de codigos ja escolhida) e "SINCRONISMO_AUTOMATICO" (inicia sem esperar o botao).
 *
 * Para cada codigo da lista, em ordem, pede os dados ao servidor e entrega a resposta a tabela do
 * codigo (recuperaTabela -> atualizaTabela). Uma resposta "#texto" (sem dados) e registrada como
 * aviso e tambem vai a tabela (que fica vazia); um erro ("#ERRO", falha ao gravar, sem conexao)
 * interrompe o sincronismo. Sem erros, chama
 * atualizaInfoSincronismo (data do sincronismo) e termina com RESULT_OK.
 */
public class Sincronismo extends TelaOnline
{
  public static final String EXTRA_CONFIGURACAO = "CONFIGURA DADOS";
  public static final String EXTRA_AUTOMATICO = "SINCRONISMO_AUTOMATICO";

  private ConfiguracaoOnline configuracaoOnline;

  @Override
  protected int getTitulo()
  {
    return(R.string.fw_online_titulo_sincronismo);
  }// getTitulo

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setResult(RESULT_CANCELED);
    configuracaoOnline = getIntent().getParcelableExtra(EXTRA_CONFIGURACAO);
    if(configuracaoOnline == null)
    {
      registrar(getString(R.string.fw_online_sem_configuracao));
      return;
    }// if
    if(getIntent().getBooleanExtra(EXTRA_AUTOMATICO, false) ||
       configuracaoOnline.executarSincTelaProgressoAutomaticamente())
    {
      iniciar();
    }// if
    else
    {
      aguardarInicio();
    }// else
  }// onCreate

  @Override
  protected void executar() throws Exception
  {
    ConfiguracaoOnline conf = configuracaoOnline;
    if(conf.naoExecutarSincronismoComFichasPendentesParaEnvio() && (conf.configuraPendenciaEnvio(this) != null))
    {
      registrar(getString(R.string.fw_online_fichas_pendentes));
      return;
    }// if

    WebService webService = new WebService(this);
    TrataErroOnline trataErro = new TrataErroOnline();
    int total = conf.getQuantidadeSinc();
    for(int idx = 0; idx < total; idx++)
    {
      int codigo = conf.getSincronismo(idx);
      String descricao = conf.getDescricaoSincronismo(this, codigo);
      exibirEtapa(getString(R.string.fw_online_etapa, idx + 1, total, descricao), idx, total);

      Vector<Object> requisicao = (Vector<Object>) ((codigo == 1000) ? conf.configuraSincronismoIMEI(this)
                                                                     : conf.configuraSincronismo(String.valueOf(codigo)));
      // As configuracoes de tela e de campo levam as telas pedidas ("21,22")
      String telas = conf.recuperaIdentificadorTela(codigo);
      if(telas != null)
      {
        requisicao.add(telas);
      }// if

      String resposta = webService.sincronismo(conf.getServicoSincronismo(codigo), requisicao,
                                               conf.getMetodoSincronismo(codigo));
      if(trataErro.tratamentoDeErro(resposta) != -1)
      {
        registrar(getString(R.string.fw_online_sinc_erro, descricao, trataErro.getDescricaoErro(this)));
        return;
      }// if
      // "#texto": o servidor nao tem dados do codigo; a tabela recebe a resposta assim mesmo
      // (cada Tab* trata '#' como tabela vazia)
      if(TrataErroOnline.isMensagemServidor(resposta))
      {
        registrar(getString(R.string.fw_online_aviso, descricao, TrataErroOnline.getMensagemServidor(resposta)));
      }// if
      Tabela tabela = conf.recuperaTabela(codigo);
      if((tabela != null) && conf.atualizaTabela(codigo))
      {
        try
        {
          tabela.atualizaTabela(this, resposta);
        }// try
        catch(Exception exc)
        {
          registrar(getString(R.string.fw_online_sinc_erro, descricao, String.valueOf(exc.getMessage())));
          return;
        }// catch
      }// if
    }// for

    conf.atualizaInfoSincronismo(this);
    exibirEtapa(getString(R.string.fw_online_sinc_concluido), total, total);
    registrar(getString(R.string.fw_online_sinc_concluido));
    definirResultado(RESULT_OK);
  }// executar
}// Sincronismo
