package br.com.selsaren.PN.cadastro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabAgenteCausador;
import br.com.selsaren.PN.table.TabComposicao;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEstoqueMaterial;
import br.com.selsaren.PN.table.TabFalhaAgente;
import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabMaterial;
import br.com.selsaren.PN.table.TabMotivoFalha;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class ConsistenciaPN implements Consistencia {

	private boolean edicao;
    private Context ctx;

    private void validarLocal(Field f, String[] fieldsLocal) throws Exception {
		String classe = fieldsLocal[0];
		String sistema = fieldsLocal[1];
		String local = fieldsLocal[2];
		String componente = fieldsLocal[3];
		String subclasse = fieldsLocal[4];
		String agrupamento = fieldsLocal[5];
		// Classe, subclasse and agrupamento equal to "-1" mean they could not be recovered and the
		// check stops here. Sistema, local and componente are not tested. fieldsLocal needs at
		// least six entries, and a seventh for object 7223.
		if (classe.equals("-1") || subclasse.equals("-1") || agrupamento.equals("-1"))
			throw new Exception(ctx.getString(R.string.ERRO_RECUPERAR_CLASSE_MECANICA));
		else {
			// The full composition is validated only when the composition order parameter equals
			// C_COMPOSICAO_SIST_LOCA_SERV. Otherwise only the local is checked.
			if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV){
				(new TabComposicao()).consistencia(ctx, new String[] { classe, sistema, local, subclasse, agrupamento });
				if (f.getIdObjeto() == 7223) {										
					String composicoesGravadas = fieldsLocal[6];
					// The key must follow the same "(a-b-c-d)" format as the saved list. For
					// example, classe 1, sistema 2, local 3 and componente 4 give "(1-2-3-4)". The
					// parentheses keep it from matching inside "(11-2-3-4)".
					String composicao = "(" + classe + "-" + sistema + "-" + local + "-" + componente + ")";
					// The duplicate test runs only when not in edicao mode.
					if (!edicao && composicoesGravadas != null && composicoesGravadas.contains(composicao)) {
						String erroCompDup = ctx.getString(R.string.CONSISTE_COMPOSICAO_DUPLICADA);
						throw new Exception(erroCompDup);
					}				
				}
			} else {
				(new TabLocal()).consistencia(ctx, new String[] { local });
			}
		}
	}

	/**
	 * Layout: [0] and [1] go with the material to the stock check, [2] is the material code and
	 * [3] is the concatenated saved items.
	 */
	private void varlidarMaterial(String[] fieldsMaterial) throws Exception {
		(new TabMaterial()).consistencia(ctx, new String[] { fieldsMaterial[2] });
		(new TabEstoqueMaterial()).consistencia(ctx, new String[] { fieldsMaterial[0], fieldsMaterial[1], fieldsMaterial[2] });
		if (!edicao) {
			String itensGravados = fieldsMaterial[3];
			// The parentheses keep material "12" from matching a saved "(123)".
			if (itensGravados != null && itensGravados.contains("(" + fieldsMaterial[2] + ")")) {
				String erroCompDup = ctx.getString(R.string.CONSISTE_MATERIAL_DUPLICADO);
				// The "@" in the message is replaced by the duplicated material code.
				throw new Exception(erroCompDup.replace("@", fieldsMaterial[2]));
			}
		}
	}
	
	private void validarAgenteCausadorItem(String[] fieldsAgenteCausador) throws Exception {
		int iValida = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_TIPO_AGENTE);
        // Both ASSUME_OS and OBRIGATORIO make the causing agent mandatory.
        if (iValida == TabParametro.ASSUME_OS || iValida == TabParametro.OBRIGATORIO) {
        	if (fieldsAgenteCausador[1] == null || fieldsAgenteCausador[1].isEmpty())
        		throw new Exception(ctx.getString(R.string.PN_AGENTE_CAUSADOR) + " " + ctx.getString(R.string.G_C017));
        }
        // An empty agent is accepted when the parameter allows it. The failure/agent cross-check
        // also needs FLD_CONSISTE_MOFA_AGCA and receives the whole array.
        if (fieldsAgenteCausador[1] != null && !fieldsAgenteCausador[1].isEmpty()) {
			(new TabAgenteCausador()).consistencia(ctx, new String[] { fieldsAgenteCausador[1] });
			if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_MOFA_AGCA))
				(new TabFalhaAgente()).consistencia(ctx, fieldsAgenteCausador);
		}		
	}
	
	private void validarTipoFalha(String[] fieldsTipoFalha) throws Exception {
		int iValida = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_TIPO_FALHA);
        // Only OBRIGATORIO makes the failure reason mandatory. Other values accept it empty.
        if (iValida == TabParametro.OBRIGATORIO) {
        	if (fieldsTipoFalha[0] == null || fieldsTipoFalha[0].isEmpty())
        		throw new Exception(ctx.getString(R.string.PN_MOTIVO_FALHA) + " " + ctx.getString(R.string.G_C017));
        }
        if (fieldsTipoFalha[0] != null && !fieldsTipoFalha[0].isEmpty()) {
        	(new TabMotivoFalha()).consistencia(ctx, fieldsTipoFalha);
        }
	}
	
	private void validarInformacaoMecanicoRequisicao(Field f, String[] lValores) throws Exception {
		String numeMeca = lValores[0];
		// A value equal to the PN_SELECAO_MECANICO text means no mechanic was chosen.
		if (numeMeca.equals(ctx.getString(R.string.PN_SELECAO_MECANICO)))
			throw new Exception(ctx.getString(R.string.CONSISTE_MECANICO_SELECIONADO));
		else
			if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTE_REQ_SERV_ABERTO) && (f.getTipoDado() != 131072)) {
				// Reached only when the config requires an open service and the data type is not
				// 131072. It passes only if a last service exists and is open. A null result also
				// throws.
				DBItemMecanico dbItemMecanico = new DBItemMecanico();
		        DadosUltimoServico ultimoServico = dbItemMecanico.recuperaUltimoServico(numeMeca);
		        if (ultimoServico != null && ultimoServico.isServicoAberto())
		        	return;
		      	throw new Exception(ctx.getString(R.string.CONSISTE_SERVICO_MEC_NAO_ENCONTRADO));        				
			}
	}
	
	/**
	 * Returns an empty list when grade 100 has no rows or both checks pass. Otherwise it returns
	 * exactly one message.
	 */
	private ArrayList<DialogConsistencia> consistirFichaLastroItem(int iFicha, FieldsFicha ficha) throws Exception {
		ArrayList<DialogConsistencia> itensImpressao = new ArrayList<DialogConsistencia>();
		if (!ficha.getArrayListItem(100).isEmpty()) {
			TabPneuConfiguracao objCFG = new TabPneuConfiguracao(ctx, TabEquipamento.CODICONF);
			// Positions are loaded into field 7027 from the rows of grade 100 before any check.
			objCFG.atualizarPosicoesGravadas(7027, ficha.getArrayListItem(100));
			try {
				// A normal position failure is only acknowledged with TIPO_OK, and the spare check
				// is then skipped.
				objCFG.validarPosicaoNormal(ctx);
			} catch (Exception ex) {
				itensImpressao.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, ex.getMessage()));
				return itensImpressao;
			}
			try {
				objCFG.validarPosicaoEstepe(ctx);
			} catch (Exception ex) {
				// A missing spare blocks with TIPO_OK when bloqueiaLancamentoSemEstepe is set.
				// Otherwise TIPO_YESNO lets the user decide.
				int iTipo;
				if (ParametrosPN.getInstance().bloqueiaLancamentoSemEstepe())
					iTipo = DialogConsistencia.TIPO_OK;
				else
					iTipo = DialogConsistencia.TIPO_YESNO;
				itensImpressao.add(new DialogConsistencia(iTipo, ex.getMessage()));
				return itensImpressao;
			}
			return itensImpressao;
		} 
		return itensImpressao;
	} 

	public DadosUltimoServico consistirEncerramentoInformeMecanico(String COD_MECANICO, int iTipo) throws Exception {
		// A null code or the placeholder text throws before anything is looked up.
		if (COD_MECANICO == null || COD_MECANICO.equals(ctx.getString(R.string.PN_SELECAO_MECANICO)))
			throw new Exception(ctx.getString(R.string.CONSISTE_MECANICO_SELECIONADO));
		else{
			DadosUltimoServico infoUltOS = consisteEncerramentoServico(COD_MECANICO,iTipo);
			// Integer.parseInt("1") is 1. Only type 1 also checks the maintenance type of the
			// returned service order.
			if(iTipo == Integer.parseInt("1"))
				consistirTipoManutencaoOS(null, infoUltOS.getNumeroOS());
			return infoUltOS;
		}
	}
	
	@Override
	public void onActivityResultForConsistenciaCustomizada(int requestCode, int resultCode, Intent data){
		
		// ctx must be a BaseTelaCadastro, or this cast throws ClassCastException. The encerramento
		// path also casts it to TelaCadastro.
		BaseTelaCadastro telaCadastroPN = (BaseTelaCadastro)ctx;
		final Intent _data = data;
		// 1000: retorno da gravação do formulário
		if(requestCode == 1000){
			// Fichas 23, 25 and 27 continue whatever the resultCode is. Fichas 123 and 124
			// continue only on RESULT_OK.
			if((telaCadastroPN.getIDFicha() == 23) || telaCadastroPN.getIDFicha() == 25 || telaCadastroPN.getIDFicha() == 27)
				telaCadastroPN.procedimentolistenerYES_Field();		
			else if((telaCadastroPN.getIDFicha() == 123 || telaCadastroPN.getIDFicha() == 124) && resultCode == Activity.RESULT_OK){ //Tratamento para tela de cadastro ficha de abertura e encerramento do servico
				String numeMecaOs;
				int iTipoServico;
				try {
					// A null data or null extras throws here and is caught below, showing the same
					// alert as a missing mechanic.
					numeMecaOs = _data.getExtras().getString("NUMEMECA");
					// getInt returns 0 when TIPOSERVICO is absent, so the ficha is then reset to
					// "0".
					iTipoServico = _data.getExtras().getInt("TIPOSERVICO");
					// Without NUMEMECA nothing is saved, and the handler stops after the alert.
					if(numeMecaOs == null) {
						new DialogAlerta(telaCadastroPN, telaCadastroPN.getString(R.string.G_E000), 
								telaCadastroPN.getString(R.string.G_ERRO_GRAVACAO) + "\n\n" +			
								(telaCadastroPN.getString(R.string.ERRO_MECANICO)), true);
						return;
					}
				} catch (Exception e) {
					new DialogAlerta(telaCadastroPN, telaCadastroPN.getString(R.string.G_E000), 
							telaCadastroPN.getString(R.string.G_ERRO_GRAVACAO) + "\n\n" +
							telaCadastroPN.getString(R.string.ERRO_MECANICO) +
							"\n[ " + e.getMessage() + " ]", true);
					return;
				}
				try {
					// Order matters. The close is checked first with type 0, then the ficha is set
					// to "0" for the closing record. It is then set to "1" only for service type
					// 123 before the screen's own data is saved. A failure at any step shows the
					// alert and skips the rest. Earlier steps are left as done.
					consisteEncerramentoServico(numeMecaOs, Integer.parseInt("0"));
										
					DBItemMecanico.novaFicha("0");
					HashMap<String,String> variaveisEncerramento = new HashMap<String, String>();
					variaveisEncerramento.put("NUMEMECA", numeMecaOs);
					Location lastLocation = ((TelaCadastro)telaCadastroPN).getLastLocation();
					new GravacaoMecanicoEncerramento(telaCadastroPN).gravarDados(variaveisEncerramento, lastLocation);
					
					if(iTipoServico == 123)
						DBItemMecanico.novaFicha("1");
					else
						DBItemMecanico.novaFicha("0");
					
					telaCadastroPN.gravarDados();						
						
				} catch (Exception e) {
					new DialogAlerta(telaCadastroPN, telaCadastroPN.getString(R.string.G_E000), 
							telaCadastroPN.getString(R.string.G_ERRO_GRAVACAO) + "\n\n" +			
                            "[ " + e.getMessage() + " ]", true);
					return;
				}
			}		
		}
	}
			
	@Override
	public ArrayList<DialogConsistencia> consistirFicha(int iFicha, FieldsFicha ficha) throws Exception {
		// A null ficha, an unmapped id, and ficha 125 with FLD_EXIBE_MSG_STATUS_ITEM_OS off all
		// return null, not an empty list.
		if (ficha == null)
			return null;
		else if (iFicha == 21)
			return consistirFichaManutencao(iFicha,ficha);
		else if (iFicha == 23 || iFicha == 25 || iFicha == 27)
			return consistirFichaMedicaoCalibragem(iFicha, ficha);
		else if (iFicha == 29)
			return consistirFichaRodizio(iFicha, ficha);	
		else if (iFicha == 32)
			return consistirFichaRetornoReforma(iFicha, ficha);
		else if (iFicha == 123 || iFicha == 124)
			return consistirFichaAberturaServico(ficha, iFicha);
		else if (iFicha == 125){
			if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_EXIBE_MSG_STATUS_ITEM_OS))
				return consistirFichaEncerramentoServico(ficha);
		}else if(iFicha == 116 || iFicha == 117){
			return consistirFichaLastroItem(iFicha, ficha);
		}
		return null;
	}
	
	@Override
	public ArrayList<DialogConsistencia> consistirFichaBTItem() throws Exception {
		// Always null.
		return null;
	}

	/*
	 * Métodos que deverão ser instanciando os Class Parcelables
	 */
    private ConsistenciaPN(Parcel in) {
        // Nothing is read, so an instance built here has edicao false and ctx null.
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }


	/**
	 * Classe usada para recuperar as posições gravadas em um campo do tipo grade e como
	 * padrão de |POSI|-|PNEU|
	 */
	private class recuperaPosicoesPneusGravados {

		/**
		 * With idFieldPosi -1 each row yields "(pneu)". Otherwise each row yields "(posi-pneu)".
		 * For example, rows {posi A1, pneu P9} and {posi B2, pneu P7} give "(A1-P9)(B2-P7)". A key
		 * absent from a row is appended as the text "null".
		 */
		private int idFieldPosi = -1;
		private int idFieldPneu = -1;
		private ArrayList<Hashtable<String, String>> itensGravados = null;
		private StringBuilder posicoesPneusGravados = new StringBuilder();

		/**
		 * CONSTRUTOR
		 * @param int	-	idFieldPosi 		-	id da posicao do objeto Grade
		 * @param int 	-	idFieldPneu 		-	id do pneu do objeto Grade
		 * @param ArrayList<Hashtable<String, String>> itensGravados -	itens informado no objeto grade  */   
		recuperaPosicoesPneusGravados(int idFieldPosi, int idFieldPneu, ArrayList<Hashtable<String, String>> itensGravados) {
			this.idFieldPosi = idFieldPosi;
			this.idFieldPneu = idFieldPneu;
			this.itensGravados = itensGravados;
			carregaItens();			
		}
		
		/** CONSTRUTOR
		 */
		recuperaPosicoesPneusGravados(int idFieldPneu, ArrayList<Hashtable<String, String>> itensGravados) {
			this(-1, idFieldPneu, itensGravados);
		}
		
		private void carregaItens() {
			// A null or empty list leaves the result as "".
			if (itensGravados == null || itensGravados.isEmpty())
				return;
			else {
				if (idFieldPosi > -1) {
					for (int i = 0; i < itensGravados.size(); i++) {
						posicoesPneusGravados.append("(");
						posicoesPneusGravados.append(itensGravados.get(i).get(String.valueOf(idFieldPosi)));
						posicoesPneusGravados.append("-");
						posicoesPneusGravados.append(itensGravados.get(i).get(String.valueOf(idFieldPneu)));
						posicoesPneusGravados.append(")");
					} //for (int i = 0; i < itensGravados.size(); i++)
				} else {
					for (int i = 0; i < itensGravados.size(); i++) {
						posicoesPneusGravados.append("(");
						posicoesPneusGravados.append(itensGravados.get(i).get(String.valueOf(idFieldPneu)));
						posicoesPneusGravados.append(")");
					} //for (int i = 0; i < itensGravados.size(); i++)
				}
			} 						
		}
		
		/**
		 * 
		 * @return String ===> concatenacao com padrao |POSI|-|PNEU|
		 */
		String getItensGravados() {
			return posicoesPneusGravados.toString();
		}
		
	} //private class recuperaPosicoesPneusGravados {

	/**
	 * Classe usada para recuperar os pneus gravados em um campo MULTI-VALORES
	 *
	 */
	private class recuperaParametroPneuCadastro {
		
		private int idFieldPneu =-1;
		/* Recebe a concatenação na forma (PNEU)... */
		private String posicoesPneusGravados =null;

		  /* CONSTRUTOR
		   * @param int 	  - 	idFieldPneu -	id do pneu
		   * @param ArrayList<Hashtable<String, String>>  - 	itensGravados -	itens informado no objeto grade  */                       
		recuperaParametroPneuCadastro(int idFieldPneu, ArrayList<Hashtable<String, String> > itensGravados) {
			this.idFieldPneu = idFieldPneu;
			// Uses the pneu-only format, "(PNEU)" per row.
			recuperaPosicoesPneusGravados  rPosicoesGravadas= new recuperaPosicoesPneusGravados(this.idFieldPneu, itensGravados);
			posicoesPneusGravados = rPosicoesGravadas.getItensGravados();
		}
		
		/* CONSTRUTOR
		 * @param int 	 - idFieldPneu -	id do pneu  */                       
		recuperaParametroPneuCadastro(int idFieldPneu) {
			this(idFieldPneu,null);
		}
		
		/**
		 * 
		 * @return String ===> concatenacao com padrao (PNEU)
		 */
		String getPneusGravados() {
			return posicoesPneusGravados;
		}
		
		
	} //private class recuperaParametroPneuCadastro
	
	/**
	 * Classe usada para recuperar os pneus gravados em um campo do tipo Romaneio
	 *
	 */
	private class recuperaParametroPneuRomaneio {
		
		private int idFieldPneu =-1;
		/**
		 * The estado field id is fixed at 2207 and no constructor changes it.
		 */
		private int idFieldEstado = 2207;
		
		/* Recebe a concatenação na forma (PNEU)... */
		private String posicoesPneusGravados =null;

		  /* CONSTRUTOR
		   * @param int 	  - 	idFieldPneu 	-	id do pneu
		   * @param ArrayList<Hashtable<String, String>>  - 	itensGravados 	-   itens informado no objeto grade  */                       
		recuperaParametroPneuRomaneio(int idFieldPneu, ArrayList<Hashtable<String, String> > itensGravados) {
			this.idFieldPneu = idFieldPneu;
			recuperaPosicoesPneusGravados  rPosicoesGravadas= new recuperaPosicoesPneusGravados(this.idFieldPneu, itensGravados);
			posicoesPneusGravados = rPosicoesGravadas.getItensGravados();
		}
		
		/* CONSTRUTOR
		 * @param int 	 - idFieldPneu -	id do pneu  */                       
		recuperaParametroPneuRomaneio(int idFieldPneu) {
			this(idFieldPneu,null);
		}
		
		/**
		 * 
		 * @return String ===> concatenacao com padrao (PNEU)
		 */
		String getPneusGravados() {
			return posicoesPneusGravados;
		}

		/**
		 *
		 * @return id do campo de estado
		 */
		int getIdEstado() {return idFieldEstado;}
		
	} //private class recuperaParametroPneuRomaneio
	
	/** 
	 * Classe auxiliar para recuperar os reparos gravados
	 *
	 */
	private class recuperaParametroReparoRetornoReforma {
		
		private int idFieldReparo =-1;
		private StringBuffer reparosGravados = new StringBuffer();
		
		
		/* CONSTRUTOR
		* @param int 	  - 	idFieldReparo 		-	id do reparo
		* @param ArrayList<Hashtable<String, String>>  - 	itensGravados 	-   itens informado no objeto multi-valores  */                       

		recuperaParametroReparoRetornoReforma(int idFieldReparo, ArrayList<Hashtable<String, String> > itensGravados) {
			this.idFieldReparo = idFieldReparo;
			recuperaReparosGravados(itensGravados);
		}

		private void recuperaReparosGravados(ArrayList<Hashtable<String, String> > itensGravados) {
			// itensGravados must not be null here. Unlike the other helpers, there is no null
			// check.
			for (int i = 0; i < itensGravados.size(); i++) {
				reparosGravados.append("(");
				reparosGravados.append(itensGravados.get(i).get(String.valueOf(idFieldReparo)));
				reparosGravados.append(")");						
			}
		}
		
		/**
		 * Retorna reparos gravados
		 * @return String ===> concatenacao com padrao (REPARO) (REPAO2)...(REPARON)
		 */		
		String getReparosGravados() {
			return reparosGravados.toString();
		}

	} 

	/**
	 * Classe usada para recuperar o reparo gravado em um campo grade
	 */
	private class recuperaParametroReparo {
		
		private int idRep1 = -1;
		private int idRep2 = -1;
		private int idRep3 = -1;
		private int idRep4 = -1;
		private int idRep5 = -1;
			
		recuperaParametroReparo(int idReparo) {
			// Each repair field gets the ids of the earlier repair fields in its group. For
			// example, 5415 gives 5412, 5413 and 5414. Fields 5412 and 1510 are first in their
			// groups, so they and unmapped ids leave every id at -1. idRep5 is never set, so it is
			// always -1.
			switch(idReparo){
			case 5413:
				idRep1 = 5412;
				break;
			case 5414:
				idRep1 = 5412;
				idRep2 = 5413;
				break;
			case 5415:
				idRep1 = 5412;
				idRep2 = 5413;
				idRep3 = 5414;
				break;
			case 5416:
				idRep1 = 5412;
				idRep2 = 5413;
				idRep3 = 5414;
				idRep4 = 5415;
				break;
			case 1511:	
				idRep1 = 1510;
				break;
			
			case 1512:
				idRep1 = 1510;
				idRep2 = 1511;
				break;
				
			case 1513:
				idRep1 = 1510;
				idRep2 = 1511;
				idRep3 = 1512;
				break;
				
			case 1514:
				idRep1 = 1510;
				idRep2 = 1511;
				idRep3 = 1512;
				idRep4 = 1513;
				break;
			}
		} // recuperaParametroReparo(int idReparo) {
			
		/**
		 * @return the idRep1
		 */
		public int getIdRep1() {
			return idRep1;
		}


		/**
		 * @return the idRep2
		 */
		public int getIdRep2() {
			return idRep2;
		}


		/**
		 * @return the idRep3
		 */
		public int getIdRep3() {
			return idRep3;
		}


		/**
		 * @return the idRep4
		 */
		public int getIdRep4() {
			return idRep4;
		}


		/**
		 * @return the idRep5
		 */
		public int getIdRep5() {
			return idRep5;
		}


		
	}
		

	/**
	 * Classe usada para recuperar o funcionário (Mecânico)
	 */
	private class recuperaParametroFuncionario {

		private int idFunc =-1;
		
		
		recuperaParametroFuncionario(int idCampo) {
			
			// Most fields map to their id minus 1, for example 1501 to 1500. The exception is
			// 2503, which maps to 2505. Unmapped ids give -1.
			switch(idCampo){
			case 1501:
				idFunc = 1500;
				break;
			case 1601:
				idFunc = 1600;
				break;
			case 1701:
				idFunc = 1700;
				break;
			case 1801:
				idFunc = 1800;
				break;
			case 1901:
				idFunc = 1900;
				break;
			case 2201:
				idFunc = 2200;
				break;
			case 2001:
				idFunc = 2000;
				break;
			case 2101:
				idFunc = 2100;
				break;
			case 5101:
				idFunc = 5100;
				break;
			case 5201:
				idFunc = 5200;
				break;
			case 5301:
				idFunc = 5300;
				break;
			case 5401:
				idFunc = 5400;
				break;
			case 5001:
				idFunc = 5000;
				break;
			case 2503:
				idFunc = 2505;
				break;
			default:
				idFunc = -1;
				break;
			}//switch(idCampo)
		} //recuperaParametroFuncionario(int idCampo)
		
		public int getIDFunc(){
			return idFunc;
		}
		
	}//recuperaParametroFuncionario
	

	
	/**
	 * Classe usada para recuperar o veículo
	 *
	 */
	private class recuperaParametroFrota {

		private int idFunc =-1;
		private int idEspe =2500;
		private int idEmpr =2501;
		
		
		recuperaParametroFrota(int idCampo) {
			
			// For a field xx04 the ids are xx00, xx02 and xx03, for example 1504 gives 1500, 1502
			// and 1503. Field 2502 and unmapped fields keep espe 2500 and empr 2501. Unmapped
			// fields get func -1.
			if(idCampo == 1504){
				idFunc =  1500;
				idEspe =  1502;
				idEmpr =  1503;
			}else if(idCampo == 5404){
				idFunc =  5400;
				idEspe =  5402;
				idEmpr =  5403;
			}else if(idCampo == 1704){
				idFunc =  1700;
				idEspe =  1702;
				idEmpr =  1703;
			}else if(idCampo == 1604){
				idFunc =  1600;
				idEspe =  1602;
				idEmpr =  1603;
			}else if(idCampo == 1804){
				idFunc =  1800;
				idEspe =  1802;
				idEmpr =  1803;
			}else if(idCampo == 1904){
				idFunc =  1900;
				idEspe =  1902;
				idEmpr =  1903;
            }else if(idCampo == 2502){
                idFunc =  2505;
                idEspe =  2500;
                idEmpr =  2501;
			}else{
				idFunc = -1;
				idEspe = 2500;
				idEmpr = 2501;
			}
		}//recuperaParametroFrota(int idCampo)
		
			public int getIDEspe(){
				return idEspe;
			}
			
			public int getIDEmpr(){
				return idEmpr;
			}
					
			public int getIdFunc(){
				return idFunc;
		}
		
	}//recuperaParametroFrota
		
	
	/**
	 * Recupera a ID do diagnóstico
	 *
	 */
	private class recuperaParametroDiagnostico {
		
		private int idDiag =-1;
		

		recuperaParametroDiagnostico(int idCampo){
			
			// Each diagnosis field maps to its id minus 1. Unmapped ids give -1.
			switch(idCampo){
			case 1516:
				idDiag = 1515;
				break;
			case 1608:
				idDiag = 1607;
				break;
			case 1708:
				idDiag = 1707;
				break;
			case 1808:
				idDiag = 1807;
				break;
			case 1908:
				idDiag = 1907;
				break;
			case 5418:
				idDiag = 5417;
				break;
			case 2210:
				idDiag = 2209;
				break;
			case 7032:
				idDiag = 7031;
				break;
			default:
				idDiag = -1;
				break;		
			}			
		}//recuperaParametroDiagnostico(int idCampo)
		
		int getIDDiag(){
			return idDiag;
		}

	}
	
	/**
	 * Recupera a ID da posição
	 *
	 */
	private class recuperaParametroPosicao {
		
		private String posicoesPneusGravados;	
		
		recuperaParametroPosicao(int idFicha, ArrayList<Hashtable<String, String> > itensGravados) {
			int idPneu = 0;
			
			// 1909 maps to 1905 rather than to the next id.
			switch(idFicha){
				case 1506:
					idPneu = 1507;
					break;
				case 1605:
					idPneu = 1606;
					break;
				case 1705:
					idPneu = 1706;
					break;
				case 1805:
					idPneu = 1806;
					break;
				case 1909:
					idPneu = 1905;
					break;
				case 5408:
					idPneu = 5409;
					break;
				case 	7027:
					idPneu = 7028;
					break;	
				default:
					idPneu = -1;
			}						
			
			// idFicha is used as the position field id. For an unmapped id the pneu key is "-1",
			// so each row ends in "-null)" when that key is absent.
			recuperaPosicoesPneusGravados  rPosicoesGravadas= new recuperaPosicoesPneusGravados(idFicha, idPneu, itensGravados);
			posicoesPneusGravados = rPosicoesGravadas.getItensGravados();
		}
		
	String getPosicoesPneusGravados() {
			return posicoesPneusGravados;
		}

	}
	
	
	/**
	 * Recupera a ID do parâmetro Pneu 
	 */
	private class recuperaParametroPneu {
		
		private String posicoesPneusGravados;
		private int idPosicao;
		
		
		recuperaParametroPneu(int idFicha) {
			
			// Both 1905 and 1906 map to 1909, both 5409 and 5410 map to 5408, and both 1507 and
			// 1508 map to 1506.
			switch(idFicha){
			case 1606:
				idPosicao = 1605;
				break;
			case 1706:
				idPosicao = 1705;
				break;
			case 1806:
				idPosicao = 1805;
				break;
			case 1906:
				idPosicao = 1909;
				break;
			case 1905:
				idPosicao = 1909;
				break;
			case 5410:
				idPosicao = 5408;
				break;
			case 5409:
				idPosicao = 5408;
				break;
			case 7028:
				idPosicao = 7027;
				break;
			case 1508:
				idPosicao = 1506;
				break;	
			case 1507:
				idPosicao = 1506;
				break;
			default:
				idPosicao = -1;
				break;
			}
			
		}
		
		/**
		 * An unmapped id leaves idPosicao -1, so the pneu-only format "(PNEU)" is built. The
		 * single-argument constructor leaves posicoesPneusGravados null.
		 */
		recuperaParametroPneu(int idFicha, ArrayList<Hashtable<String, String>> itensGravados) {
			this(idFicha);
			recuperaPosicoesPneusGravados rPosicoesGravadas = new recuperaPosicoesPneusGravados(idPosicao, idFicha, itensGravados);
			posicoesPneusGravados = rPosicoesGravadas.getItensGravados();
		}
		
		
		String getPosicoesPneusGravados() {
			return posicoesPneusGravados;
		}
		
		int getIdPosicao() {
			return idPosicao;
		}
			
	}
	
		
	/**
	 * Recupera a ID das posições gravadas no campo grade, independente se na FICHA
	 * MANUTENCAO/LOTE/FICHA	
	 */		
	private class PosicoesGravadasFichaManutencaoLote {
		private StringBuffer posicoesGravadas = new StringBuffer();
		private ArrayList<Hashtable<String, String>> itensGravados = null;
		
		public PosicoesGravadasFichaManutencaoLote(ArrayList<Hashtable<String, String> > itensGravados) {		
			this.itensGravados = itensGravados;
			carregaItens();
		}
		

		/**
		 * Fields 5408 and 5407 are fixed, giving "(value of 5408-value of 5407)" per row. A null
		 * or empty list gives "".
		 */
		private void carregaItens() {
			if (itensGravados == null || itensGravados.isEmpty())
				return;
			else {
				for (int i = 0; i < itensGravados.size(); i++) {
					posicoesGravadas.append("(");
					posicoesGravadas.append(itensGravados.get(i).get(String.valueOf(5408)));
					posicoesGravadas.append("-");
					posicoesGravadas.append(itensGravados.get(i).get(String.valueOf(5407)));
					posicoesGravadas.append(")");						
				}
			}
		}


		public String getPosicoesGravadas() {
			return posicoesGravadas.toString();
		}

	}
			
    
    
    
}
