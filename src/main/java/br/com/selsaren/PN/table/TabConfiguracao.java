package br.com.selsaren.PN.table;

import android.content.ContentValues;
import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.ConfiguracaoPN;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.TabSysConfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Configuracao do PN 
 *
 */
public class TabConfiguracao extends TabSysConfig {

	/**
	 * FLD_HABILITA_PONTO = Habilita o controle do ponto
	 */
	public static String FLD_HABILITA_PONTO = "HABILITA_PONTO" ;

	/**
	 * FLD_HABILITA_EDICAO = Habilita edicao na digitacao
	 */
	public static String FLD_HABILITA_EDICAO = "HABILITA_EDICAO" ;
	
	/**
	 * FLD_CONSISTE_MEDICAO_SULCO = Habilita consistencia da medicao do sulco
	 */
	public static String FLD_CONSISTE_MEDICAO_SULCO = "CONSISTE_MEDICAO_SULCO" ;
	
	/**
	 * FLD_CONSISTE_CALIBRAGEM = Habilita consistencia da medicao da calibragem
	 */
	public static String FLD_CONSISTE_CALIBRAGEM = "CONSISTE_CALIBRAGEM" ;

	/**
	 * FLD_CONSISTE_MEDICA_PNEU = Habilita consistencia da medicao do pneu
	 */
	public static String FLD_CONSISTE_MEDICA_PNEU = "CONSISTE_MEDICA_PNEU" ;

	/**
	 * FLD_CARREGA_PNEU = Carregar dados do pneu caso seja do tipo Com Pneu
	 */
	public static String FLD_CARREGA_PNEU = "CARREGA_PNEU" ;
	
	/**
	 * FLD_HABILITA_MANUTENCAO = Habilitar funcao de manutencao
	 */
	public static String FLD_HABILITA_MANUTENCAO = "HABILITA_MANUTENCAO" ;

	/**
	 * FLD_HABILITA_CALIBRAGEM = Habilitar funcao de calibragem
	 */
	public static String FLD_HABILITA_CALIBRAGEM = "HABILITA_CALIBRAGEM" ;

	/**
	 * FLD_HABILITA_MEDICAO = Habilitar funcao de medicao
	 */
	public static String FLD_HABILITA_MEDICAO = "HABILITA_MEDICAO" ;

	/**
	 * FLD_HABILITA_CALIBRAGEM_MEDICAO = Habilitar funcao de calibragem e medicao
	 */
	public static String FLD_HABILITA_CALIBRAGEM_MEDICAO = "HABILITA_CALIBRAGEM_MEDICAO" ;

	/**
	 * FLD_HABILITA_RODIZIO = Habilitar funcao de rodizio
	 */
	public static String FLD_HABILITA_RODIZIO = "HABILITA_RODIZIO" ;

	/**
	 * FLD_HABILITA_ELIMINACAO = Habilitar funcao de eliminacao
	 */
	public static String FLD_HABILITA_ELIMINACAO = "HABILITA_ELIMINACAO" ;

	/**
	 * FLD_HABILITA_ROMANEIO = Habilitar funcao de romaneio
	 */
	public static String FLD_HABILITA_ROMANEIO = "HABILITA_ROMANEIO" ;

	/**
	 * FLD_HABILITA_RETORNO_REFORMA = Habilitar funcao de retorno reforma
	 */
	public static String FLD_HABILITA_RETORNO_REFORMA = "HABILITA_RETORNO_REFORMA" ;

	/**
	 * FLD_HABILITA_BAIXA_PREVENTIVA = Habilitar funcao de baixa preventiva
	 */
	public static String FLD_HABILITA_BAIXA_PREVENTIVA = "HABILITA_BAIXA_PREVENTIVA" ;
	
	/**
	 * FLD_HABILITA_RETORNO_REFORMA_LOTE = Habilitar funcao de retorno reforma com foto e mudança de vida
	 */
	public static String FLD_HABILITA_RETORNO_REFORMA_LOTE = "HABILITA_RETORNO_REFORMA_LOTE" ;
	/**
	 * FLD_HABILITA_ELIMINACAO_LOTE - Habilitar funcao de eliminacao em lote com foto e mudança de vida
	 */
	public static String FLD_HABILITA_ELIMINACAO_LOTE = "HABILITA_ELIMINACAO_LOTE" ;
	
	/**
	 * FLD_FECHA_MANUTENCAO = Fecha funcao de manutencao
	 */
	public static String FLD_FECHA_MANUTENCAO = "FECHA_MANUTENCAO" ;

	/**
	 * FLD_FECHA_CALIBRAGEM = Fecha funcao de calibragem
	 */
	public static String FLD_FECHA_CALIBRAGEM = "FECHA_CALIBRAGEM" ;

	/**
	 * FLD_FECHA_MEDICAO = Fecha funcao de medicao
	 */
	public static String FLD_FECHA_MEDICAO = "FECHA_MEDICAO" ;

	/**
	 * FLD_FECHA_CALIBRAGEM_MEDICAO = Fecha funcao de calibragem e medicao
	 */
	public static String FLD_FECHA_CALIBRAGEM_MEDICAO = "FECHA_CALIBRAGEM_MEDICAO" ;

	/**
	 * FLD_FECHA_RODIZIO = Fecha funcao de rodizio
	 */
	public static String FLD_FECHA_RODIZIO = "FECHA_RODIZIO" ;

	/**
	 * FLD_FECHA_ELIMINACAO = Fecha funcao de eliminacao
	 */
	public static String FLD_FECHA_ELIMINACAO = "FECHA_ELIMINACAO" ;

	/**
	 * FLD_FECHA_ROMANEIO = Fecha funcao de romaneio
	 */
	public static String FLD_FECHA_ROMANEIO = "FECHA_ROMANEIO" ;

	/**
	 * FLD_FECHA_RETORNO_REFORMA = Fecha funcao de retorno reforma
	 */
	public static String FLD_FECHA_RETORNO_REFORMA = "FECHA_RETORNO_REFORMA" ;

	/**
	 * FLD_FECHA_BAIXA_PREVENTIVA = Fecha funcao de baixa preventiva
	 */
	public static String FLD_FECHA_BAIXA_PREVENTIVA = "FECHA_BAIXA_PREVENTIVA" ;
	
	/**
	 * FLD_FECHA_RETORNO_REFORMA_LOTE = Fecha funcao de retorno reforma com foto e mudança de vida
	 */
	public static String FLD_FECHA_RETORNO_REFORMA_LOTE = "FECHA_RETORNO_REFORMA_LOTE" ;

	/**
	 * FLD_HABILITA_RETORNO_REFORMA_ROMANEIO = Habilitar funcao de retorno reforma por romaneio
	 */
	public static String FLD_HABILITA_RETORNO_REFORMA_ROMANEIO = "HABILITA_RETORNO_REFORMA_ROMANEIO" ;

	/**
	 * FLD_FECHA_RETORNO_REFORMA_ROMANEIO = Fecha funcao de retorno reforma por romaneio
	 */
	public static String FLD_FECHA_RETORNO_REFORMA_ROMANEIO = "FECHA_RETORNO_REFORMA_ROMANEIO" ;
	
	/**
	 * FLD_FECHA_ELIMINACAO_LOTE = Fecha funcao de eliminacao em lote com foto e mudança de vida
	 */
	public static String FLD_FECHA_ELIMINACAO_LOTE = "FECHA_ELIMINACAO_LOTE" ;
	
	/**
	 * FLD_HABILITA_AVALIACAO = Habilita opcao de cadastro de ficha do tipo avaliacao
	 */
	public static String FLD_HABILITA_AVALIACAO = "HABILITA_AVALIACAO" ;
	
	/**
	 * FLD_CRIA_FICHA_MANUT_AUTOMATICA = Cria ficha de manutencao automatico
	 */
	public static String FLD_CRIA_FICHA_MANUT_AUTOMATICA = "CRIA_FICHA_MANUT_AUTOMATICA" ;

	/**
	 * FLD_FICHA_MANUT_AUTOMATICA_REPA = Ficha de manutencao
	 */
	public static String FLD_FICHA_MANUT_AUTOMATICA_REPA = "FICHA_MANUT_AUTOMATICA_REPA" ;
	
	/**
	 * FLD_FICHA_MANUT_AUTOMATICA_TRAJ = Ficha de trajetoria
	 */
	public static String FLD_FICHA_MANUT_AUTOMATICA_TRAJ = "FICHA_MANUT_AUTOMATICA_TRAJ" ;
	
	/**
	 * FLD_FICHA_MANUT_AUTOMATICA_ESTA= Ficha de rodizio
	 */
	public static String FLD_FICHA_MANUT_AUTOMATICA_ESTA = "FICHA_MANUT_AUTOMATICA_ESTA" ;
	/**
	 * FLD_FICHA_MANUT_AUTOMATICA_AGEN = Ficha de recapagem
	 */
	public static String FLD_FICHA_MANUT_AUTOMATICA_AGEN = "FICHA_MANUT_AUTOMATICA_AGEN" ;
	
	/**
	 * FLD_INFORMA_EMPRESA = Informa empresa
	 */
	public static String FLD_INFORMA_EMPRESA = "INFORMA_EMPRESA" ;
	
	/**
	 * FLD_EMPRESA_PADRAO = Empresa padrao
	 */
	public static String FLD_EMPRESA_PADRAO = "EMPRESA_PADRAO" ;

	/**
	 * FLD_FICHA_MANUT_CODIESTA_VALIDO = Estados de pneu validos para uso em ficha manutencao 
	 */
	public static String FLD_FICHA_MANUT_CODIESTA_VALIDO = "FICHA_MANUT_CODIESTA_VALIDO";
	
	
	/**
	 * FLD_FICHA_MANUT_CODIAGEN_DEFAULT = Agente padrao
	 */
	public static String FLD_FICHA_MANUT_CODIAGEN_DEFAULT = "FICHA_MANUT_CODIAGEN_DEFAULT" ;
	
