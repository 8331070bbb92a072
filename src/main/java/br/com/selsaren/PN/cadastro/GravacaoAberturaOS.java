/*
 * Writes an O.S. opening and related O.S. data to the local database through the shared
 * DBConnection singleton. gravarDados is the main path: inside one transaction it advances the
 * next-OS counter, inserts the OS row, inserts its items through gravarItem and stores up to four
 * photos, then updates the last-recording time once the transaction has ended. importarOS,
 * gravarItemOSForCatalogo, atualizarMateriaisItemOSForCatalogo and gravarFotos use the same start,
 * commit and end sequence for bulk or partial writes. numeDocu holds the id of the OS row inserted
 * by gravarDados, and getLastIDRecordInserted reports it.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.cadastro.GravacaoFoto;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.gui.camera.TelaFotoUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Dados específicos da abertura de uma O.S.
 */
public class GravacaoAberturaOS implements Gravacao, GravacaoFoto  {

	/**
	 * Rebuilds instances through the private Parcel constructor; writeToParcel writes nothing and
	 * readFromParcel reads nothing, so ctx and numeDocu are not carried across.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public GravacaoAberturaOS createFromParcel(Parcel in) {
			return new GravacaoAberturaOS(in);
		}

		@Override
		public GravacaoAberturaOS[] newArray(int size) {
			return new GravacaoAberturaOS[size];
		}
	};

	private Context ctx;
	/**
	 * Stays -1 until the OS insert in gravarDados succeeds; it is assigned before the items and
	 * photos are written.
	 */
	private long numeDocu = -1L;// ID do último registro gravado
	
	public GravacaoAberturaOS(Context ctx) {
		super();

		this.ctx = ctx;
	}

	private GravacaoAberturaOS(Parcel in) {
		readFromParcel(in);
	}

	private void readFromParcel(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	}

	@Override
	public void gravarDados(FieldsFicha ficha, Location localExecucao) throws Exception {
		// Every DB helper in this method is built on this one connection, so the counter update,
		// OS row, items and photos all belong to the same transaction.
		DBConnection dbConn = DBConnection.getInstance(new DBSqlDDL_PN());
		DBOS dbOS = new DBOS(dbConn);
		
		try {

			// …Abrir uma transaction…
			dbConn.startTransaction();

			// Atualiza a proxima OS
			DBConfiguracao dbConfiguracao = new DBConfiguracao(dbConn);
			// The next-OS counter is advanced inside the transaction, before the OS row is built.
			dbConfiguracao.atualizaProximaOS();
			
			// Gravar a os principal
			ContentValues values = dbOS.getContentValues(ctx, ficha, localExecucao);
			// inserir signals failure with -1; the assignment inside the test stores the new id in
			// numeDocu in the same step.
			if ((numeDocu = dbOS.inserir(values)) == -1) {
				throw new Exception(ctx.getString(R.string.G_E017));
			}

			// Gravar o(s) detalhes da os
			if (!gravarItem(values, new DBItemOS(dbConn), ficha.getArrayListItem(100), localExecucao)) {
				throw new Exception(ctx.getString(R.string.G_E017) + " - " + ctx.getString(R.string.G_FICHA_ITEM));
			}

			// Grava as fotos
			if (ficha.getFotos() != null && !ficha.getFotos().isEmpty()) {

				ConfiguracaoOnlinePN configuracaoOnlinePN = new ConfiguracaoOnlinePN();
				DBFoto db = new DBFoto(dbConn, configuracaoOnlinePN);
				int contador = 1;

				// Photo slots 1 to 4 are probed, but contador counts only the photos actually
				// saved. With photos in slots 1 and 3, the titles read "1º foto" and "2º foto".
				for (int i = 1; i <= 4; i++) {

					Foto foto = ficha.getFoto(i);
					if (foto != null && foto.getFile() != null) {

						try {
							// getAsInteger returns null when the key is missing, and unboxing that
							// null throws; the catch below turns this into the G_E031 error.
							int codiCole = values.getAsInteger("COLETOR");
							int numeOs = values.getAsInteger("NUMEOS");

							foto.setTitulo("Foto O.S. " + numeOs + " [ " + contador + "º foto ]");
							foto.setLegenda("Foto retirada pelo coletor " + codiCole);

							contador++;

							db.inserir(
									db.getContentValues(
											codiCole,
											18,
											numeOs,
											0L, foto)
							);
						} catch (Exception ex) {
							// Any failure for a slot, whether in the values or in the insert, is
							// reported as G_E031 with the 1-based slot number, and the original
							// message is dropped.
							throw new Exception(ctx.getString(R.string.G_E031) + " [" + i + "]");
						}

					}
				}


			}

			// Reached only if no step threw, so a failed item or photo leaves the transaction
			// uncommitted.
			dbConn.commitTransaction();

		} finally {
			// Runs on both success and failure, so the transaction is always closed.
			dbConn.endTransaction();
		}
			
		// Atualiza data-hora da última Gravacao
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
		// Runs only after the transaction ends without an exception. It uses its own
		// DBConfiguracao instance rather than dbConn.
		dbConfiguracao.atualizarDataHoraGravacao(ctx);
	}

