package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.PneuAtivo;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.util.Global;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Checks field values and builds search parameters for the PN registration screens.
 */
public class ConsistenciaPN implements Consistencia {
    private Context ctx;
    private boolean edicao;
    private class recuperaParametroPosicao{
        private String posicoesPneusGravados;

        recuperaParametroPosicao(int idObjeto, ArrayList<Hashtable<String, String>> arrayListItem){
            // Stays -1 when idObjeto is not one of the mapped ids, and is passed on unchanged.
            int idPosicaoPneu = -1;

            // Maps each tyre field to the position field that follows it
            if (idObjeto == 1506){idPosicaoPneu = 1507;}
            if (idObjeto == 1605){idPosicaoPneu = 1606;}
            if (idObjeto == 1705){idPosicaoPneu = 1706;}
            if (idObjeto == 1805){idPosicaoPneu = 1806;}
            // Unlike the other pairs, 1909 pairs with 1905, not with the next id.
            if (idObjeto == 1909){idPosicaoPneu = 1905;}
            if (idObjeto == 5408){idPosicaoPneu = 5409;}
            if (idObjeto == 7027){idPosicaoPneu = 7028;}

            recuperaPosicoesPneusGravados obj = new recuperaPosicoesPneusGravados(idObjeto, idPosicaoPneu ,arrayListItem);

            this.posicoesPneusGravados = obj.getItensGravados();
        }

        String getPosicoesPneusGravados(){
            return this.posicoesPneusGravados;
        }
    }
    private class recuperaParametroPneuRomaneio{
        private String posicoesPneusGravados = null;
        private int idFieldPneu;
        /**
         * Fixed at 2207 whatever idFieldPneu is given.
         */
        private int idFieldEstado = 2207;

        recuperaParametroPneuRomaneio(int idFieldPneu, ArrayList<Hashtable<String, String>> arrayListItem){
            this.idFieldPneu = idFieldPneu;
            recuperaPosicoesPneusGravados obj = new recuperaPosicoesPneusGravados(this.idFieldPneu , arrayListItem);
            this.posicoesPneusGravados = obj.getItensGravados();
        }

        /**
         * Used when only getIdEstado() is needed; the saved-items lookup is still built, with a
         * null list.
         */
        recuperaParametroPneuRomaneio(int idFieldPneu){
            this(idFieldPneu, null);
        }

        String getPneusGravados(){
            return this.posicoesPneusGravados;
        }
        int getIdEstado(){
            return this.idFieldEstado;
        }
    }

    /**
     * Leaves ctx null, so a failed numeric conversion cannot build its message.
     */
    public ConsistenciaPN() {
    }

    @Override
    public void consistirDados(FieldsFicha fichaCampos, ArrayList<Field> listaFields, Field fieldConsistir, boolean edicao) throws  Exception {
        this.edicao = edicao;
        // Runs before the getConsiste() check, so the numeric check applies to every listed field
        // even when the field is flagged not to be checked.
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

        // getIdObjeto() is boxed to Integer for indexOf. A field not in the list is never
        // number-checked here.
        if(listaFields.indexOf(fieldConsistir.getIdObjeto()) >= 0 ){
            try{
                // A null or empty value passes. Only a non-empty value must parse, so an optional
                // numeric field can stay blank.
                if (fieldConsistir.getValorCampo() != null && fieldConsistir.getValorCampo().length() > 0){
                    // Double.parseDouble trims surrounding whitespace and accepts forms like
                    // "1e3", "NaN" and "Infinity". It rejects a comma decimal separator, so "1,5"
                    // fails and "1.5" passes. The parsed number is discarded; only the failure
                    // matters.
                    Double.parseDouble(fieldConsistir.getValorCampo());
                }
            } catch (Exception e){
                // Needs ctx, which is set only by the Context constructor. The message comes from
                // ERRO_CONVERSAO with "@CAMPO" replaced by the field title.
                throw new Exception(ctx.getString(R.string.ERRO_CONVERSAO).replace("@CAMPO", fieldConsistir.getTitulo()));
            }
        }
    }

