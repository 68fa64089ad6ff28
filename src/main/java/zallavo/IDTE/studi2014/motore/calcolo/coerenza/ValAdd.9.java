package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA11;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA15;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA16;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG46U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG77U_VG79U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG87U;

/**
 * Value-added coherence index: computes the index value from value added and
 * the number of employees under several formula variants, then runs the
 * coherence checks.
 */
public class ValAdd extends Indice{

    //formula per VG60U
	private void formulaVG60U_760() throws Exception {
		final double pond = calcolo.getPonderazioneMesi();

		// Capping at 365 keeps pond_stag at or below 1. For example, VBS 182.5 gives pond_stag
		// 0.5, and with month weighting 1 the effective weighting is 0.5.
		double MAX_DAYS = (getMaxVBS_VG60U()>365)?365:getMaxVBS_VG60U();

		// calcolo pondST = VBS/365;
		double pond_stag = MAX_DAYS/365;

		// calcolo ponderazione effettiva min(pond, pondST)
		final double nuovoPond = Math.min(pond, pond_stag);

		// calcolo numeratore (valore aggiunto)
		final double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());

		// calcolo denominatore (numero addetti)
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
		// The employee count is weighted with nuovoPond, not the raw month weighting, so a short
		// season lowers both the count and its floor.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94, calcolo.getPosizione(), nuovoPond);
		// numAdd is floored at nuovoPond. For example, a computed 0.2 with nuovoPond 0.5 becomes
		// 0.5, which keeps small counts from inflating the ratio.
		if(numAdd < nuovoPond)
			numAdd = nuovoPond;

		// Value added divided by thousands of employees. For example, 45000 over numAdd 1.5 gives
		// 45000 / 1500 = 30.
		valoreCalcolato = (numeratore / (numAdd * 1000));

		// This check receives no month weighting, unlike the other formulas, which pass it to
		// ControlloCalcoloIndiceCoerenzaDefaultPondMesi.
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

    //formula per UM81U
    private void formulaUM81U_740() throws Exception {
    	//calcolo numeratore = valore aggiunto + D03801 (componenti straordinari di reddito)
    	final double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione()) + getDoubleValue("D03801");
    	//calcolo denominatore (numero addetti)

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		// The count is floored at the month weighting, as in the VG60U formula. For example, 0.3
		// with weighting 1 becomes 1.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_121, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
		numAdd = max(numAdd, calcolo.getPonderazioneMesi());

