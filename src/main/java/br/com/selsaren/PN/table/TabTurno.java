package br.com.selsaren.PN.table;

import android.content.Context;
import android.database.Cursor;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.model.DadosTurno;
import br.com.selsaren.PN.model.Turno;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.table.Tabela;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Global;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TabTurno extends Tabela {

	/** TABELA: TURNO ============================================ */
	public static String TBL_TURNO = "TURNO";
	public static String FLD_CODITURN = "CODITURN";
	public static String FLD_HRINICIAL = "HRINICIAL";
	public static String FLD_HRFINAL = "HRFINAL";
	public static String FLD_DESCRICAO = "DESCRICAO";

	public static String SCRIPT_TURNO = //
	"CREATE TABLE IF NOT EXISTS " + TBL_TURNO + " (  " + //
			FLD_CODITURN + " INTEGER(5),   " + //
			FLD_HRINICIAL + " INTEGER(5),   " + //
			FLD_HRFINAL + " INTEGER(5),   " + //
			FLD_DESCRICAO + " VARCHAR2(40));";
	
	public static String SCRIPT_TURNO_INDEX = //
	"CREATE INDEX IF NOT EXISTS IDX_" + TBL_TURNO + " ON " + TBL_TURNO + " ( " + FLD_CODITURN + " ASC) ";
	
	public TabTurno() {
		super(new DBSqlDDL_PN(), TBL_TURNO, new String[] {
			FLD_CODITURN, 
			FLD_HRINICIAL,
			FLD_HRFINAL,
			FLD_DESCRICAO
		});
	}

	@Override
	public void atualizaTabela(Context pContext, String pJsonTabela) throws Exception {
		try {
			
			// INICIA A TRANSACAO
			conexao.startTransaction();
			
			// LIMPA A TABELA
			sql.delete(TBL_TURNO, null, null);
			
			// VERIFICA SE EXISTE DADOS A SEREM GRAVADOS
			if (pJsonTabela != null && !pJsonTabela.isEmpty() && pJsonTabela.charAt(0) != '#') {
				
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				// Each entry becomes one row. The hours are rewritten as HH:MM before insert.
				List<Turno> lSegmento = gson.fromJson(pJsonTabela, new TypeToken<ArrayList<Turno>>(){}.getType());
				
				if (lSegmento != null && lSegmento.size() > 0) {
					for (Turno turno : lSegmento) {
						// Null entries are skipped. A null or empty hour makes configuraHora
						// throw, which aborts the whole load and skips the commit.
						if (turno != null) {
							String[] lCampos = new String[]{
								turno.getCoditurn(), 
								// Configura corretamente a hora para ser gravada numa hora valida 
								// -> Entao tem o seguinte formato HH:MM
								configuraHora(turno.getHrinicial()), 
								// Configura corretamente a hora para ser gravada numa hora valida 
								// -> Entao tem o seguinte formato HH:MM								
								configuraHora(turno.getHrfinal()), 
								turno.getDescricao()
							};
							if (sql.insert(tabela, getContent(lCampos)) == -1) {
								throw new Exception(pContext.getString(R.string.G_E015) + " [" + tabela + "]");
							}
						}
					}
				}

				// COMMITA A TRANSACAO
				conexao.commitTransaction();
			}
			else {
				
				// Null, empty or '#'-prefixed input still commits, so the table is left empty.
				conexao.commitTransaction();
			}
		}
		catch (Exception ex) {
			
			throw new Exception(pContext.getString(R.string.G_E027) + "( " + TBL_TURNO + " )" + 
					(ex.getMessage() != null ? " - " + ex.getMessage() : "Desconhecido"));	
		}
		finally {
			
			// FINALIZA A TRANSACAO
			conexao.endTransaction();
		}	
	}

	@Override
	public boolean consistencia(Context pContext, String[] pLstCampos)
			throws Exception {
		
		// Duplicates are checked on CODITURN only.
		return super.consistencia(pContext, new String[]{FLD_CODITURN}, pLstCampos, R.string.PN_TURNO);
	}

	@Override
	public List<HashMap<String, String>> pesquisa(int ultimo, int quantidade,
			int primeiroRegistro, ParametrosPesquisa parametros)
			throws Exception {

		return pesquisaCodigoDescricao(FLD_CODITURN, FLD_DESCRICAO, ultimo, quantidade, primeiroRegistro, parametros);
	}
	
	/**
	 * <b>Titulo... : </b><i>recuperaTurno</i>
	 * <b>Descricao : </b> recupera o turno informado
	 * @param pCoditurn - codigo do turno
	 * @return Cursor
	 */
	private Cursor recuperaTurno(String pCoditurn){
		
		return sql.query(TBL_TURNO, null, FLD_CODITURN + " = ?", new String[]{pCoditurn}, null, null, null);
	}

	/**
	 * <b>Titulo... : </b><i>recuperaInfoTurno</i>
	 * <b>Descricao : </b> recupera os dados do turno informado com as datas e os limites de horario
	 * @param pCoditurn - codigo do turno
	 * @return DadosTurno ou null se o turno nao for encontrado
	 */
	public DadosTurno recuperaInfoTurno(String pCoditurn) {
		
		Cursor lCursorTurno = recuperaTurno(pCoditurn);

		// Objeto para gravar a data atual 
		String lDataCorrente = DataHora.getDataAtual();
		String lHoraCorrente = DataHora.getHoraAtual(false);
		String lHoraInicial;
		String lHoraFinal;
		String lDataInicial;
		String lDataFinal;
		long lTimeStampInicial;
		long lTimeStampLimiteInicial;
		long lTimeStampFinal;
		long lTimeStampLimiteFinal;

		int lHoraAdianta = 0;
		int lHoraAtrasa = 0;

		// Returns null when there is no cursor, no matching row, or the hour columns cannot be
		// read.
		if( lCursorTurno == null ){
			
			return null;
		}

		try {
			
			if( !lCursorTurno.moveToFirst() ){
				
				return null;
			}
			
			// Recupera os dados do cursor do turno
			lHoraInicial = lCursorTurno.getString(lCursorTurno.getColumnIndex(FLD_HRINICIAL));
			lHoraFinal = lCursorTurno.getString(lCursorTurno.getColumnIndex(FLD_HRFINAL));
		}
		catch (Exception ex) {

			return null;
		}
		finally {
			
			// The cursor is closed on every path, including the early returns inside the try.
			if (!lCursorTurno.isClosed()) {
				
				lCursorTurno.close();
			}
		}
					
		try {
			
			// Recupera da tabela de parametro a quantidade de minutos que o turno pode adiantar
			int lAdianta = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_HORA_ADIANTA);
			//Recupera da tabela de parametro a quantidade de minutos que o turno pode atrasar
			lHoraAtrasa = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_HORA_ATRASA);
			// Adianta is held in a local and only assigned after both reads succeed. A failure of
			// either read therefore leaves both tolerances at zero.
			lHoraAdianta = lAdianta;
		}
		catch (Exception ex) {
			// Sem os parametros o turno nao tem tolerancia
		}
					
		// Subtrai os minutos que podem adiantar na hora iniial
		String lHoraInicialLimite = DataHora.subtraiMinutoInHora(lHoraInicial, lHoraAdianta);
		// Adiciona o minutos que podem atrasar na hora final
		String lHoraFinalLimite = DataHora.adicionaMinutoInHora(lHoraFinal, lHoraAtrasa);

		// Se a hora inicial for maior do que a hora final entao o periodo vai de um 
		// dia ate o outro dia.
		// ________________________________________________________________________________
		if( DataHora.comparaHora(lHoraInicial, lHoraFinal) == 1 ){
			// For a shift that crosses midnight, being at or after the early start limit means the
			// shift began today and ends tomorrow. Otherwise it began yesterday and ends today.
			// Example: shift 22:00-06:00 with 30 minutes early allowed. At 23:30 the dates are
			// today and tomorrow. At 03:00 they are yesterday and today.
			if( DataHora.horaMaiorIgual(lHoraCorrente, lHoraInicialLimite) ){
				lDataInicial = lDataCorrente;
				lDataFinal = DataHora.adicionaDiaInData(lDataCorrente, 1);
			}
			else {
				lDataInicial = DataHora.subtraiDiaInData(lDataCorrente, 1);
				lDataFinal = lDataCorrente;
			}
		}
		else if( DataHora.comparaHora(lHoraInicialLimite, lHoraInicial) == 1 
				&& DataHora.comparaHora(lHoraCorrente, lHoraInicialLimite) == 1 ){
			
			// O limite inicial cai no dia anterior ao turno
			lDataInicial = DataHora.adicionaDiaInData(lDataCorrente, 1);
			// Reached only when subtracting the early tolerance wrapped the start limit past
			// midnight and the current time is after that limit. Both dates move to the next day.
			lDataFinal = DataHora.adicionaDiaInData(lDataCorrente, 1);
		}
		else if( DataHora.comparaHora(lHoraFinalLimite, lHoraFinal) == 2 
				&& DataHora.comparaHora(lHoraCorrente, lHoraFinalLimite) == 2 ){
			
			// O limite final cai no dia seguinte ao turno
			lDataInicial = DataHora.subtraiDiaInData(lDataCorrente, 1);
			// Reached only when adding the late tolerance wrapped the end limit past midnight and
			// the current time is before that limit. Both dates move to the previous day.
			lDataFinal = DataHora.subtraiDiaInData(lDataCorrente, 1);
		}
		else {
			
			// A same-day shift with no wrap keeps both dates on today.
			lDataInicial = lDataCorrente;
			lDataFinal = lDataInicial;
		}
		//__________________________________________________________________________________

		lTimeStampInicial = DataHora.dataHoraToSegundos(lDataInicial, lHoraInicial);
		lTimeStampLimiteInicial  = lTimeStampInicial - (lHoraAdianta * 60000);
		lTimeStampFinal = DataHora.dataHoraToSegundos(lDataFinal, lHoraFinal);
		lTimeStampLimiteFinal = lTimeStampFinal + (lHoraAtrasa * 60000);

		return new DadosTurno(
				"0", pCoditurn,
				lDataInicial,
				lHoraInicial, 
				lDataFinal,
				lHoraFinal,
				DataHora.formataData(new Date(lTimeStampLimiteInicial)),
				lHoraInicialLimite,
				DataHora.formataData(new Date(lTimeStampLimiteFinal)),
				lHoraFinalLimite,
				"", "", "0");
	}
	
	/**
	 * <b>Titulo... : </b><i>configuraHora</i> 
	 * <b>Descricao : </b> Metodo utilizado para configurar as horas no formato de 4
	 * digitos e depois adiciona ':'. EX:. 2300 sera montado 23:00
	 * 
	 * @param pHora - hora a ser configurada
	 * @return String
	 */
	private String configuraHora(String pHora) {
		
		// Only inputs of 1 to 3 characters are padded to 4. Longer values are split as they are,
		// so "2300" becomes "23:00". A value of length 0 or 1 after this step makes substring
		// throw.
		if (pHora.length() >= 1 && pHora.length() <= 3) {
			pHora = Global.formatString(pHora, "0", 4, 0);
		}
		return pHora.substring(0, 2) + ":" + pHora.substring(2);
	}
	
	/**
	 * <b>Titulo... : </b><i>getDescricao</i><br>
	 * <b>Descricao : </b>retorna a descricao do relacionamento<br> 
	 * @param pCodigo - corresponde ao codigo a ser montado a descricao
	 * @return String
	 */
	public String getDescricao(String pCodigo) {
		
		return super.getDescricao(TBL_TURNO, new String[] {FLD_CODITURN}, FLD_DESCRICAO, new String[] {pCodigo});
	}

	/**
	 * <b>Titulo... : </b><i>getDescricao</i><br>
	 * <b>Descricao : </b>retorna a descricao do relacionamento<br> 
	 * @param pParam - Objeto com os dados necesario para se obter a descricao do registro
	 * @return String
	 */
	@Override
	public String getDescricao(ParametrosPesquisa pParam) {
		
		// Obtem o valor do campo informado
		String lCampo = pParam.getInfo(R.integer.CAMPO);
		// A missing field gives an empty description and no query is made.
		if( lCampo != null ){
			
			return getDescricao(lCampo);
		}
		return "";
	}
}
