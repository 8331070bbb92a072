package br.com.selsaren.PN.cadastro;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabEquipamentoPreventiva;
import br.com.selsaren.PN.table.TabModeloPreventiva;
import br.com.selsaren.PN.table.TabOS;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.table.Tabela;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Field validation for PN. Each check is chosen by the id of the field, and each reads its values
 * from fixed positions in dados.
 */
public class ConsistenciaPN implements Consistencia {

    private boolean edicao;
    private Context ctx;

    /**
     * Metodo que valida o campo de numero da OS
     *
     * @param campo Field           O campo a ter a consistencia
     * @param dados String[] lista com os valores dos campos preenchidos
     * @return lista de dialogs com as inconsistencias encontradas
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialOS(Field campo, String[] dados) {
        ArrayList<DialogConsistencia> ret = new ArrayList<>();
        // Expected layout of dados: 0 to 3 identify the equipment and 4 is the OS number.
        String euroun = dados[0];
        String establ = dados[1];
        String tipere = dados[2];
        String ctroca = dados[3];
        String numos = dados[4];


        // The equipment is loaded from the first four values. If it is missing, a single OK dialog
        // naming ctroca is returned and the OS state is never queried.
        TabEquipamentoOM.Equipamento equip = TabEquipamentoOM.Equipamento.carregaEquipamento(euroun, establ, tipere, ctroca);
        if (equip == null) {
            ret.add(createDialogConsistenciaOK(ctx.getString(R.string.CONSISTE_EQUIPAMENTO) + " -> " + ctroca));
            return ret;
        }

        String especie = equip.especie;
        String empresa = equip.empresa;
        String terceiro = equip.terceiro;
        String numEqui = equip.numeequi;

        int sit;

        // The parameter picks the source of the OS state. Both sources take the same arguments and
        // return the same state codes read below.
        if (ParametrosPN.getInstance().isOSImportadaForConsulta())
            sit = new TabOS().recuperaEstadoOS(numos, especie, empresa, terceiro, numEqui);
        else
            sit = new DBOS().recuperaEstadoOS(numos, especie, empresa, terceiro, numEqui);

        // State 0 gets the not-located messages. The OS range check runs first, and a range
        // failure is returned alone. For field 7405 the configuration decides whether the user may
        // go on (yes/no) or is blocked (OK). Any other field always gets a yes/no alert.
        if (sit == 0) {
            DialogConsistencia dialog = validarFaixaOS(numos);
            if (dialog != null) {
                ret.add(dialog);
                return ret;
            }

            if (campo.getIdObjeto() == 7405) {
                if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_PERMITE_ABRIR_SERV_SEM_OS)) {
                    ret.add(createDialogConsistenciaYES_NO(ctx.getString(R.string.CONSISTE_OS_ALERTA_NAO_LOCALIZADA) + numos));
                    return ret;
                } else {
                    ret.add(createDialogConsistenciaOK(R.string.CONSISTE_OS_TRAVA_NAO_LOCALIZADA));
                    return ret;
                }
            } else {
                ret.add(createDialogConsistenciaYES_NO(ctx.getString(R.string.CONSISTE_OS_REQ_ALERTA_NAO_LOCALIZADA) + numos));
                return ret;
            }
        } else {
            // Only state 1 on field 7405 checks the maintenance type, and an IOException from that
            // check becomes an OK dialog with its message. State 1 on field 7906, and any state
            // other than 0, 1, 2, 5 and 6, leave the list empty, which counts as no inconsistency.
            if (sit == 1) {
                if (campo.getIdObjeto() == 7405) {
                    try {
                        consistirTipoManutencaoOS(null, numos);
                    } catch (IOException e) {
                        ret.add(createDialogConsistenciaOK(e.getMessage()));
                        return ret;
                    }
                }
            } else {
                if (sit == 2) {
                    if (campo.getIdObjeto() == 7906)
                        ret.add(createDialogConsistenciaYES_NO(ctx.getString(R.string.CONSISTE_OS_REQ_ENCERRADA)));
                    else
                        ret.add(createDialogConsistenciaYES_NO(ctx.getString(R.string.CONSISTE_OS_ENCERRADA)));

                    return ret;
                } else {
                    if (sit == 5) {
                        ret.add(createDialogConsistenciaOK(ctx.getString(R.string.CONSISTE_OS_EQUIP_INVALIDO)));
                        return ret;
                    } else {
                        // Both branches add exactly one dialog and fall through to the final
                        // return.
                        if (sit == 6) {
                            boolean permiteMultOS = br.com.selsaren.PN.Global.permiteMultiplaOS();

                            if (permiteMultOS) {
                                ret.add(createDialogConsistenciaYES_NO(ctx.getString(R.string.CONSISTE_ABRE_SERVICO_OS_MULTIPLA)));
                            } else {
                                ret.add(createDialogConsistenciaOK(ctx.getString(R.string.CONSISTE_OS_EQUIP_INVALIDO)));
                            }
                        }
                    }
                }
            }
        }
        return ret; // Se nao houver elementos no vetor significaque está tudo ok...
    }

    private ArrayList<DialogConsistencia> consistirFieldEspecialTipoPreventiva(Field campo, String[] dados) {
        // The equipment key uses positions 0, 1, 2 and 4, and the model key uses 0, 3 and 4. The
        // model plan is checked only when the equipment check returns false.
        String equi[] = new String[]{dados[0], dados[1], dados[2], dados[4]};
        String tin[] = new String[]{dados[0], dados[3], dados[4]};

        ArrayList<DialogConsistencia> ret = new ArrayList<>();
        try {
            if (!(new TabEquipamentoPreventiva().consistencia(ctx, equi))) {
                new TabModeloPreventiva().consistencia(ctx, tin);
            }
        } catch (Exception e) {
            // The message of an exception from either plan check becomes an OK dialog when the
            // setting is 0 and a yes/no dialog with the continue text when it is 2. Any other
            // value swallows the exception and leaves the list empty.
            if (ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_ALERTA_PREV_FROTA_SEM_PLANO) == 0)
                ret.add(
                        new DialogConsistencia(DialogConsistencia.TIPO_OK, e.getMessage()));
            else if (ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_ALERTA_PREV_FROTA_SEM_PLANO) == 2)
                ret.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, e.getMessage()
                        + ctx.getString(R.string.CONSISTE_CONTINUAR)));
        }
        return ret;
    }

    /**
     * Metodo que valida os campos especiais da aplicacao
     *
     * @param campo Field           O campo a ter a consistencia
     * @param dados String[] lista com os valores dos campos preenchidos
     * @return lista de dialogs com as inconsistencias, ou null quando o campo nao tem consistencia especial
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecial(Field campo, String[] dados) {
        // Only the 7028 branch uses this list. Every other branch returns the result of its own
        // method.
        ArrayList<DialogConsistencia> ret = new ArrayList<>();

        // Ids are tested in order and the first match wins, so an id can be routed to only one
        // special check.
        if (campo.getIdObjeto() == 1606 || campo.getIdObjeto() == 1706
                || campo.getIdObjeto() == 1806) {
            return consistirFieldEspecialPneuMedicaoCalibragem(campo, dados);

        } else if (campo.getIdObjeto() == 1905) {
            return consistirFieldEspecialPneuRodizio(campo, dados);

        } else if (campo.getIdObjeto() == 1507 || campo.getIdObjeto() == 5409) {
            return consistirFieldEspecialPneuRetiradoManutencao(campo, dados);

        } else if (campo.getIdObjeto() == 1508 || campo.getIdObjeto() == 5410) {
            return consistirFieldEspecialPneuColocadoManutencao(campo, dados);

        } else if (campo.getIdObjeto() == 1710 || campo.getIdObjeto() == 1816) {
            return consistirFieldEspecialPressaoCalibragem(dados);

        } else if (campo.getIdObjeto() == 1510 || campo.getIdObjeto() == 5412) {
            return consistirFieldEspecialReparo(campo, dados);

        } else if (campo.getIdObjeto() == 1609 || campo.getIdObjeto() == 1809 ||
                campo.getIdObjeto() == 1610 || campo.getIdObjeto() == 1810 ||
                campo.getIdObjeto() == 1611 || campo.getIdObjeto() == 1811 ||
                campo.getIdObjeto() == 1612 || campo.getIdObjeto() == 1812 ||
                campo.getIdObjeto() == 1613 || campo.getIdObjeto() == 1813 ||
                campo.getIdObjeto() == 1614 || campo.getIdObjeto() == 1814) {
            return consistirFieldEspecialMedicaoSulco(campo, dados);

        } else if (campo.getIdObjeto() == 2108) {
            return consistirFieldEspecialDesenhoRetornoReforma(dados);

        } else if (campo.getIdObjeto() == 5008) {
            return consistirFieldEspecialDesenhoRetornoReformaLote(dados);

        } else if (campo.getIdObjeto() == 2504) {
            return consistirFieldEspecialTipoPreventiva(campo, dados);

        } else if (campo.getIdObjeto() == 7405 || campo.getIdObjeto() == 7906) {
            return consistirFieldEspecialOS(campo, dados);

        } else if (campo.getIdObjeto() == 7302) {
            return consistirFieldEspecialTurno();

        } else if (campo.getIdObjeto() == 7028) {
            try {
                consistirFieldEspecialPneuLastro(campo, dados);

            } catch (Exception e) {
                ret.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, e.getMessage()));
                return ret;
            }
        }

        // Null means the field has no special check, which differs from an empty list, meaning the
        // check passed. Field 7028 also reaches this return when the ballast check throws nothing.
        return null;
    }

    /**
     * Picks, by field id, the single value in dados that the field's table checks. Unlisted ids
     * pass the whole array. Throws when no table is registered for the id.
     */
    private void consistirCodigo(Field campo, String[] dados) throws Exception {
        Tabela tab = br.com.selsaren.PN.Global.getTabelaConsistencia(campo.getIdObjeto());
        if (tab == null) {
            throw new Exception(ctx.getString(R.string.CONSISTE_TABELA));
        }

        if (campo.getIdObjeto() == 2504) {
            tab.consistencia(ctx, new String[]{dados[4]}); // Puxa o codigo
                                                            // do Servico para
                                                            // fazer a
                                                            // consistencia
        } else if (campo.getIdObjeto() == 1605 || campo.getIdObjeto() == 1705 || campo.getIdObjeto() == 1805
                || campo.getIdObjeto() == 1909) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 1506) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 5408) {
            tab.consistencia(ctx, new String[]{dados[2]});

        } else if (campo.getIdObjeto() == 1606 || campo.getIdObjeto() == 1706 || campo.getIdObjeto() == 1806
                || campo.getIdObjeto() == 1905) {
            tab.consistencia(ctx, new String[]{dados[4]});

        } else if (campo.getIdObjeto() == 1507) {
            tab.consistencia(ctx, new String[]{dados[4]});

        } else if (campo.getIdObjeto() == 5409) {
            // When dados[3] is "1" or "2", an empty dados[5] is rejected before the table lookup.
            // For other values the lookup still runs, even on an empty value.
            if (dados[3].equals(String.valueOf(1)) || dados[3].equals(String.valueOf(2)))
                if (dados[5].length() == 0)
                    throw new Exception(ctx.getString(R.string.CONSISTE_PNEU_RETIRADO_NAO_INFORMADO));
            tab.consistencia(ctx, new String[]{dados[5]});

        } else if (campo.getIdObjeto() == 1508) {
            tab.consistencia(ctx, new String[]{dados[5]});

        } else if (campo.getIdObjeto() == 5410) {
            // Same rule as 5409, with dados[3] "1" or "3" and the tyre in dados[6].
            if (dados[3].equals(String.valueOf(1)) || dados[3].equals(String.valueOf(3)))
                if (dados[6].isEmpty())
                    throw new Exception(ctx.getString(R.string.CONSISTE_PNEU_COLOCADO_NAO_INFORMADO));

            tab.consistencia(ctx, new String[]{dados[6]});

        } else if (campo.getIdObjeto() == 1906) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 5007 || campo.getIdObjeto() == 5105) {
            tab.consistencia(ctx, new String[]{dados[0]});

        } else if (campo.getIdObjeto() == 1516 || campo.getIdObjeto() == 5418 || campo.getIdObjeto() == 1608
                || campo.getIdObjeto() == 1708 || campo.getIdObjeto() == 1808 || campo.getIdObjeto() == 1908
                || campo.getIdObjeto() == 2210 || campo.getIdObjeto() == 7032) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 1511 || campo.getIdObjeto() == 5413) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 1512 || campo.getIdObjeto() == 5414) {
            tab.consistencia(ctx, new String[]{dados[2]});

        } else if (campo.getIdObjeto() == 1513 || campo.getIdObjeto() == 5415) {
            tab.consistencia(ctx, new String[]{dados[3]});

        } else if (campo.getIdObjeto() == 1514 || campo.getIdObjeto() == 5416) {
            tab.consistencia(ctx, new String[]{dados[4]});

        } else if (campo.getIdObjeto() == 1517 || campo.getIdObjeto() == 5419) {
            // The configured list of allowed states is shown with commas instead of semicolons in
            // the error message.
            String fichaManutEstadoVal = ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_FICHA_MANUT_CODIESTA_VALIDO).replace(";", ",");
            // Field 1517 carries the state in dados[2], and 5419 carries it in dados[3].
            String data = (campo.getIdObjeto() == 1517) ? dados[2] : dados[3];
            tab.consistencia(ctx, new String[]{data});
            // The table lookup runs first, so an unknown code fails with the table's message
            // before the allowed-state rule is applied.
            if (!ParametrosPN.getInstance().isFichaManutCodiEstaValido(data))
                throw new Exception(ctx.getString(R.string.CONSISTE_PNEU_ESTADO_PARAM).replace("@estado@", fichaManutEstadoVal.replace(";", ",")));

        } else if (campo.getIdObjeto() == 2108) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 5008) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 2114) {
            tab.consistencia(ctx, new String[]{dados[0]});

        } else if (campo.getIdObjeto() == 2218 || campo.getIdObjeto() == 5055) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 7502) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 7601) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else if (campo.getIdObjeto() == 7028) {
            tab.consistencia(ctx, new String[]{dados[4]});

        } else if (campo.getIdObjeto() == 7027) {
            tab.consistencia(ctx, new String[]{dados[1]});

        } else {
            tab.consistencia(ctx, dados);
        }
    }

    private void validarTipoPreventiva(String[] dados) throws Exception {
        String equi[] = new String[]{dados[0], dados[1], dados[2], dados[4]};
        String tin[] = new String[]{dados[0], dados[3], dados[4]};
        // Same two-step check as consistirFieldEspecialTipoPreventiva, but exceptions reach the
        // caller instead of becoming dialogs.
        if (!(new TabEquipamentoPreventiva().consistencia(ctx, equi))) {
            new TabModeloPreventiva().consistencia(ctx, tin);
        }
    }

    ///////////////////////////////////////////////////////////////auxilio faixas//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void validarPorcentagemRessarcida(String[] dados) throws Exception {
        // An empty value is accepted without a range check.
        if (dados[0].length() > 0) {
            ConsistenciaFaixaValor valor = new ConsistenciaFaixaValor(ctx, dados[0], 0, 0, 100, 2, R.string.CONSISTE_RESSARCIDA_MENOR, R.string.CONSISTE_RESSARCIDA_MAIOR);
            valor.validar();
        }
    }

    private void validarMedicaoSulco(String[] dados, Field campo) throws Exception {
        String visual = null;

        // These twelve ids carry the reading in dados[0]. All other ids carry it in dados[1].
        if ((campo.getIdObjeto() == 5010)
                || (campo.getIdObjeto() == 5011)
                || (campo.getIdObjeto() == 5012)
                || (campo.getIdObjeto() == 5013)
                || (campo.getIdObjeto() == 5014)
                || (campo.getIdObjeto() == 5015)
                || (campo.getIdObjeto() == 5114)
                || (campo.getIdObjeto() == 5115)
                || (campo.getIdObjeto() == 5116)
                || (campo.getIdObjeto() == 5117)
                || (campo.getIdObjeto() == 5118)
                || (campo.getIdObjeto() == 5119))
            visual = dados[0];
        else
            visual = dados[1];

        if (visual.length() > 0) {
            String lblSulco = "";

            // Maps each id to the groove ordinal shown in the messages, "[1º]" to "[6º]". An id
            // not listed keeps an empty label.
            switch (campo.getIdObjeto()) {
                case 1609:
                case 1809:
                case 2117:
                case 2211:
                case 5010:
                case 5114:
                case 5208:
                    lblSulco = "[1\u00ba]";
                    break;

                case 1610:
                case 1810:
                case 2118:
                case 2212:
                case 5011:
                case 5115:
                case 5214:
                    lblSulco = "[2\u00ba]";
                    break;

                case 1611:
                case 1811:
                case 2119:
                case 2213:
                case 5012:
                case 5116:
                case 5215:
                    lblSulco = "[3\u00ba]";
                    break;

                case 1612:
                case 1812:
                case 2120:
                case 2214:
                case 5013:
                case 5117:
                case 5216:
                    lblSulco = "[4\u00ba]";
                    break;

                case 1613:
                case 1813:
                case 2121:
                case 2215:
                case 5014:
                case 5118:
                case 5217:
                    lblSulco = "[5\u00ba]";
                    break;

                case 1614:
                case 1814:
                case 2122:
                case 2216:
                case 5015:
                case 5119:
                case 5218:
                    lblSulco = "[6\u00ba]";
                    break;
            }

            validarMedicaoSulco(visual, lblSulco);
        }
    }

    /**
     * A blank or whitespace-only value is accepted without a range check.
     */
    public void validarMedicaoSulco(String valor, String sulco) throws Exception {
        if (valor.trim().length() == 0)
            return;

        // A null label is replaced by an empty one, because String.replace throws on a null
        // replacement.
        if (sulco == null)
            sulco = "";
        try {
            // Por enqnto nao tem parametro para valor maximo de sulco...
            double maximoSulcoDeVidaPneu = 999.99;

            String minErrorMsg = ctx.getString(R.string.CONSISTE_SULCO_MENOR).replace("@SULCO", sulco);
            String maxErrorMsg = ctx.getString(R.string.CONSISTE_SULCO_MAIOR).replace("@SULCO", sulco);

            ConsistenciaFaixaValor consistencia = new ConsistenciaFaixaValor(ctx, valor, 0, 0, maximoSulcoDeVidaPneu, 2, minErrorMsg, maxErrorMsg);
            consistencia.validar();

        } catch (Exception e) {
            throw e;
        }
    }

    public void validarValorApontado(String[] dados) throws Exception {
        // An empty value is accepted without a range check.
        if (dados[0].length() > 0) {
            ConsistenciaFaixaValor valor = new ConsistenciaFaixaValor(ctx, dados[0], 0, 0, 999999.99, 2, R.string.CONSISTE_VALOR_MENOR, R.string.CONSISTE_VALOR_MAIOR);
            valor.validar();
        }
    }

    public void validarMedicaoHubodometro(String[] dados) throws Exception {
        // An empty value is accepted without a range check.
        if (dados[0].length() > 0) {
            ConsistenciaFaixaValor valor = new ConsistenciaFaixaValor(ctx, dados[0], 0, 0, 99999999, 2, R.string.CONSISTE_HUBODOMETRO_MIN, R.string.CONSISTE_HUBODOMETRO_MAX);

            valor.validar();

        }
    }

    private void validarQtdInformada(String[] dados) throws Exception {

        // An empty value is accepted without a range check.
        if (dados[0].length() > 0) {
            ConsistenciaFaixaValor valor = new ConsistenciaFaixaValor(ctx, dados[0], 1, 0, 100, 2, R.string.CONSISTE_QTD_MENOR, R.string.CONSISTE_QTD_MAIOR);
            valor.validar();

        }
    }

    private void validarPosicaoCalibragemMedicaoRodizio(String[] dados) throws Exception {
        // Valida se a posicao existe na configuracao de pneus da placa
        new TabPneuConfiguracao().consistencia(ctx, new String[]{dados[0], dados[1]});

        // The duplicate check runs only outside edit mode, so re-saving a position already in the
        // list is not reported. A null list in dados[2] skips the check.
        if (!edicao) {
            String pneuConfiguracao = dados[2];
            if (pneuConfiguracao != null) {
                // Posicao ja informada na lista de posicoes preenchidas
                if (pneuConfiguracao.contains("(" + dados[1] + "-")) {
                    throw new Exception(ctx.getString(R.string.PN_POSICAO) + " " + dados[1] + " " + ctx.getString(R.string.CONSISTE_INFORMADO));
                }
            }
        }
    }

    private void validarPosicaoManutencao(String[] dados) throws Exception {
        // Valida se a posicao existe na configuracao de pneus da placa
        new TabPneuConfiguracao().consistencia(ctx, new String[]{dados[0], dados[1]});
    }

}
