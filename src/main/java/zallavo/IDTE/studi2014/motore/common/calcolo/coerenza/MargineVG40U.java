package zallavo.IDTE.studi2014.motore.common.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;

import java.util.Hashtable;
import java.util.Map;

/**
 * Margin of the VG40U study (construction): the construction stock is declared in D09501/D09701
 * (opening) and D09601/D09801 (closing).
 */
public class MargineVG40U extends CalcoliQuadroF {

    private final Calcolo calcolo;

    public MargineVG40U(Calcolo calcolo) {
        this.calcolo = calcolo;
    }

    public double getEsistenze_iniziali_costr_euro(Map posizione) throws Exception {
        // Only the F00602 - F03801 part is floored at 0, before the D amounts are added. The
        // closing stock below has no floor.
        return MAX(getF00602(posizione) - getF03801(posizione), 0) + D("D09501", posizione) + D("D09701", posizione);
    }

    public double getRimanenze_finali_costr_euro(Map posizione) throws Exception {
        return getF00702(posizione) + D("D09601", posizione) + D("D09801", posizione);
    }

    /**
     * Other negative components net of the profits due to associates, floored at 0.
     */
    public double getAltriComponentiNegativeAlNettoDegliUtiliDegliAssociati(Map posizione) throws Exception {
        return MAX(getDeltaComponentiNegativi(posizione), 0);
    }

    /**
     * Revenues and net aggi less the construction cost of goods (floored at 0), services, rents,
     * gifts and newspapers, and staff costs.
     */
    public double calcolaMargine_2() throws Exception {
        Hashtable posizione = calcolo.getPosizione();
        RICAVI ricavi = new RICAVI(posizione);
        double aggi = ricavi.getRICAVI_AGGI() - MAX(new CV(posizione).getCV_AGGI(), 0);
        // The purchases group is floored, the opening D amounts are subtracted, and the result is
        // floored again. The closing part is floored on its own and subtracted, so the total can
        // be negative before F01501 is added.
        double cvprodCostr = MAX(MAX(getF01201(posizione) + getF01401(posizione) - getF03601(posizione), 0)
                - D("D09501", posizione) - D("D09701", posizione), 0)
                - MAX(getF01301(posizione) - D("D09801", posizione) - D("D09601", posizione), 0)
                + getF01501(posizione);
        // The cost of goods is floored at 0 before services and staff are added, so a negative
        // value never raises the margin.
        double costi = MAX(cvprodCostr, 0) + new TOTSER_CAN_OMAG_LIB(posizione).getTOTSER_CAN_OMAG_LIB()
                + new CE_SPS_DIP(posizione, true).getMAX_CE_SPS_DIP_EURO(false);
        return ricavi.getRICAVI() + aggi - costi;
    }
}
