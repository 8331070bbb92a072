/*
 * Stores service-order items in a SQLite table keyed by an autoincrement DOCUMENTO, with an index
 * on NUMEOS, and serves as the shared base for concrete tables whose name is passed to the
 * protected constructor. Inserts go through getContentValues, which fills in the item number from
 * proximoItem when none is given and stamps the collector number read from DBConfiguracao. Every
 * read that builds DadosItemOS objects goes through the private getListDadosItemOS, which turns
 * each row into one. The public lookups only vary the WHERE clause and how they report empty
 * results or errors.
 */
package br.com.selsaren.PN.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabBaseItemOS extends Tabela {
	
	
	/**
	 * The DDL scripts embed these two tokens verbatim as table and index names, while every query
	 * in this class uses the tabela name given to the constructor.
	 */
	protected static String TBL_BASE_ITEM_OS     = "@TABELA_BASE_ITEM_OS@";
    protected static String TBL_BASE_ITEM_OS_IDX = "@IDX_TABELA_BASE_ITEM_OS@";
	
    protected static String FLD_DOCUMENTO        = "DOCUMENTO";
    protected static String FLD_NUMEOS           = "NUMEOS";
    protected static String FLD_ITEM             = "ITEM";
    protected static String FLD_CODISIST         = "CODISIST";
    protected static String FLD_CODILOCA         = "CODILOCA";
    protected static String FLD_CODISERV         = "CODISERV";
    protected static String FLD_CODIAGCA         = "CODIAGCA";
    protected static String FLD_CODIMOFA         = "CODIMOFA";
    protected static String FLD_INDICADOR        = "INDICADOR";
    protected static String FLD_CODIMECA         = "CODIMECA";
    protected static String FLD_CODIESPE         = "CODIESPE";
    protected static String FLD_CODIEMPR         = "CODIEMPR";
    protected static String FLD_NUMEEQUI         = "NUMEEQUI";
    protected static String FLD_COLETOR          = "COLETOR";
    protected static String FLD_DATA             = "DATA";  
    protected static String FLD_OS_ABERTA_PALM   = "ABERTA_PALM";
    protected static String FLD_CODISEOF		 = "CODISEOF";
    protected static String FLD_CODITERC         = "CODITERC";
    protected static String FLD_ORIGEM           = "ORIGEM";
  
    /**
     * Same order as the columns in SCRIPT_TAB_BASE_ITEM_OS; the constructor hands this array to
     * Tabela.
     */
    protected static final String[] COLUNAS = {    FLD_DOCUMENTO      
											    ,  FLD_NUMEOS       
											    ,  FLD_ITEM         
											    ,  FLD_CODISIST     
											    ,  FLD_CODILOCA     
											    ,  FLD_CODISERV     
											    ,  FLD_CODIAGCA     
											    ,  FLD_CODIMOFA     
											    ,  FLD_INDICADOR    
											    ,  FLD_CODIMECA     
											    ,  FLD_CODIESPE     
											    ,  FLD_CODIEMPR     
											    ,  FLD_NUMEEQUI     
											    ,  FLD_COLETOR      
											    ,  FLD_DATA 
											    ,  FLD_OS_ABERTA_PALM    
											    ,  FLD_CODISEOF
											    ,  FLD_CODITERC
											    ,  FLD_ORIGEM };
    
    /**
     * SQLite assigns DOCUMENTO on insert, since getContentValues never sets it; NUMEOS and ITEM
     * together identify an item in the lookups and in consistencia, but the schema does not
     * enforce their uniqueness.
     */
    protected static final String SCRIPT_TAB_BASE_ITEM_OS =  
		   "CREATE TABLE IF NOT EXISTS "+TBL_BASE_ITEM_OS+" ( "
    	                                + FLD_DOCUMENTO      + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                                        + FLD_NUMEOS         + " INTEGER(10),  "
                                        + FLD_ITEM           + " INTEGER(2),   "
                                        + FLD_CODISIST       + " INTEGER(5),   "
                                        + FLD_CODILOCA       + " INTEGER(6),   "
                                        + FLD_CODISERV       + " INTEGER(5),   "
                                        + FLD_CODIAGCA       + " INTEGER(5),   "
                                        + FLD_CODIMOFA       + " INTEGER(5),   "
                                        + FLD_INDICADOR      + " INTEGER(5),   "
                                        + FLD_CODIMECA       + " VARCHAR2(10), "
                                        + FLD_CODIESPE       + " INTEGER(5),   "
                                        + FLD_CODIEMPR       + " INTEGER(5),   "
                                        + FLD_NUMEEQUI       + " VARCHAR2(10), "
                                        + FLD_COLETOR        + " INTEGER(5),   "
                                        + FLD_DATA           + " VARCHAR2(10), "
                                        + FLD_OS_ABERTA_PALM + " INTEGER(1),   "
                                        + FLD_CODISEOF       + " INTEGER(5),   "
                                        + FLD_CODITERC       + " VARCHAR(10),  "
                                        + FLD_ORIGEM         + " INTEGER(1)    "
                                        +");"; 
    
    /**
     * The index on NUMEOS backs the per-order lookups, deletes and the MAX(ITEM) query in
     * proximoItem.
     */
    protected static final String SCRIPT_TAB_BASE_ITEM_OS_INDEX =  
    	    "CREATE INDEX IF NOT EXISTS "+TBL_BASE_ITEM_OS_IDX+" ON " +TBL_BASE_ITEM_OS+" ("+FLD_NUMEOS+" ASC) ";
    
    
	protected TabBaseItemOS(String tabela) {
		super(new DBSqlDDL_PN(),tabela, COLUNAS );
	}
	
	
	@Override
	public boolean consistencia(Context ctx,String[] dados) throws Exception{
		// Validates the pair NUMEOS and ITEM, in that order, against dados through the shared
		// Tabela check, passing the item label resource.
		return super.consistencia(ctx,new String[]{FLD_NUMEOS, FLD_ITEM},dados,R.string.PN_ITEM_OS);		
	}

	/**
	 * Generic loading, search and description are not implemented here: this method does nothing
	 * and pesquisa and getDescricao return null, so callers of those Tabela methods must expect
	 * null.
	 */
	@Override
	public void atualizaTabela(Context ctx,String dados) throws Exception{
	}
	
	@Override
	public List<HashMap<String, String>> pesquisa(int nField,int nElement,int orderBy,ParametrosPesquisa ps) throws Exception{
		return null;
	}
	
	@Override
	public String getDescricao(ParametrosPesquisa ps){
		return null;
	}
	
	/**
	 * Returns -1 without touching the database when the row values cannot be built, for example
	 * when a missing item number cannot be computed; otherwise the result of sql.insert is passed
	 * through.
	 */
	protected long insert(Context ctx,DadosItemOS itemOS){
		ContentValues cv;
		try{
			cv = getContentValues(ctx,itemOS);
		}catch (Exception e) {
			return -1L;
		}
		return sql.insert(tabela, cv);
	}
	
	protected void deleteOS(Long os){			
		// Removes every item of the given order number, which is bound as text.
		sql.delete(tabela, FLD_NUMEOS+" = ?", new String[]{ String.valueOf(os) });
	}
	
	protected void deleteAll(){			
		// A null WHERE clause removes every row of the table.
		sql.delete(tabela, null, null);
	}
	
	public String proximoItem(Context ctx,String numeroOS) throws Exception{
		Cursor mCursor = null;
		try {
			// GROUP BY NUMEOS makes an order with no items yield zero rows instead of one row
			// holding NULL, so moveToFirst fails and the method falls back to "1". Example:
			// existing items 1, 2 and 5 give "6"; the next number follows the highest item, not
			// the count.
			mCursor = sql.query(tabela, new String[]{ "MAX("+ FLD_ITEM + ") + 1"}, FLD_NUMEOS+" = ?", new String[]{numeroOS}, FLD_NUMEOS, null, null);
			if(mCursor.moveToFirst()){
				return mCursor.getString(0);
			}
			return "1";
		}catch (Exception e) {
			throw new Exception(ctx.getString(R.string.ERRO_RECUPERAR_INFO));
		} finally {
			if (mCursor != null && !mCursor.isClosed()) mCursor.close();
		}
	}
	
	

	protected ContentValues getContentValues(Context ctx,DadosItemOS it) throws Exception{
		ContentValues args = new ContentValues();
		String item;
		
		// A null item means the next free number for this order is computed before any values are
		// added.
		if(it.getItem() == null) {
			try {
				item = proximoItem(ctx,it.getOs());
			} catch (Exception e) {
				throw new Exception(ctx.getString(R.string.ERRO_RECUPERAR_PROX_ITEM));
			}
		} else {
			item = it.getItem();
		}
		
		args.put(FLD_DATA, it.getData());
		// The collector number is read from configuration on every call, not taken from the
		// DadosItemOS.
		args.put(FLD_COLETOR, (new DBConfiguracao(new DBSqlDDL_PN())).getNumeroColetor());
		
		configureContentValue(args, FLD_ITEM           , item);
		configureContentValue(args, FLD_CODIMECA       , it.getMecanico());
		configureContentValue(args, FLD_CODIESPE       , it.getEspecie());
		configureContentValue(args, FLD_CODIEMPR       , it.getEmpresa());
		configureContentValue(args, FLD_CODITERC       , it.getTerceiro());
		configureContentValue(args, FLD_NUMEEQUI       , it.getEquipamento());
		configureContentValue(args, FLD_NUMEOS         , it.getOs());
		configureContentValue(args, FLD_CODISIST       , it.getSistema());
		configureContentValue(args, FLD_CODILOCA       , it.getLocal());
		configureContentValue(args, FLD_CODISERV       , it.getServico());
		configureContentValue(args, FLD_CODIMOFA       , it.getMotivoFalha());
		configureContentValue(args, FLD_CODIAGCA       , it.getAgCausador());
		configureContentValue(args, FLD_CODISEOF       , it.getSecao());
		configureContentValue(args, FLD_OS_ABERTA_PALM , it.getFlagOSLocal());
		configureContentValue(args, FLD_ORIGEM		  , it.getOrigem());
		configureContentValue(args, FLD_INDICADOR      , it.getIndicadorRealizado());
		
		return args;
	}
	
	
	
	/**
	 * Returns the first matching row or null; errors are swallowed and also yield null. With a
	 * blank item this is the first item of the order in whatever order the query returns, since no
	 * ORDER BY is used.
	 */
	public DadosItemOS getDadosItemOS(Context ctx,String numeroOs,String item){
		try {
			List<DadosItemOS> lst = getListDadosItemOS(ctx, numeroOs, item);
			if (lst != null && !lst.isEmpty()) {
				return lst.get(0);
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}
	
	/**
	 * Finds an item by order, system, location and service; despite the throws clause every
	 * exception is caught and turned into null.
	 */
	public DadosItemOS getDadosItemOS(Context ctx,String numeroOs,String sistema,String local,String servico) throws Exception{
		try {
			List<DadosItemOS> lst = getListDadosItemOS(ctx, FLD_NUMEOS+" = ? AND "+FLD_CODISIST+" = ? AND "+FLD_CODILOCA+" = ? AND "+FLD_CODISERV+" = ? ", new String[] {numeroOs,sistema,local,servico});
			if (lst != null && !lst.isEmpty()) {
				return lst.get(0);
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}
	
	public ArrayList<DadosItemOS> getListDadosItemOS(Context ctx,String numeroOs,String item) throws Exception{
		String where;
		String[] args;
		// A null, empty or whitespace-only item drops the ITEM filter, so all items of the order
		// are returned.
		if(item == null || item.trim().length() == 0 ){
			where = FLD_NUMEOS + " = ?";
			args = new String[]{numeroOs};
		}else{
			where = FLD_NUMEOS + " = ? AND "+ FLD_ITEM +" = ?";
			args = new String[]{numeroOs,item};
		}
		return getListDadosItemOS(ctx, where,args);
	}
	
	private ArrayList<DadosItemOS> getListDadosItemOS(Context ctx,String where,String[] args) throws Exception{
		DadosItemOS os;
		Cursor mCursor = null;
		ArrayList<DadosItemOS> listaDadosItemOS = new ArrayList<DadosItemOS>();
		
		try {
			
			// A null column list selects every column, which the getColumnIndex lookups below rely
			// on.
			mCursor = sql.query(tabela, null, where, args, null, null, null);
			
			if (mCursor != null && mCursor.moveToFirst()) {
				do{
					os = new DadosItemOS( 
								  mCursor.getString(mCursor.getColumnIndex(FLD_DATA))
								, mCursor.getString(mCursor.getColumnIndex(FLD_ITEM))
								, null  // Como está é a tabela base, a descrição sempre será nula.
								, mCursor.getString(mCursor.getColumnIndex(FLD_CODIMECA))
								, mCursor.getString(mCursor.getColumnIndex(FLD_CODIESPE))
								, mCursor.getString(mCursor.getColumnIndex(FLD_CODIEMPR))
								, mCursor.getString(mCursor.getColumnIndex(FLD_CODITERC))
								, mCursor.getString(mCursor.getColumnIndex(FLD_NUMEEQUI))
								, mCursor.getString(mCursor.getColumnIndex(FLD_NUMEOS))
								, mCursor.getString(mCursor.getColumnIndex(FLD_CODISIST))
								, mCursor.getString(mCursor.getColumnIndex(FLD_CODILOCA))
								, mCursor.getString(mCursor.getColumnIndex(FLD_CODISERV))
								, mCursor.getString(mCursor.getColumnIndex(FLD_CODIMOFA))
								, mCursor.getString(mCursor.getColumnIndex(FLD_CODIAGCA))
								, mCursor.getString(mCursor.getColumnIndex(FLD_CODISEOF))
								, mCursor.getString(mCursor.getColumnIndex(FLD_OS_ABERTA_PALM))
								, mCursor.getString(mCursor.getColumnIndex(FLD_ORIGEM))
								, mCursor.getString(mCursor.getColumnIndex(FLD_INDICADOR))
								,null
							);
					listaDadosItemOS.add(os);
				}while (mCursor.moveToNext()) ;
			}
		} catch (Exception e) {
			// Without a Context the original message is kept; otherwise it becomes the localized
			// retrieval error.
			throw new Exception(ctx==null ? e.getMessage() : ctx.getString(R.string.ERRO_RECUPERAR_INFO));
		}finally {
			if (mCursor != null && !mCursor.isClosed()) mCursor.close();
		}
		// An empty list, not null, when nothing matches.
		return listaDadosItemOS;
	}
	
	/**
	 * True when at least one row matches; with a blank item this only checks that the order has
	 * any item.
	 */
	public boolean consisteItemOS(Context ctx,String numeroOs,String item) throws Exception{
		boolean consiste = false;
		try {
			List<DadosItemOS> lst = getListDadosItemOS(ctx,numeroOs,item);
			if(lst != null && !lst.isEmpty())
				consiste = true;
		} catch (Exception e) {
			throw new Exception(ctx.getString(R.string.ERRO_RECUPERAR_INFO));
		}
		return consiste;
	}
	
	/**
	 * Returns the INDICADOR of the first row matching item and order, or 0 when none matches;
	 * unlike the other readers it catches nothing, so a missing INDICADOR column surfaces as an
	 * exception from getColumnIndexOrThrow.
	 */
	public int recuperaEstadoItemOS(String numeroOs,String item){
		int retorno = 0;
		Cursor mCursor = null;
		try {
			String where = FLD_ITEM +" = ? AND "+FLD_NUMEOS+" = ? ";
			String[] args = new String[]{item,numeroOs};
			mCursor = sql.query(tabela, null, where, args, null, null, null);
			if(mCursor != null){
				if(mCursor.moveToFirst()){
					retorno = mCursor.getInt(mCursor.getColumnIndexOrThrow(FLD_INDICADOR));
				}
			}
		} finally {
			if (mCursor != null && !mCursor.isClosed()) mCursor.close();
		}
		return retorno;
	}
	

}
