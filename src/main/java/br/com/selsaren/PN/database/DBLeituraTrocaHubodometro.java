/*
 * Stores each hubodometer reading, with an optional hubodometer swap, as one row of a local SQLite
 * table, and serves that table to the app's save, transmission, query and map screens. The form
 * flow calls novaFicha to stamp the start time and then getContentValues, which builds the row.
 * getContentValues shares the static start stamp and the last-save stamp across all instances, so
 * consecutive records keep ordered start times. recuperaRegistroTransmissao turns a stored row
 * into a positional payload for the online system. The DBConsulta methods describe how the local,
 * Bluetooth and GPS-map queries list, filter, sort and detail the rows.
 */
package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.Versao;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.consulta.DadosAssinaturaConsulta;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.gui.consulta.DadosFotoConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;
import br.com.selsaren.gui.consulta.ListaConsulta;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Decimal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Tabela de armazenamento de leitura e troca de hubodometros
 * 
 * @see DBTab
 */

public class DBLeituraTrocaHubodometro extends DBTab implements DBConsulta {
	
	// Campos da tabela:
	public static final String FLD_CODIUSUA = "CODIUSUA";
	/**
	 * Point code; the query list and the detail view show this code together with its TabPonto
	 * description.
	 */
	public static final String FLD_CODIPOMA = "CODIPOMA";
	public static final String FLD_CODIFUNC = "CODIFUNC";
	public static final String FLD_CODIESPE = "CODIESPE";
	public static final String FLD_CODIEMPR = "CODIEMPR";
	public static final String FLD_CODIIMPL = "CODIIMPL";
	/**
	 * Stored as text; the detail view parses it back as a decimal and shows it with one decimal
	 * place.
	 */
	public static final String FLD_MEDICAO_ATUAL = "MEDICAO_ATUAL";
	/**
	 * Swap flag holding a single digit; "0" means no swap, and configuraValorAtributoEspecial then
	 * blanks the new reading.
	 */
	public static final String FLD_TROCA_HUBODOMETRO = "TROCA_HUBODOMETRO";
	public static final String FLD_MEDICAO_NOVA = "MEDICAO_NOVA";
	public static final String FLD_OBS = "OBS";
	public static final String FLD_DATAI = "DATA_I";
	public static final String FLD_HORAI = "HORA_I";
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_COLETOR = "COLETOR";
	public static final String FLD_DATAF = "DATA_F";
	public static final String FLD_HORAF = "HORA_F";
	
	/**
	 * Table name, also used as the prefix of the "table.*" projection in getConsulta.
	 */
	public static final String DB_LEITURA_TROCA_HUBODOMETRO = "LEITURA_TROCA_HUBODOMETRO";
	
	// Colunas da tabela:
	public static final String[] COLUNAS = { FLD_DOCUMENTO, FLD_COLETOR, FLD_DATAI, FLD_HORAI, FLD_DATAF, FLD_HORAF, FLD_CODIUSUA, FLD_CODIPOMA, FLD_CODIFUNC,
											FLD_CODIESPE, FLD_CODIEMPR, FLD_CODIIMPL, FLD_MEDICAO_ATUAL, FLD_TROCA_HUBODOMETRO, FLD_MEDICAO_NOVA, FLD_OBS,
											 DBTab.FLD_GPS_DATA, DBTab.FLD_GPS_HORA, DBTab.FLD_GPS_PRECISAO,
										     DBTab.FLD_GPS_PROVEDOR, DBTab.FLD_GPS_LATITUDE,  DBTab.FLD_GPS_LONGITUDE, 
											 DBTab.FLD_ENVIO, DBTab.FLD_VALIDA}; 	
	
