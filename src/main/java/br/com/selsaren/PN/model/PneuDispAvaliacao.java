/*
 * Holds one evaluation record keyed by numepneu: status, target state code, reason, agent,
 * acceptance, six sulco readings, ressarcida, valor and photos. It can cross Android component
 * boundaries as a Parcelable. Records come from getList and getListEliminacao, which map query
 * rows into the private constructors, or from the public number-only constructor; the UI then
 * fills the details through setters. Status and codiestaNew change only as a pair, through the
 * three setStatus* methods. The description getters read that pair and look texts up in TabEstado,
 * TabMotivoElimina and TabAgente.
 */
package br.com.selsaren.PN.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.table.TabAgente;
import br.com.selsaren.PN.table.TabEstado;
import br.com.selsaren.PN.table.TabMotivoElimina;
import br.com.selsaren.gui.camera.Foto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

public class PneuDispAvaliacao implements Parcelable {
    /**
     * Holds one of the C_PN_STATUS_* values; only setStatus and readFromParcel write it, always
     * alongside codiestaNew.
     */
    private int status;
    /**
     * The private constructor chain fixes this at 10; afterwards only readFromParcel changes it.
     */
    private int codiestaOld;
    private int codiestaNew;
    private String dataMovimento;
    private int numepneu;
    private int pnEmTeste;
    private String codiseto;
    private int codimoel;
    private int codiagen;
    private int aceitacao;
    private String sulco1;
    private String sulco2;
    private String sulco3;
    private String sulco4;
    private String sulco5;
    private String sulco6;
    private String ressarcida;
    private String valor;
    /**
     * Every path except the Parcel constructor starts this as an empty list; readFromParcel
     * creates its own. getFotos hands out this same list, so callers' changes show up here.
     */
    private ArrayList<Foto> fotos;

    public final static int C_PN_STATUS_INDEFINIDO = 0;
    public final static int C_PN_STATUS_ELIMINACAO = 1;
    public final static int C_PN_STATUS_ALTERACAO = 2;

    /**
     * Only the photo list is set here. The ints stay 0, which means status is
     * C_PN_STATUS_INDEFINIDO, and the strings stay null.
     */
    public PneuDispAvaliacao() {
        this.fotos = new ArrayList<Foto>();
    }

    /**
     * Used by getList, so rows start undefined with codiestaNew 0.
     */
    private PneuDispAvaliacao(int pNumepneu, int pPnEmTeste, String pCodiseto, String pDataMovimento) {
        this(pNumepneu, pPnEmTeste, pCodiseto, pDataMovimento, PneuDispAvaliacao.C_PN_STATUS_INDEFINIDO, 0);
    }

    /**
     * Calls this() first so fotos exists before anything else. It then applies the status through
     * the same setters that callers use.
     */
    private PneuDispAvaliacao(int pNumepneu, int pPnEmTeste, String pCodiseto, String pDataMovimento, int pStatus, int pCodiestaNew) {
        this();
        this.numepneu = pNumepneu;
        this.pnEmTeste = pPnEmTeste;
        this.codiseto = pCodiseto;
        this.codiestaOld = Integer.parseInt("10");
        this.dataMovimento = pDataMovimento;

        // A pStatus outside the three constants matches no branch and leaves status and
        // codiestaNew at their default 0.
        if (pStatus == C_PN_STATUS_INDEFINIDO) {
            this.setStatusIndefinido();
        } else if (pStatus == C_PN_STATUS_ALTERACAO) {
            this.setStatusAlteracao(pCodiestaNew);
        } else if (pStatus == C_PN_STATUS_ELIMINACAO) {
            this.setStatusEliminacao();
        }

        // Clears the details to 0 and empty strings, so records built here never return null from
        // these getters.
        this.codimoel = 0;
        this.codiagen = 0;
        this.aceitacao = 0;
        this.sulco1 = "";
        this.sulco2 = "";
        this.sulco3 = "";
        this.sulco4 = "";
        this.sulco5 = "";
        this.sulco6 = "";
        this.ressarcida = "";
        this.valor = "";
    }

    public PneuDispAvaliacao(int pNumepneu) {
        this(pNumepneu, 0, "", "", PneuDispAvaliacao.C_PN_STATUS_INDEFINIDO, 0);
    }

    /**
     * Maps each row by string key: "0" to numepneu, "2" to pnEmTeste, "3" to codiseto and "4" to
     * dataMovimento. A null or empty input gives an empty list. A missing or non-numeric "0" or
     * "2" throws NumberFormatException.
     */
    public static List<PneuDispAvaliacao> getList(List<HashMap<String, String>> pList) {
        List<PneuDispAvaliacao> list = new ArrayList<>();
        if (pList != null && pList.size() > 0) {
            for (HashMap<String, String> lItem : pList) {
                list.add(new PneuDispAvaliacao(Integer.valueOf(lItem.get("0")), Integer.valueOf(lItem.get("2")), lItem.get("3"), lItem.get("4")));
            }
        }
        return list;
    }

