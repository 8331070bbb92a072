/*
 * Feeds a RecyclerView with the rotation items of TelaItemRodizio, one row per entry of a
 * LongSparseArray. Each row shows the position description from TabPosicao. A row with no fitted
 * tyre is blue, shows the current tyre and does nothing on tap. A row with a fitted tyre is green,
 * shows the removed and fitted tyres, and on tap asks the activity to confirm deleting that item.
 */
package br.com.selsaren.PN.gui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.gui.TelaItemRodizio;
import br.com.selsaren.PN.model.ItemRodizio;
import br.com.selsaren.PN.table.TabPosicao;

public class ChassiRodizioAdapter extends RecyclerView.Adapter<ChassiRodizioAdapter.ViewHolderListaPosicao> {
    private TelaItemRodizio act;
    /**
     * LongSparseArray keeps its keys in ascending order, and rows are read with valueAt, so row
     * order follows key order, not insertion order.
     */
    private LongSparseArray<ItemRodizio> listaItens;

    public ChassiRodizioAdapter(TelaItemRodizio act, LongSparseArray<ItemRodizio> listaItens) {
        this.act = act;
        this.listaItens = listaItens;
    }

    @NonNull
    @Override
    public ViewHolderListaPosicao onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(act).inflate(R.layout.lista_tela_chassi_posicao_item, viewGroup, false);
        return new ViewHolderListaPosicao(act, v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderListaPosicao viewHolderListaPosicao, int position) {
        viewHolderListaPosicao.onBind(listaItens.valueAt(position), position);
    }

    @Override
    public int getItemCount() {
        return (listaItens == null ? 0 : listaItens.size());
    }

    /**
     * Class que controla a lista de itens que será exibido dentro da tela chassi do aplicativo
     */
    class ViewHolderListaPosicao extends RecyclerView.ViewHolder {
        private TelaItemRodizio act;
        private TextView tvPos, tvPneu;
        private LinearLayout layout;

        private ViewHolderListaPosicao(TelaItemRodizio act, View itemview) {
            super(itemview);
            tvPos = itemview.findViewById(R.id.lista_tela_chassi_item_posicao);
            tvPneu = itemview.findViewById(R.id.lista_tela_chassi_item_pneu);
            layout = itemview.findViewById(R.id.lista_tela_chassi_item_layout);
            this.act = act;
        }

        private void onBind(ItemRodizio item, int position) {
            StringBuilder strPneu = new StringBuilder();
            // Here the position is a string parsed with Integer.parseInt, so a non-numeric value
            // throws NumberFormatException.
            tvPos.setText(new TabPosicao().getPosicao(Integer.parseInt(item.getPosicao())).getDescricao());
            // A null or blank fitted tyre marks an item not yet rotated.
            if (item.getPneuColocado() == null
                    || item.getPneuColocado().trim().length() == 0) {
                layout.setBackgroundResource(R.drawable.shape_status_blue);
                // The click listener is cleared because holders are recycled. A holder last bound
                // to a rotated item would otherwise keep its delete prompt.
                itemView.setOnClickListener(null);
                // The tyre label is hidden when the current tyre is blank, but the prefix text is
                // still built and set below.
                if (item.getPneu().trim().length() != 0) {
                    tvPneu.setVisibility(View.VISIBLE);
                } else {
                    tvPneu.setVisibility(View.GONE);
                }
                strPneu.append(act.getString(R.string.PN_PN_));
                strPneu.append(item.getPneu());
            } else {
                // For example, current tyre 100 and fitted tyre 200 give the RET prefix plus 100,
                // a newline, then the COL prefix plus 200.
                strPneu.append(act.getString(R.string.PN_RET_));
                strPneu.append(item.getPneu());
                strPneu.append("\n");
                strPneu.append(act.getString(R.string.PN_COL_));
                strPneu.append(item.getPneuColocado());
                tvPneu.setVisibility(View.VISIBLE);
                layout.setBackgroundResource(R.drawable.shape_status_green);
                // Only rotated rows respond to taps. The tapped item goes to
                // dialogConfirmaExclusao, which confirms its removal.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        act.dialogConfirmaExclusao(item);
                    }
                });
            }
            // The text is set on every bind, hidden or not, so a recycled view never shows an
            // earlier item's tyres.
            tvPneu.setText(strPneu.toString());
        }
    }
}
