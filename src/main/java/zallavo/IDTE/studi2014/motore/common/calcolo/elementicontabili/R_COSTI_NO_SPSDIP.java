package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

/**
 * Specific costs: services, rents, gifts and newspapers, with or without the staff costs. The X
 * fields are loaded only when esistenzaApprendisti is true.
 */
public class R_COSTI_NO_SPSDIP extends CalcoliQuadroF {

    private double TOTSER_CAN_OMAG_LIB = 0;
    private double F01901 = 0;
    private double F01905 = 0;
    private double X00201 = 0;
    private double X00101 = 0;

    public R_COSTI_NO_SPSDIP(Hashtable posizione, boolean esistenzaApprendisti) throws Exception {
        TOTSER_CAN_OMAG_LIB = new TOTSER_CAN_OMAG_LIB(posizione).getTOTSER_CAN_OMAG_LIB();
        F01901 = D(Campo.F01901, posizione);
        F01905 = D(Campo.F01905, posizione);
        if (esistenzaApprendisti) {
            X00201 = D(Campo.X00201, posizione);
            X00101 = D(Campo.X00101, posizione);
        }
    }

    /**
     * With the staff costs F01901 - F01905 (shifted by X00201 - X00101 with
     * abbattimentoApprendisti), not floored.
     */
    public double getR_COSTI_NO_SPSDIP_2(boolean abbattimentoApprendisti) throws Exception {
        double f19 = F01901;
        if (abbattimentoApprendisti) {
            f19 = F01901 + X00201 - X00101;
        }
        return TOTSER_CAN_OMAG_LIB + (f19 - F01905);
    }

    /**
     * Without the staff costs.
     */
    public double getR_COSTI_NO_SPSDIP_4() throws Exception {
        return TOTSER_CAN_OMAG_LIB;
    }
}
