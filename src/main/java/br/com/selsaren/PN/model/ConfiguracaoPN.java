/*
 * Holds a flat set of settings as private String fields layered on top of whatever Configuracao
 * defines, read and written through plain getters and setters that store and return values
 * unchanged. No field has an initializer, so each reads as null until its setter runs, and nothing
 * here validates, parses, trims or defaults a value; callers decide what a null, empty or
 * unexpected string means. getQtdConfig is the only method with logic: it adds the number of
 * fields declared in this class, found by reflection on each call, to the superclass count, so the
 * total follows the field list with no manual upkeep. No order between setter and getter calls is
 * enforced.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.model.Configuracao;

/**
 * Extends Configuracao instead of holding one, so an instance can go wherever the superclass is
 * expected, and getQtdConfig builds on the superclass count. No accessor is synchronized and no
 * field is volatile, so when one thread fills an instance and another reads it, the callers must
 * order those writes and reads, for example through a lock.
 */
public class ConfiguracaoPN extends Configuracao {
	/**
	 * The first five settings. Like every field below, they are private Strings with no
	 * initializer, so each holds null from construction until its setter is called.
	 */
	private String consiste_sulco;
	private String informa_ponto;
	private String habilita_edicao;
	private String consiste_medida;
	private String consiste_calibragem;

	/**
	 * Nine habilitar_ settings. Each matches by suffix one of the first nine fechar_ fields below,
	 * so manutencao goes with fechar_manutencao and baixa_preventiva with fechar_baixa_preventiva.
	 * The class keeps each pair as two independent values, and setting one never changes the
	 * other.
	 */
	private String habilitar_manutencao;
	private String habilitar_calibragem;
	private String habilitar_medicao;
	private String habilitar_calibragem_medicao;
	private String habilitar_rodizio;
	private String habilitar_eliminacao;
	private String habilitar_romaneio;
	private String habilitar_retorno_reforma;
	private String habilitar_baixa_preventiva;

	/**
	 * Eleven fechar_ settings. The first nine share suffixes with the habilitar_ block above. The
	 * last two, retorno_reforma_lote and retorno_reforma_roma, match the habilitar_ pair declared
	 * just after them.
	 */
	private String fechar_manutencao;
	private String fechar_calibragem;
	private String fechar_medicao;
	private String fechar_calibragem_medicao;
	private String fechar_rodizio;
	private String fechar_eliminacao;
	private String fechar_romaneio;
	private String fechar_retorno_reforma;
	private String fechar_baixa_preventiva;
	private String fechar_retorno_reforma_lote;
	private String fechar_retorno_reforma_roma;
	
	/**
	 * These two come after their fechar_ counterparts, and the position has no effect.
	 * getQtdConfig only counts fields, and the accessors refer to each field by name.
	 */
	private String habilitar_retorno_reforma_lote;
	private String habilitar_retorno_reforma_roma;

	/**
	 * Two more retorno_reforma related values, held as plain text. No accessor restricts them to a
	 * fixed set of values, so any string, including an empty one, is stored.
	 */
	private String estado_ret_reforma;
	private String exibir_sulco_ret_reforma_roma;

	private String habilita_pre_ld;

	private String habilita_calibragem_geral;
	
	/**
	 * Two catalogo_ settings kept side by side. habilita_integracao_catalogo, declared further
	 * down, is a separate field, and nothing in this class ties the three together.
	 */
	private String catalogo_userid;
	private String catalogo_item_os_serv_default;
	
	private String permitir_abrir_servico_sem_os;
	
	private String req_load_info_from_poma;
	
	private String consiste_turno_aberto;
	
	private String consistir_req_serv_aberto;

	/**
	 * cod_secao and cod_ponto below hold codes as text, so leading zeros or blanks are kept
	 * exactly as supplied. Callers comparing them need String.equals, because == compares
	 * references.
	 */
	private String cod_secao;

	private String cod_ponto;
	
	private String alerta_os_aberta;

	/**
	 * Held as a String even though the name starts with minuto. This class parses nothing, so a
	 * caller that needs a number must convert the value itself and decide how to handle null or
	 * text that is not digits.
	 */
	private String minuto_cobra_mparada;
	private String msg_abre_servico;
	
	/**
	 * Same text-only storage as minuto_cobra_mparada. A setter given "30" stores exactly "30", and
	 * a getter call before any setter returns null, not a default.
	 */
	private String minuto_abreos_retroativo;

	private String carregar_turno_mecanico;
	private String tipo_menu_mecanico;
	private String encerra_os_com_mudanca_info;
	private String sincronizar_os_encerrada;

	private String menu_os_valida_turno_aberto;

	/**
	 * Three settings sharing the imp_os naming, all stored as text. The values "2" and "02" given
	 * to any of them stay two different strings.
	 */
	private String sinc_imp_os_qtd_filtro;
	private String sinc_imp_os_versao;
	private String tela_imp_os_selecionar_todos;

	private String exibe_bt_imp_turno;
	private String exibe_bt_imp_os_menu;

	private String habilita_exclusao_os;
	private String finalidade_os_importada;
	private String informa_empresa;

	private String anexar_fotos;

	/**
	 * Four settings, three of them sharing the habilita_abert_encerr_ prefix with the suffixes
	 * turno, servico and os. Each is set and read on its own, with no link between them in this
	 * class.
	 */
	private String habilita_abert_encerr_turno;
	private String habilita_abert_encerr_servico;
	private String habilita_abert_encerr_os;
	private String exibe_msg_novo_servico;

	private String informa_justificativa;
	private String habilita_requisicao;
	private String informa_multipla_os;
	
	private String utiliza_fichas_om;

	private String req_pesq_lista_frota;

	/**
	 * tipo_encerra_servico, mparada_enc and tipo_encerra_serv_composto are independent text
	 * fields. Any rule making one depend on another is not enforced here.
	 */
	private String tipo_encerra_servico;
	private String mparada_enc;
	private String tipo_encerra_serv_composto;

	private String libera_informe_user_logado;

	/**
	 * msg_encerra_os below holds free text. An empty string and null are different values here,
	 * and the setter keeps whichever one it receives.
	 */
	private String bloquear_encerramento_os;
	private String msg_encerra_os;

	private String aponta_frota_terceiro;

	private String libera_solicitacao_material_os;
	private String habilita_integracao_catalogo;
	private String tipo_data_hora_encerra_os;
	private String especie_padrao;

