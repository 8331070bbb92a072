package br.com.selsaren.cadastro;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.database.DBSqlDDL;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.table.TabConfigCampo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Campos e itens de uma ficha. Os campos vêm da configuração (TabConfigCampo) das telas
 * idTelas: os da primeira tela (cabeçalho) ficam na seção 1 (o módulo pode acrescentar campos
 * nas seções 2 a 5), os das demais (tela de item) na seção 100 (Field.TELA_ITEM). Os itens gravados são tabelas
 * (Hashtable) com o idObjeto do campo (em texto) como chave e o valor como conteúdo, guardados
 * por número de tabela (100 para os itens da ficha). Viaja em Intents (Parcelable).
 */
public class FieldsFicha implements Parcelable {

	private int[] idTelas;
	/** Campos por seção, em ordem de seção. */
	private TreeMap<Integer, ArrayList<Field>> telas = new TreeMap<Integer, ArrayList<Field>>();
	/** Itens por número de tabela. */
	private TreeMap<Integer, ArrayList<Hashtable<String, String>>> itens = new TreeMap<Integer, ArrayList<Hashtable<String, String>>>();
	/** Fotos da ficha (posição 1 = primeira). */
	private ArrayList<Foto> fotos = new ArrayList<Foto>();

	/**
	 * Monta os campos das telas idTelas a partir da configuração baixada.
	 */
	public FieldsFicha(Context ctx, DBSqlDDL dbSqlDDL, int[] idTelas) {
		this.idTelas = idTelas == null ? new int[0] : idTelas;
		TabConfigCampo configCampo = new TabConfigCampo(dbSqlDDL);
		for (int i = 0; i < this.idTelas.length; i++) {
			int secao = (i == 0) ? 1 : Field.TELA_ITEM;
			for (HashMap<String, String> c : configCampo.getCamposTela(this.idTelas[i])) {
				int tipoDado = inteiro(c.get(TabConfigCampo.FLD_TIPODADO));
				// VISIVEL = 0: o campo só guarda valor (oculto)
				if (c.get(TabConfigCampo.FLD_VISIVEL) != null && inteiro(c.get(TabConfigCampo.FLD_VISIVEL)) == 0)
					tipoDado = Field.TIPO_OCULTO;
				Field f = new Field(this.idTelas[i],
						inteiro(c.get(TabConfigCampo.FLD_IDOBJETO)),
						inteiro(c.get(TabConfigCampo.FLD_ORDEM)),
						tipoDado,
						inteiro(c.get(TabConfigCampo.FLD_TAMANHO)),
						inteiro(c.get(TabConfigCampo.FLD_CONSISTE)),
						inteiro(c.get(TabConfigCampo.FLD_OBRIGA)),
						inteiro(c.get(TabConfigCampo.FLD_PESQUISA)),
						inteiro(c.get(TabConfigCampo.FLD_PESQUISA_TELA_FILTRO)),
						inteiro(c.get(TabConfigCampo.FLD_PESQUISA_OPCAO_TODOS)),
						secao,
						c.get(TabConfigCampo.FLD_TITULO),
						c.get(TabConfigCampo.FLD_VALOR_PADRAO));
				adicionaFieldTela(secao, f);
			}
		}
	}

