package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.model.PneuDispAvaliacao;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.EstruturaFichaTransmissao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Esta classe representa a tabela de itens das avaliações de pneus.
 */
public class DBAvaliacaoItem extends DBTab {

	public static final String DB_AVALIACAO_ITEM = "AVALIACAO_ITEM";

	// campos da tabela
	public static final String FLD_ID = "ID";
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_NUMEPNEU = "NUMEPNEU";
	public static final String FLD_TIPO = "TIPO";
	public static final String FLD_CODIESTA_OLD = "CODIESTA_OLD";
	public static final String FLD_CODIESTA_NEW = "CODIESTA_NEW";
	// colunas da tabela
	public final static String[] COLUNAS = {FLD_ID, FLD_DOCUMENTO, FLD_NUMEPNEU, 
		FLD_TIPO, FLD_CODIESTA_OLD, FLD_CODIESTA_NEW, FLD_ENVIO, FLD_VALIDA};
	
	// script de criação da tabela.
	public final static String SCRIPT_DB_AVALIACAO_ITEM = 
		"CREATE TABLE IF NOT EXISTS " + DB_AVALIACAO_ITEM 
		+ " ( " + FLD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
		+ FLD_DOCUMENTO + " INTEGER,    " 
		+ " " + FLD_NUMEPNEU + " INTEGER(10), "
		+ FLD_TIPO + " INTEGER(2), "
		+ " " + FLD_CODIESTA_OLD + " INTEGER(5), "
		+ " " + FLD_CODIESTA_NEW + " INTEGER(5), " + " " + DEFINICAO_COLUNAS_ENVIO
		+ " ); ";
	
	// indica o tipo da avaliação.
	private int tipoAvaliacao = 0;
	
	protected DBAvaliacaoItem(DBConnection conexaoDB, String nomeTabela,
			String[] colunas) {
		super(conexaoDB, nomeTabela, colunas);
	}

	public DBAvaliacaoItem(DBConnection db, String[] colunas) {
		this(db, DB_AVALIACAO_ITEM, colunas);
	}
	
	public DBAvaliacaoItem(DBConnection db) {
		this(db, COLUNAS);
	}
	
	public DBAvaliacaoItem() {
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
	}
	
	/**
	 * Instances built by the other constructors keep tipoAvaliacao at 0 and filter on no type.
	 */
	public DBAvaliacaoItem(int tipoAvaliacao) {
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
		this.tipoAvaliacao = tipoAvaliacao;
	}

	/**
	 * @param documentoAvaliacao
	 * @param avaliacao
	 * @return Valores da avaliação.
	 */
	public ContentValues getContentValues(
			long documentoAvaliacao, PneuDispAvaliacao avaliacao) {
		final ContentValues values = new ContentValues();

		// The document id links each item to its parent avaliação and is the field used to find
		// documents for sending and deletion.
		values.put(FLD_DOCUMENTO, documentoAvaliacao);
		
		// Avaliação de eliminação é gravada com status de envio e validação 1.
		if (avaliacao.isEliminacao()) {
			values.put(FLD_ENVIO, 1);
			values.put(FLD_VALIDA, 1);
		} else {
			values.put(FLD_ENVIO, 0);
			values.put(FLD_VALIDA, 0);
		}
		
		configuraValorAtributo(values, 2000004, String.valueOf(avaliacao.getNumepneu()));
		
		// The status code 2000007 is stored in the TIPO column, which is what the tipoAvaliacao
		// filter compares against.
		configuraValorAtributo(values, 2000007, String.valueOf(avaliacao.getStatus()));
		
		configuraValorAtributo(values, 2000005, String.valueOf(avaliacao.getCodiestaOld()));
		
		configuraValorAtributo(values, 2000006, String.valueOf(avaliacao.getCodiestaNew()));
		
		return values;
	}
	
	/**
	 * Configura o valor do atributo de acordo com as colunas da tabela.
	 * @param values - valores da tabela.
	 * @param cdAtributo - código do atributo.
	 * @param valor - valor do atributo
	 */
	private void configuraValorAtributo(ContentValues values, int cdAtributo, String valor) {
		
		// A code not listed here adds nothing to values, so each new column needs both a case here
		// and a key in recuperaItens.
		switch (cdAtributo) {
		case 2000004:	
			configureContentValue(values, FLD_NUMEPNEU, valor); 
			break;
			
		case 2000007:
			configureContentValue(values, FLD_TIPO, valor);
			break;
			
		case 2000005:
			configureContentValue(values, FLD_CODIESTA_OLD, valor);
			break;

		case 2000006:
			configureContentValue(values, FLD_CODIESTA_NEW, valor);
			break;

		}
	}
	
