package br.com.selsaren.PN.cadastro;
import br.com.selsaren.PN.model.PneuAtivo;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.util.Global;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

public class ConsistenciaPN implements Consistencia {
	
	/**
	 * Gathers the values of one field from every saved row into a single string. The string is
	 * built once, in the constructor.
	 */
	private class recuperaParametroReparoRetornoReforma {
	    
	    private StringBuffer reparosGravados = new StringBuffer();
	    private int idFieldReparo;
	    
	    recuperaParametroReparoRetornoReforma(int idFieldReparo, ArrayList<Hashtable<String, String>> itensGravados) {
	            
	        this.idFieldReparo = idFieldReparo;
	        recuperaReparosGravados(itensGravados);
	    }
	    
	    /**
	     * Writes one "(value)" group per saved row, read with the field id as the key. Rows
	     * holding "4" and "7" give "(4)(7)". A row without the key adds "(null)", because
	     * Hashtable.get returns null and StringBuffer appends it as text. The list must not be
	     * null, since size() is called on it with no guard.
	     */
	    private void recuperaReparosGravados(ArrayList<Hashtable<String, String>> itensGravados) {
	        
	        for (int i = 0; i < itensGravados.size(); i++)
	            this.reparosGravados.append("(").append(itensGravados.get(i).get(String.valueOf(this.idFieldReparo))).append(")");
	    }
	    
	    String getReparosGravados() {
	        
	        return this.reparosGravados.toString();
	    }
	}
	
	private class recuperaParametroPosicao {
		
		private String posicoesPneusGravados;

		recuperaParametroPosicao(int idObjeto, ArrayList<Hashtable<String, String>> itensGravados) {
			
			int idCampoPosicao;
			
			// Maps a position field to its tyre field. Usually this is the next id, so 1605 gives
			// 1606, but 1909 pairs with 1905. Any other id gives -1, and that -1 is still passed
			// on.
			switch (idObjeto) {
			
				case 1506:
					
					idCampoPosicao = 1507;
					break;
					
				case 1605:
					
					idCampoPosicao = 1606;
					break;
					
				case 1705:
					
					idCampoPosicao = 1706;
					break;
					
				case 1805:
					
					idCampoPosicao = 1806;
					break;
					
				case 1909:
					
					idCampoPosicao = 1905;
					break;
					
				case 5408:
					
					idCampoPosicao = 5409;
					break;
					
				case 7027:
					
					idCampoPosicao = 7028;
					break;
					
				default:
					
					idCampoPosicao = -1;
			}
			
			recuperaPosicoesPneusGravados recuperaPosicoesGravadas = new recuperaPosicoesPneusGravados(idObjeto, idCampoPosicao, itensGravados);
			
			posicoesPneusGravados = recuperaPosicoesGravadas.getItensGravados();
		}
		
		String getPosicoesPneusGravados() {
			
			return posicoesPneusGravados;
		}
	}
	
	private class recuperaParametroPneuCadastro {
	    
	    private String posicoesPneusGravados  = null;
	    private int idFieldPneu;

	    recuperaParametroPneuCadastro(int idFieldPneu, ArrayList<Hashtable<String, String>> itensGravados) {
	            
	        this.idFieldPneu = idFieldPneu;
	            
	        recuperaPosicoesPneusGravados pneusGravados = new recuperaPosicoesPneusGravados(this.idFieldPneu, itensGravados);
	            
	        this.posicoesPneusGravados = pneusGravados.getItensGravados();
	    }
	    
	    /**
	     * Delegates with a null row list, so the handling of null in recuperaPosicoesPneusGravados
	     * applies.
	     */
	    recuperaParametroPneuCadastro(int idFieldPneu) {
	        
	        this(idFieldPneu, null);
	    }
	    
	    String getPneusGravados() {
	        
	        return this.posicoesPneusGravados;
	    }
	}
	
	private class recuperaParametroPneuRomaneio {
	    
	    private String posicoesPneusGravados = null;
        private int idFieldPneu;
        private int idFieldEstado;
        
        recuperaParametroPneuRomaneio(int idFieldPneu, ArrayList<Hashtable<String, String>> itensGravados) {
	            
	        // The state field is always 2207, whatever tyre field is passed in.
	        this.idFieldEstado = 2207;
	        this.idFieldPneu = idFieldPneu;
	        
	        recuperaPosicoesPneusGravados pneusGravados = new recuperaPosicoesPneusGravados(this.idFieldPneu, itensGravados);   
	            
	        this.posicoesPneusGravados = pneusGravados.getItensGravados();
	    }
	    
