package br.com.selsaren.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import br.com.selsaren.online.ConfiguracaoOnlineUtil;

/**
 * Utilitarios gerais do framework: mensagens, listas de ids, formatacao e conectividade.
 */
public class Global {

	/** Lado do preenchimento em formatString: a esquerda (ex.: "830" -> "0830"). */
	public static final int PREENCHE_ESQUERDA = 0;
	/** Lado do preenchimento em formatString: a direita. */
	public static final int PREENCHE_DIREITA = 1;

	/**
	 * @return lista com os valores informados, na mesma ordem
	 */
	public static ArrayList<Integer> configuraArrayList(Integer... valores) {
		ArrayList<Integer> lista = new ArrayList<Integer>();
		if (valores != null) {
			lista.addAll(Arrays.asList(valores));
		}
		return lista;
	}

	/**
	 * Exibe uma mensagem de erro em dialogo com botao OK.
	 *
	 * @param context activity onde exibir; outro contexto exibe a mensagem como Toast
	 * @param titulo titulo do dialogo
	 * @param mensagem texto da mensagem
	 * @param duracao milissegundos ate fechar sozinho; 0 = fica aberto ate o OK
	 */
	public static void exibeMensagemErro(Context context, String titulo, String mensagem, long duracao) {
		if (context == null) {
			return;
		}
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			Toast.makeText(context, mensagem, Toast.LENGTH_LONG).show();
			return;
		}
		final AlertDialog dialogo = new AlertDialog.Builder(context)
				.setTitle(titulo)
				.setMessage(mensagem)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(android.R.string.ok, null)
				.create();
		dialogo.show();
		if (duracao > 0) {
			new Handler(Looper.getMainLooper()).postDelayed(() -> {
				if (dialogo.isShowing()) {
					try {
						dialogo.dismiss();
					} catch (IllegalArgumentException e) {
						// a activity ja foi encerrada
					}
				}
			}, duracao);
		}
	}

	/**
	 * Exibe a mensagem como Toast (tempo longo).
	 */
	public static void exibeMensagemToast(Context context, String mensagem) {
		if (context == null || mensagem == null) {
			return;
		}
		Toast.makeText(context, mensagem, Toast.LENGTH_LONG).show();
	}

	/**
	 * Completa o texto com o caractere de preenchimento ate o tamanho; textos maiores ficam como
	 * estao.
	 *
	 * @param valor texto (nulo = vazio)
	 * @param preenchimento texto usado para completar (ex.: "0")
	 * @param tamanho tamanho final
	 * @param lado {@link #PREENCHE_ESQUERDA} (0) ou {@link #PREENCHE_DIREITA} (1)
	 */
	public static String formatString(String valor, String preenchimento, int tamanho, int lado) {
		StringBuilder sb = new StringBuilder(valor == null ? "" : valor);
		if (preenchimento == null || preenchimento.isEmpty()) {
			return sb.toString();
		}
		while (sb.length() < tamanho) {
			if (lado == PREENCHE_DIREITA) {
				sb.append(preenchimento);
			} else {
				sb.insert(0, preenchimento);
			}
		}
		return sb.toString();
	}

	/**
	 * @return true se ha rede ativa com acesso a internet
	 */
	public static boolean isOnline(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		Network rede = cm.getActiveNetwork();
		if (rede == null) {
			return false;
		}
		NetworkCapabilities capacidades = cm.getNetworkCapabilities(rede);
		return capacidades != null && capacidades.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
	}

	/**
	 * Le um arquivo de envio por Bluetooth (diretorio ConfiguracaoOnlineUtil.getDiretorioBT): um
	 * registro por linha, gravado como vetor JSON (ConfiguracaoOnlineUtil.configuraStringEnvio).
	 *
	 * @param context contexto
	 * @param nomeArquivo nome do arquivo (ex.: "manutencao_bt.txt")
	 * @return um String[] por registro (os campos do vetor, nulos como "0"), ou null se o arquivo
	 *         nao existe ou nao pode ser lido
	 */
	public static ArrayList<String[]> recuperaDadosBT(Context context, String nomeArquivo) {
		if (context == null || nomeArquivo == null) {
			return null;
		}
		File arquivo = new File(ConfiguracaoOnlineUtil.getDiretorioBT(context), nomeArquivo);
		if (!arquivo.isFile()) {
			return null;
		}
		ArrayList<String[]> registros = new ArrayList<String[]>();
		try (BufferedReader leitor = new BufferedReader(new InputStreamReader(new FileInputStream(arquivo), StandardCharsets.UTF_8))) {
			String linha;
			while ((linha = leitor.readLine()) != null) {
				if (linha.trim().isEmpty()) {
					continue;
				}
				JsonArray vetor = JsonParser.parseString(linha).getAsJsonArray();
				String[] campos = new String[vetor.size()];
				for (int i = 0; i < vetor.size(); i++) {
					JsonElement e = vetor.get(i);
					campos[i] = (e == null || e.isJsonNull()) ? "0" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
				}
				registros.add(campos);
			}
		} catch (Exception e) {
			return null;
		}
		return registros;
	}
}
