/*
 * Keeps a local SQLite copy of equipment rows and answers lookups against it. atualizaTabela wipes
 * the table and refills it from a JSON array. consistencia checks that a typed equipment number
 * exists, pesquisa builds a filtered, ordered pick list that configuraLista turns into
 * CODIGO/description maps, and the getDescricao methods return either the description or the plate
 * of a single row. Every lookup picks the owner column the same way: when the
 * APONTA_FROTA_TERCEIRO flag is on and Global.isFrotaTerceiro accepts the especie, it matches
 * CODITERC against the terceiro code, otherwise CODIEMPR against the empresa code. The nested
 * Equipamento class loads one row through a fresh TabEquipamentoOM instance.
 */
package br.com.selsaren.PN.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.SismaPN;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.EquipamentoOM;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TabEquipamentoOM extends Tabela {
    public static final int C_EQUI_PROPRIO = 0;
    public static final int C_EQUI_TERCEIRO = 1;

    // Tabela
    public static String TBL_EQUIPAMENTO_OM = "EQUIPAMENTO_OM";

    // Campos
    public static String FLD_CODIESPE = "CODIESPE";
    public static String FLD_CODIEMPR = "CODIEMPR";
    public static String FLD_CODITERC = "CODITERC";
    public static String FLD_NUMEEQUI = "NUMEEQUI";
    public static String FLD_DESCRICAO = "DESCRICAO";
    public static String FLD_CODICLME = "CODICLME";
    public static String FLD_CODISETO = "CODISETO";
    public static String FLD_PLACA = "PLACA";
    public static String FLD_IDEQUI = "IDEQUI";
    public static String FLD_IDMODE = "IDMODE";
    public static String FLD_IDCLOP = "IDCLOP";

    // Script
    public static String SCRIPT_EQUIPAMENTO = "CREATE TABLE IF NOT EXISTS "
            + TBL_EQUIPAMENTO_OM
            + " ( " + FLD_CODIESPE + " INTEGER(3)," // Especie
            + "   " + FLD_CODIEMPR + " INTEGER(5)," // Empresa Proprio
            + "   " + FLD_CODITERC + " VARCHAR2(10)," // Cod Terceiro
            + " " + FLD_NUMEEQUI + " VARCHAR2(10)," // Equipamento
            + " " + FLD_DESCRICAO + " VARCHAR2(40)," // Descricao
            + " " + FLD_CODICLME + " INTEGER(5)," // Classe Mecanica
            + "\t" + FLD_CODISETO + " VARCHAR2(5)," // Setor
            + "  " + FLD_PLACA + " VARCHAR2(10)," // Placa
            + " " + FLD_IDEQUI + " INTEGER(10)," // ID Equipamento
            + "  " + FLD_IDMODE + " INTEGER(5)," // ID Modelo
            + "   " + FLD_IDCLOP + " INTEGER(5)" // ID Classe OP
            + "    );";

    // Indices
    public static String SCRIPT_EQUIPAMENTO_INDEX_EQUI = "CREATE INDEX IF NOT EXISTS IDX_"
            + TBL_EQUIPAMENTO_OM
            + "_EQUI ON "
            + TBL_EQUIPAMENTO_OM
            + " ( "
            + FLD_CODIESPE + " ASC"
            + ", " + FLD_CODIEMPR + " ASC"
            + ", " + FLD_NUMEEQUI + " ASC"
            + ")";
    /**
     * The two indexes match the two owner modes: the EQUI index covers especie + CODIEMPR +
     * NUMEEQUI and this one covers especie + CODITERC + NUMEEQUI, the same column triples that
     * consistencia, pesquisa and the carregaEquipamento loaders filter on.
     */
    public static String SCRIPT_EQUIPAMENTO_INDEX_TERC = "CREATE INDEX IF NOT EXISTS IDX_"
            + TBL_EQUIPAMENTO_OM
            + "_TERC ON "
            + TBL_EQUIPAMENTO_OM
            + " ( "
            + FLD_CODIESPE + " ASC"
            + ", " + FLD_CODITERC + " ASC"
            + ", " + FLD_NUMEEQUI + " ASC"
            + ")";

    // Variaveis
    private final String C_NAO_FILTRA_ESPECIE = "NAO_FILTRA_ESPECIE";
    private final String C_NAO_FILTRA_EMPRESA = "NAO_FILTRA_EMPRESA";
    private final String C_NAO_FILTRA_TERCEIRO = "NAO_FILTRA_TERCEIRO";
    /**
     * Selectors for the private getDescricao: C_DESC_MODELO (0) returns the description column,
     * and any other value (C_DESC_PLACA is 1) returns the plate, with the fallbacks described
     * there.
     */
    private int C_DESC_MODELO = 0;
    private int C_DESC_PLACA = 1;
    private int tipoSincronismo;

    /**
     * atualizaTabela builds its dados array in the same order as this column list before handing
     * it to getContent, so keep the two orders identical when adding or moving a column.
     */
    public TabEquipamentoOM() {
        super(new DBSqlDDL_PN(), TBL_EQUIPAMENTO_OM,
                new String[]{FLD_CODICLME, FLD_CODIEMPR, FLD_CODIESPE,
                        FLD_CODISETO, FLD_CODITERC, FLD_DESCRICAO, FLD_NUMEEQUI,
                        FLD_PLACA, FLD_IDEQUI, FLD_IDMODE, FLD_IDCLOP});
    }

    public void setTipoSincronismo(int parTipoSincronismo) {
    	tipoSincronismo = parTipoSincronismo;
    }

	/**
	 * Full refresh: every existing row is deleted first, so after a successful call the table
	 * holds exactly the records in pJson, or nothing at all when the payload carries no data.
	 */
	@Override
    public void atualizaTabela(Context pContext, String pJson) throws Exception {
        try {
        	// The delete and all the inserts run inside one transaction, and commitTransaction is
        	// reached only after every insert has returned a row id.
        	conexao.startTransaction();

            // Apaga todos os dados da tabela
            sql.delete(TBL_EQUIPAMENTO_OM, null, null);

            // Atualiza tabela com informacoes do JSON
            if (pJson != null && pJson.length() != 0 && pJson.charAt(0) != '#') {
                // This branch runs only for a non-empty string whose first character is not '#'. A
                // null, empty or '#'-prefixed payload skips parsing, and the else branch commits
                // the table with no rows left in it.
                Gson gson = new GsonBuilder().setPrettyPrinting().create();

                // The anonymous TypeToken subclass captures the generic type
                // ArrayList<EquipamentoOM>, so Gson builds EquipamentoOM elements instead of
                // generic maps.
                Type type = new TypeToken<ArrayList<EquipamentoOM>>() {
                }.getType();

                // A null result or an empty array inserts nothing but still commits, which leaves
                // the table empty.
                List<EquipamentoOM> lst = gson.fromJson(pJson, type);
                if (lst != null && lst.size() > 0) {
                    for (EquipamentoOM om : lst) {
                        // Null elements in the array, such as JSON null entries, are skipped
                        // instead of inserted.
                        if (om != null) {
                            // Values follow the constructor's column order, so getCodidiv2 lands
                            // in CODIEMPR and getCodidiv3 lands in CODISETO. For example, the
                            // fourth value, getCodidiv3, fills the fourth column, CODISETO.
                            String[] dados = new String[]{
                                    om.getCodiclme(), om.getCodidiv2(),
                                    om.getCodiespe(), om.getCodidiv3(),
                                    om.getCoditerc(), om.getDescricao(),
                                    om.getNumeequi(), om.getPlaca(),
                                    om.getIdequi(), om.getIdMode(),
                                    om.getIdClop()
                                    };
                            // A -1 result counts as a failed insert and aborts the whole load. The
                            // catch below wraps this message again, giving G_E027 + "(
                            // EQUIPAMENTO_OM ) - " + G_E015 + " [EQUIPAMENTO_OM]".
                            if (sql.insert(TBL_EQUIPAMENTO_OM, getContent(dados)) == -1) {
                                throw new Exception(pContext.getString(R.string.G_E015) + " [" + TBL_EQUIPAMENTO_OM + "]");
                            }
                        }
                    }
                }

                conexao.commitTransaction();
            } else {
                // Retorno vazio, pois nao foram encontrados dados
            	conexao.commitTransaction();
            }
        } catch (Exception ex) {
            // Any failure, whether from parsing, the delete or an insert, is rethrown as a single
            // exception tagged with the table name. The original message is appended when present,
            // and "Desconhecido" is used otherwise.
            throw new Exception(pContext.getString(R.string.G_E027)
                    + "( " + TBL_EQUIPAMENTO_OM + " )"
                    + (ex.getMessage() != null ? " - " + ex.getMessage() : "Desconhecido"));
        } finally {
        	// Runs on both the committed path and the failing path, so the transaction opened
        	// above is always closed.
        	conexao.endTransaction();
        }
    }

    /**
     * Expects fields as [especie, empresa (own), terceiro, equipment number], with at least four
     * entries. It returns true when a matching row exists and throws in every other case, so it
     * never returns false.
     */
    @Override
    public boolean consistencia(Context context, String[] fields)
            throws Exception {
        Cursor crs = null;
        String clech = "";

        // A null array or a null equipment number fails at once with the G_E004/G_C016 message,
        // before any query runs.
        if (fields != null && fields[3] != null) {
            String especie = fields[0];
            String proprio = fields[1];
            String terceiro = fields[2];
            String nCampo = fields[3];
            String empresa;
            // Example: with the flag on and an especie accepted as third-party fleet, the query
            // matches CODITERC = fields[2]. Otherwise it matches CODIEMPR = fields[1].
            if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) &&
            		Global.isFrotaTerceiro(especie)) {
            	clech = FLD_CODITERC;
            	empresa = terceiro;
            } else {
            	clech = FLD_CODIEMPR;
            	empresa = proprio;
            }
            try {
                StringBuilder qry = new StringBuilder();
                List<String> lstWhereArgs = new ArrayList<String>();

                // Where apontado
                qry.append(FLD_NUMEEQUI);
                // Starting with the IS NOT NULL test lets every optional clause below begin with "
                // AND " without checking whether it is the first.
                qry.append(" IS NOT NULL ");

                // A null especie or owner code drops that filter. For especie "2", a null owner
                // and number "123", the clause becomes NUMEEQUI IS NOT NULL AND CODIESPE = ? AND
                // NUMEEQUI = ? with args ["2","123"], and a match under any owner is accepted.
                if ((especie != null)) {
                    qry.append(" AND ");
                    qry.append(FLD_CODIESPE);
                    qry.append(" = ? ");
                    lstWhereArgs.add(especie);
                }

                if (empresa != null) {
                    qry.append(" AND ");
                    qry.append(clech);
                    qry.append(" = ? ");
                    lstWhereArgs.add(empresa);
                }

                qry.append(" AND ");
                qry.append(FLD_NUMEEQUI);
                qry.append(" = ? ");
                lstWhereArgs.add(nCampo);

                // Arguments were added in the same order as their placeholders, which the
                // positional binding relies on.
                String[] whereArgs = (String[]) lstWhereArgs
                        .toArray(new String[lstWhereArgs.size()]);

                // Verifica sobre Equipamento e terceiro
                crs = sql.query(TBL_EQUIPAMENTO_OM, null, qry.toString(),
                        whereArgs, null, null, null);
                // Only existence is checked. With no row, the message lists the key as, for
                // example, [2 | null | 123], followed by the G_C019 text.
                if (!crs.moveToFirst()) {
                    throw new Exception(context
                            .getString(R.string.PN_EQUIPAMENTO)
                            + " ["
                            + especie
                            + " | "
                            + empresa
                            + " | "
                            + nCampo
                            + "] "
                            + context.getString(R.string.G_C019));
                }
            } finally {
                // The finally block closes the cursor even when the not-found exception is thrown.
                if (crs != null && !crs.isClosed()) {
                    crs.close();
                }
            }
        } else {
            throw new Exception(context.getString(R.string.G_E004) + ", "
                    + context.getString(R.string.G_C016));
        }
        return true;
    }


    /**
     * @param tipoPesquisa
     *            : 0-Numero Equip, 1- Descricao Equip, 2-Todos Equip, 3-Placa
     * @param modoBusca
     *            : 0-Like abc%, 1- Like %abc%
     * @param ordenacao
     *            : 0-Numero, 1-Descricao
     * @param params
     *            : Especie, Empresa|Terceiro, Campo
     */
    @Override
    public List<HashMap<String, String>> pesquisa(int tipoPesquisa,
            int modoBusca, int ordenacao, ParametrosPesquisa params) {

        List<HashMap<String, String>> lst = null;
        List<String> lstWhereArgs = new ArrayList<String>();
        String[] wArgs = null;
        // CODIGO is read from cursor column 0, so E.NUMEEQUI must stay first. DESCRICAO, PLACA and
        // CODIESPE are included because configuraLista reads them by name.
        String[] fields = {"E." + FLD_NUMEEQUI, "E." + FLD_DESCRICAO,
                "E." + FLD_PLACA, "E." + FLD_CODIESPE};
        String qryOrderBy = "";
        StringBuilder qryFrom = new StringBuilder();
        StringBuilder qryWhere = new StringBuilder();

        // Inicia where
        qryFrom.append(TBL_EQUIPAMENTO_OM);
        // The alias E lets the optional user-sector join qualify columns that share names with the
        // joined table.
        qryFrom.append(" E ");
        qryWhere.append(" E.");
        qryWhere.append(FLD_NUMEEQUI);
        qryWhere.append(" IS NOT NULL ");

        // Ordenacao
        if (ordenacao == 0) {
            qryOrderBy = "E." + FLD_NUMEEQUI;
        } else {
            qryOrderBy = "E." + FLD_DESCRICAO;
        }

        // Tratamento para a tabela de Usuario Setor
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTIR_SETOR_FROTA)) {
            // The sector join is added only for a non-blank logged user that differs from the
            // R.string.LOGIN_SELSAREN_USER_CODI code. That user and everyone else see all sectors
            // while the option is on.
            if (Login.LOGIN_USUARIO_CODI != null
                    && Login.LOGIN_USUARIO_CODI.trim().length() > 0
                    && !Login.LOGIN_USUARIO_CODI
                    .equalsIgnoreCase(SismaPN.contexto
                            .getString(R.string.LOGIN_SELSAREN_USER_CODI))) {

                // Join
                qryFrom.append(", ");
                // The join is written as a comma join, and its link conditions are added to the
                // WHERE clause below.
                qryFrom.append(TabUsuarioSetor.TBL_USUARIO_SETOR);
                qryFrom.append(" U ");

                // Where
                qryWhere.append(" AND U.");
                // Equipment whose sector has no row for the logged user in the user-sector table
                // drops out of the result.
                qryWhere.append(TabUsuarioSetor.FLD_CODISETO);
                qryWhere.append(" = E.");
                qryWhere.append(FLD_CODISETO);

                qryWhere.append(" AND U.");
                qryWhere.append(TabUsuarioSetor.FLD_CODIUSUA);
                qryWhere.append(" = ? ");
                // The user code is bound before the especie, owner and search arguments, matching
                // the order in which their placeholders appear.
                lstWhereArgs.add(Login.LOGIN_USUARIO_CODI);
            }
        }

        // Complementa Where
        if (params != null) {
        	String especie = params.get().get(R.integer.ESPECIE);
        	String empresa = (String) params.get().get(R.integer.EMPRESA);
        	String terceiro = (String) params.get().get(R.integer.TERCEIRO);

            String clech = "";

            // In third-party mode the empresa variable is overwritten with the terceiro code, so
            // the single owner filter below serves both modes under the chosen column.
            if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) &&
            		Global.isFrotaTerceiro(especie)) {
            	clech = FLD_CODITERC;
            	empresa = terceiro;
            } else {
            	clech = FLD_CODIEMPR;
            }

            // A null especie or owner value leaves that filter out, widening the search.
            if (especie != null) {
                qryWhere.append(" AND E.");
                qryWhere.append(FLD_CODIESPE);
                qryWhere.append(" = ? ");
                lstWhereArgs.add(especie);
            }
            if (empresa != null) {
                qryWhere.append(" AND E.");
                qryWhere.append(clech);
                qryWhere.append(" = ? ");
                lstWhereArgs.add(empresa);
            }

            // tipoPesquisa 2 adds no text filter. 0 searches the number, 3 the plate, and 1 or any
            // other value the description. The text filter is added only when params is non-null.
            if (tipoPesquisa != 2) {
                String fVal = "";
                switch (tipoPesquisa) {
                    case 0:
                        fVal = FLD_NUMEEQUI;
                        break;
                    case 1:
                    default:
                        fVal = FLD_DESCRICAO;
                        break;
                    case 3:
                        fVal = FLD_PLACA;
                        break;
                }

                qryWhere.append(" AND E.");
                qryWhere.append(fVal);
                qryWhere.append(" LIKE ?");
                // Example: with CAMPO "AB", modoBusca 0 gives "AB%" (prefix match) and any other
                // modoBusca gives "%AB%". A null CAMPO concatenates as "null%".
                lstWhereArgs.add((modoBusca == 0 ? "" : "%")
                        + params.get().get(
                        Integer.valueOf(R.integer.CAMPO)) + "%");
            }
        }

        // Atualiza WhereArgs
        if (params != null || !lstWhereArgs.isEmpty()) {
            // wArgs stays null only when params is null and no user code was bound. A non-null
            // params with no filters passes an empty array.
            wArgs = lstWhereArgs.toArray(new String[lstWhereArgs.size()]);
        }

        // Realiza a consulta com os campos especificados
        lst = configuraLista(sql.query(qryFrom.toString(), fields,
                qryWhere.toString(), wArgs, null, null, qryOrderBy));

        // The result is whatever configuraLista returns, so it can be null as well as an empty
        // list.
        return lst;
    }

    /**
     * Turns each row into a map with CODIGO (column 0) and DESCRICAO_SPANNABLE, a two-line label.
     * It returns null for a null cursor or on any read error, and it closes the cursor in every
     * case.
     */
    @Override
    public List<HashMap<String, String>> configuraLista(Cursor crs) {

        // Variaveis do Metodo
        List<HashMap<String, String>> lst = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> hmp = null;
        String str = null;
        String prefix1 = "";
        String prefix2 = "";
        String field1 = null;
        String field2 = null;

        // Verifica cursor
        if (crs == null) {
            return null;
        }

        try {

            // With FLD_TIPO_DESC_FROTA at 0, DESCRICAO "TRATOR X" and PLACA "ABC1234" give "Mod.:
            // TRATOR X\nPlaca: ABC1234". Any other value swaps the two lines.
            if (ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_TIPO_DESC_FROTA) == 0) {
                prefix1 = "Mod.: ";
                prefix2 = "Placa: ";
                field1 = FLD_DESCRICAO;
                field2 = FLD_PLACA;
            } else {
                prefix1 = "Placa: ";
                prefix2 = "Mod.: ";
                field1 = FLD_PLACA;
                field2 = FLD_DESCRICAO;
            }

            // Atualiza lista
            if (crs.moveToFirst()) {
                // The especie column index is looked up once, outside the loop, and reused for
                // every row.
                int colEspesc = crs.getColumnIndex(FLD_CODIESPE);

                do {
                    hmp = new HashMap<String, String>();

                    str = "";
                    // Especie 4: centro de custo
                    if (crs.getInt(colEspesc) == 4) {
                        // These rows show only the prefixed description, whatever the
                        // configuration says. A null column value appears as the text "null" in
                        // either label form.
                        str = "C.Custo: "
                                + crs.getString(crs.getColumnIndex(FLD_DESCRICAO));
                    } else {
                        str = prefix1 + crs.getString(crs.getColumnIndex(field1)) + "\n"
                                + prefix2 + crs.getString(crs.getColumnIndex(field2));
                    }

                    // CODIGO
                    hmp.put("CODIGO", crs.getString(0));
                    // DESCRICAO
                    hmp.put("DESCRICAO_SPANNABLE", str);
                    lst.add(hmp);
                } while (crs.moveToNext());
            }
        } catch (Exception ex) {
            // A partial list is discarded on error, so callers never receive half of the rows.
            lst = null;
        } finally {
            if (crs != null && !crs.isClosed()) {
                crs.close();
            }
        }
        return (lst);
    }

    /**
     * Map keys used by atualizaDescricao: 1 is especie, 2 is own company, 3 is terceiro, 4 is
     * equipment number and 5 is the new description. This variant matches on key 2 against
     * CODIEMPR.
     */
    void atualizaDescricaoEquipProprio(Context pContext, ArrayList<HashMap<Integer, String>> pArrayEquipamentosOMDesc)
    														throws Exception {
    	atualizaDescricao(pContext, FLD_CODIEMPR, 2, pArrayEquipamentosOMDesc);
    }

    void atualizaDescricaoEquipTerceiro(Context pContext, ArrayList<HashMap<Integer, String>> pArrayEquipamentosOMDesc)
    														throws Exception {
    	// The third-party variant matches key 3 against CODITERC, so both variants share a single
    	// update loop.
    	atualizaDescricao(pContext, FLD_CODITERC, 3, pArrayEquipamentosOMDesc);
    }

	/**
	 * Sets DESCRICAO on every row matching especie, owner and number for each map in the list, all
	 * in one transaction. A null or empty list returns before the transaction starts, and a map
	 * matching no row updates nothing without raising an error.
	 */
	private void atualizaDescricao(Context pContext,
								   String fieldName,
								   int fieldNumber,
								   ArrayList<HashMap<Integer, String>> pArrayEquipamentosOMDesc) throws Exception {
		if (pArrayEquipamentosOMDesc == null || pArrayEquipamentosOMDesc.size() == 0) {
			return;
		}

		//condicoes
		String condicoesWhere = "";
	    StringBuilder condicoes = new StringBuilder();
	    // The WHERE text is built once and reused for every item, because only the bound arguments
	    // change between updates.
	    condicoes.append(FLD_CODIESPE).append(" = ?");
	    condicoes.append(" AND ").append(fieldName).append(" = ?");
	    condicoes.append(" AND ").append(FLD_NUMEEQUI).append(" = ?");

	    condicoesWhere = condicoes.toString();

		try {
			// Inicia trasacao
			conexao.startTransaction();

			// Atualiza dados no banco sqlite
			for (Iterator<HashMap<Integer, String>> it = pArrayEquipamentosOMDesc.iterator(); it.hasNext(); ) {
				HashMap<Integer, String> hmp = it.next();

				// Where
				String[] whereArgs = new String[3];
				whereArgs[0] = hmp.get(1);	// especie
				whereArgs[1] = hmp.get(fieldNumber);	// proprio OU terceiro
				whereArgs[2] = hmp.get(4);	// equipamento

				// Listamento de dados a serem atualizados
				ContentValues cv = new ContentValues();
				cv.put(FLD_DESCRICAO, hmp.get(5));	// descricao

				// Update
				sql.update(TBL_EQUIPAMENTO_OM, cv, condicoesWhere, whereArgs);
			}

			// Encerra transacao
			conexao.commitTransaction();

		} catch (Exception e) {
			// Same wrapping as atualizaTabela, tagged " - DESC" so update failures can be told
			// apart from load failures.
			throw new Exception(pContext.getString(R.string.G_E027)
					+ "( " + TBL_EQUIPAMENTO_OM + " - DESC )"
					+ (e.getMessage() != null ? " - " + e.getMessage()
					: "Desconhecido"));
		} finally {
			// Finaliza transacao
			conexao.endTransaction();
		}
	}

    /**
     * Forces description mode regardless of FLD_TIPO_DESC_FROTA. getDescricaoPlaca below forces
     * plate mode.
     */
    public String getDescricaoModelo(String pEspecie, String pProprio, String pTerceiro, String pEquipamento) {
    	return getDescricao(C_DESC_MODELO, pEspecie, pProprio, pTerceiro, pEquipamento);
    }

    public String getDescricaoPlaca(String pEspecie, String pProprio, String pTerceiro, String pEquipamento) {
    	return getDescricao(C_DESC_PLACA, pEspecie, pProprio, pTerceiro, pEquipamento);
    }

    // Obtem descricao de acordo com a configuracao do tipo de descricao da frota
    public String getDescricao(String pEspecie, String pProprio, String pTerceiro, String pEquipamento) {
		// Carrega equipamento
    	final Equipamento motomecV = Equipamento.carregaEquipamento(pEspecie, pProprio, pTerceiro, pEquipamento);

    	// A missing equipment yields an empty string without reading the configuration. The
    	// private overload chosen below then performs its own lookup with the same arguments.
    	if (motomecV == null) {
    		return "";
    	}

    	// A value of 0 selects description mode, and any other value selects plate mode with its
    	// fallbacks.
    	int tipoDescricao = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_TIPO_DESC_FROTA);

    	if (tipoDescricao == 0) {
    		return getDescricao(C_DESC_MODELO, pEspecie, pProprio, pTerceiro, pEquipamento);
    	}

        return getDescricao(C_DESC_PLACA, pEspecie, pProprio, pTerceiro, pEquipamento);
    }

    /**
     * Returns "" when no row matches. Otherwise it returns the description, or the plate when in
     * plate mode, and the result can be null when the chosen column is null.
     */
    private String getDescricao(int pTipoDescricaoEquip, String pEspecie, String pProprio, String pTerceiro, String pEquipamento) {
        // Carrega equipamento
    	final Equipamento equipamento = Equipamento.carregaEquipamento(pEspecie, pProprio, pTerceiro, pEquipamento);

    	if (equipamento == null) {
    		return "";
    	}

    	// Obtem descricao
    	String descricao = null;

        if (pTipoDescricaoEquip == C_DESC_MODELO) {
        	descricao = equipamento.descricao;
        } else {
        	// In plate mode, especie "4" and the placeholder plate "-" show the description
        	// instead. A null plate also shows the description.
        	boolean descModelo = (String.valueOf(4).equals(equipamento.especie)
							  	 || equipamento.placa == null
							  	 || equipamento.placa.equals("-")) ? true : false;
			if (descModelo) {
				descricao = equipamento.descricao;
			} else {
				descricao = equipamento.placa;
			}
        }

    	// In plate mode with a real plate, for example "ABC1234", that plate is returned. A plate
    	// of "-" returns the description instead.
    	return descricao;
    }

    @Override
	public String getDescricao(ParametrosPesquisa parametros) {
		// Stays "" when CAMPO is null or empty, in which case no query runs.
		String resultado = "";

		// Obtem dados
        String equipamento = parametros.getInfo(R.integer.CAMPO);
        String proprio = null;
        String terceiro = null;
        String especie = null;

        if ((equipamento != null) && (equipamento.length() != 0)) {
            if (parametros.get().containsKey(R.integer.ESPECIE)) {
            	especie = parametros.get().get(R.integer.ESPECIE);
            }
            // The same test as in carregaEquipamento decides which owner code is read here, so the
            // loader always receives the code for the path it takes. A missing key leaves that
            // code null, which drops the owner filter.
            if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) &&
            		Global.isFrotaTerceiro(especie)) {
            	if (parametros.get().containsKey(R.integer.TERCEIRO)) {
            		terceiro = parametros.get().get(R.integer.TERCEIRO);
            	}
            } else {
	            if (parametros.get().containsKey(R.integer.EMPRESA)) {
					proprio = parametros.get().get(R.integer.EMPRESA);
	            }
            }

            // Atualiza resultado
            resultado = getDescricao(especie, proprio, terceiro, equipamento);
        }

        return(resultado);
	}

	/**
	 * Holds one equipment row as strings. frota is filled by the loaders as especie-owner-number.
	 * modelo is never assigned by loadEquipamento, so getModelo returns "-" unless something else
	 * sets it.
	 */
	public static class Equipamento {
        public String especie = null;
        public String empresa = null;
        public String terceiro = null;
        public String numeequi = null;
        public String placa = null;
        public String descricao = null;
        public String classeMecanica = null;
        public String modelo = null;
        public String setor = null;
        public String idEqui = null;
        public String frota = null;
        public String idMode = null;
        public String idClop = null;

		/**
		 * Uses the same third-party test as the table methods to choose between matching CODITERC
		 * and CODIEMPR.
		 */
		public static Equipamento carregaEquipamento(String pEspecie,
				String pProprio, String pTerceiro, String pEquipamento) {
			Equipamento motomecV = null;

			if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) &&
	        		Global.isFrotaTerceiro(pEspecie)) {
				//carrega equipamento de terceiro
				motomecV = carregaEquipamentoTerceiro(pEspecie, pTerceiro, pEquipamento);
			} else {
				//carrega equipamento proprio
				motomecV = carregaEquipamentoProprio(pEspecie, pProprio, pEquipamento);
			}

	        // Retorna como resultado
			return motomecV;
		}

		/**
		 * Each argument adds a condition only when it is non-blank. If all three are blank, the
		 * query runs with an empty selection and no arguments, and loadEquipamento returns the
		 * first row by IDEQUI.
		 */
		private static Equipamento carregaEquipamentoProprio(String pEspecie, String pProprio, String pEquipamento) {
			Equipamento motomecV = null;
			//condicoes
	        String condicoesWhere = "";
	        StringBuilder condicoes = new StringBuilder();
	        List<String> lstArgs = new ArrayList<String>();
			String[] whereArgs = null;

			//condicao especie
			if (pEspecie != null && pEspecie.trim().length() > 0) {
				condicoes.append(FLD_CODIESPE);
				condicoes.append(" = ? ");
				lstArgs.add(pEspecie);
			}
			//condicao empresa
			if (pProprio != null && pProprio.trim().length() > 0) {
				// " AND " is inserted only after an earlier condition, so the clause never starts
				// with AND, whichever arguments are blank.
				condicoes.append(condicoes.length() > 0 ? " AND " : "");
				condicoes.append(FLD_CODIEMPR);
				condicoes.append(" = ? ");
				lstArgs.add(pProprio);
			}
			//condicao numero do equipamento
			if (pEquipamento != null && pEquipamento.trim().length() > 0) {
				condicoes.append(condicoes.length() > 0 ? " AND " : "");
				condicoes.append(FLD_NUMEEQUI);
				condicoes.append(" = ? ");
				lstArgs.add(pEquipamento);
			}

			condicoesWhere = condicoes.toString();
			whereArgs = lstArgs.toArray(new String[lstArgs.size()]);

	        // Verifica existencia do equipamento / terceiro
	        motomecV = loadEquipamento(condicoesWhere, whereArgs);
	        if (motomecV != null) {
	        	// Example: especie "2", empresa "10" and number "123" give frota "2-10-123".
	        	motomecV.frota = motomecV.especie + "-" + motomecV.empresa + "-" + motomecV.numeequi;
	        }
	        return motomecV;
		}

		private static Equipamento carregaEquipamentoTerceiro(String pEspecie, String pTerceiro, String pEquipamento) {
			Equipamento motomecV = null;
			//condicoes
	        String condicoesWhere = "";
	        StringBuilder condicoes = new StringBuilder();
	        List<String> lstArgs = new ArrayList<String>();
			String[] whereArgs = null;

			//condicao especie
			if (pEspecie != null && pEspecie.trim().length() > 0) {
				condicoes.append(FLD_CODIESPE);
				condicoes.append(" = ? ");
				lstArgs.add(pEspecie);
			}
			//condicao terceiro
			if (pTerceiro != null && pTerceiro.trim().length() > 0) {
				condicoes.append(condicoes.length() > 0 ? " AND " : "");
				condicoes.append(FLD_CODITERC);
				condicoes.append(" = ? ");
				lstArgs.add(pTerceiro);
			}
			//condicao numero do equipamento
			if (pEquipamento != null && pEquipamento.trim().length() > 0) {
				condicoes.append(condicoes.length() > 0 ? " AND " : "");
				condicoes.append(FLD_NUMEEQUI);
				condicoes.append(" = ? ");
				lstArgs.add(pEquipamento);
			}

			condicoesWhere = condicoes.toString();
			whereArgs = lstArgs.toArray(new String[lstArgs.size()]);

	        // Verifica existencia do equipamento / terceiro
	        motomecV = loadEquipamento(condicoesWhere, whereArgs);
	        if (motomecV != null) {
	        	// The third-party key uses the terceiro code in the middle. For example, "2",
	        	// "T01" and "123" give "2-T01-123".
	        	motomecV.frota = motomecV.especie + "-" + motomecV.terceiro + "-" + motomecV.numeequi;
	        }
	        return motomecV;
		}

		/**
		 * Creates a TabEquipamentoOM instance to reach its sql handle from this static context.
		 * Ordering by IDEQUI makes the lowest IDEQUI the row returned when several rows match.
		 */
		private static Equipamento loadEquipamento(String pCondicoesWhere,
				String[] pWhereArgs) {
			Cursor crs = null;
	        Equipamento equipamento = new Equipamento();
	    	try {
	            TabEquipamentoOM tabEquipamentoOM = new TabEquipamentoOM();

	            // Verifica existencia do equipamento / terceiro
	            crs = tabEquipamentoOM.sql.query(TBL_EQUIPAMENTO_OM, null,
	            		pCondicoesWhere, pWhereArgs, null, null, FLD_IDEQUI);
	            if (crs != null && crs.moveToFirst()) {
	            	// Preenche equipamento
	            	equipamento.especie = crs.getString(crs.getColumnIndex(FLD_CODIESPE));
					equipamento.empresa = crs.getString(crs.getColumnIndex(FLD_CODIEMPR));
					equipamento.terceiro = crs.getString(crs.getColumnIndex(FLD_CODITERC));

	            	equipamento.numeequi = crs.getString(crs.getColumnIndex(FLD_NUMEEQUI));
	            	equipamento.placa = crs.getString(crs.getColumnIndex(FLD_PLACA));
	            	equipamento.descricao = crs.getString(crs.getColumnIndex(FLD_DESCRICAO));
	            	equipamento.classeMecanica = crs.getString(crs.getColumnIndex(FLD_CODICLME));
	            	equipamento.setor = crs.getString(crs.getColumnIndex(FLD_CODISETO));
	            	equipamento.idEqui = crs.getString(crs.getColumnIndex(FLD_IDEQUI));

	            	equipamento.idMode = crs.getString(crs.getColumnIndex(FLD_IDMODE));
	            	equipamento.idClop = crs.getString(crs.getColumnIndex(FLD_IDCLOP));

	            } else {
	            	// No matching row gives null, which the callers turn into an empty
	            	// description.
	            	equipamento = null;
	        	}

	            // Atualiza retorno
	            return (equipamento);

	        } catch (Exception e) {
	        	// Any query error also returns null, so callers cannot tell a failure from a
	        	// missing row.
	        	return(null);
	        } finally {
	            if (crs != null && !crs.isClosed()) {
	                crs.close();
	            }
	        }
		}

		public String getDescricao() {
			// Null and empty descriptions both display as "-".
			if (TextUtils.isEmpty(descricao)){
				return "-";
			}

			return descricao;
		}

		public String getModelo() {
			if (TextUtils.isEmpty(modelo)){
				return "-";
			}

			return modelo;
		}

    }
}
