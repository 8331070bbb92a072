/*
 * Holds one shipping document of a reform romaneio: the document number, codirefo, codigara and a
 * list of Pneu entries. Each Pneu keeps its recorded groove depths, its repair codes and a
 * validation status with accumulated messages. Adding a repair can look up the tyre's model and
 * switch the depth getters to the model's new depths, and getSulco formats these for display
 * according to a configuration setting. Status codes drive the localized status text and the
 * colour resources used to show the tyre.
 */
package br.com.selsaren.PN.online;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.PneuModelo;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.PN.table.TabReparo;
import br.com.selsaren.util.Decimal;

import java.util.ArrayList;
import java.util.List;

/**
 * Contem os dados de um documento de envio de pneus
 * em reforma no romaneio, com os pneus e seus reparos.
 */
public class DocRomaneioEnvio {

	private long numedocu,
			codirefo,
			codigara;

	/**
	 * Only the three-argument constructor creates this list; with the no-argument constructor it
	 * stays null.
	 */
	private List<Pneu> pneus;

	public DocRomaneioEnvio() { }

	public DocRomaneioEnvio(long numedocu, long codirefo, long codigara) {
		this.numedocu = numedocu;
		this.codirefo = codirefo;
		this.codigara = codigara;
		this.pneus = new ArrayList<>();
	}

	public long getNumedocu() {
		return numedocu;
	}

	public void addPneu(Pneu pneu) {
		this.pneus.add( pneu );
	}

	public List<Pneu> getPneus() {
		return this.pneus;
	}

	/**
	 * Builds a new list of the tyres whose status equals the given code, such as C_PNEU_ERRO; the
	 * stored list is not changed.
	 */
	public List<Pneu> getPneus(int status ) {
		List<Pneu> result = new ArrayList<>();
		for( Pneu pneu : getPneus() )
			if( pneu.getStatus() == status ) result.add(pneu);
		return result;
	}

	public long getCodirefo() {
		return codirefo;
	}

	public long getCodigara() {
		return codigara;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		for( Pneu pneu : this.pneus ) buffer.append(pneu);
		// Example: codirefo 7 and codigara 3 with no tyres gives "7-3-pneus {}" followed by a
		// newline; each tyre adds its own line inside the braces.
		return codirefo+"-"+codigara+"-pneus {"+buffer.toString()+"}\n";
	}

	/**
	 *  Pneu do documento de envio, com seus sulcos, reparos
	 *  e o status da validação da sua entrada no romaneio.
	 */
	public class Pneu {

		/**
		 * Status codes kept in statusErro; the text, colour and isStatus methods map each of these
		 * three values, and any other value falls to their default branch.
		 */
		public static final int C_PNEU_OK = 0;
		public static final int C_PNEU_ALERTA = 1;
		public static final int C_PNEU_ERRO = 2;

		/** Message for a tyre whose initial groove depth can't be determined. */
		public static final String MSG_SULCO_INICIAL_DESCONHECIDO = "Não é possivel determinar prof. de sulco inicial!";

		private long numepneu,
					 docenvio,
					 codidese,
					 codiborr,
					 sulco1,
					 sulco2,
					 sulco3,
					 sulco4,
					 sulco5,
					 sulco6;

		private List<Long> reparos;

		/**
		 * New depths, in tenths of a millimetre, taken from the tyre's model when a repair changes
		 * the tyre's life; they stay 0 until addReparo fills them.
		 */
		private long sulco1Novo,
					 sulco2Novo,
					 sulco3Novo,
					 sulco4Novo,
					 sulco5Novo,
					 sulco6Novo;
		/**
		 * Once set to true by addReparo it is never set back, so from then on every depth getter
		 * returns the new depth instead of the recorded one.
		 */
		private boolean reparoMudaVida;
		private int statusErro;
		private StringBuilder msgErro;

		public Pneu(long numepneu) {
			this.numepneu = numepneu;
		}

		public Pneu(long docenvio,long numepneu,long codidese,long codiborr,long sulco1,long sulco2,long sulco3,long sulco4,long sulco5,long sulco6) {
			this.docenvio = docenvio;
			this.numepneu = numepneu;
			this.codidese = codidese;
			this.codiborr = codiborr;
			this.sulco1 = sulco1;
			this.sulco2 = sulco2;
			this.sulco3 = sulco3;
			this.sulco4 = sulco4;
			this.sulco5 = sulco5;
			this.sulco6 = sulco6;
			this.reparos = new ArrayList<>();

			this.sulco1Novo = 0L;
			this.sulco2Novo = 0L;
			this.sulco3Novo = 0L;
			this.sulco4Novo = 0L;
			this.sulco5Novo = 0L;
			this.sulco6Novo = 0L;
			this.reparoMudaVida = false;

			this.statusErro = C_PNEU_OK;
			this.msgErro = new StringBuilder();
		}

