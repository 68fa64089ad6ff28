/*
 * Computes one consistency index, the value added per employee, for a calculation. The constructor
 * picks one private formula routine by name through reflection and runs it at once. Each formula
 * routine reads the calculation's data, builds a value-added numerator and an employee count, and
 * stores numerator / (count × 1000) in the inherited valoreCalcolato. Many routines then set the
 * inherited flags segno, coerente and calcolabile themselves, turning NaN or infinite quotients
 * into a not-computable result. Others hand the finished value to StimaIndiceCoerenzaSvc.analizza
 * with a control object. Helper methods supply seasonal weightings and value-added sums that
 * several routines share.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;
import java.util.Enumeration;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA11;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA15;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA16;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG46U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG77U_VG79U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG87U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_VG69U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_VK23U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_WM04U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA10;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA14;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA17;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG41U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG53U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG69U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG82U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG91U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG93U;

/**
 * Extends Indice and declares no instance fields of its own. The formula routines read and write
 * inherited state directly: calcolo, the bounds min and max, valoreCalcolato, and the integer
 * flags segno, coerente and calcolabile. A routine only ever sets those flags to 1, or to 0 under
 * the zero-ponderazione rules, so whatever value they held before the routine ran is kept unless a
 * branch below assigns them.
 */
public class ValAdd extends Indice {

    /**
     * Valore aggiunto per addetto.
     */
    public static final String CODICE_INDICE = "KC053";
    /**
     * Holds the same text that getDescrizioneDefault returns, just as CODICE_INDICE holds the same
     * code that getCodiceIndice returns. The literals are written twice, so a change to one of
     * them has to be copied to its twin or the constant and the override will disagree.
     */
    public static final String DESCRIZIONE_DEFAULT = "Valore aggiunto lordo per addetto";

    /**
     * formulaCO must be the exact, case-sensitive name of a no-argument method declared in the
     * runtime class, for example "formula1Q_740". A name with no matching method fails with
     * NoSuchMethodException. Any exception thrown inside the chosen routine comes back wrapped in
     * InvocationTargetException. The routine runs inside the constructor, so the index value and
     * its flags are already in place when the new object is returned to the caller.
     */
    public ValAdd(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore,
            Map<String, String> mappaMetaDati) throws Exception
    {
        // Passes calcolo, the description, the ventilatore and the metadata map to Indice before
        // any formula runs. formulaCO is not handed to the parent; it is used only to choose the
        // routine that is invoked below.
        super(calcolo, descrizione, ventilatore, mappaMetaDati);
        // la formula da applicare viene scelta per nome tramite reflection
        Class c = Class.forName(this.getClass().toString().substring(6));
        // Class.toString prefixes the class name with "class ", and substring(6) strips that
        // prefix, so the class is loaded again by its own name. getDeclaredMethod also returns
        // private methods, which is why every formula routine here can stay private and still be
        // found by name.
        Method m = c.getDeclaredMethod(formulaCO);
        // Invoked with no arguments on this instance; it returns nothing useful and leaves its
        // whole result in the inherited fields. The call is made from code inside the same class,
        // so Java's access check lets it reach the private method.
        m.invoke(this);
    }

    /**
     * The numerator comes from the getValoreAggiunto2007 method of this object, not from the
     * CalcoliUtili method of the same name used elsewhere. The employee count is FORMULA_3 with
     * the ponderazione. Both are computed on the table that CalcoliUtili.mergeHashtable returns
     * for the position and the values without aggi. Example: numerator 90000 over 3 employees
     * gives 90000 / 3000 = 30.
     */
    private void formula10_740() throws Exception
    {
        try {
            // One merged table feeds both the numerator and the denominator, so a change to how
            // the two sources are combined affects both parts of the quotient at once.
            Hashtable posizioneSenzaAggi = CalcoliUtili.mergeHashtable(calcolo.getPosizione(),calcolo.getValoriCampiSenzaAggi());

            double numeratore = getValoreAggiunto2007(posizioneSenzaAggi);

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizioneSenzaAggi, calcolo.getPonderazioneMesi());

            // Division of doubles never throws. A zero count yields Infinity, or NaN when the
            // numerator is 0 as well. For example 5000 / (0 × 1000) is Infinity. The next check is
            // what turns such results into the not-computable outcome.
            valoreCalcolato = numeratore / (numAdd * 1000.0);

            // Converting NaN and Infinity into ArithmeticException sends them down the same catch
            // path used for the explicit guards in other routines. A NaN would also slip past the
            // range test, because every comparison with NaN is false.
            if (Double.isNaN(valoreCalcolato) || (Double.isInfinite(valoreCalcolato)))
                throw new ArithmeticException();

            // segno negativo non ammesso
            if (valoreCalcolato < 0.0)
                segno = 1;
            // This test is independent of the sign test above. A value of -3 with min 0 therefore
            // sets both segno and coerente, while a value of -3 inside a negative range sets only
            // segno.
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch(ArithmeticException ae) {
            // non calcolabile: segnalato come non coerente
            valoreCalcolato = 0;
            // Only ArithmeticException is caught. Any other exception from the helpers leaves
            // valoreCalcolato and the flags as they were and propagates out of the routine, and
            // then out of the reflective call in the constructor.
            calcolabile = 1;
            coerente = 1;
        }

    }

    /**
     * Twin of formula10_740 on the same merged table and the same numerator. It differs only in
     * counting employees with FORMULA_8 instead of FORMULA_3. Example: numerator -12000 with 4
     * employees gives -3. That sets segno, and it also sets coerente if min is above -3.
     */
    private void formula10_760() throws Exception
    {
        try {
            Hashtable posizioneSenzaAggi = CalcoliUtili.mergeHashtable(calcolo.getPosizione(),calcolo.getValoriCampiSenzaAggi());

            double numeratore = getValoreAggiunto2007(posizioneSenzaAggi);

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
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

    /**
     * Divides CalcoliUtili.getValoreAggiunto on the raw position by 1000 first and then by the
     * FORMULA_11 count. (V / 1000) / n equals V / (n × 1000), so 60000 with 2 employees gives 30
     * either way. The count uses the calcola overload that takes no ponderazione argument.
     */
    private void formula13_740() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            // Every operand is a double, so a zero count still yields Infinity or NaN here rather
            // than an exception; the check that follows handles it.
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
            // Not computable: the value drops to 0 and both calcolabile and coerente are raised.
            // Any segno set before the failure is not reset, although in this routine the failure
            // check comes first.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same computation as formula13_740, but with FORMULA_12 and the three-argument calcola, which
     * also receives the ponderazione. Example: value added 48000 with a weighted count of 1.6
     * gives 48 / 1.6 = 30.
     */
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

    /**
     * The employee count comes from getNumAdd740_tg44u on this object rather than from a
     * NumeroAddetti formula. The numerator is CalcoliUtili.getValoreAggiunto on the position. Only
     * an ArithmeticException raised while computing is caught; any other exception from the count
     * helper propagates.
     */
    private void formula14_740() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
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

    /**
     * Counterpart of formula14_740 on the same numerator, taking its count from
     * getNumAdd750760_tg44u instead. Example: 36000 over 1.2 gives 36000 / 1200 = 30.
     */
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

    /**
     * CalcoliUtili.getValoreAggiunto in thousands divided by the FORMULA_13 count, which is
     * computed without the ponderazione argument. The sign and range tests follow the usual order:
     * non-finite first, then negative, then outside min and max.
     */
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

    /**
     * Same as formula1E_740 but with FORMULA_14 and the ponderazione passed to calcola. A weighted
     * count below 1, such as 0.5, doubles the per-employee value: 20000 gives 40.
     */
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

    /**
     * Same inputs as formula1E_740, namely getValoreAggiunto and FORMULA_13 without ponderazione,
     * but written as V / (n × 1000). The two orderings give the same quotient up to rounding, for
     * example 45000 / (1.5 × 1000) = 30.
     */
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

    /**
     * Same as formula2_740 but with FORMULA_14 and the ponderazione passed to calcola, matching
     * formula1E_760 in inputs.
     */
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

    /**
     * CalcoliUtili.getValoreAggiunto over the FORMULA_17 count, computed without the ponderazione
     * argument, with the usual checks and catch.
     */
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

    /**
     * FORMULA_18 counterpart of formula6_740, with the ponderazione passed to calcola. Example:
     * 27000 over 0.9 weighted employees gives 30.
     */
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

    /**
     * Uses CalcoliUtili.getValoreAggiunto2005 in thousands over the FORMULA_1 count, computed
     * without the ponderazione argument. A negative value added produces a negative index, which
     * sets segno and usually coerente too.
     */
    private void formula1F_740() throws Exception
    {
        Hashtable posizione = calcolo.getPosizione();
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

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

    /**
     * FORMULA_6 counterpart of formula1F_740, with the ponderazione passed to calcola.
     */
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

    /**
     * Like formula1F_740, with getValoreAggiunto2005 in thousands, but counting employees with
     * FORMULA_3 and no ponderazione argument.
     */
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

    /**
     * FORMULA_8 counterpart of formula1G_740, passing the ponderazione.
     */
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

    /**
     * Like formula1G_740, but it uses CalcoliUtili.getValoreAggiunto in place of the 2005 variant;
     * the FORMULA_3 count is the same.
     */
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

    /**
     * FORMULA_8 counterpart of formula1H_740, passing the ponderazione.
     */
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

    /**
     * getValoreAggiunto2005 in thousands divided by the FORMULA_2 count, computed without the
     * ponderazione argument.
     */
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

    /**
     * FORMULA_7 counterpart of formula1I_740, passing the ponderazione.
     */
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

    /**
     * The numerator is getValoreAggiunto2005Aggi() plus getAggi() on this object; neither call
     * takes the table chosen below. Only the FORMULA_3 count depends on that choice. Example:
     * 70000 + 5000 over 2.5 employees gives 75000 / 2500 = 30.
     */
    private void formula1M_740() throws Exception
    {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            Hashtable campi = calcolo.getValoriCampiSenzaAggi();
            // Falls back to the full position when no values without aggi exist, so calcola is not
            // handed a null table by this step.
            if (calcolo.getValoriCampiSenzaAggi() == null)
                campi = calcolo.getPosizione();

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

    /**
     * FORMULA_8 counterpart of formula1M_740, with the ponderazione passed to calcola and the same
     * fallback from the values without aggi to the position.
     */
    private void formula1M_760() throws Exception
    {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            Hashtable campi = calcolo.getValoriCampiSenzaAggi();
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

    /**
     * Numerator: getRicaviEdilizia minus par minus getSpeseAcquistiServizi, where par is getCvProd
     * plus getEsistenzeUltraArt93 minus getRimanenzeUltraArt93. Denominator: the FORMULA_1 count
     * times 1000. Example: 200000 − (80000 + 10000 − 5000) − 25000 = 90000, and with 3 employees
     * that gives 30.
     */
    private void formula1N_740() throws Exception
    {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

            // A non-positive getRicaviEdilizia goes straight to the catch, before any other term
            // is computed. A zero or negative value therefore always ends with valoreCalcolato 0,
            // calcolabile 1 and coerente 1.
            if (CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) <= 0.0)
                throw new ArithmeticException();
            double par = CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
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

  /**
   * Same numerator as formula1N_740, split into par and var. The count comes from FORMULA_6 with
   * the ponderazione. The guard on getRicaviEdilizia works the same way and sends a value of 0 or
   * less to the catch.
   */
  private void formula1N_760() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;
        double var;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        if (CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) <= 0)
        {
          throw (new ArithmeticException());
        }

        par = CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
          CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
        var = CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) - par -
              CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        numadd = numero_addetti.calcola(numero_addetti.FORMULA_6, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        valoreCalcolato = var / (numadd * 1000);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        // the index cannot be computed: mark it as such
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  /**
   * Numerator: getRicavi, minus getCv clamped at 0 plus getCostoProduzioneServizi, minus
   * getSpeseAcquistiServizi. The local par is reused, first holding the cost total and then the
   * final difference. The count is FORMULA_3 without the ponderazione argument.
   */
  private void formula1P_740() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        // The clamp stops a negative getCv from raising the numerator: -4000 counts as 0, while
        // 4000 is subtracted in full.
        par = max(CalcoliUtili.getCv(calcolo.getPosizione()), 0.0) + CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione());
        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - par - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        // Here the factor 1000 is applied when numadd is built, so numadd already holds count ×
        // 1000 and the division below takes no further factor.
        numadd = numero_addetti.calcola(numero_addetti.FORMULA_3, calcolo.getPosizione()) * 1000;
        valoreCalcolato = par / (numadd);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  /**
   * FORMULA_8 counterpart of formula1P_740, with the ponderazione passed to calcola. Example: par
   * 60000 and a weighted count of 2 give 60000 / 2000 = 30.
   */
  private void formula1P_760() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        par = max(CalcoliUtili.getCv(calcolo.getPosizione()), 0.0) + CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione());
        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - par - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        numadd = (numero_addetti.calcola(numero_addetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi())) * 1000;
        valoreCalcolato = par / (numadd);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  /**
   * The numerator is getValoreAggiunto2007 plus field D01401 read through getDoubleValue on this
   * object. The employee count is assembled here from position fields instead of a NumeroAddetti
   * formula, then floored at ponderaz.
   */
  private void formula1Q_740() throws Exception
    {
      try
      {
        double var;
        double numadd = 0.0;
        double ponderaz = calcolo.getPonderazioneMesi();

        NumeroAddetti.getInstance(ponderaz);

        var = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) + this.getDoubleValue("D01401");
        // The count is ponderaz + (A00101 … A00801) / 312 + A00901 × ponderaz + (A01102 + A01202 +
        // A01302 + A01402) / 100. With ponderaz 1: the eight fields summing 624 give 2, A00901 = 1
        // gives 1, and the last four summing 50 give 0.5. The total is 4.5.
        numadd = 1.0 * ponderaz + (this.getDoubleValue("A00101") + this.getDoubleValue("A00201") +
                                this.getDoubleValue("A00301") + this.getDoubleValue("A00401") +
                                this.getDoubleValue("A00501") + this.getDoubleValue("A00601") +
                                this.getDoubleValue("A00701") + this.getDoubleValue("A00801")) / 312.0 +
                     (this.getDoubleValue("A00901") * ponderaz) +
                     (this.getDoubleValue("A01102") + this.getDoubleValue("A01202") +
                     this.getDoubleValue("A01302") + this.getDoubleValue("A01402")) / 100.0;

        // The floor keeps the count at least equal to the ponderazione. With ponderaz 0 a zero
        // count is left as it is, and the division produces Infinity or NaN, which is caught
        // below.
        if (numadd < ponderaz)
        {
          numadd = ponderaz;
        }

        // With the 4.5 from the example above and var 90000, the result is 90000 / 4500 = 20.
        valoreCalcolato = var / (numadd * 1000);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  /**
   * Same numerator as formula1Q_740, but the count comes from FORMULA_6 with the ponderazione and
   * is still floored at ponderaz. Example: a count of 0.7 with ponderaz 1 becomes 1.
   */
  private void formula1Q_760() throws Exception
    {
      try
      {
        double var;
        double numadd = 0.0;
        double ponderaz = calcolo.getPonderazioneMesi();

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(ponderaz);

        var = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) + this.getDoubleValue("D01401");
        numadd = numero_addetti.calcola(numero_addetti.FORMULA_6, calcolo.getPosizione(), calcolo.getPonderazioneMesi());

        if (numadd < ponderaz)
        {
          numadd = ponderaz;
        }

        valoreCalcolato = var / (numadd * 1000);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  /**
   * Numerator: getValoreAggiunto2010 plus D01401. Count: FORMULA_96 without the ponderazione
   * argument, floored at ponderaz. There is no try block, so any exception propagates. The
   * quotient, including NaN or Infinity when ponderaz and the count are both 0, goes to analizza
   * as computed.
   */
  private void formula2Q_740() throws Exception
    {
      double var;
      double numadd = 0.0;
      double ponderaz = calcolo.getPonderazioneMesi();

      NumeroAddetti numero_addetti = NumeroAddetti.getInstance(ponderaz);

      var = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione()) + this.getDoubleValue("D01401");
      numadd = numero_addetti.calcola(numero_addetti.FORMULA_96, calcolo.getPosizione());

      if (numadd < ponderaz)
      {
        numadd = ponderaz;
      }

      valoreCalcolato = var / (numadd * 1000);

      // The control object is built with two false flags and the ponderazione. This routine itself
      // sets none of segno, coerente or calcolabile.
      new StimaIndiceCoerenzaSvc().analizza(this, 
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }
  /**
   * FORMULA_97 counterpart of formula2Q_740, with the same floor at ponderaz and the same analizza
   * call.
   */
  private void formula2Q_760() throws Exception
    {
      double var;
      double numadd = 0.0;
      double ponderaz = calcolo.getPonderazioneMesi();

      NumeroAddetti numero_addetti = NumeroAddetti.getInstance(ponderaz);

      var = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione()) + this.getDoubleValue("D01401");
      numadd = numero_addetti.calcola(numero_addetti.FORMULA_97, calcolo.getPosizione());

      if (numadd < ponderaz)
      {
        numadd = ponderaz;
      }

      valoreCalcolato = var / (numadd * 1000);

      new StimaIndiceCoerenzaSvc().analizza(this, 
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }
  /**
   * Same numerator as formula1P_740, written as one expression: getRicavi − max(getCv, 0) −
   * getCostoProduzioneServizi − getSpeseAcquistiServizi. The count is FORMULA_3 times 1000,
   * without the ponderazione argument. Example: 100000 − 30000 − 10000 − 15000 = 45000 over 1.5
   * employees gives 30.
   */
  private void formula1R_740() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - max(CalcoliUtili.getCv(calcolo.getPosizione()), 0.0) -
              CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        numadd = numero_addetti.calcola(numero_addetti.FORMULA_3, calcolo.getPosizione()) * 1000;
        valoreCalcolato = par / (numadd);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  /**
   * FORMULA_8 counterpart of formula1R_740, passing the ponderazione.
   */
  private void formula1R_760() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - max(CalcoliUtili.getCv(calcolo.getPosizione()), 0.0) -
              CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        numadd = (numero_addetti.calcola(numero_addetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi())) * 1000.0;
        valoreCalcolato = par / (numadd);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  /**
   * The numerator depends on the study code. For td17u, in any letter case, getAltriCostiServizi
   * is subtracted as well; for every other code only getCvProdCond and getSpeseAcquistiServizi
   * come off getRicavi. Example: revenues 100000, cost 40000, services 20000, other services 10000
   * give 30000 for td17u and 40000 for any other code.
   */
  private void formula1T_740() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance((calcolo.getPonderazioneMesi()));

        // equalsIgnoreCase makes "TD17U" and "td17u" take the same branch. A code with surrounding
        // spaces does not match and takes the else branch.
        if (calcolo.getCodiceStudio().equalsIgnoreCase("td17u"))
        {
          par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo.getPosizione()) -
                CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
        }
        else
        {
          par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo.getPosizione()) -
                CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        }

        // The FORMULA_25 count is multiplied by 1000 here, so the division below uses numadd as it
        // stands.
        numadd = numero_addetti.calcola(numero_addetti.FORMULA_25, calcolo.getPosizione()) * 1000;
        valoreCalcolato = par / (numadd);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  /**
   * FORMULA_26 counterpart of formula1T_740, with the ponderazione passed to calcola and the same
   * td17u branching.
   */
  private void formula1T_760() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        if (calcolo.getCodiceStudio().equalsIgnoreCase("td17u"))
        {
          par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo.getPosizione()) -
                CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
        }
        else
        {
          par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo.getPosizione()) -
                CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        }

