/*
 * Feeds a RecyclerView with one row per FichaManutencaoLote for the batch maintenance chassis
 * screen of TelaItemManutencaoLote. The adapter reads the list it was given and never changes it,
 * so the activity owns the list and must notify the adapter after editing it. Each row shows the
 * position description from TabPosicao. Edited entries also show the removed and/or fitted tyre,
 * chosen by maintenance type, plus a count of photos on disk. Tapping a row passes its position to
 * setSelectedPosicao on the activity's chassi object and to abrirMenuItens, then paints the row
 * red.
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
import br.com.selsaren.PN.gui.TelaItemManutencaoLote;
import br.com.selsaren.PN.model.FichaManutencaoLote;
import br.com.selsaren.PN.table.TabPosicao;
import br.com.selsaren.gui.camera.Foto;

import java.util.ArrayList;

public class ChassiManuLoteAdapter extends RecyclerView.Adapter<ChassiManuLoteAdapter.ViewHolderListaPosicao> {
    private TelaItemManutencaoLote act;
    /**
     * This is the caller's list, held by reference; a null list gives zero rows in getItemCount.
     */
    private ArrayList<FichaManutencaoLote> fichaManuLote;

    public ChassiManuLoteAdapter(TelaItemManutencaoLote act, ArrayList<FichaManutencaoLote> itens) {
        this.act = act;
        this.fichaManuLote = itens;
    }

    @NonNull
    @Override
    public ViewHolderListaPosicao onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(act).inflate(R.layout.lista_tela_chassi_posicao_item, viewGroup, false);
        return new ViewHolderListaPosicao(act, v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderListaPosicao viewHolderListaPosicao, int position) {
        viewHolderListaPosicao.onBind(fichaManuLote.get(position));
    }

    @Override
    public int getItemCount() {
        return (fichaManuLote == null ? 0 : fichaManuLote.size());
    }

    /**
     * Class que controla a lista de itens que será exibido dentro da tela chassi do aplicativo
     */
    class ViewHolderListaPosicao extends RecyclerView.ViewHolder {
        private TelaItemManutencaoLote act;
        TextView tvPos, tvPneu, tvFotos;
        LinearLayout layout;

        private ViewHolderListaPosicao(TelaItemManutencaoLote act, View itemview) {
            super(itemview);
            tvPos = itemview.findViewById(R.id.lista_tela_chassi_item_posicao);
            tvPneu = itemview.findViewById(R.id.lista_tela_chassi_item_pneu);
            tvFotos = itemview.findViewById(R.id.lista_tela_chassi_item_foto);
            layout = itemview.findViewById(R.id.lista_tela_chassi_item_layout);
            this.act = act;
        }

        private void onBind(FichaManutencaoLote item) {
            // The builder starts empty on each bind, so text from an item shown earlier in this
            // holder is never carried over.
            StringBuilder strPneu = new StringBuilder();
            tvPos.setText(new TabPosicao().getPosicao(Integer.valueOf(item.getPosicao())).getDescricao());
            // The photo label is hidden first because holders are recycled. A row that now has no
            // photos would otherwise keep an earlier item's count.
            tvFotos.setVisibility(View.GONE);
            if (item.isEdicao()) {
                // The maintenance type picks the tyre text. Type 3 gives only the COL prefix plus
                // getPneuCol. Type 2 gives only the RET prefix plus getPneuRet. Type 1 gives both:
                // the RET line, a newline, then the COL line. Any other value adds nothing.
                switch (item.getTipoManutencao()) {
                    case 3: {
                        strPneu.append(act.getString(R.string.PN_COL_));
                        strPneu.append(item.getPneuCol());
                        break;
                    }
                    case 2: {
                        strPneu.append(act.getString(R.string.PN_RET_));
                        strPneu.append(item.getPneuRet());
                        break;
                    }
                    case 1: {
                        strPneu.append(act.getString(R.string.PN_RET_));
                        strPneu.append(item.getPneuRet());
                        strPneu.append("\n");
                        strPneu.append(act.getString(R.string.PN_COL_));
                        strPneu.append(item.getPneuCol());
                        break;
                    }
                }
                // Only photos with a name and an existing file are counted. For example, two
                // photos whose files both exist gives "Fotos: 2". The label is shown only when
                // the count is above zero.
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
                // The tyre text is shown for every edited entry. For a type with no case above,
                // the label is visible but empty.
                tvPneu.setVisibility(View.VISIBLE);
                tvPneu.setText(strPneu.toString());
                // Green marks an edited entry and blue a pending one. Each bind sets one of them,
                // which replaces any red left from a tap.
                layout.setBackgroundResource(R.drawable.shape_status_green);
            } else {
                tvPneu.setVisibility(View.GONE);
                layout.setBackgroundResource(R.drawable.shape_status_blue);
            }

            // The listener is replaced on each bind so that it always uses the item now in this
            // recycled holder.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.vh.chassi.setSelectedPosicao(new TabPosicao().getPosicao(Integer.valueOf(item.getPosicao())));
                    act.abrirMenuItens(item.getPosicao());
                    // The red highlight is set after the menu call and lasts until the row is
                    // bound again.
                    layout.setBackgroundResource(R.drawable.shape_status_red);
                }
            });
        }
    }
}