		public void setStatus(int status) {
			this.statusErro = status;
		}

		/**
		 * Returns the localized text for the current status, or an empty string for a value
		 * outside the three constants.
		 */
		public String getStatus(Context ctx) { 
			switch( statusErro ) {
				case C_PNEU_OK 		: return ctx.getString(R.string.PN_OK);
				case C_PNEU_ALERTA	: return ctx.getString(R.string.PN_ALERTA);
				case C_PNEU_ERRO	: return ctx.getString(R.string.PN_ERRO);
			}
			return ""; 
		}

		public int getStatus(){
		    return this.statusErro;
        }

		public String getMsgErro() {
			return msgErro.toString();
		}

		public boolean isStatusOK() {
			return statusErro==C_PNEU_OK;
		}

		public boolean isStatusAlerta() {
			return statusErro==C_PNEU_ALERTA;
		}

		public boolean isStatusErro() {
			return statusErro==C_PNEU_ERRO;
		}

		/**
		 * Background colour by status, green, yellow or red; any other value gives azul_claro. The
		 * text colour method below uses the same cases.
		 */
		public int getIDColorErro(){
			switch (statusErro){
				case C_PNEU_OK     : return R.color.verde;
				case C_PNEU_ALERTA : return R.color.amarelo_1;
				case C_PNEU_ERRO   : return R.color.vermelho;
			}
			return R.color.azul_claro;
		}

		public int getIDColorTextErro(){
			switch (statusErro){
				case C_PNEU_OK     : return R.color.branco;
				case C_PNEU_ALERTA : return R.color.azul_escuro;
				case C_PNEU_ERRO   : return R.color.branco;
			}
			return R.color.azul_claro;
		}

		/**
		 * Messages are joined as a bulleted list: adding "A" then "B" gives "* A\n* B"; the first
		 * message has no leading line break.
		 */
		public void addMsgErro(String msgErro) {
			if( this.msgErro.toString().trim().length() == 0 ) {
				this.msgErro.append("* ").append(msgErro);
			} else {
				this.msgErro.append('\n').append("* ").append(msgErro);
			}
		}

		/**
		 * Registra o reparo do pneu.
		 *
		 * Se o reparo mudar a vida do pneu, verifica qual
		 * modelo esta atribuido ao mesmo, para obter os novos sulcos.
		 *
		 * @param codirmrp Código do reparo
		 */
		public void addReparo(long codirmrp) {
			// The code is stored before any lookup, so it stays in the list even when the lookups
			// below fail.
			this.reparos.add( codirmrp );
			try {
				// reparoMudaVida is set before the model lookup, so when the tyre has no model the
				// getters switch to new depths that remain 0 or keep what an earlier repair set.
				if( new TabReparo().reparoMudaVidaPneu(String.valueOf(codirmrp)) ) {
					reparoMudaVida = true;
					String codipnmd = null;
					try {
						// A failure here is swallowed, leaving codipnmd null, so the model step is
						// skipped without raising an alert.
						codipnmd = new TabPneuAtivo().recuperaModeloPneu(String.valueOf(numepneu));
					}catch (Exception error1){/* sem modelo, os novos sulcos não são obtidos */}
					if( codipnmd != null && codipnmd.trim().length()>0 ){
						// The model gives millimetres as decimal text ("16.0"); these depths are tenths.
						PneuModelo modelo = new TabPneuModelo().getPneuModelo(codipnmd);
						// Example: a model depth of "12.5" gives Math.round(125.0) = 125. A null
						// or non-numeric value throws, which lands in the outer catch.
						sulco1Novo = Math.round(Double.parseDouble(modelo.getSulco1()) * 10);
						sulco2Novo = Math.round(Double.parseDouble(modelo.getSulco2()) * 10);
						sulco3Novo = Math.round(Double.parseDouble(modelo.getSulco3()) * 10);
						sulco4Novo = Math.round(Double.parseDouble(modelo.getSulco4()) * 10);
						sulco5Novo = Math.round(Double.parseDouble(modelo.getSulco5()) * 10);
						sulco6Novo = Math.round(Double.parseDouble(modelo.getSulco6()) * 10);
					}
				}
			}catch (Exception error){
				// Any failure, such as a model missing from the model table, resets every new
				// depth to 0 and marks the tyre with an alert. reparoMudaVida keeps whatever value
				// it already had, so the getters may then return 0.
				sulco1Novo = 0L;
				sulco2Novo = 0L;
				sulco3Novo = 0L;
				sulco4Novo = 0L;
				sulco5Novo = 0L;
				sulco6Novo = 0L;
				setStatus(C_PNEU_ALERTA);
				addMsgErro(MSG_SULCO_INICIAL_DESCONHECIDO);
			}
		}


