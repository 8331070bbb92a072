/*
 * Holds one entry keyed by equipment (codiEspe, codiEmpr or codiTerc, numeEqui) and by
 * numeOS/itemOS, with codes, estadoFicha and start/end date and time strings. The 16- and
 * 15-argument constructors and the DadosUltimoServico constructor set the key and then call
 * loadFrota. loadFrota looks the equipment up through TabEquipamentoOM, guided by ParametrosPN
 * settings, and otherwise composes frota from the key; the 19-argument constructor skips this.
 * Several getters turn null into "0" or "". equals and hashCode compare through those getters, so
 * a null field matches its default.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamentoOM;

import java.util.Objects;

public class ItemApontamentoMecanico{

    private String numeDocu;
    private String frota;
    private String numeOS;
    private String itemOS;
    private String codiSist;
    private String codiLoca;
    private String codiServ;
    private String codiMopa;

    /**
     * isApontamentoAberto compares this with "0". The DadosUltimoServico constructor writes "0"
     * when isSituacaoFichaAberta is true and "1" otherwise.
     */
    private String estadoFicha;

    private String dataInicial;
    private String horaInicial;
    private String dataFinal;
    private String horaFinal;

    private String codiEspe;
    private String codiEmpr;
    private String codiTerc;
    private String numeEqui;

    private String itemec;
    private String codiseof;
    private String numeDocuSisma;

    /**
     * Assigns every field verbatim and never calls loadFrota, so frota stays null until setFrota;
     * getFrota then returns "".
     */
    public ItemApontamentoMecanico(String numeDocu, String codiEspe, String codiEmpr, String codiTerc,
                                   String numeEqui, String numeOS, String itemOS, String codiSist,
                                   String codiLoca, String codiServ, String codiMopa, String estadoFicha,
                                   String dataInicial, String horaInicial, String dataFinal, String horaFinal,
                                   String itemec, String codiseof, String numeDocuSisma) {
        this.numeDocu = numeDocu;
        this.codiEspe = codiEspe;
        this.codiEmpr = codiEmpr;
        this.codiTerc = codiTerc;
        this.numeEqui = numeEqui;
        this.numeOS = numeOS;
        this.itemOS = itemOS;
        this.codiSist = codiSist;
        this.codiLoca = codiLoca;
        this.codiServ = codiServ;
        this.codiMopa = codiMopa;
        this.estadoFicha = estadoFicha;
        this.dataInicial = dataInicial;
        this.horaInicial = horaInicial;
        this.dataFinal = dataFinal;
        this.horaFinal = horaFinal;
        this.itemec = itemec;
        this.codiseof = codiseof;
        this.numeDocuSisma = numeDocuSisma;
    }

    public ItemApontamentoMecanico(String numeDocu, String codiEspe, String codiEmpr, String codiTerc,
                                   String numeEqui, String numeOS, String itemOS, String codiSist,
                                   String codiLoca, String codiServ, String codiMopa, String estadoFicha,
                                   String dataInicial, String horaInicial, String dataFinal, String horaFinal) {
        this.numeDocu = numeDocu;
        this.codiEspe = codiEspe;
        this.codiEmpr = codiEmpr;
        this.codiTerc = codiTerc;
        this.numeEqui = numeEqui;
        this.numeOS = numeOS;
        this.itemOS = itemOS;
        this.codiSist = codiSist;
        this.codiLoca = codiLoca;
        this.codiServ = codiServ;
        this.codiMopa = codiMopa;
        this.estadoFicha = estadoFicha;
        this.dataInicial = dataInicial;
        this.horaInicial = horaInicial;
        this.dataFinal = dataFinal;
        this.horaFinal = horaFinal;

        // Must run after the assignments above, because loadFrota reads codiEspe, codiEmpr,
        // codiTerc and numeEqui.
        loadFrota();
    }

    /**
     * Same as the previous constructor without numeDocu, which is left null.
     */
    public ItemApontamentoMecanico(String codiEspe, String codiEmpr, String codiTerc, String numeEqui,
                                   String numeOS, String itemOS, String codiSist, String codiLoca, String codiServ,
                                   String codiMopa, String estadoFicha, String dataInicial, String horaInicial,
                                   String dataFinal, String horaFinal) {

        this.codiEspe = codiEspe;
        this.codiEmpr = codiEmpr;
        this.codiTerc = codiTerc;
        this.numeEqui = numeEqui;
        this.numeOS = numeOS;
        this.itemOS = itemOS;
        this.codiSist = codiSist;
        this.codiLoca = codiLoca;
        this.codiServ = codiServ;
        this.codiMopa = codiMopa;
        this.estadoFicha = estadoFicha;
        this.dataInicial = dataInicial;
        this.horaInicial = horaInicial;
        this.dataFinal = dataFinal;
        this.horaFinal = horaFinal;

        loadFrota();

    }

    /**
     * Delegates to the 16-argument constructor, so the frota lookup runs. With no equipment,
     * codiEspe and numeEqui are null and loadFrota sets frota to "". codiSist, codiLoca and
     * codiServ are passed as empty strings, and codiMopa comes from getMParada.
     */
    public ItemApontamentoMecanico(DadosUltimoServico ultimoServico) {
        this(
            ultimoServico.getDocumento(),
            ultimoServico.getEquipamento() != null ?  ultimoServico.getEquipamento().especie : null,
            ultimoServico.getEquipamento() != null ?  ultimoServico.getEquipamento().empresa : null,
            ultimoServico.getEquipamento() != null ?  ultimoServico.getEquipamento().terceiro : null,
            ultimoServico.getEquipamento() != null ?  ultimoServico.getEquipamento().numeequi : null,
            ultimoServico.getNumeroOS(),
            ultimoServico.getItemOS(),
            "",
            "",
            "",
            ultimoServico.getMParada(),
            ultimoServico.isSituacaoFichaAberta() ? "0" : "1",
            ultimoServico.getDataInicial(),
            ultimoServico.getHoraInicial(),
            ultimoServico.getDataFinal(),
            ultimoServico.getHoraFinal());
    }

    /**
     * Sets the OS, code and date/time fields to "", but leaves codiEspe, codiEmpr, codiTerc,
     * numeEqui, itemec, codiseof and numeDocuSisma null. No lookup is done here.
     */
    public ItemApontamentoMecanico(){
        this.numeDocu = "";
        this.frota = "";
        this.numeOS = "";
        this.itemOS = "";
        this.codiSist = "";
        this.codiLoca = "";
        this.codiServ = "";
        this.codiMopa = "";
        this.estadoFicha = "";
        this.dataInicial = "";
        this.horaInicial = "";
        this.dataFinal = "";
        this.horaFinal = "";
    }

    /**
     * Which owner code is required depends on two checks: if FLD_APONTA_FROTA_TERCEIRO is on and
     * Global.isFrotaTerceiro accepts codiEspe, codiTerc must be present; otherwise codiEmpr must
     * be. A missing key part gives frota "" with no lookup.
     */
    private void loadFrota() {

        if (codiEspe == null || numeEqui == null) { frota = ""; return; }

        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)
            && Global.isFrotaTerceiro(codiEspe)) {
            if (codiTerc == null) { frota = ""; return; }
        } else {
            if (codiEmpr == null) { frota = ""; return; }
        }

        // Both codiEmpr and codiTerc are passed, whichever one was checked above.
        TabEquipamentoOM.Equipamento equip = TabEquipamentoOM.Equipamento.carregaEquipamento(
                codiEspe, codiEmpr, codiTerc, numeEqui);

        // Runs only when the first lookup returned null and FLD_TRATA_BUG_TRANSF_DIV2_FROTA is on;
        // codiEspe, codiTerc and numeEqui stay the same.
        if (equip == null && ParametrosPN.getInstance().getBooleanConfig(
                TabConfiguracao.FLD_TRATA_BUG_TRANSF_DIV2_FROTA)) {
            // tenta localizar o equipamento sem a empresa
            equip = TabEquipamentoOM.Equipamento.carregaEquipamento(
                    codiEspe, "", codiTerc, numeEqui);
        }

        if (equip != null) {
            frota = equip.frota;
        } else {
            // When no equipment row was found, frota is composed from the key with the same owner
            // choice as above. For example, codiEspe "10", codiEmpr "2" and numeEqui "345" give
            // "10-2-345"; if the terceiro branch applies with codiTerc "7", the result is
            // "10-7-345".
            if (!(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO)
                    && Global.isFrotaTerceiro(codiEspe)))
                frota = codiEspe + "-" + codiEmpr + "-" + numeEqui;
            else
                frota = codiEspe + "-" + codiTerc + "-" + numeEqui;
        }
    }

    public void setFrota(String frota) {
        this.frota = frota;
    }

    public String getFrota() {
        return this.frota == null ? "" : this.frota;
    }

    public void setNumeOS(String numeOS) {
        this.numeOS = numeOS;
    }
    /**
     * Null reads as "0" here, as it does for itemOS and codiMopa, while codiSist, codiLoca and
     * codiServ read as "". equals and hashCode rely on these normalized values.
     */
    public String getNumeOS() {
        return this.numeOS == null ? "0" : this.numeOS;
    }

    public void setItemOS(String itemOS) {
        this.itemOS = itemOS;
    }
    public String getItemOS() {
        return this.itemOS == null ? "0" : this.itemOS;
    }

    public String getCodiSist() {
        return this.codiSist == null ? "" : this.codiSist;
    }
    public String getCodiLoca() {
        return this.codiLoca == null ? "" : this.codiLoca;
    }
    public String getCodiServ() {
        return this.codiServ == null ? "" : this.codiServ;
    }
    public String getCodiMopa() {
        return this.codiMopa == null ? "0" : this.codiMopa;
    }

    /**
     * Unlike the getters above, the date and time getters return the raw field, which may be null.
     */
    public String getDataInicial() {
        return dataInicial;
    }
    public void setDataInicial(String dataInicial) {
        this.dataInicial = dataInicial;
    }
    public String getHoraInicial() {
        return horaInicial;
    }
    public void setHoraInicial(String horaInicial) {
        this.horaInicial = horaInicial;
    }
    public String getDataFinal() {
        return dataFinal;
    }
    public void setDataFinal(String dataFinal) {
        this.dataFinal = dataFinal;
    }
    public String getHoraFinal() {
        return horaFinal;
    }

    public String getCodiEspe() { return codiEspe; }
    public void setCodiEspe(String codiEspe) { this.codiEspe = codiEspe; }
    public String getCodiEmpr() { return codiEmpr; }
    public void setCodiEmpr(String codiEmpr) { this.codiEmpr = codiEmpr; }
    public String getCodiTerc() { return codiTerc; }
    public void setCodiTerc(String codiTerc) { this.codiTerc = codiTerc; }
    public String getNumeEqui() { return numeEqui; }
    public void setNumeEqui(String numeEqui) { this.numeEqui = numeEqui; }
    public void setCodiSist(String codiSist) {
        this.codiSist = codiSist;
    }
    public void setCodiLoca(String codiLoca) {
        this.codiLoca = codiLoca;
    }
    public void setCodiServ(String codiServ) {
        this.codiServ = codiServ;
    }
    public void setCodiMopa(String codiMopa) {
        this.codiMopa = codiMopa;
    }
    public void setHoraFinal(String horaFinal) {
        this.horaFinal = horaFinal;
    }
    public String getEstadoFicha() {
        return estadoFicha;
    }
    public void setEstadoFicha(String estadoFicha) {
        this.estadoFicha = estadoFicha;
    }
    public String getNumeDocu() {
        return numeDocu;
    }
    public void setNumeDocu(String numeDocu) {
        this.numeDocu = numeDocu;
    }
    public String getItemec() {
        return itemec;
    }
    public void setItemec(String itemec) {
        this.itemec = itemec;
    }
    public String getCodiSeof() { return codiseof; }
    public void setCodiseof(String codiseof) {
        this.codiseof = codiseof;
    }

    /**
     * True only when numeOS is set and is not "0"; a null or "0" numeOS gives false.
     */
    public boolean isServico() {
        return numeOS != null && !numeOS.equals("0");
    }

    public boolean isApontamentoAberto() {
        return estadoFicha != null && estadoFicha.equals("0");
    }

    /**
     * Compares the equipment key, OS item, codes, dates, times and itemec through the getters, so
     * numeOS null equals numeOS "0". numeDocu, frota, estadoFicha, codiseof and numeDocuSisma are
     * ignored. getDataInicial and getHoraInicial are compared with String.equals, so this object's
     * values for both must be non-null.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof ItemApontamentoMecanico)) return false;
        ItemApontamentoMecanico that = (ItemApontamentoMecanico) o;
        return Objects.equals(getCodiEspe(), that.getCodiEspe()) && Objects.equals(getCodiEmpr(), that.getCodiEmpr())
                && Objects.equals(getCodiTerc(), that.getCodiTerc()) && Objects.equals(getNumeEqui(), that.getNumeEqui())
                && Objects.equals(getNumeOS(), that.getNumeOS()) && Objects.equals(getItemOS(), that.getItemOS())
                && Objects.equals(getCodiSist(), that.getCodiSist()) && Objects.equals(getCodiLoca(), that.getCodiLoca())
                && Objects.equals(getCodiServ(), that.getCodiServ()) && Objects.equals(getCodiMopa(), that.getCodiMopa())
                && getDataInicial().equals(that.getDataInicial()) && getHoraInicial().equals(that.getHoraInicial())
                && Objects.equals(getDataFinal(), that.getDataFinal()) && Objects.equals(getHoraFinal(), that.getHoraFinal()) &&
                Objects.equals(getItemec(), that.getItemec());
    }

    /**
     * Hashes the same getter values that equals compares, in the same normalized form, so equal
     * entries get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getCodiEspe(), getCodiEmpr(), getCodiTerc(), getNumeEqui(),
                getNumeOS(), getItemOS(), getCodiSist(), getCodiLoca(), getCodiServ(),
                getCodiMopa(), getDataInicial(), getHoraInicial(), getDataFinal(),
                getHoraFinal(), getItemec());
    }
}
