package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.selsaren.PN.SismaPN;
import br.com.selsaren.PN.table.TabAgente;
import br.com.selsaren.PN.table.TabAgenteCausador;
import br.com.selsaren.PN.table.TabBorracha;
import br.com.selsaren.PN.table.TabClasseMecanica;
import br.com.selsaren.PN.table.TabComposicao;
import br.com.selsaren.PN.table.TabComposicao2;
import br.com.selsaren.PN.table.TabComposicaoMaterial;
import br.com.selsaren.PN.table.TabComprador;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabDesenho;
import br.com.selsaren.PN.table.TabDesenhoMedida;
import br.com.selsaren.PN.table.TabDiagnostico;
import br.com.selsaren.PN.table.TabDivisao2;
import br.com.selsaren.PN.table.TabDivisao3;
import br.com.selsaren.PN.table.TabEliminador;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEquipamentoEixo;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabEquipamentoPreventiva;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabEstado;
import br.com.selsaren.PN.table.TabEstoque;
import br.com.selsaren.PN.table.TabEstoqueMaterial;
import br.com.selsaren.PN.table.TabEstoqueMaterialSaldo;
import br.com.selsaren.PN.table.TabFabricante;
import br.com.selsaren.PN.table.TabFalhaAgente;
import br.com.selsaren.PN.table.TabFrente;
import br.com.selsaren.PN.table.TabFuncionario;
import br.com.selsaren.PN.table.TabFuncionarioSetor;
import br.com.selsaren.PN.table.TabGarantia;
import br.com.selsaren.PN.table.TabItemMecanico;
import br.com.selsaren.PN.table.TabItemOS;
import br.com.selsaren.PN.table.TabJustificativa;
import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabLocalTrabalho;
import br.com.selsaren.PN.table.TabMaterial;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabMedida;
import br.com.selsaren.PN.table.TabMedidaLastro;
import br.com.selsaren.PN.table.TabModeloLastro;
import br.com.selsaren.PN.table.TabModeloPreventiva;
import br.com.selsaren.PN.table.TabMotivoAgente;
import br.com.selsaren.PN.table.TabMotivoElimina;
import br.com.selsaren.PN.table.TabMotivoEntrada;
import br.com.selsaren.PN.table.TabMotivoFalha;
import br.com.selsaren.PN.table.TabMotivoParada;
import br.com.selsaren.PN.table.TabMotivoParadaEqui;
import br.com.selsaren.PN.table.TabMotivoRecusa;
import br.com.selsaren.PN.table.TabMotorista;
import br.com.selsaren.PN.table.TabOS;
import br.com.selsaren.PN.table.TabOperacao;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuAvaliacao;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.PN.table.TabPneuEquipamento;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.PN.table.TabPneuRetornoReforma;
import br.com.selsaren.PN.table.TabPneuSulco;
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
import br.com.selsaren.PN.table.TabRecepcionista;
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
import br.com.selsaren.PN.table.TabUsuarioSetor;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBSqlDDLDefault;
import br.com.selsaren.table.TabConfigCampo;
import br.com.selsaren.table.TabConfigIMEI;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.table.TabConsultaNivel0;
import br.com.selsaren.table.TabConsultaNivel1;
import br.com.selsaren.table.TabConsultaNivel2;
import br.com.selsaren.table.TabConsultaNivel3;
import br.com.selsaren.table.TabConsultaNivel4;
import br.com.selsaren.table.TabConsultaNivel5;
import br.com.selsaren.util.AppPreferences;

import java.util.UUID;

/**
 * Classe de Tabelas para Padrao.
 */
public class DBSqlDDL_PN_Default extends DBSqlDDLDefault {

	/**
	 * Construtor.
	 */
	public DBSqlDDL_PN_Default() {
		// Both the database name and the schema version are read from DBSqlDDL_PN. Raising that
		// version number is what makes an existing install go through onUpgrade, with its stored
		// number arriving as oldVersion.
		super(SismaPN.contexto, DBSqlDDL_PN.getDataBaseName(), DBSqlDDL_PN.getVersaoAtual());

	}

