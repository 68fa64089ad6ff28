/*
 * Reads ten quadro F amounts at construction and combines them in three variants: all terms with
 * the two differences clamped at zero, the same terms unclamped, and the clamped form without
 * F01701. Each variant can shift F01901 by X00201 minus X00101 before F01905 is subtracted.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

public class AL_COSTI_SPS extends CalcoliQuadroF {

    private double F01901 = 0;
    private double X00201 = 0;
    private double X00101 = 0;
    private double F01601 = 0;
    private double F01602 = 0;
    private double F01701 = 0;
    private double F01803 = 0;
    private double F02203 = 0;
    private double F02202 = 0;
    private double F01905 = 0;

    public AL_COSTI_SPS(Hashtable posizione, boolean esistenzaApprendisti) throws Exception {
        F01901 = D(Campo.F01901, posizione);
        F01601 = D(Campo.F01601, posizione);
        F01602 = D(Campo.F01602, posizione);
        F01701 = D(Campo.F01701, posizione);
        F01803 = D(Campo.F01803, posizione);
        F02203 = D(Campo.F02203, posizione);
        F02202 = D(Campo.F02202, posizione);
        F01905 = D(Campo.F01905, posizione);
        // When esistenzaApprendisti is false the X fields stay 0, so passing
        // abbattimentoApprendisti true later has no effect on any variant.
        if (esistenzaApprendisti) {
            X00201 = D(Campo.X00201, posizione);
            X00101 = D(Campo.X00101, posizione);
        }
    }

    public double getAL_COSTI_SPS_EURO(boolean abbattimentoApprendisti) throws Exception {
        double f19 = F01901;
        if (abbattimentoApprendisti) {
            f19 = F01901 + X00201 - X00101;
        }

        // Negative differences contribute 0 here: F01601 10 and F01602 30 add nothing, whereas
        // getAL_COSTI_SPS_EURO_2 would subtract 20 for the same inputs.
        return MAX(F01601 - F01602, 0)
                + F01701
                + F01803
                + F02203
                + F02202
                + MAX(f19 - F01905, 0);
    }

    /*
     Come getAL_COSTI_SPS_EURO ma senza MAX sulle differenze F01601 - F01602 e f19 - F01905
     */
    public double getAL_COSTI_SPS_EURO_2(boolean abbattimentoApprendisti) throws Exception {
        double f19 = F01901;
        if (abbattimentoApprendisti) {
            f19 = F01901 + X00201 - X00101;
        }

        // Negative differences are kept, so this total can be lower than getAL_COSTI_SPS_EURO for
        // the same inputs and may itself be negative.
        return F01701
                + F01803
                + F02203
                + F02202
                + (F01601 - F01602)
                + (f19 - F01905);
    }

    /*
     Come getAL_COSTI_SPS_EURO ma senza F01701
     */
    public double getAL_COSTI_SPS_EURO_3(boolean abbattimentoApprendisti) throws Exception {
        double f19 = F01901;
        if (abbattimentoApprendisti) {
            f19 = F01901 + X00201 - X00101;
        }

        return MAX(F01601 - F01602, 0)
                + // CE_SERVIZI
                F01803
                + F02203
                + F02202
                + MAX(f19 - F01905, 0);

    }
}
