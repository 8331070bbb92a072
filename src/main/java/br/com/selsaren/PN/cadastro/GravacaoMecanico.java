package br.com.selsaren.PN.cadastro;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.database.DBTurno;
import br.com.selsaren.PN.gui.TelaImportaTurno;
import br.com.selsaren.PN.model.DadosTurno;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabMecanico;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.cadastro.Gravacao;
import br.com.selsaren.database.DBConfiguracao;
import br.com.selsaren.database.DBConnection;
import br.com.selsaren.util.DataHora;

import java.util.HashMap;

/**
 * gravar reads the static dataInicial, horaInicial and tipoFicha of DBItemMecanico. Every entry
 * point depends on those statics holding the current ficha's values when gravar runs.
 */
public class GravacaoMecanico implements Gravacao {
	private DBItemMecanico dbItemMecanico;
	private DBTurno dbTurno;
	private long documento;
    private Context ctx;
	
	public GravacaoMecanico(Context ctx) {
        this.ctx = ctx;
	}
	
	public void gravarDados(HashMap<String, String> fields, Location loc) throws Exception {
		this.dbItemMecanico = new DBItemMecanico();
		this.dbTurno = new DBTurno();
		
		ContentValues values = this.dbItemMecanico.getContentValues(fields, loc);
		this.gravar(values, null, loc);
		
	    new DBConfiguracao(new DBSqlDDL_PN()).atualizarDataHoraGravacao(this.ctx);
	}
	
	/**
	 * Metodo para gravar o motivo de parada, automaticamente da importacao de explicacao de turno
	 * @throws Exception 
	 */
	public void abreMotivoParadaImportacaoTurno(DBTurno pDbTurno, DBItemMecanico pDbItemMecanico, DadosUltimoServico pDadosUltimoServico, TelaImportaTurno.InformacaoImportacaoTurno informacaoImportacaoTurno, long codiMopr, Location localizacao) throws Exception {
		this.dbItemMecanico = pDbItemMecanico;
		this.dbTurno = pDbTurno;
		HashMap<String, String> fields = new HashMap<String, String>();
		
		fields.put("NUMEMECA", informacaoImportacaoTurno.getNumemeca());
		fields.put("CODIMOPR"  , String.valueOf(codiMopr));
		fields.put("CODISEOF" 			, GravacaoMecanico.getSecaoDefaultForApontamento(informacaoImportacaoTurno.getNumemeca()));	
		// Each key is stored with an explicit null (HashMap accepts it) rather than being left
		// out.
		fields.put("NUMEOS"	, null);
		fields.put("ITEMOS", null);
		fields.put("CODISERV"		, null);
		fields.put("CODILOCAL"			, null);
		fields.put("CODISIST"			, null);
		fields.put("CODIESPE"			, null);
		fields.put("NUMEEQUI"	, null);
		fields.put("CODIEMPR"			, null);
		
		fields.put("DATAINICIAL", pDadosUltimoServico.getDataFinal());
		fields.put("HORAINICIAL", pDadosUltimoServico.getHoraFinal());
		fields.put("DATAFINAL"	, null);
		fields.put("HORAFINAL"	, null);

		// The static dates are assigned after novaFicha, so these are the values gravar reads.
		DBItemMecanico.novaFicha("2");
		DBItemMecanico.dataInicial = pDadosUltimoServico.getDataFinal();
		DBItemMecanico.horaInicial = pDadosUltimoServico.getHoraFinal();
		DBItemMecanico.dataFinal = null;
		DBItemMecanico.horaFinal = null;
		
		ContentValues values = this.dbItemMecanico.getContentValues(fields, localizacao);
		this.gravar(values, null, localizacao);
		
	    new DBConfiguracao(new DBSqlDDL_PN()).atualizarDataHoraGravacao(this.ctx);
	}
	
