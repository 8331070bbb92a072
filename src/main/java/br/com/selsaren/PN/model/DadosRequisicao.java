/*
 * Immutable holder for the parameters of a stock requisition: movement type, origin and
 * destination warehouses, mechanic, OS number, OS item, and an already loaded
 * TabEquipamentoOM.Equipamento. Values are fixed at construction and only read back through
 * getters.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.PN.table.TabEquipamentoOM;

public class DadosRequisicao {
    private String tipo_movimento, almox_origem, almox_destino, numeos, numemeca, itemos;
    private TabEquipamentoOM.Equipamento equipamento;

    /**
     * The mechanic number comes before the OS number in this parameter list, so callers must pass
     * them in this order, not in field order.
     */
    public DadosRequisicao(String tipo_movimento, String almox_origem, String almox_destino,
                           String numemeca, String numeos, String itemos, TabEquipamentoOM.Equipamento equipamento) {
        this.tipo_movimento = tipo_movimento;
        this.almox_origem = almox_origem;
        this.almox_destino = almox_destino;
        this.numemeca = numemeca;
        this.numeos = numeos;
        this.itemos = itemos;
        this.equipamento = equipamento;
    }

    public TabEquipamentoOM.Equipamento getEquipamento() {
        return this.equipamento;
    }

    public String getTipo_movimento() {
        return this.tipo_movimento;
    }

    public String getAlmox_origem() {
        return this.almox_origem;
    }

    public String getAlmox_destino() {
        return this.almox_destino;
    }

    public String getNumeos() { return this.numeos; }

    public String getItemos() { return this.itemos; }

    public String getNumemeca() { return this.numemeca; }
}
