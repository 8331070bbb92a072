package br.com.selsaren;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.selsaren.PN.R;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.configuracao.ConfigPersonalizada;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.login.LoginConfiguracao;
import br.com.selsaren.online.ConfiguracaoMenuSincronismo;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.ConfiguracaoOnlineUtil;
import br.com.selsaren.online.Sincronismo;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.util.AppPreferences;
import br.com.selsaren.util.Global;

import java.io.File;

/**
 * Activity inicial do aplicativo. O modulo (ex.: SismaPN) preenche os campos protegidos antes de
 * chamar onCreate, que entao:
 * <ol>
 * <li>abre (ou cria/atualiza) o banco de dados do modulo;</li>
 * <li>elimina os registros com mais de NUMERO_DIAS dias (configuracao) pelo gancho
 * eliminarRegistrosAntigos;</li>
 * <li>conduz o usuario: sem configuracao do servidor (HOST e COLETOR) abre a tela de
 * configuracao; sem sincronismo completo (data do sincronismo vazia ou sincronismo forcado apos
 * atualizacao do banco) abre o sincronismo; depois o login e, com login aceito, o menu principal
 * indicado por personalizacaoTelaCampos.getClassMenuPrincipal().</li>
 * </ol>
 * Cada etapa e aberta automaticamente uma vez; se o usuario volta sem concluir, esta tela mostra a
 * situacao e os botoes para repetir a etapa ou sair.
 */
public class ActivityPrincipal extends AppCompatActivity {

	public static final int ID_RESULT_LOGIN = 9001;
	public static final int ID_RESULT_SINCRONISMO = 9002;

	private static final int ETAPA_NENHUMA = 0;
	private static final int ETAPA_CONFIGURACAO = 1;
	private static final int ETAPA_SINCRONISMO = 2;
	private static final int ETAPA_LOGIN = 3;

	private static final String ESTADO_ETAPA = "ETAPA_INICIO";

	/**
	 * Contexto global do modulo (a activity em primeiro plano, atualizada pelas telas principais).
	 */
	public static Context contexto;

	protected DBSqlDDL dbSqlDDL;
	protected ConfigPersonalizada configPersonalizada;
	protected PersonalizacaoTelaCampos personalizacaoTelaCampos;
	protected ConfiguracaoMenuSincronismo configuracaoMenuSincronismo;
	protected LoginConfiguracao loginConfiguracao;
	protected ConfiguracaoOnlineUtil configOnline;
	protected Parametros parametros;

	private boolean bancoAberto = false;
	private int ultimaEtapa = ETAPA_NENHUMA;

