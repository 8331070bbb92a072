/*
 * Android screen that collects extra data for a service order (OS) and hands it back to the
 * caller. The caller passes a parcelable InformacoesOS under EXTRA_INFO_OS and a screen type under
 * EXTRA_TIPO_TELA; the edited object comes back under RESULT_INFO_OS with RESULT_OK. onCreate
 * validates these extras, binds the views through ViewHolder and shows only the closure rows the
 * InformacoesOS flags ask for: stop reason, justification, mechanic, driver and observation. The
 * save listener runs consisteInformacao first, and only if that passes does it copy the field
 * texts into infoOS and finish. Memo fields and date/time buttons go through managed dialogs 1 to
 * 4, which share state with the listeners through infoMemo and the hora/minuto/ano/mes/dia fields.
 */
package br.com.selsaren.PN.gui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.model.InformacoesOS;
import br.com.selsaren.PN.table.TabJustificativa;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabMotivoParadaEqui;
import br.com.selsaren.PN.table.TabMotorista;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogObs;
import br.com.selsaren.model.BaseFieldsAux;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Global;

public class InformacoesAuxiliarOS extends BaseFieldsAux 
{
	/* Constantes utilizadas para recuperar a opcao escolhida pelo usuario, durante o 
	 * fechamento da OS. Esse valor deve ser passado na constante EXTRA_TIPO_TELA. */
	static final public int  TIPO_TELA_ENCERRAMENTO  =  1;

	/* Constantes utilizadas para recuperar os valores informados pelo usuario, durante 
	 * a tela de informacoes adicionais da Ordem de Servico. */
	static final public String EXTRA_TIPO_TELA  = "TIPO_TELA";
	/**
	 * Key under which the caller must put the InformacoesOS parcelable; validacaoInicial rejects
	 * the launch if it is absent.
	 */
	static final public String EXTRA_INFO_OS    = "INFORMACAO_OS";

	/* Constante para indicar que am uma informacao que deve ser retornada. */
	static final public String  RESULT_INFO_OS  = "INFO_OS";

	/**
	 * Order received from the caller; the save listener fills it in and sends this same object
	 * back as the result.
	 */
	private InformacoesOS   infoOS = null;
	/**
	 * Text of the memo field last touched, kept between the touch listener and onPrepareDialog so
	 * the observation dialog opens with the current value.
	 */
	private String          infoMemo;
	/**
	 * Screen type read from the extras; a value of 0 or less aborts the screen, and
	 * TIPO_TELA_ENCERRAMENTO selects the closure branch in saving and validation.
	 */
	private int             tipoTela = 0;
	/**
	 * Picker state: the click listeners parse the button text into these fields, and dialogs 1 and
	 * 2 read them when created and again when prepared.
	 */
	private int             hora, minuto;
	private int             ano, mes, dia;

	/**
	 * Holds the bound views. It is non-static, so its bare findViewById calls resolve against the
	 * enclosing activity.
	 */
	public class ViewHolder 
	{
		private LinearLayout   llBaseField = null;
		private LinearLayout   llBaseDataHora = null;
		private LinearLayout   llBaseDataHoraServ = null;
		private Button         btGravar = null;
		private Button         btData = null;
		private Button         btHora = null;
		private TableRow       rowMopa = null;
		private TableRow       rowJust = null;
		private TableRow       rowMoto = null;
		private TableRow       rowMeca = null;
		private EditText       etJust = null;
		private EditText       etMopa = null;
		private EditText       etMeca = null;
		private EditText       etMoto = null;
		private TextView       tvProg, tvObs;
		private EditText       edProg;
		private EditText       edObs;
		private TextView       tvTitulo = null;
		private TextView       tvNumeOS = null;
		private TextView       tvDataOS = null;
		private TextView       tvHoraOS = null;
		private TextView       tvDataServ = null;
		private TextView       tvHoraServ = null;

