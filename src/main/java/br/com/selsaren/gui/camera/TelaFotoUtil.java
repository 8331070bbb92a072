package br.com.selsaren.gui.camera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.GravacaoFoto;
import br.com.selsaren.database.DBFoto;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.online.ConfiguracaoOnline;
import br.com.selsaren.online.ConfiguracaoOnlineUtil;
import br.com.selsaren.util.ToastUtil;

/**
 * Fotos das fichas: arquivos em (files)/fotos, ligados as fichas pela tabela FOTO (DBFoto) e pelas
 * colunas FOTO_1..FOTO_4 das tabelas da ficha. A tela TelaFoto tira as fotos pela camera
 * (Intent MediaStore.ACTION_IMAGE_CAPTURE) e devolve a lista a quem a abriu (requestCode 5).
 */
public class TelaFotoUtil {

	/** requestCode da tela de fotos (os chamadores testam 5 no onActivityResult) */
	public static final int REQUEST_TELA_FOTO = 5;
	/** Quantidade de posicoes de foto por registro (colunas FOTO_1..FOTO_4) */
	public static final int QTD_FOTOS = 4;

	static final String EXTRA_FOTOS = "FOTOS";
	static final String EXTRA_CODIGO_REGISTRO = "CODIGO_REGISTRO";
	static final String EXTRA_CODIGO_ITEM = "CODIGO_ITEM";
	static final String EXTRA_QUALIDADE = "QUALIDADE";
	static final String EXTRA_FATOR_ESCALA = "FATOR_ESCALA";

	private static final String DIRETORIO_FOTOS = "fotos";
	private static final String PREFIXO_COLUNA_FOTO = "FOTO_";

	/**
	 * Ultima configuracao online recebida (createListaFotos/loadFotos): dela vem a qualidade e o fator
	 * de escala das fotos tiradas pela TelaFoto
	 */
	private static ConfiguracaoOnline configuracao;

	private TelaFotoUtil() {
	}

	/**
	 * Diretorio das fotos, criado quando nao existe
	 */
	public static File getDiretorioFotos(Context ctx) {
		File dir = new File(ctx.getFilesDir(), DIRETORIO_FOTOS);
		if (!dir.isDirectory())
			dir.mkdirs();
		return dir;
	}

	/**
	 * Arquivo da foto de nome informado
	 */
	public static File getArquivoFoto(Context ctx, String nome) {
		return new File(getDiretorioFotos(ctx), nome);
	}

	/**
	 * Cria a lista com as QTD_FOTOS posicoes de foto, mantendo as fotos ja existentes
	 *
	 * @param act        tela que usara a lista
	 * @param config     configuracao online (fatores de qualidade/escala)
	 * @param fotosAtuais fotos ja tiradas, ou null
	 */
	public static ArrayList<Foto> createListaFotos(Activity act, ConfiguracaoOnlineUtil config, List<Foto> fotosAtuais) {
		if (config != null)
			configuracao = config;
		ArrayList<Foto> fotos = new ArrayList<Foto>();
		if (fotosAtuais != null) {
			for (Foto foto : fotosAtuais) {
				if (fotos.size() < QTD_FOTOS)
					fotos.add(foto == null ? new Foto() : foto);
			}
		}
		while (fotos.size() < QTD_FOTOS)
			fotos.add(new Foto());
		return fotos;
	}

