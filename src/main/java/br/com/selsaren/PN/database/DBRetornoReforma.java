/*
 * Stores, transmits and displays tire retread return forms. Each form is a header row in
 * RETORNO_REFORMA, and DBRetornoReformaItem handles its repair item rows in RETORNO_REFORMA_ITEM.
 * novaFicha stamps the static start date and time; getContentValues later checks that stamp
 * against the previous save, builds the header from the five form screens plus GPS, and records it
 * as the new last save. recuperaEstruturaFichaTransmissao turns each header that the item table
 * reports as pending into a positional field vector for the given transmission type. The
 * DBConsulta methods serve list, detail, item, Bluetooth and map views from the same columns.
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
import br.com.selsaren.PN.table.TabBorracha;
import br.com.selsaren.PN.table.TabDesenho;
import br.com.selsaren.PN.table.TabEstado;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabGarantia;
import br.com.selsaren.PN.table.TabMotivoRecusa;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabReformador;
import br.com.selsaren.PN.table.TabReparo;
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
 * Header-table access built on DBTab; most DBConsulta hooks that this table does not use return
 * null, 0 or false.
 */
public class DBRetornoReforma extends DBTab implements DBConsulta
{
	/**
	 * Used both as the physical table name and as the column prefix in the getConsulta subquery.
	 */
	public static final String DB_RETORNO_REFORMA = "RETORNO_REFORMA";

	public static final String FLD_DOCUMENTO 	= "DOCUMENTO";
	public static final String FLD_COLETOR 		= "COLETOR";
	public static final String FLD_DATAI 		= "DATAI";
	public static final String FLD_HORAI 		= "HORAI";
	public static final String FLD_DATAF 		= "DATAF";
	public static final String FLD_HORAF 		= "HORAF";
	public static final String FLD_CODIUSUA		= "CODIUSUA"; // CODIGO DO USUARIO
	public static final String FLD_CODIPOMA 	= "CODIPOMA";
	public static final String FLD_CODIFUNC 	= "CODIFUNC";
	public static final String FLD_NUMEPNEU 	= "NUMEPNEU";
	public static final String FLD_CODIREFO 	= "CODIREFO";
	public static final String FLD_CODIDESE 	= "CODIDESE";
	public static final String FLD_CODIBORR 	= "CODIBORR";
	public static final String FLD_CODIGARA 	= "CODIGARA";
	public static final String FLD_CODIMORE 	= "CODIMORE";
	public static final String FLD_CODIESTA 	= "CODIESTA";
	public static final String FLD_REJEITA 		= "REJEITA";
	public static final String FLD_VALIDA 		= "VALIDA";
	public static final String FLD_SULCO1 		= "SULCO1";
	public static final String FLD_SULCO2 		= "SULCO2";
	public static final String FLD_SULCO3 		= "SULCO3";
	public static final String FLD_SULCO4 		= "SULCO4";
	public static final String FLD_SULCO5 		= "SULCO5";
	public static final String FLD_SULCO6 		= "SULCO6";
	public static final String FLD_NOTA 		= "NOTA";
	public static final String FLD_VALOR 		= "VALOR";
	public static final String FLD_OBS 			= "OBS";
	
	/**
	 * Default column list passed to DBTab; the FLD_GPS_* names are not declared here, so they come
	 * from the superclass or the interface.
	 */
	public static final String[] COLUNAS =
	{
		FLD_DOCUMENTO, FLD_COLETOR, FLD_DATAI, FLD_HORAI, FLD_DATAF, FLD_HORAF, FLD_CODIUSUA, FLD_CODIPOMA, FLD_CODIFUNC, 
		FLD_NUMEPNEU, FLD_CODIREFO, FLD_CODIDESE, FLD_CODIBORR, FLD_CODIGARA, FLD_CODIMORE, FLD_CODIESTA, FLD_REJEITA, 
		FLD_VALIDA, FLD_SULCO1, FLD_SULCO2, FLD_SULCO3, FLD_SULCO4, FLD_SULCO5, FLD_SULCO6, FLD_NOTA, FLD_VALOR, FLD_OBS,
		FLD_GPS_DATA, FLD_GPS_HORA, FLD_GPS_PRECISAO, FLD_GPS_PROVEDOR, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE
	};

	/**
	 * DOCUMENTO is an AUTOINCREMENT primary key, so SQLite assigns the document number on insert
	 * and getContentValues never puts it. The sulco, nota and valor columns are text, while codes
	 * and flags are integers.
	 */
	public static final String SCRIPT_DB_RETORNO_REFORMA =
	"CREATE TABLE IF NOT EXISTS "+DB_RETORNO_REFORMA+" ( DOCUMENTO INTEGER PRIMARY KEY AUTOINCREMENT, COLETOR INTEGER(5),   " +
	"DATAI VARCHAR2(10), HORAI VARCHAR2(10), DATAF VARCHAR2(10), HORAF VARCHAR2(10), CODIUSUA INTEGER(10),  CODIPOMA INTEGER(5),   " +
	"CODIFUNC INTEGER(10),  CODIREFO INTEGER(5),   CODIDESE INTEGER(5),   CODIBORR INTEGER(5),   CODIGARA INTEGER(5),   CODIMORE INTEGER(5),   "+
	"CODIESTA INTEGER(5),   NUMEPNEU INTEGER(10),  REJEITA INTEGER(1),   VALIDA INTEGER(1),   SULCO1 VARCHAR2(5),  SULCO2 VARCHAR2(5),  " +
	"SULCO3 VARCHAR2(5),  SULCO4 VARCHAR2(5),  SULCO5 VARCHAR2(5),  SULCO6 VARCHAR2(5),  NOTA VARCHAR2(15), VALOR VARCHAR2(10), OBS VARCHAR2(200),"+
	DEFINICAO_COLUNAS_GPS + " ); ";