		/**
		 * Must run after setContentView, because every lookup here needs the inflated
		 * informacoes_os layout.
		 */
		private void init(Activity act)
		{
			llBaseField       = (LinearLayout) act.findViewById(R.id.informacoes_os_base_field);
			llBaseDataHora    = (LinearLayout) act.findViewById(R.id.informacoes_os_base_data_hora);
			llBaseDataHoraServ= (LinearLayout) act.findViewById(R.id.informacoes_os_base_data_hora_serv);

			tvTitulo          = (TextView)     findViewById(R.id.informacoes_os_titulo);
			tvNumeOS          = (TextView)     findViewById(R.id.informacoes_os_numero_os);
			tvDataOS          = (TextView)     findViewById(R.id.informacoes_os_data_os);
			tvHoraOS          = (TextView)     findViewById(R.id.informacoes_os_hora_os);
			tvDataServ        = (TextView)     findViewById(R.id.informacoes_os_data_serv);
			tvHoraServ        = (TextView)     findViewById(R.id.informacoes_os_hora_serv);

			btData            = (Button)       findViewById(R.id.informacoes_os_bt_data_prev);
			btHora            = (Button)       findViewById(R.id.informacoes_os_bt_hora_prev);
			btGravar          = (Button)       findViewById(R.id.informacoes_os_bt_gravar);

			rowMopa           = (TableRow)     act.findViewById(R.id.informacoes_os_field_mopa);
			rowJust           = (TableRow)     act.findViewById(R.id.informacoes_os_field_just);
			rowMoto           = (TableRow)     act.findViewById(R.id.informacoes_os_field_moto);
			rowMeca           = (TableRow)     act.findViewById(R.id.informacoes_os_field_meca);

			/* Ids dos campos auxiliares: 10000 motivo de parada, 10001 justificativa,
			 * 10002 motorista, 10003 mecanico. */
			etJust            = configField(10001, R.string.INFO_JUSTIFICATIVA, rowJust);
			// Each auxiliary field is built by configField inside its own table row, and the
			// returned EditText is the one whose text is saved and validated later.
			etMopa            = configField(10000, R.string.INFO_PARADA, rowMopa);
			etMeca            = configField(10003, R.string.INFO_MECANICO, rowMeca);
			etMoto            = configField(10002, R.string.INFO_MOTORISTA, rowMoto);

			tvProg            = (TextView)     findViewById(R.id.informacoes_os_tv_desc_prog);
			tvObs             = (TextView)     findViewById(R.id.informacoes_os_tv_desc_obs);

			edProg            = (EditText)     findViewById(R.id.informacoes_os_et_prog);
			// Memo fields are single-line and not focusable, so no keyboard opens on them; a touch
			// opens the observation dialog instead, and that dialog writes into the field.
			edProg            .setSingleLine(true);
			edProg            .setFocusable(false);
			edProg            .setOnTouchListener(MemoTouchListener);
			edObs             = (EditText)     findViewById(R.id.informacoes_os_et_obs);
			edObs             .setSingleLine(true);
			edObs             .setFocusable(false);
			edObs             .setOnTouchListener(MemoTouchListener);
		}

		private EditText configField(int idCampo, int hint, TableRow tableRow)
		{
			/* Cria o campo conforme um field auxiliar. */
			Field    field;
			Tabela   tabela;

			// Flags are derived from the id. For example, 10003 (mechanic) gets false as the third
			// argument, and only 10000 and 10001 get true as the fourth. The search table is
			// looked up by the field's object id and passed on to configuraLinha together with the
			// shared personalizacao.
			field = Field.criaFieldAuxiliar(idCampo, true, (idCampo != 10003), (idCampo == 10001) || (idCampo == 10000), getString(hint)); 
			tabela = br.com.selsaren.PN.Global.getTabelaPesquisa(field.getIdObjeto());
			return configuraLinha(field, tableRow, tabela, personalizacao);
		}
	}
	/**
	 * Created once with the activity; its views stay null until configuraTela calls init.
	 */
	private final ViewHolder vh = new ViewHolder();

	/**********************************************************************************
	 * Quando o botao gravar e clicado.
	 *********************************************************************************/
	private final View.OnClickListener onClickGravar = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			Intent   intent;
			String   strText;

			// Validation runs before anything is written to infoOS. On failure the exception
			// message is shown and the screen stays open with the order unchanged.
			try {consisteInformacao();}
			catch(Exception e) {Global.exibeMensagemErro(InformacoesAuxiliarOS.this, getString(R.string.G_A000), e.getMessage(), 0); return;}
			intent = new Intent();

