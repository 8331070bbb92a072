/*
 * Activity styled as a dialog that offers two lastro actions. Each button calls
 * AcaoMenuLastro.abreLastro with option 0 or 1 and passes the static contexto. contexto is set in
 * onCreate and cleared in onDestroy, so it is non-null only while this activity exists.
 */
package br.com.selsaren.PN.gui.menus;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.gui.cadastro.BaseActivity;

public class MenuLastro extends BaseActivity {

    Button btnLastroMontagem;
    Button btnLastroInspecao;

    /**
     * Static reference to the live activity, read by abreLastro. It is cleared in onDestroy so the
     * finished activity is no longer reachable through it.
     */
    public static Context contexto;

    private DBConfiguracao dbConfiguracao = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFinishOnTouchOutside(false);

        setContentView(R.layout.menu_lastro);

        setToolBarInActivityAsDialog(R.id.toolbar, R.string.MENU_LASTRO, -1);

        contexto = this;

        btnLastroMontagem = findViewById(R.id.menu_lastro_montagem);
        btnLastroMontagem.setOnClickListener(v -> abreLastro(0));

        btnLastroInspecao = findViewById(R.id.menu_lastro_inspecao);
        btnLastroInspecao.setOnClickListener(v -> abreLastro(1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contexto = null;
    }

    private void abreLastro(int opcao){
        new AcaoMenuLastro().abreLastro(contexto,opcao);
    }

    /**
     * Creates the DBConfiguracao with DBSqlDDL_PN on the first call and returns that same instance
     * on later calls.
     */
    private DBConfiguracao getDbConfiguracao() {
        if (dbConfiguracao == null) {
            dbConfiguracao = new DBConfiguracao(new DBSqlDDL_PN());
        }
        return dbConfiguracao;
    }

}
