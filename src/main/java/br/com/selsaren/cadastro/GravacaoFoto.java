package br.com.selsaren.cadastro;

import br.com.selsaren.gui.camera.Foto;

import java.util.List;

/**
 * Gravação das fotos tiradas para uma ficha (ou um item dela) já gravada.
 */
public interface GravacaoFoto {

	/**
	 * Grava as fotos ligadas ao documento idDocumento e ao item idItem.
	 */
	void gravarFotos(Long idDocumento, Long idItem, List<Foto> fotos) throws Exception;
}
