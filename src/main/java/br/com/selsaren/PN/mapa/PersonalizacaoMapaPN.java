/*
 * Supplies the map screen with its configurable choices: which record types can be listed, a query
 * object for each, the chosen type and date filter, and a mechanic filter row. recuperaQtdFicha,
 * getTipoFichasDesc and getSelectedDBConsulta each read the same ParametrosPN flags in the same
 * order. As long as the flags don't change between calls, label i in the description array matches
 * query i-1, and label 0 means all types. The screen stores the spinner position through
 * setSelectedIndiceTipoFicha and later calls getSelectedDBConsulta, which returns either every
 * enabled query or just one. The mechanic filter uses a TableRow and EditText handed in by the
 * screen, and the spinner listener toggles that row's visibility.
 */
package br.com.selsaren.PN.mapa;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBAvaliacao;
import br.com.selsaren.PN.database.DBBaixaPreventiva;
import br.com.selsaren.PN.database.DBCalibragem;
import br.com.selsaren.PN.database.DBCalibragemMedicao;
import br.com.selsaren.PN.database.DBEliminacao;
import br.com.selsaren.PN.database.DBEliminacaoLote;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBLeituraTrocaHubodometro;
import br.com.selsaren.PN.database.DBManutencao;
import br.com.selsaren.PN.database.DBManutencaoLote;
import br.com.selsaren.PN.database.DBMedicao;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBRetornoReforma;
import br.com.selsaren.PN.database.DBRetornoReformaLote;
import br.com.selsaren.PN.database.DBRetornoReformaRomaneio;
import br.com.selsaren.PN.database.DBRodizio;
import br.com.selsaren.PN.database.DBRomaneio;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.mapa.PersonalizacaoMapa;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.table.Tabela;

/**
 * Provides the Parcelable members (describeContents, writeToParcel, CREATOR) alongside the map
 * customisation methods; it holds only selection and widget state.
 */
public class PersonalizacaoMapaPN implements PersonalizacaoMapa{
	
	/**
	 * Spinner position chosen by the user: 0 means all types, and n greater than 0 picks the n-th
	 * enabled type; getSelectedDBConsulta reads it.
	 */
	private int selectedIndiceTipoFicha;
	/**
	 * The date filter choice and range are only stored and returned here; this class never parses
	 * them, so their format is up to the callers.
	 */
	private String selectedFiltroData;
	private String selectedDataInic;
	private String selectedDataFina;
	/**
	 * Row holding the mechanic filter widgets; it stays null until the screen calls
	 * setTableRowFiltro1, and the spinner listener skips it while null.
	 */
	private TableRow tableRowFiltro1=null;
	/**
	 * Text box for the mechanic code, set through setEditTextFiltro1; getInfoFiltro1 returns null
	 * until then, and consistenciaFiltro1 needs it to be set first.
	 */
	private EditText edCodFiltro1=null;

