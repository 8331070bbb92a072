package br.com.selsaren.online;

import android.content.Context;
import android.os.Parcelable;

import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.model.GUIDConfig;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;
import java.util.Vector;

/**
 * O que cada modulo informa ao sincronismo (Sincronismo) e ao envio de fichas (Transmissao): a
 * lista de codigos a sincronizar, a requisicao de cada codigo, a tabela que grava a resposta e as
 * fichas pendentes de envio. E Parcelable porque segue para as telas nos extras da Intent.
 */
@SuppressWarnings("rawtypes")
public interface ConfiguracaoOnline extends Parcelable
{
  // ---- sincronismo (download) ----

  // Escolhe o tipo de sincronismo pelo rotulo ou pela posicao em getIDOpcoesSincronismo
  void setSincronismo(Context contexto, String opcaoSinc);

  void setIDSincronismo(Context contexto, long idSinc);

  // id do array de rotulos dos tipos de sincronismo
  int getIDOpcoesSincronismo();

  // Prepara o cadastro do aparelho (codigo 1000)
  void configuraSincronismoConfiguracaoIMEI(GUIDConfig guidConfig);

  int getQuantidadeSinc();

  // Codigo de sincronismo na posicao idSinc da lista
  int getSincronismo(int idSinc);

  // Tipo bruto: os chamadores atribuem o resultado a Vector, Vector<?> ou Vector<String>
  Vector configuraSincronismo(String valor);

  Vector configuraSincronismo(String valor, ArrayList<String> listaRegistro);

  Vector<?> configuraSincronismoIMEI(Context contexto);

  byte getServicoSincronismo(int idSinc);

  String getMetodoSincronismo(int idSinc);

  // Telas cujas configuracoes o codigo traz (ex.: "21,22"), ou null
  String recuperaIdentificadorTela(int codigoTabela);

  Tabela recuperaTabela(int codigoTabela);

  boolean atualizaTabela(int codigoTabela);

  String getDescricaoSincronismo(Context contexto, int codigo);

  // Chamado ao final de um sincronismo sem erros
  void atualizaInfoSincronismo(Context contexto);

  boolean executarSincTelaProgressoAutomaticamente();

  boolean naoExecutarSincronismoComFichasPendentesParaEnvio();

  String getVersaoModulo();

  // ---- transmissao (envio) ----

  ArrayList<FichaTransmissao> configuraEnvio(Context contexto);

  ArrayList<FichaTransmissao> configuraPendenciaEnvio(Context contexto);

  ArrayList<FichaTransmissao> configuraValidacao(Context contexto, int tipoEnvio);

  void atualizaStatusEnvio(Context contexto, String tipoFicha, String idFicha, int status);

  void atualizaStatusValiacao(Context contexto, String tipoFicha, String idFicha, int status);

  void acaoAposTransmissaoDados(int tipoTransmissao);

  // ---- comuns ----

  Context getContexto();

  DBSqlDDL getDBSqlDDL();

  int getFotoQualityFactor();

  int getFotoResizeFactor();

  // Nome do arquivo Bluetooth de envio de cada tipo de ficha (null se o tipo nao tem arquivo)
  String getArquivoEnvio(int tipoEnvio);
}// ConfiguracaoOnline
