package br.com.selsaren.PN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.gui.menus.MenuPrincipalPN;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.gui.configuracao.Configuracao;
import br.com.selsaren.gui.login.Login;

/**
 * J1-J3, J41, J43: o app abre pelo launcher num banco novo, leva a configuracao do aparelho, registra
 * o aparelho e sincroniza com o stand-in do web service, pede o login e abre o menu principal.
 * <p>
 * Tambem e o comando de inicio do README (mvn -B test -Dtest=InicioAppTest): imprime o que a primeira
 * tela mostra e grava target/tela-inicial.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InicioAppTest extends AppTeste {

	@Test
	public void primeiraTelaLevaAConfiguracaoDoAparelho() throws Exception {
		ActivityController<? extends Activity> principal = iniciarApp();
		View tela = principal.get().getWindow().getDecorView();
		System.out.println("=== Primeira tela (" + principal.get().getClass().getSimpleName() + ") ===\n" + textos(tela));
		Bitmap imagem = Bitmap.createBitmap(Math.max(tela.getWidth(), 1), Math.max(tela.getHeight(), 1), Bitmap.Config.ARGB_8888);
		tela.draw(new Canvas(imagem));
		File png = new File("target/tela-inicial.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			imagem.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Captura: " + png.getAbsolutePath());

		ActivityController<? extends Activity> configuracao = proxima(principal.get());
		assertTrue(configuracao.get() instanceof Configuracao);
	}

	@Test
	public void aparelhoNovoRegistraSincronizaEEntraNoMenu() {
		ActivityController<? extends Activity> menu = entrarNoMenu("ADMIN", "1234");
		assertTrue(menu.get() instanceof MenuPrincipalPN);
		assertEquals("1", Login.LOGIN_USUARIO_CODI);
		assertTrue(servidor.getAparelhos().size() == 1);
		// a sincronizacao encheu as tabelas (usuarios e frota vem do servidor)
		assertTrue(contar("USUARIO") > 0);
		assertTrue(contar("EQUIPAMENTO") > 0);
	}

	@Test
	public void loginComCodigoErradoERecusado() {
		ActivityController<? extends Activity> principal = iniciarApp();
		configurarAparelho(proxima(principal.get()));
		principal.pause().resume();
		ActivityController<? extends Activity> sincronismo = proxima(principal.get());
		concluirOnline(sincronismo.get());
		devolver(principal, sincronismo.get(), sincronismo.getIntent());

		ActivityController<? extends Activity> login = proxima(principal.get());
		digitar(login.get(), R.id.fw_login_usuario, "ADMIN");
		digitar(login.get(), R.id.fw_login_senha, "9999");
		clicar(login.get(), R.id.fw_login_bt_entrar);
		assertFalse(login.get().isFinishing());
		assertFalse(Login.isSessaoAtiva());
		assertFalse(textoDialogo().isEmpty());

		// a senha confere com maiusculas e minusculas: a do JOAO e "Joao4321"
		responderDialogo("OK");
		digitar(login.get(), R.id.fw_login_usuario, "JOAO");
		digitar(login.get(), R.id.fw_login_senha, "JOAO4321");
		clicar(login.get(), R.id.fw_login_bt_entrar);
		assertFalse(login.get().isFinishing());
		assertFalse(Login.isSessaoAtiva());
	}

	protected int contar(String tabela) {
		try (Cursor c = DBConnection.getInstance(new DBSqlDDL_PN()).getDataBaseDefault().rawQuery("SELECT COUNT(*) FROM " + tabela, null)) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}
}
