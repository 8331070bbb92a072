/*
 * Carries one request to integrate an OS with the parts catalogue and the catalogue's answer, as a
 * Parcelable that can pass between components. The constructor sets the thirty-two scalar fields.
 * The item list and the list of request ids start empty and are filled through their setters or by
 * changing the lists the getters return. writeToParcel writes the scalars, then the items through
 * ItemOSIntegracaoCEP, then the id strings, and the Parcel constructor reads them back in that
 * order, so the two must change together.
 */
package br.com.selsaren.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Pedido de integracao de uma OS com o catalogo eletronico de pecas (aplicativo CEP, acao
 * br.com.selsaren.CEP.INTEGRACAO_OM): enviado com a OS, a frota e os itens; devolvido pelo
 * catalogo com o id da solicitacao, a divisao da OS, os estoques e os materiais de cada item.
 */
public class OSIntegracaoCEP implements Parcelable {

	private String userID;
	private String idSolicitacaoCEP;
	private String versao;
	private String numeOS;
	private String itemOS;
	private String codiSist;
	private String codiLoca;
	private String codiEspe;
	private String numeEqui;
	private String idMode;
	private String codiMode;
	private String descEqui;
	private String codiClme;
	private String descClme;
	private String idClop;
	private String origem;
	private String origemIntegracao;
	private String numeMeca;
	private String codiMoviCEP;
	private String estoqueOrigem;
	private String estoqueFilial;
	private String div2OS;
	private String dataSolicitacao;
	private String horaSolicitacao;
	private String observacao;
	private String mensagemRetorno;
	/**
	 * The stored counts are not tied to the lists: nothing in this class updates them when items
	 * or materials are added, so they hold whatever the constructor or the Parcel supplied.
	 */
	private int qtdItemOS;
	private int qtdMaterial;
	private int statusSolicitacao;
	private String codiEmpr;
	private String codiTerc;
	private int tipoFrota;
	/**
	 * Starts empty, so a newly built object never returns null here; setListaItemOSIntegracaoCEP
	 * can still replace it with null.
	 */
	private ArrayList<ItemOSIntegracaoCEP> listaItemOSIntegracaoCEP = new ArrayList<ItemOSIntegracaoCEP>();
	/**
	 * Declared as List, but it is read back with createStringArrayList, so after a Parcel round
	 * trip it is an ArrayList whatever implementation was set.
	 */
	private List<String> listaIDSolicitacaoForOSAberta = new ArrayList<String>();

	/**
	 * Takes every scalar field but neither list; both lists begin empty.
	 */
	public OSIntegracaoCEP(String userID, String idSolicitacaoCEP, String versao, String numeOS, String itemOS, String codiSist, String codiLoca, String codiEspe, String numeEqui, String idMode, String codiMode, String descEqui, String codiClme, String descClme, String idClop, String origem, String origemIntegracao, String numeMeca, String codiMoviCEP, String estoqueOrigem, String estoqueFilial, String div2OS, String dataSolicitacao, String horaSolicitacao, String observacao, String mensagemRetorno, int qtdItemOS, int qtdMaterial, int statusSolicitacao, String codiEmpr, String codiTerc, int tipoFrota) {
		this.userID = userID;
		this.idSolicitacaoCEP = idSolicitacaoCEP;
		this.versao = versao;
		this.numeOS = numeOS;
		this.itemOS = itemOS;
		this.codiSist = codiSist;
		this.codiLoca = codiLoca;
		this.codiEspe = codiEspe;
		this.numeEqui = numeEqui;
		this.idMode = idMode;
		this.codiMode = codiMode;
		this.descEqui = descEqui;
		this.codiClme = codiClme;
		this.descClme = descClme;
		this.idClop = idClop;
		this.origem = origem;
		this.origemIntegracao = origemIntegracao;
		this.numeMeca = numeMeca;
		this.codiMoviCEP = codiMoviCEP;
		this.estoqueOrigem = estoqueOrigem;
		this.estoqueFilial = estoqueFilial;
		this.div2OS = div2OS;
		this.dataSolicitacao = dataSolicitacao;
		this.horaSolicitacao = horaSolicitacao;
		this.observacao = observacao;
		this.mensagemRetorno = mensagemRetorno;
		this.qtdItemOS = qtdItemOS;
		this.qtdMaterial = qtdMaterial;
		this.statusSolicitacao = statusSolicitacao;
		this.codiEmpr = codiEmpr;
		this.codiTerc = codiTerc;
		this.tipoFrota = tipoFrota;
	}

	/**
	 * The field order here must follow writeToParcel one for one. The four int fields sit between
	 * strings, so moving any of them changes how every later value is read.
	 */
	protected OSIntegracaoCEP(Parcel parcel) {
		userID = parcel.readString();
		idSolicitacaoCEP = parcel.readString();
		versao = parcel.readString();
		numeOS = parcel.readString();
		itemOS = parcel.readString();
		codiSist = parcel.readString();
		codiLoca = parcel.readString();
		codiEspe = parcel.readString();
		numeEqui = parcel.readString();
		idMode = parcel.readString();
		codiMode = parcel.readString();
		descEqui = parcel.readString();
		codiClme = parcel.readString();
		descClme = parcel.readString();
		idClop = parcel.readString();
		origem = parcel.readString();
		origemIntegracao = parcel.readString();
		numeMeca = parcel.readString();
		codiMoviCEP = parcel.readString();
		estoqueOrigem = parcel.readString();
		estoqueFilial = parcel.readString();
		div2OS = parcel.readString();
		dataSolicitacao = parcel.readString();
		horaSolicitacao = parcel.readString();
		observacao = parcel.readString();
		mensagemRetorno = parcel.readString();
		qtdItemOS = parcel.readInt();
		qtdMaterial = parcel.readInt();
		statusSolicitacao = parcel.readInt();
		codiEmpr = parcel.readString();
		codiTerc = parcel.readString();
		tipoFrota = parcel.readInt();
		// Items are rebuilt with ItemOSIntegracaoCEP.CREATOR, which in turn rebuilds the materials
		// of each item.
		listaItemOSIntegracaoCEP = parcel.createTypedArrayList(ItemOSIntegracaoCEP.CREATOR);
		// A null list written by writeStringList comes back as null here, not as an empty list.
		listaIDSolicitacaoForOSAberta = parcel.createStringArrayList();
	}

