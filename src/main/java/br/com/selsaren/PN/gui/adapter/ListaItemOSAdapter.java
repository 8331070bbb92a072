package br.com.selsaren.PN.gui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.gui.ListaItemOS;
import br.com.selsaren.PN.model.DadosItemOS;
import br.com.selsaren.PN.model.ItemOSInforme;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabParametro;

import java.util.ArrayList;

/**
 * Linhas dos itens da OS em ListaItemOS (encerramento de servico). A lista vem da activity
 * (getListaDadosItemOS) e os informes ficam no sparse array dela, pela chave do numero do item.
 * Encerramento simples: tocar a linha encerra o servico com a composicao do item. Composto: a
 * caixa "apontar" cria (tela de informe ou informe padrao) ou remove o informe do item.
 */
public class ListaItemOSAdapter extends RecyclerView.Adapter<ListaItemOSAdapter.ViewHolderItemOS> {

    private final ListaItemOS act;
    private final boolean composto;

    public ListaItemOSAdapter(ListaItemOS act) {
        this.act = act;
        this.composto = ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_TIPO_ENCERRA_SERVICO)
                == TabConfiguracao.C_TIPO_ENCERRA_SERVICO_COMPOSTO;
    }

    private ArrayList<DadosItemOS> getLista() {
        return act.getListaDadosItemOS();
    }

    /**
     * Chave do item no sparse array da activity (o numero do item), -1 quando nao numerico.
     */
    private static int getChave(DadosItemOS item) {
        try {
            return Integer.parseInt(item.getItem());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Marca (informe padrao, reaproveitando um ja existente) ou desmarca o item para apontamento.
     */
    public void setApontar(boolean apontar, DadosItemOS item) {
        int chave = getChave(item);
        if (chave < 0) return;
        if (apontar)
            act.geraInformePadrao(act.getItemOSInforme(chave), item);
        else
            act.deleteItemOSInforme(chave);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolderItemOS onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(act).inflate(R.layout.pn_lista_item_os_adapter, parent, false);
        return new ViewHolderItemOS(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderItemOS holder, int position) {
        holder.bind(getLista().get(position));
    }

    @Override
    public int getItemCount() {
        return getLista() == null ? 0 : getLista().size();
    }

    class ViewHolderItemOS extends RecyclerView.ViewHolder {
        private final View layout;
        private final TextView tvItem;
        private final TextView tvComp1;
        private final TextView tvComp2;
        private final TextView tvComp3;
        private final TextView tvInforme;
        private final CheckBox cbApontar;

        private ViewHolderItemOS(View v) {
            super(v);
            layout = v.findViewById(R.id.pn_lista_item_os_adapter_layout);
            tvItem = v.findViewById(R.id.pn_lista_item_os_adapter_tv_item);
            tvComp1 = v.findViewById(R.id.pn_lista_item_os_adapter_tv_comp1);
            tvComp2 = v.findViewById(R.id.pn_lista_item_os_adapter_tv_comp2);
            tvComp3 = v.findViewById(R.id.pn_lista_item_os_adapter_tv_comp3);
            tvInforme = v.findViewById(R.id.pn_lista_item_os_adapter_tv_informe);
            cbApontar = v.findViewById(R.id.pn_lista_item_os_adapter_cb_apontar);
        }

        private void bind(final DadosItemOS item) {
            tvItem.setText(item.getItem());
            tvItem.setBackgroundResource(String.valueOf(1).equals(item.getIndicadorRealizado())
                    ? R.drawable.shape_status_green : R.drawable.shape_status_blue);

            // Mesma ordem de composicao de ListaItemOS.executaEncerramentoServico.
            String sist = act.getString(R.string.PN_SISTEMA_) + item.getSistema() + " - " + item.getSistemaDesc();
            String loca = act.getString(R.string.PN_LOCAL_) + item.getLocal() + " - " + item.getLocalDesc();
            String serv = act.getString(R.string.PN_SERVICO_) + item.getServico() + " - " + item.getServicoDesc();
            boolean sistLocaServ = ParametrosPN.getInstance().getIntegerParam(TabParametro.FLD_ORDEM_COMPOSICAO) == TabParametro.C_COMPOSICAO_SIST_LOCA_SERV;
            tvComp1.setText(sistLocaServ ? sist : serv);
            tvComp2.setText(loca);
            tvComp3.setText(sistLocaServ ? serv : sist);

            final int chave = getChave(item);
            ItemOSInforme informe = chave < 0 ? null : act.getItemOSInforme(chave);
            if (informe != null) {
                tvInforme.setVisibility(View.VISIBLE);
                tvInforme.setText(act.getString(R.string.TELAS_INFORME_ITEM).replace("@STATUS@", getDescricaoStatus(informe.getStatus())));
            } else {
                tvInforme.setVisibility(View.GONE);
            }

            // O listener sai antes do setChecked para a reciclagem nao disparar a acao.
            cbApontar.setOnClickListener(null);
            cbApontar.setVisibility(composto ? View.VISIBLE : View.GONE);
            cbApontar.setChecked(informe != null);
            cbApontar.setOnClickListener(v -> {
                if (!((CheckBox) v).isChecked()) {
                    setApontar(false, item);
                } else if (ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_TIPO_ENCERRA_SERV_COMPOSTO) == 0) {
                    // O retorno da tela de informe atualiza o sparse array; ate la fica desmarcado.
                    ((CheckBox) v).setChecked(false);
                    act.abreTelaItemOSInforme(item, chave < 0 ? null : act.getItemOSInforme(chave));
                } else {
                    setApontar(true, item);
                }
            });

            layout.setOnClickListener(composto ? null : v -> act.executaEncerramentoServico(item));
        }

        private String getDescricaoStatus(int status) {
            switch (status) {
                case 1: return act.getString(R.string.PN_ITEM_REALIZADO);
                case 2: return act.getString(R.string.PN_ITEM_NAO_REALIADO);
                case 3: return act.getString(R.string.PN_ITEM_REAL_PARCI);
                default: return String.valueOf(status);
            }
        }
    }
}
