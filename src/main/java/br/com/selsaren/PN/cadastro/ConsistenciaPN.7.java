package br.com.selsaren.PN.cadastro;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabFuncionarioSetor;
import br.com.selsaren.PN.table.TabLocalTrabalho;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabMotivoEntrada;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPneuAvaliacao;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabPontoLocalTrabalho;
import br.com.selsaren.PN.table.TabPontoMotivoEntrada;
import br.com.selsaren.PN.table.TabPontoSecao;
import br.com.selsaren.PN.table.TabSecaoTrabalho;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.util.DataHora;

public class ConsistenciaPN implements Consistencia {

	/**
	 * Every message and table check reads this context, so it must be set before any validation
	 * runs.
	 */
	private Context ctx;

	// Escolhe a validacao conforme o id do objeto do campo
	private void validarInformacao(Field camoObjeto, String[] informacao) throws Exception {

		// Fields whose data type is 145000 skip every check below, whatever their object id.
		if (camoObjeto.getTipoDado() != 145000) {

			// Branches are tested top to bottom and the first match wins. Ids 2502 and 2503 are
			// also listed in validarInformacaoFichasOM, but they are handled here by validarFrota
			// and validarPonto. Moving a group changes which check runs.
			if (camoObjeto.getIdObjeto() == 1501
					|| camoObjeto.getIdObjeto() == 5401
					|| camoObjeto.getIdObjeto() == 1601
					|| camoObjeto.getIdObjeto() == 1701
					|| camoObjeto.getIdObjeto() == 1801
					|| camoObjeto.getIdObjeto() == 1901
					|| camoObjeto.getIdObjeto() == 2001
					|| camoObjeto.getIdObjeto() == 5201
					|| camoObjeto.getIdObjeto() == 2101
					|| camoObjeto.getIdObjeto() == 5001
					|| camoObjeto.getIdObjeto() == 5101
					|| camoObjeto.getIdObjeto() == 2201
					|| camoObjeto.getIdObjeto() == 5301
					|| camoObjeto.getIdObjeto() == 2503) {
				validarPonto(informacao);
			} else if (camoObjeto.getIdObjeto() == 1504
					|| camoObjeto.getIdObjeto() == 5404
					|| camoObjeto.getIdObjeto() == 1704
					|| camoObjeto.getIdObjeto() == 1604
					|| camoObjeto.getIdObjeto() == 1804
					|| camoObjeto.getIdObjeto() == 1904
					|| camoObjeto.getIdObjeto() == 2502
					|| camoObjeto.getIdObjeto() == 5303) {
				validarFrota(informacao);
			} else if (camoObjeto.getIdObjeto() == 2113
					|| camoObjeto.getIdObjeto() == 5003
					|| camoObjeto.getIdObjeto() == 5102
					|| camoObjeto.getIdObjeto() == 6610
					|| camoObjeto.getIdObjeto() == 6710) {
				validarNotaFiscal(informacao);
			} else if (camoObjeto.getIdObjeto() == 2004
					|| camoObjeto.getIdObjeto() == 5211) {
				validarPorcentagemRessarcida(informacao);
			} else if (camoObjeto.getIdObjeto() == 2009
					|| camoObjeto.getIdObjeto() == 1609
					|| camoObjeto.getIdObjeto() == 1610
					|| camoObjeto.getIdObjeto() == 1611
					|| camoObjeto.getIdObjeto() == 1612
					|| camoObjeto.getIdObjeto() == 1613
					|| camoObjeto.getIdObjeto() == 1614
					|| camoObjeto.getIdObjeto() == 1809
					|| camoObjeto.getIdObjeto() == 1810
					|| camoObjeto.getIdObjeto() == 1811
					|| camoObjeto.getIdObjeto() == 1812
					|| camoObjeto.getIdObjeto() == 1813
					|| camoObjeto.getIdObjeto() == 1814
					|| camoObjeto.getIdObjeto() == 2211
					|| camoObjeto.getIdObjeto() == 2212
					|| camoObjeto.getIdObjeto() == 2213
					|| camoObjeto.getIdObjeto() == 2214
					|| camoObjeto.getIdObjeto() == 2215
					|| camoObjeto.getIdObjeto() == 2216
					|| camoObjeto.getIdObjeto() == 2117
					|| camoObjeto.getIdObjeto() == 2118
					|| camoObjeto.getIdObjeto() == 2119
					|| camoObjeto.getIdObjeto() == 2120
					|| camoObjeto.getIdObjeto() == 2121
					|| camoObjeto.getIdObjeto() == 2122
					|| camoObjeto.getIdObjeto() == 5010
					|| camoObjeto.getIdObjeto() == 5011
					|| camoObjeto.getIdObjeto() == 5012
					|| camoObjeto.getIdObjeto() == 5013
					|| camoObjeto.getIdObjeto() == 5014
					|| camoObjeto.getIdObjeto() == 5015
					|| camoObjeto.getIdObjeto() == 5114
					|| camoObjeto.getIdObjeto() == 5115
					|| camoObjeto.getIdObjeto() == 5116
					|| camoObjeto.getIdObjeto() == 5117
					|| camoObjeto.getIdObjeto() == 5118
					|| camoObjeto.getIdObjeto() == 5119
					|| camoObjeto.getIdObjeto() == 5208
					|| camoObjeto.getIdObjeto() == 5214
					|| camoObjeto.getIdObjeto() == 5215
					|| camoObjeto.getIdObjeto() == 5216
					|| camoObjeto.getIdObjeto() == 5217
					|| camoObjeto.getIdObjeto() == 5218) {
				// Groove measurements also receive the field, unlike most checks here.
				validarMedicaoSulco(informacao, camoObjeto);
			} else if (camoObjeto.getIdObjeto() == 2012
					|| camoObjeto.getIdObjeto() == 5212
					|| camoObjeto.getIdObjeto() == 2206
					|| camoObjeto.getIdObjeto() == 2110
					|| camoObjeto.getIdObjeto() == 2116
					|| camoObjeto.getIdObjeto() == 5112) {
				validarValorApontado(informacao);
			} else if (camoObjeto.getIdObjeto() == 1518
					|| camoObjeto.getIdObjeto() == 5406
					|| camoObjeto.getIdObjeto() == 1711
					|| camoObjeto.getIdObjeto() == 1615
					|| camoObjeto.getIdObjeto() == 1817
					|| camoObjeto.getIdObjeto() == 5304
					|| camoObjeto.getIdObjeto() == 5306) {
				validarMedicaoHubodometro(informacao);
			} else if (camoObjeto.getIdObjeto() == 2115) {
				validarQtdInformada(informacao);
			} else if (camoObjeto.getIdObjeto() == 1605
					|| camoObjeto.getIdObjeto() == 1705
					|| camoObjeto.getIdObjeto() == 1805
					|| camoObjeto.getIdObjeto() == 1909) {
				validarPosicaoCalibragemMedicaoRodizio(informacao);
			} else if (camoObjeto.getIdObjeto() == 1506) {
				validarPosicaoManutencao(informacao);
			} else if (camoObjeto.getIdObjeto() == 5408) {
				validarPosicaoManutencaoLote(informacao);
			} else if (camoObjeto.getIdObjeto() == 1606
					|| camoObjeto.getIdObjeto() == 1706
					|| camoObjeto.getIdObjeto() == 1806) {
				validarPneuCalibragemMedicaoRodizio(informacao);
			} else if (camoObjeto.getIdObjeto() == 5409) {
				validarPneuRetiradoManutencaoLote(informacao);
			} else if (camoObjeto.getIdObjeto() == 5410) {
				validarPneuColocadomanutencaoLote(informacao);
			} else if (camoObjeto.getIdObjeto() == 1906) {
				validarPneuColocadoRodizio(informacao);
			} else if (camoObjeto.getIdObjeto() == 1508) {
				validarPneuColocadoManutencao(informacao);
			} else if (camoObjeto.getIdObjeto() == 2208) {
				validarPneuRomaneio(informacao);
			} else if (camoObjeto.getIdObjeto() == 5007
					|| camoObjeto.getIdObjeto() == 5105) {
				validarPneuRetornoReformaLote_Romaneio(informacao);
			} else if (camoObjeto.getIdObjeto() == 2002) {
				validarPneuEliminacao(informacao);
			} else if (camoObjeto.getIdObjeto() == 5206) {
				validarPneuEliminacaoLote(informacao);
			} else if (camoObjeto.getIdObjeto() == 1516
					|| camoObjeto.getIdObjeto() == 5418
					|| camoObjeto.getIdObjeto() == 1608
					|| camoObjeto.getIdObjeto() == 1708
					|| camoObjeto.getIdObjeto() == 1808
					|| camoObjeto.getIdObjeto() == 1908
					|| camoObjeto.getIdObjeto() == 2210
					|| camoObjeto.getIdObjeto() == 7032) {
				validarSegundoDiagnostico(informacao);
			} else if (camoObjeto.getIdObjeto() == 1710
					|| camoObjeto.getIdObjeto() == 1709
					|| camoObjeto.getIdObjeto() == 1816
					|| camoObjeto.getIdObjeto() == 1815) {
				// Pressure checks also receive the field.
				validarPressao(camoObjeto, informacao);
			} else if (camoObjeto.getIdObjeto() == 2207) {
				validarEstadoRomaneio(informacao);
			} else if (camoObjeto.getIdObjeto() == 1517) {
				validarEstadoManutencao(informacao);
			} else if (camoObjeto.getIdObjeto() == 5419) {
				validarEstadoManutencaoLote(informacao);
			} else if (camoObjeto.getIdObjeto() == 2112
					|| camoObjeto.getIdObjeto() == 5006
					|| camoObjeto.getIdObjeto() == 5120) {
				validarEstadoRetornoReforma(informacao);
			} else if (camoObjeto.getIdObjeto() == 1511
					|| camoObjeto.getIdObjeto() == 1512
					|| camoObjeto.getIdObjeto() == 1513
					|| camoObjeto.getIdObjeto() == 1514
					|| camoObjeto.getIdObjeto() == 2218
					|| camoObjeto.getIdObjeto() == 5055
					|| camoObjeto.getIdObjeto() == 5413
					|| camoObjeto.getIdObjeto() == 5414
					|| camoObjeto.getIdObjeto() == 5415
					|| camoObjeto.getIdObjeto() == 5416) {
				validarReparo(informacao);
			} else if (camoObjeto.getIdObjeto() == 2114) {
				validarReparoRetornoReforma(informacao);
			} else if (camoObjeto.getIdObjeto() == 5407) {
				validarTipoManutencaoLote(informacao);
			} else if (camoObjeto.getIdObjeto() == 6612
					|| camoObjeto.getIdObjeto() == 6712) {
				validarPneuCadastro(informacao);
			} else if (camoObjeto.getIdObjeto() == 7027) {
				validarPosicaoLastro(informacao);
			} else if (camoObjeto.getIdObjeto() == 7028) {
				validarPneuLastro(informacao);
			} else {
				// Any id not matched above falls through to the maintenance order checks. An id
				// matched nowhere there passes with no validation.
				validarInformacaoFichasOM(camoObjeto, informacao);
			}
		}
	}

