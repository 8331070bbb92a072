/*
 * Keeps a local copy of OS headers imported for consultation, with their items in the TAB_ITEM_OS
 * table managed by TabItemOS. Writes go through gravaListaOS, either after emptying both tables
 * (atualizaTabela) or as an upsert by OS number (importarOS). Each OS written first has its old
 * header and items deleted. Reads match the equipment by species, fleet column and equipment
 * number. colunaFrota picks CODITERC or CODIEMPR from a config flag. An OS counts as open while
 * DATAFINA and HORAFINA are both null. The tipoPesquisa field, set before pesquisa or
 * getDescricao, switches between listing equipments and listing one equipment's OS.
 */
package br.com.selsaren.PN.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * OS imported from the server only for consultation (ParametrosPN.isOSImportadaForConsulta), with
 * their items in TabItemOS. They are never sent; mechanics point services at them. The state
 * answers follow DBOS (ABERTA, ENCERRADA, PREOS, NORMAL, FROTA_X_OS_ERRO_*).
 * setTipoPesquisa(0) searches the equipments that have an open imported OS, 1 the OS of one
 * equipment.
 */
public class TabOS extends Tabela {

	/**
	 * Values for setTipoPesquisa. Any value other than C_PESQ_EQUIPAMENTO behaves as the OS
	 * search.
	 */
	public static final int C_PESQ_EQUIPAMENTO = 0;
	public static final int C_PESQ_OS = 1;

	public static String TBL_TAB_OS			= "TAB_OS";
	public static String FLD_NUMEOS			= "NUMEOS";
	public static String FLD_CODIESPE		= "CODIESPE";
	public static String FLD_CODIEMPR		= "CODIEMPR";
	public static String FLD_CODITERC		= "CODITERC";
	public static String FLD_NUMEEQUI		= "NUMEEQUI";
	public static String FLD_DATAINIC		= "DATAINIC";
	public static String FLD_HORAINIC		= "HORAINIC";
	public static String FLD_DATAFINA		= "DATAFINA";
	public static String FLD_HORAFINA		= "HORAFINA";
	public static String FLD_DATAPREV		= "DATAPREV";
	public static String FLD_HORAPREV		= "HORAPREV";
	public static String FLD_DATASERV		= "DATASERV";
	public static String FLD_HORASERV		= "HORASERV";
	public static String FLD_CODIPOMA		= "CODIPOMA";
	public static String FLD_CODISEOF		= "CODISEOF";
	public static String FLD_CODIMOEN		= "CODIMOEN";
	public static String FLD_CODIAGEN		= "CODIAGEN";
	public static String FLD_CODISOLI		= "CODISOLI";
	public static String FLD_CODILOTR		= "CODILOTR";
	public static String FLD_CODIJUST		= "CODIJUST";
	public static String FLD_CODIPRIO		= "CODIPRIO";
	public static String FLD_CODIMOPR		= "CODIMOPR";
	public static String FLD_NUMEMECA		= "NUMEMECA";
	public static String FLD_MEDICAO		= "MEDICAO";
	public static String FLD_PROGNOSTICO	= "PROGNOSTICO";
	public static String FLD_PREOS			= "PREOS";
	public static String FLD_AGENDAMENTO	= "AGENDAMENTO";
	public static String FLD_TIPO_MANUT		= "TIPO_MANUT";

	/**
	 * The column order handed to the superclass; it mirrors SCRIPT_TAB_OS.
	 */
	private static final String[] COLUNAS = {FLD_NUMEOS, FLD_CODIESPE, FLD_CODIEMPR, FLD_CODITERC, FLD_NUMEEQUI,
			FLD_DATAINIC, FLD_HORAINIC, FLD_DATAFINA, FLD_HORAFINA, FLD_DATAPREV, FLD_HORAPREV, FLD_DATASERV, FLD_HORASERV,
			FLD_CODIPOMA, FLD_CODISEOF, FLD_CODIMOEN, FLD_CODIAGEN, FLD_CODISOLI, FLD_CODILOTR, FLD_CODIJUST, FLD_CODIPRIO,
			FLD_CODIMOPR, FLD_NUMEMECA, FLD_MEDICAO, FLD_PROGNOSTICO, FLD_PREOS, FLD_AGENDAMENTO, FLD_TIPO_MANUT};

