package br.com.selsaren.cadastro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.gui.CustomRadioGroup;
import br.com.selsaren.gui.CustomSpinner;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.cadastro.TelaCadastroFragmentLista;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.table.Parametros;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Personalização das telas de cadastro (TelaCadastro) pelo módulo: ganchos chamados pelo motor
 * de formulários ao montar a tela, ao sair de um campo, nos botões e na gravação. Viaja na
 * Intent (extra "personalizacao").
 */
public interface PersonalizacaoTelaCampos extends Parcelable {

	/* ---------- objetos do módulo ---------- */

	/** Conexão (DDL) do banco do módulo. */
	DBSqlDDL getDBSqlDDL();

	/** Parâmetros de configuração do módulo. */
	Parametros getParametros();

	/** Configuração do envio online. */
	ConfiguracaoOnline getConfiguraOnline();

	/** Classe do menu principal do módulo. */
	Class<?> getClassMenuPrincipal();

	/* ---------- montagem da tela ---------- */

	/** Título da barra de ação da tela idTela. */
	String getTituloActionBar(BaseTelaCadastro tela, int idTela);

	/** Valor padrão de um campo (chamado para cada campo ao montar a ficha). */
	void configurarValorPadraoField(Field campo);

	/** Valores padrão dos campos do cabeçalho (após montar a ficha). */
	void configurarValorPadraoFields(BaseTelaCadastro tela);

	/** Valores padrão dos campos do item (ao abrir um item novo). */
	void configurarValorPadraoFieldsItem(BaseTelaCadastro tela);

	/** Ajusta os objetos (views) da tela de item após montada. */
	void configurarValorObjetosTelaItem(BaseTelaCadastro tela);

	/** Altera a configuração dos campos do cabeçalho antes de montar a tela. */
	void alteraConfiguracaoFieldsFicha(BaseTelaCadastro tela);

	/** Altera a configuração dos campos do item antes de montar a tela de item. */
	void alteraConfiguracaoFieldsFichaItem(BaseTelaCadastro tela);

	/** Customização dos campos da ficha após a criação de FieldsFicha. */
	void customizacaoFieldsFicha(BaseTelaCadastro tela);

	/** O campo pode ser alterado pelo usuário. */
	boolean isEditavel(Field campo);

	/** O campo recebe o foco. */
	boolean isFocusable(BaseTelaCadastro tela, Field campo);

	/** Campos de data/hora abrem o seletor ao toque. */
	boolean isSetOnTouchListenerForDateTime();

	/** Tratamento especial do EditText do campo (retorna o EditText a usar). */
	EditText tratamentoEspecialFieldEditText(BaseTelaCadastro tela, EditText editText, Field campo);

	/** Spinner do campo idField (null: o campo não é spinner). */
	CustomSpinner getSpinnerGroup(BaseTelaCadastro tela, int idField, TextView textView);

	/** Grupo de opções do campo idField (null: o campo não é grupo de opções). */
	CustomRadioGroup getChoiceGroup(BaseTelaCadastro tela, int idField);

	/** O campo tem botão especial (eventoBotaoEspecial). */
	boolean fieldPossuiBotaoEspecial(Field campo);

	/** Imagem do botão especial (-1000: imagem padrão). */
	int getIdImageForBotaoEspecial(Field campo);

	/** Clique no botão especial do campo. */
	void eventoBotaoEspecial(Activity activity, View v, Field campo);

	/** Quantidade de descrições complementares do campo (0: nenhuma). */
	int fieldPossuiDescricaoComplementar(Field campo);

	/** Descrição auxiliar do campo com o valor informado (null: descrição da tabela). */
	String getFieldDescricaoAuxiliar(BaseTelaCadastro tela, Field campo, String valor);

	/** Preenche a descrição (e as complementares) do campo. */
	void setDescricaoCustomizada(Field campo, Tabela tabelaReferencia, TextView textDesc, TextView[] textDescComp, ParametrosPesquisa parametrosPesquisa);

	/** O campo reage à digitação (atualizaValorFields a cada alteração). */
	boolean utilizaTextChangedListener(Field campo);

	/** Valor do campo IDField alterado para NewValor. */
	void atualizaValorFields(BaseTelaCadastro tela, int IDField, String NewValor);

	/** Atualiza valores de campos (tipoChamada: 0 ao montar, 1 ao sair de um campo). */
	void atualizaValorField(BaseTelaCadastro tela, int tipoChamada);

	/** Visibilidade das linhas conforme o campo alterado (true: tratou). */
	boolean executaSetVisibilidadeLinhasTabelaByField(BaseTelaCadastro tela, Field campo);

