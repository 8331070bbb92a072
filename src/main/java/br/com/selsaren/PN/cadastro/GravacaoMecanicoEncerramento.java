/*
 * Closes a mechanic's open ITEMMECANICO row and, for a service with an OS, ties the closing to an
 * OS item. All three gravarDados overloads end in encerrar. The FieldsFicha and map overloads open
 * and end their own transaction; the DBConnection overload runs inside the caller's. encerrar
 * loads the open row, stamps its end from the static DBItemMecanico fields, and calls
 * vinculaItemOS for services. It then updates the row by DOCUMENTO and keeps that document for
 * getLastIDRecordInserted. Because encerrar reads static DBItemMecanico state (tipoFicha, the
 * date/hour fields, motivoFalha, agenteCausador), those fields must be set before any overload is
 * called.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.table.TabMotivoParada;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.util.DataHora;

import java.util.HashMap;

/**
 * Closes the open ITEMMECANICO row of a mechanic: ficha 125 (service, DBItemMecanico.tipoFicha
 * SERVICO) or 126 (stop, MPARADA). The end is DBItemMecanico.dataFinal/horaFinal when set, else the
 * moment stamped by DBItemMecanico.novaFicha. A closed service is linked to its OS item: the item
 * with the informed system / location / service is marked realised (stop reason that closes the
 * service) or partly realised, and is created when the OS does not have it yet.
 */
public class GravacaoMecanicoEncerramento implements Gravacao {

	private Context ctx;
	/**
	 * Stays -1 until encerrar reaches its last step, so getLastIDRecordInserted returns -1 when no
	 * close has succeeded on this instance.
	 */
	private long documento = -1;

	public GravacaoMecanicoEncerramento(Context ctx) {
		this.ctx = ctx;
	}

	/** Ficha 125 / 126 saved from TelaCadastro. */
	@Override
	public void gravarDados(FieldsFicha fields, Location loc) throws Exception {
		DBConnection conexao = DBConnection.getInstance(new DBSqlDDL_PN());
		// commitTransaction is reached only if encerrar does not throw; endTransaction runs in
		// finally either way.
		try {
			conexao.startTransaction();
			DBItemMecanico dbItemMecanico = new DBItemMecanico(conexao);
			encerrar(conexao, dbItemMecanico, dbItemMecanico.getContentValuesEncerramento(fields), loc);
			conexao.commitTransaction();
		} finally {
			conexao.endTransaction();
		}
		// Runs after the transaction has ended and is skipped when the close throws, so the
		// recording stamp only follows a completed close.
		new DBConfiguracao(new DBSqlDDL_PN()).atualizarDataHoraGravacao(this.ctx);
	}

	/** Closes from a map (NUMEMECA and, for a service, CODISERV/CODISIST/CODILOCAL/CODIMOPR...). */
	public void gravarDados(HashMap<String, String> fields, Location loc) throws Exception {
		DBConnection conexao = DBConnection.getInstance(new DBSqlDDL_PN());
		try {
			conexao.startTransaction();
			// The inner overload also refreshes the recording date/time, so this overload does not
			// do it again after the transaction.
			gravarDados(conexao, fields, loc);
			conexao.commitTransaction();
		} finally {
			conexao.endTransaction();
		}
	}

	/** Same as above inside the caller's transaction. */
	public void gravarDados(DBConnection conexao, HashMap<String, String> fields, Location loc) throws Exception {
		DBItemMecanico dbItemMecanico = new DBItemMecanico(conexao);
		encerrar(conexao, dbItemMecanico, dbItemMecanico.getContentValuesEncerramento(fields), loc);
		// Uses its own DBConfiguracao built from a new DBSqlDDL_PN, not the conexao passed in.
		new DBConfiguracao(new DBSqlDDL_PN()).atualizarDataHoraGravacao(this.ctx);
	}

	private void encerrar(DBConnection conexao, DBItemMecanico dbItemMecanico, ContentValues values, Location loc) throws Exception {
		String numemeca = values.getAsString(DBItemMecanico.FLD_NUMEMECA);

		DadosUltimoServico aberto = dbItemMecanico.recuperaUltimoServico(numemeca);
		// A mechanic with no row, or whose latest row already has an end date, cannot be closed;
		// the message names the mechanic number.
		if (aberto == null || aberto.getDataFinal() != null)
			throw new Exception(ctx.getString(R.string.ERRO_RECUPERAR_ULTIMO_SERVICO) + "\n" + ctx.getString(R.string.PN_MECANICO) + ": " + numemeca);

		// Date and hour fall back separately, from the end value to the start value. If either is
		// still null, both are replaced by the current moment. For example, a set dataFinal with
		// null horaFinal and horaInicial discards that dataFinal and uses now for both.
		String dataFinal = DBItemMecanico.dataFinal != null ? DBItemMecanico.dataFinal : DBItemMecanico.dataInicial;
		String horaFinal = DBItemMecanico.horaFinal != null ? DBItemMecanico.horaFinal : DBItemMecanico.horaInicial;
		if (dataFinal == null || horaFinal == null) {
			dataFinal = DataHora.getDataAtual();
			horaFinal = DataHora.getHoraAtual(false);
		}
		values.put(DBItemMecanico.FLD_DATAFINAL, dataFinal);
		values.put(DBItemMecanico.FLD_HORAFINAL, horaFinal);

		// Stops (MPARADA) and services without an OS only get the end stamp. For a linked service,
		// STATUS takes the same indicator written to the OS item.
		if (DBItemMecanico.SERVICO.equals(DBItemMecanico.tipoFicha) && aberto.getNumeroOS() != null) {
			String indicador = vinculaItemOS(conexao, dbItemMecanico, aberto, values, loc);
			values.put(DBItemMecanico.FLD_STATUS, indicador);
		}

		// The update is keyed by the open row's DOCUMENTO, so no other row of the mechanic is
		// touched.
		dbItemMecanico.atualizar(values, DBItemMecanico.FLD_DOCUMENTO + " = ?", new String[]{aberto.getDocumento()});
		this.documento = Long.parseLong(aberto.getDocumento());
	}

