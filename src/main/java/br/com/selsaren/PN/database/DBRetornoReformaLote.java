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
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabReformador;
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
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Classe destinada a ser utilizada para acesso ao banco de dados do retorno de reforma.
 */
public class DBRetornoReformaLote extends DBTab implements DBConsulta{
	
	public static final String DB_RETORNO_REFORMA_LOTE = "RETORNO_REFORMA_LOTE";
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_COLETOR = "COLETOR";
	public static final String FLD_DATAI = "DATAI";
	public static final String FLD_HORAI = "HORAI";
	public static final String FLD_DATAF = "DATAF";
	public static final String FLD_HORAF = "HORAF";
	public static final String FLD_CODIUSUA = "CODIUSUA";
	public static final String FLD_CODIPOMA = "CODIPOMA";
	public static final String FLD_CODIFUNC = "CODIFUNC";
	public static final String FLD_CODIREFO = "CODIREFO";
	public static final String FLD_CODIBORR = "CODIBORR";
	public static final String FLD_CODIGARA = "CODIGARA";
	public static final String FLD_CODIESTA = "CODIESTA";
	public static final String FLD_NOTA = "NOTA";
	
	/**
	 * Column order used by the default constructors.
	 */
	public static final String[] COLUNAS = { FLD_DOCUMENTO, FLD_COLETOR, FLD_DATAI, FLD_HORAI, FLD_DATAF, FLD_HORAF,
											 FLD_CODIUSUA,FLD_CODIPOMA, FLD_CODIFUNC, FLD_CODIREFO, FLD_CODIBORR,
											 FLD_CODIGARA, FLD_CODIESTA, FLD_NOTA,
											 DBTab.FLD_GPS_DATA, DBTab.FLD_GPS_HORA, DBTab.FLD_GPS_PRECISAO, DBTab.FLD_GPS_PROVEDOR, DBTab.FLD_GPS_LATITUDE, DBTab.FLD_GPS_LONGITUDE};
		
	// Comando SQL de criacao da Tabela RETORNO_REFORMA_LOTE
	public static final String SCRIPT_DB_RETORNO_REFORMA_LOTE =
				"CREATE TABLE IF NOT EXISTS "+ DB_RETORNO_REFORMA_LOTE +" ( " +
					FLD_DOCUMENTO  	 +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
					FLD_COLETOR 	 +" INTEGER(5),   " +
					FLD_DATAI 		 +" VARCHAR2(10), " +
					FLD_HORAI		 +" VARCHAR2(10), " +
					FLD_DATAF 		 +" VARCHAR2(10), " +
					FLD_HORAF 		 +" VARCHAR2(10), " +
					FLD_CODIUSUA 	 +" INTEGER(10),  " +
					FLD_CODIPOMA 	 +" INTEGER(5),   " +
					FLD_CODIFUNC 	 +" INTEGER(10),  " +
					FLD_CODIREFO 	 +" INTEGER(5),   " +
					FLD_CODIBORR 	 +" INTEGER(5),   " +
					FLD_CODIGARA 	 +" INTEGER(5),   " +
					FLD_CODIESTA 	 +" INTEGER(5),   " +
					FLD_NOTA 	 	 +" VARCHAR2(15), " +
					DBTab.DEFINICAO_COLUNAS_GPS +
				" ); ";	
	
	// Armazena a data e hora do ultimo cadastro
	private static String data_ultima_gravacao = DataHora.getDataAtual();
	private static String hora_ultima_gravacao = DataHora.getHoraAtual(false);

		
	//data e hora de abertura da ficha
	public static String dataInicial;
	public static String horaInicial;
	
	private TabReformador tabRefo;
	private TabPonto tabPoma;
	private TabDesenho tabDese;
	
	/**
	 * Inicializa as variaveis de data e hora de abertura da ficha com o momento atual.
	 */
	public static void novaFicha(){
		// getContentValues reads these as the opening date/time, so this must be called when a
		// ficha is opened and before it is saved.
		dataInicial = DataHora.getDataAtual();
		horaInicial = DataHora.getHoraAtual(false);
	}	

	/**
	 * Construtor desta classe.
	 * @param con
	 * @param tabela
	 * @param colunas
	 */
	protected DBRetornoReformaLote(DBConnection con, String tabela,	String[] colunas) {
		super(con, tabela, colunas);
	}

	/**
	 * Construtor desta classe.
	 * @param con
	 * @param colunas
	 */
	public DBRetornoReformaLote(DBConnection con, String[] colunas) {
		this(con, DB_RETORNO_REFORMA_LOTE, colunas);
	}

	public DBRetornoReformaLote(DBConnection con) {
		this(con, COLUNAS);
	}

	public DBRetornoReformaLote(){
		// Uses the connection that DBConnection.getInstance returns for this schema.
		this(DBConnection.getInstance(new DBSqlDDL_PN()) );
	}
	
