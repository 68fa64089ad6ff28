/*
 * Head counts of personnel block A14, all computed by NumeroAddettiMattone from the position read
 * at construction.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;

import java.util.Hashtable;

public class NumeroAddettiA14 extends NumeroAddettiMattone {

    public NumeroAddettiA14(Hashtable posizione) throws Exception {
        super(posizione, MattoniPersonale.MATTONE_A14);
    }
}
