package br.com.selsaren.online;

import android.app.Activity;
import android.os.Parcelable;

/**
 * Configuracao do menu de sincronismo que cada modulo entrega ao ActivityPrincipal: tela de
 * configuracao do aparelho, configuracao online do modulo e uso da transferencia por Bluetooth.
 */
public interface ConfiguracaoMenuSincronismo extends Parcelable
{
  void exibeDialogConfiguracao(Activity activity);

  ConfiguracaoOnline getConfiguracaoOnLine();

  boolean utilizaBlueTooth();
}// ConfiguracaoMenuSincronismo