			/* Caso seja encerramento da Ordem de Servico. */
			if (tipoTela == TIPO_TELA_ENCERRAMENTO)
			{
				// Inicializa os codigos com zero
				infoOS.setCodiJust("0");
				// All four codes are reset to "0" first, so any item whose flag is off goes back
				// to the caller as "0" instead of a value left over from the caller.
				infoOS.setCodiMopa("0");
				infoOS.setCodiMeca("0");
				infoOS.setCodiMoto("0");
				strText = (vh.edObs != null) ? vh.edObs.getText().toString() : "";
				infoOS.setObs(strText);
				if (infoOS.isApontaJustificativa()) infoOS.setCodiJust(vh.etJust.getText().toString());
				if (infoOS.isApontaMotivoParada()) infoOS.setCodiMopa(vh.etMopa.getText().toString());
				if (infoOS.isApontaMecanico()) infoOS.setCodiMeca(vh.etMeca.getText().toString());
				if (infoOS.isApontaMotorista())  infoOS.setCodiMoto(vh.etMoto.getText().toString());
			}
			/* Caso seja previsao da Ordem de Servico. */
			else 
			{
				// In the forecast branch the date and time are taken from the button captions,
				// which the picker listeners keep up to date.
				infoOS.setDataPrevOS((vh.btData != null) ? vh.btData.getText().toString() : "");
				infoOS.setHoraPrevOS((vh.btHora != null) ? vh.btHora.getText().toString() : "");
				strText = (vh.edProg != null) ? vh.edProg.getText().toString() : "";
				infoOS.setPrognostico(strText);
			}

			/* Seta o resultado bem sucedido. */
			intent.putExtra(RESULT_INFO_OS, infoOS);
			// The extra holds infoOS as a parcelable, so the caller reads it back with the
			// RESULT_INFO_OS key.
			setResult(RESULT_OK, intent);

