/*
 * Keeps the local EQUIPAMENTO_EIXO table, which maps a species, company, equipment number and axle
 * to a measure code. atualizaTabela replaces the rows of the species set through setEspecie with
 * records parsed from JSON inside one transaction, and getMedidaEixo looks up a single measure
 * code. The search and validation overrides do no work: consistencia always returns true, while
 * pesquisa and getDescricao return null.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.EquiImplEixo;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabEquipamentoEixo extends Tabela {

	private static final String
		TBL_EQUIPAMENTO_EIXO = "EQUIPAMENTO_EIXO"
		,FLD_CODIESPE = "CODIESPE"
		,FLD_CODIEMPR = "CODIEMPR"
		,FLD_NUMEEQUI = "NUMEEQUI"
		,FLD_EIXO     = "EIXO"
		,FLD_CODIMEDI = "CODIMEDI"
		;

	public static String
		 SCRIPT_EQUIPAMENTO_EIXO = "CREATE TABLE IF NOT EXISTS "+TBL_EQUIPAMENTO_EIXO+"( "
		+FLD_CODIESPE + " INTEGER(5),   "
		+FLD_CODIEMPR + " INTEGER(5),   "
		+FLD_NUMEEQUI + " VARCHAR2(10), "
		+FLD_EIXO + " INTEGER(1),   "
		+FLD_CODIMEDI + " INTEGER(5)    ); "	
		
		,SCRIPT_EQUIPAMENTO_EIXO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_"
		+TBL_EQUIPAMENTO_EIXO+" ON "
		+TBL_EQUIPAMENTO_EIXO
		+" ("
		+FLD_CODIESPE +" ASC, "
		+FLD_CODIEMPR +" ASC, "
		+FLD_NUMEEQUI +" ASC, "
		+FLD_EIXO +" ASC) "
		;
	
	/**
	 * Species whose rows atualizaTabela deletes; stays 0 until setEspecie is called.
	 */
	private int especie = 0;
	
	public TabEquipamentoEixo() {
		super(new DBSqlDDL_PN(),
			  TBL_EQUIPAMENTO_EIXO,
			  new String[]{
				FLD_CODIESPE,
				FLD_CODIEMPR,
				FLD_NUMEEQUI,
				FLD_EIXO, 
				FLD_CODIMEDI
			  });
		
	}
	
	public void setEspecie(int especie){
		this.especie = especie;
	}

	@Override
	public boolean consistencia(Context context, String[] value)
			throws Exception {
		return true;
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int tipo_operacao,
			int tipo_pesquisa, int campo_ordenacao, ParametrosPesquisa info) {
		return null;
	}

	@Override
	public String getDescricao(ParametrosPesquisa info) {
		return null;
	}

	@Override
	public void atualizaTabela(Context context, String strJSon) throws Exception {
		
		try {
			conexao.startTransaction();
			
			// Rows are removed by the especie field, while each inserted row takes its species
			// value from the record's getCoditilo.
			sql.delete(TBL_EQUIPAMENTO_EIXO, FLD_CODIESPE+" = "+especie, null);
			
			// An empty, null or '#'-prefixed payload commits only the delete.
			if (strJSon != null && !strJSon.isEmpty() && strJSon.charAt(0) != '#') {
				
				List <EquiImplEixo> equipamento = new GsonBuilder().setPrettyPrinting().create().
						fromJson( strJSon, new TypeToken<ArrayList<EquiImplEixo>>(){}.getType() );
				if (equipamento != null && !equipamento.isEmpty()) {
					 
					for (EquiImplEixo equi: equipamento) {
						 
						if (equi != null ) {
							
 							String[] content = new String[]{
								equi.getCoditilo(),
								equi.getCodidiv2(),
								equi.getNumeequi(),
								equi.getEixo(),
								equi.getCodimedi()
							};//Fim Array
							
							// A -1 from insert stops the loop; the catch below rewraps it with the
							// table name and commitTransaction is skipped.
							if (sql.insert(TBL_EQUIPAMENTO_EIXO, getContent(content)) == -1){
								throw new Exception(context.getString(R.string.G_E015) +" ["+TBL_EQUIPAMENTO_EIXO+"]");
							}
						}
					}
				}
				conexao.commitTransaction();
			}else{
				conexao.commitTransaction();
			}
			
		} catch (Exception e) {
		    throw new Exception(
		        context.getString(R.string.G_E027) + "( "+TBL_EQUIPAMENTO_EIXO+" )"
		        + (e.getMessage() != null
		            ? " - " + e.getMessage()
		            : "Desconhecido"
		        )
		    );
		}finally{
			conexao.endTransaction();
		}

	}
	
	/**
	 * Expects four values in the order species, company, equipment number, axle, bound to the four
	 * placeholders; returns an empty string when no row matches, else the CODIMEDI of the first
	 * row.
	 */
	public String getMedidaEixo(final String[] EQUIPAMENTO_EIXO) {
		Cursor cursor = null;
		String CODIMEDI = "";
		
		try{
			
			cursor = sql.query(TBL_EQUIPAMENTO_EIXO, null, 
					FLD_CODIESPE+" = ? AND " + FLD_CODIEMPR + " = ? AND " +
					FLD_NUMEEQUI+" = ? AND " + FLD_EIXO + " = ? ", EQUIPAMENTO_EIXO, null, null, null);

			if (cursor.getCount() <= 0 ){
				return CODIMEDI;
			}

			cursor.moveToFirst();
			CODIMEDI = cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMEDI));
			
		}finally{
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		
		return CODIMEDI;
	}

}