	private String filtro_pneu_ativo_preld;
	private String filtro_pneu_ficha_manutencao;

	/**
	 * Kept as text like every other setting. A value such as "0.5" is stored as given, and turning
	 * it into a number, including what to do with a comma decimal or null, happens outside this
	 * class.
	 */
	private String fator_escala_foto;
	private String ficha_elimi_codiesta_valido;
	private String secao_item_os;
	
	private String secao_itemos_servico;
	
	private String cali_medi_com_foto;
	
	private String manu_lote_com_foto;
	
	private String motparada;

	private String trata_bug_trasnf_div2_frota;
	
	private String informe_online;
	
	private String tipo_reparo_pneu_igual;
	
	/**
	 * Three settings on solicita_ or tipo_solicitacao names, stored separately. The class enforces
	 * no combination among them or with libera_solicitacao_material_os, declared earlier.
	 */
	private String solicita_material_digitacao;
	private String solicita_material_sugestao;
	private String tipo_solicitacao_material;
	
	private String habilita_importa_os;
	
	private String habilita_desc_pres_min_max;
	
	/**
	 * Another habilitar_/fechar_ pair declared apart from the main blocks. It has the same shape:
	 * two independent nullable Strings.
	 */
	private String habilitar_lastro;
	private String fechar_lastro;
	
	
	/**
	 * Four settings, three of them ending in _default. The class supplies none of these defaults
	 * itself, so each stays null until a setter gives it a value.
	 */
	private String ficha_manut_codiaval_default;
	private String ficha_manut_codiesta_default;
	private String ficha_calimedi_aval_default;
	private String exibe_msg_status_item_os;
	
	private String ficha_manut_valida_pneu_col;
	
	private String encerra_auto;
	
	private String permitir_baixa_prev_sem_plano;
	
	
	private String aponta_item_os;
	
	//Ficha de Manutenção Automática
	private String criar_ficha_manut_automatica;
	/**
	 * The four ficha_manut_automatica_ fields follow criar_ficha_manut_automatica, which sits
	 * under the comment above. All five are separate Strings, and none is derived from another.
	 */
	private String ficha_manut_automatica_agen;
	private String ficha_manut_automatica_repa;
	private String ficha_manut_automatica_traj;
	private String ficha_manut_automatica_esta;
	
	private String ficha_manut_codiesta_valido;
	private String ficha_manut_codiagen_default;
	
	//Usa hubodometro
	private String habilitar_hubodometro;
	/**
	 * Pairs with habilitar_hubodometro just above it. Again these are two independent values, and
	 * setting one leaves the other unchanged.
	 */
	private String fechar_hubodometro;
	
	/**
	 * Several utilizar_ settings are spread through this part of the list: tela_rodizio_visual,
	 * tela_cali_medi_visual, tela_manu_lote_visual, qrcode_equi and med_sulco_bluetooth. Each has
	 * its own getter and setter, and they are not grouped into any shared structure.
	 */
	private String utilizar_tela_rodizio_visual;
	
	
	private String carregar_empresa_from_usuario;
	
	private String utilizar_tela_cali_medi_visual;
	
	private String utilizar_tela_manu_lote_visual;
	
	private String utilizar_qrcode_equi;
	
	private String utilizar_med_sulco_bluetooth;
	
	/**
	 * habilitar_/fechar_ pairs continue here for manutencao_lote, then cadastro_pneu and
	 * cadastro_pneu_lote, and later eliminacao_lote. Within the two cadastro_pneu pairs the
	 * fechar_ field is declared first, which matters to nothing in this class.
	 */
	private String habilitar_manutencao_lote;
	
	private String fechar_manutencao_lote;
	
	private String bloqueia_lancamento_sem_estepe;
	
	private String ws_descr_equipamento;
	
	private String fichas_servico_aberto;
	
	private String fechar_cadastro_pneu;
	private String habilitar_cadastro_pneu;
	private String exibir_consulta_eqp_pneu;
	
	private String fechar_cadastro_pneu_lote;
	private String habilitar_cadastro_pneu_lote;
	
	/**
	 * empresa_padrao sits alongside informa_empresa and carregar_empresa_from_usuario. The class
	 * does not choose between these three values; it only stores each one.
	 */
	private String empresa_padrao;
	
	/**
	 * Four ficha_pneu_ default codes. As with the other _default fields, each holds whatever was
	 * last set, or null if it was never set.
	 */
	private String ficha_pneu_codiest_default;
	
	private String ficha_pneu_coditilo_default;
	private String ficha_pneu_codigara_default;
	private String ficha_pneu_codidiag_default;
	
	
	private String utiliza_usua_func;
	
	/**
	 * Setor settings come in filtrar_ and consistir_ forms. frota, ponto and empresa have both
	 * forms, while pneu has only consistir_setor_pneu, and all seven are separate Strings.
	 */
	private String filtrar_setor_frota;
	
	private String consistir_setor_frota;
	
	private String filtrar_setor_ponto;
	
	private String consistir_setor_ponto;
	
	private String consistir_setor_pneu;
	
	private String consistir_setor_empresa;
	
	private String filtrar_setor_empresa;
	
	private String eliminacao_lote_com_foto;
	
	/**
	 * Text again, even though qtd_max is in the name. A caller comparing a count against it must
	 * parse it first and gets null back when the setting was never set.
	 */
	private String eliminacao_lote_qtd_max_pneu;
	
	private String habilitar_eliminacao_lote;
	
	private String fechar_eliminacao_lote;

	private String habilitar_avaliacao;
	
	/**
	 * The last declared field. Its accessors sit near the start of the accessor list, because the
	 * order of accessors here does not follow the order of the fields.
	 */
	private String carrega_pneu;
	


	/**
	 * Overrides the superclass count so the total also covers this level. It counts declared
	 * fields whether or not any value has been set, so an instance with every field null reports
	 * the same number as a fully filled one.
	 */
	@Override
	public int getQtdConfig() {
		// getDeclaredFields returns every field declared in this class, private or public, static
		// or not, but none inherited from Configuracao. Adding a field here, even a static
		// constant, therefore raises the count by one with no other change. ConfiguracaoPN.class
		// is named directly rather than through getClass(), so a subclass that inherits this
		// method still gets this class's count, not its own.
		int fields = ConfiguracaoPN.class.getDeclaredFields().length;
		// The superclass part is computed first, and this level's count is added to it. For
		// example, with a superclass result of 12 and 5 fields declared here, the method returns
		// 17; removing one field here would make it 16.
		return super.getQtdConfig() + fields;
	}

	
	/**
	 * Getters return the stored reference as is: null when the setter was never called, otherwise
	 * exactly the String last passed in, with no trimming or fallback applied.
	 */
	public String getInforma_ponto() {
		return informa_ponto;
	}



