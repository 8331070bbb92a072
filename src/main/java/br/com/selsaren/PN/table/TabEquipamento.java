/*
 * Keeps the local EQUIPAMENTO table of equipment: atualizaTabela replaces one species' rows with
 * records parsed from JSON, and the lookup methods read them back by species, company and
 * equipment number. Every read goes through getCursor or pesquisa, which build a WHERE text and
 * its bound values with the nested filtroEquipamento builder, starting from a NOT NULL check on
 * the equipment number. consistencia copies the first matching row into the public static fields,
 * so that state is shared by all instances. The FLD_TIPO_DESC_FROTA setting decides whether
 * description or plate is shown first in lists and descriptions.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.model.EquipamentoSinc;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabEquipamento extends Tabela {

	/**
	 * Column names, in the same order passed to the superclass in the constructor and used for the
	 * insert arrays in atualizaTabela.
	 */
	private static String
		 FLD_CODIESPE = "CODIESPE"
		,FLD_CODIEMPR = "CODIEMPR"
		,FLD_NUMEEQUI = "NUMEEQUI"
		,FLD_CODIMODE = "CODIMODE"
		,FLD_CODICONF = "CODICONF"
		,FLD_CODISETO = "CODISETO"
		,FLD_IDEQUI   = "IDEQUI"
		,FLD_PLACA	  = "PLACA"
		,FLD_DESCRICAO= "DESCRICAO"
		,FLD_ESTEPE	  = "ESTEPE"
		;

	/**
	 * Table name plus the DDL for the table and for an index on species, company and equipment
	 * number, the three keys getCursor filters on.
	 */
	public static String
		TBL_EQUIPAMENTO = "EQUIPAMENTO"
		 
		,SCRIPT_EQUIPAMENTO = "CREATE TABLE IF NOT EXISTS "+TBL_EQUIPAMENTO+"( "
		+FLD_CODIESPE + " INTEGER(5),  "
		+FLD_CODIEMPR + " INTEGER(5),  "
		+FLD_NUMEEQUI + " VARCHAR2(10),"
		+FLD_CODIMODE + " INTEGER(5),  "
		+FLD_CODICONF + " INTEGER(5),  "
		+FLD_CODISETO + " VARCHAR2(5), "
		+FLD_IDEQUI + " INTEGER(5),  "
		+FLD_PLACA + " VARCHAR2(10),"
		+FLD_DESCRICAO + " VARCHAR2(40),"
		+FLD_ESTEPE + " INTEGER(1)   ); "
		
		,SCRIPT_EQUIPAMENTO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"+ TBL_EQUIPAMENTO +" ON "+TBL_EQUIPAMENTO+" ("
		+ FLD_CODIESPE +" ASC, "
		+ FLD_CODIEMPR +" ASC, "
		+ FLD_NUMEEQUI +" ASC) "
		;
	
	//Atributos	
	public static String 
		  CODIESPE = "0"
		, CODIEMPR = "0"
		, NUMEEQUI = "0"
		, CODIMODE = "0"
		, CODICONF = "0"
		, PLACA = ""
		;
	/**
	 * Species whose rows atualizaTabela deletes and writes; set it with setEspecie first, or
	 * species 0 is used.
	 */
	private int especie = 0;
	/**
	 * Sentinel passed as company by getDescricao(ParametrosPesquisa) when no company key is given,
	 * so the three-argument getDescricao leaves the company out of its filter.
	 */
	private final String C_NAO_FILTRA_EMPRESA = "NAO_FILTRA_EMPRESA";
	
	
	public TabEquipamento(){
		super(
			new DBSqlDDL_PN(),
			TBL_EQUIPAMENTO,
			new String[]{
				FLD_CODIESPE,
				FLD_CODIEMPR,
				FLD_NUMEEQUI,
				FLD_CODIMODE,
				FLD_CODICONF,
				FLD_CODISETO,
				FLD_IDEQUI, 
				FLD_PLACA,
				FLD_DESCRICAO,
				FLD_ESTEPE
		});
	}
	
	public void setEspecie(int especie){
		this.especie = especie;
	}



	@Override
	public void atualizaTabela(Context context, String strJSon) throws Exception {
		try {
			// The delete and all inserts share one transaction; commitTransaction is only reached
			// when every insert succeeded.
			conexao.startTransaction();
			
			// Rows of the current species are removed first; with an empty, null or '#'-prefixed
			// payload nothing is inserted afterward, so the species has no rows after the commit.
			sql.delete(TBL_EQUIPAMENTO, FLD_CODIESPE+" = "+especie, null);
			
			if (strJSon != null && !strJSon.isEmpty() && strJSon.charAt(0) != '#') {
				
				List <EquipamentoSinc> equipamento = new GsonBuilder().setPrettyPrinting().create().
						fromJson( strJSon, new TypeToken<ArrayList<EquipamentoSinc>>(){}.getType() );
				if (equipamento != null && !equipamento.isEmpty()) {
					 
					for (EquipamentoSinc eqp: equipamento) {
						 
						if (eqp != null ) {
							
							// Values follow the constructor's column order; the species comes from
							// the especie field, the company from getCodidiv2 and the sector from
							// getCodidiv3.
							String[] content = new String[]{
								String.valueOf(especie),
								eqp.getCodidiv2(),
								eqp.getNumeequi(),
								eqp.getCodimode(),
								eqp.getCodiconf(),
								eqp.getCodidiv3(),
								eqp.getIdequi(),
								eqp.getPlaca(),
								eqp.getDescricao(),
								eqp.getEstepe()
							};//Fim Array
							
							// A -1 from insert is treated as failure; the exception is caught
							// below and rethrown with the table name.
							if (sql.insert(TBL_EQUIPAMENTO, getContent(content)) == -1){
								throw new Exception(context.getString(R.string.G_E015) +" ["+TBL_EQUIPAMENTO+"]");
							}
						}
					}
				}
				conexao.commitTransaction();
			}else{
				conexao.commitTransaction();
			}
		
		} catch (Exception e) {
			// Every failure, including JSON parsing errors, is rewrapped as one Exception carrying
			// the table name and the original message.
			throw new Exception(
				context.getString(R.string.G_E027) + "( "+TBL_EQUIPAMENTO+" )"
				+ (e.getMessage() != null 
					? " - " + e.getMessage()
					: "Desconhecido"
				)
			);
		}finally{
			// Runs on success and failure alike, closing the transaction opened above.
			conexao.endTransaction();
		}
	}

	@Override
	public boolean consistencia(Context context, String[] value)
			throws Exception {
		
		// value must hold species, company and equipment number at indexes 0 to 2; a null entry
		// drops that filter in getCursor.
		if (value == null){
			throw new Exception(
				context.getString(R.string.G_E004) + ", "+context.getString(R.string.G_C016)
			);
		}
			
		Cursor cursor = null;
		
		try{
		
			cursor = getCursor(value);

			if(cursor.getCount() <= 0 ){

				// Builds the search text for the error message: for {"1","2","A10"} the loop
				// yields " | 1 | 2 | A10", and substring(2) trims it to " 1 | 2 | A10".
				String strPesquisa = "";
				
				for(String pesquisa: value){
					strPesquisa = String.format("%s | %s", strPesquisa, pesquisa);
				}

				throw new Exception(
						String.format(
							"%s [%s] %s", 
							context.getString(R.string.PN_EQUIPAMENTO),
							strPesquisa.substring(2),
							context.getString(R.string.G_C019)
						)
				);
			}else{
				
				// Only the first matching row is copied; the static fields keep these values until
				// the next successful call.
				cursor.moveToFirst();
				CODIESPE = cursor.getString( cursor.getColumnIndexOrThrow(FLD_CODIESPE) );
				CODIEMPR = cursor.getString( cursor.getColumnIndexOrThrow(FLD_CODIEMPR) );
				NUMEEQUI = cursor.getString( cursor.getColumnIndexOrThrow(FLD_NUMEEQUI) );
				CODIMODE = cursor.getString( cursor.getColumnIndexOrThrow(FLD_CODIMODE) );
				CODICONF = cursor.getString( cursor.getColumnIndexOrThrow(FLD_CODICONF) );
				PLACA = cursor.getString( cursor.getColumnIndexOrThrow(FLD_PLACA) );
				
			}
		}finally {
			
			if (cursor != null && ! cursor.isClosed()){
				cursor.close();
			}
		}
		
		// A match returns true; no match ends in an exception instead of false.
		return true;
	}
	
	
	/**
	 * Returns the sector code of the first row matching the three keys, or "0" when the query
	 * gives no cursor or no row; a null key widens the match.
	 */
	public String getSetor(final String CODIESPE, final String CODIEMPR, final String NUMEEQUI) {

		Cursor cursor = null;

		try{

			cursor = getCursor(new String[] {CODIESPE, CODIEMPR, NUMEEQUI} );

			if (cursor == null){
				return "0";
			}

			if (!cursor.moveToNext()){
				return "0";
			}
			return cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISETO));

		}finally{

			if (cursor != null && ! cursor.isClosed()){
				cursor.close();
			}
		}
	}

	private Cursor getCursor(String[] value){

		// The base clause requires a non-null equipment number; each non-null entry of value adds
		// an equality filter, so a null one matches any value for that key.
		filtroEquipamento filtro = new filtroEquipamento(FLD_NUMEEQUI);//Verifica se e NOT NULL

		if ( value[0] != null ){
			filtro.setFiltroCodi(FLD_CODIESPE, value[0]);
		}

		if ( value[1] != null ){
			filtro.setFiltroCodi(FLD_CODIEMPR, value[1]);
		}

		if ( value[2] != null ){
			filtro.setFiltroCodi(FLD_NUMEEQUI, value[2]);
		}

		// getWhere is evaluated before getValue here, the order the builder needs.
		return sql.query(
				TBL_EQUIPAMENTO,
				null,
				filtro.getWhere(),
				filtro.getValue(), null, null, null
		);
	}



	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int tipo_pesq,
			int campo_ordenacao, ParametrosPesquisa value) {

		// Equipment number comes first because configuraLista reads column 0 as CODIGO.
		String[] columns = new String[]{
			"E."+FLD_NUMEEQUI,
			"E."+FLD_DESCRICAO,
			"E."+FLD_PLACA
		};
		
		// Sorts by equipment number when campo_ordenacao is 0, otherwise by description.
		String campo_ord = (campo_ordenacao == 0) 
						   ? "E."+ FLD_NUMEEQUI : "E." +FLD_DESCRICAO; 
		
		filtroEquipamento filtro = new filtroEquipamento("E."+FLD_NUMEEQUI);
		
		//se não tiver informações complemtares filtra por like
		if ( value == null || tipo == 2  ){
			
			// With tipo 2 or no parameters, only the species and company filters apply and no LIKE
			// text is added.
			if ( value != null ){
				
				if ( value.get().containsKey(R.integer.ESPECIE) ){
					filtro.setFiltroCodi("E."+FLD_CODIESPE, (String) value.get().get(R.integer.ESPECIE));
					
				}
				
				if ( value.get().containsKey(R.integer.EMPRESA) ){
					filtro.setFiltroCodi("E."+FLD_CODIEMPR, (String) value.get().get(R.integer.EMPRESA));
					
				}
				
			}
			
		}else{
			
			// tipo picks the LIKE column: 0 equipment number, 3 plate, anything else description.
			String campo = 0 == tipo //Código
					?FLD_NUMEEQUI
					:3 == tipo//Placa
					?FLD_PLACA
					:FLD_DESCRICAO;//Default caso (1) Descrição 
					
			// When a species or company key is present, each present key adds its equality filter
			// together with a LIKE clause on campo.
			if (	 value.get().containsKey(R.integer.ESPECIE) 
				  || value.get().containsKey(R.integer.EMPRESA)	){
				
				if ( value.get().containsKey(R.integer.ESPECIE) ){
					filtro.setFiltroCodi("E."+FLD_CODIESPE, (String) value.get().get(R.integer.ESPECIE));
					// tipo_pesq 0 gives a prefix match, e.g. "AB" becomes "AB%"; any other value
					// gives "%AB%".
					filtro.setFiltroDesc(
							campo, 
							(tipo_pesq == 0 
							? (String) value.get().get(R.integer.CAMPO)+"%"
							: "%"+(String) value.get().get(R.integer.CAMPO)+"%")
					);
				}
				
				if ( value.get().containsKey(R.integer.EMPRESA) ){
					filtro.setFiltroCodi("E."+FLD_CODIEMPR, (String) value.get().get(R.integer.EMPRESA));
					filtro.setFiltroDesc(
							campo, 
							(tipo_pesq == 0 
							? (String) value.get().get(R.integer.CAMPO)+"%"
							: "%"+(String) value.get().get(R.integer.CAMPO)+"%")
					);
				}
				
			}else{
				
				// Without species or company, only the LIKE text filters the rows.
				filtro.setFiltroDesc(
					campo, 
					(tipo_pesq == 0 
					? (String) value.get().get(R.integer.CAMPO)+"%"
					: "%"+(String) value.get().get(R.integer.CAMPO)+"%")
				);
			}
		}

		String TABLES = TBL_EQUIPAMENTO + " E ";
		
		// When the FLD_FILTRAR_SETOR_FROTA setting is on, results are limited to sectors linked to
		// an employee.
		boolean modo = ParametrosPN.getInstance()
				.getBooleanConfig( TabConfiguracao.FLD_FILTRAR_SETOR_FROTA );
		
		if (modo && value != null ){
			
			String CODIFUNC = (String) value.get().get(R.integer.FUNCIONARIO);

			// Falls back to the logged-in user's code when no employee is passed.
			if (CODIFUNC == null || CODIFUNC.trim().isEmpty()){
				CODIFUNC = Login.LOGIN_USUARIO_CODI;
			}
			
			// Integer.parseInt throws NumberFormatException on a non-numeric code; a negative code
			// skips the join.
			if (CODIFUNC != null && !CODIFUNC.trim().isEmpty() 
				&& Integer.parseInt(CODIFUNC) >= 0 ){

				TABLES = TABLES 
					+	", "+ TabFuncionarioSetor.TBL_FUNCIONARIO_SETOR + " F ";

				// This join text lands in where right after the NOT NULL clause and ahead of the
				// bound clauses getWhere adds later, e.g. "E.NUMEEQUI IS NOT NULL AND F.<sector> =
				// E.CODISETO AND F.<employee> = 12 AND E.CODIESPE = ? ".
				filtro.setFiltroSetorFuncionario(
						  " AND F."+ TabFuncionarioSetor.FLD_CODISETO 
						+ " = E."+ FLD_CODISETO
						+ " AND F."+ TabFuncionarioSetor.FLD_CODIFUNC
						+ " = "+ CODIFUNC
				);
			}		
		}

		return configuraLista(
				sql.query(
						TABLES,
						columns,
						filtro.getWhere(), 
						filtro.getValue(), 
						null, null, campo_ord)
		);
	}
	
	
	
	/**
	 * Returns null without an equipment number in CAMPO; otherwise a two-element array,
	 * description then plate when FLD_TIPO_DESC_FROTA is 0 and plate then description otherwise,
	 * with both entries null if no equipment is found.
	 */
	public String[] getDescricaoCustomizada(ParametrosPesquisa value){
		
		String[] desc = new String[ 2 ];
		
		String numeequi = value.getInfo(R.integer.CAMPO);
		if ( numeequi == null || numeequi.isEmpty() ){
			return null;
		}
		
		String CODIEMPR = null;
		String CODIESPE = null;
		// Species and company stay null unless at least one of the two keys is present.
		if (value.get().containsKey(R.integer.EMPRESA) || value.get().containsKey(R.integer.ESPECIE)){
			CODIEMPR = (String) value.get().get(R.integer.EMPRESA);
			CODIESPE = (String) value.get().get(R.integer.ESPECIE);
		}

		Equipamento equip = getEquipamento(CODIESPE, CODIEMPR, numeequi);
		if ( equip != null ) {
			
			if ( ParametrosPN.getInstance()
					.getIntegerConfig( TabConfiguracao.FLD_TIPO_DESC_FROTA ) == 0){
				
				desc[ 0 ] = equip.getDesc();
				desc[ 1 ] = equip.getPlaca();
				
			} else {
				desc[ 0 ] = equip.getPlaca();
				desc[ 1 ] = equip.getDesc();
			}
		}

		return desc;
	}

	
	/**
	 * Turns each row into a map with CODIGO from column 0 and DESCRICAO_SPANNABLE as two labelled
	 * lines, e.g. "Mod.: X\nPlaca: Y"; returns null for a null cursor or any read error, and
	 * closes the cursor.
	 */
	@Override
	public List<HashMap<String, String>> configuraLista(Cursor cursor) {

		List<HashMap<String, String>> lista = new ArrayList<HashMap<String,String>>();
		
		if (cursor == null){
			return null;
		}
		
		try{

			String campo_1 = FLD_DESCRICAO
				,campo_2 = FLD_PLACA
			    , texto_1 = "Mod.: "
				, texto_2 = "Placa: "
			;
			
			// Setting 0 puts the description first; any other value swaps the two fields and their
			// labels.
			if ( ParametrosPN.getInstance().getIntegerConfig( TabConfiguracao.FLD_TIPO_DESC_FROTA ) == 0){
				
				campo_1 = FLD_DESCRICAO;
				campo_2 = FLD_PLACA;
				
				texto_1 = "Mod.: ";
				texto_2 = "Placa: ";
				
			} else {
				
				campo_1 = FLD_PLACA;
				campo_2 = FLD_DESCRICAO;
				
				texto_1 = "Placa: ";
				texto_2 = "Mod.: ";
			}

			if (cursor.moveToFirst()) {
	
				HashMap<String, String> map;
				String descricao;
				do{
					map = new HashMap<String, String>();
	
					descricao = texto_1 + cursor.getString( cursor.getColumnIndexOrThrow(campo_1) )
							
						+ "\n" + texto_2 + cursor.getString( cursor.getColumnIndexOrThrow(campo_2) );
	
					map.put("CODIGO", cursor.getString(0));
					map.put("DESCRICAO_SPANNABLE", descricao);
					
					lista.add(map);
	
				}while(cursor.moveToNext());
				
			}
			
		}catch (Exception e){
			lista = null;
			
		}finally{
			
			if (!cursor.isClosed()){
				cursor.close();
			}
		}
		
		return lista;
	}

	
	/**
	 * Blank or whitespace-only keys become null so getCursor drops them; returns the first
	 * matching row as an Equipamento, or null when none matches.
	 */
	public Equipamento getEquipamento(final String CODIESPE, final String CODIEMPR, final String NUMEEQUI) {

		Equipamento equipamento = null;
		Cursor cursor = null;
		
		String[] coluns = new String[]{
			(CODIESPE == null || CODIESPE.trim().isEmpty())? null : CODIESPE,
			(CODIEMPR == null || CODIEMPR.trim().isEmpty())? null : CODIEMPR,
			(NUMEEQUI == null || NUMEEQUI.trim().isEmpty())? null : NUMEEQUI,
		} ;

		try{

			cursor = getCursor(coluns);

			if (cursor != null && cursor.moveToFirst()) {

				equipamento = new Equipamento(
					  cursor.getString(cursor.getColumnIndexOrThrow(FLD_IDEQUI))
					, cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIESPE))
					, cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIEMPR))
					, cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEEQUI))
					, cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMODE))
					, 
					  cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODICONF))
					, cursor.getString(cursor.getColumnIndexOrThrow(FLD_PLACA))
					, cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODISETO))
					, cursor.getString(cursor.getColumnIndexOrThrow(FLD_DESCRICAO))
					, cursor.getString(cursor.getColumnIndexOrThrow(FLD_ESTEPE))
				);
			}
		}finally{
			
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}

		return equipamento;
	}

	
	/**
	 * Filters by species and equipment number, and by company unless it is null or equals the
	 * sentinel ignoring case; the two lists stay parallel so each column lines up with its value.
	 */
	public String getDescricao(final String CODIESPE, final String CODIEMPR, final String NUMEEQUI) {
		
		ArrayList<String> tabela = new ArrayList<String>();  
		ArrayList<String> conteudo = new ArrayList<String>();
		
		tabela.add(FLD_CODIESPE);
		conteudo.add(CODIESPE);
		
		if (CODIEMPR != null && !CODIEMPR.equalsIgnoreCase(C_NAO_FILTRA_EMPRESA)){
			tabela.add(FLD_CODIEMPR);
			conteudo.add(CODIEMPR);
		}
		
		tabela.add(FLD_NUMEEQUI);
		conteudo.add(NUMEEQUI);
	
		String[] tab = tabela.toArray(new String[tabela.size()]);
		String[] cont = conteudo.toArray(new String[conteudo.size()]);
		
		// The returned text comes from the description column when FLD_TIPO_DESC_FROTA is 0,
		// otherwise from the plate.
		String campo_desc = 
			ParametrosPN.getInstance().getIntegerConfig( TabConfiguracao.FLD_TIPO_DESC_FROTA ) == 0
			?FLD_DESCRICAO : FLD_PLACA;
	
		return super.getDescricao(TBL_EQUIPAMENTO, tab, campo_desc, cont);
	}
	
	
	@Override
	public String getDescricao(ParametrosPesquisa param) {
		String CODIESPE = param.getInfo(R.integer.ESPECIE);
		String NUMEEQUI = param.getInfo(R.integer.CAMPO);
		
		if ( CODIESPE == null || CODIESPE.isEmpty() 
			 || NUMEEQUI == null || NUMEEQUI.isEmpty())
				{
			return "";
		}
		
		String CODIEMPR = param.get().containsKey(R.integer.EMPRESA)
				  ? (String) param.get().get(R.integer.EMPRESA) : C_NAO_FILTRA_EMPRESA; //Not Empty
		
		return this.getDescricao(CODIESPE, CODIEMPR, NUMEEQUI);
	}
	
	//Classe para manter o Where no formato de query
	private static class filtroEquipamento {
		
		/**
		 * Starts as "<column> IS NOT NULL" and grows by the listed clauses each time
		 * configuraFiltro runs.
		 */
		private String where;
		/**
		 * listWhere and listValue are parallel: entry i of listValue binds the ? of clause i.
		 */
		private final ArrayList<String> listWhere = new ArrayList<String>();
		private final ArrayList<String> listValue = new ArrayList<String>();
		/**
		 * Stays null when no clause was added, so the query gets no bind values.
		 */
		private String value[] = null;
		
		/**
		 * The argument names the column that must be non-null.
		 */
		filtroEquipamento(String count){
			where = count +" IS NOT NULL";
		}
		
		void setFiltroCodi(String campo,String codi){
			listWhere.add( campo + " = ? " );
			listValue.add(codi);
		}
		
		void setFiltroDesc(String campo,String desc){
			listWhere.add( campo + " LIKE ? ");
			listValue.add( desc );
		}
		
		/**
		 * Appends raw SQL text to where with no bind value, so the text must start with its own
		 * AND.
		 */
		void setFiltroSetorFuncionario(String filtro){
			where = where + " " +filtro;
		}
		
		/**
		 * Appends every listed clause to where and rebuilds value; each call appends them again,
		 * so getWhere is called once and then getValue. Example: filters CODIESPE="3" and
		 * NUMEEQUI="A1" give "NUMEEQUI IS NOT NULL AND CODIESPE = ?  AND NUMEEQUI = ? " with value
		 * {"3","A1"}.
		 */
		private void configuraFiltro(){
			
			if (!listWhere.isEmpty()){
				value = new String[listWhere.size()];
				for (int i = 0; i <= listWhere.size() - 1; i++){
					where = String.format("%s AND %s", where, listWhere.get(i));
					value[i] = listValue.get(i);
				}
			}
		}
		
		public String getWhere(){
			configuraFiltro();
			return this.where;
		}
		
		public String[] getValue(){
			configuraFiltro();
			return this.value;
		}
		
	}
}
