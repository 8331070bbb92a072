package br.com.selsaren.gui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.selsaren.PN.R;
import br.com.selsaren.configuracao.ConfigPersonalizada;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.login.LoginConfiguracao;
import br.com.selsaren.model.DadosLogin;

/**
 * Tela de login. Guarda a sessao nos campos estaticos LOGIN_*, lidos por todo o modulo.
 * <p>
 * Com a configuracao HABILITA_LOGIN (LoginConfiguracao.informaLoginDeAcesso) o usuario informa
 * login e senha (consisteUsuario confere a senha gravada). Sem ela, informa login e codigo do
 * usuario: o login digitado (DadosLogin) e conferido por consisteDadosLogin, que exige o codigo
 * do usuario cadastrado para aquele login. Os campos empresa, ponto, turno e area de atuacao
 * aparecem conforme a LoginConfiguracao e sao conferidos por ela. Usuario ou codigo errado e
 * recusado com mensagem e a sessao fica vazia.
 * <p>
 * Termina com RESULT_OK quando o login e aceito; voltar termina com RESULT_CANCELED.
 */
public class Login extends AppCompatActivity {

	public static final String EXTRA_LOGIN_CONFIGURACAO = "LOGIN_CONFIGURACAO";
	public static final String EXTRA_CONFIG_PERSONALIZADA = "CONFIG_PERSONALIZADA";
	public static final String EXTRA_MENSAGEM = "MENSAGEM";

	private static final String PREFERENCIAS = "FW_LOGIN_DADOS";

	// sessao
	public static String LOGIN_USUARIO = "";
	public static String LOGIN_USUARIO_CODI = "";
	public static String LOGIN_USUARIO_DESC = "";
	public static String LOGIN_EMPRESA = "";
	public static String LOGIN_PONTO = "";
	public static String LOGIN_TURNO = "";
	public static String LOGIN_AREA_ATUACAO = "";

	/**
	 * Configuracao do login usada quando a tela e aberta sem o extra (ex.: recriada pelo sistema).
	 */
	private static LoginConfiguracao loginConfiguracaoAtual;

	private LoginConfiguracao loginConfiguracao;
	private EditText etUsuario;
	private EditText etSenha;
	private EditText etEmpresa;
	private EditText etPonto;
	private EditText etTurno;
	private EditText etArea;

	/**
	 * Intent da tela de login do modulo.
	 */
	public static Intent criaIntent(Context contexto, LoginConfiguracao loginConfiguracao, ConfigPersonalizada configPersonalizada) {
		loginConfiguracaoAtual = loginConfiguracao;
		Intent intent = new Intent(contexto, Login.class).putExtra(EXTRA_LOGIN_CONFIGURACAO, loginConfiguracao);
		if (configPersonalizada != null) intent.putExtra(EXTRA_CONFIG_PERSONALIZADA, configPersonalizada);
		return intent;
	}

	/**
	 * Encerra a sessao (todos os campos LOGIN_* vazios).
	 */
	public static void limparSessao() {
		LOGIN_USUARIO = "";
		LOGIN_USUARIO_CODI = "";
		LOGIN_USUARIO_DESC = "";
		LOGIN_EMPRESA = "";
		LOGIN_PONTO = "";
		LOGIN_TURNO = "";
		LOGIN_AREA_ATUACAO = "";
	}

	public static boolean isSessaoAtiva() {
		return LOGIN_USUARIO_CODI != null && !LOGIN_USUARIO_CODI.trim().isEmpty();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fw_login);
		setTitle(R.string.FW_LOGIN_TITULO);
		setResult(RESULT_CANCELED);

		loginConfiguracao = getIntent().getParcelableExtra(EXTRA_LOGIN_CONFIGURACAO);
		if (loginConfiguracao == null) loginConfiguracao = loginConfiguracaoAtual;
		if (loginConfiguracao == null) {
			finish();
			return;
		}

		ConfigPersonalizada configPersonalizada = getIntent().getParcelableExtra(EXTRA_CONFIG_PERSONALIZADA);
		if (configPersonalizada != null) {
			((TextView) findViewById(R.id.fw_login_modulo)).setText(configPersonalizada.getDescModulo(this));
			((TextView) findViewById(R.id.fw_login_versao)).setText(configPersonalizada.getLabelVersaoModulo(this));
		}

