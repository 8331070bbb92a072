package br.com.selsaren.PN.cadastro;

import android.content.Context;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.model.DadosUltimoServico;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabAgenteCausador;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabMotivoAgente;
import br.com.selsaren.PN.table.TabParametro;
import br.com.selsaren.PN.table.TabPneuConfiguracao;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabPontoAgenteCausador;
import br.com.selsaren.PN.table.TabPontoSecao;
import br.com.selsaren.PN.table.TabSecaoTrabalho;
import br.com.selsaren.PN.table.TabUsuarioSetor;
import br.com.selsaren.cadastro.Consistencia;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.util.DataHora;
import br.com.selsaren.util.Global;
import java.util.ArrayList;
import java.util.Hashtable;

public class ConsistenciaPN implements Consistencia {

    /**
     * Every message comes from ctx, so it must be set before any check that can throw.
     */
    private Context ctx;

    private void validarHoraPrevisaoOS(Field field, String[] valores) throws Exception {
        // 7213 indica a previsao; os demais campos sao de encerramento
        int rotulo = field.getIdObjeto() == 7213 ? R.string.PN_HORA_PREVISAO : R.string.PN_HORA_ENCERRAMENTO;
        // valores holds reference date, reference time, informed date and informed time, in that
        // order. Field 7213 picks the forecast messages.
        String horaInformada = valores[3];
        if (horaInformada == null || !DataHora.isValidTime(horaInformada))
            throw new Exception(ctx.getString(rotulo) + " " + ctx.getString(R.string.G_C017));

        // Data e hora de referencia: as informadas ou as atuais
        String dataReferencia = valores[0];
        // A null reference date or time falls back to the current one. The normalized reference is
        // stored back into valores[0] and valores[1].
        valores[0] = dataReferencia != null ? DataHora.formataData(dataReferencia) : DataHora.getDataAtual();
        String horaReferencia = valores[1];
        String horaFormatada;
        if (horaReferencia != null) {
            horaFormatada = DataHora.formataHora(horaReferencia.replace(":", ""));
        } else {
            horaFormatada = DataHora.getHoraAtual(false);
        }
        valores[1] = horaFormatada;
        DataHora referencia = DataHora.getDataHora(DataHora.dataHoraToSegundos(valores[0], horaFormatada));

        valores[2] = DataHora.formataData(valores[2]);
        valores[3] = DataHora.formataHora(valores[3].replace(":", ""));
        // The informed date and time must be at or after the reference. Equal instants pass.
        // valores[2] and valores[3] are written back normalized, so the caller's array is changed.
        if (!DataHora.dataHoraMaiorIgual(DataHora.getDataHora(DataHora.dataHoraToSegundos(valores[2], valores[3])), referencia)) {
            if (field.getIdObjeto() == 7213)
                throw new Exception(ctx.getString(R.string.CONSISTE_DATA_HORA_PREV_SISTEMA_ABAIXO));
            throw new Exception(ctx.getString(R.string.CONSISTE_DATA_HORA_FINA_SISTEMA_ABAIXO));
        }
    }

