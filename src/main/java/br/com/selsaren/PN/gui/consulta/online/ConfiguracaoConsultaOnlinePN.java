/*
 * Runs three online queries with ids 1, 2 and 3. It fills filter rows in a layout the caller
 * passes in, checks the typed species, company, equipment and preventive type, and turns them into
 * the sync id and parameter list for the query. Gson parses the returned JSON into ConsultaNivel
 * records, which are written to the level 0 and level 1 tables. List rows are drawn per level with
 * view holders, and the arrow buttons change level by starting a new ListaConsultaOnlineNivel with
 * filter extras and finishing the current one. configuraViewsConsulta must run before validation,
 * parameter building or any search, because those read the views it stores.
 */
package br.com.selsaren.PN.gui.consulta.online;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.ConsultaOnlineEquiPneu;
import br.com.selsaren.PN.model.ConsultaOnlineFichaMedicao;
import br.com.selsaren.PN.model.ConsultaOnlineFichaPreventiva;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEspecie;
import br.com.selsaren.PN.table.TabTipoPreventiva;
import br.com.selsaren.arquivo.Arquivo;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.consulta.online.ConfiguracaoConsultaOnline;
import br.com.selsaren.gui.consulta.online.DadosConsultaOnline;
import br.com.selsaren.gui.consulta.online.ListaConsultaOnlineNivel;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.gui.pesquisa.GerenciaPesquisa;
import br.com.selsaren.model.ConsultaNivel;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.TabConsultaNivel0;
import br.com.selsaren.table.TabConsultaNivel1;
import br.com.selsaren.util.Decimal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Nothing is written to or read from a Parcel, so an instance rebuilt from one has default field
 * values: null context, layout and views. On such a copy only the methods that take everything as
 * arguments, such as row rendering, level navigation and JSON conversion, have what they need.
 */
public class ConfiguracaoConsultaOnlinePN implements ConfiguracaoConsultaOnline
{
    /**
     * Query ids used by every switch and if-chain below; consisteIdConsulta accepts exactly these
     * three values.
     */
    public final static int ID_ULTIMA_MEDICAO    = 1;
    public final static int ID_ULTIMA_PREVENTIVA = 2;
    public final static int ID_EQUI_PNEU         = 3;

    /**
     * Set only in configuraViewsConsulta. The row builders use them, and the search listener later
     * reads contexto to open a search.
     */
    private Context         contexto             = null;
    private LinearLayout    layout               = null;
    /**
     * Label, field and button for each filter row, assigned when the rows are built. The
     * preventive-type trio is assigned only on the default branch of configuraViewsConsulta, so it
     * stays null for ids 1 and 3.
     */
    private TextView        lbEspecie;
    private TextView        lbEmpresa;
    private TextView        lbEquipamento;
    private TextView        lbPreventiva;
    private EditText        edEspecie;
    private EditText        edEmpresa;
    private EditText        edEquipamento;
    private EditText        edPreventiva;
    private ImageButton     btEspecie;
    private ImageButton     btEmpresa;
    private ImageButton     btEquipamento;
    private ImageButton     btPreventiva;
    /**
     * The field whose search button was clicked last, so setRetornoPesquisa knows where to write
     * the chosen value; null until a search button has been clicked.
     */
    private EditText        etRetornoPesquisa    = null;
    /**
     * One instance per configuration object, handed unchanged to every search the listener opens.
     */
    private PersonalizacaoTelaCamposPN personalizacao = new PersonalizacaoTelaCamposPN();

    /**
     * Rebuilds instances through the private constructor. Because readFromParcel reads nothing,
     * every rebuilt instance starts with the declared field defaults.
     */
    public static final Parcelable.Creator<ConfiguracaoConsultaOnlinePN> CREATOR = new Parcelable.Creator<ConfiguracaoConsultaOnlinePN>()
            {
        public ConfiguracaoConsultaOnlinePN createFromParcel(Parcel in)
        {
            return new ConfiguracaoConsultaOnlinePN(in);
        }

        public ConfiguracaoConsultaOnlinePN[] newArray(int size)
        {
            return new ConfiguracaoConsultaOnlinePN[size];
        }

            };

    /**
     * Fields keep their declared defaults until configuraViewsConsulta stores the context, layout
     * and views.
     */
    public ConfiguracaoConsultaOnlinePN()
    {
        super();
    }

