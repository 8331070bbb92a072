package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.content.Intent;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBRetornoReforma;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.TelaMecanicoPendencia;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabComposicao;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabItemOS;
import br.com.selsaren.PN.table.TabMotivoParada;
import br.com.selsaren.PN.table.TabOS;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPontoMotivoParada;
import br.com.selsaren.PN.table.TabSistema;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Global;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

/**
 * Validation and lookup-filter rules for the PN forms. Failures surface as an Exception carrying a
 * message from ctx, or as DialogConsistencia entries the caller shows. Each filter keeps its
 * values in the same order as its table array.
 */
public class ConsistenciaPN implements Consistencia
{
	private boolean edicao;
	private Context ctx;

	/**
	 * Fewer than two values throws, so the FILIAL and PONTO filter is never built with only one of
	 * them.
	 */
	private ParametrosPesquisa recuperaParametroPesquisaReqMaterial(FieldsFicha fichaRequisicaoMaterial, Field field)
			throws Exception
	{
		Integer[] matriz = {R.integer.FILIAL, R.integer.PONTO};
		Integer[] paramsOS = {7909, 7902};
		String[] valores = fichaRequisicaoMaterial.recuperaValorFields(Global.configuraArrayList(paramsOS));
		if (valores == null || valores.length < 2)
			throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
		return new ParametrosPesquisa(matriz, valores);
	}

	private ParametrosPesquisa recuperaParametroPesquisaReqOrigem(FieldsFicha fichaRequisicaoMaterial, Field field) throws Exception
	{
		ParametrosPesquisa paramPesqOrigem = null;

		Integer[] matriz = {R.integer.FILIAL};
		Integer[] consulta = {7909};
		String[] valores = fichaRequisicaoMaterial.recuperaValorFields(Global.configuraArrayList(consulta));
		if (valores == null || valores.length < 1)
			throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

		paramPesqOrigem = new ParametrosPesquisa(matriz, valores);
		return paramPesqOrigem;
	}

	private ParametrosPesquisa recuperaParametroPesquisaReqOS(FieldsFicha fichaRequisicaoMaterial, Field field)
			throws Exception
	{
		Integer[] tabelasPesquisas = {R.integer.ESPECIE, R.integer.EMPRESA, R.integer.TERCEIRO, R.integer.EQUIPAMENTO, R.integer.TIPO_OS};
		String[] valores;

		Integer[] consulta = {7903, 7904, 7908, 7905};

		valores = fichaRequisicaoMaterial.recuperaValorFields(Global.configuraArrayList(consulta));
		// The form yields four values and TIPO_OS is always filled with "0". Anything other than
		// exactly four values nulls the array and throws below.
		if (valores != null && valores.length == 4)
			valores = new String[]{valores[0], valores[1], valores[2], valores[3], String.valueOf(0)};
		else
			valores = null;

		if (valores == null || valores.length < 5)
			throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
		return new ParametrosPesquisa(tabelasPesquisas, valores);
	}

	private ParametrosPesquisa recuperaParametroPesquisaOSAgenteCausador(FieldsFicha fichaRequisicaoMaterial,
			Field field) throws Exception
	{
		ParametrosPesquisa paramPesqOSCausadora = null;
		Integer[] tabelasPesquisas = {R.integer.TIPO_FALHA};

		Integer[] consulta = {7226};

		String[] valores = fichaRequisicaoMaterial.recuperaValorFields(Global.configuraArrayList(consulta));
		if (valores == null || valores.length < 1)
			throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

		paramPesqOSCausadora = new ParametrosPesquisa(tabelasPesquisas, valores);
		return paramPesqOSCausadora;
	}

	private ParametrosPesquisa recuperaParametroPesquisaMecanico()
	{
		Integer[] tabelasPesquisas = {R.integer.FUNCIONARIO};

		String[] valores = {""};
		return new ParametrosPesquisa(tabelasPesquisas, valores);
	}

