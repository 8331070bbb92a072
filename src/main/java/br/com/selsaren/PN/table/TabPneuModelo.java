/*
 * Manages the PNEU_MODELO SQLite table: its DDL strings, a full reload from JSON, a filtered list
 * search, and single-row lookups by model code or by design code. atualizaTabela wipes the table
 * and inserts each parsed Modelo inside a transaction on the inherited conexao and sql objects.
 * pesquisa builds an optional LIKE filter and hands its cursor to configuraLista, which adds
 * manufacturer, design and measure descriptions from TabFabricante, TabDesenho and TabMedida. Both
 * lookup methods return a PneuModelo and also overwrite the instance fields, so the pressure and
 * medida getters reflect whichever lookup last found a row.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Modelo;
import br.com.selsaren.PN.model.PneuModelo;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabPneuModelo extends Tabela {

	public static String TBL_PNEU_MODELO            = "PNEU_MODELO";

	public static String FLD_CODIMOPN               = "CODIMOPN";
	public static String FLD_CALIBRA_MIN            = "CALIBRA_MIN";
	public static String FLD_CALIBRA_MAX            = "CALIBRA_MAX";
	public static String FLD_CODIDESE               = "CODIDESE";
	public static String FLD_CODIMEDI               = "CODIMEDI";
	public static String FLD_CODIFABR               = "CODIFABR";
	public static String FLD_SULCO1                 = "SULCO1";
	public static String FLD_SULCO2                 = "SULCO2";
	public static String FLD_SULCO3                 = "SULCO3";
	public static String FLD_SULCO4                 = "SULCO4";
	public static String FLD_SULCO5                 = "SULCO5";
	public static String FLD_SULCO6                 = "SULCO6";
	public static String FLD_DESCRICAO              = "DESCRICAO";

	/**
	 * The column order here, in the constructor's field array and in the value array built in
	 * atualizaTabela is the same; keep all three aligned when adding or moving a column.
	 */
	public static String SCRIPT_PNEU_MODELO = "CREATE TABLE IF NOT EXISTS " + TBL_PNEU_MODELO + "( "
			+ FLD_CODIMOPN    + " INTEGER(5), "
			+ FLD_CALIBRA_MIN + " INTEGER(3), "
			+ FLD_CALIBRA_MAX + " INTEGER(3), "
			+ FLD_CODIDESE    + " INTEGER(5), "
			+ FLD_CODIMEDI    + " INTEGER(5), "
			+ FLD_CODIFABR    + " INTEGER(5), "
			+ FLD_SULCO1      + " INTEGER(5), "
			+ FLD_SULCO2      + " INTEGER(5), "
			+ FLD_SULCO3      + " INTEGER(5), "
			+ FLD_SULCO4      + " INTEGER(5), "
			+ FLD_SULCO5      + " INTEGER(5), "
			+ FLD_SULCO6      + " INTEGER(5),  "
			+ FLD_DESCRICAO   + " VARCHAR2(40) ); ";

	public static String SCRIPT_PNEU_MODELO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_PNEU_MODELO + " ON " + TBL_PNEU_MODELO + " (" + FLD_CODIMOPN + " ASC) ";

	/**
	 * These fields are filled only when getPneuModelo or getPneuModeloPorDesenho finds a row. A
	 * lookup that matches nothing leaves the previous values in place, so they stay 0 and "" until
	 * the first hit.
	 */
	private int calibraMin = 0;
	private int calibraMax = 0;
	private int codiMedi = 0;
	private double sulco1 = 0;
	private double sulco2 = 0;
	private double sulco3 = 0;
	private double sulco4 = 0;
	private double sulco5 = 0;
	private double sulco6 = 0;
	private String descricao = "";

	
	public TabPneuModelo() {
		super(new DBSqlDDL_PN(), TBL_PNEU_MODELO, new String[]{FLD_CODIMOPN,
															   FLD_CALIBRA_MIN,
															   FLD_CALIBRA_MAX,
															   FLD_CODIDESE,
															   FLD_CODIMEDI,
															   FLD_CODIFABR,
															   FLD_SULCO1, 
															   FLD_SULCO2, 
															   FLD_SULCO3,
															   FLD_SULCO4,
															   FLD_SULCO5,
															   FLD_SULCO6,
															   FLD_DESCRICAO });
	}
	
	/**
	 * Loads the row for codigo straight away so the limit and medida getters return its values; an
	 * unknown code leaves them at 0.
	 */
	public TabPneuModelo(String codigo) {
		this();
		atualizarInformacaoModelo(codigo);
	}
	
	private void atualizarInformacaoModelo(String codigo){
		getPneuModelo(codigo);
	}
	
	public int getLimitePressaoInferior(){
		return this.calibraMin;
	}
	
	public int getLimitePressaoSuperior(){
		return this.calibraMax;
	}
	
	public int getMedida(){
		return this.codiMedi;
	}
	
	@Override
	public void atualizaTabela(Context context, String conteudo) throws Exception {
		
		String[]     modelo;
		List<Modelo> modelos;
		
		try {
			
			// The delete and every insert run in one transaction, so the table is replaced as a
			// whole rather than merged with old rows.
			conexao.startTransaction();
			
			sql.delete(TBL_PNEU_MODELO, null, null);
			
			// Null, empty or '#'-prefixed content commits only the delete, leaving the table
			// empty.
			if (conteudo == null || conteudo.isEmpty() || conteudo.charAt(0) == '#')
				conexao.commitTransaction();	
				else {
					// The content is parsed as a JSON array of Modelo objects; a null or empty
					// result still commits the delete below.
					modelos = new GsonBuilder().setPrettyPrinting().create().fromJson(conteudo, new TypeToken<ArrayList<Modelo>>(){}.getType());
					
					if (modelos != null && !modelos.isEmpty()) {
							for (Modelo item: modelos) {
								
								// Null entries in the array are skipped rather than inserted.
								if (item != null) {
									modelo = new String[] {item.getCodimopn(),
														   item.getCalibrmin(),
														   item.getCalibrmax(),
														   item.getCodidese(),
														   item.getCodimedi(),
														   item.getCodifabr(),
														   item.getS1(),
														   item.getS2(),
														   item.getS3(),
														   item.getS4(),
														   item.getS5(),
														   item.getS6(),
														   item.getDescricao()};

									// An insert result of -1 aborts the load. The catch below
									// rethrows, so commitTransaction is skipped and finally still
									// calls endTransaction.
									if (sql.insert(TBL_PNEU_MODELO, this.getContent(modelo)) == -1)
										throw new Exception(context.getString(R.string.G_E015)  + " [" + TBL_PNEU_MODELO + "]");
								}

							}
					}
					conexao.commitTransaction();
				}
		} catch (Exception e) {
			// The original message is appended after " - ". A null message appends "Desconhecido"
			// directly, with no separator.
			throw new Exception(    context.getString(R.string.G_E027) 
					+ "( " + TBL_PNEU_MODELO + " )" 
					+          (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}
	
	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int modoBusca, int ordenacao, ParametrosPesquisa pesquisa) throws Exception {
		String   clausulaWhere = null;
		String[] parametros    = null;
		
		String[] fields        = new String[]{FLD_CODIMOPN, FLD_CODIFABR, FLD_CODIDESE, FLD_CODIMEDI, FLD_DESCRICAO};
		
		// ordenacao 0 sorts by model code; any other value sorts by description.
		String campo           = ordenacao == 0 ? FLD_CODIMOPN : FLD_DESCRICAO;
		
		// tipo 2 or -1 applies no filter and returns every row.
		if (tipo != 2 && tipo != -1) {
			
			// tipo 0 filters on the code column; any other tipo filters on the description.
			clausulaWhere = (tipo != 0 ? FLD_DESCRICAO : FLD_CODIMOPN) + " LIKE ? ";
			
			// modoBusca 0 gives a prefix match and any other value a substring match; for a search
			// text of "12" the parameter becomes "12%" or "%12%".
			parametros = new String[] { modoBusca == 0 ? (String) pesquisa.get().get(R.integer.CAMPO) + "%" : "%" + (String) pesquisa.get().get(R.integer.CAMPO) + "%" };
		}
		
		// CODIMOPN is first in fields because configuraLista reads the code by position 0.
		return configuraLista(sql.query(tabela, fields, clausulaWhere, parametros, null, null, campo));
	}

	@Override
	public List<HashMap<String, String>> configuraLista(Cursor c) {
		
		String                    descricao;
		String                    codiFabr;
		String                    codiDese;
		String                    codiMedi;

		List<HashMap<String, String>> lista = new ArrayList<HashMap<String, String>>();
		HashMap<String, String>         item;
		TabFabricante             fabricante;
		TabDesenho                desenho;
		TabMedida                 medida;
		
		String                    fabricacao;
		String                    desenhoPneu;
		String                    medidaPneu;
		
		// A null cursor yields null rather than an empty list.
		if (c == null) return null;
		
		try {

			// The three helper tables are created once per call and reused for every row.
			fabricante = new TabFabricante(); 
			desenho    = new TabDesenho();
			medida     = new TabMedida();

			if (c.moveToFirst()) {
				do {
					
					item          = new HashMap<String, String>();

					codiFabr      = c.getString(c.getColumnIndexOrThrow(FLD_CODIFABR));
					fabricacao    = "Fab.: " + codiFabr + " - " + fabricante.getDescricao(codiFabr);
					
					codiDese      = c.getString(c.getColumnIndexOrThrow(FLD_CODIDESE));
					desenhoPneu   = "Des.: " + codiDese + " - " + desenho.getDescricao(codiDese);
					
					codiMedi      = c.getString(c.getColumnIndexOrThrow(FLD_CODIMEDI));
					medidaPneu    = "Med.: " + codiMedi + " - " + medida.getDescricao(codiMedi);
					
					// The display text has four lines: the model description, then the
					// manufacturer, design and measure lines, each showing a code and its
					// looked-up description.
					descricao = c.getString(c.getColumnIndexOrThrow(FLD_DESCRICAO)) + "\n" + fabricacao + "\n" + desenhoPneu + "\n" + medidaPneu;

					// The code is taken by column position, so this depends on the query listing
					// CODIMOPN first.
					item.put("CODIGO", c.getString(0));
					item.put("DESCRICAO_SPANNABLE", descricao);					
					lista.add(item);
					
				} while (c.moveToNext());	
			} 
			
		} catch (Exception e) {
			// Any failure discards the rows gathered so far and returns null instead of a partial
			// list.
			lista = null;
		} finally {
			// The cursor is closed here on both success and failure, so callers must not reuse it.
			if (!c.isClosed()) c.close();
		}

		return lista;
	
	}

	@Override
	public boolean consistencia(Context context, String[] valores) throws Exception {
		// No validation is done; every value array is accepted.
		return true;
	}
	
	public String[] getDescricaoCustomizada(ParametrosPesquisa pesquisa){
		String[]   descricao = new String[4];
		// A null or empty code returns null before any query. A code with no matching row returns
		// a four-element array of nulls.
		String     codigo    = pesquisa.getInfo(R.integer.CAMPO);
		PneuModelo pneuModel;
		
		if (codigo == null || codigo.isEmpty())
			return null;
		
		// Besides returning the model, this call also overwrites the instance fields with the
		// row's values.
		pneuModel = getPneuModelo(codigo);
		
		if (pneuModel != null){
			
			String codiFabr = pneuModel.getCodiFabr();
			String codiDese = pneuModel.getCodiDese();
			String codiMedi = pneuModel.getCodiMedi();
			
			descricao[0] = pneuModel.getDescricao();
			descricao[1] = "Fab.: " + codiFabr + " - " + new TabFabricante().getDescricao(codiFabr);
			descricao[2] = "Des.: " + codiDese + " - " + new TabDesenho().getDescricao(codiDese);
			descricao[3] = "Med.: " + codiMedi + " - " + new TabMedida().getDescricao(codiMedi);
			
		}
		
		return descricao;
	}

	public String getDescricao(String codigo){
		// Looks up DESCRICAO through the base class, keyed on CODIMOPN.
		return super.getDescricao(TBL_PNEU_MODELO, new String[]{FLD_CODIMOPN}, FLD_DESCRICAO, new String[]{codigo});
	}

	@Override
	public String getDescricao(ParametrosPesquisa po){
		
		String codigo = po.getInfo(R.integer.CAMPO);
		
		// A null code returns "" without querying.
		if (codigo == null) return "";
		
		return getDescricao(codigo);
	}
	
	public PneuModelo getPneuModelo(String codigo){
		Cursor       c = null;
		PneuModelo   modelo = null;
		
		try {

			
			c = sql.query(   TBL_PNEU_MODELO,
					null,
					FLD_CODIMOPN + " = ? ",
					new String[]{ codigo },
					null,
					null,
					null);
			
				// Only the first matching row is read.
				if (c != null && c.moveToFirst()){
					
					calibraMin = c.getInt(c.getColumnIndex(FLD_CALIBRA_MIN));
					calibraMax = c.getInt(c.getColumnIndex(FLD_CALIBRA_MAX));
					codiMedi   = c.getInt(c.getColumnIndex(FLD_CODIMEDI));
					// Groove columns are read as integers and scaled below; because the fields are
					// double, a stored 85 becomes 8.5 rather than being truncated.
					sulco1     = c.getInt(c.getColumnIndex(FLD_SULCO1));
					sulco2     = c.getInt(c.getColumnIndex(FLD_SULCO2));
					sulco3     = c.getInt(c.getColumnIndex(FLD_SULCO3));
					sulco4     = c.getInt(c.getColumnIndex(FLD_SULCO4));
					sulco5     = c.getInt(c.getColumnIndex(FLD_SULCO5));
					sulco6     = c.getInt(c.getColumnIndex(FLD_SULCO6));
					descricao  = c.getString(c.getColumnIndex(FLD_DESCRICAO));
					
					// Grooves are stored in tenths
					sulco1 = sulco1 / 10;
					sulco2 = sulco2 / 10;
					sulco3 = sulco3 / 10;
					sulco4 = sulco4 / 10;
					sulco5 = sulco5 / 10;
					sulco6 = sulco6 / 10;
					
					// The code passed in is used as the model code instead of being read back from
					// the row.
					modelo = new PneuModelo(codigo, 
											c.getString(c.getColumnIndex(FLD_CODIDESE)),
											c.getString(c.getColumnIndex(FLD_CODIMEDI)),
											c.getString(c.getColumnIndex(FLD_CODIFABR)), 
											calibraMin, calibraMax, sulco1, sulco2, sulco3, sulco4, sulco5, sulco6, descricao);
				}

			} finally {
				// The cursor is closed even when an exception propagates, because exceptions are
				// not caught here.
				if (c != null && !c.isClosed()) c.close();
			}
			
			return modelo;	
		
	}	
	
	/**
	 * Several models can share a design. No ordering is given to the query, so which row comes
	 * first, and is returned, is not fixed.
	 */
	public PneuModelo getPneuModeloPorDesenho(String codiDese){
		Cursor       c = null;
		PneuModelo   modelo = null;
		
		try {
			
			
			c = sql.query(   TBL_PNEU_MODELO,
					null,
					FLD_CODIDESE + " = ? ",
					new String[]{ codiDese },
					null,
					null,
					null);
			
			if (c != null && c.moveToFirst()){
				
				calibraMin = c.getInt(c.getColumnIndex(FLD_CALIBRA_MIN));
				calibraMax = c.getInt(c.getColumnIndex(FLD_CALIBRA_MAX));
				codiMedi   = c.getInt(c.getColumnIndex(FLD_CODIMEDI));
				sulco1     = c.getInt(c.getColumnIndex(FLD_SULCO1));
				sulco2     = c.getInt(c.getColumnIndex(FLD_SULCO2));
				sulco3     = c.getInt(c.getColumnIndex(FLD_SULCO3));
				sulco4     = c.getInt(c.getColumnIndex(FLD_SULCO4));
				sulco5     = c.getInt(c.getColumnIndex(FLD_SULCO5));
				sulco6     = c.getInt(c.getColumnIndex(FLD_SULCO6));
				descricao  = c.getString(c.getColumnIndex(FLD_DESCRICAO));
				
				sulco1 = sulco1 / 10;
				sulco2 = sulco2 / 10;
				sulco3 = sulco3 / 10;
				sulco4 = sulco4 / 10;
				sulco5 = sulco5 / 10;
				sulco6 = sulco6 / 10;
				
				// Unlike getPneuModelo, the model code is read from the row, since the lookup key
				// here is the design code.
				modelo = new PneuModelo(c.getString(c.getColumnIndex(FLD_CODIMOPN)), c.getString(c.getColumnIndex(FLD_CODIDESE)),
										c.getString(c.getColumnIndex(FLD_CODIMEDI)),
										c.getString(c.getColumnIndex(FLD_CODIFABR)), 
										calibraMin, calibraMax, sulco1, sulco2, sulco3, sulco4, sulco5, sulco6, descricao);
			}
			
		} finally {
			if (c != null && !c.isClosed()) c.close();
		}
		
		return modelo;	
		
	}	
}