	/**
	 * Setters assign the argument directly with no check, so null, an empty string or any text is
	 * accepted and replaces the earlier value. A later call simply overwrites an earlier one.
	 */
	public void setInforma_ponto(String informa_ponto) {
		this.informa_ponto = informa_ponto;
	}



	public String getHabilita_edicao() {
		return habilita_edicao;
	}





	public void setHabilita_edicao(String habilita_edicao) {
		this.habilita_edicao = habilita_edicao;
	}





	public String getConsiste_sulco() {
		return consiste_sulco;
	}


	public void setConsiste_sulco(String consiste_sulco) {
		this.consiste_sulco = consiste_sulco;
	}

	public String getConsiste_calibragem() {
		return consiste_calibragem;
	}


	public void setConsiste_calibragem(String consiste_calibragem) {
		this.consiste_calibragem = consiste_calibragem;
	}


	public String getConsiste_medida() {
		return consiste_medida;
	}


	public void setConsiste_medida(String consiste_medida) {
		this.consiste_medida = consiste_medida;
	}

	public String getCarrega_pneu() {
		return carrega_pneu;
	}


	public void setCarrega_pneu(String carrega_pneu) {
		this.carrega_pneu = carrega_pneu;
	}



	public String getHabilitar_manutencao() {
		return habilitar_manutencao;
	}






	public void setHabilitar_manutencao(String habilitar_manutencao) {
		this.habilitar_manutencao = habilitar_manutencao;
	}






	public String getHabilitar_calibragem() {
		return habilitar_calibragem;
	}






	public void setHabilitar_calibragem(String habilitar_calibragem) {
		this.habilitar_calibragem = habilitar_calibragem;
	}






	public String getHabilitar_medicao() {
		return habilitar_medicao;
	}






	public void setHabilitar_medicao(String habilitar_medicao) {
		this.habilitar_medicao = habilitar_medicao;
	}






	public String getHabilitar_calibragem_medicao() {
		return habilitar_calibragem_medicao;
	}






	public void setHabilitar_calibragem_medicao(String habilitar_calibragem_medicao) {
		this.habilitar_calibragem_medicao = habilitar_calibragem_medicao;
	}

	



	public String getHabilitar_rodizio() {
		return habilitar_rodizio;
	}



	public void setHabilitar_rodizio(String habilitar_rodizio) {
		this.habilitar_rodizio = habilitar_rodizio;
	}



	public String getHabilitar_eliminacao() {
		return habilitar_eliminacao;
	}



	public void setHabilitar_eliminacao(String habilitar_eliminacao) {
		this.habilitar_eliminacao = habilitar_eliminacao;
	}



	public String getHabilitar_romaneio() {
		return habilitar_romaneio;
	}



	public void setHabilitar_romaneio(String habilitar_romaneio) {
		this.habilitar_romaneio = habilitar_romaneio;
	}



	public String getHabilitar_retorno_reforma() {
		return habilitar_retorno_reforma;
	}



	public void setHabilitar_retorno_reforma(String habilitar_retorno_reforma) {
		this.habilitar_retorno_reforma = habilitar_retorno_reforma;
	}



	public String getHabilitar_baixa_preventiva() {
		return habilitar_baixa_preventiva;
	}



	public void setHabilitar_baixa_preventiva(String habilitar_baixa_preventiva) {
		this.habilitar_baixa_preventiva = habilitar_baixa_preventiva;
	}



	/**
	 * Each habilitar_/fechar_ accessor reads or writes only its own field. Setting
	 * habilitar_manutencao through its setter leaves fechar_manutencao as it was, so a caller that
	 * needs the two to agree must set both.
	 */
	public String getFechar_manutencao() {
		return fechar_manutencao;
	}



	public void setFechar_manutencao(String fechar_manutencao) {
		this.fechar_manutencao = fechar_manutencao;
	}



	public String getFechar_calibragem() {
		return fechar_calibragem;
	}



	public void setFechar_calibragem(String fechar_calibragem) {
		this.fechar_calibragem = fechar_calibragem;
	}



	public String getFechar_medicao() {
		return fechar_medicao;
	}



	public void setFechar_medicao(String fechar_medicao) {
		this.fechar_medicao = fechar_medicao;
	}



	public String getFechar_calibragem_medicao() {
		return fechar_calibragem_medicao;
	}



	public void setFechar_calibragem_medicao(String fechar_calibragem_medicao) {
		this.fechar_calibragem_medicao = fechar_calibragem_medicao;
	}



	public String getFechar_rodizio() {
		return fechar_rodizio;
	}



	public void setFechar_rodizio(String fechar_rodizio) {
		this.fechar_rodizio = fechar_rodizio;
	}



	public String getFechar_eliminacao() {
		return fechar_eliminacao;
	}



	public void setFechar_eliminacao(String fechar_eliminacao) {
		this.fechar_eliminacao = fechar_eliminacao;
	}



	public String getFechar_romaneio() {
		return fechar_romaneio;
	}



	public void setFechar_romaneio(String fechar_romaneio) {
		this.fechar_romaneio = fechar_romaneio;
	}



	public String getFechar_retorno_reforma() {
		return fechar_retorno_reforma;
	}



	public void setFechar_retorno_reforma(String fechar_retorno_reforma) {
		this.fechar_retorno_reforma = fechar_retorno_reforma;
	}



	public String getFechar_baixa_preventiva() {
		return fechar_baixa_preventiva;
	}



	public void setFechar_baixa_preventiva(String fechar_baixa_preventiva) {
		this.fechar_baixa_preventiva = fechar_baixa_preventiva;
	}



	public String getHabilitar_retorno_reforma_lote() {
		return habilitar_retorno_reforma_lote;
	}



	public void setHabilitar_retorno_reforma_lote(String habilitar_retorno_reforma_lote) {
		this.habilitar_retorno_reforma_lote = habilitar_retorno_reforma_lote;
	}



	public String getFechar_retorno_reforma_lote() {
		return fechar_retorno_reforma_lote;
	}



	public void setFechar_retorno_reforma_lote(String fechar_retorno_reforma_lote) {
		this.fechar_retorno_reforma_lote = fechar_retorno_reforma_lote;
	}



