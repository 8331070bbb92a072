package br.com.selsaren.online;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.provider.Settings;

import br.com.selsaren.database.DBTab;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.model.GUIDConfig;
import br.com.selsaren.util.AppPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Base da configuracao online de cada modulo (ConfiguracaoOnlinePN): monta as requisicoes de
 * sincronismo, guarda a lista de codigos a sincronizar, recolhe as fichas a transmitir e grava o
 * status de envio de cada registro.
 *
 * Toda requisicao comeca com [sistema, modulo, codigo, coletor, IMEI, versao] e segue com os
 * parametros proprios do codigo.
 */
public abstract class ConfiguracaoOnlineUtil implements ConfiguracaoOnline
{
  // Codigos de sincronismo na ordem em que sao executados
  protected ArrayList<Integer> arrayDadosSincronizar = new ArrayList<Integer>();

  // Configuracao lida do QR code de cadastro do aparelho (pode ser nula)
  protected GUIDConfig guidConfig;

  // ids dos tipos de sincronismo (array id_opcoes_sincronismo do modulo)
  protected String[] opcoes;

  private boolean sincronismoCompleto;

  public boolean isSincronismoCompleto()
  {
    return(sincronismoCompleto);
  }// isSincronismoCompleto

  public void setSincronismoCompleto(boolean sincronismoCompleto)
  {
    this.sincronismoCompleto = sincronismoCompleto;
  }// setSincronismoCompleto

  public int getSincronismo(int idSinc)
  {
    return(arrayDadosSincronizar.get(idSinc));
  }// getSincronismo

  public Vector<Object> configuraSincronismo(int sistema, int modulo, String codigo,
                                             String numeroColetor, String IMEI, String versao)
  {
    Vector<Object> requisicao = new Vector<Object>();
    requisicao.add(sistema);
    requisicao.add(modulo);
    requisicao.add(codigo);
    requisicao.add(numeroColetor == null ? "0" : numeroColetor);
    requisicao.add(IMEI == null ? "" : IMEI);
    requisicao.add(versao);
    return(requisicao);
  }// configuraSincronismo

  public Vector<?> configuraSincronismo(int sistema, int modulo, String codigo,
                                        String numeroColetor, String IMEI, String versao,
                                        ArrayList<String> listaRegistro)
  {
    Vector<Object> requisicao = configuraSincronismo(sistema, modulo, codigo, numeroColetor, IMEI, versao);
    if(listaRegistro != null)
    {
      requisicao.addAll(listaRegistro);
    }// if
    return(requisicao);
  }// configuraSincronismo

  /**
   * Requisicao do cadastro do aparelho (codigo 1000): o cabecalho com o IMEI gravado (ou, se
   * ainda nao houver, o identificador do aparelho), o modelo do aparelho e a configuracao do QR
   * code em JSON quando houver.
   */
  public Vector<?> configuraSincronismoIMEI(Activity activity, DadosConfiguracao dados, int sistema, int modulo)
  {
    String IMEI = (dados == null) ? null : dados.getIMEI();
    String coletor = (dados == null) ? null : dados.getColetor();
    if((IMEI == null) || (IMEI.trim().length() == 0))
    {
      IMEI = getIdentificadorAparelho(activity);
    }// if
    Vector<Object> requisicao = configuraSincronismo(sistema, modulo, String.valueOf(1000), coletor, IMEI, getVersaoModulo());
    requisicao.add(Build.MODEL == null ? "" : Build.MODEL);
    requisicao.add(guidConfig == null ? "" : new Gson().toJson(guidConfig));
    return(requisicao);
  }// configuraSincronismoIMEI

  // Identificador do aparelho usado como IMEI enquanto o aparelho nao tem um gravado
  public static String getIdentificadorAparelho(Context contexto)
  {
    String id = Settings.Secure.getString(contexto.getContentResolver(), Settings.Secure.ANDROID_ID);
    return((id == null) ? "" : id);
  }// getIdentificadorAparelho

  // Ao fim de um sincronismo completo deixa de exigir o sincronismo forcado (ex.: apos upgrade do banco)
  public void atualizaInformacaoSincronismo(Context contexto)
  {
    new AppPreferences(contexto).setForcarExecucaoSincronismo(false);
  }// atualizaInformacaoSincronismo

  /**
   * Ficha com os registros da tabela para o tipo de envio (0 envio, 4 pendencia, 1/2 validacao);
   * null quando a tabela nao tem registros.
   */
  public FichaTransmissao recuperaFichaTransmissao(int tipoEnvio, DBTab dbTab, String descricao)
  {
    EstruturaFichaTransmissao estrutura = dbTab.recuperaEstruturaFichaTransmissao(tipoEnvio);
    if((estrutura == null) || (estrutura.getQuantidadeRegistros() == 0))
    {
      return(null);
    }// if
    return(new FichaTransmissao(descricao, estrutura, null));
  }// recuperaFichaTransmissao

  // Pasta dos arquivos de fichas da variante Bluetooth
  public static File getDiretorioBT(Context contexto)
  {
    return(new File(contexto.getFilesDir(), "bt"));
  }// getDiretorioBT

