/*
 * Supplies color data for the app: a fixed table of 22 color integers in COR, and a lookup from a
 * number to a drawable resource id. Nothing in this class connects COR entries to the drawable
 * ids, so callers index each one on its own terms.
 */
package br.com.selsaren.PN.model;

import br.com.selsaren.PN.R;

public class PNCores {

    /**
     * Public, static and not final, so any caller can replace the array or change an entry for the
     * whole process. Valid indexes run from 0 to 21.
     */
    public static int[] COR = new int[]{0xd3d3d3,             0x556B2F, 0x8B4513, 0x483D8B, 0x3CB371,
                                        0x008080,
                                        0x9ACD32, 0x8B008B, 0xFF4500,
                                        0xFFA500, 0x8A2BE2, 0x00FF7F, 0x00FFFF, 0x00BFFF, 0x0000FF,
                                        0x000080, 0xFF00FF,
                                        0x1e90ff,             0xF0E68C,0xdda0dd,0xff1493,0xffa07a
                                        };

    /**
     * Maps ids 1 through 22 to one drawable each, e.g. 5 returns R.drawable.pn_mediumseagreen. Any
     * other value, 0 and negatives included, returns R.drawable.pneuverde. Only the resource id is
     * returned; the caller loads the drawable itself.
     */
    public static int getPnDrawableColorido(int id){
        switch (id){
            case 1:
                return R.drawable.pn_dodgerblue;
            case 2:
                return R.drawable.pn_orangered;
            case 3:
                return R.drawable.pn_blueviolet;
            case 4:
                return R.drawable.pn_plum;
            case 5:
                return R.drawable.pn_mediumseagreen;
            case 6:
                return R.drawable.pn_teal;
            case 7:
                return R.drawable.pn_yellowgreen;
            case 8:
                return R.drawable.pn_khaki;
            case 9:
                return R.drawable.pn_orange;
            case 10:
                return R.drawable.pn_saddlebrown;
            case 11:
                return R.drawable.pn_springgreen;
            case 12:
                return R.drawable.pn_aqua;
            case 13:
                return R.drawable.pn_deepskyblue;
            case 14:
                return R.drawable.pn_blue;
            case 15:
                return R.drawable.pn_navy;
            case 16:
                return R.drawable.pn_fuchsia;
            case 17:
                return R.drawable.pn_lightgray;
            case 18:
                return R.drawable.pn_darkolivegreen;

            case 19:
                return R.drawable.pn_darkslateblue;
            case 20:
                return R.drawable.pn_deeppink;
            case 21:
                return R.drawable.pn_lightsalmon;
            case 22:
                return R.drawable.pn_darkmagenta;

            default:
                return R.drawable.pneuverde;
        }
    }

}
