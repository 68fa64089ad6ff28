package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/*
 * Private formula routines that compute the hourly yield check. Each
 * routine derives the number of workers from the declared values, computes the
 * yield, and flags the result as negative, out of range, or not computable.
 */
public class ResaOra extends Indice {

	
	private String ore;
	private String settimane;
	private String soci;
	private double numAddNorm;


	private void formula28_760() throws Exception {

		try {

			String A008 = "A00801";
			String MD049 = "MD04901";
			String MD050 = "MD05001";

			// A zero partner count becomes 1 so the per-partner division below cannot yield NaN or
			// infinity.
			double soci = getDoubleValue(A008);
			if (soci == 0) {
				soci = 1;
			}
			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";
			String A004 = "A00401";
			String A005 = "A00501";

			double d049s = getDoubleValue(MD049) / soci;
			double d050s = getDoubleValue(MD050) / soci;


			// Each per-partner value is capped and scaled to a 0..1 fraction: 20 hours gives 0.5,
			// 60 hours gives 1.0.
			d049s = Math.min(d049s, 40) / 40;
			d050s = Math.min(d050s, 45) / 45;

			// A zero or negative fraction counts as full time (1), so a partner with no declared
			// hours or weeks still weighs one whole worker.
			if (d049s <= 0)
				d049s = 1;
			if (d050s <= 0)
				d050s = 1;

			// Total workers are the summed days over 312 plus soci times both fractions. Example:
			// 312 days, 2 partners, 80 hours, 90 weeks gives 1 + 1 * 1 * 2 = 3.
			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003) + getDoubleValue(A004) + getDoubleValue(A005)) / 312 + d049s * d050s * soci;
			// The yield per hour is net compensation (declared minus third-party minus CoCoCo
			// costs) divided by 1800 hours times the worker count.
			valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd));

			// Division by a zero double gives NaN or infinity, not an exception, so these results
			// are turned into an ArithmeticException to reach the not-computable branch.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			// A negative yield sets segno in addition to the range check below, which can also
			// fail on the same value.
			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}



	private void formula29_740() throws Exception {

		try {
			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";
			String A004 = "A00401";
			String A005 = "A00501";
			String A006 = "A00601";

			String D049 = "MD06601";
			String D050 = "MD06701";
			// Defaults of 40 hours and 45 weeks apply when the declared value is zero; a nonzero
			// value replaces them and is then capped by Math.min below.
			double d049 = 40;
			double d050 = 45;

			if (getDoubleValue(D049) != 0)
				d049 = getDoubleValue(D049);

			if (getDoubleValue(D050) != 0)
				d050 = getDoubleValue(D050);

			// Day totals are divided by 312 to turn days into full-time workers; the declarant
			// adds one weighted by hours/40 times weeks/45. Example: 624 days, 20 hours, 45 weeks
			// gives 2 + 0.5 * 1 = 2.5.
			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003) + getDoubleValue(A004) + getDoubleValue(A005) + getDoubleValue(A006)) / 312
					+ Math.min(40, d049) / 40 * (Math.min(45, d050) / 45);
			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}


	private void formula29_760() throws Exception {

		try {

			String A009 = "A00901";
			String D049 = "MD06601";
			String D050 = "MD06701";

			// The raw A00901 value is used as the multiplier in nadrd, not the adjusted soci; with
			// zero declared partners the partner term drops out and only the day totals remain.
			double soci = getDoubleValue(A009);
			if (soci == 0) {
				soci = 1;
			}

			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";
			String A004 = "A00401";
			String A005 = "A00501";
			String A006 = "A00601";

			double d049 = getDoubleValue(D049) / soci;
			double d050 = getDoubleValue(D050) / soci;

			// Defaults apply only when the per-partner value is exactly zero; negative inputs pass
			// through and lower the fraction.
			if (d049 == 0)
				d049 = 40;
			if (d050 == 0)
				d050 = 45;

			// Example: 624 days, 2 partners, 40 hours each (80 total), 90 weeks gives 2 + 2 * 1 *
			// 1 = 4 workers.
			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003) + getDoubleValue(A004) + getDoubleValue(A005)
					+ getDoubleValue(A006)) / 312 + getDoubleValue(A009) * (Math.min(40, d049) / 40) * (Math.min(45, d050) / 45);

			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	private void formula30_740() throws Exception {

		try {

			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";
			String A004 = "A00401";
			String A005 = "A00501";
			String A006 = "A00601";

			String D049 = "OreLavSett";
			String D050 = "SettLav";
			double oresett = 40;
			double sett = 45;

			if (getDoubleValue(D049) != 0)
				oresett = getDoubleValue(D049);

			if (getDoubleValue(D050) != 0)
				sett = getDoubleValue(D050);

			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003) + getDoubleValue(A004) + getDoubleValue(A005) + getDoubleValue(A006))
					/ 312 + Math.min(40, oresett) / 40 * (Math.min(45, sett) / 45);

			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}



	private void formula30_760() throws Exception {

		try {

			String A009 = "A00901";
			String OresettD = "OreLavSett";
			String sett = "SettLav";

			double soci = getDoubleValue(A009);
			if (soci == 0) {
				soci = 1;
			}

			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";
			String A004 = "A00401";
			String A005 = "A00501";
			String A006 = "A00601";

			// Totals are averaged per partner before capping, so 80 declared hours across 2
			// partners counts as 40 each.
			double oresett = getDoubleValue(OresettD) / soci;
			double setta = getDoubleValue(sett) / soci;

			if (oresett == 0)
				oresett = 40;
			if (setta == 0)
				setta = 45;

			// As in formula29_760, the raw A00901 value is the multiplier, so a zero partner count
			// removes the partner term.
			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003) + getDoubleValue(A004) + getDoubleValue(A005)
					+ getDoubleValue(A006)) / 312 + getDoubleValue(A009) * (Math.min(40, oresett) / 40) * (Math.min(45, setta) / 45);

			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	private void formula26_740() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiterzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			double numadd = 0;
			ore = "D05901";
			settimane = "D06001";
			// The worker count comes from NumeroAddetti with month weighting, default hours 50 and
			// weeks 48, and no partner field.
			numadd = na.calcolaProfessionisti(na.FORMULA_72, true, 50.0, 48.0, ore, settimane, "", calcolo.getPosizione());
			this.numAddNorm = numadd;
			// Here the divisor is the worker count alone, without the 1800-hour factor used by the
			// day-based formulas.
			valoreCalcolato = (compensi - compensiterzi - spese) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula26_760() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiterzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			double numadd = 0;
			ore = "D05901";
			settimane = "D06001";
			soci = "A00501";
			// The partner field A00501 is passed with the flag false; these differ from the 740
			// variant.
			numadd = na.calcolaProfessionisti(na.FORMULA_72, false, 50.0, 48.0, ore, settimane, soci, calcolo.getPosizione());
			this.numAddNorm = numadd;
			valoreCalcolato = (compensi - compensiterzi - spese) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula27_740() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiterzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			double numadd = 0;
			// For any study code other than tg94u numadd stays 0; a nonzero net amount then gives
			// infinity, and zero gives NaN. Both end in the not-computable branch.
			if (calcolo.getCodiceStudio().equalsIgnoreCase("tg94u")) {
				ore = "D05801";
				settimane = "D05901";
				numadd = na.calcolaProfessionistiCondizionato(na.FORMULA_15, true, 40.0, 45.0, ore, settimane, "", calcolo.getPosizione(), true);

			}
			// numAddNorm is stored even when it is 0, as in the branch where the code does not
			// match.
			this.numAddNorm = numadd;
			valoreCalcolato = (compensi - compensiterzi - spese) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}


	private void formula31_740() throws Exception {
		try {

			String D087 = "D08701";
			String D088 = "D08801";

			double ore = getDoubleValue(D087);
			double gio = getDoubleValue(D088);

			// Hours and days are capped at 40 and 45 and scaled to fractions; zero is treated
			// below as full time.
			ore = Math.min(ore, 40) / 40;
			gio = Math.min(gio, 45) / 45;

			if (ore == 0)
				ore = 1;
			if (gio == 0)
				gio = 1;

			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";

			// Three day fields over 312 plus one declarant weighted by the two fractions. Example:
			// 156 days, 20 hours, 45 days gives 0.5 + 0.5 = 1.0.
			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003)) / 312 + ore * gio;

			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}


	private void formula31_760() throws Exception {
		try {

			String A006 = "A00601";

			// A zero A00601 count becomes 1, and that adjusted value is both the divisor and the
			// multiplier in nadrd.
			double soci = getDoubleValue(A006);
			if (soci == 0) {
				soci = 1;
			}

			String D087 = "D08701";
			String D088 = "D08801";

			double ore = getDoubleValue(D087) / soci;
			double gio = getDoubleValue(D088) / soci;

			ore = Math.min(40, ore) / 40;
			gio = Math.min(45, gio) / 45;

			if (ore == 0)
				ore = 1;
			if (gio == 0)
				gio = 1;

			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";

			// Example: 312 days, 3 partners, 60 hours in total, 135 days gives 1 + 3 * 0.5 * 1 =
			// 2.5.
			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003)) / 312 + soci * (ore * gio);

			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}


	private void formula27_760() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiterzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			double numadd = 0;
			if (calcolo.getCodiceStudio().equalsIgnoreCase("tg94u")) {
				ore = "D05801";
				settimane = "D05901";
				soci = "A00501";
				numadd = na.calcolaProfessionisti(na.FORMULA_15, false, 40.0, 45.0, ore, settimane, soci, calcolo.getPosizione());

			}
			this.numAddNorm = numadd;
			valoreCalcolato = (compensi - compensiterzi - spese) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula32_740() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			// The worker count is computed before ore and settimane are set; those fields record
			// the codes used and do not feed this call.
			double numadd = na.calcolaProfessionisti(na.FORMULA_15, true, 50.0, 48.0, "D05801", "D05901", "", calcolo.getPosizione());
			this.numAddNorm = numadd;
			ore = "D05801";
			settimane = "D05901";
			// CoCoCo costs are subtracted before third-party compensation; the result equals the
			// other methods' because subtraction order does not change it.
			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili
					.getCompensiTerziG(calcolo.getPosizione())) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula32_760() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			// Same calculation as formula32_740 with the partner field A00501 and the flag set to
			// false.
			double numadd = na.calcolaProfessionisti(na.FORMULA_15, false, 50.0, 48.0, "D05801", "D05901", "A00501", calcolo.getPosizione());
			this.numAddNorm = numadd;
			ore = "D05801";
			settimane = "D05901";
			soci = "A00501";
			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili
					.getCompensiTerziG(calcolo.getPosizione())) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula33_740() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			// Same as formula32_740 but reading hours from D05501 and weeks from D05601.
			double numadd = na.calcolaProfessionisti(na.FORMULA_15, true, 50.0, 48.0, "D05501", "D05601", "", calcolo.getPosizione());
			this.numAddNorm = numadd;
			ore = "D05501";
			settimane = "D05601";
			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili
					.getCompensiTerziG(calcolo.getPosizione())) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula33_760() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			double numadd = na.calcolaProfessionisti(na.FORMULA_15, false, 50.0, 48.0, "D05501", "D05601", "A00501", calcolo.getPosizione());
			this.numAddNorm = numadd;
			ore = "D05501";
			settimane = "D05601";
			soci = "A00501";
			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili
					.getCompensiTerziG(calcolo.getPosizione())) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
}
