/*
 * Accumulates timing data for an OS: a first-service date and time, an exit date and time, and
 * flags for requiring a justification, requiring a stop reason, and whether mechanic entries
 * exist. The constructor seeds the service pair with the current date and time and the exit pair
 * with a fixed placeholder. The update methods then replace a stored pair only on a given result
 * of DataHora.comparaDataHora, so repeated calls keep a running extreme rather than the last
 * value.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.util.DataHora;

public class DadosServicoOS {
    private boolean informaJustificativa, informaMotivoParada, OSPossuiApontamentoMecanico;
    private String dataPrimeiroServico, horaPrimeiroServico, dataSaida, horaSaida;

    public DadosServicoOS() {
        this.OSPossuiApontamentoMecanico = false;
        this.informaJustificativa = false;
        this.informaMotivoParada = false;
        // Seeded from the clock, so only a pair for which comparaDataHora reports 2 against it, in
        // atualizaDataHoraServico, can replace it.
        this.dataPrimeiroServico = DataHora.getDataAtual();
        this.horaPrimeiroServico = DataHora.getHoraAtual(false);
        // Placeholder exit pair, meant to be replaced by the first exit for which comparaDataHora
        // reports 1 in atualizaDataHoraSaida.
        this.dataSaida = "01/01/1970";
        this.horaSaida = "00:00";
    }

    public boolean informaJustificativa() {
        return this.informaJustificativa;
    }

    public boolean informaMotivoParada() {
        return this.informaMotivoParada;
    }

    public String getDataServico() {
        return this.dataPrimeiroServico;
    }

    public String getHoraServico() {
        return this.horaPrimeiroServico;
    }

    public String getDataSaida() {
        return this.dataSaida;
    }

    public String getHoraSaida() {
        return this.horaSaida;
    }

    public void informaJustificativa(boolean fim) {
        this.informaJustificativa = fim;
    }

    /**
     * Compares the stored first-service pair, as first argument, with the given end pair. The flag
     * is set only when comparaDataHora returns 1, and any other result clears it.
     */
    public void informaMotivoParada(String dataF, String horaF) {
        int maior = DataHora.comparaDataHora(this.dataPrimeiroServico, this.horaPrimeiroServico, dataF, horaF);
        if (maior == 1) {
            this.informaMotivoParada = true;
        } else {
            this.informaMotivoParada = false;
        }
    }

    public void atualizaDataHoraServico(String dataServico, String horaServico) {
        // The new pair goes first and the stored pair second, and replacement happens only on
        // result 2. Swapping the arguments or the expected value would reverse which extreme is
        // kept.
        int maior = DataHora.comparaDataHora(dataServico, horaServico, this.dataPrimeiroServico, this.horaPrimeiroServico);
        if (maior == 2) {
            this.dataPrimeiroServico = dataServico;
            this.horaPrimeiroServico = horaServico;
        }
    }

    public void atualizaDataHoraSaida(String dataSaida, String horaSaida) {
        // The new pair goes first here too, but replacement happens on result 1, the opposite
        // outcome from atualizaDataHoraServico.
        int maior = DataHora.comparaDataHora(dataSaida, horaSaida, this.dataSaida, this.horaSaida);
        if (maior == 1) {
            this.dataSaida = dataSaida;
            this.horaSaida = horaSaida;
        }
    }

    public boolean isOSPossuiApontamentoMecanico() {
        return this.OSPossuiApontamentoMecanico;
    }

    public void setOSPossuiApontamentoMecanico(boolean OSPossuiApontamentoMecanico) {
        this.OSPossuiApontamentoMecanico = OSPossuiApontamentoMecanico;
    }
}
