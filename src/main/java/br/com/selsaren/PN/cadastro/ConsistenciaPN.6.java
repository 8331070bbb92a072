package br.com.selsaren.PN.cadastro;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.model.DadosTurno;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPneuAvaliacao;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.PN.table.TabPontoTurno;
import br.com.selsaren.PN.table.TabTurno;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.util.DataHora;

/**
 * These rules throw an Exception carrying the user-facing message. Most duplicate checks search a
 * text total of bracketed entries and are skipped when edicao is set.
 */
public class ConsistenciaPN implements Consistencia {

    private Context ctx;

    private boolean edicao;

    private void validarPosicaoManutencaoLote(String[] valores) throws Exception {

        TabPneuConfiguracao classPneuConfiguracao = new TabPneuConfiguracao();

        // The configuration check also runs while editing. Only the duplicate check below is
        // skipped.
        classPneuConfiguracao.consistencia(ctx, new String[]{valores[0], valores[2]});


        // valores[3] holds entries "(position-type)" and must be non-null here. Type 1 clashes
        // with any type at the same position. Types 2 and 3 clash only with type 1 or with their
        // own type, so 2 and 3 can share a position. A non-numeric valores[1] makes parseInt
        // throw.
        if (!edicao && valores[1] != null && valores[2] != null) {
            boolean contem = false;
            String msg = null;

            if (Integer.parseInt(valores[1]) == 1) {
                msg = ctx.getString(R.string.CONSISTE_ITEM_CADASTRADO_MANUT_RET_COL);
                //VERIFICA SE A POSIÇÃO JÁ FOI INFORMADA EM QUALQUER TIPO
                contem = valores[3].contains("(" + valores[2] + "-");
            } else {
                //VERIFICA SE A POSIÇÃO JÁ FOI INFORMADA NO TIPO 1 OU NO MESMO TIPO
                boolean contem1 = valores[3].contains("(" + valores[2] + "-1)");
                if (Integer.parseInt(valores[1]) == 2) {
                    msg = ctx.getString(R.string.CONSISTE_ITEM_CADASTRADO_MANUT_RET);
                    contem = contem1 || (valores[3].contains("(" + valores[2] + "-2)"));
                } else if (Integer.parseInt(valores[1]) == 3) {
                    msg = ctx.getString(R.string.CONSISTE_ITEM_CADASTRADO_MANUT_COL);
                    contem = contem1 || (valores[3].contains("(" + valores[2] + "-3)"));
                }
            }

            // For a type other than 1, 2 or 3, contem stays false and msg stays null, so nothing
            // is thrown.
            if (contem)
                throw new Exception(msg);
        }
    }

