/*
 * Binds the position table to MattoniPersonale.MATTONE_A13 by passing both to the
 * NumeroAddettiMattone constructor, adding no behaviour of its own.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;

import java.util.Hashtable;

public class NumeroAddettiWG74U extends NumeroAddettiMattone {

    public NumeroAddettiWG74U(Hashtable posizione) throws Exception {
        super(posizione, MattoniPersonale.MATTONE_A13);
    }
}
