package br.com.selsaren.gui.consulta;

import java.util.ArrayList;

import br.com.selsaren.database.DBFoto;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.online.ConfiguracaoOnlineUtil;

/**
 * Identifica as fotos de um registro consultado (tipo de ficha, documento e item) e as recupera da
 * tabela de fotos.
 */
public class DadosFotoConsulta {

	private final int tipoFicha;
	private final int documento;
	private final int item;
	private final String descricao;
	private final ConfiguracaoOnlineUtil configuracaoOnline;

	/**
	 * Fotos do cabecalho da ficha (item 0)
	 */
	public DadosFotoConsulta(int tipoFicha, int documento, String descricao, ConfiguracaoOnlineUtil configuracaoOnline) {
		this(tipoFicha, documento, 0, descricao, configuracaoOnline);
	}

	/**
	 * Fotos de um item da ficha
	 */
	public DadosFotoConsulta(int tipoFicha, int documento, int item, String descricao, ConfiguracaoOnlineUtil configuracaoOnline) {
		this.tipoFicha = tipoFicha;
		this.documento = documento;
		this.item = item;
		this.descricao = descricao;
		this.configuracaoOnline = configuracaoOnline;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * Recupera as fotos gravadas para o registro
	 *
	 * @return lista das fotos (vazia quando nao ha fotos)
	 */
	public ArrayList<Foto> getFotos() {
		ArrayList<Foto> fotos = new DBFoto(configuracaoOnline).getFotos(tipoFicha, documento, item);
		return fotos == null ? new ArrayList<Foto>() : fotos;
	}
}