	/**
	 * FLD_HABILITA_HUBODOMETRO = Habilita funcao do Hubodometro
	 */
	public static String FLD_HABILITA_HUBODOMETRO = "HABILITA_HUBODOMETRO" ;
	
	/**
	 * FLD_FECHA_HUBODOMETRO = Fecha funcao do Hubodometro
	 */
	public static String FLD_FECHA_HUBODOMETRO = "FECHA_HUBODOMETRO" ;

	/**
	 * FLD_HABILITA_MANUTENCAO_LOTE = Habilitar funcao de manutencao em lote
	 */
	public static String FLD_HABILITA_MANUTENCAO_LOTE = "HABILITA_MANUTENCAO_LOTE" ;
	
	/**
	 * FLD_FECHA_MANUTENCAO_LOTE = Fecha funcao de manutencao em lote
	 */
	public static String FLD_FECHA_MANUTENCAO_LOTE = "FECHA_MANUTENCAO_LOTE" ;
	
	/**
	 * FLD_UTILIZA_USUA_FUNC - Permite que seja utilizado o usuario funcionario quando o arquivo vier dos Webservices
	 */
	public static String FLD_UTILIZA_USUA_FUNC = "UTILIZA_USUA_FUNC" ;

	/**
	 * FLD_CONSISTIR_SETOR_FROTA - Consiste o setor da frota
	 */
	public static String FLD_CONSISTIR_SETOR_FROTA = "CONSISTIR_SETOR_FROTA" ;
	
	
	/**
	 * FLD_FILTRAR_SETOR_FROTA - Permite que seja filtrado somente as frotas do setor escolhido
	 */
	public static String FLD_FILTRAR_SETOR_FROTA= "FILTRAR_SETOR_FROTA" ;

	/**
	 * FLD_CONSISTIR_SETOR_PONTO - Consiste o setor do ponto
	 */
	public static String FLD_CONSISTIR_SETOR_PONTO = "CONSISTIR_SETOR_PONTO" ;
	
	/**
	 * FLD_FILTRAR_SETOR_PONTO - Permite que seja filtrado somente os pontos do setor escolhido
	 */
	public static String FLD_FILTRAR_SETOR_PONTO= "FILTRAR_SETOR_PONTO" ;
	
	/**
	 * FLD_CONSISTIR_SETOR_PNEU - Permite que seja consistido se os pneus digitados que sejam do mesmo setor da frota
	 */
	public static String FLD_CONSISTIR_SETOR_PNEU = "CONSISTIR_SETOR_PNEU" ;
	
	/**
	 * FLD_CONSISTIR_SETOR_EMPRESA - Permite que seja consistido se os pneus apontatos são da mesma empresa da frota
	 */
	public static String FLD_CONSISTIR_SETOR_EMPRESA = "CONSISTIR_SETOR_EMPRESA" ;
	
	/**
	 * FLD_FILTRAR_SETOR_EMPRESA - Permite que seja filtrado somente os pneus da mesma empresa caso exista setor preenchido
	 */
	public static String FLD_FILTRAR_SETOR_EMPRESA= "FILTRAR_SETOR_EMPRESA" ;
	
	/**
	 * FLD_ELIMINACAO_LOTE_COM_FOTO - Eliminacao em lote com foto
	 */
	public static String FLD_ELIMINACAO_LOTE_COM_FOTO = "ELIMINACAO_LOTE_COM_FOTO";
	
	/**
	 * FLD_ELIMINACAO_LOTE_QTD_MAX_PNEU - Quantidade maxima de pneus na eliminacao em lote
	 */
	public static String FLD_ELIMINACAO_LOTE_QTD_MAX_PNEU = "ELIMINACAO_LOTE_QTD_MAX_PNEU";
	
	/**
	 * FLD_TIPO_DESC_FROTA - Dados que serão apresentados após a leitura do QRCode
	 */
	public static String FLD_TIPO_DESC_FROTA = "TIPO_DESC_FROTA";

	/**
	 * Values stored in TIPO_DESC_FROTA.
	 */
	public static final int C_DESC_EQUI_MODELO = 0;
	public static final int C_DESC_EQUI_PLACA = 1;
	
	/**
	 * Utilizar a nova tela de calibragem e medição
	 */
	public static String FLD_UTILIZAR_TELA_CALI_MEDI_VISUAL = "UTILIZAR_TELA_CALI_MEDI_VISUAL";
	
	/**
	 * Utilizar a nova tela de manutencao em lote
	 */
	public static String FLD_UTILIZAR_TELA_MANU_LOTE_VISUAL = "UTILIZAR_TELA_MANU_LOTE_VISUAL";
	
	/**
	 * Utilizar QRCODE em Equipamento
	 */
	public static String FLD_UTILIZA_QRCODE_EQUI = "UTILIZA_QRCODE_EQUI";
	
	/**
	 * Utilizar Alerta de Pneu já colocado na Manutenção
	 */
	public static String FLD_ALERTA_PNEU_COLOCADO = "ALERTA_PNEU_COLOCADO";
	
	/**
	 * Utlizar a medição de Sulco no modo Bluetooth
	 */
	public static String FLD_UTILIZA_MED_SULCO_BT = "UTILIZA_MED_SULCO_BT";
	
	/**
	 * Utilizar a UNIDADE INFORMADA PELO USUARIO
	 */
	public static String FLD_CARREGA_EMPRESA_FROM_USUARIO = "CARREGA_EMPRESA_FROM_USUARIO";
	
	/**
	 * Utilizar a nova tela de rodizio
	 */
	public static String FLD_UTILIZAR_TELA_RODIZIO_VISUAL = "UTILIZAR_TELA_RODIZIO_VISUAL";
	
	/**
	 * Tratamento da baixa preventiva de frota sem plano
	 */
	public static String FLD_ALERTA_PREV_FROTA_SEM_PLANO = "ALERTA_PREV_FROTA_SEM_PLANO";

	/**
	 * Values stored in ALERTA_PREV_FROTA_SEM_PLANO: 0 refuses, 1 allows, 2 asks.
	 */
	public static final int C_PREV_FROTA_SEM_PLANO_NAO_PERMITIR = 0;
	public static final int C_PREV_FROTA_SEM_PLANO_PERMITIR = 1;
	public static final int C_PREV_FROTA_SEM_PLANO_PERGUNTAR = 2;
	
	/**
	* FLD_FICHA_MANUT_CODIAVAL_DEFAULT  - Avaliacao padrao 
	*/
	public static String FLD_FICHA_MANUT_CODIAVAL_DEFAULT = "FICHA_MANUT_CODIAVAL_DEFAULT"; 
	
	/**
	 * FLD_FICHA_MANUT_CODIESTA_DEFAULT = Estado de pneu padrao para uso em ficha manutencao 
	 */
	public static String FLD_FICHA_MANUT_CODIESTA_DEFAULT = "FICHA_MANUT_CODIESTA_DEFAULT";
	
	/*
	 * FLD_MANU_LOTE_COM_FOTO - Manutenção em Lote com foto
	 */
	public static String FLD_MANU_LOTE_COM_FOTO = "MANU_LOTE_COM_FOTO";
	
	/*
	 * FLD_CALI_MEDI_COM_FOTO - Calibragem Medição com foto
	 */
	public static String FLD_CALI_MEDI_COM_FOTO = "CALI_MEDI_COM_FOTO";
	
	
	/**
	 * FLD_HABILITA_CADASTRO_PNEU - Habilita cadastro de pneu
	 */
	public static String FLD_HABILITA_CADASTRO_PNEU = "HABILITA_CADASTRO_PNEU" ;
	
	/**
	 * FLD_FECHA_CADASTRO_PNEU - Fecha cadastro de pneu
	 */
	public static String FLD_FECHA_CADASTRO_PNEU = "FECHA_CADASTRO_PNEU" ;
	
	/**
	 * FLD_HABILITA_CADASTRO_PNEU_LOTE - Habilita cadastro de pneu em lote
	 */
	public static String FLD_HABILITA_CADASTRO_PNEU_LOTE = "HABILITA_CADASTRO_PNEU_LOTE" ;
	
	/**
	 * FLD_FECHA_CADASTRO_PNEU_LOTE - Fecha cadastro de pneu em lote
	 */
	public static String FLD_FECHA_CADASTRO_PNEU_LOTE = "FECHA_CADASTRO_PNEU_LOTE" ;
	
	/**
	 * FLD_FICHA_PNEU_CODITILO_DEFAULT
	 */
	public static String FLD_FICHA_PNEU_CODITILO_DEFAULT = "FICHA_PNEU_CODITILO_DEFAULT" ;
	
	/**
	 * FLD_FICHA_PNEU_CODIEST_DEFAULT
	 */
	public static String FLD_FICHA_PNEU_CODIEST_DEFAULT = "FICHA_PNEU_CODIEST_DEFAULT" ;
	
	/**
	 * FLD_FICHA_PNEU_CODIGARA_DEFAULT
	 */
	public static String FLD_FICHA_PNEU_CODIGARA_DEFAULT = "FICHA_PNEU_CODIGARA_DEFAULT" ;
	
	/**
	 * FLD_FICHA_PNEU_CODIDIAG_DEFAULT
	 */
	public static String FLD_FICHA_PNEU_CODIDIAG_DEFAULT = "FICHA_PNEU_CODIDIAG_DEFAULT" ;
	
	/**
	 * FLD_HAB_PRESS_MIN_MAX= Habilita descricao pressao minima e maxima na calibragem
	 */
	public static String FLD_HAB_PRESS_MIN_MAX = "HABILITA_PRES_MIN_MAX";
	
	/**
	 * FLD_HABILITA_LASTRO - Habilita lastro
	 */
	public static String FLD_HABILITA_LASTRO = "HABILITA_LASTRO";
	
	/**
	 * FLD_FECHA_LASTRO- fecha lastro
	 */
	public static String FLD_FECHA_LASTRO = "FECHA_LASTRO";

