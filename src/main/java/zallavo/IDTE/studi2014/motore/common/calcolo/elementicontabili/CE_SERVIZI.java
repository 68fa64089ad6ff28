/*
 * Reads F01601 and F01602 and returns their difference, either clamped at zero or signed.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

public class CE_SERVIZI extends CalcoliQuadroF {

    private double F01601 = 0;
    private double F01602 = 0;

    public CE_SERVIZI(Hashtable posizione) throws Exception {
        init(posizione);
    }

    public void init(Hashtable posizione) throws Exception {
        F01601 = D(Campo.F01601, posizione);
        F01602 = D(Campo.F01602, posizione);
    }

    public double getCE_SERVIZI_EURO() throws Exception {
        // E.g. F01601 40 and F01602 55 give 0 here, but -15 from getCE_SERVIZI_EURO_2.
        return MAX(F01601 - F01602, 0);
    }

    /*
     Come getCE_SERVIZI_EURO ma senza MAX
     */
    public double getCE_SERVIZI_EURO_2() throws Exception {
        return F01601 - F01602;
    }
}