	/**
	 * FICHAS ORDEM DE MANUTENCAO
	 */
	private void validarInformacaoFichasOM(Field camoObjeto, String[] informacao)
			throws Exception {

		if (camoObjeto.getIdObjeto() == 7216) {
			DBOS localizaOS = new DBOS();
			// The entry is rejected when localizaOS returns true for the entered order number.
			if (localizaOS.localizaOS(informacao[0])) {
				throw new Exception(ctx.getString(R.string.ERRO_OS_INFORMADA));
			}
		} else if (camoObjeto.getIdObjeto() == 7203
				|| camoObjeto.getIdObjeto() == 2502) {
			// Checks that the user's sector matches the equipment's sector for the order.
			consisteSetorUsuarioXEquipamento(ctx, camoObjeto, informacao);
		} else if (camoObjeto.getIdObjeto() == 7205
				|| camoObjeto.getIdObjeto() == 2503) {

			// Checks that the user's sector matches the point's sector for the order.
			consisteSetorUsuarioXPonto(ctx, camoObjeto, informacao);

		} else if (camoObjeto.getIdObjeto() == 7204) {
			validarMedicao(informacao[0]);
		} else if (camoObjeto.getIdObjeto() == 7206
				|| camoObjeto.getIdObjeto() == 7221) {

			// The section is checked alone with informacao[1] first, then the point and section
			// pair with the whole array.
			new TabSecaoTrabalho().consistencia(ctx, new String[] { informacao[1] });
			new TabPontoSecao().consistencia(ctx, informacao);

		} else if (camoObjeto.getIdObjeto() == 7404
				|| camoObjeto.getIdObjeto() == 7501) {
			validarSecao(informacao);

		} else if (camoObjeto.getIdObjeto() == 7207) {
			new TabLocalTrabalho().consistencia(ctx, new String[] { informacao[1] });

			// The point and work location pairing is checked only when this parameter is on. The
			// location itself is always checked.
			if (ParametrosPN.getInstance().getBooleanParam(
					TabParametro.FLD_CONSISTE_POMA_LOTR)) {
				new TabPontoLocalTrabalho().consistencia(ctx, informacao);
			}
		} else if (camoObjeto.getIdObjeto() == 7208) {
			new TabMotivoEntrada().consistencia(ctx, new String[] { informacao[1] });

			// The point and entry reason pairing is checked only when this parameter is on. The
			// reason itself is always checked.
			if (ParametrosPN.getInstance().getBooleanParam(
					TabParametro.FLD_CONSISTE_POMA_MOEN)) {
				new TabPontoMotivoEntrada().consistencia(ctx, informacao);
			}
		} else if (camoObjeto.getIdObjeto() == 7209) { // Agente
														// causador
			validarAgenteCausador(informacao);
		} else if (camoObjeto.getIdObjeto() == 7210) {
			String dt = informacao[0];

			// A null or unparseable date is rejected with the entry date label plus the standard
			// suffix.
			if (dt == null || !DataHora.isValidDate(dt)) {
				throw new Exception(ctx.getString(R.string.PN_DATA_ENTRADA) + " "
						+ ctx.getString(R.string.G_C017));
			}
		} else if (camoObjeto.getIdObjeto() == 7211) {
			validarHoraOS(informacao);

		} else if (camoObjeto.getIdObjeto() == 7212) {
			String dt = informacao[0];
			if (dt == null || !DataHora.isValidDate(dt)) {
				throw new Exception(
						(camoObjeto.getIdObjeto() == 7212
								? ctx.getString(R.string.PN_DATA_PREVISAO)
								: ctx.getString(R.string.PN_DATA_ENCERRAMENTO))
								+ " " + ctx.getString(R.string.G_C017));
			}
		} else if (camoObjeto.getIdObjeto() == 7213) {
			validarHoraPrevisaoOS(camoObjeto, informacao);

		} else if (camoObjeto.getIdObjeto() == 7300) { // Informe
														// mecanico
			validarInformeMecanicoUsuarioLogado(informacao[0]);
		} else if (camoObjeto.getIdObjeto() == 7301) { // Senha
														// mecanico
			validarSenhaTurno(informacao);
		} else if (camoObjeto.getIdObjeto() == 7302) { // Turno
														// mecanico
			validarInformacaoTurno(informacao);

		} else if (camoObjeto.getIdObjeto() == 7220) {

			// The list's prompt text means no mechanic was picked. It is rejected before the
			// logged-in-user comparison so the message names the missing selection.
			if (informacao[0].equals(ctx
					.getString(R.string.PN_SELECAO_MECANICO))) {
				throw new Exception(ctx.getString(R.string.CONSISTE_MECANICO_SELECIONADO));
			}

			validarInformeMecanicoUsuarioLogado(informacao[0]);

		} else if (camoObjeto.getIdObjeto() == 7400
				|| camoObjeto.getIdObjeto() == 7500) {

			if (informacao[0].equals(ctx
					.getString(R.string.PN_SELECAO_MECANICO))) {
				throw new Exception(ctx.getString(R.string.CONSISTE_MECANICO_SELECIONADO));
			}

			validarInformeMecanicoUsuarioLogado(informacao[0]);

		} else if (camoObjeto.getIdObjeto() == 7600
				|| camoObjeto.getIdObjeto() == 7700) {

			validarInformeMecanicoUsuarioLogado(informacao[0]);

			// 7600 gives tipo 1 and 7700 gives tipo 0.
			int tipo = Integer.parseInt((camoObjeto.getIdObjeto() == 7600) ? "1"
					: "0");

			consistirEncerramentoInformeMecanico(informacao[0], tipo);

		} else if (camoObjeto.getIdObjeto() == 7900) {

			if (informacao[0].equals(ctx
					.getString(R.string.PN_SELECAO_MECANICO))) {
				throw new Exception(ctx.getString(R.string.CONSISTE_MECANICO_SELECIONADO));
			}

			validarInformeMecanicoUsuarioLogado(informacao[0]);

			validarInformacaoMecanicoRequisicao(camoObjeto, informacao);

		} else if (camoObjeto.getIdObjeto() == 7405
				|| camoObjeto.getIdObjeto() == 7906) {
			// Index 4 holds the order number and must be present in the array. Null or empty is
			// rejected.
			if (informacao[4] == null || informacao[4].equals("")) {
				throw new Exception(ctx.getString(R.string.INFO_NUMERO_OS) + " "
						+ ctx.getString(R.string.G_C017));
			}
		} else if (camoObjeto.getIdObjeto() == 7603
				|| camoObjeto.getIdObjeto() == 7222) {
			validarSistema(camoObjeto, informacao);

		} else if (camoObjeto.getIdObjeto() == 7604
				|| camoObjeto.getIdObjeto() == 7223) {
			validarLocal(camoObjeto, informacao);

		} else if (camoObjeto.getIdObjeto() == 7606
				|| camoObjeto.getIdObjeto() == 7226) {
			validarTipoFalha(informacao);

		} else if (camoObjeto.getIdObjeto() == 7605
				|| camoObjeto.getIdObjeto() == 7225) {
			validarAgenteCausadorItem(informacao);

		} else if (camoObjeto.getIdObjeto() == 7910) {
			varlidarMaterial(informacao);

		} else if (camoObjeto.getIdObjeto() == 7911) {
			// Non-numeric text throws NumberFormatException and null throws NullPointerException.
			// Zero or a negative quantity is rejected, so 0.5 passes and 0 fails.
			double qtd = Double.parseDouble(informacao[0]);

			if (qtd <= 0) {
				throw new Exception(ctx.getString(R.string.CONSISTE_QTD_MATERIAL));
			}
		} else if (camoObjeto.getIdObjeto() == 7907) {
			validarInformacaoItemRequisicao(informacao);
		} else if (camoObjeto.getIdObjeto() == 7214) {
			String prognostico = informacao[0];
			// Only prognosis "1" requires a non-empty partial diagnosis in informacao[1]. Null or
			// any other value passes.
			if (prognostico != null) {
				if (prognostico.equals("1")) {
					String diagnostivoParcial = informacao[1];
					if (diagnostivoParcial == null
							|| diagnostivoParcial.length() <= 0) {
						throw new Exception(ctx.getString(R.string.CONSISTE_PROGNOSTICO));
					}
				}
			}
		} else if (camoObjeto.getIdObjeto() == 7502
				|| camoObjeto.getIdObjeto() == 7601) {
			validarInformacaoMotivoParada(informacao);
		}
	}

