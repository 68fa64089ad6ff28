package zallavo.IDTE.studi2014.motore.calcolo.coerenza;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/**
 * Each formula method stores valore aggiunto per addetto in valoreCalcolato and raises the
 * inherited flags: segno for a negative result, coerente when the result falls outside [min, max],
 * calcolabile when no finite result exists. segno and calcolabile are only ever set to 1 here,
 * never cleared.
 */
public class ValAdd extends Indice {

	/**
	 * Uses the two-argument calcola for FORMULA_117, without ponderazione mesi, unlike the 760
	 * variant.
	 */
	private void formulaVD01U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
					.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(
					numeroAddetti.FORMULA_117, calcolo.getPosizione());
			// Worked example: numeratore 50000 with numAdd 2 gives 50000 / 2000 = 25.
			valoreCalcolato = numeratore / (numAdd * 1000);
			// Double division by zero does not throw in Java; it gives Infinity, or NaN for 0/0.
			// This check turns both into the catch path so they never reach the range test.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			// Must stay after the range test. With ponderazione mesi 0 the index is never reported
			// as not coherent, even when out of range.
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		} catch (ArithmeticException ae) {
			// Reached for any ArithmeticException in the block, including the one thrown above.
			// The value is reset to 0 so NaN or Infinity is never left behind. The same
			// ponderazione mesi rule as in the try decides coerente.
			valoreCalcolato = 0;
			calcolabile = 1;
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
			else
				coerente = 1;
		}
	}

	/**
	 * Same as the 740 variant except that it uses FORMULA_118 and passes ponderazione mesi to
	 * calcola.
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
	 * There is no NaN or Infinity guard here. The raw quotient, including a division by zero, goes
	 * unchanged to the service below.
	 */
	private void formulaUM80U_740() throws Exception {
		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
				.getPosizione());
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
				.getPonderazioneMesi());
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_121,
				calcolo.getPosizione(), calcolo.getPonderazioneMesi());
		valoreCalcolato = numeratore / (numAdd * 1000);
		// valoreCalcolato must be assigned before this call, because the service receives this
		// instance.
		new StimaIndiceCoerenzaSvc().analizza(this,
				new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
						calcolo.getPonderazioneMesi()));
	}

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

	private void formulaUG41U_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
					.getPosizione());

			// The 740 sum also includes ponderazione mesi itself. Example with ponderazione 1, the
			// four day fields summing to 624, A00701 at 0 and the three percentage fields summing
			// to 50: 1 + 2 + 0 + 0.5 = 3.5.
			double numAdd = 1.0 * calcolo.getPonderazioneMesi()
					+
					(getDoubleValue("NEW1") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
							)
					/ 312
					+ getDoubleValue("A00701") * calcolo.getPonderazioneMesi()
					+ (getDoubleValue("A01002") + getDoubleValue("A01102")
							+ getDoubleValue("A01202_NEW")
							) / 100;
			// numAdd is never below ponderazione mesi. When both are 0 the denominator is 0, and
			// the code then takes the catch path.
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

	private void formulaUG41U_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
					.getPosizione());

			// Unlike the 740 sum, this one leaves out ponderazione mesi and A01002. It adds
			// A01302_NEW, A01402_NEW and A01601, with A01601 weighted by ponderazione mesi.
			double numAdd = (getDoubleValue("NEW1") + getDoubleValue("A00401") + getDoubleValue("A00501")
					+ getDoubleValue("A00601")) / 312
					+ getDoubleValue("A00701") * calcolo.getPonderazioneMesi()
					+ (getDoubleValue("A01102") + getDoubleValue("A01202_NEW")
							+ getDoubleValue("A01302_NEW") + getDoubleValue("A01402_NEW"))
					/ 100 + getDoubleValue("A01601") * calcolo.getPonderazioneMesi();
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
	 * Builds the numerator from ricavi and costs instead of getValoreAggiunto2010. Here coerente
	 * is not overridden when ponderazione mesi is 0.
	 */
	private void formulaUK23U_740() throws Exception {
		try {
			double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());
			double aggi = CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
					- CalcoliUtili.getCvAggi(calcolo.getPosizione());
			// The bracketed difference is passed through max together with 0.0 before it is
			// subtracted from the numerator.
			double CVPROD_POS_COSTR_ABB_EURO = new Double(
					max((getDoubleValue("F01201") - getDoubleValue("D06101") - getDoubleValue("D05301")
							+ getDoubleValue("F01401")
							- (getDoubleValue("F01301") - getDoubleValue("D06201") - getDoubleValue("D05401")) + getDoubleValue("F01501")),
							0.0));
			// The doubled '+' is a unary plus, so the rimanenze term is added inside the bracket
			// exactly as in the 760 variant.
			double costr = getDoubleValue("D05301") + getDoubleValue("D06101")
					+ CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
					- (getDoubleValue("D05401") + getDoubleValue("D06201") + 
							+ CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));

			// D05301 and D06101 appear in both CVPROD_POS_COSTR_ABB_EURO and costr. A change to
			// one expression has to be weighed against the other.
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
			// Unlike the valore aggiunto methods above, an uncomputable value always counts as not
			// coherent, whatever ponderazione mesi is.
			coerente = 1;
		}
	}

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
	 * Same structure as UK23U, but with the D078xx to D081xx fields in place of D053xx, D054xx,
	 * D061xx and D062xx, and FORMULA_93/94.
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
	 * There is no ponderazione mesi override in this method. An out-of-range or uncomputable value
	 * with ponderazione 0 still sets coerente to 1.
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
	 * Same inputs as formulaVD01U_740 (FORMULA_117, two-argument calcola). The only difference is
	 * that ponderazione mesi 0 does not reset coerente.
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
	 * Same inputs as formulaVD01U_760 (FORMULA_118 with ponderazione mesi), again without the
	 * ponderazione mesi override on coerente.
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
	 * Pattern of formulaA11_740 with FORMULA_103. Failures and out-of-range values always set
	 * coerente to 1.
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
	 * The 760 counterpart, using FORMULA_104.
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

}
