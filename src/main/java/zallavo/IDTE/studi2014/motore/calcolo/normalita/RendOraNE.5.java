package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/*
 * Formula routines that compute the hourly-yield indicators from worked hours
 * and added value.
 */
public class RendOraNE extends IndiceNormalitaNE {

	/**
	 * Value added read by the last formula run; shared by all the formula methods of this class.
	 */
	double valAgg = 0d;

	// COLONNA 740 - 32
	protected void formulaCA32_740() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21,
				hashcampi);

		// Each worker counts for 50 weeks of 48 hours: 1.5 workers give 1.5 * 50 * 48 = 3600
		// hours.
		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot;
		// Scaling by 100, rounding to 0 decimals and dividing back keeps two decimals, e.g.
		// 1234.5678 becomes 123456.78, then 123457, then 1234.57. Every intermediate value is
		// rounded this way before it is used, so the result depends on this order of rounding.
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
		ORE_DIPENDENTI = arrot / 100d;

		double numSettLavAnno = CalcoliUtili.getDoubleValue("SettLav",
				hashcampi);
		double numOreLavSett = CalcoliUtili.getDoubleValue("OreLavSett",
				hashcampi);

		double oreDichProf = numSettLavAnno * numOreLavSett;

		arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		oreDichProf = arrot / 100d;

		// The professional hours are stored already rounded and before the employee hours are
		// added, so the stored value never includes employee hours.
		setNOre(oreDichProf);

		// Both addends are already rounded to cents, yet the sum is rounded again because adding
		// two doubles can leave a tiny binary error.
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		// valAgg is a field set at the start of each formula method, so it always reflects the
		// latest call.
		valoreCalcolato = valAgg / oreAnnueLav;

		// Zero total hours, or a NaN coming from the inputs, would give an infinite or NaN yield;
		// the method throws instead of leaving such a value in valoreCalcolato.
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			// Only a finite result is rounded to two decimals; on the exception path
			// valoreCalcolato keeps the unrounded non-finite value.
			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 750 - 32
	protected void formulaCA32_750() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21,
				hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
		ORE_DIPENDENTI = arrot / 100d;

		double numSettLavAnno = CalcoliUtili.getDoubleValue("SettLav",
				hashcampi);
		double numOreLavSett = CalcoliUtili.getDoubleValue("OreLavSett",
				hashcampi);

		// Dividing by A00901 gives hours per unit of that field; if it is 0 the quotient is
		// Infinity or NaN, which passes through the sums and is caught by the check on the final
		// result.
		double oreDichProf = (numSettLavAnno * numOreLavSett)
				/ CalcoliUtili.getDoubleValue("A00901", hashcampi);

		arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 740 - 33
	protected void formulaCA33_740() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		// The 33 columns count workers with FORMULA_15 and read weeks and weekly hours from D06701
		// and D06801 rather than SettLav and OreLavSett.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15,
				hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
		ORE_DIPENDENTI = arrot / 100d;

		double numSettLavAnno = CalcoliUtili
				.getDoubleValue("D06701", hashcampi);
		double numOreLavSett = CalcoliUtili.getDoubleValue("D06801", hashcampi);

		double oreDichProf = numSettLavAnno * numOreLavSett;

		arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 750 - 33
	protected void formulaCA33_750() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15,
				hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
		ORE_DIPENDENTI = arrot / 100d;

		double numSettLavAnno = CalcoliUtili
				.getDoubleValue("D06701", hashcampi);
		double numOreLavSett = CalcoliUtili.getDoubleValue("D06801", hashcampi);

		// Same split as the 750 column of 32, but the divisor is A00501 and the hour fields are
		// D06701 and D06801.
		double oreDichProf = (numSettLavAnno * numOreLavSett)
				/ CalcoliUtili.getDoubleValue("A00501", hashcampi);

		arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 740 - 34
	protected void formulaCA34_740() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;

		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		// Only the five study codes listed below set any hours; for any other code numAdd,
		// ORE_DIPENDENTI and arrot stay 0, so oreAnnueLav is 0 and the division below throws
		// ArithmeticException. A null CodiceStudio throws a NullPointerException here instead.
		if (hashcampi.get("CodiceStudio").equalsIgnoreCase("uk29u")) {

			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D04401", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D04501", hashcampi);

			oreDichProf = numSettLavAnno * numOreLavSett;
			// Each branch rounds but leaves the division by 100 to the shared line after the
			// chain, so arrot must hold the rounded professional hours, scaled by 100, when the
			// chain ends.
			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);

		} else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk01u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D02401", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D02501", hashcampi);

			oreDichProf = numSettLavAnno * numOreLavSett;
			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);

		} else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk08u")) {
			// vk08u is the only study code here counting workers with FORMULA_64; the others use
			// FORMULA_15.
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D03501", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D03601", hashcampi);

			oreDichProf = numSettLavAnno * numOreLavSett;
			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);

		} else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk20u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D03601", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D03701", hashcampi);

			oreDichProf = numSettLavAnno * numOreLavSett;
			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);

		} else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk56u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			// vk56u reads the same SettLav and OreLavSett fields as the formulas of column 32.
			numSettLavAnno = CalcoliUtili.getDoubleValue("SettLav", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi);

			oreDichProf = numSettLavAnno * numOreLavSett;
			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		}

		// This is the only place the branch results are scaled back; an added branch that skips
		// setting arrot would hand the rounded employee hours on as professional hours.
		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 750 - 34
	protected void formulaCA34_750() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;

		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		if (hashcampi.get("CodiceStudio").equalsIgnoreCase("uk29u")) {

			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D04401", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D04501", hashcampi);

			oreDichProf = (numSettLavAnno * numOreLavSett)
					/ CalcoliUtili.getDoubleValue("A00501", hashcampi);

			// Only the vk08u branch below divides by A00601; every other study code in this method
			// divides by A00501.
			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		}

		else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk01u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D02401", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D02501", hashcampi);

			oreDichProf = (numSettLavAnno * numOreLavSett)
					/ CalcoliUtili.getDoubleValue("A00501", hashcampi);

			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		}

		else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk08u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D03501", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D03601", hashcampi);

			// A00601 here, unlike the A00501 divisor of the other branches.
			oreDichProf = (numSettLavAnno * numOreLavSett)
					/ CalcoliUtili.getDoubleValue("A00601", hashcampi);

			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		}

		else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk20u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D03601", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D03701", hashcampi);

			oreDichProf = (numSettLavAnno * numOreLavSett)
					/ CalcoliUtili.getDoubleValue("A00501", hashcampi);

			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		}

		else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk56u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("SettLav", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi);

			oreDichProf = (numSettLavAnno * numOreLavSett)
					/ CalcoliUtili.getDoubleValue("A00501", hashcampi);

			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		}

		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 740 - 36
	protected void formulaCA36_740() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;

		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		ORE_DIPENDENTI = numAdd * 50 * 48;

		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
		ORE_DIPENDENTI = arrot / 100d;

		// Column 36 has no branch on the study code and always reads D02401 and D02501.
		numSettLavAnno = CalcoliUtili.getDoubleValue("D02401", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D02501", hashcampi);

		oreDichProf = numSettLavAnno * numOreLavSett;
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);

		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 750 - 36
	protected void formulaCA36_750() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;

		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		ORE_DIPENDENTI = numAdd * 50 * 48;

		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
		ORE_DIPENDENTI = arrot / 100d;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D02401", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D02501", hashcampi);

		// Professional hours are divided by A00501 before rounding; a zero there makes the final
		// check throw.
		oreDichProf = (numSettLavAnno * numOreLavSett)
				/ CalcoliUtili.getDoubleValue("A00501", hashcampi);

		arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}
}
