package br.com.selsaren.gui.cadastro;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Typeface;
import android.location.Location;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.selsaren.PN.R;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.pesquisa.GerenciaPesquisa;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Base do motor de formulários: guarda o estado da ficha (FieldsFicha, tela/seção atual,
 * personalização, consistência e gravação), monta as linhas dos campos de uma seção em
 * {@link #tabela} (um componente por campo, conforme Field.getTipoDado e os ganchos de
 * PersonalizacaoTelaCampos) e faz a consistência dos campos (ao sair do campo e na gravação).
 * A navegação, os itens e os botões ficam na TelaCadastro.
 *
 * vetorObjetosTela tem um componente por campo da seção atual, na ordem de getFieldsTela()
 * (campos ocultos também: a linha fica invisível).
 */
public abstract class BaseTelaCadastro extends AppCompatActivity {

	/** Código de retorno da pesquisa (GerenciaPesquisa), extra "RETORNO". */
	public static final int REQUEST_PESQUISA = 800;
	/** Código de retorno das telas abertas pela consistência (DialogConsistencia.TIPO_INTENT). */
	public static final int REQUEST_CONSISTENCIA = 1000;

	public FieldsFicha fieldsFicha;
	public ArrayList<View> vetorObjetosTela = new ArrayList<View>();
	/** Observa a digitação do campo com foco (ganchos utilizaTextChangedListener/atualizaValorFields). */
	public TextWatcher textWatcherListener;

	protected int[] idTelas;
	/** Seção exibida: 1 a 5 (cabeçalho) ou Field.TELA_ITEM (item). */
	protected int telaAtual = 1;
	/** 0: inclusão; 1: alteração (item existente). */
	protected int processo = 0;
	protected PersonalizacaoTelaCampos personalizacao;
	protected Consistencia consistencia;
	protected Gravacao gravacao;
	protected TableLayout tabela;
	protected ArrayList<TableRow> linhasTela = new ArrayList<TableRow>();
	/** Descrição e descrições complementares de cada linha (TextView, TextView[]). */
	private ArrayList<Object[]> descricoesTela = new ArrayList<Object[]>();
	/** Campo que aguarda o retorno da pesquisa ou do leitor de código. */
	protected Field fieldRetorno;
	protected boolean configurouFocus = false;
	/** Continuação pendente de uma pergunta da consistência (procedimentolistenerYES_Field). */
	protected Runnable continuacao;
	/** Evita consistir de novo enquanto uma mensagem de consistência está aberta. */
	private boolean consistindo = false;

	/* ===================== acesso ao estado ===================== */

	public FieldsFicha getFieldsFicha() {
		return fieldsFicha;
	}

	/** Tela principal da ficha (ex.: 21). */
	public int getIDFicha() {
		return idTelas[0];
	}

	/** Seção exibida (1..5 cabeçalho, 100 item). */
	public int getIDTelaAtual() {
		return telaAtual;
	}

	/** Campos da seção exibida. */
	public ArrayList<Field> getFieldsTela() {
		return fieldsFicha.getFieldsTela(telaAtual);
	}

	/** Componentes dos campos da seção exibida (na ordem de getFieldsTela()). */
	public ArrayList<View> getObjetosTela() {
		return vetorObjetosTela;
	}

	public PersonalizacaoTelaCampos getPersonalizacaoTelaCampos() {
		return personalizacao;
	}

	public Gravacao getGravacao() {
		return gravacao;
	}

	public int getProcesso() {
		return processo;
	}

	public void setConfigurouFocus(boolean configurouFocus) {
		this.configurouFocus = configurouFocus;
	}

	/** Localização do aparelho para a gravação (null quando indisponível). */
	public abstract Location getLastLocation();

	/* ===================== montagem ===================== */

	/**
	 * Monta as linhas dos campos da seção tela.
	 */
	protected void montarTela(int tela) {
		telaAtual = tela;
		// o campo com foco sai da tela junto com ela: não é consistido nem copia o texto antigo
		View foco = tabela.findFocus();
		if (foco != null)
			foco.setOnFocusChangeListener(null);
		tabela.removeAllViews();
		vetorObjetosTela.clear();
		linhasTela.clear();
		descricoesTela.clear();
		configurouFocus = false;
		for (Field f : fieldsFicha.getFieldsTela(tela)) {
			TableRow row = criarLinha(f);
			linhasTela.add(row);
			tabela.addView(row);
		}
		setVisibilidadeLinhasTabela();
		habilitaStatusEdicaoTabela();
		personalizacao.atualizaValorField(this, 0);
		if (!configurouFocus)
			focarPrimeiroCampo();
	}

