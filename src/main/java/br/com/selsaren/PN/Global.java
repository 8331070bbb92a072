/*
 * Defines the app-wide integer ids for screens, forms, tables, field-configuration records,
 * per-form input fields and synchronization jobs, and maps a field id to the Tabela that checks or
 * searches a code typed into that field. getTabelaConsistencia and getTabelaPesquisa are two
 * independent switches over the same field constants. Several of their cases read ParametrosPN
 * flags on every call, so the table type returned for one id can change when parameters change.
 * The remaining helpers pick an OS import sync id from the configured version, read the
 * multiple-OS setting, validate the device date and time through DBConfiguracao, test species
 * codes and compare date/time strings. Every member is static and every field is a final constant,
 * so the class holds no mutable state.
 */
package br.com.selsaren.PN;

import android.content.Context;

import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabAgente;
import br.com.selsaren.PN.table.TabAgenteCausador;
import br.com.selsaren.PN.table.TabBorracha;
import br.com.selsaren.PN.table.TabComposicao;
import br.com.selsaren.PN.table.TabComprador;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabDesenho;
import br.com.selsaren.PN.table.TabDiagnostico;
import br.com.selsaren.PN.table.TabDivisao2;
import br.com.selsaren.PN.table.TabDivisao3;
import br.com.selsaren.PN.table.TabEliminador;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabEstado;
import br.com.selsaren.PN.table.TabEstoque;
import br.com.selsaren.PN.table.TabEstoqueMaterial;
import br.com.selsaren.PN.table.TabFalhaAgente;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabGarantia;
import br.com.selsaren.PN.table.TabItemOS;
import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabLocalTrabalho;
import br.com.selsaren.PN.table.TabMaterial;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabMedidaLastro;
import br.com.selsaren.PN.table.TabModeloLastro;
import br.com.selsaren.PN.table.TabMotivoAgente;
import br.com.selsaren.PN.table.TabMotivoElimina;
import br.com.selsaren.PN.table.TabMotivoEntrada;
import br.com.selsaren.PN.table.TabMotivoFalha;
import br.com.selsaren.PN.table.TabMotivoParada;
import br.com.selsaren.PN.table.TabMotivoRecusa;
import br.com.selsaren.PN.table.TabOS;
import br.com.selsaren.PN.table.TabOperacao;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuAvaliacao;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.PN.table.TabPneuEquipamento;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.PN.table.TabPneuRetornoReforma;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabPontoAgenteCausador;
import br.com.selsaren.PN.table.TabPontoLocalTrabalho;
import br.com.selsaren.PN.table.TabPontoManut;
import br.com.selsaren.PN.table.TabPontoMotivoEntrada;
import br.com.selsaren.PN.table.TabPontoMotivoParada;
import br.com.selsaren.PN.table.TabPontoSecao;
import br.com.selsaren.PN.table.TabPontoTurno;
import br.com.selsaren.PN.table.TabPosicao;
import br.com.selsaren.PN.table.TabPrioridade;
import br.com.selsaren.PN.table.TabReformador;
import br.com.selsaren.PN.table.TabReparo;
import br.com.selsaren.PN.table.TabResponsavel;
import br.com.selsaren.PN.table.TabSecaoTrabalho;
import br.com.selsaren.PN.table.TabServico;
import br.com.selsaren.PN.table.TabSistema;
import br.com.selsaren.PN.table.TabSolicitante;
import br.com.selsaren.PN.table.TabTerceiro;
import br.com.selsaren.PN.table.TabTipoLocal;
import br.com.selsaren.PN.table.TabTipoPreventiva;
import br.com.selsaren.PN.table.TabTopografia;
import br.com.selsaren.PN.table.TabTrajeto;
import br.com.selsaren.PN.table.TabTurno;
import br.com.selsaren.PN.table.TabUsuario;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;

/**
 * Constants are compared only by value, and some numbers repeat across groups. RL_FUNCIONARIO and
 * CONSULTA_ONLINE_EQUI_PNEU are both 5000, and RL_PONTO and CONSULTA_ONLINE_FICHA_MEDICAO are both
 * 5001. A bare number therefore does not show which group it came from.
 */
public class Global {

    /**
     * Held as the String "1", unlike the int constants around it, so comparisons against it must
     * use equals on text. An int 1, or a padded string such as " 1", will not match it.
     */
    public static final String PNEU_REJEITADO = "1";

    /*Constantes dos tipos de menu relacionados com a montagem e inspecao do lastro no PN*/
    public static final int C_MENU_LASTRO_MONTAGEM  = 0,
                            C_MENU_LASTRO_INSPECAO  = 1;

    /*Constantes dos tipos de abertura de O.S. usado como origem do Item de O.S.*/
    public static final int C_ORIGEM_SOLICITACAO                = 1,
                            C_ORIGEM_REQUISICAO_MATERIAL        = 2;

    /*Definicao dos IDs de telas*/
    public static final int ID_TELA_AVALIACAO                       = 1000,
                            ID_TELA_MANUTENCAO                      = 21,
                            ID_TELA_MANUTENCAO_ITEM                 = 22,
                            ID_TELA_MANUTENCAO_LOTE                 = 96,
                            ID_TELA_MANUTENCAO_LOTE_ITEM            = 97,
                            ID_TELA_MEDICAO                         = 23,
                            ID_TELA_MEDICAO_ITEM                    = 24,
                            ID_TELA_CALIBRAGEM                      = 25,
                            ID_TELA_CALIBRAGEM_ITEM                 = 26,
                            ID_TELA_CALIBRAGEM_MEDICAO              = 27,
                            ID_TELA_CALIBRAGEM_MEDICAO_ITEM         = 28,
                            ID_TELA_RODIZIO                         = 29,
                            ID_TELA_RODIZIO_ITEM                    = 30,
                            ID_TELA_ELIMINACAO                      = 31,
                            ID_TELA_ELIMINACAO_LOTE                 = 93,
                            ID_TELA_ELIMINACAO_LOTE_ITEM            = 94,
                            ID_TELA_RETORNO_REFORMA                 = 32,
                            ID_TELA_RETORNO_REFORMA_ITEM            = 35,
                            ID_TELA_RETORNO_REFORMA_LOTE            = 89,
                            ID_TELA_RETORNO_REFORMA_LOTE_ITEM       = 90,
                            ID_TELA_RETORNO_REFORMA_ROMANEIO        = 91,
                            ID_TELA_RETORNO_REFORMA_ROMANEIO_ITEM   = 92,
                            ID_TELA_RETORNO_REFORMA_2TELA           = 33,
                            ID_TELA_RETORNO_REFORMA_3TELA           = 34,
                            ID_TELA_RETORNO_REFORMA_4TELA           = 36,
                            ID_TELA_ROMANEIO                        = 37,
                            ID_TELA_ROMANEIO_ITEM                   = 88,
                            ID_TELA_BAIXA_PREVENTIVA                = 38,
                            ID_TELA_LEITURA_TROCA_HUBODOMETRO       = 95,
                            ID_TELA_PNEU                            = 108,
                            ID_TELA_PNEU_ITEM                       = 109,
                            ID_TELA_PNEU_LOTE                       = 110,
                            ID_TELA_PNEU_LOTE_ITEM                  = 111,
                            ID_TELA_LASTRO                          = 116,
                            ID_TELA_LASTRO_ITEM                     = 117,
                            ID_TELA_ABERTURA_OS                     = 120,
                            ID_TELA_ABERTURA_OS_ITEM                = 121,
                            ID_TELA_ABERTURA_TURNO                  = 122,
                            ID_TELA_ABERTURA_SERVICO                = 123,
                            ID_TELA_ABERTURA_MPARADA                = 124,
                            ID_TELA_ENCERRAMENTO_SERVICO            = 125,
                            ID_TELA_ENCERRAMENTO_MPARADA            = 126,
                            ID_TELA_REQ_MATERIAL                    = 127,
                            ID_TELA_REQ_MATERIAL_ITEM               = 128,
                            ID_TELA_PRE_LD                          = 130,
                            ID_TELA_PRE_LD_ITEM                     = 131;

    /**
     * The _AUX ids are not each base plus 100. FICHA_MANUTENCAO 0 pairs with 100 and
     * FICHA_BAIXA_PREVENTIVA 8 with 108, but FICHA_RETORNO_REFORMA 6 has _AUX 107 and
     * FICHA_ROMANEIO 7 has _AUX 106. The _BT ids are base plus 91 (FICHA_ABERTURA_OS 18 gives 109,
     * FICHA_REQUISICAO 22 gives 113), and FICHA_MOVIMENTO_ESTOQUE 10000 pairs with 10001. Use the
     * named partner constant rather than computing it.
     */
    public static final int FICHA_MANUTENCAO            = 0,
                            FICHA_MEDICAO               = 1,
                            FICHA_CALIBRAGEM            = 2,
                            FICHA_CALIBRAGEM_MEDICAO    = 3,
                            FICHA_RODIZIO               = 4,
                            FICHA_ELIMINACAO            = 5,
                            FICHA_RETORNO_REFORMA       = 6,
                            FICHA_ROMANEIO              = 7,
                            FICHA_BAIXA_PREVENTIVA      = 8,
                            FICHA_RETORNO_REFORMA_LOTE  = 9,
                            FICHA_RETORNO_REFORMA_ROMANEIO = 10,
                            FICHA_ELIMINACAO_LOTE       = 11,
                            FICHA_AVALIACAO             = 12,
                            FICHA_LEITURA_TROCA_HUBODOMETRO = 13,
                            FICHA_MANUTENCAO_LOTE       = 14,
                            FICHA_PNEU                  = 15,
                            FICHA_PNEU_LOTE             = 16,
                            FICHA_LASTRO                = 17,
                            FICHA_ABERTURA_OS           = 18,
                            FICHA_ENCERRAMENTO_OS       = 19,
                            FICHA_ITEM_OS               = 20,
                            FICHA_SERVICO               = 21,
                            FICHA_REQUISICAO            = 22,
                            FICHA_PRE_LD                = 23,
                            FICHA_MANUTENCAO_AUX        = 100,
                            FICHA_MEDICAO_AUX           = 101,
                            FICHA_CALIBRAGEM_AUX        = 102,
                            FICHA_CALIBRAGEM_MEDICAO_AUX    = 103,
                            FICHA_RODIZIO_AUX           = 104,
                            FICHA_ELIMINACAO_AUX        = 105,
                            FICHA_ROMANEIO_AUX          = 106,
                            FICHA_RETORNO_REFORMA_AUX   = 107,
                            FICHA_BAIXA_PREVENTIVA_AUX  = 108,
                            FICHA_ABERTURA_OS_BT        = 109,
                            FICHA_ENCERRAMENTO_OS_BT    = 110,
                            FICHA_ITEM_OS_BT            = 111,
                            FICHA_SERVICO_BT            = 112,
                            FICHA_REQUISICAO_BT         = 113,
                            FICHA_MOVIMENTO_ESTOQUE     = 10000,
                            FICHA_MOVIMENTO_ESTOQUE_BT  = 10001;