	private static int inteiro(String valor) {
		try {
			return valor == null ? 0 : Integer.parseInt(valor.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int[] getIdTelas() {
		return idTelas;
	}

	/** Seções com campos (1..5 e 100), em ordem. */
	public ArrayList<Integer> getTelas() {
		ArrayList<Integer> lista = new ArrayList<Integer>();
		for (Map.Entry<Integer, ArrayList<Field>> e : telas.entrySet())
			if (!e.getValue().isEmpty())
				lista.add(e.getKey());
		return lista;
	}

	/* ---------------- campos ---------------- */

	/** Campos da seção tela (lista viva; vazia quando a seção não tem campos). */
	public ArrayList<Field> getFieldsTela(int tela) {
		ArrayList<Field> lista = telas.get(tela);
		if (lista == null) {
			lista = new ArrayList<Field>();
			telas.put(tela, lista);
		}
		return lista;
	}

	/** Todos os campos, do cabeçalho e do item. */
	public ArrayList<Field> getFields() {
		ArrayList<Field> lista = new ArrayList<Field>();
		for (ArrayList<Field> l : telas.values())
			lista.addAll(l);
		return lista;
	}

	/** Campo idObjeto (null quando a ficha não o tem). */
	public Field getField(int idObjeto) {
		for (ArrayList<Field> l : telas.values())
			for (Field f : l)
				if (f.getIdObjeto() == idObjeto)
					return f;
		return null;
	}

	public void adicionaFieldTela(int tela, Field field) {
		field.setTela(tela);
		getFieldsTela(tela).add(field);
	}

	public void adicionaFieldInicioTela(int tela, Field field) {
		field.setTela(tela);
		getFieldsTela(tela).add(0, field);
	}

	public boolean localizaFieldTela(int tela, int idObjeto) {
		return localizaIndexFieldTela(tela, idObjeto) >= 0;
	}

	/** Posição do campo idObjeto na seção tela (-1: não está). */
	public int localizaIndexFieldTela(int tela, int idObjeto) {
		ArrayList<Field> lista = telas.get(tela);
		if (lista != null)
			for (int i = 0; i < lista.size(); i++)
				if (lista.get(i).getIdObjeto() == idObjeto)
					return i;
		return -1;
	}

	public void removeFieldsTela(List<Integer> idsObjeto) {
		for (ArrayList<Field> l : telas.values())
			for (int i = l.size() - 1; i >= 0; i--)
				if (idsObjeto.contains(l.get(i).getIdObjeto()))
					l.remove(i);
	}

	/**
	 * Substitui os campos da ficha pelos campos de mesmo idObjeto da lista (configuração e
	 * valor); os da lista que a ficha não tem são ignorados.
	 */
	public void atualizaFieldsFicha(List<Field> fields) {
		if (fields == null)
			return;
		for (Field novo : fields) {
			for (ArrayList<Field> l : telas.values()) {
				int i = l.indexOf(novo);
				if (i >= 0) {
					novo.setTela(l.get(i).getTela());
					l.set(i, novo);
				}
			}
		}
	}

	/** Atribui os valores (idObjeto -> valor) aos campos da ficha. */
	public void atualizaValorFields(HashMap<Integer, String> valores) {
		for (Map.Entry<Integer, String> e : valores.entrySet()) {
			Field f = getField(e.getKey());
			if (f != null)
				f.setValorCampo(e.getValue());
		}
	}

	/** Valores dos campos idsObjeto, na ordem pedida ("" para campo que a ficha não tem). */
	public String[] recuperaValorFields(List<Integer> idsObjeto) {
		String[] valores = new String[idsObjeto.size()];
		for (int i = 0; i < idsObjeto.size(); i++) {
			Field f = getField(idsObjeto.get(i));
			valores[i] = f == null ? "" : f.getValorCampo();
		}
		return valores;
	}

	/* ---------------- itens ---------------- */

	/** Itens da tabela (lista viva; vazia quando não há itens). */
	public ArrayList<Hashtable<String, String>> getArrayListItem(int tabela) {
		ArrayList<Hashtable<String, String>> lista = itens.get(tabela);
		if (lista == null) {
			lista = new ArrayList<Hashtable<String, String>>();
			itens.put(tabela, lista);
		}
		return lista;
	}

	public void setArrayListItem(int tabela, ArrayList<Hashtable<String, String>> lista) {
		itens.put(tabela, lista == null ? new ArrayList<Hashtable<String, String>>() : lista);
	}

	public void addItem(int tabela, Hashtable<String, String> item) {
		getArrayListItem(tabela).add(item);
	}

	/** Substitui o item anterior (mesmo objeto ou mesmo conteúdo) pelo novo; sem anterior, inclui. */
	public void atualizaItem(int tabela, Hashtable<String, String> anterior, Hashtable<String, String> novo) {
		ArrayList<Hashtable<String, String>> lista = getArrayListItem(tabela);
		int i = indexOfItem(lista, anterior);
		if (i >= 0)
			lista.set(i, novo);
		else
			lista.add(novo);
	}

	public void removeItem(int tabela, Hashtable<String, String> item) {
		ArrayList<Hashtable<String, String>> lista = getArrayListItem(tabela);
		int i = indexOfItem(lista, item);
		if (i >= 0)
			lista.remove(i);
	}

	private static int indexOfItem(ArrayList<Hashtable<String, String>> lista, Hashtable<String, String> item) {
		if (item == null)
			return -1;
		for (int i = 0; i < lista.size(); i++)
			if (lista.get(i) == item)
				return i;
		return lista.indexOf(item);
	}

	/* ---------------- fotos ---------------- */

	/** Foto da posição (1 = primeira); null quando não há. */
	public Foto getFoto(int posicao) {
		return (posicao >= 1 && posicao <= fotos.size()) ? fotos.get(posicao - 1) : null;
	}

	public ArrayList<Foto> getFotos() {
		return fotos;
	}

	public void setFotos(List<Foto> lista) {
		fotos = lista == null ? new ArrayList<Foto>() : new ArrayList<Foto>(lista);
	}

	/* ---------------- Parcelable ---------------- */

	protected FieldsFicha(Parcel in) {
		idTelas = in.createIntArray();
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			int tela = in.readInt();
			ArrayList<Field> l = in.createTypedArrayList(Field.CREATOR);
			telas.put(tela, l);
		}
		n = in.readInt();
		for (int i = 0; i < n; i++) {
			int tabela = in.readInt();
			int qtd = in.readInt();
			ArrayList<Hashtable<String, String>> l = new ArrayList<Hashtable<String, String>>();
			for (int j = 0; j < qtd; j++) {
				Hashtable<String, String> item = new Hashtable<String, String>();
				int k = in.readInt();
				for (int c = 0; c < k; c++) {
					String chave = in.readString();
					String valor = in.readString();
					if (chave != null && valor != null)
						item.put(chave, valor);
				}
				l.add(item);
			}
			itens.put(tabela, l);
		}
		fotos = in.createTypedArrayList(Foto.CREATOR);
		if (fotos == null)
			fotos = new ArrayList<Foto>();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeIntArray(idTelas);
		dest.writeInt(telas.size());
		for (Map.Entry<Integer, ArrayList<Field>> e : telas.entrySet()) {
			dest.writeInt(e.getKey());
			dest.writeTypedList(e.getValue());
		}
		dest.writeInt(itens.size());
		for (Map.Entry<Integer, ArrayList<Hashtable<String, String>>> e : itens.entrySet()) {
			dest.writeInt(e.getKey());
			dest.writeInt(e.getValue().size());
			for (Hashtable<String, String> item : e.getValue()) {
				dest.writeInt(item.size());
				for (Map.Entry<String, String> c : item.entrySet()) {
					dest.writeString(c.getKey());
					dest.writeString(c.getValue());
				}
			}
		}
		dest.writeTypedList(fotos);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<FieldsFicha> CREATOR = new Parcelable.Creator<FieldsFicha>() {
		public FieldsFicha createFromParcel(Parcel in) { return new FieldsFicha(in); }
		public FieldsFicha[] newArray(int size) { return new FieldsFicha[size]; }
	};
}
