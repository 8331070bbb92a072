package br.com.selsaren.PN.gui.consulta;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBBaixaPreventiva;
import br.com.selsaren.PN.database.DBCalibragem;
import br.com.selsaren.PN.database.DBCalibragemMedicao;
import br.com.selsaren.PN.database.DBEliminacao;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBManutencao;
import br.com.selsaren.PN.database.DBMedicao;
import br.com.selsaren.PN.database.DBMovimentoEstoque;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBRequisicao;
import br.com.selsaren.PN.database.DBRetornoReforma;
import br.com.selsaren.PN.database.DBRodizio;
import br.com.selsaren.PN.database.DBRomaneio;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.gui.consulta.ConsultaBT;
import br.com.selsaren.gui.consulta.DadosConsulta;
import br.com.selsaren.gui.consulta.DadosDetalheConsulta;
import br.com.selsaren.util.Global;

import java.util.ArrayList;

/**
 * Classe que disponibiliza os dados para consulta pelo coletor. Para nao ficar um objeto gigantesco, esta classe ira
 * configurar o banco de acordo com a consulta escolhida.
 */
public class ConsultaBluetooth implements ConsultaBT {

    /** Identificacao da consulta */
    private int idConsulta = -1;

    /**
     * Construtor padrao
     */
    public ConsultaBluetooth() {
    }

    /**
     * Construtor com a identificacao da consulta
     */
    public ConsultaBluetooth(int idConsulta) {
        // Any id without a case below, including the default -1, makes configuraDBConsulta return
        // null.
        this.idConsulta = idConsulta;
    }

    /**
     * Configura e retorna o objeto DBConsulta utilizado pela consulta
     *
     * @return banco de dados utilizado pela consulta
     */
    private DBConsulta configuraDBConsulta() {

        // Stays null for ids 9 to 17 and for any id without a case, and every public method below
        // dereferences the result without a check, so such ids must not reach them.
        DBConsulta dbConsulta = null;

        // A new DB object is built on every call and nothing is cached, so each method works on
        // its own instance.
        switch (idConsulta) {
            case 0:
                dbConsulta = new DBManutencao();
                break;
            case 1:
                dbConsulta = new DBMedicao();
                break;
            case 2:
                dbConsulta = new DBCalibragem();
                break;
            case 3:
                dbConsulta = new DBCalibragemMedicao();
                break;
            case 4:
                dbConsulta = new DBRodizio();
                break;
            case 5:
                dbConsulta = new DBEliminacao();
                break;
            case 6:
                dbConsulta = new DBRetornoReforma();
                break;
            case 7:
                dbConsulta = new DBRomaneio();
                break;
            case 8:
                dbConsulta = new DBBaixaPreventiva();
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                break;
            // Ids 18 and 19 share the same DBOS source.
            case 18:
            case 19:
                dbConsulta = new DBOS();
                break;
            case 20:
                dbConsulta = new DBItemOS();
                break;
            case 21:
                dbConsulta = new DBItemMecanico();
                break;
            // 10000 lies outside the 0 to 22 range; case order has no effect in a switch, so it
            // can stay here.
            case 10000:
                dbConsulta = new DBMovimentoEstoque();
                break;
            case 22:
                dbConsulta = new DBRequisicao();
                break;

        }

        return dbConsulta;
    }

    /**
     * Retorna o titulo da consulta configurada
     *
     * @param ctx    classe de contexto
     * @param idTela identificacao da consulta
     * @return string com o titulo
     */
    @Override
    public String getTituloConsulta(Context ctx, int idTela) {
        return configuraDBConsulta().getTituloConsulta(ctx);
    }

    /**
     * Retorna a lista de ocorrencias da consulta de acordo com o criterio passado pelo usuario
     *
     * @param ctx    classe de contexto
     * @param idTela identificacao da consulta
     * @return lista das ocorrencias
     */
    @Override
    public ArrayList<DadosConsulta> getListaItens(Context ctx, int idTela) throws Exception {

        ArrayList<String[]> dados = null;
        ConfiguracaoOnlinePN config = new ConfiguracaoOnlinePN();
        // The file is chosen by idTela while the parser is chosen by idConsulta, so both must
        // refer to the same consulta.
        dados = Global.recuperaDadosBT(ctx, config.getArquivoEnvio(idTela));

        // Null data is turned into an exception with a localized message instead of reaching the
        // parser.
        if (dados != null)
            return configuraDBConsulta().getConsultaBT(ctx, dados);
        else
            throw new Exception(ctx.getString(R.string.CONSULTA_ERRO_DADOS_NULL));
    }

    /**
     * Retorna os campos exibidos na tela da consulta, de acordo com a preferencia do usuario. A classe de personalizacao eh
     * especifica para cada plataforma
     * @param ctx    classe de contexto
     * @param idTela identificacao da consulta
     * @return objeto com a classe de personalizacao
     */
    @Override
    public DadosConsulta getCamposExibicao(Context ctx, int idTela) {
        return configuraDBConsulta().getCamposExibicaoBT(ctx);
    }

    /**
     * Retorna os campos usados no drill down para a consulta. O retorno eh um array, pois para cada tipo do drill down, eh
     * retornado um elemento no array.
     *
     * @param ctx    classe de contexto
     * @param idTela identificacao da consulta
     * @return array com os campos do drill down
     */
    @Override
    public ArrayList<DadosDetalheConsulta> getDetalhes(Context ctx, int idTela, DadosConsulta drillDown) {
        return configuraDBConsulta().getDetalhesBT(ctx, drillDown);
    }


    /** Inicio implementacao Parcelable **/

    private ConsultaBluetooth(Parcel in) {
        // The parcel carries only idConsulta, so a restored instance selects the same DB source.
        readFromParcel(in);
    }

    protected void readFromParcel(Parcel in) {
        // Must read exactly what writeToParcel writes, in the same order.
        idConsulta = in.readInt();
    }

    /**
     * Raw Creator; createFromParcel returns ConsultaBluetooth, so consumers need a cast.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ConsultaBluetooth createFromParcel(Parcel in) {
            return new ConsultaBluetooth(in);
        }

        public ConsultaBluetooth[] newArray(int size) {
            return new ConsultaBluetooth[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // Only field written; any new field must be written here and read in readFromParcel in the
        // same order.
        out.writeInt(idConsulta);
    }

    /** Fim implementacao Parcelable **/


}
