/*
 * Lists stock balances for the stock and material codes passed as the Intent extras "codiEstoque"
 * and "codiMaterial". onCreate reads both codes, and configuraFiltro shows each one with its
 * description as a filter header. atualizarLista then searches TabEstoqueMaterialSaldo with the
 * same codes and binds each result map to a row through ListaMaterialEstoqueAdapter. When the
 * search returns nothing, a DialogAlerta is built whose click handler finishes the activity.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.table.TabEstoque;
import br.com.selsaren.PN.table.TabEstoqueMaterialSaldo;
import br.com.selsaren.PN.table.TabMaterial;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.util.EdgeToEdgeUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class ListaEstoqueColetor extends Activity{
    private ListView list_itens;
    private String codiEstoque = null;
    private String codiMaterial = null;
    private ListaMaterialEstoqueAdapter listAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.lista_estoque_coletor);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));
        
        // configuraFiltro reads the length of both codes, so each is expected as a non-null
        // string; an empty string hides the matching filter line.
        codiEstoque = getIntent().getExtras().getString("codiEstoque");
        codiMaterial = getIntent().getExtras().getString("codiMaterial");
        configuraFiltro();
        list_itens = (ListView)findViewById(R.id.lista_estoque_coletor_list);
        list_itens.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        atualizarLista();
    }

    private void configuraFiltro() {
        TextView filtro1 = (TextView)findViewById(R.id.lista_estoque_coletor_filtro1);
        // A non-empty code is shown as "label: code - description"; an empty one removes the line
        // from the layout with GONE.
        if(codiEstoque.length() > 0){
            filtro1.setText(getString(R.string.PN_ESTOQUE) + ": " +
                    codiEstoque + " - " +
                    new TabEstoque().getDescricao("0", codiEstoque));
        }else{
            filtro1.setVisibility(View.GONE);
        }

        TextView filtro2 = (TextView)findViewById(R.id.lista_estoque_coletor_filtro2);
        if(codiMaterial.length() > 0){
            filtro2.setText(getString(R.string.PN_MATERIAL) + ": " +
                    codiMaterial + " - " +
                    new TabMaterial().getDescricao(codiMaterial));
        }else{
            filtro2.setVisibility(View.GONE);
        }
    }

    /**
     * Both codes go into one search under R.integer.ESTOQUE and R.integer.MATERIAL; each returned
     * HashMap becomes one row, keyed by TabEstoqueMaterialSaldo field names.
     */
    private void atualizarLista() {
        TabEstoqueMaterialSaldo tabEstoqueMaterialSaldo = new TabEstoqueMaterialSaldo();
        ParametrosPesquisa pesquisa = new ParametrosPesquisa();
        pesquisa.addParametro(R.integer.ESTOQUE, codiEstoque);
        pesquisa.addParametro(R.integer.MATERIAL, codiMaterial);
        List<HashMap<String, String>> lista = tabEstoqueMaterialSaldo.pesquisa(pesquisa);
        if(lista != null && lista.size() > 0){
            listAdapter = new ListaMaterialEstoqueAdapter(this, lista);
        }else{
            // With a null or empty result no adapter is created, and the dialog's click handler
            // closes the screen.
            new DialogAlerta(ListaEstoqueColetor.this, getString(R.string.G_A000), getString(R.string.CONSULTA_ERRO_DADOS_NOT_FOUND), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Runs in both branches; in the empty case listAdapter still holds its default null.
        list_itens.setAdapter(listAdapter);
    }

    /**
     * Turns each balance map into a row: material code with its description, then minimum, maximum
     * and phone balance as two-decimal numbers.
     */
    class ListaMaterialEstoqueAdapter extends BaseAdapter {
        private Context ctx;
        private List<HashMap<String, String>> lista;
        private DecimalFormat df;
        private Double min;
        private Double max;
        private Double saldo;

        public ListaMaterialEstoqueAdapter(Context ctx, List<HashMap<String, String>> lista){
            this.ctx = ctx;
            this.lista = lista;
            // The "0.00" pattern always prints two decimals, for example 3 becomes "3.00" and
            // 2.456 becomes "2.46".
            this.df = new DecimalFormat("0.00");
        }

        @Override
        public int getCount() {
            return lista.size();
        }

        @Override
        public HashMap<String, String> getItem(int posicao) {
            return lista.get(posicao);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int posicao, View convertView, ViewGroup viewGroup) {

            HashMap<String, String> mapHash = lista.get(posicao);
            // Each call inflates a new row and ignores convertView, so no view state carries over
            // between positions.
            View linha = LayoutInflater.from(ctx).inflate(R.layout.lista_estoque_coletor_item, null);

            TextView lbMaterial = (TextView)linha.findViewById(R.id.lista_estoque_coletor_item_material);
            lbMaterial.setText(mapHash.get(TabEstoqueMaterialSaldo.FLD_CODIMATE) + " - " + new TabMaterial().getDescricao(mapHash.get(TabEstoqueMaterialSaldo.FLD_CODIMATE)));

            TextView lbMin = (TextView)linha.findViewById(R.id.lista_estoque_coletor_item_qtd_min);
            // Each value must be a numeric string for Double.parseDouble; min, max and saldo are
            // adapter fields that each getView call overwrites.
            min = Double.parseDouble(mapHash.get(TabEstoqueMaterialSaldo.FLD_ESTOQUE_MIN));
            lbMin.setText(df.format(min));

            TextView lbMax = (TextView)linha.findViewById(R.id.lista_estoque_coletor_item_qtd_max);
            max = Double.parseDouble(mapHash.get(TabEstoqueMaterialSaldo.FLD_ESTOQUE_MAX));
            lbMax.setText(df.format(max));

            TextView lbSaldo = (TextView)linha.findViewById(R.id.lista_estoque_coletor_item_saldo);
            saldo = Double.parseDouble(mapHash.get(TabEstoqueMaterialSaldo.FLD_SALDO_CELULAR));
            lbSaldo.setText(df.format(saldo));

            return linha;
        }
    }
}
