/*
 * Stores maintenance records in the MANUTENCAO table and serves them to the save, transmission,
 * clean-up and query screens, with item rows kept by DBManutencaoItem. Form fields or a
 * FichaManutencaoAutomatica object become ContentValues rows. Saved headers plus their item rows
 * become EstruturaFichaTransmissao records. The same rows feed the list, detail, item, Bluetooth
 * and GPS map views. The static dataInicial/horaInicial pair is shared by every instance:
 * novaFicha sets it when a record begins, and getContentValues(Context, …) reads it and compares
 * it with the static last-saved start. Lookup tables for code descriptions are created on first
 * use and cached per instance.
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
import br.com.selsaren.PN.model.FichaManutencaoAutomatica;
import br.com.selsaren.PN.table.TabAgente;
import br.com.selsaren.PN.table.TabDiagnostico;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabEstado;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabPosicao;
import br.com.selsaren.PN.table.TabReparo;
import br.com.selsaren.PN.table.TabTrajeto;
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

public class DBManutencao extends DBTab implements DBConsulta {

	public static final String DB_MANUTENCAO = "MANUTENCAO";
	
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
	public static final String FLD_CODITRAJ = "CODITRAJ";  
	public static final String FLD_CODIPOSI = "CODIPOSI";   
	public static final String FLD_NUMEPNEURET = "NUMEPNEURET";  
	public static final String FLD_NUMEPNEUCOL = "NUMEPNEUCOL";  
	public static final String FLD_HUBODOMETRO = "HUBODOMETRO";
	
	public static final String FICHA_MANUT_AUTOMATICA_STATUS = "FICHA_MANUT_AUTOMATICA_STATUS";
	public static final String FICHA_MANUT_AUTOMATICA_NUMEPNEURET = "FICHA_MANUT_AUTOMATICA_NUMEPNEURET";

	/**
	 * Column order matters: recuperaSequenciaCamposValidacao returns positions in this array (0 =
	 * DOCUMENTO, 7 = CODIPOMA, 15 = NUMEPNEUCOL, 18 = GPS_HORA), so inserting or moving a column
	 * here shifts those positions. The GPS names are inherited from DBTab.
	 */
	public static final String[] COLUNAS = {FLD_DOCUMENTO, FLD_COLETOR, FLD_DATAI, FLD_HORAI, 
		FLD_DATAF, FLD_HORAF, FLD_CODIUSUA, FLD_CODIPOMA, FLD_CODIFUNC, FLD_CODIESPE,
		FLD_CODIEMPR, FLD_NUMEEQUI, FLD_CODITRAJ, FLD_CODIPOSI, FLD_NUMEPNEURET, FLD_NUMEPNEUCOL,
		FLD_HUBODOMETRO, FLD_GPS_DATA, FLD_GPS_HORA, FLD_GPS_PRECISAO, FLD_GPS_PROVEDOR, 
		FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};

	/**
	 * DOCUMENTO is an AUTOINCREMENT key, so SQLite assigns the document number on insert and none
	 * of the builders below put it. Dates and times are stored as text, and the GPS columns are
	 * appended from the inherited DEFINICAO_COLUNAS_GPS.
	 */
	public static final String SCRIPT_DB_MANUTENCAO = 
			"CREATE TABLE IF NOT EXISTS "+ DB_MANUTENCAO +" ( "+
					FLD_DOCUMENTO+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
					FLD_COLETOR+" INTEGER(5),   "+  
					FLD_DATAI+" VARCHAR2(10), " +
					FLD_HORAI+" VARCHAR2(10), " +
					FLD_DATAF+" VARCHAR2(10), " +
					FLD_HORAF+" VARCHAR2(10), " + 
					FLD_CODIUSUA+" INTEGER(10),  "+
					FLD_CODIPOMA+" INTEGER(5),   " +
					FLD_CODIFUNC+" INTEGER(10),  "+
					FLD_CODIESPE+" INTEGER(5),   " + 
					FLD_CODIEMPR+" INTEGER(5),   " + 
					FLD_NUMEEQUI+" VARCHAR2(10), " +
					FLD_CODITRAJ+" INTEGER(10),  "+
					FLD_CODIPOSI+" INTEGER(5),   " +
					FLD_NUMEPNEURET+" INTEGER(10),  "+
					FLD_NUMEPNEUCOL+" INTEGER(10),  "+
					FLD_HUBODOMETRO+" VARCHAR2(10), " + 
					DEFINICAO_COLUNAS_GPS + 
			" ); ";

    /**
     * Lookup tables used only by customizaDadosConsulta. Each is created the first time a row
     * needs it and reused for later rows handled by the same instance.
     */
    private TabPonto tabPoma;
    private TabEstado tabEsta;
    private TabAgente tabAgen;
    private TabReparo tabRepa;
    private TabDiagnostico tabDiag;
	
	/**
	 * Every constructor ends here. The no-argument form uses the DBConnection instance obtained
	 * with DBSqlDDL_PN, the default table name and COLUNAS.
	 */
	protected DBManutencao(DBConnection dbconnection, String table, String[] columns) {
		super(dbconnection, table, columns);
	}

	public DBManutencao(DBConnection dbconnection, String[] columns) {
		this(dbconnection, DB_MANUTENCAO, columns);
	}

	public DBManutencao(DBConnection dbconnection) {
		this(dbconnection, COLUNAS);
	}

	public DBManutencao() {
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
	}

    /**
     * Start date and time of the last record saved through getContentValues(Context, …). These are
     * static, so all instances share them, and they start as the moment the class is loaded.
     */
    private static String data_ultima_gravacao = DataHora.getDataAtual();
    private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);
    /**
     * Start of the record being filled in. novaFicha sets these, and getContentValues may move
     * them forward before saving.
     */
    public static String dataInicial;
    public static String horaInicial;
    /**
     * Call this when a new record begins, so the saved start reflects when entry began rather than
     * when it was saved.
     */
    public static void novaFicha(){
        dataInicial = DataHora.getDataAtual();
        horaInicial = DataHora.getHoraAtual(false);
    }

	/**
	 * Builds one header row from the on-screen form. It fixes the start and final timestamps, adds
	 * the collector and user, maps the fields of screens 1 to 5, fills a missing company and adds
	 * GPS data. Only afterwards does it record the start as the last saved one, so the next record
	 * is checked against this one.
	 */
	@Override
	public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location) {
        // When Global.consisteDataHoraGravacaoFicha rejects the pending start against the last
        // saved start, the start is replaced by the result of DataHora.adicionaMinutoInDataHora
        // applied to the last saved start with 1.
        if(!Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao)){
            DataHora dataHoraInic = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
            dataInicial = dataHoraInic.data;
            horaInicial = dataHoraInic.hora;
        }
        String dataFinal = DataHora.getDataAtual();
        String horaFinal = DataHora.getHoraAtual(false);
        // data/hora final anterior à inicial: usa a inicial
        if(DataHora.comparaDataHora(
                dataFinal, horaFinal,
                dataInicial, horaInicial
        ) == 2){
            dataFinal = dataInicial;
            horaFinal = horaInicial;
        }

		ContentValues v = new ContentValues();
		
		// The collector number is read from configuration on every save. It is put as a string,
		// which SQLite's integer affinity stores as a number when it is numeric.
		DBConfiguracao dbConfig = new DBConfiguracao(new DBSqlDDL_PN()); 
		String numeroColetor = dbConfig.getNumeroColetor();
		
		v.put(FLD_COLETOR, numeroColetor);
		v.put(FLD_DATAI, dataInicial);
		v.put(FLD_HORAI, horaInicial);
		v.put(FLD_DATAF, dataFinal);
		v.put(FLD_HORAF, horaFinal);
		v.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI);

		ArrayList<Field> listaCampos = null;
		
		// Screens are walked in order 1 to 5. If two fields map to the same column, the later one
		// wins, because ContentValues.put replaces the earlier value. Fields with unlisted ids are
		// ignored.
		listaCampos = fieldsFicha.getFieldsTela(1);
		for (int i = 0; i < listaCampos.size(); i++) {
			Field field = (Field) listaCampos.get(i);
			configuraValorAtributo(v, field);
		}
		listaCampos = fieldsFicha.getFieldsTela(2);
		for (int i = 0; i < listaCampos.size(); i++) {
			Field field = (Field) listaCampos.get(i);
			configuraValorAtributo(v, field);
		}
		listaCampos = fieldsFicha.getFieldsTela(3);
		for (int i = 0; i < listaCampos.size(); i++) {
			Field field = (Field) listaCampos.get(i);
			configuraValorAtributo(v, field);
		}
		listaCampos = fieldsFicha.getFieldsTela(4);
		for (int i = 0; i < listaCampos.size(); i++) {
			Field field = (Field) listaCampos.get(i);
			configuraValorAtributo(v, field);
		}
		listaCampos = fieldsFicha.getFieldsTela(5);
		for (int i = 0; i < listaCampos.size(); i++) {
			Field field = (Field) listaCampos.get(i);
			configuraValorAtributo(v, field);
		}

		// Runs after all field mapping, so the default company only fills a column no screen
		// supplied.
		configuraValorAtributoEspecial(v);
		
		configureGPSContentValue(v, location);

        // Stores the start, not the final time, so the next call compares its start with this
        // record's start.
        data_ultima_gravacao = dataInicial;
        hora_ultima_gravacao = horaInicial;

		return v;
	}

	/**
	 * Routes one form field to its column by object id. The value goes through the inherited
	 * configureContentValue. Ids not listed fall into default and add nothing.
	 */
	private void configuraValorAtributo(ContentValues v, Field field) {
 		switch (field.getIdObjeto()) {
			case Global.MN_FUNCIONARIO:
				configureContentValue(v, FLD_CODIFUNC, field.getValorCampo());
				break;
	 		case Global.MN_PONTO:
	 			configureContentValue(v, FLD_CODIPOMA, field.getValorCampo());
	 			break;
	 		case Global.MN_ESPECIE:
	 			configureContentValue(v, FLD_CODIESPE, field.getValorCampo());
	 			break;
	 		case Global.MN_EMPRESA:
	 			configureContentValue(v, FLD_CODIEMPR, field.getValorCampo());
	 			break;
	 		case Global.MN_EQUIPAMENTO:
	 			configureContentValue(v, FLD_NUMEEQUI, field.getValorCampo());
	 			break;
	 		case Global.MN_TRAJETO:
	 			configureContentValue(v, FLD_CODITRAJ, field.getValorCampo());
	 			break;
	 		case Global.MN_POSICAO:
	 			configureContentValue(v, FLD_CODIPOSI, field.getValorCampo());
	 			break;
	 		case Global.MN_PNEU_RET:
	 			configureContentValue(v, FLD_NUMEPNEURET, field.getValorCampo());
	 			break;
	 		case Global.MN_PNEU_COL:
	 			configureContentValue(v, FLD_NUMEPNEUCOL, field.getValorCampo());
				break;
	 		case Global.MN_HUBODOMETRO:
	 			configureContentValue(v, FLD_HUBODOMETRO, field.getValorCampo());
	 			break;
 	 		default:
			break;
 		}
	}

	/**
	 * Builds a header row straight from an automatic record. Unlike the form version, it neither
	 * adjusts the dates nor updates the static last-saved start, and it always stores the
	 * hubodometer as SQL NULL through putNull.
	 */
	public ContentValues getContentValues(FichaManutencaoAutomatica ficha, Location location) {

		ContentValues v = new ContentValues();

		v.put(FLD_COLETOR, ficha.getColetor());
		v.put(FLD_DATAI, ficha.getDataInic());
		v.put(FLD_HORAI, ficha.getHoraInic());
		v.put(FLD_DATAF, ficha.getDataFina());
		v.put(FLD_HORAF, ficha.getHoraFina());
		v.put(FLD_CODIUSUA, ficha.getCodiUsua());
		v.put(FLD_CODIFUNC, ficha.getCodiFunc());
		v.put(FLD_CODIPOMA, ficha.getCodiPoma());
		v.put(FLD_CODIESPE, ficha.getCodiEspe());
		v.put(FLD_CODIEMPR, ficha.getCodiEmpr());
		v.put(FLD_NUMEEQUI, ficha.getNumeEqui());
		v.put(FLD_CODITRAJ, ficha.getCodiTraj());
		v.put(FLD_CODIPOSI, ficha.getCodiPosi());
		v.put(FLD_NUMEPNEURET, ficha.getNumePneuRet());
		v.put(FLD_NUMEPNEUCOL, ficha.getNumePneuCol());
		v.putNull(FLD_HUBODOMETRO);

		configuraValorAtributoEspecial(v);

		configureGPSContentValue(v, location);

		return v;
	}

	/**
	 * ContentValues.getAsString returns null both when the key is absent and when it holds null.
	 * In either case the company falls back to TabEquipamento.CODIEMPR, and an existing value is
	 * left as it is.
	 */
	private void configuraValorAtributoEspecial(ContentValues v) {
		String codigoEmpresa = v.getAsString(FLD_CODIEMPR);
		
		if (codigoEmpresa == null) {
			configureContentValue(v, FLD_CODIEMPR, TabEquipamento.CODIEMPR);
		}
	}

	/**
	 * Builds the transmission structure from all header rows, ordered by document. It returns null
	 * when the table is empty or when DBManutencaoItem reports no document for this
	 * tipoTransmissao. Each row starts with six fixed values followed by the fields that
	 * tipoTransmissao selects. Types 4, 1 and 2 add one record per header. Type 0 adds one record
	 * per item of each listed header through adicionaFichaListaEnvio.
	 */
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {

		String whereClause = null;
		String[] whereArgs = null;
		String order = FLD_DOCUMENTO;

		EstruturaFichaTransmissao estruturaFichaTransmissao = null;

		Cursor cursor = consultar(whereClause, whereArgs, order);
		try{

			ArrayList<String> listaDocumentosItem;
			ArrayList<Vector<?>> listaItens;

			Vector<Object> vetAtributosFichaTransmissao;

			String documento;

			DBManutencaoItem dbManutencaoItem;
			DBConfiguracao dbConfig;

			if (cursor.moveToFirst()) {

				dbManutencaoItem = new DBManutencaoItem();
				// The item-side document list is fetched once before the loop and decides both
				// whether anything is built and, for type 0, which headers are sent.
				listaDocumentosItem = dbManutencaoItem.recuperaDocumentoEnvio(tipoTransmissao);
				if ((listaDocumentosItem != null && !listaDocumentosItem.isEmpty())) {
					estruturaFichaTransmissao = new EstruturaFichaTransmissao();
					dbConfig = new DBConfiguracao(new DBSqlDDL_PN());

					do {
						documento = cursor.getString(cursor.getColumnIndex(FLD_DOCUMENTO));

						vetAtributosFichaTransmissao = new Vector<Object>();

						// Six leading values. Position 2 is a placeholder that
						// adicionaFichaListaEnvio overwrites for each item. Integer.valueOf throws
						// NumberFormatException on a non-numeric collector number, which aborts
						// the build while the finally block still closes the cursor.
						vetAtributosFichaTransmissao.addElement(Integer.valueOf(1)); 
						vetAtributosFichaTransmissao.addElement(Integer.valueOf(5));
						vetAtributosFichaTransmissao.addElement(Integer.valueOf(0)); //registro
						vetAtributosFichaTransmissao.addElement(Integer.valueOf(dbConfig.getNumeroColetor()));
						vetAtributosFichaTransmissao.addElement(dbConfig.getIMEI());
						vetAtributosFichaTransmissao.addElement(Versao.getVersao());

						// tipoTransmissao: 4 status; 1 ou 2 cancelar/apagar; 0 envio normal
						if (tipoTransmissao == 4) {
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));						

						} else if (tipoTransmissao == 1 || tipoTransmissao == 2) { 
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));						
							vetAtributosFichaTransmissao.addElement(documento);
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATAI)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORAI)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIPOSI)));
							vetAtributosFichaTransmissao.addElement(String.valueOf(Versao.getVersao()));

						} else if (tipoTransmissao == 0) {
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_COLETOR)));						
							vetAtributosFichaTransmissao.addElement(documento);
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIUSUA)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_DATAI)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_HORAI)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIPOMA)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIFUNC)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIESPE)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIEMPR)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEEQUI)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODITRAJ)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_CODIPOSI)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEPNEURET)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_NUMEPNEUCOL)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_HUBODOMETRO)));
							vetAtributosFichaTransmissao.addElement(String.valueOf(Versao.getVersao())); 

							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_DATA))); 
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_HORA)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LATITUDE)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_LONGITUDE)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PROVEDOR)));
							vetAtributosFichaTransmissao.addElement(cursor.getString(cursor.getColumnIndex(FLD_GPS_PRECISAO)));
						} 

						// Replaces every null, such as a blank hubodometer or missing GPS column,
						// with the string "0". indexOf finds the first null, and the loop repeats
						// until none remain.
						int indice;
						while ((indice = vetAtributosFichaTransmissao.indexOf(null)) > -1) {
							vetAtributosFichaTransmissao.setElementAt("0", indice);
						}

						// For status and cancel types the header alone is registered, keyed by its
						// document, with no item data.
						if (tipoTransmissao == 4 || tipoTransmissao == 1 || tipoTransmissao == 2) { 
							estruturaFichaTransmissao.addRegistro(String.valueOf(0), documento, vetAtributosFichaTransmissao);

						} else if (tipoTransmissao == 0){ 
							// A normal send skips headers absent from the item list or with no
							// item vectors, so a header is transmitted only together with its
							// items.
							if (listaDocumentosItem != null && !listaDocumentosItem.isEmpty() 
									&& listaDocumentosItem.contains(documento)) {

								listaItens =  dbManutencaoItem.recuperaFichaEnvio(documento);
								if (listaItens != null && !listaItens.isEmpty()) {
									adicionaFichaListaEnvio(0, vetAtributosFichaTransmissao, listaItens, estruturaFichaTransmissao, 1);
								}
							}
						}
					} while (cursor.moveToNext());
				}
			}
		}
		finally
		{
			// Runs on every exit path, including exceptions thrown while reading columns or
			// configuration.
			cursor.close();
		}

		return estruturaFichaTransmissao;
	}

	/**
	 * The positions index COLUNAS. For example, 6 (CODIUSUA) and 9 to 14 are left out of the
	 * sequence.
	 */
	@Override
	public int[] recuperaSequenciaCamposValidacao() {

		int[] sequenciaCamposValidacao = {
				0, //FLD_DOCUMENTO
				1, //FLD_COLETOR
				2, //FLD_DATAI
				3, //FLD_HORAI
				4, //FLD_DATAF
				5, //FLD_HORAF
				7, //FLD_CODIPOMA
				8, //FLD_CODIFUNC
				15, //FLD_NUMEPNEUCOL
				18 //FLD_GPS_HORA
				};

		return sequenciaCamposValidacao;
	}

	/**
	 * Each item becomes its own record. The header vector is cloned so appended item values do not
	 * pile up across items, and position 2 gets constante. Element 0 of the item is the record
	 * key, the remaining elements are appended, and tipoEnvio comes last. Example: a 28-element
	 * type-0 header and an item [k, a, b, c] give a 32-element record keyed k.
	 */
	private void adicionaFichaListaEnvio(int constante, Vector<Object> vetAtributosFichaTransmissao, ArrayList<Vector<?>> listaFichas, EstruturaFichaTransmissao estruturaFichaTransmissao, int tipoEnvio) {
		Vector<Object> listFicha;
		String codigoTabela;
		for (int i = 0; i < listaFichas.size(); i++) {
			listFicha = (Vector<Object>) vetAtributosFichaTransmissao.clone();

			listFicha.set(2, constante); 
			codigoTabela = (String) listaFichas.get(i).get(0);

			for (int j = 1; j < listaFichas.get(i).size(); j++) {
				listFicha.addElement(listaFichas.get(i).get(j));
			}
			listFicha.addElement(tipoEnvio);

			estruturaFichaTransmissao.addRegistro(String.valueOf(constante), codigoTabela, listFicha);
		}
	}

	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues getContentValues(long documento, Hashtable<String, String> hashtable) {
		return null;
	}

	@Override
	public void eliminarRegistrosAntigos(int valorPeriodo) throws Exception {
        // Age-based deletion is delegated to the inherited parent/child routine, with DOCUMENTO
        // linking header to items and DATAI as the date that is measured.
        DBManutencao dbManutencao = this;
        DBManutencaoItem dbManutencaoItem = new DBManutencaoItem();

		eliminarRegistrosAntigosPaiFilho(valorPeriodo, DBConnection.getInstance(new DBSqlDDL_PN()), dbManutencao,  dbManutencaoItem, FLD_DOCUMENTO, FLD_DATAI);
	}

	@Override
	public void limparDataBase(Context context) throws Exception {

		// The item table is passed as a child, so clearing covers both MANUTENCAO and its item
		// rows.
		DBConnection dbConnection = DBConnection.getInstance(new DBSqlDDL_PN());

		DBTab dbFilhos[] = null;

		dbFilhos = new DBTab[] {
				new DBManutencaoItem(dbConnection)
		};

		limparDataBase(context, dbConnection, this, dbFilhos);
	}

    /**
     * Rebuilds the object from a Parcel through DBTab. CREATOR below is what Android's Parcelable
     * mechanism calls for this.
     */
    private DBManutencao(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public DBManutencao createFromParcel(Parcel in) {
            return new DBManutencao(in);
        }

        public DBManutencao[] newArray(int size) {
            return new DBManutencao[size];
        }
    };

	@Override
	public String getTituloConsulta(Context context) {
		return context.getString(R.string.MANUTENCAO);
	}

	/**
	 * Returns true only for the listed code keys, replacing the value with "code - description".
	 * For example, CODIPOMA "12" becomes "12 - " plus what TabPonto.getDescricao returns for "12".
	 * Other keys return false and leave dadosConsulta untouched, so the caller shows them as they
	 * are.
	 */
	@Override
	public boolean customizaDadosConsulta(Context context, DadosConsulta dadosConsulta, String chave, String valor) {

		boolean customizado = true;
		String valorAux;

		if (chave.equalsIgnoreCase(FLD_CODIPOMA) || 
				chave.equalsIgnoreCase(DBManutencaoItem.FLD_CODIESTA) ||
				chave.equalsIgnoreCase(DBManutencaoItem.FLD_CODIAGEN) ||
				chave.equalsIgnoreCase(DBManutencaoItem.FLD_CODIREP1) || 
				chave.equalsIgnoreCase(DBManutencaoItem.FLD_CODIREP2) || 
				chave.equalsIgnoreCase(DBManutencaoItem.FLD_CODIREP3) || 
				chave.equalsIgnoreCase(DBManutencaoItem.FLD_CODIREP4) || 
				chave.equalsIgnoreCase(DBManutencaoItem.FLD_CODIREP5) || 
				chave.equalsIgnoreCase(DBManutencaoItem.FLD_CODIAVA1) || 
				chave.equalsIgnoreCase(DBManutencaoItem.FLD_CODIAVA2)) {

			// Null or whitespace-only codes become an empty string and skip the lookup.
			if (valor != null && !valor.trim().isEmpty()) {

				if (chave.equalsIgnoreCase(FLD_CODIPOMA)) {

					if (tabPoma == null) {
						tabPoma = new TabPonto();
					}
					valorAux = tabPoma.getDescricao(valor);

				} else if (chave.equalsIgnoreCase(DBManutencaoItem.FLD_CODIESTA)) {

					if (tabEsta == null) {
						tabEsta = new TabEstado();
					}
					valorAux = tabEsta.getDescricao(valor);

				} else if (chave.equalsIgnoreCase(DBManutencaoItem.FLD_CODIAGEN)) {

					if (tabAgen == null) {
						tabAgen = new TabAgente();
					}
					valorAux = tabAgen.getDescricao(valor);

				} else if (chave.equalsIgnoreCase(DBManutencaoItem.FLD_CODIAVA1) || 
						chave.equalsIgnoreCase(DBManutencaoItem.FLD_CODIAVA2)) {

					if (tabDiag == null) {
						tabDiag = new TabDiagnostico();
					}
					valorAux = tabDiag.getDescricao(valor);

				} else {
					if (tabRepa == null) {
						tabRepa = new TabReparo();
					}
					valorAux = tabRepa.getDescricao(valor);
				}

				valor += " - " + valorAux;
			} else {
				valor = "";
			}
			dadosConsulta.put(chave, valor);

		} else {
			customizado = false;
		}

		return customizado;
	}

	/**
	 * Put order sets the on-screen order of the list card. Labels map to columns, and the numbered
	 * QUEBRA_LINHA and FIELD_SEM_LABEL keys give each layout entry its own key.
	 */
	@Override
	public DadosConsulta getCamposExibicao(Context context) {

		DadosConsulta dadosConsulta = new DadosConsulta();
		dadosConsulta.put(context.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
		dadosConsulta.put(context.getString(R.string.PN_DATA), FLD_DATAI);
		dadosConsulta.put("QUEBRA_LINHA_1", "");
		dadosConsulta.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
		dadosConsulta.put("QUEBRA_LINHA_2", "");
		dadosConsulta.put(context.getString(R.string.PN_FROTA), FLD_CODIESPE, "-");
		dadosConsulta.put("FIELD_SEM_LABEL_1", FLD_CODIEMPR, "-");
		dadosConsulta.put("FIELD_SEM_LABEL_2", FLD_NUMEEQUI, "-");
		dadosConsulta.put("QUEBRA_LINHA_3", "");
		dadosConsulta.putLabelAux("LABEL_AUX_1", context.getString(R.string.PN_PNEUS_));
		dadosConsulta.put(context.getString(R.string.PN_PN_RET), FLD_NUMEPNEURET);
		dadosConsulta.put(context.getString(R.string.PN_PN_COL), FLD_NUMEPNEUCOL);

		return dadosConsulta;
	}

	@Override
	public DadosConsulta getCamposOrdenacao(Context context) {

		DadosConsulta dadosConsulta = new DadosConsulta();
		dadosConsulta.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
		dadosConsulta.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
		dadosConsulta.put(context.getString(R.string.PN_ESPECIE), FLD_CODIESPE);
		dadosConsulta.put(context.getString(R.string.PN_EMPRESA), FLD_CODIEMPR);
		dadosConsulta.put(context.getString(R.string.PN_FROTA), FLD_NUMEEQUI);

		return dadosConsulta;
	}

	/**
	 * Both filter field names are null, so getConsulta never adds the filter1 or filter2 clauses.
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
    public ArrayList<DadosConsulta> getConsulta(Context context,
            FiltrosSelecionados filtros) throws Exception {

        return getConsulta(context, filtros.tipoData, filtros.dataInicial,
                filtros.dataFinal, filtros.situacao, filtros.ordenacao,
                filtros.filtro1, filtros.filtro2);
    }

	/**
	 * Builds the list query from the inherited whereFilter/whereValues. The date range is applied
	 * to DATAF, and headers are restricted to those having an item row with document greater than
	 * 0. The send-status filter is applied to the item table's ENVIO column inside that subquery,
	 * which is why the closing parenthesis is appended only after configuraFiltroStatusEnvio.
	 */
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, 
			String dataFinal, String situacao, String ordenacao, String filtro1, String filtro2) throws Exception {
		String[] whereArgs;
		String[] columns;

		String tabItem = DBManutencaoItem.DB_MANUTENCAO_ITEM;

		columns = new String[] {
				DB_MANUTENCAO + ".* "
		};

		// These buffers are inherited fields reused across calls, so they are recreated before any
		// filter is appended.
		whereFilter = new StringBuffer();
		whereValues = new ArrayList<String>();

		configuraFiltroData(context, FLD_DATAF, tipoData, dataInicial, dataFinal);
		
		if (getFieldNameFiltro1() != null && !filtro1.isEmpty()) {
			whereFilter.append(" AND " + getFieldNameFiltro1() + " = ? ");
			whereValues.add(filtro1);
		}
		if (getFieldNameFiltro2() != null && !filtro2.isEmpty()) {
			whereFilter.append(" AND " + getFieldNameFiltro2() + " = ? ");
			whereValues.add(filtro2);
		}
		
		// Produces, for example, " AND MANUTENCAO.DOCUMENTO IN (SELECT item.DOCUMENTO FROM item
		// WHERE item.DOCUMENTO > 0", with the status condition and ")" added next.
		whereFilter.append(" AND " + DB_MANUTENCAO + "." + FLD_DOCUMENTO + 
				" IN (" + "SELECT " + tabItem + "." + DBManutencaoItem.FLD_DOCUMENTO +  "  FROM " + tabItem +  " WHERE " + tabItem + "." + DBManutencaoItem.FLD_DOCUMENTO +  " > 0 " );
		configuraFiltroStatusEnvio(context, DBManutencaoItem.FLD_ENVIO, situacao);
		whereFilter.append(")");

		// Arguments keep the order in which their "?" placeholders were appended.
		whereArgs = new String[whereValues.size()];
		for (int i = 0; i < whereValues.size(); i++) {
			whereArgs[i] = (String)whereValues.get(i);
		}

		return configuraDadosConsulta(context, columns, DB_MANUTENCAO, whereFilter.toString(), whereArgs, ordenacao);
	}

    /**
     * Builds the detail lines for one row. Most code fields get " - " plus a description from a
     * newly created lookup table. The final date/time appears only when both parts are non-blank,
     * and the hubodometer only when non-empty, formatted to one decimal. The equipment description
     * is looked up by species, company and number together.
     */
    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dadosConsulta) {

        ArrayList<DadosDetalheConsulta> arrayListDetalhes = new ArrayList<DadosDetalheConsulta>();

        arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO) + ": ", dadosConsulta.getDado(FLD_DOCUMENTO)));
        arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_I) + ": ", dadosConsulta.getDado(FLD_DATAI) + " - " + dadosConsulta.getDado(FLD_HORAI)));
        if (dadosConsulta.getDado(FLD_DATAF) != null && !dadosConsulta.getDado(FLD_DATAF).trim().isEmpty() && dadosConsulta.getDado(FLD_HORAF) != null && !dadosConsulta.getDado(FLD_HORAF).trim().isEmpty()) {
            arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_F) + ": ", dadosConsulta.getDado(FLD_DATAF) + " - " + dadosConsulta.getDado(FLD_HORAF)));
        }
        arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PONTO) + ": ", dadosConsulta.getDado(FLD_CODIPOMA)));
        arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_FUNCIONARIO) + ": ", dadosConsulta.getDado(FLD_CODIFUNC) + " - " +
                new TabFuncionario().getDescricao(dadosConsulta.getDado(FLD_CODIFUNC))));
        arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_ESPECIE) + ": ", dadosConsulta.getDado(FLD_CODIESPE) + " - " +
                new TabEspecie().getDescricao(dadosConsulta.getDado(FLD_CODIESPE))));
        arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EMPRESA) + ": ", dadosConsulta.getDado(FLD_CODIEMPR) + " - " +
                new TabEmpresa().getDescricao(dadosConsulta.getDado(FLD_CODIEMPR))));
        arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EQUIPAMENTO) + ": ", dadosConsulta.getDado(FLD_NUMEEQUI) + " - " +
                new TabEquipamento().getDescricao(dadosConsulta.getDado(FLD_CODIESPE), dadosConsulta.getDado(FLD_CODIEMPR), dadosConsulta.getDado(FLD_NUMEEQUI))));
        if (dadosConsulta.getDado(FLD_HUBODOMETRO) != null && !dadosConsulta.getDado(FLD_HUBODOMETRO).isEmpty()) {
            arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_HUBODOMETRO) + ":", Decimal.formatDouble(dadosConsulta.getDado(FLD_HUBODOMETRO), 1)));
        }
        arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_TRAJETO) + ": ", dadosConsulta.getDado(FLD_CODITRAJ) + " - " +
                new TabTrajeto().getDescricao(dadosConsulta.getDado(FLD_CODITRAJ))));
        arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_POSICAO) + ": ", dadosConsulta.getDado(FLD_CODIPOSI) + " - " +
                new TabPosicao().getDescricao(dadosConsulta.getDado(FLD_CODIPOSI))));
        arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PNEU_RET) + ": ", dadosConsulta.getDado(FLD_NUMEPNEURET)));
        arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PNEU_COL) + ": ", dadosConsulta.getDado(FLD_NUMEPNEUCOL)));

        return arrayListDetalhes;
    }

	@Override
	public String getDocumento(DadosConsulta dadosConsulta) {
		return dadosConsulta.getDado(FLD_DOCUMENTO);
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
	public String getDescricaoFiltro1(String filtro1) {
		return null;
	}

	@Override
	public String getDescricaoFiltro2(String filtro2) {
		return null;
	}

	@Override
	public void consisteFiltro1(Context context, String filtro1) throws Exception {
	}

	@Override
	public void consisteFiltro2(Context context, String filtro2) throws Exception {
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
	public int getMenuConsulta() {
		return R.menu.menu_consulta_itens;
	}
	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta consulta) {
		return null;
	}
	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta consulta) {
		return null;
	}
	@Override
	public String getLegenda(Context context) {
		return null;
	}
	@Override
	public Impressao getImpressao(DadosConsulta consulta){
		return null;
	}

	/*
	 * Configurações das consulta de itens de fichas
	 * */

	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
		DadosConsulta dadosConsulta = new DadosConsulta();

		dadosConsulta.put(context.getString(R.string.PN_AGENTE), DBManutencaoItem.FLD_CODIAGEN);
		dadosConsulta.put("QUEBRA_LINHA_1", "");
		dadosConsulta.put(context.getString(R.string.PN_ESTADO), DBManutencaoItem.FLD_CODIESTA);
		dadosConsulta.put("QUEBRA_LINHA_2", "");
		dadosConsulta.put("1º " + context.getString(R.string.PN_REPARO), DBManutencaoItem.FLD_CODIREP1);
		dadosConsulta.put("QUEBRA_LINHA_3", "");
		dadosConsulta.put("2º " + context.getString(R.string.PN_REPARO), DBManutencaoItem.FLD_CODIREP2);
		dadosConsulta.put("QUEBRA_LINHA_4", "");
		dadosConsulta.put("3º " + context.getString(R.string.PN_REPARO), DBManutencaoItem.FLD_CODIREP3);
		dadosConsulta.put("QUEBRA_LINHA_5", "");
		dadosConsulta.put("4º " + context.getString(R.string.PN_REPARO), DBManutencaoItem.FLD_CODIREP4);
		dadosConsulta.put("QUEBRA_LINHA_6", "");
		dadosConsulta.put("5º " + context.getString(R.string.PN_REPARO), DBManutencaoItem.FLD_CODIREP5);
		dadosConsulta.put("QUEBRA_LINHA_7", "");
		dadosConsulta.put("1º " + context.getString(R.string.AVALIACAO), DBManutencaoItem.FLD_CODIAVA1);
		dadosConsulta.put("QUEBRA_LINHA_8", "");
		dadosConsulta.put("2º " + context.getString(R.string.AVALIACAO), DBManutencaoItem.FLD_CODIAVA2);

		HashMap<String, DadosConsulta> hashMap = new HashMap<String, DadosConsulta>();
		hashMap.put(context.getString(R.string.MANUTENCAO_ITEM), dadosConsulta);

		return hashMap;
	}

	/**
	 * Reads the nine code columns of the items of one document, ordered by item ID, excluding
	 * items whose ENVIO equals tipoRegistro.
	 */
	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String documento, String tipoRegistro) throws Exception {

		HashMap<String, ArrayList<DadosConsulta>> hashMap = new HashMap<String, ArrayList<DadosConsulta>>();
		ArrayList<DadosConsulta> arrayList = null;

		String[] columnsItem;
		String[] whereArgsItem;
		String whereClauseItem;

		columnsItem = new String [] {DBManutencaoItem.FLD_CODIAGEN, DBManutencaoItem.FLD_CODIESTA, DBManutencaoItem.FLD_CODIREP1, DBManutencaoItem.FLD_CODIREP2, 
				DBManutencaoItem.FLD_CODIREP3, DBManutencaoItem.FLD_CODIREP4, DBManutencaoItem.FLD_CODIREP5, DBManutencaoItem.FLD_CODIAVA1, 
				DBManutencaoItem.FLD_CODIAVA2};

		whereClauseItem = DBManutencaoItem.FLD_DOCUMENTO + " = ? AND " + DBManutencaoItem.FLD_ENVIO + " <> ?";
		whereArgsItem = new String [] {documento, tipoRegistro};

		try {	
			// Any failure is passed on to the caller.
			arrayList = configuraDadosConsulta(context, columnsItem, DBManutencaoItem.DB_MANUTENCAO_ITEM,
					whereClauseItem, whereArgsItem, DBManutencaoItem.FLD_ID);
		} catch (Exception e) {
			throw e;
		}

		hashMap.put(context.getString(R.string.MANUTENCAO_ITEM), arrayList);
		return hashMap;
	}

	/*
	 * Configurações para a consulta de fichas/itens no Bluetooth
	 * */

	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> listaConsultaBT) throws Exception{
		ArrayList<DadosConsulta> arrayRegistros = new ArrayList<DadosConsulta>();
		DadosConsulta dadosConsulta;

		for (String[] registro : listaConsultaBT) {
			dadosConsulta = new DadosConsulta();

			dadosConsulta.put(FLD_COLETOR, registro[6]);
			dadosConsulta.put(FLD_DOCUMENTO, registro[7]);
			dadosConsulta.put(FLD_CODIUSUA, registro[8]);
			dadosConsulta.put(FLD_DATAI, registro[9]);
			dadosConsulta.put(FLD_HORAI, registro[10]);
			dadosConsulta.put(FLD_CODIPOMA, registro[11]);
			dadosConsulta.put(FLD_CODIFUNC, registro[12]);
			dadosConsulta.put(FLD_CODIESPE, registro[13]);
			dadosConsulta.put(FLD_CODIEMPR, registro[14]);
			dadosConsulta.put(FLD_NUMEEQUI, registro[15]);
			dadosConsulta.put(FLD_CODITRAJ, registro[16]);
			dadosConsulta.put(FLD_CODIPOSI, registro[17]);
			dadosConsulta.put(FLD_NUMEPNEURET, registro[18]);
			dadosConsulta.put(FLD_NUMEPNEUCOL, registro[19]);
			dadosConsulta.put(DBManutencaoItem.FLD_CODIAGEN, registro[21]);
			dadosConsulta.put(DBManutencaoItem.FLD_CODIREP1, registro[22]);
			dadosConsulta.put(DBManutencaoItem.FLD_CODIREP2, registro[23]);
			dadosConsulta.put(DBManutencaoItem.FLD_CODIREP3, registro[24]);
			dadosConsulta.put(DBManutencaoItem.FLD_CODIREP4, registro[25]);
			dadosConsulta.put(DBManutencaoItem.FLD_CODIREP5, registro[26]);
			dadosConsulta.put(DBManutencaoItem.FLD_CODIAVA1, registro[27]);
			dadosConsulta.put(DBManutencaoItem.FLD_CODIAVA2, registro[28]);
			dadosConsulta.put(DBManutencaoItem.FLD_CODIESTA, registro[29]);

			arrayRegistros.add(dadosConsulta);
		}
		return arrayRegistros;
	}

	@Override
	public DadosConsulta getCamposExibicaoBT(Context context) {
		return getCamposExibicao(context);
	}

	/**
	 * Extends the normal detail lines with the item codes received over Bluetooth. Each line
	 * creates its own lookup table, and both evaluation slots are described through
	 * TabDiagnostico.
	 */
	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dadosConsulta){
		ArrayList<DadosDetalheConsulta> arrayListDetalhes = getDetalhes(context, dadosConsulta);

		arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_AGENTE)+": ",
				dadosConsulta.getDado(DBManutencaoItem.FLD_CODIAGEN) +" - "+ new TabAgente().getDescricao(dadosConsulta.getDado(DBManutencaoItem.FLD_CODIAGEN))));

		arrayListDetalhes.add(DadosDetalheConsulta.add("1º "+context.getString(R.string.PN_REPARO)+": ",
				dadosConsulta.getDado(DBManutencaoItem.FLD_CODIREP1) +" - "+ new TabReparo().getDescricao(dadosConsulta.getDado(DBManutencaoItem.FLD_CODIREP1) )));
		arrayListDetalhes.add(DadosDetalheConsulta.add("2º "+context.getString(R.string.PN_REPARO)+": ",
				dadosConsulta.getDado(DBManutencaoItem.FLD_CODIREP2) +" - "+ new TabReparo().getDescricao(dadosConsulta.getDado(DBManutencaoItem.FLD_CODIREP2) )));
		arrayListDetalhes.add(DadosDetalheConsulta.add("3º "+context.getString(R.string.PN_REPARO)+": ",
				dadosConsulta.getDado(DBManutencaoItem.FLD_CODIREP3) +" - "+ new TabReparo().getDescricao(dadosConsulta.getDado(DBManutencaoItem.FLD_CODIREP3) )));
		arrayListDetalhes.add(DadosDetalheConsulta.add("4º "+context.getString(R.string.PN_REPARO)+": ",
				dadosConsulta.getDado(DBManutencaoItem.FLD_CODIREP4) +" - "+ new TabReparo().getDescricao(dadosConsulta.getDado(DBManutencaoItem.FLD_CODIREP4) )));
		arrayListDetalhes.add(DadosDetalheConsulta.add("5º "+context.getString(R.string.PN_REPARO)+": ",
				dadosConsulta.getDado(DBManutencaoItem.FLD_CODIREP5) +" - "+ new TabReparo().getDescricao(dadosConsulta.getDado(DBManutencaoItem.FLD_CODIREP5) )));
		arrayListDetalhes.add(DadosDetalheConsulta.add("1º "+context.getString(R.string.PN_DIAGNOSTICO)+": ",
				dadosConsulta.getDado(DBManutencaoItem.FLD_CODIAVA1) +" - "+ new TabDiagnostico().getDescricao(dadosConsulta.getDado(DBManutencaoItem.FLD_CODIAVA1) )));

		arrayListDetalhes.add(DadosDetalheConsulta.add("2º "+context.getString(R.string.PN_DIAGNOSTICO)+": ",
				dadosConsulta.getDado(DBManutencaoItem.FLD_CODIAVA2) +" - "+ new TabDiagnostico().getDescricao(dadosConsulta.getDado(DBManutencaoItem.FLD_CODIAVA2) )));

		arrayListDetalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_ESTADO)+": ",
				dadosConsulta.getDado(DBManutencaoItem.FLD_CODIESTA) +" - "+ new TabEstado().getDescricao(dadosConsulta.getDado(DBManutencaoItem.FLD_CODIESTA)))); 

		return arrayListDetalhes;
	}
		 
	/**
	 * Uses a local where builder rather than the inherited fields and filters on DATAI, unlike
	 * getConsulta, which filters on DATAF. Markers are drawn yellow and keyed by DOCUMENTO.
	 */
	@Override
	public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacaoMapa) throws Exception {
		String[] campos = {FLD_DOCUMENTO, FLD_DATAI, FLD_HORAI, FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};
		String[] rotulos = {context.getString(R.string.PN_DOC_ABREVIADO), context.getString(R.string.PN_DATA), context.getString(R.string.PN_FROTA), null};

		StringBuilder whereFilter = new StringBuilder();
		List<String> whereValues = new ArrayList<String>();
		
		configuraFiltroData(context, whereFilter, whereValues, FLD_DATAI, personalizacaoMapa.getSelectedFiltroData(), personalizacaoMapa.getSelectedDataInic(), personalizacaoMapa.getSelectedDataFina());
		
		String[] whereArgs = new String[whereValues.size()];
		whereValues.toArray(whereArgs);

		String[] camposData = {FLD_DATAI, FLD_HORAI};
		String[] camposEquipamento = {FLD_CODIESPE, FLD_CODIEMPR, FLD_NUMEEQUI};

		return configuraFichasGPS(context.getString(R.string.MANUTENCAO), campos, DB_MANUTENCAO, whereFilter.toString(), whereArgs, FLD_DOCUMENTO, rotulos, FLD_DOCUMENTO, camposData, camposEquipamento, null, FichaGPS.C_MARKER_YELLOW);
	}

	@Override
	public View getViewItemPersonalizada(Context context, DadosConsulta dadosConsulta) {
		return null;
	}

	@Override
	public int getVersaoConsulta() {
		return 3;
	}

	@Override
	public int getLayoutCabecalho() {
		return 0;
	}

	@Override
	public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int idOption) {
		return false;
	}


}
