/*
 * Supplies the hooks a BaseTelaCadastro screen calls while it builds, fills, validates and saves a
 * ficha: default field values, editability, custom radio groups and spinners, reactions to a
 * changed field, actions before and after saving, and barcode and activity results. Almost every
 * rule is picked by comparing getIDFicha() or getIdObjeto() with literal numbers, and reads its
 * switches from the ParametrosPN singleton. Other screens hand data in through the public static
 * fields before a ficha opens, and the setup methods read it then. Field updates write the
 * FieldsFicha model and the view at the same position in getObjetosTela(), so both lists share one
 * order.
 */
package br.com.selsaren.PN.cadastro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.ListaItemOS;
import br.com.selsaren.PN.gui.TelaConsultaPosicaoPneu;
import br.com.selsaren.PN.gui.TelaRetornoReformaReparos;
import br.com.selsaren.PN.gui.menus.AcaoMenuMecanico;
import br.com.selsaren.PN.gui.menus.MenuPrincipalPN;
import br.com.selsaren.PN.model.DadosInformeMecanico;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.model.DadosReparo;
import br.com.selsaren.PN.model.DadosRequisicao;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.model.DesenhoMedida;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.model.Pneu;
import br.com.selsaren.PN.model.PneuAtivo;
import br.com.selsaren.PN.model.PneuDispAvaliacao;
import br.com.selsaren.PN.model.PneuModelo;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.online.DocRomaneioEnvio;
import br.com.selsaren.PN.online.SincronizaItemOS;
import br.com.selsaren.PN.online.SincronizaOS;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabComposicao;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabDesenho;
import br.com.selsaren.PN.table.TabDesenhoMedida;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabEstado;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabMedida;
import br.com.selsaren.PN.table.TabMedidaLastro;
import br.com.selsaren.PN.table.TabOS;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.PN.table.TabPneuEquipamento;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.PN.table.TabPneuRetornoReforma;
import br.com.selsaren.PN.table.TabPneuSulco;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabPontoManut;
import br.com.selsaren.PN.table.TabReparo;
import br.com.selsaren.bluetooth.printerZJ5802.PrinterActivity;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Impressao;
import br.com.selsaren.cadastro.ListaItemAdapterUtil;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastroFragmentLista;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.dialogs.DialogWait;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.model.BaseFieldsAux;
import br.com.selsaren.model.QRCodeFrota;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.Transmissao;
import br.com.selsaren.online.TrataErroOnline;
import br.com.selsaren.online.WebService;
import br.com.selsaren.scanner.barcode.ActBarcodeCapture;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Customizes the fields of the registration screens, including the default values
 * applied to them.
 *
 * Fills form field defaults by object identifier. The values come from stored settings, the logged
 * user and point, and the static context fields below.
 *
 * Screen-specific field rules: each handler reacts to a field change and rewrites other fields of
 * the current screen, both in the FieldsFicha model and in its EditText.
 *
 * Screen customisations chosen by the screen's getIDFicha(). The static fields below are shared by
 * every instance and outlive any single screen.
 *
 * The public static fields are shared by every instance. They must be set before a ficha is
 * configured, because the methods read them at that point.
 *
 * Per-application screen customizations. Each rule is keyed by the numeric ID of the form
 * (getIDFicha) or of the field (getIdObjeto), so renumbering a field or form on the screen
 * definitions silently disables its rule here.
 */
public class PersonalizacaoTelaCamposPN implements PersonalizacaoTelaCampos {

    private final String contaEstoqueGenerica = "0";
    private final String filialGenerica = "0";

    public static final int INCLUSAO = 0;
    public static final int ALTERACAO = 1;

    /**
     * Remittance document read when a ficha opens. Fields 5103 and 5104 take its getCodirefo() and
     * getCodigara() values when positive, and a tyre typed in field 5105 is looked up in its tyre
     * list to fill design, repairs and groove fields. Static, so it stays set across screens until
     * replaced.
     */
    public static DocRomaneioEnvio docRomaneioEnvio;

    /**
     * customizacaoFieldsfichaAux consumes it for fichas 23, 25, 27, 29 and 96: non-empty tab 1
     * values and every item of list 100 are copied into the new screen, then it is set back to
     * null so the copy happens only once.
     */
    public static FieldsFicha fieldsFichaAuxiliar;// fields gravados a serem copiados para a ficha atual

    /**
     * Mechanic data prepared before a service ficha opens. When non-null it fills fields 7401 to
     * 7406 and 7000 to 7004 in configuraValorPadrao, and a non-blank mechanic number locks field
     * 7400 on ficha 123 and 7500 on ficha 124 in disableFieldsFicha.
     */
    public static DadosInformeMecanico dadosInformeMecanico;
    /**
     * Employee and point for a lot elimination, set together through setCamposEliminacao. A
     * non-blank value overrides the default of field 5200 (employee) or 5201 (point) when ficha
     * defaults are applied.
     */
    public static String eliminaLoteFunc;
    public static String eliminaLotePoma;

    /**
     * Only entries whose isEliminacao() is true become items of ficha 93, and only while its item
     * list is still empty.
     */
    public static List<PneuDispAvaliacao> eliminaLotePneus;//avaliações de pneus usadas na eliminação em lote
    /**
     * Set only through setCamposEliminacao, together with the other lot-elimination fields.
     */
    public static long eliminaDocAvaliacao;

    // flag para indicar a origem do encerramento do servico
    public static boolean isEncerraServicoAtravesTelaEncerraOS = false;

	/**
	 * Mechanic of a previous apontamento to be closed. A non-blank value becomes the default of
	 * fields 7600 and 7700 and is added to the mechanic spinner when missing; any non-null value
	 * locks 7600 on ficha 125 and 7700 on ficha 126. The no-argument constructor resets it and the
	 * five fields below to null.
	 */
	public static String encerraApontamentoNumemeca;
    /**
     * Close-service values handed to ficha 125: non-blank values become the defaults of 7603,
     * 7604, 7602, 7606 and 7605, in the order these five are declared, and the first three also
     * lock their fields on ficha 125 when non-null.
     */
    public static String encerraServicoCompCodisist;
    public static String encerraServicoCompCodiloca;
    public static String encerraServicoCompCodiserv;
    public static String encerraServicoCodimofa;
    public static String encerraServicoCodiagca;

	/**
	 * Tyre numbers already accepted in the pre-LD item flow. Each accepted tyre is appended, and
	 * the shown code never removes one.
	 *
	 * Rebuilt only when the list for master table 131 is loaded; shared by every instance.
	 */
	public static String[] listaPneusPreLD = null;

    /**
     * Requisition data set through setDadosRequisicao. When non-null it fills fields 7900 and 7903
     * to 7908 with defaults and decides which requisition fields are locked or hidden in
     * configuraFieldsFichaRequisicao; static, so one value serves every instance.
     */
    private static DadosRequisicao dadosRequisicao = null;

	//Sufixo do título da tela 116: 0 = Montagem, outro valor = Inspeção
	private static int fichaLastro = 0;

    //indica se a ficha possui o campo 2211
    private static boolean fichaRomaneioComSulco = false;

    /**
     * Because the cleared fields are static, creating an instance this way wipes the close-service
     * values and the pre-LD tyre list for every other instance too; fichaLastro, dadosRequisicao
     * and dadosInformeMecanico keep their values.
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
     * Calls the Object constructor, not this(), so the static close-service fields are left as
     * they were. The stored fichaLastro picks the ficha 116 title suffix, which lastro fields are
     * hidden and whether its auxiliary buttons are enabled.
     */
    public PersonalizacaoTelaCamposPN(int fichaLastro) {
        super();
        PersonalizacaoTelaCamposPN.fichaLastro = fichaLastro;
    }

