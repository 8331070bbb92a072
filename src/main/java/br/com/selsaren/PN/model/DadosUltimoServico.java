/*
 * Snapshot of the last entry recorded for a mechanic: document, start and end, equipment key,
 * shift sequence, OS number and item, record status, stop reason and section. The entry counts as
 * a service when the equipment code is set, and as a stop when only a stop reason is set. Whether
 * it is still open depends on ParametrosPN.isInformeOnline: in online mode the record status is
 * ignored, and otherwise it must be "0". getEquipamento and getMParadaDesc query tables on each
 * call.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabMotivoParada;

public class DadosUltimoServico {
    private String dataI, horaI, dataF, horaF, documento;
    private String especie, empresa, terceiro, equipamento, seqTurno, secao;
    private String numeroOS, situacoDaFicha, mparada, itemos;

    public DadosUltimoServico(String documento, String dataI, String horaI, String dataF, String horaF,
                              String especie, String empresa, String terceiro, String equipamento, String seqTurno,
                              String numeroOS, String situacoDaFicha, String mparada, String itemos, String secao) {
        this.documento = documento;
        this.dataI = dataI;
        this.horaI = horaI;
        this.dataF =dataF;
        this.horaF = horaF;
        this.especie = especie;
        this.empresa = empresa;
        this.terceiro = terceiro;
        this.equipamento = equipamento;
        this.seqTurno = seqTurno;
        this.numeroOS = numeroOS;
        this.situacoDaFicha = situacoDaFicha;
        this.mparada = mparada;
        this.itemos = itemos;
        this.secao = secao;
    }

    public String getDocumento() {
        return this.documento;
    }

    public String getDataInicial() {
        return this.dataI;
    }

    public String getHoraInicial() {
        return this.horaI;
    }

    public String getDataFinal() {
        return this.dataF;
    }

    public String getHoraFinal() {
        return this.horaF;
    }

    /**
     * Returns null unless species and equipment are set, and also when the owner code the config
     * requires is missing: the third party under the third-party fleet rule, the company
     * otherwise.
     */
    public TabEquipamentoOM.Equipamento getEquipamento() {
        if (this.especie != null && this.equipamento != null) {
            if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) && Global.isFrotaTerceiro(this.especie)) {
                if (this.terceiro == null) {
                    return null;
                }
            } else if (this.empresa == null ) {
                return null;
            }
            TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(this.especie, this.empresa, this.terceiro, this.equipamento);
            // If the first load finds nothing and FLD_TRATA_BUG_TRANSF_DIV2_FROTA is on, it
            // retries with an empty company code.
            if (equipamento == null && ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_TRATA_BUG_TRANSF_DIV2_FROTA)) {
                equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(this.especie, "", this.terceiro, this.equipamento);
            }
            return equipamento;
        }
        return null;
    }

    public String getSeqTurno() {
        return this.seqTurno;
    }

    public String getNumeroOS() {
        return this.numeroOS;
    }

    public boolean isSituacaoFichaAberta() {
        // Throws NullPointerException when the record status is null. Only the exact text "0"
        // counts as open.
        return this.situacoDaFicha.equals("0");
    }

    /**
     * A set equipment code takes precedence: a record with both equipment and stop reason counts
     * as a service, not a stop.
     */
    public boolean isMotivoParada() {
        if (this.mparada != null && this.equipamento == null) {
            return true;
        }
        return false;
    }

    public boolean isServico() {
        if (this.equipamento != null) {
            return true;
        }
        return false;
    }

    /**
     * Online mode returns true for any record with equipment. Offline mode also requires
     * isSituacaoFichaAberta.
     */
    public boolean isServicoAberto() {
        if (ParametrosPN.getInstance().isInformeOnline()) {
            if (this.equipamento != null) {
                return true;
            }
        } else {
            if (isSituacaoFichaAberta() && this.equipamento != null) {
                return true;
            }
        }
        return false;
    }

    public boolean isMParadaAberto() {
        if (ParametrosPN.getInstance().isInformeOnline()) {
            if (this.equipamento == null && this.mparada != null) {
                return true;
            }
        } else {
            if (isSituacaoFichaAberta() && this.equipamento == null && this.mparada != null) {
                return true;
            }
        }
        return false;
    }

    public String getItemOS() {
        return this.itemos;
    }

    public String getSecao() {
       return this.secao;
    }

    /**
     * Joined with one space. For example, date "D" and hour "H" give "D H".
     */
    public String getDataHoraInicial() {
        return this.dataI + " " + this.horaI;
    }

    public String getMParada() {
        return this.mparada;
    }

    /**
     * Returns "" when there is no stop reason. Otherwise it returns code and description; for
     * example, reason "5" with description "X" gives "5 - X".
     */
    public String getMParadaDesc() {
        if (this.mparada == null) {
            return "";
        }
        TabMotivoParada tabMotivoParada = new TabMotivoParada();
        String descMparada = tabMotivoParada.getDescricao(this.mparada);
        return this.mparada + " - " +descMparada;
    }
}