	/**
	 * Importa um registro de turno como apontamento de mecanico.
	 * @param pDbTurno
	 * @param pDbItemMecanico
	 * @param codiMopr
	 * @param inserirDataFinal
	 * @param informacaoImportacaoTurno
	 * @param localizacao
	 * @throws Exception
	 */
	public void importaRegistro(DBTurno pDbTurno,  DBItemMecanico pDbItemMecanico, long codiMopr, boolean inserirDataFinal, TelaImportaTurno.InformacaoImportacaoTurno informacaoImportacaoTurno, Location localizacao) throws Exception {
		this.dbItemMecanico = pDbItemMecanico;
		this.dbTurno = pDbTurno;
		HashMap<String, String> fields = new HashMap<String, String>();
		
		fields.put("NUMEMECA", informacaoImportacaoTurno.getNumemeca());
		fields.put("CODISEOF", GravacaoMecanico.getSecaoDefaultForApontamento(informacaoImportacaoTurno.getNumemeca()));
		
		if (informacaoImportacaoTurno.isServico()) {
			fields.put("CODIMOPR",  String.valueOf(codiMopr));
			fields.put("NUMEOS",  informacaoImportacaoTurno.getNumeOS());
			fields.put("ITEMOS", informacaoImportacaoTurno.getItemOS());
			fields.put("CODISERV", informacaoImportacaoTurno.getCodiserv());
			fields.put("CODILOCAL", informacaoImportacaoTurno.getCodilocal());
			fields.put("CODISIST", informacaoImportacaoTurno.getCodisist());
			fields.put("CODIESPE", 	informacaoImportacaoTurno.getCodiespe());
			fields.put("NUMEEQUI", informacaoImportacaoTurno.getNumeequi());
			fields.put("CODIEMPR",  informacaoImportacaoTurno.getCodiempr());
		} else {
			fields.put("CODIMOPR", informacaoImportacaoTurno.getCodimopa());
			fields.put("NUMEOS",	null);
			fields.put("ITEMOS", null);
			fields.put("CODISERV", null);
			fields.put("CODILOCAL",	null);
			fields.put("CODISIST", null);
			fields.put("CODIESPE", 	null);
			fields.put("NUMEEQUI", null);
			fields.put("CODIEMPR", null);
		}
		
		fields.put("DATAINICIAL", informacaoImportacaoTurno.getDatainic());
		fields.put("HORAINICIAL", informacaoImportacaoTurno.getHorainic());
		// Without inserirDataFinal the item is left without an end date and time.
		fields.put("DATAFINAL", inserirDataFinal ? informacaoImportacaoTurno.getDatafina() : null);
		fields.put("HORAFINAL", inserirDataFinal ? informacaoImportacaoTurno.getHorafina() : null);
		// Imported records always start with FLD_ENVIO "0".
		fields.put(DBItemMecanico.FLD_ENVIO, String.valueOf(0));

		// Set after novaFichaSemData so gravar reads these dates, including the null ends when
		// inserirDataFinal is false.
		DBItemMecanico.novaFichaSemData("2");
		DBItemMecanico.dataInicial = informacaoImportacaoTurno.getDatainic();
		DBItemMecanico.horaInicial = informacaoImportacaoTurno.getHorainic();
		DBItemMecanico.dataFinal = inserirDataFinal ? informacaoImportacaoTurno.getDatafina() : null;
		DBItemMecanico.horaFinal = inserirDataFinal ? informacaoImportacaoTurno.getHorafina() : null;
		
		ContentValues values = this.dbItemMecanico.getContentValues(fields, localizacao);
		this.gravar(values, null, localizacao);
		
	    new DBConfiguracao(new DBSqlDDL_PN()).atualizarDataHoraGravacao(this.ctx);
	}
	
	
	@Override
	public void gravarDados(FieldsFicha fields, Location loc) throws Exception {
		this.dbItemMecanico = new DBItemMecanico();
		this.dbTurno = new DBTurno();
		
		ContentValues values = this.dbItemMecanico.getContentValues(this.ctx, fields, loc);
		this.gravar(values, null, loc);
		
        new DBConfiguracao(new DBSqlDDL_PN()).atualizarDataHoraGravacao(this.ctx);
	}

