/*
 * Dialog activity that takes a mechanic code, checks it against the logged user, the mechanic
 * table and the current shift, and then opens a service, opens a stop-reason or hands off to
 * service closing, depending on the screen mode passed in the intent. Each OK runs consistencia,
 * whose checks fill numemeca, codimopa, dataInic/horaInic and cobraInformeMParada; executaFicha
 * then reads that state to choose the next step. When too much idle time has passed since the last
 * record, a warning dialog switches the screen to the mandatory stop-reason mode and locks the
 * mechanic row. The next OK records an opened and closed stop-reason entry in one transaction,
 * then resumes the opening remembered in idNextTela.
 */
package br.com.selsaren.PN.gui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.cadastro.GravacaoMecanico;
import br.com.selsaren.PN.cadastro.GravacaoMecanicoEncerramento;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.menus.AcaoMenuMecanico;
import br.com.selsaren.PN.gui.menus.MenuPrincipalPN;
import br.com.selsaren.PN.model.DadosInformeMecanico;
import br.com.selsaren.PN.model.DadosTurno;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabMotivoParada;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPontoMotivoParada;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;

import java.util.HashMap;

public class TelaMecanico extends BaseActivity {

	/**
	 * Intent extra keys read in onCreate; EXTRA_TIPO_TELA selects one of the TELA_* modes below,
	 * while the other two are optional.
	 */
	public static final String EXTRA_TIPO_TELA = "TIPO_TELA";
	public static final String EXTRA_DOC_CHECK_PREV = "DOC_CHECK_PREV";
	public static final String EXTRA_DADOS_INFORME_MECANICO = "DADOS_INFORME_MECANICO";
	
    /**
     * Screen modes held in tipoTela. TELA_INFORME_MPARADA_OBRIGATORIO is also set at run time by
     * the OK listener of the idle-time warning, not only passed in.
     */
    public static final int TELA_ABRE_SERVICO_DEFAULT = 0;
    public static final int TELA_ABRE_SERVICO_FROM_CHECKLIST = 6;	
    public static final int TELA_ABRE_SERVICO_FROM_PREV_CHECK = 1;	
    public static final int TELA_ABRE_SERVICO_FROM_PREV_PREV = 2;	
    public static final int TELA_FECHA_SERVICO_DEFAULT = 3;
    public static final int TELA_ABRE_MPARADA_DEFAULT = 4;
    public static final int TELA_INFORME_MPARADA_OBRIGATORIO = 5;

	private int tipoTela;
	/**
	 * Mechanic code parsed by consisteMecanico on each OK; it is 0 until then.
	 */
	private long numemeca = 0;
	private long docCheckPrev = 0;
	/**
	 * Stop-reason code from consisteMParada; it stays 0 outside the mandatory stop-reason mode.
	 */
	private int codimopa  = 0;
	private TableRow trRowMecanico = null; 
	private TableRow trRowMParada = null;
	private EditText etMecanico= null;
	private EditText etMParada = null;

	/**
	 * Set by consistenciaCobraInformeMParada when the idle time since dataInic/horaInic passes the
	 * configured minutes; qtdMinutosDecorridos keeps that idle time for the warning text.
	 */
	private boolean cobraInformeMParada = false;
	private int qtdMinutosDecorridos = 0;
	
