package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import br.com.selsaren.PN.gui.ListaItensOSConsulta;
import br.com.selsaren.PN.util.IntegracaoCatalogo;
import br.com.selsaren.model.OSIntegracaoCEP;

/**
 * J34: o botao do catalogo num item da OS (com a integracao habilitada pelo servidor) envia a OS e
 * seus itens ao app externo de catalogo (CEP), que o teste faz de conta que esta instalado; a
 * solicitacao devolvida pelo catalogo fica na OS.
 */
public class CatalogoTest extends MenuTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void itemDaOSVaiAoCatalogo() throws Exception {
		servidorComConfiguracao(pasta.newFolder("dados"), "habilita_integracao_catalogo", "1");
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		instalarCatalogo();
		importarOSDoServidor(menu, "5001");

		tocarMenu(menu.get(), R.string.MENU_OS);
		ActivityController<? extends Activity> menuOS = proxima(menu.get());
		clicar(menuOS.get(), R.id.menu_os_bt_encerra_os);
		ActivityController<? extends Activity> listaOS = proxima(menuOS.get());
		opcaoDaLinha(listaOS.get(), R.id.pn_lista_os_rv, R.string.LISTAR_ITENS);
		ActivityController<? extends Activity> itens = proxima(listaOS.get());
		assertTrue(itens.get() instanceof ListaItensOSConsulta);

		linha(itens.get(), R.id.lista_itens_os_consulta_rv_lista).findViewById(R.id.lista_item_os_consulta_item_bt_catalogo).performClick();
		esperar(itens.get());
		Intent catalogo = shadowOf(itens.get()).getNextStartedActivityForResult().intent;
		assertNotNull("catalogo nao chamado; dialogo: " + textoDialogo(), catalogo);
		assertEquals("br.com.selsaren.CEP.INTEGRACAO_OM", catalogo.getAction());
		OSIntegracaoCEP os = catalogo.getParcelableExtra(IntegracaoCatalogo.EXTRA_INTEGRACAO_CEP);
		assertEquals("5001", os.getNumeOS());
		assertEquals("1", os.getItemOS());
		assertEquals(1, os.getListaItemOSIntegracaoCEP().size());
		assertEquals("1", os.getListaItemOSIntegracaoCEP().get(0).getCodiSist());

		// o catalogo devolve a solicitacao 77 para os mesmos itens
		OSIntegracaoCEP resposta = new OSIntegracaoCEP("0", "77", "1", "5001", "1", "1", "1", "1", "101", "1", "1", "TRUCK", "1", "-", "1",
				"S", "1", null, null, null, "", "1", "", "", "", "", 0, 0, 0, "1", null, 0);
		resposta.setListaItemOSIntegracaoCEP(os.getListaItemOSIntegracaoCEP());
		shadowOf(itens.get()).receiveResult(catalogo, Activity.RESULT_OK, new Intent().putExtra(IntegracaoCatalogo.EXTRA_INTEGRACAO_CEP, resposta));
		esperar(itens.get());
		assertEquals("dialogo: " + textoDialogo(), "77", consulta("SELECT ID_SOLICITACAO_CEP FROM ORDEMSERVICO WHERE NUMEOS = ?", "5001"));
	}

	/** O app de catalogo (pacote br.com.selsaren.CEP) passa a constar como instalado. */
	private void instalarCatalogo() {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName cep = new ComponentName("br.com.selsaren.CEP", "br.com.selsaren.CEP.Principal");
		pm.addActivityIfNotPresent(cep);
		IntentFilter lancador = new IntentFilter(Intent.ACTION_MAIN);
		lancador.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(cep, lancador);
	}

	/** A primeira linha da lista (RecyclerView) da tela, ja medida. */
	private View linha(Activity tela, int idLista) {
		RecyclerView rv = tela.findViewById(idLista);
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1080, 1920);
		RecyclerView.ViewHolder linha = rv.findViewHolderForAdapterPosition(0);
		assertNotNull("lista vazia", linha);
		return linha.itemView;
	}

	/** Toca o botao de opcoes da primeira linha de ListaOS e escolhe a opcao de texto dado. */
	private void opcaoDaLinha(Activity listaOS, int idLista, int idTexto) {
		linha(listaOS, idLista).findViewById(R.id.lista_os_opcao).performClick();
		esperar(listaOS);
		ListView lv = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		String texto = listaOS.getString(idTexto);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (String.valueOf(lv.getAdapter().getItem(i)).equals(texto)) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				esperar(listaOS);
				return;
			}
		}
		throw new AssertionError("sem a opcao " + texto);
	}
}