	/**
	 * FLD_UTILIZA_FICHAS_OM- utiliza fichas OM
	 */
	public static String FLD_UTILIZA_FICHAS_OM = "UTILIZA_FICHAS_OM";

	/**
	 * FLD_HABILITA_IMPORTA_OS- importacao da OS
	 */
	public static String FLD_HABILITA_IMPORTA_OS = "HABILITA_IMPORTA_OS";

	/**
	 * FLD_HABILITA_ABERT_ENCERR_TURNO - Habilita a abertura e fechamento do turno
	 */
	public static String FLD_HABILITA_ABERT_ENCERR_TURNO = "HABILITA_ABERT_ENCERR_TURNO" ;

	/**
	 * FLD_HABILITA_ABERT_ENCERR_SERVICO - Habilita a abertura e fechamento do servico
	 */
	public static String FLD_HABILITA_ABERT_ENCERR_SERVICO = "HABILITA_ABERT_ENCERR_SERVICO" ;


	/**
	 * FLD_HABILITA_ABERT_ENCERR_OS - Habilita a abertura e fechamento da OS
	 */
	public static String FLD_HABILITA_ABERT_ENCERR_OS = "HABILITA_ABERT_ENCERR_OS" ;
	
	/**
	 * FLD_FINALIDADE_OS_IMPORTADA - Finalidades das Ordens de Serviços Importadas
	 */
	public static String FLD_FINALIDADE_OS_IMPORTADA = "FINALIDADE_OS_IMPORTADA" ;

	/**
	 * FLD_INFORMA_JUSTIFICATIVA - Abertura de OS Corretiva, Justificativa Sim x Não
	 */
	public static String FLD_INFORMA_JUSTIFICATIVA = "JUSTIFICATIVA" ;
	
	/**
	 * FLD_APONTA_FROTA_TERCEIRO - Apontar Frota de Terceiro
	 */
	public static String FLD_APONTA_FROTA_TERCEIRO = "APONTA_FROTA_TERCEIRO" ;
	
	/**
	 * FLD_INFORMA_MULTIPLA_OS - Informar múltiplas OS
	 */
	public static String FLD_INFORMA_MULTIPLA_OS = "MULTIPLA_OS" ;
	
	/**
	 * FLD_MINUTO_COBRA_MPARADA - Minutos que caso sejam usados no servico ele gera movimento de motivo parada
	 */
	public static String FLD_MINUTO_COBRA_MPARADA = "MINUTO_COBRA_MPARADA" ;
	
	/**
	 * FLD_LIBERA_INFORME_USER_LOGADO - Libera o usuario logado para informar ponto, por padrão será preenchido.
	 */
	public static String FLD_LIBERA_INFORME_USER_LOGADO = "LIBERA_INFORME_USER_LOGADO" ;
	
	/**
	 * FLD_TIPO_ENCERRA_SERVICO - Tipo de Informe ao Encerrar a OS 1 Composto, 0 Simples
	 */
	public static String FLD_TIPO_ENCERRA_SERVICO = "TIPO_ENCERRA_SERVICO" ;
	
	/**
	 * Values stored in TIPO_ENCERRA_SERVICO, matching its doc: 0 simple, 1 composite. These two
	 * are not final, unlike the other value constants.
	 */
	public static int C_TIPO_ENCERRA_SERVICO_SIMPLES = 0;
	public static int C_TIPO_ENCERRA_SERVICO_COMPOSTO = 1;
	
	/**
	 * FLD_TIPO_ENCERRA_SERV_COMPOSTO
	 */
	public static String FLD_TIPO_ENCERRA_SERV_COMPOSTO = "TIPO_ENCERRA_SERV_COMPOSTO" ;
	
	/**
	 * Values for TIPO_ENCERRA_SERV_COMPOSTO. The default is 1 and opening the informe screen is 0,
	 * the reverse of the order the names are listed in.
	 */
	public static final int C_FINALIZA_ITEM_SERV_COMPOSTO_PADRAO = 1;
	public static final int C_FINALIZA_ITEM_SERV_COMPOSTO_ABRE_TELA_INFORME = 0;

	
	/**
	 * FLD_MPARADA_ENCERRAMENTO
	 */
	public static String FLD_MPARADA_ENCERRAMENTO = "MPARADA_ENC" ;
	
	
	/**
	 * FLD_EXIBE_MSG_NOVO_SERVICO - Exibe mensagem ao iniciar um novo servico = 1 exibe, = 0 nao exibe
	 */
	public static String FLD_EXIBE_MSG_NOVO_SERVICO = "EXIBE_MSG_NOVO_SERVICO" ;
	
	/**
	 * FLD_BLOQUEAR_ENCERRAMENTO_OS - Bloquear encerramento da OS = 1 bloqueia, = 0 nao bloqueia
	 */
	public static String FLD_BLOQUEAR_ENCERRAMENTO_OS = "BLOQUEAR_ENCERRAMENTO_OS" ;
	/**
	 * FLD_MSG_ENCERRA_OS - Mensagem de tela ao encerrar a OS = 1 exibe msg, = 0 nao exibe
	 */
	public static String FLD_MSG_ENCERRA_OS = "ENCERRA_OS" ;
	
	/**
	 * FLD_HABILITA_REQUISICAO - Habilita criação de requisicao = 1 habilita, = 0 nao habilita
	 */
	public static String FLD_HABILITA_REQUISICAO = "REQUISICAO" ;
	
	/**
	 * FLD_HABILITA_EXCLUSAO_OS - Habilita Exclusão da OS=  1 habilita, = 0 nao habilita
	 */
	public static String FLD_HABILITA_EXCLUSAO_OS = "HABILITA_EXCLUSAO_OS" ;
	
	/**
	 * FLD_TIPO_DATA_HORA_ENCERRA_OS = 0 Data/Hora do Informe, 1 Data/Hora do Sistema
	 */
	public static String FLD_TIPO_DATA_HORA_ENCERRA_OS = "TIPO_DATA_HORA_ENCERRA_OS" ;
	
	/**
	 * Values stored in TIPO_DATA_HORA_ENCERRA_OS: 0 takes the informe date and time, 1 takes the
	 * system date and time.
	 */
	public static final int C_ENCERRA_OS_COM_DATA_HORA_INFORME = 0;
	public static final int C_ENCERRA_OS_COM_DATA_HORA_SISTEMA = 1;

	
	/*
	 * FLD_SOLICITA_MATERIAL_OS - Libera solicitacao de material na OS
	 */
	public static String FLD_SOLICITA_MATERIAL_OS = "LIBERA_SOLICITACAO_MATE_OS" ;
	
	/**
	 * On/off flag stored as INTEGER(1).
	 */
	public static String FLD_HABILITA_INTEGRACAO_CATALOGO = "HABILITA_INTEGRACAO_CATALOGO";
	

	/**
	 * Tipo da solicitação de materiais: 0 codigo, 1 partnumber ou codigo
	 */
	public static String FLD_TIPO_SOLICITACAO_MATERIAL = "TIPO_SOLICITACAO_MATERIIAL";
	
	/**
	 * Values stored in the column named by FLD_TIPO_SOLICITACAO_MATERIAL, whose string is the
	 * column name as it stands in the table.
	 */
	public static final int C_SOLICITACAO_MATERIAL_OS_CODIGO = 0;
	public static final int C_SOLICITACAO_MATERIAL_OS_PARTNUMBER_OU_CODIGO = 1;
	
	/**
	 * Solicitar sugestão de material 1 é 0 não
	 */
	public static String FLD_SOLICITA_MATERIAL_SUGESTAO = "SOLICITA_MATERIAL_SUGESTAO";
	
	/**
	 * Solicitar digitação do material 1 é 0 não
	 */
	public static String FLD_SOLICITA_MATERIAL_DIGITACAO = "SOLICITA_MATERIAL_DIGITACAO";

	
	/**
	 * On/off flag stored as INTEGER(1).
	 */
	public static String FLD_ANEXAR_FOTOS = "ANEXAR_FOTOS";
	
	/**
	 * Tratar a baixa de pneus para recapar em uma OS e colocar em outra e nao retirar do equipamento
	 */
	public static String FLD_TRATA_BUG_TRANSF_DIV2_FROTA = "TRATA_BUG_TRANSF_DIV2_FROTA";
	
	/**
	 * Habilita msg status	1 é 0 não
	 */
	public static String FLD_EXIBE_MSG_STATUS_ITEM_OS = "EXIBE_MSG_STATUS_ITEM_OS";
	
	/**
	 * Habilita encerra automatico da OS
	 */
	public static String FLD_ENCERRA_OS_AUTO = "ENCERRA_AUTO";
	
	/**
	 * On/off flag stored as INTEGER(1).
	 */
	public static String FLD_APONTA_ITEM_OS = "APONTA_ITEM_OS";

	
	/**
	 * On/off flag stored as INTEGER(1).
	 */
	public static String FLD_EXIBE_BT_IMP_OS_MENU = "EXIBE_BT_IMP_OS_MENU";
	
	/**
	 * On/off flag stored as INTEGER(1).
	 */
	public static String FLD_EXIBE_BT_IMP_TURNO = "EXIBE_BT_IMP_TURNO";
	
	/**
	 * FLD_MPARADA = Motivo Parada Padrao da Frota
	 */
	public static String FLD_MPARADA = "MPARADA" ;
	
	/**
	 * FLD_SINC_IMP_OS_VERSAO = Se 1 Importa apenas o servico = 2 importa a versao = 0 Normal
	 */
	public static String FLD_SINC_IMP_OS_VERSAO = "SINC_IMP_OS_VERSAO" ;
	
	/**
	 * FLD_TELA_IMP_OS_SELECIONAR_TODOS = Tela de importacao da OS com todos selecionados
	 */
	public static String FLD_TELA_IMP_OS_SELECIONAR_TODOS = "TELA_IMP_OS_SELECIONAR_TODOS" ;
	
