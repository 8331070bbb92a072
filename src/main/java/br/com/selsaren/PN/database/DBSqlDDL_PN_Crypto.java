package br.com.selsaren.PN.database;

import android.content.ContentValues;
import android.database.Cursor;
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
import br.com.selsaren.database.DBSqlDDLCrypto;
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

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Supplies the schema callbacks for DBSqlDDLCrypto, which receives the database name and version
 * from the constructor. The DDL text itself lives in the table classes, so changing one of their
 * SCRIPT constants changes what fresh installs create and also what the older upgrade blocks below
 * create.
 */
public class DBSqlDDL_PN_Crypto extends DBSqlDDLCrypto {

	public DBSqlDDL_PN_Crypto() {
		// The name and version come from DBSqlDDL_PN, so this encrypted helper uses the same file
		// name and target version as that class reports. SismaPN.contexto is read at construction
		// time, so it has to be assigned before the first instance is made. Raising the value
		// returned by getVersaoAtual is what makes a new onUpgrade block run on existing installs.
		super(SismaPN.contexto, DBSqlDDL_PN.getDataBaseName(), DBSqlDDL_PN.getVersaoAtual());
	}

	/**
	 * Creates the full current schema on an empty database in one pass. For that reason
	 * CONFIGURACAO_SERVIDOR is declared here with every column that the upgrade blocks add one by
	 * one, such as FILIAL, HASH_ID, UTILIZA_CERTIFICADO and VERSAO_APP_WS. A database built here
	 * never needs those ALTER statements.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {

		// Configuration and parameter tables come first, then the reference tables. No CREATE
		// INDEX appears until every table in this section exists, because SQLite rejects an index
		// on a table that has not been created yet.
		database.execSQL(TabConfigIMEI.SCRIPT_CONFIGURACAO_IMEI);
		database.execSQL(TabConfiguracao.SCRIPT_CONFIGURACAO);
		database.execSQL(TabParametro.SCRIPT_PARAMETRO);
		database.execSQL(TabAgente.SCRIPT_AGENTE);
		database.execSQL(TabBorracha.SCRIPT_BORRACHA);
		database.execSQL(TabComprador.SCRIPT_COMPRADOR);
		database.execSQL(TabDesenho.SCRIPT_DESENHO);
		database.execSQL(TabDiagnostico.SCRIPT_DIAGNOSTICO);
		database.execSQL(TabEliminador.SCRIPT_ELIMINADOR);
		database.execSQL(TabEmpresa.SCRIPT_EMPRESA);
		database.execSQL(TabEspecie.SCRIPT_ESPECIE);
		database.execSQL(TabEstado.SCRIPT_ESTADO);
		database.execSQL(TabFuncionario.SCRIPT_FUNCIONARIO);
		database.execSQL(TabGarantia.SCRIPT_GARANTIA);
		database.execSQL(TabMotivoElimina.SCRIPT_MOTIVO_ELIMINA);
		database.execSQL(TabMotivoRecusa.SCRIPT_MOTIVO_RECUSA);
		// The PNEU_* tables are dropped and rebuilt from these same constants by several upgrade
		// blocks (3, 4, 12, 17, 24, 25, 26 and 33), so their current shape is whatever these
		// scripts say now.
		database.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO);
		database.execSQL(TabPneuAtivo.SCRIPT_PNEU_ATIVO);
		database.execSQL(TabPneuConfiguracao.SCRIPT_PNEU_CONFIGURACAO);
		database.execSQL(TabPneuEquipamento.SCRIPT_PNEU_EQUIPAMENTO);
		database.execSQL(TabPneuAvaliacao.SCRIPT_PNEU_AVALIACAO);
		database.execSQL(TabPneuRetornoReforma.SCRIPT_RETORNO_REFORMA);
		database.execSQL(TabPneuSulco.SCRIPT_PNEU_SULCO);
		database.execSQL(TabPonto.SCRIPT_PONTO);
		database.execSQL(TabPosicao.SCRIPT_POSICAO);
		database.execSQL(TabReformador.SCRIPT_REFORMADOR);
		database.execSQL(TabReparo.SCRIPT_REPARO);
		database.execSQL(TabResponsavel.SCRIPT_RESPONSAVEL);
		database.execSQL(TabTipoPreventiva.SCRIPT_TIPO_PREVENTIVA);
		database.execSQL(TabTrajeto.SCRIPT_TRAJETO);
		database.execSQL(TabUsuario.SCRIPT_USUARIO);
		// EQUIPAMENTO is rebuilt from this script by blocks 4, 7 and 43 of onUpgrade. Any rows
		// held on the device are discarded on those upgrades.
		database.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
		database.execSQL(TabEquipamentoEixo.SCRIPT_EQUIPAMENTO_EIXO);
		database.execSQL(TabEquipamentoPreventiva.SCRIPT_EQUIPAMENTO_PREVENTIVA);
		database.execSQL(TabModeloPreventiva.SCRIPT_MODELO_PREVENTIVA);
		database.execSQL(TabFuncionarioSetor.SCRIPT_FUNCIONARIO_SETOR);
		database.execSQL(TabFabricante.SCRIPT_FABRICANTE);
		database.execSQL(TabMedida.SCRIPT_MEDIDA);
		database.execSQL(TabDesenhoMedida.SCRIPT_DESENHO_MEDIDA);
		database.execSQL(TabDivisao3.SCRIPT_DIVISAO3);
		database.execSQL(TabTipoLocal.SCRIPT_TIPO_LOCAL);
		database.execSQL(TabDivisao2.SCRIPT_DIVISAO2);
		database.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO);
		database.execSQL(TabOperacao.SCRIPT_OPERACAO);
		database.execSQL(TabTopografia.SCRIPT_TOPOGRAFIA);
		database.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO);
		// AGENTE_CAUSADOR is also created by block 32 and again by criaCamposRecursosOM in block
		// 35. Its script therefore has to run against a table that may already exist.
		database.execSQL(TabAgenteCausador.SCRIPT_AGENTE_CAUSADOR);

		// LD / MG
		database.execSQL(TabOS.SCRIPT_TAB_OS);
		database.execSQL(TabItemOS.SCRIPT_TAB_ITEM_OS);
		// Start of the work-order table set. Block 32 creates the same set on upgrade, and
		// criaCamposRecursosOM creates it again in block 35.
		database.execSQL(TabClasseMecanica.SCRIPT_CLASSE_MECANICA);
		database.execSQL(TabComposicao.SCRIPT_COMPOSICAO);
		database.execSQL(TabComposicaoMaterial.SCRIPT_COMPOSICAO_MATERIAL);
		// TabEquipamentoOM's constant shares the name SCRIPT_EQUIPAMENTO with TabEquipamento's.
		// Only the class qualifier decides which table is built, so a wrong import or qualifier
		// silently creates the other one.
		database.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO);
		database.execSQL(TabEstoque.SCRIPT_ESTOQUE);
		database.execSQL(TabEstoqueMaterial.SCRIPT_ESTOQUE_MATERIAL);
		database.execSQL(TabEstoqueMaterialSaldo.SCRIPT_ESTOQUE_MATERIAL_SALDO);
		database.execSQL(TabFalhaAgente.SCRIPT_FALHA_AGENTE);
		database.execSQL(TabFrente.SCRIPT_FRENTE);
		database.execSQL(TabJustificativa.SCRIPT_JUSTIFICATIVA);
		database.execSQL(TabLocal.SCRIPT_LOCAL);
		database.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO);
		database.execSQL(TabMaterial.SCRIPT_MATERIAL);
		database.execSQL(TabMecanico.SCRIPT_MECANICO);
		database.execSQL(TabMotivoAgente.SCRIPT_MOTIVO_AGENTE);
		database.execSQL(TabMotivoEntrada.SCRIPT_MOTIVO_ENTRADA);
		database.execSQL(TabMotivoFalha.SCRIPT_MOTIVO_FALHA);
		database.execSQL(TabMotivoParada.SCRIPT_MOTIVO_PARADA);
		database.execSQL(TabMotivoParadaEqui.SCRIPT_MOTIVO_PARADA_EQUI);
		database.execSQL(TabMotorista.SCRIPT_MOTORISTA);
		database.execSQL(TabPontoAgenteCausador.SCRIPT_PONTO_AGENTE_CAUSADOR);
		database.execSQL(TabPontoLocalTrabalho.SCRIPT_PONTO_LOCAL_TRABALHO);
		database.execSQL(TabPontoMotivoEntrada.SCRIPT_PONTO_MOTIVO_ENTRADA);
		database.execSQL(TabPontoMotivoParada.SCRIPT_PONTO_MOTIVO_PARADA);
		database.execSQL(TabPontoSecao.SCRIPT_PONTO_SECAO);
		database.execSQL(TabPontoTurno.SCRIPT_PONTO_TURNO);
		database.execSQL(TabPrioridade.SCRIPT_PRIORIDADE);
		database.execSQL(TabRecepcionista.SCRIPT_RECEPCIONISTA);
		database.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRABALHO);
		database.execSQL(TabServico.SCRIPT_SERVICO);
		database.execSQL(TabSistema.SCRIPT_SISTEMA);
		database.execSQL(TabSolicitante.SCRIPT_SOLICITANTE);
		database.execSQL(TabTerceiro.SCRIPT_TERCEIRO);
		database.execSQL(TabTurno.SCRIPT_TURNO);
		database.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR);
		database.execSQL(TabPontoManut.SCRIPT_PONTO_MANUT);
		// The same INFORME_BANCADA script is rerun by block 35 after it drops
		// TabItemMecanico.TBL_INFORME_BANCADA. An edit here changes both fresh installs and that
		// upgrade path.
		database.execSQL(TabItemMecanico.SCRIPT_INFORME_BANCADA);
		database.execSQL(TabConfigTela.SCRIPT_CONFIGTELA);
		database.execSQL(TabConfigCampo.SCRIPT_CONFIGCAMPO);
		// COMPOSICAO2 reaches existing installs through block 37, which also creates its two
		// indexes.
		database.execSQL(TabComposicao2.SCRIPT_COMPOSICAO2);

		// Index section. Each SCRIPT_*_INDEX belongs to the table created from the same class
		// above. Moving one of these lines above its table's CREATE makes onCreate fail on a fresh
		// database.
		database.execSQL(TabAgente.SCRIPT_AGENTE_INDEX);
		database.execSQL(TabBorracha.SCRIPT_BORRACHA_INDEX);
		database.execSQL(TabComprador.SCRIPT_COMPRADOR_INDEX);
		database.execSQL(TabDesenho.SCRIPT_DESENHO_INDEX);
		database.execSQL(TabDiagnostico.SCRIPT_DIAGNOSTICO_INDEX);
		database.execSQL(TabEliminador.SCRIPT_ELIMINADOR_INDEX);
		database.execSQL(TabEmpresa.SCRIPT_EMPRESA_INDEX);
		database.execSQL(TabEspecie.SCRIPT_ESPECIE_INDEX);
		database.execSQL(TabEstado.SCRIPT_ESTADO_INDEX);
		database.execSQL(TabFuncionario.SCRIPT_FUNCIONARIO_INDEX);
		database.execSQL(TabGarantia.SCRIPT_GARANTIA_INDEX);
		database.execSQL(TabMotivoElimina.SCRIPT_MOTIVO_ELIMINA_INDEX);
		database.execSQL(TabMotivoRecusa.SCRIPT_MOTIVO_RECUSA_INDEX);

		// The PNEU_* index scripts are also re-issued by the upgrade blocks that drop and recreate
		// their tables. This is needed because SQLite drops a table's indexes together with the
		// table.
		database.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO_INDEX);
		database.execSQL(TabPneuAtivo.SCRIPT_PNEU_ATIVO_INDEX);
		database.execSQL(TabPneuConfiguracao.SCRIPT_PNEU_CONFIGURACAO_INDEX);
		database.execSQL(TabPneuEquipamento.SCRIPT_PNEU_EQUIPAMENTO_INDEX);
		database.execSQL(TabPneuAvaliacao.SCRIPT_PNEU_AVALIACAO_INDEX);
		database.execSQL(TabPneuRetornoReforma.SCRIPT_RETORNO_REFORMA_INDEX);
		database.execSQL(TabPneuSulco.SCRIPT_PNEU_SULCO_INDEX);
		database.execSQL(TabPonto.SCRIPT_PONTO_INDEX);
		database.execSQL(TabPosicao.SCRIPT_POSICAO_INDEX);
		database.execSQL(TabReformador.SCRIPT_REFORMADOR_INDEX);
		database.execSQL(TabReparo.SCRIPT_REPARO_INDEX);
		database.execSQL(TabResponsavel.SCRIPT_RESPONSAVEL_INDEX);
		database.execSQL(TabTipoPreventiva.SCRIPT_TIPO_PREVENTIVA_INDEX);
		database.execSQL(TabTrajeto.SCRIPT_TRAJETO_INDEX);
		database.execSQL(TabUsuario.SCRIPT_USUARIO_INDEX);
		database.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX);
		database.execSQL(TabEquipamentoEixo.SCRIPT_EQUIPAMENTO_EIXO_INDEX);
		database.execSQL(TabEquipamentoPreventiva.SCRIPT_EQUIPAMENTO_PREVENTIVA_INDEX);
		database.execSQL(TabModeloPreventiva.SCRIPT_MODELO_PREVENTIVA_INDEX);
		database.execSQL(TabFuncionarioSetor.SCRIPT_FUNCIONARIO_SETOR_INDEX);

		// FABRICANTE and MEDIDA indexes are recreated by block 12 after those tables are dropped.
		database.execSQL(TabFabricante.SCRIPT_FABRICANTE_INDEX);
		database.execSQL(TabMedida.SCRIPT_MEDIDA_INDEX);
		database.execSQL(TabDesenhoMedida.SCRIPT_DESENHO_MEDIDA_INDEX);
		database.execSQL(TabDivisao3.SCRIPT_DIVISAO3_INDEX);
		database.execSQL(TabTipoLocal.SCRIPT_TIPO_LOCAL_INDEX);
		database.execSQL(TabDivisao2.SCRIPT_DIVISAO2_INDEX);
		database.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO_INDEX);
		database.execSQL(TabOperacao.SCRIPT_OPERACAO_INDEX);
		database.execSQL(TabTopografia.SCRIPT_TOPOGRAFIA_INDEX);
		database.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO_INDEX);
		database.execSQL(TabAgenteCausador.SCRIPT_AGENTE_CAUSADOR_INDEX);

		// LD / MG
		database.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_1);
		// TABOS has three separate index scripts, and block 32 and criaCamposRecursosOM create all
		// three as well.
		database.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_2);
		database.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_3);
		database.execSQL(TabItemOS.SCRIPT_TAB_ITEM_OS_INDEX);
		database.execSQL(TabClasseMecanica.SCRIPT_CLASSE_MECANICA_INDEX);
		// COMPOSICAO and COMPOSICAO2 each get two index scripts. The upgrade blocks issue both of
		// them too, in the opposite order, which does not matter once the table exists.
		database.execSQL(TabComposicao.SCRIPT_COMPOSICAO_INDEX_LOCA_SIST);
		database.execSQL(TabComposicao.SCRIPT_COMPOSICAO_INDEX_SIST_LOCA);
		database.execSQL(TabComposicaoMaterial.SCRIPT_COMPOSICAO_MATERIAL_INDEX);
		// The two EQUIPAMENTO_OM indexes are recreated by block 37 after it drops
		// TabEquipamentoOM.TBL_EQUIPAMENTO_OM.
		database.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_EQUI);
		database.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_TERC);
		database.execSQL(TabEspecie.SCRIPT_ESPECIE_INDEX);
		database.execSQL(TabEstoque.SCRIPT_ESTOQUE_INDEX);
		database.execSQL(TabEstoqueMaterial.SCRIPT_ESTOQUE_MATERIAL_INDEX);
		database.execSQL(TabEstoqueMaterialSaldo.SCRIPT_ESTOQUE_MATERIAL_SALDO_INDEX);
		database.execSQL(TabFalhaAgente.SCRIPT_FALHA_AGENTE_INDEX);
		database.execSQL(TabFrente.SCRIPT_FRENTE_INDEX);
		database.execSQL(TabJustificativa.SCRIPT_JUSTIFICATIVA_INDEX);
		database.execSQL(TabLocal.SCRIPT_LOCAL_INDEX);
		database.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO_INDEX);
		database.execSQL(TabMaterial.SCRIPT_MATERIAL_INDEX);
		database.execSQL(TabMecanico.SCRIPT_MECANICO_INDEX);
		database.execSQL(TabMotivoAgente.SCRIPT_MOTIVO_AGENTE_INDEX);
		database.execSQL(TabMotivoEntrada.SCRIPT_MOTIVO_ENTRADA_INDEX);
		database.execSQL(TabMotivoFalha.SCRIPT_MOTIVO_FALHA_INDEX);
		database.execSQL(TabMotivoParada.SCRIPT_MOTIVO_PARADA_INDEX);
		database.execSQL(TabMotivoParadaEqui.SCRIPT_MOTIVO_PARADA_EQUI_INDEX);
		database.execSQL(TabMotorista.SCRIPT_MOTORISTA_INDEX);
		database.execSQL(TabPontoAgenteCausador.SCRIPT_PONTO_AGENTE_CAUSADOR_INDEX);
		database.execSQL(TabPontoLocalTrabalho.SCRIPT_PONTO_LOCAL_TRABALHO_INDEX);
		database.execSQL(TabPontoMotivoEntrada.SCRIPT_PONTO_MOTIVO_ENTRADA_INDEX);
		database.execSQL(TabPontoMotivoParada.SCRIPT_PONTO_MOTIVO_PARADA_INDEX);
		database.execSQL(TabPontoSecao.SCRIPT_PONTO_SECAO_INDEX);
		database.execSQL(TabPontoTurno.SCRIPT_PONTO_TURNO_INDEX);
		database.execSQL(TabPrioridade.SCRIPT_PRIORIDADE_INDEX);
		database.execSQL(TabRecepcionista.SCRIPT_RECEPCIONISTA_INDEX);
		database.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRABALHO_INDEX);
		database.execSQL(TabServico.SCRIPT_SERVICO_INDEX);
		database.execSQL(TabSistema.SCRIPT_SISTEMA_INDEX);
		database.execSQL(TabSolicitante.SCRIPT_SOLICITANTE_INDEX);
		database.execSQL(TabTerceiro.SCRIPT_TERCEIRO_INDEX);
		database.execSQL(TabTurno.SCRIPT_TURNO_INDEX);
		database.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR_INDEX);
		database.execSQL(TabPontoManut.SCRIPT_PONTO_MANUT_INDEX);
		database.execSQL(TabComposicao2.SCRIPT_COMPOSICAO2_INDEX_LOCA_SIST);
		database.execSQL(TabComposicao2.SCRIPT_COMPOSICAO2_INDEX_SIST_LOCA);

		// The six TabConsultaNivel tables, levels 0 through 5, come from the shared
		// br.com.selsaren.table package. No upgrade block in this class refers to them, so adding
		// a table of this kind to existing installs needs a new block.
		database.execSQL(TabConsultaNivel0.SCRIPT_CONSULTA_NIVEL_0);
		database.execSQL(TabConsultaNivel1.SCRIPT_CONSULTA_NIVEL_1);
		database.execSQL(TabConsultaNivel2.SCRIPT_CONSULTA_NIVEL_2);
		database.execSQL(TabConsultaNivel3.SCRIPT_CONSULTA_NIVEL_3);
		database.execSQL(TabConsultaNivel4.SCRIPT_CONSULTA_NIVEL_4);
		database.execSQL(TabConsultaNivel5.SCRIPT_CONSULTA_NIVEL_5);

		// The ConsultaNivel indexes follow their tables for the same reason as the section above.
		database.execSQL(TabConsultaNivel0.SCRIPT_CONSULTA_NIVEL_0_INDEX);
		database.execSQL(TabConsultaNivel1.SCRIPT_CONSULTA_NIVEL_1_INDEX);
		database.execSQL(TabConsultaNivel2.SCRIPT_CONSULTA_NIVEL_2_INDEX);
		database.execSQL(TabConsultaNivel3.SCRIPT_CONSULTA_NIVEL_3_INDEX);
		database.execSQL(TabConsultaNivel4.SCRIPT_CONSULTA_NIVEL_4_INDEX);
		database.execSQL(TabConsultaNivel5.SCRIPT_CONSULTA_NIVEL_5_INDEX);


		// Written inline with no constant. IF NOT EXISTS makes a repeated run a no-op. SQLite
		// gives VARCHAR2(n) TEXT affinity and INTEGER(n) INTEGER affinity and does not enforce the
		// lengths. The column list has to stay in step with the ALTER statements in onUpgrade:
		// FILIAL in block 21, HASH_ID in 28, the two certificate flags in 29, and the four limit
		// and version columns in 32.
		database.execSQL("CREATE TABLE IF NOT EXISTS CONFIGURACAO_SERVIDOR" +
				" ( TIPO INTEGER(1)" +
				",    IMEI VARCHAR2(25)" +
				",  COLETOR INTEGER(5)" +
				",    UTILIZA_CERTIFICADO INTEGER(1)" +
				",    HOST VARCHAR2(40)" +
				",  PORTA INTEGER(10)" +
				",   SERVICO VARCHAR2(40)" +
				",  ABREOS VARCHAR2(1)" +
				",   OSINICIAL VARCHAR2(10)" +
				",  OSFINAL VARCHAR2(10)" +
				",  CODIMOPR INTEGER(5)" +
				",    PROXIMAOS VARCHAR2(10)" +
				",  FILIAL VARCHAR2(5)" +
				",   ESTOQUE VARCHAR2(5)" +
				",   DATA_CONTROLE_GRAVA VARCHAR2(10)" +
				",  HORA_CONTROLE_GRAVA VARCHAR2(10)" +
				",  DATA_CONTROLE_SINCRONISMO VARCHAR2(10)" +
				",  UTILIZA_CERTIFICADO_AUX INTEGER(1)" +
				",    UTILIZA_SERVICO_AUX INTEGER(1)" +
				",    HOST_AUX VARCHAR2(40)" +
				",  PORTA_AUX INTEGER(10)" +
				",   SERVICO_AUX VARCHAR2(40)" +
				",  UTILIZA_FICHA_APROVACAO_MN INTEGER(1)" +
				",    HASH_ID VARCHAR2(10)" +
				",  DATA_LIMITE_UTILIZACAO INTEGER(1)" +
				",    VERSAO_LIMITE_ACESSO_ATUAL INTEGER(3)" +
				",    VERSAO_LIMITE_ACESSO_TOTAL INTEGER(3)" +
				",    VERSAO_APP_WS VARCHAR2(20)" +
				"    ); ");





		// The photo table comes from the shared DBFoto class. Existing installs receive it through
		// block 6.
		database.execSQL(DBFoto.SCRIPT_DB_FOTO);

		// Tables for records captured on the device, mostly a header table followed by its ITEM
		// table. The four PNEU tables at the end of this group reach existing installs through
		// block 26.
		database.execSQL(DBManutencao.SCRIPT_DB_MANUTENCAO);
		database.execSQL(DBManutencaoItem.SCRIPT_DB_MANUTENCAO_ITEM);
		database.execSQL(DBMedicao.SCRIPT_DB_MEDICAO);
		database.execSQL(DBMedicaoItem.SCRIPT_DB_MEDICAO_ITEM);
		database.execSQL(DBCalibragem.SCRIPT_DB_CALIBRAGEM);
		database.execSQL(DBCalibragemItem.SCRIPT_DB_CALIBRAGEM_ITEM);
		database.execSQL(DBCalibragemMedicao.SCRIPT_DB_CALIBRAGEM_MEDICAO);
		database.execSQL(DBCalibragemMedicaoItem.SCRIPT_DB_CALIBRAGEM_MEDICAO_ITEM);
		database.execSQL(DBRodizio.SCRIPT_DB_RODIZIO);
		database.execSQL(DBRodizioItem.SCRIPT_DB_RODIZIO_ITEM);
		database.execSQL(DBEliminacao.SCRIPT_DB_ELIMINACAO);
		database.execSQL(DBRomaneio.SCRIPT_DB_ROMANEIO);
		database.execSQL(DBRomaneioItem.SCRIPT_DB_ROMANEIO_ITEM);
		database.execSQL(DBRetornoReforma.SCRIPT_DB_RETORNO_REFORMA);
		database.execSQL(DBRetornoReformaItem.SCRIPT_DB_RETORNO_REFORMA_ITEM);
		database.execSQL(DBBaixaPreventiva.SCRIPT_DB_BAIXA_PREVENTIVA);
		database.execSQL(DBRetornoReformaLote.SCRIPT_DB_RETORNO_REFORMA_LOTE);
		database.execSQL(DBRetornoReformaLoteItem.SCRIPT_DB_RETORNO_REFORMA_LOTE_ITEM);
		database.execSQL(DBRetornoReformaRomaneio.SCRIPT_DB_RETORNO_REFORMA_ROMANEIO);
		database.execSQL(DBRetornoReformaRomaneioItem.SCRIPT_DB_RETORNO_REFORMA_ROMANEIO_ITEM);
		database.execSQL(DBEliminacaoLote.SCRIPT_DB_ELIMINACAO_LOTE);
		database.execSQL(DBEliminacaoLoteItem.SCRIPT_DB_ELIMINACAO_LOTE_ITEM);
		database.execSQL(DBAvaliacao.SCRIPT_DB_AVALIACAO);
		database.execSQL(DBAvaliacaoItem.SCRIPT_DB_AVALIACAO_ITEM);
		database.execSQL(DBLeituraTrocaHubodometro.SCRIPT_DB_LEITURA_TROCA_HUBODOMETRO);
		database.execSQL(DBManutencaoLote.SCRIPT_DB_MANUTENCAO_LOTE);
		database.execSQL(DBManutencaoLoteItem.SCRIPT_DB_MANUTENCAO_LOTE_ITEM);
		database.execSQL(DBPneu.SCRIPT_DB_PNEU);
		database.execSQL(DBPneuItem.SCRIPT_DB_PNEU_ITEM);
		database.execSQL(DBPneuLote.SCRIPT_DB_PNEU_LOTE);
		database.execSQL(DBPneuLoteItem.SCRIPT_DB_PNEU_LOTE_ITEM);

		// LD / MG
		database.execSQL(DBLastro.SCRIPT_DB_LASTRO);
		// LASTRO is dropped and rebuilt from DBLastro.SCRIPT_DB_LASTRO by block 51, so any rows it
		// holds do not survive that upgrade.
		database.execSQL(DBLastroItem.SCRIPT_DB_LASTRO_ITEM);
		database.execSQL(DBOS.SCRIPT_DB_OS);
		database.execSQL(DBItemOS.SCRIPT_DB_ITEM_OS);
		// The same TURNO_MECANICO statement appears in block 32 and in criaCamposRecursosOM, so a
		// column change has to be copied to all three places. SEQUENCIAL is AUTOINCREMENT, so
		// SQLite never hands out a key lower than or equal to one used before, even after deletes.
		database.execSQL("CREATE TABLE IF NOT EXISTS TURNO_MECANICO ( SEQUENCIAL INTEGER PRIMARY KEY AUTOINCREMENT, CODITURN INTEGER(5)," +
				"  CODIMECA VARCHAR2(10)," +
				"DATAINI VARCHAR2(10)," +
				"HORAINI VARCHAR2(5), " +
				"DATAFIM VARCHAR2(10)," +
				"HORAFIM VARCHAR2(5), " +
				"DATAADT VARCHAR2(10)," +
				"HORAADT VARCHAR2(5), " +
				"DATAATR VARCHAR2(10)," +
				"HORAATR VARCHAR2(5), " +
				"DATASERV VARCHAR2(10)," +
				"HORASERV VARCHAR2(5), " +
				"SEQITEMMEC INTEGER);");
		database.execSQL(DBItemMecanico.SCRIPT_DB_ITEM_MECANICO);
		database.execSQL(DBRequisicao.SCRIPT_DB_REQUISICAO);
		database.execSQL(DBItemRequisicao.SCRIPT_DB_REQUISICAO_ITEM);
		database.execSQL(DBMovimentoEstoque.SCRIPT_DB_MOVIMENTO_ESTOQUE);
		// PRE_LD_ITEM gets an OBSERVACAO column in block 35 when verificaCampo does not find it,
		// using DBPreLDItem.SCRIPT_ADD_COLUMN_FLD_OBSERVACAO.
		database.execSQL(DBPreLD.SCRIPT_DB_PRE_LD);
		database.execSQL(DBPreLDItem.SCRIPT_DB_PRE_LD_ITEM);
	}

	/**
	 * Each if (oldVersion < N) block stands alone and none returns, so every block with a
	 * threshold above oldVersion runs in ascending order. The blocks do not look at newVersion.
	 * For example, upgrading from 33 runs 34, 35, 36, 37, 43, 49, 51 and 54. A statement that
	 * throws outside the version 21 try blocks leaves onUpgrade, and the blocks after it do not
	 * run. New migrations go at the end with the next threshold.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

		// Equal or lower versions skip everything below, including the preference write and the
		// CONFIGURACAO rebuild.
		if (newVersion > oldVersion) {
			// This runs before any SQL in this method, so the request to force synchronisation is
			// made even when a later statement throws.
			AppPreferences prefs = new AppPreferences(SismaPN.contexto);
			prefs.setForcarExecucaoSincronismo(true);



			// Runs on every version increase whatever oldVersion is. CONFIGURACAO loses its rows
			// each time and takes whatever shape SCRIPT_CONFIGURACAO has now.
			database.execSQL("DROP TABLE IF EXISTS CONFIGURACAO");
			database.execSQL(TabConfiguracao.SCRIPT_CONFIGURACAO);


			// Rebuilding from the current constant gives the table today's layout rather than the
			// version 3 layout. A file below 3 also goes through block 4, which rebuilds it again.
			if (oldVersion < 3) {

				database.execSQL("DROP TABLE IF EXISTS " + TabPneuAvaliacao.TBL_PNEU_AVALIACAO);
				database.execSQL(TabPneuAvaliacao.SCRIPT_PNEU_AVALIACAO);
				database.execSQL(TabPneuAvaliacao.SCRIPT_PNEU_AVALIACAO_INDEX);
			}
			if (oldVersion < 4) {

				database.execSQL("DROP TABLE IF EXISTS " + TabPneuAvaliacao.TBL_PNEU_AVALIACAO);
				database.execSQL(TabPneuAvaliacao.SCRIPT_PNEU_AVALIACAO);
				database.execSQL(TabPneuAvaliacao.SCRIPT_PNEU_AVALIACAO_INDEX);

				// PONTO and EQUIPAMENTO are dropped first because their scripts would otherwise
				// meet the old table. Their indexes go with the dropped tables and are recreated
				// right after.
				database.execSQL("DROP TABLE IF EXISTS " + TabPonto.TBL_PONTO);
				database.execSQL(TabPonto.SCRIPT_PONTO);
				database.execSQL(TabPonto.SCRIPT_PONTO_INDEX);

				database.execSQL("DROP TABLE IF EXISTS " + TabEquipamento.TBL_EQUIPAMENTO);
				database.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
				database.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX);

				// FUNCIONARIO_SETOR is only created, with no drop. Its script must tolerate an
				// existing table for a file that already has one.
				database.execSQL(TabFuncionarioSetor.SCRIPT_FUNCIONARIO_SETOR);
				database.execSQL(TabFuncionarioSetor.SCRIPT_FUNCIONARIO_SETOR_INDEX);
			}

			if (oldVersion < 5) {

				// USUARIO is rebuilt here and again in blocks 23 and 34. Its rows are discarded
				// each time one of those blocks runs.
				database.execSQL("DROP TABLE IF EXISTS " + TabUsuario.TBL_USUARIO);
				database.execSQL(TabUsuario.SCRIPT_USUARIO);
				database.execSQL(TabUsuario.SCRIPT_USUARIO_INDEX);

			}

			if (oldVersion < 6) {

				// Creates the photo table for files older than 6, before the four photo columns
				// are added to ELIMINACAO_LOTE_ITEM.
				database.execSQL(DBFoto.SCRIPT_DB_FOTO);

				// These ALTERs are unguarded, so ELIMINACAO_LOTE_ITEM must not already have FOTO_1
				// to FOTO_4. SQLite rejects adding a column name that already exists.
				database.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD FOTO_1 VARCHAR2(50)");
				database.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD FOTO_2 VARCHAR2(50)");
				database.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD FOTO_3 VARCHAR2(50)");
				database.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD FOTO_4 VARCHAR2(50)");

				// The null where clause makes the update apply to every existing row of
				// ELIMINACAO_LOTE_ITEM, writing NULL into the four new columns.
				ContentValues values = new ContentValues();
				values.putNull("FOTO_1");
				values.putNull("FOTO_2");
				values.putNull("FOTO_3");
				values.putNull("FOTO_4");
				database.update("ELIMINACAO_LOTE_ITEM", values, null, null);

			}

			if (oldVersion < 7) {

				// EQUIPAMENTO is rebuilt again. Its index script must follow because SQLite
				// dropped the old index with the table.
				database.execSQL("DROP TABLE IF EXISTS " + TabEquipamento.TBL_EQUIPAMENTO);
				database.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
				database.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO_INDEX);

			}

			if (oldVersion < 12) {

				// FABRICANTE, MEDIDA and PNEU_MODELO are dropped and recreated together with their
				// indexes. PNEU_MODELO is rebuilt once more in blocks 17 and 26.
				database.execSQL("DROP TABLE IF EXISTS " + TabFabricante.TBL_FABRICANTE);
				database.execSQL(TabFabricante.SCRIPT_FABRICANTE);
				database.execSQL(TabFabricante.SCRIPT_FABRICANTE_INDEX);

				database.execSQL("DROP TABLE IF EXISTS " + TabMedida.TBL_MEDIDA);
				database.execSQL(TabMedida.SCRIPT_MEDIDA);
				database.execSQL(TabMedida.SCRIPT_MEDIDA_INDEX);

				database.execSQL("DROP TABLE IF EXISTS " + TabPneuModelo.TBL_PNEU_MODELO);
				database.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO);
				database.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO_INDEX);
			}

			if (oldVersion < 17) {

				// DESENHO_MEDIDA and PNEU_RETORNO_REFORMA are rebuilt from their current scripts.
				// Their table names come from the TBL constants, so renaming a constant changes
				// what is dropped.
				database.execSQL("DROP TABLE IF EXISTS " + TabDesenhoMedida.TBL_DESENHO_MEDIDA);
				database.execSQL(TabDesenhoMedida.SCRIPT_DESENHO_MEDIDA);
				database.execSQL(TabDesenhoMedida.SCRIPT_DESENHO_MEDIDA_INDEX);

				database.execSQL("DROP TABLE IF EXISTS " + TabPneuModelo.TBL_PNEU_MODELO);
				database.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO);
				database.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO_INDEX);

				database.execSQL("DROP TABLE IF EXISTS " + TabPneuRetornoReforma.TBL_PNEU_RETORNO_REFORMA);
				database.execSQL(TabPneuRetornoReforma.SCRIPT_RETORNO_REFORMA);
				database.execSQL(TabPneuRetornoReforma.SCRIPT_RETORNO_REFORMA_INDEX);
			}

			if (oldVersion < 18) {
				// The new CODIFUNC column is then filled with the string "0" in every existing
				// BAIXA_PREVENTIVA row, because the update has no where clause. Rows inserted
				// later hold whatever the insert supplies.
				database.execSQL("ALTER TABLE BAIXA_PREVENTIVA ADD CODIFUNC VARCHAR2(50)");
				ContentValues values = new ContentValues();
				values.put("CODIFUNC", "0");
				database.update(
						"BAIXA_PREVENTIVA",
						values,
						null, null
				);
			}

			if (oldVersion < 21) {
				// Each ALTER sits in its own try so that a failure, for example when the column is
				// already there, is logged under the SELSAREN tag and the block goes on. The
				// updates below still run.
				try {
					database.execSQL(TabConfigIMEI.SCRIPT_TAB_CONFIGURACAO_IMEI_ADD_COLUMN_FILIAL);
				} catch (Exception e) {
					Log.i("SELSAREN", "Erro SQL -> " + e.getMessage());
				}

				try {
					database.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD FILIAL VARCHAR2(5)");
				} catch (Exception e) {
					Log.i("SELSAREN", "Erro SQL -> " + e.getMessage());
				}

				ContentValues values = new ContentValues();
				// FILIAL becomes "0" in every row of the IMEI configuration table and, through
				// values1, of CONFIGURACAO_SERVIDOR. Both updates use a null where clause.
				values.put(TabConfigIMEI.FLD_FILIAL, "0");
				database.update(
						TabConfigIMEI.TBL_CONFIGURACAO_IMEI,
						values,
						null, null
				);
				ContentValues values1 = new ContentValues();
				values1.put("FILIAL", "0");
				database.update(
						"CONFIGURACAO_SERVIDOR",
						values1,
						null, null
				);
			}

			if (oldVersion < 22) {
				// The same four photo columns that ELIMINACAO_LOTE_ITEM received in block 6 are
				// added to four more item tables. All of them are unguarded, so none of these
				// tables may have them yet.
				database.execSQL("ALTER TABLE MANUTENCAO_LOTE_ITEM ADD FOTO_1 VARCHAR2(50)");
				database.execSQL("ALTER TABLE MANUTENCAO_LOTE_ITEM ADD FOTO_2 VARCHAR2(50)");
				database.execSQL("ALTER TABLE MANUTENCAO_LOTE_ITEM ADD FOTO_3 VARCHAR2(50)");
				database.execSQL("ALTER TABLE MANUTENCAO_LOTE_ITEM ADD FOTO_4 VARCHAR2(50)");

				database.execSQL("ALTER TABLE CALIBRAGEM_ITEM ADD FOTO_1 VARCHAR2(50)");
				database.execSQL("ALTER TABLE CALIBRAGEM_ITEM ADD FOTO_2 VARCHAR2(50)");
				database.execSQL("ALTER TABLE CALIBRAGEM_ITEM ADD FOTO_3 VARCHAR2(50)");
				database.execSQL("ALTER TABLE CALIBRAGEM_ITEM ADD FOTO_4 VARCHAR2(50)");

				database.execSQL("ALTER TABLE MEDICAO_ITEM ADD FOTO_1 VARCHAR2(50)");
				database.execSQL("ALTER TABLE MEDICAO_ITEM ADD FOTO_2 VARCHAR2(50)");
				database.execSQL("ALTER TABLE MEDICAO_ITEM ADD FOTO_3 VARCHAR2(50)");
				database.execSQL("ALTER TABLE MEDICAO_ITEM ADD FOTO_4 VARCHAR2(50)");

				database.execSQL("ALTER TABLE CALIBRAGEM_MEDICAO_ITEM ADD FOTO_1 VARCHAR2(50)");
				database.execSQL("ALTER TABLE CALIBRAGEM_MEDICAO_ITEM ADD FOTO_2 VARCHAR2(50)");
				database.execSQL("ALTER TABLE CALIBRAGEM_MEDICAO_ITEM ADD FOTO_3 VARCHAR2(50)");
				database.execSQL("ALTER TABLE CALIBRAGEM_MEDICAO_ITEM ADD FOTO_4 VARCHAR2(50)");

				// One ContentValues is reused for all four updates. Each update writes NULL into
				// FOTO_1 to FOTO_4 for every row of its table.
				ContentValues values = new ContentValues();
				values.putNull("FOTO_1");
				values.putNull("FOTO_2");
				values.putNull("FOTO_3");
				values.putNull("FOTO_4");

				database.update("MANUTENCAO_LOTE_ITEM", values, null, null);
				database.update("CALIBRAGEM_ITEM", values, null, null);
				database.update("MEDICAO_ITEM", values, null, null);
				database.update("CALIBRAGEM_MEDICAO_ITEM", values, null, null);
			}

			if (oldVersion < 23) {
				// A second rebuild of USUARIO with its index, for files older than 23.
				database.execSQL("DROP TABLE IF EXISTS " + TabUsuario.TBL_USUARIO);
				database.execSQL(TabUsuario.SCRIPT_USUARIO);
				database.execSQL(TabUsuario.SCRIPT_USUARIO_INDEX);
			}

			if (oldVersion < 24) {
				// PNEU_EQUIPAMENTO is named literally in the DROP while the CREATE comes from
				// TabPneuEquipamento. Renaming the table inside the script would leave the old
				// table undropped.
				database.execSQL("DROP TABLE IF EXISTS PNEU_EQUIPAMENTO");
				database.execSQL(TabPneuEquipamento.SCRIPT_PNEU_EQUIPAMENTO);
				database.execSQL(TabPneuEquipamento.SCRIPT_PNEU_EQUIPAMENTO_INDEX);
			}

			if (oldVersion < 25) {
				// PNEU_ATIVO is rebuilt here and again in block 33, so a file below 25 runs the
				// pair twice.
				database.execSQL("DROP TABLE IF EXISTS " + TabPneuAtivo.TBL_PNEU_ATIVO);
				database.execSQL(TabPneuAtivo.SCRIPT_PNEU_ATIVO);
				database.execSQL(TabPneuAtivo.SCRIPT_PNEU_ATIVO_INDEX);
			}

			if (oldVersion < 26) {
				// PNEU_MODELO, DIVISAO3 and TIPO_LOCAL are rebuilt. The four PNEU transaction
				// tables are only created, so their scripts must tolerate tables that already
				// exist.
				database.execSQL("DROP TABLE IF EXISTS " + TabPneuModelo.TBL_PNEU_MODELO);
				database.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO);
				database.execSQL(TabPneuModelo.SCRIPT_PNEU_MODELO_INDEX);

				database.execSQL("DROP TABLE IF EXISTS " + TabDivisao3.TBL_DIVISAO3);
				database.execSQL(TabDivisao3.SCRIPT_DIVISAO3);
				database.execSQL(TabDivisao3.SCRIPT_DIVISAO3_INDEX);

				database.execSQL("DROP TABLE IF EXISTS " + TabTipoLocal.TBL_TIPO_LOCAL);
				database.execSQL(TabTipoLocal.SCRIPT_TIPO_LOCAL);
				database.execSQL(TabTipoLocal.SCRIPT_TIPO_LOCAL_INDEX);

				database.execSQL(DBPneu.SCRIPT_DB_PNEU);
				database.execSQL(DBPneuItem.SCRIPT_DB_PNEU_ITEM);
				database.execSQL(DBPneuLote.SCRIPT_DB_PNEU_LOTE);
				database.execSQL(DBPneuLoteItem.SCRIPT_DB_PNEU_LOTE_ITEM);
			}

			if (oldVersion < 27) {
				// SULCO2 to SULCO6 are added unguarded to ELIMINACAO_LOTE_ITEM, and the update
				// below writes NULL into all five in every row.
				database.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD SULCO2 VARCHAR2(50)");
				database.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD SULCO3 VARCHAR2(50)");
				database.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD SULCO4 VARCHAR2(50)");
				database.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD SULCO5 VARCHAR2(50)");
				database.execSQL("ALTER TABLE ELIMINACAO_LOTE_ITEM ADD SULCO6 VARCHAR2(50)");

				ContentValues values = new ContentValues();
				values.putNull("SULCO2");
				values.putNull("SULCO3");
				values.putNull("SULCO4");
				values.putNull("SULCO5");
				values.putNull("SULCO6");
				database.update("ELIMINACAO_LOTE_ITEM", values, null, null);
			}

			if (oldVersion < 28) {
				// A random UUID is reduced to its 32-bit hashCode and made non-negative. It is
				// then stored as decimal text in every CONFIGURACAO_SERVIDOR row. For example, a
				// hash of -123456789 is stored as "123456789", and the longest possible value,
				// 2147483647, has ten digits.
				UUID uuid = UUID.randomUUID();
				int uuidInt = uuid.hashCode();

				if (uuidInt < 0) {
					uuidInt = Math.abs(uuidInt);
				}

				// HASH_ID is added before the update below writes to it. A database built by
				// onCreate already has this column, and this block does not run there.
				database.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD HASH_ID VARCHAR2(10)");

				ContentValues values = new ContentValues();
				values.put("HASH_ID", Integer.toString(uuidInt));
				database.update("CONFIGURACAO_SERVIDOR", values, null, null);
			}

			if (oldVersion < 29) {
				// Both certificate flags are added and then set to integer 0 in every existing
				// row.
				database.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD UTILIZA_CERTIFICADO INTEGER(1)");
				database.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD UTILIZA_CERTIFICADO_AUX INTEGER(1)");

				ContentValues values = new ContentValues();
				values.put("UTILIZA_CERTIFICADO", 0);
				values.put("UTILIZA_CERTIFICADO_AUX", 0);
				database.update("CONFIGURACAO_SERVIDOR", values, null, null);
			}

			if (oldVersion < 30) {
				// CONFIGCAMPO is rebuilt with no index script, matching onCreate, which creates no
				// index for it either.
				database.execSQL("DROP TABLE IF EXISTS " + TabConfigCampo.TBL_CONFIGCAMPO);
				database.execSQL(TabConfigCampo.SCRIPT_CONFIGCAMPO);
			}

			if (oldVersion < 31) {
				// DIVISAO2, MODELO_LASTRO and OPERACAO are created without a drop, and block 32
				// issues the same three scripts again. A file below 31 therefore runs each of them
				// twice, and the scripts must accept an existing table.
				database.execSQL(TabDivisao2.SCRIPT_DIVISAO2);
				database.execSQL(TabDivisao2.SCRIPT_DIVISAO2_INDEX);

				database.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO);
				database.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO_INDEX);

				database.execSQL(TabOperacao.SCRIPT_OPERACAO);
				database.execSQL(TabOperacao.SCRIPT_OPERACAO_INDEX);
			}

			if (oldVersion < 32) {
				// Creates the work-order tables with the same list that criaCamposRecursosOM uses,
				// then adds four columns to CONFIGURACAO_SERVIDOR. A file below 32 runs this list
				// again in block 35.
				database.execSQL(TabParametro.SCRIPT_PARAMETRO);

				database.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO);
				database.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO_INDEX);

				database.execSQL(TabDivisao2.SCRIPT_DIVISAO2);
				database.execSQL(TabDivisao2.SCRIPT_DIVISAO2_INDEX);

				database.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO);
				database.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO_INDEX);

				database.execSQL(TabOperacao.SCRIPT_OPERACAO);
				database.execSQL(TabOperacao.SCRIPT_OPERACAO_INDEX);

				database.execSQL(TabAgenteCausador.SCRIPT_AGENTE_CAUSADOR);
				database.execSQL(TabAgenteCausador.SCRIPT_AGENTE_CAUSADOR_INDEX);

				// LD / MG
				database.execSQL(TabOS.SCRIPT_TAB_OS);
				database.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_1);
				database.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_2);
				database.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_3);

				database.execSQL(TabItemOS.SCRIPT_TAB_ITEM_OS);
				database.execSQL(TabItemOS.SCRIPT_TAB_ITEM_OS_INDEX);

				database.execSQL(TabClasseMecanica.SCRIPT_CLASSE_MECANICA);
				database.execSQL(TabClasseMecanica.SCRIPT_CLASSE_MECANICA_INDEX);

				database.execSQL(TabComposicao.SCRIPT_COMPOSICAO);
				database.execSQL(TabComposicao.SCRIPT_COMPOSICAO_INDEX_SIST_LOCA);
				database.execSQL(TabComposicao.SCRIPT_COMPOSICAO_INDEX_LOCA_SIST);

				database.execSQL(TabComposicaoMaterial.SCRIPT_COMPOSICAO_MATERIAL);
				database.execSQL(TabComposicaoMaterial.SCRIPT_COMPOSICAO_MATERIAL_INDEX);

				database.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO);
				database.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_TERC);
				database.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_EQUI);

				database.execSQL(TabEstoque.SCRIPT_ESTOQUE);
				database.execSQL(TabEstoque.SCRIPT_ESTOQUE_INDEX);

				database.execSQL(TabEstoqueMaterial.SCRIPT_ESTOQUE_MATERIAL);
				database.execSQL(TabEstoqueMaterial.SCRIPT_ESTOQUE_MATERIAL_INDEX);

				database.execSQL(TabEstoqueMaterialSaldo.SCRIPT_ESTOQUE_MATERIAL_SALDO);
				database.execSQL(TabEstoqueMaterialSaldo.SCRIPT_ESTOQUE_MATERIAL_SALDO_INDEX);

				database.execSQL(TabFalhaAgente.SCRIPT_FALHA_AGENTE);
				database.execSQL(TabFalhaAgente.SCRIPT_FALHA_AGENTE_INDEX);

				database.execSQL(TabFrente.SCRIPT_FRENTE);
				database.execSQL(TabFrente.SCRIPT_FRENTE_INDEX);

				database.execSQL(TabJustificativa.SCRIPT_JUSTIFICATIVA);
				database.execSQL(TabJustificativa.SCRIPT_JUSTIFICATIVA_INDEX);

				database.execSQL(TabLocal.SCRIPT_LOCAL);
				database.execSQL(TabLocal.SCRIPT_LOCAL_INDEX);

				database.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO);
				database.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO_INDEX);

				database.execSQL(TabMaterial.SCRIPT_MATERIAL);
				database.execSQL(TabMaterial.SCRIPT_MATERIAL_INDEX);

				database.execSQL(TabMecanico.SCRIPT_MECANICO);
				database.execSQL(TabMecanico.SCRIPT_MECANICO_INDEX);

				database.execSQL(TabMotivoAgente.SCRIPT_MOTIVO_AGENTE);
				database.execSQL(TabMotivoAgente.SCRIPT_MOTIVO_AGENTE_INDEX);

				database.execSQL(TabMotivoEntrada.SCRIPT_MOTIVO_ENTRADA);
				database.execSQL(TabMotivoEntrada.SCRIPT_MOTIVO_ENTRADA_INDEX);

				database.execSQL(TabMotivoFalha.SCRIPT_MOTIVO_FALHA);
				database.execSQL(TabMotivoFalha.SCRIPT_MOTIVO_FALHA_INDEX);

				database.execSQL(TabMotivoParada.SCRIPT_MOTIVO_PARADA);
				database.execSQL(TabMotivoParada.SCRIPT_MOTIVO_PARADA_INDEX);

				database.execSQL(TabMotivoParadaEqui.SCRIPT_MOTIVO_PARADA_EQUI);
				database.execSQL(TabMotivoParadaEqui.SCRIPT_MOTIVO_PARADA_EQUI_INDEX);

				database.execSQL(TabMotorista.SCRIPT_MOTORISTA);
				database.execSQL(TabMotorista.SCRIPT_MOTORISTA_INDEX);

				database.execSQL(TabPontoAgenteCausador.SCRIPT_PONTO_AGENTE_CAUSADOR);
				database.execSQL(TabPontoAgenteCausador.SCRIPT_PONTO_AGENTE_CAUSADOR_INDEX);

				database.execSQL(TabPontoLocalTrabalho.SCRIPT_PONTO_LOCAL_TRABALHO);
				database.execSQL(TabPontoLocalTrabalho.SCRIPT_PONTO_LOCAL_TRABALHO_INDEX);

				database.execSQL(TabPontoMotivoEntrada.SCRIPT_PONTO_MOTIVO_ENTRADA);
				database.execSQL(TabPontoMotivoEntrada.SCRIPT_PONTO_MOTIVO_ENTRADA_INDEX);

				database.execSQL(TabPontoMotivoParada.SCRIPT_PONTO_MOTIVO_PARADA);
				database.execSQL(TabPontoMotivoParada.SCRIPT_PONTO_MOTIVO_PARADA_INDEX);

				database.execSQL(TabPontoSecao.SCRIPT_PONTO_SECAO);
				database.execSQL(TabPontoSecao.SCRIPT_PONTO_SECAO_INDEX);

				database.execSQL(TabPontoTurno.SCRIPT_PONTO_TURNO);
				database.execSQL(TabPontoTurno.SCRIPT_PONTO_TURNO_INDEX);

				database.execSQL(TabPrioridade.SCRIPT_PRIORIDADE);
				database.execSQL(TabPrioridade.SCRIPT_PRIORIDADE_INDEX);

				database.execSQL(TabRecepcionista.SCRIPT_RECEPCIONISTA);
				database.execSQL(TabRecepcionista.SCRIPT_RECEPCIONISTA_INDEX);

				database.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRABALHO);
				database.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRABALHO_INDEX);

				database.execSQL(TabServico.SCRIPT_SERVICO);
				database.execSQL(TabServico.SCRIPT_SERVICO_INDEX);

				database.execSQL(TabSistema.SCRIPT_SISTEMA);
				database.execSQL(TabSistema.SCRIPT_SISTEMA_INDEX);

				database.execSQL(TabSolicitante.SCRIPT_SOLICITANTE);
				database.execSQL(TabSolicitante.SCRIPT_SOLICITANTE_INDEX);

				database.execSQL(TabTerceiro.SCRIPT_TERCEIRO);
				database.execSQL(TabTerceiro.SCRIPT_TERCEIRO_INDEX);

				database.execSQL(TabTurno.SCRIPT_TURNO);
				database.execSQL(TabTurno.SCRIPT_TURNO_INDEX);

				database.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR);
				database.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR_INDEX);

				database.execSQL(TabPontoManut.SCRIPT_PONTO_MANUT);
				database.execSQL(TabPontoManut.SCRIPT_PONTO_MANUT_INDEX);

				database.execSQL(TabTopografia.SCRIPT_TOPOGRAFIA);
				database.execSQL(TabTopografia.SCRIPT_TOPOGRAFIA_INDEX);

				database.execSQL(DBLastro.SCRIPT_DB_LASTRO);
				database.execSQL(DBLastroItem.SCRIPT_DB_LASTRO_ITEM);

				database.execSQL(DBOS.SCRIPT_DB_OS);
				database.execSQL(DBItemOS.SCRIPT_DB_ITEM_OS);
				database.execSQL("CREATE TABLE IF NOT EXISTS TURNO_MECANICO ( SEQUENCIAL INTEGER PRIMARY KEY AUTOINCREMENT, CODITURN INTEGER(5)," +
						"  CODIMECA VARCHAR2(10)," +
						"DATAINI VARCHAR2(10)," +
						"HORAINI VARCHAR2(5), " +
						"DATAFIM VARCHAR2(10)," +
						"HORAFIM VARCHAR2(5), " +
						"DATAADT VARCHAR2(10)," +
						"HORAADT VARCHAR2(5), " +
						"DATAATR VARCHAR2(10)," +
						"HORAATR VARCHAR2(5), " +
						"DATASERV VARCHAR2(10)," +
						"HORASERV VARCHAR2(5), " +
						"SEQITEMMEC INTEGER);");
				database.execSQL(DBItemMecanico.SCRIPT_DB_ITEM_MECANICO);
				database.execSQL(DBRequisicao.SCRIPT_DB_REQUISICAO);
				database.execSQL(DBItemRequisicao.SCRIPT_DB_REQUISICAO_ITEM);
				database.execSQL(DBMovimentoEstoque.SCRIPT_DB_MOVIMENTO_ESTOQUE);
				database.execSQL(DBPreLD.SCRIPT_DB_PRE_LD);
				database.execSQL(DBPreLDItem.SCRIPT_DB_PRE_LD_ITEM);

				// These four ALTERs are unguarded. They require that CONFIGURACAO_SERVIDOR, which
				// is created only by onCreate, does not already have the columns.
				database.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD DATA_LIMITE_UTILIZACAO INTEGER(1)");
				database.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_LIMITE_ACESSO_ATUAL INTEGER(3)");
				database.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_LIMITE_ACESSO_TOTAL INTEGER(3)");
				database.execSQL("ALTER TABLE CONFIGURACAO_SERVIDOR ADD VERSAO_APP_WS VARCHAR2(20)");

				ContentValues values = new ContentValues();
				values.put("DATA_LIMITE_UTILIZACAO", "");
				// The two VERSAO_LIMITE columns have INTEGER affinity, so SQLite stores the text
				// "0" as the integer 0.
				values.put("VERSAO_LIMITE_ACESSO_ATUAL", "0");
				values.put("VERSAO_LIMITE_ACESSO_TOTAL", "0");
				values.put("VERSAO_APP_WS", "");
				database.update("CONFIGURACAO_SERVIDOR", values, null, null);
			}

			if (oldVersion < 33) {
				// PNEU_ATIVO and PNEU_SULCO are rebuilt from their current scripts, together with
				// their indexes.
				database.execSQL("DROP TABLE IF EXISTS " + TabPneuAtivo.TBL_PNEU_ATIVO);
				database.execSQL(TabPneuAtivo.SCRIPT_PNEU_ATIVO);
				database.execSQL(TabPneuAtivo.SCRIPT_PNEU_ATIVO_INDEX);

				database.execSQL("DROP TABLE IF EXISTS " + TabPneuSulco.TBL_PNEU_SULCO);
				database.execSQL(TabPneuSulco.SCRIPT_PNEU_SULCO);
				database.execSQL(TabPneuSulco.SCRIPT_PNEU_SULCO_INDEX);
			}

			if (oldVersion < 34) {
				// USUARIO is rebuilt once more from SCRIPT_USUARIO. Any rows are discarded.
				database.execSQL("DROP TABLE IF EXISTS " + TabUsuario.TBL_USUARIO);
				database.execSQL(TabUsuario.SCRIPT_USUARIO);
			}

			if (oldVersion < 35) {

				// Files at version 32, 33 or 34 skipped block 32, so this call is where they first
				// get the work-order tables. Files below 32 already have them, and the scripts
				// meet existing objects.
				criaCamposRecursosOM(database);

				// Checking first keeps the ALTER from failing when PRE_LD_ITEM already has
				// OBSERVACAO, for example because its CREATE script now declares it.
				if(!verificaCampo(database, "PRE_LD_ITEM", "OBSERVACAO")) {
					database.execSQL(
							DBPreLDItem.SCRIPT_ADD_COLUMN_FLD_OBSERVACAO
					);
				}

				database.execSQL("DROP TABLE IF EXISTS " + TabItemMecanico.TBL_INFORME_BANCADA);
				// The INFORME_BANCADA table is dropped and recreated from the current script. The
				// column checks that follow then look at ITEMMECANICO by its literal name.
				database.execSQL(TabItemMecanico.SCRIPT_INFORME_BANCADA);

				if(!verificaCampo(database, "ITEMMECANICO", "DOCUMENTO_SISMA")) {
					database.execSQL("ALTER TABLE ITEMMECANICO ADD DOCUMENTO_SISMA INTEGER(9)");
				}

				if(!verificaCampo(database, "ITEMMECANICO", "STATUS")) {
					database.execSQL("ALTER TABLE ITEMMECANICO ADD STATUS INTEGER(1)");
				}
			}

			if (oldVersion < 36) {
				// UTILIZOU_MEDIDOR is added to CALIBRAGEM_MEDICAO_ITEM and MEDICAO_ITEM only where
				// it is absent, and no update sets it, so existing rows keep NULL.
				if(!verificaCampo(database, "CALIBRAGEM_MEDICAO_ITEM", "UTILIZOU_MEDIDOR")) {
					database.execSQL(
							"ALTER TABLE CALIBRAGEM_MEDICAO_ITEM ADD UTILIZOU_MEDIDOR INTEGER(1)"
					);
				}
				if(!verificaCampo(database, "MEDICAO_ITEM", "UTILIZOU_MEDIDOR")) {
					database.execSQL(
							"ALTER TABLE MEDICAO_ITEM ADD UTILIZOU_MEDIDOR INTEGER(1)"
					);
				}
			}

			if (oldVersion < 37) {
				// COMPOSICAO2 is created together with its two indexes. EQUIPAMENTO_OM is then
				// dropped and rebuilt with both of its indexes, discarding its rows.
				database.execSQL(TabComposicao2.SCRIPT_COMPOSICAO2);
				database.execSQL(TabComposicao2.SCRIPT_COMPOSICAO2_INDEX_LOCA_SIST);
				database.execSQL(TabComposicao2.SCRIPT_COMPOSICAO2_INDEX_SIST_LOCA);

				database.execSQL("DROP TABLE IF EXISTS " + TabEquipamentoOM.TBL_EQUIPAMENTO_OM);
				database.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO);
				database.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_EQUI);
				database.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_TERC);
			}

			if (oldVersion < 43) {
				// EQUIPAMENTO is rebuilt for files older than 43, the fourth such rebuild along
				// the upgrade path.
				database.execSQL("DROP TABLE IF EXISTS " + TabEquipamento.TBL_EQUIPAMENTO);
				database.execSQL(TabEquipamento.SCRIPT_EQUIPAMENTO);
			}

			if (oldVersion < 49) {
				executaMigracaoNomeServicoBracell(database);
			}

			if (oldVersion < 51) {
				// LASTRO is dropped by its literal name and rebuilt from DBLastro. MEDIDA_LASTRO's
				// index is dropped by name before the table itself is dropped and recreated.
				database.execSQL("DROP TABLE IF EXISTS LASTRO");
				database.execSQL(DBLastro.SCRIPT_DB_LASTRO);

				database.execSQL("DROP INDEX IF EXISTS " + TabMedidaLastro.MEDIDA_LASTRO_INDEX);
				database.execSQL("DROP TABLE IF EXISTS " + TabMedidaLastro.TBL_MEDIDA_LASTRO);
				database.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO);
			}

			if (oldVersion < 54) {
				executaMigracaoServicoSaoFrancisco(database);
			}

		}

	}


	/**
	 * Returns true when the table has a column whose name equals coluna exactly. The upgrade
	 * blocks use it so that an ALTER TABLE ADD runs only when the column is absent.
	 */
	public boolean verificaCampo(SQLiteDatabase db, String tabela, String coluna) {
		String query = "PRAGMA table_info(" + tabela + ")";
		Cursor cursor = db.rawQuery(query, null);
		boolean retorno = false;

		while (cursor.moveToNext()) {
			// The comparison is case-sensitive, while SQLite column names are not. For example,
			// checking "observacao" against a column declared OBSERVACAO returns false, and the
			// ALTER that follows would then fail as a duplicate.
			String nome = cursor.getString(cursor.getColumnIndex("name"));
			if(nome.equals(coluna)) {
				retorno = true;
				break;
			}
		}
		// Reached both after a match breaks the loop and after the loop runs out of rows, so the
		// cursor is released on both normal paths.
		cursor.close();

		return retorno;
	}
	/**
	 * Cria todos os cadastros de recursos para Ordem de maronaria e manutenção
	 **/
	private void criaCamposRecursosOM(SQLiteDatabase database){
		// Called from block 35 alone. It issues the same CREATE list as block 32, so each script
		// here has to succeed when its table or index already exists, as TURNO_MECANICO's
		// statement does with IF NOT EXISTS.
		database.execSQL(TabParametro.SCRIPT_PARAMETRO);

		database.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO);
		database.execSQL(TabMedidaLastro.SCRIPT_MEDIDA_LASTRO_INDEX);

