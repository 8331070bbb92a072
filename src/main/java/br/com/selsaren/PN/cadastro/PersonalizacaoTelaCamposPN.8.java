package br.com.selsaren.PN.cadastro;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.model.DadosInformeMecanico;
import br.com.selsaren.PN.model.DadosReparo;
import br.com.selsaren.PN.online.DocRomaneioEnvio;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabDesenho;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The public static fields are shared by every instance. They must be set before a ficha is
 * configured, because the methods read them at that point.
 */
public class PersonalizacaoTelaCamposPN implements PersonalizacaoTelaCampos {
	public static String encerraApontamentoNumemeca;

	public static String encerraServicoCompCodisist;
	public static String encerraServicoCompCodiloca;
	public static String encerraServicoCompCodiserv;

	private static int fichaLastro;
	public static DadosInformeMecanico dadosInformeMecanico;
	public static DocRomaneioEnvio docRomaneioEnvio;
	
	private void alteraConfiguracaoFieldsFichaRequisicao(BaseTelaCadastro cadastro) {
		this.configuraFieldsFichaRequisicao(cadastro, 1);
		this.configuraFieldsFichaRequisicao(cadastro, 2);
		this.configuraFieldsFichaRequisicao(cadastro, 3);
		this.configuraFieldsFichaRequisicao(cadastro, 4);
		this.configuraFieldsFichaRequisicao(cadastro, 5);
	}
	
