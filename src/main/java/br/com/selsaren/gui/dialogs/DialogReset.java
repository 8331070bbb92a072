package br.com.selsaren.gui.dialogs;

import android.app.Activity;
import android.view.View;

import br.com.selsaren.PN.R;
import br.com.selsaren.database.DBTab;
import br.com.selsaren.util.Global;

import java.io.File;
import java.util.ArrayList;

/**
 * Exclusao dos dados locais: depois da confirmacao, limpa cada tabela (limparDataBase, que tambem
 * apaga os itens e as fotos da ficha) e apaga os arquivos das pastas indicadas (ex.: "bt", os
 * arquivos de fichas da variante Bluetooth, dentro da pasta de arquivos do aplicativo).
 */
public class DialogReset {

	/**
	 * @param activity tela que pede a exclusao
	 * @param tabelas tabelas a limpar
	 * @param aoConcluir chamado apos uma exclusao sem erros (pode ser null)
	 * @param pastas pastas (relativas a getFilesDir) cujos arquivos sao apagados (pode ser null)
	 */
	public DialogReset(final Activity activity, final ArrayList<DBTab> tabelas, final View.OnClickListener aoConcluir, final String[] pastas) {
		new DialogAlerta(activity, activity.getString(R.string.FW_RESET_TITULO), activity.getString(R.string.FW_RESET_CONFIRMA),
				v -> excluir(activity, tabelas, aoConcluir, pastas, v), null);
	}

	private static void excluir(Activity activity, ArrayList<DBTab> tabelas, View.OnClickListener aoConcluir, String[] pastas, View view) {
		StringBuilder erros = new StringBuilder();
		if (tabelas != null) {
			for (DBTab tabela : tabelas) {
				try {
					tabela.limparDataBase(activity);
				} catch (Exception e) {
					if (erros.length() > 0) erros.append("; ");
					erros.append(tabela.getClass().getSimpleName()).append(": ").append(e.getMessage());
				}
			}
		}
		if (pastas != null) {
			for (String pasta : pastas) {
				File[] arquivos = new File(activity.getFilesDir(), pasta).listFiles();
				if (arquivos == null) continue;
				for (File arquivo : arquivos) {
					if (arquivo.isFile() && !arquivo.delete()) {
						if (erros.length() > 0) erros.append("; ");
						erros.append(arquivo.getName());
					}
				}
			}
		}

		if (erros.length() > 0) {
			new DialogAlerta(activity, activity.getString(R.string.FW_RESET_TITULO),
					activity.getString(R.string.FW_RESET_ERRO) + " " + erros, true);
		} else {
			Global.exibeMensagemToast(activity, activity.getString(R.string.FW_RESET_CONCLUIDO));
			if (aoConcluir != null) aoConcluir.onClick(view);
		}
	}
}
