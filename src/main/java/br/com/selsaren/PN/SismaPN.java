/*
 * Activity subclass that plugs this module's collaborators into the shared ActivityPrincipal base
 * and defines how old local data is purged. onCreate fills the inherited configuration fields and
 * then hands control to the base class. eliminarRegistrosAntigos runs a photo cleanup followed by
 * three record passes in sequence, then merges their error text into one exception.
 */
package br.com.selsaren.PN;

import android.os.Bundle;

import br.com.selsaren.ActivityPrincipal;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.configuracao.ConfPersonalizadaPN;
import br.com.selsaren.PN.database.DBAvaliacao;
import br.com.selsaren.PN.database.DBBaixaPreventiva;
import br.com.selsaren.PN.database.DBCalibragem;
import br.com.selsaren.PN.database.DBCalibragemItem;
import br.com.selsaren.PN.database.DBCalibragemMedicao;
import br.com.selsaren.PN.database.DBCalibragemMedicaoItem;
import br.com.selsaren.PN.database.DBEliminacao;
import br.com.selsaren.PN.database.DBEliminacaoLote;
import br.com.selsaren.PN.database.DBEliminacaoLoteItem;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBLeituraTrocaHubodometro;
import br.com.selsaren.PN.database.DBManutencao;
import br.com.selsaren.PN.database.DBManutencaoLote;
import br.com.selsaren.PN.database.DBManutencaoLoteItem;
import br.com.selsaren.PN.database.DBMedicao;
import br.com.selsaren.PN.database.DBMedicaoItem;
import br.com.selsaren.PN.database.DBMovimentoEstoque;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBPneu;
import br.com.selsaren.PN.database.DBPneuLote;
import br.com.selsaren.PN.database.DBRequisicao;
import br.com.selsaren.PN.database.DBRetornoReforma;
import br.com.selsaren.PN.database.DBRetornoReformaLote;
import br.com.selsaren.PN.database.DBRetornoReformaRomaneio;
import br.com.selsaren.PN.database.DBRodizio;
import br.com.selsaren.PN.database.DBRomaneio;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.login.LoginConfiguracaoPN;
import br.com.selsaren.PN.online.ConfiguracaoMenuSincronismoPN;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.camera.TelaFotoUtil;

public class SismaPN extends ActivityPrincipal{

	/**
	 * The base class's contexto field is pointed at this instance at construction, before onCreate
	 * runs.
	 */
	public SismaPN() {
		super.contexto = this;		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each inherited collaborator is assigned before super.onCreate, so all of them already
		// hold these module-specific objects when the base class's onCreate executes; moving the
		// super call above these lines would run it with whatever the fields held before.
		super.dbSqlDDL = new DBSqlDDL_PN();
		super.configPersonalizada = new ConfPersonalizadaPN();
		super.personalizacaoTelaCampos = new PersonalizacaoTelaCamposPN();
		super.configuracaoMenuSincronismo = new ConfiguracaoMenuSincronismoPN();
		super.loginConfiguracao = new LoginConfiguracaoPN();
		super.configOnline = new ConfiguracaoOnlinePN();
		super.parametros = ParametrosPN.getInstance();
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Purges stored data older than qtdDias days. Photo files are removed first; if that call
	 * throws, no records are touched. The three record passes report problems through returned
	 * StringBuffers, which are checked only after all three have run.
	 */
	@Override
	public void eliminarRegistrosAntigos(int qtdDias) throws Exception {
		// Eliminar fotos 

		
		TelaFotoUtil.excluirFileFotosSemLink( new ConfiguracaoOnlinePN(), 
				new DBTab[] {	
					new DBEliminacaoLoteItem(),
					new DBManutencaoLoteItem(),
					new DBCalibragemItem(),
					new DBCalibragemMedicaoItem(),
					new DBMedicaoItem()
					});		
		
		// Tables whose rows are removed using the caller's qtdDias; DBFoto is built with the
		// inherited configOnline, while the other calls in this method each create a fresh
		// ConfiguracaoOnlinePN.
		StringBuffer erros = eliminarRegistros(qtdDias,new DBTab[] {
				new DBManutencao(),
				new DBMedicao(),
				new DBCalibragem(),
				new DBCalibragemMedicao(),
				new DBRodizio(),
				new DBEliminacao(),
				new DBEliminacaoLote(),
				new DBRomaneio(),
				new DBRetornoReforma(),
				new DBRetornoReformaLote(),
				new DBRetornoReformaRomaneio(),
				new DBBaixaPreventiva(),
				new DBAvaliacao(),
				new DBLeituraTrocaHubodometro(),
				new DBManutencaoLote(),
				new DBPneu(),
				new DBPneuLote(),
				new DBOS(),
				new DBItemOS(),
				new DBTurno(),
				new DBItemMecanico(),
				new DBRequisicao(),
				new DBFoto(configOnline)
			});
		
        // A numeric id array and a string resource array are passed together to the base helper,
        // with the same day count as the pass above.
        StringBuffer errosBT = eliminarRegistrosBT(this, new ConfiguracaoOnlinePN(), qtdDias,
                new int[] {
            		0,	
            		1,
            		2,
            		3,
            		4,
            		5,
            		11,
            		7,
					6,
					9,
					10,
					8,
            		13,
            		14,
            		18,
            		19,
            		20,
            		21,
            		22
        		},
                new int[] {
        			R.string.MANUTENCAO_BT,
        			R.string.MEDICAO_BT,
        			R.string.CALIBRAGEM_BT,
        			R.string.CALIBRAGEM_MEDICAO_BT,
        			R.string.RODIZIO_BT,
        			R.string.ELIMINACAO_BT,
        			R.string.ROMANEIO_BT,
        			R.string.RETORNO_REFORMA_BT,
        			R.string.BAIXA_PREVENTIVA_BT,
        			R.string.ENVIO_ABERTURA_OS_BT,
        			R.string.ENVIO_ENCERRAMENTO_OS_BT,
        			R.string.ENVIO_ITEM_OS_BT,
        			R.string.ENVIO_ITEM_MECANICO_BT,
        			R.string.ENVIO_REQUISICAO_BT
    			});	
        
        // Stock movement rows use a fixed 10 days, independent of qtdDias.
        StringBuffer errosES = eliminarRegistros(10, new DBTab[] {
				new DBMovimentoEstoque(),
				
			});
        
		// Any non-empty buffer fails the whole call; the message joins all three buffers with
		// single spaces, so empty ones still leave their separators, e.g. only BT errors "x" yield
		// " x ".
		if ((erros.length() > 0) || (errosBT.length() > 0) || (errosES.length() > 0)) {
			throw new Exception( erros.toString() + " " + errosBT.toString() + " " + errosES.toString() );
		};
	}
}