	/**
	 * Configura a ficha de abertura de serviço 
	 */
	private void alteraConfiguracaoFieldsFichaAberturaServico(BaseTelaCadastro cadastro) {
		this.ocultaFieldItemOS(cadastro, 7407);
		
		// Empresa 7402 is hidden only when the flag is on and codiespe is non-blank and a frota
		// terceiro. Every other path hides terceiro 7406 instead.
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)) {
			if (dadosInformeMecanico != null) {
			
				if (dadosInformeMecanico.getCodiespe() != null && dadosInformeMecanico.getCodiespe().trim().length() > 0 
					&& Global.isFrotaTerceiro(dadosInformeMecanico.getCodiespe())) {

					this.ocultaFieldEmpresa(cadastro, 7402);
					
				} else {
					
					this.ocultaFieldTerceiro(cadastro, 7406);
				}
			} else { 
				
				this.ocultaFieldTerceiro(cadastro, 7406);
			}
		} else {
			this.ocultaFieldTerceiro(cadastro, 7406);
		}

		// Screens 1–5 and 100, 200 and 300 are passed. Any screen without fields returns early in
		// disableFieldsFicha.
		disableFieldsFicha(cadastro, 1);
		disableFieldsFicha(cadastro, 2);
		disableFieldsFicha(cadastro, 3);
		disableFieldsFicha(cadastro, 4);
		disableFieldsFicha(cadastro, 5);
		
		disableFieldsFicha(cadastro, 100);
		disableFieldsFicha(cadastro, 200);
		disableFieldsFicha(cadastro, 300);
	}
	
	
	/**
	 * Oculta o(s) campo(s) solicitados (item da ordem de serviço) 
	 */
	private void ocultaFieldItemOS(BaseTelaCadastro cadastro, int idCampo) {
		ArrayList<Field> lFields = new ArrayList<Field>();
		Field field = cadastro.getFieldsFicha().getField(idCampo);
		
		// Field 7407 changes only when informe online is off and the field exists on the ficha.
		if (!ParametrosPN.getInstance().isInformeOnline() && field != null) {
			
			field.setTipoDado(145000);
			field.setConsiste(false);
			field.setObriga(false);
			
			lFields.add(field);
		}

		if (!lFields.isEmpty()) {
			cadastro.getFieldsFicha().atualizaFieldsFicha(lFields);
		}
	}
	
	
	/**
	 * Oculta o campo de terceiro na ficha
	 */
	private void ocultaFieldTerceiro(BaseTelaCadastro cadastro, int idCampo) {
		// This method changes the Field object directly and does not call atualizaFieldsFicha.
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)) {			
			Field field = cadastro.getFieldsFicha().getField(idCampo);
	
			if (field != null) {
				field.setTipoDado(145000);
				field.setConsiste(false);
				field.setObriga(false);
			}
		}
	}

	// Oculta o código da empresa na ficha de abertura 
	private void ocultaFieldEmpresa(BaseTelaCadastro cadastro, int idCampo) {
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)) {
			Field field = cadastro.getFieldsFicha().getField(idCampo);
			
			if (field != null) {
				field.setTipoDado(145000);
				field.setConsiste(false);
				field.setObriga(false);
			}
		}
	}
	
	
	/**
	 * Ajusta a ordem dos campos de sistema, localização e serviço da composição 
	 * de acordo com os parâmetros.
	 */
	private void acertaOrdemApontamentoComposicao(BaseTelaCadastro cadastro, int idTela, int idSistema, int idLocalizacao, int idServico) {
		ArrayList<Field> lFields = cadastro.getFieldsFicha().getFieldsTela(idTela);

		if (lFields == null) {
			return;
		}		

		int[] indices = new int[3];
		Field[] fields = new Field[3];
		Field field;
		int indice = 0;
		
		for (int i = 0; i < lFields.size(); i++) {
			field = (Field) lFields.get(i);

			if (field.getIdObjeto() == (int) idServico || field.getIdObjeto() == (int) idLocalizacao
					|| field.getIdObjeto() == (int) idSistema) {
				// Each of the three ids must appear at most once on the screen. A fourth match
				// would overflow the three-slot indices array and throw
				// ArrayIndexOutOfBoundsException.
				indices[indice++] = i;

				if (field.getIdObjeto() == (int) idServico) {
					fields[0] = field;
				} else if (field.getIdObjeto() == (int) idLocalizacao) {
					fields[1] = field;
				} else if (field.getIdObjeto() == (int) idSistema) {
					fields[2] = field;
				}
			}
		}

		// If any of the three fields is absent, the list is left as it is and nothing is written
		// back.
		if (fields[0] == null || fields[1] == null || fields[2] == null) {
			return;
		}

		// The indices hold the original positions in list order, so only the three slots are
		// refilled and other fields keep their places. Example: matches at positions 2, 5 and 7
		// receive sistema, localização and serviço in that order under
		// C_COMPOSICAO_SIST_LOCA_SERV, and serviço, localização and sistema otherwise.
		if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV) {
			lFields.set(indices[0], fields[2]);
			lFields.set(indices[1], fields[1]);
			lFields.set(indices[2], fields[0]);
		} else {
			lFields.set(indices[0], fields[0]);
			lFields.set(indices[1], fields[1]);
			lFields.set(indices[2], fields[2]);
		}

		cadastro.getFieldsFicha().atualizaFieldsFicha(lFields);
	}

	/**
	 * Altera a configuração de componentes da ficha de apontamento do mecânico
	 */
	private void alteraConfiguracaoFieldsFichaApontamentoMecanico(BaseTelaCadastro cadastro) {

		disableFieldsFicha(cadastro, 1);
		disableFieldsFicha(cadastro, 2);
		disableFieldsFicha(cadastro, 3);
		disableFieldsFicha(cadastro, 4);
		disableFieldsFicha(cadastro, 5);
		
		disableFieldsFicha(cadastro, 100);
		disableFieldsFicha(cadastro, 200);
		disableFieldsFicha(cadastro, 300);
	}
	
	
	private void disableFieldsFicha(BaseTelaCadastro cadastro, int idGrupo) {
		ArrayList<?> fields = cadastro.getFieldsFicha().getFieldsTela(idGrupo);

		if (fields == null) {
			return;
		}

		ArrayList<Field> lFields = new ArrayList<Field>();
		Field field;
		Iterator<?> iFields = fields.iterator();

		// Only fichas 123, 124, 121, 125, 126, 116 and 117 have field rules here. Any other ficha
		// passes an empty list to atualizaFieldsFicha.
		if (cadastro.getIDFicha() == 123) {

			while (iFields.hasNext()) {
				field = (Field) iFields.next();

				if (field.getIdObjeto() == 7400) {
					// Informação do Mecanico

					if (dadosInformeMecanico != null && dadosInformeMecanico.getNumemeca() != null
							&& ! dadosInformeMecanico.getNumemeca().trim().isEmpty()) {

						field.setTipoDado(131072);
					}

				} else if (field.getIdObjeto() == 7404) {
					// Seção do item da OS

					if (Integer.parseInt(ParametrosPN.getInstance().getSecaoItemOS().trim()) > 0) {
						field.setTipoDado(131072);
					}
				}

				lFields.add(field);
			}
		} else if (cadastro.getIDFicha() == 124) {

			while (iFields.hasNext()) {
				field = (Field) iFields.next();

				if (field.getIdObjeto() == 7500) {
					// Informação do Mecanico

					if (dadosInformeMecanico != null && dadosInformeMecanico.getNumemeca() != null
							&& ! dadosInformeMecanico.getNumemeca().trim().isEmpty()) {

						field.setTipoDado(131072);
					}

				} else if (field.getIdObjeto() == 7501) {
					// Seção do item da OS

					if (Integer.parseInt(ParametrosPN.getInstance().getSecaoItemOS().trim()) > 0) {
						field.setTipoDado(131072);
					}
				}

				lFields.add(field);
			}
		} else if (cadastro.getIDFicha() == 121) {

			while (iFields.hasNext()) {
				field = (Field) iFields.next();

				if (field.getIdObjeto() == 7221) {
					// Seção do item da OS

					if (Integer.parseInt(ParametrosPN.getInstance().getSecaoItemOS().trim()) > 0) {
						field.setTipoDado(131072);
					}
				}
			}
		} else if (cadastro.getIDFicha() == 125) {
			while (iFields.hasNext()) {
				field = (Field) iFields.next();
	
				// Each encerra* value, once non-null, sets its field to type 131072. A null value
				// leaves the field's type unchanged.
				if (field.getIdObjeto() == 7600) {
					// Numero mecanico = apontamento anterior
					if (encerraApontamentoNumemeca != null) {
						field.setTipoDado(131072);
					}
				} else if (field.getIdObjeto() == 7603) {
					// Sistema 
					if (encerraServicoCompCodisist != null) {
						field.setTipoDado(131072);
					}
				} else if (field.getIdObjeto() == 7604) {
					// Localização
					if (encerraServicoCompCodiloca != null) {
						field.setTipoDado(131072);
					}
				} else if (field.getIdObjeto() == 7602) {
					// Serviço
					if (encerraServicoCompCodiserv != null) {
						field.setTipoDado(131072);
					}
				}
				
				lFields.add(field);
			}
		
		} else if (cadastro.getIDFicha() == 126) {
			while (iFields.hasNext()) {
				field = (Field) iFields.next();
	
				if (field.getIdObjeto() == 7700) {
					// Numero mecanico = apontamento anterior
					if (encerraApontamentoNumemeca != null) {
						field.setTipoDado(131072);
					}
				}				
				
				lFields.add(field);
			}
		
		} else if (cadastro.getIDFicha() == 116 || cadastro.getIDFicha() == 117) {
			while (iFields.hasNext()) {
				field = (Field) iFields.next();
				if (field.getIdObjeto() == 7034) {
					// Type 5 is set first; a fichaLastro of 0 then replaces it with 131072.
					field.setTipoDado(5);
					if (fichaLastro == 0) {
						field.setTipoDado(131072);
					}
				}
				lFields.add(field);
			}
		}

		cadastro.getFieldsFicha().atualizaFieldsFicha(lFields);
	}
	
	
	/**
	 * Remove da ficha de abertura de OS os campos que não se aplicam ao tipo da OS.
	 */
	private void alteraConfiguracaoFieldsFichaAberturaOS(BaseTelaCadastro cadastro) {
		ArrayList<Integer> lfieldExclusao = new ArrayList<Integer>();
		// Tipo 3 removes five fields and tipo 0 removes two. Any other tipo passes an empty list,
		// so nothing is removed.
		if (DBOS.getTipoOS() == 3) {
			lfieldExclusao.add(7210);
			lfieldExclusao.add(7211);
			lfieldExclusao.add(7212);
			lfieldExclusao.add(7213);
			lfieldExclusao.add(7219);
		} else if (DBOS.getTipoOS() == 0) {
		    lfieldExclusao.add(7215);
			lfieldExclusao.add(7219);
		}
		
		cadastro.getFieldsFicha().removeFieldsTela(lfieldExclusao);
		
		// Removal happens first, so the terceiro and composição steps see the reduced field set.
		this.ocultaFieldTerceiro(cadastro, 7218);		
		this.alteraConfiguracaoFieldsFichaItensOS(cadastro);
		
	}

	
	private void alteraConfiguracaoFieldsFichaItensOS(BaseTelaCadastro cadastro) {
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_ITEM_OS)){
			// Screen 100 holds the composição fields: sistema 7222, localização 7223 and serviço
			// 7224.
			this.acertaOrdemApontamentoComposicao(cadastro, 100, 7222, 7223, 7224);
		}
	}
	
	/**
	 * Altera a configuração de componentes da ficha de abertura de turno
	 */
	private void alteraConfiguracaoFieldsFichaAberturaTurno(BaseTelaCadastro cadastro) {
		ArrayList<Field> lFields = new ArrayList<Field>();
		Field field;

		ArrayList<Field> fields = cadastro.getFieldsFicha().getFieldsTela(1);
		Iterator<Field> iFields = fields.iterator();

		while (iFields.hasNext()) {
			field = (Field) iFields.next();

			if (field.getIdObjeto() == 7300) {
				field.setTipoDado(131072);
				lFields.add(field);
			}
		}
	}

	/**
	 * Configura os campos de sulco conforme a quantidade de sulcos do desenho 
	 */
	private void configuraSulcoDesenho(BaseTelaCadastro cadastro, int codigoTela, String codigoDesenho) {
		int qtdSulco = 0;
		
		try {
			// On any failure, qtdSulco stays 0, so all six sulco fields get type 145000.
			qtdSulco = new TabDesenho().recuperaQtdSulco(codigoDesenho);
		} catch (Exception e) {
		}
		
		ArrayList<Field> lFields = new ArrayList<Field>();
		ArrayList<?> fields = cadastro.getFieldsFicha().getFieldsTela(100);
		Iterator<?> iFields = fields.iterator();
		Field field;
		
		List<Integer> lidCampo = new ArrayList<Integer>();
		List<String> lValorField = new ArrayList<String>();

		// Tela 5008 uses ids 5009–5015. Any other codigoTela uses 5113–5119.
		int idSulco1 = codigoTela == 5008 ? 5010 : 5114;
		int idSulco2 = codigoTela == 5008 ? 5011 : 5115;
		int idSulco3 = codigoTela == 5008 ? 5012 : 5116;
		int idSulco4 = codigoTela == 5008 ? 5013 : 5117;
		int idSulco5 = codigoTela == 5008 ? 5014 : 5118;
		int idSulco6 = codigoTela == 5008 ? 5015 : 5119;
		int idSulcoInfimo = codigoTela == 5008 ? 5009 : 5113;

		while (iFields.hasNext()) {
			field = (Field) iFields.next();

			if (field.getIdObjeto() == (int) idSulco1 || field.getIdObjeto() == (int) idSulco2
					|| field.getIdObjeto() == (int) idSulco3 || field.getIdObjeto() == (int) idSulco4
					|| field.getIdObjeto() == (int) idSulco5 || field.getIdObjeto() == (int) idSulco6) {
				if (field.getIdObjeto() == (int) idSulcoInfimo) {
					field.setValorCampo("");
				} else {
					if (field.getIdObjeto() == (int) idSulco1) {
						// Sulco 1
						field.setTipoDado(qtdSulco >= 1 ? 5 : 145000);
					} else if (field.getIdObjeto() == (int) idSulco2) {
						// Sulco 2
						field.setTipoDado(qtdSulco >= 2 ? 5 : 145000);
					} else if (field.getIdObjeto() == (int) idSulco3) {
						// Sulco 3
						field.setTipoDado(qtdSulco >= 3 ? 5 : 145000);
					} else if (field.getIdObjeto() == (int) idSulco4) {
						// Sulco 4
						field.setTipoDado(qtdSulco >= 4 ? 5 : 145000);
					} else if (field.getIdObjeto() == (int) idSulco5) {
						// Sulco 5
						field.setTipoDado(qtdSulco >= 5 ? 5 : 145000);
					} else if (field.getIdObjeto() == (int) idSulco6) {
						// Sulco 6
						field.setTipoDado(qtdSulco >= 6 ? 5 : 145000);
					}
					
					// A field of type 131072 or 145000 is always cleared. A visible field is
					// cleared only when processo is 0.
					if (field.getTipoDado() == 131072 || field.getTipoDado() == 145000) {
						field.setValorCampo("");
					} else if (cadastro.getProcesso() == 0) {
						field.setValorCampo("");
					}
				}
				
				// lidCampo and lValorField are filled in step, so index i of each refers to the
				// same field.
				lidCampo.add(field.getIdObjeto());
				lValorField.add(field.getValorCampo());
				lFields.add(field);
			}
		}

		cadastro.getFieldsFicha().atualizaFieldsFicha(lFields);
		
		if (lidCampo.size() > 0) {
			atualizaValorFieldView(cadastro, 100, lidCampo, lValorField);
		}		

		// Row visibility is recomputed after the field types change.
		cadastro.setVisibilidadeLinhasTabela();
	}

	/**
	 * Configura o turno a partir do mecânico
	 */
	private void configuraTurnoMecanico(BaseTelaCadastro cadastro, String codigoMecanico) {
		if (!ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CARREGA_TURNO_MECANICO)) {
			return;
		}
		
		String turno = "0";

		try {
			// On failure, turno stays "0", and atualizarInformacao writes "" for it.
			turno = new TabMecanico().getTurno(codigoMecanico);
		} catch (Exception e) {
		}

		atualizarInformacao(cadastro, cadastro.getFieldsFicha().getField(7302), turno);
	}

	private void atualizarInformacao(BaseTelaCadastro cadastro, Field field, String valor) {
		ArrayList<Field> lFields = new ArrayList<Field>();
		List<Integer> lidCampo = new ArrayList<Integer>();
		List<String> lValorField = new ArrayList<String>();
		
		// A null, blank or "0" value is written as "". The field itself must not be null.
		if (valor != null && valor.trim().length() > 0 && !valor.equalsIgnoreCase("0")) {
			field.setValorCampo(valor);
		} else {
			field.setValorCampo("");
		}
		
		lidCampo.add(field.getIdObjeto());
		lValorField.add(field.getValorCampo());
		lFields.add(field);
		
		cadastro.getFieldsFicha().atualizaFieldsFicha(lFields);
		
		if (lidCampo.size() > 0) {
			atualizaValorFieldView(cadastro, 1, lidCampo, lValorField);
		}		
	}
	
	/**
	 * Acerta dados de informação a partir do documento da remessa na devolução
	 */
	private void configuraInformacaoDocRomaneioEnvio(BaseTelaCadastro cadastro, String codigoPneu) {
		// Prefilling from the remessa document happens only when processo is 0.
		if (cadastro.getProcesso() != 0) {
			return;
		}
		
		if (docRomaneioEnvio == null || docRomaneioEnvio.getPneus() == null || docRomaneioEnvio.getPneus().size() == 0) {
			return;
		}
		
		DocRomaneioEnvio.Pneu pneu;

		try {
			// This builds a probe Pneu from the code so it can be looked up with contains/indexOf.
			// A non-numeric code ends the method without touching any field.
			pneu = new DocRomaneioEnvio().new Pneu(Long.parseLong(codigoPneu));
		} catch (Exception e) {
			// não foi possivel converter o código
			return;
		}
		
		ArrayList<Field> lFields = new ArrayList<Field>();
		ArrayList<?> fields = cadastro.getFieldsFicha().getFieldsTela(100);

		List<Integer> lidCampo = new ArrayList<Integer>();
		List<String> lValorField = new ArrayList<String>();
		
		Field field;
		Iterator<?> iFields = fields.iterator();
		
		String codidese = "", codiborr = "";
		String info = "";
		int qtdSulco = 0;

		// verifica se o pneu consta no documento de remessa
		if (docRomaneioEnvio.getPneus().contains(pneu)) {
			// recupera dados do pneu na memória
			pneu = (DocRomaneioEnvio.Pneu) docRomaneioEnvio.getPneus().get(docRomaneioEnvio.getPneus().indexOf(pneu));
			codidese = String.valueOf(pneu.getCodidese());
			codiborr = String.valueOf(pneu.getCodiborr());
			
			try {
				qtdSulco = new TabDesenho().recuperaQtdSulco(String.valueOf(pneu.getCodidese()));
			} catch (Exception e) {
			}
			
			if (pneu.getReparos() != null) {
				if (pneu.getReparos().size() > 0) {
					// carrega reparo 1
					DadosReparo reparo1 = new DadosReparo((int)(long)pneu.getReparos().get(0), 0, 0, 0);
					DadosReparo reparo2 = null;
					
					// verifica se existe reparo 2
					if (pneu.getReparos().size() > 1) {
						reparo2 = new DadosReparo((int)(long)pneu.getReparos().get(1), 0, 0, 0);
					} 
					
					info = reparo1.getInfoReparo(1, false);
					
					if (reparo2 != null) {
						info += "\n" + reparo2.getInfoReparo(2, false);
					}
				}
			}				
		}

		// The position found in the screen-100 field list is used to index getObjetosTela(), so
		// the object at that same position must be the CustomRadioGroup for field 5106. A value of
		// "1" means sulco ínfimo.
		int indice = fields.indexOf(Field.criaFieldAuxiliar(5106, ""));
		boolean sulcoInfimo = ((CustomRadioGroup)cadastro.getObjetosTela().get(indice)).getValor().equalsIgnoreCase("1");
		
		while (iFields.hasNext()) {
			field = (Field) iFields.next();
			
			if (field.getIdObjeto() == 5110 
				|| field.getIdObjeto() == 5111
				|| field.getIdObjeto() == 5113
				|| field.getIdObjeto() == 5114
				|| field.getIdObjeto() == 5115
				|| field.getIdObjeto() == 5116
				|| field.getIdObjeto() == 5117
				|| field.getIdObjeto() == 5118
				|| field.getIdObjeto() == 5119) {
				
				switch(field.getIdObjeto()) {
					case 5110 : 
						field.setValorCampo(codidese);
						break;
					case 5111 : 
						field.setValorCampo(codiborr);
						break;
					case 5113 : 
						field.setValorCampo(info);
						break;
					case 5114 : 
						// When sulco ínfimo is selected, each sulco field gets type 145000 and
						// keeps its current value.
						if (sulcoInfimo) {
							field.setTipoDado(145000);
						} else {
							field.setTipoDado(qtdSulco >= 1 ? 5 : 145000);
							// getSulco(n) is only called when qtdSulco >= n. qtdSulco stays 0
							// unless the pneu was found in the document, so an unmatched pneu
							// never reaches getSulco.
							field.setValorCampo(qtdSulco >= 1 ? pneu.getSulco(1) : "");
						}
						break;
					case 5115 : 
						if (sulcoInfimo) {
							field.setTipoDado(145000);
						} else {
							field.setTipoDado(qtdSulco >= 2 ? 5 : 145000);
							field.setValorCampo(qtdSulco >= 2 ? pneu.getSulco(2) : "");
						}
						break;
					case 5116 :
						if (sulcoInfimo) {
							field.setTipoDado(145000);
						} else {
							field.setTipoDado(qtdSulco >= 3 ? 5 : 145000);
							field.setValorCampo(qtdSulco >= 3 ? pneu.getSulco(3) : "");
						}
						break;
					case 5117 :
						if (sulcoInfimo) {
							field.setTipoDado(145000);
						} else {
							field.setTipoDado(qtdSulco >= 4 ? 5 : 145000);
							field.setValorCampo(qtdSulco >= 4 ? pneu.getSulco(4) : "");
						}
						break;
					case 5118 :
						if (sulcoInfimo) {
							field.setTipoDado(145000);
						} else {
							field.setTipoDado(qtdSulco >= 5 ? 5 : 145000);
							field.setValorCampo(qtdSulco >= 5 ? pneu.getSulco(5) : "");
						}
						break;
					case 5119 : 
						if (sulcoInfimo) {
							field.setTipoDado(145000);
						} else {
							field.setTipoDado(qtdSulco >= 6 ? 5 : 145000);
							field.setValorCampo(qtdSulco >= 6 ? pneu.getSulco(6) : "");
						}
						break;
					default: 
						field.setValorCampo("");
				}
				
				lidCampo.add(field.getIdObjeto());
				lValorField.add(field.getValorCampo());
				lFields.add(field);
			}
		}
			
		cadastro.getFieldsFicha().atualizaFieldsFicha(lFields);
		
		if (lidCampo.size() > 0) {
			atualizaValorFieldView(cadastro, 100, lidCampo, lValorField);
		}
		
		cadastro.setVisibilidadeLinhasTabela();
	}
}
