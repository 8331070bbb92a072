/*
 * Splits a mechanic's open service over several OS items inside one transaction. gravarDados
 * checks the input and calls rateia for each mechanic in order. Any exception, whether from a
 * missing open row or an unknown item, propagates before the commit. rateia computes an equal
 * share of minutes and walks the items, updating the open row for the first one. For each later
 * item, abreParcela first opens a row through GravacaoMecanico and rateia then updates it. Each
 * step hands its end date/hour to the next as its start.
 */
package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.model.ItemOSInforme;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.util.DataHora;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Split ("rateio") close of a mechanic's open service over several OS items (ListaItemOS,
 * "finalizar composto"). The time from the service start to now is divided evenly between the
 * items, in list order: the open row is closed on the first item and, for each further item, a row
 * is opened where the previous one ended (GravacaoMecanico.abreApontamentoMecanicoRateio, same
 * shift) and closed at the end of its share. Each item gets its stop reason, observation and
 * status (1 realised, 2 not realised, 3 partly realised), and its OS item indicator follows.
 * Everything runs in one transaction.
 */
public class GravacaoMecanicoEncerramentoRateio {

	private final Context ctx;

	public GravacaoMecanicoEncerramentoRateio(Context ctx) {
		this.ctx = ctx;
	}

	public void gravarDados(ArrayList<String> mecanicos, ArrayList<ItemOSInforme> itens, Location loc) throws Exception {
		// An empty mechanic list passes this check; the loop then does nothing, but the recording
		// date/time is still refreshed.
		if (mecanicos == null || itens == null || itens.isEmpty())
			throw new Exception(ctx.getString(R.string.ALERTA_SELECIONE_ITEM));

		DBConnection conexao = DBConnection.getInstance(new DBSqlDDL_PN());
		try {
			conexao.startTransaction();
			for (String numemeca : mecanicos)
				rateia(conexao, numemeca, itens, loc);
			conexao.commitTransaction();
		} finally {
			conexao.endTransaction();
		}
		new DBConfiguracao(new DBSqlDDL_PN()).atualizarDataHoraGravacao(ctx);
	}

