/*
 * Keeps the photos taken for each record: getContentValues builds a pending row, getFotos reads a
 * record's photos back as Foto objects pointing at their files, and recuperaRegistroTransmissao
 * turns one row into a transmission record, which DBTab.getEstruturaFichaTransmissao collects per
 * transmission mode. Both clean-up paths first gather file names and close the cursor, then delete
 * the rows in one transaction, and only after the commit remove the files from disk.
 */
package br.com.selsaren.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Vector;

import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.online.ConfiguracaoOnlineUtil;
import br.com.selsaren.util.DataHora;

/**
 * Fotos das fichas: tabela FOTO (uma linha por arquivo, chave NOME = nome do arquivo) ligada a
 * ficha pelo tipo da ficha, documento e item. O arquivo fica em TelaFotoUtil.getArquivoFoto.
 * <p>
 * Transmissao: tipo de ficha 500, chave NOME; o registro leva o cabecalho padrao, os dados da foto
 * e o conteudo do arquivo em Base64 (vazio se o arquivo nao existe mais).
 */
public class DBFoto extends DBTab {

	public static final String DB_FOTO = "FOTO";

	public static final String FLD_NOME = "NOME";
	public static final String FLD_COLETOR = "COLETOR";
	public static final String FLD_TIPO_FICHA = "TIPO_FICHA";
	public static final String FLD_DOCUMENTO = "DOCUMENTO";
	public static final String FLD_ITEM = "ITEM";
	public static final String FLD_TITULO = "TITULO";
	public static final String FLD_LEGENDA = "LEGENDA";
	public static final String FLD_DATA = "DATA";
	public static final String FLD_HORA = "HORA";

	/** Tipo de ficha da foto na transmissao. */
	public static final int TIPO_FICHA_FOTO = 500;

	/**
	 * consultar reads only these columns; getFotos and the clean-up code fetch NOME, TITULO,
	 * LEGENDA and DATA by name, so removing one here makes getColumnIndexOrThrow fail.
	 */
	public static final String[] COLUNAS = { FLD_NOME, FLD_COLETOR, FLD_TIPO_FICHA, FLD_DOCUMENTO, FLD_ITEM, FLD_TITULO,
			FLD_LEGENDA, FLD_DATA, FLD_HORA, FLD_ENVIO, FLD_VALIDA };

	/**
	 * ENVIO and VALIDA come last, as DEFINICAO_COLUNAS_ENVIO requires when no comma follows it.
	 */
	public static final String SCRIPT_DB_FOTO = "CREATE TABLE IF NOT EXISTS " + DB_FOTO + " ( "
			+ FLD_NOME + " VARCHAR2(100) PRIMARY KEY, "
			+ FLD_COLETOR + " INTEGER(5), "
			+ FLD_TIPO_FICHA + " INTEGER(5), "
			+ FLD_DOCUMENTO + " INTEGER, "
			+ FLD_ITEM + " INTEGER, "
			+ FLD_TITULO + " VARCHAR2(100), "
			+ FLD_LEGENDA + " VARCHAR2(200), "
			+ FLD_DATA + " VARCHAR2(10), "
			+ FLD_HORA + " VARCHAR2(8), "
			+ DEFINICAO_COLUNAS_ENVIO + " ); ";

	/**
	 * Null when the table was rebuilt from a Parcel; getContexto then falls back to the static
	 * context of DBSqlDDL.
	 */
	private final ConfiguracaoOnlineUtil configuracaoOnline;

	public DBFoto(ConfiguracaoOnlineUtil configuracaoOnline) {
		// getInstanceAtual throws IllegalStateException when no DBSqlDDL has been created yet.
		this(DBConnection.getInstanceAtual(), configuracaoOnline);
	}

	public DBFoto(DBConnection conexao, ConfiguracaoOnlineUtil configuracaoOnline) {
		super(conexao, DB_FOTO, COLUNAS);
		this.configuracaoOnline = configuracaoOnline;
	}

	private Context getContexto() {
		// The result can still be null when neither source has a context.
		Context c = configuracaoOnline != null ? configuracaoOnline.getContexto() : null;
		return c != null ? c : DBSqlDDL.getContexto();
	}

