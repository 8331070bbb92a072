/*
 * Field and form validation for the PN screens, keyed by field ids. recuperaParametro gathers
 * related field values and grid text into a String array whose positions each check reads by
 * index. consistirDados then runs a numeric check, an optional table lookup and a field rule, each
 * throwing an Exception with the message. consistirDadosEspecial sends the same array to checks
 * that return DialogConsistencia lists, recuperaParametroPesquisa builds lookup filters and
 * consistirFicha checks whole forms. edicao, stored by consistirDados, turns off most duplicate
 * searches. Helper classes map a field id to related ids and concatenate grid rows into "(a-b)"
 * text.
 */
package br.com.selsaren.PN.cadastro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBRetornoReforma;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.TelaFichaManutencaoAutomatica;
import br.com.selsaren.PN.gui.TelaMecanicoPendencia;
import br.com.selsaren.PN.model.DadosReparo;
import br.com.selsaren.PN.model.DadosTurno;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.model.Pneu;
import br.com.selsaren.PN.model.PneuAtivo;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabAgenteCausador;
import br.com.selsaren.PN.table.TabComposicao;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEquipamentoEixo;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabEquipamentoPreventiva;
import br.com.selsaren.PN.table.TabEstoqueMaterial;
import br.com.selsaren.PN.table.TabFalhaAgente;
import br.com.selsaren.PN.table.TabFuncionarioSetor;
import br.com.selsaren.PN.table.TabItemOS;
import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabLocalTrabalho;
import br.com.selsaren.PN.table.TabMaterial;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabModeloPreventiva;
import br.com.selsaren.PN.table.TabMotivoAgente;
import br.com.selsaren.PN.table.TabMotivoEntrada;
import br.com.selsaren.PN.table.TabMotivoFalha;
import br.com.selsaren.PN.table.TabMotivoParada;
import br.com.selsaren.PN.table.TabOS;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuAvaliacao;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.PN.table.TabPneuEquipamento;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.PN.table.TabPneuRetornoReforma;
import br.com.selsaren.PN.table.TabPneuSulco;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabPontoAgenteCausador;
import br.com.selsaren.PN.table.TabPontoLocalTrabalho;
import br.com.selsaren.PN.table.TabPontoMotivoEntrada;
import br.com.selsaren.PN.table.TabPontoMotivoParada;
import br.com.selsaren.PN.table.TabPontoSecao;
import br.com.selsaren.PN.table.TabPontoTurno;
import br.com.selsaren.PN.table.TabPosicao;
import br.com.selsaren.PN.table.TabReparo;
import br.com.selsaren.PN.table.TabSecaoTrabalho;
import br.com.selsaren.PN.table.TabSistema;
import br.com.selsaren.PN.table.TabTurno;
import br.com.selsaren.PN.table.TabUsuarioSetor;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Global;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

/**
 * Checks field values and builds search parameters for the PN registration screens.
 *
 * Gathers the values that each field needs from its form, and checks whether a
 * field has a code or value that requires consistency validation.
 *
 * Field-level checks that return dialogs to show. Depending on the method, null or an empty list
 * means there is nothing to show. ctx must be set before any check builds a message.
 *
 * Field validation for PN. Each check is chosen by the id of the field, and each reads its values
 * from fixed positions in dados.
 *
 * These rules throw an Exception carrying the user-facing message. Most duplicate checks search a
 * text total of bracketed entries and are skipped when edicao is set.
 *
 * Validation and lookup-filter rules for the PN forms. Failures surface as an Exception carrying a
 * message from ctx, or as DialogConsistencia entries the caller shows. Each filter keeps its
 * values in the same order as its table array.
 */
public class ConsistenciaPN implements Consistencia {
	/**
	 * Every message and table check reads this context, so it must be set before any validation
	 * runs.
	 *
	 * Every message comes from ctx, so it must be set before any check that can throw.
	 */
	private Context ctx;
    /**
     * Copied from the edicao argument of the latest consistirDados call. While true, most
     * duplicate searches against the grid total are skipped, so an item being edited is not
     * reported as already informed. consistirDadosEspecial does not set it, so checks reached that
     * way see whatever value the previous consistirDados call left.
     */
    private boolean edicao;

	/**
	 * Recupera a ID da posição
	 *
	 */
	private class recuperaParametroPosicao {
		
		/**
		 * Holds the grid text built by recuperaPosicoesPneusGravados, one "(posicao-pneu)" entry
		 * per grid row, or an empty string when the grid is null or empty.
		 */
		private String posicoesPneusGravados;	
		
		/**
		 * Maps the position field of a form to the tire field of the same form, e.g. 1605 gives
		 * 1606 and 1909 gives 1905; ids not in the switch get -1. Both ids then go to the
		 * three-argument recuperaPosicoesPneusGravados, so rows {1605=3, 1606=A1} and {1605=4,
		 * 1606=B2} give "(3-A1)(4-B2)".
		 */
		recuperaParametroPosicao(int idFicha, ArrayList<Hashtable<String, String> > itensGravados) {
			int idPneu = 0;
			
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
			
			// The position id is the form's own field id, passed as idFieldPosi; the mapped tire
			// id supplies the second half of each entry.
			recuperaPosicoesPneusGravados  rPosicoesGravadas= new recuperaPosicoesPneusGravados(idFicha, idPneu, itensGravados);
			posicoesPneusGravados = rPosicoesGravadas.getItensGravados();
		}
		
	String getPosicoesPneusGravados() {
			return posicoesPneusGravados;
		}

	}

	/**
	 * Classe usada para recuperar os pneus gravados em um campo do tipo Romaneio
	 *
	 */
	private class recuperaParametroPneuRomaneio {
		
		/**
		 * Grid key for the tire value; overwritten by every constructor call.
		 */
		private int idFieldPneu =-1;
		/**
		 * Fixed id of the state field. It does not depend on the constructor arguments, and
		 * recuperaParametroPesquisa and recuperaParametro read field 2208's state through it.
		 */
		private int idFieldEstado = 2207;
		
		/* Recebe a concatenação na forma (PNEU)... */
		private String posicoesPneusGravados =null;

		  /* CONSTRUTOR
		   * @param int 	  - 	idFieldPneu 	-	id do pneu
		   * @param ArrayList<Hashtable<String, String>>  - 	itensGravados 	-   itens informado no objeto grade  */                       
		recuperaParametroPneuRomaneio(int idFieldPneu, ArrayList<Hashtable<String, String> > itensGravados) {
			// Uses the two-argument recuperaPosicoesPneusGravados, which has no position, so each
			// grid row adds "(pneu)" read under idFieldPneu; rows with 2208 = A1 and 2208 = B2
			// give "(A1)(B2)", the form validarPneuItemCadastrado searches.
			this.idFieldPneu = idFieldPneu;
			recuperaPosicoesPneusGravados  rPosicoesGravadas= new recuperaPosicoesPneusGravados(this.idFieldPneu, itensGravados);
			posicoesPneusGravados = rPosicoesGravadas.getItensGravados();
		}
		