	/**
	 * Abre a tela de fotos do registro (requestCode REQUEST_TELA_FOTO)
	 *
	 * @param act            tela chamadora (recebe o resultado em onActivityResult)
	 * @param codigoRegistro codigo do registro (documento, posicao ou pneu)
	 * @param codigoItem     codigo do item (0 quando nao ha)
	 * @param fields         ficha em edicao (a tela de fotos nao depende dela)
	 * @param fotos          posicoes de foto (createListaFotos/loadFotos)
	 */
	public static void startActivityTelaFotoForResult(Activity act, long codigoRegistro, long codigoItem, FieldsFicha fields, ArrayList<Foto> fotos) {
		ConfiguracaoOnline config = configuracao;
		Intent intent = new Intent(act, TelaFoto.class)
				.putExtra(EXTRA_CODIGO_REGISTRO, codigoRegistro)
				.putExtra(EXTRA_CODIGO_ITEM, codigoItem)
				.putExtra(EXTRA_QUALIDADE, config == null ? 100 : config.getFotoQualityFactor())
				.putExtra(EXTRA_FATOR_ESCALA, config == null ? 0 : config.getFotoResizeFactor())
				.putParcelableArrayListExtra(EXTRA_FOTOS, createListaFotos(act, null, fotos));
		act.startActivityForResult(intent, REQUEST_TELA_FOTO);
	}

	/**
	 * Trata o retorno da tela de fotos, entregando a lista ao objeto de gravacao
	 *
	 * @param act      tela chamadora
	 * @param data     Intent de retorno (null quando a tela foi cancelada)
	 * @param gravacao quem guarda as fotos do registro
	 */
	public static void onActivityResultTelaFoto(Activity act, Intent data, GravacaoFoto gravacao) {
		if (data == null || gravacao == null)
			return;
		ArrayList<Foto> fotos = data.getParcelableArrayListExtra(EXTRA_FOTOS);
		if (fotos == null)
			return;
		try {
			gravacao.gravarFotos(data.getLongExtra(EXTRA_CODIGO_REGISTRO, 0L), data.getLongExtra(EXTRA_CODIGO_ITEM, 0L), fotos);
		} catch (Exception e) {
			ToastUtil.showInfo(act, e.getMessage());
		}
	}

	/**
	 * Recupera as fotos gravadas de um registro, completando as posicoes vazias
	 */
	public static ArrayList<Foto> loadFotos(Activity act, long documento, long item, int tipoFicha, ConfiguracaoOnlineUtil config) {
		return createListaFotos(act, config, new DBFoto(config).getFotos(tipoFicha, documento, item));
	}

	/**
	 * Exclui os arquivos das fotos da lista (fotos descartadas antes de gravar a ficha)
	 */
	public static void excluirFileFotos(ArrayList<Foto> fotos) {
		if (fotos == null)
			return;
		for (Foto foto : fotos) {
			if (foto != null && foto.getFile() != null && foto.getFile().isFile())
				foto.getFile().delete();
		}
	}

	/**
	 * Exclui os arquivos do diretorio de fotos que nenhuma ficha referencia: nem a tabela FOTO nem as
	 * colunas FOTO_1..FOTO_4 das tabelas informadas.
	 */
	public static void excluirFileFotosSemLink(ConfiguracaoOnlineUtil config, DBTab[] tabelas) {
		File[] arquivos = getDiretorioFotos(config.getContexto()).listFiles();
		if (arquivos == null)
			return;
		DBFoto dbFoto = new DBFoto(config);
		StringBuilder where = new StringBuilder();
		for (int i = 1; i <= QTD_FOTOS; i++)
			where.append(i > 1 ? " OR " : "").append(PREFIXO_COLUNA_FOTO).append(i).append(" = ?");
		for (File arquivo : arquivos) {
			String nome = arquivo.getName();
			if (!arquivo.isFile() || dbFoto.existeFoto(nome))
				continue;
			boolean referenciado = false;
			String[] args = new String[QTD_FOTOS];
			java.util.Arrays.fill(args, nome);
			for (DBTab tab : tabelas) {
				if (tab.getQtdReg(where.toString(), args) > 0) {
					referenciado = true;
					break;
				}
			}
			if (!referenciado)
				arquivo.delete();
		}
	}

