package zallavo.IDTE.studi2014.motore.calcolo.normalita;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/**
 * Each formulaMRxx_yyy method sets valoreNormale and maggiorRicavo for one variant. Hours for
 * employees are always counted as addetti times 50 times 48, which is 2400 hours per addetto.
 */
public class RendOraNE extends IndiceNormalitaNE {
	double valAgg = 0d; 	
	/**
	 * maggiorRicavo is measured against this value, so it must already hold the base estimate
	 * before any formula method runs.
	 */
	double RIC_TEO = 0d;

	protected void formulaMR23_750() throws Exception {
		

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		// Worked example: 1.5 addetti from FORMULA_22 gives 1.5 * 50 * 48 = 3600 hours.
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		// The D04901 share is divided by A00801. With double arithmetic a zero A00801 gives
		// Infinity or NaN, not an exception.
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D04801", hashcampi) * 
				( CalcoliUtili.getDoubleValue("D04901", hashcampi) 
						/  CalcoliUtili.getDoubleValue("A00801", hashcampi));
		
		// The upper bound grows with A00801, so it is 2400 hours per unit of A00801, scaled by
		// pondMesi.
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00801", hashcampi));
		// valoreNormale repeats the oreTeoriche expression but is rounded to two decimals. The
		// unrounded oreTeoriche is what feeds MAGG_TEMPO below.
		valoreNormale = CalcoliUtili.roundSas8( Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI  ,
									2400 * CalcoliUtili.getDoubleValue("A00801", hashcampi) * pondMesi),2);

		// Clamped at zero, so a negative gap never lowers the recomputed revenue.
		double MAGG_TEMPO =  Math.max(oreTeoriche - oreAddNoDip,0);
		