    /**
     * Builds one elimination record per row from the number under key "5206", so each result
     * already has status C_PN_STATUS_ELIMINACAO and codiestaNew 7. A row without that key throws
     * NullPointerException; a non-numeric value throws NumberFormatException.
     */
    public static List<PneuDispAvaliacao> getListEliminacao(List<Hashtable<String, String>> pList) {
        List<PneuDispAvaliacao> list = new ArrayList<>();
        if (pList != null && pList.size() > 0) {
            for (Hashtable<String, String> lItem : pList) {
                list.add(new PneuDispAvaliacao(Integer.parseInt(Objects.requireNonNull(lItem.get(String.valueOf(5206)))), 0, "", "", PneuDispAvaliacao.C_PN_STATUS_ELIMINACAO, 0));
            }
        }
        return list;
    }

    public int getNumepneu() {
        return this.numepneu;
    }

    public int getStatus() {
        return this.status;
    }

    public String getCodiseto() {
        return this.codiseto;
    }

    /**
     * The single place where status and codiestaNew are written together, which keeps the pair
     * consistent.
     */
    private void setStatus(int pStatus, int pCodiesta) {
        this.status = pStatus;
        this.codiestaNew = pCodiesta;
    }

    public void setStatusIndefinido() {
        this.setStatus(PneuDispAvaliacao.C_PN_STATUS_INDEFINIDO, 0);
    }

    public void setStatusAlteracao(int pCodiesta) {
        this.setStatus(PneuDispAvaliacao.C_PN_STATUS_ALTERACAO, pCodiesta);
    }

    /**
     * Elimination always sets codiestaNew to 7, replacing whatever an earlier setStatusAlteracao
     * stored.
     */
    public void setStatusEliminacao() {
        this.setStatus(PneuDispAvaliacao.C_PN_STATUS_ELIMINACAO, Integer.parseInt("7"));
    }

    public int getCodiestaOld() {
        return this.codiestaOld;
    }

    /**
     * Returns the fixed PN_ESTADO_DISP_AVALIACAO text; the stored codiestaOld is not consulted.
     */
    public String getCodiestaOldDesc(Context pContext) {
        return pContext.getString(R.string.PN_ESTADO_DISP_AVALIACAO);
    }

    public int getCodiestaNew() {
        return this.codiestaNew;
    }

    public String getCodiestaNewDesc(Context pContext) {
        return this.getStatusDesc(pContext);
    }

    /**
     * For ALTERACAO or ELIMINACAO, a fresh TabEstado looks up codiestaNew as a string; an
     * eliminated record, for example, looks up "7". An undefined status gives the PN_INDEFINIDO
     * resource text instead.
     */
    private String getStatusDesc(Context pContext) {
        String desc = "";
        if (this.status == PneuDispAvaliacao.C_PN_STATUS_ALTERACAO || this.status == PneuDispAvaliacao.C_PN_STATUS_ELIMINACAO) {
            TabEstado tabEstado = new TabEstado();
            desc = tabEstado.getDescricao(String.valueOf(this.getCodiestaNew()));
        } else {
            desc = pContext.getString(R.string.PN_INDEFINIDO);
        }
        return desc;
    }

    public String getDataMovimento() {
        return this.dataMovimento;
    }

    public boolean isAlteracao() {
        return (this.status == PneuDispAvaliacao.C_PN_STATUS_ALTERACAO);
    }

    public boolean isEliminacao() {
        return (this.status == PneuDispAvaliacao.C_PN_STATUS_ELIMINACAO);
    }

    public boolean isIndefinido() {
        return (this.status == PneuDispAvaliacao.C_PN_STATUS_INDEFINIDO);
    }

    public int getCodimoel() {
        return this.codimoel;
    }

    /**
     * Formats the result as "code - description"; with codimoel still 0 it produces "0 - "
     * followed by the table's text for "0".
     */
    public String getMotivoWithDesc() {
        TabMotivoElimina tabMotivoElimina = new TabMotivoElimina();
        return this.codimoel + " - " + tabMotivoElimina.getDescricao(String.valueOf(this.codimoel));
    }

    public int getCodiagen() {
        return this.codiagen;
    }

    public String getAgenteWithDesc() {
        TabAgente tabAgente = new TabAgente();
        return this.codiagen + " - " + tabAgente.getDescricao(String.valueOf(this.codiagen));
    }

    public int getAceitacao() {
        return this.aceitacao;
    }

    /**
     * An aceitacao of 0 shows the G_BTN_NAO text; any other value shows G_BTN_SIM.
     */
    public String getAceitacaoDesc(Context pContext) {
        return pContext.getString(this.aceitacao == 0 ? R.string.G_BTN_NAO : R.string.G_BTN_SIM);
    }

    /**
     * Only the value 1 counts as in test; every other number gives false.
     */
    public boolean isPNEmTeste() {
        return this.pnEmTeste == 1;
    }

    public String getSulco1() {
        return this.sulco1;
    }

    public String getSulco2() {
        return this.sulco2;
    }