	/**
	 * Static, so every instance shares one start stamp for the form currently being filled.
	 */
	public static String dataInicial;
	public static String horaInicial;

	/**
	 * Call when a new form opens; getContentValues may later move this stamp forward.
	 */
	public static void novaFicha()
	{
		dataInicial = DataHora.getDataAtual();
		horaInicial = DataHora.getHoraAtual( false );
	}

	/**
	 * Set by the caller before saving; it is stored as VALOR in place of the value of field 2110.
	 */
	public static String valorTotalItens;
	/**
	 * Initialised to the class-load time, so the first save is checked against that moment.
	 */
	private static String data_ultima_gravacao = DataHora.getDataAtual();
	private static String hora_ultima_gravacao = DataHora.getHoraAtual( false );

	/**
	 * createFromParcel ignores the parcel's contents and returns an instance on the default
	 * connection.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		@Override
		public DBRetornoReforma createFromParcel( Parcel parcel )
		{
			return new DBRetornoReforma();
		}

		@Override
		public DBRetornoReforma[] newArray( int size )
		{
			return new DBRetornoReforma[ size ];
		}
	};

	/**
	 * Lookup tables created lazily by customizaDadosConsulta and then reused by this instance.
	 */
	private TabPonto 		tabPoma;
	private TabReformador 	tabRefo;
	private TabReparo 		tabRepa;


	/**
	 * Lets callers choose another table name and column list while keeping this class's behaviour.
	 */
	protected DBRetornoReforma(DBConnection dbConnection, String databaseName, String[] nomeCampos)
	{
		super
		(
			dbConnection,
			databaseName,
			nomeCampos
		);
	}

	public DBRetornoReforma(DBConnection dbConnection, String[] nomeCampos)
	{
		this( dbConnection, DB_RETORNO_REFORMA, nomeCampos );
	}

	public DBRetornoReforma(DBConnection dbConnection)
	{
		this( dbConnection, COLUNAS );
	}

	/**
	 * Uses the shared connection obtained with the DBSqlDDL_PN schema definition.
	 */
	public DBRetornoReforma()
	{
		this( DBConnection.getInstance( new DBSqlDDL_PN() ) );
	}

