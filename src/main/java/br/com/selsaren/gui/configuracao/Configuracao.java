/*
 * Lets the user enter the server host, port, service, secure-connection flag and an optional
 * collector number, saves them through DBConfiguracao and then registers the device with the
 * server. onCreate reads the two extras and fills the fields from the saved row or, when no host
 * is saved, from the ConfigPersonalizada defaults. gravar validates the required fields and the
 * port range, builds the values (adding the auxiliary server from the defaults and a device
 * identifier when none is stored), writes them and calls registrarAparelho. The result stays
 * RESULT_CANCELED until concluir runs, either after a successful Sincronismo result or through the
 * alert shown when there is no connection or online configuration.
 */
package br.com.selsaren.gui.configuracao;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.selsaren.PN.R;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.configuracao.ConfigPersonalizada;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.ConfiguracaoOnlineUtil;
import br.com.selsaren.online.Sincronismo;
import br.com.selsaren.util.Global;

/**
 * Configuracao do aparelho: servidor (host, porta, servico, conexao segura) e numero do coletor
 * (opcional: sem ele, o registro do aparelho traz o numero dado pelo servidor), gravados em CONFIGURACAO_SERVIDOR (DBConfiguracao). Extras: "configuracao" (ConfigPersonalizada,
 * que da os valores padrao do servidor e o servidor auxiliar) e "personalizacao"
 * (PersonalizacaoTelaCampos, que da a configuracao online do modulo).
 * <p>
 * Depois de gravar, registra o aparelho no servidor (sincronismo IMEI, codigo 1000) e termina com
 * RESULT_OK. Sem conexao, a configuracao fica gravada e o registro fica para o proximo
 * sincronismo.
 */
public class Configuracao extends AppCompatActivity {

	public static final String EXTRA_CONFIGURACAO = "configuracao";
	public static final String EXTRA_PERSONALIZACAO = "personalizacao";

	public static final int ID_RESULT_REGISTRO = 9201;

	private ConfigPersonalizada configPersonalizada;
	private PersonalizacaoTelaCampos personalizacao;
	private DBConfiguracao dbConfiguracao;