	/**
	 * informacao[0] is the user code and informacao[1] the point code. The point must pass its
	 * table check before the sector comparison.
	 */
	private void validarPonto(String[] informacao) throws Exception {
		TabPonto ponto = new TabPonto();
		ponto.consistencia(ctx, new String[] { informacao[1] });

		validarSetorFuncionarioXPonto(informacao);
	}

	/**
	 * informacao[1..3] form the equipment key, and informacao[0] is the user. The array needs at
	 * least four entries.
	 */
	private void validarFrota(String[] informacao) throws Exception {
		TabEquipamento frota = new TabEquipamento();
		frota.consistencia(ctx, new String[] { informacao[1],
				informacao[2], informacao[3] });
		validarSetorFuncionarioXFrota(informacao);
	}

	/**
	 * Valida Setor do Funcionário X Setor do Ponto do equipamento
	 * 
	 * @param info
	 *            : código do usuário e código do ponto do equipamento
	 * @throws Exception
	 */
	public void validarSetorFuncionarioXPonto(String[] info) throws Exception {
		// The sector comparison runs only when FLD_CONSISTIR_SETOR_PONTO is enabled.
		String user = info[0];
		String codi_pont = info[1];
		if (ParametrosPN.getInstance().getBooleanConfig(
				TabConfiguracao.FLD_CONSISTIR_SETOR_PONTO)) {
			// The check runs only for a non-blank, non-negative user code. Short-circuiting means
			// null or blank never reaches parseInt. Non-numeric text throws NumberFormatException.
			if (user != null && user.trim().length() > 0
					&& Integer.parseInt(user) >= 0) {
				TabFuncionarioSetor funcSetor = new TabFuncionarioSetor();
				// Monta parâmetro para consistência.
				String[] par = new String[2];
				// Código do funcionário na posição zero.
				par[0] = user;
				// Código do setor lido do ponto.
				par[1] = new TabPonto().getSetor(codi_pont);
				funcSetor.consistenciaSetorPonto(ctx, par);
			}
		}
	}

