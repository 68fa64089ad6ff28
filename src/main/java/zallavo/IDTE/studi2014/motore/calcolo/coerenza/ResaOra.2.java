package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

public class ResaOra extends Indice {

	/**
	 * ore, settimane and soci hold the field codes of the last formula run. The _740 variants
	 * never assign soci, so it keeps whatever value it held before.
	 */
	private String ore;
	private String settimane;
	private String soci;
	/**
	 * This holds the last staff count computed by any formula, kept apart from valoreCalcolato so
	 * the divisor stays available after the division. It is set even when the division fails
	 * afterwards.
	 */
	private double numAddNorm;

	/**
	 * This computes the yield per normalized worker: declared compensation minus co.co.co.
	 * expenses minus third-party compensation, divided by the staff count. The study code chooses
	 * the formula and the field codes for hours, weeks and partners. All branches pass 50 and 48
	 * as the fixed numeric arguments.
	 */
	private void formula45_760 () throws Exception {
		
		//normalizzati
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0); 
		double numadd = 0.0;

		if (calcolo.getCodiceStudio().equalsIgnoreCase("UK29U"))
		{
			numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

			ore  = "D04401";
			settimane = "D04501";
			soci = "A00501";
			numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, ore, settimane, soci, calcolo.getPosizione());
			numAddNorm = numadd;
		}
		else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK01U"))

		{ 
			
			ore  = "D02401";
			settimane = "D02501";
			soci = "A00501";
			numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, ore, settimane, soci, calcolo.getPosizione());
			numAddNorm = numadd;

		}
else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK08U"))
{
	
	ore  = "D03501";
	settimane = "D03601";
	soci = "A00601";
	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 50, 48, ore, settimane, soci, calcolo.getPosizione());
	numAddNorm = numadd;

}
else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK16U"))

{
	numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
	
	ore  = "D06001";
	settimane = "D06101";
	soci = "A00501";
	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, ore, settimane, soci, calcolo.getPosizione());
	numAddNorm = numadd;
}
else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK20U"))

{
	numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
	
	ore  = "D03601";
	settimane = "D03701";
	soci = "A00501";
	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, ore, settimane, soci, calcolo.getPosizione());
	numAddNorm = numadd;
}
else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK56U"))

