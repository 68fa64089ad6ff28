package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;

/*
 * Formula routines that compute a per-hour yield indicator, check the result against its
 * limits and flag it as not computable or inconsistent when needed.
 */
public class ResaOra extends Indice {

    private String ore;
    private String settimane;
    private String soci;
    /**
     * Keeps the divisor of the last computation, assigned before the division so it is kept even
     * when the result turns out not computable.
     */
    private double numAddNorm;

    /**
     * Yield per worker: declared fees minus coordinated-collaboration costs minus fees paid to
     * third parties, divided by the normalised worker count. The 740 variants call the worker
     * count with true and no partner field, the 760 variants with false and a partner field.
     */
    private void formula34_740() throws Exception {

        try {

            // Built with 1 instead of calcolo.getPonderazioneMesi(), so this count gets no month
            // weighting, unlike the formulas from 37 onwards.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            // The ArithmeticException handler below also catches one thrown here, so a failure in
            // the worker count ends up flagged as not computable. Any other exception goes to the
            // caller.
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D04301", "D04401", "", calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D04301";
            settimane = "D04401";

            // Double division never throws. A zero divisor gives Infinity, or NaN when the
            // numerator is also zero, for example 0 / 0 = NaN and 12000 / 0 = Infinity.
            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            // NaN and Infinity are turned into an exception so that they take the same path as a
            // failed computation. This check must run before the range test, because every
            // comparison with NaN is false and a NaN would otherwise pass the range test as
            // coherent.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            // The sign flag is separate from the coherence flag. A negative value only sets
            // coerente if it also falls below min.
            if (valoreCalcolato < 0) {
                segno = 1;
            }

            // The bounds are inclusive: a value equal to min or max stays coherent.
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            // On failure the value is forced to 0 and the result is marked both not computable and
            // not coherent. segno is not touched here, because this path is reached before the
            // sign test.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same as formula34_740, but the worker count is called with false and with the partner field
     * A00501.
     */
    private void formula34_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D04301", "D04401", "A00501",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D04301";
            settimane = "D04401";
            soci = "A00501";

            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same computation as formula34_740, with the hours and weeks taken from D02701 and D02801.
     */
    private void formula36_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D02701", "D02801", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D02701";
            settimane = "D02801";

            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 counterpart of formula36_740, adding the partner field A00501.
     */
    private void formula36_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D02701", "D02801","A00501",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D02701";
            settimane = "D02801";
            soci = "A00501";
            
            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * From here on the worker count is weighted by calcolo.getPonderazioneMesi() and uses
     * FORMULA_21 or FORMULA_64 instead of FORMULA_15.
     */
    private void formula37_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, true, 50, 48, "D06701", "D06801", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D06701";
            settimane = "D06801";

            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 counterpart of formula37_740. The fields passed to the worker count are the ones listed
     * in the call itself.
     */
    private void formula37_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, false, 50, 48, "D06701", "D06801", "A00901",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D08301";
            settimane = "D08401";
            soci = "A00601";
            
            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same scheme as formula37_740, using FORMULA_64 with the fields D08301 and D08401.
     */
    private void formula38_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 50, 48, "D08301", "D08401", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D08301";
            settimane = "D08401";
            
            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 counterpart of formula38_740.
     */
    private void formula38_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 50, 48, "D08301", "D08401", "A00601",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D08301";
            settimane = "D08401";
            soci = "A00901";

            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same yield computation, with the three amounts read into locals first. Third-party fees are
     * subtracted before the costs here. Only floating-point rounding can make that order differ
     * from the other formulas.
     */
    private void formulaTG99U_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 50, 48, "D03301", "D03401", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D03301";
            settimane = "D03401";

            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            // A zero worker count gives NaN or Infinity here, and the check below turns that into
            // a not-computable result.
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 counterpart of formulaTG99U_740, with the partner field A00601.
     */
    private void formulaTG99U_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 50, 48, "D03301", "D03401", "A00601",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D03301";
            settimane = "D03401";
            soci = "A00601";

            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same scheme as formulaTG99U_740, using FORMULA_21 with the fields D03901 and D04001.
     */
    private void formulaUG87U_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, true, 50, 48, "D03901", "D04001", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D03901";
            settimane = "D04001";

            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;


            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 counterpart of formulaUG87U_740. soci is assigned after the amounts are read, and this
     * makes no difference because the reads do not use it.
     */
    private void formulaUG87U_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, false, 50, 48, "D03901", "D04001", "A00901",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D03901";
            settimane = "D04001";

            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            soci = "A00901";
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same scheme as formulaTG99U_740, with the fields D04001 and D04101.
     */
    private void formulaUG73B_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 50, 48, "D04001", "D04101", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D04001";
            settimane = "D04101";

            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 counterpart of formulaUG73B_740.
     */
    private void formulaUG73B_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 50, 48, "D04001", "D04101", "A00601",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D03301";
            settimane = "D03401";
            soci = "A00601";

            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same computation as formula34_740, but the worker count is weighted by months.
     */
    private void formula50_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D04301", "D04401", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D04301";
            settimane = "D04401";

            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 counterpart of formula50_740.
     */
    private void formula50_760() throws Exception {

        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D04301", "D04401", "A00501",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D04301";
            settimane = "D04401";
            soci = "A00501";
            
            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * This variant reads the amounts directly from the G section and leaves the NaN, Infinity,
     * range and flag handling to StimaIndiceCoerenzaSvc instead of doing it inline.
     */
    private void formula2013_A13_740() throws Exception {

        CalcoliQuadroG calcoliG = new CalcoliQuadroG(calcolo.getPosizione());

        double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
        double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
        double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());

        // Example: 90000 - 10000 - 8000 = 72000.
        double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;

        NumeroAddettiA13 formulaNumAdd = new NumeroAddettiA13(calcolo.getPosizione());
        // The third argument is true, matching the 740 pattern of the other formulas.
        double numAdd = formulaNumAdd.getADD_N_PROF(this.calcolo, calcolo.getPonderazioneMesi(), true);

        // Unlike the other formulas, the worker count is multiplied by 50 * 48 here. Example:
        // 72000 / (1.5 * 2400) = 72000 / 3600 = 20. A zero worker count gives NaN or Infinity,
        // with no exception thrown at this point.
        valoreCalcolato = numeratore / (numAdd * 50 * 48);

        // Must run after valoreCalcolato is assigned, because the service analyses this instance.
        // The two false flags and the month weighting are passed through to the default control.
        new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }

}
