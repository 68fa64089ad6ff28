/*
 * Computes a number of workers by adding up personnel counts from MattonePersonaleUtil. The mix of
 * counts depends on isCodFisc() and on the income type derived from the position's
 * ModelloDichiarazione entry. For income type 2, the owner's contribution comes from
 * FattoreCorrettivoIndividuale and the partners' contribution from FattoreCorrettivoAssociazioni.
 * The total can then be raised to 1.
 */
package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattonePersonaleUtil;

import java.util.Hashtable;

public class NumeroAddetti2 {

    /**
     * ponderazione weights the owner's unit and the CoCoCo and non-partner administrator counts,
     * but only where the code multiplies by it. cassaIntegrazione is passed only to getDipendenti.
     */
    public double calcolaPerNormalita(Calcolo calcolo, boolean minimoAdUno, double ponderazione,
            boolean cassaIntegrazione) throws Exception {

        double valore = 0.0;

        Hashtable<String, String> posizione = calcolo.getPosizione();

        boolean pf = calcolo.isCodFisc();

        String szModelloDichiarazione = posizione.get("ModelloDichiarazione");
        // A missing or non-numeric entry makes Integer.parseInt throw NumberFormatException before
        // anything is computed.
        int modelloDichiarazione = Integer.parseInt(szModelloDichiarazione);
        int tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(modelloDichiarazione);

        String codiceStudio = calcolo.getCodiceStudio();

        MattonePersonaleUtil mattonePersonaleUtil = new MattonePersonaleUtil();

        // A true isCodFisc() selects the formulas with a single owner; false selects the ones with
        // partners or associates.
        if (pf) {
            switch (tipoReddito) {
                case 1:
                    // The owner counts as one unit weighted by ponderazione. With ponderazione
                    // 0.5, 2 employees and no other counts, the result is 0.5 + 2 = 2.5.
                    valore = 1.0 * ponderazione
                            + mattonePersonaleUtil.getDipendenti(codiceStudio, posizione, cassaIntegrazione)
                            + ponderazione * mattonePersonaleUtil.getCoCoCoPrevImp(codiceStudio, posizione)
                            + mattonePersonaleUtil.getCoFamiliari(codiceStudio, posizione)
                            + mattonePersonaleUtil.getFamiliariDiversi(codiceStudio, posizione)
                            + mattonePersonaleUtil.getAssociati(codiceStudio, posizione);
                    break;
                case 2:
                    // Calcola il fattore correttivo individuale
                    FattoreCorrettivoIndividuale fci = new FattoreCorrettivoIndividuale();
                    double fattoreCorrettivoIndividuale = fci.calcola(calcolo);

                    // Here the owner's unit is replaced by the hours and weeks factor, and CoCoCo
                    // counts are added without ponderazione.
                    valore = fattoreCorrettivoIndividuale
                            + mattonePersonaleUtil.getDipendenti(codiceStudio, posizione, cassaIntegrazione)
                            + mattonePersonaleUtil.getCoCoCoPrevImp(codiceStudio, posizione);
                    break;

                // Any other income type leaves valore at 0.
                default:
            }
        } else {
            switch (tipoReddito) {
                case 1:
                    // There is no owner unit here. Partners are added at full weight, while
                    // non-partner administrators and CoCoCo are weighted.
                    valore = mattonePersonaleUtil.getDipendenti(codiceStudio, posizione, cassaIntegrazione)
                            + ponderazione * mattonePersonaleUtil.getCoCoCoPrevImp(codiceStudio, posizione)
                            + mattonePersonaleUtil.getFamiliariDiversi(codiceStudio, posizione)
                            + mattonePersonaleUtil.getAssociati(codiceStudio, posizione)
                            + mattonePersonaleUtil.getSoci(codiceStudio, posizione)
                            + ponderazione * mattonePersonaleUtil.getAmmNonSoci(codiceStudio, posizione);
                    break;
                case 2:
                    // This value is read once and used twice: as the divisor inside the
                    // association factor and as the multiplier below.
                    double sociOAssociati = mattonePersonaleUtil.getSociOAssociati(codiceStudio, posizione);

                    // Calcola il fattore correttivo associazioni
                    FattoreCorrettivoAssociazioni fca = new FattoreCorrettivoAssociazioni();
                    double fattoreCorrettivoAssociazioni = fca.calcola(calcolo, sociOAssociati);

                    // For example, 2 partners with a factor of 0.4 add 0.8 to the employees and
                    // CoCoCo.
                    valore = mattonePersonaleUtil.getDipendenti(codiceStudio, posizione, cassaIntegrazione)
                            + mattonePersonaleUtil.getCoCoCoPrevImp(codiceStudio, posizione)
                            + sociOAssociati * fattoreCorrettivoAssociazioni;
                    break;

                default:
            }
        }

        // Forzo ad 1: se il parametro lo richiede && il valore ottenuto sia minore di 1

        if (valore < 1 && minimoAdUno)
            valore = 1.0;

        // A result below 1 survives only when minimoAdUno is false. For example, a type-2 owner
        // with a factor of 0.3 and no staff returns 1.0 when the flag is set.
        return valore;
    }
}
