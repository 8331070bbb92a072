/*
 * Mechanic menu activity that forwards shift, service and stop actions to one AcaoMenuMecanico
 * instance. The activity keeps itself in the static contexto from onCreate until onDestroy, so
 * other code can reach the live menu. A result with request code 1 and RESULT_OK triggers the
 * helper's post-sync step. A configuration flag controls whether the shift-import entry is shown.
 */
package br.com.selsaren.PN.gui.menus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.gui.TelaImportaTurno;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.gui.cadastro.BaseActivity;

public class MenuMecanico extends BaseActivity {
    /**
     * Holds this activity only while it exists: set in onCreate, set back to null in onDestroy.
     */
    public static Context contexto = null;
    AcaoMenuMecanico acaoMenuMecanico;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.menu_mecanico);
        setToolBarInActivityAsDialog(R.id.toolbar, R.string.MENU_MECANICO, -1);
        contexto = this;

        // Created once per activity instance; every click listener below delegates to this same
        // object.
        acaoMenuMecanico = new AcaoMenuMecanico(getContext(), null, true, false);

        findViewById(R.id.menu_mecanico_item_abre_turno).setOnClickListener(abreTurno);
        findViewById(R.id.menu_mecanico_item_abre_servico).setOnClickListener(abreServico);
        findViewById(R.id.menu_mecanico_item_abre_mparada).setOnClickListener(abreParada);
        findViewById(R.id.menu_mecanico_item_encerra_servico).setOnClickListener(encerraServico);
        findViewById(R.id.menu_mecanico_item_encerra_mparada).setOnClickListener(encerraParada);

        // The flag hides or shows both the separator line and the import-shift item. The click
        // listener is attached either way.
        boolean visibleImportaTurno = ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_EXIBE_BT_IMP_TURNO);
        findViewById(R.id.menu_mecanico_line_imp_turno).setVisibility(visibleImportaTurno ? View.VISIBLE : View.GONE);
        findViewById(R.id.menu_mecanico_item_imp_turno).setVisibility(visibleImportaTurno ? View.VISIBLE : View.GONE);
        findViewById(R.id.menu_mecanico_item_imp_turno).setOnClickListener(importaTurno);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contexto = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1 runs the post-sync step. super is called for
        // every result, including this one.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            acaoMenuMecanico.acaoPosSincronismoInforme();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public View.OnClickListener abreTurno = v -> {
        // abreTurno receives the activity context explicitly; the other actions take no arguments.
        acaoMenuMecanico.abreTurno(getContext());
    };

    public View.OnClickListener abreServico = v -> {
        acaoMenuMecanico.abreServico();
    };

    public View.OnClickListener abreParada = v -> {
        acaoMenuMecanico.abreParada();
    };

    public View.OnClickListener encerraServico = v -> {
        acaoMenuMecanico.encerraServico();
    };

    public View.OnClickListener encerraParada = v -> {
        acaoMenuMecanico.encerraParada();
    };

    public View.OnClickListener importaTurno = v -> {
        startActivity(new Intent(getContext(), TelaImportaTurno.class));
    };
}
