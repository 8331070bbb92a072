package br.com.selsaren.PN.cadastro;

import android.os.Parcel;
import android.os.Parcelable;
import br.com.selsaren.PN.model.DadosInformeMecanico;
import br.com.selsaren.PN.model.DadosRequisicao;
import br.com.selsaren.PN.model.PneuDispAvaliacao;
import br.com.selsaren.PN.online.DocRomaneioEnvio;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import java.util.ArrayList;
import java.util.List;

/**
 * Customizes the fields of the registration screens, including the default values
 * applied to them.
 */
public class PersonalizacaoTelaCamposPN implements PersonalizacaoTelaCampos {

    private final String contaEstoqueGenerica = "0";
    private final String filialGenerica = "0";

    public static final int INCLUSAO = 0;
    public static final int ALTERACAO = 1;

    public static DocRomaneioEnvio docRomaneioEnvio;
    public static FieldsFicha fieldsFichaAuxiliar;
    public static DadosInformeMecanico dadosInformeMecanico;
    public static String eliminaLoteFunc;
    public static String eliminaLotePoma;
    public static List<PneuDispAvaliacao> eliminaLotePneus;
    public static long eliminaDocAvaliacao;

    // flag para indicar a origem do encerramento do servico
    public static boolean isEncerraServicoAtravesTelaEncerraOS;

    public static String encerraApontamentoNumemeca;
    public static String encerraServicoCompCodisist;
    public static String encerraServicoCompCodiloca;
    public static String encerraServicoCompCodiserv;
    public static String encerraServicoCodimofa;
    public static String encerraServicoCodiagca;
    public static String[] listaPneusPreLD;

    private static DadosRequisicao dadosRequisicao;
    private static int fichaLastro;
    private static boolean fichaRomaneioComSulco;

    /**
     * Every field here is static, so this reset clears the closing-service values and the pre-LD
     * tyre list for all instances, not just this one.
     */
    public PersonalizacaoTelaCamposPN() {
        encerraApontamentoNumemeca = null;
        encerraServicoCompCodisist = null;
        encerraServicoCompCodiloca = null;
        encerraServicoCompCodiserv = null;
        encerraServicoCodimofa = null;
        encerraServicoCodiagca = null;
        listaPneusPreLD = null;
    }

    /**
     * super() is Object's constructor, not this(), so the closing-service values are left as they
     * were. Because fichaLastro is static, the latest value passed in applies to every instance.
     */
    public PersonalizacaoTelaCamposPN(int fichaLastro) {
        super();
        PersonalizacaoTelaCamposPN.fichaLastro = fichaLastro;
    }

    /**
     * Used only by CREATOR to rebuild the object on the receiving side of a Parcel.
     */
    private PersonalizacaoTelaCamposPN(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Stored statically, so a later call replaces the value seen by every instance.
     */
    public void setDadosRequisicao(DadosRequisicao dadosRequisicao) {
        PersonalizacaoTelaCamposPN.dadosRequisicao = dadosRequisicao;
    }


    /**
     * Applies defaults to the fields of screens 1 to 5 of the record, one screen at a time.
     */
    @Override
    public void configurarValorPadraoFields(BaseTelaCadastro tela) {
        configuraValorPadrao(tela.getFieldsFicha().getFieldsTela(1));
        configuraValorPadrao(tela.getFieldsFicha().getFieldsTela(2));
        configuraValorPadrao(tela.getFieldsFicha().getFieldsTela(3));
        configuraValorPadrao(tela.getFieldsFicha().getFieldsTela(4));
        configuraValorPadrao(tela.getFieldsFicha().getFieldsTela(5));
    }

    /**
     * Wraps the single field in a list so it goes through the same default logic as whole screens.
     */
    @Override
    public void configurarValorPadraoField(Field campoAtualizar) {
        ArrayList<Field> lstCampos = new ArrayList<>();
        lstCampos.add(campoAtualizar);
        configuraValorPadrao(lstCampos);
    }


    @Override
    public void configurarValorPadraoFieldsItem(BaseTelaCadastro telaFilhaCadastro) {
        configuraValorPadraoItem(telaFilhaCadastro, telaFilhaCadastro.getFieldsTela());
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PersonalizacaoTelaCamposPN createFromParcel(Parcel parcel) {
            return new PersonalizacaoTelaCamposPN(parcel);
        }

        @Override
        public PersonalizacaoTelaCamposPN[] newArray(int i) {
            return new PersonalizacaoTelaCamposPN[i];
        }
    };
}
