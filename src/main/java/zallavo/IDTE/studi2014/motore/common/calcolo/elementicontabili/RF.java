package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import java.util.Hashtable;

/**
 * Closing stock (rimanenze finali) compared with revenues and with the stock a threshold of days
 * allows.
 */
public class RF extends CalcoliQuadroF {

    private double F00101 = 0;
    private double F00602 = 0;
    private double F00702 = 0;
    private double F01201 = 0;
    private double F01301 = 0;
    private double F01401 = 0;
    private double F01501 = 0;
    private double F03601 = 0;
    private double F03801 = 0;

    public RF(Hashtable posizione) throws Exception {
        F00101 = D(Campo.F00101, posizione);
        F00602 = D(Campo.F00602, posizione);
        F00702 = D(Campo.F00702, posizione);
        F01201 = D(Campo.F01201, posizione);
        F01301 = D(Campo.F01301, posizione);
        F01401 = D(Campo.F01401, posizione);
        F01501 = D(Campo.F01501, posizione);
        F03601 = D(Campo.F03601, posizione);
        F03801 = D(Campo.F03801, posizione);
    }

    /**
     * Closing stock over revenues; zero revenues give Infinity or NaN, which callers test.
     */
    public double getRF() throws Exception {
        // Example: a closing stock of 30000 (F01301 + F00702) over revenues of 120000 gives 0.25.
        return (F01301 + F00702) / F00101;
    }

    /**
     * The largest closing stock for which the stock duration, 365 * (opening + closing) / 2 over
     * the cost of goods sold, stays within sogliaGiorni: with E the opening stock and A the
     * purchases plus production costs, (2 * soglia * (E + A) - 365 * E) / (2 * soglia + 365).
     */
    public double getRF_MAX(double sogliaGiorni) throws Exception {
        double esistenze = F01201 + MAX(F00602 - F03801, 0);
        double esistenzeEAcquisti = MAX(F01201 + F01401 - F03601, 0) + MAX(F00602 - F03801, 0) + F01501;
        // Example: soglia 73, E = 1000 and E + A = 5000 give (146 * 5000 - 365000) / 511 ≈ 714.29.
        // The result is negative when 365 * E exceeds 2 * soglia * (E + A).
        return (2 * sogliaGiorni * esistenzeEAcquisti - esistenze * 365) / (2 * sogliaGiorni + 365);
    }
}
