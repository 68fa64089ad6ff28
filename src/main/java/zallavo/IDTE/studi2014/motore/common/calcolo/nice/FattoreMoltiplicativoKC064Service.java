package zallavo.IDTE.studi2014.motore.common.calcolo.nice;

/**
 * Multiplier of the workers in the KC064 coverage index: the margin is compared with thousands of
 * euro per worker.
 */
public class FattoreMoltiplicativoKC064Service {

    public double getFattoreMoltiplicativo(String codiceStudio) {
        // The same for every study; codiceStudio is not read.
        return 1000;
    }
}
