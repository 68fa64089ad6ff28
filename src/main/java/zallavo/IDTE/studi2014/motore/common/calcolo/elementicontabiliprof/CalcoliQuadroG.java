package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof;

import zallavo.IDTE.studi2014.motore.common.calcolo.Calcoli;

import java.util.Map;

/**
 * Fields and totals of quadro G (professional income). The getters with a map read that map; the
 * others read the position given to the constructor.
 */
public class CalcoliQuadroG extends Calcoli {

    /**
     * Read only by the getters without a map argument; the others ignore it, so callers may pass
     * them a different map.
     */
    private final Map posizione;

    public CalcoliQuadroG(Map posizione) {
        this.posizione = posizione;
    }

    /** Compensi dichiarati. */
    public double getG00101(Map campi) throws Exception {
        return D("G00101", campi);
    }

    /** Spese per prestazioni di lavoro dipendente. */
    public double getG00501(Map campi) throws Exception {
        return D("G00501", campi);
    }

    /** Spese per collaborazioni coordinate e continuative. */
    public double getG00601(Map campi) throws Exception {
        return D("G00601", campi);
    }

    /** Compensi corrisposti a terzi. */
    public double getG00701(Map campi) throws Exception {
        return D("G00701", campi);
    }

    /** Consumi. */
    public double getG00801(Map campi) throws Exception {
        return D("G00801", campi);
    }

    /** Altre spese documentate. */
    public double getG00901(Map campi) throws Exception {
        return D("G00901", campi);
    }

    /** Ammortamenti. */
    public double getG01101() throws Exception {
        // Reads the constructor's position, not a map argument, as do getG02001 and getG02101.
        return D("G01101", posizione);
    }

    /** Valore dei beni strumentali mobili. */
    public double getG01401(Map campi) throws Exception {
        return D("G01401", campi);
    }

    /** Canoni di locazione finanziaria di beni immobili. */
    public double getG02001() throws Exception {
        return D("G02001", posizione);
    }

    /** Canoni di locazione finanziaria di beni mobili strumentali. */
    public double getG02101() throws Exception {
        return D("G02101", posizione);
    }

    /**
     * Other negative components (G01201) net of the profits due to associates (G01202).
     */
    public double getAltreComponentiNegativeNette(Map campi) throws Exception {
        // Not floored: 100 - 300 gives -200.
        return D("G01201", campi) - D("G01202", campi);
    }

    /**
     * Depreciation of movable goods (G01102) net of the expenses for goods of small value
     * (G02201).
     */
    public double getAmmortamentiBeniMobiliNetto(Map campi) throws Exception {
        // Not floored either, and neither is getVbsMobiliNetto.
        return D("G01102", campi) - D("G02201", campi);
    }

    /**
     * Movable capital goods (G01401) net of those held under lease (G01402).
     */
    public double getVbsMobiliNetto(Map campi) throws Exception {
        return D("G01401", campi) - D("G01402", campi);
    }

    /**
     * Consumption and other expenses: G00801 + G00901.
     */
    public double getCONS_ALTRO_SPS_EURO() throws Exception {
        // Read from the constructor's position, as is getSPS_DIP_COCO_TERZ_EURO.
        return D("G00801", posizione) + D("G00901", posizione);
    }

    /**
     * Staff, co.co.co. and third-party fees: G00501 + G00601 + G00701.
     */
    public double getSPS_DIP_COCO_TERZ_EURO() throws Exception {
        return D("G00501", posizione) + D("G00601", posizione) + D("G00701", posizione);
    }

    /**
     * Cost of the work force: staff and co.co.co. expenses, G00501 + G00601.
     */
    public double getForzaLavoro(Map campi) throws Exception {
        // Unlike getSPS_DIP_COCO_TERZ_EURO, this leaves out G00701 and reads the map argument.
        return D("G00501", campi) + D("G00601", campi);
    }
}
