package br.com.selsaren.table;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.model.Configuracao;

/**
 * Base da tabela de configuracao do modulo (CONFIGURACAO, linha unica): as colunas comuns a
 * todos os modulos ({@link #COLUNAS_COMUNS}, preenchidas de {@link Configuracao}) seguidas das
 * colunas do modulo.
 * <p>
 * A subclasse, na sua transacao, preenche o vetor de valores com {@link #valuesGenerico} (colunas
 * comuns) e as suas colunas, e grava com {@link #atualizaTabelaJSON(Context, String[])}.
 */
public abstract class TabSysConfig extends Tabela {

	/**
	 * Colunas comuns, na ordem dos valores gravados por {@link #valuesGenerico}.
	 */
	public static final String[] COLUNAS_COMUNS = {
			"CONSISTE_DATA",
			"NUMERO_DIAS",
			"TIPO_PESQUISA",
			"TIPO_ORDENACAO",
			"SINCRONISMO",
			"TRANSMITIR_DADOS",
			"EXIBIR_DESCRICAO",
			"CONFIRMAR_DATA_HORA",
			"HABILITA_LOGIN",
			"HABILITA_PESQUISA_LOGIN",
			"TIPO_TECLADO_LOGIN_SENHA",
			"EXIBIR_BT_CONSULTA_ONLINE",
			"EXIBIR_BT_MAPA",
			"CONECTAR_PLAYSERVICE_GPS",
			"TIPO_SINCRONISMO",
			"NOME_EMPRESA",
			"TELA_SINC_AUTOMATICA",
			"RETORNO_LISTA_ITENS_GRAVACAO",
			"JSON_CONFIG_GPS",
			"SALVAR_DADOS_LOGIN",
			"DIR_DOWNLOAD_APP_FROM_FILE_INI",
			"ALTURA_LINHA_LISTA_PESQ",
			"UTILIZA_LOGOUT_INATIVIDADE",
			"PAD_TEMPO_LOGOUT_INATIVIDADE"
	};

	/**
	 * @param colunas todas as colunas (ver {@link #getColunas(String[])})
	 */
	public TabSysConfig(DBSqlDDL dbSqlDDL, String tabela, String[] colunas) {
		super(dbSqlDDL, tabela, colunas);
	}

	/**
	 * @return as colunas comuns seguidas das colunas do modulo
	 */
	public static String[] getColunas(String[] colunasModulo) {
		String[] colunas = new String[COLUNAS_COMUNS.length + colunasModulo.length];
		System.arraycopy(COLUNAS_COMUNS, 0, colunas, 0, COLUNAS_COMUNS.length);
		System.arraycopy(colunasModulo, 0, colunas, COLUNAS_COMUNS.length, colunasModulo.length);
		return colunas;
	}

	/**
	 * Preenche o inicio do vetor com as colunas comuns.
	 *
	 * @return indice da primeira coluna do modulo
	 */
	public int valuesGenerico(String[] valores, Configuracao config) {
		int i = 0;
		valores[i++] = config.getConsiste_data();
		valores[i++] = config.getNumero_dias();
		valores[i++] = config.getTipo_pesquisa();
		valores[i++] = config.getTipo_ordenacao();
		valores[i++] = config.getSincronismo();
		valores[i++] = config.getTransmitir_dados();
		valores[i++] = config.getExibir_descricao();
		valores[i++] = config.getConfirmar_data_hora();
		valores[i++] = config.getHabilita_login();
		valores[i++] = config.getHabilita_pesquisa_login();
		valores[i++] = config.getTipo_teclado_login_senha();
		valores[i++] = config.getExibir_bt_consulta_online();
		valores[i++] = config.getExibir_bt_mapa();
		valores[i++] = config.getConectar_playservice_gps();
		valores[i++] = config.getTipo_sincronismo();
		valores[i++] = config.getNome_empresa();
		valores[i++] = config.getTela_sinc_automatica();
		valores[i++] = config.getRetorno_lista_itens_gravacao();
		valores[i++] = config.getJson_config_gps();
		valores[i++] = config.getSalvar_dados_login();
		valores[i++] = config.getDir_download_app_from_file_ini();
		valores[i++] = config.getAltura_linha_lista_pesq();
		valores[i++] = config.getUtiliza_logout_inatividade();
		valores[i++] = config.getPad_tempo_logout_inatividade();
		return i;
	}

	/**
	 * Grava a configuracao (linha unica): substitui a linha atual pelos valores, na ordem das
	 * colunas. Roda na transacao de quem chama.
	 */
	public void atualizaTabelaJSON(Context contexto, String[] valores) throws Exception {
		sql.delete(tabela, null, null);
		if (sql.insert(tabela, getContent(valores)) == -1) {
			throw new Exception(contexto.getString(R.string.G_E015) + " [" + tabela + "]");
		}
	}
}
