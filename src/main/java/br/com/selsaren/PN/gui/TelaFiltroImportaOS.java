package br.com.selsaren.PN.gui;

import android.os.Bundle;
import android.widget.EditText;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.FiltroImportaOS;
import br.com.selsaren.PN.online.ImportaOS;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.util.EdgeToEdgeUtil;

/**
 * Filtro da importacao de OS (sincronismo 3010: seis posicoes ponto/especie/empresa/terceiro/
 * equipamento/OS). ImportaOS valida o filtro, consulta o web service e abre ListaImportaOS,
 * fechando esta tela.
 */
public class TelaFiltroImportaOS extends BaseActivity {

    /**
     * Tipo da OS importada (1 OS, outro valor pre-OS), como em ImportaOS. Padrao 1.
     */
    public static final String EXTRA_TIPO_OS = "TIPO_OS";

    /**
     * Origem da importacao para ImportaOS: qualquer valor diferente de
     * ImportaOS.C_TELA_ORIGEM_ABRE_SERVICO (0) segue para a lista de OS importadas.
     */
    protected static final int C_TELA_ORIGEM_IMPORTACAO = 1;

    protected int tipoOS;
    protected EditText etOS, etPonto, etEspecie, etEmpresa, etTerceiro, etEquipamento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(getLayoutTela());
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));
        tipoOS = getIntent() == null ? 1 : getIntent().getIntExtra(EXTRA_TIPO_OS, 1);
        setActionBar(getString(tipoOS == 1 ? R.string.IMPORTA_OS_TITLE : R.string.IMPORTA_PREOS_TITLE), null);

        etOS = findViewById(R.id.pn_filtro_importa_os_et_os);
        etPonto = findViewById(R.id.pn_filtro_importa_os_et_ponto);
        etEspecie = findViewById(R.id.pn_filtro_importa_os_et_especie);
        etEmpresa = findViewById(R.id.pn_filtro_importa_os_et_empresa);
        etTerceiro = findViewById(R.id.pn_filtro_importa_os_et_terceiro);
        etEquipamento = findViewById(R.id.pn_filtro_importa_os_et_equipamento);

        findViewById(R.id.pn_filtro_importa_os_bt_cancelar).setOnClickListener(v -> finish());
        findViewById(R.id.pn_filtro_importa_os_bt_importar).setOnClickListener(v -> importar());
    }

    protected int getLayoutTela() {
        return R.layout.pn_tela_filtro_importa_os;
    }

    /**
     * Texto do campo, ou null quando vazio: para ImportaOS null e "criterio nao usado".
     */
    protected static String getValor(EditText et) {
        String valor = et.getText().toString().trim();
        return valor.isEmpty() ? null : valor;
    }

    protected FiltroImportaOS getFiltro() {
        return new FiltroImportaOS(getValor(etPonto), getValor(etOS), getValor(etEspecie),
                getValor(etEmpresa), getValor(etTerceiro), getValor(etEquipamento));
    }

    protected void importar() {
        new ImportaOS(this, tipoOS, C_TELA_ORIGEM_IMPORTACAO).iniciarImportacao(getFiltro());
    }
}
