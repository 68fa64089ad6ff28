package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

/**
 * Index KC053, value added per addetto, expressed in thousands. Each formula method sets
 * valoreCalcolato and uses the value 1 to mark segno (negative result), coerente (outside [min,
 * max] or not computable) and calcolabile (not computable). The flags are only ever raised, never
 * reset here.
 */
public class ValAdd extends Indice {

    /**
     * Valore aggiunto per addetto.
     */
    public static final String CODICE_INDICE = "KC053";
    /**
     * This description is used when no other description is supplied.
     */
    public static final String DESCRIZIONE_DEFAULT = "Valore aggiunto lordo per addetto";

    public ValAdd(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore,
            Map<String, String> mappaMetaDati) throws Exception
    {
        super(calcolo, descrizione, ventilatore, mappaMetaDati);
        // la formula da applicare viene scelta per nome tramite reflection
        Class c = Class.forName(this.getClass().toString().substring(6));
        // formulaCO must exactly match the name of a no-argument method declared in the runtime
        // class, for example "formula10_740". getDeclaredMethod also finds the private formula
        // methods. An unknown name throws NoSuchMethodException out of the constructor.
        Method m = c.getDeclaredMethod(formulaCO);
        // The chosen formula runs here, after super(...) has set calcolo, min and max. An
        // exception the formula does not catch itself reaches the caller wrapped in
        // InvocationTargetException.
        m.invoke(this);
    }

