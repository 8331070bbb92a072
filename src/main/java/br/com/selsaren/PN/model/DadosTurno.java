package br.com.selsaren.PN.model;

/**
 * Holds one work shift for a mechanic: sequence, shift code, start and end date and time, advance
 * and delay date and time, a service date and time, and the sequence of the mechanic's item entry.
 * seqItemMec set to "0" is the marker possuiApontamentos reads as "no entries". The no-argument
 * constructor uses that marker with every other field blank. Only the service date, service hour
 * and seqItemMec can change after construction.
 */
public class DadosTurno {
    private String sequencial, codigoTurno, dataInicial, horaInicial, dataFinal, horaFinal, dataAdianta, horaAdianta, dataAtrasa, horaAtrasa;
    private String dataServico, horaServico, seqItemMec;

    public DadosTurno(String sequencial, String codigoTurno, String dataInicial, String horaInicial,
                      String dataFinal, String horaFinal, String dataAdianta, String horaAdianta,
                      String dataAtrasa, String horaAtrasa, String dataServico, String horaServico, String seqItemMec) {
        this.sequencial = sequencial;
        this.codigoTurno = codigoTurno;
        this.dataInicial = dataInicial;
        this.horaInicial = horaInicial;
        this.dataFinal = dataFinal;
        this.horaFinal = horaFinal;
        this.dataAdianta = dataAdianta;
        this.horaAdianta = horaAdianta;
        this.dataAtrasa = dataAtrasa;
        this.horaAtrasa = horaAtrasa;
        this.dataServico = dataServico;
        this.horaServico = horaServico;
        this.seqItemMec = seqItemMec;
    }

    /**
     * Empty shift: every text field is blank, and seqItemMec is "0", so possuiApontamentos returns
     * false until setSeqItemMec changes it.
     */
    public DadosTurno() {
        this.sequencial = "";
        this.codigoTurno = "";
        this.dataInicial = "";
        this.horaInicial = "";
        this.dataFinal = "";
        this.horaFinal = "";
        this.dataAdianta = "";
        this.horaAdianta = "";
        this.dataAtrasa = "";
        this.horaAtrasa = "";
        this.dataServico = "";
        this.horaServico = "";
        this.seqItemMec = "0";
    }

    public String getSequencial() {
        return this.sequencial;
    }

    public String getCodigoTurno() {
        return this.codigoTurno;
    }

    public String getDataInicial() {
        return this.dataInicial;
    }

    public String getHoraInicial() {
        return this.horaInicial;
    }

    public String getDataFinal() {
        return this.dataFinal;
    }

    public String getHoraFinal() {
        return this.horaFinal;
    }

    public String getDataAdianta() {
        return this.dataAdianta;
    }

    public String getHoraAdianta() {
        return this.horaAdianta;
    }

    public String getDataAtrasa() {
        return this.dataAtrasa;
    }

    public String getHoraAtrasa() {
        return this.horaAtrasa;
    }

    public String getDataServico() {
        return this.dataServico;
    }

    public String getHoraServico() {
        return this.horaServico;
    }

    public String getSeqItemMec() {
        return this.seqItemMec;
    }

    /**
     * Any value other than "0" makes possuiApontamentos return true.
     */
    public void setSeqItemMec(String seqItemMec) {
        this.seqItemMec = seqItemMec;
    }

    public void setDataServico(String dataServico) {
        this.dataServico = dataServico;
    }

    public void setHoraServico(String horaServico) {
        this.horaServico = horaServico;
    }

    /**
     * Compares the text exactly, so " 0" or "00" count as having entries. A null passed through
     * the full constructor makes this throw NullPointerException.
     */
    public boolean possuiApontamentos() {
        if (!this.seqItemMec.equals("0")) {
            return true;
        } else {
            return false;
        }
    }
}
