/*
 * Checks that GestisciFormule.calcolaEspressione evaluates arithmetic over field codes by reading
 * each code's value from a position table. It covers precedence, parentheses and a leading minus,
 * and treats codes that are absent or blank as zero.
 */
package zallavo.IDTE.studi2014.motore.common;

import org.junit.Test;

import java.util.Hashtable;

import static org.junit.Assert.assertEquals;

public class GestisciFormuleTest {

    /**
     * D00101 maps to an empty string so that the blank case can be tested. Codes such as D02901
     * are left out on purpose.
     */
    private static Hashtable<String, String> posizione() {
        Hashtable<String, String> p = new Hashtable<String, String>();
        p.put("F01201", "1000");
        p.put("D05301", "200");
        p.put("D02801", "100");
        p.put("F01301", "500");
        p.put("D05401", "50");
        p.put("F01401", "300");
        p.put("D00101", "");
        return p;
    }

    /**
     * Traced: (1000-200-100) = 700 and (500-50-0) = 450, since D02901 is absent, so 700 - 450 +
     * 300 = 550.
     */
    @Test
    public void expressionOverFieldCodes() throws Exception {
        // as CalcoliUtili.getdenomFC_UG69U: (1000-200-100)-(500-50-D02901)+300, D02901 missing
        assertEquals(550, GestisciFormule.calcolaEspressione("(F01201-D05301-D02801)-(F01301-D05401-D02901)+F01401", posizione()), 0);
        // Traced: -1000 - 500*2/5 + (300-300)*4 - 200 = -1000 - 200 + 0 - 200 = -1400.
        assertEquals(-1400, GestisciFormule.calcolaEspressione("-F01201 - F01301 * 2 / 5 + (F01401 - 300) * 4 - 200", posizione()), 0);
    }

    /**
     * Only D00101 is present, and it is blank, so the sum must be exactly 0.
     */
    @Test
    public void missingOrBlankFieldsCountAsZero() throws Exception {
        // as ResaGior: a sum over fields the study does not have
        assertEquals(0, GestisciFormule.calcolaEspressione("D00101+ D00201+ D04101", posizione()), 0);
    }
}