	/**
	 * Dates and times are kept as text. PREOS, AGENDAMENTO and TIPO_MANUT are one-digit flags. A
	 * row whose DATAFINA and HORAFINA are both null is treated as open by every query below.
	 */
	public static String SCRIPT_TAB_OS = "CREATE TABLE IF NOT EXISTS " + TBL_TAB_OS + " ( " +
			FLD_NUMEOS + " INTEGER(10), " +
			FLD_CODIESPE + " INTEGER(5), " +
			FLD_CODIEMPR + " INTEGER(5), " +
			FLD_CODITERC + " VARCHAR2(10), " +
			FLD_NUMEEQUI + " VARCHAR2(10), " +
			FLD_DATAINIC + " VARCHAR2(10), " +
			FLD_HORAINIC + " VARCHAR2(5), " +
			FLD_DATAFINA + " VARCHAR2(10), " +
			FLD_HORAFINA + " VARCHAR2(5), " +
			FLD_DATAPREV + " VARCHAR2(10), " +
			FLD_HORAPREV + " VARCHAR2(5), " +
			FLD_DATASERV + " VARCHAR2(10), " +
			FLD_HORASERV + " VARCHAR2(5), " +
			FLD_CODIPOMA + " INTEGER(5), " +
			FLD_CODISEOF + " INTEGER(5), " +
			FLD_CODIMOEN + " INTEGER(5), " +
			FLD_CODIAGEN + " INTEGER(5), " +
			FLD_CODISOLI + " VARCHAR2(10), " +
			FLD_CODILOTR + " INTEGER(5), " +
			FLD_CODIJUST + " INTEGER(5), " +
			FLD_CODIPRIO + " INTEGER(5), " +
			FLD_CODIMOPR + " INTEGER(5), " +
			FLD_NUMEMECA + " VARCHAR2(10), " +
			FLD_MEDICAO + " VARCHAR2(15), " +
			FLD_PROGNOSTICO + " VARCHAR2(300), " +
			FLD_PREOS + " INTEGER(1), " +
			FLD_AGENDAMENTO + " INTEGER(1), " +
			FLD_TIPO_MANUT + " INTEGER(1));";

	/**
	 * Index on the OS number, used by localizaOS, delete and the state lookup.
	 */
	public static String SCRIPT_TAB_OS_INDEX_1 = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_TAB_OS + "_1 ON " + TBL_TAB_OS +
			" (" + FLD_NUMEOS + " ASC) ";
	/**
	 * Serves equipment lookups when colunaFrota chooses CODIEMPR.
	 */
	public static String SCRIPT_TAB_OS_INDEX_2 = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_TAB_OS + "_2 ON " + TBL_TAB_OS +
			" (" + FLD_CODIESPE + " ASC, " + FLD_CODIEMPR + " ASC, " + FLD_NUMEEQUI + " ASC) ";
	/**
	 * The same lookup when colunaFrota chooses CODITERC for third-party fleets.
	 */
	public static String SCRIPT_TAB_OS_INDEX_3 = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_TAB_OS + "_3 ON " + TBL_TAB_OS +
			" (" + FLD_CODIESPE + " ASC, " + FLD_CODITERC + " ASC, " + FLD_NUMEEQUI + " ASC) ";

	/**
	 * Instance state: it starts in OS mode and stays in whatever mode setTipoPesquisa last chose.
	 */
	private int tipoPesquisa = C_PESQ_OS;

	public TabOS() {
		super(new DBSqlDDL_PN(), TBL_TAB_OS, COLUNAS);
	}