	private ParametrosPesquisa recuperaParametroPesquisaTurno(FieldsFicha fichaTurno, Field field) throws Exception
	{
		ParametrosPesquisa pesq = null;
		boolean consistePontoTurno;

		// With this parameter on, turns are limited to the logged-in point, and an empty login
		// point is an error rather than an unrestricted search.
		consistePontoTurno = ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_TURN);

		if (consistePontoTurno)
		{
			if (Login.LOGIN_PONTO == null || Login.LOGIN_PONTO.length() == 0)
				throw new Exception(ctx.getString(R.string.ERRO_CONSISTE_POMA_X_TURN));

			Integer[] tabelasPesquisas = {R.integer.PONTO};

			String[] valores = {Login.LOGIN_PONTO};
			pesq = new ParametrosPesquisa(tabelasPesquisas, valores);
		}
		else
		{
			Integer[] tabelasPesquisas = {R.integer.PONTO};

			String[] valores = {""};
			pesq = new ParametrosPesquisa(tabelasPesquisas, valores);
		}

		return pesq;
	}

	private ParametrosPesquisa recuperaParametroPesquisaItemOS(FieldsFicha fichaItem, Field field)
			throws Exception
	{
		Integer[] tabelasPesquisas = {R.integer.OS, R.integer.ITEM_OS};
		String[] valores;

		Integer[] consulta = {7405, 7407};
		valores = fichaItem.recuperaValorFields(Global.configuraArrayList(consulta));
		if (valores != null && valores.length == 2)
			valores = new String[]{valores[0], valores[1]};
		else
			valores = null;

		if (valores == null)
			throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
		return new ParametrosPesquisa(tabelasPesquisas, valores);
	}

	private ParametrosPesquisa recuperaParametroPesquisaOS(FieldsFicha fichaOS, Field field) throws Exception
	{
		Integer[] tabelasPesquisas = {R.integer.ESPECIE, R.integer.EMPRESA, R.integer.TERCEIRO, R.integer.EQUIPAMENTO, R.integer.TIPO_OS};
		String[] valores;
		Integer[] consulta = {7401, 7402, 7406, 7403};
		valores = fichaOS.recuperaValorFields(Global.configuraArrayList(consulta));
		if (valores != null && valores.length == 4)
			valores = new String[]{valores[0], valores[1], valores[2], valores[3], String.valueOf(0)};
		else
			valores = null;

		if (valores == null)
			throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
		return new ParametrosPesquisa(tabelasPesquisas, valores);
	}

	private ParametrosPesquisa recuperaParametroPesquisaLocalTrabalho(FieldsFicha fichaMecanicoEquipamento,
			Field field) throws Exception
	{
		ParametrosPesquisa pesq = null;
		Integer[] tabelasPesquisas = {R.integer.PONTO};

		Integer[] consulta = {7205};
		String[] valores = fichaMecanicoEquipamento.recuperaValorFields(Global.configuraArrayList(consulta));
		if (valores == null || valores.length < 1)
			throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

		pesq = new ParametrosPesquisa(tabelasPesquisas, valores);
		return pesq;
	}

	private ParametrosPesquisa recuperaParametroPesquisaSecaoAbreServico(FieldsFicha fichaAberturaServico)
	{
		ParametrosPesquisa ppSecaoManutencao = null;

		// This assumes recuperaValorFields returns at least one element. A null or blank point
		// returns null, but an OS found without a point yields "-1" and still gets a filter.
		String[] valores = fichaAberturaServico.recuperaValorFields(Global.configuraArrayList(new Integer[]{7405}));
		String numeroOS = valores[0];

		String pontoManutencao = getPontoManutencaoFromOS_AberturaServico(numeroOS);
		if (pontoManutencao == null || pontoManutencao.trim().isEmpty())
			return null;

		valores = new String[]{pontoManutencao};
		Integer[] tabelas = new Integer[]{R.integer.PONTO};
		ppSecaoManutencao = new ParametrosPesquisa(tabelas, valores);
		return ppSecaoManutencao;
	}

	/**
	 * Returns null when no point is logged in.
	 */
	private ParametrosPesquisa recuperaParametroPesquisaSecaoAbreParada()
	{
		ParametrosPesquisa ppSecaoManutencao = null;
		if (Login.LOGIN_PONTO != null && Login.LOGIN_PONTO.trim().length() > 0)
		{
			Integer[] tabelas = new Integer[]{R.integer.PONTO};
			String[] valores = {Login.LOGIN_PONTO};
			ppSecaoManutencao = new ParametrosPesquisa(tabelas, valores);
		}
		return ppSecaoManutencao;
	}

	public ParametrosPesquisa recuperaParametroPesquisaSistemaEncerraServico(FieldsFicha fichaEncerrarServico)
			throws Exception
	{
		String[] valores;
		String 	ponto;

		// Runs before the values are read, so the read below sees whatever it updates.
		atualizaFieldMecanico(fichaEncerrarServico);

		Integer[] tabelasPesquisas = {R.integer.CLASSE_MECANICA, R.integer.LOCAL, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};

		Integer[] consulta = {7600, 7604};
		valores = fichaEncerrarServico.recuperaValorFields(Global.configuraArrayList(consulta));

		if (valores == null || valores.length < 2)
			throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

		String mecanico = valores[0];
		ponto = valores[1];
		valores = null;

		// The placeholder selection text means no mechanic was chosen.
		if (mecanico.equals(ctx.getString(R.string.PN_SELECAO_MECANICO)))
			throw new Exception(ctx.getString(R.string.CONSISTE_MECANICO_SELECIONADO));

		DadosUltimoServico esDadosUltimoServico = new DBItemMecanico().recuperaUltimoServico(mecanico );
		if(esDadosUltimoServico==null || esDadosUltimoServico.getEquipamento() == null)
			throw new Exception(ctx.getString(R.string.CONSISTE_SERVICO_MEC_NAO_ENCONTRADO));

		TabEquipamentoOM.Equipamento equipamento = esDadosUltimoServico.getEquipamento();

		// SIST_LOCA_SERV drops LOCAL and builds a three-table filter. Otherwise the form's point
		// fills the LOCAL slot.
		int composicao = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO);
		if (composicao == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV)
		{
			Integer[] tabelas = {R.integer.CLASSE_MECANICA, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};

			if (equipamento != null)
				valores = new String[]{equipamento.classeMecanica, equipamento.idMode, equipamento.idClop};
			else
				valores = null;

			if (valores == null)
				throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
			return new ParametrosPesquisa(tabelas, valores);
		}
		else
		{
			if (equipamento != null)
				valores = new String[]{equipamento.classeMecanica, ponto, equipamento.idMode, equipamento.idClop };
			else
				valores = null;

			if (valores == null)
				throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
			return new ParametrosPesquisa(tabelasPesquisas, valores);
		}
	}

	public ParametrosPesquisa recuperaParametroPesquisaSistemaItemOS(int acaoMecanico, FieldsFicha fichaItemOm) throws Exception
	{
		Integer[] tabelasPesquisas;
		String[] valores;

		Integer[] consulta = {7201, 7202, 7218, 7203, 7223};
		valores = fichaItemOm.recuperaValorFields(Global.configuraArrayList(consulta));
		String classeMecanica = valores[0];
		String modelo = valores[1];
		String idClop = valores[2];
		String numeroOM = valores[3];
		String local = valores[4];

		if (valores.length != 5)
			throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

		// The form's values are replaced by the loaded equipment's, so the filter uses the stored
		// classification.
		TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(classeMecanica, modelo, idClop, numeroOM);
		if (equipamento == null)
			throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

		classeMecanica = equipamento.classeMecanica;
		modelo = equipamento.idMode;
		idClop = equipamento.idClop;
		int composicao = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO);

		if (composicao == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV)
		{
			tabelasPesquisas = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
			valores = new String[]{classeMecanica, modelo, idClop};
		}
		else
		{
			tabelasPesquisas = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.LOCAL, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
			valores = new String[]{classeMecanica, local, modelo, idClop};
		}

		return new ParametrosPesquisa(tabelasPesquisas, valores);
	}

	/**
	 * Returns null for a blank number or an OS not found, and "-1" for a found OS that has no
	 * point.
	 */
	private String getPontoManutencaoFromOS_AberturaServico(String numeroOS)
	{
		String pontoManutencao = null;
		if (numeroOS == null || numeroOS.trim().length() == 0)
			return null;

		DBOS dbos;
		dbos = new DBOS();
		if (dbos.localizaOS(numeroOS))
		{
			pontoManutencao = dbos.recuperaPontoManutencaoOS(numeroOS);
			if(pontoManutencao == null || pontoManutencao.trim().length() == 0)
				pontoManutencao = "-1";
		}
		return pontoManutencao;
	}

	/**
	 * Sums the 2116 value of each row, e.g. "10.5" and "4.5" give 15.0. A missing value throws
	 * NullPointerException and a non-numeric one throws NumberFormatException.
	 */
	private double determinaValorTotalItensRetornoReforma(ArrayList<Hashtable<String, String>> arrayHashTable)
	{
		double valorTotal = 0;
		for (Hashtable<String, String> item : arrayHashTable)
			valorTotal = valorTotal + Double.parseDouble(Objects.requireNonNull(item.get(String.valueOf(2116))));
		return valorTotal;
	}

	/**
	 * A null dbos gets a fresh instance. An OS that is not found passes, and only a found OS with
	 * a negative maintenance type throws.
	 */
	public void consistirTipoManutencaoOS(DBOS dbos, String numeroOS) throws IOException
	{
		if (dbos == null)
			dbos = new DBOS();
		if (dbos.localizaOS(numeroOS) && dbos.getTipoManutencaoOS(numeroOS) < 0)
			throw new IOException(ctx.getString(R.string.ERRO_LOCALIZAR_TIPO_MANUT_OS));
	}

	public void consisteTurnoAberto(String codigoTurno) throws Exception
	{
		String 	mensagemErro;
		long 	dthAtual;

		DBTurno dbTurno = new DBTurno();

		// Current date and time in seconds, checked against the turn.
		dthAtual = DataHora.dataHoraToSegundos(DataHora.getDataAtual(), DataHora.getHoraAtual(false));

		switch (dbTurno.consisteTurnoAberto(ctx, codigoTurno, dthAtual))
		{
			// Results 0 and 4 reject the turn; every other result passes.
			case 0:
			case 4:
				mensagemErro = ctx.getString(R.string.CONSISTE_TURNO_N_ABERTO);
				throw new Exception(mensagemErro);
			default:
				break;
		}
	}

	/**
	 * Sets the static DBItemMecanico start date and time to now as a side effect. Returns true
	 * only when the comparison is neither 0 nor 1, the two results consisteEncerramentoServico
	 * rejects.
	 */
	public static boolean consisteFichaPNSemServicoAberto(Context contexto)
	{
		DadosUltimoServico esDadosUltimoServico = new DBItemMecanico().recuperaUltimoServicoOSAberta();

		if (esDadosUltimoServico == null)
			return false;

		DBItemMecanico.dataInicial = DataHora.getDataAtual();
		DBItemMecanico.horaInicial = DataHora.getHoraAtual(false);

		int pDataClip = DataHora.comparaDataHora(esDadosUltimoServico.getDataInicial(), esDadosUltimoServico.getHoraInicial(), DBItemMecanico.dataInicial, DBItemMecanico.horaInicial);

		boolean pServicoAberto = (pDataClip != 0);

		return (pDataClip != 1) && pServicoAberto;
	}

	public DadosUltimoServico consisteEncerramentoServico(String numeroMecanico, int tipo) throws Exception
	{
		String 	mensagemErro = null;
		int 	pDataTime;
		DadosUltimoServico esDadosUltimoServico = new DBItemMecanico().recuperaUltimoServico(numeroMecanico);

		if(esDadosUltimoServico==null)
			throw new Exception(ctx.getString(R.string.CONSISTE_ITEMMEC_NAO_ENCONTRADO));

		// Type 1 requires an open service and type 0 an open stop; other types skip both checks.
		if ((tipo == Integer.parseInt("1")) && (!esDadosUltimoServico.isServicoAberto()))
			throw new Exception(ctx.getString(R.string.CONSISTE_SERVICO_MEC_NAO_ENCONTRADO));

		if ((tipo == Integer.parseInt("0")) && (!esDadosUltimoServico.isMParadaAberto()))
			throw new Exception(ctx.getString(R.string.CONSISTE_MPARADA_NAO_ENCONTRADO));

		// These static start fields are shared, and later code reads them as the closing instant.
		DBItemMecanico.dataInicial = DataHora.getDataAtual();
		DBItemMecanico.horaInicial = DataHora.getHoraAtual(false);

		pDataTime = DataHora.comparaDataHora(esDadosUltimoServico.getDataInicial(), esDadosUltimoServico.getHoraInicial(), DBItemMecanico.dataInicial, DBItemMecanico.horaInicial);
		switch (pDataTime)
		{
		case 0:
			mensagemErro = ctx.getString(R.string.CONSISTE_HORA_ENCERRAMENTO);
			break;
		case 1:
			mensagemErro = ctx.getString(R.string.CONSISTE_DTH_ENCERRAMENTO);
			break;
		default:
			break;
		}
		if (mensagemErro != null)
			throw new Exception(mensagemErro);

		return esDadosUltimoServico;
	}

	private ArrayList<DialogConsistencia> consistirFichaRetornoReforma(int acao, FieldsFicha fichaRetReforma) throws Exception
	{
		double 	valorTotalItens;
		String 	valorItens, valorInformado;

		ArrayList<DialogConsistencia> dialogs = new ArrayList<>();

		ArrayList<Hashtable<String, String>> arrayHashDados;
		// With no rows the total is stored as "0" and the informed value is never read or parsed.
		arrayHashDados = fichaRetReforma.getArrayListItem(100);

		if (arrayHashDados.size() == 0)
		{
			DBRetornoReforma.valorTotalItens = "0";
			return dialogs;
		}

		valorTotalItens = determinaValorTotalItensRetornoReforma(arrayHashDados);

		// Stored unformatted, e.g. "15.0", unlike the two-decimal strings compared below.
		DBRetornoReforma.valorTotalItens = String.valueOf(valorTotalItens);

		List<Integer> listaCampos = new ArrayList<>();
		listaCampos.add(2110);

		valorInformado = fichaRetReforma.recuperaValorFields(listaCampos)[0];

		// A non-numeric informed value throws NumberFormatException here.
		double valorInfo = Double.parseDouble(valorInformado);

		// Both sides are rounded to two decimals with the same default-locale format before
		// comparing. So 15.004 and 15.0 both become "15.00" and match, while 1234.5 becomes
		// "1,234.50" in an English locale. A mismatch only raises a yes/no dialog, not an error.
		DecimalFormat formato = new DecimalFormat("###,###.00");
		valorItens = formato.format(valorTotalItens);
		valorInformado = formato.format(valorInfo);

		if (!valorItens.equalsIgnoreCase(valorInformado))
		{
			String mensagem = ctx.getString(R.string.ALERTA_VALOR_ITEM_X_INFORMADO);
			mensagem = mensagem.replace("@INFO", valorInformado);
			mensagem = mensagem.replace("@ITEM", valorItens);

			DialogConsistencia dialog = new DialogConsistencia(DialogConsistencia.TIPO_YESNO, mensagem);
			dialogs.add(dialog);
		}
		return dialogs;
	}

	private ArrayList<DialogConsistencia> consistirFichaAberturaServico(FieldsFicha ficha, int acao)
	{
		ArrayList<DialogConsistencia> dialogs = new ArrayList<>();
		DialogConsistencia dialog;

		// Action 123 reads 7400 and every other action reads 7500. TIPOAUX follows the same split.
		Integer campoMecanico = acao == 123 ? 7400 : 7500;

		String[] valores = ficha.recuperaValorFields(Global.configuraArrayList(new Integer[]{campoMecanico}));
		String numeroMecanico = valores[0];

		try
		{
			consisteAberturaServico(numeroMecanico);
		} catch (Exception e)
		{
			// A pending stop reason opens the pending screen instead of a plain message
			if (e.getMessage().toUpperCase().contains(ctx.getString(R.string.CONSISTE_MPARADA_ABERTO).toUpperCase()))
			{
				Intent intent = new Intent(ctx, TelaMecanicoPendencia.class);
				intent.putExtra("TIPO", 1);
				intent.putExtra("TIPOAUX", acao == 123 ? 0 : 1);
				intent.putExtra("NUMEMECA", numeroMecanico);

				dialog = new DialogConsistencia(DialogConsistencia.TIPO_INTENT, intent, 1000);
			}
			else
				dialog = new DialogConsistencia(DialogConsistencia.TIPO_OK, e.getMessage());
			dialogs.add(dialog);
			return dialogs;
		}

		return dialogs;
	}

	private ArrayList<DialogConsistencia> consistirFichaEncerramentoServico(FieldsFicha ficha)
	{
		ArrayList<DialogConsistencia> dialogs = new ArrayList<>();
		DialogConsistencia dialog;

		Integer campoMotivoParada = 7601;

		String[] valores = ficha.recuperaValorFields(Global.configuraArrayList(new Integer[]{campoMotivoParada}));
		String motivoParada = valores[0];

		boolean encerrar = false;
		// Any exception here is treated as not closing, so the "open" message is shown. One yes/no
		// dialog is always returned.
		try
		{
			encerrar = new TabMotivoParada().encerraServico(motivoParada);
		} catch (Exception e)
		{
		}

		String mensagem;

		if (encerrar)
		{
			mensagem = ctx.getString(R.string.ALERTA_ENCERRA_SERVICO_FINALIZADO);
			mensagem = mensagem.replace("@MPARADA@", new TabMotivoParada().getDescricao(motivoParada));
		}
		else
		{
			mensagem = ctx.getString(R.string.ALERTA_ENCERRA_SERVICO_ABERTO);
			mensagem = mensagem.replace("@MPARADA@", new TabMotivoParada().getDescricao(motivoParada));
		}
		dialog = new DialogConsistencia(DialogConsistencia.TIPO_YESNO, mensagem);
		dialogs.add(dialog);

		return dialogs;
	}

	/**
	 * values[0] is the OS number and values[1] the item number. The item must parse to a positive
	 * integer before any lookup.
	 */
	private void validarInformacaoItemRequisicao(String[] values) throws Exception
	{
		String mensagem = null;
		boolean itemOSConsiste;
		boolean possuiItensOS;

		String NumeroOS = values[0];
		String numeroItemOS = values[1];

		try
		{
			Integer convNumeroItemOS = Integer.parseInt(numeroItemOS);
			if (convNumeroItemOS <= 0)
				mensagem = ctx.getString(R.string.CONSISTE_ITEM_OS) + "\n" + ctx.getString(R.string.CONSISTE_ITEM_OS_ZERO);
		} catch (Exception ex)
		{
			mensagem = ctx.getString(R.string.ERRO_CONVERSAO);
			mensagem = mensagem.replace("@CAMPO", ctx.getString(R.string.PN_ITEM_OS));
		}

		if (mensagem != null)
			throw new Exception(mensagem);

		itemOSConsiste = new DBItemOS().consisteItemOS(ctx, NumeroOS, numeroItemOS);

		possuiItensOS = new DBOS().localizaOS(NumeroOS);

		// An OS that exists locally must contain the item. An OS not found locally passes this
		// check.
		if (possuiItensOS && !itemOSConsiste)
			mensagem = ctx.getString(R.string.CONSISTE_ITEM_OS);

		if (mensagem == null)
		{
			// The imported tables are consulted only when the local check passed. An item found in
			// either source passes, but an imported OS lacking the item fails.
			if (ParametrosPN.getInstance().isOSImportadaForConsulta())
			{
				if (!itemOSConsiste)
					itemOSConsiste = new TabItemOS().consisteItemOS(ctx, NumeroOS, numeroItemOS);
				possuiItensOS = new TabOS().localizaOS(NumeroOS);

				if (possuiItensOS && !itemOSConsiste)
					mensagem = ctx.getString(R.string.CONSISTE_ITEM_OS);
			}

		}

		if (mensagem != null)
			throw new Exception(mensagem);
	}

	private void validarInformacaoMotivoParada(String[] values) throws Exception
	{
		String mensagem = null;
		String pontoManutencao;
		String codigoMotivoParada;
		boolean consisteConfiguracaoPonto;

		pontoManutencao = values[0];
		codigoMotivoParada = values[1];

		consisteConfiguracaoPonto = ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_MOPA);

		// With the parameter off nothing is checked. With it on, an empty point is an error and
		// the pair is then validated against TabPontoMotivoParada.
		if (consisteConfiguracaoPonto)
		{
			if (pontoManutencao == null || pontoManutencao.length() == 0)
				mensagem = ctx.getString(R.string.ERRO_CONSISTE_POMA_X_MOTIVO_PARADA);

			if (mensagem != null)
				throw new Exception(mensagem);

			new TabPontoMotivoParada().consistencia(ctx, new String[]{pontoManutencao, codigoMotivoParada});
		}
	}
	
	/**
	 * values holds class, system, component, part, local and model at indexes 0 to 5. Index 6, the
	 * existing compositions, is read only for field 7222. A "-1" in class, local or model means
	 * the classification could not be loaded.
	 */
	private void validarSistema(Field campo, String[] values) throws Exception
	{
		String equipamentoClasse;
		String sistema;
		String componente;
		String parte;
		String local;
		String modelo;

		equipamentoClasse = values[0];
		sistema = values[1];
		componente = values[2];
		parte = values[3];
		local = values[4];
		modelo = values[5];

		if (equipamentoClasse.equals("-1") || local.equals("-1") || modelo.equals("-1"))
			throw new Exception(ctx.getString(R.string.ERRO_RECUPERAR_CLASSE_MECANICA));

		int composicao = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO);
		// SIST_LOCA_SERV validates only the system. The other order validates the full
		// composition.
		if (composicao == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV)
		{
			new TabSistema().consistencia(ctx, new String[]{sistema});
		}
		else
		{
			new TabComposicao().consistencia(ctx, new String[]{equipamentoClasse, sistema, componente, local, modelo});


			if (campo.getIdObjeto() == 7222)
			{
				String composicaoExistente = values[6];
				// The key has the form "(10-2-3-4)" for class 10, system 2, component 3 and part
				// 4. It is matched as a substring of the existing list, and the duplicate check is
				// skipped while editing.
				String chaveComposicao = "(" + equipamentoClasse + "-" + sistema + "-" + componente + "-" + parte + ")";

				if (!edicao && composicaoExistente != null && composicaoExistente.contains(chaveComposicao))
				{
					String pErro = ctx.getString(R.string.CONSISTE_COMPOSICAO_DUPLICADA);
					throw new Exception(pErro);
				}
			}
		}
	}
}