    private ConfiguracaoConsultaOnlinePN(final Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * Maps each query id to its sync id: 3 gives 5000, 1 gives 5001 and 2 gives 5002. Any other id
     * keeps the initial 0.
     */
    @Override
    public int getIDSincronismoConsultaOnline(final int idConsulta)
    {
        int retorno = 0;

        if (idConsulta == ID_EQUI_PNEU)
            retorno = 5000;
        else if (idConsulta == ID_ULTIMA_MEDICAO)
            retorno = 5001;
        else if (idConsulta == ID_ULTIMA_PREVENTIVA)
            retorno = 5002;

        return retorno;
    }

    /**
     * Every query here reports 0, with no separate sync id for its level lists.
     */
    @Override
    public int getIDSincronismoConsultaOnlineNivel(final int idConsulta)
    {
        return 0;
    }

    /**
     * None of the three queries carries processing info for its level lists.
     */
    @Override
    public boolean possuiInfoProcessamentoConsultaOnlineNivel(final int idConsulta)
    {
        return false;
    }

    /**
     * Picks the localized title for the id; an id outside the three returns the empty string set
     * before the switch.
     */
    @Override
    public CharSequence getTituloConsulta(final Context context, final int idConsulta)
    {
        CharSequence cs = "";

        switch (idConsulta)
        {
            case ID_ULTIMA_MEDICAO:
                cs = context.getString(R.string.CONSULTA_ONLINE_ULTIMA_MEDICAO);
                break;

            case ID_ULTIMA_PREVENTIVA:
                cs = context.getString(R.string.CONSULTA_ONLINE_ULTIMA_PREVENTIVA);
                break;

            case ID_EQUI_PNEU:
                cs = context.getString(R.string.CONSULTA_ONLINE_EQUI_PNEU);
                break;
        }

        return cs;
    }

    /**
     * Stores the context and layout for the row builders and the search listener, then shows the
     * filter rows. Java matches case labels regardless of where default sits, so ids 1 and 3 get
     * three rows. Id 2, or any unknown id, takes the default branch and gets four rows, the last
     * being preventive type.
     */
    @Override
    public void configuraViewsConsulta(final Context context, final int idConsulta, final LinearLayout layout)
    {
        this.contexto = context;
        this.layout = layout;
        switch (idConsulta)
        {
            case ID_ULTIMA_MEDICAO:
                getViewEspeEmprEqui();
                break;

            default:
                getViewUltimaPreventiva();
                break;

            case ID_EQUI_PNEU:
                getViewEspeEmprEqui();
                break;
        }
    }

    /**
     * Shows row container 1 and wires its label, field and search button for species. Each row
     * container holds children with the same ids, so every lookup is scoped to llRow; looking them
     * up on layout could return another row's children.
     */
    private void rowEspecie()
    {
        final LinearLayout llRow = (LinearLayout) layout.findViewById(R.id.consulta_online_row_1);
        llRow.setVisibility(LinearLayout.VISIBLE);
        llRow.setPadding(2, 2, 2, 2);
        this.lbEspecie = (TextView) llRow.findViewById(R.id.consulta_online_row_lvb_label);
        lbEspecie.setText(String.format("%s: ", this.contexto.getString(R.string.PN_ESPECIE)));
        lbEspecie.setVisibility(LinearLayout.VISIBLE);
        this.edEspecie = (EditText) llRow.findViewById(R.id.consulta_online_row_lvb_field);
        edEspecie.setVisibility(LinearLayout.VISIBLE);
        this.btEspecie = (ImageButton) llRow.findViewById(R.id.consulta_online_row_lvb_bt_pesq);
        btEspecie.setOnClickListener(listenerPesquisa);
        btEspecie.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Builds container 2 the same way as the species row and can prefill the company field.
     */
    private void rowEmpresa()
    {
        final LinearLayout llRow = (LinearLayout) layout.findViewById(R.id.consulta_online_row_2);
        llRow.setVisibility(LinearLayout.VISIBLE);
        llRow.setPadding(2, 2, 2, 2);
        this.lbEmpresa = (TextView) llRow.findViewById(R.id.consulta_online_row_lvb_label);
        lbEmpresa.setText(String.format("%s: ", this.contexto.getString(R.string.PN_EMPRESA)));
        lbEmpresa.setVisibility(LinearLayout.VISIBLE);
        this.edEmpresa = (EditText) llRow.findViewById(R.id.consulta_online_row_lvb_field);
        edEmpresa.setVisibility(LinearLayout.VISIBLE);
        // The prefill order matters. When FLD_INFORMA_EMPRESA is on, Login.LOGIN_EMPRESA is used.
        // Otherwise a positive FLD_EMPRESA_PADRAO is shown as its number, so 3 becomes "3". With
        // neither, retorno stays null and the field is left untouched.
        String retorno = null;
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_INFORMA_EMPRESA))
        {
            retorno = Login.LOGIN_EMPRESA;
        }
        else if (ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_EMPRESA_PADRAO) > 0)
            retorno = String.valueOf(ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_EMPRESA_PADRAO));
        if (retorno != null)
            edEmpresa.setText(retorno);
        this.btEmpresa = (ImageButton) llRow.findViewById(R.id.consulta_online_row_lvb_bt_pesq);
        btEmpresa.setOnClickListener(listenerPesquisa);
        btEmpresa.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Equipment row on container 3. Its search button later sends the current species and company
     * text with the search, so those two fields feed the equipment lookup.
     */
    private void rowEquipamento()
    {
        final LinearLayout llRow = (LinearLayout) layout.findViewById(R.id.consulta_online_row_3);
        llRow.setVisibility(LinearLayout.VISIBLE);
        llRow.setPadding(2, 2, 2, 2);
        this.lbEquipamento = (TextView) llRow.findViewById(R.id.consulta_online_row_lvb_label);
        lbEquipamento.setText(String.format("%s: ", this.contexto.getString(R.string.PN_EQUIPAMENTO)));
        lbEquipamento.setVisibility(LinearLayout.VISIBLE);
        this.edEquipamento = (EditText) llRow.findViewById(R.id.consulta_online_row_lvb_field);
        edEquipamento.setVisibility(LinearLayout.VISIBLE);
        this.btEquipamento = (ImageButton) llRow.findViewById(R.id.consulta_online_row_lvb_bt_pesq);
        btEquipamento.setOnClickListener(listenerPesquisa);
        btEquipamento.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Builds the three shared filter rows used by ids 1 and 3, which take no preventive type.
     */
    private void getViewEspeEmprEqui()
    {
        rowEspecie();
        rowEmpresa();
        rowEquipamento();
    }

    /**
     * Builds the same three rows and then the preventive-type row on container 4. This is the only
     * place edPreventiva and btPreventiva are assigned, and the id 2 paths in verificaConsulta and
     * getListParametrosConsulta rely on them.
     */
    private void getViewUltimaPreventiva()
    {
        rowEspecie();
        rowEmpresa();
        rowEquipamento();
        final LinearLayout llRow = (LinearLayout) layout.findViewById(R.id.consulta_online_row_4);
        llRow.setVisibility(LinearLayout.VISIBLE);
        llRow.setPadding(2, 2, 2, 2);
        this.lbPreventiva = (TextView) llRow.findViewById(R.id.consulta_online_row_lvb_label);
        lbPreventiva.setText(String.format("%s: ", this.contexto.getString(R.string.PN_TIPO_PREVENTIVA)));
        lbPreventiva.setVisibility(LinearLayout.VISIBLE);
        this.edPreventiva = (EditText) llRow.findViewById(R.id.consulta_online_row_lvb_field);
        edPreventiva.setVisibility(LinearLayout.VISIBLE);
        this.btPreventiva = (ImageButton) llRow.findViewById(R.id.consulta_online_row_lvb_bt_pesq);
        btPreventiva.setOnClickListener(listenerPesquisa);
        btPreventiva.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Checks the typed filters before the query runs, and needs the views stored by
     * configuraViewsConsulta. Empty fields are checked first, in species, company, equipment
     * order. Each failure throws an Exception whose message is that field's label followed by the
     * G_C017 string, so only the first empty field is reported. Then every value goes to its
     * table's consistencia; nothing here catches, so exceptions from those calls reach the caller.
     */
    @Override
    public boolean verificaConsulta(final Context context, final int idConsulta) throws Exception
    {
        final String especie = edEspecie.getText().toString();
        final String empresa = edEmpresa.getText().toString();
        final String equipamento = edEquipamento.getText().toString();

        if (especie.length() == 0)
        {
            throw new Exception(context.getString(R.string.PN_ESPECIE) + " " + context.getString(R.string.G_C017));
        }
        if (empresa.length() == 0)
        {
            throw new Exception(context.getString(R.string.PN_EMPRESA) + " " + context.getString(R.string.G_C017));
        }
        if (equipamento.length() == 0)
        {
            throw new Exception(context.getString(R.string.PN_EQUIPAMENTO) + " " + context.getString(R.string.G_C017));
        }

        // verifica se a espécie é válida
        final TabEspecie tabEspecie = new TabEspecie();
        tabEspecie.consistencia(context, new String[] {especie});
        // verifica se a empresa é válida
        final TabEmpresa tabEmpresa = new TabEmpresa();
        tabEmpresa.consistencia(context, new String[] {empresa});
        // verifica se a espécie, empresa e número do equipamento são válidos
        final TabEquipamento tabEquipamento = new TabEquipamento();
        tabEquipamento.consistencia(context, new String[]
        {
          especie, empresa, equipamento
        });

        // The preventive type is required and checked only for id 2; for ids 1 and 3 edPreventiva
        // is not read.
        if (idConsulta == ID_ULTIMA_PREVENTIVA)
        {
            final String preventiva = edPreventiva.getText().toString();

            if (preventiva.length() == 0)
            {
                throw new Exception(context.getString(R.string.PN_TIPO_PREVENTIVA) + " " + context.getString(R.string.G_C017));
            }
            // verifica se o tipo preventiva é válido
            final TabTipoPreventiva tabTipoPreventiva = new TabTipoPreventiva();
            tabTipoPreventiva.consistencia(context, new String[] {preventiva});
        }

        // The boolean result comes from Arquivo.localizaArquivo, called with "consulta_online" and
        // the name from getNomeArquivo, which returns null for every id in this class.
        return (Arquivo.localizaArquivo(context, "consulta_online", getNomeArquivo(idConsulta)));
    }

    /**
     * Builds the positional query parameters: species, company, equipment, and for id 2 a fourth
     * entry with the preventive type. Example: fields "1", "2", "345" and "7" give ["1", "2",
     * "345", "7"] for id 2 and ["1", "2", "345"] for id 1 or 3. Any other id returns null.
     */
    @Override
    public ArrayList<String> getListParametrosConsulta(final int idConsulta) throws Exception
    {
        switch (idConsulta)
        {
            case ID_EQUI_PNEU:
            case ID_ULTIMA_MEDICAO:
            case ID_ULTIMA_PREVENTIVA:
            {
                final String especie = this.edEspecie.getText().toString();
                final String empresa = this.edEmpresa.getText().toString();
                final String equipamento = this.edEquipamento.getText().toString();

                final ArrayList<String> listPar = new ArrayList<String>();
                listPar.add(especie);
                listPar.add(empresa);
                listPar.add(equipamento);
                if (idConsulta == ID_ULTIMA_PREVENTIVA)
                    listPar.add(this.edPreventiva.getText().toString());
                return listPar;
            }
        }

        return null;
    }

    /**
     * One click handler for all four search buttons. It tells them apart by reference against the
     * stored buttons, records the matching field in etRetornoPesquisa, gives that field focus and
     * opens a GerenciaPesquisa. The search gets a Field built from a per-button number, flags and
     * the row label, plus the shared personalization.
     */
    private final View.OnClickListener listenerPesquisa = new View.OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            ParametrosPesquisa parametros = null;
            Field field = null;

            if (view == btEspecie)
            {
                field = Field.criaFieldAuxiliar(2000100, false, false, false, lbEspecie.getText().toString());
                etRetornoPesquisa = edEspecie;
            }
            else if (view == btEmpresa)
            {
                field = Field.criaFieldAuxiliar(2000101, false, false, false, lbEmpresa.getText().toString());
                etRetornoPesquisa = edEmpresa;
            }
            else if (view == btEquipamento)
            {
                // The equipment search is the only one given ParametrosPesquisa. It carries the
                // current species and company text under R.integer.ESPECIE and R.integer.EMPRESA;
                // the other searches pass null.
                field = Field.criaFieldAuxiliar(2000102, true, true, true, lbEquipamento.getText().toString());
                etRetornoPesquisa = edEquipamento;
                parametros = new ParametrosPesquisa();
                parametros.addParametro(R.integer.ESPECIE, edEspecie.getText().toString());
                parametros.addParametro(R.integer.EMPRESA, edEmpresa.getText().toString());
            }
            else if (view == btPreventiva)
            {
                field = Field.criaFieldAuxiliar(2000103, true, false, false, lbPreventiva.getText().toString());
                etRetornoPesquisa = edPreventiva;
            }
            etRetornoPesquisa.requestFocus();
            new GerenciaPesquisa(contexto, field, (ParametrosPesquisa) parametros, personalizacao);
        }
    };

    /**
     * Receives the value picked in a search and writes it into the field of the button that opened
     * the last search. Does nothing if no search has been opened yet.
     */
    @Override
    public void setRetornoPesquisa(final String valor)
    {
        if (etRetornoPesquisa != null)
            etRetornoPesquisa.setText(valor);
    }

    /**
     * Returns null for every id; verificaConsulta passes this result straight to
     * Arquivo.localizaArquivo.
     */
    @Override
    public String getNomeArquivo(final int idConsulta)
    {
        return null;
    }

    /**
     * Creates a new ConfiguracaoOnlinePN on each call; no instance is kept.
     */
    @Override
    public ConfiguracaoOnline getConfigurcaoOnline()
    {
        return new ConfiguracaoOnlinePN();
    }

    /**
     * Highest level index per query: 1 for ids 1 and 3, which have levels 0 and 1, and 0 for id 2
     * and unknown ids. For the three known ids each getNiveis array is exactly one longer than the
     * value returned here.
     */
    @Override
    public int getMaxNivel(final Context context, final int idConsulta)
    {
        int retorno = 0;

        switch (idConsulta)
        {
            case ID_EQUI_PNEU:
                retorno = 1;
                break;

            case ID_ULTIMA_MEDICAO:
                retorno = 1;
                break;

            case ID_ULTIMA_PREVENTIVA:
                retorno = 0;
                break;

            default:
                retorno = 0;
                break;
        }

        return retorno;
    }

    /**
     * Level labels indexed by level number; an unknown id leaves niveis null.
     */
    private String[] getNiveis(final Context context, final int idConsulta)
    {
        String[] niveis = null;

        if (idConsulta == ID_EQUI_PNEU)
        {
            niveis = new String[]
            {
              context.getString(R.string.PN_EQUIPAMENTO), context.getString(R.string.PN_PNEU)
            };
        }
        else if (idConsulta == ID_ULTIMA_MEDICAO)
        {
            niveis = new String[]
            {
              context.getString(R.string.PN_EQUIPAMENTO), context.getString(R.string.PN_POSICAO)
            };
        }
        else if (idConsulta == ID_ULTIMA_PREVENTIVA)
        {
            niveis = new String[]
            {
                context.getString(R.string.PN_EQUIPAMENTO)
            };
        }

        return niveis;
    }

    /**
     * The id must be one of the three, because getNiveis returns null otherwise. nivel must fall
     * inside that id's array: 0 or 1 for ids 1 and 3, and 0 for id 2.
     */
    @Override
    public String getDescNivel(final Context context, final int idConsulta, final int nivel)
    {
        String desc = "";
        final String[] niveis = getNiveis(context, idConsulta);

        desc = niveis[nivel];

        return desc;
    }

    /**
     * Chooses the row renderer by the list's query id. Each renderer reads info entries by fixed
     * index, in the order the matching convert method added them. Unknown ids return null.
     */
    @Override
    public View getViewConsultaOnlineNivel(final ListaConsultaOnlineNivel listaConsultaOnlineNivel, View convertView, final List<ConsultaNivel> list, final int position)
    {
        if (listaConsultaOnlineNivel.getIdConsulta() == ID_EQUI_PNEU)
        {
            return getViewConsultaOnlineNivelEquiPneu(listaConsultaOnlineNivel, convertView, list, position);
        }
        else if (listaConsultaOnlineNivel.getIdConsulta() == ID_ULTIMA_MEDICAO)
        {
            return getViewConsultaOnlineNivelFichaMedicao(listaConsultaOnlineNivel, convertView, list, position);
        }
        else if (listaConsultaOnlineNivel.getIdConsulta() == ID_ULTIMA_PREVENTIVA)
        {
            return getViewConsultaOnlineNivelFichaPreventiva(listaConsultaOnlineNivel, convertView, list, position);
        }
        return null;
    }

    /**
     * Holds the views of one equipment/tyre row for reuse. The n0 fields are filled only when the
     * row is inflated at level 0 and the n1 fields only at level 1; the rest stay null.
     */
    private static class ViewHolderEquiPneu
    {
        private ProgressBar progressBar;
        private ImageView   ivPrior;
        private ImageView   ivNext;
        private TableLayout tl_n0;
        private TextView    tv_n0_01;
        private TextView    tv_n0_02;
        private TextView    tv_n0_03;
        private TextView    tv_n0_04;
        private TextView    tv_n0_05;
        private TextView    tv_n0_06;
        private TextView    tv_n0_07;
        private TextView    tv_n0_08;
        private TableLayout tl_n1;
        private TextView    tv_n1_01;
        private TextView    tv_n1_02;
        private TextView    tv_n1_03;
        private TextView    tv_n1_04;
        private TextView    tv_n1_05;
        private TextView    tv_n1_06;
        private TextView    tv_n1_07;
        private TextView    tv_n1_08;
        private TextView    tv_n1_09;
        private TextView    tv_n1_10;
        private TextView    tv_n1_11;
        private TextView    tv_n1_12;
        private TextView    tv_n1_13;
        private TextView    tv_n1_14;
        private TextView    tv_n1_15;
        private TextView    tv_n1_16;
        private TextView    tv_n1_17;
        private TextView    tv_n1_18;
        private TextView    tv_n1_19;
        private TextView    tv_desc;
    }

    /**
     * Holds the views of a measurement row. At level 1 only tv_n1_01 to tv_n1_03 and the odd ones
     * from 05 to 15 are looked up; the even ones above 03 stay null.
     */
    private static class ViewHolderFichaMedicao
    {
        private ProgressBar progressBar;
        private ImageView   ivPrior;
        private ImageView   ivNext;
        private TableLayout tl_n0;
        private TextView    tv_n0_01;
        private TextView    tv_n0_02;
        private TextView    tv_n0_03;
        private TextView    tv_n0_04;
        private TextView    tv_n0_05;
        private TextView    tv_n0_06;
        private TextView    tv_n0_07;
        private TextView    tv_n0_08;
        private TextView    tv_n0_09;
        private TextView    tv_n0_10;
        private TextView    tv_n0_11;
        private TextView    tv_n0_12;
        private TableLayout tl_n1;
        private TextView    tv_n1_01;
        private TextView    tv_n1_02;
        private TextView    tv_n1_03;
        private TextView    tv_n1_04;
        private TextView    tv_n1_05;
        private TextView    tv_n1_06;
        private TextView    tv_n1_07;
        private TextView    tv_n1_08;
        private TextView    tv_n1_09;
        private TextView    tv_n1_10;
        private TextView    tv_n1_11;
        private TextView    tv_n1_12;
        private TextView    tv_n1_13;
        private TextView    tv_n1_14;
        private TextView    tv_n1_15;
        private TextView    tv_desc;
    }

    /**
     * Holds the views of a preventive row. This query has only level 0, so the holder has no level
     * 1 table or fields.
     */
    private static class ViewHolderFichaPreventiva
    {
        private ProgressBar progressBar;
        private ImageView   ivPrior;
        private ImageView   ivNext;
        private TableLayout tl_n0;
        private TextView    tv_n0_01;
        private TextView    tv_n0_02;
        private TextView    tv_n0_03;
        private TextView    tv_n0_04;
        private TextView    tv_n0_05;
        private TextView    tv_n0_06;
        private TextView    tv_n0_07;
        private TextView    tv_n0_08;
        private TextView    tv_n0_09;
        private TextView    tv_n0_10;
        private TextView    tv_n0_11;
        private TextView    tv_n0_12;
        private TextView    tv_n0_13;
        private TextView    tv_n0_14;
        private TextView    tv_desc;
    }

    /**
     * Draws one row of the equipment/tyre query. On inflation only the current level's text views
     * are looked up, so reusing convertView relies on every row of one list having the same level.
     * The navigation below changes level by starting a new activity, not by rebinding this list.
     */
    private View getViewConsultaOnlineNivelEquiPneu(final ListaConsultaOnlineNivel listaConsultaOnlineNivel, View convertView, final List<ConsultaNivel> list, final int position)
    {
        // info is read by fixed index, so at level 0 it must reach index 8 and at level 1 index
        // 19. These match the 9 and 20 entries added by
        // convertConsultaOnlineEquiPneuToConsultaNivel.
        final ConsultaNivel consultaNivel = (ConsultaNivel) list.get(position);
        final String[] info = consultaNivel.getInfo();

        ViewHolderEquiPneu viewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(listaConsultaOnlineNivel).inflate(R.layout.consulta_online_nivel_equi_pneu, null);
            viewHolder = new ViewHolderEquiPneu();
            viewHolder.ivPrior = (ImageView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_iv_prior);
            viewHolder.ivNext = (ImageView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_iv_next);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_progress);
            viewHolder.tl_n0 = (TableLayout) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n0_tl);
            viewHolder.tl_n1 = (TableLayout) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tl);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_tv_desc);

            if (listaConsultaOnlineNivel.getNivelAtual() == 0)
            {
                viewHolder.tv_n0_01 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n0_tv_01);
                viewHolder.tv_n0_02 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n0_tv_02);
                viewHolder.tv_n0_03 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n0_tv_03);
                viewHolder.tv_n0_04 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n0_tv_04);
                viewHolder.tv_n0_05 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n0_tv_05);
                viewHolder.tv_n0_06 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n0_tv_06);
                viewHolder.tv_n0_07 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n0_tv_07);
                viewHolder.tv_n0_08 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n0_tv_08);
            }
            else if (listaConsultaOnlineNivel.getNivelAtual() == 1)
            {
                viewHolder.tv_n1_01 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_01);
                viewHolder.tv_n1_02 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_02);
                viewHolder.tv_n1_03 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_03);
                viewHolder.tv_n1_04 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_04);
                viewHolder.tv_n1_05 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_05);
                viewHolder.tv_n1_06 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_06);
                viewHolder.tv_n1_07 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_07);
                viewHolder.tv_n1_08 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_08);
                viewHolder.tv_n1_09 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_09);
                viewHolder.tv_n1_10 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_10);
                viewHolder.tv_n1_11 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_11);
                viewHolder.tv_n1_12 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_12);
                viewHolder.tv_n1_13 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_13);
                viewHolder.tv_n1_14 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_14);
                viewHolder.tv_n1_15 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_15);
                viewHolder.tv_n1_16 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_16);
                viewHolder.tv_n1_17 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_17);
                viewHolder.tv_n1_18 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_18);
                viewHolder.tv_n1_19 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_equi_pneu_n1_tv_19);
            }
            // Storing the holder as the tag lets a recycled view skip every findViewById call on
            // later binds.
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolderEquiPneu) convertView.getTag();
        }

        // Final copy so the click listeners below can capture the holder.
        final ViewHolderEquiPneu viewHolder1 = viewHolder;
        // Back arrow only above level 0, forward arrow only while below the list's maximum level.
        // Both listeners are reset on every bind so they refer to this position's consultaNivel
        // and info, not to the row the view was first built for.
        viewHolder1.ivPrior.setVisibility(listaConsultaOnlineNivel.getNivelAtual() > 0 ? View.VISIBLE : View.GONE);
        viewHolder1.ivPrior.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                // Shows progress and hides both arrows before navigating; a GONE view takes no
                // taps, so the row cannot start a second navigation.
                viewHolder1.progressBar.setVisibility(ProgressBar.VISIBLE);
                viewHolder1.ivPrior.setVisibility(ImageView.GONE);
                viewHolder1.ivNext.setVisibility(ImageView.GONE);

                priorNivelDisponibilidade(listaConsultaOnlineNivel);
            }
        });
        viewHolder1.ivNext.setVisibility((listaConsultaOnlineNivel.getNivelAtual() < listaConsultaOnlineNivel.getNivelMax()) ? View.VISIBLE : View.GONE);
        viewHolder1.ivNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                viewHolder1.progressBar.setVisibility(ProgressBar.VISIBLE);
                viewHolder1.ivPrior.setVisibility(ImageView.GONE);
                viewHolder1.ivNext.setVisibility(ImageView.GONE);

                // info[0], the row's header text, becomes the description of the filter for the
                // next level.
                nextNivelDisponibilidade(listaConsultaOnlineNivel, consultaNivel, info[0]);
            }
        });
        // Only the table for the current level is shown; the other is GONE.
        viewHolder1.tl_n0.setVisibility((listaConsultaOnlineNivel.getNivelAtual() == 0) ? View.VISIBLE : View.GONE);
        viewHolder1.tl_n1.setVisibility((listaConsultaOnlineNivel.getNivelAtual() == 1) ? View.VISIBLE : View.GONE);
        // At level 0 info[0] is the species-company-number header. At level 1 it is the tyre
        // number.
        viewHolder1.tv_desc.setText(info[0]);

        // At level 0, entries 1 to 8 are code and "- description" pairs.
        if (listaConsultaOnlineNivel.getNivelAtual() == 0)
        {
            viewHolder1.tv_n0_01.setText(info[1]);
            viewHolder1.tv_n0_02.setText(info[2]);
            viewHolder1.tv_n0_03.setText(info[3]);
            viewHolder1.tv_n0_04.setText(info[4]);
            viewHolder1.tv_n0_05.setText(info[5]);
            viewHolder1.tv_n0_06.setText(info[6]);
            viewHolder1.tv_n0_07.setText(info[7]);
            viewHolder1.tv_n0_08.setText(info[8]);
        }
        else if (listaConsultaOnlineNivel.getNivelAtual() == 1)
        {
            viewHolder1.tv_n1_01.setText(info[1]);
            viewHolder1.tv_n1_02.setText(info[2]);
            viewHolder1.tv_n1_03.setText(info[3]);
            viewHolder1.tv_n1_04.setText(info[4]);
            viewHolder1.tv_n1_05.setText(info[5]);
            viewHolder1.tv_n1_06.setText(info[6]);
            viewHolder1.tv_n1_07.setText(info[7]);
            viewHolder1.tv_n1_08.setText(info[8]);
            viewHolder1.tv_n1_09.setText(info[9]);
            viewHolder1.tv_n1_10.setText(info[10]);
            viewHolder1.tv_n1_11.setText(info[11]);
            viewHolder1.tv_n1_12.setText(info[12]);
            viewHolder1.tv_n1_13.setText(info[13]);
            viewHolder1.tv_n1_14.setText(info[14]);
            viewHolder1.tv_n1_15.setText(info[15]);
            viewHolder1.tv_n1_16.setText(info[16]);
            viewHolder1.tv_n1_17.setText(info[17]);
            viewHolder1.tv_n1_18.setText(info[18]);
            viewHolder1.tv_n1_19.setText(info[19]);
        }
        return convertView;
    }

    /**
     * Draws one row of the last-measurement query, with the same holder reuse and arrow handling
     * as the tyre rows. info must reach index 12 at level 0 and index 15 at level 1, matching
     * convertConsultaOnlineFichaMedicaoToConsultaNivel.
     */
    private View getViewConsultaOnlineNivelFichaMedicao(final ListaConsultaOnlineNivel listaConsultaOnlineNivel, View convertView, final List<ConsultaNivel> list, final int position)
    {
        final ConsultaNivel consultaNivel = (ConsultaNivel) list.get(position);
        final String[] info = consultaNivel.getInfo();

        ViewHolderFichaMedicao viewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(listaConsultaOnlineNivel).inflate(R.layout.consulta_online_nivel_ficha_medicao, null);
            viewHolder = new ViewHolderFichaMedicao();
            viewHolder.ivPrior = (ImageView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_iv_prior);
            viewHolder.ivNext = (ImageView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_iv_next);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_progress);
            viewHolder.tl_n0 = (TableLayout) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n0_tl);
            viewHolder.tl_n1 = (TableLayout) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n1_tl);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_tv_desc);

            // Level 0 shows all twelve entries after the header: four code/description pairs, then
            // getNumedocu, getDatahora and the getCodipoma pair.
            if (listaConsultaOnlineNivel.getNivelAtual() == 0)
            {
                viewHolder.tv_n0_01 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n0_tv_01);
                viewHolder.tv_n0_02 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n0_tv_02);
                viewHolder.tv_n0_03 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n0_tv_03);
                viewHolder.tv_n0_04 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n0_tv_04);
                viewHolder.tv_n0_05 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n0_tv_05);
                viewHolder.tv_n0_06 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n0_tv_06);
                viewHolder.tv_n0_07 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n0_tv_07);
                viewHolder.tv_n0_08 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n0_tv_08);
                viewHolder.tv_n0_09 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n0_tv_09);
                viewHolder.tv_n0_10 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n0_tv_10);
                viewHolder.tv_n0_11 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n0_tv_11);
                viewHolder.tv_n0_12 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n0_tv_12);
            }
            else if (listaConsultaOnlineNivel.getNivelAtual() == 1)
            {
                viewHolder.tv_n1_01 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n1_tv_01);
                viewHolder.tv_n1_02 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n1_tv_02);
                viewHolder.tv_n1_03 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n1_tv_03);
                viewHolder.tv_n1_05 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n1_tv_05);
                viewHolder.tv_n1_07 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n1_tv_07);
                viewHolder.tv_n1_09 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n1_tv_09);
                viewHolder.tv_n1_11 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n1_tv_11);
                viewHolder.tv_n1_13 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n1_tv_13);
                viewHolder.tv_n1_15 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_medicao_n1_tv_15);
            }
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolderFichaMedicao) convertView.getTag();
        }

        final ViewHolderFichaMedicao viewHolder1 = viewHolder;
        viewHolder1.ivPrior.setVisibility(listaConsultaOnlineNivel.getNivelAtual() > 0 ? View.VISIBLE : View.GONE);
        viewHolder1.ivPrior.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                viewHolder1.progressBar.setVisibility(ProgressBar.VISIBLE);
                viewHolder1.ivPrior.setVisibility(ImageView.GONE);
                viewHolder1.ivNext.setVisibility(ImageView.GONE);

                priorNivelDisponibilidade(listaConsultaOnlineNivel);
            }
        });
        viewHolder1.ivNext.setVisibility((listaConsultaOnlineNivel.getNivelAtual() < listaConsultaOnlineNivel.getNivelMax()) ? View.VISIBLE : View.GONE);
        viewHolder1.ivNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                viewHolder1.progressBar.setVisibility(ProgressBar.VISIBLE);
                viewHolder1.ivPrior.setVisibility(ImageView.GONE);
                viewHolder1.ivNext.setVisibility(ImageView.GONE);

                nextNivelDisponibilidade(listaConsultaOnlineNivel, consultaNivel, info[0]);
            }
        });
        viewHolder1.tl_n0.setVisibility((listaConsultaOnlineNivel.getNivelAtual() == 0) ? View.VISIBLE : View.GONE);
        viewHolder1.tl_n1.setVisibility((listaConsultaOnlineNivel.getNivelAtual() == 1) ? View.VISIBLE : View.GONE);
        viewHolder1.tv_desc.setText(info[0]);

        if (listaConsultaOnlineNivel.getNivelAtual() == 0)
        {
            viewHolder1.tv_n0_01.setText(info[1]);
            viewHolder1.tv_n0_02.setText(info[2]);
            viewHolder1.tv_n0_03.setText(info[3]);
            viewHolder1.tv_n0_04.setText(info[4]);
            viewHolder1.tv_n0_05.setText(info[5]);
            viewHolder1.tv_n0_06.setText(info[6]);
            viewHolder1.tv_n0_07.setText(info[7]);
            viewHolder1.tv_n0_08.setText(info[8]);
            viewHolder1.tv_n0_09.setText(info[9]);
            viewHolder1.tv_n0_10.setText(info[10]);
            viewHolder1.tv_n0_11.setText(info[11]);
            viewHolder1.tv_n0_12.setText(info[12]);
        }
        else if (listaConsultaOnlineNivel.getNivelAtual() == 1)
        {
            viewHolder1.tv_n1_01.setText(info[1]);
            viewHolder1.tv_n1_02.setText(info[2]);
            viewHolder1.tv_n1_03.setText(info[3]);
            // Level 1 info holds getSulcoN at even indices 4 to 14 and getProfN at odd indices 5
            // to 15, and only the odd ones are shown. TextUtils.isEmpty is true for null or "",
            // which shows "-"; any other value goes through Decimal.formatDouble with 1. So an
            // empty info[5] shows "-".
            viewHolder1.tv_n1_05.setText((TextUtils.isEmpty(info[5])) ? "-" : Decimal.formatDouble(info[5], 1));
            viewHolder1.tv_n1_07.setText((TextUtils.isEmpty(info[7])) ? "-" : Decimal.formatDouble(info[7], 1));
            viewHolder1.tv_n1_09.setText((TextUtils.isEmpty(info[9])) ? "-" : Decimal.formatDouble(info[9], 1));
            viewHolder1.tv_n1_11.setText((TextUtils.isEmpty(info[11])) ? "-" : Decimal.formatDouble(info[11], 1));
            viewHolder1.tv_n1_13.setText((TextUtils.isEmpty(info[13])) ? "-" : Decimal.formatDouble(info[13], 1));
            viewHolder1.tv_n1_15.setText((TextUtils.isEmpty(info[15])) ? "-" : Decimal.formatDouble(info[15], 1));
        }
        return convertView;
    }

    /**
     * Draws a preventive row. There is no level 1 table, so at any level other than 0 only the
     * description and arrows are updated. info must reach index 14, where entries 13 and 14 are
     * getCoditima and its description.
     */
    private View getViewConsultaOnlineNivelFichaPreventiva(final ListaConsultaOnlineNivel listaConsultaOnlineNivel, View convertView, final List<ConsultaNivel> list, final int position)
    {
        final ConsultaNivel consultaNivel = (ConsultaNivel) list.get(position);
        final String[] info = consultaNivel.getInfo();

        ViewHolderFichaPreventiva viewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(listaConsultaOnlineNivel).inflate(R.layout.consulta_online_nivel_ficha_preventiva, null);
            viewHolder = new ViewHolderFichaPreventiva();
            viewHolder.ivPrior = (ImageView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_iv_prior);
            viewHolder.ivNext = (ImageView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_iv_next);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_progress);
            viewHolder.tl_n0 = (TableLayout) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tl);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_tv_desc);

            if (listaConsultaOnlineNivel.getNivelAtual() == 0)
            {
                viewHolder.tv_n0_01 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_01);
                viewHolder.tv_n0_02 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_02);
                viewHolder.tv_n0_03 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_03);
                viewHolder.tv_n0_04 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_04);
                viewHolder.tv_n0_05 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_05);
                viewHolder.tv_n0_06 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_06);
                viewHolder.tv_n0_07 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_07);
                viewHolder.tv_n0_08 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_08);
                viewHolder.tv_n0_09 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_09);
                viewHolder.tv_n0_10 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_10);
                viewHolder.tv_n0_11 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_11);
                viewHolder.tv_n0_12 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_12);
                viewHolder.tv_n0_13 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_13);
                viewHolder.tv_n0_14 = (TextView) convertView.findViewById(R.id.consulta_online_nivel_ficha_preventiva_n0_tv_14);
            }
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolderFichaPreventiva) convertView.getTag();
        }

        final ViewHolderFichaPreventiva viewHolder1 = viewHolder;
        viewHolder1.ivPrior.setVisibility(listaConsultaOnlineNivel.getNivelAtual() > 0 ? View.VISIBLE : View.GONE);
        viewHolder1.ivPrior.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                viewHolder1.progressBar.setVisibility(ProgressBar.VISIBLE);
                viewHolder1.ivPrior.setVisibility(ImageView.GONE);
                viewHolder1.ivNext.setVisibility(ImageView.GONE);

                priorNivelDisponibilidade(listaConsultaOnlineNivel);
            }
        });
        viewHolder1.ivNext.setVisibility((listaConsultaOnlineNivel.getNivelAtual() < listaConsultaOnlineNivel.getNivelMax()) ? View.VISIBLE : View.GONE);
        viewHolder1.ivNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                viewHolder1.progressBar.setVisibility(ProgressBar.VISIBLE);
                viewHolder1.ivPrior.setVisibility(ImageView.GONE);
                viewHolder1.ivNext.setVisibility(ImageView.GONE);

                nextNivelDisponibilidade(listaConsultaOnlineNivel, consultaNivel, info[0]);
            }
        });
        // Only tl_n0 exists for this query, so the holder has no level 1 table to toggle.
        viewHolder1.tl_n0.setVisibility((listaConsultaOnlineNivel.getNivelAtual() == 0) ? View.VISIBLE : View.GONE);
        viewHolder1.tv_desc.setText(info[0]);

        if (listaConsultaOnlineNivel.getNivelAtual() == 0)
        {
            viewHolder1.tv_n0_01.setText(info[1]);
            viewHolder1.tv_n0_02.setText(info[2]);
            viewHolder1.tv_n0_03.setText(info[3]);
            viewHolder1.tv_n0_04.setText(info[4]);
            viewHolder1.tv_n0_05.setText(info[5]);
            viewHolder1.tv_n0_06.setText(info[6]);
            viewHolder1.tv_n0_07.setText(info[7]);
            viewHolder1.tv_n0_08.setText(info[8]);
            viewHolder1.tv_n0_09.setText(info[9]);
            viewHolder1.tv_n0_10.setText(info[10]);
            viewHolder1.tv_n0_11.setText(info[11]);
            viewHolder1.tv_n0_12.setText(info[12]);
            viewHolder1.tv_n0_13.setText(info[13]);
            viewHolder1.tv_n0_14.setText(info[14]);
        }
        return convertView;
    }

    /**
     * Goes back one level by starting a fresh ListaConsultaOnlineNivel and finishing this one, so
     * the back stack does not grow. It copies processing info, query id, max level and
     * configuration, sets NIVEL_ATUAL to nivelAtual - 1, and copies the filters of every level
     * below nivelAtual. Example: at level 2 it sends NIVEL_ATUAL 1 with FILTRO_N1 and FILTRO_N0;
     * at level 1 it sends 0 with FILTRO_N0 only; at level 0 it sends -1 and no filters.
     */
    private void priorNivelDisponibilidade(final ListaConsultaOnlineNivel listaConsultaOnlineNivel)
    {
        final int nivelAtual = listaConsultaOnlineNivel.getNivelAtual();

        final Intent it = new Intent(listaConsultaOnlineNivel, ListaConsultaOnlineNivel.class);

        it.putExtra("INFO_PROCESSAMENTO", listaConsultaOnlineNivel.getInfoProcessamento());
        it.putExtra("ID_CONSULTA", listaConsultaOnlineNivel.getIdConsulta());
        it.putExtra("NIVEL_MAX", listaConsultaOnlineNivel.getNivelMax());
        it.putExtra("NIVEL_ATUAL", nivelAtual - 1);
        it.putExtra("CONFIG_CONSULTA_ONLINE", listaConsultaOnlineNivel.getConfigConsultaOnline());
        // The checks add up downward: level 5 or above copies N4 through N0, and level 4 copies N3
        // through N0.
        if (nivelAtual >= 5)
        {
            it.putExtra("FILTRO_N4_KEY", listaConsultaOnlineNivel.getFiltroN4());
            it.putExtra("FILTRO_N4_DESC", listaConsultaOnlineNivel.getFiltroN4Desc());
        }
        if (nivelAtual >= 4)
        {
            it.putExtra("FILTRO_N3_KEY", listaConsultaOnlineNivel.getFiltroN3());
            it.putExtra("FILTRO_N3_DESC", listaConsultaOnlineNivel.getFiltroN3Desc());
        }
        if (nivelAtual >= 3)
        {
            it.putExtra("FILTRO_N2_KEY", listaConsultaOnlineNivel.getFiltroN2());
            it.putExtra("FILTRO_N2_DESC", listaConsultaOnlineNivel.getFiltroN2Desc());
        }
        if (nivelAtual >= 2)
        {
            it.putExtra("FILTRO_N1_KEY", listaConsultaOnlineNivel.getFiltroN1());
            it.putExtra("FILTRO_N1_DESC", listaConsultaOnlineNivel.getFiltroN1Desc());
        }
        if (nivelAtual >= 1)
        {
            it.putExtra("FILTRO_N0_KEY", listaConsultaOnlineNivel.getFiltroN0());
            it.putExtra("FILTRO_N0_DESC", listaConsultaOnlineNivel.getFiltroN0Desc());
        }

        listaConsultaOnlineNivel.startActivity(it);
        listaConsultaOnlineNivel.finish();
    }

    /**
     * Goes one level deeper the same way, with NIVEL_ATUAL set to nivelAtual + 1. Filters for
     * levels below the current one are copied from this list. The tapped row's key at index
     * nivelAtual, together with desc, becomes the filter for the current level. Example: at level
     * 0, tapping a tyre-query row sends NIVEL_ATUAL 1, FILTRO_N0_KEY from consultaNivel.getKey(0)
     * and FILTRO_N0_DESC from that row's info[0]. At level 5 or above no filter extras are added.
     */
    private void nextNivelDisponibilidade(final ListaConsultaOnlineNivel listaConsultaOnlineNivel, final ConsultaNivel consultaNivel, final String desc)
    {
        final int nivelAtual = listaConsultaOnlineNivel.getNivelAtual();
        final Intent it = new Intent(listaConsultaOnlineNivel, ListaConsultaOnlineNivel.class);

        it.putExtra("INFO_PROCESSAMENTO", listaConsultaOnlineNivel.getInfoProcessamento());
        it.putExtra("ID_CONSULTA", listaConsultaOnlineNivel.getIdConsulta());
        it.putExtra("NIVEL_MAX", listaConsultaOnlineNivel.getNivelMax());
        it.putExtra("NIVEL_ATUAL", nivelAtual + 1);
        it.putExtra("CONFIG_CONSULTA_ONLINE", listaConsultaOnlineNivel.getConfigConsultaOnline());
        if (nivelAtual == 0)
        {
            it.putExtra("FILTRO_N0_KEY", consultaNivel.getKey(0));
            it.putExtra("FILTRO_N0_DESC", desc);
        }
        if (nivelAtual == 1)
        {
            it.putExtra("FILTRO_N0_KEY", listaConsultaOnlineNivel.getFiltroN0());
            it.putExtra("FILTRO_N0_DESC", listaConsultaOnlineNivel.getFiltroN0Desc());
            it.putExtra("FILTRO_N1_KEY", consultaNivel.getKey(1));
            it.putExtra("FILTRO_N1_DESC", desc);
        }
        if (nivelAtual == 2)
        {
            it.putExtra("FILTRO_N0_KEY", listaConsultaOnlineNivel.getFiltroN0());
            it.putExtra("FILTRO_N0_DESC", listaConsultaOnlineNivel.getFiltroN0Desc());
            it.putExtra("FILTRO_N1_KEY", listaConsultaOnlineNivel.getFiltroN1());
            it.putExtra("FILTRO_N1_DESC", listaConsultaOnlineNivel.getFiltroN1Desc());
            it.putExtra("FILTRO_N2_KEY", consultaNivel.getKey(2));
            it.putExtra("FILTRO_N2_DESC", desc);
        }
        if (nivelAtual == 3)
        {
            it.putExtra("FILTRO_N0_KEY", listaConsultaOnlineNivel.getFiltroN0());
            it.putExtra("FILTRO_N0_DESC", listaConsultaOnlineNivel.getFiltroN0Desc());
            it.putExtra("FILTRO_N1_KEY", listaConsultaOnlineNivel.getFiltroN1());
            it.putExtra("FILTRO_N1_DESC", listaConsultaOnlineNivel.getFiltroN1Desc());
            it.putExtra("FILTRO_N2_KEY", listaConsultaOnlineNivel.getFiltroN2());
            it.putExtra("FILTRO_N2_DESC", listaConsultaOnlineNivel.getFiltroN2Desc());
            it.putExtra("FILTRO_N3_KEY", consultaNivel.getKey(3));
            it.putExtra("FILTRO_N3_DESC", desc);
        }
        if (nivelAtual == 4)
        {
            it.putExtra("FILTRO_N0_KEY", listaConsultaOnlineNivel.getFiltroN0());
            it.putExtra("FILTRO_N0_DESC", listaConsultaOnlineNivel.getFiltroN0Desc());
            it.putExtra("FILTRO_N1_KEY", listaConsultaOnlineNivel.getFiltroN1());
            it.putExtra("FILTRO_N1_DESC", listaConsultaOnlineNivel.getFiltroN1Desc());
            it.putExtra("FILTRO_N2_KEY", listaConsultaOnlineNivel.getFiltroN2());
            it.putExtra("FILTRO_N2_DESC", listaConsultaOnlineNivel.getFiltroN2Desc());
            it.putExtra("FILTRO_N3_KEY", listaConsultaOnlineNivel.getFiltroN3());
            it.putExtra("FILTRO_N3_DESC", listaConsultaOnlineNivel.getFiltroN3Desc());
            it.putExtra("FILTRO_N4_KEY", consultaNivel.getKey(4));
            it.putExtra("FILTRO_N4_DESC", desc);
        }

        // The new list replaces this one: it is started first, then this activity finishes.
        listaConsultaOnlineNivel.startActivity(it);
        listaConsultaOnlineNivel.finish();
    }

    /**
     * For the three queries the back key goes up a level through priorNivelDisponibilidade; other
     * ids do nothing here.
     */
    @Override
    public void onBackPressedConsultaOnlineNivel(final ListaConsultaOnlineNivel listaConsultaOnlineNivel)
    {
        if (listaConsultaOnlineNivel.getIdConsulta() == ID_EQUI_PNEU || listaConsultaOnlineNivel.getIdConsulta() == ID_ULTIMA_MEDICAO || listaConsultaOnlineNivel.getIdConsulta() == ID_ULTIMA_PREVENTIVA)
        {
            priorNivelDisponibilidade(listaConsultaOnlineNivel);
        }
    }

    /**
     * Returns null for every id.
     */
    @Override
    public DadosConsultaOnline getDadosConsulta(final int idConsulta)
    {
        return null;
    }

    /**
     * True exactly for ids 1, 2 and 3.
     */
    @Override
    public boolean consisteIdConsulta(final int idConsulta)
    {
        return (idConsulta == ID_ULTIMA_MEDICAO || idConsulta == ID_ULTIMA_PREVENTIVA || idConsulta == ID_EQUI_PNEU);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing; the two must stay in step if
     * any field is ever parcelled.
     */
    private void readFromParcel(final Parcel in)
    {
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
    }

    /**
     * Parses the JSON array returned for the query into the matching model list and stores it as
     * ConsultaNivel rows. setPrettyPrinting affects only Gson's output, not parsing. Unknown ids
     * do nothing. A null jsonInfo makes Gson return null, and the converter's for-each loop then
     * throws NullPointerException. An empty array reaches no table write at all.
     */
    @Override
    public void converteInfoToConsultaNivel(final Context context, final int idConsulta, final String jsonInfo) throws Exception
    {
        switch (idConsulta)
        {
            case ID_ULTIMA_MEDICAO:
            {
                final Gson gson = new GsonBuilder().setPrettyPrinting().create();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ConsultaOnlineFichaMedicao objects instead of generic maps.
                final Type tipo = new TypeToken<ArrayList<ConsultaOnlineFichaMedicao>>() {}.getType();
                final List<ConsultaOnlineFichaMedicao> list = gson.fromJson(jsonInfo, tipo);
                convertConsultaOnlineFichaMedicaoToConsultaNivel(context, list);
            }
            break;

            case ID_ULTIMA_PREVENTIVA:
            {
                final Gson gson = new GsonBuilder().setPrettyPrinting().create();
                final Type tipo = new TypeToken<ArrayList<ConsultaOnlineFichaPreventiva>>() {}.getType();
                final List<ConsultaOnlineFichaPreventiva> list = gson.fromJson(jsonInfo, tipo);
                convertConsultaOnlineFichaPreventivaToConsultaNivel(context, list);
            }
            break;

            case ID_EQUI_PNEU:
            {
                final Gson gson = new GsonBuilder().setPrettyPrinting().create();
                final Type tipo = new TypeToken<ArrayList<ConsultaOnlineEquiPneu>>() {}.getType();
                final List<ConsultaOnlineEquiPneu> list = gson.fromJson(jsonInfo, tipo);
                convertConsultaOnlineEquiPneuToConsultaNivel(context, list);
            }
            break;
        }
    }

    /**
     * Turns each equipment record into one level-0 row and one level-1 row per tyre. The level-0
     * key is the equipment id followed by "0" and "0". Each tyre row gets that key as its parent
     * through listKey0, plus its own key. The table writes sit inside the loop, so atualizaTabela
     * runs once per record with all rows gathered so far.
     */
    private void convertConsultaOnlineEquiPneuToConsultaNivel(final Context context, final List<ConsultaOnlineEquiPneu> list) throws Exception
    {
        final List<ConsultaNivel> listTabConsultaNivel0 = new ArrayList<ConsultaNivel>();
        final List<ConsultaNivel> listTabConsultaNivel1 = new ArrayList<ConsultaNivel>();

        for (final ConsultaOnlineEquiPneu consultaOnlineEquiPneu : list)
        {
            ConsultaNivel consultaNivel;
            List<String> listKey;
            // A raw List, so getter results that are not String can be added without conversion,
            // such as getCodiposi, which is formatted with %05d below.
            List listInfo;

            // CONSULTA NÍVEL 0
            listKey = new ArrayList<String>();
            listKey.add(String.valueOf(consultaOnlineEquiPneu.getIdequi()));
            listKey.add("0");
            listKey.add("0");

            listInfo = new ArrayList<>();
            // Entry 0, species, company and number joined by "-", is the row's header text, and
            // nextNivelDisponibilidade passes it on as the filter description.
            listInfo.add(consultaOnlineEquiPneu.getCodiespe() + "-" + consultaOnlineEquiPneu.getCodiempr() + "-" + consultaOnlineEquiPneu.getNumeequi());
            listInfo.add(consultaOnlineEquiPneu.getCodimode());
            listInfo.add("- " + consultaOnlineEquiPneu.getDescmode());
            listInfo.add(consultaOnlineEquiPneu.getCodiclme());
            listInfo.add("- " + consultaOnlineEquiPneu.getDescclme());
            listInfo.add(consultaOnlineEquiPneu.getCodiclop());
            listInfo.add("- " + consultaOnlineEquiPneu.getDescclop());
            listInfo.add(consultaOnlineEquiPneu.getCodiseto());
            listInfo.add("- " + consultaOnlineEquiPneu.getDescseto());

            consultaNivel = new ConsultaNivel();
            consultaNivel.setNivel(0);
            consultaNivel.configuraNivel0(listKey, listInfo);

            listTabConsultaNivel0.add(consultaNivel);

            // Keeps the header key before listKey is reassigned for each tyre, so every tyre row
            // links to this equipment.
            final List<String> listKey0 = listKey;

            // CONSULTA NÍVEL 1
            ArrayList<ConsultaOnlineEquiPneu.Pneu> listPneu;
            listPneu = consultaOnlineEquiPneu.getPneus();
            // A record whose getPneus is null gets only its level-0 row.
            if (listPneu != null)
            {
                for (final ConsultaOnlineEquiPneu.Pneu pneu : listPneu)
                {
                    listKey = new ArrayList<String>();
                    // Pads the position to five digits, so 7 becomes "00007" and keys have equal
                    // width. The full key is padded position, tyre number, "0"; position 7 with
                    // tyre 1234 gives ["00007", "1234", "0"].
                    listKey.add((String.format(Locale.getDefault(),"%05d", pneu.getCodiposi())));
                    listKey.add(String.valueOf(pneu.getNumepneu()));
                    listKey.add("0");

                    listInfo = new ArrayList<>();
                    listInfo.add(pneu.getNumepneu());
                    listInfo.add(pneu.getCodiposi());
                    listInfo.add("- " + pneu.getDescposi());
                    listInfo.add(pneu.getCodimopn());
                    listInfo.add("- " + pneu.getDescmopn());
                    listInfo.add(pneu.getCoditilo());
                    listInfo.add("- " + pneu.getDesctilo());
                    listInfo.add(pneu.getCodidese());
                    listInfo.add("- " + pneu.getDescdese());
                    listInfo.add(pneu.getCodifabr());
                    listInfo.add("- " + pneu.getDescfabr());
                    listInfo.add(pneu.getCodimedi());
                    listInfo.add("- " + pneu.getDescmedi());
                    listInfo.add(pneu.getControlavida());
                    listInfo.add(pneu.getVida());
                    listInfo.add(pneu.getNumeserie());
                    listInfo.add(pneu.getDot());
                    listInfo.add(String.valueOf(pneu.getUsoUltimaVida()));
                    listInfo.add(String.valueOf(pneu.getUsoCarcaca()));
                    listInfo.add(String.valueOf(pneu.getUsoTotal()));

                    consultaNivel = new ConsultaNivel();
                    consultaNivel.setNivel(1);
                    consultaNivel.configuraNivel1(listKey0, listKey, listInfo);
                    listTabConsultaNivel1.add(consultaNivel);
                }
            }

            // A new DBSqlDDL_PN is made for each record and shared by both table writers.
            final DBSqlDDL_PN dbSqlDDLPN = new DBSqlDDL_PN();
            final TabConsultaNivel0 tabConsultaNivel0 = new TabConsultaNivel0(dbSqlDDLPN);
            tabConsultaNivel0.atualizaTabela(context, listTabConsultaNivel0);
            final TabConsultaNivel1 tabConsultaNivel1 = new TabConsultaNivel1(dbSqlDDLPN);
            tabConsultaNivel1.atualizaTabela(context, listTabConsultaNivel1);
        }
    }

    /**
     * Builds measurement sheets the same way. The level-0 key is species, company and equipment
     * number. Each item becomes a level-1 row keyed by its position code, "0", "0" and linked to
     * the header key. As in the tyre converter, the tables are written once per record with the
     * rows gathered so far.
     */
    private void convertConsultaOnlineFichaMedicaoToConsultaNivel(final Context context, final List<ConsultaOnlineFichaMedicao> list) throws Exception
    {
        final List<ConsultaNivel> listTabConsultaNivel0 = new ArrayList<ConsultaNivel>();
        final List<ConsultaNivel> listTabConsultaNivel1 = new ArrayList<ConsultaNivel>();

        for (final ConsultaOnlineFichaMedicao consultaOnlineFichaMedicao : list)
        {
            ConsultaNivel consultaNivel;
            List<String> listKey;
            List listInfo;

            // CONSULTA NÍVEL 0
            listKey = new ArrayList<String>();
            listKey.add(consultaOnlineFichaMedicao.getCodiespe());
            listKey.add(consultaOnlineFichaMedicao.getCodiempr());
            listKey.add(consultaOnlineFichaMedicao.getNumeequi());

            listInfo = new ArrayList<>();
            listInfo.add(consultaOnlineFichaMedicao.getCodiespe() + "-" + consultaOnlineFichaMedicao.getCodiempr() + "-" + consultaOnlineFichaMedicao.getNumeequi());
            listInfo.add(consultaOnlineFichaMedicao.getCodimode());
            listInfo.add("- " + consultaOnlineFichaMedicao.getDescmode());
            listInfo.add(consultaOnlineFichaMedicao.getCodiclme());
            listInfo.add("- " + consultaOnlineFichaMedicao.getDescclme());
            listInfo.add(consultaOnlineFichaMedicao.getCodiclop());
            listInfo.add("- " + consultaOnlineFichaMedicao.getDescclop());
            listInfo.add(consultaOnlineFichaMedicao.getCodiseto());
            listInfo.add("- " + consultaOnlineFichaMedicao.getDescseto());
            listInfo.add(consultaOnlineFichaMedicao.getNumedocu());
            listInfo.add(consultaOnlineFichaMedicao.getDatahora());
            listInfo.add(consultaOnlineFichaMedicao.getCodipoma());
            listInfo.add("- " + consultaOnlineFichaMedicao.getDescpoma());

            consultaNivel = new ConsultaNivel();
            consultaNivel.setNivel(0);
            consultaNivel.configuraNivel0(listKey, listInfo);

            listTabConsultaNivel0.add(consultaNivel);

            final List<String> listKey0 = listKey;

            // CONSULTA NÍVEL 1
            ArrayList<ConsultaOnlineFichaMedicao.ItemFicha> listItemFicha;
            // A sheet whose getItens is null gets only its header row.
            listItemFicha = consultaOnlineFichaMedicao.getItens();
            if (listItemFicha != null)
            {
                for (final ConsultaOnlineFichaMedicao.ItemFicha itemFicha : listItemFicha)
                {
                    listKey = new ArrayList<String>();
                    listKey.add(itemFicha.getCodiposi());
                    listKey.add("0");
                    listKey.add("0");

                    listInfo = new ArrayList<>();
                    // Position code and description joined by " - " become the item's header text,
                    // shown in tv_desc.
                    listInfo.add(itemFicha.getCodiposi() + " - " + itemFicha.getDescposi());
                    listInfo.add(itemFicha.getNumepneu());
                    listInfo.add(itemFicha.getCodidiag());
                    listInfo.add("- " + itemFicha.getDescdiag());
                    // getSulcoN and getProfN alternate from index 4 to 15; the row view shows only
                    // the odd indices.
                    listInfo.add(itemFicha.getSulco1());
                    listInfo.add(itemFicha.getProf1());
                    listInfo.add(itemFicha.getSulco2());
                    listInfo.add(itemFicha.getProf2());
                    listInfo.add(itemFicha.getSulco3());
                    listInfo.add(itemFicha.getProf3());
                    listInfo.add(itemFicha.getSulco4());
                    listInfo.add(itemFicha.getProf4());
                    listInfo.add(itemFicha.getSulco5());
                    listInfo.add(itemFicha.getProf5());
                    listInfo.add(itemFicha.getSulco6());
                    listInfo.add(itemFicha.getProf6());

                    consultaNivel = new ConsultaNivel();
                    consultaNivel.setNivel(1);
                    consultaNivel.configuraNivel1(listKey0, listKey, listInfo);
                    listTabConsultaNivel1.add(consultaNivel);
                }
            }

            final DBSqlDDL_PN dbSqlDDLPN = new DBSqlDDL_PN();
            final TabConsultaNivel0 tabConsultaNivel0 = new TabConsultaNivel0(dbSqlDDLPN);
            tabConsultaNivel0.atualizaTabela(context, listTabConsultaNivel0);
            final TabConsultaNivel1 tabConsultaNivel1 = new TabConsultaNivel1(dbSqlDDLPN);
            tabConsultaNivel1.atualizaTabela(context, listTabConsultaNivel1);
        }
    }

    /**
     * Builds only level 0 for preventive sheets. The key is species, company and equipment number,
     * and info has 15 entries, ending with getCoditima and its description. No level-1 table is
     * written.
     */
    private void convertConsultaOnlineFichaPreventivaToConsultaNivel(final Context context, final List<ConsultaOnlineFichaPreventiva> list) throws Exception
    {
        final List<ConsultaNivel> listTabConsultaNivel0 = new ArrayList<ConsultaNivel>();

        for (final ConsultaOnlineFichaPreventiva consultaOnlineFichaPreventiva : list)
        {
            ConsultaNivel consultaNivel;
            List<String> listKey;
            List listInfo;

            // CONSULTA NÍVEL 0
            listKey = new ArrayList<String>();
            listKey.add(consultaOnlineFichaPreventiva.getCodiespe());
            listKey.add(consultaOnlineFichaPreventiva.getCodiempr());
            listKey.add(consultaOnlineFichaPreventiva.getNumeequi());

            listInfo = new ArrayList<>();
            listInfo.add(consultaOnlineFichaPreventiva.getCodiespe() + "-" + consultaOnlineFichaPreventiva.getCodiempr() + "-" + consultaOnlineFichaPreventiva.getNumeequi());
            listInfo.add(consultaOnlineFichaPreventiva.getCodimode());
            listInfo.add("- " + consultaOnlineFichaPreventiva.getDescmode());
            listInfo.add(consultaOnlineFichaPreventiva.getCodiclme());
            listInfo.add("- " + consultaOnlineFichaPreventiva.getDescclme());
            listInfo.add(consultaOnlineFichaPreventiva.getCodiclop());
            listInfo.add("- " + consultaOnlineFichaPreventiva.getDescclop());
            listInfo.add(consultaOnlineFichaPreventiva.getCodiseto());
            listInfo.add("- " + consultaOnlineFichaPreventiva.getDescseto());
            listInfo.add(consultaOnlineFichaPreventiva.getNumedocu());
            listInfo.add(consultaOnlineFichaPreventiva.getDatahora());
            listInfo.add(consultaOnlineFichaPreventiva.getCodipoma());
            listInfo.add("- " + consultaOnlineFichaPreventiva.getDescpoma());
            listInfo.add(consultaOnlineFichaPreventiva.getCoditima());
            listInfo.add("- " + consultaOnlineFichaPreventiva.getDesctima());

            consultaNivel = new ConsultaNivel();
            consultaNivel.setNivel(0);
            consultaNivel.configuraNivel0(listKey, listInfo);

            listTabConsultaNivel0.add(consultaNivel);

            // Written inside the loop, so each record writes all level-0 rows gathered so far; an
            // empty list writes nothing.
            final DBSqlDDL_PN dbSqlDDLPN = new DBSqlDDL_PN();
            final TabConsultaNivel0 tabConsultaNivel0 = new TabConsultaNivel0(dbSqlDDLPN);
            tabConsultaNivel0.atualizaTabela(context, listTabConsultaNivel0);
        }
    }
}