	@Override
	public long getLastIDRecordInserted() {
		return numeDocu;
	}

	/**
	 * Grava as informações dos itens de uma O.S.
	 * 
	 * @param values
	 * @param dbItemOS
	 * @param arrayList
	 * @return
	 * @throws Exception
	 */
	private boolean gravarItem(ContentValues values, DBItemOS dbItemOS, ArrayList<Hashtable<String, String>> arrayList,
			Location localExecucao) throws Exception {
		// Stays true when the list is empty or every item is skipped; it becomes false only when
		// an insert returns a non-positive item number.
		boolean gravou = true;

		String numeOs = values.getAsString("NUMEOS");
		String codiEspe = values.getAsString("CODIESPE");
		String codiUnid = values.getAsString("CODIEMPR");
		String codiForn = values.getAsString("CODITERC");
		String codiEqui = values.getAsString("NUMEEQUI");
		String dataEntr = values.getAsString("DATAENTR");
		String codiCole = String.valueOf(2);

		if (!arrayList.isEmpty()) {
			for (int i = 0; i < arrayList.size(); i++) {

				Hashtable<String, String> hashtable = arrayList.get(i);

				// Item fields are read by numeric keys. Hashtable.get returns null for a key that
				// is absent, and that null is passed on unchanged.
				String idePnEq = hashtable.get(String.valueOf(7221));
				String local = hashtable.get(String.valueOf(7222));
				String lado = hashtable.get(String.valueOf(7223));
				String posi = hashtable.get(String.valueOf(7224));
				String tipo = hashtable.get(String.valueOf(7226));
				String prof = hashtable.get(String.valueOf(7225));

				String[] result = dbItemOS.consisteComposicao(ctx, numeOs, local, lado, posi);
				// An item is inserted only when the first element returned by consisteComposicao
				// is "-1". Any other result skips the item without changing gravou.
				if( result[0].equals("-1") ) {
					DadosItemOS dadosItemOS = new DadosItemOS(dataEntr,
							null, null, null,
							codiEspe, codiUnid, codiForn,
							codiEqui, numeOs, local, lado,
							posi, tipo, prof,
							idePnEq, DBItemOS.C_OS_EXISTE_CELULAR, DBItemOS.C_ORIGEM_DIGITADO,
							codiCole, "");

					String numeItem = dbItemOS.insereItemOS(ctx, dadosItemOS, localExecucao);
					// parseInt throws on a non-numeric item number. A value of 0 or less stops the
					// loop at once, and the caller then throws.
					if (Integer.parseInt(numeItem) <= 0) {
						gravou = false;
						break;
					}
				}
			}
		}
		return gravou;
	}

	/**
	 * Grava um único item da O.S no banco celular
	 * @param dadosItemOS
	 * @param localExecucao
	 * @throws Exception
	 */
	public void gravarItemOS(br.com.selsaren.PN.model.DadosItemOS dadosItemOS, Location localExecucao) throws Exception {
		//Dados do item da OS

		DBItemOS dbItemOS = new DBItemOS();
		// Inserts a single item with no explicit transaction, through a DBItemOS built without the
		// shared connection.
		String numeItem = dbItemOS.insereItemOS(ctx, dadosItemOS, localExecucao);

		if ( Integer.parseInt(numeItem) <= 0 ){
			throw new Exception(ctx.getString(R.string.G_E017));
		}

		// Atualiza data-hora da última Gravacao
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
		dbConfiguracao.atualizarDataHoraGravacao(ctx);

	}

	/**
	 * Grava a lista de O.S. e seus itens no banco do celular
	 * @param dadosOSs
	 * @param localExecucao
	 * @throws Exception
	 */
	public void importarOS(List<DadosOS> dadosOSs, Location localExecucao) throws Exception {
		DBConnection dbConn = DBConnection.getInstance(new DBSqlDDL_PN());
		DBOS dbOS = new DBOS(dbConn);
		DBItemOS itemOS = new DBItemOS(dbConn);
		try {
			// …Abrir uma transaction…
			dbConn.startTransaction();

			// A null or empty list still commits an empty transaction and updates the
			// last-recording time.
			if( dadosOSs != null && !dadosOSs.isEmpty() ){
				for(DadosOS dadosOS : dadosOSs ){
					// The OS number is added to the error so the failing entry can be identified
					// in a batch.
					if ((dbOS.inserir(dbOS.getContentValues(dadosOS,localExecucao ))) == -1 ){
						throw new Exception(ctx.getString(R.string.G_E017) + " - " + dadosOS.getNumeOS());
					}
					for (br.com.selsaren.PN.model.DadosItemOS dadosItemOS : dadosOS.getListaDadosItemOS() ){
						String numeItem = itemOS.insereItemOS(ctx, dadosItemOS, localExecucao);
						if ( (Integer.parseInt(numeItem)) <= 0) {
							throw new Exception(ctx.getString(R.string.G_E017) + " - " + ctx.getString(R.string.G_FICHA_ITEM) + " - " + dadosOS.getNumeOS());
						}
					}
				}
			}
			dbConn.commitTransaction();

		} finally {
			dbConn.endTransaction();
		}

		// Atualiza data-hora da última Gravacao
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
		dbConfiguracao.atualizarDataHoraGravacao(ctx);
	}