    private void validarHoraOS(String[] valores) throws Exception {
        String horaInformada = valores[1];
        if (horaInformada == null || !DataHora.isValidTime(horaInformada))
            throw new Exception(ctx.getString(R.string.PN_HORA_ENTRADA) + " " + ctx.getString(R.string.G_C017));

        valores[0] = DataHora.formataData(valores[0]);
        valores[1] = DataHora.formataHora(valores[1].replace(":", ""));
        // A result of 1 is rejected before the retroactive limit is checked. valores[0] and
        // valores[1] are normalized in place first.
        if (DataHora.consisteDataHoraInfo_DataHoraAtual(valores[0], valores[1]) == 1)
            throw new Exception(ctx.getString(R.string.CONSISTE_DATA_HORA_SISTEMA));

        // Limite para abertura retroativa da OS
        DataHora dataHoraAtual = DataHora.getDataHoraAtual();
        // The limit is now minus the configured minutes. For example, with 60 configured and a
        // current time of 10:30, the limit is 09:30 on the same day. A comparison result of 2
        // raises the retroactive message, with the limit's date and hour filling @DATA and @HORA.
        DataHora limite = DataHora.subtraiMinutoInDataHora(dataHoraAtual.data, dataHoraAtual.hora,
                ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_MINUTO_ABRE_OS_RETROATIVO));
        if (DataHora.comparaDataHora(DataHora.getDataHora(DataHora.dataHoraToSegundos(valores[0], valores[1])), limite) == 2) {
            String mensagem = ctx.getString(R.string.CONSISTE_DATA_HORA_RETROATIVA).replace("@DATA", limite.data)
                    .replace("@HORA", limite.hora);
            throw new Exception(mensagem);
        }
    }

    private void validarAgenteCausador(String[] valores) throws Exception {
        String ponto = valores[0];
        String motivo = valores[1];
        String agente = valores[2];
        // valores holds point, reason and agent, in that order. The agent is always checked.
        new TabAgenteCausador().consistencia(ctx, new String[]{valores[2]});
        // The reason-agent and point-agent pairs are checked only when their parameters are on.
        if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_MOEN_AGCA)) {
            new TabMotivoAgente().consistencia(ctx, new String[]{motivo, agente});
        }
        if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_AGCA)) {
            new TabPontoAgenteCausador().consistencia(ctx, new String[]{ponto, agente});
        }
    }

    private void validarSecao(String[] valores) throws Exception {
        new TabSecaoTrabalho().consistencia(ctx, new String[]{valores[1]});
        String ponto = valores[0];
        // valores holds point and section. The point-section pair is checked only for a non-blank
        // point.
        if (ponto != null && ponto.trim().length() > 0) {
            new TabPontoSecao().consistencia(ctx, valores);
        }
    }

    private void validarMedicao(String medicao) throws Exception {
        if (medicao.length() > 0) {
            double valor;
            try {
                valor = Double.parseDouble(medicao);
            } catch (Exception e) {
                throw new Exception(ctx.getString(R.string.ERRO_CONVERSAO).replace("$VALOR", medicao));
            }
            if (valor <= 0.0)
                throw new Exception(ctx.getString(R.string.CONSISTE_MEDICAO_BAIXA));
            // Rejects any value of 999999.9 or more, since the max equals valor only when valor is
            // at least the bound. For example, 999999.8 passes and 999999.9 fails. An empty string
            // skips all checks, and zero or negative values fail above.
            if (Math.max(valor, 999999.9) == valor)
                throw new Exception(ctx.getString(R.string.CONSISTE_MEDICAO_ALTA));
        }
    }

    public void consisteSetorUsuarioXPonto(Context context, Field field, String[] valores) throws Exception {
        // Runs only when the configuration is on, and is skipped for the user whose code matches
        // LOGIN_SELSAREN_USER_CODI, ignoring case.
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTIR_SETOR_PONTO)
                && !Login.LOGIN_USUARIO_CODI.equalsIgnoreCase(context.getString(R.string.LOGIN_SELSAREN_USER_CODI))) {
            String[] parametros = new String[2];
            // valores[0] is the point. Its sector is checked against the logged-in user.
            String setor = new TabPonto().getSetor(valores[0]);
            TabUsuarioSetor usuarioSetor = new TabUsuarioSetor();
            parametros[0] = Login.LOGIN_USUARIO_CODI;
            parametros[1] = setor;
            usuarioSetor.consistenciaSetorPonto(context, parametros);
        }
    }

    private void consisteSetorUsuarioXEquipamento(Context context, Field field, String[] valores) throws Exception {
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTIR_SETOR_FROTA)
                && !Login.LOGIN_USUARIO_CODI.equalsIgnoreCase(context.getString(R.string.LOGIN_SELSAREN_USER_CODI))) {
            // valores[0..3] identify the equipment. An equipment that is not found is an error,
            // not a pass.
            TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(valores[0],
                    valores[1], valores[2], valores[3]);
            if (equipamento == null)
                throw new Exception(context.getString(R.string.ERRO_SETOR_EQUI));
            new TabUsuarioSetor().consistencia(context, new String[]{Login.LOGIN_USUARIO_CODI, equipamento.setor});
        }
    }

    public void consisteAberturaServico(String mecanico) throws Exception {
        // The shift check runs first. The last-service check runs only if it passes.
        consisteTurnoAberto(mecanico);
        DadosUltimoServico ultimoServico = new DBItemMecanico().recuperaUltimoServico(mecanico);
        // An open last ficha blocks a new service. A stop reason has its own message, and
        // otherwise the message includes the OS number.
        if (ultimoServico != null && ultimoServico.isSituacaoFichaAberta()) {
            if (ultimoServico.isMotivoParada())
                throw new Exception(ctx.getString(R.string.CONSISTE_MPARADA_ABERTO));
            throw new Exception(ctx.getString(R.string.CONSISTE_SERVICO_ABERTO) + " [ " + ctx.getString(R.string.PN_OS)
                    + ": " + ultimoServico.getNumeroOS() + " ] ");
        }
    }

    @Override
    public boolean consisteFieldObrigaEspecial(Field field) {
        // Data type 145000 is never special, even for fields 2105 or 5108.
        if (field.getTipoDado() == 145000)
            return false;
        return field.getIdObjeto() == 2105 || field.getIdObjeto() == 5108;
    }

    @Override
    public void consisteValorObrigaEspecial(FieldsFicha gridFields, ArrayList<Field> fields, Field field) throws Exception {
        if (field.getIdObjeto() == 2105 || field.getIdObjeto() == 5108) {
            // Campo que indica se o valor foi validado (1) ou recusado (0)
            String[] valores = gridFields.recuperaValorFields(field.getIdObjeto() == 2105
                    ? Global.configuraArrayList(Integer.valueOf(2104))
                    : Global.configuraArrayList(Integer.valueOf(5107)));
            // A blank or single-space flag counts as 0. Any other non-numeric text makes parseInt
            // throw.
            if (valores[0].length() == 0 || valores[0].equalsIgnoreCase(" "))
                valores[0] = "0";
            // When refused (0), the special field must be empty. When validated (1), it must be
            // filled. Other flag values pass unchecked.
            if (Integer.parseInt(valores[0]) == 0 && field.getValorCampo().length() > 0)
                throw new Exception(ctx.getString(R.string.CONSISTE_VALIDA_X_RECUSA_1));
            if (Integer.parseInt(valores[0]) == 1 && field.getValorCampo().length() == 0)
                throw new Exception(ctx.getString(R.string.CONSISTE_VALIDA_X_RECUSA_2));
        }
    }

    private ArrayList<DialogConsistencia> consistirFichaManutencao(int tipoFicha, FieldsFicha gridFields) throws Exception {
        ArrayList<DialogConsistencia> mensagens = new ArrayList<>();
        ArrayList<Hashtable<String, String>> itens = gridFields.getArrayListItem(100);
        // Only the first item is checked. It fails if 1509 is empty, or if 1517 is present but
        // empty. A missing 1517 passes.
        if (!itens.isEmpty() && (itens.get(0).get(String.valueOf(1509)).length() == 0
                || (itens.get(0).get(String.valueOf(1517)) != null
                && itens.get(0).get(String.valueOf(1517)).length() == 0))) {
            mensagens.add(new DialogConsistencia(DialogConsistencia.TIPO_OK,
                    ctx.getString(R.string.CONSISTE_ITEM_MANUTENCAO)));
        }
        return mensagens;
    }

    private ArrayList<DialogConsistencia> consistirFichaMedicaoCalibragem(int tipoFicha, FieldsFicha gridFields) throws Exception {
        ArrayList<DialogConsistencia> mensagens = new ArrayList<>();
        // Campo de posicao conforme o tipo de ficha
        int aliasPosicao = tipoFicha != 23 ? tipoFicha != 25 ? tipoFicha != 27 ? -1 : 1805 : 1705 : 1605;
        TabPneuConfiguracao configuracao = new TabPneuConfiguracao(ctx, TabEquipamento.CODICONF);
        configuracao.atualizarPosicoesGravadas(aliasPosicao, gridFields.getArrayListItem(100));
        try {
            configuracao.validarPosicaoNormal(ctx);
        } catch (Exception e) {
            mensagens.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, e.getMessage()));
            return mensagens;
        }
        try {
            configuracao.validarPosicaoEstepe(ctx);
            return mensagens;
        } catch (Exception e) {
            // Sem estepe: bloqueia ou apenas pergunta, conforme parametro
            int tipoDialogo = ParametrosPN.getInstance().bloqueiaLancamentoSemEstepe()
                    ? DialogConsistencia.TIPO_OK : DialogConsistencia.TIPO_YESNO;
            // The spare message is blocking (OK) or only a question (Yes/No), depending on the
            // parameter.
            mensagens.add(new DialogConsistencia(tipoDialogo, e.getMessage()));
            return mensagens;
        }
    }

    private ArrayList<DialogConsistencia> consistirFichaRodizio(int tipoFicha, FieldsFicha gridFields) throws Exception {
        ArrayList<DialogConsistencia> mensagens = new ArrayList<>();
        ArrayList<Hashtable<String, String>> itens = gridFields.getArrayListItem(100);
        ArrayList<String> pneusRetirados = new ArrayList<>();
        ArrayList<String> pneusColocados = new ArrayList<>();
        if (!itens.isEmpty()) {
            for (int i = 0; i < itens.size(); i++) {
                String pneuRetirado = itens.get(i).get(String.valueOf(1905));
                String pneuColocado = itens.get(i).get(String.valueOf(1906));
                // Rows with no tyre put on are skipped entirely, even if they name a tyre taken
                // off.
                if (pneuColocado.length() > 0) {
                    if (pneuRetirado.length() > 0) {
                        // The first duplicate, whether taken off or put on, ends the check with a
                        // single message.
                        if (pneusRetirados.contains(pneuRetirado)) {
                            String mensagem = ctx.getString(R.string.CONSISTE_RODIZIO_PNEU_DUPLICADO)
                                    .replace("@TIPO", "retirado").replace("@PNEU", pneuRetirado);
                            mensagens.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, mensagem));
                            return mensagens;
                        }
                        pneusRetirados.add(pneuRetirado);
                    }
                    if (pneuColocado.length() > 0) {
                        if (pneusColocados.contains(pneuColocado)) {
                            String mensagem = ctx.getString(R.string.CONSISTE_RODIZIO_PNEU_DUPLICADO)
                                    .replace("@TIPO", "colocado").replace("@PNEU", pneuColocado);
                            mensagens.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, mensagem));
                            return mensagens;
                        }
                        pneusColocados.add(pneuColocado);
                    }
                }
            }
        }
        // At least one tyre must be taken off. Otherwise the rotation has no items.
        if (pneusRetirados.size() == 0) {
            mensagens.add(new DialogConsistencia(DialogConsistencia.TIPO_OK,
                    ctx.getString(R.string.CONSISTE_RODIZIO_SEM_ITEM)));
            return mensagens;
        }
        // Todo pneu retirado precisa ser colocado em outra posicao
        for (int i = 0; i < pneusRetirados.size(); i++) {
            if (!pneusColocados.contains(pneusRetirados.get(i))) {
                String mensagem = ctx.getString(R.string.CONSISTE_RODIZIO_PNEU_ALOCADO)
                        .replace("@PNEU", pneusRetirados.get(i));
                mensagens.add(new DialogConsistencia(DialogConsistencia.TIPO_OK, mensagem));
                return mensagens;
            }
        }
        return mensagens;
    }

    public ParametrosPesquisa recuperaParametroPesquisaLocalEncerraServico(FieldsFicha gridFields) throws Exception {
        // Recupera os valores do mecanico e do sistema
        this.atualizaFieldMecanico(gridFields);
        // e esses valores sao carregados para setar na tela do filtro
        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(7600),
                Integer.valueOf(7603)));
        if (valores == null || valores.length < 2)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

        String mecanico = valores[0];
        String sistema = valores[1];
        // The placeholder selection text means no mechanic was chosen.
        if (mecanico.equals(ctx.getString(R.string.PN_SELECAO_MECANICO)))
            throw new Exception(ctx.getString(R.string.CONSISTE_MECANICO_SELECIONADO));

        DBItemMecanico db = new DBItemMecanico();
        DadosUltimoServico ultimoServico = db.recuperaUltimoServico(mecanico);
        // A last service with an equipment is required to build the filter.
        if (ultimoServico == null || ultimoServico.getEquipamento() == null)
            throw new Exception(ctx.getString(R.string.CONSISTE_SERVICO_MEC_NAO_ENCONTRADO));
        TabEquipamentoOM.Equipamento equipamento = ultimoServico.getEquipamento();
        Integer[] keys;
        String[] values;
        // Recupera a ordem de composicao dos parametros
        if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV) {
            // Com o sistema na composicao
            keys = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.SISTEMA, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
            // keys and values are parallel arrays. Each value must sit at the same index as its
            // key, and both must have the same length.
            values = new String[]{equipamento.classeMecanica, sistema, equipamento.idMode, equipamento.idClop};
        } else {
            // Sem o sistema na Composicao
            keys = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
            values = new String[]{equipamento.classeMecanica, equipamento.idMode, equipamento.idClop};
        }
        return new ParametrosPesquisa(keys, values);
    }

    private void atualizaFieldMecanico(FieldsFicha gridFields) {
        Field field = gridFields.getField(7600);
        if (field != null) {
            ((BaseTelaCadastro)ctx).atualizarObjetosTela(field);
        }
    }

    private ParametrosPesquisa recuperaParametroPesquisaLocalItemOS(int tipoFicha, FieldsFicha gridFields) throws Exception {
        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(7201),
                Integer.valueOf(7202), Integer.valueOf(7218), Integer.valueOf(7203), Integer.valueOf(7222)));
        // The field order is equipment, group, model, operational class, system. Exactly five
        // values are required.
        if (valores == null || valores.length != 5)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

        String codiEquip = valores[0];
        String idAgru = valores[1];
        String codiMode = valores[2];
        String idClop = valores[3];
        String codiEngr = valores[4];
        TabEquipamentoOM.Equipamento equip = TabEquipamentoOM.Equipamento.carregaEquipamento(codiEquip, idAgru, codiMode, idClop);
        if(equip == null){
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
        }
        Integer[] keys;
        String[] values;
        // Recupera a ordem de composicao dos parametros
        if (ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV) {
            // Com o sistema na composicao
            keys = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.SISTEMA, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
            // codiEngr (7222) is the system value and is used only when the composition includes
            // the system.
            values = new String[]{equip.classeMecanica, codiEngr, equip.idMode, equip.idClop};
        } else {
            // Sem o sistema na Composicao
            keys = new Integer[]{R.integer.CLASSE_MECANICA, R.integer.MODELO, R.integer.CLASSE_OPERACIONAL};
            values = new String[]{equip.classeMecanica, equip.idMode, equip.idClop};
        }
        return new ParametrosPesquisa(keys, values);
    }

    private ParametrosPesquisa recuperaParametroPesquisaEquipamento(FieldsFicha gridFields, Field field) throws Exception {
        Integer[] keys = new Integer[]{R.integer.ESPECIE, R.integer.EMPRESA, R.integer.TERCEIRO};
        int alias1, alias2, alias3;

        if (field.getIdObjeto() == 7203) {
            alias1 = 7201;
            alias2 = 7202;
            alias3 = 7218;
        } else if (field.getIdObjeto() == 7403) {
            alias1 = 7401;
            alias2 = 7402;
            alias3 = 7406;
        } else if (field.getIdObjeto() == 7905) {
            alias1 = 7903;
            alias2 = 7904;
            alias3 = 7908;
        } else {
            alias3 = -1;
            if (field.getIdObjeto() == 2502) {
                alias1 = 2500;
                alias2 = 2501;
            } else {
                alias1 = -1;
                alias2 = -1;
            }
        }

        // The values fill ESPECIE, EMPRESA and TERCEIRO in that order. Field 2502 has no third
        // field and passes -1.
        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(alias1), Integer.valueOf(alias2), Integer.valueOf(alias3)));
        if (valores == null || valores.length < 3)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));

        return new ParametrosPesquisa(keys, valores);
    }

    private ParametrosPesquisa recuperaParametroPesquisaSecao(FieldsFicha gridFields, Field field) throws Exception {
        Integer[] keys = new Integer[]{R.integer.PONTO};

        int alias1 = -1;

        // Only fields 7206 and 7221 read the point from 7205. Other fields pass -1.
        if (field.getIdObjeto() == 7206 || field.getIdObjeto() == 7221) {
            alias1 = 7205;
        }

        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(alias1)));
        if (valores == null || valores.length < 1)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
        return new ParametrosPesquisa(keys, valores);
    }

    private ParametrosPesquisa recuperaParametroPesquisaPadraoOM() {
        Integer[] keys = {R.integer.CAMPO};
        String[] valores = {""};
        return new ParametrosPesquisa(keys, valores);
    }

    private ParametrosPesquisa recuperaParametroPesquisaPontoOS() {

        Integer[] keys = {R.integer.PONTO};
        String[] valores = {""};
        return new ParametrosPesquisa(keys, valores);
    }

    private ParametrosPesquisa recuperaParametroPesquisaMotivoEntrada(FieldsFicha gridFields, Field field) throws Exception {
        Integer[] keys = {R.integer.PONTO};
        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(7205)));
        if (valores == null || valores.length < 1)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
        return new ParametrosPesquisa(keys, valores);
    }

    private ParametrosPesquisa recuperaParametroPesquisaAgenteCausador(FieldsFicha gridFields, Field field) throws Exception {
        Integer[] keys = {R.integer.PONTO, R.integer.MOTIVO_ENTRADA};
        int alias1 = -1, alias2 = -1;
        // Only field 7209 maps point (7205) and entry reason (7208). Other fields pass -1 for
        // both.
        if (field.getIdObjeto() == 7209) {
            alias1 = 7205;
            alias2 = 7208;
        }

        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(alias1), Integer.valueOf(alias2)));
        if (valores == null || valores.length < 2)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
        return new ParametrosPesquisa(keys, valores);
    }

    private ParametrosPesquisa recuperaParametroPesquisaServAgenteCausador(FieldsFicha gridFields, Field field) throws Exception {
        Integer[] keys = {R.integer.TIPO_FALHA};
        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(7606)));
        if (valores == null || valores.length < 1)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
        return new ParametrosPesquisa(keys, valores);
    }

    private ParametrosPesquisa recuperaParametroPesquisaMotParada(FieldsFicha gridFields, Field field) throws Exception {
        // When point-by-stop-reason checking is off, this returns null, so callers must accept a
        // null filter.
        if (ParametrosPN.getInstance().getBooleanParam(TabParametro.FLD_CONSISTE_POMA_MOPA)) {
            // With the check on, a logged-in point is required, and it becomes the only filter
            // value.
            if (Login.LOGIN_PONTO == null || Login.LOGIN_PONTO.length() == 0)
                throw new Exception(ctx.getString(R.string.ERRO_CONSISTE_POMA_X_MOTIVO_PARADA));

            Integer[] keys = {R.integer.PONTO};
            String[] valores = {Login.LOGIN_PONTO};
            return new ParametrosPesquisa(keys, valores);
        }
        return null;

    }

    private ParametrosPesquisa recuperaParametroPesquisaReqItem(FieldsFicha gridFields, Field field) throws Exception {
        Integer[] keys = {R.integer.OS};
        String[] valores = gridFields.recuperaValorFields(Global.configuraArrayList(Integer.valueOf(7906)));
        if (valores == null || valores.length < 1)
            throw new Exception(ctx.getString(R.string.PESQ_ERRO_PARAMETROS));
        return new ParametrosPesquisa(keys, valores);

    }

}
