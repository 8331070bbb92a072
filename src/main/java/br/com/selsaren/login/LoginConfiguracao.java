/*
 * Contract a module implements to drive its login screen: the boolean and int getters say which
 * inputs the screen shows and their defaults, the consiste* methods validate each input, the
 * ParametrosPesquisa builders feed lookups and descriptions of point, fuel and pump codes, and the
 * last group resolves the user. Extending Parcelable lets an implementation travel inside an
 * Intent or Bundle, so each implementation must write and restore its own state.
 */
package br.com.selsaren.login;

import android.content.Context;
import android.os.Parcelable;
import android.widget.EditText;

import br.com.selsaren.model.DadosLogin;
import br.com.selsaren.table.ParametrosPesquisa;

/**
 * Configuração da tela de login do módulo: quais dados são pedidos e como são consistidos.
 */
public interface LoginConfiguracao extends Parcelable {

	/* ---------- o que o login pede ---------- */
	boolean informaLoginDeAcesso();
	boolean loginHabilitaPesquisaUsuario();
	boolean loginInformaEmpresa();
	boolean loginInformaPonto();
	boolean loginInformaTurno();
	boolean loginInformaBomba();
	boolean loginInformaCombustivel();
	boolean loginInformaAreaAtuacao();
	int loginEmpresaPadrao();
	int loginPontoPadrao();
	boolean habilitaSalvarDadosLogin();
	boolean carregaEmpresaFromUsuario();
	int getTipoTecladoLogin();
	int getTipoTecladoSenha();

	/* ---------- consistências (lançam Exception com a mensagem) ---------- */
	void consisteUsuario(Context context, EditText usuario, EditText senha) throws Exception;
	/**
	 * Company and point are checked together here, while the single-field overloads below check
	 * each one alone; the EditText forms receive the screen editors, and the String forms take the
	 * codes directly, with the user code passed along for company and point.
	 */
	void consisteEmpresaPonto(Context context, EditText empresa, EditText ponto) throws Exception;
	void consisteEmpresa(Context context, EditText empresa) throws Exception;
	void consisteEmpresa(Context context, String codigoUsuario, String codigoEmpresa) throws Exception;
	void consistePonto(Context context, EditText ponto) throws Exception;
	void consistePonto(Context context, String codigoUsuario, String codigoPonto) throws Exception;
	void consisteTurno(Context context, EditText turno) throws Exception;
	void consisteTurno(Context context, String turno) throws Exception;
	void consisteAreaAtuacao(Context context, EditText areaAtuacao) throws Exception;
	void consisteAreaAtuacao(Context context, String areaAtuacao) throws Exception;
	void consisteCombustivel(Context context, EditText bomba, EditText combustivel) throws Exception;
	void consisteCombustivel(Context context, String bomba, String combustivel) throws Exception;
	/**
	 * The pump check also receives the fuel and the point, so a pump can be accepted or refused
	 * according to both.
	 */
	void consisteBomba(Context context, EditText bomba, EditText combustivel, EditText ponto) throws Exception;
	void consisteBomba(Context context, String bomba, String combustivel, String ponto) throws Exception;
	/** Consiste os dados de login salvos/recebidos (false: login recusado). */
	boolean consisteDadosLogin(Context context, DadosLogin dadosLogin);

	/* ---------- pesquisas e descrições ---------- */
	ParametrosPesquisa getParametrosDescricaoLinhaForPonto(String codigoPonto, String descricaoPonto);
	/**
	 * Search variants take only the typed description, while the Descricao variants also take the
	 * code.
	 */
	ParametrosPesquisa getParametrosPesquisaLinhaForPonto(String descricaoPonto);
	ParametrosPesquisa getParametrosDescricaoLinhaForCombustivel(String codigoCombustivel, String descricaoCombustivel);
	ParametrosPesquisa getParametrosPesquisaLinhaForCombustivel(String descricaoCombustivel);
	ParametrosPesquisa getParametrosDescricaoLinhaForBomba(String codigoBomba, String descricaoBomba, String codigoCombustivel);
	ParametrosPesquisa getParametrosPesquisaLinhaForBomba(String codigoBomba, String descricaoBomba);

	/* ---------- usuário ---------- */
	String getUsuarioCodigo(String usuario);
	String getUsuarioCodigo();
	String getUsuarioDescricao();
	String getEmpresaFromUsuario(String usuaCodi);
}
