/*
 * Stores and reads a local table that links each NUMEPNEU to a position (CODIPOSI) on an equipment
 * keyed by CODIESPE, CODIEMPR and NUMEEQUI, with DOT and series text per row. atualizaTabela
 * replaces the rows of one CODIESPE, chosen beforehand with setEspecie, with the entries of a JSON
 * array of PneuFrota. pesquisa and getDescricao build list rows or a description text for a
 * search, switching through tipoPesquisa between a query on one position and a query on the whole
 * equipment. The other methods read the same table to check a full key, fill the static position
 * map, or build Pneu and Equipamento objects.
 */
package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.model.Pneu;
import br.com.selsaren.PN.model.PneuFrota;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabPneuEquipamento extends Tabela {
    public static final String TBL_PNEU_EQUIPAMENTO = "PNEU_EQUIPAMENTO";
    public static final String FLD_CODIESPE = "CODIESPE";
    public static final String FLD_CODIEMPR = "CODIEMPR";
    public static final String FLD_NUMEEQUI = "NUMEEQUI";
    public static final String FLD_CODIPOSI = "CODIPOSI";
    public static final String FLD_NUMEPNEU = "NUMEPNEU";
    public static final String FLD_PN_DOT = "PN_DOT";
    public static final String FLD_PN_SERIE = "PN_SERIE";
    /**
     * Selects the whole-equipment search in pesquisa; because pesquisa only tests for 0, any value
     * other than 0 takes this same branch.
     */
    public static final int PESQ_PNEUS_EQUIPAMENTO = 1;
    private static final int PESQ_PNEU_POSICAO_EQUIPAMENTO = 0;
    /**
     * Armazena um HashMap com as posições do equipamento vinculadas à um Pneu.
     * Primeira entrada numérica é o código da posição, seguido do número do Pneu alocado nesta posição.
     */
    public static HashMap<String, String> pneusAlocadosNoEquipamento = new HashMap<String, String>();

    /**
     * Picks the query branch used by pesquisa and, through it, by getDescricao; the constructor
     * starts it at PESQ_PNEU_POSICAO_EQUIPAMENTO.
     */
    private int tipoPesquisa;
    /**
     * CODIESPE whose rows atualizaTabela deletes before inserting; it stays 0 unless setEspecie is
     * called first, so without that call the replace targets CODIESPE 0.
     */
    private int especie = 0;

    /**
     * Sentinel passed as codPneu to recuperaCursorInfoPneuEquipamento to mean that no NUMEPNEU
     * filter is applied.
     */
    private final String C_NAO_FILTRA_PNEU = "NAO_FILTRA_PNEU";

    public static String SCRIPT_PNEU_EQUIPAMENTO = "CREATE TABLE IF NOT EXISTS PNEU_EQUIPAMENTO( " +
            "CODIESPE INTEGER(5),   " +
            "CODIEMPR INTEGER(5),   " +
            "NUMEEQUI VARCHAR2(10), " +
            "CODIPOSI INTEGER(5),   " +
            "NUMEPNEU INTEGER(10),  " +
            "PN_DOT VARCHAR(20),  " +
            "PN_SERIE VARCHAR(20)   " +
            "); ";

    /**
     * The index starts with the same columns, in the same left-to-right order, that consistencia,
     * pesquisa and recuperaCursorInfoPneuEquipamento filter on.
     */
    public static String SCRIPT_PNEU_EQUIPAMENTO_INDEX = "CREATE INDEX IF NOT EXISTS IDX_PNEU_EQUIPAMENTO ON PNEU_EQUIPAMENTO " +
            "(CODIESPE ASC, CODIEMPR ASC, NUMEEQUI ASC, CODIPOSI ASC, NUMEPNEU ASC) ";

    public TabPneuEquipamento() {
        // The order of this column array is the order atualizaTabela follows when it lists each
        // row's values.
        super(new DBSqlDDL_PN(), TBL_PNEU_EQUIPAMENTO, new String[] { FLD_CODIESPE, FLD_CODIEMPR,
                FLD_NUMEEQUI, FLD_CODIPOSI, FLD_NUMEPNEU, FLD_PN_DOT, FLD_PN_SERIE });

        tipoPesquisa = PESQ_PNEU_POSICAO_EQUIPAMENTO;
    }

    public void setEspecie(int especie) {
        this.especie = especie;
    }

    public void setTipoPesquisa(int tipoPesquisa) {
        this.tipoPesquisa = tipoPesquisa;
    }

    @Override
    public void atualizaTabela(Context context, String resultJson) throws Exception {
        ArrayList<String> content;
        List<PneuFrota> listaTabRetorno;
        Gson gson;

        try {
            conexao.startTransaction();
            // deleta a tabela apenas da especie de equipamento que esta sendo atualizada
            sql.delete(tabela, FLD_CODIESPE + " = " + especie, null);
            // A null, empty or '#'-prefixed response counts as no data: the delete of this
            // CODIESPE is still committed, so a response starting with '#' leaves that CODIESPE
            // with no rows.
            if (resultJson == null || resultJson.length() == 0 || resultJson.charAt(0) == '#') {
                conexao.commitTransaction();
                return;
            }

            // converte e valida o Json recebido e grava no banco de dados
            gson = new GsonBuilder().setPrettyPrinting().create();
            // The whole body must be a JSON array of PneuFrota; a malformed body throws here and
            // goes to the catch below without reaching the commit.
            listaTabRetorno = gson.fromJson(resultJson, new TypeToken<ArrayList<PneuFrota>>() {}.getType());
            if (listaTabRetorno != null && listaTabRetorno.size() > 0) {
                for (PneuFrota pneuFrota : listaTabRetorno) {
                    if (pneuFrota != null) {
                        // Values follow the constructor's column order: getCoditilo goes first
                        // (CODIESPE), getCodidiv2 second (CODIEMPR), then NUMEEQUI, CODIPOSI,
                        // NUMEPNEU, DOT and series.
                        content = new ArrayList<>();
                        content.add(pneuFrota.getCoditilo());
                        content.add(pneuFrota.getCodidiv2());
                        content.add(pneuFrota.getNumeequi());
                        content.add(pneuFrota.getCodiposi());
                        content.add(pneuFrota.getNumepneu());
                        content.add(pneuFrota.getPnDot());
                        content.add(pneuFrota.getPnSerie());

                        // One insert returning -1 aborts the whole update, so the commit below is
                        // never reached for a partial load.
                        if ( sql.insert(tabela, getContent(content)) == -1) {
                            throw new Exception(context.getString(R.string.G_E015) + " ["+tabela+"]");
                        }
                    }
                }
            }
            // Reached only after the delete and every insert have run, so both are committed
            // together.
            conexao.commitTransaction();
        } catch (Exception e) {
            // Every failure, including the insert error above, is rewrapped as G_E027 plus the
            // table name, then " - " and the original message, or "Desconhecido" appended directly
            // when the original has no message.
            throw new Exception(context.getString(R.string.G_E027) + "( " + tabela + " )"
                    + (e.getMessage() != null ? " - " + e.getMessage() : "Desconhecido"));
        }
        finally {
            // Runs on success and on failure alike, closing the transaction opened at the top of
            // the method.
            conexao.endTransaction();
        }
    }

    /**
     * Consiste a chave para saber se as informações existem ou não.
     *
     * @param context
     *            Context da Activity chamadora da funçao.
     * @param chaves
     *            Array de String com as chaves utilizadas na consulta da
     *            existência do recurso.
     * @return True se existir; se não existir lança exceção.
     * @throws Exception
     */
    @Override
    public boolean consistencia(Context context, String[] chaves)
            throws Exception
    {
        Cursor cursor = null;

        // Precondition: chaves must hold at least five values in the order CODIESPE, CODIEMPR,
        // NUMEEQUI, CODIPOSI, NUMEPNEU; null throws here and a shorter array fails on the index
        // access below.
        if (chaves == null)
            throw new Exception(context.getString(R.string.G_E004) + ", "
                    + context.getString(R.string.G_C016));

        try
        {
            String selection = FLD_CODIESPE +" = ? AND " + FLD_CODIEMPR + " = ? AND " +
                    FLD_NUMEEQUI + " = ? AND " + FLD_CODIPOSI + " = ? AND " + FLD_NUMEPNEU + " = ? ";
            cursor = sql.query(TBL_PNEU_EQUIPAMENTO, null, selection,
                    new String[] { chaves[0], chaves[1], chaves[2], chaves[3], chaves[4] }, null, null, null);
            // Never returns false: a missing combination throws with the CONSISTE_POSICAO_PNEU
            // message, so callers must treat the exception as the negative answer.
            if (cursor.getCount() > 0)
                return true;
            else
                throw new Exception(context.getString(R.string.CONSISTE_POSICAO_PNEU));
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * 
     * Método público para recupera o conteúdo da coluna FLD_NUMEPNEU da tabela TBL_PNEU_EQUIPAMENTO
     * @param codiEspecie
     * @param codiEmpresa
     * @param numeEquipamento
     * @param codiPosicao
     * @return conteúdo de FLD_NUMEPNEU
     */
    public String getPneuEquipamentoPosicao(String codiEspecie, String codiEmpresa, String numeEquipamento, String codiPosicao){
    	Cursor cursor = null;
        String selection = null;
        String selectionArgs[] = null;
        String result = null;
        try {
        	selection = FLD_CODIESPE +" = ? AND " + FLD_CODIEMPR + " = ? AND " +
                    FLD_NUMEEQUI + " = ? AND " + FLD_CODIPOSI + " = ? ";
        	selectionArgs = new String[]{codiEspecie, codiEmpresa, numeEquipamento, codiPosicao};
        	
			// Reads only NUMEPNEU and requests no ordering.
			cursor = sql.query(tabela, new String[]{FLD_NUMEPNEU}, selection, selectionArgs, null, null, null);

			// Yields the NUMEPNEU of the first row found, or null when the position has no row.
			if (cursor.getCount() > 0) {
				if (cursor.moveToNext()) {
					result = cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEPNEU));
				}
			}
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
        return result;
    }

    @Override
    public List<HashMap<String, String>> pesquisa(int position, int limit, int column, ParametrosPesquisa parametros) {
        // All four keys are required even for the whole-equipment search, which does not use
        // POSICAO; if any is missing, or parametros is null, the result is null.
        if (parametros != null && parametros.get().containsKey(R.integer.ESPECIE)
                && parametros.get().containsKey(R.integer.EMPRESA) && parametros.get().containsKey(R.integer.EQUIPAMENTO)
                && parametros.get().containsKey(R.integer.POSICAO)) {
            // tipoPesquisa 0 gives per-position rows with DOT and series in the description; any
            // other value gives whole-equipment rows showing only the number.
            if (tipoPesquisa == PESQ_PNEU_POSICAO_EQUIPAMENTO) {
                return configuraListaPneusPosicaoEquipamento(pesquisaPneuPosicaoEquipamento(parametros));
            }
            else{
                return pesquisaPneusEquipamento(parametros);
            }
        }

        return null;
    }

    private Cursor pesquisaPneuPosicaoEquipamento(ParametrosPesquisa parametros) {
        String columns[] = new String[] { FLD_NUMEPNEU, FLD_PN_DOT, FLD_PN_SERIE };
        String[] selectionArgs;
        String selection;
        String titulo;

        // With CAMPO present the query narrows to that NUMEPNEU inside the position; without it
        // every row at the position is returned.
        if (parametros.get().containsKey(R.integer.CAMPO)) {
            titulo = parametros.get().get(R.integer.CAMPO);

            selection = FLD_CODIESPE +" = ? AND " + FLD_CODIEMPR + " = ? AND " +
                    FLD_NUMEEQUI + " = ? AND " + FLD_CODIPOSI + " = ? AND " + FLD_NUMEPNEU + " = ? ";
            selectionArgs = new String[] { parametros.get().get(R.integer.ESPECIE), parametros.get().get(R.integer.EMPRESA),
                    parametros.get().get(R.integer.EQUIPAMENTO), parametros.get().get(R.integer.POSICAO), titulo};
        }
        else {
            selection = FLD_CODIESPE +" = ? AND " + FLD_CODIEMPR + " = ? AND " +
                    FLD_NUMEEQUI + " = ? AND " + FLD_CODIPOSI + " = ? ";
            selectionArgs = new String[] { parametros.get().get(R.integer.ESPECIE), parametros.get().get(R.integer.EMPRESA),
                    parametros.get().get(R.integer.EQUIPAMENTO), parametros.get().get(R.integer.POSICAO) };
        }

        // Sorted by NUMEPNEU; the caller owns the cursor, and
        // configuraListaPneusPosicaoEquipamento and getDescricaoCustomizada close it in their
        // finally blocks.
        return sql.query(tabela, columns, selection, selectionArgs, null, null, FLD_NUMEPNEU);
    }

    private List<HashMap<String, String>> pesquisaPneusEquipamento(ParametrosPesquisa parametros) {
        String pneu;

        // Sem o campo (PN) informado, a consulta não filtra por pneu
        if (parametros.get().containsKey(R.integer.CAMPO)) {
            pneu = parametros.get().get(R.integer.CAMPO);
        }
        else {
            pneu = C_NAO_FILTRA_PNEU;
        }

        // POSICAO is not passed on, so rows from every position of the equipment are returned.
        Cursor cursor = recuperaCursorInfoPneuEquipamento(
                parametros.get().get(R.integer.ESPECIE), parametros.get().get(R.integer.EMPRESA),
                parametros.get().get(R.integer.EQUIPAMENTO), pneu);

        return configuraListaPneusEquipamento(cursor);
    }

    /* Percorre o Cursor criando e alimentando o HashMap */
    private List<HashMap<String, String>> configuraListaPneusPosicaoEquipamento(Cursor cursor) {
        HashMap<String, String> item = null;
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        // A null cursor yields null rather than an empty list, the same as any exception below; a
        // cursor with no rows yields an empty list.
        if (cursor == null) return null;

        String mDot;
        String mSerie;
        String titulo;

        try {
            if (cursor.moveToFirst()) {
                do {
                    item = new HashMap<String, String>();

                    titulo = cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEPNEU));
                    mDot = cursor.getString(cursor.getColumnIndexOrThrow(FLD_PN_DOT));
                    mSerie = cursor.getString(cursor.getColumnIndexOrThrow(FLD_PN_SERIE));

                    // A null or empty DOT or series is shown as "-".
                    if (TextUtils.isEmpty(mDot)) {
                        mDot = "-";
                    }

                    if (TextUtils.isEmpty(mSerie)) {
                        mSerie = "-";
                    }

                    // Example: NUMEPNEU 123, empty DOT and series A1 give "Pn.: 123\nDot.:
                    // -\nSérie: A1".
                    String descricao = "Pn.: " + titulo + "\nDot.: " + mDot + "\nSérie: " + mSerie;

                    // CODIGO holds the raw NUMEPNEU as the row key; the same description text is
                    // stored under both DESCRICAO and DESCRICAO_SPANNABLE.
                    item.put("CODIGO", cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEPNEU)));
                    item.put("DESCRICAO", descricao);
                    item.put("DESCRICAO_SPANNABLE", descricao);

                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any read error drops the rows already built and returns null instead of a partial
            // list.
            return null;
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return list;
    }

    /* Percorre o Cursor criando e alimentando o HashMap */
    private List<HashMap<String, String>> configuraListaPneusEquipamento(Cursor cursor) {
        HashMap<String, String> item = null;
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        String titulo;

        if (cursor == null) return null;

        try {
            if (cursor.moveToFirst()) {
                do {
                    item = new HashMap<String, String>();

                    // Only the number is shown here, e.g. "Pn.: 123"; DOT and series are not read.
                    titulo = "Pn.: " + cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEPNEU));

                    item.put("CODIGO", cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEPNEU)));
                    item.put("DESCRICAO", titulo);

                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return list;
    }

    private Cursor recuperaCursorInfoPneuEquipamento(String codEspecieEquipamento, String codEmpresaEquipamento,
                                                     String codEquipamento, String codPneu) {
        String selection;
        String conditions[];

        // The sentinel is compared ignoring case; codPneu must not be null because it is
        // dereferenced here.
        if (codPneu.equalsIgnoreCase(C_NAO_FILTRA_PNEU)) {
            selection = FLD_CODIESPE +" = ? AND " + FLD_CODIEMPR + " = ? AND " +
                    FLD_NUMEEQUI + " = ? ";
            conditions = new String[] { codEspecieEquipamento, codEmpresaEquipamento, codEquipamento };
        }
        else {
            selection = FLD_CODIESPE +" = ? AND " + FLD_CODIEMPR + " = ? AND " +
                    FLD_NUMEEQUI + " = ? AND " + FLD_NUMEPNEU + " = ? ";
            conditions = new String[] { codEspecieEquipamento, codEmpresaEquipamento, codEquipamento, codPneu};
        }

        // Returns all columns with no ordering; each caller is responsible for closing the cursor.
        return sql.query(TBL_PNEU_EQUIPAMENTO, null, selection, conditions, null, null, null);
    }

    /**
     * Recupera todos os Pneus que estão alocados no Equipamento especificado
     * @param codEspecieEquipamento
     * @param codEmpresaEquipamento
     * @param codEquipamento
     */
    public void recuperaPneusAlocadosNoEquipamento(String codEspecieEquipamento, String codEmpresaEquipamento,
                                                   String codEquipamento) {
        // The map is static and shared by every instance; it is cleared first, so after the call
        // it holds only this equipment's positions and stays empty if the query throws.
        pneusAlocadosNoEquipamento.clear();
        Cursor cursor = null;

        try {
            cursor = recuperaCursorInfoPneuEquipamento(codEspecieEquipamento, codEmpresaEquipamento,
                    codEquipamento, C_NAO_FILTRA_PNEU);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Keyed by CODIPOSI; if two rows share a position, the later row's NUMEPNEU
                    // overwrites the earlier one.
                    pneusAlocadosNoEquipamento.put(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIPOSI)),
                            cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEPNEU)));
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    @Override
    public String getDescricao(ParametrosPesquisa parametros) {
        String codEspecie = parametros.getInfo(R.integer.ESPECIE);
        String codEmpresa = parametros.getInfo(R.integer.EMPRESA);
        String codEquipamento = parametros.getInfo(R.integer.EQUIPAMENTO);
        String posicao = parametros.getInfo(R.integer.POSICAO);
        String numeroPneu = parametros.getInfo(R.integer.CAMPO);

        // All five values are required, CAMPO included, so the search below is always narrowed to
        // one NUMEPNEU; any missing or empty value returns "".
        if (codEspecie == null || codEspecie.isEmpty()
                || codEmpresa == null || codEmpresa.isEmpty()
                || codEquipamento == null || codEquipamento.isEmpty()
                || posicao == null || posicao.isEmpty()
                || numeroPneu == null || numeroPneu.isEmpty()) {
            return "";
        }

        // Uses the current tipoPesquisa: in the default mode DESCRICAO is the three-line DOT and
        // series text, in PESQ_PNEUS_EQUIPAMENTO mode it is the single "Pn.: " line.
        List<HashMap<String, String>> l = pesquisa(-1, -1, 0, parametros);

        if (l != null && !l.isEmpty()) {
            return l.get(0).get("DESCRICAO");
        } else {
            return "";
        }
    }

    /**
     * Returns a two-element array of DOT text and series text from the first matching row; it
     * checks no keys itself and relies on parametros holding ESPECIE, EMPRESA, EQUIPAMENTO and
     * POSICAO.
     */
    public String[] getDescricaoCustomizada(ParametrosPesquisa parametros) {
        Cursor cursor = pesquisaPneuPosicaoEquipamento(parametros);

        String mDot, mSerie;
        // When no row matches, both elements stay null.
        String[] titulo = new String[2];

        try {
            if (cursor.moveToFirst()) {
                mDot = cursor.getString(cursor.getColumnIndexOrThrow(FLD_PN_DOT));
                mSerie = cursor.getString(cursor.getColumnIndexOrThrow(FLD_PN_SERIE));

                // Unlike the list rows, the label is added only when a value exists: DOT 2319
                // becomes "Dot.: 2319", while an empty DOT becomes just "-".
                if (TextUtils.isEmpty(mDot)) {
                    mDot = "-";
                } else {
                    mDot = "Dot.: " + mDot;
                }

                if (TextUtils.isEmpty(mSerie)) {
                    mSerie = "-";
                } else {
                    mSerie = "Série: " + mSerie;
                }

                titulo[0] = mDot;
                titulo[1] = mSerie;
            }
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return titulo;
    }

    /**
     * Retorna uma lista de POSICOES/PNEUS do Equipamento
     *
     * @param codEspecieEquipamento
     * @param codEmpresaEquipamento
     * @param codEquipamento
     */
    public List<Pneu> getListaPneusEquipamento(String codEspecieEquipamento, String codEmpresaEquipamento, String codEquipamento) {
        Cursor cursor = recuperaCursorInfoPneuEquipamento(codEspecieEquipamento, codEmpresaEquipamento,
                codEquipamento, C_NAO_FILTRA_PNEU);
        List<Pneu> pneus = new ArrayList<Pneu>();

        try {
            // Builds one Pneu per row, setting only CODIPOSI and NUMEPNEU.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Pneu pneu = new Pneu();

                    pneu.setCodiposi(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIPOSI)));
                    pneu.setNumepneu(cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEPNEU)));

                    pneus.add(pneu);
                }
            }
        } catch (Exception exc) {}
        finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return pneus;
    }

    /**
     * Método responsável por recuperar as informações do Equipamento à partir informações do Pneu.
     * O equipamento é recuperado através dos campos (no model Pneu):
     * NUMEPNEU
     *
     * @param pneu Instancia do objeto Pneu
     * @return Equipamento relacionado com a Posicao/Pneu;
     */
    public Equipamento getEquipamentoByPneu(Pneu pneu) {

        Equipamento equipamento;
        String selection;
        String conditions[];
        Cursor cursor = null;

        // A null Pneu or a null or blank NUMEPNEU returns null without querying.
        if (pneu != null && pneu.getNumepneu() != null && pneu.getNumepneu().trim().length() != 0) {
            selection = FLD_NUMEPNEU + " = ? ";
            conditions = new String[] { pneu.getNumepneu() };

            // Matches on NUMEPNEU alone across every equipment; no ordering is requested and only
            // the first row is used.
            cursor = sql.query(tabela, null, selection, conditions, null, null, null);

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // Side effect: the found position is written into the passed Pneu before the
                    // equipment lookup.
                    pneu.setCodiposi(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIPOSI)));

                    TabEquipamento tabEquipamento = new TabEquipamento();
                    // The Equipamento is loaded through TabEquipamento using the CODIESPE,
                    // CODIEMPR and NUMEEQUI of the matched row.
                    equipamento = tabEquipamento.getEquipamento(cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIESPE)),
                            cursor.getString(cursor.getColumnIndexOrThrow(FLD_CODIEMPR)),
                            cursor.getString(cursor.getColumnIndexOrThrow(FLD_NUMEEQUI)));

                    return equipamento;
                }
            } catch (Exception e) {
                // Any failure, including one from the TabEquipamento lookup, returns null just as
                // no match does.
                return null;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        return null;
    }
}
