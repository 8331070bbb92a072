/*
 * Carries one equipment row, made of code and description pairs, plus the Pneu entries attached to
 * it, each holding its own code and description pairs along with life and usage values. Pneus are
 * appended one at a time through addPneu, which creates the list on first use, and toString prints
 * only idequi and each tire's numepneu.
 */
package br.com.selsaren.PN.model;

import java.util.ArrayList;

public class ConsultaOnlineEquiPneu {

	/**
	 * Primitive long, so it reads 0 until set rather than null.
	 */
	private  long idequi;
	
	private  String codiempr;
	private  String numeequi;
	private  String numeequiordena;
	
	private  String codimode;
	private  String descmode;
	
	private  String codiclop;
	private  String descclop;
	
	private  String codiseto;
	private  String descseto;
	
	private  String codiclme;
	private  String descclme;
	
	private  String codiespe;
	
	/**
	 * Null until the first addPneu call; nothing here removes entries.
	 */
	private  ArrayList<Pneu> listaPneus;

	public long getIdequi() {
		return idequi;
	}

	public void setIdequi(long idequi) {
		this.idequi = idequi;
	}

	
	
	
	public String getCodiespe() {
		return codiespe;
	}

	public void setCodiespe(String codiespe) {
		this.codiespe = codiespe;
	}

	public String getCodiempr() {
		return codiempr;
	}

	public void setCodiempr(String codiempr) {
		this.codiempr = codiempr;
	}

	public String getNumeequi() {
		return numeequi;
	}

	public void setNumeequi(String numeequi) {
		this.numeequi = numeequi;
	}

	public String getNumeequiordena() {
		return numeequiordena;
	}

	public void setNumeequiordena(String numeequiordena) {
		this.numeequiordena = numeequiordena;
	}

	public String getCodimode() {
		return codimode;
	}

	public void setCodimode(String codimode) {
		this.codimode = codimode;
	}

	public String getDescmode() {
		return descmode;
	}

	public void setDescmode(String descmode) {
		this.descmode = descmode;
	}

	public String getCodiclop() {
		return codiclop;
	}

	public void setCodiclop(String codiclop) {
		this.codiclop = codiclop;
	}

	public String getDescclop() {
		return descclop;
	}

	public void setDescclop(String descclop) {
		this.descclop = descclop;
	}

	public String getCodiseto() {
		return codiseto;
	}

	public void setCodiseto(String codiseto) {
		this.codiseto = codiseto;
	}

	public String getDescseto() {
		return descseto;
	}

	public void setDescseto(String descseto) {
		this.descseto = descseto;
	}

	public String getCodiclme() {
		return codiclme;
	}

	public void setCodiclme(String codiclme) {
		this.codiclme = codiclme;
	}

	public String getDescclme() {
		return descclme;
	}

	public void setDescclme(String descclme) {
		this.descclme = descclme;
	}

	/**
	 * Creates the list on first use, so an equipment with no tires never allocates one; duplicates
	 * are not checked.
	 */
	public void addPneu(Pneu pneu) {
		if (this.listaPneus == null)
			this.listaPneus = new ArrayList<ConsultaOnlineEquiPneu.Pneu>();
		listaPneus.add(pneu);
	}
	
	/**
	 * Returns null, not an empty list, when addPneu was never called, and otherwise the live list,
	 * so callers must null-check before iterating.
	 */
	public ArrayList<Pneu> getPneus() {
		return this.listaPneus;
	}
	
	
	@Override
	public String toString() {
		// Printing the list calls each Pneu's toString, so the output shows only the tire numbers.
		return "ConsultaOnlineEquiPneu [idequi=" + idequi + ", listaPneus=" + listaPneus + "]";
	}


	/**
	 * Non-static inner class: each Pneu is tied to an enclosing ConsultaOnlineEquiPneu and must be
	 * created through one, for example equi.new Pneu().
	 */
	public class Pneu {
		
		private  String numepneu;
		
		private  String codimopn;
		private  String descmopn;
		
		private  String coditilo;
		private  String desctilo;
		
		/**
		 * An int, so an unset position reads 0.
		 */
		private  int codiposi;
		private  String descposi;
		
		private  String codidese;
		private  String descdese;
		