	private TextView tvStatus;
	private Button btConfigurar;
	private Button btSincronizar;
	private Button btSair;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (contexto == null) contexto = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fw_activity_principal);
		configuraTela();

		if (savedInstanceState != null)
			ultimaEtapa = savedInstanceState.getInt(ESTADO_ETAPA, ETAPA_NENHUMA);

		bancoAberto = abrirBancoDados();
		if (bancoAberto && savedInstanceState == null)
			executaEliminacaoRegistros();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(ESTADO_ETAPA, ultimaEtapa);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bancoAberto && !isFinishing())
			prosseguir();
	}

	private void configuraTela() {
		tvStatus = findViewById(R.id.fw_principal_status);
		btConfigurar = findViewById(R.id.fw_principal_bt_configurar);
		btSincronizar = findViewById(R.id.fw_principal_bt_sincronizar);
		btSair = findViewById(R.id.fw_principal_bt_sair);

		if (configPersonalizada != null) {
			((ImageView) findViewById(R.id.fw_principal_icone)).setImageResource(configPersonalizada.getIDImgModulo());
			((TextView) findViewById(R.id.fw_principal_modulo)).setText(configPersonalizada.getDescModulo(this));
			((TextView) findViewById(R.id.fw_principal_versao)).setText(configPersonalizada.getLabelVersaoModulo(this));
		}

		btConfigurar.setOnClickListener(v -> abrirConfiguracao());
		btSincronizar.setOnClickListener(v -> abrirSincronismo());
		btSair.setOnClickListener(v -> finish());
	}

	/**
	 * Abre o banco (a primeira abertura cria as tabelas; uma versao nova executa o upgrade). Uma
	 * falha e informada e encerra o aplicativo.
	 */
	private boolean abrirBancoDados() {
		try {
			DBConnection.getInstance(dbSqlDDL);
			return true;
		} catch (Exception e) {
			String msg = getString(R.string.FW_INICIO_ERRO_BANCO) + " " + e.getMessage();
			tvStatus.setText(msg);
			new DialogAlerta(this, getString(R.string.FW_ATENCAO), msg, v -> finish());
			return false;
		}
	}

	/**
	 * Elimina os registros com mais de NUMERO_DIAS dias (sem a configuracao, nada e eliminado). Uma
	 * falha e apenas informada: o aplicativo segue.
	 */
	private void executaEliminacaoRegistros() {
		int qtdDias = parametros != null ? parametros.getIntegerConfig("NUMERO_DIAS") : 0;
		if (qtdDias <= 0) return;
		try {
			eliminarRegistrosAntigos(qtdDias);
		} catch (Exception e) {
			Global.exibeMensagemToast(this, getString(R.string.FW_INICIO_ERRO_ELIMINAR) + " " + e.getMessage());
		}
	}

	/**
	 * Gancho do modulo: elimina os registros com mais de qtdDias dias (usando eliminarRegistros e
	 * eliminarRegistrosBT) e lanca uma excecao com os erros encontrados.
	 */
	public void eliminarRegistrosAntigos(int qtdDias) throws Exception {
	}

	/**
	 * Executa eliminarRegistrosAntigos(qtdDias) de cada tabela; uma falha nao interrompe as demais.
	 *
	 * @return os erros, um por tabela ("" sem erros)
	 */
	protected StringBuffer eliminarRegistros(int qtdDias, DBTab[] tabelas) {
		StringBuffer erros = new StringBuffer();
		for (DBTab tabela : tabelas) {
			try {
				tabela.eliminarRegistrosAntigos(qtdDias);
			} catch (Exception e) {
				if (erros.length() > 0) erros.append("; ");
				erros.append(tabela.getClass().getSimpleName()).append(": ").append(e.getMessage());
			}
		}
		return erros;
	}

	/**
	 * Apaga os arquivos de fichas da variante Bluetooth (pasta ConfiguracaoOnlineUtil.getDiretorioBT)
	 * sem alteracao ha mais de qtdDias dias. tiposEnvio sao os codigos de envio
	 * (configOnline.getArquivoEnvio); os codigos sem arquivo sao ignorados e idsDescricao traz, na
	 * mesma ordem, a descricao (recurso de texto) de cada codigo que tem arquivo, usada nas
	 * mensagens de erro.
	 *
	 * @return os erros ("" sem erros)
	 */
	protected StringBuffer eliminarRegistrosBT(ActivityPrincipal activity, ConfiguracaoOnlineUtil configuracaoOnline, int qtdDias,
											   int[] tiposEnvio, int[] idsDescricao) {
		StringBuffer erros = new StringBuffer();
		File diretorio = ConfiguracaoOnlineUtil.getDiretorioBT(activity);
		long limite = System.currentTimeMillis() - qtdDias * 24L * 60L * 60L * 1000L;
		int indiceDescricao = 0;
		for (int tipo : tiposEnvio) {
			String arquivo = configuracaoOnline.getArquivoEnvio(tipo);
			if (arquivo == null) continue;
			String descricao = indiceDescricao < idsDescricao.length ? activity.getString(idsDescricao[indiceDescricao]) : arquivo;
			indiceDescricao++;
			File file = new File(diretorio, arquivo);
			if (file.exists() && file.lastModified() < limite && !file.delete()) {
				if (erros.length() > 0) erros.append("; ");
				erros.append(descricao);
			}
		}
		return erros;
	}

	/**
	 * Proxima etapa do inicio conforme a situacao do aparelho.
	 */
	protected void prosseguir() {
		if (!isAparelhoConfigurado()) {
			mostraSituacao(R.string.FW_INICIO_SEM_CONFIGURACAO, true, false);
			if (ultimaEtapa != ETAPA_CONFIGURACAO) abrirConfiguracao();
			return;
		}
		if (!isAparelhoSincronizado()) {
			mostraSituacao(R.string.FW_INICIO_SEM_SINCRONISMO, true, true);
			if (ultimaEtapa != ETAPA_SINCRONISMO) abrirSincronismo();
			return;
		}
		if (ultimaEtapa != ETAPA_LOGIN) abrirLogin();
	}

	private void mostraSituacao(int idMensagem, boolean configurar, boolean sincronizar) {
		tvStatus.setText(idMensagem);
		btConfigurar.setVisibility(configurar ? View.VISIBLE : View.GONE);
		btSincronizar.setVisibility(sincronizar ? View.VISIBLE : View.GONE);
		btSair.setVisibility(View.VISIBLE);
	}

	/**
	 * Configurado = ha servidor (HOST) e numero de coletor (informado ou devolvido pelo registro do
	 * aparelho) gravados em CONFIGURACAO_SERVIDOR.
	 */
	protected boolean isAparelhoConfigurado() {
		try {
			DadosConfiguracao dados = new DBConfiguracao(dbSqlDDL).getConfiguracao();
			return !vazio(dados.getHost()) && !vazio(dados.getColetor()) && !"0".equals(dados.getColetor().trim());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Sincronizado = um sincronismo completo ja gravou sua data e nenhum upgrade do banco pediu
	 * novo sincronismo.
	 */
	protected boolean isAparelhoSincronizado() {
		if (new AppPreferences(this).isForcarExecucaoSincronismo()) return false;
		try {
			return !vazio(new DBConfiguracao(dbSqlDDL).getConfiguracao().getDataControleSincronismo());
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean vazio(Object valor) {
		return valor == null || valor.toString().trim().isEmpty();
	}

	protected void abrirConfiguracao() {
		ultimaEtapa = ETAPA_CONFIGURACAO;
		configuracaoMenuSincronismo.exibeDialogConfiguracao(this);
	}

	/**
	 * Sincronismo completo (a configuracao online padrao do modulo), iniciado sem esperar o botao.
	 */
	protected void abrirSincronismo() {
		ultimaEtapa = ETAPA_SINCRONISMO;
		ConfiguracaoOnline configuracao = configuracaoMenuSincronismo != null
				? configuracaoMenuSincronismo.getConfiguracaoOnLine() : configOnline;
		startActivityForResult(new Intent(this, Sincronismo.class)
				.putExtra(Sincronismo.EXTRA_CONFIGURACAO, configuracao)
				.putExtra(Sincronismo.EXTRA_AUTOMATICO, true), ID_RESULT_SINCRONISMO);
	}

	protected void abrirLogin() {
		ultimaEtapa = ETAPA_LOGIN;
		startActivityForResult(Login.criaIntent(this, loginConfiguracao, configPersonalizada), ID_RESULT_LOGIN);
	}

	/**
	 * Login aceito: abre o menu principal do modulo e encerra a tela inicial. Login cancelado
	 * encerra o aplicativo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ID_RESULT_LOGIN) {
			if (resultCode == RESULT_OK)
				startActivity(new Intent(this, personalizacaoTelaCampos.getClassMenuPrincipal()));
			finish();
		}
	}
}