	/**
	 * Este método não faz nada.
	 */
	@Override
	public void eliminarRegistrosAntigos(int idRegistro) throws Exception {
	}
	
	/**
	 * Recupera os itens do documento de acordo com o status de envio.
	 * @param status - status de transmissão.
	 * @param documento - documento da avaliação.
	 * @return Lista de itens.
	 */
	ArrayList<HashMap<String, String>> recuperaItens(int status, String documento) {
		final ArrayList<HashMap<String, String>> listaServicos = 
				new ArrayList<HashMap<String, String>>();

		final String tipoEnvio = getStatusTransmissao(status);
		
		Cursor cursor = null;

		String filtroTipoAvaliacao = "";
		
		// A type of 0 means no filter, so items of every TIPO in the document are returned.
		if (tipoAvaliacao != 0) {
			filtroTipoAvaliacao = " AND " + FLD_TIPO + " = " + String.valueOf(tipoAvaliacao); 
		}
		
		// Only statuses 0, 1, 4 and 2 build a query; any other status leaves the cursor null and
		// returns an empty list.
		if (status == 0 || status == 1 || status == 4) {
			cursor = consultar(FLD_ENVIO
							+ " = ? AND DOCUMENTO = ? " + filtroTipoAvaliacao, 
							new String[] { String.valueOf(tipoEnvio),
								documento });

		} else if (status == 2) {
			// Status 2 also requires VALIDA = 0, so items saved as elimination (VALIDA 1) are
			// never returned here.
			cursor = consultar(FLD_ENVIO
							+ " = ? AND " + FLD_VALIDA + " = ? AND DOCUMENTO = ? " + filtroTipoAvaliacao, new String[] {
									String.valueOf(tipoEnvio), 
									String.valueOf(0),
									documento });
			
		} 
		if (cursor == null) {
			return listaServicos;
			
		}
		try {
			if (cursor.moveToFirst()) {
				
				do {
					final HashMap<String, String> item = new HashMap<String, String>();
					// Keys are the attribute codes as strings, the same codes that
					// configuraValorAtributo maps to columns; 2000008 (the row ID) is only read,
					// never written.
					item.put(String.valueOf(2000008), cursor.getString(cursor.getColumnIndex(FLD_ID)));
					item.put(String.valueOf(2000004), cursor.getString(cursor.getColumnIndex(FLD_NUMEPNEU)));
					item.put(String.valueOf(2000007), cursor.getString(cursor.getColumnIndex(FLD_TIPO)));
					item.put(String.valueOf(2000005), cursor.getString(cursor.getColumnIndex(FLD_CODIESTA_OLD)));
					item.put(String.valueOf(2000006), cursor.getString(cursor.getColumnIndex(FLD_CODIESTA_NEW)));

					listaServicos.add(item);
				} while (cursor.moveToNext());
			}

		} finally {
			// Closed in finally so the cursor is released even if reading a column throws.
			cursor.close();
		}

		return listaServicos;
	}

	/**
	 * Recupera os documentos para exclusão pelo campo de documento.
	 */
	@Override
	public ArrayList<String> recuperaDocumentoExclusaoDBFilho() {
		return recuperaDocumentoExclusaoDBFilho(FLD_DOCUMENTO);
	}
	
	/**
	 * Recupera os documentos de acordo com o status de envio.
	 * @param status - status de envio.
	 * @return Lista de documentos para transmissão.
	 */
	@Override
	public ArrayList<String> recuperaDocumentoEnvio(int status) {
		return getDocumentoEnvio(status, FLD_DOCUMENTO);
	}

	/**
	 * Não faz validação dos dados.
	 */
	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		return null;
	}

	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
		return null;
	}

	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipo) {
		return null;
	}
	
	@Override
	public ContentValues getContentValues(long idDocApontado, Hashtable<String, String> respostas) {
		return null;
	}

	@Override
	public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location location) {
		return null;
	}
	
	@Override
	public void limparDataBase(Context context) throws Exception {
		// Passes false to the shared cleanup in the base class.
		super.limparDB(context, false);
	}
	
	/**
	 * Only the base state is read back, so a recreated instance has tipoAvaliacao 0 and applies no
	 * type filter.
	 */
	private DBAvaliacaoItem(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public DBAvaliacaoItem createFromParcel(Parcel in) {
			return new DBAvaliacaoItem(in);
		}

		@Override
		public DBAvaliacaoItem[] newArray(int size) {
			return new DBAvaliacaoItem[size];
		}
	};
}