	/**
	 * With a null seqTurno the mechanic's latest turno is used, otherwise that specific turno. The
	 * turno loaded must not be null.
	 */
	private void gravar(ContentValues values, String seqTurno, Location loc) throws Exception {
		// 0. Dados necessarios para gravacao
		String numemeca = values.getAsString("NUMEMECA");
		
		// 1. Recuperar a secao atual do mecanico (em TAB_MECANICO) e gravar no cabecalho
		TabMecanico tabMecanico = new TabMecanico();
		String codiseofAtualMecanico = tabMecanico.getSecao(numemeca);
		values.put("CODISEOF_MEC", codiseofAtualMecanico);		
		
		// 1. Recuperar os dados da explicação de turno, para gravar nos dados extras do item mecanico
		DadosTurno dadosTurno;
		if (seqTurno == null) {
			dadosTurno = this.dbTurno.carregaUltimoTurnoDoMecanico(numemeca);
		} else {
			dadosTurno = this.dbTurno.carregaTurno(seqTurno);
		}
		values.put("SEQTURNO", dadosTurno.getSequencial());
		values.put("CODITURNO", dadosTurno.getCodigoTurno());
		values.put("DATATURNO", dadosTurno.getDataInicial());
		
		// 1.1 Atualiza a data/hora servico da EX caso seja o primeiro apontamento do turno do mecanico
		String dataServico;
		String horaServico;
		String dataInicial;
		String horaInicial;
		// A seqItemMec of "0" marks the first item of the turno. A comparison result of 2 takes
		// the item's own start as the service time. Any other result takes the turno start.
		if (dadosTurno.getSeqItemMec().equals("0")) {
			int result = DataHora.comparaDataHora(DBItemMecanico.dataInicial, DBItemMecanico.horaInicial, dadosTurno.getDataInicial(), dadosTurno.getHoraInicial());
			if (result == 2) {
				dataServico = DBItemMecanico.dataInicial;
				horaServico = DBItemMecanico.horaInicial;
			} else {
				dataServico = dadosTurno.getDataInicial();
				horaServico = dadosTurno.getHoraInicial();
			}
			
			// primeiro apontamento do turno - atualizar a data/hora inicial com a data/hora inicial do turno do mecanico
			
			dataInicial = dadosTurno.getDataInicial();
			horaInicial = dadosTurno.getHoraInicial();
		} else {
			dataServico = dadosTurno.getDataServico();
			horaServico = dadosTurno.getHoraServico();
			
			// 1.1 Verificar o horário do ultimo serviço finalizado por este mecânico
			DadosUltimoServico dadosUltimoServico = this.dbItemMecanico.recuperaUltimoServico(numemeca);
			// Without a previous finished service the gap cannot be measured, so the insert is
			// refused.
			if (dadosUltimoServico == null) {
				throw new Exception(this.ctx.getString(R.string.ERRO_RECUPERAR_ULTIMO_SERVICO) + "\n" + this.ctx.getString(R.string.PN_MECANICO) + ": " + numemeca);				
			}
			// usar a data/hora final do ultimo servico do mecanico
			
			dataInicial = dadosUltimoServico.getDataFinal();
			horaInicial = dadosUltimoServico.getHoraFinal();

		}
		values.put("DATASERVICO", dataServico);
		values.put("HORASERVICO", horaServico);

		// 2. Ajustar a data/hora final conforme a data/hora inicial e o fim do turno
		if ((DBItemMecanico.tipoFicha.equals("0")) && (DataHora.comparaDataHora(values.getAsString("DATAINICIAL"), 
																					values.getAsString("HORAINICIAL"),  
																					dadosTurno.getDataFinal(), 
																					dadosTurno.getHoraFinal()) == 1)) {
			values.put("DATAFINAL", values.getAsString("DATAINICIAL"));
			values.put("HORAFINAL", values.getAsString("HORAINICIAL"));
		}
		
        // Type "2" never records a stop reason. It is only flagged for sending when online
        // reporting is enabled.
        if (!DBItemMecanico.tipoFicha.equals("2")) {
		    // Pode ter ocorrido uma parada entre a data/hora final até o inicio informado, inserir o motivo de parada para o mecanico
		    if (dataInicial != null) {
		        int result = DataHora.comparaDataHora(DBItemMecanico.dataInicial, DBItemMecanico.horaInicial, dataInicial, horaInicial);
                // A stop reason is recorded only when the comparison gives 1, covering the span
                // from the reference time to the item start.
                if (result == 1)
                {
                    dbItemMecanico.gravaMotivoParadaEntreServico(ctx, values.getAsString("NUMEMECA"), dataInicial, horaInicial, dadosTurno, loc);
                }
		    }
		}
		else
		{
			if (ParametrosPN.getInstance().isInformeOnline())
			{
				values.put(DBItemMecanico.FLD_ENVIO, Integer.valueOf(1));              
			}
		}
		
		// 4. Gerar sequencia do item
		try {
            // Any failure to get the next sequence is passed on to the caller and no item is
            // inserted.
            values.put("ITEMEC", this.dbTurno.nextSeqItemMec(this.ctx, dadosTurno.getSequencial()));
		} catch (Exception e) {
            throw e;
		}
		
		// 5. Inserir item
		this.documento = this.dbItemMecanico.inserir(values);
		// documento is left at -1 when the insert fails.
		if (this.documento == -1L) {
			throw new Exception(this.ctx.getString(R.string.G_E017) + "\n" + this.ctx.getString(R.string.PN_MECANICO) + ": " + numemeca);
		}
		
		// 6. Atualizar data/hora servico, caso seja o primeiro servido executado depos da explicacao de turno
		if (dadosTurno.getSeqItemMec().equals("0")) {
			this.dbTurno.atualizaDataHoraServico(dadosTurno.getSequencial(), dataServico, horaServico);
		}

	}

