/*
 * Ties the position table to MattoniPersonale.QUADRO_A_VG87U and exposes getADD_N, which takes
 * tipoReddito before isCodFisc and reorders them for getAddettiPerReddito.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;

import java.util.Hashtable;

public class NumeroAddettiVG87U extends NumeroAddettiMattone {

    public NumeroAddettiVG87U(Hashtable posizione) throws Exception {
        super(posizione, MattoniPersonale.QUADRO_A_VG87U);
    }

    public double getADD_N(double pond, int tipoReddito, boolean isCodFisc) throws Exception {
        return getAddettiPerReddito(pond, isCodFisc, tipoReddito);
    }
}
