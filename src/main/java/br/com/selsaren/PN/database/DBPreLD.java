/*
 * Persists header records of the PRE_LD table, each linked by DOCUMENTO to rows of PRE_LD_ITEM,
 * and adapts them for form entry, transmission, list screens and the map. A form starts with
 * novaFicha, which stamps the static data and hora that getContentValues later writes along with
 * the collector number, the GPS columns and the field values of screens one to five. For
 * transmission, recuperaEstruturaFichaTransmissao walks every header and emits one record per
 * pending item, while recuperaRegistroTransmissao builds one record from a header row the caller
 * has positioned. The query methods build SQL filters and label-to-column maps that inherited
 * helpers turn into list, detail, item and GPS views, and many optional interface hooks here
 * return null, zero or false.
 */
package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.Versao;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabPneuAtivo;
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
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class DBPreLD extends DBTab implements DBConsultaComItens
{
	public static final String DB_PRE_LD = "PRE_LD";
	/**
	 * Shared by every instance and set in this class only by novaFicha; getContentValues copies
	 * them, so a form saved before any novaFicha call gets null date and time.
	 */
	public static String data;
	public static String hora;

	// Campos adicionais
	public static final String FLD_CODIUSUA = "CODIUSUA";
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_COLETOR = "COLETOR";
	public static final String FLD_DATA = "DATA";
	public static final String FLD_HORA = "HORA";

	/**
	 * Default column list that the single-argument constructor passes to the base table; the GPS
	 * names are inherited constants.
	 */
	public static final String[] COLUNAS =
	{
		FLD_DOCUMENTO, FLD_COLETOR, FLD_DATA, FLD_HORA, FLD_CODIUSUA,
		FLD_GPS_DATA, FLD_GPS_HORA, FLD_GPS_PRECISAO, FLD_GPS_PROVEDOR, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE
	};

	/**
	 * DOCUMENTO is an autoincrement primary key, so a row inserted without it receives the next
	 * document number; the GPS column definitions are appended from the inherited
	 * DEFINICAO_COLUNAS_GPS.
	 */
	public static final String SCRIPT_DB_PRE_LD =
	"CREATE TABLE IF NOT EXISTS PRE_LD ( " +
	FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
	FLD_COLETOR + " INTEGER(5),   " +
	FLD_DATA + " VARCHAR2(10)" + ", " +
	FLD_HORA + " VARCHAR2(10)" + ", " +
	FLD_CODIUSUA + " INTEGER(10)" +
	",  "+ DEFINICAO_COLUNAS_GPS +
	" ); ";

	/**
	 * Description lookup for NUMEPNEU values, created lazily on the first such value in
	 * customizaDadosConsulta and reused afterwards.
	 */
	private TabPneuAtivo tabPneuAtivo;

	/**
	 * Must run at the start of each new form, or the save stamps the date and time left over from
	 * the previous form.
	 */
	public static void novaFicha()
	{
		data = DataHora.getDataAtual();
		hora = DataHora.getHoraAtual(false);
	}

	protected DBPreLD(DBConnection conexao, String fldNomeTabela, String[] fldColumns)
	{
		super(conexao, fldNomeTabela, fldColumns);
	}

	public DBPreLD(DBConnection conexao, String[] fldColumns)
	{
		this(conexao, DB_PRE_LD, fldColumns);
	}

	public DBPreLD(DBConnection conexao)
	{
		this(conexao, COLUNAS);
	}

	/**
	 * Uses the connection instance obtained for the DBSqlDDL_PN schema, with the PRE_LD table name
	 * and COLUNAS.
	 */
	public DBPreLD()
	{
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
	}

	/**
	 * Builds the row to insert from the configured collector number, the static date and time,
	 * every field of screens 1 through 5 routed by configuraValorAtributo, and finally the GPS
	 * columns taken from localizacao. Fields on any other screen are not read.
	 */
	@Override
	public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location localizacao)
	{
		ArrayList<Field> campos;

		ContentValues content = new ContentValues();
		DBConfiguracao tabConfig = new DBConfiguracao(new DBSqlDDL_PN());

		content.put(FLD_COLETOR, tabConfig.getNumeroColetor());
		content.put(FLD_DATA, data);
		content.put(FLD_HORA, hora);

		// Each screen list is scanned in order, so a later field with the same object id
		// overwrites the value an earlier one put into content.
		campos = fieldsFicha.getFieldsTela(1);
		for (int i = 0; i < campos.size(); i++)
			configuraValorAtributo(content, campos.get(i));

		campos = fieldsFicha.getFieldsTela(2);
		for (int i = 0; i < campos.size(); i++)
			configuraValorAtributo(content, campos.get(i));

		campos = fieldsFicha.getFieldsTela(3);
		for (int i = 0; i < campos.size(); i++)
			configuraValorAtributo(content, campos.get(i));

		campos = fieldsFicha.getFieldsTela(4);
		for (int i = 0; i < campos.size(); i++)
			configuraValorAtributo(content, campos.get(i));

		campos = fieldsFicha.getFieldsTela(5);
		for (int i = 0; i < campos.size(); i++)
			configuraValorAtributo(content, campos.get(i));

		configureGPSContentValue(content, localizacao);

		return content;
	}

	/**
	 * Routes a form field to a column by its object id: 8001 to CODIUSUA, 8002 to NUMEPNEU, 8003
	 * to MOTIVO, 8004 to TIPOMOTIVO, 8005 to OBSERVACAO. For example, a field with id 8003 and
	 * value "X" adds MOTIVO = "X", while a field with id 9000 adds nothing.
	 */
	private void configuraValorAtributo(ContentValues content, Field field)
	{
		switch (field.getIdObjeto())
		{
			case 8001:
				configureContentValue(content, FLD_CODIUSUA, field.getValorCampo()); break;
			case 8002:
				configureContentValue(content, "NUMEPNEU", field.getValorCampo()); break;
			case 8003:
				configureContentValue(content, "MOTIVO", field.getValorCampo()); break;
			case 8004:
				configureContentValue(content, "TIPOMOTIVO", field.getValorCampo()); break;
			case 8005:
				configureContentValue(content, "OBSERVACAO", field.getValorCampo()); break;
		}
	}

	/**
	 * Builds the batch to send for tipoEnvio. Types 1 and 2 return null at once; otherwise every
	 * header is read in DOCUMENTO order, and only headers whose number appears in the pending list
	 * from DBPreLDItem contribute. Each of their items becomes one record keyed by the item ID, so
	 * a header with three listed items yields three records.
	 */
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoEnvio)
	{
		if ((tipoEnvio == 1) || (tipoEnvio == 2))
			return null;

		// The cursor is closed in the finally block on every path, including the early null
		// returns.
		Cursor cursor = consultar(null, null, FLD_DOCUMENTO);

		try
		{
			if (cursor.moveToFirst())
			{
				DBPreLDItem tabItens = new DBPreLDItem();

				// A null or empty list means nothing is pending for this type, so null is returned
				// and no structure is built.
				ArrayList<String> idEndereco = tabItens.recuperaDocumentoEnvio(tipoEnvio);
				if ((idEndereco == null) || (idEndereco.isEmpty()))
					return null;

				EstruturaFichaTransmissao tabFichas = new EstruturaFichaTransmissao();

				String numFicha;
				do
				{
					numFicha = cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO));

					if ((!idEndereco.isEmpty()) && (idEndereco.contains(numFicha)))
					{
						// Each item map carries the item key under "ID" and its values under the
						// string form of the same object ids that configuraValorAtributo uses.
						ArrayList<HashMap<String, String>> dados = tabItens.recuperaItens(numFicha);
						String numeroPneu, motivo, tipoMotivo, obs;

						HashMap<String, String> dadosFicha;
						DBConfiguracao tabConfig = new DBConfiguracao(new DBSqlDDL_PN());

						for (int i = 0; i < dados.size(); i++)
						{
							dadosFicha = dados.get(i);

							String id = dadosFicha.get("ID");
							numeroPneu = dadosFicha.get(String.valueOf(8002));

							// Only type 0 sends the motive, motive type and observation; every
							// other type leaves them null.
							if (tipoEnvio == 0)
							{
								motivo = dadosFicha.get(String.valueOf(8003));
								tipoMotivo = dadosFicha.get(String.valueOf(8004));
								obs = dadosFicha.get(String.valueOf(8005));
							}
							else
								motivo = tipoMotivo = obs = null;

							// Cabeçalho do registro: tipo, linha, código do dado, coletor, IMEI e versão
							Vector<Object> valores = new Vector<>();
							valores.addElement(1);
							valores.addElement(5);
							valores.addElement(23);
							valores.addElement(tabConfig.getNumeroColetor());
							valores.addElement(tabConfig.getIMEI());
							valores.addElement(Versao.getVersao());

							// After the six header values, type 4 adds only the stored collector,
							// type 0 adds 15 header, GPS and item values, and any other type adds
							// nothing. With the trailing count, a type 0 record has 22 values, a
							// type 4 record has 8 and a type 3 record has 7.
							if (tipoEnvio == 4)
								valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
							else if (tipoEnvio == 0)
							{
								valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
								valores.addElement(numFicha);
								valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIUSUA)));
								valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATA)));
								valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORA)));
								valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_DATA)));
								valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_HORA)));
								valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_LATITUDE)));
								valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_LONGITUDE)));
								valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_PROVEDOR)));
								valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_PRECISAO)));
								valores.addElement(numeroPneu);
								valores.addElement(motivo);
								valores.addElement(tipoMotivo);
								valores.addElement(obs);
							}

							// Appended last: the number of header rows in the whole cursor, not
							// the number of items or records sent.
							valores.addElement(cursor.getCount());

							// Registered under data code 23, with the item ID as the key.
							tabFichas.addRegistro(String.valueOf(23), id, valores);
						}
					}
				} while (cursor.moveToNext());

				return tabFichas;
			}
			else
				return null;
		} finally
		{
			cursor.close();
		}
	}

	/**
	 * Builds one record from the header row at the cursor's current position; the caller owns the
	 * cursor, which is neither moved nor closed here. Types 1 and 2 give 10 values, type 0 adds
	 * the six GPS columns for 16, type 4 gives 7, and any other type sends only the 6 header
	 * values. No item data or row count is included.
	 */
	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoEnvio, Cursor cursor)
	{
		DBConfiguracao tabConfig = new DBConfiguracao(new DBSqlDDL_PN());

		String numFicha = cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO));

		Vector<Object> valores = new Vector<>();
		valores.addElement(1);
		valores.addElement(5);
		valores.addElement(23);
		valores.addElement(tabConfig.getNumeroColetor());
		valores.addElement(tabConfig.getIMEI());
		valores.addElement(Versao.getVersao());

		if (tipoEnvio == 4)
			valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
		else if ((tipoEnvio == 0) || (tipoEnvio == 1) || (tipoEnvio == 2))
		{
			if ((tipoEnvio == 1) || (tipoEnvio == 2))
			{
				// For types 0, 1 and 2 the collector value is the configured number of this
				// device, not the stored COLETOR column that type 4 reads.
				valores.addElement(tabConfig.getNumeroColetor());
				valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIUSUA)));
				valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATA)));
				valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORA)));
			}

			if (tipoEnvio == 0)
			{
				valores.addElement(tabConfig.getNumeroColetor());
				valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIUSUA)));
				valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATA)));
				valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORA)));
				valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_DATA)));
				valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_HORA)));
				valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_LATITUDE)));
				valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_LONGITUDE)));
				valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_PROVEDOR)));
				valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_GPS_PRECISAO)));
			}
		}

		// Keyed by the header's DOCUMENTO under data code 23.
		return new RegistroTransmissao(String.valueOf(23), numFicha, valores);
	}

	@Override
	public int[] recuperaSequenciaCamposValidacao()
	{
		return new int[]{3,4,5,6};
	}

	/**
	 * Removes aged headers together with their items: this table is the parent and DBPreLDItem the
	 * child, linked on DOCUMENTO, with DATA as the date column compared against quantDias.
	 */
	@Override
	public void eliminarRegistrosAntigos(int quantDias) throws Exception
	{
		DBConnection db = DBConnection.getInstance(new DBSqlDDL_PN());

		DBPreLDItem tabItem = new DBPreLDItem();

		eliminarRegistrosAntigosPaiFilho(quantDias, db, this, tabItem, FLD_DOCUMENTO, FLD_DATA);
	}

	/**
	 * Clears this table and passes the item table, built on the same connection, as its dependent
	 * table.
	 */
	@Override
	public void limparDataBase(Context context) throws Exception
	{
		DBConnection db = DBConnection.getInstance(new DBSqlDDL_PN());

		DBPreLDItem tabItem = new DBPreLDItem(db);
		limparDataBase(context, db, this, new DBTab[]{tabItem});
	}

	@Override
	public String getTituloConsulta(Context context)
	{
		return context.getString(R.string.PRE_LD);
	}

	/**
	 * Turns raw column values into display text for the list. Returns true after writing its own
	 * value into dados, and false for any column it does not handle, leaving dados untouched.
	 */
	@Override
	public boolean customizaDadosConsulta(Context context, DadosConsulta dados, String fieldName, String valor)
	{
		if (fieldName.equalsIgnoreCase("NUMEPNEU"))
		{
			if (tabPneuAtivo == null)
				tabPneuAtivo = new TabPneuAtivo();

			// Example: valor "123" is shown as "123 - " followed by the description TabPneuAtivo
			// returns for "123".
			dados.put(fieldName, valor + " - " + tabPneuAtivo.getDescricao(valor));
			return true;
		}
		else if (fieldName.equalsIgnoreCase("MOTIVO"))
		{
			// Short motive codes from string resources are replaced by their long labels, compared
			// ignoring case; an unmatched value is stored unchanged.
			if (valor.equalsIgnoreCase(context.getString(R.string.PN_MOTIVO_R)))
				valor = context.getString(R.string.PN_MOTIVO_RESSOLAR);
			else if (valor.equalsIgnoreCase(context.getString(R.string.PN_MOTIVO_C)))
				valor = context.getString(R.string.PN_MOTIVO_CONSERTAR);
			else if (valor.equalsIgnoreCase(context.getString(R.string.PN_MOTIVO_G)))
				valor = context.getString(R.string.PN_MOTIVO_GARANTIA);

			dados.put(fieldName, valor);
			return true;
		}
		else if (fieldName.equalsIgnoreCase("TIPOMOTIVO"))
		{
			// Compares against the long MOTIVO label written by the branch above, so the motive
			// must be customized before its type. Under PN_MOTIVO_RESSOLAR, "0" and "1" become the
			// AQUENTE or AFRIO labels; under PN_MOTIVO_GARANTIA they become REFORMA or CONSERTO.
			// Any other motive, including an unconverted code, blanks the type.
			if (dados.getDado("MOTIVO").equals(context.getString(R.string.PN_MOTIVO_RESSOLAR)))
			{
				if (valor.equalsIgnoreCase("0"))
					valor = context.getString(R.string.PN_TIPOMOTIVO_AQUENTE);
				else if (valor.equalsIgnoreCase("1"))
					valor = context.getString(R.string.PN_TIPOMOTIVO_AFRIO);
			}
			else if (dados.getDado("MOTIVO").equals(context.getString(R.string.PN_MOTIVO_GARANTIA)))
			{
				if (valor.equalsIgnoreCase("0"))
					valor = context.getString(R.string.PN_TIPOMOTIVO_REFORMA);
				else if (valor.equalsIgnoreCase("1"))
					valor = context.getString(R.string.PN_TIPOMOTIVO_CONSERTO);
			}
			else
				valor = "";

			dados.put(fieldName, valor);
			return true;
		}
		else if (fieldName.equalsIgnoreCase("OBSERVACAO"))
		{
			dados.put(fieldName, valor);
			return true;
		}

		return false;
	}

	/**
	 * Maps display labels to header columns for each list entry; the QUEBRA_LINHA keys carry empty
	 * values and name no column.
	 */
	@Override
	public DadosConsulta getCamposExibicao(Context context)
	{
		DadosConsulta dados = new DadosConsulta();

		dados.put(context.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
		dados.put("QUEBRA_LINHA_1", "");
		dados.put(context.getString(R.string.PN_DATA), FLD_DATA);
		dados.put(context.getString(R.string.PN_HORA), FLD_HORA);
		dados.put("QUEBRA_LINHA_2", "");
		dados.put(context.getString(R.string.PN_MECANICO), FLD_CODIUSUA);

		return dados;
	}

	/**
	 * Offers sorting by DOCUMENTO or by CODIUSUA.
	 */
	@Override
	public DadosConsulta getCamposOrdenacao(Context context)
	{
		DadosConsulta dados = new DadosConsulta();

		dados.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
		dados.put(context.getString(R.string.PN_MECANICO), FLD_CODIUSUA);

		return dados;
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros) throws Exception
	{
		return getConsulta(context, filtros.tipoData, filtros.dataInicial, filtros.dataFinal, filtros.situacao, filtros.ordenacao, filtros.filtro1, filtros.filtro2);
	}

	/**
	 * Builds the header query from a date filter on DATA, the optional filter fields and a
	 * subquery that keeps only documents with PRE_LD_ITEM rows. The inherited whereFilter and
	 * whereValues are reset at the start of each call, so no condition from an earlier query
	 * carries over.
	 */
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal, String situacao, String ordenacao, String filtro1, String filtro2) throws Exception
	{
		String[] campos = {DB_PRE_LD + ".*"};

		whereFilter = new StringBuffer();
		whereValues = new ArrayList<>();

		configuraFiltroData(context, FLD_DATA, tipoData, dataInicial, dataFinal);

		// Applied only when the field-name hooks return a name; both return null in this class, so
		// filtro1 and filtro2 are not used.
		if ((getFieldNameFiltro1() != null) && !filtro1.isEmpty())
		{
			whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
			whereValues.add(filtro1);
		}

		if ((getFieldNameFiltro2() != null) && !filtro2.isEmpty())
		{
			whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
			whereValues.add(filtro2);
		}

		// Somente fichas que possuem itens
		whereFilter.append(" AND ").append(DB_PRE_LD).append(".").append(FLD_DOCUMENTO).append(" IN (");
		whereFilter.append("SELECT ").append("PRE_LD_ITEM").append(".").append("DOCUMENTO").append("  FROM ");
		whereFilter.append("PRE_LD_ITEM");

		whereFilter.append(" WHERE ").append("PRE_LD_ITEM").append(".").append("DOCUMENTO").append(" > 0 ");
			// Called while the subquery is still open, so any send-status condition on the item
			// ENVIO column decides which items qualify a document.
			configuraFiltroStatusEnvio(context, DBPreLDItem.FLD_ENVIO, situacao);
		whereFilter.append(")");

		// Bind values are copied in the same order as their placeholders were appended.
		String[] values = new String[whereValues.size()];
		for (int i = 0; i < whereValues.size(); i++)
			values[i] = whereValues.get(i);

		return configuraDadosConsulta(context, campos, DB_PRE_LD, whereFilter.toString(), values, ordenacao);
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
	public void consisteFiltro1(Context context, String descricao) throws Exception
	{
	}

	@Override
	public void consisteFiltro2(Context context, String descricao) throws Exception
	{
	}

	@Override
	public String getDescricaoFiltro1(String codigo)
	{
		return null;
	}

	@Override
	public String getDescricaoFiltro2(String codigo)
	{
		return null;
	}

	@Override
	public String getTitleFiltro1(Context context)
	{
		return null;
	}

	@Override
	public String getTitleFiltro2(Context context)
	{
		return null;
	}

	@Override
	public String getDocumento(DadosConsulta dados)
	{
		return dados.getDado(FLD_DOCUMENTO);
	}

	@Override
	public ContentValues getContentValues(long lIdAparelho, Hashtable<String, String> datas)
	{
		return null;
	}

	@Override
	public Impressao getImpressao(DadosConsulta dados)
	{
		return null;
	}

	@Override
	public String getLegenda(Context context)
	{
		return null;
	}

	@Override
	public int getMenuConsulta()
	{
		return R.menu.menu_consulta_itens;
	}

	@Override
	public int getMenuConsultaItem()
	{
		return 0;
	}

	@Override
	public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int menuId)
	{
		return false;
	}

	@Override
	public int getVersaoConsulta()
	{
		return 3;
	}

	/**
	 * Item layout for the detail screen, registered under the PRE_LD_ITEM title; its column names
	 * are the ones getConsultaItens selects.
	 */
	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context)
	{
		HashMap<String, DadosConsulta> camposVisualizacao = new HashMap<>();
		DadosConsulta dados = new DadosConsulta();

		dados.put(context.getString(R.string.PN_PNEU), "NUMEPNEU");
		dados.put("QUEBRA_LINHA_1", "");
		dados.put(context.getString(R.string.PN_MOTIVO), "MOTIVO");
		dados.put(context.getString(R.string.PN_TIPO_MOTIVO), "TIPOMOTIVO");
		dados.put("QUEBRA_LINHA_2", "");
		dados.put(context.getString(R.string.PN_OBS), "OBSERVACAO");

		camposVisualizacao.put(context.getString(R.string.PRE_LD_ITEM), dados);

		return camposVisualizacao;
	}

	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dados)
	{
		return null;
	}

	/**
	 * Builds three detail lines: the document, the date and time joined by " - ", and the CODIUSUA
	 * code followed by its TabFuncionario description, for example "15 - " plus the name looked up
	 * for 15.
	 */
	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dados)
	{
		ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<>();

		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO) + ": ", dados.getDado(FLD_DOCUMENTO)));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA) + ": ", dados.getDado(FLD_DATA) + " - " + dados.getDado(FLD_HORA)));

		String descricao = dados.getDado(FLD_CODIUSUA) + " - " + new TabFuncionario().getDescricao(dados.getDado(FLD_CODIUSUA));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_MECANICO) + ": ", descricao));

		return detalhes;
	}

	/**
	 * Converts received string-array rows into list entries by fixed positions 6 to 11 and 13 to
	 * 15; position 12 is not read, and a row with fewer than 16 elements throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> dados) throws Exception
	{
		ArrayList<DadosConsulta> itens = new ArrayList<>();

		for (String[] campos : dados)
		{
			DadosConsulta ficha = new DadosConsulta();
			ficha.put("COLETOR", campos[6]);
			ficha.put("DOCUMENTO", campos[7]);
			ficha.put("DATA", campos[8]);
			ficha.put("HORA", campos[9]);
			ficha.put("CODIUSUA", campos[10]);
			ficha.put(FLD_VALIDA, campos[11]);

			ficha.put("NUMEPNEU", campos[13]);
			ficha.put("MOTIVO", campos[14]);
			ficha.put("TIPOMOTIVO", campos[15]);

			itens.add(ficha);
		}

		return itens;
	}

	/**
	 * Reuses the local layout, so received entries need the same column keys, which getConsultaBT
	 * fills.
	 */
	@Override
	public DadosConsulta getCamposExibicaoBT(Context context)
	{
		return getCamposExibicao(context);
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dados)
	{
		return getDetalhes(context, dados);
	}

	/**
	 * Loads the items of one document from PRE_LD_ITEM ordered by ID and returns them under the
	 * PRE_LD_ITEM title, the same key that getCamposExibicaoItem uses.
	 */
	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String id, String ordenacao) throws Exception
	{
		ArrayList<DadosConsulta> dadosItem = null;

		String[] campos = {"NUMEPNEU", "MOTIVO", "TIPOMOTIVO", "OBSERVACAO"};
		String[] valores = {id};

		try
		{
			dadosItem = configuraDadosConsulta(context, campos, "PRE_LD_ITEM", "DOCUMENTO = ? ", valores, "ID");
		}
		catch (Exception ex) { throw ex; }

		HashMap<String, ArrayList<DadosConsulta>> items = new HashMap<>();
		items.put(context.getString(R.string.PRE_LD_ITEM), dadosItem);

		return items;
	}

	@Override
	public View getViewItemPersonalizada(Context context, DadosConsulta dados)
	{
		return null;
	}

	/**
	 * Restores only what DBTab reads from the parcel; tabPneuAtivo starts null and is created
	 * again on first use.
	 */
	private DBPreLD(Parcel in)
	{
		super(in);
	}

	/**
	 * createFromParcel rebuilds the table object from the parcel through the private Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		@Override
		public DBPreLD createFromParcel(Parcel dest)
		{
			return new DBPreLD(dest);
		}

		@Override
		public DBPreLD[] newArray(int size)
		{
			return new DBPreLD[size];
		}
	};

	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dados)
	{
		return null;
	}

	@Override
	public DadosFotoConsulta getDadosFotoConsultaItem(Context context, DadosConsulta dados)
	{
		return null;
	}

	/**
	 * Loads headers with coordinates for the map, filtered on DATA by the map's selected filter
	 * and range, sorted by date then time, titled with the RETORNO_REFORMA string and drawn with
	 * magenta markers.
	 */
	@Override
	public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacaoMapa) throws Exception
	{
		String[] campos = {FLD_DOCUMENTO, FLD_DATA, FLD_HORA, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};
		String[] nomeCampos = {context.getString(R.string.PN_DOC_ABREVIADO), context.getString(R.string.PN_DATA), null, null};

		List<String> dados = new ArrayList<>();
		StringBuilder filtros = new StringBuilder();

		// Fills the local builder and value list passed to it; the values are then copied into an
		// array in placeholder order.
		configuraFiltroData(context, filtros, dados, FLD_DATA, personalizacaoMapa.getSelectedFiltroData(), personalizacaoMapa.getSelectedDataInic(), personalizacaoMapa.getSelectedDataFina());

		String[] values = new String[dados.size()];
		dados.toArray(values);

		String[] ordenacao = {FLD_DATA, FLD_HORA};

		return configuraFichasGPS(context.getString(R.string.RETORNO_REFORMA), campos, DB_PRE_LD, filtros.toString(), values, FLD_DOCUMENTO, nomeCampos, FLD_DOCUMENTO, ordenacao, null, null, FichaGPS.C_MARKER_MAGENTA);
	}

}
