/*
 * Builds a view of one mechanic's latest shift and latest work entry, and turns their codes and
 * dates into display text. The constructor reads the last shift through DBTurno, and the last
 * service and that shift's entry through DBItemMecanico. It then fills any gaps, so dadosTurno and
 * apontamento are never null afterwards. The other methods only read those two objects: the is*
 * methods classify the entry as a service or a stop, and the get*Desc methods join a code with its
 * description from a lookup table. Nothing is cached, so each description call builds a new table
 * object.
 */
package br.com.selsaren.PN.model;

import android.text.TextUtils;

import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabMotivoParada;
import br.com.selsaren.PN.table.TabServico;
import br.com.selsaren.PN.table.TabSistema;
import br.com.selsaren.PN.table.TabTurno;
import br.com.selsaren.util.DataHora;

public class MecanicoTurnoApontamento {

    /**
     * Package-private, unlike the other fields, and set only by the constructor.
     */
    String codiMeca;
    private DadosTurno dadosTurno;
    private DadosUltimoServico dadosUltimoServico;
    private ItemApontamentoMecanico apontamento;
    /**
     * True when the last service or stop is still open but the current shift has no entry, so the
     * entry shown was rebuilt from that older service.
     */
    private boolean isEncerrarInformeTurnoAnterior;

    public boolean isEncerrarInformeTurnoAnterior() {
        return isEncerrarInformeTurnoAnterior;
    }

    /**
     * Order matters: the entry lookup needs the shift's sequence, so it runs only when a shift was
     * found, and the empty DadosTurno is put in afterwards. Example: with no shift and an open
     * last service, apontamento is null, so the flag is set and apontamento is rebuilt from
     * dadosUltimoServico; with no open service, a blank ItemApontamentoMecanico is used.
     */
    public MecanicoTurnoApontamento(String codiMeca) {
        this.codiMeca = codiMeca;
        dadosTurno = new DBTurno().carregaUltimoTurnoDoMecanico(codiMeca);
        DBItemMecanico dbItemMecanico = new DBItemMecanico();

        dadosUltimoServico = dbItemMecanico.recuperaUltimoServico(codiMeca);

        apontamento = dadosTurno == null ? null : dbItemMecanico.recuperaItemUltimoApontamento(codiMeca,dadosTurno.getSequencial());

        if (dadosTurno == null) {
            dadosTurno = new DadosTurno();
        }
        isEncerrarInformeTurnoAnterior = false;
        if (dadosUltimoServico != null){
            if(( (dadosUltimoServico.isServicoAberto() || dadosUltimoServico.isMParadaAberto()) && apontamento == null )){
                isEncerrarInformeTurnoAnterior = true;
                apontamento = new ItemApontamentoMecanico(dadosUltimoServico);
            }
        }

        if (apontamento == null) {
            apontamento = new ItemApontamentoMecanico();
        }
    }

    /**
     * A stop is a stop-reason code with no service order number; a reason plus an order number
     * counts as a service.
     */
    public boolean isMotivoParada() {
        String motivo = apontamento.getCodiMopa();
        String os = apontamento.getNumeOS();
        return !TextUtils.isEmpty(motivo) && TextUtils.isEmpty(os);
    }

    public boolean isServico() {
        String os = apontamento.getNumeOS();
        return !TextUtils.isEmpty(os);
    }

    public boolean isServicoAberto() {
        return apontamento.isApontamentoAberto() && !TextUtils.isEmpty(apontamento.getNumeOS());
    }

    /**
     * Tests codiMopa only against null, so an empty reason string still passes here, while
     * isMotivoParada needs it non-empty.
     */
    public boolean isMParadaAberto() {
        return apontamento.isApontamentoAberto()
                && TextUtils.isEmpty(apontamento.getNumeOS())
                && apontamento.getCodiMopa() != null;
    }

    /**
     * Returns "" unless both date and time are present. Otherwise it returns the date passed
     * through DataHora.formataData with "dd/MM/yy", then a space and the time.
     */
    public String getDataHoraInicialTurno() {
        String dataIniti = dadosTurno.getDataInicial();
        String horaIniti = dadosTurno.getHoraInicial();
        if (TextUtils.isEmpty(dataIniti) || TextUtils.isEmpty(horaIniti)) {
            return "";
        }
        return DataHora.formataData(dataIniti,"dd/MM/yy") + " " + horaIniti;
    }

