/*
 * Defines the MOVIMENTO_ESTOQUE table and everything built on it. That covers the DDL, inserting a
 * DadosMovimentoEstoque, and building transmission records by mode. It also handles purging by
 * date and the local and Bluetooth query screens through DBConsulta. COLUNAS is the shared
 * backbone: it is the column list handed to DBTab and the field order of the mode-0 record.
 * getConsultaBT uses the same order to rebuild rows from received records, so the sender and
 * receiver stay aligned only as long as COLUNAS does not change order.
 */
package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.Versao;
import br.com.selsaren.PN.model.DadosMovimentoEstoque;
import br.com.selsaren.PN.table.TabMaterial;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.gui.consulta.FiltrosSelecionados;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Stock movements of the collector (ficha 10000): every requisition item ("R"), return ("D") and
 * balance update from the almoxarifado ("A") writes one row with the balance before and after.
 * Rows are sent with code 10000 keyed by DOCUMENTO and purged after 10 days once sent.
 */
public class DBMovimentoEstoque extends DBTab implements DBConsulta {

	public static final String DB_MOVIMENTO_ESTOQUE = "MOVIMENTO_ESTOQUE";
	/**
	 * Used both as the third header value of every transmitted record and, as a string, as the
	 * ficha key of the RegistroTransmissao.
	 */
	public static final int FICHA_MOVIMENTO_ESTOQUE = 10000;

	public static final String FLD_DOCUMENTO		= "DOCUMENTO";
	public static final String FLD_COLETOR			= "COLETOR";
	public static final String FLD_DATA				= "DATA";
	public static final String FLD_HORA				= "HORA";
	public static final String FLD_CODIMECA			= "CODIMECA";
	public static final String FLD_NUMEREQ			= "NUMEREQ";
	public static final String FLD_ITEMREQ			= "ITEMREQ";
	public static final String FLD_NUMEOS			= "NUMEOS";
	public static final String FLD_ITEMOS			= "ITEMOS";
	public static final String FLD_CODIESPE			= "CODIESPE";
	public static final String FLD_CODIEMPR			= "CODIEMPR";
	public static final String FLD_CODITERC			= "CODITERC";
	public static final String FLD_NUMEEQUI			= "NUMEEQUI";
	public static final String FLD_CODISIST			= "CODISIST";
	public static final String FLD_CODILOTR			= "CODILOTR";
	public static final String FLD_CODISERV			= "CODISERV";
	public static final String FLD_TIPO				= "TIPO";
	public static final String FLD_ESTOQUE_ORIGEM	= "ESTOQUE_ORIGEM";
	public static final String FLD_ESTOQUE_DESTINO	= "ESTOQUE_DESTINO";
	public static final String FLD_CODIMATE			= "CODIMATE";
	public static final String FLD_QTD				= "QTD";
	public static final String FLD_SALDO_ANTES		= "SALDO_ANTES";
	public static final String FLD_SALDO_ATUAL		= "SALDO_ATUAL";

	/**
	 * Order matters: mode 0 emits these columns in this order, and getConsultaBT maps received
	 * fields by the same index. ENVIO and VALIDA must stay the last two, because both skip them by
	 * position or by name.
	 */
	public static final String[] COLUNAS = {FLD_DOCUMENTO, FLD_COLETOR, FLD_DATA, FLD_HORA, FLD_CODIMECA, FLD_NUMEREQ,
			FLD_ITEMREQ, FLD_NUMEOS, FLD_ITEMOS, FLD_CODIESPE, FLD_CODIEMPR, FLD_CODITERC, FLD_NUMEEQUI, FLD_CODISIST,
			FLD_CODILOTR, FLD_CODISERV, FLD_TIPO, FLD_ESTOQUE_ORIGEM, FLD_ESTOQUE_DESTINO, FLD_CODIMATE, FLD_QTD,
			FLD_SALDO_ANTES, FLD_SALDO_ATUAL, FLD_ENVIO, FLD_VALIDA};