	@Override
	public ContentValues getContentValues(Context ctx, FieldsFicha field, Location location) {
		
		/**
		 * Tratamento dos dados de abertura e fechamento do documento.
		 */ 
		// Se a data/hora de abertura nao for consistente com a ultima gravacao
		if( !Global.consisteDataHoraGravacaoFicha(dataInicial, horaInicial, data_ultima_gravacao, hora_ultima_gravacao) ){
			// Acrescenta 1 minuto na data/hora da ultima gravacao
			DataHora d = DataHora.adicionaMinutoInDataHora(data_ultima_gravacao, hora_ultima_gravacao, 1);
			// When the opening date/time fails the consistency check against the last save, the
			// opening is moved to one minute after the last save. For example, if the last save
			// opened at 10:15, the new opening becomes 10:16. This keeps the openings of
			// consecutive records in order, and it must run before the final date/time is chosen
			// below.
			DBRetornoReformaLote.dataInicial = d.data;
			DBRetornoReformaLote.horaInicial = d.hora;		
		}
		// Pega a Data/Hora Final como a Data/Hora do sistema 
		String data_final = DataHora.getDataAtual();
		String hora_final = DataHora.getHoraAtual(false);

		// Se a Data/Hora final do sistema for menor que a inicial ... atualizo a hora final pela hora inicial
		if( (DataHora.comparaDataHora(data_final, hora_final, DBRetornoReformaLote.dataInicial, DBRetornoReformaLote.horaInicial)) == 2){
			// A result of 2 is treated as the system time being earlier than the opening. The
			// final date/time is then clamped to the opening, so DATAF/HORAF is never stored
			// before DATAI/HORAI.
			data_final = DBRetornoReformaLote.dataInicial;
			hora_final = DBRetornoReformaLote.horaInicial;
		}
		
		ContentValues values = new ContentValues();
		
		// Atualizo o numero do Coletor
		DBConfiguracao cfg = new DBConfiguracao(new DBSqlDDL_PN());
		// A new configuration accessor is created on each call, so the collector number is read at
		// save time.
		values.put(FLD_COLETOR, cfg.getNumeroColetor()) ;

		// Atualiza o codigo do Usuario logado
		values.put(FLD_CODIUSUA, Login.LOGIN_USUARIO_CODI) ;

		// Atualiza as datas e horas da gravacao da Ficha - inicial e final
		values.put(FLD_DATAI,  	  dataInicial);
		values.put(FLD_HORAI,  	  horaInicial);
		values.put(FLD_DATAF, 	   data_final);
		values.put(FLD_HORAF, 	   hora_final);

		// Acessa somente os campos relacionados a Tela 1
		ArrayList<Field> lst = field.getFieldsTela(1);
		// Screens 1 to 5 are applied in this order. If one object id appears on more than one
		// screen, the later screen wins because ContentValues.put overwrites.
		for (int i = 0; i < lst.size(); i++) {
			this.configuraValorAtributo(values, lst.get(i));
		}
		
		// Acessa somente os campos relacionados a Tela 2
		lst = field.getFieldsTela(2);
		for (int i = 0; i < lst.size(); i++) {
			this.configuraValorAtributo(values, lst.get(i));
		}

		// Acessa somente os campos relacionados a Tela 3
		lst = field.getFieldsTela(3);
		for (int i = 0; i < lst.size(); i++) {
			this.configuraValorAtributo(values, lst.get(i));
		}
		
		// Acessa somente os campos relacionados a Tela 4
		lst = field.getFieldsTela(4);
		for (int i = 0; i < lst.size(); i++) {
			this.configuraValorAtributo(values, lst.get(i));
		}

		// Acessa somente os campos relacionados a Tela 5
		lst = field.getFieldsTela(5);
		for (int i = 0; i < lst.size(); i++) {
			this.configuraValorAtributo(values, lst.get(i));
		}
		
		this.configuraValorAtributoEspecial(values);

		configureGPSContentValue(values, location);

		// Armazena a data/hora do ultimo cadastro
		DBRetornoReformaLote.data_ultima_gravacao = DBRetornoReformaLote.dataInicial;
		DBRetornoReformaLote.hora_ultima_gravacao = DBRetornoReformaLote.horaInicial; 
		
		return values;
	}

	@Override
	public ContentValues getContentValues(long arg0, Hashtable<String, String> arg1) {

	   return null;
	}
	
	private void configuraValorAtributo(ContentValues values, Field field){
		// Only object ids 5000 to 5006 map to columns. Any other id is ignored without error.
		switch (field.getIdObjeto()) {
		
			case 5000 	: //FUNCIONARIO 
				configureContentValue(values,FLD_CODIFUNC, field.getValorCampo());
				break;
			
			case 5001 	: //PONTO 
				configureContentValue(values,FLD_CODIPOMA, field.getValorCampo());
				break;
			
			case 5002 	: //REFORMADOR 
				configureContentValue(values,FLD_CODIREFO, field.getValorCampo());
				break;

			case 5003 		: //NOTA 
				configureContentValue(values,FLD_NOTA, field.getValorCampo());
				break;
				
			case 5004	: //GARANTIA 
				configureContentValue(values,FLD_CODIGARA, field.getValorCampo());
				break;
				
			case 5005 	: //BORRACHA
				configureContentValue(values,FLD_CODIBORR, field.getValorCampo());
				break;
							
			case 5006 	: //ESTADO
				configureContentValue(values,FLD_CODIESTA, field.getValorCampo());
				break;

			default:
				break;
		}		
	}
	
