/*
 * Tells a generic online sync framework what this module downloads and uploads. A chosen sync
 * option becomes an ordered list of numeric codes kept in the inherited arrayDadosSincronizar.
 * recuperaTabela, recuperaIdentificadorTela, getDescricaoSincronismo and getMetodoSincronismo each
 * translate one such code into a table object, screen ids, a label or a method name. For upload,
 * configuraFichasTransmissao gathers fichas from database tables and text files, and
 * atualizaStatus routes a ficha type code back to the table, key column or file whose status it
 * updates. The same numbers appear in several switches, so a code changed in one method must be
 * changed in every method that uses it.
 */
package br.com.selsaren.PN.online;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.SismaPN;
import br.com.selsaren.PN.Versao;
import br.com.selsaren.PN.database.DBAvaliacao;
import br.com.selsaren.PN.database.DBAvaliacaoItem;
import br.com.selsaren.PN.database.DBBaixaPreventiva;
import br.com.selsaren.PN.database.DBCalibragem;
import br.com.selsaren.PN.database.DBCalibragemItem;
import br.com.selsaren.PN.database.DBCalibragemMedicao;
import br.com.selsaren.PN.database.DBCalibragemMedicaoItem;
import br.com.selsaren.PN.database.DBEliminacao;
import br.com.selsaren.PN.database.DBEliminacaoLote;
import br.com.selsaren.PN.database.DBEliminacaoLoteItem;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBItemRequisicao;
import br.com.selsaren.PN.database.DBLastro;
import br.com.selsaren.PN.database.DBLastroItem;
import br.com.selsaren.PN.database.DBLeituraTrocaHubodometro;
import br.com.selsaren.PN.database.DBManutencao;
import br.com.selsaren.PN.database.DBManutencaoItem;
import br.com.selsaren.PN.database.DBManutencaoLote;
import br.com.selsaren.PN.database.DBManutencaoLoteItem;
import br.com.selsaren.PN.database.DBMedicao;
import br.com.selsaren.PN.database.DBMedicaoItem;
import br.com.selsaren.PN.database.DBMovimentoEstoque;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBPneu;
import br.com.selsaren.PN.database.DBPneuItem;
import br.com.selsaren.PN.database.DBPneuLote;
import br.com.selsaren.PN.database.DBPneuLoteItem;
import br.com.selsaren.PN.database.DBPreLD;
import br.com.selsaren.PN.database.DBPreLDItem;
import br.com.selsaren.PN.database.DBRequisicao;
import br.com.selsaren.PN.database.DBRetornoReforma;
import br.com.selsaren.PN.database.DBRetornoReformaItem;
import br.com.selsaren.PN.database.DBRetornoReformaLote;
import br.com.selsaren.PN.database.DBRetornoReformaLoteItem;
import br.com.selsaren.PN.database.DBRetornoReformaRomaneio;
import br.com.selsaren.PN.database.DBRetornoReformaRomaneioItem;
import br.com.selsaren.PN.database.DBRodizio;
import br.com.selsaren.PN.database.DBRodizioItem;
import br.com.selsaren.PN.database.DBRomaneio;
import br.com.selsaren.PN.database.DBRomaneioItem;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.FiltroImportaOS;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabAgente;
import br.com.selsaren.PN.table.TabAgenteCausador;
import br.com.selsaren.PN.table.TabBorracha;
import br.com.selsaren.PN.table.TabComposicao;
import br.com.selsaren.PN.table.TabComposicao2;
import br.com.selsaren.PN.table.TabComposicaoMaterial;
import br.com.selsaren.PN.table.TabComprador;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabDesenho;
import br.com.selsaren.PN.table.TabDesenhoMedida;
import br.com.selsaren.PN.table.TabDiagnostico;
import br.com.selsaren.PN.table.TabDivisao2;
import br.com.selsaren.PN.table.TabDivisao3;
import br.com.selsaren.PN.table.TabEliminador;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEquipamentoEixo;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabEquipamentoPreventiva;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabEstado;
import br.com.selsaren.PN.table.TabEstoque;
import br.com.selsaren.PN.table.TabFabricante;
import br.com.selsaren.PN.table.TabFalhaAgente;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabFuncionarioSetor;
import br.com.selsaren.PN.table.TabGarantia;
import br.com.selsaren.PN.table.TabJustificativa;
import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabLocalTrabalho;
import br.com.selsaren.PN.table.TabMaterial;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabMedida;
import br.com.selsaren.PN.table.TabMedidaLastro;
import br.com.selsaren.PN.table.TabModeloLastro;
import br.com.selsaren.PN.table.TabModeloPreventiva;
import br.com.selsaren.PN.table.TabMotivoAgente;
import br.com.selsaren.PN.table.TabMotivoElimina;
import br.com.selsaren.PN.table.TabMotivoEntrada;
import br.com.selsaren.PN.table.TabMotivoFalha;
import br.com.selsaren.PN.table.TabMotivoParada;
import br.com.selsaren.PN.table.TabMotivoRecusa;
import br.com.selsaren.PN.table.TabMotorista;
import br.com.selsaren.PN.table.TabOSEncerraOrAtualiza;
import br.com.selsaren.PN.table.TabOperacao;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuAvaliacao;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.PN.table.TabPneuEquipamento;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.PN.table.TabPneuRetornoReforma;
import br.com.selsaren.PN.table.TabPneuSulco;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabPontoAgenteCausador;
import br.com.selsaren.PN.table.TabPontoManut;
import br.com.selsaren.PN.table.TabPontoMotivoEntrada;
import br.com.selsaren.PN.table.TabPontoMotivoParada;
import br.com.selsaren.PN.table.TabPontoSecao;
import br.com.selsaren.PN.table.TabPosicao;
import br.com.selsaren.PN.table.TabPrioridade;
import br.com.selsaren.PN.table.TabRecepcionista;
import br.com.selsaren.PN.table.TabReformador;
import br.com.selsaren.PN.table.TabReparo;
import br.com.selsaren.PN.table.TabResponsavel;
import br.com.selsaren.PN.table.TabSecaoTrabalho;
import br.com.selsaren.PN.table.TabServico;
import br.com.selsaren.PN.table.TabSistema;
import br.com.selsaren.PN.table.TabSolicitante;
import br.com.selsaren.PN.table.TabTerceiro;
import br.com.selsaren.PN.table.TabTipoLocal;
import br.com.selsaren.PN.table.TabTipoPreventiva;
import br.com.selsaren.PN.table.TabTopografia;
import br.com.selsaren.PN.table.TabTrajeto;
import br.com.selsaren.PN.table.TabTurno;
import br.com.selsaren.PN.table.TabUsuario;
import br.com.selsaren.PN.table.TabUsuarioSetor;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.model.GUIDConfig;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.ConfiguracaoOnlineUtil;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.online.FichaTransmissao;
import br.com.selsaren.table.TabConfigCampo;
import br.com.selsaren.table.TabConfigIMEI;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Keeps no fields of its own apart from CREATOR. The code list, the option array opcoes,
 * guidConfig and the complete-sync flag all belong to ConfiguracaoOnlineUtil and are reached
 * through inherited members. Every call to configuraArraySincronismo replaces the list and clears
 * the complete flag. Any method that reads the list therefore sees only the option chosen last.
 */
@SuppressWarnings({"deprecation","unchecked","rawtypes"})
public class ConfiguracaoOnlinePN extends ConfiguracaoOnlineUtil implements ConfiguracaoOnline
{
  // Both public ways of building an instance go through here, so the code list already exists
  // before any other method runs.
  private ConfiguracaoOnlinePN(Context contexto, long id)
  {
    // The base state must exist first, because setIDSincronismo writes the inherited opcoes and
    // arrayDadosSincronizar.
    super();
    setIDSincronismo(contexto, id);
  }// ConfiguracaoOnlinePN
  
  // Uses the application-wide context held in SismaPN and option index 0. With that index,
  // setIDSincronismo reads the first entry of id_opcoes_sincronismo and builds the code list for
  // it.
  public ConfiguracaoOnlinePN()
  {
    this(SismaPN.contexto, 0);
  }// ConfiguracaoOnlinePN
  
  // Both version methods pass straight through to Versao. The same getVersao string is also sent
  // in every configuraSincronismo request below.
  public String getVersaoModulo()
  {
    return(Versao.getVersao());
  }// getVersaoModulo
  
  public String getLabelVersaoModulo(Context contexto)
  {
    return(Versao.getLabelVersao(contexto));
  }// getLabelVersaoModulo
  
  // Counts the codes queued by the last configuraArraySincronismo call. After the sync_agente
  // option the list is [1001, 17, 54, 34], so this returns 4. After
  // configuraSincronismoConfiguracaoIMEI it returns 1.
  public int getQuantidadeSinc()
  {
    return(arrayDadosSincronizar.size());
  }// getQuantidadeSinc
  
  // Stores guidConfig before rebuilding the list, so it is already set when the IMEI sync runs.
  // The "IMEI" key leaves exactly one code, 1000, which recuperaTabela maps to a TabConfigIMEI
  // without the update flag that code 1001 sets.
  public void configuraSincronismoConfiguracaoIMEI(GUIDConfig guidConfig)
  {
    this.guidConfig = guidConfig;
    configuraArraySincronismo("IMEI");
  }// configuraSincronismoConfiguracaoIMEI
  
