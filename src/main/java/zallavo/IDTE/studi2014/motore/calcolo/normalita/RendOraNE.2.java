package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

@SuppressWarnings({"rawtypes","unchecked"})
public class RendOraNE extends IndiceNormalitaNE {
	// Holds the last value added read by whichever formula method ran, and it is overwritten on
	// every call.
	double valAgg=0d;
	@Override
	protected void formulaCA09_740() throws Exception{
		// Unlike the other variants, the worker count is built with a weight of 1 rather than
		// pondMesi, and the hourly factors are 40 and 45 instead of 50 and 48.
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1d);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		
		// With numAdd 2 this is 2 * 40 * 45 = 3600 hours.
		double ORE_DIPENDENTI = (numAdd*40d*45d);
		ORE_DIPENDENTI=CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
						
		// The hours stored through setNOre are the ones entered as D04801 times D04901, before any
		// employee hours are added.
		double oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D04801",this.hashcampi) * CalcoliUtili.getDoubleValue("D04901",this.hashcampi);
		oreAnnueLavorateDalProf=CalcoliUtili.roundSas8(oreAnnueLavorateDalProf,2);
		this.setNOre(oreAnnueLavorateDalProf);
		double oreAnnueLavorate= ORE_DIPENDENTI + oreAnnueLavorateDalProf;
		oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate,2);
		//valAgg = Valore aggiunto	
		valoreDich = oreAnnueLavorateDalProf;
		// The divisor is the rounded total of hours, so the quotient depends on the rounding done
		// above. For example, valAgg 96000 over 4800 + 1800 = 6600 hours gives 14.545..., stored
		// as 14.55.
		this.valoreCalcolato = valAgg/oreAnnueLavorate;
			// A zero total of hours gives an infinite or NaN quotient here; it is turned into an
			// ArithmeticException so that no non-finite value reaches the rounding or the stored
			// result.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
			// The unrounded-to-string total is published under OreAnnue_MaggOre so later steps can
			// read the same hours used as the divisor.
			hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));
	}
	
	@Override
	protected void formulaCA09_750() throws Exception{
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1d);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		
		double ORE_DIPENDENTI = (numAdd*40d*45d);
		ORE_DIPENDENTI=CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
		double a00501 = CalcoliUtili.getDoubleValue("A00501",this.hashcampi);
		// A zero A00501 is replaced by 1 so the declared hours are left undivided instead of
		// producing an infinite value.
		if(a00501 == 0) a00501 = 1d;
		
		// Here the declared hours are split across A00501; for example 1800 * 1 / 3 = 600.
		double oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D04801",this.hashcampi) * CalcoliUtili.getDoubleValue("D04901",this.hashcampi)/a00501;
		oreAnnueLavorateDalProf=CalcoliUtili.roundSas8(oreAnnueLavorateDalProf,2);
		this.setNOre(oreAnnueLavorateDalProf);
		double oreAnnueLavorate= ORE_DIPENDENTI + oreAnnueLavorateDalProf;
		oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate,2);
		//valAgg = Valore aggiunto	
		valoreDich = oreAnnueLavorateDalProf;
		this.valoreCalcolato = valAgg/oreAnnueLavorate;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
			hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));
	}
	
	
	@Override
	protected void formulaCA15_740() throws Exception {
		valAgg=CalcoliUtili.getValoreAggiunto2010(this.hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		// Employee hours are not rounded in this variant, unlike most of the others.
		double ORE_DIPENDENTI = (numAdd*50d*48d);

		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D03901", hashcampi) 
							* (CalcoliUtili.getDoubleValue("D04001", hashcampi)))/numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi);
		
		// NOre gets the value rounded to two decimals through a scale by 100, while the division
		// below uses the unrounded oreAddNoDip.
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip*100d,0);
		this.setNOre(arrot/100d);
		// The divisor here is the sum of unrounded and rounded parts; changing it to the rounded
		// NOre value would move the result.
		this.valoreCalcolato=valAgg/(ORE_DIPENDENTI+oreAddNoDip);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	@Override
	protected void formulaCA15_750() throws Exception {
		valAgg=CalcoliUtili.getValoreAggiunto2010(this.hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);

		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D03901", hashcampi) 
				* (CalcoliUtili.getDoubleValue("D04001", hashcampi)))
					/Math.max((numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi)),1);
			
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip*100d,0);
		this.setNOre(arrot/100d);
		this.valoreCalcolato=valAgg/(ORE_DIPENDENTI+oreAddNoDip);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	@Override
	protected void formulaCA16_740()throws Exception{
		
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
				
		double oredichiarate = (CalcoliUtili.getDoubleValue("D03901",hashcampi) * CalcoliUtili.getDoubleValue("D04001",hashcampi));
		double arrot = CalcoliUtili.roundSas8(oredichiarate*100d,0);				
		
		this.setNOre(arrot/100d);
		//sas8 return arrotondamento
		double oreLav = CalcoliUtili.roundSas8(ORE_DIPENDENTI + oredichiarate,2);
		this.valoreCalcolato = valAgg/oreLav;
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	
	@Override
	protected void formulaCA16_750()throws Exception{
		
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
						
		double associati = CalcoliUtili.getDoubleValue("A00501",hashcampi);
		double oredichiarate = (CalcoliUtili.getDoubleValue("D03901",hashcampi) * CalcoliUtili.getDoubleValue("D04001",hashcampi))
								/associati;
		double arrot = CalcoliUtili.roundSas8(oredichiarate*100d,0);
		
		this.setNOre(arrot/100d);
		//sas8 return arrotondamento
		double oreLav = CalcoliUtili.roundSas8(ORE_DIPENDENTI + oredichiarate,2);
		this.valoreCalcolato = valAgg/oreLav;
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	@Override
	protected void formulaCA17_740() throws Exception {
		//TODO CONTROLLARE a chi serve il round )
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
		
		double oredichiarate = (CalcoliUtili.getDoubleValue("D06701",hashcampi) * CalcoliUtili.getDoubleValue("D06801",hashcampi));
		double arrot = CalcoliUtili.roundSas8(oredichiarate*100d,0);
		
		this.setNOre(arrot/100d);
		// The divisor is the unrounded sum, unlike the CA16 and CA18 variants, which round it to
		// two decimals first.
		this.valoreCalcolato = valAgg/(ORE_DIPENDENTI + oredichiarate);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	
	@Override
	protected void formulaCA17_750() throws Exception {
		
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
		
		double associati = CalcoliUtili.getDoubleValue("A00501",hashcampi);
		double oredichiarate = (CalcoliUtili.getDoubleValue("D06701",hashcampi) * CalcoliUtili.getDoubleValue("D06801",hashcampi))/associati;
		double arrot = CalcoliUtili.roundSas8(oredichiarate*100d,0);			
		
		this.setNOre(arrot/100d);
		this.valoreCalcolato = valAgg/(ORE_DIPENDENTI + oredichiarate);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	@Override
	protected void formulaCA18_740() throws Exception {
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		// Employee hours are left unrounded; only the final sum is rounded before the division.
		double ORE_DIPENDENTI = (numAdd*50d*48d);
		
		double oredichiarate = (CalcoliUtili.getDoubleValue("D04701",hashcampi) * CalcoliUtili.getDoubleValue("D04801",hashcampi));
		double arrot = CalcoliUtili.roundSas8(oredichiarate*100d,0);
		
		this.setNOre(arrot/100d);
		//TODO la divisione va fatta con i valori arrotondati?
		double oreLav = CalcoliUtili.roundSas8(ORE_DIPENDENTI + oredichiarate,2);
		this.valoreCalcolato = valAgg/oreLav;
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	
	@Override
	protected void formulaCA18_750() throws Exception {
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = (numAdd*50d*48d);
		
		double associati = CalcoliUtili.getDoubleValue("A00501",hashcampi);
		double oredichiarate = (CalcoliUtili.getDoubleValue("D04701",hashcampi) * CalcoliUtili.getDoubleValue("D04801",hashcampi))
						/associati;
		
		double arrot = CalcoliUtili.roundSas8(oredichiarate*100d,0);			
		
		this.setNOre(arrot/100d);
		//TODO la divisione va fatta con i valori arrotondati?
		this.valoreCalcolato = valAgg/CalcoliUtili.roundSas8(ORE_DIPENDENTI + oredichiarate,2);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	@Override
	protected void formulaCA22_740() throws Exception {
		this.valAgg=CalcoliUtili.getValoreAggiunto2010(this.hashcampi);
		// The worker count is computed directly from four fields divided by 312 rather than
		// through NumeroAddetti. With a total of 624 this gives 2, so 4800 hours follow.
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi)+CalcoliUtili.getDoubleValue("A00401", hashcampi)+CalcoliUtili.getDoubleValue("A00501", hashcampi)+CalcoliUtili.getDoubleValue("A00601", hashcampi))/312;
		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);

		// The count always includes 1, so the divisor is never zero as long as the added fields
		// are not negative.
		double totAddNoDip = 1d+CalcoliUtili.getDoubleValue("A01001", hashcampi)+CalcoliUtili.getDoubleValue("A01101", hashcampi)+CalcoliUtili.getDoubleValue("A01201_NEW", hashcampi);
		//TODO controllare a chi serve il round
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/totAddNoDip));
		// The hours are already rounded to two decimals here, so the scaled rounding below gives
		// back the same value.
		oreAddNoDip=CalcoliUtili.roundSas8(oreAddNoDip, 2);	
		
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip*100d,0);
		this.setNOre(arrot/100d);
		double oreAnnueLavorate = ORE_DIPENDENTI+oreAddNoDip;
		this.valoreCalcolato=valAgg/oreAnnueLavorate;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	@Override
	protected void formulaCA22_750() throws Exception {
		
		this.valAgg=CalcoliUtili.getValoreAggiunto2010(this.hashcampi);
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi)+CalcoliUtili.getDoubleValue("A00401", hashcampi)+CalcoliUtili.getDoubleValue("A00501", hashcampi)+CalcoliUtili.getDoubleValue("A00601", hashcampi))/312;
		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
		
		double totAddNoDip = CalcoliUtili.getDoubleValue("A01101", hashcampi)+CalcoliUtili.getDoubleValue("A01201_NEW", hashcampi)+CalcoliUtili.getDoubleValue("A01301_NEW", hashcampi)+CalcoliUtili.getDoubleValue("A01401_NEW", hashcampi);
		// A zero count is replaced by 1, so D05001 * D05101 is kept whole.
		if(totAddNoDip ==0) totAddNoDip =1d;
		
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/totAddNoDip));
		oreAddNoDip=CalcoliUtili.roundSas8(oreAddNoDip, 2);	
		
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip*100d,0);			
		this.setNOre(arrot/100d);
		
		double oreAnnueLavorate = ORE_DIPENDENTI+oreAddNoDip;
		this.valoreCalcolato=valAgg/oreAnnueLavorate;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	@Override
	protected void formulaCA23_740() throws Exception {
		
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi)+CalcoliUtili.getDoubleValue("A00401", hashcampi)+CalcoliUtili.getDoubleValue("A00501", hashcampi)+CalcoliUtili.getDoubleValue("A00601", hashcampi))/312;
		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
		
		double oreDicProf = (CalcoliUtili.getDoubleValue("D05001",hashcampi)*CalcoliUtili.getDoubleValue("D05101",hashcampi));
		//TODO controllare a chi serve il round 
		oreDicProf = CalcoliUtili.roundSas8(oreDicProf, 2);
		double arrot = CalcoliUtili.roundSas8(oreDicProf*100d,0);			
		this.setNOre(arrot/100d);
		
		double oreAnnueLavorate = ORE_DIPENDENTI+oreDicProf;
		this.valoreCalcolato=valAgg/oreAnnueLavorate;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	@Override
	protected void formulaCA23_750() throws Exception {
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi)+CalcoliUtili.getDoubleValue("A00401", hashcampi)+CalcoliUtili.getDoubleValue("A00501", hashcampi)+CalcoliUtili.getDoubleValue("A00601", hashcampi))/312;
		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
		
		// A00901 divides the declared hours with no zero guard.
		double oreDicProf = (CalcoliUtili.getDoubleValue("D05001",hashcampi) * CalcoliUtili.getDoubleValue("D05101",hashcampi)/CalcoliUtili.getDoubleValue("A00901",hashcampi));
		oreDicProf = CalcoliUtili.roundSas8(oreDicProf, 2);
		
		double arrot = CalcoliUtili.roundSas8(oreDicProf*100d,0);			
		this.setNOre(arrot/100d);
						
		double oreAnnueLavorate = ORE_DIPENDENTI+oreDicProf;
		this.valoreCalcolato=valAgg/oreAnnueLavorate;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	
	@Override
	protected void formulaCA24_740()throws Exception{
		this.valAgg=CalcoliUtili.getValoreAggiunto2010(this.hashcampi);
				
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		// This variant uses FORMULA_125 for employees and FORMULA_129 for the others, unlike the
		// FORMULA_15 used elsewhere.
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_125, hashcampi);
		double ORE_DIPENDENTI = numAdd*50d*48d;
		
		// Rounding to two decimals is done by scaling by 100 and rounding to zero decimals. For
		// example, 4800.456 becomes 480046 and then 4800.46.
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100d,0);			
		ORE_DIPENDENTI = arrot/100d;					
		
		double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_129, hashcampi);
		
		// A zero count becomes 1 so the declared hours are not divided by zero.
		if(Tot_nodipendenti == 0) Tot_nodipendenti = 1d;
		
		
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D04801",hashcampi)
							  * CalcoliUtili.getDoubleValue("D04901",hashcampi)/Tot_nodipendenti;

		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE*100d,0);			
		ORE_DICHIARATE = arrot/100d;					
		this.setNOre(ORE_DICHIARATE);
		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
		// Both parts are already rounded, so the divisor matches the values stored or shown.
		this.valoreCalcolato = valAgg/oreLav;
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				arrot = CalcoliUtili.roundSas8(valoreCalcolato*100d,0);			
				this.valoreCalcolato = arrot/100d;
	}
	
	
}