	// Script de criacao da tabela:
	public static final String SCRIPT_DB_LEITURA_TROCA_HUBODOMETRO = ""
            + "CREATE TABLE IF NOT EXISTS " + DB_LEITURA_TROCA_HUBODOMETRO + " (" 
            + " " + FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " " + FLD_COLETOR + " INTEGER(5), " 
            + "" + "  " + FLD_DATAI + " VARCHAR2(10),"
            + " " + FLD_HORAI + " VARCHAR2(10),"
            + " " + FLD_DATAF + " VARCHAR2(10),"
            + " " + FLD_HORAF + " VARCHAR2(10),"
            + " " + FLD_CODIUSUA + " INTEGER(10), "
            + " " + FLD_CODIFUNC + " INTEGER(10), "
            + " " + FLD_CODIPOMA + " INTEGER(5), "	  
            + "  " + FLD_CODIESPE + " INTEGER(5), " 
            + "  " + FLD_CODIEMPR + " INTEGER(5), " 
            + "  " + FLD_CODIIMPL + " VARCHAR2(10),"
            + " " + FLD_MEDICAO_ATUAL + " VARCHAR2(10),"
            + " " + FLD_TROCA_HUBODOMETRO + " INTEGER(1), "
            + "  " + FLD_MEDICAO_NOVA + " VARCHAR2(10),"
            + " " + FLD_OBS + " VARCHAR2(200),"  
            + DBTab.DEFINICAO_COLUNAS_GPS + ", "
		    + DBTab.DEFINICAO_COLUNAS_ENVIO 
            + ");"; // Script de execucao
		
	
	/**
	 * Start stamp of the last record saved in this process, first set to the clock when the class
	 * loads and overwritten by each getContentValues call; the consistency check for the next
	 * record compares against it.
	 */
	private static String data_ultima_gravacao = DataHora.getDataAtual();
    private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);
    /**
     * Start date and time of the form in progress, shared by every instance; set by novaFicha and
     * possibly moved forward by getContentValues.
     */
    public static String dataInicial;
	public static String horaInicial;
	
	/**
	 * Opens the table through the shared DBConnection instance, built with the PN DDL, using the
	 * given column subset.
	 */
	public DBLeituraTrocaHubodometro(String[] colunas) {
		this(DBConnection.getInstance(new DBSqlDDL_PN()), DB_LEITURA_TROCA_HUBODOMETRO, colunas);
	}
	
	
	/**
	 * Construtor interno
	 */
	private DBLeituraTrocaHubodometro(DBConnection connection, String tabela, String[] colunas) {
		// Connection, table name and columns are kept by DBTab, which runs the inserts, deletes
		// and queries used below.
		super(connection, tabela, colunas);
	}
	
	/**
	 * Marca a data e a hora iniciais de uma nova ficha
	 */
	public static void novaFicha() {
		// Must run before getContentValues for the same form, because getContentValues stores
		// these values as DATA_I and HORA_I.
		dataInicial = DataHora.getDataAtual();
		horaInicial = DataHora.getHoraAtual(false);
	}
	
	/**
	 * Default constructor using the full COLUMN list, which includes the GPS and send-status
	 * columns.
	 */
	public DBLeituraTrocaHubodometro() {
		this(COLUNAS);
	}
		
	/**
	 * Builds the row for a finished form: it fixes start and end stamps, then header values, then
	 * form fields, then forced values, then GPS, and finally records this start as the last save.
	 */
	@Override
	public ContentValues getContentValues(Context context, FieldsFicha fields, Location location) {
		// When the start stamp fails the consistency check against the previous save, it becomes
		// the previous save plus one minute; for example, a last save at 10:15 gives a start of
		// 10:16.
		if (!Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao)) {
        	DataHora dataHoraNova = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
        	dataInicial = dataHoraNova.data;
        	horaInicial = dataHoraNova.hora;
        }
		String dataFinal = DataHora.getDataAtual(),horaFinal = DataHora.getHoraAtual(false);
        // When the comparison returns 2, the end stamp is set equal to the start stamp, so
        // DATA_F/HORA_F are never the raw clock in that case.
        if (DataHora.comparaDataHora(dataFinal,horaFinal, dataInicial, horaInicial) == 2 ) {
        	dataFinal = dataInicial;
        	horaFinal = horaInicial;
        }
		ContentValues valores = new ContentValues();
		// The collector number comes from the stored configuration and is read again each time a
		// row is built.
		DBConfiguracao configuracao = new DBConfiguracao(new DBSqlDDL_PN());
		valores.put(FLD_COLETOR, configuracao.getNumeroColetor());  // campo coletor valor
		valores.put(FLD_DATAI, dataInicial); // campo data inicial	
		valores.put(FLD_HORAI, horaInicial);	// campo hora_i	
		valores.put(FLD_DATAF, dataFinal);  // data_f	
		valores.put(FLD_HORAF, horaFinal);	// hora_f		
		// The user code comes from the static login state, not from a form field.
		valores.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);
           // Indicadores de envio
		valores.put(FLD_ENVIO, Integer.valueOf(0));
		// New rows start with both send flags at 0; the situation filter in getConsulta reads
		// FLD_ENVIO.
		valores.put(FLD_VALIDA, Integer.valueOf(0));
		
		// Screens 1 to 5 are read in order, and each field is routed by its object id; fields
		// whose id has no case in configuraValorAtributo add nothing.
		ArrayList<Field> fieldsSecao = fields.getFieldsTela(1);
        for (int i = 0; i < fieldsSecao.size(); i++) {
        	Field field = fieldsSecao.get(i);
            configuraValorAtributo(valores, field);
        }
        
        fieldsSecao = fields.getFieldsTela(2);
        for (int i = 0; i < fieldsSecao.size(); i++) {
        	Field field = fieldsSecao.get(i);
            configuraValorAtributo(valores, field);
        }
        
        fieldsSecao = fields.getFieldsTela(3);
        for (int i = 0; i < fieldsSecao.size(); i++) {
        	Field field = fieldsSecao.get(i);
            configuraValorAtributo(valores, field);
        }
        
        fieldsSecao = fields.getFieldsTela(4);
        for (int i = 0; i < fieldsSecao.size(); i++) {
        	Field field = fieldsSecao.get(i);
            configuraValorAtributo(valores, field);
        }
        
        fieldsSecao = fields.getFieldsTela(5);
        for (int i = 0; i < fieldsSecao.size(); i++) {
        	Field field = fieldsSecao.get(i);
            configuraValorAtributo(valores, field);
        }
        
		// Must run after the five screen loops, because it reads the company and swap values those
		// loops put.
		configuraValorAtributoEspecial(valores);
    	// GPS columns are filled from the given location by the DBTab helper.
    	configureGPSContentValue(valores, location);
    	
		// Saves the start stamp, not the end stamp, as the reference for the next record's
		// consistency check.
		data_ultima_gravacao = dataInicial;
		hora_ultima_gravacao = horaInicial;
		
		return valores;
	}
	
	// Associa cada campo da ficha (pelo identificador do objeto) a sua coluna
	private void configuraValorAtributo(ContentValues valores, Field field) {
        // Maps form object ids 5300 to 5307 onto columns; any other id falls through the switch
        // without writing.
        switch (field.getIdObjeto()) {
        case 5300:
            configureContentValue(valores, FLD_CODIFUNC, field.getValorCampo());
            break;
        case 5301:
            configureContentValue(valores, FLD_CODIPOMA, field.getValorCampo());
            break;
        case 5302:
            configureContentValue(valores, FLD_CODIEMPR, field.getValorCampo());
            break;
        case 5303:
            configureContentValue(valores, FLD_CODIIMPL, field.getValorCampo());
            break;
        case 5304:
            configureContentValue(valores, FLD_MEDICAO_ATUAL, field.getValorCampo());
            break;
        case 5305:
            configureContentValue(valores, FLD_TROCA_HUBODOMETRO, field.getValorCampo());
            break;
        case 5306:
            configureContentValue(valores, FLD_MEDICAO_NOVA, field.getValorCampo());
            break;
            
        case 5307:
        	configureContentValue(valores, FLD_OBS, field.getValorCampo());
        	break;
        }
    }
	
	/**
	 * Species is always written as "2" here, replacing any value from the form. Company falls back
	 * to TabEquipamento.CODIEMPR only when no screen supplied one. The new reading is emptied when
	 * the swap flag is "0", so only swaps keep MEDICAO_NOVA.
	 */
	private void configuraValorAtributoEspecial(ContentValues valores) {
        configureContentValue(valores, FLD_CODIESPE, "2");
        
        if(valores.getAsString(FLD_CODIEMPR) == null){
        	configureContentValue(valores, FLD_CODIEMPR, TabEquipamento.CODIEMPR);       
        }	 
        
        if (valores.getAsString(FLD_TROCA_HUBODOMETRO).equalsIgnoreCase("0") ) {
        	 configureContentValue(valores, FLD_MEDICAO_NOVA, "");
        }
    }

	/**
	 * Método utilizado para a especificação dos dados que são enviados para o sistema
	 * online.
	 */
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipo) {
		// Delegates to DBTab's default transmission structure for the given type.
		return super.getEstruturaFichaTransmissao(tipo);
	}

	/**
	 * Método utilizado para recuperar os dados para transmissão do registro
	 * corrente do cursor ativo. Nesta implementação, são especificados os dados
	 * que serão enviados.
	 * 
	 * @param tipoTransmissao Tipo de item de transmissão
	 * @param cursor Cursor posicionado no registro
	 * @return Registro com as informaçoes para transmissão
	 */
	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
		// DOCUMENTO is the autoincrement key read as a string; it is reused both inside the
		// payload and as the record key at the end.
		String documento = cursor.getString(cursor.getColumnIndex(FLD_DOCUMENTO));
		
		Vector<Object> dados = new Vector<>();
		DBConfiguracao configuracao = new DBConfiguracao(new DBSqlDDL_PN());
		
		// [0] Diferencial
		dados.add(1);
		
		 // [1] Tipo de Configuracao
        dados.add(5);
        
		// [2] Tipo de Funcionalidade
        dados.add(13);
                 
		// [3] Coletor:
		dados.add(configuracao.getNumeroColetor());
	
		// [4] IMEI:
		dados.add(configuracao.getIMEI());
	
		// [5] Versao do coletor:
		dados.add(Versao.getVersao());
	
		// [6] em diante: dados conforme o tipo de item
		if (tipoTransmissao == 4) {
			// Type 4 adds only the collector after the six header items, giving seven items in
			// total.
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
		}
	
		else if (tipoTransmissao == 1 || tipoTransmissao == 2) {
			// Types 1 and 2 add collector, document, start date, start time and version, giving
			// eleven items.
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
			dados.add(documento);	
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_DATAI)));
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_HORAI)));			
			dados.add(String.valueOf(Versao.getVersao()));
		}
	
		else if (tipoTransmissao == 0) {
		
			// [ 6 ] CODIGO COLETOR
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
		
			// [ 7 ] DOCUMENTO(CONVERTIDO EM STRING)
			dados.add(documento);
		
			// [ 8 ] CODIGO USUARIO
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_CODIUSUA)));
		
			// [ 9 ] DATA INI
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_DATAI)));
			
			// [ 10] HORA INI
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_HORAI)));
		
			// [ 11 ] CODIGO DO PONTO
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_CODIPOMA)));
		
			// [ 12 ] CODIGO FUNCIONARIO
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_CODIFUNC)));
		
			// [ 13 ] CODIGO ESPECIE
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_CODIESPE)));
		
			// [ 14 ] CODIGO EMPRESA
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR)));
		
			// [ 15 ] CODIGO IMPLEMENTO
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_CODIIMPL)));
		
			// [ 16 ] MEDICAO_ATUAL
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_MEDICAO_ATUAL)));
		
			// [ 17 ] MEDICAO NOVA
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_MEDICAO_NOVA)));
			
			// [ 18 ] OBSERVACAO
			dados.add((cursor.getString(cursor.getColumnIndex(FLD_OBS)) == (null))?"":cursor.getString(cursor.getColumnIndex(FLD_OBS)));
	
			// [ 19 ] VERSAO DO COLETOR
			dados.add(String.valueOf(Versao.getVersao()));
			
			// [20]
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_GPS_DATA)));
						
			// [21]
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_GPS_HORA)));
			
			// [22]
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_GPS_LATITUDE)));
			
			// [23]
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_GPS_LONGITUDE)));
			
			// [24]
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_GPS_PROVEDOR)));
			
			// [25]
			dados.add(cursor.getString(cursor.getColumnIndex(FLD_GPS_PRECISAO)));
		}
	
		// The functionality code 13 matches header item [2]. Types other than 0, 1, 2 and 4 send
		// just the six header items.
		return new RegistroTransmissao(String.valueOf(13), documento, dados);
	}
	
	@Override
	public int[] recuperaSequenciaCamposValidacao() {
        // A single-element sequence {0} is handed to the caller's validation step.
        return new int[] { 0 };
    }
	@Override
	public void eliminarRegistrosAntigos(int dias) throws Exception {
		// Age is judged by the DATA_I column, and rows are identified by DOCUMENTO.
		super.eliminarRegistrosAntigos(dias, FLD_DOCUMENTO, FLD_DATAI);
	}
	
	@Override
	public void limparDataBase(Context contexto) throws Exception {
		// Delegates to DBTab.limparDB with the flag set to true.
		super.limparDB(contexto, true);
	}
	
	@Override
	public String getTituloConsulta(Context context) {
		return context.getString(R.string.LEITURA_TROCA_HUBODOMETRO);
	}
	
	@Override
	public int getVersaoConsulta() {
		// Version number reported to the query framework for this query's layout.
		return 3;
	}


	@Override
	public boolean customizaDadosConsulta(Context context, DadosConsulta dadosConsulta, String campo, String valor) {
		String detalhe = "";

		if (campo.equalsIgnoreCase(FLD_CODIPOMA)) {
			
			if (campo.equalsIgnoreCase(FLD_CODIPOMA)) {
				
				// TabPonto is created on first use and cached in tabPoma, so later rows reuse the
				// same lookup object.
				if (tabPoma == null) {
					tabPoma =  new TabPonto();
				}
				
				detalhe = valor +" - " + tabPoma.getDescricao(valor);
			}
			
			dadosConsulta.put(campo, detalhe);
			return true;
		}

		return false;
	}
	
	/**
	 * Lazily built point lookup used only by customizaDadosConsulta.
	 */
	private TabPonto tabPoma;
	
	// FICHAS CONCLUIDAS
	
	@Override
	public DadosConsulta getCamposExibicao(Context context) {
		
		// Entries are put in display order. The QUEBRA_LINHA keys and FIELD_SEM_LABEL keys are
		// passed as they are, with empty values or no visible title, and the frota line combines
		// species, company and implement.
		DadosConsulta dados = new DadosConsulta();
		
	    dados.put(context.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
		dados.put(context.getString(R.string.PN_DATA), FLD_DATAI);
		dados.put("QUEBRA_LINHA_1", "");
	    dados.put(context.getString(R.string.PN_PONTO), DBLeituraTrocaHubodometro.FLD_CODIPOMA);
	    dados.put("QUEBRA_LINHA_2", "");
	    dados.put(context.getString(R.string.PN_FROTA), FLD_CODIESPE, "-");
		dados.put("FIELD_SEM_LABEL_1", FLD_CODIEMPR, "-");
		dados.put("FIELD_SEM_LABEL_2", FLD_CODIIMPL, "-");
		return dados;
	}
	
	@Override
	public DadosConsulta getCamposOrdenacao(Context contexto) {

		// Each label maps to the column the list can be sorted by; the ordenacao argument of
		// getConsulta is passed on to configuraDadosConsulta.
		DadosConsulta dados = new DadosConsulta();
		dados.put(contexto.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);  // doc
		dados.put(contexto.getString(R.string.PN_PONTO), FLD_CODIPOMA);  // ponto 
		dados.put(contexto.getString(R.string.PN_ESPECIE), FLD_CODIESPE);  // codiespe
		dados.put(contexto.getString(R.string.PN_EMPRESA), FLD_CODIEMPR); // codiempr
		dados.put(contexto.getString(R.string.PN_FROTA), FLD_CODIIMPL); // codiimpl
		return dados;
		
	}
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros) throws Exception {
		// Unpacks the selected filters into the positional overload below.
		return getConsulta(context, filtros.tipoData, filtros.dataInicial, filtros.dataFinal, filtros.situacao, filtros.ordenacao, filtros.filtro1, filtros.filtro2);
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal, String situacao, String ordenacao, String filtro1, String filtro2) throws Exception {
		// Selects all columns of this table.
		String[] 	tabela 	= {DB_LEITURA_TROCA_HUBODOMETRO +".*"};
		// whereFilter and whereValues are inherited state, reset on each call so that earlier
		// queries leave no conditions behind.
		whereFilter 	=  new StringBuffer();
		whereValues =   new ArrayList<>();
		// The date range is applied to DATA_F here, while the map query and old-record cleanup use
		// DATA_I.
		configuraFiltroData(context, FLD_DATAF, tipoData, dataInicial, dataFinal);
		
		// Filtros
		if (getFieldNameFiltro1() != null && !filtro1.isEmpty()) {
			// Because getFieldNameFiltro1 and getFieldNameFiltro2 return null, neither extra
			// filter is ever appended here.
			whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ").append("?").append(" ");
			whereValues.add(filtro1);
		}
		if (getFieldNameFiltro2() != null && !filtro2.isEmpty()) {
			whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ").append("?").append(" ");
			whereValues.add(filtro2);
		}

		// Adds the send-status condition on FLD_ENVIO for the chosen situation.
		configuraFiltroStatusEnvio(context, FLD_ENVIO, situacao);
		
		// Copies the bound values in the same order their "?" placeholders were appended.
		String[] parametros 	=  new String[whereValues.size()];
		for (int i = 0; i < whereValues.size(); i++) {
			parametros[i] 	=   whereValues.get(i);
		}
		
		// The inherited helper runs the query with the built WHERE text, parameters and ordering.
		return configuraDadosConsulta(context, tabela, DB_LEITURA_TROCA_HUBODOMETRO, whereFilter.toString(), parametros, ordenacao);
	}

	@Override
    public int getMenuConsulta() {
        // Menu resource shown for a list item in the query screen.
        return R.menu.menu_consulta_detalhes;
    }
	
	@Override
    public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int menuItem) {
        // No context-menu item is handled here, so the return is always false.
        return false;
    }

	@Override
	public int getFieldIDFiltro1() {
		// Returns 0, consistent with both extra filters being disabled below.
		return 0;
	}

	@Override
	public int getFieldIDFiltro2() {
		return 0;
	}

	@Override
	public String getFieldNameFiltro1() {
		// A null name disables filter 1 in getConsulta.
		return null;
	}

	@Override
	public String getFieldNameFiltro2() {
		// A null name disables filter 2 in getConsulta.
		return null;
	}

	@Override
	public String getTitleFiltro1(Context context) {
		return null;
	}

	@Override
	public String getTitleFiltro2(Context context) {
		return null;
	}

	@Override
	public String getDescricaoFiltro1(String filtro) {
		return null;
	}

	@Override
	public String getDescricaoFiltro2(String filtro) {
		return null;
	}

	@Override
	public void consisteFiltro1(Context context, String filtro) throws Exception {}

	@Override
	public void consisteFiltro2(Context context, String filtro) throws Exception {}

	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> alDocumentos) throws Exception {
		// Returns null, meaning no Bluetooth list is built from this table.
		return null;
	}
	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String campoChave, String chave)
			throws Exception {
        return null; 
	}
	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
		return null;
	}
	@Override
	public int getLayoutCabecalho() {
		return 0;
	}
	@Override
	public ContentValues getContentValues(long documento, Hashtable<String, String> valores) {
		return null;
	}

	@Override
	public String getDocumento(DadosConsulta dadosConsulta) {
		return null;
	}
	
	@Override
	public View getViewItemPersonalizada(Context context, DadosConsulta dadosConsulta) {
		return null;
	}

	@Override 
	public String getLegenda(Context context) {
		return null;
	}
	
	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dados) {
		return null;
	}
	
	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dados) {
		return null;
	}
	
	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dados) {
		
		// Rows are added in display order, and codes are shown as "code - description" using
		// lookup tables created per call.
		ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<DadosDetalheConsulta>();
		
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO), dados.getDado(FLD_DOCUMENTO)));
		
		// Data e hora iniciais
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_I) + ": ", dados.getDado(FLD_DATAI) + " - " + dados.getDado(FLD_HORAI)));
		
		// Exibe apenas se houve data e hora final informada
		if (dados.getDado(FLD_DATAF) != null && !dados.getDado(FLD_DATAF).trim().isEmpty() &&
			dados.getDado(FLD_HORAF) != null && ! dados.getDado(FLD_HORAF).trim().isEmpty()) {
			
			// The end stamp line is added only when both DATA_F and HORA_F are non-blank after
			// trimming.
			detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_F) + ": ", dados.getDado(FLD_DATAF) + " - " + dados.getDado(FLD_HORAF)));
		}
		
		// Ponto
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PONTO)+ ": ", dados.getDado(FLD_CODIPOMA)));
		
		//Funcionario
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_FUNCIONARIO)+ ": ", 
				dados.getDado(FLD_CODIFUNC) +" - " + new TabFuncionario().getDescricao(dados.getDado(FLD_CODIFUNC))));
		
		// Especie
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_ESPECIE)+ ": ", 
				dados.getDado(FLD_CODIESPE) + " - " + new TabEspecie().getDescricao(dados.getDado(FLD_CODIESPE))));
		
		// Company line, looked up through TabEmpresa.
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EMPRESA)+ ": ", 
				dados.getDado(FLD_CODIEMPR) + " - " + new TabEmpresa().getDescricao(dados.getDado(FLD_CODIEMPR))));
		
		// Equipamento
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EQUIPAMENTO)+ ": ", 
				dados.getDado(FLD_CODIIMPL) + " - " + new TabEquipamento().getDescricao(dados.getDado(FLD_CODIESPE), dados.getDado(FLD_CODIEMPR), dados.getDado(FLD_CODIIMPL))));

		// The reading is formatted with one decimal place.
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_MED_ATUAL)+ ":", 
				Decimal.formatDouble(dados.getDado(FLD_MEDICAO_ATUAL), 1)));
		
		// A swap flag of "0" shows the "no" label; any other integer, for example "1", shows the
		// "yes" label.
		String trocou = ((Integer.parseInt(dados.getDado(FLD_TROCA_HUBODOMETRO)) == 0)) ?  context.getString(R.string.G_BTN_NAO):  context.getString(R.string.G_BTN_SIM);
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_TROCOU_HUBODOMETRO), trocou));
		
		// The new reading appears only when it is non-empty, which matches rows where
		// configuraValorAtributoEspecial kept it because a swap happened.
		if (!dados.getDado(FLD_MEDICAO_NOVA).isEmpty()) {
			detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_MED_NOVA)+ ":",  
					Decimal.formatDouble(dados.getDado(FLD_MEDICAO_NOVA), 1)));
		}
        
		return detalhes;
	}

	@Override
	public Impressao getImpressao(DadosConsulta dados) {
		return null;
	}

	// Métodos referente a consultas por bluetooth
	
	@Override
    public DadosConsulta getCamposExibicaoBT(Context contexto) {
		 // The Bluetooth query reuses the local list layout unchanged.
		 return getCamposExibicao(contexto); // Reapropriando campos de exibicao por padrao da consulta local 
	}

	@Override
    public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context contexto, DadosConsulta dados) {
		// Bluetooth details are the same as local details.
		return getDetalhes(contexto, dados);  // Reapropriando campos de detalhes da consulta local  
	}
	
	
	@Override
	public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacao) throws Exception {
		// Columns read for each map marker, ending with the last GPS position stored with the
		// record.
		String[] tabela = {FLD_DOCUMENTO,  // documento
		 		   	  	   FLD_DATAI,	  // data de inicio operacao
		   	  	           FLD_HORAI,	  // hora de inicio da operacao
		   	  	   		   FLD_CODIESPE,  //  cod. da especie
		   	  	           FLD_CODIEMPR,  // cod. da empresa 
		   	  	           FLD_CODIIMPL,  // imp -- cod. frota.
		   	  	   		   FLD_GPS_LATITUDE, 
		                   FLD_GPS_LONGITUDE  // ultimo gps capturado 
						   };
		
		// Four titles for the marker text; the last is null.
		String[] titulos = { context.getString(R.string.PN_DOC_ABREVIADO),  context.getString(R.string.PN_DATA), context.getString(R.string.PN_FROTA),  null };

		StringBuilder criterio = new StringBuilder();
		List<String> valores = new ArrayList<>();

		// Appends the selected date range on DATA_I to criterio and collects its bound values in
		// valores.
		configuraFiltroData(context, criterio, valores, FLD_DATAI, personalizacao.getSelectedFiltroData(), personalizacao.getSelectedDataInic(), personalizacao.getSelectedDataFina());

		String[] dadosCriterio = new String[valores.size()];
		// Turns the collected bind values into the array form the helper expects, in placeholder
		// order.
		valores.toArray(dadosCriterio);

		String[]  posicoes = {FLD_DATAI,
                             FLD_HORAI
				};
		String[]  agendamentos = {FLD_CODIESPE,
				                  FLD_CODIEMPR,
				                  FLD_CODIIMPL 
				      };
		
		// Builds the map markers in orange, keyed by DOCUMENTO, with date and time as position
		// columns and species, company and implement as schedule columns.
		return configuraFichasGPS(context.getString(R.string.LEITURA_TROCA_HUBODOMETRO), tabela, DB_LEITURA_TROCA_HUBODOMETRO, criterio.toString(), dadosCriterio, FLD_DOCUMENTO, titulos, FLD_DOCUMENTO, posicoes,agendamentos, null, FichaGPS.C_MARKER_ORANGE);
	}
	
	/**
	 * createFromParcel rebuilds the table object from the parcel through the private Parcel
	 * constructor.
	 */
	@SuppressWarnings("rawtypes")
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        // Rebuilds the table object from the parcel through the private Parcel constructor.
        public DBLeituraTrocaHubodometro createFromParcel(Parcel parcel) {
            return new DBLeituraTrocaHubodometro(parcel);
        }
        
        public DBLeituraTrocaHubodometro[] newArray(int tamanho) {
            return new DBLeituraTrocaHubodometro[tamanho];
        }
    };
    
    /**
     * DBTab restores its own state from the parcel.
     */
    private DBLeituraTrocaHubodometro(Parcel parcel) {
        super(parcel);
    }


}
