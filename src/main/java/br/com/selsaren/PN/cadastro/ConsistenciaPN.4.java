package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.content.Intent;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.gui.TelaFichaManutencaoAutomatica;
import br.com.selsaren.PN.model.DadosReparo;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.model.Pneu;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamentoEixo;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuEquipamento;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.PN.table.TabPneuRetornoReforma;
import br.com.selsaren.PN.table.TabPneuSulco;
import br.com.selsaren.PN.table.TabPosicao;
import br.com.selsaren.PN.table.TabReparo;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.util.DataHora;
import java.util.ArrayList;

/**
 * Field-level checks that return dialogs to show. Depending on the method, null or an empty list
 * means there is nothing to show. ctx must be set before any check builds a message.
 */
public class ConsistenciaPN implements Consistencia {
    private Context      ctx;

    /**
     * An empty or missing state gives an OK-only error. State "8" gives a yes/no confirmation. Any
     * other state gives an empty list.
     */
    private ArrayList<DialogConsistencia> consistirEstadoPneu (String numepneu) {
        ArrayList<DialogConsistencia> listaMsg = new ArrayList<DialogConsistencia>();
        String                        estado   = new TabPneuAtivo().recuperaEstadoPneu(numepneu);

        if ((estado == null) || (estado.trim().isEmpty())) {
            String msg = ctx.getString(R.string.ERRO_ESTADO_PNEU);

            listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, msg.replace("@PNEU@", numepneu)));
        } else if (estado.equalsIgnoreCase("8")) {
            String msg = ctx.getString(R.string.CONSISTE_ESTADO_PNEU);

            listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, msg.replace("@PNEU@", numepneu)));
        }

        return (listaMsg);
    }

    private ArrayList<DialogConsistencia> consistirPneuEquipamento (Field objeto, String[] dados) {
        ArrayList<DialogConsistencia> listaMsg = new ArrayList<DialogConsistencia>();
        TabPneuEquipamento            pneuEqui = new TabPneuEquipamento();

        try {
            // These static fields are cleared before every equipment check, so nothing left from
            // an earlier check carries over into this one.
            PersonalizacaoTelaCamposPN.FichaManutencaoAutomatica.status = false;
            PersonalizacaoTelaCamposPN.FichaManutencaoAutomatica.pneuRetirado = 0L;
            if (objeto.getIdObjeto() == 5409) {
                // For object 5409 the array is remapped before the check: {a,b,c,d,e,f} becomes
                // {a,b,c,e,f,null}. The old fourth entry is dropped and the sixth slot is left
                // null. Because dados itself is reassigned, the catch block below also sees the
                // remapped layout.
                dados = new String[]{dados[0], dados[1], dados[2], dados[4], dados[5], null};
            }
            // A problem is reported by throwing. The exception message becomes the start of the
            // dialog text built in the catch block.
            pneuEqui.consistencia(ctx, dados);
        } catch (Exception e) {
            if ((objeto.getIdObjeto() == 1606) || (objeto.getIdObjeto() == 1706) || (objeto.getIdObjeto() == 1806)) {
                String msg = e.getMessage() + " \n" + ctx.getString(R.string.ALERTA_CONFIRMA_PNEU);
                listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO ,msg.replace("@PNEU", ctx.getString(R.string.PN_PNEU))));
                if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CRIA_FICHA_MANUT_AUTOMATICA)) {
                    // This reads positions 0 to 4 in the caller's layout: fleet, axle, position,
                    // position code and placed tire.
                    String frota = dados[0], eixo = dados[1], posi = dados[2], codiPosi = dados[3], pneu = dados[4];
                    // This builds the fleet label passed to the maintenance screen. For example,
                    // fleet "12", axle "1" and position "3" give "12-1-3".
                    String frotaPneu = frota + "-" + eixo + "-" + posi;
                    String pneuRetirado = pneuEqui.getPneuEquipamentoPosicao(frota, eixo, posi, codiPosi);

                    // The maintenance-screen intent is added after the yes/no message, and only
                    // when a tire is currently registered at that position.
                    if ((pneuRetirado != null) && (!pneuRetirado.trim().isEmpty())) {
                        Intent intent = new Intent(ctx, TelaFichaManutencaoAutomatica.class);

                        intent.putExtra("FROTA", frotaPneu);
                        intent.putExtra("CODIPOSI", codiPosi);
                        intent.putExtra("NUMEPNEU_RET", pneuRetirado);
                        intent.putExtra("NUMEPNEU_COL", pneu);
                        listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_INTENT, intent, 1000));
                    }
                }
            }else if (objeto.getIdObjeto() == 7028) {
                String msg = e.getMessage() + " " + ctx.getString(R.string.ALERTA_CONFIRMA_PNEU);
                listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO ,msg.replace("@PNEU", ctx.getString(R.string.PN_PNEU))));
            }else{
                String msg = e.getMessage() + " \n" + ctx.getString(R.string.ALERTA_CONFIRMA_PNEU);
                listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO ,msg.replace("@PNEU", ctx.getString(R.string.PN_PNEU_RET))));
            }
        }

        return(listaMsg);
    }

    private ArrayList<DialogConsistencia> consistirFieldEspecialPneuMedicaoCalibragem (Field objeto, String[] dados) {
        // The state check runs first. Any message from it skips the equipment check.
        ArrayList<DialogConsistencia> listaMsgs = consistirEstadoPneu(dados[4]);

        if ((listaMsgs != null) && (listaMsgs.size() > 0)) {
            return(listaMsgs);
        } else {
            return(consistirPneuEquipamento(objeto, dados));
        }
    }

    private ArrayList<DialogConsistencia> consistirFieldEspecialPneuRodizio (Field objeto, String[] dados) {
        String                        posicao = dados[3], pneuColocado = dados[4], listaRodizio = dados[5];
        ArrayList<DialogConsistencia> listaMsgs = new ArrayList<DialogConsistencia>();

        if (listaRodizio != null) {
            // Cada item da lista tem o formato "(posicao-pneu)"
            int indice = listaRodizio.indexOf('(');

            while (indice > -1) {
                String rodizio = listaRodizio.substring(indice + 1, listaRodizio.indexOf(')', indice));
                
                String posicaoRodizio = rodizio.substring(0, rodizio.indexOf('-'));
                String pneuRodizio = rodizio.substring(rodizio.indexOf('-') + 1);

                // The search moves past the closing ")" so the next "(" search starts after the
                // current item. For example, "(1-A)(2-B)" yields "1-A", then "2-B".
                indice = listaRodizio.indexOf(')', indice);

                // A conflict means the placed tire already appears in the rotation list at a
                // different position. With list "(1-A)(2-B)", position "3" and tire "B", the check
                // stops at the second item.
                if ((pneuColocado.equalsIgnoreCase(pneuRodizio)) && (!posicao.equalsIgnoreCase(posicaoRodizio))) {
                    String msg = ctx.getString(R.string.ALERTA_CONFIRMA_PNEU_RODIZIO).replace("@PNEU", pneuColocado);
                    listaMsgs.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, msg));
                    return(listaMsgs);
                }

                indice = listaRodizio.indexOf('(', indice);
            }
        }

        // The state and equipment checks run only when no rotation conflict was found. The first
        // conflict returns at once.
        listaMsgs = consistirEstadoPneu(dados[4]);
        if ((listaMsgs != null) && (listaMsgs.size() > 0)) {
            return(listaMsgs);
        } else {
            return(consistirPneuEquipamento(objeto, dados));
        }
    }

    /**
     * Returns null when the setting is off or the pressure is within the model's limits.
     */
    private ArrayList<DialogConsistencia> consistirFieldEspecialPressaoCalibragem (String[] dados) {
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTE_CALIBRAGEM)) {
            TabPneuModelo pneuModelo = new TabPneuModelo(dados[0]);

            try {
                double     minPressao = pneuModelo.getLimitePressaoInferior();
                String     msgErroLim = ctx.getString(R.string.CONSISTE_PRESSAO_MODELO_PNEU_MENOR).replace("@LIMITE" ,String.valueOf(pneuModelo.getLimitePressaoInferior())).replace("@MODELO", dados[0]);
                double     maxPressao = pneuModelo.getLimitePressaoSuperior();
                String     msgErroMax = ctx.getString(R.string.CONSISTE_PRESSAO_MODELO_PNEU_MAIOR).replace("@LIMITE" ,String.valueOf(pneuModelo.getLimitePressaoSuperior())).replace("@MODELO", dados[0]);
                String     valorPress = dados[1];

                // validar signals an out-of-range value by throwing. Any exception raised here,
                // including the message building above, becomes a yes/no dialog with its text.
                new ConsistenciaFaixaValor(ctx ,valorPress ,minPressao ,0 ,maxPressao ,2 ,msgErroLim ,msgErroMax).validar();
            } catch (Exception e) {
                String                        msg      = e.getMessage() + "\n" + ctx.getString(R.string.ALERTA_DESEJA_CONTINUAR);
                ArrayList<DialogConsistencia> listaMsg = new ArrayList<DialogConsistencia>();

                listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, msg));
                return(listaMsg);
            }
        }

        return(null);
    }

    private ArrayList<DialogConsistencia> consistirFieldEspecialMedicaoSulco (Field objeto, String[] dados) {
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTE_MEDICAO_SULCO)) {
            TabPneuSulco pneuSulco           = new TabPneuSulco(dados[0]);
            double       sulcoInicial        = pneuSulco.getSulcoIni();
            // A non-numeric reading makes parseDouble throw. The exception is not caught here and
            // reaches the caller.
            double       medicaoAtual        = Double.parseDouble(dados[1]);
            double       ultimaMedicao       = 0.0;
            String       numSulco            = "";

            // The paired object ids select grooves 1 to 6. Any other id leaves the last
            // measurement at 0.0 and the label empty. For example, an initial depth of 12 with a
            // reading of 8 then still raises the yes/no warning, because 8 > 0.
            if ((objeto.getIdObjeto() == 1609) || (objeto.getIdObjeto() == 1809)) {
                ultimaMedicao = pneuSulco.getProfSulco1();
                numSulco = "1º";
            } else if ((objeto.getIdObjeto() == 1610) || (objeto.getIdObjeto() == 1810)) {
                ultimaMedicao = pneuSulco.getProfSulco2();
                numSulco = "2º";
            } else if ((objeto.getIdObjeto() == 1611) || (objeto.getIdObjeto() == 1811)) {
                ultimaMedicao = pneuSulco.getProfSulco3();
                numSulco = "3º";
            } else if ((objeto.getIdObjeto() == 1612) || (objeto.getIdObjeto() == 1812)) {
                ultimaMedicao = pneuSulco.getProfSulco4();
                numSulco = "4º";
            } else if ((objeto.getIdObjeto() == 1613) || (objeto.getIdObjeto() == 1813)) {
                ultimaMedicao = pneuSulco.getProfSulco5();
                numSulco = "5º";
            } else if ((objeto.getIdObjeto() == 1614) || (objeto.getIdObjeto() == 1814)) {
                ultimaMedicao = pneuSulco.getProfSulco6();
                numSulco = "6º";
            }

            ArrayList<DialogConsistencia> listaMsgs = new ArrayList<DialogConsistencia>();

            // This is the same as medicaoAtual > sulcoInicial. Exceeding the initial depth gives
            // an OK-only message and is checked before the comparison with the last measurement.
            if (Math.max(medicaoAtual, sulcoInicial) > sulcoInicial) {
                String msg = ctx.getString(R.string.ALERTA_SULCO_MAIOR_INICIAL).replace("@NUM@", numSulco);
                listaMsgs.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, msg));
                return(listaMsgs);
            } else if (Math.max(medicaoAtual, ultimaMedicao) > ultimaMedicao) {
                String msg = ctx.getString(R.string.CONSISTE_MEDICAO_SULCO).replace("@SULCO", numSulco).replace("@MEDICAO_ATUAL", String.valueOf(medicaoAtual)).replace("@ULTIMA_MEDICAO", String.valueOf(ultimaMedicao));
                listaMsgs.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, msg + "\n" + ctx.getString(R.string.ALERTA_DESEJA_CONTINUAR)));
                return(listaMsgs);
            }
        }

        return(null);
    }

    private ArrayList<DialogConsistencia> consistirFieldEspecialDesenhoRetornoReforma (String[] dados) {
        String  desenhoPneu;

        // If the tire's design cannot be read, no warning is raised.
        try {
            desenhoPneu = new TabPneuAtivo().recuperaDesenhoPneu(dados[0]);
        } catch (Exception e) {
            return(null);
        }

        String  desenhoInformado = dados[1];

        if (!desenhoPneu.equalsIgnoreCase(desenhoInformado)) {
            String s = ctx.getString(R.string.CONSISTE_DESENHO_RETORNO_REFORMA).replace("@DESE_INFO", desenhoInformado).replace("@DESE_PNEU", desenhoPneu);
            ArrayList<DialogConsistencia> listaMsgs = new ArrayList<DialogConsistencia>();

            listaMsgs.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, s + " " + ctx.getString(R.string.ALERTA_DESEJA_CONTINUAR)));
            return(listaMsgs);
        }

        return(null);
    }

    private ArrayList<DialogConsistencia> consistirFieldEspecialDesenhoRetornoReformaLote (String[] dados) {
        String    numepneu       = dados[0];
        String    desenhoInfo    = dados[1];
        String    codiRepaUnico  = dados[2];
        DadosReparo reparoUnico  = new DadosReparo().getDadosReparo(1, true, codiRepaUnico);
        DadosReparo reparoDuplo  = new DadosReparo().getDadosReparo(2, true, codiRepaUnico);
        Pneu        pneu;

        // A failed or empty lookup of the returned tire skips the design check entirely.
        try {
            pneu = new TabPneuRetornoReforma(1).getPneu(numepneu);
        } catch (Exception e) {
            return(null);
        }

        if (pneu == null) {
            return(null);
        }

        boolean     naoTrocaDesenho = false;

        // The second repair is checked only if the first did not already set the flag. If either
        // repair makes reparoMudaVidaPneu return true, a design mismatch is ignored.
        if (reparoUnico != null) {
            naoTrocaDesenho = new TabReparo().reparoMudaVidaPneu(String.valueOf(reparoUnico.getCodirepa()));
        }

        if ((reparoDuplo != null) && (!naoTrocaDesenho)) {
            naoTrocaDesenho = new TabReparo().reparoMudaVidaPneu(String.valueOf(reparoDuplo.getCodirepa()));
        }

        // A matching design, compared case-insensitively, or a set flag gives null. A mismatch
        // gives an OK-only message.
        if (pneu.getCodidese().equalsIgnoreCase(desenhoInfo) || naoTrocaDesenho) {
            return(null);
        } else {
            String                        s        = ctx.getString(R.string.CONSISTE_DESENHO_RETORNO_REFORMA_LOTE).replace("@DESE_INFO", desenhoInfo).replace("@DESE_PNEU", pneu.getCodidese());
            ArrayList<DialogConsistencia> listaMsg = new ArrayList<DialogConsistencia>();

            listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, s));
            return(listaMsg);
        }
    }

    private ArrayList<DialogConsistencia> consistirFieldEspecialReparo (Field objeto, String[] dados) {
        ArrayList<DialogConsistencia> listaMsg = new ArrayList<DialogConsistencia>();
        String                        pneuOrigem = dados[1], pneuDestino = dados[2], tipoReparo = dados[3];
        int                           tipoReparoPneuIgual = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_TIPO_REPARO_PNEU_IGUAL);

        // Because of the short-circuit, tipoReparo is parsed only when both tires are the same. A
        // non-numeric value then throws NumberFormatException.
        if (pneuOrigem.equals(pneuDestino) && tipoReparoPneuIgual == Integer.parseInt(tipoReparo)) {
            listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, ctx.getString(R.string.PN_DIALOG_REPARO_MESMO_PNEU)));
        }

        return(listaMsg);
    }

    private ArrayList<DialogConsistencia> consistirFieldEspecialPneuRetiradoManutencao (Field objeto, String[] dados) {
        String numeequi, posicao, pneuRetirado;

        // Object 5409 has one extra field after the equipment number, so position and tire shift
        // one slot to the right.
        if (objeto.getIdObjeto() == 5409) {
            numeequi = dados[2];
            posicao = dados[4];
            pneuRetirado = dados[5];
        } else {
            numeequi = dados[2];
            posicao = dados[3];
            pneuRetirado = dados[4];
        }

        ArrayList<DialogConsistencia> listaMsg = new ArrayList<DialogConsistencia>();

        // The state check on the removed tire runs only for object 1507.
        if ((pneuRetirado.trim().length() > 0) && (objeto.getIdObjeto() == 1507)) {
            ArrayList<DialogConsistencia> listaMsgsEstado = consistirEstadoPneu(pneuRetirado);

            if ((listaMsgsEstado != null) && (listaMsgsEstado.size() > 0)) {
                listaMsg.add(listaMsgsEstado.get(0));      // Apenas o primeiro alerta é relevante
            }
        }

        if ((pneuRetirado != null) && (pneuRetirado.trim().length() > 0)) {
            ArrayList<DialogConsistencia> listaMsgsTemp = new ArrayList<DialogConsistencia>();
            Equipamento                   equi          = new TabPneuEquipamento().getEquipamentoByPneu(new TabPneuAtivo().getPneu(pneuRetirado));

            if (equi != null) {
                // A tire on another equipment warns with that equipment's fleet. A tire on the
                // same equipment but at a different position gets the other message. At most one
                // of the two is added.
                if (!equi.getNumeequi().equals(numeequi)) {
                    listaMsgsTemp.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(R.string.PN_DIALOG_PNEU_OUTRO_EQUIP_RET).replace("@FROTA", equi.getFrota())));
                } else if (!equi.getPneuEquipamentoPosicao(posicao).equals(pneuRetirado)) {
                    listaMsgsTemp.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(R.string.PN_DIALOG_PNEU_MESMO_EQUIP_RET)));
                }
            }

            if (listaMsgsTemp.size() > 0) {
                listaMsg.add(listaMsgsTemp.get(0));     // Apenas o primeiro alerta é relevante
            }
        }

        return(listaMsg);
    }

    private ArrayList<DialogConsistencia> consistirFieldEspecialPneuColocadoManutencao (Field objeto, String[] dados) {
        ArrayList<DialogConsistencia>  listaMsg = new ArrayList<DialogConsistencia>();
        String                         frota, filial, numeequi, posicao, pneuRetirado, pneuColocado;

        // Object 5410 shifts position and tires one slot to the right. It also skips the state
        // check on the placed tire.
        if (objeto.getIdObjeto() == 5410) {
            frota = dados[0];
            filial = dados[1];
            numeequi = dados[2];
            posicao = dados[4];
            pneuRetirado = dados[5];
            pneuColocado = dados[6];
        } else {
            frota = dados[0];
            filial = dados[1];
            numeequi = dados[2];
            posicao = dados[3];
            pneuRetirado = dados[4];
            pneuColocado = dados[5];
            // Placing the same tire that was removed is not treated as a new placement, so no
            // state check is done.
            if ((pneuColocado != null) && (pneuColocado.trim().length() > 0) && (!pneuColocado.equalsIgnoreCase(pneuRetirado))) {
                ArrayList<DialogConsistencia> listaMsgsEstado = consistirEstadoPneu(pneuColocado);

                if ((listaMsgsEstado != null) && (listaMsgsEstado.size() > 0)) {
                    listaMsg.add(listaMsgsEstado.get(0));      // Apenas o primeiro alerta é relevante
                }
            }
        }

        // The location warning depends on the setting and is skipped when the placed tire equals
        // the removed one.
        if ((ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_ALERTA_PNEU_COLOCADO)) && (pneuColocado != null) && (!pneuColocado.trim().isEmpty()) && (!pneuColocado.equalsIgnoreCase(pneuRetirado))) {
            ArrayList<DialogConsistencia> listaMsgsTemp = new ArrayList<DialogConsistencia>();
            Equipamento                   equi          = new TabPneuEquipamento().getEquipamentoByPneu(new TabPneuAtivo().getPneu(pneuColocado));

            if (equi != null) {
                if (!equi.getNumeequi().equals(numeequi)) {
                    listaMsgsTemp.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(R.string.PN_DIALOG_PNEU_OUTRO_EQUIP_COL).replace("@FROTA", equi.getFrota())));
                } else if (!equi.getPneuEquipamentoPosicao(posicao).equals(pneuColocado)) {
                    listaMsgsTemp.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(R.string.PN_DIALOG_PNEU_MESMO_EQUIP_COL)));
                }
            }

            if (!listaMsgsTemp.isEmpty()) {
                listaMsg.add(listaMsgsTemp.get(0));         // Apenas o primeiro alerta é relevante
            }
        }

        // The size check is skipped when the position has no axle or the axle has no size. Sizes
        // are compared as strings, ignoring case.
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTE_MEDICA_PNEU) && (pneuColocado.trim().length() > 0)) {
            TabPosicao          posi     = new TabPosicao();
            String              eixoPosi = posi.getEixoPosicao(posicao);

            if (eixoPosi.length() > 0) {
                TabEquipamentoEixo eixo     = new TabEquipamentoEixo();
                String             medEixos = eixo.getMedidaEixo(new String[]{frota, filial, numeequi, eixoPosi});

                if (medEixos.length() > 0) {
                    String medPneu = String.valueOf(new TabPneuModelo(TabPneuAtivo.CODIMOPN).getMedida());

                    if (!medEixos.equalsIgnoreCase(medPneu)) {
                        listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(R.string.CONSISTE_MEDIDA_PNEU).replace("@MED_PNEU", medPneu).replace("@MED_EIXO", medEixos)));
                    }
                }
            }
        }

        return(listaMsg);
    }

    private ArrayList<DialogConsistencia> consistirFieldEspecialTurno () {
        ArrayList<DialogConsistencia>  listaMsg = new ArrayList<DialogConsistencia>();

        // The message shows the date and time at the moment it is built.
        listaMsg.add(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(R.string.ALERTA_TURNO_DATA) + " " + DataHora.getDataAtual() + " " + ctx.getString(R.string.ALERTA_TURNO_HORA) + " " + DataHora.getHoraAtual(false) + " " + ctx.getString(R.string.ALERTA_ABRE_TURNO)));
        return(listaMsg);
    }

    /**
     * The returned messages are not passed on. What remains is the reset of the static fields and
     * the side effects of the equipment check.
     */
    private void consistirFieldEspecialPneuLastro (Field objeto, String[] dados) throws Exception {
        consistirPneuEquipamento(objeto, dados);
    }

    // Métodos para auxílio na criação e personalização dos alertas de consistência

    private DialogConsistencia createDialogConsistenciaOK (String msg) {
        return(new DialogConsistencia(DialogConsistencia.TIPO_OK, msg));
    }

    private DialogConsistencia createDialogConsistenciaYES_NO (String msg) {
        return(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, msg));
    }

    private DialogConsistencia createDialogConsistenciaOK (int idMsg) {
        return(new DialogConsistencia(DialogConsistencia.TIPO_OK, ctx.getString(idMsg)));
    }

    private DialogConsistencia createDialogConsistenciaYES_NO (int idMsg) {
        return(new DialogConsistencia(DialogConsistencia.TIPO_YESNO, ctx.getString(idMsg)));
    }

    private DialogConsistencia validarFaixaOS (String numos) {
        DBConfiguracao config = new DBConfiguracao(new DBSqlDDL_PN());

        // The range check runs only when the configuration has isAbreOS set.
        if (config.isAbreOS()) {
            int numeOS;
            int numOSInicial;
            int numOSFinal;

            try {
                numeOS = Integer.parseInt(numos);
                numOSInicial = Integer.parseInt(config.getInicioFaixaOS());
                numOSFinal = Integer.parseInt(config.getFimFaixaOS());
            } catch (Exception e) {
                // Any of the three values failing to parse as int gives the conversion error.
                return(createDialogConsistenciaOK(R.string.ERRO_CONVERSAO_STRING));
            }

            // Both bounds are inclusive. With a range of 100 to 200, both 100 and 200 produce the
            // message. Outside the range, null is returned.
            if ((numeOS >= numOSInicial) && (numeOS <= numOSFinal)) {
                return(createDialogConsistenciaOK(ctx.getString(R.string.CONSISTE_OS_NAO_LOCALIZADA)));
            }
        }

        return(null);
    }
}
