/*
 * Turns each record of a list into a multi-line Android list row whose layout depends on the form
 * kind given as idFicha. Each record is a Hashtable of strings keyed by the decimal text of
 * numeric field ids. getView picks one montaLista builder by idFicha. That builder reads its
 * fields, looks up descriptions through the Tab classes, joins them behind label prefixes into
 * text lines and passes the lines to configuraLinhas, which fills up to six rows of a freshly
 * inflated layout. The labels are read from string resources once in the constructor and serve
 * both as line prefixes and as the filter list for StringUtil.setCorString. getView then hooks the
 * row's menu area to ListaItemAdapterUtil.showDialogMenu with the row position and alternates two
 * row backgrounds.
 */
package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.DadosReparo;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabAgente;
import br.com.selsaren.PN.table.TabAgenteCausador;
import br.com.selsaren.PN.table.TabBorracha;
import br.com.selsaren.PN.table.TabDesenho;
import br.com.selsaren.PN.table.TabDiagnostico;
import br.com.selsaren.PN.table.TabEstado;
import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabMaterial;
import br.com.selsaren.PN.table.TabMotivoElimina;
import br.com.selsaren.PN.table.TabMotivoFalha;
import br.com.selsaren.PN.table.TabMotivoRecusa;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.PN.table.TabPosicao;
import br.com.selsaren.PN.table.TabReparo;
import br.com.selsaren.PN.table.TabSecaoTrabalho;
import br.com.selsaren.PN.table.TabServico;
import br.com.selsaren.PN.table.TabSistema;
import br.com.selsaren.cadastro.ListaItemAdapterUtil;
import br.com.selsaren.util.Decimal;
import br.com.selsaren.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Objects;

/**
 * Count, items and ids come straight from the list given to the constructor, and the row layout is
 * chosen per adapter by idFicha, not per item. Every record in one adapter is therefore read with
 * the field ids of the same form kind, and a record from another form yields null fields.
 */
public class ListaItemAdapter extends BaseAdapter {
    private Context ctx;
    /**
     * Form kind code that getView compares to choose the builder; no method here changes it after
     * construction.
     */
    private int idFicha;
    /**
     * Each entry is one record whose values are keyed by String.valueOf of a numeric field id, for
     * example String.valueOf(1605). The builders read only the ids of their own form. getCount,
     * getItem and getView all index this list directly, and the reference is stored as given.
     */
    private ArrayList<Hashtable<String, String>> lista;
    /**
     * Receives the menu click of each row, together with that row's position, through the listener
     * set in getView.
     */
    private ListaItemAdapterUtil listaItemAdapterUtil;
    /**
     * Label prefixes, each a resource string followed by ": ", built once in the constructor. They
     * start the text lines and are also the filter list that configuraLinhas passes when it sets
     * each row's text.
     */
    private String lbAgente;
    private String lbEstado;
    private String lbReparos;
    private String lbAvaliacoes;
    private String lbPosicao;
    private String lbPneu;
    private String lbMedicoes;
    private String lbPressao;
    private String lbInicial;
    private String lbFinal;
    private String lbPneuRet;
    private String lbPneuCol;
    private String lbReparo;
    private String lbQtd;
    private String lbValor;
    private String lbDesenho;
    private String lbRejeitado;
    private String lbSim;
    private String lbNao;
    private String lbBorracha;
    private String lbValida;
    private String lbMRecusa;
    private String lbObs;
    private String lbSulco;
    private String lbMotivo;
    private String lbAceitacao;
    private String lbRessarcida;
    private String lbTipo;
    private String lbPercLiquido;
    private String lbPesoLiquido;
    private String lbPesoMetalico;
    private String lbSerie;
    private String lbDot;
    private String lbVida;
    private String lbMotivoLD;
    private String lbTipoMotivoLD;
    /**
     * Full descriptions of the three maintenance types shown by montaListaManutencaoLote. Unlike
     * the labels, they carry no ": " suffix because they are shown as values.
     */
    private String descManutPNRetCol;
    private String descManutPNRet;
    private String descManutPNCol;
    private String lbMate;
    private String lbSecao;
    private String lbSistema;
    private String lbLocal;
    private String lbServico;
    private String lbMFalha;
    private String lbACausador;
    /**
     * Two-decimal pattern used only for the material quantity. It formats in the default locale,
     * so the decimal separator follows the device.
     */
    private DecimalFormat df;

    /**
     * Stores the arguments as given and reads every label from the context's resources once, so
     * the builders do not query resources for each row. Text cached here does not change if the
     * configuration changes while this adapter lives.
     */
    ListaItemAdapter(
            Context ctx,
            ListaItemAdapterUtil listaItemAdapterUtil,
            int idFicha,
            ArrayList<Hashtable<String, String>> lista) {
        this.ctx = ctx;
        this.idFicha = idFicha;
        this.lista = lista;
        this.listaItemAdapterUtil = listaItemAdapterUtil;

        lbAgente = this.ctx.getString(R.string.PN_AGENTE) + ": ";
        lbEstado = this.ctx.getString(R.string.PN_ESTADO) + ": ";
        lbReparos = this.ctx.getString(R.string.PN_REPAROS) + ": ";
        lbAvaliacoes = this.ctx.getString(R.string.PN_AVALIACOES) + ": ";
        lbPosicao = this.ctx.getString(R.string.PN_POSICAO_ABREV) + ": ";
        lbPneu = this.ctx.getString(R.string.PN_PNEU) + ": ";
        lbMedicoes = this.ctx.getString(R.string.PN_MEDICOES) + ": ";
        lbPressao = this.ctx.getString(R.string.PN_PRESSAO) + ": ";
        lbInicial = this.ctx.getString(R.string.PN_INICIAL) + ": ";
        lbFinal = this.ctx.getString(R.string.PN_FINAL) + ": ";
        lbPneuRet = this.ctx.getString(R.string.PN_PN_RET) + ": ";
        lbPneuCol = this.ctx.getString(R.string.PN_PN_COL) + ": ";
        lbReparo = this.ctx.getString(R.string.PN_REPARO) + ": ";
        lbQtd = this.ctx.getString(R.string.PN_QTD) + ": ";
        lbValor = this.ctx.getString(R.string.PN_VALOR) + ": ";
        lbDesenho = this.ctx.getString(R.string.PN_DESENHO) + ": ";
        lbRejeitado = this.ctx.getString(R.string.PN_REJEITA) + ": ";
        // The yes and no words carry no suffix because they are values, not prefixes. For example,
        // the rejected line reads lbRejeitado followed by lbSim or lbNao.
        lbSim = this.ctx.getString(R.string.G_BTN_SIM);
        lbNao = this.ctx.getString(R.string.G_BTN_NAO);
        lbBorracha = this.ctx.getString(R.string.PN_BORRACHA) + ": ";
        lbValida = this.ctx.getString(R.string.PN_VALIDA) + ": ";
        lbMRecusa = this.ctx.getString(R.string.PN_MOTIVO_RECUSA) + ": ";
        lbObs = this.ctx.getString(R.string.PN_OBS) + ": ";
        lbSulco = this.ctx.getString(R.string.PN_SULCO) + ": ";
        lbMotivo = this.ctx.getString(R.string.PN_MOTIVO_ELIMINA) + ": ";
        lbAceitacao = this.ctx.getString(R.string.PN_ACEITACAO) + ": ";
        lbRessarcida = this.ctx.getString(R.string.PN_RESSARCIDA) + ": ";
        lbTipo = this.ctx.getString(R.string.PN_TIPO) + ": ";
        lbPercLiquido = this.ctx.getString(R.string.PN_PERC_LIQUIDO) + ": ";
        lbPesoLiquido = this.ctx.getString(R.string.PN_PESO_LIQUIDO) + ": ";
        lbPesoMetalico = this.ctx.getString(R.string.PN_PESO_METALICO) + ": ";
        lbSerie = this.ctx.getString(R.string.PN_SERIE) + ": ";
        lbDot = this.ctx.getString(R.string.PN_DOT) + ": ";
        lbVida = this.ctx.getString(R.string.PN_VIDA) + ": ";
        lbMotivoLD = this.ctx.getString(R.string.PN_MOTIVO) + ": ";
        lbTipoMotivoLD = this.ctx.getString(R.string.PN_TIPO_MOTIVO) + ": ";
        descManutPNRetCol = this.ctx.getString(R.string.PN_SERV_MANUT_RET_COL);
        descManutPNRet = this.ctx.getString(R.string.PN_SERV_MANUT_RET);
        descManutPNCol = this.ctx.getString(R.string.PN_SERV_MANUT_COL);
        lbMate = this.ctx.getString(R.string.PN_MATERIAL) + ": ";
        // This second assignment replaces the one above, so every line built with lbQtd shows the
        // abbreviated quantity label.
        lbQtd = this.ctx.getString(R.string.PN_QTD_ABREVIADO) + ": ";
        lbSecao = this.ctx.getString(R.string.PN_SECAO_TRABALHO) + ": ";
        lbSistema = this.ctx.getString(R.string.PN_SISTEMA) + ": ";
        lbLocal = this.ctx.getString(R.string.PN_LOCAL) + ": ";
        lbServico = this.ctx.getString(R.string.PN_SERVICO) + ": ";
        lbMFalha = this.ctx.getString(R.string.PN_M_FALHA) + ": ";
        lbACausador = this.ctx.getString(R.string.PN_A_CAUSADOR) + ": ";
        // A fixed pattern of at least one integer digit and exactly two decimals: 3 becomes 3.00,
        // and 2.5 becomes 2.50, with the default locale's separator.
        df = new DecimalFormat("0.00");
    }