		/* CONSTRUTOR
		 * @param int 	 - idFieldPneu -	id do pneu  */                       
		recuperaParametroPneuRomaneio(int idFieldPneu) {
			// For callers that only need getIdEstado: null items leave getPneusGravados returning
			// an empty string rather than null.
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
     * No-argument constructor: ctx stays null and edicao false, so any check that reads a message
     * string needs the Context constructor instead.
     */
    public ConsistenciaPN() {
    }

    /**
     * The order matters. edicao is stored first so every duplicate check later in this call sees
     * this call's mode. The numeric conversion runs even when getConsiste() is false, so a
     * non-numeric value in a numeric field is refused before any lookup. Only consistent fields
     * get their parameter array built and routed through consistirField, where a null array can
     * reach the checks.
     */
    @Override
    public void consistirDados(FieldsFicha fichaCampos, ArrayList<Field> listaFields, Field fieldConsistir, boolean edicao) throws  Exception {
        this.edicao = edicao;
        consistirConversao(fieldConsistir);
        if (fieldConsistir.getConsiste()){
            String[] parametro = recuperaParametro(fichaCampos, listaFields, fieldConsistir);

            consistirField(fieldConsistir, parametro);
        }
    }

    private void consistirConversao(Field fieldConsistir) throws  Exception{
        // Fields whose value must be numeric
        ArrayList<Integer> listaFields = Global.configuraArrayList(new Integer[]{2004,
                2009,
                2010,
                2012,
                5208,
                5214,
                5215,
                5216,
                5217,
                5218,
                5207,
                5212,
                5211,
                2206,
                1710,
                1709,
                1816,
                1815,
                1809,
                1810,
                1811,
                1812,
                1813,
                1814,
                1609,
                1610,
                1611,
                1612,
                1613,
                1614,
                2211,
                2212,
                2213,
                2214,
                2215,
                2216,
                2117,
                2118,
                2119,
                2120,
                2121,
                2122,
                2103,
                5106,
                2104,
                5107,
                2113,
                5003,
                5102,
                2110,
                2115,
                2116,
                5010,
                5011,
                5012,
                5013,
                5014,
                5015,
                5112,
                5114,
                5115,
                5116,
                5117,
                5118,
                5119,
                1518,
                5406,
                1711,
                1615,
                1817,
                5304,
                5306,
                5305,
                6610,
                6611,
                6710,
                6711,
                7204
        });

        // indexOf compares boxed Integers with equals, so the int id is autoboxed and matched by
        // value, not by reference.
        if(listaFields.indexOf(fieldConsistir.getIdObjeto()) >= 0 ){
            try{
                if (fieldConsistir.getValorCampo() != null && fieldConsistir.getValorCampo().length() > 0){
                    Double.parseDouble(fieldConsistir.getValorCampo());
                }
            } catch (Exception e){
                throw new Exception(ctx.getString(R.string.ERRO_CONVERSAO).replace("@CAMPO", fieldConsistir.getTitulo()));
            }
        }
    }

    /**
     * Returns null both for type 145000 and for ids outside the list; otherwise it returns what
     * consistirFieldEspecial gives, which may be null or an empty list. Unlike consistirDados it
     * neither stores edicao nor tests getConsiste, so the special checks run for every listed
     * field.
     */
    @Override
    public ArrayList<DialogConsistencia> consistirDadosEspecial(FieldsFicha fichaCampos, ArrayList<Field> listaFields, Field fieldConsistir) {
        ArrayList<DialogConsistencia> listaRetorno = null;

        if (fieldConsistir.getTipoDado() != 145000) {
            final ArrayList<Integer> idObjeto = Global.configuraArrayList(new Integer[]{1507,
                                                                                        1508,
                                                                                        5409,
                                                                                        5410,
                                                                                        1606,
                                                                                        1706,
                                                                                        1806,
                                                                                        1905,
                                                                                        1710,
                                                                                        1816,
                                                                                        1609,
                                                                                        1610,
                                                                                        1611,
                                                                                        1612,
                                                                                        1613,
                                                                                        1614,
                                                                                        1809,
                                                                                        1810,
                                                                                        1811,
                                                                                        1812,
                                                                                        1813,
                                                                                        1814,
                                                                                        2108,
                                                                                        5008,
                                                                                        2504,
                                                                                        7405,
                                                                                        7407,
                                                                                        7906,
                                                                                        7302,
                                                                                        1510,
                                                                                        5412,
                                                                                        7028});

            if (idObjeto.indexOf(fieldConsistir.getIdObjeto()) >= 0) {
                String[] parametro = recuperaParametro(fichaCampos, listaFields, fieldConsistir);

                listaRetorno = consistirFieldEspecial(fieldConsistir, parametro);
            }
        }

        return listaRetorno;
    }

    /**
     * True only for the state codes "1", "7" and "8". Every caller in this class throws when it is
     * true, e.g. validarEstadoRetornoReforma refuses state "7". A null argument throws
     * NullPointerException.
     */
    private Boolean consisteEstadoPneu(String estadoPneu){
        return (estadoPneu.equalsIgnoreCase("1") || estadoPneu.equalsIgnoreCase("7") || estadoPneu.equalsIgnoreCase("8"));
    }

    /**
     * Builds the filter for one field's lookup list. Values come from sibling fields found by
     * procuraParametroAuxiliar, from static fields of TabEquipamento, or from configuration; ids
     * not handled here go to recuperaParametroPesquisaFichasOM. A filter with no entries is
     * returned as null, so callers must read null as no filter. The edicao argument is not stored.
     */
    @Override
    public ParametrosPesquisa recuperaParametroPesquisa(FieldsFicha fichaCampos, ArrayList<Field> listaFields, Field fieldUtilizaMascara, boolean edicao) throws Exception{
        ParametrosPesquisa parametros = new ParametrosPesquisa();

        if (fieldUtilizaMascara.getIdObjeto() == 1501 ||
                fieldUtilizaMascara.getIdObjeto() == 5401 ||
                fieldUtilizaMascara.getIdObjeto() == 1601 ||
                fieldUtilizaMascara.getIdObjeto() == 1701 ||
                fieldUtilizaMascara.getIdObjeto() == 1801 ||
                fieldUtilizaMascara.getIdObjeto() == 1901 ||
                fieldUtilizaMascara.getIdObjeto() == 2001 ||
                fieldUtilizaMascara.getIdObjeto() == 5201 ||
                fieldUtilizaMascara.getIdObjeto() == 2101 ||
                fieldUtilizaMascara.getIdObjeto() == 5001 ||
                fieldUtilizaMascara.getIdObjeto() == 5101 ||
                fieldUtilizaMascara.getIdObjeto() == 2201 ||
                fieldUtilizaMascara.getIdObjeto() == 5301 ||
                fieldUtilizaMascara.getIdObjeto() == 2503) {
            // Employee filter: the employee field is derived from this field, e.g. 1501 gives 1500
            // and 2503 gives 2505, and its current value is looked up on the form.
            recuperaParametroFuncionario obj = new recuperaParametroFuncionario(fieldUtilizaMascara.getIdObjeto());

            parametros.addParametro(R.integer.FUNCIONARIO, procuraParametroAuxiliar(fichaCampos, listaFields, obj.getIDFunc()));
        } else if (fieldUtilizaMascara.getIdObjeto() == 1504 ||
                fieldUtilizaMascara.getIdObjeto() == 5404 ||
                fieldUtilizaMascara.getIdObjeto() == 1704 ||
                fieldUtilizaMascara.getIdObjeto() == 1604 ||
                fieldUtilizaMascara.getIdObjeto() == 1804 ||
                fieldUtilizaMascara.getIdObjeto() == 1904 ||
                fieldUtilizaMascara.getIdObjeto() == 2502 ||
                fieldUtilizaMascara.getIdObjeto() == 6604 ||
                fieldUtilizaMascara.getIdObjeto() == 6704) {
            // Fleet filter with employee, species and company values in that order; for 1504 these
            // come from fields 1500, 1502 and 1503.
            recuperaParametroFrota obj = new recuperaParametroFrota(fieldUtilizaMascara.getIdObjeto());

            parametros.addParametro(R.integer.FUNCIONARIO, procuraParametroAuxiliar(fichaCampos, listaFields, obj.getIdFunc()));
            parametros.addParametro(R.integer.ESPECIE, procuraParametroAuxiliar(fichaCampos, listaFields, obj.getIDEspe()));
            parametros.addParametro(R.integer.EMPRESA, procuraParametroAuxiliar(fichaCampos, listaFields, obj.getIDEmpr()));
        }  else if (fieldUtilizaMascara.getIdObjeto() == 1506 ||
                    fieldUtilizaMascara.getIdObjeto() == 5408 ||
                    fieldUtilizaMascara.getIdObjeto() == 1605 ||
                    fieldUtilizaMascara.getIdObjeto() == 1705 ||
                    fieldUtilizaMascara.getIdObjeto() == 1805  ||
                    fieldUtilizaMascara.getIdObjeto() == 1909 ||
                    fieldUtilizaMascara.getIdObjeto() == 7027)  {
            // Position filter: the configuration comes from TabEquipamento.CODICONF and the grid
            // rows under item 100 become "(posicao-pneu)" text passed as ITENS_CADASTRADOS.
            recuperaParametroPosicao obj = new recuperaParametroPosicao(fieldUtilizaMascara.getIdObjeto(),
                                                                        fichaCampos.getArrayListItem(100));
            parametros.addParametro(R.integer.PNEU_CONFIGURACAO, TabEquipamento.CODICONF);

            parametros.addParametro(R.integer.ITENS_CADASTRADOS, obj.getPosicoesPneusGravados());
        }  else if (fieldUtilizaMascara.getIdObjeto() == 1507 ||
                    fieldUtilizaMascara.getIdObjeto() == 5409 ||
                    fieldUtilizaMascara.getIdObjeto() == 1606 ||
                    fieldUtilizaMascara.getIdObjeto() == 1706 ||
                    fieldUtilizaMascara.getIdObjeto() == 1806 ||
                    fieldUtilizaMascara.getIdObjeto() == 1905 ||
                    fieldUtilizaMascara.getIdObjeto() == 1906 ||
                    fieldUtilizaMascara.getIdObjeto() == 7028)  {
            // Tire filter: equipment keys from TabEquipamento plus the value of the position field
            // paired with this tire, e.g. 1606 reads 1605. The grid rows are not read here, only
            // in recuperaParametro.
            recuperaParametroPneu obj = new recuperaParametroPneu(fieldUtilizaMascara.getIdObjeto());

            parametros.addParametro(R.integer.ESPECIE, TabEquipamento.CODIESPE);
            parametros.addParametro(R.integer.EMPRESA, TabEquipamento.CODIEMPR);
            parametros.addParametro(R.integer.EQUIPAMENTO, TabEquipamento.NUMEEQUI);
            parametros.addParametro(R.integer.POSICAO, procuraParametroAuxiliar(fichaCampos, listaFields, obj.getIdPosicao()));
        } else if(fieldUtilizaMascara.getIdObjeto() == 5303  ){
            // Field 5303 puts the fixed species "2" instead of reading a species field; employee
            // comes from 5300 and company from 5302.
            parametros.addParametro(R.integer.FUNCIONARIO, procuraParametroAuxiliar(fichaCampos, listaFields, 5300  ));
            parametros.addParametro(R.integer.ESPECIE, "2");
            parametros.addParametro(R.integer.EMPRESA, procuraParametroAuxiliar(fichaCampos, listaFields, 5302  ));
        } else if(fieldUtilizaMascara.getIdObjeto() == 2208  ){
            // The state is read from field 2207. When it is null or empty the filter carries
            // ROMANEIO_SEM_ESTADO_INFORMADO with an empty value instead of ESTADO, so the lookup
            // receives a marker rather than a state.
            String pneuSelecionado = procuraParametroAuxiliar(fichaCampos, listaFields, new recuperaParametroPneuRomaneio(fieldUtilizaMascara.getIdObjeto()).getIdEstado());
            if (pneuSelecionado == null || pneuSelecionado.isEmpty()){
                parametros.addParametro(R.integer.ROMANEIO_SEM_ESTADO_INFORMADO, "");
            } else{
                parametros.addParametro(R.integer.ESTADO, pneuSelecionado);
            }
        } else if (fieldUtilizaMascara.getIdObjeto() == 5105){
            // Passes -1 as the position id and 5105 as the tire id, so the text has one "(pneu)"
            // entry per grid row, e.g. "(A1)(B2)".
            recuperaPosicoesPneusGravados obj = new recuperaPosicoesPneusGravados(-1, 5105,
                                                                        fichaCampos.getArrayListItem(100));

            parametros.addParametro(R.integer.ITENS_CADASTRADOS, obj.getItensGravados());
        }else if(fieldUtilizaMascara.getIdObjeto() == 2002 || fieldUtilizaMascara.getIdObjeto() == 5206 ){
            // The elimination-state filter is added only when the configured value is non-empty;
            // otherwise no entry is added and the method ends up returning null for 2002 and 5206.
            if (!ParametrosPN.getInstance().getEstadoPneuElimi().isEmpty()) {
                parametros.addParametro(R.integer.ELIMINACAO_ESTADO_VALIDO, ParametrosPN.getInstance().getEstadoPneuElimi());
            }
        }else if(fieldUtilizaMascara.getIdObjeto() == 7004  ){
            // The two values are used by position in the order of the id list: index 0 as species
            // and index 1 as company.
            Integer[] listaIDPesquisa = new Integer[]{7002, 7003};
            String[] listaValores = fichaCampos.recuperaValorFields(Global.configuraArrayList(listaIDPesquisa));
            parametros.addParametro(R.integer.ESPECIE, listaValores[0]);
            parametros.addParametro(R.integer.EMPRESA, listaValores[1]);
        }else if(fieldUtilizaMascara.getIdObjeto() == 7005  ){
            parametros.addParametro(R.integer.EQUIPAMENTO, fichaCampos.recuperaValorFields(Global.configuraArrayList(new Integer[]{7004}))[0]);

        }else if(fieldUtilizaMascara.getIdObjeto() == 7033){
            // Looks up the active tire in field 7028. Without one, the model code falls back to
            // "0", and that code is used both as MODELO_PNEU and to load TabPneuModelo for the
            // measure, so a missing tire still yields a filter with model "0".
            String valorPesquisa = procuraParametroAuxiliar(fichaCampos, listaFields, 7028);
            TabPneuAtivo tabPneuAtivo = new TabPneuAtivo();
            PneuAtivo pneuAtivo = tabPneuAtivo.recuperaPneuAtivo(valorPesquisa);
            String modeloPneu;
            if (pneuAtivo == null){
                modeloPneu = "0";
            } else{
                modeloPneu = String.valueOf(pneuAtivo.getCodimopn());
            }
            TabPneuModelo modelo = new TabPneuModelo(modeloPneu);

            parametros.addParametro(R.integer.MODELO_PNEU, modeloPneu);
            parametros.addParametro(R.integer.MEDICAO, String.valueOf(modelo.getMedida()));
        }else
        {
            // Every other id is delegated, including ids with no rule, which get a single empty
            // CAMPO filter there. Some OM builders can return null, e.g. the stop-reason filter
            // when its parameter is off.
            parametros = recuperaParametroPesquisaFichasOM(fichaCampos, fieldUtilizaMascara);
        }

        // null and a filter with no entries are both reported to the caller as null.
        if (parametros == null || parametros.size() == 0){
            parametros = null;
        }

        return parametros;
    }

    /**
     * Dispatches the OM form fields to specific filter builders; ids without a case get one empty
     * CAMPO entry. Several builders throw an Exception with PESQ_ERRO_PARAMETROS when the values
     * they need cannot be read, and some return null, e.g. 7404 when the OS has no maintenance
     * point or is not found.
     */
    public ParametrosPesquisa recuperaParametroPesquisaFichasOM(FieldsFicha fichaCampos, Field fieldUtilizaMascara) throws Exception {
        ParametrosPesquisa parametros;

        switch (fieldUtilizaMascara.getIdObjeto()) {
            case 2502:
            case 7203:
            case 7403:
            case 7905:
                // 2502 is matched earlier by the fleet branch of recuperaParametroPesquisa, so
                // this case is reached for 2502 only when the method is called directly.
                parametros = recuperaParametroPesquisaEquipamento(fichaCampos, fieldUtilizaMascara);
                break;
            case 7205:
                parametros = recuperaParametroPesquisaPontoOS();
                break;
            case 7206:
            case 7221:
                parametros = recuperaParametroPesquisaSecao(fichaCampos, fieldUtilizaMascara);
                break;
            case 7207:
                parametros = recuperaParametroPesquisaLocalTrabalho(fichaCampos, fieldUtilizaMascara);
                break;
            case 7208:
                parametros = recuperaParametroPesquisaMotivoEntrada(fichaCampos, fieldUtilizaMascara);
                break;
            case 7209:
                parametros = recuperaParametroPesquisaAgenteCausador(fichaCampos, fieldUtilizaMascara);
                break;
            case 7222:
                parametros = recuperaParametroPesquisaSistemaItemOS(fieldUtilizaMascara.getIdObjeto(), fichaCampos);
                break;
            case 7223:
                parametros = recuperaParametroPesquisaLocalItemOS(fieldUtilizaMascara.getIdObjeto(), fichaCampos);
                break;
            case 7225:
                parametros = recuperaParametroPesquisaOSAgenteCausador(fichaCampos, fieldUtilizaMascara);
                break;
            case 7300:
                parametros = recuperaParametroPesquisaMecanico();
                break;
            case 7302:
                parametros = recuperaParametroPesquisaTurno(fichaCampos, fieldUtilizaMascara);
                break;
            case 7404:
                parametros = recuperaParametroPesquisaSecaoAbreServico(fichaCampos);
                break;
            case 7405:
                parametros = recuperaParametroPesquisaOS(fichaCampos, fieldUtilizaMascara);
                break;
            case 7407:
                parametros = recuperaParametroPesquisaItemOS(fichaCampos, fieldUtilizaMascara);
                break;
            case 7501:
                parametros = recuperaParametroPesquisaSecaoAbreParada();
                break;
            case 7502:
            case 7601:
            case 3000001:
            case 4000001:
                // Four ids share the stop-reason filter, which depends only on a parameter and the
                // logged-in point, not on the form values.
                parametros = recuperaParametroPesquisaMotParada(fichaCampos, fieldUtilizaMascara);
                break;
            case 7603:
                parametros = recuperaParametroPesquisaSistemaEncerraServico(fichaCampos);
                break;
            case 7604:
                parametros = recuperaParametroPesquisaLocalEncerraServico(fichaCampos);
                break;
            case 7605:
                parametros = recuperaParametroPesquisaServAgenteCausador(fichaCampos, fieldUtilizaMascara);
                break;
            case 7902:
                parametros = recuperaParametroPesquisaReqOrigem(fichaCampos, fieldUtilizaMascara);
                break;
            case 7906:
                parametros = recuperaParametroPesquisaReqOS(fichaCampos, fieldUtilizaMascara);
                break;
            case 7907:
                parametros = recuperaParametroPesquisaReqItem(fichaCampos, fieldUtilizaMascara);
                break;
            case 7910:
                parametros = recuperaParametroPesquisaReqMaterial(fichaCampos, fieldUtilizaMascara);
                break;
            default:
                parametros = recuperaParametroPesquisaPadraoOM();
                break;
        }
        return parametros;
    }

    /**
     * Lets Android rebuild the object from a Parcel. The Parcel constructor reads nothing, so a
     * rebuilt instance has ctx null and edicao false.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ConsistenciaPN createFromParcel(Parcel in) {
            return new ConsistenciaPN(in);
        }

        @Override
        public ConsistenciaPN[] newArray(int size) {
            return new ConsistenciaPN[size];
        }
    };

    /**
     * Every message string is read through this context, and atualizaFieldMecanico and
     * onActivityResultForConsistenciaCustomizada cast it to BaseTelaCadastro, so those paths need
     * the screen itself as the context.
     */
    public ConsistenciaPN(Context ctx) {
        this.ctx = ctx;
    }

	
	/** 
	 * Classe auxiliar para recuperar os reparos gravados
	 *
	 */
	private class recuperaParametroReparoRetornoReforma {
		
		/**
		 * Grid key whose value each row contributes to the text.
		 */
		private int idFieldReparo =-1;
		private StringBuffer reparosGravados = new StringBuffer();
		
		
		/* CONSTRUTOR
		* @param int 	  - 	idFieldReparo 		-	id do reparo
		* @param ArrayList<Hashtable<String, String>>  - 	itensGravados 	-   itens informado no objeto multi-valores  */                       

		recuperaParametroReparoRetornoReforma(int idFieldReparo, ArrayList<Hashtable<String, String> > itensGravados) {
			// Builds one "(reparo)" entry per grid row read under idFieldReparo; rows with 2114 =
			// 10 and 2114 = 12 give "(10)(12)". Items must not be null, since the loop calls
			// size() directly.
			this.idFieldReparo = idFieldReparo;
			recuperaReparosGravados(itensGravados);
		}

		private void recuperaReparosGravados(ArrayList<Hashtable<String, String> > itensGravados) {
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
	 * Classe usada para recuperar os pneus gravados em um campo MULTI-VALORES
	 *
	 */
	private class recuperaParametroPneuCadastro {
		
		/**
		 * Grid key for the tire value of each row.
		 */
		private int idFieldPneu =-1;
		/* Recebe a concatenação na forma (PNEU)... */
		private String posicoesPneusGravados =null;

		  /* CONSTRUTOR
		   * @param int 	  - 	idFieldPneu -	id do pneu
		   * @param ArrayList<Hashtable<String, String>>  - 	itensGravados -	itens informado no objeto grade  */                       
		recuperaParametroPneuCadastro(int idFieldPneu, ArrayList<Hashtable<String, String> > itensGravados) {
			// Same concatenation as the romaneio helper: one "(pneu)" entry per grid row, e.g.
			// "(A1)(B2)", which validarPneuCadastro searches for fields 6612 and 6712.
			this.idFieldPneu = idFieldPneu;
			recuperaPosicoesPneusGravados  rPosicoesGravadas= new recuperaPosicoesPneusGravados(this.idFieldPneu, itensGravados);
			posicoesPneusGravados = rPosicoesGravadas.getItensGravados();
		}
		
		/* CONSTRUTOR
		 * @param int 	 - idFieldPneu -	id do pneu  */                       
		recuperaParametroPneuCadastro(int idFieldPneu) {
			// Null items leave getPneusGravados returning an empty string.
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
	 * Recupera a ID do diagnóstico
	 *
	 */
	private class recuperaParametroDiagnostico {
		
		private int idDiag =-1;
		

		/**
		 * Maps a diagnosis field to the one just before it in the same form, e.g. 1516 gives 1515
		 * and 7032 gives 7031; other ids give -1, which procuraParametroAuxiliar matches only if
		 * some field has id -1. validarSegundoDiagnostico then refuses the two values when equal.
		 */
		recuperaParametroDiagnostico(int idCampo){
			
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
	 * Recupera a ID das posições gravadas no campo grade, independente se na FICHA
	 * MANUTENCAO/LOTE/FICHA	
	 */		
	private class PosicoesGravadasFichaManutencaoLote {
		/**
		 * Text of "(5408value-5407value)" entries, one per grid row.
		 */
		private StringBuffer posicoesGravadas = new StringBuffer();
		private ArrayList<Hashtable<String, String>> itensGravados = null;
		
		/**
		 * Unlike recuperaPosicoesPneusGravados, the keys are fixed: each row gives "(" + 5408
		 * value + "-" + 5407 value + ")", e.g. {5408=3, 5407=2} gives "(3-2)".
		 * validarPosicaoManutencaoLote searches this text with patterns such as "(3-" and "(3-1)".
		 */
		public PosicoesGravadasFichaManutencaoLote(ArrayList<Hashtable<String, String> > itensGravados) {		
			this.itensGravados = itensGravados;
			carregaItens();
		}
		

		private void carregaItens() {
			// A null or empty grid leaves the text empty, so every contains search on it fails and
			// no duplicate is reported.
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
	
	/**
	 * Builds the positional array that verificaCodigoInformado, consistirCodigo, validarInformacao
	 * and consistirFieldEspecial index into, so the order of the adds in each branch is a contract
	 * with those methods; e.g. for 1508 index 5 is this field's value. The current value is
	 * usually last, except where grid text follows it or another value is placed after it. Ids not
	 * listed fall to recuperaParametroFichasOM, and an empty list is returned as null.
	 */
	@Override
	public String[] recuperaParametro(FieldsFicha fichaStruct, ArrayList<Field> listaFields, Field campo) {
		
		ArrayList<String> parametros = new ArrayList<String>();
		
		if (campo.getIdObjeto() == 1501 || campo.getIdObjeto() == 5401 || campo.getIdObjeto() == 1601 || campo.getIdObjeto() == 1701 || campo.getIdObjeto() == 1801 || campo.getIdObjeto() == 1901 || campo.getIdObjeto() == 2001 || campo.getIdObjeto() == 5201 || campo.getIdObjeto() == 2101 || campo.getIdObjeto() == 5001 || campo.getIdObjeto() == 2201 || campo.getIdObjeto() == 5101 || campo.getIdObjeto() == 5301 || campo.getIdObjeto() == 2503) {
			
			// Employee layout: [employee value, this field]; for 1501 index 0 comes from 1500.
			// validarPonto checks index 1 against TabPonto and passes both to the sector check.
			recuperaParametroFuncionario funcionario = new recuperaParametroFuncionario(campo.getIdObjeto());
			
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, funcionario.getIDFunc()));
			parametros.add(campo.getValorCampo());
		}else if(campo.getIdObjeto() == 1504 || campo.getIdObjeto() == 5404 || campo.getIdObjeto() == 1704 || campo.getIdObjeto() == 1604 || campo.getIdObjeto() == 1804 || campo.getIdObjeto() == 1904 || campo.getIdObjeto() == 2502 || campo.getIdObjeto() == 6604 || campo.getIdObjeto() == 6704) {
			
			// Fleet layout: [employee, species, company, this field]; validarFrota checks indices
			// 1 to 3 against TabEquipamento and index 0 against the equipment sector.
			recuperaParametroFrota frota = new recuperaParametroFrota(campo.getIdObjeto());
			
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, frota.getIdFunc()));
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, frota.getIDEspe()));
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, frota.getIDEmpr()));
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 7004) {
		    
		    // 7004 maps species and company to 7002 and 7003 and has no employee entry, so the
		    // array is [species, company, this field].
		    recuperaParametroFrota frota = new recuperaParametroFrota(campo.getIdObjeto());
		    
		    parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, frota.getIDEspe()));
            parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, frota.getIDEmpr()));
		    parametros.add(campo.getValorCampo());
		}else if(campo.getIdObjeto() == 7005) {
		    
		    // Layout [value of 7004, this field].
		    parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 7004));
		    parametros.add(campo.getValorCampo());
		}else if(campo.getIdObjeto() == 5303) {
		    
		    // Mirrors the fleet layout with species fixed to "2", so validarFrota, which also
		    // handles 5303, reads the same indices.
		    parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 5300));
		    parametros.add("2");
		    parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 5302));
		    parametros.add(campo.getValorCampo());
		}else if(campo.getIdObjeto() == 2504) {
			
			// Layout [species, company, equipment, model, this field] from TabEquipamento.
			// consistirCodigo checks only index 4, and the preventive check builds [0, 1, 2, 4]
			// and [0, 3, 4] from it.
			parametros.add(TabEquipamento.CODIESPE);
			parametros.add(TabEquipamento.CODIEMPR);
			parametros.add(TabEquipamento.NUMEEQUI);
			parametros.add(TabEquipamento.CODIMODE);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1605 || campo.getIdObjeto() == 1705 || campo.getIdObjeto() == 1805 || campo.getIdObjeto() == 7027 || campo.getIdObjeto() == 1909) {
			
			// Position layout: [configuration, this position, "(posicao-pneu)" grid text].
			// validarPosicaoCalibragemMedicaoRodizio and validarPosicaoLastro check indices 0 and
			// 1 in TabPneuConfiguracao and refuse the position when index 2 contains "(" +
			// position + "-".
			recuperaParametroPosicao posicaoConf = new recuperaParametroPosicao(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
			
			parametros.add(TabEquipamento.CODICONF);
			parametros.add(campo.getValorCampo());
			parametros.add(posicaoConf.getPosicoesPneusGravados());
		}else if(campo.getIdObjeto() == 1506){
			
			// 1506 carries no grid text, so validarPosicaoManutencao only checks that the position
			// exists in the configuration.
			parametros.add(TabEquipamento.CODICONF);
			parametros.add(campo.getValorCampo());
		}else if(campo.getIdObjeto() == 5408){
			
			// Layout [configuration, 5407 value, 5408 value, grid text]. The grid text comes from
			// PosicoesGravadasFichaManutencaoLote, pairing each row's position with its 5407
			// value, and validarPosicaoManutencaoLote parses index 1 as an integer 1, 2 or 3.
			Integer[] idFields = {5407, campo.getIdObjeto()};
			
			String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(idFields));
			
			PosicoesGravadasFichaManutencaoLote posicoesGravadasLote = new PosicoesGravadasFichaManutencaoLote(fichaStruct.getArrayListItem(100));
			
			parametros.add(TabEquipamento.CODICONF);
			parametros.add(conteudoFields[0]); //0 codigo da frota
			parametros.add(conteudoFields[1]); // 1 codigo de posicao
			parametros.add(posicoesGravadasLote.getPosicoesGravadas());
		}else if (campo.getIdObjeto() == 1606 || campo.getIdObjeto() == 1706 || campo.getIdObjeto() == 1806 || campo.getIdObjeto() == 7028 || campo.getIdObjeto() == 1905) {
			
			// Tire layout: [species, company, equipment, position value, this tire, grid text].
			// The grid text pairs the position id with this tire id, so for 1606 a row gives
			// "(1605value-1606value)"; validarPneuCalibragemMedicaoRodizio searches index 5 for
			// "-" + tire + ")".
			recuperaParametroPneu parPneu = new recuperaParametroPneu(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
			
			parametros.add(TabEquipamento.CODIESPE);
			parametros.add(TabEquipamento.CODIEMPR);
			parametros.add(TabEquipamento.NUMEEQUI);
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, parPneu.getIdPosicao()));
			parametros.add(campo.getValorCampo());
			parametros.add(parPneu.getPosicoesPneusGravados());
		}else if (campo.getIdObjeto() == 1507) {
			
			// Layout [species, company, equipment, 1506 value, this field];
			// consistirFieldEspecialPneuRetiradoManutencao reads indices 2, 3 and 4.
			parametros.add(TabEquipamento.CODIESPE);
			parametros.add(TabEquipamento.CODIEMPR);
			parametros.add(TabEquipamento.NUMEEQUI);
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(1506))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 5409) {
			
			// Layout [species, company, equipment, 5407, 5408, this field, grid text], the grid
			// pairing 5408 with 5409 per row. consistirCodigo requires index 5 when index 3 is "1"
			// or "2", and validarPneuRetiradoManutencaoLote searches index 6.
			String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(5407, 5408));
			
			parametros.add(TabEquipamento.CODIESPE);
			parametros.add(TabEquipamento.CODIEMPR);
			parametros.add(TabEquipamento.NUMEEQUI);
			parametros.add(conteudoFields[0]); //0 codigo da frota
			parametros.add(conteudoFields[1]); // 1 codigo de posicao
			parametros.add(campo.getValorCampo());
			
			recuperaParametroPneu parPneu = new recuperaParametroPneu(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
			parametros.add(parPneu.getPosicoesPneusGravados());
		}else if (campo.getIdObjeto() == 5410) {
			
			// Layout [species, company, equipment, 5407, 5408, 5409, this field, grid text], the
			// grid pairing 5408 with 5410. consistirCodigo requires index 6 when index 3 is "1" or
			// "3", and validarPneuColocadomanutencaoLote searches index 7.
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
			
			// Layout [species, company, equipment, 1506, 1507, this field];
			// validarPneuColocadoManutencao refuses the entry when both index 4 and index 5 are
			// empty.
			Integer[] idFields = {1506, 1507};
			
			String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(idFields));
			
			parametros.add(TabEquipamento.CODIESPE);
			parametros.add(TabEquipamento.CODIEMPR);
			parametros.add(TabEquipamento.NUMEEQUI);
			parametros.add(conteudoFields[0]); // 0 codigo da frota
			parametros.add(conteudoFields[1]); // 1 codigo de posicao
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1906){
			
			// Layout [1905 value, this field]; validarPneuColocadoRodizio refuses them when equal,
			// ignoring case.
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 1905));
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 2208) {
		    
		    // Layout [state from 2207, 2200 value, this field, "(pneu)" grid text].
		    // validarPneuRomaneio uses index 0 to choose the evaluation mode, index 1 for the
		    // sector check, index 2 as the tire and index 3 for the duplicate search.
		    recuperaParametroPneuRomaneio parPneu = new recuperaParametroPneuRomaneio(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
		    
		    parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, parPneu.getIdEstado()));
	        parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 2200));
	        parametros.add(campo.getValorCampo());
	        parametros.add(parPneu.getPneusGravados());
		}else if (campo.getIdObjeto() == 5007 || campo.getIdObjeto() == 5105) {
			
			// Layout [this field, "(pneu)" grid text]; validarPneuRetornoReformaLote_Romaneio
			// refuses a tire already in the text while not editing.
			recuperaPosicoesPneusGravados pneusGravados = new recuperaPosicoesPneusGravados(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
			
			parametros.add(campo.getValorCampo());
			parametros.add(pneusGravados.getItensGravados());
		}else if (campo.getIdObjeto() == 2002) {
			
			// Layout [2000 value, this field]; validarPneuEliminacao evaluates index 1 and checks
			// it against the sector of the user at index 0.
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 2000));
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 5206) {
			
			// Layout [5200 value, this field, "(pneu)" grid text] for the same checks plus a
			// duplicate search on index 2.
			recuperaPosicoesPneusGravados pneusGravados = new recuperaPosicoesPneusGravados(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
			
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, 5200));
			parametros.add(campo.getValorCampo());
			parametros.add(pneusGravados.getItensGravados());
		}else if (campo.getIdObjeto() == 1516 || campo.getIdObjeto() == 5418 || campo.getIdObjeto() == 1608 || campo.getIdObjeto() == 1708 || campo.getIdObjeto() == 1808 || campo.getIdObjeto() == 1908 || campo.getIdObjeto() == 2210 || campo.getIdObjeto() == 7032){
			
			// Layout [paired diagnosis value, this field]; verificaCodigoInformado looks at index
			// 1 and validarSegundoDiagnostico compares both.
			recuperaParametroDiagnostico diagnostico = new recuperaParametroDiagnostico(campo.getIdObjeto());
			
			parametros.add(procuraParametroAuxiliar(fichaStruct, listaFields, diagnostico.getIDDiag()));
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1710 || campo.getIdObjeto() == 1816) {
			
			// Layout [TabPneuAtivo.CODIMOPN, this field]; consistirFieldEspecialPressaoCalibragem
			// uses index 0 as the model whose pressure limits apply.
			parametros.add(TabPneuAtivo.CODIMOPN);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1609 || campo.getIdObjeto() == 1610 || campo.getIdObjeto() == 1611 || campo.getIdObjeto() == 1612 || campo.getIdObjeto() == 1613 || campo.getIdObjeto() ==  1614) {
			
			// Fields 1609 to 1614 pair with the tire in 1606; consistirFieldEspecialMedicaoSulco
			// loads that tire's groove data from index 0 and parses index 1 as the reading.
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(1606))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1809 || campo.getIdObjeto() == 1810 || campo.getIdObjeto() == 1811 || campo.getIdObjeto() == 1812 || campo.getIdObjeto() == 1813 || campo.getIdObjeto() ==  1814) {
			
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(1806))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 2211 || campo.getIdObjeto() == 2212 || campo.getIdObjeto() == 2213 || campo.getIdObjeto() == 2214 || campo.getIdObjeto() == 2215 || campo.getIdObjeto() ==  2216) {
			
			// Fields 2211 to 2216 read the tire from 1806, the same field the 1809 to 1814 group
			// reads.
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(1806))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 2117 || campo.getIdObjeto() == 2118 || campo.getIdObjeto() == 2119 || campo.getIdObjeto() == 2120 || campo.getIdObjeto() == 2121 || campo.getIdObjeto() ==  2122) {
			
			// Fields 2117 to 2122 read the tire from 2102.
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(2102))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 2009 || campo.getIdObjeto() == 5208 || campo.getIdObjeto() == 5214 || campo.getIdObjeto() == 5215 || campo.getIdObjeto() == 5216 || campo.getIdObjeto() == 5217 || campo.getIdObjeto() == 5218) {
			
			// Index 0 is this field's value read from the form and index 1 its getValorCampo, so
			// both entries describe the same field; validarMedicaoSulco reads index 1 for these
			// ids.
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(campo.getIdObjeto()))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1510 || campo.getIdObjeto() == 5412){
		    
		    String[] conteudoFields;
			
			// 1510 takes 1506, 1507 and 1508; 5412 takes 5408, 5409 and 5410.
			// consistirFieldEspecialReparo compares indices 1 and 2 and reads index 3 as the
			// repair type.
			if (campo.getIdObjeto() == 1510)
				conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(1506, 1507, 1508));
			else
				conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(5408, 5409, 5410));
			
			parametros.add(conteudoFields[0]);
			parametros.add(conteudoFields[1]);
			parametros.add(conteudoFields[2]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 1511 || campo.getIdObjeto() == 5413) {
		    
		    // recuperaParametroReparo lists the earlier repair fields in order, e.g. 1513 gives
		    // 1510, 1511 and 1512, so this branch yields [first repair value, this field].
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
            
            // Each step adds one more earlier repair, so the value under check is the last entry,
            // which validarReparo compares with every earlier entry, ignoring case.
            String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(reparo.getIdRep1(), reparo.getIdRep2(), reparo.getIdRep3(), reparo.getIdRep4()));
            
            parametros.add(conteudoFields[0]);
            parametros.add(conteudoFields[1]);
            parametros.add(conteudoFields[2]);
            parametros.add(conteudoFields[3]);
            parametros.add(campo.getValorCampo());
        }else if (campo.getIdObjeto() == 1517){
			
			// Layout [1507, 1508, this field]; consistirCodigo checks index 2 as the state, and
			// validarEstadoManutencao reads the three as removed tire, placed tire and state.
			Integer[] idFields = {1507, 1508};
			
			String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(idFields));
			
			parametros.add(conteudoFields[0]);
			parametros.add(conteudoFields[1]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 2108){
			
			// Layout [tire from 2102, this field]; consistirFieldEspecialDesenhoRetornoReforma
			// compares index 1 with the design stored for index 0.
			parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(2102))[0]);
			parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 5008){
			
			// Here this field sits in the middle: [5007, this field, 5009], and
			// consistirFieldEspecialDesenhoRetornoReformaLote reads index 2 as a repair code.
			String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(5007, 5009));
			
			parametros.add(conteudoFields[0]);
			parametros.add(campo.getValorCampo());
			parametros.add(conteudoFields[1]);
		}else if (campo.getIdObjeto() == 2114){
		    
		    // Layout [this field, "(reparo)" grid text]; validarReparoRetornoReforma counts the
		    // entries and searches for "(" + value + ")".
		    recuperaParametroReparoRetornoReforma reparo = new recuperaParametroReparoRetornoReforma(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
		    
		    parametros.add(campo.getValorCampo());
            parametros.add(reparo.getReparosGravados());
		}else if (campo.getIdObjeto() == 2218){
		    
		    // 2218 pairs with 2217 and 5055 with 5051; validarReparo then refuses a filled field
		    // after an empty one, or a value equal to the earlier one.
		    parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(2217))[0]);
            parametros.add(campo.getValorCampo());
		}else if (campo.getIdObjeto() == 5055){
            
            parametros.add(fichaStruct.recuperaValorFields(Global.configuraArrayList(5051))[0]);
            parametros.add(campo.getValorCampo());
        }else if (campo.getIdObjeto() == 5419) {
		    
		    // Reads four fields including itself, so index 3 is this field's value from the form;
		    // validarEstadoManutencaoLote uses 5407 as the type, 5409 and 5410 as the tires and
		    // index 3 as the state.
		    String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(5407, 5409, 5410, campo.getIdObjeto()));
		    
		    parametros.add(conteudoFields[0]);
		    parametros.add(conteudoFields[1]);
		    parametros.add(conteudoFields[2]);
		    parametros.add(conteudoFields[3]);
		}else if (campo.getIdObjeto() == 6612 || campo.getIdObjeto() == 6712) {
		    
		    // Layout [this field, "(pneu)" grid text] for the duplicate search in
		    // validarPneuCadastro.
		    recuperaParametroPneuCadastro parPneu = new recuperaParametroPneuCadastro(campo.getIdObjeto(), fichaStruct.getArrayListItem(100));
		    
		    parametros.add(campo.getValorCampo());
		    parametros.add(parPneu.getPneusGravados());
		}else if (campo.getIdObjeto() == 7033){
		    
		    // Same model lookup as the 7033 filter: [model code or "0", that model's measure, this
		    // field].
		    String[] conteudoFields = fichaStruct.recuperaValorFields(Global.configuraArrayList(7028));
		    
		    PneuAtivo pneuAtivo = new TabPneuAtivo().recuperaPneuAtivo(conteudoFields[0]);
		    
		    String codigoModelo = pneuAtivo == null ? "0" : String.valueOf(pneuAtivo.getCodimopn());
		    
		    TabPneuModelo tabModelo = new TabPneuModelo(codigoModelo);
		    
		    parametros.add(codigoModelo);
		    parametros.add(String.valueOf(tabModelo.getMedida()));
		    parametros.add(campo.getValorCampo());
		}else
			Collections.addAll(parametros, recuperaParametroFichasOM(fichaStruct, campo));
		
		if (!parametros.isEmpty())
			return parametros.toArray(new String[parametros.size()]);
		else
			return null;
	}


	/**
	 * Layouts for the OM form fields, written as nested negative tests: the outer else gives
	 * [7205, this field] to 7206, 7221, 7207, 7208 and 2000000; 7501, 7502 and 7601 get
	 * [LOGIN_PONTO, this field]; 7603 and 7604 get the last-service layout; 7222 and 7223 go to
	 * recuperaParametroItemOSServicoLocalSistema; unlisted ids get only their own value.
	 */
	public String[] recuperaParametroFichasOM(FieldsFicha fieldsFicha, Field field) {
		// Layout [7201, 7202, 7218, this field], which consisteSetorUsuarioXEquipamento passes to
		// carregaEquipamento.
		if (field.getIdObjeto() == 7203)
			return fieldsFicha.recuperaValorFields(
					Global.configuraArrayList(
							new Integer[] {
									Integer.valueOf(7201),
									Integer.valueOf(7202),
									Integer.valueOf(7218),
									Integer.valueOf(field.getIdObjeto()) }));
		else if ((field.getIdObjeto() != 7206)
				&& (field.getIdObjeto() != 7221)
				&& (field.getIdObjeto() != 7207)
				&& (field.getIdObjeto() != 7208)
				&& (field.getIdObjeto() != 2000000)) {
			// 7404 reads the OS number from 7405 and replaces it with that OS's maintenance point,
			// so validarSecao receives [point, section]. The point is null when the number is
			// empty or the OS is not found, and "-1" when found without a point.
			if (field.getIdObjeto() == 7404) {
				String[] param =
						fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
								Integer.valueOf(7405),
								Integer.valueOf(field.getIdObjeto()) }));
				String valor = param[0];
				String obs = param[1];
				String ponto = this.getPontoManutencaoFromOS_AberturaServico(valor);
				return new String[] { ponto, obs };
			} else if ((field.getIdObjeto() != 7501)
					&& (field.getIdObjeto() != 7502)
					&& (field.getIdObjeto() != 7601)) {
				// Layout [7205, 7208, agent]; validarAgenteCausador reads them as point, reason
				// and agent.
				if (field.getIdObjeto() == 7209) {
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7205),
							Integer.valueOf(7208),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7211) {
					// Layout [date 7210, this hour]; validarHoraOS formats both in place.
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7210),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7213) {
					// Layout [7210, 7211, 7212, this field]; validarHoraPrevisaoOS uses indices 0
					// and 1 as reference date and hour and 2 and 3 as the date and hour under
					// check.
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7210),
							Integer.valueOf(7211),
							Integer.valueOf(7212),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7214) {
					// Layout [7215, this field]; when index 0 is "1", validarInformacaoFichasOM
					// makes index 1 required.
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7215),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7301) {
					// Layout [mechanic 7300, this field], checked as a pair by
					// TabMecanico.consisteSenha.
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7300),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7302) {
					// Layout [LOGIN_PONTO, 7300, this field]; validarInformacaoTurno reads point,
					// mechanic and turn in that order.
					String[] param =
							fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7300),
									Integer.valueOf(field.getIdObjeto()) }));
					return new String[] { Login.LOGIN_PONTO, param[0], param[1] };
				} else if (field.getIdObjeto() == 7403) {
					// Layout [7401, 7402, 7406, this field].
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7401),
							Integer.valueOf(7402),
							Integer.valueOf(7406),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7405) {
					// Layout [7401, 7402, 7406, 7403, OS number]. consistirFieldEspecialOS loads
					// the equipment from the first four entries and reads the OS from index 4,
					// which validarInformacaoFichasOM requires.
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7401),
							Integer.valueOf(7402),
							Integer.valueOf(7406),
							Integer.valueOf(7403),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7407) {
					// Layout [OS 7405, item]; verificaCodigoInformado uses index 1 when online
					// reporting is on.
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7405),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if ((field.getIdObjeto() != 7604) && (field.getIdObjeto() != 7603)) {
					if ((field.getIdObjeto() != 7223) && (field.getIdObjeto() != 7222)) {
						// Layout [failure type 7606, agent]; validarAgenteCausadorItem requires or
						// checks index 1 and passes the whole pair to TabFalhaAgente.
						if (field.getIdObjeto() == 7605) {
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7606),
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7225) {
							// Layout [7226, this field], read the same way as 7605.
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7226),
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7905) {
							// Layout [7903, 7904, 7908, this field].
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7903),
									Integer.valueOf(7904),
									Integer.valueOf(7908),
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7906) {
							// Same layout as 7405: [7903, 7904, 7908, 7905, OS number], so
							// consistirFieldEspecialOS reads both forms by the same indices.
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7903),
									Integer.valueOf(7904),
									Integer.valueOf(7908),
									Integer.valueOf(7905),
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7907) {
							// Layout [OS 7906, item]; validarInformacaoItemRequisicao reads them
							// in that order.
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7906),
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7909) {
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7902) {
							// Layout [7909, this field].
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7909),
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7910) {
							// Layout [7909, 7902, material, "(material)" grid text].
							// varlidarMaterial checks index 2 in TabMaterial, indices 0 to 2 in
							// TabEstoqueMaterial, and searches index 3 for "(" + material + ")".
							String[] param =
									fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
											Integer.valueOf(7909),
											Integer.valueOf(7902),
											Integer.valueOf(field.getIdObjeto()) }));
							// each item line of the form as "(value)"
							StringBuilder params = new StringBuilder();
							// Any failure reading the grid is swallowed, so the fourth entry can
							// be empty or partial and the duplicate search then finds fewer
							// entries.
							try {
								ArrayList<Hashtable<String, String>> tabelaValores =
										fieldsFicha.getArrayListItem(100);
								if (!tabelaValores.isEmpty()) {
									for (int i = 0; i < tabelaValores.size(); i++) {
										params.append("(");
										params.append(tabelaValores.get(i).get(String.valueOf(7910)));
										params.append(")");
									}
								}
							} catch (Exception e) {
							}
							return new String[] { param[0], param[1], param[2], params.toString() };
						} else if (field.getIdObjeto() == 2502) {
							// Reached for 2502 only when called directly, since recuperaParametro
							// handles 2502 in its fleet branch; the -1 id fills the third slot.
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(2500),
									Integer.valueOf(2501),
									Integer.valueOf(-1),
									Integer.valueOf(field.getIdObjeto()) }));
						}
						// Any other id, e.g. 7909, yields a one-entry array with its own value.
						return fieldsFicha.recuperaValorFields(
								Global.configuraArrayList(Integer.valueOf(field.getIdObjeto())));
					}
					return recuperaParametroItemOSServicoLocalSistema(fieldsFicha, field);
				} else {
					String[] param;
					// The two reads differ only in where this field's id appears, so in both cases
					// index 1 is 7603 and index 2 is 7604.
					if (field.getIdObjeto() == 7604) {
						param = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
								Integer.valueOf(7600),
								Integer.valueOf(7603),
								Integer.valueOf(field.getIdObjeto()),
								Integer.valueOf(7602) }));
					} else {
						param = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
								Integer.valueOf(7600),
								Integer.valueOf(field.getIdObjeto()),
								Integer.valueOf(7604),
								Integer.valueOf(7602) }));
					}
					// The mechanic at index 0 is replaced by the mechanical class of the equipment
					// of his last service. With no service or no equipment, class, model and
					// operational class fall back to "-1", which validarSistema and validarLocal
					// refuse. Result: [class, 7603, 7604, 7602, model, operational class].
					DadosUltimoServico ultimoServico = new DBItemMecanico().recuperaUltimoServico(param[0]);
					TabEquipamentoOM.Equipamento e =
							ultimoServico != null ? ultimoServico.getEquipamento() : null;

					String classeMecanica = "-1";
					String idMode = "-1";
					String idClop = "-1";

					if (e != null) {
						classeMecanica = e.classeMecanica;
						idMode = e.idMode;
						idClop = e.idClop;
					}
					return new String[] { classeMecanica, param[1], param[2], param[3], idMode, idClop };
				}
			} else {
				// Layout [LOGIN_PONTO, this field]: validarSecao reads it as point and section,
				// validarInformacaoMotivoParada as point and reason.
				String[] param =
						fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
								Integer.valueOf(field.getIdObjeto()) }));
				return new String[] { Login.LOGIN_PONTO, param[0] };
			}
		} else {
			// Layout [point 7205, this field], read as point first by the section, local and
			// entry-reason checks.
			return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
					Integer.valueOf(7205),
					Integer.valueOf(field.getIdObjeto()) }));
		}
	}

	/**
	 * Only called for 7222 and 7223; both read the same seven fields in the same order. The first
	 * four are replaced by the equipment's class, model and operational class, giving [class,
	 * 7222, 7223, 7224, model, operational class, grid text].
	 */
	public String[] recuperaParametroItemOSServicoLocalSistema(FieldsFicha fieldsFicha, Field field) {
		String[] result = new String[] {};

		if (field.getIdObjeto() == 7222)
			result = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
					Integer.valueOf(7201),
					Integer.valueOf(7202),
					Integer.valueOf(7218),
					Integer.valueOf(7203),
					Integer.valueOf(field.getIdObjeto()),
					Integer.valueOf(7223),
					Integer.valueOf(7224) }));

		else if (field.getIdObjeto() == 7223)
			result = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
					Integer.valueOf(7201),
					Integer.valueOf(7202),
					Integer.valueOf(7218),
					Integer.valueOf(7203),
					Integer.valueOf(7222),
					Integer.valueOf(field.getIdObjeto()),
					Integer.valueOf(7224) }));

		String especie = result[0];
		String empresa = result[1];
		String terceiro = result[2];
		String equipamento = result[3];
		String item = result[4];
		String linha = result[5];
		String subItem = result[6];

		TabEquipamentoOM.Equipamento e =
				TabEquipamentoOM.Equipamento.carregaEquipamento(especie, empresa, terceiro, equipamento);
		StringBuilder params = new StringBuilder();

		// Each grid row adds "(class-7222-7223-7224)" with the current equipment's class, e.g.
		// class 12 and a row 3, 5, 1 give "(12-3-5-1)"; validarSistema and validarLocal build the
		// same four-part key to find a duplicate.
		ArrayList<Hashtable<String, String>> tabelaValores = fieldsFicha.getArrayListItem(100);
		if (!tabelaValores.isEmpty()) {
			for (int i = 0; i < tabelaValores.size(); i++) {
				params.append("(");
				if (e != null)
					params.append(e.classeMecanica);
				else
					params.append("-1");

				params.append("-").append(tabelaValores.get(i).get(
						String.valueOf(7222)));
				params.append("-").append(tabelaValores.get(i).get(
						String.valueOf(7223)));
				params.append("-").append(tabelaValores.get(i).get(
						String.valueOf(7224)));
				params.append(")");
			}
		}

		String classeMecanica = "-1";
		String idMode = "-1";
		String idClop = "-1";

		if (e != null) {
			classeMecanica = e.classeMecanica;
			idMode = e.idMode;
			idClop = e.idClop;
		}

		return new String[] { classeMecanica, item, linha, subItem, idMode, idClop, params.toString() };
	}

	/**
	 * Looks first in listaFields, then in screens 1 to 5 in order, returning the value of the
	 * first field with that id, so a field present in several places is taken from the earliest.
	 * Returns null when nothing matches, such as for id -1 unless some field has that id.
	 */
	private String procuraParametroAuxiliar(FieldsFicha fieldsFicha, ArrayList<Field> listaFields,
			int idObjeto) {
		// procurar na lista de fields do objeto de controle
		for (int i = 0; i < listaFields.size(); i++)
			if (listaFields.get(i).getIdObjeto() == idObjeto)
				return listaFields.get(i).getValorCampo();

		// nao encontrou
		// procurar nas telas...
		// Tela_1
		ArrayList<Field> fields1 = fieldsFicha.getFieldsTela(1);
		for (int i = 0; i < fields1.size(); i++)
			if (fields1.get(i).getIdObjeto() == idObjeto)
				return fields1.get(i).getValorCampo();
		// Tela_2
		ArrayList<Field> fields2 = fieldsFicha.getFieldsTela(2);
		for (int i = 0; i < fields2.size(); i++)
			if (fields2.get(i).getIdObjeto() == idObjeto)
				return fields2.get(i).getValorCampo();
		// Tela_3
		ArrayList<Field> fields3 = fieldsFicha.getFieldsTela(3);
		for (int i = 0; i < fields3.size(); i++)
			if (fields3.get(i).getIdObjeto() == idObjeto)
				return fields3.get(i).getValorCampo();
		// Tela_4
		ArrayList<Field> fields4 = fieldsFicha.getFieldsTela(4);
		for (int i = 0; i < fields4.size(); i++)
			if (fields4.get(i).getIdObjeto() == idObjeto)
				return fields4.get(i).getValorCampo();
		// Tela_5
		ArrayList<Field> fields5 = fieldsFicha.getFieldsTela(5);
		for (int i = 0; i < fields5.size(); i++)
			if (fields5.get(i).getIdObjeto() == idObjeto)
				return fields5.get(i).getValorCampo();

		// nao encontrou
		return null;
	}

	/**
	 * Decides whether consistirCodigo runs. For the listed ids it is true only when the entry
	 * holding the code is filled, so an empty optional code skips the table lookup; with a null
	 * array those ids give false. 5409 and 5410 look instead at index 3, the 5407 value: "1" or
	 * "2" and "1" or "3". Unlisted ids return true, even with an empty value or a null array.
	 */
	private boolean verificaCodigoInformado(Field field, String[] arrayValoresConsistir) {

		// concatenated fields carry no code of their own
		if (field.getTipoDado() == 145000) {
			return false;
		}

		if ((field.getIdObjeto() == 2011) || (field.getIdObjeto() == 5204)) {
			if ((arrayValoresConsistir != null) && (!arrayValoresConsistir[0].isEmpty()))
				return true;
		} else if ((field.getIdObjeto() == 2105) || (field.getIdObjeto() == 5108)) {
			if ((arrayValoresConsistir != null) && (!arrayValoresConsistir[0].isEmpty()))
				return true;
		} else if ((field.getIdObjeto() == 1516)
				|| (field.getIdObjeto() == 5418)
				|| (field.getIdObjeto() == 1608)
				|| (field.getIdObjeto() == 1708)
				|| (field.getIdObjeto() == 1808)
				|| (field.getIdObjeto() == 1908)
				|| (field.getIdObjeto() == 2210)
				|| (field.getIdObjeto() == 7032)) {
			if ((arrayValoresConsistir != null) && (!arrayValoresConsistir[1].isEmpty())) {
				return true;
			}
		} else if (field.getIdObjeto() == 1507) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[4].length() > 0))
				return true;
		} else if (field.getIdObjeto() == 5409) {
			if ((arrayValoresConsistir != null)
					&& ((arrayValoresConsistir[3].equals(String.valueOf(1)))
							|| (arrayValoresConsistir[3].equals(String.valueOf(2)))))
				return true;
		} else if (field.getIdObjeto() == 1508) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[5].length() > 0))
				return true;
		} else if (field.getIdObjeto() == 5410) {
			if ((arrayValoresConsistir != null)
					&& ((arrayValoresConsistir[3].equals(String.valueOf(1)))
							|| (arrayValoresConsistir[3].equals(String.valueOf(3)))))
				return true;
		} else if (field.getIdObjeto() == 1906) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[1].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 1510) || (field.getIdObjeto() == 5412)) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[0].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 1511) || (field.getIdObjeto() == 5413)) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[1].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 1512) || (field.getIdObjeto() == 5414)) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[2].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 1513) || (field.getIdObjeto() == 5415)) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[3].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 1514) || (field.getIdObjeto() == 5416)) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[4].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 2218) || (field.getIdObjeto() == 5055)) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[1].length() > 0))
				return true;
		} else if (field.getIdObjeto() == 2207) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[0].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 7407) && ParametrosPN.getInstance().isInformeOnline()) {
			return (arrayValoresConsistir != null) && (arrayValoresConsistir[1].length() > 0);
		} else
			return true;
		return false;
	}

	/**
	 * 8003 and 8004 bypass both steps. For any other id the table lookup runs only when the id is
	 * absent from the long list below and verificaCodigoInformado agrees; validarInformacao then
	 * runs for every field, so listed ids still get their own rule, just no generic table check.
	 */
	private void consistirField(Field field, String[] arrayValoresConsistir) throws Exception {
		if ((field.getIdObjeto() == 8003) || (field.getIdObjeto() == 8004))
			return;

		if ((field.getIdObjeto() != 2004) && (field.getIdObjeto() != 2009) && (field.getIdObjeto() != 2010)
				&& (field.getIdObjeto() != 2012) && (field.getIdObjeto() != 2013) && (field.getIdObjeto() != 5208)
				&& (field.getIdObjeto() != 5214) && (field.getIdObjeto() != 5215) && (field.getIdObjeto() != 5216)
				&& (field.getIdObjeto() != 5217) && (field.getIdObjeto() != 5218) && (field.getIdObjeto() != 5207)
				&& (field.getIdObjeto() != 5212) && (field.getIdObjeto() != 5211) && (field.getIdObjeto() != 5213)
				&& (field.getIdObjeto() != 2206) && (field.getIdObjeto() != 1710) && (field.getIdObjeto() != 1709)
				&& (field.getIdObjeto() != 1816) && (field.getIdObjeto() != 1815) && (field.getIdObjeto() != 1809)
				&& (field.getIdObjeto() != 1810) && (field.getIdObjeto() != 1811) && (field.getIdObjeto() != 1812)
				&& (field.getIdObjeto() != 1813) && (field.getIdObjeto() != 1814) && (field.getIdObjeto() != 1609)
				&& (field.getIdObjeto() != 1610) && (field.getIdObjeto() != 1611) && (field.getIdObjeto() != 1612)
				&& (field.getIdObjeto() != 1613) && (field.getIdObjeto() != 1614) && (field.getIdObjeto() != 2211)
				&& (field.getIdObjeto() != 2212) && (field.getIdObjeto() != 2213) && (field.getIdObjeto() != 2214)
				&& (field.getIdObjeto() != 2215) && (field.getIdObjeto() != 2216) && (field.getIdObjeto() != 2117)
				&& (field.getIdObjeto() != 2118) && (field.getIdObjeto() != 2119) && (field.getIdObjeto() != 2120)
				&& (field.getIdObjeto() != 2121) && (field.getIdObjeto() != 2122) && (field.getIdObjeto() != 2103)
				&& (field.getIdObjeto() != 5106) && (field.getIdObjeto() != 2104) && (field.getIdObjeto() != 5107)
				&& (field.getIdObjeto() != 2113) && (field.getIdObjeto() != 2110) && (field.getIdObjeto() != 2106)
				&& (field.getIdObjeto() != 2115) && (field.getIdObjeto() != 2116) && (field.getIdObjeto() != 5003)
				&& (field.getIdObjeto() != 5102) && (field.getIdObjeto() != 5009) && (field.getIdObjeto() != 5010)
				&& (field.getIdObjeto() != 5011) && (field.getIdObjeto() != 5012) && (field.getIdObjeto() != 5013)
				&& (field.getIdObjeto() != 5014) && (field.getIdObjeto() != 5015) && (field.getIdObjeto() != 5112)
				&& (field.getIdObjeto() != 5113) && (field.getIdObjeto() != 5114) && (field.getIdObjeto() != 5115)
				&& (field.getIdObjeto() != 5116) && (field.getIdObjeto() != 5117) && (field.getIdObjeto() != 5118)
				&& (field.getIdObjeto() != 5119) && (field.getIdObjeto() != 1518) && (field.getIdObjeto() != 5406)
				&& (field.getIdObjeto() != 1711) && (field.getIdObjeto() != 1615) && (field.getIdObjeto() != 1817)
				&& (field.getIdObjeto() != 5407) && (field.getIdObjeto() != 5304) && (field.getIdObjeto() != 5306)
				&& (field.getIdObjeto() != 5305) && (field.getIdObjeto() != 1501) && (field.getIdObjeto() != 5401)
				&& (field.getIdObjeto() != 1601) && (field.getIdObjeto() != 1701) && (field.getIdObjeto() != 1801)
				&& (field.getIdObjeto() != 1901) && (field.getIdObjeto() != 2001) && (field.getIdObjeto() != 5201)
				&& (field.getIdObjeto() != 2101) && (field.getIdObjeto() != 5001) && (field.getIdObjeto() != 2201)
				&& (field.getIdObjeto() != 5101) && (field.getIdObjeto() != 5301) && (field.getIdObjeto() != 2503)
				&& (field.getIdObjeto() != 1504) && (field.getIdObjeto() != 5404) && (field.getIdObjeto() != 1704)
				&& (field.getIdObjeto() != 1604) && (field.getIdObjeto() != 1804) && (field.getIdObjeto() != 1904)
				&& (field.getIdObjeto() != 2502) && (field.getIdObjeto() != 5303) && (field.getIdObjeto() != 2002)
				&& (field.getIdObjeto() != 5206) && (field.getIdObjeto() != 2208) && (field.getIdObjeto() != 6610)
				&& (field.getIdObjeto() != 6710) && (field.getIdObjeto() != 6612) && (field.getIdObjeto() != 6712)
				&& (field.getIdObjeto() != 7220) && (field.getIdObjeto() != 7204) && (field.getIdObjeto() != 7206)
				&& (field.getIdObjeto() != 7207) && (field.getIdObjeto() != 7208) && (field.getIdObjeto() != 7209)
				&& (field.getIdObjeto() != 7210) && (field.getIdObjeto() != 7211) && (field.getIdObjeto() != 7212)
				&& (field.getIdObjeto() != 7213) && (field.getIdObjeto() != 7214) && (field.getIdObjeto() != 7215)
				&& (field.getIdObjeto() != 7216) && (field.getIdObjeto() != 7221) && (field.getIdObjeto() != 7222)
				&& (field.getIdObjeto() != 7223) && (field.getIdObjeto() != 7226) && (field.getIdObjeto() != 7225)
				&& (field.getIdObjeto() != 7404) && (field.getIdObjeto() != 7400) && (field.getIdObjeto() != 7405)
				&& (field.getIdObjeto() != 7407) && (field.getIdObjeto() != 7501) && (field.getIdObjeto() != 7500)
				&& (field.getIdObjeto() != 7301) && (field.getIdObjeto() != 7302) && (field.getIdObjeto() != 7600)
				&& (field.getIdObjeto() != 7603) && (field.getIdObjeto() != 7604) && (field.getIdObjeto() != 7605)
				&& (field.getIdObjeto() != 7606) && (field.getIdObjeto() != 7607) && (field.getIdObjeto() != 7700)
				&& (field.getIdObjeto() != 7900) && (field.getIdObjeto() != 7901) && (field.getIdObjeto() != 7906)
				&& (field.getIdObjeto() != 7907) && (field.getIdObjeto() != 7910) && (field.getIdObjeto() != 7911)
				&& (field.getIdObjeto() != 1510) && (field.getIdObjeto() != 5412)
				&& verificaCodigoInformado(field, arrayValoresConsistir)) {
			consistirCodigo(field, arrayValoresConsistir);
		}
		validarInformacao(field, arrayValoresConsistir);
	}

    private ArrayList<DialogConsistencia> consistirEstadoPneu (String numepneu) {
        ArrayList<DialogConsistencia> listaMsg = new ArrayList<DialogConsistencia>();
        String                        estado   = new TabPneuAtivo().recuperaEstadoPneu(numepneu);

        if ((estado == null) || (estado.trim().isEmpty())) {
            String msg = ctx.getString(R.string.ERRO_ESTADO_PNEU);

            listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, msg.replace("@PNEU@", numepneu)));
        } else if (estado.equalsIgnoreCase("8")) {
            String msg = ctx.getString(R.string.CONSISTE_ESTADO_PNEU);

            listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, msg.replace("@PNEU@", numepneu)));
        }

        return (listaMsg);
    }

    private ArrayList<DialogConsistencia> consistirPneuEquipamento (Field objeto, String[] dados) {
        ArrayList<DialogConsistencia> listaMsg = new ArrayList<DialogConsistencia>();
        TabPneuEquipamento            pneuEqui = new TabPneuEquipamento();

        try {
            PersonalizacaoTelaCamposPN.FichaManutencaoAutomatica.status = false;
            PersonalizacaoTelaCamposPN.FichaManutencaoAutomatica.pneuRetirado = 0L;
            if (objeto.getIdObjeto() == 5409) {
                // 5409's array carries 5407 and 5408 as extra entries, so it is cut to [species,
                // company, equipment, 5408, tire, null], the shape the other tire fields use.
                dados = new String[]{dados[0], dados[1], dados[2], dados[4], dados[5], null};
            }
            pneuEqui.consistencia(ctx, dados);
        } catch (Exception e) {
            // For 1606, 1706 and 1806 with the automatic-maintenance configuration on, a
            // TIPO_INTENT dialog opening TelaFichaManutencaoAutomatica with request code 1000 is
            // added when some tire is found at that place. dados[0] to dados[2] are joined with
            // "-", e.g. 7, 1 and 355 give "7-1-355" as FROTA.
            if ((objeto.getIdObjeto() == 1606) || (objeto.getIdObjeto() == 1706) || (objeto.getIdObjeto() == 1806)) {
                String msg = e.getMessage() + " \n" + ctx.getString(R.string.ALERTA_CONFIRMA_PNEU);
                listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO ,msg.replace("@PNEU", ctx.getString(R.string.PN_PNEU))));
                if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CRIA_FICHA_MANUT_AUTOMATICA)) {
                    String frota = dados[0], eixo = dados[1], posi = dados[2], codiPosi = dados[3], pneu = dados[4];
                    String frotaPneu = frota + "-" + eixo + "-" + posi;
                    String pneuRetirado = pneuEqui.getPneuEquipamentoPosicao(frota, eixo, posi, codiPosi);

                    if ((pneuRetirado != null) && (!pneuRetirado.trim().isEmpty())) {
                        Intent intent = new Intent(ctx, TelaFichaManutencaoAutomatica.class);

                        intent.putExtra("FROTA", frotaPneu);
                        intent.putExtra("CODIPOSI", codiPosi);
                        intent.putExtra("NUMEPNEU_RET", pneuRetirado);
                        intent.putExtra("NUMEPNEU_COL", pneu);
                        listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_INTENT, intent, 1000));
                    }
                }
            }else if (objeto.getIdObjeto() == 7028) {
                // For 7028 the error and the confirmation are joined with a space, not a line
                // break, and no automatic form is offered.
                String msg = e.getMessage() + " " + ctx.getString(R.string.ALERTA_CONFIRMA_PNEU);
                listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO ,msg.replace("@PNEU", ctx.getString(R.string.PN_PNEU))));
            }else{
                String msg = e.getMessage() + " \n" + ctx.getString(R.string.ALERTA_CONFIRMA_PNEU);
                listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO ,msg.replace("@PNEU", ctx.getString(R.string.PN_PNEU_RET))));
            }
        }

        return(listaMsg);
    }

    /**
     * The state check runs first and short-circuits: when it yields a dialog the equipment check
     * is skipped, so state and equipment dialogs are never mixed in one result.
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialPneuMedicaoCalibragem (Field objeto, String[] dados) {
        ArrayList<DialogConsistencia> listaMsgs = consistirEstadoPneu(dados[4]);

        if ((listaMsgs != null) && (listaMsgs.size() > 0)) {
            return(listaMsgs);
        } else {
            return(consistirPneuEquipamento(objeto, dados));
        }
    }

    /**
     * dados[5] holds the grid entries. A yes/no is returned as soon as the placed tire appears
     * under a different position, e.g. list "(1-A)(2-B)" with position "3" and tire "B" matches
     * the second entry; the same tire at the same position is accepted. Only when no entry matches
     * do the state and equipment checks run, with the same short-circuit as calibration.
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialPneuRodizio (Field objeto, String[] dados) {
        String                        posicao = dados[3], pneuColocado = dados[4], listaRodizio = dados[5];
        ArrayList<DialogConsistencia> listaMsgs = new ArrayList<DialogConsistencia>();

        if (listaRodizio != null) {
            // Cada item da lista tem o formato "(posicao-pneu)"
            int indice = listaRodizio.indexOf('(');

            while (indice > -1) {
                // For "(1-A)" at indice 0, the closing ")" bounds rodizio as "1-A", split on the
                // first "-" into "1" and "A"; the next "(" is then searched from that ")".
                String rodizio = listaRodizio.substring(indice + 1, listaRodizio.indexOf(')', indice));
                
                String posicaoRodizio = rodizio.substring(0, rodizio.indexOf('-'));
                String pneuRodizio = rodizio.substring(rodizio.indexOf('-') + 1);

                indice = listaRodizio.indexOf(')', indice);

                if ((pneuColocado.equalsIgnoreCase(pneuRodizio)) && (!posicao.equalsIgnoreCase(posicaoRodizio))) {
                    String msg = ctx.getString(R.string.ALERTA_CONFIRMA_PNEU_RODIZIO).replace("@PNEU", pneuColocado);
                    listaMsgs.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, msg));
                    return(listaMsgs);
                }

                indice = listaRodizio.indexOf('(', indice);
            }
        }

        listaMsgs = consistirEstadoPneu(dados[4]);
        if ((listaMsgs != null) && (listaMsgs.size() > 0)) {
            return(listaMsgs);
        } else {
            return(consistirPneuEquipamento(objeto, dados));
        }
    }

    /**
     * dados[0] is the tire model and dados[1] the pressure. With the calibration check configured,
     * a value outside the model's lower and upper limits, or any other Exception in the try, gives
     * one yes/no whose text is the error plus ALERTA_DESEJA_CONTINUAR. Otherwise, or with the
     * setting off, null is returned.
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialPressaoCalibragem (String[] dados) {
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTE_CALIBRAGEM)) {
            TabPneuModelo pneuModelo = new TabPneuModelo(dados[0]);

            try {
                double     minPressao = pneuModelo.getLimitePressaoInferior();
                String     msgErroLim = ctx.getString(R.string.CONSISTE_PRESSAO_MODELO_PNEU_MENOR).replace("@LIMITE" ,String.valueOf(pneuModelo.getLimitePressaoInferior())).replace("@MODELO", dados[0]);
                double     maxPressao = pneuModelo.getLimitePressaoSuperior();
                String     msgErroMax = ctx.getString(R.string.CONSISTE_PRESSAO_MODELO_PNEU_MAIOR).replace("@LIMITE" ,String.valueOf(pneuModelo.getLimitePressaoSuperior())).replace("@MODELO", dados[0]);
                String     valorPress = dados[1];

                new ConsistenciaFaixaValor(ctx ,valorPress ,minPressao ,0 ,maxPressao ,2 ,msgErroLim ,msgErroMax).validar();
            } catch (Exception e) {
                String                        msg      = e.getMessage() + "\n" + ctx.getString(R.string.ALERTA_DESEJA_CONTINUAR);
                ArrayList<DialogConsistencia> listaMsg = new ArrayList<DialogConsistencia>();

                listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, msg));
                return(listaMsg);
            }
        }

        return(null);
    }

    /**
     * The reading is compared with the tire's initial groove and with the last reading of the same
     * groove, chosen by the id pair, e.g. 1611 or 1811 use groove 3 and label "3º". Math.max(a, b)
     * > b is just a > b. Above the initial groove is an OK dialog; otherwise above the last
     * reading asks yes/no, e.g. initial 16.0, last 9.5, reading 10.0. Null means the setting is
     * off or both tests passed.
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialMedicaoSulco (Field objeto, String[] dados) {
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTE_MEDICAO_SULCO)) {
            TabPneuSulco pneuSulco           = new TabPneuSulco(dados[0]);
            double       sulcoInicial        = pneuSulco.getSulcoIni();
            double       medicaoAtual        = Double.parseDouble(dados[1]);
            double       ultimaMedicao       = 0.0;
            String       numSulco            = "";

            if ((objeto.getIdObjeto() == 1609) || (objeto.getIdObjeto() == 1809)) {
                ultimaMedicao = pneuSulco.getProfSulco1();
                numSulco = "1º";
            } else if ((objeto.getIdObjeto() == 1610) || (objeto.getIdObjeto() == 1810)) {
                ultimaMedicao = pneuSulco.getProfSulco2();
                numSulco = "2º";
            } else if ((objeto.getIdObjeto() == 1611) || (objeto.getIdObjeto() == 1811)) {
                ultimaMedicao = pneuSulco.getProfSulco3();
                numSulco = "3º";
            } else if ((objeto.getIdObjeto() == 1612) || (objeto.getIdObjeto() == 1812)) {
                ultimaMedicao = pneuSulco.getProfSulco4();
                numSulco = "4º";
            } else if ((objeto.getIdObjeto() == 1613) || (objeto.getIdObjeto() == 1813)) {
                ultimaMedicao = pneuSulco.getProfSulco5();
                numSulco = "5º";
            } else if ((objeto.getIdObjeto() == 1614) || (objeto.getIdObjeto() == 1814)) {
                ultimaMedicao = pneuSulco.getProfSulco6();
                numSulco = "6º";
            }

            ArrayList<DialogConsistencia> listaMsgs = new ArrayList<DialogConsistencia>();

            if (Math.max(medicaoAtual, sulcoInicial) > sulcoInicial) {
                String msg = ctx.getString(R.string.ALERTA_SULCO_MAIOR_INICIAL).replace("@NUM@", numSulco);
                listaMsgs.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, msg));
                return(listaMsgs);
            } else if (Math.max(medicaoAtual, ultimaMedicao) > ultimaMedicao) {
                String msg = ctx.getString(R.string.CONSISTE_MEDICAO_SULCO).replace("@SULCO", numSulco).replace("@MEDICAO_ATUAL", String.valueOf(medicaoAtual)).replace("@ULTIMA_MEDICAO", String.valueOf(ultimaMedicao));
                listaMsgs.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, msg + "\n" + ctx.getString(R.string.ALERTA_DESEJA_CONTINUAR)));
                return(listaMsgs);
            }
        }

        return(null);
    }

    /**
     * dados[0] is the tire from 2102 and dados[1] the design typed. Any failure reading the stored
     * design returns null, so the check is dropped. A different design, ignoring case, gives one
     * yes/no; an equal one gives null.
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialDesenhoRetornoReforma (String[] dados) {
        String  desenhoPneu;

        try {
            desenhoPneu = new TabPneuAtivo().recuperaDesenhoPneu(dados[0]);
        } catch (Exception e) {
            return(null);
        }

        String  desenhoInformado = dados[1];

        if (!desenhoPneu.equalsIgnoreCase(desenhoInformado)) {
            String s = ctx.getString(R.string.CONSISTE_DESENHO_RETORNO_REFORMA).replace("@DESE_INFO", desenhoInformado).replace("@DESE_PNEU", desenhoPneu);
            ArrayList<DialogConsistencia> listaMsgs = new ArrayList<DialogConsistencia>();

            listaMsgs.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, s + " " + ctx.getString(R.string.ALERTA_DESEJA_CONTINUAR)));
            return(listaMsgs);
        }

        return(null);
    }

    /**
     * dados is [tire 5007, design 5008, code 5009]. A failure or a missing tire in
     * TabPneuRetornoReforma returns null. The code is read twice, with 1 and with 2 as
     * getDadosReparo's first argument, and when reparoMudaVidaPneu is true for either, a different
     * design is accepted. Otherwise a mismatch is an OK dialog, unlike the yes/no of the
     * single-tire form.
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialDesenhoRetornoReformaLote (String[] dados) {
        String    numepneu       = dados[0];
        String    desenhoInfo    = dados[1];
        String    codiRepaUnico  = dados[2];
        DadosReparo reparoUnico  = new DadosReparo().getDadosReparo(1, true, codiRepaUnico);
        DadosReparo reparoDuplo  = new DadosReparo().getDadosReparo(2, true, codiRepaUnico);
        Pneu        pneu;

        try {
            pneu = new TabPneuRetornoReforma(1).getPneu(numepneu);
        } catch (Exception e) {
            return(null);
        }

        if (pneu == null) {
            return(null);
        }

        boolean     naoTrocaDesenho = false;

        if (reparoUnico != null) {
            naoTrocaDesenho = new TabReparo().reparoMudaVidaPneu(String.valueOf(reparoUnico.getCodirepa()));
        }

        // The second lookup runs only when there is a second repair and the first lookup did not
        // already return true.
        if ((reparoDuplo != null) && (!naoTrocaDesenho)) {
            naoTrocaDesenho = new TabReparo().reparoMudaVidaPneu(String.valueOf(reparoDuplo.getCodirepa()));
        }

        if (pneu.getCodidese().equalsIgnoreCase(desenhoInfo) || naoTrocaDesenho) {
            return(null);
        } else {
            String                        s        = ctx.getString(R.string.CONSISTE_DESENHO_RETORNO_REFORMA_LOTE).replace("@DESE_INFO", desenhoInfo).replace("@DESE_PNEU", pneu.getCodidese());
            ArrayList<DialogConsistencia> listaMsg = new ArrayList<DialogConsistencia>();

            listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, s));
            return(listaMsg);
        }
    }

    /**
     * dados comes from the 1510 and 5412 layouts. When indices 1 and 2 are equal, case-sensitive,
     * and index 3 parses to the configured FLD_TIPO_REPARO_PNEU_IGUAL, one OK dialog is returned;
     * otherwise the list is empty. The type is parsed only after the tires match.
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialReparo (Field objeto, String[] dados) {
        ArrayList<DialogConsistencia> listaMsg = new ArrayList<DialogConsistencia>();
        String                        pneuOrigem = dados[1], pneuDestino = dados[2], tipoReparo = dados[3];
        int                           tipoReparoPneuIgual = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_TIPO_REPARO_PNEU_IGUAL);

        if (pneuOrigem.equals(pneuDestino) && tipoReparoPneuIgual == Integer.parseInt(tipoReparo)) {
            listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, ctx.getString(R.string.PN_DIALOG_REPARO_MESMO_PNEU)));
        }

        return(listaMsg);
    }

    /**
     * The layout differs for 5409 (position 4, tire 5) and 1507 (position 3, tire 4). Only 1507
     * checks the tire state, keeping its first dialog. When a tire is given, the equipment holding
     * it is looked up: another equipment gives a yes/no naming its fleet, this equipment at
     * another position a different yes/no. The list holds zero to two entries.
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialPneuRetiradoManutencao (Field objeto, String[] dados) {
        String numeequi, posicao, pneuRetirado;

        if (objeto.getIdObjeto() == 5409) {
            numeequi = dados[2];
            posicao = dados[4];
            pneuRetirado = dados[5];
        } else {
            numeequi = dados[2];
            posicao = dados[3];
            pneuRetirado = dados[4];
        }

        ArrayList<DialogConsistencia> listaMsg = new ArrayList<DialogConsistencia>();

        if ((pneuRetirado.trim().length() > 0) && (objeto.getIdObjeto() == 1507)) {
            ArrayList<DialogConsistencia> listaMsgsEstado = consistirEstadoPneu(pneuRetirado);

            if ((listaMsgsEstado != null) && (listaMsgsEstado.size() > 0)) {
                listaMsg.add(listaMsgsEstado.get(0));      // Apenas o primeiro alerta é relevante
            }
        }

        if ((pneuRetirado != null) && (pneuRetirado.trim().length() > 0)) {
            ArrayList<DialogConsistencia> listaMsgsTemp = new ArrayList<DialogConsistencia>();
            Equipamento                   equi          = new TabPneuEquipamento().getEquipamentoByPneu(new TabPneuAtivo().getPneu(pneuRetirado));

            if (equi != null) {
                if (!equi.getNumeequi().equals(numeequi)) {
                    listaMsgsTemp.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(R.string.PN_DIALOG_PNEU_OUTRO_EQUIP_RET).replace("@FROTA", equi.getFrota())));
                } else if (!equi.getPneuEquipamentoPosicao(posicao).equals(pneuRetirado)) {
                    listaMsgsTemp.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(R.string.PN_DIALOG_PNEU_MESMO_EQUIP_RET)));
                }
            }

            if (listaMsgsTemp.size() > 0) {
                listaMsg.add(listaMsgsTemp.get(0));     // Apenas o primeiro alerta é relevante
            }
        }

        return(listaMsg);
    }

    /**
     * For 5410 the layout is shifted by one and no state check runs; otherwise the placed tire's
     * state is checked unless it equals the removed one. With FLD_ALERTA_PNEU_COLOCADO, a placed
     * tire found on another equipment or elsewhere on this one adds one yes/no. With
     * FLD_CONSISTE_MEDICA_PNEU, a difference between the axle measure and the model measure adds
     * another, so up to three dialogs result.
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialPneuColocadoManutencao (Field objeto, String[] dados) {
        ArrayList<DialogConsistencia>  listaMsg = new ArrayList<DialogConsistencia>();
        String                         frota, filial, numeequi, posicao, pneuRetirado, pneuColocado;

        if (objeto.getIdObjeto() == 5410) {
            frota = dados[0];
            filial = dados[1];
            numeequi = dados[2];
            posicao = dados[4];
            pneuRetirado = dados[5];
            pneuColocado = dados[6];
        } else {
            frota = dados[0];
            filial = dados[1];
            numeequi = dados[2];
            posicao = dados[3];
            pneuRetirado = dados[4];
            pneuColocado = dados[5];
            if ((pneuColocado != null) && (pneuColocado.trim().length() > 0) && (!pneuColocado.equalsIgnoreCase(pneuRetirado))) {
                ArrayList<DialogConsistencia> listaMsgsEstado = consistirEstadoPneu(pneuColocado);

                if ((listaMsgsEstado != null) && (listaMsgsEstado.size() > 0)) {
                    listaMsg.add(listaMsgsEstado.get(0));      // Apenas o primeiro alerta é relevante
                }
            }
        }

        if ((ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_ALERTA_PNEU_COLOCADO)) && (pneuColocado != null) && (!pneuColocado.trim().isEmpty()) && (!pneuColocado.equalsIgnoreCase(pneuRetirado))) {
            ArrayList<DialogConsistencia> listaMsgsTemp = new ArrayList<DialogConsistencia>();
            Equipamento                   equi          = new TabPneuEquipamento().getEquipamentoByPneu(new TabPneuAtivo().getPneu(pneuColocado));

            if (equi != null) {
                if (!equi.getNumeequi().equals(numeequi)) {
                    listaMsgsTemp.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(R.string.PN_DIALOG_PNEU_OUTRO_EQUIP_COL).replace("@FROTA", equi.getFrota())));
                } else if (!equi.getPneuEquipamentoPosicao(posicao).equals(pneuColocado)) {
                    listaMsgsTemp.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(R.string.PN_DIALOG_PNEU_MESMO_EQUIP_COL)));
                }
            }

            if (!listaMsgsTemp.isEmpty()) {
                listaMsg.add(listaMsgsTemp.get(0));         // Apenas o primeiro alerta é relevante
            }
        }

        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTE_MEDICA_PNEU) && (pneuColocado.trim().length() > 0)) {
            TabPosicao          posi     = new TabPosicao();
            String              eixoPosi = posi.getEixoPosicao(posicao);

            if (eixoPosi.length() > 0) {
                TabEquipamentoEixo eixo     = new TabEquipamentoEixo();
                String             medEixos = eixo.getMedidaEixo(new String[]{frota, filial, numeequi, eixoPosi});

                if (medEixos.length() > 0) {
                    // Both measures are compared as text, ignoring case, so they must be written
                    // the same way to count as equal.
                    String medPneu = String.valueOf(new TabPneuModelo(TabPneuAtivo.CODIMOPN).getMedida());

                    if (!medEixos.equalsIgnoreCase(medPneu)) {
                        listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(R.string.CONSISTE_MEDIDA_PNEU).replace("@MED_PNEU", medPneu).replace("@MED_EIXO", medEixos)));
                    }
                }
            }
        }

        return(listaMsg);
    }

    /**
     * Each call returns exactly one yes/no dialog with the current date and hour around the
     * turn-opening question; nothing is looked up.
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialTurno () {
        ArrayList<DialogConsistencia>  listaMsg = new ArrayList<DialogConsistencia>();

        listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(R.string.ALERTA_TURNO_DATA) + " " + DataHora.getDataAtual() + " " + ctx.getString(R.string.ALERTA_TURNO_HORA) + " " + DataHora.getHoraAtual(false) + " " + ctx.getString(R.string.ALERTA_ABRE_TURNO)));
        return(listaMsg);
    }

    // Métodos para auxílio na criação e personalização dos alertas de consistência

    private DialogConsistencia createDialogConsistenciaOK (String msg) {
        return(new DialogConsistencia(DialogConsistencia.TIPO_OK, msg));
    }

    private DialogConsistencia createDialogConsistenciaYES_NO (String msg) {
        return(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, msg));
    }

    /**
     * The int overloads resolve a string resource id through ctx; an already-built message must
     * use the String overloads, since an int is read as a resource id.
     */
    private DialogConsistencia createDialogConsistenciaOK (int idMsg) {
        return(new DialogConsistencia(DialogConsistencia.TIPO_OK, ctx.getString(idMsg)));
    }

    private DialogConsistencia createDialogConsistenciaYES_NO (int idMsg) {
        return(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(idMsg)));
    }

    /**
     * Runs only when OS opening is configured. The number and both range limits are parsed as int,
     * and any parse failure returns an ERRO_CONVERSAO_STRING dialog. A number inside the inclusive
     * range, e.g. 150 in 100 to 200, returns an OK dialog with CONSISTE_OS_NAO_LOCALIZADA; outside
     * the range, or with opening off, null.
     */
    private DialogConsistencia validarFaixaOS (String numos) {
        DBConfiguracao config = new DBConfiguracao(new DBSqlDDL_PN());

        if (config.isAbreOS()) {
            int numeOS;
            int numOSInicial;
            int numOSFinal;

            try {
                numeOS = Integer.parseInt(numos);
                numOSInicial = Integer.parseInt(config.getInicioFaixaOS());
                numOSFinal = Integer.parseInt(config.getFimFaixaOS());
            } catch (Exception e) {
                return(createDialogConsistenciaOK(R.string.ERRO_CONVERSAO_STRING));
            }

            if ((numeOS >= numOSInicial) && (numeOS <= numOSFinal)) {
                return(createDialogConsistenciaOK(ctx.getString(R.string.CONSISTE_OS_NAO_LOCALIZADA)));
            }
        }

        return(null);
    }

    /**
     * Metodo que valida o campo de numero da OS
     *
     * @param campo Field           O campo a ter a consistencia
     * @param dados String[] lista com os valores dos campos preenchidos
     * @return lista de dialogs com as inconsistencias encontradas
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialOS(Field campo, String[] dados) {
        ArrayList<DialogConsistencia> ret = new ArrayList<>();
        String especieInformada = dados[0];
        String empresaInformada = dados[1];
        String terceiroInformado = dados[2];
        String equipamentoInformado = dados[3];
        String numos = dados[4];


        // The equipment is loaded from the first four values. If it is missing, a single OK dialog
        // naming equipamentoInformado is returned and the OS state is never queried.
        TabEquipamentoOM.Equipamento equip = TabEquipamentoOM.Equipamento.carregaEquipamento(especieInformada, empresaInformada, terceiroInformado, equipamentoInformado);
        if (equip == null) {
            ret.add(createDialogConsistenciaOK(ctx.getString(R.string.CONSISTE_EQUIPAMENTO) + " -> " + equipamentoInformado));
            return ret;
        }

        // From here the keys stored on the loaded equipment are used, not the typed values.
        String especie = equip.especie;
        String empresa = equip.empresa;
        String terceiro = equip.terceiro;
        String numEqui = equip.numeequi;

        int sit;

        // The OS state comes from the imported OS table when configured for consultation,
        // otherwise from the local database; the codes handled below are 0, 1, 2, 5 and 6, and any
        // other code adds nothing.
        if (ParametrosPN.getInstance().isOSImportadaForConsulta())
            sit = new TabOS().recuperaEstadoOS(numos, especie, empresa, terceiro, numEqui);
        else
            sit = new DBOS().recuperaEstadoOS(numos, especie, empresa, terceiro, numEqui);

        // State 0: the range check comes first; then 7405 gets a yes/no or an OK depending on
        // FLD_PERMITE_ABRIR_SERV_SEM_OS, and 7906 a yes/no. With the setting off, 7405 yields
        // CONSISTE_OS_TRAVA_NAO_LOCALIZADA as an OK dialog.
        if (sit == 0) {
            DialogConsistencia dialog = validarFaixaOS(numos);
            if (dialog != null) {
                ret.add(dialog);
                return ret;
            }

            if (campo.getIdObjeto() == 7405) {
                if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_PERMITE_ABRIR_SERV_SEM_OS)) {
                    ret.add(createDialogConsistenciaYES_NO(ctx.getString(R.string.CONSISTE_OS_ALERTA_NAO_LOCALIZADA) + numos));
                    return ret;
                } else {
                    ret.add(createDialogConsistenciaOK(R.string.CONSISTE_OS_TRAVA_NAO_LOCALIZADA));
                    return ret;
                }
            } else {
                ret.add(createDialogConsistenciaYES_NO(ctx.getString(R.string.CONSISTE_OS_REQ_ALERTA_NAO_LOCALIZADA) + numos));
                return ret;
            }
        } else {
            // State 1 is accepted, except that for 7405 an OS without a maintenance type raises
            // IOException in consistirTipoManutencaoOS, turned into an OK dialog.
            if (sit == 1) {
                if (campo.getIdObjeto() == 7405) {
                    try {
                        consistirTipoManutencaoOS(null, numos);
                    } catch (IOException e) {
                        ret.add(createDialogConsistenciaOK(e.getMessage()));
                        return ret;
                    }
                }
            } else {
                // State 2: a yes/no, with the message chosen by field.
                if (sit == 2) {
                    if (campo.getIdObjeto() == 7906)
                        ret.add(createDialogConsistenciaYES_NO(ctx.getString(R.string.CONSISTE_OS_REQ_ENCERRADA)));
                    else
                        ret.add(createDialogConsistenciaYES_NO(ctx.getString(R.string.CONSISTE_OS_ENCERRADA)));

                    return ret;
                } else {
                    if (sit == 5) {
                        ret.add(createDialogConsistenciaOK(ctx.getString(R.string.CONSISTE_OS_EQUIP_INVALIDO)));
                        return ret;
                    } else {
                        // State 6: a yes/no when multiple OS are allowed, otherwise the same OK
                        // dialog as state 5.
                        if (sit == 6) {
                            boolean permiteMultOS = br.com.selsaren.PN.Global.permiteMultiplaOS();

                            if (permiteMultOS) {
                                ret.add(createDialogConsistenciaYES_NO(ctx.getString(R.string.CONSISTE_ABRE_SERVICO_OS_MULTIPLA)));
                            } else {
                                ret.add(createDialogConsistenciaOK(ctx.getString(R.string.CONSISTE_OS_EQUIP_INVALIDO)));
                            }
                        }
                    }
                }
            }
        }
        return ret; // Se nao houver elementos no vetor significaque está tudo ok...
    }

    /**
     * The equipment plan is checked first and the model plan only when that returns false; e.g.
     * dados [1, 2, 3, M, S] give equi [1, 2, 3, S] and tin [1, M, S]. An Exception from either
     * becomes an OK dialog when FLD_ALERTA_PREV_FROTA_SEM_PLANO is 0, a yes/no with
     * CONSISTE_CONTINUAR when it is 2, and nothing for other values.
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialTipoPreventiva(Field campo, String[] dados) {
        String equi[] = new String[]{dados[0], dados[1], dados[2], dados[4]};
        String tin[] = new String[]{dados[0], dados[3], dados[4]};

        ArrayList<DialogConsistencia> ret = new ArrayList<>();
        try {
            if (!(new TabEquipamentoPreventiva().consistencia(ctx, equi))) {
                new TabModeloPreventiva().consistencia(ctx, tin);
            }
        } catch (Exception e) {
            if (ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_ALERTA_PREV_FROTA_SEM_PLANO) == 0)
                ret.add(
                        new DialogConsistencia(DialogConsistencia.TIPO_OK, e.getMessage()));
            else if (ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_ALERTA_PREV_FROTA_SEM_PLANO) == 2)
                ret.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, e.getMessage()
                        + ctx.getString(R.string.CONSISTE_CONTINUAR)));
        }
        return ret;
    }

    /**
     * Metodo que valida os campos especiais da aplicacao
     *
     * @param campo Field           O campo a ter a consistencia
     * @param dados String[] lista com os valores dos campos preenchidos
     * @return lista de dialogs com as inconsistencias, ou null quando o campo nao tem consistencia especial
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecial(Field campo, String[] dados) {
        ArrayList<DialogConsistencia> ret = new ArrayList<>();

        if (campo.getIdObjeto() == 1606 || campo.getIdObjeto() == 1706
                || campo.getIdObjeto() == 1806) {
            return consistirFieldEspecialPneuMedicaoCalibragem(campo, dados);

        } else if (campo.getIdObjeto() == 1905) {
            return consistirFieldEspecialPneuRodizio(campo, dados);

        } else if (campo.getIdObjeto() == 1507 || campo.getIdObjeto() == 5409) {
            return consistirFieldEspecialPneuRetiradoManutencao(campo, dados);

        } else if (campo.getIdObjeto() == 1508 || campo.getIdObjeto() == 5410) {
            return consistirFieldEspecialPneuColocadoManutencao(campo, dados);

        } else if (campo.getIdObjeto() == 1710 || campo.getIdObjeto() == 1816) {
            return consistirFieldEspecialPressaoCalibragem(dados);

        } else if (campo.getIdObjeto() == 1510 || campo.getIdObjeto() == 5412) {
            return consistirFieldEspecialReparo(campo, dados);

        } else if (campo.getIdObjeto() == 1609 || campo.getIdObjeto() == 1809 ||
                campo.getIdObjeto() == 1610 || campo.getIdObjeto() == 1810 ||
                campo.getIdObjeto() == 1611 || campo.getIdObjeto() == 1811 ||
                campo.getIdObjeto() == 1612 || campo.getIdObjeto() == 1812 ||
                campo.getIdObjeto() == 1613 || campo.getIdObjeto() == 1813 ||
                campo.getIdObjeto() == 1614 || campo.getIdObjeto() == 1814) {
            return consistirFieldEspecialMedicaoSulco(campo, dados);

        } else if (campo.getIdObjeto() == 2108) {
            return consistirFieldEspecialDesenhoRetornoReforma(dados);

        } else if (campo.getIdObjeto() == 5008) {
            return consistirFieldEspecialDesenhoRetornoReformaLote(dados);

        } else if (campo.getIdObjeto() == 2504) {
            return consistirFieldEspecialTipoPreventiva(campo, dados);

        } else if (campo.getIdObjeto() == 7405 || campo.getIdObjeto() == 7906) {
            return consistirFieldEspecialOS(campo, dados);

        } else if (campo.getIdObjeto() == 7302) {
            return consistirFieldEspecialTurno();

        } else if (campo.getIdObjeto() == 7028) {
            // consistirPneuEquipamento catches the Exceptions of its own table call, so this catch
            // only sees failures thrown outside that try, turning them into a yes/no dialog.
            try {
                ret.addAll(consistirPneuEquipamento(campo, dados));
                if (!ret.isEmpty())
                    return ret;

            } catch (Exception e) {
                ret.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, e.getMessage()));
                return ret;
            }
        }

        // Null means the field has no special check, which differs from an empty list, meaning the
        // check passed. Field 7028 also reaches this return when the ballast check finds nothing.
        return null;
    }

    /**
     * Finds the lookup table for the field id; no table is an Exception with CONSISTE_TABELA. Most
     * branches pass only the entry holding the code, following the layouts of recuperaParametro,
     * e.g. 1606 passes index 4, the tire, and 1605 index 1, the position. Ids without a branch
     * pass the whole array.
     */
    private void consistirCodigo(Field campo, String[] dados) throws Exception {
        Tabela tab = br.com.selsaren.PN.Global.getTabelaConsistencia(campo.getIdObjeto());
        if (tab == null) {
            throw new Exception(ctx.getString(R.string.CONSISTE_TABELA));
        }

        if (campo.getIdObjeto() == 2504) {
            tab.consistencia(ctx, new String[]{dados[4]}); // Puxa o codigo
                                                            // do Servico para
                                                            // fazer a
                                                            // consistencia
        } else if (campo.getIdObjeto() == 1605 || campo.getIdObjeto() == 1705 || campo.getIdObjeto() == 1805
                || campo.getIdObjeto() == 1909) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 1506) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 5408) {
            tab.consistencia(ctx, new String[]{dados[2]});

        } else if (campo.getIdObjeto() == 1606 || campo.getIdObjeto() == 1706 || campo.getIdObjeto() == 1806
                || campo.getIdObjeto() == 1905) {
            tab.consistencia(ctx, new String[]{dados[4]});

        } else if (campo.getIdObjeto() == 1507) {
            tab.consistencia(ctx, new String[]{dados[4]});

        } else if (campo.getIdObjeto() == 5409) {
            // For 5409 an empty index 5 is refused before the lookup when the type at index 3 is
            // "1" or "2"; other types still look up whatever index 5 holds.
            if (dados[3].equals(String.valueOf(1)) || dados[3].equals(String.valueOf(2)))
                if (dados[5].length() == 0)
                    throw new Exception(ctx.getString(R.string.CONSISTE_PNEU_RETIRADO_NAO_INFORMADO));
            tab.consistencia(ctx, new String[]{dados[5]});

        } else if (campo.getIdObjeto() == 1508) {
            tab.consistencia(ctx, new String[]{dados[5]});

        } else if (campo.getIdObjeto() == 5410) {
            if (dados[3].equals(String.valueOf(1)) || dados[3].equals(String.valueOf(3)))
                if (dados[6].isEmpty())
                    throw new Exception(ctx.getString(R.string.CONSISTE_PNEU_COLOCADO_NAO_INFORMADO));

            tab.consistencia(ctx, new String[]{dados[6]});

        } else if (campo.getIdObjeto() == 1906) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 5007 || campo.getIdObjeto() == 5105) {
            tab.consistencia(ctx, new String[]{dados[0]});

        } else if (campo.getIdObjeto() == 1516 || campo.getIdObjeto() == 5418 || campo.getIdObjeto() == 1608
                || campo.getIdObjeto() == 1708 || campo.getIdObjeto() == 1808 || campo.getIdObjeto() == 1908
                || campo.getIdObjeto() == 2210 || campo.getIdObjeto() == 7032) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 1511 || campo.getIdObjeto() == 5413) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 1512 || campo.getIdObjeto() == 5414) {
            tab.consistencia(ctx, new String[]{dados[2]});

        } else if (campo.getIdObjeto() == 1513 || campo.getIdObjeto() == 5415) {
            tab.consistencia(ctx, new String[]{dados[3]});

        } else if (campo.getIdObjeto() == 1514 || campo.getIdObjeto() == 5416) {
            tab.consistencia(ctx, new String[]{dados[4]});

        } else if (campo.getIdObjeto() == 1517 || campo.getIdObjeto() == 5419) {
            // For 1517 and 5419 the code is the state, at index 2 or 3. After the table check the
            // state must also be in the configured list FLD_FICHA_MANUT_CODIESTA_VALIDO, and the
            // message shows that list with ";" replaced by ",", e.g. "1;3" shows "1,3".
            String fichaManutEstadoVal = ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_MANUT_CODIESTA_VALIDO).replace(";", ",");
            String data = (campo.getIdObjeto() == 1517) ? dados[2] : dados[3];
            tab.consistencia(ctx, new String[]{data});
            if (!ParametrosPN.getInstance().isFichaManutCodiEstaValido(data))
                throw new Exception(ctx.getString(R.string.CONSISTE_PNEU_ESTADO_PARAM).replace("@estado@", fichaManutEstadoVal.replace(";", ",")));

        } else if (campo.getIdObjeto() == 2108) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 5008) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 2114) {
            tab.consistencia(ctx, new String[]{dados[0]});

        } else if (campo.getIdObjeto() == 2218 || campo.getIdObjeto() == 5055) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 7502) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 7601) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 7028) {
            tab.consistencia(ctx, new String[]{dados[4]});

        } else if (campo.getIdObjeto() == 7027) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else {
            tab.consistencia(ctx, dados);
        }
    }

    /**
     * Same checks as consistirFieldEspecialTipoPreventiva, but the Exception propagates instead of
     * becoming a dialog.
     */
    private void validarTipoPreventiva(String[] dados) throws Exception {
        String equi[] = new String[]{dados[0], dados[1], dados[2], dados[4]};
        String tin[] = new String[]{dados[0], dados[3], dados[4]};
        if (!(new TabEquipamentoPreventiva().consistencia(ctx, equi))) {
            new TabModeloPreventiva().consistencia(ctx, tin);
        }
    }

    ///////////////////////////////////////////////////////////////auxilio faixas//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void validarPorcentagemRessarcida(String[] dados) throws Exception {
        // An empty value means not informed and passes; otherwise ConsistenciaFaixaValor checks it
        // against the range 0 to 100, with the lower and upper messages given as resource ids.
        if (dados[0].length() > 0) {
            ConsistenciaFaixaValor valor = new ConsistenciaFaixaValor(ctx, dados[0], 0, 0, 100, 2, R.string.CONSISTE_RESSARCIDA_MENOR, R.string.CONSISTE_RESSARCIDA_MAIOR);
            valor.validar();
        }
    }

    /**
     * The reading is picked by position: 5010 to 5015 and 5114 to 5119 have only their own value
     * in the array and use index 0; the others carry a tire or a second copy first and use index
     * 1. The groove label, e.g. 1612 gives "[4º]", goes into the range message.
     */
    private void validarMedicaoSulco(String[] dados, Field campo) throws Exception {
        String visual = null;

        if ((campo.getIdObjeto() == 5010)
                || (campo.getIdObjeto() == 5011)
                || (campo.getIdObjeto() == 5012)
                || (campo.getIdObjeto() == 5013)
                || (campo.getIdObjeto() == 5014)
                || (campo.getIdObjeto() == 5015)
                || (campo.getIdObjeto() == 5114)
                || (campo.getIdObjeto() == 5115)
                || (campo.getIdObjeto() == 5116)
                || (campo.getIdObjeto() == 5117)
                || (campo.getIdObjeto() == 5118)
                || (campo.getIdObjeto() == 5119))
            visual = dados[0];
        else
            visual = dados[1];

        if (visual.length() > 0) {
            String lblSulco = "";

            switch (campo.getIdObjeto()) {
                case 1609:
                case 1809:
                case 2117:
                case 2211:
                case 5010:
                case 5114:
                case 5208:
                    lblSulco = "[1\u00ba]";
                    break;

                case 1610:
                case 1810:
                case 2118:
                case 2212:
                case 5011:
                case 5115:
                case 5214:
                    lblSulco = "[2\u00ba]";
                    break;

                case 1611:
                case 1811:
                case 2119:
                case 2213:
                case 5012:
                case 5116:
                case 5215:
                    lblSulco = "[3\u00ba]";
                    break;

                case 1612:
                case 1812:
                case 2120:
                case 2214:
                case 5013:
                case 5117:
                case 5216:
                    lblSulco = "[4\u00ba]";
                    break;

                case 1613:
                case 1813:
                case 2121:
                case 2215:
                case 5014:
                case 5118:
                case 5217:
                    lblSulco = "[5\u00ba]";
                    break;

                case 1614:
                case 1814:
                case 2122:
                case 2216:
                case 5015:
                case 5119:
                case 5218:
                    lblSulco = "[6\u00ba]";
                    break;
            }

            validarMedicaoSulco(visual, lblSulco);
        }
    }

    public void validarMedicaoSulco(String valor, String sulco) throws Exception {
        if (valor.trim().length() == 0)
            return;

        if (sulco == null)
            sulco = "";
        try {
            // Por enqnto nao tem parametro para valor maximo de sulco...
            double maximoSulcoDeVidaPneu = 999.99;

            String minErrorMsg = ctx.getString(R.string.CONSISTE_SULCO_MENOR).replace("@SULCO", sulco);
            String maxErrorMsg = ctx.getString(R.string.CONSISTE_SULCO_MAIOR).replace("@SULCO", sulco);

            ConsistenciaFaixaValor consistencia = new ConsistenciaFaixaValor(ctx, valor, 0, 0, maximoSulcoDeVidaPneu, 2, minErrorMsg, maxErrorMsg);
            consistencia.validar();

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * An empty value passes; otherwise the range is 0 to 999999.99.
     */
    public void validarValorApontado(String[] dados) throws Exception {
        if (dados[0].length() > 0) {
            ConsistenciaFaixaValor valor = new ConsistenciaFaixaValor(ctx, dados[0], 0, 0, 999999.99, 2, R.string.CONSISTE_VALOR_MENOR, R.string.CONSISTE_VALOR_MAIOR);
            valor.validar();
        }
    }

    /**
     * An empty value passes; otherwise the range is 0 to 99999999.
     */
    public void validarMedicaoHubodometro(String[] dados) throws Exception {
        if (dados[0].length() > 0) {
            ConsistenciaFaixaValor valor = new ConsistenciaFaixaValor(ctx, dados[0], 0, 0, 99999999, 2, R.string.CONSISTE_HUBODOMETRO_MIN, R.string.CONSISTE_HUBODOMETRO_MAX);

            valor.validar();

        }
    }

    /**
     * Unlike the other ranges the lower bound is 1, so 0 is refused; the upper bound is 100.
     */
    private void validarQtdInformada(String[] dados) throws Exception {

        if (dados[0].length() > 0) {
            ConsistenciaFaixaValor valor = new ConsistenciaFaixaValor(ctx, dados[0], 1, 0, 100, 2, R.string.CONSISTE_QTD_MENOR, R.string.CONSISTE_QTD_MAIOR);
            valor.validar();

        }
    }

    /**
     * While not editing, "(" + position + "-" in the grid text marks the position as used, e.g.
     * "2" is found in "(1-A)(2-B)". Including the dash keeps "2" from matching "(12-C)".
     */
    private void validarPosicaoCalibragemMedicaoRodizio(String[] dados) throws Exception {
        // Valida se a posicao existe na configuracao de pneus da placa
        new TabPneuConfiguracao().consistencia(ctx, new String[]{dados[0], dados[1]});

        if (!edicao) {
            String pneuConfiguracao = dados[2];
            if (pneuConfiguracao != null) {
                // Posicao ja informada na lista de posicoes preenchidas
                if (pneuConfiguracao.contains("(" + dados[1] + "-")) {
                    throw new Exception(ctx.getString(R.string.PN_POSICAO) + " " + dados[1] + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
                }
            }
        }
    }

    /**
     * Only the position's presence in the configuration is checked; 1506 carries no grid text for
     * a duplicate search.
     */
    private void validarPosicaoManutencao(String[] dados) throws Exception {
        // Valida se a posicao existe na configuracao de pneus da placa
        new TabPneuConfiguracao().consistencia(ctx, new String[]{dados[0], dados[1]});
    }

    /**
     * valores is [configuration, type, position, grid text]. Type 1 refuses a position present
     * with any type; types 2 and 3 refuse it when already used with type 1 or the same type. With
     * text "(4-2)" and position 4, type 3 passes while types 1 and 2 are refused. Other types set
     * no message and pass; a non-numeric type throws NumberFormatException.
     */
    private void validarPosicaoManutencaoLote(String[] valores) throws Exception {

        TabPneuConfiguracao classPneuConfiguracao = new TabPneuConfiguracao();

        classPneuConfiguracao.consistencia(ctx, new String[]{valores[0], valores[2]});


        if (!edicao && valores[1] != null && valores[2] != null) {
            boolean contem = false;
            String msg = null;

            if (Integer.parseInt(valores[1]) == 1) {
                msg = ctx.getString(R.string.CONSISTE_ITEM_CADASTRADO_MANUT_RET_COL);
                //VERIFICA SE A POSIÇÃO JÁ FOI INFORMADA EM QUALQUER TIPO
                contem = valores[3].contains("(" + valores[2] + "-");
            } else {
                //VERIFICA SE A POSIÇÃO JÁ FOI INFORMADA NO TIPO 1 OU NO MESMO TIPO
                boolean contem1 = valores[3].contains("(" + valores[2] + "-1)");
                if (Integer.parseInt(valores[1]) == 2) {
                    msg = ctx.getString(R.string.CONSISTE_ITEM_CADASTRADO_MANUT_RET);
                    contem = contem1 || (valores[3].contains("(" + valores[2] + "-2)"));
                } else if (Integer.parseInt(valores[1]) == 3) {
                    msg = ctx.getString(R.string.CONSISTE_ITEM_CADASTRADO_MANUT_COL);
                    contem = contem1 || (valores[3].contains("(" + valores[2] + "-3)"));
                }
            }

            if (contem)
                throw new Exception(msg);
        }
    }

    /**
     * The tire is found by the suffix "-" + tire + ")", the tire part of a "(pos-tire)" entry; "B"
     * is found in "(1-A)(2-B)". Nothing is checked while editing.
     */
    private void validarPneuRetiradoManutencaoLote(String[] valores) throws Exception {
        if (!edicao) {
            //VERIFICA SE O PNEU JÁ FOI ADICIONADO NO TOTAL
            if (valores[6] != null && valores[6].contains("-" + valores[5] + ")"))
                throw new Exception(ctx.getString(R.string.PN_PNEU) + " " + valores[5] + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
        }
    }

    /**
     * Same suffix search, on the placed tire at index 6 against the text at index 7.
     */
    private void validarPneuColocadomanutencaoLote(String[] valores) throws Exception {
        if (!edicao) {
            //VERIFICA SE O PNEU JÁ FOI ADICIONADO NO TOTAL
            if (valores[7] != null && valores[7].contains("-" + valores[6] + ")"))
                throw new Exception(ctx.getString(R.string.PN_PNEU) + " " + valores[6] + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
        }
    }

    /**
     * While editing, a match is kept only when the tire sits under a different position: editing
     * position 2 with tire B against "(1-A)(2-B)" passes, position 3 with tire B is refused.
     * Outside edit mode any occurrence is refused.
     */
    private void validarPneuCalibragemMedicaoRodizio(String[] valores) throws Exception {
        //VERIFICA SE O PNEU JÁ FOI ADICIONADO NO TOTAL

        String posicao = valores[3];
        String pneu = valores[4];
        String totalPneu = valores[5];

        boolean contem = (totalPneu != null && totalPneu.contains("-" + pneu + ")"));
        if (edicao && contem) {
            // NA EDIÇÃO, SE O TOTAL JÁ CONTÉM ESTA POSIÇÃO COM ESTE PNEU, É O PRÓPRIO ITEM
            contem = !totalPneu.contains("(" + posicao + "-" + pneu + ")");
        }

        if (contem)
            throw new Exception(ctx.getString(R.string.PN_PNEU) + " " + pneu + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
    }

    /**
     * The comparison ignores case, and an empty placed tire skips it.
     */
    private void validarPneuColocadoRodizio(String[] valores) throws Exception {
        //VERIFICA SE O PNEU COLOCADO É O MESMO PNEU RETIRADO
        if (valores[1].length() > 0)
            if (valores[0].equalsIgnoreCase(valores[1])) {
                throw new Exception(ctx.getString(R.string.CONSISTE_PNEU_RETIRADO_X_COLOCADO));
            }
    }

    /**
     * At least one of index 4 and index 5 must be filled.
     */
    private void validarPneuColocadoManutencao(String[] valores) throws Exception {
        //VERIFICA SE NENHUM DOS PNEUS RETIRADO E COLOCADO FOI INFORMADO
        if ((valores[4].length() == 0) && (valores[5].length() == 0)) {
            throw new Exception(ctx.getString(R.string.CONSISTE_PNEU_RETIRADO_COLOCADO_NAO_INFORMADO));
        }
    }

    /**
     * The evaluation check, the sector check and the duplicate check run in that order, so the
     * first failure's message is the one shown. A filled index 0 selects consistency type 1 with
     * both values; otherwise type 0 with only the placed tire.
     */
    private void validarPneuRomaneio(String[] valores) throws Exception {
        String pneuRetirado = valores[0];
        String setorCodigo = valores[1];
        String pneuColocado = valores[2];
        String totalPneu = valores[3];

        TabPneuAvaliacao tabPneuAvaliacao = new TabPneuAvaliacao();
        //VALIDA A AVALIAÇÃO DO PNEU
        if (pneuRetirado != null && pneuRetirado.length() > 0) {
            tabPneuAvaliacao.setTipoConsistencia(1);
            tabPneuAvaliacao.consistencia(ctx, new String[]{pneuRetirado, pneuColocado});
        } else {
            tabPneuAvaliacao.setTipoConsistencia(0);
            tabPneuAvaliacao.consistencia(ctx, new String[]{pneuColocado});
        }

        //VALIDAÇÃO SETOR FUNCIONARIO DO PNEU
        validarSetorFuncionarioXPneu(new String[]{setorCodigo, pneuColocado});

        validarPneuItemCadastrado(pneuColocado, totalPneu);
    }

    private void validarPneuRetornoReformaLote_Romaneio(String[] valores) throws Exception {
        validarPneuItemCadastrado(valores[0], valores[1]);
    }

    /**
     * Matches "(" + tire + ")" as a whole entry: "A1" is found in "(B2)(A1)" but not in "(A10)".
     * Skipped while editing; a null total passes.
     */
    private void validarPneuItemCadastrado(String pneuColocado, String totalPneu) throws Exception {
        if (!edicao) {
            //VERIFICA SE O PNEU JÁ FOI COLOCADO
            if (totalPneu != null && totalPneu.contains("(" + pneuColocado + ")"))
                throw new Exception(ctx.getString(R.string.PN_PNEU) + " " + pneuColocado + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
        }
    }

    /**
     * Evaluates the tire at index 1 with consistency type 0, then checks it against the sector of
     * the user at index 0.
     */
    private void validarPneuEliminacao(String[] valores) throws Exception {
        TabPneuAvaliacao tabPneuAvaliacao = new TabPneuAvaliacao();
        tabPneuAvaliacao.setTipoConsistencia(0);
        tabPneuAvaliacao.consistencia(ctx, new String[]{valores[1]});

        validarSetorFuncionarioXPneu(new String[]{valores[0], valores[1]});
    }

    /**
     * The elimination rules plus the duplicate search of index 1 in the grid text at index 2.
     */
    private void validarPneuEliminacaoLote(String[] valores) throws Exception {

        String setor = valores[0];
        String pneuCodigo = valores[1];
        String totalPneus = valores[2];

        TabPneuAvaliacao tabPneuAvaliacao = new TabPneuAvaliacao();
        tabPneuAvaliacao.setTipoConsistencia(0);
        tabPneuAvaliacao.consistencia(ctx, new String[]{pneuCodigo});

        validarSetorFuncionarioXPneu(new String[]{setor, pneuCodigo});

        validarPneuItemCadastrado(pneuCodigo, totalPneus);
    }

    /**
     * While not editing, five entries already present, e.g. "(1)(2)(3)(4)(5)", which splits on ")"
     * into five pieces, refuse another repair; then an exact "(code)" match refuses a repeat. A
     * null total passes.
     */
    private void validarReparoRetornoReforma(String[] valores) throws Exception {
        if (!edicao) {
            if (valores[1] != null) {
                //VALIDA A QUANTIDADE DE REPAROS JÁ INFORMADOS NO TOTAL
                String[] splt = valores[1].split("\\)");
                if (splt.length == 5)
                    throw new Exception(ctx.getString(R.string.CONSISTE_QTD_REPARO_RETORNO_REFORMA));

                //VERIFICA SE JÁ FOI ADICIONADO NO TOTAL
                if (valores[1].contains("(" + valores[0] + ")"))
                    throw new Exception(ctx.getString(R.string.PN_REPARO) + " " + valores[0] + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
            }
        }
    }

    /**
     * An empty second value passes; equal values, ignoring case, are refused.
     */
    private void validarSegundoDiagnostico(String[] valores) throws Exception {
        if (valores[1].length() > 0) {
            if (valores[0].equalsIgnoreCase(valores[1])) {
                throw new Exception(ctx.getString(R.string.CONSISTE_DIAGNOSTICO_REPETIDO));
            }
        }
    }

    /**
     * 1709 and 1815 have no recuperaParametro branch, so their array holds only their own value;
     * 1710 and 1816 carry the model first. The range is 0 to 999, and the prefix of the rethrown
     * message tells which pressure failed.
     */
    private void validarPressao(Field field, String[] valores) throws Exception {

        // OS OBJETOS 1709 E 1815 USAM O PRIMEIRO VALOR; OS DEMAIS, O SEGUNDO
        String colocaValor;
        if (field.getIdObjeto() == 1709 || field.getIdObjeto() == 1815) {
            colocaValor = valores[0];
        } else {
            colocaValor = valores[1];
        }

        ConsistenciaFaixaValor consistenciaFaixaValor = new ConsistenciaFaixaValor(ctx, colocaValor, 0.0, 0, 999.0, 2, R.string.CONSISTE_PRESSAO_MENOR, R.string.CONSISTE_PRESSAO_MAIOR);
        try {
            consistenciaFaixaValor.validar();
        } catch (Exception e) {
            if (field.getIdObjeto() == 1710 || field.getIdObjeto() == 1816) {
                throw new Exception(ctx.getString(R.string.PN_PRESSAO_COLOCA) + " -> " + e.getMessage());
            }
            throw new Exception(ctx.getString(R.string.PN_PRESSAO_ENCONTRA) + " -> " + e.getMessage());
        }
    }

    /**
     * An empty or missing state passes. A state for which consisteEstadoPneu is true is refused
     * before TabPneuAvaliacao.validaPneusEstado runs.
     */
    private void validarEstadoRomaneio(String[] valores) throws Exception {
        if (valores != null && valores[0].length() > 0) {
            if (consisteEstadoPneu(valores[0])) {
                throw new Exception(ctx.getString(R.string.CONSISTE_PNEU_ESTADO));
            }
            new TabPneuAvaliacao().validaPneusEstado(ctx, valores[0]);
        }
    }

    /**
     * With only a removed tire the state must not be 1, 7 or 8. Otherwise, when removed and placed
     * are the same, ignoring case, the state must be "1", and when they differ it must not be 1, 7
     * or 8. Removed "A", placed "A" with state "3" is refused.
     */
    private void validarEstadoManutencao(String[] valores) throws Exception {
        String pneuRetirado = valores[0];
        String pneuColocado = valores[1];
        String pneuEstado = valores[2];

        if (pneuRetirado.length() > 0 && pneuColocado.length() == 0) {
            if (consisteEstadoPneu(pneuEstado)) {
                throw new Exception(ctx.getString(R.string.CONSISTE_ESTADO_PNEU_RETIRADO));
            }
        } else {
            if (pneuRetirado.equalsIgnoreCase(pneuColocado)) {
                if (!pneuEstado.equalsIgnoreCase("1")) {
                    throw new Exception(ctx.getString(R.string.CONSISTE_ESTADO_PNEU_RETIRADO_IGUAL_COLOCADO));
                }
            } else {
                if (consisteEstadoPneu(pneuEstado)) {
                    throw new Exception(ctx.getString(R.string.CONSISTE_ESTADO_PNEU_RETIRADO_DIFERENTE_COLOCADO));
                }
            }
        }
    }

    /**
     * States 1, 7 and 8 are refused.
     */
    private void validarEstadoRetornoReforma(String[] valores) throws Exception {
        if (consisteEstadoPneu(valores[0])) {
            throw new Exception(ctx.getString(R.string.CONSISTE_ESTADO_PNEU_RETORNO_REFORMA));
        }
    }

    /**
     * valores holds the earlier repair fields followed by the one under check, and nothing is
     * checked when all are empty. Scanning pairs, an empty entry followed by a filled one is a
     * gap, and an earlier entry equal to the last, ignoring case, is a repeat. ["A", "", "B"]
     * fails with the gap at index 1, ["A", "B", "a"] with the repeat at index 0.
     */
    private void validarReparo(String[] valores) throws Exception {
        for (String valor : valores) {
            if (valor.length() > 0) {
                String libera = valores[valores.length - 1];

                for (int i = 0; i < valores.length - 1; i++) {
                    if (valores[i].length() == 0 && valores[i + 1].length() > 0) {
                        throw new Exception(ctx.getString(R.string.CONSISTE_SEQUENCIA_REPARO));
                    } else {
                        if (libera.length() > 0 && libera.equalsIgnoreCase(valores[i])) {
                            throw new Exception(ctx.getString(R.string.CONSISTE_REPARO_REPETIDO));
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Only a negative value is refused; for 2113, 5003, 5102, 6610 and 6710 a non-numeric value is
     * already refused by consistirConversao, since they are in its numeric list.
     */
    private void validarNotaFiscal(String[] valores) throws Exception {
        if (valores[0].length() > 0) {
            double notaFiscal = Double.parseDouble(valores[0]);
            if (notaFiscal < 0) {
                throw new Exception(ctx.getString(R.string.CONSISTE_NOTA_FISCAL));
            }
        }
    }

    private void validarPneuCadastro(String[] valores) throws Exception {
        validarPneuItemCadastrado(valores[0], valores[1]);
    }

    /**
     * Same rule as validarPosicaoCalibragemMedicaoRodizio: configuration check, then the
     * "(position-" search while not editing.
     */
    private void validarPosicaoLastro(String[] valores) throws Exception {

        TabPneuConfiguracao classPneuConfiguracao = new TabPneuConfiguracao();

        classPneuConfiguracao.consistencia(ctx, new String[]{valores[0], valores[1]});

        if (!edicao) {
            //VERIFICA SE A POSIÇÃO JÁ FOI COLOCADA
            if (valores[2] != null && valores[2].contains("(" + valores[1] + "-"))
                throw new Exception(ctx.getString(R.string.PN_POSICAO) + " " + valores[1] + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
        }
    }

    /**
     * Same suffix search as the calibration tire check, but while editing nothing is checked.
     */
    private void validarPneuLastro(String[] valores) throws Exception {

        if (!edicao) {
            //VERIFICA SE O PNEU JÁ FOI ADICIONADO NO TOTAL
            if (valores[5] != null && valores[5].contains("-" + valores[4] + ")"))
                throw new Exception(ctx.getString(R.string.PN_PNEU) + " " + valores[4] + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
        }
    }

    /**
     * valores is [point, mechanic, turn]. The mechanic is required, the turn must exist, and with
     * FLD_CONSISTE_POMA_TURN the point is required and the point-turn pair must exist. The current
     * time must then lie between the getDataAdianta/getHoraAdianta time and the final date and
     * hour, otherwise CONSISTE_TURNO is thrown.
     */
    private void validarInformacaoTurno(String[] valores) throws Exception {
        String pontoCodigo = valores[0];
        String mecanicoCodigo = valores[1];
        String turnoCodigo = valores[2];
        DadosTurno dadosTurno;

        if (mecanicoCodigo == null || mecanicoCodigo.equals("")) {
            throw new Exception(ctx.getString(R.string.PN_MECANICO) + " " + ctx.getString(R.string.G_C017));
        }

        TabTurno tabTurno = new TabTurno();

        // existe turno
        tabTurno.consistencia(ctx, new String[]{turnoCodigo});

        // Consistência do ponto... se a flag está ok
        if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_TURN)) {
            // não permite ponto vazio
            if (pontoCodigo == null || pontoCodigo.length() == 0) {
                throw new Exception(ctx.getString(R.string.ERRO_CONSISTE_POMA_X_TURN));
            } else {
                // existe o ponto na configuração
                new TabPontoTurno().consistencia(ctx, new String[]{pontoCodigo, turnoCodigo});
            }
        }
        // recupera informações do turno

        dadosTurno = tabTurno.recuperaInfoTurno(turnoCodigo);
        if (dadosTurno == null) {
            throw new Exception(ctx.getString(R.string.ERRO_RECUPERAR_TURNO));
        }

        long dataHoraAtual = DataHora.dataHoraToSegundos(DataHora.getDataAtual(), DataHora.getHoraAtual(false));

        long dataHoraInicioTurnoAdiantado = DataHora.dataHoraToSegundos(dadosTurno.getDataAdianta(), dadosTurno.getHoraAdianta());

        long dataHoraFimTurnoAdiantado = DataHora.dataHoraToSegundos(dadosTurno.getDataFinal(), dadosTurno.getHoraFinal());

        if (dataHoraAtual < dataHoraInicioTurnoAdiantado || dataHoraAtual > dataHoraFimTurnoAdiantado) {
            throw new Exception(ctx.getString(R.string.CONSISTE_TURNO));
        }

        // After the turn start, the reference time moves back to the start: start 06:00 and now
        // 06:40 query the open turns with 06:00.
        long dataHoraInicioTurno = DataHora.dataHoraToSegundos(dadosTurno.getDataInicial(), dadosTurno.getHoraInicial());
        if (dataHoraAtual > dataHoraInicioTurno)
            dataHoraAtual = DataHora.dataHoraToSegundos(dadosTurno.getDataInicial(), dadosTurno.getHoraInicial());

        DBTurno dbTurno = new DBTurno();
        // Result 4 and results 1 and 2 are refused with their messages. Result 3 looks at the
        // mechanic's last service: still open, or ending after the reference time, is refused.
        // Other results pass.
        int result = dbTurno.consisteTurnoAberto(ctx, mecanicoCodigo, dataHoraAtual);

        if (result == 4)
            throw new Exception(ctx.getString(R.string.CONSISTE_TURNO_SUPERIOR));
        else if (result == 1 || result == 2)
            throw new Exception(ctx.getString(R.string.CONSISTE_TURNO_ABERTO));
        else if (result == 3) {
            DBItemMecanico dbItemMecanico = new DBItemMecanico();
            DadosUltimoServico dados = dbItemMecanico.recuperaUltimoServico(mecanicoCodigo);
            if (dados != null) {
                if (dados.isSituacaoFichaAberta()) {
                    throw new Exception(ctx.getString(R.string.CONSISTE_TURNO_SERVICO_ABERTO));
                } else if (dataHoraAtual < DataHora.dataHoraToSegundos(dados.getDataFinal(), dados.getHoraFinal())) {
                    throw new Exception(ctx.getString(R.string.CONSISTE_CONFLITO_TURNO_ABERTURA));
                }
            }
        }
    }

	// Escolhe a validacao conforme o id do objeto do campo
	private void validarInformacao(Field camoObjeto, String[] informacao) throws Exception {

		// Fields of type 145000 get no rule. The id groups below are tested in order and the first
		// match wins; ids not listed go on to validarInformacaoFichasOM, which does nothing for
		// ids it does not know either.
		if (camoObjeto.getTipoDado() != 145000) {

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
				// 5303 joins the fleet group; its species is the fixed "2" put in by
				// recuperaParametro.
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
				validarInformacaoFichasOM(camoObjeto, informacao);
			}
		}
	}

	/**
	 * FICHAS ORDEM DE MANUTENCAO
	 */
	private void validarInformacaoFichasOM(Field camoObjeto, String[] informacao)
			throws Exception {

		// 7216 is refused when the typed OS already exists in the local OS table.
		if (camoObjeto.getIdObjeto() == 7216) {
			DBOS localizaOS = new DBOS();
			if (localizaOS.localizaOS(informacao[0])) {
				throw new Exception(ctx.getString(R.string.ERRO_OS_INFORMADA));
			}
		} else if (camoObjeto.getIdObjeto() == 7203
				|| camoObjeto.getIdObjeto() == 2502) {
			// 2502 and 2503 are matched earlier by validarInformacao, so through it only 7203 and
			// 7205 reach these two sector checks.
			consisteSetorUsuarioXEquipamento(ctx, camoObjeto, informacao);
		} else if (camoObjeto.getIdObjeto() == 7205
				|| camoObjeto.getIdObjeto() == 2503) {

			consisteSetorUsuarioXPonto(ctx, camoObjeto, informacao);

		} else if (camoObjeto.getIdObjeto() == 7204) {
			validarMedicao(informacao[0]);
		} else if (camoObjeto.getIdObjeto() == 7206
				|| camoObjeto.getIdObjeto() == 7221) {

			// The section must exist, and then the whole [point, section] array is checked by
			// TabPontoSecao.
			new TabSecaoTrabalho().consistencia(ctx, new String[] { informacao[1] });
			new TabPontoSecao().consistencia(ctx, informacao);

		} else if (camoObjeto.getIdObjeto() == 7404
				|| camoObjeto.getIdObjeto() == 7501) {
			validarSecao(informacao);

		} else if (camoObjeto.getIdObjeto() == 7207) {
			new TabLocalTrabalho().consistencia(ctx, new String[] { informacao[1] });

			if (ParametrosPN.getInstance().getBooleanParam(
					TabParametro.FLD_CONSISTE_POMA_LOTR)) {
				new TabPontoLocalTrabalho().consistencia(ctx, informacao);
			}
		} else if (camoObjeto.getIdObjeto() == 7208) {
			new TabMotivoEntrada().consistencia(ctx, new String[] { informacao[1] });

			if (ParametrosPN.getInstance().getBooleanParam(
					TabParametro.FLD_CONSISTE_POMA_MOEN)) {
				new TabPontoMotivoEntrada().consistencia(ctx, informacao);
			}
		} else if (camoObjeto.getIdObjeto() == 7209) { // Agente
														// causador
			validarAgenteCausador(informacao);
		} else if (camoObjeto.getIdObjeto() == 7210) {
			// A missing or invalid date is reported as required (G_C017).
			String dt = informacao[0];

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

			// Index 0 equal to the PN_SELECAO_MECANICO text means no mechanic was chosen; the same
			// test guards 7400, 7500 and 7900.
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

			// 7600 passes tipo 1, which consisteEncerramentoServico checks against an open
			// service, and 7700 tipo 0, checked against an open stop reason.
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
			// The OS number at index 4 is required for 7405 and 7906.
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
			double qtd = Double.parseDouble(informacao[0]);

			if (qtd <= 0) {
				throw new Exception(ctx.getString(R.string.CONSISTE_QTD_MATERIAL));
			}
		} else if (camoObjeto.getIdObjeto() == 7907) {
			validarInformacaoItemRequisicao(informacao);
		} else if (camoObjeto.getIdObjeto() == 7214) {
			// When index 0 is "1", index 1 becomes required.
			String prognostico = informacao[0];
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
	 * The point at index 1 must exist; then the employee at index 0 is checked against the point's
	 * sector.
	 */
	private void validarPonto(String[] informacao) throws Exception {
		TabPonto ponto = new TabPonto();
		ponto.consistencia(ctx, new String[] { informacao[1] });

		validarSetorFuncionarioXPonto(informacao);
	}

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
		// Runs only with FLD_CONSISTIR_SETOR_PONTO and a numeric user not below zero; an empty
		// user skips it, and a non-numeric one throws NumberFormatException from parseInt.
		String user = info[0];
		String codi_pont = info[1];
		if (ParametrosPN.getInstance().getBooleanConfig(
				TabConfiguracao.FLD_CONSISTIR_SETOR_PONTO)) {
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
		// Unlike the point version, an empty user is replaced by the logged-in user code, so the
		// fleet check still runs when the form has no employee value.
		String user = info[0];
		String codi_equi = info[1];
		String codi_clie = info[2];
		String codi_emsi = info[3];
		if (user == null || user.trim().length() == 0) {
			user = Login.LOGIN_USUARIO_CODI;
		}
		if (ParametrosPN.getInstance().getBooleanConfig(
				TabConfiguracao.FLD_CONSISTIR_SETOR_FROTA)) {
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
		// Same rule as the point version, with the sector read from the tire's evaluation data.
		String user = info[0];
		String codi_pneu = info[1];
		if (ParametrosPN.getInstance().getBooleanConfig(
				TabConfiguracao.FLD_CONSISTIR_SETOR_PNEU)) {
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

	/**
	 * Type 2: the state must not be 1, 7 or 8. Type 3: it must be "1", so type 3 with state "7" is
	 * refused. Type 1: the same-tire and different-tire rule of validarEstadoManutencao. Other
	 * types pass.
	 */
	private void validarEstadoManutencaoLote(String[] informacao) throws Exception {
		String tipoManut = informacao[0];
		String pneuRetirado = informacao[1];
		String pneuColocado = informacao[2];
		String estado = informacao[3];

		if (Integer.parseInt(tipoManut) == 2) {
			if (consisteEstadoPneu(estado)) {
				throw new Exception(
						ctx.getString(R.string.CONSISTE_ESTADO_PNEU_RETIRADO));
			}
		} else if (Integer.parseInt(tipoManut) == 3) {
			if (!estado.equalsIgnoreCase("1")) {
				throw new Exception(
						ctx.getString(R.string.CONSISTE_ESTADO_PNEU_COLOCADO));
			}
		} else if (Integer.parseInt(tipoManut) == 1) {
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

	/**
	 * Both the selection placeholder text and "0" count as no service chosen.
	 */
	private void validarTipoManutencaoLote(String[] informacao) throws Exception {
		if (informacao[0].equals(ctx
				.getString(R.string.PN_SELECAO_SERVICO_MANUTENCAO))
				|| informacao[0].equals(String.valueOf(0))) {
			throw new Exception(ctx.getString(R.string.CONSISTE_SERV_MANUTENCAO));
		}
	}

	/**
	 * With FLD_LIBERA_INFORME_USER_LOGADO on, the mechanic must equal the logged-in user code,
	 * ignoring case; the message names that user by description.
	 */
	public void validarInformeMecanicoUsuarioLogado(String informeMecanico)
			throws Exception {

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

	/**
	 * Mechanic and password are both required before TabMecanico checks the pair.
	 */
	private void validarSenhaTurno(String[] informacao) throws Exception {
		String mecanico = informacao[0];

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

    /**
     * valores is [reference date, reference hour, date, hour] and is rewritten in place: a null
     * reference date or hour becomes the current one and all four are formatted. The date and hour
     * under check must be at or after the reference, otherwise a message chosen by field is
     * thrown.
     */
    private void validarHoraPrevisaoOS(Field field, String[] valores) throws Exception {
        // 7213 indica a previsao; os demais campos sao de encerramento
        int rotulo = field.getIdObjeto() == 7213 ? R.string.PN_HORA_PREVISAO : R.string.PN_HORA_ENCERRAMENTO;
        String horaInformada = valores[3];
        if (horaInformada == null || !DataHora.isValidTime(horaInformada))
            throw new Exception(ctx.getString(rotulo) + " " + ctx.getString(R.string.G_C017));

        // Data e hora de referencia: as informadas ou as atuais
        String dataReferencia = valores[0];
        valores[0] = dataReferencia != null ? DataHora.formataData(dataReferencia) : DataHora.getDataAtual();
        String horaReferencia = valores[1];
        String horaFormatada;
        if (horaReferencia != null) {
            horaFormatada = DataHora.formataHora(horaReferencia.replace(":", ""));
        } else {
            horaFormatada = DataHora.getHoraAtual(false);
        }
        valores[1] = horaFormatada;
        DataHora referencia = DataHora.getDataHora(DataHora.dataHoraToSegundos(valores[0], horaFormatada));

        valores[2] = DataHora.formataData(valores[2]);
        valores[3] = DataHora.formataHora(valores[3].replace(":", ""));
        if (!DataHora.dataHoraMaiorIgual(DataHora.getDataHora(DataHora.dataHoraToSegundos(valores[2], valores[3])), referencia)) {
            if (field.getIdObjeto() == 7213)
                throw new Exception(ctx.getString(R.string.CONSISTE_DATA_HORA_PREV_SISTEMA_ABAIXO));
            throw new Exception(ctx.getString(R.string.CONSISTE_DATA_HORA_FINA_SISTEMA_ABAIXO));
        }
    }

    /**
     * valores is [date, hour] and is rewritten in place. consisteDataHoraInfo_DataHoraAtual
     * returning 1 refuses the value against the system time. The limit is now minus
     * FLD_MINUTO_ABRE_OS_RETROATIVO minutes, e.g. 30 minutes at 10:00 gives 09:30, and
     * comparaDataHora result 2 refuses the entry with that limit in the message.
     */
    private void validarHoraOS(String[] valores) throws Exception {
        String horaInformada = valores[1];
        if (horaInformada == null || !DataHora.isValidTime(horaInformada))
            throw new Exception(ctx.getString(R.string.PN_HORA_ENTRADA) + " " + ctx.getString(R.string.G_C017));

        valores[0] = DataHora.formataData(valores[0]);
        valores[1] = DataHora.formataHora(valores[1].replace(":", ""));
        if (DataHora.consisteDataHoraInfo_DataHoraAtual(valores[0], valores[1]) == 1)
            throw new Exception(ctx.getString(R.string.CONSISTE_DATA_HORA_SISTEMA));

        // Limite para abertura retroativa da OS
        DataHora dataHoraAtual = DataHora.getDataHoraAtual();
        DataHora limite = DataHora.subtraiMinutoInDataHora(dataHoraAtual.data, dataHoraAtual.hora,
                ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_MINUTO_ABRE_OS_RETROATIVO));
        if (DataHora.comparaDataHora(DataHora.getDataHora(DataHora.dataHoraToSegundos(valores[0], valores[1])), limite) == 2) {
            String mensagem = ctx.getString(R.string.CONSISTE_DATA_HORA_RETROATIVA).replace("@DATA", limite.data)
                    .replace("@HORA", limite.hora);
            throw new Exception(mensagem);
        }
    }

    /**
     * valores is [point, reason, agent]. The agent must exist; the reason-agent and point-agent
     * pairs are checked only under their parameters.
     */
    private void validarAgenteCausador(String[] valores) throws Exception {
        String ponto = valores[0];
        String motivo = valores[1];
        String agente = valores[2];
        new TabAgenteCausador().consistencia(ctx, new String[]{valores[2]});
        if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_MOEN_AGCA)) {
            new TabMotivoAgente().consistencia(ctx, new String[]{motivo, agente});
        }
        if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_AGCA)) {
            new TabPontoAgenteCausador().consistencia(ctx, new String[]{ponto, agente});
        }
    }

    /**
     * The section must exist; the point-section pair is checked only when a point is given, which
     * for 7404 is the OS's point.
     */
    private void validarSecao(String[] valores) throws Exception {
        new TabSecaoTrabalho().consistencia(ctx, new String[]{valores[1]});
        String ponto = valores[0];
        if (ponto != null && ponto.trim().length() > 0) {
            new TabPontoSecao().consistencia(ctx, valores);
        }
    }

    /**
     * An empty value passes. A non-numeric one throws ERRO_CONVERSAO with $VALOR replaced. Values
     * at or below 0 are refused, and Math.max(v, 999999.9) == v holds exactly when v is at or
     * above 999999.9, which is refused too.
     */
    private void validarMedicao(String medicao) throws Exception {
        if (medicao.length() > 0) {
            double valor;
            try {
                valor = Double.parseDouble(medicao);
            } catch (Exception e) {
                throw new Exception(ctx.getString(R.string.ERRO_CONVERSAO).replace("$VALOR", medicao));
            }
            if (valor <= 0.0)
                throw new Exception(ctx.getString(R.string.CONSISTE_MEDICAO_BAIXA));
            if (Math.max(valor, 999999.9) == valor)
                throw new Exception(ctx.getString(R.string.CONSISTE_MEDICAO_ALTA));
        }
    }

    public void consisteSetorUsuarioXPonto(Context context, Field field, String[] valores) throws Exception {
        // Runs only when the configuration is on, and is skipped for the user whose code matches
        // LOGIN_SELSAREN_USER_CODI, ignoring case.
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTIR_SETOR_PONTO)
                && !Login.LOGIN_USUARIO_CODI.equalsIgnoreCase(context.getString(R.string.LOGIN_SELSAREN_USER_CODI))) {
            // Uses the logged-in user rather than a form field, with the sector of the point in
            // valores[0].
            String[] parametros = new String[2];
            String setor = new TabPonto().getSetor(valores[0]);
            TabUsuarioSetor usuarioSetor = new TabUsuarioSetor();
            parametros[0] = Login.LOGIN_USUARIO_CODI;
            parametros[1] = setor;
            usuarioSetor.consistenciaSetorPonto(context, parametros);
        }
    }

    /**
     * Same skip rule as the point version. The equipment is loaded from valores[0] to valores[3];
     * when it cannot be found the message is ERRO_SETOR_EQUI, otherwise the user and equipment
     * sector are checked by TabUsuarioSetor.
     */
    private void consisteSetorUsuarioXEquipamento(Context context, Field field, String[] valores) throws Exception {
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTIR_SETOR_FROTA)
                && !Login.LOGIN_USUARIO_CODI.equalsIgnoreCase(context.getString(R.string.LOGIN_SELSAREN_USER_CODI))) {
            TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(valores[0],
                    valores[1], valores[2], valores[3]);
            if (equipamento == null)
                throw new Exception(context.getString(R.string.ERRO_SETOR_EQUI));
            new TabUsuarioSetor().consistencia(context, new String[]{Login.LOGIN_USUARIO_CODI, equipamento.setor});
        }
    }

    /**
     * Requires an open turn first. Then, when the mechanic's last service form is still open, a
     * stop reason gives CONSISTE_MPARADA_ABERTO, which consistirFichaAberturaServico looks for to
     * open the pending screen; any other open service names the OS number.
     */
    public void consisteAberturaServico(String mecanico) throws Exception {
        consisteTurnoAberto(mecanico);
        DadosUltimoServico ultimoServico = new DBItemMecanico().recuperaUltimoServico(mecanico);
        if (ultimoServico != null && ultimoServico.isSituacaoFichaAberta()) {
            if (ultimoServico.isMotivoParada())
                throw new Exception(ctx.getString(R.string.CONSISTE_MPARADA_ABERTO));
            throw new Exception(ctx.getString(R.string.CONSISTE_SERVICO_ABERTO) + " [ " + ctx.getString(R.string.PN_OS)
                    + ": " + ultimoServico.getNumeroOS() + " ] ");
        }
    }

    /**
     * Flags 2105 and 5108 for the special required-value rule below; type 145000 is never flagged.
     */
    @Override
    public boolean consisteFieldObrigaEspecial(Field field) {
        if (field.getTipoDado() == 145000)
            return false;
        return field.getIdObjeto() == 2105 || field.getIdObjeto() == 5108;
    }

    /**
     * 2105 pairs with 2104 and 5108 with 5107. An empty or single-space flag counts as "0"; flag 0
     * forbids a value and flag 1 requires one, so flag "1" with an empty field throws
     * CONSISTE_VALIDA_X_RECUSA_2. Other flag values impose nothing.
     */
    @Override
    public void consisteValorObrigaEspecial(FieldsFicha gridFields, ArrayList<Field> fields, Field field) throws Exception {
        if (field.getIdObjeto() == 2105 || field.getIdObjeto() == 5108) {
            // Campo que indica se o valor foi validado (1) ou recusado (0)
            String[] valores = gridFields.recuperaValorFields(field.getIdObjeto() == 2105
                    ? Global.configuraArrayList(Integer.valueOf(2104))
                    : Global.configuraArrayList(Integer.valueOf(5107)));
            if (valores[0].length() == 0 || valores[0].equalsIgnoreCase(" "))
                valores[0] = "0";
            if (Integer.parseInt(valores[0]) == 0 && field.getValorCampo().length() > 0)
                throw new Exception(ctx.getString(R.string.CONSISTE_VALIDA_X_RECUSA_1));
            if (Integer.parseInt(valores[0]) == 1 && field.getValorCampo().length() == 0)
                throw new Exception(ctx.getString(R.string.CONSISTE_VALIDA_X_RECUSA_2));
        }
    }

    /**
     * Looks only at the first grid row: an empty 1509, or a present but empty 1517, gives one OK
     * dialog. An empty grid passes.
     */
    private ArrayList<DialogConsistencia> consistirFichaManutencao(int tipoFicha, FieldsFicha gridFields) throws Exception {
        ArrayList<DialogConsistencia> mensagens = new ArrayList<>();
        ArrayList<Hashtable<String, String>> itens = gridFields.getArrayListItem(100);
        if (!itens.isEmpty() && (itens.get(0).get(String.valueOf(1509)).length() == 0
                || (itens.get(0).get(String.valueOf(1517)) != null
                && itens.get(0).get(String.valueOf(1517)).length() == 0))) {
            mensagens.add(new DialogConsistencia(DialogConsistencia.TIPO_OK,
                    ctx.getString(R.string.CONSISTE_ITEM_MANUTENCAO)));
        }
        return mensagens;
    }

    /**
     * The ternary chain reads: not 23, not 25, not 27 gives -1, so forms 23, 25 and 27 use 1605,
     * 1705 and 1805. The recorded positions are loaded into the configuration; a normal-position
     * failure stops with an OK dialog before the estepe check.
     */
    private ArrayList<DialogConsistencia> consistirFichaMedicaoCalibragem(int tipoFicha, FieldsFicha gridFields) throws Exception {
        ArrayList<DialogConsistencia> mensagens = new ArrayList<>();
        // Campo de posicao conforme o tipo de ficha
        int aliasPosicao = tipoFicha != 23 ? tipoFicha != 25 ? tipoFicha != 27 ? -1 : 1805 : 1705 : 1605;
        TabPneuConfiguracao configuracao = new TabPneuConfiguracao(ctx, TabEquipamento.CODICONF);
        configuracao.atualizarPosicoesGravadas(aliasPosicao, gridFields.getArrayListItem(100));
        try {
            configuracao.validarPosicaoNormal(ctx);
        } catch (Exception e) {
            mensagens.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, e.getMessage()));
            return mensagens;
        }
        try {
            configuracao.validarPosicaoEstepe(ctx);
            return mensagens;
        } catch (Exception e) {
            // Sem estepe: bloqueia ou apenas pergunta, conforme parametro
            int tipoDialogo = ParametrosPN.getInstance().bloqueiaLancamentoSemEstepe()
                    ? DialogConsistencia.TIPO_OK : DialogConsistencia.TIPO_YESNO;
            mensagens.add(new DialogConsistencia(tipoDialogo, e.getMessage()));
            return mensagens;
        }
    }

    private ArrayList<DialogConsistencia> consistirFichaRodizio(int tipoFicha, FieldsFicha gridFields) throws Exception {
        ArrayList<DialogConsistencia> mensagens = new ArrayList<>();
        ArrayList<Hashtable<String, String>> itens = gridFields.getArrayListItem(100);
        ArrayList<String> pneusRetirados = new ArrayList<>();
        ArrayList<String> pneusColocados = new ArrayList<>();
        if (!itens.isEmpty()) {
            for (int i = 0; i < itens.size(); i++) {
                String pneuRetirado = itens.get(i).get(String.valueOf(1905));
                String pneuColocado = itens.get(i).get(String.valueOf(1906));
                if (pneuColocado.length() > 0) {
                    if (pneuRetirado.length() > 0) {
                        if (pneusRetirados.contains(pneuRetirado)) {
                            String mensagem = ctx.getString(R.string.CONSISTE_RODIZIO_PNEU_DUPLICADO)
                                    .replace("@TIPO", "retirado").replace("@PNEU", pneuRetirado);
                            mensagens.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, mensagem));
                            return mensagens;
                        }
                        pneusRetirados.add(pneuRetirado);
                    }
                    if (pneuColocado.length() > 0) {
                        if (pneusColocados.contains(pneuColocado)) {
                            String mensagem = ctx.getString(R.string.CONSISTE_RODIZIO_PNEU_DUPLICADO)
                                    .replace("@TIPO", "colocado").replace("@PNEU", pneuColocado);
                            mensagens.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, mensagem));
                            return mensagens;
                        }
                        pneusColocados.add(pneuColocado);
                    }
                }
            }
        }
        if (pneusRetirados.size() == 0) {
            mensagens.add(new DialogConsistencia(DialogConsistencia.TIPO_OK,
                    ctx.getString(R.string.CONSISTE_RODIZIO_SEM_ITEM)));
            return mensagens;
        }
        // Todo pneu retirado precisa ser colocado em outra posicao
        for (int i = 0; i < pneusRetirados.size(); i++) {
            if (!pneusColocados.contains(pneusRetirados.get(i))) {
                String mensagem = ctx.getString(R.string.CONSISTE_RODIZIO_PNEU_ALOCADO)
                        .replace("@PNEU", pneusRetirados.get(i));
                mensagens.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, mensagem));
                return mensagens;
            }
        }
        return mensagens;
    }

    /**
     * The filter is built from the equipment of the mechanic's last service, refused when missing.
     * The system value enters the filter only when the composition order is
     * C_COMPOSICAO_SIST_LOCA_SERV, keyed as SISTEMA between class and model.
     */
    public ParametrosPesquisa recuperaParametroPesquisaLocalEncerraServico(FieldsFicha gridFields) throws Exception {
        // Recupera os valores do mecanico e do sistema
        this.atualizaFieldMecanico(gridFields);
        // e esses valores sao carregados para setar na tela do filtro
        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(7600),
                Integer.valueOf(7603)));
        if (valores == null || valores.length < 2)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

        String mecanico = valores[0];
        String sistema = valores[1];
        if (mecanico.equals(ctx.getString(R.string.PN_SELECAO_MECANICO)))
            throw new Exception(ctx.getString(R.string.CONSISTE_MECANICO_SELECIONADO));

        DBItemMecanico db = new DBItemMecanico();
        DadosUltimoServico ultimoServico = db.recuperaUltimoServico(mecanico);
        if (ultimoServico == null || ultimoServico.getEquipamento() == null)
            throw new Exception(ctx.getString(R.string.CONSISTE_SERVICO_MEC_NAO_ENCONTRADO));
        TabEquipamentoOM.Equipamento equipamento = ultimoServico.getEquipamento();
        Integer[] keys;
        String[] values;
        // Recupera a ordem de composicao dos parametros
        if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV) {
            // Com o sistema na composicao
            keys = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.SISTEMA, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
            values = new String[]{equipamento.classeMecanica, sistema, equipamento.idMode, equipamento.idClop};
        } else {
            // Sem o sistema na Composicao
            keys = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
            values = new String[]{equipamento.classeMecanica, equipamento.idMode, equipamento.idClop};
        }
        return new ParametrosPesquisa(keys, values);
    }

    /**
     * Casts ctx to BaseTelaCadastro, so the context must be the screen; nothing happens when the
     * form has no 7600 field.
     */
    private void atualizaFieldMecanico(FieldsFicha gridFields) {
        Field field = gridFields.getField(7600);
        if (field != null) {
            ((BaseTelaCadastro)ctx).atualizarObjetosTela(field);
        }
    }

    /**
     * Same composition rule as the close-service filter, but the equipment is loaded from the
     * form's first four values, and a missing equipment throws PESQ_ERRO_PARAMETROS.
     */
    private ParametrosPesquisa recuperaParametroPesquisaLocalItemOS(int tipoFicha, FieldsFicha gridFields) throws Exception {
        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(7201),
                Integer.valueOf(7202), Integer.valueOf(7218), Integer.valueOf(7203), Integer.valueOf(7222)));
        if (valores == null || valores.length != 5)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

        String codiEquip = valores[0];
        String idAgru = valores[1];
        String codiMode = valores[2];
        String idClop = valores[3];
        String codiEngr = valores[4];
        TabEquipamentoOM.Equipamento equip = TabEquipamentoOM.Equipamento.carregaEquipamento(codiEquip, idAgru, codiMode, idClop);
        if(equip == null){
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
        }
        Integer[] keys;
        String[] values;
        // Recupera a ordem de composicao dos parametros
        if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV) {
            // Com o sistema na composicao
            keys = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.SISTEMA, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
            values = new String[]{equip.classeMecanica, codiEngr, equip.idMode, equip.idClop};
        } else {
            // Sem o sistema na Composicao
            keys = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
            values = new String[]{equip.classeMecanica, equip.idMode, equip.idClop};
        }
        return new ParametrosPesquisa(keys, values);
    }

    /**
     * Picks the species, company and third-party fields by form: 7203 reads 7201, 7202 and 7218,
     * 7403 reads 7401, 7402 and 7406, 7905 reads 7903, 7904 and 7908, and 2502 reads 2500 and 2501
     * with -1 as the third. The values go unchanged under ESPECIE, EMPRESA and TERCEIRO.
     */
    private ParametrosPesquisa recuperaParametroPesquisaEquipamento(FieldsFicha gridFields, Field field) throws Exception {
        Integer[] keys = new Integer[]{R.integer.ESPECIE, R.integer.EMPRESA, R.integer.TERCEIRO};
        int alias1, alias2, alias3;

        if (field.getIdObjeto() == 7203) {
            alias1 = 7201;
            alias2 = 7202;
            alias3 = 7218;
        } else if (field.getIdObjeto() == 7403) {
            alias1 = 7401;
            alias2 = 7402;
            alias3 = 7406;
        } else if (field.getIdObjeto() == 7905) {
            alias1 = 7903;
            alias2 = 7904;
            alias3 = 7908;
        } else {
            alias3 = -1;
            if (field.getIdObjeto() == 2502) {
                alias1 = 2500;
                alias2 = 2501;
            } else {
                alias1 = -1;
                alias2 = -1;
            }
        }

        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(alias1), Integer.valueOf(alias2), Integer.valueOf(alias3)));
        if (valores == null || valores.length < 3)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

        return new ParametrosPesquisa(keys, valores);
    }

    /**
     * 7206 and 7221 filter by the point in 7205; other ids read id -1.
     */
    private ParametrosPesquisa recuperaParametroPesquisaSecao(FieldsFicha gridFields, Field field) throws Exception {
        Integer[] keys = new Integer[]{R.integer.PONTO};

        int alias1 = -1;

        if (field.getIdObjeto() == 7206 || field.getIdObjeto() == 7221) {
            alias1 = 7205;
        }

        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(alias1)));
        if (valores == null || valores.length < 1)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
        return new ParametrosPesquisa(keys, valores);
    }

    /**
     * Default filter: a single CAMPO key with an empty value.
     */
    private ParametrosPesquisa recuperaParametroPesquisaPadraoOM() {
        Integer[] keys = {R.integer.CAMPO};
        String[] valores = {""};
        return new ParametrosPesquisa(keys, valores);
    }

    private ParametrosPesquisa recuperaParametroPesquisaPontoOS() {

        Integer[] keys = {R.integer.PONTO};
        String[] valores = {""};
        return new ParametrosPesquisa(keys, valores);
    }

    /**
     * Entry reasons are filtered by the point in 7205.
     */
    private ParametrosPesquisa recuperaParametroPesquisaMotivoEntrada(FieldsFicha gridFields, Field field) throws Exception {
        Integer[] keys = {R.integer.PONTO};
        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(7205)));
        if (valores == null || valores.length < 1)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
        return new ParametrosPesquisa(keys, valores);
    }

    /**
     * For 7209 the filter is [point 7205, entry reason 7208]; other ids read id -1 for both.
     */
    private ParametrosPesquisa recuperaParametroPesquisaAgenteCausador(FieldsFicha gridFields, Field field) throws Exception {
        Integer[] keys = {R.integer.PONTO, R.integer.MOTIVO_ENTRADA};
        int alias1 = -1, alias2 = -1;
        if (field.getIdObjeto() == 7209) {
            alias1 = 7205;
            alias2 = 7208;
        }

        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(alias1), Integer.valueOf(alias2)));
        if (valores == null || valores.length < 2)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
        return new ParametrosPesquisa(keys, valores);
    }

    /**
     * Agents are filtered by the failure type in 7606.
     */
    private ParametrosPesquisa recuperaParametroPesquisaServAgenteCausador(FieldsFicha gridFields, Field field) throws Exception {
        Integer[] keys = {R.integer.TIPO_FALHA};
        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(7606)));
        if (valores == null || valores.length < 1)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
        return new ParametrosPesquisa(keys, valores);
    }

    /**
     * With FLD_CONSISTE_POMA_MOPA on, the filter is the logged-in point and an empty point is an
     * error; with it off, null means no filter.
     */
    private ParametrosPesquisa recuperaParametroPesquisaMotParada(FieldsFicha gridFields, Field field) throws Exception {
        if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_MOPA)) {
            if (Login.LOGIN_PONTO == null || Login.LOGIN_PONTO.length() == 0)
                throw new Exception(ctx.getString(R.string.ERRO_CONSISTE_POMA_X_MOTIVO_PARADA));

            Integer[] keys = {R.integer.PONTO};
            String[] valores = {Login.LOGIN_PONTO};
            return new ParametrosPesquisa(keys, valores);
        }
        return null;

    }

    /**
     * Items are filtered by the OS in 7906.
     */
    private ParametrosPesquisa recuperaParametroPesquisaReqItem(FieldsFicha gridFields, Field field) throws Exception {
        Integer[] keys = {R.integer.OS};
        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(7906)));
        if (valores == null || valores.length < 1)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
        return new ParametrosPesquisa(keys, valores);

    }

	/**
	 * Materials are filtered by FILIAL from 7909 and PONTO from 7902, in that order.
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

	/**
	 * Adds a fixed TIPO_OS of "0" after the four equipment values; anything but four values read
	 * is an error.
	 */
	private ParametrosPesquisa recuperaParametroPesquisaReqOS(FieldsFicha fichaRequisicaoMaterial, Field field)
			throws Exception
	{
		Integer[] tabelasPesquisas = {R.integer.ESPECIE, R.integer.EMPRESA, R.integer.TERCEIRO, R.integer.EQUIPAMENTO, R.integer.TIPO_OS};
		String[] valores;

		Integer[] consulta = {7903, 7904, 7908, 7905};

		valores = fichaRequisicaoMaterial.recuperaValorFields(Global.configuraArrayList(consulta));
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

	/**
	 * The filter key is PONTO in both cases: the logged-in point, required, when
	 * FLD_CONSISTE_POMA_TURN is on, and an empty value otherwise.
	 */
	private ParametrosPesquisa recuperaParametroPesquisaTurno(FieldsFicha fichaTurno, Field field) throws Exception
	{
		ParametrosPesquisa pesq = null;
		boolean consistePontoTurno;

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

	/**
	 * OS and item come from 7405 and 7407 and are copied into a new array; any length other than
	 * two is an error.
	 */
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

	/**
	 * Same layout as the requisition OS filter, read from 7401, 7402, 7406 and 7403.
	 */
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

	/**
	 * Sections are filtered by the maintenance point of the OS in 7405. Null, meaning no filter,
	 * comes back when there is no OS number or the OS is not found locally; a found OS without a
	 * point filters by "-1".
	 */
	private ParametrosPesquisa recuperaParametroPesquisaSecaoAbreServico(FieldsFicha fichaAberturaServico)
	{
		ParametrosPesquisa ppSecaoManutencao = null;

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
	 * Uses the logged-in point; null when none is set.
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

	/**
	 * Compared with the local filter the rule is inverted: with C_COMPOSICAO_SIST_LOCA_SERV the
	 * system filter has only class, model and operational class, otherwise the 7604 value is added
	 * as LOCAL.
	 */
	public ParametrosPesquisa recuperaParametroPesquisaSistemaEncerraServico(FieldsFicha fichaEncerrarServico)
			throws Exception
	{
		String[] valores;
		String 	ponto;

		atualizaFieldMecanico(fichaEncerrarServico);

		Integer[] tabelasPesquisas = {R.integer.CLASSE_MECANICA, R.integer.LOCAL, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};

		Integer[] consulta = {7600, 7604};
		valores = fichaEncerrarServico.recuperaValorFields(Global.configuraArrayList(consulta));

		if (valores == null || valores.length < 2)
			throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

		String mecanico = valores[0];
		ponto = valores[1];
		valores = null;

		if (mecanico.equals(ctx.getString(R.string.PN_SELECAO_MECANICO)))
			throw new Exception(ctx.getString(R.string.CONSISTE_MECANICO_SELECIONADO));

		DadosUltimoServico esDadosUltimoServico = new DBItemMecanico().recuperaUltimoServico(mecanico );
		if(esDadosUltimoServico==null || esDadosUltimoServico.getEquipamento() == null)
			throw new Exception(ctx.getString(R.string.CONSISTE_SERVICO_MEC_NAO_ENCONTRADO));

		TabEquipamentoOM.Equipamento equipamento = esDadosUltimoServico.getEquipamento();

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

	/**
	 * Loads the equipment from the first four values and takes its class, model and operational
	 * class; the local from 7223 is added only when the composition order is not
	 * C_COMPOSICAO_SIST_LOCA_SERV.
	 */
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
	 * Three outcomes: null for an empty number or an OS not found locally, "-1" for a found OS
	 * without a point, otherwise the point.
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
	 * Sums field 2116 over all rows; a row without 2116 throws NullPointerException from
	 * requireNonNull, and a non-numeric value NumberFormatException.
	 */
	private double determinaValorTotalItensRetornoReforma(ArrayList<Hashtable<String, String>> arrayHashTable)
	{
		double valorTotal = 0;
		for (Hashtable<String, String> item : arrayHashTable)
			valorTotal = valorTotal + Double.parseDouble(Objects.requireNonNull(item.get(String.valueOf(2116))));
		return valorTotal;
	}

	/**
	 * A DBOS is created when none is passed. Only an OS found locally with a maintenance type
	 * below zero is refused; an OS not found passes. consistirFieldEspecialOS catches this
	 * IOException to build its dialog.
	 */
	public void consistirTipoManutencaoOS(DBOS dbos, String numeroOS) throws IOException
	{
		if (dbos == null)
			dbos = new DBOS();
		if (dbos.localizaOS(numeroOS) && dbos.getTipoManutencaoOS(numeroOS) < 0)
			throw new IOException(ctx.getString(R.string.ERRO_LOCALIZAR_TIPO_MANUT_OS));
	}

	/**
	 * Results 0 and 4 throw CONSISTE_TURNO_N_ABERTO; every other result passes.
	 * consisteAberturaServico passes a mechanic code as codigoTurno.
	 */
	public void consisteTurnoAberto(String codigoTurno) throws Exception
	{
		String 	mensagemErro;
		long 	dthAtual;

		DBTurno dbTurno = new DBTurno();

		dthAtual = DataHora.dataHoraToSegundos(DataHora.getDataAtual(), DataHora.getHoraAtual(false));

		switch (dbTurno.consisteTurnoAberto(ctx, codigoTurno, dthAtual))
		{
			case 0:
			case 4:
				mensagemErro = ctx.getString(R.string.CONSISTE_TURNO_N_ABERTO);
				throw new Exception(mensagemErro);
			default:
				break;
		}
	}

	/**
	 * As a side effect sets DBItemMecanico.dataInicial and horaInicial to now. Returns true only
	 * when a last open-OS service exists and comparing its start with now gives neither 0 nor 1.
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

	/**
	 * tipo 1 needs an open service and tipo 0 an open stop reason. It also sets the static start
	 * date and hour to now, then refuses comparaDataHora result 0 with CONSISTE_HORA_ENCERRAMENTO
	 * and 1 with CONSISTE_DTH_ENCERRAMENTO; otherwise the last service is returned.
	 */
	public DadosUltimoServico consisteEncerramentoServico(String numeroMecanico, int tipo) throws Exception
	{
		String 	mensagemErro = null;
		int 	pDataTime;
		DadosUltimoServico esDadosUltimoServico = new DBItemMecanico().recuperaUltimoServico(numeroMecanico);

		if(esDadosUltimoServico==null)
			throw new Exception(ctx.getString(R.string.CONSISTE_ITEMMEC_NAO_ENCONTRADO));

		if ((tipo == Integer.parseInt("1")) && (!esDadosUltimoServico.isServicoAberto()))
			throw new Exception(ctx.getString(R.string.CONSISTE_SERVICO_MEC_NAO_ENCONTRADO));

		if ((tipo == Integer.parseInt("0")) && (!esDadosUltimoServico.isMParadaAberto()))
			throw new Exception(ctx.getString(R.string.CONSISTE_MPARADA_NAO_ENCONTRADO));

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

	/**
	 * Writes the items' total into DBRetornoReforma.valorTotalItens, "0" for an empty grid, as a
	 * side effect. The total and the value typed in 2110 are formatted with "###,###.00" and
	 * compared as text, so differences beyond two decimals vanish; items 10.5 and 4.25 give 14.75,
	 * and against 14.8 a yes/no results.
	 */
	private ArrayList<DialogConsistencia> consistirFichaRetornoReforma(int acao, FieldsFicha fichaRetReforma) throws Exception
	{
		double 	valorTotalItens;
		String 	valorItens, valorInformado;

		ArrayList<DialogConsistencia> dialogs = new ArrayList<>();

		ArrayList<Hashtable<String, String>> arrayHashDados;
		arrayHashDados = fichaRetReforma.getArrayListItem(100);

		if (arrayHashDados.size() == 0)
		{
			DBRetornoReforma.valorTotalItens = "0";
			return dialogs;
		}

		valorTotalItens = determinaValorTotalItensRetornoReforma(arrayHashDados);

		DBRetornoReforma.valorTotalItens = String.valueOf(valorTotalItens);

		List<Integer> listaCampos = new ArrayList<>();
		listaCampos.add(2110);

		valorInformado = fichaRetReforma.recuperaValorFields(listaCampos)[0];

		double valorInfo = Double.parseDouble(valorInformado);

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

	/**
	 * Form 123 reads the mechanic from 7400, form 124 from 7500. A failure carrying
	 * CONSISTE_MPARADA_ABERTO, matched ignoring case, becomes a TIPO_INTENT for
	 * TelaMecanicoPendencia with TIPO 1, TIPOAUX 0 for 123 or 1 for 124, and request code 1000;
	 * any other failure is an OK dialog.
	 */
	private ArrayList<DialogConsistencia> consistirFichaAberturaServico(FieldsFicha ficha, int acao)
	{
		ArrayList<DialogConsistencia> dialogs = new ArrayList<>();
		DialogConsistencia dialog;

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

	/**
	 * Each call returns one yes/no dialog; whether the stop reason in 7601 closes the service
	 * picks the finished or open message. A failure asking TabMotivoParada counts as not closing.
	 */
	private ArrayList<DialogConsistencia> consistirFichaEncerramentoServico(FieldsFicha ficha)
	{
		ArrayList<DialogConsistencia> dialogs = new ArrayList<>();
		DialogConsistencia dialog;

		Integer campoMotivoParada = 7601;

		String[] valores = ficha.recuperaValorFields(Global.configuraArrayList(new Integer[]{campoMotivoParada}));
		String motivoParada = valores[0];

		boolean encerrar = false;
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
	 * values is [OS, item]. The item must parse as an integer above zero. It must then exist
	 * locally when the OS exists locally; when that passes and imported OS are used for
	 * consultation, the imported tables are checked too, with an item already found locally
	 * counting as found.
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

		if (possuiItensOS && !itemOSConsiste)
			mensagem = ctx.getString(R.string.CONSISTE_ITEM_OS);

		if (mensagem == null)
		{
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

	/**
	 * With FLD_CONSISTE_POMA_MOPA on, the point is required and the point-reason pair must exist;
	 * with it off nothing is checked.
	 */
	private void validarInformacaoMotivoParada(String[] values) throws Exception
	{
		String mensagem = null;
		String pontoManutencao;
		String codigoMotivoParada;
		boolean consisteConfiguracaoPonto;

		pontoManutencao = values[0];
		codigoMotivoParada = values[1];

		consisteConfiguracaoPonto = ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_MOPA);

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
	 * values follows the 7603 and 7222 layouts: [class, system, component, part, model,
	 * operational class, grid text]; "-1" at index 0, 4 or 5 means the equipment was not resolved.
	 * Under C_COMPOSICAO_SIST_LOCA_SERV only the system must exist; otherwise the composition must
	 * exist, and for 7222 outside edit mode must not repeat a grid key such as "(12-3-5-1)".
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
				String chaveComposicao = "(" + equipamentoClasse + "-" + sistema + "-" + componente + "-" + parte + ")";

				if (!edicao && composicaoExistente != null && composicaoExistente.contains(chaveComposicao))
				{
					String pErro = ctx.getString(R.string.CONSISTE_COMPOSICAO_DUPLICADA);
					throw new Exception(pErro);
				}
			}
		}
	}

    /**
     * Same unresolved-equipment test. Here the composition check runs under
     * C_COMPOSICAO_SIST_LOCA_SERV, and 7223 also gets the duplicate search against the grid text,
     * while other orders only require the local to exist.
     */
    private void validarLocal(Field f, String[] fieldsLocal) throws Exception {
		String classe = fieldsLocal[0];
		String sistema = fieldsLocal[1];
		String local = fieldsLocal[2];
		String componente = fieldsLocal[3];
		String subclasse = fieldsLocal[4];
		String agrupamento = fieldsLocal[5];
		if (classe.equals("-1") || subclasse.equals("-1") || agrupamento.equals("-1"))
			throw new Exception(ctx.getString(R.string.ERRO_RECUPERAR_CLASSE_MECANICA));
		else {
			if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV){
				(new TabComposicao()).consistencia(ctx, new String[] { classe, sistema, local, subclasse, agrupamento });
				if (f.getIdObjeto() == 7223) {										
					String composicoesGravadas = fieldsLocal[6];
					String composicao = "(" + classe + "-" + sistema + "-" + local + "-" + componente + ")";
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
	 * values is [branch, point, material, grid text]. The material must exist and have stock for
	 * branch and point; while not editing, an exact "(material)" entry is a duplicate, with "@" in
	 * the message replaced by the code.
	 */
	private void varlidarMaterial(String[] fieldsMaterial) throws Exception {
		(new TabMaterial()).consistencia(ctx, new String[] { fieldsMaterial[2] });
		(new TabEstoqueMaterial()).consistencia(ctx, new String[] { fieldsMaterial[0], fieldsMaterial[1], fieldsMaterial[2] });
		if (!edicao) {
			String itensGravados = fieldsMaterial[3];
			if (itensGravados != null && itensGravados.contains("(" + fieldsMaterial[2] + ")")) {
				String erroCompDup = ctx.getString(R.string.CONSISTE_MATERIAL_DUPLICADO);
				throw new Exception(erroCompDup.replace("@", fieldsMaterial[2]));
			}
		}
	}
	
	/**
	 * With FLD_TIPO_AGENTE at ASSUME_OS or OBRIGATORIO the agent at index 1 is required. A given
	 * agent must exist, and with FLD_CONSISTE_MOFA_AGCA the whole [failure type, agent] array is
	 * checked.
	 */
	private void validarAgenteCausadorItem(String[] fieldsAgenteCausador) throws Exception {
		int iValida = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_TIPO_AGENTE);
        if (iValida == TabParametro.ASSUME_OS || iValida == TabParametro.OBRIGATORIO) {
        	if (fieldsAgenteCausador[1] == null || fieldsAgenteCausador[1].isEmpty())
        		throw new Exception(ctx.getString(R.string.PN_AGENTE_CAUSADOR) + " " + ctx.getString(R.string.G_C017));
        }
        if (fieldsAgenteCausador[1] != null && !fieldsAgenteCausador[1].isEmpty()) {
			(new TabAgenteCausador()).consistencia(ctx, new String[] { fieldsAgenteCausador[1] });
			if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_MOFA_AGCA))
				(new TabFalhaAgente()).consistencia(ctx, fieldsAgenteCausador);
		}		
	}
	
	/**
	 * The failure type is required only with OBRIGATORIO; a given one is checked by TabMotivoFalha
	 * with the whole array.
	 */
	private void validarTipoFalha(String[] fieldsTipoFalha) throws Exception {
		int iValida = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_TIPO_FALHA);
        if (iValida == TabParametro.OBRIGATORIO) {
        	if (fieldsTipoFalha[0] == null || fieldsTipoFalha[0].isEmpty())
        		throw new Exception(ctx.getString(R.string.PN_MOTIVO_FALHA) + " " + ctx.getString(R.string.G_C017));
        }
        if (fieldsTipoFalha[0] != null && !fieldsTipoFalha[0].isEmpty()) {
        	(new TabMotivoFalha()).consistencia(ctx, fieldsTipoFalha);
        }
	}
	
	/**
	 * With FLD_CONSISTE_REQ_SERV_ABERTO on and a field type other than 131072, the mechanic's last
	 * service must exist and be open.
	 */
	private void validarInformacaoMecanicoRequisicao(Field f, String[] lValores) throws Exception {
		String numeMeca = lValores[0];
		if (numeMeca.equals(ctx.getString(R.string.PN_SELECAO_MECANICO)))
			throw new Exception(ctx.getString(R.string.CONSISTE_MECANICO_SELECIONADO));
		else
			if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTE_REQ_SERV_ABERTO) && (f.getTipoDado() != 131072)) {
				DBItemMecanico dbItemMecanico = new DBItemMecanico();
		        DadosUltimoServico ultimoServico = dbItemMecanico.recuperaUltimoServico(numeMeca);
		        if (ultimoServico != null && ultimoServico.isServicoAberto())
		        	return;
		      	throw new Exception(ctx.getString(R.string.CONSISTE_SERVICO_MEC_NAO_ENCONTRADO));        				
			}
	}
	
	/**
	 * Same normal and estepe sequence as consistirFichaMedicaoCalibragem, on positions from field
	 * 7027; an empty grid passes without checks.
	 */
	private ArrayList<DialogConsistencia> consistirFichaLastroItem(int iFicha, FieldsFicha ficha) throws Exception {
		ArrayList<DialogConsistencia> itensImpressao = new ArrayList<DialogConsistencia>();
		if (!ficha.getArrayListItem(100).isEmpty()) {
			TabPneuConfiguracao objCFG = new TabPneuConfiguracao(ctx, TabEquipamento.CODICONF);
			objCFG.atualizarPosicoesGravadas(7027, ficha.getArrayListItem(100));
			try {
				objCFG.validarPosicaoNormal(ctx);
			} catch (Exception ex) {
				itensImpressao.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, ex.getMessage()));
				return itensImpressao;
			}
			try {
				objCFG.validarPosicaoEstepe(ctx);
			} catch (Exception ex) {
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

	/**
	 * A null or placeholder mechanic is refused; for tipo 1 the OS of the last service must also
	 * have a maintenance type.
	 */
	public DadosUltimoServico consistirEncerramentoInformeMecanico(String COD_MECANICO, int iTipo) throws Exception {
		if (COD_MECANICO == null || COD_MECANICO.equals(ctx.getString(R.string.PN_SELECAO_MECANICO)))
			throw new Exception(ctx.getString(R.string.CONSISTE_MECANICO_SELECIONADO));
		else{
			DadosUltimoServico infoUltOS = consisteEncerramentoServico(COD_MECANICO,iTipo);
			if(iTipo == Integer.parseInt("1"))
				consistirTipoManutencaoOS(null, infoUltOS.getNumeroOS());
			return infoUltOS;
		}
	}
	
	/**
	 * Handles request code 1000, the code of the TIPO_INTENT dialogs built here. Forms 23, 25 and
	 * 27 continue the field's yes path for any result. For 123 and 124 with RESULT_OK, the open
	 * stop reason is closed through GravacaoMecanicoEncerramento, novaFicha is set to "1" for
	 * service type 123 or "0" otherwise, and the screen records its data. Any failure shows a
	 * DialogAlerta and stops.
	 */
	@Override
	public void onActivityResultForConsistenciaCustomizada(int requestCode, int resultCode, Intent data){
		
		BaseTelaCadastro telaCadastroPN = (BaseTelaCadastro)ctx;
		final Intent _data = data;
		// 1000: retorno da gravação do formulário
		if(requestCode == 1000){
			if((telaCadastroPN.getIDFicha() == 23) || telaCadastroPN.getIDFicha() == 25 || telaCadastroPN.getIDFicha() == 27)
				telaCadastroPN.procedimentolistenerYES_Field();		
			else if((telaCadastroPN.getIDFicha() == 123 || telaCadastroPN.getIDFicha() == 124) && resultCode == Activity.RESULT_OK){ //Tratamento para tela de cadastro ficha de abertura e encerramento do servico
				String numeMecaOs;
				int iTipoServico;
				try {
					numeMecaOs = _data.getExtras().getString("NUMEMECA");
					iTipoServico = _data.getExtras().getInt("TIPOSERVICO");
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
			
	/**
	 * Routes whole-form checks by form id: 21, 23/25/27, 29, 32, 123/124, 125 only with
	 * FLD_EXIBE_MSG_STATUS_ITEM_OS, and 116/117. A null form and any other id return null.
	 */
	@Override
	public ArrayList<DialogConsistencia> consistirFicha(int iFicha, FieldsFicha ficha) throws Exception {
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
	
	/**
	 * No grid-item check exists here; null is returned.
	 */
	@Override
	public ArrayList<DialogConsistencia> consistirFichaBTItem() throws Exception {
		return null;
	}

	/*
	 * Métodos que deverão ser instanciando os Class Parcelables
	 */
    private ConsistenciaPN(Parcel in) {
        // readFromParcel and writeToParcel handle no fields, so a parcelled instance carries no
        // state across.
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
			// With idFieldPosi above -1 each row adds "(posicao-pneu)", otherwise "(pneu)". Values
			// come from each row's Hashtable keyed by the id as text, so a missing key appends
			// "null".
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
			// A null or empty grid leaves the text empty.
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
	 * Classe usada para recuperar o reparo gravado em um campo grade
	 */
	private class recuperaParametroReparo {
		
		private int idRep1 = -1;
		private int idRep2 = -1;
		private int idRep3 = -1;
		private int idRep4 = -1;
		private int idRep5 = -1;
			
		/**
		 * Lists the repair fields before the given one in the same form, in order: 1514 gives
		 * 1510, 1511, 1512 and 1513, and 5416 gives 5412 to 5415. Unlisted ids keep -1 in every
		 * slot, and idRep5 stays -1 for every id.
		 */
		recuperaParametroReparo(int idReparo) {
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
		
		
		/**
		 * Mostly field xx01 maps to xx00, e.g. 1501 to 1500; 2503 maps to 2505. Unlisted ids give
		 * -1.
		 */
		recuperaParametroFuncionario(int idCampo) {
			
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
			// and 1503. Field 7004 (lastro) gives espe 7002 and empr 7003 and no func. Field 2502 and
			// unmapped fields keep espe 2500 and empr 2501. Unmapped fields get func -1.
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
			}else if(idCampo == 7004){
				idEspe =  7002;
				idEmpr =  7003;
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
	 * Recupera a ID do parâmetro Pneu 
	 */
	private class recuperaParametroPneu {
		
		private String posicoesPneusGravados;
		private int idPosicao;
		
		
		/**
		 * Maps a tire field to the position field of its form, e.g. 1606 gives 1605, 1905 and 1906
		 * give 1909, and 5409 and 5410 give 5408; unlisted ids give -1.
		 */
		recuperaParametroPneu(int idFicha) {
			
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
		 * Also builds the grid text from the mapped position and this tire id; for an id mapped to
		 * -1 the entries have no position part.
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
}
