/*
 * Lets the user review a romaneio envio document, held in the static
 * PersonalizacaoTelaCamposPN.docRomaneioEnvio, before importing its tyres. The header shows the
 * document number and the reformer and warranty codes with their descriptions. A spinner filters
 * the tyre list by status, building a new AdapterPneus for each choice. The save button refuses
 * the import while any tyre has error status. When tyres with alert status exist, it asks for
 * confirmation, then inserts the tyres, starts a new form and opens TelaCadastro in this screen's
 * place.
 */
package br.com.selsaren.PN.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConfiguracaoTelaCadastroPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBRetornoReformaRomaneio;
import br.com.selsaren.PN.online.DocRomaneioEnvio;
import br.com.selsaren.PN.table.TabBorracha;
import br.com.selsaren.PN.table.TabDesenho;
import br.com.selsaren.PN.table.TabGarantia;
import br.com.selsaren.PN.table.TabPneuRetornoReforma;
import br.com.selsaren.PN.table.TabReformador;
import br.com.selsaren.PN.table.TabReparo;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.util.Decimal;
import br.com.selsaren.util.EdgeToEdgeUtil;

import java.util.List;

public class ListaImportaDocRomaneioEnvio extends BaseActivity {
	/**
	 * The same object as the static document; it is set only when that document exists.
	 */
	private DocRomaneioEnvio doc;
	