	/**
	 * Valida Setor do Funcionário X Setor do Equipamento
	 * 
	 * @param info
	 *            : código do usuário e chave do equipamento
	 * @throws Exception
	 */
	private void validarSetorFuncionarioXFrota(String[] info) throws Exception {
		String user = info[0];
		String codi_equi = info[1];
		String codi_clie = info[2];
		String codi_emsi = info[3];
		if (user == null || user.trim().length() == 0) {
			// A blank user falls back to the logged-in user's code before the config check. The
			// point and tyre variants have no such fallback and skip the check instead.
			user = Login.LOGIN_USUARIO_CODI;
		}
		if (ParametrosPN.getInstance().getBooleanConfig(
				TabConfiguracao.FLD_CONSISTIR_SETOR_FROTA)) {
			// The user is already defaulted above, so this only filters blank or negative codes
			// left after the fallback.
			if (user != null && user.trim().length() > 0
					&& Integer.parseInt(user) >= 0) {
				TabFuncionarioSetor funcSetor = new TabFuncionarioSetor();
				// Monta parâmetro para consistência.
				String[] par = new String[2];
				// Código do funcionário na posição zero.
				par[0] = user;
				// Código do setor lido do equipamento.
				par[1] = new TabEquipamento().getSetor(codi_equi, codi_clie,
						codi_emsi);
				funcSetor.consistenciaSetorEquipamento(ctx, par);
			}
		}
	}