			/* Finaliza essa activity. */
			finish();
		}
	};

	/**********************************************************************************
	 * Quando o campo Memo e clicado.
	 *********************************************************************************/
	View.OnTouchListener MemoTouchListener = new View.OnTouchListener() 
	{
		// Returning true consumes the touch, so the non-focusable EditText gets no default
		// handling. The observation field opens dialog 3, and any other field (the prognosis)
		// opens dialog 4.
		@Override
        public boolean onTouch(View v, MotionEvent event) 
		{
			/* Obtem o valor atual. */
			infoMemo = ((EditText) v).getText().toString();
			/* Chama o dialog de request. */
			if (v == vh.edObs) showDialog(3);
			else               showDialog(4);
			return true;
		}
	};

	/**
	 * Parses the button caption as day/month/year split at the two slashes. The month is made
	 * zero-based because DatePickerDialog counts months from 0, so a middle part of "03" stores
	 * mes = 2. A caption without two slashes or with non-digits throws from
	 * indexOf/substring/parseInt.
	 */
	View.OnClickListener DateClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View view)      
		{
			Button   btData;
			String   str;
			int      ind1, ind2;

			/* Obtem a data atual. */
			btData = (Button) view;
			str    = btData.getText().toString();
			ind1   = str.indexOf("/");
			dia    = Integer.parseInt(str.substring(0,ind1));
			ind2   = str.indexOf("/",ind1+1);
			mes    = Integer.parseInt(str.substring(ind1+1,ind2)) - 1;
			ano    = Integer.parseInt(str.substring(ind2+1));
			/* Envoca o dialog para pegar a data. */
			showDialog(1);
		}
	};
	/**
	 * Splits the caption at the first colon: "14:05" gives hora 14 and minuto 5. A caption without
	 * a colon makes substring throw.
	 */
	View.OnClickListener TimeClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View view)      
		{
			Button   btTime;
			String   str;
			int      ind1;

			/* Obtem a hora atual. */
			btTime = (Button) view;
			str    = btTime.getText().toString();
			ind1   = str.indexOf(":");
			hora   = Integer.parseInt(str.substring(0,ind1));
			minuto = Integer.parseInt(str.substring(ind1+1));
			/* Envoca o dialog para pegar a hora. */
			showDialog(2);
		}
	};
	/***********************************************************************************
	 * Funcao que e chamada ao escolhar a data no dialogo.
	 **********************************************************************************/
	DatePickerDialog.OnDateSetListener listenerDateDialog = new DatePickerDialog.OnDateSetListener() 
	{
		// monthOfYear arrives zero-based from the picker and is passed to DataHora.formataData
		// unchanged.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		{
			vh.btData.setText(DataHora.formataData(dayOfMonth, monthOfYear, year));
		}
	};
	/***********************************************************************************
	 * Funcao que e chamada ao escolhar a hora no dialogo.
	 **********************************************************************************/
	TimePickerDialog.OnTimeSetListener listenerTimeDialog = new TimePickerDialog.OnTimeSetListener() 
	{
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
		{
			vh.btHora.setText(DataHora.formataHora(hourOfDay, minute));
		}
	};

	/**********************************************************************************
	 * Envoca essa Activity.
	 *********************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window-feature requests must come before setContentView, which is why this call is
		// placed above it.
		super.onCreate(savedInstanceState);

		/* Retira o titulo da activity e seta a tela. */
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

		// Touching outside the window does not dismiss the screen, so it only closes through save,
		// back or the error alert.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.informacoes_os);

		/* Inicia as variaveis para utilizacao. */
		if (!validacaoInicial()) return;

		// Only reached when the extras are valid. On the early return these stay unset and no
		// views are bound, so the error alert is all the user sees.
		consistencia = new ConsistenciaPN(this);
		personalizacao = new PersonalizacaoTelaCamposPN();

		/* Configura a tela. */
		configuraTela();
	}
	/**********************************************************************************
	 * Configura a tela de acordo com o tipo atual.
	 *********************************************************************************/
	private void configuraTela()
	{
		// The closure layout is always applied here. The header then shows the order number and
		// opening date/time from infoOS.
		vh.init(this);
		configuraTelaEncerramento();
		vh.tvNumeOS.setText(infoOS.getNumeroOS());
		vh.tvDataOS.setText(infoOS.getDataAbreOS());
		vh.tvHoraOS.setText(infoOS.getHoraAbreOS());
		vh.btGravar.setOnClickListener(onClickGravar);
	}
	/***********************************************************************
	 * Exibe ou oculta o label e o campo memo.
	 **********************************************************************/
	private void setVisibleMemo(TextView tv, EditText et, boolean visible)
	{
		// Both calls produce the same visibility; when hidden the views use GONE, so they take no
		// space in the layout.
		tv.setVisibility(visible? View.VISIBLE:View.GONE);
		et.setVisibility(!visible? View.GONE:View.VISIBLE);
	}

	/**
	 * Resets every optional block to GONE so that configuraTelaEncerramento can turn on only what
	 * the flags ask for.
	 */
	private void hideViews()
	{
		vh.llBaseField.setVisibility(View.GONE);
		vh.rowJust.setVisibility(View.GONE);
		vh.rowMopa.setVisibility(View.GONE);
		vh.rowMoto.setVisibility(View.GONE);
		vh.rowMeca.setVisibility(View.GONE);

		vh.llBaseDataHora.setVisibility(View.GONE);
		vh.llBaseDataHoraServ.setVisibility(View.GONE);
		vh.tvDataServ.setVisibility(View.GONE);
		vh.tvHoraServ.setVisibility(View.GONE);
		setVisibleMemo(vh.tvProg, vh.edProg, false);
		setVisibleMemo(vh.tvObs, vh.edObs, false);
	}
	/**********************************************************************************************
	 * Configura a exibicao dos labels e das EditText, de acoro com o conteudo do infoOS.
	 *********************************************************************************************/
	private void configuraTelaEncerramento()
	{
		/* Configura o titulo. */
		vh.tvTitulo.setText(getString(R.string.PN_OS_ABERTAS));

		/* Exibe os textos e edittext referente ao que foi escolhido. */
		hideViews();
		// The container is shown only if at least one of the four code fields is flagged;
		// otherwise it stays hidden with all its rows.
		if(infoOS.isApontaMotivoParada() || infoOS.isApontaJustificativa() || infoOS.isApontaMecanico() || infoOS.isApontaMotorista()) 
		{
			vh.llBaseField.setVisibility(View.VISIBLE);
			if (infoOS.isApontaMotivoParada()) 
			{
				vh.rowMopa.setVisibility(View.VISIBLE);
				// The service date and time are shown only together with the stop-reason row,
				// filled from infoOS.
				vh.llBaseDataHoraServ.setVisibility(View.VISIBLE);
				vh.tvDataServ.setVisibility(View.VISIBLE);
				vh.tvHoraServ.setVisibility(View.VISIBLE);
				vh.tvDataServ.setText(infoOS.getDataServico());
				vh.tvHoraServ.setText(infoOS.getHoraServico());
			}
			if (infoOS.isApontaJustificativa()) vh.rowJust.setVisibility(View.VISIBLE);
			if (infoOS.isApontaMecanico()) vh.rowMeca.setVisibility(View.VISIBLE);
			if (infoOS.isApontaMotorista()) vh.rowMoto.setVisibility(View.VISIBLE);
		}
		if (infoOS.isApontaObs())
		{
			setVisibleMemo(vh.tvObs, vh.edObs, true);
			// The observation starts empty on every configuration, so any observation text already
			// in infoOS is not shown here.
			vh.edObs.setText("");
		}
	}
	/**********************************************************************
	 * Realiza as crticas iniciais.
	 *********************************************************************/
	private boolean validacaoInicial()
	{
		boolean  bErro;

		/* Recupera os parametros da Activity. */
		infoOS = null;
		bErro = false;

		// Missing intent, missing extras or an empty bundle all count as an error before anything
		// is read.
		if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().size() == 0) bErro = true;
		if (!bErro)
		{
			tipoTela = getIntent().getExtras().getInt(EXTRA_TIPO_TELA, 0);
			infoOS = (InformacoesOS) getIntent().getExtras().getParcelable(EXTRA_INFO_OS);
		}
		// A missing EXTRA_TIPO_TELA defaults to 0 and fails the tipoTela check, just as a missing
		// parcelable fails the null check.
		if (bErro || tipoTela <= 0 || infoOS == null)
		{
			exibeAlertaErro(getString(R.string.G_ERRO_RECUPERAR_DADOS) + getString(R.string.G_ERRO_PARAMETROS));
			return false;
		}
		return true;
	}
	/**********************************************************************************************
	 * Exibe uma mensagem de erro.
	 *
	 **********************************************************************************************/
	private void exibeAlertaErro(String msg)
	{
		// The alert's callback finishes the activity, so a failed launch closes the screen without
		// setting a result.
		new br.com.selsaren.gui.dialogs.DialogAlerta(this, getString(R.string.G_E000), msg, (view) -> getActivity().finish());
	}
	/**********************************************************************************************
	 * Cria os dialogs de data, hora e observacao.
	 **********************************************************************************************/
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Managed dialogs: this runs once per id, the first time showDialog is called with it, and
		// later calls reuse the same instance.
		switch (id)
		{
		case 1  : /* Caso escolha a data. */
			return new DatePickerDialog(this, listenerDateDialog, ano, mes, dia);

		case 2  : /* Caso escolha a hora. */
			return new TimePickerDialog(this, listenerTimeDialog, hora, minuto, true);

			case 3: /* Request de observacao. */
				// The dialog title is the label text, it starts from infoMemo, and it targets the
				// EditText to update; 200 is passed as-is to DialogObs.
				return new DialogObs(this, ((TextView) findViewById(R.id.informacoes_os_tv_desc_obs )).getText().toString(), infoMemo, vh.edObs , 200);

			case 4: /* Request de observacao. */
				return new DialogObs(this, ((TextView) findViewById(R.id.informacoes_os_tv_desc_prog)).getText().toString(), infoMemo, vh.edProg, 200);

			default : break;
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// Runs on every show, so reused dialogs are refreshed with the latest parsed date/time or
		// memo text instead of the values from their first creation.
		switch (id)
		{
		case 1  : /* Caso escolha a data. */
			((DatePickerDialog) dialog).updateDate(ano, mes, dia);
			break;

		case 2  : /* Caso escolha a hora. */
			((TimePickerDialog) dialog).updateTime(hora, minuto);
			break;

			case 3:
			case 4: /* Caso request de observacao. */
				((DialogObs) dialog).atualizaObs(infoMemo);
				break;
		}
	}

	/************************************************************************************
	 * Captura o retorno dessa Activity.
	 ***********************************************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		String strRetorno;

		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
		// Request code 800 is the only one handled. With RESULT_OK, an error is shown only when
		// extras exist but have no "RETORNO"; with no extras nothing happens.
		case 800:
			if (resultCode == RESULT_OK)
			{
				if (data != null && data.getExtras() != null && !data.getExtras().isEmpty()) 
				{
					strRetorno = (String) data.getExtras().get("RETORNO");
					if (strRetorno == null)
					{
						Global.exibeMensagemErro(this, getString(R.string.G_A000), getString(R.string.CONF_ERROR_RETORNO), 3000);
						return;
					}
				}
			}
			else if (resultCode == RESULT_CANCELED)
			{
				// On cancel, a "RETORNO" text from the callee is shown as the error message. Any
				// other result code shows a generic error, and 3000 is passed to each message
				// call.
				if (data != null && data.getExtras() != null && !data.getExtras().isEmpty()) 
				{
					strRetorno = (String) data.getExtras().get("RETORNO");
					if (strRetorno != null)
					{
						Global.exibeMensagemErro(this, getString(R.string.G_A000), strRetorno, 3000);
						return;
					}
				}
			}
			else Global.exibeMensagemErro(this, getString(R.string.G_A000), getResources().getString(R.string.CONF_ERROR_RECUPERAR_INFO), 3000);
			break;

		default: break; 
		}        
	}

	/************************************************************************************
	 * Trata o botao do Search.
	 ***********************************************************************************/
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		/* Caso seja o botao do Search. */
		if (keyCode == KeyEvent.KEYCODE_SEARCH) return onSearchRequested();
		// Keys other than search fall through to the default handling.
		return super.onKeyUp(keyCode, event);
	}
	/************************************************************************************
	 * Voltar para a tela anterior.
	 ***********************************************************************************/
	@Override
	public void onBackPressed() 
	{
		/* Seta o resultado. */
		setResult(RESULT_CANCELED);
		/* Finaliza essa activity. */
		finish();
	}

	/**********************************************************************************
	 * Consiste as informacoes do Auxiliar OS.
	 *********************************************************************************/
	private void consisteInformacao() throws Exception
	{
		// In closure mode each flagged code is checked by its table's consistencia, in the order
		// justification, stop reason, mechanic, driver. The first exception stops the checks, and
		// its message reaches the save listener.
		if (tipoTela == TIPO_TELA_ENCERRAMENTO)
		{
			if (infoOS.isApontaJustificativa())  new TabJustificativa().consistencia(this, new String[]{vh.etJust.getText().toString()});
			if (infoOS.isApontaMotivoParada())   new TabMotivoParadaEqui().consistencia(this, new String[]{vh.etMopa.getText().toString()});
			if (infoOS.isApontaMecanico())       new TabMecanico().consistencia(this, new String[]{vh.etMeca.getText().toString()});
			if (infoOS.isApontaMotorista())      new TabMotorista().consistencia(this, new String[]{vh.etMoto.getText().toString()});
		}
		/* Consiste se a data e hora de previsao nao e menor do que a abertura. */
		else 
		{
			// The check applies only when the forecast flag is set and the date button exists. A
			// result of 1 from comparing opening and forecast date/time rejects the save with
			// CONSISTE_DATAHORA_PREVISAO.
			if (infoOS.isApontaDataHoraPrev() && vh.btData != null && DataHora.comparaDataHora(infoOS.getDataAbreOS(), infoOS.getHoraAbreOS(), vh.btData.getText().toString(), vh.btHora.getText().toString()) == 1)
				throw new Exception(getString(R.string.CONSISTE_DATAHORA_PREVISAO));
		}
	}

	/**
	 * Both base-class save hooks are left empty because saving is handled by onClickGravar, which
	 * is attached to btGravar.
	 */
	@Override
	protected void tratamentoBtGravar()
	{
		/* Nao tem funcionalidade. */
	}
	@Override
	protected void tratamentoBtGravarFicha()
	{
		/* Nao tem funcionalidade. */
	}
}