    /*Tabelas*/
    public static final int FUNCIONARIO                 = 19,
                            PONTO                       = 24,
                            ESPECIE                     = 20,
                            EMPRESA                     = 21,
                            EQUIPAMENTO                 = 22,
                            IMPLEMENTO                  = 23,
                            USUARIO                     = 18,
                            PNEU_EQUI                   = 26,
                            MEDIDA                      = 72,
                            FABRICANTE                  = 73,
                            LOCAL_EQUIPAMENTO           = 1,
                            LOCAL_IMPLEMENTO            = 2,
                            LOCAL_BORRACHARIA           = 3,
                            PNEU_BORR_ATIVO             = 39,
                            POSICAO                     = 28,
                            ESTADO                      = 41,
                            MODELO                      = 40,
                            REFORMADOR                  = 49,
                            BORRACHA                    = 51,
                            GARANTIA                    = 31,
                            PNEU_IMPL                   = 27,
                            PARAMETRO                   = 54,
                            RESPONSAVEL                 = 32,
                            REPARO                      = 42,
                            DESENHO                     = 50,
                            MOTIVO_RECUSA               = 52,
                            PNEU_RET_REFORMA            = 53,
                            DESENHO_MEDIDA              = 74,
                            ELIMINADOR                  = 35,
                            MOTIVO                      = 33,
                            AGENTE                      = 34,
                            PNEU_CONFIGURACAO           = 25,
                            ESTOQUE                     = 92,
                            EQUI_EIXO                   = 47,
                            IMPL_EIXO                   = 48,
                            PNEU_EQUI_ATIVO             = 37,
                            PNEU_IMPL_ATIVO             = 38,
                            PNEU_EQUI_SULCO             = 44,
                            PNEU_IMPL_SULCO             = 45,
                            PNEU_BORR_SULCO             = 46,
                            TRAJETO                     = 43,
                            EQUIPAMENTO_PREV            = 58,
                            MODELO_PREV                 = 57,
                            TIPO_PREVENTIVA             = 56,
                            PNEU                        = 55,
                            PNEU_AVALIACAO              = 30,
                            MOTIVO_PARADA               = 102,
                            FUNCIONARIO_SETOR           = 71,
                            PONTOMANUT                  = 117,
                            MOTIVO_ENTRADA              = 100,
                            SECAO_TRABALHO              = 110,
                            SOLICITANTE                 = 113,
                            TERCEIRO                    = 114,
                            PRIORIDADE                  = 108,
                            EQUIPAMENTO_OM              = 91,
                            AGENTECAUSADOR              = 88,
                            TIPO_LOCAL                  = 80,
                            COMPRADOR                   = 36,
                            TURNO                       = 115,
                            SERVICO                     = 111,
                            MECANICO                    = 98,
                            PONTO_SECAO                 = 107,
                            SISTEMA                     = 112,
                            LOCAL_TRABALHO              = 96,
                            PONTO_MOTIVO_PARADA         = 106,
                            PONTO_AGENTE_CAUSADOR       = 105,
                            MOTIVO_AGENTE               = 99,
                            COMPOSICAO                  = 89,
                            COMPOSICAO2                 = 138,
                            MATERIAL                    = 97,
                            PONTO_MOTIVO_ENTRADA        = 137,
                            FALHA_AGENTE                = 93,
                            MOTIVO_FALHA                = 101,
                            COMPOSICAO_MATERIAL         = 90,
                            CONFIGURACAO                = 17,
                            DIAGNOSTICO                 = 29,
                            DIVISAO_3                   = 79,
                            MEDIDA_LASTRO               = 87,
                            MODELO_LASTRO               = 84,
                            MOTORISTA                   = 103,
                            OPERACAO                    = 85,
                            OS_ENCERRADA                = 104,
                            RECEPCIONISTA               = 109,
                            TOPOGRAFIA                  = 86,
                            USUARIO_SETOR               = 116;

    /*Módulo de Abertura de OS*/
    public static final int JUSTIFICATIVA   = 94,
                            LOCAL           = 95,
                            // TABELAS AUXILIARES PARA INFORMAÇÕES DE MANUTENÇÃO
                            INFO_MPARADA    = 10000,
                            INFO_JUSTIFICATIVA = 10001,
                            INFO_MOTORISTA  = 10002,
                            INFO_MECANICO   = 10003;

    /*Configuração de Campos por Ficha/ Tabela*/
    public static final int CONFIGCAMPOMANU = 9;
    /**
     * In this first block each CONFIGCAMPO id is its CONFIGTELA partner plus 8: CONFIGTELAMANU 1
     * pairs with CONFIGCAMPOMANU 9, and CONFIGTELAROMA 8 with CONFIGCAMPOROMA 16. The values 1 to
     * 3 are also LOCAL_EQUIPAMENTO, LOCAL_IMPLEMENTO and LOCAL_BORRACHARIA, so these config ids
     * share numbers with the table ids above.
     */
    public static final int CONFIGTELAMANU  = 1;
    public static final int CONFIGCAMPOMEDI = 10;
    public static final int CONFIGTELAMEDI  = 2;
    public static final int CONFIGCAMPOCALI = 11;
    public static final int CONFIGTELACALI  = 3;
    public static final int CONFIGCAMPOCAME = 12;
    public static final int CONFIGTELACAME  = 4;
    public static final int CONFIGCAMPORODI = 13;
    public static final int CONFIGTELARODI  = 5;
    public static final int CONFIGCAMPOELIM = 14;
    public static final int CONFIGTELAELIM  = 6;
    public static final int CONFIGCAMPOREFO = 15;
    public static final int CONFIGTELAREFO  = 7;
    public static final int CONFIGCAMPOROMA = 16;
    public static final int CONFIGTELAROMA  = 8;

    /*Configuração de Campos por Ficha/ Tabela*/
    public static final int CONFIGCAMPOREQ   = 133;
    /**
     * From here on the pairs are adjacent, with each CONFIGCAMPO id one above its CONFIGTELA id
     * (CONFIGTELAREQ 132, CONFIGCAMPOREQ 133). With the block below they fill 118 to 135, numbers
     * no table id uses. OS_ATUALIZA_ITENS takes 136, and PONTO_MOTIVO_ENTRADA and COMPOSICAO2 take
     * 137 and 138.
     */
    public static final int CONFIGTELAREQ    = 132;
    public static final int CONFIGCAMPOPRELD = 135;
    public static final int CONFIGTELAPRELD  = 134;
    public static final int CONFIGCAMPOREQSERV   = 131;
    public static final int CONFIGTELAREQSERV    = 130;

    /**
     * These pairs continue the 118 to 135 run downward, two numbers per pair from 129/128 to
     * 119/118, each field id one above its screen id.
     */
    public static final int CONFIGCAMPOESERV = 129;
    public static final int CONFIGTELAESERV  = 128;
    public static final int CONFIGCAMPOEMPA = 127;
    public static final int CONFIGTELAEMPA  = 126;
    public static final int CONFIGCAMPOMPA   = 125;
    public static final int CONFIGTELAMPA    = 124;
    public static final int CONFIGCAMPOSERV   = 123;
    public static final int CONFIGTELASERV    = 122;
    public static final int CONFIGCAMPOTUR   = 121;
    public static final int CONFIGTELATUR    = 120;
    public static final int CONFIGCAMPOAOS   = 119;
    public static final int CONFIGTELAAOS    = 118;


    /**
     * Configuração de Campos para o tipo de Manutenção Programada
     */
    public static final int CONFIGCAMPOPREV = 60;
    /**
     * The plus-one pairing repeats here (CONFIGTELAPREV 59, CONFIGCAMPOPREV 60). The pairs through
     * CONFIGCAMPOMALO 70 fill 59 to 70, the gap between EQUIPAMENTO_PREV 58 and FUNCIONARIO_SETOR
     * 71 in the table ids.
     */
    public static final int CONFIGTELAPREV  = 59;

    public static final int CONFIGCAMPORELO = 62;
    public static final int CONFIGTELARELO  = 61;

    public static final int CONFIGCAMPOREMO = 64;
    public static final int CONFIGTELAREMO  = 63;

    public static final int CONFIGCAMPOELLO = 66;
    public static final int CONFIGTELAELLO  = 65;

    public static final int CONFIGCAMPOLTHU = 68;
    public static final int CONFIGTELALTHU  = 67;

    public static final int CONFIGCAMPOMALO = 70;
    public static final int CONFIGTELAMALO  = 69;

    /**
     * CONFIGTELALAST 81 and CONFIGCAMPOLAST 82 fall between TIPO_LOCAL 80 and DIVISAO_2 83, again
     * with the field id one above the screen id.
     */
    public static final int CONFIGCAMPOLAST = 82;
    public static final int CONFIGTELALAST  = 81;

    /**
     * Declared out of order, but the pairing still holds: CONFIGTELACAPE 75 goes with
     * CONFIGCAMPOCAPE 76, and CONFIGTELACPLO 77 with CONFIGCAMPOCPLO 78. All four sit between
     * DESENHO_MEDIDA 74 and DIVISAO_3 79.
     */
    public static final int CONFIGCAMPOCPLO = 78;
    public static final int CONFIGCAMPOCAPE = 76;
    public static final int CONFIGTELACAPE  = 75;
    public static final int CONFIGTELACPLO  = 77;

    // Campos das fichas usados na consistência e na pesquisa
    public static final int AV_FUNCIONARIO = 2000000, AV_PONTO = 2000001, AV_IN_MOTIVO = 2000002, AV_IN_AGENTE = 2000003,
            AV_IN_PNEU = 2000004, AV_IN_CODIESTA_OLD = 2000005, AV_IN_CODIESTA_NEW = 2000006, AV_IN_TIPO = 2000007,
            AV_IN_ID = 2000008, AV_IN_ESTADO = 2000009, AV_IN_SULCO1 = 2000010, AV_IN_SULCO2 = 2000011,
            AV_IN_SULCO3 = 2000012, AV_IN_SULCO4 = 2000013, AV_IN_SULCO5 = 2000014, AV_IN_SULCO6 = 2000015,
            AV_IN_RESSARCIDA = 2000016, AV_IN_VALOR = 2000017;

    /**
     * EL_ field ids run 2000 to 2013 without gaps, and each form group below owns its own block.
     * Both lookup methods use these values as case labels. A new field id must therefore differ
     * from every label in the same switch, or the class fails to compile with a duplicate case
     * label.
     */
    public static final int EL_FUNCIONARIO = 2000, EL_PONTO = 2001, EL_PNEU = 2002, EL_GARANTIA = 2003, EL_RESSARCIDA = 2004, EL_RESPONSAVEL = 2005,
            EL_MOTIVO = 2006, EL_AGENTE = 2007, EL_ELIMINADOR = 2008, EL_SULCO = 2009, EL_ACEITACAO = 2010, EL_COMPRADOR = 2011,
            EL_VALOR = 2012, EL_OBS = 2013;

    /**
     * RR_ header fields and RRI_ item fields share one run, 2100 to 2122. RR_ESTADO resolves to
     * TabEstado in both methods, RR_PNEU to TabPneuRetornoReforma(0), and RRI_REPARO to TabReparo.
     */
    public static final int RR_FUNCIONARIO = 2100, RR_PONTO = 2101, RR_PNEU = 2102, RR_REJEITADO = 2103, RR_VALIDA = 2104, RR_MOT_RECUSA = 2105, RR_OBS = 2106,
            RR_REFORMADOR = 2107, RR_DESENHO = 2108, RR_BORRACHA = 2109, RR_CUSTO_REAL = 2110, RR_GARANTIA = 2111, RR_ESTADO = 2112, RR_NF = 2113, RRI_REPARO = 2114, RRI_QTD = 2115,
            RRI_VALOR = 2116, RR_SULCO1 = 2117, RR_SULCO2 = 2118, RR_SULCO3 = 2119, RR_SULCO4 = 2120, RR_SULCO5 = 2121, RR_SULCO6 = 2122;

    /**
     * RM_ 2200 to 2207 and RMI_ 2208 to 2218 form one run. The RM_ prefix is reused further down
     * for RM_MECANICO 7900 through RM_FILIAL 7909. RMI_ also reaches RMI_MATERIAL 7910 and
     * RMI_PARTNUMBER 9001, so a prefix alone does not place a constant in one range.
     */
    public static final int RM_FUNCIONARIO = 2200, RM_PONTO = 2201, RM_REFORMADOR = 2202, RM_DESENHO = 2203, RM_BORRACHA = 2204, RM_GARANTIA = 2205, RM_VALOR = 2206, RM_ESTADO = 2207,
            RMI_PNEU = 2208, RMI_AVALIACAO1 = 2209, RMI_AVALIACAO2 = 2210, RMI_SULCO1 = 2211, RMI_SULCO2 = 2212, RMI_SULCO3 = 2213, RMI_SULCO4 = 2214, RMI_SULCO5 = 2215, RMI_SULCO6 = 2216,
            RMI_REPARO1 = 2217, RMI_REPARO2 = 2218;