	/**
	 * Valida Setor do Funcionário X Setor do Pneu
	 * 
	 * @param info
	 *            : código do usuário e código do pneu
	 * @throws Exception
	 */
	public void validarSetorFuncionarioXPneu(String[] info) throws Exception {
		String user = info[0];
		String codi_pneu = info[1];
		if (ParametrosPN.getInstance().getBooleanConfig(
				TabConfiguracao.FLD_CONSISTIR_SETOR_PNEU)) {
			// Same rule as the point check: a null, blank or negative user skips the sector check,
			// and non-numeric text throws.
			if (user != null && user.trim().length() > 0
					&& Integer.parseInt(user) >= 0) {
				TabFuncionarioSetor funcSetor = new TabFuncionarioSetor();
				// Monta parâmetro para consistência.
				String[] par = new String[2];
				// Código do funcionário na posição zero.
				par[0] = user;
				// Código do setor lido do pneu.
				par[1] = new TabPneuAvaliacao().getSetor(codi_pneu);
				funcSetor.consistenciaSetorPneu(ctx, par);
			}
		}
	}

	private void validarEstadoManutencaoLote(String[] informacao) throws Exception {
		String tipoManut = informacao[0];
		String pneuRetirado = informacao[1];
		String pneuColocado = informacao[2];
		String estado = informacao[3];

		// Only types 1, 2 and 3 are checked. Any other number passes, and non-numeric text throws
		// NumberFormatException.
		if (Integer.parseInt(tipoManut) == 2) {
			if (consisteEstadoPneu(estado)) {
				throw new Exception(
						ctx.getString(R.string.CONSISTE_ESTADO_PNEU_RETIRADO));
			}
		} else if (Integer.parseInt(tipoManut) == 3) {
			// Type 3 accepts only state "1".
			if (!estado.equalsIgnoreCase("1")) {
				throw new Exception(
						ctx.getString(R.string.CONSISTE_ESTADO_PNEU_COLOCADO));
			}
		} else if (Integer.parseInt(tipoManut) == 1) {
			// When the removed and fitted tyre are the same, the state must be "1". When they
			// differ, the state is rejected wherever consisteEstadoPneu returns true.
			if (pneuRetirado.equalsIgnoreCase(pneuColocado)) {
				if (!estado.equalsIgnoreCase("1")) {
					throw new Exception(
							ctx.getString(R.string.CONSISTE_ESTADO_PNEU_RETIRADO_IGUAL_COLOCADO));
				}
			} else {
				if (consisteEstadoPneu(estado)) {
					throw new Exception(ctx.getString(R.string.CONSISTE_ESTADO_PNEU_RETIRADO_DIFERENTE_COLOCADO));
				}
			}
		}
	}

