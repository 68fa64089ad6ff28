/*
 * Holds quadro F amounts read once at construction and sums them two ways: an unadjusted total,
 * and a variant that also adds the positive part of F01901 minus F01905, optionally shifting
 * F01901 by X00201 minus X00101.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

public class ALTS_CAN_OMAG_LIB_DIP extends CalcoliQuadroF {

    private double X00201 = 0;
    private double X00101 = 0;

    private double F01701 = 0;
    private double F01803 = 0;
    private double F02202 = 0;
    private double F02203 = 0;
    private double F01901 = 0;
    private double F01905 = 0;

    public ALTS_CAN_OMAG_LIB_DIP(Hashtable posizione) throws Exception {
        init(posizione);
    }

    /**
     * The X fields are read only when the X00101 key is present; otherwise both stay 0 and the
     * shift in getR_ALTS_CAN_OMAG_LIB_DIP_EURO changes nothing.
     */
    public void init(Hashtable posizione) throws Exception {
        if (posizione.containsKey(Campo.X00101.name())) {
            X00101 = D(Campo.X00101, posizione);
            X00201 = D(Campo.X00201, posizione);
        }
        F01901 = D(Campo.F01901, posizione);
        F01701 = D(Campo.F01701, posizione);
        F01803 = D(Campo.F01803, posizione);
        F02203 = D(Campo.F02203, posizione);
        F02202 = D(Campo.F02202, posizione);
        F01905 = D(Campo.F01905, posizione);
    }

    public double getALTS_CAN_OMAG_LIB_DIP_EURO() throws Exception {
        return F01701 + F01803 + F02202 + F02203;
    }

    public double getR_ALTS_CAN_OMAG_LIB_DIP_EURO(boolean abbattimentoApprendisti) throws Exception {
        double f19 = F01901;
        if (abbattimentoApprendisti) {
            f19 = F01901 + X00201 - X00101;
        }

        // E.g. F01901 100, X00201 20 and X00101 30 give f19 90; with F01905 40 the clamped term
        // adds 50, and it adds 0 whenever f19 is below F01905.
        return F01701 + F01803 + F02202 + F02203 + MAX(f19 - F01905, 0);
    }
}
