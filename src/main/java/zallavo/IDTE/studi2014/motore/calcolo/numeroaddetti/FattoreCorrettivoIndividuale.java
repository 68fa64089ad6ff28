/*
 * Computes one person's correction factor as the product of a weekly-hours weight and a
 * weeks-in-year weight. The two field codes come from the calculation, read through
 * IStudioConOreSettimane, and the raw values are then read from those fields on the same
 * calculation.
 */
package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;

public class FattoreCorrettivoIndividuale {
    /**
     * The argument must also implement IStudioConOreSettimane, otherwise both casts fail with
     * ClassCastException.
     */
    public double calcola(Calcolo calcolo) throws Exception {
        // Peso delle ore settimanali (al massimo 50) e delle settimane nell'anno
        // (al massimo 48 ponderate sui mesi)
        String codiceOldCampoOreSettimanali = ((IStudioConOreSettimane) calcolo).getCodiceOldCampoOreSettimanali();
        double oreSettimanali = calcolo.getDoubleValue(codiceOldCampoOreSettimanali);
        // For example, 30 hours gives 30 / 50 = 0.6, and 60 hours is capped and gives 1.
        double pesoOreSettimanali = Math.min(oreSettimanali, 50) / 50;

        String codiceOldCampoSettimaneAnno = ((IStudioConOreSettimane) calcolo)
                .getCodiceOldCampoSettimaneNellAnno();
        double settimaneAnno = calcolo.getDoubleValue(codiceOldCampoSettimaneAnno);
        double valoreMassimoSettimaneAnno = 48 * calcolo.getPonderazioneMesi();
        // The cap scales with the month weighting but the divisor stays 48. With a weighting of
        // 0.5 the cap is 24, so 30 weeks gives 24 / 48 = 0.5.
        double pesoSettimaneAnno = Math.min(settimaneAnno, valoreMassimoSettimaneAnno) / 48;

        // For example, 0.6 * 0.5 = 0.3.
        double fattoreCorrettivoIndividuale = pesoOreSettimanali * pesoSettimaneAnno;
        return fattoreCorrettivoIndividuale;
    }
}