    /**
     * CAI_LISTA_FOTOS is 17100, ten times CAI_PRESSAO_COLOCA 1710, so it lies outside this group's
     * 1700 to 1711 run. CMI_LISTA_FOTOS 18160 and MDI_LISTA_FOTOS 16140 have the same shape, built
     * from 1816 and 1614. Neither lookup method has a case for these list ids, so both return null
     * for them.
     */
    public static final int CA_FUNCIONARIO = 1700, CA_PONTO = 1701, CA_ESPECIE = 1702, CA_EMPRESA = 1703, CA_EQUIPAMENTO = 1704,
            CAI_POSICAO = 1705, CAI_PNEU         = 1706, CAI_AVALIACAO1 = 1707,
            CAI_AVALIACAO2 = 1708, CAI_PRESSAO_ENCONTRA = 1709, CAI_PRESSAO_COLOCA = 1710, CA_HUBODOMETRO = 1711,
            CAI_LISTA_FOTOS = 17100;

    /**
     * The CM_ run (1800 to 1817) follows the CA_ layout but inserts six sulco fields after the
     * avaliação fields. Equal offsets from the base therefore do not name the same field: offset 9
     * is CAI_PRESSAO_ENCONTRA 1709 but CMI_SULCO1 1809.
     */
    public static final int CM_FUNCIONARIO = 1800, CM_PONTO = 1801, CM_ESPECIE = 1802, CM_EMPRESA = 1803, CM_EQUIPAMENTO = 1804,
            CMI_POSICAO = 1805, CMI_PNEU         = 1806, CMI_AVALIACAO1 = 1807,
            CMI_AVALIACAO2 = 1808, CMI_SULCO1 = 1809, CMI_SULCO2 = 1810, CMI_SULCO3 = 1811, CMI_SULCO4 = 1812, CMI_SULCO5 = 1813,
            CMI_SULCO6 = 1814, CMI_PRESSAO_ENCONTRA = 1815, CMI_PRESSAO_COLOCA = 1816,CM_HUBODOMETRO = 1817,
            CMI_LISTA_FOTOS = 18160;

    /**
     * MD_HUBODOMETRO is 1615, after the six sulco fields, while CA_HUBODOMETRO is 1711 and
     * CM_HUBODOMETRO is 1817. Each group puts this field last in its own run. MDI_POSICAO checks
     * against TabPosicao but searches TabPneuConfiguracao.
     */
    public static final int MD_FUNCIONARIO = 1600, MD_PONTO = 1601, MD_ESPECIE = 1602, MD_EMPRESA = 1603, MD_EQUIPAMENTO = 1604,
            MDI_POSICAO = 1605, MDI_PNEU = 1606, MDI_AVALIACAO1 = 1607, MDI_AVALIACAO2 = 1608,
            MDI_SULCO1 = 1609, MDI_SULCO2 = 1610, MDI_SULCO3 = 1611, MDI_SULCO4 = 1612, MDI_SULCO5 = 1613, MDI_SULCO6 = 1614, MD_HUBODOMETRO = 1615,
            MDI_LISTA_FOTOS = 16140;

    /**
     * MN_PNEU_RET and MN_PNEU_COL are treated differently. In getTabelaConsistencia the first gets
     * a plain TabPneuAtivo and the second one set to consistency type 2. In getTabelaPesquisa both
     * get TabPneuEquipamento, the second with setTipoPesquisa(1).
     */
    public static final int MN_FUNCIONARIO = 1500, MN_PONTO = 1501, MN_ESPECIE = 1502, MN_EMPRESA = 1503, MN_EQUIPAMENTO = 1504,
            MN_TRAJETO = 1505, MN_POSICAO = 1506, MN_PNEU_RET = 1507, MN_PNEU_COL = 1508, MNI_AGENTE = 1509, MNI_REPARO1 = 1510, MNI_REPARO2 = 1511,
            MNI_REPARO3 = 1512, MNI_REPARO4 = 1513, MNI_REPARO5 = 1514, MNI_AVALIACAO1 = 1515, MNI_AVALIACAO2 = 1516, MNI_ESTADO = 1517, MN_HUBODOMETRO = 1518;

    /**
     * BP_ starts at 2500 with BP_ESPECIE, and BP_FUNCIONARIO comes last at 2505, unlike the groups
     * where the funcionário id is the base. BP_TIPO_PREVENTIVA resolves to TabTipoPreventiva in
     * both methods, the table ONLINE_PREVENTIVA also gets in the search method.
     */
    public static final int BP_ESPECIE = 2500, BP_EMPRESA = 2501, BP_EQUIPAMENTO = 2502, BP_PONTO = 2503,
            BP_TIPO_PREVENTIVA = 2504, BP_FUNCIONARIO = 2505;

    /**
     * ET_ and ETI_ ids span 5200 to 5218, then jump to 5250 for ETI_ID and the photo fields.
     * ETI_PNEU goes with EL_PNEU: TabPneuAvaliacao with consistency type 0, and a plain
     * TabPneuAvaliacao in search.
     */
    public static final int ET_FUNCIONARIO = 5200, ET_PONTO = 5201, ET_RESPONSAVEL = 5202, ET_ELIMINADOR = 5203,
            ET_COMPRADOR = 5204, ET_GARANTIA = 5205, ETI_PNEU = 5206, ETI_ACEITACAO = 5207, ETI_SULCO = 5208,
            ETI_MOTIVO = 5209, ETI_AGENTE = 5210, ETI_RESSARCIDA = 5211, ETI_VALOR = 5212, ETI_OBS = 5213,
            ETI_SULCO2 = 5214, ETI_SULCO3 = 5215, ETI_SULCO4 = 5216, ETI_SULCO5 = 5217, ETI_SULCO6 = 5218,
            ETI_ID = 5250, ETI_FOTO_1 = 5251, ETI_FOTO_2 = 5252, ETI_FOTO_3 = 5253, ETI_FOTO_4 = 5254,
            ETI_LISTA_FOTOS = 5255;

    /**
     * LH_IMPLEMENTO resolves to TabEquipamento, the same table the *_EQUIPAMENTO fields of other
     * groups use. The medição, troca and observação fields have no case in either method.
     */
    public static final int LH_FUNCIONARIO = 5300, LH_PONTO = 5301, LH_EMPRESA = 5302, LH_IMPLEMENTO = 5303,
            LH_MEDICAO_ATUAL = 5304, LH_TROCA_HUBODOMETRO = 5305, LH_MEDICAO_NOVA = 5306, LH_OBSERVACAO = 5307;

    /**
     * ML_ runs 5400 to 5423, with MLI_ID at 5430 and MLI_LISTA_FOTOS at 54240, ten times 5424, the
     * value just past MLI_FOTO_4. MLI_PNEU_RET and MLI_PNEU_COL share a plain TabPneuAtivo for
     * consistency. In search only the _COL id sets search type 1.
     */
    public static final int ML_FUNCIONARIO = 5400, ML_PONTO = 5401, ML_ESPECIE = 5402, ML_EMPRESA = 5403,
            ML_EQUIPAMENTO = 5404, ML_TRAJETO = 5405, ML_HUBODOMETRO = 5406, MLI_TIPO = 5407, MLI_POSICAO = 5408,
            MLI_PNEU_RET = 5409, MLI_PNEU_COL = 5410, MLI_AGENTE = 5411, MLI_REPARO1 = 5412, MLI_REPARO2 = 5413,
            MLI_REPARO3 = 5414, MLI_REPARO4 = 5415, MLI_REPARO5 = 5416, MLI_AVALIACAO1 = 5417, MLI_AVALIACAO2 = 5418,
            MLI_ESTADO = 5419, MLI_FOTO_1 = 5420, MLI_FOTO_2 = 5421, MLI_FOTO_3 = 5422, MLI_FOTO_4 = 5423,
            MLI_ID = 5430, MLI_LISTA_FOTOS = 54240;

    /**
     * LA_ header ids take 7000 to 7024 and the LAI_ item ids take 7025 to 7035.
     * LA_BITOLA_EIXO_TRASE follows them at 7036, so the header ids are not one contiguous block.
     * LA_CODIFUNC and LA_CODIPOMA join the funcionário and ponto cases of the other forms.
     */
    public static final int LA_CODIDIV2 = 7000, LA_DOCUMENTO = 7001, LA_CODIESPE = 7002, LA_CODIEMPR = 7003,
            LA_NUMEEQUI = 7004, LA_LASTRO = 7005, LA_OPERACAO = 7006, LA_TOPOGRAFIA = 7007, LA_DATA = 7008,
            LA_CODIFUNC = 7009, LA_CODIPOMA = 7010, LA_PESO_ACOPLAMENTO = 7011, LA_QTD_METAL_FRONTAL = 7012,
            LA_NRO_VOLTAS_TRASEIRA = 7013, LA_QTD_GARRA_DIANT = 7014, LA_NRO_VOLTAS_DIANT_ST = 7015,
            LA_GARRA_FIM_DIANT_ST = 7016, LA_NRO_VOLTAS_DIANT_CT = 7017, LA_GARRA_FIM_DIANT_CT = 7018,
            LA_INDICE_AVANCO = 7019, LA_DISTANCIA_SEM_OPERACAO = 7020, LA_DISTANCIA_COM_OPERACAO = 7021,
            LA_INDICE_PATINAGEM = 7022, LA_BITOLA_EIXO_DIANT = 7023, LA_OBSERVACAO = 7024, LA_BITOLA_EIXO_TRASE = 7036;

    /**
     * LAI_PERC_LIQUIDO resolves to TabMedidaLastro in both methods, and LAI_CODIDIV2 shares
     * TabDivisao2 with LA_CODIDIV2. The LAI_PRES_*, LAI_PESO_* and LAI_DOCUMENTO ids have no case,
     * so both methods return null for them.
     */
    public static final int LAI_CODIDIV2 = 7025, LAI_DOCUMENTO = 7026, LAI_POSICAO = 7027, LAI_PNEU = 7028,
            LAI_PRES_ENCONTRADA = 7029, LAI_PRES_COLOCADA = 7030, LAI_AVALIACAO1 = 7031, LAI_AVALIACAO2 = 7032,
            LAI_PERC_LIQUIDO = 7033, LAI_PESO_LIQUIDO = 7034, LAI_PESO_METALICO = 7035;

    /**
     * ROI_PNEU_RET and ROI_PNEU_COL both check against a plain TabPneuAtivo, but search splits
     * them. The _RET id gets TabPneuEquipamento, and the _COL id gets the same table with search
     * type 1.
     */
    public static final int RO_FUNCIONARIO   = 1900,
                            RO_PONTO         = 1901,
                            RO_ESPECIE       = 1902,
                            RO_EMPRESA       = 1903,
                            RO_EQUIPAMENTO   = 1904,
                            ROI_PNEU_RET     = 1905,
                            ROI_PNEU_COL     = 1906,
                            ROI_AVALIACAO1   = 1907,
                            ROI_AVALIACAO2   = 1908,
                            ROI_POSICAO_RET  = 1909,
                            ROI_POSICAO_COL  = 1910;

    /**
     * RL_ ids run 5000 to 5015, then resume at 5050 for RLI_ID and two blocks of four (RLI_REPARO,
     * RLI_QTD, RLI_VL_UNI, RLI_VL_TOT). Only the two RLI_REPARO ids map to a table, TabReparo.
     * 5000 to 5002 are also the CONSULTA_ONLINE_* ids.
     */
    public static final int RL_FUNCIONARIO = 5000,
                            RL_PONTO       = 5001,
                            RL_REFORMADOR  = 5002,
                            RL_NF          = 5003,
                            RL_GARANTIA    = 5004,
                            RL_BORRACHA    = 5005,
                            RL_ESTADO      = 5006,
                            RLI_PNEU       = 5007,// Serve para a tabela de PneuRetornoRef usada como origem
                            RLI_DESENHO    = 5008,
                            RLI_REPAROS    = 5009,
                            RLI_SULCO1     = 5010,
                            RLI_SULCO2     = 5011,
                            RLI_SULCO3     = 5012,
                            RLI_SULCO4     = 5013,
                            RLI_SULCO5     = 5014,
                            RLI_SULCO6     = 5015,
                            RLI_ID         = 5050,
                            RLI_REPARO1    = 5051,
                            RLI_QTD1       = 5052,
                            RLI_VL_UNI1    = 5053,
                            RLI_VL_TOT1    = 5054,
                            RLI_REPARO2    = 5055,
                            RLI_QTD2       = 5056,
                            RLI_VL_UNI2    = 5057,
                            RLI_VL_TOT2    = 5058;