    /**
     * readFromParcel reads nothing and writeToParcel writes nothing, so an instance rebuilt from a
     * Parcel works only with the values already held in the static fields.
     */
    private PersonalizacaoTelaCamposPN(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Writes a static field through an instance method, so the value applies to every instance
     * until replaced.
     */
    public void setDadosRequisicao(DadosRequisicao dadosRequisicao) {
        PersonalizacaoTelaCamposPN.dadosRequisicao = dadosRequisicao;
    }


    /**
     * Only tabs 1 to 5 get header defaults here; item lists take theirs from
     * configurarValorPadraoFieldsItem.
     */
    @Override
    public void configurarValorPadraoFields(BaseTelaCadastro tela) {
        configuraValorPadrao(tela.getFieldsFicha().getFieldsTela(1));
        configuraValorPadrao(tela.getFieldsFicha().getFieldsTela(2));
        configuraValorPadrao(tela.getFieldsFicha().getFieldsTela(3));
        configuraValorPadrao(tela.getFieldsFicha().getFieldsTela(4));
        configuraValorPadrao(tela.getFieldsFicha().getFieldsTela(5));
    }

    @Override
    public void configurarValorPadraoField(Field campoAtualizar) {
        // A one-element list lets a single field go through the same id-based rules as a whole
        // tab.
        ArrayList<Field> lstCampos = new ArrayList<>();
        lstCampos.add(campoAtualizar);
        configuraValorPadrao(lstCampos);
    }


    @Override
    public void configurarValorPadraoFieldsItem(BaseTelaCadastro telaFilhaCadastro) {
        // The screen is passed as well because the item defaults for 7221 and 7225 read header
        // fields 7206 and 7209.
        configuraValorPadraoItem(telaFilhaCadastro, telaFilhaCadastro.getFieldsTela());
    }

    /**
     * Rebuilds instances through the private Parcel constructor, which restores no state.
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

    /**
     * Fills default values into the form fields, based on the field identifier and the stored settings.
     */
    private void configuraValorPadrao(ArrayList<Field> fields) {
        // A null or empty tab list does nothing. Each field is matched by id; where several rules
        // could apply, the order of the if/else-if chain below decides.
        if (fields!= null && ! fields.isEmpty()) {
            for (int x = 0; x < fields.size(); x++) {

                // This point step runs apart from the chain below, so ids 5201 and 2503, which
                // appear here and in later branches, can be written again in the same pass.
                if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_PONTO)) {
                    if (
                            (fields.get(x).getIdObjeto() == 1501) ||
                                    (fields.get(x).getIdObjeto() == 5401) ||
                                    (fields.get(x).getIdObjeto() == 1601) ||
                                    (fields.get(x).getIdObjeto() == 1701) ||
                                    (fields.get(x).getIdObjeto() == 1801) ||
                                    (fields.get(x).getIdObjeto() == 1901) ||
                                    (fields.get(x).getIdObjeto() == 2001) ||
                                    (fields.get(x).getIdObjeto() == 5201) ||
                                    (fields.get(x).getIdObjeto() == 2101) ||
                                    (fields.get(x).getIdObjeto() == 5001) ||
                                    (fields.get(x).getIdObjeto() == 5101) ||
                                    (fields.get(x).getIdObjeto() == 2201) ||
                                    (fields.get(x).getIdObjeto() == 5301) ||
                                    (fields.get(x).getIdObjeto() == 2503)
                    ) {
                        // Login.LOGIN_PONTO is written as it stands, even when it is null or
                        // blank.
                        fields.get(x).setValorCampo(Login.LOGIN_PONTO);
                    }
                }

                // Start of one if/else-if chain: the first branch whose test passes sets the value
                // and the rest are skipped. With FLD_UTILIZA_USUA_FUNC off, these employee ids
                // fall through; of them only 5200 has a later rule, the lot-elimination employee,
                // and the others keep their value.
                if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_USUA_FUNC) && (
                            (fields.get(x).getIdObjeto() == 1500) ||
                                    (fields.get(x).getIdObjeto() == 5400) ||
                                    (fields.get(x).getIdObjeto() == 1600) ||
                                    (fields.get(x).getIdObjeto() == 1700) ||
                                    (fields.get(x).getIdObjeto() == 1800) ||
                                    (fields.get(x).getIdObjeto() == 1900) ||
                                    (fields.get(x).getIdObjeto() == 2000) ||
                                    (fields.get(x).getIdObjeto() == 5200) ||
                                    (fields.get(x).getIdObjeto() == 2100) ||
                                    (fields.get(x).getIdObjeto() == 5000) ||
                                    (fields.get(x).getIdObjeto() == 5100) ||
                                    (fields.get(x).getIdObjeto() == 2200) ||
                                    (fields.get(x).getIdObjeto() == 5300) ||
                                    (fields.get(x).getIdObjeto() == 2505) ||
                                    (fields.get(x).getIdObjeto() == 7009) ||
                                    (fields.get(x).getIdObjeto() == 8001)
                    )) {
                        // The logged user code is copied as it stands; because this branch wins,
                        // 5200 never gets the lot-elimination employee while FLD_UTILIZA_USUA_FUNC
                        // is on.
                        fields.get(x).setValorCampo(Login.LOGIN_USUARIO_CODI);
                    } else if (
                            (fields.get(x).getIdObjeto() == 1503) ||
                                    (fields.get(x).getIdObjeto() == 5403) ||
                                    (fields.get(x).getIdObjeto() == 1603) ||
                                    (fields.get(x).getIdObjeto() == 1703) ||
                                    (fields.get(x).getIdObjeto() == 1803) ||
                                    (fields.get(x).getIdObjeto() == 1903) ||
                                    (fields.get(x).getIdObjeto() == 5302) ||
                                    (fields.get(x).getIdObjeto() == 2501)
                    ) {
                        // Company default: with FLD_INFORMA_EMPRESA on, the logged company;
                        // otherwise FLD_EMPRESA_PADRAO when positive, so 3 gives "3". When neither
                        // applies, the field keeps its value.
                        String strEmpresaPadrao = null;
                        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_INFORMA_EMPRESA)) {
                            strEmpresaPadrao = Login.LOGIN_EMPRESA;
                        } else if (ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_EMPRESA_PADRAO) > 0) {
                            strEmpresaPadrao = String.valueOf(ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_EMPRESA_PADRAO));
                        }
                        if (strEmpresaPadrao != null) {
                            fields.get(x).setValorCampo(strEmpresaPadrao);
                        }
                    } else if (
                            (fields.get(x).getIdObjeto() == 1502) ||
                                    (fields.get(x).getIdObjeto() == 5402) ||
                                    (fields.get(x).getIdObjeto() == 1602) ||
                                    (fields.get(x).getIdObjeto() == 1702) ||
                                    (fields.get(x).getIdObjeto() == 1802) ||
                                    (fields.get(x).getIdObjeto() == 1902) ||
                                    (fields.get(x).getIdObjeto() == 2500)
                    ) {
                        // The species default is applied only when FLD_ESPECIE_PADRAO is positive;
                        // 0 or less leaves the field as it was.
                        int especiePadrao = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_ESPECIE_PADRAO);
                        if (especiePadrao> 0) {
                            fields.get(x).setValorCampo(String.valueOf(especiePadrao));
                        }
                    } else if (fields.get(x).getIdObjeto() == 5201) {
                        // Second pass for 5201: the logged point is written again when points are
                        // enabled, then a non-blank lot-elimination point replaces it. Example:
                        // logged point "10" and eliminaLotePoma "22" give "22".
                        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_PONTO)) {
                            fields.get(x).setValorCampo(Login.LOGIN_PONTO);
                        }
                        if (eliminaLotePoma != null && ! eliminaLotePoma.trim().isEmpty()) {
                            fields.get(x).setValorCampo(eliminaLotePoma);
                        }
                    } else if (fields.get(x).getIdObjeto() == 5200) {
                        if (eliminaLoteFunc != null && ! eliminaLoteFunc.trim().isEmpty()) {
                            fields.get(x).setValorCampo(eliminaLoteFunc);
                        }
                    } else if (fields.get(x).getIdObjeto() == 5305) {
                        // Starting values for the radio groups built in getChoiceGroup: 5305 and
                        // the groups 2103 and 2104 start at "0", the groups 2010 and 5207 at "1".
                        fields.get(x).setValorCampo("0");
                    } else if (
                            (fields.get(x).getIdObjeto() == 2010) ||
                                    (fields.get(x).getIdObjeto() == 5207)
                    ) {
                        fields.get(x).setValorCampo("1");
                    } else if (fields.get(x).getIdObjeto() == 2103) {
                        fields.get(x).setValorCampo("0");
                    } else if (fields.get(x).getIdObjeto() == 2104) {
                        fields.get(x).setValorCampo("0");
                    } else if (
                            (fields.get(x).getIdObjeto() == 2112) ||
                                    (fields.get(x).getIdObjeto() ==  5006)
                            ) {
                        // State for fields 2112 and 5006, used only when FLD_ESTADO_RET_REFORMA
                        // parses to a positive number. Only IOException is caught here, so a
                        // setting that is not an integer raises NumberFormatException out of the
                        // method.
                        try {
                            int iEstadoRetReforma = Integer.parseInt(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_ESTADO_RET_REFORMA));
                            if (iEstadoRetReforma > 0) {
                                fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_ESTADO_RET_REFORMA));
                            }
                        } catch (IOException ex) {
                        }
                    } else if (fields.get(x).getIdObjeto() ==  5103) {
                        // The remittance document's codes are used only when the document is set
                        // and the code is positive; otherwise the field keeps its value.
                        if (docRomaneioEnvio!= null && docRomaneioEnvio.getCodirefo()> 0) {
                            fields.get(x).setValorCampo(String.valueOf(docRomaneioEnvio.getCodirefo()));
                        }
                    } else if (fields.get(x).getIdObjeto() ==  5104) {
                        if (docRomaneioEnvio!= null && docRomaneioEnvio.getCodigara()> 0) {
                            fields.get(x).setValorCampo(String.valueOf(docRomaneioEnvio.getCodigara()));
                        }
                    } else if (fields.get(x).getIdObjeto() == 6609) {
                        // Fields 6609 and 6709 start with today's date from DataHora.
                        fields.get(x).setValorCampo(DataHora.getDataAtual());
                    } else if (fields.get(x).getIdObjeto() == 6709) {
                        fields.get(x).setValorCampo(DataHora.getDataAtual());
                    } else if (
                            (fields.get(x).getIdObjeto() == 6603) ||
                                    (fields.get(x).getIdObjeto() == 6703)
                    ) {
                        // The tyre-ficha defaults for 6603/6703, 6607/6707 and 6608/6708 come
                        // straight from settings; any exception leaves the field unchanged.
                        try {
                            fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODITILO_DEFAULT));
                        } catch (Exception ex) {
                        }
                    } else if (
                            (fields.get(x).getIdObjeto() == 6607) ||
                                    (fields.get(x).getIdObjeto() == 6707)
                    ) {
                        try {
                            fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODIGARA_DEFAULT));
                        } catch (Exception ex) {
                        }
                    } else if (
                            (fields.get(x).getIdObjeto() == 6608) ||
                                    (fields.get(x).getIdObjeto() == 6708)
                    ) {
                        try {
                            fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODIEST_DEFAULT));
                        } catch (Exception ex) {
                        }
                    } else if ((fields.get(x).getIdObjeto() == 7216)) {
                        // Field 7216 takes the next OS number from DBConfiguracao, read afresh
                        // each time defaults are applied.
                        DBConfiguracao dbConfiguracao = new DBConfiguracao(getDBSqlDDL());
                        fields.get(x).setValorCampo(dbConfiguracao.getProximaOS());
                    } else if ((fields.get(x).getIdObjeto() == 7205) || (fields.get(x).getIdObjeto() == 2503)) {
                        // A logged point wins. Without one, FLD_PONTO is used when it parses to a
                        // positive number. A read failure is only logged, but text that is not an
                        // integer raises NumberFormatException, which this handler does not catch.
                        try {
                            if (
                                    (Login.LOGIN_PONTO == null) ||
                                            (Login.LOGIN_PONTO.trim().isEmpty())
                            ) {
                                int iPonto = Integer.parseInt(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_PONTO));
                                if (iPonto > 0) {
                                    fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_PONTO));
                                }
                            } else {
                                fields.get(x).setValorCampo(Login.LOGIN_PONTO);
                            }
                        } catch (IOException ex) {
                            Log.i("SELSAREN", "Erro ao localizar TabConfiguracao.FLD_PONTO");
                        }
                    } else if ((fields.get(x).getIdObjeto() == 7206)) {
                        try {
                            // Section default for 7206: FLD_SECAO only when positive, with the
                            // same parse and logging rule as the point.
                            int iSecao = Integer.parseInt(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_SECAO));
                            if (iSecao > 0) {
                                fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_SECAO));
                            }
                        } catch (IOException ex) {
                            Log.i("SELSAREN", "Erro ao localizar TabConfiguracao.FLD_SECAO");
                        }
                    } else if ((fields.get(x).getIdObjeto() == 7404) || (fields.get(x).getIdObjeto() == 7501)) {
                        // Section defaults for 7404 and 7501 apply only in the mode that takes
                        // them from the item-OS value; in other modes the branch still matches, so
                        // no later branch runs and the field keeps its value.
                        if (ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_SECAO_ITEM_OS_SERVICO) ==
                                ParametrosPN.C_APONTAMENTO_MECANICO_SECAO_FROM_VALOR_DEFAULT_ITEM_OS) {
                            // Obtem a seção configurado no parâmetro específico
                            String valorDefaultSecao = ParametrosPN.getInstance().getSecaoItemOS().trim();
                            if (
                                    valorDefaultSecao.isEmpty() ||
                                            valorDefaultSecao.equalsIgnoreCase("-1") ||
                                            valorDefaultSecao.equalsIgnoreCase("0")
                            ) {
                                // When the section is blank, "-1" or "0", this field keeps its
                                // value and the loop goes on to the next field.
                                continue;
                            }
                            fields.get(x).setValorCampo(valorDefaultSecao);
                        }
                    } else if ((fields.get(x).getIdObjeto() == 7212) ||
                            (fields.get(x).getIdObjeto() == 7210)) {
                        // Fields 7210 and 7212 start at today's date, 7211 and 7213 at the current
                        // time.
                        fields.get(x).setValorCampo(DataHora.getDataAtual());
                    } else if ((fields.get(x).getIdObjeto() == 7213) || (fields.get(x).getIdObjeto() == 7211)) {
                        fields.get(x).setValorCampo(DataHora.getHoraAtual(false));
                    } else if (
                            (fields.get(x).getIdObjeto() == 7601)
                    ) {
                        try {
                            // 7601 takes FLD_MPARADA_ENCERRAMENTO; if it cannot be read, the
                            // failure is logged and the field keeps its value.
                            fields.get(x).setValorCampo(ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_MPARADA_ENCERRAMENTO));
                        } catch (IOException ex) {
                            Log.i("SELSAREN", "Erro ao localizar TabConfiguracao.FLD_MPARADA_ENCERRAMENTO");
                        }
                    } else if (
                            (fields.get(x).getIdObjeto() == 7603)
                    ) {
                        // Each close-service value below is copied only when non-blank, so a blank
                        // hand-off leaves the field's own value.
                        if (encerraServicoCompCodisist != null && ! encerraServicoCompCodisist.trim().isEmpty()) {
                            fields.get(x).setValorCampo(encerraServicoCompCodisist);
                        }
                    } else if (
                            fields.get(x).getIdObjeto() == 7604
                    ) {
                        if (encerraServicoCompCodiloca != null && ! encerraServicoCompCodiloca.trim().isEmpty()) {
                            fields.get(x).setValorCampo(encerraServicoCompCodiloca);
                        }
                    } else if (
                            fields.get(x).getIdObjeto() == 7602
                    ) {
                        if (encerraServicoCompCodiserv != null && ! encerraServicoCompCodiserv.trim().isEmpty()) {
                            fields.get(x).setValorCampo(encerraServicoCompCodiserv);
                        }
                    } else if (
                            fields.get(x).getIdObjeto() == 7606
                    ) {
                        if (encerraServicoCodimofa != null && ! encerraServicoCodimofa.trim().isEmpty()) {
                            fields.get(x).setValorCampo(encerraServicoCodimofa);
                        }
                    } else if (
                            fields.get(x).getIdObjeto() == 7605
                    ) {
                        if (encerraServicoCodiagca != null && ! encerraServicoCodiagca.trim().isEmpty()) {
                            fields.get(x).setValorCampo(encerraServicoCodiagca);
                        }
                    } else if (
                            (encerraApontamentoNumemeca != null && ! encerraApontamentoNumemeca.trim().isEmpty()) && (fields.get(x).getIdObjeto() == 7600 || fields.get(x).getIdObjeto() == 7700)
                    ) {
                        // Tested before the plain 7600 branch: with a pending mechanic, 7600 and
                        // 7700 take it; with none, 7600 is cleared by the next branch and 7700
                        // keeps its value.
                        fields.get(x).setValorCampo(encerraApontamentoNumemeca);
                    } else if (
                            (fields.get(x).getIdObjeto() == 7600)
                    ) {
                        fields.get(x).setValorCampo("");
                    } else if (
                            (fields.get(x).getIdObjeto() == 7902)
                    ) {
                        // Stock default: the configured stock unless it is "0"; then, when
                        // FLD_REQ_LOAD_INFO_FROM_POMA is on and a point is logged, the stock of
                        // that point from TabPontoManut.
                        DBConfiguracao dbConfiguracao = new DBConfiguracao(getDBSqlDDL());
                        String idEstoque = dbConfiguracao.getEstoque();
                        if (!idEstoque.equalsIgnoreCase("0")) {
                            fields.get((x)).setValorCampo(idEstoque);
                        } else if (
                                (!TextUtils.isEmpty(Login.LOGIN_PONTO)) &&
                                ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_REQ_LOAD_INFO_FROM_POMA)
                        ) {
                            fields.get((x)).setValorCampo(new TabPontoManut().getEstoque(Login.LOGIN_PONTO));
                        }
                    } else if (
                            (fields.get(x).getIdObjeto() == 7909)
                    ) {
                        // Same rule for 7909 with the configured filial, falling back to the
                        // sector of the logged point from TabPonto; a null filial also takes the
                        // fallback.
                        DBConfiguracao dbConfiguracao = new DBConfiguracao(getDBSqlDDL());
                        String codigoSetor = dbConfiguracao.getFilial();
                        if (codigoSetor != null && !codigoSetor.equalsIgnoreCase("0")) {
                            fields.get((x)).setValorCampo(codigoSetor);
                        } else if (
                                (!TextUtils.isEmpty(Login.LOGIN_PONTO)) &&
                                ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_REQ_LOAD_INFO_FROM_POMA)
                        ) {
                            fields.get((x)).setValorCampo(new TabPonto().getSetor(Login.LOGIN_PONTO));
                        }
                    } else if (
                            (dadosRequisicao != null) &&
                            (
                                (fields.get(x).getIdObjeto() == 7901) ||
                                (fields.get(x).getIdObjeto() == 7900) ||
                                (fields.get(x).getIdObjeto() == 7903) ||
                                (fields.get(x).getIdObjeto() == 7904) ||
                                (fields.get(x).getIdObjeto() == 7908) ||
                                (fields.get(x).getIdObjeto() == 7905) ||
                                (fields.get(x).getIdObjeto() == 7906) ||
                                (fields.get(x).getIdObjeto() == 7907)
                            )
                    ) {
                        // Requisition defaults, used only while dadosRequisicao is set. 7901
                        // passes the guard but has no case, so it keeps its value and does not
                        // reach the later branches.
                        switch (fields.get(x).getIdObjeto()) {
                            case 7900: {
                                fields.get((x)).setValorCampo(dadosRequisicao.getNumemeca());
                                break;
                            }
                            case 7903: {
                                fields.get((x)).setValorCampo(dadosRequisicao.getEquipamento().especie);
                                break;
                            }
                            case 7904: {
                                fields.get((x)).setValorCampo(dadosRequisicao.getEquipamento().empresa);
                                break;
                            }
                            case 7905: {
                                fields.get((x)).setValorCampo(dadosRequisicao.getEquipamento().numeequi);
                                break;
                            }
                            case 7906:  {
                                fields.get((x)).setValorCampo(dadosRequisicao.getNumeos());
                                break;
                            }
                            case 7907:  {
                                fields.get((x)).setValorCampo(dadosRequisicao.getItemos());
                                break;
                            }
                            case 7908:  {
                                fields.get((x)).setValorCampo(dadosRequisicao.getEquipamento().terceiro);
                                break;
                            }
                        }
                    } else if (
                        (fields.get(x).getIdObjeto() != 7400) &&
                        (fields.get(x).getIdObjeto() != 7500) &&
                        (fields.get(x).getIdObjeto() != 7300)
                    ) {
                        // Reached for every id not matched above except 7400, 7500 and 7300, which
                        // go to the final else. Mechanic data fills 7401, 7402, 7403, 7405 and
                        // 7406 when present.
                        if (
                                (dadosInformeMecanico != null) &&
                                        (
                                            (fields.get(x).getIdObjeto() == 7405) ||
                                            (fields.get(x).getIdObjeto() == 7401) ||
                                            (fields.get(x).getIdObjeto() == 7402) ||
                                            (fields.get(x).getIdObjeto() == 7406) ||
                                            (fields.get(x).getIdObjeto() == 7403)
                                        )
                        ) {
                            switch(fields.get(x).getIdObjeto()) {
                                case 7401: {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getCodiespe());
                                    break;
                                }
                                case 7402: {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getCodiempr());
                                    break;
                                }
                                case 7403: {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getNumeequi());
                                    break;
                                }
                                case 7405: {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getNumeos());
                                    break;
                                }
                                case 7406: {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getCoditerc());
                                    break;
                                }
                            }
                        } else if (
                                fields.get(x).getIdObjeto() == 7008
                        ) {
                            // 7008 starts at today's date.
                            fields.get((x)).setValorCampo(DataHora.getDataAtual());
                        } else {
                            // With mechanic data, 7000, 7025 and 7003 take its company, 7002
                            // getCodiespe() and 7004 getNumeequi().
                            if (
                                (dadosInformeMecanico != null) &&
                                (
                                    (fields.get(x).getIdObjeto() == 7000) ||
                                    (fields.get(x).getIdObjeto() == 7025) ||
                                    (fields.get(x).getIdObjeto() == 7003) ||
                                    (fields.get(x).getIdObjeto() == 7002) ||
                                    (fields.get(x).getIdObjeto() == 7004)
                                )
                            ) {
                                if (
                                        (fields.get(x).getIdObjeto() == 7000) ||
                                        (fields.get(x).getIdObjeto() == 7025) ||
                                        (fields.get(x).getIdObjeto() == 7003)
                                ) {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getCodiempr());
                                } else {
                                    if (fields.get(x).getIdObjeto() == 7002) {
                                        fields.get((x)).setValorCampo(dadosInformeMecanico.getCodiespe());
                                    } else if (fields.get(x).getIdObjeto() == 7004) {
                                        fields.get((x)).setValorCampo(dadosInformeMecanico.getNumeequi());
                                    } else if (fields.get(x).getIdObjeto() == 7009) {
                                        String codigoFuncionario = null;
                                        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_LIBERA_INFORME_USER_LOGADO)) {
                                            codigoFuncionario = Login.LOGIN_USUARIO_CODI;
                                        }
                                        if (codigoFuncionario == null) {
                                            fields.get((x)).setValorCampo("");
                                            if (dadosInformeMecanico != null) {
                                                if (dadosInformeMecanico.getNumemeca() != null) {
                                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getNumemeca());
                                                }
                                            }
                                        } else {
                                            fields.get((x)).setValorCampo(codigoFuncionario);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Only 7400, 7500 and 7300 arrive here. The logged user is used when
                        // FLD_LIBERA_INFORME_USER_LOGADO is on and the user code is not null;
                        // otherwise the field is cleared and then set to the mechanic number from
                        // dadosInformeMecanico when there is one.
                        String codigoFuncionario = null;
                        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_LIBERA_INFORME_USER_LOGADO)) {
                            codigoFuncionario = Login.LOGIN_USUARIO_CODI;
                        }
                        if (codigoFuncionario == null) {
                            fields.get((x)).setValorCampo("");
                            if (dadosInformeMecanico != null) {
                                if (dadosInformeMecanico.getNumemeca() != null) {
                                    fields.get((x)).setValorCampo(dadosInformeMecanico.getNumemeca());
                                }
                            }
                        } else {
                            fields.get((x)).setValorCampo(codigoFuncionario);
                        }
                    }
            }
        }
    }


    private void configuraValorPadraoItem(BaseTelaCadastro telaCadastro, ArrayList<Field> lFields) {
        // Item defaults are applied field by field each time an item screen is set up; the first
        // chain sets fixed or configured values, and the two checks after it read the header.
        ParametrosPN prmPN = ParametrosPN.getInstance();

        if ((lFields != null) && (!lFields.isEmpty())) {
            for (int i = 0; i < lFields.size(); i++) {
                // Radio values 5106 and 5107 start at "0", matching the groups getChoiceGroup
                // builds for them.
                if (lFields.get(i).getIdObjeto() == 5106) {
                    lFields.get(i).setValorCampo("0");
                } else if (lFields.get(i).getIdObjeto() == 5107) {
                    lFields.get(i).setValorCampo("0");
                }
				
                else if (lFields.get(i).getIdObjeto() == 5120) {
                    // Same positive-state rule as 2112 in configuraValorPadrao, but here every
                    // exception, including a non-numeric setting, is swallowed.
                    try {
                        int iCodigoActive = Integer.parseInt(prmPN.getConfig(TabConfiguracao.FLD_ESTADO_RET_REFORMA));
                        if (iCodigoActive > 0) {
                            lFields.get(i).setValorCampo(prmPN.getConfig(TabConfiguracao.FLD_ESTADO_RET_REFORMA));
                        }
                    } catch (Exception ex) {
                        //nao executa nada
                    }
                }

				
                else if ((lFields.get(i).getIdObjeto() == 6615)
                        || (lFields.get(i).getIdObjeto() == 6715)
                        || (lFields.get(i).getIdObjeto() == 7031)
                ) {
                    try {
                        // The configured FLD_FICHA_PNEU_CODIDIAG_DEFAULT for these item fields; a
                        // failing read keeps the field as it was.
                        lFields.get(i).setValorCampo(prmPN.getConfig(TabConfiguracao.FLD_FICHA_PNEU_CODIDIAG_DEFAULT));
                    } catch (Exception ex) {
                        //nao executa nada
                    }
                } else if ((lFields.get(i).getIdObjeto() == 1607)
                        || (lFields.get(i).getIdObjeto() == 1707)
                        || (lFields.get(i).getIdObjeto() == 1807)) {
                    try {
                        // Item fields 1607, 1707 and 1807 take FLD_FICHA_CALIMEDI_AVAL_DEFAULT; a
                        // failing read keeps the field as it was.
                        lFields.get(i).setValorCampo(prmPN.getConfig(TabConfiguracao.FLD_FICHA_CALIMEDI_AVAL_DEFAULT));
                    } catch (Exception ex) {
                        //nao executa nada
                    }
                } else if ((lFields.get(i).getIdObjeto() == 6616)
                        || (lFields.get(i).getIdObjeto() == 6716)
                ) {
                    // 6616 and 6716 start at "1", the same value insereItemPneu puts into new tyre
                    // items.
                    lFields.get(i).setValorCampo("1");
                }

                //Seção padrão ao lançar item de uma OS
                if (lFields.get(i).getIdObjeto() == 7221) {
                    // This check and the 7225 one below are separate ifs, so they run even when
                    // the chain above matched. The section comes from getSecaoForItemOS fed with
                    // header field 7206: with the item-OS section set to "-1" the value of 7206 is
                    // copied, with "0" the field is cleared.
                    String numOS = telaCadastro.getFieldsFicha().getField(7206).getValorCampo();
                    String secaoDefault = getSecaoForItemOS(numOS);
                    lFields.get(i).setValorCampo(secaoDefault);
                }

                //equipamento padrão ao lançar item de uma OS
                if (lFields.get(i).getIdObjeto() == 7225) {
                    // Only when the agent-type parameter is ASSUME_OS does the item take the value
                    // of header field 7209, and only if that field exists in the ficha.
                    if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_TIPO_AGENTE) == TabParametro.ASSUME_OS) {
                        Field equipCorretiva = telaCadastro.getFieldsFicha().getField(7209);
                        if (equipCorretiva != null) {
                            lFields.get(i).setValorCampo(equipCorretiva.getValorCampo());
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the item-OS section setting: blank or "0" give "", "-1" returns the numeOS argument
     * unchanged, and any other value is returned as is, so "15" gives "15". Any exception is
     * logged and also gives "".
     */
    public String getSecaoForItemOS(String numeOS) {
        try {
            ParametrosPN prmPN = ParametrosPN.getInstance();
            String secaoDefault = prmPN.getSecaoItemOS().trim();
            if ((secaoDefault.isEmpty()) || (secaoDefault.equalsIgnoreCase("0"))) {
                return "";
            } else if (secaoDefault.equalsIgnoreCase("-1")) {
                return numeOS;
            } else {
                return secaoDefault;
            }
        } catch (Exception ex) {
            Log.i("SELSAREN", "Erro ao localizar TabConfiguracao.FLD_SECAO_ITEM_OS");
            return "";
        }
    }
    @Override
    public ConfiguracaoOnline getConfiguraOnline() {
        // A new ConfiguracaoOnlinePN is created on each call; callers do not share one instance.
        ConfiguracaoOnline cfgOnline = new ConfiguracaoOnlinePN();

        return cfgOnline;
    }

    @Override
    public Tabela getTabelaPesquisa(int tipoPQ) {
        return Global.getTabelaPesquisa(tipoPQ);
    }

    @Override
    public int getIDArrayFormaPesquisaCustom(Field objField) {
        // Equipment search fields of the tyre fichas get the custom equipment search-forms array;
        // every other field gets 0.
        int result = 0;

        if ((objField.getIdObjeto() == 2502)
                || (objField.getIdObjeto() == 1704)
                || (objField.getIdObjeto() == 1804)
                || (objField.getIdObjeto() == 1504)
                || (objField.getIdObjeto() == 5404)
                || (objField.getIdObjeto() == 1604)
                || (objField.getIdObjeto() == 1904)) {
            result = R.array.id_pesq_forma_custom_equi;
        }

        return result;
    }

    @Override
    public int getOrdenacaoPadraoPesquisa() {

        // TIPO_ORDENACAO is parsed as an integer; a missing or non-numeric setting gives 0.
        int result = 0;
        try {
            ParametrosPN prmPN = ParametrosPN.getInstance();
            result = Integer.parseInt(prmPN.getConfig("TIPO_ORDENACAO"));
        } catch (Exception ex) {
            result = 0;
        }

        return result;
    }

    @Override
    public int getExibicaoPadraoPesquisa() {
        // Same rule for TIPO_PESQUISA: any read or parse failure gives 0.
        int result = 0;
        try {
            ParametrosPN prmPN = ParametrosPN.getInstance();
            result = Integer.parseInt(prmPN.getConfig("TIPO_PESQUISA"));
        } catch (Exception ex) {
            result = 0;
        }

        return result;
    }

    @Override
    public boolean isEditavel(Field obj) {
        // Any id in the list below is read-only; every other field is editable.
        int idObjeto = obj.getIdObjeto();

        return !((idObjeto == 1503) || (idObjeto == 1502) || (idObjeto == 1504) || (idObjeto == 1506) ||
                (idObjeto == 1507) || (idObjeto == 1508) || (idObjeto == 5403) || (idObjeto == 5402) ||
                (idObjeto == 5404) || (idObjeto == 5407) || (idObjeto == 5408) || (idObjeto == 5409) ||
                (idObjeto == 5410) || (idObjeto == 1603) || (idObjeto == 1602) || (idObjeto == 1604) ||
                (idObjeto == 1605) || (idObjeto == 1606) || (idObjeto == 1703) || (idObjeto == 1702) ||
                (idObjeto == 1704) || (idObjeto == 1705) || (idObjeto == 1706) || (idObjeto == 1803) ||
                (idObjeto == 1802) || (idObjeto == 1804) || (idObjeto == 1805) || (idObjeto == 1806) ||
                (idObjeto == 1903) || (idObjeto == 1902) || (idObjeto == 1904) || (idObjeto == 1909) ||
                (idObjeto == 2207) || (idObjeto == 2208) || (idObjeto == 2102) || (idObjeto == 2103) ||
                (idObjeto == 2114) || (idObjeto == 5007) || (idObjeto == 5105) || (idObjeto == 5106) ||
                (idObjeto == 5206) || (idObjeto == 7201) || (idObjeto == 7202) || (idObjeto == 7218) ||
                (idObjeto == 7203) || (idObjeto == 7205) || (idObjeto == 7222) || (idObjeto == 7223) ||
                (idObjeto == 7224) || (idObjeto == 7903) || (idObjeto == 7904) || (idObjeto == 7908) ||
                (idObjeto == 7905) || (idObjeto == 7906) || (idObjeto == 7907) || (idObjeto == 7909) ||
                (idObjeto == 7902) || (idObjeto == 7901) || (idObjeto == 7900) || (idObjeto == 7910) ||
                (idObjeto == 7000) || (idObjeto == 7019) || (idObjeto == 7022) || (idObjeto == 7025) ||
                (idObjeto == 7027) || (idObjeto == 7028) || (idObjeto == 7033));
    }

    @Override
    public boolean isFocusable(BaseTelaCadastro tela, Field obj) {
        // The repairs text fields 5009 and 5113 cannot take focus; they are filled through the
        // click handler set in tratamentoEspecialFieldEditText.
        if ((obj.getIdObjeto() == 5009) ||
                (obj.getIdObjeto() == 5113)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public CustomRadioGroup getChoiceGroup(BaseTelaCadastro objCadastro, int idField) {

        CustomRadioGroup radioGroup = null;
        // Without an inflater no group is built and null is returned.
        LayoutInflater inflater = (LayoutInflater)
                objCadastro.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater == null) {
            return null;
        }

        // Each inflated layout root is cast to its group class, so the layout's root view must be
        // of that class or a ClassCastException follows. The ids here match the radio defaults set
        // in configuraValorPadrao and configuraValorPadraoItem.
        if ((idField == 2010) ||
                (idField == 5207)) {
            radioGroup = (CustomRGAceitaEliminacao) inflater.inflate
                    (R.layout.radiogroup_eliminacao, null);

        } else if ((idField == 2104)
                || (idField == 5107)) {
            radioGroup = (CustomRGValida) inflater.inflate
                    (R.layout.radiogroup_valida, null);

        } else if ((idField == 2103)
                || (idField == 5106)) {
            radioGroup = (CustomRGRejeita) inflater.inflate
                    (R.layout.radiogroup_rejeita, null);

        } else if (idField == 5305) {
            radioGroup = (CustomRGTrocaHubodometro) inflater.inflate
                    (R.layout.radiogroup_troca_hubodometro, null);
        }

        // Types not listed above leave radioGroup null. The caller then gets null and no extra
        // configuration runs.
        if (radioGroup != null) {
            radioGroup.configuroesAdicionais(objCadastro);
        }

        return radioGroup;
    }

    @Override
    public Class<?> getClassMenuPrincipal() {
        return MenuPrincipalPN.class;
    }

    @Override
    public DBSqlDDL getDBSqlDDL() {
        // A new DBSqlDDL_PN is built on every call, including the many internal calls that
        // construct FieldsFicha or DBConfiguracao.
        return new DBSqlDDL_PN();
    }

    @Override
    public BaseAdapter getListaItemAdapter(Context ctx,
                                           ListaItemAdapterUtil lstItemUtil,
                                           int tabelaMestre,
                                           ArrayList<Hashtable<String, String>> data) {
        // Loading the item list of master table 131 rebuilds the pre-LD tyre list from the loaded
        // rows, so the duplicate check in acaoAntesGravarRegistroPreLDItem sees the tyres already
        // listed.
        if (tabelaMestre == 131) {
            atualizaListaItensPreLD(data);
        }

        return new ListaItemAdapter(ctx, lstItemUtil, tabelaMestre, data);
    }

    /**
     * Resets the list, then appends the value under key 8002 of each row in order. With no rows
     * the list stays null.
     */
    private void atualizaListaItensPreLD(ArrayList<Hashtable<String, String>> data) {
        listaPneusPreLD = null;
        for (Hashtable<String, String> htItem : data) {
            String idEquipLado = htItem.get(String.valueOf(8002));

            adicionaPneuListaPreLD(idEquipLado);
        }
    }

    /**
     * After a turn opens, the mechanic in field 7300 is checked for a last service still without
     * an end date; if one exists the user is asked to close it, otherwise the screen just
     * finishes.
     */
    private void acaoAposGravarRegistroAberturaTurno(BaseTelaCadastro baseTela) {
        String numeMeca = null;

        // Only the first value returned for 7300 is used; with none, no service lookup runs and
        // the screen finishes.
        String[] numeMecaArray = baseTela.fieldsFicha.recuperaValorFields
                (br.com.selsaren.util.Global.configuraArrayList(Integer.valueOf(7300)));
        if ((numeMecaArray != null) && (numeMecaArray.length > 0)) {
            numeMeca = numeMecaArray[0];
        }

        DadosUltimoServico duServico = null;
        if (numeMeca != null) {
            duServico = new DBItemMecanico().recuperaUltimoServico(numeMeca);
        }

        if ((duServico!=null)&&(duServico.getDataFinal() == null)) {
            alertaEncerraServicoAnterior(baseTela, numeMeca, duServico.getNumeroOS());
        } else {
            baseTela.finish();
        }
    }

    /**
     * The message names the open service when the last service has an OS number, and uses the
     * stop-reason text otherwise; every '@' in it is replaced by the mechanic number.
     */
    private void alertaEncerraServicoAnterior(BaseTelaCadastro baseTela, String numeMeca, String numeOS) {
        final BaseTelaCadastro baseTelaFinal = baseTela;
        final String numeMecaFinal =numeMeca;
        final String numeOSFinal =numeOS;

        int mensagem;
        if((numeOS!=null)&&(!numeOS.isEmpty()))  {
            mensagem= R.string.ALERTA_SERVICO_ANTERIOR;
        }else {
            mensagem= R.string.ALERTA_MOTIVO_PARADA_ANTERIOR;
        }

        DialogConsistencia dialogConsistencia = new DialogConsistencia(DialogConsistencia.TIPO_YESNO,
                baseTela.getString(mensagem).replace("@", numeMeca),
                new View.OnClickListener[]{
                        //Botão SIM
                        view -> {
                            // Yes finishes this screen first, then closes the previous apontamento
                            // through ficha 125 when there was an OS and ficha 126 when there was
                            // none. No only finishes.
                            baseTelaFinal.finish();
                            if((numeOSFinal!=null)&&(!numeOSFinal.isEmpty())){
                                new AcaoMenuMecanico().encerraApontamentoMecanicoTurnoAnterior(baseTelaFinal, 125, numeMecaFinal,true);
                            }else{
                                new AcaoMenuMecanico().encerraApontamentoMecanicoTurnoAnterior(baseTelaFinal, 126, numeMecaFinal,true);
                            }

                        },
                        //botao NÃO
                        view -> baseTelaFinal.finish()
                });
        dialogConsistencia.exibeDialog(baseTela);
    }

    /**
     * Opens the close-service flow for the given mechanic through AcaoMenuMecanico.
     */
    public void acaoAbrirEncerramentoServico(Activity activity, String numeMeca) {
        AcaoMenuMecanico acaoEncerraServico = new AcaoMenuMecanico();
        acaoEncerraServico.encerraServicoMecanico(activity, numeMeca);
    }

    public void acaoAposGravarRegistroEncerramentoServico(Activity activity) {
        handleTelaEncerraServico(activity);
    }

    /**
     * With FLD_ALERTA_OS_ABERTA on and more than one open OS, an OK dialog shows the count first,
     * so 3 open OS append " 3]" to the message; with one or none, or the setting off, it goes
     * straight to the open-service prompt.
     */
    private void infoNumeroOSAbertas(BaseTelaCadastro baseTela) {
        ParametrosPN parametros = ParametrosPN.getInstance();
        boolean dadoAlertaOsAberta = parametros.getBooleanConfig(TabConfiguracao.FLD_ALERTA_OS_ABERTA);
        if (!dadoAlertaOsAberta) {
            alertaTelaOS_AbreServico(baseTela);
        } else {

            int qtdeOSDisponivel = new DBOS().qtdOSAberta();
            if (qtdeOSDisponivel > 1) {

                DialogConsistencia dialogConsistencia = new DialogConsistencia(DialogConsistencia.TIPO_OK_GO,
                        baseTela.getString(R.string.ALERTA_OS_ABERTA) +" "+qtdeOSDisponivel+"]",
                        new View.OnClickListener[]{
                                //Botão OK
                                view -> alertaTelaOS_AbreServico(baseTela)
                        });
                dialogConsistencia.exibeDialog(baseTela);

            } else {
                alertaTelaOS_AbreServico(baseTela);
            }

        }

    }

    /**
     * A close started from the close-OS screen is handled first and ends there; otherwise
     * FLD_EXIBE_MSG_NOVO_SERVICO chooses between offering a new service and the close-OS path.
     */
    private void handleTelaEncerraServico(Activity activity) {
        if (!handleEncerraServicoFromEncerramentoOS(activity)) {
            ParametrosPN parametros = ParametrosPN.getInstance();
            boolean dadoAlertaOsAberta = parametros.getBooleanConfig(TabConfiguracao.FLD_EXIBE_MSG_NOVO_SERVICO);
            if (dadoAlertaOsAberta) {
                handleTelaEncerraServico_AbreNovoServico(activity);
            } else {
                handleTelaEncerraServico_EncerraOS(activity);
            }
        }
    }

    private void handleTelaEncerraServico_EncerraOS(Activity activity) {
        ParametrosPN parametros = ParametrosPN.getInstance();
        boolean dadoMsgEncerraOS = parametros.getBooleanConfig(TabConfiguracao.FLD_MSG_ENCERRA_OS);
        // With the close-OS message setting off, data is sent at once; with it on, the close-OS
        // alert path runs.
        if (!dadoMsgEncerraOS) {
            envioDados(activity);
        } else {
            alertaTelaEncerraServico_EncerraOS(activity);
        }
    }

    /** The mechanic whose service is being closed: from the list screen, or field 7600 of the form. */
    private String mecanicoDoEncerramento(Activity activity) {

        String numEquipMec = null;

        // From the item-OS list the mechanic comes from that screen; any other caller must be a
        // BaseTelaCadastro whose ficha has field 7600.
        if (activity instanceof ListaItemOS) {
            numEquipMec = ((ListaItemOS) activity).getNumeMeca();
        } else {
            BaseTelaCadastro baseTela = (BaseTelaCadastro) activity;

            final String[] campoNumEquipMec = baseTela.getFieldsFicha().
                    recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(new Integer[]{Integer.valueOf(7600)}));

            // Only the first value returned is used.
            numEquipMec = campoNumEquipMec[0];
        }
        return numEquipMec;
    }

    /**
     * Offers a new service for the same equipment, OS and section as the mechanic's last service.
     */
    private void handleTelaEncerraServico_AbreNovoServico(Activity activity) {

        String numEquipMec = mecanicoDoEncerramento(activity);

        DBItemMecanico dbItemMeca = new DBItemMecanico();

        DadosUltimoServico duServico = dbItemMeca.recuperaUltimoServico(numEquipMec);
        // duServico is used directly, so the mechanic must have a recorded last service.
        DadosInformeMecanico dimecanico = new DadosInformeMecanico(numEquipMec,
                duServico.getEquipamento(), duServico.getNumeroOS(), duServico.getSecao());

        alertaTelaEncerraServico_AbreNovoServico(activity, dimecanico);
    }

    private boolean handleEncerraServicoFromEncerramentoOS(Activity activity) {
        // The flag is reset before the dialog shows, so only the first save after it was set takes
        // this path.
        if (PersonalizacaoTelaCamposPN.isEncerraServicoAtravesTelaEncerraOS) {
            PersonalizacaoTelaCamposPN.isEncerraServicoAtravesTelaEncerraOS = false;

            String titulo = activity.getString(R.string.G_INFO);
            String mensagem = activity.getString(R.string.G_INFO_GRAVACAO);

            // Listener that finishes the activity once the information dialog is closed.
            class ListaItem implements View.OnClickListener {

                private Activity itemActivity;

                public ListaItem(Activity activity) {
                    this.itemActivity = activity;
                }

                @Override
                public void onClick(View view) {
                    itemActivity.finish();
                }
            }
            new DialogAlerta(activity, titulo, mensagem, new ListaItem(activity));

            return true;
        }
        return false;
    }


    /**
     * Reacts to a changed field by id. Most branches return after their handler, so one change
     * triggers one reaction. Values written through the list-based atualizaValorFieldView have the
     * screen's text watcher detached during the write when utilizaTextChangedListener lists the
     * id.
     */
    @Override
    public void atualizaValorFields(BaseTelaCadastro contexto, int IDField, String NewValor){
        if (IDField == 1506 || IDField == 5408 || IDField == 1605 || IDField == 1705 || IDField == 1805 || IDField == 1909 || IDField == 7027) {
            // Position fields fill their tyre field only when FLD_CARREGA_PNEU is on; otherwise
            // the change is ignored.
            if (!ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CARREGA_PNEU)){
                return;
            }
            String valor_pneu = "";
            // campo que recebe o valor do pneu alocado no equipamento
            int newIdView = -1;
            // Position field to tyre field: 1506 to 1507, 1605 to 1606, 1705 to 1706, 1805 to
            // 1806, 1909 to 1905, 5408 to 5409 and 7027 to 7028.
            if (IDField == 1506) { newIdView = 1507;
            } else if (IDField == 1605) { newIdView = 1606;
            } else if (IDField == 1705) { newIdView = 1706;
            } else if (IDField == 1805) { newIdView = 1806;
            } else if (IDField == 1909) { newIdView = 1905;
            } else if (IDField == 5408) { newIdView = 5409;
            } else if (IDField == 7027) { newIdView = 7028; }
            // The allocated-tyre map is keyed by position; a position with no tyre writes "",
            // clearing the tyre field.
            if (TabPneuEquipamento.pneusAlocadosNoEquipamento.containsKey(NewValor)) {
                valor_pneu = TabPneuEquipamento.pneusAlocadosNoEquipamento.get(NewValor);
            }
            ArrayList<Integer> ids = new ArrayList<Integer>();
            ids.add(newIdView);
            ArrayList<String> valores = new ArrayList<String>();
            valores.add(valor_pneu);
            this.atualizaValorFieldView(contexto, contexto.getIDTelaAtual(), ids, valores);

            // Fields 1605 and 1805 also lay out the groove fields for the tyre just found.
            if ((IDField == 1605) || (IDField == 1805)) {
                configuraSulcoPneu(contexto, valor_pneu);
            }
            return;
        }
        // Typing the tyre number directly lays out the groove fields for that tyre.
        if (IDField == 1606 || IDField == 1806 || IDField == 2208 || IDField == 5206) {
            configuraSulcoPneu(contexto, NewValor);
            return;
        }
        if (IDField == 7028) {
            // Changing 7028 clears 7033. 7033 is listed in utilizaTextChangedListener, so the
            // watcher is detached during this write.
            ArrayList<Integer> idsField = new ArrayList<Integer>();
            idsField.add(7033);
            ArrayList<String> valuesField = new ArrayList<String>();
            valuesField.add("");
            this.atualizaValorFieldView(contexto, contexto.getIDTelaAtual(), idsField, valuesField);
            return;
        }
        if (IDField == 5008 || IDField == 5110) {
            // The repairs text is cleared first, then groove fields are shown for the new design
            // code: 5008 pairs with 5009 and 5110 with 5113.
            limpaFieldReparos(contexto, IDField);
            configuraSulcoDesenho(contexto, IDField, NewValor);
            return;
        }
        if (IDField == 5105) {
            // A tyre typed in 5105 is looked up in the remittance document.
            configuraInformacaoDocRomaneioEnvio(contexto, NewValor);
            return;
        }
        if (IDField == 7201 || IDField == 7401 || IDField == 7903) {
            // With third-party fleets enabled, a new type value switches the company and
            // third-party fields between shown and hidden; otherwise the change is ignored.
            if (!ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)){
                return;
            }
            configuraVisibilidadeField(contexto,
                    contexto.getObjetosTela(), contexto.getFieldsFicha(), contexto.getIDTelaAtual(),
                    IDField, NewValor);
            return;
        }
        // คำนวณ Índice de Avanço
        if(IDField == 7013 || IDField == 7014 || IDField == 7015 || IDField == 7016 || IDField == 7017 || IDField == 7018){
            // Any of these six inputs recomputes the advance index into 7019; 7013 triggers it
            // although the calculation does not read it.
            calculaIndiceAvanco(contexto);
            return;
        }
        // calcula Índice de Patinagem
        if (IDField == 7020 || IDField == 7021) {
            // Either reading recomputes the slip index into 7022.
            calculaIndicePatinagem(contexto);
            return;
        }
        if(IDField == 7033){
            try {
                // Any exception from the weight calculation is rethrown wrapped in
                // RuntimeException, so it escapes to whoever called atualizaValorFields.
                this.configuraPesoLiquido(contexto);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return;
        }
        if(IDField == 7004){
            // Reads 7002, 7003 and 7004 in the order getEquipamento(tipo, especie, frota) takes
            // them; unknown equipment does nothing.
            String tipo = contexto.fieldsFicha.getField(7002).getValorCampo();
            String especie = contexto.fieldsFicha.getField(7003).getValorCampo();
            String frota = contexto.fieldsFicha.getField(IDField).getValorCampo();
            TabEquipamento tabEquipamento = new TabEquipamento();
            Equipamento equipamento = tabEquipamento.getEquipamento(tipo,especie, frota);
            if(equipamento != null){
                try {
                    // Only the TabPneuConfiguracao constructor runs for the equipment's
                    // configuration code; the instance is not kept.
                    new TabPneuConfiguracao(contexto, equipamento.getCodiconf());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return;
        }
        if (IDField == 7223 || IDField == 7604) {
            // Only in the service-location-system composition order does a change here look up the
            // system code; in other orders nothing happens.
            if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SERV_LOCA_SIST) {
                configuraInfoSistema(contexto, IDField);
                return;
            }
        }
        if(IDField == 7300){
            configuraTurnoMecanico(contexto, NewValor);
            return;
        }
        if (IDField == 7403 || IDField == 7905) {
            // Equipment changes look up the open OS: 7403 reads 7401, 7402, 7406 and 7403 and
            // writes 7405; 7905 reads 7903, 7904, 7908 and 7905 and writes 7906.
            String valoresFields[] = contexto.getFieldsFicha().recuperaValorFields(
                    br.com.selsaren.util.Global.configuraArrayList(
                            IDField == 7403 ? new Integer[] { 7401, 7402, 7406, 7403 } :
                                    new Integer[] { 7903, 7904, 7908, 7905 }));

            int fieldIdDestino = IDField == 7403 ? 7405 : 7906;
            String numeos = "";
            Cursor cursorServ = null;
            TabEquipamentoOM.Equipamento equipamentoOM = TabEquipamentoOM.Equipamento.carregaEquipamento(
                    valoresFields[0], valoresFields[1], valoresFields[2], valoresFields[3]);
            // Unknown equipment clears the OS field.
            if (equipamentoOM == null) {
                this.atualizaValorFieldView(contexto.getObjetosTela(), contexto.getFieldsFicha(), contexto.getIDTelaAtual(),
                        fieldIdDestino, "");
                return;
            }
            ParametrosPesquisa parametros = new ParametrosPesquisa();
            parametros.addParametro(R.integer.ESPECIE, equipamentoOM.especie);
            parametros.addParametro(R.integer.EMPRESA, equipamentoOM.empresa);
            parametros.addParametro(R.integer.TERCEIRO, equipamentoOM.terceiro);
            parametros.addParametro(R.integer.EQUIPAMENTO, equipamentoOM.numeequi);
            parametros.addParametro(R.integer.TIPO_OS, String.valueOf(0));
            try {
                // The 7403 path searches imported OS data when so configured; every other case
                // searches the local OS table.
                if (IDField == 7403 && ParametrosPN.getInstance().isOSImportadaForConsulta()) {
                    TabOS tabOS = new TabOS();
                    cursorServ = tabOS.getCursorPesquisaOS(parametros);
                } else {
                    DBOS dbOS = new DBOS();
                    cursorServ = dbOS.getCursorPesquisa(parametros);
                }
                // Only a search with exactly one row fills the OS; zero or several rows write "",
                // clearing it.
                if (cursorServ != null && cursorServ.moveToFirst() && cursorServ.getCount() == 1) {
                    try {
                        // The OS number is in column 0 when TIPO_PESQUISA is "0" and in column 1
                        // otherwise; a failure here leaves the OS blank.
                        int idx = ParametrosPN.getInstance().getConfig("TIPO_PESQUISA").equals("0") ? 0 : 1;
                        numeos = cursorServ.getString(idx);
                    }
                    catch (Exception ein) {}
                }
                this.atualizaValorFieldView(contexto.getObjetosTela(), contexto.getFieldsFicha(), contexto.getIDTelaAtual(),
                        fieldIdDestino, numeos);


                // When sections come from the OS, the 7403 path also copies that OS's section into
                // 7404; a null section leaves 7404 unchanged.
                if (IDField == 7403 &&
                        ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_SECAO_ITEM_OS_SERVICO) == ParametrosPN.C_APONTAMENTO_MECANICO_SECAO_FROM_OS) {
                    DBOS dbos = new DBOS();
                    String secao = dbos.recuperaSecaoOS(numeos);
                    if (secao != null) {
                        this.atualizaValorFieldView(contexto.getObjetosTela(), contexto.getFieldsFicha(), contexto.getIDTelaAtual(),
                                7404, secao);
                    }
                }

            } catch (Exception e) {
                // não consegue atribuir o valor do equipamento do OM
                return;
            } finally {
                // The cursor is closed on every exit, including the early return in the catch.
                if (cursorServ != null && !cursorServ.isClosed()) {
                    cursorServ.close();
                }
            }
        }
        if (IDField == 7405) {
            // With online informe, choosing an OS starts a sync of that OS at once.
            if (ParametrosPN.getInstance().isInformeOnline()) {
                String valuesFields[] = contexto.getFieldsFicha().recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(
                        new Integer[] { 7405 }));
                SincronizaOS sincronizaOS = new SincronizaOS(this.getConfiguraOnline().getContexto(), valuesFields[0]);
                sincronizaOS.iniciarSincronismo();
            }

            return;
        }
    }
    // preenche o código do sistema quando a pesquisa de composição retorna um único registro
    private void configuraInfoSistema(BaseTelaCadastro contexto, int idcampo) {
        String codigoSistema = null;
        ParametrosPesquisa parametrosPesquisa;
        try {
            // Search parameters come from ConsistenciaPN; if they cannot be built, a toast shows
            // the error and nothing is written.
            ConsistenciaPN consistenciaPN = new ConsistenciaPN(contexto);
            parametrosPesquisa = idcampo == 7223 ?
                    consistenciaPN.recuperaParametroPesquisaSistemaItemOS(idcampo, contexto.getFieldsFicha()) :
                    consistenciaPN.recuperaParametroPesquisaSistemaEncerraServico(contexto.getFieldsFicha());
        } catch (Exception e) {
            ToastUtil.showInfo(contexto, contexto.getString(R.string.G_E000) + " " + e.getMessage(), R.drawable.ic_selsaren);
            return;
        }
        TabComposicao tabComposicao = new TabComposicao();
        tabComposicao.setTipoPesquisa(0);
        List<HashMap<String, String>> composicoes = tabComposicao.pesquisa(2, -1, 0, parametrosPesquisa);
        // Only a single matching composition yields a system code; a failure reading it gives "0",
        // which is then treated as no code.
        if (composicoes != null && composicoes.size() == 1) {
            try {
                codigoSistema = composicoes.get(0).get("CODIGO");
            }
            catch (Exception ein) { codigoSistema = "0";}
        }
        Field codigoSistemaField;
        // 7223 fills the system field 7222; 7604 fills 7603.
        if (idcampo == 7223) {
            codigoSistemaField = contexto.getFieldsFicha().getField(7222);
        }
        else {
            codigoSistemaField = contexto.getFieldsFicha().getField(7603);
        }
        ArrayList<Field> fields = new ArrayList<Field>();
        List<Integer> idsField = new ArrayList<Integer>();
        List<String> valuesField = new ArrayList<String>();
        // A null, blank or "0" code clears the field.
        if (codigoSistema != null && !codigoSistema.trim().isEmpty() && !codigoSistema.equalsIgnoreCase("0")) {
            codigoSistemaField.setValorCampo(codigoSistema);
        }
        else {
            codigoSistemaField.setValorCampo("");
        }
        idsField.add(codigoSistemaField.getIdObjeto());
        valuesField.add(codigoSistemaField.getValorCampo());
        fields.add(codigoSistemaField);
        contexto.getFieldsFicha().atualizaFieldsFicha(fields);
        if (!idsField.isEmpty()) {
            // 7222 is written on list 100 and 7603 on tab 1.
            this.atualizaValorFieldView(contexto, (idcampo == 7223 ? 100 : 1), idsField, valuesField);
        }
    }
    /**
     * Advance index in percent: kmh1 = km1 + km1Parcial / h1 and kmh2 = km2 + km2Parcial / h1,
     * then 100 × (kmh2 − kmh1) / kmh1. Example: h1 2, km1 10, km1Parcial 4, km2 12 and km2Parcial
     * 6 give kmh1 12, kmh2 15 and the text "25.0".
     */
    private void calculaIndiceAvanco(BaseTelaCadastro contexto) {
        String value = "";
        double h1 = 0.0, km1 = 0.0, km1Parcial = 0.0, km2 = 0.0, km2Parcial = 0.0;
        double kmh1 = 0.0, kmh2 = 0.0, indice = 0.0;
        // Blank fields count as 0. Values are parsed with Integer.parseInt, so text with a decimal
        // point throws NumberFormatException.
        if (!contexto.fieldsFicha.getField(7014).getValorCampo().isEmpty()) {
            h1 = Integer.parseInt(contexto.fieldsFicha.getField(7014).getValorCampo());
        }
        if (!contexto.fieldsFicha.getField(7015).getValorCampo().isEmpty()) {
            km1 = Integer.parseInt(contexto.fieldsFicha.getField(7015).getValorCampo());
        }
        if (!contexto.fieldsFicha.getField(7016).getValorCampo().isEmpty()) {
            km1Parcial = Integer.parseInt(contexto.fieldsFicha.getField(7016).getValorCampo());
        }
        if (!contexto.fieldsFicha.getField(7017).getValorCampo().isEmpty()) {
            km2 = Integer.parseInt(contexto.fieldsFicha.getField(7017).getValorCampo());
        }
        if (!contexto.fieldsFicha.getField(7018).getValorCampo().isEmpty()) {
            km2Parcial = Integer.parseInt(contexto.fieldsFicha.getField(7018).getValorCampo());
        }
        // Division binds before addition, so only the partial values are divided by h1. With h1 at
        // 0 or less, both rates stay 0.
        if (h1 > 0) {
            kmh1 = km1 + km1Parcial / h1;
            kmh2 = km2 + km2Parcial / h1;
        }
        // A rate of 0 or less gives index 0 instead of dividing by it.
        if (kmh1 > 0) {
            indice = ((kmh2 - kmh1) / kmh1);
            indice *= 100.0;
        }
        else {
            indice = 0.0;
        }
        // The lookup just yields 7019; the single-field writer leaves the text watcher attached.
        // Row visibility is refreshed afterwards.
        final int fieldId = contexto.getFieldsFicha().getField(7019).getIdObjeto();
        value = String.valueOf(indice);
        this.atualizaValorFieldView(contexto.getObjetosTela(), contexto.getFieldsFicha(), contexto.getIDTelaAtual(),
                fieldId, value);
        contexto.setVisibilidadeLinhasTabela();
    }
    /**
     * Slip index in percent: 100 × (kmini − kmfin) / kmini, so 200 and 180 give "10.0". Inputs are
     * parsed as doubles; blank counts as 0, and kmini of 0 or less gives 0.
     */
    private void calculaIndicePatinagem(BaseTelaCadastro contexto) {
        String value = "";
        double kmini = 0.0, kmfin = 0.0, indice = 0.0;
        if (!contexto.fieldsFicha.getField(7020).getValorCampo().isEmpty()) {
            kmini = Double.parseDouble(contexto.fieldsFicha.getField(7020).getValorCampo());
        }
        if (!contexto.fieldsFicha.getField(7021).getValorCampo().isEmpty()) {
            kmfin = Double.parseDouble(contexto.fieldsFicha.getField(7021).getValorCampo());
        }
        if (kmini > 0) {
            indice = (kmini - kmfin) / kmini;
            indice *= 100.0;
        }
        else {
            indice = 0.0;
        }
        final int fieldId = contexto.getFieldsFicha().getField(7022).getIdObjeto();
        value = String.valueOf(indice);
        this.atualizaValorFieldView(contexto.getObjetosTela(), contexto.getFieldsFicha(), contexto.getIDTelaAtual(),
                fieldId, value);
        contexto.setVisibilidadeLinhasTabela();
    }
    // exibe ou oculta os campos de frota própria / frota de terceiro conforme o valor informado
    private void configuraVisibilidadeField(BaseTelaCadastro contexto, ArrayList<View> objetosTela, FieldsFicha fieldsFicha,
            int idTela, int idField, String valor) {
        // index counts the position in the tab's field list and is used on objetosTela, so both
        // lists must be in the same order.
        Iterator<Field> iterator = fieldsFicha.getFieldsTela(idTela).iterator();
        int index = -1;
        while (iterator.hasNext()) {
            index++;
            Field field = iterator.next();
            // Each type field controls a pair: 7201 controls company 7202 and third party 7218,
            // 7401 controls 7402 and 7406, 7903 controls 7904 and 7908.
            if (idField == 7201 && field.getIdObjeto() == 7202 || idField == 7201 && field.getIdObjeto() == 7218
                    || idField == 7401 && field.getIdObjeto() == 7402 || idField == 7401 && field.getIdObjeto() == 7406
                    || idField == 7903 && field.getIdObjeto() == 7904 || idField == 7903 && field.getIdObjeto() == 7908) {
                // A null value changes nothing.
                if (valor != null) {
                    boolean visivel;
                    if (field.getIdObjeto() == 7202 || field.getIdObjeto() == 7402 || field.getIdObjeto() == 7904) {
                        // The company field shows when the value is not a third-party fleet; the
                        // third-party field shows when it is.
                        visivel = !Global.isFrotaTerceiro(valor);
                    } else if (field.getIdObjeto() == 7218 || field.getIdObjeto() == 7406 || field.getIdObjeto() == 7908) {
                        visivel = Global.isFrotaTerceiro(valor);
                    } else {
                        visivel = false;
                    }
                    // Both fields of the pair are cleared in model and view, and the view itself
                    // is made visible, before its row is shown or hidden.
                    field.setValorCampo("");
                    ((EditText) objetosTela.get(index)).setText("");
                    objetosTela.get(index).setVisibility(View.VISIBLE);
                    if (visivel) {
                        getTableRow(objetosTela.get(index)).setVisibility(View.VISIBLE);
                        // A shown field takes its type, validation and required flags from a
                        // freshly loaded ficha 120, 123 or 127, chosen by the controlling field;
                        // when the field is not found there it gets type 0, validated and
                        // required.
                        FieldsFicha fichaTela = idField == 7201 ? new FieldsFicha(contexto, getDBSqlDDL(), new int[] { 120 })
                                : idField == 7401 ? new FieldsFicha(contexto, getDBSqlDDL(), new int[] { 123 })
                                : new FieldsFicha(contexto, getDBSqlDDL(), new int[] { 127 });
                        Field fieldOriginal;
                        if (field.getIdObjeto() != 7202 && field.getIdObjeto() != 7218 && field.getIdObjeto() != 7402
                                && field.getIdObjeto() != 7406 && field.getIdObjeto() != 7904
                                && field.getIdObjeto() != 7908) {
                            fieldOriginal = null;
                        } else {
                            fieldOriginal = fichaTela.getField(field.getIdObjeto());
                        }
                        if (fieldOriginal != null) {
                            field.setTipoDado(fieldOriginal.getTipoDado());
                            field.setConsiste(fieldOriginal.getConsiste());
                            field.setObriga(fieldOriginal.getObriga());
                            continue;
                        }
                        field.setTipoDado(0);
                        field.setConsiste(true);
                        field.setObriga(true);
                        continue;
                    }
                    // A hidden row's field gets type 145000 and is neither validated nor required.
                    getTableRow(objetosTela.get(index)).setVisibility(View.GONE);
                    field.setTipoDado(145000);
                    field.setConsiste(false);
                    field.setObriga(false);
                }
                continue;
            }
            // Motive 8003 equal to "C" hides the motive type 8004 and sets its value to null.
            if (idField == 8003 && field.getIdObjeto() == 8004
                    && contexto.getFieldsFicha().getField(idField).getValorCampo().equals("C")) {
                getTableRow(objetosTela.get(index)).setVisibility(View.GONE);
                field.setValorCampo(null);
                field.setTipoDado(145000);
            }
        }
    }
    // sobe na hierarquia de views até encontrar a linha da tabela que contém a view
    private TableRow getTableRow(View view) {
        // Walks up the parents until a TableRow is found; the view must sit inside one, otherwise
        // the loop reaches a null parent and throws.
        ViewParent parent;
        for (parent = view.getParent(); !(parent instanceof TableRow); parent = parent.getParent()) {}
        return (TableRow) parent;
    }
    private void alertaTelaEncerraServico_AbreNovoServico(Activity activity, DadosInformeMecanico mecanico) {
        // @FROTA@ and @OS@ take the fleet and OS of the last service. Yes finishes the screen and
        // opens a new service; No goes on to the close-OS path.
        String mensagem = activity.getString(R.string.ALERTA_DESEJA_ABRIR_NOVO_SERVICO)
                .replace("@FROTA@", mecanico.getEquipamento().frota).replace("@OS@", mecanico.getNumeos());
        new DialogConsistencia(DialogConsistencia.TIPO_YESNO, mensagem, new View.OnClickListener[] { view -> {
            activity.finish();
            new AcaoMenuMecanico(MenuPrincipalPN.contexto, mecanico, Boolean.valueOf(false), false).abreServico();
        }, view -> handleTelaEncerraServico_EncerraOS(activity) }).exibeDialog(activity);
    }
    private void alertaTelaEncerraServico_EncerraOS(Activity activity) {
        // The OS number comes from the list screen when it is the caller, otherwise from the last
        // service of the mechanic in field 7600.
        String numeos = activity instanceof ListaItemOS ? ((ListaItemOS) activity).getNumeOS()
                : new DBItemMecanico().recuperaUltimoServico(mecanicoDoEncerramento(activity)).getNumeroOS();
        // Once the OS is no longer found locally the data is sent at once; while it is open, a
        // message says so first.
        if (!new DBOS().localizaOS(numeos)) {
            envioDados(activity);
        } else {
            new DialogConsistencia(DialogConsistencia.TIPO_OK_GO,
                    activity.getString(R.string.CONSISTE_OS_ABERTA) + ": " + numeos,
                    new View.OnClickListener[]{ view -> envioDados(activity) }).exibeDialog(activity);
        }
    }
    private void limpaFieldReparos(BaseTelaCadastro contexto, int IDField) {
        int fieldId = IDField == 5008 ? 5009 : 5113;
        ArrayList<Integer> idsField = new ArrayList<Integer>();
        idsField.add(fieldId);
        ArrayList<String> valuesField = new ArrayList<String>();
        valuesField.add("");
        this.atualizaValorFieldView(contexto, contexto.getIDTelaAtual(), idsField, valuesField);
    }
    /**
     * Writes one field on one tab: the model value and, when the view at the same position is an
     * EditText, its text. Only the first field with that id is written, and the text watcher stays
     * attached.
     */
    private void atualizaValorFieldView(ArrayList<View> objetosTela, FieldsFicha fieldsFicha, int idTela, int fieldId,
            String value) {
        Iterator<Field> iterator = fieldsFicha.getFieldsTela(idTela).iterator();
        int index = -1;
        while (iterator.hasNext()) {
            index++;
            Field field = iterator.next();
            if (field.getIdObjeto() != fieldId) {
                continue;
            }
            field.setValorCampo(value);
            if (objetosTela.get(index) instanceof EditText) {
                ((EditText) objetosTela.get(index)).setText(value);
            }
            break;
        }
    }
    private void atualizaValorFieldView(BaseTelaCadastro contexto, int idTela, List<Integer> idsField,
            List<String> valuesField) {
        // Both lists must have the same size; otherwise nothing is written. Values go first into
        // the model through one map, then into each EditText found by its position on the tab.
        if (idsField != null && idsField.size() == valuesField.size()) {
            HashMap<Integer, String> valores = new HashMap<Integer, String>();
            for (int i = 0; i < idsField.size(); i++) {
                valores.put(idsField.get(i), valuesField.get(i));
            }
            contexto.getFieldsFicha().atualizaValorFields(valores);
            for (int i = 0; i < idsField.size(); i++) {
                int index = contexto.getFieldsFicha().localizaIndexFieldTela(idTela, idsField.get(i).intValue());
                if (contexto.getObjetosTela().get(index) instanceof EditText) {
                    // A throwaway Field carries only the id that utilizaTextChangedListener
                    // checks.
                    Field field = Field.criaFieldAuxiliar(idsField.get(i).intValue(), "");
                    EditText editText = (EditText) contexto.getObjetosTela().get(index);
                    // evita disparar o listener ao alterar o texto por código
                    if (utilizaTextChangedListener(field)) {
                        editText.removeTextChangedListener(contexto.textWatcherListener);
                        editText.setText(valuesField.get(i));
                        editText.addTextChangedListener(contexto.textWatcherListener);
                    } else {
                        editText.setText(valuesField.get(i));
                    }
                }
            }
        }
    }

	/**
	 * Reads a setting by key; null, "0" or a read failure all give "", so callers never store "0"
	 * as a default.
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
		// Loads the allocated-tyre map for the equipment held in TabEquipamento's static fields,
		// only when FLD_CARREGA_PNEU is on.
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CARREGA_PNEU)){
			TabPneuEquipamento tabPneuEquipamento = new TabPneuEquipamento();
			tabPneuEquipamento.recuperaPneusAlocadosNoEquipamento(TabEquipamento.CODIESPE,TabEquipamento.CODIEMPR,TabEquipamento.NUMEEQUI);
		}
	}

	private boolean mudouVidaPneu(FieldsFicha fieldsFicha){

		// True as soon as the repair code under key 2114 of any item changes the tyre's life; an
		// empty list gives false.
		for(Hashtable<String,String> itemTabela : fieldsFicha.getArrayListItem(100)){

			String codigoVida = itemTabela.get(String.valueOf(2114));
			if (new TabReparo().reparoMudaVidaPneu(codigoVida)) {
				return true;
			}


		}

		return false;
	}

	private void atualizaSulco(int idObjeto, String sulco, HashMap<Integer,String> sulcosRetornoReforma){

		// Only keys already in the map are replaced, so groove ids beyond the tyre's groove count,
		// which were never added, stay absent.
		if (sulcosRetornoReforma != null && sulcosRetornoReforma.containsKey(idObjeto) ) {
			sulcosRetornoReforma.remove(idObjeto);
			sulcosRetornoReforma.put(idObjeto,sulco);
		}

	}

	private void atualizaMedidaSulco(String sulco, HashMap<Integer,String> sulcosRetornoReforma){
		// Writes one value into all six groove ids; used with "" to blank them after a failure.
		atualizaSulco(2117,sulco,sulcosRetornoReforma);
		atualizaSulco(2118,sulco,sulcosRetornoReforma);
		atualizaSulco(2119,sulco,sulcosRetornoReforma);
		atualizaSulco(2120,sulco,sulcosRetornoReforma);
		atualizaSulco(2121,sulco,sulcosRetornoReforma);
		atualizaSulco(2122,sulco,sulcosRetornoReforma);
	}

	private void atualizaMedidaSulco(String sulco1, String sulco2, String sulco3, String sulco4, String sulco5, String sulco6, HashMap<Integer,String> sulcosRetornoReforma){
		// Writes six values into groove ids 2117 to 2122 in order, with the same only-existing-key
		// rule.
		atualizaSulco(2117,sulco1,sulcosRetornoReforma);
		atualizaSulco(2118,sulco2,sulcosRetornoReforma);
		atualizaSulco(2119,sulco3,sulcosRetornoReforma);
		atualizaSulco(2120,sulco4,sulcosRetornoReforma);
		atualizaSulco(2121,sulco5,sulcosRetornoReforma);
		atualizaSulco(2122,sulco6,sulcosRetornoReforma);
	}


	private void alertaCarregaSulco(final BaseTelaCadastro telaCadastro, final int idTela, final FieldsFicha fieldsFichaOrigem, final FieldsFicha fieldsFichaDestino, final List<Integer> sulcosRetornoReformaID, final HashMap<Integer,String> sulcosRetornoReforma){
		// Asks whether to load groove depths. Yes recomputes them, No keeps the values read from
		// the screen; both then rebuild tab 4 and open it.
		DialogConsistencia dialogConsistencia = new DialogConsistencia(DialogConsistencia.TIPO_YESNO,telaCadastro.getString(R.string.ALERTA_CARREGAR_SULCO_PNEU));

		dialogConsistencia.exibeDialog(telaCadastro,new View.OnClickListener[]{
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// variaveis auxliares para tratamento de erro
						// lendo valores da lista de trabalho
						String codigoPneu="";
						int erro = 1;
						String carcaca = "";
						boolean mudouVida=false;

						// verificando se o reparo muda a vida do pneu
						try {
							// erro starts at 1 and becomes 0 only when each step succeeds, so any
							// exception ends in the blank-groove fallback below.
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

							// When a repair changes the tyre's life, depths come from the tyre
							// model; otherwise from the tyre's current groove record.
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


						if (erro!=0){
							atualizaMedidaSulco("",sulcosRetornoReforma);
						}

						// By parameter position, the screen's ficha (fieldsFichaOrigem here)
						// receives the tab 4 fields of the freshly loaded ficha, filled with the
						// computed groove values.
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

		// Any tab other than 4 opens directly. Tab 4 first needs at least one item in list 100 and
		// otherwise throws with the screen's message.
		if (idTela!=4){
			((TelaCadastro)telaCadastro).abrirTelaAuxiliar(idTela);
		}
		// Se for um Retorno de Reforma Então identifica o sulco o busca na BD e passa para a proxima fase
		if (idTela==4){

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

			// Groove ids are collected up to the tyre's groove count, so 3 gives 2117, 2118 and
			// 2119, and their current screen values seed the map.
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
			for (int i=0;i<idsObjetos.size();i++){
				sulcosRetornoReforma.put(idsObjetos.get(i),informacaoColunasTabelaPneu[i]);
			}

			// Field definitions of fichas 32, 35, 33, 34 and 36 are loaded fresh as the source for
			// tab 4.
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

		// Ficha 21 loads the allocated tyres before its auxiliary tab opens.
		if (telaCadastro.getIDFicha()==21){
			recuperaPneusAlocadosNoEquipamento();
		}

		// Ficha 32 goes through the reform-return groove flow; every other ficha opens the tab
		// directly.
		if (telaCadastro.getIDFicha()==32) {
			tratamentoEspecialBotaoAuxiliarRetornoReforma(telaCadastro,idTela);
		} else {
			((TelaCadastro)telaCadastro).abrirTelaAuxiliar(idTela);
		}
	}

	private void tratamentoEspecialBotaoItemManutencao(BaseTelaCadastro telaCadastro) throws Exception{

		ArrayList<Hashtable<String,String>> lista = telaCadastro.getFieldsFicha().getArrayListItem(100);
		// Runs only while the item list is empty, that is for the first item.
		if(lista != null && lista.isEmpty()){// Lista de itens vazia - Insercao do primeiro item.

			List<Integer> idsObjetos = new ArrayList<Integer>();
			idsObjetos.add(1507);
			idsObjetos.add(1508);
			boolean inserirUnicoItem = false;
			String[] informacaoColunasTabelaPecaServico = telaCadastro.getFieldsFicha().recuperaValorFields(idsObjetos);

			// Single-item mode applies when 1507 is blank and 1508 is filled.
			if (informacaoColunasTabelaPecaServico[0].isEmpty() && !informacaoColunasTabelaPecaServico[1].isEmpty()){
				inserirUnicoItem = true;
			}

			int[] idTelas = new int[2];
			idTelas[0] = 21;
			idTelas[1] = 22;
			// Item field definitions for list 100 come fresh from fichas 21 and 22 and replace the
			// ficha's current item fields.
			FieldsFicha ficha = new FieldsFicha(telaCadastro, getDBSqlDDL() ,idTelas);
			List<Field> items = ficha.getFieldsTela(100);

			idsObjetos.clear();

			// cambio os itens das tabelas de item
			for(Field field : items){ idsObjetos.add(field.getIdObjeto()); };


			// removo os fields dos fields da ficha
			telaCadastro.getFieldsFicha().removeFieldsTela(idsObjetos);

			// In single-item mode only field 1509 is added back and the loop stops there;
			// otherwise every item field is added.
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

		for(Field field : fieldsFicha.getFieldsTela(100)){
			// In single-item mode only the first field gets the agent default and the loop ends,
			// so the item holds one key. Otherwise 1509, 1515 and 1517 get their configured
			// defaults and every other field starts as "".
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

		// Only for an empty list: each position of the equipment's tyre configuration becomes one
		// item, normal positions first, then spares.
		if(lista != null && lista.isEmpty()){//insercao de pneu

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

		// Adds one tyre item with its defaults on every press.
		insereItemPneu(telaCadastro.getFieldsFicha());

	}

	/** Está é a função que é disparada quando eu clico no botão Incluir */
	// recupera as informacoes default de inspecao quando tem apenas uma inspecao a ser feita
	@Override
	public void tratamentoEspecialBotaoItem(BaseTelaCadastro telaCadastro) throws Exception{

		// These are separate ifs, so a ficha reaches every check below that also matches it.
		if (telaCadastro.getIDFicha()==21){
			tratamentoEspecialBotaoItemManutencao(telaCadastro);
		}

		// Fichas 23, 25, 27 and 96 load the allocated tyres so their position fields can fill the
		// tyre.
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
		// Builds a spinner by field id; ids not listed return null.
		CustomSpinner spinner = null;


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

			// The mechanic spinners of 7600, 7700 and 7900 also list the pending mechanic when it
			// is not present yet.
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

		// One item per position: 1909 holds the position, 1905 the allocated tyre when
		// FLD_CARREGA_PNEU is on and one is allocated, else "", and 1906 to 1908 start blank.
		// Example: positions "1E" and "1D" with only "1E" allocated give two items, the second
		// with an empty tyre.
		for(int i =0;i<informacaoColunaPosicao.size();i++){

			String codigoPosicao = informacaoColunaPosicao.get(i);
			String codigoPneu="";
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

		// Same construction with keys 1805 for the position, 1806 for the tyre and 1816 blank,
		// keeping 1907 and 1908 blank.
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

		// Only 6615/6715 and 6616/6716 get values; other item fields are absent from the new item.
		for(Field field : fieldsFicha.getFieldsTela(100)){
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
			case 37: codigoCampo = 2200; break;
			case 38: codigoCampo = 2505; break;
			case 89: codigoCampo = 5000; break;
			case 91: codigoCampo = 5100; break;
			case 93: codigoCampo = 5200; break;
			case 95: codigoCampo = 5300; break;
			case 96: codigoCampo = 5400; break;
			case 108: codigoCampo = 6600; break;
			case 110: codigoCampo = 6700; break;
			case 116: codigoCampo = 7009; break;
			case 130: codigoCampo = 8001; break;
		}
		// Fichas not listed look up id 0.
		return tela.getFieldsFicha().getField(codigoCampo).getValorCampo();
	}

	private boolean isFichaComServico(BaseTelaCadastro tela){
		// False for fichas 1000, 116, 120 to 128 and 130; only other fichas can open the
		// close-service flow after saving.
		return !(tela.getIDFicha() == 1000 || tela.getIDFicha() == 130 || tela.getIDFicha() == 116 || tela.getIDFicha() == 120 || tela.getIDFicha() == 122 || tela.getIDFicha() == 124 || tela.getIDFicha() == 121 || tela.getIDFicha() == 123 || tela.getIDFicha() == 125 || tela.getIDFicha() == 126  || tela.getIDFicha() == 127  || tela.getIDFicha() == 128);
	}

	@Override
	public void acaoAposGravarRegistro(BaseTelaCadastro tela){

		// Fichas 122 and 125, and ficha 120 with tipo OS 0, run their own follow-up and return;
		// only other fichas reach printing and transmission.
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

		// A print job for the record just inserted goes to PrinterActivity with request code 6; in
		// that case transmission is not started from here.
		Impressao impressao = new ImpressaoPN(tela.getIDFicha(), tela.getGravacao().getLastIDRecordInserted());
		if (impressao.fichaPossuiImpressao()) {
			Intent intent = new Intent(tela, PrinterActivity.class);
			intent.putExtra("IMPRESSAO", impressao);
			tela.startActivityForResult(intent, 6);
		} else {
			// With OM fichas in use and a ficha that has a service, the close-service flow is
			// opened for the ficha's employee, and transmission is started right after it.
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

    /**
     * Envia registros de acordo com o parâmetro TRANSMITIR_DADOS
     * Se parâmetro = true e houver conexão, abre a tela de transmissão; sem conexão, exibe aviso
     * Se parâmetro = false, exibe mensagem de que os dados foram gravados
     * @param activity é a activity que está chamando o método
     */
    public void envioDados(final Activity activity) {
        String titulo = "";
        String msg ="";
        boolean exibeDialogo = true;

        if (ParametrosPN.getInstance().getBooleanConfig("TRANSMITIR_DADOS")) {
            if (br.com.selsaren.util.Global.isOnline(activity)) {
                Intent intent = new Intent(activity, Transmissao.class);
                exibeDialogo = false;
                // The online configuration goes along as an extra; request code 4 marks the
                // result.
                intent.putExtra("CONFIGURACAO_ONLINE", getConfiguraOnline());
                activity.startActivityForResult(intent, 4);
            } else {
                titulo = activity.getString(R.string.TRANSMISSAO_TITLE_ENVIO);
                msg = activity.getString(R.string.TRANSMISSAO_MSG_SEM_SINAL);

            }
        } else {
            titulo = activity.getString(R.string.G_INFO);
            msg = activity.getString(R.string.G_INFO_GRAVACAO);
        }

        // After the alert, a cadastro screen closes when fecharTelaCadastroAposEnvioDados allows
        // it and otherwise runs the cancel handling, which needs a TelaCadastro; other activities
        // just finish.
        if (exibeDialogo) {
            new DialogAlerta(activity, titulo, msg, new DialogAlerta.AoFecharDialogAlerta() {
                @Override
                public void alertaFechado(View view) {
                    if (activity instanceof BaseTelaCadastro) {
                        if (fecharTelaCadastroAposEnvioDados((BaseTelaCadastro) activity))
                            activity.finish();
                        else
                            ((TelaCadastro) activity).tratamentoBtCancelar();
                    } else
                        activity.finish();
                }
            });
        }

    }

    /**
     * desabilita medicoes de sulco
     * @param baseTelaCadastro
     */
    private void desabilitaPneuSulco(BaseTelaCadastro baseTelaCadastro) {
        // Sets type 131072 on the tyre fields of list 100 and passes every field back, changed or
        // not. For ficha 37, fichaRomaneioComSulco must be set before this runs.
        ArrayList<Field> listaFieldsAlterados = new ArrayList<Field>();
        ArrayList<Field> listaFields = baseTelaCadastro.getFieldsFicha().getFieldsTela(100);
        for (Field fields : listaFields) {

            // campos 1606 e 1806, e 2208 quando a ficha possui o campo 2211
            if (fields.getIdObjeto() == 1606 ||
                    fields.getIdObjeto() == 1806 ||
                    (fields.getIdObjeto() == 2208 && fichaRomaneioComSulco)){
                fields.setTipoDado(131072);
            }
            listaFieldsAlterados.add(fields);
        }
        baseTelaCadastro.getFieldsFicha().atualizaFieldsFicha(listaFieldsAlterados);
    }

    /*************************************************************************************************
     *                                CUSTOMIZAÇÃO FIELDS FICHA
     ************************************************************************************************/

    @Override
    public void customizacaoFieldsFicha(BaseTelaCadastro baseTelaCadastro) {

        // Dispatch by ficha; only one customisation runs.
        if (baseTelaCadastro.getIDFicha() == 93)
            customizacaoFieldsFichaEliminacaoLote(baseTelaCadastro);
        else if (baseTelaCadastro.getIDFicha() == 23 || baseTelaCadastro.getIDFicha() == 25||
                baseTelaCadastro.getIDFicha() == 27 || baseTelaCadastro.getIDFicha() == 96||baseTelaCadastro.getIDFicha()==29)
            customizacaoFieldsfichaAux(baseTelaCadastro);
        else if(baseTelaCadastro.getIDFicha()==95){
            for(View v: baseTelaCadastro.getObjetosTela()){
                // Ficha 95 sets up its CustomRGTrocaHubodometro group with false.
                if(v instanceof CustomRGTrocaHubodometro){
                    ((CustomRGTrocaHubodometro) v).configuraFieldMedicaoTroca(baseTelaCadastro, false);
                }
            }
        }
        else if (baseTelaCadastro.getIDFicha() == 116)
            customizacaoFieldsFichaLastro(baseTelaCadastro);

    }

    private void customizacaoFieldsFichaLastro(BaseTelaCadastro baseTelaCadastro) {
        TelaCadastro telaCadastro = (TelaCadastro)baseTelaCadastro;
        // Auxiliary buttons 0 and 1 are enabled for any fichaLastro other than 0; field 7033's
        // search and validation are off only when fichaLastro is 1.
        telaCadastro.habilitaBotaoAuxiliar(0, fichaLastro!=0);
        telaCadastro.habilitaBotaoAuxiliar(1, fichaLastro!=0);
        baseTelaCadastro.fieldsFicha.getField(7033).setPesquisa(fichaLastro!=1);
        baseTelaCadastro.fieldsFicha.getField(7033).setConsiste(fichaLastro!=1);
    }

    private void customizacaoFieldsfichaAux(BaseTelaCadastro baseTelaCadastro){

        // Nothing to copy when no auxiliary ficha was handed over.
        if(fieldsFichaAuxiliar == null)
            return;
        FieldsFicha fieldsFicha  = baseTelaCadastro.getFieldsFicha();
        List<Field> listaField = new ArrayList<Field>();

        //aba principal (1)
        List<Field> fields1 = fieldsFichaAuxiliar.getFieldsTela(1);
        // Only non-empty tab 1 values are copied, so the new screen keeps its own values where the
        // source was blank.
        for(Field field1: fields1){
            if(!TextUtils.isEmpty(field1.getValorCampo()))
                listaField.add(field1);
        }

        //itens
        ArrayList<Hashtable<String, String>> arrayList = fieldsFichaAuxiliar.getArrayListItem(100);
        for(int i=0;i<arrayList.size();i++){
            fieldsFicha.addItem(100, arrayList.get(i));
        }

        fieldsFicha.atualizaFieldsFicha(listaField);
        baseTelaCadastro.atualizarFieldsTela();
        // Cleared so the copy is not repeated on the next ficha.
        fieldsFichaAuxiliar=null;

    }

    private void customizacaoFieldsFichaEliminacaoLote(BaseTelaCadastro baseTelaCadastro) {

        // Without tyres handed over for lot elimination nothing is added.
        if (eliminaLotePneus == null || eliminaLotePneus.isEmpty())
            return;
        FieldsFicha fieldsFicha = baseTelaCadastro.getFieldsFicha();
        ArrayList<Hashtable<String, String>> arrayList = fieldsFicha.getArrayListItem(100);
        // Items are created only for an empty list, so reopening does not duplicate them.
        if (arrayList != null && arrayList.isEmpty()) {
            //pneus marcados para eliminação
            for (PneuDispAvaliacao pneu : eliminaLotePneus) {
                if (pneu.isEliminacao()) {
                    Hashtable<String, String> listaItem = new Hashtable<String, String>();

                    //preenche o item com os dados da avaliação do pneu
                    if (fieldsFicha.localizaFieldTela(100, 5206)) {
                        // Each value is added only if list 100 has that field.
                        listaItem.put(String.valueOf(5206), String.valueOf(pneu.getNumepneu()));
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5207)) {
                        listaItem.put(String.valueOf(5207), String.valueOf(pneu.getAceitacao()));
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5209)) {
                        listaItem.put(String.valueOf(5209), String.valueOf(pneu.getCodimoel()));
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5210)) {
                        listaItem.put(String.valueOf(5210), String.valueOf(pneu.getCodiagen()));
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5208)) {
                        listaItem.put(String.valueOf(5208), pneu.getSulco1());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5214)) {
                        listaItem.put(String.valueOf(5214), pneu.getSulco2());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5215)) {
                        listaItem.put(String.valueOf(5215), pneu.getSulco3());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5216)) {
                        listaItem.put(String.valueOf(5216), pneu.getSulco4());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5217)) {
                        listaItem.put(String.valueOf(5217), pneu.getSulco5());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5218)) {
                        listaItem.put(String.valueOf(5218),pneu.getSulco6());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5211)) {
                        listaItem.put(String.valueOf(5211), pneu.getRessarcida());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5212)) {
                        listaItem.put(String.valueOf(5212), pneu.getValor());
                    }
                    if (fieldsFicha.localizaFieldTela(100, 5213)) {
                        listaItem.put(String.valueOf(5213), "");
                    }
                    //adiciona fotos
                    listaItem.put(String.valueOf(5255), new Gson().toJson(pneu.getFotos()));

                    // Photos are stored as JSON under 5255 even when the list lacks that field;
                    // acaoAposConfigurarRegistroItem copies them to the parent record.
                    fieldsFicha.addItem(100, listaItem);
                }

            }


        }
    }

    private void alteraConfiguracaoFieldsFichaRodizio(BaseTelaCadastro baseTelaCadastro) {

        //adiciona campo posição destino
        String posicao = baseTelaCadastro.getString(R.string.PN_POSICAO);
        // Adds the destination position field 1909 at the head of list 100 for ficha 29.
        Field fPosicaoDestino = new Field(30, 1909, 1, 2, 3, 0, 0, 0, 1, 1, 100, posicao, "");
        baseTelaCadastro.getFieldsFicha().adicionaFieldInicioTela(100, fPosicaoDestino);

    }

    /**
     *
     * @param tela tela (aba ou lista de itens) a ser configurada
     * @param fieldsFichaNova ficha que recebe os fields utilizados
     * @param fieldsFichaOrigem ficha que contem os fields originais
     * @param listaIdFieldsUtilizados vai conter todos os ids dos fields utilizado pela ficha principal
     * @param hashFieldsPadrao vai conter os valores padrões a ser adicionados em cada novo field
     */
    private void configuraTelaRetornoReforma(int tela, FieldsFicha fieldsFichaNova, FieldsFicha fieldsFichaOrigem, List<Integer> listaIdFieldsUtilizados,HashMap<Integer,String> hashFieldsPadrao) {

        //primeiro remove o field do campo da ficha nova
        List<Field> fields = fieldsFichaOrigem.getFieldsTela(tela);
        // Every id of this tab in the source is first removed from the receiving ficha, then only
        // the used ids are added back, so unused fields disappear.
        List<Integer> listaIdFields= new ArrayList<Integer>();
        for(Field f: fields){
            listaIdFields.add(f.getIdObjeto());
        }
        fieldsFichaNova.removeFieldsTela(listaIdFields);
        //depois adiciona os fields utilizados da ficha original
        for(Field field : fields){
            if(listaIdFieldsUtilizados.contains(field.getIdObjeto())){
                // A default from the map overrides the field's value before it is added.
                if(hashFieldsPadrao != null && hashFieldsPadrao.containsKey(field.getIdObjeto()))
                    field.setValorCampo(hashFieldsPadrao.get(field.getIdObjeto()));
                fieldsFichaNova.adicionaFieldTela(tela, field);
            }
        }
    }

    private void alteraConfiguracaoFieldsFichaRetornoReforma(BaseTelaCadastro baseTelaCadastro) {
        List<Integer> listaIdFieldsUtilizados= new ArrayList<Integer>();
        //principal
        List<Integer> lisSituacao = new ArrayList<Integer>();
        lisSituacao.add(2103);
        // Situation "1" keeps 2104 to 2106; any other value, including blank, keeps 2107 to 2111,
        // the grooves 2117 to 2122 and 2114 to 2116. 2112 and 2113 are always kept.
        String situacao = baseTelaCadastro.getFieldsFicha().recuperaValorFields(lisSituacao)[0];
        //a situação define o conjunto de campos utilizados
        if (!situacao.isEmpty() && situacao.equals("1")  ) {
            listaIdFieldsUtilizados.add(2104);
            listaIdFieldsUtilizados.add(2105);
            listaIdFieldsUtilizados.add(2106);
        }else {
            listaIdFieldsUtilizados.add(2107);
            listaIdFieldsUtilizados.add(2108);
            listaIdFieldsUtilizados.add(2109);
            listaIdFieldsUtilizados.add(2110);
            listaIdFieldsUtilizados.add(2111);

            listaIdFieldsUtilizados.add(2117);
            listaIdFieldsUtilizados.add(2118);
            listaIdFieldsUtilizados.add(2119);
            listaIdFieldsUtilizados.add(2120);
            listaIdFieldsUtilizados.add(2121);
            listaIdFieldsUtilizados.add(2122);

            listaIdFieldsUtilizados.add(2114);
            listaIdFieldsUtilizados.add(2115);
            listaIdFieldsUtilizados.add(2116);
        }


        listaIdFieldsUtilizados.add(2112);
        listaIdFieldsUtilizados.add(2113);


        //valor padrão do campo 2112 conforme o parâmetro de estado do retorno de reforma
        HashMap<Integer, String> hashFieldsPadrao = null;
        // 2112 defaults to the reform-return state only when the setting is positive; read or
        // parse failures leave no defaults.
        try{
            String estado_retorno_reforma = ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_ESTADO_RET_REFORMA);
            if(Integer.parseInt(estado_retorno_reforma)>0){
                hashFieldsPadrao = new HashMap<Integer, String>();
                hashFieldsPadrao.put(2112,ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_ESTADO_RET_REFORMA));
            }

        }catch (Exception e){}

        int[] idFichas={32, 35, 33, 34, 36};

        FieldsFicha fieldsFichaTmp = new FieldsFicha(baseTelaCadastro,getDBSqlDDL(),idFichas);

        // Tabs 2 to 5 get the 2112 default; lists 100, 200 and 300 are rebuilt without defaults.
        // Tab 1 is left as loaded.
        configuraTelaRetornoReforma(2,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,hashFieldsPadrao);
        configuraTelaRetornoReforma(3,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,hashFieldsPadrao);
        configuraTelaRetornoReforma(4,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,hashFieldsPadrao);
        configuraTelaRetornoReforma(5,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,hashFieldsPadrao);

        configuraTelaRetornoReforma(100,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,null);
        configuraTelaRetornoReforma(200,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,null);
        configuraTelaRetornoReforma(300,baseTelaCadastro.getFieldsFicha(),fieldsFichaTmp,listaIdFieldsUtilizados,null);

    }

    @Override
    public void alteraConfiguracaoFieldsFicha(BaseTelaCadastro baseTelaCadastro) {
        if (baseTelaCadastro.getIDFicha() == 23||
                 baseTelaCadastro.getIDFicha() == 27) {
            desabilitaPneuSulco(baseTelaCadastro);
        } else if (baseTelaCadastro.getIDFicha() == 37) {
            // The flag must be set before desabilitaPneuSulco, which reads it to decide whether
            // 2208 is locked.
            fichaRomaneioComSulco = (baseTelaCadastro.getFieldsFicha().getField(2211))!=null;
            desabilitaPneuSulco(baseTelaCadastro);
        } else if (baseTelaCadastro.getIDFicha() == 29) {
            alteraConfiguracaoFieldsFichaRodizio(baseTelaCadastro);
        } else if(baseTelaCadastro.getIDFicha() == 32){
            alteraConfiguracaoFieldsFichaRetornoReforma(baseTelaCadastro);
        } else if(baseTelaCadastro.getIDFicha() == 116){
            // Ficha 116 locks each tab first, then hides the lastro fields that do not apply.
            disableFieldsFicha(baseTelaCadastro,1);
            disableFieldsFicha(baseTelaCadastro,2);
            disableFieldsFicha(baseTelaCadastro,3);
            disableFieldsFicha(baseTelaCadastro,4);
            disableFieldsFicha(baseTelaCadastro,5);
            ocultaFieldsLastro(baseTelaCadastro,1);
            ocultaFieldsLastro(baseTelaCadastro,2);
            ocultaFieldsLastro(baseTelaCadastro,3);
            ocultaFieldsLastro(baseTelaCadastro,4);
            ocultaFieldsLastro(baseTelaCadastro,5);
            disableFieldsFicha(baseTelaCadastro,100);
            disableFieldsFicha(baseTelaCadastro,200);
            disableFieldsFicha(baseTelaCadastro,300);
            ocultaFieldsLastro(baseTelaCadastro,100);
            ocultaFieldsLastro(baseTelaCadastro,200);
            ocultaFieldsLastro(baseTelaCadastro,300);
        } else if(baseTelaCadastro.getIDFicha() == 120){
            alteraConfiguracaoFieldsFichaAberturaOS(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha() == 127){
            alteraConfiguracaoFieldsFichaRequisicao(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha() == 123||
                baseTelaCadastro.getIDFicha() == 124||
                baseTelaCadastro.getIDFicha() == 125||
                baseTelaCadastro.getIDFicha() == 126){

            // Ficha 123 also hides fields and 125 reorders its composition fields on tab 1 before
            // all four lock their tabs through alteraConfiguracaoFieldsFichaApontamentoMecanico.
            if(baseTelaCadastro.getIDFicha() == 123)
                alteraConfiguracaoFieldsFichaAberturaServico(baseTelaCadastro);
            else if(baseTelaCadastro.getIDFicha() == 125)
                acertaOrdemApontamentoComposicao(baseTelaCadastro, 1,
                        7603, 7604,
                        7602);
            alteraConfiguracaoFieldsFichaApontamentoMecanico(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha() == 121){
            disableFieldsFicha(baseTelaCadastro,1);
            disableFieldsFicha(baseTelaCadastro,2);
            disableFieldsFicha(baseTelaCadastro,3);
            disableFieldsFicha(baseTelaCadastro,4);
            disableFieldsFicha(baseTelaCadastro,5);
            disableFieldsFicha(baseTelaCadastro,100);
            disableFieldsFicha(baseTelaCadastro,200);
            disableFieldsFicha(baseTelaCadastro,300);
        }
        else if(baseTelaCadastro.getIDFicha()==122) {

            if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_LIBERA_INFORME_USER_LOGADO))
                alteraConfiguracaoFieldsFichaAberturaTurno(baseTelaCadastro);

        }


    }

    @Override
    public void alteraConfiguracaoFieldsFichaItem(BaseTelaCadastro baseTelaCadastro) {
        int idFicha = baseTelaCadastro.getIDFicha();

        // altera o tipo de dado dos campos 5109 e 5113 da ficha de itens
        if (idFicha == 91) {

            // Ficha 91 sets type 0 on item fields 5109 and 5113. 5109 is changed only if present;
            // 5113 is read without that check, so list 100 must contain it.
            ArrayList<Field> listaFieldsAlterado = new ArrayList<Field>();
            ArrayList<Field> fields = baseTelaCadastro.getFieldsFicha().getFieldsTela(100);

            Field field = Field.criaFieldAuxiliar(5109, "");
            if(fields.contains(field)){
                field = fields.get(fields.indexOf(field));
                if(field != null){
                    field.setTipoDado(0);
                    listaFieldsAlterado.add(field);
                }
            }

            field = Field.criaFieldAuxiliar(5113, "");
            field = fields.get(fields.indexOf(field));
            field.setTipoDado(0);
            listaFieldsAlterado.add(field);
            baseTelaCadastro.getFieldsFicha().atualizaFieldsFicha(listaFieldsAlterado);

         }

    }


    @Override
    public void acaoAposGravarItem(BaseTelaCadastro baseTelaCadastro) {
        //ficha de rodízio
        if(baseTelaCadastro.getIDFicha() == 29){
            // Rodizio items are reordered to follow the key order of
            // TabPneuConfiguracao.listaPosicaoDescricao; for each position only the first item
            // with it is kept, and items whose position is not a key are dropped.
            ArrayList<Hashtable<String,String>> listaNova = new ArrayList<Hashtable<String, String>>();
            ArrayList<Hashtable<String, String>> listaItens = baseTelaCadastro.getFieldsFicha().getArrayListItem(100);

            //ordena os itens de acordo com a ordem das posições definidas na configuração de layout
            for(String posicao: TabPneuConfiguracao.listaPosicaoDescricao.keySet()){
                for(Hashtable<String,String> tabela: listaItens){
                    if(posicao.equalsIgnoreCase(tabela.get(String.valueOf(1909)))) {
                        listaNova.add(tabela);
                        break;
                    }
                }
            }
            baseTelaCadastro.getFieldsFicha().setArrayListItem(100,listaNova);

        }
    }

    private void acaoAntesGravarRegistroRodizio(BaseTelaCadastro baseTelaCadastro) {
        ArrayList<Hashtable<String, String>> listaItens = baseTelaCadastro.fieldsFicha.getArrayListItem(100);
        ArrayList<Hashtable<String, String>> listaNova = new ArrayList<Hashtable<String, String>>();
        // Keeps only items with a tyre 1905 and a destination 1906 that matches another item's
        // tyre, storing that item's position in 1910. Example: an item at "1E" with tyre "100" and
        // destination "200", and an item at "2D" with tyre "200", give 1910 = "2D" on the first.
        for (Hashtable<String, String> tabela : listaItens) {
            String origem = tabela.get(String.valueOf(1905));
            String destino = tabela.get(String.valueOf(1906));
            if (origem != null && !origem.isEmpty() && destino != null && !destino.isEmpty()) {
                //localiza o item de destino e grava sua posição (1909) no campo 1910
                for (Hashtable<String, String> tabelaDestino : listaItens) {
                    if (destino.equalsIgnoreCase(tabelaDestino.get(String.valueOf(1905)))) {
                        String posicaoDestino = tabelaDestino.get(String.valueOf(1909));
                        tabela.put(String.valueOf(1910), posicaoDestino);
                        listaNova.add(tabela);
                        break;
                    }
                }
            }
        }
        baseTelaCadastro.fieldsFicha.setArrayListItem(100, listaNova);
    }

    private void acaoAntesGravarRegistroRetornoReforma(BaseTelaCadastro baseTelaCadastro) {
        List<Integer> lisSituacao = new ArrayList<Integer>();
        lisSituacao.add(2103);
        String situacao = baseTelaCadastro.fieldsFicha.recuperaValorFields(lisSituacao)[0];
        //situação = 1: grava um único item com os campos 2114, 2115 e 2116 zerados
        if (!situacao.isEmpty() && situacao.equals("1")) {
            // Situation "1" replaces all items with a single one whose 2114, 2115 and 2116 are
            // "0".
            ArrayList<Hashtable<String, String>> listaItens = new ArrayList<Hashtable<String, String>>();
            Hashtable<String, String> item = new Hashtable<String, String>();
            item.put(String.valueOf(2114), "0");
            item.put(String.valueOf(2115), "0");
            item.put(String.valueOf(2116), "0");
            listaItens.add(item);
            baseTelaCadastro.fieldsFicha.setArrayListItem(100, listaItens);
        }
    }

    @Override
    public boolean acaoAntesGravarItem(BaseTelaCadastro baseTelaCadastro, int requestCode) {

        // Only ficha 130 checks an item before saving; every other ficha accepts it.
        if(baseTelaCadastro.getIDFicha()== 130)
            return acaoAntesGravarRegistroPreLDItem(baseTelaCadastro, requestCode);

        return true;
    }
    @Override
    public boolean acaoAntesGravarRegistro(BaseTelaCadastro baseTelaCadastro) {


        // Fichas 120, 122, 123 and 125 can refuse the save; 29 and 32 only reshape their items and
        // then allow it.
        if (baseTelaCadastro.getIDFicha() == 29) {
            acaoAntesGravarRegistroRodizio(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha() == 32){
            acaoAntesGravarRegistroRetornoReforma(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha() == 120) {
            return acaoAntesGravarRegistroAberturaOS(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha()==122) {
            return acaoAntesGravarRegistroTurno(baseTelaCadastro);
        }
        else if(baseTelaCadastro.getIDFicha()== 123||
                baseTelaCadastro.getIDFicha()== 125){
            return acaoAntesGravarRegistroServico(baseTelaCadastro);
        }

        return true;
    }


    private boolean acaoAntesGravarRegistroServico(BaseTelaCadastro baseTelaCadastro) {

        // The item OS is synced first; a failure shows a message and refuses the save.
        if(baseTelaCadastro.getIDFicha()==125
                ||baseTelaCadastro.getIDFicha()==123){

            try {
                sincronizaItemOS(baseTelaCadastro);
            }catch (Exception e){
                DialogConsistencia dialog = new DialogConsistencia(DialogConsistencia.TIPO_OK,
                        baseTelaCadastro.getString(R.string.CONSISTE_SINCRONISMO_ITEM_OS));
                dialog.exibeDialog(baseTelaCadastro, null);
                return false;
            }
        }

        //não permite gravar quando a OS está encerrada
        if (baseTelaCadastro.getIDFicha() == 123) {
            // Ficha 123 also refuses when the chosen OS already has an end date.
            String[] os = baseTelaCadastro.fieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(new Integer[]{7405}));
            DBOS dbos = new DBOS();
            if (dbos.getDadosOS(os[0]).getDataFina() != null) {
                DialogConsistencia dialog = new DialogConsistencia(DialogConsistencia.TIPO_OK,
                        baseTelaCadastro.getString(R.string.CONSISTE_OS_ENCERRADA));
                dialog.exibeDialog(baseTelaCadastro, null);
                return false;
            }
        }

        return true;
    }

    @Override
	public int configuratTipoTelaCadastroListaItem(BaseTelaCadastro telaCadastro) {
		// Fichas 21 and 29 use list type 1; all others 0.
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
				// Ficha 123: natureza from 7400, company from 7402 (or "1" when null), OS from
				// 7405 and item from 7407; getSistema(), getLocal() and getServico() of the stored
				// item OS give the rest.
				String[] retorno = telaCadastro.getFieldsFicha().recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(
				new Integer[]{7400,
						7402,
						7405,
						7407}));
				DadosItemOS is = new DBItemOS().getDadosItemOS(telaCadastro, retorno[2], retorno[3]);
				natureza = retorno[0];
				codiempr = retorno[1] != null ? retorno[1] : "1";
				numeroOS = retorno[2];
				item = retorno[3];
				versistema = is.getSistema();
				osprincipal = is.getLocal();
				codiserv = is.getServico();
			}else if(telaCadastro.getIDFicha() == 125) {
				codigoFuncionario = "";
				// Ficha 125: the mechanic in 7600 serves as natureza and finds the last service,
				// which gives OS and item; the company comes from that OS, and the other three
				// values from 7603, 7604 and 7602.
				String[] retorno = telaCadastro.getFieldsFicha().recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(new Integer[]{
						7600,
						7603,
						7604,
						7602}));
				codigoFuncionario = retorno[0];
				DadosUltimoServico im = new DBItemMecanico().recuperaUltimoServico(codigoFuncionario);
				natureza = retorno[0];
				DadosOS os = new DBOS().getDadosOS(im.getNumeroOS());
				codiempr = os.getCodiEmpr();
				numeroOS = im.getNumeroOS();
				item = im.getItemOS();
				versistema = retorno[1];
				osprincipal = retorno[2];
				codiserv = retorno[3];
			}else{
				// Other fichas sync with blank values.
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
		// Fichas 21, 127 and 120 validate the auxiliary tab's fields when the item button is
		// pressed.
		if (telaCadastro.getIDFicha() == 21)
			return true;
		if (telaCadastro.getIDFicha() == 127)
			return true;
		return telaCadastro.getIDFicha() == 120;
	}

	@Override
	public boolean fecharTelaCadastroAposEnvioDados(BaseTelaCadastro telaCadastro) {
		// Each listed ficha has its own close-after-send setting; every other ficha closes.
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
		default:
			return true;
		}
	}

	/**
	 * Método utilizado para ocultar os campos relacionados ao lastro do pneu
	 */
	private void ocultaFieldsLastro(BaseTelaCadastro telaCadastro, int idFicha){
		ArrayList<Field> fieldsUpdate = new ArrayList<>();
		ArrayList<Field> fields = telaCadastro.getFieldsFicha().getFieldsTela(idFicha);
		if(fields == null)
			return;
		for (Field f : fields) {
			// 7034, 7025, 7026, 7008, 7000 and 7001 are always hidden; 7011 and 7005 only when
			// fichaLastro is not 0, and 7006 and 7007 only when it is 0. Every field is passed
			// back.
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
		// Without an active tyre the model code is "0".
		if(pneuAtivo == null)
			codigoModelo = "0";
		else
			codigoModelo = String.valueOf(pneuAtivo.getCodimopn());
		int medidaPN = new TabPneuModelo(codigoModelo).getMedida();
		TabMedidaLastro tabMedidaLastro = new TabMedidaLastro();
		// The weight is looked up by model, the model's measure and the value typed in 7033.
		String[] parametros = new String[]{codigoModelo, String.valueOf(medidaPN), medida};
		double pesoLastro = tabMedidaLastro.getPeso(telaCadastro, parametros);
		ArrayList<Field> fieldListFull = new ArrayList<>();
		ArrayList<Field> fields = telaCadastro.getFieldsFicha().getFieldsTela(100);
		List<Integer> idsFields = new ArrayList<>();
		List<String> valores = new ArrayList<>();
		for (Field f : fields) {
			// Only when fichaLastro is 0 is 7034 set: "0" if hidden, the computed weight when
			// getProcesso() is 0, and otherwise its value is kept.
			if (fichaLastro == 0 && f.getIdObjeto() == 7034) {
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
		if(!idsFields.isEmpty())
			atualizaValorFieldView(telaCadastro, 100, idsFields, valores);
		telaCadastro.setVisibilidadeLinhasTabela();
	}

	/**
	 * Método utilizado para ocultar ou exibir sulcos do pneu
	 */
	private void configuraSulcoPneu(BaseTelaCadastro telaCadastro, String numePneu){
		// Shows groove fields up to the tyre's groove count: each of six groups gets type 5 when
		// the count reaches its number and 131072 otherwise. Example: 2 grooves give type 5 to
		// 1609, 1610 and their peers, and 131072 to the rest.
		int qtdSulco = 0;
		int tipoDado;
		ArrayList<Field> fieldListFull = new ArrayList<>();

		try {
			// If the count cannot be read it stays 0, and all grooves get 131072.
			qtdSulco = new TabPneuAtivo().recuperaQtdSulcoPneu(numePneu);
		} catch (Exception e) {
			// mantém zero sulcos quando não for possível recuperar a quantidade
		}
		ArrayList<Field> fields = telaCadastro.getFieldsFicha().getFieldsTela(100);
		List<Integer> idsFields = new ArrayList<>();
		List<String> valores = new ArrayList<>();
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
					continue;
			}
			f.setTipoDado(tipoDado);
			// Fields with type 131072 are set to "0"; shown fields are cleared when getProcesso()
			// is 0 and kept otherwise.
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
					// With requisition data, fields it filled are locked with 131072: 7907 when an
					// item OS exists, 7900 when a mechanic exists, 7901 when a movement type or
					// item OS exists, and 7903, 7905 and 7906 whenever the data is set.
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
						// 7904 is locked when the equipment has a company, and hidden, unvalidated
						// and optional when it has none.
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
					// 7908 starts hidden and optional and is locked visible only when the
					// equipment has a third party.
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
					// The stock and filial fields lock when a value other than "0" is configured.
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

	private boolean acaoAntesGravarRegistroAberturaOS(BaseTelaCadastro telaCadastro){
		// Validates the equipment from 7201, 7202, 7218 and 7203 and always returns false: the
		// save is started by acaoAntesGravarAberturaOS through processoGravacaoDados when allowed.
		Integer[] idsFields = {7201, 7202, 7218, 7203};
		String[] valoresFields = telaCadastro.fieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(idsFields));
		TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(
				valoresFields[0], valoresFields[1], valoresFields[2], valoresFields[3]);
		if(equipamento == null){
			// Unknown equipment shows the value of 7218 in the message and stops.
			String mensagem = telaCadastro.getString(R.string.CONSISTE_EQUIPAMENTO);
			mensagem += " -> " + valoresFields[2];
			DialogConsistencia dc = new DialogConsistencia(DialogConsistencia.TIPO_OK, mensagem);
			dc.exibeDialog(telaCadastro, null);
			return false;
		}
		DBOS dbos = new DBOS();
		// An open OS is looked for on the equipment only when tipo OS is 0.
		boolean osJaAberta = DBOS.getTipoOS() == 0 && dbos.localizaOS(equipamento.especie, equipamento.empresa, equipamento.terceiro, equipamento.numeequi, (byte) 0);
		acaoAntesGravarAberturaOS(telaCadastro, equipamento, osJaAberta, Global.permiteMultiplaOS());
		return false;
	}

	private void acaoAntesGravarAberturaOS(BaseTelaCadastro telaCadastro, TabEquipamentoOM.Equipamento equipamento, boolean osJaAberta, boolean permitirMultiplaOS){
		// When tipo OS is not 0, the save starts at once without the open-OS checks.
		if (DBOS.getTipoOS() != 0) {
			((TelaCadastro) telaCadastro).processoGravacaoDados();
			return;
		}
		// An open OS blocks the save unless multiple OS are allowed; then a Yes/No asks, and only
		// Yes saves.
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
			listeners[1] = null;
			DialogConsistencia dc = new DialogConsistencia(DialogConsistencia.TIPO_YESNO, mensagens[0] + ". " + mensagens[1], listeners);
			dc.exibeDialog(telaCadastro);
			return;
		}
		((TelaCadastro) telaCadastro).processoGravacaoDados();
	}

	private boolean acaoAntesGravarRegistroTurno(BaseTelaCadastro telaCadastro){
		// With FLD_CONSISTE_TURNO_ABERTO, the mechanic in 7300 is parsed as a long, so non-numeric
		// text throws, and checked online; false is returned and the task saves on success.
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTE_TURNO_ABERTO)){
			Integer[] idsFields = {7300};
			String[] valoresFields = telaCadastro.fieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(idsFields));
			long codigoFuncionario = Long.parseLong(valoresFields[0]);
			ValidarTurnoMecanicoOnLine asyncTask =
					new ValidarTurnoMecanicoOnLine(telaCadastro, codigoFuncionario);
			asyncTask.execute(new String[]{});
			return false;
		}
		return true;
	}

	private boolean acaoAntesGravarRegistroPreLDItem(BaseTelaCadastro telaCadastro, int processo){
		// Runs unless the process is 1. A tyre already in the list shows a message with @NUMEPNEU@
		// replaced and refuses the item; otherwise the tyre is appended and accepted.
		if(processo != 1){
			String numePneu = telaCadastro.fieldsFicha.recuperaValorFields(br.com.selsaren.util.Global.configuraArrayList(
					new Integer[]{8002}))[0];
			if(listaPneusPreLD == null)
				adicionaPneuListaPreLD(numePneu);
			else if(listaPneusPreLD.length == 0)
				adicionaPneuListaPreLD(numePneu);
			else {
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

	private void adicionaPneuListaPreLD(String numePneu){
		// Grows the array by one, so ["10","11"] plus "12" gives ["10","11","12"]. A null list
		// starts from empty.
		if(listaPneusPreLD == null)
			listaPneusPreLD = new String[0];
		String[] lista = new String[listaPneusPreLD.length + 1];
		System.arraycopy(listaPneusPreLD, 0, lista, 0, listaPneusPreLD.length);
		lista[lista.length - 1] = numePneu;
		listaPneusPreLD = lista;
	}
	
	private void alteraConfiguracaoFieldsFichaRequisicao(BaseTelaCadastro cadastro) {
		// The requisition rules run on tabs 1 to 5.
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
		// 7407 is hidden unless online informe is on.
		this.ocultaFieldItemOS(cadastro, 7407);
		
		// With third-party fleets on, a third-party species in the mechanic data hides the company
		// 7402; every other case hides the third party 7406.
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
		
		// Hides the field, turning off validation and the required flag, when online informe is
		// off and the field exists.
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
		// Changes the Field object directly, without atualizaFieldsFicha, and only when
		// third-party fleets are enabled.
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
		// Reorders the three composition fields among the slots they already occupy, leaving the
		// other fields in place.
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
				// Slot positions are taken in list order; each id must appear at most once, since
				// a fourth match would overrun the three-slot array.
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

		// If any of the three is missing the order is left as is.
		if (fields[0] == null || fields[1] == null || fields[2] == null) {
			return;
		}

		// The system-location-service order puts system, location and service into the slots in
		// order; any other order puts service, location and system. Example on ficha 125: slots 2,
		// 5 and 7 get 7603, 7604 and 7602 in the first case.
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

		// Locks fields on every tab and item list by the ficha's own rules.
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
		// Locks fields with type 131072 by ficha: the mechanic field when mechanic data is set,
		// the section fields when the item-OS section parses above 0 (blank text throws), and on
		// 125 and 126 the fields with a pending close value. Fichas 116 and 117 set 7034 to 5, or
		// 131072 when fichaLastro is 0.
		ArrayList<?> fields = cadastro.getFieldsFicha().getFieldsTela(idGrupo);

		if (fields == null) {
			return;
		}

		ArrayList<Field> lFields = new ArrayList<Field>();
		Field field;
		Iterator<?> iFields = fields.iterator();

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

				// For ficha 121 the change is made on the Field object only.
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
	
				if (field.getIdObjeto() == 7600) {
					// Numero mecanico = apontamento anterior
					if (encerraApontamentoNumemeca != null) {
						// Any non-null value, even blank, locks 7600.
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
					field.setTipoDado(5);
					if (fichaLastro == 0) {
						field.setTipoDado(131072);
					}
				}
				lFields.add(field);
			}
		}

		// Fichas without a rule here pass an empty list.
		cadastro.getFieldsFicha().atualizaFieldsFicha(lFields);
	}
	
	
	/**
	 * Remove da ficha de abertura de OS os campos que não se aplicam ao tipo da OS.
	 */
	private void alteraConfiguracaoFieldsFichaAberturaOS(BaseTelaCadastro cadastro) {
		ArrayList<Integer> lfieldExclusao = new ArrayList<Integer>();
		// Tipo OS 3 removes 7210 to 7213 and 7219; tipo 0 removes 7215 and 7219; other types keep
		// every field.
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
		
		this.ocultaFieldTerceiro(cadastro, 7218);		
		// The item-OS composition fields 7222 to 7224 are reordered only with FLD_APONTA_ITEM_OS.
		this.alteraConfiguracaoFieldsFichaItensOS(cadastro);
		
	}

	
	private void alteraConfiguracaoFieldsFichaItensOS(BaseTelaCadastro cadastro) {
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_ITEM_OS)){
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
				// 7300 is locked on the Field object itself.
				field.setTipoDado(131072);
				lFields.add(field);
			}
		}
	}

	/**
	 * Configura os campos de sulco conforme a quantidade de sulcos do desenho 
	 */
	private void configuraSulcoDesenho(BaseTelaCadastro cadastro, int codigoTela, String codigoDesenho) {
		// Groove fields are shown up to the design's groove count; a failed lookup leaves 0 and
		// hides all six.
		int qtdSulco = 0;
		
		try {
			qtdSulco = new TabDesenho().recuperaQtdSulco(codigoDesenho);
		} catch (Exception e) {
		}
		
		ArrayList<Field> lFields = new ArrayList<Field>();
		ArrayList<?> fields = cadastro.getFieldsFicha().getFieldsTela(100);
		Iterator<?> iFields = fields.iterator();
		Field field;
		
		List<Integer> lidCampo = new ArrayList<Integer>();
		List<String> lValorField = new ArrayList<String>();

		// 5008 maps to grooves 5010 to 5015 and repairs 5009; 5110 to grooves 5114 to 5119 and
		// repairs 5113. Example: count 4 shows grooves 1 to 4 and hides 5 and 6.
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
					
					// Hidden grooves are cleared; shown ones are cleared only when getProcesso()
					// is 0 and otherwise keep their values.
					if (field.getTipoDado() == 131072 || field.getTipoDado() == 145000) {
						field.setValorCampo("");
					} else if (cadastro.getProcesso() == 0) {
						field.setValorCampo("");
					}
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

	/**
	 * Configura o turno a partir do mecânico
	 */
	private void configuraTurnoMecanico(BaseTelaCadastro cadastro, String codigoMecanico) {
		// Does nothing unless FLD_CARREGA_TURNO_MECANICO is on; a failed lookup keeps "0", which
		// clears 7302.
		if (!ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CARREGA_TURNO_MECANICO)) {
			return;
		}
		
		String turno = "0";

		try {
			turno = new TabMecanico().getTurno(codigoMecanico);
		} catch (Exception e) {
		}

		atualizarInformacao(cadastro, cadastro.getFieldsFicha().getField(7302), turno);
	}

	private void atualizarInformacao(BaseTelaCadastro cadastro, Field field, String valor) {
		ArrayList<Field> lFields = new ArrayList<Field>();
		List<Integer> lidCampo = new ArrayList<Integer>();
		List<String> lValorField = new ArrayList<String>();
		
		// Null, blank or "0" clears the field; the view write targets tab 1.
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
		// Works only when getProcesso() is 0 and the remittance document holds tyres; a tyre code
		// that is not a long ends it.
		if (cadastro.getProcesso() != 0) {
			return;
		}
		
		if (docRomaneioEnvio == null || docRomaneioEnvio.getPneus() == null || docRomaneioEnvio.getPneus().size() == 0) {
			return;
		}
		
		DocRomaneioEnvio.Pneu pneu;

		try {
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
			// A tyre found in the document, matched through the Pneu built from its code, supplies
			// design, codiborr, groove count and repairs; a tyre not found leaves them blank and
			// the count at 0.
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
					
					// Up to two repair codes, narrowed from Long to int, become text lines joined
					// by a newline.
					info = reparo1.getInfoReparo(1, false);
					
					if (reparo2 != null) {
						info += "\n" + reparo2.getInfoReparo(2, false);
					}
				}
			}				
		}

		// The 5106 radio is found by its position in list 100; value "1" hides every groove field.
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
				
				// 5110 and 5111 take the design and codiborr, 5113 the repairs text, and grooves
				// 5114 to 5119 show with the tyre's depth up to the design count, else hidden and
				// blank. Example: count 2 fills 5114 and 5115 and hides 5116 to 5119.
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
						if (sulcoInfimo) {
							field.setTipoDado(145000);
						} else {
							field.setTipoDado(qtdSulco >= 1 ? 5 : 145000);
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

    public static class FichaManutencaoAutomatica {
        /**
         * Static flags read by acaoAposConfigurarRegistroItem for fichas 23, 25 and 27 when
         * automatic maintenance fichas are enabled.
         */
        public static boolean status = false;
        public static long pneuRetirado = 0;
    }

    private void alertaTelaOS_AbreServico(final BaseTelaCadastro telaCadastro) {
        // Sends the data at once when the open-service prompt is off or no valid turn exists; a
        // failing turn check counts as no turn.
        if(!ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_MSG_ABRE_SERVICO)){
            envioDados(telaCadastro);
            return;
        }

        boolean existeTurnoAtivo = false;
        try{
            existeTurnoAtivo = new DBTurno().possuiTurnoValido(telaCadastro);
        } catch (Exception ignored) {
        }

        if(!existeTurnoAtivo){
            envioDados(telaCadastro);
            return;
        }

        DialogConsistencia dc = new DialogConsistencia(DialogConsistencia.TIPO_YESNO
                , telaCadastro.getString(R.string.ALERTA_ABRE_SERVICO)
                , new View.OnClickListener[] {
                v -> {
                    // Yes builds mechanic data from 7220, 7201, 7202, 7218, 7203 and 7216,
                    // finishes the screen and opens a new service; No sends the data.
                    String[] dados = telaCadastro.getFieldsFicha().recuperaValorFields(
                            br.com.selsaren.util.Global.configuraArrayList(
                                    new Integer[]{
                                            7220,
                                            7201,
                                            7202,
                                            7218,
                                            7203,
                                            7216,
                                    }));

                    final DadosInformeMecanico dados_informe = new DadosInformeMecanico(dados[0], dados[1], dados[2],
                            dados[3], dados[4], dados[5], null);
                    telaCadastro.finish();

                    new AcaoMenuMecanico(MenuPrincipalPN.contexto,
                            dados_informe,
                            Boolean.valueOf(true), false).abreServico();

                }
                , v -> envioDados(telaCadastro)});

        dc.exibeDialog(telaCadastro);
    }

    private void setNumeroPneu(final BaseTelaCadastro telaCadastro, String numeroPneu){
        int index = -1;

        // Locates the tyre field of fichas 23, 27 and 37 on the current tab; the view is enabled
        // and focused only while its text is set, then disabled and made non-focusable again.
        if(telaCadastro.getIDFicha() == 23)
            index = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 1606);
        else if(telaCadastro.getIDFicha() == 27)
            index = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 1806);
        else if(telaCadastro.getIDFicha() == 37)
            index = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 2208);

        ((View) telaCadastro.getObjetosTela().get(index)).setEnabled(true);
        ((View) telaCadastro.getObjetosTela().get(index)).setFocusable(true);
        ((View) telaCadastro.getObjetosTela().get(index)).setFocusableInTouchMode(true);
        ((View) telaCadastro.getObjetosTela().get(index)).requestFocus();
        ((EditText) telaCadastro.getObjetosTela().get(index)).setText(numeroPneu);
        ((View) telaCadastro.getObjetosTela().get(index)).setEnabled(false);
        ((View) telaCadastro.getObjetosTela().get(index)).setFocusable(false);
        ((View) telaCadastro.getObjetosTela().get(index)).setFocusableInTouchMode(false);
    }

    @Override
    public int fieldPossuiDescricaoComplementar(Field campo) {
        int descComplementar = 0;

        // 1 for the tyre and equipment fields, 3 for 6705, which fills three complementary texts
        // in setDescricaoCustomizada; 0 for all others.
        if(campo.getIdObjeto() == 1507 || campo.getIdObjeto() == 5409
            ||campo.getIdObjeto() == 1606
                || campo.getIdObjeto() == 1706
                || campo.getIdObjeto() == 1806
                    || campo.getIdObjeto() == 1905 ){
            descComplementar = 1;
        }else if(campo.getIdObjeto() == 5404
                || campo.getIdObjeto() == 1604
                        || campo.getIdObjeto() == 1704
                            || campo.getIdObjeto() == 1804
                ||campo.getIdObjeto() == 1904 ){
            descComplementar = 1;
        } else if(campo.getIdObjeto() == 6705 ) {
            descComplementar = 3;
        }

        return descComplementar;
    }

    @Override
    public void setDescricaoCustomizada(Field campo, Tabela tabelaReferencia, TextView textDesc
            , TextView[] textDescComp, ParametrosPesquisa parametrosPesquisa) {

        String[] descArray = null;

        if(campo.getIdObjeto() == 1507 || campo.getIdObjeto() == 5409
            ||campo.getIdObjeto() == 1606
                || campo.getIdObjeto() == 1706
                    || campo.getIdObjeto() == 1806
                        || campo.getIdObjeto() == 1905 ){
            // With complementary views, element 0 goes to the first one and element 1 to the main
            // text; without them, element 0 goes to the main text.
            descArray = ((TabPneuEquipamento) tabelaReferencia).getDescricaoCustomizada(parametrosPesquisa);
            if(descArray != null){
                if (textDescComp != null && textDescComp.length > 0) {
                    textDescComp[0].setText(String.format(" %s", (descArray[0] == null) ? "" : descArray[0]));
                    textDesc.setText(String.format(" %s", (descArray[1] == null) ? "" : descArray[1]));
                }  else {
                    textDesc.setText(String.format(" %s", (descArray[0] == null) ? "" : descArray[0]));
                }
            }
        }else if(campo.getIdObjeto() == 5404
                || campo.getIdObjeto() == 1604
		|| campo.getIdObjeto() == 1704
			|| campo.getIdObjeto() == 1804
                        || campo.getIdObjeto() == 1904 ){
            // Equipment descriptions are set only when complementary views exist.
            descArray = ((TabEquipamento) tabelaReferencia).getDescricaoCustomizada(parametrosPesquisa);
            if(descArray != null){
                if (textDescComp != null && textDescComp.length > 0) {
                    textDescComp[0].setText(String.format(" %s", (descArray[0] == null) ? "" : descArray[0]));
                    textDesc.setText(String.format(" %s", (descArray[1] == null) ? "" : descArray[1]));
                }
            }
        } else if(campo.getIdObjeto() == 6705 ) {
            // 6705 uses four elements, 0 to 2 into three complementary views and 3 into the main
            // text, so a non-empty textDescComp must have at least three entries.
            descArray = ((TabPneuModelo) tabelaReferencia).getDescricaoCustomizada(parametrosPesquisa);
            if(descArray != null) {
                if(textDescComp != null && textDescComp.length > 0) {
                    textDescComp[0].setText(String.format(" %s", descArray[0] == null ? "" : descArray[0]));
                    textDescComp[1].setText(String.format(" %s", descArray[1] == null ? "" : descArray[1]));
                    textDescComp[2].setText(String.format(" %s", descArray[2] == null ? "" : descArray[2]));
                    textDesc.setText(String.format(" %s", descArray[3] == null ? "" : descArray[3]));
                } else {
                    textDesc.setText(String.format(" %s", descArray[0] == null ? "" : descArray[0]));
                }
            }
        }
    }

    @Override
    public boolean fieldPossuiBotaoEspecial(Field campo) {
        // Equipment fields get the QR button only with FLD_UTILIZA_QRCODE_EQUI; the tyre fields
        // always, and 2208 only when the romaneio ficha has 2211.
        if (campo.getIdObjeto() == 1504
                || campo.getIdObjeto() == 5404
                || campo.getIdObjeto() == 1604
		|| campo.getIdObjeto() == 1704
			|| campo.getIdObjeto() == 1804
				|| campo.getIdObjeto() == 1904
                    || campo.getIdObjeto() == 2502
                        || campo.getIdObjeto() == 2000102
                            || campo.getIdObjeto() == 2000202 ) {

            return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_QRCODE_EQUI);

        } else if(campo.getIdObjeto() == 1606
                || campo.getIdObjeto() == 1806
                    || campo.getIdObjeto() == 1706
                        || campo.getIdObjeto() == 5410
                            || campo.getIdObjeto() == 1508
                                || campo.getIdObjeto() == 1906
                                    || (campo.getIdObjeto() == 2208
                                        && fichaRomaneioComSulco)) {
            return true;
        }

        return false;
    }

    @Override
    public void eventoBotaoEspecial(Activity activity, View v, Field campo) {

        // Tyre fields open the tyre-number dialog, 5408 the position lookup, equipment fields the
        // barcode scanner with request 3000, and 5410, 1508 and 1906 the tyre information dialog.
        if(campo.getIdObjeto() == 1606 || campo.getIdObjeto() == 1806
                || campo.getIdObjeto() == 2208 || campo.getIdObjeto() == 5206) {

            eventoBotaoEspecialConfiguracaoSulco((BaseTelaCadastro)activity, campo);

        }
        else if(campo.getIdObjeto() == 5408) {

            eventoBotaoEspecialManutencaoLote((BaseTelaCadastro) activity, campo);

        } else if(campo.getIdObjeto() == 1504
                || campo.getIdObjeto() == 5404
                    || campo.getIdObjeto() == 1604
                        || campo.getIdObjeto() == 1704
                            || campo.getIdObjeto() == 1804
                                || campo.getIdObjeto() == 1904
                                    || campo.getIdObjeto() == 2502
                                        || campo.getIdObjeto() == 2000102
                                            || campo.getIdObjeto() == 2000202 ) {
            Intent intentCapturar = new Intent(activity, ActBarcodeCapture.class);
            intentCapturar.putExtra("FIELD", campo);
            activity.startActivityForResult(intentCapturar, 3000);
            return;
        } else if(campo.getIdObjeto() == 5410
                    || campo.getIdObjeto() == 1508
                        || campo.getIdObjeto() == 1906 ) {
            dialogExibirInfoPneu(activity, campo);
            return;
        }
    }

    private void dialogExibirInfoPneu(Activity activity, Field campo) {
        View v = View.inflate(activity, R.layout.dialog_informacoes_pneu, null);

        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog)
                .setCancelable(true)
                .setView(v)
                .create();

        // A missing tyre or model shows an alert and no dialog.
        Pneu pneu = new TabPneuAtivo().getPneu(campo.getValorCampo());
        if(pneu == null) {
            new DialogAlerta(activity, activity.getString(R.string.ALERTA_DIALOG)
                    , "Falha ao recuperar o Pneu informado.", null);
            return;
        }

        PneuModelo pneuModelo = pneu.getPneuModelo();
        if(pneuModelo == null) {
            new DialogAlerta(activity, activity.getString(R.string.ALERTA_DIALOG)
                    , "Falha ao recuperar o Pneu informado.", null);
            return;
        }

        String cabecalho = activity.getString(R.string.PN_INFORMACOES_PNEU);
        cabecalho = cabecalho.replace("@PN@", pneu.getNumepneu());

        String descModelo = pneuModelo.getCodiMopn();

        // Descriptions are "code - text"; blank ones show as " - ".
        String descDesenho = pneu.getCodidese() + " - "
                + new TabDesenho().getDescricao(pneu.getCodidese());

        String descMedida = pneuModelo.getCodiMedi() + " - "
                + new TabMedida().getDescricao(pneuModelo.getCodiMedi());

        String descEstado = pneu.getCodiesta() + " - "
                + new TabEstado().getDescricao(pneu.getCodiesta());

        String descDot = pneu.getPnDot();
        String descSerie = pneu.getPnSerie();

        ((TextView)v.findViewById(R.id.info_tv_cabecalho)).setText(cabecalho);
        ((TextView)v.findViewById(R.id.info_et_modelo)).setText(TextUtils.isEmpty(descModelo) ? " - " : descModelo);
        ((TextView)v.findViewById(R.id.info_et_desenho)).setText(TextUtils.isEmpty(descDesenho) ? " - " : descDesenho);
        ((TextView)v.findViewById(R.id.info_et_medida)).setText(TextUtils.isEmpty(descMedida) ? " - " : descMedida);
        ((TextView)v.findViewById(R.id.info_et_estado)).setText(TextUtils.isEmpty(descEstado) ? " - " : descEstado);
        ((TextView)v.findViewById(R.id.info_et_dot)).setText(TextUtils.isEmpty(descDot) ? " - " : descDot);
        ((TextView)v.findViewById(R.id.info_et_serie)).setText(TextUtils.isEmpty(descSerie) ? " - " : descSerie);

        v.findViewById(R.id.info_btn_ok).setOnClickListener(vWidget -> dialog.dismiss());

        dialog.show();
    }

    private void eventoBotaoEspecialConfiguracaoSulco(final BaseTelaCadastro telaCadastro, Field campo) {
        List<Integer> camposRecuperar = new ArrayList<>();
        camposRecuperar.add(campo.getIdObjeto());

        String[] valorCP = telaCadastro.getFieldsFicha().recuperaValorFields(camposRecuperar);
        // The dialog starts with the field's current value and a numeric keyboard.
        final EditText edtCodiPneus = new EditText(telaCadastro);
        edtCodiPneus.setText(valorCP[0]);
        edtCodiPneus.setInputType(InputType.TYPE_CLASS_NUMBER);

        AlertDialog.Builder alertCodiPneu = new AlertDialog.Builder(telaCadastro, R.style.AppTheme_AlertDialog);
        alertCodiPneu.setTitle(telaCadastro.getString(R.string.PN_PNEU));
        alertCodiPneu.setMessage(telaCadastro.getString(R.string.ALERTA_INFORMA_PNEU));
        alertCodiPneu.setView(edtCodiPneus);

        // OK writes the number into the locked tyre field and lays out the grooves for it; Cancel
        // does nothing.
        alertCodiPneu.setPositiveButton(telaCadastro.getString(R.string.G_BTN_OK), (alerta, botao) -> {
            final String numeroPneu = edtCodiPneus.getText().toString();
            setNumeroPneu(telaCadastro, numeroPneu);
            configuraSulcoPneu(telaCadastro, edtCodiPneus.getText().toString());
        });
        alertCodiPneu.setNegativeButton(telaCadastro.getString(R.string.G_BTN_CANCELAR), null);
        alertCodiPneu.show();
    }

    public void eventoBotaoEspecialManutencaoLote(final BaseTelaCadastro telaCadastro, Field campo) {

        // Opens the position lookup for the current equipment configuration; the chosen position
        // comes back in FIELD_POSICAO with request 2000.
        Intent it = new Intent(telaCadastro, TelaConsultaPosicaoPneu.class);
        it.putExtra("CODICONF", TabEquipamento.CODICONF);
        it.putExtra("FIELD_POSICAO", campo);
        telaCadastro.startActivityForResult(it, 2000);

    }

    @Override
    public void configurarValorObjetosTelaItem(BaseTelaCadastro telaCadastro) {
        // Reopening an item reapplies the groove layout from the tyre text of fichas 23, 27, 37
        // and 93, or from the design text of ficha 89, when the field is on the current tab.
        if (telaCadastro.getIDFicha() == 23 || telaCadastro.getIDFicha() == 27 || telaCadastro.getIDFicha() == 37 ||
                telaCadastro.getIDFicha() == 93) {
            int indexCodiPneus = -1;

            if (telaCadastro.getIDFicha() == 23) {
                indexCodiPneus = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 1606);
            } else if ((telaCadastro.getIDFicha() == 27)) {
                indexCodiPneus = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 1806);
            } else if(telaCadastro.getIDFicha() == 93){
                indexCodiPneus = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 5206);
            }else {
                indexCodiPneus = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 2208);
            }

            if (indexCodiPneus >= 0) {
                configuraSulcoPneu(telaCadastro, ((EditText) telaCadastro.getObjetosTela().get(indexCodiPneus)).getText().toString());
            }
        }else if(telaCadastro.getIDFicha() == 89){
            int indexCodiPneus = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 5008);

            if (indexCodiPneus >= 0) {
                configuraSulcoDesenho(telaCadastro,
                                      5008,
                                      ((EditText) telaCadastro.getObjetosTela().get(indexCodiPneus)).getText().toString());
            }

        } else if(telaCadastro.getIDFicha() == 91) {
            // Ficha 91 reloads the rejection group's defaults from its current value.
            final int indexRejeitaVU = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), 5106);
            if(indexRejeitaVU >= 0) {
                final CustomRGRejeita rgRejeita = (CustomRGRejeita) telaCadastro.getObjetosTela().get(indexRejeitaVU);
                rgRejeita.carregaValoresDefault(rgRejeita.getValor().equalsIgnoreCase("1"));
            }
        }
    }

    @Override
    public Hashtable<String, String> acaoAposConfigurarRegistroItem(BaseTelaCadastro telaCadastro
            , Hashtable<String, String> registro_origem, Hashtable<String, String> registro_pai) {
        // Fichas 23, 25 and 27 add the automatic maintenance flags to the parent record, or "0"
        // for both when the setting is off; ficha 93 copies the photos under 5255 from the source
        // record.
        if(telaCadastro.getIDFicha() == 23 || telaCadastro.getIDFicha() == 25 || telaCadastro.getIDFicha() == 27){
                if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CRIA_FICHA_MANUT_AUTOMATICA)){
                    registro_pai.put("FICHA_MANUT_AUTOMATICA_STATUS", FichaManutencaoAutomatica.status ? "1" : "0");
                    registro_pai.put("FICHA_MANUT_AUTOMATICA_NUMEPNEURET", String.valueOf(FichaManutencaoAutomatica.pneuRetirado));
                } else {
                    registro_pai.put("FICHA_MANUT_AUTOMATICA_STATUS", "0");
                    registro_pai.put("FICHA_MANUT_AUTOMATICA_NUMEPNEURET", "0");
                }
        } else if(telaCadastro.getIDFicha() == 93) {
            if(registro_origem != null && registro_origem.containsKey(String.valueOf(5255)))
                registro_pai.put(String.valueOf(5255),
                        registro_origem.get(String.valueOf(5255)));
        }

        return registro_pai;
    }

    @Override
    public boolean utilizaCamera(BaseTelaCadastro telaCadastro) {
        // Only ficha 120 uses the camera, and only with FLD_ANEXAR_FOTOS.
        return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_ANEXAR_FOTOS)
                && telaCadastro.getIDFicha() == 120;
    }

    @Override
    public String getFieldDescricaoAuxiliar(BaseTelaCadastro telaCadastro, Field campo, String valor) {
        return "";
    }

    @Override
    public Parametros getParametros() {
        return ParametrosPN.getInstance();
    }

    @Override
    public EditText tratamentoEspecialFieldEditText(BaseTelaCadastro telaCadastro, EditText editText, Field campo) {
        // Repairs fields 5009 and 5113 show six lines and open the repairs screen on click.
        if(campo.getIdObjeto() == 5009 || campo.getIdObjeto() == 5113 ) {
            editText.setLines(6);
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isCampoAprovado = campo.getIdObjeto() == 5009;
                    // 5009 pairs with tyre 5007 and design 5008 and validates approved tyres; 5113
                    // pairs with 5105 and 5110 and validates rejected ones.
                    int idcPneu = (campo.getIdObjeto() == 5009 ? 5007 : 5105);
                    int idcDese = (campo.getIdObjeto() == 5009 ? 5008 : 5110);
                    // 0 valida aprovados, 1 valida rejeitados
                    int tipoValidacao = (campo.getIdObjeto() == 5009 ? 0 : 1);

                    int indexPneu = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), idcPneu);
                    int indexDese = telaCadastro.fieldsFicha.localizaIndexFieldTela(telaCadastro.getIDTelaAtual(), idcDese);

                    String codigoPneu = ((EditText)telaCadastro.getObjetosTela().get(indexPneu)).getText().toString();
                    String codigoDese = ((EditText)telaCadastro.getObjetosTela().get(indexDese)).getText().toString();

                    // A blank tyre, a tyre failing validation or a blank design each shows an
                    // alert and stops.
                    if(codigoPneu.trim().length() == 0) {
                        new DialogAlerta(
                                telaCadastro,
                                telaCadastro.getString(R.string.G_A000),
                                telaCadastro.getString(R.string.ALERTA_PNEU_INVALIDO) + "\n" +
                                        telaCadastro.getString(R.string.ALERTA_INFORMA_PNEU),
                                true
                        );
                        return;
                    }

                    try {
                        TabPneuRetornoReforma tabela = new TabPneuRetornoReforma(tipoValidacao);
                        tabela.consistencia(telaCadastro, new String[] { codigoPneu });
                    } catch (Exception exception) {
                        new DialogAlerta(
                                telaCadastro,
                                telaCadastro.getString(R.string.G_A000),
                                exception.getMessage(),
                                true
                        );
                        return;
                    }

                    if(codigoDese.trim().length() == 0) {
                        new DialogAlerta(
                                telaCadastro,
                                telaCadastro.getString(R.string.G_A000),
                                telaCadastro.getString(R.string.ALERTA_DESENHO_INVALIDO),
                                true
                        );
                        return;
                    }

                    DadosReparo dadoReparo = new DadosReparo();

                    // The current text is parsed into repairs 1 and 2; quantity is used only for
                    // approved tyres. The result comes back with request 2000.
                    Intent it = new Intent(telaCadastro, TelaRetornoReformaReparos.class);
                    it.putExtra("PNEU", codigoPneu);
                    it.putExtra("REPARO_1", dadoReparo.getDadosReparo(
                            1, isCampoAprovado, ((EditText) view).getText().toString()));
                    it.putExtra("REPARO_2", dadoReparo.getDadosReparo(
                            2, isCampoAprovado, ((EditText) view).getText().toString()));
                    it.putExtra("UTILIZA_QTD", isCampoAprovado);
                    telaCadastro.startActivityForResult(it, 2000);
                }
            });
        }

        return editText;
    }

    @Override
    public String getTituloActionBar(BaseTelaCadastro tela, int idTela){
        TabConfigTela tabConfigTela = new TabConfigTela(getDBSqlDDL());
        String titulo = tabConfigTela.getTitulo(idTela);
        // Ficha 116 gets "Montagem" when fichaLastro is 0 and "Inspeção" otherwise.
        if (idTela == 116) {
            return titulo + " - " + (fichaLastro == 0 ? "Montagem" : "Inspeção");
        }else{
            return titulo;
        }
    }

    public String getTituloActionBar(int idTela){
        TabConfigTela tabConfigTela = new TabConfigTela(getDBSqlDDL());
        return tabConfigTela.getTitulo(idTela);
    }

    @Override
    public int executaGravacaoRetornoTelaListaItens(){
        // RETORNO_LISTA_ITENS_GRAVACAO read as an integer setting.
        return ParametrosPN.getInstance().getIntegerConfig("RETORNO_LISTA_ITENS_GRAVACAO");
    }

    @Override
    public boolean utilizaTextChangedListener(Field field) {
        // Ids that react in atualizaValorFields; the list-based atualizaValorFieldView detaches
        // the screen's text watcher while writing any of them.
        return field.getIdObjeto() == 1506 || field.getIdObjeto() == 5408 ||
                field.getIdObjeto() == 1605 || field.getIdObjeto() == 1705 ||
                field.getIdObjeto() == 1805 || field.getIdObjeto() == 1909 ||
                field.getIdObjeto() == 1606 || field.getIdObjeto() == 1806 ||
                field.getIdObjeto() == 2208 || field.getIdObjeto() == 5105 ||
                field.getIdObjeto() == 5206 || field.getIdObjeto() == 5008 ||
                field.getIdObjeto() == 5110 ||
                field.getIdObjeto() == 7201 || field.getIdObjeto() == 7401 ||
                field.getIdObjeto() == 7903 || field.getIdObjeto() == 7403 ||
                field.getIdObjeto() == 7905 ||
                field.getIdObjeto() == 7300 ||
                field.getIdObjeto() == 7223 ||
                field.getIdObjeto() == 7604 ||
                field.getIdObjeto() == 8003 ||
                field.getIdObjeto() == 7003 ||
                field.getIdObjeto() == 7002 ||
                field.getIdObjeto() == 7004 ||
                field.getIdObjeto() == 7013 ||
                field.getIdObjeto() == 7014 ||
                field.getIdObjeto() == 7015 ||
                field.getIdObjeto() == 7016 ||
                field.getIdObjeto() == 7017 ||
                field.getIdObjeto() == 7018 ||
                field.getIdObjeto() == 7020 ||
                field.getIdObjeto() == 7021 ||
                field.getIdObjeto() == 7027 ||
                field.getIdObjeto() == 7028 ||
                field.getIdObjeto() == 7033;
    }

    @Override
    public boolean executaAlteracaoStatusLinhaTabela(BaseTelaCadastro tela, Field field){
        // Tyre fields 1606, 1806 and 2208 change their row status only when getProcesso() is 1;
        // every other field always does.
        if(field.getIdObjeto() == 1606 ||
                field.getIdObjeto() == 1806 ||
                field.getIdObjeto() == 2208){
            return tela.getProcesso() == 1;
        }
        return true;
    }

    @Override
    public boolean executaSetVisibilidadeLinhasTabelaByField(BaseTelaCadastro tela, Field field){
        // Fields whose change makes the screen recompute row visibility.
        return field.getIdObjeto() == 5010 || field.getIdObjeto() == 5011 ||
                field.getIdObjeto() == 5012 || field.getIdObjeto() == 5013 ||
                field.getIdObjeto() == 5014 || field.getIdObjeto() == 5015 ||
                field.getIdObjeto() == 5107 || field.getIdObjeto() == 5108 ||
                field.getIdObjeto() == 5109 || field.getIdObjeto() == 5110 ||
                field.getIdObjeto() == 5111 || field.getIdObjeto() == 5112 ||
                field.getIdObjeto() == 5113 || field.getIdObjeto() == 5114 ||
                field.getIdObjeto() == 5115 || field.getIdObjeto() == 5116 ||
                field.getIdObjeto() == 5117 || field.getIdObjeto() == 5118 ||
                field.getIdObjeto() == 5119 ||
                field.getIdObjeto() == 5306 || field.getIdObjeto() == 5408 ||
                field.getIdObjeto() == 5409 || field.getIdObjeto() == 5410 ||
                field.getIdObjeto() == 5411 || field.getIdObjeto() == 5412 ||
                field.getIdObjeto() == 5413 || field.getIdObjeto() == 5414 ||
                field.getIdObjeto() == 5415 || field.getIdObjeto() == 5416 ||
                field.getIdObjeto() == 5417 || field.getIdObjeto() == 5418 ||
                field.getIdObjeto() == 5419 ||
                field.getIdObjeto() == 6604 ||
                field.getIdObjeto() == 6704 ||
                field.getIdObjeto() == 8004 ||
                field.getIdObjeto() == 7407 ||
                field.getIdObjeto() == 7000 ||
                field.getIdObjeto() == 7006 ||
                field.getIdObjeto() == 7007 ||
                field.getIdObjeto() == 7005 ||
                field.getIdObjeto() == 7008 ||
                field.getIdObjeto() == 7001 ||
                field.getIdObjeto() == 7003 ||
                field.getIdObjeto() == 7002 ||
                field.getIdObjeto() == 7004 ||
                field.getIdObjeto() == 7010 ||
                field.getIdObjeto() == 7025 ||
                field.getIdObjeto() == 7026 ||
                field.getIdObjeto() == 7027 ||
                field.getIdObjeto() == 7028 ||
                field.getIdObjeto() == 7034;
    }

    @Override
    public boolean executaSetVisibilidadeLinhasTabelaByTela(BaseTelaCadastro tela){
        // Fichas that recompute row visibility for the whole screen.
        return tela.getIDFicha() == 89 ||
                tela.getIDFicha() == 91 ||
                tela.getIDFicha() == 95 ||
                tela.getIDFicha() == 96 ||
                tela.getIDFicha() == 108 ||
                tela.getIDFicha() == 110 ||
                tela.getIDFicha() == 116 ||
                tela.getIDFicha() == 130||
                tela.getIDFicha() == 120 ||
                tela.getIDFicha() == 123 ||
                tela.getIDFicha() == 127;
    }

    @Override
    public void onActivityResultForTelaCustomizada(BaseTelaCadastro tela, int requestCode, int resultCode, Intent data) {

        // Only request 2000 is handled: fichas 89 and 91 take repairs, and ficha 96 writes the
        // returned position into the view at the returned field's position.
        switch (requestCode) {
            case 2000:

                if (tela.getIDFicha() == 89 || tela.getIDFicha() == 91)
                    onActivityResultForTelaCustomizadaRetornoReforma(tela, resultCode, data);
                else if (tela.getIDFicha() == 96) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        Field fieldPosicao = (Field) data.getParcelableExtra("FIELD_POSICAO");
                        if (fieldPosicao != null) {
                            if (tela.getFieldsTela() == null || tela.getFieldsTela().size() == 0)
                                return;
                            int posicao = tela.getFieldsTela().indexOf(fieldPosicao);
                            EditText editText0 = (EditText) ((View) tela.getObjetosTela().get(posicao));
                            editText0.setText(fieldPosicao.getValorCampo());
                            return;
                        }
                    }
                }

                break;
        }
    }

    @Override
    public boolean onActivityResultForBarCodeCustomizado(Activity activity, Field field, String conteudo){
        // Equipment fields take a JSON QR code with species, company and equipment and fill the
        // matching species and company fields, so 1504 fills 1502 and 1503.
        if (field.getIdObjeto() == 1504 || field.getIdObjeto() == 5404 ||
                field.getIdObjeto() == 1604 || field.getIdObjeto() == 1704 ||
                field.getIdObjeto() == 1804 || field.getIdObjeto() == 1904 ||
                field.getIdObjeto() == 2502 || field.getIdObjeto() == 2000102 ||
                field.getIdObjeto() == 2000202) {
            int idCampoEspe = 0;
            int idCampoEmpr = 0;

            switch (field.getIdObjeto()) {
                case 1504:
                    idCampoEspe = 1502;
                    idCampoEmpr = 1503;
                    break;
                case 1604:
                    idCampoEspe = 1602;
                    idCampoEmpr = 1603;
                    break;
                case 1704:
                    idCampoEspe = 1702;
                    idCampoEmpr = 1703;
                    break;
                case 1804:
                    idCampoEspe = 1802;
                    idCampoEmpr = 1803;
                    break;
                case 1904:
                    idCampoEspe = 1902;
                    idCampoEmpr = 1903;
                    break;
                case 2502:
                    idCampoEspe = 2500;
                    idCampoEmpr = 2501;
                    break;
                case 5404:
                    idCampoEspe = 5402;
                    idCampoEmpr = 5403;
                    break;
                case 2000102:
                    idCampoEspe = 2000100;
                    idCampoEmpr = 2000101;
                    break;
                case 2000202:
                    idCampoEspe = 2000200;
                    idCampoEmpr = 2000201;
                    break;
            }

            QRCodeFrota qrCodeFrota = new QRCodeFrota();

            // Empty content writes blanks; a parse failure shows a toast and also writes blanks.
            if (conteudo != null && conteudo.length() > 0) {
                Gson gson = new GsonBuilder().create();
                try {
                    qrCodeFrota = gson.fromJson(conteudo, QRCodeFrota.class);
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.ERRO_LEITURA_QRCODE), Toast.LENGTH_LONG).show();
                    qrCodeFrota = null;
                }

                if (qrCodeFrota != null) {
                    // A species or company of "0" counts as blank before the lookup.
                    if (qrCodeFrota.getEspe().equals("0")) {
                        qrCodeFrota.setEspe("");
                    }

                    if (qrCodeFrota.getEmpr().equals("0")) {
                        qrCodeFrota.setEmpr("");
                    }

                    Equipamento equipamento = new TabEquipamento().getEquipamento(qrCodeFrota.getEspe(),
                            qrCodeFrota.getEmpr(),
                            qrCodeFrota.getEqui());

                    // Unknown equipment, or an equipment of "0" or blank, shows a toast and blanks
                    // all three; a known one takes its species and company from the table.
                    if (equipamento == null ||
                            qrCodeFrota.getEqui().equals("0") ||
                            qrCodeFrota.getEqui().trim().length() == 0) {
                        Toast.makeText(activity,
                                activity.getString(R.string.FROTA_QRCODE_INVALIDA).replace("@EQUI@", qrCodeFrota.getEqui()),
                                Toast.LENGTH_LONG).show();

                        qrCodeFrota = new QRCodeFrota();
                    } else {
                        qrCodeFrota.setEspe(equipamento.getCodiespe());
                        qrCodeFrota.setEmpr(equipamento.getCodiempr());
                    }
                } else {
                    qrCodeFrota = new QRCodeFrota();
                }
            }

            Field fieldEspe = Field.criaFieldAuxiliar(idCampoEspe, "");
            Field fieldEmpr = Field.criaFieldAuxiliar(idCampoEmpr, "");

            // Species, company, then equipment are focused and written in turn, so focus ends on
            // the equipment field. Other activities must be BaseFieldsAux and are written without
            // focus.
            if (activity instanceof BaseTelaCadastro) {
                BaseTelaCadastro tela = (BaseTelaCadastro) activity;

                int posicao = tela.getFieldsTela().indexOf(fieldEspe);
                if (posicao >= 0) {
                    ((View) tela.getObjetosTela().get(posicao)).requestFocus();
                    tela.setConfigurouFocus(true);
                    EditText editText0 = (EditText) ((View) tela.getObjetosTela().get(posicao));
                    editText0.setText(qrCodeFrota.getEspe() == null ? "" : qrCodeFrota.getEspe());
                }

                posicao = tela.getFieldsTela().indexOf(fieldEmpr);
                if (posicao >= 0) {
                    ((View) tela.getObjetosTela().get(posicao)).requestFocus();
                    tela.setConfigurouFocus(true);
                    EditText editText0 = (EditText) ((View) tela.getObjetosTela().get(posicao));
                    editText0.setText(qrCodeFrota.getEmpr() == null ? "" : qrCodeFrota.getEmpr());
                }

                posicao = tela.getFieldsTela().indexOf(field);
                if (posicao >= 0) {
                    ((View) tela.getObjetosTela().get(posicao)).requestFocus();
                    tela.setConfigurouFocus(true);
                    EditText editText0 = (EditText) ((View) tela.getObjetosTela().get(posicao));
                    editText0.setText(qrCodeFrota.getEqui() == null ? "" : qrCodeFrota.getEqui());
                }
            } else {
                BaseFieldsAux tela = (BaseFieldsAux) activity;

                int posicao = tela.getFieldsTela().indexOf(fieldEspe);
                if (posicao >= 0) {
                    EditText editText0 = (EditText) tela.getEditTextField().get(posicao);
                    editText0.setText(qrCodeFrota.getEspe() == null ? "" : qrCodeFrota.getEspe());
                }

                posicao = tela.getFieldsTela().indexOf(fieldEmpr);
                if (posicao >= 0) {
                    EditText editText0 = (EditText) tela.getEditTextField().get(posicao);
                    editText0.setText(qrCodeFrota.getEmpr() == null ? "" : qrCodeFrota.getEmpr());
                }

                posicao = tela.getFieldsTela().indexOf(field);
                if (posicao >= 0) {
                    EditText editText0 = (EditText) tela.getEditTextField().get(posicao);
                    editText0.setText(qrCodeFrota.getEqui() == null ? "" : qrCodeFrota.getEqui());
                }
            }

            return true;

        } else if(field.getIdObjeto() == 7203) {
            // OS-opening field 7203 also reads the third party and fills 7201, 7218 and 7202; only
            // cadastro screens are written to, and true is returned either way.
            QRCodeFrota qrCodeFrota = new QRCodeFrota();

            if (conteudo != null && conteudo.length() > 0) {
                Gson gson = new GsonBuilder().create();
                try {
                    qrCodeFrota = gson.fromJson(conteudo, QRCodeFrota.class);
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.ERRO_LEITURA_QRCODE), Toast.LENGTH_LONG).show();
                    qrCodeFrota = null;
                }

                if (qrCodeFrota != null) {
                    if (qrCodeFrota.getEspe().equals("0"))
                        qrCodeFrota.setEspe("");
                    if (qrCodeFrota.getEmpr().equals("0"))
                        qrCodeFrota.setEmpr("");
                    if (qrCodeFrota.getTerc().equals("0"))
                        qrCodeFrota.setTerc("");

                    TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(qrCodeFrota.getEspe(),
                            qrCodeFrota.getEmpr(),
                            qrCodeFrota.getTerc(),
                            qrCodeFrota.getEqui());

                    if (equipamento == null ||
                            qrCodeFrota.getEqui().equals("0") ||
                            qrCodeFrota.getEqui().trim().length() == 0) {
                        Toast.makeText(activity, activity.getString(R.string.FROTA_QRCODE_INVALIDA).replace("@EQUI@",
                                qrCodeFrota.getEqui()),
                                Toast.LENGTH_LONG).show();

                        qrCodeFrota = new QRCodeFrota();
                    } else {
                        qrCodeFrota.setEspe(equipamento.especie);
                        qrCodeFrota.setEmpr(equipamento.empresa);
                        // The third party is kept only for a third-party species with third-party
                        // fleets enabled.
                        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) &&
                                Global.isFrotaTerceiro(equipamento.especie)) {
                            qrCodeFrota.setTerc(equipamento.terceiro);
                        }
                    }
                } else {
                    qrCodeFrota = new QRCodeFrota();
                }
            }

            int idCampoEspe = 7201;
            int idCampoTerc = 7218;
            int idCampoEmpr = 7202;
            Field fieldEspe = Field.criaFieldAuxiliar(idCampoEspe, "");
            Field fieldEmpr = Field.criaFieldAuxiliar(idCampoEmpr, "");
            Field fieldTerc = Field.criaFieldAuxiliar(idCampoTerc, "");

            if (activity instanceof BaseTelaCadastro) {
                BaseTelaCadastro tela = (BaseTelaCadastro) activity;

                int posicao = tela.getFieldsTela().indexOf(fieldEspe);
                if (posicao >= 0) {
                    ((View) tela.getObjetosTela().get(posicao)).requestFocus();
                    tela.setConfigurouFocus(true);
                    EditText editText0 = (EditText) ((View) tela.getObjetosTela().get(posicao));
                    editText0.setText(qrCodeFrota.getEspe() == null ? "" : qrCodeFrota.getEspe());
                }

                // The third-party field is written only in that same case.
                if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) &&
                        Global.isFrotaTerceiro(qrCodeFrota.getEspe())) {
                    posicao = tela.getFieldsTela().indexOf(fieldTerc);
                    if (posicao >= 0) {
                        ((View) tela.getObjetosTela().get(posicao)).requestFocus();
                        tela.setConfigurouFocus(true);
                        EditText editText0 = (EditText) ((View) tela.getObjetosTela().get(posicao));
                        editText0.setText(qrCodeFrota.getTerc() == null ? "" : qrCodeFrota.getTerc());
                    }
                }


                posicao = tela.getFieldsTela().indexOf(fieldEmpr);
                if (posicao >= 0) {
                    ((View) tela.getObjetosTela().get(posicao)).requestFocus();
                    tela.setConfigurouFocus(true);
                    EditText editText0 = (EditText) ((View) tela.getObjetosTela().get(posicao));
                    editText0.setText(qrCodeFrota.getEmpr() == null ? "" : qrCodeFrota.getEmpr());
                }

                posicao = tela.getFieldsTela().indexOf(field);
                if (posicao >= 0) {
                    ((View) tela.getObjetosTela().get(posicao)).requestFocus();
                    tela.setConfigurouFocus(true);
                    EditText editText0 = (EditText) ((View) tela.getObjetosTela().get(posicao));
                    editText0.setText(qrCodeFrota.getEqui() == null ? "" : qrCodeFrota.getEqui());
                }
            }
            return true;
        }

        return false;
    }

    public void onActivityResultForTelaCustomizadaRetornoReforma(BaseTelaCadastro tela, int resultCode, Intent data) {
        String reparos = "";
        boolean carregaSulco = false;

        // Only RESULT_OK is handled. The repairs text goes to 5009 on ficha 89 and to 5113
        // otherwise; a null data intent or any failure leaves it empty.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (data.getExtras() != null) {
                    DadosReparo dadosReparo1 = data.getExtras().getParcelable("REPARO_1");
                    DadosReparo dadosReparo2 = data.getExtras().getParcelable("REPARO_2");
                    boolean fichaReforma = tela.getIDFicha() == 89;

                    if (dadosReparo1 != null)
                        reparos = dadosReparo1.getInfoReparo(1, fichaReforma);

                    if (dadosReparo2 != null)
                        reparos += "\n" + dadosReparo2.getInfoReparo(2, fichaReforma);
                }
            } catch (Exception e) {
                reparos = "";
            }

            setReparos(tela, reparos, tela.getIDFicha() == 89 ? 5009 : 5113);

            PneuModelo pneuModelo = null;

            String numePneu = null;
            try {
                if (data.getExtras() != null) {
                    numePneu = data.getExtras().getString("PNEU");
                    carregaSulco = data.getExtras().getBoolean("CARREGA_SULCO");
                }
            } catch (Exception e) {
                numePneu = null;
            }

            // With CARREGA_SULCO and a tyre number, depths come from the design-measure record for
            // the value of 5008 or 5110 and the model's getCodiMedi(), else from the model itself.
            if (carregaSulco && numePneu != null && numePneu.trim().length() > 0){
                String codiModelo = null;
                try {
                    codiModelo = new TabPneuAtivo().recuperaModeloPneu(numePneu);
                }catch (Exception e){
                    codiModelo = null;
                }

                if (codiModelo != null && codiModelo.trim().length() > 0)
                    pneuModelo = new TabPneuModelo().getPneuModelo(codiModelo);

                if (pneuModelo != null && pneuModelo.getCodiMedi() != null) {
                    int idCampoMedida = tela.getIDFicha() == 89 ? 5008 : 5110;
                    String codiMedida = tela.getFieldsFicha().getField(idCampoMedida).getValorCampo();
                    DesenhoMedida desenhoMedida = new TabDesenhoMedida().getDesenhoMedida(codiMedida,
                            pneuModelo.getCodiMedi());

                    String sulco1 = null, sulco2 = null, sulco3 = null, sulco4 = null,
                            sulco5 = null, sulco6 = null;

                    if (desenhoMedida != null) {
                        // Decimal commas become points before parsing.
                        sulco1 = desenhoMedida.getS1().replace(',', '.');
                        sulco2 = desenhoMedida.getS2().replace(',', '.');
                        sulco3 = desenhoMedida.getS3().replace(',', '.');
                        sulco4 = desenhoMedida.getS4().replace(',', '.');
                        sulco5 = desenhoMedida.getS5().replace(',', '.');
                        sulco6 = desenhoMedida.getS6().replace(',', '.');
                    } else {
                        sulco1 = pneuModelo.getSulco1().replace(',', '.');
                        sulco2 = pneuModelo.getSulco2().replace(',', '.');
                        sulco3 = pneuModelo.getSulco3().replace(',', '.');
                        sulco4 = pneuModelo.getSulco4().replace(',', '.');
                        sulco5 = pneuModelo.getSulco5().replace(',', '.');
                        sulco6 = pneuModelo.getSulco6().replace(',', '.');
                    }

                    // Depths 2 to 6 that are zero or negative take depth 1, so "12.5" and "0"
                    // become "12.5" and "12.5".
                    if (Double.parseDouble(sulco2) <= 0d)
                        sulco2 = sulco1;
                    if (Double.parseDouble(sulco3) <= 0d)
                        sulco3 = sulco1;
                    if (Double.parseDouble(sulco4) <= 0d)
                        sulco4 = sulco1;
                    if (Double.parseDouble(sulco5) <= 0d)
                        sulco5 = sulco1;
                    if (Double.parseDouble(sulco6) <= 0d)
                        sulco6 = sulco1;

                    int idCampoSulco1 = tela.getIDFicha() == 89 ? 5010 : 5114;
                    int idCampoSulco2 = tela.getIDFicha() == 89 ? 5011 : 5115;
                    int idCampoSulco3 = tela.getIDFicha() == 89 ? 5012 : 5116;
                    int idCampoSulco4 = tela.getIDFicha() == 89 ? 5013 : 5117;
                    int idCampoSulco5 = tela.getIDFicha() == 89 ? 5014 : 5118;
                    int idCampoSulco6 = tela.getIDFicha() == 89 ? 5015 : 5119;

                    setSulco(tela, idCampoSulco1, sulco1);
                    setSulco(tela, idCampoSulco2, sulco2);
                    setSulco(tela, idCampoSulco3, sulco3);
                    setSulco(tela, idCampoSulco4, sulco4);
                    setSulco(tela, idCampoSulco5, sulco5);
                    setSulco(tela, idCampoSulco6, sulco6);
                }else{
                    // Without a model or model measure a toast names the tyre.
                    ToastUtil.showInfo(tela, tela.getString(R.string.ALERTA_MODELO_PNEU_INVALIDO).replace("@NUMEPNEU@", numePneu));
                }
            }
        }
    }

    private void setReparos(BaseTelaCadastro tela, String info, int idObjeto) {
        // Writes the repairs text into the view at the field's position on the current tab.
        int posicao = tela.fieldsFicha.localizaIndexFieldTela(tela.getIDTelaAtual(), idObjeto);
        ((EditText)tela.getObjetosTela().get(posicao)).setText(info);
    }

    private void setSulco(BaseTelaCadastro tela, int idObjeto, String conteudo) {
        // Hidden fields of type 145000 and views that are not visible are skipped.
        if(tela.fieldsFicha.getField(idObjeto).getTipoDado() == 145000)
            return;

        int posicao = tela.fieldsFicha.localizaIndexFieldTela(tela.getIDTelaAtual(), idObjeto);
        if (((View)tela.getObjetosTela().get(posicao)).getVisibility() == View.VISIBLE)
            ((EditText)(tela.getObjetosTela().get(posicao))).setText(conteudo);
    }
	
	/**
	 * Sets the lot-elimination hand-off in one call, before ficha 93 opens.
	 */
	public static void setCamposEliminacao(Long docAvaliacao, String loteFunc,
			String lotePoma, List<PneuDispAvaliacao> lotePneus){
		eliminaDocAvaliacao = docAvaliacao;
		eliminaLoteFunc = loteFunc;
		eliminaLotePoma = lotePoma;
		eliminaLotePneus = lotePneus;
	}

    private FieldsFicha getFieldsFichaAuxiliar() {
        return fieldsFichaAuxiliar;
    }

    /**
     * Hands a recorded ficha to the next screen; customizacaoFieldsfichaAux copies it once and
     * clears it.
     */
    public static void setFieldsFichaAuxiliar(FieldsFicha fieldsFicha) {
        fieldsFichaAuxiliar = fieldsFicha;
    }

    @Override
    public boolean onActivityResultForNFCCustomizado(Activity context, Field field, String result) {
        // NFC results are not handled here.
        return false;
    }

    @Override
    public void acaoAntesExecutarConsistencia(BaseTelaCadastro baseTelaCadastro) {

    }

    @Override
    public void atualizaValorField(BaseTelaCadastro baseTelaCadastro, int tipoChamada) {

    }

    @Override
    public Tabela getTabelaProviderPesquisa(Context context, int idField) {

        return null;
    }

    @Override
    public boolean acaoAoSairDaFicha(final BaseTelaCadastro baseTelaCadastro) {
        return false;
    }

    @Override
    public boolean permiteGravarFichaSemItem(BaseTelaCadastro baseTelaCadastro){
        return false;
    }

    @Override
    public int getIdImageForBotaoEspecial(Field field) {
        return -1000;
    }

    @Override
    public boolean isSetOnTouchListenerForDateTime(){
        return true;
    }

    @Override
    public boolean habilitarTelaCadastroListaItem(BaseTelaCadastro baseTelaCadastro,
                                                  TelaCadastroFragmentLista telaCadastroFragmentLista) {

        return true;
    }

    /**
     * Checks a mechanic's turn online before the turn ficha saves: a wait dialog, web method 3002
     * in the background, then a dialog or the save on the UI thread.
     */
    private class ValidarTurnoMecanicoOnLine extends AsyncTask<String, String, String> {
        private String ERRO_WS;
        private BaseTelaCadastro baseTelaCadastro;
        private long numemeca;
        private DialogWait processando;
        private WebService webService;
        private TrataErroOnline tratamentoDeErro;
        private ConfiguracaoOnline configOnline;

        ValidarTurnoMecanicoOnLine(BaseTelaCadastro baseTelaCadastro, long numemeca) {
            this.baseTelaCadastro = baseTelaCadastro;
            this.numemeca = numemeca;
            // The error prefix is read up front; doInBackground uses it to mark failures.
            ERRO_WS = baseTelaCadastro.getString(R.string.IMPORTA_TURNO_ERRO_WS);
        }

        @Override
        protected void onPreExecute() {
            // Created in onPreExecute, on the UI thread, before the background call.
            configOnline = new ConfiguracaoOnlinePN();
            webService = new WebService(getBaseTelaCadastro());
            tratamentoDeErro = new TrataErroOnline();
            processando = new DialogWait(baseTelaCadastro, R.string.G_INFO_VALIDACAO, R.string.G_INFO_PROCESSANDO);
            processando.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> listParam = new ArrayList<String>();

            listParam.add(String.valueOf(numemeca));

            String codigoMetodo = String.valueOf(3002);
            // The mechanic number is the only parameter; service and method come from the sync
            // configuration for code 3002.
            Vector<String> parametros = configOnline.configuraSincronismo(codigoMetodo, listParam);
            String result;
            try {
            	byte codigoWS = configOnline.getServicoSincronismo(Integer.parseInt(codigoMetodo));
                String webMetodo = configOnline.getMetodoSincronismo(Integer.parseInt(codigoMetodo));
				result = webService.sincronismo(codigoWS, parametros, webMetodo);
			} catch (Exception e) {
				return ERRO_WS + e.getMessage();
			}

            // -1 means no error; anything else returns the prefix plus the error description.
            int i = tratamentoDeErro.tratamentoDeErro(result);
            if (i != -1) return ERRO_WS + tratamentoDeErro.getDescricaoErro(baseTelaCadastro);
            return result;
		}

        @Override
        protected void onPostExecute(final String result) {
            View.OnClickListener listenerYes = new View.OnClickListener() {
                public void onClick(View v) {
                    ((TelaCadastro) getBaseTelaCadastro()).processoGravacaoDados();
                }
            };

            View.OnClickListener listenerNo = new View.OnClickListener() {
                public void onClick(View v) {
                    Toast.makeText(getBaseTelaCadastro(), "Vai cancelar", Toast.LENGTH_LONG).show();
                }
            };

            String titulo = baseTelaCadastro.getString(R.string.VALIDA_TURNO);
            processando.dismiss();
            String descricao;
            // A result containing the error prefix is a failure; null counts as success and
            // reaches readInformacao, which returns null for it.
            if (result == null || !result.contains(ERRO_WS)) {
                String logUsuaResultado;
                try {
                    logUsuaResultado = readInformacao(baseTelaCadastro, result);
                } catch (Exception e) {
                    descricao = baseTelaCadastro.getString(R.string.ALERTA_VALIDACAO_ONLINE_TURNO);
                    descricao = descricao.replace("@ERRO@", e.getMessage());
                    // A parse failure shows the error, and confirming the dialog still saves.
                    DialogAlerta dialogAlerta = new DialogAlerta(baseTelaCadastro, titulo, descricao, listenerYes, null);
                    return;
                }
                // No log information means no blocking turn, so the ficha is saved; otherwise a
                // blocking alert shows and nothing is saved.
                if (logUsuaResultado == null) {
                    ((TelaCadastro) getBaseTelaCadastro()).processoGravacaoDados();
                } else {
                    descricao = baseTelaCadastro.getString(R.string.ALERTA_TRAVA_ABRE_TURNO);
                    DialogAlerta trava = new DialogAlerta(baseTelaCadastro, titulo, descricao, true);
                }
            } else {
                descricao = baseTelaCadastro.getString(R.string.ALERTA_VALIDACAO_ONLINE_TURNO);
                descricao = descricao.replace("@ERRO@", result);
                // A web error shows the reason; confirming the dialog saves anyway.
                DialogAlerta dialogAlerta = new DialogAlerta(baseTelaCadastro, titulo, descricao, listenerYes, null);
            }
        }

        // Retorna o trecho antes de '@'; nulo quando vazio ou iniciado por '#'
        private String readInformacao(Context context, String result) throws Exception {
            try {
                if (result == null || (result.length() == 0) || (result.charAt(0) == '#')) {
                    return null;
                }

                // Returns the text before the first '@', so "123@x" gives "123"; text without '@'
                // makes substring throw, which is rethrown with the validation message.
                return result.substring(0, result.indexOf('@'));
            } catch (Exception ex) {
                throw new Exception(
                        context.getString(
                                R.string.G_ERRO_VALIDACAO) + ex.getMessage());
            }
        }

        private BaseTelaCadastro getBaseTelaCadastro() {
            return baseTelaCadastro;
        }
    }
	
	@Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written; the class keeps its working values in static fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    private void readFromParcel(Parcel in) {
    }
}