	private void configuraValorAtributoEspecial(ContentValues values){
		
	}

	/**
	 * @see br.com.selsaren.database.DBTab#recuperaEstruturaFichaTransmissao(int)
	 */
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int situacao){
		// Returns null when the table has no rows or no document has items pending for this
		// situation, so callers must handle null.
		EstruturaFichaTransmissao ficha = null;
		
		Cursor c = consultar(null,null, FLD_DOCUMENTO);
		try {
			if(c.moveToFirst()){
				DBRetornoReformaLoteItem item = new DBRetornoReformaLoteItem();
				ArrayList<String> alDoc = item.recuperaDocumentoEnvio(situacao);

				if( alDoc != null && alDoc.isEmpty() == false ){
					ficha = new EstruturaFichaTransmissao();
					DBConfiguracao cfgDB = new DBConfiguracao(new DBSqlDDL_PN());
					do{
						String doc = c.getString( c.getColumnIndex(FLD_DOCUMENTO) );
						// A header row is used only if its document number, read as a string,
						// appears in the item table's list of documents to send. Each of its items
						// becomes one record.
						if( alDoc.isEmpty() == false && alDoc.contains(doc) ){			

							Iterator<HashMap<String,String>> iterPneu = item.recuperaItens(situacao, doc).iterator();
							while (iterPneu.hasNext()) {
								HashMap<String,String> hash = iterPneu.next();

								// There are five triples, each defaulting to "0". Only the first
								// two are filled, and only in situation 0, so the last three are
								// always sent as "0". All fifteen values are appended after the
								// situation-specific block.
								String valores[][] = { {"0","0","0"},{"0","0","0"},{"0","0","0"},{"0","0","0"},{"0","0","0"} }; 
								
								String idRegistro = hash.get(String.valueOf(5050));
								String numePneu = hash.get(String.valueOf(5007));
								String codiDese = null;
								double reparos = 0.0;
								String sulco1 = null;
								String sulco2 = null;
								String sulco3 = null;
								String sulco4 = null;
								String sulco5 = null;
								String sulco6 = null;
								// Item details are read only for situation 0. In other situations
								// the design, grooves and repairs stay null or 0.0 and are not
								// sent.
								if( situacao == 0 ){
									codiDese = hash.get(String.valueOf(5008));
									valores[0][0] = hash.get(String.valueOf(5051)); valores[0][1] = hash.get(String.valueOf(5052)); valores[0][2] = hash.get(String.valueOf(5053));
									String reparo1 = hash.get(String.valueOf(5054));
									if( reparo1 != null && reparo1.trim().isEmpty() == false ){
										// Repairs are the sum of the two item repair values. For
										// example, "2" and "3" give 5.0, which is sent as "5.0". A
										// missing or blank value adds nothing. A non-numeric value
										// throws NumberFormatException, which leaves this method
										// after the cursor is closed.
										reparos = Double.parseDouble(reparo1);
									}
									valores[1][0] = hash.get(String.valueOf(5055)); valores[1][1] = hash.get(String.valueOf(5056)); valores[1][2] = hash.get(String.valueOf(5057));
									String reparo2 = hash.get(String.valueOf(5058));
									if( reparo2 != null && reparo2.trim().isEmpty() == false ){
										reparos += Double.parseDouble(reparo2);
									}
									sulco1 = hash.get(String.valueOf(5010));
									sulco2 = hash.get(String.valueOf(5011));
									sulco3 = hash.get(String.valueOf(5012));
									sulco4 = hash.get(String.valueOf(5013));
									sulco5 = hash.get(String.valueOf(5014));
									sulco6 = hash.get(String.valueOf(5015));
								}	
								
								Vector vct = new Vector();
								vct.addElement(1);
								vct.addElement(5);
								vct.addElement(9);
								vct.addElement(cfgDB.getNumeroColetor());
								vct.addElement(cfgDB.getIMEI());	
								vct.addElement(Versao.getVersao());
								// The vector has no keys, so each element is identified only by
								// its position. Situation 4 adds only the stored collector.
								// Situations 1 and 2 add a short header. Situation 0 adds the full
								// document, item, user, version and GPS block. Any other situation
								// adds nothing here. Inserting or reordering an element shifts
								// every element after it.
								if( situacao == 4 ){// recupera o coletor armazenado no documento
									vct.addElement(c.getString( c.getColumnIndex(FLD_COLETOR) ));
								}
								else{
									if( situacao == 1 || situacao == 2 ){
										vct.addElement(c.getString( c.getColumnIndex(FLD_COLETOR) ));
										vct.addElement(doc);
										vct.addElement(c.getString( c.getColumnIndex(FLD_DATAI) ));
										vct.addElement(c.getString( c.getColumnIndex(FLD_HORAI) ));
										vct.addElement(numePneu);
										vct.addElement(String.valueOf(Versao.getVersao()));
									}	
									 else if( situacao == 0 ){
										 vct.addElement(c.getString( c.getColumnIndex(FLD_COLETOR) ));
										 vct.addElement(doc);
										 vct.addElement(c.getString( c.getColumnIndex(FLD_DATAI) ));
										 vct.addElement(c.getString( c.getColumnIndex(FLD_HORAI) ));
										 vct.addElement(numePneu);
										 vct.addElement(c.getString( c.getColumnIndex(FLD_CODIPOMA) ));
										 vct.addElement(c.getString( c.getColumnIndex(FLD_CODIFUNC) ));
										 vct.addElement(c.getString( c.getColumnIndex(FLD_CODIREFO) ));
										 vct.addElement(codiDese);
										 vct.addElement(c.getString( c.getColumnIndex(FLD_CODIBORR) ));
										 vct.addElement(String.valueOf(reparos));
										 vct.addElement(c.getString( c.getColumnIndex(FLD_CODIGARA) ));
										 vct.addElement(c.getString( c.getColumnIndex(FLD_CODIESTA) ));
										 vct.addElement(c.getString( c.getColumnIndex(FLD_NOTA) ));
										 vct.addElement("0");
										 vct.addElement("0");
										 vct.addElement("");
										 //enviar valores sulcos
										 vct.addElement(sulco1); 
										 vct.addElement(sulco2);
										 vct.addElement(sulco3); 
										 vct.addElement(sulco4); 
										 vct.addElement(sulco5); 
										 vct.addElement(sulco6); 
										 vct.addElement("0");
										 //usuario
										 vct.addElement(c.getString( c.getColumnIndex(FLD_CODIUSUA) ));
										 //versao
										 vct.addElement(String.valueOf(Versao.getVersao()));
										 //GPS
										 vct.addElement(c.getString(c.getColumnIndex(DBTab.FLD_GPS_DATA)));
										 vct.addElement(c.getString(c.getColumnIndex(DBTab.FLD_GPS_HORA)));
										 vct.addElement(c.getString(c.getColumnIndex(DBTab.FLD_GPS_LATITUDE)));
										 vct.addElement(c.getString(c.getColumnIndex(DBTab.FLD_GPS_LONGITUDE)));
										 vct.addElement(c.getString(c.getColumnIndex(DBTab.FLD_GPS_PROVEDOR)));
										 vct.addElement(c.getString(c.getColumnIndex(DBTab.FLD_GPS_PRECISAO)));
									
									 }		 
								}
								// The five triples are appended for every situation, after the
								// situation-specific block.
								for (int i = 0; i < 5; i++) {
									vct.addElement(valores[i][0]);
									vct.addElement(valores[i][1]);
									vct.addElement(valores[i][2]);	
								}	
								
								// Every record ends with "1", whatever the situation.
								vct.addElement("1");
									
								//Substituir todos os campos nulos
								int indice = -1;
								// Any null left in the vector becomes "0" before the record is
								// registered. Nulls come from missing item keys, null cursor
								// columns, or the item values that are only read for situation 0.
								// The receiver therefore never gets a null element.
								while( (indice = vct.indexOf(null)) > -1 ){
									vct.setElementAt("0", indice);
								}
								// Each item is registered separately under the item's own record
								// id, not under the document number.
								ficha.addRegistro(String.valueOf(9), idRegistro, vct);	
							}	
						}	
					}while(c.moveToNext());
				}	
			}	
		}finally{
			// The finally block closes the cursor even when building a record throws.
			c.close();
			c = null;
		}
		
		return ficha;
	}
	
	@Override
	public int[] recuperaSequenciaCamposValidacao(){
		return new int[]{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 29 };
	}
	
	/**
	 * @see br.com.selsaren.database.DBTab#eliminarRegistrosAntigos(int)
	 */
	@Override
	public void eliminarRegistrosAntigos(int intervaloDias) throws Exception{
		// Removes old headers together with their items, judging age by the opening date.
		eliminarRegistrosAntigosPaiFilho(intervaloDias, DBConnection.getInstance(new DBSqlDDL_PN()), this, new DBRetornoReformaLoteItem(), FLD_DOCUMENTO, FLD_DATAI);
	}
	
	/**
	 * @see br.com.selsaren.database.DBTab#recuperaDocumentoExclusaoDBFilho()
	 */
	@Override
	public ArrayList<String> recuperaDocumentoExclusaoDBFilho(){
		return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
	}
	
	@Override
	public void limparDataBase(Context ctx) throws Exception{
		DBConnection con = DBConnection.getInstance(new DBSqlDDL_PN());
		// Items are cleared through the same connection as the header.
		limparDataBase(ctx, con, this, new DBTab[]{ new DBRetornoReformaLoteItem(con) });
	}
	
	// ---------------------------
	// funcionalidade de consulta
	// ---------------------------

	/**
	 * Informa o titulo desta consulta para exibir para o usuario.
	 * @return o titulo que informa que tipo de documento é esta consulta exibindo ao usuario.
	 */
	@Override
	public String getTituloConsulta(Context context) {
		return context.getString(R.string.RETORNO_REFORMA_LOTE);
	}

	/**
	 * Personaliza o campo da consulta para exibir ao usuario.
	 * Caso seja necessario, altera o valor exibido para o campo. 
	 * @param context
	 * @param dcp	  	  dados do campo da consulta.
	 * @param field	      identificacao do campo
	 * @param value	   	  valor (recuperado do banco de dados) do campo.
	 * @return <code>true</code>, caso o conteudo do campo tenha sido personalizado; <code>false</code>, caso contrario. 
	 */
	@Override
	public boolean customizaDadosConsulta(Context context, DadosConsulta dcp, String field, String value) {
		// Code fields show "code - description". A null or blank value is shown as an empty
		// string. REPAROS is shown on a new line. All of these return true, so the default display
		// is skipped.
		if( field.equalsIgnoreCase(FLD_CODIPOMA) || field.equalsIgnoreCase(FLD_CODIREFO) || field.equalsIgnoreCase("REPAROS") || field.equalsIgnoreCase("CODIDESE") ){
			if( value != null && value.trim().isEmpty() == false ){
				if( field.equalsIgnoreCase(FLD_CODIPOMA) == true ){
					// Lookup tables are created on first use and then reused for the remaining
					// rows handled by this instance.
					if( this.tabPoma == null ){
						this.tabPoma = new TabPonto();
					}	
					
					dcp.put(field, value + " - " + this.tabPoma.getDescricao(value) );
				}
				else if( field.equalsIgnoreCase(FLD_CODIREFO) == true ){
					if( this.tabRefo == null ){
						this.tabRefo = new TabReformador();
					}	
					
					dcp.put(field, value + " - " + this.tabRefo.getDescricao(value) );
				}
				else if( field.equalsIgnoreCase("CODIDESE") == true ){
					if( this.tabDese == null ){
						this.tabDese = new TabDesenho();
					}	
					
					dcp.put(field, value + " - " + this.tabDese.getDescricao(value) );
				}
				else{
					dcp.put(field, '\n' + value);
				}		
			}
			else{
				dcp.put(field, "");
			}	
			
			return true;
		}
		else{
			try{
				
				//Recuperar qtd de sulcos do pneu 
				if( field.equalsIgnoreCase("SULCO1") || field.equalsIgnoreCase("SULCO2") || field.equalsIgnoreCase("SULCO3") || 
					field.equalsIgnoreCase("SULCO4") || field.equalsIgnoreCase("SULCO5") || field.equalsIgnoreCase("SULCO6")){
					
					// A groove is shown only up to the tire's groove count. For example, with a
					// count of 3, SULCO1 to SULCO3 are set and SULCO4 to SULCO6 are not. The
					// method still returns true for all of them, so the default display is
					// skipped.
					String numePneu = dcp.getDado("NUMEPNEU");
					int qtdSulco = (new TabPneuAtivo()).recuperaQtdSulcoPneu(numePneu);
					
					// A count of zero or less, or any exception while reading it, falls through
					// and returns false, so the default display is used.
					if( qtdSulco > 0 ){
						
						if( field.equalsIgnoreCase("SULCO1") ){
							dcp.put(field, value);
						}
						else{
							if( field.equalsIgnoreCase("SULCO2") && qtdSulco > 1 ){
								dcp.put(field, value);
							}
							else {
								if( field.equalsIgnoreCase("SULCO3") && qtdSulco > 2 ){
									dcp.put(field, value);
								}
								else {
									if( field.equalsIgnoreCase("SULCO4") && qtdSulco > 3 ){
										dcp.put(field, value);
									}
									else {
										if( field.equalsIgnoreCase("SULCO5") && qtdSulco > 4 ){
											dcp.put(field, value);
										}
										else {
											if( field.equalsIgnoreCase("SULCO6") && qtdSulco > 5 ){
												dcp.put(field, value);
											}
										}
									}
								}
							}
						}
						
						return true;
					}
				}
			}
			catch(Exception e){
			}

		}
		
		return false;
	}

	/**
	 * Informa quais os campos que devem ser exibidos ao usuario.
	 * @param context
	 * @return Objeto DadosConsulta, contendo os nomes dos campos a serem exibidos. 
	 */
	@Override
	public DadosConsulta getCamposExibicao(Context context) {
		DadosConsulta fields = new DadosConsulta();
		fields.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
		fields.put(context.getString(R.string.PN_DATA), FLD_DATAI);
		fields.put("QUEBRA_LINHA_1", "");
		
		fields.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
		fields.put("QUEBRA_LINHA_2", "");
		
		fields.put(context.getString(R.string.PN_REFORMADOR), FLD_CODIREFO);
		
		return fields;
	}
	
	/**
	 * Informa quais os campos que devem ser usados para efetuar ordenacao da consulta.
	 * Os campos serao usados, de acordo com a opcao que o usuario escolheu na hora de executar a consulta.
	 * @param context
	 * @return Objeto DadosConsulta, contendo os nomes dos campos a serem usados para ordenacao. 
	 */
	@Override
	public DadosConsulta getCamposOrdenacao(Context context) {
		DadosConsulta campos = new DadosConsulta();
		campos.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
		campos.put(context.getString(R.string.PN_PONTO), FLD_CODIPOMA);
		campos.put(context.getString(R.string.PN_REFORMADOR), FLD_CODIREFO);
		return campos;
	}
	
	/**
	 * Recupera a identificacao do campo usado em um filtro extra.
	 * @return identificacao do campo a ser usado como filtro da consulta.
	 */
	@Override
	public int getFieldIDFiltro1(){
		return 0;
	}

	/**
	 * Recupera o nome do campo a ser usado em um filtro extra.
	 * @return Campo SQL usado para filtrar a consulta ou <code>null</code>, caso nao necessite de filtro extra.
	 */
	@Override
	public String getFieldNameFiltro1(){
		return null;
	}
	
	@Override
	public String getFieldNameFiltro2(){
		return null;
	}

	@Override
	public int getFieldIDFiltro2(){
		return 0;
	}

	@Override
	public String getTitleFiltro1(Context ctx){
		return null;
	}
	
	@Override
	public String getTitleFiltro2(Context ctx){
		return null;
	}

	@Override
	public String getDescricaoFiltro1(String codi){
		return null;
	}
	
	@Override
	public String getDescricaoFiltro2(String codi){
		return null;
	}
	
	/**
	 * Consiste o filtro 1 digitado pelo usuario.
	 * @param context
	 * @param filter   dado usado no filtro.
	 * @throws Exception caso a consistencia falhe, esta excecao deve ser disparada.
	 */
	@Override
	public void consisteFiltro1(Context context, String filter) throws Exception {
	}
	
	@Override
	public void consisteFiltro2(Context context, String filter) throws Exception {
	}
	
	/**
	 * Exibe legenda da consulta personalizada para o usuario.
	 * @param ctx
	 * @return
	 */
	@Override
	public String getLegenda(Context ctx){
		return null;
	}
	
	/**
	 * Retorna o layout a ser exibido no cabecalho da planilha de consulta.
	 * @return identificação do Layout
	 */
	@Override
	public int getLayoutCabecalho(){
		return 0;
	}
	
	/**
	 * Recupera os dados da consulta de acordo com o filtro selecionado pelo usuario.
	 * @param context
	 * @param filter Objeto que contem todas as informacoes utilizadas para preparar a consulta.
	 * @return ArrayList de DadosConsulta com os dados a serem exibidos na consulta.
	 * @throws Exception
	 */
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filter) throws Exception{
		return getConsulta(context, filter.tipoData, filter.dataInicial, filter.dataFinal, filter.situacao, filter.ordenacao, filter.filtro1, filter.filtro2);
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInic, String dataFina, String situacao, String ordenacao, String filtro1, String filtro2) throws Exception{
		String[] campos = { DB_RETORNO_REFORMA_LOTE + ".*" };
		// These inherited fields are rebuilt on each call, so conditions from an earlier query do
		// not carry over.
		whereFilter = new StringBuffer();
		whereValues = new ArrayList<>();
		// The list is filtered by the final date here, while the map filters by the opening date.
		configuraFiltroData(context, FLD_DATAF, tipoData, dataInic, dataFina);
		// The filter name is checked first, so filtro1 and filtro2 are only dereferenced when a
		// filter column exists. Both names are currently null, so neither condition is added.
		if( getFieldNameFiltro1() != null && filtro1.isEmpty() == false ){
			whereFilter.append(" AND ").append(getFieldNameFiltro1()).append(" = ? ");
			whereValues.add(filtro1);
		}
		if( getFieldNameFiltro2() != null && filtro2.isEmpty() == false ){
			whereFilter.append(" AND ").append(getFieldNameFiltro2()).append(" = ? ");
			whereValues.add(filtro2);
		}
		// Somente documentos que possuem itens na situacao de envio selecionada
		whereFilter.append(" AND ").append(DB_RETORNO_REFORMA_LOTE).append(".").append(FLD_DOCUMENTO).append(" IN (")
				.append("SELECT ").append("RETORNO_REFORMA_LOTE_ITEM").append(".").append(FLD_DOCUMENTO).append("  FROM ")
				.append("RETORNO_REFORMA_LOTE_ITEM").append(" WHERE ").append("RETORNO_REFORMA_LOTE_ITEM").append(".")
				.append(FLD_DOCUMENTO).append(" > 0 ");
		configuraFiltroStatusEnvio(context, DBRetornoReformaLoteItem.FLD_ENVIO, situacao);
		whereFilter.append(")");
		// The values are copied in insertion order, which matches the order of the "?"
		// placeholders in whereFilter.
		String[] valores = new String[whereValues.size()];
		for (int i = 0; i < whereValues.size(); i++) {
			valores[i] = whereValues.get(i);
		}
		return configuraDadosConsulta(context, campos, DB_RETORNO_REFORMA_LOTE, whereFilter.toString(), valores, ordenacao);
	}
	
	/**
	 * Recupera os dados para exibir o detalhe da consulta para o usuario.
	 * Este metodo e utilizado quando o usuario clica na linha da planilha para maximizar e ver todos os dados.<br>
	 * @param context
	 * @param dc   DadosConsulta que contem as informacoes a serem exibidas.
	 * @return ArrayList de objetos DadosDetalheConsulta que contem as informacoes a serem exibidas.
	 */
	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context , DadosConsulta dc) {
		ArrayList<DadosDetalheConsulta> lst = new ArrayList<DadosDetalheConsulta>();
		
		// Dados Iniciais
		lst.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO) + ": ", dc.getDado(FLD_DOCUMENTO) ));
		lst.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_I) + ": ", dc.getDado(FLD_DATAI) + " - " + dc.getDado(FLD_HORAI)));
		//Colunas não obrigatórias mas que possuem algum valor
		if( (dc.getDado(FLD_DATAF) != null && dc.getDado(FLD_DATAF).trim().isEmpty() == false ) &&
			(dc.getDado(FLD_HORAF) != null && dc.getDado(FLD_HORAF).trim().isEmpty() == false ) ){
			lst.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA_F) + ": ", dc.getDado(FLD_DATAF) + " - " + dc.getDado(FLD_HORAF)));
		}	
		lst.add(DadosDetalheConsulta.add(context.getString(R.string.PN_PONTO) + ": ", dc.getDado(FLD_CODIPOMA)));
		// Employee, rubber, warranty and state show "code - description". Point and retreader show
		// the code only.
		lst.add(DadosDetalheConsulta.add(context.getString(R.string.PN_FUNCIONARIO) + ": ", dc.getDado(FLD_CODIFUNC) + " - " + (new TabFuncionario()).getDescricao(dc.getDado(FLD_CODIFUNC))));
		lst.add(DadosDetalheConsulta.add(context.getString(R.string.PN_REFORMADOR) + ": ", dc.getDado(FLD_CODIREFO)));
		lst.add(DadosDetalheConsulta.add(context.getString(R.string.PN_NOTA_FISCAL) + ": ", dc.getDado(FLD_NOTA)));
		lst.add(DadosDetalheConsulta.add(context.getString(R.string.PN_BORRACHA) + ": ", dc.getDado(FLD_CODIBORR) + " - " + (new TabBorracha()).getDescricao(dc.getDado(FLD_CODIBORR))));
		lst.add(DadosDetalheConsulta.add(context.getString(R.string.PN_GARANTIA) + ": ", dc.getDado(FLD_CODIGARA) + " - " + (new TabGarantia()).getDescricao(dc.getDado(FLD_CODIGARA))));
		lst.add(DadosDetalheConsulta.add(context.getString(R.string.PN_ESTADO) + ": ", dc.getDado(FLD_CODIESTA) + " - " + (new TabEstado()).getDescricao(dc.getDado(FLD_CODIESTA))));
		
		return lst;
	}
	
	/**
	 * Informa o numero do documento do DadosConsulta.
	 * @return o Numero do documento que sera usado como ID
	 */
	@Override
	public String getDocumento(DadosConsulta dcp){
		return dcp.getDado(FLD_DOCUMENTO);
	}


	/**
	 * Campos exibidos na consulta via Bluetooth; usa os mesmos campos da consulta padrao.
	 */
	@Override
	public DadosConsulta getCamposExibicaoBT(Context context){
		// Bluetooth queries use the same display fields as the standard query.
		return getCamposExibicao(context);
	}
	
	/**
	 * Usado apenas pelo Bluetooth. Nao implementado para esta consulta.
	 * @param context
	 * @param args
	 * @return <code>null</code>
	 * @throws Exception
	 */
	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> args) throws Exception{
		return null;
	}
	
	/**
	 * Recupera as fichas a serem plotadas no mapa, filtradas pela data inicial.
	 * @param context
	 * @param personalizacao
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<FichaGPS> getConsultaGPS(Context context, PersonalizacaoMapa personalizacao) throws Exception {

		// A ordem dos campos e importante: documento, data, hora, latitude e longitude
		String[] campos = new String[] { FLD_DOCUMENTO,
										 FLD_DATAI,
										 FLD_HORAI,
										 FLD_GPS_LATITUDE,
										 FLD_GPS_LONGITUDE };
		String[] colunas = new String[] { 	context.getString(R.string.PN_DOC_ABREVIADO), 
				context.getString(R.string.PN_DATA), 
				null,
				null};
		
		// The opening date and time are passed together with the fields above.
		String[] x = new String[] { FLD_DATAI, FLD_HORAI };

		StringBuilder where = new StringBuilder();
		List<String> dados = new ArrayList<String>();
		
		configuraFiltroData(context, where, dados, FLD_DATAI, personalizacao.getSelectedFiltroData(), personalizacao.getSelectedDataInic(), personalizacao.getSelectedDataFina());

		String[] dadosString = new String[dados.size()];
		dados.toArray(dadosString);
		
		return configuraFichasGPS(context.getString(R.string.RETORNO_REFORMA_LOTE), campos, DB_RETORNO_REFORMA_LOTE, where.toString(), dadosString, FLD_DOCUMENTO, colunas, FLD_DOCUMENTO, x, null, null, FichaGPS.C_MARKER_MAGENTA);
	}

	/**
	 * Informa os campos exibidos para os itens do documento.
	 * @return campos dos itens, agrupados pelo titulo do grupo de itens.
	 */
	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context){

		DadosConsulta fields = new DadosConsulta();
		
		fields.put(context.getString(R.string.PN_PNEU), "NUMEPNEU");
		
		fields.put("QUEBRA_LINHA_1", "");
		
		fields.put(context.getString(R.string.PN_DESENHO), "CODIDESE");
		fields.put("QUEBRA_LINHA_2", "");
		
		fields.putLabelAux("LABEL_AUX_1", context.getString(R.string.PN_SULCOS_));
		fields.put("1º", "SULCO1");

		fields.put("2º", "SULCO2");

		fields.put("3º", "SULCO3");
		
		fields.put("QUEBRA_LINHA_3", "");
		
		fields.putLabelAux("LABEL_AUX_2", " ");
		fields.put("4º", "SULCO4");

		fields.put("5º", "SULCO5");

		fields.put("6º", "SULCO6");
		
		fields.put("QUEBRA_LINHA_4", "");
		
		fields.put(context.getString(R.string.PN_REPAROS), "REPAROS");
		
		HashMap<String, DadosConsulta> hashItem = new HashMap<String, DadosConsulta>();
		// adiciona o titulo do grupo de itens a consulta
		hashItem.put( context.getString(R.string.RETORNO_REFORMA_ITEM) , fields);

		return hashItem;
	}
	
	/**
	 * Recupera os itens do documento, exceto os que estao na situacao de envio informada.
	 * @param context
	 * @param documento numero do documento
	 * @param situacaoEnvio situacao de envio a ser desconsiderada
	 * @return itens agrupados pelo titulo do grupo de itens.
	 */
	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String documento, String situacaoEnvio ) throws Exception {
		HashMap<String, ArrayList<DadosConsulta>> hashItem = new HashMap<String, ArrayList<DadosConsulta>>();
		
		ArrayList<DadosConsulta> listConsulta = null;
		try{
			String[] campos = { "NUMEPNEU", "CODIDESE", "REPAROS", "SULCO1", "SULCO2", "SULCO3", "SULCO4", "SULCO5", "SULCO6" };
			// Returns the document's items except those whose send situation equals situacaoEnvio.
			String where = FLD_DOCUMENTO + " = ? AND " + DBRetornoReformaLoteItem.FLD_ENVIO + " <> ?";
			String[] valores = new String[] {documento, situacaoEnvio};		
			listConsulta = configuraDadosConsulta(context, campos, "RETORNO_REFORMA_LOTE_ITEM", where, valores, "ID" );
		}
		catch(Exception e){
			throw e;
		}
		// adiciona o titulo do grupo de itens a consulta
		hashItem.put( context.getString(R.string.RETORNO_REFORMA_ITEM) , listConsulta );
		return hashItem;
	}
	
	/**
	 * Recupera o menu da consulta para abrir ao usuario.
	 * @return identificao do menu a ser utilizado.
	 */
	@Override
	public int getMenuConsulta(){
		return R.menu.menu_consulta_itens;
	}

	/**
	 * Recupera a versao da consulta.
	 * @return versao da consulta.
	 */
	@Override
	public int getVersaoConsulta(){
		return 3;
	}
	
	/**
	 * Recupera "view" personalizada para exibir para o usuario.
	 * @param context
	 * @param dc conteudo do item a ser exibido.
	 * @return View personalizada ou <code>null</code>, caso nao necessite personalizar.
	 */
	@Override
	public View getViewItemPersonalizada(Context context, DadosConsulta dc){
		return null;
	}

	@Override
	public DadosFotoConsulta getDadosFotoConsulta(Context context, DadosConsulta dc) {
		return null;
	}

	@Override
	public DadosAssinaturaConsulta getDadosAssinaturaConsulta(Context context, DadosConsulta dc) {
		return null;
	}

	/**
	 * Evento disparado quando o usuario seleciona um item do menu de contexto da lista.<br>
	 * @param lc
	 * @param menuItemIndex
	 * @return
	 */
	@Override
	public boolean onContextMenuItemSelected(ListaConsulta lc, int menuItemIndex){
		return false;
	}
	
	/**
	 * Recupera resumo do documento para compor a impressao da ficha do coletor. 
	 * @return Impressao, pode ser <code>null</code> nao exibindo informacoes para o resumo.
	 */
	@Override
	public Impressao getImpressao(DadosConsulta dc){
		return null;
	}
	
	@Override
	public DBTab.RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor){
		return null;
	}

	public final static Parcelable.Creator CREATOR = 
		   new Parcelable.Creator() {
		         @Override
		         public DBRetornoReformaLote createFromParcel(Parcel in) {
		             return new DBRetornoReformaLote(in);
		         }
		
		         @Override
		         public DBRetornoReformaLote[] newArray(int size) {
		             return new DBRetornoReformaLote[size];
		         }
	 };
	 
	 private DBRetornoReformaLote(Parcel in) {
		 super(in);
     }

}
