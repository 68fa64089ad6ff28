/*
 * Head counts of personnel block A15, whose net employees leave out the cassa integrazione days;
 * the rest is inherited.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;

import java.util.Hashtable;

public class NumeroAddettiA15 extends NumeroAddettiMattone {

    public NumeroAddettiA15(Hashtable posizione) throws Exception {
        super(posizione, MattoniPersonale.MATTONE_A15);
    }
}
