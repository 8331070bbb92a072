package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import br.com.selsaren.gui.cadastro.TelaCadastro;
import br.com.selsaren.scanner.barcode.ActBarcodeCapture;

/**
 * QR code da frota (UTILIZA_QRCODE_EQUI): o botao do campo equipamento da Manutencao (1504) abre o
 * leitor; o QRCodeFrota lido preenche especie, empresa e equipamento (aqui sem especie e empresa
 * padrao nem valor padrao dos campos, que as trariam ja preenchidas).
 */
public class QRCodeFrotaTest extends MenuTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void qrCodeDaFrotaPreencheEspecieEmpresaEEquipamento() throws Exception {
		File dados = pasta.newFolder("dados");
		servidorComConfiguracao(dados, "especie_padrao", "0", "empresa_padrao", "0");
		semValorPadrao(new File(dados, "configcampo.json"), 1502, 1503);
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		tocarItemMenu(menu.get(), texto(R.string.MANUTENCAO));
		ActivityController<? extends Activity> ficha = proxima(menu.get());
		assertTrue(ficha.get() instanceof TelaCadastro);
		preencherCampo(ficha, 1500, 10);
		preencherCampo(ficha, 1501, 1);
		assertEquals("", texto(ficha.get(), 1502));
		assertEquals("", texto(ficha.get(), 1503));

		lerQRCode(ficha, 1504, "{\"espe\":\"1\",\"empr\":\"1\",\"terc\":\"\",\"equi\":\"101\"}");

		assertEquals("1", texto(ficha.get(), 1502));
		assertEquals("1", texto(ficha.get(), 1503));
		assertEquals("101", texto(ficha.get(), 1504));
		assertEquals("dialogo: " + textoDialogo(), "", textoDialogo());
	}

	/**
	 * Com a especie padrao (1) ja no campo, bloqueado, o QR code do implemento 501 (especie 2) na
	 * Medicao (1604) troca o valor da especie, e o item do 501 e aceito e a ficha gravada.
	 */
	@Test
	public void qrCodeDeOutraEspecieTrocaAEspecieDoCampoBloqueado() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		ActivityController<? extends Activity> ficha = abrirFicha(menu, R.string.MEDICAO);
		preencher(ficha, 1600, 10, 1601, 1);
		assertEquals("1", valorDoCampo(ficha.get(), 1602));
		lerQRCode(ficha, 1604, "{\"espe\":\"2\",\"empr\":\"1\",\"terc\":\"\",\"equi\":\"501\"}");
		assertEquals("2", valorDoCampo(ficha.get(), 1602));

		abrirItens(ficha.get());
		novoItem(ficha.get());
		// posicoes 11-14 do 501 (pneus 10021-10024); cada item gravado abre o proximo
		for (int posicao = 11; posicao <= 14; posicao++) {
			preencher(ficha, 1605, posicao, 1606, 10010 + posicao, 1609, "11.5", 1610, "11.0", 1611, "10.5");
			gravarItem(ficha.get());
		}
		voltarParaListaItens(ficha.get());
		gravarFicha(ficha.get());
		esperarDialogo(texto(R.string.ALERTA_CONFIRMA_FALTA_ESTEPE));
		responderDialogo(texto(R.string.FW_SIM));
		assertEquals("gravacao: " + textoDialogo(), 1, contar("MEDICAO", "CODIESPE = ? AND NUMEEQUI = ?", "2", "501"));
	}

	/** Toca o botao de QR code do campo e faz o papel do leitor, que devolve o conteudo dado. */
	private void lerQRCode(ActivityController<? extends Activity> ficha, int idCampo, String conteudo) {
		botaoQRCode(ficha.get(), idCampo).performClick();
		ActivityController<? extends Activity> leitor = proxima(ficha.get());
		assertTrue(leitor.get() instanceof ActBarcodeCapture);
		EditText codigo = procura(leitor.get().getWindow().getDecorView(), EditText.class);
		codigo.setText(conteudo);
		clicarTexto(leitor.get(), texto(R.string.BARCODE_CONFIRMAR));
		assertTrue(leitor.get().isFinishing());
		devolver(ficha, leitor.get(), leitor.getIntent());
	}

	/** Tira do arquivo de campos do stand-in o valor padrao dos campos dados. */
	private static void semValorPadrao(File configCampo, int... idCampos) throws Exception {
		JsonArray campos = JsonParser.parseString(new String(Files.readAllBytes(configCampo.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
		for (JsonElement c : campos)
			for (int id : idCampos)
				if (c.getAsJsonObject().get("idobjeto").getAsInt() == id) c.getAsJsonObject().remove("valor_padrao");
		Files.write(configCampo.toPath(), campos.toString().getBytes(StandardCharsets.UTF_8));
	}

	private String texto(Activity tela, int idCampo) {
		return ((EditText) editorDoCampo(tela, idCampo)).getText().toString();
	}

	/** O botao especial (o do QR code) da linha do campo. */
	private static Button botaoQRCode(Activity tela, int idCampo) {
		TableRow linha = linhaDoCampo(tela.getWindow().getDecorView(), idCampo);
		assertNotNull("campo " + idCampo + " fora da tela", linha);
		Button b = botao(linha);
		assertNotNull("campo " + idCampo + " sem botao de QR code", b);
		return b;
	}

	private static Button botao(View v) {
		if (v instanceof Button && "…".contentEquals(((Button) v).getText())) return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = botao(((ViewGroup) v).getChildAt(i));
				if (b != null) return b;
			}
		return null;
	}
}