	public PersonalizacaoMapaPN() {
		super();
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	public int describeContents() {
		// No file descriptors are written to the parcel, so no content flags are reported.
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	public void writeToParcel(Parcel dest, int flags) {
	}
	
	/** Método responsável por recuperar a quantidade de ficha para a montagem do array 
	 */
	private int recuperaQtdFicha() {
		// Counts the enabled record types by reading each configuration flag, giving a total from
		// 0 to 17 (the OM flag adds two and the other fifteen flags add one each).
		int qtdFicha = 0;
		
		// The two increments match the two entries, OS and mechanic item, that the other two
		// methods add under this same flag; changing one list means changing all three.
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_FICHAS_OM)) {
			 qtdFicha++;
			 qtdFicha++;
		}
		
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_MANUTENCAO)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_MANUTENCAO_LOTE)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_MEDICAO)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_CALIBRAGEM)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_CALIBRAGEM_MEDICAO)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RODIZIO)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ELIMINACAO)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ELIMINACAO_LOTE)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ROMANEIO)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA_LOTE)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA_ROMANEIO)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_BAIXA_PREVENTIVA)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_AVALIACAO)) {
			qtdFicha++;
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_HUBODOMETRO)) {
			qtdFicha++;
		}
		return qtdFicha;
	}
	
	/**
	 * Builds the spinner labels, with one extra slot at the front for "all" and then one label per
	 * enabled flag in the fixed order. Example: with only OM and MEDICAO on, qtdFicha is 3 and the
	 * result is [all, OS, mechanic, MEDICAO], of length 4.
	 */
	public String[] getTipoFichasDesc(Context context) {
		int qtdFicha = this.recuperaQtdFicha();
		String[] tipoFichasStr = new String[qtdFicha+1];
    	tipoFichasStr[0] = context.getString(R.string.CONSULTA_SITUACAO_TODAS);
    	// i starts at 1 because slot 0 already holds the "all" label; each enabled branch moves it
    	// forward.
    	int i=1;
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_FICHAS_OM)) {
			tipoFichasStr[i++] = context.getString(R.string.MENU_OS);
			tipoFichasStr[i++] = context.getString(R.string.MENU_MECANICO);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_MANUTENCAO)) {
			tipoFichasStr[i++] = context.getString(R.string.MANUTENCAO);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_MANUTENCAO_LOTE)) {
			tipoFichasStr[i++] = context.getString(R.string.MANUTENCAO_LOTE);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_MEDICAO)) {
			tipoFichasStr[i++] = context.getString(R.string.MEDICAO);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_CALIBRAGEM)) {
			tipoFichasStr[i++] = context.getString(R.string.CALIBRAGEM);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_CALIBRAGEM_MEDICAO)) {
			tipoFichasStr[i++] = context.getString(R.string.CALIBRAGEM_MEDICAO);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RODIZIO)) {
			tipoFichasStr[i++] = context.getString(R.string.RODIZIO);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ELIMINACAO)) {
			tipoFichasStr[i++] = context.getString(R.string.ELIMINACAO);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ELIMINACAO_LOTE)) {
			tipoFichasStr[i++] = context.getString(R.string.ELIMINACAO_LOTE);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ROMANEIO)) {
			tipoFichasStr[i++] = context.getString(R.string.ROMANEIO);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA)) {
			tipoFichasStr[i++] = context.getString(R.string.RETORNO_REFORMA);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA_LOTE)) {
			tipoFichasStr[i++] = context.getString(R.string.RETORNO_REFORMA_LOTE);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA_ROMANEIO)) {
			tipoFichasStr[i++] = context.getString(R.string.RETORNO_REFORMA_ROMANEIO);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_BAIXA_PREVENTIVA)) {
			tipoFichasStr[i++] = context.getString(R.string.BAIXA_PREVENTIVA);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_AVALIACAO)) {
			tipoFichasStr[i++] = context.getString(R.string.AVALIACAO);
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_HUBODOMETRO)) {
			// The hubodometer entry comes last, so i is not advanced; when this flag is on, i
			// equals qtdFicha here, which is the final index of the array.
			tipoFichasStr[i] = context.getString(R.string.LEITURA_TROCA_HUBODOMETRO);
		}
		return tipoFichasStr;
	}
	
	public int getSelectedIndiceTipoFicha(){
		return selectedIndiceTipoFicha;
	};
	
	public String getSelectedFiltroData() {
		return selectedFiltroData;
	}
	
	/**
	 * Called by the screen with the spinner position, which must index the list from
	 * getTipoFichasDesc, with 0 meaning all.
	 */
	public void setSelectedIndiceTipoFicha(int newSelectedIndiceTipoFicha) {
		this.selectedIndiceTipoFicha = newSelectedIndiceTipoFicha; 
	}
	
	public void setSelectedFiltroData(String newSelectedFiltroData) {
		this.selectedFiltroData = newSelectedFiltroData;
	}
	
	public String getSelectedDataInic() {
		return selectedDataInic;
	}
	public void setSelectedDataInic(String newSelectedDataInic) {
		selectedDataInic = newSelectedDataInic;
	}
	public String getSelectedDataFina() {
		return selectedDataFina;
	}
	public void setSelectedDataFina(String newSelectedDataFina) {
		selectedDataFina = newSelectedDataFina;
	}

	/**
	 * Creates a new query object for each enabled type, in the same order as the labels but
	 * without the "all" slot, so label n maps to dbConsulta[n-1].
	 */
	public DBConsulta[] getSelectedDBConsulta(){
		int qtdFicha = this.recuperaQtdFicha();
		// With no types enabled this array is empty, and index 0 returns it unchanged.
		DBConsulta [] dbConsulta = new DBConsulta[qtdFicha];
		
		int j=0;
		if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_UTILIZA_FICHAS_OM)) {
			dbConsulta[j++] = new DBOS();
			dbConsulta[j++] = new DBItemMecanico();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_MANUTENCAO)) {
			dbConsulta[j++] = new DBManutencao();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_MANUTENCAO_LOTE)) {
			dbConsulta[j++] = new DBManutencaoLote();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_MEDICAO)) {
			dbConsulta[j++] = new DBMedicao();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_CALIBRAGEM)) {
			dbConsulta[j++] = new DBCalibragem();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_CALIBRAGEM_MEDICAO)) {
			dbConsulta[j++] = new DBCalibragemMedicao();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RODIZIO)) {
			dbConsulta[j++] = new DBRodizio();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ELIMINACAO)) {
			dbConsulta[j++] = new DBEliminacao();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ELIMINACAO_LOTE)) {
			dbConsulta[j++] = new DBEliminacaoLote();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_ROMANEIO)) {
			dbConsulta[j++] = new DBRomaneio();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA)) {
			dbConsulta[j++] = new DBRetornoReforma();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA_LOTE)) {
			dbConsulta[j++] = new DBRetornoReformaLote();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_RETORNO_REFORMA_ROMANEIO)) {
			dbConsulta[j++] = new DBRetornoReformaRomaneio();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_BAIXA_PREVENTIVA)) {
			dbConsulta[j++] = new DBBaixaPreventiva();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_AVALIACAO)) {
			dbConsulta[j++] = new DBAvaliacao();
		}
		if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_HUBODOMETRO)) {
			// Last slot, so j is not advanced, for the same reason as the hubodometer label.
			dbConsulta[j] = new DBLeituraTrocaHubodometro();
		}
		// Caso selecione todas as fichas
		if(this.selectedIndiceTipoFicha == 0){
			// Returns every enabled query, which may be a zero-length array.
			return dbConsulta;
		} else {
			// Alocando uma unica ficha selecionada 
			DBConsulta[] dbConsultaUnica = new DBConsulta[1];
			// Subtracting one skips the "all" label. Example: with OM and MEDICAO on, index 3
			// gives dbConsulta[2], the DBMedicao query. The index must be between 1 and qtdFicha,
			// or the array access throws.
			dbConsultaUnica[0] = dbConsulta[this.selectedIndiceTipoFicha-1];
			return dbConsultaUnica;
		}			
	}
	
	public Parametros getParametros(){
		// Returns the PN singleton typed as the shared Parametros; it is the same instance whose
		// flags drive the lists above.
		return ParametrosPN.getInstance();
	}

	/* (non-Javadoc)
	 * @see br.com.selsaren.mapa.PersonalizacaoMapa#possuiFiltro1()
	 */
	public boolean possuiFiltro1() {
		// Fixed at false; it is not derived from any configuration flag.
		return false;
	}

	/* (non-Javadoc)
	 * @see br.com.selsaren.mapa.PersonalizacaoMapa#getFieldFiltro1(android.content.Context)
	 */
	public Field getFieldFiltro1(Context context) {
		// Builds an auxiliary field labelled with the mechanic string; it uses the same code
		// 5000000 that getTabelaPesquisaFiltro1 passes to Global.getTabelaPesquisa, which keeps
		// the field and its lookup table paired.
		return Field.criaFieldAuxiliar(5000000, true, false, false, context.getString(R.string.PN_MECANICO));
	}

	/* (non-Javadoc)
	 * @see br.com.selsaren.mapa.PersonalizacaoMapa#getTabelaPesquisaFiltro1()
	 */
	public Tabela getTabelaPesquisaFiltro1() {
		// Lookup table for the same code as the field built in getFieldFiltro1.
		return Global.getTabelaPesquisa(5000000);
	}

	/* (non-Javadoc)
	 * @see br.com.selsaren.mapa.PersonalizacaoMapa#getTableRowFiltro1()
	 */
	public TableRow getTableRowFiltro1() {
		return tableRowFiltro1;
	}

	/* (non-Javadoc)
	 * @see br.com.selsaren.mapa.PersonalizacaoMapa#setTableRowFiltro1(android.widget.TableRow)
	 */
	public void setTableRowFiltro1(TableRow newTableRowFiltro1) {
		this.tableRowFiltro1 = newTableRowFiltro1;
	}

	/* (non-Javadoc)
	 * @see br.com.selsaren.mapa.PersonalizacaoMapa#setEditTextFiltro1(android.widget.EditText)
	 */
	public void setEditTextFiltro1(EditText newEdCodfiltro1) {
		this.edCodFiltro1 = newEdCodfiltro1;
	}

	/* (non-Javadoc)
	 * @see br.com.selsaren.mapa.PersonalizacaoMapa#getInfoFiltro1()
	 */
	public String getInfoFiltro1() {
		// Covers the case where the screen has not attached the text box yet; callers get null
		// rather than an empty string.
		if (edCodFiltro1 == null) {
			return null;
		}
		return this.edCodFiltro1.getText().toString();
	}

	/* (non-Javadoc)
	 * @see br.com.selsaren.mapa.PersonalizacaoMapa#consistenciaFiltro1(android.content.Context)
	 */
	public void consistenciaFiltro1(Context context) throws Exception {
		// An empty code is rejected first, before any lookup, with a message that joins the
		// mechanic label and a shared message string.
		if (this.edCodFiltro1.getText().length() == 0) {
			throw new Exception(context.getResources().getString(R.string.PN_MECANICO)+" "+context.getResources().getString(R.string.G_C017));
		}
		// A non-empty code is then checked by TabMecanico.consistencia as a one-element key array;
		// any exception it throws reaches the caller, since nothing here catches it.
		TabMecanico mecanico = new TabMecanico();
		mecanico.consistencia(context, new String[] {this.edCodFiltro1.getText().toString()});
	}
	
	public PersonalizacaoTelaCampos getPersonalizacaoTelaCampos() {
		// A new instance is built on each call, so no state is shared between callers.
		return new PersonalizacaoTelaCamposPN();
	}
	
	public AdapterView.OnItemSelectedListener getOnItemSelectedListenerTipoFicha() {
		// The listener fetches the row through getTableRowFiltro1 at selection time, so a row
		// attached after the listener is created is still used.
		return new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				//Se selecionou Ficha de Manutenção
				TableRow trFiltro = getTableRowFiltro1();
				if (trFiltro != null) {
					// Only spinner position 1 shows the row; any other position, including 0 for
					// all, hides it with GONE so it takes no layout space. Position 1 is the first
					// entry after "all", which is the OS label when the OM flag is on.
					trFiltro.setVisibility(pos == 1? View.VISIBLE: View.GONE);
				}
			}

			// Nothing to do when the selection clears; the row keeps its last visibility.
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		};
	}	
	
	/**
	 * Used only by CREATOR; since readFromParcel reads nothing, the rebuilt instance has default
	 * field values: index 0, null strings and null widgets.
	 */
	private PersonalizacaoMapaPN(Parcel in) {
		readFromParcel(in);
	}

	private void readFromParcel(Parcel in) {
	}
	
	/**
	 * Creator required by Parcelable so the framework can rebuild single instances and arrays of
	 * this class.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public PersonalizacaoMapaPN createFromParcel(Parcel in) {
			return new PersonalizacaoMapaPN(in);
		}

		public PersonalizacaoMapaPN[] newArray(int size) {
			return new PersonalizacaoMapaPN[size];
		}
	};

}