		private  String codifabr;
		private  String descfabr;
		
		private  String codimedi;
		private  String descmedi;

		private  String vida;
		private  String numeserie;
		private  String dot;
		/**
		 * These boxed Doubles stay null when unset, and unboxing a null one into a double throws
		 * NullPointerException.
		 */
		private  Double uso_ultima_vida;
		private  Double uso_carcaca;
		private  Double uso_total;
		
		/**
		 * Stored raw; its getter returns a label instead of this value.
		 */
		private String controlavida;
		
		
		
		public String getNumepneu() {
			return numepneu;
		}

		public void setNumepneu(String numepneu) {
			this.numepneu = numepneu;
		}

		public String getCodimopn() {
			return codimopn;
		}

		public void setCodimopn(String codimopn) {
			this.codimopn = codimopn;
		}

		public String getDescmopn() {
			return descmopn;
		}

		public void setDescmopn(String descmopn) {
			this.descmopn = descmopn;
		}

		public String getCoditilo() {
			return coditilo;
		}

		public void setCoditilo(String coditilo) {
			this.coditilo = coditilo;
		}

		public String getDesctilo() {
			return desctilo;
		}

		public void setDesctilo(String desctilo) {
			this.desctilo = desctilo;
		}

		public int getCodiposi() {
			return codiposi;
		}

		public void setCodiposi(int codiposi) {
			this.codiposi = codiposi;
		}

		public String getDescposi() {
			return descposi;
		}

		public void setDescposi(String descposi) {
			this.descposi = descposi;
		}

		public String getCodidese() {
			return codidese;
		}

		public void setCodidese(String codidese) {
			this.codidese = codidese;
		}

		public String getDescdese() {
			return descdese;
		}

		public void setDescdese(String descdese) {
			this.descdese = descdese;
		}

		public String getCodifabr() {
			return codifabr;
		}

		public void setCodifabr(String codifabr) {
			this.codifabr = codifabr;
		}

		public String getDescfabr() {
			return descfabr;
		}

		public void setDescfabr(String descfabr) {
			this.descfabr = descfabr;
		}

		public String getCodimedi() {
			return codimedi;
		}

		public void setCodimedi(String codimedi) {
			this.codimedi = codimedi;
		}

		public String getDescmedi() {
			return descmedi;
		}

		public void setDescmedi(String descmedi) {
			this.descmedi = descmedi;
		}
		
		

		/**
		 * Maps the stored value to a label: "1" gives "Sim" and anything else gives "Não". The
		 * field must be set first, since equalsIgnoreCase is called on it. The getter does not
		 * round-trip: after setControlavida("1"), passing getControlavida() back to the setter
		 * stores "Sim", and the next get returns "Não".
		 */
		public String getControlavida() {
			if(this.controlavida.equalsIgnoreCase("1")) {
				return "Sim";
			}else{return "Não";}
		}

		public void setControlavida(String controlavida) {
			this.controlavida = controlavida;
		}

		public String getVida() {
			return vida;
		}

		public void setVida(String vida) {
			this.vida = vida;
		}

		public String getNumeserie() {
			return numeserie;
		}

		public void setNumeserie(String numeserie) {
			this.numeserie = numeserie;
		}

		
		
		
		public String getDot() {
			return dot;
		}

		public void setDot(String dot) {
			this.dot = dot;
		}

		/**
		 * Accessor names use camel case although the fields use underscores.
		 */
		public Double getUsoUltimaVida() {
			return uso_ultima_vida;
		}

		public void setUsoUltimaVida(Double uso_ultima_vida) {
			this.uso_ultima_vida = uso_ultima_vida;
		}

		public Double getUsoCarcaca() {
			return uso_carcaca;
		}

		public void setUsoCarcaca(Double uso_carcaca) {
			this.uso_carcaca = uso_carcaca;
		}

		
		public Double getUsoTotal() {
			return uso_total;
		}

		public void setUsoTotal(Double uso_total) {
			this.uso_total = uso_total;
		}

		
		
		@Override
		public String toString() {
			// Only numepneu is printed, so two tires with equal numbers look the same in the
			// output.
			return "Pneu [numepneu=" + numepneu + "]";
		}
		
		
		
		
	

	}
	
	
}
