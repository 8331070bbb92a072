/*
 * Edits the material list of one OS item in memory and writes it back only on save. onCreate reads
 * the item from the launching intent and parses its JSON into listaMateriais. adicionar and
 * confirmaExclusao change that list, and atualizaLista redraws it from scratch. gravar serializes
 * the list with Gson, saves the item and returns it to the caller; cancel returns RESULT_CANCELED
 * and drops the edits.
 */
package br.com.selsaren.PN.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.ItemMaterial;
import br.com.selsaren.PN.table.TabMaterial;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.util.EdgeToEdgeUtil;
import br.com.selsaren.util.ToastUtil;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Materiais solicitados para um item da OS (ListaItensOSConsulta, extras ITEM_APONTADO e
 * TELA_TIPO_FICHA). Os materiais ficam no JSON MATERIAIS do item; gravar regrava esse JSON
 * (DBItemOS.atualizaMateriaisItemOS, que volta o item a pendente de envio) e devolve RESULT_OK.
 * Materiais vindos do catalogo (CEP) aparecem, mas so os digitados podem ser excluidos.
 */
public class ListaSolicitacaoMateriais extends BaseActivity {

    public static final String EXTRA_ITEM_APONTADO = "ITEM_APONTADO";
    public static final String EXTRA_TELA_TIPO_FICHA = "TELA_TIPO_FICHA";

    private DadosItemOS dadosItemOS;
    /**
     * Working copy of the item's materials; adapter rows are rebuilt from it, so position i in the
     * ListView is element i here.
     */
    private ArrayList<ItemMaterial> listaMateriais;
    private ArrayAdapter<String> adapter;
    private EditText etMaterial;
    private EditText etQtd;
    /**
     * Used only to look up a material's description, and that lookup doubles as the check that the
     * typed code exists.
     */
    private final TabMaterial tabMaterial = new TabMaterial();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.pn_lista_solicitacao_materiais);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));

        // Without the item there is nothing to edit: the alert finishes the screen when dismissed,
        // and onCreate returns before any view is wired.
        dadosItemOS = getIntent() == null ? null : getIntent().getParcelableExtra(EXTRA_ITEM_APONTADO);
        if (dadosItemOS == null) {
            new DialogAlerta(this, getString(R.string.G_E000), getString(R.string.G_ERRO_RECUPERAR_DADOS) + getString(R.string.G_ERRO_PARAMETROS), v -> finish());
            return;
        }
        setActionBar(getString(R.string.PN_SOLICITACAO), getString(R.string.PN_MATERIAL));
        ((TextView) findViewById(R.id.pn_lista_solicitacao_materiais_tv_item)).setText(
                String.format("%s %s - %s %s", getString(R.string.PN_OS_AUX), dadosItemOS.getOs(), getString(R.string.PN_ITEM), dadosItemOS.getItem()));

        listaMateriais = dadosItemOS.getListItemMaterialFromJson();
        etMaterial = findViewById(R.id.pn_lista_solicitacao_materiais_et_material);
        etQtd = findViewById(R.id.pn_lista_solicitacao_materiais_et_qtd);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView lv = findViewById(R.id.pn_lista_solicitacao_materiais_lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> confirmaExclusao(position));
        atualizaLista();

        findViewById(R.id.pn_lista_solicitacao_materiais_bt_adicionar).setOnClickListener(v -> adicionar());
        findViewById(R.id.pn_lista_solicitacao_materiais_bt_cancelar).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.pn_lista_solicitacao_materiais_bt_gravar).setOnClickListener(v -> gravar());
    }

    private void atualizaLista() {
        adapter.clear();
        for (ItemMaterial m : listaMateriais) {
            // A null or "0" code shows the identifier from getPtn instead, so entries without a
            // usable code still display something.
            String codigo = m.getCod() != null && !m.getCod().equals("0") ? m.getCod() : m.getPtn();
            adapter.add(String.format("%s - %s\n%s: %s", codigo, m.getDsc() == null ? "" : m.getDsc(),
                    getString(R.string.TELAS_QUANTIDADE), m.getQtd()));
        }
        // The empty-list label follows listaMateriais, not the adapter.
        findViewById(android.R.id.empty).setVisibility(listaMateriais.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void adicionar() {
        String codigo = etMaterial.getText().toString().trim();
        // A comma becomes a dot before parsing, so "1,5" is read as 1.5 and also stored with the
        // dot.
        String qtd = etQtd.getText().toString().trim().replace(',', '.');
        String descricao = codigo.isEmpty() ? null : tabMaterial.getDescricao(codigo);
        // An empty code skips the lookup and lands here too, with @CODIGO@ replaced by an empty
        // string.
        if (descricao == null || descricao.isEmpty()) {
            new DialogAlerta(this, getString(R.string.G_A000), getString(R.string.TELAS_MATERIAL_NAO_CADASTRADO).replace("@CODIGO@", codigo), true);
            return;
        }
        try {
            // Zero and negative amounts go to the same catch as text that does not parse, an empty
            // field included.
            if (Double.parseDouble(qtd) <= 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            new DialogAlerta(this, getString(R.string.G_A000), getString(R.string.TELAS_QUANTIDADE_INVALIDA), true);
            return;
        }
        ItemMaterial material = new ItemMaterial(ItemMaterial.C_ORIGEM_DIGITADO, codigo, "0", descricao, qtd);
        // The duplicate check compares the typed code with the code of every listed material. It
        // runs after validation, so a bad code or quantity is reported first.
        for (ItemMaterial m : listaMateriais) {
            if (codigo.equals(m.getCod())) {
                new DialogAlerta(this, getString(R.string.G_A000), getString(R.string.TELAS_MATERIAL_REPETIDO), true);
                return;
            }
        }
        listaMateriais.add(material);
        // Fields are cleared only after a successful add, so a rejected entry stays on screen to
        // be corrected.
        etMaterial.setText("");
        etQtd.setText("");
        atualizaLista();
    }

    private void confirmaExclusao(final int posicao) {
        ItemMaterial m = listaMateriais.get(posicao);
        // Rows whose origin is not the typed one ignore the tap without any message.
        if (m.getOrigem() != ItemMaterial.C_ORIGEM_DIGITADO) return;
        new DialogAlerta(this, getString(R.string.G_A000),
                getString(R.string.TELAS_EXCLUIR_MATERIAL).replace("@CODIGO@", m.getCod()),
                v -> {
                    // Removes by the position captured when the row was tapped, then redraws so
                    // adapter positions match the list again.
                    listaMateriais.remove(posicao);
                    atualizaLista();
                }, null);
    }

    private void gravar() {
        // The whole list replaces the item's stored JSON, so removals are saved as well as
        // additions.
        dadosItemOS.setMateriaisJson(new Gson().toJson(listaMateriais));
        try {
            new DBItemOS().atualizaMateriaisItemOS(dadosItemOS);
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), true);
            return;
        }
        ToastUtil.showInfo(this, getString(R.string.TELAS_MATERIAIS_GRAVADOS));
        // The launching intent is reused as result data, carrying the updated item under the same
        // key it arrived with.
        setResult(RESULT_OK, getIntent().putExtra(EXTRA_ITEM_APONTADO, dadosItemOS));
        finish();
    }
}