	public void setTipoPesquisa(int tipoPesquisa) {
		this.tipoPesquisa = tipoPesquisa;
	}

	/**
	 * Replaces the imported OS with the JSON list understood by DadosOS.getListDadosOS.
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		// Parsing happens before the transaction opens. A parse error therefore propagates
		// unwrapped and leaves both tables untouched.
		List<DadosOS> lista = new DadosOS().getListDadosOS(context, json, false);
		try {
			conexao.startTransaction();
			// Both tables are emptied so that items of an OS missing from the new payload do not
			// remain.
			sql.delete(TBL_TAB_OS, null, null);
			sql.delete(TabItemOS.TBL_TAB_ITEM_OS, null, null);
			gravaListaOS(context, lista);
			conexao.commitTransaction();
		} catch (Exception e) {
			// Any failure inside the transaction is rethrown with G_E027 and the table name, and
			// no commit is reached.
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_TAB_OS + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}

	/**
	 * Stores OS (and their items) imported for consultation in one transaction; an OS already
	 * present is replaced.
	 */
	public void importarOS(Context context, List<DadosOS> listaOS) throws Exception {
		// Unlike atualizaTabela, nothing is cleared first and errors propagate without being
		// rewrapped. OS not in the list stay as they were.
		try {
			conexao.startTransaction();
			gravaListaOS(context, listaOS);
			conexao.commitTransaction();
		} finally {
			conexao.endTransaction();
		}
	}

