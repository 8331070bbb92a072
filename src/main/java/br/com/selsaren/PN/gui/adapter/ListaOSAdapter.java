/*
 * Feeds a RecyclerView on the ListaOS screen with work-order rows. It keeps a full list plus a
 * visible list that filtrarLista rebuilds by matching the fleet or the OS number. Each row's
 * holder fills its text fields, shows or hides the mechanic and import sections, and wires the
 * option icon to a dialog whose entries depend on configuration flags. Each chosen entry either
 * opens another screen, validates and ends a mechanic's service, or checks database state before
 * asking for confirmation. Confirmed close or delete is handed back to the activity, which first
 * receives the chosen row through setDadosOSEncerramentoForEdit.
 */
package br.com.selsaren.PN.gui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBItemOS;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.database.DBRequisicao;
import br.com.selsaren.PN.database.DBSqlDDL_PN;
import br.com.selsaren.PN.gui.ListaItensOSConsulta;
import br.com.selsaren.PN.gui.ListaOS;
import br.com.selsaren.PN.gui.TelaRequisicaoForCatalogo;
import br.com.selsaren.PN.gui.menus.AcaoMenuMecanico;
import br.com.selsaren.PN.gui.menus.AcaoMenuRequisicao;
import br.com.selsaren.PN.model.DadosOSEncerramento;
import br.com.selsaren.PN.model.DadosRequisicao;
import br.com.selsaren.PN.model.DadosRequisicaoForCatalogo;
import br.com.selsaren.PN.online.ConfiguracaoOnlinePN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.cadastro.FieldsFicha;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.gui.dialogs.DialogConsistencia;
import br.com.selsaren.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ListaOSAdapter extends RecyclerView.Adapter<ListaOSAdapter.ListaOSViewHolder> {

    /**
     * Host activity; used as context for inflation, strings and dialogs, and as the target of the
     * confirmed close and delete actions.
     */
    private final ListaOS actListaOS;
    /**
     * Source list for every filter pass; filtering never replaces or modifies it.
     */
    private ArrayList<DadosOSEncerramento> listaDadosOSEncerramentoCompleta;
    /**
     * Rows actually displayed; it starts as the same list object as the complete list and is
     * swapped for a new list on each filter.
     */
    private ArrayList<DadosOSEncerramento> listaDadosOSEncerramento;

    /**
     * Both fields point at the same list, so until the first filter the visible and complete data
     * are identical.
     */
    public ListaOSAdapter(ListaOS actOS, ArrayList<DadosOSEncerramento> listaDados){
        actListaOS = actOS;
        listaDadosOSEncerramentoCompleta = listaDados;
        listaDadosOSEncerramento = listaDados;
    }

    @NonNull
    @Override
    public ListaOSViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(actListaOS).inflate(R.layout.lista_os_item, parent,false);
        return new ListaOSViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ListaOSViewHolder holder, int position) {
        holder.bind(listaDadosOSEncerramento.get(position));
    }

    @Override
    public int getItemCount() {
        // A null visible list counts as zero rows instead of throwing.
        return (listaDadosOSEncerramento == null ? 0 : listaDadosOSEncerramento.size());
    }

    /**
     * A null or empty key restores every row; otherwise it keeps rows whose fleet or OS number
     * contains the key, ignoring case, e.g. key "12" keeps fleet "A120" and OS "3120" but not OS
     * "210".
     */
    public void filtrarLista(String chaveFiltro){
        try{
            ArrayList<DadosOSEncerramento> listaFiltrada = new ArrayList<>();
            if(TextUtils.isEmpty(chaveFiltro)){
                // Copies into a fresh list so the visible list never shares identity with the
                // complete one after filtering.
                listaFiltrada.addAll(listaDadosOSEncerramentoCompleta);
            } else {
                for(DadosOSEncerramento dadosOSEncerramento : listaDadosOSEncerramentoCompleta){
                    // A null fleet or OS number makes toLowerCase throw, which lands in the catch
                    // below and leaves the previous visible list in place.
                    if(dadosOSEncerramento.getFrota().toLowerCase().contains(chaveFiltro.toLowerCase()) ||
                            dadosOSEncerramento.getNumeOS().toLowerCase().contains(chaveFiltro.toLowerCase())){
                        listaFiltrada.add(dadosOSEncerramento);
                    }
                }
            }

            listaDadosOSEncerramento = listaFiltrada;
            // The whole visible list is replaced, so a full refresh is signalled rather than
            // per-item changes.
            notifyDataSetChanged();
        }catch (Exception e){
            // Any failure shows the exception message in a toast and leaves the visible list
            // unchanged.
            ToastUtil.showErro(actListaOS.getBaseContext(),e.getMessage());
        }
    }

    /**
     * Holds one row's views; all handlers reach the activity through the enclosing adapter.
     */
    protected class ListaOSViewHolder extends RecyclerView.ViewHolder {

        private final TextView frota;
        private final TextView numOS;
        private final TextView dataHoraInicio;
        private final TextView especie;
        private final TextView lbEmprTerc;
        private final TextView emprTerc;
        private final TextView dscModelo;
        private final TextView infoMecanico;
        private final TextView mecanico;
        private final ImageView opcaoMecanico;
        private final ViewGroup listaOsLineObs;

        /**
         * Looks up every child view once so bind can reuse them when the holder is recycled.
         */
        private ListaOSViewHolder(View v){
            super(v);
            frota           = v.findViewById(R.id.lista_os_frota);
            numOS           = v.findViewById(R.id.lista_os_os);
            dataHoraInicio  = v.findViewById(R.id.lista_os_datahora);
            especie         = v.findViewById(R.id.lista_os_especie);
            lbEmprTerc      = v.findViewById(R.id.lista_os_lb_empr_terc);
            emprTerc        = v.findViewById(R.id.lista_os_empr_terc);
            dscModelo       = v.findViewById(R.id.lista_os_modelo);
            infoMecanico    = v.findViewById(R.id.lista_os_info_mecanico);
            mecanico        = v.findViewById(R.id.lista_os_mecanico);
            opcaoMecanico   = v.findViewById(R.id.lista_os_opcao);
            listaOsLineObs  = v.findViewById(R.id.lista_os_line_obs);
        }

        /**
         * Each branch sets visibility in both directions, because a recycled holder would
         * otherwise keep the mechanic or import sections from a previous row.
         */
        private void bind(DadosOSEncerramento dados){
            frota.setText(String.format("%s: %s",actListaOS.getString(R.string.PN_FROTA),dados.getFrota()));
            numOS.setText(dados.getNumeOS());
            dataHoraInicio.setText(dados.getDataHoraInic());
            especie.setText(dados.getEspeDesc());
            lbEmprTerc.setText(dados.getLabelEmprTerc(actListaOS));
            emprTerc.setText(dados.getEmprTercDesc());
            dscModelo.setText(dados.getModelo());

            // With mechanics allocated the icon switches to the pointing image and the mechanic
            // names are shown; otherwise the names are hidden and the icon shows the closing
            // image.
            if(dados.isMecanicoAlocado()){
                //Possui alguém alocado
                opcaoMecanico.setImageResource(R.drawable.info_ficha_apontar);
                infoMecanico.setVisibility(View.VISIBLE);
                mecanico.setVisibility(View.VISIBLE);
                mecanico.setText(dados.getMecanicos());
            } else {
                //Não possui ninguém na OS
                opcaoMecanico.setImageResource(R.drawable.info_ficha_encerrar);
                infoMecanico.setVisibility(View.GONE);
                mecanico.setVisibility(View.GONE);
            }
            // The listener is reset on every bind so it captures the row currently shown, not one
            // from before recycling.
            opcaoMecanico.setOnClickListener(view -> exibirOpcoes(dados));

            if(dados.isOSImportada()){
                listaOsLineObs.setVisibility(View.VISIBLE);
            } else {
                listaOsLineObs.setVisibility(View.GONE);
            }
        }

        /**
         * Builds three parallel lists: display text, an action code, and per-entry data, all
         * indexed by the dialog position. Codes: 0 item list, 1 material request, 2 photos, 3
         * close OS, 4 end a mechanic's service, 5 catalog request, 6 delete.
         */
        private void exibirOpcoes(DadosOSEncerramento dados){

            List<String> items       = new ArrayList<>();
            List<Integer> listaAcoes = new ArrayList<>();
            // Only read for code 4; every entry added before the mechanic entries also adds "--"
            // here, so mechanic keys line up with their dialog positions.
            List<Object> dados2      = new ArrayList<>();
            int icone;
            String titulo;

            titulo = actListaOS.getString(R.string.PN_OPCAO_OS);
            icone = R.drawable.info_ficha_apontar;

            //Listar itens
            listaAcoes.add(0);
            items.add(actListaOS.getString(R.string.LISTAR_ITENS));
            dados2.add("--");

            //Fotos
            if (utilizaCamera()) {
                listaAcoes.add(2);
                items.add(actListaOS.getString(R.string.FOTOS));
                dados2.add("--");
            }

            //Requisição material
            if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_REQUISICAO)){
                listaAcoes.add(1);
                items.add(actListaOS.getString(R.string.MENU_REQ_MATERIAL));
                dados2.add("--");
            }

            //Requisição pelo catálogo
            if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_REQUISICAO)
                    && ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_INTEGRACAO_CATALOGO)){
                listaAcoes.add(5);
                items.add(actListaOS.getString(R.string.MENU_REQ_CATALOGO));
                dados2.add("--");
            }

            if(dados.isMecanicoAlocado()){
                HashMap<String, String> mecanicoOS = dados.getMecanicosAlocados();
                // If the row says a mechanic is allocated but no mechanic map is available, no
                // dialog is shown at all.
                if(mecanicoOS == null || mecanicoOS.size() == 0){
                    return;
                }

                Set<String> chaveMecanico = mecanicoOS.keySet();
                // One end-service entry per allocated mechanic, labelled with the key and its
                // mapped value.
                for(String key : chaveMecanico){
                    listaAcoes.add(4);
                    items.add(actListaOS.getString(R.string.PN_ENCERRAR_SERVICO) +"\n" +key +" - " +mecanicoOS.get(key));
                    dados2.add(key);
                }

            } else {
                // Closing the whole OS is offered only when nobody is allocated and the blocking
                // flag is off.
                if(! ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_BLOQUEAR_ENCERRAMENTO_OS)){
                    listaAcoes.add(3);
                    items.add(actListaOS.getString(R.string.PN_ENCERRAR_OS));
                }
            }

            //Exclusão
            if(ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_EXCLUSAO_OS)){
                listaAcoes.add(6);
                items.add(actListaOS.getString(R.string.INFO_EXCLUIR_OS_APP));
            }


            new AlertDialog.Builder(actListaOS, R.style.AppTheme_AlertDialog)
                    .setIcon(icone)
                    .setTitle(titulo)
                    .setItems(items.toArray(new String[0]), (dialog, which) -> {
                        dialog.dismiss();

                        // Translates the tapped position into the action code recorded when the
                        // entries were built.
                        int opcao = listaAcoes.get(which);

                        if(opcao == 0){
                            exibirTelaItens(dados);
                        } else if(opcao == 1){
                            exibirTelaReqMaterial(dados);
                        } else if(opcao == 2){
                            exibirTelaFoto(dados);
                        } else if(opcao == 3){
                            configuraAlertaEncerramento(dados);
                        } else if(opcao == 5){
                            exibirTelaCatalogo(dados);
                        } else if(opcao == 6){
                            processarExclusao(dados);
                        } else {
                            // Only code 4 reaches this branch, since every other code is handled
                            // above; the stored value is the mechanic key.
                            encerraApontamentoMecanico((String)dados2.get(which));
                        }
                    })
                    .show();

        }

        /**
         * Opens the item list with fixed extras for the OS type and import flag, plus the OS and
         * fleet numbers of this row.
         */
        private void exibirTelaItens(DadosOSEncerramento dados){
            Intent it = new Intent(actListaOS,ListaItensOSConsulta.class);
            it.putExtra("TIPO_OS"   ,1);
            it.putExtra("OS_IMPORTADA",false);
            it.putExtra("NUMERO_OS" ,dados.getNumeOS());
            it.putExtra("NUMERO_FROTA",dados.getFrota());
            actListaOS.startActivity(it);
        }

        private void exibirTelaReqMaterial(DadosOSEncerramento dados){
            TabEquipamentoOM.Equipamento equip = carregaEquipamento(dados);
            // Only the OS number and the loaded equipment are filled in; the other request fields
            // stay null.
            DadosRequisicao dadosRequisicao = new DadosRequisicao(null, null, null, null, dados.getNumeOS(), null, equip);
            new AcaoMenuRequisicao().startActivityTelaReqMaterial(actListaOS, dadosRequisicao, true);
        }

        private void exibirTelaCatalogo(DadosOSEncerramento dados){
            carregaEquipamento(dados);
            // Passes the row's species, company, third-party and equipment codes along with the OS
            // number.
            DadosRequisicaoForCatalogo dadosRequisicao = new DadosRequisicaoForCatalogo("R", null, dados.getNumeOS(), null, null, null,
                    dados.getCodiEspe(), dados.getCodiEmpr(), dados.getCodiTerc(), dados.getNumeEqui());
            actListaOS.startActivity(new Intent(actListaOS, TelaRequisicaoForCatalogo.class)
                    .putExtra(TelaRequisicaoForCatalogo.EXTRA_DADOS_REQUISICAO, dadosRequisicao));
        }

        /**
         * Loads the equipment using the row's four identifying codes.
         */
        private TabEquipamentoOM.Equipamento carregaEquipamento(DadosOSEncerramento dados){
            return TabEquipamentoOM.Equipamento.carregaEquipamento(dados.getCodiEspe(),
                    dados.getCodiEmpr(),
                    dados.getCodiTerc(),
                    dados.getNumeEqui());
        }

        /**
         * Checks the chosen mechanic against the logged-in user first; on failure the exception
         * message is shown in an alert and nothing else happens.
         */
        private void encerraApontamentoMecanico(String codiMecanico){

            try{
                //Validar no apontamento do usuário
                ConsistenciaPN cons = new ConsistenciaPN(actListaOS);
                cons.validarInformeMecanicoUsuarioLogado(codiMecanico);
            } catch (Exception e){
                new DialogAlerta(actListaOS, actListaOS.getString(R.string.G_C000), e.getMessage(), true);
                return;
            }

            //Sinaliza para fazer o encerramento de OS após encerramento mecânico
            PersonalizacaoTelaCamposPN.isEncerraServicoAtravesTelaEncerraOS = true;

            final int TELA_ORIGEM = 125;
            // Passes the origin screen code and the mechanic key as text to the shared
            // end-of-shift routine.
            new AcaoMenuMecanico().encerraApontamentoMecanicoTurnoAnterior(actListaOS, TELA_ORIGEM, String.valueOf(codiMecanico), false);
        }

        private void exibirTelaFoto(DadosOSEncerramento dados){

            // Builds the form-field descriptor that the photo screen receives alongside the loaded
            // photos.
            FieldsFicha fieldsFicha = new FieldsFicha(actListaOS, new DBSqlDDL_PN(), new int[]{120});

            // The OS number must be numeric; a non-numeric value makes Long.parseLong throw here,
            // and nothing in this method catches it.
            ArrayList<Foto> listaFoto = TelaFotoUtil.loadFotos(actListaOS,
                    Long.parseLong(dados.getNumeOS()),
                    0L,
                    18,
                    new ConfiguracaoOnlinePN());

            TelaFotoUtil.startActivityTelaFotoForResult(actListaOS, Long.parseLong(dados.getNumeOS()), 0L, fieldsFicha, listaFoto);
        }

        private void processarExclusao(DadosOSEncerramento dados){

            String dscErro = null;

            DBItemMecanico dbItemMecanico = new DBItemMecanico();
            DBRequisicao dbRequisicao = new DBRequisicao();

            //Se possui itens de apontamento
            if(dbItemMecanico.possuiApontamentoMecanicoOS(dados.getNumeOS())){
                dscErro = actListaOS.getString(R.string.ALERTA_NAO_PODE_EXCLUIR_OS_COM_INFORME);
            } else if(dbRequisicao.isRequisicaoForOS(dados.getNumeOS())){
                dscErro = actListaOS.getString(R.string.ALERTA_NAO_PODE_EXCLUIR_OS_COM_REQUISICAO);
            }

            if(dscErro != null){
                dscErro = dscErro.replace("@NUMEOS@",dados.getNumeOS());
                new DialogAlerta(actListaOS, actListaOS.getString(R.string.G_A000), dscErro, true);
                return;
            }

            //Se a ficha foi transmitida totalmente
            DBOS dbOS = new DBOS();
            DBItemOS dbItemOS = new DBItemOS();
            // Even with no entries or requisitions, deletion needs the OS transmitted and no items
            // still pending transmission; otherwise a pending-send alert is shown.
            if(dbOS.isOSTransmitida(dados.getNumeOS()) && ! dbItemOS.isItensPendentesTransmissao(dados.getNumeOS())){
                alertaExclusaoOS(dados);
            } else {
                dscErro = actListaOS.getString(R.string.ALERTA_NAO_PODE_EXCLUIR_OS_ENVIO_PENDENTE);
                dscErro = dscErro.replace("@NUMEOS@",dados.getNumeOS());
                new DialogAlerta(actListaOS, actListaOS.getString(R.string.G_A000), dscErro, true);
            }
        }

        /**
         * Stores the row on the activity first, because the confirmation listener calls
         * processaExclusaoOS without arguments and the activity must already hold the row.
         */
        private void alertaExclusaoOS(DadosOSEncerramento dados){
            actListaOS.setDadosOSEncerramentoForEdit(dados);
            String dscMsg = actListaOS.getString(R.string.LISTA_OS_ALERTA_EXCLUSAO_OS).replace("@NUMEOS@", dados.getNumeOS());
            // Only the first dialog button gets a listener, so the other button just closes the
            // dialog.
            new DialogConsistencia(DialogConsistencia.TIPO_YESNO,dscMsg,new View.OnClickListener[]{listenerExclusao, null}).exibeDialog(actListaOS);
        }

        /**
         * Created once per holder; it delegates to the activity, which acts on whichever row was
         * last stored for editing.
         */
        private final View.OnClickListener listenerExclusao = view -> actListaOS.processaExclusaoOS();

        /**
         * Reads the photo-attachment flag each time the dialog is built, so configuration changes
         * apply without rebinding.
         */
        public boolean utilizaCamera(){
            return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_ANEXAR_FOTOS);
        }

        /**
         * Same pattern as deletion: store the row on the activity, then ask for confirmation with
         * a message ending in the OS number and a question mark.
         */
        private void configuraAlertaEncerramento(DadosOSEncerramento dados){
            actListaOS.setDadosOSEncerramentoForEdit(dados);
            String dscMsg = actListaOS.getString(R.string.LISTA_OS_ALERTA_ENCERRA_OS) +" " +dados.getNumeOS() +"?";
            new DialogConsistencia(DialogConsistencia.TIPO_YESNO,dscMsg, new View.OnClickListener[]{listenerEncerramento, null}).exibeDialog(actListaOS);
        }

        /**
         * Delegates the confirmed close to the activity, which uses the row stored just before the
         * dialog was shown.
         */
        private final View.OnClickListener listenerEncerramento = view -> actListaOS.processaEncerramento();
    }
}
