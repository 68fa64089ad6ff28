/*
 * Builds the block calculators NumeroAddettiA12 and NumeroAddettiA16 straight from a small
 * position table and checks their worker counts and net paid days against sums worked out by hand.
 * The calculators are tested with no study code and no engine involved.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti;

import org.junit.Test;

import java.util.Hashtable;

import static org.junit.Assert.assertEquals;

public class NumeroAddettiMattoneTest {

    /**
     * Takes alternating code and value arguments. An odd count fails on campiValori[i + 1] with
     * ArrayIndexOutOfBoundsException.
     */
    private static Hashtable<String, String> posizione(String... campiValori) {
        Hashtable<String, String> p = new Hashtable<String, String>();
        for (int i = 0; i < campiValori.length; i += 2)
            p.put(campiValori[i], campiValori[i + 1]);
        return p;
    }

    /**
     * A01002 = 100 and A01102 = 50 are percentages of time, which is where the 1.5 partners come
     * from. A00902 = 50 gives the 0.5 associates.
     */
    @Test
    public void workersOfBlockA12ByHolderType() throws Exception {
        // employees 1, co.co.co. 2, family collaborators 0.5, associates 0.5, partners 1.5, one director
        NumeroAddettiA12 a12 = new NumeroAddettiA12(posizione("A00101", "312", "A00201", "0", "A00301", "0", "A00401", "0",
                "A00501", "2", "A00702", "50", "A00802", "0", "A00902", "50", "A01002", "100", "A01102", "50", "A01201", "1"));
        // individual: employees + 0.5 * co.co.co. + holder 0.5 + family collaborators + associates
        assertEquals(1 + 1 + 0.5 + 0.5 + 0.5, a12.getADD_N(0.5, true), 1e-9);
        // company: employees + 0.5 * co.co.co. + partners + 0.5 * director + associates
        assertEquals(1 + 1 + 1.5 + 0.5 + 0.5, a12.getADD_N(0.5, false), 1e-9);
        // SOCI_REG_N = max(0, partners - pond) + associates
        assertEquals(1.0 + 0.5, a12.getSOCI_REG_N(0.5), 1e-9);
        // With a weighting of 2, 1.5 - 2 is negative and is clamped to 0, leaving only the 0.5
        // associates.
        assertEquals(0.5, a12.getSOCI_REG_N(2), 1e-9);
    }

    @Test
    public void paidDaysNetOfSuspensionInBlockA16() throws Exception {
        // A00101 = 300 and A00201 = 100 give 400 days. A01801 = 88 brings the expected net figure
        // to 400 - 88 = 312.
        Hashtable<String, String> p = posizione("A00101", "300", "A00201", "100", "A00301", "0", "A00401", "0", "A00501", "0",
                "A00601", "0", "A00701", "0", "A00801", "0", "A00901", "0", "A01801", "88");
        // The remaining fields are zeroed, so that the expected total rests only on A00101, A00201
        // and A01801.
        for (String campo : new String[] {"A01001", "A01201", "A01202", "A01302", "A01402", "A01502", "A01602", "A01701"})
            p.put(campo, "0");
        assertEquals(312, new NumeroAddettiA16(p).getTotaleGiornateRetribuiteNette(), 1e-9);
    }
}