	public String getHabilitar_retorno_reforma_roma() {
		return habilitar_retorno_reforma_roma;
	}



	public void setHabilitar_retorno_reforma_roma(String habilitar_retorno_reforma_roma) {
		this.habilitar_retorno_reforma_roma = habilitar_retorno_reforma_roma;
	}



	public String getFechar_retorno_reforma_roma() {
		return fechar_retorno_reforma_roma;
	}



	public void setFechar_retorno_reforma_roma(String fechar_retorno_reforma_roma) {
		this.fechar_retorno_reforma_roma = fechar_retorno_reforma_roma;
	}



	public String getEstado_ret_reforma() {
		return estado_ret_reforma;
	}



	public void setEstado_ret_reforma(String estado_ret_reforma) {
		this.estado_ret_reforma = estado_ret_reforma;
	}



	public String getExibir_sulco_ret_reforma_roma() {
		return exibir_sulco_ret_reforma_roma;
	}



	public void setExibir_sulco_ret_reforma_roma(String exibir_sulco_ret_reforma_roma) {
		this.exibir_sulco_ret_reforma_roma = exibir_sulco_ret_reforma_roma;
	}



	public String getHabilitar_eliminacao_lote() {
		return habilitar_eliminacao_lote;
	}



	public void setHabilitar_eliminacao_lote(String habilitar_eliminacao_lote) {
		this.habilitar_eliminacao_lote = habilitar_eliminacao_lote;
	}



	public String getFechar_eliminacao_lote() {
		return fechar_eliminacao_lote;
	}



	public void setFechar_eliminacao_lote(String fechar_eliminacao_lote) {
		this.fechar_eliminacao_lote = fechar_eliminacao_lote;
	}



	public String getHabilitar_avaliacao() {
		return habilitar_avaliacao;
	}



	public void setHabilitar_avaliacao(String habilitar_avaliacao) {
		this.habilitar_avaliacao = habilitar_avaliacao;
	}



	public String getCriar_ficha_manut_automatica() {
		return criar_ficha_manut_automatica;
	}






	public void setCriar_ficha_manut_automatica(String criar_ficha_manut_automatica) {
		this.criar_ficha_manut_automatica = criar_ficha_manut_automatica;
	}






	public String getFicha_manut_automatica_agen() {
		return ficha_manut_automatica_agen;
	}






	public void setFicha_manut_automatica_agen(String ficha_manut_automatica_agen) {
		this.ficha_manut_automatica_agen = ficha_manut_automatica_agen;
	}






	public String getFicha_manut_automatica_repa() {
		return ficha_manut_automatica_repa;
	}






	public void setFicha_manut_automatica_repa(String ficha_manut_automatica_repa) {
		this.ficha_manut_automatica_repa = ficha_manut_automatica_repa;
	}






	public String getFicha_manut_automatica_traj() {
		return ficha_manut_automatica_traj;
	}






	public void setFicha_manut_automatica_traj(String ficha_manut_automatica_traj) {
		this.ficha_manut_automatica_traj = ficha_manut_automatica_traj;
	}






	public String getFicha_manut_automatica_esta() {
		return ficha_manut_automatica_esta;
	}






	public void setFicha_manut_automatica_esta(String ficha_manut_automatica_esta) {
		this.ficha_manut_automatica_esta = ficha_manut_automatica_esta;
	}






	public String getInforma_empresa() {
		return informa_empresa;
	}






	public void setInforma_empresa(String informa_empresa) {
		this.informa_empresa = informa_empresa;
	}






	public String getEmpresa_padrao() {
		return empresa_padrao;
	}






	public void setEmpresa_padrao(String empresa_padrao) {
		this.empresa_padrao = empresa_padrao;
	}






	public String getFicha_manut_codiesta_valido() {
		return ficha_manut_codiesta_valido;
	}






	public void setFicha_manut_codiesta_valido(String ficha_manut_codiesta_valido) {
		this.ficha_manut_codiesta_valido = ficha_manut_codiesta_valido;
	}






	public String getFicha_manut_codiagen_default() {
		return ficha_manut_codiagen_default;
	}






	public void setFicha_manut_codiagen_default(String ficha_manut_codiagen_default) {
		this.ficha_manut_codiagen_default = ficha_manut_codiagen_default;
	}






	public String getHabilitar_hubodometro() {
		return habilitar_hubodometro;
	}






	public void setHabilitar_hubodometro(String habilitar_hubodometro) {
		this.habilitar_hubodometro = habilitar_hubodometro;
	}






	public String getFechar_hubodometro() {
		return fechar_hubodometro;
	}






	public void setFechar_hubodometro(String fechar_hubodometro) {
		this.fechar_hubodometro = fechar_hubodometro;
	}



	public String getHabilitar_manutencao_lote() {
		return habilitar_manutencao_lote;
	}



	public void setHabilitar_manutencao_lote(String habilitar_manutencao_lote) {
		this.habilitar_manutencao_lote = habilitar_manutencao_lote;
	}



	public String getFechar_manutencao_lote() {
		return fechar_manutencao_lote;
	}



	public void setFechar_manutencao_lote(String fechar_manutencao_lote) {
		this.fechar_manutencao_lote = fechar_manutencao_lote;
	}



	public String getUtiliza_usua_func() {
		return utiliza_usua_func;
	}



	public void setUtiliza_usua_func(String utiliza_usua_func) {
		this.utiliza_usua_func = utiliza_usua_func;
	}



	public String getConsistir_setor_frota() {
		return consistir_setor_frota;
	}



	public void setConsistir_setor_frota(String consistir_setor_frota) {
		this.consistir_setor_frota = consistir_setor_frota;
	}



	public String getFiltrar_setor_frota() {
		return filtrar_setor_frota;
	}



	public void setFiltrar_setor_frota(String filtrar_setor_frota) {
		this.filtrar_setor_frota = filtrar_setor_frota;
	}



	public String getConsistir_setor_ponto() {
		return consistir_setor_ponto;
	}



	public void setConsistir_setor_ponto(String consistir_setor_ponto) {
		this.consistir_setor_ponto = consistir_setor_ponto;
	}



	public String getFiltrar_setor_ponto() {
		return filtrar_setor_ponto;
	}



	public void setFiltrar_setor_ponto(String filtrar_setor_ponto) {
		this.filtrar_setor_ponto = filtrar_setor_ponto;
	}



