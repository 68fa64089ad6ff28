/*
 * Keeps the position reference and asks CalcoliUtili.getGmMagazzino on each call, so the result
 * follows the position's contents at call time, not at construction.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

public class GiacenzaMediaDelMagazzino extends CalcoliQuadroF {

    private final Hashtable posizione;

    public GiacenzaMediaDelMagazzino(Hashtable posizione) throws Exception {
        this.posizione = posizione;
    }

    /**
     * (Opening + closing stock) / 2, the multi-year work in progress included.
     */
    public double getGiacenzaMediaDelMagazzino() throws Exception {
        return CalcoliUtili.getGmMagazzino(posizione);
    }
}
