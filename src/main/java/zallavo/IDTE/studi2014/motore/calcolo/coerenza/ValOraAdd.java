/*
 * Computes one index, code KC055, as an amount divided by a head count times 312 times 8. It then
 * flags the result by its sign and by whether it falls in the range. The constructor picks one
 * private formula method by name through reflection and runs it at once, so each instance holds
 * the outcome of the one formula it was built with. Every formula reads figures for calcolo's
 * position from CalcoliUtili and a head count from a NumeroAddetti instance obtained for calcolo's
 * month weighting. It writes valoreCalcolato and sets the inherited flags segno, coerente and
 * calcolabile. The _740 variants call calcola with the position alone; the _750 and _760 variants
 * add the month weighting, except formula13_760, which hands it to calcolo.max instead.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * The fields calcolo, min, max, valoreCalcolato, segno, coerente and calcolabile are not declared
 * here, so the formulas read and write ones inherited from Indice; this class fixes only the code
 * and default description.
 */
public class ValOraAdd extends Indice {
    /**
     * Code returned by getCodiceIndice for every instance, whichever formula was chosen.
     */
    public static final String CODICE_INDICE = "KC055";
    public static final String DESCRIZIONE_DEFAULT = "Valore aggiunto orario per addetto";

    /**
     * formulaCO must be the exact, case-sensitive name of a no-argument method declared in this
     * class, such as "formula3_740"; an unknown name makes getDeclaredMethod throw
     * NoSuchMethodException out of the constructor. The formula runs only after the superclass
     * constructor has finished, so it works on the calcolo, min and max that constructor leaves.
     */
    public ValOraAdd(Calcolo calcolo, String formulaCO, String descrizione,
                     Ventilatore ventilatore, Map<String, String> mappaMetaDati)
            throws Exception {
        super(calcolo, descrizione, ventilatore, mappaMetaDati);
        // invoca per nome il metodo della formula indicata
        Class c = Class.forName(getClass().toString().substring(6));
        // getDeclaredMethod also finds private methods, which every formula here is, but only
        // those declared on that exact class, not inherited ones.
        Method m = c.getDeclaredMethod(formulaCO);
        // The formulas catch only ArithmeticException; any other exception they raise reaches the
        // caller wrapped in InvocationTargetException and aborts construction.
        m.invoke(this);

    }

