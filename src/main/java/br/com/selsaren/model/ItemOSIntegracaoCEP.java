/*
 * Holds one item of an OS exchanged with the parts catalogue, together with the materials
 * suggested for it, and passes between components as a Parcelable. writeToParcel writes the twelve
 * scalar fields and then the material list. The Parcel constructor, reached through CREATOR, reads
 * them back in the same order. The material list is the only nested data and is filled by adding
 * to the list the getter returns.
 */
package br.com.selsaren.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Item (sistema/local/servico) da OS trocado com o catalogo eletronico de pecas (aplicativo CEP),
 * com os materiais indicados. Itens criados no catalogo voltam numerados a partir de
 * {@link #VALOR_INICIAL_ITEM_OS} para baixo (0, -1, ...): sao itens novos para a OS.
 */
public class ItemOSIntegracaoCEP implements Parcelable {

	public static final Integer VALOR_INICIAL_ITEM_OS = 0;

	private String versao;
	private boolean novoItem;
	private String numeItem;
	private String codiSist;
	private String descSist;
	private String codiLoca;
	private String descLoca;
	private String codiServ;
	private String descServ;
	private String codiSeof;
	private String codiMofa;
	private String codiAgca;
	/**
	 * Starts empty rather than null and has no setter, so materials are added through the list
	 * returned by getListaMaterialIntegracaoCEP.
	 */
	private ArrayList<MaterialIntegracaoCEP> listaMaterialIntegracaoCEP = new ArrayList<MaterialIntegracaoCEP>();

	/**
	 * Builds an item with no materials; the list stays empty until a caller adds to it.
	 */
	public ItemOSIntegracaoCEP(String versao, boolean novoItem, String numeItem, String codiSist, String descSist, String codiLoca, String descLoca, String codiServ, String descServ, String codiSeof, String codiMofa, String codiAgca) {
		this.versao = versao;
		this.novoItem = novoItem;
		this.numeItem = numeItem;
		this.codiSist = codiSist;
		this.descSist = descSist;
		this.codiLoca = codiLoca;
		this.descLoca = descLoca;
		this.codiServ = codiServ;
		this.descServ = descServ;
		this.codiSeof = codiSeof;
		this.codiMofa = codiMofa;
		this.codiAgca = codiAgca;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
	 * names, so adding, removing or reordering a field on one side only shifts every later value.
	 */
	protected ItemOSIntegracaoCEP(Parcel parcel) {
		versao = parcel.readString();
		// Only 1 is read as true, which matches the 1 or 0 written in writeToParcel.
		novoItem = parcel.readInt() == 1;
		numeItem = parcel.readString();
		codiSist = parcel.readString();
		descSist = parcel.readString();
		codiLoca = parcel.readString();
		descLoca = parcel.readString();
		codiServ = parcel.readString();
		descServ = parcel.readString();
		codiSeof = parcel.readString();
		codiMofa = parcel.readString();
		codiAgca = parcel.readString();
		// Rebuilds each material through MaterialIntegracaoCEP.CREATOR, so that class's reader and
		// writer must stay in step as well.
		listaMaterialIntegracaoCEP = parcel.createTypedArrayList(MaterialIntegracaoCEP.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel destino, int flags) {
		destino.writeString(versao);
		destino.writeInt(novoItem ? 1 : 0);
		destino.writeString(numeItem);
		destino.writeString(codiSist);
		destino.writeString(descSist);
		destino.writeString(codiLoca);
		destino.writeString(descLoca);
		destino.writeString(codiServ);
		destino.writeString(descServ);
		destino.writeString(codiSeof);
		destino.writeString(codiMofa);
		destino.writeString(codiAgca);
		// The list goes after all the scalars because the Parcel constructor reads it last.
		destino.writeTypedList(listaMaterialIntegracaoCEP);
	}

	@Override
	public int describeContents() {
		// None of the fields holds a file descriptor, so no content flags are reported.
		return 0;
	}

	public static final Creator<ItemOSIntegracaoCEP> CREATOR = new Creator<ItemOSIntegracaoCEP>() {
		@Override
		public ItemOSIntegracaoCEP createFromParcel(Parcel parcel) {
			return new ItemOSIntegracaoCEP(parcel);
		}

		@Override
		public ItemOSIntegracaoCEP[] newArray(int tamanho) {
			return new ItemOSIntegracaoCEP[tamanho];
		}
	};

	public String getVersao() {
		return versao;
	}

	public boolean isNovoItem() {
		return novoItem;
	}

	public String getNumeItem() {
		return numeItem;
	}

	/**
	 * Together with setCodiServ, this is the only way to change a scalar field after construction.
	 */
	public void setNumeItem(String numeItem) {
		this.numeItem = numeItem;
	}

	public String getCodiSist() {
		return codiSist;
	}

	public String getDescSist() {
		return descSist;
	}

	public String getCodiLoca() {
		return codiLoca;
	}

	public String getDescLoca() {
		return descLoca;
	}

	public String getCodiServ() {
		return codiServ;
	}

	public void setCodiServ(String codiServ) {
		this.codiServ = codiServ;
	}

	public String getDescServ() {
		return descServ;
	}

	public String getCodiSeof() {
		return codiSeof;
	}

	public String getCodiMofa() {
		return codiMofa;
	}

	public String getCodiAgca() {
		return codiAgca;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it are what writeToParcel later
	 * writes.
	 */
	public ArrayList<MaterialIntegracaoCEP> getListaMaterialIntegracaoCEP() {
		return listaMaterialIntegracaoCEP;
	}
}
