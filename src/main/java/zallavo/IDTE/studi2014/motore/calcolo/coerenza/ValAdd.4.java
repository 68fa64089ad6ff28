package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/**
 * Each private formula method fills valoreCalcolato, segno, calcolabile and coerente inherited
 * from Indice. The methods differ only in which value-added helper and which NumeroAddetti formula
 * they use.
 */
public class ValAdd extends Indice{
	

	
	/**
	 * Value added per head count using FORMULA_25. For example, a numeratore of 60000 and a numAdd
	 * of 2 give 60000 / 2000 = 30.
	 */
	private void formulaA08_740() throws Exception
	{
		try {
			// Anything other than an ArithmeticException thrown from here on escapes the method,
			// since only that type is caught.
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// devo chiedere il numero di addetti corretto
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_25, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			// N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
			valoreCalcolato = numeratore / (numAdd * 1000);
			// Double division by zero does not throw in Java: x/0 yields Infinity and 0/0 yields
			// NaN. This explicit throw is what sends a zero head count into the catch block.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			// segno marks a negative result but does not skip the range check below, so a negative
			// value can also be flagged incoherent.
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			// The bounds are exclusive, so a value equal to min or max stays coherent. coerente is
			// only ever set to 1 here, so its starting value comes from outside this method.
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			// An uncomputable index reports 0 and is marked both not computable and incoherent.
			// segno keeps whatever it held before.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}
	/**
	 * Same steps as formulaA08_740, with FORMULA_26 as the head count.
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
     * Uses the 2010 value added. Unlike the try-based methods, it does no NaN, Infinity or range
     * checks itself and leaves them to StimaIndiceCoerenzaSvc.
     */
    private void formulaUD39U_760() throws Exception
    {
        // per prima cosa il valore aggiunto
        double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
        double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_120, calcolo.getPosizione());
        // Suspension days from getGiornateSospensione(22) are subtracted before the floor, so a
        // large deduction cannot push the divisor below the month weighting.
        numAdd = numAdd - numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(22), calcolo.getPosizione());
        // Example: FORMULA_120 gives 2.0, suspensions 0.5 and weighting 1.0, so numAdd = max(1.0,
        // 1.5) = 1.5. With weighting 0 and a non-positive remainder the divisor is 0, and the
        // Infinity or NaN quotient is passed on unchanged.
        numAdd = Math.max(calcolo.getPonderazioneMesi(), numAdd);

        // N.B. e' corretto moltiplicare il denominatore per 1.000!!!!
        valoreCalcolato = numeratore / (numAdd * 1000);

        // per gli ultimi controlli ricado nel caso in cui entro per la prima volta
        StimaIndiceCoerenzaSvc stimaIndiceCoerenzaSvc= new StimaIndiceCoerenzaSvc();
        // Must run after valoreCalcolato is set, because analizza receives this object and
        // evaluates it with the current weighting.
        stimaIndiceCoerenzaSvc.analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }

    /**
     * Same steps as formulaUD39U_760, with FORMULA_119 as the head count.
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
	 * Like formulaA08_740 with FORMULA_119, except that a zero month weighting forces the index
	 * coherent.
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
			// The zero-weighting override follows this range test so that it wins over it. Placed
			// before the test, an out-of-range value would stay incoherent.
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
			// senza ponderazione l'indice risulta sempre coerente
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			// Here the weighting still decides coerente while calcolabile is set to 1 regardless.
			// A zero weighting therefore yields not computable yet coherent.
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
			else
				coerente = 1;
		}

	}
	/**
	 * Same steps as formulaUD44U_740, with FORMULA_120 as the head count.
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
	 * Same steps as formulaA08_740, with FORMULA_3 as the head count.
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
	 * Same steps as formulaA08_740, with FORMULA_8 as the head count.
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
	 * Same steps as formulaA08_740, with FORMULA_61 as the head count.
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
	 * Same steps as formulaA08_740, with FORMULA_62 as the head count.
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
	 * Like formulaA08_740 with FORMULA_34, but the head count is compared with the month weighting
	 * before dividing.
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
			// The max call above runs only when numAdd is below pond, so a head count at or above
			// pond is used as it is. With pond 0 and numAdd 0 the call is skipped, and the
			// division gives NaN or Infinity, which is handled by the catch block.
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
	 * Same steps as formulaTG93U_740, with FORMULA_35 as the head count.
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
	 * Same steps as formulaTG93U_740, with FORMULA_1 as the head count.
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
	 * Same steps as formulaTG93U_740, with FORMULA_6 as the head count.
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
	 * Same formula as formulaUD02U_740 but without the comparison against the month weighting, so
	 * a small head count is used as it is.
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
	 * Same steps as formulaA08_740, with FORMULA_6 as the head count.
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
	 * Same steps as formulaA08_740 with FORMULA_42. Here calcola receives only the position,
	 * without the month weighting.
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
	 * Same steps as formulaA08_740, with FORMULA_43 as the head count and the weighting passed to
	 * calcola.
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
	 * Same steps as formulaA08_740, with FORMULA_2 as the head count.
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
	 * Same steps as formulaA08_740, with FORMULA_7 as the head count.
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
	 * Same steps as formulaA08_740, with FORMULA_65 as the head count.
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



}
