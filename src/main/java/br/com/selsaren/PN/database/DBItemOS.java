/*
 * Keeps the rows of the ITEMORDEMSERVICO table on the device and turns them into transmission
 * records, search lists and detail screens. Inserts go insereItemOS → inserir →
 * configuraChave/atualizarChave: the caller first sets keyColetor, keyData and keyHora, then the
 * new row id completes a key that the static chave field carries into a second UPDATE. Reads
 * filter by NUMEOS plus either ITEM or the system/local/service set, map rows through
 * createDadosItemOSFromCursor, and can merge rows from TabItemOS when ParametrosPN enables
 * imported orders. Edits that change what must be sent write ENVIO and VALIDA back to 0.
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
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabAgenteCausador;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabItemOS;
import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabMotivoFalha;
import br.com.selsaren.PN.table.TabServico;
import br.com.selsaren.PN.table.TabSistema;
import br.com.selsaren.PN.table.TabTerceiro;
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
import br.com.selsaren.mapa.FichaGPS;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Global;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

public class DBItemOS extends DBTab implements DBConsulta{

	public static final String DB_ITEM_OS = "ITEMORDEMSERVICO";

	// status usados na coluna INDICADOR
	public static final int C_ITEM_NAO_INFORMADO = 0;
	public static final int C_ITEM_REALIZADO = 1;
	public static final int C_ITEM_NAO_REALIZADO = 2;
	public static final int C_ITEM_REAL_PARCI = 3;
	public static final int C_ITEM_AVAL_DESNE = 4;

	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_NUMEOS = "NUMEOS";
	public static final String FLD_ITEM = "ITEM";
	public static final String FLD_CODISIST = "CODISIST";
	public static final String FLD_CODILOCA = "CODILOTR";
	public static final String FLD_CODISERV = "CODISERV";
	public static final String FLD_CODIAGCA = "CODIAGCA";
	public static final String FLD_CODIMOFA = "CODIMOFA";
	public static final String FLD_INDICADOR = "INDICADOR";
	public static final String FLD_CODIMECA = "CODIMECA";
	public static final String FLD_CODIESPE = "CODIESPE";
	public static final String FLD_CODIEMPR = "CODIEMPR";
	public static final String FLD_NUMEEQUI = "NUMEEQUI";
	public static final String FLD_COLETOR = "COLETOR";
	public static final String FLD_DATA = "DATA";
	public static final String FLD_OS_ABERTA_PALM = "ABERTA_PALM";
	public static final String FLD_CODISEOF = "CODISEOF";
	public static final String FLD_CODITERC = "CODITERC";

	public static final String FLD_ORIGEM = "ORIGEM";

	public static final String FLD_CHAVE = "CHAVE";
	public static String chave = null;

	public static final String FLD_MATERIAIS = "MATERIAIS";

	/**
	 * Stored as strings because they are bound directly as selection arguments.
	 */
	public static String C_OS_NAO_EXISTE_CELULAR = "0";
	public static String C_OS_EXISTE_CELULAR = "1";

	/**
	 * ORIGEM values. Transmission, purging and possuiItensDigitados only look at rows marked as
	 * typed (0).
	 */
	public static String C_ORIGEM_DIGITADO = "0";
	public static String C_ORIGEM_IMPORTADO = "1";

	/**
	 * Default column set that the public constructors hand to DBTab. It covers every column
	 * created by SCRIPT_DB_ITEM_OS, including the GPS and ENVIO/VALIDA columns defined in DBTab.
	 */
	public static final String COLUNAS[] = { FLD_DOCUMENTO, FLD_NUMEOS,
			FLD_ITEM, FLD_CODISIST, FLD_CODILOCA, FLD_CODISERV, FLD_CODIAGCA,
			FLD_CODIMOFA, FLD_INDICADOR, FLD_CODIMECA, FLD_CODIESPE,
			FLD_CODIEMPR, FLD_NUMEEQUI, FLD_COLETOR, FLD_DATA,
			FLD_OS_ABERTA_PALM, FLD_CODISEOF, FLD_CODITERC, FLD_ORIGEM,
			FLD_CHAVE, FLD_MATERIAIS,
			DBTab.FLD_GPS_DATA, DBTab.FLD_GPS_HORA, DBTab.FLD_GPS_PRECISAO,
			DBTab.FLD_GPS_PROVEDOR, DBTab.FLD_GPS_LATITUDE,
			DBTab.FLD_GPS_LONGITUDE,
			DBTab.FLD_ENVIO, DBTab.FLD_VALIDA };

	/**
	 * DOCUMENTO is AUTOINCREMENT, so the id returned by an insert is the DOCUMENTO value. inserir
	 * uses that id both in the CHAVE text and as the key of the follow-up UPDATE.
	 */
	public static final String SCRIPT_DB_ITEM_OS = 
		"CREATE TABLE IF NOT EXISTS "+DB_ITEM_OS+" ( "
		+FLD_DOCUMENTO+" INTEGER PRIMARY KEY AUTOINCREMENT, "
		+FLD_NUMEOS+" INTEGER(10),   "
		+FLD_ITEM+" INTEGER(2),    "
		+FLD_CODISIST+" INTEGER(5),    "
		+FLD_CODILOCA+" INTEGER(6),    "
		+FLD_CODISERV+" INTEGER(5),    "
		+FLD_CODIAGCA+" INTEGER(5),    "
		+FLD_CODIMOFA+" INTEGER(5),    "
		+FLD_INDICADOR+" INTEGER(5),    "
		+FLD_CODIMECA+" VARCHAR2(10),  "
		+FLD_CODIESPE+" INTEGER(5),    "
		+FLD_CODIEMPR+" INTEGER(5),    "
		+FLD_NUMEEQUI+" VARCHAR2(10),  "
		+FLD_COLETOR+" INTEGER(5),    "
		+FLD_DATA+" VARCHAR2(10),  "
		+FLD_OS_ABERTA_PALM+" INTEGER(1),    "
		+FLD_CODISEOF+" INTEGER(5),    "
		+FLD_CODITERC+" VARCHAR(10),   "
		+FLD_ORIGEM+" INTEGER(1),    "
		+FLD_CHAVE+" VARCHAR2(25),  " 
		+FLD_MATERIAIS+" VARCHAR2(500), "
		+DEFINICAO_COLUNAS_GPS+", "
		+DEFINICAO_COLUNAS_ENVIO
	+");";
	
	/**
	 * Rebuilds instances from a Parcel through the private Parcel constructor, which hands
	 * everything to DBTab.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public DBItemOS createFromParcel(Parcel in) {
            return new DBItemOS(in); 
        }

        public DBItemOS[] newArray(int size) {
            return new DBItemOS[size];
        }

    };

	/**
	 * Parts of the CHAVE key. insereItemOS must set all three before inserir runs, because
	 * configuraChave reads them and would fail on a null value.
	 */
	private String keyColetor;
	private String keyData;
	private String keyHora;
	
	private DBItemOS(DBConnection sql, String nomeTabela, String[] colunas) {
		super(sql, nomeTabela, colunas);
	}

	/**
	 * Opens the shared connection through DBConnection.getInstance with the PN DDL, so the
	 * no-argument constructor needs no connection from the caller.
	 */
	private DBItemOS(String[] colunas) {
		this(DBConnection.getInstance(new DBSqlDDL_PN()), DB_ITEM_OS, colunas);
	}

	public DBItemOS(DBConnection sql, String[] colunas) {
		this(sql, DB_ITEM_OS, colunas);
	}

	public DBItemOS(DBConnection sql) {
		this(sql, COLUNAS);
	}

	public DBItemOS() {
		this(COLUNAS);
	}

	/**
	 * After a successful insert, the key built from the new row id is kept in the static chave,
	 * then written into that row's CHAVE. The result is -1 when the insert fails or when the CHAVE
	 * update touches no row. Otherwise it is the new DOCUMENTO.
	 */
	public long inserir(ContentValues valores) {
		
		long resultado = super.inserir(valores);
				
		if(resultado != -1){			
			chave = this.configuraChave(resultado); 
		}
		
		if (atualizarChave(resultado) <=0)
			return -1;
		else
			return resultado;
		
	}
	
	public void atualizar(android.content.Context contexto, ContentValues valores, String clausula, String[] parametrosClausula) throws Exception{
		super.atualizar(contexto, valores, clausula, parametrosClausula);
	}
	
	/**
	 * Builds the key as the collector (formatted to width 3 with "0"), then the row id (width 9
	 * with "0"), then the date without separators, then the time. keyData is expected as
	 * dd/MM/yyyy: characters 0–1, 3–4 and 6 onward turn "dd/MM/yyyy" into "ddMMyyyy". The time
	 * keeps its first two characters and everything from index 3, dropping the character at index
	 * 2.
	 */
	private String configuraChave(long registro){
		
		String chave = "";
		
		chave = Global.formatString(keyColetor, "0", 3, 0);
		
		chave += Global.formatString(String.valueOf(registro), "0", 9, 0);
		
		chave += keyData.substring(0, 2);
		chave += keyData.substring(3, 5);
		chave += keyData.substring(6);
		
		chave += keyHora.substring(0, 2);
		chave += keyHora.substring(3);
		
		return chave;
	}
	
	/**
	 * Writes the static chave, not a parameter. It must run right after configuraChave has stored
	 * the key for ultimoRegistro. Returns the number of rows updated.
	 */
	private int atualizarChave(long ultimoRegistro) {

		ContentValues valores = new ContentValues();
		valores.put(FLD_CHAVE, DBItemOS.chave);

		return atualizar(valores, "DOCUMENTO = ? ",
				new String[] { String.valueOf(ultimoRegistro) });
	}
	
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoTransmissao) {

		String statusTransmissao = getStatusTransmissao(tipoTransmissao);
		
		Cursor cursor = null;

		switch (tipoTransmissao){
		
		case 0:
		case 1:
		case 4:
				
			cursor = consultar(FLD_ORIGEM+" = ? AND "+FLD_ENVIO+" = ?"
					, new String[] { DBItemOS.C_ORIGEM_DIGITADO, statusTransmissao });
			
			break;
			
		case 2:
		
			cursor = consultar(FLD_ORIGEM+" = ? AND "+FLD_ENVIO+" = ? AND "+FLD_VALIDA+" = ?"
					, new String[] { DBItemOS.C_ORIGEM_DIGITADO, statusTransmissao, String.valueOf(0) });			
		
			break;
			
		}

		try {

			if (cursor != null && cursor.moveToFirst()) {
			
				
				EstruturaFichaTransmissao ficha = new EstruturaFichaTransmissao();
				
				do {
					
					RegistroTransmissao registro = recuperaRegistroTransmissao(tipoTransmissao, cursor);
	
					// Replaces every null in the record with "0" before the record is added.
					// indexOf(null) finds them one by one until none remain.
					int pos;
					while ((pos = registro.getRegistro().indexOf(null)) > -1) {
						registro.getRegistro().setElementAt("0", pos);
					}
					
					ficha.addRegistro(registro.getTipoFicha(),
							registro.getDoc(), registro.getRegistro());
				
				} while (cursor.moveToNext());
			
				return ficha;
				
			} else
				return null;
			
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		
	}
	
	/**
	 * The record begins with six header values: the literals 1, 5 and 20, then the configured
	 * collector number, the IMEI and the app version. After that, the type decides which columns
	 * follow. Type 4 adds only COLETOR. Types 1 and 2 add the composition, CHAVE and MATERIAIS.
	 * Type 0 adds the full item, a second version value and six GPS values. Any other type gets
	 * only the header.
	 */
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
		
		String documento = cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO));
		
		Vector camposArq = new Vector();
		
		// A new DBConfiguracao is created for every row read, because this method is called once
		// per cursor row.
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
		
		camposArq.addElement(1);
		camposArq.addElement(5);
		camposArq.addElement(20);
						
		camposArq.addElement(dbConfiguracao.getNumeroColetor());
		
		camposArq.addElement(dbConfiguracao.getIMEI());
		camposArq.addElement(Versao.getVersao());
		
	    
		if (tipoTransmissao == 4){
			
			camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));	
	    	
		}else if (tipoTransmissao == 1 || tipoTransmissao == 2){
	    	
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEOS)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISIST)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODILOCA)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISERV)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CHAVE)));		    
		    // A null MATERIAIS is sent as "[]", an empty JSON array, so the field is never null.
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_MATERIAIS))==null?"[]":cursor.getString(cursor.getColumnIndexOrThrow(FLD_MATERIAIS)));
	    	    
		} else if (tipoTransmissao == 0){
	    	
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATA)));
	    	
	    	camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEOS)));		    
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_ITEM)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEEQUI)));		    
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIESPE)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIEMPR)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISIST)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODILOCA)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISERV)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIAGCA)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMOFA)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_INDICADOR)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_OS_ABERTA_PALM)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISEOF)));
		    camposArq.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODITERC)));
		    
		    camposArq.addElement(Versao.getVersao());
		    
		    // GPS
		    camposArq.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(DBTab.FLD_GPS_DATA))));
		    camposArq.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(DBTab.FLD_GPS_HORA))));
		    camposArq.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(DBTab.FLD_GPS_LATITUDE))));
		    camposArq.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(DBTab.FLD_GPS_LONGITUDE))));
		    camposArq.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(DBTab.FLD_GPS_PROVEDOR))));
		    camposArq.addElement(configuraStringVazia(cursor.getString(cursor.getColumnIndexOrThrow(DBTab.FLD_GPS_PRECISAO))));
		    
	    } 
		
		// The record type is always "20", whatever tipoTransmissao was.
		return new DBTab.RegistroTransmissao(String.valueOf(20), documento, camposArq);
		
	}

	/**
	 * Returns nine positions, {0, 1, 2, 3, 4, 6, 11, 12, 13}. Position 5 and positions 7 to 10 are
	 * left out, and the gap in the variable letters after F matches that jump.
	 */
	@Override
	public int[] recuperaSequenciaCamposValidacao(){
		
		int seqLinhaA = 0;
		int seqLinhaB = 1;
		int seqLinhaC = 2;
		int seqLinhaD = 3;
		int seqLinhaE = 4;
		int seqLinhaF = 6;	
		int seqLinhaL = 11;
		int seqLinhaM = 12;
		int seqLinhaN = 13;
		
		int sequenciaRetorno[] = { seqLinhaA, seqLinhaB, seqLinhaC, seqLinhaD,
				seqLinhaE, seqLinhaF, seqLinhaL, seqLinhaM, seqLinhaN };
		
		
		return sequenciaRetorno;
		
	}	
	
	@Override
	public void limparDataBase(Context contexto) throws Exception {
		super.limparDB(contexto, true);
	}

	/**
	 * Only typed rows with ENVIO = 1 and INDICADOR = C_ITEM_REALIZADO can be removed. A row is
	 * removed when DataHora.diferencaEntreDatas between today and its DATA is strictly greater
	 * than dias. A row whose difference equals dias is kept.
	 */
	public void eliminarRegistrosAntigos(int dias) throws Exception {

		Cursor cursor = null;

		try {

			cursor = consultar(FLD_ORIGEM+" = ? AND "+FLD_ENVIO+" = ? AND "+FLD_INDICADOR+" = ?", new String[] { DBItemOS.C_ORIGEM_DIGITADO, String.valueOf(1), String.valueOf(1) });

			// If no row matches, moveToFirst is false and nothing is deleted.
			if (cursor.moveToFirst()) {

				StringBuffer items = new StringBuffer();

				String dataAtual = DataHora.getDataAtual();

				do {

					if (DataHora
							.diferencaEntreDatas(dataAtual,
									cursor.getString(cursor
											.getColumnIndexOrThrow(FLD_DATA))) > dias) {

						// DOCUMENTO values are joined with a trailing comma. For documents 12 and
						// 15 the buffer becomes "12,15,", and deleteCharAt below trims it to
						// "12,15" for the IN list.
						items.append(
								cursor.getString(cursor
										.getColumnIndexOrThrow(FLD_DOCUMENTO)))
								.append(',');

					}

				} while (cursor.moveToNext());

				if (items.length() > 0) {

					items.deleteCharAt(items.length() - 1);

					apagaDados(FLD_DOCUMENTO
							+ " IN (" + items + ")", null, true);
				}

			}

		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

	}

	/**
	 * Asks SQLite for MAX(ITEM) + 1 among this order's rows. Items 1, 2 and 4 give 5. With no rows
	 * the cursor is empty and the default 1 is used. Any query or parse error becomes an Exception
	 * carrying the localized ERRO_RECUPERAR_INFO text.
	 */
	private String proximoItem(Context contexto, String numeroOs)
			throws Exception {

		Cursor cursor = null;

		int proximoItem = 1;

		try {
			
			cursor = consultar(DB_ITEM_OS, new String[] { "MAX(" + FLD_ITEM
					+ ") + 1" }, FLD_NUMEOS + " = ?",
					new String[] { numeroOs }, FLD_NUMEOS, null, null);

			if (cursor != null && cursor.moveToFirst())
				proximoItem = Integer.parseInt(cursor.getString(0));

		} catch (Exception e) {
			throw new Exception(contexto.getString(R.string.ERRO_RECUPERAR_INFO));
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		// When imported orders are enabled, the larger of the local and the imported next item
		// wins. This way a new item never reuses a number already in TabItemOS.
		if (ParametrosPN.getInstance().isOSImportadaForConsulta()) {
			
			TabItemOS tabela = new TabItemOS();
			
			int nextItem = Integer.parseInt(tabela.proximoItem(contexto, numeroOs));
			
			if (nextItem > proximoItem)
				proximoItem = nextItem;
			
		}
		
		return String.valueOf(proximoItem);
	}

	/**
	 * Looks up the first row with this order and composition. It returns {ITEM, INDICADOR, ORIGEM,
	 * CODIMOFA, CODIAGCA}. When no row matches it returns {"-1", "2", "-1", "-1", "-1"}, where "2"
	 * is C_ITEM_NAO_REALIZADO. Callers therefore always get five entries.
	 */
	public String[] consisteComposicao(Context contexto, String numeroOs,
			String sistema, String local, String servico) throws Exception {

		Cursor cursor = null;

		try {

			cursor = consultar(FLD_NUMEOS + " = ? AND " + FLD_CODISIST
					+ " = ? AND " + FLD_CODILOCA + " = ? AND " + FLD_CODISERV
					+ " = ? ", new String[] { numeroOs, sistema, local, servico });

			if (cursor.moveToFirst())
				return new String[] {
						cursor.getString(cursor.getColumnIndexOrThrow(FLD_ITEM)),
						cursor.getString(cursor
								.getColumnIndexOrThrow(FLD_INDICADOR)),
						cursor.getString(cursor
								.getColumnIndexOrThrow(FLD_ORIGEM)),
						cursor.getString(cursor
								.getColumnIndexOrThrow(FLD_CODIMOFA)),
						cursor.getString(cursor
								.getColumnIndexOrThrow(FLD_CODIAGCA)) };
			else
				return new String[] { "-1",
						String.valueOf(DBItemOS.C_ITEM_NAO_REALIZADO), "-1",
						"-1", "-1" };

		} catch (Exception e) {
			throw new Exception(contexto.getString(R.string.ERRO_RECUPERAR_INFO));
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

	}
	
	/**
	 * Finds an item by order plus system, local and service, the same key that atualizaItemOS
	 * uses.
	 */
	public DadosItemOS getDadosItemOS(Context contexto,
			String numeroOs, String sistema, String local, String servico)
			throws Exception {
		
		String clausula = FLD_NUMEOS + " = ? AND " + FLD_CODISIST
				+ " = ? AND " + FLD_CODILOCA + " = ? AND " + FLD_CODISERV
				+ " = ? ";

		String[] parametros = new String[] { numeroOs, sistema, local, servico };

		return getDadosItemOS(contexto, clausula, parametros);

	}
	
	public DadosItemOS getDadosItemOS(Context contexto,
			String numeroOs, String item) throws Exception {

		String clausula = FLD_NUMEOS + " = ? AND " + FLD_ITEM
				+ " = ? ";

		String[] parametros = new String[] { numeroOs, item };

		return getDadosItemOS(contexto, clausula, parametros);

	}
	
	/**
	 * Matches only by order, so it returns whichever row the cursor gives first.
	 */
	public DadosItemOS getDadosItemOS(Context contexto,
			String numeroOs) throws Exception {

		String clausula = FLD_NUMEOS + " = ?";

		String[] parametros = new String[] { numeroOs };

		return getDadosItemOS(contexto, clausula, parametros);

	}

	/**
	 * Unlike the overloads that take a Context, this one turns any failure into null instead of
	 * throwing. It cannot be told apart from "not found".
	 */
	public DadosItemOS getDadosItemOS(String numeroOs, String item) {
		
		Cursor cursor = null;

		try {

			cursor = consultar(FLD_NUMEOS + " = ? AND " + FLD_ITEM + " = ? ", new String[] { numeroOs, item });

			if (cursor != null && cursor.moveToFirst())
				return createDadosItemOSFromCursor(cursor);
			else
				return null;

		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		
	}
	
	/**
	 * The arguments follow the order of the DadosItemOS constructor. Reordering columns here
	 * silently swaps fields. Every listed column must exist in the cursor, or
	 * getColumnIndexOrThrow throws.
	 */
	private DadosItemOS createDadosItemOSFromCursor(Cursor c) {
		
		return new DadosItemOS(
				c.getString(c.getColumnIndexOrThrow(FLD_DATA)),
				c.getString(c.getColumnIndexOrThrow(FLD_ITEM)),
				c.getString(c.getColumnIndexOrThrow(FLD_CHAVE)),
				c.getString(c.getColumnIndexOrThrow(FLD_CODIMECA)),
				c.getString(c.getColumnIndexOrThrow(FLD_CODIESPE)),
				c.getString(c.getColumnIndexOrThrow(FLD_CODIEMPR)),
				c.getString(c.getColumnIndexOrThrow(FLD_CODITERC)),
				c.getString(c.getColumnIndexOrThrow(FLD_NUMEEQUI)),
				c.getString(c.getColumnIndexOrThrow(FLD_NUMEOS)),
				c.getString(c.getColumnIndexOrThrow(FLD_CODISIST)),
				c.getString(c.getColumnIndexOrThrow(FLD_CODILOCA)),
				c.getString(c.getColumnIndexOrThrow(FLD_CODISERV)),
				c.getString(c.getColumnIndexOrThrow(FLD_CODIMOFA)),
				c.getString(c.getColumnIndexOrThrow(FLD_CODIAGCA)),
				c.getString(c.getColumnIndexOrThrow(FLD_CODISEOF)),
				c.getString(c.getColumnIndexOrThrow(FLD_OS_ABERTA_PALM)),
				c.getString(c.getColumnIndexOrThrow(FLD_ORIGEM)),
				c.getString(c.getColumnIndexOrThrow(FLD_INDICADOR)),
				c.getString(c.getColumnIndexOrThrow(FLD_MATERIAIS))
		);
		
	}
	
	/**
	 * Shared body of the Context overloads. It returns only the first matching row, or null, and
	 * wraps any error in ERRO_RECUPERAR_INFO.
	 */
	private DadosItemOS getDadosItemOS(Context contexto,
			String clausula, String[] parametros) throws Exception {

		Cursor cursor = null;

		try {

			cursor = consultar(clausula, parametros);

			if (cursor != null && cursor.moveToFirst())
				return createDadosItemOSFromCursor(cursor);
			else
				return null;

		} catch (Exception e) {
			throw new Exception(contexto.getString(R.string.ERRO_RECUPERAR_INFO));
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

	}
	
	/**
	 * Collects items marked not realized (2) or partly realized (3). A null or blank item drops
	 * the ITEM filter and lists the whole order. The result is never null: an empty list means no
	 * match.
	 */
	public ArrayList<DadosItemOS> getListDadosItemOSNaoRealizados(Context contexto, String numeroOs, String item) throws Exception {
        
        ArrayList<DadosItemOS> listaRetorno = new ArrayList<DadosItemOS>();

        StringBuffer clausula;
        String[] parametros;
        
        if (item != null && !item.trim().isEmpty()) {
        	
        	clausula = new StringBuffer(FLD_NUMEOS+" = ? AND "+FLD_ITEM+" = ? AND ("+FLD_INDICADOR+" = ? OR "+FLD_INDICADOR+" = ?)");
        	parametros = new String[] { numeroOs, item, String.valueOf(C_ITEM_NAO_REALIZADO), String.valueOf(C_ITEM_REAL_PARCI) };
        	
        } else {
        	
        	clausula = new StringBuffer(FLD_NUMEOS+" = ? AND ("+FLD_INDICADOR+" = ? OR "+FLD_INDICADOR+" = ?)");
        	parametros = new String[] { numeroOs, String.valueOf(C_ITEM_NAO_REALIZADO), String.valueOf(C_ITEM_REAL_PARCI) };
        	
        }

        Cursor c = null;

        try {

        	c = consultar(clausula.toString(), parametros);
        	
            DadosItemOS item1;
            
            if(c != null && c.moveToFirst()){

                do {
                	item1 = createDadosItemOSFromCursor(c);
                	
                    listaRetorno.add(item1);

                } while (c.moveToNext());
                
            }

        } catch (Exception ex) {
            // With a null Context, as from the search table, the original message is kept, because
            // no localized string can be loaded.
            throw new Exception(contexto == null? ex.getMessage() : contexto.getString(R.string.ERRO_RECUPERAR_INFO));
        } finally {
            if (c != null && !c.isClosed()) c.close();
        }
        
        return  listaRetorno;

    }
	
	/**
	 * Same item filter rule as the method above, without the INDICADOR restriction.
	 */
	public ArrayList<DadosItemOS> getListDadosItemOS(Context contexto, String numeroOs, String item) throws Exception {
        
        ArrayList<DadosItemOS> listaRetorno = new ArrayList<DadosItemOS>();

        StringBuffer clausula;
        String[] parametros;
        
        if (item != null && !item.trim().isEmpty()) {
        	
        	clausula = new StringBuffer(FLD_NUMEOS+" = ? AND "+FLD_ITEM+" = ? ");
        	parametros = new String[] { numeroOs, item };
        	
        } else {
        	
        	clausula = new StringBuffer(FLD_NUMEOS+" = ? ");
        	parametros = new String[] { numeroOs };
        	
        }

        Cursor c = null;

        try {

        	c = consultar(clausula.toString(), parametros);
        	
            DadosItemOS item1;
            
            if(c != null && c.moveToFirst()){

                do {
                	item1 = createDadosItemOSFromCursor(c);
                	
                    listaRetorno.add(item1);

                } while (c.moveToNext());
                
            }

        } catch (Exception ex) {
            throw new Exception(contexto == null? ex.getMessage() : contexto.getString(R.string.ERRO_RECUPERAR_INFO));
        } finally {
            if (c != null && !c.isClosed()) c.close();
        }
        
        return  listaRetorno;

    }
	
	/**
	 * Appends imported items to itensSalvos in place and returns that same list. A null input
	 * gives null. Duplicates are judged with contains, so they depend on DadosItemOS.equals.
	 * Nothing changes when imported orders are disabled.
	 */
	public ArrayList<DadosItemOS> concatenaItensOSImportada(Context contexto, ArrayList<DadosItemOS> itensSalvos, String numeroOs, String item) throws Exception {

		if (itensSalvos == null)
			return null;
		
		if (ParametrosPN.getInstance().isOSImportadaForConsulta()) {
			
			TabItemOS tabelaItemOS = new TabItemOS();
			
			ArrayList<DadosItemOS> itensImportado = tabelaItemOS.getListDadosItemOS(contexto, numeroOs, item);

			if (itensImportado != null && !itensImportado.isEmpty()) {
				
				for (DadosItemOS itemOS : itensImportado) {
					
					if (!itensSalvos.contains(itemOS))
						itensSalvos.add(itemOS);
					
				}
				
			}
				
		}		
		
		return itensSalvos;
		
	}

	/**
	 * True when at least one row has this order and item number.
	 */
	public boolean consisteItemOS(Context contexto, String numeroOs, String item) throws Exception {

		Cursor c = null;

		try {

			c = consultar(FLD_NUMEOS + " = ? AND " + FLD_ITEM + " = ?",
					new String[] { numeroOs, item });

			return c.moveToFirst();

		} catch (Exception ex) {
			throw new Exception(contexto.getString(R.string.ERRO_RECUPERAR_INFO));
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}

	}
	
	/**
	 * ENVIO = 0 counts as pending. A failed query also reports true, so callers treat the order as
	 * still having pending items.
	 */
	public boolean isItensPendentesTransmissao(String numeroOs){
		
		Cursor c = null;
		
		try{
			
			c = consultar(FLD_NUMEOS+" = ? AND "+FLD_ENVIO+" = ?", new String[]{numeroOs, String.valueOf(0)});
		
			return c != null && c.moveToFirst();
			
		}catch(Exception ex){
			return true;
		}finally{
			if (c != null && !c.isClosed()) c.close();			
		}
		
	}
	
	/**
	 * True if the order has any item in state 2 or 3, the same pair the not-realized list uses.
	 */
	public boolean existeItemNaoRealizado(Context contexto, String numeroOs) throws Exception {
		
		Cursor c = null;
		
		try{
			
			c = consultar(FLD_NUMEOS+" = ? AND ( "+FLD_INDICADOR+" = ? OR "+FLD_INDICADOR+" = ? )"
					, new String[]{numeroOs, String.valueOf(C_ITEM_NAO_REALIZADO), String.valueOf(C_ITEM_REAL_PARCI)});
		
			return c.moveToFirst();
			
		}catch(Exception ex){
			throw new Exception(contexto.getString(R.string.ERRO_RECUPERAR_INFO));
		}finally{
			if (c != null && !c.isClosed()) c.close();			
		}
		
	}

	/**
	 * Expects the cursor from getCursorPesquisa: column 0 is ITEM and column 1 is the text built
	 * by SQL. Each row gets "Sis./Loc./Ser." lines with code and description, or "-" for a null
	 * code. Returns null for a null cursor or on error, and closes the cursor in every case.
	 */
	private List<HashMap<String, String>> configuraListaPesquisa(Cursor c) {

		List<HashMap<String, String>> listaRetorno = new ArrayList<HashMap<String, String>>();

		if (c == null) return null;

		HashMap<String, String> item;

		TabSistema tabSistema = new TabSistema();
		TabLocal tabLocal = new TabLocal();
		TabServico tabServico = new TabServico();

		try {

			if (c.moveToFirst()) {

				String codiSist;
				String codiLoca;
				String codiServ;

				String textoSistLoca;

				do {

					codiSist = c.getString(c.getColumnIndexOrThrow(FLD_CODISIST));
					codiLoca = c.getString(c.getColumnIndexOrThrow(FLD_CODILOCA));
					codiServ = c.getString(c.getColumnIndexOrThrow(FLD_CODISERV));

					textoSistLoca = "\nSis.:  "
							+ (codiSist == null ? "-" : codiSist + "-"
								+ tabSistema.getDescricao(codiSist))
							+ "\nLoc.:  "
							+ (codiLoca == null ? "-" : codiLoca + "-"
								+ tabLocal.getDescricao(codiLoca)) + "\nSer.:  "
							+ (codiServ == null ? "-" : codiServ + "-"
								+ tabServico.getDescricao(codiServ));

					item = new HashMap<String, String>();
					item.put("CODIGO", c.getString(0));
					item.put("DESCRICAO", c.getString(1) + textoSistLoca);
					
					listaRetorno.add(item);

				} while (c.moveToNext());

			}

		} catch (Exception e) {
			return null;
		} finally {

			if (!c.isClosed())
				c.close();

		}

		return listaRetorno;

	}

	/**
	 * Turns items into CODIGO/DESCRICAO maps for search lists. A null or empty input gives an
	 * empty list, while a failure such as a non-numeric INDICADOR gives null.
	 */
	private List<HashMap<String, String>> configuraListaPesquisa(
			ArrayList<DadosItemOS> itemOSList) {

		List<HashMap<String, String>> listaRetorno = new ArrayList<HashMap<String, String>>();

		if (itemOSList == null || itemOSList.isEmpty())
			return listaRetorno;

		HashMap<String, String> item;
		
		String sistema;
		String local;
		String servico;
		String indicadorRealizado;

		TabSistema tabSistema = new TabSistema();
		TabLocal tabLocal = new TabLocal();
		TabServico tabServico = new TabServico();

		try {

			for (DadosItemOS dadosItemOS : itemOSList) {

				// Blank codes become null. The first line then prints "null" for them, while the
				// lookup lines below print "-" and skip the table query.
				sistema = (dadosItemOS.getSistema() == null || dadosItemOS.getSistema().trim().isEmpty()? null : dadosItemOS.getSistema());
		        local = (dadosItemOS.getLocal() == null || dadosItemOS.getLocal().trim().isEmpty()? null : dadosItemOS.getLocal());
		        servico = (dadosItemOS.getServico() == null || dadosItemOS.getServico().trim().isEmpty() ? null : dadosItemOS.getServico());
				// A missing indicator is read as "0", which is C_ITEM_NAO_INFORMADO.
				indicadorRealizado = (dadosItemOS.getIndicadorRealizado() == null || dadosItemOS.getIndicadorRealizado().trim().isEmpty() ? "0" : dadosItemOS.getIndicadorRealizado());
				
				String sDetalhes = "Sis.: "+sistema+" - Loc.: "+local+" - Ser.: "+servico; 
				
				sDetalhes += "\nSis.: "+(sistema == null? "-" : tabSistema.getDescricao(sistema))+
							"\nLoc.: "+(local == null? "-" : tabLocal.getDescricao(local))+
							"\nSer.: "+(servico == null? "-" : tabServico.getDescricao(servico))+
							"\nInd.: ";
				
				// A number outside 0–4 matches no case, so the text ends with "Ind.: " and no
				// label.
				int i = Integer.parseInt(indicadorRealizado);
				switch (i) {
				case DBItemOS.C_ITEM_AVAL_DESNE:
					sDetalhes += "Aval. Desnecessária";
					break;
				case DBItemOS.C_ITEM_NAO_INFORMADO:
					sDetalhes += "Não Informado";
					break;
				case DBItemOS.C_ITEM_NAO_REALIZADO:
					sDetalhes += "Não Realizado";
					break;
				case DBItemOS.C_ITEM_REAL_PARCI:
					sDetalhes += "Real. Parcialmente";
					break;
				case DBItemOS.C_ITEM_REALIZADO:
					sDetalhes += "Realizado";
					break;
				}
				
				item = new HashMap<String, String>();
				item.put("CODIGO", dadosItemOS.getItem());
				item.put("DESCRICAO", sDetalhes);
				
				listaRetorno.add(item);

			}

		} catch (Exception e) {
			return null;
		}

		return listaRetorno;

	}
	
	/**
	 * Returns a search table bound to this instance. The parameters must hold the order under
	 * R.integer.OS and may hold an item under R.integer.CAMPO.
	 */
	public Tabela getTabela(final int indice) {
		
		return new Tabela() {
		
			@Override
			public List<HashMap<String, String>> pesquisa(
					int registroInicial, int registroFinal, int flags, ParametrosPesquisa parametros) {
			
				// The range and flags are ignored; every call runs the full search.
				return pesquisaPadrao(parametros);
			
			};
			
			// Returns null when the order key is missing or blank. Otherwise it returns the
			// formatted list of the order's items, narrowed to one item when CAMPO is set.
			public List<HashMap<String, String>> pesquisaPadrao(ParametrosPesquisa parametros){
				
				List<HashMap<String, String>> listaRetorno = null;
				if (parametros != null && parametros.get().containsKey(R.integer.OS)) {
					
					String numeroOs = parametros.get().get(R.integer.OS);
					
					if (numeroOs == null || numeroOs.trim().isEmpty() ) return listaRetorno;
					
					String item = parametros.get().get(R.integer.CAMPO);
					
					ArrayList<DadosItemOS> itensSalvos = null;
					
					try {
						
						itensSalvos = getListDadosItemOS(null, numeroOs, item);
						
						if (ParametrosPN.getInstance().isOSImportadaForConsulta())
							concatenaItensOSImportada(null, itensSalvos, numeroOs, item);
						
					}catch(Exception ex){
						// em caso de falha a lista retornada fica vazia
					}

					// If loading failed, itensSalvos may still be null, and configuraListaPesquisa
					// then gives an empty list.
					listaRetorno = configuraListaPesquisa(itensSalvos);
					
				}
				
				return listaRetorno;
				
			}
			
			// Same flow as pesquisaPadrao, but it starts from items in state 2 or 3 only. Imported
			// items are still appended without that filter.
			public List<HashMap<String, String>> pesquisaNaoRealizado(ParametrosPesquisa parametros){
				
				List<HashMap<String, String>> listaRetorno = null;
				if (parametros != null && parametros.get().containsKey(R.integer.OS)) {
					
					String numeroOs = parametros.get().get(R.integer.OS);
					
					if (numeroOs == null || numeroOs.trim().isEmpty() ) return listaRetorno;
					
					String item = parametros.get().get(R.integer.CAMPO);
					
					ArrayList<DadosItemOS> itensSalvos = null;
					
					try {
						
						itensSalvos = getListDadosItemOSNaoRealizados(null, numeroOs, item);
						
						if (ParametrosPN.getInstance().isOSImportadaForConsulta())
							concatenaItensOSImportada(null, itensSalvos, numeroOs, item);
						
					}catch(Exception ex){
						// em caso de falha a lista retornada fica vazia
					}

					listaRetorno = configuraListaPesquisa(itensSalvos);
					
				}
				
				return listaRetorno;
				
			}
			
			@Override 
			public void atualizaTabela(Context contexto, String info) throws Exception{;};
			
			@Override 
			public String getDescricao(ParametrosPesquisa parametros){
			
				String os = parametros.getInfo(R.integer.OS);
				String item = parametros.getInfo(R.integer.CAMPO);
				
				if (os != null && !os.isEmpty() && item != null
						&& !item.isEmpty()) {
					List<HashMap<String, String>> listaRetorno = pesquisa(-1, -1, 0, parametros);
					
					if (listaRetorno != null && !listaRetorno.isEmpty()) {
						return listaRetorno.get(0).get("DESCRICAO");
					}
				}

				return "";
			};
			
			
			@Override public boolean consistencia(Context contexto, String[] indices)
					throws IOException, Exception{return false;};
			
		};
	}
	
	/**
	 * Builds DESCRICAO in SQL as "Sis.: x - Loc.: y - Ser.: z" for the order, narrowed to one item
	 * when CAMPO is present. Rows are sorted by ITEM unless the TIPO_ORDENACAO setting is
	 * non-zero, in which case they are sorted by that text. Returns null without an order.
	 */
	private Cursor getCursorPesquisa(ParametrosPesquisa parametros){
		
		if (parametros != null && parametros.get().containsKey(R.integer.OS)) {
			
			String ordem = FLD_ITEM;
			
			String[] colunas = new String[] { FLD_ITEM,
					"'Sis.: ' || " + FLD_CODISIST + " || ' - Loc.: ' || "
					+ FLD_CODILOCA + " || ' - Ser.: ' || " + FLD_CODISERV
					+ " AS DESCRICAO", FLD_CODISIST, FLD_CODILOCA,
					FLD_CODISERV };

			StringBuilder condicao = new StringBuilder(FLD_NUMEOS+" = ? ");

			String[] params = null;
			
			if (parametros.get().containsKey(R.integer.CAMPO)) {

				condicao.append(" AND "+FLD_ITEM+" = ? ");

				params = new String[] { parametros.get().get(R.integer.OS),
						parametros.get().get(R.integer.CAMPO) };
			
			} else {
			
				params = new String[] { parametros.get().get(R.integer.OS) };

			}

			if (ParametrosPN.getInstance().getIntegerConfig(
					"TIPO_ORDENACAO") != 0)
				ordem = "DESCRICAO";
			
			return sql.query(DB_ITEM_OS, colunas, condicao
					.toString(), params, null, null, ordem);
		}
		
		return null;
	}

	/**
	 * A null item number is replaced by proximoItem. The collector number comes from
	 * DBConfiguracao, not from dadosItemOS. Returns the item number used.
	 */
	public String insereItemOS(Context contexto, DadosItemOS dadosItemOS, Location location)
			throws Exception {

		ContentValues registro = new ContentValues();
		
		String item;
		
		if (dadosItemOS.getItem() == null) {
			try {
				
				item = proximoItem(contexto, dadosItemOS.getOs());
				
			} catch (Exception e) {
				throw new Exception(
						contexto.getString(R.string.ERRO_RECUPERAR_PROX_ITEM));
			}
		} else
			item = dadosItemOS.getItem();
			
		registro.put(DBItemOS.FLD_DATA, dadosItemOS.getData());
		registro.put(DBItemOS.FLD_COLETOR, new DBConfiguracao(new DBSqlDDL_PN()).getNumeroColetor());
			
		registro.put(DBItemOS.FLD_ENVIO, dadosItemOS.getEnvio());
		registro.put(DBItemOS.FLD_VALIDA, dadosItemOS.getValida());
		
		configureContentValue(registro, DBItemOS.FLD_ITEM, item);
		configureContentValue(registro, DBItemOS.FLD_CODIMECA, dadosItemOS.getMecanico());
		configureContentValue(registro, DBItemOS.FLD_CODIESPE, dadosItemOS.getEspecie());
		configureContentValue(registro, DBItemOS.FLD_CODIEMPR, dadosItemOS.getEmpresa());
		configureContentValue(registro, DBItemOS.FLD_CODITERC, dadosItemOS.getTerceiro());		
		configureContentValue(registro, DBItemOS.FLD_NUMEEQUI, dadosItemOS.getEquipamento());
		configureContentValue(registro, DBItemOS.FLD_NUMEOS, dadosItemOS.getOs());
		configureContentValue(registro, DBItemOS.FLD_CODISIST, dadosItemOS.getSistema());
		configureContentValue(registro, DBItemOS.FLD_CODILOCA, dadosItemOS.getLocal());
		configureContentValue(registro, DBItemOS.FLD_CODISERV, dadosItemOS.getServico());
		configureContentValue(registro, DBItemOS.FLD_CODISEOF, dadosItemOS.getSecao());
		configureContentValue(registro, DBItemOS.FLD_CODIMOFA, dadosItemOS.getMotivoFalha());
		configureContentValue(registro, DBItemOS.FLD_CODIAGCA, dadosItemOS.getAgCausador());
		configureContentValue(registro, DBItemOS.FLD_OS_ABERTA_PALM, dadosItemOS.getFlagOSLocal());
		configureContentValue(registro, DBItemOS.FLD_ORIGEM, dadosItemOS.getOrigem());
		configureContentValue(registro, DBItemOS.FLD_INDICADOR, dadosItemOS.getIndicadorRealizado());

		configureGPSContentValue(registro, location);
		
		// These three key parts must be set before inserir, because inserir builds CHAVE from them
		// right after the row id is known. DATA is normalized to dd/MM/yyyy so that configuraChave
		// can cut it at fixed positions.
		keyColetor = registro.getAsString(FLD_COLETOR);
		keyData = DataHora.formataData(registro.getAsString(FLD_DATA), "dd/MM/yyyy");
		keyHora = DataHora.getHoraAtual(false);
		
		if (inserir(registro) == -1)
			throw new Exception(contexto.getString(R.string.ERRO_GRAVAR_ITEM_OS));
		
		return item;
	}

	/**
	 * Only fields that differ from dadosAnteriores are written. Objects.equals treats two nulls as
	 * equal and a null against a value as a change. The row is matched by the order and
	 * composition in dados, so the composition itself is not changed here.
	 */
	public void atualizaItemOS(Context contexto, DadosItemOS dados,
			DadosItemOS dadosAnteriores) throws Exception {

		ContentValues valores = new ContentValues();

		if (!Objects.equals(dados.getMecanico(), dadosAnteriores.getMecanico()))
			valores.put(DBItemOS.FLD_CODIMECA, dados.getMecanico());
		if (!Objects.equals(dados.getMotivoFalha(), dadosAnteriores.getMotivoFalha()))
			valores.put(DBItemOS.FLD_CODIMOFA, dados.getMotivoFalha());
		if (!Objects.equals(dados.getAgCausador(), dadosAnteriores.getAgCausador()))
			valores.put(DBItemOS.FLD_CODIAGCA, dados.getAgCausador());
		if (!Objects.equals(dados.getSecao(), dadosAnteriores.getSecao()))
			valores.put(DBItemOS.FLD_CODISEOF, dados.getSecao());
		if (!Objects.equals(dados.getIndicadorRealizado(), dadosAnteriores.getIndicadorRealizado()))
			valores.put(DBItemOS.FLD_INDICADOR, dados.getIndicadorRealizado());

		super.atualizar(contexto, valores,
				FLD_NUMEOS + " = ? AND " + FLD_CODISIST + " = ? AND "
						+ FLD_CODILOCA + " = ? AND " + FLD_CODISERV + " = ? ",
				new String[] { dados.getOs(), dados.getSistema(), dados.getLocal(),
						dados.getServico() });
	}
	
	/**
	 * The row is found by the old composition in dados, then its system, local and service are
	 * replaced. The order and item number stay the same.
	 */
	public void atualizaComposicaoItemOS(Context contexto, DadosItemOS dados, String novoSistema, String novoLocal, String novoServico) throws Exception{
		
		ContentValues valores = new ContentValues();

		valores.put(DBItemOS.FLD_CODISIST, novoSistema);
		valores.put(DBItemOS.FLD_CODILOCA, novoLocal);
		valores.put(DBItemOS.FLD_CODISERV, novoServico);
		
		super.atualizar(contexto, valores,
				FLD_NUMEOS + " = ? AND " + FLD_CODISIST + " = ? AND "
						+ FLD_CODILOCA + " = ? AND " + FLD_CODISERV + " = ? ",
				new String[] { dados.getOs(), dados.getSistema(), dados.getLocal(),
						dados.getServico() });		
		
	}
	
	/**
	 * Marks the item as realized, stores the new date, origin, agent and failure reason, and sets
	 * ENVIO and VALIDA to 0 so that the row counts as pending again. The row is matched by order
	 * and item number.
	 */
	public void encerraItemOS(DadosItemOS dadosItemOS) {

		ContentValues registro = new ContentValues();

		registro.put(DBItemOS.FLD_DATA, dadosItemOS.getData());
		registro.put(DBItemOS.FLD_ENVIO, 0);
		registro.put(DBItemOS.FLD_VALIDA, 0);		
		registro.put(DBItemOS.FLD_ORIGEM, dadosItemOS.getOrigem());
		registro.put(DBItemOS.FLD_INDICADOR, String.valueOf(DBItemOS.C_ITEM_REALIZADO));
		registro.put(DBItemOS.FLD_CODIAGCA, dadosItemOS.getAgCausador());
		registro.put(DBItemOS.FLD_CODIMOFA, dadosItemOS.getMotivoFalha());

		atualizar(
				registro,
				DBItemOS.FLD_NUMEOS + " = ? AND " + DBItemOS.FLD_ITEM
						+ " = ?",
				new String[] { dadosItemOS.getOs(), dadosItemOS.getItem() });

	}

	
	/**
	 * Sets the origin on the caller's object to typed. The materials JSON, ORIGEM and the
	 * ENVIO/VALIDA reset then go out in a single UPDATE.
	 */
	public void atualizaMateriaisItemOS(DadosItemOS dadosItemOS) {

		ContentValues registro = new ContentValues();

		registro.put(DBItemOS.FLD_MATERIAIS, dadosItemOS.getMateriaisJson());

		dadosItemOS.setOrigem(C_ORIGEM_DIGITADO);
		
		atualizaOrigemItemOS(registro, dadosItemOS);
		 
	}
	
	public void atualizaOrigemItemOS(DadosItemOS dadosItemOS) {
		atualizaOrigemItemOS(null, dadosItemOS);
	}
	
	/**
	 * Adds to registro if the caller passes one, so extra columns and the reset to pending are
	 * saved in one statement.
	 */
	public void atualizaOrigemItemOS(ContentValues registro, DadosItemOS dadosItemOS) {

		if (registro == null)
			registro = new ContentValues();

		registro.put(DBItemOS.FLD_ENVIO, 0);
		registro.put(DBItemOS.FLD_VALIDA, 0);
		registro.put(DBItemOS.FLD_ORIGEM, dadosItemOS.getOrigem());

		atualizar(
				registro,
				DBItemOS.FLD_NUMEOS + " = ? AND " + DBItemOS.FLD_ITEM
						+ " = ?",
				new String[] { dadosItemOS.getOs(), dadosItemOS.getItem() });
		
	}
	
	public void atualizaIndicadorItemOS(DadosItemOS dadosItemOS) {
		atualizaIndicadorItemOS(null, dadosItemOS);
	}

	/**
	 * Always writes C_ITEM_REAL_PARCI. The indicator inside dadosItemOS is not used.
	 */
	public void atualizaIndicadorItemOS(ContentValues registro, DadosItemOS dadosItemOS) {

		if (registro == null)
			registro = new ContentValues();

		registro.put(DBItemOS.FLD_INDICADOR, DBItemOS.C_ITEM_REAL_PARCI);

		atualizar(
				registro,
				DBItemOS.FLD_NUMEOS + " = ? AND " + DBItemOS.FLD_ITEM
						+ " = ?",
				new String[] { dadosItemOS.getOs(), dadosItemOS.getItem() });
		
	}

	/**
	 * moveToNext on a new cursor moves to the first row, so it works here like moveToFirst.
	 */
	public boolean possuiItensDigitados(String pNumeroOS) {

		Cursor c = null;

		try {

			c = consultar(FLD_NUMEOS + " = ? AND " + FLD_ORIGEM + " = ?",
					new String[] { pNumeroOS, DBItemOS.C_ORIGEM_DIGITADO });

			if (c == null || !c.moveToNext())
				return false;

			else
				return true;

		} finally {
			if (c != null)
				c.close();
		}

	}

	/**
	 * Returns the INDICADOR of the first row with this order and item, or C_ITEM_NAO_INFORMADO
	 * when none exists.
	 */
	public int recuperaEstadoItemOS(String numeroOs, String item) {

		int retorno = C_ITEM_NAO_INFORMADO;
		Cursor c = null;

		try {

			c = consultar(DBItemOS.FLD_NUMEOS + " = ? AND " + FLD_ITEM
					+ " = ? ", new String[] { numeroOs, item });

			if (c != null && c.moveToFirst()) {

				retorno = c.getInt(c
						.getColumnIndexOrThrow(DBItemOS.FLD_INDICADOR));

			}

		} finally {

			if (c != null && !c.isClosed())
				c.close();

		}

		return retorno;

	}
	
	/**
	 * Both filter checks are empty, so any filter value is accepted.
	 */
	@Override
	public void consisteFiltro1(Context contexto, String valorFiltroBarcode)
			throws Exception {
	}

	@Override
	public void consisteFiltro2(Context contexto, String valorFiltroBarcode)
			throws Exception {
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context contexto,
			FiltrosSelecionados filtros) throws Exception {
		return null;
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context contexto, String inicio,
			String fim, String sistema, String local, String servico,
			String itemBusca, String controleBusca) throws Exception {
		return null;
	}

	@Override
	public String getDescricaoFiltro1(String valorFiltro) {
		return null;
	}

	@Override
	public String getDescricaoFiltro2(String valorFiltro) {
		return null;
	}

	@Override
	public DadosConsulta getCamposExibicao(Context contexto) {
		return null;
	}

	/**
	 * Maps localized labels to the column names used as keys in the DadosConsulta records built by
	 * getConsultaBT.
	 */
	@Override
	public DadosConsulta getCamposExibicaoBT(Context contexto) {
		
		DadosConsulta dadosConsulta = new DadosConsulta();
		
		dadosConsulta.put(contexto.getString(R.string.PN_OS), FLD_NUMEOS);
		dadosConsulta.put(contexto.getString(R.string.PN_ITEM), FLD_ITEM);
		dadosConsulta.put(contexto.getString(R.string.PN_SERVICO), FLD_CODISERV);
		dadosConsulta.put(contexto.getString(R.string.PN_SISTEMA), FLD_CODISIST);
		dadosConsulta.put(contexto.getString(R.string.PN_LOCAL), FLD_CODILOCA);
		
		return dadosConsulta;
		
	}

	@Override
	public DadosConsulta getCamposOrdenacao(Context contexto) {
		return null;
	}

	@Override
	public String getFieldNameFiltro1() {
		return null;
	}

	@Override
	public int getFieldIDFiltro1() {
		return 0;
	}

	@Override
	public String getFieldNameFiltro2() {
		return null;
	}

	@Override
	public int getFieldIDFiltro2() {
		return 0;
	}

	@Override
	public int getLayoutCabecalho() {
		return 0;
	}

	@Override
	public String getLegenda(Context contexto) {
		return null;
	}

	@Override
	public String getTituloConsulta(Context contexto) {
		return contexto.getString(R.string.MENU_CONSULTA_ITEM_OS);
	}

	@Override
	public int getMenuConsulta() {
		return 0;
	}

	@Override public int getVersaoConsulta() {return 0;}
	@Override public String getDocumento(DadosConsulta dados){return null;}	
	@Override public Impressao getImpressao(DadosConsulta ficha) {return null;}	
	@Override public String getTitleFiltro1(Context contexto) { return null; }	
	@Override public String getTitleFiltro2(Context contexto) { return null; }	
	@Override public boolean onContextMenuItemSelected(ListaConsulta listaConsulta, int position) {return false;}	
	@Override public View getViewItemPersonalizada(Context contexto, DadosConsulta dados) { return null; }	
	
	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context contexto, String documento, String item) throws Exception {
		return null;
	}
	
	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context contexto) {
		return null;
	}
	
	/**
	 * Reads each array by fixed position. Entries 0–5 are skipped, and entries 6 to 22 fill the
	 * columns from COLETOR to MATERIAIS. Every array must hold at least 23 entries, or indexing
	 * fails.
	 */
	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context contexto, ArrayList<String[]> resultadoConsulta) throws Exception {
		
		ArrayList<DadosConsulta> retorno = new ArrayList<DadosConsulta>();
		
		for (String[] campos : resultadoConsulta) {
			
			DadosConsulta _DadosConsulta = new DadosConsulta();
			
			_DadosConsulta.put(FLD_COLETOR, campos[6]);
			_DadosConsulta.put(FLD_DATA, campos[7]);
			_DadosConsulta.put(FLD_CHAVE, campos[8]);
			
			_DadosConsulta.put(FLD_NUMEOS, campos[9]);
			_DadosConsulta.put(FLD_ITEM, campos[10]);	
			_DadosConsulta.put(FLD_NUMEEQUI, campos[11]);
			_DadosConsulta.put(FLD_CODIESPE, campos[12]);
			_DadosConsulta.put(FLD_CODIEMPR, campos[13]);
			_DadosConsulta.put(FLD_CODISIST, campos[14]);
			_DadosConsulta.put(FLD_CODILOCA, campos[15]);
			_DadosConsulta.put(FLD_CODISERV, campos[16]);
			_DadosConsulta.put(FLD_CODIAGCA, campos[17]);
			_DadosConsulta.put(FLD_CODIMOFA, campos[18]);
			_DadosConsulta.put(FLD_INDICADOR, campos[19]);
			_DadosConsulta.put(FLD_OS_ABERTA_PALM, campos[20]);
			_DadosConsulta.put(FLD_ORIGEM, campos[21]);
			_DadosConsulta.put(FLD_MATERIAIS, campos[22]);
			
			retorno.add(_DadosConsulta);
			
		}
		
		return retorno;
	}
	
	/**
	 * Builds label/value rows with each code followed by its table description.
	 */
	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context contexto, DadosConsulta _DadosConsulta) {
		
		ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<DadosDetalheConsulta>();
		
		TabEspecie tabEspecie = new TabEspecie(); 
		TabEmpresa tabEmpresa = new TabEmpresa(); 
		TabEquipamentoOM tabEquipamentoOM = new TabEquipamentoOM(); 
		TabServico tabServico = new TabServico(); 
		TabSistema tabSistema = new TabSistema(); 
		TabLocal tabLocal = new TabLocal(); 
		TabAgenteCausador tabAgenteCausador = new TabAgenteCausador(); 
		TabMotivoFalha tabMotivoFalha = new TabMotivoFalha(); 
		
		detalhes.add(DadosDetalheConsulta.add(contexto.getString(R.string.PN_OS)+":", _DadosConsulta.getDado(FLD_NUMEOS)));
		detalhes.add(DadosDetalheConsulta.add(contexto.getString(R.string.PN_ITEM)+":", _DadosConsulta.getDado(FLD_ITEM)));
		
		String codigoEspecie = _DadosConsulta.getDado(FLD_CODIESPE);
		
		detalhes.add(DadosDetalheConsulta.add(contexto.getString(R.string.PN_ESPECIE)+":", _DadosConsulta.getDado(FLD_CODIESPE)+" - "+tabEspecie.getDescricao(codigoEspecie)));
		
		// When third-party fleet logging is on and the species counts as a third-party fleet, the
		// third party is shown instead of the company.
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) && br.com.selsaren.PN.Global.isFrotaTerceiro(codigoEspecie))
			detalhes.add(DadosDetalheConsulta.add(contexto.getString(R.string.PN_TERCEIRO)+":", _DadosConsulta.getDado(FLD_CODITERC)+" - "+new TabTerceiro().getDescricao((_DadosConsulta.getDado(FLD_CODITERC)))));			
		else
			detalhes.add(DadosDetalheConsulta.add(contexto.getString(R.string.PN_EMPRESA)+":", _DadosConsulta.getDado(FLD_CODIEMPR)+" - "+tabEmpresa.getDescricao(_DadosConsulta.getDado(FLD_CODIEMPR))));
		
		// The equipment description is looked up with species, company, third party and equipment
		// number together.
		detalhes.add(DadosDetalheConsulta.add(contexto.getString(R.string.PN_EQUIPAMENTO)+":", _DadosConsulta.getDado(FLD_NUMEEQUI)+ " - " + tabEquipamentoOM.getDescricao(codigoEspecie, _DadosConsulta.getDado(FLD_CODIEMPR), _DadosConsulta.getDado(FLD_CODITERC), _DadosConsulta.getDado(FLD_NUMEEQUI))));
		
		detalhes.add(DadosDetalheConsulta.add(contexto.getString(R.string.PN_SERVICO)+":", _DadosConsulta.getDado(FLD_CODISERV)+" - "+tabServico.getDescricao(_DadosConsulta.getDado(FLD_CODISERV))));
		detalhes.add(DadosDetalheConsulta.add(contexto.getString(R.string.PN_SISTEMA)+":", _DadosConsulta.getDado(FLD_CODISIST)+" - "+tabSistema.getDescricao(_DadosConsulta.getDado(FLD_CODISIST))));
		detalhes.add(DadosDetalheConsulta.add(contexto.getString(R.string.PN_LOCAL)+":", _DadosConsulta.getDado(FLD_CODILOCA)+" - "+tabLocal.getDescricao(_DadosConsulta.getDado(FLD_CODILOCA))));
		
		// The agent and failure rows are shown only for non-zero codes. A null or non-numeric
		// value makes parseInt throw.
		if (Integer.parseInt(_DadosConsulta.getDado(FLD_CODIAGCA)) != 0)			
			detalhes.add(DadosDetalheConsulta.add(contexto.getString(R.string.PN_AGENTE_CAUSADOR)+":", _DadosConsulta.getDado(FLD_CODIAGCA)+" - "+tabAgenteCausador.getDescricao(_DadosConsulta.getDado(FLD_CODIAGCA))));
		
		if (Integer.parseInt(_DadosConsulta.getDado(FLD_CODIMOFA)) != 0)
			detalhes.add(DadosDetalheConsulta.add(contexto.getString(R.string.PN_MOTIVO_FALHA)+":", _DadosConsulta.getDado(FLD_CODIMOFA)+" - "+tabMotivoFalha.getDescricao(_DadosConsulta.getDado(FLD_CODIMOFA))));
			
		// A missing ENVIO skips this row. The value 1 is labelled yes, and any other number is
		// labelled no.
		if (_DadosConsulta.getDado(DBTab.FLD_ENVIO) != null){
			
			String statusTransmissao = Integer.parseInt(_DadosConsulta.getDado(DBTab.FLD_ENVIO)) == 1 ? contexto.getString(R.string.G_BTN_SIM) : contexto.getString(R.string.G_BTN_NAO);
			
			detalhes.add(DadosDetalheConsulta.add(contexto.getString(R.string.PN_ENVIADO)+": ", _DadosConsulta.getDado(FLD_ENVIO)+" - "+statusTransmissao));
			
		}
		
		return detalhes;
		
	}
	
	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context contexto, DadosConsulta _DadosConsulta) {
		return null;
	}
	
	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context contexto, DadosConsulta dados) {return null;}
	
	@Override
	public List<FichaGPS> getConsultaGPS(Context contexto, PersonalizacaoMapa mapa) throws Exception { return null; }

	/**
	 * Used only by CREATOR. All state is read by the DBTab Parcel constructor.
	 */
	private DBItemOS(Parcel in) {
	    super(in);
	}
	
	
	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context contexto,
			DadosConsulta dados) {
		return null;
	}
	
	@Override
	public ContentValues getContentValues(Context context, FieldsFicha gp, Location location) {
		return null;
	}
	
	@Override
	public ContentValues getContentValues(long registro, Hashtable<String, String> nomesCampoValor) {
		return null;
	}
	
}
