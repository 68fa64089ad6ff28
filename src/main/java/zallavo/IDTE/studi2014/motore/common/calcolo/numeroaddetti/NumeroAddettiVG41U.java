/*
 * Head counts of the VG41U quadro A personnel block, all computed by NumeroAddettiMattone when the
 * object is built.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;

import java.util.Hashtable;

public class NumeroAddettiVG41U extends NumeroAddettiMattone {

    public NumeroAddettiVG41U(Hashtable posizione) throws Exception {
        super(posizione, MattoniPersonale.QUADRO_A_VG41U);
    }
}
