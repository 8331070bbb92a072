/*
 * Stores PNEU records. getContentValues merges control data (collector number, start and end
 * date/time, user code), the form fields of five screens, configured defaults and GPS data into
 * one row of the PNEU table; SQLite assigns that row's DOCUMENTO key on insert. Each PNEU row owns
 * PNEU_ITEM rows linked by DOCUMENTO, and transmission, cleanup and deletion of old records all
 * handle the two tables as parent and child through DBPneuItem. The query side lists PNEU rows
 * that have matching PNEU_ITEM rows, builds detail lines with descriptions from lookup tables, and
 * loads the items of one document. The start date/time and the last saved date/time are static, so
 * every instance shares them: novaFicha resets the start, and each getContentValues call may push
 * it forward and then records it as the last saved value.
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
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabDivisao3;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.PN.table.TabReformador;
import br.com.selsaren.PN.table.TabTipoLocal;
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
 * Persistence class for the PNEU table. It also serves as the query source for the listing
 * screens, and most of the query hooks it must provide return null, 0 or nothing.
 */
public class DBPneu extends DBTab implements DBConsulta
{

	// declaracao da tabela
	public static final String DB_PNEU     = "PNEU";

	// declaracao dos campos
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_COLETOR = "COLETOR";
	public static final String FLD_DATAI = "DATAI";
	public static final String FLD_HORAI = "HORAI";
	public static final String FLD_DATAF = "DATAF";
	public static final String FLD_HORAF = "HORAF";
	public static final String FLD_CODIUSUA = "CODIUSUA";
	public static final String FLD_CODISETO = "CODISETO";
	public static final String FLD_CODIFUNC = "CODIFUNC";
	public static final String FLD_CODIEMPR = "CODIEMPR";
	public static final String FLD_NUMEEQUI = "NUMEEQUI";
	public static final String FLD_DATA_INICIAL = "DATA_INICIAL";
	public static final String FLD_MODELO = "MODELO";
	public static final String FLD_CODIFORN = "CODIFORN";
	public static final String FLD_CODIGARA = "CODIGARA";
	public static final String FLD_CODITILO = "CODITILO";
	public static final String FLD_NUMENOTA = "NUMENOTA";
	public static final String FLD_GASTO = "GASTO";
	public static final String FLD_CODIEST = "CODIEST";

	// array de campos
	public static final String[] COLUNAS = { FLD_DOCUMENTO, FLD_COLETOR, FLD_DATAI, FLD_HORAI, FLD_DATAF, FLD_HORAF, FLD_CODIUSUA, FLD_CODISETO, FLD_CODIFUNC,
			FLD_CODIEMPR, FLD_NUMEEQUI, FLD_DATA_INICIAL, FLD_MODELO, FLD_CODIFORN, FLD_CODIGARA, FLD_CODITILO, FLD_NUMENOTA, FLD_GASTO, FLD_CODIEST, FLD_GPS_DATA,
			FLD_GPS_HORA, FLD_GPS_PRECISAO, FLD_GPS_PROVEDOR, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};

	// script de criacao da tabela de pneu
	public static final String SCRIPT_DB_PNEU = "CREATE TABLE IF NOT EXISTS " + DB_PNEU + " ( " + FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, " + FLD_COLETOR
			+ " INTEGER(5),   " + FLD_DATAI + " VARCHAR2(10), " + FLD_HORAI + " VARCHAR2(10), " + FLD_DATAF + " VARCHAR2(10), " + FLD_HORAF + " VARCHAR2(10), "
			+ FLD_CODIUSUA + " INTEGER(10),  " + FLD_CODISETO + " VARCHAR2(5),   " + FLD_CODIFUNC + " INTEGER(10),  " + FLD_CODIEMPR + " INTEGER(5),   " + FLD_NUMEEQUI + " VARCHAR2(10), "
			+ FLD_DATA_INICIAL + " VARCHAR2(10), " + FLD_MODELO + " INTEGER(4), " + FLD_CODIFORN + " INTEGER(9), " + FLD_CODIGARA + " INTEGER(4), " + FLD_CODITILO + " INTEGER(4), "
			+ FLD_NUMENOTA + " VARCHAR2(12), " + FLD_GASTO + " VARCHAR2(12), " + FLD_CODIEST + " INTEGER(4), " + DEFINICAO_COLUNAS_GPS + ");";

