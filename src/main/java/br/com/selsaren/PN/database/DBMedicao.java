/*
 * Stores and queries measurement records in the MEDICAO table, which is the parent of MEDICAO_ITEM
 * rows linked by DOCUMENTO. novaFicha stamps a start time into static fields. getContentValues
 * later turns that start time, the fields of five form screens and a location into one row,
 * adjusting the start and end stamps against the previous save. For upload,
 * recuperaRegistroTransmissao flattens a cursor row into a positional vector whose contents depend
 * on the online type, while the purge and wipe methods delegate to parent-child helpers in DBTab.
 * The remaining methods feed the consultation screens: list and item queries, detail lines,
 * code-to-description formatting, rows received as string arrays, and GPS map markers.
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
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.TabDiagnostico;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabPosicao;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsultaComItens;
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
 * Extends DBTab for storage, transmission and GPS column helpers, and implements
 * DBConsultaComItens so each record can be listed together with its MEDICAO_ITEM rows.
 */
public class DBMedicao extends DBTab implements DBConsultaComItens
{
	public static final String DB_MEDICAO = "MEDICAO";
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_COLETOR = "COLETOR";
	public static final String FLD_DATAI = "DATAI";
	public static final String FLD_HORAI = "HORAI";
	public static final String FLD_DATAF = "DATAF";
	public static final String FLD_HORAF = "HORAF";
	public static final String FLD_CODIUSUA = "CODIUSUA";
	public static final String FLD_CODIPOMA = "CODIPOMA";
	public static final String FLD_CODIFUNC = "CODIFUNC";
	public static final String FLD_CODIESPE = "CODIESPE";
	public static final String FLD_CODIEMPR = "CODIEMPR";
	public static final String FLD_NUMEEQUI = "NUMEEQUI";
	public static final String FLD_HUBODOMETRO = "HUBODOMETRO";
	/**
	 * Column list used by the public constructors. The GPS names are inherited from DBTab, as is
	 * DEFINICAO_COLUNAS_GPS, which adds their columns to the create script below.
	 */
	public static final String[] COLUNAS = {FLD_DOCUMENTO, FLD_COLETOR, FLD_DATAI, FLD_HORAI, FLD_DATAF, FLD_HORAF, FLD_CODIUSUA, FLD_CODIPOMA, FLD_CODIFUNC, FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_HUBODOMETRO, FLD_GPS_DATA, FLD_GPS_HORA, FLD_GPS_PRECISAO, FLD_GPS_PROVEDOR, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};

	/**
	 * DOCUMENTO is an autoincrement key and getContentValues never puts it, so SQLite assigns the
	 * document number that item rows and transmission records later refer to.
	 */
	public static final String SCRIPT_DB_MEDICAO= 
		"CREATE TABLE IF NOT EXISTS " + DB_MEDICAO + " ( " +
		FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
		FLD_COLETOR + " INTEGER(5),   "+
		FLD_DATAI + " VARCHAR2(10), "+
		FLD_HORAI + " VARCHAR2(10), "+
		FLD_DATAF + " VARCHAR2(10), "+
		FLD_HORAF + " VARCHAR2(10), "+
		FLD_CODIUSUA + " INTEGER(10),  "+
		FLD_CODIPOMA + " INTEGER(5),   "+
		FLD_CODIFUNC + " INTEGER(10),  "+
		FLD_CODIESPE + " INTEGER(5),   "+
		FLD_CODIEMPR + " INTEGER(5),   "+
		FLD_NUMEEQUI + " VARCHAR2(10), "+
		FLD_HUBODOMETRO + " VARCHAR2(10), "+
		DEFINICAO_COLUNAS_GPS + " ); ";		