	private ListView lista;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
		setContentView(R.layout.lista_importa_doc_romaneio_envio);
		EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));
		
		this.setActionBar(R.string.RETORNO_REFORMA_ROMANEIO, R.string.IMPORTA_ROMANEIO);
		
		// Without a document the screen keeps its bare layout: no header text, no button listeners
		// and no list content.
		if(PersonalizacaoTelaCamposPN.docRomaneioEnvio == null){
			return;
		}
		
		doc = PersonalizacaoTelaCamposPN.docRomaneioEnvio;
		
		/*
		 * CABEÇALHO
		 */
		String strReformador = doc.getCodirefo()+" - "+new TabReformador().getDescricao(String.valueOf(doc.getCodirefo()));
		String strGarantia = doc.getCodigara()+" - "+new TabGarantia().getDescricao(String.valueOf(doc.getCodigara()));
		
		TextView tv;
		tv = (TextView) findViewById(R.id.lista_importa_doc_romaneio_envio_tv_doc);
		tv.setText(String.valueOf(doc.getNumedocu()));
		
		tv = (TextView) findViewById(R.id.lista_importa_doc_romaneio_envio_tv_reformador);
		tv.setText(strReformador);
		
		tv = (TextView) findViewById(R.id.lista_importa_doc_romaneio_envio_tv_garantia);
		tv.setText(strGarantia);
		
		findViewById(R.id.lista_importa_doc_romaneio_envio_bt_gravar).setOnClickListener(btGravar);
		findViewById(R.id.lista_importa_doc_romaneio_envio_bt_cancelar).setOnClickListener(btCancelar);
		
		/*
		 * LISTA
		 */
		lista = (ListView)findViewById(R.id.lista_importa_doc_romaneio_envio_list);
		lista.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The info view takes the list's place whenever the current filter yields no tyres.
		lista.setEmptyView(findViewById(R.id.lista_importa_doc_romaneio_envio_tv_info));
		
		/*
		 * SPINNER -> define conteudo o e o adapter
		 */
		configuraSpinner();
	}

	private void configuraSpinner(){
		Spinner spinner = (Spinner)findViewById(R.id.lista_importa_doc_romaneio_envio_sp_exibir);
		// The order of these entries matters: position 0 shows every tyre, and positions 1 to 3
		// map to status codes 0 to 2 (OK, alert, error).
		String itens[] = new String[]{
				getString(R.string.PN_STATUS_TODOS),
				getString(R.string.PN_STATUS_OK),
				getString(R.string.PN_STATUS_ALERTA),
				getString(R.string.PN_STATUS_ERRO)};
		spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, itens));
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
				if(index == 0){ // TODOS
					lista.setAdapter(new AdapterPneus(getContext(), doc.getPneus()));
				} else {
					// For example, choosing position 3 requests getPneus(2), the error tyres.
					lista.setAdapter(new AdapterPneus(getContext(), doc.getPneus(index - 1))); //-1 para desconsiderar o TODOS
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// The first fill of the list goes through the same listener as later filter changes, so
		// each change builds a fresh adapter.
		spinner.setSelection(0);
	}
	
	private View.OnClickListener btGravar = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			/*
			 * ERRO (status 2)
			 */
			if (doc.getPneus(2).size() > 0){
				new DialogAlerta(getContext(), getString(R.string.G_E000), getString(R.string.ALERTA_DOC_ROMANEIO_ENVIO_ERRO), true);
				return;
			}
			
			/*
			 * ALERTA (status 1) -> confirma antes de importar
			 */
			if (doc.getPneus(1).size() > 0){
				View.OnClickListener listenerAlerta = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Screen ids handed to TelaCadastro through the "id_tela" extra.
						final int[] idsTelas = {91, 92};
						
					   /*
						* INSERE PNEUS
						*/
						new TabPneuRetornoReforma(1).importPneusFichaRomaneioEnvio(PersonalizacaoTelaCamposPN.docRomaneioEnvio);
						
					   /*
						* NOVA_FICHA
						*/
						DBRetornoReformaRomaneio.novaFicha();
						
						startActivity(new Intent(getContext(), TelaCadastro.class)
						.putExtra("id_tela", idsTelas)
						.putExtra("configuracao", new ConfiguracaoTelaCadastroPN())
						.putExtra("personalizacao", new PersonalizacaoTelaCamposPN()));
					
						// Closing this screen means that going back from the form skips this
						// preview.
						finish();
					}
				};
				// The second listener is null, so only the confirm button triggers the import.
				new DialogAlerta(getContext(), getString(R.string.G_A000), getString(R.string.ALERTA_DOC_ROMANEIO_ENVIO_ALERTA), listenerAlerta, null);
			}
		}
	};
	
	private View.OnClickListener btCancelar = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Adapter over one filtered tyre list. The table helpers are created once per adapter and
	 * reused by every row for description lookups. Each getView inflates a new row instead of
	 * reusing the recycled view.
	 */
	private class AdapterPneus extends BaseAdapter{
		private Context ctx;
		private List<DocRomaneioEnvio.Pneu> listaPneus;
		
		private TabDesenho tabDesenho;
		private TabBorracha tabBorracha;
		private TabReparo tabReparo;
	
		private AdapterPneus(Context ctx, List<DocRomaneioEnvio.Pneu> listaPneus){
			this.ctx = ctx;
			this.listaPneus = listaPneus;
			
			this.tabDesenho = new TabDesenho();
			this.tabBorracha = new TabBorracha();
			this.tabReparo = new TabReparo();
		}
		
		@Override
		public int getCount() {
			// The check is on the activity's ListView field, which this adapter is only ever
			// attached to, so the count is the filtered tyre count whenever rows are requested.
			if(lista != null){
				return this.listaPneus.size();
			}
			
			return 0;
		}
		
		@Override
		public Object getItem(int position) {
			if(lista != null){
				return this.listaPneus.get(position);
			}
			
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		private View getLinha(DocRomaneioEnvio.Pneu itemPneu){
			View linha = ((LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lista_importa_doc_romaneio_envio_pneu, null);
			
			/*
			 * NUMEPNEU + DOC
			 */
			TextView tv;
			tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_numepneu);
			tv.setText(String.valueOf(itemPneu.getNumepneu()));
			
			tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_doc);
			tv.setText(String.valueOf(itemPneu.getDocenvio()));
			
			/*
			 * DESENHO
			 */
			String desenho = itemPneu.getCodidese()+" - "+this.tabDesenho.getDescricao(String.valueOf(itemPneu.getCodidese()));
			tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_desenho);
			tv.setText(String.valueOf(desenho));
				
			/*
			 * BORRACHA
			 */
			String borracha = itemPneu.getCodiborr()+" - "+this.tabBorracha.getDescricao(String.valueOf(itemPneu.getCodiborr()));
			tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_borracha);
			tv.setText(borracha);
			
			/*
			 * REPARO1 + REPARO2
			 */
			String reparo = itemPneu.getReparos().isEmpty() ? "" : itemPneu.getReparos().get(0)+" - "+this.tabReparo.getDescricao(String.valueOf(itemPneu.getReparos().get(0)));
			tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_reparo1);
			tv.setText(reparo);
			
			if(itemPneu.getReparos().size() > 1){
				reparo = itemPneu.getReparos().get(1)+" - "+this.tabReparo.getDescricao(String.valueOf(itemPneu.getReparos().get(1)));
				tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_reparo2);
				tv.setText(reparo);
			} else {
				linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_row_reparo2).setVisibility(View.GONE);
			}
			
			/*
			 * SULCOS
			 */
			tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_sulco1);
			tv.setText(Decimal.formatDouble(itemPneu.getSulco1(), 1));
			
			tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_sulco2);
			tv.setText(Decimal.formatDouble(itemPneu.getSulco2(), 1));
			
			tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_sulco3);
			tv.setText(Decimal.formatDouble(itemPneu.getSulco3(), 1));
			
			tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_sulco4);
			tv.setText(Decimal.formatDouble(itemPneu.getSulco4(), 1));
			
			tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_sulco5);
			tv.setText(Decimal.formatDouble(itemPneu.getSulco5(), 1));
			
			tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_sulco6);
			tv.setText(Decimal.formatDouble(itemPneu.getSulco6(), 1));
			
			/*
			 * STATUS -> "status1" SEMPRE presente, "status2" apenas possui conteudo no status diferente de OK
			 */
			tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_status1);
			tv.setText(itemPneu.getStatus(ctx));
			tv.setTextColor(itemPneu.getIDColorTextErro());
			linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_status1).setBackgroundResource(itemPneu.getIDColorErro());

			// Status2 holds the tyre's message for alert and error, and its row is hidden for OK;
			// a tyre matching none of the three keeps the row with the layout's own text.
			if(itemPneu.isStatusOK()){
				linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_row_status2).setVisibility(View.GONE);
			} else if(itemPneu.isStatusAlerta()){
				tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_status2);
				tv.setText(itemPneu.getMsgErro());
			} else if(itemPneu.isStatusErro()){
				tv = (TextView) linha.findViewById(R.id.lista_importa_doc_romaneio_envio_pneu_status2);
				tv.setText(itemPneu.getMsgErro());
			}
			
			return linha;
		}
		
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// The position indexes the filtered list given to this adapter, not the document's
			// full tyre list.
			return getLinha(listaPneus.get(position));
		}
	}
}
