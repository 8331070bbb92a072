/*
 * Stores and serves records from the CALIBRAGEM table, whose child rows live in CALIBRAGEM_ITEM
 * and are linked through the DOCUMENTO column. When a record is saved, getContentValues collects
 * values from the fields on the form's five screens, the static start date and time, the collector
 * number, the user and a GPS fix. The same class builds the value vectors sent by transmission and
 * feeds the consultation screens, the Bluetooth row lists and the GPS map. Start and end times are
 * kept in static fields that every instance shares. novaFicha must run before getContentValues,
 * and each save leaves behind the start time that the next save is checked against.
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
 * Extends DBTab to reuse its insert, filter, GPS and cleanup helpers. Implements
 * DBConsultaComItens so that a consultation can show a header row together with its item rows.
 */
public class DBCalibragem extends DBTab implements DBConsultaComItens {

	/**
	 * Table name; it also prefixes columns in the item subquery of getConsulta and names the table
	 * for the GPS query.
	 */
	public static final String DB_CALIBRAGEM 		= "CALIBRAGEM";

	public static final String FLD_DOCUMENTO 		= "DOCUMENTO";
	public static final String FLD_COLETOR 		= "COLETOR";
	public static final String FLD_DATAI 			= "DATAI";
	public static final String FLD_HORAI 			= "HORAI";
	public static final String FLD_DATAF 			= "DATAF";
	public static final String FLD_HORAF 			= "HORAF";
	public static final String FLD_CODIUSUA 		= "CODIUSUA";
	public static final String FLD_CODIPOMA 		= "CODIPOMA";
	public static final String FLD_CODIFUNC   		= "CODIFUNC";
	public static final String FLD_CODIESPE 		= "CODIESPE";
	public static final String FLD_CODIEMPR 		= "CODIEMPR";
	public static final String FLD_NUMEEQUI 		= "NUMEEQUI";
	public static final String FLD_HUBODOMETRO   	= "HUBODOMETRO";

	/**
	 * These are the columns passed to DBTab. The FLD_GPS_* constants are not declared here, so
	 * they come from the parent types, and they must match the GPS columns added by
	 * DEFINICAO_COLUNAS_GPS.
	 */
	public static final String[] COLUNAS = {
			FLD_DOCUMENTO, 
			FLD_COLETOR, 
			FLD_DATAI, 
			FLD_HORAI, 
			FLD_DATAF, 
			FLD_HORAF, 
			FLD_CODIUSUA, 
			FLD_CODIPOMA, 
			FLD_CODIFUNC,
			FLD_CODIESPE, 
			FLD_CODIEMPR,
			FLD_NUMEEQUI, 
			FLD_HUBODOMETRO,
			FLD_GPS_DATA,
			FLD_GPS_HORA,
			FLD_GPS_PRECISAO,
			FLD_GPS_PROVEDOR,
			FLD_GPS_LATITUDE,
			FLD_GPS_LONGITUDE	
	};

	/**
	 * DOCUMENTO is an autoincrement primary key, so getContentValues never sets it and the
	 * database assigns it on insert. Dates and times are stored as text.
	 */
	public static final String SCRIPT_DB_CALIBRAGEM =
			"CREATE TABLE IF NOT EXISTS "+DB_CALIBRAGEM+" ( "+
					FLD_DOCUMENTO+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
					FLD_COLETOR+" INTEGER(5),   "+
					FLD_DATAI+" VARCHAR2(10), "+
					FLD_HORAI+" VARCHAR2(10), "+
					FLD_DATAF+" VARCHAR2(10), "+
					FLD_HORAF+" VARCHAR2(10), "+
					FLD_CODIUSUA+" INTEGER(10),  "+
					FLD_CODIPOMA+" INTEGER(5),   "+
					FLD_CODIFUNC+" INTEGER(10),  "+
					FLD_CODIESPE+" INTEGER(5),   "+
					FLD_CODIEMPR+" INTEGER(5),   "+
					FLD_NUMEEQUI+" VARCHAR2(10), "+
					FLD_HUBODOMETRO+" VARCHAR2(10), "+
					DEFINICAO_COLUNAS_GPS +");";

	/**
	 * Start date and time of the last record built by getContentValues, shared by all instances.
	 * On class load they hold the current date and time, so the first save of a session is checked
	 * against that moment.
	 */
	private static String data_ultima_gravacao		= DataHora.getDataAtual();
	private static String hora_ultima_gravacao		= DataHora.getHoraAtual(false);