	public String getConsistir_setor_pneu() {
		return consistir_setor_pneu;
	}



	public void setConsistir_setor_pneu(String consistir_setor_pneu) {
		this.consistir_setor_pneu = consistir_setor_pneu;
	}






	public String getConsistir_setor_empresa() {
		return consistir_setor_empresa;
	}






	public void setConsistir_setor_empresa(String consistir_setor_empresa) {
		this.consistir_setor_empresa = consistir_setor_empresa;
	}






	public String getFiltrar_setor_empresa() {
		return filtrar_setor_empresa;
	}






	public void setFiltrar_setor_empresa(String filtrar_setor_empresa) {
		this.filtrar_setor_empresa = filtrar_setor_empresa;
	}






	public String getEliminacao_lote_com_foto() {
		return eliminacao_lote_com_foto;
	}






	public void setEliminacao_lote_com_foto(String eliminacao_lote_com_foto) {
		this.eliminacao_lote_com_foto = eliminacao_lote_com_foto;
	}






	/**
	 * Returns the stored text, for example "50", not an int. Parsing it with Integer.parseInt
	 * would throw NumberFormatException on null, an empty string or non-digit text, so that case
	 * has to be handled where the value is used.
	 */
	public String getEliminacao_lote_qtd_max_pneu() {
		return eliminacao_lote_qtd_max_pneu;
	}






	public void setEliminacao_lote_qtd_max_pneu(String eliminacao_lote_qtd_max_pneu) {
		this.eliminacao_lote_qtd_max_pneu = eliminacao_lote_qtd_max_pneu;
	}






	public String getWs_descr_equipamento() {
		return ws_descr_equipamento;
	}






	public void setWs_descr_equipamento(String ws_descr_equipamento) {
		this.ws_descr_equipamento = ws_descr_equipamento;
	}






	public String getUtilizar_tela_cali_medi_visual() {
		return utilizar_tela_cali_medi_visual;
	}






	public void setUtilizar_tela_cali_medi_visual(String utilizar_tela_cali_medi_visual) {
		this.utilizar_tela_cali_medi_visual = utilizar_tela_cali_medi_visual;
	}






	public String getUtilizar_tela_manu_lote_visual() {
		return utilizar_tela_manu_lote_visual;
	}






	public void setUtilizar_tela_manu_lote_visual(String utilizar_tela_manu_lote_visual) {
		this.utilizar_tela_manu_lote_visual = utilizar_tela_manu_lote_visual;
	}






	public String getUtilizar_qrcode_equi() {
		return utilizar_qrcode_equi;
	}






	public void setUtilizar_qrcode_equi(String utilizar_qrcode_equi) {
		this.utilizar_qrcode_equi = utilizar_qrcode_equi;
	}






	public String getUtilizar_med_sulco_bluetooth() {
		return utilizar_med_sulco_bluetooth;
	}






	public void setUtilizar_med_sulco_bluetooth(String utilizar_med_sulco_bluetooth) {
		this.utilizar_med_sulco_bluetooth = utilizar_med_sulco_bluetooth;
	}






	public String getFicha_manut_valida_pneu_col() {
		return ficha_manut_valida_pneu_col;
	}






	public void setFicha_manut_valida_pneu_col(String ficha_manut_valida_pneu_col) {
		this.ficha_manut_valida_pneu_col = ficha_manut_valida_pneu_col;
	}






	public String getCarregar_empresa_from_usuario() {
		return carregar_empresa_from_usuario;
	}






	public void setCarregar_empresa_from_usuario(String carregar_empresa_from_usuario) {
		this.carregar_empresa_from_usuario = carregar_empresa_from_usuario;
	}






	public String getUtilizar_tela_rodizio_visual() {
		return utilizar_tela_rodizio_visual;
	}






	public void setUtilizar_tela_rodizio_visual(String utilizar_tela_rodizio_visual) {
		this.utilizar_tela_rodizio_visual = utilizar_tela_rodizio_visual;
	}






	public String getPermitir_baixa_prev_sem_plano() {
		return permitir_baixa_prev_sem_plano;
	}






	public void setPermitir_baixa_prev_sem_plano(String permitir_baixa_prev_sem_plano) {
		this.permitir_baixa_prev_sem_plano = permitir_baixa_prev_sem_plano;
	}






	public String getFicha_manut_codiaval_default() {
		return ficha_manut_codiaval_default;
	}






	public void setFicha_manut_codiaval_default(String ficha_manut_codiaval_default) {
		this.ficha_manut_codiaval_default = ficha_manut_codiaval_default;
	}






	public String getFicha_manut_codiesta_default() {
		return ficha_manut_codiesta_default;
	}






	public void setFicha_manut_codiesta_default(String ficha_manut_codiesta_default) {
		this.ficha_manut_codiesta_default = ficha_manut_codiesta_default;
	}






	public String getManu_lote_com_foto() {
		return manu_lote_com_foto;
	}






	public void setManu_lote_com_foto(String manu_lote_com_foto) {
		this.manu_lote_com_foto = manu_lote_com_foto;
	}






	public String getCali_medi_com_foto() {
		return cali_medi_com_foto;
	}






	public void setCali_medi_com_foto(String cali_medi_com_foto) {
		this.cali_medi_com_foto = cali_medi_com_foto;
	}






	public String getHabilitar_cadastro_pneu() {
		return habilitar_cadastro_pneu;
	}






	public void setHabilitar_cadastro_pneu(String habilitar_cadastro_pneu) {
		this.habilitar_cadastro_pneu = habilitar_cadastro_pneu;
	}






	public String getFechar_cadastro_pneu() {
		return fechar_cadastro_pneu;
	}






	public void setFechar_cadastro_pneu(String fechar_cadastro_pneu) {
		this.fechar_cadastro_pneu = fechar_cadastro_pneu;
	}






	public String getHabilitar_cadastro_pneu_lote() {
		return habilitar_cadastro_pneu_lote;
	}






	public void setHabilitar_cadastro_pneu_lote(String habilitar_cadastro_pneu_lote) {
		this.habilitar_cadastro_pneu_lote = habilitar_cadastro_pneu_lote;
	}






	public String getFechar_cadastro_pneu_lote() {
		return fechar_cadastro_pneu_lote;
	}






	public void setFechar_cadastro_pneu_lote(String fechar_cadastro_pneu_lote) {
		this.fechar_cadastro_pneu_lote = fechar_cadastro_pneu_lote;
	}






