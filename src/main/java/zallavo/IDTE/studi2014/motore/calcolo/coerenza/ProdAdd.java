/*
 * Computes index KC022, productivity per addetto in thousands. The constructor picks a formula by
 * reflection, as the other indices do, and each formula divides a revenue figure from CalcoliUtili
 * by 1000 times an addetti count from NumeroAddetti. These formulas do not delegate to
 * StimaIndiceCoerenzaSvc; they set the inherited flags themselves. segno becomes 1 for a negative
 * result and coerente becomes 1 outside [min, max]. Any NaN, infinite or explicitly rejected value
 * becomes an ArithmeticException whose handler zeroes the result and sets calcolabile and coerente
 * to 1. Because the formula runs inside the constructor, min and max must already hold their
 * bounds when super returns.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

public class ProdAdd extends Indice {

    public static final String CODICE_INDICE = "KC022";
    public static final String DESCRIZIONE_DEFAULT = "Produttivita' per addetto";

    public ProdAdd(Calcolo calcolo, java.lang.String formulaCO,
            java.lang.String descrizione,
            Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {

        super(calcolo, descrizione, ventilatore, mappaMetaDati);
        
        
        // Class.toString() prefixes the name with "class ", which is six characters, so
        // substring(6) yields the fully qualified name of the runtime class.
        Class c = Class.forName(this.getClass().toString().substring(6));

        Method m = c.getDeclaredMethod(formulaCO);

        // Only ArithmeticException is handled inside the formulas; any other exception escapes,
        // wrapped in InvocationTargetException.
        m.invoke(this);


    }

    /**
     * Revenue over 1000 times the FORMULA_13 count, e.g. revenue 150000 and 2 addetti give 75.
     * calcola gets no ponderazioneMesi here, unlike formula1E_760.
     */
    private void formula1E_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            // Double division never throws by itself: zero addetti give Infinity, or NaN when
            // revenue is also 0, and the next check catches both.
            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (1000 * numeroAddetti.calcola(numeroAddetti.FORMULA_13, calcolo.getPosizione()));

            // Converting NaN and infinity into an exception sends them to the same fallback as
            // other non-computable cases, so the sign and range tests only ever see finite values.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {

                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {

                // segno only records the sign; a negative value still goes through the range test
                // below.
                segno = 1;
            }

            // The bounds are inclusive, so a value exactly equal to min or max stays coherent.
            if (valoreCalcolato < min || valoreCalcolato > max) {

                coerente = 1;
            }

        } catch (ArithmeticException ae) {

            // Fallback: the result is forced to 0.0 and flagged as both non-computable and
            // non-coherent. segno is not touched, and since the throw precedes the sign test it
            // keeps its previous value.
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same steps as formula1E_740, but the count uses FORMULA_14 and ponderazioneMesi.
     */
    private void formula1E_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (1000 * numeroAddetti.calcola(numeroAddetti.FORMULA_14,
                    calcolo.getPosizione(), calcolo.getPonderazioneMesi()));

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

    /**
     * Same steps as formula1E_740, with the FORMULA_17 count and no ponderazioneMesi.
     */
    private void formula7E_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (1000 * numeroAddetti.calcola(numeroAddetti.FORMULA_17,
                    calcolo.getPosizione()));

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

    /**
     * Same steps as formula7E_740, but the count uses FORMULA_18 and also takes ponderazioneMesi.
     */
    private void formula7E_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (1000 * numeroAddetti.calcola(numeroAddetti.FORMULA_18,
                    calcolo.getPosizione(), calcolo.getPonderazioneMesi()));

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

    /**
     * Revenue over the FORMULA_3 count times 1000. The factor sits on the other side of the
     * product than in formula1E, but the quotient is the same.
     */
    private void formula12_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_3,
                    calcolo.getPosizione()) * 1000);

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

    /**
     * Same as formula12_740, but the count uses FORMULA_8 and ponderazioneMesi.
     */
    private void formula12_750() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_8,
                    calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 1000);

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

    /**
     * Adds getAggi() to revenue. When Calcolo provides field values without aggi, the addetti
     * count is computed on those values.
     */
    private void formula13_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            Hashtable campi = calcolo.getValoriCampiSenzaAggi();

            // When getValoriCampiSenzaAggi() is null, the count falls back to the full position,
            // while the revenue term always reads the full position. Example: revenue 100000, aggi
            // 20000 and 3 addetti give 120000 / 3000 = 40.
            if (calcolo.getValoriCampiSenzaAggi() == null) {

                campi = calcolo.getPosizione();
            }

            valoreCalcolato =
                    (CalcoliUtili.getRicavi(calcolo.getPosizione()) + this.getAggi())
                    / (numeroAddetti.calcola(numeroAddetti.FORMULA_3, campi) * 1000);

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

    /**
     * Same as formula13_740, but the count uses FORMULA_8 with ponderazioneMesi on the same campi
     * fallback.
     */
    private void formula13_750() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            Hashtable campi = calcolo.getValoriCampiSenzaAggi();

            if (calcolo.getValoriCampiSenzaAggi() == null) {

                campi = calcolo.getPosizione();
            }

            valoreCalcolato =
                    (CalcoliUtili.getRicavi(calcolo.getPosizione()) + this.getAggi())
                    / (numeroAddetti.calcola(numeroAddetti.FORMULA_8, campi, calcolo.getPonderazioneMesi()) * 1000);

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

    /**
     * Uses construction revenue from getRicaviEdilizia over 1000 times the FORMULA_1 count.
     */
    private void formula14_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            // Non-positive construction revenue is rejected up front. Without this check, a zero
            // revenue would give a valid 0.0 with calcolabile untouched; here it takes the
            // non-computable fallback instead.
            if (CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) <= 0) {

                throw new ArithmeticException();
            }

            valoreCalcolato = CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) / (1000 * numeroAddetti.calcola(numeroAddetti.FORMULA_1,
                    calcolo.getPosizione()));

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

    /**
     * Same as formula14_740, including the non-positive revenue guard, but the count uses
     * FORMULA_6 and ponderazioneMesi.
     */
    private void formula14_750() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            if (CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) <= 0) {

                throw new ArithmeticException();
            }

            valoreCalcolato = CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) / (1000 * numeroAddetti.calcola(numeroAddetti.FORMULA_6,
                    calcolo.getPosizione(), calcolo.getPonderazioneMesi()));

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

    /**
     * The FORMULA_3 count is reduced by one when D00101 is 1 or 2 before it is used as divisor.
     */
    private void formula15_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione());

            // Example: 3 addetti with D00101 = 2 give numAdd 2, so revenue 100000 yields 100000 /
            // 2000 = 50. Any other D00101 value leaves the count unchanged.
            if (this.getDoubleValue("D00101") == 1 || this.getDoubleValue("D00101") == 2) {

                numAdd = numAdd - 1;
            }

            // The reduction happens before max(numAdd, 1), so max receives the reduced count, e.g.
            // 1 − 1 = 0.
            valoreCalcolato =
                    CalcoliUtili.getRicavi(calcolo.getPosizione())
                    / (max(numAdd, 1) * 1000);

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

    /**
     * Same reduction and max step as formula15_740, but the count uses FORMULA_8 with
     * ponderazioneMesi.
     */
    private void formula15_750() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi());

            if (this.getDoubleValue("D00101") == 1 || this.getDoubleValue("D00101") == 2) {

                numAdd = numAdd - 1;
            }

            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (max(numAdd, 1) * 1000);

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

    /**
     * Computes the same quotient as formula12_740: revenue over 1000 times the FORMULA_3 count,
     * without ponderazioneMesi.
     */
    private void formula16_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (1000 * numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione()));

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

    /**
     * Computes the same quotient as formula12_750: the FORMULA_8 count with ponderazioneMesi.
     */
    private void formula16_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (1000 * numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi()));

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

    @Override
    public String getCodiceIndice() {
        return CODICE_INDICE;
    }

    @Override
    String getDescrizioneDefault() {
        return DESCRIZIONE_DEFAULT;
    }
}
