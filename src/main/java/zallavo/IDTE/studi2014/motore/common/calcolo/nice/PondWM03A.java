package zallavo.IDTE.studi2014.motore.common.calcolo.nice;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;

/**
 * Weighting by working days: the days declared for the local units (B00401) and the itinerant
 * ones (B10201, B10101) over the days of the period of activity (26 a month when the activity
 * began or ended in the year, 312 otherwise), at most 1.
 */
public class PondWM03A {

    public double getPond(Calcolo calcolo) throws Exception {
        double inizioCessazione = calcolo.getDoubleValue("InizioCessazione");
        double mesi = calcolo.getDoubleValue("MesiAttPerImp");
        // With 6 months and InizioCessazione 3 this gives 156 days. A value outside 1-5, or no
        // months, gives the full 312.
        double maxGiornate = (inizioCessazione >= 1 && inizioCessazione <= 5 && mesi > 0) ? mesi * 26.0 : 312.0;
        double giornate = calcolo.getSommaUnitaLocali("B00401") + calcolo.getDoubleValue("B10201") + calcolo.getDoubleValue("B10101");
        // The cap keeps the weighting at 1 when more days are declared than the period holds: 200
        // of 156 gives 1.
        return Math.min(giornate / maxGiornate, 1.0);
    }
}