		public List<Long> getReparos() {
			return this.reparos;
		}

		public long getDocenvio() {
            return docenvio;
        }

		public long getNumepneu() {
			return numepneu;
		}

		public long getCodidese() {
			return codidese;
		}

		public long getCodiborr() { 
			return codiborr;
		}

		/**
		 * Each of the six getters returns the model's new depth after a life-changing repair, and
		 * otherwise the depth recorded for the shipment.
		 */
		public long getSulco1() {
			return reparoMudaVida?this.sulco1Novo: this.sulco1;
		}

		public long getSulco2() {
			return reparoMudaVida?this.sulco2Novo:this.sulco2;
		}

		public long getSulco3() {
			return reparoMudaVida?this.sulco3Novo:this.sulco3;
		}

		public long getSulco4() {
			return reparoMudaVida?this.sulco4Novo:this.sulco4;
		}

		public long getSulco5() {
			return reparoMudaVida?this.sulco5Novo:this.sulco5;
		}

		public long getSulco6() {
			return reparoMudaVida?this.sulco6Novo:this.sulco6;
		}

		/**
		 * The display setting decides: NUNCA always gives an empty string; REPA_MUDA_VIDA gives
		 * one only without a life-changing repair; REPA_MUDA_VIDA with one, or SEMPRE, formats the
		 * chosen depth through Decimal.formatDouble with 1 as its second argument. Any other
		 * setting value, or a sequence outside 1 to 6, gives an empty string.
		 */
		public String getSulco(int sequence) {
			int result = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_EXIBIR_SULCO_RET_REFORMA_ROMANEIO);
			if( result == TabConfiguracao.C_EXIBIR_SULCO_RET_REFO_ROMA_NUNCA ) {
				return "";
			} else if( result == TabConfiguracao.C_EXIBIR_SULCO_RET_REFO_ROMA_REPA_MUDA_VIDA && !this.reparoMudaVida ) {
				return "";
			}
			if( result == TabConfiguracao.C_EXIBIR_SULCO_RET_REFO_ROMA_REPA_MUDA_VIDA
					|| result == TabConfiguracao.C_EXIBIR_SULCO_RET_REFO_ROMA_SEMPRE ) {
				switch( sequence ) {
					case 1: return Decimal.formatDouble(this.reparoMudaVida?this.sulco1Novo:this.sulco1,1);
					case 2: return Decimal.formatDouble(this.reparoMudaVida?this.sulco2Novo:this.sulco2,1);
					case 3: return Decimal.formatDouble(this.reparoMudaVida?this.sulco3Novo:this.sulco3,1);
					case 4: return Decimal.formatDouble(this.reparoMudaVida?this.sulco4Novo:this.sulco4,1);
					case 5: return Decimal.formatDouble(this.reparoMudaVida?this.sulco5Novo:this.sulco5,1);
					case 6: return Decimal.formatDouble(this.reparoMudaVida?this.sulco6Novo:this.sulco6,1);
				}
			}
			return "";
		}

		/**
		 * Prints the recorded depths, not the new ones, and joins repair codes with "-", trimming
		 * the last separator: repairs 5 and 9 give "reparos [5-9]".
		 */
		public String toString() {
			StringBuilder buffer = new StringBuilder();
			for( int i=0;i<this.reparos.size();i++)
				buffer.append(String.valueOf(this.reparos.get(i))).append("-");
			if( buffer.length()>0) buffer.deleteCharAt(buffer.length()-1);
			return docenvio+"-"+numepneu+"-"+codidese+"-"+codiborr+"-"+sulco1+"-"+sulco2+"-"+
				   sulco3+"-"+sulco4+"-"+sulco5+"-"+sulco6+"-reparos ["+buffer+"]\n";
		}

		/**
		 * Two tyres are equal when their numepneu values match, whatever their depths, repairs or
		 * document; hashCode folds the high and low 32 bits of the same number, so equal tyres
		 * share a hash.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Pneu pneu = (Pneu) o;
			return numepneu == pneu.numepneu;
		}

		@Override
		public int hashCode() {
			return (int) (numepneu ^ (numepneu >>> 32));
		}
	}
}
