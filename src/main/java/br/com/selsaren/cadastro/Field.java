package br.com.selsaren.cadastro;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Campo de uma ficha, montado da configuração baixada (TabConfigCampo) ou criado pelo módulo
 * (criaFieldAuxiliar). Dois campos são iguais quando têm o mesmo idObjeto, de modo que
 * lista.indexOf(Field.criaFieldAuxiliar(id, "")) localiza o campo id numa lista.
 *
 * Tipos de dado (tipoDado), que definem o componente da tela:
 * <ul>
 * <li>0 (ou 1) texto; 131072 texto somente leitura (exibido, não editável);</li>
 * <li>2 número inteiro; 5 número decimal;</li>
 * <li>3 data (dd/MM/yyyy); 4 hora (HH:mm);</li>
 * <li>6 spinner (PersonalizacaoTelaCampos.getSpinnerGroup); 7 grupo de opções (getChoiceGroup);</li>
 * <li>145000 campo oculto (não exibido; o valor fica como o módulo definir).</li>
 * </ul>
 * Com pesquisa ligada o campo ganha o botão de pesquisa na tabela do campo.
 * A tela (seção) é 1 a 5 nos campos do cabeçalho e 100 nos campos do item.
 */
public class Field implements Parcelable {

	public static final int TIPO_TEXTO = 0;
	public static final int TIPO_TEXTO_ALT = 1;
	public static final int TIPO_NUMERO = 2;
	public static final int TIPO_DATA = 3;
	public static final int TIPO_HORA = 4;
	public static final int TIPO_DECIMAL = 5;
	public static final int TIPO_SPINNER = 6;
	public static final int TIPO_OPCOES = 7;
	public static final int TIPO_SOMENTE_LEITURA = 131072;
	public static final int TIPO_OCULTO = 145000;

	/** Seção dos campos do item. */
	public static final int TELA_ITEM = 100;

	private int idTela;
	private int idObjeto;
	private int ordem;
	private int tipoDado;
	private int tamanho;
	private boolean consiste;
	private boolean obriga;
	private boolean pesquisa;
	private Boolean pesquisaTelaFiltro;
	private Boolean pesquisaOpcaoTodos;
	private int tela;
	private String titulo;
	private String valorCampo;

	/**
	 * @param idTela tela configurada (ex.: 21)
	 * @param idObjeto identificador do campo (ex.: 1501)
	 * @param ordem ordem na seção
	 * @param tipoDado tipo de dado (ver a classe)
	 * @param tamanho tamanho máximo (0: sem limite)
	 * @param consiste 1: consistir o valor (Consistencia.consistirDados)
	 * @param obriga 1: valor obrigatório
	 * @param pesquisa 1: tem pesquisa
	 * @param pesquisaTelaFiltro 1: a pesquisa abre a tela de filtro
	 * @param pesquisaOpcaoTodos 1: a pesquisa oferece a opção "todos"
	 * @param tela seção (1..5 cabeçalho, 100 item)
	 * @param titulo rótulo
	 * @param valorCampo valor inicial
	 */
	public Field(int idTela, int idObjeto, int ordem, int tipoDado, int tamanho, int consiste, int obriga, int pesquisa,
				 int pesquisaTelaFiltro, int pesquisaOpcaoTodos, int tela, String titulo, String valorCampo) {
		this.idTela = idTela;
		this.idObjeto = idObjeto;
		this.ordem = ordem;
		this.tipoDado = tipoDado;
		this.tamanho = tamanho;
		this.consiste = consiste == 1;
		this.obriga = obriga == 1;
		this.pesquisa = pesquisa == 1;
		this.pesquisaTelaFiltro = pesquisaTelaFiltro == 1;
		this.pesquisaOpcaoTodos = pesquisaOpcaoTodos == 1;
		this.tela = tela;
		this.titulo = titulo == null ? "" : titulo;
		this.valorCampo = valorCampo == null ? "" : valorCampo;
	}

	/** Cópia do campo (para a tela de item editar sem alterar a configuração). */
	public Field(Field f) {
		this(f.idTela, f.idObjeto, f.ordem, f.tipoDado, f.tamanho, f.consiste ? 1 : 0, f.obriga ? 1 : 0, f.pesquisa ? 1 : 0,
				Boolean.TRUE.equals(f.pesquisaTelaFiltro) ? 1 : 0, Boolean.TRUE.equals(f.pesquisaOpcaoTodos) ? 1 : 0, f.tela, f.titulo, f.valorCampo);
	}

