package br.com.selsaren.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.selsaren.PN.R;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.pesquisa.GerenciaPesquisa;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Base das telas do módulo com campos auxiliares de uma ficha (ex.: itens por posição do chassi).
 * A subclasse monta as linhas (criarFieldAux/configuraLinha nas TableRow do seu layout), e os
 * botões chamam consistenciaGravacaoFieldsAux (consiste os campos e, aceitos, tratamentoBtGravar)
 * e consistenciaGravacaoFicha (consiste a ficha e, aceita, tratamentoBtGravarFicha).
 * fieldsTela e etFields andam juntos: etFields.get(i) é o editor de fieldsTela.get(i).
 */
public abstract class BaseFieldsAux extends AppCompatActivity {

	protected int[] idTela;
	protected FieldsFicha fieldsFicha;
	protected ArrayList<Field> fieldsTela = new ArrayList<Field>();
	protected ArrayList<EditText> etFields = new ArrayList<EditText>();
	protected Consistencia consistencia;
	protected PersonalizacaoTelaCampos personalizacao;

	/** Campos marcados com botão especial (possuiBotaoEspecial). */
	private HashSet<Integer> camposBotaoEspecial = new HashSet<Integer>();
	/** Editor que recebe o retorno da pesquisa ou do leitor de código. */
	private EditText etRetorno;
	private Field fieldRetorno;

	/** Gravação dos campos auxiliares, após consistidos. */
	protected abstract void tratamentoBtGravar();

	/** Gravação da ficha, após consistida. */
	protected abstract void tratamentoBtGravarFicha();

	public Context getContext() {
		return this;
	}

	public Activity getActivity() {
		return this;
	}

	public ArrayList<Field> getFieldsTela() {
		return fieldsTela;
	}

	public ArrayList<EditText> getEditTextField() {
		return etFields;
	}

	public void setToolBarInActivityAsDialog(int idToolbar, int idTitulo, int idSubtitulo) {
		setToolBarInActivityAsDialog(idToolbar, getString(idTitulo), getString(idSubtitulo));
	}

	/** Título e subtítulo na Toolbar idToolbar do layout (ou no título da janela). */
	public void setToolBarInActivityAsDialog(int idToolbar, String titulo, String subtitulo) {
		View v = findViewById(idToolbar);
		if (v instanceof Toolbar) {
			((Toolbar) v).setTitle(titulo);
			((Toolbar) v).setSubtitle(subtitulo);
		} else {
			setTitle(titulo);
		}
	}