	/**
	 * Grava as fotos do registro: uma linha na tabela FOTO por foto com arquivo (as ja gravadas sao
	 * mantidas) e o nome na coluna FOTO_n do registro. Roda dentro da transacao do chamador.
	 *
	 * @param tipoFicha        tipo da ficha na transmissao
	 * @param documento        documento do registro
	 * @param item             item do registro (0 sem item)
	 * @param colunaDocumento  coluna do documento na tabela do registro
	 * @param colunaId         coluna do item na tabela do registro (null sem item)
	 * @throws Exception quando a gravacao falha
	 */
	public static void gravarFotos(Context ctx, int coletor, DBTab dbTab, DBFoto dbFoto, int tipoFicha, long documento, long item,
								   String colunaDocumento, String colunaId, List<Foto> fotos) throws Exception {
		if (fotos == null)
			return;
		ContentValues colunas = new ContentValues();
		for (int i = 0; i < fotos.size() && i < QTD_FOTOS; i++) {
			Foto foto = fotos.get(i);
			if (foto == null || !foto.possuiArquivo())
				continue;
			if (!dbFoto.existeFoto(foto.getNome())) {
				if (foto.getTitulo() == null)
					foto.setTitulo("Foto " + documento + (item > 0 ? "/" + item : "") + " [ " + (i + 1) + "º foto ]");
				if (foto.getLegenda() == null)
					foto.setLegenda("Foto retirada pelo coletor " + coletor);
				dbFoto.inserir(dbFoto.getContentValues(coletor, tipoFicha, (int) documento, item, foto));
			}
			colunas.put(PREFIXO_COLUNA_FOTO + (i + 1), foto.getNome());
		}
		if (colunas.size() == 0 || dbTab == null)
			return;
		String where = colunaDocumento + " = ?";
		String[] args = new String[]{String.valueOf(documento)};
		if (colunaId != null) {
			where += " AND " + colunaId + " = ?";
			args = new String[]{String.valueOf(documento), String.valueOf(item)};
		}
		dbTab.atualizar(colunas, where, args);
	}

	/**
	 * Acrescenta ao registro de transmissao os nomes das fotos (FOTO_1..FOTO_4 do cursor) que estao
	 * gravadas na tabela FOTO; posicao sem foto vai vazia.
	 */
	public static void recuperaEstruturaFichaTransmissaoFoto(Vector<? super String> registro, ConfiguracaoOnlineUtil config, Cursor cursor) {
		DBFoto dbFoto = new DBFoto(config);
		for (int i = 1; i <= QTD_FOTOS; i++) {
			int coluna = cursor.getColumnIndex(PREFIXO_COLUNA_FOTO + i);
			String nome = coluna < 0 || cursor.isNull(coluna) ? null : cursor.getString(coluna);
			recuperaRegistroFotoTransmissao(dbFoto, registro, nome);
		}
	}

	/**
	 * Acrescenta ao registro de transmissao o nome da foto, ou vazio se ela nao esta gravada
	 */
	public static void recuperaRegistroFotoTransmissao(DBFoto dbFoto, Vector<? super String> registro, String nome) {
		registro.addElement(nome != null && !nome.trim().isEmpty() && dbFoto.existeFoto(nome) ? nome : "");
	}

	/**
	 * Reduz a foto gravada pela camera conforme o fator de escala (percentual, 1 a 99; outros
	 * valores mantem o tamanho) e a regrava em JPEG com a qualidade informada.
	 */
	static void redimensionaFoto(File arquivo, int fatorEscala, int qualidade) throws Exception {
		Bitmap original = BitmapFactory.decodeFile(arquivo.getAbsolutePath());
		if (original == null)
			throw new Exception("Imagem inválida: " + arquivo.getName());
		Bitmap resultado = original;
		if (fatorEscala > 0 && fatorEscala < 100) {
			int largura = Math.max(1, original.getWidth() * fatorEscala / 100);
			int altura = Math.max(1, original.getHeight() * fatorEscala / 100);
			resultado = Bitmap.createScaledBitmap(original, largura, altura, true);
		}
		int q = qualidade <= 0 || qualidade > 100 ? 100 : qualidade;
		try (OutputStream out = new FileOutputStream(arquivo)) {
			resultado.compress(Bitmap.CompressFormat.JPEG, q, out);
		}
	}
}