	/**
	 * FLD_SINC_IMP_OS_QTD_FILTRO = Qtd de dias do filtro da Sincronizacao de OS
	 */
	public static String FLD_SINC_IMP_OS_QTD_FILTRO = "SINC_IMP_OS_QTD_FILTRO" ;
	
	/*
	 * Ao abrir menu da OS valida primeiro no turno, se nao tiver o turno aberto força abertura
	 */
	public static String FLD_MENU_OS_VALIDA_TURNO_ABERTO = "MENU_OS_VALIDA_TURNO_ABERTO" ;

	/**
	 * Values stored in REQ_PESQ_LISTA_FROTA: 0 lists all fleets, 1 only fleets with an open OS.
	 * These are not final.
	 */
	public static int PESQ_LISTA_FROTA_TODOS = 0;
	
	public static int PESQ_LISTA_FROTA_OS = 1;
	
	/*
	 * Pesquisa lista de frotas, sendo: 1-Frotas em OS aberta, 0-Todos
	 */
	public static String FLD_REQ_PESQ_LISTA_FROTA = "REQ_PESQ_LISTA_FROTA" ;
	
	/*
	 * Consiste se existe o turno aberto
	 */
	public static String FLD_CONSISTE_TURNO_ABERTO = "CONSISTE_TURNO_ABERTO" ;
	
	
	/*
	 * Sincronizar OS Encerrada
	 */
	public static String FLD_SINCRONIZAR_OS_ENCERRADA = "SINCRONIZAR_OS_ENCERRADA" ;
	
	/*
	 * Encerra OS com mudanca de informacao
	 */
	public static String FLD_ENCERRA_OS_COM_MUDANCA_INFO = "ENCERRA_OS_COM_MUDANCA_INFO" ;
	
	/*
	 * Utiliza nova tela do menu da OS
	 */
	public static String FLD_UTILIZA_NOVA_TELA_MECANICO = "UTILIZA_NOVA_TELA_MECANICO" ;
	
	/*
	 * Trazer turno do mecanico
	 */
	public static String FLD_CARREGA_TURNO_MECANICO = "CARREGA_TURNO_MECANICO" ;
	
	/*
	 * Minutos abertura da OS retroativa
	 */
	public static String FLD_MINUTO_ABRE_OS_RETROATIVO = "OS_RETROATIVO" ;

	/**
	 * FLD_BLOQ_LANCAMENTO_SEM_ESTEPE - Habilita bloqueio para lancamento de pneu sem estepe
	 */
	public static String FLD_BLOQ_LANCAMENTO_SEM_ESTEPE   = "BLOQ_LANCAMENTO_SEM_ESTEPE" ;

	/**
	 * On/off flag stored as INTEGER(1).
	 */
	public static String FLD_CONSISTE_REQ_SERV_ABERTO = "CONSISTE_REQ_SERV_ABERTO" ;
	
	
	/**
	 * The field name and the column name differ: the column is ABRE_SERVICO.
	 */
	public static String FLD_MSG_ABRE_SERVICO = "ABRE_SERVICO";
	
	/**
	 * The column is OS_ABERTA, not ALERTA_OS_ABERTA.
	 */
	public static String FLD_ALERTA_OS_ABERTA = "OS_ABERTA" ;

	
	/**
	 * A code stored as INTEGER(5), filled from getCod_secao.
	 */
	public static String FLD_SECAO = "SECAO" ;

	/**
	 * A code stored as INTEGER(5), filled from getCod_ponto.
	 */
	public static String FLD_PONTO = "PONTO" ;
	
	/**
	 * Requisita descricao da secao, ponto, especie, configuracao e tipo de manutencao 
	 * vindo do poma ao carregar o login
	 */
	public static String FLD_REQ_LOAD_INFO_FROM_POMA =  "REQ_LOAD_INFO_FROM_POMA";
	
	/**
	 * Permite abrir serviço sem ter OS aberta
	 */
	public static String FLD_PERMITE_ABRIR_SERV_SEM_OS = "PERMITE_ABRIR_SERV_SEM_OS";
	
	/**
	 * Stored as INTEGER(9), the widest integer column in the script.
	 */
	public static String FLD_CATALOGO_USER_ID = "CATALOGO_USER_ID";
	
	/**
	 * Stored as INTEGER(1).
	 */
	public static String FLD_CATALOGO_ITEM_OS_SERV_DEFAULT ="CATALOGO_ITEM_OS_SERV_DEFAULT";
	
	
	/**
	 * Habilita a funcionalidade de calibragem geral
	 */
	public static String FLD_HABILITA_CALIBRAGEM_GERAL =  "HABILITA_CALIBRAGEM_GERAL";
	
	/**
	 * On/off flag stored as INTEGER(1).
	 */
	public static String FLD_HABILITA_PRE_LD = "HABILITA_PRE_LD";
	
	/**
	 * Tipo do reparo do servico de reparo de pneu
	 */
	public static String FLD_TIPO_REPARO_PNEU_IGUAL = "TIPO_REPARO_PNEU_IGUAL";
	
	/**
	 * Utiliza o processo de informe online e offline
	 */
	public static String FLD_INFORME_ONLINE =  "INFORME_ONLINE";
	
	/**
	 * Estados padroes para ativacao do pneu
	 */
	public static String FLD_ESTADO_PNEU_PRELD =  "ESTADO_PNEU_PRELD";
	
	/**
	 * Fator de reducao do tamanho da fotografia
	 */
	public static String FLD_FATOR_ESCALA_FOTO = "FATOR_ESCALA_FOTO";
	
	/**
	 * Estados validos para ficha de eliminacao
	 */
	public static String FLD_FICHA_ELIMI_CODIESTA_VALIDO =  "FICHA_ELIMI_CODIESTA_VALIDO";
	
	/**
	 * Secao padrao para a OS
	 */
	public static String FLD_SECAO_ITEM_OS = "SECAO_ITEM_OS";
	
	/**
	 * Estado padrao para manutencao
	 */
	public static String FLD_ESTADO_PNEU_MANUTENCAO =  "ESTADO_PNEU_MANUTENCAO";
	
	/**
	 * Secao para o item de servico
	 */
	public static String FLD_SECAO_ITEM_OS_SERVICO = "SECAO_ITEM_OS_SERVICO";
	/**
	 * Exibir consulta da especificacao dos equipamentos  e pneus calibragem/medicao
	 */
	public static String FLD_EXIBIR_CONSULTA_EQP_PNEU =  "EXIBIR_CONSULTA_EQP_PNEU";
	
	/**
	 * Especie padrao a ser utilizada
	 */
	public static String FLD_ESPECIE_PADRAO =  "ESPECIE_PADRAO";
	/**
	 * Ficha de calibragem / Aferição a ser utilicada
	 */
	public static String FLD_FICHA_CALIMEDI_AVAL_DEFAULT =  "FICHA_CALIMEDI_AVAL_DEFAULT";
	
	/*
	 * Fichas de serviço em aberto - FICHAS_SERVICO_ABERTO
	 */
	public static String FLD_FICHAS_SERVICO_ABERTO = "FICHAS_SERVICO_ABERTO";

	/**
	 * Values stored in EXIBIR_SULCO_RET_REFORMA_ROMANEIO: 0 never, 1 on repair or life change, 2
	 * always. These are not final.
	 */
	public static int C_EXIBIR_SULCO_RET_REFO_ROMA_NUNCA = 0;
	
	public static int C_EXIBIR_SULCO_RET_REFO_ROMA_REPA_MUDA_VIDA = 1;
	
	public static int C_EXIBIR_SULCO_RET_REFO_ROMA_SEMPRE = 2;
	
	/*
	 * Mostra o sulco dos pneus de retorno reforma
	 * 1- repação/mudança de vida
	 * 0- nunca apresentar
	 * 2 - sempre apresentar
	 */
	public static String FLD_EXIBIR_SULCO_RET_REFORMA_ROMANEIO = "EXIBIR_SULCO_RET_REFORMA_ROMANEIO";

	/*
	 * Estado de pneu valido para fazer o retorno reforma
	 */
	public static String FLD_ESTADO_RET_REFORMA = "ESTADO_RET_REFORMA";
	