    /**
     * PN_ and PNI_ ids take 6600 to 6616. PN_FORNECEDOR resolves to TabReformador, the table of
     * the *_REFORMADOR fields. PN_SETOR resolves to TabDivisao3, and PNI_AVALIACAO to
     * TabDiagnostico.
     */
    public static final int PN_FUNCIONARIO = 6600,PN_SETOR = 6601,PN_EMPRESA = 6602,PN_TIPO_LOCAL = 6603,
                            PN_EQUIPAMENTO = 6604,PN_PNEU_MODELO = 6605,PN_FORNECEDOR = 6606,PN_GARANTIA = 6607,
                            PN_ESTADO = 6608,PN_DATA_INICIAL = 6609,PN_NF = 6610,PN_GASTO = 6611,
                            PNI_PNEU = 6612,PNI_SERIE = 6613,PNI_DOT = 6614, PNI_AVALIACAO = 6615, PNI_VIDA = 6616;

    /**
     * These are not in declaration order: PRI_MOTIVO is 8003 and PRI_TIPOMOTIVO is 8004, and 8004
     * is also CONSULTA_ONLINE_OS_SISMA_JSON_V2. PR_CODIUSUA resolves to TabFuncionario.
     * PRI_NUMEPNEU gets TabPneuAtivo with consistency type 1 or search type 1.
     */
    public static final int PR_CODIUSUA = 8001,
                            PRI_NUMEPNEU = 8002,
                            PRI_TIPOMOTIVO = 8004,
                            PRI_MOTIVO = 8003,
                            PRI_OBSERVACAO = 8005;


    /**
     * RN_NF is 5102 and RN_REFORMADOR is 5103, the reverse of their listing. With the separately
     * declared RNI_DOC_ENVIO, RNI_ID and quantity ids below, the RN group fills 5100 to 5120 and
     * 5150 to 5159 without gaps.
     */
    public static final int RN_FUNCIONARIO = 5100,
                            RN_PONTO = 5101,RN_REFORMADOR = 5103,
                            RN_NF = 5102,RN_GARANTIA = 5104,
                            RNI_PNEU = 5105,RNI_REJEITADO = 5106,RNI_VALIDA_RECUSA = 5107,
                            RNI_MOT_RECUSA = 5108, RNI_OBS = 5109,RNI_DESENHO = 5110,
                            RNI_BORRACHA = 5111,RNI_CUSTO_REAL = 5112,RNI_REPAROS = 5113,RNI_SULCO1 = 5114,
                            RNI_SULCO2 = 5115,RNI_SULCO3 = 5116,RNI_SULCO4 = 5117,RNI_SULCO5 = 5118,RNI_SULCO6 = 5119,
                            RNI_ESTADO = 5120, RNI_REPARO1 = 5152, RNI_VL_UNI1 = 5154, RNI_VL_TOT1 = 5155,
                            RNI_REPARO2 = 5156, RNI_VL_UNI2 = 5158, RNI_VL_TOT2 = 5159;

    /**
     * Declared on its own, but its number sits inside the RN block: 5150, just before RNI_ID 5151.
     */
    public static final int RNI_DOC_ENVIO = 5150;

    /**
     * RNI_QTD1 5153 and RNI_QTD2 5157 complete the two four-id runs that start at RNI_REPARO1 5152
     * and RNI_REPARO2 5156.
     */
    public static final int RNI_ID = 5151, RNI_QTD1 = 5153, RNI_QTD2 = 5157;

    /**
     * ESV_ ids run 7600 to 7607. In both methods ESV_MECANICO and ESV_MOTIVO_PARADA pick their
     * table from ParametrosPN flags, and ESV_AGENTE_CAUSADOR reads FLD_CONSISTE_MOFA_AGCA.
     */
    public static final int ESV_MECANICO = 7600,ESV_MOTIVO_PARADA = 7601,
                            ESV_SERVICO = 7602,ESV_SISTEMA = 7603,
                            ESV_LOCAL = 7604,ESV_AGENTE_CAUSADOR = 7605,
                            ESV_TIPO_FALHA = 7606,ESV_OBS = 7607;

    /**
     * OSI_ ids 7221 to 7226 continue right after AOS_MECANICO 7220. OSI_SISTEMA and OSI_LOCAL
     * check against TabSistema and TabLocal but search through TabComposicao with search types 0
     * and 1.
     */
    public static final int OSI_SECAO           = 7221;
    public static final int OSI_SISTEMA         = 7222;
    public static final int OSI_LOCAL           = 7223;
    public static final int OSI_SERVICO         = 7224;
    public static final int OSI_AGENTE_CAUSADOR = 7225;
    public static final int OSI_TIPO_FALHA      = 7226;

    /**
     * ATR_MECANICO gets TabMecanico in both methods without the turno-aberto check that governs
     * the other mecânico ids. ATR_SENHA has no case, so both methods return null for it.
     */
    public static final int ATR_MECANICO        = 7300,
                            ATR_SENHA           = 7301,
                            ATR_TURNO           = 7302;

    /**
     * AOS_SOLICITANTE is 7200 and the remaining AOS_ ids run from 7201 to 7220. The date, hour,
     * prognóstico, agendamento, OS and obs ids have no case in either lookup method.
     */
    public static final int AOS_ESPECIE         = 7201;
    public static final int AOS_EMPRESA         = 7202;
    public static final int AOS_EQUIPAMENTO     = 7203;
    public static final int AOS_MEDICAO         = 7204;
    public static final int AOS_PONTO           = 7205;
    public static final int AOS_SECAO           = 7206;
    public static final int AOS_LOCAL_TRABALHO  = 7207;
    public static final int AOS_MOTIVO_ENTRADA  = 7208;
    public static final int AOS_AGENTE_CAUSADOR = 7209;
    public static final int AOS_DATA_ENTRADA    = 7210;
    public static final int AOS_HORA_ENTRADA    = 7211;
    public static final int AOS_DATA_PREVISAO   = 7212;
    public static final int AOS_HORA_PREVISAO   = 7213;
    public static final int AOS_PROGNOSTICO     = 7214;
    public static final int AOS_AGENDAMENTO     = 7215;
    public static final int AOS_OS              = 7216;
    public static final int AOS_PRIORIDADE      = 7217;
    public static final int AOS_TERCEIRO        = 7218;
    public static final int AOS_OBS             = 7219;
    public static final int AOS_MECANICO        = 7220;
    public static final int AOS_SOLICITANTE     = 7200;

    /**
     * ASV_ ids run 7400 to 7407. ASV_OS and ASV_ITEM_OS use isOSImportadaForConsulta to choose
     * between TabOS or TabItemOS and the tables produced by DBOS or DBItemOS.
     */
    public static final int ASV_MECANICO        = 7400;
    public static final int ASV_ESPECIE         = 7401;
    public static final int ASV_EMPRESA         = 7402;
    public static final int ASV_EQUIPAMENTO     = 7403;
    public static final int ASV_SECAO           = 7404;
    public static final int ASV_OS              = 7405;
    public static final int ASV_TERCEIRO        = 7406;
    public static final int ASV_ITEM_OS         = 7407;

    /**
     * TME_ 3000000, TIT_ 4000000, FTM_ 5000000, TII_ 7000000, the PESQ_ ids from 2500000 and
     * SOLI_MATERIAL 8000000 lie far above every form-field block. TME_MECANICO appears only in the
     * search method. TME_MOTIVO_PARADA appears in both, but only search applies
     * FLD_CONSISTE_POMA_MOPA to it.
     */
    public static final int TME_MECANICO        = 3000000;
    public static final int TME_MOTIVO_PARADA   = 3000001;
    public static final int TII_MECANICO        = 7000000;

    /**
     * RMI_MATERIAL checks against TabMaterial but searches TabEstoqueMaterial. RMI_QUANTIDADE has
     * no case, so both methods return null for it.
     */
    public static final int RMI_MATERIAL        = 7910;
    public static final int RMI_QUANTIDADE      = 7911;

    /**
     * TIT_MECANICO, FTM_MECANICO and PESQ_MECANICO appear only in getTabelaPesquisa, which returns
     * TabMecanico for them. EMP_MECANICO and RM_MECANICO follow the turno-aberto flag in both
     * methods.
     */
    public static final int TIT_MECANICO        = 4000000;
    public static final int TIT_MOTIVO_PARADA   = 4000001;
    public static final int FTM_MECANICO        = 5000000;
    public static final int EMP_MECANICO        = 7700;
    public static final int RM_MECANICO         = 7900;
    public static final int PESQ_MECANICO       = 2500000;

    public static final int SOLI_MATERIAL       = 8000000;

    /**
     * These form the second RM_ set, 7900 to 7911. RM_FILIAL shares TabDivisao3 with PN_SETOR and
     * PL_SETOR. RM_TERCEIRO shares TabTerceiro with AOS_TERCEIRO and ASV_TERCEIRO.
     */
    public static final int RM_ESPECIE       = 7903;
    public static final int RM_EMPRESA       = 7904;
    public static final int RM_EQUIPAMENTO   = 7905;
    public static final int RM_OS            = 7906;
    public static final int RM_TERCEIRO      = 7908;
    public static final int RM_FILIAL        = 7909;

    /**
     * RM_ITEM goes to DBItemOS().getTabela(RM_ITEM) in both methods, with no
     * isOSImportadaForConsulta branch like the one ASV_ITEM_OS has. RM_ORIGEM shares TabEstoque
     * with PESQ_ESTOQUE. RM_MOVIMENTO has no case.
     */
    public static final int RM_ITEM          = 7907;
    public static final int RM_MOVIMENTO     = 7901;
    public static final int RM_ORIGEM        = 7902;
    public static final int PESQ_ESTOQUE     = 2500001;
    public static final int PESQ_MATERIAL    = 2500002;

    /**
     * AMP_ ids run 7500 to 7502. AMP_SECAO resolves to TabPontoSecao. AMP_MOTIVO_PARADA follows
     * FLD_CONSISTE_POMA_MOPA in both methods.
     */
    public static final int AMP_MECANICO        = 7500;
    public static final int AMP_SECAO            = 7501;
    public static final int AMP_MOTIVO_PARADA   = 7502;

    // Constantes Importação OS do SISMA
    public static final int IMPORTA_OS_SISMA                    = 3000;
    /**
     * Sync job ids take 3000 to 3004. The document import below uses 4000, and the JSON imports
     * further down use 3010 to 3012.
     */
    public static final int IMPORTA_TURNO_SISMA                 = 3001;
    public static final int VALIDA_TURNO_SISMA                  = 3002;
    public static final int IMPORTA_INFORME_SISMA               = 3003;
    public static final int SINCRONIZA_ITEM_OS                  = 3004;

    // Constantes Importação DocRomaneioEnvio do SISMA
    public static final int IMPORTA_DOC_ROMANEIO_ENVIO_SISMA    = 4000;

    /**
     * PL_ and PLI_ repeat the PN_ layout one hundred higher: PN_FUNCIONARIO 6600 pairs with
     * PL_FUNCIONARIO 6700, and PNI_VIDA 6616 with PLI_VIDA 6716. In both methods each PL_ id with
     * a case resolves to the same table as its PN_ partner.
     */
    public static final int PL_FUNCIONARIO = 6700,PL_SETOR = 6701,PL_EMPRESA = 6702,PL_TIPO_LOCAL = 6703,
            PL_EQUIPAMENTO = 6704,PL_PNEU_MODELO = 6705,PL_FORNECEDOR = 6706,PL_GARANTIA = 6707,
            PL_ESTADO = 6708,PL_DATA_INICIAL = 6709,PL_NF = 6710,PL_GASTO = 6711,
            PLI_PNEU = 6712,PLI_SERIE = 6713,PLI_DOT = 6714,PLI_AVALIACAO = 6715, PLI_VIDA = 6716;

    /**
     * Takes 136, just after the 118 to 135 config ids and just before PONTO_MOTIVO_ENTRADA 137.
     */
    public static final int OS_ATUALIZA_ITENS = 136;