    	// The numerator here includes D03801 on top of value added, so this index is not
    	// comparable with the VD16U one.
    	valoreCalcolato = (numeratore / (numAdd * 1000));
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}
	/**
	 * Same as formulaUM81U_740 but with FORMULA_122 for the employee count.
	 */
	private void formulaUM81U_760() throws Exception {
    	//calcolo numeratore = valore aggiunto + D03801 (componenti straordinari di reddito)
    	final double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione()) + getDoubleValue("D03801");
    	//calcolo denominatore (numero addetti)
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_122, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
		numAdd = max(numAdd, calcolo.getPonderazioneMesi());

    	valoreCalcolato = (numeratore / (numAdd * 1000));
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

    //formula per VD16U
    private void formulaVD16U_760() throws Exception {
    	//calcolo numeratore (valore aggiunto)
    	final double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
    	//calcolo denominatore (numero addetti)
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		// This calcola overload takes no month weighting; only the floor on the next line applies
		// it.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_120, calcolo.getPosizione());
	    numAdd = Math.max(calcolo.getPonderazioneMesi(), numAdd);

	    valoreCalcolato = (numeratore / (numAdd * 1000));
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}
    private void formulaVD16U_740() throws Exception {
    	//calcolo numeratore (valore aggiunto)
    	final double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
    	//calcolo denominatore (numero addetti)
    	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
    	// Same as formulaVD16U_760 with FORMULA_119 in place of FORMULA_120.
    	double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_119, calcolo.getPosizione());
    	numAdd = Math.max(calcolo.getPonderazioneMesi(), numAdd);

    	valoreCalcolato = (numeratore / (numAdd * 1000));
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}
    
	//calcolo VBS per VG60U
	protected double getMaxVBS_VG60U() throws Exception {
		// val and max move together, so the result is the largest per-quadro maximum. It is 0.0
		// when there are no quadri or every candidate is below 0, because max starts at 0.
		double val = 0.0;
		double max = 0.0;
		double  maxTemp = 0.0;

		double  maxB03101;
		double  maxB03102;
		double  maxB31;
		double  maxB02701;
		double  maxB03001;
		int nNumeroQuadri = calcolo.getNumeroQuadriMultipli();  

		for (int i = 0; i < nNumeroQuadri; i++)
		{
			maxB03101 = calcolo.getDoubleValueQuadroMultiplo("B03101", i);
			maxB03102 = calcolo.getDoubleValueQuadroMultiplo("B03102", i);
			// Both B031 columns are summed before the comparison, unlike B02701 and B03001, which
			// compete on their own.
			maxB31 = maxB03101 + maxB03102;

			maxB02701 = calcolo.getDoubleValueQuadroMultiplo("B02701", i);
			maxB03001 = calcolo.getDoubleValueQuadroMultiplo("B03001", i);

			// massimo valore tra B31, B02701, B03001
			maxTemp = max(max(maxB31, maxB02701), maxB03001);

			if(maxTemp >= max) {
				val =  maxTemp;
				max = maxTemp;
			}
		}
        
		return val;
	}

	/**	Formula per A11	- Il valore aggiunto è da modello  - Numero addetti N  [ART-24-TER, ART-25,T-86 + ART-24-BIS, ART-29, T-86] */
	private void formula2013_A11_740() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-24-TER+ART-25]/T-86 + [ART-24-BIS+ART-29]/T-86
		NumeroAddettiA11 formulaNumAdd = new NumeroAddettiA11(calcolo.getPosizione());
		// No floor is applied here; the denominator is whatever getADD_N returns. true includes
		// the ART-24-BIS term.
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), true);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A11	- Il valore aggiunto è da modello  - Numero addetti N  [ART-24-TER, ART-25,T-86 + ART-29, T-86] */
	private void formula2013_A11_750() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		//Numero Addetti = [ART-24-TER+ART-25]/T-86 + [ 0+ART-29]/T-86
		NumeroAddettiA11 formulaNumAdd = new NumeroAddettiA11(calcolo.getPosizione());
		// false leaves out the ART-24-BIS term, so only ART-29 enters the second addend.
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), false);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A15	- Il valore aggiunto è da modello  - Numero addetti N  [ART-37,T-86 + ART-40, T-86] */
	private void formula2014_A15_740() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-37]/T-86 + [ART-40]/T-86
		NumeroAddettiA15 formulaNumAdd = new NumeroAddettiA15(calcolo.getPosizione());
		// true includes the ART-40 term, false in the 750 variant leaves it out.
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), true);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A15	- Il valore aggiunto è da modello  - Numero addetti N  [ART-37,T-86 + 0] */
	private void formula2014_A15_750() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-37]/T-86 + [0]/T-86
		NumeroAddettiA15 formulaNumAdd = new NumeroAddettiA15(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), false);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A12	- Il valore aggiunto è da modello  - Numero addetti N  [ART-30,T-86 + ART-34, T-86] */
	private void formula2013_A12_740() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-30]/T-86 + [ART-34]/T-86
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		// true includes the ART-34 term.
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), true);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A12-STAGIONALI	- Il valore aggiunto è da modello  - Numero addetti N  [ART-30,T-86 + ART-34, T-86] */
	private void formula2013_A12_1_740() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-30]/T-86 + [ART-34]/T-86
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		double pondStag = 0d;
		// Days over 365 weigh as a full year. For example, 146 days gives 146 / 365.0 = 0.4. The
		// 365.0 keeps the division in floating point.
		if(calcolo.getMaxUnitaLocali("B01501", "B01501") < 365) //TODO B03601+B03602
			pondStag = calcolo.getMaxUnitaLocali("B01501", "B01501")/365.0;
		else         // Sottimo il peggior caso possibile
			pondStag = 1;  

		// The seasonal weighting goes to getADD_N_STAG next to the month weighting. true keeps the
		// ART-34 term.
		double numAdd = formulaNumAdd.getADD_N_STAG(calcolo.getPonderazioneMesi(), pondStag, true);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A12	- Il valore aggiunto è da modello  - Numero addetti N  [ART-30,T-86 + 0] */
	private void formula2013_A12_760() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		// false leaves out the ART-34 term.
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), false);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A12-STAGIONALI	- Il valore aggiunto è da modello  - Numero addetti N  [ART-30,T-86 + 0] */
	private void formula2013_A12_1_760() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		double pondStag = 0d;
		// Same seasonal weighting as formula2013_A12_1_740: days / 365.0 below a full year,
		// otherwise 1.
		if(calcolo.getMaxUnitaLocali("B01501", "B01501") < 365) //TODO B03601+B03602
			pondStag = calcolo.getMaxUnitaLocali("B01501", "B01501")/365.0;
		else         // Sottimo il peggior caso possibile
			pondStag = 1;  

		// false drops the ART-34 term, matching the 760 layout in the header.
		double numAdd = formulaNumAdd.getADD_N_STAG(calcolo.getPonderazioneMesi(), pondStag, false);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per WM04U	- Il valore aggiunto è da modello  - Numero addetti N  [ART-30,T-86 + ART-34, T-86] */
	private void formulaWM04U_740() throws Exception {
		// The same A12 employee count, but the numerator comes from getValoreAggiuntoWM04U instead
		// of the 2013 value added.
		double valoreAggiunto = getValoreAggiuntoWM04U();
		// Numero Addetti = [ART-30]/T-86 + [ART-34]/T-86
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), true);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per WM04U	- Il valore aggiunto è da modello  - Numero addetti N  [ART-30,T-86 + 0] */
	private void formulaWM04U_750() throws Exception {
		double valoreAggiunto = getValoreAggiuntoWM04U();
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), false);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}


	/**	Formula per VG79U	- Il valore aggiunto è da modello  - Numero addetti N  [ART-52, T-86] */
	private void formula2013_VG79U_740_760() throws Exception {
		try
		{
			double valoreAggiunto = getValoreAggiunto2013();
			// Numero Addetti =[ART-52]/T-86
			NumeroAddettiVG77U_VG79U formulaNumAdd = new NumeroAddettiVG77U_VG79U(calcolo.getPosizione());
			// Here the taxpayer-code flag decides the second term; the _760-only variants always
			// pass false.
			double numAdd = formulaNumAdd.getNumeroAddettiPond(calcolo.getPonderazioneMesi(), calcolo.isCodFisc());

			valoreCalcolato = valoreAggiunto / (numAdd*1000);

			// Dividing doubles never throws: a zero numAdd gives Infinity or NaN, so this check
			// turns that into the exception caught below. Without it a NaN would fail both bound
			// tests and stay marked as coherent.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){ 
				throw new ArithmeticException();
			}
			
			// segno is set before the bounds test, so a negative value inside [min, max] is
			// flagged by sign only.
			if (valoreCalcolato < 0)
				segno = 1;

			//if min > valcalcolato OR valcalcolato > max => indice con segnalazione di incoerenza
			if((valoreCalcolato < min)||(valoreCalcolato > max))
				coerente = 1; 
		}
		// ERRORE - valore non calcolabile (NaN o infinito)
		catch (ArithmeticException ae)
		{
			// The catch also receives any ArithmeticException thrown while computing value added
			// or the employee count. Every such case ends as value 0, calcolabile = 1, coerente =
			// 1.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		finally
		{   
			// This runs after the catch and overrides it: with a zero month weighting the index is
			// never flagged as incoherent, even when it was not computable.
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		}


	}

	/**	Formula per VG79U	- Il valore aggiunto è da modello  - Numero addetti N  [0, T-86] */
	private void formula2013_VG79U_760() throws Exception {
		try
		{
			double valoreAggiunto = getValoreAggiunto2013();
			// Numero Addetti =[0]/T-86
			NumeroAddettiVG77U_VG79U formulaNumAdd = new NumeroAddettiVG77U_VG79U(calcolo.getPosizione());
			double numAdd = formulaNumAdd.getNumeroAddettiPond(calcolo.getPonderazioneMesi(), false);


			valoreCalcolato = valoreAggiunto / (numAdd*1000);

			// Same NaN/Infinity guard as the 740_760 variant; only the fixed false flag in the
			// employee count differs.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){ 
				throw new ArithmeticException();
			}
			
			if (valoreCalcolato < 0)
				segno = 1;

			//if min > valcalcolato OR valcalcolato > max => indice con segnalazione di incoerenza
			if((valoreCalcolato < min)||(valoreCalcolato > max))
				coerente = 1; 
		}
		// ERRORE - valore non calcolabile (NaN o infinito)
		catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		finally
		{   
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		}


	}

	/**	Formula per VG77U	- Il valore aggiunto è da modello  - Numero addetti N  [ART-51, T-86] */
	private void formula2013_VG77U_740_760() throws Exception {
		try
		{
			double valoreAggiunto = getValoreAggiunto2013();
			// Numero Addetti =[ART-51]/T-86
			NumeroAddettiVG77U_VG79U formulaNumAdd = new NumeroAddettiVG77U_VG79U(calcolo.getPosizione());
			double numAdd = formulaNumAdd.getNumeroAddettiPond(calcolo.getPonderazioneMesi(), calcolo.isCodFisc());

			valoreCalcolato = valoreAggiunto / (numAdd*1000 );

			// Same NaN/Infinity guard and flag handling as the VG79U variants, with the
			// VG77U/VG79U employee count.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){ 
				throw new ArithmeticException();
			}
			
			if (valoreCalcolato < 0)
				segno = 1;

			//if min > valcalcolato OR valcalcolato > max => indice con segnalazione di incoerenza
			if((valoreCalcolato < min)||(valoreCalcolato > max))
				coerente = 1; 
		}
		// ERRORE - valore non calcolabile (NaN o infinito)
		catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		finally
		{   
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		}


	}

	/**	Formula per VG77U	- Il valore aggiunto è da modello  - Numero addetti N  [0, T-86] */
	private void formula2013_VG77U_760() throws Exception {
		try
		{
			double valoreAggiunto = getValoreAggiunto2013();
			// Numero Addetti =[0]/T-86
			NumeroAddettiVG77U_VG79U formulaNumAdd = new NumeroAddettiVG77U_VG79U(calcolo.getPosizione());
			double numAdd = formulaNumAdd.getNumeroAddettiPond(calcolo.getPonderazioneMesi(), false);

			valoreCalcolato = valoreAggiunto / (numAdd*1000 );
			
			// Same guard as above; the finally block below again clears coerente when the month
			// weighting is 0.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){ 
				throw new ArithmeticException();
			}
			
			if (valoreCalcolato < 0)
				segno = 1;

			//if min > valcalcolato OR valcalcolato > max => indice con segnalazione di incoerenza
			if((valoreCalcolato < min)||(valoreCalcolato > max))
				coerente = 1; 
		}
		// ERRORE - valore non calcolabile (NaN o infinito)
		catch (ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		finally
		{   
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		}

	}

	/**	Formula per VG46U	- Il valore aggiunto è da modello  - Numero addetti N  [ART-41, T-86 + ART-44, T-86] */
	private void formula2013_VG46U_740_760() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-41]/T-86 + [ART-44]/T-86
		NumeroAddettiVG46U formulaNumAdd = new NumeroAddettiVG46U(calcolo.getPosizione());
		// The taxpayer-code flag picks whether the ART-44 term is counted; the 760 variant always
		// passes false.
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), calcolo.isCodFisc());

		valoreCalcolato = valoreAggiunto / (numAdd * 1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per VG46U	- Il valore aggiunto è da modello  - Numero addetti N  [0, T-86] */
	private void formula2013_VG46U_760() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [0]/T-86
		NumeroAddettiVG46U formulaNumAdd = new NumeroAddettiVG46U(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), false);

		valoreCalcolato = valoreAggiunto / (numAdd * 1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per VG87U	- Il valore aggiunto è da modello  - Numero addetti N  RuTot */
	private void formula2013_VG87U_740() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		// Ditte individuali:
		// RuTot = somma rendite T-87 colonne 4 e 5 dove riga SEZIONE ATECO = J oppure
		// SEZIONE ATECO = K oppure ATECO DETTAGLIO = 6810
		// Tutte le altre imprese:
		// RuTot = somma qtyconserv righe croce T35
		double pond = calcolo.getPonderazioneMesi();
		
		NumeroAddettiVG87U formulaNumAdd = new NumeroAddettiVG87U(calcolo.getPosizione());
		// Individual firms use getNumeroAddettiDitteIndividuali, while the 750 variant uses
		// getNumeroAddettiSocieta. Both are floored at the month weighting.
		double numAdd = formulaNumAdd.getNumeroAddettiDitteIndividuali(pond);
		if(numAdd < pond)
			numAdd = pond;
		
		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per VG87U	- Il valore aggiunto è da modello  - Numero addetti N  RuTot  */
	private void formula2013_VG87U_750() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		// RuTot = somma qtyconserv righe croce T35
		NumeroAddettiVG87U formulaNumAdd = new NumeroAddettiVG87U(calcolo.getPosizione());
		double pond = calcolo.getPonderazioneMesi();
		// Companies count the employees via getNumeroAddettiSocieta. The result is floored at the
		// month weighting, as in the 740 variant.
		double numAdd = formulaNumAdd.getNumeroAddettiSocieta(pond);
		if(numAdd < pond)
			numAdd = pond;

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A16	- Il valore aggiunto è da modello  - Numero addetti N  [ART-75,T-86 + ART-77, T-86] */
	private void formula2013_A16_740() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-75]/T-86 + [ART-77]/T-86
		NumeroAddettiA16 formulaNumAdd = new NumeroAddettiA16(calcolo.getPosizione());
		// true includes the ART-77 term, false in the 750 variant leaves it out.
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), true);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
	}

	/**	Formula per A16	- Il valore aggiunto è da modello  - Numero addetti N  [ART-75,T-86 + 0] */
	private void formula2013_A16_750() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-75]/T-86 + [0]/T-86
		NumeroAddettiA16 formulaNumAdd = new NumeroAddettiA16(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), false);

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));

	}

	/**	Formula per A13	- Il valore aggiunto è da modello  - Numero addetti N  [ART-38,T-86 + ART-41, T-86] */
	private void formula2013_A13_740_750() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		// Numero Addetti = [ART-38]/T-86 + [ART-41]/T-86
		NumeroAddettiA13 formulaNumAdd = new NumeroAddettiA13(calcolo.getPosizione());
		// One method serves both 740 and 750; the taxpayer-code flag selects whether the ART-41
		// term counts.
		double numAdd = formulaNumAdd.getADD_N(calcolo.getPonderazioneMesi(), calcolo.isCodFisc());

		valoreCalcolato = valoreAggiunto / (numAdd*1000);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));

	}

}
