/*
 * Totals a practice's expenses as G00801 + G00901 + G00501 + G00601 + G00701, all read on each
 * call from the position given to the constructor.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof;

import java.util.Hashtable;

/**
 * Total expenses of a practice: CONS_ALTRO_SPS_EURO + SPS_DIP_COCO_TERZ_EURO.
 */
public class TOT_SPE {

    private final CalcoliQuadroG calcoliQuadroG;

    public TOT_SPE(Hashtable posizione) {
        calcoliQuadroG = new CalcoliQuadroG(posizione);
    }

    public double getTOT_SPE() throws Exception {
        return calcoliQuadroG.getCONS_ALTRO_SPS_EURO() + calcoliQuadroG.getSPS_DIP_COCO_TERZ_EURO();
    }
}
