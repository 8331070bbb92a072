/*
 * Holds one imported informe record as plain fields, checks it and turns it into a map of named
 * columns. The 23-argument constructor also loads shift data through TabTurno from coditurno.
 * validacoes rejects bad document and OS values and, as a side effect, replaces a null numeOS or
 * itemOS with "0" before the map is built. getHashMapRegistro loads the equipment from codiespe,
 * codiempr, coditerc and numeequi, then fills the map from both the fields and that equipment.
 */
package br.com.selsaren.PN.gui;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.model.DadosTurno;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabTurno;

import java.util.HashMap;

public class InformacaoImportacaoInforme {

    String coletor;
    String numedocu;
    int envio;
    int valida;
    String estado;
    String datainic;
    String horainic;
    String datafina;
    String horafina;
    String itemecan;
    long numemeca;
    String codiespe;
    String codiempr;
    String coditerc;
    String numeequi;
    String numeOS;
    String itemOS;
    String codiserv;
    String codilocal;
    String codisist;
    String codiseof;
    String codimopr;
    String coditurno;
    /**
     * Shift data looked up from coditurno. Only the 23-argument constructor sets it, and
     * getHashMapRegistro reads its sequence number, so the map can only be built from objects made
     * that way.
     */
    DadosTurno dadosTurno;


    public String getColetor() {
        return coletor;
    }

    public void setColetor(String coletor) {
        this.coletor = coletor;
    }

    public String getNumedocu() {
        return numedocu;
    }

    public void setNumedocu(String numedocu) {
        this.numedocu = numedocu;
    }

    public int getEnvio() {
        return envio;
    }

    public void setEnvio(int envio) {
        this.envio = envio;
    }

    public int getValida() {
        return valida;
    }

