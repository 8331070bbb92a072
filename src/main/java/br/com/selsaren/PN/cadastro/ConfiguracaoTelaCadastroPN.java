/*
 * Maps screen ids to the fully qualified names of classes used for recording and consistency
 * checks, which callers receive as strings. The object carries no runtime state, so its Parcelable
 * support writes and reads nothing, and a parceled copy behaves the same as a new instance.
 */
package br.com.selsaren.PN.cadastro;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.cadastro.ConfiguracaoTelaCadastro;

public class ConfiguracaoTelaCadastroPN implements ConfiguracaoTelaCadastro{
    /**
     * Every recording name below is this prefix plus a simple class name, so each value is a fully
     * qualified class name within the cadastro package.
     */
    private final String C_PACKAGE = "br.com.selsaren.PN.cadastro.";

    private final String C_GRAVACAO_MANUTENCAO = C_PACKAGE + "GravacaoManutencao";
    private final String C_GRAVACAO_MANUTENCAO_LOTE = C_PACKAGE + "GravacaoManutencaoLote";
    private final String C_GRAVACAO_MEDICAO = C_PACKAGE + "GravacaoMedicao";
    private final String C_GRAVACAO_CALIBRAGEM = C_PACKAGE + "GravacaoCalibragem";
    private final String C_GRAVACAO_CALIBRAGEM_MEDICAO = C_PACKAGE + "GravacaoCalibragemMedicao";
    private final String C_GRAVACAO_RODIZIO = C_PACKAGE + "GravacaoRodizio";
    private final String C_GRAVACAO_ELIMINACAO = C_PACKAGE + "GravacaoEliminacao";
    private final String C_GRAVACAO_ELIMINACAO_LOTE = C_PACKAGE + "GravacaoEliminacaoLote";
    private final String C_GRAVACAO_ROMANEIO = C_PACKAGE + "GravacaoRomaneio";
    private final String C_GRAVACAO_RETORNO_REFORMA = C_PACKAGE + "GravacaoRetornoReforma";
    private final String C_GRAVACAO_RETORNO_REFORMA_LOTE = C_PACKAGE + "GravacaoRetornoReformaLote";
    private final String C_GRAVACAO_RETORNO_REFORMA_ROMANEIO = C_PACKAGE + "GravacaoRetornoReformaRomaneio";
    private final String C_GRAVACAO_BAIXA_PREVENTIVA = C_PACKAGE + "GravacaoBaixaPreventiva";
    private final String C_GRAVACAO_LEITURA_TROCA_HUBODOMETRO = C_PACKAGE + "GravacaoLeituraTrocaHubodometro";
    private final String C_GRAVACAO_PNEU = C_PACKAGE + "GravacaoPneu";
    private final String C_GRAVACAO_PNEU_LOTE = C_PACKAGE + "GravacaoPneuLote";
    private final String C_GRAVACAO_LASTRO = C_PACKAGE + "GravacaoLastro";
    private final String C_GRAVACAO_PRE_LD = C_PACKAGE + "GravacaoPreLD";
    private final String C_GRAVACAO_ABRE_MECANICO = C_PACKAGE + "GravacaoMecanico";
    private final String C_GRAVACAO_FECHA_MECANICO = C_PACKAGE + "GravacaoMecanicoEncerramento";
    private final String C_GRAVACAO_ABERTURA_OS = C_PACKAGE + "GravacaoAberturaOS";
    private final String C_GRAVACAO_REQUISICAO = C_PACKAGE + "GravacaoRequisicao";
    private final String C_GRAVACAO_TURNO = C_PACKAGE + "GravacaoTurno";

    public ConfiguracaoTelaCadastroPN() {
    }

    /**
     * Used only by CREATOR when rebuilding from a Parcel; the public constructor serves all other
     * callers.
     */
    private ConfiguracaoTelaCadastroPN(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Resolves idTela through the switch, e.g. 96 gives C_PACKAGE + "GravacaoManutencaoLote". Ids
     * with no case, such as 22, return an empty string instead of throwing, so callers must handle
     * "" themselves.
     */
    @Override
    public String getClassNameForGravacao(int idTela) throws Exception {
        switch (idTela) {
            case 21: {
                return C_GRAVACAO_MANUTENCAO;
            }
            case 96: {
                return C_GRAVACAO_MANUTENCAO_LOTE;
            }
            case 23: {
                return C_GRAVACAO_MEDICAO;
            }
            case 25: {
                return C_GRAVACAO_CALIBRAGEM;
            }
            case 27: {
                return C_GRAVACAO_CALIBRAGEM_MEDICAO;
            }
            case 29: {
                return C_GRAVACAO_RODIZIO;
            }
            case 31: {
                return C_GRAVACAO_ELIMINACAO;
            }
            case 93: {
                return C_GRAVACAO_ELIMINACAO_LOTE;
            }
            case 37: {
                return C_GRAVACAO_ROMANEIO;
            }
            case 32: {
                return C_GRAVACAO_RETORNO_REFORMA;
            }
            case 89: {
                return C_GRAVACAO_RETORNO_REFORMA_LOTE;
            }
            case 91: {
                return C_GRAVACAO_RETORNO_REFORMA_ROMANEIO;
            }
            case 38: {
                return C_GRAVACAO_BAIXA_PREVENTIVA;
            }
            case 95: {
                return C_GRAVACAO_LEITURA_TROCA_HUBODOMETRO;
            }
            case 108: {
                return C_GRAVACAO_PNEU;
            }
            case 110: {
                return C_GRAVACAO_PNEU_LOTE;
            }
            case 116: {
                return C_GRAVACAO_LASTRO;
            }
            case 130: {
                return C_GRAVACAO_PRE_LD;
            }
            // Stacked labels: 123 and 124 both resolve to GravacaoMecanico, and 125 and 126 below
            // both resolve to GravacaoMecanicoEncerramento.
            case 123:
            case 124:

            {
                return C_GRAVACAO_ABRE_MECANICO;
            }
            case 125:
            case 126:

            {
                return C_GRAVACAO_FECHA_MECANICO;
            }
            case 120: {
                return C_GRAVACAO_ABERTURA_OS;
            }
            case 127: {
                return C_GRAVACAO_REQUISICAO;
            }
            case 122: {
                return C_GRAVACAO_TURNO;
            }
            default: {
                return "";
            }
        }
    }

    /**
     * idTela is ignored: every screen id, including ones unknown to getClassNameForGravacao, maps
     * to the same ConsistenciaPN class name.
     */
    @Override
    public String getClassNameForConsistencia(int idTela) throws Exception {
        return "br.com.selsaren.PN.cadastro.ConsistenciaPN";
    }

    /**
     * Zero means the parceled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads nothing because writeToParcel writes nothing; if a field is ever written there, it
     * must be read here in the same order.
     */
    private void readFromParcel(Parcel parcel) {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    /**
     * Android looks up this public static CREATOR to recreate instances from a Parcel; newArray
     * only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ConfiguracaoTelaCadastroPN createFromParcel(Parcel parcel) {
            return new ConfiguracaoTelaCadastroPN(parcel);
        }

        @Override
        public ConfiguracaoTelaCadastroPN[] newArray(int size) {
            return new ConfiguracaoTelaCadastroPN[size];
        }
    };
}
