package br.com.selsaren.cadastro;

import android.os.Parcelable;

import br.com.selsaren.bluetooth.printerZJ5802.PrinterActivity;

/**
 * Impressão de uma ficha gravada na impressora Bluetooth.
 */
public interface Impressao extends Parcelable {

	/** A ficha gravada tem impressão (oferecida após a gravação). */
	boolean fichaPossuiImpressao();

	/** O módulo utiliza impressora. */
	boolean moduloUtilizaImpressora();

	/** Imprime a ficha através da tela da impressora. */
	void imprimir(PrinterActivity printerActivity);
}