	private EditText etHost;
	private EditText etPorta;
	private EditText etServico;
	private CheckBox cbCertificado;
	private EditText etColetor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fw_configuracao);
		setTitle(R.string.FW_CONFIG_TITULO);
		// Set first so that leaving through the cancel button or back reports cancellation; only
		// concluir switches the result to RESULT_OK.
		setResult(RESULT_CANCELED);

		configPersonalizada = getIntent().getParcelableExtra(EXTRA_CONFIGURACAO);
		personalizacao = getIntent().getParcelableExtra(EXTRA_PERSONALIZACAO);

		etHost = findViewById(R.id.fw_config_host);
		etPorta = findViewById(R.id.fw_config_porta);
		etServico = findViewById(R.id.fw_config_servico);
		cbCertificado = findViewById(R.id.fw_config_certificado);
		etColetor = findViewById(R.id.fw_config_coletor);

		// Without the personalizacao extra there is no database object, so carregaValores skips
		// the saved values and falls back to the defaults.
		dbConfiguracao = personalizacao != null ? new DBConfiguracao(personalizacao.getDBSqlDDL()) : null;

		// Must run after the findViewById calls above, because it writes straight into those
		// fields.
		carregaValores();

		findViewById(R.id.fw_config_bt_gravar).setOnClickListener(v -> gravar());
		findViewById(R.id.fw_config_bt_padrao).setOnClickListener(v -> carregaValoresPadrao());
		findViewById(R.id.fw_config_bt_cancelar).setOnClickListener(v -> finish());
	}

	/**
	 * Valores gravados; sem servidor gravado, os padroes do modulo.
	 */
	private void carregaValores() {
		String imei = null;
		String host = null;
		if (dbConfiguracao != null) {
			try {
				host = dbConfiguracao.getHost();
				imei = dbConfiguracao.getIMEI();
				String coletor = dbConfiguracao.getConfiguracao().getColetor();
				// A stored collector of "0" counts as unset and leaves the field empty; a stored "
				// 12 " is shown as "12".
				if (!vazio(coletor) && !"0".equals(coletor.trim())) etColetor.setText(coletor.trim());
				if (!vazio(host)) {
					etHost.setText(host);
					etPorta.setText(texto(dbConfiguracao.getPorta()));
					etServico.setText(texto(dbConfiguracao.getServico()));
					cbCertificado.setChecked(dbConfiguracao.isUtilizaCertificado());
				}
			} catch (Exception e) {
				// Any read failure clears host so that the defaults are loaded below, overwriting
				// whatever fields were already filled.
				host = null;
			}
		}
		// The defaults replace host, port, service and the checkbox, but not the collector field.
		if (vazio(host)) carregaValoresPadrao();
		((TextView) findViewById(R.id.fw_config_imei)).setText(vazio(imei) ? ConfiguracaoOnlineUtil.getIdentificadorAparelho(this) : imei);
	}

	private void carregaValoresPadrao() {
		// Without the configuration extra there are no defaults, so the fields keep their current
		// text.
		if (configPersonalizada == null) return;
		etHost.setText(texto(configPersonalizada.getServerConfigHost(this)));
		etPorta.setText(texto(configPersonalizada.getServerConfigPorta(this)));
		etServico.setText(texto(configPersonalizada.getServerConfigServico(this)));
		// Checked only for "1" or "true" in any letter case after trimming, the same rule ligado
		// applies to the auxiliary flag.
		cbCertificado.setChecked("1".equals(texto(configPersonalizada.getServerConfigUtilizaCertificado(this)).trim())
				|| "TRUE".equalsIgnoreCase(texto(configPersonalizada.getServerConfigUtilizaCertificado(this)).trim()));
	}

	private static String texto(Object valor) {
		return valor == null ? "" : valor.toString();
	}

	private static boolean vazio(Object valor) {
		return valor == null || valor.toString().trim().isEmpty();
	}

	private static boolean ligado(String valor) {
		return valor != null && ("1".equals(valor.trim()) || "TRUE".equalsIgnoreCase(valor.trim()));
	}

	/**
	 * Blank text shows an alert naming the field's label and moves focus to it; gravar chains
	 * these calls with || so only the first empty field, in the order host, port, service, is
	 * reported.
	 */
	private boolean obrigatorio(EditText campo, int idRotulo) {
		if (!campo.getText().toString().trim().isEmpty()) return true;
		new DialogAlerta(this, getString(R.string.FW_CONFIG_TITULO),
				getString(R.string.FW_CONFIG_OBRIGATORIO) + " " + getString(idRotulo), true);
		campo.requestFocus();
		return false;
	}

	private void gravar() {
		if (!obrigatorio(etHost, R.string.FW_CONFIG_HOST) || !obrigatorio(etPorta, R.string.FW_CONFIG_PORTA)
				|| !obrigatorio(etServico, R.string.FW_CONFIG_SERVICO))
			return;

		int porta;
		try {
			porta = Integer.parseInt(etPorta.getText().toString().trim());
		} catch (NumberFormatException e) {
			// A non-numeric port becomes -1 so the range check below rejects it too: "80a" gives
			// -1 and "65536" is out of range, both show the invalid-port alert.
			porta = -1;
		}
		if (porta < 1 || porta > 65535) {
			new DialogAlerta(this, getString(R.string.FW_CONFIG_TITULO), getString(R.string.FW_CONFIG_PORTA_INVALIDA), true);
			etPorta.requestFocus();
			return;
		}

		ContentValues valores = new ContentValues();
		valores.put("HOST", etHost.getText().toString().trim());
		valores.put("PORTA", porta);
		valores.put("SERVICO", etServico.getText().toString().trim());
		valores.put("UTILIZA_CERTIFICADO", cbCertificado.isChecked() ? 1 : 0);
		// sem numero informado, o coletor vem do registro do aparelho
		String coletor = etColetor.getText().toString().trim();
		// A typed 0 counts the same as blank, matching how carregaValores hides a stored 0.
		if (!coletor.isEmpty() && !"0".equals(coletor)) valores.put("COLETOR", coletor);
		if (configPersonalizada != null) {
			String hostAux = texto(configPersonalizada.getServerConfigHostAux(this)).trim();
			// The auxiliary service is flagged on only when the default auxiliary host is
			// non-blank; its port is stored as trimmed text, not parsed.
			valores.put("UTILIZA_SERVICO_AUX", hostAux.isEmpty() ? 0 : 1);
			valores.put("HOST_AUX", hostAux);
			valores.put("PORTA_AUX", texto(configPersonalizada.getServerConfigPortaAux(this)).trim());
			valores.put("SERVICO_AUX", texto(configPersonalizada.getServerConfigServicoAux(this)).trim());
			valores.put("UTILIZA_CERTIFICADO_AUX", ligado(configPersonalizada.getServerConfigUtilizaCertificadoAux(this)) ? 1 : 0);
		}
		try {
			// The identifier is added only when none is stored, so this screen does not replace an
			// existing one.
			if (vazio(dbConfiguracao.getIMEI()))
				valores.put("IMEI", ConfiguracaoOnlineUtil.getIdentificadorAparelho(this));
			dbConfiguracao.atualizar(this, valores, null, null);
		} catch (Exception e) {
			// On a write failure the screen stays open with the error text and no registration is
			// attempted.
			new DialogAlerta(this, getString(R.string.FW_CONFIG_TITULO), getString(R.string.FW_CONFIG_ERRO) + " " + e.getMessage(), true);
			return;
		}

		registrarAparelho();
	}

	/**
	 * Registro do aparelho no servidor (sincronismo IMEI da configuracao online do modulo).
	 */
	private void registrarAparelho() {
		ConfiguracaoOnline configuracaoOnline = personalizacao != null ? personalizacao.getConfiguraOnline() : null;
		// The configuration is already saved here, so the alert's callback still ends with
		// RESULT_OK and registration waits for a later synchronisation.
		if (configuracaoOnline == null || !Global.isOnline(this)) {
			new DialogAlerta(this, getString(R.string.FW_CONFIG_TITULO), getString(R.string.FW_CONFIG_SEM_CONEXAO), v -> concluir());
			return;
		}
		// Prepares the IMEI synchronisation before Sincronismo starts in automatic mode; its
		// outcome returns to onActivityResult under ID_RESULT_REGISTRO.
		configuracaoOnline.configuraSincronismoConfiguracaoIMEI(null);
		startActivityForResult(new Intent(this, Sincronismo.class)
				.putExtra(Sincronismo.EXTRA_CONFIGURACAO, configuracaoOnline)
				.putExtra(Sincronismo.EXTRA_AUTOMATICO, true), ID_RESULT_REGISTRO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a failed registration the screen stays open with RESULT_CANCELED even though the
		// values are saved; pressing save again rewrites them and retries.
		if (requestCode != ID_RESULT_REGISTRO) return;
		if (resultCode == RESULT_OK) {
			Global.exibeMensagemToast(this, getString(R.string.FW_CONFIG_GRAVADA));
			concluir();
		} else {
			new DialogAlerta(this, getString(R.string.FW_CONFIG_TITULO), getString(R.string.FW_CONFIG_REGISTRO_FALHOU), true);
		}
	}

	private void concluir() {
		setResult(RESULT_OK);
		finish();
	}
}