	/** Recria os componentes da seção atual a partir dos campos (após o módulo alterá-los). */
	public void atualizarFieldsTela() {
		montarTela(telaAtual);
	}

	private TableRow criarLinha(final Field f) {
		TableRow row = new TableRow(this);
		row.setTag(f);
		LinearLayout coluna = new LinearLayout(this);
		coluna.setOrientation(LinearLayout.VERTICAL);
		coluna.setPadding(8, 8, 8, 8);
		row.addView(coluna, new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		TextView label = new TextView(this);
		label.setText(f.getObriga() ? f.getTitulo() + " *" : f.getTitulo());
		label.setTypeface(null, Typeface.BOLD);
		coluna.addView(label);

		LinearLayout linha = new LinearLayout(this);
		linha.setOrientation(LinearLayout.HORIZONTAL);
		coluna.addView(linha);

		TextView descricao = new TextView(this);
		int qtdCompl = personalizacao.fieldPossuiDescricaoComplementar(f);
		TextView[] complementares = new TextView[Math.max(qtdCompl, 0)];

		View editor = criarEditor(f, descricao);
		linha.addView(editor, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		if (f.getPesquisa()) {
			Button btPesquisa = new Button(this);
			btPesquisa.setText(R.string.fw_cad_pesquisar);
			btPesquisa.setOnClickListener(v -> abrirPesquisa(f));
			linha.addView(btPesquisa);
		}
		if (personalizacao.fieldPossuiBotaoEspecial(f)) {
			Button btEspecial = new Button(this);
			int idImagem = personalizacao.getIdImageForBotaoEspecial(f);
			if (idImagem > 0)
				btEspecial.setCompoundDrawablesWithIntrinsicBounds(idImagem, 0, 0, 0);
			else
				btEspecial.setText("…");
			btEspecial.setOnClickListener(v -> {
				fieldRetorno = f;
				lerValor(f);
				personalizacao.eventoBotaoEspecial(BaseTelaCadastro.this, v, f);
			});
			linha.addView(btEspecial);
		}

		coluna.addView(descricao);
		for (int i = 0; i < complementares.length; i++) {
			complementares[i] = new TextView(this);
			coluna.addView(complementares[i]);
		}
		descricoesTela.add(new Object[]{descricao, complementares});
		vetorObjetosTela.add(editor);
		atualizaDescricao(f);
		return row;
	}

	/**
	 * Componente do campo: spinner ou grupo de opções quando o módulo o fornece, senão um
	 * EditText configurado pelo tipo de dado.
	 */
	private View criarEditor(final Field f, TextView descricao) {
		CustomSpinner spinner = personalizacao.getSpinnerGroup(this, f.getIdObjeto(), descricao);
		if (spinner != null) {
			if (f.getValorCampo().length() > 0)
				spinner.setValor(f.getValorCampo());
			f.setValorCampo(spinner.getValor());
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					String anterior = f.getValorCampo();
					f.setValorCampo(spinner.getValor());
					if (!f.getValorCampo().equals(anterior))
						sairDoCampo(f);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			return spinner;
		}
		CustomRadioGroup radio = personalizacao.getChoiceGroup(this, f.getIdObjeto());
		if (radio != null) {
			if (f.getValorCampo().length() > 0) {
				try {
					radio.setValor(Integer.parseInt(f.getValorCampo()));
				} catch (NumberFormatException e) {
					// valor não numérico: fica a opção padrão do grupo
				}
			}
			f.setValorCampo(radio.getValor());
			radio.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
				f.setValorCampo(radio.getValor());
				sairDoCampo(f);
			});
			return radio;
		}

		final EditText et = new EditText(this);
		et.setSingleLine(true);
		configuraEditText(this, f, et);
		et.setText(f.getValorCampo());
		if ((f.getTipoDado() == Field.TIPO_DATA || f.getTipoDado() == Field.TIPO_HORA) && personalizacao.isSetOnTouchListenerForDateTime()) {
			et.setFocusableInTouchMode(false);
			et.setOnTouchListener((v, event) -> {
				if (event.getAction() == MotionEvent.ACTION_UP && v.isEnabled())
					abrirSeletorDataHora(f, et);
				return true;
			});
		}
		et.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				et.addTextChangedListener(textWatcherListener = criaTextWatcher(f, et));
			} else {
				if (textWatcherListener != null)
					et.removeTextChangedListener(textWatcherListener);
				f.setValorCampo(et.getText().toString());
				sairDoCampo(f);
			}
		});
		EditText tratado = personalizacao.tratamentoEspecialFieldEditText(this, et, f);
		return tratado != null ? tratado : et;
	}

	/**
	 * Ouvinte do campo f em edição. A personalização o tira e recoloca (textWatcherListener) em
	 * outros EditText ao alterar o valor deles; lá ele não age, só no EditText do seu campo.
	 */
	private TextWatcher criaTextWatcher(final Field f, final EditText et) {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != et.getText()) return;
				f.setValorCampo(s.toString());
				if (personalizacao.utilizaTextChangedListener(f))
					personalizacao.atualizaValorFields(BaseTelaCadastro.this, f.getIdObjeto(), s.toString());
			}
		};
	}

	/** Tipo de teclado e tamanho máximo do EditText conforme o campo. */
	public static void configuraEditText(Activity activity, Field f, EditText et) {
		switch (f.getTipoDado()) {
			case Field.TIPO_NUMERO:
				et.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case Field.TIPO_DECIMAL:
				et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				break;
			case Field.TIPO_DATA:
				et.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
				break;
			case Field.TIPO_HORA:
				et.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
				break;
			default:
				et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		}
		if (f.getTamanho() > 0)
			et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(f.getTamanho())});
	}

	/** EditText de texto simples para o campo (telas do módulo fora da TelaCadastro). */
	public static void configuraEditText_String(Activity activity, Field f, EditText et) {
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		if (f.getTamanho() > 0)
			et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(f.getTamanho())});
		et.setText(f.getValorCampo());
	}

	private void abrirSeletorDataHora(final Field f, final EditText et) {
		Calendar c = Calendar.getInstance();
		if (f.getTipoDado() == Field.TIPO_DATA) {
			new DatePickerDialog(this, (view, ano, mes, dia) -> {
				et.setText(String.format(Locale.US, "%02d/%02d/%04d", dia, mes + 1, ano));
				f.setValorCampo(et.getText().toString());
				sairDoCampo(f);
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
		} else {
			new TimePickerDialog(this, (view, hora, minuto) -> {
				et.setText(String.format(Locale.US, "%02d:%02d", hora, minuto));
				f.setValorCampo(et.getText().toString());
				sairDoCampo(f);
			}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
		}
	}

	private void focarPrimeiroCampo() {
		for (int i = 0; i < vetorObjetosTela.size(); i++) {
			Field f = getFieldsTela().get(i);
			View v = vetorObjetosTela.get(i);
			if (f.isVisivel() && v.isEnabled() && v instanceof EditText && personalizacao.isFocusable(this, f)) {
				v.requestFocus();
				return;
			}
		}
	}

	/* ===================== valores e componentes ===================== */

	/** Componente do campo na seção atual (null quando não está na seção). */
	protected View getObjeto(Field f) {
		int i = getFieldsTela().indexOf(f);
		return (i >= 0 && i < vetorObjetosTela.size()) ? vetorObjetosTela.get(i) : null;
	}

	/** Copia para o campo o valor do seu componente. */
	protected void lerValor(Field f) {
		View v = getObjeto(f);
		if (v instanceof EditText)
			f.setValorCampo(((EditText) v).getText().toString());
		else if (v instanceof CustomSpinner)
			f.setValorCampo(((CustomSpinner) v).getValor());
		else if (v instanceof CustomRadioGroup)
			f.setValorCampo(((CustomRadioGroup) v).getValor());
	}

	/** Copia para os campos da seção os valores dos componentes. */
	protected void lerValores() {
		for (Field f : getFieldsTela())
			lerValor(f);
	}

	/** Mostra no componente o valor atual do campo. */
	public void atualizarObjetosTela(Field f) {
		View v = getObjeto(f);
		if (v instanceof EditText) {
			EditText et = (EditText) v;
			if (!et.getText().toString().equals(f.getValorCampo()))
				et.setText(f.getValorCampo());
		} else if (v instanceof CustomSpinner) {
			((CustomSpinner) v).setValor(f.getValorCampo());
		} else if (v instanceof CustomRadioGroup) {
			CustomRadioGroup radio = (CustomRadioGroup) v;
			if (!radio.getValor().equals(f.getValorCampo())) {
				// o valor já está no campo: a troca da opção não o consiste de novo
				boolean consistindoAnterior = consistindo;
				consistindo = true;
				try {
					radio.setValor(Integer.parseInt(f.getValorCampo()));
				} catch (NumberFormatException e) {
					// valor não numérico: o grupo fica como está
				} finally {
					consistindo = consistindoAnterior;
				}
			}
		}
		atualizaDescricao(f);
	}

	/** Linhas visíveis conforme os campos (ocultos: 145000) e o módulo. */
	public void setVisibilidadeLinhasTabela() {
		for (TableRow row : linhasTela) {
			Field f = (Field) row.getTag();
			row.setVisibility(f.isVisivel() ? View.VISIBLE : View.GONE);
		}
		personalizacao.executaSetVisibilidadeLinhasTabelaByTela(this);
	}

	/**
	 * Habilita a edição dos componentes conforme o campo (somente leitura: 131072) e o módulo: um
	 * campo que o módulo não deixa alterar (isEditavel false) fica bloqueado quando já tem valor.
	 * O componente que acaba de receber o foco fica como está até ser deixado (bloqueá-lo tiraria o
	 * foco e o consistiria ainda sem o valor, como no pneu informado pelo botão do romaneio).
	 */
	public void habilitaStatusEdicaoTabela() {
		List<Field> fields = getFieldsTela();
		for (int i = 0; i < fields.size() && i < vetorObjetosTela.size(); i++) {
			Field f = fields.get(i);
			if (vetorObjetosTela.get(i).isFocused())
				continue;
			boolean editavel = f.getTipoDado() != Field.TIPO_SOMENTE_LEITURA
					&& (personalizacao.isEditavel(f) || f.getValorCampo().trim().length() == 0);
			vetorObjetosTela.get(i).setEnabled(editavel);
		}
	}

	/** Descrição (código da tabela de pesquisa) exibida abaixo do campo. */
	protected void atualizaDescricao(Field f) {
		int i = getFieldsTela().indexOf(f);
		if (i < 0 || i >= descricoesTela.size())
			return;
		Object[] views = descricoesTela.get(i);
		TextView descricao = (TextView) views[0];
		TextView[] complementares = (TextView[]) views[1];
		String auxiliar = personalizacao.getFieldDescricaoAuxiliar(this, f, f.getValorCampo());
		Tabela tab = null;
		ParametrosPesquisa parametros = null;
		if (f.getPesquisa() || complementares.length > 0) {
			tab = getTabelaPesquisa(f);
			parametros = getParametrosPesquisa(f);
			parametros.addParametro(R.integer.CAMPO, f.getValorCampo());
		}
		if (auxiliar != null && auxiliar.length() > 0)
			descricao.setText(auxiliar);
		else if (tab != null && f.getValorCampo().length() > 0)
			descricao.setText(tab.getDescricao(parametros));
		else
			descricao.setText("");
		if (tab != null)
			personalizacao.setDescricaoCustomizada(f, tab, descricao, complementares, parametros);
		descricao.setVisibility(descricao.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}

	protected Tabela getTabelaPesquisa(Field f) {
		Tabela tab = personalizacao.getTabelaProviderPesquisa(this, f.getIdObjeto());
		return tab != null ? tab : personalizacao.getTabelaPesquisa(f.getIdObjeto());
	}

	protected ParametrosPesquisa getParametrosPesquisa(Field f) {
		ParametrosPesquisa p = null;
		try {
			p = consistencia.recuperaParametroPesquisa(fieldsFicha, getFieldsTela(), f, processo == 1);
		} catch (Exception e) {
			p = null;
		}
		return p != null ? p : new ParametrosPesquisa();
	}

	/** Abre a pesquisa do campo; o código escolhido volta em onActivityResult (REQUEST_PESQUISA). */
	protected void abrirPesquisa(Field f) {
		lerValores();
		fieldRetorno = f;
		ParametrosPesquisa p = null;
		try {
			p = consistencia.recuperaParametroPesquisa(fieldsFicha, getFieldsTela(), f, processo == 1);
		} catch (Exception e) {
			new DialogConsistencia(DialogConsistencia.TIPO_OK, e.getMessage()).exibeDialog(this);
			return;
		}
		new GerenciaPesquisa(this, f, p, personalizacao);
	}

	/** Valor vindo da pesquisa ou de um leitor para o campo que o aguardava. */
	protected void recebeValorRetorno(String valor) {
		if (fieldRetorno == null || valor == null)
			return;
		fieldRetorno.setValorCampo(valor);
		atualizarObjetosTela(fieldRetorno);
		sairDoCampo(fieldRetorno);
	}

	/* ===================== consistência ===================== */

	/**
	 * Consistência ao sair do campo: o valor recusado mostra a mensagem e devolve o foco ao
	 * campo; o aceito passa pela consistência especial do módulo (mensagens e perguntas) e só
	 * então atualiza a descrição e os ganchos do módulo. A mensagem só de OK ou o "Não" de uma
	 * pergunta da consistência especial recusam o valor: o campo fica vazio, editável e com o foco.
	 */
	protected void sairDoCampo(final Field f) {
		if (consistindo || isFinishing())
			return;
		try {
			consistirCampo(f, false);
		} catch (Exception e) {
			recusaCampo(f, e.getMessage());
			return;
		}
		// consistência especial só de campo preenchido (as do módulo leem o valor)
		ArrayList<DialogConsistencia> dialogos = f.getValorCampo().trim().length() == 0 ? null
				: consistencia.consistirDadosEspecial(fieldsFicha, getFieldsTela(), f);
		exibeDialogos(dialogos, 0, () -> {
			atualizaDescricao(f);
			personalizacao.atualizaValorFields(this, f.getIdObjeto(), f.getValorCampo());
			personalizacao.executaSetVisibilidadeLinhasTabelaByField(this, f);
			if (personalizacao.executaAlteracaoStatusLinhaTabela(this, f))
				habilitaStatusEdicaoTabela();
			personalizacao.atualizaValorField(this, 1);
		}, () -> {
			consistindo = true;
			f.setValorCampo("");
			atualizarObjetosTela(f);
			View v = getObjeto(f);
			if (v != null)
				v.requestFocus();
			consistindo = false;
		});
	}

	/**
	 * Consiste um campo: obrigatoriedade (com a especial do módulo; só ao avançar/gravar, para não
	 * prender o usuário num campo vazio) e Consistencia.consistirDados quando preenchido.
	 * Lança Exception com a mensagem.
	 */
	protected void consistirCampo(Field f, boolean gravacao) throws Exception {
		if (!f.isVisivel())
			return;
		if (gravacao && f.getObriga()) {
			if (consistencia.consisteFieldObrigaEspecial(f))
				consistencia.consisteValorObrigaEspecial(fieldsFicha, getFieldsTela(), f);
			else if (f.getValorCampo().trim().length() == 0)
				throw new Exception(getString(R.string.fw_cad_campo_obrigatorio).replace("@CAMPO", f.getTitulo()));
		}
		if (f.getValorCampo().trim().length() > 0 || f.getConsiste())
			consistencia.consistirDados(fieldsFicha, getFieldsTela(), f, processo == 1);
	}

	/** Mostra a mensagem do valor recusado e mantém o usuário no campo. */
	protected void recusaCampo(final Field f, String mensagem) {
		consistindo = true;
		final View v = getObjeto(f);
		new DialogConsistencia(DialogConsistencia.TIPO_OK, mensagem, new View.OnClickListener[]{view -> {
			consistindo = false;
			if (v != null) {
				v.requestFocus();
				if (v instanceof EditText)
					((EditText) v).selectAll();
			}
		}}).exibeDialog(this);
		if (v != null)
			v.post(v::requestFocus);
	}

	/**
	 * Consiste os campos da seção tela (campos do cabeçalho em outra seção são exibidos antes).
	 * @return false quando um campo foi recusado (mensagem exibida, foco no campo)
	 */
	protected boolean consistirTela(int tela) {
		if (tela == telaAtual)
			lerValores();
		for (Field f : fieldsFicha.getFieldsTela(tela)) {
			try {
				int anterior = telaAtual;
				telaAtual = tela;
				try {
					consistirCampo(f, true);
				} finally {
					telaAtual = anterior;
				}
			} catch (Exception e) {
				if (tela != telaAtual)
					mostrarSecao(tela);
				recusaCampo(f, e.getMessage());
				return false;
			}
		}
		return true;
	}

	/** Abre o item da posição da lista de itens para alteração. */
	public abstract void alterarItem(int posicao);

	/** Pede confirmação e exclui o item da posição da lista de itens. */
	public abstract void confirmarExclusaoItem(int posicao);

	/** Exibe a seção (implementado pela TelaCadastro, que troca os botões). */
	protected abstract void mostrarSecao(int tela);

	/**
	 * Exibe as mensagens/perguntas da consistência em sequência. Uma mensagem TIPO_OK encerra
	 * (ao fechar roda aoRecusar); TIPO_YESNO segue no "Sim" e para no "Não" (que roda aoRecusar);
	 * TIPO_OK_GO segue no OK; TIPO_INTENT abre a tela (retorno REQUEST_CONSISTENCIA). Ao fim da
	 * lista roda aoFinal.
	 */
	protected void exibeDialogos(final ArrayList<DialogConsistencia> dialogos, final int indice, final Runnable aoFinal, final Runnable aoRecusar) {
		if (dialogos == null || indice >= dialogos.size()) {
			if (aoFinal != null)
				aoFinal.run();
			return;
		}
		final DialogConsistencia d = dialogos.get(indice);
		final Runnable proximo = () -> exibeDialogos(dialogos, indice + 1, aoFinal, aoRecusar);
		View.OnClickListener[] originais = d.getListeners();
		final View.OnClickListener sim = originais != null && originais.length > 0 ? originais[0] : null;
		final View.OnClickListener nao = originais != null && originais.length > 1 ? originais[1] : null;
		if (d.getTipo() == DialogConsistencia.TIPO_YESNO) {
			d.exibeDialog(this, new View.OnClickListener[]{v -> {
				if (sim != null) sim.onClick(v);
				proximo.run();
			}, v -> {
				if (nao != null) nao.onClick(v);
				if (aoRecusar != null) aoRecusar.run();
			}});
		} else if (d.getTipo() == DialogConsistencia.TIPO_OK_GO) {
			d.exibeDialog(this, new View.OnClickListener[]{v -> {
				if (sim != null) sim.onClick(v);
				proximo.run();
			}});
		} else if (d.getTipo() == DialogConsistencia.TIPO_INTENT) {
			continuacao = proximo;
			if (d.getIntent() != null)
				startActivityForResult(d.getIntent(), d.getRequestCode() >= 0 ? d.getRequestCode() : REQUEST_CONSISTENCIA);
		} else {
			d.exibeDialog(this, new View.OnClickListener[]{v -> {
				if (sim != null) sim.onClick(v);
				if (aoRecusar != null) aoRecusar.run();
			}});
		}
	}

	/** Continua o processo interrompido por uma tela/pergunta da consistência. */
	public void procedimentolistenerYES_Field() {
		Runnable r = continuacao;
		continuacao = null;
		if (r != null)
			r.run();
	}

	/* ===================== gravação ===================== */

	/**
	 * Grava a ficha (cabeçalho e itens) pela classe Gravacao da tela, numa transação feita por
	 * ela, e chama o gancho acaoAposGravarRegistro.
	 */
	public void gravarDados() {
		if (gravacao == null) {
			new DialogAlerta(this, getString(R.string.fw_cad_erro),
					getString(R.string.fw_cad_sem_gravacao).replace("@TELA", String.valueOf(getIDFicha())), true);
			return;
		}
		try {
			gravacao.gravarDados(fieldsFicha, getLastLocation());
		} catch (Exception e) {
			new DialogAlerta(this, getString(R.string.fw_cad_erro_gravacao),
					e.getMessage() == null ? e.toString() : e.getMessage(), true);
			return;
		}
		personalizacao.acaoAposGravarRegistro(this);
	}
}
