/*
 * STAND-IN (substituto) do web service da empresa para o app PN. NAO e o servidor real: e um
 * servidor pequeno, para desenvolvimento e testes, que faz o trabalho real a partir do conjunto
 * de dados em stubs/data/ (tabelas por codigo de sincronismo, OS, consultas).
 *
 * Protocolo (o mesmo do cliente br.com.selsaren.online.WebService, ver README):
 *   POST http://HOST:PORTA/SERVICO/<metodo>  corpo JSON {"servico": n, "parametros": [...]}
 *   resposta HTTP 200 com o texto da resposta; "#texto" = mensagem (sem dados), "#ERRO: texto" = recusa.
 *   parametros = [sistema 1, modulo 5, codigo, coletor, IMEI, versao, ...parametros do codigo].
 *   metodo "envio_dados": parametros = [tipoFicha, chave, tipoTransmissao, registro[...]] ->
 *   resposta = status a gravar no registro (1 recebido; na validacao 1 conferido / 2 nao recebido).
 *
 * Execucao: java -cp gson.jar stubs/ServidorPN.java [porta] [pasta de dados]
 *   (ou propriedades servidorpn.porta (8085), servidorpn.dados (stubs/data), servidorpn.servico (pnws)).
 * Em testes: ServidorPN s = ServidorPN.iniciar(porta, new File("stubs/data"), "pnws"); ... s.parar();
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class ServidorPN
{
  public static final String METODO_SINCRONISMO = "sincronismo_dados";
  public static final String METODO_ENVIO = "envio_dados";

  private final HttpServer servidor;
  private final File dados;
  private final String servico;
  private final JsonObject configuracao;

  // IMEI -> coletor
  private final Map<String, Integer> aparelhos = new LinkedHashMap<>();
  // tipoFicha|chave|IMEI -> registro recebido
  private final Map<String, JsonObject> recebidos = new LinkedHashMap<>();

  private ServidorPN(int porta, File dados, String servico) throws IOException
  {
    this.dados = dados;
    this.servico = servico;
    this.configuracao = lerJson("servidor.json").getAsJsonObject();
    servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
    servidor.createContext("/", this::tratar);
    servidor.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "ServidorPN");
      t.setDaemon(true);
      return t;
    }));
  }

  public static ServidorPN iniciar(int porta, File dados, String servico) throws IOException
  {
    ServidorPN s = new ServidorPN(porta, dados, servico);
    s.servidor.start();
    return s;
  }

  public void parar()
  {
    servidor.stop(0);
  }

  public int getPorta()
  {
    return servidor.getAddress().getPort();
  }

  public synchronized Map<String, Integer> getAparelhos()
  {
    return new LinkedHashMap<>(aparelhos);
  }

  // Registros recebidos pelo envio de fichas: {"tipoFicha","chave","tipoTransmissao","imei","registro"}
  public synchronized List<JsonObject> getRegistrosRecebidos()
  {
    return new ArrayList<>(recebidos.values());
  }

  public static void main(String[] args) throws Exception
  {
    int porta = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("servidorpn.porta", "8085"));
    File pasta = new File(args.length > 1 ? args[1] : System.getProperty("servidorpn.dados", "stubs/data"));
    String servico = System.getProperty("servidorpn.servico", "pnws");
    ServidorPN s = iniciar(porta, pasta, servico);
    System.out.println("ServidorPN (stand-in do web service) em http://127.0.0.1:" + s.getPorta() + "/" + servico
                       + "/  dados: " + pasta.getAbsolutePath());
    Thread.currentThread().join();
  }

  // ---------------------------------------------------------------- HTTP

  private void tratar(HttpExchange troca) throws IOException
  {
    try
    {
      String caminho = troca.getRequestURI().getPath();
      String prefixo = servico.isEmpty() ? "/" : "/" + servico + "/";
      if(!"POST".equals(troca.getRequestMethod()) || !caminho.startsWith(prefixo)
         || caminho.length() <= prefixo.length())
      {
        responder(troca, 404, "metodo nao encontrado: " + caminho);
        return;
      }
      String metodo = caminho.substring(prefixo.length());
      String corpo;
      try(InputStream in = troca.getRequestBody())
      {
        corpo = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
      JsonArray parametros = JsonParser.parseString(corpo).getAsJsonObject().getAsJsonArray("parametros");
      String resposta;
      synchronized(this)
      {
        resposta = atender(metodo, parametros == null ? new JsonArray() : parametros);
      }
      responder(troca, 200, resposta);
    }
    catch(Exception e)
    {
      responder(troca, 500, String.valueOf(e));
    }
  }

  private static void responder(HttpExchange troca, int status, String texto) throws IOException
  {
    byte[] b = texto.getBytes(StandardCharsets.UTF_8);
    troca.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
    troca.sendResponseHeaders(status, b.length);
    try(OutputStream out = troca.getResponseBody())
    {
      out.write(b);
    }
  }

  // ---------------------------------------------------------------- metodos

  String atender(String metodo, JsonArray p) throws IOException
  {
    if(METODO_ENVIO.equals(metodo))
    {
      return receberFicha(p);
    }
    if(!METODO_SINCRONISMO.equals(metodo))
    {
      return "#ERRO: metodo " + metodo + " nao atendido por este servidor";
    }
    if(p.size() < 6)
    {
      return "#ERRO: requisicao sem o cabecalho [sistema, modulo, codigo, coletor, IMEI, versao]";
    }
    if(!"1".equals(texto(p, 0)) || !"5".equals(texto(p, 1)))
    {
      return "#ERRO: sistema " + texto(p, 0) + " / modulo " + texto(p, 1) + " nao atendido";
    }
    int codigo = Integer.parseInt(texto(p, 2));
    String imei = texto(p, 4);
    if(codigo == 1000)
    {
      return registrarAparelho(imei, texto(p, 5));
    }
    if(!aparelhos.containsKey(imei))
    {
      return "#ERRO: aparelho " + imei + " nao cadastrado; faca o cadastro do aparelho (codigo 1000)";
    }
    List<String> extras = new ArrayList<>();
    for(int i = 6; i < p.size(); i++)
    {
      extras.add(texto(p, i));
    }
    switch(codigo)
    {
      case 1001:
        return dadosAparelho(imei, texto(p, 5)).toString();
      case 104:
        return osEncerradas(extras);
      case 136:
        return osPorFiltro(extras, null, "#Nenhuma OS para atualizar");
      case 3010:
      case 3011:
      case 8004:
        return osPorFiltro(extras, "A", "#Nenhuma OS encontrada para o filtro");
      case 3002:
        return turno(extras);
    }
    if(contem("codigos_tela", codigo))
    {
      return configuracaoTelas("configtela.json", codigo, extras);
    }
    if(contem("codigos_campo", codigo))
    {
      return configuracaoTelas("configcampo.json", codigo, extras);
    }
    JsonObject consulta = configuracao.getAsJsonObject("consultas").getAsJsonObject(String.valueOf(codigo));
    if(consulta != null)
    {
      return consultar(codigo, consulta, extras);
    }
    File tabela = new File(new File(dados, "sinc"), codigo + ".json");
    if(!tabela.isFile())
    {
      return "#Sem dados do codigo " + codigo + " neste servidor";
    }
    JsonArray linhas = lerJson("sinc/" + codigo + ".json").getAsJsonArray();
    return linhas.size() == 0 ? "#Sem dados do codigo " + codigo : linhas.toString();
  }

  // Cadastro do aparelho: o mesmo IMEI recebe sempre o mesmo coletor; um novo recebe o proximo livre
  private String registrarAparelho(String imei, String versao)
  {
    if(imei == null || imei.trim().isEmpty())
    {
      return "#ERRO: aparelho sem identificacao (IMEI)";
    }
    if(!aparelhos.containsKey(imei))
    {
      int proximo = configuracao.get("coletor_inicial").getAsInt();
      for(int coletor : aparelhos.values())
      {
        proximo = Math.max(proximo, coletor + 1);
      }
      aparelhos.put(imei, proximo);
    }
    return dadosAparelho(imei, versao).toString();
  }

  // Colunas de CONFIGURACAO_SERVIDOR do aparelho; a faixa de OS e calculada a partir do coletor
  private JsonArray dadosAparelho(String imei, String versao)
  {
    int coletor = aparelhos.get(imei);
    long faixa = configuracao.get("tamanho_faixa_os").getAsLong();
    JsonObject padrao = configuracao.getAsJsonObject("aparelho");
    JsonObject linha = new JsonObject();
    linha.addProperty("imei", imei);
    linha.addProperty("coletor", coletor);
    for(Map.Entry<String, JsonElement> e : padrao.entrySet())
    {
      linha.add(e.getKey(), e.getValue());
    }
    linha.addProperty("osinicial", String.valueOf(coletor * faixa + 1));
    linha.addProperty("osfinal", String.valueOf((coletor + 1) * faixa - 1));
    linha.addProperty("proximaos", String.valueOf(coletor * faixa + 1));
    linha.addProperty("versao_app_ws", versao);
    JsonArray lista = new JsonArray();
    lista.add(linha);
    return lista;
  }

  // Configuracoes de tela ou de campo das telas pedidas (ultimo parametro: "21,22")
  private String configuracaoTelas(String arquivo, int codigo, List<String> extras) throws IOException
  {
    if(extras.isEmpty())
    {
      return "#ERRO: codigo " + codigo + " sem as telas pedidas";
    }
    Set<String> telas = new HashSet<>(Arrays.asList(extras.get(extras.size() - 1).split("\\s*,\\s*")));
    JsonArray resultado = new JsonArray();
    for(JsonElement e : lerJson(arquivo).getAsJsonArray())
    {
      if(telas.contains(e.getAsJsonObject().get("idtela").getAsString()))
      {
        resultado.add(e);
      }
    }
    return resultado.size() == 0 ? "#Sem configuracao das telas " + telas : resultado.toString();
  }

  // OS encerradas no servidor entre as OS abertas informadas pelo aparelho ("n1,n2")
  private String osEncerradas(List<String> extras) throws IOException
  {
    Set<String> abertas = new HashSet<>();
    if(!extras.isEmpty() && extras.get(0) != null)
    {
      abertas.addAll(Arrays.asList(extras.get(0).split("\\s*,\\s*")));
    }
    JsonArray resultado = new JsonArray();
    for(JsonElement e : lerJson("os.json").getAsJsonArray())
    {
      JsonObject os = e.getAsJsonObject();
      if("E".equals(texto(os, "situacao")) && abertas.contains(texto(os, "numeOS")))
      {
        resultado.add(os);
      }
    }
    return resultado.size() == 0 ? "#Nenhuma OS encerrada" : resultado.toString();
  }

  /**
   * OS que atendem a algum filtro: filtros JSON FiltroImportaOS, ou 6 valores
   * [especie, empresa, terceiro, equipamento, numeOS, ponto], ou [numeOS]. Valor vazio, "0",
   * "-1" ou nulo nao filtra; numeOS "-9999" nao encontra nada.
   */
  private String osPorFiltro(List<String> extras, String situacao, String semDados) throws IOException
  {
    List<String[]> filtros = new ArrayList<>();
    if(!extras.isEmpty() && extras.get(0) != null && extras.get(0).trim().startsWith("{"))
    {
      for(String json : extras)
      {
        JsonObject f = JsonParser.parseString(json).getAsJsonObject();
        filtros.add(new String[] {texto(f, "codiespe"), texto(f, "codiempr"), texto(f, "coditerc"),
                                  texto(f, "numeequi"), texto(f, "numeOS"), texto(f, "codipoma")});
      }
    }
    else if(extras.size() >= 6)
    {
      filtros.add(extras.subList(0, 6).toArray(new String[0]));
    }
    else if(extras.size() == 1)
    {
      filtros.add(new String[] {null, null, null, null, extras.get(0), null});
    }
    else
    {
      return "#ERRO: filtro de OS invalido";
    }
    String[] chaves = {"codiEspe", "codiEmpr", "codiTerc", "numeEqui", "numeOS", "codiPoma"};
    JsonArray resultado = new JsonArray();
    for(JsonElement e : lerJson("os.json").getAsJsonArray())
    {
      JsonObject os = e.getAsJsonObject();
      if(situacao != null && !situacao.equals(texto(os, "situacao")))
      {
        continue;
      }
      for(String[] filtro : filtros)
      {
        if(atende(os, chaves, filtro))
        {
          resultado.add(os);
          break;
        }
      }
    }
    return resultado.size() == 0 ? semDados : resultado.toString();
  }

  // Turno do mecanico: "motivo@" quando ha bloqueio; "#..." quando liberado
  private String turno(List<String> extras) throws IOException
  {
    String numemeca = extras.isEmpty() ? null : extras.get(0);
    for(JsonElement e : lerJson("turnos.json").getAsJsonArray())
    {
      JsonObject t = e.getAsJsonObject();
      String bloqueio = texto(t, "bloqueio");
      if(igual(texto(t, "numemeca"), numemeca) && bloqueio != null && !bloqueio.isEmpty())
      {
        return bloqueio + "@";
      }
    }
    return "#Turno liberado";
  }

  // Consultas por chave (turno a importar 3001, informe 3003, composicao 3004, romaneio 4000, consultas online 5000-5002)
  private String consultar(int codigo, JsonObject consulta, List<String> extras) throws IOException
  {
    JsonArray chavesJson = consulta.getAsJsonArray("chaves");
    String[] chaves = new String[chavesJson.size()];
    String[] valores = new String[chaves.length];
    for(int i = 0; i < chaves.length; i++)
    {
      chaves[i] = chavesJson.get(i).getAsString();
      valores[i] = i < extras.size() ? extras.get(i) : null;
    }
    JsonArray resultado = new JsonArray();
    for(JsonElement e : lerJson(consulta.get("arquivo").getAsString()).getAsJsonArray())
    {
      JsonObject linha = e.getAsJsonObject();
      if(atende(linha, chaves, valores))
      {
        JsonObject copia = linha.deepCopy();
        // Datas do pedido: os campos recebem a data pedida (o extra apos as chaves, ex.: o dia do turno do informe)
        if(consulta.has("datas_do_pedido") && extras.size() > chaves.length)
        {
          for(JsonElement campo : consulta.getAsJsonArray("datas_do_pedido"))
          {
            copia.addProperty(campo.getAsString(), extras.get(chaves.length));
          }
        }
        for(String chave : chaves)
        {
          if(consulta.has("remover_chaves") && consulta.get("remover_chaves").getAsBoolean())
          {
            copia.remove(chave);
          }
        }
        resultado.add(copia);
      }
    }
    return resultado.size() == 0 ? "#Sem dados do codigo " + codigo + " para " + extras : resultado.toString();
  }

  // Recebe um registro de ficha: guarda (substitui o de mesma chave) e devolve o status
  private String receberFicha(JsonArray p)
  {
    if(p.size() < 4 || !p.get(3).isJsonArray())
    {
      return "#ERRO: envio sem [tipoFicha, chave, tipoTransmissao, registro]";
    }
    String tipoFicha = texto(p, 0);
    String chave = texto(p, 1);
    int tipoTransmissao = Integer.parseInt(texto(p, 2));
    JsonArray registro = p.get(3).getAsJsonArray();
    String imei = registro.size() > 4 ? texto(registro, 4) : null;
    if(imei == null || !aparelhos.containsKey(imei))
    {
      return "#ERRO: aparelho " + imei + " nao cadastrado";
    }
    String id = tipoFicha + "|" + chave + "|" + imei;
    if(tipoTransmissao == 1 || tipoTransmissao == 2)
    {
      return recebidos.containsKey(id) ? "1" : "2";
    }
    JsonObject guardado = new JsonObject();
    guardado.addProperty("tipoFicha", tipoFicha);
    guardado.addProperty("chave", chave);
    guardado.addProperty("tipoTransmissao", tipoTransmissao);
    guardado.addProperty("imei", imei);
    guardado.add("registro", registro);
    recebidos.put(id, guardado);
    return "1";
  }

  // ---------------------------------------------------------------- apoio

  private boolean contem(String lista, int codigo)
  {
    for(JsonElement e : configuracao.getAsJsonArray(lista))
    {
      if(e.getAsInt() == codigo)
      {
        return true;
      }
    }
    return false;
  }

  // Cada valor informado (nao vazio, "0", "-1") deve ser igual ao campo da linha
  private static boolean atende(JsonObject linha, String[] chaves, String[] valores)
  {
    for(int i = 0; i < chaves.length; i++)
    {
      String v = valores[i];
      if(v == null || v.trim().isEmpty() || v.equals("0") || v.equals("-1"))
      {
        continue;
      }
      if(!igual(texto(linha, chaves[i]), v))
      {
        return false;
      }
    }
    return true;
  }

  private static boolean igual(String a, String b)
  {
    return a != null && b != null && a.trim().equalsIgnoreCase(b.trim());
  }

  private static String texto(JsonArray a, int i)
  {
    return i < a.size() && !a.get(i).isJsonNull() ? (a.get(i).isJsonPrimitive() ? a.get(i).getAsString() : a.get(i).toString()) : null;
  }

  // Campo da linha sem diferenciar maiusculas
  private static String texto(JsonObject o, String chave)
  {
    for(Map.Entry<String, JsonElement> e : o.entrySet())
    {
      if(e.getKey().equalsIgnoreCase(chave))
      {
        return e.getValue().isJsonNull() ? null : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
      }
    }
    return null;
  }

  private JsonElement lerJson(String arquivo) throws IOException
  {
    File f = new File(dados, arquivo);
    if(!f.isFile())
    {
      return new JsonArray();
    }
    return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
  }
}
