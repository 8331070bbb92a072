package br.com.selsaren.PN.cadastro;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.model.PneuModelo;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.PN.table.TabPneuEquipamento;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.PN.table.TabPneuSulco;
import br.com.selsaren.PN.table.TabReparo;
import br.com.selsaren.bluetooth.printerZJ5802.PrinterActivity;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogConsistencia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class PersonalizacaoTelaCamposPN implements PersonalizacaoTelaCampos {

	/**
	 * Static, so the value is shared by every instance of this class.
	 */
	public static String encerraApontamentoNumemeca;

	/**
	 * A read error keeps "0", and a missing or "0" setting becomes "", so an unset default always
	 * shows as an empty field.
	 */
	private String getInformacaoDefault(String codigoSistema)  {
		String valorDefault = "0";
		try {
			valorDefault = ParametrosPN.getInstance().getConfig(codigoSistema);
		} catch (IOException e) {
		}
		if (valorDefault == null || valorDefault.equalsIgnoreCase("0") ) {
			valorDefault = "";
		}
		return valorDefault;
	}

	private void recuperaPneusAlocadosNoEquipamento() {
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CARREGA_PNEU)){
			TabPneuEquipamento tabPneuEquipamento = new TabPneuEquipamento();
			tabPneuEquipamento.recuperaPneusAlocadosNoEquipamento(TabEquipamento.CODIESPE,TabEquipamento.CODIEMPR,TabEquipamento.NUMEEQUI);
		}
	}

	private boolean mudouVidaPneu(FieldsFicha fieldsFicha){

		// True as soon as one item's repair code (field 2114) changes the tire's life; an empty
		// list gives false.
		for(Hashtable<String,String> itemTabela : fieldsFicha.getArrayListItem(100)){

			String codigoVida = itemTabela.get(String.valueOf(2114));
			if (new TabReparo().reparoMudaVidaPneu(codigoVida)) {
				return true;
			}


		}

		return false;
	}

	/**
	 * Only ids already in the map are replaced; ids beyond the tire's groove count are never
	 * added, so the map keeps its size.
	 */
	private void atualizaSulco(int idObjeto, String sulco, HashMap<Integer,String> sulcosRetornoReforma){

		if (sulcosRetornoReforma != null && sulcosRetornoReforma.containsKey(idObjeto) ) {
			sulcosRetornoReforma.remove(idObjeto);
			sulcosRetornoReforma.put(idObjeto,sulco);
		}

	}

	/**
	 * Puts the same value in every groove the map holds; used to blank all of them.
	 */
	private void atualizaMedidaSulco(String sulco, HashMap<Integer,String> sulcosRetornoReforma){
		atualizaSulco(2117,sulco,sulcosRetornoReforma);
		atualizaSulco(2118,sulco,sulcosRetornoReforma);
		atualizaSulco(2119,sulco,sulcosRetornoReforma);
		atualizaSulco(2120,sulco,sulcosRetornoReforma);
		atualizaSulco(2121,sulco,sulcosRetornoReforma);
		atualizaSulco(2122,sulco,sulcosRetornoReforma);
	}

	private void atualizaMedidaSulco(String sulco1, String sulco2, String sulco3, String sulco4, String sulco5, String sulco6, HashMap<Integer,String> sulcosRetornoReforma){
		atualizaSulco(2117,sulco1,sulcosRetornoReforma);
		atualizaSulco(2118,sulco2,sulcosRetornoReforma);
		atualizaSulco(2119,sulco3,sulcosRetornoReforma);
		atualizaSulco(2120,sulco4,sulcosRetornoReforma);
		atualizaSulco(2121,sulco5,sulcosRetornoReforma);
		atualizaSulco(2122,sulco6,sulcosRetornoReforma);
	}


	/**
	 * Yes reloads the groove depths from the database before going on; No keeps the depths typed
	 * on the form. Both branches then configure screen 4 and open it the same way.
	 */
	private void alertaCarregaSulco(final BaseTelaCadastro telaCadastro, final int idTela, final FieldsFicha fieldsFichaOrigem, final FieldsFicha fieldsFichaDestino, final List<Integer> sulcosRetornoReformaID, final HashMap<Integer,String> sulcosRetornoReforma){
		DialogConsistencia dialogConsistencia = new DialogConsistencia(DialogConsistencia.TIPO_YESNO,telaCadastro.getString(R.string.ALERTA_CARREGAR_SULCO_PNEU));

		dialogConsistencia.exibeDialog(telaCadastro,new View.OnClickListener[]{
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// variaveis auxliares para tratamento de erro
						// lendo valores da lista de trabalho
						String codigoPneu="";
						// Starts as failed, so an exception from mudouVidaPneu skips every lookup
						// and ends in blanking the grooves.
						int erro = 1;
						String carcaca = "";
						boolean mudouVida=false;

						// verificando se o reparo muda a vida do pneu
						try {
							mudouVida = mudouVidaPneu(fieldsFichaOrigem);
							erro = 0;
						} catch (Exception e) {
						}

						if (erro == 0) {
							// lendo codigo pneu
							List<Integer> idsObjetos = new ArrayList<Integer>();
							idsObjetos.add(2102);
							String[] informacaoColunasTabelaPneu = fieldsFichaOrigem.recuperaValorFields(idsObjetos);
							codigoPneu = informacaoColunasTabelaPneu[0];

							// A repair that changes the tire's life takes the depths of its model
							// (the carcass); otherwise the depths recorded for that tire are used.
							if (mudouVida) {

								// lendo Modelo pneu
								try {
									TabPneuAtivo tabPneuAtivo = new TabPneuAtivo();
									carcaca = tabPneuAtivo.recuperaModeloPneu(codigoPneu);
									erro = 0;
								} catch (Exception e) {
									erro = 1;
								}

								if (erro == 0) {
									TabPneuModelo tabPneuModelo = new TabPneuModelo();
									PneuModelo pneuModelo = tabPneuModelo.getPneuModelo(carcaca);
									atualizaMedidaSulco(pneuModelo.getSulco1(), pneuModelo.getSulco2(), pneuModelo.getSulco3(), pneuModelo.getSulco4(), pneuModelo.getSulco5(), pneuModelo.getSulco6(), sulcosRetornoReforma);
								}

							} else {

								TabPneuSulco tabPneuSulco = new TabPneuSulco(codigoPneu);
								atualizaMedidaSulco(String.valueOf(tabPneuSulco.getProfSulco1()), String.valueOf(tabPneuSulco.getProfSulco2()), String.valueOf(tabPneuSulco.getProfSulco3()), String.valueOf(tabPneuSulco.getProfSulco4()), String.valueOf(tabPneuSulco.getProfSulco5()), String.valueOf(tabPneuSulco.getProfSulco6()), sulcosRetornoReforma);
							}

						}


						// On any failure the grooves are cleared rather than left with the typed
						// values.
						if (erro!=0){
							atualizaMedidaSulco("",sulcosRetornoReforma);
						}

						configuraTelaRetornoReforma(4,fieldsFichaOrigem,fieldsFichaDestino,sulcosRetornoReformaID,sulcosRetornoReforma);
						((TelaCadastro)telaCadastro).abrirTelaAuxiliar(idTela);
					}
				}, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				configuraTelaRetornoReforma(4,fieldsFichaOrigem,fieldsFichaDestino,sulcosRetornoReformaID,sulcosRetornoReforma);
				((TelaCadastro)telaCadastro).abrirTelaAuxiliar(idTela);
			}
		}
		});
	}

	// Se for um Retorno de Reforma Então identifica o sulco o busca na BD e passa para a proxima fase
	private void tratamentoEspecialBotaoAuxiliarRetornoReforma(BaseTelaCadastro telaCadastro,int idTela) throws Exception{

		// Any auxiliary screen other than 4 opens at once; screen 4 first needs the groove depths
		// prepared below.
		if (idTela!=4){
			((TelaCadastro)telaCadastro).abrirTelaAuxiliar(idTela);
		}
		// Se for um Retorno de Reforma Então identifica o sulco o busca na BD e passa para a proxima fase
		if (idTela==4){

			// With no item in list 100 there is no tire to take grooves from, so the user gets the
			// consistency message instead of screen 4.
			if (telaCadastro.getFieldsFicha().getArrayListItem(100).isEmpty()){
				throw new Exception(telaCadastro.getString(R.string.CONSISTE_TELA_SULCO_RETORNO_REFORMA));
			}

			// informacoes da tela de trabalho (tela com o item do pneu a ser reformado)
			// criando uma lista de IDs
			List<Integer> idsObjetos = new ArrayList<Integer>();
			idsObjetos.add(2102);
			String[] informacaoColunasTabelaPneu = telaCadastro.getFieldsFicha().recuperaValorFields(idsObjetos);
			String codigoPneu = informacaoColunasTabelaPneu[0];
			TabPneuAtivo tabPneuAtivo = new TabPneuAtivo();

			// The tire's groove count limits which groove fields 2117 to 2122 are read; for
			// example qtdSulco 3 takes 2117, 2118 and 2119 only. A count of 0 or less leaves the
			// list empty, so no groove is carried over.
			int qtdSulco = tabPneuAtivo.recuperaQtdSulcoPneu(codigoPneu);

			idsObjetos.clear();

			if (qtdSulco>=1){
				idsObjetos.add(2117);
			}

			if (qtdSulco>=2){
				idsObjetos.add(2118);
			}

			if (qtdSulco>=3){
				idsObjetos.add(2119);
			}

			if (qtdSulco>=4){
				idsObjetos.add(2120);
			}

			if (qtdSulco>=5){
				idsObjetos.add(2121);
			}

			if (qtdSulco>=6){
				idsObjetos.add(2122);
			}

			informacaoColunasTabelaPneu = telaCadastro.getFieldsFicha().recuperaValorFields(idsObjetos);

			HashMap<Integer,String> sulcosRetornoReforma = new HashMap<Integer,String>();
			// Assumes recuperaValorFields returns values in the same order as the requested ids.
			for (int i=0;i<idsObjetos.size();i++){
				sulcosRetornoReforma.put(idsObjetos.get(i),informacaoColunasTabelaPneu[i]);
			}

			// The destination form joins screens 32, 35, 33, 34 and 36.
			int[] idTelas = new int[5];
			idTelas[0]=32;
			idTelas[1]=35;
			idTelas[2]=33;
			idTelas[3]=34;
			idTelas[4]=36;

			FieldsFicha fieldsFichaDestino = new FieldsFicha(telaCadastro, getDBSqlDDL() ,idTelas);

			alertaCarregaSulco(telaCadastro,4,telaCadastro.getFieldsFicha(),fieldsFichaDestino,idsObjetos,sulcosRetornoReforma);
		}
	}



	// caso a ficha possua uma tela auxiliar então eu chamo ela para abri-la
	@Override
	public void tratamentoEspecialBotaoAuxiliar(BaseTelaCadastro telaCadastro,int idTela) throws Exception{

		// Form 21 refreshes the allocated tires before any auxiliary screen opens.
		if (telaCadastro.getIDFicha()==21){
			recuperaPneusAlocadosNoEquipamento();
		}

		if (telaCadastro.getIDFicha()==32) {
			tratamentoEspecialBotaoAuxiliarRetornoReforma(telaCadastro,idTela);
		} else {
			((TelaCadastro)telaCadastro).abrirTelaAuxiliar(idTela);
		}
	}

	private void tratamentoEspecialBotaoItemManutencao(BaseTelaCadastro telaCadastro) throws Exception{

		ArrayList<Hashtable<String,String>> lista = telaCadastro.getFieldsFicha().getArrayListItem(100);
		// Runs only when the first item is inserted; a null list is skipped.
		if(lista != null && lista.isEmpty()){// Lista de itens vazia - Insercao do primeiro item.

			List<Integer> idsObjetos = new ArrayList<Integer>();
			idsObjetos.add(1507);
			idsObjetos.add(1508);
			boolean inserirUnicoItem = false;
			String[] informacaoColunasTabelaPecaServico = telaCadastro.getFieldsFicha().recuperaValorFields(idsObjetos);

			// Field 1507 empty with 1508 filled means a single item, where only field 1509 is kept
			// on the item screen.
			if (informacaoColunasTabelaPecaServico[0].isEmpty() && !informacaoColunasTabelaPecaServico[1].isEmpty()){
				inserirUnicoItem = true;
			}

			int[] idTelas = new int[2];
			idTelas[0] = 21;
			idTelas[1] = 22;
			// The item fields of screens 21 and 22 replace those on the current form; removing
			// them first keeps them from being added twice.
			FieldsFicha ficha = new FieldsFicha(telaCadastro, getDBSqlDDL() ,idTelas);
			List<Field> items = ficha.getFieldsTela(100);

			idsObjetos.clear();

			// cambio os itens das tabelas de item
			for(Field field : items){ idsObjetos.add(field.getIdObjeto()); };


			// removo os fields dos fields da ficha
			telaCadastro.getFieldsFicha().removeFieldsTela(idsObjetos);

			// In single-item mode only field 1509 is added and the loop stops there.
			for(Field field : items){
				if(!inserirUnicoItem){
					telaCadastro.getFieldsFicha().adicionaFieldTela(100, field);
				} else if (field.getIdObjeto() == 1509) {
					telaCadastro.getFieldsFicha().adicionaFieldTela(100, field);
					break;
				}
			}

			insereItemManutencao(inserirUnicoItem, telaCadastro.getFieldsFicha());
		}// Fim lista de itens vazia? (insercao do primeiro item.)

	}

	private void insereItemManutencao(boolean inserirUnicoItem, FieldsFicha fieldsFicha){

		Hashtable<String, String> item = new Hashtable<String, String>();

		// In single-item mode only the first field of screen 100 gets a value, the default for
		// CODIAGEN, and the loop stops.
		for(Field field : fieldsFicha.getFieldsTela(100)){
			String val = getInformacaoDefault(TabConfiguracao.FLD_FICHA_MANUT_CODIAGEN_DEFAULT);
			if(inserirUnicoItem){
				item.put(String.valueOf(field.getIdObjeto()), val);
				break;
			}
			else if(field.getIdObjeto() == 1509){
				val = getInformacaoDefault(TabConfiguracao.FLD_FICHA_MANUT_CODIAGEN_DEFAULT);
				item.put(String.valueOf(field.getIdObjeto()), val);
			} else if (field.getIdObjeto() == 1515) {
				val = getInformacaoDefault(TabConfiguracao.FLD_FICHA_MANUT_CODIAVAL_DEFAULT);
				item.put(String.valueOf(field.getIdObjeto()), val);
			} else if (field.getIdObjeto() == 1517) {
				val = getInformacaoDefault(TabConfiguracao.FLD_FICHA_MANUT_CODIESTA_DEFAULT);
				item.put(String.valueOf(field.getIdObjeto()), val);
			} else {
				item.put(String.valueOf(field.getIdObjeto()), "");
			}
		}
		fieldsFicha.addItem(100, item);
	}

	private void tratamentoEspecialBotaoItemRodizio(BaseTelaCadastro telaCadastro) throws Exception{

		ArrayList<Hashtable<String,String>> lista = telaCadastro.getFieldsFicha().getArrayListItem(100);

		if(lista != null && lista.isEmpty()){//insercao de pneu

			// Normal positions are inserted before spare positions, so the items keep that order.
			TabPneuConfiguracao tabPneuConfiguracao = new TabPneuConfiguracao(telaCadastro,TabEquipamento.CODICONF);

			// recuperando pneus alocados no equipamento
			if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CARREGA_PNEU)){
				TabPneuEquipamento tabPneuEquipamento = new TabPneuEquipamento();
				tabPneuEquipamento.recuperaPneusAlocadosNoEquipamento(TabEquipamento.CODIESPE,TabEquipamento.CODIEMPR,TabEquipamento.NUMEEQUI);
			}

			ArrayList<String> informacaoColunaPosicao = tabPneuConfiguracao.getListaPosicaoNormal();

			insereItensRodizio(informacaoColunaPosicao, telaCadastro.getFieldsFicha());

			informacaoColunaPosicao = tabPneuConfiguracao.getListaPosicaoEstepe();
			insereItensRodizio(informacaoColunaPosicao, telaCadastro.getFieldsFicha());

		}

	}

	private void tratamentoEspecialBotaoItemPneu(BaseTelaCadastro telaCadastro) throws Exception{

		insereItemPneu(telaCadastro.getFieldsFicha());

	}

	/** Está é a função que é disparada quando eu clico no botão Incluir */
	// recupera as informacoes default de inspecao quando tem apenas uma inspecao a ser feita
	@Override
	public void tratamentoEspecialBotaoItem(BaseTelaCadastro telaCadastro) throws Exception{

		// Form 21 does not return here, so it still goes through the checks below.
		if (telaCadastro.getIDFicha()==21){
			tratamentoEspecialBotaoItemManutencao(telaCadastro);
		}

		if (telaCadastro.getIDFicha()==23 || telaCadastro.getIDFicha()==25 || telaCadastro.getIDFicha()==27 || telaCadastro.getIDFicha()==96){
			recuperaPneusAlocadosNoEquipamento();
		}

		if (telaCadastro.getIDFicha()==29) {
			tratamentoEspecialBotaoItemRodizio(telaCadastro);
			return;
		}

		if (telaCadastro.getIDFicha()==109 || telaCadastro.getIDFicha()==111){
			tratamentoEspecialBotaoItemPneu(telaCadastro);
			return;
		}

	}

	
	@Override
	public CustomSpinner getSpinnerGroup(BaseTelaCadastro tela, int idField, TextView textView) {
		CustomSpinner spinner = null;


		// Returns null for any field id not listed here.
		if (idField == 5407){ //Seleção do Tipo da Manutenção do Pneu
			spinner = new CustomSpinnerManutencao(tela);
			spinner.setTextViewDescricao(textView);
			spinner.configuroesAdicionais(tela);
			spinner.setPrompt(tela.getString(R.string.PN_SELECAO_TIPO_MANUTENCAO));
		}

		if (idField == 7220 || idField == 7500 || idField == 7400 || idField == 7600 || idField == 7700 || idField == 7900){ //Seleção do Mecanico
			spinner = new CustomSpinnerMecanico(tela);
			spinner.setTextViewDescricao(textView);
			spinner.configuroesAdicionais(tela);
			spinner.setPrompt(tela.getString(R.string.PN_SELECAO_MECANICO));

			// On these closing fields the mechanic in encerraApontamentoNumemeca is added to the
			// list if the spinner did not already load it, so it can still be selected; it is
			// added only once.
			if (idField == 7600 || idField == 7700 || idField == 7900){
				if (encerraApontamentoNumemeca!= null && !encerraApontamentoNumemeca.trim().isEmpty()){
					CustomSpinnerMecanico customSpinnerMecanico = ((CustomSpinnerMecanico)spinner);

					if (!customSpinnerMecanico.isMecanicoPresente(encerraApontamentoNumemeca)){
						customSpinnerMecanico.addMecanico(encerraApontamentoNumemeca);
					}
				}
			}
		}

		if (idField == 7901) {
			spinner = new CustomSpinnerTipoMovimento(tela);
			spinner.setTextViewDescricao(textView);
			spinner.configuroesAdicionais(tela);
			spinner.setPrompt(tela.getString(R.string.PN_TIPO_MOVIMENTO));
		}

		if (idField == 8003){ //Seleção do Motivo
			spinner = new CustomSpinnerMotivo(tela);
			spinner.setTextViewDescricao(textView);
			spinner.configuroesAdicionais(tela);
			spinner.setPrompt(tela.getString(R.string.PN_MOTIVO));
		}

		if (idField == 8004){ //Seleção do Tipo do Motivo
			spinner = new CustomSpinnerTipoMotivo(tela);
			spinner.setTextViewDescricao(textView);
			spinner.configuroesAdicionais(tela);
			spinner.setPrompt(tela.getString(R.string.PN_TIPO_MOTIVO));
		}


		
		return spinner;
	}

	private void insereItensRodizio(ArrayList<String> informacaoColunaPosicao, FieldsFicha fieldsFicha){

		for(int i =0;i<informacaoColunaPosicao.size();i++){

			String codigoPosicao = informacaoColunaPosicao.get(i);
			String codigoPneu="";
			// A position with no allocated tire, or with tire loading turned off, gets an empty
			// tire code.
			if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CARREGA_PNEU) && TabPneuEquipamento.pneusAlocadosNoEquipamento.containsKey(codigoPosicao)){
				codigoPneu = TabPneuEquipamento.pneusAlocadosNoEquipamento.get(codigoPosicao);
			}

			Hashtable<String, String> item = new Hashtable<String, String>();
			item.put(String.valueOf(1909), codigoPosicao);
			item.put(String.valueOf(1905), codigoPneu);//codigo do pneu.
			item.put(String.valueOf(1906), "");//condicao do pneu.
			item.put(String.valueOf(1907), "");//kilometragem do pneu.
			item.put(String.valueOf(1908), "");//kilometragem prevista do pneu.
			fieldsFicha.addItem(100, item);
		}
	}

	private void insereItensCalibragemGeral(ArrayList<String> informacaoColunaPosicao, FieldsFicha fieldsFicha){

		for(int i =0;i<informacaoColunaPosicao.size();i++){

			String codigoPosicao = informacaoColunaPosicao.get(i);
			String codigoPneu="";
			if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CARREGA_PNEU) && TabPneuEquipamento.pneusAlocadosNoEquipamento.containsKey(codigoPosicao)){
				codigoPneu = TabPneuEquipamento.pneusAlocadosNoEquipamento.get(codigoPosicao);
			}

			Hashtable<String, String> item = new Hashtable<String, String>();
			item.put(String.valueOf(1805), codigoPosicao);
			item.put(String.valueOf(1806), codigoPneu);
			item.put(String.valueOf(1816), "");
			item.put(String.valueOf(1907), "");//kilometragem do pneu.
			item.put(String.valueOf(1908), "");//kilometragem prevista do pneu.
			fieldsFicha.addItem(100, item);
		}
	}

	private void insereItemPneu(FieldsFicha fieldsFicha){

		Hashtable<String, String> item = new Hashtable<String, String>();

		for(Field field : fieldsFicha.getFieldsTela(100)){
			// Fields 6616 and 6716 start at "1", and 6615 and 6715 take the diagnosis default; any
			// other field of screen 100 is left out of the item.
			if (field.getIdObjeto() == 6616 || field.getIdObjeto() == 6716){
				item.put(String.valueOf(field.getIdObjeto()), "1");
			} else if(field.getIdObjeto() == 6615 || field.getIdObjeto() == 6715){
				String val = getInformacaoDefault(TabConfiguracao.FLD_FICHA_PNEU_CODIDIAG_DEFAULT);
				item.put(String.valueOf(field.getIdObjeto()), val);
			}
		}
		fieldsFicha.addItem(100, item);
	}

	private boolean utilizaFichasOM(){
		return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_FICHAS_OM);
	}

	/**
	 * Maps each form to the field that holds its employee code, for example form 29 to field 1900.
	 * A form not listed reads field 0.
	 */
	private String getCodiFuncFicha(BaseTelaCadastro tela){
		int codigoCampo = 0;
		switch (tela.getIDFicha()){
			case 21: codigoCampo = 1500; break;
			case 23: codigoCampo = 1600; break;
			case 25: codigoCampo = 1700; break;
			case 27: codigoCampo = 1800; break;
			case 29: codigoCampo = 1900; break;
			case 31: codigoCampo = 2000; break;
			case 32: codigoCampo = 2100; break;
			case 89: codigoCampo = 5000; break;
			case 91: codigoCampo = 5100; break;
			case 93: codigoCampo = 5200; break;
			case 96: codigoCampo = 5400; break;
			case 116: codigoCampo = 7009; break;
			case 130: codigoCampo = 8001; break;
		}
		return tela.getFieldsFicha().getField(codigoCampo).getValorCampo();
	}

	private boolean isFichaComServico(BaseTelaCadastro tela){
		// Forms listed here never open the service closing.
		return !(tela.getIDFicha() == 1000 || tela.getIDFicha() == 130 || tela.getIDFicha() == 116 || tela.getIDFicha() == 120 || tela.getIDFicha() == 122 || tela.getIDFicha() == 124 || tela.getIDFicha() == 121 || tela.getIDFicha() == 123 || tela.getIDFicha() == 125 || tela.getIDFicha() == 126  || tela.getIDFicha() == 127  || tela.getIDFicha() == 128);
	}

	@Override
	public void acaoAposGravarRegistro(BaseTelaCadastro tela){

		// Forms 122 and 125, and form 120 when the OS type is 0, end here with no printing and no
		// transmission.
		if (tela.getIDFicha()==122){
			acaoAposGravarRegistroAberturaTurno(tela);
			return;
		}

		if (tela.getIDFicha()==125){
			acaoAposGravarRegistroEncerramentoServico(tela);
			return;
		}

		if (tela.getIDFicha() == 120 && DBOS.getTipoOS() == 0) { //INFORMACAO DE NUMERO DE OS
			infoNumeroOSAbertas(tela);
			return;
		}

		// When the form has a printout, the printer screen starts with request code 6, and neither
		// service closing nor transmission runs in this method.
		Impressao impressao = new ImpressaoPN(tela.getIDFicha(), tela.getGravacao().getLastIDRecordInserted());
		if (impressao.fichaPossuiImpressao()) {
			Intent intent = new Intent(tela, PrinterActivity.class);
			intent.putExtra("IMPRESSAO", impressao);
			tela.startActivityForResult(intent, 6);
		} else {
			// The service closing opens before the data is sent.
			if (utilizaFichasOM() && isFichaComServico(tela)) {
				acaoAbrirEncerramentoServico(tela, getCodiFuncFicha(tela));
			}
			acaoTransmitirDados(tela);
		}
	}

	@Override
	public void acaoTransmitirDados(BaseTelaCadastro tela) {
		envioDados(tela);
	}
}
