package br.com.selsaren.gui.cadastro;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.core.content.ContextCompat;

import br.com.selsaren.PN.R;
import br.com.selsaren.cadastro.ConfiguracaoTelaCadastro;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.table.TabConfigTela;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Tela de cadastro (ficha) genérica. Extras da Intent: "id_tela" (int[]: tela da ficha e, quando
 * houver, sua tela de item, ex.: {21, 22}), "configuracao" (ConfiguracaoTelaCadastro) e
 * "personalizacao" (PersonalizacaoTelaCampos).
 *
 * Fluxo: a seção 1 do cabeçalho é a tela principal; as seções 2 a 5 abrem pelos botões
 * auxiliares; o botão Itens abre a lista de itens (TelaCadastroFragmentLista), onde os itens são
 * incluídos, alterados e excluídos na seção de item (100); Gravar consiste a ficha e grava
 * cabeçalho e itens pela classe Gravacao da tela.
 */
public class TelaCadastro extends BaseTelaCadastro {

	/** Código de retorno do leitor de QR code (ActBarcodeCapture), extras "FIELD" e "RETORNO". */
	public static final int REQUEST_BARCODE = 3000;
	/** Código de retorno da tela de envio aberta após a gravação (PersonalizacaoTelaCamposPN.envioDados). */
	public static final int REQUEST_TRANSMISSAO = 4;

	private static final int MODO_FICHA = 0;
	private static final int MODO_LISTA = 1;
	private static final int MODO_ITEM = 2;

	private int modo = MODO_FICHA;
	private ConfiguracaoTelaCadastro configuracao;
	private ScrollView scroll;
	private LinearLayout barraBotoes;
	private TelaCadastroFragmentLista fragmentLista;
	/** Botões das seções auxiliares 2..5 existentes (tag: índice, 0 = seção 2). */
	private ArrayList<Button> botoesAuxiliares = new ArrayList<Button>();
	private boolean[] auxiliarHabilitado = new boolean[]{true, true, true, true};
	private boolean auxiliaresOcultos = false;
	/** Valores padrão dos campos do item (para cada item novo). */
	private HashMap<Integer, String> valorPadraoItem = new HashMap<Integer, String>();
	/** Item em alteração (null: item novo). */
	private Hashtable<String, String> itemEmEdicao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		idTelas = extras == null ? null : extras.getIntArray("id_tela");
		configuracao = extras == null ? null : (ConfiguracaoTelaCadastro) extras.getParcelable("configuracao");
		personalizacao = extras == null ? null : (PersonalizacaoTelaCampos) extras.getParcelable("personalizacao");
		if (idTelas == null || idTelas.length == 0 || configuracao == null || personalizacao == null) {
			erroFechar(getString(R.string.fw_cad_parametros_invalidos));
			return;
		}

		montarLayout();
		try {
			consistencia = (Consistencia) instanciar(configuracao.getClassNameForConsistencia(getIDFicha()));
			String classeGravacao = configuracao.getClassNameForGravacao(getIDFicha());
			gravacao = (classeGravacao == null || classeGravacao.length() == 0) ? null : (Gravacao) instanciar(classeGravacao);
			fieldsFicha = new FieldsFicha(this, personalizacao.getDBSqlDDL(), idTelas);
		} catch (Exception e) {
			erroFechar(e.getMessage() == null ? e.toString() : e.getMessage());
			return;
		}
		if (fieldsFicha.getFields().isEmpty()) {
			erroFechar(getString(R.string.fw_cad_sem_configuracao).replace("@TELA", String.valueOf(getIDFicha())));
			return;
		}

		String titulo = personalizacao.getTituloActionBar(this, getIDFicha());
		if (titulo == null || titulo.length() == 0)
			titulo = new TabConfigTela(personalizacao.getDBSqlDDL()).getTitulo(getIDFicha());
		setTitle(titulo);

