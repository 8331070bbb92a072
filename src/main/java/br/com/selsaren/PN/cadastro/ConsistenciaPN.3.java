package br.com.selsaren.PN.cadastro;

import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.util.Global;
import java.util.ArrayList;
import java.util.Hashtable;

/*
 * Gathers the values that each field needs from its form, and checks whether a
 * field has a code or value that requires consistency validation.
 */
public class ConsistenciaPN implements Consistencia {

	/**
	 * Returns the form values that a field's consistency check needs, in the order the ids are
	 * requested. Callers read the result by position, so reordering an id list shifts every later
	 * value. Ids with no branch of their own get only their own value.
	 */
	public String[] recuperaParametroFichasOM(FieldsFicha fieldsFicha, Field field) {
		if (field.getIdObjeto() == 7203)
			return fieldsFicha.recuperaValorFields(
					Global.configuraArrayList(
							new Integer[] {
									Integer.valueOf(7201),
									Integer.valueOf(7202),
									Integer.valueOf(7218),
									Integer.valueOf(field.getIdObjeto()) }));
		else if ((field.getIdObjeto() != 7206)
				&& (field.getIdObjeto() != 7221)
				&& (field.getIdObjeto() != 7207)
				&& (field.getIdObjeto() != 7208)
				&& (field.getIdObjeto() != 2000000)) {
			// For 7404, the value of 7405 goes through getPontoManutencaoFromOS_AberturaServico
			// first, so the result is {ponto, value of 7404} rather than the raw pair.
			if (field.getIdObjeto() == 7404) {
				String[] param =
						fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
								Integer.valueOf(7405),
								Integer.valueOf(field.getIdObjeto()) }));
				String valor = param[0];
				String obs = param[1];
				String ponto = this.getPontoManutencaoFromOS_AberturaServico(valor);
				return new String[] { ponto, obs };
			} else if ((field.getIdObjeto() != 7501)
					&& (field.getIdObjeto() != 7502)
					&& (field.getIdObjeto() != 7601)) {
				if (field.getIdObjeto() == 7209) {
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7205),
							Integer.valueOf(7208),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7211) {
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7210),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7213) {
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7210),
							Integer.valueOf(7211),
							Integer.valueOf(7212),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7214) {
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7215),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7301) {
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7300),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7302) {
					String[] param =
							fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7300),
									Integer.valueOf(field.getIdObjeto()) }));
					// Login.LOGIN_PONTO goes first, which moves the two form values to positions 1
					// and 2.
					return new String[] { Login.LOGIN_PONTO, param[0], param[1] };
				} else if (field.getIdObjeto() == 7403) {
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7401),
							Integer.valueOf(7402),
							Integer.valueOf(7406),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7405) {
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7401),
							Integer.valueOf(7402),
							Integer.valueOf(7406),
							Integer.valueOf(7403),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if (field.getIdObjeto() == 7407) {
					return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
							Integer.valueOf(7405),
							Integer.valueOf(field.getIdObjeto()) }));
				} else if ((field.getIdObjeto() != 7604) && (field.getIdObjeto() != 7603)) {
					// 7222 and 7223 are built by recuperaParametroItemOSServicoLocalSistema, which
					// also adds the item lines.
					if ((field.getIdObjeto() != 7223) && (field.getIdObjeto() != 7222)) {
						if (field.getIdObjeto() == 7605) {
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7606),
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7225) {
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7226),
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7905) {
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7903),
									Integer.valueOf(7904),
									Integer.valueOf(7908),
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7906) {
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7903),
									Integer.valueOf(7904),
									Integer.valueOf(7908),
									Integer.valueOf(7905),
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7907) {
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7906),
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7909) {
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7902) {
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(7909),
									Integer.valueOf(field.getIdObjeto()) }));
						} else if (field.getIdObjeto() == 7910) {
							String[] param =
									fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
											Integer.valueOf(7909),
											Integer.valueOf(7902),
											Integer.valueOf(field.getIdObjeto()) }));
							// each item line of the form as "(value)"
							StringBuilder params = new StringBuilder();
							// Any failure while reading the item lines is swallowed. params keeps
							// whatever lines were appended before the failure, possibly none, and
							// the four-element result is still returned.
							try {
								ArrayList<Hashtable<String, String>> tabelaValores =
										fieldsFicha.getArrayListItem(100);
								if (!tabelaValores.isEmpty()) {
									for (int i = 0; i < tabelaValores.size(); i++) {
										params.append("(");
										// Each line adds its 7910 value in parentheses, so lines
										// "A" and "B" give "(A)(B)". A line without that key
										// appends "null".
										params.append(tabelaValores.get(i).get(String.valueOf(7910)));
										params.append(")");
									}
								}
							} catch (Exception e) {
							}
							return new String[] { param[0], param[1], param[2], params.toString() };
						} else if (field.getIdObjeto() == 2502) {
							// The -1 entry takes its own slot, so the field's own value comes
							// fourth.
							return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
									Integer.valueOf(2500),
									Integer.valueOf(2501),
									Integer.valueOf(-1),
									Integer.valueOf(field.getIdObjeto()) }));
						}
						return fieldsFicha.recuperaValorFields(
								Global.configuraArrayList(Integer.valueOf(field.getIdObjeto())));
					}
					return recuperaParametroItemOSServicoLocalSistema(fieldsFicha, field);
				} else {
					String[] param;
					// Both lists keep 7603 before 7604, so param[1] is always 7603 and param[2]
					// always 7604, whichever of the two is being checked. param[0] (7600) selects
					// the last service and param[3] is 7602.
					if (field.getIdObjeto() == 7604) {
						param = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
								Integer.valueOf(7600),
								Integer.valueOf(7603),
								Integer.valueOf(field.getIdObjeto()),
								Integer.valueOf(7602) }));
					} else {
						param = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
								Integer.valueOf(7600),
								Integer.valueOf(field.getIdObjeto()),
								Integer.valueOf(7604),
								Integer.valueOf(7602) }));
					}
					TabEquipamentoOM.Equipamento e =
							new DBItemMecanico().recuperaUltimoServico(param[0]).getEquipamento();

					// "-1" is used for each equipment attribute when the last service has no
					// equipment. The result is {classe, 7603, 7604, 7602, idMode, idClop}.
					String classeMecanica = "-1";
					String idMode = "-1";
					String idClop = "-1";

					if (e != null) {
						classeMecanica = e.classeMecanica;
						idMode = e.idMode;
						idClop = e.idClop;
					}
					return new String[] { classeMecanica, param[1], param[2], param[3], idMode, idClop };
				}
			} else {
				// 7501, 7502 and 7601 get the logged-in point first and their own value second.
				String[] param =
						fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
								Integer.valueOf(field.getIdObjeto()) }));
				return new String[] { Login.LOGIN_PONTO, param[0] };
			}
		} else {
			// 7206, 7207, 7208, 7221 and 2000000 all read 7205 followed by their own value.
			return fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
					Integer.valueOf(7205),
					Integer.valueOf(field.getIdObjeto()) }));
		}
	}

	/**
	 * The field must be 7222 or 7223. Only those ids fill result; any other id leaves it empty,
	 * and reading result[0] throws ArrayIndexOutOfBoundsException.
	 */
	public String[] recuperaParametroItemOSServicoLocalSistema(FieldsFicha fieldsFicha, Field field) {
		String[] result = new String[] {};

		// Both lists name the same seven ids in the same order, with the field's own id in its
		// usual slot. So result[4], result[5] and result[6] are always 7222, 7223 and 7224 for the
		// variables below.
		if (field.getIdObjeto() == 7222)
			result = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
					Integer.valueOf(7201),
					Integer.valueOf(7202),
					Integer.valueOf(7218),
					Integer.valueOf(7203),
					Integer.valueOf(field.getIdObjeto()),
					Integer.valueOf(7223),
					Integer.valueOf(7224) }));

		else if (field.getIdObjeto() == 7223)
			result = fieldsFicha.recuperaValorFields(Global.configuraArrayList(new Integer[] {
					Integer.valueOf(7201),
					Integer.valueOf(7202),
					Integer.valueOf(7218),
					Integer.valueOf(7203),
					Integer.valueOf(7222),
					Integer.valueOf(field.getIdObjeto()),
					Integer.valueOf(7224) }));

		String idegs = result[0];
		String producao = result[1];
		String tipoFrotaMaq = result[2];
		String nTanqueFrotaMaq = result[3];
		String item = result[4];
		String linha = result[5];
		String subItem = result[6];

		TabEquipamentoOM.Equipamento e =
				TabEquipamentoOM.Equipamento.carregaEquipamento(idegs, producao, tipoFrotaMaq, nTanqueFrotaMaq);
		StringBuilder params = new StringBuilder();

		// Each item line becomes "(classe-7222-7223-7224)", with "-1" for classe when no equipment
		// was found. A line holding 3, 1 and 2 with no equipment yields "(-1-3-1-2)". Missing keys
		// append "null", and an empty table gives "". Unlike the 7910 branch, failures here are
		// not caught and reach the caller.
		ArrayList<Hashtable<String, String>> tabelaValores = fieldsFicha.getArrayListItem(100);
		if (!tabelaValores.isEmpty()) {
			for (int i = 0; i < tabelaValores.size(); i++) {
				params.append("(");
				if (e != null)
					params.append(e.classeMecanica);
				else
					params.append("-1");

				params.append("-").append(tabelaValores.get(i).get(
						String.valueOf(7222)));
				params.append("-").append(tabelaValores.get(i).get(
						String.valueOf(7223)));
				params.append("-").append(tabelaValores.get(i).get(
						String.valueOf(7224)));
				params.append(")");
			}
		}

		String classeMecanica = "-1";
		String idMode = "-1";
		String idClop = "-1";

		if (e != null) {
			classeMecanica = e.classeMecanica;
			idMode = e.idMode;
			idClop = e.idClop;
		}

		// The first six positions follow the same layout as the 7603/7604 branch, so both results
		// can be read the same way. The item lines come seventh.
		return new String[] { classeMecanica, item, linha, subItem, idMode, idClop, params.toString() };
	}

	/**
	 * Looks up idObjeto first in listaFields, then in screens 1 to 5 in that order. The first
	 * match wins, so a value in listaFields hides one with the same id on a screen. Returns null
	 * when no list has the id.
	 */
	private String procuraParametroAuxiliar(FieldsFicha fieldsFicha, ArrayList<Field> listaFields,
			int idObjeto) {
		// procurar na lista de fields do objeto de controle
		for (int i = 0; i < listaFields.size(); i++)
			if (listaFields.get(i).getIdObjeto() == idObjeto)
				return listaFields.get(i).getValorCampo();

		// nao encontrou
		// procurar nas telas...
		// Tela_1
		ArrayList<Field> fields1 = fieldsFicha.getFieldsTela(1);
		for (int i = 0; i < fields1.size(); i++)
			if (fields1.get(i).getIdObjeto() == idObjeto)
				return fields1.get(i).getValorCampo();
		// Tela_2
		ArrayList<Field> fields2 = fieldsFicha.getFieldsTela(2);
		for (int i = 0; i < fields2.size(); i++)
			if (fields2.get(i).getIdObjeto() == idObjeto)
				return fields2.get(i).getValorCampo();
		// Tela_3
		ArrayList<Field> fields3 = fieldsFicha.getFieldsTela(3);
		for (int i = 0; i < fields3.size(); i++)
			if (fields3.get(i).getIdObjeto() == idObjeto)
				return fields3.get(i).getValorCampo();
		// Tela_4
		ArrayList<Field> fields4 = fieldsFicha.getFieldsTela(4);
		for (int i = 0; i < fields4.size(); i++)
			if (fields4.get(i).getIdObjeto() == idObjeto)
				return fields4.get(i).getValorCampo();
		// Tela_5
		ArrayList<Field> fields5 = fieldsFicha.getFieldsTela(5);
		for (int i = 0; i < fields5.size(); i++)
			if (fields5.get(i).getIdObjeto() == idObjeto)
				return fields5.get(i).getValorCampo();

		// nao encontrou
		return null;
	}

	/**
	 * Decides whether a field carries a code worth checking. Each listed id looks at a fixed
	 * position in arrayValoresConsistir, so the array must be long enough and hold no null at that
	 * position. A null array returns false for listed ids, and ids not listed return true.
	 */
	private boolean verificaCodigoInformado(Field field, String[] arrayValoresConsistir) {

		// concatenated fields carry no code of their own
		if (field.getTipoDado() == 145000) {
			return false;
		}

		if ((field.getIdObjeto() == 2011) || (field.getIdObjeto() == 5204)) {
			if ((arrayValoresConsistir != null) && (!arrayValoresConsistir[0].isEmpty()))
				return true;
		} else if ((field.getIdObjeto() == 2105) || (field.getIdObjeto() == 5108)) {
			if ((arrayValoresConsistir != null) && (!arrayValoresConsistir[0].isEmpty()))
				return true;
		} else if ((field.getIdObjeto() == 1516)
				|| (field.getIdObjeto() == 5418)
				|| (field.getIdObjeto() == 1608)
				|| (field.getIdObjeto() == 1708)
				|| (field.getIdObjeto() == 1808)
				|| (field.getIdObjeto() == 1908)
				|| (field.getIdObjeto() == 2210)
				|| (field.getIdObjeto() == 7032)) {
			if ((arrayValoresConsistir != null) && (!arrayValoresConsistir[1].isEmpty())) {
				return true;
			}
		} else if (field.getIdObjeto() == 1507) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[4].length() > 0))
				return true;
		} else if (field.getIdObjeto() == 5409) {
			// 5409 passes when position 3 is "1" or "2", and 5410 below passes when it is "1" or
			// "3", so "1" enables both.
			if ((arrayValoresConsistir != null)
					&& ((arrayValoresConsistir[3].equals(String.valueOf(1)))
							|| (arrayValoresConsistir[3].equals(String.valueOf(2)))))
				return true;
		} else if (field.getIdObjeto() == 1508) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[5].length() > 0))
				return true;
		} else if (field.getIdObjeto() == 5410) {
			if ((arrayValoresConsistir != null)
					&& ((arrayValoresConsistir[3].equals(String.valueOf(1)))
							|| (arrayValoresConsistir[3].equals(String.valueOf(3)))))
				return true;
		} else if (field.getIdObjeto() == 1906) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[1].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 1510) || (field.getIdObjeto() == 5412)) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[0].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 1511) || (field.getIdObjeto() == 5413)) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[1].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 1512) || (field.getIdObjeto() == 5414)) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[2].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 1513) || (field.getIdObjeto() == 5415)) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[3].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 1514) || (field.getIdObjeto() == 5416)) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[4].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 2218) || (field.getIdObjeto() == 5055)) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[1].length() > 0))
				return true;
		} else if (field.getIdObjeto() == 2207) {
			if ((arrayValoresConsistir != null) && (arrayValoresConsistir[0].length() > 0))
				return true;
		} else if ((field.getIdObjeto() == 7407) && ParametrosPN.getInstance().isInformeOnline()) {
			return (arrayValoresConsistir != null) && (arrayValoresConsistir[1].length() > 0);
		} else
			return true;
		// Reached only when a listed id's condition fails.
		return false;
	}

	private void consistirField(Field field, String[] arrayValoresConsistir) throws Exception {
		// 8003 and 8004 skip both the code check and validarInformacao.
		if ((field.getIdObjeto() == 8003) || (field.getIdObjeto() == 8004))
			return;

		// The ids listed here skip consistirCodigo but still go through validarInformacao.
		// verificaCodigoInformado comes last in the chain, so the && short-circuit keeps it from
		// running for excluded ids.
		if ((field.getIdObjeto() != 2004) && (field.getIdObjeto() != 2009) && (field.getIdObjeto() != 2010)
				&& (field.getIdObjeto() != 2012) && (field.getIdObjeto() != 2013) && (field.getIdObjeto() != 5208)
				&& (field.getIdObjeto() != 5214) && (field.getIdObjeto() != 5215) && (field.getIdObjeto() != 5216)
				&& (field.getIdObjeto() != 5217) && (field.getIdObjeto() != 5218) && (field.getIdObjeto() != 5207)
				&& (field.getIdObjeto() != 5212) && (field.getIdObjeto() != 5211) && (field.getIdObjeto() != 5213)
				&& (field.getIdObjeto() != 2206) && (field.getIdObjeto() != 1710) && (field.getIdObjeto() != 1709)
				&& (field.getIdObjeto() != 1816) && (field.getIdObjeto() != 1815) && (field.getIdObjeto() != 1809)
				&& (field.getIdObjeto() != 1810) && (field.getIdObjeto() != 1811) && (field.getIdObjeto() != 1812)
				&& (field.getIdObjeto() != 1813) && (field.getIdObjeto() != 1814) && (field.getIdObjeto() != 1609)
				&& (field.getIdObjeto() != 1610) && (field.getIdObjeto() != 1611) && (field.getIdObjeto() != 1612)
				&& (field.getIdObjeto() != 1613) && (field.getIdObjeto() != 1614) && (field.getIdObjeto() != 2211)
				&& (field.getIdObjeto() != 2212) && (field.getIdObjeto() != 2213) && (field.getIdObjeto() != 2214)
				&& (field.getIdObjeto() != 2215) && (field.getIdObjeto() != 2216) && (field.getIdObjeto() != 2117)
				&& (field.getIdObjeto() != 2118) && (field.getIdObjeto() != 2119) && (field.getIdObjeto() != 2120)
				&& (field.getIdObjeto() != 2121) && (field.getIdObjeto() != 2122) && (field.getIdObjeto() != 2103)
				&& (field.getIdObjeto() != 5106) && (field.getIdObjeto() != 2104) && (field.getIdObjeto() != 5107)
				&& (field.getIdObjeto() != 2113) && (field.getIdObjeto() != 2110) && (field.getIdObjeto() != 2106)
				&& (field.getIdObjeto() != 2115) && (field.getIdObjeto() != 2116) && (field.getIdObjeto() != 5003)
				&& (field.getIdObjeto() != 5102) && (field.getIdObjeto() != 5009) && (field.getIdObjeto() != 5010)
				&& (field.getIdObjeto() != 5011) && (field.getIdObjeto() != 5012) && (field.getIdObjeto() != 5013)
				&& (field.getIdObjeto() != 5014) && (field.getIdObjeto() != 5015) && (field.getIdObjeto() != 5112)
				&& (field.getIdObjeto() != 5113) && (field.getIdObjeto() != 5114) && (field.getIdObjeto() != 5115)
				&& (field.getIdObjeto() != 5116) && (field.getIdObjeto() != 5117) && (field.getIdObjeto() != 5118)
				&& (field.getIdObjeto() != 5119) && (field.getIdObjeto() != 1518) && (field.getIdObjeto() != 5406)
				&& (field.getIdObjeto() != 1711) && (field.getIdObjeto() != 1615) && (field.getIdObjeto() != 1817)
				&& (field.getIdObjeto() != 5407) && (field.getIdObjeto() != 5304) && (field.getIdObjeto() != 5306)
				&& (field.getIdObjeto() != 5305) && (field.getIdObjeto() != 1501) && (field.getIdObjeto() != 5401)
				&& (field.getIdObjeto() != 1601) && (field.getIdObjeto() != 1701) && (field.getIdObjeto() != 1801)
				&& (field.getIdObjeto() != 1901) && (field.getIdObjeto() != 2001) && (field.getIdObjeto() != 5201)
				&& (field.getIdObjeto() != 2101) && (field.getIdObjeto() != 5001) && (field.getIdObjeto() != 2201)
				&& (field.getIdObjeto() != 5101) && (field.getIdObjeto() != 5301) && (field.getIdObjeto() != 2503)
				&& (field.getIdObjeto() != 1504) && (field.getIdObjeto() != 5404) && (field.getIdObjeto() != 1704)
				&& (field.getIdObjeto() != 1604) && (field.getIdObjeto() != 1804) && (field.getIdObjeto() != 1904)
				&& (field.getIdObjeto() != 2502) && (field.getIdObjeto() != 5303) && (field.getIdObjeto() != 2002)
				&& (field.getIdObjeto() != 5206) && (field.getIdObjeto() != 2208) && (field.getIdObjeto() != 6610)
				&& (field.getIdObjeto() != 6710) && (field.getIdObjeto() != 6612) && (field.getIdObjeto() != 6712)
				&& (field.getIdObjeto() != 7220) && (field.getIdObjeto() != 7204) && (field.getIdObjeto() != 7206)
				&& (field.getIdObjeto() != 7207) && (field.getIdObjeto() != 7208) && (field.getIdObjeto() != 7209)
				&& (field.getIdObjeto() != 7210) && (field.getIdObjeto() != 7211) && (field.getIdObjeto() != 7212)
				&& (field.getIdObjeto() != 7213) && (field.getIdObjeto() != 7214) && (field.getIdObjeto() != 7215)
				&& (field.getIdObjeto() != 7216) && (field.getIdObjeto() != 7221) && (field.getIdObjeto() != 7222)
				&& (field.getIdObjeto() != 7223) && (field.getIdObjeto() != 7226) && (field.getIdObjeto() != 7225)
				&& (field.getIdObjeto() != 7404) && (field.getIdObjeto() != 7400) && (field.getIdObjeto() != 7405)
				&& (field.getIdObjeto() != 7407) && (field.getIdObjeto() != 7501) && (field.getIdObjeto() != 7500)
				&& (field.getIdObjeto() != 7301) && (field.getIdObjeto() != 7302) && (field.getIdObjeto() != 7600)
				&& (field.getIdObjeto() != 7603) && (field.getIdObjeto() != 7604) && (field.getIdObjeto() != 7605)
				&& (field.getIdObjeto() != 7606) && (field.getIdObjeto() != 7607) && (field.getIdObjeto() != 7700)
				&& (field.getIdObjeto() != 7900) && (field.getIdObjeto() != 7901) && (field.getIdObjeto() != 7906)
				&& (field.getIdObjeto() != 7907) && (field.getIdObjeto() != 7910) && (field.getIdObjeto() != 7911)
				&& (field.getIdObjeto() != 1510) && (field.getIdObjeto() != 5412)
				&& verificaCodigoInformado(field, arrayValoresConsistir)) {
			consistirCodigo(field, arrayValoresConsistir);
		}
		// Runs for every field past the 8003/8004 return, whether or not its code was checked.
		validarInformacao(field, arrayValoresConsistir);
	}
}
