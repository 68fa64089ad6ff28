package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG87U;

/*
 * Hourly-yield consistency index: declared compensation, net of third-party
 * compensation and co.co.co. costs, divided by the normalized worker hours.
 * Each formula stores the result and the consistency flags.
 */
public class ResaOra extends Indice {

    private String ore;
    private String settimane;
    private String soci;
    private double numAddNorm;

    private void formula2013_03_param(double ore, double settimane, boolean isAttivitaIndividuale) throws Exception {
        try {
            CalcoliQuadroG calcoliG = new CalcoliQuadroG(calcolo.getPosizione());
            double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
            double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
            double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());

            double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;
            NumeroAddettiVG87U formulaNumAdd = new NumeroAddettiVG87U(calcolo.getPosizione());
            // Both factors are already normalized to at most 1 by the callers. The product is the
            // fraction of a full 50-hour, 48-week year. For example, 40 hours over 24 weeks gives
            // 0.8 * 0.5 = 0.4.
            double fattoreCorr = ore * settimane;
            double numAdd = 0;
            if (isAttivitaIndividuale) {
                numAdd = formulaNumAdd.getNumAddettiIndividuale(fattoreCorr);
            } else {
                numAdd = formulaNumAdd.getNumAddettiAssociazioni(fattoreCorr);
            }
            // Dividing by 2400 times numAdd turns compensation into an hourly yield. With numAdd
            // 1.0 and a numerator of 48000 the value is 48000 / 2400 = 20.
            valoreCalcolato = numeratore / (2400 * numAdd);
            // Floating-point division by a zero numAdd gives Infinity or NaN instead of throwing.
            // This check turns that result into the ArithmeticException path, so a zero-worker
            // position is marked as not calculable.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
            return;
        } finally {
            // The finally block runs after the catch too, so a zero month weighting always clears
            // coerente. This holds even when the index could not be calculated and the catch had
            // just set coerente to 1.
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }
        }
    }

    private void formula2013_10_740() throws Exception {
        // Declared weekly hours are capped at 50 and scaled to a 0..1 factor. For example, 60
        // declared hours gives min(60, 50) / 50 = 1.0.
        double ore = Math.min(getDoubleValue("D04201"), 50) / 50;
        // The week cap scales with the month weighting, so a partial-year position cannot claim
        // more than its share of 48 weeks. With a weighting of 0.5 the cap is 24 weeks, and 30
        // declared weeks gives 24 / 48 = 0.5.
        double settimane = Math.min(getDoubleValue("D04301"), 48 * calcolo.getPonderazioneMesi()) / 48;
        formula2013_03_param(ore, settimane, true);

    }

    private void formula2013_10_750() throws Exception {
        // For associations the totals are divided per member by A00901 before capping. If A00901
        // is zero the division gives NaN or Infinity. Math.min then carries that value into the
        // factor, and it surfaces as an ArithmeticException in formula2013_03_param.
        double ore = Math.min(getDoubleValue("D04201") / getDoubleValue("A00901"), 50) / 50;
        double settimane = Math.min(getDoubleValue("D04301") / getDoubleValue("A00901"), 48 * calcolo.getPonderazioneMesi()) / 48;
        formula2013_03_param(ore, settimane, false);
    }

    private void formula20_760() throws Exception {
        try {
            // Employee days in A00101 plus A00201 are divided by 312 working days to get full-time
            // equivalents. Partners are then added, each weighted by the professional correction
            // factor. For example, 624 days gives 2.0, and 2 partners at factor 0.5 add 1.0, so
            // the total is 3.0.
            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00501");
            // numAddNorm holds the hours base, 50 hours times 48 weeks per worker, which is 2400
            // per unit of numeroAddetti. The same figure appears as the divisor below.
            numAddNorm = numeroAddetti * 50 * 48;
            // Only the ore, settimane and soci field codes depend on the study code; the computed
            // value does not. An unlisted code leaves these fields as they were before the call.
            if (calcolo.getCodiceStudio().equalsIgnoreCase("uk01u")) {
                ore = "D02701";
                settimane = "D02801";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk10u")) {
                ore = "D06701";
                settimane = "D06801";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk16u")) {
                ore = "D07001";
                settimane = "D07101";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk20u")) {
                ore = "D04201";
                settimane = "D04301";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK19U")) {
                ore = "D03901";
                settimane = "D04001";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK22U")) {
                ore = "D04701";
                settimane = "D04801";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK03U")) {
                ore = "D04601";
                settimane = "D04701";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK04U")) {
                ore = "D04101";
                settimane = "D04201";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK05U")) {
                ore = "D04401";
                settimane = "D04501";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK04U")) {
                ore = "D04101";
                settimane = "D04201";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK18U")) {
                ore = "D04801";
                settimane = "D04901";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK18U")) {
                ore = "D06001";
                settimane = "D06101";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK24U")) {
                ore = "D06001";
                settimane = "D06101";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK25U")) {
                ore = "D06501";
                settimane = "D06601";
                soci = "A00501";
            }
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (2400 * numeroAddetti);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }


            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula21_740() throws Exception {
        try {
            // In the individual form there is one owner, so the correction factor is multiplied by
            // 1.0 rather than by a partner count.
            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312 + fattoreCorrettivoProf740() * 1.0;
            // tk30u uses a 50-hour, 48-week base, giving a divisor of 2400. Every other study code
            // here uses 40 hours and 45 weeks, giving a divisor of 1800. numAddNorm and the
            // divisor must change together.
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk30u")) {
                numAddNorm = numeroAddetti * 50 * 48;
                ore = "D08301";
                settimane = "D08401";
                valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (2400 * numeroAddetti);
            } else {
                numAddNorm = numeroAddetti * 40 * 45;
                ore = "D08701";
                settimane = "D08801";
                valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numeroAddetti);
            }
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula21_760() throws Exception {
        try {
            // In the association form the partner count is read from A00601. Other association
            // formulas read it from A00501.
            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00601");
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk30u")) {
                numAddNorm = numeroAddetti * 50 * 48;
                ore = "D08301";
                settimane = "D08401";
                soci = "A00601";
                valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (2400 * numeroAddetti);
            } else {
                numAddNorm = numeroAddetti * 40 * 45;
                ore = "D08701";
                settimane = "D08801";
                soci = "A00601";
                valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numeroAddetti);
            }

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula22_740() throws Exception {
        try {
            // The individual form uses FORMULA_15 from NumeroAddetti with a 50-hour, 48-week base.
            // The result is already an hours figure, so it is used as the divisor directly,
            // without multiplying by 2400.
            NumeroAddetti numAdd = NumeroAddetti.getInstance(1.0);
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk25u")) {
                double numeroAddetti = numAdd.calcolaProfessionisti(numAdd.FORMULA_15, true, 50, 48, "D07101", "D07201", "", calcolo.getPosizione());
                numAddNorm = numeroAddetti;
                ore = "D07101";
                settimane = "D07201";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk08u")) {
                double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312 + fattoreCorrettivoProf740() * 1.0;
                numAddNorm = numeroAddetti * 50 * 48;
                ore = "D03701";
                settimane = "D03801";
            }
            // The value is divided by numAddNorm, which is an hours total in both branches. If the
            // study code matches neither branch, numAddNorm keeps its earlier value, which is 0.0
            // on a fresh instance; the result is then Infinity or NaN and goes to the
            // not-calculable path.
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (numAddNorm);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }


    private void formula22_760() throws Exception {
        try {
            NumeroAddetti numAdd = NumeroAddetti.getInstance(1.0);
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk25u")) {
                // Passing false and A00501 selects the association variant of FORMULA_15, with
                // A00501 as the partners field.
                double numeroAddetti = numAdd.calcolaProfessionisti(numAdd.FORMULA_15, false, 50, 48, "D07101", "D07201", "A00501", calcolo.getPosizione());
                numAddNorm = numeroAddetti;
                ore = "D07101";
                settimane = "D07201";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk08u")) {
                double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00601");
                numAddNorm = numeroAddetti * 50 * 48;
                ore = "D03701";
                settimane = "D03801";
                soci = "A00601";
            }
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (numAddNorm);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula23_740() throws Exception {

        try {

            // Here the correction factor for the sole owner is added unweighted, and employee days
            // come only from A00101 and A00201.
            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf740();
            numAddNorm = numeroAddetti * 40 * 45;
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk29u")) {
                ore = "D04801";
                settimane = "D04901";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk19u")) {
                ore = "D03901";
                settimane = "D04001";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk22u")) {
                ore = "D04701";
                settimane = "D04801";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk56u")) {
                ore = "D02701";
                settimane = "D02801";
            }

            // The 1800 divisor matches the 40 by 45 base used for numAddNorm on the line above.
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numeroAddetti);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula23_760() throws Exception {

        try {

            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00501");
            numAddNorm = numeroAddetti * 40 * 45;
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk29u")) {
                ore = "D04801";
                settimane = "D04901";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk19u")) {
                ore = "D03901";
                settimane = "D04001";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk22u")) {
                ore = "D04701";
                settimane = "D04801";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk56u")) {
                ore = "D02701";
                settimane = "D02801";
                soci = "A00501";
            }
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numeroAddetti);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula25_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            double numAdd;
            if (calcolo.getCodiceStudio().equalsIgnoreCase("sg99u")) {
                // In formula 25, calcolaProfessionisti returns the hours base itself, on a
                // 40-hour, 45-week scale. The numerator is therefore divided by numAdd with no
                // fixed hour constant.
                numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 40, 45, "D04001", "D04101", "", calcolo.getPosizione());
                numAddNorm = numAdd;
                ore = "D04001";
                settimane = "D04101";
            } else {
                // Every study code other than sg99u reads hours and weeks from the MD-prefixed
                // fields.
                numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 40, 45, "MD04601", "MD04701", "", calcolo.getPosizione());
                numAddNorm = numAdd;
                ore = "MD04601";
                settimane = "MD04701";
            }
            double compensi=CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi=CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese=CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            valoreCalcolato = (compensi - compensiTerzi - spese) / (numAdd);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula25_760() throws Exception {
        try {
            
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            double numAdd;
            if (calcolo.getCodiceStudio().equalsIgnoreCase("sg99u")) {
                numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 40, 45, "D04001", "D04101", "A00601", calcolo.getPosizione());
                ore = "D04001";
                settimane = "D04101";
            } else {
                numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 40, 45, "MD04601", "MD04701", "A00601", calcolo.getPosizione());
                ore = "MD04601";
                settimane = "MD04701";
            }
            double compensi=CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi=CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese=CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            // numAddNorm and soci are assigned after the branch, so both study-code paths share
            // them. If calcolaProfessionisti throws a non-arithmetic exception, these fields are
            // left unset.
            numAddNorm = numAdd;
            soci = "A00601";
            valoreCalcolato = (compensi - compensiTerzi - spese) / (numAdd);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula28_740() throws Exception {
        try {
            // default hours (40) and weeks (45) when not declared
            double md04901 = 40;
            double md05001 = 45;
            if (getDoubleValue("MD04901") != 0) {
                md04901 = getDoubleValue("MD04901");
            }
            if (getDoubleValue("MD05001") != 0) {
                md05001 = getDoubleValue("MD05001");
            }
            // Five employee-day fields are summed and divided by 312. The owner adds a factor
            // capped at 1, equal to hours over 40 times weeks over 45. For example, 312 days with
            // 20 hours and 45 weeks gives 1 + 0.5 * 1 = 1.5 workers.
            double numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501")) / 312 + ((Math.min(40, md04901) / 40) * (Math.min(45, md05001) / 45));
            // The 1800 divisor is 40 hours times 45 weeks, matching the defaults above. Unlike
            // other formulas, numAddNorm, ore and settimane are not set here.
            valoreCalcolato  =(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numAdd);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

}
