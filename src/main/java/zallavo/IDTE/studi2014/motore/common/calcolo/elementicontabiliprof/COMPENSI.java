package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Fees of a practice and what they leave after the expenses.
 */
public class COMPENSI {

    private final Hashtable posizione;

    public COMPENSI(Hashtable posizione) {
        this.posizione = posizione;
    }

    /**
     * Fees less co.co.co. expenses, third-party fees, consumption and other expenses.
     */
    public double getValoreAggiunto() throws Exception {
        return CalcoliUtili.getValoreAggiuntoQuadroG(posizione);
    }

    public double getAltreComponentiNegativeNetteProf() throws Exception {
        // A new CalcoliQuadroG on the same position. The result is not floored and is negative
        // when G01202 exceeds G01201.
        return new CalcoliQuadroG(posizione).getAltreComponentiNegativeNette(posizione);
    }
}
