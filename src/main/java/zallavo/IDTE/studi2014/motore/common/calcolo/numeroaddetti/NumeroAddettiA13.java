/*
 * Head counts of personnel block A13, with study-named entry points onto the inherited practice
 * formulas; getADD_N_WG74U and getADD_N_VG73B compute the same value and differ only in name.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;

import java.util.Hashtable;
import java.util.Map;

public class NumeroAddettiA13 extends NumeroAddettiMattone {

    public enum Campo {
        A00601
    }

    public NumeroAddettiA13(Hashtable posizione) throws Exception {
        super(posizione, MattoniPersonale.MATTONE_A13);
    }

    /**
     * Reads a field by its enum constant's name, so Campo.A00601 reads the key A00601 of the given
     * map.
     */
    public double D(Campo codiceCampo, Map hashCampi) throws Exception {
        return super.D(codiceCampo.name(), hashCampi);
    }

    /**
     * Workers, the holder or the associates of a practice weighted by the declared hours
     * (oreSettimanali) and weeks (settimaneAnno).
     */
    public double getADD_N_WG74U(int tipoReddito, boolean isCodFisc, double pond, double oreSettimanali, double settimaneAnno)
            throws Exception {
        return getAddettiPerOre(tipoReddito, isCodFisc, pond, oreSettimanali, settimaneAnno);
    }

    public double getADD_N_VG73B(int tipoReddito, boolean isCodFisc, double pond, double oreSettimanali, double settimaneAnno)
            throws Exception {
        return getAddettiPerOre(tipoReddito, isCodFisc, pond, oreSettimanali, settimaneAnno);
    }

    public double getFAT_CORR_WG74U(boolean isCodFisc, double pond, double oreSettimanali, double settimaneAnno) {
        // For a holder declaring 40 hours and 48 weeks with pond 1, the factor is 40/50 * 48/48 =
        // 0.8.
        return getFattoreCorrettivo(isCodFisc, pond, oreSettimanali, settimaneAnno);
    }
}