	public String getFicha_pneu_coditilo_default() {
		return ficha_pneu_coditilo_default;
	}






	public void setFicha_pneu_coditilo_default(String ficha_pneu_coditilo_default) {
		this.ficha_pneu_coditilo_default = ficha_pneu_coditilo_default;
	}






	public String getFicha_pneu_codiest_default() {
		return ficha_pneu_codiest_default;
	}






	public void setFicha_pneu_codiest_default(String ficha_pneu_codiest_default) {
		this.ficha_pneu_codiest_default = ficha_pneu_codiest_default;
	}






	public String getFicha_pneu_codigara_default() {
		return ficha_pneu_codigara_default;
	}






	public void setFicha_pneu_codigara_default(String ficha_pneu_codigara_default) {
		this.ficha_pneu_codigara_default = ficha_pneu_codigara_default;
	}






	public String getFicha_pneu_codidiag_default() {
		return ficha_pneu_codidiag_default;
	}






	public void setFicha_pneu_codidiag_default(String ficha_pneu_codidiag_default) {
		this.ficha_pneu_codidiag_default = ficha_pneu_codidiag_default;
	}






	public String getHabilita_desc_pres_min_max() {
		return habilita_desc_pres_min_max;
	}






	public void setHabilita_desc_pres_min_max(String habilita_desc_pres_min_max) {
		this.habilita_desc_pres_min_max = habilita_desc_pres_min_max;
	}






	public String getHabilitar_lastro() {
		return habilitar_lastro;
	}






	public void setHabilitar_lastro(String habilitar_lastro) {
		this.habilitar_lastro = habilitar_lastro;
	}






	public String getFechar_lastro() {
		return fechar_lastro;
	}






	public void setFechar_lastro(String fechar_lastro) {
		this.fechar_lastro = fechar_lastro;
	}






	public String getUtiliza_fichas_om() {
		return utiliza_fichas_om;
	}
	

	public void setUtiliza_fichas_om(String utiliza_fichas_om) {
		this.utiliza_fichas_om = utiliza_fichas_om;
	}



	public String getHabilita_importa_os() {
		return habilita_importa_os;
	}






	public void setHabilita_importa_os(String habilita_importa_os) {
		this.habilita_importa_os = habilita_importa_os;
	}






	public String getHabilita_abert_encerr_turno() {
		return habilita_abert_encerr_turno;
	}






	public void setHabilita_abert_encerr_turno(String habilita_abert_encerr_turno) {
		this.habilita_abert_encerr_turno = habilita_abert_encerr_turno;
	}






	public String getHabilita_abert_encerr_servico() {
		return habilita_abert_encerr_servico;
	}






	public void setHabilita_abert_encerr_servico(String habilita_abert_encerr_servico) {
		this.habilita_abert_encerr_servico = habilita_abert_encerr_servico;
	}






	public String getHabilita_abert_encerr_os() {
		return habilita_abert_encerr_os;
	}






	public void setHabilita_abert_encerr_os(String habilita_abert_encerr_os) {
		this.habilita_abert_encerr_os = habilita_abert_encerr_os;
	}






	public String getFinalidade_os_importada() {
		return finalidade_os_importada;
	}






	public void setFinalidade_os_importada(String finalidade_os_importada) {
		this.finalidade_os_importada = finalidade_os_importada;
	}






	public String getInforma_justificativa() {
		return informa_justificativa;
	}






	public void setInforma_justificativa(String informa_justificativa) {
		this.informa_justificativa = informa_justificativa;
	}






	public String getAponta_frota_terceiro() {
		return aponta_frota_terceiro;
	}
	

	public void setAponta_frota_terceiro(String aponta_frota_terceiro) {
		this.aponta_frota_terceiro = aponta_frota_terceiro;
	}






	public String getInforma_multipla_os() {
		return informa_multipla_os;
	}






	public void setInforma_multipla_os(String informa_multipla_os) {
		this.informa_multipla_os = informa_multipla_os;
	}






	/**
	 * After setMinuto_cobra_mparada("15") this returns "15". A caller adding it to a time value
	 * has to parse it first and choose what to do when it is null.
	 */
	public String getMinuto_cobra_mparada() {
		return minuto_cobra_mparada;
	}






	public void setMinuto_cobra_mparada(String minuto_cobra_mparada) {
		this.minuto_cobra_mparada = minuto_cobra_mparada;
	}






	public String getLibera_informe_user_logado() {
		return libera_informe_user_logado;
	}






	public void setLibera_informe_user_logado(String libera_informe_user_logado) {
		this.libera_informe_user_logado = libera_informe_user_logado;
	}






	public String getTipo_encerra_servico() {
		return tipo_encerra_servico;
	}






	public void setTipo_encerra_servico(String tipo_encerra_servico) {
		this.tipo_encerra_servico = tipo_encerra_servico;
	}






	public String getTipo_encerra_serv_composto() {
		return tipo_encerra_serv_composto;
	}






	public void setTipo_encerra_serv_composto(String tipo_encerra_serv_composto) {
		this.tipo_encerra_serv_composto = tipo_encerra_serv_composto;
	}






	public String getMparada_enc() {
		return mparada_enc;
	}






	public void setMparada_enc(String mparada_enc) {
		this.mparada_enc = mparada_enc;
	}






	public String getExibe_msg_novo_servico() {
		return exibe_msg_novo_servico;
	}






	public void setExibe_msg_novo_servico(String exibe_msg_novo_servico) {
		this.exibe_msg_novo_servico = exibe_msg_novo_servico;
	}






	public String getBloquear_encerramento_os() {
		return bloquear_encerramento_os;
	}






	public void setBloquear_encerramento_os(String bloquear_encerramento_os) {
		this.bloquear_encerramento_os = bloquear_encerramento_os;
	}






	public String getMsg_encerra_os() {
		return msg_encerra_os;
	}






	public void setMsg_encerra_os(String msg_encerra_os) {
		this.msg_encerra_os = msg_encerra_os;
	}






	public String getHabilita_requisicao() {
		return habilita_requisicao;
	}






	public void setHabilita_requisicao(String habilita_requisicao) {
		this.habilita_requisicao = habilita_requisicao;
	}






	public String getHabilita_exclusao_os() {
		return habilita_exclusao_os;
	}






	public void setHabilita_exclusao_os(String habilita_exclusao_os) {
		this.habilita_exclusao_os = habilita_exclusao_os;
	}