		double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO) ;
		// The difference is rounded to whole units. It is a delta against RIC_TEO, not a total.
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW1 - RIC_TEO, 0);
		
	}

	protected void formulaMR24_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D06701", hashcampi) *
								CalcoliUtili.getDoubleValue("D06801", hashcampi);
		
		// Here oreTeoriche uses getValoreAggiuntoQuadroG, while valoreNormale uses valAgg. Only
		// oreTeoriche reaches maggiorRicavo, so changing valoreNormale does not change the revenue
		// result.
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi );

		// The cap here is 2400 * pondMesi with no per-addetto multiplier, unlike the _750 variants
		// of MR25 to MR29.
		valoreNormale = CalcoliUtili.roundSas8(Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi ),2);

		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip,0);
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}
	
	protected void formulaMR24_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D06701", hashcampi) *
				(CalcoliUtili.getDoubleValue("D06801", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi));
		
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi );
		
		valoreNormale = CalcoliUtili.roundSas8(Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi ),2);

		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip,0);
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	protected void formulaMR25_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;

		// Multiplying by 100, rounding to zero decimals and dividing by 100 keeps two decimals.
		// For example, 1234.567 becomes 123456.7, then 123457, then 1234.57.
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,0);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) *
				CalcoliUtili.getDoubleValue("SettLav", hashcampi);  
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,0);
		ORE_DICHIARATE = arrot / 100;
		
		// In this family, valoreNormale itself is rounded and then used directly to compute
		// MAGG_TEMPO, so its rounding affects maggiorRicavo.
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi ) ;
									
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		// There is no clamp at zero here. If declared hours exceed the normal value, MAGG_TEMPO is
		// negative and maggiorRicavo can be negative.
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO) ;
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
		
	}
	
	protected void formulaMR25_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,0);
		ORE_DIPENDENTI = arrot / 100;
		
		// The declared hours are divided by A00501, and line 119 multiplies the cap by A00501.
		// Both sides of the subtraction are therefore scaled by the same field.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) *
				CalcoliUtili.getDoubleValue("SettLav", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,0);
		ORE_DICHIARATE = arrot / 100;
		
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi) ) ;
									
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO) ;
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
		
	}
	
	protected void formulaMR26_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,0);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05801", hashcampi) *
				CalcoliUtili.getDoubleValue("D05901", hashcampi);
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,0);
		ORE_DICHIARATE = arrot / 100;
		// The two-decimal rounding of valoreNormale below has to happen before MAGG_TEMPO is
		// computed. Otherwise the unrounded value would feed the regression.
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi);
		
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO , 0);

	}
	
	protected void formulaMR26_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,0);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05801", hashcampi) *
				CalcoliUtili.getDoubleValue("D05901", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,0);
		ORE_DICHIARATE = arrot / 100;
		
		
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi) ) ;
									
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO , 0);

	}
	
	
	protected void formulaMR27_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		// This variant rounds the scaled value to two decimals before dividing by 100, so four
		// decimals survive. For example, 12.345678 becomes 1234.5678, then 1234.57, then 12.3457.
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,2);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05501", hashcampi) *
				CalcoliUtili.getDoubleValue("D05601", hashcampi);
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,2);
		ORE_DICHIARATE = arrot / 100;
		
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi );
									
		// valoreNormale still goes through the zero-decimal step, so it ends with two decimals,
		// while ORE_DIPENDENTI and ORE_DICHIARATE keep four.
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO , 0);

	}
	
	
	protected void formulaMR27_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,2);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05501", hashcampi) *
				CalcoliUtili.getDoubleValue("D05601", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,2);
		ORE_DICHIARATE = arrot / 100;
		
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi) );
									
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO , 0);

	}
	

	protected void formulaMR28_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,0);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D04301", hashcampi) *
				CalcoliUtili.getDoubleValue("D04401", hashcampi);
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,0);
		ORE_DICHIARATE = arrot / 100;
		
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi );
									
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		// Only the MR28 variants round MAGG_TEMPO to two decimals before passing it to the
		// regression.
		arrot = CalcoliUtili.roundSas8(MAGG_TEMPO * 100,0);
		MAGG_TEMPO = arrot / 100;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO , 0);

	}
	
	protected void formulaMR28_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,0);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D04301", hashcampi) *
				CalcoliUtili.getDoubleValue("D04401", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi) ;
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,0);
		ORE_DICHIARATE = arrot / 100;
		
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi) );
									
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		arrot = CalcoliUtili.roundSas8(MAGG_TEMPO * 100,0);
		MAGG_TEMPO = arrot / 100;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO , 0);

	}

	protected void formulaMR29_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		// Addetti here come from FORMULA_64 instead of FORMULA_15 or FORMULA_22.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D07201", hashcampi) * CalcoliUtili.getDoubleValue("D07301", hashcampi);
		
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi );
		
		valoreNormale = CalcoliUtili.roundSas8(Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi ), 2);
		
		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip,0);
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}
	
	protected void formulaMR29_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		// The divisor and the cap multiplier are A00601 in this variant, not A00501 or A00801.
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D07201", hashcampi) * CalcoliUtili.getDoubleValue("D07301", hashcampi) / CalcoliUtili.getDoubleValue("A00601", hashcampi);
		
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00601", hashcampi) );
		
		valoreNormale = CalcoliUtili.roundSas8(Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi  * CalcoliUtili.getDoubleValue("A00601", hashcampi)), 2);
		
		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip,0);
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
				
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}
	
		

	protected void formulaMR32_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;

		// The non-employee count comes from FORMULA_129. It both splits the D04901 hours and
		// scales the cap in oreTeoriche.
		double totNoDipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_129, hashcampi);
		
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D04801", hashcampi) * 
				( CalcoliUtili.getDoubleValue("D04901", hashcampi) 
						/  totNoDipendenti);
		
		double oreTeoriche = Math.min(
				CalcoliUtili.getValoreAggiunto2010(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI,		2400 * pondMesi * totNoDipendenti);
		valoreNormale = CalcoliUtili.roundSas8( Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI  ,
									2400 * pondMesi),2);

		double MAGG_TEMPO =  Math.max(oreTeoriche - oreAddNoDip,0);
		
		double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO) ;
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW1 - RIC_TEO, 0);
		
	}	
	
	
	protected void formulaMR32_750() throws Exception {
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);

		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double totNoDipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_130, hashcampi);
		
		// A zero count is replaced with 1 before it is used as a divisor. The D04901 share then
		// stays finite, and the cap becomes 2400 * pondMesi instead of zero.
		if (totNoDipendenti == 0)
			totNoDipendenti = 1;

		double oreAddNoDip = CalcoliUtili.getDoubleValue("D04801", hashcampi) *
								( CalcoliUtili.getDoubleValue("D04901", hashcampi) / totNoDipendenti);
		
		// getValoreAggiunto2010 is used here in place of getValoreAggiuntoQuadroG. The cap scales
		// with the guarded non-employee count.
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiunto2010(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * totNoDipendenti);
		
		// Unlike MR32_740, valoreNormale here uses the same totNoDipendenti cap as oreTeoriche.
		valoreNormale = CalcoliUtili.roundSas8( Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI  ,
									2400 * totNoDipendenti * pondMesi),2);

		double MAGG_TEMPO =  Math.max(oreTeoriche - oreAddNoDip,0);
		
		double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO) ;
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW1 - RIC_TEO, 0);
		
	}
}
