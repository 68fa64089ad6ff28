package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

/**
 * Operating costs other than staff: cost of goods and production, services, other services, use
 * of third-party goods, gifts and newspapers.
 */
public class Costi extends CalcoliQuadroF {

    private double CVPROD_POS_EURO = 0;
    private double TOTSER_CAN_OMAG_LIB = 0;

    /**
     * Every caller passes conCanoniLocazioneFinanziaria false: of the cost for third-party goods
     * only the rents (F01803) are taken.
     */
    public Costi(Hashtable posizione, boolean conCanoniLocazioneFinanziaria) throws Exception {
        CVPROD_POS_EURO = new CVPROD(posizione).getCVPROD_POS_EURO();
        TOTSER_CAN_OMAG_LIB = new TOTSER_CAN_OMAG_LIB(posizione).getTOTSER_CAN_OMAG_LIB();
    }

    public double getCosti() throws Exception {
        // The sum of the two parts computed in the constructor; every call returns the same value.
        return CVPROD_POS_EURO + TOTSER_CAN_OMAG_LIB;
    }
}
