/*
 * Stores material requisition headers in the REQUISICAO table and builds the records that send
 * them together with their items from DBItemRequisicao. getContentValues fills a new header row
 * from form fields 7900 to 7909, through configuraValorAtributo, plus the collector, date, time
 * and GPS. recuperaEstruturaFichaTransmissao asks the item table which documents are pending. It
 * walks the headers in document order and emits one record per item, built from
 * recuperaRegistroTransmissao's header values followed by the item values. Old-record cleanup,
 * table clearing and the local and Bluetooth query screens also reach into the item table.
 */
package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.Versao;
import br.com.selsaren.PN.table.TabEstoque;
import br.com.selsaren.PN.table.TabMaterial;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsultaComItens;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;
import br.com.selsaren.online.EstruturaFichaTransmissao;
import br.com.selsaren.util.DataHora;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Header of the material requisition (ficha 127); the materials are in DBItemRequisicao (128).
 * Each item is sent with code 22, keyed by the item SEQUENCIAL, header fields first.
 */
public class DBRequisicao extends DBTab implements DBConsultaComItens {

	public static final String DB_REQUISICAO = "REQUISICAO";
	/**
	 * Used twice per record: as the ficha code of each transmitted record and as the third of the
	 * six fixed header values.
	 */
	public static final int FICHA_REQUISICAO = 22;

	public static final String FLD_DOCUMENTO	= "DOCUMENTO";
	public static final String FLD_COLETOR		= "COLETOR";
	public static final String FLD_DATA			= "DATA";
	public static final String FLD_HORA			= "HORA";
	public static final String FLD_CODIMECA		= "CODIMECA";
	public static final String FLD_TIPO			= "TIPO";
	public static final String FLD_ORIGEM		= "ORIGEM";
	public static final String FLD_CODIESPE		= "CODIESPE";
	public static final String FLD_CODIEMPR		= "CODIEMPR";
	public static final String FLD_CODITERC		= "CODITERC";
	public static final String FLD_NUMEEQUI		= "NUMEEQUI";
	public static final String FLD_NUMEOS		= "NUMEOS";
	public static final String FLD_ITEMOS		= "ITEMOS";
	public static final String FLD_FILIAL		= "FILIAL";

	/**
	 * The order matters twice: mode 0 of recuperaRegistroTransmissao appends the columns in this
	 * order, and getConsultaBT reads received rows back in the same order starting at field 6.
	 * Reordering changes both the sent layout and the Bluetooth parsing.
	 */
	public static final String[] COLUNAS = {FLD_DOCUMENTO, FLD_COLETOR, FLD_DATA, FLD_HORA, FLD_CODIMECA, FLD_TIPO,
			FLD_ORIGEM, FLD_CODIESPE, FLD_CODIEMPR, FLD_CODITERC, FLD_NUMEEQUI, FLD_NUMEOS, FLD_ITEMOS, FLD_FILIAL,
			FLD_GPS_DATA, FLD_GPS_HORA, FLD_GPS_PRECISAO, FLD_GPS_PROVEDOR, FLD_GPS_LATITUDE, FLD_GPS_LONGITUDE};

	/**
	 * SQLite assigns DOCUMENTO through AUTOINCREMENT, and the size suffixes such as VARCHAR2(10)
	 * only set type affinity without limiting length. The GPS definitions appended last must match
	 * the GPS names listed in COLUNAS.
	 */
	public static final String SCRIPT_DB_REQUISICAO = "CREATE TABLE IF NOT EXISTS " + DB_REQUISICAO + " ( " +
			FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			FLD_COLETOR + " INTEGER(5), " +
			FLD_DATA + " VARCHAR2(10), " +
			FLD_HORA + " VARCHAR2(10), " +
			FLD_CODIMECA + " VARCHAR2(10), " +
			FLD_TIPO + " VARCHAR2(1), " +
			FLD_ORIGEM + " VARCHAR2(10), " +
			FLD_CODIESPE + " INTEGER(5), " +
			FLD_CODIEMPR + " INTEGER(5), " +
			FLD_CODITERC + " VARCHAR2(10), " +
			FLD_NUMEEQUI + " VARCHAR2(10), " +
			FLD_NUMEOS + " INTEGER(10), " +
			FLD_ITEMOS + " INTEGER(5), " +
			FLD_FILIAL + " VARCHAR2(5), " +
			DEFINICAO_COLUNAS_GPS + " ); ";