	/**
	 * IF NOT EXISTS keeps the script harmless when run against an existing database. DOCUMENTO is
	 * assigned by SQLite. The VARCHAR2/NUMERIC sizes only set SQLite type affinity and are not
	 * enforced as limits.
	 */
	public static final String SCRIPT_DB_MOVIMENTO_ESTOQUE = "CREATE TABLE IF NOT EXISTS " + DB_MOVIMENTO_ESTOQUE + " ( " +
			FLD_DOCUMENTO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			FLD_COLETOR + " INTEGER(5), " +
			FLD_DATA + " VARCHAR2(10), " +
			FLD_HORA + " VARCHAR2(10), " +
			FLD_CODIMECA + " VARCHAR2(10), " +
			FLD_NUMEREQ + " INTEGER(10), " +
			FLD_ITEMREQ + " INTEGER(10), " +
			FLD_NUMEOS + " INTEGER(10), " +
			FLD_ITEMOS + " INTEGER(5), " +
			FLD_CODIESPE + " INTEGER(5), " +
			FLD_CODIEMPR + " INTEGER(5), " +
			FLD_CODITERC + " VARCHAR2(10), " +
			FLD_NUMEEQUI + " VARCHAR2(10), " +
			FLD_CODISIST + " INTEGER(5), " +
			FLD_CODILOTR + " INTEGER(6), " +
			FLD_CODISERV + " INTEGER(5), " +
			FLD_TIPO + " VARCHAR2(1), " +
			FLD_ESTOQUE_ORIGEM + " VARCHAR2(10), " +
			FLD_ESTOQUE_DESTINO + " VARCHAR2(10), " +
			FLD_CODIMATE + " VARCHAR2(10), " +
			FLD_QTD + " NUMERIC(14,4), " +
			FLD_SALDO_ANTES + " NUMERIC(14,4), " +
			FLD_SALDO_ATUAL + " NUMERIC(14,4), " +
			DEFINICAO_COLUNAS_ENVIO + "); ";

	public DBMovimentoEstoque(DBConnection conexao) {
		super(conexao, DB_MOVIMENTO_ESTOQUE, COLUNAS);
	}

	/**
	 * Convenience constructor on the module's shared connection from DBConnection.getInstance.
	 */
	public DBMovimentoEstoque() {
		this(DBConnection.getInstance(new DBSqlDDL_PN()));
	}

	/**
	 * Writes one movement (ENVIO/VALIDA 0); the document is assigned by SQLite and stored back in
	 * the movement.
	 *
	 * @return the new DOCUMENTO or -1
	 */
	public long inserir(DadosMovimentoEstoque movimento) {
		ContentValues cv = new ContentValues();
		// COLETOR is taken from the current configuration at insert time, not from the movement
		// object.
		cv.put(FLD_COLETOR, new DBConfiguracao(new DBSqlDDL_PN()).getNumeroColetor());
		configureContentValue(cv, FLD_DATA, movimento.getData());
		configureContentValue(cv, FLD_HORA, movimento.getHora());
		configureContentValue(cv, FLD_CODIMECA, movimento.getCodiMeca());
		configureContentValue(cv, FLD_NUMEREQ, movimento.getNumeReq());
		configureContentValue(cv, FLD_ITEMREQ, movimento.getItemReq());
		configureContentValue(cv, FLD_NUMEOS, movimento.getNumeOS());
		configureContentValue(cv, FLD_ITEMOS, movimento.getItemOS());
		configureContentValue(cv, FLD_CODIESPE, movimento.getCodiEspe());
		configureContentValue(cv, FLD_CODIEMPR, movimento.getCodiEmpr());
		configureContentValue(cv, FLD_CODITERC, movimento.getCodiTerc());
		configureContentValue(cv, FLD_NUMEEQUI, movimento.getNumeEqui());
		configureContentValue(cv, FLD_CODISIST, movimento.getCodiSist());
		configureContentValue(cv, FLD_CODILOTR, movimento.getCodiLotr());
		configureContentValue(cv, FLD_CODISERV, movimento.getCodiServ());
		configureContentValue(cv, FLD_TIPO, movimento.getTipoMovimento());
		configureContentValue(cv, FLD_ESTOQUE_ORIGEM, movimento.getEstoqueOrigem());
		configureContentValue(cv, FLD_ESTOQUE_DESTINO, movimento.getEstoqueDestino());
		configureContentValue(cv, FLD_CODIMATE, movimento.getCodiMate());
		// Quantity and balances are put directly, while the other fields go through
		// configureContentValue.
		cv.put(FLD_QTD, movimento.getQtd());
		cv.put(FLD_SALDO_ANTES, movimento.getSaldoAntes());
		cv.put(FLD_SALDO_ATUAL, movimento.getSaldoAtual());
		cv.put(FLD_ENVIO, 0);
		cv.put(FLD_VALIDA, 0);

		// The movement gets its document only when the insert succeeds; on -1 it is left
		// unchanged.
		long documento = inserir(cv);
		if (documento != -1)
			movimento.setDocumento(String.valueOf(documento));
		return documento;
	}

