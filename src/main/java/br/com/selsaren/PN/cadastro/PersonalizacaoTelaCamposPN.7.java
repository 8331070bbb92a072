package br.com.selsaren.PN.cadastro;
import android.view.View;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.model.DadosRequisicao;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.model.PneuAtivo;
import br.com.selsaren.PN.online.SincronizaItemOS;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabMedidaLastro;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen customisations chosen by the screen's getIDFicha(). The static fields below are shared by
 * every instance and outlive any single screen.
 */
public class PersonalizacaoTelaCamposPN implements PersonalizacaoTelaCampos {

	/**
	 * Tyre numbers already accepted in the pre-LD item flow. Each accepted tyre is appended, and
	 * the shown code never removes one.
	 */
	public static String[] listaPneusPreLD = null;
	/**
	 * Chooses which of the field pairs 7011/7005 and 7006/7007 get type 145000. Field 7034 gets a
	 * value in configuraPesoLiquido only while this is 0.
	 */
	private static int fichaLastro = 0;

    /**
     * While null, configuraFieldsFichaRequisicao leaves 7900-7907 unchanged. Fields 7908, 7902 and
     * 7909 are still set.
     */
    private static DadosRequisicao dadosRequisicao = null;

    @Override
	public int configuratTipoTelaCadastroListaItem(BaseTelaCadastro telaCadastro) {
		// Only screens 21 and 29 return 1; every other screen returns 0.
		if ((telaCadastro.getIDFicha() == 21) || (telaCadastro.getIDFicha() == 29)){
			return 1;
		}else{
			return 0;
		}
	}
	/**
	 * Permite realizar uma sincronização das informações da OS ou item de serviço conforme 
	 * a ficha de transação que esta sendo aberta.
	 * 
	 * @param telaCadastro - <i>objeto BaseTelaCadastro em execução.</i>
	 * @throws Exception - <i>caso a sincronização das informações da OS não seja possivel.</i>
	 */
	private void sincronizaItemOS(BaseTelaCadastro telaCadastro) throws Exception{
		// Verifica se esta habilitado o informe online
		if(ParametrosPN.getInstance().isInformeOnline()){
			String natureza;
			String codiempr;
			String numeroOS;
			String item;
			String versistema;
			String osprincipal;
			String codigoFuncionario;
			String codiserv;
			// Verifica qual ficha de transação esta aberta
			if(telaCadastro.getIDFicha() == 123){
				// The order of the ids fixes the result indexes: 0 natureza, 1 empresa, 2 OS
				// number, 3 item. Indexes 2 and 3 are read for the item lookup before they are
				// assigned.
				String[] retorno = telaCadastro.getFieldsFicha().recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(
				new Integer[]{7400,
						7402,
						7405,
						7407}));
				DadosItemOS is = new DBItemOS().getDadosItemOS(telaCadastro, retorno[2], retorno[3]);
				natureza = retorno[0];
				// A missing company defaults to "1".
				codiempr = retorno[1] != null ? retorno[1] : "1";
				numeroOS = retorno[2];
				item = retorno[3];
				versistema = is.getSistema();
				osprincipal = is.getLocal();
				codiserv = is.getServico();
			}else if(telaCadastro.getIDFicha() == 125) {
				codigoFuncionario = "";
				String[] retorno = telaCadastro.getFieldsFicha().recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(new Integer[]{
						7600,
						7603,
						7604,
						7602}));
				DadosUltimoServico im = new DBItemMecanico().recuperaUltimoServico(codigoFuncionario);
				natureza = retorno[0];
				// On this screen the company comes from the OS of the last service, not from a
				// screen field.
				DadosOS os = new DBOS().getDadosOS(im.getNumeroOS());
				codiempr = os.getCodiEmpr();
				numeroOS = im.getNumeroOS();
				item = im.getItemOS();
				versistema = retorno[1];
				osprincipal = retorno[2];
				codiserv = retorno[3];
			}else{
				// Other screens still start a sync, with every value empty.
				natureza = "";
				codiempr = "";
				numeroOS = "";
				item = "";
				versistema = "";
				osprincipal = "";
				codiserv = "";
			}
			// Cria o objeto de sincronismo de item de OS
			SincronizaItemOS sincronizaItemOS = new SincronizaItemOS(
					this.getConfiguraOnline().getContexto(),
					natureza,
					codiempr,
					numeroOS,
					item,
					versistema,
					osprincipal,
					codiserv);
			// Inicia a sincronização das informações da OS
			sincronizaItemOS.iniciarSincronismo();
		}
	}

	@Override
	public boolean consitirFieldsTelaAuxiliarNoBotaoItem(BaseTelaCadastro telaCadastro) {
		// True only for screens 21, 127 and 120.
		if (telaCadastro.getIDFicha() == 21)
			return true;
		if (telaCadastro.getIDFicha() == 127)
			return true;
		return telaCadastro.getIDFicha() == 120;
	}

	@Override
	public boolean fecharTelaCadastroAposEnvioDados(BaseTelaCadastro telaCadastro) {
		switch (telaCadastro.getIDFicha()) {
		case 21: // Manutenção
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_MANUTENCAO);
		case 23: // Medição
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_MEDICAO);
		case 25: // Calibragem
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_CALIBRAGEM);
		case 27: // Calibragem e Medição
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_CALIBRAGEM_MEDICAO);
		case 29: // Rodizio
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_RODIZIO);
		case 31: // Eliminação
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_ELIMINACAO);
		case 32: // Retorno de Reforma
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_RETORNO_REFORMA);
		case 37: // Romaneio
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_ROMANEIO);
		case 38: // Baixa Preventiva
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_BAIXA_PREVENTIVA);
		case 89: // Retorno de Reforma LOTE
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_RETORNO_REFORMA_LOTE);
		case 91: // Retorno de Reforma ROMANEIO
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_RETORNO_REFORMA_ROMANEIO);
		case 93: // Eliminacao LOTE
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_ELIMINACAO_LOTE);
		case 96: // Manutenção em Lote
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_MANUTENCAO_LOTE);
		case 108: // Cadastro de Pneu
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_CADASTRO_PNEU);
		case 110: // Cadastro de Pneu LOTE
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_CADASTRO_PNEU_LOTE);
		case 116: // Lastro do Pneu
			return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_FECHA_LASTRO);
		// Screens not listed always close after sending.
		default:
			return true;
		}
	}

	/**
	 * Método utilizado para ocultar os campos relacionados ao lastro do pneu
	 */
	private void ocultaFieldsLastro(BaseTelaCadastro telaCadastro, int idFicha){
		// Every field of the screen is written back, changed or not.
		ArrayList<Field> fieldsUpdate = new ArrayList<>();
		ArrayList<Field> fields = telaCadastro.getFieldsFicha().getFieldsTela(idFicha);
		// If the screen has no field list, nothing is updated.
		if(fields == null)
			return;
		for (Field f : fields) {
			switch (f.getIdObjeto()) {
				case 7034: //Peso lastro
				case 7025:
				case 7026:
				case 7008:
				case 7000:
				case 7001:
					f.setTipoDado(145000);
					break;
				case 7011:
				case 7005:
					// The two pairs use opposite conditions, so exactly one of them gets 145000.
					if(fichaLastro != 0)
						f.setTipoDado(145000);
					break;
				case 7006:
				case 7007:
					if(fichaLastro == 0)
						f.setTipoDado(145000);
					break;
			}
			fieldsUpdate.add(f);
		}
		telaCadastro.getFieldsFicha().atualizaFieldsFicha(fieldsUpdate);
	}

	/**
	 * Método utilizado para configurar o campo peso do lastro
	 */
	private void configuraPesoLiquido(BaseTelaCadastro telaCadastro) throws Exception{
		String medida = telaCadastro.getFieldsFicha().getField(7033).getValorCampo();
		String numePneu = telaCadastro.getFieldsFicha().getField(7028).getValorCampo();
		String codigoModelo;
		PneuAtivo pneuAtivo = new TabPneuAtivo().recuperaPneuAtivo(numePneu);
		// With no active tyre, model "0" is used for both lookups.
		if(pneuAtivo == null)
			codigoModelo = "0";
		else
			codigoModelo = String.valueOf(pneuAtivo.getCodimopn());
		int medidaPN = new TabPneuModelo(codigoModelo).getMedida();
		TabMedidaLastro tabMedidaLastro = new TabMedidaLastro();
		// Parameter order is model code, the model's measurement, then the measurement typed in
		// 7033.
		String[] parametros = new String[]{codigoModelo, String.valueOf(medidaPN), medida};
		double pesoLastro = tabMedidaLastro.getPeso(telaCadastro, parametros);
		ArrayList<Field> fieldListFull = new ArrayList<>();
		ArrayList<Field> fields = telaCadastro.getFieldsFicha().getFieldsTela(100);
		List<Integer> idsFields = new ArrayList<>();
		List<String> valores = new ArrayList<>();
		for (Field f : fields) {
			// Only field 7034 is touched, and only while fichaLastro is 0.
			if (fichaLastro == 0 && f.getIdObjeto() == 7034) {
				// A 145000 field is forced to "0". Otherwise the weight is filled only when
				// processo is 0, and any existing value is kept. Example: a weight of 12.5 is
				// stored as "12.5".
				if(f.getTipoDado() == 145000)
					f.setValorCampo("0");
				else if (telaCadastro.getProcesso() == 0)
					f.setValorCampo(String.valueOf(pesoLastro));
				idsFields.add(f.getIdObjeto());
				valores.add(f.getValorCampo());
				fieldListFull.add(f);
			}
		}
		telaCadastro.getFieldsFicha().atualizaFieldsFicha(fieldListFull);
		// idsFields and valores are parallel lists; entry i of one matches entry i of the other.
		if(!idsFields.isEmpty())
			atualizaValorFieldView(telaCadastro, 100, idsFields, valores);
		telaCadastro.setVisibilidadeLinhasTabela();
	}

	/**
	 * Método utilizado para ocultar ou exibir sulcos do pneu
	 */
	private void configuraSulcoPneu(BaseTelaCadastro telaCadastro, String numePneu){
		int qtdSulco = 0;
		int tipoDado;
		ArrayList<Field> fieldListFull = new ArrayList<>();

		try {
			qtdSulco = new TabPneuAtivo().recuperaQtdSulcoPneu(numePneu);
		} catch (Exception e) {
			// mantém zero sulcos quando não for possível recuperar a quantidade
		}
		ArrayList<Field> fields = telaCadastro.getFieldsFicha().getFieldsTela(100);
		List<Integer> idsFields = new ArrayList<>();
		List<String> valores = new ArrayList<>();
		// There are six groups of four ids, and group n gets type 5 only when qtdSulco >= n.
		// Example: with qtdSulco 3, groups 1-3 get 5 and groups 4-6 get 131072 with value "0".
		for (Field f : fields) {
			switch (f.getIdObjeto()) {
				case 1609:
				case 1809:
				case 2211:
				case 5208:
					tipoDado = qtdSulco >= 1 ? 5 : 131072;
					break;
				case 1610:
				case 1810:
				case 2212:
				case 5214:
					tipoDado = qtdSulco >= 2 ? 5 : 131072;
					break;
				case 1611:
				case 1811:
				case 2213:
				case 5215:
					tipoDado = qtdSulco >= 3 ? 5 : 131072;
					break;
				case 1612:
				case 1812:
				case 2214:
				case 5216:
					tipoDado = qtdSulco >= 4 ? 5 : 131072;
					break;
				case 1613:
				case 1813:
				case 2215:
				case 5217:
					tipoDado = qtdSulco >= 5 ? 5 : 131072;
					break;
				case 1614:
				case 1814:
				case 2216:
				case 5218:
					tipoDado = qtdSulco >= 6 ? 5 : 131072;
					break;
				default:
					// Other fields are skipped entirely and not written back.
					continue;
			}
			f.setTipoDado(tipoDado);
			// Fields of type 5 are cleared only when processo is 0; otherwise the typed value is
			// kept.
			if(f.getTipoDado() == 131072)
				f.setValorCampo("0");
			else if (telaCadastro.getProcesso() == 0)
				f.setValorCampo("");
			idsFields.add(f.getIdObjeto());
			valores.add(f.getValorCampo());
			fieldListFull.add(f);
		}
		telaCadastro.getFieldsFicha().atualizaFieldsFicha(fieldListFull);
		if(!idsFields.isEmpty())
			atualizaValorFieldView(telaCadastro, 100, idsFields, valores);
		telaCadastro.habilitaStatusEdicaoTabela();
	}

	/**
	 * Método utilizado para configurar os fields da ficha de requisição
	 */
	private void configuraFieldsFichaRequisicao(BaseTelaCadastro telaCadastro, int idTela){
		int tipoDado;
		ArrayList<Field> fieldsUpdate = new ArrayList<>();
		ArrayList<Field> fields = telaCadastro.getFieldsFicha().getFieldsTela(idTela);
		if(fields == null)
			return;
		for (Field f : fields) {
			switch (f.getIdObjeto()) {
				case 7901:
				case 7900:
				case 7903:
				case 7905:
				case 7906:
				case 7907:
					// 7907 changes only when itemos is non-empty, and 7900 only when numemeca is
					// non-empty. 7901 changes when either tipo_movimento or itemos is non-empty.
					// 7903, 7905 and 7906 always get 131072.
					if(dadosRequisicao != null){
						if(f.getIdObjeto() == 7907){
							if(dadosRequisicao.getItemos() != null && !dadosRequisicao.getItemos().isEmpty())
								f.setTipoDado(131072);
						}else if(f.getIdObjeto() == 7900){
							if(dadosRequisicao.getNumemeca() != null && !dadosRequisicao.getNumemeca().isEmpty())
								f.setTipoDado(131072);
						}else if(f.getIdObjeto() == 7901){
							if((dadosRequisicao.getTipo_movimento() != null && !dadosRequisicao.getTipo_movimento().isEmpty())
									|| (dadosRequisicao.getItemos() != null && dadosRequisicao.getItemos().length() > 0))
								f.setTipoDado(131072);
						}else
							f.setTipoDado(131072);
					}
					break;
				case 7904:
					if(dadosRequisicao != null){
						// Requires getEquipamento() to be non-null whenever dadosRequisicao is
						// set.
						if(dadosRequisicao.getEquipamento().empresa != null){
							tipoDado = 131072;
							f.setTipoDado(tipoDado);
						}else{
							f.setTipoDado(145000);
							f.setConsiste(false);
							f.setObriga(false);
						}
					}
					break;
				case 7908:
					// 7908 starts at 145000 and is neither checked nor required. With a terceiro
					// it becomes 131072, but consiste and obriga stay false.
					f.setTipoDado(145000);
					f.setConsiste(false);
					f.setObriga(false);
					if(dadosRequisicao != null){
						if(dadosRequisicao.getEquipamento().terceiro != null){
							tipoDado = 131072;
							f.setTipoDado(tipoDado);
						}
					}
					break;
				case 7902:
					// A stored value of "0", compared case-insensitively, leaves the field's type
					// as it is.
					if(!new DBConfiguracao(getDBSqlDDL()).getEstoque().equalsIgnoreCase("0")){
						tipoDado = 131072;
						f.setTipoDado(tipoDado);
					}
					break;
				case 7909:
					if(!new DBConfiguracao(getDBSqlDDL()).getFilial().equalsIgnoreCase("0")){
						tipoDado = 131072;
						f.setTipoDado(tipoDado);
					}
					break;
			}
			fieldsUpdate.add(f);
		}
		telaCadastro.getFieldsFicha().atualizaFieldsFicha(fieldsUpdate);
	}

	/**
	 * Always returns false; any save is started later by acaoAntesGravarAberturaOS.
	 */
	private boolean acaoAntesGravarRegistroAberturaOS(BaseTelaCadastro telaCadastro){
		// Index 2 (7218) is the value shown in the message when no equipment is found.
		Integer[] idsFields = {7201, 7202, 7218, 7203};
		String[] valoresFields = telaCadastro.fieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(idsFields));
		TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(
				valoresFields[0], valoresFields[1], valoresFields[2], valoresFields[3]);
		if(equipamento == null){
			String mensagem = telaCadastro.getString(R.string.CONSISTE_EQUIPAMENTO);
			mensagem += " -> " + valoresFields[2];
			DialogConsistencia dc = new DialogConsistencia(DialogConsistencia.TIPO_OK, mensagem);
			dc.exibeDialog(telaCadastro, null);
			return false;
		}
		DBOS dbos = new DBOS();
		// localizaOS runs only when tipo OS is 0, because of the short-circuit &&.
		boolean osJaAberta = DBOS.getTipoOS() == 0 && dbos.localizaOS(equipamento.especie, equipamento.empresa, equipamento.terceiro, equipamento.numeequi, (byte) 0);
		acaoAntesGravarAberturaOS(telaCadastro, equipamento, osJaAberta, Global.permiteMultiplaOS());
		return false;
	}

	private void acaoAntesGravarAberturaOS(BaseTelaCadastro telaCadastro, TabEquipamentoOM.Equipamento equipamento, boolean osJaAberta, boolean permitirMultiplaOS){
		// When tipo OS is not 0, this path returns without starting the save.
		if (DBOS.getTipoOS() != 0) {
			return;
		}
		// Three outcomes: an open OS without multiple-OS permission stops with a message, an open
		// OS with permission asks first, and no open OS saves at once.
		if(osJaAberta && !permitirMultiplaOS){
			String mensagem = telaCadastro.getString(R.string.CONSISTE_OS_ABERTA) + " " + equipamento.numeequi;
			DialogConsistencia dc = new DialogConsistencia(DialogConsistencia.TIPO_OK, mensagem);
			dc.exibeDialog(telaCadastro, null);
			return;
		}
		if(osJaAberta && permitirMultiplaOS){
			String[] mensagens = new String[2];
			mensagens[0] = telaCadastro.getString(R.string.CONSISTE_OS_ABERTA) + ": " + equipamento.numeequi;
			mensagens[1] = telaCadastro.getString(R.string.ALERTA_ABERTURA_OS);
			View.OnClickListener[] listeners = new View.OnClickListener[2];
			listeners[0] = v -> {
				((TelaCadastro) telaCadastro).processoGravacaoDados();
			};
			// Only the first button starts the save; the second has no listener.
			listeners[1] = null;
			DialogConsistencia dc = new DialogConsistencia(DialogConsistencia.TIPO_YESNO, mensagens[0] + ". " + mensagens[1], listeners);
			dc.exibeDialog(telaCadastro);
			return;
		}
		((TelaCadastro) telaCadastro).processoGravacaoDados();
	}

	private boolean acaoAntesGravarRegistroTurno(BaseTelaCadastro telaCadastro){
		// When the setting is on, the check runs asynchronously and the caller gets false. When it
		// is off, the caller gets true.
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTE_TURNO_ABERTO)){
			Integer[] idsFields = {7300};
			String[] valoresFields = telaCadastro.fieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(idsFields));
			// Field 7300 must hold a number; anything else makes parseLong throw
			// NumberFormatException.
			long codigoFuncionario = Long.parseLong(valoresFields[0]);
			ValidarTurnoMecanicoOnLine asyncTask =
					new ValidarTurnoMecanicoOnLine(telaCadastro, codigoFuncionario);
			asyncTask.execute(new String[]{});
			return false;
		}
		return true;
	}

	private boolean acaoAntesGravarRegistroPreLDItem(BaseTelaCadastro telaCadastro, int processo){
		// Process 1 skips the duplicate check and accepts the record.
		if(processo != 1){
			String numePneu = telaCadastro.fieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(
					new Integer[]{8002}))[0];
			// A null or empty list means no duplicate is possible, so the tyre is added without
			// comparing.
			if(listaPneusPreLD == null)
				adicionaPneuListaPreLD(numePneu);
			else if(listaPneusPreLD.length == 0)
				adicionaPneuListaPreLD(numePneu);
			else {
				// Comparison is exact and case-sensitive. On a duplicate, @NUMEPNEU@ is replaced
				// in the alert and the tyre is not added again.
				for (String aListaPneusPreLD : listaPneusPreLD) {
					if (aListaPneusPreLD.equals(numePneu)) {
						String alerta = telaCadastro.getString(R.string.ALERTA_PNEU_PRELD);
						DialogConsistencia dc = new DialogConsistencia(DialogConsistencia.TIPO_OK,
								alerta.replace("@NUMEPNEU@", numePneu));
						dc.exibeDialog(telaCadastro, null);
						return false;
					}
				}
				adicionaPneuListaPreLD(numePneu);
				return true;
			}
		}
		return true;
	}

	/**
	 * The array is copied one slot larger on each call, and no duplicate check is done here.
	 * Example: with 2 entries, the new array has length 3 and the tyre goes at index 2.
	 */
	private void adicionaPneuListaPreLD(String numePneu){
		if(listaPneusPreLD == null)
			listaPneusPreLD = new String[0];
		String[] lista = new String[listaPneusPreLD.length + 1];
		System.arraycopy(listaPneusPreLD, 0, lista, 0, listaPneusPreLD.length);
		lista[lista.length - 1] = numePneu;
		listaPneusPreLD = lista;
	}

	
}