	/** Campo auxiliar só com identificador e valor (texto, sem pesquisa). */
	public static Field criaFieldAuxiliar(int idObjeto, String valor) {
		return new Field(0, idObjeto, 0, TIPO_TEXTO, 0, 0, 0, 0, 0, 0, 1, "", valor);
	}

	/** Campo auxiliar de texto com pesquisa configurável. */
	public static Field criaFieldAuxiliar(int idObjeto, boolean pesquisa, Boolean pesquisaTelaFiltro, Boolean pesquisaOpcaoTodos, String titulo) {
		return criaFieldAuxiliar(idObjeto, pesquisa, pesquisaTelaFiltro, pesquisaOpcaoTodos, titulo, TIPO_TEXTO, 0);
	}

	/** Campo auxiliar com pesquisa, tipo de dado e tamanho. */
	public static Field criaFieldAuxiliar(int idObjeto, boolean pesquisa, Boolean pesquisaTelaFiltro, Boolean pesquisaOpcaoTodos, String titulo, int tipoDado, int tamanho) {
		return new Field(0, idObjeto, 0, tipoDado, tamanho, 0, 0, pesquisa ? 1 : 0,
				Boolean.TRUE.equals(pesquisaTelaFiltro) ? 1 : 0, Boolean.TRUE.equals(pesquisaOpcaoTodos) ? 1 : 0, 1, titulo, "");
	}

	public int getIdTela() { return idTela; }
	public int getIdObjeto() { return idObjeto; }
	public int getOrdem() { return ordem; }
	public int getTela() { return tela; }
	public void setTela(int tela) { this.tela = tela; }

	public int getTipoDado() { return tipoDado; }
	public void setTipoDado(int tipoDado) { this.tipoDado = tipoDado; }

	public int getTamanho() { return tamanho; }
	public void setTamanho(int tamanho) { this.tamanho = tamanho; }

	public boolean getConsiste() { return consiste; }
	public void setConsiste(boolean consiste) { this.consiste = consiste; }

	public boolean getObriga() { return obriga; }
	public void setObriga(boolean obriga) { this.obriga = obriga; }

	public boolean getPesquisa() { return pesquisa; }
	public void setPesquisa(boolean pesquisa) { this.pesquisa = pesquisa; }

	public Boolean getPesquisaTelaFiltro() { return pesquisaTelaFiltro; }
	public Boolean getPesquisaOpcaoTodos() { return pesquisaOpcaoTodos; }

	public String getTitulo() { return titulo; }
	public void setTitulo(String titulo) { this.titulo = titulo == null ? "" : titulo; }

	/** Valor atual ("" quando vazio, nunca null). */
	public String getValorCampo() { return valorCampo; }
	public void setValorCampo(String valorCampo) { this.valorCampo = valorCampo == null ? "" : valorCampo; }

	/** O campo é exibido na tela. */
	public boolean isVisivel() { return tipoDado != TIPO_OCULTO; }

	@Override
	public boolean equals(Object o) {
		return (o instanceof Field) && ((Field) o).idObjeto == idObjeto;
	}

	@Override
	public int hashCode() {
		return idObjeto;
	}

	@Override
	public String toString() {
		return idObjeto + "=" + valorCampo;
	}

	protected Field(Parcel in) {
		idTela = in.readInt();
		idObjeto = in.readInt();
		ordem = in.readInt();
		tipoDado = in.readInt();
		tamanho = in.readInt();
		consiste = in.readInt() == 1;
		obriga = in.readInt() == 1;
		pesquisa = in.readInt() == 1;
		pesquisaTelaFiltro = in.readInt() == 1;
		pesquisaOpcaoTodos = in.readInt() == 1;
		tela = in.readInt();
		titulo = in.readString();
		valorCampo = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(idTela);
		dest.writeInt(idObjeto);
		dest.writeInt(ordem);
		dest.writeInt(tipoDado);
		dest.writeInt(tamanho);
		dest.writeInt(consiste ? 1 : 0);
		dest.writeInt(obriga ? 1 : 0);
		dest.writeInt(pesquisa ? 1 : 0);
		dest.writeInt(Boolean.TRUE.equals(pesquisaTelaFiltro) ? 1 : 0);
		dest.writeInt(Boolean.TRUE.equals(pesquisaOpcaoTodos) ? 1 : 0);
		dest.writeInt(tela);
		dest.writeString(titulo);
		dest.writeString(valorCampo);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Field> CREATOR = new Parcelable.Creator<Field>() {
		public Field createFromParcel(Parcel in) { return new Field(in); }
		public Field[] newArray(int size) { return new Field[size]; }
	};
}