	public static int C_OS_IMP_LIKE_OS_ABERTA_CELULAR   = 0;
	public static int C_OS_IMP_LIKE_OS_CONSULTA         = 1;

	 
	/**
	 * SCRIPT_CONFIGURACAO: Definicao do schema da tabela Configuracao 
	 */
	public static String SCRIPT_CONFIGURACAO = 
		  "CREATE TABLE IF NOT EXISTS " + "CONFIGURACAO" + " ( "
		+ "CONSISTE_DATA" + " INTEGER(1),  "
		+ "NUMERO_DIAS" + " INTEGER(3),  "
		+ "TIPO_PESQUISA" + " INTEGER(1),  "
		+ "TIPO_ORDENACAO" + " INTEGER(1),  "
		+ "SINCRONISMO" + " INTEGER(1),  "
		+ "TRANSMITIR_DADOS" + " INTEGER(1),  "
		+ "EXIBIR_DESCRICAO" + " INTEGER(1),  "
		+ "CONFIRMAR_DATA_HORA" + " INTEGER(1),  "
		+ "HABILITA_LOGIN" + " INTEGER(1),  "
		+ "HABILITA_PESQUISA_LOGIN" + " INTEGER(1),  "
		+ "TIPO_TECLADO_LOGIN_SENHA" + " INTEGER(1),  "
		+ "EXIBIR_BT_CONSULTA_ONLINE" + " INTEGER(1),  "
		+ "EXIBIR_BT_MAPA" + " INTEGER(1),  "
		+ "CONECTAR_PLAYSERVICE_GPS" + " INTEGER(1),  "
		+ "TIPO_SINCRONISMO" + " INTEGER(1),  "
		+ "NOME_EMPRESA" + " VARCHAR(50), "
		+ "TELA_SINC_AUTOMATICA" + " INTEGER(1),  "
		+ "RETORNO_LISTA_ITENS_GRAVACAO" + " INTEGER(1),  "
		+ "JSON_CONFIG_GPS" + " VARCHAR(100),"
		+ "SALVAR_DADOS_LOGIN" + " INTEGER(1),  "
		+ "DIR_DOWNLOAD_APP_FROM_FILE_INI" + " VARCHAR(100),"
		+ "ALTURA_LINHA_LISTA_PESQ" + " INTEGER(1),  "
		+ "UTILIZA_LOGOUT_INATIVIDADE" + " INTEGER(1),  "
		+ "PAD_TEMPO_LOGOUT_INATIVIDADE" + " VARCHAR(5),  "
		+ FLD_HABILITA_PONTO + " INTEGER(1), "
		+ FLD_HABILITA_EDICAO + " INTEGER(1), "
		+ FLD_CONSISTE_MEDICAO_SULCO + " INTEGER(1), "
		+ FLD_CONSISTE_CALIBRAGEM + " INTEGER(1), "
		+ FLD_CONSISTE_MEDICA_PNEU+ " INTEGER(1), "
		+ FLD_CARREGA_PNEU+ " INTEGER(1), "
		+ FLD_HABILITA_MANUTENCAO+ " INTEGER(1), "
		+ FLD_HABILITA_CALIBRAGEM+ " INTEGER(1), "
		+ FLD_HABILITA_MEDICAO+ " INTEGER(1), "
		+ FLD_HABILITA_CALIBRAGEM_MEDICAO+ " INTEGER(1), "
		+ FLD_HABILITA_RODIZIO+ " INTEGER(1), "
		+ FLD_HABILITA_ELIMINACAO+ " INTEGER(1), "
		+ FLD_HABILITA_ROMANEIO+ " INTEGER(1), "
		+ FLD_HABILITA_RETORNO_REFORMA+ " INTEGER(1), "
		+ FLD_HABILITA_BAIXA_PREVENTIVA + " INTEGER(1), "
		+ FLD_FECHA_MANUTENCAO+ " INTEGER(1), "
		+ FLD_FECHA_CALIBRAGEM+ " INTEGER(1), "
		+ FLD_FECHA_MEDICAO+ " INTEGER(1), "
		+ FLD_FECHA_CALIBRAGEM_MEDICAO+ " INTEGER(1), "
		+ FLD_FECHA_RODIZIO+ " INTEGER(1), "
		+ FLD_FECHA_ELIMINACAO+ " INTEGER(1), "
		+ FLD_FECHA_ROMANEIO+ " INTEGER(1), "
		+ FLD_FECHA_RETORNO_REFORMA+ " INTEGER(1), "
		+ FLD_FECHA_BAIXA_PREVENTIVA+ " INTEGER(1), "
		+ FLD_HABILITA_RETORNO_REFORMA_LOTE+ " INTEGER(1), "
		+ FLD_FECHA_RETORNO_REFORMA_LOTE+ " INTEGER(1), "
		+ FLD_HABILITA_RETORNO_REFORMA_ROMANEIO+ " INTEGER(1), "
		+ FLD_FECHA_RETORNO_REFORMA_ROMANEIO+ " INTEGER(1), "
		+ FLD_ESTADO_RET_REFORMA+ " INTEGER(4), "
		+ FLD_EXIBIR_SULCO_RET_REFORMA_ROMANEIO+ " INTEGER(1), "
		+ FLD_HABILITA_ELIMINACAO_LOTE+ " INTEGER(1), "
		+ FLD_FECHA_ELIMINACAO_LOTE+ " INTEGER(1), "
		+ FLD_HABILITA_AVALIACAO+ " INTEGER(1), "
		+ FLD_CRIA_FICHA_MANUT_AUTOMATICA+ " INTEGER(1), "
		+ FLD_FICHA_MANUT_AUTOMATICA_AGEN + " INTEGER(6), "
		+ FLD_FICHA_MANUT_AUTOMATICA_REPA + " INTEGER(6), "
		+ FLD_FICHA_MANUT_AUTOMATICA_TRAJ + " INTEGER(6), "
		+ FLD_FICHA_MANUT_AUTOMATICA_ESTA + " INTEGER(6), "
		+ FLD_INFORMA_EMPRESA+" INTEGER(1), "
		+ FLD_EMPRESA_PADRAO + " INTEGER(1), "
		+ FLD_FICHA_MANUT_CODIESTA_VALIDO + " VARCHAR(30),"
		+ FLD_FICHA_MANUT_CODIAGEN_DEFAULT+" INTEGER(6), "
	
		+ FLD_HABILITA_HUBODOMETRO  + " INTEGER(1), "
		+ FLD_FECHA_HUBODOMETRO  + " INTEGER(1), "
		+ FLD_HABILITA_MANUTENCAO_LOTE + " INTEGER(1), "
		+ FLD_FECHA_MANUTENCAO_LOTE+ " INTEGER(1), "
		+ FLD_HABILITA_CADASTRO_PNEU + " INTEGER(1), "
		+ FLD_FECHA_CADASTRO_PNEU + " INTEGER(1), "
		+ FLD_HABILITA_CADASTRO_PNEU_LOTE + " INTEGER(1), "
		+ FLD_FECHA_CADASTRO_PNEU_LOTE + " INTEGER(1), "
		+ FLD_UTILIZA_USUA_FUNC + " INTEGER(1), "
		
		+ FLD_CONSISTIR_SETOR_FROTA + " INTEGER(1), "
		+ FLD_FILTRAR_SETOR_FROTA + " INTEGER(1), "
		
		+ FLD_CONSISTIR_SETOR_PONTO + " INTEGER(1), "
		+ FLD_FILTRAR_SETOR_PONTO + " INTEGER(1), "
		
		+ FLD_CONSISTIR_SETOR_PNEU + " INTEGER(1), "
		
		+ FLD_CONSISTIR_SETOR_EMPRESA + " INTEGER(1), "
		+ FLD_FILTRAR_SETOR_EMPRESA + " INTEGER(1), "
		+ FLD_ELIMINACAO_LOTE_COM_FOTO + " INTEGER(1), "
		+ FLD_ELIMINACAO_LOTE_QTD_MAX_PNEU + " INTEGER(2), "
		+ FLD_TIPO_DESC_FROTA + " INTEGER(1), "
		+ FLD_UTILIZAR_TELA_CALI_MEDI_VISUAL + " INTEGER(1), "
		+ FLD_UTILIZAR_TELA_MANU_LOTE_VISUAL + " INTEGER(1), "
		+ FLD_UTILIZA_QRCODE_EQUI + " INTEGER(1), "
		+ FLD_UTILIZA_MED_SULCO_BT + " INTEGER(1), "
		+ FLD_ALERTA_PNEU_COLOCADO + " INTEGER(1), "
		+ FLD_CARREGA_EMPRESA_FROM_USUARIO + " INTEGER(1), "
		+ FLD_UTILIZAR_TELA_RODIZIO_VISUAL + " INTEGER(1), "
		+ FLD_ALERTA_PREV_FROTA_SEM_PLANO + " INTEGER(1), "
		+ FLD_FICHA_MANUT_CODIAVAL_DEFAULT + " INTEGER(4), "
		+ FLD_FICHA_MANUT_CODIESTA_DEFAULT + " INTEGER(4), "
		
		+ FLD_FICHA_PNEU_CODITILO_DEFAULT + " INTEGER(4), "
		+ FLD_FICHA_PNEU_CODIEST_DEFAULT + " INTEGER(4), "
		+ FLD_FICHA_PNEU_CODIGARA_DEFAULT + " INTEGER(4), "
		+ FLD_FICHA_PNEU_CODIDIAG_DEFAULT + " INTEGER(4), " 
		
		+ FLD_MANU_LOTE_COM_FOTO + " INTEGER(1), "
		
		+ FLD_CALI_MEDI_COM_FOTO + " INTEGER(1), "
		
		+ FLD_HAB_PRESS_MIN_MAX + " INTEGER(1), "
		
		+ FLD_HABILITA_LASTRO + " INTEGER(1), "
		
		+ FLD_FECHA_LASTRO + " INTEGER(1), "
		
		+ FLD_UTILIZA_FICHAS_OM + " INTEGER(1), "

		+ FLD_HABILITA_ABERT_ENCERR_TURNO + " INTEGER(1), "
		+ FLD_HABILITA_ABERT_ENCERR_SERVICO + " INTEGER(1), "
		+ FLD_HABILITA_ABERT_ENCERR_OS + " INTEGER(1), "
		
		+FLD_HABILITA_IMPORTA_OS + " INTEGER(1), "
		+FLD_LIBERA_INFORME_USER_LOGADO + " INTEGER(1), "
		+FLD_TIPO_DATA_HORA_ENCERRA_OS + " INTEGER(1), "
		+FLD_SOLICITA_MATERIAL_OS + " INTEGER(1), "
		
		+ FLD_APONTA_FROTA_TERCEIRO + " INTEGER(1), "
		+ FLD_TRATA_BUG_TRANSF_DIV2_FROTA + " INTEGER(1), "
		+ FLD_MPARADA_ENCERRAMENTO + " INTEGER(5), "
		+ FLD_MPARADA + " INTEGER(5), "
		+ FLD_INFORMA_JUSTIFICATIVA + " INTEGER(1), "
		+ FLD_EXIBE_BT_IMP_TURNO + " INTEGER(1), "
		
		+ FLD_MINUTO_COBRA_MPARADA + " INTEGER(3), "
		
		+ FLD_APONTA_ITEM_OS + " INTEGER(1), "
		
		+ FLD_EXIBE_MSG_NOVO_SERVICO + " INTEGER(1), "
		
		+ FLD_BLOQUEAR_ENCERRAMENTO_OS + " INTEGER(1), "
		
