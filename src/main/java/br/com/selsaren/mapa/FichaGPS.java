/*
 * Immutable value for one recorded form's GPS point: the constructor sets every field, only
 * getters are exposed, and the Parcelable methods let points be passed between activities as
 * Intent extras. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so a field that is added or moved must change both in step.
 */
package br.com.selsaren.mapa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ponto GPS de uma ficha gravada, exibido como marcador na tela de mapa. As cores dos
 * marcadores são matizes (0-360) como as do Google Maps (BitmapDescriptorFactory.HUE_*).
 */
public class FichaGPS implements Parcelable {

	public static final float C_MARKER_RED = 0.0F;
	public static final float C_MARKER_ORANGE = 30.0F;
	public static final float C_MARKER_YELLOW = 60.0F;
	public static final float C_MARKER_GREEN = 120.0F;
	public static final float C_MARKER_CYAN = 180.0F;
	public static final float C_MARKER_AZURE = 210.0F;
	public static final float C_MARKER_BLUE = 240.0F;
	public static final float C_MARKER_VIELET = 270.0F;
	public static final float C_MARKER_MAGENTA = 300.0F;
	public static final float C_MARKER_ROSE = 330.0F;

	/** Tipo da ficha (título do marcador), ex.: "Manutenção". */
	private String tipoFicha;
	/** Identificador da ficha (documento). */
	private String id;
	private double latitude;
	private double longitude;
	/**
	 * Date and time are kept as the received text, with no parsing or format check.
	 */
	private String data;
	private String hora;
	/** Linhas "rótulo: valor" exibidas no detalhe do marcador. */
	private String informacao;
	/**
	 * Hue of the marker, normally one of the C_MARKER_* constants; the constructor accepts any
	 * float without a range check.
	 */
	private float marker;

	public FichaGPS(String tipoFicha, String id, double latitude, double longitude, String data, String hora, String informacao, float marker) {
		this.tipoFicha = tipoFicha;
		this.id = id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.data = data;
		this.hora = hora;
		this.informacao = informacao;
		this.marker = marker;
	}

	public String getTipoFicha() { return tipoFicha; }
	public String getId() { return id; }
	public double getLatitude() { return latitude; }
	public double getLongitude() { return longitude; }
	public String getData() { return data; }
	public String getHora() { return hora; }
	public String getInformacao() { return informacao; }
	public float getMarker() { return marker; }

	protected FichaGPS(Parcel in) {
		tipoFicha = in.readString();
		id = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		data = in.readString();
		hora = in.readString();
		informacao = in.readString();
		marker = in.readFloat();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tipoFicha);
		dest.writeString(id);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(data);
		dest.writeString(hora);
		dest.writeString(informacao);
		dest.writeFloat(marker);
	}

	/**
	 * Zero because no file descriptors are written to the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this static field by the name CREATOR when unparcelling; newArray returns an
	 * array of nulls for Parcel to fill.
	 */
	public static final Parcelable.Creator<FichaGPS> CREATOR = new Parcelable.Creator<FichaGPS>() {
		public FichaGPS createFromParcel(Parcel in) { return new FichaGPS(in); }
		public FichaGPS[] newArray(int size) { return new FichaGPS[size]; }
	};
}
