/*
 * Work-order (OS) menu activity. Its buttons open an OS, import OSs, or go to the list of OSs to
 * close. onCreate sets which buttons and range texts show, using the stored configuration and
 * ParametrosPN flags. If none is visible, an alert closes the activity. onResume refreshes the OS
 * range and next-number texts on every return. Each action validates its preconditions, starts the
 * target screen and finishes this menu.
 */
package br.com.selsaren.PN.gui.menus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.ListaFiltroImportaOS;
import br.com.selsaren.PN.gui.ListaOS;
import br.com.selsaren.PN.gui.ListaOSImportadaConsulta;
import br.com.selsaren.PN.gui.TelaFiltroImportaOS;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DadosConfiguracao;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.table.TabConfigTela;

import static br.com.selsaren.util.Global.exibeMensagemErro;
import static br.com.selsaren.util.Global.exibeMensagemToast;

public class MenuOS extends BaseActivity {
    /**
     * Value passed to abreOS by the open button and stored through DBOS.setTipoOS; it also turns
     * on the open-shift check.
     */
    private final byte C_ABERTURA_OS = 0;
    /**
     * Created on first use by getDbConfiguracao and reused for the life of the activity.
     */
    private DBConfiguracao dbConfiguracao = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.menu_os);
        setToolBarInActivityAsDialog(R.id.toolbar, R.string.MENU_OS, -1);

        final boolean abreOS = getDbConfiguracao().isAbreOS();
        boolean exibeImportaOS = ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_EXIBE_BT_IMP_OS_MENU);
        // True unless imported OSs are configured for query only; in that case they cannot be
        // closed from this menu.
        boolean exibeEncerramento = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_FINALIDADE_OS_IMPORTADA) != TabConfiguracao.C_OS_IMP_LIKE_OS_CONSULTA;
        Button buttonAbreOS = (Button) findViewById(R.id.menu_os_bt_abre_os);
        Button buttonImporta = (Button) findViewById(R.id.menu_os_bt_importa_os);
        Button buttonEncerraOS = (Button) findViewById(R.id.menu_os_bt_encerra_os);

        findViewById(R.id.menu_os_info1).setVisibility(abreOS ? View.VISIBLE : View.GONE);
        findViewById(R.id.menu_os_info2).setVisibility(abreOS ? View.VISIBLE : View.GONE);
        buttonAbreOS.setVisibility(abreOS ? View.VISIBLE : View.GONE);
        buttonImporta.setVisibility(exibeImportaOS ? View.VISIBLE : View.GONE);
        // Example: abreOS false, import shown, imported OSs for query only → only the import
        // button stays visible. The close button needs OS opening enabled, or import enabled with
        // closing allowed.
        buttonEncerraOS.setVisibility(abreOS || (exibeImportaOS && exibeEncerramento) ? View.VISIBLE : View.GONE);
        // The alert's click listener finishes the activity, so a menu with no usable option cannot
        // stay open.
        if (buttonAbreOS.getVisibility() != View.VISIBLE && buttonImporta.getVisibility() != View.VISIBLE && buttonEncerraOS.getVisibility() != View.VISIBLE)
            new DialogAlerta(MenuOS.this, getString(R.string.G_INFO), getString(R.string.ALERTA_SEM_CONFIGURACAO_OS), v -> finish()).show();

        buttonAbreOS.setOnClickListener(btAbrirOSClick);
        buttonImporta.setOnClickListener(btImportarClick);
        buttonEncerraOS.setOnClickListener(btEncerrarOSClick);
    }

    /**
     * Lazily builds the configuration accessor so onCreate, onResume and abreOS share one
     * instance.
     */
    private DBConfiguracao getDbConfiguracao() {
        if (dbConfiguracao == null)
            dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
        return dbConfiguracao;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the range and next OS number reflect OSs opened since the
        // last visit.
        final DadosConfiguracao configuracao = getDbConfiguracao().getConfiguracao();
        final String infoOSFaixa = getString(R.string.PN_OS_FAIXA).replace("@OS_INIC@", configuracao.getOsInic()).replace("@OS_FINA@", configuracao.getOsFina());
        final String infoOSAtual = getString(R.string.PN_OS_ATUAL).replace("@OS_ATUA@", configuracao.getProximaOS());
        ((TextView) findViewById(R.id.menu_os_info1)).setText(infoOSFaixa);
        ((TextView) findViewById(R.id.menu_os_info2)).setText(infoOSAtual);
    }

    // Listener ACTION
    View.OnClickListener btAbrirOSClick = v -> abreOS(C_ABERTURA_OS);

    View.OnClickListener btEncerrarOSClick = v -> {
        // Stops with no navigation when the date/time check fails; otherwise the OS list replaces
        // this menu.
        if (!Global.validaDataHora(getContext()))
            return;
        startActivity(new Intent(getContext(), ListaOS.class));
        finish();
    };

    View.OnClickListener btImportarClick = v -> {
        // The query-only setting takes priority; after that, a sync version of 3011 selects the
        // filtered list screen, and any other value selects the filter form.
        if (v.getId() == R.id.menu_os_bt_importa_os) {
            if (ParametrosPN.getInstance().isOSImportadaForConsulta())
                startActivity(new Intent(getContext(), ListaOSImportadaConsulta.class));
            else if (Global.getVersaoIDSincronismoForImportacaoOS(1) == 3011)
                startActivity(new Intent(getContext(), ListaFiltroImportaOS.class).putExtra("TIPO_LISTA", 1));
            else
                startActivity(new Intent(getContext(), TelaFiltroImportaOS.class));
        }
        // Runs even when the view id does not match, so the menu always closes on this click.
        finish();
    };

    private void abreOS(byte tipo) {
        // Re-checks OS opening at click time rather than relying on the button visibility set in
        // onCreate.
        if (!getDbConfiguracao().isAbreOS()) {
            exibeMensagemErro(getContext(), getString(R.string.G_A000), getString(R.string.CONSISTE_ABERTURA_OS), 0);
            return;
        }

        // The shift check runs only for C_ABERTURA_OS, the only value passed here in this class.
        if (!Global.validaDataHora(getContext()) || (tipo == C_ABERTURA_OS && !verificaMecanicoTurnoAberto()))
            return;

        DBConfiguracao dbConfiguracao = getDbConfiguracao();
        // Both values are parsed as int; a non-numeric string throws NumberFormatException, which
        // nothing here catches. Example: next 1001, end 1000 → limit toast; next equal to end is
        // still allowed.
        if (Integer.parseInt(dbConfiguracao.getProximaOS())
                > Integer.parseInt(dbConfiguracao.getFimFaixaOS())) {
            exibeMensagemToast(getContext(), getString(R.string.ERRO_LIMITE_OS));
            return;
        }

        TabConfigTela tabConfigTela = new TabConfigTela(new DBSqlDDL_PN());
        if (!tabConfigTela.validaConfiguracaoFicha(120)) {
            exibeMensagemToast(getContext(), getString(R.string.ERRO_CONFIGURACAO_FICHA));
            return;
        }

        // Form 121 is appended when item posting on OS is enabled; form 120 is always first and is
        // the one validated above.
        int[] idFichas = ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_ITEM_OS) ? new int[]{120, 121} : new int[]{120};
        // Set statically before the form starts, so the form can read the OS type when it loads.
        DBOS.setTipoOS(C_ABERTURA_OS);
        startActivity(new Intent(getContext(), TelaCadastro.class).putExtra("id_tela", idFichas).putExtra("configuracao", new ConfiguracaoTelaCadastroPN()).putExtra("personalizacao", new PersonalizacaoTelaCamposPN()));
        finish();
    }

    private boolean verificaMecanicoTurnoAberto() {
        try {
            // Without the turno validation parameter there is nothing to check
            if (!ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_MENU_OS_VALIDA_TURNO_ABERTO))
                return true;
            // Any exception from the parameter read or the lookup is shown as a toast and treated
            // as no open shift.
            if (!new DBTurno().possuiTurnoValido(MenuOS.this)) {
                exibeMensagemToast(MenuOS.this, getString(R.string.CONSISTE_TURNO_LOCALIZA));
                return false;
            }
        } catch (Exception e) {
            exibeMensagemToast(MenuOS.this, e.getMessage());
            return false;
        }
        return true;
    }
}
