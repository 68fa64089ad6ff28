package zallavo.IDTE.studi2014.motore.calcolo.coerenza;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/*
 * Value-added consistency indices: each formula routine computes the value and stores
 * the result, sign flag and consistency outcome on the inherited state.
 */
public class ValAdd extends Indice{

	/**
	 * VM04U, 740 variant: value added per weighted headcount, in thousands. The result, sign flag
	 * and outcome are left on the inherited state; any failure in the arithmetic ends in the
	 * fallback values.
	 */
	private void formulaVM04U_740() throws Exception {
	    try {
		 	// The inner cost term is clamped by max(0, ...), so a negative balance subtracts
		 	// nothing. For example, 100 + 20 - 50 - 200 = -130 becomes 0.
		 	double numeratore = CalcoliUtili.getRicavi2007(calcolo.getPosizione()) +
		 					    CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - 
		 				        CalcoliUtili.getCvAggi(calcolo.getPosizione()) -
		 				        max(0,CalcoliUtili.getCvProd(calcolo.getPosizione()) +
		 				           CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
		 				           CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()) -
		 				           CalcoliUtili.getDoubleValue("D05101",calcolo.getPosizione())) -
		 				        CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione()) -
		 				        CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) -
		 				        CalcoliUtili.getOneriDiversi(calcolo.getPosizione()) -
		 				        CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
		 				
		 	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		 	double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_121,calcolo.getPosizione(),calcolo.getPonderazioneMesi());
		 	// When D00101 is 1 or 2, one unit comes off the headcount before the floor below is
		 	// applied, so the floor still holds after the subtraction.
		 	if (CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 1 ||
		 	    CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 2)
		 			numAdd -= 1;
		 	
		 	// Floor the headcount at ponderazioneMesi. For example, 1.5 - 1 = 0.5 is raised to 1.0
		 	// when ponderazioneMesi is 1, and a numerator of 25000 then gives 25000 / (1 * 1000) =
		 	// 25.
		 	if (numAdd < calcolo.getPonderazioneMesi())
		 		numAdd = calcolo.getPonderazioneMesi();
		 	valoreCalcolato = numeratore / (numAdd * 1000);
		 	// Double division never throws on a zero divisor; it yields Infinity, or NaN for 0/0.
		 	// This check sends those cases to the catch block so they are not stored as results.
		 	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
		 			throw new ArithmeticException();
		 	} 
		 	if (valoreCalcolato < 0){
		 			segno = 1;
	        }
		 	// Outside [min, max] the outcome is 1. Inside the range it is left as it was.
		 	if (valoreCalcolato < min || valoreCalcolato > max){
		 		coerente = 1;
		 	}
		 	// This must stay after the range check, because a zero ponderazioneMesi forces the
		 	// outcome to 0 whatever the range test set.
		 	if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}
	    } catch (ArithmeticException ae) {
    		// Fallback: the value is 0 and calcolabile is 1. coerente follows the same
    		// zero-ponderazioneMesi rule as the normal path, so it is 0 only in that case.
    		valoreCalcolato = 0;
 	    	calcolabile = 1;
    		if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}else{
	    		coerente = 1;
		 	}
	    }
	}

	/**
	 * Same as formulaVM04U_760's 740 counterpart except that the headcount comes from FORMULA_122.
	 */
	private void formulaVM04U_760() throws Exception {
	    try {
	    	double numeratore = CalcoliUtili.getRicavi2007(calcolo.getPosizione()) +
				 				CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - 
				 				CalcoliUtili.getCvAggi(calcolo.getPosizione()) -
				 				max(0,CalcoliUtili.getCvProd(calcolo.getPosizione()) +
				 				CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
				 				CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()) -
				 				CalcoliUtili.getDoubleValue("D05101",calcolo.getPosizione())) -
				 				CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione()) -
				 				CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) - 
				 				CalcoliUtili.getOneriDiversi(calcolo.getPosizione()) -
				 				CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
				 				
		 	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		 	double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_122,calcolo.getPosizione(),calcolo.getPonderazioneMesi());
		 	if (CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 1 ||
		 	    CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 2)
			 	numAdd -= 1;
		 	
		 	if (numAdd < calcolo.getPonderazioneMesi())
		 		numAdd = calcolo.getPonderazioneMesi();
		 	valoreCalcolato = numeratore / (numAdd * 1000);
		 	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
		 		throw new ArithmeticException();
		 	}
		 	if (valoreCalcolato < 0){ 
		 		segno = 1;
	        }
		 	if (valoreCalcolato < min || valoreCalcolato > max){
		 		coerente = 1;
		 	}
		 	if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}
	    } catch (ArithmeticException ae) {
		 	valoreCalcolato = 0;
		 	calcolabile = 1;
		 	if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}else{
		 		coerente = 1;
		 	}
		}
	}


	/**
	 * TM81U, 740 variant: the 2007 value added plus D04301, divided by the headcount in thousands.
	 * The headcount has no floor here, so only a zero divisor or a NaN numerator reaches the
	 * fallback.
	 */
	private void formulaTM81U_740() throws Exception {
		 try{
	    	 double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) + getDoubleValue("D04301");
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato)
						|| Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 } 
			 if (valoreCalcolato < min
						|| valoreCalcolato > max){
				coerente = 1;
			 }

		 }catch (ArithmeticException ae) {
			 // On failure the outcome is always 1, whatever ponderazioneMesi is.
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 coerente = 1;
		 }
	}

	/**
	 * Same as formulaTM81U_740 except that the headcount comes from FORMULA_8.
	 */
	private void formulaTM81U_760() throws Exception {
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) + getDoubleValue("D04301");
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8,
						calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 } 
			 if (valoreCalcolato < min || valoreCalcolato > max){
				coerente = 1;
			 }

		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 coerente = 1;
		 }
	}


	/**
	 * UD15U, 740 variant: the 2010 value added per headcount, in thousands, with a suspension term
	 * added to the headcount.
	 */
	private void formulaUD15U_740() throws Exception {
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_52,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			 // The suspension term is added before the division, so it enlarges the divisor. With
			 // no floor, a zero total still ends in the fallback.
			 numAdd += numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), calcolo.getPosizione()); 
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato)
						|| Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 }
			 if (valoreCalcolato < min
						|| valoreCalcolato > max){
				coerente = 1;
			 }

		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 coerente = 1;
		 }
	}

	/**
	 * Same as formulaUD15U_740 except that the headcount comes from FORMULA_53.
	 */
	private void formulaUD15U_760() throws Exception {
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_53,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			 numAdd += numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), calcolo.getPosizione()); 
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 } 
			 if (valoreCalcolato < min || valoreCalcolato > max){
				coerente = 1;
			 }

		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 coerente = 1;
		 }
	}

	/**
	 * UM11U, 740 variant: the 2010 value added per headcount, with the headcount floored at
	 * ponderazioneMesi.
	 */
	private void formulaUM11U_740() throws Exception {
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_106,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());  
			 // After this line the divisor is at least ponderazioneMesi * 1000. It can be zero
			 // only if both are zero or less.
			 numAdd = max(numAdd, calcolo.getPonderazioneMesi());  
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato)
						|| Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 } 
			 if (valoreCalcolato < min
						|| valoreCalcolato > max){
				coerente = 1;
			 }

		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 coerente = 1;
		 }
	}

	/**
	 * Same as formulaUM11U_740 except that the headcount comes from FORMULA_107.
	 */
	private void formulaUM11U_760() throws Exception {
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_107,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());  
			 numAdd = max(numAdd, calcolo.getPonderazioneMesi());  
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato)
						|| Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 } 
			 if (valoreCalcolato < min
						|| valoreCalcolato > max){
				coerente = 1;
			 }

		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 coerente = 1;
		 }
	}

	
	
	//UG42U
	private void formulaUG42U_740() throws Exception {
		try {
			// The numerator is the 2010 value added less D04101.
			double numeratore =  (CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione())
					 			  - getDoubleValue("D04101"));
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// This calcola overload takes no ponderazioneMesi. The floor is applied inline in the
			// division below instead.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93,
								    calcolo.getPosizione());
			// For example, with ponderazioneMesi 1, numAdd 0.4 and a numerator of 30000, the
			// result is 30000 / (1 * 1000) = 30.
			valoreCalcolato = numeratore / (Math.max(calcolo.getPonderazioneMesi(), numAdd) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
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
	
	//UG42U
	private void formulaUG42U_760() throws Exception {
		try {
			double numeratore =  (CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione())
					 			  - getDoubleValue("D04101"));
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94,
					                calcolo.getPosizione());
			valoreCalcolato = numeratore / (Math.max(calcolo.getPonderazioneMesi(), numAdd) * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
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

	
	//UG46U
	private void formulaUG46U_740() throws Exception {
		// UG46U, 740 variant: the 2010 value added per headcount, with no floor and no adjustment.
		try {
			double numeratore =  (CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione()));
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_96,
								   calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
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

	
	//UG46U
	private void formulaUG46U_760() throws Exception {
		// Same as formulaUG46U_740 except that the headcount comes from FORMULA_97.
		try {
			double numeratore = (CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione()));
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_97,
							        calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = numeratore / (numAdd * 1000);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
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
	
	//VD02U
	private void formulaVD02U_740() throws Exception {
		 // VD02U, 740 variant: the 2010 value added per headcount less a suspension term, with the
		 // zero-ponderazioneMesi outcome rule of VM04U.
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_96,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			 // The suspension term is subtracted with no floor afterwards. If it cancels the
			 // headcount, the zero divisor ends in the fallback. If it exceeds the headcount, the
			 // divisor turns negative and flips the sign of the result.
			 numAdd -= numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(17), calcolo.getPosizione());
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato)
						|| Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 }
			 if (valoreCalcolato < min
						|| valoreCalcolato > max){
				coerente = 1;
			 }
			 // This must stay after the range check, because a zero ponderazioneMesi overrides the
			 // range outcome.
			 if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}
		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}else{
		 		coerente = 1;
		 	}
		 }
	}
		

	//VD02U
	private void formulaVD02U_760() throws Exception {
		 // Same as formulaVD02U_740 but with FORMULA_97, the calcola overload without
		 // ponderazioneMesi and a different suspension term.
		 try{
			 double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_97,
					calcolo.getPosizione());
			 numAdd -= numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(24), calcolo.getPosizione());
			 valoreCalcolato = numeratore / (numAdd * 1000);
			 if (Double.isNaN(valoreCalcolato)
						|| Double.isInfinite(valoreCalcolato)) {
				 throw new ArithmeticException();
			 }
			 if (valoreCalcolato < 0){
				segno = 1;
			 }
			 if (valoreCalcolato < min
						|| valoreCalcolato > max){
				coerente = 1;
			 }
			 if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}
		 }catch (ArithmeticException ae) {
			 valoreCalcolato = 0;
			 calcolabile = 1;
			 if (calcolo.getPonderazioneMesi() == 0){
		 		coerente = 0;
		 	}else{
		 		coerente = 1;
		 	}
		 }
	}


	/**
	 * VD07B, 740 variant: the same value as VD02U but floored at ponderazioneMesi. The sign, range
	 * and failure handling are left to StimaIndiceCoerenzaSvc rather than done here.
	 */
	private void formulaVD07B_740() throws Exception {
		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());				 				
		 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_96,
				calcolo.getPosizione(), calcolo.getPonderazioneMesi());
		 numAdd -= numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(17), calcolo.getPosizione());
		 if (numAdd < calcolo.getPonderazioneMesi())
		 	numAdd = calcolo.getPonderazioneMesi();
		 // valoreCalcolato must be assigned before analizza, which receives this. No NaN or
		 // Infinity check is made here, so such values reach analizza as they are.
		 valoreCalcolato = numeratore / (numAdd * 1000);
		 new StimaIndiceCoerenzaSvc().analizza(this,
		 	new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}
	
	/**
	 * Same as formulaVD07B_740 but with FORMULA_97 and the calcola overload without
	 * ponderazioneMesi.
	 */
	private void formulaVD07B_760() throws Exception {
		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());				 				
		 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_97,
				calcolo.getPosizione());
		 numAdd -= numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(17), calcolo.getPosizione());
		 if (numAdd < calcolo.getPonderazioneMesi())
		 	numAdd = calcolo.getPonderazioneMesi();
		 valoreCalcolato = numeratore / (numAdd * 1000);
		 new StimaIndiceCoerenzaSvc().analizza(this,
		 	new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}


	/**
	 * VG66U, 740 variant: the 2010 value added per headcount with no adjustment or floor. The
	 * outcome is decided by analizza on the value set just before the call.
	 */
	private void formulaVG66U_740() throws Exception {
		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());				 				
		 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_96,
				calcolo.getPosizione(), calcolo.getPonderazioneMesi());
		 valoreCalcolato = numeratore / (numAdd * 1000);
		 new StimaIndiceCoerenzaSvc().analizza(this,
		 	new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}
	
	/**
	 * Same as formulaVG66U_740 except that the headcount comes from FORMULA_97.
	 */
	private void formulaVG66U_760() throws Exception {
		double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());				 				
		 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		 double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_97,
				calcolo.getPosizione(), calcolo.getPonderazioneMesi());
		 valoreCalcolato = numeratore / (numAdd * 1000);
		 new StimaIndiceCoerenzaSvc().analizza(this,
		 	new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}
}
