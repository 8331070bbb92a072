/*
 * Stores preventive-maintenance records (BAIXA_PREVENTIVA) in a SQLite table through the inherited
 * DBTab helpers, and serves them to the consultation, detail, Bluetooth and map screens through
 * DBConsulta. A record is built by calling novaFicha to stamp the start time, then
 * getContentValues, which takes values from five groups of screen fields, fills defaults and adds
 * GPS data. recuperaRegistroTransmissao packs a stored row into an ordered Vector for sending, and
 * getConsultaBT reads that same order back from string arrays. The start time and the last-save
 * time are static, so every instance and every record built in the process shares them.
 */
package br.com.selsaren.PN.database;

import android.annotation.SuppressLint;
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
import br.com.selsaren.PN.table.TabTipoPreventiva;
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

public class DBBaixaPreventiva extends DBTab implements DBConsulta {
	/**
	 * Table name used by the DDL, the consultation queries, the map query and the inherited DBTab
	 * operations.
	 */
	public static final String DB_BAIXA_PREVENTIVA = "BAIXA_PREVENTIVA";
	//Campos da BAIXA_PREVENTIVA
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_COLETOR = "COLETOR";
	public static final String FLD_DATA_I = "DATA_I";
	public static final String FLD_HORA_I = "HORA_I";
	public static final String FLD_DATA_F = "DATA_F";
	public static final String FLD_HORA_F = "HORA_F";
	public static final String FLD_CODIUSUA = "CODIUSUA";
	public static final String FLD_CODIESPE = "CODIESPE";
	public static final String FLD_CODIEMPR = "CODIEMPR";
	public static final String FLD_NUMEEQUI = "NUMEEQUI";
	public static final String FLD_CODIPOMA = "CODIPOMA";
	public static final String FLD_CODITIPR = "CODITIPR";
	public static final String FLD_CODIFUNC = "CODIFUNC";

	/**
	 * Adds the CODIFUNC column to a table that already exists, since CREATE TABLE IF NOT EXISTS
	 * leaves an existing table unchanged.
	 */
	public static final  String  SCRIPT_DB_BAIXA_PREVENTIVA_ADD_COLUMN_FLD_CODIFUNC =
			"ALTER TABLE BAIXA_PREVENTIVA ADD CODIFUNC VARCHAR2(50)";

	/**
	 * DOCUMENTO is an AUTOINCREMENT key, so getContentValues never sets it and SQLite assigns it
	 * on insert. The GPS and send-status column definitions come from constants inherited from
	 * DBTab.
	 */
	public static final  String  SCRIPT_DB_BAIXA_PREVENTIVA =  "CREATE TABLE IF NOT EXISTS BAIXA_PREVENTIVA ( "
			+ FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ FLD_COLETOR + " INTEGER(5),  "
			+ FLD_DATA_I + " VARCHAR2(10), "
			+ FLD_HORA_I + " VARCHAR2(10), "
			+ FLD_DATA_F + " VARCHAR2(10), "
			+ FLD_HORA_F + " VARCHAR2(10), "
			+ FLD_CODIUSUA + " INTEGER(10), "
			+ FLD_CODIESPE + " INTEGER(5),  "
			+ FLD_CODIEMPR + " INTEGER(5),  "
			+ FLD_NUMEEQUI + " VARCHAR2(10), "
			+ FLD_CODIPOMA + " INTEGER(5),  "
			+ FLD_CODITIPR + " INTEGER(5),  "
			+ FLD_CODIFUNC + " INTEGER(10), "
			+ DEFINICAO_COLUNAS_GPS + ", "
			+ DEFINICAO_COLUNAS_ENVIO + ""
			+ ");";

