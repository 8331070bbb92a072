/*
 * Shows, for the stock and material codes received in the launching intent, each material's
 * balance on the collector next to its warehouse balance, and lets the user rebuild the collector
 * balances. The options menu and the list's context menu both ask for confirmation, then open
 * ValidaMecanico for a result. A successful result carries a mechanic code that starts
 * AtualizaSaldoMaterial over the rows currently listed. That task runs every update in one
 * database transaction on a worker thread, reports progress and the final message through a
 * Handler, and then calls atualizarLista again so the screen shows the new balances.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.DadosMovimentoEstoque;
import br.com.selsaren.PN.table.TabEstoque;
import br.com.selsaren.PN.table.TabEstoqueMaterialSaldo;
import br.com.selsaren.PN.table.TabMaterial;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.EdgeToEdgeUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class ListaEstoqueColetorAlmox extends Activity {
	/**
	 * Request code used to recognise the ValidaMecanico result in onActivityResult.
	 */
	private final int ID_RESULT_ACTIVITY_TELA_VALIDA_MECANICO = 1;
	/**
	 * Rows from the last query; the update task works on this list, and each refresh replaces it.
	 */
	private List<HashMap<String, String>> lista;
	private ListaMaterialEstoqueAdapter listAdapter;
	
	private ListView list_itens;
	
	/**
	 * Both codes come from the intent extras and must not be null, because configuraFiltro calls
	 * length() on them; an empty string hides that filter label.
	 */
	private String codiEstoque = null;
	private String codiMaterial = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
		setContentView(R.layout.lista_estoque_coletor_almox);
		EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));

		codiEstoque = getIntent().getExtras().getString("codiEstoque");
		codiMaterial = getIntent().getExtras().getString("codiMaterial");
		configuraFiltro();
		
		list_itens = (ListView) findViewById(R.id.lista_estoque_coletor_almox_list);
		list_itens.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		atualizarLista();
		
		// The context menu on any row offers the same balance update as the options menu; the row
		// that was pressed is not used.
		registerForContextMenu(list_itens);
	}

	private void configuraFiltro() {
		/*
		 * filtro1
		 */
		TextView textViewFiltro = (TextView) findViewById(R.id.lista_estoque_coletor_almox_filtro1);
		// The label shows the code plus the stock description, looked up with "0" as the first
		// argument; it is hidden when no stock code was given.
		if(codiEstoque.length() > 0){
			String strEstoque = getString(R.string.PN_ESTOQUE)+": "+codiEstoque;
			strEstoque += " - "+new TabEstoque().getDescricao("0", codiEstoque);
			textViewFiltro.setText(strEstoque);
		} else {
			textViewFiltro.setVisibility(View.GONE);
		}
		
		/*
		 * filtro2
		 */
		textViewFiltro = (TextView) findViewById(R.id.lista_estoque_coletor_almox_filtro2);
		if(codiMaterial.length() > 0){
			String strMaterial = getString(R.string.PN_MATERIAL)+": "+codiMaterial;
			strMaterial += " - "+new TabMaterial().getDescricao(codiMaterial);
			textViewFiltro.setText(strMaterial);
		} else {
			textViewFiltro.setVisibility(View.GONE);
		}
	}
	
	/*
	 * CONTEXT_MENU
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu_atualiza_saldo_estoque, menu);
		super.onCreateContextMenu(menu, view, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    // Only the update item is handled; the superclass result is returned for every item,
	    // including this one.
	    switch (item.getItemId()) {
		    case R.id.menu_atualizar_saldo:
		    	confirmaAtualizacaoSaldo();
		        break;
	    }
		return super.onContextItemSelected(item);
	}
	
	/*
	 * OPTION_MENU
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.menu_atualiza_saldo_estoque, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_atualizar_saldo:
			confirmaAtualizacaoSaldo();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/*
	 * MENU_SELECIONADO
	 */
	private void confirmaAtualizacaoSaldo(){
		// No gets no listener, so only Yes leads to the mechanic validation.
		new DialogConsistencia(DialogConsistencia.TIPO_YESNO, getString(R.string.ALERTA_ATUALIZA_SALDO_ESTOQUE), new View.OnClickListener[]{listenerYes, null}).exibeDialog(this);
	}
	
	/*
	 * LISTA
	 */
	private void atualizarLista(){
		TabEstoqueMaterialSaldo gerenciaTabela = new TabEstoqueMaterialSaldo();
		
		ParametrosPesquisa param = new ParametrosPesquisa();
		// The stock and material codes are passed as search parameters keyed by integer resource
		// ids.
		param.addParametro(R.integer.ESTOQUE, codiEstoque);
		param.addParametro(R.integer.MATERIAL, codiMaterial);
		lista = gerenciaTabela.pesquisa(param);
		
		// With no rows, an alert is shown whose button closes the screen. The adapter field is not
		// replaced in that case, so setAdapter below receives the previous adapter, or null on the
		// first load.
		if (lista != null && lista.size() > 0)
			listAdapter = new ListaMaterialEstoqueAdapter(this, lista);
        else
        	new DialogAlerta(this, getString(R.string.G_A000), getString(R.string.CONSULTA_ERRO_DADOS_NOT_FOUND), 
						new View.OnClickListener() {
    							@Override
    							public void onClick(View v) {
    								finish();
    							}
    		});
        list_itens.setAdapter(listAdapter);
	}
	
	/*
	 * ACTIVITY_RESULT
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from ValidaMecanico with this request code starts the update;
		// the mechanic code comes from its "mecanico" extra, so data must then be non-null.
		if(requestCode == ID_RESULT_ACTIVITY_TELA_VALIDA_MECANICO && resultCode == RESULT_OK){
			String mecanico = data.getExtras().getString("mecanico");
			new AtualizaSaldoMaterial(this, lista, mecanico);
		}
	}
	
	/*
	 * LISTA_ADAPTER -> "lista_estoque_coletor_almox_item.xml"
	 */
	class ListaMaterialEstoqueAdapter extends BaseAdapter{
		private Context ctx;
		private List<HashMap<String,String>> lista;
		private DecimalFormat df;
		/**
		 * Scratch fields that getView reuses for the parsed balances.
		 */
		private Double saldoA, saldoC;
		
		public ListaMaterialEstoqueAdapter(Context ctx, List<HashMap<String,String>> lista){
			this.ctx = ctx;
			this.lista = lista;
			this.df = new DecimalFormat("0.00");
		}
		
		@Override
		public int getCount() {
			return this.lista.size();
		}
		
		@Override
		public HashMap<String,String> getItem(int position) {
			return this.lista.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			HashMap<String,String> item = this.lista.get(position);
			
			LayoutInflater mInflater = LayoutInflater.from(ctx);
			View linha = mInflater.inflate(R.layout.lista_estoque_coletor_almox_item, null);
			
			TextView textView = (TextView) linha.findViewById(R.id.lista_estoque_coletor_almox_item_material);
			// The material description is looked up each time a row is rendered, with a new
			// TabMaterial per row.
			String material = item.get(TabEstoqueMaterialSaldo.FLD_CODIMATE)+" - "+new TabMaterial().getDescricao(item.get(TabEstoqueMaterialSaldo.FLD_CODIMATE));
			textView.setText(material);
			
			textView = (TextView) linha.findViewById(R.id.lista_estoque_coletor_almox_item_saldo_coletor);
			// Balances are stored as strings, and parseDouble throws on null or non-numeric text.
			// DecimalFormat("0.00") always shows two decimals, so 3 renders as 3.00 and 12.5 as
			// 12.50, with the separator following the default locale.
			saldoC = Double.parseDouble(item.get(TabEstoqueMaterialSaldo.FLD_SALDO_CELULAR));
			textView.setText(df.format(saldoC));
			
			textView = (TextView) linha.findViewById(R.id.lista_estoque_coletor_almox_item_saldo_almox);
			saldoA = Double.parseDouble(item.get(TabEstoqueMaterialSaldo.FLD_SALDO_SISMA));
			textView.setText(df.format(saldoA));
			
			return linha;
		}
	}
	
	/*
	 * LISTENERS
	 */
	private View.OnClickListener listenerYes = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Asks for mechanic validation; the result arrives in onActivityResult under
			// ID_RESULT_ACTIVITY_TELA_VALIDA_MECANICO.
			startActivityForResult(new Intent(ListaEstoqueColetorAlmox.this, ValidaMecanico.class), ID_RESULT_ACTIVITY_TELA_VALIDA_MECANICO);
		}
	};
	
	/*
	 * TASK
	 */
	class AtualizaSaldoMaterial{
		/**
		 * Message codes for the handler: one is sent per processed row, and one when the whole run
		 * ends.
		 */
		private final byte MSG_ATUALIZA_PROGRESSAO = 0;
		private final byte MSG_FINALIZA = 1;
		
		private List<HashMap<String, String>> listaRegistros = null;
		private ProgressDialog progressBar = null;
		private TabEstoqueMaterialSaldo tabEstoque = null;
		private Context context;
		/**
		 * Mechanic code stamped on every movement record; the constructor overwrites the "0"
		 * default.
		 */
		private String mecanico = "0";
		
		public AtualizaSaldoMaterial(final Context context, List<HashMap<String, String>> listaRegistros, String codiMeca){
			this.context = context;
			this.listaRegistros = listaRegistros;
			this.mecanico = codiMeca;
			
			configuraProgressBar();
			
			// The database work runs off the UI thread, and the constructor returns right after
			// starting it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					atualiza();
				}
			}).start();
		}
		
		private void configuraProgressBar() {
			progressBar = new ProgressDialog(context);
			progressBar.setCancelable(false);
			progressBar.setMessage(context.getString(R.string.MSG_ATUALIZA_SALDO_EM_EXECUCAO));
			progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressBar.setProgress(0);
			// The maximum equals the row count and each processed row adds one step, so 40 rows
			// fill the bar after 40 progress messages.
			progressBar.setMax(listaRegistros.size());
			progressBar.show();
		}
		
		private void atualiza(){
			String mensagem = context.getString(R.string.MSG_ATUALIZA_SALDO_OK);
			
			DBConnection conexao = DBConnection.getInstance(new DBSqlDDL_PN());
			tabEstoque = new TabEstoqueMaterialSaldo(conexao);
			try{
				// All rows are updated in a single transaction. If any row throws, the loop stops,
				// the commit is skipped, and the error text plus the exception message replaces
				// the success message.
				conexao.startTransaction();
				for (int i=0; i < listaRegistros.size(); i++){
					atualizaRegistro(context, listaRegistros.get(i));
					handler.sendEmptyMessage(MSG_ATUALIZA_PROGRESSAO);
				}
				conexao.commitTransaction();
			} catch (Exception e) {
				mensagem = context.getString(R.string.G_E000)+" - "+e.getMessage();
			}finally{
				conexao.endTransaction();
				progressBar.dismiss();
				Message msg = new Message();
				msg.what = MSG_FINALIZA;
				msg.obj = mensagem;
				handler.sendMessage(msg);
			}
		}
		
		private void atualizaRegistro(Context context, HashMap<String, String> registro) throws Exception{
			String codiAlmox = registro.get(TabEstoqueMaterialSaldo.FLD_CODIALMOX);
			String codiMate = registro.get(TabEstoqueMaterialSaldo.FLD_CODIMATE);
			// Each row becomes one movement record built from its warehouse and material codes;
			// exceptions propagate to atualiza and abort the batch.
			tabEstoque.atualizaSaldoCelular(context, getDadosMovimentoEstoque(codiAlmox, codiMate));
		}
		
		private DadosMovimentoEstoque getDadosMovimentoEstoque(String almoxarifado, String material){
			DadosMovimentoEstoque dados = new DadosMovimentoEstoque();
			dados.setData(DataHora.getDataAtual());
			dados.setHora(DataHora.getHoraAtual(false));
			dados.setCodiMeca(mecanico);
			// Each row is sent as movement type "A" with quantity zero, with the row's warehouse
			// code as the origin stock. Date and time are taken when each record is built, so rows
			// in one run can carry different times.
			dados.setTipoMovimento("A");
			dados.setEstoqueOrigem(almoxarifado);
			dados.setCodiMate(material);
			dados.setQtd(0D);
			return dados;
		}
		
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Progress messages advance the bar by one; any other message is the final one,
				// and its obj holds the result text.
				if(msg.what == MSG_ATUALIZA_PROGRESSAO){
					progressBar.incrementProgressBy(1);
				} else {
					// Reloads the activity's list from the database, replacing lista and the
					// adapter, before showing the result alert.
					atualizarLista();
					new DialogAlerta(context, getString(R.string.G_A000), (String)msg.obj, true);
				}
			}
		};

	}
}
