package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA05;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG87U;

/**
 * Normality-check formulas for the RendOraNE indicator: they compare the
 * theoretical hours with the declared or computed hours.
 */
public class RendOraNE extends IndiceNormalitaNE
{
	double valAgg = 0;
    protected void formulaCO20_750 ()  throws Exception {
		// The four A-section counts summed here are divided by 312 to turn them into persons. For
		// example, 624 summed gives 2 persons, and 2 * 50 * 48 = 4800 employee hours.
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi) + CalcoliUtili.getDoubleValue("A00401", hashcampi) + CalcoliUtili.getDoubleValue("A00501", hashcampi) + CalcoliUtili.getDoubleValue("A00601", hashcampi)) / 312;
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double Tot_nodipendenti = CalcoliUtili.getDoubleValue("A01101", hashcampi) + CalcoliUtili.getDoubleValue("A01201_NEW", hashcampi) + CalcoliUtili.getDoubleValue("A01301_NEW", hashcampi) + CalcoliUtili.getDoubleValue("A01401_NEW", hashcampi);
		// Hours of one non-employee: D05001 * D05101 is shared across Tot_nodipendenti. When that
		// total is 0 the result is Infinity or NaN, and the comparison below then yields 0
		// (Infinity) or false (NaN).
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D05001", hashcampi) * (CalcoliUtili.getDoubleValue("D05101", hashcampi) / Tot_nodipendenti));
		// Theoretical hours are the lower of two limits. The first is the value-added capacity,
		// valAgg / sogliaRiferimento minus employee hours. The second is 2400 hours per
		// non-employee scaled by pondMesi. For example, with valAgg=60000, soglia=10 and 4800
		// employee hours, the capacity is 1200; with pondMesi=1 and 1 person the cap is 2400, so
		// min = 1200.
		double oreTeoriche = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * Tot_nodipendenti));
		double oreAnnueLavorate = ORE_DIPENDENTI + oreAddNoDip;
	
		// No data, or zero months of activity, is never treated as coherent, whatever the hours
		// give.
		if ((valAgg == 0 && oreAnnueLavorate == 0) || pondMesi == 0)
			coerente = 0;
		else if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO21_740 ()  throws Exception {
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi) + CalcoliUtili.getDoubleValue("A00401", hashcampi) + CalcoliUtili.getDoubleValue("A00501", hashcampi) + CalcoliUtili.getDoubleValue("A00601", hashcampi)) / 312;
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D05001", hashcampi) * CalcoliUtili.getDoubleValue("D05101", hashcampi);
		// The 740 variants cap at 2400 * pondMesi for a single person with no headcount factor.
		// Declared hours are not divided either.
		double oreTeoriche = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi));
		double oreAnnueLavorate = ORE_DIPENDENTI + oreAddNoDip;
	
		if ((valAgg == 0 && oreAnnueLavorate == 0) || pondMesi == 0)
			coerente = 0;
		else if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO21_750 ()  throws Exception {
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi) + CalcoliUtili.getDoubleValue("A00401", hashcampi) + CalcoliUtili.getDoubleValue("A00501", hashcampi) + CalcoliUtili.getDoubleValue("A00601", hashcampi)) / 312;
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		// The 750 variant spreads declared hours over A00901 persons and multiplies the cap by the
		// same count, so both sides stay per person.
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D05001", hashcampi) * CalcoliUtili.getDoubleValue("D05101", hashcampi))/ CalcoliUtili.getDoubleValue("A00901", hashcampi);
		double oreTeoriche = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00901", hashcampi)));
		double oreAnnueLavorate = ORE_DIPENDENTI + oreAddNoDip;
	
		if((valAgg == 0 && oreAnnueLavorate == 0) || pondMesi == 0)
			coerente = 0;
		else if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO22_740 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi))/numeroAddetti.calcola(numeroAddetti.FORMULA_129, hashcampi);
		// The per-person cap multiplies by FORMULA_129.intValue(), the formula identifier itself,
		// not by the value calcola returns on line 66.
		double oreTeoriche = Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * numeroAddetti.FORMULA_129.intValue()));
	
		// The guard tests numAdd+oreTeoriche rather than the worked hours used by the CO20/CO21
		// variants. It also checks the valAgg field, while oreTeoriche is built from
		// getValoreAggiunto2010, so the guard and the formula may look at different amounts.
		if ((valAgg == 0 && (numAdd+oreTeoriche) == 0) || pondMesi == 0)
			coerente = 0;
		else if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO22_750 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double app = numeroAddetti.calcola(numeroAddetti.FORMULA_130, hashcampi);
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi))/app;
		// As in CO22_740, the cap uses FORMULA_130.intValue() rather than app.
		double oreTeoriche = Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * numeroAddetti.FORMULA_130.intValue()));
	
		if ((valAgg == 0 && (numAdd+oreTeoriche) == 0) || pondMesi == 0)
			coerente = 0;
		else if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO23_740 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi);
		double oreTeoriche = Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi));
	
		// The && binds tighter than ||, so this reads as (no hours and no valAgg) or no months.
		if ((oreAddNoDip+ORE_DIPENDENTI) == 0 && valAgg == 0 || pondMesi == 0)
			coerente = 0;
		else if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO23_750 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = ((CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi))/CalcoliUtili.getDoubleValue("A00801", hashcampi));

		if ((oreAddNoDip+ORE_DIPENDENTI) == 0 && valAgg == 0 || pondMesi == 0)
			coerente = 0;
		else {
			// Unlike CO23_740, the theoretical hours are computed only after the guard passes.
			// When A00801 is 0 the division above yields Infinity or NaN; NaN compares false, so
			// coerente ends 0.
			double oreTeoriche = Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00801", hashcampi)));
	
			if (oreTeoriche > oreAddNoDip)
				coerente = 1;
			else
				coerente = 0;
		}
	}

	protected void formulaCO24_740 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D06701", hashcampi) * CalcoliUtili.getDoubleValue("D06801", hashcampi);
		double oreTeoriche = Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi));

		// CO24 has no zero or months guard, so with pondMesi 0 the cap is 0 and any positive hours
		// give 0, but zero hours still compare 0 > 0 as false.
		if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO24_750 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = ((CalcoliUtili.getDoubleValue("D06701", hashcampi) * CalcoliUtili.getDoubleValue("D06801", hashcampi))/CalcoliUtili.getDoubleValue("A00501", hashcampi));

		double oreTeoriche = Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi)));

		if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO25_740 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		// Employee and declared hours are rounded to two decimals through the ×100 / round / ÷100
		// step, so the strict > comparison works on the same precision. Dropping it changes
		// results at the boundary.
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) * CalcoliUtili.getDoubleValue("SettLav", hashcampi);
		arrot = CalcoliUtili.roundSas8((ORE_DICHIARATE * 100),0) ;
		ORE_DICHIARATE = arrot/100;
		// Records the rounded declared hours for later use. Call this before the comparison so the
		// stored value matches the one compared.
		setNOre(ORE_DICHIARATE);
		// Two-step rule shared by the CO25 and CO26 variants: the hours comparison sets coerente
		// first, then the zero-data/zero-months guard below overrides it to 0. Reordering these
		// two blocks would let a zero-data case come out coherent.
		if (Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi)) > ORE_DICHIARATE) // s'intende, ha lavorato piu' di quello che ho stimato
			coerente = 1;
		else
			coerente = 0;
		// This guard runs after the comparison on purpose, so it always wins. It reads the QuadroG
		// value directly rather than valAgg, so the two can differ if valAgg was not set from the
		// same source.
		if ((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) == 0 && (ORE_DIPENDENTI + ORE_DICHIARATE == 0)) || pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO25_750 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;
		// Declared hours are divided by A00501, the same factor that scales the cap below. When it
		// is 0 the hours become Infinity and the check fails.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) * CalcoliUtili.getDoubleValue("SettLav", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8((ORE_DICHIARATE * 100),0) ;
		ORE_DICHIARATE = arrot/100;
		setNOre(ORE_DICHIARATE);
		if (Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi))) > ORE_DICHIARATE) // s'intende, ha lavorato piu' di quello che ho stimato
			coerente = 1;
		else
			coerente = 0;
		if ((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) == 0 && (ORE_DIPENDENTI + ORE_DICHIARATE == 0)) || pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO26_740 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05801", hashcampi) * CalcoliUtili.getDoubleValue("D05901", hashcampi);
		arrot = CalcoliUtili.roundSas8((ORE_DICHIARATE * 100),0) ;
		ORE_DICHIARATE = arrot/100;
		setNOre(ORE_DICHIARATE);
		if (Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi)) > ORE_DICHIARATE) // s'intende, ha lavorato piu' di quello che ho stimato
			coerente = 1;
		else
			coerente = 0;
		if ((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) == 0 && (ORE_DIPENDENTI + ORE_DICHIARATE == 0)) || pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO26_750 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05801", hashcampi) * CalcoliUtili.getDoubleValue("D05901", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8((ORE_DICHIARATE * 100),0) ;
		ORE_DICHIARATE = arrot/100;
		setNOre(ORE_DICHIARATE);

		if (Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi))) > ORE_DICHIARATE) // s'intende, ha lavorato piu' di quello che ho stimato
			coerente = 1;
		else
			coerente = 0;
		if ((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) == 0 && (ORE_DIPENDENTI + ORE_DICHIARATE == 0)) || pondMesi == 0)
			coerente = 0;
	}

	/**
	 * The 2013 variants take their hours from numOreNonAzzerate or numOre set elsewhere. Their
	 * only guard is pondMesi == 0, applied last so it overrides the comparison.
	 */
	protected void formulaCO2013_07_740 ()  throws Exception {
		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);
		double ORE_DIPENDENTI = numeroAddetti.getOreDipendenti();
			// arrotondamento
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;			
		// The cap is scaled by the non-employee count of a sole proprietorship. The 750 variant
		// below uses the company count without the zero check.
		double oreTeoricheProf = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * numeroAddetti.getTotNonDipendentiDittaIndividuale()));

		if (oreTeoricheProf > numOreNonAzzerate)
			coerente = 1;
		else
			coerente = 0;
		if (pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO2013_07_750 ()  throws Exception {
		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);
		double ORE_DIPENDENTI = numeroAddetti.getOreDipendenti();
			// arrotondamento
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;			
		double oreTeoricheProf = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * numeroAddetti.getTotNonDipendentiSocietaSenzaCheckZero()));
		double ORE_DICHIARATE = numOre;
		if (oreTeoricheProf > ORE_DICHIARATE)
			coerente = 1;
		else
			coerente = 0;
		if (pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO2013_06_740 ()  throws Exception {
		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);
		double ORE_DIPENDENTI = numeroAddetti.getOreDipendenti();
			// arrotondamento
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;			
		double oreTeoricheProf = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi));
		double ORE_DICHIARATE = numOre;
		if (oreTeoricheProf > ORE_DICHIARATE)
			coerente = 1;
		else
			coerente = 0;
		if (pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO2013_06_750 ()  throws Exception {
		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);
		double ORE_DIPENDENTI = numeroAddetti.getOreDipendenti();
			// arrotondamento
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;			
		double oreTeoricheProf = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00901", hashcampi)));
		double ORE_DICHIARATE = numOre;
		if (oreTeoricheProf > ORE_DICHIARATE)
			coerente = 1;
		else
			coerente = 0;
		if (pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO2013_03_740 ()  throws Exception {
		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();
		// Employees here come from NumeroAddettiA05 instead of the 312-day conversion, and are
		// then turned into 50*48 = 2400 hours each.
		double ORE_DIPENDENTI = numAdd * 50 * 48;
			// arrotondamento
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;			
		double oreTeoricheProf = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi));
		double ORE_DICHIARATE = numOre;
		if (oreTeoricheProf > ORE_DICHIARATE)
			coerente = 1;
		else
			coerente = 0;
		if (pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO2013_03_750 ()  throws Exception {
		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();
		double ORE_DIPENDENTI = numAdd * 50 * 48;
			// arrotondamento
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;			
		double oreTeoricheProf = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi)));
		double ORE_DICHIARATE = numOre;
		if (oreTeoricheProf > ORE_DICHIARATE)
			coerente = 1;
		else
			coerente = 0;
		if (pondMesi == 0)
			coerente = 0;
	}
}