	private void gravaListaOS(Context context, List<DadosOS> listaOS) throws Exception {
		if (listaOS == null)
			return;
		// One TabItemOS serves every item of every OS in the list.
		TabItemOS tabItemOS = new TabItemOS();
		for (DadosOS os : listaOS) {
			// Entries without an OS number are skipped silently.
			if (os == null || os.getNumeOS() == null)
				continue;
			// The number is trimmed and parsed. A non-numeric value throws NumberFormatException,
			// which aborts the whole list before the commit.
			Long numero = Long.valueOf(os.getNumeOS().trim());
			// Deleting first gives replace semantics: importing OS 123 twice leaves one header and
			// only the second import's items.
			delete(numero);

			ContentValues cv = new ContentValues();
			configureContentValue(cv, FLD_NUMEOS, os.getNumeOS());
			configureContentValue(cv, FLD_CODIESPE, os.getCodiEspe());
			configureContentValue(cv, FLD_CODIEMPR, os.getCodiEmpr());
			configureContentValue(cv, FLD_CODITERC, os.getCodiTerc());
			configureContentValue(cv, FLD_NUMEEQUI, os.getNumeEqui());
			configureContentValue(cv, FLD_DATAINIC, os.getDataInic());
			configureContentValue(cv, FLD_HORAINIC, os.getHoraInic());
			configureContentValue(cv, FLD_DATAFINA, os.getDataFina());
			configureContentValue(cv, FLD_HORAFINA, os.getHoraFina());
			configureContentValue(cv, FLD_DATAPREV, os.getDataPrev());
			configureContentValue(cv, FLD_HORAPREV, os.getHoraPrev());
			configureContentValue(cv, FLD_DATASERV, os.getDataServ());
			configureContentValue(cv, FLD_HORASERV, os.getHoraServ());
			configureContentValue(cv, FLD_CODIPOMA, os.getCodiPoma());
			configureContentValue(cv, FLD_CODISEOF, os.getCodiSeof());
			configureContentValue(cv, FLD_CODIMOEN, os.getCodiMoen());
			configureContentValue(cv, FLD_CODIAGEN, os.getCodiAgen());
			configureContentValue(cv, FLD_CODISOLI, os.getCodiSoli());
			configureContentValue(cv, FLD_CODILOTR, os.getCodiLotr());
			configureContentValue(cv, FLD_CODIJUST, os.getCodiJust());
			configureContentValue(cv, FLD_CODIPRIO, os.getCodiPrio());
			configureContentValue(cv, FLD_CODIMOPR, os.getCodiMopr());
			configureContentValue(cv, FLD_NUMEMECA, os.getNumeMeca());
			configureContentValue(cv, FLD_MEDICAO, os.getInfoMedi());
			configureContentValue(cv, FLD_PROGNOSTICO, os.getInfoProg());
			// Only the exact text "1" stores 1. Null, "0" or anything else stores 0, so the flag
			// column never holds null from this path.
			cv.put(FLD_PREOS, "1".equals(os.getInfoPreOS()) ? 1 : 0);
			cv.put(FLD_AGENDAMENTO, "1".equals(os.getInfoPreOSAgenda()) ? 1 : 0);
			cv.put(FLD_TIPO_MANUT, os.getTipoManutencao());

			// The header is inserted before its items, and a failed insert throws G_E015 naming
			// the OS table.
			if (sql.insert(TBL_TAB_OS, cv) == -1)
				throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_TAB_OS + "]");

			if (os.getListaDadosItemOS() != null) {
				for (DadosItemOS item : os.getListaDadosItemOS()) {
					// Null items are skipped. A failed item insert throws and names the item
					// table.
					if (item != null && tabItemOS.inserir(context, item) == -1)
						throw new Exception(context.getString(R.string.G_E015) + " [" + TabItemOS.TBL_TAB_ITEM_OS + "]");
				}
			}
		}
	}

	/** Removes the OS and its items. */
	public void delete(Long numeroOS) {
		// Matches the number as text against the integer column. The items are removed right after
		// through TabItemOS.
		sql.delete(TBL_TAB_OS, FLD_NUMEOS + " = ?", new String[]{String.valueOf(numeroOS)});
		new TabItemOS().excluirItens(numeroOS);
	}

	/** Numbers of every imported OS, in order. */
	public ArrayList<Long> getListaOS() {
		ArrayList<Long> lista = new ArrayList<>();
		Cursor c = null;
		try {
			// A DISTINCT query ordered by NUMEOS, so a number stored twice appears once. Null
			// numbers are dropped below.
			c = sql.query(true, TBL_TAB_OS, new String[]{FLD_NUMEOS}, null, null, null, null, FLD_NUMEOS);
			while (c != null && c.moveToNext()) {
				if (!c.isNull(0))
					lista.add(c.getLong(0));
			}
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}
		return lista;
	}

	public boolean localizaOS(String numeroOS) {
		Cursor c = null;
		try {
			// True when at least one row has this number, whatever its equipment or state.
			c = sql.query(TBL_TAB_OS, new String[]{FLD_NUMEOS}, FLD_NUMEOS + " = ?", new String[]{numeroOS}, null, null, null);
			return c != null && c.moveToFirst();
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}
	}

	/** Frota column and value: CODITERC for third-party fleets when enabled, else CODIEMPR. */
	private static String[] colunaFrota(String espe, String empr, String terc) {
		// Both the config flag and the species check must hold before the third-party column is
		// used. The returned pair is {column, value} for the WHERE clauses.
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)
				&& br.com.selsaren.PN.Global.isFrotaTerceiro(espe))
			return new String[]{FLD_CODITERC, terc};
		return new String[]{FLD_CODIEMPR, empr};
	}

	/**
	 * Open imported OS of the equipment; tp PREOS / PREOS_AGENDAMENTO select pre-OS. Null when
	 * none.
	 */
	public String[] getOS(String espe, String empr, String terc, String nroEquipamento, byte tp) {
		String[] frota = colunaFrota(espe, empr, terc);
		Cursor c = null;
		try {
			// Selects open OS of the equipment. PREOS is 1 for PREOS and PREOS_AGENDAMENTO and 0
			// for any other tp. AGENDAMENTO is not filtered here.
			c = sql.query(TBL_TAB_OS, new String[]{FLD_NUMEOS},
					FLD_CODIESPE + " = ? AND " + frota[0] + " = ? AND " + FLD_NUMEEQUI + " = ? AND " + FLD_DATAFINA + " IS NULL AND " + FLD_HORAFINA + " IS NULL AND " + FLD_PREOS + " = ?",
					new String[]{espe, frota[1], nroEquipamento, (tp == DBOS.PREOS || tp == DBOS.PREOS_AGENDAMENTO) ? "1" : "0"}, null, null, FLD_NUMEOS);
			if (c == null || !c.moveToFirst())
				return null;
			// The array is sized from the cursor count and filled in NUMEOS order. No match
			// returns null rather than an empty array.
			String[] lista = new String[c.getCount()];
			int i = 0;
			do {
				lista[i++] = c.getString(0);
			} while (c.moveToNext());
			return lista;
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}
	}

	/**
	 * Same classification as DBOS.recuperaEstadoOS, on the imported OS.
	 */
	public int recuperaEstadoOS(String numeroOS, String espe, String empr, String terc, String nroEquipamento) {
		String[] frota = colunaFrota(espe, empr, terc);
		Cursor c = null;
		try {
			c = sql.query(TBL_TAB_OS, new String[]{FLD_DATAFINA, FLD_HORAFINA, FLD_PREOS},
					FLD_NUMEOS + " = ? AND " + FLD_CODIESPE + " = ? AND " + frota[0] + " = ? AND " + FLD_NUMEEQUI + " = ?",
					new String[]{numeroOS, espe, frota[1], nroEquipamento}, null, null, null);
			// Example with PREOS 0: both end fields null gives ABERTA, both set gives ENCERRADA.
			// PREOS 1 gives PREOS whatever the dates. With PREOS 0 and only one end field set, the
			// result is NORMAL.
			if (c != null && c.moveToFirst()) {
				String preos = c.getString(2);
				if (c.getString(0) == null && c.getString(1) == null && "0".equals(preos))
					return DBOS.ABERTA;
				if (c.getString(0) != null && c.getString(1) != null && "0".equals(preos))
					return DBOS.ENCERRADA;
				if ("1".equals(preos))
					return DBOS.PREOS;
				return DBOS.NORMAL;
			}
			// The OS exists but belongs to a different equipment or fleet.
			if (localizaOS(numeroOS))
				return DBOS.FROTA_X_OS_ERRO_NA_FROTA;
			// The OS is not imported. If the equipment has another open non-pre OS, that conflict
			// is reported; with none, NORMAL.
			String[] abertas = getOS(espe, empr, terc, nroEquipamento, DBOS.NORMAL);
			return (abertas != null) ? DBOS.FROTA_X_OS_ERRO_NA_OS : DBOS.NORMAL;
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}
	}

	/**
	 * Cursor of the open OS of one equipment (ESPECIE, EMPRESA, TERCEIRO, EQUIPAMENTO, TIPO_OS and
	 * optional CAMPO = OS number), columns as DBOS.getCursorPesquisa. Null when the equipment is
	 * unknown.
	 */
	public Cursor getCursorPesquisaOS(ParametrosPesquisa parametros) {
		// The query shape stays "0" unless the config reads otherwise. An IOException keeps the
		// default.
		String cursorType = "0";
		try {
			cursorType = ParametrosPN.getInstance().getConfig("TIPO_PESQUISA");
		} catch (IOException e) {
			// mantem "0"
		}
		TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(
				parametros.getInfo(R.integer.ESPECIE), parametros.getInfo(R.integer.EMPRESA),
				parametros.getInfo(R.integer.TERCEIRO), parametros.getInfo(R.integer.EQUIPAMENTO));
		// An equipment that cannot be loaded yields null, which pesquisa passes on as null.
		if (equipamento == null)
			return null;
		String[] frota = colunaFrota(equipamento.especie, equipamento.empresa, equipamento.terceiro);
		// In mode "0" the second column is a blank literal aliased DESCRICAO. Other modes repeat
		// the OS number in that place.
		String[] colunas = "0".equals(cursorType) ? new String[]{FLD_NUMEOS, " \" \" AS DESCRICAO "} : new String[]{FLD_NUMEOS, FLD_NUMEOS};

		List<String> valores = new ArrayList<>();
		StringBuilder where = new StringBuilder();
		where.append(FLD_CODIESPE).append(" = ? AND ").append(frota[0]).append(" = ? AND ").append(FLD_NUMEEQUI).append(" = ?")
				.append(" AND ").append(FLD_AGENDAMENTO).append(" = ? AND ").append(FLD_PREOS).append(" = ?")
				.append(" AND ").append(FLD_DATAFINA).append(" IS NULL AND ").append(FLD_HORAFINA).append(" IS NULL");
		valores.add(equipamento.especie);
		valores.add(frota[1]);
		valores.add(equipamento.numeequi);
		String tipoOs = parametros.getInfo(R.integer.TIPO_OS);
		// Missing TIPO_OS means NORMAL, and non-numeric text throws NumberFormatException. The two
		// bound values become: NORMAL gives AGENDAMENTO 0 and PREOS 0, PREOS gives 0 and 1,
		// PREOS_AGENDAMENTO gives 1 and 1.
		byte tipo = (tipoOs == null) ? DBOS.NORMAL : Byte.parseByte(tipoOs);
		valores.add(tipo == DBOS.PREOS_AGENDAMENTO ? "1" : "0");
		valores.add(tipo != DBOS.NORMAL ? "1" : "0");

		String campo = parametros.getInfo(R.integer.CAMPO);
		// With CAMPO set, the result narrows to that single OS number.
		if (campo != null) {
			where.append(" AND ").append(FLD_NUMEOS).append(" = ? ");
			valores.add(campo);
		}
		// The cursor is returned open, and the caller is responsible for it.
		return sql.query(TBL_TAB_OS, colunas, where.toString(), valores.toArray(new String[0]), null, null, FLD_NUMEOS);
	}

	/**
	 * Distinct equipments with an open imported OS (not pre-OS), filtered by ESPECIE / EMPRESA /
	 * TERCEIRO and CAMPO (equipment number), columns as DBOS's equipment search.
	 */
	private Cursor getCursorPesquisaEquipamento(ParametrosPesquisa parametros) {
		// Null parametros are tolerated here: every filter is then absent, and only the join and
		// open-state conditions apply.
		String espe = parametros != null ? parametros.getInfo(R.integer.ESPECIE) : null;
		String empr = parametros != null ? parametros.getInfo(R.integer.EMPRESA) : null;
		String terc = parametros != null ? parametros.getInfo(R.integer.TERCEIRO) : null;
		String[] frota = colunaFrota(espe, empr, terc);
		String equi = TabEquipamentoOM.TBL_EQUIPAMENTO_OM;
		// Maps the TAB_OS fleet column chosen by colunaFrota to the equipment table's matching
		// column for the join.
		String colunaEquiFrota = FLD_CODITERC.equals(frota[0]) ? TabEquipamentoOM.FLD_CODITERC : TabEquipamentoOM.FLD_CODIEMPR;

		// DISTINCT applies to the whole row, so an equipment with several open OS appears once.
		String[] colunas = {"DISTINCT " + equi + "." + TabEquipamentoOM.FLD_NUMEEQUI, equi + "." + TabEquipamentoOM.FLD_DESCRICAO,
				equi + "." + TabEquipamentoOM.FLD_CODIESPE, equi + "." + TabEquipamentoOM.FLD_PLACA};
		List<String> valores = new ArrayList<>();
		// Joins each OS to its equipment by species, fleet and number, keeping only rows with no
		// end date or time and PREOS 0.
		StringBuilder where = new StringBuilder();
		where.append(equi).append(".").append(TabEquipamentoOM.FLD_CODIESPE).append(" = ").append(TBL_TAB_OS).append(".").append(FLD_CODIESPE)
				.append(" AND ").append(equi).append(".").append(colunaEquiFrota).append(" = ").append(TBL_TAB_OS).append(".").append(frota[0])
				.append(" AND ").append(equi).append(".").append(TabEquipamentoOM.FLD_NUMEEQUI).append(" = ").append(TBL_TAB_OS).append(".").append(FLD_NUMEEQUI)
				.append(" AND ").append(TBL_TAB_OS).append(".").append(FLD_DATAFINA).append(" IS NULL")
				.append(" AND ").append(TBL_TAB_OS).append(".").append(FLD_HORAFINA).append(" IS NULL")
				.append(" AND ").append(TBL_TAB_OS).append(".").append(FLD_PREOS).append(" = 0 ");
		// Each filter is appended only when its value is present, keeping the placeholders and
		// values aligned.
		if (espe != null) {
			where.append(" AND ").append(TBL_TAB_OS).append(".").append(FLD_CODIESPE).append(" = ? ");
			valores.add(espe);
		}
		if (frota[1] != null) {
			where.append(" AND ").append(TBL_TAB_OS).append(".").append(frota[0]).append(" = ? ");
			valores.add(frota[1]);
		}
		String campo = parametros != null ? parametros.getInfo(R.integer.CAMPO) : null;
		if (campo != null) {
			where.append(" AND ").append(TBL_TAB_OS).append(".").append(FLD_NUMEEQUI).append(" = ? ");
			valores.add(campo);
		}
		// TIPO_ORDENACAO 0 orders by equipment number, and any other value orders by description.
		String ordem = ParametrosPN.getInstance().getIntegerConfig("TIPO_ORDENACAO") == 0
				? equi + "." + TabEquipamentoOM.FLD_NUMEEQUI : equi + "." + TabEquipamentoOM.FLD_DESCRICAO;
		// The comma-separated table list makes this an inner join driven by the WHERE clause
		// above.
		return sql.query(TBL_TAB_OS + ", " + equi, colunas, where.toString(), valores.toArray(new String[0]), null, null, ordem);
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) throws Exception {
		// In equipment mode, TabEquipamentoOM turns the joined cursor into the list.
		if (tipoPesquisa == C_PESQ_EQUIPAMENTO)
			return new TabEquipamentoOM().configuraLista(getCursorPesquisaEquipamento(parametros));
		// Without parameters the OS search returns null, not an empty list.
		if (parametros == null)
			return null;
		Cursor c = getCursorPesquisaOS(parametros);
		return c == null ? null : configuraLista(c);
	}

	/** values: last element is the OS number; true or throws when it was not imported. */
	@Override
	public boolean consistencia(Context context, String[] valores) throws Exception {
		// A null or empty array is rejected with G_E004 before any query runs.
		if (valores == null || valores.length == 0)
			throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
		// Only the last value is checked, so callers can pass other columns ahead of the OS
		// number.
		String numero = valores[valores.length - 1];
		if (!localizaOS(numero))
			throw new Exception(context.getString(R.string.PN_OS) + " [" + numero + "] " + context.getString(R.string.G_C019));
		return true;
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		// In equipment mode the label comes from the equipment table instead.
		if (tipoPesquisa == C_PESQ_EQUIPAMENTO)
			return new TabEquipamentoOM().getDescricao(parametros);
		String equipamento = parametros.getInfo(R.integer.EQUIPAMENTO);
		String campo = parametros.getInfo(R.integer.CAMPO);
		// Both the equipment and the OS number are needed; without either, no query runs.
		if (equipamento == null || equipamento.isEmpty() || campo == null || campo.isEmpty())
			return "";
		try {
			// Runs the OS search narrowed by CAMPO. Any exception becomes an empty description,
			// and a hit returns "O.S.: " followed by the number.
			List<HashMap<String, String>> dados = pesquisa(-1, -1, 0, parametros);
			if (dados != null && !dados.isEmpty())
				return "O.S.: " + dados.get(0).get(CHAVE_CODIGO);
		} catch (Exception e) {
			// sem descricao
		}
		return "";
	}
}
