/*
 * Yes/no dialog that shows a mechanic's pending service or stop-reason and returns the caller's
 * choice. onCreate reads the mechanic, the pending kind and the kind the caller wants to open from
 * the intent, then fills the texts and the last-service details. Both buttons and Back end in
 * fecharTela, which returns the mechanic and the code of the kind to open, with RESULT_OK for yes
 * and RESULT_CANCELED otherwise.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.table.TabMecanico;

public class TelaMecanicoPendencia extends Activity {

	public static final String EXTRA_TIPOSERVICO = "TIPOSERVICO";
	public static final String EXTRA_NUMEMECA = "NUMEMECA";
	public static final String EXTRA_TIPO_PENDENCIA = "TIPO";
	public static final String EXTRA_TIPO_PENDENCIA_AUX = "TIPOAUX";
	public static final int C_TIPO_SERVICO = 0;
	public static final int C_TIPO_MPARADA = 1;
	
	private String numemeca = null;
	
	/**
	 * Kind the caller wants to open; it picks the wording of the second text and the 123/124 code
	 * returned.
	 */
	int tipoPendenciaAux = 0; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.tela_mecanico_pendencia);
        
		// getExtras() must not be null, so the intent has to carry these extras.
		numemeca    = getIntent().getExtras().getString(EXTRA_NUMEMECA);
		
		String labelNumemeca = numemeca + " - " + new TabMecanico().getDescricao(numemeca);
		
		int tipoPendencia = getIntent().getExtras().getInt(EXTRA_TIPO_PENDENCIA);
		
		tipoPendenciaAux = getIntent().getExtras().getInt(EXTRA_TIPO_PENDENCIA_AUX);
		
		// Any value other than C_TIPO_SERVICO is treated as a stop-reason, for both labels.
		String labelPendencia = (tipoPendencia == C_TIPO_SERVICO ? 
				                 getString(R.string.INFO_MECANICO_PENDENCIA_SERVICO) : 
				                 getString(R.string.INFO_MECANICO_PENDENCIA_MPARARA));
		
		String labelIr = tipoPendenciaAux == C_TIPO_SERVICO ? 
								getString(R.string.INFO_MECANICO_PENDENCIA_SERVICO) : 
				                getString(R.string.INFO_MECANICO_PENDENCIA_MPARARA);
		
		String labelInfo = getString(R.string.INFO_MECANICO_PENDENCIA).replace("@NUMEMECA@", labelNumemeca).replace("@TIPO_PENDENCIA@", labelPendencia);
		
		((TextView) this.findViewById(R.id.tela_mecanico_pendencia_tv_info)).setText(labelInfo);
		
		String labelAux = getString(R.string.INFO_MECANICO_PENDENCIA_DESC).replace("@TIPO_PENDENCIA@", labelPendencia).replace("@TIPO_AUX@", labelIr);
		
		((TextView) this.findViewById(R.id.tela_mecanico_pendencia_tv_info_aux)).setText(labelAux);
		
		DadosUltimoServico ultimoServico = new DBItemMecanico().recuperaUltimoServico(numemeca);
		
		// A pending service shows OS, fleet and start rows; a pending stop-reason shows only its
		// description row.
		this.findViewById(R.id.tela_mecanico_pendencia_row_os).setVisibility(tipoPendencia == C_TIPO_SERVICO ? View.VISIBLE : View.GONE);
		this.findViewById(R.id.tela_mecanico_pendencia_row_equipamento).setVisibility(tipoPendencia == C_TIPO_SERVICO ? View.VISIBLE : View.GONE);
		this.findViewById(R.id.tela_mecanico_pendencia_row_datahora).setVisibility(tipoPendencia == C_TIPO_SERVICO ? View.VISIBLE : View.GONE);
		this.findViewById(R.id.tela_mecanico_pendencia_row_mparada).setVisibility(tipoPendencia == C_TIPO_SERVICO ? View.GONE : View.VISIBLE);
		
		if(tipoPendencia == C_TIPO_SERVICO){
			((TextView)this.findViewById(R.id.tela_mecanico_pendencia_tv_os)).setText(ultimoServico.getNumeroOS());
			((TextView)this.findViewById(R.id.tela_mecanico_pendencia_tv_equipamento)).setText(ultimoServico.getEquipamento().frota);
			((TextView)this.findViewById(R.id.tela_mecanico_pendencia_tv_datahora)).setText(ultimoServico.getDataHoraInicial());
		} else {
			((TextView)this.findViewById(R.id.tela_mecanico_pendencia_tv_mparada)).setText(ultimoServico.getMParadaDesc());
		}
		this.findViewById(R.id.tela_mecanico_pendencia_bt_sim).setOnClickListener(acaoSim);
		this.findViewById(R.id.tela_mecanico_pendencia_bt_nao).setOnClickListener(acaoNao);
	}	
	
    @Override
	public void onBackPressed() {
    	fecharTela(Activity.RESULT_CANCELED);
    }

    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return onSearchRequested();
		}
		return super.onKeyUp(keyCode, event);
	}

	private View.OnClickListener acaoSim = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			fecharTela(Activity.RESULT_OK);
		}
	};	
	
	private View.OnClickListener acaoNao = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			fecharTela(Activity.RESULT_CANCELED);			
		}
	};	
	
	/**
	 * Both outcomes return the same extras, so only the result code tells yes from no or Back.
	 */
	private void fecharTela(int resultCode){
		Intent intent = new Intent();
		intent.putExtra(EXTRA_NUMEMECA, numemeca);
		// 123 = abrir servico, 124 = abrir motivo de parada
		intent.putExtra(EXTRA_TIPOSERVICO, (tipoPendenciaAux == C_TIPO_SERVICO ? 123 : 124));
		setResult(resultCode, intent);
		finish();		
	}	
}