    /**
     * TFI_ ids 6000000 to 6000005 have no case in either lookup method, so both return null for
     * them.
     */
    public static final int TFI_PONTO = 6000000, TFI_ESPECIE = 6000001,TFI_TERCEIRO = 6000002,TFI_EMPRESA = 6000003,TFI_EQUIPAMENTO = 6000004,TFI_OS = 6000005;


    /**
     * Declared apart from the table list but numbered among its ids, between CONFIGCAMPOLAST 82
     * and MODELO_LASTRO 84. LA_CODIDIV2 and LAI_CODIDIV2 resolve to TabDivisao2.
     */
    public static final int DIVISAO_2 = 83;

    /**
     * RMI_PARTNUMBER 9001 and RMI_DESCRICAO 9002 lie outside both RMI_ runs and have no case in
     * either lookup method.
     */
    public static final int RMI_PARTNUMBER = 9001, RMI_DESCRICAO = 9002;

    /** Constantes usadas para importar ordem de serviço do Sisma **/
    public static final int IMPORTA_OS_SISMA_JSON_V1            = 3010,
                            IMPORTA_OS_SISMA_JSON_V2            = 3011;

    /**
     * Takes 3012, directly after the two JSON import versions 3010 and 3011.
     */
    public static final int IMPORTA_PREOS_SISMA_JSON            = 3012;

    /**
     * getVersaoIDSincronismoForImportacaoConsultaOS returns this id when online lookup is
     * requested for version 0 or version 1. Its value 8004 is also PRI_TIPOMOTIVO.
     */
    public static final int CONSULTA_ONLINE_OS_SISMA_JSON_V2    = 8004;

    /**
     * 5000 to 5002 are also RL_FUNCIONARIO, RL_PONTO and RL_REFORMADOR. Putting these ids and
     * those field ids as labels in one switch would not compile.
     */
    public static final int CONSULTA_ONLINE_EQUI_PNEU           = 5000,
                            CONSULTA_ONLINE_FICHA_MEDICAO       = 5001,
                            CONSULTA_ONLINE_FICHA_PREVENTIVA    = 5002;

    /**
     * These ids appear only in getTabelaPesquisa. There they share the tables of the matching form
     * fields: TabEspecie, TabEmpresa, TabEquipamento and TabTipoPreventiva.
     */
    public static final int ONLINE_ESPECIE      = 2000100, ONLINE_EMPRESA   = 2000101, ONLINE_EQUIPAMENTO  = 2000102, ONLINE_PREVENTIVA    = 2000103;

    // Constantes para especies que fazem parte do modulo de custo.
    public static final int C_ESPECIE_EQUI_PROPRIO      = 1,
                            C_ESPECIE_IMPL_PROPRIO      = 2,
                            C_ESPECIE_CUSTO             = 4,
                            C_ESPECIE_EQUI_TERCEIRO     = 5,
                            C_ESPECIE_IMPL_TERCEIRO     = 6;

    // Tipo de telas para pesquisa
    public static final int C_CONSULTA_LOCAL_EQUI_PNEU  = 0,
                            C_CONSULTA_LOCAL_PNEU       = 1;

    public static final int C_TIPO_OS                   = 1;

    /**
     * getTabelaPesquisa maps FILTRO_LOCAL_ESPECIE, FILTRO_LOCAL_EMPRESA and
     * FILTRO_LOCAL_EQUIPAMENTO to TabEspecie, TabEmpresa and TabEquipamento. FILTRO_LOCAL_PNEU has
     * no case there.
     */
    public static final int FILTRO_LOCAL_ESPECIE = 2000200, FILTRO_LOCAL_EMPRESA = 2000201,
                            FILTRO_LOCAL_EQUIPAMENTO     = 2000202, FILTRO_LOCAL_PNEU        = 2000203;

