/*
 * Saves a maintenance record, which is one header row plus its item rows. The data comes either
 * from a form's FieldsFicha or, when configuration enables it, from a vehicle inspection item.
 * Both paths meet in regraNegocio, which inserts the header, keeps its id in numeDocu and then
 * inserts the items against that id through gravarItem. gravarDados wraps this in its own
 * transaction, while gerarFichaAutomatica uses the connection it is given and opens none. After a
 * save, both paths record the last-write time through DBConfiguracao.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBManutencao;
import br.com.selsaren.PN.database.DBManutencaoItem;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.FichaManutencaoAutomatica;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.util.DataHora;

import java.util.ArrayList;
import java.util.Hashtable;

public class GravacaoManutencao implements Gravacao {

	/**
	 * Id of the last inserted header. It is -1 until regraNegocio runs, and -1 again if that
	 * header insert failed.
	 */
	private long numeDocu = -1;
	private Context ctx;

	public GravacaoManutencao(Context ctx) {
		this.ctx = ctx;
	}
	
	/**
	 * Writes nothing, and returns silently, unless all of these hold: the config flag is on,
	 * pClaspvei is 1, 2, 3 or 17, and itemVeiculo reports status "1" with a non-blank tyre-removal
	 * value.
	 */
	public void gerarFichaAutomatica(DBConnection conn, int pClaspvei, ContentValues item, Hashtable<String, String> itemVeiculo, Location loc) throws Exception {
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CRIA_FICHA_MANUT_AUTOMATICA)) {
			if (pClaspvei == 1 || 
				pClaspvei == 2 || 
				pClaspvei == 3 || 
				pClaspvei == 17) {   

				int fldInspecaoPneBom = 0;
				int fldInspecaoPneMedio = 0;
				int fldInspecaoPneRuim = 0;
				
				// Picks the three keys to look up in itemVeiculo. Values 1 and 2 each have their
				// own set, while 3 and 17 both fall to the else branch and share the 1805–1807
				// set.
				if (pClaspvei == 1) {
					fldInspecaoPneBom 	= 1605;
					fldInspecaoPneMedio = 1606;
					fldInspecaoPneRuim 	= 1607;
				} else if (pClaspvei == 2) {
					fldInspecaoPneBom 	= 1705;
					fldInspecaoPneMedio = 1706;
					fldInspecaoPneRuim 	= 1707; 
				} else {
					fldInspecaoPneBom 	= 1805;
					fldInspecaoPneMedio = 1806;
					fldInspecaoPneRuim 	= 1807;
				}

                String sColeMani = item.getAsString("COLETOR");
                String sDataFinal = item.getAsString("DATAI");
                String sHoraFinal = item.getAsString("HORAI");
                String sCodiUsua = item.getAsString("CODIUSUA");
                String sCodiPoma = item.getAsString("CODIPOMA");
                String sCodiFunc = item.getAsString("CODIFUNC");
                String sCodiEspe = item.getAsString("CODIESPE");
                String sCodiEmpr = item.getAsString("CODIEMPR");
                String sNumeEqui = item.getAsString("NUMEEQUI");

                // Header start and end are both set to one minute before the item's DATAI/HORAI,
                // so the automatic ficha is a zero-length record placed just ahead of the
                // inspection.
                DataHora dtHoraService = DataHora.subtraiMinutoInDataHora(sDataFinal, sHoraFinal, 1);  // 1 minuto a menos
                sDataFinal = dtHoraService.data;
                sHoraFinal = dtHoraService.hora;

                // A missing key becomes "" rather than null, which then fails the test below and
                // skips the ficha.
                String sStatusFichaManutAuto = itemVeiculo.containsKey("FICHA_MANUT_AUTOMATICA_STATUS")        ? itemVeiculo.get("FICHA_MANUT_AUTOMATICA_STATUS")        : "";
                String sFichaManutAutoNumePneuRet = itemVeiculo.containsKey("FICHA_MANUT_AUTOMATICA_NUMEPNEURET") ? itemVeiculo.get("FICHA_MANUT_AUTOMATICA_NUMEPNEURET") : "";
                if (sStatusFichaManutAuto != null && sStatusFichaManutAuto.equalsIgnoreCase("1") && sFichaManutAutoNumePneuRet != null && sFichaManutAutoNumePneuRet.trim().length() > 0) {
                    // These lookups have no default, so an absent key passes null into the ficha.
                    String sCodiOcInspecaoPneuBom = itemVeiculo.get(String.valueOf(fldInspecaoPneBom));
                    String sCodiOcInspecaoPneuMedio = itemVeiculo.get(String.valueOf(fldInspecaoPneMedio));
                    String sCodiOcInspecaoPneuRuim = itemVeiculo.get(String.valueOf(fldInspecaoPneRuim));

                    FichaManutencaoAutomatica fichaManutAuto = new FichaManutencaoAutomatica(sColeMani,
                            sDataFinal,
                            sHoraFinal,
                            sDataFinal,
                            sHoraFinal,
                            sCodiUsua,
                            sCodiPoma,
                            sCodiFunc,
                            sCodiEspe,
                            sCodiEmpr,
                            sNumeEqui,
                            sCodiOcInspecaoPneuBom,
                            sCodiOcInspecaoPneuMedio,
                            sFichaManutAutoNumePneuRet,
                            sCodiOcInspecaoPneuRuim);

					DBManutencao dbManutencao = new DBManutencao(conn);
					DBManutencaoItem dbManutencaoItem = new DBManutencaoItem(conn);
					// Passing null for fields selects the automatic branch in regraNegocio.
					regraNegocio(dbManutencao, dbManutencaoItem, fichaManutAuto, null, loc);
					
					new DBConfiguracao(new DBSqlDDL_PN()).atualizarDataHoraGravacao(this.ctx);
				}
			}
		}
	}
	
	/**
	 * Metodo para gravar os dados da manutencao (cabecalho e item) 
	 * @param fields
	 * @param loc
	 * @throws Exception
	 */
	@Override
	public void gravarDados(FieldsFicha fields, Location loc) throws Exception {
		DBConnection conn = DBConnection.getInstance(new DBSqlDDL_PN());
		DBManutencao dbManutencao = new  DBManutencao(conn);
		DBManutencaoItem dbManutencaoItem = new DBManutencaoItem(conn);
		
		try {
			// If regraNegocio throws, commitTransaction is skipped and only endTransaction runs.
			// atualizarDataHoraGravacao below is reached only on success.
			conn.startTransaction();
		
			regraNegocio(dbManutencao, dbManutencaoItem, null, fields, loc);
			
			conn.commitTransaction();
		} finally {
			conn.endTransaction();
		}
		
		new DBConfiguracao(new DBSqlDDL_PN()).atualizarDataHoraGravacao(this.ctx);
	}

	@Override
	public long getLastIDRecordInserted() {
		return this.numeDocu;
	}
	
	/**
	 * A non-null fichaManutAutomatica takes precedence. Otherwise fields supplies both the header
	 * and the item list.
	 */
	private void regraNegocio(DBManutencao dbManutencao, DBManutencaoItem dbManutencaoItem, FichaManutencaoAutomatica fichaManutAutomatica, FieldsFicha fields, Location loc) throws Exception {
		// 1. inserir cabecalho
		ContentValues cabecalho 			 = null;
		Hashtable<String, String> itemFichaManutAutomatica = null;
		ArrayList<Hashtable<String, String>> arrayListItem = null;
		
		if (fichaManutAutomatica != null) {
			cabecalho 							    = dbManutencao.getContentValues(fichaManutAutomatica, loc);
			itemFichaManutAutomatica = new Hashtable<String, String>();
	        // The automatic ficha always yields a single item with these four entries, each keyed
	        // by the string form of a field code.
	        itemFichaManutAutomatica.put(String.valueOf(1509), fichaManutAutomatica.getCodiAgen());
	        itemFichaManutAutomatica.put(String.valueOf(1515), fichaManutAutomatica.getCodiAval());
	        itemFichaManutAutomatica.put(String.valueOf(1510), fichaManutAutomatica.getCodiRepa());
	        itemFichaManutAutomatica.put(String.valueOf(1517), fichaManutAutomatica.getCodiEsta());
			arrayListItem = new ArrayList<Hashtable<String,String>>();
			arrayListItem.add(itemFichaManutAutomatica);
		} else {
			cabecalho = dbManutencao.getContentValues(this.ctx, fields, loc);
			arrayListItem = fields.getArrayListItem(100);
		}
		
		// numeDocu is assigned before the check, so getLastIDRecordInserted returns -1 after a
		// failed header insert.
		this.numeDocu = dbManutencao.inserir(cabecalho);
		if (this.numeDocu == -1L) {
			throw new Exception(this.ctx.getString(R.string.G_E017) + " [" + this.ctx.getString(R.string.G_FICHA_CABECALHO) + "]");
		}
		
		// 2. inserir item
		if (!gravarItem(this.numeDocu, dbManutencaoItem, arrayListItem)) {
			// This failure comes after the header is already inserted. In gravarDados the thrown
			// exception keeps the transaction from being committed.
			throw new Exception(this.ctx.getString(R.string.G_E017) + " [1º " + this.ctx.getString(R.string.G_FICHA_ITEM) + "]");
		}
	}
	
	/**
	 * Gravar os registros na tabela de item correspondente
	 * @param idDocumento
	 * @param dbTab
	 * @param arrayListItem
	 * @return
	 */
	private boolean gravarItem(long idDocumento, DBTab dbTab, ArrayList<Hashtable<String, String>> arrayListItem) {
		// Stops at the first insert that returns -1 and reports false, while earlier items stay
		// inserted on the connection. An empty list inserts nothing and returns true, leaving a
		// header with no items.
		if (arrayListItem.size() > 0) {
			for (int i = 0; i < arrayListItem.size(); i++) {
				ContentValues item = dbTab.getContentValues(idDocumento, arrayListItem.get(i));
				long id = dbTab.inserir(item);
				
				if (id == -1L) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Rebuilds instances from a Parcel through the private constructor. Nothing is read, so a
	 * rebuilt instance has a null ctx and numeDocu of -1.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public GravacaoManutencao createFromParcel(Parcel in) {
			return new GravacaoManutencao(in);
		}

		@Override
		public GravacaoManutencao[] newArray(int size) {
			return new GravacaoManutencao[size];
		}
	};
	
	private GravacaoManutencao(Parcel in) {
		// O parcel deve ser lido em ordem ("FIFO")
		readFromParcel(in);
	}
	
	private void readFromParcel(Parcel in) {
		
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
	
}