	private void rateia(DBConnection conexao, String numemeca, ArrayList<ItemOSInforme> itens, Location loc) throws Exception {
		DBItemMecanico dbItemMecanico = new DBItemMecanico(conexao);
		DBItemOS dbItemOS = new DBItemOS(conexao);

		DadosUltimoServico aberto = dbItemMecanico.recuperaUltimoServico(numemeca);
		// Unlike the single close, a split also needs the open row to carry an OS number.
		if (aberto == null || aberto.getDataFinal() != null || aberto.getNumeroOS() == null)
			throw new Exception(ctx.getString(R.string.ERRO_RECUPERAR_ULTIMO_SERVICO) + "\n" + ctx.getString(R.string.PN_MECANICO) + ": " + numemeca);

		DataHora fim = DataHora.getDataHoraAtual();
		// Example: start 08:00, now 09:40, so total is 100. With 3 items the share is 100 / 3 =
		// 33, and shares never drop below 1 minute.
		int total = DataHora.diferencaMinutosEntreDatas(fim, DataHora.getDataHora(aberto.getDataInicial(), aberto.getHoraInicial()));
		int parcela = Math.max(1, total / itens.size());

		String documento = aberto.getDocumento();
		String dataInicio = aberto.getDataInicial();
		String horaInicio = aberto.getHoraInicial();

		for (int i = 0; i < itens.size(); i++) {
			ItemOSInforme informe = itens.get(i);
			DadosItemOS item = informe.getDadosItemOS();
			// The item carried by the informe is used first; otherwise it is read by OS and item
			// number. An unknown item aborts the whole split.
			if (item == null)
				item = dbItemOS.getDadosItemOS(ctx, informe.getNumeOS(), informe.getItem());
			if (item == null)
				throw new Exception(ctx.getString(R.string.CONSISTE_ITEM_OS) + " [" + informe.getNumeOS() + " / " + informe.getItem() + "]");

			// The last item always ends exactly at fim, so it absorbs the division remainder. In
			// the example, the ends are 08:33 and 09:06, then 09:40 for a last share of 34
			// minutes.
			DataHora fimParcela = (i == itens.size() - 1) ? fim : DataHora.adicionaMinutoInDataHora(dataInicio, horaInicio, parcela);

			// The first item reuses the open row's DOCUMENTO; each later item updates the row just
			// opened at the previous share's end.
			if (i > 0)
				documento = abreParcela(conexao, numemeca, aberto, item, dataInicio, horaInicio, loc);

			ContentValues cv = new ContentValues();
			// ENVIO and VALIDA are reset to 0 and the row is marked ENCERRADA together with the
			// end of its share.
			cv.put(DBItemMecanico.FLD_ENVIO, 0);
			cv.put(DBItemMecanico.FLD_VALIDA, 0);
			cv.put(DBItemMecanico.FLD_ESTADO, DBItemMecanico.ENCERRADA);
			cv.put(DBItemMecanico.FLD_STATUS, informe.getStatus());
			cv.put(DBItemMecanico.FLD_DATAFINAL, fimParcela.data);
			cv.put(DBItemMecanico.FLD_HORAFINAL, fimParcela.hora);
			dbItemMecanico.configureContentValue(cv, DBItemMecanico.FLD_ITEMOS, item.getItem());
			dbItemMecanico.configureContentValue(cv, DBItemMecanico.FLD_CODISIST, item.getSistema());
			dbItemMecanico.configureContentValue(cv, DBItemMecanico.FLD_CODILOCAL, item.getLocal());
			dbItemMecanico.configureContentValue(cv, DBItemMecanico.FLD_CODISERV, item.getServico());
			dbItemMecanico.configureContentValue(cv, DBItemMecanico.FLD_CODIMOPR, informe.getCodiMopa());
			dbItemMecanico.configureContentValue(cv, DBItemMecanico.FLD_OBS, informe.getObs());
			dbItemMecanico.atualizar(cv, DBItemMecanico.FLD_DOCUMENTO + " = ?", new String[]{documento});

			// Status 1 closes the OS item with typed origin and status 3 only updates its
			// indicator. Any other status, such as 2, leaves the OS item unchanged.
			if (informe.getStatus() == DBItemOS.C_ITEM_REALIZADO) {
				item.setOrigem(DBItemOS.C_ORIGEM_DIGITADO);
				dbItemOS.encerraItemOS(item);
			} else if (informe.getStatus() == DBItemOS.C_ITEM_REAL_PARCI) {
				dbItemOS.atualizaIndicadorItemOS(item);
			}

			// The next share starts where this one ended, so the rows of one mechanic are
			// contiguous.
			dataInicio = fimParcela.data;
			horaInicio = fimParcela.hora;
		}
	}

	/** Opens the row of one further item at dataInicio/horaInicio, in the shift of the service. */
	private String abreParcela(DBConnection conexao, String numemeca, DadosUltimoServico aberto, DadosItemOS item,
							   String dataInicio, String horaInicio, Location loc) throws Exception {
		HashMap<String, String> fields = new HashMap<>();
		fields.put(DBItemMecanico.FLD_NUMEMECA, numemeca);
		fields.put(DBItemMecanico.FLD_CODIESPE, item.getEspecie());
		fields.put(DBItemMecanico.FLD_CODIEMPR, item.getEmpresa());
		fields.put(DBItemMecanico.FLD_CODITERC, item.getTerceiro());
		fields.put(DBItemMecanico.FLD_NUMEEQUI, item.getEquipamento());
		fields.put(DBItemMecanico.FLD_NUMEOS, item.getOs());
		fields.put(DBItemMecanico.FLD_CODISEOF, aberto.getSecao());
		fields.put(DBItemMecanico.FLD_ITEMOS, item.getItem());
		fields.put(DBItemMecanico.FLD_DATAINICIAL, dataInicio);
		fields.put(DBItemMecanico.FLD_HORAINICIAL, horaInicio);
		fields.put(DBItemMecanico.FLD_SEQTURNO, aberto.getSeqTurno());

		// Static DBItemMecanico state is set before the opening: ficha type SERVICO, with end date
		// and hour cleared.
		DBItemMecanico.novaFichaSemData(DBItemMecanico.SERVICO);
		DBItemMecanico.dataFinal = null;
		DBItemMecanico.horaFinal = null;

		GravacaoMecanico gravacao = new GravacaoMecanico(ctx);
		gravacao.abreApontamentoMecanicoRateio(conexao, fields, loc);
		// The document of the newly opened row becomes the key that rateia uses for its closing
		// update.
		return String.valueOf(gravacao.getDocumento());
	}
}