    public void setValida(int valida) {
        this.valida = valida;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getDatainic() {
        return datainic;
    }

    public void setDatainic(String datainic) {
        this.datainic = datainic;
    }

    public String getHorainic() {
        return horainic;
    }

    public void setHorainic(String horainic) {
        this.horainic = horainic;
    }

    public String getDatafina() {
        return datafina;
    }

    public void setDatafina(String datafina) {
        this.datafina = datafina;
    }

    public String getHorafina() {
        return horafina;
    }

    public void setHorafina(String horafina) {
        this.horafina = horafina;
    }

    public String getItemecan() {
        return itemecan;
    }

    public void setItemecan(String itemecan) {
        this.itemecan = itemecan;
    }

    public long getNumemeca() {
        return numemeca;
    }

    public void setNumemeca(long numemeca) {
        this.numemeca = numemeca;
    }

    public String getCodiespe() {
        return codiespe;
    }

    public void setCodiespe(String codiespe) {
        this.codiespe = codiespe;
    }

    public String getCodiempr() {
        return codiempr;
    }

    public void setCodiempr(String codiempr) {
        this.codiempr = codiempr;
    }

    public String getCoditerc() {
        return coditerc;
    }

    public void setCoditerc(String coditerc) {
        this.coditerc = coditerc;
    }

    public String getNumeequi() {
        return numeequi;
    }

    public void setNumeequi(String numeequi) {
        this.numeequi = numeequi;
    }

    public String getNumeOS() {
        return numeOS;
    }

    public void setNumeOS(String numeOS) {
        this.numeOS = numeOS;
    }

    public String getItemOS() {
        return itemOS;
    }

    public void setItemOS(String itemOS) {
        this.itemOS = itemOS;
    }

    public String getCodiserv() {
        return codiserv;
    }

    public void setCodiserv(String codiserv) {
        this.codiserv = codiserv;
    }

    public String getCodilocal() {
        return codilocal;
    }

    public void setCodilocal(String codilocal) {
        this.codilocal = codilocal;
    }

    public String getCodisist() {
        return codisist;
    }

    public void setCodisist(String codisist) {
        this.codisist = codisist;
    }

    public String getCodiseof() {
        return codiseof;
    }

    public void setCodiseof(String codiseof) {
        this.codiseof = codiseof;
    }

    public String getCodimopr() {
        return codimopr;
    }

    public void setCodimopr(String codimopr) {
        this.codimopr = codimopr;
    }

    public String getCoditurno() {
        return coditurno;
    }

    public void setCoditurno(String coditurno) {
        this.coditurno = coditurno;
    }

    /**
     * Compares text. A null numeOS or the string "0" means no service order, and after validacoes
     * a null has become "0", so this then returns false.
     */
    public boolean isServico() {
        return (numeOS != null && !numeOS.equals("0"));
    }

    /**
     * Fields not listed here keep their defaults (null, or 0 for envio and valida), including
     * coditurno and dadosTurno.
     */
    public InformacaoImportacaoInforme(String numedocu,
            String itemecan,
            String datainic,
            String horainic,
            String datafina,
            String horafina,
            long numemeca,
            String numeOS,
            String itemOS,
            String codimopr) {
        this.numedocu = numedocu;
        this.itemecan = itemecan;
        this.datainic = datainic;
        this.horainic = horainic;
        this.datafina = datafina;
        this.horafina = horafina;
        this.numemeca = numemeca;
        this.numeOS = numeOS;
        this.itemOS = itemOS;
        this.codimopr = codimopr;
    }

    /**
     * This also leaves numedocu and itemOS null, so validacoes rejects the object for a missing
     * document number unless setNumedocu is called first.
     */
    public InformacaoImportacaoInforme(String datainic, String horainic, String datafina, String horafina,
                                       String itemecan, long numemeca, String numeOS, String codimopr) {
        this.datainic = datainic;
        this.horainic = horainic;
        this.datafina = datafina;
        this.horafina = horafina;
        this.itemecan = itemecan;
        this.numemeca = numemeca;
        this.numeOS = numeOS;
        this.codimopr = codimopr;
    }

    public InformacaoImportacaoInforme(String coletor, String numedocu, int envio, int valida, String estado,
                                       String datainic, String horainic, String datafina, String horafina, String itemecan,
                                       long numemeca, String codiespe, String codiempr, String coditerc, String numeequi,
                                       String numeOS, String itemOS, String codiserv, String codilocal,
                                       String codisist, String codiseof, String codimopr, String coditurno) {
        this.coletor = coletor;
        this.numedocu = numedocu;
        this.envio = envio;
        this.valida = valida;
        this.estado = estado;
        this.datainic = datainic;
        this.horainic = horainic;
        this.datafina = datafina;
        this.horafina = horafina;
        this.itemecan = itemecan;
        this.numemeca = numemeca;
        this.codiespe = codiespe;
        this.codiempr = codiempr;
        this.coditerc = coditerc;
        this.numeequi = numeequi;
        this.numeOS = numeOS;
        this.itemOS = itemOS;
        this.codiserv = codiserv;
        this.codilocal = codilocal;
        this.codisist = codisist;
        this.codiseof = codiseof;
        this.codimopr = codimopr;
        this.coditurno = coditurno;
        // The shift lookup happens here only once, so a later setCoditurno does not refresh
        // dadosTurno.
        TabTurno tabTurno = new TabTurno();
        dadosTurno = tabTurno.recuperaInfoTurno(coditurno);
    }

    String validacoes(Context contexto){

        String mensagem = contexto.getString(R.string.SINCRONISMO_INFORME_ERRO_INFO);

        if(numeOS == null) {
            numeOS = "0";
        }

        if(itemOS == null) {
            itemOS = "0";
        }

        // A null or blank document number fails before parsing. A non-numeric one makes
        // Integer.parseInt throw NumberFormatException instead of returning a message.
        if(numedocu == null || numedocu.trim().isEmpty()){
            return mensagem + "\n" + contexto.getString(R.string.SINCRONISMO_INFORME_ERRO_NUMEDOCU);
        }

        if(Integer.parseInt(numedocu) <= 0){
            return mensagem + "\n" + contexto.getString(R.string.SINCRONISMO_INFORME_ERRO_NUMEDOCU);
        }

        // numeOS is checked before itemOS, so a record with both negative reports only the OS
        // number error.
        if (Integer.parseInt(numeOS) < 0) {
            return mensagem + "\n" + contexto.getString(R.string.IMPORTA_TURNO_ERRO_NUMEOS);
        } else if(Integer.parseInt(itemOS) < 0) {
            return mensagem + "\n" + contexto.getString(R.string.IMPORTA_TURNO_ERRO_ITEMOS);
        } else if(Integer.parseInt(numeOS) > 0 && Integer.parseInt(codimopr) == 0){
            DBOS dbOS = new DBOS();
            if(dbOS.getDadosOS(numeOS) == null) {
                // This message is returned alone, without the general error prefix the other
                // checks put in front.
                return contexto.getString(R.string.SINCRONISMO_INFORME_ERRO_OS_NAO_IMPORTADA).replace("@NUMEOS@", numeOS);
            }
        }

        return "";
    }

    /**
     * Loads the equipment on each call, so codiespe, codiempr, coditerc and numeequi must identify
     * it. CODIMODE, CODICLME and CODITERC come from that equipment, not from the fields.
     * DATATURNO, DATAINICIAL and DATASERVICO all take datainic, and HORASERVICO repeats horainic.
     */
    HashMap<String, String> getHashMapRegistro(){

        TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(codiespe, codiempr, coditerc, numeequi);

        HashMap<String, String> mapInformacao = new HashMap<>();
        mapInformacao.put("DOCUMENTO", getNumedocu());
        mapInformacao.put("NUMECOLETOR", getColetor());
        mapInformacao.put("DATATURNO", getDatainic());
        mapInformacao.put("NUMEMECA", String.valueOf(getNumemeca()));
        mapInformacao.put("CODITURNO", getCoditurno());
        mapInformacao.put("SEQTURNO", dadosTurno.getSequencial());
        mapInformacao.put("ITEMEC", getItemecan());
        mapInformacao.put("CODISIST", getCodisist());
        mapInformacao.put("CODILOCAL", getCodilocal());
        mapInformacao.put("CODISERV", getCodiserv());
        mapInformacao.put("CODIESPE", getCodiespe());
        mapInformacao.put("CODIEMPR", getCodiempr());
        mapInformacao.put("NUMEEQUI", getNumeequi());
        mapInformacao.put("CODIMODE", equipamento.modelo);
        mapInformacao.put("CODICLME", equipamento.classeMecanica);
        mapInformacao.put("CODISEOF", getCodiseof());
        mapInformacao.put("IDEST", getEstado());
        mapInformacao.put("DATAINICIAL", getDatainic());
        mapInformacao.put("HORAINICIAL", getHorainic());
        mapInformacao.put("DATAFINAL", getDatafina());
        mapInformacao.put("HORAFINAL", getHorafina());
        mapInformacao.put("NUMEOS", getNumeOS());
        mapInformacao.put("ITEMOS", getItemOS());
        mapInformacao.put("CODIMOPR", getCodimopr());
        // The coditerc field only feeds the equipment lookup. The value sent under CODITERC is the
        // equipment's own.
        mapInformacao.put("CODITERC", equipamento.terceiro);
        mapInformacao.put("DATASERVICO", getDatainic());
        mapInformacao.put("HORASERVICO", getHorainic());

        return mapInformacao;
    }
}
