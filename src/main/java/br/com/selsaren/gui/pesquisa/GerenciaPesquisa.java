package br.com.selsaren.gui.pesquisa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import br.com.selsaren.PN.R;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.Global;

/**
 * Abre a pesquisa de codigos de um campo: a tela {@link TelaPesquisa} lista os registros da
 * tabela do campo (personalizacao.getTabelaPesquisa(idObjeto)) filtrados pelos parametros e
 * devolve o codigo escolhido no extra "RETORNO" (requestCode 800) a activity que a abriu.
 * <p>
 * A tabela e os filtros nao sao Parcelable: ficam guardados aqui ate a tela de pesquisa os ler.
 */
public class GerenciaPesquisa {

	public static final int ID_RESULT_PESQUISA = 800;
	public static final String EXTRA_RETORNO = "RETORNO";

	static Field fieldPesquisa;
	static Tabela tabelaPesquisa;
	static ParametrosPesquisa parametrosPesquisa;
	static PersonalizacaoTelaCampos personalizacaoPesquisa;

	public GerenciaPesquisa(Context contexto, Field field, ParametrosPesquisa parametros, PersonalizacaoTelaCampos personalizacao) {
		this(contexto, field, parametros, personalizacao, null);
	}

	/**
	 * @param tabela tabela da pesquisa; null = a que a personalizacao indica para o campo
	 */
	public GerenciaPesquisa(Context contexto, Field field, ParametrosPesquisa parametros, PersonalizacaoTelaCampos personalizacao, Tabela tabela) {
		if (field == null) return;

		if (tabela == null && personalizacao != null)
			tabela = personalizacao.getTabelaPesquisa(field.getIdObjeto());

		if (tabela == null) {
			Global.exibeMensagemToast(contexto, contexto.getString(R.string.FW_PESQUISA_INDISPONIVEL));
			return;
		}

		fieldPesquisa = field;
		tabelaPesquisa = tabela;
		parametrosPesquisa = parametros;
		personalizacaoPesquisa = personalizacao;

		Intent intent = new Intent(contexto, TelaPesquisa.class)
				.putExtra(TelaPesquisa.EXTRA_TITULO, field.getTitulo() == null ? "" : field.getTitulo().toString());

		if (contexto instanceof Activity)
			((Activity) contexto).startActivityForResult(intent, ID_RESULT_PESQUISA);
		else
			contexto.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