	/**
	 * Metodo usado para abrir um apontamento de mecanico rateado
	 * @param conn
	 * @param fields
	 * @param loc
	 * @throws Exception
	 */
	void abreApontamentoMecanicoRateio(DBConnection conn, HashMap<String, String> fields, Location loc) throws Exception {
		// Uses the caller's conn. Unlike the other entry points, it does not update the recording
		// timestamp.
		this.dbItemMecanico = new DBItemMecanico(conn);
		this.dbTurno = new DBTurno(conn);

		// gravar reads these statics, so they must be set before it is called.
		DBItemMecanico.dataInicial = fields.get("DATAINICIAL");
		DBItemMecanico.horaInicial = fields.get("HORAINICIAL");

		String seqTurno = fields.get("SEQTURNO");
		
		ContentValues values = this.dbItemMecanico.getContentValues(fields, loc);
		this.gravar(values, seqTurno, loc);
	}

	public long getDocumento() {
		return this.documento;
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public GravacaoMecanico createFromParcel(Parcel in) {
			return new GravacaoMecanico(in);
		}

		@Override
		public GravacaoMecanico[] newArray(int size) {
			return new GravacaoMecanico[size];
		}
	};
	
	private GravacaoMecanico(Parcel in) {
		// O parcel deve ser lido em ordem ("FIFO")
		readFromParcel(in);
	}
	
    /**
     * Identificar qual sera' a secao a ser utilizada para gravar o apontamento de mecanico.
     * <br>Se o parametro indicar a secao padrao do item de OS e ela estiver preenchida com
     * um valor valido, essa secao e' usada; senao, a secao utilizada sera' a secao a qual
     * o mecanico pertence.
     * @param numemeca
     * @return
     */
    public static String getSecaoDefaultForApontamento(String numemeca) {
        // The parameter section is used only when the option selects it. After trimming, "", "-1"
        // and "0" count as unset and fall back to the mechanic's own section.
        String secaoFrom = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_SECAO_ITEM_OS_SERVICO) == ParametrosPN.C_APONTAMENTO_MECANICO_SECAO_FROM_VALOR_DEFAULT_ITEM_OS ? ParametrosPN.getInstance().getSecaoItemOS().trim() : null;
        if (secaoFrom != null) {
            if (secaoFrom.isEmpty() || secaoFrom.equalsIgnoreCase("-1") || secaoFrom.equalsIgnoreCase("0")) {
                secaoFrom = null;
            }
        }

        String secao;
        if (secaoFrom == null) {
            // usar a secao do mecanico
            secao = new TabMecanico().getSecao(numemeca);
        } else {
            // o apontamento de mecanico utilizara' a secao definida nos parametros.
            secao = secaoFrom;
        }

        return secao;
    }


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
	
	private void readFromParcel(Parcel in) {
		
	}

	@Override
	public long getLastIDRecordInserted() {
		// Always -1. The inserted id is available from getDocumento instead.
		return -1;
	}

}
