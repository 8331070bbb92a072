/*
 * Groups an espe and a mode with a list of ListComp entries, each carrying sist, loca, serv and
 * mate strings. Identity rests on espe alone: equals and hashCode ignore mode and the list, so in
 * a hash set two objects with the same espe count as one.
 */
package br.com.selsaren.PN.model;

import java.util.ArrayList;

public class ComposicaoMaterial {

	private String espe;
	private String mode;
	
	/**
	 * Stays null after the no-argument constructor until setListComp is called.
	 */
	private ArrayList<ListComp> listComp = null;
	
	
	public ComposicaoMaterial(){
		
	}
	
	/**
	 * Starts the list with exactly one entry built from the last four arguments.
	 */
	public ComposicaoMaterial(String espe, String mode, String sist,
							  String loca, String serv, String mate){
		
		this.espe = espe;
		this.mode = mode;
		
		this.listComp = new ArrayList<ComposicaoMaterial.ListComp>();
		this.listComp.add(new ListComp(sist, loca, serv, mate));
		
	}

	
	public String getEspe() {
		return espe;
	}

	public void setEspe(String espe) {
		this.espe = espe;
	}

	public String getMode() {
		return mode;
	}
	
	
	/**
	 * Returns the live list, so adding to it changes this object.
	 */
	public ArrayList<ListComp> getListComp() {
		return listComp;
	}

	public void setListComp(ArrayList<ListComp> listComp) {
		this.listComp = listComp;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	
	
	@Override
	public int hashCode() {
		// espe must be non-null here and in equals, since both call methods on it.
		return this.espe.hashCode();
	}


	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		
		if (obj == null || ((Object)this).getClass() != obj.getClass())
			return false;
		
		ComposicaoMaterial cm = (ComposicaoMaterial) obj;
		
		//Se os objetos atual e passado como parametro possuem o mesmo espe 
		if(this.espe.equals(cm.espe)){
			return true;
		}
		
		return false;
		     
	}
	
	/**
	 * Non-static inner class, so each instance needs an enclosing ComposicaoMaterial to be
	 * created.
	 */
	public class ListComp {
		
		private String sist;
		private String loca;
		private String serv;
		private String mate;
		
		public ListComp(){}
		
		public ListComp(String sist, String loca, String serv, String mate) {
			
			this.sist = sist;
			this.loca = loca;
			this.serv = serv;
			this.mate = mate;
		}
		
		public String getSist() {
			return sist;
		}
		public void setSist(String sist) {
			this.sist = sist;
		}
		public String getLoca() {
			return loca;
		}
		public void setLoca(String loca) {
			this.loca = loca;
		}
		public String getServ() {
			return serv;
		}
		public void setServ(String serv) {
			this.serv = serv;
		}
		public String getMate() {
			return mate;
		}
		public void setMate(String mate) {
			this.mate = mate;
		}	
	}
	
}
