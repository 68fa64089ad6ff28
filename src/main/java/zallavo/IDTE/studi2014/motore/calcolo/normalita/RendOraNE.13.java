package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

public class RendOraNE extends IndiceNormalitaNE 
{
	double valAgg = 0.0;
	double RIC_TEO = 0.0;
	double ORE_ANNUE_TEO;
	
	protected void formulaMR03_750() throws Exception
	{
		double arrot, associati;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		
		// Employee hours are the headcount times 40 weekly hours times 45 weeks, for example 2 *
		// 40 * 45 = 3600.
		double ORE_DIPENDENTI = numAdd * 40 * 45;
		// Scaling by 100, rounding to 0 decimals and dividing back gives two decimals. For
		// example, 3600.004 becomes 360000.4, then 360000, then 3600.00.
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 0);
		ORE_DIPENDENTI = arrot / 1e2;

		associati = CalcoliUtili.getDoubleValue("A00801", hashcampi);

		// Declared hours are divided by the A00801 count. A zero count gives Infinity or NaN in
		// double arithmetic.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("MD04901", hashcampi) * CalcoliUtili.getDoubleValue("MD05001", hashcampi) / associati;
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 0);
		ORE_DICHIARATE = arrot / 1e2;

		// The theoretical hours are the value-added implied hours minus employee hours, capped at
		// 1800 per associate scaled by pondMesi. For example, 2 associates and pondMesi 0.5 give a
		// cap of 1800.
		valoreNormale = CalcoliUtili.roundSas8(Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 1800 * associati * pondMesi), 2);
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;

		// The gap is fed into the regression as "MaggiorTempo". The extra revenue is the new
		// estimate minus RIC_TEO, so RIC_TEO must hold the base estimate before this runs.
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	protected void formulaMR04_740() throws Exception
	{
		
		double arrot;
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 40 * 45;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 0);
		ORE_DIPENDENTI = arrot / 1e2;

		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) * CalcoliUtili.getDoubleValue("SettLav",hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 0);
		ORE_DICHIARATE = arrot / 1e2;

		// The rounding happens after the min, so the cap of 1800 * pondMesi is itself rounded to
		// two decimals.
		valoreNormale = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI), 1800 * pondMesi);
		arrot = CalcoliUtili.roundSas8(valoreNormale * 1e2, 0);
		valoreNormale = arrot / 1e2;

		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}
	
	protected void formulaMR04_750() throws Exception {

		double arrot, associati;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 40 * 45;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 0);
		ORE_DIPENDENTI = arrot / 1e2;

		associati = CalcoliUtili.getDoubleValue("A00501", hashcampi);

		// This is the per-associate average, using A00501 as the divisor.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi)
				* CalcoliUtili.getDoubleValue("SettLav", hashcampi) / associati;
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 0);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),
				(1800 * associati * pondMesi));
		arrot = CalcoliUtili.roundSas8(valoreNormale * 1e2, 0);
		valoreNormale = arrot / 1e2;

		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	protected void formulaMR05_740() throws Exception
	{

		double ORE_DICHIARATE, arrot;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		double ORE_DIPENDENTI = numAdd * 40 * 45;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 0);
		ORE_DIPENDENTI = arrot / 1e2;

		ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08701", hashcampi) * CalcoliUtili.getDoubleValue("D08801", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 0);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = CalcoliUtili.roundSas8(Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI), (1800 * pondMesi)), 2);

		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	protected void formulaMR05_750() throws Exception {

		double arrot, associati;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		double ORE_DIPENDENTI = numAdd * 40 * 45;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 0);
		ORE_DIPENDENTI = arrot / 1e2;

		associati = CalcoliUtili.getDoubleValue("A00601", hashcampi);

		// This is the per-associate average, using A00601 as the divisor.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08701", hashcampi)
				* CalcoliUtili.getDoubleValue("D08801", hashcampi) / associati;
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 0);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = CalcoliUtili.roundSas8(Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),
				(1800 * associati * pondMesi)), 2);

		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	
	protected void formulaMR06_740() throws Exception
	{

		double ORE_DIPENDENTI, ORE_DICHIARATE, arrot;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		// This family uses 50 hours over 48 weeks, for example 1.5 * 50 * 48 = 3600, with an
		// annual cap of 2400 per unit.
		ORE_DIPENDENTI = numAdd * 50 * 48;
		// Here the value is rounded to two decimals after scaling by 100, so dividing by 100 keeps
		// four decimals. In MR03 to MR05 the rounding is to 0 decimals, which leaves two.
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 2);
		ORE_DIPENDENTI = arrot / 1e2;

		ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08301", hashcampi) * CalcoliUtili.getDoubleValue("D08401", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 2);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = CalcoliUtili.roundSas8(Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI), (2400 * pondMesi)), 2);

		// Negative gaps are clamped to 0, so fewer theoretical than declared hours never lowers
		// the revenue. MR03, MR04 and MR05 pass negative values through unchanged.
		double MAGG_TEMPO = Math.max((valoreNormale - ORE_DICHIARATE), 0.0);

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		// Revenue is kept to two decimals here, while the 40*45 formulas round it to whole units.
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 2);
	}
	
	protected void formulaMR06_750() throws Exception {
		double ORE_DIPENDENTI, ORE_DICHIARATE, associati, arrot;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 2);
		ORE_DIPENDENTI = arrot / 1e2;

		associati = CalcoliUtili.getDoubleValue("A00601", hashcampi);

		// The product is divided by A00601 before rounding, so each associate's share is rounded,
		// not the total.
		ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08301", hashcampi) * CalcoliUtili.getDoubleValue("D08401", hashcampi) / associati;
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 2);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = CalcoliUtili.roundSas8(Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),
				(2400 * associati * pondMesi)),2);

		double MAGG_TEMPO = Math.max((valoreNormale - ORE_DICHIARATE), 0.0);

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 2);

	}

	
	protected void formulaMR07_740() throws Exception
	{

		double ORE_DIPENDENTI, ORE_DICHIARATE, arrot;
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 2);
		ORE_DIPENDENTI = arrot / 1e2;

		ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03301", hashcampi) * CalcoliUtili.getDoubleValue("D03401", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 2);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = CalcoliUtili.roundSas8(Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI), (2400 * pondMesi)), 2);

		double MAGG_TEMPO = Math.max((valoreNormale - ORE_DICHIARATE), 0.0);

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 2);
	}
	
	protected void formulaMR07_750() throws Exception {

		double ORE_DIPENDENTI, ORE_DICHIARATE, associati, arrot;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 2);
		ORE_DIPENDENTI = arrot / 1e2;

		associati = CalcoliUtili.getDoubleValue("A00601", hashcampi);

		ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03301", hashcampi) * CalcoliUtili.getDoubleValue("D03401", hashcampi) / associati;
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 2);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = CalcoliUtili.roundSas8(Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),
				(2400 * associati * pondMesi)), 2);

		double MAGG_TEMPO = Math.max((valoreNormale - ORE_DICHIARATE), 0.0);

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 2);

	}
	

	/**
	 * Accumula le maggiori ore in OreAnnue_MaggOre.
	 * 
	 * @throws Exception
	 */
	protected void formulaMR09_740() throws Exception
	{

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 40 * 45;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi);
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);

		// This variant divides by indRiferimento, while the other formulas divide by
		// sogliaRiferimento.
		ORE_ANNUE_TEO = Math.min((valAgg / indRiferimento - ORE_DIPENDENTI), (1800 * pondMesi));
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);

		double MAGG_ORE = Math.max((ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE), 0.0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
		
		// Memorizzo 
		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		// The stored total must already be in hashcampi under "OreAnnue_MaggOre" as a parseable
		// number, or Double.parseDouble throws. Each call adds MAGG_ORE to it, so running this
		// formula twice for one return counts the extra hours twice.
		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate + MAGG_ORE));
		
		maggiorRicavo = 0.0;
		// The extra hours are published under the indicator code plus "O", formatted with two
		// decimals. maggiorRicavo is left at zero, so this formula contributes no revenue
		// directly.
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "O",
				MetodiUtili.trasformaComeDaSpecifica(11, MAGG_ORE, 2));

	}
	

	/**
	 * Accumula le maggiori ore in OreAnnue_MaggOre.
	 * 
	 * @throws Exception
	 */
	protected void formulaMR09_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 40 * 45;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D04801", hashcampi)
				* CalcoliUtili.getDoubleValue("D04901", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);

		// The annual cap scales with the A00501 count, for example 1800 * 1.0 * 2 = 3600 hours for
		// two associates.
		ORE_ANNUE_TEO = Math.min((valAgg / indRiferimento - ORE_DIPENDENTI), (1800 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi)));
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);

		double MAGG_ORE = Math.max((ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE), 0.0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		// Memorizzo
		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		// Same accumulation as the 740 variant: it needs a prior numeric value and adds once per
		// call.
		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate + MAGG_ORE));

		maggiorRicavo = 0.0;
		// Only the hours are published here. maggiorRicavo stays zero.
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "O",
				MetodiUtili.trasformaComeDaSpecifica(11, MAGG_ORE, 2));

	}

	/**
	 * Accumula le maggiori ore in OreAnnue_MaggOre.
	 * 
	 * @throws Exception
	 */
	
	protected void formulaMR10_740() throws Exception 
	{
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_72, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D02701", hashcampi)
				* CalcoliUtili.getDoubleValue("D02801", hashcampi);
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);

		ORE_ANNUE_TEO = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),
				(2400 * pondMesi));
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);
		// valoreNormale exposes the capped theoretical hours, unlike MR09, which leaves it unset.
		valoreNormale = ORE_ANNUE_TEO;

		// COEFF weights D01101 in full and the rest of the declared compensation by the D00803
		// percentage. For example, D01101=1000, compensation=5000 and D00803=50 give (1000 +
		// 4000*0.5)/5000 = 0.6. With compensation at zero, the double division yields NaN or
		// Infinity rather than an exception.
		double COEFF = (CalcoliUtili.getDoubleValue("D01101", hashcampi) + (CalcoliUtili.getCompensiDichiaratiG(hashcampi) - CalcoliUtili.getDoubleValue("D01101", hashcampi)) * (CalcoliUtili.getDoubleValue("D00803", hashcampi) / 100)) / CalcoliUtili.getCompensiDichiaratiG(hashcampi);

		// The max is taken before weighting, so COEFF never turns a clamped zero into a negative
		// value.
		double MAGG_ORE = Math.max((ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE), 0.0) * COEFF;
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		// Memorizzo
		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		// Accumulates the coefficient-weighted MAGG_ORE, not the raw hour gap. A second call for
		// the same data adds the amount again.
		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate + MAGG_ORE));

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	
	protected void formulaMR10_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_72, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		// Hours are averaged over A00501, and the same count scales the cap below.
		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D02701", hashcampi)
				* CalcoliUtili.getDoubleValue("D02801", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);
                                   
		ORE_ANNUE_TEO = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),
				(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi)));
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);
		// This mirrors the 740 variant, with the cap multiplied by A00501.
		valoreNormale = ORE_ANNUE_TEO;

		// Same weighting as the 740 variant, for example (1000 + 4000*0.5)/5000 = 0.6.
		double COEFF = (CalcoliUtili.getDoubleValue("D01101", hashcampi) + (CalcoliUtili.getCompensiDichiaratiG(hashcampi) - CalcoliUtili.getDoubleValue("D01101", hashcampi)) * (CalcoliUtili.getDoubleValue("D00803", hashcampi) / 100)) / CalcoliUtili.getCompensiDichiaratiG(hashcampi);

		double MAGG_ORE = Math.max((ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE), 0.0) * COEFF;
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		// Memorizzo
		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate + MAGG_ORE));

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}
}
