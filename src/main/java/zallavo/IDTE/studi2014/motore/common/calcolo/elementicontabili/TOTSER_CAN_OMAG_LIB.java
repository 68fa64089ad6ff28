package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

/**
 * Services, rents, gifts and newspapers: CE_SERVIZI plus the ALTS_CAN_OMAG_LIB_DIP items.
 */
public class TOTSER_CAN_OMAG_LIB extends CalcoliQuadroF {

    private double F01601 = 0;
    private double F01602 = 0;
    private double ALTS_CAN_OMAG_LIB = 0;

    public TOTSER_CAN_OMAG_LIB(Hashtable posizione) throws Exception {
        F01601 = D(Campo.F01601, posizione);
        F01602 = D(Campo.F01602, posizione);
        ALTS_CAN_OMAG_LIB = new ALTS_CAN_OMAG_LIB_DIP(posizione).getALTS_CAN_OMAG_LIB_DIP_EURO();
    }

    /**
     * The services difference F01601 - F01602 floored at 0.
     */
    public double getTOTSER_CAN_OMAG_LIB() throws Exception {
        return MAX(F01601 - F01602, 0) + ALTS_CAN_OMAG_LIB;
    }

    /**
     * As getTOTSER_CAN_OMAG_LIB without the floor on the services difference.
     */
    public double getTOTSER_CAN_OMAG_LIB_2() throws Exception {
        return (F01601 - F01602) + ALTS_CAN_OMAG_LIB;
    }
}
