/*
 * Collects an optional stock code and an optional material code and checks each non-empty one
 * against its table. It then opens the stock list chosen by the tipo extra, passing both values,
 * where empty means no filter.
 */
package br.com.selsaren.PN.gui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.table.TabEstoque;
import br.com.selsaren.PN.table.TabMaterial;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;

/**
 * Filtro da consulta de estoque (MenuMaterial): estoque e/ou material, validados nas tabelas, e
 * abre ListaEstoqueColetor (tipo 0) ou ListaEstoqueColetorAlmox (tipo 1) com os extras
 * codiEstoque / codiMaterial ("" = sem filtro). So alcancavel com
 * ParametrosPN.isUtilizaControleEstoque(), que e false nesta versao.
 */
public class PesquisaEstoque extends BaseActivity {

    public static final String EXTRA_TIPO_PESQUISA = "TIPO_PESQUISA";
    public static final byte C_PESQUISA_ESTOQUE_COLETOR = 0;
    public static final byte C_PESQUISA_ESTOQUE_COLETOR_ALMOX = 1;

    private byte tipoPesquisa;
    private EditText etEstoque;
    private EditText etMaterial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the dialog-styled window does not close it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.pn_pesquisa_estoque);
        setToolBarInActivityAsDialog(R.id.toolbar, R.string.TELAS_PESQUISA_ESTOQUE, -1);
        // A missing intent or extra means the collector search; later, any value other than
        // C_PESQUISA_ESTOQUE_COLETOR_ALMOX opens ListaEstoqueColetor.
        tipoPesquisa = getIntent() == null ? C_PESQUISA_ESTOQUE_COLETOR : getIntent().getByteExtra(EXTRA_TIPO_PESQUISA, C_PESQUISA_ESTOQUE_COLETOR);

        etEstoque = findViewById(R.id.pn_pesquisa_estoque_et_estoque);
        etMaterial = findViewById(R.id.pn_pesquisa_estoque_et_material);
        findViewById(R.id.pn_pesquisa_estoque_bt_cancelar).setOnClickListener(v -> finish());
        findViewById(R.id.pn_pesquisa_estoque_bt_pesquisar).setOnClickListener(v -> pesquisar());
    }

    private void pesquisar() {
        String estoque = etEstoque.getText().toString().trim();
        String material = etMaterial.getText().toString().trim();
        try {
            // A failing check throws, its message is shown and nothing opens. Empty fields skip
            // their check, so with both empty the list opens unfiltered.
            if (!estoque.isEmpty()) new TabEstoque().consistencia(this, new String[]{estoque});
            if (!material.isEmpty()) new TabMaterial().consistencia(this, new String[]{material});
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_A000), e.getMessage(), true);
            return;
        }
        Class<?> tela = tipoPesquisa == C_PESQUISA_ESTOQUE_COLETOR_ALMOX ? ListaEstoqueColetorAlmox.class : ListaEstoqueColetor.class;
        // This screen does not finish, so closing the list returns to the filter with the typed
        // values still there.
        startActivity(new Intent(this, tela).putExtra("codiEstoque", estoque).putExtra("codiMaterial", material));
    }
}