	public String getTipo_data_hora_encerra_os() {
		return tipo_data_hora_encerra_os;
	}






	public void setTipo_data_hora_encerra_os(String tipo_data_hora_encerra_os) {
		this.tipo_data_hora_encerra_os = tipo_data_hora_encerra_os;
	}






	public String getLibera_solicitacao_material_os() {
		return libera_solicitacao_material_os;
	}
	

	public void setLibera_solicitacao_material_os(String libera_solicitacao_material_os) {
		this.libera_solicitacao_material_os = libera_solicitacao_material_os;
	}






	public String getHabilita_integracao_catalogo() {
		return habilita_integracao_catalogo;
	}






	public void setHabilita_integracao_catalogo(String habilita_integracao_catalogo) {
		this.habilita_integracao_catalogo = habilita_integracao_catalogo;
	}






	public String getTipo_solicitacao_material() {
		return tipo_solicitacao_material;
	}






	public void setTipo_solicitacao_material(String tipo_solicitacao_material) {
		this.tipo_solicitacao_material = tipo_solicitacao_material;
	}






	public String getSolicita_material_sugestao() {
		return solicita_material_sugestao;
	}






	public void setSolicita_material_sugestao(String solicita_material_sugestao) {
		this.solicita_material_sugestao = solicita_material_sugestao;
	}






	public String getSolicita_material_digitacao() {
		return solicita_material_digitacao;
	}






	public void setSolicita_material_digitacao(String solicita_material_digitacao) {
		this.solicita_material_digitacao = solicita_material_digitacao;
	}






	public String getAnexar_fotos() {
		return anexar_fotos;
	}






	public void setAnexar_fotos(String anexar_fotos) {
		this.anexar_fotos = anexar_fotos;
	}






	public String getTrata_bug_trasnf_div2_frota() {
		return trata_bug_trasnf_div2_frota;
	}






	public void setTrata_bug_trasnf_div2_frota(String trata_bug_trasnf_div2_frota) {
		this.trata_bug_trasnf_div2_frota = trata_bug_trasnf_div2_frota;
	}






	public String getExibe_msg_status_item_os() {
		return exibe_msg_status_item_os;
	}






	public void setExibe_msg_status_item_os(String exibe_msg_status_item_os) {
		this.exibe_msg_status_item_os = exibe_msg_status_item_os;
	}






	public String getEncerra_auto() {
		return encerra_auto;
	}






	public void setEncerra_auto(String encerra_auto) {
		this.encerra_auto = encerra_auto;
	}






	public String getAponta_item_os() {
		return aponta_item_os;
	}






	public void setAponta_item_os(String aponta_item_os) {
		this.aponta_item_os = aponta_item_os;
	}






	public String getExibe_bt_imp_os_menu() {
		return exibe_bt_imp_os_menu;
	}






	public void setExibe_bt_imp_os_menu(String exibe_bt_imp_os_menu) {
		this.exibe_bt_imp_os_menu = exibe_bt_imp_os_menu;
	}






	public String getExibe_bt_imp_turno() {
		return exibe_bt_imp_turno;
	}






	public void setExibe_bt_imp_turno(String exibe_bt_imp_turno) {
		this.exibe_bt_imp_turno = exibe_bt_imp_turno;
	}






	public String getMotparada() {
		return motparada;
	}






	public void setMotparada(String motparada) {
		this.motparada = motparada;
	}






	/**
	 * Returns the text as set. The class makes no comparison between versions, so any ordering of
	 * such values must be computed by the caller from the string.
	 */
	public String getSinc_imp_os_versao() {
		return sinc_imp_os_versao;
	}






	public void setSinc_imp_os_versao(String sinc_imp_os_versao) {
		this.sinc_imp_os_versao = sinc_imp_os_versao;
	}






	public String getTela_imp_os_selecionar_todos() {
		return tela_imp_os_selecionar_todos;
	}
	

	public void setTela_imp_os_selecionar_todos(String tela_imp_os_selecionar_todos) {
		this.tela_imp_os_selecionar_todos = tela_imp_os_selecionar_todos;
	}






	public String getSinc_imp_os_qtd_filtro() {
		return sinc_imp_os_qtd_filtro;
	}






	public void setSinc_imp_os_qtd_filtro(String sinc_imp_os_qtd_filtro) {
		this.sinc_imp_os_qtd_filtro = sinc_imp_os_qtd_filtro;
	}






	public String getMenu_os_valida_turno_aberto() {
		return menu_os_valida_turno_aberto;
	}






	public void setMenu_os_valida_turno_aberto(String menu_os_valida_turno_aberto) {
		this.menu_os_valida_turno_aberto = menu_os_valida_turno_aberto;
	}






	public String getReq_pesq_lista_frota() {
		return req_pesq_lista_frota;
	}
	

	public void setReq_pesq_lista_frota(String req_pesq_lista_frota) {
		this.req_pesq_lista_frota = req_pesq_lista_frota;
	}






	public String getConsiste_turno_aberto() {
		return consiste_turno_aberto;
	}






	public void setConsiste_turno_aberto(String consiste_turno_aberto) {
		this.consiste_turno_aberto = consiste_turno_aberto;
	}






	public String getSincronizar_os_encerrada() {
		return sincronizar_os_encerrada;
	}






	public void setSincronizar_os_encerrada(String sincronizar_os_encerrada) {
		this.sincronizar_os_encerrada = sincronizar_os_encerrada;
	}






	public String getEncerra_os_com_mudanca_info() {
		return encerra_os_com_mudanca_info;
	}
	

	public void setEncerra_os_com_mudanca_info(String encerra_os_com_mudanca_info) {
		this.encerra_os_com_mudanca_info = encerra_os_com_mudanca_info;
	}






	public String getTipo_menu_mecanico() {
		return tipo_menu_mecanico;
	}






	public void setTipo_menu_mecanico(String tipo_menu_mecanico) {
		this.tipo_menu_mecanico = tipo_menu_mecanico;
	}






	public String getCarregar_turno_mecanico() {
		return carregar_turno_mecanico;
	}






	public void setCarregar_turno_mecanico(String carregar_turno_mecanico) {
		this.carregar_turno_mecanico = carregar_turno_mecanico;
	}






	public String getMinuto_abreos_retroativo() {
		return minuto_abreos_retroativo;
	}






	public void setMinuto_abreos_retroativo(String minuto_abreos_retroativo) {
		this.minuto_abreos_retroativo = minuto_abreos_retroativo;
	}