		+ FLD_MSG_ENCERRA_OS + " INTEGER(1), "
		
		+ FLD_ENCERRA_OS_AUTO + " INTEGER(1), "
		
		+ FLD_CONSISTE_TURNO_ABERTO + " INTEGER(1), "
		+ FLD_REQ_PESQ_LISTA_FROTA + " INTEGER(1), "
		+ FLD_SINC_IMP_OS_VERSAO + " INTEGER(1), "
		
		+ FLD_INFORMA_MULTIPLA_OS + " INTEGER(1), "
		
		+ FLD_TIPO_ENCERRA_SERVICO + " INTEGER(1), "
		+ FLD_TIPO_ENCERRA_SERV_COMPOSTO + " INTEGER(1), "
		+ FLD_HABILITA_REQUISICAO + " INTEGER(1), "
		+ FLD_HABILITA_EXCLUSAO_OS + " INTEGER(1), "
				
		+ FLD_ANEXAR_FOTOS + " INTEGER(1), "
		+ FLD_EXIBE_BT_IMP_OS_MENU + " INTEGER(1), "

		+ FLD_SINC_IMP_OS_QTD_FILTRO + " INTEGER(2), "
		+ FLD_TELA_IMP_OS_SELECIONAR_TODOS + " INTEGER(1), "
		+ FLD_HABILITA_INTEGRACAO_CATALOGO + " INTEGER(1), "
		
		+ FLD_SOLICITA_MATERIAL_DIGITACAO + " INTEGER(1), "
		+ FLD_SOLICITA_MATERIAL_SUGESTAO + " INTEGER(1), "
		+ FLD_TIPO_SOLICITACAO_MATERIAL + " INTEGER(1), "
		
		+ FLD_FINALIDADE_OS_IMPORTADA + " INTEGER(1), "
		+ FLD_MENU_OS_VALIDA_TURNO_ABERTO + " INTEGER(1), "
		+ FLD_EXIBE_MSG_STATUS_ITEM_OS + " INTEGER(1), "
		+ FLD_SINCRONIZAR_OS_ENCERRADA + " INTEGER(1), "
		+ FLD_ENCERRA_OS_COM_MUDANCA_INFO + " INTEGER(1), "
		+ FLD_UTILIZA_NOVA_TELA_MECANICO + " INTEGER(1), "
		+ FLD_CARREGA_TURNO_MECANICO + " INTEGER(1), "
		+ FLD_MINUTO_ABRE_OS_RETROATIVO + " INTEGER(3), "
		+ FLD_CONSISTE_REQ_SERV_ABERTO + " INTEGER(1), "
		+ FLD_MSG_ABRE_SERVICO + " INTEGER(1), "
		+ FLD_ALERTA_OS_ABERTA + " INTEGER(1), "
		+ FLD_PONTO + " INTEGER(5), "
		+ FLD_SECAO + " INTEGER(5), "
		+ FLD_REQ_LOAD_INFO_FROM_POMA + " INTEGER(1), "
		+ FLD_PERMITE_ABRIR_SERV_SEM_OS + " INTEGER(1), "
		+ FLD_CATALOGO_USER_ID + " INTEGER(9), "
		+ FLD_CATALOGO_ITEM_OS_SERV_DEFAULT + " INTEGER(1), "
		+ FLD_HABILITA_CALIBRAGEM_GERAL +" INTEGER(1), "
		+ FLD_HABILITA_PRE_LD+" INTEGER(1), "
		+ FLD_TIPO_REPARO_PNEU_IGUAL+" INTEGER(3), "
		+ FLD_INFORME_ONLINE+" INTEGER(1), "
		+ FLD_ESTADO_PNEU_PRELD+" VARCHAR(30), "
		+ FLD_FATOR_ESCALA_FOTO+" INTEGER(1),  "
		+ FLD_FICHA_ELIMI_CODIESTA_VALIDO + " VARCHAR(30), "
		+ FLD_SECAO_ITEM_OS + " INTEGER(5),  "
		+ FLD_BLOQ_LANCAMENTO_SEM_ESTEPE + " INTEGER(1),  "
		+ FLD_ESTADO_PNEU_MANUTENCAO + " VARCHAR(30), "
		+ FLD_SECAO_ITEM_OS_SERVICO + " INTEGER(1),  "
		+ FLD_EXIBIR_CONSULTA_EQP_PNEU + " INTEGER(1),  "
		+ FLD_ESPECIE_PADRAO + " INTEGER(1),  "
		+ FLD_FICHA_CALIMEDI_AVAL_DEFAULT + " INTEGER(5),  "
		+ FLD_FICHAS_SERVICO_ABERTO + " VARCHAR(100) );" ; 

	/**
	 * Module columns in write order; atualizaTabelaJSON fills its values in exactly this sequence.
	 * The order does not follow SCRIPT_CONFIGURACAO: there PONTO precedes SECAO, here SECAO comes
	 * first. The leading columns of the script, such as CONSISTE_DATA and NOME_EMPRESA, are not
	 * listed here. The script uses CREATE TABLE IF NOT EXISTS, so renaming an FLD_ string or
	 * adding an entry does not change a table that already exists on the device.
	 */
	private static final String[] colunasModulo = new String[]
			{ // Controle do Ponto
					FLD_HABILITA_PONTO ,
					
					// Pneu
					FLD_HABILITA_EDICAO ,
					FLD_CONSISTE_MEDICAO_SULCO ,
					FLD_CONSISTE_CALIBRAGEM ,
					FLD_CONSISTE_MEDICA_PNEU ,
					FLD_CARREGA_PNEU ,
					
					FLD_HABILITA_MANUTENCAO ,
					FLD_HABILITA_CALIBRAGEM ,
					FLD_HABILITA_MEDICAO ,
					FLD_HABILITA_CALIBRAGEM_MEDICAO ,
					FLD_HABILITA_RODIZIO ,
					FLD_HABILITA_ELIMINACAO ,
					FLD_HABILITA_ROMANEIO ,
					FLD_HABILITA_RETORNO_REFORMA ,
					FLD_HABILITA_BAIXA_PREVENTIVA ,

					FLD_FECHA_MANUTENCAO ,
					FLD_FECHA_CALIBRAGEM ,
					FLD_FECHA_MEDICAO ,
					FLD_FECHA_CALIBRAGEM_MEDICAO ,
					FLD_FECHA_RODIZIO ,
					FLD_FECHA_ELIMINACAO ,
					FLD_FECHA_ROMANEIO ,
					FLD_FECHA_RETORNO_REFORMA ,
					FLD_FECHA_BAIXA_PREVENTIVA ,
					FLD_HABILITA_RETORNO_REFORMA_LOTE ,
					FLD_FECHA_RETORNO_REFORMA_LOTE ,
					FLD_HABILITA_RETORNO_REFORMA_ROMANEIO ,
					FLD_FECHA_RETORNO_REFORMA_ROMANEIO ,
					FLD_ESTADO_RET_REFORMA ,
					FLD_EXIBIR_SULCO_RET_REFORMA_ROMANEIO ,
					FLD_HABILITA_ELIMINACAO_LOTE ,
					FLD_FECHA_ELIMINACAO_LOTE ,
					FLD_HABILITA_AVALIACAO ,
					FLD_CRIA_FICHA_MANUT_AUTOMATICA ,
					FLD_FICHA_MANUT_AUTOMATICA_AGEN ,
					FLD_FICHA_MANUT_AUTOMATICA_REPA ,
					FLD_FICHA_MANUT_AUTOMATICA_TRAJ ,
					FLD_FICHA_MANUT_AUTOMATICA_ESTA,
					FLD_INFORMA_EMPRESA ,
					FLD_EMPRESA_PADRAO ,
					FLD_FICHA_MANUT_CODIESTA_VALIDO ,
					FLD_FICHA_MANUT_CODIAGEN_DEFAULT,
					FLD_HABILITA_HUBODOMETRO,
					FLD_FECHA_HUBODOMETRO ,
					FLD_HABILITA_MANUTENCAO_LOTE,
					FLD_FECHA_MANUTENCAO_LOTE,
					FLD_UTILIZA_USUA_FUNC,
					
					FLD_CONSISTIR_SETOR_FROTA,
					FLD_FILTRAR_SETOR_FROTA ,
					FLD_CONSISTIR_SETOR_PONTO,
					FLD_FILTRAR_SETOR_PONTO,
					FLD_CONSISTIR_SETOR_PNEU,
					
					FLD_CONSISTIR_SETOR_EMPRESA,
					FLD_FILTRAR_SETOR_EMPRESA ,
					FLD_ELIMINACAO_LOTE_COM_FOTO,
					FLD_ELIMINACAO_LOTE_QTD_MAX_PNEU,
					FLD_TIPO_DESC_FROTA ,
					FLD_UTILIZAR_TELA_CALI_MEDI_VISUAL ,
					FLD_UTILIZAR_TELA_MANU_LOTE_VISUAL ,
					FLD_UTILIZA_QRCODE_EQUI,
					FLD_UTILIZA_MED_SULCO_BT,
					FLD_ALERTA_PNEU_COLOCADO,
					FLD_CARREGA_EMPRESA_FROM_USUARIO,
					FLD_UTILIZAR_TELA_RODIZIO_VISUAL,
					FLD_ALERTA_PREV_FROTA_SEM_PLANO,
					FLD_FICHA_MANUT_CODIAVAL_DEFAULT,
					FLD_FICHA_MANUT_CODIESTA_DEFAULT,
					FLD_MANU_LOTE_COM_FOTO,
					FLD_CALI_MEDI_COM_FOTO,
					FLD_HABILITA_CADASTRO_PNEU,
					FLD_FECHA_CADASTRO_PNEU,
					FLD_HABILITA_CADASTRO_PNEU_LOTE,
					FLD_FECHA_CADASTRO_PNEU_LOTE,
					FLD_FICHA_PNEU_CODITILO_DEFAULT,
					FLD_FICHA_PNEU_CODIEST_DEFAULT,
					FLD_FICHA_PNEU_CODIGARA_DEFAULT,
					FLD_FICHA_PNEU_CODIDIAG_DEFAULT,
					FLD_HAB_PRESS_MIN_MAX,
					FLD_HABILITA_LASTRO,
					FLD_FECHA_LASTRO,
					FLD_UTILIZA_FICHAS_OM,
					FLD_HABILITA_IMPORTA_OS,
					FLD_HABILITA_ABERT_ENCERR_TURNO,
					FLD_HABILITA_ABERT_ENCERR_SERVICO,
					FLD_HABILITA_ABERT_ENCERR_OS,
					FLD_FINALIDADE_OS_IMPORTADA,
					FLD_INFORMA_JUSTIFICATIVA,
					FLD_APONTA_FROTA_TERCEIRO,
					FLD_INFORMA_MULTIPLA_OS,
					FLD_MINUTO_COBRA_MPARADA,
					FLD_LIBERA_INFORME_USER_LOGADO,
					FLD_TIPO_ENCERRA_SERVICO,
					FLD_TIPO_ENCERRA_SERV_COMPOSTO,
					FLD_MPARADA_ENCERRAMENTO,
					FLD_EXIBE_MSG_NOVO_SERVICO,
					FLD_BLOQUEAR_ENCERRAMENTO_OS,
					FLD_MSG_ENCERRA_OS,
					FLD_HABILITA_REQUISICAO,
					FLD_HABILITA_EXCLUSAO_OS,
					FLD_TIPO_DATA_HORA_ENCERRA_OS,
					FLD_SOLICITA_MATERIAL_OS,

					FLD_HABILITA_INTEGRACAO_CATALOGO,
					FLD_TIPO_SOLICITACAO_MATERIAL,
					FLD_SOLICITA_MATERIAL_SUGESTAO,
					FLD_SOLICITA_MATERIAL_DIGITACAO,
					FLD_ANEXAR_FOTOS,
					FLD_TRATA_BUG_TRANSF_DIV2_FROTA,
					FLD_EXIBE_MSG_STATUS_ITEM_OS,
					FLD_ENCERRA_OS_AUTO,
					FLD_APONTA_ITEM_OS,
					FLD_EXIBE_BT_IMP_OS_MENU,
					FLD_EXIBE_BT_IMP_TURNO,
					FLD_MPARADA,
					FLD_SINC_IMP_OS_VERSAO,
					FLD_TELA_IMP_OS_SELECIONAR_TODOS,
					FLD_SINC_IMP_OS_QTD_FILTRO,
					FLD_MENU_OS_VALIDA_TURNO_ABERTO,
					FLD_REQ_PESQ_LISTA_FROTA,
					FLD_CONSISTE_TURNO_ABERTO,
					FLD_SINCRONIZAR_OS_ENCERRADA,
					FLD_ENCERRA_OS_COM_MUDANCA_INFO,
					FLD_UTILIZA_NOVA_TELA_MECANICO,
					FLD_CARREGA_TURNO_MECANICO,
					FLD_MINUTO_ABRE_OS_RETROATIVO,
					FLD_CONSISTE_REQ_SERV_ABERTO,
					FLD_MSG_ABRE_SERVICO,
					FLD_ALERTA_OS_ABERTA,
					FLD_SECAO,
					FLD_PONTO,
					FLD_REQ_LOAD_INFO_FROM_POMA,
					FLD_PERMITE_ABRIR_SERV_SEM_OS,
					FLD_CATALOGO_USER_ID,
					FLD_CATALOGO_ITEM_OS_SERV_DEFAULT,
					FLD_HABILITA_CALIBRAGEM_GERAL,
					FLD_HABILITA_PRE_LD,
					FLD_TIPO_REPARO_PNEU_IGUAL,
					FLD_INFORME_ONLINE,
					FLD_ESTADO_PNEU_PRELD,
					FLD_FATOR_ESCALA_FOTO,
					FLD_FICHA_ELIMI_CODIESTA_VALIDO,
					FLD_SECAO_ITEM_OS,
					FLD_BLOQ_LANCAMENTO_SEM_ESTEPE,
					FLD_ESTADO_PNEU_MANUTENCAO,
					FLD_SECAO_ITEM_OS_SERVICO ,
					FLD_EXIBIR_CONSULTA_EQP_PNEU,
					FLD_ESPECIE_PADRAO,
					FLD_FICHA_CALIMEDI_AVAL_DEFAULT ,
					FLD_FICHAS_SERVICO_ABERTO
			};
	
