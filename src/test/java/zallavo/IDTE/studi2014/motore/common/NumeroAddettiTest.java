package zallavo.IDTE.studi2014.motore.common;

import org.junit.Test;

import java.util.Hashtable;

import static org.junit.Assert.assertEquals;

public class NumeroAddettiTest {

    /** A VM22B (block A12) business with two employees' days, a collaborator and partners. */
    private static Hashtable<String, String> posizioneVM22B(String soci) {
        // Percentage fields (A00702, A00902, A01002) hold percent of time, so 50 counts as 0.5.
        // The soci argument fills A01002.
        Hashtable<String, String> p = new Hashtable<String, String>();
        p.put("CodiceStudio", "VM22B");
        p.put("A00101", "312");  // employees, days
        p.put("A00201", "156");
        p.put("A00301", "0");
        p.put("A00401", "0");
        p.put("A00501", "1");    // co.co.co.
        p.put("A00702", "50");   // family-business collaborators, % of time
        p.put("A00802", "0");
        p.put("A00902", "25");   // associates
        p.put("A01002", soci);   // partners who are directors, % of time
        p.put("A01102", "0");
        p.put("A01201", "0");    // directors who are not partners
        return p;
    }

    @Test
    public void formulaCountsTheWorkersOfTheStudyBlock() throws Exception {
        // The instance weighting, 0.5, is used whenever calcola gets no weighting of its own.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(0.5);
        // holder 0.5 + employees 468/312 + co.co.co. 0.5 * 1 + collaborators 0.5 + associates 0.25
        assertEquals(3.25, numeroAddetti.calcola(NumeroAddetti.FORMULA_3, posizioneVM22B("0")), 1e-9);
        // the weighting passed to calcola replaces the instance one
        assertEquals(4.25, numeroAddetti.calcola(NumeroAddetti.FORMULA_3, posizioneVM22B("0"), 1.0), 1e-9);
    }

    @Test
    public void partnersAndCollaboratorsCountTheHeadOnce() throws Exception {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        // as CalcoloVM22B: FORMULA_91 + max(FORMULA_92, 0)
        Hashtable<String, String> individuale = posizioneVM22B("0");
        // An individual with no partners. FORMULA_92 is not clamped: with weighting 1.0 and no
        // partners it gives -1.0, so callers must take max(FORMULA_92, 0).
        assertEquals(1.75, numeroAddetti.calcola(NumeroAddetti.FORMULA_91, individuale), 1e-9);
        assertEquals(-1.0, numeroAddetti.calcola(NumeroAddetti.FORMULA_92, individuale), 1e-9);
        // Partners at 300% of time with weighting 1.0 give 2.0.
        Hashtable<String, String> societa = posizioneVM22B("300");
        assertEquals(2.0, numeroAddetti.calcola(NumeroAddetti.FORMULA_92, societa), 1e-9);
    }

    @Test
    public void professionalEmployeesAndSuspensionPieces() throws Exception {
        Hashtable<String, String> p = new Hashtable<String, String>();
        p.put("CodiceStudio", "VK56U");  // block A05
        p.put("A00101", "0");
        p.put("A00201", "0");
        p.put("A00301", "2");
        p.put("A00501", "0");
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        // FL_NODIP of CalcoloVK56U: no employees, the collaborators do not count
        assertEquals(0.0, numeroAddetti.calcola(NumeroAddetti.FORMULA_72, p), 0);
        // a block without cassa integrazione has no suspension days
        int mattone = numeroAddetti.individuaMattone(p);
        p.put("A00101", "624");
        // 624 days at 312 per employee give 2.0, so for block A05 the suspension piece subtracts
        // nothing.
        assertEquals(2.0, numeroAddetti.calcola(numeroAddetti.getDipendenti(mattone) + "-" + numeroAddetti.getGiornateSospensione(mattone), p), 1e-9);
    }

    @Test
    public void hoursOfAProfessionalAreCapped() throws Exception {
        Hashtable<String, String> p = new Hashtable<String, String>();
        p.put("CodiceStudio", "VK56U");
        p.put("A00101", "312");   // one employee
        p.put("A00201", "0");
        p.put("A00301", "0");
        p.put("A00501", "2");     // associates
        p.put("D07001", "60");    // weekly hours
        p.put("D07101", "40");    // weeks
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(0.5);
        // employee 50 * 48 + holder min(60, 50) * min(40, 48 * 0.5)
        assertEquals(2400 + 50 * 24, numeroAddetti.calcolaProfessionisti(NumeroAddetti.FORMULA_15, true, 50, 48, "D07001", "D07101", "", p), 1e-9);
        // two associates share the hours and weeks: 2 * min(30, 50) * min(20, 24)
        assertEquals(2400 + 2 * 30 * 20, numeroAddetti.calcolaProfessionisti(NumeroAddetti.FORMULA_15, false, 50, 48, "D07001", "D07101", "A00501", p), 1e-9);
        // as a head count
        assertEquals(1.5, numeroAddetti.calcolaProfessionisti(NumeroAddetti.FORMULA_15, true, 50, 48, "D07001", "D07101", "", p, false), 1e-9);
        // an association without associates or hours counts only the employee's hours, not NaN
        p.put("A00501", "0");
        p.put("D07001", "0");
        // With 0 associates and 0 hours the split would be 0 / 0. The result must stay 2400, the
        // employee part alone.
        assertEquals(2400, numeroAddetti.calcolaProfessionisti(NumeroAddetti.FORMULA_15, false, 50, 48, "D07001", "D07101", "A00501", p), 1e-9);
    }
}