	public DBRequisicao(DBConnection conexao) {
		super(conexao, DB_REQUISICAO, COLUNAS);
	}

	public DBRequisicao() {
		// Uses the shared connection that DBConnection.getInstance returns for the PN DDL.
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
	}

	/**
	 * Header row from the fields 7900-7909 of the form, stamped with the collector, the current
	 * date/time and the GPS.
	 */
	@Override
	public ContentValues getContentValues(Context context, FieldsFicha fieldsFicha, Location localizacao) {
		ContentValues content = new ContentValues();
		// The collector number is read from a fresh DBConfiguracao on each call, so a changed
		// configuration applies to the next header.
		content.put(FLD_COLETOR, new DBConfiguracao(new DBSqlDDL_PN()).getNumeroColetor());
		content.put(FLD_DATA, DataHora.getDataAtual());
		content.put(FLD_HORA, DataHora.getHoraAtual(false));

		// Screens 1 to 5 are scanned and a screen with no field list is skipped. Fields whose id
		// falls outside 7900 to 7909 add nothing.
		for (int tela = 1; tela <= 5; tela++) {
			ArrayList<Field> campos = fieldsFicha.getFieldsTela(tela);
			if (campos == null)
				continue;
			for (Field campo : campos)
				configuraValorAtributo(content, campo);
		}
		// GPS values are added after the form fields.
		configureGPSContentValue(content, localizacao);
		return content;
	}

	/**
	 * Maps the form object id to a header column; for example, field 7906 fills NUMEOS. Any other
	 * id returns before anything is written.
	 */
	private void configuraValorAtributo(ContentValues content, Field field) {
		String coluna;
		switch (field.getIdObjeto()) {
			case 7900: coluna = FLD_CODIMECA; break;
			case 7901: coluna = FLD_TIPO; break;
			case 7902: coluna = FLD_ORIGEM; break;
			case 7903: coluna = FLD_CODIESPE; break;
			case 7904: coluna = FLD_CODIEMPR; break;
			case 7905: coluna = FLD_NUMEEQUI; break;
			case 7906: coluna = FLD_NUMEOS; break;
			case 7907: coluna = FLD_ITEMOS; break;
			case 7908: coluna = FLD_CODITERC; break;
			case 7909: coluna = FLD_FILIAL; break;
			default: return;
		}
		configureContentValue(content, coluna, field.getValorCampo());
	}

	/** Deletes the header of the document (its items are deleted by DBItemRequisicao). */
	public void excluiDocumento(String documento) {
		// A null document deletes nothing. Otherwise the value is bound as a parameter, and only
		// the header rows with that DOCUMENTO are deleted.
		if (documento != null)
			excluir(FLD_DOCUMENTO + " = ?", new String[]{documento});
	}

	/** True when any requisition was recorded for the OS. */
	public boolean isRequisicaoForOS(String numeroOS) {
		return getQtdReg(FLD_NUMEOS + " = ?", new String[]{numeroOS}) > 0;
	}

