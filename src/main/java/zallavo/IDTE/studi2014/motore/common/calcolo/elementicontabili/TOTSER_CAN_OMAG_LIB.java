package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

/**
 * Services, rents, gifts and newspapers: CE_SERVIZI plus the ALTS_CAN_OMAG_LIB_DIP items.
 */
public class TOTSER_CAN_OMAG_LIB extends CalcoliQuadroF {

    private final CE_SERVIZI ceServizi;
    private double ALTS_CAN_OMAG_LIB = 0;

    public TOTSER_CAN_OMAG_LIB(Hashtable posizione) throws Exception {
        ceServizi = new CE_SERVIZI(posizione);
        // Taken once here, while the services part is read again at each call through ceServizi.
        ALTS_CAN_OMAG_LIB = new ALTS_CAN_OMAG_LIB_DIP(posizione).getALTS_CAN_OMAG_LIB_DIP_EURO();
    }

    /**
     * The services difference F01601 - F01602 floored at 0.
     */
    public double getTOTSER_CAN_OMAG_LIB() throws Exception {
        return ceServizi.getCE_SERVIZI_EURO() + ALTS_CAN_OMAG_LIB;
    }

    /**
     * As getTOTSER_CAN_OMAG_LIB without the floor on the services difference.
     */
    public double getTOTSER_CAN_OMAG_LIB_2() throws Exception {
        // Both getters add the same ALTS_CAN_OMAG_LIB, so they differ only in the services part.
        return ceServizi.getCE_SERVIZI_EURO_2() + ALTS_CAN_OMAG_LIB;
    }
}
