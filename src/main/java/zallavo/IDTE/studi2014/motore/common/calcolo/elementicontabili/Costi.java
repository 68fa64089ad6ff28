package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

/**
 * Operating costs other than staff: cost of goods and production, services, other services, use
 * of third-party goods, gifts and newspapers.
 */
public class Costi extends CalcoliQuadroF {

    private double CVPROD_POS_EURO = 0;
    private double F01601 = 0;
    private double F01602 = 0;
    private double F01701 = 0;
    private double F01801 = 0;
    private double F01803 = 0;
    private double F02202 = 0;
    private double F02203 = 0;
    private final boolean conCanoniLocazioneFinanziaria;

    /**
     * With conCanoniLocazioneFinanziaria the whole cost for third-party goods (F01801) is taken,
     * otherwise only the rents (F01803).
     */
    public Costi(Hashtable posizione, boolean conCanoniLocazioneFinanziaria) throws Exception {
        this.conCanoniLocazioneFinanziaria = conCanoniLocazioneFinanziaria;
        CVPROD_POS_EURO = new CVPROD(posizione).getCVPROD_POS_EURO();
        F01601 = D(Campo.F01601, posizione);
        F01602 = D(Campo.F01602, posizione);
        F01701 = D(Campo.F01701, posizione);
        F01801 = D(Campo.F01801, posizione);
        F01803 = D(Campo.F01803, posizione);
        F02202 = D(Campo.F02202, posizione);
        F02203 = D(Campo.F02203, posizione);
    }

    public double getCosti() throws Exception {
        double godimentoBeniTerzi = conCanoniLocazioneFinanziaria ? F01801 : F01803;
        return CVPROD_POS_EURO + MAX(F01601 - F01602, 0) + F01701 + godimentoBeniTerzi + F02202 + F02203;
    }
}
