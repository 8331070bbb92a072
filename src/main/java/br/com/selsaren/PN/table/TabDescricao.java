/*
 * Parses a delimited text response into equipment description records and passes them to
 * TabEquipamentoOM instead of storing them in a table of its own. atualizaTabela reads the static
 * especie, splits the response into records ending in '@' until a '#', then splits each record
 * into equipment and description pairs. It builds one map per pair, keyed by the ID_ constants.
 * Species 5 and 6 go to the third-party update, the rest to the own-equipment update; the other
 * overrides return fixed values.
 */
package br.com.selsaren.PN.table;

import android.content.Context;

import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabDescricao extends Tabela {
    /**
     * Integer keys for each record map; the owner code goes under ID_TERCEIRO or ID_EMPRESA
     * depending on especie.
     */
    static final int ID_ESPECIE     = 1;
    static final int ID_EMPRESA     = 2;
    static final int ID_TERCEIRO    = 3;
    static final int ID_EQUIPAMENTO = 4;
    static final int ID_DESCRICAO   = 5;

    /**
     * Shared by all instances and read during atualizaTabela, so it has to hold the intended
     * species before that call.
     */
    public static int especie;

    //************************************************************************************************************************************************
    @Override
    public void atualizaTabela(Context context,
                               String  response)
            throws Exception {
        // A null, empty or '#'-leading response skips both the parsing and the TabEquipamentoOM
        // call.
        if (response != null &&
                response.length() != 0 &&
                (response.charAt(0) != '#')) {
            ArrayList<HashMap<Integer, String>> list = new ArrayList<>();
            HashMap<Integer, String>            dados;
            int ind;
            int ind1;
            int ind2;
            int indaux;
            TabEquipamentoOM equip = new TabEquipamentoOM();
            //*********************************************************************************************************************************************
            // registros terminados em '@'; a lista termina em '#'
            ind = 0;
            // Worked example: "X12,^^7,*Freio,^^8,*Pneu@#" gives the record
            // "X12,^^7,*Freio,^^8,*Pneu", owner "12" and two maps, equipment "7" with "Freio" and
            // equipment "8" with "Pneu"; the loop then stops at the '#' after the '@'.
            while (response.charAt(ind) != '#') {
                String serie = response.substring(ind, response.indexOf('@', ind));
                // A comma just before the '@' is dropped so it does not end up in the last
                // description.
                if (serie.charAt(serie.length() - 1) == ',') {
                    serie = serie.substring(0, serie.length() - 1);
                }
                // Moves ind just past the '@' so the next pass starts at the following record or
                // at the closing '#'.
                ind    = response.indexOf('@', ind);
                ind++;
                String  id     = String.valueOf(especie);
                // Species 5 and 6 store the owner under ID_TERCEIRO, every other value under
                // ID_EMPRESA.
                Integer idfrom = ((especie == 5) || (especie == 6))? ID_TERCEIRO : ID_EMPRESA;
                // The owner code runs from the second character of the record up to the first
                // ",^^"; the first character is skipped.
                String  from   = serie.substring(1, serie.indexOf(",^^"));
                // cada item: ",^^" equipamento ",*" descricao
                ind1   = 1;
                indaux = 0;
                while (indaux != -1) {
                    dados = new HashMap<>();
                    dados.put(ID_ESPECIE, id);
                    dados.put(idfrom, from);
                    // Skips the three-character ",^^" marker to the start of the equipment code,
                    // which ends at the next ",*".
                    ind2   = serie.indexOf(",^^", ind1) + 3;
                    dados.put(ID_EQUIPAMENTO,serie.substring(ind2, serie.indexOf(",*", ind2)));
                    ind1    = serie.indexOf(",*", ind2) + 2;
                    // A description ends at the next ",^^"; when there is none this is the last
                    // item, its description runs to the end of the record and the loop ends.
                    indaux = serie.indexOf(",^^", ind1);
                    if (indaux != -1) {
                        dados.put(ID_DESCRICAO,serie.substring(ind1, indaux));
                    } else {
                        dados.put(ID_DESCRICAO,serie.substring(ind1));
                    }
                    list.add(dados);
                }
            }
            // Same test as for idfrom, so species 5 and 6 take the third-party path in both
            // places.
            if ((especie == 5) || (especie == 6)) {
                equip.atualizaDescricaoEquipTerceiro(context, list);
            } else {
                equip.atualizaDescricaoEquipProprio(context, list);
            }
        }
    }
    //************************************************************************************************************************************************
    @Override
    public boolean consistencia(Context context, String[] campos) throws Exception {
        // Returns false without looking at campos; pesquisa and getDescricao below likewise return
        // null.
        return false;
    }
    //************************************************************************************************************************************************
    @Override
    public List<HashMap<String, String>> pesquisa(int tipoTela, int codigoTela, int campo, ParametrosPesquisa filtro)  {
        return null;
    }
    //************************************************************************************************************************************************
    @Override
    public String   getDescricao(ParametrosPesquisa filtro) {
        return null;
    }
    //************************************************************************************************************************************************
}