		for (Field f : fieldsFicha.getFields())
			personalizacao.configurarValorPadraoField(f);
		personalizacao.configurarValorPadraoFields(this);
		personalizacao.alteraConfiguracaoFieldsFicha(this);
		personalizacao.customizacaoFieldsFicha(this);
		for (Field f : fieldsFicha.getFieldsTela(Field.TELA_ITEM))
			valorPadraoItem.put(f.getIdObjeto(), f.getValorCampo());
		mostrarSecao(1);
	}

	/** Instancia a classe pelo nome, com o construtor (Context) ou sem argumentos. */
	private Object instanciar(String nomeClasse) throws Exception {
		Class<?> classe = Class.forName(nomeClasse);
		try {
			return classe.getConstructor(Context.class).newInstance(this);
		} catch (NoSuchMethodException e) {
			return classe.getConstructor().newInstance();
		}
	}

	private void montarLayout() {
		LinearLayout raiz = new LinearLayout(this);
		raiz.setOrientation(LinearLayout.VERTICAL);
		scroll = new ScrollView(this);
		tabela = new TableLayout(this);
		tabela.setStretchAllColumns(true);
		scroll.addView(tabela);
		raiz.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		fragmentLista = new TelaCadastroFragmentLista(this);
		raiz.addView(fragmentLista.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		barraBotoes = new LinearLayout(this);
		barraBotoes.setOrientation(LinearLayout.HORIZONTAL);
		raiz.addView(barraBotoes, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(raiz);
	}

	private void erroFechar(String mensagem) {
		new DialogAlerta(this, getString(R.string.fw_cad_erro), mensagem, v -> finish());
	}

	/* ===================== seções e botões ===================== */

	@Override
	protected void mostrarSecao(int tela) {
		modo = tela == Field.TELA_ITEM ? MODO_ITEM : MODO_FICHA;
		scroll.setVisibility(View.VISIBLE);
		fragmentLista.getView().setVisibility(View.GONE);
		montarTela(tela);
		configuraBotao();
	}

	/** Recria os botões da barra conforme o modo (ficha, seção auxiliar, lista ou item). */
	public void configuraBotao() {
		barraBotoes.removeAllViews();
		botoesAuxiliares.clear();
		if (modo == MODO_ITEM) {
			adicionaBotao(R.string.fw_cad_cancelar, v -> abrirListaItens());
			adicionaBotao(R.string.fw_cad_gravar_item, v -> gravarItem());
		} else if (modo == MODO_LISTA) {
			adicionaBotao(R.string.fw_cad_anterior, v -> mostrarSecao(1));
			adicionaBotao(R.string.fw_cad_novo_item, v -> novoItem());
			adicionaBotao(R.string.fw_cad_gravar, v -> consistirEGravar());
		} else if (telaAtual != 1) {
			adicionaBotao(R.string.fw_cad_anterior, v -> {
				if (consistirTela(telaAtual))
					mostrarSecao(1);
			});
		} else {
			adicionaBotao(R.string.fw_cad_cancelar, v -> sairDaFicha());
			ArrayList<Integer> secoes = fieldsFicha.getTelas();
			for (int secao = 2; secao <= 5; secao++) {
				if (!secoes.contains(secao))
					continue;
				final int idTela = secao;
				Button b = adicionaBotao(R.string.fw_cad_auxiliar, v -> {
					try {
						personalizacao.tratamentoEspecialBotaoAuxiliar(TelaCadastro.this, idTela);
					} catch (Exception e) {
						new DialogConsistencia(DialogConsistencia.TIPO_OK, e.getMessage()).exibeDialog(TelaCadastro.this);
					}
				});
				b.setText(getString(R.string.fw_cad_auxiliar) + " " + (secao - 1));
				int indice = secao - 2;
				b.setTag(indice);
				b.setEnabled(auxiliarHabilitado[indice]);
				b.setVisibility(auxiliaresOcultos ? View.GONE : View.VISIBLE);
				botoesAuxiliares.add(b);
			}
			if (idTelas.length > 1)
				adicionaBotao(R.string.fw_cad_itens, v -> botaoItens());
			adicionaBotao(R.string.fw_cad_gravar, v -> consistirEGravar());
		}
	}

	private Button adicionaBotao(int texto, View.OnClickListener acao) {
		Button b = new Button(this);
		b.setText(texto);
		b.setOnClickListener(acao);
		barraBotoes.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		return b;
	}

	/**
	 * Abre a seção auxiliar idTela (2..5) do cabeçalho, após consistir a seção principal.
	 */
	public void abrirTelaAuxiliar(int idTela) {
		if (!fieldsFicha.getTelas().contains(idTela))
			return;
		if (telaAtual == 1 && !consistirTela(1))
			return;
		mostrarSecao(idTela);
	}

	/** Habilita/desabilita o botão auxiliar de índice indice (0 = primeira seção auxiliar). */
	public void habilitaBotaoAuxiliar(int indice, boolean habilita) {
		if (indice < 0 || indice >= auxiliarHabilitado.length)
			return;
		auxiliarHabilitado[indice] = habilita;
		for (Button b : botoesAuxiliares)
			if (Integer.valueOf(indice).equals(b.getTag()))
				b.setEnabled(habilita);
	}

	/** Esconde os botões auxiliares. */
	public void ocultaBotoesAuxiliares() {
		auxiliaresOcultos = true;
		for (Button b : botoesAuxiliares)
			b.setVisibility(View.GONE);
	}

	/** Copia para os campos os valores digitados na seção exibida. */
	public void atualizaFieldsFicha() {
		lerValores();
	}

	/* ===================== itens ===================== */

	private void botaoItens() {
		if (personalizacao.consitirFieldsTelaAuxiliarNoBotaoItem(this) || telaAtual == 1) {
			if (!consistirTela(telaAtual))
				return;
		}
		try {
			personalizacao.tratamentoEspecialBotaoItem(this);
		} catch (Exception e) {
			new DialogConsistencia(DialogConsistencia.TIPO_OK, e.getMessage()).exibeDialog(this);
			return;
		}
		if (personalizacao.habilitarTelaCadastroListaItem(this, fragmentLista))
			abrirListaItens();
	}

	/** Exibe a lista de itens. */
	private void abrirListaItens() {
		modo = MODO_LISTA;
		processo = 0;
		itemEmEdicao = null;
		// o campo com foco sai de vista com o item (cancelado ou gravado): nao e consistido
		View foco = scroll.findFocus();
		if (foco != null)
			foco.setOnFocusChangeListener(null);
		scroll.setVisibility(View.GONE);
		fragmentLista.getView().setVisibility(View.VISIBLE);
		fragmentLista.atualizaLista(personalizacao, idTelas[1], fieldsFicha.getArrayListItem(Field.TELA_ITEM));
		configuraBotao();
	}

	/** Abre a seção de item para um item novo, com os valores padrão. */
	private void novoItem() {
		processo = 0;
		itemEmEdicao = null;
		for (Field f : fieldsFicha.getFieldsTela(Field.TELA_ITEM)) {
			String padrao = valorPadraoItem.get(f.getIdObjeto());
			f.setValorCampo(padrao == null ? "" : padrao);
		}
		personalizacao.alteraConfiguracaoFieldsFichaItem(this);
		telaAtual = Field.TELA_ITEM;
		personalizacao.configurarValorPadraoFieldsItem(this);
		mostrarSecao(Field.TELA_ITEM);
		personalizacao.configurarValorObjetosTelaItem(this);
	}

	/** Abre o item da posição para alteração. */
	@Override
	public void alterarItem(int posicao) {
		ArrayList<Hashtable<String, String>> itens = fieldsFicha.getArrayListItem(Field.TELA_ITEM);
		if (posicao < 0 || posicao >= itens.size())
			return;
		processo = 1;
		itemEmEdicao = itens.get(posicao);
		for (Field f : fieldsFicha.getFieldsTela(Field.TELA_ITEM)) {
			String valor = itemEmEdicao.get(String.valueOf(f.getIdObjeto()));
			f.setValorCampo(valor == null ? "" : valor);
		}
		personalizacao.alteraConfiguracaoFieldsFichaItem(this);
		mostrarSecao(Field.TELA_ITEM);
		personalizacao.configurarValorObjetosTelaItem(this);
	}

	/** Pede confirmação e exclui o item da posição. */
	@Override
	public void confirmarExclusaoItem(final int posicao) {
		new DialogAlerta(this, getString(R.string.fw_cad_atencao), getString(R.string.fw_cad_confirma_exclusao_item), v -> {
			ArrayList<Hashtable<String, String>> itens = fieldsFicha.getArrayListItem(Field.TELA_ITEM);
			if (posicao >= 0 && posicao < itens.size())
				fieldsFicha.removeItem(Field.TELA_ITEM, itens.get(posicao));
			abrirListaItens();
		}, null);
	}

	/**
	 * Consiste a seção de item e grava o item na lista (chave = idObjeto do campo); o módulo
	 * completa o registro novo com o item em alteração (acaoAposConfigurarRegistroItem).
	 */
	private void gravarItem() {
		if (!consistirTela(Field.TELA_ITEM))
			return;
		if (!personalizacao.acaoAntesGravarItem(this, processo))
			return;
		Hashtable<String, String> registro = new Hashtable<String, String>();
		for (Field f : fieldsFicha.getFieldsTela(Field.TELA_ITEM))
			registro.put(String.valueOf(f.getIdObjeto()), f.getValorCampo());
		Hashtable<String, String> ajustado = personalizacao.acaoAposConfigurarRegistroItem(this, itemEmEdicao, registro);
		if (ajustado != null)
			registro = ajustado;
		if (itemEmEdicao != null)
			fieldsFicha.atualizaItem(Field.TELA_ITEM, itemEmEdicao, registro);
		else
			fieldsFicha.addItem(Field.TELA_ITEM, registro);
		personalizacao.acaoAposGravarItem(this);
		if (itemEmEdicao == null && personalizacao.executaGravacaoRetornoTelaListaItens() == 0)
			novoItem();
		else
			abrirListaItens();
	}

	/* ===================== gravação e saída ===================== */

	/**
	 * Consiste todas as seções do cabeçalho, a presença de itens e a ficha
	 * (Consistencia.consistirFicha, com suas mensagens e perguntas) e, aceita, grava.
	 */
	private void consistirEGravar() {
		if (modo == MODO_ITEM)
			return;
		if (modo == MODO_FICHA)
			lerValores();
		personalizacao.acaoAntesExecutarConsistencia(this);
		for (int secao : fieldsFicha.getTelas()) {
			if (secao != Field.TELA_ITEM && !consistirTela(secao))
				return;
		}
		if (idTelas.length > 1 && fieldsFicha.getArrayListItem(Field.TELA_ITEM).isEmpty()
				&& !personalizacao.permiteGravarFichaSemItem(this)) {
			new DialogConsistencia(DialogConsistencia.TIPO_OK, getString(R.string.fw_cad_sem_itens)).exibeDialog(this);
			return;
		}
		ArrayList<DialogConsistencia> dialogos;
		try {
			dialogos = consistencia.consistirFicha(getIDFicha(), fieldsFicha);
		} catch (Exception e) {
			new DialogConsistencia(DialogConsistencia.TIPO_OK, e.getMessage()).exibeDialog(this);
			return;
		}
		boolean possuiErro = false;
		if (dialogos != null)
			for (DialogConsistencia d : dialogos)
				possuiErro |= d.getTipo() == DialogConsistencia.TIPO_OK;
		if (possuiErro) {
			exibeDialogos(dialogos, 0, null, null);
			return;
		}
		exibeDialogos(dialogos, 0, () -> {
			if (personalizacao.acaoAntesGravarRegistro(TelaCadastro.this))
				gravarDados();
		}, null);
	}

	/**
	 * Grava a ficha ja consistida: a personalizacao o chama quando acaoAntesGravarRegistro devolveu
	 * false e a verificacao propria que ela abriu (consulta online, pergunta) aceitou a gravacao.
	 */
	public void processoGravacaoDados() {
		gravarDados();
	}

	/** Descarta a ficha atual e abre uma ficha nova da mesma tela. */
	public void tratamentoBtCancelar() {
		Intent intent = new Intent(getIntent());
		finish();
		startActivity(intent);
	}

	private void sairDaFicha() {
		if (personalizacao.acaoAoSairDaFicha(this))
			return;
		new DialogAlerta(this, getString(R.string.fw_cad_atencao), getString(R.string.fw_cad_sair_sem_gravar), v -> finish(), null);
	}

	@Override
	public void onBackPressed() {
		if (modo == MODO_ITEM)
			abrirListaItens();
		else if (modo == MODO_LISTA || telaAtual != 1)
			mostrarSecao(1);
		else
			sairDaFicha();
	}

	/** Última localização conhecida (GPS ou rede); null sem permissão ou sem posição. */
	@Override
	public Location getLastLocation() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
			return null;
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (lm == null)
			return null;
		Location melhor = null;
		try {
			for (String provedor : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provedor);
				if (l != null && (melhor == null || l.getTime() > melhor.getTime()))
					melhor = l;
			}
		} catch (SecurityException e) {
			return null;
		}
		return melhor;
	}

	/* ===================== retornos ===================== */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PESQUISA) {
			if (resultCode == RESULT_OK && data != null)
				recebeValorRetorno(data.getStringExtra("RETORNO"));
		} else if (requestCode == REQUEST_CONSISTENCIA) {
			consistencia.onActivityResultForConsistenciaCustomizada(requestCode, resultCode, data);
		} else if (requestCode == REQUEST_TRANSMISSAO) {
			// a ficha já foi gravada e enviada: fecha a tela ou abre uma ficha nova, como após o aviso de gravação
			if (personalizacao.fecharTelaCadastroAposEnvioDados(this))
				finish();
			else
				tratamentoBtCancelar();
		} else if (requestCode == REQUEST_BARCODE) {
			if (resultCode == RESULT_OK && data != null) {
				Field campo = data.getParcelableExtra("FIELD");
				String conteudo = data.getStringExtra("RETORNO");
				if (campo == null)
					campo = fieldRetorno;
				if (campo != null && !personalizacao.onActivityResultForBarCodeCustomizado(this, campo, conteudo)) {
					fieldRetorno = fieldsFicha.getField(campo.getIdObjeto());
					recebeValorRetorno(conteudo);
				} else {
					// o texto que o módulo escreveu nos componentes passa a ser o valor do campo, como o
					// digitado, também no campo bloqueado (que não recebe o foco)
					for (Field f : getFieldsTela()) {
						View v = getObjeto(f);
						if (v instanceof EditText && !((EditText) v).getText().toString().equals(f.getValorCampo())) {
							lerValor(f);
							sairDoCampo(f);
						}
						atualizarObjetosTela(f);
					}
				}
			}
		} else {
			personalizacao.onActivityResultForTelaCustomizada(this, requestCode, resultCode, data);
		}
	}
}
