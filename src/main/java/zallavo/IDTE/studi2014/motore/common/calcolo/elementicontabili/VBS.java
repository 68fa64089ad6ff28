package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

/**
 * Value of the movable capital goods (quadro F).
 */
public class VBS extends CalcoliQuadroF {

    private double F02901 = 0;
    private double F02902 = 0;
    private double F02903 = 0;
    private double F03901 = 0;

    public VBS(Hashtable posizione) throws Exception {
        F02901 = D(Campo.F02901, posizione);
        F02902 = D(Campo.F02902, posizione);
        F02903 = D(Campo.F02903, posizione);
        F03901 = D(Campo.F03901, posizione);
    }

    /**
     * Goods net of those held under lease (F02901 - F02902), floored at 0.
     */
    public double getVBS_EURO() throws Exception {
        return MAX(F02901 - F02902, 0);
    }

    /**
     * Owned goods only (also net of financial lease, F02903) and net of the goods of small value
     * expensed in the year (F03901), floored at 0.
     */
    public double getValoreBeniStrumentaliMobiliInProprietaAlNettoBeniNonSuperiori() throws Exception {
        return MAX(F02901 - F02902 - F02903 - F03901, 0);
    }
}
