/*
 * Passes the position table and MattoniPersonale.QUADRO_A_VG77U to NumeroAddettiMattone; the
 * single constant serves both codes in the class name.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;

import java.util.Hashtable;

public class NumeroAddettiVG77U_VG79U extends NumeroAddettiMattone {

    public NumeroAddettiVG77U_VG79U(Hashtable posizione) throws Exception {
        super(posizione, MattoniPersonale.QUADRO_A_VG77U);
    }
}