	/**
	 * Grava as informações dos itens de uma O.S.
	 * Usada no catálogo
	 *
	 * @param dadosItemOSArrayList - Array de dados de items de OS.
	 * @return ArrayList<DadosItemOS> - dados dos itens preenchido com os itens gravados
	 * @throws Exception
	 */

	public ArrayList<DadosItemOS> gravarItemOSForCatalogo(ArrayList<DadosItemOS> dadosItemOSArrayList, Location localExecucao) throws Exception {

		DBConnection dbConn = DBConnection.getInstance(new DBSqlDDL_PN());
		DBItemOS itemOS = new DBItemOS(dbConn);
		try {
			// …Abrir uma transaction…
			dbConn.startTransaction();

			// Each generated item number is written back into its own list element with setItem,
			// so the caller's list carries the new numbers.
			for (int i = 0; i <= dadosItemOSArrayList.size()-1; i++){
				String numeItem = itemOS.insereItemOS(ctx, dadosItemOSArrayList.get(i), localExecucao);
				if ( (Integer.parseInt(numeItem)) <= 0) {
					throw new Exception(ctx.getString(R.string.G_E017));
				}
				dadosItemOSArrayList.get(i).setItem( numeItem );
			}

			dbConn.commitTransaction();

		} finally {
			dbConn.endTransaction();
		}

		// Atualiza data-hora da última Gravacao
		DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
		dbConfiguracao.atualizarDataHoraGravacao(ctx);

		// Returns the same list object it received, now updated in place.
		return dadosItemOSArrayList;
	}

	/**
	 * Atualiza os materiais dos itens de uma OS.
	 * Usado no catálogo
	 *
	 * @param dadosItemOSArrayList
	 * @return ArrayList<DadosItemOS> - dados dos itens preenchido com os itens atualizados
	 */

	public ArrayList<DadosItemOS> atualizarMateriaisItemOSForCatalogo(ArrayList<DadosItemOS> dadosItemOSArrayList){

			DBConnection dbConn = DBConnection.getInstance(new DBSqlDDL_PN());
			DBItemOS itemOS = new DBItemOS(dbConn);
			try {
				// …Abrir uma transaction…
				dbConn.startTransaction();

				// Neither the result of each update is checked here nor the last-recording time
				// updated.
				for (int i = 0; i <= dadosItemOSArrayList.size()-1; i++){
					itemOS.atualizaMateriaisItemOS( dadosItemOSArrayList.get(i) );
				}

				dbConn.commitTransaction();

			} finally {
				dbConn.endTransaction();
			}

			return dadosItemOSArrayList;
		}


	@Override
	public void gravarFotos(Long numeOS, Long datainicial, List<Foto> listaFotos) throws Exception {

		// A null or empty list returns before any connection or transaction is opened.
		if(listaFotos == null || listaFotos.isEmpty()){
			return;
		}

		DBConnection dbConn = DBConnection.getInstance(new DBSqlDDL_PN());
		ConfiguracaoOnlinePN configuracaoOnlinePN = new ConfiguracaoOnlinePN();
		DBOS dbOS = new DBOS(dbConn);
		DBFoto dbFoto = new DBFoto(dbConn, configuracaoOnlinePN);

		try {
			dbConn.startTransaction();

			DBConfiguracao dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
			// parseInt throws if the configured collector number is not numeric; the finally below
			// still ends the transaction.
			int codiColetor = Integer.parseInt( dbConfiguracao.getNumeroColetor() );

			// Photos are tied to the OS through the "NUMEOS" column, with 0L as the item id and
			// null as the item column, unlike the item-level call in GravacaoCalibragem.
			TelaFotoUtil.gravarFotos(ctx,
					codiColetor,
					dbOS,
					dbFoto,
					18,
					numeOS,
					0L,
					"NUMEOS",
					null,
					listaFotos
			);

			dbConn.commitTransaction();
		} finally {
			dbConn.endTransaction();
		}

	}
}