	    /**
	     * Delegates with a null row list, so the handling of null in recuperaPosicoesPneusGravados
	     * applies.
	     */
	    recuperaParametroPneuRomaneio(int idFieldPneu) {
	        
	        this(idFieldPneu, null);
	    }
	    
	    String getPneusGravados() {
	        
	        return this.posicoesPneusGravados;
	    }
	    
	    int getIdEstado() {
	        
	        return this.idFieldEstado;
	    }
	}
	
	private class recuperaParametroDiagnostico {
		
		private int idDiag;

		recuperaParametroDiagnostico(int idObjeto) {
			
			// Each diagnostic field maps to the field just before it, so 1516 gives 1515 and 7032
			// gives 7031. Any other id leaves -1.
			switch (idObjeto) {
			
				case 1516:
					
					idDiag = 1515;
					break;
					
				case 5418:
					
					idDiag = 5417;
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
					
				case 2210:
					
					idDiag = 2209;
					break;
					
				case 7032:
					
					idDiag = 7031;
					break;
					
				default:
					
					idDiag = -1;
			}
		}
		
		int getIDDiag() {
			
			return idDiag;
		}
	}
	
	/**
	 * Builds the saved position and frota pairs for field 5408 once, when constructed.
	 */
	private class PosicoesGravadasFichaManutencaoLote {
		
		private StringBuffer posicoesGravadas = new StringBuffer();
		private ArrayList<Hashtable<String, String>> itensGravados;
		
		public PosicoesGravadasFichaManutencaoLote(ArrayList<Hashtable<String, String>> itensGravados) {
			
			this.itensGravados = itensGravados;
			carregaItens();
		}
		
		/**
		 * For each row, writes "(posicao-frota)" from fields 5408 and 5407. With 5408 = "3" and
		 * 5407 = "12" the row gives "(3-12)". A null or empty list leaves the result as "".
		 */
		private void carregaItens() {
			
			if (this.itensGravados != null && !this.itensGravados.isEmpty()) {

				for (int i = 0; i < this.itensGravados.size(); i++)
					this.posicoesGravadas.append("(").append(this.itensGravados.get(i).get(String.valueOf(5408))).append("-").append(this.itensGravados.get(i).get(String.valueOf(5407))).append(")");
			}
		}
		
		public String getPosicoesGravadas() {
			
			return posicoesGravadas.toString(); 
		}
	}
	