    @Override
    public ArrayList<DialogConsistencia> consistirDadosEspecial(FieldsFicha fichaCampos, ArrayList<Field> listaFields, Field fieldConsistir) {
        ArrayList<DialogConsistencia> listaRetorno = null;

        // Fields of data type 145000 never get the special checks. The result is null, not an
        // empty list, whenever no check applies, so callers must test for null.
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
     * Accepts only "1", "7" or "8". equalsIgnoreCase behaves like equals on digits. A null
     * argument throws NullPointerException.
     */
    private Boolean consisteEstadoPneu(String estadoPneu){
        return (estadoPneu.equalsIgnoreCase("1") || estadoPneu.equalsIgnoreCase("7") || estadoPneu.equalsIgnoreCase("8"));
    }

    @Override
    public ParametrosPesquisa recuperaParametroPesquisa(FieldsFicha fichaCampos, ArrayList<Field> listaFields, Field fieldUtilizaMascara, boolean edicao) throws Exception{
        ParametrosPesquisa parametros = new ParametrosPesquisa();

        // Employee lookup fields: only the employee value read from the form is passed.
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
            // The employee, species and company values come from form fields chosen by the source
            // field's id.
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
            // List 100 of the form supplies the items already saved, so the search can account for
            // positions in use.
            recuperaParametroPosicao obj = new recuperaParametroPosicao(fieldUtilizaMascara.getIdObjeto(),
                                                                        fichaCampos.getArrayListItem(100));
            // Passes the TabEquipamento.CODICONF constant itself, not a value read from the form.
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
            recuperaParametroPneu obj = new recuperaParametroPneu(fieldUtilizaMascara.getIdObjeto());

            // Species, company and equipment are passed as TabEquipamento constants. Only the
            // position comes from the form.
            parametros.addParametro(R.integer.ESPECIE, TabEquipamento.CODIESPE);
            parametros.addParametro(R.integer.EMPRESA, TabEquipamento.CODIEMPR);
            parametros.addParametro(R.integer.EQUIPAMENTO, TabEquipamento.NUMEEQUI);
            parametros.addParametro(R.integer.POSICAO, procuraParametroAuxiliar(fichaCampos, listaFields, obj.getIdPosicao()));
        } else if(fieldUtilizaMascara.getIdObjeto() == 5303  ){
            parametros.addParametro(R.integer.FUNCIONARIO, procuraParametroAuxiliar(fichaCampos, listaFields, 5300  ));
            // Species is always "2" for this field, whatever the form holds.
            parametros.addParametro(R.integer.ESPECIE, "2");
            parametros.addParametro(R.integer.EMPRESA, procuraParametroAuxiliar(fichaCampos, listaFields, 5302  ));
        } else if(fieldUtilizaMascara.getIdObjeto() == 2208  ){
            String pneuSelecionado = procuraParametroAuxiliar(fichaCampos, listaFields, new recuperaParametroPneuRomaneio(fieldUtilizaMascara.getIdObjeto()).getIdEstado());
            // With no state chosen, a flag key with an empty value is added instead. This keeps
            // the result non-null so the search can react to the missing state.
            if (pneuSelecionado == null || pneuSelecionado.isEmpty()){
                parametros.addParametro(R.integer.ROMANEIO_SEM_ESTADO_INFORMADO, "");
            } else{
                parametros.addParametro(R.integer.ESTADO, pneuSelecionado);
            }
        } else if (fieldUtilizaMascara.getIdObjeto() == 5105){
            // Called with -1 as the first id and 5105 as the second. The items come from list 100,
            // as for the position fields.
            recuperaPosicoesPneusGravados obj = new recuperaPosicoesPneusGravados(-1, 5105,
                                                                        fichaCampos.getArrayListItem(100));

            parametros.addParametro(R.integer.ITENS_CADASTRADOS, obj.getItensGravados());
        }else if(fieldUtilizaMascara.getIdObjeto() == 2002 || fieldUtilizaMascara.getIdObjeto() == 5206 ){
            // Adds nothing when the elimination state is empty. The set then stays empty and the
            // method returns null.
            if (!ParametrosPN.getInstance().getEstadoPneuElimi().isEmpty()) {
                parametros.addParametro(R.integer.ELIMINACAO_ESTADO_VALIDO, ParametrosPN.getInstance().getEstadoPneuElimi());
            }
        }else if(fieldUtilizaMascara.getIdObjeto() == 7004  ){
            // The lookups use the position in this array: [0] from 7002 is the species and [1]
            // from 7003 is the company, so keep both in this order.
            Integer[] listaIDPesquisa = new Integer[]{7002, 7003};
            String[] listaValores = fichaCampos.recuperaValorFields(Global.configuraArrayList(listaIDPesquisa));
            parametros.addParametro(R.integer.ESPECIE, listaValores[0]);
            parametros.addParametro(R.integer.EMPRESA, listaValores[1]);
        }else if(fieldUtilizaMascara.getIdObjeto() == 7005  ){
            parametros.addParametro(R.integer.EQUIPAMENTO, fichaCampos.recuperaValorFields(Global.configuraArrayList(new Integer[]{7004}))[0]);

        }else if(fieldUtilizaMascara.getIdObjeto() == 7033){
            // The tyre chosen in field 7028 is looked up among active tyres.
            String valorPesquisa = procuraParametroAuxiliar(fichaCampos, listaFields, 7028);
            TabPneuAtivo tabPneuAtivo = new TabPneuAtivo();
            PneuAtivo pneuAtivo = tabPneuAtivo.recuperaPneuAtivo(valorPesquisa);
            String modeloPneu;
            // With no active tyre for that value, model "0" is used and still looked up for its
            // measurement.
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
            // Any id not matched above goes to the OM dispatch. 2502 is caught by the frota branch
            // first, so its OM case is reached only when recuperaParametroPesquisaFichasOM is
            // called directly.
            parametros = recuperaParametroPesquisaFichasOM(fichaCampos, fieldUtilizaMascara);
        }

        // Callers receive null, never an empty set.
        if (parametros == null || parametros.size() == 0){
            parametros = null;
        }

        return parametros;
    }

    public ParametrosPesquisa recuperaParametroPesquisaFichasOM(FieldsFicha fichaCampos, Field fieldUtilizaMascara) throws Exception {
        ParametrosPesquisa parametros;

        // Several ids share one builder. An id with no case gets the default OM parameters, never
        // null from this switch itself.
        switch (fieldUtilizaMascara.getIdObjeto()) {
            case 2502:
            case 7203:
            case 7403:
            case 7905:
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
     * Android's Parcelable factory. newArray only allocates, so every entry starts as null.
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
     * Use this constructor wherever consistirDados may report a conversion error, because the
     * message text is read through ctx.
     */
    public ConsistenciaPN(Context ctx) {
        this.ctx = ctx;
    }
}
