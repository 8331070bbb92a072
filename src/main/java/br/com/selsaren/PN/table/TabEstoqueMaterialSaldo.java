package br.com.selsaren.PN.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBMovimentoEstoque;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.DadosEstoqueMaterialSaldo;
import br.com.selsaren.PN.model.DadosMovimentoEstoque;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stock balance per stock (CODIALMOX) and material: minimum / maximum, the balance of the server
 * (SALDO_SISMA) and the balance kept by the collector (SALDO_CELULAR), which every movement
 * changes (no sync code in this build).
 */
public class TabEstoqueMaterialSaldo extends Tabela {

	public static final String TIPO_REQUISICAO = "R";
	public static final String TIPO_DEVOLUCAO = "D";
	public static final String TIPO_ATUALIZACAO = "A";

	public static String TBL_ESTOQUE_MATERIAL_SALDO	= "ESTOQUE_MATERIAL_SALDO";
	public static String FLD_CODIALMOX				= "CODIALMOX";
	public static String FLD_CODIMATE				= "CODIMATE";
	public static String FLD_ESTOQUE_MIN			= "ESTOQUE_MIN";
	public static String FLD_ESTOQUE_MAX			= "ESTOQUE_MAX";
	public static String FLD_SALDO_SISMA			= "SALDO_SISMA";
	public static String FLD_SALDO_CELULAR			= "SALDO_CELULAR";

	public static String SCRIPT_ESTOQUE_MATERIAL_SALDO = "CREATE TABLE IF NOT EXISTS " + TBL_ESTOQUE_MATERIAL_SALDO + " ( " +
			FLD_CODIALMOX + " VARCHAR2(10), " +
			FLD_CODIMATE + " VARCHAR2(10), " +
			FLD_ESTOQUE_MIN + " NUMERIC(14,4), " +
			FLD_ESTOQUE_MAX + " NUMERIC(14,4), " +
			FLD_SALDO_SISMA + " NUMERIC(14,4), " +
			FLD_SALDO_CELULAR + " NUMERIC(14,4));";

	public static String SCRIPT_ESTOQUE_MATERIAL_SALDO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_" + TBL_ESTOQUE_MATERIAL_SALDO +
			" ON " + TBL_ESTOQUE_MATERIAL_SALDO + " ( " + FLD_CODIALMOX + " ASC, " + FLD_CODIMATE + " ASC) ";

	private static final String[] COLUNAS = {FLD_CODIALMOX, FLD_CODIMATE, FLD_ESTOQUE_MIN, FLD_ESTOQUE_MAX, FLD_SALDO_SISMA, FLD_SALDO_CELULAR};

	public TabEstoqueMaterialSaldo() {
		super(new DBSqlDDL_PN(), TBL_ESTOQUE_MATERIAL_SALDO, COLUNAS);
	}

	/**
	 * Same table on the caller's connection (the caller runs the transaction).
	 */
	public TabEstoqueMaterialSaldo(DBConnection conexao) {
		this();
		this.conexao = conexao;
	}

	/**
	 * Reloads the balances from a JSON list of DadosEstoqueMaterialSaldo ({codiAlmox, codiMate,
	 * estoqueMin, estoqueMax, saldoSisma, saldoColetor}); a missing saldoColetor starts equal to
	 * saldoSisma.
	 */
	@Override
	public void atualizaTabela(Context context, String json) throws Exception {
		try {
			conexao.startTransaction();
			sql.delete(TBL_ESTOQUE_MATERIAL_SALDO, null, null);

			if (json != null && !json.isEmpty() && json.charAt(0) != '#') {
				List<DadosEstoqueMaterialSaldo> lista = new GsonBuilder().setPrettyPrinting().create().fromJson(json, new TypeToken<ArrayList<DadosEstoqueMaterialSaldo>>() {}.getType());
				if (lista != null) {
					for (DadosEstoqueMaterialSaldo item : lista) {
						if (item != null) {
							String celular = (item.getSaldoColetor() == null) ? item.getSaldoSisma() : item.getSaldoColetor();
							String[] dado = new String[]{item.getCodiAlmox(), item.getCodiMate(), item.getEstoqueMin(), item.getEstoqueMax(), item.getSaldoSisma(), celular};
							if (sql.insert(tabela, getContent(dado)) == -1)
								throw new Exception(context.getString(R.string.G_E015) + " [" + tabela + "]");
						}
					}
				}
			}
			conexao.commitTransaction();
		} catch (Exception e) {
			throw new Exception(context.getString(R.string.G_E027) + "( " + TBL_ESTOQUE_MATERIAL_SALDO + " )" + ((e.getMessage() != null) ? (" - " + e.getMessage()) : "Desconhecido"));
		} finally {
			conexao.endTransaction();
		}
	}

	/** dados = {estoque, material}; true or throws when the stock has no balance for it. */
	@Override
	public boolean consistencia(Context context, String[] dados) throws Exception {
		if (dados == null || dados.length < 2)
			throw new Exception(context.getString(R.string.G_E004) + ", " + context.getString(R.string.G_C016));
		if (getSaldo(dados[0], dados[1]) == null)
			throw new Exception(context.getString(R.string.PN_MATERIAL) + " [ " + dados[1] + " ] " + context.getString(R.string.G_C019));
		return true;
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int tipo, int operador, int ordenacao, ParametrosPesquisa parametros) throws Exception {
		return pesquisa(parametros);
	}