	/**
	 * Each branch fills a positional list, and nothing but its place in the array tells one value
	 * from another, so keep the order of adds within a branch when changing it.
	 */
	@Override
	public String[] recuperaParametro(FieldsFicha fichaStruct, ArrayList<Field> listaFields, Field campo) {
		
		ArrayList<String> parametros = new ArrayList<String>();
		
		if (campo.getIdObjeto() == 1501 || campo.getIdObjeto() == 5401 || campo.getIdObjeto() == 1601 || campo.getIdObjeto() == 1701 || campo.getIdObjeto() == 1801 || campo.getIdObjeto() == 1901 || campo.getIdObjeto() == 2001 || campo.getIdObjeto() == 5201 || campo.getIdObjeto() == 2101 || campo.getIdObjeto() == 5001 || campo.getIdObjeto() == 2201 || campo.getIdObjeto() == 5101 || campo.getIdObjeto() == 5301 || campo.getIdObjeto() == 2503) {
			
			recuperaParametroFuncionario funcionario = new recuperaParametroFuncionario(campo.getIdObjeto());
			
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, funcionario.getIDFunc()));
			parametros.add(campo.getValorCampo());
		}else if(campo.getIdObjeto() == 1504 || campo.getIdObjeto() == 5404 || campo.getIdObjeto() == 1704 || campo.getIdObjeto() == 1604 || campo.getIdObjeto() == 1804 || campo.getIdObjeto() == 1904 || campo.getIdObjeto() == 2502 || campo.getIdObjeto() == 6604 || campo.getIdObjeto() == 6704) {
			
			recuperaParametroFrota frota = new recuperaParametroFrota(campo.getIdObjeto());
			
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, frota.getIdFunc()));
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, frota.getIDEspe()));
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, frota.getIDEmpr()));
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 7004) {
		    
		    recuperaParametroFrota frota = new recuperaParametroFrota(campo.getIdObjeto());
		    
		    parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, frota.getIDEspe()));
            parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, frota.getIDEmpr()));
		    parametros.add(campo.getValorCampo());
		}else if(campo.getIdObjeto() == 7005) {
		    
		    parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 7004));
		    parametros.add(campo.getValorCampo());
		}else if(campo.getIdObjeto() == 5303) {
		    
		    parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 5300));
		    // The literal "2" sits between the 5300 and 5302 values.
		    parametros.add("2");
		    parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 5302));
		    parametros.add(campo.getValorCampo());
		}else if(campo.getIdObjeto() == 2504) {
			
			parametros.add(TabEquipamento.CODIESPE);
			parametros.add(TabEquipamento.CODIEMPR);
			parametros.add(TabEquipamento.NUMEEQUI);
			parametros.add(TabEquipamento.CODIMODE);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1605 || campo.getIdObjeto() == 1705 || campo.getIdObjeto() == 1805 || campo.getIdObjeto() == 7027 || campo.getIdObjeto() == 1909) {
			
			// The saved positions come from the rows for 100 and go last, after the current value.
			recuperaParametroPosicao posicaoConf = new recuperaParametroPosicao(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
			
			parametros.add(TabEquipamento.CODICONF);
			parametros.add(campo.getValorCampo());
			parametros.add(posicaoConf.getPosicoesPneusGravados());
		}else if(campo.getIdObjeto() == 1506){
			
			parametros.add(TabEquipamento.CODICONF);
			parametros.add(campo.getValorCampo());
		}else if(campo.getIdObjeto() == 5408){
			
			// recuperaValorFields returns values in the order the ids are given. Index 0 is 5407,
			// and index 1 is this field's value as stored in the ficha, not campo.getValorCampo.
			Integer[] idFields = {5407, campo.getIdObjeto()};
			
			String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(idFields));
			
			PosicoesGravadasFichaManutencaoLote posicoesGravadasLote = new PosicoesGravadasFichaManutencaoLote(fichaStruct.getArrayListItem(100));
			
			parametros.add(TabEquipamento.CODICONF);
			parametros.add(conteudoFields[0]); //0 codigo da frota
			parametros.add(conteudoFields[1]); // 1 codigo de posicao
			parametros.add(posicoesGravadasLote.getPosicoesGravadas());
		}else if (campo.getIdObjeto() == 1606 || campo.getIdObjeto() == 1706 || campo.getIdObjeto() == 1806 || campo.getIdObjeto() == 7028 || campo.getIdObjeto() == 1905) {
			
			recuperaParametroPneu parPneu = new recuperaParametroPneu(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
			
			parametros.add(TabEquipamento.CODIESPE);
			parametros.add(TabEquipamento.CODIEMPR);
			parametros.add(TabEquipamento.NUMEEQUI);
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, parPneu.getIdPosicao()));
			parametros.add(campo.getValorCampo());
			parametros.add(parPneu.getPosicoesPneusGravados());
		}else if (campo.getIdObjeto() == 1507) {
			
			parametros.add(TabEquipamento.CODIESPE);
			parametros.add(TabEquipamento.CODIEMPR);
			parametros.add(TabEquipamento.NUMEEQUI);
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(1506))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 5409) {
			
			String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(5407, 5408));
			
			parametros.add(TabEquipamento.CODIESPE);
			parametros.add(TabEquipamento.CODIEMPR);
			parametros.add(TabEquipamento.NUMEEQUI);
			parametros.add(conteudoFields[0]); //0 codigo da frota
			parametros.add(conteudoFields[1]); // 1 codigo de posicao
			parametros.add(campo.getValorCampo());
			
			// The saved tyre list is added after the current value.
			recuperaParametroPneu parPneu = new recuperaParametroPneu(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
			parametros.add(parPneu.getPosicoesPneusGravados());
		}else if (campo.getIdObjeto() == 5410) {
			
			String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(5407, 5408, 5409));
			
			parametros.add(TabEquipamento.CODIESPE);
			parametros.add(TabEquipamento.CODIEMPR);
			parametros.add(TabEquipamento.NUMEEQUI);
			parametros.add(conteudoFields[0]); //0 codigo da frota
			parametros.add(conteudoFields[1]); // 1 codigo de posicao
			parametros.add(conteudoFields[2]); // 2 codigo do pneu
			parametros.add(campo.getValorCampo());
			
			recuperaParametroPneu parPneu = new recuperaParametroPneu(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
			parametros.add(parPneu.getPosicoesPneusGravados());
		}else if (campo.getIdObjeto() == 1508) {
			
			Integer[] idFields = {1506, 1507};
			
			String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(idFields));
			
			parametros.add(TabEquipamento.CODIESPE);
			parametros.add(TabEquipamento.CODIEMPR);
			parametros.add(TabEquipamento.NUMEEQUI);
			parametros.add(conteudoFields[0]); // 0 codigo da frota
			parametros.add(conteudoFields[1]); // 1 codigo de posicao
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1906){
			
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 1905));
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 2208) {
		    
		    // The state value and the 2200 value come before the current value, and the saved
		    // tyres go last.
		    recuperaParametroPneuRomaneio parPneu = new recuperaParametroPneuRomaneio(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
		    
		    parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, parPneu.getIdEstado()));
	        parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 2200));
	        parametros.add(campo.getValorCampo());
	        parametros.add(parPneu.getPneusGravados());
		}else if (campo.getIdObjeto() == 5007 || campo.getIdObjeto() == 5105) {
			
			recuperaPosicoesPneusGravados pneusGravados = new recuperaPosicoesPneusGravados(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
			
			parametros.add(campo.getValorCampo());
			parametros.add(pneusGravados.getItensGravados());
		}else if (campo.getIdObjeto() == 2002) {
			
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 2000));
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 5206) {
			
			recuperaPosicoesPneusGravados pneusGravados = new recuperaPosicoesPneusGravados(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
			
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 5200));
			parametros.add(campo.getValorCampo());
			parametros.add(pneusGravados.getItensGravados());
		}else if (campo.getIdObjeto() == 1516 || campo.getIdObjeto() == 5418 || campo.getIdObjeto() == 1608 || campo.getIdObjeto() == 1708 || campo.getIdObjeto() == 1808 || campo.getIdObjeto() == 1908 || campo.getIdObjeto() == 2210 || campo.getIdObjeto() == 7032){
			
			recuperaParametroDiagnostico diagnostico = new recuperaParametroDiagnostico(campo.getIdObjeto());
			
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, diagnostico.getIDDiag()));
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1710 || campo.getIdObjeto() == 1816) {
			
			parametros.add(TabPneuAtivo.CODIMOPN);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1609 || campo.getIdObjeto() == 1610 || campo.getIdObjeto() == 1611 || campo.getIdObjeto() == 1612 || campo.getIdObjeto() == 1613 || campo.getIdObjeto() ==  1614) {
			
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(1606))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1809 || campo.getIdObjeto() == 1810 || campo.getIdObjeto() == 1811 || campo.getIdObjeto() == 1812 || campo.getIdObjeto() == 1813 || campo.getIdObjeto() ==  1814) {
			
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(1806))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 2211 || campo.getIdObjeto() == 2212 || campo.getIdObjeto() == 2213 || campo.getIdObjeto() == 2214 || campo.getIdObjeto() == 2215 || campo.getIdObjeto() ==  2216) {
			
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(1806))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 2117 || campo.getIdObjeto() == 2118 || campo.getIdObjeto() == 2119 || campo.getIdObjeto() == 2120 || campo.getIdObjeto() == 2121 || campo.getIdObjeto() ==  2122) {
			
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(2102))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 2009 || campo.getIdObjeto() == 5208 || campo.getIdObjeto() == 5214 || campo.getIdObjeto() == 5215 || campo.getIdObjeto() == 5216 || campo.getIdObjeto() == 5217 || campo.getIdObjeto() == 5218) {
			
			// Sends the stored value of the same field first, then the value being checked.
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(campo.getIdObjeto()))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1510 || campo.getIdObjeto() == 5412){
		    
		    String[] conteudoFields;
			
			if (campo.getIdObjeto() == 1510)
				conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(1506, 1507, 1508));
			else
				conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(5408, 5409, 5410));
			
			parametros.add(conteudoFields[0]);
			parametros.add(conteudoFields[1]);
			parametros.add(conteudoFields[2]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1511 || campo.getIdObjeto() == 5413) {
		    
		    // Only the first repair field is read here. The 1512, 1513 and 1514 branches read two,
		    // three and four.
		    parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(new recuperaParametroReparo(campo.getIdObjeto()).getIdRep1()))[0]);
            parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1512 || campo.getIdObjeto() == 5414) {
	        
	        recuperaParametroReparo reparo = new recuperaParametroReparo(campo.getIdObjeto());
	        
	        String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(reparo.getIdRep1(), reparo.getIdRep2()));
            
            parametros.add(conteudoFields[0]);
            parametros.add(conteudoFields[1]);
            parametros.add(campo.getValorCampo());
        }else if (campo.getIdObjeto() == 1513 || campo.getIdObjeto() == 5415) {
            
            recuperaParametroReparo reparo = new recuperaParametroReparo(campo.getIdObjeto());
            
            String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(reparo.getIdRep1(), reparo.getIdRep2(), reparo.getIdRep3()));
            
            parametros.add(conteudoFields[0]);
            parametros.add(conteudoFields[1]);
            parametros.add(conteudoFields[2]);
            parametros.add(campo.getValorCampo());
        }else if (campo.getIdObjeto() == 1514 || campo.getIdObjeto() == 5416) {
            
            recuperaParametroReparo reparo = new recuperaParametroReparo(campo.getIdObjeto());
            
            String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(reparo.getIdRep1(), reparo.getIdRep2(), reparo.getIdRep3(), reparo.getIdRep4()));
            
            parametros.add(conteudoFields[0]);
            parametros.add(conteudoFields[1]);
            parametros.add(conteudoFields[2]);
            parametros.add(conteudoFields[3]);
            parametros.add(campo.getValorCampo());
        }else if (campo.getIdObjeto() == 1517){
			
			Integer[] idFields = {1507, 1508};
			
			String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(idFields));
			
			parametros.add(conteudoFields[0]);
			parametros.add(conteudoFields[1]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 2108){
			
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(2102))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 5008){
			
			// The current value goes between the 5007 and 5009 values, not at the end.
			String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(5007, 5009));
			
			parametros.add(conteudoFields[0]);
			parametros.add(campo.getValorCampo());
			parametros.add(conteudoFields[1]);
		}else if (campo.getIdObjeto() == 2114){
		    
		    recuperaParametroReparoRetornoReforma reparo = new recuperaParametroReparoRetornoReforma(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
		    
		    parametros.add(campo.getValorCampo());
            parametros.add(reparo.getReparosGravados());
		}else if (campo.getIdObjeto() == 2218){
		    
		    parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(2217))[0]);
            parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 5055){
            
            parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(5051))[0]);
            parametros.add(campo.getValorCampo());
        }else if (campo.getIdObjeto() == 5419) {
		    
		    // This field's own value is read back from the ficha as the fourth entry, and
		    // campo.getValorCampo is not added.
		    String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(5407, 5409, 5410, campo.getIdObjeto()));
		    
		    parametros.add(conteudoFields[0]);
		    parametros.add(conteudoFields[1]);
		    parametros.add(conteudoFields[2]);
		    parametros.add(conteudoFields[3]);
		}else if (campo.getIdObjeto() == 6612 || campo.getIdObjeto() == 6712) {
		    
		    recuperaParametroPneuCadastro parPneu = new recuperaParametroPneuCadastro(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
		    
		    parametros.add(campo.getValorCampo());
		    parametros.add(parPneu.getPneusGravados());
		}else if (campo.getIdObjeto() == 7033){
		    
		    String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(7028));
		    
		    // With no active tyre the model code falls back to "0", and the measure is then looked
		    // up for that code.
		    PneuAtivo pneuAtivo = new TabPneuAtivo().recuperaPneuAtivo(conteudoFields[0]);
		    
		    String codigoModelo = pneuAtivo == null ? "0" : String.valueOf(pneuAtivo.getCodimopn());
		    
		    TabPneuModelo tabModelo = new TabPneuModelo(codigoModelo);
		    
		    parametros.add(codigoModelo);
		    parametros.add(String.valueOf(tabModelo.getMedida()));
		    parametros.add(campo.getValorCampo());
		}else
			Collections.addAll(parametros, recuperaParametroFichasOM(fichaStruct, campo));
		
		// Returns null, not an empty array, when no branch added anything.
		if (!parametros.isEmpty())
			return parametros.toArray(new String[parametros.size()]);
		else
			return null;
	}
}