	/**
	 * Finds or creates the OS item of the composition and sets its indicator; writes ITEMOS in
	 * values. Returns the indicator.
	 */
	private String vinculaItemOS(DBConnection conexao, DBItemMecanico dbItemMecanico, DadosUltimoServico aberto, ContentValues values, Location loc) throws Exception {
		String numeroOS = aberto.getNumeroOS();
		String motivo = values.getAsString(DBItemMecanico.FLD_CODIMOPR);
		boolean encerra = false;
		// The service counts as closed only when a stop reason was informed and TabMotivoParada
		// reports that it closes it. A failed lookup is treated as not closing.
		if (motivo != null && !motivo.isEmpty()) {
			try {
				encerra = new TabMotivoParada().encerraServico(motivo);
			} catch (Exception e) {
				encerra = false;
			}
		}
		String indicador = String.valueOf(encerra ? DBItemOS.C_ITEM_REALIZADO : DBItemOS.C_ITEM_REAL_PARCI);

		DBItemOS dbItemOS = new DBItemOS(conexao);
		DadosItemOS item = null;
		String sistema = values.getAsString(DBItemMecanico.FLD_CODISIST);
		String local = values.getAsString(DBItemMecanico.FLD_CODILOCAL);
		String servico = values.getAsString(DBItemMecanico.FLD_CODISERV);

		// Lookup order: first the item number already stored on the open row, then the
		// system/location/service composition, and the latter only when all three codes are
		// present.
		if (aberto.getItemOS() != null && !aberto.getItemOS().isEmpty())
			item = dbItemOS.getDadosItemOS(ctx, numeroOS, aberto.getItemOS());
		if (item == null && sistema != null && local != null && servico != null)
			item = dbItemOS.getDadosItemOS(ctx, numeroOS, sistema, local, servico);

		if (item == null) {
			// With no item found and an incomplete composition, nothing is written to the OS items
			// and values gets no ITEMOS; only the indicator goes back to STATUS.
			if (sistema == null || local == null || servico == null)
				return indicador;
			// The new item takes today's date, the mechanic, the equipment keys of the open row
			// (all null when it has no equipment), the failure reason and causing agent from
			// dbItemMecanico, and the computed indicator.
			item = new DadosItemOS(DataHora.getDataAtual(), null, null, values.getAsString(DBItemMecanico.FLD_NUMEMECA),
					aberto.getEquipamento() != null ? aberto.getEquipamento().especie : null,
					aberto.getEquipamento() != null ? aberto.getEquipamento().empresa : null,
					aberto.getEquipamento() != null ? aberto.getEquipamento().terceiro : null,
					aberto.getEquipamento() != null ? aberto.getEquipamento().numeequi : null,
					numeroOS, sistema, local, servico, dbItemMecanico.motivoFalha, dbItemMecanico.agenteCausador,
					aberto.getSecao(), "1", DBItemOS.C_ORIGEM_DIGITADO, indicador, null);
			String numeroItem = dbItemOS.insereItemOS(ctx, item, loc);
			// The item number returned by the insert is what links the closed row to the new OS
			// item.
			values.put(DBItemMecanico.FLD_ITEMOS, numeroItem);
			return indicador;
		}

		values.put(DBItemMecanico.FLD_ITEMOS, item.getItem());
		// Failure reason and causing agent overwrite the item only when non-empty, so a blank
		// entry keeps the values already stored on the item.
		if (dbItemMecanico.motivoFalha != null && !dbItemMecanico.motivoFalha.isEmpty())
			item.setMotivoFalha(dbItemMecanico.motivoFalha);
		if (dbItemMecanico.agenteCausador != null && !dbItemMecanico.agenteCausador.isEmpty())
			item.setAgCausador(dbItemMecanico.agenteCausador);
		item.setOrigem(DBItemOS.C_ORIGEM_DIGITADO);
		// A closing stop reason closes the OS item; otherwise only its indicator is updated to
		// partly realised.
		if (encerra)
			dbItemOS.encerraItemOS(item);
		else
			dbItemOS.atualizaIndicadorItemOS(item);
		return indicador;
	}

	@Override
	public long getLastIDRecordInserted() {
		return this.documento;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing, and the Parcel constructor reads nothing, so an instance rebuilt through
	 * CREATOR has a null ctx and documento -1.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	private GravacaoMecanicoEncerramento(Parcel in) {
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public GravacaoMecanicoEncerramento createFromParcel(Parcel in) {
			return new GravacaoMecanicoEncerramento(in);
		}

		@Override
		public GravacaoMecanicoEncerramento[] newArray(int size) {
			return new GravacaoMecanicoEncerramento[size];
		}
	};
}
