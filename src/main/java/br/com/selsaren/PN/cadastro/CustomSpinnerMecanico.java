/*
 * Fills a spinner with the mechanic codes that have a valid shift, each paired with its
 * description from TabMecanico. Selecting an entry, or setting one through setValor, runs
 * carregaValoresDefault, which shows the description and fills other form fields. When the form
 * has a section field, it writes the mechanic's section into field 7404 or 7501. When the agent
 * parameter says ASSUME_OS, it copies the agent of the mechanic's last OS into field 7605.
 * configuroesAdicionais must run first, because it builds the entries and stores the screen that
 * the field helpers search.
 */
package br.com.selsaren.PN.cadastro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;

import java.util.ArrayList;

public class CustomSpinnerMecanico extends CustomSpinner {

    /**
     * Backing entries for the adapter, where linha1 is the mechanic code. It stays null until
     * configuroesAdicionais runs, which is why each public accessor checks for null or empty
     * first.
     */
    private RowDuasLinhas[] mecanicos;
    /**
     * Screen whose field lists are searched and written. It can be null, and localizaCampos then
     * reports that no field exists.
     */
    private BaseTelaCadastro baseTelaCadastro;

    public CustomSpinnerMecanico(BaseTelaCadastro context) {
        super(context);
    }

    public CustomSpinnerMecanico(Context context) {
        super(context);
    }

