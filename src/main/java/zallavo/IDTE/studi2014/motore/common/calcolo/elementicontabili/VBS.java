package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Value of the movable capital goods (quadro F).
 */
public class VBS extends CalcoliQuadroF {

    private final Hashtable posizione;

    public VBS(Hashtable posizione) throws Exception {
        this.posizione = posizione;
    }

    /**
     * Goods net of those held under lease (F02901 - F02902), floored at 0.
     */
    public double getVBS_EURO() throws Exception {
        // A negative net value gives 0.
        return MAX(CalcoliUtili.getBeniStrumentaliMobili(posizione), 0);
    }

    /**
     * Owned goods only (also net of financial lease, F02903) and net of the goods of small value
     * expensed in the year (F03901), floored at 0.
     */
    public double getValoreBeniStrumentaliMobiliInProprietaAlNettoBeniNonSuperiori() throws Exception {
        // The floor applies after F03901 is subtracted: 1,000 owned and 1,500 expensed give 0, not
        // -500.
        return MAX(CalcoliUtili.getBeniStrumentaliMobiliProp(posizione) - getF03901(posizione), 0);
    }
}
