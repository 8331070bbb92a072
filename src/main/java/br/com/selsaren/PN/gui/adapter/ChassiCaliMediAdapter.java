/*
 * Feeds a RecyclerView with one row per FichaCalibragemMedicao for the calibration and measurement
 * chassis screen of TelaItemCalibragemMedicao. The adapter reads the list it was given and never
 * changes it, so the activity owns the list and must notify the adapter after editing it. Each row
 * shows the position description looked up through TabPosicao. Edited entries also show the tyre
 * and the number of photos found on disk. Tapping a row passes its position to setSelectedPosicao
 * on the activity's chassi object, then to abrirMenuItens.
 */
package br.com.selsaren.PN.gui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.gui.TelaItemCalibragemMedicao;
import br.com.selsaren.PN.model.FichaCalibragemMedicao;
import br.com.selsaren.PN.table.TabPosicao;
import br.com.selsaren.gui.camera.Foto;

import java.util.ArrayList;

public class ChassiCaliMediAdapter extends RecyclerView.Adapter<ChassiCaliMediAdapter.ViewHolderListaPosicao> {
    private TelaItemCalibragemMedicao act;
    /**
     * This is the caller's list, held by reference; a null list is treated as empty by
     * getItemCount.
     */
    private ArrayList<FichaCalibragemMedicao> fichaCaliMedi;

    public ChassiCaliMediAdapter(TelaItemCalibragemMedicao act, ArrayList<FichaCalibragemMedicao> itens) {
        this.act = act;
        this.fichaCaliMedi = itens;
    }

    @NonNull
    @Override
    public ViewHolderListaPosicao onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(act).inflate(R.layout.lista_tela_chassi_posicao_item, viewGroup, false);
        return new ViewHolderListaPosicao(act, v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderListaPosicao viewHolderListaPosicao, int position) {
        viewHolderListaPosicao.onBind(fichaCaliMedi.get(position));
    }

    @Override
    public int getItemCount() {
        return (fichaCaliMedi == null ? 0 : fichaCaliMedi.size());
    }

    /**
     * Class que controla a lista de itens que será exibido dentro da tela chassi do aplicativo
     */
    class ViewHolderListaPosicao extends RecyclerView.ViewHolder {
        private TelaItemCalibragemMedicao act;
        TextView tvPos, tvPneu, tvFotos;
        private LinearLayout layout;

        private ViewHolderListaPosicao(TelaItemCalibragemMedicao act, View itemview) {
            super(itemview);
            tvPos = itemview.findViewById(R.id.lista_tela_chassi_item_posicao);
            tvPneu = itemview.findViewById(R.id.lista_tela_chassi_item_pneu);
            tvFotos = itemview.findViewById(R.id.lista_tela_chassi_item_foto);
            layout = itemview.findViewById(R.id.lista_tela_chassi_item_layout);
            this.act = act;
        }

        private void onBind(FichaCalibragemMedicao item) {
            // The position code is converted with Integer.valueOf and looked up through a new
            // TabPosicao on every bind.
            tvPos.setText(new TabPosicao().getPosicao(Integer.valueOf(item.getPosicao())).getDescricao());
            // The photo label is hidden before the branch because holders are recycled. Without
            // this, a row with no photos could keep the count shown for an earlier item.
            tvFotos.setVisibility(View.GONE);
            if (item.isEdicao()) {
                tvPneu.setVisibility(View.VISIBLE);
                tvPneu.setText(String.format("%s %s", act.getString(R.string.PN_PNEU_ABREV_), item.getPneu()));
                // Green marks an entry already edited, and blue in the else branch marks one still
                // pending. Because every bind sets one of the two, this also clears any red left
                // from an earlier tap.
                layout.setBackgroundResource(R.drawable.shape_status_green);
                // Only photos with a name and a file that exists on disk are counted. For example,
                // three photos with one file deleted gives "Fotos: 2". The label is shown only
                // when the count is above zero.
                int cont = 0;
                for(Foto foto : item.getFotos()) {
                    if(foto != null && foto.getNome() != null
                        && foto.getFile() != null && foto.getFile().exists()) {
                        cont++;
                    }
                }
                if(cont > 0) {
                    tvFotos.setText(String.format("Fotos: %s", cont));
                    tvFotos.setVisibility(View.VISIBLE);
                }
            } else {
                tvPneu.setVisibility(View.GONE);
                layout.setBackgroundResource(R.drawable.shape_status_blue);
            }
            // A new listener is set on each bind so that it captures the item this recycled holder
            // is showing now.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.vh.chassi.setSelectedPosicao(new TabPosicao().getPosicao(Integer.valueOf(item.getPosicao())));
                    act.abrirMenuItens(item.getPosicao());
                    // The red highlight is set only on the tapped view after the menu call. It
                    // stays until the row is bound again, when onBind sets it back to green or
                    // blue.
                    layout.setBackgroundResource(R.drawable.shape_status_red);
                }
            });
        }
    }
}
