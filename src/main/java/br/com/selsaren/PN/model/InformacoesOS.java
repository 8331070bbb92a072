/*
 * Holds the data of one OS for passing between Android components: an OS number, seven aponta*
 * flags plus osImportada, the date/time pairs from dataAbreOS/horaAbreOS through
 * dataPrevOS/horaPrevOS, four codi* codes, obs and prognostico. The constructor takes the flags as
 * booleans and stores them as 0/1 ints, so writeToParcel and readFromParcel can move them with
 * writeInt/readInt. The is* methods turn them back into booleans by comparing with 1. CREATOR
 * rebuilds an instance through the private Parcel constructor, which reads the fields in exactly
 * the order writeToParcel writes them. The tag field changes only through setTag and is not
 * carried by the parcel.
 */
package br.com.selsaren.PN.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InformacoesOS implements Parcelable {

    private String numeroOS;
    /**
     * Each aponta* field is 1 when the matching constructor flag was true and 0 otherwise. After
     * unparceling it holds whatever int was read, and the is* getters treat any value other than 1
     * as false.
     */
    private int apontaJustificativa;
    private int apontaMotivoParada;
    private int apontaMecanico;
    private int apontaMotorista;
    private int apontaObs;
    private int apontaDataHoraPrev;
    private int apontaPrognostico;
    private String dataAbreOS;
    private String horaAbreOS;
    private String dataServico;
    private String horaServico;
    private String dataEncerraOS;
    private String horaEncerraOS;
    private String dataPrevOS;
    private String horaPrevOS;
    private String codiMopa;
    private String codiJust;
    private String codiMoto;
    private String codiMeca;
    private String obs;
    private String prognostico;
    /**
     * Uses the same 0/1 encoding as the aponta* flags and is read back by isOSImportada.
     */
    private int osImportada;

    /**
     * Not written to the parcel, so an instance rebuilt by CREATOR starts with the int default 0;
     * the full constructor also sets it to 0.
     */
    private int tag;

    public InformacoesOS() {}

    /**
     * Copies every value as given, with no null checks. The parameters come in the order codiJust,
     * codiMeca, codiMoto while the fields are declared as codiJust, codiMoto, codiMeca, but each
     * value is assigned to its own field.
     */
    public InformacoesOS(String numeroOS, boolean apontaJustificativa,
                         boolean apontaMotivoParada, boolean apontaMecanico,
                         boolean apontaMotorista, boolean apontaObs,
                         boolean apontaDataHoraPrev, boolean apontaPrognostico,
                         String dataAbreOS, String horaAbreOS, String dataServico,
                         String horaServico, String dataEncerraOS, String horaEncerraOS,
                         String dataPrevOS, String horaPrevOS, String codiMopa,
                         String codiJust, String codiMeca, String codiMoto,
                         String obs, String prognostico, boolean osImportada) {
        this.numeroOS = numeroOS;

        // Each boolean becomes 1 or 0 here; for example, apontaObs=true stores 1, so isApontaObs
        // later returns true.
        this.apontaJustificativa = apontaJustificativa ? 1 : 0;
        this.apontaMotivoParada = apontaMotivoParada ? 1 : 0;
        this.apontaMecanico = apontaMecanico ? 1 : 0;
        this.apontaMotorista = apontaMotorista ? 1 : 0;
        this.apontaObs = apontaObs ? 1 : 0;
        this.apontaDataHoraPrev = apontaDataHoraPrev ? 1 : 0;
        this.apontaPrognostico = apontaPrognostico ? 1 : 0;

        this.dataAbreOS = dataAbreOS;
        this.horaAbreOS = horaAbreOS;
        this.dataServico = dataServico;
        this.horaServico = horaServico;
        this.dataEncerraOS = dataEncerraOS;
        this.horaEncerraOS = horaEncerraOS;
        this.dataPrevOS = dataPrevOS;
        this.horaPrevOS = horaPrevOS;

        this.codiMopa = codiMopa;
        this.codiJust = codiJust;
        this.codiMoto = codiMoto;
        this.codiMeca = codiMeca;

        this.obs = obs;
        this.prognostico = prognostico;
        this.osImportada = osImportada ? 1 : 0;

        this.tag = 0;
    }

    /**
     * Only numeroOS and dataEncerraOS/horaEncerraOS come from dadoOS (getNumeOS, getDataFina,
     * getHoraFina). Every flag is false, the four codi* values are "0", obs and prognostico are
     * empty, and the other date/time fields stay null.
     */
    public static InformacoesOS getFromDadosEncerramentoOS_SISMA(DadosOS dadoOS) {
        return new InformacoesOS(dadoOS.getNumeOS(), false, false, false, false, false, false, false,
                        null, null, null, null, dadoOS.getDataFina(), dadoOS.getHoraFina(), null, null,
                        "0", "0", "0", "0", "", "", false);
    }

    public void setPrognostico(String prognostico) {
        this.prognostico = prognostico;
    }

    public void setDataPrevOS(String dataPrevOS) {
        this.dataPrevOS = dataPrevOS;
    }

    public void setHoraPrevOS(String horaPrevOS) {
        this.horaPrevOS = horaPrevOS;
    }

    public boolean isOSImportada() {
        return osImportada == 1;
    }

    //region Getters

    public String getNumeroOS() {
        return numeroOS;
    }

    public String getPrognostico() {
        return prognostico;
    }

    public String getObs() {
        return obs;
    }

    public String getDataAbreOS() {
        return dataAbreOS;
    }

    public String getHoraAbreOS() {
        return horaAbreOS;
    }

    public String getDataServico() {
        return dataServico;
    }

    public String getHoraServico() {
        return horaServico;
    }

    public String getDataEncerraOS() {
        return dataEncerraOS;
    }

    public String getHoraEncerraOS() {
        return horaEncerraOS;
    }

    public String getDataPrevOS() {
        return dataPrevOS;
    }

    public String getHoraPrevOS() {
        return horaPrevOS;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
    //endregion

    //region Boolean types

    public boolean isApontaJustificativa() {
        return this.apontaJustificativa == 1;
    }

    public boolean isApontaMotivoParada() {
        return this.apontaMotivoParada == 1;
    }

    public boolean isApontaMecanico() {
        return this.apontaMecanico == 1;
    }

    public boolean isApontaMotorista() {
        return apontaMotorista == 1;
    }

    public boolean isApontaPrognostico() {
        return apontaPrognostico == 1;
    }

    public boolean isApontaDataHoraPrev() {
        return apontaDataHoraPrev == 1;
    }

    public boolean isApontaObs() {
        return apontaObs == 1;
    }
    //endregion

    public String getCodiMopa() {
        return this.codiMopa;
    }

    public void setCodiMopa(String codiMopa) {
        this.codiMopa = codiMopa;
    }

    public String getCodiJust() {
        return codiJust;
    }

    public String getCodiMoto() {
        return codiMoto;
    }

    public String getCodiMeca() {
        return codiMeca;
    }

    public void setCodiJust(String codiJust) {
        this.codiJust = codiJust;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public void setCodiMoto(String codiMoto) {
        this.codiMoto = codiMoto;
    }

    public void setCodiMeca(String codiMeca) {
        this.codiMeca = codiMeca;
    }

    //region Parcelable

    private InformacoesOS(Parcel in){
        // All state comes from readFromParcel, so a field that is not read there, such as tag,
        // keeps its Java default.
        super();
        readFromParcel(in);
    }

    /**
     * Android uses this to unmarshal instances: createFromParcel delegates to the private Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public InformacoesOS createFromParcel(Parcel in) {
            return new InformacoesOS(in);
        }

        @Override
        public InformacoesOS[] newArray(int size) {
            return new InformacoesOS[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings and ints are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is a contract with readFromParcel: numeroOS, the seven flags, the eight
        // date/time strings, obs, prognostico, osImportada, then the four codes. Parcel values
        // carry no names, so moving or adding a field on one side only shifts every later read.
        parcel.writeString(this.numeroOS);
        parcel.writeInt(this.apontaJustificativa);
        parcel.writeInt(this.apontaMotivoParada);
        parcel.writeInt(this.apontaMecanico);
        parcel.writeInt(this.apontaMotorista);
        parcel.writeInt(this.apontaObs);
        parcel.writeInt(this.apontaDataHoraPrev);
        parcel.writeInt(this.apontaPrognostico);
        parcel.writeString(this.dataAbreOS);
        parcel.writeString(this.horaAbreOS);
        parcel.writeString(this.dataServico);
        parcel.writeString(this.horaServico);
        parcel.writeString(this.dataEncerraOS);
        parcel.writeString(this.horaEncerraOS);
        parcel.writeString(this.dataPrevOS);
        parcel.writeString(this.horaPrevOS);
        parcel.writeString(this.obs);
        parcel.writeString(this.prognostico);
        parcel.writeInt(this.osImportada);

        // The codes follow osImportada, with codiMeca written before codiMoto; readFromParcel must
        // keep this exact order.
        parcel.writeString(this.codiMopa);
        parcel.writeString(this.codiJust);
        parcel.writeString(this.codiMeca);
        parcel.writeString(this.codiMoto);
    }

    /**
     * Reads strictly in writeToParcel's order, so any mismatch assigns values to the wrong fields.
     */
    private void readFromParcel(Parcel in ) {
        this.numeroOS = in.readString();
        this.apontaJustificativa = in.readInt();
        this.apontaMotivoParada = in.readInt();
        this.apontaMecanico = in.readInt();
        this.apontaMotorista = in.readInt();
        this.apontaObs = in.readInt();
        this.apontaDataHoraPrev = in.readInt();
        this.apontaPrognostico = in.readInt();
        this.dataAbreOS = in.readString();
        this.horaAbreOS = in.readString();
        this.dataServico = in.readString();
        this.horaServico = in.readString();
        this.dataEncerraOS = in.readString();
        this.horaEncerraOS = in.readString();
        this.dataPrevOS = in.readString();
        this.horaPrevOS = in.readString();
        this.obs = in.readString();
        this.prognostico = in.readString();
        // The int sits between prognostico and the codes, matching the position it has on the
        // write side.
        this.osImportada = in.readInt();
        this.codiMopa = in.readString();
        this.codiJust = in.readString();
        this.codiMeca = in.readString();
        this.codiMoto = in.readString();
    }
    //endregion
}