	@Override
	public void writeToParcel(Parcel destino, int flags) {
		destino.writeString(userID);
		destino.writeString(idSolicitacaoCEP);
		destino.writeString(versao);
		destino.writeString(numeOS);
		destino.writeString(itemOS);
		destino.writeString(codiSist);
		destino.writeString(codiLoca);
		destino.writeString(codiEspe);
		destino.writeString(numeEqui);
		destino.writeString(idMode);
		destino.writeString(codiMode);
		destino.writeString(descEqui);
		destino.writeString(codiClme);
		destino.writeString(descClme);
		destino.writeString(idClop);
		destino.writeString(origem);
		destino.writeString(origemIntegracao);
		destino.writeString(numeMeca);
		destino.writeString(codiMoviCEP);
		destino.writeString(estoqueOrigem);
		destino.writeString(estoqueFilial);
		destino.writeString(div2OS);
		destino.writeString(dataSolicitacao);
		destino.writeString(horaSolicitacao);
		destino.writeString(observacao);
		destino.writeString(mensagemRetorno);
		// The counts and status are written as ints at this exact position, where the reader
		// expects readInt.
		destino.writeInt(qtdItemOS);
		destino.writeInt(qtdMaterial);
		destino.writeInt(statusSolicitacao);
		destino.writeString(codiEmpr);
		destino.writeString(codiTerc);
		destino.writeInt(tipoFrota);
		// If a setter stored null, writeTypedList records that, and the reader restores null
		// instead of an empty list.
		destino.writeTypedList(listaItemOSIntegracaoCEP);
		destino.writeStringList(listaIDSolicitacaoForOSAberta);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Lets the framework rebuild this object from a Parcel, along with its nested items and
	 * materials.
	 */
	public static final Creator<OSIntegracaoCEP> CREATOR = new Creator<OSIntegracaoCEP>() {
		@Override
		public OSIntegracaoCEP createFromParcel(Parcel parcel) {
			return new OSIntegracaoCEP(parcel);
		}

		@Override
		public OSIntegracaoCEP[] newArray(int tamanho) {
			return new OSIntegracaoCEP[tamanho];
		}
	};

	public String getUserID() {
		return userID;
	}

	public String getIdSolicitacaoCEP() {
		return idSolicitacaoCEP;
	}

	public String getVersao() {
		return versao;
	}

	public String getNumeOS() {
		return numeOS;
	}

	public String getItemOS() {
		return itemOS;
	}

	public String getCodiSist() {
		return codiSist;
	}

	public String getCodiLoca() {
		return codiLoca;
	}

	public String getCodiEspe() {
		return codiEspe;
	}

	public String getNumeEqui() {
		return numeEqui;
	}

	public String getIdMode() {
		return idMode;
	}

	public String getCodiMode() {
		return codiMode;
	}

	public String getDescEqui() {
		return descEqui;
	}

	public String getCodiClme() {
		return codiClme;
	}

	public String getDescClme() {
		return descClme;
	}

	public String getIdClop() {
		return idClop;
	}

	public String getOrigem() {
		return origem;
	}

	public String getOrigemIntegracao() {
		return origemIntegracao;
	}

	public String getNumeMeca() {
		return numeMeca;
	}

	public String getCodiMoviCEP() {
		return codiMoviCEP;
	}

	public String getEstoqueOrigem() {
		return estoqueOrigem;
	}

	public String getEstoqueFilial() {
		return estoqueFilial;
	}

	public String getDiv2OS() {
		return div2OS;
	}

	public String getDataSolicitacao() {
		return dataSolicitacao;
	}

	public String getHoraSolicitacao() {
		return horaSolicitacao;
	}

	public String getObservacao() {
		return observacao;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public int getQtdItemOS() {
		return qtdItemOS;
	}

	public int getQtdMaterial() {
		return qtdMaterial;
	}

	public int getStatusSolicitacao() {
		return statusSolicitacao;
	}

	public String getCodiEmpr() {
		return codiEmpr;
	}

	public String getCodiTerc() {
		return codiTerc;
	}

	public int getTipoFrota() {
		return tipoFrota;
	}

	/**
	 * Returns the live list, so items added here are included in what writeToParcel writes.
	 */
	public ArrayList<ItemOSIntegracaoCEP> getListaItemOSIntegracaoCEP() {
		return listaItemOSIntegracaoCEP;
	}

	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to it are seen by
	 * this object.
	 */
	public void setListaItemOSIntegracaoCEP(ArrayList<ItemOSIntegracaoCEP> listaItemOSIntegracaoCEP) {
		this.listaItemOSIntegracaoCEP = listaItemOSIntegracaoCEP;
	}

	public List<String> getListaIDSolicitacaoForOSAberta() {
		return listaIDSolicitacaoForOSAberta;
	}

	/**
	 * Also keeps the reference; a list that does not allow changes stays that way until the object
	 * is rebuilt from a Parcel.
	 */
	public void setListaIDSolicitacaoForOSAberta(List<String> listaIDSolicitacaoForOSAberta) {
		this.listaIDSolicitacaoForOSAberta = listaIDSolicitacaoForOSAberta;
	}
}