    /**
     * Busca mediante ao valor numerico da constante a sua respectiva tabela para a execução da consistencia na digitação de um código mediante
     * os sistemas de consistência do projeto
     *
     * @return Tabela ou null quando o registro não possui tabela de consistência
     */
    public static Tabela getTabelaConsistencia(int pRegistro) {
        // Any id without a case leaves this null. Every case below ends in break, so no case here
        // falls into the next.
        Tabela lTabela = null;
        // Built on every call but returned only for MN_PNEU_COL and PRI_NUMEPNEU, which set
        // consistency types 2 and 1 on it. The other pneu ids build their own TabPneuAtivo and
        // keep its default type.
        TabPneuAtivo lPneuAtivo = new TabPneuAtivo();

        // Case labels are compile-time constants, so a new id must differ in value from every
        // label already in this switch.
        switch (pRegistro) {
            // Nineteen ids from the form groups, LA_CODIFUNC, PR_CODIUSUA and AV_FUNCIONARIO all
            // check against TabFuncionario. The PN_ and PL_ funcionário ids are included; the
            // OS-side mecânico ids are handled further down.
            case MN_FUNCIONARIO:
            case MD_FUNCIONARIO:
            case CA_FUNCIONARIO:
            case CM_FUNCIONARIO:
            case RO_FUNCIONARIO:
            case EL_FUNCIONARIO:
            case RR_FUNCIONARIO:
            case RM_FUNCIONARIO:
            case BP_FUNCIONARIO:
            case RL_FUNCIONARIO:
            case RN_FUNCIONARIO:
            case ET_FUNCIONARIO:
            case LH_FUNCIONARIO:
            case ML_FUNCIONARIO:
            case PN_FUNCIONARIO:
            case PL_FUNCIONARIO:
            case LA_CODIFUNC:
            case PR_CODIUSUA:
            case AV_FUNCIONARIO: {
                lTabela = new TabFuncionario();
                break;
            }
            // AOS_PONTO is not in this list. It checks against TabPontoManut further down.
            case MN_PONTO:
            case MD_PONTO:
            case CA_PONTO:
            case CM_PONTO:
            case RO_PONTO:
            case EL_PONTO:
            case RR_PONTO:
            case RM_PONTO:
            case BP_PONTO:
            case RL_PONTO:
            case RN_PONTO:
            case ET_PONTO:
            case LH_PONTO:
            case ML_PONTO:
            case LA_CODIPOMA:
            case AV_PONTO: {
                lTabela = new TabPonto();
                break;
            }
            // The OS-side especie ids (AOS_, ASV_, RM_ESPECIE) share TabEspecie with the tyre
            // forms. Search adds ONLINE_ESPECIE and FILTRO_LOCAL_ESPECIE to the same table.
            case MN_ESPECIE:
            case MD_ESPECIE:
            case CA_ESPECIE:
            case CM_ESPECIE:
            case RO_ESPECIE:
            case BP_ESPECIE:
            case ML_ESPECIE:
            case LA_CODIESPE:
            case AOS_ESPECIE:
            case ASV_ESPECIE:
            case RM_ESPECIE: {
                lTabela = new TabEspecie();
                break;
            }
            case MN_EMPRESA:
            case MD_EMPRESA:
            case CA_EMPRESA:
            case CM_EMPRESA:
            case RO_EMPRESA:
            case BP_EMPRESA:
            case LH_EMPRESA:
            case ML_EMPRESA:
            case PN_EMPRESA:
            case PL_EMPRESA:
            case LA_CODIEMPR:
            case AOS_EMPRESA:
            case ASV_EMPRESA:
            case RM_EMPRESA: {
                lTabela = new TabEmpresa();
                break;
            }
            // LH_IMPLEMENTO shares TabEquipamento with the equipamento fields. AOS_, ASV_ and
            // RM_EQUIPAMENTO go to TabEquipamentoOM in the next case instead.
            case MN_EQUIPAMENTO:
            case MD_EQUIPAMENTO:
            case CA_EQUIPAMENTO:
            case CM_EQUIPAMENTO:
            case RO_EQUIPAMENTO:
            case BP_EQUIPAMENTO:
            case LH_IMPLEMENTO:
            case ML_EQUIPAMENTO:
            case PN_EQUIPAMENTO:
            case PL_EQUIPAMENTO:
            case LA_NUMEEQUI: {
                lTabela = new TabEquipamento();
                break;
            }
            // For consistency these three ids use TabEquipamentoOM unconditionally. In search only
            // AOS_EQUIPAMENTO keeps this table, and the other two depend on ParametrosPN.
            case AOS_EQUIPAMENTO:
            case ASV_EQUIPAMENTO:
            case RM_EQUIPAMENTO: {
                lTabela = new TabEquipamentoOM();
                break;
            }
            case MN_TRAJETO:
            case ML_TRAJETO: {
                lTabela = new TabTrajeto();
                break;
            }
            // Consistency checks positions against TabPosicao. getTabelaPesquisa lists the same
            // seven ids under TabPneuConfiguracao.
            case MN_POSICAO:
            case MDI_POSICAO:
            case CAI_POSICAO:
            case CMI_POSICAO:
            case ROI_POSICAO_RET:
            case MLI_POSICAO:
            case LAI_POSICAO: {
                lTabela = new TabPosicao();
                break;
            }
            // Nine ids share a fresh TabPneuAtivo with its default consistency type, including
            // both ROI_ and both MLI_ ids. In search, MN_PNEU_COL, ROI_PNEU_COL and MLI_PNEU_COL
            // are split off with search type 1.
            case MN_PNEU_RET:
            case MDI_PNEU:
            case CAI_PNEU:
            case CMI_PNEU:
            case ROI_PNEU_RET:
            case ROI_PNEU_COL:
            case MLI_PNEU_RET:
            case MLI_PNEU_COL:
            case LAI_PNEU: {
                lTabela = new TabPneuAtivo();
                break;
            }
            // MN_PNEU_COL is the only id given consistency type 2. It sets the type on the shared
            // lPneuAtivo and returns that object.
            case MN_PNEU_COL: {
                lPneuAtivo.setTipoConsistencia(2);
                lTabela = lPneuAtivo;
                break;
            }
            // PRI_NUMEPNEU reuses the same shared instance with consistency type 1. Search also
            // gives this id a TabPneuAtivo, with search type 1.
            case PRI_NUMEPNEU: {
                lPneuAtivo.setTipoConsistencia(1);
                lTabela = lPneuAtivo;
                break;
            }
            // All five agente ids check against TabAgente; search uses the same table.
            case MNI_AGENTE:
            case EL_AGENTE:
            case ETI_AGENTE:
            case MLI_AGENTE:
            case AV_IN_AGENTE: {
                lTabela = new TabAgente();
                break;
            }
            // Seventeen reparo ids from six groups check against one table type: five MNI_,
            // RRI_REPARO, two RMI_, two RLI_, two RNI_ and five MLI_ ids.
            case MNI_REPARO1:
            case MNI_REPARO2:
            case MNI_REPARO3:
            case MNI_REPARO4:
            case MNI_REPARO5:
            case RRI_REPARO:
            case RMI_REPARO1:
            case RMI_REPARO2:
            case RLI_REPARO1:
            case RLI_REPARO2:
            case RNI_REPARO1:
            case RNI_REPARO2:
            case MLI_REPARO1:
            case MLI_REPARO2:
            case MLI_REPARO3:
            case MLI_REPARO4:
            case MLI_REPARO5: {
                lTabela = new TabReparo();
                break;
            }
            // Eighteen avaliação ids share TabDiagnostico with no extra settings. Search maps the
            // same eighteen ids the same way.
            case MNI_AVALIACAO1:
            case MNI_AVALIACAO2:
            case MDI_AVALIACAO1:
            case MDI_AVALIACAO2:
            case CAI_AVALIACAO1:
            case CAI_AVALIACAO2:
            case CMI_AVALIACAO1:
            case CMI_AVALIACAO2:
            case ROI_AVALIACAO1:
            case ROI_AVALIACAO2:
            case RMI_AVALIACAO1:
            case RMI_AVALIACAO2:
            case MLI_AVALIACAO1:
            case MLI_AVALIACAO2:
            case PNI_AVALIACAO:
            case PLI_AVALIACAO:
            case LAI_AVALIACAO1:
            case LAI_AVALIACAO2: {
                TabDiagnostico lDiag = new TabDiagnostico();
                lTabela = lDiag;
                break;
            }
            // AV_IN_ESTADO and the PN_ and PL_ estado ids join the tyre-form estado fields on
            // TabEstado.
            case MNI_ESTADO:
            case RR_ESTADO:
            case RM_ESTADO:
            case RL_ESTADO:
            case RNI_ESTADO:
            case MLI_ESTADO:
            case PN_ESTADO:
            case PL_ESTADO:
            case AV_IN_ESTADO: {
                lTabela = new TabEstado();
                break;
            }
            case EL_COMPRADOR:
            case ET_COMPRADOR: {
                lTabela = new TabComprador();
                break;
            }
            case RR_MOT_RECUSA:
            case RNI_MOT_RECUSA: {
                lTabela = new TabMotivoRecusa();
                break;
            }
            // PN_FORNECEDOR and PL_FORNECEDOR check against TabReformador together with the four
            // reformador ids.
            case RR_REFORMADOR:
            case RM_REFORMADOR:
            case RL_REFORMADOR:
            case RN_REFORMADOR:
            case PN_FORNECEDOR:
            case PL_FORNECEDOR: {
                lTabela = new TabReformador();
                break;
            }
            case RR_DESENHO:
            case RM_DESENHO:
            case RLI_DESENHO:
            case RNI_DESENHO: {
                lTabela = new TabDesenho();
                break;
            }
            case RR_BORRACHA:
            case RM_BORRACHA:
            case RL_BORRACHA:
            case RNI_BORRACHA: {
                lTabela = new TabBorracha();
                break;
            }
            // Eight garantia ids from the EL, RR, RM, RL, RN, ET, PN and PL groups share
            // TabGarantia.
            case EL_GARANTIA:
            case RR_GARANTIA:
            case RM_GARANTIA:
            case RL_GARANTIA:
            case RN_GARANTIA:
            case ET_GARANTIA:
            case PN_GARANTIA:
            case PL_GARANTIA: {
                lTabela = new TabGarantia();
                break;
            }
            // RMI_PNEU gets consistency type 1, while EL_PNEU and ETI_PNEU below get type 0.
            // Search builds a plain TabPneuAvaliacao for all three.
            case RMI_PNEU: {
                TabPneuAvaliacao lAvaliacao = new TabPneuAvaliacao();
                lAvaliacao.setTipoConsistencia(1);
                lTabela = lAvaliacao;
                break;
            }
            case EL_PNEU:
            case ETI_PNEU: {
                TabPneuAvaliacao lAvaliacao = new TabPneuAvaliacao();
                lAvaliacao.setTipoConsistencia(0);
                lTabela = lAvaliacao;
                break;
            }
            case BP_TIPO_PREVENTIVA: {
                lTabela = new TabTipoPreventiva();
                break;
            }
            // The constructor argument is 0 for RR_PNEU and RLI_PNEU and 1 for RNI_PNEU below.
            // Search passes the same arguments.
            case RR_PNEU:
            case RLI_PNEU: {
                lTabela = new TabPneuRetornoReforma(0);
                break;
            }
            case RNI_PNEU: {
                lTabela = new TabPneuRetornoReforma(1);
                break;
            }
            case EL_RESPONSAVEL:
            case ET_RESPONSAVEL: {
                lTabela = new TabResponsavel();
                break;
            }
            case EL_ELIMINADOR:
            case ET_ELIMINADOR: {
                lTabela = new TabEliminador();
                break;
            }
            case EL_MOTIVO:
            case ETI_MOTIVO:
            case AV_IN_MOTIVO: {
                lTabela = new TabMotivoElimina();
                break;
            }
            // RM_FILIAL shares TabDivisao3 with the PN_ and PL_ setor ids.
            case PN_SETOR:
            case PL_SETOR:
            case RM_FILIAL: {
                lTabela = new TabDivisao3();
                break;
            }
            case PN_TIPO_LOCAL:
            case PL_TIPO_LOCAL: {
                lTabela = new TabTipoLocal();
                break;
            }
            case PN_PNEU_MODELO:
            case PL_PNEU_MODELO: {
                lTabela = new TabPneuModelo();
                break;
            }
            // Both LA_CODIDIV2 and LAI_CODIDIV2 resolve to TabDivisao2, so header and item check
            // against the same table.
            case LA_CODIDIV2:
            case LAI_CODIDIV2: {
                lTabela = new TabDivisao2();
                break;
            }
            case LA_LASTRO: {
                lTabela = new TabModeloLastro();
                break;
            }
            case LA_OPERACAO: {
                lTabela = new TabOperacao();
                break;
            }
            case LA_TOPOGRAFIA: {
                lTabela = new TabTopografia();
                break;
            }
            case LAI_PERC_LIQUIDO: {
                lTabela = new TabMedidaLastro();
                break;
            }
            // Each AOS_ id from here to AOS_MOTIVO_ENTRADA gets one fixed table for consistency.
            // Search may swap some of them based on ParametrosPN.
            case AOS_SOLICITANTE: {
                lTabela = new TabSolicitante();
                break;
            }
            // AOS_PONTO uses TabPontoManut, not the TabPonto shared by the tyre forms.
            case AOS_PONTO: {
                lTabela = new TabPontoManut();
                break;
            }
            // AOS_SECAO checks against TabSecaoTrabalho, while the other secao ids use
            // TabPontoSecao. In search AOS_SECAO also resolves to TabPontoSecao.
            case AOS_SECAO: {
                lTabela = new TabSecaoTrabalho();
                break;
            }
            // Consistency uses TabLocalTrabalho unconditionally. Search swaps in
            // TabPontoLocalTrabalho when FLD_CONSISTE_POMA_LOTR is set.
            case AOS_LOCAL_TRABALHO: {
                lTabela = new TabLocalTrabalho();
                break;
            }
            // Consistency uses TabMotivoEntrada unconditionally. Search swaps in
            // TabPontoMotivoEntrada when FLD_CONSISTE_POMA_MOEN is set.
            case AOS_MOTIVO_ENTRADA: {
                lTabela = new TabMotivoEntrada();
                break;
            }
            // AOS_ and OSI_AGENTE_CAUSADOR get a TabAgenteCausador with its default search type
            // here. Search applies parameter flags to both ids.
            case AOS_AGENTE_CAUSADOR:
            case OSI_AGENTE_CAUSADOR: {
                lTabela = new TabAgenteCausador();
                break;
            }
            case AOS_PRIORIDADE: {
                lTabela = new TabPrioridade();
                break;
            }
            case AOS_TERCEIRO:
            case ASV_TERCEIRO:
            case RM_TERCEIRO: {
                lTabela = new TabTerceiro();
                break;
            }
            // These six mecânico ids share one rule, re-evaluated on each call from the current
            // ParametrosPN instance.
            case AOS_MECANICO:
            case ASV_MECANICO:
            case AMP_MECANICO:
            case ESV_MECANICO:
            case EMP_MECANICO:
            case RM_MECANICO: {
                // Reads a TabConfiguracao field through getBooleanConfig, while the other flags in
                // this method go through getBooleanParam with TabParametro fields. When the flag
                // is true the table comes from a new DBTurno.
                if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTE_TURNO_ABERTO)) {
                    lTabela = new DBTurno().getTabela();
                } else {
                    lTabela = new TabMecanico();
                }
                break;
            }
            // OSI_SECAO, ASV_SECAO and AMP_SECAO check against TabPontoSecao, unlike AOS_SECAO
            // above.
            case OSI_SECAO:
            case ASV_SECAO:
            case AMP_SECAO: {
                lTabela = new TabPontoSecao();
                break;
            }
            // Consistency uses TabSistema, TabLocal, TabServico and TabMotivoFalha for these
            // pairs. Search replaces the first two with TabComposicao.
            case OSI_SISTEMA:
            case ESV_SISTEMA: {
                lTabela = new TabSistema();
                break;
            }
            case OSI_LOCAL:
            case ESV_LOCAL: {
                lTabela = new TabLocal();
                break;
            }
            case OSI_SERVICO:
            case ESV_SERVICO: {
                lTabela = new TabServico();
                break;
            }
            case OSI_TIPO_FALHA:
            case ESV_TIPO_FALHA: {
                lTabela = new TabMotivoFalha();
                break;
            }
            case ESV_AGENTE_CAUSADOR: {
                // With FLD_CONSISTE_MOFA_AGCA set the id checks against TabFalhaAgente. Otherwise
                // it gets a TabAgenteCausador narrowed with C_PESQ_FOR_ITEM_OS. The cast below
                // depends on lTabela having just been assigned a TabAgenteCausador.
                if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_MOFA_AGCA)) {
                    lTabela = new TabFalhaAgente();
                } else {
                    lTabela = new TabAgenteCausador();
                    ((TabAgenteCausador) lTabela).setTipoPesquisa(TabAgenteCausador.C_PESQ_FOR_ITEM_OS);
                }
                break;
            }
            // ATR_MECANICO gets TabMecanico whatever FLD_CONSISTE_TURNO_ABERTO holds.
            case ATR_MECANICO: {
                lTabela = new TabMecanico();
                break;
            }
            // Consistency gets TabTurno unconditionally. Search switches to TabPontoTurno when
            // FLD_CONSISTE_POMA_TURN is set.
            case ATR_TURNO: {
                lTabela = new TabTurno();
                break;
            }
            case ASV_OS:
            case RM_OS: {
                // With imported OS for consultation the id gets a TabOS with search type 1.
                // Otherwise the table comes from a new DBOS. Search applies the same rule to these
                // two ids.
                if (ParametrosPN.getInstance().isOSImportadaForConsulta()) {
                    TabOS lOS = new TabOS();
                    lOS.setTipoPesquisa(1);
                    lTabela = lOS;
                } else {
                    lTabela = new DBOS().getTabela();
                }
                break;
            }
            // ASV_ITEM_OS and RM_ITEM below both call DBItemOS.getTabela and differ only in the id
            // they pass. Only ASV_ITEM_OS first checks isOSImportadaForConsulta.
            case ASV_ITEM_OS: {
                if (ParametrosPN.getInstance().isOSImportadaForConsulta()) {
                    lTabela = new TabItemOS();
                } else {
                    lTabela = new DBItemOS().getTabela(ASV_ITEM_OS);
                }
                break;
            }
            case RM_ITEM: {
                lTabela = new DBItemOS().getTabela(RM_ITEM);
                break;
            }
            case AMP_MOTIVO_PARADA:
            case ESV_MOTIVO_PARADA: {
                // FLD_CONSISTE_POMA_MOPA chooses between TabPontoMotivoParada and TabMotivoParada
                // for the AMP_ and ESV_ motivo parada ids.
                if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_MOPA)) {
                    lTabela = new TabPontoMotivoParada();
                } else {
                    lTabela = new TabMotivoParada();
                }
                break;
            }
            // RM_ORIGEM and PESQ_ESTOQUE check against TabEstoque; search maps them the same way.
            case RM_ORIGEM:
            case PESQ_ESTOQUE: {
                lTabela = new TabEstoque();
                break;
            }
            // RMI_MATERIAL checks against TabMaterial here but searches TabEstoqueMaterial.
            case RMI_MATERIAL: {
                lTabela = new TabMaterial();
                break;
            }
            // TME_ and TIT_MOTIVO_PARADA use TabMotivoParada unconditionally here. Search applies
            // FLD_CONSISTE_POMA_MOPA to them.
            case TME_MOTIVO_PARADA:
            case TIT_MOTIVO_PARADA: {
                lTabela = new TabMotivoParada();
                break;
            }
        }
        return lTabela;
    }

    /**
     * Busca mediante ao valor numerico da constante a sua respectiva tabela para a execução da pesquisa mediante os sistemas de pesquisa
     * do projeto
     *
     * @return Tabela ou null quando o registro não possui tabela de pesquisa
     */
    public static Tabela getTabelaPesquisa(int pRegistro) {
        // Each case using new builds a fresh table per call. Setters such as setTipoPesquisa
        // therefore affect only the returned object, and the ParametrosPN flags are read again on
        // every call.
        Tabela lTabela = null;

        switch (pRegistro) {
            case MN_FUNCIONARIO:
            case MD_FUNCIONARIO:
            case CA_FUNCIONARIO:
            case CM_FUNCIONARIO:
            case RO_FUNCIONARIO:
            case EL_FUNCIONARIO:
            case RR_FUNCIONARIO:
            case RM_FUNCIONARIO:
            case BP_FUNCIONARIO:
            case RL_FUNCIONARIO:
            case RN_FUNCIONARIO:
            case ET_FUNCIONARIO:
            case LH_FUNCIONARIO:
            case ML_FUNCIONARIO:
            case PN_FUNCIONARIO:
            case PL_FUNCIONARIO:
            case LA_CODIFUNC:
            case PR_CODIUSUA:
            case AV_FUNCIONARIO: {
                lTabela = new TabFuncionario();
                break;
            }
            case MN_PONTO:
            case MD_PONTO:
            case CA_PONTO:
            case CM_PONTO:
            case RO_PONTO:
            case EL_PONTO:
            case RR_PONTO:
            case RM_PONTO:
            case BP_PONTO:
            case RL_PONTO:
            case RN_PONTO:
            case ET_PONTO:
            case LH_PONTO:
            case ML_PONTO:
            case LA_CODIPOMA:
            case AV_PONTO:
            // The literal 1000002 shares TabPonto with the ponto fields. Like 1000000 and 1000001
            // below, it has no named constant in this class.
            case 1000002: {
                lTabela = new TabPonto();
                break;
            }
            // The literal 1000000 resolves to TabUsuario.
            case 1000000: {
                lTabela = new TabUsuario();
                break;
            }
            // The literal 1000001 gets a TabEmpresa with setFiltraEmpresaLogin(true). The named
            // empresa ids below get one without that filter.
            case 1000001: {
                TabEmpresa lEmpresa = new TabEmpresa();
                lEmpresa.setFiltraEmpresaLogin(true);
                lTabela = lEmpresa;
                break;
            }
            case MN_ESPECIE:
            case MD_ESPECIE:
            case CA_ESPECIE:
            case CM_ESPECIE:
            case RO_ESPECIE:
            case BP_ESPECIE:
            case ML_ESPECIE:
            case LA_CODIESPE:
            case AOS_ESPECIE:
            case ASV_ESPECIE:
            case RM_ESPECIE:
            case ONLINE_ESPECIE:
            case FILTRO_LOCAL_ESPECIE: {
                lTabela = new TabEspecie();
                break;
            }
            case MN_EMPRESA:
            case MD_EMPRESA:
            case CA_EMPRESA:
            case CM_EMPRESA:
            case RO_EMPRESA:
            case BP_EMPRESA:
            case LH_EMPRESA:
            case ML_EMPRESA:
            case PN_EMPRESA:
            case PL_EMPRESA:
            case LA_CODIEMPR:
            case AOS_EMPRESA:
            case ASV_EMPRESA:
            case RM_EMPRESA:
            case ONLINE_EMPRESA:
            case FILTRO_LOCAL_EMPRESA: {
                lTabela = new TabEmpresa();
                break;
            }
            case MN_EQUIPAMENTO:
            case MD_EQUIPAMENTO:
            case CA_EQUIPAMENTO:
            case CM_EQUIPAMENTO:
            case RO_EQUIPAMENTO:
            case BP_EQUIPAMENTO:
            case LH_IMPLEMENTO:
            case ML_EQUIPAMENTO:
            case PN_EQUIPAMENTO:
            case PL_EQUIPAMENTO:
            case LA_NUMEEQUI:
            case ONLINE_EQUIPAMENTO:
            case FILTRO_LOCAL_EQUIPAMENTO: {
                lTabela = new TabEquipamento();
                break;
            }
            // Only AOS_EQUIPAMENTO keeps TabEquipamentoOM in search. ASV_ and RM_EQUIPAMENTO
            // depend on parameters.
            case AOS_EQUIPAMENTO: {
                lTabela = new TabEquipamentoOM();
                break;
            }
            // With imported OS for consultation this id gets a TabOS with search type 0, while the
            // OS id fields use type 1. Otherwise the equipment table comes from
            // DBOS.getTabelaEquipamento.
            case ASV_EQUIPAMENTO: {
                if (ParametrosPN.getInstance().isOSImportadaForConsulta()) {
                    TabOS lOS = new TabOS();
                    lOS.setTipoPesquisa(0);
                    lTabela = lOS;
                } else {
                    lTabela = new DBOS().getTabelaEquipamento();
                }
                break;
            }
            case RM_EQUIPAMENTO: {
                // The FLD_REQ_PESQ_LISTA_FROTA test runs first, so PESQ_LISTA_FROTA_TODOS gives
                // TabEquipamentoOM even when imported OS would apply. Any other setting falls back
                // to the same two-way choice as ASV_EQUIPAMENTO.
                if (ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_REQ_PESQ_LISTA_FROTA)
                        == TabConfiguracao.PESQ_LISTA_FROTA_TODOS){
                    lTabela = new TabEquipamentoOM();
                }else if (ParametrosPN.getInstance().isOSImportadaForConsulta()) {
                    TabOS lOS = new TabOS();
                    lOS.setTipoPesquisa(0);
                    lTabela = lOS;
                } else {
                    lTabela = new DBOS().getTabelaEquipamento();
                }
                break;
            }
            case MN_TRAJETO:
            case ML_TRAJETO: {
                lTabela = new TabTrajeto();
                break;
            }
            // Search lists positions from TabPneuConfiguracao, while consistency checks them
            // against TabPosicao.
            case MN_POSICAO:
            case MDI_POSICAO:
            case CAI_POSICAO:
            case CMI_POSICAO:
            case ROI_POSICAO_RET:
            case MLI_POSICAO:
            case LAI_POSICAO: {
                lTabela = new TabPneuConfiguracao();
                break;
            }
            // Seven ids get TabPneuEquipamento with its default search type. ROI_PNEU_COL, which
            // consistency groups with these, moves to the search-type-1 case below.
            case MN_PNEU_RET:
            case MDI_PNEU:
            case CAI_PNEU:
            case CMI_PNEU:
            case ROI_PNEU_RET:
            case MLI_PNEU_RET:
            case LAI_PNEU: {
                lTabela = new TabPneuEquipamento();
                break;
            }
            // The three _COL ids get search type 1 on TabPneuEquipamento.
            case MN_PNEU_COL:
            case ROI_PNEU_COL:
            case MLI_PNEU_COL: {
                TabPneuEquipamento lPneu = new TabPneuEquipamento();
                lPneu.setTipoPesquisa(1);
                lTabela = lPneu;
                break;
            }
            // PRI_NUMEPNEU searches TabPneuAtivo with search type 1 rather than
            // TabPneuEquipamento.
            case PRI_NUMEPNEU: {
                TabPneuAtivo lPneuAtivo = new TabPneuAtivo();
                lPneuAtivo.setTipoPesquisa(1);
                lTabela = lPneuAtivo;
                break;
            }
            case MNI_AGENTE:
            case EL_AGENTE:
            case ETI_AGENTE:
            case MLI_AGENTE:
            case AV_IN_AGENTE: {
                lTabela = new TabAgente();
                break;
            }
            case MNI_REPARO1:
            case MNI_REPARO2:
            case MNI_REPARO3:
            case MNI_REPARO4:
            case MNI_REPARO5:
            case RRI_REPARO:
            case RMI_REPARO1:
            case RMI_REPARO2:
            case RLI_REPARO1:
            case RLI_REPARO2:
            case RNI_REPARO1:
            case RNI_REPARO2:
            case MLI_REPARO1:
            case MLI_REPARO2:
            case MLI_REPARO3:
            case MLI_REPARO4:
            case MLI_REPARO5: {
                lTabela = new TabReparo();
                break;
            }
            case MNI_AVALIACAO1:
            case MNI_AVALIACAO2:
            case MDI_AVALIACAO1:
            case MDI_AVALIACAO2:
            case CAI_AVALIACAO1:
            case CAI_AVALIACAO2:
            case CMI_AVALIACAO1:
            case CMI_AVALIACAO2:
            case ROI_AVALIACAO1:
            case ROI_AVALIACAO2:
            case RMI_AVALIACAO1:
            case RMI_AVALIACAO2:
            case MLI_AVALIACAO1:
            case MLI_AVALIACAO2:
            case PNI_AVALIACAO:
            case PLI_AVALIACAO:
            case LAI_AVALIACAO1:
            case LAI_AVALIACAO2: {
                lTabela = new TabDiagnostico();
                break;
            }
            case MNI_ESTADO:
            case RR_ESTADO:
            case RM_ESTADO:
            case RL_ESTADO:
            case RNI_ESTADO:
            case MLI_ESTADO:
            case PN_ESTADO:
            case PL_ESTADO:
            case AV_IN_ESTADO: {
                lTabela = new TabEstado();
                break;
            }
            case EL_COMPRADOR:
            case ET_COMPRADOR: {
                lTabela = new TabComprador();
                break;
            }
            case RR_MOT_RECUSA:
            case RNI_MOT_RECUSA: {
                lTabela = new TabMotivoRecusa();
                break;
            }
            case RR_REFORMADOR:
            case RM_REFORMADOR:
            case RL_REFORMADOR:
            case RN_REFORMADOR:
            case PN_FORNECEDOR:
            case PL_FORNECEDOR: {
                lTabela = new TabReformador();
                break;
            }
            case RR_DESENHO:
            case RM_DESENHO:
            case RLI_DESENHO:
            case RNI_DESENHO: {
                lTabela = new TabDesenho();
                break;
            }
            case RR_BORRACHA:
            case RM_BORRACHA:
            case RL_BORRACHA:
            case RNI_BORRACHA: {
                lTabela = new TabBorracha();
                break;
            }
            case EL_GARANTIA:
            case RR_GARANTIA:
            case RM_GARANTIA:
            case RL_GARANTIA:
            case RN_GARANTIA:
            case ET_GARANTIA:
            case PN_GARANTIA:
            case PL_GARANTIA: {
                lTabela = new TabGarantia();
                break;
            }
            // One plain TabPneuAvaliacao serves all three ids with no type set, unlike
            // consistency, which gives RMI_PNEU type 1 and the other two type 0.
            case EL_PNEU:
            case RMI_PNEU:
            case ETI_PNEU: {
                lTabela = new TabPneuAvaliacao();
                break;
            }
            // ONLINE_PREVENTIVA shares TabTipoPreventiva with BP_TIPO_PREVENTIVA.
            case BP_TIPO_PREVENTIVA:
            case ONLINE_PREVENTIVA: {
                lTabela = new TabTipoPreventiva();
                break;
            }
            case RR_PNEU:
            case RLI_PNEU: {
                lTabela = new TabPneuRetornoReforma(0);
                break;
            }
            case RNI_PNEU: {
                lTabela = new TabPneuRetornoReforma(1);
                break;
            }
            case EL_RESPONSAVEL:
            case ET_RESPONSAVEL: {
                lTabela = new TabResponsavel();
                break;
            }
            case EL_ELIMINADOR:
            case ET_ELIMINADOR: {
                lTabela = new TabEliminador();
                break;
            }
            case EL_MOTIVO:
            case ETI_MOTIVO:
            case AV_IN_MOTIVO: {
                lTabela = new TabMotivoElimina();
                break;
            }
            case PN_SETOR:
            case PL_SETOR:
            case RM_FILIAL: {
                lTabela = new TabDivisao3();
                break;
            }
            case PN_TIPO_LOCAL:
            case PL_TIPO_LOCAL: {
                lTabela = new TabTipoLocal();
                break;
            }
            case PN_PNEU_MODELO:
            case PL_PNEU_MODELO: {
                lTabela = new TabPneuModelo();
                break;
            }
            case LA_CODIDIV2:
            case LAI_CODIDIV2: {
                lTabela = new TabDivisao2();
                break;
            }
            case LA_LASTRO: {
                lTabela = new TabModeloLastro();
                break;
            }
            case LA_OPERACAO: {
                lTabela = new TabOperacao();
                break;
            }
            case LA_TOPOGRAFIA: {
                lTabela = new TabTopografia();
                break;
            }
            case LAI_PERC_LIQUIDO: {
                lTabela = new TabMedidaLastro();
                break;
            }
            case AOS_SOLICITANTE: {
                lTabela = new TabSolicitante();
                break;
            }
            case AOS_PONTO: {
                lTabela = new TabPontoManut();
                break;
            }
            // AOS_SECAO joins OSI_SECAO, ASV_SECAO and AMP_SECAO here, whereas consistency gives
            // it TabSecaoTrabalho.
            case AOS_SECAO:
            case OSI_SECAO:
            case ASV_SECAO:
            case AMP_SECAO: {
                lTabela = new TabPontoSecao();
                break;
            }
            // FLD_CONSISTE_POMA_LOTR true gives TabPontoLocalTrabalho, false gives
            // TabLocalTrabalho.
            case AOS_LOCAL_TRABALHO: {
                lTabela = ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_LOTR)
                        ? new TabPontoLocalTrabalho() : new TabLocalTrabalho();
                break;
            }
            // FLD_CONSISTE_POMA_MOEN true gives TabPontoMotivoEntrada, false gives
            // TabMotivoEntrada.
            case AOS_MOTIVO_ENTRADA: {
                lTabela = ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_MOEN)
                        ? new TabPontoMotivoEntrada() : new TabMotivoEntrada();
                break;
            }
            // Result for each combination of FLD_CONSISTE_MOEN_AGCA and FLD_CONSISTE_POMA_AGCA:
            // both false gives a plain TabAgenteCausador. Both true gives TabAgenteCausador with
            // C_PESQ_FOR_OS. MOEN only gives TabMotivoAgente, and POMA only gives
            // TabPontoAgenteCausador.
            case AOS_AGENTE_CAUSADOR: {
                if (!ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_MOEN_AGCA)
                        && !ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_AGCA)) {
                    lTabela = new TabAgenteCausador();
                    break;
                }
                // The both-true test must come before the single-flag tests. Below the MOEN-only
                // test, a both-true setup would stop at TabMotivoAgente.
                if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_MOEN_AGCA)
                        && ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_AGCA)) {
                    TabAgenteCausador lCausador = new TabAgenteCausador();
                    lCausador.setTipoPesquisa(TabAgenteCausador.C_PESQ_FOR_OS);
                    lTabela = lCausador;
                    break;
                }
                // Reached only when exactly one flag is set. This test handles the
                // FLD_CONSISTE_MOEN_AGCA side.
                if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_MOEN_AGCA)) {
                    lTabela = new TabMotivoAgente();
                    break;
                }
                // Handles the FLD_CONSISTE_POMA_AGCA-only side. Each test calls
                // ParametrosPN.getInstance again rather than reusing a read value.
                if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_AGCA)) {
                    lTabela = new TabPontoAgenteCausador();
                    break;
                }
                // Sem nenhum parametro atendido segue para a tabela de prioridade
            }
            // AOS_PRIORIDADE gets TabPrioridade.
            case AOS_PRIORIDADE: {
                lTabela = new TabPrioridade();
                break;
            }
            case AOS_TERCEIRO:
            case ASV_TERCEIRO:
            case RM_TERCEIRO: {
                lTabela = new TabTerceiro();
                break;
            }
            // These are the consistency mecânico ids plus TME_MECANICO, all chosen by
            // FLD_CONSISTE_TURNO_ABERTO.
            case AOS_MECANICO:
            case ASV_MECANICO:
            case AMP_MECANICO:
            case ESV_MECANICO:
            case EMP_MECANICO:
            case RM_MECANICO:
            case TME_MECANICO: {
                if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTE_TURNO_ABERTO)) {
                    lTabela = new DBTurno().getTabela();
                } else {
                    lTabela = new TabMecanico();
                }
                break;
            }
            // One table class serves both pairs: sistema ids search TabComposicao with type 0, and
            // local ids with type 1 below.
            case OSI_SISTEMA:
            case ESV_SISTEMA: {
                TabComposicao lComposicao = new TabComposicao();
                lComposicao.setTipoPesquisa(0);
                lTabela = lComposicao;
                break;
            }
            case OSI_LOCAL:
            case ESV_LOCAL: {
                TabComposicao lComposicao = new TabComposicao();
                lComposicao.setTipoPesquisa(1);
                lTabela = lComposicao;
                break;
            }
            case OSI_SERVICO:
            case ESV_SERVICO: {
                lTabela = new TabServico();
                break;
            }
            // OSI_AGENTE_CAUSADOR joins ESV_AGENTE_CAUSADOR here and follows
            // FLD_CONSISTE_MOFA_AGCA, whereas consistency gives it a plain TabAgenteCausador.
            case OSI_AGENTE_CAUSADOR:
            case ESV_AGENTE_CAUSADOR: {
                if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_MOFA_AGCA)) {
                    lTabela = new TabFalhaAgente();
                } else {
                    lTabela = new TabAgenteCausador();
                    ((TabAgenteCausador) lTabela).setTipoPesquisa(TabAgenteCausador.C_PESQ_FOR_ITEM_OS);
                }
                break;
            }
            case OSI_TIPO_FALHA:
            case ESV_TIPO_FALHA: {
                lTabela = new TabMotivoFalha();
                break;
            }
            // Five mecânico ids search TabMecanico without consulting the turno-aberto flag.
            case ATR_MECANICO:
            case PESQ_MECANICO:
            case TIT_MECANICO:
            case FTM_MECANICO:
            case TII_MECANICO: {
                lTabela = new TabMecanico();
                break;
            }
            // FLD_CONSISTE_POMA_TURN true gives TabPontoTurno, false gives TabTurno.
            case ATR_TURNO: {
                if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_TURN)) {
                    lTabela = new TabPontoTurno();
                } else {
                    lTabela = new TabTurno();
                }
                break;
            }
            case ASV_OS:
            case RM_OS: {
                if (ParametrosPN.getInstance().isOSImportadaForConsulta()) {
                    TabOS lOS = new TabOS();
                    lOS.setTipoPesquisa(1);
                    lTabela = lOS;
                } else {
                    lTabela = new DBOS().getTabela();
                }
                break;
            }
            case ASV_ITEM_OS: {
                if (ParametrosPN.getInstance().isOSImportadaForConsulta()) {
                    lTabela = new TabItemOS();
                } else {
                    lTabela = new DBItemOS().getTabela(ASV_ITEM_OS);
                }
                break;
            }
            case RM_ITEM: {
                lTabela = new DBItemOS().getTabela(RM_ITEM);
                break;
            }
            // All four motivo parada ids follow FLD_CONSISTE_POMA_MOPA here, including TME_ and
            // TIT_, which consistency maps to TabMotivoParada unconditionally.
            case AMP_MOTIVO_PARADA:
            case ESV_MOTIVO_PARADA:
            case TME_MOTIVO_PARADA:
            case TIT_MOTIVO_PARADA: {
                if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_MOPA)) {
                    lTabela = new TabPontoMotivoParada();
                } else {
                    lTabela = new TabMotivoParada();
                }
                break;
            }
            case RM_ORIGEM:
            case PESQ_ESTOQUE: {
                lTabela = new TabEstoque();
                break;
            }
            // RMI_MATERIAL searches TabEstoqueMaterial, while consistency checks it against
            // TabMaterial.
            case RMI_MATERIAL: {
                lTabela = new TabEstoqueMaterial();
                break;
            }
            // PESQ_MATERIAL and SOLI_MATERIAL search TabMaterial, the table consistency uses for
            // RMI_MATERIAL.
            case PESQ_MATERIAL:
            case SOLI_MATERIAL: {
                lTabela = new TabMaterial();
                break;
            }
        }

        // Any id without a case gives null. The two switches do not list the same ids.
        // PESQ_MATERIAL, SOLI_MATERIAL, the ONLINE_* and FILTRO_LOCAL_* ids and most million-range
        // mechanic ids appear only here. PESQ_ESTOQUE appears in both switches.
        return lTabela;
    }

    /**
     * Valida a data/hora de gravação do dispositivo, exibindo mensagem de erro quando inválida
     *
     * @return boolean false quando a data/hora é inválida; em caso de falha na validação retorna true
     */
    public static boolean validaDataHora(Context context) {
        // Starts true, so an exception before the check leaves the result true.
        boolean pReturn = true;
        try {
            // Built on every call with a fresh DBSqlDDL_PN. A failure while constructing it or
            // while running validarDataHoraGravacao lands in the catch below.
            DBConfiguracao aux  = new DBConfiguracao(new DBSqlDDL_PN());
            if (!aux.validarDataHoraGravacao()){
                // Set before the message call. If building or showing the message throws, for
                // example because context is null when getString is called, the catch keeps false
                // as the result.
                pReturn = false;
                // Calls exibeMensagemErro of the util package's Global with the context, the
                // G_A000 and G_E028 string resources and 0L.
                br.com.selsaren.util.Global.exibeMensagemErro(context, context.getString(R.string.G_A000), context.getString(R.string.G_E028), 0L);
            }
        } catch (Exception e) {
            // Nada fazer usuário sem checagem
        }
        return pReturn;
    }

    /**
     * Maps FLD_SINC_IMP_OS_VERSAO to an import sync id: version 0 gives IMPORTA_OS_SISMA_JSON_V1
     * (3010), and version 1 gives IMPORTA_OS_SISMA_JSON_V2 (3011). Any other version, negative or
     * larger, gives the literal 2. The configuration is read on every call.
     */
    public static int getVersaoIDSincronismoForImportacaoOS(int pTipoOS) {
        int lIDSinc = 0;
        int lVersao = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_SINC_IMP_OS_VERSAO);
        switch (lVersao) {
            case 0:
                lIDSinc = Global.IMPORTA_OS_SISMA_JSON_V1;
                break;
            case 1:
                lIDSinc = Global.IMPORTA_OS_SISMA_JSON_V2;
                break;
            default:
                lIDSinc = 2;
                break;
        }
        return lIDSinc;
    }

    /**
     * Reads FLD_INFORMA_MULTIPLA_OS from the current ParametrosPN on every call rather than
     * caching it.
     */
    public static boolean permiteMultiplaOS() {
        return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_INFORMA_MULTIPLA_OS);
    }

    /**
     * Returns true only for the text "5" or "6", the String forms of C_ESPECIE_EQUI_TERCEIRO and
     * C_ESPECIE_IMPL_TERCEIRO. The inputs "05", " 5" and "1" give false.
     */
    public static boolean isFrotaTerceiro(String pTipoEqui) {
        // Null returns false here, before any comparison could throw.
        if (pTipoEqui == null) {
            return false;
        }
        // Both targets are digit strings, so equalsIgnoreCase matches exactly as equals would.
        // Changing either int constant changes which text matches.
        return pTipoEqui.equalsIgnoreCase(String.valueOf(C_ESPECIE_EQUI_TERCEIRO))
                || pTipoEqui.equalsIgnoreCase(String.valueOf(C_ESPECIE_IMPL_TERCEIRO));
    }

    /**
     * Returns true only when DataHora.comparaDataHora, given the current pair first and the form
     * pair second, returns exactly 1. Any other result gives false.
     */
    public static boolean consisteDataHoraGravacaoFicha(String pDataAtual, String pHoraAtual, String pDataFicha,String pHoraFicha) {
        if (DataHora.comparaDataHora(pDataAtual, pHoraAtual, pDataFicha, pHoraFicha) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Versions 0 and 1 give 3010 and 3011. With pUsaOnline either becomes
     * CONSULTA_ONLINE_OS_SISMA_JSON_V2, 8004. For example, version 1 with pUsaOnline false gives
     * 3011, and with true gives 8004.
     */
    public static int getVersaoIDSincronismoForImportacaoConsultaOS(int pTipoOS, boolean pUsaOnline) {
        // Also the result for any version without a case. Version 2 returns 0 even when pUsaOnline
        // is true, unlike the sibling method, whose default gives 2.
        int lIDSinc = 0;
        int lVersao = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_SINC_IMP_OS_VERSAO);
        switch (lVersao) {
            case 0:
                lIDSinc = Global.IMPORTA_OS_SISMA_JSON_V1;
                // The online override applies to version 0 as well, so both versions yield the
                // same V2 online id.
                if (pUsaOnline){
                    lIDSinc = Global.CONSULTA_ONLINE_OS_SISMA_JSON_V2;
                }
                break;
            case 1:
                lIDSinc = Global.IMPORTA_OS_SISMA_JSON_V2;
                if (pUsaOnline){
                    lIDSinc = Global.CONSULTA_ONLINE_OS_SISMA_JSON_V2;
                }
                break;
        }
        return lIDSinc;
    }

}
