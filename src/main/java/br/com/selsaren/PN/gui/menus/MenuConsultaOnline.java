/*
 * Shows a modal menu of three online queries. Each button opens ConsultaOnline with id_consulta 1,
 * 2 or 3 and a new ConfiguracaoConsultaOnlinePN, then closes the menu. The constructor wires the
 * buttons and shows the dialog, so creating an instance opens it.
 */
package br.com.selsaren.PN.gui.menus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.gui.consulta.online.ConfiguracaoConsultaOnlinePN;
import br.com.selsaren.gui.consulta.online.ConsultaOnline;

public class MenuConsultaOnline extends Dialog {

    /**
     * Touching outside does not dismiss the dialog. It closes after a choice, or when the user
     * presses back.
     */
    public MenuConsultaOnline(final Activity context) {
        super(context, R.style.AppTheme_Dialog);
        setContentView(R.layout.dialog_menu_consulta_online);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.dialog_consulta_online_ult_medicao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses startActivity, not startActivityForResult, so nothing returns to the
                // caller. dismiss runs right after the launch.
                context.startActivity(
                        new Intent(context, ConsultaOnline.class)
                                .putExtra("id_consulta", 1)
                                .putExtra("configuracao", new ConfiguracaoConsultaOnlinePN()));
                dismiss();
            }
        });

        findViewById(R.id.dialog_consulta_online_ult_preventiva).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(
                        new Intent(context, ConsultaOnline.class)
                                .putExtra("id_consulta", 2)
                                .putExtra("configuracao", new ConfiguracaoConsultaOnlinePN()));
                dismiss();
            }
        });

        findViewById(R.id.dialog_consulta_online_equi_pneu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(
                        new Intent(context, ConsultaOnline.class)
                                .putExtra("id_consulta", 3)
                                .putExtra("configuracao", new ConfiguracaoConsultaOnlinePN()));
                dismiss();
            }
        });

        show();
    }
}