	/**
	 * Start of the form being filled. Both stay null until novaFicha runs, and getContentValues
	 * may move them forward before it writes them.
	 */
	public static String dataInicial = null, horaInicial = null;

	/**
	 * Lookup tables created on first use in customizaDadosConsulta and then reused for every later
	 * row of the same instance.
	 */
	private TabDiagnostico tabDiag;
	private TabPonto tabPoma;
	private TabPosicao tabPosi;

	/**
	 * Call this when a new form starts; it sets the start time that getContentValues will store in
	 * DATAI and HORAI.
	 */
	public static void novaFicha(){
		dataInicial = DataHora.getDataAtual();
		horaInicial = DataHora.getHoraAtual(false);
	}

	/**
	 * Protected so that subclasses can target another table name and column list with the same
	 * logic.
	 */
	protected DBCalibragem(DBConnection dbconnection, String nomeTabela,String[] colunas) {
		super(dbconnection, nomeTabela, colunas);
	}

	public DBCalibragem(DBConnection dbconnection, String[] colunas) {
		this(dbconnection,DB_CALIBRAGEM, colunas);
	}

	public DBCalibragem(DBConnection dbconnection) {
		this(dbconnection, COLUNAS);
	}

	/**
	 * The no-argument constructor uses the shared connection built from the PN schema definition.
	 */
	public DBCalibragem() {
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
	}