    /**
     * The row count is the list size, so an empty list shows no rows.
     */
    public int getCount() {
        return lista.size();
    }

    /**
     * Returns the record Hashtable itself, not a copy, so callers see the same object that getView
     * renders.
     */
    public Object getItem(int position) {
        return lista.get(position);
    }

    /**
     * The position doubles as the id, so ids stay meaningful only while the list order is
     * unchanged.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Material form: builds two lines, the material code with its TabMaterial description, then
     * the quantity formatted by df.
     */
    private View montaListaMateriais(Hashtable<String, String> hashtable) {
        String codiMate = hashtable.get(String.valueOf(7910));
        String descMate = (new TabMaterial()).getDescricao(codiMate);
        // requireNonNull throws NullPointerException when field 7911 is absent, and parseDouble
        // throws NumberFormatException when it is not numeric. Each material record therefore
        // needs a numeric quantity before its row can be drawn.
        Double qtd = Double.parseDouble(Objects.requireNonNull(hashtable.get(String.valueOf(7911))));
        ArrayList<String> linhas = new ArrayList<>();

        //Imprime Linha 1
        String linha1 = lbMate + codiMate + " - " + descMate;
        linhas.add(linha1);

        //Imprime Linha 2
        String linha2 = lbQtd + df.format(qtd);
        // With df, a stored quantity of 3 shows as 3.00, or 3,00 where the default locale uses a
        // comma.
        linhas.add(linha2);
        // Like every builder, this inflates a new copy of the shared multi-row layout and leaves
        // it to configuraLinhas to fill and reveal the rows.
        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Service-order item form: builds the section line first, then system, place and service in an
     * order set by a parameter. Failure motive and causing agent lines follow only when they are
     * set.
     */
    private View montaListaItemOS(int idFicha, Hashtable<String, String> hashtable) {
        String codiSecaoTrabalho = hashtable.get(String.valueOf(7221));
        // Each Tab lookup receives the raw code from the record, which may be null if the field is
        // missing. The code and the description are joined with " - ".
        String descSecaoTrabalho = (new TabSecaoTrabalho()).getDescricao(codiSecaoTrabalho);
        String codiSistema = hashtable.get(String.valueOf(7222));
        String descSistema = (new TabSistema()).getDescricao(codiSistema);
        String codiLocal = hashtable.get(String.valueOf(7223));
        String descLocal = (new TabLocal()).getDescricao(codiLocal);
        String codiServico = hashtable.get(String.valueOf(7224));
        String descServico = (new TabServico()).getDescricao(codiServico);
        String motivofalha = hashtable.get(String.valueOf(7226));
        String agentecausador = hashtable.get(String.valueOf(7225));
        ArrayList<String> linhas = new ArrayList<>();

        //Imprime Linha 1
        String linha1 = lbSecao + codiSecaoTrabalho + " - " + descSecaoTrabalho;
        linhas.add(linha1);

        //Imprime Linha 2
        if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO)
                == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV) {
            // Reached when the ORDEM_COMPOSICAO parameter equals C_COMPOSICAO_SIST_LOCA_SERV. The
            // lines then go system, place, service; any other value reverses them to service,
            // place, system. The parameter is read again for every row, so a change shows on the
            // next redraw.
            String linha2 = lbSistema + codiSistema + " - " + descSistema;
            linhas.add(linha2);

            //Imprime Linha 3
            String linha3 = lbLocal + codiLocal + " - " + descLocal;
            linhas.add(linha3);

            //Imprime Linha 4
            String linha4 = lbServico + codiServico + " - " + descServico;
            linhas.add(linha4);
        } else {
            //Imprime Linha 2
            String linha2 = lbServico + codiServico + " - " + descServico;
            linhas.add(linha2);

            //Imprime Linha 3
            String linha3 = lbLocal + codiLocal + " - " + descLocal;
            linhas.add(linha3);

            //Imprime Linha 4
            String linha4 = lbSistema + codiSistema + " - " + descSistema;
            linhas.add(linha4);
        }
        //Imprime Linha 5
        if (motivofalha != null && motivofalha.length() > 0) {
            String descMotivoFalha = (new TabMotivoFalha()).getDescricao(motivofalha);
            String linha5 = lbMFalha + motivofalha + " - " + descMotivoFalha;
            linhas.add(linha5);
        }
        //Imprime Linha 6
        if (agentecausador != null && agentecausador.length() > 0) {
            String descAgente = (new TabAgenteCausador()).getDescricao(agentecausador);
            String linha6 = lbACausador + agentecausador + " - " + descAgente;
            linhas.add(linha6);
        }
        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Evaluation form: always adds four lines, in this order: agent, state, repairs, evaluations.
     * A line is added even when it came out empty, so each kind of data keeps the same row
     * position on every item.
     */
    private View montaListaManutencao(Hashtable<String, String> hashtable) {
        String codEstado = hashtable.get(String.valueOf(1517));
        String codAgente = hashtable.get(String.valueOf(1509));
        String codAvaliacao_1 = hashtable.get(String.valueOf(1515));
        String codAvaliacao_2 = hashtable.get(String.valueOf(1516));
        String codReparo_1 = hashtable.get(String.valueOf(1510));
        String codReparo_2 = hashtable.get(String.valueOf(1511));
        String codReparo_3 = hashtable.get(String.valueOf(1512));
        String codReparo_4 = hashtable.get(String.valueOf(1513));
        String codReparo_5 = hashtable.get(String.valueOf(1514));
        StringBuilder linha1 = new StringBuilder();
        String descAgente = (new TabAgente()).getDescricao(codAgente);
        linha1.append(lbAgente).append(codAgente).append(" - ").append(descAgente);
        StringBuilder linha2 = new StringBuilder();
        // When the state is missing, linha2 stays empty. It is still added below, so its row is
        // shown blank and the later lines keep their positions.
        if (codEstado != null) {
            String descEstado = (new TabEstado()).getDescricao(codEstado);
            linha2.append(lbEstado);
            linha2.append(codEstado).append(" - ").append(descEstado);
        }
        StringBuilder linha3 = new StringBuilder();
        // The repairs header depends on the first repair field being present, not non-empty, so an
        // empty first code prints the header alone. Each entry keeps its slot number: with repairs
        // 1 and 3 set, the text reads the header, then "\n * 1º: " with the code and description,
        // then "\n * 3º: " with the code and description.
        if (codReparo_1 != null) {
            linha3.append(lbReparos);
            if (codReparo_1.length() > 0) {
                String descReparo1 = (new TabReparo()).getDescricao(codReparo_1);
                linha3.append("\n * 1º: ").append(codReparo_1).append(" - ").append(descReparo1);
            }
            if ((codReparo_2 != null) && codReparo_2.length() > 0) {
                String descReparo2 = (new TabReparo()).getDescricao(codReparo_2);
                linha3.append("\n * 2º: ").append(codReparo_2).append(" - ").append(descReparo2);
            }
            if ((codReparo_3 != null) && codReparo_3.length() > 0) {
                String descReparo3 = (new TabReparo()).getDescricao(codReparo_3);
                linha3.append("\n * 3º: ").append(codReparo_3).append(" - ").append(descReparo3);
            }
            if ((codReparo_4 != null) && codReparo_4.length() > 0) {
                String descReparo4 = (new TabReparo()).getDescricao(codReparo_4);
                linha3.append("\n * 4º: ").append(codReparo_4).append(" - ").append(descReparo4);
            }
            if ((codReparo_5 != null) && codReparo_5.length() > 0) {
                String descReparo5 = (new TabReparo()).getDescricao(codReparo_5);
                linha3.append("\n * 5º: ").append(codReparo_5).append(" - ").append(descReparo5);
            }
        }
        StringBuilder linha4 = new StringBuilder();
        // The evaluations follow the same rule as the repairs. The header appears whenever the
        // first field exists, and each of the two slots is added only when non-empty.
        if (codAvaliacao_1 != null) {
            linha4.append(lbAvaliacoes);
            if (codAvaliacao_1.length() > 0) {
                String descDiagnostico = (new TabDiagnostico()).getDescricao(codAvaliacao_1);
                linha4.append("\n * 1º: ").append(codAvaliacao_1).append(" - ").append(descDiagnostico);
            }
            if ((codAvaliacao_2 != null) && codAvaliacao_2.length() > 0) {
                String descDiagnostico = (new TabDiagnostico()).getDescricao(codAvaliacao_2);
                linha4.append("\n * 2º: ").append(codAvaliacao_2).append(" - ").append(descDiagnostico);
            }
        }

        // The fixed order of the four lines decides which layout row each kind of data lands in.
        ArrayList<String> linhas = new ArrayList<>();
        linhas.add(linha1.toString());
        linhas.add(linha2.toString());
        linhas.add(linha3.toString());
        linhas.add(linha4.toString());

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Measurement form: position with tyre, evaluations, and the sulco readings, on three lines.
     */
    private View montaListaMedicao(Hashtable<String, String> hashtable) {
        String codPosicao = hashtable.get(String.valueOf(1605));
        String codPneu = hashtable.get(String.valueOf(1606));
        String codAvaliacao_1 = hashtable.get(String.valueOf(1607));
        String codAvaliacao_2 = hashtable.get(String.valueOf(1608));
        String sulco_1 = hashtable.get(String.valueOf(1609));
        String sulco_2 = hashtable.get(String.valueOf(1610));
        String sulco_3 = hashtable.get(String.valueOf(1611));
        String sulco_4 = hashtable.get(String.valueOf(1612));
        String sulco_5 = hashtable.get(String.valueOf(1613));
        String sulco_6 = hashtable.get(String.valueOf(1614));
        StringBuilder linha1 = new StringBuilder();
        String descPosicao = (new TabPosicao()).getDescricao(codPosicao);
        // The position and the tyre share the first line, separated by " | ", and the tyre code is
        // shown without a description.
        linha1.append(lbPosicao).append(codPosicao).append(" - ").append(descPosicao)
                .append(" | ").append(lbPneu).append(codPneu);
        StringBuilder linha2 = new StringBuilder();
        // The first evaluation is written without a presence check, so a missing one still prints
        // the label and its lookup result. The second is joined with " | " only when it is
        // non-empty.
        String descDiagnostico = (new TabDiagnostico()).getDescricao(codAvaliacao_1);
        linha2.append(lbAvaliacoes).append(codAvaliacao_1).append(" - ").append(descDiagnostico);
        if (codAvaliacao_2 != null && codAvaliacao_2.length() > 0) {
            descDiagnostico = (new TabDiagnostico()).getDescricao(codAvaliacao_2);
            linha2.append(" | ").append(codAvaliacao_2).append(" - ").append(descDiagnostico);
        }
        StringBuilder linha3 = new StringBuilder();
        // Only null is tested here, so an empty sulco still adds its slot label. If sulco_1 is
        // absent, the text after the newline starts with " | 2º: ". Values are shown exactly as
        // stored, unlike configuraMedicoes, which reformats them to one decimal.
        linha3.append(lbMedicoes).append("\n");
        if (sulco_1 != null) {
            linha3.append("1º: ").append(sulco_1);
        }
        if (sulco_2 != null) {
            linha3.append(" | 2º: ").append(sulco_2);
        }
        if (sulco_3 != null) {
            linha3.append(" | 3º: ").append(sulco_3);
        }
        if (sulco_4 != null) {
            linha3.append(" | 4º: ").append(sulco_4);
        }
        if (sulco_5 != null) {
            linha3.append(" | 5º: ").append(sulco_5);
        }
        if (sulco_6 != null) {
            linha3.append(" | 6º: ").append(sulco_6);
        }

        ArrayList<String> linhas = new ArrayList<>();
        linhas.add(linha1.toString());
        linhas.add(linha2.toString());
        linhas.add(linha3.toString());

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Calibration form: position with tyre, evaluations, and the initial and final pressures, on
     * three lines.
     */
    private View montaListaCalibragem(Hashtable<String, String> hashtable) {
        String codPosicao = hashtable.get(String.valueOf(1705));
        String codPneu = hashtable.get(String.valueOf(1706));
        String codAvaliacao_1 = hashtable.get(String.valueOf(1707));
        String codAvaliacao_2 = hashtable.get(String.valueOf(1708));
        String pressaoInicial = hashtable.get(String.valueOf(1709));
        String pressaoFinal = hashtable.get(String.valueOf(1710));
        StringBuilder linha1 = new StringBuilder();
        String descPosicao = (new TabPosicao()).getDescricao(codPosicao);
        linha1.append(lbPosicao).append(codPosicao).append(" - ").append(descPosicao)
                .append(" | ").append(lbPneu).append(codPneu);
        StringBuilder linha2 = new StringBuilder();
        String descDiagnostico = (new TabDiagnostico()).getDescricao(codAvaliacao_1);
        linha2.append(lbAvaliacoes).append(codAvaliacao_1).append(" - ").append(descDiagnostico);
        if (codAvaliacao_2 != null && codAvaliacao_2.length() > 0) {
            descDiagnostico = (new TabDiagnostico()).getDescricao(codAvaliacao_2);
            linha2.append(" | ").append(codAvaliacao_2).append(" - ").append(descDiagnostico);
        }
        // Both pressures sit on one line, each behind its own label. For stored values 32 and 35
        // it reads lbPressao, lbInicial, 32, " | ", lbFinal, 35.
        String linha3 = lbPressao + lbInicial + pressaoInicial + " | " + lbFinal + pressaoFinal;

        ArrayList<String> linhas = new ArrayList<>();
        linhas.add(linha1.toString());
        linhas.add(linha2.toString());
        linhas.add(linha3);

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Calibration-with-measurement form: the measurement lines plus the pressure line as a fourth.
     * Here the pressures use ids 1815 and 1816, numbered after the six sulco ids.
     */
    private View montaListaCalibragemMedicao(Hashtable<String, String> hashtable) {
        String codPosicao = hashtable.get(String.valueOf(1805));
        String codPneu = hashtable.get(String.valueOf(1806));
        String codAvaliacao_1 = hashtable.get(String.valueOf(1807));
        String codAvaliacao_2 = hashtable.get(String.valueOf(1808));
        String pressaoInicial = hashtable.get(String.valueOf(1815));
        String pressaoFinal = hashtable.get(String.valueOf(1816));
        String sulco_1 = hashtable.get(String.valueOf(1809));
        String sulco_2 = hashtable.get(String.valueOf(1810));
        String sulco_3 = hashtable.get(String.valueOf(1811));
        String sulco_4 = hashtable.get(String.valueOf(1812));
        String sulco_5 = hashtable.get(String.valueOf(1813));
        String sulco_6 = hashtable.get(String.valueOf(1814));
        StringBuilder linha1 = new StringBuilder();
        String descPosicao = (new TabPosicao()).getDescricao(codPosicao);
        linha1.append(lbPosicao).append(codPosicao).append(" - ").append(descPosicao)
                .append(" | ").append(lbPneu).append(codPneu);
        StringBuilder linha2 = new StringBuilder();
        String descDiagnostico = (new TabDiagnostico()).getDescricao(codAvaliacao_1);
        linha2.append(lbAvaliacoes).append(codAvaliacao_1).append(" - ").append(descDiagnostico);
        if (codAvaliacao_2 != null && codAvaliacao_2.length() > 0) {
            descDiagnostico = (new TabDiagnostico()).getDescricao(codAvaliacao_2);
            linha2.append(" | ").append(codAvaliacao_2).append(" - ").append(descDiagnostico);
        }
        StringBuilder linha3 = new StringBuilder();
        linha3.append(lbMedicoes).append("\n");
        if (sulco_1 != null) {
            linha3.append("1º: ").append(sulco_1);
        }
        if (sulco_2 != null) {
            linha3.append(" | 2º: ").append(sulco_2);
        }
        if (sulco_3 != null) {
            linha3.append(" | 3º: ").append(sulco_3);
        }
        if (sulco_4 != null) {
            linha3.append(" | 4º: ").append(sulco_4);
        }
        if (sulco_5 != null) {
            linha3.append(" | 5º: ").append(sulco_5);
        }
        if (sulco_6 != null) {
            linha3.append(" | 6º: ").append(sulco_6);
        }
        String linha4 = lbPressao + lbInicial + pressaoInicial + " | " + lbFinal + pressaoFinal;

        ArrayList<String> linhas = new ArrayList<>();
        linhas.add(linha1.toString());
        linhas.add(linha2.toString());
        linhas.add(linha3.toString());
        linhas.add(linha4);

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Rotation form: position with returning and collected tyre counts on the first line,
     * evaluations on the second.
     */
    private View montaListaRodizio(Hashtable<String, String> hashtable) {
        String posicao = hashtable.get(String.valueOf(1909));
        String qtdeRet = hashtable.get(String.valueOf(1905));
        String qtdeCol = hashtable.get(String.valueOf(1906));
        String avaliacao_1 = hashtable.get(String.valueOf(1907));
        String avaliacao_2 = hashtable.get(String.valueOf(1908));

        // Missing or empty counts are shown as 0 rather than left blank, so both count labels
        // always have a number.
        qtdeRet = qtdeRet == null || qtdeRet.length() == 0 ? "0" : qtdeRet;
        qtdeCol = qtdeCol == null || qtdeCol.length() == 0 ? "0" : qtdeCol;

        String descPosicao = "";
        // Position descriptions come from the static map in TabPneuConfiguracao rather than from a
        // Tab lookup. An unknown position leaves the description empty, and the code is joined to
        // it with a space instead of " - ".
        if(TabPneuConfiguracao.listaPosicaoDescricao.containsKey(posicao)){
            descPosicao = TabPneuConfiguracao.listaPosicaoDescricao.get(posicao);
        }

        StringBuilder linha1 = new StringBuilder();

        linha1.append(lbPosicao).append(posicao).append(" ").append(descPosicao)
                .append(" | ").append(lbPneuRet).append(qtdeRet)
                .append(" | ").append(lbPneuCol).append(qtdeCol);

        StringBuilder linha2 = new StringBuilder();
        String descDiagnostico = (new TabDiagnostico()).getDescricao(avaliacao_1);
        linha2.append(lbAvaliacoes).append(avaliacao_1).append(" - ").append(descDiagnostico);
        if (avaliacao_2 != null && avaliacao_2.length() > 0) {
            descDiagnostico = (new TabDiagnostico()).getDescricao(avaliacao_2);
            linha2.append(" | ").append(avaliacao_2).append(" - ").append(descDiagnostico);
        }

        ArrayList<String> linhas = new ArrayList<>();
        linhas.add(linha1.toString());
        linhas.add(linha2.toString());

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Packing-list form: a tyre line, then evaluation, sulco and repair sections that are each
     * added only when their first value is non-empty.
     */
    private View montaListaRomaneio(Hashtable<String, String> hashtable) {
        String pneu = hashtable.get(String.valueOf(2208));
        String reparo1 = hashtable.get(String.valueOf(2217));
        String reparo2 = hashtable.get(String.valueOf(2218));
        String avaliacao1 = hashtable.get(String.valueOf(2209));
        String avaliacao2 = hashtable.get(String.valueOf(2210));
        String sulco1 = hashtable.get(String.valueOf(2211));
        String sulco2 = hashtable.get(String.valueOf(2212));
        String sulco3 = hashtable.get(String.valueOf(2213));
        String sulco4 = hashtable.get(String.valueOf(2214));
        String sulco5 = hashtable.get(String.valueOf(2215));
        String sulco6 = hashtable.get(String.valueOf(2216));

        // Four slots match the most lines this builder can make: the tyre line plus one each for
        // evaluations, sulcos and repairs. contagem is pre-incremented, so each optional section
        // takes the next free slot and the index never passes 3.
        StringBuffer[] linhas = new StringBuffer[4];
        int contagem = 0;

        //Número de Série
        linhas[contagem] = new StringBuffer();
        linhas[contagem].append(lbPneu).append(pneu);

        //Avaliações
        if (avaliacao1 != null && avaliacao1.length() > 0) {
            linhas[++contagem] = new StringBuffer();
            linhas[contagem].append(lbAvaliacoes);
            //Avaliação 1
            String desAvaliacao1 = (new TabDiagnostico()).getDescricao(avaliacao1);
            linhas[contagem].append("\n * 1º: ").append(avaliacao1).append(" - ").append(desAvaliacao1);
            //Avaliação 2
            if (avaliacao2 != null && avaliacao2.length() > 0) {
                String desAvaliacao2 = (new TabDiagnostico()).getDescricao(avaliacao2);
                linhas[contagem].append("\n * 2º: ").append(avaliacao2).append(" - ").append(desAvaliacao2);
            }
        }
        //Sulcos
        if (sulco1 != null && sulco1.length() > 0) {
            // Example: with no evaluations but sulco1 set, the measurements take slot 1 and any
            // repairs take slot 2. The last slot stays null and is dropped by the loop below.
            linhas[++contagem] = new StringBuffer();
            linhas[contagem].append(lbMedicoes).append("\n");

            linhas[contagem].append("1º: ").append(sulco1);

            // Here, unlike montaListaMedicao, empty sulcos are skipped as well as null ones, so an
            // empty reading adds no slot label.
            if (sulco2 != null && sulco2.length() > 0) {
                linhas[contagem].append(" | 2º: ").append(sulco2);
            }
            if (sulco3 != null && sulco3.length() > 0) {
                linhas[contagem].append(" | 3º: ").append(sulco3);
            }
            if (sulco4 != null && sulco4.length() > 0) {
                linhas[contagem].append(" | 4º: ").append(sulco4);
            }
            if (sulco5 != null && sulco5.length() > 0) {
                linhas[contagem].append(" | 5º: ").append(sulco5);
            }
            if (sulco6 != null && sulco6.length() > 0) {
                linhas[contagem].append(" | 6º: ").append(sulco6);
            }
        }

        //Reparos
        if (reparo1 != null && reparo1.length() > 0) {
            linhas[++contagem] = new StringBuffer();
            linhas[contagem].append(lbReparos);
            //Reparo 1
            String desReparo1 = (new TabReparo()).getDescricao(reparo1);
            linhas[contagem].append("\n * 1º: ").append(reparo1).append(" - ").append(desReparo1);
            //Reparo 2
            if (reparo2 != null && reparo2.length() > 0) {
                String desReparo2 = (new TabReparo()).getDescricao(reparo2);
                linhas[contagem].append("\n * 2º: ").append(reparo2).append(" - ").append(desReparo2);
            }
        }

        ArrayList<String> linhasAux = new ArrayList<>();

        // Null slots are skipped, so the layout shows one to four lines with no blank gaps between
        // them.
        for (int i = 0; i < 4; i++) {
            if (linhas[i] != null) {
                linhasAux.add(linhas[i].toString());
            }
        }

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhasAux);
    }

    /**
     * Refurbishment return approval form: the repair code on one line, then quantity and value on
     * a second.
     */
    private View montaListaRetornoReforma(Hashtable<String, String> hashtable) {
        String codReparo = hashtable.get(String.valueOf(2114));
        String qtdade = hashtable.get(String.valueOf(2115));
        String vlReparo = hashtable.get(String.valueOf(2116));

        String linha1 = lbReparo + codReparo;
        StringBuilder linha2 = new StringBuilder();
        // Decimal.formatDouble receives the raw stored value together with 2. lbQtd here is the
        // abbreviated label assigned last in the constructor.
        linha2.append(lbQtd).append(qtdade).append(" | ").append(lbValor).append(Decimal.formatDouble(vlReparo, 2));

        ArrayList<String> linhas = new ArrayList<>();
        linhas.add(linha1);
        linhas.add(linha2.toString());

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Batch refurbishment return form: tyre, design, a repair block with up to two priced repairs,
     * and the measurements, on four lines.
     */
    private View montaListaRetornoReformaLote(Hashtable<String, String> hashtable){
        String pneu = hashtable.get(String.valueOf(5007));
        String desenho = hashtable.get(String.valueOf(5008));
        String dadosReparo = hashtable.get(String.valueOf(5009));

        String reparo1 = null, qtdReparo1 = null, vlunitReparo1 = null, vlttReparo1 = null;
        // Field 5009 holds the data of both repairs in one string, and getDadosReparo is asked for
        // entries 1 and 2 of it. A repair is used only when a result comes back with a code above
        // zero; otherwise its four strings stay null and it is skipped below.
        DadosReparo dadosReparo1 = new DadosReparo().getDadosReparo(1, true, dadosReparo);
        if (dadosReparo1 != null && dadosReparo1.getCodirepa() > 0) {
            reparo1 = String.valueOf(dadosReparo1.getCodirepa());
            qtdReparo1 = String.valueOf(dadosReparo1.getQtd());
            vlunitReparo1 = String.valueOf(dadosReparo1.getVlUnit());
            vlttReparo1 = String.valueOf(dadosReparo1.getVlTotal());
        }

        String reparo2 = null, qtdReparo2 = null, vlunitReparo2 = null, vlttReparo2 = null;
        DadosReparo dadosReparo2 = new DadosReparo().getDadosReparo(2, true, dadosReparo);
        if (dadosReparo2 != null && dadosReparo2.getCodirepa() > 0) {
            reparo2 = String.valueOf(dadosReparo2.getCodirepa());
            qtdReparo2 = String.valueOf(dadosReparo2.getQtd());
            vlunitReparo2 = String.valueOf(dadosReparo2.getVlUnit());
            vlttReparo2 = String.valueOf(dadosReparo2.getVlTotal());
        }

        String sulco1 = hashtable.get(String.valueOf(5010));
        String sulco2 = hashtable.get(String.valueOf(5011));
        String sulco3 = hashtable.get(String.valueOf(5012));
        String sulco4 = hashtable.get(String.valueOf(5013));
        String sulco5 = hashtable.get(String.valueOf(5014));
        String sulco6 = hashtable.get(String.valueOf(5015));

        StringBuilder linha1 = new StringBuilder();
        linha1.append(lbPneu);
        linha1.append(pneu);

        StringBuilder linha2 = new StringBuilder();
        String descDesenho = (new TabDesenho()).getDescricao(desenho);
        linha2.append(lbDesenho);
        linha2.append(desenho);
        linha2.append(" - ");
        linha2.append(descDesenho);

        // Each repair appears as "code - description" and, on the next line, as "[ qtd * unit =
        // total ]". The newline before the second repair is added whenever that repair exists, so
        // a lone second repair follows the header's own newline with an empty line between them.
        StringBuilder linha3 = new StringBuilder();
        linha3.append(lbReparos);
        linha3.append("\n");
        if (reparo1 != null && reparo1.length() > 0) {
            //Descrição
            String descReparo = (new TabReparo()).getDescricao(reparo1);
            linha3.append(reparo1);
            linha3.append(" - ");
            linha3.append(descReparo);
            linha3.append("\n[ ");
            linha3.append(qtdReparo1);
            linha3.append(" * ");
            linha3.append(vlunitReparo1);
            linha3.append(" = ");
            linha3.append(vlttReparo1);
            linha3.append(" ]");
        }
        if (reparo2 != null && reparo2.length() > 0) {
            linha3.append('\n');
            //Descrição
            String descReparo = (new TabReparo()).getDescricao(reparo2);
            linha3.append(reparo2);
            linha3.append(" - ");
            linha3.append(descReparo);
            linha3.append("\n[ ");
            linha3.append(qtdReparo2);
            linha3.append(" * ");
            linha3.append(vlunitReparo2);
            linha3.append(" = ");
            linha3.append(vlttReparo2);
            linha3.append(" ]");
        }

        // configuraMedicoes rewrites each sulco with one decimal and skips blank ones. Its result
        // is turned into the fourth line.
        StringBuffer linha4 = configuraMedicoes(sulco1, sulco2, sulco3, sulco4, sulco5, sulco6);

        ArrayList<String> linhas = new ArrayList<>();
        linhas.add(linha1.toString());
        linhas.add(linha2.toString());
        linhas.add(linha3.toString());
        linhas.add(linha4.toString());

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Refurbishment return packing-list form: the tyre line carries the rejected flag, which
     * chooses between a refusal layout of five lines and an accepted layout of six lines.
     */
    private View montaListaRetornoReformaRomaneio(Hashtable<String, String> hashtable){
        String pneu = hashtable.get(String.valueOf(5105));
        String estado = hashtable.get(String.valueOf(5120));
        String rejeitado = hashtable.get(String.valueOf(5106));

        StringBuilder linha1 = new StringBuilder();
        linha1.append(lbPneu);
        linha1.append(pneu);
        linha1.append(" | ");
        linha1.append(lbRejeitado);
        // rejeitado must be present, because equalsIgnoreCase is called on it directly; a missing
        // field 5106 throws NullPointerException. Only the value "1" counts as rejected, and
        // anything else takes the accepted branch.
        linha1.append(rejeitado.equalsIgnoreCase("1") ? lbSim : lbNao);

        if(rejeitado.equalsIgnoreCase("1")){
            String valida = hashtable.get(String.valueOf(5107));
            String motivoRecusa = hashtable.get(String.valueOf(5108));
            String obs = hashtable.get(String.valueOf(5109));

            StringBuilder linha2 = new StringBuilder();
            // valida is dereferenced the same way, so it must be present whenever the tyre is
            // rejected.
            linha2.append(lbValida).append(valida.equalsIgnoreCase("1") ? lbSim : lbNao);

            StringBuilder linha3 = new StringBuilder();
            // The refusal motive is looked up only when the refusal is marked valid. Otherwise the
            // line shows just the label followed by " - ".
            if(valida.equalsIgnoreCase("1")){
                String descMotivoRecusa = (new TabMotivoRecusa()).getDescricao(motivoRecusa);
                linha3.append(lbMRecusa);
                linha3.append(motivoRecusa);
                linha3.append(" - ");
                linha3.append(descMotivoRecusa);
            }else{
                linha3.append(lbMRecusa).append(" - ");
            }

            StringBuilder linha4 = new StringBuilder();
            // Blank or whitespace-only notes print the label followed by " - ". Otherwise the
            // notes go on their own line under the label.
            if(obs != null && obs.trim().length() > 0){
                linha4.append(lbObs);
                linha4.append('\n');
                linha4.append(obs);
            }else{
                linha4.append(lbObs).append(" - ");
            }

            String descEstado = (new TabEstado()).getDescricao(estado);
            String linha5 = lbEstado + estado + " - " + descEstado;

            // Rejected rows have five lines: tyre with flag, valid, motive, notes, state.
            ArrayList<String> linhas = new ArrayList<>();
            linhas.add(linha1.toString());
            linhas.add(linha2.toString());
            linhas.add(linha3.toString());
            linhas.add(linha4.toString());
            linhas.add(linha5);

            return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
        }else{
            // Accepted branch: design, rubber, the value with its repair list, the measurements
            // and the state follow the tyre line. That makes six lines in all, the most
            // configuraLinhas shows.
            String desenho = hashtable.get(String.valueOf(5110));
            String borracha = hashtable.get(String.valueOf(5111));
            String vlReparos = hashtable.get(String.valueOf(5112));
            String dadosReparo = hashtable.get(String.valueOf(5113));

            String reparo1 = null, qtdReparo1 = null, vlunitReparo1 = null, vlttReparo1 = null;
            // The repairs are parsed as in the batch return, but with false as the second argument
            // to getDadosReparo and with the repair data read from field 5113.
            DadosReparo dadosReparo1 = new DadosReparo().getDadosReparo(1, false, dadosReparo);
            if (dadosReparo1 != null && dadosReparo1.getCodirepa() > 0) {
                reparo1 = String.valueOf(dadosReparo1.getCodirepa());
                qtdReparo1 = String.valueOf(dadosReparo1.getQtd());
                vlunitReparo1 = String.valueOf(dadosReparo1.getVlUnit());
                vlttReparo1 = String.valueOf(dadosReparo1.getVlTotal());
            }

            String reparo2 = null, qtdReparo2 = null, vlunitReparo2 = null, vlttReparo2 = null;
            DadosReparo dadosReparo2 = new DadosReparo().getDadosReparo(2, false, dadosReparo);
            if (dadosReparo2 != null && dadosReparo2.getCodirepa() > 0) {
                reparo2 = String.valueOf(dadosReparo2.getCodirepa());
                qtdReparo2 = String.valueOf(dadosReparo2.getQtd());
                vlunitReparo2 = String.valueOf(dadosReparo2.getVlUnit());
                vlttReparo2 = String.valueOf(dadosReparo2.getVlTotal());
            }

            String sulco1 = hashtable.get(String.valueOf(5114));
            String sulco2 = hashtable.get(String.valueOf(5115));
            String sulco3 = hashtable.get(String.valueOf(5116));
            String sulco4 = hashtable.get(String.valueOf(5117));
            String sulco5 = hashtable.get(String.valueOf(5118));
            String sulco6 = hashtable.get(String.valueOf(5119));

            StringBuilder linha2 = new StringBuilder();
            String descDesenho = (new TabDesenho()).getDescricao(desenho);
            linha2.append(lbDesenho).append(desenho).append(" - ").append(descDesenho);

            StringBuilder linha3 = new StringBuilder();
            String descBorracha = (new TabBorracha()).getDescricao(borracha);
            linha3.append(lbBorracha);
            linha3.append(borracha);
            linha3.append(" - ");
            linha3.append(descBorracha);

            StringBuilder linha4 = new StringBuilder();
            linha4.append(lbValor);
            linha4.append(Decimal.formatDouble(vlReparos, 2));
            linha4.append("\n");
            linha4.append(lbReparos);
            linha4.append("\n");
            if (reparo1 != null && reparo1.length() > 0) {
                //Descrição
                String descReparo = (new TabReparo()).getDescricao(reparo1);
                linha4.append(reparo1);
                linha4.append(" - ");
                linha4.append(descReparo);
                linha4.append("\n[ ");
                linha4.append(qtdReparo1);
                linha4.append(" * ");
                linha4.append(vlunitReparo1);
                linha4.append(" = ");
                linha4.append(vlttReparo1);
                linha4.append(" ]");
            }
            if (reparo2 != null && reparo2.length() > 0) {
                linha4.append('\n');
                //Descrição
                String descReparo = (new TabReparo()).getDescricao(reparo2);
                linha4.append(reparo2);
                linha4.append(" - ");
                linha4.append(descReparo);
                linha4.append("\n[ ");
                linha4.append(qtdReparo2);
                linha4.append(" * ");
                linha4.append(vlunitReparo2);
                linha4.append(" = ");
                linha4.append(vlttReparo2);
                linha4.append(" ]");
            }

            StringBuffer linha5 = configuraMedicoes(sulco1, sulco2, sulco3, sulco4, sulco5, sulco6);

            String descEstado = (new TabEstado().getDescricao(estado));
            String linha6 = lbEstado + estado + " - " + descEstado;

            ArrayList<String> linhas = new ArrayList<>();
            linhas.add(linha1.toString());
            linhas.add(linha2.toString());
            linhas.add(linha3.toString());
            linhas.add(linha4.toString());
            linhas.add(linha5.toString());
            linhas.add(linha6);

            return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
        }
    }

    /**
     * Eliminação lote item. Tyre, aceitação, medições, motivo and agente are always present. The
     * value line and the notes line are optional. With both optional lines present the notes are
     * added to the value line, so the list stays within the six entries configuraLinhas shows.
     */
    private View montaListaEliminacaoLote(Hashtable<String, String> hashtable){
        String pneu = hashtable.get(String.valueOf(5206));

        String aceitacao_i = hashtable.get(String.valueOf(5207));
        // Only "0" maps to the negative text, so any other value, including an empty one, reads as
        // accepted. aceitacao_i must be present, because equalsIgnoreCase is called on it.
        String aceitacao = aceitacao_i.equalsIgnoreCase("0") ? "Não" : "Sim";

        String motivoElimina = hashtable.get(String.valueOf(5209));
        String agente = hashtable.get(String.valueOf(5210));

        String valorRessarcido = hashtable.get(String.valueOf(5211));
        String valorReparo = hashtable.get(String.valueOf(5212));
        String obs = hashtable.get(String.valueOf(5213));

        String sulco1 = hashtable.get(String.valueOf(5208));
        String sulco2 = hashtable.get(String.valueOf(5214));
        String sulco3 = hashtable.get(String.valueOf(5215));
        String sulco4 = hashtable.get(String.valueOf(5216));
        String sulco5 = hashtable.get(String.valueOf(5217));
        String sulco6 = hashtable.get(String.valueOf(5218));

        // The lines are kept as StringBuilders rather than Strings so that the notes can be
        // appended to the last line in place.
        ArrayList<StringBuilder> linhas = new ArrayList<>();

        StringBuilder linha1 = new StringBuilder(lbPneu);
        linha1.append(pneu);
        linhas.add(linha1);

        StringBuilder linha2 = new StringBuilder(lbAceitacao);
        linha2.append(aceitacao);
        linhas.add(linha2);

        // The measurements are copied into a StringBuilder so that all entries share one type.
        StringBuffer medicoes = configuraMedicoes(sulco1, sulco2, sulco3, sulco4, sulco5, sulco6);
        linhas.add(new StringBuilder(medicoes.toString()));

        String desMotivoElimina = (new TabMotivoElimina()).getDescricao(motivoElimina);
        linhas.add(new StringBuilder(lbMotivo).append(motivoElimina).append(" - ").append(desMotivoElimina));

        String desAgente = (new TabAgente()).getDescricao(agente);
        linhas.add(new StringBuilder(lbAgente).append(agente).append(" - ").append(desAgente));

        // Value line: with both values set it reads ressarcida, then " | ", then valor. With only
        // the repair value set it shows lbValor alone. Whitespace-only values count as absent.
        if((valorRessarcido != null && valorRessarcido.trim().length() > 0)|| (valorReparo != null && valorReparo.trim().length() > 0)){
            StringBuilder linhaRessarcido = new StringBuilder();
            if(valorRessarcido != null && valorRessarcido.trim().length() > 0){
                linhaRessarcido.append(lbRessarcida).append(valorRessarcido);

                if(valorReparo != null && valorReparo.trim().length() > 0){
                    linhaRessarcido.append(" | ").append(lbValor).append(valorReparo);
                }
            }else{
                linhaRessarcido.append(lbValor).append(valorReparo);
            }

            linhas.add(linhaRessarcido);
        }

        if(obs != null && obs.trim().length() > 0){
            // Five fixed lines come before this point, so the size is 6 exactly when the value
            // line was added. With a reimbursed value and notes both set, the sixth line ends with
            // a newline and the notes. With notes but no values, the notes become the sixth line
            // themselves.
            if(linhas.size() < 6){
                linhas.add(new StringBuilder(lbObs).append(obs));
            }else{
                linhas.get(linhas.size() - 1).append('\n').append(lbObs).append(obs);
            }
        }

        ArrayList<String> linhasAux = new ArrayList<>();

        for (StringBuilder item : linhas){
            if(item != null){
                linhasAux.add(item.toString());
            }
        }

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhasAux);
    }

    /**
     * Tyre form: serial number, series and DOT on three labelled lines, read from fields 6612 to
     * 6614.
     */
    private View montaListaPneu(Hashtable<String, String> hashtable) {
        String numSerie = hashtable.get(String.valueOf(6612));
        String serie = hashtable.get(String.valueOf(6613));
        String dot = hashtable.get(String.valueOf(6614));
        String linha1 = lbPneu + numSerie;
        StringBuilder linha2 = new StringBuilder();
        linha2.append(lbSerie).append(serie);
        StringBuilder linha3 = new StringBuilder();
        linha3.append(lbDot).append(dot);

        ArrayList<String> linhas = new ArrayList<>();
        linhas.add(linha1);
        linhas.add(linha2.toString());
        linhas.add(linha3.toString());

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Same three-line layout as montaListaPneu, but read from the batch field ids 6712 to 6714.
     */
    private View montaListaPneuLote(Hashtable<String, String> hashtable) {
        String numSerie = hashtable.get(String.valueOf(6712));
        String serie = hashtable.get(String.valueOf(6713));
        String dot = hashtable.get(String.valueOf(6714));
        String linha1 = lbPneu + numSerie;
        StringBuilder linha2 = new StringBuilder();
        linha2.append(lbSerie).append(serie);
        StringBuilder linha3 = new StringBuilder();
        linha3.append(lbDot).append(dot);

        ArrayList<String> linhas = new ArrayList<>();
        linhas.add(linha1);
        linhas.add(linha2.toString());
        linhas.add(linha3.toString());

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Pre-release form: a tyre with its description, the motive, an optional motive type, and
     * notes, on three or four lines.
     */
    private View montaListaPreLD(Hashtable<String, String> hashtable) {
        // The motive descriptions are keyed by the texts of the resources PN_MOTIVO_R, PN_MOTIVO_C
        // and PN_MOTIVO_G. A stored motive finds its description only when it equals one of those
        // resource texts.
        Map<String, String> motivos = new HashMap<String, String>(){
            {
                put(ctx.getString(R.string.PN_MOTIVO_R), ctx.getString(R.string.PN_MOTIVO_RESSOLAR));
                put(ctx.getString(R.string.PN_MOTIVO_C), ctx.getString(R.string.PN_MOTIVO_CONSERTAR));
                put(ctx.getString(R.string.PN_MOTIVO_G), ctx.getString(R.string.PN_MOTIVO_GARANTIA));
            }
        };

        // Type descriptions by integer code. For motive R the codes 0 and 1 map to this pair, and
        // for motive G they map to the tipomtOutros pair below.
        Map<Integer, String> tipomtRessolagem = new HashMap<Integer, String>(){
            {
                put(0 , ctx.getString(R.string.PN_TIPOMOTIVO_AQUENTE));
                put(1 , ctx.getString(R.string.PN_TIPOMOTIVO_AFRIO));
            }
        };

        Map<Integer, String> tipomtOutros = new HashMap<Integer, String>(){
            {
                put(0 , ctx.getString(R.string.PN_TIPOMOTIVO_REFORMA));
                put(1 , ctx.getString(R.string.PN_TIPOMOTIVO_CONSERTO));
            }
        };

        String pneu = hashtable.get(String.valueOf(8002));
        String motivo = hashtable.get(String.valueOf(8003));
        String obs = hashtable.get(String.valueOf(8005));

        StringBuilder linha1 = new StringBuilder();
        String desPneu;
        // Any exception from recuperaDescricaoPneu is rethrown wrapped in a RuntimeException, so a
        // failed lookup stops the row from being built instead of showing a partial line.
        try{
            desPneu = (new TabPneuAtivo()).recuperaDescricaoPneu(pneu);
        }catch (Exception e){
            throw new RuntimeException(e);
        }
        linha1.append(lbPneu).append(pneu).append(" - ").append(desPneu);
        String desMotivo = motivos.get(motivo);
        String linha2 = lbMotivoLD + motivo + " - " + desMotivo;

        ArrayList<String> linhas = new ArrayList<>();
        linhas.add(linha1.toString());
        linhas.add(linha2);

        // motivo must be present, because equals is called on it. Only R and G carry a type line,
        // and the type in field 8004 must then be present and an integer, or requireNonNull or
        // parseInt throws. For example, motive R with type 1 shows the second tipomtRessolagem
        // entry, while motive C skips this line and gives three lines.
        if(motivo.equals("R") || motivo.equals("G")){
            int tipoMotivo = Integer.parseInt(Objects.requireNonNull(hashtable.get(String.valueOf(8004))));
            String desTipoMotivo;
            if(motivo.equals("R")){
                desTipoMotivo = tipomtRessolagem.get(tipoMotivo);
            }else{
                desTipoMotivo = tipomtOutros.get(tipoMotivo);
            }
            String linha3 = lbTipoMotivoLD + tipoMotivo + " - " + desTipoMotivo;
            linhas.add(linha3);
        }
        StringBuilder linha4 = new StringBuilder();
        // As in the refusal layout, blank notes print the label followed by " - ". Notes that are
        // set start on the next line.
        if(obs != null && obs.trim().length() > 0) {
            linha4.append(lbObs).append('\n').append(obs);
        }else{
            linha4.append(lbObs).append(" - ");
        }

        linhas.add(linha4.toString());

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Ballast form: position with tyre, evaluations, pressures, liquid percentage, and weights, on
     * five lines.
     */
    private View montaListaLastro(Hashtable<String, String> hashtable){
        String posicao = hashtable.get(String.valueOf(7027));
        String pneu = hashtable.get(String.valueOf(7028));
        String avaliacao1 = hashtable.get(String.valueOf(7031));
        String avaliacao2 = hashtable.get(String.valueOf(7032));
        String pressaoInicial = hashtable.get(String.valueOf(7029));
        String pressaoFinal = hashtable.get(String.valueOf(7030));
        String percentual = hashtable.get(String.valueOf(7033));
        String pesoLiquido = hashtable.get(String.valueOf(7034));
        String pesoMetalico = hashtable.get(String.valueOf(7035));

        StringBuilder linha1 = new StringBuilder();
        String descPosicao = (new TabPosicao()).getDescricao(posicao);
        linha1.append(lbPosicao).append(posicao).append(" - ").append(descPosicao)
                .append(" | ").append(lbPneu).append(pneu);
        StringBuilder linha2 = new StringBuilder();
        String descDiagnostico = (new TabDiagnostico()).getDescricao(avaliacao1);
        linha2.append(lbAvaliacoes).append(avaliacao1).append(" - ").append(descDiagnostico);
        if (avaliacao2 != null && !avaliacao2.isEmpty()) {
            descDiagnostico = (new TabDiagnostico()).getDescricao(avaliacao2);
            linha2.append(" | ").append(avaliacao2).append(" - ").append(descDiagnostico);
        }
        StringBuilder linha3 = new StringBuilder();
        linha3.append(lbPressao).append(lbInicial).append(pressaoInicial)
              .append(" | ").append(lbFinal).append(pressaoFinal);
        StringBuilder linha4 = new StringBuilder();
        // The percentage is printed as stored, followed by " % ", with no check that it is
        // present.
        linha4.append(lbPercLiquido).append(percentual).append(" % ");
        StringBuilder linha5 = new StringBuilder();

        // The two weights share one line and are joined with " | " only when both are set. With
        // neither set, the empty line is still added and its row shows blank.
        if(pesoLiquido != null && !pesoLiquido.isEmpty()){
            linha5.append(lbPesoLiquido);
            linha5.append(pesoLiquido);
        }
        if(pesoMetalico != null && !pesoMetalico.isEmpty()){
            if(linha5.length() > 0){
                linha5.append(" | ");
            }
            linha5.append(lbPesoMetalico);
            linha5.append(pesoMetalico);
        }

        ArrayList<String> linhas = new ArrayList<>();
        linhas.add(linha1.toString());
        linhas.add(linha2.toString());
        linhas.add(linha3.toString());
        linhas.add(linha4.toString());
        linhas.add(linha5.toString());

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Builds the measurements text used by the batch forms: the header, a newline, then each
     * non-blank sulco parsed as a double and formatted with one decimal. The pattern formats in
     * the default locale, so commas are replaced with dots; for example 6.48 shows as 6.5 and 7
     * shows as 7.0. Non-numeric text makes parseDouble throw NumberFormatException. The slots keep
     * their numbers, so a blank first slot leaves the text starting with " | 2º: ".
     */
    private StringBuffer configuraMedicoes(String sulco1, String sulco2, String sulco3, String sulco4,
                                           String sulco5, String sulco6){
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        StringBuffer resposta = new StringBuffer();
        resposta.append(lbMedicoes).append("\n");
        if(sulco1 != null && !sulco1.trim().isEmpty()){
            double val = Double.parseDouble(sulco1);
            resposta.append("1º: ").append(decimalFormat.format(val).replace(',', '.'));
        }
        if(sulco2 != null && !sulco2.trim().isEmpty()){
            double val = Double.parseDouble(sulco2);
            resposta.append(" | 2º: ").append(decimalFormat.format(val).replace(',', '.'));
        }
        if(sulco3 != null && !sulco3.trim().isEmpty()){
            double val = Double.parseDouble(sulco3);
            resposta.append(" | 3º: ").append(decimalFormat.format(val).replace(',', '.'));
        }
        if(sulco4 != null && !sulco4.trim().isEmpty()){
            double val = Double.parseDouble(sulco4);
            resposta.append(" | 4º: ").append(decimalFormat.format(val).replace(',', '.'));
        }
        if(sulco5 != null && !sulco5.trim().isEmpty()){
            double val = Double.parseDouble(sulco5);
            resposta.append(" | 5º: ").append(decimalFormat.format(val).replace(',', '.'));
        }
        if(sulco6 != null && !sulco6.trim().isEmpty()){
            double val = Double.parseDouble(sulco6);
            resposta.append(" | 6º: ").append(decimalFormat.format(val).replace(',', '.'));
        }
        return resposta;
    }

    /**
     * Batch maintenance form: a type line, position with tyres, and state. For types other than 3
     * it adds agent, repairs and evaluations, up to six lines.
     */
    private View montaListaManutencaoLote(Hashtable<String, String> hashtable){
        String tipo = hashtable.get(String.valueOf(5407));
        String posicao = hashtable.get(String.valueOf(5408));
        String pnRetornando = hashtable.get(String.valueOf(5409));
        String pnColetando = hashtable.get(String.valueOf(5410));

        String estado = hashtable.get(String.valueOf(5419));
        String agente = hashtable.get(String.valueOf(5411));
        String avaliacao1 = hashtable.get(String.valueOf(5417));
        String avaliacao2 = hashtable.get(String.valueOf(5418));
        String reparo1 = hashtable.get(String.valueOf(5412));
        String reparo2 = hashtable.get(String.valueOf(5413));
        String reparo3 = hashtable.get(String.valueOf(5414));
        String reparo4 = hashtable.get(String.valueOf(5415));
        String reparo5 = hashtable.get(String.valueOf(5416));

        StringBuilder linha1 = new StringBuilder();
        String linhaTipo;
        // tipo is parsed with Integer.valueOf here and twice more below, so a missing or
        // non-numeric value throws NumberFormatException. Codes 1 to 3 pick a description, and any
        // other code shows " - ".
        switch (Integer.valueOf(tipo)){
            case 1:
                linhaTipo = descManutPNRetCol;
                break;
            case 2:
                linhaTipo = descManutPNRet;
                break;
            case 3:
                linhaTipo = descManutPNCol;
                break;
            default:
                linhaTipo = " - ";
        }
        linha1.append(lbTipo);
        linha1.append(linhaTipo);


        String descPosicao = (new TabPosicao()).getDescricao(posicao);
        StringBuilder linhaPosicao = new StringBuilder();
        linhaPosicao.append(lbPosicao);
        linhaPosicao.append(posicao);
        linhaPosicao.append(" - ");
        linhaPosicao.append(descPosicao);
        linhaPosicao.append(" | ");

        // Type 2 shows only the returning tyre and type 3 only the collected one. Type 1 and
        // unknown codes show both, separated by " | ".
        switch (Integer.valueOf(tipo)){
            case 2:
                linhaPosicao.append(lbPneuRet);
                linhaPosicao.append(pnRetornando);
                break;
            case 3:
                linhaPosicao.append(lbPneuCol);
                linhaPosicao.append(pnColetando);
                break;
            case 1:
            default:
                linhaPosicao.append(lbPneuRet);
                linhaPosicao.append(pnRetornando);
                linhaPosicao.append(" | ");
                linhaPosicao.append(lbPneuCol);
                linhaPosicao.append(pnColetando);
                break;
        }

        StringBuilder linhaEstado = new StringBuilder();
        String descEstado = (new TabEstado()).getDescricao(estado);
        linhaEstado.append(lbEstado);
        linhaEstado.append(estado);
        linhaEstado.append(" - ");
        linhaEstado.append(descEstado);

        // Type 3 returns after three lines: type, position and state. The agent, repair and
        // evaluation lines are built only for the other types.
        if(Integer.valueOf(tipo) == 3){
            ArrayList<String> linhas = new ArrayList<>();
            linhas.add(linha1.toString());
            linhas.add(linhaPosicao.toString());
            linhas.add(linhaEstado.toString());
            return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
        }

        StringBuilder textoAgente = new StringBuilder();
        String descAgente = (new TabAgente()).getDescricao(agente);
        textoAgente.append(lbAgente).append(agente).append(" - ").append(descAgente);

        StringBuilder textoReparos = new StringBuilder();
        // Without a first repair the line reads the label followed by " - ". The repair numbers
        // stay fixed, so a missing second repair leaves 1º followed directly by 3º.
        if (reparo1 != null && reparo1.length() > 0) {
            textoReparos.append(lbReparos);

            if (reparo1 != null && reparo1.length() > 0) {
                String descReparo1 = (new TabReparo()).getDescricao(reparo1);
                textoReparos.append("\n * 1º: ").append(reparo1).append(" - ").append(descReparo1);
            }
            if (reparo2 != null && reparo2.length() > 0) {
                String descReparo2 = (new TabReparo()).getDescricao(reparo2);
                textoReparos.append("\n * 2º: ").append(reparo2).append(" - ").append(descReparo2);
            }
            if (reparo3 != null && reparo3.length() > 0) {
                String descReparo3 = (new TabReparo()).getDescricao(reparo3);
                textoReparos.append("\n * 3º: ").append(reparo3).append(" - ").append(descReparo3);
            }
            if (reparo4 != null && reparo4.length() > 0) {
                String descReparo4 = (new TabReparo()).getDescricao(reparo4);
                textoReparos.append("\n * 4º: ").append(reparo4).append(" - ").append(descReparo4);
            }
            if (reparo5 != null && reparo5.length() > 0) {
                String descReparo5 = (new TabReparo()).getDescricao(reparo5);
                textoReparos.append("\n * 5º: ").append(reparo5).append(" - ").append(descReparo5);
            }
        } else {
            textoReparos.append(lbReparos).append(" - ");
        }

        StringBuilder textoAvaliacoes = new StringBuilder();
        // The evaluations produce an empty string when the first is absent, and that empty line is
        // still added as the sixth row.
        if (avaliacao1 != null) {
            textoAvaliacoes.append(lbAvaliacoes);

            if (avaliacao1 != null && avaliacao1.length() > 0) {
                String descDiagnostico1 = (new TabDiagnostico()).getDescricao(avaliacao1);
                textoAvaliacoes.append("\n * 1º: ").append(avaliacao1).append(" - ").append(descDiagnostico1);
            }
            if (avaliacao2 != null && avaliacao2.length() > 0) {
                String descDiagnostico2 = (new TabDiagnostico()).getDescricao(avaliacao2);
                textoAvaliacoes.append("\n * 2º: ").append(avaliacao2).append(" - ").append(descDiagnostico2);
            }
        }

        // Six lines in all, which is the most that configuraLinhas can show.
        ArrayList<String> linhas = new ArrayList<>();
        linhas.add(linha1.toString());
        linhas.add(linhaPosicao.toString());
        linhas.add(linhaEstado.toString());
        linhas.add(textoAgente.toString());
        linhas.add(textoReparos.toString());
        linhas.add(textoAvaliacoes.toString());

        return configuraLinhas(View.inflate(ctx, R.layout.cadastro_lista_item_linhas, null), linhas);
    }

    /**
     * Fills the rows linha_1 to linha_6 of the inflated layout from the list in order and returns
     * the same view.
     */
    private View configuraLinhas(View view, ArrayList<String> lista) {
        // Color passed to StringUtil.setCorString together with the labels for every row.
        int cor_1 = ContextCompat.getColor(ctx, R.color.amarelo_1);
        // Every label the builders use as a prefix. It is given to StringUtil.setCorString with
        // each line, so a new label used in a builder also belongs here.
        String[] filters = {
                lbAgente,
                lbEstado,
                lbReparos,
                lbAvaliacoes,
                lbPosicao,
                lbPneu,
                lbMedicoes,
                lbPressao,
                lbInicial,
                lbFinal,
                lbPneuRet,
                lbPneuCol,
                lbReparo,
                lbQtd,
                lbValor,
                lbDesenho,
                lbRejeitado,
                lbSim,
                lbNao,
                lbBorracha,
                lbValida,
                lbMRecusa,
                lbObs,
                lbSulco,
                lbMotivo,
                lbAceitacao,
                lbRessarcida,
                lbTipo,
                lbSerie,
                lbDot,
                lbVida,
                lbMate,
                lbQtd,
                lbSecao,
                lbSistema,
                lbLocal,
                lbServico,
                lbMFalha,
                lbACausador,
                lbPercLiquido,
                lbPesoLiquido,
                lbPesoMetalico,
                lbMotivoLD,
                lbTipoMotivoLD
        };
        String linha;
        // Rows are filled in order, one per entry, up to six. Entries after the sixth are not
        // shown, and rows beyond the list size are left as inflated. Each filled row is made
        // visible before its text is set.
        if (!lista.isEmpty()) {
            view.findViewById(R.id.linha_1).setVisibility(View.VISIBLE);
            linha = lista.get(0);
            ((TextView) view.findViewById(R.id.linha_1)).setText(StringUtil.setCorString(linha, filters, cor_1));
        }

        if (lista.size() >= 2) {
            view.findViewById(R.id.linha_2).setVisibility(View.VISIBLE);
            linha = lista.get(1);
            ((TextView) view.findViewById(R.id.linha_2)).setText(StringUtil.setCorString(linha, filters, cor_1));
        }

        if (lista.size() >= 3) {
            view.findViewById(R.id.linha_3).setVisibility(View.VISIBLE);
            linha = lista.get(2);
            ((TextView) view.findViewById(R.id.linha_3)).setText(StringUtil.setCorString(linha, filters, cor_1));
        }

        if (lista.size() >= 4) {
            view.findViewById(R.id.linha_4).setVisibility(View.VISIBLE);
            linha = lista.get(3);
            ((TextView) view.findViewById(R.id.linha_4)).setText(StringUtil.setCorString(linha, filters, cor_1));
        }

        if (lista.size() >= 5) {
            view.findViewById(R.id.linha_5).setVisibility(View.VISIBLE);
            linha = lista.get(4);
            ((TextView) view.findViewById(R.id.linha_5)).setText(StringUtil.setCorString(linha, filters, cor_1));
        }

        if (lista.size() >= 6) {
            view.findViewById(R.id.linha_6).setVisibility(View.VISIBLE);
            linha = lista.get(5);
            ((TextView) view.findViewById(R.id.linha_6)).setText(StringUtil.setCorString(linha, filters, cor_1));
        }
        return view;
    }

    /**
     * Builds a fresh row for the record at position with the builder chosen by idFicha. It then
     * attaches the menu click handler and the alternating background.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hashtable<String, String> hashtable = lista.get(position);
        View view = null;
        // Each form code maps to one builder, and this chain stops at the first match.
        if (idFicha == 22) {        // Avaliação
            view = montaListaManutencao(hashtable);
        }else if(idFicha == 97){
            view = montaListaManutencaoLote(hashtable);
        }else if (idFicha == 24) {    // Medição
            view = montaListaMedicao(hashtable);
        } else if (idFicha == 26) { // Calibragem
            view = montaListaCalibragem(hashtable);
        } else if (idFicha == 28) { // Calibragem c/ Medição
            view = montaListaCalibragemMedicao(hashtable);
        } else if (idFicha == 30) {    // Rodízio
            view = montaListaRodizio(hashtable);
        }else if (idFicha == 88){
            view = montaListaRomaneio(hashtable);
         } else if (idFicha == 35) { // Retorno de Reforma - Aprovação
            view = montaListaRetornoReforma(hashtable);
        }else if(idFicha == 90){
            view = montaListaRetornoReformaLote(hashtable);
        }else if(idFicha == 92){
            view = montaListaRetornoReformaRomaneio(hashtable);
        }else if(idFicha == 94){
            view = montaListaEliminacaoLote(hashtable);
        }else if (idFicha == 109) {
            view = montaListaPneu(hashtable);
        }else if(idFicha == 111){
            view = montaListaPneuLote(hashtable);
        }else if (idFicha == 117) {
            view = montaListaLastro(hashtable);
        }else if(idFicha == 131){
            view = montaListaPreLD(hashtable);
        }

        // Materials (128) and service-order items (121) are tested in a separate chain after the
        // first. Neither code matches any test above, so still only one builder runs for any
        // idFicha.
        if(idFicha == 128){
            view = montaListaMateriais(hashtable);
        }else if(idFicha == 121){
            view = montaListaItemOS(idFicha, hashtable);
        }
        // When a builder produced a view, the row's menu area gets a listener. It passes the row's
        // position, captured from the final parameter, to showDialogMenu.
        if (view != null) {
            view.findViewById(R.id.layout_opcao_menu_item_consulta).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listaItemAdapterUtil.showDialogMenu(view, position);
                }
            });

            // Even positions get selector_list and odd positions get selector_list_aux, so rows 0
            // and 2 share a background and row 1 differs.
            if (position % 2 == 0) {
                view.setBackgroundResource(R.drawable.selector_list);
            } else {
                view.setBackgroundResource(R.drawable.selector_list_aux);
            }
        }
        return view;
    }
}