		etUsuario = findViewById(R.id.fw_login_usuario);
		etSenha = findViewById(R.id.fw_login_senha);
		etEmpresa = findViewById(R.id.fw_login_empresa);
		etPonto = findViewById(R.id.fw_login_ponto);
		etTurno = findViewById(R.id.fw_login_turno);
		etArea = findViewById(R.id.fw_login_area);

		etUsuario.setInputType(loginConfiguracao.getTipoTecladoLogin());
		if (loginConfiguracao.informaLoginDeAcesso()) {
			((TextView) findViewById(R.id.fw_login_lb_senha)).setText(R.string.FW_LOGIN_SENHA);
			etSenha.setInputType(loginConfiguracao.getTipoTecladoSenha());
		} else {
			((TextView) findViewById(R.id.fw_login_lb_senha)).setText(R.string.FW_LOGIN_CODIGO);
			etSenha.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		}

		findViewById(R.id.fw_login_grupo_empresa).setVisibility(loginConfiguracao.loginInformaEmpresa() ? View.VISIBLE : View.GONE);
		findViewById(R.id.fw_login_grupo_ponto).setVisibility(loginConfiguracao.loginInformaPonto() ? View.VISIBLE : View.GONE);
		findViewById(R.id.fw_login_grupo_turno).setVisibility(loginConfiguracao.loginInformaTurno() ? View.VISIBLE : View.GONE);
		findViewById(R.id.fw_login_grupo_area).setVisibility(loginConfiguracao.loginInformaAreaAtuacao() ? View.VISIBLE : View.GONE);

		carregaValoresIniciais();

		// a empresa padrao do usuario e sugerida ao sair do campo usuario
		if (loginConfiguracao.carregaEmpresaFromUsuario() && loginConfiguracao.loginInformaEmpresa()) {
			etUsuario.setOnFocusChangeListener((v, temFoco) -> {
				if (temFoco) return;
				String empresa = loginConfiguracao.getEmpresaFromUsuario(texto(etUsuario));
				if (empresa != null && !empresa.trim().isEmpty()) etEmpresa.setText(empresa);
			});
		}

		findViewById(R.id.fw_login_bt_entrar).setOnClickListener(v -> entrar());
		findViewById(R.id.fw_login_bt_sair).setOnClickListener(v -> {
			setResult(RESULT_CANCELED);
			finish();
		});