    public CustomSpinnerMecanico(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinnerMecanico(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void configuroesAdicionais(final BaseTelaCadastro baseTelaCadastro) {

        this.baseTelaCadastro = baseTelaCadastro;
        // The returned codes may include the selection-prompt entry, which the loop matches
        // ignoring case and gives the prompt text as its description instead of a table lookup.
        String chaves[] = new DBTurno().recuperaMecanicoTurnoValidos(getContext());
        if (chaves != null && chaves.length != 0) {
            mecanicos = new RowDuasLinhas[chaves.length];
            TabMecanico tabMecanicos = new TabMecanico();
            for (int j = 0; j < chaves.length; j++) {
                String valor = chaves[j];
                String descricao;
                if (valor.equalsIgnoreCase(getContext().getString(R.string.PN_SELECAO_MECANICO))) {
                    descricao = getContext().getString(R.string.PN_SELECAO_MECANICO_DESEJADO);
                } else {
                    descricao = tabMecanicos.getDescricao(valor);
                }
                // RowDuasLinhas is an inner class of CustomSpinner, so it needs an enclosing
                // instance, and a fresh CustomSpinner supplies one here.
                RowDuasLinhas rw = new CustomSpinner(getContext()).new RowDuasLinhas(valor, descricao);
                mecanicos[j] = rw;
            }
        } else {
            // An empty array keeps the adapter valid and sends setSelection, setValor and getValor
            // into their early-return branches.
            mecanicos = new CustomSpinner.RowDuasLinhas[0];
        }

        setRowDuasLinhas(true);

        setAdapter(new ArrayAdapter<RowDuasLinhas>(getContext(), R.layout.spinner_item, mecanicos));
        setOnItemSelectedListener(getListener());

    }

    @Override
    public void setSelection(String seleciona) {

        if (this.mecanicos == null || this.mecanicos.length == 0) {
            return;
        }

        // With only one mechanic, position 0 is chosen whatever key was passed.
        if (this.mecanicos.length == 1) {
            setSelection(0, false);
        } else {
            setSelection(recuperaIndex(seleciona), false);
        }
    }

    /**
     * Returns the first entry whose code matches ignoring case, or 0 for a null, empty or unknown
     * key. For example, with codes prompt, "12" and "15", key "15" gives 2 and key "99" gives 0.
     */
    private int recuperaIndex(String chave) {

        if (chave != null && chave.length() > 0) {
            for (int j = 0; j < this.mecanicos.length; j++) {
                if (this.mecanicos[j].getLinha1().equalsIgnoreCase(chave)) {
                    return j;
                }
            }
        }
        return 0;

    }

    @Override
    public void setValor(String pValor) {

        if (this.mecanicos == null || this.mecanicos.length == 0) {
            return;
        }

        // carregaValoresDefault is called directly so the defaults are applied even when the
        // position does not change, because the spinner does not notify its listener in that case.
        int pos = recuperaIndex(pValor);
        carregaValoresDefault(pos);
        setSelection(pos, false);

    }

    @Override
    public String getValor() {

        // An empty list reports "0" as the selected code.
        if (this.mecanicos == null || this.mecanicos.length == 0) {
            return "0";
        }
        return this.mecanicos[getSelectedItemPosition()].getLinha1();
    }

    private OnItemSelectedListener getListener() {
        OnItemSelectedListener listener = new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                // The label is cleared first, so a prompt entry or a missing description leaves it
                // blank.
                tvDescricao.setText("");
                if (pos > -1) {
                    carregaValoresDefault(pos);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        return listener;
    }


    public void carregaValoresDefault(int pos) {

        String valorRecuperado = this.mecanicos[pos].getLinha1();
        // The prompt entry only clears the label and stops, so no section or agent field is
        // touched.
        if (valorRecuperado.equals(getContext().getString(R.string.PN_SELECAO_MECANICO))) {
            tvDescricao.setText("");
            return;
        } else {
            tvDescricao.setText(String.format(" %s", new TabMecanico().getDescricao(valorRecuperado)));
        }

        // Section filling only happens when the screen has the edit field 7500 or the include
        // field 7400.
        boolean temCampoSecao7500 = this.localizaCampos(7500);//Secao do mecanico -- Altera Apontamento Mecanico
        boolean temCampoSecaoIncluir7400 = this.localizaCampos(7400);//Secao do mecanico -- Inclui Apontamento Mecanico

        //Secao Aponamentos Mecanicos
        String secao = "";
        if (temCampoSecaoIncluir7400 || temCampoSecao7500) {
            // A non-blank section already held in PersonalizacaoTelaCamposPN.dadosInformeMecanico
            // takes priority over the configured source.
            if (PersonalizacaoTelaCamposPN.dadosInformeMecanico != null &&
                    PersonalizacaoTelaCamposPN.dadosInformeMecanico.getCodiseof() != null
                    && !PersonalizacaoTelaCamposPN.dadosInformeMecanico.getCodiseof().trim().isEmpty()) {
                secao = PersonalizacaoTelaCamposPN.dadosInformeMecanico.getCodiseof();
            } else {

                // The configuration chooses where the section comes from: the mechanic's own
                // section, the default item-OS section, or the OS being entered. The OS source
                // applies only when field 7400 is present, and any other setting leaves the
                // section empty.
                int tipoRecuperacao = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_SECAO_ITEM_OS_SERVICO);

                if (tipoRecuperacao == ParametrosPN.C_APONTAMENTO_MECANICO_SECAO_FROM_MECANICO) {
                    secao = new TabMecanico().getSecao(valorRecuperado);
                } else if (tipoRecuperacao == ParametrosPN.C_APONTAMENTO_MECANICO_SECAO_FROM_VALOR_DEFAULT_ITEM_OS) {
                    secao = ParametrosPN.getInstance().getSecaoItemOS().trim();
                } else if (tipoRecuperacao == ParametrosPN.C_APONTAMENTO_MECANICO_SECAO_FROM_OS && temCampoSecaoIncluir7400) {
                    String numeroOs = getNumeroOS();
                    secao = new DBOS().recuperaSecaoOS(numeroOs);
                }
            }

            // Blank, "-1" and "0" are treated as no section, so the target field keeps its value.
            // "-1" is also what getNumeroOS returns when no OS number is found.
            if (secao != null && !secao.trim().isEmpty() && !secao.equalsIgnoreCase("-1") && !secao.equalsIgnoreCase("0")) {
                // The include field 7400 writes into 7404, and otherwise the edit field 7500
                // writes into 7501.
                atualizaCampos((temCampoSecaoIncluir7400 ? 7404 : 7501), secao);
            }
        }

        //Agente Mecanico
        //Se utiliza assume os, recupera agente causador da OS para o campo de agente no agente informado pelo mecanico
        if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_TIPO_AGENTE) == TabParametro.ASSUME_OS) {
            // The agent is only looked up when the screen has field 7600 and no agent was already
            // stored in encerraServicoCodiagca.
            boolean temCampoAgenteMecanico = this.localizaCampos(7600);//Agente da mecanico -- Altera Apontamento Mecanico
            if (temCampoAgenteMecanico && (
                    PersonalizacaoTelaCamposPN.encerraServicoCodiagca == null || PersonalizacaoTelaCamposPN.encerraServicoCodiagca.isEmpty()
            )) {
                DadosUltimoServico ultimoServico = new DBItemMecanico().recuperaUltimoServico(valorRecuperado);
                // An OS number of "0" counts as no previous service.
                if (ultimoServico != null && ultimoServico.getNumeroOS() != null && !ultimoServico.getNumeroOS().equals("0")) {
                    String codiagcaOs = new DBOS().recuperaAgenteCausadorOS(ultimoServico.getNumeroOS());
                    if (codiagcaOs != null) {
                        this.atualizaCampos(7605, codiagcaOs);
                    }
                }

            }
        }
    }

