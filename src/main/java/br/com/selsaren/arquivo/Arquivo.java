package br.com.selsaren.arquivo;

import android.content.Context;

import java.io.File;

/**
 * Arquivos do aplicativo, guardados na area interna (Context.getFilesDir()).
 */
public class Arquivo {

	/**
	 * @param context contexto da aplicacao
	 * @param pasta subpasta dentro da area de arquivos (nula ou vazia = raiz)
	 * @param nome nome do arquivo
	 * @return true se o arquivo existe
	 */
	public static boolean localizaArquivo(Context context, String pasta, String nome) {
		File arquivo = getArquivo(context, pasta, nome);
		return arquivo != null && arquivo.isFile();
	}

	/**
	 * @return o File da pasta/nome na area interna (nao cria nada)
	 */
	public static File getArquivo(Context context, String pasta, String nome) {
		if (context == null || nome == null || nome.isEmpty()) {
			return null;
		}
		File dir = (pasta == null || pasta.isEmpty()) ? context.getFilesDir() : new File(context.getFilesDir(), pasta);
		return new File(dir, nome);
	}
}
