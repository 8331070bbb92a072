package br.com.selsaren.configuracao;

import android.content.Context;
import android.os.Parcelable;
import android.view.MenuItem;

/**
 * Configuração própria do módulo (nome, versão, servidor, recursos) usada pela tela principal,
 * pelo login, pela configuração e pelo sincronismo.
 */
public interface ConfigPersonalizada extends Parcelable {

	/* ---------- identificação do módulo ---------- */
	int getModulo();
	String getNomeSistema();
	String getSiglaModulo();
	String getVersaoModulo();
	String getLabelVersaoModulo(Context context);
	String getDescModulo(Context context);
	int getIDImgModulo();
	/** Menu de opções próprio do menu principal (null: nenhum). */
	Integer getIDMenuPrincipalCustom();
	/** Item do menu de opções próprio selecionado. */
	void onOptionsItemSelectedCustom(Context ctx, MenuItem item);
	/** Pasta de download da atualização do aplicativo. */
	String getDirDownloadApp();

	/* ---------- servidor (principal e auxiliar) ---------- */
	String getServerConfigHost(Context context);
	String getServerConfigPorta(Context context);
	String getServerConfigServico(Context context);
	String getServerConfigUtilizaCertificado(Context context);
	String getServerConfigHostAux(Context context);
	String getServerConfigPortaAux(Context context);
	String getServerConfigServicoAux(Context context);
	String getServerConfigUtilizaCertificadoAux(Context context);
	/** A configuração inicial é lida de um QR code. */
	boolean isConfigInicialQRCode(Context context);

	/* ---------- recursos ---------- */
	boolean utilizaBlueTooth();
	boolean utilizaImpressora();
	boolean isRequestBluetoothPermission(Context ctx);

	/* ---------- consistências da configuração ---------- */
	void consisteFaixaOS(Context context, String osVistoria, String lug, String osCalibragem, String msg) throws Exception;
	void consisteMotivoParada(String motivoParada) throws Exception;
}