	/**
	 * One record per pending item (code 22, key SEQUENCIAL): header fields followed by the item
	 * fields of DBItemRequisicao.recuperaRegistroTransmissao.
	 */
	@Override
	public EstruturaFichaTransmissao recuperaEstruturaFichaTransmissao(int tipoEnvio) {
		// The item helper shares this object's connection.
		DBItemRequisicao itens = new DBItemRequisicao(conexao);
		ArrayList<String> documentos = itens.recuperaDocumentoEnvio(tipoEnvio);
		// With no pending document the method returns null rather than an empty structure.
		if (documentos == null || documentos.isEmpty())
			return null;

		EstruturaFichaTransmissao estrutura = null;
		// Every header is read in DOCUMENTO order and filtered in memory by string equality
		// against the pending list, so the item table must report documents in the same text form
		// the cursor returns.
		Cursor cursor = consultar(null, null, FLD_DOCUMENTO);
		try {
			while (cursor.moveToNext()) {
				String documento = cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO));
				if (!documentos.contains(documento))
					continue;
				RegistroTransmissao cabecalho = recuperaRegistroTransmissao(tipoEnvio, cursor);
				ArrayList<Vector<?>> registros = itens.recuperaFichaTransmissao(documento, tipoEnvio);
				// A document whose header or item list comes back null is skipped without stopping
				// the others.
				if (cabecalho == null || registros == null)
					continue;
				for (Vector<?> item : registros) {
					if (item == null || item.isEmpty())
						continue;
					// Each item starts from its own copy of the header values, so values appended
					// for one item never leak into the next.
					Vector<Object> valores = new Vector<Object>(cabecalho.getRegistro());
					for (Object valor : item)
						valores.addElement(valor == null ? "0" : valor);
					// The send mode is always the last value of the record.
					valores.addElement(tipoEnvio);
					if (estrutura == null)
						estrutura = new EstruturaFichaTransmissao();
					// The record key is the item's first value. For example, an item [7, ...]
					// under document 3 gives a record keyed "7" holding the header values, the
					// item values and then tipoEnvio.
					estrutura.addRegistro(String.valueOf(FICHA_REQUISICAO), String.valueOf(item.get(0)), valores);
				}
			}
		} finally {
			cursor.close();
		}
		return estrutura;
	}

	/**
	 * Header part of the record: [1, 5, 22, collector, IMEI, version] then, in mode 0, document,
	 * date, time, mechanic, type, origin, fleet, OS, item, branch and GPS; modes 1/2 add the
	 * document, mode 4 the stored collector.
	 */
	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoEnvio, Cursor cursor) {
		// The six fixed values come from the current configuration, not from the stored row,
		// except where the stored COLETOR is added below.
		DBConfiguracao config = new DBConfiguracao(new DBSqlDDL_PN());
		String documento = cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO));

		Vector<Object> valores = new Vector<>();
		valores.addElement(1);
		valores.addElement(5);
		valores.addElement(FICHA_REQUISICAO);
		valores.addElement(config.getNumeroColetor());
		valores.addElement(config.getIMEI());
		valores.addElement(Versao.getVersao());

		// Mode 4 adds the stored collector. Modes 1 and 2 add the stored collector and then the
		// document. Mode 0 adds every column in COLUNAS as a string. Any other mode sends only the
		// six fixed values.
		if (tipoEnvio == 4) {
			valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
		} else if (tipoEnvio == 1 || tipoEnvio == 2) {
			valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
			valores.addElement(documento);
		} else if (tipoEnvio == 0) {
			for (String coluna : COLUNAS)
				valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(coluna)));
		}
		// The header record is keyed by its document number.
		return new RegistroTransmissao(String.valueOf(FICHA_REQUISICAO), documento, valores);
	}

	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		return new int[]{0, 1};
	}

	/**
	 * Headers older than quantDias whose items were all sent are removed with their items.
	 */
	@Override
	public void eliminarRegistrosAntigos(int quantDias) throws Exception {
		// Collects the candidate documents first, then deletes them after the cursor is closed.
		ArrayList<String> antigos = new ArrayList<>();
		String hoje = DataHora.getDataAtual();
		Cursor cursor = consultar(null, null, FLD_DOCUMENTO);
		try {
			while (cursor.moveToNext()) {
				String data = cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATA));
				try {
					// The age must be strictly greater than quantDias, so a header exactly
					// quantDias days old stays. A null or unparseable date also keeps the row.
					if (data != null && DataHora.diferencaEntreDatas(hoje, data) > quantDias)
						antigos.add(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO)));
				} catch (Exception e) {
					// data invalida: mantem o registro
				}
			}
		} finally {
			cursor.close();
		}
		if (antigos.isEmpty())
			return;

		// The item table decides which candidates may go. It returns the removed documents as a
		// comma-separated string, or null, and only those headers are then deleted.
		String excluidos = new DBItemRequisicao(conexao).eliminarRegistrosAntigos(antigos);
		if (excluidos == null)
			return;
		for (String documento : excluidos.split(","))
			excluiDocumento(documento);
	}

	@Override
	public void limparDataBase(Context context) throws Exception {
		// Clears this table together with the item table on the same connection.
		limparDataBase(context, conexao, this, new DBTab[]{new DBItemRequisicao(conexao)});
	}

	// ---- consulta local (menu 22) ----

	@Override
	public String getTituloConsulta(Context context) {
		return context.getString(R.string.PN_REQUISICAO_MATERIAL);
	}

	@Override
	public DadosConsulta getCamposExibicao(Context context) {
		DadosConsulta dados = new DadosConsulta();
		dados.put(context.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
		// Placeholder entries keyed QUEBRA_LINHA_1 and QUEBRA_LINHA_2 carry an empty column and
		// sit between the groups of fields.
		dados.put("QUEBRA_LINHA_1", "");
		dados.put(context.getString(R.string.PN_DATA), FLD_DATA);
		dados.put(context.getString(R.string.PN_HORA), FLD_HORA);
		dados.put("QUEBRA_LINHA_2", "");
		dados.put(context.getString(R.string.PN_MECANICO), FLD_CODIMECA);
		dados.put(context.getString(R.string.PN_OS), FLD_NUMEOS);
		return dados;
	}

	@Override
	public DadosConsulta getCamposExibicaoBT(Context context) {
		return getCamposExibicao(context);
	}

	@Override
	public DadosConsulta getCamposOrdenacao(Context context) {
		DadosConsulta dados = new DadosConsulta();
		dados.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
		dados.put(context.getString(R.string.PN_MECANICO), FLD_CODIMECA);
		dados.put(context.getString(R.string.PN_OS), FLD_NUMEOS);
		return dados;
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros) throws Exception {
		// Unpacks the selected filters into the full overload.
		return getConsulta(context, filtros.tipoData, filtros.dataInicial, filtros.dataFinal, filtros.situacao, filtros.ordenacao, filtros.filtro1, filtros.filtro2);
	}

	/**
	 * Headers in the date filter that have items; the send situation applies to the items.
	 */
	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal, String situacao, String ordenacao, String filtro1, String filtro2) throws Exception {
		// whereFilter and whereValues are shared fields reset here. configuraFiltroData and
		// configuraFiltroStatusEnvio append to them, so two queries must not run at the same time
		// on one instance.
		whereFilter = new StringBuffer();
		whereValues = new ArrayList<>();

		configuraFiltroData(context, DB_REQUISICAO + "." + FLD_DATA, tipoData, dataInicial, dataFinal);

		// Keeps only headers that have at least one item row with DOCUMENTO > 0. The status filter
		// is appended inside this subquery, before the closing parenthesis, so it tests the items'
		// FLD_ENVIO.
		whereFilter.append(" AND ").append(DB_REQUISICAO).append(".").append(FLD_DOCUMENTO).append(" IN (SELECT ")
				.append(DBItemRequisicao.DB_REQUISICAO_ITEM).append(".").append(DBItemRequisicao.FLD_DOCUMENTO)
				.append(" FROM ").append(DBItemRequisicao.DB_REQUISICAO_ITEM).append(" WHERE ")
				.append(DBItemRequisicao.DB_REQUISICAO_ITEM).append(".").append(DBItemRequisicao.FLD_DOCUMENTO).append(" > 0 ");
		configuraFiltroStatusEnvio(context, DBItemRequisicao.DB_REQUISICAO_ITEM + "." + FLD_ENVIO, situacao);
		whereFilter.append(")");

		return configuraDadosConsulta(context, new String[]{DB_REQUISICAO + ".*"}, DB_REQUISICAO, whereFilter.toString(), whereValues.toArray(new String[0]), ordenacao);
	}

	@Override
	public boolean customizaDadosConsulta(Context context, DadosConsulta dados, String campo, String valor) {
		// A null or empty value returns false and leaves the value as it is.
		if (valor == null || valor.isEmpty())
			return false;
		if (FLD_CODIMECA.equalsIgnoreCase(campo)) {
			// Shows the code followed by its description. For example, mechanic "15" becomes "15 -
			// " plus the description TabMecanico returns.
			dados.put(campo, valor + " - " + new TabMecanico().getDescricao(valor));
			return true;
		}
		// The same hook also serves item rows, where the material code gets its description.
		if (DBItemRequisicao.FLD_CODIMATE.equalsIgnoreCase(campo)) {
			dados.put(campo, valor + " - " + new TabMaterial().getDescricao(valor));
			return true;
		}
		return false;
	}

	@Override
	public String getDocumento(DadosConsulta dados) {
		return dados.getDado(FLD_DOCUMENTO);
	}

	@Override
	public int getMenuConsulta() {
		return R.menu.menu_consulta_itens;
	}

	@Override
	public int getVersaoConsulta() {
		return 3;
	}

	@Override
	public HashMap<String, DadosConsulta> getCamposExibicaoItem(Context context) {
		// Only one item group exists. Its key, the material title, is the same key
		// getConsultaItens uses, so the columns and the rows match.
		HashMap<String, DadosConsulta> campos = new HashMap<>();
		DadosConsulta dados = new DadosConsulta();
		dados.put(context.getString(R.string.PN_MATERIAL), DBItemRequisicao.FLD_CODIMATE);
		dados.put("QUEBRA_LINHA_1", "");
		dados.put(context.getString(R.string.PN_QTD), DBItemRequisicao.FLD_QTD);
		dados.put(context.getString(R.string.PN_DATA), DBItemRequisicao.FLD_DATA_ENVIO);
		campos.put(context.getString(R.string.PN_MATERIAL), dados);
		return campos;
	}

	@Override
	public HashMap<String, ArrayList<DadosConsulta>> getConsultaItens(Context context, String documento, String ordenacao) throws Exception {
		ArrayList<DadosConsulta> itens = null;
		try {
			// Reads only this document's items, ordered by SEQUENCIAL, including their send
			// status.
			itens = configuraDadosConsulta(context,
					new String[]{DBItemRequisicao.FLD_SEQUENCIAL, DBItemRequisicao.FLD_CODIMATE, DBItemRequisicao.FLD_UNIDADE,
							DBItemRequisicao.FLD_QTD, DBItemRequisicao.FLD_DATA_ENVIO, DBItemRequisicao.FLD_HORA_ENVIO, FLD_ENVIO},
					DBItemRequisicao.DB_REQUISICAO_ITEM, DBItemRequisicao.FLD_DOCUMENTO + " = ? ", new String[]{documento},
					DBItemRequisicao.FLD_SEQUENCIAL);
		} catch (Exception e) {
			throw e;
		}
		HashMap<String, ArrayList<DadosConsulta>> mapa = new HashMap<>();
		// Keyed by the same string as getCamposExibicaoItem.
		mapa.put(context.getString(R.string.PN_MATERIAL), itens);
		return mapa;
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dados) {
		ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<>();
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO) + ": ", dados.getDado(FLD_DOCUMENTO)));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA) + ": ", dados.getDado(FLD_DATA) + " - " + dados.getDado(FLD_HORA)));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_MECANICO) + ": ", dados.getDado(FLD_CODIMECA)));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_TIPO_MOVIMENTO) + ": ", dados.getDado(FLD_TIPO)));
		// The stock description is looked up by branch and origin together.
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_ESTOQUE) + ": ", dados.getDado(FLD_ORIGEM) + " - "
				+ new TabEstoque().getDescricao(dados.getDado(FLD_FILIAL), dados.getDado(FLD_ORIGEM))));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_OS) + ": ", dados.getDado(FLD_NUMEOS) + " / " + dados.getDado(FLD_ITEMOS)));
		// Equipment is shown as species-company-number.
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_EQUIPAMENTO) + ": ", dados.getDado(FLD_CODIESPE) + "-" + dados.getDado(FLD_CODIEMPR) + "-" + dados.getDado(FLD_NUMEEQUI)));
		return detalhes;
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dados) {
		return getDetalhes(context, dados);
	}

	/**
	 * Rows received by Bluetooth follow the mode-0 record: header (6), then COLUNAS, then the item.
	 */
	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> registros) throws Exception {
		ArrayList<DadosConsulta> lista = new ArrayList<>();
		for (String[] campos : registros) {
			DadosConsulta dados = new DadosConsulta();
			// Field i + 6 maps to COLUNAS[i] because the first six fields are the fixed header
			// values. For example, campos[6] is DOCUMENTO and campos[7] is COLETOR. A short row
			// fills only its leading columns, and extra item fields are ignored.
			for (int i = 0; i < COLUNAS.length && i + 6 < campos.length; i++)
				dados.put(COLUNAS[i], campos[i + 6]);
			lista.add(dados);
		}
		return lista;
	}

	private DBRequisicao(Parcel in) {
		super(in);
	}

	/**
	 * Android rebuilds parcelled instances of this class through this CREATOR, using the private
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public DBRequisicao createFromParcel(Parcel in) {
			return new DBRequisicao(in);
		}

		@Override
		public DBRequisicao[] newArray(int size) {
			return new DBRequisicao[size];
		}
	};
}