	/**
	 * Every public constructor ends here, so the table name is always PNEU; only the column list
	 * can vary.
	 */
	private DBPneu(DBConnection conexao, String tabela, String[] colunas)
	{
		super(conexao, tabela, colunas);
	}

	/**
	 * Lets a caller work with a subset of columns on the same PNEU table.
	 */
	public DBPneu(DBConnection conexao, String[] colunas)
	{
		this(conexao, DB_PNEU, colunas);
	}

	public DBPneu(DBConnection conexao)
	{
		// Uses the full COLUNAS list, which adds the five GPS columns to the PNEU-specific ones.
		this(conexao, COLUNAS);
	}

	public DBPneu()
	{
		// Gets its connection from DBConnection.getInstance with the PN DDL, the same call that
		// limparDataBase and eliminarRegistrosAntigos use.
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
	}

	/**
	 * Start date of the last saved record, shared by all instances. It begins as the date on which
	 * the class is loaded and getContentValues overwrites it after each build.
	 */
	private static String data_ultima_gravacao = DataHora.getDataAtual();
	/**
	 * Start time paired with data_ultima_gravacao. Together they are the reference that
	 * getContentValues checks the next start against.
	 */
	private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);

	/**
	 * Variavel : dataInicial, horaInicial Descricao : alimentada na abertura da inspecao Metodo : getContentValues()
	 */
	public static String dataInicial;
	public static String horaInicial;

	/**
	 * Metodo para resetar os dados da data e hora inicial de cada ficha
	 */
	public static void novaFicha()
	{
		// Call this when a new record begins, so the start reflects that moment rather than the
		// previous record's possibly shifted value.
		dataInicial = DataHora.getDataAtual();
		horaInicial = DataHora.getHoraAtual(false);
	}

	/**
	 * Builds the row to insert for the current record. It adjusts the static start so that it
	 * passes Global.consisteDataHoraGravacaoFicha against the last saved start, fills control
	 * columns, then the field values of screens 1 to 5, then config defaults for columns still
	 * missing, then GPS. Finally it stores the start as the new last saved value. DOCUMENTO is
	 * never put, so the AUTOINCREMENT key comes from the insert.
	 */
	@Override
	public ContentValues getContentValues(Context context, FieldsFicha objetos, Location location) throws Exception
	{
		// garantir a unicidade de data/hora da ficha
		if (!Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao))
		{
			// When the check rejects the start, it becomes the last saved start plus one minute.
			// For example, with a last save at 10:15 and a new start also at 10:15, the start is
			// rewritten to 10:16. This shift also changes the static fields, not just the row.
			DataHora dh = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
			dataInicial = dh.data;
			horaInicial = dh.hora;
		}
		String dataFinal = DataHora.getDataAtual();
		String horaFinal = DataHora.getHoraAtual(false);

		// The one-minute shift above can move the start past the current clock. When
		// comparaDataHora returns 2 for this end/start pair, the end is set to the start instead.
		if (DataHora.comparaDataHora(dataFinal, horaFinal, dataInicial, horaInicial) == 2)
		{
			dataFinal = dataInicial;
			horaFinal = horaInicial;
		}

		ContentValues values = new ContentValues();
		// A new DBConfiguracao is created on each call just to read the collector number.
		DBConfiguracao tabConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());

		// OBTENDO O VALOR DOS ATRIBUTOS DE CONTROLE
		values.put(FLD_COLETOR, tabConfiguracao.getNumeroColetor());
		values.put(FLD_DATAI, dataInicial);
		values.put(FLD_HORAI, horaInicial);
		values.put(FLD_DATAF, dataFinal);
		values.put(FLD_HORAF, horaFinal);
		values.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);

		// Screens are read in order 1 to 5. Any field whose id is not handled in
		// configuraValorAtributo adds nothing to the row.
		ArrayList<Field> fields = objetos.getFieldsTela(1);
		for (int i = 0; i < fields.size(); i++)
			configuraValorAtributo(values, (Field) fields.get(i));

		fields = objetos.getFieldsTela(2);
		for (int i = 0; i < fields.size(); i++)
			configuraValorAtributo(values, (Field) fields.get(i));

		fields = objetos.getFieldsTela(3);
		for (int i = 0; i < fields.size(); i++)
			configuraValorAtributo(values, (Field) fields.get(i));

		fields = objetos.getFieldsTela(4);
		for (int i = 0; i < fields.size(); i++)
			configuraValorAtributo(values, (Field) fields.get(i));

		fields = objetos.getFieldsTela(5);
		for (int i = 0; i < fields.size(); i++)
			configuraValorAtributo(values, (Field) fields.get(i));

		// Must run after all five screens, because it only fills columns that no screen supplied.
		configuraValorAtributoEspecial(values);

		// OBTENDO O VALOR DOS ATRIBUTOS DE LOCALIZACAO
		configureGPSContentValue(values, location);

		// The start recorded here, possibly shifted, is what the next call's uniqueness check
		// compares against.
		data_ultima_gravacao = dataInicial;
		hora_ultima_gravacao = horaInicial;

		return values;
	}

	/**
	 * Routes a form field to its column by the field's numeric id. Ids 6600 to 6611 each map to
	 * one PNEU column, and any other id falls through the switch and is ignored.
	 */
	private void configuraValorAtributo(ContentValues values, Field objeto)
	{
		switch (objeto.getIdObjeto())
		{
			case 6600:
				configureContentValue(values, FLD_CODIFUNC, objeto.getValorCampo());
				break;
			case 6601:
				configureContentValue(values, FLD_CODISETO, objeto.getValorCampo());
				break;
			case 6602:
				configureContentValue(values, FLD_CODIEMPR, objeto.getValorCampo());
				break;
			case 6603:
				configureContentValue(values, FLD_CODITILO, objeto.getValorCampo());
				break;
			case 6604:
				configureContentValue(values, FLD_NUMEEQUI, objeto.getValorCampo());
				break;
			case 6605:
				configureContentValue(values, FLD_MODELO, objeto.getValorCampo());
				break;
			case 6606:
				configureContentValue(values, FLD_CODIFORN, objeto.getValorCampo());
				break;
			case 6607:
				configureContentValue(values, FLD_CODIGARA, objeto.getValorCampo());
				break;
			case 6608:
				configureContentValue(values, FLD_CODIEST, objeto.getValorCampo());
				break;
			case 6609:
				configureContentValue(values, FLD_DATA_INICIAL, objeto.getValorCampo());
				break;
			case 6610:
				configureContentValue(values, FLD_NUMENOTA, objeto.getValorCampo());
				break;
			case 6611:
				configureContentValue(values, FLD_GASTO, objeto.getValorCampo());
				break;
		}
	}
	
	// preenche com os valores padrao da configuracao os campos nao informados
	private void configuraValorAtributoEspecial(ContentValues values)
	{
		try
		{
            // ContentValues.getAsString returns null both when the key is absent and when it holds
            // null, so either case gets the configured default.
            if(values.getAsString(FLD_CODITILO) == null)
                configureContentValue(values, FLD_CODITILO, ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODITILO_DEFAULT));
			
            // These three lookups share one try block. If an earlier lookup throws, the later ones
            // are skipped, the exception is discarded, and the row keeps whatever it already
            // holds.
            if(values.getAsString(FLD_CODIGARA) == null)
			    configureContentValue(values, FLD_CODIGARA, ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODIGARA_DEFAULT));
			
            if(values.getAsString(FLD_CODIEST) == null)
                configureContentValue(values, FLD_CODIEST, ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODIEST_DEFAULT));
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Transmission structure is parent/child: PNEU rows with their DBPneuItem rows, joined by
	 * DOCUMENTO.
	 */
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao)
	{
		return super.getEstruturaFichaTransmissaoPaiFilho(tipoTransmissao, new DBPneuItem(), FLD_DOCUMENTO);
	}

	/**
	 * Builds one payload vector from the current cursor row. The first six elements are the same
	 * for every type: the fixed values 1, 5 and 15, the collector number, the IMEI and the app
	 * version. The type then decides what follows, and each element's position is its meaning in
	 * the payload, so the order must not change. Types other than 0, 1, 2 and 4 send only the six
	 * leading elements.
	 */
	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor)
	{
		DBConfiguracao tabConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
		// The document is read once because types 0, 1 and 2 send it and the returned
		// RegistroTransmissao is keyed by it whatever the type.
		String documento = cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO));

		Vector<Object> dados = new Vector<Object>();
		dados.addElement(1);
		dados.addElement(5);
		dados.addElement(15);
		dados.addElement(tabConfiguracao.getNumeroColetor());
		dados.addElement(tabConfiguracao.getIMEI());
		dados.addElement(Versao.getVersao());

		switch (tipoTransmissao)
		{
			// Type 4 adds only the collector number stored in the row, which can differ from the
			// device's current number added above.
			case 4:
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
				break;

			// Types 1 and 2 add the same record identity: stored collector, document, start date
			// and time, and version as text.
			case 1:
			case 2:
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
				dados.addElement(documento);
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAI)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAI)));
				dados.addElement(String.valueOf(Versao.getVersao()));
				break;

			// Type 0 sends the whole row: every data column from COLUNAS except the end date/time,
			// then the version, then the six GPS columns in a different order from COLUNAS.
			case 0:
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
				dados.addElement(documento);
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIUSUA)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATAI)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORAI)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIFUNC)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISETO)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIEMPR)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEEQUI)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATA_INICIAL)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_MODELO)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIFORN)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIGARA)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODITILO)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMENOTA)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GASTO)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIEST)));
				dados.addElement(String.valueOf(Versao.getVersao()));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_DATA)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_HORA)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_LATITUDE)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_LONGITUDE)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_PROVEDOR)));
				dados.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_PRECISAO)));
				break;
		}

		// The first argument is the same value 15 that the header vector carries as its third
		// element.
		return new RegistroTransmissao(String.valueOf(15), documento, dados);
	}

	@Override
	public void limparDataBase(Context context) throws Exception
	{
		// Cleanup covers the PNEU table (this) and its PNEU_ITEM detail on one shared connection.
		DBConnection conexao = DBConnection.getInstance(new DBSqlDDL_PN());
		DBPneu tabMestre = this;
		DBTab[] detalhes = new DBTab[] { new DBPneuItem(conexao) };
		limparDataBase(context, conexao, tabMestre, detalhes);
	}

	/**
	 * Deletes PNEU rows older than quantidadeMeses months, judged by the start date DATAI,
	 * together with their PNEU_ITEM rows linked by DOCUMENTO.
	 */
	@Override
	public void eliminarRegistrosAntigos(int quantidadeMeses) throws Exception
	{
		DBConnection conexao = DBConnection.getInstance(new DBSqlDDL_PN());
		DBPneu tabMestre = this;
		DBPneuItem tabDetalhe = new DBPneuItem();
		String chavePrimaria = FLD_DOCUMENTO;
		String campoData = FLD_DATAI;

		eliminarRegistrosAntigosPaiFilho(quantidadeMeses, conexao, tabMestre, tabDetalhe, chavePrimaria, campoData);
	}

	@Override
	public int[] recuperaSequenciaCamposValidacao()
	{
		// An empty array, so no field ids are supplied as a validation sequence for this record.
		return new int[] {};
	}

	/**********************************************************************************************
	 * INICIO - IMPLEMENTACAO - CONSULTAR/FILTRAR
	 **********************************************************************************************/
	@Override
	public String getTituloConsulta(Context context)
	{
		return context.getString(R.string.PNEU);
	}

	/**
	 * Lists the columns shown for each row in the query list, keyed by translated labels.
	 * QUEBRA_LINHA entries carry no column, and the invoice number is given "-" as a third
	 * argument.
	 */
	@Override
	public DadosConsulta getCamposExibicao(Context context)
	{
		DadosConsulta camposExibicao = new DadosConsulta();

		camposExibicao.put(context.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
		camposExibicao.put(context.getString(R.string.PN_DATA), FLD_DATAI);
		camposExibicao.put("QUEBRA_LINHA_1", "");
		camposExibicao.put(context.getString(R.string.PN_SETOR), FLD_CODISETO);
		camposExibicao.put(context.getString(R.string.PN_TIPO_LOCAL), FLD_CODITILO);
		camposExibicao.put("QUEBRA_LINHA_2", "");
		camposExibicao.put(context.getString(R.string.PN_MODELO), FLD_MODELO);
		camposExibicao.put(context.getString(R.string.PN_REFORMADOR), FLD_CODIFORN);
		camposExibicao.put("QUEBRA_LINHA_3", "");
		camposExibicao.put(context.getString(R.string.PN_NOTA_FISCAL), FLD_NUMENOTA, "-");
		camposExibicao.put("FIELD_SEM_LABEL_1", FLD_GASTO);

		return camposExibicao;
	}

	/**
	 * No display fields are defined for the BT variant of the query.
	 */
	@Override
	public DadosConsulta getCamposExibicaoBT(Context context)
	{
		return null;
	}

	/**
	 * Item columns are named by literal PNEU_ITEM column names and grouped under one tab titled
	 * with the PNEU_ITEM label.
	 */
	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context)
	{
		DadosConsulta camposExibicaoItem = new DadosConsulta();

		camposExibicaoItem.put(context.getString(R.string.PN_PNEU), "NUMEPNEU");
		camposExibicaoItem.put(context.getString(R.string.PN_SERIE), "SERIE");
		camposExibicaoItem.put(context.getString(R.string.PN_DOT), "DOT");
		camposExibicaoItem.put("QUEBRA_LINHA_1", "");
		camposExibicaoItem.put(context.getString(R.string.PN_AVALIACAO), "AVALIACAO");
		camposExibicaoItem.put(context.getString(R.string.PN_VIDA), "VIDA");

		HashMap<String, DadosConsulta> aba  = new HashMap<String, DadosConsulta>();
		aba.put(context.getString(R.string.PNEU_ITEM), camposExibicaoItem);
		
		return aba;
	}

	@Override
	public DadosConsulta getCamposOrdenacao(Context context)
	{
		// Offers three sort choices: document, sector and company.
		DadosConsulta camposOrdenacao = new DadosConsulta();
		camposOrdenacao.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
		camposOrdenacao.put(context.getString(R.string.PN_SETOR), FLD_CODISETO);
		camposOrdenacao.put(context.getString(R.string.PN_EMPRESA), FLD_CODIEMPR);
		
		return camposOrdenacao;
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros) throws Exception
	{
		// Unpacks the selected filters into the positional overload below.
		return getConsulta(context, filtros.tipoData, filtros.dataInicial, filtros.dataFinal, filtros.situacao, filtros.ordenacao, filtros.filtro1, filtros.filtro2);
	}

	/**
	 * Rebuilds the shared whereFilter and whereValues buffers on every call, so earlier filters
	 * never carry over. The date filter applies to the end date DATAF, not the start date.
	 * Placeholders are used for the filter values, which are bound in order from whereValues.
	 */
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal, String situacao, String campoOrdem, String filtro1, String filtro2) throws Exception
	{
		String[] campos = { "PNEU.* " };
		String tabela = "PNEU";

		whereFilter = new StringBuffer();
		whereValues = new ArrayList<String>();

		configuraFiltroData(context, FLD_DATAF, tipoData, dataInicial, dataFinal);

		// With this class's own getFieldNameFiltro1 and getFieldNameFiltro2, both returning null,
		// these two blocks add no conditions.
		if (getFieldNameFiltro1() != null && !filtro1.isEmpty())
		{
			whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
			whereValues.add(filtro1);
		}

		if (getFieldNameFiltro2() != null && !filtro2.isEmpty())
		{
			whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
			whereValues.add(filtro2);
		}

		// Opens an IN subquery without closing it. Only PNEU rows whose DOCUMENTO appears in
		// PNEU_ITEM with DOCUMENTO > 0 are listed, so a record with no items never shows up.
		whereFilter.append(" AND ").append(DB_PNEU).append(".").append(DBPneu.FLD_DOCUMENTO).append(" IN (").append("SELECT ").append("PNEU_ITEM").append(".")
				.append("DOCUMENTO").append("  FROM ").append("PNEU_ITEM").append(" WHERE ").append("PNEU_ITEM").append(".")
				.append("DOCUMENTO").append(" > 0 ");

		// Runs while the subquery is still open, so whatever it appends on the item ENVIO column
		// filters items rather than PNEU rows. Moving it after the closing parenthesis would
		// change which table the status filter applies to.
		configuraFiltroStatusEnvio(context, DBPneuItem.FLD_ENVIO, situacao);

		whereFilter.append(")");

		// Copies the placeholder values into an array, in the same order as their ? marks in
		// whereFilter.
		String[] filtros = new String[whereValues.size()];
		for (int i = 0; i < whereValues.size(); i++)
			filtros[i] = whereValues.get(i);

		return configuraDadosConsulta(context, campos, tabela, whereFilter.toString(), filtros, campoOrdem);
	}

	@Override
	public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacaoMapa) throws Exception
	{
		return null;
	}

	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> macs) throws Exception
	{
		return null;
	}

	/**
	 * Each line shows a translated label and its value. Coded columns show "code - description",
	 * with the description looked up in each column's lookup table.
	 */
	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dadosConsulta)
	{
		ArrayList<DadosDetalheConsulta> detalhe = new ArrayList<DadosDetalheConsulta>();

		detalhe.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO) + ": ", dadosConsulta.getDado(FLD_DOCUMENTO)));
		detalhe.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_I) + ": ", dadosConsulta.getDado(FLD_DATAI) + " - " + dadosConsulta.getDado(FLD_HORAI)));
		
		// The end date/time line appears only when both DATAF and HORAF are non-null and
		// non-blank.
		if(dadosConsulta.getDado(FLD_DATAF) != null && !dadosConsulta.getDado(FLD_DATAF).trim().isEmpty() 
				&& dadosConsulta.getDado(FLD_HORAF) != null && !dadosConsulta.getDado(FLD_HORAF).trim().isEmpty())
			detalhe.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_F) + ": ", dadosConsulta.getDado(FLD_DATAF) + " - " + dadosConsulta.getDado(FLD_HORAF)));
		
		detalhe.add(DadosDetalheConsulta.add(context.getString(R.string.PN_SETOR) + ": ", dadosConsulta.getDado(FLD_CODISETO) + " - " + new TabDivisao3().getDescricao(dadosConsulta.getDado(FLD_CODISETO))));
		detalhe.add(DadosDetalheConsulta.add(context.getString(R.string.PN_FUNCIONARIO) + ": ", dadosConsulta.getDado(FLD_CODIFUNC) + " - " + new TabFuncionario().getDescricao(dadosConsulta.getDado(FLD_CODIFUNC))));
		detalhe.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EMPRESA) + ": ", dadosConsulta.getDado(FLD_CODIEMPR) + " - " + new TabEmpresa().getDescricao(dadosConsulta.getDado(FLD_CODIEMPR))));
		detalhe.add(DadosDetalheConsulta.add(context.getString(R.string.PN_TIPO_LOCAL) + ": ", dadosConsulta.getDado(FLD_CODITILO) + " - " + new TabTipoLocal().getDescricao(dadosConsulta.getDado(FLD_CODITILO))));
		detalhe.add(DadosDetalheConsulta.add(context.getString(R.string.PN_REFORMADOR) + ": ", dadosConsulta.getDado(FLD_CODIFORN) + " - " + new TabReformador().getDescricao(dadosConsulta.getDado(FLD_CODIFORN))));
		detalhe.add(DadosDetalheConsulta.add(context.getString(R.string.PN_MODELO) + ": ", dadosConsulta.getDado(FLD_MODELO) + " - " + new TabPneuModelo().getDescricao(dadosConsulta.getDado(FLD_MODELO))));

		// The invoice and amount lines are added only when their values are non-empty, and the
		// amount is formatted with two decimals by Decimal.formatDouble.
		if (!dadosConsulta.getDado(FLD_NUMENOTA).isEmpty())
			detalhe.add(DadosDetalheConsulta.add(context.getString(R.string.PN_NOTA_FISCAL) + ":", dadosConsulta.getDado(FLD_NUMENOTA)));
		if (!dadosConsulta.getDado(FLD_GASTO).isEmpty())
			detalhe.add(DadosDetalheConsulta.add(context.getString(R.string.PN_GASTO) + ":", Decimal.formatDouble(dadosConsulta.getDado(FLD_GASTO), 2)));

		return detalhe;
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dadosConsulta)
	{
		return null;
	}

	/**********************************************************************************************
	 * FIM - IMPLEMENTACAO - CONSULTAR/FILTRAR
	 **********************************************************************************************/

	/**********************************************************************************************
	 * INICIO - IMPLEMENTACAO - ADAPTAR/CONSULTAR - RECUPERAR CONTEUDO DA FICHA
	 **********************************************************************************************/

	@Override
	public String getLegenda(Context context)
	{
		return null;
	}

	@Override
	public String getDocumento(DadosConsulta dadosConsulta)
	{
		// The document key for a listed row is its DOCUMENTO value.
		return dadosConsulta.getDado(DBPneu.FLD_DOCUMENTO);
	}

	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dadosConsulta)
	{
		return null;
	}

	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dadosConsulta)
	{
		return null;
	}

	@Override
	public Impressao getImpressao(DadosConsulta dadosConsulta)
	{
		return null;
	}

	/**
	 * Loads the items of one document, excluding items whose ENVIO equals envioFichaGE, sorted by
	 * ID. The result holds one list, keyed by the PNEU_ITEM label that getCamposExibicaoItem also
	 * uses.
	 */
	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String documento, String envioFichaGE) throws Exception
	{
		HashMap<String, ArrayList<DadosConsulta>> consultaItens = new HashMap<String, ArrayList<DadosConsulta>>();
		ArrayList<DadosConsulta> dadosConsulta = null;

		String[] campos = new String[] { "NUMEPNEU", "DOT", "SERIE", "AVALIACAO", "DOCUMENTO", "ID" };
		String whereFilter = "DOCUMENTO = ? AND " + DBPneuItem.FLD_ENVIO + " <> ? ";
		String[] whereValues = { documento, envioFichaGE };
		String sortOrder = "ID";

		try
		{
			dadosConsulta = configuraDadosConsulta(context, campos, "PNEU_ITEM", whereFilter, whereValues, sortOrder);
		}
		catch (Exception e)
		{
			// The exception is rethrown unchanged, so a failed query reaches the caller and no
			// partial map is returned.
			throw e;
		}

		consultaItens.put(context.getString(R.string.PNEU_ITEM), dadosConsulta);

		return consultaItens;
	}

	/**
	 * This overload, which builds values from an object id and link info, returns null for PNEU.
	 */
	@Override
	public ContentValues getContentValues(long idObject, Hashtable<String, String> infoLigacoes)
	{
		return null;
	}

	/**********************************************************************************************
	 * FIM - IMPLEMENTACAO - ADAPTAR/CONSULTAR - RECUPERAR CONTEUDO DA FICHA
	 **********************************************************************************************/

	/**********************************************************************************************
	 * INICIO - IMPLEMENTACAO - ADAPTAR/CONSULTAR - FILTRO 1
	 **********************************************************************************************/

	@Override
	public String getFieldNameFiltro1()
	{
		// Returning null here is what disables filter 1 in getConsulta.
		return null;
	}

	@Override
	public int getFieldIDFiltro1()
	{
		return 0;
	}

	@Override
	public String getTitleFiltro1(Context context)
	{
		return null;
	}

	@Override
	public void consisteFiltro1(Context context, String filtro1) throws Exception
	{
	}

	@Override
	public String getDescricaoFiltro1(String filtro1)
	{
		return null;
	}

	/**********************************************************************************************
	 * FIM - IMPLEMENTACAO - ADAPTAR/CONSULTAR - FILTRO 1
	 **********************************************************************************************/

	/**********************************************************************************************
	 * INICIO - IMPLEMENTACAO - ADAPTAR/CONSULTAR - FILTRO 2
	 **********************************************************************************************/

	@Override
	public String getFieldNameFiltro2()
	{
		// Returning null here is what disables filter 2 in getConsulta.
		return null;
	}

	@Override
	public int getFieldIDFiltro2()
	{
		return 0;
	}

	@Override
	public String getTitleFiltro2(Context context)
	{
		return null;
	}

	@Override
	public void consisteFiltro2(Context context, String filtro2) throws Exception
	{
	}

	@Override
	public String getDescricaoFiltro2(String filtro2)
	{
		return null;
	}

	/**********************************************************************************************
	 * FIM - IMPLEMENTACAO - ADAPTAR/CONSULTAR - FILTRO 2
	 **********************************************************************************************/

	/**********************************************************************************************
	 * INICIO - IMPLEMENTACAO - ADAPTAR/CONSULTAR - PERSONALIZACAO VIEW ITEM CONSULTA
	 **********************************************************************************************/

	@Override
	public int getLayoutCabecalho()
	{
		return 0;
	}

	@Override
	public View getViewItemPersonalizada(Context context, DadosConsulta dadosRegistro)
	{
		return null;
	}

	/**********************************************************************************************
	 * FIM - IMPLEMENTACAO - ADAPTAR/CONSULTAR - PERSONALIZACAO VIEW ITEM CONSULTA
	 **********************************************************************************************/

	/**********************************************************************************************
	 * INICIO - IMPLEMENTACAO - ADAPTAR/CONSULTAR - PERSONALIZACAO DO MENU DA CONSULTA
	 **********************************************************************************************/

	@Override
	public int getMenuConsulta()
	{
		// Query rows use the shared menu_consulta_itens menu. onContextMenuItemSelected below
		// returns false for every item.
		return R.menu.menu_consulta_itens;
	}

	@Override
	public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int itemIndex)
	{
		return false;
	}

	@Override
	public int getVersaoConsulta()
	{
		// The query framework receives a fixed value of 3 as its version.
		return 3;
	}

	/**********************************************************************************************
	 * FIM - IMPLEMENTACAO - ADAPTAR/CONSULTAR - PERSONALIZACAO DO MENU DA CONSULTA
	 **********************************************************************************************/

	/*************************************************************************************************************************************************
	 * INICIO - IMPLEMENTACAO - PARCELABLE - JAVA OBJECT 2 PARCEL - PARCEL 2 JAVA OBJECT
	 *************************************************************************************************************************************************/
	private DBPneu(Parcel in)
	{
		// Restores the state that DBTab writes to the parcel; DBPneu adds no fields of its own.
		super(in);
	}

	/**
	 * Android's required parcel factory. It rebuilds DBPneu through the private parcel
	 * constructor, and newArray allocates a typed array of the requested size.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		@Override
		public DBPneu createFromParcel(Parcel in)
		{
			return new DBPneu(in);
		}

		@Override
		public DBPneu[] newArray(int size)
		{
			return new DBPneu[size];
		}
	};

	/*************************************************************************************************************************************************
	 * FIM - IMPLEMENTACAO - PARCELABLE - JAVA OBJECT 2 PARCEL - PARCEL 2 JAVA OBJECT
	 *************************************************************************************************************************************************/

}