    /**
     * Same format, but a missing date or time gives "-", so the end shows a dash instead of a
     * blank.
     */
    public String getDataHoraFinalTurno() {
        String dataFinal = dadosTurno.getDataFinal();
        String horaFinal = dadosTurno.getHoraFinal();

        if (TextUtils.isEmpty(dataFinal) || TextUtils.isEmpty(horaFinal)) {
            return "-";
        }

        return  DataHora.formataData(dataFinal,"dd/MM/yy") + " " + horaFinal;
    }

    public String getDataHoraInicialApontamento() {
        String dataInicial = apontamento.getDataInicial();
        String horaInicial = apontamento.getHoraInicial();

        if (TextUtils.isEmpty(dataInicial) || TextUtils.isEmpty(horaInicial)) {
            return "";
        }

        return DataHora.formataData(dataInicial,"dd/MM/yy") + " " + horaInicial;
    }

    public String getDataHoraFinalApontamento() {
        String dataFinal = apontamento.getDataFinal();
        String horaFinal = apontamento.getHoraFinal();

        if (TextUtils.isEmpty(dataFinal) || TextUtils.isEmpty(horaFinal)) {
            return "";
        }

        return DataHora.formataData(dataFinal,"dd/MM/yy") + " " + horaFinal;
    }

    /**
     * Produces two lines: the advance date and time followed by " -", then a newline, then the
     * delay date and time.
     */
    public String getTurnoDataHoraAdiantaAtrasaTurno() {
        if (dadosTurno != null) {

            String dataAdianta = DataHora.formataData(dadosTurno.getDataAdianta(),"dd/MM/yy");
            String dataAtraso =  DataHora.formataData(dadosTurno.getDataAtrasa(),"dd/MM/yy");

            return String.format("%s %s -\n%s %s",dataAdianta, dadosTurno.getHoraAdianta(), dataAtraso, dadosTurno.getHoraAtrasa());
        }

        return "";
    }

    /**
     * With order "123" and item "4" this returns "123 | Item O.S: 4"; with item empty it returns
     * just "123".
     */
    public String getItemNumOS() {
        String os = apontamento.getNumeOS();
        String item = apontamento.getItemOS();

        if (TextUtils.isEmpty(os) && TextUtils.isEmpty(item)) {
            return "";
        }
        if (!TextUtils.isEmpty(os) && TextUtils.isEmpty(item)) {
            return os;
        }
        return os + " | Item O.S: " + item;
    }

    /**
     * Each desc getter returns "" for an empty code, otherwise the code, " - " and the table
     * description, e.g. "7 - " followed by the text TabSistema gives for "7".
     */
    public String  getSistemaDesc() {
        String codSistema = apontamento.getCodiSist();
        if (TextUtils.isEmpty(codSistema)) {
            return "";
        }
        return  codSistema + " - " + new TabSistema().getDescricao(codSistema);
    }

    public String getLocalDesc() {
        String codLocal = apontamento.getCodiLoca();
        if (TextUtils.isEmpty(codLocal)) {
            return "";
        }
        return codLocal + " - " + new TabLocal().getDescricao(codLocal);
    }

    public String getServicoDesc() {
        String codServico = apontamento.getCodiServ();

        if (TextUtils.isEmpty(codServico)) {
            return "";
        }

        return codServico + " - " + new TabServico().getDescricao(codServico);
    }

    public String getTurnoDesc() {
        String codigoTurno = dadosTurno.getCodigoTurno();
        if (TextUtils.isEmpty(codigoTurno)) {
            return "";
        }
        return codigoTurno + " - " + new TabTurno().getDescricao(codigoTurno);
    }

    public String getMotivoParadaDesc() {
        String codMotivoParada = apontamento.getCodiMopa();

        if (TextUtils.isEmpty(codMotivoParada)) {
            return "";
        }

        return codMotivoParada + " - " + new TabMotivoParada().getDescricao(codMotivoParada);
    }

    public String getCodiMeca() {
        return codiMeca;
    }

    /**
     * Looks the name up in TabMecanico on each call instead of storing it.
     */
    public String getNomeMeca() {
        return new TabMecanico().getDescricao(getCodiMeca());
    }

    public String getFrota() {
        return apontamento.getFrota();
    }

    public DadosTurno getDadosTurno() {
        return dadosTurno;
    }

    public ItemApontamentoMecanico getApontamento() {
        return apontamento;
    }
}
