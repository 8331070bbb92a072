package br.com.selsaren.mapa;

import android.content.Context;
import android.os.Parcelable;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TableRow;

import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.table.Tabela;

/**
 * Personalização da tela de mapa (gui.mapa.TelaMapa) pelo módulo: tipos de ficha exibidos,
 * filtro de data e um filtro opcional por código (filtro 1). As consultas DBConsulta.getConsultaGPS
 * leem daqui o filtro escolhido.
 */
public interface PersonalizacaoMapa extends Parcelable {

	/** Descrições dos tipos de ficha oferecidos (na ordem de getSelectedDBConsulta). */
	String[] getTipoFichasDesc(Context context);
	int getSelectedIndiceTipoFicha();
	void setSelectedIndiceTipoFicha(int indice);
	/** Consultas do tipo de ficha selecionado. */
	DBConsulta[] getSelectedDBConsulta();
	AdapterView.OnItemSelectedListener getOnItemSelectedListenerTipoFicha();

	/* ---------- filtro de data ---------- */
	String getSelectedFiltroData();
	void setSelectedFiltroData(String filtroData);
	String getSelectedDataInic();
	void setSelectedDataInic(String dataInic);
	String getSelectedDataFina();
	void setSelectedDataFina(String dataFina);

	/* ---------- filtro 1 (por código) ---------- */
	boolean possuiFiltro1();
	Field getFieldFiltro1(Context context);
	Tabela getTabelaPesquisaFiltro1();
	TableRow getTableRowFiltro1();
	void setTableRowFiltro1(TableRow tableRow);
	void setEditTextFiltro1(EditText editText);
	String getInfoFiltro1();
	void consistenciaFiltro1(Context context) throws Exception;

	Parametros getParametros();
	PersonalizacaoTelaCampos getPersonalizacaoTelaCampos();
}