	private void validarTipoManutencaoLote(String[] informacao) throws Exception {
		// The prompt text of the service list or "0" both mean no service was chosen.
		if (informacao[0].equals(ctx
				.getString(R.string.PN_SELECAO_SERVICO_MANUTENCAO))
				|| informacao[0].equals(String.valueOf(0))) {
			throw new Exception(ctx.getString(R.string.CONSISTE_SERV_MANUTENCAO));
		}
	}

	public void validarInformeMecanicoUsuarioLogado(String informeMecanico)
			throws Exception {

		// With the config flag on, the informed mechanic must equal the logged-in user's code,
		// compared case-insensitively. The message has @USER@ replaced by the logged-in user's
		// description. With the flag off, any mechanic passes.
		if (ParametrosPN.getInstance().getBooleanConfig(
				TabConfiguracao.FLD_LIBERA_INFORME_USER_LOGADO)) {
			if (!informeMecanico
					.equalsIgnoreCase(Login.LOGIN_USUARIO_CODI)) {
				String msg = ctx.getString(R.string.ALERTA_MECANICO_X_USER)
						.replace("@USER@",
								Login.LOGIN_USUARIO_DESC);
				throw new Exception(msg);
			}
		}

	}

	private void validarSenhaTurno(String[] informacao) throws Exception {
		String mecanico = informacao[0];

		// The mechanic and password are checked for emptiness first so the message names the
		// missing field. Only then does consisteSenha run.
		if (mecanico == null || mecanico.equals("")) {
			throw new Exception(ctx.getString(R.string.PN_MECANICO) + " "
					+ ctx.getString(R.string.G_C017));
		}
		String senhaTurno = informacao[1];
		if (senhaTurno == null || senhaTurno.equals("")) {
			throw new Exception(ctx.getString(R.string.PN_SENHA) + " "
					+ ctx.getString(R.string.G_C017));
		}
		new TabMecanico().consisteSenha(ctx, informacao[0], informacao[1]);
	}

}