    private void formula10_740() throws Exception
    {
        try {
            // The two tables are merged into one, and both the numerator and the head count below
            // read from the merged table.
            Hashtable posizioneSenzaAggi = CalcoliUtili.mergeHashtable(calcolo.getPosizione(),calcolo.getValoriCampiSenzaAggi());

            double numeratore = getValoreAggiunto2007(posizioneSenzaAggi);

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            // FORMULA_3 is passed here with the month weighting, unlike the two-argument calcola
            // calls in the other _740 methods.
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizioneSenzaAggi, calcolo.getPonderazioneMesi());

            // Double division never throws. A zero head count gives Infinity, or NaN when the
            // numerator is also zero, so the check below turns those results into the
            // non-calculable branch. Example: numeratore 45000 and numAdd 1.5 give 45000 / 1500 =
            // 30.
            valoreCalcolato = numeratore / (numAdd * 1000.0);

            // This converts NaN and Infinity into an ArithmeticException so that they reach the
            // catch block. Without it they would be compared against min and max, and every
            // comparison with NaN is false.
            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato)))
                throw new ArithmeticException();

            // segno negativo non ammesso
            if (valoreCalcolato < 0.0)
                segno = 1;
            // Both bounds are inclusive: a value equal to min or to max leaves coerente unchanged.
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            // non calcolabile: segnalato come non coerente
            valoreCalcolato = 0;
            // Any ArithmeticException in the try block lands here, including one raised inside the
            // helper calls. The value is zeroed and the index is marked both not calculable and
            // not coherent. segno is never set on this path because the sign test comes after the
            // NaN/Infinity check.
            calcolabile = 1;
            coerente = 1;
        }

    }

    private void formula10_760() throws Exception
    {
        try {
            Hashtable posizioneSenzaAggi = CalcoliUtili.mergeHashtable(calcolo.getPosizione(),calcolo.getValoriCampiSenzaAggi());

            double numeratore = getValoreAggiunto2007(posizioneSenzaAggi);

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            // This is the same computation as formula10_740, but with FORMULA_8 for the head
            // count.
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizioneSenzaAggi, calcolo.getPonderazioneMesi());

            valoreCalcolato = numeratore / (numAdd * 1000.0);

            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato)))
                throw new ArithmeticException();

            // segno negativo non ammesso
            if (valoreCalcolato < 0.0)
                segno = 1;
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            // non calcolabile: segnalato come non coerente
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }

    }

    private void formula13_740() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            // (VA / 1000) / n equals VA / (n * 1000) apart from rounding. Both forms appear in
            // this class and give the value per addetto in thousands.
            valoreCalcolato = (CalcoliUtili.getValoreAggiunto(posizione) / 1000.0) /
                         numeroAddetti.calcola(numeroAddetti.FORMULA_11, posizione);

            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0.0) {
                segno = 1;
            }

            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula13_760() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            valoreCalcolato = (CalcoliUtili.getValoreAggiunto(posizione) / 1000.0) /
                    numeroAddetti.calcola(numeroAddetti.FORMULA_12, posizione, calcolo.getPonderazioneMesi());

            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0.0) {
                segno = 1;
            }

            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula14_740() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            // The head count comes from the superclass helper. A zero there yields Infinity or
            // NaN, which the next check catches.
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(posizione) / (getNumAdd740_tg44u() * 1000.0);

            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0.0) {
                segno = 1;
            }

            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        }
        catch(ArithmeticException ae) {
             valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula14_760() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(posizione) / (getNumAdd750760_tg44u() * 1000.0);

            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0.0) {
                segno = 1;
            }

            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula1E_740() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();

        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            valoreCalcolato = (CalcoliUtili.getValoreAggiunto(posizione) / 1000.0) / numeroAddetti.calcola(numeroAddetti.FORMULA_13, posizione);

            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0.0) {
                segno = 1;
            }

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula1E_760() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();

        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            valoreCalcolato = (CalcoliUtili.getValoreAggiunto(posizione) / 1000.0) / numeroAddetti.calcola(numeroAddetti.FORMULA_14, posizione, calcolo.getPonderazioneMesi());

            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0.0) {
                segno = 1;
            }

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula2_740() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();

        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(posizione) /
                    (numeroAddetti.calcola(numeroAddetti.FORMULA_13, posizione) * 1000.0);

            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0.0) {
                segno = 1;
            }

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula2_760() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();

        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(posizione) /
                    (numeroAddetti.calcola(numeroAddetti.FORMULA_14, posizione, calcolo.getPonderazioneMesi()) * 1000.0);

            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0.0) {
                segno = 1;
            }

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula6_740() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();

        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(posizione) / (numeroAddetti.calcola(numeroAddetti.FORMULA_17, posizione) * 1000.0);

            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0.0) {
                segno = 1;
            }

            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula6_760() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();

        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getValoreAggiunto(posizione) / (numeroAddetti.calcola(numeroAddetti.FORMULA_18, posizione, calcolo.getPonderazioneMesi()) * 1000.0);

            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0.0) {
                segno = 1;
            }

            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula1F_740() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            // This uses the 2005 value-added definition rather than getValoreAggiunto.
            valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(posizione) / 1000.0) / numeroAddetti.calcola(numeroAddetti.FORMULA_1, posizione);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            if (valoreCalcolato < 0.0)
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula1F_760() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(posizione) / 1000.0) / numeroAddetti.calcola(numeroAddetti.FORMULA_6, posizione, calcolo.getPonderazioneMesi());

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            if (valoreCalcolato < 0.0)
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula1G_740() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(posizione) / 1000.0) / numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            if (valoreCalcolato < 0.0)
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula1G_760() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(posizione) / 1000.0) / numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione, calcolo.getPonderazioneMesi());

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            if (valoreCalcolato < 0.0)
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula1H_740() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            valoreCalcolato = (CalcoliUtili.getValoreAggiunto(posizione) / 1000.0) / numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            if (valoreCalcolato < 0.0)
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula1H_760() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            valoreCalcolato = (CalcoliUtili.getValoreAggiunto(posizione) / 1000.0) / numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione, calcolo.getPonderazioneMesi());

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            if (valoreCalcolato < 0.0)
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula1I_740() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(posizione) / 1000.0) / numeroAddetti.calcola(numeroAddetti.FORMULA_2, posizione);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            if (valoreCalcolato < 0.0)
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula1I_760() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(posizione) / 1000.0) / numeroAddetti.calcola(numeroAddetti.FORMULA_7, posizione, calcolo.getPonderazioneMesi());

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            if (valoreCalcolato < 0.0)
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula1M_740() throws Exception
    {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            Hashtable campi = calcolo.getValoriCampiSenzaAggi();
            // When no values without aggi are available, the head count is computed on the full
            // position instead. The fallback applies only to the head count, not to the numerator
            // below.
            if (calcolo.getValoriCampiSenzaAggi() == null)
                campi = calcolo.getPosizione();

            // The numerator adds getAggi() back to the value-added figure. The denominator uses
            // the head count from the chosen field table, scaled by 1000.
            valoreCalcolato = (getValoreAggiunto2005Aggi() + getAggi()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_3, campi) * 1000.0);

            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato)))
                throw new ArithmeticException();

            if (valoreCalcolato < 0.0)
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula1M_760() throws Exception
    {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            Hashtable campi = calcolo.getValoriCampiSenzaAggi();
            // This uses the same fallback to the full position as formula1M_740, with the
            // weighted-month variant of the head count.
            if (calcolo.getValoriCampiSenzaAggi() == null)
                campi = calcolo.getPosizione();
            valoreCalcolato = (getValoreAggiunto2005Aggi() + getAggi()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_8, campi, calcolo.getPonderazioneMesi()) * 1000.0);

            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato)))
                throw new ArithmeticException();

            if (valoreCalcolato < 0.0)
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula1N_740() throws Exception
    {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            // Non-positive construction revenue is treated as not calculable before any division
            // happens, even when the head count would be valid.
            if (CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) <= 0.0)
                throw new ArithmeticException();
            // par = CvProd + esistenze - rimanenze. Example: 10000 + 2000 - 3000 = 9000.
            double par = CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
            // Example: ricavi 100000, par 9000, spese 31000 and 2 addetti give (100000 - 9000 -
            // 31000) / 2000 = 30.
            valoreCalcolato = (CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) - par - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())) /
                    (numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo.getPosizione()) * 1000.0);
            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato)))
                throw new ArithmeticException();

            if (valoreCalcolato < 0.0)
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

}
