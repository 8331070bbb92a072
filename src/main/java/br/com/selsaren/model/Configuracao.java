/*
 * Holds the shared configuration values as plain strings with no setters or initial values, so
 * every field stays null until it is filled from outside, and each getter returns the raw text for
 * the caller to interpret. getQtdConfig counts the configuration fields by reflection instead of
 * using a fixed number, so adding or removing a field here changes the count with no other edit.
 */
package br.com.selsaren.model;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Configuracao comum a todos os modulos, recebida no sincronismo (JSON com as chaves abaixo,
 * uma por coluna comum da tabela CONFIGURACAO, na mesma ordem). A configuracao do modulo estende
 * esta classe com as suas colunas. Os valores sao texto, sem conversao.
 */
public class Configuracao {
	private String consiste_data;
	private String numero_dias;
	private String tipo_pesquisa;
	private String tipo_ordenacao;
	private String sincronismo;
	private String transmitir_dados;
	private String exibir_descricao;
	private String confirmar_data_hora;
	private String habilita_login;
	private String habilita_pesquisa_login;
	private String tipo_teclado_login_senha;
	private String exibir_bt_consulta_online;
	private String exibir_bt_mapa;
	private String conectar_playservice_gps;
	private String tipo_sincronismo;
	private String nome_empresa;
	private String tela_sinc_automatica;
	private String retorno_lista_itens_gravacao;
	private String json_config_gps;
	private String salvar_dados_login;
	private String dir_download_app_from_file_ini;
	private String altura_linha_lista_pesq;
	private String utiliza_logout_inatividade;
	private String pad_tempo_logout_inatividade;

	/**
	 * @return quantidade de configuracoes (campos) desta classe; a subclasse soma as suas
	 */
	public int getQtdConfig() {
		int quantidade = 0;
		// The class literal, not getClass(), keeps the count to the fields declared here even when
		// the method runs on a subclass instance, so the 24 fields above yield 24.
		for (Field campo : Configuracao.class.getDeclaredFields()) {
			// Static constants and synthetic fields are skipped, so only the per-column instance
			// fields are counted; a static field added here would not change the result.
			if (!Modifier.isStatic(campo.getModifiers()) && !campo.isSynthetic()) {
				quantidade++;
			}
		}
		return quantidade;
	}

	public String getConsiste_data() {
		return consiste_data;
	}

	/**
	 * Returned as text; null means the value was never set, so callers converting it to a number
	 * must handle both null and non-numeric text.
	 */
	public String getNumero_dias() {
		return numero_dias;
	}

	public String getTipo_pesquisa() {
		return tipo_pesquisa;
	}

	public String getTipo_ordenacao() {
		return tipo_ordenacao;
	}

	public String getSincronismo() {
		return sincronismo;
	}

	public String getTransmitir_dados() {
		return transmitir_dados;
	}

	public String getExibir_descricao() {
		return exibir_descricao;
	}

	public String getConfirmar_data_hora() {
		return confirmar_data_hora;
	}

	public String getHabilita_login() {
		return habilita_login;
	}

	public String getHabilita_pesquisa_login() {
		return habilita_pesquisa_login;
	}

	public String getTipo_teclado_login_senha() {
		return tipo_teclado_login_senha;
	}

	public String getExibir_bt_consulta_online() {
		return exibir_bt_consulta_online;
	}

	public String getExibir_bt_mapa() {
		return exibir_bt_mapa;
	}

	public String getConectar_playservice_gps() {
		return conectar_playservice_gps;
	}

	public String getTipo_sincronismo() {
		return tipo_sincronismo;
	}

	public String getNome_empresa() {
		return nome_empresa;
	}

	public String getTela_sinc_automatica() {
		return tela_sinc_automatica;
	}

	public String getRetorno_lista_itens_gravacao() {
		return retorno_lista_itens_gravacao;
	}

	public String getJson_config_gps() {
		return json_config_gps;
	}

	public String getSalvar_dados_login() {
		return salvar_dados_login;
	}

	public String getDir_download_app_from_file_ini() {
		return dir_download_app_from_file_ini;
	}

	public String getAltura_linha_lista_pesq() {
		return altura_linha_lista_pesq;
	}

	public String getUtiliza_logout_inatividade() {
		return utiliza_logout_inatividade;
	}

	public String getPad_tempo_logout_inatividade() {
		return pad_tempo_logout_inatividade;
	}
}