	public String getConsistir_req_serv_aberto() {
		return consistir_req_serv_aberto;
	}






	public void setConsistir_req_serv_aberto(String consistir_req_serv_aberto) {
		this.consistir_req_serv_aberto = consistir_req_serv_aberto;
	}






	public String getMsg_abre_servico() {
		return msg_abre_servico;
	}






	public void setMsg_abre_servico(String msg_abre_servico) {
		this.msg_abre_servico = msg_abre_servico;
	}






	public String getAlerta_os_aberta() {
		return alerta_os_aberta;
	}
	

	public void setAlerta_os_aberta(String alerta_os_aberta) {
		this.alerta_os_aberta = alerta_os_aberta;
	}






	/**
	 * Returns the code text unchanged. Two codes that differ only by leading zeros or surrounding
	 * spaces come back as different strings.
	 */
	public String getCod_secao() {
		return cod_secao;
	}
	

	public void setCod_secao(String cod_secao) {
		this.cod_secao = cod_secao;
	}






	public String getCod_ponto() {
		return cod_ponto;
	}






	public void setCod_ponto(String cod_ponto) {
		this.cod_ponto = cod_ponto;
	}






	public String getReq_load_info_from_poma() {
		return req_load_info_from_poma;
	}
	

	public void setReq_load_info_from_poma(String req_load_info_from_poma) {
		this.req_load_info_from_poma = req_load_info_from_poma;
	}






	public String getPermitir_abrir_servico_sem_os() {
		return permitir_abrir_servico_sem_os;
	}






	public void setPermitir_abrir_servico_sem_os(String permitir_abrir_servico_sem_os) {
		this.permitir_abrir_servico_sem_os = permitir_abrir_servico_sem_os;
	}






	public String getCatalogo_userid() {
		return catalogo_userid;
	}






	public void setCatalogo_userid(String catalogo_userid) {
		this.catalogo_userid = catalogo_userid;
	}






	public String getCatalogo_item_os_serv_default() {
		return catalogo_item_os_serv_default;
	}






	public void setCatalogo_item_os_serv_default(String catalogo_item_os_serv_default) {
		this.catalogo_item_os_serv_default = catalogo_item_os_serv_default;
	}






	public String getHabilita_calibragem_geral() {
		return habilita_calibragem_geral;
	}






	public void setHabilita_calibragem_geral(String habilita_calibragem_geral) {
		this.habilita_calibragem_geral = habilita_calibragem_geral;
	}






	/**
	 * habilita_pre_ld and filtro_pneu_ativo_preld share the pre_ld/preld naming but are separate
	 * fields, and setting one leaves the other as it was.
	 */
	public String getHabilita_pre_ld() {
		return habilita_pre_ld;
	}






	public void setHabilita_pre_ld(String habilita_pre_ld) {
		this.habilita_pre_ld = habilita_pre_ld;
	}






	public String getTipo_reparo_pneu_igual() {
		return tipo_reparo_pneu_igual;
	}
	

	public void setTipo_reparo_pneu_igual(String tipo_reparo_pneu_igual) {
		this.tipo_reparo_pneu_igual = tipo_reparo_pneu_igual;
	}






	public String getInforme_online() {
		return informe_online;
	}






	public void setInforme_online(String informe_online) {
		this.informe_online = informe_online;
	}






	public String getFiltro_pneu_ativo_preld() {
		return filtro_pneu_ativo_preld;
	}






	public void setFiltro_pneu_ativo_preld(String filtro_pneu_ativo_preld) {
		this.filtro_pneu_ativo_preld = filtro_pneu_ativo_preld;
	}






	public String getFator_escala_foto() {
		return fator_escala_foto;
	}






	public void setFator_escala_foto(String fator_escala_foto) {
		this.fator_escala_foto = fator_escala_foto;
	}






	public String getFicha_elimi_codiesta_valido() {
		return ficha_elimi_codiesta_valido;
	}
	

	public void setFicha_elimi_codiesta_valido(String ficha_elimi_codiesta_valido) {
		this.ficha_elimi_codiesta_valido = ficha_elimi_codiesta_valido;
	}






	public String getSecao_item_os() {
		return secao_item_os;
	}






	public void setSecao_item_os(String secao_item_os) {
		this.secao_item_os = secao_item_os;
	}
	



	public String getBloqueia_lancamento_sem_estepe() {
		return bloqueia_lancamento_sem_estepe;
	}






	public void setBloqueia_lancamento_sem_estepe(String bloqueia_lancamento_sem_estepe) {
		this.bloqueia_lancamento_sem_estepe = bloqueia_lancamento_sem_estepe;
	}






	public String getFiltro_pneu_ficha_manutencao() {
		return filtro_pneu_ficha_manutencao;
	}






	public void setFiltro_pneu_ficha_manutencao(String filtro_pneu_ficha_manutencao) {
		this.filtro_pneu_ficha_manutencao = filtro_pneu_ficha_manutencao;
	}






	public String getSecao_itemos_servico() {
		return secao_itemos_servico;
	}






	public void setSecao_itemos_servico(String secao_itemos_servico) {
		this.secao_itemos_servico = secao_itemos_servico;
	}






	public String getExibir_consulta_eqp_pneu() {
		return exibir_consulta_eqp_pneu;
	}






	public void setExibir_consulta_eqp_pneu(String exibir_consulta_eqp_pneu) {
		this.exibir_consulta_eqp_pneu = exibir_consulta_eqp_pneu;
	}





	public String getEspecie_padrao() {
		return especie_padrao;
	}






	public void setEspecie_padrao(String especie_padrao) {
		this.especie_padrao = especie_padrao;
	}














	/**
	 * Like the other _default getters, this returns null until the value is set. The class never
	 * falls back to another field when this one is null or empty.
	 */
	public String getFicha_calimedi_aval_default() {
		return ficha_calimedi_aval_default;
	}






	public void setFicha_calimedi_aval_default(String ficha_calimedi_aval_default) {
		this.ficha_calimedi_aval_default = ficha_calimedi_aval_default;
	}






	public String getFichas_servico_aberto() {
		return fichas_servico_aberto;
	}






	/**
	 * The last setter. Like the others, it stores the reference without checking it, and what it
	 * stores has no effect on getQtdConfig, which counts declared fields, not assigned values.
	 */
	public void setFichas_servico_aberto(String fichas_servico_aberto) {
		this.fichas_servico_aberto = fichas_servico_aberto;
	}

	
}
