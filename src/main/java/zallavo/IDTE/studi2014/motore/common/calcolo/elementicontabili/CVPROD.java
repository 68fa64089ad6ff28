/*
 * Computes a value from quadro F amounts read at construction: two clamped differences, minus
 * F00702 and F01301, plus F01501. The variants drop F01501, clamp the whole result at zero, or
 * clamp it and add the clamped F01601 minus F01602. Subclasses chosen by CVPRODService can
 * override getCVPROD_POS_EURO.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

public class CVPROD extends CalcoliQuadroF {

    private double F01201 = 0;
    private double F01401 = 0;
    private double F03601 = 0;
    private double F00602 = 0;
    private double F03801 = 0;
    private double F00702 = 0;
    private double F01301 = 0;
    private double F01501 = 0;
    private double F01601 = 0;
    private double F01602 = 0;

    public CVPROD(Hashtable posizione) throws Exception {
        init(posizione);
    }

    public void init(Hashtable posizione) throws Exception {
        F01201 = D(Campo.F01201, posizione);
        F01401 = D(Campo.F01401, posizione);
        F03601 = D(Campo.F03601, posizione);
        F00602 = D(Campo.F00602, posizione);
        F03801 = D(Campo.F03801, posizione);
        F00702 = D(Campo.F00702, posizione);
        F01301 = D(Campo.F01301, posizione);
        F01501 = D(Campo.F01501, posizione);
        F01601 = D(Campo.F01601, posizione);
        F01602 = D(Campo.F01602, posizione);
    }

    /*
     MAX(F12 + F14 - F36, 0)
     + MAX(F06 - F38, 0)
     - F07
     - F13
     + F15
     */
    public double getCVPROD_EURO() throws Exception {
        // E.g. F01201 50, F01401 10 and F03601 70 make the first term 0 rather than -10, but
        // F00702 and F01301 are subtracted unclamped, so the sum can still be negative.
        return MAX(F01201 + F01401 - F03601, 0)
                + MAX(F00602 - F03801, 0)
                - F00702
                - F01301
                + F01501;

    }

    /*
     Come getCVPROD_EURO ma senza F01501
     */
    public double getCVPROD_EURO_VK19U() throws Exception {
        return MAX(F01201 + F01401 - F03601, 0) +
                MAX(F00602 - F03801, 0) -
                F00702 -
                F01301;
    }

    public double getCVPROD_POS_EURO() throws Exception {
        double valore = getCVPROD_EURO();
        return MAX(valore, 0);
    }
    
    public double getR_CVPROSE() throws Exception {
        // The outer MAX clamps the CVPROD value before the services difference is added, so a
        // negative CVPROD cannot reduce the services term.
        return MAX(MAX(F01201 + F01401 - F03601, 0)
                + MAX(F00602 - F03801, 0) - F00702 - F01301 + F01501, 0)
                + MAX(F01601 - F01602, 0);
    }
}