		database.execSQL(TabDivisao2.SCRIPT_DIVISAO2);
		database.execSQL(TabDivisao2.SCRIPT_DIVISAO2_INDEX);

		database.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO);
		database.execSQL(TabModeloLastro.SCRIPT_MODELO_LASTRO_INDEX);

		database.execSQL(TabOperacao.SCRIPT_OPERACAO);
		database.execSQL(TabOperacao.SCRIPT_OPERACAO_INDEX);

		database.execSQL(TabAgenteCausador.SCRIPT_AGENTE_CAUSADOR);
		database.execSQL(TabAgenteCausador.SCRIPT_AGENTE_CAUSADOR_INDEX);

		// LD / MG
		database.execSQL(TabOS.SCRIPT_TAB_OS);
		database.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_1);
		database.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_2);
		database.execSQL(TabOS.SCRIPT_TAB_OS_INDEX_3);

		database.execSQL(TabItemOS.SCRIPT_TAB_ITEM_OS);
		database.execSQL(TabItemOS.SCRIPT_TAB_ITEM_OS_INDEX);

		database.execSQL(TabClasseMecanica.SCRIPT_CLASSE_MECANICA);
		database.execSQL(TabClasseMecanica.SCRIPT_CLASSE_MECANICA_INDEX);

		database.execSQL(TabComposicao.SCRIPT_COMPOSICAO);
		database.execSQL(TabComposicao.SCRIPT_COMPOSICAO_INDEX_SIST_LOCA);
		database.execSQL(TabComposicao.SCRIPT_COMPOSICAO_INDEX_LOCA_SIST);

		database.execSQL(TabComposicaoMaterial.SCRIPT_COMPOSICAO_MATERIAL);
		database.execSQL(TabComposicaoMaterial.SCRIPT_COMPOSICAO_MATERIAL_INDEX);

		// The TabEquipamentoOM constant is again the one qualified by class, and block 37 later
		// drops and rebuilds this table for files older than 37.
		database.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO);
		database.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_TERC);
		database.execSQL(TabEquipamentoOM.SCRIPT_EQUIPAMENTO_INDEX_EQUI);

		database.execSQL(TabEstoque.SCRIPT_ESTOQUE);
		database.execSQL(TabEstoque.SCRIPT_ESTOQUE_INDEX);

		database.execSQL(TabEstoqueMaterial.SCRIPT_ESTOQUE_MATERIAL);
		database.execSQL(TabEstoqueMaterial.SCRIPT_ESTOQUE_MATERIAL_INDEX);

		database.execSQL(TabEstoqueMaterialSaldo.SCRIPT_ESTOQUE_MATERIAL_SALDO);
		database.execSQL(TabEstoqueMaterialSaldo.SCRIPT_ESTOQUE_MATERIAL_SALDO_INDEX);

		database.execSQL(TabFalhaAgente.SCRIPT_FALHA_AGENTE);
		database.execSQL(TabFalhaAgente.SCRIPT_FALHA_AGENTE_INDEX);

		database.execSQL(TabFrente.SCRIPT_FRENTE);
		database.execSQL(TabFrente.SCRIPT_FRENTE_INDEX);

		database.execSQL(TabJustificativa.SCRIPT_JUSTIFICATIVA);
		database.execSQL(TabJustificativa.SCRIPT_JUSTIFICATIVA_INDEX);

		database.execSQL(TabLocal.SCRIPT_LOCAL);
		database.execSQL(TabLocal.SCRIPT_LOCAL_INDEX);

		database.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO);
		database.execSQL(TabLocalTrabalho.SCRIPT_LOCAL_TRABALHO_INDEX);

		database.execSQL(TabMaterial.SCRIPT_MATERIAL);
		database.execSQL(TabMaterial.SCRIPT_MATERIAL_INDEX);

		database.execSQL(TabMecanico.SCRIPT_MECANICO);
		database.execSQL(TabMecanico.SCRIPT_MECANICO_INDEX);

		database.execSQL(TabMotivoAgente.SCRIPT_MOTIVO_AGENTE);
		database.execSQL(TabMotivoAgente.SCRIPT_MOTIVO_AGENTE_INDEX);

		database.execSQL(TabMotivoEntrada.SCRIPT_MOTIVO_ENTRADA);
		database.execSQL(TabMotivoEntrada.SCRIPT_MOTIVO_ENTRADA_INDEX);

		database.execSQL(TabMotivoFalha.SCRIPT_MOTIVO_FALHA);
		database.execSQL(TabMotivoFalha.SCRIPT_MOTIVO_FALHA_INDEX);

		database.execSQL(TabMotivoParada.SCRIPT_MOTIVO_PARADA);
		database.execSQL(TabMotivoParada.SCRIPT_MOTIVO_PARADA_INDEX);

		database.execSQL(TabMotivoParadaEqui.SCRIPT_MOTIVO_PARADA_EQUI);
		database.execSQL(TabMotivoParadaEqui.SCRIPT_MOTIVO_PARADA_EQUI_INDEX);

		database.execSQL(TabMotorista.SCRIPT_MOTORISTA);
		database.execSQL(TabMotorista.SCRIPT_MOTORISTA_INDEX);

		database.execSQL(TabPontoAgenteCausador.SCRIPT_PONTO_AGENTE_CAUSADOR);
		database.execSQL(TabPontoAgenteCausador.SCRIPT_PONTO_AGENTE_CAUSADOR_INDEX);

		database.execSQL(TabPontoLocalTrabalho.SCRIPT_PONTO_LOCAL_TRABALHO);
		database.execSQL(TabPontoLocalTrabalho.SCRIPT_PONTO_LOCAL_TRABALHO_INDEX);

		database.execSQL(TabPontoMotivoEntrada.SCRIPT_PONTO_MOTIVO_ENTRADA);
		database.execSQL(TabPontoMotivoEntrada.SCRIPT_PONTO_MOTIVO_ENTRADA_INDEX);

		database.execSQL(TabPontoMotivoParada.SCRIPT_PONTO_MOTIVO_PARADA);
		database.execSQL(TabPontoMotivoParada.SCRIPT_PONTO_MOTIVO_PARADA_INDEX);

		database.execSQL(TabPontoSecao.SCRIPT_PONTO_SECAO);
		database.execSQL(TabPontoSecao.SCRIPT_PONTO_SECAO_INDEX);

		database.execSQL(TabPontoTurno.SCRIPT_PONTO_TURNO);
		database.execSQL(TabPontoTurno.SCRIPT_PONTO_TURNO_INDEX);

		database.execSQL(TabPrioridade.SCRIPT_PRIORIDADE);
		database.execSQL(TabPrioridade.SCRIPT_PRIORIDADE_INDEX);

		database.execSQL(TabRecepcionista.SCRIPT_RECEPCIONISTA);
		database.execSQL(TabRecepcionista.SCRIPT_RECEPCIONISTA_INDEX);

		database.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRABALHO);
		database.execSQL(TabSecaoTrabalho.SCRIPT_SECAO_TRABALHO_INDEX);

		database.execSQL(TabServico.SCRIPT_SERVICO);
		database.execSQL(TabServico.SCRIPT_SERVICO_INDEX);

		database.execSQL(TabSistema.SCRIPT_SISTEMA);
		database.execSQL(TabSistema.SCRIPT_SISTEMA_INDEX);

		database.execSQL(TabSolicitante.SCRIPT_SOLICITANTE);
		database.execSQL(TabSolicitante.SCRIPT_SOLICITANTE_INDEX);

		database.execSQL(TabTerceiro.SCRIPT_TERCEIRO);
		database.execSQL(TabTerceiro.SCRIPT_TERCEIRO_INDEX);

		database.execSQL(TabTurno.SCRIPT_TURNO);
		database.execSQL(TabTurno.SCRIPT_TURNO_INDEX);

		database.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR);
		database.execSQL(TabUsuarioSetor.SCRIPT_USUARIO_SETOR_INDEX);

		database.execSQL(TabPontoManut.SCRIPT_PONTO_MANUT);
		database.execSQL(TabPontoManut.SCRIPT_PONTO_MANUT_INDEX);

		database.execSQL(TabTopografia.SCRIPT_TOPOGRAFIA);
		database.execSQL(TabTopografia.SCRIPT_TOPOGRAFIA_INDEX);

		// For files older than 51, LASTRO created here is dropped and rebuilt afterwards by block
		// 51.
		database.execSQL(DBLastro.SCRIPT_DB_LASTRO);
		database.execSQL(DBLastroItem.SCRIPT_DB_LASTRO_ITEM);

		database.execSQL(DBOS.SCRIPT_DB_OS);
		database.execSQL(DBItemOS.SCRIPT_DB_ITEM_OS);
		// The third copy of the TURNO_MECANICO statement. It has to match the one in onCreate and
		// in block 32 so that upgraded and fresh databases end up with the same columns.
		database.execSQL("CREATE TABLE IF NOT EXISTS TURNO_MECANICO ( SEQUENCIAL INTEGER PRIMARY KEY AUTOINCREMENT, CODITURN INTEGER(5)," +
				"  CODIMECA VARCHAR2(10)," +
				"DATAINI VARCHAR2(10)," +
				"HORAINI VARCHAR2(5), " +
				"DATAFIM VARCHAR2(10)," +
				"HORAFIM VARCHAR2(5), " +
				"DATAADT VARCHAR2(10)," +
				"HORAADT VARCHAR2(5), " +
				"DATAATR VARCHAR2(10)," +
				"HORAATR VARCHAR2(5), " +
				"DATASERV VARCHAR2(10)," +
				"HORASERV VARCHAR2(5), " +
				"SEQITEMMEC INTEGER);");
		database.execSQL(DBItemMecanico.SCRIPT_DB_ITEM_MECANICO);
		database.execSQL(DBRequisicao.SCRIPT_DB_REQUISICAO);
		database.execSQL(DBItemRequisicao.SCRIPT_DB_REQUISICAO_ITEM);
		database.execSQL(DBMovimentoEstoque.SCRIPT_DB_MOVIMENTO_ESTOQUE);
		database.execSQL(DBPreLD.SCRIPT_DB_PRE_LD);
		database.execSQL(DBPreLDItem.SCRIPT_DB_PRE_LD_ITEM);

	}
	private void executaMigracaoNomeServicoBracell(SQLiteDatabase database) {

	}

	private void executaMigracaoServicoSaoFrancisco(SQLiteDatabase database) {

	}
}