	/**
	 * Creates the whole current schema on an empty database in four phases: base tables, then
	 * their indexes, then the consulta tables and their indexes, then CONFIGURACAO_SERVIDOR and
	 * the working tables. A CREATE INDEX fails unless its table already exists, which is why every
	 * index statement comes after every base table statement. A new install gets its schema only
	 * from this method, so each column an upgrade step adds with ALTER TABLE must also be in the
	 * scripts run here, or new and upgraded installs end up with different tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TabConfigIMEI.SCRIPT_CONFIGURACAO_IMEI);
		// CONFIGURACAO is created here, but onUpgrade drops and recreates it on every version
		// step. Anything stored in it does not survive a schema upgrade.
		db.execSQL(TabConfiguracao.SCRIPT_CONFIGURACAO);
		db.execSQL(TabParametro.SCRIPT_PARAMETRO);
		db.execSQL(TabAgente.SCRIPT_AGENTE);
		db.execSQL(TabBorracha.SCRIPT_BORRACHA);
		db.execSQL(TabComprador.SCRIPT_COMPRADOR);
		db.execSQL(TabDesenho.SCRIPT_DESENHO);
		db.execSQL(TabDiagnostico.SCRIPT_DIAGNOSTICO);
		db.execSQL(TabEliminador.SCRIPT_ELIMINADOR);
		db.execSQL(TabEmpresa.SCRIPT_EMPRESA);
		db.execSQL(TabEspecie.SCRIPT_ESPECIE);
		db.execSQL(TabEstado.SCRIPT_ESTADO);
		db.execSQL(TabFuncionario.SCRIPT_FUNCIONARIO);
		db.execSQL(TabGarantia.SCRIPT_GARANTIA);
		db.execSQL(TabMotivoElimina.SCRIPT_MOTIVO_ELIMINA);
		db.execSQL(TabMotivoRecusa.SCRIPT_MOTIVO_RECUSA);
		// onUpgrade rebuilds the PNEU tables in this block more often than most tables:
		// PNEU_MODELO at steps 12, 17 and 26, and PNEU_ATIVO at steps 25 and 33. Each rebuild
		// leaves the table empty, with the columns these same constants define at that time.
		db.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO);
		db.execSQL(TabPneuAtivo.SCRIPT_PNEU_ATIVO);
		db.execSQL(TabPneuConfiguracao.SCRIPT_PNEU_CONFIGURACAO);
		db.execSQL(TabPneuEquipamento.SCRIPT_PNEU_EQUIPAMENTO);
		db.execSQL(TabPneuAvaliacao.SCRIPT_PNEU_AVALIACAO);
		db.execSQL(TabPneuRetornoReforma.SCRIPT_RETORNO_REFORMA);
		db.execSQL(TabPneuSulco.SCRIPT_PNEU_SULCO);
		db.execSQL(TabPonto.SCRIPT_PONTO);
		db.execSQL(TabPosicao.SCRIPT_POSICAO);
		db.execSQL(TabReformador.SCRIPT_REFORMADOR);
		db.execSQL(TabReparo.SCRIPT_REPARO);
		db.execSQL(TabResponsavel.SCRIPT_RESPONSAVEL);
		db.execSQL(TabTipoPreventiva.SCRIPT_TIPO_PREVENTIVA);
		db.execSQL(TabTrajeto.SCRIPT_TRAJETO);
		db.execSQL(TabUsuario.SCRIPT_USUARIO);
		// EQUIPAMENTO is dropped and recreated by the oldVersion < 4, < 7 and < 43 steps. An
		// install upgrading from version 3 or lower therefore loses its rows three times in one
		// run.
		db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
		db.execSQL(TabEquipamentoEixo.SCRIPT_EQUIPAMENTO_EIXO);
		db.execSQL(TabEquipamentoPreventiva.SCRIPT_EQUIPAMENTO_PREVENTIVA);
		db.execSQL(TabModeloPreventiva.SCRIPT_MODELO_PREVENTIVA);
		db.execSQL(TabFuncionarioSetor.SCRIPT_FUNCIONARIO_SETOR);
		db.execSQL(TabFabricante.SCRIPT_FABRICANTE);
		db.execSQL(TabMedida.SCRIPT_MEDIDA);
		db.execSQL(TabDesenhoMedida.SCRIPT_DESENHO_MEDIDA);
		db.execSQL(TabDivisao3.SCRIPT_DIVISAO3);
		db.execSQL(TabTipoLocal.SCRIPT_TIPO_LOCAL);
		db.execSQL(TabDivisao2.SCRIPT_DIVISAO2);
		db.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO);
		db.execSQL(TabOperacao.SCRIPT_OPERACAO);
		db.execSQL(TabTopografia.SCRIPT_TOPOGRAFIA);
		db.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO);
		db.execSQL(TabAgenteCausador.SCRIPT_AGENTE_CAUSADOR);
		// This group, from OS and item OS through composicao, estoque, the motivo tables and the
		// ponto tables, is also created by the oldVersion < 32 step and by criaCamposRecursosOM.
		// The three lists must stay in step so that new and upgraded databases hold the same
		// tables.
		db.execSQL(TabOS.SCRIPT_TAB_OS);
		db.execSQL(TabItemOS.SCRIPT_TAB_ITEM_OS);
		db.execSQL(TabClasseMecanica.SCRIPT_CLASSE_MECANICA);
		db.execSQL(TabComposicao.SCRIPT_COMPOSICAO);
		db.execSQL(TabComposicaoMaterial.SCRIPT_COMPOSICAO_MATERIAL);
		// TabEquipamentoOM names its create constant SCRIPT_EQUIPAMENTO, the same name
		// TabEquipamento uses. Only the class prefix tells the two tables apart, so a wrong prefix
		// creates the wrong table without any error.
		db.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO);
		db.execSQL(TabEstoque.SCRIPT_ESTOQUE);
		db.execSQL(TabEstoqueMaterial.SCRIPT_ESTOQUE_MATERIAL);
		db.execSQL(TabEstoqueMaterialSaldo.SCRIPT_ESTOQUE_MATERIAL_SALDO);
		db.execSQL(TabFalhaAgente.SCRIPT_FALHA_AGENTE);
		db.execSQL(TabFrente.SCRIPT_FRENTE);
		db.execSQL(TabJustificativa.SCRIPT_JUSTIFICATIVA);
		db.execSQL(TabLocal.SCRIPT_LOCAL);
		db.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO);
		db.execSQL(TabMaterial.SCRIPT_MATERIAL);
		db.execSQL(TabMecanico.SCRIPT_MECANICO);
		db.execSQL(TabMotivoAgente.SCRIPT_MOTIVO_AGENTE);
		db.execSQL(TabMotivoEntrada.SCRIPT_MOTIVO_ENTRADA);
		db.execSQL(TabMotivoFalha.SCRIPT_MOTIVO_FALHA);
		db.execSQL(TabMotivoParada.SCRIPT_MOTIVO_PARADA);
		db.execSQL(TabMotivoParadaEqui.SCRIPT_MOTIVO_PARADA_EQUI);
		db.execSQL(TabMotorista.SCRIPT_MOTORISTA);
		db.execSQL(TabPontoAgenteCausador.SCRIPT_PONTO_AGENTE_CAUSADOR);
		db.execSQL(TabPontoLocalTrabalho.SCRIPT_PONTO_LOCAL_TRABALHO);
		db.execSQL(TabPontoMotivoEntrada.SCRIPT_PONTO_MOTIVO_ENTRADA);
		db.execSQL(TabPontoMotivoParada.SCRIPT_PONTO_MOTIVO_PARADA);
		db.execSQL(TabPontoSecao.SCRIPT_PONTO_SECAO);
		db.execSQL(TabPontoTurno.SCRIPT_PONTO_TURNO);
		db.execSQL(TabPrioridade.SCRIPT_PRIORIDADE);
		db.execSQL(TabRecepcionista.SCRIPT_RECEPCIONISTA);
		db.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRABALHO);
		db.execSQL(TabServico.SCRIPT_SERVICO);
		db.execSQL(TabSistema.SCRIPT_SISTEMA);
		db.execSQL(TabSolicitante.SCRIPT_SOLICITANTE);
		db.execSQL(TabTerceiro.SCRIPT_TERCEIRO);
		db.execSQL(TabTurno.SCRIPT_TURNO);
		db.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR);
		db.execSQL(TabPontoManut.SCRIPT_PONTO_MANUT);

		// TabItemMecanico's table script is named SCRIPT_INFORME_BANCADA. The oldVersion < 35 step
		// drops the table through TBL_INFORME_BANCADA and recreates it with this same script.
		db.execSQL(TabItemMecanico.SCRIPT_INFORME_BANCADA);

		// CONFIGTELA and CONFIGCAMPO get no index statement in the index phase below. The
		// oldVersion < 30 step likewise rebuilds CONFIGCAMPO with only its table script.
		db.execSQL(TabConfigTela.SCRIPT_CONFIGTELA);
		db.execSQL(TabConfigCampo.SCRIPT_CONFIGCAMPO);
		// COMPOSICAO2 is the last base table. Its two indexes are placed at the very end of the
		// index phase, matching the oldVersion < 37 step, which creates the table and both indexes
		// together.
		db.execSQL(TabComposicao2.SCRIPT_COMPOSICAO2);

		//INDEX
		db.execSQL(TabAgente.SCRIPT_AGENTE_INDEX);
		// Index scripts follow roughly the order of the tables above. OS, COMPOSICAO,
		// EQUIPAMENTO_OM and COMPOSICAO2 each have more than one, and they depend only on their
		// own table already existing.
		db.execSQL(TabBorracha.SCRIPT_BORRACHA_INDEX);
		db.execSQL(TabComprador.SCRIPT_COMPRADOR_INDEX);
		db.execSQL(TabDesenho.SCRIPT_DESENHO_INDEX);
		db.execSQL(TabDiagnostico.SCRIPT_DIAGNOSTICO_INDEX);
		db.execSQL(TabEliminador.SCRIPT_ELIMINADOR_INDEX);
		db.execSQL(TabEmpresa.SCRIPT_EMPRESA_INDEX);
		db.execSQL(TabEspecie.SCRIPT_ESPECIE_INDEX);
		db.execSQL(TabEstado.SCRIPT_ESTADO_INDEX);
		db.execSQL(TabFuncionario.SCRIPT_FUNCIONARIO_INDEX);
		db.execSQL(TabGarantia.SCRIPT_GARANTIA_INDEX);
		db.execSQL(TabMotivoElimina.SCRIPT_MOTIVO_ELIMINA_INDEX);
		db.execSQL(TabMotivoRecusa.SCRIPT_MOTIVO_RECUSA_INDEX);
		db.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO_INDEX);
		db.execSQL(TabPneuAtivo.SCRIPT_PNEU_ATIVO_INDEX);
		db.execSQL(TabPneuConfiguracao.SCRIPT_PNEU_CONFIGURACAO_INDEX);
		db.execSQL(TabPneuEquipamento.SCRIPT_PNEU_EQUIPAMENTO_INDEX);
		db.execSQL(TabPneuAvaliacao.SCRIPT_PNEU_AVALIACAO_INDEX);
		db.execSQL(TabPneuRetornoReforma.SCRIPT_RETORNO_REFORMA_INDEX);
		db.execSQL(TabPneuSulco.SCRIPT_PNEU_SULCO_INDEX);
		db.execSQL(TabPonto.SCRIPT_PONTO_INDEX);
		db.execSQL(TabPosicao.SCRIPT_POSICAO_INDEX);
		db.execSQL(TabReformador.SCRIPT_REFORMADOR_INDEX);
		db.execSQL(TabReparo.SCRIPT_REPARO_INDEX);
		db.execSQL(TabResponsavel.SCRIPT_RESPONSAVEL_INDEX);
		db.execSQL(TabTipoPreventiva.SCRIPT_TIPO_PREVENTIVA_INDEX);
		db.execSQL(TabTrajeto.SCRIPT_TRAJETO_INDEX);
		db.execSQL(TabUsuario.SCRIPT_USUARIO_INDEX);
		db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX);
		db.execSQL(TabEquipamentoEixo.SCRIPT_EQUIPAMENTO_EIXO_INDEX);
		db.execSQL(TabEquipamentoPreventiva.SCRIPT_EQUIPAMENTO_PREVENTIVA_INDEX);
		db.execSQL(TabModeloPreventiva.SCRIPT_MODELO_PREVENTIVA_INDEX);
		db.execSQL(TabFuncionarioSetor.SCRIPT_FUNCIONARIO_SETOR_INDEX);
		db.execSQL(TabFabricante.SCRIPT_FABRICANTE_INDEX);
		db.execSQL(TabMedida.SCRIPT_MEDIDA_INDEX);
		db.execSQL(TabDesenhoMedida.SCRIPT_DESENHO_MEDIDA_INDEX);
		db.execSQL(TabDivisao3.SCRIPT_DIVISAO3_INDEX);
		db.execSQL(TabTipoLocal.SCRIPT_TIPO_LOCAL_INDEX);
		db.execSQL(TabDivisao2.SCRIPT_DIVISAO2_INDEX);
		db.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO_INDEX);
		db.execSQL(TabOperacao.SCRIPT_OPERACAO_INDEX);
		db.execSQL(TabTopografia.SCRIPT_TOPOGRAFIA_INDEX);
		db.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO_INDEX);
		db.execSQL(TabAgenteCausador.SCRIPT_AGENTE_CAUSADOR_INDEX);
		// OS has three separate index scripts. All three are also run, in the same order, by the
		// oldVersion < 32 step and by criaCamposRecursosOM.
		db.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_1);
		db.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_2);
		db.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_3);
		db.execSQL(TabItemOS.SCRIPT_TAB_ITEM_OS_INDEX);
		db.execSQL(TabClasseMecanica.SCRIPT_CLASSE_MECANICA_INDEX);
		// COMPOSICAO has two indexes, named LOCA_SIST and SIST_LOCA. The upgrade paths create them
		// in the opposite order, which makes no difference because each is an independent object.
		db.execSQL(TabComposicao.SCRIPT_COMPOSICAO_INDEX_LOCA_SIST);
		db.execSQL(TabComposicao.SCRIPT_COMPOSICAO_INDEX_SIST_LOCA);
		db.execSQL(TabComposicaoMaterial.SCRIPT_COMPOSICAO_MATERIAL_INDEX);
		db.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_EQUI);
		db.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_TERC);
		db.execSQL(TabEspecie.SCRIPT_ESPECIE_INDEX);
		db.execSQL(TabEstoque.SCRIPT_ESTOQUE_INDEX);
		db.execSQL(TabEstoqueMaterial.SCRIPT_ESTOQUE_MATERIAL_INDEX);
		db.execSQL(TabEstoqueMaterialSaldo.SCRIPT_ESTOQUE_MATERIAL_SALDO_INDEX);
		db.execSQL(TabFalhaAgente.SCRIPT_FALHA_AGENTE_INDEX);
		db.execSQL(TabFrente.SCRIPT_FRENTE_INDEX);
		db.execSQL(TabJustificativa.SCRIPT_JUSTIFICATIVA_INDEX);
		db.execSQL(TabLocal.SCRIPT_LOCAL_INDEX);
		db.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO_INDEX);
		db.execSQL(TabMaterial.SCRIPT_MATERIAL_INDEX);
		db.execSQL(TabMecanico.SCRIPT_MECANICO_INDEX);
		db.execSQL(TabMotivoAgente.SCRIPT_MOTIVO_AGENTE_INDEX);
		db.execSQL(TabMotivoEntrada.SCRIPT_MOTIVO_ENTRADA_INDEX);
		db.execSQL(TabMotivoFalha.SCRIPT_MOTIVO_FALHA_INDEX);
		db.execSQL(TabMotivoParada.SCRIPT_MOTIVO_PARADA_INDEX);
		db.execSQL(TabMotivoParadaEqui.SCRIPT_MOTIVO_PARADA_EQUI_INDEX);
		db.execSQL(TabMotorista.SCRIPT_MOTORISTA_INDEX);
		db.execSQL(TabPontoAgenteCausador.SCRIPT_PONTO_AGENTE_CAUSADOR_INDEX);
		db.execSQL(TabPontoLocalTrabalho.SCRIPT_PONTO_LOCAL_TRABALHO_INDEX);
		db.execSQL(TabPontoMotivoEntrada.SCRIPT_PONTO_MOTIVO_ENTRADA_INDEX);
		db.execSQL(TabPontoMotivoParada.SCRIPT_PONTO_MOTIVO_PARADA_INDEX);
		db.execSQL(TabPontoSecao.SCRIPT_PONTO_SECAO_INDEX);
		db.execSQL(TabPontoTurno.SCRIPT_PONTO_TURNO_INDEX);
		db.execSQL(TabPrioridade.SCRIPT_PRIORIDADE_INDEX);
		db.execSQL(TabRecepcionista.SCRIPT_RECEPCIONISTA_INDEX);
		db.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRABALHO_INDEX);
		db.execSQL(TabServico.SCRIPT_SERVICO_INDEX);
		db.execSQL(TabSistema.SCRIPT_SISTEMA_INDEX);
		db.execSQL(TabSolicitante.SCRIPT_SOLICITANTE_INDEX);
		db.execSQL(TabTerceiro.SCRIPT_TERCEIRO_INDEX);
		db.execSQL(TabTurno.SCRIPT_TURNO_INDEX);
		db.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR_INDEX);
		db.execSQL(TabPontoManut.SCRIPT_PONTO_MANUT_INDEX);

		db.execSQL(TabComposicao2.SCRIPT_COMPOSICAO2_INDEX_LOCA_SIST);
		db.execSQL(TabComposicao2.SCRIPT_COMPOSICAO2_INDEX_SIST_LOCA);

		//CONSULTAS
		db.execSQL(TabConsultaNivel0.SCRIPT_CONSULTA_NIVEL_0);
		// The consulta level tables 0 to 5 and their indexes come from the shared table package.
		// No step in onUpgrade creates or rebuilds them.
		db.execSQL(TabConsultaNivel1.SCRIPT_CONSULTA_NIVEL_1);
		db.execSQL(TabConsultaNivel2.SCRIPT_CONSULTA_NIVEL_2);
		db.execSQL(TabConsultaNivel3.SCRIPT_CONSULTA_NIVEL_3);
		db.execSQL(TabConsultaNivel4.SCRIPT_CONSULTA_NIVEL_4);
		db.execSQL(TabConsultaNivel5.SCRIPT_CONSULTA_NIVEL_5);

		//INDEX CONSULTAS
		db.execSQL(TabConsultaNivel0.SCRIPT_CONSULTA_NIVEL_0_INDEX);
		db.execSQL(TabConsultaNivel1.SCRIPT_CONSULTA_NIVEL_1_INDEX);
		db.execSQL(TabConsultaNivel2.SCRIPT_CONSULTA_NIVEL_2_INDEX);
		db.execSQL(TabConsultaNivel3.SCRIPT_CONSULTA_NIVEL_3_INDEX);
		db.execSQL(TabConsultaNivel4.SCRIPT_CONSULTA_NIVEL_4_INDEX);
		db.execSQL(TabConsultaNivel5.SCRIPT_CONSULTA_NIVEL_5_INDEX);

		// This inline definition must carry every column that upgrade steps later add to
		// CONFIGURACAO_SERVIDOR by ALTER: FILIAL (step 21), HASH_ID (28), UTILIZA_CERTIFICADO and
		// UTILIZA_CERTIFICADO_AUX (29), and DATA_LIMITE_UTILIZACAO with the three VERSAO columns
		// (32). Under SQLite type affinity, VARCHAR2(n) gives TEXT affinity and INTEGER(n) gives
		// INTEGER affinity. The lengths in parentheses are not enforced, so HOST accepts more than
		// 40 characters.
		db.execSQL("CREATE TABLE IF NOT EXISTS CONFIGURACAO_SERVIDOR ( " + "TIPO INTEGER(1), "
				+ "   IMEI VARCHAR2(25), " + " COLETOR INTEGER(5), " + "   UTILIZA_CERTIFICADO INTEGER(1), "
				+ "   HOST VARCHAR2(40), " + " PORTA INTEGER(10), " + "  SERVICO VARCHAR2(40), "
				+ " ABREOS VARCHAR2(1), " + "  OSINICIAL VARCHAR2(10), " + " OSFINAL VARCHAR2(10), "
				+ " CODIMOPR INTEGER(5), " + "   PROXIMAOS VARCHAR2(10), " + " FILIAL VARCHAR2(5), "
				+ "  ESTOQUE VARCHAR2(5), " + "  DATA_CONTROLE_GRAVA VARCHAR2(10), "
				+ " HORA_CONTROLE_GRAVA VARCHAR2(10), "
				+ " DATA_CONTROLE_SINCRONISMO VARCHAR2(10), " + " UTILIZA_CERTIFICADO_AUX INTEGER(1), "
				+ "   UTILIZA_SERVICO_AUX INTEGER(1), " + "   HOST_AUX VARCHAR2(40), " + " PORTA_AUX INTEGER(10), "
				+ "  SERVICO_AUX VARCHAR2(40), " + " UTILIZA_FICHA_APROVACAO_MN INTEGER(1), " 
				+ "   HASH_ID VARCHAR2(10), " 
				+ " DATA_LIMITE_UTILIZACAO INTEGER(1), " 
				+ "   VERSAO_LIMITE_ACESSO_ATUAL INTEGER(3), "
				+ "   VERSAO_LIMITE_ACESSO_TOTAL INTEGER(3), "
				+ "   VERSAO_APP_WS VARCHAR2(20) "
				+ "   ); ");


		// Working record tables follow, most as a main script followed by its _ITEM script.
		// onUpgrade changes several of them in place with ALTER TABLE, which keeps their rows.
		// LASTRO is the only one that an upgrade step drops outright.
		db.execSQL(DBFoto.SCRIPT_DB_FOTO);
		db.execSQL(DBManutencao.SCRIPT_DB_MANUTENCAO);
		db.execSQL(DBManutencaoItem.SCRIPT_DB_MANUTENCAO_ITEM);

		db.execSQL(DBMedicao.SCRIPT_DB_MEDICAO);
		db.execSQL(DBMedicaoItem.SCRIPT_DB_MEDICAO_ITEM);

		db.execSQL(DBCalibragem.SCRIPT_DB_CALIBRAGEM);
		db.execSQL(DBCalibragemItem.SCRIPT_DB_CALIBRAGEM_ITEM);

		db.execSQL(DBCalibragemMedicao.SCRIPT_DB_CALIBRAGEM_MEDICAO);
		db.execSQL(DBCalibragemMedicaoItem.SCRIPT_DB_CALIBRAGEM_MEDICAO_ITEM);

		db.execSQL(DBRodizio.SCRIPT_DB_RODIZIO);
		db.execSQL(DBRodizioItem.SCRIPT_DB_RODIZIO_ITEM);

		db.execSQL(DBEliminacao.SCRIPT_DB_ELIMINACAO);

		db.execSQL(DBRomaneio.SCRIPT_DB_ROMANEIO);
		db.execSQL(DBRomaneioItem.SCRIPT_DB_ROMANEIO_ITEM);

		db.execSQL(DBRetornoReforma.SCRIPT_DB_RETORNO_REFORMA);
		db.execSQL(DBRetornoReformaItem.SCRIPT_DB_RETORNO_REFORMA_ITEM);

		db.execSQL(DBBaixaPreventiva.SCRIPT_DB_BAIXA_PREVENTIVA);

		db.execSQL(DBRetornoReformaLote.SCRIPT_DB_RETORNO_REFORMA_LOTE);
		db.execSQL(DBRetornoReformaLoteItem.SCRIPT_DB_RETORNO_REFORMA_LOTE_ITEM);

		db.execSQL(DBRetornoReformaRomaneio.SCRIPT_DB_RETORNO_REFORMA_ROMANEIO);
		db.execSQL(DBRetornoReformaRomaneioItem.SCRIPT_DB_RETORNO_REFORMA_ROMANEIO_ITEM);

		db.execSQL(DBEliminacaoLote.SCRIPT_DB_ELIMINACAO_LOTE);
		db.execSQL(DBEliminacaoLoteItem.SCRIPT_DB_ELIMINACAO_LOTE_ITEM);

		db.execSQL(DBAvaliacao.SCRIPT_DB_AVALIACAO);
		db.execSQL(DBAvaliacaoItem.SCRIPT_DB_AVALIACAO_ITEM);

		db.execSQL(DBLeituraTrocaHubodometro.SCRIPT_DB_LEITURA_TROCA_HUBODOMETRO);

		db.execSQL(DBManutencaoLote.SCRIPT_DB_MANUTENCAO_LOTE);
		db.execSQL(DBManutencaoLoteItem.SCRIPT_DB_MANUTENCAO_LOTE_ITEM);

		db.execSQL(DBPneu.SCRIPT_DB_PNEU);
		db.execSQL(DBPneuItem.SCRIPT_DB_PNEU_ITEM);

		db.execSQL(DBPneuLote.SCRIPT_DB_PNEU_LOTE);
		db.execSQL(DBPneuLoteItem.SCRIPT_DB_PNEU_LOTE_ITEM);

		db.execSQL(DBLastro.SCRIPT_DB_LASTRO);
		db.execSQL(DBLastroItem.SCRIPT_DB_LASTRO_ITEM);

		db.execSQL(DBOS.SCRIPT_DB_OS);
		db.execSQL(DBItemOS.SCRIPT_DB_ITEM_OS);

		// The identical CREATE text for TURNO_MECANICO also appears in the oldVersion < 32 step
		// and in criaCamposRecursosOM, so a column change has to be made in all three copies.
		// SEQUENCIAL uses SQLite AUTOINCREMENT, so ids only grow and are not reused after rows are
		// deleted.
		db.execSQL("CREATE TABLE IF NOT EXISTS TURNO_MECANICO ( "
				+ "SEQUENCIAL INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "CODITURN INTEGER(5), "
				+ " CODIMECA VARCHAR2(10),"
				+ "DATAINI VARCHAR2(10),"
				+ "HORAINI VARCHAR2(5), "
				+ "DATAFIM VARCHAR2(10),"
				+ "HORAFIM VARCHAR2(5), "
				+ "DATAADT VARCHAR2(10),"
				+ "HORAADT VARCHAR2(5), "
				+ "DATAATR VARCHAR2(10),"
				+ "HORAATR VARCHAR2(5), "
				+ "DATASERV VARCHAR2(10),"
				+ "HORASERV VARCHAR2(5), "
				+ "SEQITEMMEC INTEGER);");
		db.execSQL(DBItemMecanico.SCRIPT_DB_ITEM_MECANICO);

		db.execSQL(DBRequisicao.SCRIPT_DB_REQUISICAO);
		db.execSQL(DBItemRequisicao.SCRIPT_DB_REQUISICAO_ITEM);

		db.execSQL(DBMovimentoEstoque.SCRIPT_DB_MOVIMENTO_ESTOQUE);

		db.execSQL(DBPreLD.SCRIPT_DB_PRE_LD);
		db.execSQL(DBPreLDItem.SCRIPT_DB_PRE_LD_ITEM); 

	}

	/**
	 * Each if (oldVersion < N) block stands alone, not as an else-if chain, so an install runs
	 * every block whose threshold is above its stored version, in source order. For example,
	 * oldVersion 30 skips every block up to the < 30 one and then runs the < 31, < 32, < 33 and
	 * later blocks through < 54. Version numbers with no block, such as 8 to 11, add nothing.
	 * Rebuilt tables always take the current SCRIPT constants, never a layout tied to the step's
	 * version. New steps therefore go at the end, with thresholds in ascending order.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// When newVersion is equal to or lower than oldVersion, nothing in this method runs: no
		// sync flag is set, CONFIGURACAO is not rebuilt, and no step runs.
		if (newVersion > oldVersion) {

			//Forca a execucao do Sincronismo
			AppPreferences appPreferences = new AppPreferences(SismaPN.contexto);
			// The sync flag is stored through AppPreferences before any DDL runs. It is therefore
			// already set if a later statement in this method throws.
			appPreferences.setForcarExecucaoSincronismo(true);


			//Recria tabela de configuracao
			db.execSQL("DROP TABLE IF EXISTS CONFIGURACAO");
			// Together with the DROP just above, this rebuilds CONFIGURACAO on every upgrade,
			// whatever oldVersion is. The table always comes back empty with the current script's
			// columns.
			db.execSQL(TabConfiguracao.SCRIPT_CONFIGURACAO);


			if(oldVersion<3){
				// The oldVersion < 3 and < 4 steps both rebuild PNEU_AVALIACAO. Upgrading from
				// version 2 runs both, so the table is dropped and recreated twice and ends up
				// empty with its index in place.
				db.execSQL("DROP TABLE IF EXISTS " + TabPneuAvaliacao.TBL_PNEU_AVALIACAO);
				db.execSQL(TabPneuAvaliacao.SCRIPT_PNEU_AVALIACAO);
				db.execSQL(TabPneuAvaliacao.SCRIPT_PNEU_AVALIACAO_INDEX);
			}
			if(oldVersion<4){
				db.execSQL("DROP TABLE IF EXISTS " + TabPneuAvaliacao.TBL_PNEU_AVALIACAO);
				db.execSQL(TabPneuAvaliacao.SCRIPT_PNEU_AVALIACAO);
				db.execSQL(TabPneuAvaliacao.SCRIPT_PNEU_AVALIACAO_INDEX);

				db.execSQL("DROP TABLE IF EXISTS " + TabPonto.TBL_PONTO);
				db.execSQL(TabPonto.SCRIPT_PONTO);
				db.execSQL(TabPonto.SCRIPT_PONTO_INDEX);

				db.execSQL("DROP TABLE IF EXISTS " + TabEquipamento.TBL_EQUIPAMENTO);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX);

				db.execSQL(TabFuncionarioSetor.SCRIPT_FUNCIONARIO_SETOR);
				db.execSQL(TabFuncionarioSetor.SCRIPT_FUNCIONARIO_SETOR_INDEX);
			}
			if(oldVersion<5){
				db.execSQL("DROP TABLE IF EXISTS " + TabUsuario.TBL_USUARIO);
				db.execSQL(TabUsuario.SCRIPT_USUARIO);
				db.execSQL(TabUsuario.SCRIPT_USUARIO_INDEX);
			}
			if(oldVersion<6){
				// Step 6 creates the photo table and gives ELIMINACAO_LOTE_ITEM four FOTO columns.
				// SQLite rejects ALTER TABLE ADD for a column that already exists, so these
				// unguarded ALTERs work only while the columns are absent. The steps for versions
				// 35 and 36 guard theirs with verificaCampo instead.
				db.execSQL(DBFoto.SCRIPT_DB_FOTO);


				db.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD FOTO_1 VARCHAR2(50)");
				db.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD FOTO_2 VARCHAR2(50)");
				db.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD FOTO_3 VARCHAR2(50)");
				db.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD FOTO_4 VARCHAR2(50)");

				ContentValues cv = new ContentValues();
				cv.putNull("FOTO_1");
				cv.putNull("FOTO_2");
				cv.putNull("FOTO_3");
				cv.putNull("FOTO_4");
				// With a null whereClause, update touches every row, so each existing
				// ELIMINACAO_LOTE_ITEM row holds an explicit NULL in all four new columns.
				db.update("ELIMINACAO_LOTE_ITEM", cv, null, null);

			}
			if(oldVersion<7){
				db.execSQL("DROP TABLE IF EXISTS " + TabEquipamento.TBL_EQUIPAMENTO);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX);
			}
			if(oldVersion<12){

				// Step 12 rebuilds FABRICANTE, MEDIDA and PNEU_MODELO empty, each with its index.
				// The steps for versions 17 and 26 rebuild PNEU_MODELO again, so upgrading from
				// below 12 recreates it three times.
				db.execSQL("DROP TABLE IF EXISTS " + TabFabricante.TBL_FABRICANTE);
				db.execSQL(TabFabricante.SCRIPT_FABRICANTE);
				db.execSQL(TabFabricante.SCRIPT_FABRICANTE_INDEX);
				db.execSQL("DROP TABLE IF EXISTS " + TabMedida.TBL_MEDIDA);
				db.execSQL(TabMedida.SCRIPT_MEDIDA);
				db.execSQL(TabMedida.SCRIPT_MEDIDA_INDEX);
				db.execSQL("DROP TABLE IF EXISTS " + TabPneuModelo.TBL_PNEU_MODELO);
				db.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO);
				db.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO_INDEX);
			}


			if(oldVersion<17){

				db.execSQL("DROP TABLE IF EXISTS " + TabDesenhoMedida.TBL_DESENHO_MEDIDA);
				db.execSQL(TabDesenhoMedida.SCRIPT_DESENHO_MEDIDA);
				db.execSQL(TabDesenhoMedida.SCRIPT_DESENHO_MEDIDA_INDEX);

				db.execSQL("DROP TABLE IF EXISTS " + TabPneuModelo.TBL_PNEU_MODELO);
				db.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO);
				db.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO_INDEX);

				db.execSQL("DROP TABLE IF EXISTS " + TabPneuRetornoReforma.TBL_PNEU_RETORNO_REFORMA);
				db.execSQL(TabPneuRetornoReforma.SCRIPT_RETORNO_REFORMA);
				db.execSQL(TabPneuRetornoReforma.SCRIPT_RETORNO_REFORMA_INDEX);


			}

			if(oldVersion<18){
				// CODIFUNC is added as a text-affinity column, and every existing BAIXA_PREVENTIVA
				// row gets the string "0". No row from before this step keeps NULL in that column.
				db.execSQL("ALTER TABLE BAIXA_PREVENTIVA ADD CODIFUNC VARCHAR2(50)");
				ContentValues cv = new ContentValues();
				cv.put("CODIFUNC", "0");
				db.update("BAIXA_PREVENTIVA", cv, null, null);
			}


			if(oldVersion<21){

				try{
					// Each ALTER in step 21 is wrapped in its own try/catch. If FILIAL already
					// exists, or the statement fails for any other reason, the message is logged
					// at info level and the step goes on instead of aborting the upgrade.
					db.execSQL(TabConfigIMEI.SCRIPT_TAB_CONFIGURACAO_IMEI_ADD_COLUMN_FILIAL);
				}catch(Exception e){
					Log.i("SELSAREN", "Erro SQL -> " + e.getMessage());
				}

				try{
					db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD FILIAL VARCHAR2(5)");
				}catch(Exception e){
					Log.i("SELSAREN", "Erro SQL -> " + e.getMessage());
				}

				// Both updates run whether or not the ALTERs above succeeded, and they need FILIAL
				// present in each table. The IMEI table is addressed through TabConfigIMEI
				// constants, while CONFIGURACAO_SERVIDOR uses the literal name. Every row of both
				// tables gets FILIAL "0".
				ContentValues cv2 = new ContentValues();
				cv2.put(TabConfigIMEI.FLD_FILIAL, "0");
				db.update(TabConfigIMEI.TBL_CONFIGURACAO_IMEI, cv2, null, null);

				ContentValues cv3 = new ContentValues();
				cv3.put("FILIAL", "0");
				db.update("CONFIGURACAO_SERVIDOR", cv3, null, null);


			}

			if(oldVersion<22){
				// Step 22 gives four more item tables the same FOTO_1 to FOTO_4 columns that step
				// 6 gave ELIMINACAO_LOTE_ITEM, for sixteen unguarded ALTERs. Any one that fails
				// stops the rest of this method.
				db.execSQL("ALTER TABLE MANUTENCAO_LOTE_ITEM ADD FOTO_1 VARCHAR2(50)");
				db.execSQL("ALTER TABLE MANUTENCAO_LOTE_ITEM ADD FOTO_2 VARCHAR2(50)");
				db.execSQL("ALTER TABLE MANUTENCAO_LOTE_ITEM ADD FOTO_3 VARCHAR2(50)");
				db.execSQL("ALTER TABLE MANUTENCAO_LOTE_ITEM ADD FOTO_4 VARCHAR2(50)");

				db.execSQL("ALTER TABLE CALIBRAGEM_ITEM ADD FOTO_1 VARCHAR2(50)");
				db.execSQL("ALTER TABLE CALIBRAGEM_ITEM ADD FOTO_2 VARCHAR2(50)");
				db.execSQL("ALTER TABLE CALIBRAGEM_ITEM ADD FOTO_3 VARCHAR2(50)");
				db.execSQL("ALTER TABLE CALIBRAGEM_ITEM ADD FOTO_4 VARCHAR2(50)");

				db.execSQL("ALTER TABLE MEDICAO_ITEM ADD FOTO_1 VARCHAR2(50)");
				db.execSQL("ALTER TABLE MEDICAO_ITEM ADD FOTO_2 VARCHAR2(50)");
				db.execSQL("ALTER TABLE MEDICAO_ITEM ADD FOTO_3 VARCHAR2(50)");
				db.execSQL("ALTER TABLE MEDICAO_ITEM ADD FOTO_4 VARCHAR2(50)");

				db.execSQL("ALTER TABLE CALIBRAGEM_MEDICAO_ITEM ADD FOTO_1 VARCHAR2(50)");
				db.execSQL("ALTER TABLE CALIBRAGEM_MEDICAO_ITEM ADD FOTO_2 VARCHAR2(50)");
				db.execSQL("ALTER TABLE CALIBRAGEM_MEDICAO_ITEM ADD FOTO_3 VARCHAR2(50)");
				db.execSQL("ALTER TABLE CALIBRAGEM_MEDICAO_ITEM ADD FOTO_4 VARCHAR2(50)");

				// One ContentValues serves all four updates because the tables share these four
				// column names. Each update has no where clause, so it nulls the new columns on
				// every row.
				ContentValues cv = new ContentValues();
				cv.putNull("FOTO_1");
				cv.putNull("FOTO_2");
				cv.putNull("FOTO_3");
				cv.putNull("FOTO_4");

				db.update("MANUTENCAO_LOTE_ITEM", cv, null, null);
				db.update("CALIBRAGEM_ITEM", cv, null, null);
				db.update("MEDICAO_ITEM", cv, null, null);
				db.update("CALIBRAGEM_MEDICAO_ITEM", cv, null, null);
			}


			if(oldVersion <23){
				// USUARIO is rebuilt empty at steps 5, 23 and 34. Steps 5 and 23 also run its
				// index script, while step 34 runs only the table script.
				db.execSQL("DROP TABLE IF EXISTS " + TabUsuario.TBL_USUARIO);
				db.execSQL(TabUsuario.SCRIPT_USUARIO);
				db.execSQL(TabUsuario.SCRIPT_USUARIO_INDEX);
			}

			if(oldVersion <24){
				// Unlike the other rebuilds, this DROP names PNEU_EQUIPAMENTO literally instead of
				// through a TBL constant. The literal must match the table SCRIPT_PNEU_EQUIPAMENTO
				// creates, or the drop misses and the create meets an existing table.
				db.execSQL("DROP TABLE IF EXISTS PNEU_EQUIPAMENTO");
				db.execSQL(TabPneuEquipamento.SCRIPT_PNEU_EQUIPAMENTO);
				db.execSQL(TabPneuEquipamento.SCRIPT_PNEU_EQUIPAMENTO_INDEX);
			}

			if(oldVersion <25){
				db.execSQL("DROP TABLE IF EXISTS " + TabPneuAtivo.TBL_PNEU_ATIVO);
				db.execSQL(TabPneuAtivo.SCRIPT_PNEU_ATIVO);
				db.execSQL(TabPneuAtivo.SCRIPT_PNEU_ATIVO_INDEX);
			}

			if(oldVersion < 26){
				//MODELO PNEU
				db.execSQL("DROP TABLE IF EXISTS " + TabPneuModelo.TBL_PNEU_MODELO);
				db.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO);
				db.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO_INDEX);

				//DIVISAO3
				db.execSQL("DROP TABLE IF EXISTS " + TabDivisao3.TBL_DIVISAO3);
				db.execSQL(TabDivisao3.SCRIPT_DIVISAO3);
				db.execSQL(TabDivisao3.SCRIPT_DIVISAO3_INDEX);

				//TIPO LOCAL
				db.execSQL("DROP TABLE IF EXISTS " + TabTipoLocal.TBL_TIPO_LOCAL);
				db.execSQL(TabTipoLocal.SCRIPT_TIPO_LOCAL);
				db.execSQL(TabTipoLocal.SCRIPT_TIPO_LOCAL_INDEX);

				//PNEU
				db.execSQL(DBPneu.SCRIPT_DB_PNEU);
				db.execSQL(DBPneuItem.SCRIPT_DB_PNEU_ITEM);

				//PNEU LOTE
				db.execSQL(DBPneuLote.SCRIPT_DB_PNEU_LOTE);
				db.execSQL(DBPneuLoteItem.SCRIPT_DB_PNEU_LOTE_ITEM);

			}

			if(oldVersion < 27){
				// Step 27 adds SULCO2 through SULCO6 to ELIMINACAO_LOTE_ITEM as text-affinity
				// columns and then sets all five to NULL on every existing row.
				db.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD SULCO2 VARCHAR2(50)");
				db.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD SULCO3 VARCHAR2(50)");
				db.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD SULCO4 VARCHAR2(50)");
				db.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD SULCO5 VARCHAR2(50)");
				db.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD SULCO6 VARCHAR2(50)");

				ContentValues cv = new ContentValues();
				cv.putNull("SULCO2");
				cv.putNull("SULCO3");
				cv.putNull("SULCO4");
				cv.putNull("SULCO5");
				cv.putNull("SULCO6");
				db.update("ELIMINACAO_LOTE_ITEM", cv, null, null);
			}

			if(oldVersion<28){
				// A random UUID's hashCode is an int anywhere in the 32-bit range. A negative
				// value is turned positive, so -123456789 becomes 123456789 and is stored as the
				// text "123456789". The value is computed once per upgrade run and written to
				// every row of CONFIGURACAO_SERVIDOR, so all rows share the same HASH_ID.
				UUID uuid = UUID.randomUUID();
				int i = uuid.hashCode();
				if(i < 0){
					i = Math.abs(i);
				}

				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD HASH_ID VARCHAR2(10)");
				ContentValues cv = new ContentValues();
				cv.put("HASH_ID", Integer.toString(i));
				db.update("CONFIGURACAO_SERVIDOR", cv, null, null);
			}

			if(oldVersion<29){
				// Both certificate flags are added with INTEGER affinity and set to integer 0 on
				// every existing row. Before this step, the table created by onCreate already
				// declared them.
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD UTILIZA_CERTIFICADO INTEGER(1)");
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD UTILIZA_CERTIFICADO_AUX INTEGER(1)");

				ContentValues cv = new ContentValues();
				cv.put("UTILIZA_CERTIFICADO", 0);
				cv.put("UTILIZA_CERTIFICADO_AUX", 0);

				db.update("CONFIGURACAO_SERVIDOR", cv, null, null);
			}
			if(oldVersion<30){
				// CONFIGCAMPO is rebuilt empty from the current script, and no index is created
				// for it here.
				db.execSQL("DROP TABLE IF EXISTS " + TabConfigCampo.TBL_CONFIGCAMPO);
				db.execSQL(TabConfigCampo.SCRIPT_CONFIGCAMPO);
			}

			if(oldVersion<31){

				// Step 31 creates DIVISAO2, MODELO_LASTRO and OPERACAO with their indexes. Step 32
				// runs the same six statements again, so upgrading from below 31 executes each of
				// them twice, and each script must succeed when its table or index already exists.
				db.execSQL(TabDivisao2.SCRIPT_DIVISAO2);
				db.execSQL(TabDivisao2.SCRIPT_DIVISAO2_INDEX);

				db.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO);
				db.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO_INDEX);

				db.execSQL(TabOperacao.SCRIPT_OPERACAO);
				db.execSQL(TabOperacao.SCRIPT_OPERACAO_INDEX);
			}

			if(oldVersion<32){
				// Step 32 creates the largest batch. criaCamposRecursosOM repeats the same list in
				// the same order, and the oldVersion < 35 step calls it, so an install below 32
				// runs every one of these statements twice. A script that fails on an already
				// existing table or index would abort the upgrade on that second pass.
				db.execSQL(TabParametro.SCRIPT_PARAMETRO);

				db.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO);
				db.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO_INDEX);

				db.execSQL(TabDivisao2.SCRIPT_DIVISAO2);
				db.execSQL(TabDivisao2.SCRIPT_DIVISAO2_INDEX);

				db.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO);
				db.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO_INDEX);

				db.execSQL(TabOperacao.SCRIPT_OPERACAO);
				db.execSQL(TabOperacao.SCRIPT_OPERACAO_INDEX);

				db.execSQL(TabAgenteCausador.SCRIPT_AGENTE_CAUSADOR);
				db.execSQL(TabAgenteCausador.SCRIPT_AGENTE_CAUSADOR_INDEX);

				db.execSQL(TabOS.SCRIPT_TAB_OS);
				db.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_1);
				db.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_2);
				db.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_3);

				db.execSQL(TabItemOS.SCRIPT_TAB_ITEM_OS);
				db.execSQL(TabItemOS.SCRIPT_TAB_ITEM_OS_INDEX);

				db.execSQL(TabClasseMecanica.SCRIPT_CLASSE_MECANICA);
				db.execSQL(TabClasseMecanica.SCRIPT_CLASSE_MECANICA_INDEX);

				db.execSQL(TabComposicao.SCRIPT_COMPOSICAO);
				db.execSQL(TabComposicao.SCRIPT_COMPOSICAO_INDEX_SIST_LOCA);
				db.execSQL(TabComposicao.SCRIPT_COMPOSICAO_INDEX_LOCA_SIST);

				db.execSQL(TabComposicaoMaterial.SCRIPT_COMPOSICAO_MATERIAL);
				db.execSQL(TabComposicaoMaterial.SCRIPT_COMPOSICAO_MATERIAL_INDEX);


				db.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO);
				db.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_TERC);
				db.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_EQUI);

				db.execSQL(TabEstoque.SCRIPT_ESTOQUE);
				db.execSQL(TabEstoque.SCRIPT_ESTOQUE_INDEX);

				db.execSQL(TabEstoqueMaterial.SCRIPT_ESTOQUE_MATERIAL);
				db.execSQL(TabEstoqueMaterial.SCRIPT_ESTOQUE_MATERIAL_INDEX);

				db.execSQL(TabEstoqueMaterialSaldo.SCRIPT_ESTOQUE_MATERIAL_SALDO);
				db.execSQL(TabEstoqueMaterialSaldo.SCRIPT_ESTOQUE_MATERIAL_SALDO_INDEX);

				db.execSQL(TabFalhaAgente.SCRIPT_FALHA_AGENTE);
				db.execSQL(TabFalhaAgente.SCRIPT_FALHA_AGENTE_INDEX);

				db.execSQL(TabFrente.SCRIPT_FRENTE);
				db.execSQL(TabFrente.SCRIPT_FRENTE_INDEX);

				db.execSQL(TabJustificativa.SCRIPT_JUSTIFICATIVA);
				db.execSQL(TabJustificativa.SCRIPT_JUSTIFICATIVA_INDEX);


				db.execSQL(TabLocal.SCRIPT_LOCAL);
				db.execSQL(TabLocal.SCRIPT_LOCAL_INDEX);

				db.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO);
				db.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO_INDEX);

				db.execSQL(TabMaterial.SCRIPT_MATERIAL);
				db.execSQL(TabMaterial.SCRIPT_MATERIAL_INDEX);

				db.execSQL(TabMecanico.SCRIPT_MECANICO);
				db.execSQL(TabMecanico.SCRIPT_MECANICO_INDEX);

				db.execSQL(TabMotivoAgente.SCRIPT_MOTIVO_AGENTE);
				db.execSQL(TabMotivoAgente.SCRIPT_MOTIVO_AGENTE_INDEX);

				db.execSQL(TabMotivoEntrada.SCRIPT_MOTIVO_ENTRADA);
				db.execSQL(TabMotivoEntrada.SCRIPT_MOTIVO_ENTRADA_INDEX);

				db.execSQL(TabMotivoFalha.SCRIPT_MOTIVO_FALHA);
				db.execSQL(TabMotivoFalha.SCRIPT_MOTIVO_FALHA_INDEX);

				db.execSQL(TabMotivoParada.SCRIPT_MOTIVO_PARADA);
				db.execSQL(TabMotivoParada.SCRIPT_MOTIVO_PARADA_INDEX);

				db.execSQL(TabMotivoParadaEqui.SCRIPT_MOTIVO_PARADA_EQUI);
				db.execSQL(TabMotivoParadaEqui.SCRIPT_MOTIVO_PARADA_EQUI_INDEX);

				db.execSQL(TabMotorista.SCRIPT_MOTORISTA);
				db.execSQL(TabMotorista.SCRIPT_MOTORISTA_INDEX);

				db.execSQL(TabPontoAgenteCausador.SCRIPT_PONTO_AGENTE_CAUSADOR);
				db.execSQL(TabPontoAgenteCausador.SCRIPT_PONTO_AGENTE_CAUSADOR_INDEX);

				db.execSQL(TabPontoLocalTrabalho.SCRIPT_PONTO_LOCAL_TRABALHO);
				db.execSQL(TabPontoLocalTrabalho.SCRIPT_PONTO_LOCAL_TRABALHO_INDEX);

				db.execSQL(TabPontoMotivoEntrada.SCRIPT_PONTO_MOTIVO_ENTRADA);
				db.execSQL(TabPontoMotivoEntrada.SCRIPT_PONTO_MOTIVO_ENTRADA_INDEX);

				db.execSQL(TabPontoMotivoParada.SCRIPT_PONTO_MOTIVO_PARADA);
				db.execSQL(TabPontoMotivoParada.SCRIPT_PONTO_MOTIVO_PARADA_INDEX);

				db.execSQL(TabPontoSecao.SCRIPT_PONTO_SECAO);
				db.execSQL(TabPontoSecao.SCRIPT_PONTO_SECAO_INDEX);

				db.execSQL(TabPontoTurno.SCRIPT_PONTO_TURNO);
				db.execSQL(TabPontoTurno.SCRIPT_PONTO_TURNO_INDEX);

				db.execSQL(TabPrioridade.SCRIPT_PRIORIDADE);
				db.execSQL(TabPrioridade.SCRIPT_PRIORIDADE_INDEX);

				db.execSQL(TabRecepcionista.SCRIPT_RECEPCIONISTA);
				db.execSQL(TabRecepcionista.SCRIPT_RECEPCIONISTA_INDEX);

				db.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRABALHO);
				db.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRABALHO_INDEX);

				db.execSQL(TabServico.SCRIPT_SERVICO);
				db.execSQL(TabServico.SCRIPT_SERVICO_INDEX);

				db.execSQL(TabSistema.SCRIPT_SISTEMA);
				db.execSQL(TabSistema.SCRIPT_SISTEMA_INDEX);

				db.execSQL(TabSolicitante.SCRIPT_SOLICITANTE);
				db.execSQL(TabSolicitante.SCRIPT_SOLICITANTE_INDEX);


				db.execSQL(TabTerceiro.SCRIPT_TERCEIRO);
				db.execSQL(TabTerceiro.SCRIPT_TERCEIRO_INDEX);

				db.execSQL(TabTurno.SCRIPT_TURNO);
				db.execSQL(TabTurno.SCRIPT_TURNO_INDEX);

				db.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR);
				db.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR_INDEX);

				db.execSQL(TabPontoManut.SCRIPT_PONTO_MANUT);
				db.execSQL(TabPontoManut.SCRIPT_PONTO_MANUT_INDEX);

				db.execSQL(TabTopografia.SCRIPT_TOPOGRAFIA);
				db.execSQL(TabTopografia.SCRIPT_TOPOGRAFIA_INDEX);


				db.execSQL(DBLastro.SCRIPT_DB_LASTRO);
				db.execSQL(DBLastroItem.SCRIPT_DB_LASTRO_ITEM);

				db.execSQL(DBOS.SCRIPT_DB_OS);
				db.execSQL(DBItemOS.SCRIPT_DB_ITEM_OS);

				// This is the same TURNO_MECANICO text as in onCreate. IF NOT EXISTS makes it a
				// no-op where the table is already present.
				db.execSQL("CREATE TABLE IF NOT EXISTS TURNO_MECANICO ( "
						+ "SEQUENCIAL INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "CODITURN INTEGER(5), "
						+ " CODIMECA VARCHAR2(10),"
						+ "DATAINI VARCHAR2(10),"
						+ "HORAINI VARCHAR2(5), "
						+ "DATAFIM VARCHAR2(10),"
						+ "HORAFIM VARCHAR2(5), "
						+ "DATAADT VARCHAR2(10),"
						+ "HORAADT VARCHAR2(5), "
						+ "DATAATR VARCHAR2(10),"
						+ "HORAATR VARCHAR2(5), "
						+ "DATASERV VARCHAR2(10),"
						+ "HORASERV VARCHAR2(5), "
						+ "SEQITEMMEC INTEGER);");
				db.execSQL(DBItemMecanico.SCRIPT_DB_ITEM_MECANICO);

				db.execSQL(DBRequisicao.SCRIPT_DB_REQUISICAO);
				db.execSQL(DBItemRequisicao.SCRIPT_DB_REQUISICAO_ITEM);


				db.execSQL(DBMovimentoEstoque.SCRIPT_DB_MOVIMENTO_ESTOQUE);


				db.execSQL(DBPreLD.SCRIPT_DB_PRE_LD);
				db.execSQL(DBPreLDItem.SCRIPT_DB_PRE_LD_ITEM); 

				// These four ALTERs are unguarded, so they need CONFIGURACAO_SERVIDOR to lack the
				// columns, even though onCreate's inline definition now includes all four.
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD DATA_LIMITE_UTILIZACAO INTEGER(1)");
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_LIMITE_ACESSO_ATUAL INTEGER(3)");
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_LIMITE_ACESSO_TOTAL INTEGER(3)");
				db.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_APP_WS VARCHAR2(20)");

				// SQLite affinity shapes what is stored. The empty string put into the
				// INTEGER-affinity DATA_LIMITE_UTILIZACAO cannot be read as a number, so it stays
				// as empty text. The string "0" in the two VERSAO_LIMITE columns converts to the
				// integer 0. VERSAO_APP_WS keeps empty text.
				ContentValues cv4 = new ContentValues();
				cv4.put("DATA_LIMITE_UTILIZACAO", "");
				cv4.put("VERSAO_LIMITE_ACESSO_ATUAL", "0");
				cv4.put("VERSAO_LIMITE_ACESSO_TOTAL", "0");
				cv4.put("VERSAO_APP_WS", "");

				db.update("CONFIGURACAO_SERVIDOR", cv4, null, null);

			}

			if(oldVersion <33){
				// Step 33 rebuilds PNEU_ATIVO and PNEU_SULCO empty with their indexes. An upgrade
				// from below 25 rebuilds PNEU_ATIVO twice, at steps 25 and 33.
				db.execSQL("DROP TABLE IF EXISTS " + TabPneuAtivo.TBL_PNEU_ATIVO);
				db.execSQL(TabPneuAtivo.SCRIPT_PNEU_ATIVO);
				db.execSQL(TabPneuAtivo.SCRIPT_PNEU_ATIVO_INDEX);
				db.execSQL("DROP TABLE IF EXISTS " + TabPneuSulco.TBL_PNEU_SULCO);
				db.execSQL(TabPneuSulco.SCRIPT_PNEU_SULCO);
				db.execSQL(TabPneuSulco.SCRIPT_PNEU_SULCO_INDEX);

			}

			if(oldVersion <34){
				db.execSQL("DROP TABLE IF EXISTS " + TabUsuario.TBL_USUARIO);
				db.execSQL(TabUsuario.SCRIPT_USUARIO);

			}

			if(oldVersion<35){
				// Step 35 first re-runs the whole creation batch, then adds OBSERVACAO to
				// PRE_LD_ITEM only when verificaCampo does not find it. The guard is needed
				// because PRE_LD_ITEM can come straight from the current script in the batch, and
				// ALTER TABLE ADD on an existing column fails.
				criaCamposRecursosOM(db);
				if(!verificaCampo(db, "PRE_LD_ITEM", "OBSERVACAO")){
					db.execSQL(DBPreLDItem.SCRIPT_ADD_COLUMN_FLD_OBSERVACAO);
				}

				db.execSQL("DROP TABLE IF EXISTS " + TabItemMecanico.TBL_INFORME_BANCADA);
				db.execSQL(TabItemMecanico.SCRIPT_INFORME_BANCADA);
				if(!verificaCampo(db, "ITEMMECANICO", "DOCUMENTO_SISMA")){
					db.execSQL("ALTER TABLE ITEMMECANICO ADD DOCUMENTO_SISMA INTEGER(9)");
				}
				if(!verificaCampo(db, "ITEMMECANICO", "STATUS")){
					db.execSQL("ALTER TABLE ITEMMECANICO ADD STATUS INTEGER(1)");
				}
			}

			if(oldVersion<36){
				// Step 36 adds UTILIZOU_MEDIDOR to both measurement item tables, each add guarded
				// by verificaCampo, so a table that already has the column is left untouched.
				if(!verificaCampo(db, "CALIBRAGEM_MEDICAO_ITEM", "UTILIZOU_MEDIDOR")){
					db.execSQL("ALTER TABLE CALIBRAGEM_MEDICAO_ITEM ADD UTILIZOU_MEDIDOR INTEGER(1)");
				}
				if(!verificaCampo(db, "MEDICAO_ITEM", "UTILIZOU_MEDIDOR")){
					db.execSQL("ALTER TABLE MEDICAO_ITEM ADD UTILIZOU_MEDIDOR INTEGER(1)");
				}
			}

			if(oldVersion < 37){
				// Step 37 creates COMPOSICAO2 with both its indexes. It then drops EQUIPAMENTO_OM
				// and recreates it with two indexes, discarding any rows created earlier by the
				// batch in step 35 or by step 32.
				db.execSQL(TabComposicao2.SCRIPT_COMPOSICAO2);
				db.execSQL(TabComposicao2.SCRIPT_COMPOSICAO2_INDEX_LOCA_SIST);
				db.execSQL(TabComposicao2.SCRIPT_COMPOSICAO2_INDEX_SIST_LOCA);

				db.execSQL("DROP TABLE IF EXISTS " + TabEquipamentoOM.TBL_EQUIPAMENTO_OM); 
				db.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO);
				db.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_EQUI);
				db.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_TERC);
			}

			if(oldVersion <43){
				// An upgrade from below 4 drops and recreates EQUIPAMENTO at steps 4, 7 and here.
				// This step runs only the table script, not the index script.
				db.execSQL("DROP TABLE IF EXISTS " + TabEquipamento.TBL_EQUIPAMENTO);
				db.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
			}

			if(oldVersion <49){
				executaMigracaoNomeServicoBracell(db);
			}

			if(oldVersion <51){
				// Step 51 drops the LASTRO working table by literal name and recreates it from
				// DBLastro, discarding its rows. It then drops MEDIDA_LASTRO's named index and the
				// table itself, and recreates the table from its script alone.
				db.execSQL("DROP TABLE IF EXISTS LASTRO");
				db.execSQL(DBLastro.SCRIPT_DB_LASTRO);
				db.execSQL("DROP INDEX IF EXISTS " + TabMedidaLastro.MEDIDA_LASTRO_INDEX);
				db.execSQL("DROP TABLE IF EXISTS " + TabMedidaLastro.TBL_MEDIDA_LASTRO);
				db.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO);
			}

			if(oldVersion < 54){
				executaMigracaoServicoSaoFrancisco(db);
			}

		}
	}

	//===========================================
	//verifica se a coluna existe na tabela
	//===========================================
	public boolean verificaCampo(SQLiteDatabase db, String tabela, String campo){
		Cursor cTabela = db.rawQuery("PRAGMA table_info(" + tabela + ")", null);
		while (cTabela.moveToNext()) {
			String nameColumn = cTabela.getString(cTabela.getColumnIndex("name"));
			// String.equals is case-sensitive. Asking for "observacao" on a table whose column is
			// OBSERVACAO returns false, which would let the caller's ALTER run and fail, so
			// callers must pass the exact stored case. For columns ID, OBSERVACAO, the second row
			// matches and true is returned.
			if(nameColumn.equals(campo)){
				cTabela.close();
				return true;
			}   	
		}
		// Reached only when no row matched. The cursor is closed on this path and on the early
		// return above, so no cursor stays open whichever way the method exits.
		cTabela.close();
		return false;
	}

	/**
	 * Runs the same table and index creation list as the oldVersion < 32 step, in the same order.
	 * Its only caller is the oldVersion < 35 step. Any statement that throws propagates out of
	 * onUpgrade, so every script listed here must succeed against tables and indexes that may
	 * already exist.
	 */
	private void criaCamposRecursosOM(SQLiteDatabase db){

		db.execSQL(TabParametro.SCRIPT_PARAMETRO);

		db.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO);
		db.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO_INDEX);

		db.execSQL(TabDivisao2.SCRIPT_DIVISAO2);
		db.execSQL(TabDivisao2.SCRIPT_DIVISAO2_INDEX);

		db.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO);
		db.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO_INDEX);

		db.execSQL(TabOperacao.SCRIPT_OPERACAO);
		db.execSQL(TabOperacao.SCRIPT_OPERACAO_INDEX);

		db.execSQL(TabAgenteCausador.SCRIPT_AGENTE_CAUSADOR);
		db.execSQL(TabAgenteCausador.SCRIPT_AGENTE_CAUSADOR_INDEX);

		db.execSQL(TabOS.SCRIPT_TAB_OS);
		db.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_1);
		db.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_2);
		db.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_3);

		db.execSQL(TabItemOS.SCRIPT_TAB_ITEM_OS);
		db.execSQL(TabItemOS.SCRIPT_TAB_ITEM_OS_INDEX);

		db.execSQL(TabClasseMecanica.SCRIPT_CLASSE_MECANICA);
		db.execSQL(TabClasseMecanica.SCRIPT_CLASSE_MECANICA_INDEX);

		db.execSQL(TabComposicao.SCRIPT_COMPOSICAO);
		db.execSQL(TabComposicao.SCRIPT_COMPOSICAO_INDEX_SIST_LOCA);
		db.execSQL(TabComposicao.SCRIPT_COMPOSICAO_INDEX_LOCA_SIST);

		db.execSQL(TabComposicaoMaterial.SCRIPT_COMPOSICAO_MATERIAL);
		db.execSQL(TabComposicaoMaterial.SCRIPT_COMPOSICAO_MATERIAL_INDEX);


		// EQUIPAMENTO_OM is created here without a DROP. The oldVersion < 37 step, which runs
		// after this batch, drops and recreates it.
		db.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO);
		db.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_TERC);
		db.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_EQUI);

		db.execSQL(TabEstoque.SCRIPT_ESTOQUE);
		db.execSQL(TabEstoque.SCRIPT_ESTOQUE_INDEX);

		db.execSQL(TabEstoqueMaterial.SCRIPT_ESTOQUE_MATERIAL);
		db.execSQL(TabEstoqueMaterial.SCRIPT_ESTOQUE_MATERIAL_INDEX);

		db.execSQL(TabEstoqueMaterialSaldo.SCRIPT_ESTOQUE_MATERIAL_SALDO);
		db.execSQL(TabEstoqueMaterialSaldo.SCRIPT_ESTOQUE_MATERIAL_SALDO_INDEX);

		db.execSQL(TabFalhaAgente.SCRIPT_FALHA_AGENTE);
		db.execSQL(TabFalhaAgente.SCRIPT_FALHA_AGENTE_INDEX);

		db.execSQL(TabFrente.SCRIPT_FRENTE);
		db.execSQL(TabFrente.SCRIPT_FRENTE_INDEX);

		db.execSQL(TabJustificativa.SCRIPT_JUSTIFICATIVA);
		db.execSQL(TabJustificativa.SCRIPT_JUSTIFICATIVA_INDEX);


		db.execSQL(TabLocal.SCRIPT_LOCAL);
		db.execSQL(TabLocal.SCRIPT_LOCAL_INDEX);

		db.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO);
		db.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO_INDEX);

		db.execSQL(TabMaterial.SCRIPT_MATERIAL);
		db.execSQL(TabMaterial.SCRIPT_MATERIAL_INDEX);

		db.execSQL(TabMecanico.SCRIPT_MECANICO);
		db.execSQL(TabMecanico.SCRIPT_MECANICO_INDEX);

		db.execSQL(TabMotivoAgente.SCRIPT_MOTIVO_AGENTE);
		db.execSQL(TabMotivoAgente.SCRIPT_MOTIVO_AGENTE_INDEX);

		db.execSQL(TabMotivoEntrada.SCRIPT_MOTIVO_ENTRADA);
		db.execSQL(TabMotivoEntrada.SCRIPT_MOTIVO_ENTRADA_INDEX);

		db.execSQL(TabMotivoFalha.SCRIPT_MOTIVO_FALHA);
		db.execSQL(TabMotivoFalha.SCRIPT_MOTIVO_FALHA_INDEX);

		db.execSQL(TabMotivoParada.SCRIPT_MOTIVO_PARADA);
		db.execSQL(TabMotivoParada.SCRIPT_MOTIVO_PARADA_INDEX);

		db.execSQL(TabMotivoParadaEqui.SCRIPT_MOTIVO_PARADA_EQUI);
		db.execSQL(TabMotivoParadaEqui.SCRIPT_MOTIVO_PARADA_EQUI_INDEX);

		db.execSQL(TabMotorista.SCRIPT_MOTORISTA);
		db.execSQL(TabMotorista.SCRIPT_MOTORISTA_INDEX);

		db.execSQL(TabPontoAgenteCausador.SCRIPT_PONTO_AGENTE_CAUSADOR);
		db.execSQL(TabPontoAgenteCausador.SCRIPT_PONTO_AGENTE_CAUSADOR_INDEX);

		db.execSQL(TabPontoLocalTrabalho.SCRIPT_PONTO_LOCAL_TRABALHO);
		db.execSQL(TabPontoLocalTrabalho.SCRIPT_PONTO_LOCAL_TRABALHO_INDEX);

		db.execSQL(TabPontoMotivoEntrada.SCRIPT_PONTO_MOTIVO_ENTRADA);
		db.execSQL(TabPontoMotivoEntrada.SCRIPT_PONTO_MOTIVO_ENTRADA_INDEX);

		db.execSQL(TabPontoMotivoParada.SCRIPT_PONTO_MOTIVO_PARADA);
		db.execSQL(TabPontoMotivoParada.SCRIPT_PONTO_MOTIVO_PARADA_INDEX);

		db.execSQL(TabPontoSecao.SCRIPT_PONTO_SECAO);
		db.execSQL(TabPontoSecao.SCRIPT_PONTO_SECAO_INDEX);

		db.execSQL(TabPontoTurno.SCRIPT_PONTO_TURNO);
		db.execSQL(TabPontoTurno.SCRIPT_PONTO_TURNO_INDEX);

		db.execSQL(TabPrioridade.SCRIPT_PRIORIDADE);
		db.execSQL(TabPrioridade.SCRIPT_PRIORIDADE_INDEX);

		db.execSQL(TabRecepcionista.SCRIPT_RECEPCIONISTA);
		db.execSQL(TabRecepcionista.SCRIPT_RECEPCIONISTA_INDEX);

		db.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRABALHO);
		db.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRABALHO_INDEX);

		db.execSQL(TabServico.SCRIPT_SERVICO);
		db.execSQL(TabServico.SCRIPT_SERVICO_INDEX);

		db.execSQL(TabSistema.SCRIPT_SISTEMA);
		db.execSQL(TabSistema.SCRIPT_SISTEMA_INDEX);

		db.execSQL(TabSolicitante.SCRIPT_SOLICITANTE);
		db.execSQL(TabSolicitante.SCRIPT_SOLICITANTE_INDEX);


		db.execSQL(TabTerceiro.SCRIPT_TERCEIRO);
		db.execSQL(TabTerceiro.SCRIPT_TERCEIRO_INDEX);

		db.execSQL(TabTurno.SCRIPT_TURNO);
		db.execSQL(TabTurno.SCRIPT_TURNO_INDEX);

		db.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR);
		db.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR_INDEX);

		db.execSQL(TabPontoManut.SCRIPT_PONTO_MANUT);
		db.execSQL(TabPontoManut.SCRIPT_PONTO_MANUT_INDEX);

		db.execSQL(TabTopografia.SCRIPT_TOPOGRAFIA);
		db.execSQL(TabTopografia.SCRIPT_TOPOGRAFIA_INDEX);


		db.execSQL(DBLastro.SCRIPT_DB_LASTRO);
		db.execSQL(DBLastroItem.SCRIPT_DB_LASTRO_ITEM);

		db.execSQL(DBOS.SCRIPT_DB_OS);
		db.execSQL(DBItemOS.SCRIPT_DB_ITEM_OS);

		// This is the third copy of the TURNO_MECANICO definition, alongside onCreate and the
		// oldVersion < 32 step. All three must change together.
		db.execSQL("CREATE TABLE IF NOT EXISTS TURNO_MECANICO ( "
				+ "SEQUENCIAL INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "CODITURN INTEGER(5), "
				+ " CODIMECA VARCHAR2(10),"
				+ "DATAINI VARCHAR2(10),"
				+ "HORAINI VARCHAR2(5), "
				+ "DATAFIM VARCHAR2(10),"
				+ "HORAFIM VARCHAR2(5), "
				+ "DATAADT VARCHAR2(10),"
				+ "HORAADT VARCHAR2(5), "
				+ "DATAATR VARCHAR2(10),"
				+ "HORAATR VARCHAR2(5), "
				+ "DATASERV VARCHAR2(10),"
				+ "HORASERV VARCHAR2(5), "
				+ "SEQITEMMEC INTEGER);");
		db.execSQL(DBItemMecanico.SCRIPT_DB_ITEM_MECANICO);

		db.execSQL(DBRequisicao.SCRIPT_DB_REQUISICAO);
		db.execSQL(DBItemRequisicao.SCRIPT_DB_REQUISICAO_ITEM);


		db.execSQL(DBMovimentoEstoque.SCRIPT_DB_MOVIMENTO_ESTOQUE);


		db.execSQL(DBPreLD.SCRIPT_DB_PRE_LD);
		db.execSQL(DBPreLDItem.SCRIPT_DB_PRE_LD_ITEM); 
	}



	private void executaMigracaoNomeServicoBracell(SQLiteDatabase db) {

	}



	private void executaMigracaoServicoSaoFrancisco(SQLiteDatabase db) { 

	}

}