	/**
	 * Balance rows (every column, keyed by FLD_*) of the stock in ESTOQUE and the material in
	 * MATERIAL; a blank value does not filter. Null columns come back as "0".
	 */
	public List<HashMap<String, String>> pesquisa(ParametrosPesquisa parametros) {
		List<String> valores = new ArrayList<>();
		StringBuilder where = new StringBuilder(" 1 = 1 ");
		String estoque = parametros == null ? null : parametros.getInfo(R.integer.ESTOQUE);
		String material = parametros == null ? null : parametros.getInfo(R.integer.MATERIAL);
		if (estoque != null && !estoque.trim().isEmpty()) {
			where.append(" AND ").append(FLD_CODIALMOX).append(" = ? ");
			valores.add(estoque);
		}
		if (material != null && !material.trim().isEmpty()) {
			where.append(" AND ").append(FLD_CODIMATE).append(" = ? ");
			valores.add(material);
		}
		List<HashMap<String, String>> lista = new ArrayList<>();
		Cursor c = null;
		try {
			c = sql.query(TBL_ESTOQUE_MATERIAL_SALDO, COLUNAS, where.toString(), valores.toArray(new String[0]), null, null, FLD_CODIALMOX + ", " + FLD_CODIMATE);
			while (c != null && c.moveToNext()) {
				HashMap<String, String> linha = new HashMap<>();
				for (int i = 0; i < COLUNAS.length; i++)
					linha.put(COLUNAS[i], c.isNull(i) ? "0" : c.getString(i));
				lista.add(linha);
			}
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}
		return lista;
	}

	@Override
	public String getDescricao(ParametrosPesquisa parametros) {
		String codigo = parametros.getInfo(R.integer.CAMPO);
		if (codigo == null || codigo.isEmpty())
			return "";
		return new TabMaterial().getDescricao(codigo);
	}

	/** {SALDO_SISMA, SALDO_CELULAR} of the material in the stock, or null when there is no row. */
	private double[] getSaldo(String estoque, String material) {
		Cursor c = null;
		try {
			c = sql.query(TBL_ESTOQUE_MATERIAL_SALDO, new String[]{FLD_SALDO_SISMA, FLD_SALDO_CELULAR},
					FLD_CODIALMOX + " = ? AND " + FLD_CODIMATE + " = ?", new String[]{estoque, material}, null, null, null);
			if (c != null && c.moveToFirst())
				return new double[]{c.isNull(0) ? 0D : c.getDouble(0), c.isNull(1) ? 0D : c.getDouble(1)};
			return null;
		} finally {
			if (c != null && !c.isClosed())
				c.close();
		}
	}

	/**
	 * Applies a movement to the collector balance of (origin stock, material) and records it in
	 * DBMovimentoEstoque: "R" subtracts the quantity, "D" adds it, "A" sets the collector balance
	 * to the server balance. A material without a balance row gets one. Runs inside the caller's
	 * transaction.
	 */
	public void atualizaSaldoCelular(Context context, DadosMovimentoEstoque movimento) throws Exception {
		String estoque = movimento.getEstoqueOrigem();
		String material = movimento.getCodiMate();
		double[] saldo = getSaldo(estoque, material);
		double saldoSisma = (saldo == null) ? 0D : saldo[0];
		double antes = (saldo == null) ? 0D : saldo[1];
		double atual;

		String tipo = movimento.getTipoMovimento();
		if (TIPO_ATUALIZACAO.equalsIgnoreCase(tipo))
			atual = saldoSisma;
		else if (TIPO_DEVOLUCAO.equalsIgnoreCase(tipo))
			atual = antes + movimento.getQtd();
		else
			atual = antes - movimento.getQtd();

		ContentValues cv = new ContentValues();
		cv.put(FLD_SALDO_CELULAR, atual);
		if (saldo == null) {
			cv.put(FLD_CODIALMOX, estoque);
			cv.put(FLD_CODIMATE, material);
			cv.put(FLD_SALDO_SISMA, 0D);
			if (sql.insert(TBL_ESTOQUE_MATERIAL_SALDO, cv) == -1)
				throw new Exception(context.getString(R.string.G_E015) + " [" + TBL_ESTOQUE_MATERIAL_SALDO + "]");
		} else {
			sql.update(TBL_ESTOQUE_MATERIAL_SALDO, cv, FLD_CODIALMOX + " = ? AND " + FLD_CODIMATE + " = ?", new String[]{estoque, material});
		}

		movimento.setSaldoAntes(antes);
		movimento.setSaldoAtual(atual);
		if (new DBMovimentoEstoque(conexao).inserir(movimento) == -1)
			throw new Exception(context.getString(R.string.G_E015) + " [" + DBMovimentoEstoque.DB_MOVIMENTO_ESTOQUE + "]");
	}
}