    public String getSulco3() {
        return this.sulco3;
    }

    public String getSulco4() {
        return this.sulco4;
    }

    public String getSulco5() {
        return this.sulco5;
    }

    public String getSulco6() {
        return this.sulco6;
    }

    public String getRessarcida() {
        return this.ressarcida;
    }

    public String getValor() {
        return this.valor;
    }

    public void setCodimoel(int pCodimoel) {
        this.codimoel = pCodimoel;
    }

    public void setCodiagen(int pCodiagen) {
        this.codiagen = pCodiagen;
    }

    public void setAceitacao(int pAceitacao) {
        this.aceitacao = pAceitacao;
    }

    public void setSulco1(String pSulco1) {
        this.sulco1 = pSulco1;
    }

    public void setSulco2(String pSulco2) {
        this.sulco2 = pSulco2;
    }

    public void setSulco3(String pSulco3) {
        this.sulco3 = pSulco3;
    }

    public void setSulco4(String pSulco4) {
        this.sulco4 = pSulco4;
    }

    public void setSulco5(String pSulco5) {
        this.sulco5 = pSulco5;
    }

    public void setSulco6(String pSulco6) {
        this.sulco6 = pSulco6;
    }

    public void setRessarcida(String pRessarcida) {
        this.ressarcida = pRessarcida;
    }

    public void setValor(String pValor) {
        this.valor = pValor;
    }

    public ArrayList<Foto> getFotos() {
        return this.fotos;
    }

    /**
     * The argument is cast, not copied, so it must be an ArrayList or a ClassCastException
     * follows. Later changes made through the caller's reference are seen here.
     */
    public void setFotos(List<Foto> pFotos) {
        this.fotos = (ArrayList<Foto>) pFotos;
    }

    public void addFoto(Foto pFoto) {
        this.fotos.add(pFoto);
    }

    /**
     * Equality and hashCode both use numepneu alone. Two records with the same number but
     * different status or details are therefore equal, and hash collections keep only one.
     */
    @Override
    public boolean equals(Object pObject) {
        if (this == pObject) return true;
        if (pObject == null || getClass() != pObject.getClass()) return false;

        PneuDispAvaliacao objectObj = (PneuDispAvaliacao) pObject;

        return this.numepneu == objectObj.numepneu;
    }

    @Override
    public int hashCode() {
        return this.numepneu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel stores values by position, so this order must match readFromParcel exactly;
     * reordering only one side shifts values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.numepneu);
        parcel.writeInt(this.pnEmTeste);
        parcel.writeInt(this.status);
        parcel.writeInt(this.codiestaOld);
        parcel.writeInt(this.codiestaNew);
        parcel.writeString(this.dataMovimento);
        parcel.writeString(this.codiseto);
        parcel.writeInt(this.codimoel);
        parcel.writeInt(this.codiagen);
        parcel.writeInt(this.aceitacao);
        parcel.writeString(this.sulco1);
        parcel.writeString(this.sulco2);
        parcel.writeString(this.sulco3);
        parcel.writeString(this.sulco4);
        parcel.writeString(this.sulco5);
        parcel.writeString(this.sulco6);
        parcel.writeString(this.ressarcida);
        parcel.writeString(this.valor);
        parcel.writeTypedList(this.fotos);
    }

    /**
     * Does not call the no-arg constructor; readFromParcel sets every field, including a new photo
     * list.
     */
    public PneuDispAvaliacao(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    private void readFromParcel(Parcel parcel) {
        this.numepneu = parcel.readInt();
        this.pnEmTeste = parcel.readInt();
        this.status = parcel.readInt();
        this.codiestaOld = parcel.readInt();
        this.codiestaNew = parcel.readInt();
        this.dataMovimento = parcel.readString();
        this.codiseto = parcel.readString();
        this.codimoel = parcel.readInt();
        this.codiagen = parcel.readInt();
        this.aceitacao = parcel.readInt();
        this.sulco1 = parcel.readString();
        this.sulco2 = parcel.readString();
        this.sulco3 = parcel.readString();
        this.sulco4 = parcel.readString();
        this.sulco5 = parcel.readString();
        this.sulco6 = parcel.readString();
        this.ressarcida = parcel.readString();
        this.valor = parcel.readString();
        // The list must exist first because readTypedList adds the photos into the list it is
        // given.
        this.fotos = new ArrayList<>();
        parcel.readTypedList(this.fotos, Foto.CREATOR);
    }

    /**
     * Android uses createFromParcel to rebuild a record through the Parcel constructor, and
     * newArray for typed arrays.
     */
    public static final Parcelable.Creator<PneuDispAvaliacao> CREATOR = new Parcelable.Creator<PneuDispAvaliacao>() {
        @Override
        public PneuDispAvaliacao createFromParcel(Parcel pin) {
            return new PneuDispAvaliacao(pin);
        }

        @Override
        public PneuDispAvaliacao[] newArray(int size) {
            return new PneuDispAvaliacao[size];
        }
    };
}
