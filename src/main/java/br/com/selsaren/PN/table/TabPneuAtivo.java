/*
 * Keeps a local SQLite table of active tires and answers lookups on it. atualizaTabela deletes
 * every row whose CODIESPE equals tipoLocal, then inserts the records parsed from a JSON array,
 * all inside one transaction. The single-tire readers query by NUMEPNEU and use the first matching
 * row. consistencia, pesquisa and getDescricao can also narrow rows by CODIESTA, using a
 * comma-separated state list from ParametrosPN, and tipoConsistencia or tipoPesquisa picks which
 * list; callers set these through the setters beforehand. consistencia also writes the found model
 * code into the static CODIMOPN.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Pneu;
import br.com.selsaren.PN.model.PneuAtivo;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabPneuAtivo extends Tabela {

	
	
	// Definições de consulta de pneu
	public static final int CONS_PNEU_ATIVO_TODOS  = 0;
	/**
	 * Selects the pre-LD state list in consistencia.
	 */
	public static final int CONS_PNEU_ATIVO_PRELD  = 1;
	/**
	 * Selects the maintenance state list in consistencia.
	 */
	public static final int CONS_PNEU_ATIVO_MANUT  = 2;

	// Definições de Pesquisas de Pneu
	private static final int PESQ_PNEU_ATIVO_TODOS  = 0;
	/**
	 * Makes pesquisa and getDescricao filter by the pre-LD states.
	 */
	public	static final int PESQ_PNEU_ATIVO_PRELD  = 1;
	/**
	 * pesquisa and getDescricao have no branch for this value, so it behaves like the unfiltered
	 * default.
	 */
	public	static final int PESQ_PNEU_ATIVO_MANUT  = 2;	
		
	public static String TBL_PNEU_ATIVO 		= "PNEU_ATIVO";

	public static String FLD_NUMEPNEU			= "NUMEPNEU";
	public static String FLD_CODIESPE			= "CODIESPE";
	public static String FLD_CODIMOPN			= "CODIMOPN";
	public static String FLD_QTD_SULCO			= "QTD_SULCO";
	public static String FLD_CODIDESE			= "CODIDESE";
	public static String FLD_CODIESTA			= "CODIESTA";
	public static String FLD_PN_DOT				= "PN_DOT";
	public static String FLD_PN_SERIE			= "PN_SERIE";
	public static String FLD_DESCRICAO			= "PN_DESCRICAO";
	                                           
	/**
	 * Lists the same nine columns in the same order as the constructor's field array.
	 */
	public static String SCRIPT_PNEU_ATIVO =
		"CREATE TABLE IF NOT EXISTS " + TBL_PNEU_ATIVO + "( " 	
		+FLD_NUMEPNEU		+" INTEGER(10), "
		+FLD_CODIESPE		+" INTEGER(5), "
		+FLD_CODIMOPN		+" INTEGER(5), "
		+FLD_QTD_SULCO 		+" INTEGER(2), "
		+FLD_CODIDESE 		+" INTEGER(5), "
		+FLD_CODIESTA 		+" INTEGER(5), "
		+FLD_PN_DOT			+" VARCHAR(20), "
		+FLD_PN_SERIE		+" VARCHAR(20), "
		+FLD_DESCRICAO		+" VARCHAR(40) " 
		+" ); ";

	/**
	 * Indexes NUMEPNEU, the column that every single-tire lookup below filters on.
	 */
	public static String SCRIPT_PNEU_ATIVO_INDEX =
		"CREATE INDEX IF NOT EXISTS IDX_" + TBL_PNEU_ATIVO + " ON "+ TBL_PNEU_ATIVO +" (" +FLD_NUMEPNEU +" ASC)";

	/**
	 * ALTER TABLE script that adds the description column to an existing PNEU_ATIVO table.
	 */
	public static String SCRIPT_TAB_PNEU_ATIVO_DESCRICAO =
			"ALTER TABLE " + TBL_PNEU_ATIVO + " ADD " + FLD_DESCRICAO +" VARCHAR2(40)";	
	
	/**
	 * Static, so one value is shared by every instance; consistencia overwrites it with the model
	 * code of the last tire it finds, and it holds "0" until then.
	 */
	public static String CODIMOPN = "0";

	/**
	 * Written into CODIESPE for each imported row, and also used to pick the rows that
	 * atualizaTabela deletes first.
	 */
	private int tipoLocal = CONS_PNEU_ATIVO_TODOS;
	private int tipoPesquisa = PESQ_PNEU_ATIVO_TODOS;
	private int tipoConsistencia = CONS_PNEU_ATIVO_TODOS;
	
	
	/**
	 * The field array follows the order in which atualizaTabela adds values to its content list
	 * before passing them to getContent.
	 */
	public TabPneuAtivo() {
		super(new DBSqlDDL_PN(), TBL_PNEU_ATIVO, new String[]{FLD_NUMEPNEU, FLD_CODIESPE, FLD_CODIMOPN, FLD_QTD_SULCO, FLD_CODIDESE, FLD_CODIESTA, FLD_PN_DOT, FLD_PN_SERIE, FLD_DESCRICAO});
	}

	/**
	 * Must be called before atualizaTabela, because that method both deletes and inserts under
	 * this code.
	 */
	public void setTipoLocal(int tipoLocal) {
		this.tipoLocal = tipoLocal;
	}
	
	/* (non-Javadoc)
	 * @see br.com.selsaren.table.Tabela#atualizaTabela(android.content.Context, java.lang.String)
	 */
	@Override
	public void atualizaTabela(Context context, String jsonInput) throws Exception {
		// Coloca o banco em modo de transação
		try{
			// Commit is called only on the success paths, and endTransaction in the finally block
			// runs on every path, including after an insert failure.
			conexao.startTransaction();
			// Only rows for the current tipoLocal are removed, so rows for other codes survive;
			// input that is null, empty or starts with '#' therefore just clears this code's rows
			// and commits.
			sql.delete(TBL_PNEU_ATIVO, FLD_CODIESPE + " = " + tipoLocal, null);
			// Verifica se o retorno Json está vazio
			if (jsonInput == null  || jsonInput.isEmpty() || jsonInput.charAt(0)== '#' ){
				// Finaliza com o commit do banco
				conexao.commitTransaction();					
			} 
			else {
				// Converte o Json em dados para atualização dos dados da tabela
						
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				List<PneuAtivo> dados;
	
				// TypeToken keeps the generic element type PneuAtivo at runtime, so Gson builds
				// PneuAtivo objects instead of generic maps.
				Type listType = new TypeToken<ArrayList<PneuAtivo>>() {}.getType();
				
				dados = gson.fromJson(jsonInput,listType);
				
				// Gson can yield null, for example for the literal JSON null; like an empty array,
				// it commits the deletion alone.
				if (dados == null || dados.isEmpty())	{
					conexao.commitTransaction();					
				}
				else { // Lê todos os dados e faz a inclusão na tabela	
					for (PneuAtivo pneuAtivo : dados) {
						// Inclui todos os dados na tabela			
						ArrayList<String> content = new ArrayList<String>();
						
						// Null array elements, as in [null, {...}], are skipped without inserting
						// anything.
						if (pneuAtivo == null){
							continue;
						}
						
						content.add(pneuAtivo.getNumepneu());
						// CODIESPE always comes from tipoLocal, not from the JSON record, so every
						// row inserted in one call shares the same code.
						content.add(String.valueOf(tipoLocal));
						content.add(pneuAtivo.getCodimopn());
						content.add(pneuAtivo.getQtdSulco());
						content.add(pneuAtivo.getCodidese());
						content.add(pneuAtivo.getCodiesta());
						content.add(pneuAtivo.getPnDot());
						content.add(pneuAtivo.getPnSerie());
						content.add(pneuAtivo.getDescricao());

						// Faz a inclusão dos dados na Base
						if ((sql.insert(TBL_PNEU_ATIVO, getContent(content))) == -1) {
							
							// An insert result of -1 aborts the loop; the catch below wraps this
							// message, and the commit after the loop is never reached.
							throw new Exception(context.getString(R.string.G_E015) + " ["+TBL_PNEU_ATIVO +"]");
						}
	
					}
					conexao.commitTransaction();					
				}
			}
		} 
		catch (Exception ex) {
			// If the cause has a message, it is appended after " - "; otherwise "Desconhecido" is
			// appended directly after the closing parenthesis, with no separator.
			throw new Exception(context.getString(R.string.G_E027)+"( "+TBL_PNEU_ATIVO+" )" + (ex.getMessage() != null ? " - " + ex.getMessage() : "Desconhecido"));
		}
		finally{
			conexao.endTransaction();					
		}
		
	}
	
	/**
	 * Returns "" when no row matches, and the first row's value when several rows share the tire
	 * number; an unknown column name makes getColumnIndexOrThrow throw.
	 */
	private String  recuperaInformacaoPneu(String campo, String numepneu) {
		String retorno = "";
		
		Cursor pneuAtivo = null;
		
		try {
		
			pneuAtivo =  getCursor(numepneu);
	
			
			// Uses getCount rather than the result of moveToFirst, so an empty cursor keeps the
			// default "".
			if (pneuAtivo.getCount() > 0) {
				pneuAtivo.moveToFirst();
				
				retorno = pneuAtivo.getString(pneuAtivo.getColumnIndexOrThrow(campo));
			}
		}
		finally{
			if (pneuAtivo != null && !pneuAtivo.isClosed()){
				pneuAtivo.close();
			}
		}
		
		return retorno;
		
	}
	
	/**
	 * Returns null when no row is found; otherwise it fills every Pneu field from the first row,
	 * and the cursor is closed on every path.
	 */
	public Pneu getPneu(String numepneu){
		Pneu retorno = null;
		Cursor cursor = null;

		try { 
			cursor = getCursor(numepneu);
			
			if (cursor == null || !cursor.moveToFirst()){
				return null;
			}
			
			retorno = new Pneu();
			
			retorno.setNumepneu(cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEPNEU)));
			retorno.setCodiespe(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIESPE)));
			retorno.setCodimopn(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMOPN)));
			retorno.setCodidese(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIDESE)));
			retorno.setCodiesta(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIESTA)));
			// The groove count is read as an int here, while recuperaPneuAtivo passes it along as
			// a string.
			retorno.setQtdSulco(cursor.getInt(cursor.getColumnIndexOrThrow(FLD_QTD_SULCO)));
			retorno.setPnDot(cursor.getString(cursor.getColumnIndexOrThrow(FLD_PN_DOT)));
			retorno.setPnSerie(cursor.getString(cursor.getColumnIndexOrThrow(FLD_PN_SERIE)));
			retorno.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DESCRICAO)));
			
		}
		finally {
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		
		return retorno;
	}
	/**
	 * Runs the same query as getCursor but builds a PneuAtivo; CODIESPE is not among the
	 * constructor arguments, so it is not carried over.
	 */
	public PneuAtivo recuperaPneuAtivo(String numepneu){
		Cursor pneuAtivo = null;
		try {
			// Busca o pneu cadastrado
			String condicao = FLD_NUMEPNEU  + " = ? ";
			String[] condArgs = new String[]{ numepneu };
			
			pneuAtivo = sql.query(TBL_PNEU_ATIVO, null, condicao, condArgs, null, null, null);

			if (pneuAtivo.getCount() > 0){
				// Move o cursor para o primeiro registro, caso exista 
				pneuAtivo.moveToFirst();
				
				return new PneuAtivo(
						pneuAtivo.getString(pneuAtivo.getColumnIndexOrThrow(FLD_NUMEPNEU)),
						pneuAtivo.getString(pneuAtivo.getColumnIndexOrThrow(FLD_CODIMOPN)),
						pneuAtivo.getString(pneuAtivo.getColumnIndexOrThrow(FLD_QTD_SULCO)),
						pneuAtivo.getString(pneuAtivo.getColumnIndexOrThrow(FLD_CODIDESE)),
						pneuAtivo.getString(pneuAtivo.getColumnIndexOrThrow(FLD_CODIESTA)),
						pneuAtivo.getString(pneuAtivo.getColumnIndexOrThrow(FLD_PN_DOT)),
						pneuAtivo.getString(pneuAtivo.getColumnIndexOrThrow(FLD_PN_SERIE)),
						pneuAtivo.getString(pneuAtivo.getColumnIndexOrThrow(FLD_DESCRICAO))
									);
			}
			else{
				return null;
			}
		}
		finally{
			if (pneuAtivo != null && !pneuAtivo.isClosed()){
				pneuAtivo.close();
			}
		}	
	}
	
	/**
	 * Returns the model code, or "" if the tire is absent.
	 */
	public String recuperaModeloPneu(String numepneu) throws Exception{
		return recuperaInformacaoPneu(FLD_CODIMOPN, numepneu);
	}	
	
	public String recuperaDesenhoPneu(String numepneu) throws Exception{
		return recuperaInformacaoPneu(FLD_CODIDESE, numepneu);
	}	
	
	public String recuperaDescricaoPneu(String numepneu) throws Exception{
		return recuperaInformacaoPneu(FLD_DESCRICAO, numepneu);
	}	
	
	/**
	 * Falls back to 0 when the value cannot be parsed: a missing tire gives "" and so 0, while a
	 * stored "3" gives 3.
	 */
	public int recuperaQtdSulcoPneu(String numepneu) throws Exception{
		String valor = recuperaInformacaoPneu(FLD_QTD_SULCO, numepneu);
		
		try{
			return Integer.parseInt(valor);
		}
		catch(Exception ex){
			
			return 0;
		}
	}
	
	public String recuperaEstadoPneu(String numepneu){
		return recuperaInformacaoPneu(FLD_CODIESTA, numepneu);
	}	
	/**
	 * Returns true when the tire is found and throws otherwise, so callers never receive false;
	 * only condArgs[0], the tire number, is used.
	 */
	@Override
	public boolean consistencia(Context context,String[] condArgs) throws Exception {
		Cursor pneuAtivo = null;
		String condicao = null;
		String estados[];
		
		//Valida parametros
		if (condArgs == null){
			throw new Exception(context.getString(R.string.G_E004)+", " + context.getString(R.string.G_C016));
		}
		
		// Busca se existe mais estado a ser validado pela consistencia.
		if (tipoConsistencia == CONS_PNEU_ATIVO_PRELD){
			// For example, "1, 3" splits into "1" and " 3"; the spaces are trimmed when the
			// arguments are filled in below.
			estados = ParametrosPN.getInstance().getEstadoPneuPreLD().split(",");
		}
		else if (tipoConsistencia == CONS_PNEU_ATIVO_MANUT){
			estados = ParametrosPN.getInstance().getEstadoPneuManut().split(",");
		}
		else{
			
			// An empty parameter string splits into a single empty element, and the check below
			// treats that the same as this empty array: no state filter.
			estados = new String[0];
		}
		
		
		// Define a condição para a busca
		condicao = FLD_NUMEPNEU  + " = ? ";
		
		// Verifica se existe mais estados a serem verificados.
		if (estados.length > 0 && !estados[0].isEmpty()){
			
			// Cria a condição para ser inserida no select
			condicao += " AND " + FLD_CODIESTA + " IN ( ";
			
			// Builds one placeholder per state; for two states the condition becomes "NUMEPNEU = ?
			// AND CODIESTA IN ( ?, ? ) ".
			for (int posicao = 0; posicao < estados.length; posicao++){
				condicao += "?";
				if (posicao < estados.length -1 ){
					condicao += ", ";
				}
			}
			condicao += " ) ";
			
			String[] cargs = new String[estados.length + 1];
			
			// Slot 0 keeps the tire number, and the trimmed states fill slots 1 onward, in the
			// same order as the placeholders.
			cargs[0] = condArgs[0];
			
			// Preenche com os estados
			for (int posicao = 0; posicao < estados.length; posicao++){
				cargs[posicao + 1]  = estados[posicao].trim();
			}
			
			condArgs = cargs;
		}
		else{
			// Any extra arguments from the caller are dropped, because the condition has only one
			// placeholder.
			condArgs = new String[]{ condArgs[0] };
		}
				
		try { 
			// Consulta Pneus
			pneuAtivo = sql.query(TBL_PNEU_ATIVO, null, condicao, condArgs, null, null, null);
	
			// verifica se o pneu existe
			if (pneuAtivo.getCount() > 0){
				// Move o cursor para o primeiro registro, caso exista 
				pneuAtivo.moveToFirst();
				
				// Busca o modelo do pneu
				CODIMOPN = pneuAtivo.getString(pneuAtivo.getColumnIndexOrThrow(FLD_CODIMOPN));

				// The model code of the first matching row is stored in the shared static CODIMOPN
				// before returning.
				return true;
			}
			
			
			// A tire that exists but is in a state outside the list gets this same not-found
			// message.
			throw new Exception(context.getString(R.string.PN_PNEU) + " ["+condArgs[0]+"] "+ context.getString(R.string.G_C019));
		}
		finally {
			if (pneuAtivo != null && !pneuAtivo.isClosed()){
				pneuAtivo.close();
			}
		}
		
		
	}
	
	/**
	 * Only PESQ_PNEU_ATIVO_PRELD takes the state-filtered path; checked exceptions are rethrown
	 * wrapped in a RuntimeException.
	 */
	@Override
	public List<HashMap<String, String>> pesquisa(int campo, int tipo, int ordenacao,
			ParametrosPesquisa parametros) {
		try {
			// Identifica o tipo de pesquisa a ser feito no pneu ativo
			if (tipoPesquisa == PESQ_PNEU_ATIVO_PRELD){
				return pesquisaPneusPreLD(FLD_NUMEPNEU, FLD_DESCRICAO, campo, tipo, ordenacao, parametros);
			}
			return pesquisaCodigoDescricao(FLD_NUMEPNEU, FLD_DESCRICAO, campo, tipo, ordenacao, parametros);
		}
		catch (Exception ex){
			throw new RuntimeException(ex);
		}

	}
	
	/**
	 * Returns the code and description columns, sorted by code when ordenacao is 0 and by
	 * description otherwise.
	 */
	public List<HashMap<String, String>> pesquisaPneusPreLD(String codigo, String descricao, int campo, int tipo, int ordenacao, ParametrosPesquisa parametros) throws Exception {
		
		String[] campos	= { codigo, descricao };

		String ordenacaoCampo = (ordenacao == 0) ? codigo : descricao;

		String condicaoPesquisa= "";
		String[] parametrosPesquisa = null;
		
		// Carrega somente os estados parametrizados para pre decolagem
		String estados = ParametrosPN.getInstance().getEstadoPneuPreLD();
		
		// Campos 2 e -1 listam os pneus sem filtro de texto
		if ( campo != 2  && campo != -1 ){

			// Filtra pelo código ou pela descrição do pneu
			condicaoPesquisa =  (campo == 0 ? codigo : descricao) + " LIKE ? ";
			
			// Verifica se existe estados cadastrados para filtrar a pesquisa
			if (!estados.isEmpty()){
				// Unlike consistencia, this checks the raw string, so a value such as "," still
				// adds an IN list.
				String [] aEstados = estados.split(",");
				condicaoPesquisa += " AND "+FLD_CODIESTA + " IN ( ";
				
				for (int posicao = 0; posicao < aEstados.length; posicao ++){
					
					condicaoPesquisa += "?"  + ( posicao < aEstados.length -1 ? ","  : "") ;  
				}
				condicaoPesquisa += " ) ";
				
				// Adiciona os estados como parametros
				
				parametrosPesquisa = new String[aEstados.length + 1];
				    
				// Cria a pesquisa pelo texto a ser encontrados
				parametrosPesquisa[0] = (tipo == 0 ? "" : "%") + parametros.get().get(R.integer.CAMPO) + "%";
				
				// Slot 0 holds the LIKE pattern: tipo 0 turns "12" into "12%" (starts with), and
				// any other tipo turns it into "%12%" (anywhere); the trimmed states fill slots 1
				// onward.
				for (int posicao = 0; posicao < aEstados.length; posicao ++){
					
					parametrosPesquisa[posicao +1] = aEstados[posicao].trim() ;  
				}
			}
			else{
				// Busca os dados pelo nome like filtrado o campo conforme tipo	
				parametrosPesquisa = new String[1];
				 // Repeats the condition already set above; only the single LIKE argument differs
				 // from the state-filtered branch.
				 condicaoPesquisa =  (campo == 0 ? codigo : descricao) + " LIKE ? ";
				
				
				// Verifica o tipo de pesquisa
				if (tipo == 0) {
					// A partir de
					parametrosPesquisa[0]  =  parametros.get().get(R.integer.CAMPO) + "%";
				}
				else {
					// Qualquer Parte	
					parametrosPesquisa[0] = "%" + parametros.get().get(R.integer.CAMPO) + "%";	
				}
			}
		}
		else{
			// With no text filter and no configured states, the null condition and null arguments
			// return every row.
			parametrosPesquisa = null;
			condicaoPesquisa = null;
			if (!estados.isEmpty()){
				String [] aEstados = ParametrosPN.getInstance().getEstadoPneuPreLD().split(",");
				
				
				condicaoPesquisa = FLD_CODIESTA + " IN ( ";
				
				for (int posicao = 0; posicao < aEstados.length; posicao ++){
					
					condicaoPesquisa += "?"  + ( posicao < aEstados.length -1 ? ","  : "") ;  
				}
				condicaoPesquisa += " ) ";
				
				// Adiciona os estados como parametros				
				parametrosPesquisa = new String[aEstados.length ];
				
				for (int posicao = 0; posicao < aEstados.length; posicao ++){
					
					// Here the states start at slot 0, because no LIKE argument comes before them.
					parametrosPesquisa[posicao ] = aEstados[posicao].trim() ;  
				}
			}
		}
		// Consulta Pneus
		Cursor pesquisa = sql.query(tabela, campos, condicaoPesquisa, parametrosPesquisa, null, null, ordenacaoCampo);

		// configuraLista receives the open cursor returned by the query.
		return configuraLista(pesquisa);
	}

	/**
	 * Returns an open cursor; each caller closes it in its own finally block.
	 */
	private Cursor getCursor(String numepneu) {
		String condicao = FLD_NUMEPNEU + " = ? ";
		String[] condArgs = new String[] { numepneu };
		
		return sql.query(TBL_PNEU_ATIVO, null, condicao, condArgs, null, null, null);
	}
	
	
	/**
	 * In pre-LD mode the description is found only if the tire's state is in the configured list;
	 * other modes use the base-class lookup by NUMEPNEU.
	 */
	public String getDescricao(String codigo) {
		
		if (tipoPesquisa == PESQ_PNEU_ATIVO_PRELD){
			return getDescricaoPreLD(codigo);
		}
		else{
			return super.getDescricao(TBL_PNEU_ATIVO, new String[]{FLD_NUMEPNEU}, FLD_DESCRICAO, new String[]{codigo});
		}
		
		
	}

	private String getDescricaoPreLD(String numepneu) {
		String descricao="";
		// A null or empty tire number returns "" without running a query.
		if (numepneu == null || numepneu.isEmpty()){
			return descricao;
		}
		
		String[] condArgs;
		String condicao = "";

		// Carrega somente os estados parametrizados para pre decolagem
		String estados = ParametrosPN.getInstance().getEstadoPneuPreLD();
		
		String [] aEstados;
		
		if (!estados.isEmpty()){
			// Carrega estados iniciais para a pesquisa
			aEstados = ParametrosPN.getInstance().getEstadoPneuPreLD().split(",");
		
			// For the states "1,3" this gives "NUMEPNEU = ?  AND CODIESTA IN ( ?, ? ) ", with
			// arguments {numepneu, "1", "3"}.
			condicao = FLD_NUMEPNEU  + " = ?  AND " + FLD_CODIESTA + " IN ( ";
			condArgs = new String[aEstados.length + 1];
			
			int posicao;
			
			condArgs[0] = numepneu;
			for (posicao = 0; posicao < aEstados.length; posicao ++){
				
				condicao += "?"  + ( posicao < aEstados.length -1 ? ", "  : "") ;  
			}
			condicao += " ) ";
			
			// Preenche com os estados
			for (posicao = 0; posicao < aEstados.length; posicao ++){
				condArgs[posicao + 1]  = aEstados[posicao].trim();
			}

		}
		else{
			// Nenhum estado parametrizado, busca somente pelo numero do pneu
			condicao = FLD_NUMEPNEU  + " = ? ";
			condArgs = new String[]{ numepneu };
		}
		
		
		
		Cursor cursor = null;
		
		try {
			// Consulta Pneus
			cursor = sql.query(TBL_PNEU_ATIVO, new String[] {FLD_DESCRICAO}, condicao, condArgs, null, null, null);
	
			// verifica se o pneu existe
			if (cursor.getCount() == 0){
				return "";
			}
			
			cursor.moveToFirst();
			descricao = cursor.getString(cursor.getColumnIndexOrThrow(FLD_DESCRICAO));
		}
		catch (Exception ex){
			// Any query or column error is turned into "", the same result as a tire that is not
			// found.
			return "";
		}
		finally{
			if (cursor != null  && !cursor.isClosed()){
				cursor.close();
			}
			
		}
		
		
		return descricao;
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		// A null CAMPO value gives "", and any other value goes through the mode-dependent
		// getDescricao.
		String codigo = parametros.getInfo(R.integer.CAMPO);

		// Retorna a descrição usando o código
		if (codigo != null ) {
			return getDescricao(codigo);
		}
		
		return "";
	}
	
	public void setTipoPesquisa(int tipoPesquisa) {
		this.tipoPesquisa = tipoPesquisa;
	}
	
	public void setTipoConsistencia(int tipoConsistencia) {
		this.tipoConsistencia = tipoConsistencia;
	}
}
