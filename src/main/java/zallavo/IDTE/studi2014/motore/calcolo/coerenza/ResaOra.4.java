package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA05;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG82U;

/**
 * Resa oraria per addetto: income net of third-party and collaborator costs (or revenue), divided
 * by the hours attributed to the staff. Each formulaX method writes valoreCalcolato, and sets
 * segno to 1 for a negative result, coerente to 1 for a result outside [min, max], and calcolabile
 * to 1 when no result can be computed.
 */
public class ResaOra extends Indice {

    /**
     * ore, settimane and soci hold field codes, not values. Only some formulas set them, so they
     * can keep values from an earlier call.
     */
    private String ore;
    private String settimane;
    private String soci;
    /**
     * Normalised hours: number of staff times the yearly hours the formula assumes, for example 40
     * * 45 = 1800 per person.
     */
    private double numAddNorm;

    /**
     * Staff count comes from FORMULA_22 with 40 hours and 45 weeks as references, read from fields
     * D04901, D05001 and A00801.
     */
    private void formula19_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_22,
                    false, 40.0, 45.0, "D04901", "D05001", "A00801", calcolo.getPosizione());

            numAddNorm = numadd;
            ore = "D04901";
            settimane = "D05001";
            soci = "A00801";
            // Dividing a double by a zero staff count does not throw. It gives Infinity or NaN,
            // which the check below turns into an exception.
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                    - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                    - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / (numadd);

            if (!Double.isNaN(valoreCalcolato)
                    && !Double.isInfinite(valoreCalcolato)) {
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                // Sends the non-finite case to the same catch block as arithmetic errors. In both
                // cases the value becomes 0 and the index is marked not computable and not
                // coherent.
                throw new ArithmeticException();
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula4_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            // 312 working days * 8 hours = 2496 hours per staff member. For example, revenue
            // 249600 with one staff member gives 100 per hour.
            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (numeroAddetti.
                    calcola(numeroAddetti.FORMULA_1, calcolo.getPosizione()) * 312.0 * 8.0);

            if (!Double.isNaN(valoreCalcolato)
                    && !Double.isInfinite(valoreCalcolato)) {
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                throw new ArithmeticException();
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula4_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            // Same as formula4_740, except that FORMULA_6 also receives the month weighting.
            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (numeroAddetti.
                    calcola(numeroAddetti.FORMULA_6, calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312.0 * 8.0);

            if (!Double.isNaN(valoreCalcolato)
                    && !Double.isInfinite(valoreCalcolato)) {
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                throw new ArithmeticException();
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula6E_740() throws Exception {

        try {

            // Working days in A00101 and A00201 are turned into staff units at 312 days each, so
            // 156 + 156 days gives 1.0 before the correction factor.
            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201"))
                    / 312.0 + fattoreCorrettivoProf740();
            numAddNorm = numeroAddetti * 40.0 * 45.0;

            // 1800 is the 40 * 45 used for numAddNorm, so the divisor equals numAddNorm.
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.
                    getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.
                    getSpeseCoCoCoG(calcolo.getPosizione())) / (1800.0 * numeroAddetti);

            if (!Double.isNaN(valoreCalcolato)
                    && !Double.isInfinite(valoreCalcolato)) {
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                throw new ArithmeticException();
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula6E_760() throws Exception {

        try {

            // In this variant the correction factor is scaled by the count in A00501.
            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201"))
                    / 312.0 + fattoreCorrettivoProf750760() * getDoubleValue("A00501");
            numAddNorm = numeroAddetti * 40.0 * 45.0;

            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.
                    getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.
                    getSpeseCoCoCoG(calcolo.getPosizione())) / (1800.0 * numeroAddetti);

            if (!Double.isNaN(valoreCalcolato)
                    && !Double.isInfinite(valoreCalcolato)) {
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                throw new ArithmeticException();
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula20_740() throws Exception {

        try {

            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201"))
                    / 312.0 + fattoreCorrettivoProf740();
            // 2400 = 50 hours * 48 weeks. It matches the divisor below.
            numAddNorm = numeroAddetti * 50.0 * 48.0;

            // Maps the study code to its hours and weeks fields. The comparison ignores case. For
            // a code not in this list, ore and settimane are left unchanged.
            if (calcolo.getCodiceStudio().equalsIgnoreCase("uk01u")) {
                ore = "D02701";
                settimane = "D02801";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk10u")) {
                ore = "D06701";
                settimane = "D06801";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK05U")) {
                ore = "D04401";
                settimane = "D04501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk19u")) {
                ore = "D03901";
                settimane = "D04001";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK04U")) {
                ore = "D04101";
                settimane = "D04201";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK18U")) {
                ore = "D04801";
                settimane = "D04901";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK22U")) {
                ore = "D04701";
                settimane = "D04801";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK24U")) {
                ore = "D06001";
                settimane = "D06101";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK25U")) {
                ore = "D06501";
                settimane = "D06601";
            }

            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.
                    getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.
                    getSpeseCoCoCoG(calcolo.getPosizione())) / (2400.0 * numeroAddetti);

            if (!(Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))) {
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                throw new ArithmeticException();
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    @Deprecated
    private void formula2013_01_740() throws Exception {
        try {
            CalcoliQuadroG calcoliG = new CalcoliQuadroG(calcolo.getPosizione());
            double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
            double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
            double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());
            double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;

            NumeroAddettiA05 formulaNumAdd = new NumeroAddettiA05(calcolo.getPosizione());

            // Hours are capped at 50 and weeks at 48 times the month weighting. For example, 40
            // hours and 44 weeks with a weighting of 1 give 0.8 * 0.9167 ≈ 0.733.
            double ore = Math.min(this.getDoubleValue("D05901"), 50.0) / 50.0;
            double settimane = Math.min(this.getDoubleValue("D06001"), 48.0 * calcolo.getPonderazioneMesi()) / 48.0;
            double fattoreCorr = ore * settimane;

            double numAdd = formulaNumAdd.getNumAddettiIndividuale(fattoreCorr);
            // 2400 = 50 * 48, the full-time hours that the capped factors are measured against.
            valoreCalcolato = numeratore / (2400 * numAdd);

            // The finiteness check is needed because double division by zero does not throw.
            if ((Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))) {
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
        } finally {
            //mesi ponderazione
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }
        }
    }

    @Deprecated
    private void formula2013_01_750() throws Exception {
        try {
            CalcoliQuadroG calcoliG = new CalcoliQuadroG(calcolo.getPosizione());
            double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
            double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
            double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());
            double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;

            NumeroAddettiA05 formulaNumAdd = new NumeroAddettiA05(calcolo.getPosizione());

            // Hours and weeks are averaged over the count in A00501 before capping. If that count
            // is 0, a positive figure becomes Infinity and caps to the full factor, while 0 / 0
            // stays NaN.
            double ore = (Math.min((this.getDoubleValue("D05901") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
            // A weighting of 0 makes the weeks cap 0, so the factor, and with it the correction,
            // is 0.
            double settimane = (Math.min((this.getDoubleValue("D06001") / this.getDoubleValue("A00501")),
                    48.0 * calcolo.getPonderazioneMesi())) / 48.0;
            double fattoreCorr = ore * settimane;

            double numAdd = formulaNumAdd.getNumAddettiAssociazioni(fattoreCorr);
            valoreCalcolato = numeratore / (2400 * numAdd);

            if ((Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))) {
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
        } finally {
            //mesi ponderazione
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }
        }
    }

    private void formula2013_02_740() throws Exception {
        // Individual activity: raw hours and weeks, capped at 50 and at 48 times the weighting,
        // then scaled to the range 0 to 1.
        double ore = (Math.min(this.getDoubleValue("D05901"), 50.0)) / 50.0;
        double settimane = (Math.min(this.getDoubleValue("D06001"), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    private void formula2013_02_750() throws Exception {
        // Association variant: hours and weeks per member, dividing by A00501, before the same
        // caps.
        double ore = (Math.min((this.getDoubleValue("D05901") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D06001") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    private void formula2013_03_740() throws Exception {
        // Same scheme as formula2013_02_740, but reads hours from D04901 and weeks from D05001.
        double ore = (Math.min((this.getDoubleValue("D04901")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D05001")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    private void formula2013_03_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D04901") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D05001") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    private void formula2013_09_740() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D07501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D07601")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    private void formula2013_09_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D07501") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D07601") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    private void formula2013_08_740() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D07701")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D07801")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    private void formula2013_08_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D07701") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D07801") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    private void formula2013_07_740() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D04501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D04601")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    private void formula2013_07_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D04501") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D04601") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    private void formula2013_06_740() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D07001")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D07101")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    private void formula2013_06_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D07001") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D07101") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    private void formula2013_05_740() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D05801")), 50.0)) / 50.0;
        // In this study D05901 holds the weeks, whereas formula2013_02 reads hours from it.
        double settimane = (Math.min((this.getDoubleValue("D05901")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    private void formula2013_05_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D05801") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D05901") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    private void formula2013_04_740() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D05401")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D05501")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    private void formula2013_04_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D05401") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D05501") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    /**
     * Formula per studi VG82U
     */
    private void formula2013_VG82U_740_750() throws Exception {

        double resaOra = 0.0;
        boolean isCodFisc = calcolo.isCodFisc();
        double pond = calcolo.getPonderazioneMesi();
        double PESO_ORE = 0.0;
        double PESO_SETT = 0.0;
        double fattoreCorrettivo = 0.0;
        double naddVG82U = 0.0;
        double numeroAddetti = 0.0;

        double compensiDichiarati = 0.0;
        double compensiTerzi = 0.0;
        double spesePrestazioniCol = 0.0;

        // The calcolo must implement IStudioConOreSettimane, otherwise this cast throws
        // ClassCastException.
        IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
        String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
        String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();

        double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
        double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);

        // With isCodFisc, hours and weeks are used as they are. Otherwise they are divided by the
        // count in A01101 first. Both are capped at 50 and at 48 times the weighting.
        PESO_ORE = isCodFisc ? (min(50.0, oreSettimanali)) / 50.0 : (min(50.0, oreSettimanali / getDoubleValue("A01101"))) / 50.0;
        PESO_SETT = isCodFisc ? (min(48.0 * pond, settimaneAnno)) / 48.0 : (min(48.0 * pond,
                settimaneAnno / getDoubleValue("A01101"))) / 48.0;

        fattoreCorrettivo = PESO_ORE * PESO_SETT;
        naddVG82U = new NumeroAddettiVG82U(calcolo.getPosizione()).getNumeroAddetti();
        // The non-individual case adds the per-member factor once for each member counted in
        // A01101. For example, 3 members with a factor of 0.5 add 1.5 to the VG82U count.
        numeroAddetti = isCodFisc ? fattoreCorrettivo + naddVG82U : naddVG82U + getDoubleValue("A01101") * fattoreCorrettivo;

        CalcoliQuadroG calcoliG = new CalcoliQuadroG(calcolo.getPosizione());
        compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
        compensiTerzi = calcoliG.getG00701(calcolo.getPosizione());
        spesePrestazioniCol = calcoliG.getG00601(calcolo.getPosizione());

        // 48 * 50 = 2400 full-time hours per staff unit, as in the other 2013 formulas.
        resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48.0 * 50.0);

        valoreCalcolato = resaOra;
        // No finiteness or range check is done here. The shared service evaluates the stored
        // value, using the month weighting.
        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }

    /**
     * Shared body of the 2013 formulas. ore and settimane are factors already capped and scaled to
     * the range 0 to 1. isAttivitaIndividuale selects the individual or the association staff
     * count.
     */
    private void formula2013_02_param(double ore, double settimane, boolean isAttivitaIndividuale) throws Exception {
        CalcoliQuadroG calcoliG = new CalcoliQuadroG(calcolo.getPosizione());
        double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
        double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
        double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());
        double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;

        NumeroAddettiA05 formulaNumAdd = new NumeroAddettiA05(calcolo.getPosizione());


        // The product of the two factors is the fraction of full time worked. It is 1.0 only when
        // both caps are reached.
        double fattoreCorr = ore * settimane;

        double numAdd = 0.0;
        if (isAttivitaIndividuale) {
            numAdd = formulaNumAdd.getNumAddettiIndividuale(fattoreCorr);
        } else {
            numAdd = formulaNumAdd.getNumAddettiAssociazioni(fattoreCorr);
        }

        // This value can be Infinity or NaN when numAdd is 0. Checks happen only in the service
        // called next.
        valoreCalcolato = numeratore / (2400 * numAdd);

        // the coherence checks are delegated to the shared analysis service
        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }
}