    /**
     * Matches codes ignoring case. Callers can use it before addMecanico, which adds entries
     * without checking for duplicates.
     */
    public boolean isMecanicoPresente(String codigoMecanico) {

        if (this.mecanicos == null || this.mecanicos.length == 0) {
            return false;
        }

        for (RowDuasLinhas mecanico : this.mecanicos) {
            if (mecanico.getLinha1().equalsIgnoreCase(codigoMecanico)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends one entry by copying the old array into one that is a single slot longer, then
     * rebuilds the adapter. The adapter uses baseTelaCadastro as its context, so
     * configuroesAdicionais must have run first.
     */
    public void addMecanico(String codigoMecanico) {

        RowDuasLinhas novoMecanico = new RowDuasLinhas(codigoMecanico,
                new TabMecanico().getDescricao(codigoMecanico));

        if (this.mecanicos == null || this.mecanicos.length == 0) {
            this.mecanicos = new RowDuasLinhas[]{novoMecanico};
        } else {

            RowDuasLinhas[] oldMecanicos = this.mecanicos;
            this.mecanicos = new RowDuasLinhas[oldMecanicos.length + 1];
            int j = 0;

            for (RowDuasLinhas mecanico : oldMecanicos) {
                this.mecanicos[j] = mecanico;
                j++;
            }

            this.mecanicos[j] = novoMecanico;

        }

        setAdapter(new ArrayAdapter<RowDuasLinhas>(baseTelaCadastro, R.layout.spinner_item,
                this.mecanicos));

    }

    private boolean localizaCampos(int idEsperada) {

        // Without a cadastro screen (TelaRequisicaoForCatalogo passes null) there are no fields.
        if (baseTelaCadastro == null) return false;
        // Field lists are searched in screen positions 1 to 4, in that order.
        int[] todosPosicoes = new int[]{1, 2, 3, 4};

        //Percorre os fields de todas as telas procurando o campo com o id informado
        for (int tipoTela : todosPosicoes) {
            ArrayList<Field> fields = baseTelaCadastro.fieldsFicha.getFieldsTela(tipoTela);
            if (fields == null || fields.isEmpty()) {
                continue;
            }

            for (int j = 0; j < fields.size(); j++) {
                if (fields.get(j).getIdObjeto() == idEsperada) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Sets the value of the first field with this id found across screens 1 to 4. The index j
     * counts every field visited across screens, so it can also be used as a position in
     * vetorObjetosTela. baseTelaCadastro is not null here, because each caller first gets true
     * from localizaCampos.
     */
    private void atualizaCampos(int idEsperada, String valorAtribuido) {

        int[] todosPosicoes = new int[]{1, 2, 3, 4};

        ArrayList<Field> fields = null;
        int j = -1;
        int posicaoTela = 0;

        //Percorre os fields de todas as telas; j guarda o indice acumulado do campo encontrado
        for (; posicaoTela < todosPosicoes.length; posicaoTela++) {
            fields = baseTelaCadastro.fieldsFicha.getFieldsTela(todosPosicoes[posicaoTela]);
            if (fields == null || fields.isEmpty()) {
                continue;
            }

            boolean encontrou = false;
            for (int indiceField = 0; indiceField < fields.size(); indiceField++) {
                j++;
                if (fields.get(indiceField).getIdObjeto() == idEsperada) {
                    fields.get(indiceField).setValorCampo(valorAtribuido);
                    encontrou = true;
                    break;
                }
            }

            if (encontrou) {
                break;
            }

        }


        // The visible EditText is only rewritten when the match is in the first screen position,
        // where posicaoTela is still 0. A match found later changes only the Field value, and when
        // there is no match posicaoTela ends at 4.
        if (posicaoTela == 0 && baseTelaCadastro.vetorObjetosTela.size() > j &&
                baseTelaCadastro.vetorObjetosTela.get(j) instanceof EditText) {
            ((EditText) baseTelaCadastro.vetorObjetosTela.get(j)).setText(valorAtribuido);
        }


    }

    /**
     * Reads the OS number typed into field 7405 by locating its view through the accumulated
     * index. For example, if screen 1 has three fields and 7405 is the second field of screen 2, j
     * ends at 4.
     */
    private String getNumeroOS() {

        int[] todosPosicoes = new int[]{1, 2, 3, 4};

        ArrayList<Field> fields = null;
        int j = -1;
        boolean encontrou = false;

        //Percorre os fields de todas as telas; j guarda o indice acumulado do campo do numero da OS
        for (int posicaoTela = 0; posicaoTela < todosPosicoes.length; posicaoTela++) {
            fields = baseTelaCadastro.fieldsFicha.getFieldsTela(todosPosicoes[posicaoTela]);
            if (fields == null || fields.isEmpty()) {
                continue;
            }

            for (int indiceField = 0; indiceField < fields.size(); indiceField++) {
                j++;
                if (fields.get(indiceField).getIdObjeto() == 7405) {
                    encontrou = true;
                    break;
                }
            }

            if (encontrou) {
                break;
            }

        }


        // Returns "-1" when field 7405 is not found or the view at j is not an EditText.
        if (encontrou && j >= 0 && baseTelaCadastro.vetorObjetosTela.size() > j &&
                baseTelaCadastro.vetorObjetosTela.get(j) instanceof EditText) {
            // The text is returned exactly as typed, without trimming, and is passed as-is to the
            // OS section lookup.
            return ((EditText) baseTelaCadastro.vetorObjetosTela.get(j)).getText().toString();
        }
        return "-1";
    }


}
