/*
 * Computes F01901 minus F01905, signed or clamped at zero, optionally shifting F01901 by X00201
 * minus X00101 first.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

public class CE_SPS_DIP extends CalcoliQuadroF {

    private double F01901 = 0;
    private double F01905 = 0;
    private double X00201 = 0;
    private double X00101 = 0;

    public CE_SPS_DIP(Hashtable posizione, boolean esistenzaApprendisti) throws Exception {
        F01901 = D(Campo.F01901, posizione);
        F01905 = D(Campo.F01905, posizione);
        // The X fields are loaded only when esistenzaApprendisti is true; otherwise
        // abbattimentoApprendisti has no effect because the shift is 0.
        if (esistenzaApprendisti) {
            X00201 = D(Campo.X00201, posizione);
            X00101 = D(Campo.X00101, posizione);
        }
    }

    public double getCE_SPS_DIP_EURO(boolean abbattimentoApprendisti) throws Exception {
        double f19 = F01901;
        if (abbattimentoApprendisti) {
            f19 = F01901 + X00201 - X00101;
        }

        return (f19 - F01905);
    }

    public double getMAX_CE_SPS_DIP_EURO(boolean abbattimentoApprendisti) throws Exception {
        double f19 = F01901;
        if (abbattimentoApprendisti) {
            f19 = F01901 + X00201 - X00101;
        }

        // E.g. F01901 50 and F01905 80 return 0 here, while getCE_SPS_DIP_EURO returns -30.
        return MAX((f19 - F01905), 0);
    }
}