  // Builds the request vector for one code. The base class supplies the common part from the
  // collector number, IMEI and version read through DBConfiguracao. Only codes 104 and 136 get
  // extra elements appended after it. These two codes are the ones sync_os_item queues, and
  // recuperaTabela maps them to TabOSEncerraOrAtualiza(0) and TabOSEncerraOrAtualiza(1).
  public Vector<?> configuraSincronismo(String valor)
  {
    // The values 1 and 5 are the same numbers getSistema and getModulo return. Both
    // configuraSincronismo overloads and configuraSincronismoIMEI pass them as literals, so a
    // change here has to be made in all of them.
    int metodo = 1;
    int tipoSincronismo = 5;
    DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
    Vector<Object> array = super.configuraSincronismo(metodo, tipoSincronismo, valor, dbConfiguracao.getNumeroColetor(), dbConfiguracao.getIMEI(), Versao.getVersao());
    // The code is parsed only after the base vector is built. A non-numeric valor throws
    // NumberFormatException here, and the base call has already run by then.
    int sincProcurar = Integer.parseInt(valor);
    
    // For 104, the result of getOSforSincronismoEncerramento is appended as a single extra
    // element, whatever its type, after the common fields.
    if(sincProcurar == 104)
    {
      DBOS dbOS = new DBOS((byte) 0);
      array.add(dbOS.getOSforSincronismoEncerramento());
    }// if
    else if(sincProcurar == 136)
    {
      // Starts empty. When the configuration flag is off, the database query is skipped, so the
      // list stays empty and reaches the fallback below.
      ArrayList<FiltroImportaOS> listaFiltroOS = new ArrayList<FiltroImportaOS>();
      // The flag is read from ParametrosPN. The database is queried only when that flag is set.
      if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_EXIBE_BT_IMP_OS_MENU))
      {
        DBOS dbOS = new DBOS((byte) 0);
        listaFiltroOS = dbOS.getListFiltroImportaOSforSincronismoUpdateItensOS();
      }// if
      // Guarantees that code 136 always appends at least one filter. With no matching OS, or with
      // the flag off, one filter built from fixed values is serialized in place of real ones.
      if(listaFiltroOS.size() == 0)
      {
        listaFiltroOS.add(new FiltroImportaOS(null, "-9999", null, null, null, null));
      }// if
      // Each filter is appended as its own JSON string, so the vector grows by one element per
      // filter. Three filters give three trailing strings after the common fields.
      Gson gson = new Gson();
      for(FiltroImportaOS filtro : listaFiltroOS)
      {
        String filtroToJson = gson.toJson(filtro);
        array.add(filtroToJson);
      }// for
    }// else if
    
    return(array);
  }// configuraSincronismo
  
  // Sends the given record identifiers along with the common fields. Unlike the single-argument
  // overload, it adds nothing for codes 104 or 136.
  public Vector<?> configuraSincronismo(String valor, ArrayList<String> listaRegistro)
  {
    DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
    return(super.configuraSincronismo(1, 5, valor, 
           dbConfiguracao.getNumeroColetor(), dbConfiguracao.getIMEI(),
           Versao.getVersao(), listaRegistro));
  }// configuraSincronismo
  
  // Reads the stored configuration and hands it to the base class with the same literals 1 and 5.
  // The cast requires contexto to be an Activity; any other Context throws ClassCastException.
  public Vector<?> configuraSincronismoIMEI(Context contexto)
  {
    DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
    DadosConfiguracao dados = dbConfiguracao.getConfiguracao();
    return(super.configuraSincronismoIMEI((Activity) contexto, dados, 1, 5));
  }// configuraSincronismoIMEI
  
  // Pure pass-through to the base class, kept so the interface method is satisfied here.
  public int getSincronismo(int idSinc)
  {
    return(super.getSincronismo(idSinc));
  }// getSincronismo
  
  // Turns a visible option label into an index. The index is then used on the
  // id_opcoes_sincronismo array, so the two resource arrays must list their options in the same
  // order.
  public void setSincronismo(Context contexto, String opcaoSinc)
  {
    String[] listaOpcoesSincronismo = contexto.getResources().getStringArray(R.array.lista_opcoes_sincronismo);
    int idx = 0;
    // The match ignores case and stops at the first equal entry. When nothing matches, the loop
    // leaves idx equal to the array length.
    for(idx=0; idx<listaOpcoesSincronismo.length; idx++)
    {
      if(listaOpcoesSincronismo[idx].equalsIgnoreCase(opcaoSinc))
      {
        break;
      }// if
    }// for
    // An unknown label falls back to index 0. With five labels and no match, idx ends at 5, fails
    // this test, and is reset to 0, the same option the no-argument constructor uses.
    if(!(idx < listaOpcoesSincronismo.length))
    {
      idx = 0;
    }// if
    // From here the flow is the same as choosing an option by number.
    setIDSincronismo(contexto, idx);
  }// setSincronismo
  
  // Loads the option keys into the inherited opcoes array on every call, so a change of locale or
  // resources is picked up. It then builds the code list for the chosen key.
  public void setIDSincronismo(Context contexto, long idSinc)
  {
    opcoes = contexto.getResources().getStringArray(R.array.id_opcoes_sincronismo);
    // idSinc is narrowed to int and used directly as an index. A value outside the array throws
    // ArrayIndexOutOfBoundsException before the list is touched.
    configuraArraySincronismo(opcoes[(int) idSinc]);
  }// setIDSincronismo
  
  // Returns the id of the label array that setSincronismo searches, so a caller can show the same
  // labels the lookup accepts.
  public int getIDOpcoesSincronismo()
  {
    return(R.array.lista_opcoes_sincronismo);
  }// getIDOpcoesSincronismo
  
  // Records the end of a sync, but only for a complete sync. configuraArraySincronismo sets that
  // flag only for sync_completo and clears it for every other option, so partial syncs never move
  // the stored date.
  public void atualizaInfoSincronismo(Context context)
  {
    if(isSincronismoCompleto())
    {
      //A data/hora do ultimo sincronismo so e atualizada
      //quando o sincronismo foi completo
      atualizaInformacaoSincronismo(context);
      
      // Any failure while saving the date is discarded. atualizaInformacaoSincronismo has already
      // run, and the caller gets no sign that the database update failed.
      try
      {
        DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
        dbConfiguracao.atualizarDataSincronismo(context);
      }// try
      catch(Exception exc)
      {
      }// catch
    }// if
  }// atualizaInfoSincronismo
  
  // Rebuilds the ordered code list for one option key. The key is either "IMEI" or the name of an
  // R.string field. Every non-IMEI option starts with 1001, 17 and 54, followed by the codes for
  // that option. The list order is the order later read by getQuantidadeSinc and the per-code
  // methods.
  public void configuraArraySincronismo(String tipoSinc)
  {
    // Cleared first, so only the sync_completo branch can leave it true.
    setSincronismoCompleto(false);
    
    // Stays -1 when the key names no string resource, and -1 matches no case of the switch below.
    int valor = -1;
    
    arrayDadosSincronizar = new ArrayList<Integer>();
    
    // The key is compared ignoring case, so "imei" takes this branch too. The list is then [1000]
    // only, and the three common codes are not added.
    if(tipoSinc.equalsIgnoreCase("IMEI"))
    {
      // Array de dados de sincronismo para IMEI
      arrayDadosSincronizar.add(1000);
    }// if
    else
    {
      //Limpar array mais uma vez para que nao haja nenhuma
      //sincronizacao de IMEI neste caso
      arrayDadosSincronizar = new ArrayList<Integer>();
      
      try
      {
        // Looks up a static field of R.string whose name equals the option key. For example, the
        // key sync_pneu reads the int id of R.string.sync_pneu, which the switch then matches.
        Class stringClass = R.string.class;
        Field stringResField = stringClass.getDeclaredField(tipoSinc);
        // R.string fields are static, so reflection ignores the object argument and returns the
        // resource id itself.
        valor = stringResField.getInt(stringResField);
      }// try
      catch(Exception exc)
      {
        // A missing field only logs a stack trace. valor stays -1 and the option ends up with just
        // the three common codes.
        exc.printStackTrace();
      }// catch
      
      // These three codes lead every non-IMEI list. getMetodoSincronismo gives 1001 and 17 the
      // fixed method name rather than the one from ParametrosPN.
      arrayDadosSincronizar.add(1001); //IMEI 
      arrayDadosSincronizar.add(17);
      arrayDadosSincronizar.add(54);
      
      // The cases compare resource ids, not text. A key whose field exists but is not listed here
      // adds nothing beyond the three common codes.
      switch(valor)
      {
        // The only branch that marks the sync as complete, and so the only one after which
        // atualizaInfoSincronismo saves the sync date. It queues the screen and field
        // configuration codes, the master data codes and the OS codes in one list.
        case R.string.sync_completo:
          setSincronismoCompleto(true);
          
          //Configuracao de telas
          arrayDadosSincronizar.add(1);
          arrayDadosSincronizar.add(2);
          arrayDadosSincronizar.add(3);
          arrayDadosSincronizar.add(4);
          arrayDadosSincronizar.add(6);
          arrayDadosSincronizar.add(7);
          arrayDadosSincronizar.add(8);
          arrayDadosSincronizar.add(5);
          arrayDadosSincronizar.add(59);
          arrayDadosSincronizar.add(61);
          arrayDadosSincronizar.add(63);
          arrayDadosSincronizar.add(65);
          arrayDadosSincronizar.add(67);
          arrayDadosSincronizar.add(69);
          arrayDadosSincronizar.add(75);
          arrayDadosSincronizar.add(77);
          arrayDadosSincronizar.add(81);
          arrayDadosSincronizar.add(118);
          arrayDadosSincronizar.add(120);
          arrayDadosSincronizar.add(122);
          arrayDadosSincronizar.add(124);
          arrayDadosSincronizar.add(126);
          arrayDadosSincronizar.add(128);
          arrayDadosSincronizar.add(130);
          arrayDadosSincronizar.add(132);
          arrayDadosSincronizar.add(134);
          //Configuracao de campos
          arrayDadosSincronizar.add(9);
          arrayDadosSincronizar.add(10);
          arrayDadosSincronizar.add(11);
          arrayDadosSincronizar.add(12);
          arrayDadosSincronizar.add(14);
          arrayDadosSincronizar.add(15);
          arrayDadosSincronizar.add(16);
          arrayDadosSincronizar.add(13);
          arrayDadosSincronizar.add(60);
          arrayDadosSincronizar.add(62);
          arrayDadosSincronizar.add(64);
          arrayDadosSincronizar.add(66);
          arrayDadosSincronizar.add(68);
          arrayDadosSincronizar.add(70);
          arrayDadosSincronizar.add(76);
          arrayDadosSincronizar.add(78);
          arrayDadosSincronizar.add(82);
          arrayDadosSincronizar.add(119);
          arrayDadosSincronizar.add(121);
          arrayDadosSincronizar.add(123);
          arrayDadosSincronizar.add(125);
          arrayDadosSincronizar.add(127);
          arrayDadosSincronizar.add(129);
          arrayDadosSincronizar.add(131);
          arrayDadosSincronizar.add(133);
          arrayDadosSincronizar.add(135);
          // From here on the codes are data tables, not configuration. recuperaTabela gives, for
          // example, TabUsuario for 18, TabFuncionario for 19 and TabFuncionarioSetor for 71.
          arrayDadosSincronizar.add(18);
          arrayDadosSincronizar.add(19);
          arrayDadosSincronizar.add(71);
          arrayDadosSincronizar.add(20);
          arrayDadosSincronizar.add(21);
          arrayDadosSincronizar.add(22);
          arrayDadosSincronizar.add(23);
          arrayDadosSincronizar.add(24);
          arrayDadosSincronizar.add(25);
          arrayDadosSincronizar.add(26);
          arrayDadosSincronizar.add(27);
          arrayDadosSincronizar.add(28);
          arrayDadosSincronizar.add(29);
          arrayDadosSincronizar.add(30);
          arrayDadosSincronizar.add(53);
          arrayDadosSincronizar.add(31);
          arrayDadosSincronizar.add(32);
          arrayDadosSincronizar.add(33);
          arrayDadosSincronizar.add(34);
          arrayDadosSincronizar.add(35);
          arrayDadosSincronizar.add(36);
          arrayDadosSincronizar.add(37);
          arrayDadosSincronizar.add(38);
          arrayDadosSincronizar.add(39);
          arrayDadosSincronizar.add(40);
          arrayDadosSincronizar.add(42);
          arrayDadosSincronizar.add(41);
          arrayDadosSincronizar.add(43);
          arrayDadosSincronizar.add(44);
          arrayDadosSincronizar.add(45);
          arrayDadosSincronizar.add(46);
          arrayDadosSincronizar.add(47);
          arrayDadosSincronizar.add(48);
          arrayDadosSincronizar.add(49);
          arrayDadosSincronizar.add(50);
          arrayDadosSincronizar.add(51);
          arrayDadosSincronizar.add(52);
          arrayDadosSincronizar.add(56);
          arrayDadosSincronizar.add(57);
          arrayDadosSincronizar.add(58);
          arrayDadosSincronizar.add(73);
          arrayDadosSincronizar.add(72);
          arrayDadosSincronizar.add(74);
          arrayDadosSincronizar.add(79);
          arrayDadosSincronizar.add(80);
          arrayDadosSincronizar.add(83);
          arrayDadosSincronizar.add(84);
          arrayDadosSincronizar.add(85);
          arrayDadosSincronizar.add(86);
          arrayDadosSincronizar.add(87);
          //DADOS MANUTENCAO/ORDEM SERV
          arrayDadosSincronizar.add(88);
          arrayDadosSincronizar.add(89);
          arrayDadosSincronizar.add(95);
          arrayDadosSincronizar.add(111);
          arrayDadosSincronizar.add(112);
          arrayDadosSincronizar.add(90);
          arrayDadosSincronizar.add(91);
          arrayDadosSincronizar.add(92);
          arrayDadosSincronizar.add(93);
          arrayDadosSincronizar.add(94);
          arrayDadosSincronizar.add(96);
          arrayDadosSincronizar.add(97);
          arrayDadosSincronizar.add(98);
          arrayDadosSincronizar.add(99);
          arrayDadosSincronizar.add(100);
          arrayDadosSincronizar.add(101);
          arrayDadosSincronizar.add(102);
          arrayDadosSincronizar.add(103);
          arrayDadosSincronizar.add(104);
          arrayDadosSincronizar.add(105);
          arrayDadosSincronizar.add(106);
          arrayDadosSincronizar.add(107);
          arrayDadosSincronizar.add(108);
          arrayDadosSincronizar.add(109);
          arrayDadosSincronizar.add(110);
          arrayDadosSincronizar.add(113);
          arrayDadosSincronizar.add(114);
          arrayDadosSincronizar.add(115);
          arrayDadosSincronizar.add(116);
          arrayDadosSincronizar.add(117);
          // 136 and 104 are both in this block. For these two, configuraSincronismo appends extra
          // OS data to the request.
          arrayDadosSincronizar.add(136);
          arrayDadosSincronizar.add(137);
          arrayDadosSincronizar.add(138);
        break;
               
        // Queues the 26 screen codes and the 26 matching field codes, 55 entries including the
        // common three. The complete flag stays false here. Each screen code pairs with a field
        // code in recuperaIdentificadorTela, for example 1 with 9 and 59 with 60.
        case R.string.sync_config:
          //Configuracao de telas
          arrayDadosSincronizar.add(1);
          arrayDadosSincronizar.add(2);
          arrayDadosSincronizar.add(3);
          arrayDadosSincronizar.add(4);
          arrayDadosSincronizar.add(6);
          arrayDadosSincronizar.add(7);
          arrayDadosSincronizar.add(8);
          arrayDadosSincronizar.add(5);
          arrayDadosSincronizar.add(59);
          arrayDadosSincronizar.add(61);
          arrayDadosSincronizar.add(63);
          arrayDadosSincronizar.add(65);
          arrayDadosSincronizar.add(67);
          arrayDadosSincronizar.add(69);
          arrayDadosSincronizar.add(75);
          arrayDadosSincronizar.add(77);
          arrayDadosSincronizar.add(81);
          arrayDadosSincronizar.add(118);
          arrayDadosSincronizar.add(120);
          arrayDadosSincronizar.add(122);
          arrayDadosSincronizar.add(124);
          arrayDadosSincronizar.add(126);
          arrayDadosSincronizar.add(128);
          arrayDadosSincronizar.add(130);
          arrayDadosSincronizar.add(132);
          arrayDadosSincronizar.add(134);
          //Configuracao de campos
          arrayDadosSincronizar.add(9);
          arrayDadosSincronizar.add(10);
          arrayDadosSincronizar.add(11);
          arrayDadosSincronizar.add(12);
          arrayDadosSincronizar.add(14);
          arrayDadosSincronizar.add(15);
          arrayDadosSincronizar.add(16);
          arrayDadosSincronizar.add(13);
          arrayDadosSincronizar.add(60);
          arrayDadosSincronizar.add(62);
          arrayDadosSincronizar.add(64);
          arrayDadosSincronizar.add(66);
          arrayDadosSincronizar.add(68);
          arrayDadosSincronizar.add(70);
          arrayDadosSincronizar.add(76);
          arrayDadosSincronizar.add(78);
          arrayDadosSincronizar.add(82);
          arrayDadosSincronizar.add(119);
          arrayDadosSincronizar.add(121);
          arrayDadosSincronizar.add(123);
          arrayDadosSincronizar.add(125);
          arrayDadosSincronizar.add(127);
          arrayDadosSincronizar.add(129);
          arrayDadosSincronizar.add(131);
          arrayDadosSincronizar.add(133);
          arrayDadosSincronizar.add(135);
        break;
        
        // The OS block alone, without the configuration or master data codes. It includes 104 and
        // 136, so the OS extras from configuraSincronismo still apply.
        case R.string.sync_os:
          arrayDadosSincronizar.add(88);
          arrayDadosSincronizar.add(89);
          arrayDadosSincronizar.add(95);
          arrayDadosSincronizar.add(111);
          arrayDadosSincronizar.add(112);
          arrayDadosSincronizar.add(90);
          arrayDadosSincronizar.add(91);
          arrayDadosSincronizar.add(92);
          arrayDadosSincronizar.add(93);
          arrayDadosSincronizar.add(94);
          arrayDadosSincronizar.add(96);
          arrayDadosSincronizar.add(97);
          arrayDadosSincronizar.add(98);
          arrayDadosSincronizar.add(99);
          arrayDadosSincronizar.add(100);
          arrayDadosSincronizar.add(101);
          arrayDadosSincronizar.add(102);
          arrayDadosSincronizar.add(103);
          arrayDadosSincronizar.add(104);
          arrayDadosSincronizar.add(105);
          arrayDadosSincronizar.add(106);
          arrayDadosSincronizar.add(137);
          arrayDadosSincronizar.add(107);
          arrayDadosSincronizar.add(108);
          arrayDadosSincronizar.add(109);
          arrayDadosSincronizar.add(110);
          arrayDadosSincronizar.add(113);
          arrayDadosSincronizar.add(114);
          arrayDadosSincronizar.add(115);
          arrayDadosSincronizar.add(116);
          arrayDadosSincronizar.add(117);
          arrayDadosSincronizar.add(136);
          arrayDadosSincronizar.add(138);
        break;
        
        // The smallest OS option: [1001, 17, 54, 104, 136], five codes. These are exactly the two
        // codes for which configuraSincronismo appends data.
        case R.string.sync_os_item:
          arrayDadosSincronizar.add(104);
          arrayDadosSincronizar.add(136);
        break;
        
        // In recuperaTabela, 18 gives TabUsuario, 19 gives TabFuncionario and 71 gives
        // TabFuncionarioSetor.
        case R.string.sync_funcionario:
          arrayDadosSincronizar.add(18);
          arrayDadosSincronizar.add(19);
          arrayDadosSincronizar.add(71);
        break;
          
        // Uses the codes that recuperaTabela builds with especie 1 or tipo local 1: 22, 47, 26 and
        // 44. It also adds the shared tables 20, 21, 25 and 40 and all three TabPneuAtivo codes.
        case R.string.sync_equipamento:
          arrayDadosSincronizar.add(20);
          arrayDadosSincronizar.add(21);
          arrayDadosSincronizar.add(22);
          arrayDadosSincronizar.add(25);
          arrayDadosSincronizar.add(47);
          arrayDadosSincronizar.add(26);
          arrayDadosSincronizar.add(44);
          arrayDadosSincronizar.add(40);
          arrayDadosSincronizar.add(37);
          arrayDadosSincronizar.add(38);
          arrayDadosSincronizar.add(39);
        break;
        
        // Mirrors sync_equipamento with the especie 2 and tipo local 2 codes 23, 48, 27 and 45 in
        // place of 22, 47, 26 and 44. The other seven codes are the same.
        case R.string.sync_implemento:
          arrayDadosSincronizar.add(20);
          arrayDadosSincronizar.add(21);
          arrayDadosSincronizar.add(23);
          arrayDadosSincronizar.add(25);
          arrayDadosSincronizar.add(48);
          arrayDadosSincronizar.add(27);
          arrayDadosSincronizar.add(45);
          arrayDadosSincronizar.add(40);
          arrayDadosSincronizar.add(37);
          arrayDadosSincronizar.add(38);
          arrayDadosSincronizar.add(39);
        break; 
        
        // Besides the three TabPneuAtivo variants, this queues 46, the TabPneuSulco built with
        // tipo local 3. The equipment and implement options use 44 and 45 for that table.
        case R.string.sync_pneu:
          arrayDadosSincronizar.add(37); //Equipamento
          arrayDadosSincronizar.add(38); //Implemento
          arrayDadosSincronizar.add(39); //Borracha
          arrayDadosSincronizar.add(30);
          arrayDadosSincronizar.add(53);
          arrayDadosSincronizar.add(46);
          arrayDadosSincronizar.add(40);
          arrayDadosSincronizar.add(50);
          arrayDadosSincronizar.add(79);
          arrayDadosSincronizar.add(80);
        break;
                
        // Each single-table option yields a four-entry list, the common three plus one. Here
        // recuperaTabela gives TabAgente for 34.
        case R.string.sync_agente:
          arrayDadosSincronizar.add(34);
        break;
            
        case R.string.sync_eliminador:
          arrayDadosSincronizar.add(35);
        break;
        
        case R.string.sync_estado:
          arrayDadosSincronizar.add(41);
        break;
        
        case R.string.sync_posicao:
          arrayDadosSincronizar.add(28);
        break;
             
        case R.string.sync_responsavel:
          arrayDadosSincronizar.add(32);
        break;
            
        case R.string.sync_borracha:
          arrayDadosSincronizar.add(51);
        break;
                     
        case R.string.sync_garantia:
          arrayDadosSincronizar.add(31);
        break;
       
        case R.string.sync_trajeto:
          arrayDadosSincronizar.add(43);
        break;
               
        case R.string.sync_diagnostico:
          arrayDadosSincronizar.add(29);
        break;
                     
        case R.string.sync_ponto:
          arrayDadosSincronizar.add(24);
        break;
          
        case R.string.sync_reparo:
          arrayDadosSincronizar.add(42);
        break;
            
        case R.string.sync_reformador:
          arrayDadosSincronizar.add(49);
        break;
        
        // Two tables: 33 gives TabMotivoElimina and 52 gives TabMotivoRecusa.
        case R.string.sync_motivo:
          arrayDadosSincronizar.add(33);
          arrayDadosSincronizar.add(52);
        break;
        
        // 56, 57 and 58 give TabTipoPreventiva, TabModeloPreventiva and TabEquipamentoPreventiva.
        case R.string.sync_preventiva:
          arrayDadosSincronizar.add(56);
          arrayDadosSincronizar.add(57);
          arrayDadosSincronizar.add(58);
        break;
      }// switch
    }// else
  }// configuraArraySincronismo
  
  // Identificadores das telas cujas configuracoes pertencem a cada codigo de sincronismo
  public String recuperaIdentificadorTela(int codigoTabela)
  {
    // Stays null for every code not listed, including all data table codes such as 17 or 34. Only
    // screen and field configuration codes get screen ids.
    String identificadorTela = null;
    
    // A screen code and its field code share one case, so both sync the same screens. For example,
    // 1 and 9 both return "21,22".
    switch(codigoTabela)
    {
      case 1:
      case 9:
        identificadorTela = "21,22";
      break;
      
      case 2:
      case 10:
        identificadorTela = "23,24";
      break;
      
      case 3:
      case 11:
        identificadorTela = "25,26";
      break;
      
      case 4:
      case 12:
        identificadorTela = "27,28";
      break;
      
      case 5:
      case 13:
        identificadorTela = "29,30";
      break;
      
      case 6:
      case 14:
        // A single screen id is built with String.valueOf, so the result has the same
        // comma-separated form with one element.
        identificadorTela = String.valueOf(31);
      break;
      
      case 7:
      case 15:
        identificadorTela = "32,33,34,36,35";
      break;
      
      case 8:
      case 16:
        identificadorTela = "37,88";
      break;
      
      case 59:
      case 60:
        identificadorTela = String.valueOf(38);
      break;
      
      case 61:
      case 62:
        identificadorTela = "89,90";
      break;
      
      case 63:
      case 64:
        identificadorTela = "91,92";
      break;
      
      case 65:
      case 66:
        identificadorTela = "93,94";
      break;
      
      case 67:
      case 68:
        identificadorTela = String.valueOf(95);
      break;
      
      case 69:
      case 70:
        identificadorTela = "96,97";
      break;
      
      case 75:
      case 76:
        identificadorTela = "108,109";
      break;
      
      case 77:
      case 78:
        identificadorTela = "110,111";
      break;
      
      case 81:
      case 82:
        identificadorTela = "116,117";
      break;
      
      case 118:
      case 119:
        // Strings are returned exactly as written. Some separate ids with ", " and others with
        // ",", for example "120, 121" here and "21,22" above.
        identificadorTela = "120, 121";
      break;
      
      case 120:
      case 121:
        identificadorTela = String.valueOf(122);
      break;
      
      case 122:
      case 123:
        identificadorTela = String.valueOf(123);
      break;
      
      case 124:
      case 125:
        identificadorTela = String.valueOf(124);
      break;
      
      case 126:
      case 127:
        identificadorTela = String.valueOf(126);
      break;
      
      case 128:
      case 129:
        identificadorTela = String.valueOf(125);
      break;
      
      // Four codes share this result, so the screen pair 130/131 and the pair 132/133 both return
      // "127, 128".
      case 130:
      case 131:
      case 132:
      case 133:
        identificadorTela = "127, 128";
      break;
      
      case 134:
      case 135:
        identificadorTela = "130, 131";
      break;
    }// switch
    
    return(identificadorTela);
  }// recuperaIdentificadorTela
  
  // Factory from sync code to a fresh Tabela instance. Codes not listed, such as 55, return null.
  public Tabela recuperaTabela(int codigoTabela)
  {
    Tabela tabela = null;
    
    switch(codigoTabela)
    {
      // 1001 and 1000 build the same class. Only 1001, which leads every non-IMEI list, sets the
      // flag that also updates the stored configuration. 1000 is used by the IMEI-only sync.
      case 1001:
        tabela = new TabConfigIMEI(new DBSqlDDL_PN());
        ((TabConfigIMEI) tabela).setSincronismoForUpdateDBConfiguracao(true);
      break;
      
      case 1000:
        tabela = new TabConfigIMEI(new DBSqlDDL_PN());
      break;
      
      // Every screen configuration code gives a TabConfigTela. The table itself is the same for
      // all of them, and recuperaIdentificadorTela supplies the screen ids that tell the codes
      // apart.
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 59:
      case 61:
      case 63:
      case 65:
      case 67:
      case 69:
      case 75:
      case 77:
      case 81:
      case 118:
      case 120:
      case 122:
      case 124:
      case 126:
      case 128:
      case 130:
      case 132:
      case 134:
        tabela = new TabConfigTela(new DBSqlDDL_PN());
      break;
      
      // Every field configuration code gives a TabConfigCampo. These are the partners of the
      // screen codes above, for example 9 for 1.
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 60:
      case 62:
      case 64:
      case 66:
      case 68:
      case 70:
      case 76:
      case 78:
      case 82:
      case 119:
      case 121:
      case 123:
      case 125:
      case 127:
      case 129:
      case 131:
      case 133:
      case 135:
        tabela = new TabConfigCampo(new DBSqlDDL_PN());
      break;
      
      case 17:
        tabela = new TabConfiguracao();
      break;
      
      case 18:
        tabela = new TabUsuario();
      break;
      
      case 19:
        tabela = new TabFuncionario();
      break;
        
      case 20:
        tabela = new TabEspecie();
      break;
      
      case 21:
        tabela = new TabEmpresa();
      break;
      
      // 22 and 23 differ only in the especie set on the same TabEquipamento class: 1 for 22 and 2
      // for 23. The same split holds for 26/27 and 47/48.
      case 22:
        tabela = new TabEquipamento();
        ((TabEquipamento) tabela).setEspecie(1);
      break;
      
      case 23:
        tabela = new TabEquipamento();
        ((TabEquipamento) tabela).setEspecie(2);
      break;
      
      case 24:
        tabela = new TabPonto();
      break;
      
      case 25:
        tabela = new TabPneuConfiguracao();
      break;
      
      case 26:
        tabela = new TabPneuEquipamento();
        ((TabPneuEquipamento) tabela).setEspecie(1);
      break;
      
      case 27:
        tabela = new TabPneuEquipamento();
        ((TabPneuEquipamento) tabela).setEspecie(2);
      break;
      
      case 28:
        tabela = new TabPosicao();
      break;
      
      case 29:
        tabela = new TabDiagnostico();
      break;
      
      case 30:
        tabela = new TabPneuAvaliacao();
      break;
      
      case 31:
        tabela = new TabGarantia();
      break;  
      
      case 32:
        tabela = new TabResponsavel();
      break;
      
      case 33:
        tabela = new TabMotivoElimina();
      break;
      
      case 34:
        tabela = new TabAgente();
      break;
      
      case 35:
        tabela = new TabEliminador();
      break;
      
      case 36:
        tabela = new TabComprador();
      break;
      
      // One class serves three codes: tipo local 1 for 37, 2 for 38 and 3 for 39. The comments in
      // sync_pneu name these equipment, implement and borracha.
      case 37:
        tabela = new TabPneuAtivo();
        ((TabPneuAtivo) tabela).setTipoLocal(1);
      break;
      
      case 38:
        tabela = new TabPneuAtivo();
        ((TabPneuAtivo) tabela).setTipoLocal(2);
      break;
      
      case 39:
        tabela = new TabPneuAtivo();
        ((TabPneuAtivo) tabela).setTipoLocal(3); 
      break;
      
      case 40:
        tabela = new TabPneuModelo();
      break;
      
      case 41:
        tabela = new TabEstado();
      break;
      
      case 42:
        tabela = new TabReparo();
      break;
      
      case 43:
        tabela = new TabTrajeto();
      break;
      
      // The same one, two, three split as TabPneuAtivo: 44 gives tipo local 1, 45 gives 2 and 46
      // gives 3.
      case 44:
        tabela = new TabPneuSulco();
        ((TabPneuSulco) tabela).setTipoLocal(1);
      break;
      
      case 45:
        tabela = new TabPneuSulco();
        ((TabPneuSulco) tabela).setTipoLocal(2);
      break;
      
      case 46:
        tabela = new TabPneuSulco();
        ((TabPneuSulco) tabela).setTipoLocal(3);  
      break;
      
      case 47:
        tabela = new TabEquipamentoEixo();
        ((TabEquipamentoEixo) tabela).setEspecie(1);
      break;
      
      case 48:
        tabela = new TabEquipamentoEixo();
        ((TabEquipamentoEixo) tabela).setEspecie(2);
      break;
      
      case 49:
        tabela = new TabReformador();
      break;
      
      case 50:
        tabela = new TabDesenho();
      break;
      
      case 51:
        tabela = new TabBorracha();
      break;
      
      case 52:
        tabela = new TabMotivoRecusa();
      break;
      
      // The constructor argument 0 is fixed here and passed as it stands.
      case 53:
        tabela = new TabPneuRetornoReforma(0);
      break;
      
      case 54:
        tabela = new TabParametro();
      break;
      
      case 56:
        tabela = new TabTipoPreventiva();
      break;  
      
      case 57:
        tabela = new TabModeloPreventiva();
      break;
      
      case 58:
        tabela = new TabEquipamentoPreventiva();
      break;
      
      case 71:
        tabela = new TabFuncionarioSetor();
      break;
      
      case 72:
        tabela = new TabMedida();
      break;
      
      case 73:
        tabela = new TabFabricante();
      break;
      
      case 74:
        tabela = new TabDesenhoMedida();
      break;
      
      case 79:
        tabela = new TabDivisao3();
      break;      
      
      case 80:
        tabela = new TabTipoLocal();
      break;
      
      case 83:
        tabela = new TabDivisao2();
      break;
      
      case 84:
        tabela = new TabModeloLastro();
      break;
      
      case 85:
        tabela = new TabOperacao();
      break;
      
      case 86:
        tabela = new TabTopografia();
      break;
    
      case 87:
        tabela = new TabMedidaLastro();
      break;
      
      case 88:
        tabela = new TabAgenteCausador();
      break;
      
      case 89:
        tabela = new TabComposicao();
      break;
      
      case 90:
        tabela = new TabComposicaoMaterial();
      break;
      
      case 91:
        tabela = new TabEquipamentoOM();
      break;
      
      case 92:
        tabela = new TabEstoque(); 
      break;
      
      case 93:
        tabela = new TabFalhaAgente(); 
      break;
      
      case 94:
        tabela = new TabJustificativa(); 
      break;
      
      case 95:
        tabela = new TabLocal();
      break;
      
      case 96:
        tabela = new TabLocalTrabalho();
      break;
      
      case 97:
        tabela = new TabMaterial();
      break;
      
      case 98:
        tabela = new TabMecanico();
      break;
      
      case 99:
        tabela = new TabMotivoAgente();
      break;
      
      case 100:
        tabela = new TabMotivoEntrada();
      break;
      
      case 101:
        tabela = new TabMotivoFalha();
      break;
      
      case 102:
        tabela = new TabMotivoParada();
      break;
      
      case 103:
        tabela = new TabMotorista();
      break;
      
      // The two OS codes share one class and differ by the constructor argument: 0 for 104 and 1
      // for 136 below.
      case 104:
        tabela = new TabOSEncerraOrAtualiza(0);
      break;
      
      case 105:
        tabela = new TabPontoAgenteCausador();
      break;
      
      case 106:
        tabela = new TabPontoMotivoParada();
      break;
      
      case 107:
        tabela = new TabPontoSecao();
      break;
      
      case 108:
        tabela = new TabPrioridade();
      break;
      
      case 109:
        tabela = new TabRecepcionista();
      break;
      
      case 110:
        tabela = new TabSecaoTrabalho();
      break;
      
      case 111:
        tabela = new TabServico();
      break;
      
      case 112:
        tabela = new TabSistema();
      break;
      
      case 113:
        tabela = new TabSolicitante();
      break;
      
      case 114:
        tabela = new TabTerceiro();
      break;
      
      case 115:
        tabela = new TabTurno();
      break;
      
      case 116:
        tabela = new TabUsuarioSetor();
      break;
      
      case 117:
        tabela = new TabPontoManut();
      break;
      
      case 136:
        tabela = new TabOSEncerraOrAtualiza(1);
      break;
      
      case 137:
        tabela = new TabPontoMotivoEntrada();
      break;
      
      case 138:
        tabela = new TabComposicao2();
      break;
    }// switch
    
    // Null for an unlisted code, so callers must check before use.
    return(tabela);
  }// recuperaTabela
  
  // Sends with tipoEnvio 0, the same value atualizaStatusEnvio passes when it writes the send
  // status.
  public ArrayList<FichaTransmissao> configuraEnvio(Context contexto)
  {
    return(configuraFichasTransmissao(contexto, 0));
  }// configuraEnvio
  
  // Uses tipoEnvio 4 for pending sends. The fichas are gathered the same way as for a normal send.
  public ArrayList<FichaTransmissao> configuraPendenciaEnvio(Context contexto)
  {
    return(configuraFichasTransmissao(contexto, 4));
  }// configuraPendenciaEnvio
  
  // Passes the caller's type through unchanged. atualizaStatusValiacao uses 1 when it writes the
  // result back.
  public ArrayList<FichaTransmissao> configuraValidacao(Context contexto, int tipoEnvio)
  {
    return(configuraFichasTransmissao(contexto, tipoEnvio));
  }// configuraValidacao
  
  // Gathers every ficha waiting for the given type, first from database tables and then from text
  // files, and returns them in a fixed order. A source with nothing to send yields null and is
  // left out. When no source has anything, the method returns null rather than an empty list.
  public ArrayList<FichaTransmissao> configuraFichasTransmissao(Context contexto, int tipoEnvio)
  {
    ArrayList<FichaTransmissao> arrayFichaEnvio = new ArrayList<FichaTransmissao>();

    // Each database ficha is built by the base class from a new table object and a localized
    // label. All are built before any is added, so the build order does not decide the list order.
    FichaTransmissao fichaManu = super.recuperaFichaTransmissao(tipoEnvio, new DBManutencao(), 
                                     contexto.getString(R.string.MANUTENCAO));
    
    FichaTransmissao fichaManuLote = super.recuperaFichaTransmissao(tipoEnvio, new DBManutencaoLote(), 
                                         contexto.getString(R.string.MANUTENCAO_LOTE));
    
    FichaTransmissao fichaMedicao = super.recuperaFichaTransmissao(tipoEnvio, new DBMedicao(), 
                                        contexto.getString(R.string.MEDICAO));
    
    FichaTransmissao fichaCali = super.recuperaFichaTransmissao(tipoEnvio, new DBCalibragem(),
                                        contexto.getString(R.string.CALIBRAGEM));
    
    FichaTransmissao fichaCalibragemMedicao = super.recuperaFichaTransmissao(tipoEnvio, new DBCalibragemMedicao(), 
                                                  contexto.getString(R.string.CALIBRAGEM_MEDICAO));
    
    FichaTransmissao fichaRodizio = super.recuperaFichaTransmissao(tipoEnvio, new DBRodizio(), 
                                        contexto.getString(R.string.RODIZIO));
    
    FichaTransmissao fichaEliminacao = super.recuperaFichaTransmissao(tipoEnvio, new DBEliminacao(), 
                                           contexto.getString(R.string.ELIMINACAO));
    
    FichaTransmissao fichaEliminacaoLote = super.recuperaFichaTransmissao(tipoEnvio, new DBEliminacaoLote(), 
                                               contexto.getString(R.string.ELIMINACAO_LOTE));
    
    FichaTransmissao fichaRomaneio = super.recuperaFichaTransmissao(tipoEnvio, new DBRomaneio(), 
                                         contexto.getString(R.string.ROMANEIO));
    
    FichaTransmissao fichaRetornoReforma = super.recuperaFichaTransmissao(tipoEnvio, new DBRetornoReforma(), 
                                               contexto.getString(R.string.RETORNO_REFORMA));
    
    FichaTransmissao fichaRetornoReformaLote = super.recuperaFichaTransmissao(tipoEnvio, new DBRetornoReformaLote(), 
                                                   contexto.getString(R.string.RETORNO_REFORMA_LOTE));
    
    FichaTransmissao fichaRetornoReformaRomaneio = super.recuperaFichaTransmissao(tipoEnvio, new DBRetornoReformaRomaneio(), 
                                                       contexto.getString(R.string.RETORNO_REFORMA_ROMANEIO));
    
    FichaTransmissao fichaBaixaPreventiva = super.recuperaFichaTransmissao(tipoEnvio, new DBBaixaPreventiva(), 
                                                contexto.getString(R.string.BAIXA_PREVENTIVA));
    
    // DBAvaliacao is built with the fixed argument 2.
    FichaTransmissao fichaAvaliacao = super.recuperaFichaTransmissao(tipoEnvio, new DBAvaliacao(2), 
                                          contexto.getString(R.string.AVALIACAO));
    
    FichaTransmissao fichaLeituraTrocaHubodometro = super.recuperaFichaTransmissao(tipoEnvio, new DBLeituraTrocaHubodometro(), 
                                                        contexto.getString(R.string.LEITURA_TROCA_HUBODOMETRO));
    
    FichaTransmissao fichaPneu = super.recuperaFichaTransmissao(tipoEnvio, new DBPneu(), 
                                     contexto.getString(R.string.PNEU));
    
    FichaTransmissao fichaPneuLote = super.recuperaFichaTransmissao(tipoEnvio, new DBPneuLote(), 
                                         contexto.getString(R.string.PNEU_LOTE));
    
    FichaTransmissao fichaLastro = super.recuperaFichaTransmissao(tipoEnvio, new DBLastro(), 
                                       contexto.getString(R.string.LASTRO));
    
    FichaTransmissao fichaPreLD = super.recuperaFichaTransmissao(tipoEnvio, new DBPreLD(), 
                                      contexto.getString(R.string.PRE_LD));
    
    // DBFoto receives this configuration object, and atualizaStatus builds it the same way for
    // code 500.
    FichaTransmissao fichaFoto = super.recuperaFichaTransmissao(tipoEnvio, new DBFoto(this),
                                     contexto.getString(R.string.ENVIO_FOTO));
    
    // Two DBOS instances, built with byte 0 and byte 2, give separate fichas labelled as OS
    // opening and OS closing. atualizaStatus builds the same two instances for codes 18 and 19.
    FichaTransmissao fichaOS = super.recuperaFichaTransmissao(tipoEnvio, new DBOS((byte) 0), 
                                   contexto.getString(R.string.ENVIO_ABERTURA_OS));
    
    FichaTransmissao fichaOSEncerra = super.recuperaFichaTransmissao(tipoEnvio, new DBOS((byte) 2), 
                                          contexto.getString(R.string.ENVIO_ENCERRAMENTO_OS));
    
    FichaTransmissao fichaItemOS = super.recuperaFichaTransmissao(tipoEnvio, new DBItemOS(), 
                                       contexto.getString(R.string.ENVIO_ITEM_OS));
    
    FichaTransmissao fichaItemMecanico = super.recuperaFichaTransmissao(tipoEnvio, new DBItemMecanico(), 
                                             contexto.getString(R.string.ENVIO_ITEM_MECANICO));
    
    FichaTransmissao fichaRequisicao = super.recuperaFichaTransmissao(tipoEnvio, new DBRequisicao(), 
                                           contexto.getString(R.string.ENVIO_REQUISICAO));
    
    FichaTransmissao fichaMovEstoque = super.recuperaFichaTransmissao(tipoEnvio, new DBMovimentoEstoque(), 
                                           contexto.getString(R.string.ENVIO_MOVIMENTO_ESTOQUE));

    
    // The photo ficha is added first. The database fichas follow in the fixed order below,
    // whatever order they were built in.
    if(fichaFoto != null) arrayFichaEnvio.add(fichaFoto);
    
    if(fichaManu != null) arrayFichaEnvio.add(fichaManu);
    
    if(fichaManuLote != null) arrayFichaEnvio.add(fichaManuLote);
    
    if(fichaMedicao != null) arrayFichaEnvio.add(fichaMedicao);
    
    if(fichaCali != null) arrayFichaEnvio.add(fichaCali);
    
    if(fichaCalibragemMedicao != null) arrayFichaEnvio.add(fichaCalibragemMedicao);
    
    if(fichaRodizio != null) arrayFichaEnvio.add(fichaRodizio);
    
    if(fichaEliminacao != null) arrayFichaEnvio.add(fichaEliminacao);
    
    if(fichaEliminacaoLote != null) arrayFichaEnvio.add(fichaEliminacaoLote);
    
    if(fichaRomaneio != null) arrayFichaEnvio.add(fichaRomaneio);
    
    if(fichaRetornoReforma != null) arrayFichaEnvio.add(fichaRetornoReforma);
    
    if(fichaRetornoReformaLote != null) arrayFichaEnvio.add(fichaRetornoReformaLote);
    
    if(fichaRetornoReformaRomaneio != null) arrayFichaEnvio.add(fichaRetornoReformaRomaneio);
    
    if(fichaBaixaPreventiva != null) arrayFichaEnvio.add(fichaBaixaPreventiva);
    
    if(fichaAvaliacao != null) arrayFichaEnvio.add(fichaAvaliacao);
    
    if(fichaLeituraTrocaHubodometro != null) arrayFichaEnvio.add(fichaLeituraTrocaHubodometro);
    
    if(fichaPneu != null) arrayFichaEnvio.add(fichaPneu);
    
    if(fichaPneuLote != null) arrayFichaEnvio.add(fichaPneuLote);
    
    if(fichaLastro != null) arrayFichaEnvio.add(fichaLastro);
    
    if(fichaPreLD != null) arrayFichaEnvio.add(fichaPreLD);
    
    if(fichaOS != null) arrayFichaEnvio.add(fichaOS);
    
    if(fichaOSEncerra != null) arrayFichaEnvio.add(fichaOSEncerra);
    
    if(fichaItemOS != null) arrayFichaEnvio.add(fichaItemOS);
    
    if(fichaItemMecanico != null) arrayFichaEnvio.add(fichaItemMecanico);
    
    if(fichaRequisicao != null) arrayFichaEnvio.add(fichaRequisicao);
    
    if(fichaMovEstoque != null) arrayFichaEnvio.add(fichaMovEstoque);
    
    
    // File-based fichas: the base class gets the file name from getArquivoEnvio and the type code
    // as a string. The same code is later handed to atualizaStatus, which resolves the file again
    // through its own switch. Both switches and configuraDadosValidacaoBT must agree on these
    // numbers.
    FichaTransmissao fichaBTManu = super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(0), 
                                       String.valueOf(100), contexto.getString(R.string.MANUTENCAO_BT));
    
    FichaTransmissao fichaBTMedicao = super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(1), 
                                          String.valueOf(101), contexto.getString(R.string.MEDICAO_BT)); 
    
    FichaTransmissao fichaBTCalibragem = super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(2), 
                                             String.valueOf(102), contexto.getString(R.string.CALIBRAGEM_BT));
    
    FichaTransmissao fichaBTCalibMedicao = super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(3), 
                                               String.valueOf(103), contexto.getString(R.string.CALIBRAGEM_MEDICAO_BT));
    
    FichaTransmissao fichaBTRodizio = super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(4), 
                                          String.valueOf(104), contexto.getString(R.string.RODIZIO_BT));
    
    FichaTransmissao fichaBTEliminacao = super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(5), 
                                             String.valueOf(105), contexto.getString(R.string.ELIMINACAO_BT));
    
    // 106 reads file 7 (romaneio_bt.txt) and 107 reads file 6 (ret_reforma_bt.txt). atualizaStatus
    // and configuraDadosValidacaoBT use the same pairing.
    FichaTransmissao fichaBTRomaneio = super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(7), 
                                           String.valueOf(106), contexto.getString(R.string.ROMANEIO_BT));
    
    FichaTransmissao fichaBTRetornoReforma = super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(6), 
                                                 String.valueOf(107), contexto.getString(R.string.RETORNO_REFORMA_BT));
    
    FichaTransmissao fichaBTBaixaPreventiva = super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(8),
                                                  String.valueOf(108), contexto.getString(R.string.BAIXA_PREVENTIVA_BT));
    
    super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(18),
                                     String.valueOf(109), contexto.getString(R.string.ENVIO_ABERTURA_OS_BT));
    
    super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(19), 
                                     String.valueOf(110), contexto.getString(R.string.ENVIO_ENCERRAMENTO_OS_BT));
    
    super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(20), 
                                     String.valueOf(111), contexto.getString(R.string.ENVIO_ITEM_OS_BT));
    
    super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(21), 
                                     String.valueOf(112), contexto.getString(R.string.ENVIO_ITEM_MECANICO_BT));
    
    super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(22), 
                                     String.valueOf(113), contexto.getString(R.string.ENVIO_REQUISICAO_BT));
    
    super.recuperaFichaTransmissaoBT(contexto, tipoEnvio, getArquivoEnvio(10000), 
                                     String.valueOf(10001), contexto.getString(R.string.ENVIO_MOVIMENTO_ESTOQUE_BT));

    if(fichaBTManu != null) arrayFichaEnvio.add(fichaBTManu);
    
    if(fichaBTMedicao != null) arrayFichaEnvio.add(fichaBTMedicao);
    
    if(fichaBTCalibragem != null) arrayFichaEnvio.add(fichaBTCalibragem);
    
    if(fichaBTCalibMedicao != null) arrayFichaEnvio.add(fichaBTCalibMedicao);
    
    if(fichaBTRodizio != null) arrayFichaEnvio.add(fichaBTRodizio);
    
    if(fichaBTEliminacao != null) arrayFichaEnvio.add(fichaBTEliminacao);
    
    if(fichaBTRomaneio != null) arrayFichaEnvio.add(fichaBTRomaneio);
    
    if(fichaBTRetornoReforma != null) arrayFichaEnvio.add(fichaBTRetornoReforma);
    
    if(fichaBTBaixaPreventiva != null) arrayFichaEnvio.add(fichaBTBaixaPreventiva);
    
    // An empty result becomes null, so callers test for null, not for size 0.
    if(arrayFichaEnvio.isEmpty())
    {
      arrayFichaEnvio = null;
    }// if
    
    return(arrayFichaEnvio);
  }// configuraFichasTransmissao
  
  // Writes into DBTab.FLD_VALIDA with type 1. atualizaStatusEnvio writes into FLD_ENVIO with type
  // 0.
  public void atualizaStatusValiacao(Context contexto, String tipoFicha, String idFicha, int status)
  {
    atualizaStatus(contexto, 1, 
                   tipoFicha, idFicha, DBTab.FLD_VALIDA, status);
  }// atualizaStatusValiacao
  
  // Same routing as the validation variant, but for the send status column.
  public void atualizaStatusEnvio(Context contexto, String tipoFicha, String idFicha, int status)
  {
    atualizaStatus(contexto, 0, 
                   tipoFicha, idFicha, DBTab.FLD_ENVIO, status);
  }// atualizaStatusEnvio
  
  // Turns a ficha type code into either a table update or a file name, then makes one base class
  // call with all of them. Table codes fill dbTab, dadosAlteracao and whereClause and leave
  // arquivoEnvio null. File codes, 100 to 113 and 10001, fill only arquivoEnvio. An unlisted code
  // leaves all four null.
  private void atualizaStatus(Context contexto, int tipoEnvio, String tipoFicha, 
                              String idFicha, String campoStatus, int status)
  {
    DBTab dbTab = null;
    ContentValues dadosAlteracao = null;
    
    String whereClause = null;
    String arquivoEnvio = null;
    
    // tipoFicha must be numeric; otherwise NumberFormatException is thrown before any update.
    int tipoFichaInt = Integer.parseInt(tipoFicha);
    
    switch(tipoFichaInt)
    {
      // Typical table case: campoStatus receives status, and the clause has one placeholder for
      // the single idFicha passed to the base call. Several codes update an item table rather than
      // the header table their ficha came from, for example DBManutencaoItem here.
      case 0:
        dbTab = new DBManutencaoItem(); 
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      case 1:
        dbTab = new DBMedicaoItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      case 2:
        dbTab = new DBCalibragemItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      case 3:
        dbTab = new DBCalibragemMedicaoItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      case 4:
        dbTab = new DBRodizioItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      // Some tables are keyed by DOCUMENTO instead of ID, so idFicha must hold the document number
      // for codes 5, 6, 8, 13, 20, 21 and 10000.
      case 5:
        dbTab = new DBEliminacao();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "DOCUMENTO = ?";
      break;
      
      case 6:
        dbTab = new DBRetornoReformaItem(); 
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "DOCUMENTO = ?";
      break;
      
      case 7:
        dbTab = new DBRomaneioItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      case 8:
        dbTab = new DBBaixaPreventiva(); 
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "DOCUMENTO = ?";
      break;
      
      case 9:
        dbTab = new DBRetornoReformaLoteItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      case 10:
        dbTab = new DBRetornoReformaRomaneioItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      case 11:
        dbTab = new DBEliminacaoLoteItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      case 12:
        dbTab = new DBAvaliacaoItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      case 13:
        dbTab = new DBLeituraTrocaHubodometro();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "DOCUMENTO = ?";
      break;
      
      case 14:
        dbTab = new DBManutencaoLoteItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      case 15:
        dbTab = new DBPneuItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      case 16:
        dbTab = new DBPneuLoteItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      case 17:
        dbTab = new DBLastroItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";
      break;
      
      // The two OS codes match on NUMEOS and use the same DBOS variants as the opening and closing
      // fichas, byte 0 for 18 and byte 2 for 19.
      case 18:
        dbTab = new DBOS((byte) 0); 
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "NUMEOS = ?";
      break;
      
      case 19:
        dbTab = new DBOS((byte) 2); 
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "NUMEOS = ?";
      break;
      
      case 20:
        dbTab = new DBItemOS(); 
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "DOCUMENTO = ?";
      break;
      
      case 21:
        dbTab = new DBItemMecanico(); 
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "DOCUMENTO = ?";
      break;
      
      case 22:
        dbTab = new DBItemRequisicao();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        // Only status 1 also stamps the current send date and time. Other values change only the
        // status column and leave any earlier date in place.
        if(status == 1)
        {
          dadosAlteracao.put("DATA_ENVIO", DataHora.getDataAtual());
          dadosAlteracao.put("HORA_ENVIO", DataHora.getHoraAtual(false));
        }// if
        // Requisition items are matched on SEQUENCIAL, so idFicha must be that sequence value.
        whereClause = "SEQUENCIAL = ?";
      break;
      
      case 23:
        dbTab = new DBPreLDItem();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "ID = ?";       
      break;
      
      // Photos are matched by NOME, so for code 500 idFicha is the photo name.
      case 500:
        dbTab = new DBFoto(this);
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "NOME = ?";
      break;
      
      case 10000:
        dbTab = new DBMovimentoEstoque();
        dadosAlteracao = new ContentValues();
        dadosAlteracao.put(campoStatus, status);
        whereClause = "DOCUMENTO = ?";
      break;
      
      // File codes only resolve the file name through getArquivoEnvio, using the same file numbers
      // as configuraFichasTransmissao. For example, code 100 gives manutencao_bt.txt.
      case 100:
        arquivoEnvio = getArquivoEnvio(0);
      break;
      
      case 101:
        arquivoEnvio = getArquivoEnvio(1);
      break;
      
      case 102:
        arquivoEnvio = getArquivoEnvio(2);
      break;
      
      case 103:
        arquivoEnvio = getArquivoEnvio(3);
      break;
      
      case 104:
        arquivoEnvio = getArquivoEnvio(4);
      break;
      
      case 105:
        arquivoEnvio = getArquivoEnvio(5);
      break;
      
      // 106 maps to file 7 and 107 to file 6, matching configuraFichasTransmissao.
      case 106:
        arquivoEnvio = getArquivoEnvio(7);
      break;
      
      case 107:
        arquivoEnvio = getArquivoEnvio(6);
      break;
      
      case 108:
        arquivoEnvio = getArquivoEnvio(8);
      break;
      
      case 109:
        arquivoEnvio = getArquivoEnvio(18);
      break;
      
      case 110:
        arquivoEnvio = getArquivoEnvio(19);
      break;
      
      case 111:
        arquivoEnvio = getArquivoEnvio(20);
      break;
      
      case 112:
        arquivoEnvio = getArquivoEnvio(21);
      break;
      
      case 113:
        arquivoEnvio = getArquivoEnvio(22);
      break;
      
      case 10001:
        arquivoEnvio = getArquivoEnvio(10000);
      break;
    }// switch
    
    // One call covers both kinds. For a file code it receives null table data, and for a table
    // code it receives a null file name.
    super.atualizarStatusEnvio(contexto, tipoEnvio, dbTab, 
                               dadosAlteracao, whereClause, idFicha, 
                               arquivoEnvio, status);
  }// atualizaStatus
    
  // Builds a reduced copy of file-based validation data. For each row it keeps only the columns
  // named by the position array of that row's table, in that array's order. The type code and
  // ficha id are copied unchanged. For a position array {2, 0} and a row [a, b, c], the new row is
  // [c, a].
  public EstruturaFichaTransmissao configuraDadosValidacaoBT(EstruturaFichaTransmissao originalFields)
  {
    EstruturaFichaTransmissao newFields = null;
    
    // A null input, or one with no rows, returns null, not an empty structure.
    if((originalFields != null) && (originalFields.getListaDados().size() != 0))
    {
      // The nine position arrays are read once before the loop and reused for every row.
      int[] manutPosArray = new DBManutencao().recuperaSequenciaCamposValidacao();
      int[] mediPosArray = new DBMedicao().recuperaSequenciaCamposValidacao();
      int[] caliPosArray = new DBCalibragem().recuperaSequenciaCamposValidacao();
      int[] calMediPosArray = new DBCalibragemMedicao().recuperaSequenciaCamposValidacao();
      int[] rodiPosArray = new DBRodizio().recuperaSequenciaCamposValidacao();
      int[] elimPosArray = new DBEliminacao().recuperaSequenciaCamposValidacao();
      int[] romaPosArray = new DBRomaneio().recuperaSequenciaCamposValidacao();
      int[] refoPosArray = new DBRetornoReforma().recuperaSequenciaCamposValidacao();
      int[] prevPosArray = new DBBaixaPreventiva().recuperaSequenciaCamposValidacao();
      
      newFields = new EstruturaFichaTransmissao();
      
      // The three lists are read in step by the same index. Row idx belongs to type code idx and
      // ficha id idx, so they must have equal length.
      ArrayList<String> filterCodeArray = originalFields.getListaIDTipoFicha(); 
      ArrayList<String> rowReferenceArray = originalFields.getListaIDFicha();
      ArrayList rowValuesArray = originalFields.getListaDados();
      
      for(int idx=0; idx<rowValuesArray.size(); idx++)
      {
        Vector<Object> rowArray = (Vector<Object>) rowValuesArray.get(idx);
        Vector<Object> newRow = new Vector<Object>();
        int[] postArray = null;
        
        // Only codes 100 to 108 select an array. The OS, requisition and stock file codes are not
        // handled here.
        switch(Integer.parseInt(filterCodeArray.get(idx)))
        { 
          case 100:
            postArray = manutPosArray;
          break;
          
          case 101:
            postArray = mediPosArray;
          break;
          
          case 102:
            postArray = caliPosArray;
          break;
          
          case 103:
            postArray = calMediPosArray;
          break;
          
          case 104:
            postArray = rodiPosArray;
          break;
          
          case 105:
            postArray = elimPosArray;
          break;
          
          case 106:
            postArray = romaPosArray;
          break;
          
          case 107:
            postArray = refoPosArray;
          break;
          
          case 108:
            postArray = prevPosArray;
          break;
        }// switch
        
        // postArray stays null for any code outside 100 to 108, and the loop then throws
        // NullPointerException. Each position must also be below the row's size.
        for(int posicao : postArray)
        {
          Object valor = rowArray.get(posicao);
          newRow.addElement(valor);
        }// for
        
        // Keeps the original type code and ficha id, so status updates after validation still
        // reach the same record.
        newFields.addRegistro(filterCodeArray.get(idx), rowReferenceArray.get(idx), newRow);    
      }// for
    }// if
    
    return(newFields);
  }// configuraDadosValidacaoBT
  
  // Pass-through to the base class encoding.
  public String configuraStringEnvio(Vector<?> v)
  {
    return(super.configuraStringEnvio(v));
  }// configuraStringEnvio
  
  // Nothing happens after a transmission in this module, whatever the type.
  public void acaoAposTransmissaoDados(int tipoTransmissao) {}
   
  // Returns the display label for a sync code. An unlisted code returns an empty string, not null.
  public String getDescricaoSincronismo(Context contexto, int codigo)
  {
    String descricaoSincronismo = "";
    int posicao = 0;
    posicao = codigo;
    
    switch(posicao)
    {
      // Both IMEI codes show the same label even though recuperaTabela sets them up differently.
      case 1000:
      case 1001:
        descricaoSincronismo = contexto.getString(R.string.CONF_IMEI);
      break;
      
      case 1:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAMANU);
      break;
      
      case 2:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAMEDI);
      break;
      
      case 3:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELACALI);
      break;
      
      case 4:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELACAME);
      break;
      
      case 5:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELARODI);
      break;
      
      case 6:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAELIM);
      break;
      
      case 7:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAREFO);
      break;
      
      case 8:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAROMA);
      break;
      
      case 9:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOMANU);
      break;
      
      case 10:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOMEDI);
      break; 
      
      case 11:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOCALI);
      break;
      
      case 12:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOCAME);
      break;
      
      case 13:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPORODI);
      break;
      
      case 14:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOELIM);
      break;
      
      case 15:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOREFO);
      break;
      
      case 16:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOROMA);
      break;
      
      case 17:
        descricaoSincronismo = contexto.getString(R.string.PN_CONFIGURACAO);
      break;
      
      case 18:
        descricaoSincronismo = contexto.getString(R.string.PN_USUARIO);
      break;
      
      case 19:
        descricaoSincronismo = contexto.getString(R.string.PN_FUNCIONARIO);
      break;
      
      case 20:
        descricaoSincronismo = contexto.getString(R.string.PN_ESPECIE);
      break;
      
      case 21:
        descricaoSincronismo = contexto.getString(R.string.PN_EMPRESA);
      break;
      
      case 22:
        descricaoSincronismo = contexto.getString(R.string.PN_EQUIPAMENTO);
      break;
      
      case 23:
        descricaoSincronismo = contexto.getString(R.string.PN_IMPLEMENTO);
      break;
      
      case 24:
        descricaoSincronismo = contexto.getString(R.string.PN_PONTO);
      break;
      
      case 25:
        descricaoSincronismo = contexto.getString(R.string.PN_PNEU_CONFIGURACAO);
      break;

      case 26:
        descricaoSincronismo = contexto.getString(R.string.PN_PNEU_EQUIP);
      break;
      
      case 27:
        descricaoSincronismo = contexto.getString(R.string.PN_PNEU_IMPL);
      break;
        
      case 28:
        descricaoSincronismo = contexto.getString(R.string.PN_POSICAO);
      break;
      
      case 29:
        descricaoSincronismo = contexto.getString(R.string.PN_DIAGNOSTICO);
      break;
      
      case 30:
        descricaoSincronismo = contexto.getString(R.string.PN_PNEU_AVALIACAO);
      break;
      
      case 31:
        descricaoSincronismo = contexto.getString(R.string.PN_GARANTIA);
      break;
      
      case 32:
        descricaoSincronismo = contexto.getString(R.string.PN_RESPONSAVEL);
      break;
      
      case 33:
        descricaoSincronismo = contexto.getString(R.string.PN_MOTIVO_ELIMINA);
      break;
      
      case 34:
        descricaoSincronismo = contexto.getString(R.string.PN_AGENTE);
      break;
      
      case 35:
        descricaoSincronismo = contexto.getString(R.string.PN_ELIMINADOR);
      break;
      
      case 36:
        descricaoSincronismo = contexto.getString(R.string.PN_COMPRADOR);
      break;
      
      case 37:
        descricaoSincronismo = contexto.getString(R.string.PN_PNEU_ATIVO_IMPL);
      break;
      
      case 38:
        descricaoSincronismo = contexto.getString(R.string.PN_PNEU_ATIVO_IMPL);
      break;
      
      case 39:
        descricaoSincronismo = contexto.getString(R.string.PN_PNEU_ATIVO_BORR);
      break;
      
      case 40:
        descricaoSincronismo = contexto.getString(R.string.PN_MODELO);
      break;
      
      case 41:
        descricaoSincronismo = contexto.getString(R.string.PN_ESTADO);
      break;
      
      case 42:
        descricaoSincronismo = contexto.getString(R.string.PN_REPARO);
      break;
      
      case 43:
        descricaoSincronismo = contexto.getString(R.string.PN_TRAJETO);
      break;
      
      case 44:
        descricaoSincronismo = contexto.getString(R.string.PN_EQUIP_SULCO);
      break;
      
      case 45:
        descricaoSincronismo = contexto.getString(R.string.PN_IMPL_SULCO);
      break;
      
      case 46:
        descricaoSincronismo = contexto.getString(R.string.PN_BORR_SULCO);
      break;
      
      case 47:
        descricaoSincronismo = contexto.getString(R.string.PN_EQUIP_EIXO);
      break;
      
      case 48:
        descricaoSincronismo = contexto.getString(R.string.PN_IMPL_EIXO);
      break;
      
      case 49:
        descricaoSincronismo = contexto.getString(R.string.PN_REFORMADOR);
      break;
            
      case 50:
        descricaoSincronismo = contexto.getString(R.string.PN_DESENHO);
      break;
      
      case 51:
        descricaoSincronismo = contexto.getString(R.string.PN_BORRACHA);
      break;
      
      case 52:
        descricaoSincronismo = contexto.getString(R.string.PN_MOTIVO_RECUSA);
      break;
      
      case 53:
        descricaoSincronismo = contexto.getString(R.string.PN_PNEU_RET_REFORMA);
      break;
      
      case 54:
        descricaoSincronismo = contexto.getString(R.string.PN_PARAMETRO);
      break;
      
      case 56:
        descricaoSincronismo = contexto.getString(R.string.PN_TIPO_PREVENTIVA);
      break;
      
      case 57:
        descricaoSincronismo = contexto.getString(R.string.PN_MODELO_PREVENTIVA);
      break;
      
      case 58:
        descricaoSincronismo = contexto.getString(R.string.PN_EQUIP_PREV);
      break;
          
      case 59:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAPREV);
      break;
      
      case 60:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOPREV);
      break;
      
      case 61:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELARELO);
      break;
      
      case 62:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPORELO);
      break;
      
      case 63:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAREMO);
      break;
        
      case 64:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOREMO);
      break;
      
      case 65:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAELLO);
      break;
        
      case 66:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOELLO);
      break;
      
      case 67:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELALTHU);
      break;
        
      case 68:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOLTHU);
      break;
      
      case 69:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAMALO);
      break;
        
      case 70:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOMALO);
      break;
      
      case 71:
        descricaoSincronismo = contexto.getString(R.string.PN_FUNCIONARIO);
      break;
      
      case 72:
        descricaoSincronismo = contexto.getString(R.string.PN_MEDIDA);
      break;
      
      case 73:
        descricaoSincronismo = contexto.getString(R.string.PN_FABRICANTE);
      break;
      
      case 74:
        descricaoSincronismo = contexto.getString(R.string.PN_DESENHO_MEDIDA);
      break;
      
      case 75:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELACAPE);
      break;
      
      case 76:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOCAPE);
      break;
      
      case 77:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELACPLO);
      break;
      
      case 78:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOCPLO);
      break;
      
      case 79:
        descricaoSincronismo = contexto.getString(R.string.PN_DIVISAO_3);
      break;  
      
      case 80:
        descricaoSincronismo = contexto.getString(R.string.PN_TIPO_LOCAL);
      break;
      
      case 81:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELALAST);
      break;
        
      case 82:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOLAST);
      break;
      
      case 83:
        descricaoSincronismo = contexto.getString(R.string.PN_DIVISAO_2);
      break;
      
      case 84:
        descricaoSincronismo = contexto.getString(R.string.PN_MODELO_LASTRO);
      break;
      
      case 85:
        descricaoSincronismo = contexto.getString(R.string.PN_OPERACAO);
      break;
      
      case 86:
        descricaoSincronismo = contexto.getString(R.string.PN_TOPOGRAFIA);
      break;  
      
      case 87:
        descricaoSincronismo = contexto.getString(R.string.PN_MEDIDA_LASTRO);
      break;
      
      case 88:
        descricaoSincronismo = contexto.getString(R.string.PN_AGENTE_CAUSADOR);
      break;
      
      case 89:
        descricaoSincronismo = contexto.getString(R.string.PN_COMPOSICAO);
      break;
      
      case 90:
        descricaoSincronismo = contexto.getString(R.string.PN_COMPOSICAO_MATERIAL);
      break;
      
      case 91:
        descricaoSincronismo = contexto.getString(R.string.PN_EQUIPAMENTO);
      break;  
      
      case 92:
        descricaoSincronismo = contexto.getString(R.string.PN_ESTOQUE);
      break;
      
      case 93:
        descricaoSincronismo = contexto.getString(R.string.PN_FALHA_AGENTE);
      break;
      
      case 94:
        descricaoSincronismo = contexto.getString(R.string.PN_JUSTIFICATIVA);
      break;
      
      case 95:
        descricaoSincronismo = contexto.getString(R.string.PN_LOCAL);
      break;  
      
      case 96:
        descricaoSincronismo = contexto.getString(R.string.PN_LOCAL_TRABALHO);
      break;
      
      case 97:
        descricaoSincronismo = contexto.getString(R.string.PN_MATERIAL);
      break;
      
      case 98:
        descricaoSincronismo = contexto.getString(R.string.PN_MECANICO);
      break;
      
      case 99:
        descricaoSincronismo = contexto.getString(R.string.PN_MOTIVO_AGENTE);
      break;
      
      case 100:
        descricaoSincronismo = contexto.getString(R.string.PN_MOTIVO_ENTRADA);
      break;
      
      case 101:
        descricaoSincronismo = contexto.getString(R.string.PN_MOTIVO_FALHA);
      break;
      
      case 102:
        descricaoSincronismo = contexto.getString(R.string.PN_MOTIVO_PARADA);
      break;
      
      case 103:
        descricaoSincronismo = contexto.getString(R.string.PN_MOTORISTA);
      break;
      
      case 104:
        descricaoSincronismo = contexto.getString(R.string.PN_OS_ENCERRADA);
      break;
      
      case 105:
        descricaoSincronismo = contexto.getString(R.string.PN_PONTO_AGENTE_CAUSADOR);
      break;
      
      case 106:
        descricaoSincronismo = contexto.getString(R.string.PN_PONTO_MOTIVO_PARADA);
      break;
      
      case 107:
        descricaoSincronismo = contexto.getString(R.string.PN_PONTO_SECAO);
      break;
      
      case 108:
        descricaoSincronismo = contexto.getString(R.string.PN_PRIORIDADE);
      break;  
      
      case 109:
        descricaoSincronismo = contexto.getString(R.string.PN_RECEPCIONISTA);
      break;
      
      case 110:
        descricaoSincronismo = contexto.getString(R.string.PN_SECAO_TRABALHO);
      break;
      
      case 111:
        descricaoSincronismo = contexto.getString(R.string.PN_SERVICO);
      break;
      
      case 112:
        descricaoSincronismo = contexto.getString(R.string.PN_SISTEMA);
      break;
      
      case 113:
        descricaoSincronismo = contexto.getString(R.string.PN_SOLICITANTE);
      break;
      
      case 114:
        descricaoSincronismo = contexto.getString(R.string.PN_TERCEIRO);
      break;
      
      case 115:
        descricaoSincronismo = contexto.getString(R.string.PN_TURNO);
      break;
      
      case 116:
        descricaoSincronismo = contexto.getString(R.string.PN_USUARIO_SETOR);
      break;
      
      case 117:
        descricaoSincronismo = contexto.getString(R.string.PN_PONTO);
      break;
      
      case 118:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAAOS);
      break;
      
      case 119:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOAOS);
      break;
         
      case 120:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELATUR);
      break;
      
      case 121:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOTUR);
      break;
         
      case 122:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELASERV);
      break;
      
      case 123:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOSERV);
      break;
        
      case 124:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAMPA);
      break;
      
      case 125:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOMPA);
      break;
      
      case 126:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAEMPA);
      break;
      
      case 127:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOEMPA);
      break;
      
      case 128:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAESERV);
      break;
      
      case 129:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOESERV);
      break;
      
      case 130:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAREQSERV);
      break;
      
      case 131:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOREQSERV);
      break;
      
      case 132:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAREQ);
      break;
      
      case 133:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOREQ);
      break;
      
      case 134:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGTELAPRELD);
      break;
      
      case 135:
        descricaoSincronismo = contexto.getString(R.string.PN_CFGCAMPOPRELD);
      break;
      
      case 136:
        descricaoSincronismo = contexto.getString(R.string.PN_OS_ATUALIZA_ITENS_OS);
      break;
      
      case 137:
        descricaoSincronismo = contexto.getString(R.string.PN_PONTO_MOTIVO_ENTRADA);
      break;
      
      case 138:
        descricaoSincronismo = contexto.getString(R.string.PN_COMPOSICAO2);
      break;
    }// switch
    
    // Empty for any code without a case, for example 55.
    return(descricaoSincronismo);
  }// getDescricaoSincronismo
  
  // Label for a ficha type code. It uses the same numbers as the table branch of atualizaStatus,
  // and codes 11, 12, 13 and 500 fall through to an empty string.
  public String getDescricaoEnvio(Context contexto, int tipoEnvio)
  {
    String descricaoEnvio = "";
    
    switch(tipoEnvio)
    {
      case 0:
        descricaoEnvio = contexto.getString(R.string.MANUTENCAO);
      break;
      
      case 1:
        descricaoEnvio = contexto.getString(R.string.MEDICAO);
      break;
      
      case 2:
        descricaoEnvio = contexto.getString(R.string.CALIBRAGEM);
      break;
      
      case 3:
        descricaoEnvio = contexto.getString(R.string.CALIBRAGEM_MEDICAO);
      break;
      
      case 4:
        descricaoEnvio = contexto.getString(R.string.RODIZIO);
      break;  
      
      case 5:
        descricaoEnvio = contexto.getString(R.string.ELIMINACAO);
      break;   
      
      case 6:
        descricaoEnvio = contexto.getString(R.string.RETORNO_REFORMA);
      break; 
      
      case 7:
        descricaoEnvio = contexto.getString(R.string.ROMANEIO);
      break;
      
      case 8:
        descricaoEnvio = contexto.getString(R.string.BAIXA_PREVENTIVA);
      break;
      
      case 9:
        descricaoEnvio = contexto.getString(R.string.RETORNO_REFORMA_LOTE);
      break;  
      
      case 10:
        descricaoEnvio = contexto.getString(R.string.RETORNO_REFORMA_ROMANEIO);
      break;
      
      case 14:
        descricaoEnvio = contexto.getString(R.string.MANUTENCAO_LOTE);
      break;
      
      case 15:
        descricaoEnvio = contexto.getString(R.string.PNEU);
      break;  
      
      case 16:
        descricaoEnvio = contexto.getString(R.string.PNEU_LOTE);
      break;  
      
      case 17:
        descricaoEnvio = contexto.getString(R.string.LASTRO);
      break;
      
      case 18:
        descricaoEnvio = contexto.getString(R.string.ENVIO_ABERTURA_OS);
      break;
      
      case 19:
        descricaoEnvio = contexto.getString(R.string.ENVIO_ENCERRAMENTO_OS);
      break;
      
      case 20:
        descricaoEnvio = contexto.getString(R.string.ENVIO_ITEM_OS);
      break;
      
      case 21:
        descricaoEnvio = contexto.getString(R.string.ENVIO_ITEM_MECANICO);
      break;
      
      case 22:
        descricaoEnvio = contexto.getString(R.string.ENVIO_REQUISICAO);
      break;
      
      case 23:
        descricaoEnvio = contexto.getString(R.string.PRE_LD);
      break;
      
      case 10000:
        descricaoEnvio = contexto.getString(R.string.ENVIO_MOVIMENTO_ESTOQUE);
      break;
    }// switch
    
    return(descricaoEnvio);
  }// getDescricaoEnvio
  
  // Maps a file type number to the text file name that configuraFichasTransmissao and
  // atualizaStatus use. Numbers without a case, such as 9 to 16, return null.
  public String getArquivoEnvio(int tipoEnvio)
  {
    String arquivoEnvio = null;
    
    switch(tipoEnvio)
    {
      case 0:
        arquivoEnvio = "manutencao_bt.txt";
      break;
      
      case 1:
        arquivoEnvio = "medicao_bt.txt";
      break;
      
      case 2:
        arquivoEnvio = "calibragem_bt.txt";
      break;
      
      case 3:
        arquivoEnvio = "calibr_medic_bt.txt";
      break;
      
      case 4:
        arquivoEnvio = "rodizio_bt.txt";
      break;
      
      case 5:
        arquivoEnvio = "eliminacao_bt.txt";
      break;
      
      case 6:
        arquivoEnvio = "ret_reforma_bt.txt";
      break;
      
      case 7:
        arquivoEnvio = "romaneio_bt.txt";
      break;
      
      case 8:
        arquivoEnvio = "preventiva_bt.txt";
      break;
      
      case 17:
        arquivoEnvio = "lastro_bt.txt";
      break;
      
      case 18:
        arquivoEnvio = "os_abertura_bt.txt";  
      break;
      
      case 19:
        arquivoEnvio = "os_encerramento_bt.txt";  
      break;
      
      case 20:
        arquivoEnvio = "itemos_bt.txt";  
      break;
      
      case 21:
        arquivoEnvio = "servico_bt.txt";  
      break;
      
      case 22:
        arquivoEnvio = "requisicao_bt.txt";  
      break;
      
      case 23:
        arquivoEnvio = "preld_bt.txt";
      break;
      
      case 10000:
        arquivoEnvio = "mov_estoque_bt.txt"; 
      break;
    }// switch
    
    return(arquivoEnvio);
  }// getArquivoEnvio
  
  // Every code is reported as needing an update.
  public boolean atualizaTabela(int codigoTabela) { return(true); }
  
  // Returns 0 for every code.
  public byte getServicoSincronismo(int idSinc)
  {
    return(0);
  }// getServicoSincronismo

  // Codes 17, 1000 and 1001 always use the fixed method name. All other codes use the method name
  // stored in ParametrosPN, for example code 34. In every non-IMEI list, 1001 and 17 come first,
  // so they run before any code that reads the parameter.
  public String getMetodoSincronismo(int idSinc)
  {
    String metodo = "sincronismo_dados";
    
    if(idSinc != 17 && idSinc != 1000 && idSinc != 1001)
    {
      metodo = ParametrosPN.getInstance().getMetodoSincronismo();
    }// if
    
    return(metodo);
  }// getMetodoSincronismo
  
  // Photo quality is fixed at 100 and not read from configuration.
  public int getFotoQualityFactor()
  {
    int qualidade = 100;
    
    return(qualidade);
  }// getFotoQualityFactor

  // Read from configuration on each call, so a changed value takes effect on the next photo.
  public int getFotoResizeFactor()
  {
    int tamanho = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_FATOR_ESCALA_FOTO);
    
    return(tamanho);
  }// getFotoResizeFactor

  // The same static context the no-argument constructor passes in.
  public Context getContexto()
  {
    return(SismaPN.contexto);
  }// getContexto
  
  // Returns a new instance on every call.
  public DBSqlDDL getDBSqlDDL()
  {
    return(new DBSqlDDL_PN());
  }// getDBSqlDDL
  
  // Reads the flag by its literal key name, not through a TabConfiguracao constant.
  public boolean executarSincTelaProgressoAutomaticamente()
  {
    boolean automatico = ParametrosPN.getInstance().getBooleanConfig("TELA_SINC_AUTOMATICA");
    
    return(automatico);
  }// executarSincTelaProgressoAutomaticamente
  
  // Returns the FLD_UTILIZA_FICHAS_OM flag from configuration as it stands.
  public boolean naoExecutarSincronismoComFichasPendentesParaEnvio()
  {
	  return(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_FICHAS_OM));
  }// naoExecutarSincronismoComFichasPendentesParaEnvio
  
  // Matches the literal 1 passed as the first number to the base sync calls.
  public int getSistema()
  {
    return(1);
  }// getSistema

  // Matches the literal 5 passed as the second number to the base sync calls.
  public int getModulo()
  {
    return(5);
  }// getModulo
  
  // Unlike the other constructors, this one does not call setIDSincronismo. Whatever state the
  // instance has comes only from the base class's readParcel.
  private ConfiguracaoOnlinePN(Parcel parcel)
  {
    readFromParcel(parcel);
  }// ConfiguracaoOnlinePN
  
  // 0 means the parcel carries no special objects such as file descriptors.
  public int describeContents()
  {
    return(0);
  }// describeContents
  
  // Writing is left entirely to the base class, so the field order is fixed there and must match
  // readParcel.
  public void writeToParcel(Parcel parcel, int flags)
  {
    super.writeParcel(parcel, flags);
  }// writeToParcel
  
  // Android uses this creator to rebuild instances from a Parcel through the parcel constructor.
  public static final Parcelable.Creator<ConfiguracaoOnlinePN> CREATOR = new Parcelable.Creator<ConfiguracaoOnlinePN>() 
  {
    public ConfiguracaoOnlinePN createFromParcel(Parcel origem)
    {
      return(new ConfiguracaoOnlinePN(origem));
    }// createFromParcel

    // Returns an array of nulls of the requested size, as Parcelable requires.
    public ConfiguracaoOnlinePN[] newArray(int tamanho)
    {
      return(new ConfiguracaoOnlinePN[tamanho]);
    }// newArray
  };// Parcelable.Creator

  // Reads back exactly what writeToParcel wrote, through the base class's matching method.
  private void readFromParcel(Parcel origem)
  {
    super.readParcel(origem);
  }// readFromParcel
}// ConfiguracaoOnlinePN