    private void validarPneuRetiradoManutencaoLote(String[] valores) throws Exception {
        if (!edicao) {
            //VERIFICA SE O PNEU JÁ FOI ADICIONADO NO TOTAL
            if (valores[6] != null && valores[6].contains("-" + valores[5] + ")"))
                throw new Exception(ctx.getString(R.string.PN_PNEU) + " " + valores[5] + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
        }
    }

    private void validarPneuColocadomanutencaoLote(String[] valores) throws Exception {
        if (!edicao) {
            //VERIFICA SE O PNEU JÁ FOI ADICIONADO NO TOTAL
            if (valores[7] != null && valores[7].contains("-" + valores[6] + ")"))
                throw new Exception(ctx.getString(R.string.PN_PNEU) + " " + valores[6] + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
        }
    }

    private void validarPneuCalibragemMedicaoRodizio(String[] valores) throws Exception {
        //VERIFICA SE O PNEU JÁ FOI ADICIONADO NO TOTAL

        String posicao = valores[3];
        String pneu = valores[4];
        String totalPneu = valores[5];

        // Matching "-" + tyre + ")" anchors on the end of an entry. Tyre 5 matches "(3-5)" but not
        // "(3-15)".
        boolean contem = (totalPneu != null && totalPneu.contains("-" + pneu + ")"));
        // When editing, a match is ignored only if it is this exact position and tyre pair. The
        // same tyre under a different position is still rejected.
        if (edicao && contem) {
            // NA EDIÇÃO, SE O TOTAL JÁ CONTÉM ESTA POSIÇÃO COM ESTE PNEU, É O PRÓPRIO ITEM
            contem = !totalPneu.contains("(" + posicao + "-" + pneu + ")");
        }

        if (contem)
            throw new Exception(ctx.getString(R.string.PN_PNEU) + " " + pneu + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
    }

    private void validarPneuColocadoRodizio(String[] valores) throws Exception {
        //VERIFICA SE O PNEU COLOCADO É O MESMO PNEU RETIRADO
        if (valores[1].length() > 0)
            if (valores[0].equalsIgnoreCase(valores[1])) {
                throw new Exception(ctx.getString(R.string.CONSISTE_PNEU_RETIRADO_X_COLOCADO));
            }
    }

    private void validarPneuColocadoManutencao(String[] valores) throws Exception {
        //VERIFICA SE NENHUM DOS PNEUS RETIRADO E COLOCADO FOI INFORMADO
        if ((valores[4].length() == 0) && (valores[5].length() == 0)) {
            throw new Exception(ctx.getString(R.string.CONSISTE_PNEU_RETIRADO_COLOCADO_NAO_INFORMADO));
        }
    }

    private void validarPneuRomaneio(String[] valores) throws Exception {
        String pneuRetirado = valores[0];
        String setorCodigo = valores[1];
        String pneuColocado = valores[2];
        String totalPneu = valores[3];

        TabPneuAvaliacao tabPneuAvaliacao = new TabPneuAvaliacao();
        //VALIDA A AVALIAÇÃO DO PNEU
        if (pneuRetirado != null && pneuRetirado.length() > 0) {
            tabPneuAvaliacao.setTipoConsistencia(1);
            tabPneuAvaliacao.consistencia(ctx, new String[]{pneuRetirado, pneuColocado});
        } else {
            tabPneuAvaliacao.setTipoConsistencia(0);
            tabPneuAvaliacao.consistencia(ctx, new String[]{pneuColocado});
        }

        //VALIDAÇÃO SETOR FUNCIONARIO DO PNEU
        validarSetorFuncionarioXPneu(new String[]{setorCodigo, pneuColocado});

        validarPneuItemCadastrado(pneuColocado, totalPneu);
    }

    private void validarPneuRetornoReformaLote_Romaneio(String[] valores) throws Exception {
        validarPneuItemCadastrado(valores[0], valores[1]);
    }

    private void validarPneuItemCadastrado(String pneuColocado, String totalPneu) throws Exception {
        if (!edicao) {
            //VERIFICA SE O PNEU JÁ FOI COLOCADO
            if (totalPneu != null && totalPneu.contains("(" + pneuColocado + ")"))
                throw new Exception(ctx.getString(R.string.PN_PNEU) + " " + pneuColocado + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
        }
    }

    private void validarPneuEliminacao(String[] valores) throws Exception {
        TabPneuAvaliacao tabPneuAvaliacao = new TabPneuAvaliacao();
        tabPneuAvaliacao.setTipoConsistencia(0);
        tabPneuAvaliacao.consistencia(ctx, new String[]{valores[1]});

        validarSetorFuncionarioXPneu(new String[]{valores[0], valores[1]});
    }

    private void validarPneuEliminacaoLote(String[] valores) throws Exception {

        String setor = valores[0];
        String pneuCodigo = valores[1];
        String totalPneus = valores[2];

        TabPneuAvaliacao tabPneuAvaliacao = new TabPneuAvaliacao();
        tabPneuAvaliacao.setTipoConsistencia(0);
        tabPneuAvaliacao.consistencia(ctx, new String[]{pneuCodigo});

        validarSetorFuncionarioXPneu(new String[]{setor, pneuCodigo});

        validarPneuItemCadastrado(pneuCodigo, totalPneus);
    }

    private void validarReparoRetornoReforma(String[] valores) throws Exception {
        if (!edicao) {
            if (valores[1] != null) {
                //VALIDA A QUANTIDADE DE REPAROS JÁ INFORMADOS NO TOTAL
                String[] splt = valores[1].split("\\)");
                // The total holds entries like "(a)(b)(c)(d)(e)", and splitting on ")" drops the
                // trailing empty piece. With five entries this gives 5 pieces, so a sixth repair
                // is refused. The test is for exactly five.
                if (splt.length == 5)
                    throw new Exception(ctx.getString(R.string.CONSISTE_QTD_REPARO_RETORNO_REFORMA));

                //VERIFICA SE JÁ FOI ADICIONADO NO TOTAL
                if (valores[1].contains("(" + valores[0] + ")"))
                    throw new Exception(ctx.getString(R.string.PN_REPARO) + " " + valores[0] + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
            }
        }
    }

    private void validarSegundoDiagnostico(String[] valores) throws Exception {
        if (valores[1].length() > 0) {
            if (valores[0].equalsIgnoreCase(valores[1])) {
                throw new Exception(ctx.getString(R.string.CONSISTE_DIAGNOSTICO_REPETIDO));
            }
        }
    }

    private void validarPressao(Field field, String[] valores) throws Exception {

        // OS OBJETOS 1709 E 1815 USAM O PRIMEIRO VALOR; OS DEMAIS, O SEGUNDO
        String colocaValor;
        // Objects 1709 and 1815 read valores[0]. The error prefix uses the placed-pressure label
        // only for 1710 and 1816. Every other object, 1709 and 1815 included, gets the
        // found-pressure label.
        if (field.getIdObjeto() == 1709 || field.getIdObjeto() == 1815) {
            colocaValor = valores[0];
        } else {
            colocaValor = valores[1];
        }

        // The pressure must lie between 0.0 and 999.0. A failure is rethrown with a label prefix
        // and the checker's own message.
        ConsistenciaFaixaValor consistenciaFaixaValor = new ConsistenciaFaixaValor(ctx, colocaValor, 0.0, 0, 999.0, 2, R.string.CONSISTE_PRESSAO_MENOR, R.string.CONSISTE_PRESSAO_MAIOR);
        try {
            consistenciaFaixaValor.validar();
        } catch (Exception e) {
            if (field.getIdObjeto() == 1710 || field.getIdObjeto() == 1816) {
                throw new Exception(ctx.getString(R.string.PN_PRESSAO_COLOCA) + " -> " + e.getMessage());
            }
            throw new Exception(ctx.getString(R.string.PN_PRESSAO_ENCONTRA) + " -> " + e.getMessage());
        }
    }

    private void validarEstadoRomaneio(String[] valores) throws Exception {
        if (valores != null && valores[0].length() > 0) {
            if (consisteEstadoPneu(valores[0])) {
                throw new Exception(ctx.getString(R.string.CONSISTE_PNEU_ESTADO));
            }
            new TabPneuAvaliacao().validaPneusEstado(ctx, valores[0]);
        }
    }

    private void validarEstadoManutencao(String[] valores) throws Exception {
        String pneuRetirado = valores[0];
        String pneuColocado = valores[1];
        String pneuEstado = valores[2];

        // Only removed: the state must pass consisteEstadoPneu. Same tyre removed and placed,
        // which includes both being empty: the state must be "1". Different tyres:
        // consisteEstadoPneu again.
        if (pneuRetirado.length() > 0 && pneuColocado.length() == 0) {
            if (consisteEstadoPneu(pneuEstado)) {
                throw new Exception(ctx.getString(R.string.CONSISTE_ESTADO_PNEU_RETIRADO));
            }
        } else {
            if (pneuRetirado.equalsIgnoreCase(pneuColocado)) {
                if (!pneuEstado.equalsIgnoreCase("1")) {
                    throw new Exception(ctx.getString(R.string.CONSISTE_ESTADO_PNEU_RETIRADO_IGUAL_COLOCADO));
                }
            } else {
                if (consisteEstadoPneu(pneuEstado)) {
                    throw new Exception(ctx.getString(R.string.CONSISTE_ESTADO_PNEU_RETIRADO_DIFERENTE_COLOCADO));
                }
            }
        }
    }

    private void validarEstadoRetornoReforma(String[] valores) throws Exception {
        if (consisteEstadoPneu(valores[0])) {
            throw new Exception(ctx.getString(R.string.CONSISTE_ESTADO_PNEU_RETORNO_REFORMA));
        }
    }

    /**
     * Only the first non-empty value starts the check, and the loop returns after one pass. An
     * all-empty array passes. Filled slots must be contiguous from the start. The last value must
     * not equal, ignoring case, any earlier one.
     */
    private void validarReparo(String[] valores) throws Exception {
        for (String valor : valores) {
            if (valor.length() > 0) {
                String libera = valores[valores.length - 1];

                for (int i = 0; i < valores.length - 1; i++) {
                    if (valores[i].length() == 0 && valores[i + 1].length() > 0) {
                        throw new Exception(ctx.getString(R.string.CONSISTE_SEQUENCIA_REPARO));
                    } else {
                        if (libera.length() > 0 && libera.equalsIgnoreCase(valores[i])) {
                            throw new Exception(ctx.getString(R.string.CONSISTE_REPARO_REPETIDO));
                        }
                    }
                }
                return;
            }
        }
    }

    private void validarNotaFiscal(String[] valores) throws Exception {
        if (valores[0].length() > 0) {
            // Empty means no invoice and is accepted. Non-numeric text makes parseDouble throw.
            double notaFiscal = Double.parseDouble(valores[0]);
            if (notaFiscal < 0) {
                throw new Exception(ctx.getString(R.string.CONSISTE_NOTA_FISCAL));
            }
        }
    }

    private void validarPneuCadastro(String[] valores) throws Exception {
        validarPneuItemCadastrado(valores[0], valores[1]);
    }

    private void validarPosicaoLastro(String[] valores) throws Exception {

        TabPneuConfiguracao classPneuConfiguracao = new TabPneuConfiguracao();

        classPneuConfiguracao.consistencia(ctx, new String[]{valores[0], valores[1]});

        if (!edicao) {
            //VERIFICA SE A POSIÇÃO JÁ FOI COLOCADA
            if (valores[2] != null && valores[2].contains("(" + valores[1] + "-"))
                throw new Exception(ctx.getString(R.string.PN_POSICAO) + " " + valores[1] + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
        }
    }

    private void validarPneuLastro(String[] valores) throws Exception {

        if (!edicao) {
            //VERIFICA SE O PNEU JÁ FOI ADICIONADO NO TOTAL
            if (valores[5] != null && valores[5].contains("-" + valores[4] + ")"))
                throw new Exception(ctx.getString(R.string.PN_PNEU) + " " + valores[4] + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
        }
    }

    private void validarInformacaoTurno(String[] valores) throws Exception {
        String pontoCodigo = valores[0];
        String mecanicoCodigo = valores[1];
        String turnoCodigo = valores[2];
        DadosTurno dadosTurno;

        // An empty mechanic code is rejected before any shift lookup.
        if (mecanicoCodigo == null || mecanicoCodigo.equals("")) {
            throw new Exception(ctx.getString(R.string.PN_MECANICO) + " " + ctx.getString(R.string.G_C017));
        }

        TabTurno tabTurno = new TabTurno();

        // existe turno
        tabTurno.consistencia(ctx, new String[]{turnoCodigo});

        // Consistência do ponto... se a flag está ok
        if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_TURN)) {
            // não permite ponto vazio
            if (pontoCodigo == null || pontoCodigo.length() == 0) {
                // This runs only when the point-by-shift parameter is on, and then an empty point
                // is refused.
                throw new Exception(ctx.getString(R.string.ERRO_CONSISTE_POMA_X_TURN));
            } else {
                // existe o ponto na configuração
                new TabPontoTurno().consistencia(ctx, new String[]{pontoCodigo, turnoCodigo});
            }
        }
        // recupera informações do turno

        dadosTurno = tabTurno.recuperaInfoTurno(turnoCodigo);
        if (dadosTurno == null) {
            throw new Exception(ctx.getString(R.string.ERRO_RECUPERAR_TURNO));
        }

        long dataHoraAtual = DataHora.dataHoraToSegundos(DataHora.getDataAtual(), DataHora.getHoraAtual(false));

        long dataHoraInicioTurnoAdiantado = DataHora.dataHoraToSegundos(dadosTurno.getDataAdianta(), dadosTurno.getHoraAdianta());

        long dataHoraFimTurnoAdiantado = DataHora.dataHoraToSegundos(dadosTurno.getDataFinal(), dadosTurno.getHoraFinal());

        // The allowed window runs from the early-start time (getDataAdianta/getHoraAdianta) to the
        // shift end. Both bounds are inclusive, because only strictly before or strictly after is
        // rejected.
        if (dataHoraAtual < dataHoraInicioTurnoAdiantado || dataHoraAtual > dataHoraFimTurnoAdiantado) {
            throw new Exception(ctx.getString(R.string.CONSISTE_TURNO));
        }

        long dataHoraInicioTurno = DataHora.dataHoraToSegundos(dadosTurno.getDataInicial(), dadosTurno.getHoraInicial());
        // Once the shift has started, the open-shift check runs against the shift start rather
        // than the current time. So a mechanic arriving late is checked as of the start, and a
        // later overlap cannot slip through.
        if (dataHoraAtual > dataHoraInicioTurno)
            dataHoraAtual = DataHora.dataHoraToSegundos(dadosTurno.getDataInicial(), dadosTurno.getHoraInicial());

        DBTurno dbTurno = new DBTurno();
        int result = dbTurno.consisteTurnoAberto(ctx, mecanicoCodigo, dataHoraAtual);

        // Codes 1 and 2 share one message. Code 3 does not fail here: it only leads to the
        // last-service check below. Any other code passes.
        if (result == 4)
            throw new Exception(ctx.getString(R.string.CONSISTE_TURNO_SUPERIOR));
        else if (result == 1 || result == 2)
            throw new Exception(ctx.getString(R.string.CONSISTE_TURNO_ABERTO));
        else if (result == 3) {
            DBItemMecanico dbItemMecanico = new DBItemMecanico();
            DadosUltimoServico dados = dbItemMecanico.recuperaUltimoServico(mecanicoCodigo);
            if (dados != null) {
                if (dados.isSituacaoFichaAberta()) {
                    throw new Exception(ctx.getString(R.string.CONSISTE_TURNO_SERVICO_ABERTO));
                } else if (dataHoraAtual < DataHora.dataHoraToSegundos(dados.getDataFinal(), dados.getHoraFinal())) {
                    throw new Exception(ctx.getString(R.string.CONSISTE_CONFLITO_TURNO_ABERTURA));
                }
            }
        }
    }

}