	/**
	 * Start of the idle period, later written as the start of the stop-reason entry in
	 * executaFicha.
	 */
	private String dataInic;
	private String horaInic;
	/**
	 * Opening to resume after the mandatory stop-reason entry: 123 opens a service, 124 a
	 * stop-reason, -1 nothing.
	 */
	private int idNextTela = -1;
	/**
	 * Taken from the intent and passed on to AcaoMenuMecanico after getDadosInformeMecanico
	 * overwrites its mechanic code.
	 */
	private DadosInformeMecanico dadosInformeMecanico = null;
	private DadosUltimoServico dadosUltimoServico;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.tela_mecanico);
        conectarPlayService(ParametrosPN.getInstance(), null, null);

        // getExtras() must not be null here, so the intent has to carry at least EXTRA_TIPO_TELA.
        tipoTela = getIntent().getExtras().getInt(EXTRA_TIPO_TELA);
        docCheckPrev = getIntent().getExtras().getLong(EXTRA_DOC_CHECK_PREV, 0L);
        dadosInformeMecanico = (DadosInformeMecanico) getIntent().getExtras().getParcelable(EXTRA_DADOS_INFORME_MECANICO);

        PersonalizacaoTelaCamposPN personalizacao = new PersonalizacaoTelaCamposPN();

        // auxiliary lookup fields: 3000000 = mecanico, 3000001 = motivo de parada
        trRowMecanico = (TableRow) findViewById(R.id.tela_mecanico_row_mecanico);
        Field fieldMecanico = Field.criaFieldAuxiliar(3000000, true, false, false, getString(R.string.PN_MECANICO));
        // configuraLinha builds the lookup row and returns its edit text; lookups on these rows
        // are filtered through getParametrosPesquisaLinha below.
        etMecanico = configuraLinha(fieldMecanico, trRowMecanico, Global.getTabelaPesquisa(fieldMecanico.getIdObjeto()), personalizacao);

        trRowMParada = (TableRow) findViewById(R.id.tela_mecanico_row_parada);
        Field fieldMParada = Field.criaFieldAuxiliar(3000001, true, false, false, getString(R.string.PN_M_PARADA));
        Tabela tabelaMParada = Global.getTabelaPesquisa(fieldMParada.getIdObjeto());
        etMParada = configuraLinha(fieldMParada, trRowMParada, tabelaMParada, personalizacao);
        // The stop-reason row stays hidden until the idle-time warning switches to mandatory mode.
        trRowMParada.setVisibility(View.GONE);

        TextView tvSubTitle = (TextView) findViewById(R.id.tela_mecanico_sub_title);
        // A screen opened directly in TELA_INFORME_MPARADA_OBRIGATORIO gets no subtitle here.
        if (tipoTela == TELA_ABRE_SERVICO_DEFAULT || tipoTela == TELA_ABRE_SERVICO_FROM_PREV_CHECK || tipoTela == TELA_ABRE_SERVICO_FROM_PREV_PREV) {
            tvSubTitle.setText(R.string.PN_ABRE_SERVICO);
        } else if (tipoTela == TELA_FECHA_SERVICO_DEFAULT) {
            tvSubTitle.setText(R.string.PN_ENCERRA_SERVICO);
        } else if (tipoTela == TELA_ABRE_MPARADA_DEFAULT) {
            tvSubTitle.setText(R.string.PN_ABRE_MPARADA);
        } else if (tipoTela == TELA_ABRE_SERVICO_FROM_CHECKLIST) {
            tvSubTitle.setText(R.string.PN_ABRE_SERVICO);
        }

        Button btOk = (Button) findViewById(R.id.tela_mecanico_ok);
        btOk.setOnClickListener(acaoOk);
        findViewById(R.id.tela_mecanico_cancelar).setOnClickListener(acaoCancelar);

        // mechanic already known: fill in and confirm right away
        if (dadosInformeMecanico != null && dadosInformeMecanico.getNumemeca() != null
                && dadosInformeMecanico.getNumemeca().trim().length() > 0) {
            etMecanico.setText(dadosInformeMecanico.getNumemeca());
            // performClick runs the whole acaoOk flow synchronously inside onCreate, so a valid
            // code can finish the activity before it is shown; return skips the logged-user
            // prefill.
            btOk.performClick();
            return;
        }

        // Otherwise, when the configuration allows it, the logged user's code is prefilled and the
        // user still confirms with OK.
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_LIBERA_INFORME_USER_LOGADO)) {
            etMecanico.setText(Login.LOGIN_USUARIO_CODI);
        }
    }  
    
    @Override
    protected void onStart() {
        super.onStart();
        // The play service is started and stopped with the visible lifecycle; the null checks
        // cover the case where it was not set up.
        if (playService!=null){
        	playService.start();
        }
    }

    @Override
    protected void onStop() {
        if (playService!=null){
        	playService.stop();
        }
        super.onStop();
    }
    
    /**
     * Returns the typed mechanic code as a long. Empty text throws the required-field message,
     * then the code is checked against the logged user and the mechanic table, which throw on
     * failure. parseLong throws on non-digit text, and acaoOk shows that like any other error.
     */
    public long consisteMecanico() throws Exception{
		String mecanico = this.etMecanico.getText().toString();
		if (mecanico.length()==0){
			throw new Exception(getResources().getString(R.string.PN_MECANICO)+" "+getResources().getString(R.string.G_C017));
		}
		new ConsistenciaPN(this).validarInformeMecanicoUsuarioLogado(mecanico);
		new TabMecanico().consistencia(this, new String[]{mecanico});
		return Long.parseLong(mecanico);
    }

    /**
     * Only in mandatory mode: a stop-reason code is required and checked against its table and,
     * when the point-by-reason parameter is on, against the logged point, which must then be set.
     * Other modes return 0 without reading the field.
     */
    public int consisteMParada() throws Exception{
    	if (tipoTela == TELA_INFORME_MPARADA_OBRIGATORIO){
			String codiPonto = Login.LOGIN_PONTO;

			String motivoParada = this.etMParada.getText().toString();
			if (motivoParada.length()==0){
				throw new Exception(getResources().getString(R.string.PN_M_PARADA)+" "+getResources().getString(R.string.G_C017));
			}
			new TabMotivoParada().consistencia(this, new String[]{motivoParada});
			if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_MOPA)){
				if (codiPonto==null || codiPonto.length() == 0){ 
					throw new Exception(getResources().getString(R.string.ERRO_CONSISTE_POMA_X_MOTIVO_PARADA));
				}
				new TabPontoMotivoParada().consistencia(this,  new String[]{codiPonto, motivoParada} );
			}
    		return Integer.parseInt(this.etMParada.getText().toString());
    	}else{
    		return 0;
    	}
    }

    /**
     * Returns false only when Global.validaDataHora fails; otherwise it returns true or throws.
     * Mechanic and stop-reason errors keep their own message, while the mode checks in the try get
     * the consistency-error prefix. In mandatory mode no mode check runs, so dataInic and horaInic
     * keep their earlier values.
     */
    private boolean consistencia() throws Exception{
    	if (!Global.validaDataHora(this)){
    		return false;
    	}else{
    		this.numemeca = consisteMecanico();
    		this.codimopa = consisteMParada();
    		try{
    			if (tipoTela == TELA_ABRE_SERVICO_DEFAULT) {
    				consistenciaCobraInformeMParada();
    			}
    			else if (tipoTela == TELA_ABRE_SERVICO_FROM_PREV_PREV || tipoTela == TELA_ABRE_SERVICO_FROM_PREV_CHECK || tipoTela == TELA_ABRE_SERVICO_FROM_CHECKLIST) {
    				consistenciaCobraInformeMParada();
    			}
    			else if (tipoTela == TELA_FECHA_SERVICO_DEFAULT) {
    				consistenciaInformeMecanicoEncerramentoServico();
    			}else if (tipoTela == TELA_ABRE_MPARADA_DEFAULT) {
	    			consistenciaCobraInformeMParada();
    			}	
    			return true;
    		}catch(Exception ex){
    			throw new Exception(getString(R.string.G_ERRO_CONSISTENCIA)+"\n"+ex.getMessage());
    		}
    	}
    }

	/**
	 * Requires an open shift, then looks at the mechanic's last service. An open entry blocks the
	 * FROM_* modes outright, and blocks the default opening only when it is a service, not a
	 * stop-reason. Without an open entry, the idle period starts at the last service's end (or
	 * now, when it has no end or none exists) if the shift already has records, else at the shift
	 * start.
	 */
	private void consistenciaCobraInformeMParada() throws Exception {
		
		new ConsistenciaPN(this).consisteTurnoAberto(String.valueOf(numemeca));
        String numemeca = String.valueOf(this.numemeca);
        
        DadosUltimoServico ultimoServico = new DBItemMecanico().recuperaUltimoServico(numemeca);

        if (ultimoServico != null && ultimoServico.isSituacaoFichaAberta()){
        	if (tipoTela == TELA_ABRE_SERVICO_FROM_PREV_PREV || tipoTela == TELA_ABRE_SERVICO_FROM_PREV_CHECK || tipoTela == TELA_ABRE_SERVICO_FROM_CHECKLIST){
    			if (ultimoServico.isMotivoParada())
    				throw new Exception(getString(R.string.CONSISTE_MPARADA_ABERTO));
    			else
    				throw new Exception(getString(R.string.CONSISTE_SERVICO_ABERTO) +" [ "+getString(R.string.PN_OS)+": "+ultimoServico.getNumeroOS()+" ] ");			
        	}else if (tipoTela == TELA_ABRE_SERVICO_DEFAULT && !ultimoServico.isMotivoParada()){
        		throw new Exception(getString(R.string.CONSISTE_SERVICO_ABERTO) +" [ "+getString(R.string.PN_OS)+": "+ultimoServico.getNumeroOS()+" ] ");
        	}
        }
                	
    	// An open entry that passed the checks above, such as an open stop-reason in default mode,
    	// clears the charge so the opening goes on without a warning.
    	if (ultimoServico!=null && ultimoServico.isSituacaoFichaAberta()){
    		qtdMinutosDecorridos = 0;
			cobraInformeMParada = false;
			return;
    	}

        DBTurno dbTurno = new DBTurno();
        DadosTurno dadosTurno = dbTurno.carregaUltimoTurnoDoMecanico(String.valueOf(numemeca));
        if (dadosTurno.possuiApontamentos()){
        	if (ultimoServico!=null){
        		if (ultimoServico.getHoraFinal()==null){
        			dataInic = DataHora.getDataAtual();
        			horaInic = DataHora.getHoraAtual(false);
        		}else{
        			dataInic = ultimoServico.getDataFinal();
        			horaInic = ultimoServico.getHoraFinal();
        		}
        	}else{
        		dataInic = DataHora.getDataAtual();
    			horaInic = DataHora.getHoraAtual(false);
        	}
        }else { 
        	dataInic = dadosTurno.getDataInicial();
        	horaInic = dadosTurno.getHoraInicial();
        }
        
        // A setting of 0 or less turns the charge off. Example: with 30 and an idle period
        // starting 08:00, the limit is built from 08:00 plus 30 minutes; when comparaDataHora
        // returns 1 for now against that limit, the minutes since 08:00 are stored and the charge
        // is on.
        int configCobraMParada = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_MINUTO_COBRA_MPARADA);
        // Reset on every run so a repeated OK does not reuse an earlier result.
        qtdMinutosDecorridos = 0;
        cobraInformeMParada = false;
        
		if(configCobraMParada>0){
			DataHora dataLiberaParada = DataHora.adicionaMinutoInDataHora(dataInic, horaInic, configCobraMParada);
			DataHora dataHoraAtual = DataHora.getDataHoraAtual();
			if(DataHora.comparaDataHora(dataHoraAtual, dataLiberaParada)==1){
				qtdMinutosDecorridos = DataHora.diferencaMinutosEntreDatas(dataHoraAtual, DataHora.getDataHora(dataInic, horaInic));
				cobraInformeMParada = true;
			}
		}
	}
    
	
	/**
	 * ConsistenciaPN throws when the mechanic cannot close a service; its result is kept so
	 * executaFicha can read the OS number and fleet.
	 */
	private void consistenciaInformeMecanicoEncerramentoServico() throws Exception {
		
		String itemMenu = "1";

		this.dadosUltimoServico = new ConsistenciaPN(this).consisteEncerramentoServico(String.valueOf(numemeca), Integer.parseInt(itemMenu));
	}
    
    /**
     * Fills the placeholders with the configured and elapsed minutes; the dialog's button runs
     * onClickListenerBtOK, which switches to mandatory mode instead of opening anything.
     */
    private void exibeDialogCobrandoInformeMparada() {
		String msg = getString(R.string.ALERTA_MOTIVO_PARADA);
		msg = msg.replace("@MIN_PERMITIDO@", String.valueOf(ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_MINUTO_COBRA_MPARADA)));
		msg = msg.replace("@MIN_DECORRIDO@", String.valueOf(qtdMinutosDecorridos));
		new DialogConsistencia(DialogConsistencia.TIPO_OK_GO, msg).exibeDialog(this, new View.OnClickListener[]{onClickListenerBtOK});			
	}    
    

    /**
     * Both callers anchor the error to the mechanic field, stop-reason errors included.
     */
    private void exibeErro(EditText e, String msg) {
		new DialogConsistencia(DialogConsistencia.TIPO_OK, msg).exibeDialog(this, null);
		e.requestFocus();
    }
    
	/**
	 * Remembers which opening to resume from the mode that raised the charge, then switches to
	 * mandatory mode; the mechanic row is locked so the code already checked stays the same on the
	 * next OK, and the stop-reason row appears.
	 */
	private final View.OnClickListener onClickListenerBtOK = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (tipoTela == TELA_ABRE_SERVICO_DEFAULT) {
				idNextTela = 123;
			} else if (tipoTela == TELA_ABRE_MPARADA_DEFAULT) {
				idNextTela = 124;
			} else {
				idNextTela = -1;
			}
			tipoTela = TELA_INFORME_MPARADA_OBRIGATORIO;
			((TextView) TelaMecanico.this.findViewById(R.id.tela_mecanico_sub_title)).setText(R.string.PN_MOTIVO_PARADA);
			desabilitarView(trRowMecanico);
			trRowMParada.setVisibility(View.VISIBLE);
		}
	};
	
	/**
	 * Errors from the checks or from the execution both end in an error dialog and leave the
	 * screen open; the last GPS location, when gps exists, is passed to the recording.
	 */
	private final View.OnClickListener acaoOk = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			boolean consistenciaOk = false;
			try{
				consistenciaOk = consistencia();
			}catch(Exception ex){
				exibeErro(etMecanico, ex.getMessage());
				return;
			}
			if (consistenciaOk){
				try{
					Location location = null;
					if (gps!=null){
						location = gps.getLastLocation();
					}
					executaFicha(location);
				}catch(Exception ex){
					exibeErro(etMecanico, ex.getMessage());
				}
			}
		}
	};

	/**
	 * Acts on the state consistencia left: the default service and stop-reason openings show the
	 * idle warning or start the action and close; closing opens ListaItemOS with the service found
	 * by the closing check; mandatory mode records the stop-reason.
	 */
	private void executaFicha(Location location) throws Exception {
		
		HashMap<String, String> dados = new HashMap<String, String>();    
		
		Boolean exibirAviso = false;   

	   if (tipoTela == TELA_ABRE_SERVICO_DEFAULT){
			if (cobraInformeMParada){
				exibeDialogCobrandoInformeMparada();
			}else{
				new AcaoMenuMecanico(this, getDadosInformeMecanico(), exibirAviso, true).abreServico();
				finish();
			}
		}else if(tipoTela == TELA_FECHA_SERVICO_DEFAULT){
			
			Intent it = new Intent(this, ListaItemOS.class);
			it.putExtra("MECANICO", String.valueOf(this.numemeca));
			it.putExtra("NUMERO_OS", dadosUltimoServico.getNumeroOS());
			it.putExtra("NUMERO_FROTA", dadosUltimoServico.getEquipamento().frota);
			it.putExtra("VALIDAR_TURNO", true);			
			startActivity(it);
			finish();
			
		} else if (tipoTela == TELA_ABRE_MPARADA_DEFAULT){
			if (cobraInformeMParada){
				exibeDialogCobrandoInformeMparada();
			}else{
				new AcaoMenuMecanico(MenuPrincipalPN.contexto, getDadosInformeMecanico(), exibirAviso, true).abreParada();
				finish();
			}
		} else if (tipoTela == TELA_INFORME_MPARADA_OBRIGATORIO){
			// commitTransaction is reached only when both writes succeed; endTransaction runs in
			// every case through finally.
			DBConnection dbConnection = DBConnection.getInstance(new DBSqlDDL_PN());
			try{
				dbConnection.startTransaction();
				
				dados.put("NUMEMECA", String.valueOf(this.numemeca));
				dados.put("CODISEOF", GravacaoMecanico.getSecaoDefaultForApontamento(String.valueOf(this.numemeca)));
				dados.put("CODIMOPR", String.valueOf(this.codimopa));
				
				// novaFicha and the static dataInicial/horaInicial set DBItemMecanico's shared
				// state before the write, so the opening record starts at the idle-period start.
				DBItemMecanico.novaFicha("0");
				DBItemMecanico.dataInicial = this.dataInic;
				DBItemMecanico.horaInicial = this.horaInic;
				
				(new GravacaoMecanico(this)).gravarDados(dados, location);
				
				// CODISEOF is removed so the closing write gets only the mechanic and stop-reason
				// codes.
				dados.remove("CODISEOF");
				
				DBItemMecanico.novaFicha("0");
				(new GravacaoMecanicoEncerramento(this)).gravarDados(dbConnection, dados, location);
				dbConnection.commitTransaction();
			}finally{
				dbConnection.endTransaction();	
			}
			
			// With idNextTela at -1 the screen stays open after the recording.
			if (idNextTela==123){
				new AcaoMenuMecanico(this, getDadosInformeMecanico(), exibirAviso, true).abreServico();
				finish();
			}else if (idNextTela==124){
				new AcaoMenuMecanico(this, getDadosInformeMecanico(), exibirAviso, true).abreParada();
				finish();
			}
		}
	
	}

	/**
	 * Recurses through nested groups and disables only leaf views.
	 */
	private void desabilitarView(ViewGroup viewGroup) {
		
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
		    View view = viewGroup.getChildAt(i);
		    if (view instanceof ViewGroup) {
		        desabilitarView((ViewGroup) view);
		    } else {
		        view.setEnabled(false);
		        view.setClickable(false);
		        view.setFocusable(false);
		    }
		}
	}

    
	/**
	 * Reuses the object from the intent so its other data is kept, only overwriting its mechanic
	 * code with the checked one.
	 */
	private DadosInformeMecanico getDadosInformeMecanico(){
		if (dadosInformeMecanico==null){
			dadosInformeMecanico = new DadosInformeMecanico(String.valueOf(numemeca));
		}else{
			dadosInformeMecanico.setNumemeca(String.valueOf(numemeca));
		}
		return dadosInformeMecanico;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// Request code 4 closes this screen whatever the result.
		if (requestCode==4){
			finish();
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
    @Override
	public void onBackPressed() {
    	fecharTela();   
    }
    
	private void fecharTela() {
		finish();		
	}	

	private final View.OnClickListener acaoCancelar = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			fecharTela();
		}

	};

	@Override
	public ParametrosPesquisa getParametrosPesquisaLinha(Field field) {
		// 3000001 = motivo de parada field
		if (field.getIdObjeto() == 3000001 && ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_MOPA) && Login.LOGIN_PONTO!=null && Login.LOGIN_PONTO.length()!=0){
			Integer[] idsCampos = new Integer[]{R.integer.PONTO};
			String[] valoresCampos = new String[]{Login.LOGIN_PONTO};
			return new ParametrosPesquisa(idsCampos, valoresCampos);
		}else{
			return null;
		}
	}
	
	@Override
	public ParametrosPesquisa getParametrosDescricaoLinha(Field field){
		// Starts from the lookup filter, or an empty one when none applies, and adds the field's
		// current value, so descriptions are searched by value and, for stop-reasons, also by
		// point.
		ParametrosPesquisa where = getParametrosPesquisaLinha(field);
		if (where==null || where.size()==0){
			where = new ParametrosPesquisa();
		}
		where.addParametro(R.integer.CAMPO, field.getValorCampo());
		return where;
	}
}
