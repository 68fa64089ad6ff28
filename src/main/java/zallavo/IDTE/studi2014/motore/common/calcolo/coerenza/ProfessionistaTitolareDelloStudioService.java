/*
 * Computes a weighted count for the professional who holds the practice. When calcolo.isCodFisc()
 * is true it is the full month weighting; otherwise it is the partner share percentage divided by
 * 100. Either way, a result below the weighting is then topped up using the employee count.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiService;

public class ProfessionistaTitolareDelloStudioService {

    private Calcolo calcolo;

    public ProfessionistaTitolareDelloStudioService(Calcolo calcolo) {
        this.calcolo = calcolo;
    }

    public double getValore() throws Exception {
        boolean isCodFisc = calcolo.isCodFisc();
        double pond = calcolo.getPonderazioneMesi();

        double pts = 0;              //Sara restituito
        double valore = 0;
        double sociAssociatiChePrestanoAttivita = 0;

        if (isCodFisc) {
            pts = 1d * pond;
        } else {
            sociAssociatiChePrestanoAttivita = new NumeroAddettiService().getPercentualeSociAssociati(calcolo);
            pts = sociAssociatiChePrestanoAttivita / 100d;
        }

        // Integrazione con i dipendenti se il valore e inferiore alla ponderazione
        if (pts < pond) {
            double dipendenti = new NumeroAddettiService().getDipendenti(calcolo);
            // Raises pts to the weighting minus employees but never lowers it; e.g. pond 1 and a
            // 50% share give 0.5, and 0.2 employees then lift it to 0.8.
            pts = Math.max(pts, 1d * pond - dipendenti);
        }
        return pts;
    }
}
