package zallavo.IDTE.studi2014.motore.calcolo.coerenza;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/**
 * Value-added index. Each formula divides a value-added numerator by a NumeroAddetti count times
 * 1000, then sets valoreCalcolato and the segno, coerente and calcolabile flags against min and
 * max. The _740 and _760 variants of one formula differ only in the FORMULA constant passed to
 * NumeroAddetti, except for UG60U, whose 740 variant also builds its own numerator.
 */
public class ValAdd extends Indice {

	private void formulaPERSONALE16_760() throws Exception {
		try {
			double numeratore = CalcoliUtili
					.getValoreAggiunto2007(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			// The NumeroAddetti instance and the calcola call both take the current month
			// weighting.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_66,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// Double division by zero never throws: a zero numAdd gives Infinity, or NaN when
			// numeratore is also 0. This check turns both into an ArithmeticException so the catch
			// below can reset the result.
			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			// segno and coerente are only ever set to 1 here and never cleared, so a value that is
			// negative and also outside [min, max] raises both flags.
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			// Failure path: the value becomes 0, and the index is flagged both not computable and
			// not coherent. Every formula in this class uses the same three assignments.
			valoreCalcolato = 0.0d;
			calcolabile = 1;
			coerente = 1;
		}
	}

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

	private void formulaA09_740() throws Exception {
		try {
			double numeratore = CalcoliUtili
					.getValoreAggiunto2007(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			double pond = calcolo.getPonderazioneMesi();

			// Raises numAdd to at least the month weighting, so the denominator is never below
			// pond. With numAdd 0.4 and pond 1.0, the result is numeratore / 1000. If pond is 0
			// and numAdd is 0, the guard below still catches the division.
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

	private void formulaUG58U_740() throws Exception {
		try {
			double pond = calcolo.getPonderazioneMesi();

			double pond_stag = getPondStag();

			// Uses the smaller of the month weighting and the seasonal weighting. The same
			// nuovoPond both builds the NumeroAddetti instance and acts as the floor below, so the
			// three must stay in step. With pond 1.0 and 200 days, nuovoPond is 200 / 365 ≈ 0.548.
			double nuovoPond = Math.min(pond, pond_stag);

			double numeratore = CalcoliUtili
					.getValoreAggiunto2007(calcolo.getPosizione());

			// The instance is built with nuovoPond, not with the plain month weighting.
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
		double val = 0;
		double pond_stag = 0;

		val = Math.min(
				calcolo.getMaxUnitaLocali("B00901", "B00901"), 365);

		// A 400-day value is capped to 365 and gives 1.0. A 0-day value gives 0, which removes any
		// floor from numAdd in the UG58U formulas.
		pond_stag = val / 365;

		return pond_stag;
	}

	private void formulaUG60U_740() throws Exception {
		try {
			double pond = calcolo.getPonderazioneMesi();

			// Caps the days at 365 so that pond_stag never exceeds 1.0.
			double MAX_DAYS = getMaxVBS() > 365 ? 365 : getMaxVBS();

			double pond_stag = MAX_DAYS / 365;

			double nuovoPond = Math.min(pond, pond_stag);

			// This is a value-added figure built term by term instead of through
			// getValoreAggiunto2007. Terms wrapped in max(..., 0) count only their positive part,
			// so a negative sub-total cannot raise the numerator.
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

			// FORMULA_3 is shared with formulaUG58U_740 and formulaUM04U_740.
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

		double val = 0.0d;
		double max = 0.0d;
		double maxTemp = 0.0d;
		double maxB02901 = 0.0d;
		double maxB02902 = 0.0d;
		double maxB29 = 0.0d;
		double maxB02501 = 0.0d;
		double maxB02801 = 0.0d;

		// With no multiple forms the loop does not run and the result is 0.
		int nNumeroQuadri = calcolo.getNumeroQuadriMultipli();

		for (int i = 0; i < nNumeroQuadri; i++) {

			maxB02901 = calcolo.getDoubleValueQuadroMultiplo("B02901", i);
			maxB02902 = calcolo.getDoubleValueQuadroMultiplo("B02902", i);
			maxB29 = maxB02901 + maxB02902;
			maxB02501 = calcolo.getDoubleValueQuadroMultiplo("B02501", i);
			maxB02801 = calcolo.getDoubleValueQuadroMultiplo("B02801", i);
			// Each form contributes the largest of B02901 + B02902, B02501 and B02801.
			maxTemp = max(max(maxB29, maxB02501), maxB02801);

			// max starts at 0, so a form whose largest value is negative never replaces val. If
			// every form is negative, the result stays 0. For example, forms giving (100 + 50,
			// 120, 90) and (10 + 10, 300, 0) yield 150, then 300.
			if (maxTemp >= max) {
				max = maxTemp;
				val = maxTemp;
			}
		}
		return val;
	}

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

			// When D00101 is 1 or 2, one unit is removed from numAdd before the floor is applied.
			// With this order the floor still holds: numAdd 1.5 with pond 1.0 becomes 0.5, which
			// is then raised to 1.0.
			if (CalcoliUtili.getDoubleValue(
					"D00101",
					calcolo.getPosizione()) == 1
					|| CalcoliUtili.getDoubleValue(
							"D00101",
							calcolo.getPosizione()) == 2)
				numAdd = numAdd - 1.0d;

			// getPonderazioneMesi is read again here, not from a local variable, and the 760
			// variant does the same.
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

	private void formulaVG74U_740() throws Exception {

		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
				.getPosizione());

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
				.getPonderazioneMesi());
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_106,
				calcolo.getPosizione(), calcolo.getPonderazioneMesi());

		// No NaN or infinity check and no try/catch are used here. The raw quotient is passed on
		// with this index to StimaIndiceCoerenzaSvc.analizza, along with the month weighting.
		valoreCalcolato = numeratore / (numAdd * 1000);

		new StimaIndiceCoerenzaSvc().analizza(this,
				new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
						calcolo.getPonderazioneMesi()));

	}

	private void formulaVG74U_760() throws Exception {

		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo
				.getPosizione());

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo
				.getPonderazioneMesi());
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_107,
				calcolo.getPosizione(), calcolo.getPonderazioneMesi());

		// The result is handled in the same way as formulaVG74U_740, with FORMULA_107 in place of
		// FORMULA_106.
		valoreCalcolato = numeratore / (numAdd * 1000);

		new StimaIndiceCoerenzaSvc().analizza(this,
				new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
						calcolo.getPonderazioneMesi()));

	}

}
