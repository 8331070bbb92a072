/*
 * Carries one material suggested for an OS item and travels as a Parcelable nested in the list of
 * ItemOSIntegracaoCEP. All seven fields are strings, including the quantity, and none can change
 * after construction. writeToParcel and the Parcel constructor handle them in the same fixed
 * order.
 */
package br.com.selsaren.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Material indicado no catalogo eletronico de pecas (aplicativo CEP) para um item da OS: codigo do
 * material no ERP (quando cadastrado), part number e descricao do catalogo, informacao do
 * fabricante e quantidade.
 */
public class MaterialIntegracaoCEP implements Parcelable {

	private String idMateERP;
	private String codiMateERP;
	private String descMateERP;
	private String partNumberCat;
	private String descCat;
	private String infoMatFabr;
	/**
	 * Kept as text rather than a number, so parsing and checking the quantity are left to whoever
	 * reads it.
	 */
	private String qtd;

	public MaterialIntegracaoCEP(String idMateERP, String codiMateERP, String descMateERP, String partNumberCat, String descCat, String infoMatFabr, String qtd) {
		this.idMateERP = idMateERP;
		this.codiMateERP = codiMateERP;
		this.descMateERP = descMateERP;
		this.partNumberCat = partNumberCat;
		this.descCat = descCat;
		this.infoMatFabr = infoMatFabr;
		this.qtd = qtd;
	}

	/**
	 * Must read field for field in the order writeToParcel writes. A null written by writeString
	 * comes back as null.
	 */
	protected MaterialIntegracaoCEP(Parcel parcel) {
		idMateERP = parcel.readString();
		codiMateERP = parcel.readString();
		descMateERP = parcel.readString();
		partNumberCat = parcel.readString();
		descCat = parcel.readString();
		infoMatFabr = parcel.readString();
		qtd = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel destino, int flags) {
		destino.writeString(idMateERP);
		destino.writeString(codiMateERP);
		destino.writeString(descMateERP);
		destino.writeString(partNumberCat);
		destino.writeString(descCat);
		destino.writeString(infoMatFabr);
		destino.writeString(qtd);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * ItemOSIntegracaoCEP uses this through createTypedArrayList to rebuild its material list.
	 */
	public static final Creator<MaterialIntegracaoCEP> CREATOR = new Creator<MaterialIntegracaoCEP>() {
		@Override
		public MaterialIntegracaoCEP createFromParcel(Parcel parcel) {
			return new MaterialIntegracaoCEP(parcel);
		}

		@Override
		public MaterialIntegracaoCEP[] newArray(int tamanho) {
			return new MaterialIntegracaoCEP[tamanho];
		}
	};

	public String getIdMateERP() {
		return idMateERP;
	}

	public String getCodiMateERP() {
		return codiMateERP;
	}

	public String getDescMateERP() {
		return descMateERP;
	}

	public String getPartNumberCat() {
		return partNumberCat;
	}

	public String getDescCat() {
		return descCat;
	}

	public String getInfoMatFabr() {
		return infoMatFabr;
	}

	public String getQtd() {
		return qtd;
	}
}