	/** Título e subtítulo da tela (Toolbar R.id.toolbar do layout, ou barra de ação). */
	public void setActionBar(String titulo, String subtitulo) {
		View v = findViewById(R.id.toolbar);
		if (v instanceof Toolbar) {
			((Toolbar) v).setTitle(titulo);
			((Toolbar) v).setSubtitle(subtitulo);
		} else if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(titulo);
			getSupportActionBar().setSubtitle(subtitulo);
		} else {
			setTitle(titulo);
		}
	}

	/** Marca o campo para ter o botão especial do módulo na sua linha (ver configuraLinha). */
	protected TableRow possuiBotaoEspecial(Field field, TableRow row) {
		if (field != null && personalizacao != null && personalizacao.fieldPossuiBotaoEspecial(field))
			camposBotaoEspecial.add(field.getIdObjeto());
		return row;
	}

	/**
	 * Cria o campo auxiliar na linha: configura a linha e inclui o campo e o editor em
	 * fieldsTela/etFields.
	 */
	protected FieldAux criarFieldAux(Field field, TableRow row) {
		possuiBotaoEspecial(field, row);
		Tabela tabela = personalizacao == null || field == null ? null : personalizacao.getTabelaPesquisa(field.getIdObjeto());
		EditText et = configuraLinha(field, row, tabela, personalizacao);
		if (et == null)
			return null;
		fieldsTela.add(field);
		etFields.add(et);
		return new FieldAux(field, row, et);
	}

	/**
	 * Monta a linha do campo (layout fw_cadastro_linha): rótulo, editor pelo tipo de dado,
	 * botão de pesquisa na tabela e descrição do código. Campo nulo ou oculto esconde a linha.
	 * @return o editor (null quando o campo é nulo)
	 */
	public EditText configuraLinha(final Field field, TableRow row, final Tabela tabela, final PersonalizacaoTelaCampos pers) {
		if (field == null || row == null) {
			if (row != null)
				row.setVisibility(View.GONE);
			return null;
		}
		row.removeAllViews();
		View linha = LayoutInflater.from(this).inflate(R.layout.fw_cadastro_linha, row, false);
		row.addView(linha);
		row.setVisibility(field.isVisivel() ? View.VISIBLE : View.GONE);

		((TextView) linha.findViewById(R.id.cadastro_label)).setText(field.getObriga() ? field.getTitulo() + " *" : field.getTitulo());
		final EditText et = linha.findViewById(R.id.cadastro_field);
		BaseTelaCadastro.configuraEditText(this, field, et);
		et.setText(field.getValorCampo());
		et.setEnabled(field.getTipoDado() != Field.TIPO_SOMENTE_LEITURA && (pers == null || pers.isEditavel(field)));

		final TextView desc = linha.findViewById(R.id.cadastro_label_desc);
		final View linhaDesc = linha.findViewById(R.id.cadastro_linha_descricao);
		et.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				field.setValorCampo(et.getText().toString());
				atualizaDescricao(field, tabela, desc, linhaDesc);
			}
		});
		atualizaDescricao(field, tabela, desc, linhaDesc);

		Button btPesq = linha.findViewById(R.id.cadastro_bt_pesq);
		if (field.getPesquisa() && tabela != null) {
			btPesq.setVisibility(View.VISIBLE);
			btPesq.setOnClickListener(v -> {
				etRetorno = et;
				fieldRetorno = field;
				new GerenciaPesquisa(BaseFieldsAux.this, field, getParametrosPesquisa(field), pers);
			});
		}
		if (camposBotaoEspecial.contains(field.getIdObjeto()) && pers != null) {
			Button bt = new Button(this);
			int idImagem = pers.getIdImageForBotaoEspecial(field);
			if (idImagem > 0)
				bt.setCompoundDrawablesWithIntrinsicBounds(idImagem, 0, 0, 0);
			else
				bt.setText("…");
			bt.setOnClickListener(v -> {
				etRetorno = et;
				fieldRetorno = field;
				pers.eventoBotaoEspecial(BaseFieldsAux.this, v, field);
			});
			((android.view.ViewGroup) linha.findViewById(R.id.cadastro_group)).addView(bt);
		}
		return et;
	}

	private ParametrosPesquisa getParametrosPesquisa(Field field) {
		ParametrosPesquisa p = null;
		if (consistencia != null) {
			try {
				p = consistencia.recuperaParametroPesquisa(fieldsFicha, fieldsTela, field, false);
			} catch (Exception e) {
				p = null;
			}
		}
		return p != null ? p : new ParametrosPesquisa();
	}

	private void atualizaDescricao(Field field, Tabela tabela, TextView desc, View linhaDesc) {
		String texto = "";
		if (tabela != null && field.getValorCampo().length() > 0) {
			ParametrosPesquisa p = getParametrosPesquisa(field);
			p.addParametro(R.integer.CAMPO, field.getValorCampo());
			texto = tabela.getDescricao(p);
		}
		desc.setText(texto == null ? "" : texto);
		linhaDesc.setVisibility(desc.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}

	/** Copia para os campos o texto dos editores. */
	private void lerValores() {
		for (int i = 0; i < fieldsTela.size() && i < etFields.size(); i++)
			fieldsTela.get(i).setValorCampo(etFields.get(i).getText().toString());
	}

	/**
	 * Consiste os campos auxiliares (obrigatoriedade e Consistencia.consistirDados, depois as
	 * consistências especiais); aceitos, chama tratamentoBtGravar. O campo recusado mostra a
	 * mensagem e recebe o foco.
	 */
	protected void consistenciaGravacaoFieldsAux(boolean edicao) {
		lerValores();
		ArrayList<DialogConsistencia> dialogos = new ArrayList<DialogConsistencia>();
		for (int i = 0; i < fieldsTela.size(); i++) {
			Field f = fieldsTela.get(i);
			if (!f.isVisivel())
				continue;
			try {
				if (f.getObriga()) {
					if (consistencia != null && consistencia.consisteFieldObrigaEspecial(f))
						consistencia.consisteValorObrigaEspecial(fieldsFicha, fieldsTela, f);
					else if (f.getValorCampo().trim().length() == 0)
						throw new Exception(getString(R.string.fw_cad_campo_obrigatorio).replace("@CAMPO", f.getTitulo()));
				}
				if (consistencia != null && (f.getValorCampo().trim().length() > 0 || f.getConsiste()))
					consistencia.consistirDados(fieldsFicha, fieldsTela, f, edicao);
			} catch (Exception e) {
				final EditText et = i < etFields.size() ? etFields.get(i) : null;
				new DialogConsistencia(DialogConsistencia.TIPO_OK, e.getMessage(), new View.OnClickListener[]{v -> {
					if (et != null) et.requestFocus();
				}}).exibeDialog(this);
				return;
			}
			if (consistencia != null && f.getValorCampo().trim().length() > 0) {
				ArrayList<DialogConsistencia> especiais = consistencia.consistirDadosEspecial(fieldsFicha, fieldsTela, f);
				if (especiais != null)
					dialogos.addAll(especiais);
			}
		}
		exibeDialogos(dialogos, 0, this::tratamentoBtGravar);
	}

	/**
	 * Consiste a ficha (Consistencia.consistirFicha); aceita, chama tratamentoBtGravarFicha.
	 */
	protected void consistenciaGravacaoFicha() {
		ArrayList<DialogConsistencia> dialogos = null;
		if (consistencia != null && idTela != null && idTela.length > 0) {
			try {
				dialogos = consistencia.consistirFicha(idTela[0], fieldsFicha);
			} catch (Exception e) {
				erro(e.getMessage());
				return;
			}
		}
		exibeDialogos(dialogos, 0, this::tratamentoBtGravarFicha);
	}

	/**
	 * Mensagens em sequência: TIPO_OK encerra, TIPO_YESNO segue no "Sim", TIPO_OK_GO segue no OK;
	 * ao fim roda aoFinal.
	 */
	private void exibeDialogos(final ArrayList<DialogConsistencia> dialogos, final int indice, final Runnable aoFinal) {
		if (dialogos == null || indice >= dialogos.size()) {
			aoFinal.run();
			return;
		}
		DialogConsistencia d = dialogos.get(indice);
		View.OnClickListener[] lst = d.getListeners();
		final View.OnClickListener sim = lst != null && lst.length > 0 ? lst[0] : null;
		final View.OnClickListener nao = lst != null && lst.length > 1 ? lst[1] : null;
		if (d.getTipo() == DialogConsistencia.TIPO_YESNO || d.getTipo() == DialogConsistencia.TIPO_OK_GO) {
			d.exibeDialog(this, new View.OnClickListener[]{v -> {
				if (sim != null) sim.onClick(v);
				exibeDialogos(dialogos, indice + 1, aoFinal);
			}, v -> {
				if (nao != null) nao.onClick(v);
			}});
		} else {
			d.exibeDialog(this);
		}
	}

	/** Sai da tela sem gravar, após confirmação. */
	protected void eventoCancelar() {
		new DialogAlerta(this, getString(R.string.fw_cad_atencao), getString(R.string.fw_cad_sair_sem_gravar), v -> {
			setResult(RESULT_CANCELED);
			finish();
		}, null);
	}

	protected void erro(String mensagem) {
		new DialogAlerta(this, getString(R.string.fw_cad_erro), mensagem == null ? "" : mensagem, true);
	}

	protected void erroFecharActivity(String mensagem) {
		new DialogAlerta(this, getString(R.string.fw_cad_erro), mensagem == null ? "" : mensagem, v -> finish());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null)
			return;
		if (requestCode == GerenciaPesquisa.ID_RESULT_PESQUISA) {
			String valor = data.getStringExtra(GerenciaPesquisa.EXTRA_RETORNO);
			if (valor != null && etRetorno != null) {
				etRetorno.setText(valor);
				etRetorno.requestFocus();
			}
		} else if (requestCode == 3000 && personalizacao != null) {
			Field campo = data.getParcelableExtra("FIELD");
			String conteudo = data.getStringExtra("RETORNO");
			if (campo == null)
				campo = fieldRetorno;
			if (campo != null && !personalizacao.onActivityResultForBarCodeCustomizado(this, campo, conteudo) && etRetorno != null && conteudo != null)
				etRetorno.setText(conteudo);
		}
	}
}