    /**
     * Divides the position's value added by the FORMULA_11 head count times 312 times 8, assigning
     * only when tipoReddito is 1. Example: value added 49920 with a count of 2 gives 49920 / (2 *
     * 312 * 8) = 49920 / 4992 = 10.0.
     */
    private void formula3_740() throws Exception {

        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            // For any other tipoReddito, valoreCalcolato keeps whatever value it already held, and
            // the checks below still run on that value.
            if (calcolo.tipoReddito == 1) {
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo
                        .getPosizione())
                        / (numeroAddetti.calcola(numeroAddetti.FORMULA_11,
                        calcolo.getPosizione()) * 312 * 8);
            }
            // This test must come before the flag checks: every comparison with NaN is false, so a
            // NaN would pass the range test unflagged. A zero divisor in floating-point arithmetic
            // yields infinity or NaN, and throwing here routes such results into the catch block.
            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                // A negative value is flagged here and still checked against the range, so a value
                // below min gets both segno and coerente.
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                // Both bounds are inclusive: with min 10 and max 50, a value of exactly 10 or 50
                // is not flagged, while 9.99 is. The flags are only ever set to 1 in this class,
                // never cleared.
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            // On failure the value is forced to zero and marked both not computable and
            // incoherent; segno is left untouched.
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same steps as formula3_740, including the tipoReddito guard, but the head count comes from
     * FORMULA_12 with the month weighting passed as well.
     */
    private void formula3_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            if (calcolo.tipoReddito == 1) {
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo
                        .getPosizione())
                        / (numeroAddetti.calcola(numeroAddetti.FORMULA_12,
                        calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);
            }
            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Subtracts getCv, production-service costs and purchased-service spending from revenue, then
     * divides by the FORMULA_13 head count times 312 times 8, for every tipoReddito. Example:
     * 100000 - 40000 - 10000 - 5000 = 45000; with a count of 3, 45000 / 7488 is about 6.01.
     */
    private void formula6_740() throws Exception {

        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione())
                    - CalcoliUtili.getCv(calcolo.getPosizione())
                    - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione())
                    - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())) / (numeroAddetti
                    .calcola(numeroAddetti.FORMULA_13,
                            calcolo.getPosizione()) * 312 * 8);

            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The formula6_740 computation, with the FORMULA_14 head count and the month weighting passed
     * to calcola.
     */
    private void formula6_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione())
                    - CalcoliUtili.getCv(calcolo.getPosizione())
                    - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione())
                    - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())) / (numeroAddetti
                    .calcola(numeroAddetti.FORMULA_14,
                            calcolo.getPosizione(),
                            calcolo.getPonderazioneMesi()) * 312 * 8);
            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The formula6 numerator over the FORMULA_19 head count, done only when tipoReddito is 1.
     */
    private void formula7_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            if (calcolo.tipoReddito == 1) {
                valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione())
                        - CalcoliUtili.getCv(calcolo.getPosizione())
                        - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione())
                        - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())) /
                        (numeroAddetti.calcola(numeroAddetti.FORMULA_19,
                                calcolo.getPosizione()) * 312 * 8);
                // Unlike formula3, the finiteness and flag checks sit inside the tipoReddito
                // branch, so for other types nothing is assigned, checked or flagged.
                if (Double.isNaN(valoreCalcolato)
                        || Double.isInfinite(valoreCalcolato))
                    throw new ArithmeticException();
                // segno
                if (valoreCalcolato < 0.0) {
                    segno = 1;
                }
                // coerenza
                if (valoreCalcolato < min || valoreCalcolato > max) {
                    coerente = 1;
                }
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same as formula7_740, including the guard, with the FORMULA_20 head count and the month
     * weighting.
     */
    private void formula7_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            if (calcolo.tipoReddito == 1) {
                valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione())
                        - CalcoliUtili.getCv(calcolo.getPosizione())
                        - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione())
                        - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())) / (numeroAddetti
                        .calcola(numeroAddetti.FORMULA_20,
                                calcolo.getPosizione(),
                                calcolo.getPonderazioneMesi()) * 312 * 8);
                if (Double.isNaN(valoreCalcolato)
                        || Double.isInfinite(valoreCalcolato))
                    throw new ArithmeticException();
                // segno
                if (valoreCalcolato < 0.0) {
                    segno = 1;
                }
                // coerenza
                if (valoreCalcolato < min || valoreCalcolato > max) {
                    coerente = 1;
                }

            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Value added over the FORMULA_16 head count times 312 times 8, with no tipoReddito guard,
     * unlike formula3.
     */
    private void formula8_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo.getPosizione())
                    / (numeroAddetti.calcola(numeroAddetti.FORMULA_16,
                    calcolo.getPosizione()) * 312 * 8);
            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same as formula8_740, but the head count comes from FORMULA_27 with the month weighting.
     */
    private void formula8_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo.getPosizione())
                    / (numeroAddetti.calcola(numeroAddetti.FORMULA_27,
                    calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);
            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Takes getRicaviArt85ab as revenue instead of getRicavi, then subtracts the same three cost
     * figures as formula7 in a different order. It uses formula7_740's FORMULA_19 head count but
     * has no tipoReddito guard.
     */
    private void formula9_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            valoreCalcolato = (CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione())
                    - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione())
                    - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
                    - CalcoliUtili.getCv(calcolo.getPosizione()))
                    / (numeroAddetti.calcola(numeroAddetti.FORMULA_19,
                    calcolo.getPosizione()) * 312 * 8);


            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The formula9_740 computation with the FORMULA_20 head count and the month weighting, again
     * without a tipoReddito guard.
     */
    private void formula9_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            valoreCalcolato = (CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione())
                    - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione())
                    - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
                    - CalcoliUtili.getCv(calcolo.getPosizione()))
                    / (numeroAddetti.calcola(numeroAddetti.FORMULA_20,
                    calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);

            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Divides getValoreAggiunto2005 by the FORMULA_1 head count times 312 times 8. Formulas 10 to
     * 13 all share this numerator and differ only in how the head count is obtained.
     */
    private void formula10_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione())
                    / (numeroAddetti.calcola(numeroAddetti.FORMULA_1,
                    calcolo.getPosizione()) * 312 * 8);

            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The formula10 numerator over the FORMULA_6 head count, with the month weighting passed to
     * calcola.
     */
    private void formula10_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione())
                    / (numeroAddetti.calcola(numeroAddetti.FORMULA_6,
                    calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);

            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The shared getValoreAggiunto2005 numerator over the FORMULA_4 head count, without month
     * weighting.
     */
    private void formula11_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());

            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione())
                    / (numeroAddetti.calcola(numeroAddetti.FORMULA_4,
                    calcolo.getPosizione()) * 312 * 8);

            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The shared numerator over the FORMULA_9 head count, with the month weighting.
     */
    private void formula11_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());

            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione())
                    / (numeroAddetti.calcola(numeroAddetti.FORMULA_9,
                    calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);

            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The shared numerator over the FORMULA_5 head count, without month weighting.
     */
    private void formula12_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione())
                    / (numeroAddetti.calcola(numeroAddetti.FORMULA_5,
                    calcolo.getPosizione()) * 312 * 8);

            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The shared numerator over the FORMULA_10 head count, with the month weighting.
     */
    private void formula12_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());

            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione())
                    / (numeroAddetti.calcola(numeroAddetti.FORMULA_10,
                    calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);

            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The shared numerator over the FORMULA_3 head count, without month weighting.
     */
    private void formula13_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione())
                    / (numeroAddetti.calcola(numeroAddetti.FORMULA_3,
                    calcolo.getPosizione()) * 312 * 8);

            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Here the FORMULA_8 count is computed from the position alone. That count and the month
     * weighting are then passed to calcolo.max, and its result times 312 times 8 is the divisor.
     */
    private void formula13_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione())
                    / (calcolo.max(numeroAddetti.calcola(numeroAddetti.FORMULA_8,
                    calcolo.getPosizione()), calcolo.getPonderazioneMesi()) * 312 * 8);

            if (Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * From revenue, subtracts getCvProd plus getEsistenzeUltraArt93 minus getRimanenzeUltraArt93,
     * then purchased-service spending, and divides by the FORMULA_1 head count times 312 times 8.
     * Example: revenue 1000, getCvProd 300, esistenze 50, rimanenze 20 and spese 100 give 1000 -
     * (300 + 50 - 20) - 100 = 570.
     */
    private void formula14_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            double Ric1 = CalcoliUtili.getRicavi(calcolo.getPosizione());
            // When revenue is zero or less nothing is divided. The else branch gives the same
            // outcome as the catch block: a zero value, flagged not computable and incoherent.
            if (Ric1 > 0) {
                valoreCalcolato = (Ric1
                        - (CalcoliUtili.getCvProd(calcolo.getPosizione())
                        + CalcoliUtili
                        .getEsistenzeUltraArt93(calcolo.getPosizione()) - CalcoliUtili
                        .getRimanenzeUltraArt93(calcolo.getPosizione()))
                        - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()))
                        / (numeroAddetti.calcola(numeroAddetti.FORMULA_1,
                        calcolo.getPosizione()) * 312 * 8);
                if (Double.isNaN(valoreCalcolato)
                        || Double.isInfinite(valoreCalcolato))
                    throw new ArithmeticException();
                // segno
                if (valoreCalcolato < 0.0) {
                    segno = 1;
                }
                // coerenza
                if (valoreCalcolato < min || valoreCalcolato > max) {
                    coerente = 1;
                }
            } else {
                valoreCalcolato = 0D;
                calcolabile = 1;
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same as formula14_740, including the revenue guard, but with the FORMULA_6 head count and
     * the month weighting.
     */
    private void formula14_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            double Ric1 = CalcoliUtili.getRicavi(calcolo.getPosizione());
            if (Ric1 > 0) {
                valoreCalcolato = (Ric1
                        - (CalcoliUtili.getCvProd(calcolo.getPosizione())
                        + CalcoliUtili
                        .getEsistenzeUltraArt93(calcolo.getPosizione()) - CalcoliUtili
                        .getRimanenzeUltraArt93(calcolo.getPosizione()))
                        - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()))
                        / (numeroAddetti.calcola(numeroAddetti.FORMULA_6,
                        calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);
                if (Double.isNaN(valoreCalcolato)
                        || Double.isInfinite(valoreCalcolato))
                    throw new ArithmeticException();
                // segno
                if (valoreCalcolato < 0.0) {
                    segno = 1;
                }
                // coerenza
                if (valoreCalcolato < min || valoreCalcolato > max) {
                    coerente = 1;
                }
            } else {
                valoreCalcolato = 0D;
                calcolabile = 1;
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Subtracts a cost term, purchased-service spending and getAltriCostiServizi from revenue,
     * then divides by a head count chosen by study code times 312 times 8. No tipoReddito guard
     * applies.
     */
    private void formula15_740() throws Exception {
        try {
            calcolo.getTipoReddito();
            double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
            // The sum of getCv and getCostoProduzioneServizi goes through max against 0 before
            // being subtracted; formula15_750 uses getCvProdCond here with no such step.
            double cv_cprod = max(CalcoliUtili.getCv(calcolo.getPosizione()) + CalcoliUtili.getCostoProduzioneServizi
                    (calcolo.getPosizione()), 0);
            double spese = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
            double altri_costi = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            // numadd starts at 1, so a study code matching none of the three below divides by 312
            // * 8 = 2496 alone. Example: ricavi 50000 less cv_cprod 20000, spese 5000 and
            // altri_costi 5000 leaves 20000, which gives about 8.01. Matching ignores case, and
            // since the three codes differ, at most one branch applies.
            double numadd = 1;
            // A null study code would throw NullPointerException here, which the
            // ArithmeticException handler does not catch.
            if (calcolo.getCodiceStudio().equalsIgnoreCase("uk21u")) numadd = numeroAddetti.calcola(numeroAddetti
                    .FORMULA_5, calcolo.getPosizione());
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tg82u")) numadd = numeroAddetti.calcola(numeroAddetti
                    .FORMULA_54, calcolo.getPosizione());
            if (calcolo.getCodiceStudio().equalsIgnoreCase("sk30u")) numadd = numeroAddetti.calcola(numeroAddetti
                    .FORMULA_4, calcolo.getPosizione());
            valoreCalcolato = (ricavi - cv_cprod - spese - altri_costi) / (numadd * 312 * 8);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }

    }

    /**
     * Like formula15_740, but the cost term comes straight from getCvProdCond. The head counts for
     * the same three study codes use FORMULA_10, FORMULA_56 and FORMULA_9, each with the month
     * weighting.
     */
    private void formula15_750() throws Exception {
        try {
            calcolo.getTipoReddito();
            double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
            double cv_cprod = CalcoliUtili.getCvProdCond(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
            double altri_costi = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
                    .getPonderazioneMesi());
            // Defaults to 1, as in formula15_740, so unmatched study codes divide by 2496.
            double numadd = 1;
            if (calcolo.getCodiceStudio().equalsIgnoreCase("uk21u")) numadd = numeroAddetti.calcola(numeroAddetti
                    .FORMULA_10, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tg82u")) numadd = numeroAddetti.calcola(numeroAddetti
                    .FORMULA_56, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
            if (calcolo.getCodiceStudio().equalsIgnoreCase("sk30u")) numadd = numeroAddetti.calcola(numeroAddetti
                    .FORMULA_9, calcolo.getPosizione(), calcolo.getPonderazioneMesi());

            valoreCalcolato = (ricavi - cv_cprod - spese - altri_costi) / (numadd * 312 * 8);


            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            // segno
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            // coerenza
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // calcolo forzatamente non coerente
            valoreCalcolato = 0D;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Returns the fixed KC055 code, whatever formula the constructor ran.
     */
    @Override
    public String getCodiceIndice() {
        return CODICE_INDICE;
    }

    /**
     * Package-private; it supplies DESCRIZIONE_DEFAULT to Indice.
     */
    @Override
    String getDescrizioneDefault() {
        return DESCRIZIONE_DEFAULT;
    }


}