	/**
	 * Builds the header row, stamps it, routes each screen field through configuraValorAtributo,
	 * then appends GPS data. The row has no DOCUMENTO, because the database assigns it.
	 */
	@Override
	public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location gps)
	{
		// se a data/hora inicial nao for consistente com a ultima gravacao, usa a ultima gravacao + 1 minuto
		if( !Global.consisteDataHoraGravacaoFicha(dataInicial,
																						 horaInicial,
																						 data_ultima_gravacao,
																						 hora_ultima_gravacao) )
		{
			// Example: a last save at 09:58 whose check fails gives a start stamp of 09:59.
			DataHora dataHora = DataHora.adicionaMinutoInDataHora( data_ultima_gravacao, hora_ultima_gravacao, 1 );

			dataInicial = dataHora.data;
			horaInicial = dataHora.hora;
		}

		// The end stamp is now, unless comparaDataHora returns 2, in which case it is replaced by
		// the start stamp.
		String data = DataHora.getDataAtual();
		String hora = DataHora.getHoraAtual( false );

		if( DataHora.comparaDataHora( data, hora, dataInicial, horaInicial ) == 2 )
		{
			data = dataInicial;
			hora = horaInicial;
		}

		ContentValues cv = new ContentValues();

		// The collector number is read from configuration on every call.
		DBConfiguracao db = new DBConfiguracao( new DBSqlDDL_PN() );

		cv.put( FLD_COLETOR    	, db.getNumeroColetor() );
		cv.put( FLD_DATAI      	, dataInicial           );
		cv.put( FLD_HORAI      	, horaInicial           );
		cv.put( FLD_DATAF      	, data		            );
		cv.put( FLD_HORAF      	, hora		            );
		cv.put( FLD_CODIUSUA   	, Login.LOGIN_USUARIO_CODI );

		// Screens 1 to 5 are scanned in order; fields with unmapped ids are ignored, and a
		// repeated id keeps the value from the later screen.
		ArrayList<Field> fields = fieldsFicha.getFieldsTela( 1 );

		int i;
		for( i = 0; i < fields.size(); i++ )
			configuraValorAtributo( cv, fields.get( i ) );

		fields = fieldsFicha.getFieldsTela( 2 );

		for( i = 0; i < fields.size(); i++ )
			configuraValorAtributo( cv, fields.get( i ) );

		fields = fieldsFicha.getFieldsTela( 3 );

		for( i = 0; i < fields.size(); i++ )
			configuraValorAtributo( cv, fields.get( i ) );

		fields = fieldsFicha.getFieldsTela( 4 );

		for( i = 0; i < fields.size(); i++ )
			configuraValorAtributo( cv, fields.get( i ) );

		fields = fieldsFicha.getFieldsTela( 5 );

		for( i = 0; i < fields.size(); i++ )
			configuraValorAtributo( cv, fields.get( i ) );

		// Fills the inherited GPS columns from the given location.
		configureGPSContentValue( cv, gps );

		// Runs after the row is built, so the next form is checked against this start stamp even
		// if the caller never inserts cv.
		data_ultima_gravacao = dataInicial;
		hora_ultima_gravacao = horaInicial;
		
		return cv;
	}

	/**
	 * Maps a form field id to its column. Ids not listed, such as 2114 to 2116, which item rows
	 * carry, write nothing here.
	 */
	private void configuraValorAtributo( ContentValues cv, Field field )
	{
		switch( field.getIdObjeto() )
		{
			case 2100:	configureContentValue( cv, FLD_CODIFUNC, field.getValorCampo() ); break;
			case 2101:	configureContentValue( cv, FLD_CODIPOMA, field.getValorCampo() ); break;
			case 2102:	configureContentValue( cv, FLD_NUMEPNEU, field.getValorCampo() ); break;
			case 2103:
				// An empty or single-space answer is stored as "0", so REJEITA gets a value
				// whenever its field is present.
				if( !field.getValorCampo().isEmpty() && !field.getValorCampo().equalsIgnoreCase( " " ) )
					configureContentValue( cv, FLD_REJEITA, field.getValorCampo() );
				else
					configureContentValue( cv, FLD_REJEITA, "0" );
				break;
			case 2104:
				// Same blank-to-"0" rule for VALIDA.
				if( !field.getValorCampo().isEmpty() && !field.getValorCampo().equalsIgnoreCase( " " ) )
					configureContentValue( cv, FLD_VALIDA, field.getValorCampo() );
				else
					configureContentValue( cv, FLD_VALIDA, "0" );
				break;
			case 2105:	configureContentValue( cv, FLD_CODIMORE, field.getValorCampo() ); break;
			case 2106:	configureContentValue( cv, FLD_OBS, field.getValorCampo() ); break;
			case 2107:	configureContentValue( cv, FLD_CODIREFO, field.getValorCampo() ); break;
			case 2108:	configureContentValue( cv, FLD_CODIDESE, field.getValorCampo() ); break;
			case 2109:	configureContentValue( cv, FLD_CODIBORR, field.getValorCampo() ); break;
			// Ignores the field's own value and stores the static valorTotalItens instead.
			case 2110:	configureContentValue( cv, FLD_VALOR, valorTotalItens ); break;
			case 2111:	configureContentValue( cv, FLD_CODIGARA, field.getValorCampo() ); break;
			case 2112:	configureContentValue( cv, FLD_CODIESTA, field.getValorCampo() ); break;
			case 2113:	configureContentValue( cv, FLD_NOTA  , field.getValorCampo() ); break;
			case 2117:	configureContentValue( cv, FLD_SULCO1, field.getValorCampo() ); break;
			case 2118:	configureContentValue( cv, FLD_SULCO2, field.getValorCampo() ); break;
			case 2119:	configureContentValue( cv, FLD_SULCO3, field.getValorCampo() ); break;
			case 2120:	configureContentValue( cv, FLD_SULCO4, field.getValorCampo() ); break;
			case 2121:	configureContentValue( cv, FLD_SULCO5, field.getValorCampo() ); break;
			case 2122:	configureContentValue( cv, FLD_SULCO6, field.getValorCampo() ); break;
		}
	}

	/**
	 * Builds the upload structure: it walks every header row and keeps only those whose document
	 * number appears in the item table's send list for this tipo. It returns null when the table
	 * is empty or nothing is pending, and rethrows any failure unchanged through relancar.
	 */
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao( int tipo )
	{
		try
		{
			EstruturaFichaTransmissao estrutura = null;

			Cursor cursor = consultar( null, null, FLD_DOCUMENTO );

			try
			{
				if( cursor.moveToFirst() )
				{
					DBRetornoReformaItem dbItem = new DBRetornoReformaItem();

					// Document numbers come back as strings and are matched against the cursor's
					// string value of DOCUMENTO.
					ArrayList<String> docEnvio = dbItem.recuperaDocumentoEnvio( tipo );

					if( docEnvio != null && !docEnvio.isEmpty() )
					{
						ArrayList<HashMap<String, String>> itens;

						estrutura = new EstruturaFichaTransmissao();

						DBConfiguracao db = new DBConfiguracao( new DBSqlDDL_PN() );

						String documento;

						do
						{
							documento = cursor.getString( cursor.getColumnIndex( FLD_DOCUMENTO ) );

							// Five repair slots default to "0", so slots without an item still
							// send three values each.
							String[] codiRepa = new String[]{ "0", "0", "0", "0", "0" };
							String[] qtdRepa  = new String[]{ "0", "0", "0", "0", "0" };
							String[] valRepa  = new String[]{ "0", "0", "0", "0", "0" };

							if( docEnvio != null && !docEnvio.isEmpty() && docEnvio.contains( documento ) )
							{
								// os itens (ate 5) so sao recuperados para o tipo 0
								if( tipo == 0 )
								{
									int i;

									// Items are keyed by field id as text: 2114 is the code, 2115
									// the quantity, 2116 the value. Only the first five count;
									// with 2 items, slots 0 and 1 are filled and slots 2 to 4 stay
									// "0".
									itens = dbItem.recuperaItens( documento );
									HashMap<String, String> item;
									for( i = 0; i < 5; i++ )
									{
										if( itens.size() >= (i + 1) )
										{
											item = itens.get( i );
											codiRepa[ i ] = item.get( String.valueOf( 2114 ) );
											qtdRepa[ i ]  = item.get( String.valueOf( 2115 ) );
											valRepa[ i ]  = item.get( String.valueOf( 2116 ) );
										}
									}
								}

								// Every tipo starts with the same six entries: 1, 5, 6, the
								// collector number, the IMEI and the app version. A tipo outside
								// 0, 1, 2 and 4 sends only this prefix.
								Vector campos = new Vector<>();

								campos.addElement( 1 );
								campos.addElement( 5 );
								campos.addElement( 6 );
								campos.addElement( Integer.valueOf( db.getNumeroColetor() ) );
								campos.addElement( db.getIMEI() );
								campos.addElement( Versao.getVersao() );

								// Tipo 4 adds only the collector stored in the row.
								if( tipo == 4 )
								{
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_COLETOR ) ) );
								}
								else if( tipo == 1 || tipo == 2 )
								{
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_COLETOR    ) ) );
									campos.addElement( documento );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_DATAI      ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_HORAI      ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_NUMEPNEU   ) ) );
									campos.addElement( String.valueOf( Versao.getVersao() ) );
								}
								else if( tipo == 0 )
								{
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_COLETOR    ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_DOCUMENTO  ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_DATAI			 ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_HORAI			 ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_NUMEPNEU   ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_CODIPOMA   ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_CODIFUNC   ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_CODIREFO   ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_CODIDESE   ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_CODIBORR   ) ) );

									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_VALOR         ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_CODIGARA      ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_CODIESTA      ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_NOTA          ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_REJEITA       ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_VALIDA        ) ) );
									// A null OBS is sent as an empty string rather than turned
									// into "0" by the loop below.
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_OBS           ) ) == null ? "" : cursor.getString( cursor.getColumnIndex( FLD_OBS ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_SULCO1        ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_SULCO2        ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_SULCO3        ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_SULCO4        ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_SULCO5        ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_SULCO6        ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_CODIMORE      ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_CODIUSUA      ) ) );

									campos.addElement( String.valueOf( Versao.getVersao()));

									// GPS columns follow the version: date, time, latitude,
									// longitude, provider and accuracy.
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_GPS_DATA ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_GPS_HORA ) ) );

									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_GPS_LATITUDE  ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_GPS_LONGITUDE ) ) );

									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_GPS_PROVEDOR ) ) );
									campos.addElement( cursor.getString( cursor.getColumnIndex( FLD_GPS_PRECISAO ) ) );

									// Repair slots are interleaved as code, quantity, value for
									// slots 1 to 5, giving 15 entries.
									for( int i = 0; i < 5; i++ )
									{
										campos.addElement( codiRepa[ i ] );
										campos.addElement( qtdRepa[ i ] );
										campos.addElement( valRepa[ i ] );
									}

									// Constant trailing entry of the tipo 0 record.
									campos.addElement( "1" );
								}

								// Replaces each null entry, whether from a null column or a
								// missing item key, with "0", one at a time until
								// Vector.indexOf(null) finds none.
								while( true )
								{
									int j = campos.indexOf( null );

									if( j > -1 )
										campos.setElementAt( "0", j );
									else break;
								}

								// Each document is registered under the fixed key "6" with its
								// number and field vector.
								estrutura.addRegistro( String.valueOf( 6 ), documento, campos );
							}
						}
						while( cursor.moveToNext() );
					}
				}
			}
			finally
			{
				// Closing in finally releases the cursor even when building a record throws.
				cursor.close();
			}

			return estrutura;
		}
		catch( Throwable t )
		{
			// relancar always throws, so the throw keyword here only satisfies the compiler's flow
			// analysis.
			throw relancar( t );
		}
	}

	// propaga a excecao original sem precisar declara-la na assinatura
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException relancar( Throwable t ) throws T
	{
		// T is inferred as RuntimeException at the call site and the cast is erased, so the
		// original Throwable leaves unchanged with no runtime check.
		throw (T) t;
	}

	@Override
	public int[] recuperaSequenciaCamposValidacao()
	{
		return new int[]{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 29 };
	}

	/* elimina EXCLUINDO PAI e FILHOS */
	@Override
	public void eliminarRegistrosAntigos( int dias ) throws Exception
	{
		// Age is measured on DATAI, and DOCUMENTO links each header to its item rows.
		eliminarRegistrosAntigosPaiFilho
		(
			dias,
			DBConnection.getInstance( new DBSqlDDL_PN() ),
			this,
			new DBRetornoReformaItem(),
			FLD_DOCUMENTO,
			FLD_DATAI
		);
	}

	@Override
	public void limparDataBase(Context context) throws Exception
	{
		// Header and item tables are cleared through the same shared connection.
		DBConnection dbConnection = DBConnection.getInstance( new DBSqlDDL_PN() );

		limparDataBase
		(
			context,
			dbConnection,
			this,
			new DBTab[]
			{
				new DBRetornoReformaItem( dbConnection )
			}
		);
	}

	@Override
	public String getTituloConsulta(Context context)
	{
		return context.getString( R.string.RETORNO_REFORMA );
	}

	@Override
	public boolean customizaDadosConsulta(Context context, DadosConsulta dados, String nomeColuna, String valorColuna)
	{
		String valor = null;

		// For POMA, REFO and CODIREPA columns, replaces the raw code with "code - description",
		// for example "12" becomes "12 - " plus the table description. A null or blank code
		// becomes "". Returns true only for these columns, so the caller keeps other columns as
		// they are.
		if( nomeColuna.equalsIgnoreCase( FLD_CODIPOMA ) //MODELO APRIMORADO (USAR EM QUALQUER CASO BASTA FAZER A TABELA DE REFERENCIA)
				|| nomeColuna.equalsIgnoreCase( FLD_CODIREFO )
				|| nomeColuna.equalsIgnoreCase( "CODIREPA" ) )
		{
			if( valorColuna != null && !valorColuna.trim().isEmpty() )
			{
				if( nomeColuna.equalsIgnoreCase( FLD_CODIPOMA ) )
				{
					// Each lookup table is created on first use and reused for later rows.
					if( tabPoma == null ) tabPoma = new TabPonto();

					valor = valorColuna +" - "+( tabPoma.getDescricao( valorColuna ) );
				}
				else if( nomeColuna.equalsIgnoreCase( FLD_CODIREFO ) )
				{
					if( tabRefo == null ) tabRefo = new TabReformador();

					valor = valorColuna +" - "+( tabRefo.getDescricao( valorColuna ) );
				}
				else// CODIREPA
				{
					if( tabRepa == null ) tabRepa = new TabReparo();

					valor = valorColuna +" - "+( tabRepa.getDescricao( valorColuna ) );
				}
			}
			else
				valor =  "";

			dados.put( nomeColuna, valor );

			return true;
		}

		return false;
	}
	
	@Override
	public DadosConsulta getCamposExibicao(Context context)
	{
		// Maps a display label to a column; the QUEBRA_LINHA_n entries carry an empty column name.
		DadosConsulta dados = new DadosConsulta();

		 dados.put( context.getString( R.string.PN_DOC_ABREVIADO ), FLD_DOCUMENTO );
		 dados.put( context.getString( R.string.PN_DATA ), FLD_DATAI );
		 dados.put( "QUEBRA_LINHA_1", "" );

		 dados.put( context.getString( R.string.PN_PONTO ), FLD_CODIPOMA );
		 dados.put( "QUEBRA_LINHA_2", "" );

		 dados.put( context.getString( R.string.PN_REFORMADOR ), FLD_CODIREFO );
		 dados.put( "QUEBRA_LINHA_3", "" );

		 dados.put( context.getString( R.string.PN_PNEU ), FLD_NUMEPNEU );

		return dados;
	}

	@Override
	public DadosConsulta getCamposOrdenacao(Context context)
	{
		DadosConsulta dados = new DadosConsulta();

		 // Labels offered as sort choices, each mapped to its column.
		 dados.put( context.getString( R.string.PN_DOCUMENTO 			), FLD_DOCUMENTO 	);
		 dados.put( context.getString( R.string.PN_PONTO 				), FLD_CODIPOMA 	);
		 dados.put( context.getString( R.string.PN_REFORMADOR		), FLD_CODIREFO 	);
		 dados.put( context.getString( R.string.PN_PNEU 					), FLD_NUMEPNEU 	);

		return dados;
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros) throws Exception
	{
		// Unpacks the selected filters into the positional overload.
		return getConsulta
		(
			context,
			filtros.tipoData,
			filtros.dataInicial,
			filtros.dataFinal,
			filtros.situacao,
			filtros.ordenacao,
			filtros.filtro1,
			filtros.filtro2
		);
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta
	(
		Context 		context,
		String 		tipoData,
		String 		dataInicial,
		String 		dataFinal,
		String 		situacao,
		String 		ordenacao,
		String 		filtro1,
		String 		filtro2
	) throws Exception
	{
		// Rebuilds the inherited whereFilter and whereValues on every call, because they are
		// instance state shared with the inherited filter helpers. The date filter uses DATAF.
		String[] colunas;

		colunas = new String[]{ DB_RETORNO_REFORMA+".*" };

		whereFilter = new StringBuffer();
		whereValues = new ArrayList<>();

		configuraFiltroData( context, FLD_DATAF, tipoData, dataInicial, dataFinal );

		// getFieldNameFiltro1 and getFieldNameFiltro2 return null in this class, so these blocks
		// run only if a subclass overrides them.
		if( getFieldNameFiltro1() != null && !filtro1.isEmpty() )
		{
			whereFilter.append( " AND " ).append( getFieldNameFiltro1() ).append( " = ? " );
			whereValues.add( filtro1 );
		}

		if( getFieldNameFiltro2() != null && !filtro2.isEmpty() )
		{
			whereFilter.append( " AND " ).append( getFieldNameFiltro2() ).append( " = ? " );
			whereValues.add( filtro2 );
		}

		// Restricts headers to documents that have at least one item row with DOCUMENTO above 0.
		// The send-status filter below is appended inside this subquery, so it tests the item
		// ENVIO column.
		whereFilter
			.append( " AND " ).append( DB_RETORNO_REFORMA ).append( "." ).append( FLD_DOCUMENTO ).append( " IN (" )
			.append( "SELECT " ).append( "RETORNO_REFORMA_ITEM" ).append( "." ).append( FLD_DOCUMENTO )
			.append( "  FROM " ).append( "RETORNO_REFORMA_ITEM" ).append( " WHERE " )
			.append( "RETORNO_REFORMA_ITEM" ).append( "." ).append( FLD_DOCUMENTO )
			.append( " > 0 " );

		configuraFiltroStatusEnvio( context, DBRetornoReformaItem.FLD_ENVIO, situacao );

		// Closes the IN subquery opened above.
		whereFilter.append( ")" );

		// Copies the bound values into the array form that configuraDadosConsulta takes.
		String[] whereVal = new String[ whereValues.size() ];

		for(int i = 0; i < whereValues.size(); i++ )
			whereVal[ i ] = whereValues.get( i );

		return configuraDadosConsulta
		(
			context,
			colunas,
			DB_RETORNO_REFORMA,
			whereFilter.toString(),
			whereVal,
			ordenacao
		);
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dado)
	{
		// Detail lines for one header. The end stamp appears only when both DATAF and HORAF are
		// non-blank. Codes with a lookup table are shown as "code - description", using a new
		// table instance per call.
		ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<>();

		String valor;

		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_DOCUMENTO ) +": ",     dado.getDado( FLD_DOCUMENTO ) ) );

		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_DATA_HORA_I ) +": ",   dado.getDado( FLD_DATAI ) +" - "+ dado.getDado( FLD_HORAI ) ) );

		if( dado.getDado( FLD_DATAF ) != null && !dado.getDado( FLD_DATAF ).trim().isEmpty()
		&& dado.getDado( FLD_HORAF ) != null && !dado.getDado( FLD_HORAF ).trim().isEmpty() )
			detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_DATA_HORA_F ) +": ",   dado.getDado( FLD_DATAF ) +" - "+ dado.getDado( FLD_HORAF ) ) );

		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_PONTO ) +": ",         dado.getDado( FLD_CODIPOMA ) ) );
		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_FUNCIONARIO ) +": ",   dado.getDado( FLD_CODIFUNC ) +" - "+ ( new TabFuncionario().getDescricao( dado.getDado( FLD_CODIFUNC ) ) ) ) );
		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_PNEU ) +": ",          dado.getDado( FLD_NUMEPNEU ) ) );
		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_REFORMADOR ) +": ",    dado.getDado( FLD_CODIREFO ) ) );
	 
		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_NOTA_FISCAL ) +": ",   dado.getDado( FLD_NOTA ) ) );
		// VALOR is formatted with two decimal places.
		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_VALOR ) +": ",   		 Decimal.formatDouble( dado.getDado( FLD_VALOR ), 2 ) ) );
		// REJEITA must parse as an integer: 0 shows the No label, and any other number the Yes
		// label.
		valor = ( Integer.parseInt( dado.getDado( FLD_REJEITA	) ) == 0 ? context.getString( R.string.G_BTN_NAO ) : context.getString( R.string.G_BTN_SIM ) );
		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_REJEITA ) +": ", dado.getDado( FLD_REJEITA	) +" - "+ valor ) );
		// A blank or single-space VALIDA shows " "; otherwise, for example, "1" shows "1 - "
		// followed by the Yes label.
		String valor_1 = dado.getDado( FLD_VALIDA ).isEmpty() || dado.getDado( FLD_VALIDA ).equalsIgnoreCase( " " ) ? " "

				:dado.getDado( FLD_VALIDA ) +" - "+( Integer.parseInt( dado.getDado( FLD_VALIDA        ) ) == 0 ? context.getString( R.string.G_BTN_NAO ) : context.getString( R.string.G_BTN_SIM ) );
		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_VALIDA      ) +": ", valor_1 ) );
		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_MOTIVO_RECUSA      ) +": ", dado.getDado( FLD_CODIMORE      ) +" - "+( new TabMotivoRecusa().getDescricao( dado.getDado( FLD_CODIMORE ) ) ) ) );
		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_ESTADO     ) +": ", dado.getDado( FLD_CODIESTA     ) +" - "+( new TabEstado().getDescricao( dado.getDado( FLD_CODIESTA ) ) ) ) );

		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_DESENHO       ) +": ", dado.getDado( FLD_CODIDESE       ) +" - "+( new TabDesenho().getDescricao( dado.getDado( FLD_CODIDESE ) ) ) ) );
		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_BORRACHA           ) +": ", dado.getDado( FLD_CODIBORR           ) +" - "+( new TabBorracha().getDescricao( dado.getDado( FLD_CODIBORR ) ) ) ) );
		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_GARANTIA      ) +": ", dado.getDado( FLD_CODIGARA      ) +" - "+( new TabGarantia().getDescricao( dado.getDado( FLD_CODIGARA ) ) ) ) );
		detalhes.add( DadosDetalheConsulta.add( "1º "+ context.getString( R.string.PN_SULCO ) +": ", dado.getDado( FLD_SULCO1 ) ) );
		detalhes.add( DadosDetalheConsulta.add( "2º "+ context.getString( R.string.PN_SULCO ) +": ", dado.getDado( FLD_SULCO2 ) ) );
		detalhes.add( DadosDetalheConsulta.add( "3º "+ context.getString( R.string.PN_SULCO ) +": ", dado.getDado( FLD_SULCO3 ) ) );
		detalhes.add( DadosDetalheConsulta.add( "4º "+ context.getString( R.string.PN_SULCO ) +": ", dado.getDado( FLD_SULCO4 ) ) );
		detalhes.add( DadosDetalheConsulta.add( "5º "+ context.getString( R.string.PN_SULCO ) +": ", dado.getDado( FLD_SULCO5 ) ) );
		detalhes.add( DadosDetalheConsulta.add( "6º "+ context.getString( R.string.PN_SULCO ) +": ", dado.getDado( FLD_SULCO6 ) ) );
		detalhes.add( DadosDetalheConsulta.add( context.getString( R.string.PN_OBS ) +": ",          dado.getDado( FLD_OBS        ) ) );

		return detalhes;
	}

	@Override
	public String getDocumento(DadosConsulta dado)
	{
		// The document number identifies a record for the item and detail calls.
		return dado.getDado( FLD_DOCUMENTO );
	}

	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context)
	{
		// Item list columns; the map key is the same item title that getConsultaItens uses, so
		// columns and rows line up.
		DadosConsulta dados = new DadosConsulta();

		dados.put( context.getString(R.string.PN_REPARO), "CODIREPA" );
		dados.put( "QUEBRA_LINHA_1", "" );
		dados.put( context.getString( R.string.PN_QTD ), "QTD" );
		dados.put( context.getString( R.string.PN_VALOR ), "VALOR", 2 );

		HashMap<String, DadosConsulta> mDados = new HashMap<>();

		mDados.put( context.getString( R.string.RETORNO_REFORMA_ITEM ), dados );

		return mDados;
	}

	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens
	(
		Context 	context, 
		String 		documento, 
		String 		situacaoEnvio
	) throws Exception
	{
		HashMap<String, ArrayList<DadosConsulta>> dados = new HashMap<>();

		String[] colunas = new String[] { "CODIREPA", "QTD", "VALOR" };

		// Selects a document's items whose ENVIO differs from situacaoEnvio, ordered by ID.
		String    where  = FLD_DOCUMENTO +" = ? AND "+ DBRetornoReformaItem.FLD_ENVIO +" <> ?";
		String[] wArgs  = new String[] { documento, situacaoEnvio };

		ArrayList<DadosConsulta> itens = null;

		try
		{
			itens = configuraDadosConsulta
			(
					context,
					colunas,
					"RETORNO_REFORMA_ITEM",
					where,
					wArgs,
					"ID"
			);
		}
		catch(Exception e)
		{
			// Rethrows the same exception unchanged.
			throw e;
		}

		dados.put( context.getString( R.string.RETORNO_REFORMA_ITEM ), itens );

		return dados;
	}

	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> ficha) throws Exception
	{
		// Turns each received positional array into a DadosConsulta. Positions 6 to 30 follow the
		// tipo 0 order, position 31 is not read, and each array needs at least 47 entries or
		// indexing throws.
		ArrayList<DadosConsulta> dadosBT = new ArrayList<>();
		DadosConsulta dadosConsulta;

		for( String[] dados : ficha )
		{
			dadosConsulta = new DadosConsulta();
//MAIN
			dadosConsulta.put( FLD_COLETOR    	, dados[ 6 ] );
			dadosConsulta.put( FLD_DOCUMENTO  	, dados[ 7 ] );
			dadosConsulta.put( FLD_DATAI      	, dados[ 8 ] );
			dadosConsulta.put( FLD_HORAI      	, dados[ 9 ] );

			dadosConsulta.put( FLD_NUMEPNEU   	, dados[ 10 ] );
			dadosConsulta.put( FLD_CODIPOMA   	, dados[ 11 ] );

			dadosConsulta.put( FLD_CODIFUNC   	, dados[ 12 ] );
			dadosConsulta.put( FLD_CODIREFO   	, dados[ 13 ] );
			dadosConsulta.put( FLD_CODIDESE   	, dados[ 14 ] );
			dadosConsulta.put( FLD_CODIBORR   	, dados[ 15 ] );
			dadosConsulta.put( FLD_VALOR         , dados[ 16 ] );
			dadosConsulta.put( FLD_CODIGARA   	, dados[ 17 ] );
			dadosConsulta.put( FLD_CODIESTA   	, dados[ 18 ] );
			dadosConsulta.put( FLD_NOTA      	, dados[ 19 ] );
			dadosConsulta.put( FLD_REJEITA     , dados[ 20 ] );
			dadosConsulta.put( FLD_VALIDA     	, dados[ 21 ] );
			dadosConsulta.put( FLD_OBS        	, dados[ 22 ] );
			dadosConsulta.put( FLD_SULCO1     	, dados[ 23 ] );

			dadosConsulta.put( FLD_SULCO2     	, dados[ 24 ] );
			dadosConsulta.put( FLD_SULCO3     	, dados[ 25 ] );
			dadosConsulta.put( FLD_SULCO4     	, dados[ 26 ] );
			dadosConsulta.put( FLD_SULCO5     	, dados[ 27 ] );
			dadosConsulta.put( FLD_SULCO6     	, dados[ 28 ] );
			dadosConsulta.put( FLD_CODIMORE   	, dados[ 29 ] );
			dadosConsulta.put( FLD_CODIUSUA   	, dados[ 30 ] );
//END MAIN

//ADDITIONAL
			dadosConsulta.put( "CODIREPA" +"1"	, dados[ 32 ] );
			dadosConsulta.put( "QTD"  		 +"1"	, dados[ 33 ] );
			dadosConsulta.put( "VALOR" 		 +"1"	, dados[ 34 ] );

			dadosConsulta.put( "CODIREPA"  +"2"	, dados[ 35 ] );
			dadosConsulta.put( "QTD"  		 +"2"	, dados[ 36 ] );
			dadosConsulta.put( "VALOR" 		 +"2"	, dados[ 37 ] );
		
			dadosConsulta.put( "CODIREPA"  +"3"	, dados[ 38 ] );
			dadosConsulta.put( "QTD"  		 +"3"	, dados[ 39 ] );
			dadosConsulta.put( "VALOR" 		 +"3"	, dados[ 40 ] );
		
			dadosConsulta.put( "CODIREPA"  +"4"	, dados[ 41 ] );
			dadosConsulta.put( "QTD"  		 +"4"	, dados[ 42 ] );
			dadosConsulta.put( "VALOR" 		 +"4"	, dados[ 43 ] );
		
			dadosConsulta.put( "CODIREPA"  +"5"	, dados[ 44 ] );
			dadosConsulta.put( "QTD"  		 +"5"	, dados[ 45 ] );
			dadosConsulta.put( "VALOR" 		 +"5"	, dados[ 46 ] );
//END ADDITIONAL

			dadosBT.add( dadosConsulta );
		}

		return dadosBT;
	}

	@Override
	public DadosConsulta getCamposExibicaoBT(Context context)
	{
		// Bluetooth listings show the same columns as the local list.
		return getCamposExibicao( context );
	}

	private void configuraReparo( Context context, int num, DadosConsulta dado, ArrayList<DadosDetalheConsulta> dados )
	{
		// Adds three lines for repair slot num only when its code parses to a value above 0, so a
		// "0" slot adds nothing. For example, num 2 reads CODIREPA2, QTD2 and VALOR2.
		if( Integer.parseInt( dado.getDado( "CODIREPA"+""+num ) ) > 0 )
		{
			dados.add( DadosDetalheConsulta.add( num+"º "+ context.getString( R.string.PN_REPARO ) +": ", dado.getDado( "CODIREPA"+""+num ) +" - "+( new TabReparo().getDescricao( dado.getDado( "CODIREPA"+""+num ) ) ) ) );

			dados.add( DadosDetalheConsulta.add( context.getString( R.string.PN_QTD ) +": ", dado.getDado( "QTD"+""+num ) ) );

			dados.add( DadosDetalheConsulta.add( context.getString( R.string.PN_VALOR ) +": ", Decimal.formatDouble( dado.getDado( "VALOR"+""+num ), 2 ) ) );
		}
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dado)
	{
		// Starts from the header details, then appends repair slots 1 to 5.
		ArrayList<DadosDetalheConsulta> dados = getDetalhes( context, dado );

		for( int i = 1; i <= 5; i++ )
			configuraReparo( context, i, dado, dados );

		return dados;
	}

	@Override
	public String getTitleFiltro1(Context context)
	{
		// This table offers no extra filters, so the filter hooks below return null, 0 or nothing.
		return null;
	}

	@Override
	public String getTitleFiltro2(Context context)
	{
		return null;
	}

	@Override
	public String getDescricaoFiltro1(String filtro1)
	{
		return null;
	}

	@Override
	public String getDescricaoFiltro2(String filtro2)
	{
		return null;
	}

	@Override
	public int getFieldIDFiltro1()
	{
		return 0;
	}

	@Override
	public int getFieldIDFiltro2()
	{
		return 0;
	}

	@Override
	public String getFieldNameFiltro1()
	{
		return null;
	}

	@Override
	public String getFieldNameFiltro2()
	{
		return null;
	}

	@Override
	public void consisteFiltro1( Context context, String filtro1 ) throws Exception {}

	@Override
	public void consisteFiltro2( Context context, String filtro2 ) throws Exception {}

	@Override
	public String getLegenda(Context context)
	{
		return null;
	}

	@Override
	public View getViewItemPersonalizada(Context context, DadosConsulta dado)
	{
		return null;
	}

	@Override
	public boolean onContextMenuItemSelected(ListaConsulta telaConsulta, int idItemMenu)
	{
		return false;
	}

	@Override
	public int getMenuConsulta()
	{
		// Menu resource used by the query list for this table.
		return R.menu.menu_consulta_itens;
	}

	@Override
	public Impressao getImpressao(DadosConsulta ficha)
	{
		return null;
	}

	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context context,
			DadosConsulta ficha)
	{
		return null;
	}

	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context,
			DadosConsulta ficha)
	{
		return null;
	}

	@Override
	public int getVersaoConsulta()
	{
		return 3;
	}

	@Override
	public int getLayoutCabecalho()
	{
		return 0;
	}

	private DBRetornoReforma( Parcel pc )
	{
		// Delegates to DBTab; CREATOR does not call this constructor.
		super( pc );
	}

	@Override
	public List<FichaGPS> getConsultaGPS(
	Context context,
	PersonalizacaoMapa personalizacaoMapa ) throws Exception
	{
		// Map points come from the header's document, start stamp and coordinates.
		String[] colunas = new String[]
		{
			FLD_DOCUMENTO
		,	FLD_DATAI
		, 	FLD_HORAI
		,	FLD_GPS_LATITUDE
		,	FLD_GPS_LONGITUDE
		};

		String[] appendAtributos = new String[]
		{
				context.getString( R.string.PN_DOC_ABREVIADO )
			,	context.getString( R.string.PN_DATA )
			,	null
			,	null
		};

		StringBuilder where = new StringBuilder();
		List<String>  wArgs = new ArrayList<>();

		// The map's date filter applies to DATAI, and results are ordered by DATAI then HORAI.
		configuraFiltroData(
		context,
		where,
		wArgs,
		DBRetornoReforma.FLD_DATAI,
		personalizacaoMapa.getSelectedFiltroData(),
		personalizacaoMapa.getSelectedDataInic(),
		personalizacaoMapa.getSelectedDataFina() );

		// Copies the bound values into an array of exact size for the query.
		String [] args = new String[wArgs.size()];
		wArgs.toArray(args);

		String[] orderBy = new String[]{ DBRetornoReforma.FLD_DATAI, DBRetornoReforma.FLD_HORAI };

		// Points are labelled by DOCUMENTO and drawn with magenta markers.
		return configuraFichasGPS(
		context.getString(R.string.RETORNO_REFORMA),
		colunas,
		DBRetornoReforma.DB_RETORNO_REFORMA,
		where.toString(),
		args,
		DBRetornoReforma.FLD_DOCUMENTO,
		appendAtributos,
		DBRetornoReforma.FLD_DOCUMENTO,
		orderBy,
		null,
		null,
		FichaGPS.C_MARKER_MAGENTA );
	}

	@Override
	public RegistroTransmissao recuperaRegistroTransmissao( int tipo, Cursor cursor )
	{
		// This table returns no per-cursor transmission record.
		return null;
	}

	@Override
	public ContentValues getContentValues(long idTemp, Hashtable<String, String> regDados)
	{
		// Building values from a Hashtable is not supported here, so this always returns null.
		return null;
	}
}
