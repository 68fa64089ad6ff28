package zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.NumeroAddetti2;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattonePersonaleUtil;

/**
 * Head counts of the study of a calculation, on the personnel block its study code maps to.
 */
public class NumeroAddettiService {

    /**
     * All workers, by holder type and income type (NumeroAddetti2), with no floor.
     */
    public double getAddetti(Calcolo calcolo, double pond) throws Exception {
        // Both flags passed to NumeroAddetti2 are false, and the result is not floored at pond.
        return new NumeroAddetti2().calcolaPerNormalita(calcolo, false, pond, false);
    }

    public double getDipendenti(Calcolo calcolo) throws Exception {
        // Unweighted employees of the block the study code maps to.
        return new MattonePersonaleUtil().getDipendenti(calcolo.getCodiceStudio(), calcolo.getPosizione(), false);
    }

    /**
     * All workers but the employees.
     */
    public double calcolaNumeroAddettiNonDipendenti(Calcolo calcolo, double pond) throws Exception {
        // getAddetti is weighted by pond, while the employees subtracted are not, so the employees
        // drop out at their full count.
        return getAddetti(calcolo, pond) - getDipendenti(calcolo);
    }

    /**
     * Share of time of the partners and associates as a percentage (each counted person of a
     * professional association as 100).
     */
    public double getPercentualeSociAssociati(Calcolo calcolo) throws Exception {
        MattonePersonaleUtil mattonePersonaleUtil = new MattonePersonaleUtil();
        String codiceStudio = calcolo.getCodiceStudio();
        double sociAssociati = mattonePersonaleUtil.getSoci(codiceStudio, calcolo.getPosizione())
                + mattonePersonaleUtil.getAssociati(codiceStudio, calcolo.getPosizione())
                + mattonePersonaleUtil.getSociOAssociati(codiceStudio, calcolo.getPosizione());
        // 1.5 partners and 1 associate give 250.
        return sociAssociati * 100;
    }
}