	/**
	 * Linha da foto para insercao (data/hora atuais, ENVIO/VALIDA pendentes).
	 */
	public ContentValues getContentValues(int coletor, int tipoFicha, int documento, long item, Foto foto) {
		ContentValues valores = new ContentValues();
		valores.put(FLD_NOME, foto.getNome());
		valores.put(FLD_COLETOR, coletor);
		valores.put(FLD_TIPO_FICHA, tipoFicha);
		valores.put(FLD_DOCUMENTO, documento);
		valores.put(FLD_ITEM, item);
		valores.put(FLD_TITULO, foto.getTitulo());
		valores.put(FLD_LEGENDA, foto.getLegenda());
		valores.put(FLD_DATA, DataHora.getDataAtual());
		valores.put(FLD_HORA, DataHora.getHoraAtual(true));
		// ENVIO 0 makes the row pending, so transmission modes 0 and 4 pick it up.
		valores.put(FLD_ENVIO, 0);
		valores.put(FLD_VALIDA, 0);
		return valores;
	}

	/**
	 * @return true se a foto (nome do arquivo) esta gravada na tabela
	 */
	public boolean existeFoto(String nome) {
		// A blank name returns false without querying.
		if (nome == null || nome.trim().isEmpty()) {
			return false;
		}
		return getQtdReg(FLD_NOME + " = ?", new String[] { nome }) > 0;
	}

	/**
	 * Fotos da ficha/item, na ordem de gravacao.
	 *
	 * @param item item da ficha (0 = fotos do cabecalho)
	 */
	public ArrayList<Foto> getFotos(int tipoFicha, long documento, long item) {
		ArrayList<Foto> fotos = new ArrayList<Foto>();
		// Ordering by ROWID returns photos in insertion order; for tipoFicha 3, documento 12 and
		// item 0 the arguments are "3", "12", "0".
		Cursor c = consultar(FLD_TIPO_FICHA + " = ? AND " + FLD_DOCUMENTO + " = ? AND " + FLD_ITEM + " = ?",
				new String[] { String.valueOf(tipoFicha), String.valueOf(documento), String.valueOf(item) }, "ROWID");
		try {
			Context ctx = getContexto();
			while (c.moveToNext()) {
				String nome = c.getString(c.getColumnIndexOrThrow(FLD_NOME));
				fotos.add(new Foto(nome, TelaFotoUtil.getArquivoFoto(ctx, nome),
						c.getString(c.getColumnIndexOrThrow(FLD_TITULO)), c.getString(c.getColumnIndexOrThrow(FLD_LEGENDA))));
			}
		} finally {
			c.close();
		}
		return fotos;
	}

