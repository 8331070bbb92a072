/*
 * Stores, transmits and lists header records of the RODIZIO table, each linked by DOCUMENTO to
 * item rows in RODIZIO_ITEM handled through DBRodizioItem. Before a save, getContentValues builds
 * the row from the static start date and time set by novaFicha, the current end time, the form
 * fields of screens 1 to 5 and the location. It then updates the static last-save time that the
 * next save is checked against. The remaining methods pack rows into transmission vectors, delete
 * or clear parent and child rows together, and feed the query screens with layouts, filters,
 * details, item lists, BT rows and GPS markers.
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
import br.com.selsaren.PN.table.TabDiagnostico;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabPosicao;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Table handler for RODIZIO headers; it also acts as the DBConsulta source for the query screens
 * of this record type.
 */
public class DBRodizio extends DBTab implements DBConsulta {
	public static final String DB_RODIZIO = "RODIZIO";
	public static final String FLD_CODIEMPR = "CODIEMPR";
	public static final String FLD_CODIESPE = "CODIESPE";
	public static final String FLD_CODIFUNC = "CODIFUNC";
	public static final String FLD_CODIPOMA = "CODIPOMA";
	public static final String FLD_CODIUSUA = "CODIUSUA";
	public static final String FLD_COLETOR = "COLETOR";
	public static final String FLD_DATAF = "DATAF";
	public static final String FLD_DATAI = "DATAI";
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_HORAF = "HORAF";
	public static final String FLD_HORAI = "HORAI";
	public static final String FLD_NUMEEQUI = "NUMEEQUI";

	/**
	 * Column list used by the public constructors; the GPS names come from outside this class and
	 * match the columns appended by DEFINICAO_COLUNAS_GPS in the create script.
	 */
	public static final String[] COLUNAS = {
			FLD_DOCUMENTO, FLD_COLETOR, FLD_DATAI, FLD_HORAI, FLD_DATAF, FLD_HORAF,	FLD_CODIUSUA, 
			FLD_CODIPOMA, FLD_CODIFUNC, FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_GPS_DATA, 
			FLD_GPS_HORA, FLD_GPS_PRECISAO, FLD_GPS_PROVEDOR, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};
			
	/**
	 * DOCUMENTO is an autoincrement primary key, so each insert gets a new document number that
	 * item rows and transmissions use to refer to the header.
	 */
	public static final String SCRIPT_DB_RODIZIO = "CREATE TABLE IF NOT EXISTS " + DB_RODIZIO +
			" ( " + FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
				FLD_COLETOR + " INTEGER(5),   " + 
				FLD_DATAI + " VARCHAR2(10), " + 
				FLD_HORAI + " VARCHAR2(10), " + 
				FLD_DATAF + " VARCHAR2(10), " + 
				FLD_HORAF + " VARCHAR2(10), " + 
				FLD_CODIUSUA + " INTEGER(10),  " + 
				FLD_CODIPOMA + " INTEGER(5),   " + 
				FLD_CODIFUNC + " INTEGER(10),  " + 
				FLD_CODIESPE + " INTEGER(5),   " + 
				FLD_CODIEMPR + " INTEGER(5),   " + 
				FLD_NUMEEQUI + " VARCHAR2(10), " + 
				DBTab.DEFINICAO_COLUNAS_GPS + " ); ";
			