{
	numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
	
	ore  = "D02301";
	settimane = "D02401";
	soci = "A00501";
	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, ore, settimane, soci, calcolo.getPosizione());
	numAddNorm = numadd;
}
		else
	{
		// This is the fallback for any study code not matched above. It uses FORMULA_122 with the
		// same field codes that are then stored in ore, settimane and soci.
		numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_122, false, 50, 48, "D05001", "D05101", "A00901", calcolo.getPosizione());
		numAddNorm = numadd;
		ore  = "D05001";
		settimane = "D05101";
		soci = "A00901";
	}	

 			// Unlike the other formulas, this one has no NaN/Infinity check and no catch. A zero
 			// numadd is passed on as an infinite or NaN value to StimaIndiceCoerenzaSvc, and the
 			// coherence flags are set there rather than here.
 			valoreCalcolato = (( CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);
 			
			// The evaluation of min/max, segno and coerente is handed to the coherence service,
			// using the position's month weighting. Both boolean options are false.
			new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));

}
	
	/**
	 * In the _740 variants the fourth argument is true and the partner field is an empty string,
	 * so no partner code is read. The _760 variants pass false together with a partner field code.
	 */
	private void formula39_740() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// OreLavSett and SettLav are field names rather than D-codes. They are passed straight
			// through to calcolaProfessionisti.
			double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21,true,50,48,"OreLavSett","SettLav","",calcolo.getPosizione());
			numAddNorm = numadd;
			ore  = "OreLavSett";
			settimane = "SettLav";

 			valoreCalcolato = (( CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);
			// In double arithmetic a zero divisor gives Infinity or NaN instead of an exception.
			// So the non-finite result is turned into an ArithmeticException here to reach the
			// catch below. Example: (1000 - 0 - 0) / 0.0 gives Infinity.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			// segno records a negative numerator, which happens when expenses and third-party
			// compensation exceed declared compensation. It does not stop the range check that
			// follows.
			if(valoreCalcolato<0)
					segno = 1;
			// The range is exclusive of its bounds: a value exactly equal to min or max stays
			// coherent. coerente is only ever set to 1 here and is never reset on success, so it
			// depends on its value from before the call.
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			// This runs after the range check and overrides it. A position with zero months of
			// weighting is always marked coherent, whatever the value.
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			// A failed calculation leaves a value of 0 with calcolabile set to 1. A thrown
			// ArithmeticException skips the segno assignment above, so segno keeps whatever it
			// held before.
			valoreCalcolato = 0;
			calcolabile = 1;

			// This mirrors the success path: zero weighting means coherent even when the index
			// cannot be computed; otherwise it counts as incoherent.
			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	}
	
	private void formula39_760() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// The 760 form of formula 39 reads partners from A00901, the same field used by the
			// fallback branch of formula45_760.
			double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21,false,50,48,"OreLavSett","SettLav","A00901",calcolo.getPosizione());
			numAddNorm = numadd;
			ore  = "OreLavSett";
			settimane = "SettLav";
			soci= "A00901";

 			valoreCalcolato = (( CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	}
	
	private void formula40_740() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

		 	// FORMULA_125 is used only by formula 40. Its 740 and 760 variants share the hour and
		 	// week fields D04801/D04901.
		 	double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_125,true,50,48,"D04801","D04901","",calcolo.getPosizione());
		 	numAddNorm = numAdd;
		 	ore  = "D04801";
			settimane = "D04901";

			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			
 			valoreCalcolato = ( (compensi - compensiTerzi - spese)/numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	}
	
	private void formula40_760() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

		 	// In the 760 variant, soci is assigned further down, after the three amounts have been
		 	// read. If calcolaProfessionisti or any getter throws something other than
		 	// ArithmeticException, ore and settimane may already be updated while soci still holds
		 	// its previous value.
		 	double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_125,false,50,48,"D04801","D04901","A00801",calcolo.getPosizione());
		 	numAddNorm = numAdd;
		 	ore  = "D04801";
			settimane = "D04901";

			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			soci = "A00801";

			
 			valoreCalcolato = ( (compensi - compensiTerzi - spese)/numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	}
		
	private void formula41_740() throws Exception {
		try{

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72,true,50,48,"D06701","D06801","",calcolo.getPosizione());
			numAddNorm = numAdd;
		 	ore  = "D06701";
			settimane = "D06801";
			 
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			
 			valoreCalcolato = ( (compensi - compensiTerzi - spese)/numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	} 
	
	private void formula41_760() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72,false,50,48,"D06701","D06801","A00501",calcolo.getPosizione());
			numAddNorm = numAdd;
		 	ore  = "D06701";
			settimane = "D06801";
			 
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			soci = "A00501";

			
 			valoreCalcolato = ( (compensi - compensiTerzi - spese)/numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	}
	
	private void formula42_740() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());


			double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64,true,50,48,"D07201","D07301","",calcolo.getPosizione());
			numAddNorm = numAdd;
		 	ore  = "D07201";
			settimane = "D07301";
			 
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			
 			valoreCalcolato =  ( (compensi - compensiTerzi - spese)/ numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	} 
	
	private void formula42_760() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());


			double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64,false,50,48,"D07201","D07301","A00601",calcolo.getPosizione());
			numAddNorm = numAdd;
		 	ore  = "D07201";
			settimane = "D07301";
			 
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			soci = "A00601";

			
 			valoreCalcolato =  ( (compensi - compensiTerzi - spese)/ numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	} 
	
	private void formula43_740() throws Exception {
	try{
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72,true,50,48,"D04501","D04601","",calcolo.getPosizione());
		numAddNorm = numAdd;
	 	ore  = "D04501";
		settimane = "D04601";
		 
		double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
		double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
		double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());

		valoreCalcolato = ( (compensi - compensiTerzi - spese)/ numAdd );
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
				throw new ArithmeticException();  
		if(valoreCalcolato<0)
				segno = 1;
		if (valoreCalcolato<min||valoreCalcolato>max)
				coerente = 1;
		if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;

	} catch(ArithmeticException ae) {
		valoreCalcolato = 0;
		calcolabile = 1;

		if (calcolo.getPonderazioneMesi()==0)
			coerente = 0;
		else
			coerente = 1;
	}
} 


private void formula43_760() throws Exception {
	try{
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

		double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72,false,50,48,"D04501","D04601","A00501",calcolo.getPosizione());
		numAddNorm = numAdd;
	 	ore  = "D04501";
		settimane = "D04601";
		 
		double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
		double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
		double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
		soci = "A00501";

		
		valoreCalcolato = ( (compensi - compensiTerzi - spese)/ numAdd );
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
				throw new ArithmeticException();  
		if(valoreCalcolato<0)
				segno = 1;
		if (valoreCalcolato<min||valoreCalcolato>max)
				coerente = 1;
		if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;

	} catch(ArithmeticException ae) {
		valoreCalcolato = 0;
		calcolabile = 1;

		if (calcolo.getPonderazioneMesi()==0)
			coerente = 0;
		else
			coerente = 1;
	}
} 

	private void formula44_740() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// Formula 44 has only a 740 form. It combines FORMULA_72 with the OreLavSett/SettLav
			// fields used by formula 39, not the D-codes used by the other FORMULA_72 callers.
			double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72,true,50,48,"OreLavSett","SettLav","",calcolo.getPosizione());
			numAddNorm = numAdd;
		 	ore  = "OreLavSett";
			settimane = "SettLav";
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			valoreCalcolato = ( (compensi - compensiTerzi - spese)/numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	} 

}
