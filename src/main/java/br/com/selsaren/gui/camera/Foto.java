package br.com.selsaren.gui.camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Uma foto tirada para uma ficha (ou um item dela): nome do arquivo (chave NOME da tabela FOTO),
 * caminho do arquivo, titulo e legenda. Uma foto sem nome eh uma posicao ainda vazia da lista de
 * fotos. Os campos sao simples para que a lista tambem possa ser gravada em JSON (Gson) nos
 * registros da ficha.
 */
public class Foto implements Parcelable {

	private String nome;
	private String caminho;
	private String titulo;
	private String legenda;

	/**
	 * Posicao vazia
	 */
	public Foto() {
	}

	public Foto(String nome, File arquivo, String titulo, String legenda) {
		this.nome = nome;
		this.caminho = arquivo == null ? null : arquivo.getAbsolutePath();
		this.titulo = titulo;
		this.legenda = legenda;
	}

	public String getNome() {
		return nome;
	}

	/**
	 * @return arquivo da foto, ou null se a posicao esta vazia
	 */
	public File getFile() {
		return caminho == null ? null : new File(caminho);
	}

	/**
	 * Associa o arquivo (o nome passa a ser o nome do arquivo); null esvazia a posicao
	 */
	public void setFile(File arquivo) {
		this.caminho = arquivo == null ? null : arquivo.getAbsolutePath();
		this.nome = arquivo == null ? null : arquivo.getName();
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getLegenda() {
		return legenda;
	}

	public void setLegenda(String legenda) {
		this.legenda = legenda;
	}

	/**
	 * @return true quando a posicao tem foto com arquivo existente
	 */
	public boolean possuiArquivo() {
		return nome != null && caminho != null && new File(caminho).isFile();
	}

	/** Inicio implementacao Parcelable **/

	protected Foto(Parcel in) {
		nome = in.readString();
		caminho = in.readString();
		titulo = in.readString();
		legenda = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(nome);
		out.writeString(caminho);
		out.writeString(titulo);
		out.writeString(legenda);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Foto> CREATOR = new Parcelable.Creator<Foto>() {
		public Foto createFromParcel(Parcel in) {
			return new Foto(in);
		}

		public Foto[] newArray(int size) {
			return new Foto[size];
		}
	};

	/** Fim implementacao Parcelable **/
}