	/**
	 * Start stamp of the form being filled. It is static, so one value is shared by every
	 * instance; novaFicha sets it and getContentValues may shift it.
	 */
	public static String dataInicial;
	public static String horaInicial;
	/**
	 * Start stamp of the last row built by getContentValues. Before any save, it holds the moment
	 * the class was loaded.
	 */
	private static String data_ultima_gravacao = DataHora.getDataAtual();
	private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);

	/**
	 * Has to run when a new form begins, before getContentValues reads dataInicial and
	 * horaInicial.
	 */
	public static void novaFicha()
	{
		dataInicial = DataHora.getDataAtual();
		horaInicial = DataHora.getHoraAtual(false);
	}

	/**
	 * Lets subclasses reuse this logic against another table name and column set.
	 */
	protected DBMedicao(DBConnection db, String nomeTabela, String[] colunas)
	{
		super(db, nomeTabela, colunas);
	}
	
	public DBMedicao(DBConnection db, String[] colunas)
	{
		this(db, DB_MEDICAO, colunas);
	}
	
	public DBMedicao(DBConnection db)
	{
		this(db, COLUNAS);
	}

	/**
	 * Default path: the shared DBConnection instance built with the PN DDL, working on MEDICAO
	 * with COLUNAS.
	 */
	public DBMedicao()
	{
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
	}

	public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location)
	{
		// Global checks the current start stamp against the last saved start. When the check
		// fails, the start is moved to one minute after the last save; for example, a last save at
		// 08:30 gives a new start of 08:31, with the date carried by the returned DataHora.
		boolean consisteDataHoraGravacao = Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao);
		if(!consisteDataHoraGravacao)
		{
			DataHora dataHora = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
			dataInicial = dataHora.data;
			horaInicial = dataHora.hora;
		}

		// The end stamp is taken now. When comparaDataHora(end, start) returns 2, the end is
		// replaced by the start, so both stamp pairs in the row are identical in that case.
		String dataFinal = DataHora.getDataAtual();
		String horaFinal = DataHora.getHoraAtual(false);
		if(DataHora.comparaDataHora(dataFinal, horaFinal, dataInicial, horaInicial) == 2)
		{
			dataFinal = dataInicial;
			horaFinal = horaInicial;
		}

		ContentValues cv = new ContentValues();
		// The collector number is read from configuration on each call, and the user code comes
		// from the static login state.
		cv.put(DBMedicao.FLD_COLETOR, new DBConfiguracao(new DBSqlDDL_PN()).getNumeroColetor());
		cv.put(DBMedicao.FLD_DATAI, dataInicial);
		cv.put(DBMedicao.FLD_HORAI, horaInicial);
		cv.put(DBMedicao.FLD_DATAF, dataFinal);
		cv.put(DBMedicao.FLD_HORAF, horaFinal);
		cv.put(DBMedicao.FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);
		
		//telas 1 a 5 da ficha
		ArrayList<Field> fieldsAtributos;
		// Screens 1 through 5 are scanned in order. Only fields whose object id appears in
		// configuraValorAtributo reach the row, and a repeated id on a later screen is processed
		// after the earlier one.
		fieldsAtributos = fieldsFicha.getFieldsTela(1);
		for(int i = 0; i < fieldsAtributos.size(); i++)
		{
			this.configuraValorAtributo(cv, fieldsAtributos.get(i));
		}

		fieldsAtributos = fieldsFicha.getFieldsTela(2);
		for(int i = 0; i < fieldsAtributos.size(); i++)
		{
			this.configuraValorAtributo(cv, fieldsAtributos.get(i));
		}

		fieldsAtributos = fieldsFicha.getFieldsTela(3);
		for(int i = 0; i < fieldsAtributos.size(); i++)
		{
			this.configuraValorAtributo(cv, fieldsAtributos.get(i));
		}

		fieldsAtributos = fieldsFicha.getFieldsTela(4);
		for(int i = 0; i < fieldsAtributos.size(); i++)
		{
			this.configuraValorAtributo(cv, fieldsAtributos.get(i));
		}

		fieldsAtributos = fieldsFicha.getFieldsTela(5);
		for(int i = 0; i < fieldsAtributos.size(); i++)
		{
			this.configuraValorAtributo(cv, fieldsAtributos.get(i));
		}

		//atributos especiais
		this.configuraValorAtributoEspecial(cv);

		// The GPS columns are filled from the given location by the DBTab helper.
		this.configureGPSContentValue(cv, location);

		// The start just written becomes the reference passed to the next call's consistency check
		// and one-minute shift.
		data_ultima_gravacao = dataInicial;
		hora_ultima_gravacao = horaInicial;

		return cv;
	}

	//mapeia o id do objeto da ficha para a coluna correspondente
	private void configuraValorAtributo(ContentValues cv, Field atributo)
	{
		// Object ids 1600 to 1604 and 1615 each map to one MEDICAO column. Any other id is
		// ignored, because the switch has no default.
		switch(atributo.getIdObjeto())
		{
		case 1600:
			this.configureContentValue(cv, DBMedicao.FLD_CODIFUNC, atributo.getValorCampo());
			break;
		case 1601:
			this.configureContentValue(cv, DBMedicao.FLD_CODIPOMA, atributo.getValorCampo());
			break;
		case 1602:
			this.configureContentValue(cv, DBMedicao.FLD_CODIESPE, atributo.getValorCampo());
			break;
		case 1603:
			this.configureContentValue(cv, DBMedicao.FLD_CODIEMPR, atributo.getValorCampo());
			break;
		case 1604:
			this.configureContentValue(cv, DBMedicao.FLD_NUMEEQUI, atributo.getValorCampo());
			break;
		case 1615:
			this.configureContentValue(cv, DBMedicao.FLD_HUBODOMETRO, atributo.getValorCampo());
			break;
		}
	}

	private void configuraValorAtributoEspecial(ContentValues cv)
	{
		// ContentValues.getAsString returns null when the key is absent, so the company code falls
		// back to TabEquipamento.CODIEMPR only when no screen field set it.
		String codigoEmpresa = cv.getAsString(DBMedicao.FLD_CODIEMPR);
		if(codigoEmpresa == null)
		{
			this.configureContentValue(cv, DBMedicao.FLD_CODIEMPR, TabEquipamento.CODIEMPR);			
		}
	}

	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoOnline)
	{
		// Builds the upload structure with MEDICAO as parent and MEDICAO_ITEM as child, joined on
		// DOCUMENTO.
		return super.getEstruturaFichaTransmissaoPaiFilho(tipoOnline, new DBMedicaoItem(), DBMedicao.FLD_DOCUMENTO);
	}	

	public RegistroTransmissao recuperaRegistroTransmissao(int tipoOnline, Cursor cursor)
	{
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
		// Read once because it goes both into the line and into the key of the returned record.
		String documento = cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_DOCUMENTO));
		// Positions are fixed. Six header values (three constants, the collector number, the IMEI
		// and the app version) come first, and every branch appends after them, so inserting a
		// value anywhere shifts every later position.
		Vector<Object> linhaTransmissao = new Vector<Object>();
		linhaTransmissao.addElement(1);
		linhaTransmissao.addElement(5);
		linhaTransmissao.addElement(1);
		linhaTransmissao.addElement(dbConfiguracao.getNumeroColetor());
		linhaTransmissao.addElement(dbConfiguracao.getIMEI());
		linhaTransmissao.addElement(Versao.getVersao());
		// For type 4, one value follows the header: the collector stored in the row. Values of
		// tipoOnline other than 4, 1, 2 and 0 produce only the header.
		if(tipoOnline == 4)
		{
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_COLETOR)));
		}
		else if(tipoOnline == 1 ||
				tipoOnline == 2)
		{
			// Types 1 and 2 add the row's collector, document, start date and start time, then the
			// version again as text.
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_COLETOR)));
			linhaTransmissao.addElement(documento);
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_DATAI)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_HORAI)));
			linhaTransmissao.addElement(String.valueOf(Versao.getVersao()));
		}
		else if(tipoOnline == 0)
		{
			// Type 0 carries the full row: COLETOR at position 6 through HUBODOMETRO at 16, then
			// the version as text at 17, then GPS date, time, latitude, longitude, provider and
			// precision at 18 to 23. getConsultaBT reads positions 6 to 16 in this same order.
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_COLETOR)));
			linhaTransmissao.addElement(documento);
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_CODIUSUA)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_DATAI)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_HORAI)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_CODIPOMA)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_CODIFUNC)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_CODIESPE)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_CODIEMPR)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_NUMEEQUI)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_HUBODOMETRO)));
			linhaTransmissao.addElement(String.valueOf(Versao.getVersao()));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_GPS_DATA)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_GPS_HORA)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_GPS_LATITUDE)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_GPS_LONGITUDE)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_GPS_PROVEDOR)));
			linhaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(DBMedicao.FLD_GPS_PRECISAO)));
		}		

		// The record key is the literal "1" together with the document number read above.
		return new RegistroTransmissao(String.valueOf(1), documento, linhaTransmissao);
	}

	public int[] recuperaSequenciaCamposValidacao()
	{
		return new int[] {0, 1, 2, 3, 4, 5, 7, 8, 14, 15, 16};
	}

	public void eliminarRegistrosAntigos(int nroDiasRegistros) throws Exception
	{
		// Hands the purge to the DBTab parent-child helper, dating parent records by DATAI and
		// linking MEDICAO_ITEM children by DOCUMENTO.
		eliminarRegistrosAntigosPaiFilho(nroDiasRegistros, DBConnection.getInstance(new DBSqlDDL_PN()), this, new DBMedicaoItem(), FLD_DOCUMENTO, FLD_DATAI);
	}

	public void limparDataBase(Context context) throws Exception
	{
		DBConnection dbConnection = DBConnection.getInstance(new DBSqlDDL_PN());
		DBMedicaoItem dbMedicaoItem = new DBMedicaoItem(dbConnection);
		// MEDICAO_ITEM is the only child table passed, and it uses the same connection as the
		// parent.
		DBTab[] filhos = new DBTab[] {dbMedicaoItem};
		limparDataBase(context, dbConnection, this, filhos);
	}
	
	//CONSULTAS
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
	{
		public DBMedicao createFromParcel(Parcel in) 
		{
			return new DBMedicao(in);
		}

		public DBMedicao[] newArray(int size) 
		{
			return new DBMedicao[size];
		}
	};
	
	private DBMedicao(Parcel in) 
	{
		super(in);
	}

	public int getVersaoConsulta()
	{
		return 3;
	}

	public String getTituloConsulta(Context context)
	{
		return context.getString(R.string.MEDICAO);
	}

	public String getTitleFiltro1(Context context)
	{
		return null;
	}

	public String getDescricaoFiltro1(String valorFiltro)
	{
		return null;
	}

	public String getTitleFiltro2(Context context)
	{
		return null;
	}

	public String getDescricaoFiltro2(String valorFiltro)
	{
		return null;
	}

	public Impressao getImpressao(DadosConsulta dadosConsulta)
	{
		return null;
	}

	public boolean customizaDadosConsulta(Context context, DadosConsulta dadosConsulta, String campo, String dado)
	{
		// A true return marks the field as handled here, and false leaves it untouched. Any field
		// not named in either branch returns false.
		String dadoNovo = ""; 
		if(campo.equalsIgnoreCase(DBMedicao.FLD_CODIPOMA) || 
		   campo.equalsIgnoreCase("CODIPOSI") ||
		   campo.equalsIgnoreCase("CODIAVA1") ||
		   campo.equalsIgnoreCase("CODIAVA2"))
		{

			// A null or blank code is stored as an empty string. Otherwise it is stored as "code -
			// description"; for example, code 12 becomes "12 - " followed by the lookup text.
			if(dado != null && !dado.trim().isEmpty())
			{
				if(campo.equalsIgnoreCase(DBMedicao.FLD_CODIPOMA))
				{
					// Lookup tables are created on first use and kept in instance fields, so later
					// rows reuse them.
					if(tabPoma == null) tabPoma = new TabPonto();
					dadoNovo = dado + " - " + tabPoma.getDescricao(dado);
				}
				else if(campo.equalsIgnoreCase("CODIPOSI"))
				{
					if(tabPosi == null) tabPosi = new TabPosicao();
					dadoNovo = dado + " - " + tabPosi.getDescricao(dado);
				}
				else
				{
					// Only CODIAVA1 and CODIAVA2 reach this branch, and both are described from
					// the TabDiagnostico table.
					if(tabDiag == null) tabDiag = new TabDiagnostico();
					dadoNovo = dado + " - " + tabDiag.getDescricao(dado);
				}
			}
			dadosConsulta.put(campo, dadoNovo);
			return true;			
		}
		//APRESENTA A INFORMAÇÃO APENAS SE O PNEU NA POSIÇÃO POSSUI O SULCO PERSONALIZADO
		else if(campo.equalsIgnoreCase("SULCO1") || campo.equalsIgnoreCase("SULCO2") || campo.equalsIgnoreCase("SULCO3") ||
				campo.equalsIgnoreCase("SULCO4") || campo.equalsIgnoreCase("SULCO5") || campo.equalsIgnoreCase("SULCO6"))
		{
			try
			{
				// The groove count of the row's tire, found through NUMEPNEU, decides which of the
				// six groove values are put.
				String idPneu = dadosConsulta.getDado("NUMEPNEU");
				int qtdSulcoPneu = new TabPneuAtivo().recuperaQtdSulcoPneu(idPneu);
				// With a count of 3, SULCO1 to SULCO3 are put, while SULCO4 to SULCO6 still return
				// true but are not put. A count of 0 or less falls through to return false, and
				// any exception from the lookup also yields false.
				if(qtdSulcoPneu > 0)
				{
					if(campo.equalsIgnoreCase("SULCO1"))
					{
						dadoNovo = dado;
						dadosConsulta.put(campo, dadoNovo);
					}
					else if(campo.equalsIgnoreCase("SULCO2") && qtdSulcoPneu > 1)
					{
						dadoNovo = dado;
						dadosConsulta.put(campo, dadoNovo);					
					}
					else if(campo.equalsIgnoreCase("SULCO3") && qtdSulcoPneu > 2)
					{
						dadoNovo = dado;
						dadosConsulta.put(campo, dadoNovo);					
					}
					else if(campo.equalsIgnoreCase("SULCO4") && qtdSulcoPneu > 3)
					{
						dadoNovo = dado;
						dadosConsulta.put(campo, dadoNovo);					
					}
					else if(campo.equalsIgnoreCase("SULCO5") && qtdSulcoPneu > 4)
					{
						dadoNovo = dado;
						dadosConsulta.put(campo, dadoNovo);					
					}
					else if(campo.equalsIgnoreCase("SULCO6") && qtdSulcoPneu > 5)
					{
						dadoNovo = dado;
						dadosConsulta.put(campo, dadoNovo);					
					}
					return true;
				}				
			}
			catch (Exception e) 
			{
				return false;
			}
		}
		return false;
	}

	public String getDocumento(DadosConsulta dadoConsulta)
	{
		return dadoConsulta.getDado(FLD_DOCUMENTO);
	}

	public int getLayoutCabecalho()
	{
		return 0;
	}

	public String getLegenda(Context context)
	{
		return null;
	}

	public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dadoConsulta)
	{
		return null;
	}

	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dadoConsulta)
	{
		return null;
	}

	public DadosConsulta getCamposExibicao(Context context)
	{
		DadosConsulta retorno = new DadosConsulta();
		// Keys are screen labels and values are column names. The QUEBRA_LINHA entries map to an
		// empty column, and CODIESPE, CODIEMPR and NUMEEQUI are put with an extra "-" argument.
		retorno.put(context.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
		retorno.put(context.getString(R.string.PN_DATA), DBMedicao.FLD_DATAI);
		retorno.put("QUEBRA_LINHA_1", "");
		retorno.put(context.getString(R.string.PN_PONTO), DBMedicao.FLD_CODIPOMA);
		retorno.put("QUEBRA_LINHA_2", "");
		retorno.put(context.getString(R.string.PN_FROTA), DBMedicao.FLD_CODIESPE, "-");
		retorno.put("FIELD_SEM_LABEL_1", DBMedicao.FLD_CODIEMPR, "-");
		retorno.put("FIELD_SEM_LABEL_2", DBMedicao.FLD_NUMEEQUI, "-");
		return retorno;
	}

	/**
	 * Offers document, point, species, company and equipment number as sort options, keyed by
	 * their labels.
	 */
	public DadosConsulta getCamposOrdenacao(Context context)
	{
		DadosConsulta retorno = new DadosConsulta();
		retorno.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
		retorno.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
		retorno.put(context.getString(R.string.PN_ESPECIE), FLD_CODIESPE);
		retorno.put(context.getString(R.string.PN_EMPRESA), FLD_CODIEMPR);
		retorno.put(context.getString(R.string.PN_FROTA), FLD_NUMEEQUI);
		return retorno;
	}

	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtrosSelecionados) throws Exception 
	{
		return this.getConsulta(context, filtrosSelecionados.tipoData, filtrosSelecionados.dataInicial, filtrosSelecionados.dataFinal, filtrosSelecionados.situacao, filtrosSelecionados.ordenacao, filtrosSelecionados.filtro1, filtrosSelecionados.filtro2);
	}

	public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal, String situacao, String ordenacao, String filtro1, String filtro2) throws Exception 
	{
		// Selects every MEDICAO column. The WHERE text and its values are built in the inherited
		// whereFilter and whereValues, which are reset here so that a previous query leaves
		// nothing behind.
		String[] campos = new String[] {DB_MEDICAO + ".*"};

		whereFilter = new StringBuffer();
		whereValues = new ArrayList<String>();

		// The list filters on the end date DATAF, whereas getConsultaGPS filters on DATAI.
		configuraFiltroData(context, FLD_DATAF, tipoData, dataInicial, dataFinal);

		// Both filter field names are null in this class, so these blocks do not run and filtro1
		// and filtro2 are not read.
		if(getFieldNameFiltro1() != null && !filtro1.isEmpty())
		{
			whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
			whereValues.add(filtro1);
		}
		if(getFieldNameFiltro2() != null && !filtro2.isEmpty())
		{
			whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
			whereValues.add(filtro2);
		}
		//dbMedicao e medicaoItem possuem uma relação de "1 dbMedicao para N medicoesItem"
		//porem apenas as dbMedicao que possuam ao menos 1 MedicaoItem na situação informada serão exibidas
		whereFilter.append(" AND ").append(DB_MEDICAO).append(".").append(FLD_DOCUMENTO).append(" IN (").append("SELECT ").append("MEDICAO_ITEM").append(".").append(FLD_DOCUMENTO).
		append("  FROM ").append("MEDICAO_ITEM").append(" WHERE ").append("MEDICAO_ITEM").append(".").append(FLD_DOCUMENTO).append(" > 0 ");
		// Called between the subquery's opening and its closing parenthesis, so any condition it
		// adds on MEDICAO_ITEM.ENVIO applies inside the IN subquery; the ")" has to follow this
		// call.
		configuraFiltroStatusEnvio(context, DBMedicaoItem.FLD_ENVIO, situacao);
		whereFilter.append(")");

		// Values are copied in insertion order, matching the order of the ? placeholders in the
		// filter.
		String[] params = new String[whereValues.size()];
		for(int i = 0; i < whereValues.size(); i ++) params[i] = whereValues.get(i);

		return configuraDadosConsulta(context, campos, DBMedicao.DB_MEDICAO, whereFilter.toString(), params, ordenacao);
	}

	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dadosConsulta)
	{
		ArrayList<DadosDetalheConsulta> listaDetalheConsulta = new ArrayList<DadosDetalheConsulta>();
		// Each line pairs a label with its value. The codes for employee, species, company and
		// equipment are expanded with descriptions from their tables.
		listaDetalheConsulta.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO) + ": ", dadosConsulta.getDado(DBMedicao.FLD_DOCUMENTO)));
		listaDetalheConsulta.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_I) + ": ", dadosConsulta.getDado(DBMedicao.FLD_DATAI) + " - " + dadosConsulta.getDado(DBMedicao.FLD_HORAI)));
		// The end line is added only when both DATAF and HORAF are non-blank.
		if(dadosConsulta.getDado(DBMedicao.FLD_DATAF) != null && !dadosConsulta.getDado(DBMedicao.FLD_DATAF).trim().isEmpty() && 
				dadosConsulta.getDado(DBMedicao.FLD_HORAF) != null && !dadosConsulta.getDado(DBMedicao.FLD_HORAF).trim().isEmpty())
			listaDetalheConsulta.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_F) + ": ", dadosConsulta.getDado(DBMedicao.FLD_DATAF) + " - " + dadosConsulta.getDado(DBMedicao.FLD_HORAF)));

		listaDetalheConsulta.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PONTO) + ": ", dadosConsulta.getDado(DBMedicao.FLD_CODIPOMA)));
		listaDetalheConsulta.add(DadosDetalheConsulta.add(context.getString(R.string.PN_FUNCIONARIO) + ": ", dadosConsulta.getDado(DBMedicao.FLD_CODIFUNC) + " - " + new TabFuncionario().getDescricao(dadosConsulta.getDado(DBMedicao.FLD_CODIFUNC))));
		listaDetalheConsulta.add(DadosDetalheConsulta.add(context.getString(R.string.PN_ESPECIE) + ": ", dadosConsulta.getDado(DBMedicao.FLD_CODIESPE) + " - " + new TabEspecie().getDescricao(dadosConsulta.getDado(DBMedicao.FLD_CODIESPE))));
		listaDetalheConsulta.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EMPRESA) + ": ", dadosConsulta.getDado(DBMedicao.FLD_CODIEMPR) + " - " + new TabEmpresa().getDescricao(dadosConsulta.getDado(DBMedicao.FLD_CODIEMPR))));
		// The equipment description lookup needs species, company and number together.
		listaDetalheConsulta.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EQUIPAMENTO) + ": ", dadosConsulta.getDado(DBMedicao.FLD_NUMEEQUI) + " - " + 
				new TabEquipamento().getDescricao(dadosConsulta.getDado(DBMedicao.FLD_CODIESPE), dadosConsulta.getDado(DBMedicao.FLD_CODIEMPR), dadosConsulta.getDado(DBMedicao.FLD_NUMEEQUI))));
		// The hubodometer line appears only when the value is non-null and non-empty; the value is
		// formatted by Decimal.formatDouble with 1 as its second argument.
		if(dadosConsulta.getDado(DBMedicao.FLD_HUBODOMETRO) != null && !dadosConsulta.getDado(DBMedicao.FLD_HUBODOMETRO).isEmpty())
			listaDetalheConsulta.add(DadosDetalheConsulta.add(context.getString(R.string.PN_HUBODOMETRO) + ":", Decimal.formatDouble(dadosConsulta.getDado(DBMedicao.FLD_HUBODOMETRO), 1)));

		return listaDetalheConsulta;
	}

	public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int itemMenuId)
	{
		return false;
	}

	public int getMenuConsultaItem()
	{
		return R.menu.menu_consulta_item_foto;
	}

	public DadosFotoConsulta getDadosFotoConsultaItem(Context context, DadosConsulta dadoConsulta)
	{
		// Integer.parseInt throws NumberFormatException when DOCUMENTO or ID is null or not a
		// number, so this expects a row from getConsultaItens, which selects both columns.
		return new DadosFotoConsulta(1, 
				Integer.parseInt(dadoConsulta.getDado(DBMedicao.FLD_DOCUMENTO)), Integer.parseInt(dadoConsulta.getDado("ID")),
				context.getString(R.string.MEDICAO), new ConfiguracaoOnlinePN());
	}

	public int getFieldIDFiltro1() 
	{
		return 0;
	}

	public int getFieldIDFiltro2() 
	{
		return 0;
	}

	public String getFieldNameFiltro1()
	{
		return null;
	}

	public String getFieldNameFiltro2() 
	{
		return null;
	}

	public void consisteFiltro1(Context context, String valor) throws Exception
	{
	}

	public void consisteFiltro2(Context context, String valor) throws Exception
	{
	}

	public View getViewItemPersonalizada(Context context, DadosConsulta dadosConsulta)
	{
		return null;
	}

	//ITEM

	public ContentValues getContentValues(long codigoSequencial, Hashtable<String, String> valores)
	{
		return null;
	}

	public int getMenuConsulta()
	{
		return R.menu.menu_consulta_itens;
	}

	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context)
	{
		// A single group keyed by the MEDICAO_ITEM string, the same key getConsultaItens uses for
		// its rows. The grooves are laid out three per line, with each group of three introduced
		// by a LABEL_AUX entry.
		DadosConsulta camposExibicao = new DadosConsulta();
		camposExibicao.put(context.getString(R.string.PN_POSICAO), "CODIPOSI");
		camposExibicao.put(context.getString(R.string.PN_PNEU), "NUMEPNEU");
		camposExibicao.put("QUEBRA_LINHA_1", "");
		camposExibicao.putLabelAux("LABEL_AUX_1", context.getString(R.string.PN_SULCOS_));
		camposExibicao.put("1º", "SULCO1");
		camposExibicao.put("2º", "SULCO2");
		camposExibicao.put("3º", "SULCO3");
		camposExibicao.put("QUEBRA_LINHA_2", "");
		camposExibicao.putLabelAux("LABEL_AUX_2", " ");
		camposExibicao.put("4º", "SULCO4");
		camposExibicao.put("5º", "SULCO5");
		camposExibicao.put("6º", "SULCO6");
		camposExibicao.put("QUEBRA_LINHA_3", "");
		camposExibicao.put("1º " + context.getString(R.string.AVALIACAO), "CODIAVA1");
		camposExibicao.put("QUEBRA_LINHA_4", "");
		camposExibicao.put("2º " + context.getString(R.string.AVALIACAO), "CODIAVA2");
		HashMap<String, DadosConsulta> retorno = new HashMap<String, DadosConsulta>();
		retorno.put(context.getString(R.string.MEDICAO_ITEM), camposExibicao);

		return retorno;
	}	

	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String documento, String sitEnvio) throws Exception
	{
		HashMap<String, ArrayList<DadosConsulta>> dadosConsultaItens = new HashMap<String, ArrayList<DadosConsulta>>();

		String[] campos = new String[] {"CODIPOSI", "NUMEPNEU", "SULCO1", "SULCO2", "SULCO3", "SULCO4", "SULCO5", "SULCO6", "CODIAVA1", "CODIAVA2", "DOCUMENTO", "ID"};
		// Returns the items of the given document whose ENVIO differs from sitEnvio, ordered by
		// ID.
		String where = "DOCUMENTO = ? AND " + DBMedicaoItem.FLD_ENVIO + " <> ?";
		String[] whereVals = new String[] {documento, sitEnvio};
		ArrayList<DadosConsulta> dados = null;
		try
		{
			// A failing query is passed on to the caller.
			dados = configuraDadosConsulta(context, campos, "MEDICAO_ITEM", where, whereVals, "ID");			
		}
		catch (Exception e)
		{
			throw e;
		}

		dadosConsultaItens.put(context.getString(R.string.MEDICAO_ITEM), dados);

		return dadosConsultaItens;
	}		

	//CONSULTA BT

	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> jaRecebidos) throws Exception
	{
		ArrayList<DadosConsulta> consultaBT = new ArrayList<DadosConsulta>();
		DadosConsulta dadosConsulta;
		for(String[] jaRecebido : jaRecebidos)
		{
			int campo = 6;//os campos de 0 a 5 de "jaRecebidos" não são exibidos
			dadosConsulta = new DadosConsulta();
			// Positions 6 to 16 follow the layout recuperaRegistroTransmissao builds for type 0.
			// From 17 on come position, tire, the two diagnosis codes and six grooves, so each
			// array is read up to index 26 and needs at least 27 entries, or
			// ArrayIndexOutOfBoundsException is thrown.
			dadosConsulta.put(DBMedicao.FLD_COLETOR, jaRecebido[campo++]);
			dadosConsulta.put(DBMedicao.FLD_DOCUMENTO, jaRecebido[campo++]);		
			dadosConsulta.put(DBMedicao.FLD_CODIUSUA, jaRecebido[campo++]);		
			dadosConsulta.put(DBMedicao.FLD_DATAI, jaRecebido[campo++]);		
			dadosConsulta.put(DBMedicao.FLD_HORAI, jaRecebido[campo++]);		
			dadosConsulta.put(DBMedicao.FLD_CODIPOMA, jaRecebido[campo++]);		
			dadosConsulta.put(DBMedicao.FLD_CODIFUNC, jaRecebido[campo++]);		
			dadosConsulta.put(DBMedicao.FLD_CODIESPE, jaRecebido[campo++]);		
			dadosConsulta.put(DBMedicao.FLD_CODIEMPR, jaRecebido[campo++]);		
			dadosConsulta.put(DBMedicao.FLD_NUMEEQUI, jaRecebido[campo++]);		

			campo++;//DBMedicao.FLD_HUBODOMETRO ( = jaRecebido[16]) nao e exibido
			dadosConsulta.put("CODIPOSI", jaRecebido[campo++]);		
			dadosConsulta.put("NUMEPNEU", jaRecebido[campo++]);		
			dadosConsulta.put("CODIAVA1", jaRecebido[campo++]);		
			dadosConsulta.put("CODIAVA2", jaRecebido[campo++]);		
			dadosConsulta.put("SULCO1", jaRecebido[campo++]);		
			dadosConsulta.put("SULCO2", jaRecebido[campo++]);		
			dadosConsulta.put("SULCO3", jaRecebido[campo++]);		
			dadosConsulta.put("SULCO4", jaRecebido[campo++]);		
			dadosConsulta.put("SULCO5", jaRecebido[campo++]);		
			dadosConsulta.put("SULCO6", jaRecebido[campo++]);		

			consultaBT.add(dadosConsulta);
		}

		return consultaBT;
	}

	public DadosConsulta getCamposExibicaoBT(Context context)
	{
		// Starts from the list layout of getCamposExibicao and adds position and tire.
		DadosConsulta retorno = this.getCamposExibicao(context);
		retorno.put("QUEBRA_LINHA_2", "");		
		retorno.put(context.getString(R.string.PN_POSICAO), "CODIPOSI");
		retorno.put(context.getString(R.string.PN_PNEU), "NUMEPNEU");

		return retorno; 
	}

	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dadosConsultaBT)
	{
		// Adds the item fields to the header details. All six grooves are listed here whatever the
		// tire's groove count, unlike in customizaDadosConsulta.
		ArrayList<DadosDetalheConsulta> retorno = this.getDetalhes(context, dadosConsultaBT);
		retorno.add(DadosDetalheConsulta.add(context.getString(R.string.PN_POSICAO) + ": ", dadosConsultaBT.getDado("CODIPOSI") + " - " + new TabPosicao().getDescricao(dadosConsultaBT.getDado("CODIPOSI"))));
		retorno.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PNEU) + ": ", dadosConsultaBT.getDado("NUMEPNEU")));
		retorno.add(DadosDetalheConsulta.add("1º " + context.getString(R.string.PN_DIAGNOSTICO) + ": ", dadosConsultaBT.getDado("CODIAVA1") + " - " + new TabDiagnostico().getDescricao(dadosConsultaBT.getDado("CODIAVA1"))));
		retorno.add(DadosDetalheConsulta.add("2º " + context.getString(R.string.PN_DIAGNOSTICO) + ": ", dadosConsultaBT.getDado("CODIAVA2") + " - " + new TabDiagnostico().getDescricao(dadosConsultaBT.getDado("CODIAVA2"))));
		retorno.add(DadosDetalheConsulta.add("1º " + context.getString(R.string.PN_SULCO) + ": ", dadosConsultaBT.getDado("SULCO1")));
		retorno.add(DadosDetalheConsulta.add("2º " + context.getString(R.string.PN_SULCO) + ": ", dadosConsultaBT.getDado("SULCO2")));
		retorno.add(DadosDetalheConsulta.add("3º " + context.getString(R.string.PN_SULCO) + ": ", dadosConsultaBT.getDado("SULCO3")));		
		retorno.add(DadosDetalheConsulta.add("4º " + context.getString(R.string.PN_SULCO) + ": ", dadosConsultaBT.getDado("SULCO4")));
		retorno.add(DadosDetalheConsulta.add("5º " + context.getString(R.string.PN_SULCO) + ": ", dadosConsultaBT.getDado("SULCO5")));
		retorno.add(DadosDetalheConsulta.add("6º " + context.getString(R.string.PN_SULCO) + ": ", dadosConsultaBT.getDado("SULCO6")));
		return retorno;
	}
	
	//FILTRO GPS
	
	public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacao) throws Exception 
	{
		// Shows document, date, species, company and number, and also passes latitude and
		// longitude for the markers.
		String[] camposTela = new String[] { DBMedicao.FLD_DOCUMENTO, DBMedicao.FLD_DATAI, DBMedicao.FLD_HORAI, DBMedicao.FLD_CODIESPE, DBMedicao.FLD_CODIEMPR, DBMedicao.FLD_NUMEEQUI, DBTab.FLD_GPS_LATITUDE, DBTab.FLD_GPS_LONGITUDE };
		String[] labelsCamposTela = new String[] {context.getString(R.string.PN_DOC_ABREVIADO), context.getString(R.string.PN_DATA), context.getString(R.string.PN_FROTA), null};

		StringBuilder clausulaWhere = new StringBuilder();
		List<String> valoresClausulaWhere = new ArrayList<String>();
		// Uses local builders instead of the shared whereFilter fields, and filters by the start
		// date DATAI taken from the map's selections.
		this.configuraFiltroData(context, clausulaWhere, valoresClausulaWhere, DBMedicao.FLD_DATAI, personalizacao.getSelectedFiltroData(), personalizacao.getSelectedDataInic(), personalizacao.getSelectedDataFina());

		String[] parametros = new String[valoresClausulaWhere.size()];
		valoresClausulaWhere.toArray(parametros);
		String[] camposOrdenacao = new String[]{DBMedicao.FLD_DATAI, DBMedicao.FLD_HORAI};
		String[] camposHeader = new String[] {DBMedicao.FLD_CODIESPE, DBMedicao.FLD_CODIEMPR, DBMedicao.FLD_NUMEEQUI};
		// Markers are ordered by DATAI then HORAI, identified by DOCUMENTO, headed by species,
		// company and number, and drawn with the azure marker.
		return configuraFichasGPS(context.getString(R.string.MEDICAO), camposTela, DBMedicao.DB_MEDICAO, clausulaWhere.toString(), parametros, DBMedicao.FLD_DOCUMENTO, labelsCamposTela, DBMedicao.FLD_DOCUMENTO, camposOrdenacao, camposHeader, null, FichaGPS.C_MARKER_AZURE);
	}

	/**
	 * Lookup tables cached per instance by customizaDadosConsulta; each stays null until the first
	 * code of its kind is formatted.
	 */
	private TabDiagnostico tabDiag;
	private TabPonto tabPoma;
	private TabPosicao tabPosi;

}