	/**
	 * Header [1, 5, 10000, collector, IMEI, version]; mode 0 adds every movement column, modes 1/2
	 * add document and material, mode 4 only the stored collector.
	 */
	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipo, Cursor cursor) {
		DBConfiguracao config = new DBConfiguracao(new DBSqlDDL_PN());
		// DOCUMENTO is read once here and used in the record body of modes 0, 1, 2 and 4 as well
		// as in the record key.
		String documento = cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO));

		Vector<Object> valores = new Vector<>();
		// Six header values always come first: 1, 5, the ficha code, the configured collector, the
		// IMEI and the app version. getConsultaBT relies on this count of 6.
		valores.addElement(1);
		valores.addElement(5);
		valores.addElement(FICHA_MOVIMENTO_ESTOQUE);
		valores.addElement(config.getNumeroColetor());
		valores.addElement(config.getIMEI());
		valores.addElement(Versao.getVersao());

		// Mode 4 adds the collector stored on the row, which can differ from the configured one in
		// the header, followed by the document.
		if (tipo == 4) {
			valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
			valores.addElement(documento);
		} else if (tipo == 1 || tipo == 2) {
			valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
			valores.addElement(documento);
			valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIMATE)));
		} else if (tipo == 0) {
			for (String coluna : COLUNAS) {
				if (!coluna.equals(FLD_ENVIO) && !coluna.equals(FLD_VALIDA))
					valores.addElement(cursor.getString(cursor.getColumnIndexOrThrow(coluna)));
			}
		} else {
			// Any mode other than 0, 1, 2 or 4 yields no record.
			return null;
		}
		return new RegistroTransmissao(String.valueOf(FICHA_MOVIMENTO_ESTOQUE), documento, valores);
	}

	@Override
	public int[] recuperaSequenciaCamposValidacao() {
		return new int[]{0, 19};
	}

	@Override
	public void eliminarRegistrosAntigos(int quantDias) throws Exception {
		// The purge uses DOCUMENTO as the row key and DATA as the date compared against quantDias.
		eliminarRegistrosAntigos(quantDias, FLD_DOCUMENTO, FLD_DATA);
	}

	@Override
	public void limparDataBase(Context context) throws Exception {
		limparDB(context, true);
	}

	// ---- consulta local ----

	@Override
	public String getTituloConsulta(Context context) {
		return context.getString(R.string.ENVIO_MOVIMENTO_ESTOQUE);
	}

	@Override
	public DadosConsulta getCamposExibicao(Context context) {
		// Insertion order drives the list layout: document, date and hour, then an entry with an
		// empty column value, then material and quantity.
		DadosConsulta dados = new DadosConsulta();
		dados.put(context.getString(R.string.PN_DOC_ABREVIADO), FLD_DOCUMENTO);
		dados.put(context.getString(R.string.PN_DATA), FLD_DATA);
		dados.put(context.getString(R.string.PN_HORA), FLD_HORA);
		dados.put("QUEBRA_LINHA_1", "");
		dados.put(context.getString(R.string.PN_MATERIAL), FLD_CODIMATE);
		dados.put(context.getString(R.string.PN_QTD), FLD_QTD);
		return dados;
	}

	@Override
	public DadosConsulta getCamposExibicaoBT(Context context) {
		// Bluetooth results show the same fields as local ones.
		return getCamposExibicao(context);
	}

	@Override
	public DadosConsulta getCamposOrdenacao(Context context) {
		DadosConsulta dados = new DadosConsulta();
		dados.put(context.getString(R.string.PN_DOCUMENTO), FLD_DOCUMENTO);
		dados.put(context.getString(R.string.PN_MATERIAL), FLD_CODIMATE);
		return dados;
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, FiltrosSelecionados filtros) throws Exception {
		return getConsulta(context, filtros.tipoData, filtros.dataInicial, filtros.dataFinal, filtros.situacao, filtros.ordenacao, filtros.filtro1, filtros.filtro2);
	}

	@Override
	public ArrayList<DadosConsulta> getConsulta(Context context, String tipoData, String dataInicial, String dataFinal, String situacao, String ordenacao, String filtro1, String filtro2) throws Exception {
		// whereFilter and whereValues are inherited fields recreated on each call, so the filters
		// of an earlier query do not carry over. The two configura calls append the date condition
		// and then the send-status condition.
		whereFilter = new StringBuffer();
		whereValues = new ArrayList<>();
		configuraFiltroData(context, FLD_DATA, tipoData, dataInicial, dataFinal);
		configuraFiltroStatusEnvio(context, FLD_ENVIO, situacao);
		// Selects every column, filtered by date and send status and sorted by the chosen
		// ordering.
		return configuraDadosConsulta(context, new String[]{"*"}, DB_MOVIMENTO_ESTOQUE, whereFilter.toString(), whereValues.toArray(new String[0]), ordenacao);
	}

	@Override
	public boolean customizaDadosConsulta(Context context, DadosConsulta dados, String campo, String valor) {
		// Only a non-empty material code is rewritten to "code - description". Returning true
		// marks the field as handled, while other fields and empty codes return false and keep
		// their raw value.
		if (FLD_CODIMATE.equalsIgnoreCase(campo) && valor != null && !valor.isEmpty()) {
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
	public ArrayList<DadosDetalheConsulta> getDetalhes(Context context, DadosConsulta dados) {
		// The stock line shows only the origin stock. The OS line joins the OS number and item as
		// "NUMEOS / ITEMOS".
		ArrayList<DadosDetalheConsulta> detalhes = new ArrayList<>();
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DOCUMENTO) + ": ", dados.getDado(FLD_DOCUMENTO)));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_DATA_HORA) + ": ", dados.getDado(FLD_DATA) + " - " + dados.getDado(FLD_HORA)));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_TIPO_MOVIMENTO) + ": ", dados.getDado(FLD_TIPO)));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_ESTOQUE) + ": ", dados.getDado(FLD_ESTOQUE_ORIGEM)));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_MATERIAL) + ": ", dados.getDado(FLD_CODIMATE)));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_QTD) + ": ", dados.getDado(FLD_QTD)));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_MECANICO) + ": ", dados.getDado(FLD_CODIMECA)));
		detalhes.add(DadosDetalheConsulta.add(context.getString(R.string.PN_OS) + ": ", dados.getDado(FLD_NUMEOS) + " / " + dados.getDado(FLD_ITEMOS)));
		return detalhes;
	}

	@Override
	public ArrayList<DadosDetalheConsulta> getDetalhesBT(Context context, DadosConsulta dados) {
		return getDetalhes(context, dados);
	}

	/**
	 * Rows received by Bluetooth follow the mode-0 record: header (6), then COLUNAS without
	 * ENVIO/VALIDA.
	 */
	@Override
	public ArrayList<DadosConsulta> getConsultaBT(Context context, ArrayList<String[]> registros) throws Exception {
		ArrayList<DadosConsulta> lista = new ArrayList<>();
		for (String[] campos : registros) {
			DadosConsulta dados = new DadosConsulta();
			// Field i + 6 skips the six header values and fills COLUNAS[i]. The bound length - 2
			// leaves out ENVIO and VALIDA, and a short record simply leaves the remaining columns
			// unset. For example, a full 29-field record fills all 23 data columns.
			for (int i = 0; i < COLUNAS.length - 2 && i + 6 < campos.length; i++)
				dados.put(COLUNAS[i], campos[i + 6]);
			lista.add(dados);
		}
		return lista;
	}

	private DBMovimentoEstoque(Parcel in) {
		// Parcel restore is delegated entirely to DBTab.
		super(in);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public DBMovimentoEstoque createFromParcel(Parcel in) {
			return new DBMovimentoEstoque(in);
		}

		@Override
		public DBMovimentoEstoque[] newArray(int size) {
			return new DBMovimentoEstoque[size];
		}
	};
}