	/** Visibilidade das linhas da tela (true: tratou). */
	boolean executaSetVisibilidadeLinhasTabelaByTela(BaseTelaCadastro tela);

	/** Habilitação das linhas conforme o campo alterado (true: tratou). */
	boolean executaAlteracaoStatusLinhaTabela(BaseTelaCadastro tela, Field campo);

	/* ---------- pesquisa ---------- */

	/** Tabela de pesquisa do campo tipoPQ (id do campo). */
	Tabela getTabelaPesquisa(int tipoPQ);

	/** Tabela de pesquisa fornecida pelo módulo para o campo (null: getTabelaPesquisa). */
	Tabela getTabelaProviderPesquisa(Context context, int idField);

	/** Array (R.array) de formas de pesquisa próprias do campo (0: nenhum). */
	int getIDArrayFormaPesquisaCustom(Field campo);

	/** Ordenação padrão da pesquisa. */
	int getOrdenacaoPadraoPesquisa();

	/** Exibição padrão da pesquisa. */
	int getExibicaoPadraoPesquisa();

	/* ---------- itens ---------- */

	/** Adapter da lista de itens da tabela tabelaMestre. */
	BaseAdapter getListaItemAdapter(Context ctx, ListaItemAdapterUtil lstItemUtil, int tabelaMestre, ArrayList<Hashtable<String, String>> data);

	/** Tipo da tela de lista de itens. */
	int configuratTipoTelaCadastroListaItem(BaseTelaCadastro tela);

	/** A lista de itens pode ser usada (false: o módulo trata o botão de item). */
	boolean habilitarTelaCadastroListaItem(BaseTelaCadastro tela, TelaCadastroFragmentLista telaCadastroFragmentLista);

	/** Consistir os campos da tela auxiliar ao pressionar o botão de item. */
	boolean consitirFieldsTelaAuxiliarNoBotaoItem(BaseTelaCadastro tela);

	/** Antes de gravar um item (false: não grava). */
	boolean acaoAntesGravarItem(BaseTelaCadastro tela, int requestCode);

	/** Após gravar um item. */
	void acaoAposGravarItem(BaseTelaCadastro tela);

	/**
	 * Completa o registro do item montado da tela (registro_pai) com o item em alteração
	 * (registro_origem; null num item novo) e devolve o registro a guardar.
	 */
	Hashtable<String, String> acaoAposConfigurarRegistroItem(BaseTelaCadastro tela, Hashtable<String, String> registro_origem, Hashtable<String, String> registro_pai);

	/** Tela a gravar ao voltar da lista de itens (0: nenhuma). */
	int executaGravacaoRetornoTelaListaItens();

	/** Permite gravar a ficha sem itens. */
	boolean permiteGravarFichaSemItem(BaseTelaCadastro tela);

	/* ---------- botões ---------- */

	/** Tratamento do botão auxiliar da tela idTela. */
	void tratamentoEspecialBotaoAuxiliar(BaseTelaCadastro tela, int idTela) throws Exception;

	/** Tratamento do botão de item. */
	void tratamentoEspecialBotaoItem(BaseTelaCadastro tela) throws Exception;

	/** A tela oferece a câmera. */
	boolean utilizaCamera(BaseTelaCadastro tela);

	/* ---------- gravação ---------- */

	/** Antes de executar a consistência da ficha. */
	void acaoAntesExecutarConsistencia(BaseTelaCadastro tela);

	/** Antes de gravar a ficha (false: não grava). */
	boolean acaoAntesGravarRegistro(BaseTelaCadastro tela);

	/** Após gravar a ficha. */
	void acaoAposGravarRegistro(BaseTelaCadastro tela);

	/** Transmissão dos dados gravados. */
	void acaoTransmitirDados(BaseTelaCadastro tela);

	/** Fecha a tela após o envio dos dados. */
	boolean fecharTelaCadastroAposEnvioDados(BaseTelaCadastro tela);

	/** Ao sair da ficha (true: o módulo tratou a saída). */
	boolean acaoAoSairDaFicha(BaseTelaCadastro tela);

	/* ---------- retornos ---------- */

	/** Resultado de uma tela aberta pelo módulo. */
	void onActivityResultForTelaCustomizada(BaseTelaCadastro tela, int requestCode, int resultCode, Intent data);

	/** Resultado da leitura de código de barras/QR (true: tratou). */
	boolean onActivityResultForBarCodeCustomizado(Activity activity, Field campo, String conteudo);

	/** Resultado da leitura NFC (true: tratou). */
	boolean onActivityResultForNFCCustomizado(Activity activity, Field campo, String result);
}