	/**
	 * Column list passed to DBTab by the no-argument constructor.
	 */
	public static final String[] COLUNAS = {
			FLD_DOCUMENTO,
			FLD_COLETOR,
			FLD_DATA_I,
			FLD_HORA_I,
			FLD_DATA_F,
			FLD_HORA_F,
			FLD_CODIUSUA,
			FLD_CODIESPE,
			FLD_CODIEMPR,
			FLD_NUMEEQUI,
			FLD_CODIPOMA,
			FLD_CODITIPR,
			FLD_GPS_DATA,
			FLD_GPS_HORA,
			FLD_GPS_PRECISAO,
			FLD_GPS_PROVEDOR,
			FLD_GPS_LATITUDE,
			FLD_GPS_LONGITUDE,
			FLD_ENVIO,
			FLD_VALIDA
	};

	/**
	 * Start date and time of the last record built by getContentValues, initialised to the clock
	 * when the class loads. getContentValues checks each new start against them.
	 */
	private static String data_ultima_gravacao = DataHora.getDataAtual();
	private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);

	/**
	 * Start of the record being filled: set by novaFicha, and possibly moved forward by
	 * getContentValues.
	 */
	public static String dataInicial;
	public static String horaInicial;
	/**
	 * Call when a new record starts, before getContentValues, which reads these two fields.
	 */
	public static void novaFicha()
	{
		dataInicial = DataHora.getDataAtual();
		horaInicial = DataHora.getHoraAtual(false);
	}
	//============================================================================================
	private DBBaixaPreventiva(DBConnection conexao, String nomeTabela, String[] colunas)
	{
		super(conexao, nomeTabela, colunas);
	}
	public DBBaixaPreventiva(String[] colunas)
	{
		// The connection comes from DBConnection.getInstance, built with this module's DDL class.
		this( DBConnection.getInstance( new DBSqlDDL_PN() ), DB_BAIXA_PREVENTIVA, colunas);
	}
	public DBBaixaPreventiva()
	{
		this( COLUNAS );
	}
	//------------------------------------------------------------------------------------------------
	@SuppressLint("InlinedApi")
	@Override
	public ContentValues getContentValues(Context context, FieldsFicha fieldsTela, Location location)
	{
		// If Global rejects the start time when compared with the last save, the start becomes one
		// minute after the last saved start. For example, a last save at 10:00 gives a start of
		// 10:01.
		if (!Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao)) {
			DataHora dateHour = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao,1);
			dataInicial = dateHour.data;
			horaInicial = dateHour.hora;
		}

		String sDataFinal = DataHora.getDataAtual();
		String sHoraFinal = DataHora.getHoraAtual(false);

		if (DataHora.comparaDataHora( sDataFinal, sHoraFinal, dataInicial, horaInicial ) == 2)
		{
			sDataFinal = dataInicial;
			sHoraFinal = horaInicial;
		}

		ContentValues valores = new ContentValues();

		// A new DBConfiguracao is built for each record just to read the collector number.
		DBConfiguracao configuracao = new DBConfiguracao( new DBSqlDDL_PN() );
		valores.put(FLD_COLETOR, configuracao.getNumeroColetor());
		valores.put(FLD_DATA_I, dataInicial);
		valores.put(FLD_HORA_I, horaInicial);
		valores.put(FLD_DATA_F, sDataFinal);
		valores.put(FLD_HORA_F, sHoraFinal);
		// The user code comes from the static login state, so a user must be logged in for the row
		// to carry their code.
		valores.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);
		// A newly built row starts with both flags at 0. getConsulta later filters on FLD_ENVIO
		// through configuraFiltroStatusEnvio.
		valores.put(FLD_ENVIO, 0);
		valores.put(FLD_VALIDA, 0);

		//DADOS
		ArrayList<Field> fields = fieldsTela.getFieldsTela(1);
		for ( int i=0; i < fields.size(); i++ ){
			configuraValorAtributo(valores, fields.get(i));
		}

		fields = fieldsTela.getFieldsTela(2);
		for ( int i=0; i < fields.size(); i++ ){
			configuraValorAtributo(valores, fields.get(i));
		}

		fields = fieldsTela.getFieldsTela(3);
		for ( int i=0; i < fields.size(); i++ ){
			configuraValorAtributo(valores, fields.get(i));
		}

		fields = fieldsTela.getFieldsTela(4);
		for ( int i=0; i < fields.size(); i++ ){
			configuraValorAtributo(valores, fields.get(i));
		}

		fields = fieldsTela.getFieldsTela(5);
		for ( int i=0; i < fields.size(); i++ ){
			configuraValorAtributo(valores, fields.get(i));
		}

		// Defaults are applied only after every group has been read, so they fill only the columns
		// that no field supplied.
		configuraValorAtributoEspecial( valores );

		configureGPSContentValue( valores, location );

		// The last-save marker stores the start, not the end, so the next start is checked against
		// this start.
		data_ultima_gravacao=dataInicial;
		hora_ultima_gravacao= horaInicial;
		return valores;
	}

	/**
	 * Maps a screen field's object id to its column. Any other id adds nothing to the row.
	 */
	private void configuraValorAtributo(ContentValues valores, Field field){
		switch (field.getIdObjeto()){
			case 2500:
				configureContentValue(valores, FLD_CODIESPE, field.getValorCampo());
				break;
			case 2501:
				configureContentValue(valores, FLD_CODIEMPR, field.getValorCampo());
				break;
			case 2502:
				configureContentValue(valores, FLD_NUMEEQUI, field.getValorCampo());
				break;
			case 2503:
				configureContentValue(valores, FLD_CODIPOMA, field.getValorCampo());
				break;
			case 2504:
				configureContentValue(valores, FLD_CODITIPR, field.getValorCampo());
				break;
			case 2505:
				configureContentValue(valores, FLD_CODIFUNC, field.getValorCampo());
				break;
		}
	}

	/**
	 * getAsString returns null when the key is missing. CODIEMPR then falls back to the static
	 * TabEquipamento.CODIEMPR, and CODIFUNC falls back to "0".
	 */
	private void configuraValorAtributoEspecial(ContentValues valores)
	{
		if(valores.getAsString(FLD_CODIEMPR) == null){
			configureContentValue(valores, FLD_CODIEMPR, TabEquipamento.CODIEMPR);
		}
		if(valores.getAsString(FLD_CODIFUNC) ==null)
		{
			configureContentValue(valores, FLD_CODIFUNC, "0");
		}
	}

	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao)
	{
		return super.getEstruturaFichaTransmissao( tipoTransmissao );
	}

	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor registros)
	{

		// The cursor must include DOCUMENTO and every column that the chosen type reads.
		String sIdFicha = registros.getString(registros.getColumnIndex( FLD_DOCUMENTO ));
		Vector<Object> dados = new Vector<>();
		DBConfiguracao config = new DBConfiguracao(new DBSqlDDL_PN());

		//Dados do cabecalho
		dados.addElement(1);
		dados.addElement(5);
		dados.addElement(8);
		dados.addElement(config.getNumeroColetor());
		dados.addElement(config.getIMEI());
		dados.addElement( Versao.getVersao());

		if (tipoTransmissao == 4) {
			//Cabecalho
			dados.addElement(registros.getString(registros.getColumnIndex( FLD_COLETOR )));} else if (tipoTransmissao == 1 || tipoTransmissao == 2) {
			//Cabecalho
			dados.addElement(registros.getString(registros.getColumnIndex( FLD_COLETOR )));
			dados.addElement(sIdFicha);
			dados.addElement(registros.getString(registros.getColumnIndex( FLD_DATA_I )));
			dados.addElement(registros.getString(registros.getColumnIndex( FLD_HORA_I )));
			dados.addElement( String.valueOf(Versao.getVersao()));
		}else if (tipoTransmissao == 0)
		{
			//Cabecalho
			dados.addElement( registros.getString(registros.getColumnIndex( FLD_COLETOR )));
			dados.addElement( sIdFicha);
			dados.addElement( registros.getString( registros.getColumnIndex( FLD_CODIUSUA )));
			dados.addElement( registros.getString( registros.getColumnIndex( FLD_DATA_I )));
			dados.addElement( registros.getString( registros.getColumnIndex( FLD_HORA_I )));
			//Dados da Ficha
			dados.addElement( registros.getString( registros.getColumnIndex( FLD_CODIESPE )));
			dados.addElement( registros.getString( registros.getColumnIndex( FLD_CODIEMPR )));
			dados.addElement( registros.getString( registros.getColumnIndex( FLD_NUMEEQUI )));
			dados.addElement( registros.getString( registros.getColumnIndex( FLD_CODIPOMA )));
			dados.addElement( registros.getString( registros.getColumnIndex( FLD_CODITIPR )));
			dados.addElement( registros.getString( registros.getColumnIndex(FLD_CODIFUNC)));
			dados.addElement( String.valueOf(Versao.getVersao()));
			//Dados do GPS
			dados.addElement( registros.getString(registros.getColumnIndex( FLD_GPS_DATA )));
			dados.addElement( registros.getString(registros.getColumnIndex( FLD_GPS_HORA )));
			dados.addElement( registros.getString(registros.getColumnIndex( FLD_GPS_LATITUDE )));
			dados.addElement( registros.getString(registros.getColumnIndex( FLD_GPS_LONGITUDE )));
			dados.addElement(registros.getString(registros.getColumnIndex( FLD_GPS_PROVEDOR )));
			dados.addElement( registros.getString(registros.getColumnIndex( FLD_GPS_PRECISAO )));
		}
		return new RegistroTransmissao(String.valueOf( 8 ), sIdFicha, dados);
	}

	@Override
	public int[] recuperaSequenciaCamposValidacao()
	{
		// Returns a fixed ascending list of nine indexes that leaves out 6 and 9 through 13.
		int[] sequenciaCamposValidacao = new int[9];
		sequenciaCamposValidacao[0] = 0;
		sequenciaCamposValidacao[1] = 1;
		sequenciaCamposValidacao[2] = 2;
		sequenciaCamposValidacao[3] = 3;
		sequenciaCamposValidacao[4] = 4;
		sequenciaCamposValidacao[5] = 5;
		sequenciaCamposValidacao[6] = 7;
		sequenciaCamposValidacao[7] = 8;
		sequenciaCamposValidacao[8] = 14;
		return sequenciaCamposValidacao;
	}

	@Override
	public void eliminarRegistrosAntigos(int diasRetencao) throws Exception {
		// Retention uses DOCUMENTO as the key and the start date DATA_I as the age.
		eliminarRegistrosAntigos(diasRetencao, FLD_DOCUMENTO, FLD_DATA_I);
	}

	@Override
	public void limparDataBase(Context context) throws Exception {
		// Delegates to DBTab.limparDB, passing true.
		super.limparDB( context, true );
	}

	/*=====================================================
	IMPLEMENTACAO INTERFACE DBCONSULTA
	=====================================================*/

	@Override
	public String getTituloConsulta(Context context) {
		return context.getString(R.string.BAIXA_PREVENTIVA);
	}


	@Override
	public int getLayoutCabecalho() {
		return 0;
	}

	@Override
	public int getMenuConsulta() {
		return R.menu.menu_consulta_detalhes;
	}

	@Override
	public int getVersaoConsulta() {
		return 3;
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
	public void consisteFiltro1(Context context, String valorFiltro1) throws Exception {

	}

	@Override
	public void consisteFiltro2(Context context,  String valorFiltro2) throws Exception {

	}

	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dados) {
		return null;
	}

	/**
	 * Lookup tables are created on first use in customizaDadosConsulta and reused by later calls
	 * on this instance.
	 */
	private TabPonto tabPoma;
	private TabTipoPreventiva tabTipr;
	@Override
	public boolean customizaDadosConsulta(Context context, DadosConsulta dados, String campo, String valor) {
		boolean changed = false;
		if (campo.equalsIgnoreCase(FLD_CODITIPR)|| campo.equalsIgnoreCase(FLD_CODIPOMA)){
			if(campo.equalsIgnoreCase(FLD_CODIPOMA)){
				if (tabPoma == null)
					tabPoma = new TabPonto();
				valor = valor+" - "+tabPoma.getDescricao(valor);
			}else{
				if(valor != null && !valor.trim().isEmpty()) {
					if (campo.equalsIgnoreCase(FLD_CODITIPR)) {
						if (tabTipr == null)
							tabTipr = new TabTipoPreventiva();
						valor = valor + " - " + tabTipr.getDescricao(valor).trim();
					}
				}else {
					valor = "";
				}
			}
			dados.put(campo, valor);
			changed = true;
		}
		return changed;
	}

	@Override
	public String getDocumento(DadosConsulta dados) { return null; }

	@Override
	public String getFieldNameFiltro1() {
		return null;
	}

	@Override
	public String getFieldNameFiltro2() {
		return null;
	}

	@Override
	public int getFieldIDFiltro1() {
		return 0;
	}

	@Override
	public int getFieldIDFiltro2() {
		return 0;
	}

	/**
	 * Captions are mapped to column names. The QUEBRA_LINHA_n entries carry empty values, and the
	 * three equipment columns are added with "-" as a third argument. CODIPOMA and CODITIPR here
	 * show whatever customizaDadosConsulta put in.
	 */
	@Override
	public DadosConsulta getCamposExibicao(Context context) {
		DadosConsulta campos = new DadosConsulta();
		campos.put( context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
		campos.put( context.getString(R.string.PN_DATA), FLD_DATA_I);
		campos.put( "QUEBRA_LINHA_1", "" );
		campos.put( context.getString(R.string.PN_PONTO), FLD_CODIPOMA );
		campos.put( "QUEBRA_LINHA_2", "" );
		campos.put( context.getString(R.string.PN_FUNCIONARIO), FLD_CODIFUNC );
		campos.put( "QUEBRA_LINHA_3", "" );
		campos.put( context.getString(R.string.PN_EQUIPAMENTO), FLD_CODIESPE, "-");
		campos.put( "FIELD_SEM_LABEL_1", FLD_CODIEMPR, "-" );
		campos.put( "FIELD_SEM_LABEL_2", FLD_NUMEEQUI, "-" );
		campos.put( "QUEBRA_LINHA_4", "" );
		campos.put( context.getString(R.string.PN_TIPO_PREVENTIVA), FLD_CODITIPR );
		return campos;
	}

	@Override
	public DadosConsulta getCamposOrdenacao(Context context) {
		DadosConsulta campos = new DadosConsulta();
		campos.put( context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO );
		campos.put( context.getString(R.string.PN_FUNCIONARIO), FLD_CODIFUNC );
		campos.put( context.getString(R.string.PN_ESPECIE), FLD_CODIESPE );
		campos.put( context.getString(R.string.PN_EMPRESA), FLD_CODIEMPR );
		campos.put( context.getString(R.string.PN_EQUIPAMENTO), FLD_NUMEEQUI);
		campos.put( context.getString(R.string.PN_PONTO), FLD_CODIPOMA );
		campos.put( context.getString(R.string.PN_TIPO_PREVENTIVA), FLD_CODITIPR );
		return campos;
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros)
			throws Exception {
		return getConsulta(context, filtros.tipoData, filtros.dataInicial, filtros.dataFinal, filtros.situacao, filtros.ordenacao, filtros.filtro1, filtros.filtro2);
	}

	@SuppressLint({ "InlinedApi", "DefaultLocale" })
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context,  String tipoData, String dataInicial, String dataFinal, String situacao,
												String ordenacao, String filtro1, String filtro2) throws Exception {
		String[] campos = new String[]{ DB_BAIXA_PREVENTIVA +".*" };
		this.whereFilter = new StringBuffer();
		this.whereValues = new ArrayList<>();

		configuraFiltroData(context, FLD_DATA_F, tipoData, dataInicial, dataFinal);

		// Both filter-name getters return null, so these two blocks never run for this table.
		// filtro1 and filtro2 are read only when a name is present.
		if ( (getFieldNameFiltro1() != null) && !filtro1.isEmpty() ){
			this.whereFilter.append( " AND " + getFieldNameFiltro1() + " = ? " );
			this.whereValues.add( filtro1 );
		}
		if ( (getFieldNameFiltro2() != null) && !filtro2.isEmpty() ){
			this.whereFilter.append( " AND " + getFieldNameFiltro2() + " = ? " );
			this.whereValues.add( filtro2 );
		}

		configuraFiltroStatusEnvio( context, FLD_ENVIO, situacao);

		// Turns the bound values into the array that configuraDadosConsulta binds to the "?"
		// placeholders, in the order they were appended.
		String[] values = new String[ this.whereValues.size() ];
		for ( int i=0; i<this.whereValues.size(); i++)
			values[i] = this.whereValues.get(i);
		return configuraDadosConsulta(context, campos, DB_BAIXA_PREVENTIVA , this.whereFilter.toString(), values, ordenacao );
	}


	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
		return null;
	}

	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String key, String fieldNameValue)
			throws Exception {

		return null;
	}

	/**
	 * The end row is added only when both the end date and end time are non-blank. Employee,
	 * species, company and equipment each get a description from a lookup table built on every
	 * call. Equipment is looked up by species, company and number together.
	 */
	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dados) {
		ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<>();

		detalhes.add( DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO),dados.getDado(FLD_DOCUMENTO)));
		detalhes.add( DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_I)+": ", dados.getDado(FLD_DATA_I) + " - " + dados.getDado(FLD_HORA_I)));
		if( dados.getDado(FLD_DATA_F) != null && !dados.getDado(FLD_DATA_F).trim().isEmpty()
				&& dados.getDado(FLD_HORA_F) != null && !dados.getDado(FLD_HORA_F).trim().isEmpty())
			detalhes.add( DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_F)+": ", dados.getDado(FLD_DATA_F) + " - " + dados.getDado(FLD_HORA_F)));
		detalhes.add( DadosDetalheConsulta.add(context.getString(R.string.PN_FUNCIONARIO)+": ", dados.getDado(FLD_CODIFUNC) + " - " + new TabFuncionario().getDescricao(dados.getDado(FLD_CODIFUNC))));
		detalhes.add( DadosDetalheConsulta.add(context.getString(R.string.PN_ESPECIE)+": ", dados.getDado(FLD_CODIESPE)+ " - " + new TabEspecie().getDescricao(dados.getDado(FLD_CODIESPE))));
		detalhes.add( DadosDetalheConsulta.add(context.getString(R.string.PN_EMPRESA)+": ", dados.getDado(FLD_CODIEMPR)+ " - " + new TabEmpresa().getDescricao(dados.getDado(FLD_CODIEMPR))));
		detalhes.add( DadosDetalheConsulta.add(context.getString(R.string.PN_EQUIPAMENTO)+": ", dados.getDado(FLD_NUMEEQUI) + " - " + new TabEquipamento().getDescricao(dados.getDado(FLD_CODIESPE),dados.getDado(FLD_CODIEMPR),dados.getDado(FLD_NUMEEQUI))));
		// Point and preventive type are shown as stored, with no lookup added here.
		detalhes.add( DadosDetalheConsulta.add(context.getString(R.string.PN_PONTO)+": ", dados.getDado(FLD_CODIPOMA)));
		detalhes.add( DadosDetalheConsulta.add(context.getString(R.string.PN_TIPO_PREVENTIVA)+": ", dados.getDado(FLD_CODITIPR)));
		return detalhes;
	}

	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dados) {
		return null;
	}

	@Override
	public Impressao getImpressao(DadosConsulta dados) {
		return null;
	}

	@Override
	public boolean onContextMenuItemSelected(ListaConsulta listaConsulta,int idMenuSelected) {
		return false;
	}

	@Override
	public View getViewItemPersonalizada(Context context, DadosConsulta dados) {
		return null;
	}

	@Override
	public ContentValues getContentValues(long idFicha, Hashtable<String, String> dadosFicha) {
		return null;
	}

	@SuppressLint("InlinedApi")
	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context context,ArrayList<String[]> fichas)
			throws Exception {
		ArrayList<DadosConsulta> vDadosConsulta = new ArrayList<>();
		for (String[] ficha : fichas) {
			DadosConsulta registro = new DadosConsulta();

			registro.put(FLD_COLETOR, ficha[6]);
			registro.put(FLD_DOCUMENTO, ficha[7]);
			registro.put(FLD_CODIUSUA, ficha[8]);
			registro.put(FLD_DATA_I, ficha[9]);
			registro.put(FLD_HORA_I, ficha[10]);
			registro.put(FLD_CODIFUNC,ficha[16]);
			registro.put(FLD_CODIESPE, ficha[11]);
			registro.put(FLD_CODIEMPR,ficha[12]);
			registro.put(FLD_NUMEEQUI,ficha[13]);
			registro.put(FLD_CODIPOMA,ficha[14]);
			registro.put(FLD_CODITIPR,ficha[15]);
			vDadosConsulta.add( registro );
		}
		return vDadosConsulta;
	}

	/**
	 * The Bluetooth list and detail views reuse the local layouts unchanged.
	 */
	@Override
	public DadosConsulta getCamposExibicaoBT(Context context) {
		return getCamposExibicao(context);
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dados) {
		return getDetalhes(context, dados);
	}

	@Override
	public String getLegenda(Context context) {
		return null;
	}

	@Override
	public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa mapa) throws Exception {
		// The map reads key, start time, the three equipment parts and coordinates, and filters
		// dates on DATA_I. The fourth title is null.
		String[] colunas = { FLD_DOCUMENTO, FLD_DATA_I, FLD_HORA_I, FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};
		String[] titulos = {	context.getString(R.string.PN_DOC_ABREVIADO), context.getString(R.string.PN_DATA), context.getString(R.string.PN_FROTA), null	};
		StringBuilder where = new StringBuilder();
		List<String> values = new ArrayList<>();

		configuraFiltroData(context, where, values, FLD_DATA_I, mapa.getSelectedFiltroData(), mapa.getSelectedDataInic(),
				mapa.getSelectedDataFina());

		String[] valuesArray = new String[values.size()];
		values.toArray( valuesArray );

		String[] camposData = {FLD_DATA_I, FLD_HORA_I};
		String[] camposEquipamento = {FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI};

		// DOCUMENTO is passed as both the key and the label column. Date and equipment are built
		// from the listed column groups, and every marker is orange.
		return configuraFichasGPS(context.getString( R.string.BAIXA_PREVENTIVA ), colunas,
				DB_BAIXA_PREVENTIVA, where.toString(), valuesArray,
				FLD_DOCUMENTO, titulos, FLD_DOCUMENTO, camposData,
				camposEquipamento, null, FichaGPS.C_MARKER_ORANGE);
	}

	@Override
	public String getDescricaoFiltro1(String idFiltro1) { return null; }

	@Override
	public String getDescricaoFiltro2(String idFiltro2) {
		return null;
	}

	/**
	 * Restores the table state written into the parcel, using DBTab's Parcel constructor.
	 */
	private DBBaixaPreventiva(Parcel parcel)
	{
		super( parcel );
	}

	/**
	 * createFromParcel rebuilds the table object from the parcel through the private Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		@Override
		public DBBaixaPreventiva createFromParcel(Parcel parcel)
		{
			return new DBBaixaPreventiva(parcel);
		}
		// Gives Android an empty array of the requested size for parcel arrays.
		@Override
		public DBBaixaPreventiva[] newArray(int size)
		{
			return new DBBaixaPreventiva[size];
		}
	};
}