	/**
	 * Start date and time of the record being filled, shared by every instance; novaFicha sets
	 * them and getContentValues may move them forward before saving.
	 */
	public static String dataInicial;
	public static String horaInicial;
	/**
	 * Time of the last save, set at class load to the current time and replaced after each
	 * getContentValues with the start time that was stored.
	 */
	private static String data_ultima_gravacao = DataHora.getDataAtual();
	private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);
	
	/**
	 * Lookup objects created on first use in customizaDadosConsulta and kept for later rows of the
	 * same instance.
	 */
	private TabPonto tabPoma;
	private TabPosicao tabPosi;
	private TabDiagnostico tabDiag;
	
	/**
	 * Must run when a new record begins, because getContentValues reads dataInicial and
	 * horaInicial as the stored start.
	 */
	public static void novaFicha() {
		dataInicial = DataHora.getDataAtual();
		horaInicial = DataHora.getHoraAtual(false);
	}

	/**
	 * Lets a subclass point the same logic at another table and column set.
	 */
	protected DBRodizio(DBConnection dbConnection, String dbTable, String[] colunas) {
		super(dbConnection, dbTable, colunas);
	}

	public DBRodizio(DBConnection dbConnection, String[] colunas) {
		this(dbConnection, DB_RODIZIO, colunas);
	}

	public DBRodizio(DBConnection dbConnection) {
		this(dbConnection, COLUNAS);
	}

	/**
	 * Uses the shared connection returned by DBConnection.getInstance for DBSqlDDL_PN.
	 */
	public DBRodizio() {
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
	}

	/**
	 * Only reached through CREATOR when the object is rebuilt from a Parcel.
	 */
	private DBRodizio(Parcel parcel) {
		super(parcel);
	}

	@Override
	public ContentValues getContentValues(Context ctxt, FieldsFicha fieldsFicha, Location location) {
		
		// When Global.consisteDataHoraGravacaoFicha rejects the start against the last save, the
		// start becomes the result of adding 1 minute to the last-save date and time through
		// adicionaMinutoInDataHora.
		if (!Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao)) {
			DataHora dth = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
			dataInicial = dth.data;
			horaInicial = dth.hora;
		}
		String dataFinal = DataHora.getDataAtual();
		String horaFinal = DataHora.getHoraAtual(false);
		// A result of 2 from comparaDataHora for (end, start) replaces the end with the start, so
		// both pairs then hold the same values.
		if (DataHora.comparaDataHora(dataFinal, horaFinal, dataInicial, horaInicial) == 2) {
			dataFinal = dataInicial;
			horaFinal = horaInicial;
		}
		
		ContentValues cv = new ContentValues();
		// The collector number is read through a new DBConfiguracao on each save.
		cv.put(FLD_COLETOR, new DBConfiguracao(new DBSqlDDL_PN()).getNumeroColetor());
		cv.put(FLD_DATAI, dataInicial);
		cv.put(FLD_HORAI, horaInicial);
		cv.put(FLD_DATAF, dataFinal);
		cv.put(FLD_HORAF, horaFinal);
		// The user code comes from the static Login field, so it reflects whoever is logged in
		// when the save runs.
		cv.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);
		// Screens 1 to 5 are scanned in order, and only fields whose id is handled in
		// configuraValorAtributo write a column. If two screens carry the same id, the later
		// screen's call runs last for that column.
		ArrayList<Field> campos = fieldsFicha.getFieldsTela(1);
		for (int i = 0; i < campos.size(); i++) {
			configuraValorAtributo(cv, campos.get(i));
		}
		campos = fieldsFicha.getFieldsTela(2);
		for (int i = 0; i < campos.size(); i++) {
			configuraValorAtributo(cv, campos.get(i));
		}
		campos = fieldsFicha.getFieldsTela(3);
		for (int i = 0; i < campos.size(); i++) {
			configuraValorAtributo(cv, campos.get(i));
		}
		campos = fieldsFicha.getFieldsTela(4);
		for (int i = 0; i < campos.size(); i++) {
			configuraValorAtributo(cv, campos.get(i));
		}
		campos = fieldsFicha.getFieldsTela(5);
		for (int i = 0; i < campos.size(); i++) {
			configuraValorAtributo(cv, campos.get(i));
		}
		
		// Must run after the screen loops because it only acts when none of them gave CODIEMPR a
		// value.
		configuraValorAtributoEspecial(cv);
		
		// GPS columns are filled from the location argument after all form values.
		configureGPSContentValue(cv, location);
		
		// The start time, not the end time, becomes the last-save reference for the next record's
		// check.
		data_ultima_gravacao = dataInicial;
		hora_ultima_gravacao = horaInicial;
		
		return cv;
	}
	
	/**
	 * Maps a form field id to its column: ids 1900 to 1904 go to CODIFUNC, CODIPOMA, CODIESPE,
	 * CODIEMPR and NUMEEQUI. Any other id writes nothing.
	 */
	private void configuraValorAtributo(ContentValues cv, Field field) {
		switch (field.getIdObjeto()) {
			case 1900:	//CODIFUNC
				configureContentValue(cv, FLD_CODIFUNC, field.getValorCampo());
				break;
			case 1901:	//CODIPOMA
				configureContentValue(cv, FLD_CODIPOMA, field.getValorCampo());
				break;
			case 1902:	//CODIESPE
				configureContentValue(cv, FLD_CODIESPE, field.getValorCampo());
				break;
			case 1903:	//CODIEMPR
				configureContentValue(cv, FLD_CODIEMPR, field.getValorCampo());
				break;
			case 1904:	//NUMEEQUI
				configureContentValue(cv, FLD_NUMEEQUI, field.getValorCampo());
				break;
			default:
				break;
		}
	}
	
	private void configuraValorAtributoEspecial(ContentValues cv) {
		// getAsString gives null when the key is absent, so the static TabEquipamento.CODIEMPR
		// value is used only when no field set the company code.
		if (cv.getAsString(FLD_CODIEMPR) == null) {
			configureContentValue(cv, FLD_CODIEMPR, TabEquipamento.CODIEMPR);
		}
	}

	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {
		// Transmission structure is parent and child: this table with DBRodizioItem, joined on
		// DOCUMENTO.
		return super.getEstruturaFichaTransmissaoPaiFilho(tipoTransmissao, new DBRodizioItem(), FLD_DOCUMENTO);
	}
	
	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
		// Read once because it goes into the vector and also becomes the record key.
		String documento = cursor.getString(cursor.getColumnIndex(FLD_DOCUMENTO));
		Vector<Object> vetor = new Vector<Object>();
		vetor.addElement(1);
		vetor.addElement(5);
		vetor.addElement(4);
		vetor.addElement(dbConfiguracao.getNumeroColetor());
		vetor.addElement(dbConfiguracao.getIMEI());
		vetor.addElement(Versao.getVersao());
		switch (tipoTransmissao) {
			case 4:
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
				break;
			case 2:
			case 1:
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
				vetor.addElement(documento);
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATAI)));
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORAI)));
				vetor.addElement(String.valueOf(Versao.getVersao())); 
				break;
			case 0:
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));
				vetor.addElement(documento);
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIUSUA)));
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATAI)));
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORAI)));
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIFUNC)));
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIPOMA)));
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIESPE)));
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR)));
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEEQUI)));
				vetor.addElement(String.valueOf(Versao.getVersao())); 
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_DATA))); 
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_HORA))); 
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LATITUDE))); 
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LONGITUDE))); 
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PROVEDOR))); 
				vetor.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PRECISAO))); 
				break;
			default:
				//nada deve ser feito
				break;
		}
		// The record is always tagged "4", whatever tipoTransmissao was.
		return new RegistroTransmissao(String.valueOf(4), documento, vetor);
	}

	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		// Fixed index list; a new array is built on each call, so callers that change it do not
		// affect later calls.
		int[] sequencia = {0, 1, 2, 3, 4, 5, 7, 8, 14, 15};
		return sequencia;
	}

	@Override
	public void eliminarRegistrosAntigos(int qtdDiasRetroceder) throws Exception {
		// Old headers and their items are removed together, with DATAI as the date that decides
		// age.
		eliminarRegistrosAntigosPaiFilho(qtdDiasRetroceder, DBConnection.getInstance(new DBSqlDDL_PN()), this, new DBRodizioItem(), FLD_DOCUMENTO, FLD_DATAI);
	}

	@Override
	public void limparDataBase(Context ctxt) throws Exception {
		DBConnection dbConnection = DBConnection.getInstance(new DBSqlDDL_PN());
		// Item rows are cleared with the headers on the same shared connection.
		DBTab[] dbTabsFilhas = {new DBRodizioItem(dbConnection)};
		super.limparDataBase(ctxt, dbConnection, this, dbTabsFilhas);
	}

	@Override
	public String getTituloConsulta(Context context) {
		// Screen title taken from the RODIZIO string resource.
		return context.getString(R.string.RODIZIO);
	}

	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context ctxt, DadosConsulta dadosConsulta) {
		// No signature data is offered for this record type.
		return null;
	}

	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context ctxt, DadosConsulta dadosConsulta) {
		return null;
	}

	@Override
	public Impressao getImpressao(DadosConsulta dadosConsulta) {
		return null;
	}

	@Override
    public DadosConsulta getCamposExibicao(Context ctxt) {
        DadosConsulta fieldsConsulta = new DadosConsulta();
        // Display layout for a list row: document and date, then CODIPOMA, then the FROTA group.
        // The QUEBRA_LINHA keys carry an empty column name and need distinct suffixes.
        fieldsConsulta.put(ctxt.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
        fieldsConsulta.put(ctxt.getString(R.string.PN_DATA), FLD_DATAI);
		fieldsConsulta.put("QUEBRA_LINHA_1", "");
        fieldsConsulta.put(ctxt.getString(R.string.PN_PONTO), FLD_CODIPOMA);
		fieldsConsulta.put("QUEBRA_LINHA_2", "");
        // PN_FROTA heads CODIESPE, followed by CODIEMPR and NUMEEQUI under FIELD_SEM_LABEL keys;
        // each is passed "-" as an extra argument.
        fieldsConsulta.put(ctxt.getString(R.string.PN_FROTA), FLD_CODIESPE, "-");
        fieldsConsulta.put("FIELD_SEM_LABEL_1", FLD_CODIEMPR, "-");
        fieldsConsulta.put("FIELD_SEM_LABEL_2", FLD_NUMEEQUI, "-");
        return fieldsConsulta;
    }
	
	@Override
	public DadosConsulta getCamposOrdenacao(Context context) {
		// Sort choices offered to the user; the column chosen reaches the query as the ordenacao
		// argument.
		DadosConsulta fieldsConsulta = new DadosConsulta();
		fieldsConsulta.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
		fieldsConsulta.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
		fieldsConsulta.put(context.getString(R.string.PN_ESPECIE), FLD_CODIESPE);
		fieldsConsulta.put(context.getString(R.string.PN_EMPRESA), FLD_CODIEMPR);
		fieldsConsulta.put(context.getString(R.string.PN_FROTA), FLD_NUMEEQUI);
		return fieldsConsulta;
	}

	@Override
	public boolean onContextMenuItemSelected(ListaConsulta activity, int menuItemId) {
		return false;
	}

	@Override
	public String getDocumento(DadosConsulta dadosConsulta) {
        // The document number taken from a result row identifies the record to the caller.
        return dadosConsulta.getDado(FLD_DOCUMENTO);
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtrosSelecionados) throws Exception {
		// Unpacks the selected filters into the positional overload.
		return getConsulta(context, filtrosSelecionados.tipoData, 
				filtrosSelecionados.dataInicial, filtrosSelecionados.dataFinal,
				filtrosSelecionados.situacao, filtrosSelecionados.ordenacao,
				filtrosSelecionados.filtro1, filtrosSelecionados.filtro2);
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, 
            String tipoData, String dataInicial, String dataFinal,
			String situacao, String ordenacao, String filtro1, String filtro2) throws Exception {
		String tabelas = DB_RODIZIO;
		String[] colunas = {DB_RODIZIO + ".*"};
		// whereFilter and whereValues are instance fields reset on each call; the configura
		// helpers append to them, so one instance should serve one query at a time.
		whereFilter = new StringBuffer();
		whereValues = new ArrayList<String>();
		// The list filters on the end date DATAF, while the GPS query filters on DATAI.
		configuraFiltroData(context, FLD_DATAF, tipoData, dataInicial, dataFinal);
		// getFieldNameFiltro1 returns null here, so the null check short-circuits before
		// filtro1.isEmpty and a null filtro1 does not throw. Filter 2 below behaves the same way.
		if ((getFieldNameFiltro1() != null) && (! filtro1.isEmpty())) {
			whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
			whereValues.add(filtro1);
		}
		if ((getFieldNameFiltro2() != null) && (! filtro2.isEmpty())) {
			whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
			whereValues.add(filtro2);
		}
        // Keeps only headers that have at least one item row with DOCUMENTO above 0. The
        // parenthesis stays open so the send-status condition on the item column ENVIO lands
        // inside the subquery.
        whereFilter.append(" AND ")
        	.append(DB_RODIZIO).append(".").append(FLD_DOCUMENTO).append(" IN (")
        	.append("SELECT ").append("RODIZIO_ITEM").append(".").append(FLD_DOCUMENTO)
        	.append("  FROM ").append("RODIZIO_ITEM").append(" WHERE ")
        	.append("RODIZIO_ITEM").append(".").append(FLD_DOCUMENTO).append(" > 0 ");
        configuraFiltroStatusEnvio(context, DBRodizioItem.FLD_ENVIO, situacao);
        // Closes the subquery, which is why it must follow configuraFiltroStatusEnvio.
        whereFilter.append(")");
        // Copies the values in the order their placeholders were appended, so each ? gets its own
        // value.
        String[] selectionArgs = new String[whereValues.size()];
        for (int i = 0; i < whereValues.size(); i++) {
			selectionArgs[i] = whereValues.get(i);
		}
		// ordenacao is passed through unchanged as the sort column.
		return configuraDadosConsulta(context, colunas, tabelas, whereFilter.toString(), selectionArgs, ordenacao);
	}

	@Override
	public int getVersaoConsulta() {
		// Version number of this query definition.
		return 3;
	}

	@Override
	public String getTitleFiltro1(Context context) {
		return null;
	}
	
	@Override
	public int getFieldIDFiltro1() {
		return 0;
	}

	@Override
	public String getFieldNameFiltro1() {
		return null;
	}
	
	@Override
	public void consisteFiltro1(Context context, String descricaoFiltro) throws Exception {
	}

	@Override
	public String getDescricaoFiltro1(String codigo) {
		return null;
	}
	
	/**
	 * The variant that builds a row from a document and a Hashtable returns null for this table.
	 */
	@Override
	public ContentValues getContentValues(long docFicha, Hashtable<String, String> fiedsValue) {
		return null;
	}
	
	@Override
	public String getTitleFiltro2(Context context) {
		return null;
	}
	
	@Override
	public int getFieldIDFiltro2() {
		return 0;
	}

	@Override
	public String getFieldNameFiltro2() {
		return null;
	}
	
	@Override
	public void consisteFiltro2(Context context, String descricaoFiltro) throws Exception {
	}

	@Override
	public String getDescricaoFiltro2(String codigo) {
		return null;
	}
	
	@Override
	public int getMenuConsulta() {
		// The list uses the menu that gives access to the item rows.
		return R.menu.menu_consulta_itens;
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context ctxt, DadosConsulta dadosConsulta) {
        ArrayList<DadosDetalheConsulta> dadosExibe = new ArrayList<DadosDetalheConsulta>();
        dadosExibe.add(DadosDetalheConsulta.add(ctxt.getString(R.string.PN_DOCUMENTO) + ": ", dadosConsulta.getDado(FLD_DOCUMENTO)));
        dadosExibe.add(DadosDetalheConsulta.add(ctxt.getString(R.string.PN_DATA_HORA_I) + ": ", dadosConsulta.getDado(FLD_DATAI) + " - " + dadosConsulta.getDado(FLD_HORAI)));
        // The end date and time line is shown only when both values are non-null and not blank.
        if ((dadosConsulta.getDado(FLD_DATAF) != null) && (! dadosConsulta.getDado(FLD_DATAF).trim().isEmpty())
                && (dadosConsulta.getDado(FLD_HORAF) != null) && (! dadosConsulta.getDado(FLD_HORAF).trim().isEmpty())) {
            dadosExibe.add(DadosDetalheConsulta.add(ctxt.getString(R.string.PN_DATA_HORA_F) + ": ", dadosConsulta.getDado(FLD_DATAF) + " - " + dadosConsulta.getDado(FLD_HORAF)));
        }
        dadosExibe.add(DadosDetalheConsulta.add(ctxt.getString(R.string.PN_PONTO) + ": ", dadosConsulta.getDado(FLD_CODIPOMA)));
        // Each code is followed by its looked-up description. The equipment lookup needs species,
        // company and number together.
        dadosExibe.add(DadosDetalheConsulta.add(ctxt.getString(R.string.PN_FUNCIONARIO) + ": ", dadosConsulta.getDado(FLD_CODIFUNC) + " - "
        			+ new TabFuncionario().getDescricao(dadosConsulta.getDado(FLD_CODIFUNC))));
        dadosExibe.add(DadosDetalheConsulta.add(ctxt.getString(R.string.PN_ESPECIE) + ": ", dadosConsulta.getDado(FLD_CODIESPE) + " - " + 
        			new TabEspecie().getDescricao(dadosConsulta.getDado(FLD_CODIESPE))));
        dadosExibe.add(DadosDetalheConsulta.add(ctxt.getString(R.string.PN_EMPRESA) + ": ", dadosConsulta.getDado(FLD_CODIEMPR) + " - " + 
        			new TabEmpresa().getDescricao(dadosConsulta.getDado(FLD_CODIEMPR))));
        dadosExibe.add(DadosDetalheConsulta.add(ctxt.getString(R.string.PN_EQUIPAMENTO) + ": ", dadosConsulta.getDado(FLD_NUMEEQUI) + " - " 
        			+ new TabEquipamento().getDescricao(dadosConsulta.getDado(FLD_CODIESPE), dadosConsulta.getDado(FLD_CODIEMPR), dadosConsulta.getDado(FLD_NUMEEQUI))));
        
        return dadosExibe;
	}

	@Override
	public String getLegenda(Context ctxt) {
		return null;
	}
	
	@Override
	public int getLayoutCabecalho() {
		return 0;
	}
	
	@Override
	public View getViewItemPersonalizada(Context ctxt, DadosConsulta dadosConsulta) {
		return null;
	}	
	
	@Override
	public boolean customizaDadosConsulta(Context ctxt, DadosConsulta dadosConsulta, String FLD_concatenado, String valorCampo) {
		boolean customiza = false;
		if ((FLD_concatenado.equalsIgnoreCase(FLD_CODIPOMA))
				|| (FLD_concatenado.equalsIgnoreCase("CODIPOSIRET"))
				|| (FLD_concatenado.equalsIgnoreCase("CODIPOSICOL"))
				|| (FLD_concatenado.equalsIgnoreCase("CODIAVA1"))
				|| (FLD_concatenado.equalsIgnoreCase("CODIAVA2"))) {
			customiza = true;
		}
		if (customiza) {
			if ((valorCampo != null) && (! valorCampo.trim().isEmpty())) {
				if (FLD_concatenado.equalsIgnoreCase(FLD_CODIPOMA)) {
					if (tabPoma == null) {
						tabPoma = new TabPonto();
					}
					valorCampo = valorCampo + " - " + tabPoma.getDescricao(valorCampo);
				} else if ((FLD_concatenado.equalsIgnoreCase("CODIPOSIRET")) 
						|| (FLD_concatenado.equalsIgnoreCase("CODIPOSICOL"))) {
					if (tabPosi == null) {
						tabPosi = new TabPosicao();
					}
					valorCampo = valorCampo + " - " + tabPosi.getDescricao(valorCampo);
				} else {
					if (tabDiag == null) {
						tabDiag = new TabDiagnostico();
					}
					valorCampo = valorCampo + " - " + tabDiag.getDescricao(valorCampo);
				}
			} else {
				// A null or blank code becomes an empty string, and no lookup is made.
				valorCampo = "";
			}
			dadosConsulta.put(FLD_concatenado, valorCampo);
		}
		return customiza;
	}

	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context ctxt) {
		// Item layout: returned and placed tyre numbers with their positions, then the two
		// evaluations. It is returned under the RODIZIO_ITEM label as the map's single entry.
		DadosConsulta fieldsConsulta = new DadosConsulta();
	    fieldsConsulta.put(ctxt.getString(R.string.PN_PN_RET), "NUMEPNEURET");
		fieldsConsulta.put(ctxt.getString(R.string.PN_POSICAO_RET), "CODIPOSIRET");
		fieldsConsulta.put("QUEBRA_LINHA_1", "");
		fieldsConsulta.put(ctxt.getString(R.string.PN_PN_COL), "NUMEPNEUCOL");
		fieldsConsulta.put(ctxt.getString(R.string.PN_POSICAO_COL), "CODIPOSICOL");
		fieldsConsulta.put("QUEBRA_LINHA_2", "");
		fieldsConsulta.put("1º " + ctxt.getString(R.string.AVALIACAO), "CODIAVA1");
		fieldsConsulta.put("QUEBRA_LINHA_3", "");
		fieldsConsulta.put("2º " + ctxt.getString(R.string.AVALIACAO), "CODIAVA2");
	    HashMap<String, DadosConsulta> mapFields = new HashMap<String, DadosConsulta>();
		mapFields.put(ctxt.getString(R.string.RODIZIO_ITEM), fieldsConsulta);
		return mapFields;
	}

	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context ctxt, String documento, String situacao)
			throws Exception {
		HashMap<String, ArrayList<DadosConsulta>> hashItemDados = new HashMap<String, ArrayList<DadosConsulta>>();
		String[] colunas = {
				"CODIPOSIRET", "NUMEPNEURET", 
				"CODIPOSICOL", "NUMEPNEUCOL", 
				"CODIAVA1", "CODIAVA2"};
		// Items of one document whose ENVIO differs from situacao, ordered by ID.
		String where = FLD_DOCUMENTO + " = ? AND " + DBRodizioItem.FLD_ENVIO + " <> ?";
		String[] value = {documento, situacao};
		ArrayList<DadosConsulta> arrayDadosConsulta = null;
		// A failed query is passed on to the caller.
		try {
			arrayDadosConsulta = configuraDadosConsulta(ctxt, colunas, "RODIZIO_ITEM", where, value, "ID");
		} catch (Exception e) {
			throw e;
		}
		// Stored under the same RODIZIO_ITEM label as getCamposExibicaoItem, so the screen can
		// pair each layout with its data.
		hashItemDados.put(ctxt.getString(R.string.RODIZIO_ITEM), arrayDadosConsulta);
		return hashItemDados;
	}

	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> listaIntervalos) throws Exception {
		ArrayList<DadosConsulta> listaRegistros = new ArrayList<DadosConsulta>();
		// Each array must have at least 23 entries. Indexes 6 to 15 follow the order of the type-0
		// vector from recuperaRegistroTransmissao, from collector through NUMEEQUI. Index 16, the
		// version text there, is skipped.
		for (String[] strings : listaIntervalos) {
			DadosConsulta ficha = new DadosConsulta();
			ficha.put(FLD_COLETOR, strings[6]);
			ficha.put(FLD_DOCUMENTO, strings[7]);
			ficha.put(FLD_CODIUSUA, strings[8]);
			ficha.put(FLD_DATAI, strings[9]);
			ficha.put(FLD_HORAI, strings[10]);
			ficha.put(FLD_CODIFUNC, strings[11]);
			ficha.put(FLD_CODIPOMA, strings[12]);
			ficha.put(FLD_CODIESPE, strings[13]);
			ficha.put(FLD_CODIEMPR, strings[14]);
			ficha.put(FLD_NUMEEQUI, strings[15]);
			// Index 17 holds the returned position and 18 the placed position; the tyre numbers
			// follow at 19 and 20.
			ficha.put("CODIPOSIRET", strings[17]);
			ficha.put("CODIPOSICOL", strings[18]);
			ficha.put("NUMEPNEURET", strings[19]);
			ficha.put("NUMEPNEUCOL", strings[20]);
			ficha.put("CODIAVA1", strings[21]);
			ficha.put("CODIAVA2", strings[22]);
			listaRegistros.add(ficha);
		}
		return listaRegistros;
	}

	@Override
	public DadosConsulta getCamposExibicaoBT(Context context) {
		// Builds on the normal row layout, reusing the QUEBRA_LINHA_2 key, then appends positions
		// and tyre numbers.
		DadosConsulta dadosConsulta = getCamposExibicao(context);
		dadosConsulta.put("QUEBRA_LINHA_2", "");
	    dadosConsulta.put(context.getString(R.string.PN_POSICAO_RET), "CODIPOSIRET");
		dadosConsulta.put(context.getString(R.string.PN_PNEU_RET), "NUMEPNEURET");
		dadosConsulta.put("QUEBRA_LINHA_3", "");
		dadosConsulta.put(context.getString(R.string.PN_POSICAO_COL), "CODIPOSICOL");
		dadosConsulta.put(context.getString(R.string.PN_PNEU_COL), "NUMEPNEUCOL");
		return dadosConsulta;
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dadosConsulta) {
		// Extends the normal details. The lookups here create new objects on each call instead of
		// using the cached fields.
		ArrayList<DadosDetalheConsulta> detalhes = getDetalhes(context, dadosConsulta);
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_POSICAO_RET) + ": ", dadosConsulta.getDado("CODIPOSIRET") + " - " + 
    			new TabPosicao().getDescricao(dadosConsulta.getDado("CODIPOSIRET"))));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_POSICAO_COL) + ": ", dadosConsulta.getDado("CODIPOSICOL") + " - " + 
    			new TabPosicao().getDescricao(dadosConsulta.getDado("CODIPOSICOL"))));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PNEU_RET) + ": ", dadosConsulta.getDado("NUMEPNEURET")));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PNEU_COL) + ": ", dadosConsulta.getDado("NUMEPNEUCOL")));
		detalhes.add(DadosDetalheConsulta.add("1º " + context.getString(R.string.PN_DIAGNOSTICO) + ": ", dadosConsulta.getDado("CODIAVA1") + " - " + 
    			new TabDiagnostico().getDescricao(dadosConsulta.getDado("CODIAVA1"))));
		detalhes.add(DadosDetalheConsulta.add("2º " + context.getString(R.string.PN_DIAGNOSTICO) + ": ", dadosConsulta.getDado("CODIAVA2") + " - " + 
    			new TabDiagnostico().getDescricao(dadosConsulta.getDado("CODIAVA2"))));
		return detalhes;
	}

	@Override
	public List<FichaGPS> getConsultaGPS(Context ctxt, PersonalizacaoMapa personalizacaoMapa) throws Exception {
		// The marker label uses document, date and FROTA; the last descricaoCampo entry is null.
		String[] colunas = {FLD_DOCUMENTO, FLD_DATAI, FLD_HORAI, FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};
		String[] descricaoCampo = {ctxt.getString(R.string.PN_DOC_ABREVIADO), ctxt.getString(R.string.PN_DATA), ctxt.getString(R.string.PN_FROTA), null};
		StringBuilder filtros = new StringBuilder();
		List<String> valores = new ArrayList<String>();
		// Date filtering uses DATAI and the date range chosen in the map settings.
		configuraFiltroData(ctxt, filtros, valores, FLD_DATAI, 
				personalizacaoMapa.getSelectedFiltroData(), personalizacaoMapa.getSelectedDataInic(), personalizacaoMapa.getSelectedDataFina());
		// Placeholder values are kept in the order in which configuraFiltroData added them.
		String[] parametros = new String[valores.size()];
		valores.toArray(parametros);
		String[] fldDataHora = {FLD_DATAI, FLD_HORAI};
		String[] codigosEquipamento = {FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI};
		// Each marker is keyed by DOCUMENTO, placed by date and time, identified by its three
		// equipment codes and drawn in cyan.
		return configuraFichasGPS(ctxt.getString(R.string.RODIZIO), colunas, DB_RODIZIO, filtros.toString(), parametros, 
				FLD_DOCUMENTO, descricaoCampo, FLD_DOCUMENTO, fldDataHora, codigosEquipamento, null, FichaGPS.C_MARKER_CYAN);
	}
	
	/**
	 * createFromParcel rebuilds the table object from the parcel through the private Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public DBRodizio createFromParcel(Parcel s) {
			return new DBRodizio(s);
		}
		
		@Override
		public DBRodizio[] newArray(int size) {
			// Array sized for the Parcelable framework; its slots start out null.
			return new DBRodizio[size];
		}
	};
}