        numadd = (numero_addetti.calcola(numero_addetti.FORMULA_26, calcolo.getPosizione(), calcolo.getPonderazioneMesi())) * 1000;
        valoreCalcolato = par / (numadd);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  /**
   * Numerator: getRicavi − getCvCond − getCostoProduzioneServizi − getSpeseAcquistiServizi −
   * getAltriCostiServizi. getCvCond is not clamped here. The count is FORMULA_3 with the
   * ponderazione, computed before the numerator.
   */
  private void formula1X_740() throws Exception
    {
      try
      {
        double par;
        double numAdd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
        numAdd = numero_addetti.calcola(numero_addetti.FORMULA_3, calcolo.getPosizione(), calcolo.getPonderazioneMesi());

        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvCond(calcolo.getPosizione()) -
              CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) -
              CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

        valoreCalcolato = par / (numAdd * 1000.0);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  /**
   * Unlike formula1X_740, the first cost term here is getCv clamped at zero instead of getCvCond.
   * The count is FORMULA_8 with the ponderazione, computed into numadd_SAP and copied into numAdd.
   * Example: getCv -2000 counts as 0, so revenues 90000 minus services 30000 over 2 employees give
   * 30.
   */
  private void formula1X_760() throws Exception
    {
      try
      {
        double par;
        double numAdd = 0.0;
        double numadd_SAP;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
        numadd_SAP = numero_addetti.calcola(numero_addetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        numAdd = numadd_SAP;

        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) -
          max(CalcoliUtili.getCv(calcolo.getPosizione()), 0.0) -
          CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) -
          CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) -
          CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

        valoreCalcolato = par / (numAdd * 1000.0);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  /**
   * Numerator: getRicavi − getCvProdCond − getAltriCostiServizi − getSpeseAcquistiServizi. The
   * employee formula is chosen by study code through the case-insensitive chain below, and the
   * first matching group wins. Any code not listed falls to FORMULA_51. Example: "TD30U" selects
   * FORMULA_61, while an unlisted code such as "xx01u" uses FORMULA_51.
   */
  private void formula15_740() throws Exception
    {
      try
      {
        double par;
        double n = 1;

        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) -
              CalcoliUtili.getCvProdCond(calcolo.getPosizione()) -
              CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) -
              CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        // the employee-count formula depends on the study code
        if (calcolo.getCodiceStudio().equalsIgnoreCase("tg38u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg83u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("sg98u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg85u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg76u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg54u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg78u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg88u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg48u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("td30u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_61, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("td11u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("td05u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("td15u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("td23u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_52, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("td31u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_2, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73b") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("sg99u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_4, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg52u"))
        {
          // td31u and tg52u sit in separate branches but both end up with FORMULA_2, so moving one
          // of them affects only that code.
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_2, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg87u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("tg53u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_65, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg77u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("tg79u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("tg81u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("tg89u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73a"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_30, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_51, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }

        // Example: par 75000 with n 2.5 gives 75000 / 2500 = 30. A negative par gives a negative
        // value, which sets segno below.
        valoreCalcolato = par / (n * 1000);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }

    /*
     * Value-added consistency index: each formula computes the index from the calculation's
     * position data, flags negative and out-of-range results, and marks the index as not
     * computable on arithmetic failures.
     */
	private void formula15_760() throws Exception {
		// Counterpart of formula15_740 with the 760 formulas per code: td30u FORMULA_62; td11u,
		// td05u, td15u, td23u FORMULA_53; td31u and tg52u FORMULA_7; tg73b and sg99u FORMULA_9;
		// tg87u and tg53u FORMULA_66; tg73a FORMULA_31; tg77u, tg79u, tg81u, tg89u FORMULA_6; any
		// other code FORMULA_50. The tg38u group handled in the 740 routine has no branch here, so
		// those codes reach FORMULA_50.
		double Val1;
		double n;
		try {
			Val1 = CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			n = 1;
			// The conditions are tried in order and compared ignoring case; a code that appears in
			// no group gets the final else.
			if (calcolo.getCodiceStudio().equalsIgnoreCase("td30u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_62, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("td11u") || calcolo.getCodiceStudio().equalsIgnoreCase("td05u") || calcolo.getCodiceStudio().equalsIgnoreCase("td15u") || calcolo.getCodiceStudio().equalsIgnoreCase("td23u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_53, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("td31u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_7, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73b") || calcolo.getCodiceStudio().equalsIgnoreCase("sg99u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_9, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg52u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_7, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg87u") || calcolo.getCodiceStudio().equalsIgnoreCase("tg53u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_66, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73a")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_31, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg77u") || calcolo.getCodiceStudio().equalsIgnoreCase("tg79u") || calcolo.getCodiceStudio().equalsIgnoreCase("tg81u") || calcolo.getCodiceStudio().equalsIgnoreCase("tg89u")) n = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo.getPosizione(), calcolo.getPonderazioneMesi()); else n = numeroAddetti.calcola(numeroAddetti.FORMULA_50, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = Val1 / (n * 1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Numerator Val1 − Val2 + Val3 − Val4 − Val5: getRicavi minus getCvCond, plus getRicaviAggi,
	 * minus the aggi purchases adjusted by stock and clamped at 0, minus three service-cost items.
	 * When values without aggi exist, every input and the FORMULA_3 count are read from a copy of
	 * the position overridden by them; otherwise they are read from the position itself.
	 */
	private void formula16_740() throws Exception {
		double Val1;
		double Val2;
		double Val3;
		double Val4;
		double Val5;
		double n;
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			if (calcolo.getValoriCampiSenzaAggi() != null) {
				// position with the fields overridden by their values net of aggi
				Hashtable posSenzaAggi = new Hashtable(calcolo.getPosizione().size());
				// The copy follows the position's keys. An override replaces the position value
				// under the same key, while a key present only in the table without aggi is not
				// carried over.
				Enumeration en = calcolo.getPosizione().keys();
				while (en.hasMoreElements()) {
					String key = (String) en.nextElement();
					if (calcolo.getValoriCampiSenzaAggi().containsKey(key)) posSenzaAggi.put(key, calcolo.getValoriCampiSenzaAggi().get(key)); else posSenzaAggi.put(key, calcolo.getPosizione().get(key));
				}
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posSenzaAggi, calcolo.getPonderazioneMesi());
				Val1 = CalcoliUtili.getRicavi(posSenzaAggi);
				Val2 = CalcoliUtili.getCvCond(posSenzaAggi);
				Val3 = CalcoliUtili.getRicaviAggi(posSenzaAggi);
				// Val4 = max(acquisti + esistenze − rimanenze, 0) on the aggi items. For example
				// 5000 + 1000 − 3000 = 3000, while 1000 + 0 − 3000 becomes 0.
				Val4 = max(CalcoliUtili.getAcquistiAggi(posSenzaAggi) + CalcoliUtili.getEsistenzeAggi(posSenzaAggi) - CalcoliUtili.getRimanenzeAggi(posSenzaAggi), 0);
				Val5 = CalcoliUtili.getSpeseAcquistiServizi(posSenzaAggi);
				Val5 += CalcoliUtili.getCostoProduzioneServizi(posSenzaAggi);
				Val5 += CalcoliUtili.getAltriCostiServizi(posSenzaAggi);
			} else {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
				Val1 = CalcoliUtili.getRicavi(calcolo.getPosizione());
				Val2 = CalcoliUtili.getCvCond(calcolo.getPosizione());
				Val3 = CalcoliUtili.getRicaviAggi(calcolo.getPosizione());
				Val4 = max(CalcoliUtili.getAcquistiAggi(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeAggi(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeAggi(calcolo.getPosizione()), 0);
				Val5 = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
				Val5 += CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione());
				Val5 += CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			}
			// Example: 200000 − 80000 + 10000 − 3000 − 27000 = 100000 over 4 employees gives 25.
			valoreCalcolato = (Val1 - Val2 + Val3 - Val4 - Val5) / (n * 1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same as formula16_740, including the overridden copy of the position and the clamp on the
	 * aggi cost, but counting employees with FORMULA_8.
	 */
	private void formula16_760() throws Exception {
		double Val1;
		double Val2;
		double Val3;
		double Val4;
		double Val5;
		double n;
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			if (calcolo.getValoriCampiSenzaAggi() != null) {
				// position with the fields overridden by their values net of aggi
				Hashtable posSenzaAggi = new Hashtable(calcolo.getPosizione().size());
				Enumeration en = calcolo.getPosizione().keys();
				while (en.hasMoreElements()) {
					String key = (String) en.nextElement();
					if (calcolo.getValoriCampiSenzaAggi().containsKey(key)) posSenzaAggi.put(key, calcolo.getValoriCampiSenzaAggi().get(key)); else posSenzaAggi.put(key, calcolo.getPosizione().get(key));
				}
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posSenzaAggi, calcolo.getPonderazioneMesi());
				Val1 = CalcoliUtili.getRicavi(posSenzaAggi);
				Val2 = CalcoliUtili.getCvCond(posSenzaAggi);
				Val3 = CalcoliUtili.getRicaviAggi(posSenzaAggi);
				Val4 = max(CalcoliUtili.getAcquistiAggi(posSenzaAggi) + CalcoliUtili.getEsistenzeAggi(posSenzaAggi) - CalcoliUtili.getRimanenzeAggi(posSenzaAggi), 0);
				Val5 = CalcoliUtili.getSpeseAcquistiServizi(posSenzaAggi);
				Val5 += CalcoliUtili.getCostoProduzioneServizi(posSenzaAggi);
				Val5 += CalcoliUtili.getAltriCostiServizi(posSenzaAggi);
			} else {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
				Val1 = CalcoliUtili.getRicavi(calcolo.getPosizione());
				Val2 = CalcoliUtili.getCvCond(calcolo.getPosizione());
				Val3 = CalcoliUtili.getRicaviAggi(calcolo.getPosizione());
				Val4 = max(CalcoliUtili.getAcquistiAggi(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeAggi(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeAggi(calcolo.getPosizione()), 0);
				Val5 = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
				Val5 += CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione());
				Val5 += CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			}
			valoreCalcolato = (Val1 - Val2 + Val3 - Val4 - Val5) / (n * 1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Numerator Val1 + Val2 + Val3 − Val4 − Val5 − Val6. It combines getRicaviArt85ab with other
	 * proceeds net of the 85F part, the Ultra stock change, the difference of fields D06401 and
	 * D06301, a purchase-and-stock cost clamped at 0, and two service costs. The count is
	 * FORMULA_5 with the ponderazione.
	 */
	private void formula17_740() throws Exception {
		double Val1;
		double Val2;
		double Val3;
		double Val4;
		double Val5;
		double Val6;
		double Per;
		try {
			Val1 = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + CalcoliUtili.getAltriProventi(calcolo.getPosizione()) - CalcoliUtili.getAltriProventi85F(calcolo.getPosizione());
			Val2 = CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione()) - CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			Val3 = calcolo.getDoubleValue("D06401") - calcolo.getDoubleValue("D06301");
			// D06301 and D06401 are taken out of the non-Ultra stocks before the cost is formed,
			// while Val3 adds their difference back separately. The whole cost is then floored at
			// 0.
			Val4 = Math.max(CalcoliUtili.getEsistenzeNonUltra(calcolo.getPosizione()) - calcolo.getDoubleValue("D06301") - (CalcoliUtili.getRimanenzeNonUltra(calcolo.getPosizione()) - calcolo.getDoubleValue("D06401")) + CalcoliUtili.getAcquisti(calcolo.getPosizione()) + CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()), 0.0);
			Val5 = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			Val6 = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			Per = numeroAddetti.calcola(numeroAddetti.FORMULA_5, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			// Example: 150000 + 2000 + 1000 − 60000 − 20000 − 13000 = 60000 over 2 employees gives
			// 30.
			valoreCalcolato = (Val1 + Val2 + Val3 - Val4 - Val5 - Val6) / (Per * 1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_10 counterpart of formula17_740, with the same six terms and clamp.
	 */
	private void formula17_760() throws Exception {
		double Val1;
		double Val2;
		double Val3;
		double Val4;
		double Val5;
		double Val6;
		double Per;
		try {
			Val1 = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + CalcoliUtili.getAltriProventi(calcolo.getPosizione()) - CalcoliUtili.getAltriProventi85F(calcolo.getPosizione());
			Val2 = CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione()) - CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			Val3 = calcolo.getDoubleValue("D06401") - calcolo.getDoubleValue("D06301");
			Val4 = Math.max(CalcoliUtili.getEsistenzeNonUltra(calcolo.getPosizione()) - calcolo.getDoubleValue("D06301") - (CalcoliUtili.getRimanenzeNonUltra(calcolo.getPosizione()) - calcolo.getDoubleValue("D06401")) + CalcoliUtili.getAcquisti(calcolo.getPosizione()) + CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()), 0.0);
			Val5 = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			Val6 = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			Per = numeroAddetti.calcola(numeroAddetti.FORMULA_10, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = (Val1 + Val2 + Val3 - Val4 - Val5 - Val6) / (Per * 1000.0);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Numerator: getRicavi − max(getCvProd, 0) − getAltriCostiServizi − getSpeseAcquistiServizi −
	 * field D40BISNV. The count is FORMULA_3 with the ponderazione. Example: 120000 − 50000 − 5000
	 * − 10000 − 5000 = 50000 over 2 employees gives 25.
	 */
	private void formula18_740() throws Exception {
		double Val1;
		double Val2;
		try {
			Val1 = CalcoliUtili.getRicavi(calcolo.getPosizione()) - Math.max(CalcoliUtili.getCvProd(calcolo.getPosizione()), 0.0) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - calcolo.getDoubleValue("D40BISNV");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			Val2 = 1;
			Val2 = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = Val1 / (Val2 * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_8 counterpart of formula18_740, with the same numerator including D40BISNV.
	 */
	private void formula18_760() throws Exception {
		double Val1;
		double Val2;
		try {
			Val1 = CalcoliUtili.getRicavi(calcolo.getPosizione()) - Math.max(CalcoliUtili.getCvProd(calcolo.getPosizione()), 0.0) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - calcolo.getDoubleValue("D40BISNV");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			Val2 = 1;
			Val2 = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = Val1 / (Val2 * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Guarded routine. Ric1, which is getRicaviArt85ab plus the stock change getRimanenze −
	 * getEsistenze, must be positive, or the index is not computable. The numerator starts from
	 * getRicavoDichiarato, adds the Ultra stock change and varRimProdFin, then subtracts costs.
	 * The FORMULA_1 count is asked with a fixed weighting of 1.0.
	 */
	private void formula19_740() throws Exception {
		double Ric1;
		double varRim;
		double varRimProdFin;
		double costi;
		double ricavi;
		double numeratore;
		double numAdd;
		try {
			Ric1 = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + (CalcoliUtili.getRimanenze(calcolo.getPosizione()) - CalcoliUtili.getEsistenze(calcolo.getPosizione()));
			// Example: revenues 0 with rimanenze 2000 and esistenze 5000 give Ric1 = -3000. The
			// catch then sets value 0, calcolabile 1 and coerente 1.
			if (Ric1 <= 0) throw new ArithmeticException();
			varRim = CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione()) - CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			// varRimProdFin = (D08101 + MD02501) − (D08001 + MD02401). It enters the numerator
			// directly and also inside costi.
			varRimProdFin = getDoubleValue("D08101") + getDoubleValue("MD02501") - getDoubleValue("D08001") - getDoubleValue("MD02401");
			// costi = max(getCvProd + varRimProdFin, 0). For example a cost of 30000 with
			// varRimProdFin -35000 clamps to 0 instead of adding 5000 to the numerator.
			costi = max(CalcoliUtili.getCvProd(calcolo.getPosizione()) + varRimProdFin, 0);
			ricavi = CalcoliUtili.getRicavoDichiarato(calcolo.getPosizione());
			numeratore = ricavi + varRim + varRimProdFin - costi - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// The instance is created with the calculation's ponderazione, but calcola receives
			// 1.0, so this count is not weighted by the ponderazione.
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo.getPosizione(), 1.0);
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same as formula19_740, including the Ric1 guard, the clamp on costi and the fixed 1.0
	 * weighting, but counting employees with FORMULA_6.
	 */
	private void formula19_760() throws Exception {
		double Ric1;
		double varRim;
		double varRimProdFin;
		double costi;
		double ricavi;
		double numeratore;
		double numAdd;
		try {
			Ric1 = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + (CalcoliUtili.getRimanenze(calcolo.getPosizione()) - CalcoliUtili.getEsistenze(calcolo.getPosizione()));
			if (Ric1 <= 0) throw new ArithmeticException();
			varRim = CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione()) - CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			varRimProdFin = getDoubleValue("D08101") + getDoubleValue("MD02501") - getDoubleValue("D08001") - getDoubleValue("MD02401");
			costi = max(CalcoliUtili.getCvProd(calcolo.getPosizione()) + varRimProdFin, 0);
			ricavi = CalcoliUtili.getRicavoDichiarato(calcolo.getPosizione());
			numeratore = ricavi + varRim + varRimProdFin - costi - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo.getPosizione(), 1.0);
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * CalcoliUtili.getValoreAggiunto2007 over the FORMULA_25 count with the ponderazione. Example:
	 * 54000 over 1.8 employees gives 30.
	 */
	private void formulaA08_740() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_25, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}
	/**
	 * FORMULA_26 counterpart of formulaA08_740.
	 */
	private void formulaA08_760() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_26, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

    /**
     * The numerator is getValoreAggiunto2010. The count is FORMULA_120 minus the count returned
     * for getGiornateSospensione(22), both without the ponderazione argument, then floored at the
     * ponderazione. There is no try block, so the quotient goes to analizza exactly as computed.
     */
    private void formulaUD39U_760() throws Exception
    {
        // per prima cosa il valore aggiunto
        double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
        double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_120, calcolo.getPosizione());
        // Example: 3.0 from FORMULA_120 minus 0.5 gives 2.5. If the subtraction gives 0.2 and the
        // ponderazione is 1, the floor on the next line raises it to 1.
        numAdd = numAdd - numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(22), calcolo.getPosizione());
        numAdd = Math.max(calcolo.getPonderazioneMesi(), numAdd);

        // N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
        valoreCalcolato = numeratore / (numAdd * 1000);

        // per gli ultimi controlli ricado nel caso in cui entro per la prima volta
        StimaIndiceCoerenzaSvc stimaIndiceCoerenzaSvc= new StimaIndiceCoerenzaSvc();
        stimaIndiceCoerenzaSvc.analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }

    /**
     * Counterpart of formulaUD39U_760 that uses FORMULA_119 before subtracting the same suspension
     * count keyed by 22, with the same floor and analizza call.
     */
    private void formulaUD39U_740() throws Exception
    {
        // per prima cosa il valore aggiunto
        double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
        double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_119, calcolo.getPosizione());
        numAdd = numAdd - numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(22), calcolo.getPosizione());
        numAdd = Math.max(calcolo.getPonderazioneMesi(), numAdd);

        // N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
        valoreCalcolato = numeratore / (numAdd * 1000);

        // per gli ultimi controlli ricado nel caso in cui entro per la prima volta
        StimaIndiceCoerenzaSvc stimaIndiceCoerenzaSvc= new StimaIndiceCoerenzaSvc();
        stimaIndiceCoerenzaSvc.analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }
	/**
	 * getValoreAggiunto2007 over FORMULA_119 with the ponderazione and the usual checks. A zero
	 * ponderazione clears coerente on both the success path and the catch path, so the range
	 * outcome is dropped in that case.
	 */
	private void formulaUD44U_740() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_119, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
			// senza ponderazione l'indice risulta sempre coerente
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			// Even when the value is not computable, a zero ponderazione leaves coerente at 0,
			// while calcolabile is still set to 1 and the value to 0.
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
			else
				coerente = 1;
		}

	}
	/**
	 * FORMULA_120 counterpart of formulaUD44U_740, with the same zero-ponderazione rule on both
	 * paths.
	 */
	private void formulaUD44U_760() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_120, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
			// senza ponderazione l'indice risulta sempre coerente
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
			else
				coerente = 1;
		}

	}

	

	/**
	 * getValoreAggiunto2007 over FORMULA_3 with the ponderazione. It uses the same formula as
	 * formula10_740, but on the raw position and the CalcoliUtili numerator.
	 */
	private void formulaA03_740() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	/**
	 * FORMULA_8 counterpart of formulaA03_740.
	 */
	private void formulaA03_760() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	/**
	 * getValoreAggiunto2007 over FORMULA_61 with the ponderazione. FORMULA_61 is also the count
	 * that formula15_740 uses for td30u.
	 */
	private void formulaA05_740() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_61, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}
	/**
	 * FORMULA_62 counterpart of formulaA05_740.
	 */
	private void formulaA05_760() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_62, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	/**
	 * getValoreAggiunto2007 over FORMULA_34 computed with pond, then floored at pond. Example: a
	 * count of 0.4 with pond 1 becomes 1, so 30000 / 1000 = 30.
	 */
	private void formulaTG93U_740() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007( calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double pond = calcolo.getPonderazioneMesi();
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_34, calcolo.getPosizione(), pond);
			// se il numero di addetti è minore della pond prendi i mesi come pond
			if(numAdd<pond) numAdd = max(numAdd,pond);
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}
	/**
	 * FORMULA_35 counterpart of formulaTG93U_740, with the same floor at pond.
	 */
	private void formulaTG93U_760() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007( calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double pond = calcolo.getPonderazioneMesi();
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_35, calcolo.getPosizione(), pond);
			// se il numero di addetti è minore della pond prendi i mesi come pond
			if(numAdd<pond) numAdd = max(numAdd,pond);
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	/**
	 * getValoreAggiunto2007 over FORMULA_1 with pond, floored at pond as in formulaTG93U_740. With
	 * pond 0 and a zero count the floor changes nothing, and the catch handles the result.
	 */
	private void formulaUD02U_740() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007( calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double pond = calcolo.getPonderazioneMesi();
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo.getPosizione(), pond);
			// se il numero di addetti è minore della pond prendi i mesi come pond
			if(numAdd<pond) numAdd = max(numAdd,pond);
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}
	/**
	 * FORMULA_6 counterpart of formulaUD02U_740, with the same floor.
	 */
	private void formulaUD02U_760() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double pond = calcolo.getPonderazioneMesi();
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo.getPosizione(), pond);
			// se il numero di addetti è minore della pond prendi i mesi come pond
			if(numAdd<pond) numAdd = max(numAdd,pond);
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}
	
	/**
	 * getValoreAggiunto2007 over FORMULA_1 with the ponderazione. Unlike formulaUD02U_740 on the
	 * same count, there is no floor, so a count of 0.4 stays 0.4.
	 */
	private void formulaA01_740() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}
	/**
	 * FORMULA_6 counterpart of formulaA01_740, also without a floor.
	 */
	private void formulaA01_760() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}
	
	/**
	 * getValoreAggiunto2007 over FORMULA_42, computed with the calcola overload that takes no
	 * ponderazione argument.
	 */
	private void formulaA07_740() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_42, calcolo.getPosizione());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}
	/**
	 * Unlike formulaA07_740, FORMULA_43 is computed with the ponderazione passed to calcola.
	 */
	private void formulaA07_760() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_43, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	/**
	 * getValoreAggiunto2007 over FORMULA_2 with the ponderazione.
	 */
	private void formulaA02_740() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_2, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}
	/**
	 * FORMULA_7 counterpart of formulaA02_740.
	 */
	private void formulaA02_760() throws Exception
	{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_7, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}
	/**
	 * getValoreAggiunto2007 over FORMULA_65 with the ponderazione. FORMULA_65 is the count
	 * formula15_740 uses for tg87u and tg53u.
	 */
	private void formulaPERSONALE16_740() throws Exception {

		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_65, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	/**
	 * FORMULA_66 counterpart of formulaPERSONALE16_740.
	 */
	private void formulaPERSONALE16_760() throws Exception {
		try {
			double numeratore = CalcoliUtili
					.getValoreAggiunto2007(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_66,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * getValoreAggiunto2007 over FORMULA_5 with the ponderazione. FORMULA_5 is also the count of
	 * formula17_740.
	 */
	private void formulaA06_740() throws Exception {
		try {
			double numeratore = CalcoliUtili
					.getValoreAggiunto2007(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_5,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_10 counterpart of formulaA06_740.
	 */
	private void formulaA06_760() throws Exception {
		try {
			double numeratore = CalcoliUtili
					.getValoreAggiunto2007(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_10,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * getValoreAggiunto2007 over FORMULA_4 with the ponderazione, with no floor.
	 */
	private void formulaA04_740() throws Exception {
		try {
			double numeratore = CalcoliUtili
					.getValoreAggiunto2007(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_4,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * getValoreAggiunto2007 over FORMULA_1 with the ponderazione, floored at the ponderazione
	 * before dividing. Example: count 0.5 with pond 1 becomes 1, so 25000 gives 25.
	 */
	private void formulaA09_740() throws Exception {
		try {
			double numeratore = CalcoliUtili
					.getValoreAggiunto2007(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			double pond = calcolo.getPonderazioneMesi();

			if (numAdd < pond)
				numAdd = pond;

			valoreCalcolato = numeratore / (numAdd * 1000);

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_9 counterpart of formulaA04_740, with no floor.
	 */
	private void formulaA04_760() throws Exception {
		try {
			double numeratore = CalcoliUtili
					.getValoreAggiunto2007(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_9,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_6 counterpart of formulaA09_740, with the same floor at the ponderazione.
	 */
	private void formulaA09_760() throws Exception {
		try {
			double numeratore = CalcoliUtili
					.getValoreAggiunto2007(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			double pond = calcolo.getPonderazioneMesi();

			if (numAdd < pond)
				numAdd = pond;

			valoreCalcolato = numeratore / (numAdd * 1000);

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Seasonal variant. The effective weighting is the smaller of the ponderazione and
	 * getPondStag(), and it is used for the NumeroAddetti instance, for calcola and as the floor
	 * of the FORMULA_3 count. Example: ponderazione 1 and 146 days give 146 / 365 = 0.4, so a
	 * count of 0.3 is raised to 0.4.
	 */
	private void formulaUG58U_740() throws Exception {
		try {
			double pond = calcolo.getPonderazioneMesi();

			double pond_stag = getPondStag();

			// If getMaxUnitaLocali returns 0, getPondStag is 0 and so is nuovoPond. A zero count
			// then yields NaN or Infinity, which the catch turns into the not-computable result.
			double nuovoPond = Math.min(pond, pond_stag);

			double numeratore = CalcoliUtili
					.getValoreAggiunto2007(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
					calcolo.getPosizione(), nuovoPond);

			if (numAdd < nuovoPond)
				numAdd = nuovoPond;

			valoreCalcolato = numeratore / (numAdd * 1000);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_8 counterpart of formulaUG58U_740, with the same seasonal weighting and floor.
	 */
	private void formulaUG58U_760() throws Exception {
		try {
			double pond = calcolo.getPonderazioneMesi();

			double pond_stag = getPondStag();

			double nuovoPond = Math.min(pond, pond_stag);

			double numeratore = CalcoliUtili
					.getValoreAggiunto2007(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8,
					calcolo.getPosizione(), nuovoPond);

			if (numAdd < nuovoPond)
				numAdd = nuovoPond;

			valoreCalcolato = numeratore / (numAdd * 1000);

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// Seasonal weighting: days of the local units, capped at 365, as a fraction of the year.
	protected double getPondStag() {
		// Examples: 73 gives 0.2, and 400 is capped at 365 and gives 1.0. A negative value is not
		// floored and yields a negative weighting. Protected, so a subclass can supply its own
		// weighting to the seasonal routines.
		double val = 0;
		double pond_stag = 0;

		val = Math.min(
				calcolo.getMaxUnitaLocali("B00901", "B00901"), 365);

		pond_stag = val / 365;

		return pond_stag;
	}

	/**
	 * The seasonal weighting comes from getMaxVBS, capped at 365 and divided by 365, combined with
	 * the ponderazione by min. The numerator is built here from revenues, proceeds, stocks, aggi
	 * items and costs, instead of a CalcoliUtili value-added helper. The count is FORMULA_3,
	 * floored at the weighting.
	 */
	private void formulaUG60U_740() throws Exception {
		try {
			double pond = calcolo.getPonderazioneMesi();

			// Examples: 500 gives 365, so pond_stag is 1.0; 180 stays 180, giving about 0.49.
			// getMaxVBS is called a second time when its first result is 365 or less.
			double MAX_DAYS = getMaxVBS() > 365 ? 365 : getMaxVBS();

			double pond_stag = MAX_DAYS / 365;

			double nuovoPond = Math.min(pond, pond_stag);

			// Each clamp stops a term from turning negative: the extra proceeds net of 85F,
			// rimanenze, esistenze, the aggi cost and the purchase-and-stock cost. For example,
			// other proceeds of 2000 against 85F of 3000 contribute 0 rather than -1000.
			double numeratore = CalcoliUtili.getRicaviArt85ab(calcolo
					.getPosizione())
					+ max(CalcoliUtili.getAltriProventi(calcolo.getPosizione())
							- CalcoliUtili.getAltriProventi85F(calcolo
									.getPosizione()), 0)
					+ max(CalcoliUtili.getRimanenze(calcolo.getPosizione()), 0)
					- max(CalcoliUtili.getEsistenze(calcolo.getPosizione()), 0)
					+ CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
					- max(
							0,
							CalcoliUtili.getEsistenzeAggi(calcolo
									.getPosizione())
									+ CalcoliUtili.getAcquistiAggi(calcolo
											.getPosizione())
									- CalcoliUtili.getRimanenzeAggi(calcolo
											.getPosizione()))
					- max(
							CalcoliUtili.getAcquisti(calcolo.getPosizione())
									+ CalcoliUtili
											.getEsistenzeNonUltra(calcolo
													.getPosizione())
									+ CalcoliUtili.getEsistenzeUltraArt93(calcolo
													.getPosizione())
									- CalcoliUtili
											.getRimanenzeNonUltra(calcolo
													.getPosizione())
									- CalcoliUtili.getRimanenzeUltraArt93(calcolo
													.getPosizione())
									+ CalcoliUtili
											.getCostoProduzioneServizi(calcolo
													.getPosizione()), 0)
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo
							.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
					- CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())
					- CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo
							.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
					calcolo.getPosizione(), nuovoPond);

			if (numAdd < nuovoPond)
				numAdd = nuovoPond;

			valoreCalcolato = numeratore / (numAdd * 1000);

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same weighting as formulaUG60U_740, but the numerator is CalcoliUtili.getValoreAggiunto2007
	 * and the count uses FORMULA_8.
	 */
	private void formulaUG60U_760() throws Exception {
		try {
			double pond = calcolo.getPonderazioneMesi();

			double MAX_DAYS = getMaxVBS() > 365 ? 365 : getMaxVBS();

			double pond_stag = MAX_DAYS / 365;

			double nuovoPond = Math.min(pond, pond_stag);

			double numeratore = CalcoliUtili
					.getValoreAggiunto2007(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8,
					calcolo.getPosizione(), nuovoPond);

			if (numAdd < nuovoPond)
				numAdd = nuovoPond;

			valoreCalcolato = numeratore / (numAdd * 1000);

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// Largest value over all multiple forms of max(B02901 + B02902, B02501, B02801).
	protected double getMaxVBS() throws Exception {

		// With no forms, or when no form gives a positive value, the result stays 0, because val
		// and max start at 0 and a negative maxTemp never passes the test. Example: form 0 gives
		// max(100 + 50, 120, 80) = 150 and form 1 gives 200, so the result is 200.
		double val = 0.0d;
		double max = 0.0d;
		double maxTemp = 0.0d;
		double maxB02901 = 0.0d;
		double maxB02902 = 0.0d;
		double maxB29 = 0.0d;
		double maxB02501 = 0.0d;
		double maxB02801 = 0.0d;

		int nNumeroQuadri = calcolo.getNumeroQuadriMultipli();

		for (int i = 0; i < nNumeroQuadri; i++) {

			maxB02901 = calcolo.getDoubleValueQuadroMultiplo("B02901", i);
			maxB02902 = calcolo.getDoubleValueQuadroMultiplo("B02902", i);
			maxB29 = maxB02901 + maxB02902;
			maxB02501 = calcolo.getDoubleValueQuadroMultiplo("B02501", i);
			maxB02801 = calcolo.getDoubleValueQuadroMultiplo("B02801", i);
			maxTemp = max(max(maxB29, maxB02501), maxB02801);

			// The >= lets an equal value replace the current one. This changes nothing, because
			// val and max always hold the same number.
			if (maxTemp >= max) {
				max = maxTemp;
				val = maxTemp;
			}
		}
		return val;
	}

	/**
	 * Numerator: getRicavi plus aggi revenues minus aggi costs, minus max(0, getCvProd + Art93
	 * Ultra stock change − D05401), minus services, other services, third-party goods, sundry
	 * charges and getComponentiNegativeNettoUtili. The count is FORMULA_3 with the ponderazione,
	 * reduced by one when D00101 is 1 or 2, then floored.
	 */
	private void formulaUM04U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione())
					+ CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
					- CalcoliUtili.getCvAggi(calcolo.getPosizione())
					- max(
							0,
							CalcoliUtili.getCvProd(calcolo.getPosizione())
									+ CalcoliUtili.getEsistenzeUltraArt93(calcolo
											.getPosizione())
									- CalcoliUtili.getRimanenzeUltraArt93(calcolo
											.getPosizione())
									- CalcoliUtili.getDoubleValue(
											"D05401", calcolo
													.getPosizione()))
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo
							.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
					- CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())
					- CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo
							.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			// Example: D00101 = 2 and a count of 3.4 give 2.4. With a count of 1.2 and
			// ponderazione 1, the result 0.2 is raised back to 1 below.
			if (CalcoliUtili.getDoubleValue(
					"D00101",
					calcolo.getPosizione()) == 1
					|| CalcoliUtili.getDoubleValue(
							"D00101",
							calcolo.getPosizione()) == 2)
				numAdd = numAdd - 1.0d;

			// The floor comes after the subtraction, so removing one cannot leave the count below
			// the ponderazione.
			if (numAdd < calcolo.getPonderazioneMesi())
				numAdd = calcolo.getPonderazioneMesi();

			valoreCalcolato = numeratore / (numAdd * 1000);

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_8 counterpart of formulaUM04U_740, with the same D00101 adjustment, floor and
	 * numerator.
	 */
	private void formulaUM04U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione())
					+ CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
					- CalcoliUtili.getCvAggi(calcolo.getPosizione())
					- max(
							0,
							CalcoliUtili.getCvProd(calcolo.getPosizione())
									+ CalcoliUtili.getEsistenzeUltraArt93(calcolo
											.getPosizione())
									- CalcoliUtili.getRimanenzeUltraArt93(calcolo
											.getPosizione())
									- CalcoliUtili.getDoubleValue(
											"D05401", calcolo
													.getPosizione()))
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo
							.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
					- CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())
					- CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo
							.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			if (CalcoliUtili.getDoubleValue(
					"D00101",
					calcolo.getPosizione()) == 1
					|| CalcoliUtili.getDoubleValue(
							"D00101",
							calcolo.getPosizione()) == 2)
				numAdd = numAdd - 1.0d;

			if (numAdd < calcolo.getPonderazioneMesi())
				numAdd = calcolo.getPonderazioneMesi();

			valoreCalcolato = numeratore / (numAdd * 1000);

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * getValoreAggiunto2010 over FORMULA_106 with the ponderazione. There are no local checks; the
	 * quotient goes to analizza with the default control that carries the ponderazione.
	 */
	private void formulaVG74U_740() throws Exception {

		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
				.getPosizione());

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
				.getPonderazioneMesi());
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_106,
				calcolo.getPosizione(), calcolo.getPonderazioneMesi());

		valoreCalcolato = numeratore / (numAdd * 1000);

		new StimaIndiceCoerenzaSvc().analizza(this,
				new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
						calcolo.getPonderazioneMesi()));

	}

	/**
	 * FORMULA_107 counterpart of formulaVG74U_740.
	 */
	private void formulaVG74U_760() throws Exception {

		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
				.getPosizione());

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
				.getPonderazioneMesi());
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_107,
				calcolo.getPosizione(), calcolo.getPonderazioneMesi());

		valoreCalcolato = numeratore / (numAdd * 1000);

		new StimaIndiceCoerenzaSvc().analizza(this,
				new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
						calcolo.getPonderazioneMesi()));

	}

    /*
     * Value-added consistency indices: each formula routine computes the value and stores
     * the result, sign flag and consistency outcome on the inherited state.
     */
	private void formulaVM04U_740() throws Exception {
	    // Numerator like formulaUM04U_740, but it starts from getRicavi2007, subtracts D05101
	    // inside the clamped production cost, and uses getCeServiziEuroMax in place of services
	    // and third-party goods. The count is FORMULA_121 with the ponderazione, minus one when
	    // D00101 is 1 or 2, then floored.
	    try {
		 	double numeratore = CalcoliUtili.getRicavi2007(calcolo.getPosizione()) +
		 					    CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - 
		 				        CalcoliUtili.getCvAggi(calcolo.getPosizione()) -
		 				        max(0,CalcoliUtili.getCvProd(calcolo.getPosizione()) +
		 				           CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
		 				           CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()) -
		 				           CalcoliUtili.getDoubleValue("D05101",calcolo.getPosizione())) -
		 				        CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione()) -
		 				        CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) -
		 				        CalcoliUtili.getOneriDiversi(calcolo.getPosizione()) -
		 				        CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
		 				
		 	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		 	double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_121,calcolo.getPosizione(),calcolo.getPonderazioneMesi());
		 	if (CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 1 ||
		 	    CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 2)
		 			numAdd -= 1;
		 	
		 	if (numAdd < calcolo.getPonderazioneMesi())
		 		numAdd = calcolo.getPonderazioneMesi();
		 	valoreCalcolato = numeratore / (numAdd * 1000);
		 	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
		 			throw new ArithmeticException();
		 	} 
		 	if (valoreCalcolato < 0){
		 			segno = 1;
	        }
		 	if (valoreCalcolato < min || valoreCalcolato > max){
		 		coerente = 1;
		 	}
		 	// Applied after the range test, so with ponderazione 0 coerente ends at 0 even for an
		 	// out-of-range value, while segno is kept.
		 	if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}
	    } catch (ArithmeticException ae) {
    		valoreCalcolato = 0;
 	    	calcolabile = 1;
    		// On the catch path a zero ponderazione also leaves coerente at 0; calcolabile is
    		// still raised.
    		if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}else{
	    		coerente = 1;
		 	}
	    }
	}

	/**
	 * FORMULA_122 counterpart of formulaVM04U_740, with the same numerator, D00101 adjustment,
	 * floor and zero-ponderazione rule.
	 */
	private void formulaVM04U_760() throws Exception {
	    try {
	    	double numeratore = CalcoliUtili.getRicavi2007(calcolo.getPosizione()) +
				 				CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - 
				 				CalcoliUtili.getCvAggi(calcolo.getPosizione()) -
				 				max(0,CalcoliUtili.getCvProd(calcolo.getPosizione()) +
				 				CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
				 				CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()) -
				 				CalcoliUtili.getDoubleValue("D05101",calcolo.getPosizione())) -
				 				CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione()) -
				 				CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) - 
				 				CalcoliUtili.getOneriDiversi(calcolo.getPosizione()) -
				 				CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
				 				
		 	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		 	double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_122,calcolo.getPosizione(),calcolo.getPonderazioneMesi());
		 	if (CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 1 ||
		 	    CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 2)
			 	numAdd -= 1;
		 	
		 	if (numAdd < calcolo.getPonderazioneMesi())
		 		numAdd = calcolo.getPonderazioneMesi();
		 	valoreCalcolato = numeratore / (numAdd * 1000);
		 	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
		 		throw new ArithmeticException();
		 	}
		 	if (valoreCalcolato < 0){ 
		 		segno = 1;
	        }
		 	if (valoreCalcolato < min || valoreCalcolato > max){
		 		coerente = 1;
		 	}
		 	if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}
	    } catch (ArithmeticException ae) {
		 	valoreCalcolato = 0;
		 	calcolabile = 1;
		 	if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}else{
		 		coerente = 1;
		 	}
		}
	}


	/**
	 * getValoreAggiunto2007 plus field D04301 read through getDoubleValue on this object, over
	 * FORMULA_3 with the ponderazione. Example: 58000 + 2000 over 2 employees gives 30.
	 */
	private void formulaTM81U_740() throws Exception {
		 try{
	    	 double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) + getDoubleValue("D04301");
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato)
						|| Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 } 
			 if (valoreCalcolato < min
						|| valoreCalcolato > max){
				coerente = 1;
			 }

		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 coerente = 1;
		 }
	}

	/**
	 * FORMULA_8 counterpart of formulaTM81U_740, with the same D04301 term.
	 */
	private void formulaTM81U_760() throws Exception {
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) + getDoubleValue("D04301");
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8,
						calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 } 
			 if (valoreCalcolato < min || valoreCalcolato > max){
				coerente = 1;
			 }

		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 coerente = 1;
		 }
	}


	/**
	 * getValoreAggiunto2010 over FORMULA_52 with the ponderazione, plus the count returned for
	 * getGiornateSospensione(8). Here the suspension count is added, unlike formulaUD39U_740 and
	 * formulaVD02U_740, which subtract theirs.
	 */
	private void formulaUD15U_740() throws Exception {
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_52,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			 // Example: 2.0 + 0.25 = 2.25, so 45000 / 2250 = 20.
			 numAdd += numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), calcolo.getPosizione()); 
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato)
						|| Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 }
			 if (valoreCalcolato < min
						|| valoreCalcolato > max){
				coerente = 1;
			 }

		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 coerente = 1;
		 }
	}

	/**
	 * FORMULA_53 counterpart of formulaUD15U_740, adding the same suspension term keyed by 8.
	 */
	private void formulaUD15U_760() throws Exception {
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_53,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			 numAdd += numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), calcolo.getPosizione()); 
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 } 
			 if (valoreCalcolato < min || valoreCalcolato > max){
				coerente = 1;
			 }

		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 coerente = 1;
		 }
	}

	/**
	 * getValoreAggiunto2010 over FORMULA_106 with the ponderazione, floored at the ponderazione
	 * through max. Example: a count of 0.3 with ponderazione 0.5 becomes 0.5.
	 */
	private void formulaUM11U_740() throws Exception {
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_106,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());  
			 numAdd = max(numAdd, calcolo.getPonderazioneMesi());  
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato)
						|| Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 } 
			 if (valoreCalcolato < min
						|| valoreCalcolato > max){
				coerente = 1;
			 }

		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 coerente = 1;
		 }
	}

	/**
	 * FORMULA_107 counterpart of formulaUM11U_740, with the same floor.
	 */
	private void formulaUM11U_760() throws Exception {
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_107,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());  
			 numAdd = max(numAdd, calcolo.getPonderazioneMesi());  
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato)
						|| Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 } 
			 if (valoreCalcolato < min
						|| valoreCalcolato > max){
				coerente = 1;
			 }

		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 coerente = 1;
		 }
	}

	
	
	//UG42U
	private void formulaUG42U_740() throws Exception {
		// The numerator is getValoreAggiunto2010 minus field D04101. The count is FORMULA_93
		// without the ponderazione argument, floored at the ponderazione inside the division.
		// Example: 50000 − 5000 over a count of 1.5 gives 45000 / 1500 = 30.
		try {
			double numeratore =  (CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione())
					 			  - getDoubleValue("D04101"));
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93,
								    calcolo.getPosizione());
			valoreCalcolato = numeratore / (Math.max(calcolo.getPonderazioneMesi(), numAdd) * 1000);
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
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	//UG42U
	private void formulaUG42U_760() throws Exception {
		// FORMULA_94 counterpart of formulaUG42U_740, with the same D04101 deduction and floor.
		try {
			double numeratore =  (CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione())
					 			  - getDoubleValue("D04101"));
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94,
					                calcolo.getPosizione());
			valoreCalcolato = numeratore / (Math.max(calcolo.getPonderazioneMesi(), numAdd) * 1000);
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
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	
	//UG46U
	private void formulaUG46U_740() throws Exception {
		// getValoreAggiunto2010 over FORMULA_96 with the ponderazione and no floor, so a tiny
		// count inflates the value, e.g. 3000 over 0.1 gives 30.
		try {
			double numeratore =  (CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione()));
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_96,
								   calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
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
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	
	//UG46U
	private void formulaUG46U_760() throws Exception {
		// FORMULA_97 counterpart of formulaUG46U_740.
		try {
			double numeratore = (CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione()));
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_97,
							        calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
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
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	//VD02U
	private void formulaVD02U_740() throws Exception {
		 // Count: FORMULA_96 with the ponderazione, minus the count for
		 // getGiornateSospensione(17), with no floor. A zero ponderazione clears coerente on both
		 // paths. If the subtraction reaches exactly 0, the division yields Infinity or NaN and
		 // the catch path.
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_96,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			 // Example: 2.0 − 0.5 = 1.5. A difference below zero with a positive numerator gives a
			 // negative quotient, which sets segno.
			 numAdd -= numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(17), calcolo.getPosizione());
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato)
						|| Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 }
			 if (valoreCalcolato < min
						|| valoreCalcolato > max){
				coerente = 1;
			 }
			 if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}
		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}else{
		 		coerente = 1;
		 	}
		 }
	}
		

	//VD02U
	private void formulaVD02U_760() throws Exception {
		 // Differs from formulaVD02U_740 in two ways: FORMULA_97 is called without the
		 // ponderazione argument, and the suspension count uses key 24 instead of 17. The
		 // zero-ponderazione rule is the same.
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_97,
					calcolo.getPosizione());
			 numAdd -= numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(24), calcolo.getPosizione());
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato)
						|| Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 }
			 if (valoreCalcolato < min
						|| valoreCalcolato > max){
				coerente = 1;
			 }
			 if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}
		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}else{
		 		coerente = 1;
		 	}
		 }
	}


	/**
	 * Builds the same count as formulaVD02U_740, FORMULA_96 minus suspension key 17, but floors it
	 * at the ponderazione and hands the quotient to analizza with no local checks.
	 */
	private void formulaVD07B_740() throws Exception {
		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());				 				
		 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_96,
				calcolo.getPosizione(), calcolo.getPonderazioneMesi());
		 numAdd -= numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(17), calcolo.getPosizione());
		 if (numAdd < calcolo.getPonderazioneMesi())
		 	numAdd = calcolo.getPonderazioneMesi();
		 valoreCalcolato = numeratore / (numAdd * 1000);
		 new StimaIndiceCoerenzaSvc().analizza(this,
		 	new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}
	
	/**
	 * The count is FORMULA_97 without the ponderazione argument, minus suspension key 17, floored
	 * at the ponderazione, then passed to analizza.
	 */
	private void formulaVD07B_760() throws Exception {
		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());				 				
		 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_97,
				calcolo.getPosizione());
		 numAdd -= numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(17), calcolo.getPosizione());
		 if (numAdd < calcolo.getPonderazioneMesi())
		 	numAdd = calcolo.getPonderazioneMesi();
		 valoreCalcolato = numeratore / (numAdd * 1000);
		 new StimaIndiceCoerenzaSvc().analizza(this,
		 	new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}


	/**
	 * getValoreAggiunto2010 over FORMULA_96 with the ponderazione and no floor, then analizza.
	 */
	private void formulaVG66U_740() throws Exception {
		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());				 				
		 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_96,
				calcolo.getPosizione(), calcolo.getPonderazioneMesi());
		 valoreCalcolato = numeratore / (numAdd * 1000);
		 new StimaIndiceCoerenzaSvc().analizza(this,
		 	new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}
	
	/**
	 * FORMULA_97 counterpart of formulaVG66U_740.
	 */
	private void formulaVG66U_760() throws Exception {
		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());				 				
		 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_97,
				calcolo.getPosizione(), calcolo.getPonderazioneMesi());
		 valoreCalcolato = numeratore / (numAdd * 1000);
		 new StimaIndiceCoerenzaSvc().analizza(this,
		 	new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**
	 * getValoreAggiunto2010 over FORMULA_117, computed without the ponderazione argument. A zero
	 * ponderazione clears coerente on both paths.
	 */
	private void formulaVD01U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
					.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(
					numeroAddetti.FORMULA_117, calcolo.getPosizione());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
			else
				coerente = 1;
		}
	}

	/**
	 * Unlike formulaVD01U_740, FORMULA_118 is computed with the ponderazione. The
	 * zero-ponderazione rule is the same.
	 */
	private void formulaVD01U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
					.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(
					numeroAddetti.FORMULA_118, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
			else
				coerente = 1;
		}
	}

	/**
	 * getValoreAggiunto2010 over FORMULA_121 with the ponderazione, with no floor and no local
	 * checks, then analizza.
	 */
	private void formulaUM80U_740() throws Exception {
		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
				.getPosizione());
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
				.getPonderazioneMesi());
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_121,
				calcolo.getPosizione(), calcolo.getPonderazioneMesi());
		valoreCalcolato = numeratore / (numAdd * 1000);
		new StimaIndiceCoerenzaSvc().analizza(this,
				new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
						calcolo.getPonderazioneMesi()));
	}

	/**
	 * FORMULA_122 counterpart of formulaUM80U_740.
	 */
	private void formulaUM80U_760() throws Exception {
		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
				.getPosizione());
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
				.getPonderazioneMesi());
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_122,
				calcolo.getPosizione(), calcolo.getPonderazioneMesi());
		valoreCalcolato = numeratore / (numAdd * 1000);
		new StimaIndiceCoerenzaSvc().analizza(this,
				new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
						calcolo.getPonderazioneMesi()));
	}

	/**
	 * The count is built from fields: ponderazione + (NEW1 + A00401 + A00501 + A00601) / 312 +
	 * A00701 × ponderazione + (A01002 + A01102 + A01202_NEW) / 100, floored at the ponderazione.
	 * Example with ponderazione 1: 312 / 312 = 1, A00701 = 0, and 150 / 100 = 1.5, giving a total
	 * of 3.5.
	 */
	private void formulaUG41U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
					.getPosizione());

			double numAdd = 1.0 * calcolo.getPonderazioneMesi()
					+
					(getDoubleValue("NEW1") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
							)
					/ 312
					+ getDoubleValue("A00701") * calcolo.getPonderazioneMesi()
					+ (getDoubleValue("A01002") + getDoubleValue("A01102")
							+ getDoubleValue("A01202_NEW")
							) / 100;
			numAdd = Math.max(calcolo.getPonderazioneMesi(), numAdd);
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			// Clears the range outcome when the ponderazione is 0. The catch below applies the
			// same rule.
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
			else
				coerente = 1;
		}
	}

	/**
	 * Unlike formulaUG41U_740, the count has no leading ponderazione term. It sums (NEW1 + A00401
	 * + A00501 + A00601) / 312, A00701 × ponderazione, A01102 plus three _NEW fields over 100, and
	 * A01601 × ponderazione, then applies the floor.
	 */
	private void formulaUG41U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
					.getPosizione());

			double numAdd = (getDoubleValue("NEW1") + getDoubleValue("A00401") + getDoubleValue("A00501")
					+ getDoubleValue("A00601")) / 312
					+ getDoubleValue("A00701") * calcolo.getPonderazioneMesi()
					+ (getDoubleValue("A01102") + getDoubleValue("A01202_NEW")
							+ getDoubleValue("A01302_NEW") + getDoubleValue("A01402_NEW"))
					/ 100 + getDoubleValue("A01601") * calcolo.getPonderazioneMesi();
			// With every field at 0 the floor makes the count equal the ponderazione, so 0 becomes
			// 1 when the ponderazione is 1.
			numAdd = Math.max(calcolo.getPonderazioneMesi(), numAdd);
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
			else
				coerente = 1;
		}
	}

	/**
	 * Numerator: getRicavi2007 + (getRicaviAggi − getCvAggi) − CVPROD_POS_COSTR_ABB_EURO − costr −
	 * getCeServiziEuroMax − other services − sundry charges − negative components. The first cost
	 * is an F-field purchase-and-stock figure net of fields D05301, D06101, D05401 and D06201,
	 * clamped at 0. The count is FORMULA_111 with the ponderazione.
	 */
	private void formulaUK23U_740() throws Exception {
		try {
			double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());
			double aggi = CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
					- CalcoliUtili.getCvAggi(calcolo.getPosizione());
			// The clamped value is boxed into a Double and unboxed straight back into a double, so
			// the number is unchanged.
			double CVPROD_POS_COSTR_ABB_EURO = new Double(
					max((getDoubleValue("F01201") - getDoubleValue("D06101") - getDoubleValue("D05301")
							+ getDoubleValue("F01401")
							- (getDoubleValue("F01301") - getDoubleValue("D06201") - getDoubleValue("D05401")) + getDoubleValue("F01501")),
							0.0));
			// costr = (D05301 + D06101 + EsistenzeUltraArt93) − (D05401 + D06201 +
			// RimanenzeUltraArt93). For example 10000 − 4000 = 6000 lowers the numerator by 6000.
			double costr = getDoubleValue("D05301") + getDoubleValue("D06101")
					+ CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
					- (getDoubleValue("D05401") + getDoubleValue("D06201") + 
							+ CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));

			double numeratore = ricavi + aggi - CVPROD_POS_COSTR_ABB_EURO
					- costr - CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_111,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_112 counterpart of formulaUK23U_740, with the same two cost terms.
	 */
	private void formulaUK23U_760() throws Exception {
		try {
			double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());
			double aggi = CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
					- CalcoliUtili.getCvAggi(calcolo.getPosizione());
			double CVPROD_POS_COSTR_ABB_EURO = new Double(
					max((getDoubleValue("F01201") - getDoubleValue("D06101") - getDoubleValue("D05301")
							+ getDoubleValue("F01401")
							- (getDoubleValue("F01301") - getDoubleValue("D06201") - getDoubleValue("D05401")) + getDoubleValue("F01501")),
							0.0));
			double costr = getDoubleValue("D05301") + getDoubleValue("D06101") +
					CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - 
							(getDoubleValue("D05401") + getDoubleValue("D06201")
									+ CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));

			double numeratore = ricavi + aggi - CVPROD_POS_COSTR_ABB_EURO
					- costr - CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_112,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same structure as formulaUK23U_740, but fields D07801, D08001, D07901 and D08101 take the
	 * place of D06101, D05301, D06201 and D05401, and the count uses FORMULA_93.
	 */
	private void formulaUG40U_740() throws Exception {
		try {
			double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());
			double aggi = CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
					- CalcoliUtili.getCvAggi(calcolo.getPosizione());
			double CVPROD_POS_COSTR_ABB_EURO = new Double(
					max((getDoubleValue("F01201") - getDoubleValue("D07801") - getDoubleValue("D08001")
							- (getDoubleValue("F01301") - getDoubleValue("D07901") - getDoubleValue("D08101"))
							+ getDoubleValue("F01401") + getDoubleValue("F01501")),
							0.0));
			// costr = (D07801 + D08001 + EsistenzeUltraArt93) − (D07901 + D08101 +
			// RimanenzeUltraArt93). A negative costr raises the numerator.
			double costr = getDoubleValue("D07801") + getDoubleValue("D08001") +
					CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) 
					- (getDoubleValue("D07901") + getDoubleValue("D08101") +
							CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));

			double numeratore = ricavi + aggi - CVPROD_POS_COSTR_ABB_EURO
					- costr - CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_94 counterpart of formulaUG40U_740.
	 */
	private void formulaUG40U_760() throws Exception {
		try {
			double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());
			double aggi = CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
					- CalcoliUtili.getCvAggi(calcolo.getPosizione());
			double CVPROD_POS_COSTR_ABB_EURO = new Double(
					max((getDoubleValue("F01201") - getDoubleValue("D07801") - getDoubleValue("D08001")
							- (getDoubleValue("F01301") - getDoubleValue("D07901") - getDoubleValue("D08101"))
							+ getDoubleValue("F01401") + getDoubleValue("F01501")),
							0.0));
			double costr = getDoubleValue("D07801")
					+ getDoubleValue("D08001") +
					CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
					- 
					(getDoubleValue("D07901")
							+ getDoubleValue("D08101") + CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));

			double numeratore = ricavi + aggi - CVPROD_POS_COSTR_ABB_EURO
					- costr - CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * getValoreAggiunto2010 over FORMULA_119 with the ponderazione, with the usual checks and no
	 * zero-ponderazione rule.
	 */
	private void formulaA11_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
					.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(
					numeroAddetti.FORMULA_119, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_120 counterpart of formulaA11_740.
	 */
	private void formulaA11_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
					.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(
					numeroAddetti.FORMULA_120, calcolo.getPosizione(),
					calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * getValoreAggiunto2010 over FORMULA_117, computed without the ponderazione argument. It uses
	 * the same inputs as formulaVD01U_740 but has no zero-ponderazione rule.
	 */
	private void formulaA17_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
					.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(
					numeroAddetti.FORMULA_117, calcolo.getPosizione());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_118 with the ponderazione; counterpart of formulaA17_740.
	 */
	private void formulaA17_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
					.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(
					numeroAddetti.FORMULA_118, calcolo.getPosizione(),
					calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * getValoreAggiunto2010 over FORMULA_103 with the ponderazione, with the usual checks.
	 */
	private void formulaUG53U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
					.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(
					numeroAddetti.FORMULA_103, calcolo.getPosizione(),
					calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_104 counterpart of formulaUG53U_740.
	 */
	private void formulaUG53U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
					.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(
					numeroAddetti.FORMULA_104, calcolo.getPosizione(),
					calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

    /*
     * Coherence index on the value added per employee: each formula routine divides
     * the value added by the number of employees (times 1000) computed with the
     * formula of its study.
     */
  private void formulaUG91U_740() throws Exception {
    // Same inputs as formulaUG53U_740, getValoreAggiunto2010 over FORMULA_103 with the
    // ponderazione, plus the rule that clears coerente when the ponderazione is 0.
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_103,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());
      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
      // The comparison with 0d is exact, so a ponderazione such as 0.0001 keeps the normal range
      // outcome.
      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;

      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      } else {
        this.coerente = 1;
      }
    }
  }

  /**
   * FORMULA_104 counterpart of formulaUG91U_740, with the same zero-ponderazione rule.
   */
  private void formulaUG91U_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_104,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());
      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;

      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      } else {
        this.coerente = 1;
      }

    }
  }

  /**
   * getValoreAggiunto2010 over FORMULA_134 with the ponderazione. A zero ponderazione clears
   * coerente on both paths.
   */
  private void formulaUG93U_740() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_134,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());
      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      } else {
        this.coerente = 1;
      }
    }
  }

  /**
   * FORMULA_135 counterpart of formulaUG93U_740.
   */
  private void formulaUG93U_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_135,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());
      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      } else {
        this.coerente = 1;
      }
    }
  }

  /**
   * getValoreAggiunto2010 over FORMULA_111 with the ponderazione, with no local checks, then
   * analizza with the default control carrying the ponderazione.
   */
  private void formulaUG94U_740() throws Exception {
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
        .getPonderazioneMesi());

    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_111,
        this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

    this.valoreCalcolato = numeratore / (numAdd * 1000d);

    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  /**
   * FORMULA_112 counterpart of formulaUG94U_740.
   */
  private void formulaUG94U_760() throws Exception {
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
        .getPonderazioneMesi());

    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_112,
        this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

    this.valoreCalcolato = numeratore / (numAdd * 1000d);

    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  /**
   * getValoreAggiunto2010 over FORMULA_106 with the ponderazione. It uses the same inputs as
   * formulaVG74U_740 but checks the value locally instead of calling analizza.
   */
  private void formulaTK30U_740() throws Exception {
    try {

      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_106,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }

    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  /**
   * FORMULA_107 counterpart of formulaTK30U_740.
   */
  private void formulaTK30U_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_107,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }
  }

  /**
   * getValoreAggiunto2010 over FORMULA_93 with the ponderazione, floored at the ponderazione
   * through max before dividing. Example: a count of 0.2 with ponderazione 1 becomes 1.
   */
  private void formulaA12_740() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = max(this.calcolo.getPonderazioneMesi(),
          numeroAddetti.calcola(numeroAddetti.FORMULA_93,
              this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi()));
      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }
  }

  /**
   * FORMULA_94 counterpart of formulaA12_740, with the same floor.
   */
  private void formulaA12_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = max(this.calcolo.getPonderazioneMesi(),
          numeroAddetti.calcola(numeroAddetti.FORMULA_94,
              this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi()));
      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;

    }
  }

  /**
   * getValoreAggiunto2010 over FORMULA_108 with the ponderazione, with the usual checks.
   */
  private void formulaUG82U_740() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_108,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  /**
   * FORMULA_109 counterpart of formulaUG82U_740.
   */
  private void formulaUG82U_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_109,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  /**
   * getValoreAggiunto2010 over FORMULA_111 with the ponderazione. It uses the same inputs as
   * formulaUG94U_740 but checks the value locally.
   */
  private void formulaUK19U_740() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_111,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  /**
   * FORMULA_112 counterpart of formulaUK19U_740.
   */
  private void formulaUK19U_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_112,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  /**
   * getValoreAggiunto2010 over FORMULA_115 with the ponderazione, with the usual checks.
   */
  private void formulaA16_740() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_115,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  /**
   * FORMULA_116 counterpart of formulaA16_740.
   */
  private void formulaA16_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_116,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  /**
   * The count is the FORMULA_121 count with the ponderazione, minus field Z00801 divided by 312,
   * floored at the ponderazione, and the quotient then goes to analizza. Example: 3.0 − 624 / 312
   * = 1.0.
   */
  private void formulaVG50U_740() throws Exception {
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
        .getPonderazioneMesi());
    double numAdd = numeroAddetti
        .calcola(numeroAddetti.FORMULA_121, this.calcolo.getPosizione(),
            this.calcolo.getPonderazioneMesi())
        - (getDoubleValue("Z00801") / 312d);
    numAdd = max(numAdd, this.calcolo.getPonderazioneMesi());
    this.valoreCalcolato = numeratore / (numAdd * 1000d);
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  /**
   * FORMULA_122 counterpart of formulaVG50U_740, with the same Z00801 deduction and floor.
   */
  private void formulaVG50U_760() throws Exception {
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
        .getPonderazioneMesi());
    double numAdd = numeroAddetti
        .calcola(numeroAddetti.FORMULA_122, this.calcolo.getPosizione(),
            this.calcolo.getPonderazioneMesi())
        - (getDoubleValue("Z00801") / 312d);
    numAdd = max(numAdd, this.calcolo.getPonderazioneMesi());
    this.valoreCalcolato = numeratore / (numAdd * 1000d);
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  /**
   * getValoreAggiunto2010 over FORMULA_93 without the ponderazione argument, floored at the
   * ponderazione inside the division, then analizza.
   */
  private void formulaVG55U_740() throws Exception {
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
        .getPonderazioneMesi());
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93,
        this.calcolo.getPosizione());
    this.valoreCalcolato = numeratore
        / (Math.max(this.calcolo.getPonderazioneMesi(), numAdd) * 1000d);
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  /**
   * FORMULA_94 counterpart of formulaVG55U_740.
   */
  private void formulaVG55U_760() throws Exception {
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
        .getPonderazioneMesi());
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94,
        this.calcolo.getPosizione());
    this.valoreCalcolato = numeratore
        / (Math.max(this.calcolo.getPonderazioneMesi(), numAdd) * 1000d);
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  /**
   * Seasonal weighting like formulaUG58U_740, the min of the ponderazione and getPondStag, applied
   * to getValoreAggiunto2010 over FORMULA_93 and used as the floor. analizza still receives the
   * original ponderazione, not nuovoPond.
   */
  private void formulaVG58U_740() throws Exception {
    double pond = this.calcolo.getPonderazioneMesi();
    double pond_stag = getPondStag();

    double nuovoPond = Math.min(pond, pond_stag);
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93,
        this.calcolo.getPosizione(), nuovoPond);
    if (numAdd < nuovoPond) {
      numAdd = nuovoPond;
    }
    this.valoreCalcolato = numeratore / (numAdd * 1000d);
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));

  }

  /**
   * FORMULA_94 counterpart of formulaVG58U_740.
   */
  private void formulaVG58U_760() throws Exception {
    double pond = this.calcolo.getPonderazioneMesi();
    double pond_stag = getPondStag();
    double nuovoPond = Math.min(pond, pond_stag);
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94,
        this.calcolo.getPosizione(), nuovoPond);
    if (numAdd < nuovoPond) {
      numAdd = nuovoPond;
    }
    this.valoreCalcolato = numeratore / (numAdd * 1000d);
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  /**
   * The weighting comes from getMaxVBS_VG60U capped at 365 and divided by 365, combined by min
   * with the ponderazione. getValoreAggiunto2010 is divided by FORMULA_93 floored at that
   * weighting. Unlike the other seasonal routines, it hands the value to a
   * ControlloCalcoloIndiceCoerenzaDefault, which is built without any ponderazione.
   */
  private void formulaVG60U_740() throws Exception {

    double pond = this.calcolo.getPonderazioneMesi();
    double MAX_DAYS = getMaxVBS_VG60U() > 365 ? 365 : getMaxVBS_VG60U();
    double pond_stag = MAX_DAYS / 365d;

    double nuovoPond = Math.min(pond, pond_stag);
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93,
        this.calcolo.getPosizione(), nuovoPond);
    if (numAdd < nuovoPond) {
      numAdd = nuovoPond;
    }
    this.valoreCalcolato = numeratore / (numAdd * 1000d);
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

    /**
     * Value-added coherence index: computes the index value from value added and
     * the number of employees under several formula variants, then runs the
     * coherence checks.
     */
    //formula per VG60U
	private void formulaVG60U_760() throws Exception {
		// FORMULA_94 counterpart of formulaVG60U_740, with the same weighting and the same control
		// object without ponderazione.
		final double pond = calcolo.getPonderazioneMesi();

		double MAX_DAYS = (getMaxVBS_VG60U()>365)?365:getMaxVBS_VG60U();

		// calcolo pondST = VBS/365;
		double pond_stag = MAX_DAYS/365;

		// calcolo ponderazione effettiva min(pond, pondST)
		final double nuovoPond = Math.min(pond, pond_stag);

		// calcolo numeratore (valore aggiunto)
		final double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());

		// calcolo denominatore (numero addetti)
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94, calcolo.getPosizione(), nuovoPond);
		if(numAdd < nuovoPond)
			numAdd = nuovoPond;

		valoreCalcolato = (numeratore / (numAdd * 1000));

		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

    //formula per UM81U
    private void formulaUM81U_740() throws Exception {
    	//calcolo numeratore = valore aggiunto + D03801 (componenti straordinari di reddito)
    	final double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione()) + getDoubleValue("D03801");
    	//calcolo denominatore (numero addetti)

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		// The count uses FORMULA_121 with the ponderazione and is floored at it on the next line.
		// The quotient then goes to analizza with no local checks.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_121, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
		numAdd = max(numAdd, calcolo.getPonderazioneMesi());

    	valoreCalcolato = (numeratore / (numAdd * 1000));
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}
	/**
	 * FORMULA_122 counterpart of formulaUM81U_740, with the same D03801 term and floor.
	 */
	private void formulaUM81U_760() throws Exception {
    	//calcolo numeratore = valore aggiunto + D03801 (componenti straordinari di reddito)
    	final double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione()) + getDoubleValue("D03801");
    	//calcolo denominatore (numero addetti)
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_122, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
		numAdd = max(numAdd, calcolo.getPonderazioneMesi());

    	valoreCalcolato = (numeratore / (numAdd * 1000));
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

    //formula per VD16U
    private void formulaVD16U_760() throws Exception {
    	//calcolo numeratore (valore aggiunto)
    	final double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
    	//calcolo denominatore (numero addetti)
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		// The count is FORMULA_120 without the ponderazione argument, floored at the ponderazione.
		// For example a count of 0.6 with ponderazione 1 becomes 1.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_120, calcolo.getPosizione());
	    numAdd = Math.max(calcolo.getPonderazioneMesi(), numAdd);

	    valoreCalcolato = (numeratore / (numAdd * 1000));
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}
    /**
     * FORMULA_119 counterpart of formulaVD16U_760.
     */
    private void formulaVD16U_740() throws Exception {
    	//calcolo numeratore (valore aggiunto)
    	final double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
    	//calcolo denominatore (numero addetti)
    	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
    	double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_119, calcolo.getPosizione());
    	numAdd = Math.max(calcolo.getPonderazioneMesi(), numAdd);

    	valoreCalcolato = (numeratore / (numAdd * 1000));
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}
    
	//calcolo VBS per VG60U
	protected double getMaxVBS_VG60U() throws Exception {
		// Runs the same scan as getMaxVBS on different fields, taking per form the max of B03101 +
		// B03102, B02701 and B03001 and keeping the largest. It returns 0 with no forms or no
		// positive value. For example, forms giving 90 and 40 return 90.
		double val = 0.0;
		double max = 0.0;
		double  maxTemp = 0.0;

		double  maxB03101;
		double  maxB03102;
		double  maxB31;
		double  maxB02701;
		double  maxB03001;
		int nNumeroQuadri = calcolo.getNumeroQuadriMultipli();  

		for (int i = 0; i < nNumeroQuadri; i++)
		{
			maxB03101 = calcolo.getDoubleValueQuadroMultiplo("B03101", i);
			maxB03102 = calcolo.getDoubleValueQuadroMultiplo("B03102", i);
			maxB31 = maxB03101 + maxB03102;

			maxB02701 = calcolo.getDoubleValueQuadroMultiplo("B02701", i);
			maxB03001 = calcolo.getDoubleValueQuadroMultiplo("B03001", i);

			// massimo valore tra B31, B02701, B03001
			maxTemp = max(max(maxB31, maxB02701), maxB03001);

			if(maxTemp >= max) {
				val =  maxTemp;
				max = maxTemp;
			}
		}
        
		return val;
	}

	/**	Formula per A11	- Il valore aggiunto è da modello  - Numero addetti N  [ART-24-TER, ART-25,T-86 + ART-24-BIS, ART-29, T-86] */
	private void formula2013_A11_740() throws Exception {
		// The numerator is getValoreAggiunto2013 and the count is NumeroAddettiA11.getADD_N with
		// the ponderazione and true; the quotient then goes to analizza. There is no try block, so
		// exceptions from these helpers propagate, and a zero count reaches analizza as Infinity
		// or NaN.
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-24-TER+ART-25]/T-86 + [ART-24-BIS+ART-29]/T-86
		NumeroAddettiA11 formulaNumAdd = new NumeroAddettiA11(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), true);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A11	- Il valore aggiunto è da modello  - Numero addetti N  [ART-24-TER, ART-25,T-86 + ART-29, T-86] */
	private void formula2013_A11_750() throws Exception {
		// Same as formula2013_A11_740, except that getADD_N receives false as its second argument.
		double valoreAggiunto = getValoreAggiunto2013();
		//Numero Addetti = [ART-24-TER+ART-25]/T-86 + [ 0+ART-29]/T-86
		NumeroAddettiA11 formulaNumAdd = new NumeroAddettiA11(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), false);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A15	- Il valore aggiunto è da modello  - Numero addetti N  [ART-37,T-86 + ART-40, T-86] */
	private void formula2014_A15_740() throws Exception {
		// getValoreAggiunto2013 over NumeroAddettiA15.getADD_N with the ponderazione and true,
		// then analizza.
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-37]/T-86 + [ART-40]/T-86
		NumeroAddettiA15 formulaNumAdd = new NumeroAddettiA15(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), true);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A15	- Il valore aggiunto è da modello  - Numero addetti N  [ART-37,T-86 + 0] */
	private void formula2014_A15_750() throws Exception {
		// Same as formula2014_A15_740, except that getADD_N receives false.
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-37]/T-86 + [0]/T-86
		NumeroAddettiA15 formulaNumAdd = new NumeroAddettiA15(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), false);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A12	- Il valore aggiunto è da modello  - Numero addetti N  [ART-30,T-86 + ART-34, T-86] */
	private void formula2013_A12_740() throws Exception {
		// getValoreAggiunto2013 over NumeroAddettiA12.getADD_N with the ponderazione and true,
		// then analizza.
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-30]/T-86 + [ART-34]/T-86
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), true);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A12-STAGIONALI	- Il valore aggiunto è da modello  - Numero addetti N  [ART-30,T-86 + ART-34, T-86] */
	private void formula2013_A12_1_740() throws Exception {
		// Seasonal A12 variant. pondStag is the getMaxUnitaLocali value for B01501 divided by 365
		// when it is below 365, and 1 otherwise; it goes to getADD_N_STAG with the ponderazione
		// and true. For example, 219 days give 0.6.
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-30]/T-86 + [ART-34]/T-86
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		double pondStag = 0d;
		// A value of exactly 365 takes the else branch, which yields 1, the same as 365 / 365.
		if(calcolo.getMaxUnitaLocali("B01501", "B01501") < 365) //TODO B03601+B03602
			pondStag = calcolo.getMaxUnitaLocali("B01501", "B01501")/365.0;
		else         // Sottimo il peggior caso possibile
			pondStag = 1;  

		double numAdd = formulaNumAdd.getADD_N_STAG(calcolo.getPonderazioneMesi(), pondStag, true);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A12	- Il valore aggiunto è da modello  - Numero addetti N  [ART-30,T-86 + 0] */
	private void formula2013_A12_760() throws Exception {
		// Same as formula2013_A12_740, except that getADD_N receives false.
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), false);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A12-STAGIONALI	- Il valore aggiunto è da modello  - Numero addetti N  [ART-30,T-86 + 0] */
	private void formula2013_A12_1_760() throws Exception {
		// Same seasonal weighting as formula2013_A12_1_740, but getADD_N_STAG receives false.
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		double pondStag = 0d;
		if(calcolo.getMaxUnitaLocali("B01501", "B01501") < 365) //TODO B03601+B03602
			pondStag = calcolo.getMaxUnitaLocali("B01501", "B01501")/365.0;
		else         // Sottimo il peggior caso possibile
			pondStag = 1;  

		double numAdd = formulaNumAdd.getADD_N_STAG(calcolo.getPonderazioneMesi(), pondStag, false);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per WM04U	- Il valore aggiunto è da modello  - Numero addetti N  [ART-30,T-86 + ART-34, T-86] */
	private void formulaWM04U_740() throws Exception {
		// Uses getValoreAggiuntoWM04U, whose production cost comes from CalcoliQuadroF_WM04U,
		// together with the A12 count class and true.
		double valoreAggiunto = getValoreAggiuntoWM04U();
		// Numero Addetti = [ART-30]/T-86 + [ART-34]/T-86
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), true);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per WM04U	- Il valore aggiunto è da modello  - Numero addetti N  [ART-30,T-86 + 0] */
	private void formulaWM04U_750() throws Exception {
		// Same as formulaWM04U_740, except that getADD_N receives false.
		double valoreAggiunto = getValoreAggiuntoWM04U();
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), false);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}


	/**	Formula per VG79U	- Il valore aggiunto è da modello  - Numero addetti N  [ART-52, T-86] */
	private void formula2013_VG79U_740_760() throws Exception {
		// getValoreAggiunto2013 over NumeroAddettiVG77U_VG79U.getNumeroAddettiPond with the
		// ponderazione and calcolo.isCodFisc(), with local checks. The finally block runs after
		// either path, so a ponderazione of 0 always ends with coerente 0, even after the catch
		// has set it to 1.
		try
		{
			double valoreAggiunto = getValoreAggiunto2013();
			// Numero Addetti =[ART-52]/T-86
			NumeroAddettiVG77U_VG79U formulaNumAdd = new NumeroAddettiVG77U_VG79U(calcolo.getPosizione());
			double numAdd = formulaNumAdd.getNumeroAddettiPond(calcolo.getPonderazioneMesi(), calcolo.isCodFisc());

			valoreCalcolato = valoreAggiunto / (numAdd*1000);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){ 
				throw new ArithmeticException();
			}
			
			if (valoreCalcolato < 0)
				segno = 1;

			//if min > valcalcolato OR valcalcolato > max => indice con segnalazione di incoerenza
			if((valoreCalcolato < min)||(valoreCalcolato > max))
				coerente = 1; 
		}
		// ERRORE - valore non calcolabile (NaN o infinito)
		catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		finally
		{   
			// Runs after the try and after the catch alike; calcolabile and valoreCalcolato keep
			// whatever the try or the catch set.
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		}


	}

	/**	Formula per VG79U	- Il valore aggiunto è da modello  - Numero addetti N  [0, T-86] */
	private void formula2013_VG79U_760() throws Exception {
		// Same as formula2013_VG79U_740_760, but it passes false instead of isCodFisc().
		try
		{
			double valoreAggiunto = getValoreAggiunto2013();
			// Numero Addetti =[0]/T-86
			NumeroAddettiVG77U_VG79U formulaNumAdd = new NumeroAddettiVG77U_VG79U(calcolo.getPosizione());
			double numAdd = formulaNumAdd.getNumeroAddettiPond(calcolo.getPonderazioneMesi(), false);


			valoreCalcolato = valoreAggiunto / (numAdd*1000);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){ 
				throw new ArithmeticException();
			}
			
			if (valoreCalcolato < 0)
				segno = 1;

			//if min > valcalcolato OR valcalcolato > max => indice con segnalazione di incoerenza
			if((valoreCalcolato < min)||(valoreCalcolato > max))
				coerente = 1; 
		}
		// ERRORE - valore non calcolabile (NaN o infinito)
		catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		finally
		{   
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		}


	}

	/**	Formula per VG77U	- Il valore aggiunto è da modello  - Numero addetti N  [ART-51, T-86] */
	private void formula2013_VG77U_740_760() throws Exception {
		// The code matches formula2013_VG79U_740_760 statement for statement, with the same helper
		// class and isCodFisc(). The two routine names therefore give the same result on the same
		// data.
		try
		{
			double valoreAggiunto = getValoreAggiunto2013();
			// Numero Addetti =[ART-51]/T-86
			NumeroAddettiVG77U_VG79U formulaNumAdd = new NumeroAddettiVG77U_VG79U(calcolo.getPosizione());
			double numAdd = formulaNumAdd.getNumeroAddettiPond(calcolo.getPonderazioneMesi(), calcolo.isCodFisc());

			valoreCalcolato = valoreAggiunto / (numAdd*1000 );

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){ 
				throw new ArithmeticException();
			}
			
			if (valoreCalcolato < 0)
				segno = 1;

			//if min > valcalcolato OR valcalcolato > max => indice con segnalazione di incoerenza
			if((valoreCalcolato < min)||(valoreCalcolato > max))
				coerente = 1; 
		}
		// ERRORE - valore non calcolabile (NaN o infinito)
		catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		finally
		{   
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		}


	}

	/**	Formula per VG77U	- Il valore aggiunto è da modello  - Numero addetti N  [0, T-86] */
	private void formula2013_VG77U_760() throws Exception {
		// Matches formula2013_VG79U_760: the shared helper is called with false, followed by the
		// same checks and the same finally rule.
		try
		{
			double valoreAggiunto = getValoreAggiunto2013();
			// Numero Addetti =[0]/T-86
			NumeroAddettiVG77U_VG79U formulaNumAdd = new NumeroAddettiVG77U_VG79U(calcolo.getPosizione());
			double numAdd = formulaNumAdd.getNumeroAddettiPond(calcolo.getPonderazioneMesi(), false);

			valoreCalcolato = valoreAggiunto / (numAdd*1000 );
			
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){ 
				throw new ArithmeticException();
			}
			
			if (valoreCalcolato < 0)
				segno = 1;

			//if min > valcalcolato OR valcalcolato > max => indice con segnalazione di incoerenza
			if((valoreCalcolato < min)||(valoreCalcolato > max))
				coerente = 1; 
		}
		// ERRORE - valore non calcolabile (NaN o infinito)
		catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		finally
		{   
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		}

	}

	/**	Formula per VG46U	- Il valore aggiunto è da modello  - Numero addetti N  [ART-41, T-86 + ART-44, T-86] */
	private void formula2013_VG46U_740_760() throws Exception {
		// getValoreAggiunto2013 over NumeroAddettiVG46U.getADD_N with the ponderazione and
		// isCodFisc(), then analizza with no local checks.
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-41]/T-86 + [ART-44]/T-86
		NumeroAddettiVG46U formulaNumAdd = new NumeroAddettiVG46U(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), calcolo.isCodFisc());

		valoreCalcolato = valoreAggiunto / (numAdd * 1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per VG46U	- Il valore aggiunto è da modello  - Numero addetti N  [0, T-86] */
	private void formula2013_VG46U_760() throws Exception {
		// Same as formula2013_VG46U_740_760, but getADD_N receives false.
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [0]/T-86
		NumeroAddettiVG46U formulaNumAdd = new NumeroAddettiVG46U(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), false);

		valoreCalcolato = valoreAggiunto / (numAdd * 1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per VG87U	- Il valore aggiunto è da modello  - Numero addetti N  RuTot */
	private void formula2013_VG87U_740() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		// Ditte individuali:
		// RuTot = somma rendite T-87 colonne 4 e 5 dove riga SEZIONE ATECO = J oppure
		// SEZIONE ATECO = K oppure ATECO DETTAGLIO = 6810
		// Tutte le altre imprese:
		// RuTot = somma qtyconserv righe croce T35
		double pond = calcolo.getPonderazioneMesi();
		
		// The count comes from NumeroAddettiVG87U.getNumeroAddettiDitteIndividuali with the
		// ponderazione and is floored at it. For example, 0.2 with ponderazione 1 becomes 1.
		NumeroAddettiVG87U formulaNumAdd = new NumeroAddettiVG87U(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getNumeroAddettiDitteIndividuali(pond);
		if(numAdd < pond)
			numAdd = pond;
		
		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per VG87U	- Il valore aggiunto è da modello  - Numero addetti N  RuTot  */
	private void formula2013_VG87U_750() throws Exception {
		// Same as formula2013_VG87U_740, but the count comes from getNumeroAddettiSocieta, with
		// the same floor.
		double valoreAggiunto = getValoreAggiunto2013();
		// RuTot = somma qtyconserv righe croce T35
		NumeroAddettiVG87U formulaNumAdd = new NumeroAddettiVG87U(calcolo.getPosizione());
		double pond = calcolo.getPonderazioneMesi();
		double numAdd = formulaNumAdd.getNumeroAddettiSocieta(pond);
		if(numAdd < pond)
			numAdd = pond;

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A16	- Il valore aggiunto è da modello  - Numero addetti N  [ART-75,T-86 + ART-77, T-86] */
	private void formula2013_A16_740() throws Exception {
		// getValoreAggiunto2013 over NumeroAddettiA16.getADD_N with the ponderazione and true,
		// then analizza.
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-75]/T-86 + [ART-77]/T-86
		NumeroAddettiA16 formulaNumAdd = new NumeroAddettiA16(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), true);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A16	- Il valore aggiunto è da modello  - Numero addetti N  [ART-75,T-86 + 0] */
	private void formula2013_A16_750() throws Exception {
		// Same as formula2013_A16_740, except that getADD_N receives false.
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-75]/T-86 + [0]/T-86
		NumeroAddettiA16 formulaNumAdd = new NumeroAddettiA16(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), false);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));

	}

	/**	Formula per A13	- Il valore aggiunto è da modello  - Numero addetti N  [ART-38,T-86 + ART-41, T-86] */
	private void formula2013_A13_740_750() throws Exception {
		// getValoreAggiunto2013 over NumeroAddettiA13.getADD_N with the ponderazione and
		// isCodFisc(), then analizza.
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-38]/T-86 + [ART-41]/T-86
		NumeroAddettiA13 formulaNumAdd = new NumeroAddettiA13(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), calcolo.isCodFisc());

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));

	}

    /**
     * Coherence index: gross added value per employee.
     * The formulas derive the added value and the number of employees
     * for each study and compute the resulting indicator.
     */
	private void formula2013_A14_740_750() throws Exception {
		// getValoreAggiunto2013 over NumeroAddettiA14.getNUMADD with the ponderazione and
		// isCodFisc(). The quotient is written as value / (1000 × count) and then goes to
		// analizza.
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA14 formulaNumAdd= new NumeroAddettiA14( calcolo.getPosizione() );
		double numAdd  = formulaNumAdd.getNUMADD(calcolo.getPonderazioneMesi(), calcolo.isCodFisc() );	
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	/**
	 * getValoreAggiunto2013 over NumeroAddettiA17.getADD_N with the ponderazione and true, then
	 * analizza.
	 */
	private void formula2013_A17_740() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA17 formulaNumAdd= new NumeroAddettiA17( calcolo.getPosizione() );
		double numAdd  = formulaNumAdd.getADD_N( calcolo.getPonderazioneMesi(), true /*codfisc*/);	
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	/**
	 * Same as formula2013_A17_740, except that getADD_N receives false.
	 */
	private void formula2013_A17_750() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA17 formulaNumAdd= new NumeroAddettiA17( calcolo.getPosizione() );
		double numAdd  = formulaNumAdd.getADD_N( calcolo.getPonderazioneMesi(), false /*codfisc*/);	
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	/**
	 * pondStag = D03701 / 365 with no cap or floor, passed to NumeroAddettiA16.getADD_N_STAG with
	 * the ponderazione and true. For example 292 gives 0.8, while 400 gives about 1.096.
	 */
	private void formula2013_A16_740_2() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA16 formulaNumAdd= new NumeroAddettiA16( calcolo.getPosizione() );
		double pondStag = getDoubleValue("D03701")/365;
		double numAdd  = formulaNumAdd.getADD_N_STAG( calcolo.getPonderazioneMesi(), pondStag, true /*codfisc*/);	
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	/**
	 * Same as formula2013_A16_740_2, except that getADD_N_STAG receives false.
	 */
	private void formula2013_A16_750_2() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA16 formulaNumAdd= new NumeroAddettiA16( calcolo.getPosizione() );
		double pondStag = getDoubleValue("D03701")/365;
		double numAdd  = formulaNumAdd.getADD_N_STAG( calcolo.getPonderazioneMesi(), pondStag, false /*codfisc*/);	
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	/**
	 * getValoreAggiunto2013 over NumeroAddettiA10.getNumeroAddetti with the ponderazione and
	 * isCodFisc(), then analizza.
	 */
	private void formula2013_A10() throws Exception {
		double pond = calcolo.getPonderazioneMesi(); 
		boolean isCodFisc =  calcolo.isCodFisc();
		double valoreAggiunto = getValoreAggiunto2013();		
		NumeroAddettiA10 formulaNumAdd= new NumeroAddettiA10( calcolo.getPosizione() );
		double numAdd  = formulaNumAdd.getNumeroAddetti(pond, isCodFisc);		
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	
	/**
	 * Value added from the model helpers: RICAVI revenue, plus aggi revenue minus the CV aggi
	 * clamped at 0, minus CVPROD in euro clamped at 0, minus CE_SERVIZI, minus the amounts from
	 * getF01701 and getF02201, minus getDeltaComponentiNegativi clamped at 0. Example: 200000 +
	 * (10000 − 4000) − 80000 − 30000 − 5000 − 2000 − 0 = 89000.
	 */
	private double getValoreAggiunto2013() throws Exception {
		RICAVI formuleRicavi = new RICAVI( calcolo.getPosizione() );
		CV 	   formuleCV     = new CV( calcolo.getPosizione() );
		CVPROD formuleCVProd = new CVPROD( calcolo.getPosizione() );
		CE_SERVIZI formuleSpeseServizi = new CE_SERVIZI( calcolo.getPosizione() );
		
		CalcoliQuadroF calcoliF = new CalcoliQuadroF();		
		
		double ricavi  										 = formuleRicavi.getRICAVI();
		// A negative CV aggi is treated as 0, so -500 becomes 0 and aggi equals the aggi revenue.
		double aggi    										 = formuleRicavi.getRICAVI_AGGI() - Math.max( formuleCV.getCV_AGGI(), 0 );
		double CVPROD_POS_EURO 								 = Math.max( formuleCVProd.getCVPROD_EURO(), 0 );
		double speseAcquistiServizi                          = formuleSpeseServizi.getCE_SERVIZI_EURO();  
		double altriCostiPerServizi 						 = calcoliF.getF01701(calcolo.getPosizione());
		double oneriDiversiDiGestione 						 = calcoliF.getF02201(calcolo.getPosizione());
		double altriComponentiNegativiAlNettoDegliUtiliAgliAssociati = Math.max( calcoliF.getDeltaComponentiNegativi(calcolo.getPosizione()), 0 );
		
		
		double valoreAggiunto =    ricavi + aggi
				-CVPROD_POS_EURO 
				-speseAcquistiServizi
				-altriCostiPerServizi
				-oneriDiversiDiGestione
				-altriComponentiNegativiAlNettoDegliUtiliAgliAssociati;
		return valoreAggiunto;
	}

	/**
	 * Same sum as getValoreAggiunto2013, except the production cost, which is taken from
	 * CalcoliQuadroF_WM04U.getCVPROD_POS_F_EURO with no clamp in this method.
	 */
	private double getValoreAggiuntoWM04U() throws Exception {
		RICAVI formuleRicavi = new RICAVI( calcolo.getPosizione() );
		CV 	   formuleCV     = new CV( calcolo.getPosizione() );
		CalcoliQuadroF_WM04U calcoliQuadroF_WM04U = new CalcoliQuadroF_WM04U(calcolo.getPosizione());
		CE_SERVIZI formuleSpeseServizi = new CE_SERVIZI( calcolo.getPosizione() );
		
		CalcoliQuadroF calcoliF = new CalcoliQuadroF();		
		
		double ricavi  										 = formuleRicavi.getRICAVI();
		double aggi    										 = formuleRicavi.getRICAVI_AGGI() - Math.max( formuleCV.getCV_AGGI(), 0 );
		double CVPROD_POS_EURO 								 = calcoliQuadroF_WM04U.getCVPROD_POS_F_EURO();
		double speseAcquistiServizi                          = formuleSpeseServizi.getCE_SERVIZI_EURO();  
		double altriCostiPerServizi 						 = calcoliF.getF01701(calcolo.getPosizione());
		double oneriDiversiDiGestione 						 = calcoliF.getF02201(calcolo.getPosizione());
		double altriComponentiNegativiAlNettoDegliUtiliAgliAssociati = Math.max( calcoliF.getDeltaComponentiNegativi(calcolo.getPosizione()), 0 );
		
		
		double valoreAggiunto =    ricavi + aggi
				-CVPROD_POS_EURO 
				-speseAcquistiServizi
				-altriCostiPerServizi
				-oneriDiversiDiGestione
				-altriComponentiNegativiAlNettoDegliUtiliAgliAssociati;
		return valoreAggiunto;	
	}
	
	/**
	 * getValoreAggiunto2013 over a count built here from position fields according to
	 * calcolo.getTipoReddito(), floored at the ponderazione, then analizza with no local checks.
	 */
	private void formula2013_VG81U() throws Exception {		
		double pond = calcolo.getPonderazioneMesi(); 
		calcolo.isCodFisc();
		double valoreAggiunto = getValoreAggiunto2013();		
		double numAdd = 0;
		// Only tipoReddito 1 and 2 set numAdd. Otherwise it stays 0 until the floor below raises
		// it to pond; with pond 0 the Infinity or NaN quotient goes to analizza without any check
		// in this method.
		if(calcolo.getTipoReddito() == 1){
			// A00101 to A00801 are summed and divided by 312, and only A00901 is weighted by
			// pond. The last three fields are summed and divided by 100, e.g. 50+30+20 gives 1.0.
			numAdd=1*pond+((
					getDoubleValue("A00101")+
					getDoubleValue("A00201")+
					getDoubleValue("A00301")+
					getDoubleValue("A00401")+
					getDoubleValue("A00501")+
					getDoubleValue("A00601")+
					getDoubleValue("A00701")+
					getDoubleValue("A00801"))/312+
					getDoubleValue("A00901")*pond+
					(
						getDoubleValue("A01102")+
						getDoubleValue("A01202")+
						getDoubleValue("A01302")
					)/100
				);
		}else if(calcolo.getTipoReddito() == 2){
			// For tipoReddito 2, A00901 and A01601 are both weighted by pond and there is no
			// leading pond term. With pond 1, fields summing 312, 100 and 1 give 1 + 1 + 1 = 3.
			numAdd=(
					getDoubleValue("A00101")+
					getDoubleValue("A00201")+
					getDoubleValue("A00301")+
					getDoubleValue("A00401")+
					getDoubleValue("A00501")+
					getDoubleValue("A00601")+
					getDoubleValue("A00701")+
					getDoubleValue("A00801")
				)/312+(
					getDoubleValue("A01202")+
    				getDoubleValue("A01302")+
    				getDoubleValue("A01402")+
    				getDoubleValue("A01502")
    			)/100+(
    				getDoubleValue("A00901")+
					getDoubleValue("A01601")
				)*pond;
		}
		if(numAdd<pond){
			numAdd=pond;
		}
		// Example: value added 89000 with a count of 3 gives 89000 / 3000, about 29.67.
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	/**
	 * Uses the same count scheme as formula2013_VG81U with different fields, plus local checks.
	 * The finally block sets coerente to 0 whenever the ponderazione is 0, after either the return
	 * in the try or the one in the catch.
	 */
	private void formula2013_VM23U() throws Exception {
		try {
			
			double pond = calcolo.getPonderazioneMesi();
			calcolo.isCodFisc();
			double valoreAggiunto = getValoreAggiunto2013();		
			double numAdd = 0;
			// Only tipoReddito 1 and 2 set numAdd. For any other value it stays 0 and the floor
			// below raises it to pond; only with pond 0 does the division yield Infinity or NaN,
			// which the check below routes to the catch.
			if(calcolo.getTipoReddito() == 1){
				// Same scheme as formula2013_VG81U: A00101 to A00401 are summed and divided by
				// 312 and only A00501 is weighted by pond, while the four fields in the inner
				// parentheses are summed and divided by 100.
				numAdd= 1*pond+((
						getDoubleValue("A00101")+
						getDoubleValue("A00201")+
						getDoubleValue("A00301")+
						getDoubleValue("A00401"))/312+
						getDoubleValue("A00501")*pond+(
							getDoubleValue("A01202")+
							getDoubleValue("A00702")+
							getDoubleValue("A00802")+
							getDoubleValue("A00902")
							)/100
					);
			}else if(calcolo.getTipoReddito() == 2){
				// tipoReddito 2: (A00101 … A00401) / 312 + (A00802 + A00902 + A01002 + A01102) /
				// 100 + A01201 × pond, with no leading pond term.
				numAdd=(
					getDoubleValue("A00101")+
					getDoubleValue("A00201")+
					getDoubleValue("A00301")+
					getDoubleValue("A00401")
					)/312+(
						getDoubleValue("A00802")+
						getDoubleValue("A00902")+
						getDoubleValue("A01002")+
						getDoubleValue("A01102")
					)/100+
					getDoubleValue("A01201")*pond;
			}
			if(numAdd<pond){
				numAdd=pond;
			}
			valoreCalcolato =  valoreAggiunto/(1000*numAdd);
			if(Double.isNaN(valoreCalcolato) ||  Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}		
			if(valoreCalcolato<0){
				segno=1;
			}		
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}
			// The explicit return does not skip the finally block, which still applies the
			// zero-ponderazione rule.
			return;
			
		}catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile=1;
			coerente=1;
			return;		

		}finally{
			if(calcolo.getPonderazioneMesi() == 0.0)
				coerente=0;
		}
	}
	
	/**
	 * Builds its own value added like getValoreAggiunto2013, but the production cost is
	 * CalcoliQuadroF_VG69U.getCVPROD_POS_COSTR_EURO, and the construction stock change (initial
	 * minus final) is also subtracted. The count is NumeroAddettiVG69U.getNumeroAddetti with the
	 * ponderazione and isCodFisc(), then analizza.
	 */
	private void formula2013_VG69U_740_760() throws Exception {

		RICAVI formuleRicavi = new RICAVI( calcolo.getPosizione() );
		CV 	   formuleCV     = new CV( calcolo.getPosizione() );
		CalcoliQuadroF_VG69U formuleQuadroF_VG69U = new CalcoliQuadroF_VG69U(calcolo.getPosizione());
		CE_SERVIZI formuleSpeseServizi = new CE_SERVIZI( calcolo.getPosizione() );

		CalcoliQuadroF calcoliF = new CalcoliQuadroF();		

		double ricavi  										 = formuleRicavi.getRICAVI();
		double aggi    										 = formuleRicavi.getRICAVI_AGGI() - Math.max( formuleCV.getCV_AGGI(), 0 );
		double CVPROD_POS_COSTR_EURO                         = formuleQuadroF_VG69U.getCVPROD_POS_COSTR_EURO() ;               
		double Esistenze_iniziali_costr_euro 				 = formuleQuadroF_VG69U.getEsistenze_iniziali_costr_euro();
		double Rimanenze_finali_costr_euro					 = formuleQuadroF_VG69U.getRimanenze_finali_costr_euro();
		double speseAcquistiServizi                          = formuleSpeseServizi.getCE_SERVIZI_EURO();               
		double altriCostiPerServizi 						 = calcoliF.getF01701(calcolo.getPosizione());
		double oneriDiversiDiGestione 						 = calcoliF.getF02201(calcolo.getPosizione());
		double altriComponentiNegativiAlNettoDegliUtiliAgliAssociati = Math.max(calcoliF.getDeltaComponentiNegativi(calcolo.getPosizione()), 0 );


		// Example: initial 12000 and final 7000 take another 5000 off. If the final stock exceeds
		// the initial one, the difference raises the value added instead.
		double valoreAggiunto =    
				ricavi + aggi
				- CVPROD_POS_COSTR_EURO                         
				-( Esistenze_iniziali_costr_euro - Rimanenze_finali_costr_euro ) 				
				-speseAcquistiServizi                          
				-altriCostiPerServizi 						 
				-oneriDiversiDiGestione 						 
				-altriComponentiNegativiAlNettoDegliUtiliAgliAssociati;

		NumeroAddettiVG69U numeroAddetti = new NumeroAddettiVG69U( calcolo.getPosizione() );
		double numAdd  = numeroAddetti.getNumeroAddetti(calcolo.getPonderazioneMesi(), calcolo.isCodFisc());	

		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	/**
	 * Same construction as formula2013_VG69U_740_750, with CalcoliQuadroF_VK23U supplying the
	 * production cost and the stocks, and the count taken from NumeroAddettiA14.getNUMADD.
	 */
	private void formula2013_VK23U_740_750() throws Exception {

		RICAVI formuleRicavi = new RICAVI( calcolo.getPosizione() );
		CV 	   formuleCV     = new CV( calcolo.getPosizione() );
		CalcoliQuadroF_VK23U formuleQuadroF_VK23U = new CalcoliQuadroF_VK23U(calcolo.getPosizione());
		CE_SERVIZI formuleSpeseServizi = new CE_SERVIZI( calcolo.getPosizione() );

		CalcoliQuadroF calcoliF = new CalcoliQuadroF();		

		double ricavi  										 = formuleRicavi.getRICAVI();
		double aggi    										 = formuleRicavi.getRICAVI_AGGI() - Math.max( formuleCV.getCV_AGGI(), 0 );
		double CVPROD_POS_COSTR_EURO                         = formuleQuadroF_VK23U.getCVPROD_POS_COSTR_EURO() ;               
		double Esistenze_iniziali_costr_euro 				 = formuleQuadroF_VK23U.getEsistenze_iniziali_costr_euro();
		double Rimanenze_finali_costr_euro					 = formuleQuadroF_VK23U.getRimanenze_finali_costr_euro();
		double speseAcquistiServizi                          = formuleSpeseServizi.getCE_SERVIZI_EURO();               
		double altriCostiPerServizi 						 = calcoliF.getF01701(calcolo.getPosizione());
		double oneriDiversiDiGestione 						 = calcoliF.getF02201(calcolo.getPosizione());
		double altriComponentiNegativiAlNettoDegliUtiliAgliAssociati = Math.max( calcoliF.getDeltaComponentiNegativi(calcolo.getPosizione()), 0 );


		double valoreAggiunto =    
				ricavi + aggi
				- CVPROD_POS_COSTR_EURO                         
				-( Esistenze_iniziali_costr_euro - Rimanenze_finali_costr_euro ) 				
				-speseAcquistiServizi                          
				-altriCostiPerServizi 						 
				-oneriDiversiDiGestione 						 
				-altriComponentiNegativiAlNettoDegliUtiliAgliAssociati;

		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14( calcolo.getPosizione() );
		double numAdd  = numeroAddetti.getNUMADD(calcolo.getPonderazioneMesi(), calcolo.isCodFisc());	

		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}	
	
	/**
	 * getValoreAggiunto2013 over NumeroAddettiVG82U.getADD_N, which receives the ponderazione,
	 * isCodFisc() and the tipoReddito, then analizza.
	 */
	private void formula2013_VG82U_740_750() throws Exception {

		double POND= calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		int tipoReddito=calcolo.getTipoReddito();
		double valoreAggiunto = getValoreAggiunto2013();	
		NumeroAddettiVG82U formulaNumAdd = new NumeroAddettiVG82U( calcolo.getPosizione() );
		double numeroAddetti=formulaNumAdd.getADD_N(POND, isCodFisc,tipoReddito);
		valoreCalcolato =  valoreAggiunto/(1000*numeroAddetti);	
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}

	/**
	 * NumeroAddettiVG53U.getNumeroAddetti takes isCodFisc first and the ponderazione second, the
	 * reverse order of the other count helpers, so the arguments must not be swapped when editing.
	 */
	private void formula2013_VG53U_740_750() throws Exception {

		double POND= calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		calcolo.getTipoReddito();
		double valoreAggiunto = getValoreAggiunto2013();	
		NumeroAddettiVG53U formulaNumAdd = new NumeroAddettiVG53U( calcolo.getPosizione() );
		double numeroAddetti=formulaNumAdd.getNumeroAddetti(isCodFisc,POND);
		valoreCalcolato =  valoreAggiunto/(1000*numeroAddetti);	
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	/**
	 * getValoreAggiunto2013 over NumeroAddettiVG41U.getADD_N with the ponderazione and
	 * isCodFisc(), then analizza.
	 */
	private void formula2014_VG41U_740_750() throws Exception {

		double POND= calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		calcolo.getTipoReddito();
		double valoreAggiunto = getValoreAggiunto2013();	
		NumeroAddettiVG41U formulaNumAdd = new NumeroAddettiVG41U( calcolo.getPosizione() );
		double numeroAddetti=formulaNumAdd.getADD_N(POND, isCodFisc);
		valoreCalcolato =  valoreAggiunto/(1000*numeroAddetti);	
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	/**
	 * getValoreAggiunto2013 over NumeroAddettiVG91U.getADD_N with the ponderazione and
	 * isCodFisc(), then analizza.
	 */
	private void formula2014_VG91U_740_750() throws Exception {

		double POND= calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		calcolo.getTipoReddito();
		double valoreAggiunto = getValoreAggiunto2013();	
		NumeroAddettiVG91U formulaNumAdd = new NumeroAddettiVG91U( calcolo.getPosizione() );
		double numeroAddetti=formulaNumAdd.getADD_N(POND, isCodFisc);
		valoreCalcolato =  valoreAggiunto/(1000*numeroAddetti);	
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	/**
	 * getValoreAggiunto2013 over NumeroAddettiVG93U.getADD_N with the ponderazione and
	 * isCodFisc(), then analizza.
	 */
	private void formula2014_VG93U_740_750() throws Exception {

		double POND= calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		calcolo.getTipoReddito();
		double valoreAggiunto = getValoreAggiunto2013();	
		NumeroAddettiVG93U formulaNumAdd = new NumeroAddettiVG93U( calcolo.getPosizione() );
		double numeroAddetti=formulaNumAdd.getADD_N(POND, isCodFisc);
		valoreCalcolato =  valoreAggiunto/(1000*numeroAddetti);	
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}

	/**
	 * Returns the same literal as CODICE_INDICE rather than the constant itself, so changing the
	 * index code means editing both places.
	 */
	@Override
	public
	String getCodiceIndice(){
		return "KC053";
	}

	/**
	 * Package-private override that returns the same text as DESCRIZIONE_DEFAULT; the two have to
	 * be changed together.
	 */
	@Override
	String getDescrizioneDefault() {
		return "Valore aggiunto lordo per addetto";
	}	
}
