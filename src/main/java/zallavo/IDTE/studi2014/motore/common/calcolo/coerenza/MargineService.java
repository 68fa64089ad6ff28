package zallavo.IDTE.studi2014.motore.common.calcolo.coerenza;

import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.Costi;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.util.Hashtable;

/**
 * Gross operating margin (MOL) of a calculation.
 */
public class MargineService {

    /**
     * Businesses: revenues and net aggi less operating costs and staff costs. Professional
     * practices (income type 2): fees less all the expenses of quadro G.
     */
    public double calcolaMargine(Calcolo calcolo) throws Exception {
        Hashtable posizione = calcolo.getPosizione();
        // ModelloDichiarazione must be a numeric String, or the cast or parseInt throws.
        int modello = Integer.parseInt((String) posizione.get("ModelloDichiarazione"));
        if (UtilityGerico.modelloDichiarazioneToTipologiaReddito(modello) == 2) {
            return CalcoliUtili.getValoreAggiuntoQuadroG(posizione) - CalcoliUtili.getSpeseLavDipG(posizione);
        }
        RICAVI ricavi = new RICAVI(posizione);
        // Net aggi: the aggi revenue less the aggi cost. The cost is floored at 0, so a negative
        // cost never raises the margin.
        double aggi = ricavi.getRICAVI_AGGI() - Math.max(new CV(posizione).getCV_AGGI(), 0);
        double costi = new Costi(posizione, false).getCosti();
        // The staff cost is added to the other costs before they are subtracted, so both lower the
        // margin.
        double ceSpsDip = new CE_SPS_DIP(posizione, true).getMAX_CE_SPS_DIP_EURO(false);
        return ricavi.getRICAVI() + aggi - (costi + ceSpsDip);
    }

    /**
     * The margin rounded to the precision the ventilatore gives the KC063 indicator of the study.
     */
    public double calcolaMargineNetto(Calcolo calcolo, Ventilatore ventilatore) throws Exception {
        // The precision comes from the KC063 indicator of this study, so the margin is rounded as
        // the indicator expects.
        int precisione = ventilatore.getPrecisione(calcolo.getCodiceStudio(), "KC063");
        return CalcoliUtili.roundSas8(calcolaMargine(calcolo), precisione);
    }
}