	@Override
	public ContentValues getContentValues(Context c,FieldsFicha fichaPlanejamento,Location localizacao){

		// When Global.consisteDataHoraGravacaoFicha rejects the current start against the last
		// saved start, the start becomes the last saved start plus one minute. For example, a last
		// start of 10:15 on the same day gives 10:16.
		if(!Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao)){
			DataHora dataHora = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1 /*1 minuto */);
			dataInicial = dataHora.data;
			horaInicial = dataHora.hora;
		}

		String dataFinal = DataHora.getDataAtual();
		String horaFinal = DataHora.getHoraAtual(false);
		// A data/hora final nunca fica antes da inicial
		if(DataHora.comparaDataHora(dataFinal, horaFinal, dataInicial, horaInicial) == 2){
			dataFinal 		= 	dataInicial;
			horaFinal 		= 	horaInicial;
		}

		ContentValues content = new ContentValues();

		// The collector number is read from the stored configuration on every save.
		DBConfiguracao dbConfig = new DBConfiguracao(new DBSqlDDL_PN());

		content.put(FLD_COLETOR, dbConfig.getNumeroColetor());
		content.put(FLD_DATAI, dataInicial);
		content.put(FLD_HORAI, horaInicial);
		content.put(FLD_DATAF, dataFinal);
		content.put(FLD_HORAF, horaFinal);
		// The user code comes from the static login state, so it reflects whoever is logged in at
		// save time.
		content.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);

		Field campoPlanejamento;

		// Each of the five screens is scanned in order, and fields whose object id is unknown to
		// configuraValorAtributo are ignored. If two screens carry the same id, the later screen's
		// value overwrites the earlier one.
		ArrayList<Field> campos = fichaPlanejamento.getFieldsTela(1);
		int sizeList = campos.size();
		for(int i = 0; i < sizeList; i++){
			campoPlanejamento = campos.get(i);
			configuraValorAtributo(content, campoPlanejamento);
		}

		campos = fichaPlanejamento.getFieldsTela(2);
		sizeList = campos.size();
		for(int i = 0; i < sizeList; i++){
			campoPlanejamento = campos.get(i);
			configuraValorAtributo(content, campoPlanejamento);
		}

		campos = fichaPlanejamento.getFieldsTela(3);
		sizeList = campos.size();
		for(int i = 0; i < sizeList; i++){
			campoPlanejamento = campos.get(i);
			configuraValorAtributo(content, campoPlanejamento);
		}

		campos = fichaPlanejamento.getFieldsTela(4);
		sizeList = campos.size();
		for(int i = 0; i < sizeList; i++){
			campoPlanejamento = campos.get(i);
			configuraValorAtributo(content, campoPlanejamento);
		}

		campos = fichaPlanejamento.getFieldsTela(5);
		sizeList = campos.size();
		for(int i = 0; i < sizeList; i++){
			campoPlanejamento = campos.get(i);
			configuraValorAtributo(content, campoPlanejamento);
		}

		// This must run after all screens are read, so the default company applies only when no
		// field supplied one.
		configuraValorAtributoEspecial(content);

		// The superclass fills the GPS columns from the given location.
		super.configureGPSContentValue(content, localizacao);

		// The start time, not the end time, is remembered; the next save compares its own start
		// against it.
		data_ultima_gravacao = dataInicial;
		hora_ultima_gravacao = horaInicial;

		return content;
	}

	/**
	 * Maps a form field to a column by its object id. For example, a field with id 1704 sets
	 * NUMEEQUI. Any other id leaves the content unchanged.
	 */
	private void configuraValorAtributo(ContentValues content, Field campoPlanejamento){
		switch (campoPlanejamento.getIdObjeto()) {
		case 1701:
			configureContentValue(content, FLD_CODIPOMA, campoPlanejamento.getValorCampo());
			break;

		case 1700:
			configureContentValue(content, FLD_CODIFUNC, campoPlanejamento.getValorCampo());
			break;

		case 1702:
			configureContentValue(content, FLD_CODIESPE, campoPlanejamento.getValorCampo());
			break;

		case 1703:
			configureContentValue(content, FLD_CODIEMPR, campoPlanejamento.getValorCampo());
			break;

		case 1704:
			configureContentValue(content, FLD_NUMEEQUI, campoPlanejamento.getValorCampo());
			break;

		case 1711:
			configureContentValue(content, FLD_HUBODOMETRO, campoPlanejamento.getValorCampo());
			break;
		default:
			break;
		}	
	}

	/**
	 * If no form field gave a company, the static TabEquipamento.CODIEMPR value is used instead.
	 */
	private void configuraValorAtributoEspecial(ContentValues content){
		String valor = content.getAsString(FLD_CODIEMPR);
		if(valor == null)
			configureContentValue(content, FLD_CODIEMPR, TabEquipamento.CODIEMPR);
	}

	/**
	 * Builds the parent/child transmission structure, joining this table to CALIBRAGEM_ITEM on
	 * DOCUMENTO.
	 */
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(final int idEmpresa) {
		DBCalibragemItem dbItem = new DBCalibragemItem();
		return super.getEstruturaFichaTransmissaoPaiFilho(idEmpresa, dbItem, FLD_DOCUMENTO);
	}

	/**
	 * Every vector starts with three fixed values, then the collector, IMEI and version from the
	 * current configuration. idEmpresa 4 appends the stored collector. idEmpresa 1 or 2 appends
	 * collector, document, start date, start time and version. idEmpresa 0 appends the full
	 * header, the version and six GPS values. Any other idEmpresa sends only the six common
	 * values.
	 */
	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(final int idEmpresa, final Cursor cursor) {
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());

		final int posDocumento = cursor.getColumnIndex(FLD_DOCUMENTO);
		// The document number read here is the unique id of the returned record and is also placed
		// in the vector for layouts 0, 1 and 2.
		final String idUnico = cursor.getString(posDocumento);

		Vector<Object> vetorValores = new Vector<Object>();
		vetorValores.addElement(1);
		vetorValores.addElement(5);
		vetorValores.addElement(2);

		// This is the collector configured now, which can differ from the COLETOR value stored
		// with the row and appended later.
		vetorValores.addElement(Integer.valueOf(dbConfiguracao.getNumeroColetor()));
		vetorValores.addElement(dbConfiguracao.getIMEI());
		vetorValores.addElement(Versao.getVersao());

		if (idEmpresa == 4) {

			final int posColetor    = cursor.getColumnIndex(FLD_COLETOR);

			vetorValores.addElement(cursor.getString(posColetor));

		} else if (idEmpresa == 1 || idEmpresa == 2) {

			final int posColetor    = cursor.getColumnIndex(FLD_COLETOR);
			final int posDataI      = cursor.getColumnIndex(FLD_DATAI);
			final int posHoraI      = cursor.getColumnIndex(FLD_HORAI);

			vetorValores.addElement(cursor.getString(posColetor));
			vetorValores.addElement(idUnico);
			vetorValores.addElement(cursor.getString(posDataI));
			vetorValores.addElement(cursor.getString(posHoraI));
			vetorValores.addElement(String.valueOf(Versao.getVersao()));

		} else if (0 == idEmpresa) {

			final int posColetor    = cursor.getColumnIndex(FLD_COLETOR);
			vetorValores.addElement(cursor.getString(posColetor));
			vetorValores.addElement(idUnico);

			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIUSUA)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATAI)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORAI)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIPOMA)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIFUNC)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIESPE)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEEQUI)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_HUBODOMETRO)));

			vetorValores.addElement(String.valueOf(Versao.getVersao()));

			// Informacoes referente as informacoes do GPS
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_DATA)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_HORA)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LATITUDE)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LONGITUDE)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PROVEDOR)));
			vetorValores.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PRECISAO)));
		}

		// Record type "2", keyed by the document number, with the vector built above.
		return new RegistroTransmissao(String.valueOf(2), idUnico, vetorValores);	
	}

	@Override
	public int[] recuperaSequenciaCamposValidacao(){
		// A fixed list of positions returned unchanged for every company.
		return new int[] {0,1,2,3,4,5,7,8,14,15,16};
	}

	@Override
	public void eliminarRegistrosAntigos(int qtdDiasManterFichas) throws Exception {
		DBConnection dbconnection = DBConnection.getInstance(new DBSqlDDL_PN());
		DBCalibragemItem dbItem = new DBCalibragemItem();
		eliminarRegistrosAntigosPaiFilho(qtdDiasManterFichas, dbconnection, this, dbItem,FLD_DOCUMENTO, FLD_DATAI);
	}

	@Override
	public void limparDataBase(Context c) throws Exception{
		DBConnection dbconnection = DBConnection.getInstance(new DBSqlDDL_PN());
		DBCalibragemItem dbItem = new DBCalibragemItem(dbconnection);
		limparDataBase(c, dbconnection, this, new DBTab[] { dbItem });
	}

	@Override
	public String getLegenda(Context c) {return null;}

	@Override
	public int getLayoutCabecalho() {return 0;}

	@Override
	public String getTituloConsulta(Context c) {
		return c.getString(R.string.CALIBRAGEM);
	}

	@Override
	public DadosConsulta getCamposExibicao(Context c) {
		DadosConsulta dados = new DadosConsulta();
		dados.put(c.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
		dados.put(c.getString(R.string.PN_DATA), FLD_DATAI);
		dados.put("QUEBRA_LINHA_1", "");
		dados.put(c.getString(R.string.PN_PONTO), FLD_CODIPOMA);
		dados.put("QUEBRA_LINHA_2", "");
		dados.put(c.getString(R.string.PN_FROTA), FLD_CODIESPE, "-");
		dados.put("FIELD_SEM_LABEL_1", FLD_CODIEMPR, "-");
		dados.put("FIELD_SEM_LABEL_2", FLD_NUMEEQUI, "-");
		return dados;
	}

	@Override
	public DadosConsulta getCamposOrdenacao(Context c) {
		DadosConsulta dados = new DadosConsulta();
		dados.put(c.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
		dados.put(c.getString(R.string.PN_PONTO), FLD_CODIPOMA);
		dados.put(c.getString(R.string.PN_ESPECIE), FLD_CODIESPE);
		dados.put(c.getString(R.string.PN_EMPRESA), FLD_CODIEMPR);
		dados.put(c.getString(R.string.PN_FROTA), FLD_NUMEEQUI);
		return dados;
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context c,FiltrosSelecionados filtrosSelecionados) throws Exception {
		return getConsulta(c, filtrosSelecionados.tipoData, filtrosSelecionados.dataInicial, filtrosSelecionados.dataFinal, filtrosSelecionados.situacao, filtrosSelecionados.ordenacao, filtrosSelecionados.filtro1, filtrosSelecionados.filtro2);
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context c,String tipoData, String dataIni, String dataFin ,String situacao, String ordem,String filtro1, String filtro2) throws Exception {

		String[] colunas = new String[]{DB_CALIBRAGEM+".*"};

		// whereFilter and whereValues are inherited instance fields that the configuraFiltro*
		// helpers append to. They are reset here so that conditions from an earlier query do not
		// leak in.
		whereFilter  = new StringBuffer();
		whereValues = new ArrayList<String>();

		configuraFiltroData(c, FLD_DATAF, tipoData, dataIni, dataFin);

		// getFieldNameFiltro1 returns null in this class, so the short-circuit skips this clause
		// and never calls isEmpty on a possibly null filtro1; the same holds for filtro2.
		if(getFieldNameFiltro1()!=null && !filtro1.isEmpty()){
			whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
			whereValues.add(filtro1);
		}

		if(getFieldNameFiltro2()!=null && !filtro2.isEmpty()){
			whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
			whereValues.add(filtro2);
		}

		whereFilter.append(" AND ").append(DB_CALIBRAGEM+"."+FLD_DOCUMENTO).append(" IN (");
		whereFilter.append("SELECT ").append("CALIBRAGEM_ITEM"+"."+FLD_DOCUMENTO).append("  FROM ").append("CALIBRAGEM_ITEM").append(" WHERE ");
		whereFilter.append("CALIBRAGEM_ITEM"+"."+FLD_DOCUMENTO).append(" > 0 ");
		// This call sits between the subquery's WHERE and its closing parenthesis, so the
		// send-status condition applies to the item rows, not to the header.
		configuraFiltroStatusEnvio(c, DBCalibragemItem.FLD_ENVIO, situacao);
		whereFilter.append(")");

		// The arguments are copied in the order their placeholders were appended, which keeps each
		// value bound to the right placeholder.
		String[] whereArgs = new String[whereValues.size()];
		for(int i = 0; i < whereValues.size(); i++)
			whereArgs[i] = whereValues.get(i);

		// Chama o metodo para busca as calibragens de acordo com o filtro
		// recuperado
		ArrayList<DadosConsulta> listaConsulta = configuraDadosConsulta(c, colunas, DB_CALIBRAGEM, whereFilter.toString(), whereArgs, ordem);

		return listaConsulta;
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context c,final DadosConsulta dadosConsulta) {

		ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<DadosDetalheConsulta>();

		detalhes.add(DadosDetalheConsulta.add(c.getString(R.string.PN_DOCUMENTO)+": ", dadosConsulta.getDado(FLD_DOCUMENTO)));
		detalhes.add(DadosDetalheConsulta.add(c.getString(R.string.PN_DATA_HORA_I)+": ", dadosConsulta.getDado(FLD_DATAI)+" - "+dadosConsulta.getDado(FLD_HORAI)));

		// The end line appears only when both the end date and the end time are non-blank.
		if(dadosConsulta.getDado(FLD_DATAF) != null && !dadosConsulta.getDado(FLD_DATAF).trim().isEmpty() && dadosConsulta.getDado(FLD_HORAF) != null && !dadosConsulta.getDado(FLD_HORAF).trim().isEmpty()){
			detalhes.add(DadosDetalheConsulta.add(c.getString(R.string.PN_DATA_HORA_F)+": ", dadosConsulta.getDado(FLD_DATAF)+" - "+dadosConsulta.getDado(FLD_HORAF)));
		}

		detalhes.add(DadosDetalheConsulta.add(c.getString(R.string.PN_PONTO)+": ", dadosConsulta.getDado(FLD_CODIPOMA)));
		detalhes.add(DadosDetalheConsulta.add(c.getString(R.string.PN_FUNCIONARIO)+": ", dadosConsulta.getDado(FLD_CODIFUNC)+" - "+new TabFuncionario().getDescricao(dadosConsulta.getDado(FLD_CODIFUNC))));
		detalhes.add(DadosDetalheConsulta.add(c.getString(R.string.PN_ESPECIE)+": ", dadosConsulta.getDado(FLD_CODIESPE)+" - "+new TabEspecie().getDescricao(dadosConsulta.getDado(FLD_CODIESPE))));
		detalhes.add(DadosDetalheConsulta.add(c.getString(R.string.PN_EMPRESA)+": ", dadosConsulta.getDado(FLD_CODIEMPR)+" - "+new TabEmpresa().getDescricao(dadosConsulta.getDado(FLD_CODIEMPR))));

		// The equipment description is looked up by species, company and number together.
		final String descEquip = new TabEquipamento().getDescricao(dadosConsulta.getDado(FLD_CODIESPE),dadosConsulta.getDado(FLD_CODIEMPR),dadosConsulta.getDado(FLD_NUMEEQUI));
		detalhes.add(DadosDetalheConsulta.add(c.getString(R.string.PN_EQUIPAMENTO)+": ", dadosConsulta.getDado(FLD_NUMEEQUI)+" - "+descEquip));

		// The hubodometer line is added only when a value exists, formatted with one decimal
		// place.
		if(dadosConsulta.getDado(FLD_HUBODOMETRO) != null && !dadosConsulta.getDado(FLD_HUBODOMETRO).isEmpty())
			detalhes.add(DadosDetalheConsulta.add(c.getString(R.string.PN_HUBODOMETRO)+":", Decimal.formatDouble(dadosConsulta.getDado(FLD_HUBODOMETRO), 1)));

		return detalhes;
	}

	@Override
	public boolean customizaDadosConsulta(Context c,DadosConsulta dados, String campo, String valor) {

		if( campo.equalsIgnoreCase(FLD_CODIPOMA) || 
				campo.equalsIgnoreCase("CODIPOSI") ||
				campo.equalsIgnoreCase("CODIAVA1") ||
				campo.equalsIgnoreCase("CODIAVA2") ){

			String descricao;
			if(valor ==null || valor.trim().isEmpty())
				descricao = "";
			else{
				if(campo.equalsIgnoreCase(FLD_CODIPOMA)){
					if(tabPoma == null)	tabPoma = new TabPonto();
					descricao = valor+" - "+tabPoma.getDescricao(valor);
				}else if(campo.equalsIgnoreCase("CODIPOSI")){
					if(tabPosi == null)	tabPosi = new TabPosicao();
					descricao = valor+" - "+tabPosi.getDescricao(valor);
				}else{
					// Both CODIAVA1 and CODIAVA2 use the diagnosis table.
					if(tabDiag == null)	tabDiag = new TabDiagnostico();
					descricao = valor+" - "+tabDiag.getDescricao(valor);
				}
			}
			dados.put(campo, descricao);
			return true;
		}
		return false;
	}

	@Override
	public String getDocumento(DadosConsulta dados) {
		return dados.getDado(FLD_DOCUMENTO);
	}

	@Override
	public boolean onContextMenuItemSelected(ListaConsulta l, int id) {return false;}

	/**
	 * Fixed consultation version constant.
	 */
	@Override
	public int getVersaoConsulta() {return 3;}

	@Override
	public int getMenuConsulta() {
		return R.menu.menu_consulta_itens;
	}

	/**************************************************************************************************/
	/************************************** INICIA ATRIBUTOS E METODOS REFERENTE A CONSULTA COM ITENS *******************************************************************/
	/**************************************************************************************************/
	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context c) {

		DadosConsulta dadosCabecalho = new DadosConsulta();
		dadosCabecalho.put(c.getString(R.string.PN_POSICAO), "CODIPOSI");
		dadosCabecalho.put(c.getString(R.string.PN_PNEU), "NUMEPNEU");
		dadosCabecalho.put("QUEBRA_LINHA_1","");
		dadosCabecalho.putLabelAux("LABEL_AUX_1", c.getString(R.string.PN_PRESSAO_));
		dadosCabecalho.put(c.getString(R.string.PN_INICIAL), "PRES_ENCRONTRA");
		dadosCabecalho.put(c.getString(R.string.PN_FINAL), "PRES_COLOCA");
		dadosCabecalho.put("QUEBRA_LINHA_2","");
		dadosCabecalho.put("1\u00ba " +c.getString(R.string.AVALIACAO), "CODIAVA1");
		dadosCabecalho.put("QUEBRA_LINHA_3","");
		dadosCabecalho.put("2\u00ba " +c.getString(R.string.AVALIACAO), "CODIAVA2");

		HashMap<String, DadosConsulta> modeloConsulta = new HashMap<String, DadosConsulta>();
		modeloConsulta.put(c.getString(R.string.CALIBRAGEM_ITEM), dadosCabecalho);

		return modeloConsulta;
	}

	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context c, String documento, String envio) throws Exception {
		HashMap<String, ArrayList<DadosConsulta>> itens = new HashMap<String, ArrayList<DadosConsulta>>();

		String[] colunas = new String[]{"CODIPOSI", "NUMEPNEU", "PRES_ENCRONTRA", "PRES_COLOCA", "CODIAVA1", "CODIAVA2", FLD_DOCUMENTO, "ID"};
		String where = FLD_DOCUMENTO + " = ? AND " + DBCalibragemItem.FLD_ENVIO + " <> ? ";
		String[] whereArgs = new String[]{documento, envio};

		ArrayList<DadosConsulta> listaItens = null;
		try {
			listaItens = configuraDadosConsulta(c, colunas, "CALIBRAGEM_ITEM", where, whereArgs, "ID");
		} catch (Exception e) {
			throw e;
		}

		itens.put(c.getString(R.string.CALIBRAGEM_ITEM), listaItens);
		return itens;
	}

	/**
	 * No extra filters exist for this table. These hooks return null or 0, which makes getConsulta
	 * skip both filter clauses.
	 */
	@Override
	public String getFieldNameFiltro1() {
		return null;
	}

	@Override
	public String getFieldNameFiltro2() {
		return null;
	}

	@Override
	public String getTitleFiltro1(Context c) {
		return null;
	}

	@Override
	public String getTitleFiltro2(Context c) {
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

	@Override
	public String getDescricaoFiltro1(String vlFiltro1) {
		return null;
	}

	@Override
	public String getDescricaoFiltro2(String vlFiltro2) {
		return null;
	}

	@Override
	public void consisteFiltro1(Context c, String vlFiltro1) throws Exception{}

	@Override
	public void consisteFiltro2(Context c, String vlFiltro2) throws Exception{}

	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context c, ArrayList<String[]> cursor) throws Exception {
		ArrayList<DadosConsulta> dados = new ArrayList<DadosConsulta>();

		for(String[] row : cursor){
			int i = 6;
			DadosConsulta item = new DadosConsulta();

			item.put(FLD_COLETOR, row[i++]);
			item.put(FLD_DOCUMENTO, row[i++]);
			item.put(FLD_CODIUSUA, row[i++]);
			item.put(FLD_DATAI, row[i++]);
			item.put(FLD_HORAI, row[i++]);
			item.put(FLD_CODIPOMA, row[i++]);
			item.put(FLD_CODIFUNC, row[i++]);
			item.put(FLD_CODIESPE, row[i++]);
			item.put(FLD_CODIEMPR, row[i++]);
			item.put(FLD_NUMEEQUI, row[i++]);
			i++; // ignora o ID do item
			item.put("CODIPOSI", row[i++]);
			item.put("NUMEPNEU", row[i++]);
			item.put("CODIAVA1", row[i++]);
			item.put("CODIAVA2", row[i++]);
			item.put("PRES_ENCRONTRA", row[i++]);
			item.put("PRES_COLOCA", row[i]);

			dados.add(item);
		}

		return dados;
	}

	@Override
	public DadosConsulta getCamposExibicaoBT(Context c) {
		DadosConsulta dados = getCamposExibicao(c);
		dados.put("QUEBRA_LINHA_2","");
		dados.put(c.getString(R.string.PN_POSICAO), "CODIPOSI");
		dados.put(c.getString(R.string.PN_PNEU), "NUMEPNEU");
		return dados;
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context c, DadosConsulta dadosConsulta) {
		ArrayList<DadosDetalheConsulta> detalhes = getDetalhes(c, dadosConsulta);

		detalhes.add(DadosDetalheConsulta.add(c.getString(R.string.PN_POSICAO)+": ", dadosConsulta.getDado("CODIPOSI")+" - "+new TabPosicao().getDescricao(dadosConsulta.getDado("CODIPOSI"))));
		detalhes.add(DadosDetalheConsulta.add(c.getString(R.string.PN_PNEU)+": ", dadosConsulta.getDado("NUMEPNEU")));

		detalhes.add(DadosDetalheConsulta.add("1\u00ba " +c.getString(R.string.PN_DIAGNOSTICO)+": ", dadosConsulta.getDado("CODIAVA1")+" - "+new TabDiagnostico().getDescricao(dadosConsulta.getDado("CODIAVA1"))));
		detalhes.add(DadosDetalheConsulta.add("2\u00ba " +c.getString(R.string.PN_DIAGNOSTICO)+": ", dadosConsulta.getDado("CODIAVA2")+" - "+new TabDiagnostico().getDescricao(dadosConsulta.getDado("CODIAVA2"))));

		detalhes.add(DadosDetalheConsulta.add(c.getString(R.string.PN_PRESSAO_ENCONTRA)+": ", dadosConsulta.getDado("PRES_ENCRONTRA")));
		detalhes.add(DadosDetalheConsulta.add(c.getString(R.string.PN_PRESSAO_COLOCA)+": ", dadosConsulta.getDado("PRES_COLOCA")));

		return detalhes;
	}

	@Override
	public int getMenuConsultaItem() {
		return R.menu.menu_consulta_item_foto;
	}

	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context c,DadosConsulta dadosRegistro) {
		return null;
	}

	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context c,DadosConsulta dadosRegistro) {
		return null;
	}

	/**
	 * DOCUMENTO and ID must both be numeric text. parseInt throws NumberFormatException when
	 * either is missing or not a number. ID is present in rows built by getConsultaItens.
	 */
	@Override
	public DadosFotoConsulta getDadosFotoConsultaItem(Context c,DadosConsulta dados) {
		return new DadosFotoConsulta(2, 
				Integer.parseInt(dados.getDado(FLD_DOCUMENTO)), 
				Integer.parseInt(dados.getDado("ID")),
				c.getString(R.string.MEDICAO),
				new ConfiguracaoOnlinePN());
	}

	@Override
	public View getViewItemPersonalizada(Context c, DadosConsulta dados) {
		return null;
	}

	/**************************************************************************************************/
	/************************************** TERMINA ATRIBUTOS E METODOS REFERENTE A CONSULTA COM ITENS *******************************************************************/
	/**************************************************************************************************/

	/**************************************************************************************************/
	/************************************** INICIA ATRIBUTOS E METODOS REFERENTE A IMPRESSAO *******************************************************************/
	/**************************************************************************************************/
	@Override
	public Impressao getImpressao(DadosConsulta dados) {
		return null;
	}


	/**************************************************************************************************/
	/************************************** TERMINA ATRIBUTOS E METODOS REFERENTE A IMPRESSAO *******************************************************************/
	/**************************************************************************************************/

	/**************************************************************************************************/
	/********************************* INICIO ATRIBUTOS E METODOS REFERENTE AO GPS ********************************************************************************/
	/**************************************************************************************************/

	@Override
	public List<FichaGPS> getConsultaGPS(Context c, PersonalizacaoMapa personalizacaoMapa) throws Exception{
		String[] colunas = new String[]{FLD_DOCUMENTO, FLD_DATAI, FLD_HORAI, FLD_CODIESPE ,FLD_CODIEMPR ,FLD_NUMEEQUI, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};
		String[] labels = new String[]{ c.getString(R.string.PN_DOC_ABREVIADO), c.getString(R.string.PN_DATA), c.getString(R.string.PN_FROTA), null};

		StringBuilder filtro = new StringBuilder();
		List<String> whereArgsList = new ArrayList<String>();
		// The date filter here appends to local builders instead of the inherited whereFilter, so
		// a map query does not disturb a list query held by the same instance.
		configuraFiltroData(c, filtro, whereArgsList, FLD_DATAI, personalizacaoMapa.getSelectedFiltroData(), personalizacaoMapa.getSelectedDataInic(), personalizacaoMapa.getSelectedDataFina());

		String[] whereArgs = new String[whereArgsList.size()];
		whereArgsList.toArray(whereArgs);

		String[] camposOrdenacao ={FLD_DATAI, FLD_HORAI};
		String[] camposSomenteExibicao = new String[]{FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI};

		return configuraFichasGPS(c.getString(R.string.CALIBRAGEM), colunas, DB_CALIBRAGEM, filtro.toString(), whereArgs, FLD_DOCUMENTO, labels, FLD_DOCUMENTO, camposOrdenacao, camposSomenteExibicao, null, FichaGPS.C_MARKER_GREEN);
	}

	@Override
	public ContentValues getContentValues(long idEmpresa,Hashtable<String, String> campos) {return null;}

	/**
	 * Rebuilds the instance from a Parcel through DBTab. CREATOR is the factory that Parcelable
	 * requires for unmarshalling.
	 */
	private DBCalibragem(Parcel in) { super(in);}

	public static final Parcelable.Creator<DBCalibragem> CREATOR = new Parcelable.Creator<DBCalibragem>() {
		@Override
		public DBCalibragem createFromParcel(Parcel in) {
			return new DBCalibragem(in);
		}

		@Override
		public DBCalibragem[] newArray(int size) {
			return new DBCalibragem[size];
		}
	};
}