  /**
   * Ficha com os registros de um arquivo da variante Bluetooth (uma linha por registro, no
   * formato de configuraStringEnvio); null quando o arquivo nao existe ou esta vazio. A chave de
   * cada registro e a propria linha.
   */
  public FichaTransmissao recuperaFichaTransmissaoBT(Context contexto, int tipoEnvio, String arquivo,
                                                     String codigo, String descricao)
  {
    if(arquivo == null)
    {
      return(null);
    }// if
    ArrayList<String> linhas = lerLinhas(new File(getDiretorioBT(contexto), arquivo));
    if(linhas.isEmpty())
    {
      return(null);
    }// if
    EstruturaFichaTransmissao estrutura = new EstruturaFichaTransmissao();
    for(String linha : linhas)
    {
      Vector<Object> registro = new Vector<Object>();
      JsonArray campos = JsonParser.parseString(linha).getAsJsonArray();
      for(JsonElement campo : campos)
      {
        registro.add(campo.isJsonNull() ? "0" : campo.getAsString());
      }// for
      estrutura.addRegistro(codigo, linha, registro);
    }// for
    return(new FichaTransmissao(descricao, estrutura, arquivo));
  }// recuperaFichaTransmissaoBT

  /**
   * Grava o status devolvido pelo servidor. Para as tabelas, dadosAlteracao e aplicado ao
   * registro cuja chave (whereClause com um '?') e idFicha. Para os arquivos Bluetooth, o
   * registro recebido (status 1) sai do arquivo.
   */
  public void atualizarStatusEnvio(Context contexto, int tipoEnvio, DBTab dbTab, ContentValues dadosAlteracao,
                                   String whereClause, String idFicha, String arquivoEnvio, int status)
  {
    if(dbTab != null)
    {
      dbTab.atualizar(dadosAlteracao, whereClause, new String[] {idFicha});
    }// if
    else if((arquivoEnvio != null) && (status == 1))
    {
      File arquivo = new File(getDiretorioBT(contexto), arquivoEnvio);
      ArrayList<String> linhas = lerLinhas(arquivo);
      linhas.remove(idFicha);
      gravarLinhas(arquivo, linhas);
    }// else if
  }// atualizarStatusEnvio

  // Um registro em uma linha: o vetor em JSON, com nulos como "0"
  public String configuraStringEnvio(Vector<?> registro)
  {
    Vector<Object> copia = new Vector<Object>(registro);
    for(int i = 0; i < copia.size(); i++)
    {
      if(copia.get(i) == null)
      {
        copia.set(i, "0");
      }// if
    }// for
    return(new Gson().toJson(copia));
  }// configuraStringEnvio

  private static ArrayList<String> lerLinhas(File arquivo)
  {
    ArrayList<String> linhas = new ArrayList<String>();
    if(!arquivo.isFile())
    {
      return(linhas);
    }// if
    try(BufferedReader leitor = new BufferedReader(new InputStreamReader(new FileInputStream(arquivo), StandardCharsets.UTF_8)))
    {
      String linha;
      while((linha = leitor.readLine()) != null)
      {
        if(linha.trim().length() > 0)
        {
          linhas.add(linha);
        }// if
      }// while
    }// try
    catch(Exception exc)
    {
      throw new IllegalStateException(arquivo.getName() + ": " + exc.getMessage(), exc);
    }// catch
    return(linhas);
  }// lerLinhas

  private static void gravarLinhas(File arquivo, ArrayList<String> linhas)
  {
    if(linhas.isEmpty())
    {
      arquivo.delete();
      return;
    }// if
    try(Writer escritor = new OutputStreamWriter(new FileOutputStream(arquivo), StandardCharsets.UTF_8))
    {
      for(String linha : linhas)
      {
        escritor.write(linha);
        escritor.write('\n');
      }// for
    }// try
    catch(Exception exc)
    {
      throw new IllegalStateException(arquivo.getName() + ": " + exc.getMessage(), exc);
    }// catch
  }// gravarLinhas

  // Grava o estado da configuracao; readParcel le na mesma ordem
  public void writeParcel(Parcel destino, int flags)
  {
    int[] codigos = new int[arrayDadosSincronizar.size()];
    for(int i = 0; i < codigos.length; i++)
    {
      codigos[i] = arrayDadosSincronizar.get(i);
    }// for
    destino.writeIntArray(codigos);
    destino.writeStringArray(opcoes);
    destino.writeInt(sincronismoCompleto ? 1 : 0);
    destino.writeString(guidConfig == null ? null : new Gson().toJson(guidConfig));
  }// writeParcel

  public void readParcel(Parcel origem)
  {
    int[] codigos = origem.createIntArray();
    arrayDadosSincronizar = new ArrayList<Integer>();
    if(codigos != null)
    {
      for(int codigo : codigos)
      {
        arrayDadosSincronizar.add(codigo);
      }// for
    }// if
    opcoes = origem.createStringArray();
    sincronismoCompleto = (origem.readInt() == 1);
    String guid = origem.readString();
    guidConfig = (guid == null) ? null : new Gson().fromJson(guid, GUIDConfig.class);
  }// readParcel
}// ConfiguracaoOnlineUtil
