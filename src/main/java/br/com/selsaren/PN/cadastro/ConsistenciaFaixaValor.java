package br.com.selsaren.PN.cadastro;

import android.content.Context;

import br.com.selsaren.PN.R;

/**
 * Validates a numeric string against a range. Each bound names the rejected comparison: MENOR
 * rejects values below valorInic and MENOR_IGUAL also rejects valorInic itself. MAIOR and
 * MAIOR_IGUAL do the same above valorFina.
 */
public class ConsistenciaFaixaValor {
	public static final int MENOR = 0;
	public static final int MENOR_IGUAL = 1;
	public static final int MAIOR = 2;
	public static final int MAIOR_IGUAL = 3;
	
	private String valor;
	private String MsgInic;
	private String MsgFina;
	private double valorInic;
	private double valorFina;
	private int tipoComparacaoInic;
	private int tipoComparacaoFina;
	private Context ctx;
	/**
	 * 
	 * @param ctx - Contexto de passagem
	 * @param valor - Valor numéricoa ser analisado
	 * @param valorInic - Valor inicial
	 * @param idComparacaoInic - Operação de comparação da parte inicial da faixa
	 * @param valorFina - Valor final
	 * @param idComparacaoFina - Operação de comparação da parte final da faixa
	 * @param idMsgInic - Mensagem, se o valor não estiver dentro da faixa finicial
	 * @param idMsgFina  - Mensagem, se o valor não estiver dentro da faixa final
	 */
	public ConsistenciaFaixaValor(Context ctx, String valor, double valorInic, 
			int idComparacaoInic, double valorFina, int idComparacaoFina, 
			int idMsgInic, int idMsgFina) {
		
		this.ctx = ctx;
		this.valor = valor;
		this.valorInic = valorInic;
		this.valorFina = valorFina;
		this.tipoComparacaoInic = idComparacaoInic;
		this.tipoComparacaoFina = idComparacaoFina;
		// The messages are resolved from resource ids right away, so ctx must be non-null here.
		// The String constructor stores its messages as given.
		MsgInic = ctx.getString(idMsgInic);
		MsgFina = ctx.getString(idMsgFina);
		
	}
	
	/**
	 * 
	 * @param ctx - Contexto de passagem
	 * @param valor - Valor numéricoa ser analisado
	 * @param valorInic - Valor inicial
	 * @param idComparacaoInic - Operação de comparação da parte inicial da faixa
	 * @param valorFina - Valor final
	 * @param idComparacaoFina - Operação de comparação da parte final da faixa
	 * @param mensagemInic - Mensagem, se o valor não estiver dentro da faixa finicial
	 * @param mensagemFina  - Mensagem, se o valor não estiver dentro da faixa final
	 */
	public ConsistenciaFaixaValor(Context ctx, String valor, double valorInic, 
			int idComparacaoInic, double valorFina, int idComparacaoFina, 
			String mensagemInic, String mensagemFina) {
		
		this.ctx = ctx;
		this.valor = valor;
		this.valorInic = valorInic;
		this.valorFina = valorFina;
		this.tipoComparacaoInic = idComparacaoInic;
		this.tipoComparacaoFina = idComparacaoFina;
		MsgInic = mensagemInic;
		MsgFina = mensagemFina;
		
	}
	
	/**
	 * Procedimento que realmente analisa a faixa de valores
	 * @throws Exception
	 */
	public void validar() throws Exception{
		try{
			// This parse only rejects non-numeric or null text, with the generic conversion
			// message, before any range message is raised. For example "12,5" fails here.
			Double.parseDouble(valor);
		}catch(Exception erro){
			throw new Exception(ctx.getString(R.string.ERRO_CONVERSAO_SIMPLES));
		}
		
		//Verifica a parte inicial da faixa
		if(tipoComparacaoInic == MENOR || tipoComparacaoInic == MENOR_IGUAL){
			if(tipoComparacaoInic == MENOR){
				// With valorInic 10, "9.5" throws MsgInic and "10" passes; under MENOR_IGUAL "10"
				// throws too.
				if(Math.min(Double.parseDouble(valor), valorInic) < valorInic)
					throw new Exception(MsgInic);
			}else{
				if(Double.parseDouble(valor) == valorInic || Math.min(Double.parseDouble(valor), valorInic) < valorInic)
					throw new Exception(MsgInic);
			}
				
		}
		
		//Verifica a parte final da faixa
		if(tipoComparacaoFina == MAIOR || tipoComparacaoFina == MAIOR_IGUAL){
			if(tipoComparacaoFina == MAIOR){
				// With valorFina 100, "100.5" throws MsgFina and "100" passes; under MAIOR_IGUAL
				// "100" throws too.
				if(Math.max(Double.parseDouble(valor), valorFina) > valorFina)
					throw new Exception(MsgFina);
			}else{
				if(Double.parseDouble(valor) == valorFina || Math.max(Double.parseDouble(valor), valorFina) > valorFina)
					throw new Exception(MsgFina);
			}
				
		}
		
	}

}