	@Override
	public RegistroTransmissao recuperaRegistroTransmissao(int tipoTransmissao, Cursor cursor) {
		// Every record starts with the same six elements: two constants, type 500, the collector
		// number and IMEI from DBConfiguracao, and the app version.
		String nome = cursor.getString(cursor.getColumnIndexOrThrow(FLD_NOME));
		DBConfiguracao configuracao = new DBConfiguracao(conexao);
		Vector<Object> registro = new Vector<Object>();
		registro.addElement(1);
		registro.addElement(5);
		registro.addElement(TIPO_FICHA_FOTO);
		registro.addElement(configuracao.getNumeroColetor());
		registro.addElement(configuracao.getIMEI());
		registro.addElement(getVersaoAplicativo());
		// Element counts per mode: mode 4 adds only the collector, giving 7; other modes add
		// collector, type, document, item and name, giving 11; mode 0 also adds title, caption,
		// date, time and file content, giving 16.
		if (tipoTransmissao == 4) {
			registro.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
		} else {
			registro.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_COLETOR)));
			registro.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_TIPO_FICHA)));
			registro.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DOCUMENTO)));
			registro.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_ITEM)));
			registro.addElement(nome);
			if (tipoTransmissao == 0) {
				registro.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_TITULO)));
				registro.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_LEGENDA)));
				registro.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_DATA)));
				registro.addElement(cursor.getString(cursor.getColumnIndexOrThrow(FLD_HORA)));
				registro.addElement(getConteudoBase64(nome));
			}
		}
		// The record key is the file name, the same value as the primary key.
		return new RegistroTransmissao(String.valueOf(TIPO_FICHA_FOTO), nome, registro);
	}

	/**
	 * A missing file or any read error yields an empty string, so the row is still sent; NO_WRAP
	 * keeps the encoded text free of line breaks.
	 */
	private String getConteudoBase64(String nome) {
		try {
			File arquivo = TelaFotoUtil.getArquivoFoto(getContexto(), nome);
			if (!arquivo.isFile()) {
				return "";
			}
			return Base64.encodeToString(Files.readAllBytes(arquivo.toPath()), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	private String getVersaoAplicativo() {
		try {
			Context ctx = getContexto();
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			// A null versionName becomes an empty string, as does any lookup failure.
			return info.versionName != null ? info.versionName : "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Elimina as fotos ja enviadas com mais de qtdDias dias, apagando tambem os arquivos.
	 */
	@Override
	public void eliminarRegistrosAntigos(int qtdDias) throws Exception {
		ArrayList<String> nomes = new ArrayList<String>();
		String hoje = DataHora.getDataAtual();
		// Only rows already sent (ENVIO = "1") are candidates; a null or unparseable DATA keeps
		// the photo, and since the test is strictly greater, a difference equal to qtdDias also
		// keeps it.
		Cursor c = consultar(FLD_ENVIO + " = ?", new String[] { STATUS_ENVIADO });
		try {
			while (c.moveToNext()) {
				String data = c.getString(c.getColumnIndexOrThrow(FLD_DATA));
				try {
					if (data != null && DataHora.diferencaEntreDatas(hoje, data) > qtdDias) {
						nomes.add(c.getString(c.getColumnIndexOrThrow(FLD_NOME)));
					}
				} catch (IllegalArgumentException e) {
					// data invalida: mantem a foto
				}
			}
		} finally {
			c.close();
		}
		// Deletion happens after the cursor is closed, so the rows are not changed while they are
		// being read.
		excluirFotos(nomes);
	}

	@Override
	public void limparDataBase(Context context) throws Exception {
		ArrayList<String> nomes = new ArrayList<String>();
		// Unlike DBTab's default, which deletes rows only, every name is collected so the files
		// can be deleted too.
		Cursor c = consultar(null, null);
		try {
			while (c.moveToNext()) {
				nomes.add(c.getString(c.getColumnIndexOrThrow(FLD_NOME)));
			}
		} finally {
			c.close();
		}
		excluirFotos(nomes);
	}

	private void excluirFotos(ArrayList<String> nomes) {
		if (nomes.isEmpty()) {
			return;
		}
		// startTransaction nests inside any transaction the caller has open; if a delete throws,
		// endTransaction runs without a commit, so the rows are rolled back and no file is
		// touched.
		conexao.startTransaction();
		try {
			for (String nome : nomes) {
				sql.delete(DB_FOTO, FLD_NOME + " = ?", new String[] { nome });
			}
			conexao.commitTransaction();
		} finally {
			conexao.endTransaction();
		}
		Context ctx = getContexto();
		for (String nome : nomes) {
			File arquivo = TelaFotoUtil.getArquivoFoto(ctx, nome);
			// Only regular files are deleted; a name whose file is already gone just loses its
			// row.
			if (arquivo.isFile()) {
				arquivo.delete();
			}
		}
	}

	/**
	 * DBTab(Parcel) restores the table name and columns and takes the current connection; with no
	 * online configuration, the context comes from DBSqlDDL.
	 */
	private DBFoto(Parcel in) {
		super(in);
		this.configuracaoOnline = null;
	}

	/**
	 * Parcelable requires this creator; it rebuilds the table through the private Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<DBFoto> CREATOR = new Parcelable.Creator<DBFoto>() {
		public DBFoto createFromParcel(Parcel in) {
			return new DBFoto(in);
		}

		public DBFoto[] newArray(int size) {
			return new DBFoto[size];
		}
	};
}