		String mensagem = getIntent().getStringExtra(EXTRA_MENSAGEM);
		if (mensagem != null) new DialogAlerta(this, getString(R.string.FW_LOGIN_TITULO), mensagem, true);
	}

	/**
	 * Empresa e ponto padrao da configuracao; com SALVAR_DADOS_LOGIN, os dados do ultimo login
	 * (nunca a senha ou o codigo).
	 */
	private void carregaValoresIniciais() {
		if (loginConfiguracao.loginEmpresaPadrao() > 0)
			etEmpresa.setText(String.valueOf(loginConfiguracao.loginEmpresaPadrao()));
		if (loginConfiguracao.loginPontoPadrao() > 0)
			etPonto.setText(String.valueOf(loginConfiguracao.loginPontoPadrao()));

		if (!loginConfiguracao.habilitaSalvarDadosLogin()) return;
		SharedPreferences prefs = getSharedPreferences(PREFERENCIAS, MODE_PRIVATE);
		restaura(prefs, "USUARIO", etUsuario);
		restaura(prefs, "EMPRESA", etEmpresa);
		restaura(prefs, "PONTO", etPonto);
		restaura(prefs, "TURNO", etTurno);
		restaura(prefs, "AREA", etArea);
	}

	private static void restaura(SharedPreferences prefs, String chave, EditText campo) {
		String valor = prefs.getString(chave, null);
		if (valor != null && !valor.isEmpty()) campo.setText(valor);
	}

	private static String texto(EditText campo) {
		return campo.getText().toString().trim();
	}

	private String textoVisivel(EditText campo, boolean visivel) {
		return visivel ? texto(campo) : "";
	}

	/**
	 * Confere os dados digitados e, aceitos, abre a sessao.
	 */
	private void entrar() {
		String usuario = texto(etUsuario);
		String senhaOuCodigo = texto(etSenha);
		String empresa = textoVisivel(etEmpresa, loginConfiguracao.loginInformaEmpresa());
		String ponto = textoVisivel(etPonto, loginConfiguracao.loginInformaPonto());
		String turno = textoVisivel(etTurno, loginConfiguracao.loginInformaTurno());
		String area = textoVisivel(etArea, loginConfiguracao.loginInformaAreaAtuacao());

		limparSessao();

		if (usuario.isEmpty()) {
			recusa(getString(R.string.FW_LOGIN_INFORME_USUARIO), etUsuario);
			return;
		}

		String codigo;
		String descricao;
		try {
			if (loginConfiguracao.informaLoginDeAcesso()) {
				// login + senha
				loginConfiguracao.consisteUsuario(this, etUsuario, etSenha);
				codigo = loginConfiguracao.getUsuarioCodigo();
				descricao = loginConfiguracao.getUsuarioDescricao();
				LOGIN_USUARIO_CODI = codigo;
				consisteCampos();
				if (!loginConfiguracao.consisteDadosLogin(this, new DadosLogin(usuario, codigo, empresa, ponto, turno, area)))
					throw new Exception(getString(R.string.FW_LOGIN_RECUSADO));
			} else {
				// login + codigo do usuario
				if (senhaOuCodigo.isEmpty()) {
					recusa(getString(R.string.FW_LOGIN_INFORME_CODIGO), etSenha);
					return;
				}
				if (!loginConfiguracao.consisteDadosLogin(this, new DadosLogin(usuario, senhaOuCodigo, empresa, ponto, turno, area))) {
					String codigoCadastrado = loginConfiguracao.getUsuarioCodigo(usuario);
					if (codigoCadastrado == null || !codigoCadastrado.trim().equalsIgnoreCase(senhaOuCodigo))
						throw new Exception(getString(R.string.FW_LOGIN_INVALIDO));
					// codigo certo: a recusa veio de empresa/ponto/turno/area; consisteCampos diz qual
					LOGIN_USUARIO_CODI = codigoCadastrado;
					consisteCampos();
					throw new Exception(getString(R.string.FW_LOGIN_RECUSADO));
				}
				codigo = senhaOuCodigo;
				descricao = loginConfiguracao.getUsuarioDescricao();
			}
		} catch (Exception e) {
			limparSessao();
			String msg = e.getMessage();
			recusa(msg == null || msg.trim().isEmpty() ? getString(R.string.FW_LOGIN_RECUSADO) : msg, etUsuario);
			return;
		}

		LOGIN_USUARIO = usuario;
		LOGIN_USUARIO_CODI = codigo;
		LOGIN_USUARIO_DESC = (descricao == null || descricao.trim().isEmpty()) ? usuario : descricao;
		LOGIN_EMPRESA = empresa;
		LOGIN_PONTO = ponto;
		LOGIN_TURNO = turno;
		LOGIN_AREA_ATUACAO = area;

		if (loginConfiguracao.habilitaSalvarDadosLogin()) {
			getSharedPreferences(PREFERENCIAS, MODE_PRIVATE).edit()
					.putString("USUARIO", usuario)
					.putString("EMPRESA", empresa)
					.putString("PONTO", ponto)
					.putString("TURNO", turno)
					.putString("AREA", area)
					.apply();
		}

		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Empresa, ponto, turno e area de atuacao pedidos pela configuracao; cada falha lanca a
	 * mensagem da LoginConfiguracao (LOGIN_USUARIO_CODI ja deve conter o usuario).
	 */
	private void consisteCampos() throws Exception {
		if (loginConfiguracao.loginInformaEmpresa()) loginConfiguracao.consisteEmpresa(this, etEmpresa);
		if (loginConfiguracao.loginInformaPonto()) loginConfiguracao.consistePonto(this, etPonto);
		if (loginConfiguracao.loginInformaEmpresa() && loginConfiguracao.loginInformaPonto())
			loginConfiguracao.consisteEmpresaPonto(this, etEmpresa, etPonto);
		if (loginConfiguracao.loginInformaTurno()) loginConfiguracao.consisteTurno(this, etTurno);
		if (loginConfiguracao.loginInformaAreaAtuacao()) loginConfiguracao.consisteAreaAtuacao(this, etArea);
	}

	private void recusa(String mensagem, EditText campo) {
		new DialogAlerta(this, getString(R.string.FW_LOGIN_TITULO), mensagem, true);
		if (campo != null) campo.requestFocus();
	}
}