	/**
	 * Instancia objeto da tabela  
	 */
	public TabConfiguracao()
	{
		// Builds the column set from colunasModulo, so this list and the value sequence in
		// atualizaTabelaJSON must stay in step.
		super(new DBSqlDDL_PN() , "CONFIGURACAO" , getColunas(colunasModulo));
	}
		
	/**
	 * Atualiza tabela
	 */
	@Override
	public void atualizaTabela(Context contexto  , String valores) throws Exception
	{
		// The table is written first, so the reload below sees the new values.
		this.atualizaTabelaJSON(contexto , valores);
		// Must run before getConfig below, so the value copied is the one just stored and not the
		// previous one.
		ParametrosPN.getInstance().atualizaConfig();
		
		ContentValues conteudo = new ContentValues();
		// MPARADA is copied into the CODIMOPR column of the separate DBConfiguracao table, keeping
		// the two in step after each load.
		conteudo.put("CODIMOPR", ParametrosPN.getInstance().getConfig(TabConfiguracao.FLD_MPARADA ) );
		// Null selection and arguments are passed, so no row filter is given to atualizar.
		new DBConfiguracao(new DBSqlDDL_PN()).atualizar(contexto, conteudo, null, null);
	}
	
	/**
	 * Parses a JSON array of ConfiguracaoPN and writes one row per non-null element, all inside a
	 * single transaction. A null or empty input, input starting with '#', JSON null or an empty
	 * array writes nothing but still commits without error. Malformed JSON throws inside the try
	 * and is reported through the message built in the catch.
	 */
	public void atualizaTabelaJSON(Context contexto  , String valor) throws Exception
	{
		ConfiguracaoPN  config;

		try
		{
			// Opened before parsing, so a parse failure also passes through the commit-skipping
			// path and endTransaction.
			conexao.startTransaction();

			// valores iniciados por '#' sao ignorados
			if (valor != null && !valor.isEmpty() && valor.charAt(0) != '#') {

	    		// Pretty printing only affects Gson output and has no effect on fromJson below.
	    		Gson gson = new GsonBuilder().setPrettyPrinting().create();

	    		// The anonymous TypeToken subclass keeps the element type ConfiguracaoPN at
	    		// runtime. A raw ArrayList.class would make Gson build map objects, and the loop
	    		// would then fail with ClassCastException.
	    		Type listType = new TypeToken<ArrayList<ConfiguracaoPN>>() {}.getType();
	    		
	    		// Returns null for the literal JSON null, which the check below treats as empty.
	    		List<ConfiguracaoPN> list = gson.fromJson(valor , listType);

	    		// The array holds the common columns filled by valuesGenerico plus one slot for
	    		// each module column. If getQtdConfig is smaller than that total, an assignment
	    		// below throws ArrayIndexOutOfBoundsException, which is rewrapped in the catch and
	    		// ends the whole load. The array is reused for every entry, but every module slot
	    		// is reassigned on each pass.
	    		String[] valores = new String[new ConfiguracaoPN().getQtdConfig()];

				if ( list != null && !list.isEmpty() )
				{  
					for (ConfiguracaoPN configuracaoPN : list) 
					{		
						config = configuracaoPN;

						// A null element in the JSON array is skipped, and no row is written for
						// it.
						if ( config != null )
						{
							// preenche as colunas comuns e retorna o indice da primeira coluna do modulo
							int i = super.valuesGenerico(valores , config);
							// From here every slot is paired with a column by position alone: the
							// nth assignment fills the nth name in colunasModulo. Any addition,
							// removal or reordering here must be mirrored there, or values land in
							// the wrong columns without an error.
							valores[i++] = config.getInforma_ponto();
							valores[i++] = config.getHabilita_edicao();
							valores[i++] = config.getConsiste_sulco();
							valores[i++] = config.getConsiste_calibragem();
							valores[i++] = config.getConsiste_medida();
							valores[i++] = config.getCarrega_pneu();							
							valores[i++] = config.getHabilitar_manutencao();
							valores[i++] = config.getHabilitar_calibragem();
							valores[i++] = config.getHabilitar_medicao();
							valores[i++] = config.getHabilitar_calibragem_medicao();
							valores[i++] = config.getHabilitar_rodizio();
							valores[i++] = config.getHabilitar_eliminacao();
							valores[i++] = config.getHabilitar_romaneio();
							valores[i++] = config.getHabilitar_retorno_reforma();
							valores[i++] = config.getHabilitar_baixa_preventiva();
							valores[i++] = config.getFechar_manutencao();
							valores[i++] = config.getFechar_calibragem();
							valores[i++] = config.getFechar_medicao();
							valores[i++] = config.getFechar_calibragem_medicao();
							valores[i++] = config.getFechar_rodizio();
							valores[i++] = config.getFechar_eliminacao();
							valores[i++] = config.getFechar_romaneio();
							valores[i++] = config.getFechar_retorno_reforma();
							valores[i++] = config.getFechar_baixa_preventiva();
							valores[i++] = config.getHabilitar_retorno_reforma_lote();
							valores[i++] = config.getFechar_retorno_reforma_lote();
							valores[i++] = config.getHabilitar_retorno_reforma_roma();
							valores[i++] = config.getFechar_retorno_reforma_roma();
							valores[i++] = config.getEstado_ret_reforma();
							valores[i++] = config.getExibir_sulco_ret_reforma_roma();
							valores[i++] = config.getHabilitar_eliminacao_lote();
							valores[i++] = config.getFechar_eliminacao_lote();
							valores[i++] = config.getHabilitar_avaliacao();
							valores[i++] = config.getCriar_ficha_manut_automatica();
							valores[i++] = config.getFicha_manut_automatica_agen();
							valores[i++] = config.getFicha_manut_automatica_repa();
							valores[i++] = config.getFicha_manut_automatica_traj();
							valores[i++] = config.getFicha_manut_automatica_esta();
							valores[i++] = config.getInforma_empresa();
							valores[i++] = config.getEmpresa_padrao();
							valores[i++] = config.getFicha_manut_codiesta_valido();
							valores[i++] = config.getFicha_manut_codiagen_default();
							valores[i++] = config.getHabilitar_hubodometro();
							valores[i++] = config.getFechar_hubodometro();
							valores[i++] = config.getHabilitar_manutencao_lote();
							valores[i++] = config.getFechar_manutencao_lote();
		
							valores[i++] = config.getUtiliza_usua_func();
		
							valores[i++] = config.getConsistir_setor_frota();
		
							valores[i++] = config.getFiltrar_setor_frota();
		
							valores[i++] = config.getConsistir_setor_ponto();
		
							valores[i++] = config.getFiltrar_setor_ponto();
		
							valores[i++] = config.getConsistir_setor_pneu();
		
							valores[i++] = config.getConsistir_setor_empresa();
		
							valores[i++] = config.getFiltrar_setor_empresa();
							
							valores[i++] = config.getEliminacao_lote_com_foto();
							
							valores[i++] = config.getEliminacao_lote_qtd_max_pneu();
							
							// The getter name differs from the column: this fills TIPO_DESC_FROTA,
							// whose values are C_DESC_EQUI_MODELO (0) and C_DESC_EQUI_PLACA (1).
							valores[i++] = config.getWs_descr_equipamento();
							
							valores[i++] = config.getUtilizar_tela_cali_medi_visual();
							
							valores[i++] = config.getUtilizar_tela_manu_lote_visual();
							
							valores[i++] = config.getUtilizar_qrcode_equi();
							
							valores[i++] = config.getUtilizar_med_sulco_bluetooth();
							
							// Fills ALERTA_PNEU_COLOCADO, the column at this position.
							valores[i++] = config.getFicha_manut_valida_pneu_col();
							
							valores[i++] = config.getCarregar_empresa_from_usuario();
							
							valores[i++] = config.getUtilizar_tela_rodizio_visual();
							
							// Fills ALERTA_PREV_FROTA_SEM_PLANO, read with the
							// C_PREV_FROTA_SEM_PLANO_ constants 0, 1 and 2.
							valores[i++] = config.getPermitir_baixa_prev_sem_plano();
							
							valores[i++] = config.getFicha_manut_codiaval_default();
		
		 					valores[i++] = config.getFicha_manut_codiesta_default();
		 					
		 					valores[i++] = config.getManu_lote_com_foto();
		 					
		 					valores[i++] = config.getCali_medi_com_foto();
		 						
		 					valores[i++] = config.getHabilitar_cadastro_pneu();
		 					
		 					valores[i++] = config.getFechar_cadastro_pneu();
		 					
		 					valores[i++] = config.getHabilitar_cadastro_pneu_lote();
		
		 					valores[i++] = config.getFechar_cadastro_pneu_lote();
		 					
		 					valores[i++] = config.getFicha_pneu_coditilo_default();
		 					
		 					valores[i++] = config.getFicha_pneu_codiest_default();
		 					
		 					valores[i++] = config.getFicha_pneu_codigara_default();
		 					
		 					valores[i++] = config.getFicha_pneu_codidiag_default();
		 					
		 					valores[i++] = config.getHabilita_desc_pres_min_max();
		 					
valores[i++] = config.getHabilitar_lastro();			

valores[i++] = config.getFechar_lastro();
valores[i++] = config.getUtiliza_fichas_om();

valores[i++] = config.getHabilita_importa_os();

valores[i++] = config.getHabilita_abert_encerr_turno();
valores[i++] = config.getHabilita_abert_encerr_servico();			
valores[i++] = config.getHabilita_abert_encerr_os();
	
valores[i++] = config.getFinalidade_os_importada();

valores[i++] = config.getInforma_justificativa();
valores[i++] = config.getAponta_frota_terceiro();

valores[i++] = config.getInforma_multipla_os();

valores[i++] = config.getMinuto_cobra_mparada();

valores[i++] = config.getLibera_informe_user_logado();
valores[i++] = config.getTipo_encerra_servico();
valores[i++] = config.getTipo_encerra_serv_composto();
valores[i++] = config.getMparada_enc();
valores[i++] = config.getExibe_msg_novo_servico();
valores[i++] = config.getBloquear_encerramento_os();
valores[i++] = config.getMsg_encerra_os();
valores[i++] = config.getHabilita_requisicao();
valores[i++] = config.getHabilita_exclusao_os();
valores[i++] = config.getTipo_data_hora_encerra_os();
valores[i++] = config.getLibera_solicitacao_material_os();

valores[i++] = config.getHabilita_integracao_catalogo();

valores[i++] = config.getTipo_solicitacao_material();
valores[i++] = config.getSolicita_material_sugestao();
valores[i++] = config.getSolicita_material_digitacao();

valores[i++] = config.getAnexar_fotos();

valores[i++] = config.getTrata_bug_trasnf_div2_frota();

valores[i++] = config.getExibe_msg_status_item_os();

valores[i++] = config.getEncerra_auto();

valores[i++] = config.getAponta_item_os();
valores[i++] = config.getExibe_bt_imp_os_menu();

valores[i++] = config.getExibe_bt_imp_turno();
// Fills MPARADA, the value atualizaTabela copies into CODIMOPR after the write.
valores[i++] = config.getMotparada();
valores[i++] = config.getSinc_imp_os_versao();
valores[i++] = config.getTela_imp_os_selecionar_todos();
valores[i++] = config.getSinc_imp_os_qtd_filtro();

valores[i++] = config.getMenu_os_valida_turno_aberto();

valores[i++] = config.getReq_pesq_lista_frota();
valores[i++] = config.getConsiste_turno_aberto();
valores[i++] = config.getSincronizar_os_encerrada();
valores[i++] = config.getEncerra_os_com_mudanca_info();

// Fills UTILIZA_NOVA_TELA_MECANICO.
valores[i++] = config.getTipo_menu_mecanico();
valores[i++] = config.getCarregar_turno_mecanico();
valores[i++] = config.getMinuto_abreos_retroativo();
valores[i++] = config.getConsistir_req_serv_aberto();
valores[i++] = config.getMsg_abre_servico();
valores[i++] = config.getAlerta_os_aberta();
// Section comes before point here because colunasModulo lists SECAO before PONTO, although the
// schema script declares them the other way round.
valores[i++] = config.getCod_secao();
valores[i++] = config.getCod_ponto();
valores[i++] = config.getReq_load_info_from_poma();
valores[i++] = config.getPermitir_abrir_servico_sem_os();
valores[i++] = config.getCatalogo_userid();
valores[i++] = config.getCatalogo_item_os_serv_default();
valores[i++] = config.getHabilita_calibragem_geral();
valores[i++] = config.getHabilita_pre_ld();
valores[i++] = config.getTipo_reparo_pneu_igual();
valores[i++] = config.getInforme_online();
// Fills ESTADO_PNEU_PRELD, declared VARCHAR(30) in the script.
valores[i++] = config.getFiltro_pneu_ativo_preld();
valores[i++] = config.getFator_escala_foto();
valores[i++] = config.getFicha_elimi_codiesta_valido();
valores[i++] = config.getSecao_item_os();
valores[i++] = config.getBloqueia_lancamento_sem_estepe();
// Fills ESTADO_PNEU_MANUTENCAO, declared VARCHAR(30) in the script.
valores[i++] = config.getFiltro_pneu_ficha_manutencao();
valores[i++] = config.getSecao_itemos_servico();
valores[i++] = config.getExibir_consulta_eqp_pneu();
valores[i++] = config.getEspecie_padrao();
valores[i++] = config.getFicha_calimedi_aval_default();
// Last slot: FICHAS_SERVICO_ABERTO closes colunasModulo and is declared VARCHAR(100) in the
// script.
valores[i++] = config.getFichas_servico_aberto();
							
							// One write per non-null element, so an array of three configurations
							// produces three calls, each with the same reused array.
							super.atualizaTabelaJSON(contexto , valores);
						}
					}
				}
			}
			// Reached only when every element was written; any exception above skips it.
			conexao.commitTransaction();
		} 
		catch(Exception e)
		{
			// Message format: the G_E027 text, then "( CONFIGURACAO )", then " - " and the cause
			// message. With a null cause message, "Desconhecido" is appended with no separator,
			// giving "...( CONFIGURACAO )Desconhecido". Only the message is kept; the original
			// exception is not attached as the cause.
			throw new Exception( contexto.getString(R.string.G_E027)+"( "+ "CONFIGURACAO" +" )"+ ((e.getMessage() != null)?" - "+e.getMessage():"Desconhecido"));
		}
		finally
		{
			// Runs on every path, including after the catch rethrows, so the transaction is always
			// closed.
			conexao.endTransaction();
		}
	}
	
	@Override
	public List<HashMap<String,String>> pesquisa(int  lingua,int  indicePesquisa , int  sinalPesquisa , ParametrosPesquisa parametros )
	{
		// Always returns null rather than an empty list, so callers must handle null.
		return null;
	}
	
	
	@Override
	public boolean consistencia (Context  context , String[] valores) throws Exception
	{		
		// Only a null array is rejected. Any non-null array passes, including an empty one or one
		// with null entries.
		if(valores == null)
		{
			throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
		}
		return true;	
	}	
		
	
	
	@Override
	public String getDescricao(ParametrosPesquisa parametros )
	{		
		// Always returns null.
		return null;
	}		
}
