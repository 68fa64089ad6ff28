package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

/**
 * Specific costs: services, rents, gifts and newspapers, with or without the staff costs. The X
 * fields are loaded only when esistenzaApprendisti is true.
 */
public class R_COSTI_NO_SPSDIP extends CalcoliQuadroF {

    private double TOTSER_CAN_OMAG_LIB = 0;
    private final CE_SPS_DIP ceSpsDip;

    public R_COSTI_NO_SPSDIP(Hashtable posizione, boolean esistenzaApprendisti) throws Exception {
        // Read once here, so later changes to the position do not reach either getter's services
        // total.
        TOTSER_CAN_OMAG_LIB = new TOTSER_CAN_OMAG_LIB(posizione).getTOTSER_CAN_OMAG_LIB();
        ceSpsDip = new CE_SPS_DIP(posizione, esistenzaApprendisti);
    }

    /**
     * With the staff costs F01901 - F01905 (shifted by X00201 - X00101 with
     * abbattimentoApprendisti), not floored.
     */
    public double getR_COSTI_NO_SPSDIP_2(boolean abbattimentoApprendisti) throws Exception {
        // Unlike getR_COSTI_NO_SPSDIP_4, this adds the staff costs, which ceSpsDip works out at
        // each call.
        return TOTSER_CAN_OMAG_LIB + ceSpsDip.getCE_SPS_DIP_EURO(abbattimentoApprendisti);
    }

    /**
     * Without the staff costs.
     */
    public double getR_COSTI_NO_SPSDIP_4() throws Exception {
        return TOTSER_CAN_OMAG_LIB;
    }
}
