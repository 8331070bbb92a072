/*
 * Shows a yes/no question built from the FROTA, CODIPOSI, NUMEPNEU_COL and NUMEPNEU_RET extras,
 * filling two string templates by placeholder replacement. On "yes" it sets the static status and
 * pneuRetirado fields of PersonalizacaoTelaCamposPN.FichaManutencaoAutomatica, where other code
 * can read them, before finishing with RESULT_OK. "No" and back finish with RESULT_CANCELED and
 * leave those fields untouched.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.table.TabPosicao;

public class TelaFichaManutencaoAutomatica extends Activity {
	
	public static final String EXTRA_FROTA = "FROTA";
	public static final String EXTRA_CODIPOSI = "CODIPOSI";
	public static final String EXTRA_NUMEPNEU_COL = "NUMEPNEU_COL";
	public static final String EXTRA_NUMEPNEU_RET = "NUMEPNEU_RET";
	
	
	/**
	 * Kept as text and parsed with Long.valueOf only when the user answers yes.
	 */
	private String numePneuRet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the window do not close it, so only the buttons or back end the screen,
		// each with a set result.
		setFinishOnTouchOutside(false);
		
		setContentView(R.layout.tela_ficha_manutencao_automatica);
		
		String frota = getIntent().getExtras().getString(EXTRA_FROTA);
		String codiPosi = getIntent().getExtras().getString(EXTRA_CODIPOSI);
		String numePneuCol = getIntent().getExtras().getString(EXTRA_NUMEPNEU_COL);
		// The position code is turned into its description for the message text.
		String posicao = new TabPosicao().getDescricao(codiPosi);
		numePneuRet = getIntent().getExtras().getString(EXTRA_NUMEPNEU_RET);
		
		// Each @...@ placeholder in the template is replaced by the matching extra or description.
		String strInfo = getString(R.string.FICHA_AUTOMATICA_INFO).replace("@PNEU_COL@", numePneuCol).replace("@EQUI@", frota).replace("@POSI@", posicao);
		String strQuestion = getString(R.string.FICHA_AUTOMATICA_QUESTION).replace("@PNEU_COL@", numePneuCol);
		
		((TextView)findViewById(R.id.tela_ficha_manut_automatica_tv_info)).setText(strInfo);
		((TextView)findViewById(R.id.tela_ficha_manut_automatica_tv_question)).setText(strQuestion);
		
		findViewById(R.id.tela_ficha_manut_automatica_bt_sim).setOnClickListener(acaoSim);
		findViewById(R.id.tela_ficha_manut_automatica_bt_nao).setOnClickListener(acaoNao);
	}
	
	private OnClickListener acaoSim = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both static fields are set before finishing, so they are already in place when the
			// caller gets RESULT_OK.
			PersonalizacaoTelaCamposPN.FichaManutencaoAutomatica.status = true;
			PersonalizacaoTelaCamposPN.FichaManutencaoAutomatica.pneuRetirado = Long.valueOf(numePneuRet); 
			
			fecharTela(RESULT_OK);
		}
	};
	
	private OnClickListener acaoNao = new OnClickListener() {
		@Override
		public void onClick(View v) {
			fecharTela(RESULT_CANCELED);
		}
	};
	
	@Override
	public void onBackPressed() {
		fecharTela(RESULT_CANCELED);
	}

	/**
     * Executa a ação quando o botão é apertado.
     * 
     * @see Activity#onKeyUp(int, KeyEvent)
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The search key opens search. Every other key gets the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
            	return onSearchRequested();
        }

        return super.onKeyUp(keyCode, event);
    }
    
    private void fecharTela(int resultado) {
    	// Only the result code is returned, with no data intent.
    	setResult(resultado);
		finish();
    }
	
}
